package com.lanvadex.ia.panel;

import com.lanvadex.ia.util.ZeroGFontMatrix;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.IASys;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Panel listing sub-component checkboxes, with a description area at the bottom
 * that shows details for the checkbox under the mouse.
 */
public class BaseSubOptionPanel extends BasePanel implements MouseListener
{
  /**
   * c is shared by AddOption and AddLabel, and its gridy is the next free row in middlePanel, so
   * rows appear in the order they are added.
   */
  protected GridBagLayout gb;
  protected GridBagConstraints c;
  protected JTextArea bottomLabel = null;
  protected JScrollPane bottomScroller = null;
  protected JPanel middlePanel = null;
  protected JCheckBox lastEntered = null;
  protected String sMouseOver = "SubOption.MouseOverDetails";
  /**
   * This is the installer type the panel was last built for. setupUI compares it with
   * $INSTALLER_TYPE$ to decide whether to rebuild.
   */
  private String install_type = "0";
  private String sAdobeLabel = "SubOption.adobeLabelPrompt";
  private String sCFLabel = "SubOption.cfLabelPrompt";
  protected JTextArea subAdobeLabel = null;
  protected JTextArea subCfLabel = null;
  protected boolean bCFComponent = true;

  String sTrue = "true";
  String sFalse = "false";

  //Constructor
  public BaseSubOptionPanel()
  {
    GeneralPrompt = "SubOption.Prompt";
    GeneralTitle = "SubOption.Title";
  }

