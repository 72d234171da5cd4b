package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class IncludeListImpl
    extends JaxbNode
    implements IncludeList
{


    public IncludeListImpl()
    {
        super();
    }


    public IncludeListImpl(XMLDocument ownerDoc)
    {
        // Uses the name IncludeList, the same name HostTypeImpl matches for its slot 0 child.
        super("IncludeList",
              "http://www.oracle.com/sbrm",
              ownerDoc);
    }


    public IncludeListImpl(String name,
                           String namespace,
                           XMLDocument ownerDoc)
    {
        super(name,
              namespace,
              ownerDoc);
    }


    public IncludeListImpl(XMLElement node)
    {
        super(node);
    }

    // Start of Value Element Methods
    public void setValue(String value)
    {
        super.setJaxbStringValue(value);
    }

    public String getValue()
    {
        return super.getJaxbStringValue();
    }

    /**
     * No child element names are listed, because the whole content is the string value.
     */
    protected static final Object[] _IncludeList = {
        };

    protected Object[] getSchemaObject()
    {
        return _IncludeList;
    }
}
