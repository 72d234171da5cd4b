/*
 * Wraps an XML message element that has a resource attribute and a repeated list of MsgPart
 * children in the wlm common namespace. The attribute is kept as lexical text through
 * JaxbDatatypeConverter. The parts live in slot 0 of the schema table; populateNodeArray fills
 * that slot from parsed children, and createJaxbNode turns each child into a MsgPartTypeImpl
 * wrapper.
 */
package oracle.wlm.schemas.wlmcommon;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class MsgTypeImpl
extends JaxbNode
implements MsgType {

    public MsgTypeImpl()
    {
    }

    public MsgTypeImpl(XMLDocument ownerDoc)
    {
        super("Msg-type", "http://xmlns.oracle.com/wlm/common",
              ownerDoc);
    }

    public MsgTypeImpl(String name, String namespace,
                       XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public MsgTypeImpl(XMLElement node)
    {
        super(node);
    }

    // ============================================================
    // Attributes of this element
    //
    //   resource
    // ============================================================

         
    public void setResource(String value)
    {
        String lexval =
          JaxbDatatypeConverter.printAnySimpleType(value);
        super.setJaxbAttr("resource", "", lexval);
    }

    public String getResource()
    {
        String lexval = super.getJaxbAttr("resource", "");
        return  JaxbDatatypeConverter.parseAnySimpleType(lexval);
    }


    // ============================================================
    // Child elements of this element
    //
    //   MsgPart
    //     MsgPart-type
    // ============================================================

        
  
        protected static final Object[] _MsgPart = {
          
    };
        /**
         * A single-slot table; index 0 is the MsgPart list used by getMsgPart and
         * populateNodeArray.
         */
        protected static final Object[] _MsgType = {
          _MsgPart  
    };
    protected Object[] getSchemaObject() { return _MsgType; }
 

    public List getMsgPart()
    {
        // Unlike the choice list in MsgPartTypeImpl, this list is keyed by the MsgPart element
        // name and namespace, at slot 0 to match _MsgType.
        return super.getList("MsgPart",
                             "http://xmlns.oracle.com/wlm/common",
                             this, 0);
    }
    // ============================================================
    // Helper method
    // ============================================================

    public Object createJaxbNode(XMLNode node)
    {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();

        if (namespace == null){
           namespace = "";
        }
        if (name.equals("MsgPart") &&
            namespace.
            equals("http://xmlns.oracle.com/wlm/common")) {
            // The wrapper takes the same parsed element; no text value is copied, since a part
            // holds only an attribute and child elements.
            MsgPartTypeImpl obj =
                       new MsgPartTypeImpl((XMLElement)node);
            return obj;
        }
        else {
            return super.createJaxbNode(node);
        }
    }

    public void populateNodeArray(XMLNode node)
    {
        XMLNode n = (XMLNode)node.getFirstChild();
        for (int i = 0; n != null; i++) {
            String name = n.getLocalName();
            String namespace = n.getNamespaceURI();
            if (name == null) {
                n = (XMLNode)n.getNextSibling();
                continue;
            }

            if (namespace == null) {
                namespace = "";
            }

            if (name != null) {
                if (name.equals("MsgPart") &&
                    namespace.
                    equals("http://xmlns.oracle.com/wlm/common")) {
                    // Each MsgPart child is registered under slot 0 in document order, before the
                    // base class pass at the end.
                    super.setNodeVectorValue("MsgPart",
                                             "http://xmlns.oracle.com/wlm/common",
                                             this,
                                             0, n);
                }
            }
            n = (XMLNode)n.getNextSibling();
        }
        super.populateNodeArray(node);
    }
}
