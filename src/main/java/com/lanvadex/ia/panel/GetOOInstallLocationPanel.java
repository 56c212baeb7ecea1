/*
 * Lets the user optionally point the installer at an existing office installation. A single check
 * box enables the directory label and field. setupUI builds them once and refills the field from
 * the default location whenever that default changes between calls. okToContinue acts only when
 * the box is checked: it stores the trimmed path in $USER_OO_TEMP$, then accepts it only if a
 * soffice program sits under Contents/program inside it. With the box clear, the panel always lets
 * the installer continue and sets nothing.
 */
package com.lanvadex.ia.panel;

import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class GetOOInstallLocationPanel extends BasePanel 
{
	protected String DirectoryLabel = "FolderChooser.DirectoryLabel";
	protected String DefaultButtonLabel = "FolderChooser.DefaultButtonLabel";
	protected String ChooseButtonLabel ="FolderChooser.ChooseButtonLabel";
	protected String SaveVariable = "$USER_OO_TEMP$";
	protected String DefaultVariable = "$DEFAULT_OFFICE_LOCATION$";
        protected String sConfigureOpenOffice = "OOInstallLocation.ConfigureOpenOffice";
	
        protected String sButtonLabel1 = "FolderChooser.DefaultButtonLabel";
	protected String sButtonLabel2 = "FolderChooser.FolderChooserLabel";
	protected String sDirectoryLabel = "FolderChooser.DirectoryLabel";
        protected String sErrorTitle = "PreInstall.Error";
        protected String sDontExist = "OOInstallLocation.DoesntExist";
	
	private Panel bottomPanel;
	private JLabel lblDir;
	private JTextField edDirectory;
	private JCheckBox cbConfigureOpenOffice = null;

	private String PreviousDefault = "";
	private String CurrentDefault = "";
	protected boolean allowSpaces = true;
	protected GetOOInstallLocationPanel myself;
	
	public GetOOInstallLocationPanel() 
	{
	    GeneralPrompt = "OOInstallLocation.Prompt";
	    GeneralTitle = "OOInstallLocation.Title";
	}
	
	protected String getCurrentDefault()
	{
     		String result = "";
		// A MagicFolder variable yields its path; other values, or no value, go through
		// substitution.
		Object tmpobj = customCodePanelProxy.getVariable(DefaultVariable);

		if (tmpobj != null)
		{
		    if (tmpobj instanceof MagicFolder)
		    {
			result = ((MagicFolder) tmpobj).getPath();
		    } else
		    {
			result = customCodePanelProxy.substitute(DefaultVariable);
		    }
		} else
		{
		    result = customCodePanelProxy.substitute(DefaultVariable);
		}
                
                // Only systems with '/' separators get a fallback, "/Applications"; elsewhere an
                // unset default leaves the field empty.
                if ((result == null) || (result.equals("")))
                {
                    if (File.separatorChar == '/')
                    {
                        result = "/Applications";
                    }
               }
		return result;
	}
	
	public boolean setupUI(CustomCodePanelProxy panelProxy) 
	{
		if (!doneInit) 
		{
			super.setupUI(panelProxy);
			Panel alignPanel = new Panel(new BorderLayout());
			add("Center", alignPanel);
		
			GridBagLayout gridbag = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			c.fill = GridBagConstraints.BOTH;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.weightx = 1.0;
			c.gridheight = 1;
			
			bottomPanel = new Panel(gridbag);
			alignPanel.add("North", bottomPanel);
			cbConfigureOpenOffice = new JCheckBox();
			cbConfigureOpenOffice = getCheckBox(sConfigureOpenOffice, "", false);
			cbConfigureOpenOffice.setSelected(false);
	    		gridbag.setConstraints(cbConfigureOpenOffice, c);
	    		bottomPanel.add(cbConfigureOpenOffice);
                        
			lblDir = new JLabel(getValue(sDirectoryLabel, "Directory:"));
			lblDir.setFont(lblDir.getFont().deriveFont(Font.BOLD));
			c.insets = new Insets(5, 0, 0, 0);
	    		gridbag.setConstraints(lblDir, c);
	    		lblDir.setEnabled(false);
	    		bottomPanel.add(lblDir);
                        
			edDirectory = new JTextField();
			edDirectory.setMargin(new Insets(2, 3, 2, 3));
			c.insets = new Insets(5, 0, 0, 0);
	    		gridbag.setConstraints(edDirectory, c);
	    		// Disabled to match the check box, which starts unchecked; the listener enables
	    		// it.
	    		edDirectory.setEnabled(false);
	    		bottomPanel.add(edDirectory);

			myself = this;
			AddListeners();
		}
		
	// Computed on every call. The field is rewritten only when the default differs from the last
	// call, so edits survive redisplay otherwise.
	CurrentDefault = getCurrentDefault();
		if (CurrentDefault.equals(PreviousDefault) == false) 
		{
			String prompt = panelProxy.substitute(panelProxy.getValue(GeneralPrompt));
			topLabel.setText(prompt);
			edDirectory.setText(CurrentDefault);
	  	}
	  	PreviousDefault = CurrentDefault;
	  	return true;
	}
	
	private void AddListeners()
	{
		cbConfigureOpenOffice.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				// Only the label and field follow the box; this panel has no browse button.
				boolean enable = cbConfigureOpenOffice.isSelected();
				lblDir.setEnabled(enable);
				edDirectory.setEnabled(enable);
			}
		}
		);
        }
	
        protected boolean isValid(String directory) 
        {
                boolean isValid = true;
		// Joined with '/': "/Applications/Suite.app" is accepted only if
		// "/Applications/Suite.app/Contents/program/soffice" exists; otherwise an error window is
		// shown.
		boolean test = (new File(directory + "/Contents/program/soffice")).exists();
		if (test == false) 
		{
			getOkWindow(getValue(sErrorTitle, "Error"),
					        getValue(sDontExist, "No office installation found in this directory"));
			isValid = false;
		}
		return isValid;
	}
	
	
	public boolean okToContinue() 
	{
            if (cbConfigureOpenOffice.isSelected()) 
		{
                        String directory = edDirectory.getText().trim();
                        // Written before validation, so a rejected path is still stored in the
                        // variable until a later attempt overwrites it.
                        customCodePanelProxy.setVariable(SaveVariable, directory);
                        boolean retVal = isValid(directory);
			if (retVal == false) 
			{
			    // Focus returns to the field so the user can correct the path.
			    edDirectory.grabFocus();
			}
                	return retVal; 
		}
                // An unchecked box skips both the variable and the check.
                return true;
	}
}
