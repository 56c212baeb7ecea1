/*
 * Shows one failed status row for the DotNet check and keeps the installer's Next button disabled.
 * setupUI builds the panel once. It copies the error image out of the custom code jar to a file,
 * creates a white scrolling GridBag area and adds the row through AddStatusMessage, which reuses
 * the layout and constraint fields that setupUI created. panelIsDisplayed then applies
 * canContinue, which setupUI leaves false.
 */
package com.lanvadex.ia.panel;

import com.zerog.ia.api.pub.CustomCodePanelProxy;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DotNetErrorPanel extends BasePanel
{    
    String OKImagePath = "coldfusion/install/images/ok.gif";
    String WarningImagePath = "coldfusion/install/images/warning.gif";
    String ErrorImagePath = "coldfusion/install/images/cancel.gif";
    String sDotNetInfo = "DotNetError.DotNetInfo";
    String sDotNetFailMessage = "DotNetError.DotNetFailMessage";
    String sError = "DotNetError.Error";
    
    boolean showMoreInformation = false;
    boolean canContinue = true;
    
    /**
     * Created by setupUI and shared with AddStatusMessage, so AddStatusMessage must run only after
     * setupUI has built them.
     */
    GridBagLayout gb = null;
    GridBagConstraints c = null;
    JPanel bottomPanel = null;
        

    public DotNetErrorPanel()
    {
        GeneralTitle = "DotNetError.Title";
        GeneralPrompt = "DotNetError.Prompt";
    }
    

    public boolean setupUI(CustomCodePanelProxy panelProxy) {
        if (!doneInit) {
            DefaultHeight = 50;
            super.setupUI(panelProxy);
            doneInit = true;

            // Get the image resources from the customcode jar
            try {
                URL tmpURL = panelProxy.getResource(ErrorImagePath);
                // ImageIcon is built from a file path, so the resource is saved to a file and that
                // file's path replaces the field; on IOException the jar-relative path stays.
                ErrorImagePath = panelProxy.saveURLContentToFile(tmpURL).getPath();
            } catch (IOException e) {
                e.getStackTrace();
            }
           
            gb = new GridBagLayout();
            c = new GridBagConstraints();
            c.anchor = GridBagConstraints.WEST;
            c.fill = GridBagConstraints.BOTH;
            c.weighty = 0.0;
            c.gridx = 0;
            c.gridy = 0;
            
            bottomPanel = new JPanel(gb);
            bottomPanel.setBackground(Color.white);
            JScrollPane bottomScroller = new JScrollPane(bottomPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            bottomScroller.setBorder(null);
            add("Center", bottomScroller);
            AddStatusMessage(sDotNetInfo, "false", sDotNetFailMessage, ErrorImagePath, sError);
            showMoreInformation = false;
            canContinue = false;
        }
                
        return true;
    }
    
    
    protected void AddStatusMessage(String aItemToAdd, String IsOK, String ErrorInformation, String WarningErrorImagePath, String WarningErrorString)
    {
        JLabel TextAndImage = null;
        JTextArea SpecificInformation = null;
        // IsOK must be non-null. Only "true", in any case, counts as success, so "false" or any
        // other text gives an error row plus a detail area.
        if (IsOK.equalsIgnoreCase("true"))
        {
            TextAndImage = new JLabel(customCodePanelProxy.getValue(aItemToAdd), new ImageIcon(OKImagePath), JLabel.LEFT);
        } else
        {
            TextAndImage = new JLabel(customCodePanelProxy.getValue(WarningErrorString) + ": " + customCodePanelProxy.getValue(aItemToAdd), new ImageIcon(WarningErrorImagePath), JLabel.LEFT);
            SpecificInformation = getTextArea(customCodePanelProxy.getValue(ErrorInformation), 38, new Font("SansSerif", Font.PLAIN, 10));
            showMoreInformation = true;
        }
        c.insets = new Insets(5, 0, 0, 0);
        gb.setConstraints(TextAndImage, c);
        bottomPanel.add(TextAndImage);
        if (SpecificInformation != null)
        {
            // The detail goes one row below its label, indented 20 pixels and stretched across;
            // weightx is reset afterwards so later labels keep their natural width.
            c.gridy++;
            c.weightx = 1.0;
            c.insets = new java.awt.Insets(5, 20, 0, 0);
            gb.setConstraints(SpecificInformation, c);
            bottomPanel.add(SpecificInformation);
            c.weightx = 0.0;
        }
        // Each call adds one row on success and two on failure; one failure starting at gridy 0
        // leaves the cursor at 2.
        c.gridy++;
    }

    public void panelIsDisplayed() {
        gui.setNextButtonEnabled(canContinue);
    }
}
