package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class LogSequenceImpl
    extends JaxbNode
    implements LogSequence
{


    public LogSequenceImpl()
    {
        super();
    }


    public LogSequenceImpl(XMLDocument ownerDoc)
    {
        // Uses the name LogSequence in the sbrm namespace for elements created in ownerDoc.
        super("LogSequence",
              "http://www.oracle.com/sbrm",
              ownerDoc);
    }


    public LogSequenceImpl(String name,
                           String namespace,
                           XMLDocument ownerDoc)
    {
        super(name,
              namespace,
              ownerDoc);
    }


    public LogSequenceImpl(XMLElement node)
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
     * Empty because the element carries only text and has no child elements.
     */
    protected static final Object[] _LogSequence = {
        };

    protected Object[] getSchemaObject()
    {
        return _LogSequence;
    }
}
