// Stand-in for the installer host's CustomError, written from how this project's code uses it.
package com.zerog.ia.api.pub;

/**
 * Collects an error's texts and prints them to IASys.err when logged.
 */
public class CustomError
{
    private final StringBuilder text = new StringBuilder();

    public void appendError(String message, int type)
    {
        text.append("error: ").append(message).append('\n');
    }

    public void appendMessage(String message)
    {
        text.append("message: ").append(message).append('\n');
    }

    public void setLogDescription(String description)
    {
        text.append("description: ").append(description).append('\n');
    }

    public void setRemedialText(String remedy)
    {
        text.append("remedy: ").append(remedy).append('\n');
    }

    public void log()
    {
        IASys.err.print(text);
        text.setLength(0);
    }
}
