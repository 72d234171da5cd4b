package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Simple-content Scope element. It has a text value and an unqualified type attribute, and no
 * indexed children.
 */
public class ScopeTypeImpl
        extends JaxbNode
        implements ScopeType  {

    /**
     * Default constructor
     */
    public ScopeTypeImpl() {
    }

    /**
     * Construct an XML element
     *
     * @param ownerDoc  The owner of the element
     */
    public ScopeTypeImpl(XMLDocument ownerDoc) {
        super("Scope", "http://www.oracle.com/sbrm", ownerDoc);
    }

    /**
     * Construct an XML element given a name and namespace
     *
     * @param name  The name of the element
     * @param namespace  The namespace for the element
     * @param ownerDoc  The owner of the element
     */
    public ScopeTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
         super(name, namespace, ownerDoc);
    }

    /**
     * Make a ScopeType wrapper for the XML element.
     *
     * @param node  The XML element
     */
    public ScopeTypeImpl(XMLElement node) {
        super(node);
    }

    /**
     * JAXB-generated method
     * @param value String parameter
     */
    public void setValue(String value) {
	// This stores the value as the element's text content.
	super.setJaxbStringValue(value);
    }

    /**
     * JAXB-generated method
     * @return String Representation of simple Scope
     */
    public String getValue() {
	return super.getJaxbStringValue();
    }

    /**
     * JAXB-generated method
     * @param value String parameter
     */
    public void setType(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        // The empty namespace makes type an unqualified attribute.
        super.setJaxbAttr("type", "", lexval);
    }

    /**
     * JAXB-generated method
     * @return String representation of type
     */
    public String getType() {
        String lexval =  super.getJaxbAttr("type", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    /**
     * JAXB-generated method
     * @param node XMLNode parameter
     */
     // Populate the array of child nodes of the element
    public void populateNodeArray(XMLNode node) {
        int i = 0;
        XMLNode n = (XMLNode) node.getFirstChild();

        // This loop only walks the children. No slot is ever set, because the schema array is
        // empty.
        while (n != null) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();

            // If the local name is null we assume that the node is a
            // comment, a processing instruction, etc., and simply skip it.

            if (name == null) {
                // Advance to the next child
                n = (XMLNode) n.getNextSibling();
                i++;
                continue;
            }
            // If the namespace is null we assume no namespace for the element
            if (namespace == null) {
                namespace = "";
            }

            // Advance to the next child
            n = (XMLNode) n.getNextSibling();
            i++;
       } // End while
       // The base class still runs after the walk.
       super.populateNodeArray(node);
    } // End populateNodeArray


    /**
     * This array is empty because Scope has no child element slots.
     */
    protected static final Object[] _ScopeType = new Object[] {};

    protected Object[] getSchemaObject() {
        return _ScopeType;
    }
}
