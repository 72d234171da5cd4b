package oracle.sysman.sbrm.impl.parser.generated;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class PostRecoverTypeImpl extends JaxbNode implements PostRecoverType
{
    public PostRecoverTypeImpl()
    {
    }
    
    public PostRecoverTypeImpl(XMLDocument ownerDoc)
    {
        super("PostRecover", "http://www.oracle.com/sbrm", ownerDoc);
    }
    
    public PostRecoverTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }
    
    public PostRecoverTypeImpl(XMLElement node)
    {
        super(node);
    }
    
    public List getCallback()
    {
        // Index 0 is the slot populateNodeArray registers Callback children into, so the two must
        // change together.
        return super.getList("Callback", "http://www.oracle.com/sbrm", this, 0);
    }
    
    public Object createJaxbNode(XMLNode node)
    {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        if (namespace==null)
          namespace = "";
       
        // Only a Callback child in the sbrm namespace is wrapped as CallbackTypeImpl; an
        // unqualified Callback sees the empty string here and falls through to the base factory.
        if (name.equals("Callback") && namespace.equals("http://www.oracle.com/sbrm"))
        {
            CallbackTypeImpl obj = new CallbackTypeImpl((XMLElement)node);
                return obj;
        } 
        return super.createJaxbNode(node);
    }
    
    public void populateNodeArray(XMLNode node)
    {
        XMLNode n = (XMLNode)node.getFirstChild();
        int i = 0;
        while (n!=null)
        {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            // Children with no local name, such as text or comment nodes, are skipped before any
            // name test.
            if (name==null) {
        
                n = (XMLNode)n.getNextSibling();
                i++;
                continue;
            }
            
            if (namespace==null)
              namespace = "";
            
            if (name !=null &&
               name.equals("Callback") &&
               namespace.equals("http://www.oracle.com/sbrm"))
            {
                super.setNodeVectorValue("Callback", "http://www.oracle.com/sbrm", this, 0, n);
            }
            n = (XMLNode)n.getNextSibling();
            i++;
        }
        super.populateNodeArray(node);
    }
    
    protected final static Object[] _Callback = {
    };
    protected final static Object[] _PostRecoverType = {
        _Callback
    };
    protected Object[] getSchemaObject()
    {
        return _PostRecoverType;
    }
    
}
