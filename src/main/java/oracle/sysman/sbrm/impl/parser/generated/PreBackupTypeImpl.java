/*
 * Reads and exposes the Callback children of a PreBackup element as a list. On parse,
 * populateNodeArray scans the direct children and hands each Callback in the sbrm namespace to the
 * base under list index 0, then lets the base finish its own pass. createJaxbNode wraps such a
 * child in CallbackTypeImpl, and getCallback fetches the list from index 0.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class PreBackupTypeImpl extends JaxbNode implements PreBackupType
{
    public PreBackupTypeImpl()
    {
    }
    
    public PreBackupTypeImpl(XMLDocument ownerDoc)
    {
        super("PreBackup", "http://www.oracle.com/sbrm", ownerDoc);
    }
    
    public PreBackupTypeImpl(String name, String namespace, XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }
    
    public PreBackupTypeImpl(XMLElement node)
    {
        super(node);
    }
    
    public List getCallback()
    {
        // Index 0 is the slot populateNodeArray fills, so the two must change together.
        return super.getList("Callback", "http://www.oracle.com/sbrm", this, 0);
    }
    
    public Object createJaxbNode(XMLNode node)
    {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        if (namespace==null)
          namespace = "";
       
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
            // A node with no local name, for example a text or comment node, is stepped over
            // without a name test.
            if (name==null) {
        
                n = (XMLNode)n.getNextSibling();
                i++;
                continue;
            }
            
            // Treating a null namespace as empty keeps the equals test below from failing and
            // leaves unqualified Callback elements unmatched.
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
    protected final static Object[] _PreBackupType = {
        _Callback
    };
    protected Object[] getSchemaObject()
    {
        return _PreBackupType;
    }
    
}
