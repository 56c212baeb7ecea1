/*
 * Extends the base panel with a bottom panel in the Center region, under the base prompt. It holds
 * an admin IP text field with an info label on the row below, laid out with GridBag. setupUI
 * builds these rows once and calls beforeAdminIPInsert and afterAdminIPInsert so subclasses can
 * add rows around them. The placeStuff overloads place check boxes, radio buttons, text-area
 * labels, label and field pairs, and full-width labels, with more top spacing than the password
 * panel uses. No input is validated here: okToContinue comes from the base panel, and both check
 * hooks accept by default.
 */
package com.lanvadex.ia.panel;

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
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class BaseSecurePanel extends BasePanel
{
	// note that Generals are pulled out and shown in the scrollable part
	// Specifics are pulled out and shown in the permanent locations.
	String AdminIPLabelPrompt = "Base.AdminIPLabelPrompt"; 
	String AdminIPLabelInfo = "Base.AdminIPLabelInfo"; 
	String AdminIPResultVariable = "ADMIN_IP";   
	String invalidIP = "Secure.InvalidIP"; 

/**
 * Limits panelIsDisplayed to one focus request.
 */
boolean displayedBefore = false;

boolean allowBlankAdminIP = false;
JPanel bottomPanel;
/**
 * Created in setupUI. getOkWindow and panelIsDisplayed use it, so they must only run after setup.
 */
JTextField adminipField1 = null; 

JLabel adminipLabel1 = null;
JLabel adminipInfoLabel = null;

/**
 * One constraints object is shared by every placeStuff call, and weighty stays at the 0 set in
 * setupUI.
 */
GridBagLayout gb;
GridBagConstraints c;

GUIAccess gui = null;


    /**
     * Check boxes and radio buttons span both columns, 10 pixels below the previous row.
     */
    public void placeStuff(JCheckBox aCheckBox, int y)
    {
        c.anchor = GridBagConstraints.NORTHEAST;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 0.0;
        c.gridx = 0;
        c.gridy = y;
        c.gridwidth = 2;
        c.insets = new Insets(10, 5, 0, 5);
        bottomPanel.add(aCheckBox, c);
    }

    public void placeStuff(JRadioButton aRadioButton, int y)
    {
        c.anchor = GridBagConstraints.NORTHEAST;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 0.0;
        c.gridx = 0;
        c.gridy = y;
        c.gridwidth = 2;
        c.insets = new Insets(10, 5, 0, 5);
        bottomPanel.add(aRadioButton, c);
    }


    /**
     * Text is shown through a disabled, non-editable area drawn in black, 15 pixels below the
     * previous row.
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
        c.insets = new Insets(15, 5, 0, 5);
        bottomPanel.add(aLabel, c);
    }

    /**
     * gridwidth is not reset for the field, so it keeps the 1 set for the label. This differs from
     * the password panel, which uses REMAINDER.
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
        c.insets = new Insets(15, 5, 0, 5);
        bottomPanel.add(aLabel, c);
        aField.setMargin(new Insets(2, 3, 2, 3));
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 1.0;
        c.gridx = 1;
        c.gridy = y;
        c.insets = new Insets(15, 10, 0, 5);
        bottomPanel.add(aField, c);
    }

    /**
     * gridwidth REMAINDER makes the label fill the rest of its row, 20 pixels below the row above.
     */
    public void placeStuff(JLabel aLabel, int y)
    {
        aLabel.setFont(ZeroGFontMatrix.regularFont12);
        c.anchor = GridBagConstraints.NORTHEAST;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 0.0;
        c.gridx = 0;
        c.gridy = y;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(20, 5, 0, 5);
        bottomPanel.add(aLabel, c);
    }


public boolean setupUI(CustomCodePanelProxy panelProxy)
{


if (!doneInit)
{
	    // The base setupUI sets the shared doneInit flag, so the outer check must come before this
	    // call.
	    super.setupUI(panelProxy);

		gui = (GUIAccess)panelProxy.getService(GUIAccess.class);

        gb = new GridBagLayout();
        c = new GridBagConstraints();
        c.weighty = 0.0;

		bottomPanel = new JPanel (gb);
        bottomPanel.setBackground(Color.white);
        bottomPanel.setSize(370, 300);
        add(bottomPanel, "Center");

               // pull labels from the resource entries

		String sPrompt = panelProxy.getValue(AdminIPLabelPrompt);
		String sadminIPInfo = panelProxy.getValue(AdminIPLabelInfo);

		// Only the prompt falls back to a default. The info label shows whatever the resource
		// returns.
		if (sPrompt.equals(""))
				sPrompt = "AdminIP:";

		int i = 0;
		
		// With no rows added before, the field is row 0, the info label is row 1, and
		// afterAdminIPInsert receives 2.
		i = beforeAdminIPInsert(i);

		adminipLabel1 = new JLabel(sPrompt);
		adminipInfoLabel = new JLabel(sadminIPInfo);

		adminipField1 = new JTextField();
			this.placeStuff(adminipLabel1, adminipField1, i);

		adminipField1.setEnabled(true);
		adminipField1.setFocusable(true);
		adminipField1.setEditable(true);
		

		i = i +1;

		this.placeStuff(adminipInfoLabel, i);

		i = i +1;
		
		afterAdminIPInsert(i);

		// Focus is requested during setup, and again once by panelIsDisplayed on the first
		// display.
		adminipField1.grabFocus();
		adminipField1.setText("");
}
return true;
}

// these two methods are designed to be overridden
// to add rows before or after the admin IP field.

public int beforeAdminIPInsert(int y)
{
	return y;
}

public void afterAdminIPInsert(int y)
{

}

/**
 * Clears the admin IP field after the user dismisses the message.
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

    adminipField1.setText("");
}

/**
 * Validation hooks that accept by default; nothing in this class calls them.
 */
public boolean ExtraContinueCheck()
{
	// override this to do your own limiting thing
	// just return true is you aren't gonna do anything unique.
	return true;
}

public boolean SpecialCharCheck(String adminip1)
{
	return true;
}

public void panelIsDisplayed()
{
	// focus the admin IP field the first time the panel is shown
		if ((!displayedBefore) && (adminipField1.isEnabled())) 
				SwingUtilities.invokeLater(new Runnable(){ public void run(){ adminipField1.requestFocus();}});
				// Set even when the field was disabled, so a later display never requests focus.
				displayedBefore = true;
}

}
