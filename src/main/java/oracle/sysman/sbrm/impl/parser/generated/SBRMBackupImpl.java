/*
 * Binds the SBRMBackup element of the sbrm namespace; every attribute and child-element accessor
 * comes from SBRMBackupTypeImpl, so this class only supplies constructors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * 
 * <p>Java class for SBRMBackup complex type.
 * 
 */
public class SBRMBackupImpl extends SBRMBackupTypeImpl
    implements SBRMBackup
{

    public SBRMBackupImpl() {
        super();
    }

    public SBRMBackupImpl(XMLDocument owner) {
        // Uses the same element name and namespace as SBRMBackupTypeImpl's owner constructor, so
        // both create an identical element.
        super("SBRMBackup", "http://www.oracle.com/sbrm", owner);
    }

    public SBRMBackupImpl(String name, String namespace, XMLDocument owner) {
        super(name, namespace, owner);
    }

    public SBRMBackupImpl(XMLElement node) {
        super(node);
    }

}
