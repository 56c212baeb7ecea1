/*
 * Builds the installer's confirmation summary by clearing the shared output and appending bold
 * titles with indented value lines covering install type, licensing, folders, profile, optional
 * services, server settings and disk space. Displayed values come from installer variables through
 * substitute, and labels come from resource keys through getStringValue, each call carrying its
 * own English fallback. The $INSTALLER_TYPE$ value picks one of two branches: codes other than 0
 * and 3, or codes 0 and 3. The disk-space step also writes two installer variables back through
 * setStringValue, so initCode must have supplied a proxy before SetupConfirmation runs.
 */
package com.lanvadex.ia.common;

import coldfusion.license.CFMXInstallSupport;

import java.io.File;
import java.text.NumberFormat;

import javax.swing.text.BadLocationException;

/**
 * Overrides the base class's empty SetupConfirmation and reuses its output and lookup helpers,
 * which write to the Swing document or the console.
 */
public class CFMXConfirmationUtils extends ConfirmationUtils
{
    /**
     * Resource lookup keys, not display text; each is resolved by getStringValue, which falls back
     * to the default given at the call site when the key yields null or an empty string.
     */
    String sProduct = "Confirmation.Product"; 
    String sTypeStandalone = "InstallType.AppServerChoice"; 
    String sTypeStandaloneUpdater = "InstallType.AppServerUpdaterChoice"; 
    String sTypeEAR = "InstallType.EarFileChoice"; 
    String sTypeWAR = "InstallType.WarFileChoice"; 
    String sTypeJRun = "InstallType.JRunChoice"; 
    String sLicensing = "Confirmation.Licensing"; 
    String sTrialEdition = "SerialNumber.TrialEdition"; 
    String sDeveloperEdition = "SerialNumber.DeveloperEdition"; 
    String sFullEdition = "SerialNumber.FullInstaller"; 
    String sUpgradeEdition = "SerialNumber.UpgradePreviousCF"; 
    String sSerialNumber = "SerialNumber.SerialNumberPrompt"; 
    String sPrevSerialNumber = "SerialNumber.PreviousSerialNumberPrompt"; 
    String sInstallFolder = "Confirmation.InstallFolder"; 
    String sInstallFolders = "Confirmation.InstallFolders"; 
    String sInstallProduct = "Confirmation.InstallProduct"; 
    String sSearchService = "Confirmation.SearchService"; 
    String sJNBridge = "Confirmation.JNBridge"; 
    String sJNBridgeService = "Confirmation.JNBridgeService"; 
    String sSolrService = "Confirmation.SolrService"; 
    String sPdfgService = "Confirmation.PdfgService"; 
    String sAddonService = "Confirmation.AddonService"; 
    String solrAddonService = "Confirmation.SolrAddonService"; 
    String pdfgAddonService = "Confirmation.PdfgAddonService"; 
    String sBuilder = "Confirmation.ReportBuilder"; 
    String sDiskSpaceTitle = "Confirmation.DiskSpaceTitle"; 
    String sRDSEnabled = "Confirmation.RDSEnabled"; 
    String sRDSDisabled = "Confirmation.RDSDisabled"; 
    String sSampleAppsInstalled = "Confirmation.SampleAppsInstalled"; 
    String sSampleAppsNotInstalled = "Confirmation.SampleAppsNotInstalled"; 
    String sCFProfiles = "Profiles.Name";
    String sExtensionsInstalled = "Confirmation.ExtensionsInstalled"; 
    String sExtensionsNotInstalled = "Confirmation.ExtensionsNotInstalled"; 
    String sSearchInstalled = "Confirmation.SearchInstalled"; 
    String sSearchNotInstalled = "Confirmation.SearchNotInstalled"; 
    String sJNBridgeInstalled = "Confirmation.JNBridgeInstalled"; 
    String sJNBridgeNotInstalled = "Confirmation.JNBridgeNotInstalled"; 
    String sSolrInstalled = "Confirmation.SolrInstalled"; 
    String sSolrNotInstalled = "Confirmation.SolrNotInstalled"; 
    String sPdfgInstalled = "Confirmation.PdfgInstalled"; 
    String sPdfgNotInstalled = "Confirmation.PdfgNotInstalled"; 
    String sDotNetVersion = "Confirmation.DotNetVersion"; 
    String sDotNetJavaPort = "Confirmation.DotNetJavaPort"; 
    String sDotNetClientPort = "Confirmation.DotNetClientPort"; 
    String sReportBuilderInstalled = "Confirmation.ReportBuilderInstalled"; 
    String sReportBuilderNotInstalled = "Confirmation.ReportBuilderNotInstalled"; 
    String sLDSInstalled = "Confirmation.LDSInstalled"; 
    String sLDSNotInstalled= "Confirmation.LDSNotInstalled"; 
    String sDiskSpaceRequired = "Confirmation.DiskSpaceRequired"; 
    String sDiskSpaceAvailable = "Confirmation.DiskSpaceAvailable"; 
    String sDiskSpaceAvailableUnknown = "Confirmation.DiskSpaceAvailableUnknown"; 
    String sWebRoot = "Confirmation.WebRoot"; 
    String sCFIDERoot = "Confirmation.CFIDERoot"; 
    String sBytes = "Confirmation.Bytes"; 
    String sContextRoot = "Confirmation.ContextRoot"; 
    String sServerInfo = "Confirmation.ServerInfo";
    String sWebServer = "Confirmation.WebServer"; 
    String sHN = "Confirmation.Hostname"; 
    String sPortNumber = "Confirmation.PortNumber";
	String sPortNumberCon = "Confirmation.PortNumberCon"; 
    String sStandalonePrompt = "WebServer.StandalonePrompt";
    String sJrunInfo = "Confirmation.JRunServerInfo";
    String sReportPackSerial = "Confirmation.ReportPackSerialNumber"; 
    String sEnterprise = "Confirmation.Enterprise"; 
    String sEnterprise64 = "Confirmation.Enterprise64"; 
    String sStandard = "Confirmation.Standard"; 
    
