/*
 * Provides the shared base for custom installer panels. The first setupUI call puts a read-only,
 * wrapping prompt text in a scroll pane in the North region of a BorderLayout and disables the
 * installer's Next button. Later calls do nothing because doneInit is already set. Resource text
 * comes through the panel proxy, with a fallback default when it is null or empty. Helper methods
 * build white-backed check boxes, radio buttons and text areas and place components in GridBag
 * rows. Subclasses call setupUI first, add their own content, and override okToContinue to
 * validate input.
 */
package com.lanvadex.ia.panel;

import com.lanvadex.ia.util.ZeroGFontMatrix;
import com.zerog.awt.ZGStandardDialog;
import com.zerog.ia.api.pub.CustomCodePanel;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.GUIAccess;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Panel;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

public class BasePanel extends CustomCodePanel
{
    //set the prompt property key
    // This class pulls out the base stuff
    // all subclasses will need so we don't have to define it over and over again.

    //note that Generals are pulled out and shown in the scrollable part
    // Specifics are pulled out and shown in the permanent locations.
    String GeneralPrompt = "General.Base.Prompt";
    /**
     * Resource keys for the scrollable prompt and the title, read inside setupUI, so a subclass
     * must change them before that call for the change to show.
     */
    String GeneralTitle = "General.Base.Title";
    //note that these ints act as global defaults and can be overridden by the subclass.
    int DefaultHeight = 110;
    /**
     * Service handle fetched in setupUI and null until then.
     */
    GUIAccess gui = null;

    /**
     * Panel title, set once in setupUI and returned by getTitle.
     */
    String sTitle = "";
    /**
     * Set on the first setupUI call so later calls skip building the components again.
     */
    boolean doneInit = false;
    /**
     * Hue, saturation and brightness of the border colour, filled in setupUI.
     */
    float[] hsbvals;
    javax.swing.JTextArea topLabel = null;
    javax.swing.JScrollPane topScroller = null;

    // this looks up a value by lookup key and takes a default value if your look up returns null or ""
    public String getValue (String ALookup, String defaultValue)
    {
        String translation;
        // Treats null and the empty string alike: a missing key asked for with default "OK"
        // returns "OK".
        translation = customCodePanelProxy.getValue(ALookup);
        if ((translation == null) || (translation.equals("")))
        translation = defaultValue;
        return translation;
    }

