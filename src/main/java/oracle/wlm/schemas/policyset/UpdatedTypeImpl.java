/*
 * Binds an Updated-type element in the wlm namespace to two unqualified attributes, timeStamp and
 * byUser, through JaxbNode. The timestamp goes through JaxbDatatypeConverter's dateTime print and
 * parse, so it is stored as xsd:dateTime text and rebuilt as a Calendar on each read. byUser goes
 * through the string converter. The type has no typed children, so its schema array is empty and
 * populateNodeArray binds no slots.
 */
package oracle.wlm.schemas.policyset;

import java.util.Calendar;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class UpdatedTypeImpl extends JaxbNode implements UpdatedType{
    public UpdatedTypeImpl(){
        super();
    }
    public UpdatedTypeImpl(XMLDocument ownerDoc){
        super( "Updated-type", "http://xmlns.oracle.com/wlm", ownerDoc );
    }
    public UpdatedTypeImpl(String name, String namespace, XMLDocument ownerDoc){
        super( name, namespace, ownerDoc );
    }
    public UpdatedTypeImpl( XMLElement node ) {
        super( node );
    }

    public void setTimeStamp( Calendar value ){
        String lexval = JaxbDatatypeConverter.printDateTime( value );
        super.setJaxbAttr( "timeStamp", "", lexval );
    }

    /**
     * The value is parsed from the stored attribute text on every call, so editing a returned
     * Calendar changes nothing stored until it is passed to setTimeStamp.
     */
    public Calendar getTimeStamp(){
        String lexval = super.getJaxbAttr( "timeStamp", "" );
        return JaxbDatatypeConverter.parseDateTime( lexval );
    }

    public void setByUser( String value ){
        String lexval = JaxbDatatypeConverter.printString( value );
        super.setJaxbAttr( "byUser", "", lexval );
    }

    public String getByUser(){
        String lexval = super.getJaxbAttr( "byUser", "" );
        return JaxbDatatypeConverter.parseString( lexval );
    }

    public void populateNodeArray( XMLNode node ){
        XMLNode n = (XMLNode)node.getFirstChild(); 

        // Populating Array/Element objects according to child elements in the schema	
        for (int i=0; n != null;) {
          String name = n.getLocalName();
          String namespace = n.getNamespaceURI();
          if (name == null) { n = (XMLNode)n.getNextSibling(); i++; continue; }
          if( namespace == null ) namespace = "";
          n = (XMLNode)n.getNextSibling(); i++;
        }
        super.populateNodeArray( node );
    }

    protected final static Object _UpdatedType[] = new Object[] {};
    protected Object[] getSchemaObject() {
        return _UpdatedType;
    }

}
