/*
 * Runs an Ant build script as an installer custom action, at install time, uninstall time or both.
 * install and uninstall store their proxy, reload settings from installer variables in
 * configureCustomAction, then call ExecuteANTScript. ExecuteANTScript loads a properties file and
 * a build file through getFile, builds an Ant Project from them and runs one target. The helpers
 * resolve variables and resources through ip when it is set, otherwise through up. TmpFileName is
 * written by getFile and later read by logError to shorten error messages.
 */
package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.CustomError;
import com.zerog.ia.api.pub.FatalInstallException;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;

public class ExecuteANTScriptAction extends CustomCodeAction
{
   /**
    * These defaults are overwritten by configureCustomAction before each run, except
    * FromResourceFile and SubstituteIAVars, which nothing here changes.
    */
   protected String ANTMessage = "Executing ANT Script";
   protected String ANTScriptLocation = "";
   protected String ANTScriptProperties = "";
   protected String ANTUninstallScriptLocation = "";
   protected String ANTUninstallScriptProperties = "";
   protected String ANTScriptTarget = "";
   /**
    * Canonical path of the last file returned by getFile. Because the build file is fetched after
    * the properties file, this ends up as the build file's path.
    */
   protected String TmpFileName = "";
   protected InstallerProxy ip = null;
   protected UninstallerProxy up = null;
   protected boolean DoOnInstall = true;
   protected boolean DoOnUninstall = false;
   protected boolean FromResourceFile = true;
   protected boolean SubstituteIAVars = true;
   protected boolean IsDebug = false;

   /**
    * install sets ip and uninstall sets up, so substitution uses the active proxy. If neither is
    * set, the text comes back unchanged.
    */
   protected String doSubstitute(String aString)
   {
      if (ip != null) { return ip.substitute(aString); }
      if (up != null) { return up.substitute(aString); }
      return aString;
   }

   private URL doGetResource(String aString)
   {
      if (ip != null) { return ip.getResource(aString); }
      return up.getResource(aString);
   }

   private File saveURLContentToFile(URL url) throws IOException
   {
      if (ip != null) { return ip.saveURLContentToFile(url); }
      return up.saveURLContentToFile(url);
   }

   /**
    * When FromResourceFile is true, the name is looked up as an installer resource and copied to a
    * file through the proxy. Otherwise the name is variable-substituted and used as a path. Any
    * Throwable is rethrown as an IOException that carries the name.
    */
   protected File getFile(String aFileName) throws IOException
   {
      try
      {
         File file = null;
         if (FromResourceFile)
         {
            URL sourceURL = doGetResource(aFileName);
            file = saveURLContentToFile(sourceURL);
         }
         else
         {
            file = new File(doSubstitute(aFileName));
         }
         TmpFileName = file.getCanonicalPath();
         return file;
      }
      catch (Throwable e)
      {
         throw new IOException("getFile(" + aFileName + "): " + e.getLocalizedMessage());
      }
   }

   /**
    * If the properties file cannot be read, the failure is swallowed and no properties are set.
    * Each value is variable-substituted when SubstituteIAVars is true and is then added as an Ant
    * user property.
    */
   private void setANTProperties(String propFileName, Project project) throws IOException
   {
      File propFile = getFile(propFileName);
      Properties props = new Properties();
      if (propFile != null)
      {
         FileInputStream fis = null;
         try
         {
            fis = new FileInputStream(propFile);
            props.load(fis);
         }
         catch (IOException e) {}
         finally
         {
            if (fis != null)
            {
               try { fis.close(); }
               catch (IOException e) {}
            }
         }
      }

      // Add the properties to the project object
      Enumeration propertyNames = props.propertyNames();
      while (propertyNames.hasMoreElements())
      {
         String name =(String)propertyNames.nextElement();
         String value = null;
         if (SubstituteIAVars)
         {
            value = doSubstitute(props.getProperty(name));
         }
         else
         {
            value = props.getProperty(name);
         }
         project.setUserProperty(name, value);
      }
   }

