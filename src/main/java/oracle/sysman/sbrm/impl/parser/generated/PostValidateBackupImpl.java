/*
 * Concrete PostValidateBackup element that inherits all Callback handling from
 * PostValidateBackupTypeImpl; its constructors only choose a new node under the fixed name, a
 * caller-named node, or a wrapper for an existing XMLElement.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class PostValidateBackupImpl extends PostValidateBackupTypeImpl implements PostValidateBackup
{
    public PostValidateBackupImpl()
    {
    }
    
    public PostValidateBackupImpl(XMLDocument ownerDoc)
    {
        super("PostValidateBackup", "http://www.oracle.com/sbrm", ownerDoc);
    }
    
    public PostValidateBackupImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }
    
    public PostValidateBackupImpl(XMLElement node)
    {
        super(node);
    }
    
}
