/*
 * Wraps one BackupStrategy element in the sbrm namespace whose content is a single string. The
 * document-only constructor fixes that name and namespace. The other constructors accept any name
 * or an existing XMLElement. getValue and setValue pass the string to the text storage inherited
 * from JaxbNode, and the empty schema array declares that no child elements are indexed.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class BackupStrategyImpl
        extends JaxbNode
        implements BackupStrategy
{


    // Constructors ---------------------------------------------------------------------------------------------------

    public BackupStrategyImpl()
    {
    }

    public BackupStrategyImpl(XMLDocument ownerDoc)
    {
        super("BackupStrategy", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public BackupStrategyImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public BackupStrategyImpl(XMLElement node)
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
        return _BackupStrategy;
    }

    final static protected Object[] _BackupStrategy =
            {
            };

}
