/*
 * Shows one failed status row for the .NET check, made of an error icon, a label and a smaller
 * detail text beneath it, and keeps Next disabled while the panel is displayed. setupUI builds the
 * content once, extracting the error image to a file first, and AddStatusMessage lays out each
 * status row in a grid inside a scroll pane.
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

public class DisplayErrorPanel extends BasePanel
{
  String OKImagePath = "coldfusion/install/images/ok.gif";
  String WarningImagePath = "coldfusion/install/images/warning.gif";
  String ErrorImagePath = "coldfusion/install/images/cancel.gif";
  String sDotNetInfo = "DisplayError.DotNetInfo";
  String sDotNetFailMessage = "DisplayError.DotNetFailMessage";
  String sError = "DisplayError.Error";
  boolean showMoreInformation = false;
  boolean canContinue = true;



  GridBagLayout gb = null;
  GridBagConstraints c = null;
  JPanel bottomPanel = null;



  public DisplayErrorPanel()
  {
    GeneralTitle = "DisplayError.Title";
    GeneralPrompt = "DisplayError.Prompt";
  }

  public boolean setupUI(CustomCodePanelProxy panelProxy)
  {
    if(!doneInit){
      // Set before the base setup runs; doneInit guards the whole block, so later displays reuse
      // the built content.
      DefaultHeight = 50;
      super.setupUI(panelProxy);
      doneInit = true;
      try{
        // The image is copied out of the installer resources so ImageIcon gets a file path; on
        // IOException the field keeps the resource path.
        URL tmpURL = panelProxy.getResource(ErrorImagePath);
        ErrorImagePath = (panelProxy.saveURLContentToFile(tmpURL)).getPath();
      }catch(IOException e){e.getStackTrace();}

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
      this.add("Center", bottomScroller);


      // IsOK is "false" here, so this row always takes the failure branch: error icon, text
      // "<error>: <item>", and a detail area.
      AddStatusMessage(sDotNetInfo, "false", sDotNetFailMessage, ErrorImagePath, sError);
      showMoreInformation = false;


      // With canContinue false, panelIsDisplayed disables Next every time the panel is shown.
      canContinue = false;

    }

    return true;
  }


  /**
   * Rows advance c.gridy. Starting at 0, a failed item puts its label in row 0 and its detail in
   * row 1, leaving gridy at 2 for the next item; an OK item uses one row.
   */
  protected void AddStatusMessage(String aItemToAdd,
        String IsOK,
        String ErrorInformation,
        String WarningErrorImagePath,
        String WarningErrorString)
   {
      JLabel TextAndImage = null;
      JTextArea SpecificInformation = null;

      if (IsOK.equalsIgnoreCase("true"))
      {
           TextAndImage = new JLabel(customCodePanelProxy.getValue(aItemToAdd), new ImageIcon(OKImagePath), JLabel.LEFT);
      }
      else
      {
         TextAndImage = new JLabel(customCodePanelProxy.getValue(WarningErrorString) + ": " + customCodePanelProxy.getValue(aItemToAdd), new ImageIcon(WarningErrorImagePath),JLabel.LEFT);
         SpecificInformation = getTextArea(customCodePanelProxy.getValue(ErrorInformation),38,new Font("SansSerif", Font.PLAIN, 10));
         showMoreInformation = true;
      }
      c.insets = new Insets(5, 0, 0, 0);
      gb.setConstraints(TextAndImage, c);
      bottomPanel.add(TextAndImage);

      if ( SpecificInformation != null)
      {
        c.gridy++;

        // Only the detail area gets horizontal weight and a 20-pixel indent; weightx is reset so
        // later rows do not inherit it.
        c.weightx=1.0;
	c.insets = new Insets(5, 20, 0, 0);
	gb.setConstraints(SpecificInformation, c);
	bottomPanel.add(SpecificInformation);
        c.weightx=0.0;
      }
      c.gridy++;
    }

  public void panelIsDisplayed()
  {
    gui.setNextButtonEnabled(canContinue);
  }
}
