/*
 * Binds a Tier-type element in the wlm namespace: a name attribute plus a repeatable SPDirective
 * child held as a list in slot 0. getSPDirective reads that list through JaxbNode.getList.
 * createJaxbNode wraps each SPDirective child as an SPDirectiveTypeImpl. populateNodeArray gives
 * matching children to slot 0 before the base class pass.
 */
package oracle.wlm.schemas.policyset;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class TierTypeImpl extends JaxbNode implements TierType{
    public TierTypeImpl(){
        super();
    }
    public TierTypeImpl(XMLDocument ownerDoc){
        super( "Tier-type", "http://xmlns.oracle.com/wlm", ownerDoc );
    }
    public TierTypeImpl(String name, String namespace, XMLDocument ownerDoc){
        super( name, namespace, ownerDoc );
    }
    public TierTypeImpl( XMLElement node ) {
        super( node );
    }

    public void setName( String value ){
        String lexval = JaxbDatatypeConverter.printString( value );
        super.setJaxbAttr( "name", "", lexval );
    }

    public String getName(){
        String lexval = super.getJaxbAttr( "name", "" );
        return JaxbDatatypeConverter.parseString( lexval );
    }

    public List getSPDirective(){
        return (List)super.getList( "SPDirective", "http://xmlns.oracle.com/wlm", this, 0 );
    }

    /**
     * Only an SPDirective element in the wlm namespace gets the typed wrapper; any other node,
     * including one with that name but no namespace, is built by the base class. The local name
     * must be non-null.
     */
    public Object createJaxbNode( XMLNode node ){
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        if( namespace == null )  namespace = "";

        if( name.equals("SPDirective") && namespace.equals("http://xmlns.oracle.com/wlm") ) {
          SPDirectiveTypeImpl obj = new SPDirectiveTypeImpl( (XMLElement)(Object)node );
          return obj;
        }

        return super.createJaxbNode( node );
    }

    public void populateNodeArray( XMLNode node ){
        XMLNode n = (XMLNode)node.getFirstChild(); 

        // Populating Array/Element objects according to child elements in the schema	
        for (int i=0; n != null;) {
          String name = n.getLocalName();
          String namespace = n.getNamespaceURI();
          if (name == null) { n = (XMLNode)n.getNextSibling(); i++; continue; }
          if( namespace == null ) namespace = "";
          if (name != null && name.equals("SPDirective") && namespace.equals("http://xmlns.oracle.com/wlm")) {
            // Every SPDirective child in the wlm namespace is handed to slot 0, with one call per
            // child.
            super.setNodeVectorValue( "SPDirective", "http://xmlns.oracle.com/wlm", this, 0, n );
          }     
          n = (XMLNode)n.getNextSibling(); i++;
        }
        super.populateNodeArray( node );
    }

    protected final static Object _SPDirective[] = new Object[] {};
    /**
     * The single list slot is marked by the nested _SPDirective array.
     */
    protected final static Object _TierType[] = new Object[] {_SPDirective,};
    protected Object[] getSchemaObject() {
        return _TierType;
    }

}