    public String installType = "0"; 

    /**
     * Writes an installer variable through the panel proxy when one exists and otherwise through
     * the console proxy, using the same precedence as the base class helpers; if neither was set,
     * the call throws a NullPointerException.
     */
    private void setStringValue(String name, String value)
    {
        if(this.pp != null)
            this.pp.setVariable(name, value);
        else
            this.cp.setVariable(name, value);
    }

    public void SetupConfirmation()
    {
        super.SetupConfirmation();
        // Clear the textpane.

        if (this.localDoc != null)
        {
            try
            {
                // Empties the whole document so that each call starts from nothing rather than
                // appending to the text of an earlier call; in console mode there is no document
                // and nothing is cleared.
                this.localDoc.remove(0, this.localDoc.getLength());
            }
            catch ( BadLocationException e )
            {
                // empty
            }
        }

        // Retrieve some information.
        
        String sProductTitle = getStringValue(sProduct, "Product Information:");

        AddTitleString(sProductTitle);

        // The type codes are listed in the comment further down: 0 standalone server, 1 EAR, 2
        // WAR, 3 JRun.
        String installtype = substitute("$INSTALLER_TYPE$"); 
        // $INSTALLER_TYPE$ holds the chosen install type.
        
        String sInstallLicense = substitute("$LICENSE_MODE$");       
        
        String profileName = "";
        
        // Only the exact string "true" counts, and the development profile takes precedence: if
        // both flags are "true", DevProfile is chosen; if neither is, ProdProfile is the default.
        if ((substitute("$ENABLE_DEV_PROFILE$")).equals("true")) {
                profileName = "Profiles.DevProfile";
        } else if ((substitute("$ENABLE_SECURE_PROFILE2$")).equals("true")) {
                profileName = "Profiles.SecureProfile";
        } else {
                profileName = "Profiles.ProdProfile";
        }
        
        String cfProfilesTitle = getStringValue(sCFProfiles, "ColdFusion Server Profile:");
        // The chosen profile key is itself resolved as a resource, so a missing entry shows
        // "Profile not selected." even though a key was always picked.
        String profileNameSelected = getStringValue(profileName, "Profile not selected.");
        
        
        // Only "0", "1" and "2" are matched explicitly, so "3", an empty value or any unknown code
        // all show the JRun label; for code 0 the updater license mode swaps in the updater label.
        if (installtype.equals("0")) {
        	if (!sInstallLicense.equals("updater")) {
				AddSupportString(getStringValue(sTypeStandalone, "Standalone J2EE Application Server"));
        	} else {
				AddSupportString(getStringValue(sTypeStandaloneUpdater, "Server configuration (Update from 6.0 to 6.1)"));
        	}
        } else if (installtype.equals("1")) {
			AddSupportString(getStringValue(sTypeEAR, "J2EE EAR File"));
        } else if (installtype.equals("2")) {
			AddSupportString(getStringValue(sTypeWAR, "J2EE WAR File"));
        } else {
			AddSupportString(getStringValue(sTypeJRun, "JRun with CFMX"));
        }		

		//Licensing Information
		if (!sInstallLicense.equals("updater") && !sInstallLicense.equals("")) {
                	AddTitleString(getStringValue(sLicensing, "Licensing:"));
			if (sInstallLicense.equals("trial")) {
				AddSupportString(getStringValue(sTrialEdition, "Trial Edition"));
			} else if (sInstallLicense.equals("developer")) {
				AddSupportString(getStringValue(sDeveloperEdition, "Developer Edition"));
			} else {		    
	 			//Checks for in-between Beta
				String isBeta = (substitute("$IS_BETA$"));
				
				if (isBeta.contains("true"))
					substitute("$SERIAL_NUMBER$");
                                   
				// An upgrade shows both the previous serial and the new serial, without working
				// out the edition.
				if (sInstallLicense.equals("upgrade")) {
					AddSupportString(getStringValue(sUpgradeEdition, "Upgrade Edition ")); 
					AddSupportString(getStringValue(sPrevSerialNumber, "Previous Serial Number:") + " " + substitute("$PREV_SERIAL_NUMBER$"));
					AddSupportString(getStringValue(sSerialNumber, "Serial Number:") + " " + substitute("$SERIAL_NUMBER$"));
				} else {
					if (!sSerialNumber.equals("")) {
						// The edition is derived from the serial number by CFMXInstallSupport;
						// only an exact "enterprise" gives the Enterprise label, with is64bit
						// choosing the 64-bit wording, and any other edition string is shown as
						// Standard.
						CFMXInstallSupport newSerial = new CFMXInstallSupport(substitute("$SERIAL_NUMBER$"));
						boolean isEnterprise = (newSerial.getEdition()).equals("enterprise");

						if (isEnterprise) {
							if (is64bit()) {
								AddSupportString(getStringValue(sEnterprise64, "Enterprise Edition (64 bit)")); 
							} else {
								AddSupportString(getStringValue(sEnterprise, "Enterprise Edition")); 
							}	
						} else {
							AddSupportString(getStringValue(sStandard, "Standard Edition")); 
						}
						
						AddSupportString(getStringValue(sSerialNumber, "Serial Number:") + " " + substitute("$SERIAL_NUMBER$"));
					} else {
						AddSupportString(getStringValue(sTrialEdition, "Trial Edition"));
					}
				}
			}
		}
		
		//Retrieve information
                
        String installerType = substitute("$INSTALLER_TYPE$");
        String sServerInformation = getStringValue(sServerInfo,"Server Information:");       

        String sInstallTitle = getStringValue(sInstallFolders,"Install Folders:");
        String sInstallMain = getStringValue(sInstallProduct,"Product:");
        String sDNVersion = substitute("$DOTNETVERSION$");
        

        // title == folder label
        // support == folder value    
        AddTitleString(sInstallTitle);
        // The product install folder is always shown, whatever the install type.
        AddSupportString(sInstallMain + " " + substitute("$USER_INSTALL_DIR$"));

        

        // standalone server = 0
        // ear  = 1
        // war  = 2
        // jrun = 3
        
        if (!installerType.equals("0") && !installerType.equals("3")) {
			AddSupportString(cfProfilesTitle + " " + profileNameSelected);
			logMessage(cfProfilesTitle, profileNameSelected);
			
	
			// The Solr and PDFG add-on lines are controlled by the same $INVOKE_ADDON_SERVICES$
			// flag, so they appear together or not at all.
			if ( (substitute("$INVOKE_ADDON_SERVICES$")).equals("true") ) {
				String sSolrSearchServiceTitle = getStringValue(solrAddonService,"Add-on Services:");
				AddSupportString(sSolrSearchServiceTitle + " " + substitute("$SOLR_INSTALL_FOLDER$"));
			}
 
			if ( (substitute("$INVOKE_ADDON_SERVICES$")).equals("true") ) {
				String sPdfgSearchServiceTitle = getStringValue(pdfgAddonService,"Add-on Services:");
				AddSupportString(sPdfgSearchServiceTitle + " " + substitute("$SOLR_INSTALL_FOLDER$"));
			}

			// The .NET lines appear only when the flag is "true" and the path separator is a
			// backslash, which the code treats as meaning Windows.
			if ( (substitute("$INSTALL_JNBRIDGE$")).equals("true") && (File.separatorChar == '\\') ) { 
				String sDotNetServiceTitle = getStringValue(sJNBridgeService,"DotNet Service:");  
				AddSupportString(sDotNetServiceTitle + " " + substitute("$JNBRIDGE_INSTALL_FOLDER$"));	
				AddSupportString(getStringValue(sDotNetVersion,"DotNet Version:") + " " + sDNVersion); 
					
				String port = substitute("$JNBRIDGE_PORT$");
				AddSupportString(getStringValue(sDotNetJavaPort,".NET Java Port:") + " " + port); 
				
				port = substitute("$JNBRIDGE_CLIENT_PORT$");
				AddSupportString(getStringValue(sDotNetClientPort,".NET Client Port:") + " " + port); 				
			} 
		}

       // Server information (standalone server and JRun only)

        if (installerType.equals("0") || installerType.equals("3")) {			
			String sWebRootTitle = getStringValue(sWebRoot,"Web root:");
			String sCFIDERootTitle = getStringValue(sCFIDERoot,"CFIDE root:");
			
			// The web root wins when it is set; the CFIDE root is shown only when the web root
			// variable is empty, and nothing is shown when both are empty.
			if ( !(substitute("$USER_MAGIC_FOLDER_3_1$").equals("")) )
			{
				AddSupportString( sWebRootTitle + " " + substitute("$USER_MAGIC_FOLDER_3_1$") );
			}
			else if ( !(substitute("$USER_MAGIC_FOLDER_1_1$").equals("")) )
			{
				AddSupportString( sCFIDERootTitle + " " + substitute("$USER_MAGIC_FOLDER_1_1$"));
			}

	        String sWebServerType = getStringValue(sWebServer,"Web Server:");
	        String sHostname = getStringValue(sHN,"Hostname / IP Address:");
	        String sPortNum = getStringValue(sPortNumber,"Port:");
			getStringValue(sPortNumberCon,"Port:");
			
	        // In updater mode the title is left out, but the lines below are still added, so they
	        // appear under whichever title came before them.
	        if (!sInstallLicense.equals("updater")) {
				AddTitleString(sServerInformation);
        	}

			AddSupportString(sWebServerType + " " + getStringValue(sStandalonePrompt,"Standalone Webserver"));
			AddSupportString(sHostname + " " + substitute("$HOSTNAME$"));
			AddSupportString(sPortNum + " " + substitute("$INTERNAL_PORT_NUMBER$"));
			// Resolves the same profile key as profileNameSelected, so it gives the same text that
			// is logged on the next line.
			AddSupportString(cfProfilesTitle + " " + getStringValue(profileName, "Profile not selected."));
			logMessage(cfProfilesTitle, profileNameSelected);
			

			if ( (substitute("$JETTY_TYPE_SOLR$")).equals("true") ) {
				AddSupportString(getStringValue(sSolrInstalled,"Solr: installed"));
			} else{
				AddSupportString(getStringValue(sSolrNotInstalled,"Solr: not installed"));
			} 
			
			if ( (substitute("$JETTY_TYPE_PDFG$")).equals("true") ) {
				AddSupportString(getStringValue(sPdfgInstalled,"Pdfg: installed"));
			} else{
				AddSupportString(getStringValue(sPdfgNotInstalled,"Pdfg: not installed"));
			}

			// Windows-only section, detected by the backslash path separator; on other platforms
			// no DotNet line is shown, not even the "not installed" one.
			if (File.separatorChar == '\\') { //if windows
				if ((substitute("$INSTALL_JNBRIDGE$")).equals("true")) {
					AddSupportString(getStringValue(sJNBridgeInstalled,"DotNet integration services: installed"));
					AddSupportString(getStringValue(sDotNetVersion,"DotNet Version:") + " " + sDNVersion); 
						
					String port = substitute("$JNBRIDGE_PORT$");
					AddSupportString(getStringValue(sDotNetJavaPort,".NET Java Port:") + " " + port); 

					port = substitute("$JNBRIDGE_CLIENT_PORT$");
					AddSupportString(getStringValue(sDotNetClientPort,".NET Client Port:") + " " + port); 
				} else{
					AddSupportString(getStringValue(sJNBridgeNotInstalled,"DotNet integration services: not installed"));
				}
			}
			
			if ((substitute("$ENABLE_RDS$")).equals("true")) {
				AddSupportString(getStringValue(sRDSEnabled,"RDS: enabled"));
			} else {
				AddSupportString(getStringValue(sRDSDisabled,"RDS: disabled"));
			}	
                        
	

			if ( installerType.equals("1") ) {
				String sContextRootTitle = getStringValue(sContextRoot,"Context Root:");  
				AddTitleString( sContextRootTitle );
				if ( substitute("$CONTEXT_ROOT$").trim().equals("") ) {
					AddSupportString("/");
				} else {
					AddSupportString( substitute("$CONTEXT_ROOT$") );
				}
			}
			
		    // Both sizes must be plain integers in megabytes; an empty or non-numeric value throws
		    // NumberFormatException, which stops the method and leaves the summary only partly
		    // built.
		    long req = Long.parseLong( substitute("$REQUIRED_DISK_SPACE_MEGABYTES$"));
		    long avail = Long.parseLong( substitute("$FREE_DISK_SPACE_MEGABYTES$"));

		    // Uses the default locale's grouping, so 2048 is shown as "2,048" under a US locale.
		    NumberFormat nf = NumberFormat.getInstance();
		    System.out.println("  req " + req + " avail " + avail);

		    String sDiskSpace = getStringValue(sDiskSpaceTitle,"Disk Space Information (for Installation Target):");
		    String sRequired = getStringValue(sDiskSpaceRequired,"Required:");
		    String sAvailable = getStringValue(sDiskSpaceAvailable,"Available:");
		    // Uses the same sDiskSpaceRequired key as the "Required:" label, so its own fallback
		    // text is used only when that key does not resolve.
		    String sInstallation = getStringValue(sDiskSpaceRequired,"Needed for Installation:");
		    String sByteString = getStringValue(sBytes,"bytes");
			
		    sRequired = sRequired + " " + nf.format(req) + " " + sByteString;
		    
		    // An available size of 0 or less is taken as unknown, and the text says sufficient
		    // space is assumed rather than showing the number.
		    if (avail > 0) {
			sAvailable = sAvailable + " " + nf.format(avail) + " " + sByteString;
		    } else {
			sAvailable = sAvailable + " " + getStringValue(sDiskSpaceAvailableUnknown,"unknown (assuming sufficient disk space)");
		    }
		    
		    sInstallation = sInstallation + " " + nf.format(req) + " " + sByteString;
		    // Stores the installation size string as an installer variable rather than adding it
		    // to the visible summary.
		    setStringValue("$INSTALLER_DISK_SPACE$", sInstallation);
		    // The flag is "true" only when the free space is known and smaller than the
		    // requirement: req 500 and avail 300 give "true", while avail 0 (unknown) gives
		    // "false".
		    if ((avail>0) && (avail<req)) {
			setStringValue("$INSTALLER_DISK_SPACE_INSUFFICIENT$", "true");
		    } else {
			setStringValue("$INSTALLER_DISK_SPACE_INSUFFICIENT$", "false");
		    }
		    
		    AddTitleString( sDiskSpace );
		    AddSupportString( sRequired );
		    AddSupportString( sAvailable );
			
		}
	}

	/**
	 * Returns true when any one of the Linux, Mac or Windows 64-bit variables equals "true",
	 * ignoring case, so "TRUE" also counts; empty or missing values count as false.
	 */
	public boolean is64bit() {
		String linux64 = substitute("$ISLINUX64$");
		String mac64   = substitute("$IS_MAC64$");
		String win64   = substitute("$ISWIN64$");		
		return (linux64.equalsIgnoreCase("true") || mac64.equalsIgnoreCase("true") || win64.equalsIgnoreCase("true"));
	}
}
