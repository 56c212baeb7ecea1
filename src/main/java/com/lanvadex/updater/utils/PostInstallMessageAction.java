package com.lanvadex.updater.utils;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

/**
* This class composes the notes that show up in the final installer screen.
* Depending on whether Solr was upgraded ($SOLR_UPGRADED$) and on the platform,
* extra messages are appended to the notes, and $SHOW_MESSAGE$ tells whether
* any were added.
*/
public class PostInstallMessageAction extends CustomCodeAction{

    /**
     * These resource keys are looked up through getValue exactly as spelled.
     */
    String sSolrInfo = "PostIntallMessage.SolrUpgradeInfo";
    String sIIS7Info = "PostIntallMessage.IIS7Info";
    String sNotes = "PostIntallMessage.Notes";

  	public void install(InstallerProxy installerProxy) throws InstallException
	{

  			
    //Check if solr upgraded
   	  String solrUpgraded = installerProxy.substitute("$SOLR_UPGRADED$");
   	
   	  // Each added message follows a blank line after the existing notes.
   	  String notes = installerProxy.getValue(sNotes);
   	  boolean showMessage = false;
 
   	  if(solrUpgraded.equalsIgnoreCase("true")){
   	     String solrMessage = installerProxy.getValue(sSolrInfo); 
   	     notes = notes + "\n\n"+solrMessage;
   	     showMessage = true;
   	  }
 
	  // A backslash separator means Windows, where the IIS7 note is always added and
	  // $SHOW_MESSAGE$ is always "true".
	  if(File.separator.equalsIgnoreCase("\\")) {
		  String iis7Message = installerProxy.getValue(sIIS7Info);
   	  	  notes = notes + "\n\n"+iis7Message;
   	  	  showMessage = true;
   	  }
   	  
   	  installerProxy.setVariable("$NOTES$", notes);
   	  // Stored as the string "true" or "false".
   	  installerProxy.setVariable("$SHOW_MESSAGE$", Boolean.toString(showMessage));
  	}

  	public void uninstall(UninstallerProxy uninstallerProxy) throws InstallException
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
