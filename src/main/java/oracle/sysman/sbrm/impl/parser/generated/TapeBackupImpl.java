/*
 * Binds the TapeBackup element to TapeBackupTypeImpl, which handles its three child sections; only
 * constructors are added.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class TapeBackupImpl
    extends oracle.sysman.sbrm.impl.parser.generated.TapeBackupTypeImpl
    implements TapeBackup
{


    public TapeBackupImpl() {
        super();
    }

    /**
     * Creates a new TapeBackup node in the schema namespace within the given document.
     */
    public TapeBackupImpl(XMLDocument ownerDoc) {
        super("TapeBackup", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public TapeBackupImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public TapeBackupImpl(XMLElement node) {
        super(node);
    }


}
