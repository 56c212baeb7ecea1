/*
 * Lets the user pick an install folder: a text field filled with a default path, a button that
 * restores the default, and a Choose button that opens a native Windows folder browser or a Swing
 * directory chooser. setupUI builds the controls once, then on each display recomputes the default
 * from $SYSTEM_DRIVE$ and overwrites the field only when that default has changed since the last
 * display. okToContinue trims the path, rejects it for spaces when allowSpaces is false or when it
 * cannot be created or written, and only then stores it in $USER_INSTALL_DIR$.
 */
package com.lanvadex.ia.panel;

import com.lanvadex.windows.dialogs.BrowseDialog;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class BaseFolderChooserPanel extends BasePanel {
    protected String DirectoryLabel   = "FolderChooser.DirectoryLabel";    
    protected String WSConfigNoteLabel   = "WSConfigNote";    
    protected String DefaultButtonLabel = "FolderChooser.DefaultButtonLabel";
    protected String ChooseButtonLabel  = "FolderChooser.ChooseButtonLabel";
    /**
     * Receives the accepted path in okToContinue.
     */
    protected String SaveVariable     = "$USER_INSTALL_DIR$";
    /**
     * Read for the default path; both variable names are protected so subclasses can point them
     * elsewhere.
     */
    protected String DefaultVariable  = "$SYSTEM_DRIVE$";
    protected String sErrorTitle        = "SerialNumber.ErrorTitle";
    protected String sNoSpaces = "FolderChooser.NoSpaces";
    protected String sInValid = "FolderChooser.InValid";
    protected String sFolderChooserLabel = "FolderChooser.FolderChooserLabel";
    
    private Panel bottomPanel;     // The panel for the bottom part of screen
    private JLabel lblDir = null;  // The directory: label
    private JTextField edDirectory = null; // The text field for specifying the path
    private JButton btnDefault = null; // The Push Button to set to the default Value (in edit field)
    private JButton btnChooser = null; // The Push Button to call the file chooser
    private JFileChooser chooser = new JFileChooser("/");
    
    /**
     * Remembers the default from the last setupUI, so a path the user typed survives re-display
     * unless the default itself changes.
     */
    private String PreviousDefault = "";
    private String CurrentDefault = "";
    
    /**
     * When false, checkSpaces rejects any path with a space after its first character.
     */
    protected boolean allowSpaces = true;
    
    
    
    /**
     * Set in setupUI; the chooser thread walks up from it to find the owning Frame.
     */
    protected BaseFolderChooserPanel myself; // this is how you "this" into the thread
    
    // return the Current value of the DefaultVariable
    protected String getCurrentDefault()
    {
    	String result = "";
    	// A MagicFolder value gives its path directly; any other value, or none, is resolved by
    	// substituting the variable name.
    	Object tmpobj = customCodePanelProxy.getVariable(DefaultVariable);
    	if (tmpobj != null) {
    		if (tmpobj instanceof MagicFolder) {
    			result = ((MagicFolder)tmpobj).getPath();
    		} else {
    			result = customCodePanelProxy.substitute(DefaultVariable);
    		}
    	} else {
    		result = customCodePanelProxy.substitute(DefaultVariable);
    	}
    		
    	// An empty result falls back by separator: '/' gives /opt, anything else gives C:\.
    	if (result == null || result.equals("")) {
    		if (File.separatorChar == '/') {
    			result = "/opt";
    		} else {
    			result = "C:\\";    			
    		}
    	}
    	return result;
    }

    @Override
    public boolean setupUI(CustomCodePanelProxy panelProxy) 
    {
    	if (doneInit == false)
    	{
    		// The look and feel is switched before this panel's controls are created, so they use
    		// it; a failure is only printed and setup goes on.
    		if (panelProxy.substitute("$IS_MAC_INSTALLER$").equals("true")) {

    			// On Mac, Java's file selector (cross-platform LookAndFeel) is used.
    			try {
    				UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
    			} catch (Exception e) {
    				System.out.println("Error setting Java LAF: "+e);
    			}
    		}
    		super.setupUI(panelProxy);
    		Panel alignPanel = new Panel(new BorderLayout());
    		add("Center", alignPanel);
    		
    		GridBagLayout gridbag = new GridBagLayout();
    		GridBagConstraints c = new GridBagConstraints();
    		// One constraints object is reused: REMAINDER puts each component on its own
    		// full-width row, and only insets and gridheight change between rows.
    		c.fill = GridBagConstraints.BOTH;
    		c.gridwidth = GridBagConstraints.REMAINDER;
    		c.weightx = 1.0;    		
    		c.gridheight = 1;
    		bottomPanel = new Panel(gridbag);
    		alignPanel.add("North", bottomPanel);
    		
    		lblDir = new JLabel(getValue(DirectoryLabel, "Directory:"));
    		lblDir.setFont(lblDir.getFont().deriveFont(Font.BOLD));
    		c.insets = new Insets(5,0,0,0);
    		gridbag.setConstraints(lblDir, c);
    		bottomPanel.add(lblDir);
    		
    		edDirectory = new JTextField();
    		edDirectory.setMargin(new Insets(2,3,2,3));
    		c.insets = new Insets(5,0,0,0);    		
    		gridbag.setConstraints(edDirectory, c);
    		bottomPanel.add(edDirectory);
    		
    		Panel buttonPanel = new Panel(new FlowLayout(FlowLayout.RIGHT));
    		btnDefault = new JButton(getValue(DefaultButtonLabel, "Restore Default Directory"));
    		buttonPanel.add(btnDefault);
    		btnChooser = new JButton(getValue(ChooseButtonLabel, "Choose..."));
    		buttonPanel.add(btnChooser);
    		// The button row spans two grid rows and has no top inset.
    		c.gridheight = 2;    		    			
    		c.insets = new Insets(0,0,0,0);    		    		
    		gridbag.setConstraints(buttonPanel, c);
    		bottomPanel.add(buttonPanel);

    		 boolean isStandalone= false;
             // The web-server note row is added under the buttons only for installer type "0".
             isStandalone = (customCodePanelProxy.getVariable("$INSTALLER_TYPE$").equals("0"));
     		if(isStandalone){
	    		JTextArea textArea = new JTextArea();
	   			textArea.setText(getValue(WSConfigNoteLabel, "Note: To configure a webserver on this computer, post install, launch the WSConfig tool available at <CF Install Directory>/cfusion/runtime/bin/"));
	   			textArea.setEditable(false);
	   			textArea.setLineWrap(true);
	   			textArea.setWrapStyleWord(true);
	   			// Uses the label's font in plain weight so the note matches the label's family and
	   			// size.
	   			textArea.setFont(lblDir.getFont().deriveFont(Font.PLAIN));
	   			c.insets = new Insets(5,0,0,0);
	   			gridbag.setConstraints(textArea, c);
	   			bottomPanel.add(textArea);
     		}

    		myself = this; // this is how you "this" into the thread
    		
    		// Listeners are attached inside the first-time block, so re-display adds no
    		// duplicates.
    		AddListeners(); // Add the internal listeners here
    	}
    	
    	// Example: if the default was C:\ last time and is still C:\, a typed path stays; if it
    	// becomes D:\, the prompt is refreshed and the field reset to D:\. On the first display
    	// PreviousDefault is empty and getCurrentDefault never returns empty, so the field is
    	// always filled.
    	CurrentDefault = getCurrentDefault();
    	
    	if (!CurrentDefault.equals(PreviousDefault)) {
    		// topLabel and GeneralPrompt are inherited; the prompt is refreshed together with the
    		// field.
    		String prompt = panelProxy.substitute(panelProxy.getValue(GeneralPrompt));
    		topLabel.setText(prompt);
    		edDirectory.setText(CurrentDefault);        		
    	}

    	PreviousDefault = CurrentDefault;        	
    	
    	return true;
    }
    
    private void AddListeners()
    {
    	btnDefault.addActionListener(new java.awt.event.ActionListener() {
    		public void actionPerformed(ActionEvent ae) {
    			// Restores the default captured at the latest setupUI, not the first one.
    			edDirectory.setText(CurrentDefault);
    		}
    	});
    	
    	btnChooser.addActionListener(new java.awt.event.ActionListener()
    		{
    			public void actionPerformed(ActionEvent ae)
    			{
    				// The dialog runs on a new thread so the click handler returns at once while
    				// the dialog blocks.
    				Thread thread = new Thread() {
    					public void run()
    					{
					      Component TmpComponent = null;  // Hold the Component of this Object
					      
					      // If no Frame is found up the parent chain, no dialog opens.
					      if (myself != null)
					       TmpComponent = myself.getParent();
					      
					      while ((TmpComponent != null) && !(TmpComponent instanceof Frame))
					      {
					       // Need to find the Frame.
					       // This depends on how IA builds its window hierarchy and
					       // can break if the way things are displayed changes.
					       TmpComponent = TmpComponent.getParent();
					      }
					      
					      if (TmpComponent != null)
					      {
					       boolean NoGoodDirectory = true; // assume not a good directory name chosen
					       // The browser starts at the path currently in the field.
					       String newDir = edDirectory.getText();
					       String ProductName = CustomCodePanel.customCodePanelProxy.substitute("$PRODUCT_NAME$");
					       
					       // Loops until a choice passes checkSpaces or the user cancels; a
					       // rejected choice reopens the browser at that rejected path.
					       while(NoGoodDirectory)
					       {
					        NoGoodDirectory = false;
					        // A backslash separator means Windows and the native BrowseDialog;
					        // other systems get a directories-only JFileChooser.
					        if (File.separatorChar == '\\')
					        {       	
					        	newDir = BrowseDialog.BrowseForFolder(newDir, 
				                 getValue(sFolderChooserLabel, "Browse for Folder"), ProductName, "ZeroGfa");
					        } else {
					            JFileChooser chooser = new JFileChooser(newDir);
					            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
					            int returnVal = chooser.showOpenDialog(btnChooser);        
					            if(returnVal == JFileChooser.APPROVE_OPTION) {
					              newDir = chooser.getSelectedFile().getAbsolutePath();
					            } else {
					              newDir = null;
					            }	            	
					        }
					        
					        // A null from either dialog counts as cancel: the loop ends and the
					        // field keeps its text.
					        if (newDir != null)
					        {
					        	newDir = newDir.trim();
					        	NoGoodDirectory = checkSpaces(newDir);
					        } else
					        {
					        	NoGoodDirectory = false;
					        }
					        
					        // Only a non-empty, accepted path replaces the field.
					        if (newDir != null && !newDir.equals("") && !NoGoodDirectory)
					        	edDirectory.setText(newDir);
					       }
					      }
		                           
		    		}
		       	};
		
		    	// Raise the priority of this thread
		    	try { thread.setPriority(Thread.MAX_PRIORITY); } catch (Exception e) {}
		    	
		    	// Run the chooser in a separate thread
		    	thread.start();
    			} // end of actionPerformed
    		}); // end of Listener
    	
    } // end of AddListeners
    
    protected boolean checkSpaces(String directory)
    {
    	boolean isBad = false;
    	if (!allowSpaces)
    	{
    		// Example: "C:\My Files" has a space at index 7, so the error dialog is shown and true
    		// returned; a space at index 0 is not caught, though callers trim first.
    		boolean test = directory.indexOf(' ') > 0;
			if (test == true)
			{
				getOkWindow(getValue(sErrorTitle, "Error"),getValue(sNoSpaces, "No Spaces in directory name"));
				isBad = true;
			}
    	}
    	return isBad;
    }

    protected boolean isDirectoryValid(String directory)
    {
    	boolean valid = true;
    	boolean deleteFlag = false; // Do we need to delete the directory when done?
    	
    	// An empty path is invalid without touching the file system.
    	if (directory.equalsIgnoreCase(""))
    	{
    		valid = false;
    	}
    	else
    	{
    		File dir = new File(directory);
    		// A missing folder counts as valid only if mkdirs can create it and it is writable; it
    		// is then deleted again because it was made only for this test.
    		if (!dir.exists())
    		{
    			valid = dir.mkdirs();
    			if (valid)
    			{
    				valid = dir.canWrite();
    			}
    			deleteFlag = true;
    		}
    		else
    		{
    			valid = dir.canWrite();
    		}
    		
			// If the directory did not exist, we may have just created
			// it only to check it, so delete it again.
    		if (deleteFlag)
    		{
    			dir.delete();
    		}
    	}
    	
    	// Every failure shows the same invalid-directory dialog.
    	if (valid == false)
    	{
			getOkWindow(getValue(sErrorTitle, "Error"),getValue(sInValid, "InValid directory"));
    	}
    	
    	return valid;
    }

    @Override
    public boolean okToContinue() {
        String directory = edDirectory.getText().trim();
        // Spaces are checked first, so a path with spaces gets only that error and is never
        // created on disk.
        boolean isBadPath = checkSpaces(directory);
        boolean isValid = false;
        boolean retval = false;
        
        if (!isBadPath)
        {
        	isValid = isDirectoryValid(directory);
        	retval = isValid;
        } else
        {
        	retval = false;
        }
        
        if (retval)
        {
        	// Only a path that passed both checks is saved, in trimmed form.
        	customCodePanelProxy.setVariable(SaveVariable, directory);
        } else
        {
        	// Returning false keeps the user here with focus back in the field.
        	edDirectory.grabFocus();
        }
        
        return retval;
    }
}
