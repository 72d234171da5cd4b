package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class LocationTypeImpl
    extends JaxbNode
    implements LocationType
{


    public LocationTypeImpl()
    {
        super();
    }


    public LocationTypeImpl(XMLDocument ownerDoc)
    {
        super("Location",
              "http://www.oracle.com/sbrm",
              ownerDoc);
    }


    public LocationTypeImpl(String name,
                            String namespace,
                            XMLDocument ownerDoc)
    {
        super(name,
              namespace,
              ownerDoc);
    }


    public LocationTypeImpl(XMLElement node)
    {
        super(node);
    }

    // Start of Attribute Methods
    public void setOs(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        // The empty namespace keeps os unqualified, and getOs must read it back with the same
        // empty namespace.
        super.setJaxbAttr("os", "", lexval);
    }

    public String getOs()
    {
        String lexval = super.getJaxbAttr("os", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    public void setPath(String value)
    {
        String lexval = JaxbDatatypeConverter.printString(value);
        // Stored independently of os, so setting one attribute leaves the other as it was.
        super.setJaxbAttr("path", "", lexval);
    }

    public String getPath()
    {
        String lexval = super.getJaxbAttr("path", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    // Start of Element Fields and Methods
    public void populateNodeArray(XMLNode node)
    {
        // Children are visited but none is matched to a slot, since no child names are defined for
        // this type.
        XMLNode n = (XMLNode) node.getFirstChild();
        int i = 0;
        while( n != null ) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            if (name == null) { n = (XMLNode) n.getNextSibling(); i++; continue; }
            if (namespace == null) namespace = "";
            n = (XMLNode) n.getNextSibling(); i++;
        }
        super.populateNodeArray(node);
    }

    protected static final Object[] _LocationType = {
        };

    protected Object[] getSchemaObject()
    {
        return _LocationType;
    }
}
