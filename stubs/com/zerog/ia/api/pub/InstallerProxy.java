// Stand-in for the installer host's InstallerProxy, written from how this project's code uses it.
package com.zerog.ia.api.pub;

import runner.Host;

public class InstallerProxy extends Host
{
    public void abortInstallation(int exitCode)
    {
        abort(exitCode);
    }
}
