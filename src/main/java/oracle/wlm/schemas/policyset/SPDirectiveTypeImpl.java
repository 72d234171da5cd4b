package oracle.wlm.schemas.policyset;

import java.math.BigInteger;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class SPDirectiveTypeImpl extends JaxbNode implements SPDirectiveType{
    public SPDirectiveTypeImpl(){
        super();
    }
    public SPDirectiveTypeImpl(XMLDocument ownerDoc){
        super( "SPDirective-type", "http://xmlns.oracle.com/wlm", ownerDoc );
    }
    public SPDirectiveTypeImpl(String name, String namespace, XMLDocument ownerDoc){
        super( name, namespace, ownerDoc );
    }
    public SPDirectiveTypeImpl( XMLElement node ) {
        super( node );
    }

    public void setSpRef( String value ){
        String lexval = JaxbDatatypeConverter.printString( value );
        super.setJaxbAttr( "spRef", "", lexval );
    }

    public String getSpRef(){
        String lexval = super.getJaxbAttr( "spRef", "" );
        return JaxbDatatypeConverter.parseString( lexval );
    }

    public void setImportance( BigInteger value ){
        String lexval = JaxbDatatypeConverter.printInteger( value );
        super.setJaxbElement( "Importance", "http://xmlns.oracle.com/wlm", lexval, 0 );
    }

    /**
     * All three integer getters here return parseInteger's result unchanged, so a null comes back
     * as null; SPDOverrideTypeImpl instead maps null deltas to zero.
     */
    public BigInteger getImportance(){
        String lexval = super.getJaxbElement( "Importance", "http://xmlns.oracle.com/wlm", 0 );
        BigInteger value = JaxbDatatypeConverter.parseInteger( lexval );
        return value;
    }

    public void setMaxSize( BigInteger value ){
        String lexval = JaxbDatatypeConverter.printInteger( value );
        super.setJaxbElement( "MaxSize", "http://xmlns.oracle.com/wlm", lexval, 1 );
    }

    public BigInteger getMaxSize(){
        String lexval = super.getJaxbElement( "MaxSize", "http://xmlns.oracle.com/wlm", 1 );
        BigInteger value = JaxbDatatypeConverter.parseInteger( lexval );
        return value;
    }

    public void setMinSize( BigInteger value ){
        String lexval = JaxbDatatypeConverter.printInteger( value );
        super.setJaxbElement( "MinSize", "http://xmlns.oracle.com/wlm", lexval, 2 );
    }

    public BigInteger getMinSize(){
        String lexval = super.getJaxbElement( "MinSize", "http://xmlns.oracle.com/wlm", 2 );
        BigInteger value = JaxbDatatypeConverter.parseInteger( lexval );
        return value;
    }

    public void populateNodeArray( XMLNode node ){
        XMLNode n = (XMLNode)node.getFirstChild(); 

        // Populating Array/Element objects according to child elements in the schema	
        for (int i=0; n != null;) {
          String name = n.getLocalName();
          String namespace = n.getNamespaceURI();
          // Children with no local name, such as DOM text nodes between elements, are passed over
          // without any name test.
          if (name == null) { n = (XMLNode)n.getNextSibling(); i++; continue; }
          if( namespace == null ) namespace = "";
          // The three names differ, so at most one of these independent ifs sets a slot for any
          // given child.
          if (name != null && name.equals("Importance") && namespace.equals("http://xmlns.oracle.com/wlm")) {

            super.setNodeArrayValue( 0, n );
          }     
          if (name != null && name.equals("MaxSize") && namespace.equals("http://xmlns.oracle.com/wlm")) {

            super.setNodeArrayValue( 1, n );
          }     
          if (name != null && name.equals("MinSize") && namespace.equals("http://xmlns.oracle.com/wlm")) {

            super.setNodeArrayValue( 2, n );
          }     
          n = (XMLNode)n.getNextSibling(); i++;
        }
        super.populateNodeArray( node );
    }

    /**
     * Importance is at 0, MaxSize at 1 and MinSize at 2; this order must stay aligned with the
     * indexes used in the accessors and populateNodeArray.
     */
    protected final static Object _SPDirectiveType[] = new Object[] {"Importance","MaxSize","MinSize",};
    protected Object[] getSchemaObject() {
        return _SPDirectiveType;
    }

}
