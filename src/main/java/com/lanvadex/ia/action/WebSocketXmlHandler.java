/*
 * Sets two linked boolean entries in a websocket config file through the DOM loaded by XmlHandler,
 * then saves it.
 */
package com.lanvadex.ia.action;

import java.io.File;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WebSocketXmlHandler extends XmlHandler {

	public WebSocketXmlHandler(File file) {
		super(file);
	}
	
	protected void enableWebSocket(String flag){
		// Every var element is examined; a var matches by its name attribute ignoring case, and
		// only its first boolean child gets the new value.
		NodeList varsNodeList = doc.getElementsByTagName("var");
		for (int i = 0; i < varsNodeList.getLength(); i++) {
			Element varElement = (Element) varsNodeList.item(i);
		
			if (varElement != null && varElement.getAttribute("name").equalsIgnoreCase("enableWebsocketOverProxyPort") ) {
			    NodeList varBooleanList = varElement.getElementsByTagName("boolean");
			    
			    if (varBooleanList != null) {
				    Element booleanElement = (Element) (varBooleanList.item(0));
				    if (booleanElement != null) {
				    	booleanElement.setAttribute("value", flag);
				    }
			    }
			}
			else if (varElement != null && varElement.getAttribute("name").equalsIgnoreCase("startListenerOnNormalPort") ) {
				// The normal-port listener takes the opposite value: flag "true" writes "false"
				// here, while any other flag text parses as false and writes "true".
				boolean overProxyPort = Boolean.parseBoolean(flag);
				boolean onNormalPort = !overProxyPort;
			    NodeList varBooleanList = varElement.getElementsByTagName("boolean");
			    
			    if (varBooleanList != null) {
				    Element booleanElement = (Element) (varBooleanList.item(0));
				    if (booleanElement != null) {
				    	booleanElement.setAttribute("value", onNormalPort +"");
				    }
			    }
			}
		}
	}
	
	/**
	 * Manual run that loads one fixed local file, enables the proxy-port setting and writes the
	 * file back.
	 */
	public static void main(String[] args) {
		WebSocketXmlHandler xml = new WebSocketXmlHandler(new File("C:\\work\\cf_main\\cfusion\\lib\\neo-websocket.xml"));
		xml.enableWebSocket("true");
		xml.saveConfigurations();
	}
}
