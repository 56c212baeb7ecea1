/*
 * Parses a core list file through the XmlHandler base and turns each core element into a folder
 * path. A null doc ends the lookup with an empty list.
 */
package com.lanvadex.ia.util;

import com.lanvadex.ia.action.XmlHandler;

import java.io.File;
import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lists the cores of a Solr home from its solr.xml.
 */
public class GetSolrCores extends XmlHandler {

	/**
	 * Private, so instances exist only inside getSolrCoreNames, which uses one only to read its
	 * parsed doc.
	 */
	private GetSolrCores(File file) {
		super(file);
	}

	/**
	 * Returns the folder of each core that solrHome/fileName lists (its instanceDir, or its name
	 * when it has none), resolved against solrHome; empty when the file cannot be read.
	 */
	public static ArrayList<String> getSolrCoreNames(String solrHome, String fileName) {
		ArrayList<String> coreDirs = new ArrayList<String>();
		GetSolrCores solrXml = new GetSolrCores(new File(solrHome, fileName));
		if (solrXml.doc == null) {
			return coreDirs;
		}
		NodeList cores = solrXml.doc.getElementsByTagName("core");
		for (int i = 0; i < cores.getLength(); i++) {
			Element core = (Element) cores.item(i);
			String dir = core.getAttribute("instanceDir");
			if (dir.equals("")) {
				dir = core.getAttribute("name");
			}
			File coreDir = new File(dir);
			// For example, solrHome /opt/s with instanceDir core1 gives /opt/s/core1, while an
			// absolute instanceDir is kept as given.
			coreDirs.add(coreDir.isAbsolute() ? coreDir.getPath() : new File(solrHome, dir).getPath());
		}
		return coreDirs;
	}
}
