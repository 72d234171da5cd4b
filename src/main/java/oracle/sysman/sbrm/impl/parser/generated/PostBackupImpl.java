/*
 * PostBackup element object whose Callback list comes wholly from PostBackupTypeImpl. It adds
 * constructors only, and the document-only one names the element PostBackup in the sbrm namespace.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class PostBackupImpl extends PostBackupTypeImpl implements PostBackup
{
    public PostBackupImpl() { }
    
    public PostBackupImpl(XMLDocument ownerDoc) {
        super("PostBackup", "http://www.oracle.com/sbrm", ownerDoc);
    }
    
    public PostBackupImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public PostBackupImpl(XMLElement node) {
        super(node);
    }

    

}
