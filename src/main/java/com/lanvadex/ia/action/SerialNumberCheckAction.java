/*
 * Works out the licence settings for the installer from a serial number and an optional previous
 * serial. It reads both from silent-install variables and writes $LICENSE_MODE$, $SERIAL_NUMBER$,
 * $PREV_SERIAL_NUMBER$, $IS_ADVANCED_INSTALLER$, $UPDATER_TYPE$ and related variables. Serials of
 * four or more characters are first decoded with CFMXInstallSupport. The branch is then chosen by
 * the updater flag, then the brand, then the silent licence mode, in that order. Only the last
 * branch can clear canContinue, and when it does, developer settings overwrite what was written.
 */
package com.lanvadex.ia.action;

import coldfusion.license.CFMXInstallSupport;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

public class SerialNumberCheckAction extends CustomCodeAction
{
  public void install(InstallerProxy ip)
  {

    String brand        = ip.substitute("$INSTALLER_BRAND$");
    // True only when the brand equals "Adobe", ignoring case; every other brand takes the branch
    // that ignores the serials.
    boolean isMacromedia = brand.equalsIgnoreCase("Adobe");
    String  isInstalled = ip.substitute("$PREV_CURRENT_CF_DETECTION$");
    boolean bCurrentCFInstalled = isInstalled.equalsIgnoreCase("true");
    // Both serials are trimmed, so surrounding spaces neither count toward the four-character
    // minimum nor reach the decoder.
    String PrevSerialNumber = ((String)ip.substitute("$SILENT_PREV_SERIAL_NUMBER$")).trim();
    String SerialNumber     = ((String)ip.substitute("$SILENT_SERIAL_NUMBER$")).trim();

    boolean isUpdater   = ip.substitute("$SILENT_UPDATER$").equalsIgnoreCase("true");
    String mode         = ip.substitute("$SILENT_LICENSE_MODE$");

    String updaterType = "0";
    String sEdition = "";

    boolean canContinue         = true;
    boolean SerialGood     = false;
    boolean PrevSerialGood = false;
    boolean isEnterprise   = false;
    boolean isStandard  = false;
    boolean isUpgrade   = false;
    boolean isTrial     = false;
    
    //let's figure out which kind of serial number we have
    //and decide if progress or not

    if (SerialNumber.length() >= 4)
    {
      // Shorter serials skip decoding and leave SerialGood, isEnterprise and isTrial false, so the
      // serial-rule branch rejects them and falls back to developer mode.
      CFMXInstallSupport newSerial = new CFMXInstallSupport(SerialNumber);
      SerialGood   = newSerial.isCFCurrentVer();
      isEnterprise = newSerial.isEnterprise();
      isTrial      = newSerial.isTrial();

		//check for standard in edition string
		sEdition = newSerial.getEdition();
		isStandard = sEdition.equalsIgnoreCase("standard");
		
      if (SerialGood)
      {
        // Only an upgrade serial consults the previous serial; isValidKeyPair decides whether the
        // two belong together.
        if (newSerial.isUpgrade())
        {
          isUpgrade = true;
          if (PrevSerialNumber.length() >= 4)
          {
            CFMXInstallSupport newPrev = new CFMXInstallSupport(PrevSerialNumber);
            PrevSerialGood = CFMXInstallSupport.isValidKeyPair(newPrev, newSerial);
          }
          else
          {
            // A previous serial under four characters counts as not matching.
            PrevSerialGood = false;
          }
        }
        else
        {
          isUpgrade = false;
        }
      }
    }

    // Branch order matters: the updater flag wins over brand and mode, and the brand check comes
    // before the licence mode.
    if (isUpdater)
    {
      ip.setVariable("$LICENSE_MODE$", "updater");
      ip.setVariable("$IS_ADVANCED_INSTALLER$", "true");
      // Written to $UPDATER_TYPE$ after the branches; every other branch leaves it at "0".
      updaterType = "1";
    }
    else if (!isMacromedia) //other brands ignore the serial number info
    {
      ip.setVariable("$IS_ADVANCED_INSTALLER$", "false");
      ip.setVariable("$LICENSE_MODE$", "full");
      ip.setVariable("$PREV_SERIAL_NUMBER$", "");
      // canContinue stays true here, so the pre-seeded serial is not replaced by the developer
      // fallback.
      ip.setVariable("$SERIAL_NUMBER$", ip.getVariable("$PRE_SEEDED_SERIAL$"));
    }
    else if (mode.equalsIgnoreCase("trial"))
    {
      ip.setVariable("$IS_ADVANCED_INSTALLER$", "true");
      ip.setVariable("$LICENSE_MODE$", "trial");
      ip.setVariable("$PREV_SERIAL_NUMBER$", "");
      ip.setVariable("$SERIAL_NUMBER$", "");
    }
    else if (mode.equalsIgnoreCase("developer"))
    {
      ip.setVariable("$IS_ADVANCED_INSTALLER$", "true");
      ip.setVariable("$LICENSE_MODE$", "developer");
      ip.setVariable("$PREV_SERIAL_NUMBER$", "");
      ip.setVariable("$SERIAL_NUMBER$", "Developer");
    }
    else
    {
      //existing rules
      canContinue = (SerialGood && ((PrevSerialNumber.length() == 0) || PrevSerialGood));
      // With a current install detected, only an enterprise serial may continue. Example: a good
      // standard serial with an empty previous serial passes alone but fails once an install is
      // found, ending in developer mode.
      if (bCurrentCFInstalled)
         canContinue = (canContinue && isEnterprise);
      if (canContinue)
      {
        // Set the pieces we need.
        if (isEnterprise)
        {
          ip.setVariable("$IS_ADVANCED_INSTALLER$", "true");
        }
        else
        {
          ip.setVariable("$IS_ADVANCED_INSTALLER$", "false");
        }
        // PrevSerialGood can only be true for an upgrade serial whose pair check passed, so it
        // alone selects upgrade mode.
        if (PrevSerialGood)
        {
          ip.setVariable("$LICENSE_MODE$", "upgrade");
          ip.setVariable("$PREV_SERIAL_NUMBER$", PrevSerialNumber);
        }
        else
        {
          ip.setVariable("$LICENSE_MODE$", "full");
          ip.setVariable("$PREV_SERIAL_NUMBER$", "");
        }
        ip.setVariable("$SERIAL_NUMBER$", SerialNumber);
        ip.setVariable("$TRIAL_SERIAL_NUMBER$", "");

        if (isTrial)
				{
          // A trial serial is stored twice, as the main serial and as the trial serial.
          ip.setVariable("$TRIAL_SERIAL_NUMBER$", SerialNumber);
				}
      }
    }

    ip.setVariable("$UPDATER_TYPE$", updaterType);

    //fall back to developer mode when the serial numbers are not accepted
    if (!canContinue)
    {
      // Overrides whatever the branch wrote, including the updater type; $TRIAL_SERIAL_NUMBER$ is
      // not touched.
      ip.setVariable("$IS_ADVANCED_INSTALLER$", "true");
      ip.setVariable("$PREV_SERIAL_NUMBER$", "");
      ip.setVariable("$UPDATER_TYPE$", "0");
      ip.setVariable("$LICENSE_MODE$", "developer");
      ip.setVariable("$SERIAL_NUMBER$", "Developer");
    }
	//ALLOW_APIM option for enterprise and trial serials
	if (isEnterprise || isTrial)
	{
		// Uses the decoded flags regardless of the branch taken, so updater or fallback runs can
		// set it; it is never set to false here.
		ip.setVariable("$ALLOW_APIM$", "true");
	}
  }

  public void uninstall(UninstallerProxy ip)
  {
  }

  public String getInstallStatusMessage()
  {
    return null;
  }

  public String getUninstallStatusMessage()
  {
    return null;
  }
}
