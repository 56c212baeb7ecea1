/*
 * Wraps one loaded file. readXML and editXML both find the first var element whose name matches,
 * ignoring case, and act on its first element child. The value to write is fixed at construction,
 * so writing a different value needs a new instance. saveConfigurations from the base writes the
 * document back.
 */
package com.lanvadex.ia.util;

import com.lanvadex.ia.action.XmlHandler;

import java.io.File;
import java.io.IOException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads or sets the value of one entry (var name="...") of a WDDX config file such as
 * lib/neo-solr.xml or lib/neo-dotnet.xml.
 */
public class XMLEdit extends XmlHandler {

	/**
	 * Null when the one-argument constructor is used.
	 */
	private String newValue;

	/**
	 * Loads file for reading its entries.
	 */
	public XMLEdit(String file) {
		this(file, null);
	}

	/**
	 * Loads file for setting an entry to newValue.
	 */
	public XMLEdit(String file, String newValue) {
		super(new File(file));
		this.newValue = newValue;
	}

	/**
	 * Returns the value held by the entry named name. Throws IOException when the file could not
	 * be loaded or has no such entry.
	 */
	public String readXML(String name) throws IOException {
		Element value = getValueElement(name);
		if (value == null) {
			throw new IOException("No entry named " + name);
		}
		return value.getTextContent();
	}

	/**
	 * Sets the entry named name to the new value and saves the file. Does nothing when the file
	 * has no such entry.
	 */
	public void editXML(String name) {
		Element value = getValueElement(name);
		if (value != null) {
			setText(value, newValue);
			saveConfigurations();
		}
	}

	/**
	 * The element holding the value of the first var named name (ignoring case), e.g. its string
	 * or number element; null when there is none.
	 */
	private Element getValueElement(String name) {
		if (doc == null) {
			return null;
		}
		NodeList vars = doc.getElementsByTagName("var");
		for (int i = 0; i < vars.getLength(); i++) {
			Element var = (Element) vars.item(i);
			if (var.getAttribute("name").equalsIgnoreCase(name)) {
				// Text and whitespace nodes are skipped, so the value is the first element child,
				// such as string in <var name="x"><string>v</string></var>. A matching var with no
				// element child is passed over, and the search goes on to later vars.
				for (Node child = var.getFirstChild(); child != null; child = child.getNextSibling()) {
					if (child instanceof Element) {
						return (Element) child;
					}
				}
			}
		}
		return null;
	}
}
