/*
 * When $INSTALL_SOLR$ is exactly "true" and lib/neo-solr.xml exists under $CF8_HOME$, this updates
 * that file with one XMLEdit per key. It always sets solrhome. It sets solrhost only when
 * $JETTY_IP$ is non-empty, and solrport only when $JETTY_PORT$ differs from $DEFAULT_JETTY_PORT$.
 */
package com.lanvadex.ia.action;

import com.lanvadex.ia.util.XMLEdit;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

public class UpdateSolrXML extends CustomCodeAction {

	public void uninstall(UninstallerProxy ip) {
	}

	public void install(InstallerProxy ip) {
		if(!ip.substitute("$INSTALL_SOLR$").equals("true")){
			return;
		}
		
		String cfmxroot = ip.substitute("$CF8_HOME$");
		String jettyAccessIP = ip.substitute("$JETTY_IP$");
		String jettyPort = ip.substitute("$JETTY_PORT$");
                String defaultJettyPort = ip.substitute("$DEFAULT_JETTY_PORT$");
                String neo_solrxml = cfmxroot + File.separator + "lib"
                                + File.separator + "neo-solr.xml";
                File solrxml = new File(neo_solrxml);
                if (solrxml.exists()) {
                    String solrinstallationfolder = ip.substitute("$CF_SOLR_INSTALL_DIR$");
                    // Points solrhome at the multicore folder under the install directory; /opt/s
                    // gives /opt/s/multicore where the separator is '/'.
                    XMLEdit xe = new XMLEdit(solrxml.getAbsolutePath(), solrinstallationfolder+ File.separator+ "multicore");
                    xe.editXML("solrhome");
                    if(!(jettyAccessIP == null || jettyAccessIP.equals("")))
                    {
                        xe = new XMLEdit(solrxml.getAbsolutePath(), jettyAccessIP );
                        xe.editXML("solrhost");
                    }
                    // The ports are compared as strings, so "08987" and "8987" count as different.
                    if(!defaultJettyPort.equals(jettyPort)){
                        // The port is stored with a ".0" suffix, so 9000 is written as "9000.0".
                        xe = new XMLEdit(solrxml.getAbsolutePath(), jettyPort+".0");
                        xe.editXML("solrport");
                    }
                }
        }

	

	public String getInstallStatusMessage() {
		return null;
	}

	public String getUninstallStatusMessage() {
		return null;
	}

}
