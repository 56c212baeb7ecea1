/*
 * Builds and drives an installer panel where the user picks an install mode and, for one installer
 * brand, types a serial number plus a previous serial for upgrades. setupUI builds the Swing
 * widgets under a doneInit guard and re-checks any typed serial on every call. Listeners on the
 * mode radios, the trial/developer boxes and both text fields route into setSerialsEnabled, which
 * enables fields from the shared flags, and CheckSerialNumber, which recomputes those flags
 * through CFMXInstallSupport and swaps OK/cancel icons. okToContinue reads the same flags and
 * widgets to write installer variables such as $LICENSE_MODE$ and $SERIAL_NUMBER$ and to decide
 * whether the user may advance. The serial widgets stay null when the brand check fails, and
 * several methods branch on that.
 */
package com.lanvadex.ia.panel;

import coldfusion.license.CFMXInstallSupport;

import com.lanvadex.ia.util.ZeroGFontMatrix;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.IASys;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class SerialNumberPanel extends BasePanel implements ItemListener, KeyListener
{

    /**
     * Resource paths inside the installer; setupUI replaces each with the path of an extracted
     * file, because ImageIcon(String) loads from the file system. If extraction throws, the
     * remaining resource strings are left as they are.
     */
    String OKImagePath               = "com/lanvadex/ia/images/ok.gif";
    String CancelImagePath           = "com/lanvadex/ia/images/cancel.gif";
    String OKDisabledImagePath       = "com/lanvadex/ia/images/okdisabled.gif";
    String CancelDisabledImagePath   = "com/lanvadex/ia/images/canceldisabled.gif";

    /**
     * Result flags of the last serial check, shared by CheckSerialNumber, setSerialsEnabled and
     * okToContinue. SerialGood and PrevSerialGood drive the icons, and isUpgrade decides whether
     * the previous-serial field is shown and can be enabled.
     */
    boolean SerialGood              = false;
    boolean PrevSerialGood          = false;
    boolean isEnterprise            = false;
    boolean isUpgrade               = false;
    boolean isTrial                 = false;
    /**
     * Keys for localized text, resolved through the panel proxy or getValue rather than shown
     * directly.
     */
    String sTrialVersion            = "SerialNumber.TrialVersion";
    String sDeveloperVersion        = "SerialNumber.DeveloperVersion";
    String sUpdaterEdition          = "SerialNumber.Updater";
    String sNewInstaller            = "SerialNumber.NewInstaller";
    String sSerialNumberPrompt      = "SerialNumber.SerialNumberPrompt";
    String sPreviousNumberPrompt    = "SerialNumber.PreviousSerialNumberPrompt";

    String sErrorTitle              = "SerialNumber.ErrorTitle";
    String sInvalidSerialNumber     = "SerialNumber.InvalidSerialNumber";
    String sInvalidUpgradeSerialNumber = "SerialNumber.InvalidUpgradeSerialNumber";
    String sStandardInstall         = "SerialNumber.StandardUpgrade";

    /**
     * Shared layout and constraints; c is mutated for each component, so a value set for one
     * widget carries over to later ones until reassigned.
     */
    GridBagLayout gb;
    GridBagConstraints c;
    Panel bottomPanel;

    JRadioButton cbUpdater;
    JRadioButton cbNewInstall;
    JCheckBox cbTrial;
    JCheckBox cbDeveloper;

    Label lblSerialNumber;
    JLabel lblSerialImage;
    JTextField edSerialNumber;

    Label lblPrevSerialNumber;
    JLabel lblPrevSerialImage;
    JTextField edPrevSerialNumber;

    boolean bSkipNext = false; // stops an infinite loop when the trial or developer buttons are pressed
    boolean bCurrentCFInstalled = false;

    /**
     * When false, the new-install and updater radios are hidden; new install then stays selected,
     * which setSerialsEnabled requires before it enables the serial field.
     */
    boolean bAllowUpdater = false;

    public SerialNumberPanel()
    {
        super();

        GeneralPrompt       = "SerialNumber.Prompt";
        GeneralTitle        = "SerialNumber.Title";
        DefaultHeight       = 80;
    }

    public boolean setupUI( CustomCodePanelProxy panelProxy ) {
        // Both variables must already be set, since a null from getVariable throws here. They are
        // re-read on every call, while widget construction below runs only when doneInit is false.
        String brand = panelProxy.getVariable("$INSTALLER_BRAND$").toString();
        boolean isMacromedia = brand.equalsIgnoreCase("Adobe");
        String isInstalled   = (String) panelProxy.getVariable("$PREV_CURRENT_CF_DETECTION$");
        bCurrentCFInstalled  = (isInstalled.equalsIgnoreCase("true") );

        if ( !doneInit ) {
            super.setupUI( panelProxy );

            // Each image is extracted to a file and its field overwritten with that file's path,
            // which the ImageIcon constructors below then load.
            try{
                URL tmpURL = panelProxy.getResource(OKImagePath);
                OKImagePath = panelProxy.saveURLContentToFile(tmpURL).getPath();

                tmpURL = panelProxy.getResource(OKDisabledImagePath);
                OKDisabledImagePath = panelProxy.saveURLContentToFile(tmpURL).getPath();

                tmpURL = panelProxy.getResource(CancelImagePath);
                CancelImagePath = panelProxy.saveURLContentToFile(tmpURL).getPath();

                tmpURL = panelProxy.getResource( CancelDisabledImagePath );
                CancelDisabledImagePath = panelProxy.saveURLContentToFile(tmpURL).getPath();
            }
            catch(IOException ex) {
            }

            gb = new GridBagLayout();                                                   // setup the gridbag layout
            c = new GridBagConstraints();
            Insets ins = new Insets(10,5,10,5);
            c.weighty = 0;

            // White panel added to the centre of the base panel; every widget of this panel is
            // placed inside it.
            bottomPanel = new Panel(gb);
            bottomPanel.setBackground(Color.white);

            add("Center", bottomPanel);

            //   Install Options Checkboxes
            // -----------------------------------------------------------------------
            ButtonGroup cbg = new ButtonGroup();
            // Preselected and paired with cbUpdater in cbg; it is disabled, so the user cannot
            // change the mode through it, and its selected state is what lets setSerialsEnabled
            // enable the serial field.
            cbNewInstall = getRadioButton(sNewInstaller, "Install new version of ColdFusion MX", true, cbg);
            placeComponent( cbNewInstall, 0, gb, c, bottomPanel, 2, ins );
            cbNewInstall.setEnabled(false);

            // With the radio hidden, a blank label keeps the first layout slot occupied so the
            // serial rows below do not move up.
            if ( !bAllowUpdater ) {
                cbNewInstall.setVisible(false);
                // placed a dummy label here to keep it pretty
                JLabel dummyLabel = new JLabel(" "); // this way it is blank
                placeComponent( dummyLabel, 0, gb, c, bottomPanel, 2, ins );
            }

            //  Serial Number Fields
            // -----------------------------------------------------------------------
            if ( isMacromedia ) {
                // Only the matching brand gets the serial labels, fields, icons and
                // trial/developer boxes; otherwise they stay null. Rows: serial at gridy 1,
                // previous serial at 2, check boxes at 3, with label, field and icon in columns 0,
                // 1 and 2.
                c.gridheight = 1;
                c.gridwidth = 1;

                String prompt = panelProxy.substitute(panelProxy.getValue(sSerialNumberPrompt));
                lblSerialNumber = new Label(prompt);
                lblSerialNumber.setFont(ZeroGFontMatrix.boldFont12);
                lblSerialNumber.setEnabled(false);

                c.anchor      = GridBagConstraints.EAST;
                c.fill        = GridBagConstraints.BOTH;
                c.weightx     = 0;
                c.gridx       = 0;
                c.gridy       = 1;
                c.insets      = new Insets(5,5,0,5);
                gb.setConstraints(lblSerialNumber,c);
                bottomPanel.add(lblSerialNumber);

                // Starts with the cancel icon; CheckSerialNumber swaps to OK icons only when
                // SerialGood changes, and the disabled variant shows while the label is disabled.
                lblSerialImage = new JLabel( new ImageIcon(CancelImagePath));
                lblSerialImage.setDisabledIcon(new ImageIcon(CancelDisabledImagePath));

                c.gridx       = 2;
                c.insets      = new Insets(5,0,0,0);
                gb.setConstraints(lblSerialImage,c);
                bottomPanel.add(lblSerialImage);

                prompt = panelProxy.substitute(panelProxy.getValue(sPreviousNumberPrompt));
                lblPrevSerialNumber = new Label(prompt);
                lblPrevSerialNumber.setFont(ZeroGFontMatrix.boldFont12);
                lblPrevSerialNumber.setEnabled(false);

                c.gridx       = 0;
                c.gridy       = 2;
                c.insets      = new Insets(10,5,0,5);
                gb.setConstraints(lblPrevSerialNumber,c);
                bottomPanel.add(lblPrevSerialNumber);

                lblPrevSerialImage = new JLabel( new ImageIcon(CancelImagePath));
                lblPrevSerialImage.setDisabledIcon(new ImageIcon(CancelDisabledImagePath));
                // Hidden until a serial reports isUpgrade, since setSerialsEnabled ties its
                // visibility to that flag.
                lblPrevSerialImage.setVisible(false);
                c.gridx       = 2;
                c.insets      = new Insets(10,0,0,0);
                gb.setConstraints(lblPrevSerialImage,c);
                bottomPanel.add(lblPrevSerialImage);

                edSerialNumber = new JTextField();
                edSerialNumber.setMargin(new Insets(2,3,2,3));
                edSerialNumber.setBackground(Color.lightGray);

                c.anchor      = GridBagConstraints.WEST;
                c.weightx     = 0;
                c.gridx       = 1;
                c.gridy       = 1;
                c.insets      = new Insets(5,0,0,5);
                gb.setConstraints(edSerialNumber,c);
                bottomPanel.add(edSerialNumber);

                edPrevSerialNumber = new JTextField();
                edPrevSerialNumber.setMargin(new Insets(2,3,2,3));
                edPrevSerialNumber.setEnabled(false);
                edPrevSerialNumber.setBackground(Color.lightGray);

                c.gridy       = 2;
                c.insets      = new Insets(10,0,0,5);
                gb.setConstraints(edPrevSerialNumber,c);
                bottomPanel.add(edPrevSerialNumber);


                // Nested panels push the two check boxes to the right edge of a three-column cell
                // and stack them vertically.
                JPanel AlignPanel = new JPanel(new BorderLayout());
                AlignPanel.setBackground(Color.white);

                c.gridy       = 3;
                c.gridx       = 0;
                c.gridwidth   = 3;
                c.anchor      = GridBagConstraints.EAST;
                c.insets      = new Insets(5,10,0,100);

                bottomPanel.add(AlignPanel, c);

                JPanel SecondAlignPanel = new JPanel(new GridLayout(2,1));
                AlignPanel.add(SecondAlignPanel, BorderLayout.EAST);

                // Both start disabled; setSerialsEnabled enables them while new install is
                // selected.
                cbTrial = getCheckBox(sTrialVersion, "I want a Trial version", false );
                cbTrial.setEnabled(false);
                SecondAlignPanel.add(cbTrial);

                cbDeveloper= getCheckBox(sDeveloperVersion, "I want a Developer version", false );
                cbDeveloper.setEnabled(false);
                SecondAlignPanel.add(cbDeveloper);
            }

            // Shares cbg with cbNewInstall, so selecting one clears the other; okToContinue tests
            // it before any other mode.
            cbUpdater= getRadioButton(sUpdaterEdition, "Update ColdFusion MX 6.0 to 6.1", false, cbg);
            cbUpdater.setEnabled(false);

            if ( !bAllowUpdater ) {
                cbUpdater.setVisible(false);
            }

            placeComponent( cbUpdater, 4, gb, c, bottomPanel, 2, ins );


            // The listeners reference the brand-only widgets, so they are attached only when those
            // exist.
            if ( isMacromedia ) {
                AddListeners();
            }

            if ( File.separatorChar == '/' && isMacromedia ) {
            }
        }  // doneInit

        if ( File.separatorChar == '/' && isMacromedia && !bCurrentCFInstalled) {
        }

        // the serial number field only exists for the Adobe brand
        if ( edSerialNumber != null ) {
            // Re-validates a serial already typed, so returning to the panel restores the flags
            // and $ALLOW_APIM$ before the fields are re-enabled. Fewer than four trimmed
            // characters leaves the flags unchanged.
            String tmpSerial = edSerialNumber.getText().trim();
            if (tmpSerial.length() >= 4) {
                CFMXInstallSupport SerialNumber = new CFMXInstallSupport(tmpSerial);
                SerialGood  = SerialNumber.isCFCurrentVer();
                isEnterprise = SerialNumber.isEnterprise();
                isUpgrade    = SerialNumber.isUpgrade();
                isTrial = SerialNumber.isTrial();

                if ( isEnterprise || isTrial ) {
                    customCodePanelProxy.setVariable("$ALLOW_APIM$", "true");
                }

            }
        }
        // Runs for every brand; it does nothing when the trial box was never built.
        setSerialsEnabled();

        return true;
    }

    /**
     * Derives the enabled state of both serial rows and the trial/developer boxes from the mode
     * selection and the current flags, then moves focus to the first blank enabled field.
     */
    private void setSerialsEnabled() {
       if ( cbTrial != null ) {
            // Example: new install selected with neither box ticked gives true and enables the
            // serial field; if SerialGood and isUpgrade are also true, the previous-serial field
            // enables too. Ticking Trial makes both false and grey.
            boolean doSetEnabled = cbNewInstall.isSelected() && !cbTrial.isSelected() && !cbDeveloper.isSelected();

            ImageIcon tmpIcon = null;

            lblSerialNumber.setEnabled(doSetEnabled);
            edSerialNumber.setEnabled(doSetEnabled);
            lblSerialImage.setEnabled(doSetEnabled);

            if ( doSetEnabled ) {
                edSerialNumber.setBackground(Color.white);
            } else {
                edSerialNumber.setBackground(Color.lightGray);
            }

            doSetEnabled = doSetEnabled && SerialGood && isUpgrade;

            lblPrevSerialNumber.setEnabled(doSetEnabled);
            edPrevSerialNumber.setEnabled(doSetEnabled);
            lblPrevSerialImage.setEnabled(doSetEnabled);
            // The previous-serial icon shows for any upgrade serial, even while its field is
            // disabled.
            lblPrevSerialImage.setVisible( isUpgrade );

            if ( doSetEnabled ) {
                edPrevSerialNumber.setBackground(Color.white);
            } else {
                edPrevSerialNumber.setBackground(Color.lightGray);
            }


            cbTrial.setEnabled( cbNewInstall.isSelected() );
            cbDeveloper.setEnabled( cbNewInstall.isSelected() );

            // Focus goes to the serial field before the previous-serial field, and only to one
            // that is enabled and still blank.
            if ( edSerialNumber.isEnabled() && edSerialNumber.getText().trim().equals("") ) {
                edSerialNumber.grabFocus();
            } else if ( edPrevSerialNumber.isEnabled() && edPrevSerialNumber.getText().trim().equals("") ) {
                edPrevSerialNumber.grabFocus();
            }
        }

    }

    /**
     * Fires for both mode radios; the trial and developer boxes have their own listeners.
     */
    public void itemStateChanged(ItemEvent e) {
        setSerialsEnabled();
    }

    public void keyTyped( KeyEvent e ) {
    }

    public void keyPressed( KeyEvent e ) {
    }

    /**
     * Every key release in either field re-validates, including keys that change no text.
     */
    public void keyReleased( KeyEvent e ) {
        CheckSerialNumber();
    }

    private void AddListeners() {

        cbUpdater.addItemListener(this);
        cbNewInstall.addItemListener(this);

        cbTrial.addItemListener(
                new ItemListener() {
                    public void itemStateChanged(ItemEvent e) {
                        // Unticking the other box fires its listener synchronously; with bSkipNext
                        // true that listener does nothing, so the fields are refreshed once, by
                        // the outer listener.
                        if ( bSkipNext == false ) {
                            bSkipNext = true;
                            cbDeveloper.setSelected( false );
                            bSkipNext = false;
                            setSerialsEnabled();
                        }
                    }
                }
        );

        cbDeveloper.addItemListener(
                new ItemListener() {
                    public void itemStateChanged(ItemEvent e) {
                        if ( bSkipNext == false ) {
                            bSkipNext = true;
                            cbTrial.setSelected( false );
                            bSkipNext = false;
                            setSerialsEnabled();
                        }
                    }
                }
        );

        edSerialNumber.addKeyListener(this);
        edPrevSerialNumber.addKeyListener(this);

    }

    /**
     * Recomputes the flags from the typed serials and refreshes an icon only when its flag flips;
     * the prior values are saved first so the comparison at the end can detect the change.
     */
    protected void CheckSerialNumber() {
        boolean OldSerialGood = SerialGood;
        boolean OldPrevSerialGood = PrevSerialGood;
        // Read as a string; when it equals "false", only enterprise serials are accepted further
        // down.
        boolean isJava = ((String) customCodePanelProxy.getVariable("$IS_SERVER_INSTALLER_ENABLED$")).equalsIgnoreCase("false");

        String tmpSerial = edSerialNumber.getText().trim();
        if (tmpSerial.length() >= 4) {
            CFMXInstallSupport SerialNumber = new CFMXInstallSupport(tmpSerial);

            SerialGood  = SerialNumber.isCFCurrentVer();
            isEnterprise = SerialNumber.isEnterprise();
            isUpgrade    = SerialNumber.isUpgrade();
            isTrial = SerialNumber.isTrial();

            // The previous serial is checked only for an upgrade serial, and only as a pair with
            // the current one; for a non-upgrade serial PrevSerialGood keeps its earlier value.
            if ( isUpgrade ) {
                String tmpPrevSerial = edPrevSerialNumber.getText().trim();
                if (tmpPrevSerial.length() >= 4) {
                    CFMXInstallSupport PrevSerialNumber = new CFMXInstallSupport(tmpPrevSerial);
                    PrevSerialGood  = CFMXInstallSupport.isValidKeyPair(PrevSerialNumber, SerialNumber);
                } else {
                    PrevSerialGood = false;
                }

            }

            if ( isEnterprise || isTrial ) {
                customCodePanelProxy.setVariable("$ALLOW_APIM$", "true");
            }

            // Example: with isJava true, a non-enterprise serial that reported SerialGood true
            // ends with both flags false, so the cancel icon and the invalid-serial message
            // follow.
            if ( isJava && !isEnterprise ) {
                SerialGood = false;
                PrevSerialGood = false;
            }

            // Re-applies enabling only when the previous-serial field's state disagrees with the
            // new flags: enabled though the serial is bad, or disabled though the serial is an
            // upgrade.
            if ((edPrevSerialNumber.isEnabled() && !SerialGood) || (!edPrevSerialNumber.isEnabled() && isUpgrade )) {
                setSerialsEnabled();

            }
        } else {
            // reset variables to defaults
            OldSerialGood = true;
            // Forcing both old values to true against new false values makes both icon comparisons
            // below differ, so each icon is reset to cancel.
            OldPrevSerialGood = true;
            SerialGood = false;
            PrevSerialGood = false;
            isUpgrade = false;

            setSerialsEnabled();
        }
        // Printed on every check to the installer's error stream.
        IASys.err.println("SerialGood: " + SerialGood + " PrevSerialGood: " + PrevSerialGood + " Enterprise: "+ isEnterprise + " Upgrade:" + isUpgrade + " IsJava: " + isJava);


        if ( OldSerialGood != SerialGood ) {
            if (SerialGood) {
                lblSerialImage.setIcon(new ImageIcon(OKImagePath));
                lblSerialImage.setDisabledIcon(new ImageIcon(OKDisabledImagePath));
            } else {
                lblSerialImage.setIcon(new ImageIcon(CancelImagePath));
                lblSerialImage.setDisabledIcon(new ImageIcon(CancelDisabledImagePath));
            }
        }

        if ( OldPrevSerialGood != PrevSerialGood ) {
            if (PrevSerialGood) {
                lblPrevSerialImage.setIcon(new ImageIcon(OKImagePath));
                lblPrevSerialImage.setDisabledIcon(new ImageIcon(OKDisabledImagePath));
            } else {
                lblPrevSerialImage.setIcon(new ImageIcon(CancelImagePath));
                lblPrevSerialImage.setDisabledIcon(new ImageIcon(CancelDisabledImagePath));
            }
        }
    }

    /**
     * Writes installer variables for the chosen mode and returns false only when typed serials
     * fail; branches are tried in order: updater, no serial widgets, trial, developer, typed
     * serial.
     */
    public boolean okToContinue() {
        boolean canContinue = true;
        String updaterType = "0";

        if ( cbUpdater.isSelected() ) {
            customCodePanelProxy.setVariable("$LICENSE_MODE$", "updater");
            customCodePanelProxy.setVariable("$IS_ADVANCED_INSTALLER$", "true");
            updaterType = "1";
        } else if ( cbTrial == null ) {
            customCodePanelProxy.setVariable("$IS_ADVANCED_INSTALLER$", "false");
            customCodePanelProxy.setVariable("$LICENSE_MODE$", "full");
            customCodePanelProxy.setVariable("$PREV_SERIAL_NUMBER$", "");
            customCodePanelProxy.setVariable("$SERIAL_NUMBER$", customCodePanelProxy.getVariable("$PRE_SEEDED_SERIAL$"));

        } else if ( cbTrial.isSelected() ) {
            customCodePanelProxy.setVariable("$IS_ADVANCED_INSTALLER$", "true");
            customCodePanelProxy.setVariable("$LICENSE_MODE$", "trial");
            customCodePanelProxy.setVariable("$PREV_SERIAL_NUMBER$", "");
            customCodePanelProxy.setVariable("$SERIAL_NUMBER$", "");
        } else if ( cbDeveloper.isSelected() ) {
            customCodePanelProxy.setVariable("$IS_ADVANCED_INSTALLER$", "true");
            customCodePanelProxy.setVariable("$LICENSE_MODE$", "developer");
            customCodePanelProxy.setVariable("$PREV_SERIAL_NUMBER$", "");
            customCodePanelProxy.setVariable("$SERIAL_NUMBER$", "Developer");
        } else {

            // Example: a good upgrade serial with the previous field enabled but blank gives
            // SerialGood true and PrevSerialGood false, so canContinue is false and the upgrade
            // message below is shown.
            canContinue = (SerialGood && (!edPrevSerialNumber.isEnabled() || (PrevSerialGood)));

            if ( canContinue ) {

                if ( isEnterprise ) {
                    customCodePanelProxy.setVariable("$IS_ADVANCED_INSTALLER$", "true");
                } else {
                    customCodePanelProxy.setVariable("$IS_ADVANCED_INSTALLER$", "false");
                }

                // A matched previous serial selects upgrade mode and records that serial;
                // otherwise full mode with a blank previous serial.
                if ( PrevSerialGood ) {
                    customCodePanelProxy.setVariable("$LICENSE_MODE$", "upgrade");
                    customCodePanelProxy.setVariable("$PREV_SERIAL_NUMBER$", edPrevSerialNumber.getText().trim());
                } else {
                    customCodePanelProxy.setVariable("$LICENSE_MODE$", "full");
                    customCodePanelProxy.setVariable("$PREV_SERIAL_NUMBER$", "");
                }

                String serialNumber =  edSerialNumber.getText().trim();
                customCodePanelProxy.setVariable("$SERIAL_NUMBER$", serialNumber);
                // Cleared before the isTrial check so an earlier value does not survive a
                // non-trial serial.
                customCodePanelProxy.setVariable("$TRIAL_SERIAL_NUMBER$", "");
                if ( isTrial ) {
                    customCodePanelProxy.setVariable("$TRIAL_SERIAL_NUMBER$", serialNumber);
                }
            }
        }

        // Written on every call; only the updater branch sets it to "1".
        customCodePanelProxy.setVariable("$UPDATER_TYPE$", updaterType);

        // canContinue can only be false after the typed-serial branch, where the serial widgets
        // exist. The message names the first failing enabled field and moves focus to it; the last
        // message covers every other case.
        if ( !canContinue )  {
            if ( edSerialNumber.isEnabled() && !SerialGood ) {

                getOkWindow(getValue(sErrorTitle,"Error"), getValue(sInvalidSerialNumber,"The serial number you entered is invalid"));
                edSerialNumber.grabFocus();
            }
            else if ( edPrevSerialNumber.isEnabled() && !PrevSerialGood ) {
                getOkWindow(getValue(sErrorTitle,"Error"), getValue(sInvalidUpgradeSerialNumber,"The previous ColdFusion serial number you entered is invalid"));
                edPrevSerialNumber.grabFocus();
            } else {
                getOkWindow(getValue(sErrorTitle,"Error"), getValue(sStandardInstall,"You have a previous version of ColdFusion installed.  You cannot install a new version of ColdFusion MX 6.1 Standard.  You must either either upgrade your current installation or install a Trial/Developer version of ColdFusion MX 6.1."));
            }

        }
        return canContinue;
    }

    private static boolean isMac64() {
        if ( System.getProperty("os.name").equalsIgnoreCase("Mac OS X") ) {
             String is_mac64 = (String) customCodePanelProxy.getVariable("$IS_MAC64$");
             return  is_mac64.equalsIgnoreCase("true");
        }
        return false;
    }

    private static boolean is64bit() {
        if ( System.getProperty("os.arch").indexOf("64") != -1 ) {
            return true;
        }
        return false;
    }
}
