/*
 * Backs one status entry with two kinds of storage. The first is eight string properties kept as
 * unqualified XML attributes. The second is two child elements in the status namespace: an
 * OutputMessage text child in slot 0 and an Attribute child in slot 1. Setters convert values with
 * JaxbDatatypeConverter before handing them to the JaxbNode base, and getters convert back. When a
 * parsed element is wrapped, populateNodeArray finds the OutputMessage and Attribute children and
 * binds them to those slots before the base class continues. The slot numbers must match the order
 * of _StatusElementType.
 */
package oracle.sysman.emo.hamanager.jaxb.status;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class StatusElementTypeImpl extends JaxbNode implements StatusElementType {

    

	/**
	 * Each of the eight attribute setters stores the printString form under an empty namespace,
	 * and each matching getter reads the same name back through parseString. Renaming an attribute
	 * therefore means changing both methods of its pair.
	 */
	public void setCompletionUTCTime(String value){
                   String lexval = JaxbDatatypeConverter.printString(value);
                   super.setJaxbAttr("completionUTCTime","",lexval);
        }

	public String getCompletionUTCTime(){
                   String lexval = super.getJaxbAttr("completionUTCTime","");
                   return JaxbDatatypeConverter.parseString(lexval);
    }
    

	public void setAnnotation(String value){
                   String lexval = JaxbDatatypeConverter.printString(value);
                   super.setJaxbAttr("annotation","",lexval);
        }

	public String getAnnotation(){
                   String lexval = super.getJaxbAttr("annotation","");
                   return JaxbDatatypeConverter.parseString(lexval);
    }
    

	public void setDbName(String value){
                   String lexval = JaxbDatatypeConverter.printString(value);
                   super.setJaxbAttr("dbName","",lexval);
        }

	public String getDbName(){
                   String lexval = super.getJaxbAttr("dbName","");
                   return JaxbDatatypeConverter.parseString(lexval);
    }
    

	public void setStatus(String value){
                   String lexval = JaxbDatatypeConverter.printString(value);
                   super.setJaxbAttr("status","",lexval);
        }

	public String getStatus(){
                   String lexval = super.getJaxbAttr("status","");
                   return JaxbDatatypeConverter.parseString(lexval);
    }
    

	public void setTag(String value){
                   String lexval = JaxbDatatypeConverter.printString(value);
                   super.setJaxbAttr("tag","",lexval);
        }

	public String getTag(){
                   String lexval = super.getJaxbAttr("tag","");
                   return JaxbDatatypeConverter.parseString(lexval);
    }
    

	public void setTargetName(String value){
                   String lexval = JaxbDatatypeConverter.printString(value);
                   super.setJaxbAttr("targetName","",lexval);
        }

	public String getTargetName(){
                   String lexval = super.getJaxbAttr("targetName","");
                   return JaxbDatatypeConverter.parseString(lexval);
    }
    

	public void setElementType(String value){
                   String lexval = JaxbDatatypeConverter.printString(value);
                   super.setJaxbAttr("elementType","",lexval);
        }

	public String getElementType(){
                   String lexval = super.getJaxbAttr("elementType","");
                   return JaxbDatatypeConverter.parseString(lexval);
    }
    

	public void setTargetType(String value){
                   String lexval = JaxbDatatypeConverter.printString(value);
                   super.setJaxbAttr("targetType","",lexval);
        }

	public String getTargetType(){
                   String lexval = super.getJaxbAttr("targetType","");
                   return JaxbDatatypeConverter.parseString(lexval);
    }
    

    /**
     * OutputMessage is a child element in the status namespace, unlike the unqualified Name and
     * Value children in AttributeTypeImpl. Slot 0 matches its position in _StatusElementType and
     * in populateNodeArray.
     */
    public void setOutputMessage(String value){
                String lexval = JaxbDatatypeConverter.printString(value);
                super.setJaxbElement("OutputMessage","http://www.oracle.com/status",lexval,0);

    }

    public String getOutputMessage(){
                String lexval = super.getJaxbElement("OutputMessage","http://www.oracle.com/status",0);
                return JaxbDatatypeConverter.parseString(lexval);
    
   }


    /**
     * The value is cast to JaxbNode, so an AttributeType not built on JaxbNode fails with
     * ClassCastException. Objects from ObjectFactory.createAttributeType or createAttribute meet
     * this requirement. Slot 1 matches getAttribute and populateNodeArray.
     */
    public void setAttribute(AttributeType value){
                super.setElement("Attribute","http://www.oracle.com/status",(JaxbNode) value,1);
    }

    /**
     * A fresh AttributeTypeImpl in this node's owner document is passed to the base lookup
     * together with slot 1. The returned object is then cast to AttributeType.
     */
    public AttributeType getAttribute(){
                AttributeTypeImpl obj = new AttributeTypeImpl(getOwnerDocument());
                Object nobj = super.getElement("Attribute","http://www.oracle.com/status",(Object)obj,1);
                return (AttributeType) nobj;
   
   }


    

    /**
     * Default constructor
     */
    public StatusElementTypeImpl() {
    }
    
    
    
    /**
     * Names the node StatusElement in the status namespace; a different tag needs the
     * three-argument constructor.
     */
    public StatusElementTypeImpl(XMLDocument ownerDoc){
        super("StatusElement","http://www.oracle.com/status",ownerDoc);
    }
        
    
    public StatusElementTypeImpl(String name,String namespace,XMLDocument ownerDoc){
        super(name,namespace,ownerDoc);
    }
    
    public StatusElementTypeImpl(XMLElement node){
        super(node);
    }
    
    
    public void populateNodeArray(XMLNode node) {
        XMLNode n;
        n = (XMLNode) node.getFirstChild();
        int i;
        i = 0;
        while(n != null) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            // Children without a local name, such as text between tags, are skipped and are never
            // bound to a slot.
            if(name == null)
            { n = (XMLNode) n.getNextSibling() ;
                i++;
            continue;
            }
            if(namespace == null)
                namespace = "";
            // Only children whose namespace is exactly the status namespace are bound here. An
            // OutputMessage or Attribute child with no namespace matches neither test and gets no
            // slot from this loop.
            if (name != null && name.equals("OutputMessage") && namespace.equals("http://www.oracle.com/status")) //ChildNode
                   {
                       super.setNodeArrayValue(0,n);
                    }
                    if (name != null && name.equals("Attribute") && namespace.equals("http://www.oracle.com/status")) //ChildNode
                   {
                       super.setNodeArrayValue(1,n);
                    }
                   
            
            n =  (XMLNode) n.getNextSibling();
            i++;
        }

        super.populateNodeArray(node);
    }


    
    // JAXB Schema object
    protected static final Object[] _StatusElementType =  {
					"OutputMessage" ,
					"Attribute",
    };

     /**
      * The array order, OutputMessage then Attribute, must stay aligned with slots 0 and 1 used by
      * the accessors and by populateNodeArray.
      */
     protected Object[] getSchemaObject()
     {
        return _StatusElementType;
     }

}
