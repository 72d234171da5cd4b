package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * Element form of SBRMValidateBackupsTypeImpl, adding only constructors.
 */
public class SBRMValidateBackupsImpl extends SBRMValidateBackupsTypeImpl implements SBRMValidateBackups {

    public SBRMValidateBackupsImpl() {
        super();
    }

    /**
     * Defaults to the SBRMValidateBackups name in the sbrm namespace.
     */
    public SBRMValidateBackupsImpl(XMLDocument ownerDoc) {
        super("SBRMValidateBackups", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public  SBRMValidateBackupsImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public  SBRMValidateBackupsImpl(XMLElement node) {
        super(node);
    }

}
