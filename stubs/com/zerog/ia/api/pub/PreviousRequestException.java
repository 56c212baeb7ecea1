// Stand-in for the installer host's PreviousRequestException, written from how this project's code uses it.
package com.zerog.ia.api.pub;

public class PreviousRequestException extends Exception
{
}
