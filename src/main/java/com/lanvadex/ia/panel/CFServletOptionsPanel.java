/*
 * Offers RDS, JS debug and CFR as checkboxes, shows each one's description on hover, and writes
 * each state to its installer variable when the user continues.
 */
package com.lanvadex.ia.panel;

import javax.swing.JCheckBox;

public class CFServletOptionsPanel extends BaseSubOptionPanel
{
  String sRDSTitle = "CFServletOption.RDSTitle";
  String sRDSDescription = "CFServletOption.RDSDescription";
  String sRDSVariable = "$ENABLE_RDS_SERVELET$";
  String sJSDebugTitle = "CFServletOption.JSDebugTitle";
  String sJSDebugDescription = "CFServletOption.JSDebugDescription";
  String sJSDebugVariable = "$ENABLE_JSDEBUG$";
  String sCFRTitle = "CFServletOption.CFRTitle";
  String sCFRDescription = "CFServletOption.CFRDescription";
  String sCFRVariable = "$ENABLE_CFR$";



  JCheckBox cbRDS = null;
  JCheckBox cbJSDebug = null;
  JCheckBox cbCFR = null;

  public CFServletOptionsPanel()
  {
 	 GeneralPrompt = "CFServletOption.Prompt";
 	 GeneralTitle = "CFServletOption.Title";
 	 DefaultHeight = 32;
	}

  /**
   * All three start unchecked, so a variable becomes "true" only if the user ticks its box.
   */
  public void AddSubOptions()
  {
     boolean isSelected = false;

     cbRDS = AddOption(sRDSTitle, sRDSDescription, isSelected);
     cbJSDebug = AddOption(sJSDebugTitle, sJSDebugDescription, isSelected);
     cbCFR = AddOption(sCFRTitle, sCFRDescription, isSelected);

  }

  /**
   * Unmatched checkboxes fall back to the default mouse-over key; the chosen key is then looked up
   * and its installer variables substituted.
   */
  public String GetHoverResourceString(JCheckBox checkBox)
  {
    String tmp;
    if(checkBox == cbRDS)
    {
      tmp = sRDSDescription;
    }
    else if(checkBox == cbJSDebug)
    {
      tmp = sJSDebugDescription;
    }
    else if(checkBox == cbCFR)
    {
      tmp = sCFRDescription;
    }
    else
      tmp = sMouseOver;



    return customCodePanelProxy.substitute(customCodePanelProxy.getValue(tmp));
  }


  public void CheckVariables()
  {
    SetVariable(sRDSVariable, cbRDS);
    SetVariable(sJSDebugVariable, cbJSDebug);
    SetVariable(sCFRVariable, cbCFR);
  }
}
