/*
 * Binds a SysStructure-type element in the wlm namespace: a name attribute plus three repeatable
 * child kinds, kept as lists in slots 0, 1 and 2. Each list getter asks JaxbNode.getList for its
 * slot, passing this object along with the element name and namespace. createJaxbNode turns a
 * CRSCluster, CAMDomain or MASFarm child into its matching typed wrapper and hands any other
 * element to the base class. populateNodeArray gives each matching child to its slot's vector
 * before the base class pass runs.
 */
package oracle.wlm.schemas.policyset;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class SysStructureTypeImpl extends JaxbNode implements SysStructureType{
    public SysStructureTypeImpl(){
        super();
    }
    public SysStructureTypeImpl(XMLDocument ownerDoc){
        super( "SysStructure-type", "http://xmlns.oracle.com/wlm", ownerDoc );
    }
    public SysStructureTypeImpl(String name, String namespace, XMLDocument ownerDoc){
        super( name, namespace, ownerDoc );
    }
    public SysStructureTypeImpl( XMLElement node ) {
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

    public List getCRSCluster(){
        // Slot 0 here matches the _CRSCluster entry and the index that populateNodeArray uses for
        // CRSCluster children.
        return (List)super.getList( "CRSCluster", "http://xmlns.oracle.com/wlm", this, 0 );
    }

    public List getCAMDomain(){
        return (List)super.getList( "CAMDomain", "http://xmlns.oracle.com/wlm", this, 1 );
    }

    public List getMASFarm(){
        return (List)super.getList( "MASFarm", "http://xmlns.oracle.com/wlm", this, 2 );
    }

    /**
     * Builds the wrapper for each child. The local name and the namespace together pick the class,
     * so a CRSCluster in another namespace falls through to the base class. The node's local name
     * must be non-null, since equals is called on it directly.
     */
    public Object createJaxbNode( XMLNode node ){
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        if( namespace == null )  namespace = "";

        if( name.equals("CRSCluster") && namespace.equals("http://xmlns.oracle.com/wlm") ) {
          // The cast through Object lets an XMLNode reach the constructor that takes an
          // XMLElement; a node that is not an XMLElement fails here with ClassCastException.
          CRSClusterTypeImpl obj = new CRSClusterTypeImpl( (XMLElement)(Object)node );
          return obj;
        }

        if( name.equals("CAMDomain") && namespace.equals("http://xmlns.oracle.com/wlm") ) {
          CAMDomainTypeImpl obj = new CAMDomainTypeImpl( (XMLElement)(Object)node );
          return obj;
        }

        if( name.equals("MASFarm") && namespace.equals("http://xmlns.oracle.com/wlm") ) {
          MASFarmTypeImpl obj = new MASFarmTypeImpl( (XMLElement)(Object)node );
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
          if (name != null && name.equals("CRSCluster") && namespace.equals("http://xmlns.oracle.com/wlm")) {
            // Repeatable children go through setNodeVectorValue with name, namespace, owner and
            // slot, instead of the setNodeArrayValue used for single-valued children in the other
            // types.
            super.setNodeVectorValue( "CRSCluster", "http://xmlns.oracle.com/wlm", this, 0, n );
          }     
          if (name != null && name.equals("CAMDomain") && namespace.equals("http://xmlns.oracle.com/wlm")) {
            super.setNodeVectorValue( "CAMDomain", "http://xmlns.oracle.com/wlm", this, 1, n );
          }     
          if (name != null && name.equals("MASFarm") && namespace.equals("http://xmlns.oracle.com/wlm")) {
            super.setNodeVectorValue( "MASFarm", "http://xmlns.oracle.com/wlm", this, 2, n );
          }     
          n = (XMLNode)n.getNextSibling(); i++;
        }
        super.populateNodeArray( node );
    }

    protected final static Object _CRSCluster[] = new Object[] {};
    protected final static Object _CAMDomain[] = new Object[] {};
    protected final static Object _MASFarm[] = new Object[] {};
    /**
     * Each entry is a nested empty array rather than an element name string; the order CRSCluster,
     * CAMDomain, MASFarm gives slots 0, 1 and 2.
     */
    protected final static Object _SysStructureType[] = new Object[] {_CRSCluster,_CAMDomain,_MASFarm,};
    protected Object[] getSchemaObject() {
        return _SysStructureType;
    }

}