    /**
     * Always returns true, whether this call built the UI or found it already built.
     */
    public boolean setupUI(CustomCodePanelProxy panelProxy)
    {
        if (!doneInit)
        {

            gui = (GUIAccess)panelProxy.getService(GUIAccess.class);
            // The Next button is disabled each time the panel is first built.
            gui.setNextButtonEnabled(false);

            // word wrap is turned off for Japanese and Korean
            String loc = (String) panelProxy.getVariable("$INSTALLER_LOCALE$");
            // For the ja and ko locales, wrapping by whole words is turned off, but lines still
            // wrap by character because line wrap is enabled below.
            boolean DoWordWrap = (!(loc.equalsIgnoreCase("ja") || loc.equalsIgnoreCase("ko")));
            // set up panel for first display
            doneInit = true;
            this.setLayout(new BorderLayout());


            // A null or empty title resource falls back to a built-in title string.
            sTitle = customCodePanelProxy.getValue(GeneralTitle);
            if ((sTitle == null) || (sTitle.equals("")))
            sTitle = "Macromedia Custom Panel";

            // The prompt resource goes through the proxy's substitute before display, so variable
            // references in the text are resolved.
            String prompt = panelProxy.substitute(panelProxy.getValue(GeneralPrompt));
            // The fixed RGB triple is converted to HSB and back through getHSBColor to colour the
            // line border. That border sits inside a 1-pixel top and left empty margin.
            hsbvals=Color.RGBtoHSB( 103, 101, 98, null);
            EmptyBorder emptyB = new EmptyBorder(1,1,0,0);
            LineBorder lineB = new LineBorder (Color.getHSBColor(hsbvals[0],hsbvals[1],hsbvals[2]));
            CompoundBorder compoundBorder = new CompoundBorder (emptyB, lineB);


            // A non-editable text area is used instead of a label so the prompt can wrap and
            // scroll. It stays enabled and uses a black disabled-text colour.
            topLabel = new JTextArea(prompt);
            topLabel.setBackground(Color.white);
            topLabel.setFont(ZeroGFontMatrix.regularFont12);
            topLabel.setLineWrap(true);
            topLabel.setWrapStyleWord(DoWordWrap);
            topLabel.setEditable(false);
            topLabel.setEnabled(true);
            topLabel.setDisabledTextColor (Color.black);
            // Vertical scrolling only, so long prompts wrap instead of widening the panel, and
            // tall ones scroll inside the fixed height.
            topScroller = new JScrollPane(topLabel,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        topScroller.setBackground(Color.white);
        topScroller.setBorder(new CompoundBorder(compoundBorder, new EmptyBorder(4,3,4,4)));
        // The preferred height comes from DefaultHeight, so a subclass changes the prompt area's
        // height by setting it before setupUI.
        topScroller.setPreferredSize(new Dimension(370, DefaultHeight));


            // The prompt takes the North region, which leaves Center for subclass content.
            this.add("North", topScroller);
        }

        return true;
    }

    /**
     * Uses default insets of 20 top, 10 left, 0 bottom and 5 right.
     */
    public void placeComponent (Component aComponent, int y, GridBagLayout gb, GridBagConstraints c, Panel panel, int width)
    {
        placeComponent (aComponent, y, gb, c, panel, width, new Insets(20, 10, 0, 5));
    }

    /**
     * Rewrites each placement field of the shared constraints before setConstraints, so values
     * from an earlier call do not carry over. weighty is the exception and keeps whatever it held.
     * The constraints only take effect if panel uses gb as its layout.
     */
    public void placeComponent (Component aComponent, int y, GridBagLayout gb, GridBagConstraints c, Panel panel, int width, Insets ins)
    {
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 1.0;
        c.gridx = 0;
        c.gridy = y;
        c.gridheight = 1;
        c.gridwidth = width;
        c.insets = ins;
        gb.setConstraints(aComponent, c);
        panel.add(aComponent);
    }

    /**
     * Places the component in a single column with the default insets.
     */
    public void placeComponent (Component aComponent, int y, GridBagLayout gb, GridBagConstraints c, Panel panel)
    {
        placeComponent (aComponent, y, gb, c, panel, 1);
    }

    /**
     * The label text follows the same fallback rule as getValue.
     */
    public JCheckBox getCheckBox (String sResource, String sDefault, boolean defaultState)
    {
        String sPrompt = customCodePanelProxy.getValue(sResource);
        if ((sPrompt == null) || (sPrompt.equals("")))
        sPrompt = sDefault;
        JCheckBox tmpReturn = new JCheckBox(sPrompt, defaultState);
        tmpReturn.setBackground(Color.white);
        tmpReturn.setFont(ZeroGFontMatrix.regularFont12);
        return tmpReturn;
    }


    public JRadioButton getRadioButton (String sResource, String sDefault, boolean defaultState, ButtonGroup bg)
    {
        String sPrompt = customCodePanelProxy.getValue(sResource);
        if ((sPrompt == null) || (sPrompt.equals("")))
        sPrompt = sDefault;
        JRadioButton tmpReturn = new JRadioButton(sPrompt, defaultState);
        tmpReturn.setBackground(Color.white);
        tmpReturn.setFont(ZeroGFontMatrix.regularFont12);
        // With a null group the button stays independent. Otherwise the group makes it mutually
        // exclusive with the other buttons in that group.
        if (bg != null)
        bg.add (tmpReturn);
        return tmpReturn;
    }


    /**
     * Builds a one-row area aWidth columns wide with the caller's font. Unlike the prompt area, it
     * sets no background and no disabled-text colour.
     */
    protected JTextArea getTextArea(String aString, int aWidth, Font aFont)
    {
        // word wrap is turned off for Japanese and Korean
        String loc = (String) customCodePanelProxy.getVariable("$INSTALLER_LOCALE$");
        boolean DoWordWrap = (!(loc.equalsIgnoreCase("ja") || loc.equalsIgnoreCase("ko")));

        JTextArea result = new JTextArea(aString, 1, aWidth);
        result.setLineWrap(true);
        result.setWrapStyleWord(DoWordWrap);
        result.setFont(aFont);
        result.setEditable(false);
        return result;
    }


    public void getOkWindow (String title, String message)
    {
        ZGStandardDialog zgDialog = new ZGStandardDialog(message, "");
        zgDialog.setTitle(title);
        zgDialog.setDefaultButtonLabel("OK");
        zgDialog.setModal(true);
        zgDialog.show();
        // show blocks until the modal dialog closes. Only a last-pressed value of 1 leads to
        // dispose.
        int sel = zgDialog.getLastButtonPressed();
        if (sel == 1)
        zgDialog.dispose();
    }



    /**
     * The base version accepts every input. Subclasses return false to keep the user on the panel.
     */
    public boolean okToContinue ()
    {
            // subclasses override this to validate their input

        return true;
    }

    public String getTitle ()
    {
    return sTitle;
    }


}
