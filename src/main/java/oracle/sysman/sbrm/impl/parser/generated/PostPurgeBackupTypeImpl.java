/*
 * Holds a PostPurgeBackup element in the sbrm namespace whose content is a repeating Callback
 * child, kept as a list at base index 0. populateNodeArray feeds every parsed Callback into that
 * list's index. createJaxbNode builds a CallbackTypeImpl for a Callback node and delegates every
 * other node to the base.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class PostPurgeBackupTypeImpl
    extends JaxbNode
    implements PostPurgeBackupType
{
    public PostPurgeBackupTypeImpl() { }
    
    public PostPurgeBackupTypeImpl(XMLDocument ownerDoc) {
        super("PostPurgeBackup", "http://www.oracle.com/sbrm", ownerDoc);
    }
    
    public PostPurgeBackupTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public PostPurgeBackupTypeImpl(XMLElement node) {
        super(node);
    }

    /**
     * Getter for Callback
     */
    public List getCallback() {
        // Uses index 0, matching the index populateNodeArray passes for Callback children.
        return super.getList("Callback", "http://www.oracle.com/sbrm", 
            this, 0);
    }

    @Override
    public Object createJaxbNode(XMLNode node) {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        if (namespace == null)
            namespace = "";
        // Only a Callback in the sbrm namespace is built here; a null namespace has become empty,
        // so an unqualified one goes to the base instead.
        if (name.equals("Callback") &&
            namespace.equals("http://www.oracle.com/sbrm")) {
        CallbackTypeImpl obj = new CallbackTypeImpl((XMLElement)
                                                       node);
        return obj;
    }
    return super.createJaxbNode(node);

    }
    @Override
    public void populateNodeArray(XMLNode node) {
        XMLNode n = (XMLNode) node.getFirstChild();
        int i = 0;
        while (n != null) {
        String name = n.getLocalName();
        String namespace = n.getNamespaceURI();
        if(name == null) {
            n = (XMLNode) n.getNextSibling();
            i++;
            continue;
        }
        if(namespace == null) namespace = "";
            // Every Callback child in sbrm triggers its own vector setter call under index 0.
            if(name != null && name.equals("Callback") &&
                namespace.equals("http://www.oracle.com/sbrm"))
                super.setNodeVectorValue("Callback", "http://www.oracle.com/sbrm",
                    this, 0, n);
            n = (XMLNode) n.getNextSibling();
            i++;
        }
        super.populateNodeArray(node);
    } 
    protected static final Object[] _Callback = {}        
    ;
    
    /**
     * The nested empty _Callback entry occupies position 0, matching the Callback list index.
     */
    protected static final Object[] _PostPurgeBackupType = {
        _Callback}
        ;

    protected Object[] getSchemaObject() {
        return _PostPurgeBackupType;
    }
}
