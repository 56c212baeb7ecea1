/*
 * Builds the confirmation content by passing the panel proxy, doc, textPane and ir to a new
 * CFMXConfirmationUtils and running its SetupConfirmation.
 */
package com.lanvadex.ia.panel;

import com.lanvadex.ia.common.CFMXConfirmationUtils;

public class CFMXConfirmationPanel extends BaseConfirmationPanel
{

  public CFMXConfirmationPanel()
  {
    super();
  }


	public void SetupConfirmation() {
		CFMXConfirmationUtils cc = new CFMXConfirmationUtils();
		cc.initCode(customCodePanelProxy,null,doc,textPane,ir);	
		cc.SetupConfirmation();		
	}
	
}
