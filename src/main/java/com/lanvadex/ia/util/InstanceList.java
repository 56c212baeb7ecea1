/*
 * Parses the instances file through the XmlHandler base and turns each server element into one map
 * entry. The name and directory children are looked up with the inherited getValue.
 */
package com.lanvadex.ia.util;

import com.lanvadex.ia.action.XmlHandler;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the server instances of an install from its config/instances.xml, where each instance is
 * a server element holding a name and a directory element.
 */
public class InstanceList extends XmlHandler {

	private InstanceList(File file) {
		super(file);
	}

	/**
	 * Returns each instance's name mapped to its folder, in the file's order; empty when the file
	 * is missing or cannot be read.
	 */
	public static Map<String, String> getInst(String instancesXml) {
		// LinkedHashMap keeps the file's order. A repeated name keeps its first position but takes
		// the later directory.
		Map<String, String> instances = new LinkedHashMap<String, String>();
		InstanceList list = new InstanceList(new File(instancesXml));
		if (list.doc == null) {
			return instances;
		}
		NodeList servers = list.doc.getElementsByTagName("server");
		for (int i = 0; i < servers.getLength(); i++) {
			Element server = (Element) servers.item(i);
			instances.put(getValue("name", server), getValue("directory", server));
		}
		return instances;
	}
}
