package oracle.sysman.db.dg.xml;

import java.util.Vector;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * 
 * The StandbyXMLObject class is the base class for named XML objects
 * that carry a list of attributes.
 * 
 * This class provides attributes that can be added, and writes the
 * object out as an XML element.
 * 
 * 
 */
public abstract class StandbyXMLObject implements StandbyXMLOutInterface {

	private String objName;

	//attribute names and values, stored alternately
	private Vector attributes = new Vector();

	private StandbyXMLObject m_returnObject = null;

	public StandbyXMLObject(String Name) {
		this.objName = Name;
	}

	public StandbyXMLObject() {
	}

	/**
	 * Copies the element's tag name and every attribute, in the order the NamedNodeMap returns
	 * them, stopping at the first index that yields null.
	 */
	public StandbyXMLObject(Element elem) {
		objName = elem.getNodeName();
		NamedNodeMap nnm = elem.getAttributes();
		if (nnm != null) {
			Node wfenode = nnm.item(0);
			int attnum = 0;
			while (wfenode != null) {
				addAttribute(wfenode.getNodeName(), wfenode.getNodeValue());
				attnum++;
				wfenode = nnm.item(attnum);
			}
		}
	}
	//get the name of the object
	public String getName() {
		return objName;
	}
	//set the name of the object
	public void setName(String Name) {
		objName = Name;
	}

	//return an Element representation of the object and its attributes
	public Element XMLOut(XMLDocument doc) {
		Element internal = doc.createElement(objName);
		// Steps by two over the name/value pairs; addAttribute always adds both together, so i + 1
		// stays in range.
		for (int i = 0; i < attributes.size(); i += 2) {
			internal.setAttribute((String) attributes.elementAt(i),
					(String) attributes.elementAt(i + 1));
		}
		return internal;
	}

	//add an attribute to this node...Attribute format is Name,Value
	public void addAttribute(String AttrName, String AttrValue) {
		attributes.addElement(AttrName);
		attributes.addElement(AttrValue);
	}
}
