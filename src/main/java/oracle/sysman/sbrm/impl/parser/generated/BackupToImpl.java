/*
 * Wraps one BackupTo element in the sbrm namespace whose content is a single string. The
 * document-only constructor fixes that name and namespace, and the others take any name or an
 * existing XMLElement. The value accessors pass through to the inherited JaxbNode text storage.
 * The empty schema array declares that no child slots exist.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class BackupToImpl
        extends JaxbNode
        implements BackupTo
{


    // Constructors ---------------------------------------------------------------------------------------------------

    public BackupToImpl()
    {
    }

    public BackupToImpl(XMLDocument ownerDoc)
    {
        super("BackupTo", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public BackupToImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public BackupToImpl(XMLElement node)
    {
        super(node);
    }

    // Public ---------------------------------------------------------------------------------------------------------


    // java.lang.String

    public void setValue(String value)
    {
        super.setJaxbStringValue(value);
    }

    public String getValue()
    {
        return super.getJaxbStringValue();
    }


    // Protected ------------------------------------------------------------------------------------------------------

    protected Object[] getSchemaObject()
    {
        return _BackupTo;
    }

    final static protected Object[] _BackupTo =
            {
            };

}
