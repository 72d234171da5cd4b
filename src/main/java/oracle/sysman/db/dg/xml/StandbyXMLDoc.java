package oracle.sysman.db.dg.xml;

import oracle.xml.parser.v2.XMLDocument;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/* superclass for XML objects that are represented by an XML document.
 */

public class StandbyXMLDoc extends StandbyXMLObject {

	String m_docType;

    /**
	 * Constructor
	 * 
	 */
	public StandbyXMLDoc() {
	}

    /**
     * gets the name of the root node
	 * 
	 */
	@Override
	public String getName() {
        return m_docType;
	}
	
    /**
	 * Constructor
	 * 
	 */
	public StandbyXMLDoc(Element elem) {
    super(elem);
	}

    /**
     * Returns null here; subclasses that build request documents supply the element.
     */
    protected Element buildDoc(XMLDocument doc)
    {
        return null;
    }
    
    /**
     * A missing attribute gives the empty string, never null.
     */
    protected String getNamedItem(String item, NamedNodeMap map)
    {
        Node node=map.getNamedItem(item);
        if (node != null) {
            return node.getNodeValue();
        }
        else
            return ("");
    }

    public StandbyXMLDoc(String Name) {
    super(Name);
  }

	XMLDocument m_doc = null;
}
