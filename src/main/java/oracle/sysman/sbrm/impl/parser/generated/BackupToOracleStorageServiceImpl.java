/*
 * Wraps one BackupToOracleStorageService element in the sbrm namespace whose content is a single
 * boolean. The document-only constructor fixes that name and namespace, and the other constructors
 * take any name or an existing XMLElement. setValue and isValue use the boolean value methods
 * inherited from JaxbNode, so callers deal in a primitive rather than text. The empty schema array
 * means no child slots are indexed.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class BackupToOracleStorageServiceImpl
        extends JaxbNode
        implements BackupToOracleStorageService
{


    // Constructors ---------------------------------------------------------------------------------------------------

    public BackupToOracleStorageServiceImpl()
    {
    }

    public BackupToOracleStorageServiceImpl(XMLDocument ownerDoc)
    {
        super("BackupToOracleStorageService", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public BackupToOracleStorageServiceImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public BackupToOracleStorageServiceImpl(XMLElement node)
    {
        super(node);
    }

    // Public ---------------------------------------------------------------------------------------------------------


    // boolean

    public void setValue(boolean value)
    {
        super.setJaxbBooleanValue(value);
    }

    public boolean isValue()
    {
        return super.getJaxbBooleanValue();
    }


    // Protected ------------------------------------------------------------------------------------------------------

    protected Object[] getSchemaObject()
    {
        return _BackupToOracleStorageService;
    }

    final static protected Object[] _BackupToOracleStorageService =
            {
            };

}
