/*
 * Runs the licensing console step. It builds a list of install kinds and lets the user pick one.
 * For the first entry on a build whose $INSTALLER_BRAND$ matches the compared brand, it asks for a
 * serial number, checks it with CFMXInstallSupport and, for upgrade serials, asks for a previous
 * serial that must pair with it. executeConsoleAction repeats the whole question until the input
 * is accepted. It then writes the serial, previous serial, trial serial, advanced flag, license
 * mode and updater type into installer variables. getValue supplies every displayed string, and
 * getTitle supplies the step title.
 */
package com.lanvadex.ia.console;

import coldfusion.license.CFMXInstallSupport;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;

import java.util.Vector;

public class SerialNumberConsole extends CustomCodeConsoleAction 
{
    /**
     * Fetched on the first executeConsoleAction call, guarded by doneInit, and reused on later
     * visits.
     */
    protected ConsoleUtils    consoleutils = null;
    String sPrompt = "SerialNumber.Prompt";
    String sTitle = "SerialNumber.Title";
    String sTrialEdition = "SerialNumber.TrialEdition";
    String sDeveloperEdition = "SerialNumber.DeveloperEdition";
    String sUpdaterEdition = "SerialNumber.Updater";
    String sNewInstaller = "SerialNumber.NewInstaller";
    String sSerialNumberPrompt = "SerialNumber.ConsoleSerialNumberPrompt";
    String sPreviousNumberPrompt = "SerialNumber.ConsolePreviousSerialNumberPrompt";
    String sChoice = "SerialNumber.ConsoleChoice";
    String sDefault = "SerialNumber.Default";
    String sErrorTitle = "SerialNumber.ErrorTitle";
    String sInvalidSerialNumber = "SerialNumber.InvalidSerialNumber";
    String sInvalidUpgradeSerialNumber = "SerialNumber.InvalidUpgradeSerialNumber";
    String sEnterToContinue = "SerialNumber.EnterToContinue";
    String sStandardInstall = "SerialNumber.StandardUpgrade";
    
    boolean doneInit = false;
    boolean bCurrentCFInstalled = false;

    public SerialNumberConsole()
    {
    }

    /**
     * Uses the looked-up resource value unless it is null or empty, in which case it uses the
     * default, and substitutes variables in whichever string was chosen; for example, a missing
     * key with default "Serial Number" returns "Serial Number".
     */
    public String getValue(String aLookupName, String defaultString)
    {
        String tmpString = consoleProxy.getValue(aLookupName);
        if ((tmpString == null) || (tmpString.equals("")))
        {
          tmpString = defaultString;
        }
        tmpString = consoleProxy.substitute(tmpString);
        return tmpString;
    }

