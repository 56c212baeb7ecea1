/*
 * Lets the user choose between a full server install and a J2EE deployment archive (EAR or WAR),
 * and records that choice as installer variables. setupUI reads the server-enabled flag, the
 * updater type and the detection results on every call, builds the widgets only once, and then
 * rewrites the server description and the heading to match. CheckEnabled runs after setup and on
 * each radio change; it disables the server choice where it is not allowed and enables the archive
 * options only while J2EE is selected. okToContinue maps the final selection to $INSTALLER_TYPE$
 * and $EXPAND_ARCHIVE$.
 */
package com.lanvadex.ia.panel;

import com.lanvadex.ia.util.ZeroGFontMatrix;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class InstallTypePanel
extends BasePanel
implements ItemListener {
    String sInstallTypeChoice = "InstallType.InstallChoice";
    String sUpdaterTypeChoice = "InstallType.UpgradeChoice";
    String sAppServerChoice = "InstallType.ServerCheckbox";
    String sAppServerDesc = "InstallType.ServerDescription";
    String sAppServerDisabledDesc = "InstallType.ServerDisabledDescription";
    String sAppServerNotDetectedDesc = "InstallType.ServerNotDetectedDescription";
    String sJRunChoice = "InstallType.JRunCheckbox";
    String sJRunDesc = "InstallType.JRunDescription";
    String sJRunDisabledDesc = "InstallType.JRunDisabledDescription";
    String sJRunUpdaterDesc = "InstallType.JRunUpdaterDescription";
    String sJ2EEChoice = "InstallType.J2EECheckbox";
    String sJ2EEDesc = "InstallType.J2EEDescription";
    String sEarFileChoice = "InstallType.J2EEEarCheckbox";
    String sWarFileChoice = "InstallType.J2EEWarCheckbox";
    String sExpandEarWar = "InstallType.ExpandEarWarCheckbox";
    String sIsServerEnabled;
    String sUpdaterType;
    boolean bCurrentCFInstalled = false;
    boolean JRunInstalled = false;
    boolean bCurrentMultiServerInstalled = false;
    GridBagLayout gb;
    GridBagConstraints c;
    JRadioButton cbAppServer = null;
    JRadioButton cbEarFile = null;
    JRadioButton cbWarFile = null;
    JCheckBox cbExpandEarWarFile = null;

    JRadioButton cbJRun = null;
    JRadioButton cbJ2EE = null;
    JTextArea topLabel = null;
    JTextArea serverText = null;
    JTextArea jrunText = null;
    JTextArea j2eeText = null;

    public InstallTypePanel()
    {
        this.GeneralPrompt = "InstallType.Prompt";
        this.GeneralTitle = "InstallType.Title";
    }

    public boolean setupUI(CustomCodePanelProxy panelProxy)
    {
    	// These reads sit outside the doneInit guard, so returning to the panel picks up changed
    	// variables. Each variable must be non-null, or the string calls below throw.
    	sIsServerEnabled = (String)customCodePanelProxy.getVariable("$IS_SERVER_INSTALLER_ENABLED$");
    	sUpdaterType = (String)customCodePanelProxy.getVariable("$UPDATER_TYPE$");

    	String tmp =(String)panelProxy.getVariable("$PREV_CURRENT_CF_DETECTION$");
    	bCurrentCFInstalled = tmp.equalsIgnoreCase("true");
    	
    	tmp =(String)panelProxy.getVariable("$CURRENT_MULTISERVER_DETECTION$");
    	bCurrentMultiServerInstalled = tmp.equalsIgnoreCase("true");
    	
    	tmp =(String)panelProxy.getVariable("$PREV_JRUN4_DETECTION$");
    	JRunInstalled = tmp.equalsIgnoreCase("true");
    	
        if (!doneInit)
        {
            sTitle = customCodePanelProxy.getValue(GeneralTitle);
            if (sTitle == null || sTitle.equals(""))
            {
                sTitle = "Macromedia Custom Panel";
            }

            this.doneInit = true;
            this.gb = new GridBagLayout();
            this.c = new GridBagConstraints();
            // Each component takes a full row.
            this.c.anchor = GridBagConstraints.WEST;
            this.c.fill = GridBagConstraints.BOTH;
            this.c.gridwidth = GridBagConstraints.REMAINDER;
            this.c.gridx = 0;
            this.c.gridy = 0;
            setLayout(this.gb);

            // cbg makes the server and J2EE radios mutually exclusive; cbg2 does the same for EAR
            // and WAR, independently of the first pair.
            ButtonGroup cbg = new ButtonGroup();
            ButtonGroup cbg2 = new ButtonGroup();

           	String choiceString = panelProxy.substitute(getValue(sInstallTypeChoice, "Please choose one of the following")+ ":");
            topLabel = getTextArea(choiceString, 34, ZeroGFontMatrix.font14);
            this.c.weightx = 1.0D;
            this.c.weighty = 1.0D;
            this.c.insets = new Insets(-2, 0, 0, 0);
            add(topLabel, this.c);
            this.c.weighty = 0;
            this.c.weightx = 0.0D;

            cbAppServer = getRadioButton(sAppServerChoice, "ColdFusion MX Server", true, cbg);
            cbAppServer.setFont(ZeroGFontMatrix.boldFont12);
            cbJ2EE = getRadioButton(sJ2EEChoice, "ColdFusion MX as a J2EE Deployment File", sIsServerEnabled.equalsIgnoreCase("false"),cbg);
            cbJ2EE.setFont(ZeroGFontMatrix.boldFont12);
            cbEarFile = getRadioButton(sEarFileChoice, "EAR Deployment", true, cbg2);
            cbEarFile.setFont(ZeroGFontMatrix.regularFont12);
            cbWarFile = getRadioButton(sWarFileChoice, "WAR Deployment", false, cbg2);
            cbWarFile.setFont(ZeroGFontMatrix.regularFont12);

            
            cbExpandEarWarFile = getCheckBox(sExpandEarWar, "Expand Ear or War", false);
            cbExpandEarWarFile.setFont(ZeroGFontMatrix.regularFont12);
            this.c.insets = new Insets(0, 10, 0, 0);
            // Grid rows are: heading 0, server radio 1, its description 2, J2EE radio 3, its
            // description 4, and EAR and WAR side by side on row 7 in columns 0 and 1.
            this.c.gridy = 1;
            add(cbAppServer, this.c);
            this.c.gridy = 3;
            add(cbJ2EE, this.c);

            this.c.gridwidth = 1;
            // The larger left inset indents the EAR radio under the J2EE choice; WAR then sits in
            // the next column with a smaller inset.
            this.c.insets = new Insets(0, 30, 0, 0);
            this.c.gridy = 7;
            add(cbEarFile, this.c);
            this.c.insets = new Insets(0, 10, 0, 0);
            this.c.gridx = 1;
            this.c.gridwidth = GridBagConstraints.REMAINDER;
            add(cbWarFile, this.c);


            this.c.gridx = 0;
            int baseWidth = 30;
            Font baseFont = new Font("SansSerif", Font.PLAIN, 10);

            // The server description starts empty because its text depends on the updater type and
            // detection, and it is set after the doneInit block on every call.
            serverText = getTextArea("", baseWidth, baseFont);
            j2eeText = getTextArea(panelProxy.substitute(getValue(sJ2EEDesc, "blah3")), baseWidth, baseFont);

            this.c.insets = new Insets(0, 30, 0, 0);
            this.c.anchor = GridBagConstraints.NORTHWEST;
            this.c.weightx = 1.0D;
            this.c.weighty = 1.0D;
            this.c.gridy = 2;
            add(serverText, this.c);
            this.c.gridy = 4;
            this.c.weightx = 0.0D;
            this.c.weighty = 0.0D;
            add(j2eeText, this.c);

            this.AddListeners();

        }

        // Updater type 0 with ColdFusion detected, and type 1 without it, are the same cases in
        // which CheckEnabled disallows the server choice, and each gets its own description. For
        // example, type 1 with no detection shows the not-detected text.
        if ((sUpdaterType.equalsIgnoreCase("0")) && (bCurrentCFInstalled))
        {
            serverText.setText(panelProxy.substitute(getValue(sAppServerDisabledDesc, "blah1")));
        }
        else if ((sUpdaterType.equalsIgnoreCase("1")) && !(bCurrentCFInstalled))
        {
            serverText.setText(panelProxy.substitute(getValue(sAppServerNotDetectedDesc, "blah1")));
        }
        else
        {
            serverText.setText(panelProxy.substitute(getValue(sAppServerDesc, "blah1")));
        }
        // Type 0 gets the install heading and any other value gets the upgrade heading. This text
        // replaces the heading set at creation and is not passed through substitute.
        if (sUpdaterType.equalsIgnoreCase("0"))
        {
        	topLabel.setText(getValue(sInstallTypeChoice, "Please choose one of the following to Install:"));
        }
        else
        {
        	topLabel.setText(getValue(sUpdaterTypeChoice, "Please choose one of the following to Upgrade:"));
        }
        this.CheckEnabled();
        return true;
    }

    protected void CheckEnabled()
    {
    	// The server choice is disallowed when the server installer is disabled, when updater type
    	// 0 finds ColdFusion already present, or when type 1 finds none.
    	if (sIsServerEnabled.equalsIgnoreCase("false") ||
    		(sUpdaterType.equalsIgnoreCase("0") && bCurrentCFInstalled) ||
    		(sUpdaterType.equalsIgnoreCase("1") && (!bCurrentCFInstalled)))
    		{
    			// Only a selected server radio is disabled and moved off. Selecting J2EE fires
    			// itemStateChanged, which re-enters this method with the server radio no longer
    			// selected, so the recursion stops after one extra pass.
    			if (cbAppServer.isSelected())
    			{
		            this.cbAppServer.setEnabled(false);
    		        this.cbJ2EE.setSelected(true);
    		    }
    		}
    		else
    		{	
		        // Outside the disallowed cases the server radio is re-enabled, which undoes any
		        // earlier disable.
		        this.cbAppServer.setEnabled(true);
    		}
        this.serverText.setEnabled(this.cbAppServer.isEnabled());
        this.j2eeText.setEnabled(this.cbJ2EE.isEnabled());
        // EAR, WAR and the expand checkbox follow the J2EE selection; for example, after the type
        // 1 case above moves the choice to J2EE, all three become enabled.
        this.cbEarFile.setEnabled(this.cbJ2EE.isSelected());
        this.cbWarFile.setEnabled(this.cbJ2EE.isSelected());
        this.cbExpandEarWarFile.setEnabled(this.cbJ2EE.isSelected());
    }

    private void AddListeners()
    {
        // Only the server and J2EE radios are watched, so EAR/WAR toggles do not trigger
        // CheckEnabled.
        this.cbAppServer.addItemListener(this);
        this.cbJ2EE.addItemListener(this);
    }

    public void itemStateChanged(ItemEvent e)
    {
        this.CheckEnabled();
    }

    public boolean okToContinue()
    {
        // Server gives 0, J2EE with EAR gives 1, and J2EE with WAR gives 2. With neither radio
        // selected, $INSTALLER_TYPE$ keeps its previous value.
        if (this.cbAppServer.isSelected()) customCodePanelProxy.setVariable("$INSTALLER_TYPE$", "0");
        else if (this.cbJ2EE.isSelected())
        {
        	if(cbEarFile.isSelected())
        		customCodePanelProxy.setVariable("$INSTALLER_TYPE$", "1");
        	else
        		customCodePanelProxy.setVariable("$INSTALLER_TYPE$", "2");
        }
        // $EXPAND_ARCHIVE$ is written on every call from the checkbox, whatever installer type was
        // chosen.
        if(cbExpandEarWarFile.isSelected())
        {
        	customCodePanelProxy.setVariable("$EXPAND_ARCHIVE$", "true");
        }
        else
        {
        	customCodePanelProxy.setVariable("$EXPAND_ARCHIVE$", "false");
        }
        return true;
    }
}
