// Stand-in for the installer host's FatalInstallException, written from how this project's code uses it.
package com.zerog.ia.api.pub;

public class FatalInstallException extends InstallException
{
}