    public void executeConsoleAction() throws PreviousRequestException
    {
        // True when $INSTALLER_BRAND$ equals the brand string, ignoring case; only then are the
        // trial and developer entries and the serial prompt offered.
        String brand = cccp.getVariable("$INSTALLER_BRAND$").toString();
        boolean isMacromedia = brand.equalsIgnoreCase("Adobe");
        // True when $IS_SERVER_INSTALLER_ENABLED$ is "false" in any case; it feeds the edition
        // check applied after a serial is validated.
        boolean isJava = ((String)cccp.getVariable("$IS_SERVER_INSTALLER_ENABLED$")).equalsIgnoreCase("false");
        String isInstalled = (String)consoleProxy.getVariable("$PREV_CURRENT_CF_DETECTION$");
        bCurrentCFInstalled = isInstalled.equalsIgnoreCase("true");
        String PrevSerialNumber = "";
        String SerialNumber = "";
        String isAdvanced = "true";
        boolean isTrial = false;
        int choice = -1;

        if ( !doneInit )
        {
            doneInit = true;
            consoleutils = (ConsoleUtils)consoleProxy.getService(ConsoleUtils.class);
        }

        String sPromptString = getValue( sPrompt, "What kind of ColdFusion MX do you want to install?" );
        boolean canContinue = false;
        boolean askSerial = true;

        // Stored serial values are resolved through substitution and offered as defaults in the
        // prompts.
        Object tmpObj = consoleProxy.getVariable("$PREV_SERIAL_NUMBER$");
        if (tmpObj != null)
          PrevSerialNumber = consoleProxy.substitute(tmpObj.toString());

        tmpObj = consoleProxy.getVariable("$SERIAL_NUMBER$");
        if (tmpObj != null)
          SerialNumber = consoleProxy.substitute(tmpObj.toString());

        String holder = "";

        CFMXInstallSupport prevSerial = null;
        CFMXInstallSupport newSerial = null;

        // A stored mode of full, trial or developer preselects index 0, 1 or 2; any other value or
        // no value leaves -1, which becomes 0 before the list is shown.
        tmpObj = consoleProxy.getVariable("$LICENSE_MODE$");
        if (tmpObj != null)
        {
          if(tmpObj.toString().equals("full"))
            choice = 0;
          else if(tmpObj.toString().equals("trial"))
            choice = 1;
          else if(tmpObj.toString().equals("developer"))
            choice = 2;
        }

        // One entry on builds without the brand, three with it.
        Vector choiceList = new Vector(0);
        choiceList.add(getValue( sNewInstaller, "Full Installer" ));
        if (isMacromedia)
        {
          choiceList.add(getValue( sTrialEdition, "Trial" ));
          choiceList.add(getValue( sDeveloperEdition, "" ));
        }
        if (choice == -1)
          choice = 0;

        while (!canContinue)
        {
            consoleutils.wprintlnWithBreaks(sPromptString);
            IASys.out.println();
            // The list returns a zero-based index that is shifted up by one, so the first entry
            // becomes 1, the second 2 and the third 3, and the closing switch maps these to full,
            // trial and default developer.
            choice = consoleutils.createChoiceListAndGetValue( getValue( sChoice, "Installation Choice" ), choiceList, choice );
            canContinue = true;
            choice++;
            if ((choice == 1) && (isMacromedia))
            {
                IASys.out.println();
                // Without a stored serial the plain prompt is shown; otherwise the stored value
                // appears as the default, and a null or empty reply keeps it.
                if (SerialNumber.equals(""))
                  SerialNumber = consoleutils.promptAndGetValue( getValue( sSerialNumberPrompt, "Serial Number" ), false);
                else
                {
                  holder = SerialNumber;
                  SerialNumber = consoleutils.promptAndGetValue(getValue( sSerialNumberPrompt, "Serial Number" ) + " (" + getValue( sDefault, "DEFAULT" ) + ": " + SerialNumber + ")", false );
                  if ((SerialNumber == null) || (SerialNumber.equals("")))
                    SerialNumber = holder;
                }

                //Strip out any surrounding white space
                SerialNumber = SerialNumber.trim();

                // A SunOS host narrows which valid serials are accepted below.
                boolean isSolaris2 = System.getProperty("os.name").equalsIgnoreCase("SunOS");
                boolean inValid = false;
                boolean isLinux64 = (System.getProperty("os.arch").indexOf("64")!=-1) && 
                                    (System.getProperty("os.name").equalsIgnoreCase("Linux"));

                // Serials shorter than four characters are not parsed, and the null result is
                // rejected by the next check; isTrial changes only here, so it reflects the last
                // serial of four or more characters.
                if (SerialNumber.length()>=4) 
                {
                  newSerial = new CFMXInstallSupport(SerialNumber);
                  isTrial = newSerial.isTrial();
                }
                else
                {
                  newSerial = null;
                }
                
                // A serial must construct, report isValid and report isCFCurrentVer; otherwise it
                // is cleared, the user presses Enter, and the loop repeats.
                if ((newSerial == null) || (!newSerial.isValid()) || !newSerial.isCFCurrentVer() )
                {
                  //Invalid serial number
                  canContinue = false;
                  inValid = true;
                  SerialNumber = "";
                  IASys.out.println();

                  consoleutils.enterToContinue( getValue(sInvalidSerialNumber, "Invalid Serial Number") + " (" + getValue(sEnterToContinue, "Press ENTER to continue") + ")");
                }
                else if ( ( (!isSolaris2) && (!isJava) ) || (inValid) || (newSerial.getEdition().equals("enterprise") ))
                {
                  //Set advanced installation
                  if (!newSerial.getEdition().equals("enterprise"))
                    isAdvanced = "false";
                  else
                    isAdvanced = "true";

                  // This branch is reached when the host is not SunOS and isJava is false, or when
                  // the edition is "enterprise"; isAdvanced is "true" only for the enterprise
                  // edition, and upgrade serials additionally need a previous serial.
                  if (newSerial.isUpgrade())
                  {
                    IASys.out.println();
					// Follows the same default-and-keep pattern as the serial prompt; the trim
					// applies only when a stored value existed.
					if (PrevSerialNumber.equals(""))
                      PrevSerialNumber = consoleutils.promptAndGetValue( getValue( sPreviousNumberPrompt, "Previous Serial Number" ), false );
                    else
                    {
                      holder = PrevSerialNumber;
                      PrevSerialNumber = consoleutils.promptAndGetValue( getValue( sPreviousNumberPrompt, "Previous Serial Number") + " (" + getValue( sDefault, "DEFAULT" ) + ": " + PrevSerialNumber + ")", false );
                      if ((PrevSerialNumber == null) || (PrevSerialNumber.equals("")))
                        PrevSerialNumber = holder;
                      PrevSerialNumber = PrevSerialNumber.trim();
                    }

	                // Parsed only when it is at least four characters long.
	                if (PrevSerialNumber.length()>=4)
                      prevSerial = new CFMXInstallSupport(PrevSerialNumber);

                    // If the pair fails isValidKeyPair, the previous serial is cleared and the
                    // loop repeats, while SerialNumber is kept and reappears as the default on the
                    // retry.
                    if ((prevSerial == null) || 
                        (!CFMXInstallSupport.isValidKeyPair(prevSerial, newSerial)))
                    {
                      canContinue = false;
					  PrevSerialNumber = "";               
                      consoleutils.enterToContinue(getValue(sInvalidUpgradeSerialNumber, "Invalid Previous Serial Number") + " (" + getValue(sEnterToContinue, "Press ENTER to continue") + ")");
                    }
                  }
                  else
                  {
                    // Non-upgrade serials leave the previous serial empty.
                    PrevSerialNumber = "";
                  }
                }
                else
                {
                  //Invalid serial number
                  canContinue = false;
                  // A valid serial that is not enterprise, on SunOS or with isJava true, is
                  // rejected the same way as an invalid one.
                  inValid = true;
                  SerialNumber = "";
                  IASys.out.println();
                  consoleutils.enterToContinue(getValue(sInvalidSerialNumber, "Invalid Serial Number") + " (" + getValue(sEnterToContinue, "Press ENTER to continue") + ")");
                }
            }
            else
            {
              // Trial, developer, and the single entry on unbranded builds need no serial, so both
              // values are cleared and the choice is accepted at once.
              PrevSerialNumber = "";
              SerialNumber = "";
              canContinue = true;
            }

            if (!canContinue)
            {
              // Undoes the shift so the same entry is preselected on the retry.
              choice--;
              IASys.out.println();
              IASys.out.println();
            }
        }
        
        boolean isEnterprise;
        // isAdvanced stays "true" unless an accepted non-enterprise serial set it to "false", and
        // only that case sets $ALLOW_APIM$.
        isEnterprise = Boolean.parseBoolean(isAdvanced);
        if (!isEnterprise)
         	consoleProxy.setVariable("$ALLOW_APIM$", "true");
        
        // Non-Adobe builds use the pre-seeded serial number
        if (!isMacromedia)
          SerialNumber = cccp.getVariable("$PRE_SEEDED_SERIAL$").toString();
        
        consoleProxy.setVariable("$IS_ADVANCED_INSTALLER$", isAdvanced);
        consoleProxy.setVariable("$PREV_SERIAL_NUMBER$", PrevSerialNumber);
        consoleProxy.setVariable("$SERIAL_NUMBER$", SerialNumber);
        // Cleared first, then filled with the serial when the last parsed serial reported isTrial.
        consoleProxy.setVariable("$TRIAL_SERIAL_NUMBER$", "");
        //Set trial serial number if necessary
        if (isTrial)
          consoleProxy.setVariable("$TRIAL_SERIAL_NUMBER$", SerialNumber);

        consoleProxy.setVariable("$UPDATER_TYPE$", "0");

        // Example: picking the second entry returns 1, which is shifted to 2 and stored as
        // "trial"; on an unbranded build the single entry becomes 1 and is stored as "full".
        switch (choice) 
        {
          case 0: //Upgrade
            consoleProxy.setVariable("$LICENSE_MODE$", "updater");
            consoleProxy.setVariable("$UPDATER_TYPE$", "1");
            //this should also indicate advanced
            consoleProxy.setVariable("$IS_ADVANCED_INSTALLER$", "true");
            break;
          case 1: //full
            consoleProxy.setVariable("$LICENSE_MODE$", "full");
            break;
          case 2: //trial
            consoleProxy.setVariable("$LICENSE_MODE$", "trial");
            break;
          // Overwrites the $SERIAL_NUMBER$ written above with the literal "Developer".
          default: //developer
            consoleProxy.setVariable("$LICENSE_MODE$", "developer");
            consoleProxy.setVariable("$SERIAL_NUMBER$", "Developer");
            break;
        }
    }

    /**
     * Falls back to "Licensing Version" when the title key has no value.
     */
    public String getTitle()
    {
        return getValue( sTitle, "Licensing Version" );
    }
}
