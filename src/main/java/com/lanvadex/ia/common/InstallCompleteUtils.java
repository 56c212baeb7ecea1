package com.lanvadex.ia.common;

import com.lanvadex.ia.util.PortChecker;
import com.zerog.ia.api.pub.CustomCodeConsoleProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.IASys;

import java.io.File;

/**
 * Chooses the title and prompt resource keys for the install-complete dialog from the install
 * result, the OS, the installer type and whether the web server port answers.
 */
public class InstallCompleteUtils {
    /*
     * Resource keys for the InstallComplete prompts.
     */
    String sSuccessPrompt = "InstallComplete.SuccessPrompt";

    String sFailurePrompt = "InstallComplete.FailurePrompt";
    String sUnixFailurePrompt = "InstallComplete.UnixFailurePrompt";
    String sAbortPrompt = "InstallComplete.AbortPrompt";
    String sUnixSuccessPrompt = "InstallComplete.UnixSuccessPrompt";
    String sUnixJRunPrompt = "InstallComplete.UnixJRunSuccessPrompt";
    String sSuccessStartWebServer = "InstallComplete.SuccessStartWebServer";
    String sJ2EEPrompt = "InstallComplete.J2EESuccessPrompt";

    /*
     * The 'Title'-bar text for the dialog box.
     */
    String sSuccessTitle = "InstallComplete.SuccessTitle";

    String sFailureTitle = "InstallComplete.FailureTitle";
    String sAbortTitle = "InstallComplete.AbortTitle";

    CustomCodePanelProxy internalPanelProxy = null;
    CustomCodeConsoleProxy internalConsoleProxy = null;
    public String GeneralTitle = "";
    public String GeneralPrompt = "";
    public boolean websiteActive = true;
    String installerType = "";

    /**
     * At least one proxy must be non-null: every helper below falls back to the console proxy
     * without a null check. setupVariables runs here, so the public fields are only valid after
     * init.
     */
    public void init(CustomCodePanelProxy panelProxy, CustomCodeConsoleProxy consoleProxy) {
        internalPanelProxy = panelProxy;
        internalConsoleProxy = consoleProxy;
        setupVariables();
    }

    /**
     * The panel proxy wins when both are given; the console proxy is used only when the panel
     * proxy is null.
     */
    protected String substitute(String AString) {
        if (internalPanelProxy != null) {
            return internalPanelProxy.substitute(AString);
        } else {
            return internalConsoleProxy.substitute(AString);
        }
    }

    protected Object getVariable(String AString) {
        if (internalPanelProxy != null) {
            return internalPanelProxy.getVariable(AString);
        } else {
            return internalConsoleProxy.getVariable(AString);
        }
    }

    protected void setVariable(String AVarString, Object AObject) {
        if (internalPanelProxy != null) {
            internalPanelProxy.setVariable(AVarString, AObject);
        } else {
            internalConsoleProxy.setVariable(AVarString, AObject);
        }
    }

    /**
     * Type 1 shows the real context root. An empty root stays empty rather than becoming a lone
     * "/". Other types get a placeholder for the user to fill in.
     */
    protected void setContextRoot(int installType) {
        // Conditional statment to modify context root variable.
        // if install folder (Option = 1) then the context root is stored in
        // $CONTEXT_ROOT_1$
        // ==> ready to display
        // else create generic entry.
        if (installType == 1) {

            // Must be set for type 1, otherwise equals throws NullPointerException.
            String contextRoot = (String) getVariable("$CONTEXT_ROOT_1$");
            if (!contextRoot.equals("")) {
                contextRoot = contextRoot + "/";
            }
            setVariable("$CONTEXT_ROOT_STRING$", contextRoot);

        } else {
            setVariable("$CONTEXT_ROOT_STRING$", "[YOUR_CONTEXT_ROOT_HERE]/");
        }
    }// end setContextRoot

