package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * 
 * <p>Java class for SBRMObjectListType complex type.
 * 
 */
public class SBRMObjectListTypeImpl extends JaxbNode
    implements SBRMObjectListType
{

    public SBRMObjectListTypeImpl() {
        super();
    }

    public SBRMObjectListTypeImpl(XMLDocument owner) {
        // Shares its element name and namespace with SBRMObjectListImpl.
        super("SBRMObjectList", "http://www.oracle.com/sbrm", owner);
    }

    public SBRMObjectListTypeImpl(String name, String namespace, XMLDocument owner) {
        super(name, namespace, owner);
    }

    public SBRMObjectListTypeImpl(XMLElement node) {
        super(node);
    }

    /**
     * Set the value of the userField property.
     * 
     * @param value
     *            allowed object is {@link String }
     *            
     */
    public void setUserField(String value) {
        // Stored as an unqualified attribute on this element.
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("userField", "", lexval);
    }

    /**
     * Get the value of the userField property.
     * 
     * @return possible object is {@link String }
     *         
     */
    public String getUserField() {
        // Reads the attribute the setter writes; both must use the same name and empty namespace.
        String lexval = super.getJaxbAttr("userField", "");
        String val = JaxbDatatypeConverter.parseString(lexval);

        return val;
    }

    /**
     * Set the value of the annotation property.
     * 
     * @param value
     *            allowed object is {@link String }
     *            
     */
    public void setAnnotation(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("annotation", "", lexval);
    }

    /**
     * Get the value of the annotation property.
     * 
     * @return possible object is {@link String }
     *         
     */
    public String getAnnotation() {
        String lexval = super.getJaxbAttr("annotation", "");
        String val = JaxbDatatypeConverter.parseString(lexval);

        return val;
    }

    /**
     * Set the value of the objectList property.
     * 
     * @param value
     *            allowed object is {@link ObjectListType }
     *            
     */
    public void setObjectList(ObjectListType value) {
        // ObjectList is the only child and occupies slot 0 of _SBRMObjectListType.
        super.setElement("ObjectList", "http://www.oracle.com/sbrm", ((JaxbNode) value), 0);
    }

    /**
     * Get the value of the objectList property.
     * 
     * @return possible object is {@link ObjectListType }
     *         
     */
    public ObjectListType getObjectList() {
        // Creates a new wrapper per call in this node's owner document; getElement fills it from
        // slot 0.
        ObjectListTypeImpl obj = new ObjectListTypeImpl(this.getOwnerDocument());
        return (ObjectListType) super.getElement("ObjectList", "http://www.oracle.com/sbrm", obj, 0);
    }

    /**
     * 
     * Stores each known child element of the given node in the node array,
     * at the index of its element name in schema order, and then calls the
     * superclass populateNodeArray.
     * 
     * @param node - the xmlnode that contains the child elements.
     * 
     */
    public void populateNodeArray(XMLNode node) {
        // get the first child of this node
        XMLNode child = (XMLNode) node.getFirstChild();
        // Incremented but never read; mapping is by name only.
        int i = 0;
        while (child != null) {
            String childName = child.getLocalName();
            String childNS = child.getNamespaceURI();
            // Non-element children have no local name and are skipped.
            if (childName == null) {
                // non-element nodes, ignore and continue to next node
                child = (XMLNode) child.getNextSibling();
                i++;
                continue;
            }
            if (childNS == null) {
                // if namespace for element node is null, set it to ""
                childNS = "";
            }
            // Only ObjectList in the sbrm namespace is kept; if it repeats, the last one wins.
            if (childName != null && childName.equals("ObjectList") && childNS.equals("http://www.oracle.com/sbrm")) {
                // set to the corresponding index position of this element name
                super.setNodeArrayValue(0, child);
            }

            // advance to next child of this node
            child = (XMLNode) child.getNextSibling();
            i++;
        }

        // call the superclass populateNodeArray
        super.populateNodeArray(node);
    }

    /**
     * Xml Schema of this class
     */
    protected static final Object[] _SBRMObjectListType = {
        "ObjectList"
    };

    /**
     * Returns the xml schema object array of this class
     */
    protected Object[] getSchemaObject() {
        // Single-entry schema array; its index must match the slot used by the accessors.
        return _SBRMObjectListType;
    }

}
