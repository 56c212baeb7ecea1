/*
 * Shows the license agreement on the console and loops until it is accepted, or aborts the
 * installation when it is declined. The text comes from LicenseUtils. When the English and locale
 * names differ, the user can switch between the localized and English text, which redisplays the
 * agreement. Answers are compared case-insensitively with localized answer strings.
 */
package com.lanvadex.ia.console;

import com.lanvadex.ia.common.LicenseUtils;
import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;

public class LicenseConsole extends CustomCodeConsoleAction {

    LicenseUtils lap = null;

   public LicenseConsole()
   {
      lap = new LicenseUtils();
   }
    public void executeConsoleAction() throws PreviousRequestException
    {
      // Initialized on every run with the current consoleProxy, before any license text is read.
      lap.init(null, consoleProxy);
      
      ConsoleUtils consoleutils = (ConsoleUtils) cccp.getService(ConsoleUtils.class);
      // start with the localized license text
      String licenseText = lap.GetLocaleText();
      // This prompt will be displayed in all cases
      String prompt = consoleProxy.getValue("LAPCustomCode.ConsolePrompt");
      // Title prompt
      String titleprompt = consoleProxy.substitute(consoleProxy.getValue("LAPCustomCode.prompt"));
      String AnswerYes = consoleProxy.getValue("LAPCustomCode.AnswerYes");
      String AnswerNo = consoleProxy.getValue("LAPCustomCode.AnswerNo");
      String AnswerEnglish = consoleProxy.getValue("LAPCustomCode.AnswerEnglish");
      String AnswerLocale = consoleProxy.getValue("LAPCustomCode.AnswerLocale");
      String englishString = consoleProxy.getValue("LAPCustomCode.English");
      String localeString = consoleProxy.getValue("LAPCustomCode.Locale");
      String answer = "n";
      String newprompt = "";
      boolean InLocale = true;
      
      // Each pass redraws the title and text. The loop ends only when answer equals AnswerYes,
      // which the decline branch also sets.
      while (!(answer.equalsIgnoreCase(AnswerYes)))
         {
            consoleutils.wprintln(titleprompt);
            IASys.out.println();
            consoleutils.wprintlnWithBreaks(licenseText);
            IASys.out.println();
            
            // If AnswerYes is "Y", AnswerNo is "N", AnswerEnglish is "E" and englishString is
            // "English", the local text gets the prompt ending "(Y/N/E [English] ) ".
            newprompt = prompt + "\n (" + (AnswerYes) + '/' + (AnswerNo); 
			/* Add English/Locale option only if they aren't the same */
			if (!(englishString.equals(localeString))) 
			{
				if (InLocale) newprompt += "/" +(AnswerEnglish)+" [" +englishString + "] ";
				else newprompt += "/" +(AnswerLocale)+" [" +localeString + "] ";
			}
			newprompt += ") ";
            answer = "";
            // Accepts yes, no, or the switch answer that fits the current language; anything else
            // is asked again. The English answer is accepted only while the locale text is shown,
            // and the locale answer only while English is shown.
            while (!(answer.equalsIgnoreCase(AnswerYes)||answer.equalsIgnoreCase(AnswerNo))
            				&& !(InLocale&&answer.equalsIgnoreCase(AnswerEnglish)) 
							&& !((!InLocale)&&answer.equalsIgnoreCase(AnswerLocale)))
               answer = consoleutils.promptAndGetValue(newprompt, true);
            if (answer.equalsIgnoreCase(AnswerNo))
            {
				IASys.out.println();
               /* If the license is declined we abort */
               answer = AnswerYes;
               consoleProxy.abortInstallation(0);
            }
            else if (InLocale&&answer.equalsIgnoreCase(AnswerEnglish)) 
			{
				// The next pass shows the English text and offers the locale answer to switch
				// back.
				InLocale = false;
				licenseText = lap.GetEnglishText();
			}
            else if ((!InLocale)&&answer.equalsIgnoreCase(AnswerLocale)) 
			{
				InLocale = true;
				licenseText = lap.GetLocaleText();
			}
         }
   }

   public String getTitle() 
   {
      return(consoleProxy.getValue("LAPCustomCode.title"));
   }

   public void setVariable(String var, String value) 
   {
      consoleProxy.setVariable(var, value);
   }

   /**
    * Logs msg through CustomError with code 96 and also records it in $CF_INSTALL_ERROR$.
    */
   public void error(String msg) {
      CustomError error = (CustomError) consoleProxy.getService(CustomError .class);
      error.appendError(msg, 96);
      error.setLogDescription(msg);
      error.log();
      setVariable("$CF_INSTALL_ERROR$", msg);
   }
}
