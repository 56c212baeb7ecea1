/*
 * Builds an installer panel with three mutually exclusive profile radio buttons (developer,
 * production, secure) and keeps the admin-IP field editable only while the secure one is selected.
 * beforeAdminIPInsert creates and places the buttons and returns the next free row.
 * afterAdminIPInsert then attaches the selection listener, so it must run after the buttons exist.
 * On continue, okToContinue checks each comma-separated admin IP when secure is selected, and
 * ExtraContinueCheck writes the profile and IP installer variables from the final selection.
 */
package com.lanvadex.ia.panel;

import com.lanvadex.ia.util.IPValidate;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.ScrollPaneConstants;

public class SecureProfilePanel extends BaseSecurePanel {
	
	private String SecureAdminIPEnable = "Profiles.SecureProfile";
	String adminIPTooltip = "AdminIPs.Tooltip";

	private JRadioButton SecureProfEnable = null;
	private JRadioButton DevProfEnable = null;
	private JRadioButton ProdProfEnable = null;

	String invalidIP = "Secure.InvalidIP";
	
	String isCloud = "";
	
	public SecureProfilePanel() {
				
		GeneralPrompt = "SecureProfile.Message";
		GeneralTitle = "Profiles.Title";
		
		AdminIPResultVariable = "ADMIN_IP";
		
		// The default height depends only on the installer locale: "ja" gets 100 and every other
		// locale gets 110.
		String loc = customCodePanelProxy.substitute("$INSTALLER_LOCALE$");  
		if(loc.equals("ja"))
            DefaultHeight = 100;
		else
			DefaultHeight = 110;
		
	}
	
    public boolean setupUI(CustomCodePanelProxy panelProxy) {
    	super.setupUI(panelProxy);
    	
		if (SecureProfEnable != null) {
			
			SecureProfEnable.setEnabled(true);

			if (!SecureProfEnable.isEnabled())
				SecureProfEnable.setSelected(false);
				
		  	// Field and label follow the secure selection: white and editable when selected, light
		  	// gray and disabled otherwise.
		  	adminipField1.setEnabled(SecureProfEnable.isSelected());
		  	adminipLabel1.setEnabled(SecureProfEnable.isSelected());
		  	if (SecureProfEnable.isSelected())
		  		adminipField1.setBackground(Color.white);
		  	else
		  		adminipField1.setBackground(Color.lightGray);	  	
		  	SecureProfEnable.grabFocus();
     	}
		return true;
	}
	
