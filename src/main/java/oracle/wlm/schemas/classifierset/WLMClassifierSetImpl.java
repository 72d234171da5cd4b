/*
 * Binds the top-level WLMClassifierSet element. All attribute and child handling comes from
 * WLMClassifierSetTypeImpl; this class adds the Element interface and constructors that pass the
 * element name through.
 */
package oracle.wlm.schemas.classifierset;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class WLMClassifierSetImpl extends WLMClassifierSetTypeImpl
    implements WLMClassifierSet
{
    public WLMClassifierSetImpl()
    {
    }

    public WLMClassifierSetImpl( XMLDocument ownerDoc )
    {
        super( "WLMClassifierSet", "http://xmlns.oracle.com/wlm/config", ownerDoc );
    }

    public WLMClassifierSetImpl( String name, String namespace, XMLDocument ownerDoc )
    {
        super( name, namespace, ownerDoc );
    }

    public WLMClassifierSetImpl( XMLElement node )
    {
        super( node );
    }

}
