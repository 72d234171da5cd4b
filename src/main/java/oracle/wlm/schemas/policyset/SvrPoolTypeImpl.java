/*
 * Binds an SvrPool-type element in the wlm namespace to a single attribute, name, through the
 * JaxbNode base class. The setter prints the string with JaxbDatatypeConverter and stores it as an
 * unqualified attribute, and the getter reads it and parses it back. The type has no typed child
 * elements, so its schema array is empty and populateNodeArray binds no slots.
 */
package oracle.wlm.schemas.policyset;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class SvrPoolTypeImpl extends JaxbNode implements SvrPoolType{
    public SvrPoolTypeImpl(){
        super();
    }
    public SvrPoolTypeImpl(XMLDocument ownerDoc){
        super( "SvrPool-type", "http://xmlns.oracle.com/wlm", ownerDoc );
    }
    public SvrPoolTypeImpl(String name, String namespace, XMLDocument ownerDoc){
        super( name, namespace, ownerDoc );
    }
    public SvrPoolTypeImpl( XMLElement node ) {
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
        // The scan above checks no child names, so it fills no slot and leaves all child handling
        // to the base class.
        super.populateNodeArray( node );
    }

    protected final static Object _SvrPoolType[] = new Object[] {};
    protected Object[] getSchemaObject() {
        return _SvrPoolType;
    }

}
