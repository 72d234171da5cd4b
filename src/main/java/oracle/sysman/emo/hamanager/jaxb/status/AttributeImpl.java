/*
 * Gives AttributeTypeImpl's Name and Value handling an element identity. The document constructor
 * names the node Attribute in the status namespace, the three-argument form takes a caller-chosen
 * name, and the XMLElement form wraps an already parsed element.
 */
package oracle.sysman.emo.hamanager.jaxb.status;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class AttributeImpl extends AttributeTypeImpl implements Attribute
{
   /**
    * Default constructor
    */
    public AttributeImpl() {
    }
    
    public AttributeImpl(XMLDocument ownerDoc){
        super("Attribute","http://www.oracle.com/status",ownerDoc);
    }
        
    
    public AttributeImpl(String name,String namespace,XMLDocument ownerDoc){
        super(name,namespace,ownerDoc);
    }
    
    public AttributeImpl(XMLElement node){
        super(node);
    }
    

}
