/*
 * Wraps an element whose text content is an arbitrary-precision integer and whose dataStorageUnit
 * attribute holds a unit string. The number goes through the base class's BigInteger value
 * methods. The unit goes through lexical string conversion on an unqualified attribute. The type
 * declares no child elements, so its schema array is empty and the child scan registers nothing.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class SectionSizeTypeImpl extends JaxbNode implements SectionSizeType {

    public SectionSizeTypeImpl()
    {
        super();
    }

    public SectionSizeTypeImpl(XMLDocument ownerDoc)
    {
        super("SectionSize", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public SectionSizeTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public SectionSizeTypeImpl(XMLElement node)
    {
        super(node);
    }

    public void setValue(java.math.BigInteger value)
    {
        // BigInteger lets the size exceed the range of long; the number is the element's content,
        // not an attribute.
        super.setJaxbBigIntegerValue(value);
    }

    public java.math.BigInteger getValue()
    {
        return super.getJaxbBigIntegerValue();
    }

    public void setDataStorageUnit(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("dataStorageUnit", "", lexval);
    }

    public String getDataStorageUnit()
    {
        String lexval = super.getJaxbAttr("dataStorageUnit", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void populateNodeArray(XMLNode node)
    {
        // The walk only steps past each child without registering any, then hands the node to the
        // base class.
        XMLNode n = (XMLNode) node.getFirstChild();
        int i = 0;
        while (n != null)
        {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();

            if (name == null) // text node or comment
            {
                n = (XMLNode) n.getNextSibling();
                i++;
                continue;
            }

            if (namespace == null)
            {
                namespace = "";
            }

            n = (XMLNode) n.getNextSibling();
            i++;
        }

        super.populateNodeArray(node);
    }

    /**
     * Empty because this type declares no child elements.
     */
    protected static final Object[] _SectionSizeType = new Object[] {};

    protected Object[] getSchemaObject()
    {
        return _SectionSizeType;
    }

}
