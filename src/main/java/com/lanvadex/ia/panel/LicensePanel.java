/*
 * Shows a license agreement on an installer panel and lets the user advance only while the accept
 * choice is selected. setupUI builds the layout once, guarded by doneInit. It takes the labels
 * from the panel proxy and the agreement text from LicenseUtils, which it first initializes with
 * that proxy. When the English and locale labels differ, a button calls switchEULA to toggle
 * between the locale text and the English text, and currentEULA records which one is shown.
 * okToContinue, panelIsDisplayed and itemStateChanged all base their result or the Next button on
 * rbYes.
 */
package com.lanvadex.ia.panel;

import com.lanvadex.ia.common.LicenseUtils;
import com.lanvadex.ia.util.ZeroGFontMatrix;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.GUIAccess;

import java.awt.Button;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class LicensePanel extends CustomCodePanel implements ItemListener
{
	/**
	 * rbYes and rbNo share one ButtonGroup, and rbNo starts selected, so the Next button stays off
	 * until the user picks rbYes.
	 */
	JRadioButton rbYes = null;
    JRadioButton rbNo = null;
    /**
     * Only created when englishString and localeString differ, so it stays null when both labels
     * are equal.
     */
    Button switchButton = null;
    
	String englishString = "";
	String localeString = "";

	JScrollPane scrollPane = null;
	JTextArea panel = null;
	GUIAccess gui = null;
	/**
	 * Holds "en" while the English text is shown and "" while the locale text is shown; the
	 * initial "" matches the locale text loaded at the end of setupUI.
	 */
	String currentEULA = "";
    LicenseUtils lap = null;

	/**
	 * setupUI can run more than once on the same instance, and this flag keeps the components from
	 * being built and added again.
	 */
	boolean doneInit = false;

    public LicensePanel() {
        lap = new LicenseUtils();
    }
    
	/**
	 * The button label always names the version that is not on screen. Example: with currentEULA
	 * "" the English text is shown, the label becomes localeString, and currentEULA becomes "en".
	 * Resetting the caret to 0 scrolls the new text back to the top.
	 */
	public void switchEULA() {
	  if (currentEULA == "en") {
		panel.setText(lap.GetLocaleText());
		panel.setCaretPosition(0);
		switchButton.setLabel(englishString);
		currentEULA = "";
	  }
	  else {
		panel.setText(lap.GetEnglishText());
		panel.setCaretPosition(0);
		switchButton.setLabel(localeString);
		currentEULA = "en";
	  }
	}

	public boolean setupUI(CustomCodePanelProxy panelProxy)
    {
		if (!doneInit)
		{
            // lap must be initialized here, before GetLocaleText is called at the end of this
            // block.
            lap.init(panelProxy,null);
			gui = (GUIAccess)panelProxy.getService(GUIAccess.class);

			String loc = (String)panelProxy.getVariable("$INSTALLER_LOCALE$");
			// Word wrap on the prompt is turned off for ja and ko, so lines break at any
			// character; loc must be set, because calling equalsIgnoreCase on null throws.
			boolean DoWordWrap = !loc.equalsIgnoreCase("ja") && !loc.equalsIgnoreCase("ko");

			// Set the flag so we don't run this code again.
			doneInit = true;

	        GridBagLayout gb      = new GridBagLayout();
	        GridBagConstraints c  = new GridBagConstraints();

	        c.weighty    = 0;
	        c.weightx    = 0;
	        c.anchor     = GridBagConstraints.WEST;
	        c.fill       = GridBagConstraints.BOTH;
	        c.gridx      = 0;
	        c.gridy      = 0;

	        setLayout(gb);
			////////////////////////////////////////////////////
			String labelstring = panelProxy.substitute(panelProxy.getValue ("LAPCustomCode.prompt"));
			JTextArea topArea = new JTextArea(labelstring,1,34);
			topArea.setLineWrap(true);
			topArea.setWrapStyleWord(DoWordWrap);
			topArea.setFont(ZeroGFontMatrix.boldFont12);
			topArea.setEditable(false);
			// The negative top inset pulls the prompt up 2 pixels.
			c.insets   = new Insets(-2,0,5,0);
			gb.setConstraints(topArea, c);
			add(topArea);
			////////////////////////////////////////////////////
            float[] hsbvals = Color.RGBtoHSB(103, 101, 98, null);
			EmptyBorder emptyB = new EmptyBorder(1,1,0,0);
			LineBorder labLineB = new LineBorder(Color.getHSBColor(hsbvals[0], hsbvals[1], hsbvals[2]));
			CompoundBorder labCompoundBorder = new CompoundBorder(emptyB, labLineB);

			panel = new JTextArea("");
            scrollPane = new JScrollPane(panel);
            scrollPane.setBorder(labCompoundBorder);

			panel.setLineWrap(true);
			panel.setWrapStyleWord(true);
			panel.setFont(ZeroGFontMatrix.regularFont12);
			// Minimal size; the scroll pane provides the visible area.
			panel.setBounds(0, 0, 1, 1);
			panel.setEditable(false);
			panel.setBackground(Color.white);
			panel.setBorder(new EmptyBorder(4,3,4,4));
			c.gridy       = 1;
			c.gridx       = 0;
			// The scroll pane is the only component with nonzero weights, so it takes up any extra
			// space when the panel grows.
			c.weighty		= 1;
			c.weightx		= 1;
			c.insets      = new Insets(3,0,5,0);
			gb.setConstraints(scrollPane, c);
			add(scrollPane);

			////////////////////////////////////////////////////
			c.weighty		= 0;
			c.weightx		= 0;
			englishString    = panelProxy.getValue ("LAPCustomCode.English");
			localeString     = panelProxy.getValue("LAPCustomCode.Locale");

			ButtonGroup bg = new ButtonGroup();

        rbNo  =  new JRadioButton(panelProxy.getValue ("LAPCustomCode.cbNo"),true);
        rbYes    = new JRadioButton (panelProxy.getValue ("LAPCustomCode.cbYes"),false);

        rbNo    .addItemListener(this);
        rbYes        .addItemListener(this);

    	rbNo.setFont(ZeroGFontMatrix.regularFont12);
    	rbYes.setFont(ZeroGFontMatrix.regularFont12);
        rbNo.setBackground(Color.white);
        rbYes.setBackground(Color.white);

        bg.add(rbNo);
        bg.add(rbYes);

        c.gridy = 2;
		c.insets   = new Insets(0,0,0,0);
        // Both radio buttons are added here but later added to acceptPanel, and a Swing component
        // moves to its newest parent, so they end up inside acceptPanel.
        gb.setConstraints(rbYes, c);
      	add(rbYes);
        c.gridy++;
		c.insets   = new Insets(0,0,0,0);
        gb.setConstraints(rbNo, c);
      	add(rbNo);

			JPanel acceptPanel = null;
			// Equal labels mean there is no alternate text, so the grid has two rows and no switch
			// button; otherwise a third row holds the button.
			if (englishString.equals(localeString)) {
				acceptPanel = new JPanel(new GridLayout(2, 1));
				acceptPanel.add(rbYes);
				acceptPanel.add(rbNo);
			} else {
				acceptPanel = new JPanel(new GridLayout(3, 1));
				acceptPanel.add(rbYes);
				acceptPanel.add(rbNo);

				switchButton = new Button(englishString);
				switchButton.addActionListener(new ActionListener() {
										 public void actionPerformed(ActionEvent e) {
											 switchEULA();
										 }
				});
				acceptPanel.add(switchButton);
			}

      		acceptPanel.setBackground(Color.white);
      		// acceptPanel takes row 2 and spans the remaining columns.
      		c.gridy    = 2;
      		c.gridwidth      = GridBagConstraints.REMAINDER;
      		add(acceptPanel, c);

			// The text is set while the area is hidden, and the caret moves to 0 so the agreement
			// opens at its start.
			panel.setVisible(false);
            panel.setText(lap.GetLocaleText());
            panel.setCaretPosition(0);
			panel.setVisible(true);
		}
        return true;
    }

    public boolean okToContinue()
    {
        return rbYes.isSelected();
    }

	public void setVariable(String name, String value) {
		customCodePanelProxy.setVariable(name, value);
	}

	/**
	 * Logs msg through the CustomError service with type code 96 and also stores it in
	 * $CF_INSTALL_ERROR$.
	 */
	public void error(String msg)
	{
		CustomError error = (CustomError) customCodePanelProxy.getService(CustomError.class);
		int type = 96;
		error.appendError(msg, type );
		error.setLogDescription(msg);
		error.log();

		setVariable("$CF_INSTALL_ERROR$",msg);
	}

	public String getTitle()
	{
		return (customCodePanelProxy.getValue ("LAPCustomCode.title"));
	}

    /**
     * Reapplies the accept state each time the panel is shown, so a choice made earlier still
     * controls the Next button.
     */
    public void panelIsDisplayed()
	{
		gui.setNextButtonEnabled(rbYes.isSelected());
    }

	/**
	 * Fires for both radio buttons on select and on deselect, so the Next button always follows
	 * rbYes.
	 */
	public void itemStateChanged(ItemEvent e) {
		gui.setNextButtonEnabled(rbYes.isSelected());
	}

}
