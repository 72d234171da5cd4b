/*
 * Policy element object that adds nothing beyond constructors. Every accessor comes from
 * PolicyTypeImpl, and the document-only constructor names the element Policy in sbrm.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class PolicyImpl extends PolicyTypeImpl implements Policy
{
    public PolicyImpl() { }
    
    public PolicyImpl(XMLDocument ownerDoc) {
        super("Policy", "http://www.oracle.com/sbrm", ownerDoc);
    }
    
    public PolicyImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public PolicyImpl(XMLElement node) {
        super(node);
    }

    

}
