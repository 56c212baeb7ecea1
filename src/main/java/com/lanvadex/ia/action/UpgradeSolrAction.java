/*
 * Upgrades an existing Solr setup in place during install. It picks a home directory from the
 * install type and reads the Solr home path from lib/neo-solr.xml there. If that directory exists,
 * it copies solr.war, jetty.xml and schema.xml from the distribution unpacked under the installer
 * temp directory over the old files. It then copies schema.xml into each core found through
 * solr.xml. Each copy goes through copyFile, which keeps a backup of the replaced file, and the
 * outcome is published in $SOLR_UPGRADED$.
 */
package com.lanvadex.ia.action;

import com.lanvadex.ia.util.GetSolrCores;
import com.lanvadex.ia.util.XMLEdit;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class UpgradeSolrAction extends CustomCodeAction{

   
    public void install(InstallerProxy ip) throws InstallException {

        String installtype = ip.substitute("$INSTALL_TYPE$");
        String cfusionHome = "";
        // Starts as "false", so a missing config file or a missing Solr home leaves it that way.
        ip.setVariable("$SOLR_UPGRADED$","false");
        // Type "1" uses the user install directory, "2" uses $CFMX_HOME$, and any other value
        // falls back to the installer temp directory.
        if (installtype.equalsIgnoreCase("1")){
            cfusionHome = ip.substitute("$USER_INSTALL_DIR$");
        }else  if (installtype.equalsIgnoreCase("2")){
            cfusionHome = ip.substitute("$CFMX_HOME$");
        } else {
            cfusionHome = ip.substitute("$INSTALLER_TEMP_DIR$");
        }
       
        System.out.println("SolrUpgrade (CFusion Home): " + cfusionHome + " type " + installtype);
        String solrXMLPath = cfusionHome + "/lib/neo-solr.xml";
        File solrxmlFile = new File(solrXMLPath);
        if (solrxmlFile.exists()) {
            XMLEdit edit = new XMLEdit(solrXMLPath);
            String solrDistributionHome = ip.substitute("$INSTALLER_TEMP_DIR$/solr");
            String solrHome = null;
            try{
                solrHome = edit.readXML("solrhome");
                File f = new File(solrHome);
                if (f.exists()) {
                    // Set before any copy runs; a failed step below sets it back to "false".
                    ip.setVariable("$SOLR_UPGRADED$","true");
                    
                    // Targets are relative to the Solr home's parent: with solrhome "/srv/solr"
                    // the war goes to "/srv/solr/../webapps/solr.war", which is
                    // "/srv/webapps/solr.war".
                    copyFile(solrDistributionHome + "/webapps/solr.war", solrHome + "/../webapps/solr.war");
                    copyFile(solrDistributionHome + "/etc/jetty.xml", solrHome + "/../etc/jetty.xml");
                    copySolrConfigFiles(solrDistributionHome, solrHome + "/template");

                    // do the same for all the sub cores under solr
                    if(solrHome!=null){
                        // Core directories come from solr.xml under the Solr home; any listed
                        // directory that does not exist is skipped.
                        ArrayList<String> solrCoreDirList = GetSolrCores.getSolrCoreNames(solrHome,"solr.xml");
                        for (String solrCoreDir :solrCoreDirList) {
                            File f2 = new File(solrCoreDir);
                            if(f2.exists()){
                                copySolrConfigFiles(solrDistributionHome, solrCoreDir);
                            }
                        }
                    
                    }
                }
            } catch (Exception e) {
                // Errors are only printed, so this install step never fails because of the
                // upgrade; the flag tells that it did not complete.
                e.printStackTrace();
                // Files already copied before the failing step stay in place.
                ip.setVariable("$SOLR_UPGRADED$","false");
            } finally {
                // Runs after success or failure, but only once solrhome has been read; the work
                // directory beside the Solr home is deleted and recreated empty.
                if (solrHome !=null){
                    deleteDirectory(new File(solrHome + "/../work"));
                    new File(solrHome + "/../work").mkdir();

                }
            }
        }

    }

    public static void copySolrConfigFiles(String newZipDecompressLoc, String existingSolrHome) throws IOException {
        // Only schema.xml is replaced, taken from the distribution's multicore template; an
        // IOException reaches install, which marks the upgrade as not done.
        String newInsSchemaXMLFile = newZipDecompressLoc + "/multicore/template/conf/schema.xml";
        String existingSchemaXMLFile = existingSolrHome + "/conf/schema.xml";
        copyFile(newInsSchemaXMLFile, existingSchemaXMLFile);
    }

    public static void deleteDirectory(File path) {
        try {
            // Errors are printed, not thrown, so the caller's following mkdir still runs.
            FileUtils.deleteDirectory(path);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }
    
    /**
     * Renames the target to "<target>.updaterbackup" before copying, so a missing target is simply
     * created. On a copy error the renamed target is put back and the error is thrown.
     */
    public static void copyFile(String srFile, String dtFile) throws IOException {
        File currentfile = new File(dtFile);
        File backupfile = new File(dtFile + ".updaterbackup");
        // This is false when the target is missing or cannot be renamed, and then no restore is
        // tried on failure. After a successful copy the backup stays on disk.
        boolean renamed = currentfile.renameTo(backupfile);

        try {
            FileUtils.copyFile(new File(srFile), new File(dtFile));
        } catch (IOException e) {
            if (renamed) {
                // Removes any partial copy before the backup is renamed back.
                currentfile.delete();
                backupfile.renameTo(currentfile);
            }
            throw e;
        }
    }

    public void uninstall(UninstallerProxy up) throws InstallException {
    }

    public String getInstallStatusMessage() {
     
        return "Upgrading Solr";
    }

    public String getUninstallStatusMessage() {
              return null;
    }

}
