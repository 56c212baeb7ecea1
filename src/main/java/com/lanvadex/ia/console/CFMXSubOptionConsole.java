/*
 * Builds the main sub-component toggle menu, choosing its entries from installer variables and the
 * OS. Solr is always offered. PDFG is offered except on Solaris or Mac, Admin only for a
 * standalone install, and system startup only when the server installer is enabled. Because
 * entries are appended in this order, option numbers shift by platform.
 */
package com.lanvadex.ia.console;

public class CFMXSubOptionConsole extends BaseSubOptionConsole
{

      String sPDFGTitle = "CFMXSubOption.PDFGTitle";
      String sPDFGVariable = "$INSTALL_PDFG$";
      String sUnixStartupTitle = "CFMXSubOption.UnixStartupTitle";
      String sUnixStartupVariable = "$CONFIGURE_SYSTEM_INIT$";
      String sSolrTitle = "CFMXSubOption.SolrTitle";
      String sSolrDescription = "CFMXSubOption.SolrDescription";
      String sSolrVariable = "$INSTALL_SOLR$";

      String sAdminTitle = "CFMXSubOption.AdminTitle";
      String sAdminDescription = "CFMXSubOption.AdminDescription";
      String sAdminVariable = "$INSTALL_ADMIN$";

    public CFMXSubOptionConsole()
    {
        GeneralPrompt = "CFMXSubOption.Prompt";
        GeneralTitle = "CFMXSubOption.Title";
    }

     protected void setupVectors()
     {
        // isJava is true when $IS_SERVER_INSTALLER_ENABLED$ is "false" in any letter case; that
        // case hides the startup option.
        boolean isJava = ((String)cccp.getVariable("$IS_SERVER_INSTALLER_ENABLED$")).equalsIgnoreCase("false");
		boolean isMac = ((String)cccp.getVariable("$IS_MAC_INSTALLER$")).equalsIgnoreCase("true");
        boolean isStandalone = cccp.getVariable("$INSTALLER_TYPE$").equals("0");
        
        optionNamesVector.clear();
        optionVariablesVector.clear();
        
		// Example numbering: Mac, standalone, server enabled gives Solr 1, Admin 2, startup 3,
		// continue 4.
		optionNamesVector.add(sSolrTitle);
		optionVariablesVector.add(sSolrVariable);
		
		if (!isSolaris() && !isMac)
		{
			optionNamesVector.add(sPDFGTitle);
			optionVariablesVector.add(sPDFGVariable);
		}
        
        // Admin is unchecked by default when Secure Profile is enabled
        if (isStandalone) {
            optionNamesVector.add(sAdminTitle);
            optionVariablesVector.add(sAdminVariable);
            // The Admin default is rewritten every time the menu is built, so a toggle made on an
            // earlier visit does not carry over.
            String isSecureProfile = (String) cccp.getVariable("$ENABLE_SECURE_PROFILE$");
            if (isSecureProfile.equals("true")) {
                cccp.setVariable(sAdminVariable, sFalse);
            } else {
                cccp.setVariable(sAdminVariable, sTrue);
            }
            
        }
		
		if (!isJava)
		{
			optionNamesVector.add(sUnixStartupTitle);
			optionVariablesVector.add(sUnixStartupVariable);
		}
     }
     
     /**
      * Compares os.name to "sunos" or "solaris" ignoring case; a null property counts as not
      * Solaris.
      */
     private boolean isSolaris()
     {
         String osName = System.getProperty("os.name");
         if (osName != null && (osName.equalsIgnoreCase("sunos") || osName.equalsIgnoreCase("solaris")))
         {
             return true;
         }
         
         return false;
     }
}
