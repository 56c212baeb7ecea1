// Stand-in for the installer host's CustomCodePanel, written from how this project's code uses it.
package com.zerog.ia.api.pub;

import java.awt.Panel;

/**
 * A GUI panel; the host calls setupUI, then panelIsDisplayed, and okToContinue on Next.
 */
public abstract class CustomCodePanel extends Panel
{
    public static CustomCodePanelProxy customCodePanelProxy;

    public abstract boolean setupUI(CustomCodePanelProxy panelProxy);

    public void panelIsDisplayed()
    {
    }

    public boolean okToContinue()
    {
        return true;
    }

    public abstract String getTitle();
}
