package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * SCN is a simple-content element. Its value is the element's text, and it has no child slots.
 */
public class SCNImpl
        extends JaxbNode
        implements SCN  {

    /**
     * Default constructor
     */
    public SCNImpl() {
    }

    /**
     * Construct an XML element
     *
     * @param ownerDoc  The owner of the element
     */
    public SCNImpl(XMLDocument ownerDoc) {
        // Without an explicit name the element is always built as SCN in the sbrm namespace.
        super("SCN", "http://www.oracle.com/sbrm", ownerDoc);
    }

    /**
     * Construct an XML element given a name and namespace
     *
     * @param name  The name of the element
     * @param namespace  The namespace for the element
     * @param ownerDoc  The owner of the element
     */
    public SCNImpl(String name, String namespace, XMLDocument ownerDoc) {
         super(name, namespace, ownerDoc);
    }

    /**
     * Make a SCN wrapper for the XML element.
     *
     * @param node  The XML element
     */
    public SCNImpl(XMLElement node) {
        super(node);
    }

    /**
     * JAXB-generated method
     * @param value String parameter
     */
    public void setValue(String value) {
	// This stores the value as the element's text content, not as an attribute or a child element.
	super.setJaxbStringValue(value);
    }

    /**
     * JAXB-generated method
     * @return String Representation of simple SCN
     */
    public String getValue() {
	return super.getJaxbStringValue();
    }

    /**
     * This array is empty because SCN has no child elements to index.
     */
    protected static final Object[] _SCN = new Object[] {};

    protected Object[] getSchemaObject() {
        return _SCN;
    }
}
