/*
 * PostPurgeBackup element object that only adds constructors; its Callback list comes from
 * PostPurgeBackupTypeImpl, and the document-only constructor names the element PostPurgeBackup in
 * sbrm.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class PostPurgeBackupImpl extends PostPurgeBackupTypeImpl implements PostPurgeBackup
{
    public PostPurgeBackupImpl() { }
    
    public PostPurgeBackupImpl(XMLDocument ownerDoc) {
        super("PostPurgeBackup", "http://www.oracle.com/sbrm", ownerDoc);
    }
    
    public PostPurgeBackupImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public PostPurgeBackupImpl(XMLElement node) {
        super(node);
    }

    

}
