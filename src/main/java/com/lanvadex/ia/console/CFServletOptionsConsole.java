/*
 * Builds a three-item toggle menu for the RDS, JS debug and CFR settings, each backed by its own
 * installer variable.
 */
package com.lanvadex.ia.console;

public class CFServletOptionsConsole extends BaseSubOptionConsole
{
    String sRDSTitle = "CFServletOption.RDSTitle";
    String sRDSVariable = "$ENABLE_RDS_SERVELET$";
    String sJSDebugTitle = "CFServletOption.JSDebugTitle";
    String sJSDebugVariable = "$ENABLE_JSDEBUG$";
    String sCFRTitle = "CFServletOption.CFRTitle";
    String sCFRVariable = "$ENABLE_CFR$";
    

    public CFServletOptionsConsole()
    {
        GeneralPrompt = "CFServletOption.Prompt";
        GeneralTitle = "CFServletOption.Title";
    }

    protected void setupVectors()
    {
        boolean isSelected = false;
        optionNamesVector.clear();
        optionNamesVector.add(sRDSTitle);
        optionNamesVector.add(sJSDebugTitle);
        optionNamesVector.add(sCFRTitle);
        
        optionVariablesVector.clear();
        // All three variables are reset to "false" (the text of the boolean) on each build, so
        // revisiting this step clears earlier choices; this matches sFalse, so the boxes show
        // unchecked.
        cccp.setVariable(sRDSVariable, "" + isSelected);
        cccp.setVariable(sJSDebugVariable, "" + isSelected);
        cccp.setVariable(sCFRVariable, "" + isSelected);
        optionVariablesVector.add(sRDSVariable);
        optionVariablesVector.add(sJSDebugVariable);
        optionVariablesVector.add(sCFRVariable);
    }
}
