/*
 * Boolean-valued BackupArchivelogs element built on JaxbNode. setValue and isValue write and read
 * the node's value through JaxbNode's boolean helpers, and no child elements are tracked.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class BackupArchivelogsImpl extends JaxbNode implements BackupArchivelogs
{
    public BackupArchivelogsImpl()
    {
        super();
    }

    /**
     * Creates the element named BackupArchivelogs in the sbrm namespace under the given document.
     */
    public BackupArchivelogsImpl(XMLDocument ownerDoc)
    {
        super("BackupArchivelogs", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public BackupArchivelogsImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public BackupArchivelogsImpl(XMLElement node)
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
     * The schema array is empty because there are no child slots to index.
     */
    protected static final Object[] _BackupArchivelogs = new Object[] {
    };

    protected Object[] getSchemaObject()
    {
        return _BackupArchivelogs;
    }

}
