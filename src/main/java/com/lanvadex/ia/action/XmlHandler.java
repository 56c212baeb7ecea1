/*
 * Loads one XML file into a DOM when constructed and writes the changed DOM back to the same file
 * on request; subclasses edit the protected doc between these two steps. Load and save errors are
 * printed rather than thrown, so a failed load leaves doc null.
 */
package com.lanvadex.ia.action;

import com.zerog.ia.api.pub.IASys;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlHandler {
	
	/**
	 * Parsed document shared with subclasses; null if loading failed.
	 */
	protected Document doc;
	
	private File xmlFile;
	
	public XmlHandler(File file){
		xmlFile = file;
		try {
			// Any parse error or a missing file is printed here, so construction always succeeds.
			loadXMLinDOM();
		} catch (Exception e) {
			IASys.out.print(e.getMessage());
		}
	}
	
	public void saveConfigurations() {
	    serializeXml();
	}
	

	private void loadXMLinDOM() throws Exception {
		try {
		          DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		          // do not resolve external entities
		          factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		          factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		          DocumentBuilder builder = factory.newDocumentBuilder();
		          // A null or missing file is reported as FileNotFoundException, which the
		          // constructor prints.
		          if(xmlFile == null || !xmlFile.exists()){
		          	throw new FileNotFoundException();
		          }
		          doc = builder.parse(xmlFile);
		}
		 catch (ParserConfigurationException e) {
		          // Only configuration errors are wrapped; parse and I/O errors pass through
		          // unchanged.
		          throw new Exception(e);
		}
	}
	
	/**
	 * Under a security manager the write runs privileged, so this code's own permissions apply
	 * rather than its callers'. Errors are printed on both paths.
	 */
	public void serializeXml(){
		if (System.getSecurityManager() == null ) {
			try{
				_serializeXml();
			}
			catch(Exception e){
				IASys.out.print(e.getMessage());
			}
		} else {
			PrivilegedAction action = new PrivilegedAction() {
	        	public Object run() {
	        		try{
                		_serializeXml();
	        		}
	        		catch(Exception e){
	        			IASys.out.print(e.getMessage());
	        		}
					return null;
	        	}
			};
        	AccessController.doPrivileged(action);
		}
		
	}
	
	private void _serializeXml() throws Exception {
		FileOutputStream fout =null;
		try {

		TransformerFactory tranFactory = TransformerFactory.newInstance();
		Transformer aTransformer = tranFactory.newTransformer();
		Source src = new DOMSource(doc);

        // If the file has been removed since loading, the FileNotFoundException is caught below
        // and nothing is written.
        if(xmlFile == null || !xmlFile.exists()){
      	  throw new FileNotFoundException();
        }
		// The document is written to memory first, so a failure leaves the file as it was.
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		Result dest = new StreamResult(buf);
		// Carries the DOCTYPE system identifier over to the output.
		if (doc.getDoctype() != null) {
			aTransformer.setOutputProperty("doctype-system", doc.getDoctype().getSystemId());
		}
		aTransformer.transform(src, dest);
        // Opening the stream truncates the file, so this happens only after the transform has
        // succeeded.
        fout = new FileOutputStream(xmlFile);
        buf.writeTo(fout);
		
        } catch (TransformerConfigurationException e) {
        	IASys.out.print(e.getMessage());
        } catch (FileNotFoundException e) {
        } catch (TransformerException e) {
        	IASys.out.print(e.getMessage());
        }
        finally {
	        if(fout != null){
	        	fout.close();
	        }
	    }
	}
	
	/**
	 * Only the first child is replaced. For an element holding text and then a child element, the
	 * text is swapped and the element kept; an empty element gets the text appended.
	 */
	public static void setText(Element node, String text) {
        Node newNode = node.getOwnerDocument().createTextNode(text);
        if (node.hasChildNodes()) {
            Node oldNode = node.getFirstChild();
            node.replaceChild(newNode, oldNode);
        } else {
            node.appendChild(newNode);
        }
    }
	
	public static String getValue(String tagName, Element element) {
        // Returns the text of the first descendant with the tag. This expects that element to
        // exist and to have a child node, since item(0) yields null otherwise.
        NodeList nodes = element.getElementsByTagName(tagName).item(0).getChildNodes();

        Node node = nodes.item(0);
        return node.getNodeValue();
    }
	
	
	
}