    protected void setupVariables() {

        websiteActive = true;
        String osName = substitute("$prop.os.name$");

        installerType = (String) getVariable("$INSTALLER_TYPE$");
        // ///////////////////////////////////////////////////////////////////////////
        //
        // Set variables for the install complete
        // dialog box.
        if (substitute("$INSTALL_SUCCESS$").indexOf("ERROR") <= 0) {
            // GeneralPrompt is not set in this branch; the installer-type switch below chooses it.
            GeneralTitle = sSuccessTitle;
            // Check website port status before telling the user that installation was a success
            String internalPort = (String) getVariable("$INTERNAL_PORT_NUMBER$");
            int webserverPort = -1;
            // Types "0" and "3" check the configured internal port, so $INTERNAL_PORT_NUMBER$ must
            // hold an integer or parseInt throws. All other types probe port 80.
            if (installerType.equalsIgnoreCase("0") || installerType.equalsIgnoreCase("3")) {
                webserverPort = Integer.parseInt(internalPort);
            } else { // see if webserver is running on port80
                webserverPort = 80;
            }

            // This probe only decides whether to pause one second before the website check.
            int shutDownPort = 8005; // default shutdown port.
            boolean shutDownPortActive = PortChecker.IsPortActive(shutDownPort);
            if (shutDownPortActive) {
                try {
                    Thread.sleep(1000); // just slight pause to give last ping back
                } catch (Exception e) {
                }
            }

            // Runs at most one probe: a miss increments retry to 1, sleeps one second and leaves
            // the loop.
            int retry = 0;
            while (retry != 1) {
                // The variable name is printed literally here; it is not substituted.
                System.out.println("website port($INTERNAL_PORT_NUMBER$) " + webserverPort);
                websiteActive = PortChecker.IsPortActive(webserverPort);
                if (websiteActive) {
                    break;
                }
                retry++;
                try {
                    Thread.sleep(1000); // just slight pause to give last ping back
                } catch (Exception e) {
                }
            }
            // The file separator tells Windows ('\\') apart from Unix-like systems ('/').
            if (File.separatorChar == '\\' && !websiteActive) {
                // Only Windows reports an inactive port. On Unix-like systems the result only
                // affects the prompt choice.
                IASys.err.println("website port($INTERNAL_PORT_NUMBER$) " + webserverPort + " is not active");
            }

        } else {
            // "false" here selects the abort texts. Any other value, including an unset one, gives
            // the failure texts.
            if (substitute("$CFMX_SHUTDOWN$") != null && substitute("$CFMX_SHUTDOWN$").equalsIgnoreCase("false")) {

                GeneralPrompt = sAbortPrompt;
                GeneralTitle = sAbortTitle;
            } else {
                if (File.separatorChar == '/') {
                    GeneralPrompt = sUnixFailurePrompt;
                } else {

                    GeneralPrompt = sFailurePrompt;
                }
                GeneralTitle = sFailureTitle;
            }
        }
        // ////////////////////////////////////////////////////////////////////////////
        // A failed or stopped install keeps the prompt chosen above; the rest picks success texts.
        if (!GeneralTitle.equals(sSuccessTitle))
            return;
        int installType = Integer.parseInt(installerType);
        // Both values are read only on Mac below, where a missing value would throw on equals.
        String webServerSel = (String) getVariable("$WEB_SERVER_SELECTION$");
        String startOnInit = (String) getVariable("$CONFIGURE_SYSTEM_INIT$");

        if (File.separatorChar == '/') {
            switch (installType) {

            // Type 0 gets the Unix success text. Every other type gets the J2EE text plus a
            // context root string.
            case 0:
                GeneralPrompt = sUnixSuccessPrompt;
                break;
            default:
                GeneralPrompt = sJ2EEPrompt;
                setContextRoot(installType);
                break;
            } // end switch

            // On Mac, an internal web server that answered and is not started at system init gets
            // the generic success prompt instead.
            if (osName.contains("Mac")) {
                if (webServerSel.equals("internal") && websiteActive) {
                    if (!startOnInit.equals("true")) {
                        GeneralPrompt = sSuccessPrompt;
                    } //else use default set above
                }
            } // end if mac
        } // end if unix
        else {
            switch (installType) {

            case 0:
                // Type 0 with no answer on the port still counts as installed. The prompt then
                // tells the user to start the web server.
                if (websiteActive) // install is successful even if the website connection fails
                    GeneralPrompt = sSuccessPrompt;
                else
                    GeneralPrompt = sSuccessStartWebServer;
                break;
            default:
                GeneralPrompt = sJ2EEPrompt;
                setContextRoot(installType);
                break;
            }
        }
    }
}
