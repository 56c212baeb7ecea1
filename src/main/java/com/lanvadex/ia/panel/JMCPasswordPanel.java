/*
 * Inserts a username row at the row the base password panel passes in and returns the next row,
 * with the password stored under JMC_PASSWORD. On continue, a blank username is rejected.
 * Otherwise the trimmed username and a JRun serial derived from $LICENSE_MODE$ are saved.
 */
package com.lanvadex.ia.panel;

import com.lanvadex.ia.util.GetJRunWithCFMXSerial;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class JMCPasswordPanel extends BasePasswordPanel
{

    String JMCUserNamePrompt = "JMCPassword.UserNamePrompt";
    String JMCUserNameBlank = "JMCPassword.UserNameBlank";

    JTextField usernameField = null;
    boolean displayedBefore = false;

    public JMCPasswordPanel()
    {
        GeneralPrompt = "JMCPassword.Prompt";
        GeneralTitle = "JMCPassword.Title";
        PasswordResultVariable = "JMC_PASSWORD";
    }

    public int beforePasswordInsert(int y)
    {
        String sPrompt =  getValue(JMCUserNamePrompt, "Username") + ":";
        JLabel promptLabel = new JLabel(sPrompt);
        usernameField = new JTextField(20);
        placeStuff(promptLabel, usernameField, y);
        y++;

        return y;
    }

    public boolean ExtraContinueCheck()
    {

        // Whitespace-only input counts as blank, and the trimmed text is what gets stored.
        if (usernameField.getText().trim().equals(""))
        {
            getOkWindow(getValue(JMCUserNameBlank,"The JMC username cannot be blank."));
            return false;
        }

        customCodePanelProxy.setVariable("$JMC_USERNAME$" , usernameField.getText().trim() );
        //JRun serial number is derived from the license mode
        customCodePanelProxy.setVariable("$JRUN_SERIALNUMBER$", GetJRunWithCFMXSerial.getJRunSerial((String)(customCodePanelProxy.getVariable("$LICENSE_MODE$"))));
        return true;
    }

  public void panelIsDisplayed() {
      // Focus moves to the username field only the first time the panel is shown.
      if( !displayedBefore ){
          usernameField.grabFocus();
          }

    displayedBefore = true;

  }
}
