/*
 * Stores an attribute's Name and Value as unqualified child elements through the JaxbNode base.
 * Setters convert the string to its lexical form and write it into a numbered child slot, and
 * getters read that slot back and parse it. When a parsed element is wrapped, populateNodeArray
 * binds each Name and Value child to its slot. Slots 0 and 1 match the positions of the two names
 * in the schema array returned by getSchemaObject.
 */
package oracle.sysman.emo.hamanager.jaxb.status;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class AttributeTypeImpl extends JaxbNode implements AttributeType {

    /**
     * Slot 0 must stay equal to the position of Name in _AttributeType and in populateNodeArray;
     * otherwise reads and writes would address different children.
     */
    public void setName(String value) {
                String lexval = JaxbDatatypeConverter.printString(value);
                super.setJaxbElement("Name","",lexval,0);

    }

    public String getName() {
                String lexval = super.getJaxbElement("Name","",0);
                return JaxbDatatypeConverter.parseString(lexval);
    
   }

    /**
     * Value uses slot 1, the same index that populateNodeArray assigns to a parsed Value child.
     */
    public void setValue(String value) {
                String lexval = JaxbDatatypeConverter.printString(value);
                super.setJaxbElement("Value","",lexval,1);

    }

    public String getValue() {
                String lexval = super.getJaxbElement("Value","",1);
                return JaxbDatatypeConverter.parseString(lexval);
    
   }



    /**
     * Default constructor
     */
    public AttributeTypeImpl() {
    }
    
    
    
    public AttributeTypeImpl(XMLDocument ownerDoc){
        super("Attribute","http://www.oracle.com/status",ownerDoc);
    }
        
    
    public AttributeTypeImpl(String name,String namespace,XMLDocument ownerDoc){
        super(name,namespace,ownerDoc);
    }
    
    public AttributeTypeImpl(XMLElement node){
        super(node);
    }
    
    
    //Register the known child nodes, then let the base class populate the rest
    
    public void populateNodeArray(XMLNode node) {
        XMLNode n;
        n = (XMLNode) node.getFirstChild();
        int i;
        i = 0;
        while(n != null) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            // Only element and attribute nodes have a DOM local name, so text, whitespace and
            // comment children are skipped here.
            if(name == null)
            { n = (XMLNode) n.getNextSibling() ;
                i++;
            continue;
            }
            // Unqualified children report a null namespace. Mapping it to "" lets the checks below
            // compare without a null test, which the empty-namespace match for Name and Value
            // relies on.
            if(namespace == null)
                namespace = "";
                 if (name != null && name.equals("Name") && namespace.equals("")) //ChildNode
                   {       super.setNodeArrayValue(0,n);
                    }
                    if (name != null && name.equals("Value") && namespace.equals("")) //ChildNode
                   {       super.setNodeArrayValue(1,n);
                    }
                   
            
            n =  (XMLNode) n.getNextSibling();
            i++;
        }

        super.populateNodeArray(node);
    }


    
    // JAXB Schema object
    protected static final Object[] _AttributeType =  {
					"Name" ,
					"Value" ,
	};
    protected Object[] getSchemaObject() {
        return _AttributeType;
    }


    

}
