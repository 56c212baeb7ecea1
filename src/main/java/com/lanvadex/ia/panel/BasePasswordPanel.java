/*
 * Extends the base panel with a GridBag-laid bottom panel in the Center region. It holds a
 * password field and a confirmation field, with hooks for subclasses to add rows before and after
 * them. setupUI builds this once, after the base prompt area, and reads labels and error messages
 * from resources. okToContinue first records whether the password passes the complexity check. It
 * then stores a username if a subclass supplied the field and the secure profile is on, and checks
 * the passwords for blanks and a match before storing them. On success it runs ExtraContinueCheck
 * and then SpecialCharCheck. Any failure shows a modal message that also clears both password
 * fields.
 */
package com.lanvadex.ia.panel;

import com.lanvadex.ia.util.PasswordField;
import com.lanvadex.ia.util.ZeroGFontMatrix;
import com.zerog.awt.ZGStandardDialog;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.GUIAccess;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class BasePasswordPanel extends BasePanel
{
	//note that Generals are pulled out and shown in the scrollable part
	// Specifics are pulled out and shown in the permanent locations.
	String PasswordLabelPrompt = "Base.PasswordLabelPrompt";
	/**
	 * Resource keys for the field labels and the error messages loaded in setupUI.
	 */
	String UsernameLabelPrompt = "Base.UsernameLabelPrompt";
	String PasswordLabelConfirm = "Base.PasswordLabelConfirm";
	String PasswordNoBlanks = "Base.PasswordNoBlanks";
	String UsernameNoBlanks = "Base.UsernameNoBlanks";
	String PasswordMustEqual = "Base.PasswordMustEqual";
	String NoSpecialCharacters = "Base.NoSpecialCharacters";
	String PasswordStrength = "Base.PasswordStrength";
	/**
	 * Installer variable names that receive the entered values; each is also written with an _1
	 * suffix.
	 */
	String PasswordResultVariable = "USER_PASSWORD";
	String UsernameResultVariable = "USER_USERNAME";

/**
 * Error texts loaded in setupUI. No fallback is applied, so they are shown as the proxy returned
 * them.
 */
String sNoBlanks = "";
String sNoBlanksUserName = "";
String sMustEqual = "";
String sNoSpecialCharacters = "";
String sPasswordStrength = "";

/**
 * Limits panelIsDisplayed to requesting focus on the first display only.
 */
boolean displayedBefore = false;

/**
 * When true, a blank password is accepted as long as the confirmation matches. It is false by
 * default.
 */
boolean allowBlankPassword = false;


JPanel bottomPanel;
/**
 * Null unless a subclass creates it. While it is null, okToContinue skips the username check.
 */
JTextField userNameField = null;
JPasswordField passwordField1 = null;
JPasswordField passwordField2 = null;
JLabel userNameLabel = null;
JLabel passwordLabel1 = null;
JLabel passwordLabel2 = null;

/**
 * One constraints object is shared by every placeStuff call. Each call rewrites the fields it
 * uses, and weighty stays at the 0 set in setupUI.
 */
GridBagLayout gb;
GridBagConstraints c;

GUIAccess gui = null;

    /**
     * Check boxes span both columns of their row.
     */
    public void placeStuff(JCheckBox aCheckBox, int y)
    {
        c.anchor = GridBagConstraints.NORTHEAST;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 0.0;
        c.gridx = 0;
        c.gridy = y;
        c.gridwidth = 2;
        c.insets = new Insets(5, 5, 0, 5);
        bottomPanel.add(aCheckBox, c);
    }

    /**
     * Text is shown through a disabled, non-editable area drawn in black and spanning both
     * columns. Word-style wrapping is set, but line wrap is left as the caller set it.
     */
    public void placeStuff(JTextArea aLabel, int y, boolean isBold)
    {
        if (isBold)
            aLabel.setFont(ZeroGFontMatrix.boldFont12);
        else
            aLabel.setFont(ZeroGFontMatrix.regularFont12);
        aLabel.setWrapStyleWord(true);
        aLabel.setEditable(false);
        aLabel.setEnabled(false);
        aLabel.setDisabledTextColor(java.awt.Color.black);
        c.anchor = GridBagConstraints.NORTHEAST;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 0.0;
        c.gridx = 0;
        c.gridy = y;
        c.gridwidth = 2;
        c.insets = new Insets(5, 5, 0, 5);
        bottomPanel.add(aLabel, c);
    }

    /**
     * The label goes in column 0 with no horizontal weight. The field takes the rest of the row
     * with weight 1, so it stretches when the panel widens, and it keeps fill BOTH from the label
     * step.
     */
    public void placeStuff(JLabel aLabel, JTextField aField, int y)
    {
        aLabel.setFont(ZeroGFontMatrix.boldFont12);
        c.anchor = GridBagConstraints.NORTHEAST;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 0.0;
        c.gridx = 0;
        c.gridy = y;
        c.gridwidth = 1;
        c.insets = new Insets(5, 5, 0, 5);
        bottomPanel.add(aLabel, c);
        aField.setMargin(new Insets(2, 3, 2, 3));
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 1.0;
        c.gridx = 1;
        c.gridy = y;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(5, 10, 0, 5);
        bottomPanel.add(aField, c);
    }

public boolean setupUI(CustomCodePanelProxy panelProxy)
{

	if (!doneInit)
	{
	    // The base setupUI sets the shared doneInit flag, so it is already true after this call.
	    // That is why the check had to happen before it.
	    super.setupUI(panelProxy);

		//super.setupUI(panelProxy) sets up the global, generic custom panel stuff.

		gui = (GUIAccess)panelProxy.getService(GUIAccess.class);


        gb = new GridBagLayout();
        c = new GridBagConstraints();
        c.weighty = 0.0;

		// The bottom panel goes in Center, below the prompt that the base class put in North.
		bottomPanel = new JPanel (gb);
        bottomPanel.setBackground(Color.white);
        bottomPanel.setSize(370, 300);
        add(bottomPanel, "Center");

               // pull labels and messages from the resource entries


		String sPrompt = panelProxy.getValue(PasswordLabelPrompt);
		String sConfirm = panelProxy.getValue(PasswordLabelConfirm);
		sNoBlanks = panelProxy.getValue(PasswordNoBlanks);
		sNoBlanksUserName = panelProxy.getValue(UsernameNoBlanks);
		sMustEqual = panelProxy.getValue(PasswordMustEqual);
		sNoSpecialCharacters = panelProxy.getValue(NoSpecialCharacters);
		sPasswordStrength = panelProxy.getValue(PasswordStrength);

		// Empty label resources fall back to plain English labels.
		if (sPrompt.equals(""))
			sPrompt = "Password:";
		if (sConfirm.equals(""))
			sConfirm = "Confirm:";

		// The before hook returns the next free row. For example, a subclass that adds two rows
		// returns 2, which puts the password at row 2 and the confirmation at row 3, and
		// afterPasswordInsert then receives 4.
		int i = 0;
		
		i = beforePasswordInsert(i);

		passwordLabel1 = new JLabel(sPrompt);
		passwordField1 = new JPasswordField();
			this.placeStuff(passwordLabel1, passwordField1, i);

		passwordField1.setEnabled(true);
		passwordField1.setFocusable(true);
		passwordField1.setEditable(true);
		passwordField1.setEchoChar('*');

		i++;

		passwordLabel2 = new JLabel(sConfirm);
		passwordField2 = new JPasswordField();
		this.placeStuff(passwordLabel2, passwordField2, i);

		passwordField2.setEnabled(true);
		passwordField2.setEchoChar('*');

		i++;
		
		afterPasswordInsert(i);
		
		// Both fields start empty.
		passwordField1.setText("");
        passwordField2.setText("");
        
		
	}

return true;
}

// these two methods are designed to be overridden
// to add rows before or after the password fields.
public int beforePasswordInsert(int y)
{
	return y;
}

public void afterPasswordInsert(int y)
{

}


/**
 * Shows a modal message with the panel title, then clears both password fields so the user retypes
 * them after any failed check.
 */
public void getOkWindow (String message)
{
    ZGStandardDialog zgDialog = new ZGStandardDialog(message, "");
    zgDialog.setTitle(sTitle);
    zgDialog.setDefaultButtonLabel("OK");
    zgDialog.setModal(true);
    zgDialog.show();
    int sel = zgDialog.getLastButtonPressed();
    if (sel == 1)
        zgDialog.dispose();

    passwordField1.setText("");
    passwordField2.setText("");
}


public boolean okToContinue ()
{

    boolean canContinue = false;
    String password1 = new String(passwordField1.getPassword());
    String password2 = new String(passwordField2.getPassword());
    
    String blankString = new String("");
    
    // The complexity flag is written before any other check, so it is set even when validation
    // then fails.
    if (password1 != null && !PasswordField.isPasswordComplex(password1))
        customCodePanelProxy.setVariable("$IS_PASSWORD_COMPLEX$", "false");
    else customCodePanelProxy.setVariable("$IS_PASSWORD_COMPLEX$", "true");

     // The username is checked and stored only when the secure-profile variable is exactly "true"
     // and a subclass has created userNameField.
     String isSecure = (String)customCodePanelProxy.getVariable("$ENABLE_SECURE_PROFILE$");
     if (isSecure != null)   
     {
                  
        if (userNameField != null)
            if (isSecure.equals("true"))
        {
            String username = new String(userNameField.getText());
            // A blank or whitespace-only username shows its message and returns false at once,
            // before any password check.
            if (blankString.equals(username.trim()))
            {
                getOkWindow(sNoBlanksUserName);
                return false;
            }
            
            if (username != null)
            {
                customCodePanelProxy.setVariable(UsernameResultVariable, username);
                customCodePanelProxy.setVariable(UsernameResultVariable+"_1", username);
            }
            
            
        }
    }

    // If the password field is disabled, all password checks are skipped and the password counts
    // as passing.
    if (passwordField1.isEnabled())
    {
        // The blank test trims, so "  " counts as blank. With allowBlankPassword set, an empty
        // pair falls through to the equality test and passes.
        if (blankString.equals(password1.trim()) && (!allowBlankPassword))
        {
            getOkWindow(sNoBlanks);
        }
        else if (password1.equals(password2))
        {
            // Each backslash is doubled before storing, so a\b is stored as a\\b. The complexity
            // check above saw the undoubled text.
            if (password1.contains("\\")) // e.g "\"  
            {
                password1 = password1.replace("\\", "\\\\"); //use escape sequence
            }
            // good!
            customCodePanelProxy.setVariable(PasswordResultVariable, password1);
            // the password is also stored under the "_1" variable
            customCodePanelProxy.setVariable(PasswordResultVariable + "_1", password1);
            canContinue = true;
        }
        else
        {
            getOkWindow(sMustEqual);
        }
    }

	else
	   canContinue = true;

    // On failure the error dialog has already been shown, and focus returns to the first field.
    if (!canContinue)
    {
        if (passwordField1.isEnabled()) passwordField1.grabFocus();
    }
	else
		{
		  // SpecialCharCheck runs only if ExtraContinueCheck passes. Only a special-character
		  // failure shows a message here, so an ExtraContinueCheck override must show its own.
		  canContinue = ExtraContinueCheck(); // don't combine with special char check

		  if (canContinue)
		  {
		  // Receives the password with any backslashes already doubled.
		  canContinue = SpecialCharCheck(password1); // make extra continues and special chars seperate checks.
		  if (!canContinue) getOkWindow(sNoSpecialCharacters);
		  }
		  if (passwordField1.isEnabled()) passwordField1.grabFocus();
		}

return canContinue;
}

/**
 * Hook for extra validation that accepts by default.
 */
public boolean ExtraContinueCheck()
{
	// override this to do your own password limiting thing
	// just return true is you aren't gonna do anything unique.
	return true;
}

/**
 * Hook for character rules that accepts by default. Returning false makes okToContinue show the
 * NoSpecialCharacters message.
 */
public boolean SpecialCharCheck(String password1)
{
	return true;
}

/**
 * The focus request is queued with invokeLater, so it runs on the event thread after pending
 * events.
 */
public void panelIsDisplayed()
{

	// focus the first password field the first time the panel is shown
		if ((!displayedBefore) && (passwordField1.isEnabled()))
				SwingUtilities.invokeLater(new Runnable(){ public void run(){ passwordField1.requestFocus();}});
				    // Set even when the field was disabled, so a later display never requests
				    // focus.
				    displayedBefore = true;
}

}
