package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class IncrementalBackupTagImpl
    extends JaxbNode
    implements IncrementalBackupTag
{


    public IncrementalBackupTagImpl()
    {
        super();
    }


    public IncrementalBackupTagImpl(XMLDocument ownerDoc)
    {
        // Uses the name IncrementalBackupTag in the sbrm namespace; other names come only through
        // the three-argument constructor.
        super("IncrementalBackupTag",
              "http://www.oracle.com/sbrm",
              ownerDoc);
    }


    public IncrementalBackupTagImpl(String name,
                                    String namespace,
                                    XMLDocument ownerDoc)
    {
        super(name,
              namespace,
              ownerDoc);
    }


    public IncrementalBackupTagImpl(XMLElement node)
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
     * Empty because the element has no child elements to index.
     */
    protected static final Object[] _IncrementalBackupTag = {
        };

    protected Object[] getSchemaObject()
    {
        return _IncrementalBackupTag;
    }
}
