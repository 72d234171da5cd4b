/*
 * Wraps one BackupToDisk element in the sbrm namespace whose content is a single boolean. The
 * document-only constructor fixes that name and namespace, and the others take any name or an
 * existing XMLElement. setValue and isValue go through the boolean value methods inherited from
 * JaxbNode rather than the string ones. The schema array is empty because the element has no
 * children.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class BackupToDiskImpl
        extends JaxbNode
        implements BackupToDisk
{


    // Constructors ---------------------------------------------------------------------------------------------------

    public BackupToDiskImpl()
    {
    }

    public BackupToDiskImpl(XMLDocument ownerDoc)
    {
        super("BackupToDisk", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public BackupToDiskImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public BackupToDiskImpl(XMLElement node)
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
        return _BackupToDisk;
    }

    final static protected Object[] _BackupToDisk =
            {
            };

}
