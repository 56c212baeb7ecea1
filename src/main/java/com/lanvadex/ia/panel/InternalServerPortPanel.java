/*
 * Asks for the internal web server's port, prefilled from $INTERNAL_PORT_NUMBER$. okToContinue
 * accepts the text only if it parses as an integer and PortChecker does not report that port
 * active. Otherwise it shows the invalid-port message and refocuses the field. On success,
 * ExtraContinueCheck writes the text back to $INTERNAL_PORT_NUMBER$.
 */
package com.lanvadex.ia.panel;

import com.lanvadex.ia.util.PortChecker;
import com.lanvadex.ia.util.ZeroGFontMatrix;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.GUIAccess;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InternalServerPortPanel extends BasePanel {


    String PortResultVariable = "";

    JPanel bottomPanel;
    GridBagLayout gb;
    GridBagConstraints c;
    GUIAccess gui = null;

    private String PortTitle = "InternalWebServer.Title";
    private String PortLabelPrompt = "InternalWebServer.Message";
    private String PortLabelInfo = "InternalWebServer.PortLabel";
    
    private JLabel PortLabel1;
    
    private JTextField PortField1;
    
    
    
    public InternalServerPortPanel()
    {
        GeneralPrompt = PortLabelPrompt;
        GeneralTitle = PortTitle;

        PortResultVariable = "INTERNAL_PORT_NUMBER";
        DefaultHeight = 100;
    }

    public boolean setupUI(CustomCodePanelProxy panelProxy)
    {
        if (!doneInit)
        {
            super.setupUI(panelProxy);
            gui=(GUIAccess)panelProxy.getService(GUIAccess.class);
            gb = new GridBagLayout();
            c = new GridBagConstraints();
            c.weighty = 0;
            bottomPanel = new JPanel(gb);
            bottomPanel.setBackground(Color.white);
            bottomPanel.setSize(370, 300);
            add(bottomPanel, "Center");
            
            String sPortLabel = panelProxy.getValue(PortLabelInfo);
            if (sPortLabel.equals("")) sPortLabel = "Port:";
            int i = 0;
            PortLabel1 = new JLabel(sPortLabel);
            // The field is five columns wide and starts with the current variable value;
            // placeStuff puts it on row 0 beside its label.
            PortField1 = new JTextField((String)customCodePanelProxy.getVariable("$INTERNAL_PORT_NUMBER$"), 5);
            placeStuff(PortLabel1, PortField1, i);
            PortField1.setEnabled(true);
            PortField1.setFocusable(true);
            PortField1.grabFocus();
            PortField1.setEditable(true);
        }
        return true;
    }


    public boolean okToContinue()
    {
        boolean canContinue = false;

        String portText = new String(PortField1.getText());
        boolean validPort = true;
    	try
       	{
	        // Any parse failure, such as empty text or "80a", lands in the catch and marks the
	        // port invalid, as does a port PortChecker reports active; "8500" passes only if that
	        // port is not active.
	        int port = Integer.parseInt(portText);
	    	boolean isActive = PortChecker.IsPortActive(port);

	       	if (isActive) validPort = false;
        }
      	catch (Exception e)
       	{
	       	validPort = false;
       	}

       	// On rejection, the InternalWebServer.PortInvalid text is shown through getOkWindow and
       	// the method returns false.
       	if (!validPort)
       	{
	       	canContinue = false;
	       	String invalidPortMsg = customCodePanelProxy.getValue("InternalWebServer.PortInvalid");
    		getOkWindow("", invalidPortMsg);

       	}


        if (validPort) canContinue = true;

        if (!canContinue)
        {
            if( PortField1.isEnabled() ){
            	PortField1.grabFocus();
            	}
        }
        else
        {
            // ExtraContinueCheck runs only for a valid port, so the variable is never overwritten
            // with rejected text.
            canContinue = canContinue && ExtraContinueCheck();
        }

        return canContinue;



    }

    public boolean ExtraContinueCheck()
    {
        // Stores the raw field text, not the parsed number, so leading zeros such as "08500" are
        // kept even though that value parses as 8500.
        customCodePanelProxy.setVariable("$INTERNAL_PORT_NUMBER$" , PortField1.getText() );
        
        return true;
    }
    
    /**
     * Lays out one label-and-field row at row y. The label goes in column 0 with no extra width,
     * and the field goes in column 1 with weightx 1 so it takes the spare width. Both get a
     * 15-pixel top inset.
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
        c.insets = new Insets(15,5,0,5); //Adding a few spacers
        bottomPanel.add(aLabel, c);

        aField.setMargin(new Insets(2,3,2,3)); 
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 1.0;
        c.gridx = 1;
        c.gridy = y;
        c.insets = new Insets(15,10,0,5);  //Adding a few spacers
        bottomPanel.add(aField, c);
    }
    

}
