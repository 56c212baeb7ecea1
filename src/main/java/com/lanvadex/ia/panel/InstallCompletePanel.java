/*
 * Builds the installer's closing panel, which shows at most one checkbox and turns it into
 * installer state. When $INSTALL_SUCCESS$ reports an error, an acknowledgment checkbox appears and
 * the Next button stays disabled until it is ticked. Otherwise, for installer types 0 or 3 with
 * $LAUNCH_WINDOW$ true, a launch-administrator checkbox is offered. setupUI must run before
 * panelIsDisplayed or itemStateChanged, because both use the GUIAccess service it fetches, and
 * okToContinue later writes $LAUNCH_ADMIN$ from whichever checkbox exists.
 */
package com.lanvadex.ia.panel;

import com.lanvadex.ia.common.InstallCompleteUtils;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.GUIAccess;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

public class InstallCompletePanel extends BasePanel implements ItemListener
{

    /**
     * Resource keys looked up by getCheckBox; the quoted strings passed alongside them are the
     * fallback labels.
     */
    String sFailure = "InstallComplete.FailureCheckbox";
    String sLaunchAdmin = "InstallComplete.LaunchAdmin";
    GridBagLayout gb;
    GridBagConstraints c;

    Panel bottomPanel = null;
    JCheckBox cbClick = null;	//Acknowledge failure (for failures only)
    JCheckBox cbAdmin = null;	//Launch Admin (for server installs only)
    GUIAccess gui = null;
    InstallCompleteUtils icCode = null;


    public boolean setupUI(CustomCodePanelProxy panelProxy)
    {
        if (!doneInit)
        {
            gui=(GUIAccess)panelProxy.getService(GUIAccess.class);

            // InstallCompleteUtils is initialised first because its prompt and title are copied
            // before super.setupUI is called, and its websiteActive flag is read further down.
            icCode = new InstallCompleteUtils();
            icCode.init(panelProxy, null);
            GeneralPrompt = icCode.GeneralPrompt;
            GeneralTitle = icCode.GeneralTitle;
            DefaultHeight = 225;
            super.setupUI(panelProxy);

            // An index above zero means ERROR appears in the substituted text after its first
            // character; that case shows only the acknowledgment checkbox and no launch option.
            if (panelProxy.substitute("$INSTALL_SUCCESS$").indexOf("ERROR") > 0)
            {
                //User needs to acknowledge failure before they can progress
                gb = new GridBagLayout();
                c = new GridBagConstraints();
                c.weighty = 0;
                bottomPanel = new Panel(gb);
                bottomPanel.setBackground(Color.white);
                bottomPanel.setSize(370, 100);
                add("Center", bottomPanel);
                cbClick = getCheckBox(sFailure, "Acknowledge installer failure (enable finish)", false);
                cbClick.addItemListener(this);
                placeComponent(cbClick, 1, gb, c, bottomPanel,2);
            }
            else
            {
                if (((panelProxy.substitute("$INSTALLER_TYPE$").equalsIgnoreCase("0")) || (panelProxy.substitute("$INSTALLER_TYPE$").equalsIgnoreCase("3"))) &&
                    (panelProxy.substitute("$LAUNCH_WINDOW$").equalsIgnoreCase("true")))
                {
                    //If user installed ColdFusion MX and our application
                    // server detection succeeded, allow them to check the launch ColdFusion MX checkbox
                    boolean isExternal = !panelProxy.substitute("$WEB_SERVER_SELECTION$").equals("internal");
                    boolean startOnSysInit = panelProxy.substitute("$CONFIGURE_SYSTEM_INIT$").equals("true");

                    gb = new GridBagLayout();
                    c = new GridBagConstraints();
                    c.weighty = 0;
                    bottomPanel = new Panel(gb);
                    bottomPanel.setBackground(Color.white);
                    bottomPanel.setSize(370, 100);
                    add("Center", bottomPanel);
                    cbAdmin = getCheckBox(sLaunchAdmin, "Launch ColdFusion MX Administrator", true);
                    
                    // don't start admin for external startup on mac
                    if(panelProxy.substitute("$prop.os.name$").contains("Mac") && (isExternal || startOnSysInit))
                        cbAdmin.setEnabled(false);
                    else
                        cbAdmin.setEnabled(icCode.websiteActive);
                    // The box starts ticked only when it is enabled; for example, on a Mac with an
                    // external web server it is both disabled and unticked.
                    cbAdmin.setSelected(cbAdmin.isEnabled());
                    placeComponent(cbAdmin, 1, gb, c, bottomPanel, 2);
                }
            }
        }
        return true;
    }

    public boolean okToContinue()
    {
        boolean OK = true;
        if (cbClick != null)
        {
            // When a failure checkbox exists, leaving it unticked returns false and keeps the user
            // on this panel.
            OK = cbClick.isSelected();
        }
        // Reset to false first, so a true value from an earlier pass is overwritten when the box
        // is absent, unticked or disabled.
        customCodePanelProxy.setVariable("$LAUNCH_ADMIN$", "false");
        if ((cbAdmin != null) && (cbAdmin.isSelected()) && cbAdmin.isEnabled())
        {
            customCodePanelProxy.setVariable("$LAUNCH_ADMIN$", "true");
        }
        return OK;
    }

    public void panelIsDisplayed()
    {
        // Next is enabled unless a failure checkbox exists and is unticked; itemStateChanged
        // applies the same rule on every toggle.
        gui.setNextButtonEnabled((cbClick == null) || cbClick.isSelected());
    }

    public void itemStateChanged(ItemEvent e)
    {
        gui.setNextButtonEnabled((cbClick == null) || cbClick.isSelected());
    }

}
