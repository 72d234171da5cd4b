/*
 * Maps the PostScripts element onto two single-valued ScriptType slots kept by the JaxbNode base,
 * Success at index 0 and Failure at index 1. populateNodeArray fills those slots from parsed
 * children, the setters write them and the getters read them back. For a given name, all three
 * must use the same index, and the order of names in _PostScriptsType follows the same numbering.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class PostScriptsTypeImpl extends JaxbNode implements PostScriptsType
{
    public PostScriptsTypeImpl()
    {
    }
    
    public PostScriptsTypeImpl(XMLDocument ownerDoc)
    {
        super("PostScripts", "http://www.oracle.com/sbrm", ownerDoc);
    }
    
    public PostScriptsTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }
    
    public PostScriptsTypeImpl(XMLElement node)
    {
        super(node);
    }
    
    public void setSuccess(ScriptType value)
    {
        // The cast means any value not built on JaxbNode, such as a separate ScriptType
        // implementation, fails with ClassCastException.
        super.setElement("Success", "http://www.oracle.com/sbrm",(JaxbNode)value, 0);
    }
    public ScriptType getSuccess()
    {
        // A new ScriptTypeImpl in this node's owner document is handed to the base lookup on every
        // call, not only the first.
        ScriptTypeImpl obj = new ScriptTypeImpl(getOwnerDocument());
        return (ScriptType)super.getElement("Success", "http://www.oracle.com/sbrm", obj, 0);
    }
    
    public void setFailure(ScriptType value)
    {
        super.setElement("Failure", "http://www.oracle.com/sbrm",(JaxbNode)value, 1);
    }
    public ScriptType getFailure()
    {
        ScriptTypeImpl obj = new ScriptTypeImpl(getOwnerDocument());
        return (ScriptType)super.getElement("Failure", "http://www.oracle.com/sbrm", obj, 1);
    }
    
    
    public void populateNodeArray(XMLNode node)
    {
        XMLNode n = (XMLNode)node.getFirstChild();
        int i = 0;
        while (n!=null)
        {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            if (name==null) {
        
                n = (XMLNode)n.getNextSibling();
                i++;
                continue;
            }
            
            if (namespace==null)
              namespace = "";
            
            if (name !=null &&
               name.equals("Success") &&
               namespace.equals("http://www.oracle.com/sbrm"))
            {
                // Each Success child found is passed to slot 0, so a second Success child is
                // passed to the same slot again.
                super.setNodeArrayValue(0, n);
            }
            if (name !=null &&
               name.equals("Failure") &&
               namespace.equals("http://www.oracle.com/sbrm"))
            {
                super.setNodeArrayValue(1, n);
            }
            n = (XMLNode)n.getNextSibling();
            i++;
        }
        super.populateNodeArray(node);
    }
    
    /**
     * Element names by slot: position 0 is Success and position 1 is Failure, matching the indices
     * used by the accessors and populateNodeArray.
     */
    protected final static Object[] _PostScriptsType = {
        "Success",
        "Failure"
    };
    protected Object[] getSchemaObject()
    {
        return _PostScriptsType;
    }
    
}
