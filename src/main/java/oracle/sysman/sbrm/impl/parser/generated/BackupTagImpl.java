/*
 * Wraps one BackupTag element in the sbrm namespace whose content is a single string. The
 * document-only constructor fixes that name and namespace, and the other constructors take any
 * name or an existing XMLElement. The value accessors pass the string to the inherited JaxbNode
 * text storage. The schema array is empty because there are no child slots.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class BackupTagImpl
        extends JaxbNode
        implements BackupTag
{


    // Constructors ---------------------------------------------------------------------------------------------------

    public BackupTagImpl()
    {
    }

    public BackupTagImpl(XMLDocument ownerDoc)
    {
        super("BackupTag", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public BackupTagImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public BackupTagImpl(XMLElement node)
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
        return _BackupTag;
    }

    final static protected Object[] _BackupTag =
            {
            };

}
