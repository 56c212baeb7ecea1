// Stand-in for the installer host's MagicFolder, written from how this project's code uses it.
package com.zerog.ia.installer.util.magicfolders;

/**
 * A folder the host resolves per platform.
 */
public abstract class MagicFolder
{
    public abstract String getPath();
}
