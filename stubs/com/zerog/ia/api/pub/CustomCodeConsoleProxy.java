// Stand-in for the installer host's CustomCodeConsoleProxy, written from how this project's code uses it.
package com.zerog.ia.api.pub;

import runner.Host;

public class CustomCodeConsoleProxy extends Host
{
    public void abortInstallation(int exitCode)
    {
        abort(exitCode);
    }
}
