// Stand-in for the server's WDDX deserializer, which no package registry serves, written from how
// GetCFIDELocationAction calls it. It parses the WDDX packet with the JDK's DOM parser and returns
// the value in its data element: an array becomes a java.util.Vector, a struct a ConfigMap (a
// Hashtable keyed by var name), a string a String, a number a Double and a boolean a Boolean.
// Other WDDX types are not read: they end the read with an IOException.
package coldfusion.wddx;

import java.io.IOException;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import coldfusion.server.ConfigMap;

public class WddxDeserializer
{
    /**
     * Reads the WDDX packet from source and returns the value it holds.
     */
    public Object deserialize(InputSource source) throws IOException
    {
        Element packet;
        try
        {
            packet = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(source).getDocumentElement();
        }
        catch (ParserConfigurationException | SAXException e)
        {
            throw new IOException(e);
        }
        Element data = (Element) packet.getElementsByTagName("data").item(0);
        if (data == null || firstElement(data) == null)
            throw new IOException("no data in WDDX packet");
        return read(firstElement(data));
    }

    private static Object read(Element value) throws IOException
    {
        String type = value.getTagName();
        if (type.equals("string"))
            return readString(value);
        if (type.equals("number"))
        {
            try
            {
                return Double.valueOf(value.getTextContent().trim());
            }
            catch (NumberFormatException e)
            {
                throw new IOException("bad WDDX number: " + value.getTextContent());
            }
        }
        if (type.equals("boolean"))
            return Boolean.valueOf(value.getAttribute("value"));
        if (type.equals("array"))
        {
            Vector<Object> array = new Vector<Object>();
            for (Element item = firstElement(value); item != null; item = nextElement(item))
                array.add(read(item));
            return array;
        }
        if (type.equals("struct"))
        {
            ConfigMap struct = new ConfigMap();
            for (Element var = firstElement(value); var != null; var = nextElement(var))
                struct.put(var.getAttribute("name"), read(firstElement(var)));
            return struct;
        }
        throw new IOException("WDDX type not read: " + type);
    }

    /**
     * The string's text, with each char element (code in hex) as its character.
     */
    private static String readString(Element value)
    {
        StringBuilder text = new StringBuilder();
        for (Node child = value.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (child instanceof Element)
                text.append((char) Integer.parseInt(((Element) child).getAttribute("code"), 16));
            else if (child instanceof Text)
                text.append(child.getNodeValue());
        }
        return text.toString();
    }

    private static Element firstElement(Node parent)
    {
        return next(parent.getFirstChild());
    }

    private static Element nextElement(Node node)
    {
        return next(node.getNextSibling());
    }

    private static Element next(Node node)
    {
        while (node != null && !(node instanceof Element))
            node = node.getNextSibling();
        return (Element) node;
    }
}
