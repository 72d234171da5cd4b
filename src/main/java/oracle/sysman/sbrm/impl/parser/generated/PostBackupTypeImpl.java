/*
 * Holds a PostBackup element whose content is a repeating Callback child in the sbrm namespace,
 * exposed as a list at base index 0. populateNodeArray passes each parsed Callback under that
 * index. createJaxbNode turns a Callback node into a CallbackTypeImpl and hands any other node to
 * the base.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class PostBackupTypeImpl
    extends JaxbNode
    implements PostBackupType
{
    public PostBackupTypeImpl() { }
    
    public PostBackupTypeImpl(XMLDocument ownerDoc) {
        super("PostBackup", "http://www.oracle.com/sbrm", ownerDoc);
    }
    
    public PostBackupTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public PostBackupTypeImpl(XMLElement node) {
        super(node);
    }

    /**
     * Getter for Callback
     */
    public List getCallback() {
        // Index 0 is the same one populateNodeArray uses for Callback children.
        return super.getList("Callback", "http://www.oracle.com/sbrm", 
            this, 0);
    }

    @Override
    public Object createJaxbNode(XMLNode node) {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        if (namespace == null)
            namespace = "";
        // A null namespace is compared as empty, so an unqualified Callback falls through to the
        // base.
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
            // Each matching Callback child is passed to the vector setter under index 0, with one
            // call per occurrence.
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
     * _Callback is nested as the first entry and stands for the repeating Callback child at index
     * 0.
     */
    protected static final Object[] _PostBackupType = {
        _Callback}
        ;

    protected Object[] getSchemaObject() {
        return _PostBackupType;
    }
}
