/*
 * Concrete PreBackup element; Callback handling comes from PreBackupTypeImpl, and the constructors
 * only create a new node under the fixed PreBackup name, a caller-named node, or a wrapper for an
 * existing XMLElement.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class PreBackupImpl extends PreBackupTypeImpl implements PreBackup
{
    public PreBackupImpl()
    {
    }
    
    public PreBackupImpl(XMLDocument ownerDoc)
    {
        super("PreBackup", "http://www.oracle.com/sbrm", ownerDoc);
    }
    
    public PreBackupImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }
    
    public PreBackupImpl(XMLElement node)
    {
        super(node);
    }
    
}
