/*
 * Maps the Setup element type onto a JaxbNode whose only child content is a repeated Callback
 * element. While a node is loaded, populateNodeArray passes each matching Callback child to vector
 * slot 0, createJaxbNode wraps such children as CallbackTypeImpl objects, and getCallback reads
 * slot 0 back as a List. The schema array from getSchemaObject holds one entry per slot, in slot
 * order.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class SetupTypeImpl
    extends JaxbNode
    implements SetupType
{


    public SetupTypeImpl() {
        super();
    }

    public SetupTypeImpl(XMLDocument ownerDoc) {
        super("Setup", "http://www.oracle.com/sbrm", ownerDoc);
    }

    public SetupTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public SetupTypeImpl(XMLElement node) {
        super(node);
    }



    public List getCallback() {
        // Slot 0 must agree with the index used in populateNodeArray and with the position of
        // _Callback inside _SetupType.
        return super.getList("Callback", "http://www.oracle.com/sbrm", this, 0);
    }


    public Object createJaxbNode(XMLNode node) {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        // Unqualified nodes report a null namespace; an empty string keeps the equals test below
        // from throwing.
        if (namespace == null)
            namespace = "";
        if ((name.equals("Callback")) && (namespace.equals("http://www.oracle.com/sbrm"))) {
            CallbackTypeImpl obj = new CallbackTypeImpl((XMLElement) node);
            return obj;
        }
        return super.createJaxbNode(node);
    }

    public void populateNodeArray(XMLNode node) {
        int i = 0;
        XMLNode n = (XMLNode) node.getFirstChild();
        while (n != null) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            if (name == null) {
                // ignore processing instruction or comment
                n = (XMLNode) n.getNextSibling();
                i++;
                continue;
            }
            if (namespace == null)
                namespace = "";
            if (((name != null) && (name.equals("Callback"))) && (namespace.equals("http://www.oracle.com/sbrm"))) {
                // Uses the vector setter, since Callback may repeat; each matching child is passed
                // to slot 0 in document order.
                super.setNodeVectorValue("Callback", "http://www.oracle.com/sbrm", this, 0, n);
            }
            n = (XMLNode) n.getNextSibling();
            i++;
        }
        super.populateNodeArray(node);
    }


    protected final static Object[] _Callback = new Object[] {

    };

    protected final static Object[] _SetupType = new Object[] {
        _Callback
    };

    protected Object[] getSchemaObject() {
        return _SetupType;
    }

}
