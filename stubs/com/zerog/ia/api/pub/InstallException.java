// Stand-in for the installer host's InstallException, written from how this project's code uses it.
package com.zerog.ia.api.pub;

public class InstallException extends Exception
{
}
