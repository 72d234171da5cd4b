/*
 * Root-element form of WLMPolicySetTypeImpl: all accessors are inherited, and the ownerDoc
 * constructor names the element WLMPolicySet instead of a -type name.
 */
package oracle.wlm.schemas.policyset;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class WLMPolicySetImpl extends WLMPolicySetTypeImpl implements WLMPolicySet{
    public WLMPolicySetImpl(){
        super();
    }
    public WLMPolicySetImpl(XMLDocument ownerDoc){
        super( "WLMPolicySet", "http://xmlns.oracle.com/wlm", ownerDoc );
    }
    public WLMPolicySetImpl(String name, String namespace, XMLDocument ownerDoc){
        super( name, namespace, ownerDoc );
    }
    public WLMPolicySetImpl( XMLElement node ) {
        super( node );
    }
}
