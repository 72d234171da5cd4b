/*
 * Backs a status record in two parts. Six string properties (completionUTCTime, submissionID,
 * requestID, operationType, status and executionID) are unqualified XML attributes converted
 * through JaxbDatatypeConverter. Repeated StatusElement children in the status namespace are
 * exposed as a List kept in slot 0. When a parsed element is wrapped, populateNodeArray adds each
 * such child to that slot. createJaxbNode then decides which Java object stands for a child, using
 * StatusElementImpl for the namespaced ones.
 */
package oracle.sysman.emo.hamanager.jaxb.status;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class StatusTypeImpl extends JaxbNode implements StatusType
{

	/**
	 * Each attribute setter stores the printString form under an empty namespace, and each getter
	 * parses the stored text back, so the attributes stay unqualified on the Status element.
	 */
	public void setCompletionUTCTime(String value){
                   String lexval = JaxbDatatypeConverter.printString(value);
                   super.setJaxbAttr("completionUTCTime","",lexval);
        }

	public String getCompletionUTCTime(){
                   String lexval = super.getJaxbAttr("completionUTCTime","");
                   return JaxbDatatypeConverter.parseString(lexval);
    }
    

	public void setSubmissionID(String value){
                   String lexval = JaxbDatatypeConverter.printString(value);
                   super.setJaxbAttr("submissionID","",lexval);
        }

	public String getSubmissionID(){
                   String lexval = super.getJaxbAttr("submissionID","");
                   return JaxbDatatypeConverter.parseString(lexval);
    }
    

	public void setRequestID(String value){
                   String lexval = JaxbDatatypeConverter.printString(value);
                   super.setJaxbAttr("requestID","",lexval);
        }

	public String getRequestID(){
                   String lexval = super.getJaxbAttr("requestID","");
                   return JaxbDatatypeConverter.parseString(lexval);
    }
    

	public void setOperationType(String value){
                   String lexval = JaxbDatatypeConverter.printString(value);
                   super.setJaxbAttr("operationType","",lexval);
        }

	public String getOperationType(){
                   String lexval = super.getJaxbAttr("operationType","");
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
    

	public void setExecutionID(String value){
                   String lexval = JaxbDatatypeConverter.printString(value);
                   super.setJaxbAttr("executionID","",lexval);
        }

	public String getExecutionID(){
                   String lexval = super.getJaxbAttr("executionID","");
                   return JaxbDatatypeConverter.parseString(lexval);
    }
    



    /**
     * Returns the base list for slot 0 of this node. That is the same slot populateNodeArray fills
     * with setNodeVectorValue for each namespaced StatusElement child.
     */
    public List getStatusElement() {
        return super.getList("","",this,0);
   }

    /**
     * The node must have a local name, because name is dereferenced below without a null check.
     */
    public Object createJaxbNode(XMLNode node){
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        // Normalizing a missing namespace to "" lets the unqualified-StatusElement branch below
        // match nodes that report null.
        if(namespace == null)
            namespace = "";
            if (name.equals("StatusElement") && namespace.equals("http://www.oracle.com/status")) //ChildNode
            {
                StatusElementImpl obj = new StatusElementImpl((XMLElement)node);
                return obj;
            }
            else if(name.equals("StatusElement") && namespace.equals(""))
            {
                return super.createSimpleType("java.lang.Object",node.getText());
            }
            else {
                    // Every other child, whatever its name or namespace, is left to the base class
                    // to represent.
                    return( super.createJaxbNode(node));
            }
    }    
    

    

    /**
     * Default constructor
     */
    public StatusTypeImpl() {
    }
    
    
    
    /**
     * Names the node Status in the status namespace; the three-argument constructor is needed for
     * any other tag.
     */
    public StatusTypeImpl(XMLDocument ownerDoc){
        super("Status","http://www.oracle.com/status",ownerDoc);
    }
        
    
    public StatusTypeImpl(String name,String namespace,XMLDocument ownerDoc){
        super(name,namespace,ownerDoc);
    }
    
    public StatusTypeImpl(XMLElement node){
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
            if(name == null)
            { n = (XMLNode) n.getNextSibling() ;
                i++;
            continue;
            }
            if(namespace == null)
                namespace = "";
                 // Only StatusElement children in the status namespace are collected; unqualified
                 // ones are not added to the list here.
                 if (name != null && name.equals("StatusElement") && namespace.equals("http://www.oracle.com/status")) //ChildNode
                   {
                       // This uses the vector form of the setter rather than setNodeArrayValue,
                       // because StatusElement is the repeating child that getStatusElement
                       // returns as a List.
                       super.setNodeVectorValue("StatusElement","http://www.oracle.com/status",this,0,n);
                    
                    }
                    
                   
            
            n =  (XMLNode) n.getNextSibling();
            i++;
        }

        super.populateNodeArray(node);
    }


    
    // JAXB Schema object
    protected static final Object[] _StatusElement =  {
    };
    /**
     * Nests the empty _StatusElement array at index 0, the same index that the StatusElement list
     * uses in getStatusElement and populateNodeArray.
     */
    protected static final Object[] _StatusType =  {
				StatusTypeImpl._StatusElement,
	};

     protected Object[] getSchemaObject()
     {
        return _StatusType;
     }

}
