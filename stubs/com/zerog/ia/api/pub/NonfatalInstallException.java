// Stand-in for the installer host's NonfatalInstallException, written from how this project's code uses it.
package com.zerog.ia.api.pub;

public class NonfatalInstallException extends InstallException
{
}