  public boolean setupUI(CustomCodePanelProxy panelProxy)
  {
    try
      {
         String tmp_install_type = (String) panelProxy.getVariable("$INSTALLER_TYPE$");

        // Rebuild the panel if the installer type changed since the last setup
        if( (doneInit) && (!install_type.equalsIgnoreCase(tmp_install_type))){
              // Dropping every child first keeps the rebuild from stacking a second copy of the
              // labels and checkboxes.
              removeAll();
              doneInit=false;
        }


        if (!doneInit)
          {
            install_type = tmp_install_type;
            String choiceString = null;
            String loc = (String) panelProxy.getVariable("$INSTALLER_LOCALE$");
            // Japanese and Korean text wraps at any character instead of at whitespace. A null
            // locale throws here before doneInit is set, and the catch below swallows it.
            boolean DoWordWrap = !(loc.equalsIgnoreCase("ja") || loc.equalsIgnoreCase("ko"));

            // Set the title of the panel
            sTitle = customCodePanelProxy.getValue(GeneralTitle);
            if ((sTitle == null) || sTitle.equals(""))
              sTitle = "Macromedia Custom Panel";

            // Ensure that we only initialize once
            doneInit = true;
            gb = new GridBagLayout();
            c = new GridBagConstraints();
            c.anchor = GridBagConstraints.WEST;
            c.fill = GridBagConstraints.BOTH;
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.gridy = 0;
            middlePanel = new JPanel(gb);
            middlePanel.setBackground(Color.white);

            this.setLayout(new BorderLayout());


            // Create and add the top label
            choiceString = panelProxy.substitute(getValue(GeneralPrompt, "Installable sub-components:"));
            topLabel = getTextArea(choiceString, 34, ZeroGFontMatrix.regularFont12);
            this.add(topLabel, BorderLayout.NORTH);
            this.add(middlePanel, BorderLayout.CENTER);

            // Subclasses add their rows here, after middlePanel exists and c starts at gridy 0.
            AddSubOptions();

            // The border colour is RGB 103,101,98, converted to HSB and back.
            hsbvals = Color.RGBtoHSB(103, 101, 98, null);
            EmptyBorder emptyB = new EmptyBorder(1, 1, 0, 0);
            LineBorder lineB = new LineBorder(Color.getHSBColor(hsbvals[0], hsbvals[1], hsbvals[2]));
            CompoundBorder compoundBorder = new CompoundBorder(emptyB, lineB);

            bottomLabel = new JTextArea(customCodePanelProxy.getValue(sMouseOver));
            bottomLabel.setBackground(Color.white);
            bottomLabel.setFont(ZeroGFontMatrix.regularFont12);
            bottomLabel.setLineWrap(true);   // wrap rather than expand
            bottomLabel.setWrapStyleWord(DoWordWrap); // wrap at existing whitespace
            bottomLabel.setEditable(false); // make it non-editable so the user can't alter it
            // The area is disabled so it takes no input, and its disabled text colour is set to
            // black so it still reads as normal text.
            bottomLabel.setEnabled(false);
            bottomLabel.setDisabledTextColor(Color.black);

            // Without scroll bars, text longer than DefaultHeight (75 in CFMXSubOptionPanel) is
            // clipped.
            bottomScroller = new JScrollPane(bottomLabel, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            bottomScroller.setBackground(Color.white);
            bottomScroller.setBorder(new CompoundBorder(compoundBorder, new EmptyBorder(4, 3, 4, 4)));
            bottomScroller.setPreferredSize(new Dimension(170, DefaultHeight));
            c.insets = new Insets(0, 10, 0, 0);
            c.anchor = GridBagConstraints.NORTHWEST;
            c.weightx = 1.0;
            c.weighty = 1.0;
            this.add(bottomScroller, BorderLayout.SOUTH);

          }
      }
    catch (Exception e)
      {
        // Only the message is printed and setupUI still returns true, so a failure leaves the
        // panel partly built.
        IASys.out.print(e.getMessage());
      }

    return true;
  }

  /**
   * Subclasses override this to map a hovered checkbox to its description text.
   */
  public String GetHoverResourceString(JCheckBox checkBox)
  {
    return "implement GetHoverResourceString in the sub class";
  }

  public void AddSubOptions()
  {

  }

  /**
   * Each checkbox gets this panel as its mouse listener so hovering updates bottomLabel. After
   * adding, gridy moves down one row.
   */
  public JCheckBox AddOption(String CheckboxLookup, String InformationalLookup, boolean IsCheckboxChecked)
    {
    c.gridx = 0;

    JCheckBox checkBox = getCheckBox(CheckboxLookup, "", IsCheckboxChecked);
    checkBox.addMouseListener(this);
    c.insets = new Insets(0, 0, 0, 0);
    c.weighty = 0.0;
    c.weightx = 1.0;
    c.anchor = GridBagConstraints.WEST;
    middlePanel.add(checkBox, c);

    c.gridy++;
    return checkBox;
  }

  /**
   * gridy is bumped both before and after the label, so it sits on its own row. Grid rows with no
   * component take no space.
   */
  public void AddLabel(boolean isCFComponent){
        String loc = (String) customCodePanelProxy.getVariable("$INSTALLER_LOCALE$");
        boolean DoWordWrap = !(loc.equalsIgnoreCase("ja") || loc.equalsIgnoreCase("ko"));

        c.gridy++;
        c.gridx = 0;
        c.insets = new Insets(0, 10, 0, 0);
        c.anchor = GridBagConstraints.EAST;
        if (isCFComponent){
                //Attach label for CF
                String prompt = customCodePanelProxy.substitute(customCodePanelProxy.getValue(sCFLabel));

                subCfLabel = getTextArea(prompt, 32, ZeroGFontMatrix.font14);
                subCfLabel.setBackground(Color.white);
                subCfLabel.setLineWrap(true);   // wrap rather than expand
                subCfLabel.setWrapStyleWord(DoWordWrap); // wrap at existing whitespace
                subCfLabel.setEditable(false); // make it non-editable so the user can't alter it
                subCfLabel.setEnabled(true);
                middlePanel.add(subCfLabel, c);
        }else{
                //Attach Label for Adobe
                String prompt = customCodePanelProxy.substitute(customCodePanelProxy.getValue(sAdobeLabel));

                subAdobeLabel = getTextArea(prompt, 32, ZeroGFontMatrix.font14);
                subAdobeLabel.setBackground(Color.white);
                subAdobeLabel.setLineWrap(true);   // wrap rather than expand
                subAdobeLabel.setWrapStyleWord(DoWordWrap); // wrap at existing whitespace
                subAdobeLabel.setEditable(false); // make it non-editable so the user can't alter it
                subAdobeLabel.setEnabled(true);
                middlePanel.add(subAdobeLabel, c);
        }

        c.gridy++;

  }

  /**
   * A null checkbox, meaning an option that was not shown, still writes "false", so the variable
   * is always set.
   */
  protected void SetVariable(String VariableName, JCheckBox checkBox)
  {
    String sSetValue = sFalse;
    if (checkBox != null)
      sSetValue = GetTrueFalseString(checkBox.isSelected());
    customCodePanelProxy.setVariable(VariableName, sSetValue);
  }

  /**
   * Variables are written before leaving, and the panel never blocks Next.
   */
  public boolean okToContinue()
  {
    CheckVariables();
    return true;
  }

  public void CheckVariables()
  {

  }

  public String GetTrueFalseString(boolean aBoolean)
  {
    if (aBoolean)
      {
        return sTrue;
      }
    else
      {
        return sFalse;
      }
  }

  /**
   * Invoked when the mouse enters a component.
   */
  public void mouseEntered(MouseEvent e)
  {
    Component tmp = e.getComponent();
    if (tmp instanceof JCheckBox)
      {
        lastEntered = (JCheckBox) tmp;
        // The description is looked up again on every entry, so it tracks the box's current
        // enabled state.
        bottomLabel.setText(GetHoverResourceString(lastEntered));
      }
    else
      {
        // Any component other than a checkbox restores the default prompt.
        bottomLabel.setText(customCodePanelProxy.getValue(sMouseOver));
      }
  }

  /**
   * Invoked when the mouse exits a component.
   */
  public void mouseExited(MouseEvent e)
  {
    // Leaving any component, checkbox or not, puts the default prompt back.
    bottomLabel.setText(customCodePanelProxy.getValue(sMouseOver));
  }

  /**
   * Invoked when a mouse button has been released on a component.
   */
  public void mouseReleased(MouseEvent e)
  {
  }

  /**
   * Invoked when a mouse button has been pressed on a component.
   */
  public void mousePressed(MouseEvent e)
  {
  }

  /**
   * Invoked when the mouse button has been clicked (pressed and released) on a component.
   */
  public void mouseClicked(MouseEvent e)
  {
  }
}
