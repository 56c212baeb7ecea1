/*
 * Asks for a comma-separated list of IP addresses and stores it in JETTY_IP and JETTY_IP_1.
 * setupUI builds one label-and-field row once, and beforeAdminIPInsert and afterAdminIPInsert let
 * subclasses add rows around it. okToContinue writes the field, reads it back through $JETTY_IP$,
 * validates it with IPValidate, and refuses blank, invalid or loopback entries before deferring to
 * ExtraContinueCheck.
 */
package com.lanvadex.ia.panel;

import com.lanvadex.ia.util.IPValidate;
import com.lanvadex.ia.util.ZeroGFontMatrix;
import com.zerog.awt.ZGStandardDialog;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.GUIAccess;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class BaseJettyAccessPanel extends BasePanel {
    String      AdminIPLabelPrompt = "Base.JettyAccessLabelPrompt";
	String      AdminIPResultVariable = "JETTY_IP";
	String 		invalidIP		= "JettyRemoteAccess.InvalidIP";
	String		localIPNotALLowed = "JettyRemoteAccess.LocalhostNotAllowed";
	String		blankIP			="JettyRemoteAccess.blankIP";
	boolean     displayedBefore = false;
	boolean     allowBlankAdminIP = false;
    JPanel      bottomPanel;
	JTextField  ipField1 = null;
	JLabel      adminipLabel1 = null;
	GridBagLayout gb;
    GridBagConstraints c;
    GUIAccess  gui = null;

    /**
     * Each placeStuff overload resets anchor, fill, weightx, grid position, width and insets on
     * the shared c, so placement does not depend on earlier calls.
     */
    public void placeStuff(JCheckBox aCheckBox, int y) {
        c.anchor = GridBagConstraints.NORTHEAST;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 0;
        c.gridx = 0;
        c.gridy = y;
        c.gridwidth = 2;
        c.insets = new Insets(10,5,0,5);
        bottomPanel.add(aCheckBox, c);
    }

    /**
     * Text areas are read-only and disabled, with black disabled text so they do not look greyed
     * out.
     */
    public void placeStuff(JTextArea aLabel, int y, boolean isBold) {
        if (isBold)
            aLabel.setFont(ZeroGFontMatrix.boldFont12);
        else
            aLabel.setFont(ZeroGFontMatrix.regularFont12);
        aLabel.setWrapStyleWord(true);
        aLabel.setEditable(false);
        aLabel.setEnabled(false);
        aLabel.setDisabledTextColor(Color.black);
        c.anchor = GridBagConstraints.NORTHEAST;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 0;
        c.gridx = 0;
        c.gridy = y;
        c.gridwidth = 2;
        c.insets = new Insets(15,5,0,5);
        bottomPanel.add(aLabel, c);
    }

    /**
     * The label sits in column 0 with no extra width; the field in column 1 has weightx 1 and
     * takes any horizontal growth.
     */
    public void placeStuff(JLabel aLabel, JTextField aField, int y) {
        aLabel.setFont(ZeroGFontMatrix.boldFont12);
        c.anchor = GridBagConstraints.NORTHEAST;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 0;
        c.gridx = 0;
        c.gridy = y;
        c.gridwidth = 1;
        c.insets = new Insets(15,5,0,5);
        bottomPanel.add(aLabel, c);

        aField.setMargin(new Insets(2,3,2,3));
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 1;
        c.gridx = 1;
        c.gridy = y;
        // The field fills the rest of the row.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(15,10,0,5);
        bottomPanel.add(aField, c);
    }

    @Override
    public boolean setupUI(CustomCodePanelProxy panelProxy) {
        if (doneInit == false) {
            super.setupUI(panelProxy);
            gui = (GUIAccess) panelProxy.getService(GUIAccess.class);
            gb = new GridBagLayout();
            c = new GridBagConstraints();
            c.weighty = 0;

            bottomPanel = new JPanel(gb);
            bottomPanel.setBackground(Color.white);
            bottomPanel.setSize(370, 300);
            add(bottomPanel, "Center");

            String sPrompt = panelProxy.getValue(AdminIPLabelPrompt);
            // An empty lookup falls back to the literal "AdminIP:".
            if (sPrompt.equals(""))
                sPrompt = "AdminIP:";
            int i = 0;
            // i is the grid row: a subclass that adds rows 0 and 1 returns 2, and the IP row goes
            // to row 2.
            i = beforeAdminIPInsert(i);
            adminipLabel1 = new JLabel(sPrompt);
            ipField1 = new JTextField();
            placeStuff(adminipLabel1, ipField1, i);


            ipField1.setEnabled(true);
            ipField1.setFocusable(true);
            ipField1.setEditable(true);

            i++;

            // The next free row after the IP row goes to the after-hook.
            afterAdminIPInsert(i);

            ipField1.grabFocus();
            // The field starts empty only on first setup; later displays keep what was typed.
            ipField1.setText("");
        }

        return true;
    }

    public int beforeAdminIPInsert(int y) {
        return y;
    }

    public void afterAdminIPInsert(int y) {
    }

    /**
     * Shows a modal message under the inherited sTitle, then clears the IP field, so each
     * rejection empties the entry.
     */
    public void getOkWindow(String message) {
        ZGStandardDialog zgDialog = new ZGStandardDialog(message, "");
        zgDialog.setTitle(sTitle);
        zgDialog.setDefaultButtonLabel("OK");
        zgDialog.setModal(true);
        zgDialog.show();

        int sel = zgDialog.getLastButtonPressed();
        if (sel == 1)
            zgDialog.dispose();
        ipField1.setText("");

    }

    @Override
    public boolean okToContinue() {
		boolean canContinue = false;
		String adminip1 = new String(ipField1.getText());
		// The text is stored before any validation, so the variables hold even a rejected entry;
		// with the field disabled nothing is stored and the checks below have no effect on the
		// result.
		if (ipField1.isEnabled()) {
            customCodePanelProxy.setVariable(AdminIPResultVariable, adminip1);
            customCodePanelProxy.setVariable(AdminIPResultVariable + "_1", adminip1);
            canContinue = true;
        } else {
            canContinue = true;
        }

		boolean validIP = false;
		boolean localhost = false;
		// Reads the list back by substituting $JETTY_IP$, the variable just set when the field is
		// enabled.
		String adminIP = customCodePanelProxy.substitute("$JETTY_IP$");
		try {
			if (adminIP != null && !adminIP.equals("")) {
				StringTokenizer allowedIPList = new StringTokenizer(adminIP, ",");
				while (allowedIPList.hasMoreTokens()) {
					String curAdminIP = IPValidate.getExpandedIPNValidate(allowedIPList.nextToken());
					if (curAdminIP != null && !curAdminIP.equals(""))
						validIP = true;
					else
						validIP = false;

					if (validIP)
						if ((curAdminIP.equals("127.0.0.1")) || curAdminIP.equals("::1")
                                || curAdminIP.equals("0:0:0:0:0:0:0:1") || curAdminIP.equals("localhost")) {
							validIP = false;
							localhost = true;
				}
			}
		   }
		 } catch (Exception e) {
			 // Any exception during validation counts as invalid.
			 validIP = false;
		  }
		if (ipField1.isEnabled()) {
			// Blank gets the blank-IP message; otherwise an invalid result gets the localhost
			// message if any token was loopback, else the general invalid message.
			if ("".equals(adminIP)) {
				canContinue = false;
				String blankIPMsg       = customCodePanelProxy.getValue(blankIP);
                getOkWindow(blankIPMsg);
			}else if (!validIP) {
				canContinue = false;
				String invalidIPMsg     = customCodePanelProxy.getValue(invalidIP);
				if (localhost)
					invalidIPMsg = customCodePanelProxy.getValue(localIPNotALLowed);
                getOkWindow(invalidIPMsg);
	        }
            if (validIP && !"".equals(adminIP))
				canContinue = true;
		}
        // On failure focus returns to an enabled field; on success subclasses get the last word
        // through ExtraContinueCheck.
        if (canContinue == false) {
            if (ipField1.isEnabled())
                ipField1.grabFocus();
        } else {
            canContinue = ExtraContinueCheck();
        }
        return canContinue;
    }

    public boolean ExtraContinueCheck() {
        return true;
    }

    // Always returns true here
    public boolean SpecialCharCheck(String adminip1) {
        return true;
    }

    /**
     * Focus is requested only on the first display, and queued on the event thread so it runs
     * after the panel is shown.
     */
    public void panelIsDisplayed() {
        if (displayedBefore == false && ipField1.isEnabled()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // Move cursor to IPField whenever you re into this option panel
                    ipField1.requestFocus();
                }
            });
        }
        displayedBefore = true;
    }

}
