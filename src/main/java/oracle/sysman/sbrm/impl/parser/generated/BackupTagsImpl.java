/*
 * Wraps one BackupTags element in the sbrm namespace, holding its content as one string rather
 * than as separate child elements. The document-only constructor fixes that name and namespace,
 * and the others take any name or an existing XMLElement. The value accessors pass through to the
 * inherited JaxbNode text storage. The empty schema array means no child slots are indexed.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class BackupTagsImpl
        extends JaxbNode
        implements BackupTags
{


    // Constructors ---------------------------------------------------------------------------------------------------

    public BackupTagsImpl()
    {
    }

    public BackupTagsImpl(XMLDocument ownerDoc)
    {
        super("BackupTags", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public BackupTagsImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public BackupTagsImpl(XMLElement node)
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
        return _BackupTags;
    }

    final static protected Object[] _BackupTags =
            {
            };

}
