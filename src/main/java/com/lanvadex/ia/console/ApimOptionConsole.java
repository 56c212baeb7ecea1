/*
 * Builds a sub-option menu with a single toggle, keyed by one title resource and backed by one
 * installer variable; the constructor swaps in this menu's own prompt and title lookup keys.
 */
package com.lanvadex.ia.console;

public class ApimOptionConsole extends BaseSubOptionConsole
{

    String sAPIMTitle = "CFMXSubOption.APIMTitle";
    String sAPIMVariable = "$INSTALL_APIM$";
    String sAPIMDescription = "CFMXSubOption.APIMDescription";

    public ApimOptionConsole()
    {
        GeneralPrompt = "CFMXSubOption.Prompt";
        GeneralTitle = "CFMXSubOption.Title";
    }
    protected void setupVectors()
    {
        // Both vectors are cleared before adding so that each name stays at the same index as its
        // variable.
        optionNamesVector.clear();
        optionNamesVector.add(sAPIMTitle);

        // each option name needs a matching variable for its checkbox
        optionVariablesVector.clear();
        optionVariablesVector.add(sAPIMVariable);
    }

}
