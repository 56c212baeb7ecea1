/*
 * Edits the server configuration XML held in the inherited doc. Each update finds the first New
 * element whose class attribute ends in "connector" (any case) and picks its Set descendant whose
 * name attribute matches. It then rewrites the "default" attribute of that Set's first child.
 * Changes stay in memory until saveConfigurations is called, as main shows. Each update catches
 * its own errors and only prints their message, so a missing node or attribute leaves the document
 * as it was.
 */
package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.IASys;

import java.io.File;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class updates settings in the Jetty configuration xml.
 */
public class JettyXmlHandler extends XmlHandler 
{

	/**
	 * Constructor for JettyXmlHandler.
	 * @param configFile
	 */
	public JettyXmlHandler(File configFile) 
	{
		super(configFile);
	}

	/**
	 *  Retrieve default value element.
	 * 
	 * * @return Node
	 */
	private Node getPortValueNode()
	{
		// Elements come back in document order, so the first connector with a "port" Set wins;
		// getElementsByTagName("Set") also searches nested descendants, not only direct children.
		NodeList elems = doc.getElementsByTagName("*");
		
		for (int i=0; i < elems.getLength(); i++)
		{
			Element elem = (Element)elems.item(i);
			if (elem != null && elem.getNodeName().equalsIgnoreCase("New"))
			{
				// getAttribute returns an empty string for a missing attribute, which fails the
				// endsWith test, so New elements without a class are skipped.
				String classValue = elem.getAttribute("class");
				
				if (classValue != null && classValue.toLowerCase().endsWith("connector"))
				{
					NodeList setElems = elem.getElementsByTagName("Set");
					if ( setElems != null )
					{
						int setElemsLen = setElems.getLength();
						
						for ( int s=0; s < setElemsLen; s++ )
						{
							Element setElem = (Element)setElems.item(s);
							if ( setElem != null 
								&& setElem.getAttribute("name").equalsIgnoreCase("port"))
							{
								// The caller reads attributes from this first child, so it must be
								// an element; a text node here, such as whitespace, has no
								// attributes map.
								return setElem.getFirstChild();
							}
						}
					}
				}
			}
		}
		return null;
	}
	 /**
	  * Retrieve default value element.
	  *
	  * @return Node
	  */
	 private Node getNode(String nodeName)
	 {
		// This is the same search as getPortValueNode with the Set name passed in, so
		// getNode("port") returns the same node.
		NodeList elems = doc.getElementsByTagName("*");
		for (int i=0; i < elems.getLength(); i++)
		{
			Element elem = (Element)elems.item(i);
			if (elem != null && elem.getNodeName().equalsIgnoreCase("New"))
			{
				String classValue = elem.getAttribute("class");
	
				if (classValue != null && classValue.toLowerCase().endsWith("connector"))
				{
					NodeList setElems = elem.getElementsByTagName("Set");
					if ( setElems != null )
					{
						int setElemsLen = setElems.getLength();
						for ( int s=0; s < setElemsLen; s++ )
						{
							Element setElem = (Element)setElems.item(s);
							if ( setElem != null && setElem.getAttribute("name").equalsIgnoreCase(nodeName))
							{
								return setElem.getFirstChild();
							}
						}
					}
				}
			}
		}
		return null;
	 }
	protected void updateProperty(String node, String newValue)
	{
		try
		{
			Node propValueNode = getNode(node);

			if ( propValueNode != null )
			{
				NamedNodeMap attribMap = propValueNode.getAttributes();
				Node defaultAttr = attribMap.getNamedItem("default");
				// getNamedItem returns null when there is no "default" attribute; the resulting
				// exception is caught below, and the property is left unchanged.
				defaultAttr.setNodeValue(newValue);
			}
		}
		catch (Exception e)
		{
			IASys.out.print(e.getMessage());
		}
	}
	 
	/**
	 * Update default value with specified value.
	 *
	 * @param newPortValue The new port value. 
	 */
	protected void updatePort(String newPortValue)
	 {
		try
		{
			Node portValueNode = getPortValueNode();
	
			if ( portValueNode != null )
			{
				NamedNodeMap attribMap = portValueNode.getAttributes();
				Node defaultAttr = attribMap.getNamedItem("default");
				defaultAttr.setNodeValue(newPortValue);
			}
		}
		catch (Exception e)
		{
			IASys.out.print(e.getMessage());
		}
	 }
	
	/**
	 * Update <System Property > "JETTY_HOST_NAME" value  with specified value.
	 *
	 * @param hostVal The host value. 
	 */
	protected void updateHost(String hostVal)
	{
		try
		{
			
			Node hostValueNode = getHostNode();
			
			if ( hostValueNode != null )
			{
				NamedNodeMap attribMap = hostValueNode.getAttributes();
				Node defaultAttr = attribMap.getNamedItem("default");
				defaultAttr.setNodeValue(hostVal);
				
				
			}
		}
		 catch (Exception e)
		{
			IASys.out.print(e.getMessage());
		}
	 }
	 
/* 
	 Looks for the "host" Set element of the connector inside an "addConnector" Call;
	 the Call where it is found is also appended as a copy to the document element.
*/ 
	 
	private Element getHostNode()
	{
		 NodeList elems = doc.getElementsByTagName("Call");
		 
		for (int i=0; i < elems.getLength(); i++)
		{
			Element elemConn = (Element)elems.item(i);
	
			if (elemConn.getAttribute("name").equalsIgnoreCase("addConnector"))
			{
				// Only the first New element inside each addConnector Call is examined; item(0) is
				// null when there is none, and the next check skips that case.
				Element elem = (Element)elemConn.getElementsByTagName("New").item(0);
				if (elem != null && elem.getNodeName().equalsIgnoreCase("New"))
				{
					String classValue = elem.getAttribute("class");
					
					if (classValue != null && classValue.toLowerCase().endsWith("connector"))
					{
						NodeList setElems = elem.getElementsByTagName("Set");
						
						if ( setElems != null )
						{
							int setElemsLen = setElems.getLength();
		
							for ( int s=0; s < setElemsLen; s++ )
							{
								Element setElem = (Element)setElems.item(s);
									
								
								if ( setElem != null && setElem.getAttribute("name").equalsIgnoreCase("host"))
								{
									// The cast throws if the first child of the host Set is not an
									// element; updateHost catches that and prints the message.
									Element hostValueElem = (Element) setElem.getFirstChild();
									Node parentNode = doc.getDocumentElement();
									parentNode.appendChild(elemConn.cloneNode(true));
									return hostValueElem;
								}
							}
						}
					}
				}
			}
		}
		
		return null;
	}
					
	
	/**
	 * For debugging.
	 *
	 * @param args Arguments
	 */
	public static void main(String[] args) 
	{
		JettyXmlHandler xml = new JettyXmlHandler(new File("C:\\ColdFusion\\jetty\\etc\\jetty.xml"));
		
		// Both edits go to the in-memory document, and saveConfigurations writes them out.
		xml.updatePort("8203");
		xml.updateHost("hostna");
		xml.saveConfigurations();
	}
	
}
