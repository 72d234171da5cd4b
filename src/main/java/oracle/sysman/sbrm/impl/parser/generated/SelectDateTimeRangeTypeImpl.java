/*
 * Wraps an element that selects by a time window, kept in two unqualified attributes named from
 * and to. Each setter prints its Calendar as dateTime text, and each getter parses its own
 * attribute back into a Calendar. The two ends are stored independently, and no ordering between
 * them is enforced here. The element has no children, so the scan registers nothing and the schema
 * array is empty.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class SelectDateTimeRangeTypeImpl extends JaxbNode implements SelectDateTimeRangeType {

    public SelectDateTimeRangeTypeImpl()
    {
        super();
    }

    public SelectDateTimeRangeTypeImpl(XMLDocument ownerDoc)
    {
        super("SelectDateTimeRange", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public SelectDateTimeRangeTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public SelectDateTimeRangeTypeImpl(XMLElement node)
    {
        super(node);
    }

    public void setTo(java.util.Calendar value)
    {
        String lexval = JaxbDatatypeConverter.printDateTime(value);
        super.setJaxbAttr("to", "", lexval);
    }

    public java.util.Calendar getTo()
    {
        String lexval = super.getJaxbAttr("to", "");
        return JaxbDatatypeConverter.parseDateTime(lexval);
    }

    public void setFrom(java.util.Calendar value)
    {
        String lexval = JaxbDatatypeConverter.printDateTime(value);
        // Setting from leaves to untouched, so the range can be built by calling the two setters
        // in either order.
        super.setJaxbAttr("from", "", lexval);
    }

    public java.util.Calendar getFrom()
    {
        String lexval = super.getJaxbAttr("from", "");
        return JaxbDatatypeConverter.parseDateTime(lexval);
    }

    public void populateNodeArray(XMLNode node)
    {
        // No child elements are matched; the loop only steps past them before the base call.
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

    protected static final Object[] _SelectDateTimeRangeType = new Object[] {};

    protected Object[] getSchemaObject()
    {
        return _SelectDateTimeRangeType;
    }

}
