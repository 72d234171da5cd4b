/*
 * Wraps an element that selects by a single instant, kept in the unqualified dateTime attribute.
 * setDateTime turns the Calendar into dateTime lexical text, and getDateTime parses that text back
 * into a Calendar. The round trip therefore depends on the converter's format. There are no child
 * elements, so the child scan and the schema array are both empty.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class SelectByDateTimeTypeImpl extends JaxbNode implements SelectByDateTimeType {

    public SelectByDateTimeTypeImpl()
    {
        super();
    }

    public SelectByDateTimeTypeImpl(XMLDocument ownerDoc)
    {
        super("SelectByDateTime", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public SelectByDateTimeTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public SelectByDateTimeTypeImpl(XMLElement node)
    {
        super(node);
    }

    public void setDateTime(java.util.Calendar value)
    {
        String lexval = JaxbDatatypeConverter.printDateTime(value);
        super.setJaxbAttr("dateTime", "", lexval);
    }

    public java.util.Calendar getDateTime()
    {
        String lexval = super.getJaxbAttr("dateTime", "");
        return JaxbDatatypeConverter.parseDateTime(lexval);
    }

    public void populateNodeArray(XMLNode node)
    {
        // The walk only steps past children; nothing is registered before the base class runs.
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

    protected static final Object[] _SelectByDateTimeType = new Object[] {};

    protected Object[] getSchemaObject()
    {
        return _SelectByDateTimeType;
    }

}
