/*
 * Builds a sub-option panel with a label and one APIM checkbox, gives that checkbox hover text
 * from installer resources with variables substituted, and passes it with the $INSTALL_APIM$ name
 * to SetVariable when CheckVariables runs.
 */
package com.lanvadex.ia.panel;

import javax.swing.JCheckBox;

public class ApimOptionPanel extends BaseSubOptionPanel {
	String sAPIMTitle = "CFMXSubOption.APIMTitle";
	String sAPIMDescription = "CFMXSubOption.APIMDescription";
	String sAPIMDesc = "CFMXSubOption.APIMDesc";
	String sAPIMVariable = "$INSTALL_APIM$" ;
	boolean bAPIMServiceInstalled = false;
	JCheckBox cbAPIM = null;

	public ApimOptionPanel() {
		GeneralPrompt = "CFMXSubOption.APIMDescription";
		GeneralTitle  = "CFMXSubOption.APIMTitle";
		DefaultHeight = 75;
	}
	
	public void AddSubOptions() {
		AddLabel(true);
	    cbAPIM = AddOption(sAPIMTitle, sAPIMDescription, true);
	}

	public String GetHoverResourceString(JCheckBox cb) {
		String tmp = "";
		// Hover text is looked up only for the APIM checkbox while bAPIMServiceInstalled is false.
		if ((cb == cbAPIM) && !bAPIMServiceInstalled)
		    tmp = sAPIMDesc;					
		return customCodePanelProxy.substitute(customCodePanelProxy.getValue(tmp));
	}

	public void CheckVariables() {
		SetVariable(sAPIMVariable , cbAPIM);
    }
	
}
