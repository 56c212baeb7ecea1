// Stand-in for the installer host's InstallerResources, written from how this project's code uses it.
package com.zerog.ia.api.pub;

public class InstallerResources
{
    /**
     * Records the chosen features in $CHOSEN_INSTALL_FEATURE_LIST$.
     */
    public void setChosenInstallBundles(String bundles)
    {
        new CustomCodePanelProxy().setVariable("$CHOSEN_INSTALL_FEATURE_LIST$", bundles);
    }
}
