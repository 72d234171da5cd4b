package oracle.wlm.schemas.policyset;

import java.math.BigInteger;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class SPDOverrideTypeImpl extends JaxbNode implements SPDOverrideType{
    public SPDOverrideTypeImpl(){
        super();
    }
    /**
     * Creates a new element named SPDOverride-type in the wlm namespace inside ownerDoc.
     */
    public SPDOverrideTypeImpl(XMLDocument ownerDoc){
        super( "SPDOverride-type", "http://xmlns.oracle.com/wlm", ownerDoc );
    }
    public SPDOverrideTypeImpl(String name, String namespace, XMLDocument ownerDoc){
        super( name, namespace, ownerDoc );
    }
    /**
     * Wraps an element that already exists instead of creating a new one.
     */
    public SPDOverrideTypeImpl( XMLElement node ) {
        super( node );
    }

    public void setSpRef( String value ){
        String lexval = JaxbDatatypeConverter.printString( value );
        // The empty namespace argument writes spRef as an unqualified attribute, while the integer
        // fields below are namespaced child elements.
        super.setJaxbAttr( "spRef", "", lexval );
    }

    public String getSpRef(){
        String lexval = super.getJaxbAttr( "spRef", "" );
        return JaxbDatatypeConverter.parseString( lexval );
    }

    public void setAsTierRef( String value ){
        String lexval = JaxbDatatypeConverter.printString( value );
        super.setJaxbAttr( "asTierRef", "", lexval );
    }

    public String getAsTierRef(){
        String lexval = super.getJaxbAttr( "asTierRef", "" );
        return JaxbDatatypeConverter.parseString( lexval );
    }

    public void setDbTierRef( String value ){
        String lexval = JaxbDatatypeConverter.printString( value );
        super.setJaxbAttr( "dbTierRef", "", lexval );
    }

    public String getDbTierRef(){
        String lexval = super.getJaxbAttr( "dbTierRef", "" );
        return JaxbDatatypeConverter.parseString( lexval );
    }

    public void setMaxSizeDelta( BigInteger value ){
        String lexval = JaxbDatatypeConverter.printInteger( value );
        super.setJaxbElement( "MaxSizeDelta", "http://xmlns.oracle.com/wlm", lexval, 0 );
    }

    public BigInteger getMaxSizeDelta(){
        String lexval = super.getJaxbElement( "MaxSizeDelta", "http://xmlns.oracle.com/wlm", 0 );
        BigInteger value = JaxbDatatypeConverter.parseInteger( lexval );
        // Whenever parseInteger yields null, this getter answers zero, so callers never see null
        // here and cannot tell that case from an explicit 0.
        return ( value == null ? new BigInteger( "0" ) : value );
    }

    public void setMinSizeDelta( BigInteger value ){
        String lexval = JaxbDatatypeConverter.printInteger( value );
        super.setJaxbElement( "MinSizeDelta", "http://xmlns.oracle.com/wlm", lexval, 1 );
    }

    public BigInteger getMinSizeDelta(){
        String lexval = super.getJaxbElement( "MinSizeDelta", "http://xmlns.oracle.com/wlm", 1 );
        BigInteger value = JaxbDatatypeConverter.parseInteger( lexval );
        return ( value == null ? new BigInteger( "0" ) : value );
    }

    public void setImpOverride( BigInteger value ){
        String lexval = JaxbDatatypeConverter.printInteger( value );
        super.setJaxbElement( "ImpOverride", "http://xmlns.oracle.com/wlm", lexval, 2 );
    }

    public BigInteger getImpOverride(){
        String lexval = super.getJaxbElement( "ImpOverride", "http://xmlns.oracle.com/wlm", 2 );
        BigInteger value = JaxbDatatypeConverter.parseInteger( lexval );
        // Unlike the two delta getters, this one passes a null result straight through, so callers
        // must check for null.
        return value;
    }

    public void populateNodeArray( XMLNode node ){
        XMLNode n = (XMLNode)node.getFirstChild(); 

        // Populating Array/Element objects according to child elements in the schema	
        for (int i=0; n != null;) {
          String name = n.getLocalName();
          String namespace = n.getNamespaceURI();
          // Per DOM, nodes other than elements and attributes, such as text between child
          // elements, have no local name and are skipped before any name test.
          if (name == null) { n = (XMLNode)n.getNextSibling(); i++; continue; }
          // A missing namespace becomes the empty string so the equals checks below never run on
          // null; such a child never matches the wlm elements.
          if( namespace == null ) namespace = "";
          if (name != null && name.equals("MaxSizeDelta") && namespace.equals("http://xmlns.oracle.com/wlm")) {

            super.setNodeArrayValue( 0, n );
          }     
          if (name != null && name.equals("MinSizeDelta") && namespace.equals("http://xmlns.oracle.com/wlm")) {

            super.setNodeArrayValue( 1, n );
          }     
          if (name != null && name.equals("ImpOverride") && namespace.equals("http://xmlns.oracle.com/wlm")) {

            super.setNodeArrayValue( 2, n );
          }     
          n = (XMLNode)n.getNextSibling(); i++;
        }
        // The base class pass runs only after this scan has recorded slots 0 to 2.
        super.populateNodeArray( node );
    }

    /**
     * Slot order is MaxSizeDelta at 0, MinSizeDelta at 1 and ImpOverride at 2, matching the
     * indexes passed by the accessors and populateNodeArray.
     */
    protected final static Object _SPDOverrideType[] = new Object[] {"MaxSizeDelta","MinSizeDelta","ImpOverride",};
    protected Object[] getSchemaObject() {
        return _SPDOverrideType;
    }

}
