package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class MaxFilesPerBackupSetImpl
    extends JaxbNode
    implements MaxFilesPerBackupSet
{


    public MaxFilesPerBackupSetImpl()
    {
        super();
    }


    public MaxFilesPerBackupSetImpl(XMLDocument ownerDoc)
    {
        super("MaxFilesPerBackupSet",
              "http://www.oracle.com/sbrm",
              ownerDoc);
    }


    public MaxFilesPerBackupSetImpl(String name,
                                    String namespace,
                                    XMLDocument ownerDoc)
    {
        super(name,
              namespace,
              ownerDoc);
    }


    public MaxFilesPerBackupSetImpl(XMLElement node)
    {
        super(node);
    }

    // Start of Value Element Methods
    public void setValue(BigInteger value)
    {
        // BigInteger has no fixed width, so a large file count is not truncated on the Java side.
        super.setJaxbBigIntegerValue(value);
    }

    public BigInteger getValue()
    {
        return super.getJaxbBigIntegerValue();
    }

    /**
     * Empty because the element carries only its integer content and has no children.
     */
    protected static final Object[] _MaxFilesPerBackupSet = {
        };

    protected Object[] getSchemaObject()
    {
        return _MaxFilesPerBackupSet;
    }
}