	/**
	 * y is the layout row. Each button takes one row, so a call with y=3 places buttons on rows 3,
	 * 4 and 5 and returns 6.
	 */
	public int beforeAdminIPInsert( int y ) {
		    
		isCloud = customCodePanelProxy.substitute("$IS_CLOUD$");
		
		// One shared group makes the three buttons exclusive, so ExtraContinueCheck sees at most
		// one of them selected.
		ButtonGroup cbg=new ButtonGroup();
		DevProfEnable = this.getRadioButton(  "Profiles.DevProfile", "Enable Developer Profile", false, cbg);
		// On cloud installs the developer and production buttons are disabled, which leaves only
		// the secure profile choosable.
		if (isCloud != null && isCloud.equals("true"))
			DevProfEnable.setEnabled(false);
		
		placeStuff( DevProfEnable, y );
		y++;
		ProdProfEnable = this.getRadioButton(  "Profiles.ProdProfile", "Enable Production Profile", false, cbg);
		if (isCloud != null && isCloud.equals("true"))
			ProdProfEnable.setEnabled(false);

		placeStuff( ProdProfEnable, y );
		y++;
		
		topScroller.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );
		topScroller.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED );

		SecureProfEnable = this.getRadioButton(  SecureAdminIPEnable, "Secure Profile", true, cbg);
		placeStuff( SecureProfEnable, y );
		y++;
		SecureProfEnable.grabFocus();
		return y;
	}
	
	public void afterAdminIPInsert( int y ) {
		AddListeners();
	}
		
	private void AddListeners() {
		// ItemListener fires on both selection and deselection, so the field state and tooltip are
		// refreshed whichever way the secure button changes.
		SecureProfEnable.addItemListener(new ItemListener() {
		  public void itemStateChanged(ItemEvent e) {
		  	adminipField1.setEnabled(SecureProfEnable.isSelected());
		  	adminipLabel1.setEnabled(SecureProfEnable.isSelected());
		  	if (SecureProfEnable.isSelected())
		  		adminipField1.setBackground(Color.white);
		  	else
		  		adminipField1.setBackground(Color.lightGray);	  	
		  	adminipField1.grabFocus();	  	
		  	adminipField1.setToolTipText(CustomCodePanel.customCodePanelProxy.getValue( adminIPTooltip ));
		  }
		});
	}

	/**
	 * ENABLE_SECURE_PROFILE is true for secure or production, while ENABLE_SECURE_PROFILE2 is true
	 * only for secure. The admin IP variables are copied from the field or cleared. The method
	 * always returns true.
	 */
	public boolean ExtraContinueCheck() {
		if (SecureProfEnable.isSelected() || ProdProfEnable.isSelected() == true)
			customCodePanelProxy.setVariable("$ENABLE_SECURE_PROFILE$", "true");
		else
			customCodePanelProxy.setVariable("$ENABLE_SECURE_PROFILE$", "false");
		
		if (SecureProfEnable.isSelected()) {
			customCodePanelProxy.setVariable("$ENABLE_SECURE_PROFILE2$", "true");  
		    customCodePanelProxy.setVariable("$ADMIN_IP$",  adminipField1.getText());
		    customCodePanelProxy.setVariable("$ADMIN_IP_1$",  adminipField1.getText());
		}
		else {
			customCodePanelProxy.setVariable("$ENABLE_SECURE_PROFILE2$", "false");
		    customCodePanelProxy.setVariable("$ADMIN_IP$", "");
		    customCodePanelProxy.setVariable("$ADMIN_IP_1$", "");
		}
		
		if (DevProfEnable.isSelected() == true) 
			customCodePanelProxy.setVariable("$ENABLE_DEV_PROFILE$", "true");
		else
			customCodePanelProxy.setVariable("$ENABLE_DEV_PROFILE$", "false");
		
		return true;
	}
	
	public boolean okToContinue(  ) {

		if (SecureProfEnable.isSelected()) {
		
			boolean canContinue=false;
			String adminip1=new String(adminipField1.getText());
			if (adminipField1.isEnabled()) {
				// The variable name has no dollar signs here, yet it is read back below through
				// "$ADMIN_IP$". Both branches set canContinue to true, so validity alone decides
				// the outcome.
				customCodePanelProxy.setVariable( AdminIPResultVariable, adminip1 );
				customCodePanelProxy.setVariable( AdminIPResultVariable + "_1", adminip1 );
		        canContinue=true;
		  	}
		  	else 
		        canContinue=true;
		     
			boolean validIP = true;

			String adminIP = customCodePanelProxy.substitute( "$ADMIN_IP$" );  
     		try {
			 	// An empty list passes. Otherwise each token goes to IPValidate, and a null or
			 	// empty result or any exception marks the whole list invalid. For "a,b" where only
			 	// b fails, validIP ends false.
			 	if (adminIP != null && !(adminIP.equals(""))) {
		    		String curAdminIP;
		    		StringTokenizer allowedIPList = new StringTokenizer(adminIP, ",");
					while (allowedIPList.hasMoreTokens()) {
			    		curAdminIP = IPValidate.getExpandedIPNValidate(allowedIPList.nextToken());
				 		if (curAdminIP == null || curAdminIP.equals(""))
				    		validIP = false;
					}
		  		}
			}
		    catch (Exception e) {
	    		validIP = false;
 	 		}
  	
	     	// On failure the localized message is shown, focus returns to the field if it is
	     	// editable, and false is returned without writing the profile variables.
	     	if (validIP == false) {
	     		canContinue = false;
			  	String invalidIPMsg = customCodePanelProxy.getValue( invalidIP );
		  		getOkWindow( invalidIPMsg );
		  	}
		
 	    	// A valid list resets canContinue to true, and the result then comes from
 	    	// ExtraContinueCheck.
 	    	if (validIP) {
	     		canContinue = true;
	     	}
	
	     	if(!canContinue) {
	     		if (adminipField1.isEnabled()) {
		     	    adminipField1.grabFocus();
	     		}	     	    
		    }
		    else
		        canContinue = ExtraContinueCheck();
		
		    return canContinue;
  		
 		}
 		else  {
 	   		// With no secure profile, IP validation is skipped, but the profile variables are
 	   		// still written and ADMIN_IP and ADMIN_IP_1 are cleared.
 	   		ExtraContinueCheck();	// set variables
 			return true;
 		}
	}

}
