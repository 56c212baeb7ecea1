/*
 * Provides the shared plumbing for a confirmation summary that can run in either a GUI panel or a
 * console. initCode stores the proxies and the output targets. Lookups, substitutions, variable
 * reads and logging then go to the panel proxy when it is set and otherwise to the console proxy.
 * Output goes to the Swing document when one was given, and otherwise to the console through
 * ConsoleUtils. Subclasses build their content in SetupConfirmation, which does nothing here.
 */
package com.lanvadex.ia.common;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallerResources;
import com.zerog.ia.api.pub.PreviousRequestException;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class ConfirmationUtils
{

    private String newline = "\n";
    private String spacer = "   ";
    private ConsoleUtils consoleutils = null;
    protected JTextPane textPane;
    protected Document localDoc = null;
    protected InstallerResources ir;

    protected CustomCodePanelProxy pp = null;
    protected CustomCodeConsoleProxy cp = null;
    
    
    /**
     * Must run before any helper, because every helper dereferences one of these proxies;
     * ConsoleUtils is fetched only when a console proxy is present, so it stays null in panel-only
     * use.
     */
    public void initCode(CustomCodePanelProxy aPanelProxy, CustomCodeConsoleProxy aConsoleProxy, 
    		Document aLocalDoc, JTextPane aTextPane, InstallerResources air)
    {
    	this.pp = aPanelProxy;
    	this.cp = aConsoleProxy;
        this.localDoc = aLocalDoc;
        this.textPane = aTextPane;
        this.ir = air;
        if ( this.cp != null )
        {
            consoleutils = (ConsoleUtils) this.cp.getService( ConsoleUtils.class );
        }
    }

    /**
     * Treats both null and an empty lookup result as missing, so a blank resource entry still
     * shows the default text.
     */
    protected String getStringValue(String aLookupName, String defaultString)
    {
        String tmpString = null;
        if ( this.pp != null )
            tmpString = this.pp.getValue( aLookupName );
        else
            tmpString = this.cp.getValue( aLookupName );
        if ((tmpString == null) || (tmpString.equals(""))) {
            tmpString = defaultString;
        }
        return tmpString;

    }
    
    /**
     * Returns whatever the chosen proxy produces; the initial empty string is always replaced, so
     * it is never the value returned.
     */
    protected String substitute(String aString)
    {
        String tmpString = "";
        if ( this.pp != null )
            tmpString = this.pp.substitute(aString);
        else
            tmpString = this.cp.substitute(aString);
        
        return tmpString;
    }

	/**
	 * Writes a log entry through the CustomError service, with the title as the description and
	 * the name as the message; if the service is unavailable, nothing is logged and no error is
	 * raised.
	 */
	protected void logMessage(String profilesTitle, String profileName)
	{
		CustomError customMsg = null;
	    if ( this.pp != null )
			customMsg = (CustomError) this.pp.getService( CustomError.class );
	    else
			customMsg = (CustomError) this.cp.getService( CustomError.class );
		
	    if ( customMsg != null )
		{ 
			customMsg.setLogDescription(profilesTitle);
			customMsg.appendMessage(profileName);
			customMsg.log();
		}
	        
	}
	
    protected Object getVariable(String aString)
    {
        Object tmpObject = "";
        if ( this.pp != null )
            tmpObject = this.pp.getVariable(aString);
        else
            tmpObject = this.cp.getVariable(aString);
        
        return tmpObject;
    }

    
    /**
     * Appends a bold title line to the output, preceded by a blank line
     * unless the output is still empty.
     * 
     * @param aString - <code>String</code> that is bolded and appended
     *            to the output.
     */
    protected void AddTitleString(String aString)
    {
        if ( this.localDoc != null )
        {
            try
            {
                // A blank-line gap goes before every title except the first, so the document does
                // not begin with empty lines.
                if (this.localDoc.getLength() != 0) {
                    this.localDoc.insertString(this.localDoc.getLength(), this.newline + this.newline, textPane.getStyle("regular"));
                }
                this.localDoc.insertString(this.localDoc.getLength(), aString, textPane.getStyle("bold"));
            }
            catch ( BadLocationException e )
            {
                // empty
            }
        }
        else
        {
            try
            {
                // Without ConsoleUtils, and with no document, the title is silently dropped.
                if ( this.consoleutils != null )
                {
                    IASys.out.println();
                    this.consoleutils.wprintlnWithBreaks(aString);
                }
            }
            catch (PreviousRequestException e)
            {
                // empty
            }
        }
    }
    
    /**
     * Append regularly styled text to the output.
     *
     * @param aString - <code>String</code> to add to output.
     */
    protected void AddSupportString(String aString)
    {
        if ( this.localDoc != null )
        {
            try {
                // Each value line starts with a newline and a three-space indent so that it sits
                // under the preceding title; the console form below uses a two-space indent
                // instead.
                this.localDoc.insertString(this.localDoc.getLength(), this.newline + this.spacer + aString, this.textPane.getStyle("regular"));
            }
            catch ( BadLocationException e )
            {
                // empty
            }
        }
        else
        {
            try
            {
                if ( this.consoleutils != null )
                {
                    this.consoleutils.wprintlnWithBreaks("  " + aString);
                }
            }
            catch (PreviousRequestException e)
            {
                // empty
            }
        }

    }
    
    public void SetupConfirmation() {};
	
}
