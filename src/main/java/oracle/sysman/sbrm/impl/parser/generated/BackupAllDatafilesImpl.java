/*
 * Backs the boolean BackupAllDatafiles element with a JaxbNode. The owner-document constructor
 * fixes the element name and the sbrm namespace. setValue and isValue delegate to JaxbNode's
 * boolean value helpers.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class BackupAllDatafilesImpl extends JaxbNode implements BackupAllDatafiles
{
    public BackupAllDatafilesImpl()
    {
        super();
    }

    public BackupAllDatafilesImpl(XMLDocument ownerDoc)
    {
        super("BackupAllDatafiles", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public BackupAllDatafilesImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    /**
     * Wraps an element that already exists instead of building a new one under an owner document.
     */
    public BackupAllDatafilesImpl(XMLElement node)
    {
        super(node);
    }

    public void setValue(boolean value)
    {
          super.setJaxbBooleanValue(value);
    }

    public boolean isValue()
    {
          return super.getJaxbBooleanValue();
    }


    /**
     * The element has no child slots, so the schema array that getSchemaObject returns is empty.
     */
    protected static final Object[] _BackupAllDatafiles = new Object[] {
    };

    protected Object[] getSchemaObject()
    {
        return _BackupAllDatafiles;
    }

}
