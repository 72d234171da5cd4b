package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class MaxBackupPieceSizeTypeImpl
    extends JaxbNode
    implements MaxBackupPieceSizeType
{


    public MaxBackupPieceSizeTypeImpl()
    {
        super();
    }


    public MaxBackupPieceSizeTypeImpl(XMLDocument ownerDoc)
    {
        super("MaxBackupPieceSize",
              "http://www.oracle.com/sbrm",
              ownerDoc);
    }


    public MaxBackupPieceSizeTypeImpl(String name,
                                      String namespace,
                                      XMLDocument ownerDoc)
    {
        super(name,
              namespace,
              ownerDoc);
    }


    public MaxBackupPieceSizeTypeImpl(XMLElement node)
    {
        super(node);
    }

    // Start of Value Element Methods
    public void setValue(String value)
    {
        // The size stays a string, so no numeric check or parsing happens here.
        super.setJaxbStringValue(value);
    }

    public String getValue()
    {
        return super.getJaxbStringValue();
    }

    // Start of Attribute Methods
    public void setDataStorageUnit(String value)
    {
        // Kept apart from the text content: with text 100 and unit MB, getValue returns "100" and
        // getDataStorageUnit returns "MB".
        String lexval = JaxbDatatypeConverter.printString(value);
        super.setJaxbAttr("dataStorageUnit", "", lexval);
    }

    public String getDataStorageUnit()
    {
        String lexval = super.getJaxbAttr("dataStorageUnit", "");
        return JaxbDatatypeConverter.parseString(lexval);
    }

    // Start of Element Fields and Methods
    public void populateNodeArray(XMLNode node)
    {
        // Children are stepped over without being recorded, because no child element names are
        // defined.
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

    protected static final Object[] _MaxBackupPieceSizeType = {
        };

    protected Object[] getSchemaObject()
    {
        return _MaxBackupPieceSizeType;
    }
}
