package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * The element form of SBRMTestBackupConfigTypeImpl, adding no behaviour beyond its constructors.
 */
public class SBRMTestBackupConfigImpl extends SBRMTestBackupConfigTypeImpl implements SBRMTestBackupConfig {

    public SBRMTestBackupConfigImpl() {
        super();
    }

    /**
     * Defaults to the SBRMTestBackupConfig name in the sbrm namespace.
     */
    public SBRMTestBackupConfigImpl(XMLDocument ownerDoc) {
        super("SBRMTestBackupConfig", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public  SBRMTestBackupConfigImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public  SBRMTestBackupConfigImpl(XMLElement node) {
        super(node);
    }

}
