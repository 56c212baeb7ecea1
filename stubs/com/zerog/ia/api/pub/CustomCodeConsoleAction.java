// Stand-in for the installer host's CustomCodeConsoleAction, written from how this project's code uses it.
package com.zerog.ia.api.pub;

/**
 * A console step; cccp and consoleProxy are the same proxy, set before the class is loaded.
 */
public abstract class CustomCodeConsoleAction
{
    public static CustomCodeConsoleProxy cccp;
    public static CustomCodeConsoleProxy consoleProxy;

    public abstract void executeConsoleAction() throws PreviousRequestException;

    public abstract String getTitle();
}
