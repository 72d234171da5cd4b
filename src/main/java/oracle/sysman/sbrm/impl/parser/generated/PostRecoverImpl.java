/*
 * PostRecover element object that supplies only constructors over PostRecoverTypeImpl; the
 * document-only constructor names the element PostRecover in the sbrm namespace.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class PostRecoverImpl extends PostRecoverTypeImpl implements PostRecover
{
    public PostRecoverImpl() { }
    
    public PostRecoverImpl(XMLDocument ownerDoc) {
        super("PostRecover", "http://www.oracle.com/sbrm", ownerDoc);
    }
    
    public PostRecoverImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public PostRecoverImpl(XMLElement node) {
        super(node);
    }

    

}
