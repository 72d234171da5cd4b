/*
 * Binds the StorageServiceRecoveryWindow element to its type class, which holds the integer value
 * and the intervalUnit attribute; only constructors are added.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class StorageServiceRecoveryWindowImpl
    extends oracle.sysman.sbrm.impl.parser.generated.StorageServiceRecoveryWindowTypeImpl
    implements StorageServiceRecoveryWindow
{


    public StorageServiceRecoveryWindowImpl() {
        super();
    }

    public StorageServiceRecoveryWindowImpl(XMLDocument ownerDoc) {
        super("StorageServiceRecoveryWindow", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public StorageServiceRecoveryWindowImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    /**
     * Wraps an existing XMLElement instead of creating a node from an owner document.
     */
    public StorageServiceRecoveryWindowImpl(XMLElement node) {
        super(node);
    }


}
