/*
 * Shows a read-only, styled text pane that summarizes the installation before the user moves on.
 * setupUI builds the layout once, guarded by doneInit, and disables the Next button. On every call
 * it then refills the pane through SetupConfirmation, which hands the proxy, document, pane and
 * resources to ConfirmationUtils. Titles and prompts come from installer resources with fallbacks,
 * through getStringValue.
 */
package com.lanvadex.ia.panel;

import com.lanvadex.ia.common.ConfirmationUtils;
import com.lanvadex.ia.util.ZeroGFontMatrix;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.GUIAccess;
import com.zerog.ia.api.pub.InstallerResources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Label;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class BaseConfirmationPanel extends CustomCodePanel {
    protected JTextPane textPane;
    protected Document doc;
    protected InstallerResources ir;
    String sTitle = "Confirmation.Title";
    String sPrompt = "Confirmation.Prompt";
    GUIAccess  gui = null;
    String  sTitleString = "";    
    boolean doneInit = false;
    float[] hsbvals;

    /**
     * Falls back to defaultString when the lookup is null or empty, then expands installer
     * variables in whichever string was chosen, so defaults may contain variables too.
     */
    public String getStringValue(String aLookupName, String defaultString) {
        String tmpString = customCodePanelProxy.getValue(aLookupName);
        if (tmpString == null || tmpString.equals(""))
            tmpString = defaultString;
   
        tmpString = customCodePanelProxy.substitute(tmpString);
        return tmpString;
    }
    
    @Override
    public boolean setupUI(CustomCodePanelProxy panelProxy) {
    	// Controls are built only on the first call; later calls reuse them and only rebuild the
    	// confirmation text.
    	if (doneInit == false) {

    		gui = (GUIAccess) panelProxy.getService(GUIAccess.class);
    		// This class has no call that enables Next again.
    		gui.setNextButtonEnabled(false);
        
    		doneInit = true;
    		setLayout(new BorderLayout()); 
        
    		sTitleString = getStringValue(sTitle, "Adobe Custom Panel") ;

    		String sPromptString = getStringValue(sPrompt, "Please review the following before continuing:") ;
    		Label topLabel = new Label(sPromptString);
    		topLabel.setFont(ZeroGFontMatrix.boldFont12);
    		add("North", topLabel);
        
    		// We're going to have a border around the text pane.
    		hsbvals = Color.RGBtoHSB(103, 101, 98, null);                        	

    		// Make the border
    		EmptyBorder emptyB = new EmptyBorder (1, 1, 0, 0);
    		// The gray is converted to HSB so getHSBColor can rebuild the same color for the line
    		// border.
    		LineBorder lineB = new LineBorder(Color.getHSBColor(hsbvals[0], hsbvals[1], hsbvals[2]));
    		// The one-pixel empty inset on top and left sits outside the line.
    		CompoundBorder final_border = new CompoundBorder(emptyB, lineB);
    		
    		// Panel and scroller for the text the user is shown
    	    textPane = new JTextPane();
    	    textPane.setBorder(new  EmptyBorder(4,3,4,4));
    	    textPane.setBackground(Color.white);
    	    // Registers the named styles on this pane before any text is added.
    	    initStylesForTextPane(textPane);
    		textPane.setEditable(false);

    		JScrollPane paneScrollPane = new JScrollPane(textPane);
            textPane.setBackground(Color.white);
            paneScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            paneScrollPane.setBorder(final_border);
    		add("Center", paneScrollPane);

    		// doc and ir are captured only on first setup, so SetupConfirmation must not run
    		// before setupUI has.
    		doc = textPane.getDocument();
    		ir = (InstallerResources) panelProxy.getService(InstallerResources.class);   		
    	}

    	SetupConfirmation();   
    	// Puts the caret at the start so the view begins at the top of the text.
    	textPane.select(0,0);
    	return true;
    }

    public void SetupConfirmation() {
			// A new helper is created on each call; only the pane and its document carry over
			// between displays.
			ConfirmationUtils customConfirmationCode = new ConfirmationUtils();
    		customConfirmationCode.initCode(customCodePanelProxy, null, doc, textPane, ir);
    		customConfirmationCode.SetupConfirmation();
    }

    protected void initStylesForTextPane(JTextPane textPane) {
        //First, we'll grab a regular style to use as the base for all the other
        //styles. It'll have the familyName and size we want everything to have.
        Style def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
        // def is the shared default style of the default context, so every style derived from it
        // inherits 12 points unless it overrides the size.
        StyleConstants.setFontSize(def, 12);

        // regular adds no attributes of its own and resolves through def, so setting the family on
        // def afterwards still reaches it and the four styles below.
        Style regular = textPane.addStyle("regular", def);

        //We want the regular style to have the familyName "SansSerif".
        StyleConstants.setFontFamily(def, "SansSerif");

        // Each variant changes one attribute and inherits the rest from regular: small is 10
        // points, large 14.
        Style s;
        s = textPane.addStyle("italic", regular);
        StyleConstants.setItalic(s, true);

        s = textPane.addStyle("bold", regular);
        StyleConstants.setBold(s, true);

        s = textPane.addStyle("small", regular);
        StyleConstants.setFontSize(s, 10);

        s = textPane.addStyle("large", regular);
        StyleConstants.setFontSize(s, 14);
        
    }
    
    // Continues to next panel since we are not doing anything
    @Override
    public boolean okToContinue() {
      return true;
    }
    
    // Return the name of this custom panel
    @Override
    public String getTitle() {               
       // The window title falls back to a different default than the title string built in
       // setupUI.
       return getStringValue(sTitle, "Installation Confirmation") ;
    }
    
  }
