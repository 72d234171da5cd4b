/*
 * Binds the SBRMPurgeBackups element; SBRMPurgeBackupsTypeImpl supplies its string and boolean
 * attributes and the Setup, DBBackupsToPurge and PostPurgeBackup child slots at indexes 0 to 2.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

/**
 * 
 * <p>Java class for SBRMPurgeBackups complex type.
 * 
 */
public class SBRMPurgeBackupsImpl extends SBRMPurgeBackupsTypeImpl
    implements SBRMPurgeBackups
{

    public SBRMPurgeBackupsImpl() {
        super();
    }

    public SBRMPurgeBackupsImpl(XMLDocument owner) {
        // Uses the same element name and namespace as SBRMPurgeBackupsTypeImpl's owner
        // constructor.
        super("SBRMPurgeBackups", "http://www.oracle.com/sbrm", owner);
    }

    public SBRMPurgeBackupsImpl(String name, String namespace, XMLDocument owner) {
        super(name, namespace, owner);
    }

    public SBRMPurgeBackupsImpl(XMLElement node) {
        super(node);
    }

}
