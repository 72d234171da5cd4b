/*
 * Element class for SelectLatestBackup built on AnyTypeImpl. It adds no accessors and only fixes
 * the default element name.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class SelectLatestBackupImpl extends AnyTypeImpl implements SelectLatestBackup {

    public SelectLatestBackupImpl()
    {
        super();
    }

    public SelectLatestBackupImpl(XMLDocument ownerDoc)
    {
        // The document constructor names the new element SelectLatestBackup.
        super("SelectLatestBackup", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public SelectLatestBackupImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public SelectLatestBackupImpl(XMLElement node)
    {
        super(node);
    }

}
