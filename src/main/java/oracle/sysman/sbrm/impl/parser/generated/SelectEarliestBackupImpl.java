/*
 * Element class for SelectEarliestBackup built on AnyTypeImpl. It adds no accessors and only fixes
 * the default element name and namespace.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class SelectEarliestBackupImpl extends AnyTypeImpl implements SelectEarliestBackup {

    public SelectEarliestBackupImpl()
    {
        super();
    }

    public SelectEarliestBackupImpl(XMLDocument ownerDoc)
    {
        // The document constructor names the new element SelectEarliestBackup.
        super("SelectEarliestBackup", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public SelectEarliestBackupImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public SelectEarliestBackupImpl(XMLElement node)
    {
        super(node);
    }

}