   protected void ExecuteANTScript(String propertyFileName, String buildFileName) throws BuildException
   {
      // Construct the project and execute the script
      File buildfile = null;
      // Properties are applied before configureProject, so the script sees them while it is
      // parsed. The base directory is the build file's folder, so relative paths in the script
      // resolve there.
      Project project = new Project();
      project.init();
      try
      {
         setANTProperties(propertyFileName, project);
         buildfile = getFile(buildFileName);
         project.setBasedir(buildfile.getParentFile().getAbsolutePath());
         project.setUserProperty("ant.file", buildfile.getAbsolutePath());
         ProjectHelper.configureProject(project, buildfile);
         // An empty target falls back to the script's default target. It is stored in the field,
         // so a later call on this object reuses it.
         if (ANTScriptTarget.equals("")) { ANTScriptTarget = project.getDefaultTarget(); }
      }
      catch (IOException e)
      {
         // Failures while fetching or configuring surface as a BuildException prefixed
         // "(extracting files)".
         throw new BuildException("(extracting files) " + (e.getLocalizedMessage() != null ? e.getLocalizedMessage() : ""));
      }

      try
      {
         project.executeTarget(ANTScriptTarget);
      }
      catch (Throwable e)
      {
         if (IsDebug) { IASys.err.println("ExecuteANTScript exeception: " + e.getMessage()); }
         String name = (buildfile != null) ? buildfile.getName() + ":" : "";
         // A failure in build.xml while running target deploy is reported as "[build.xml:deploy] "
         // followed by the cause's message.
         throw new BuildException("[" + name + ANTScriptTarget + "] " + (e.getLocalizedMessage() != null ? e.getLocalizedMessage() : ""));
      }
   }

   /**
    * Only TmpFileName is converted, not the message it is later searched in. For example,
    * "C:\tmp\b.xml" becomes "C:/tmp/b.xml".
    */
   protected void convertTmpFileName()
   {
      // convert MS style filename to Unix
      char charForward = 0x2F;
      char charBackward = 0x5C;
      TmpFileName = TmpFileName.replace(charBackward, charForward);
   }
   
   /**
    * If the message contains the temp path, only the text after it is kept. For example,
    * ".../C:/tmp/b.xml:12: failed" with TmpFileName "C:/tmp/b.xml" keeps ":12: failed", which is
    * then prefixed with ANTScriptLocation.
    */
   protected void logError(CustomError error, String message)
   {
      String MessageString = message;
      convertTmpFileName();
      if (!TmpFileName.equals("")) 
      {
         int location = message.indexOf(TmpFileName);
         if (location != -1)
         {
            MessageString = message.substring(location + TmpFileName.length());
         }
      }
      error.appendError(ANTScriptLocation + MessageString, 'a');
      error.setLogDescription("ANT Script Error:");
      error.setRemedialText("");
      error.log();
   }

   /*******************************************************************************
    *	installation
    *******************************************************************************/
   public void install(InstallerProxy installProxy) throws FatalInstallException
   {
      // The proxy must be stored before configureCustomAction, because substitution and the choice
      // of the install target both depend on ip.
      ip = installProxy;
      configureCustomAction();
      // execute the ant script
      try
      {
         if (DoOnInstall)
         {
            ExecuteANTScript(ANTScriptProperties, ANTScriptLocation);
         }
      }
      catch (Throwable e)
      {
         // Errors are logged and not rethrown, so the installation carries on.
         logError((CustomError) installProxy.getService(CustomError.class), e.toString());
      }
   }

   /*******************************************************************************
    *	uninstallation
    *******************************************************************************/
   public void uninstall(UninstallerProxy uninstallProxy)
   {
      up = uninstallProxy;
      configureCustomAction();
      // execute the ant script
      try
      {
         if (DoOnUninstall)
         {
            ExecuteANTScript(ANTUninstallScriptProperties, ANTUninstallScriptLocation);
         }
      }
      catch (Throwable e)
      {
         // Uninstall failures are only printed to standard output.
         System.out.println(e.getMessage());
      }
   }

   /*******************************************************************************
    *	helpers
    *******************************************************************************/
   public void configureCustomAction()
   {
      // Each flag is true only when its variable equals "true", ignoring case. Any other value,
      // including an unresolved variable, gives false.
      ANTMessage = doSubstitute("$DISPLAY_MESSAGE$");
      ANTScriptLocation = doSubstitute("$INSTALL_SCRIPT_LOCATION$");
      ANTScriptProperties = doSubstitute("$INSTALL_SCRIPT_PROPERTIES$");
      ANTUninstallScriptLocation = doSubstitute("$UNINSTALL_SCRIPT_LOCATION$");
      ANTUninstallScriptProperties = doSubstitute("$UNINSTALL_SCRIPT_PROPERTIES$");
      DoOnInstall = doSubstitute("$DO_INSTALL$").equalsIgnoreCase("true");
      DoOnUninstall = doSubstitute("$DO_UNINSTALL$").equalsIgnoreCase("true");
      IsDebug = doSubstitute("$LAX_DEBUG$").equalsIgnoreCase("true");
      // The target variable depends on whether an install proxy has been stored.
      if (ip != null)
      {
         ANTScriptTarget = doSubstitute("$INSTALL_TARGET$");
      }
      else
      {
         ANTScriptTarget = doSubstitute("$UNINSTALL_TARGET$");
      }
   }

   public String getInstallStatusMessage()
   {
      // Status requests also reload the settings, but the text returned never changes.
      configureCustomAction();
      return ("Executing ANT script...");
   }

   public String getUninstallStatusMessage()
   {
      configureCustomAction();
      return ("Executing ANT script...");
   }
}
