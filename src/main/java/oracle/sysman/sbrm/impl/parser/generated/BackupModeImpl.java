/*
 * Wraps one XML element in the sbrm namespace, named BackupMode by default, whose whole content is
 * a single string. The value accessors hand the string straight to the text storage inherited from
 * JaxbNode, and the schema array is empty because the element has no child elements.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class BackupModeImpl
        extends JaxbNode
        implements BackupMode
{


    // Constructors ---------------------------------------------------------------------------------------------------

    public BackupModeImpl()
    {
    }

    public BackupModeImpl(XMLDocument ownerDoc)
    {
        // Fixes both the element name and the namespace, so a node built from a document alone is
        // always a BackupMode element.
        super("BackupMode", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public BackupModeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public BackupModeImpl(XMLElement node)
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
        return _BackupMode;
    }

    /**
     * Holds no entries because this element has text content and no child slots to index.
     */
    final static protected Object[] _BackupMode =
            {
            };

}
