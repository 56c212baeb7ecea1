/*
 * Sets up the shared password panel to ask for the Mac root password, store it in
 * MAC_ROOT_PASSWORD, and accept a blank entry.
 */
package com.lanvadex.ia.panel;

public class MacRootPasswordPanel extends BasePasswordPanel
{
	public MacRootPasswordPanel() 
	{
		GeneralPrompt = "MacRootPassword.Prompt";
		GeneralTitle = "MacRootPassword.Title";
		PasswordResultVariable = "MAC_ROOT_PASSWORD";
		allowBlankPassword = true;
	}

	/**
	 * The first password field gets focus after the base panel's display handling has run.
	 */
	public void panelIsDisplayed() {
		super.panelIsDisplayed();
		passwordField1.grabFocus();
	}
}
