/*
 * Element class for SelectByBackupId. All behaviour comes from SelectByBackupIdTypeImpl; this
 * class only supplies the default element name.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class SelectByBackupIdImpl extends SelectByBackupIdTypeImpl implements SelectByBackupId {

    public SelectByBackupIdImpl()
    {
        super();
    }

    public SelectByBackupIdImpl(XMLDocument ownerDoc)
    {
        // Same default name and namespace as the parent's document constructor.
        super("SelectByBackupId", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public SelectByBackupIdImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public SelectByBackupIdImpl(XMLElement node)
    {
        super(node);
    }

}
