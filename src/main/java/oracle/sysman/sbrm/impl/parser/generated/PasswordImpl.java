/*
 * Password element object: it inherits every accessor from PasswordTypeImpl and only supplies
 * constructors, and the document-only constructor names the element Password in the sbrm
 * namespace.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class PasswordImpl extends PasswordTypeImpl implements Password
{
    public PasswordImpl() { }
    
    public PasswordImpl(XMLDocument ownerDoc) {
        super("Password", "http://www.oracle.com/sbrm", ownerDoc);
    }
    
    public PasswordImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public PasswordImpl(XMLElement node) {
        super(node);
    }

    

}
