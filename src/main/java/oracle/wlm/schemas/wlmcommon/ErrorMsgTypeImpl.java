/*
 * Maps an error message onto an XML element with two repeated children: Cause in list slot 0 and
 * Action in list slot 1. createJaxbNode wraps both kinds of child as MsgPartTypeImpl, so every
 * entry carries a message ID and parameters. When an element is read, populateNodeArray sorts the
 * existing children into the two slots by name. The schema table holds one empty entry per slot in
 * that order.
 */
package oracle.wlm.schemas.wlmcommon;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ErrorMsgTypeImpl extends JaxbNode implements ErrorMsgType {

    /**
     *  Constructor for creating class from scratch
     */
    public ErrorMsgTypeImpl() {
        super();
    }

    /**
     *  Constructor for creating class from scratch,
     *  both parser and DOM independent
     */
    public ErrorMsgTypeImpl(XMLDocument oDoc) {
        // Creates a new ErrorMsg-type element in the common namespace.
        super("ErrorMsg-type", "http://xmlns.oracle.com/wlm/common", oDoc);
    }

    /**
     *  Construct the class using XMLDocument with specified name
     *  localName is the name of the root element
     */
    public ErrorMsgTypeImpl(String localName, String ns, XMLDocument oDoc) {
        super(localName, ns, oDoc);
    }

    public ErrorMsgTypeImpl(XMLElement elem) {
        super(elem);
    }

    public List getCause() {
        // Cause entries come from slot 0, and this object is passed along so that its
        // createJaxbNode is available for wrapping them.
        return super.getList("Cause", "http://xmlns.oracle.com/wlm/common", this, 0);
    }

    public List getAction() {
        // Action entries use slot 1, so Cause and Action children stay in separate lists even when
        // they are interleaved in the document.
        return super.getList("Action", "http://xmlns.oracle.com/wlm/common", this, 1);
    }

    public Object createJaxbNode(XMLNode v) {
        String name = v.getLocalName();
        String namespace = v.getNamespaceURI();
        if (namespace == null) namespace = "";
        // Cause and Action have the same content type, so both branches build the same wrapper and
        // differ only in the slot they belong to.
        if (name.equals("Cause") && namespace.equals("http://xmlns.oracle.com/wlm/common")) {
          MsgPartTypeImpl obj = new MsgPartTypeImpl((XMLElement) v);
          return obj;
        }
        if (name.equals("Action") && namespace.equals("http://xmlns.oracle.com/wlm/common")) {
          MsgPartTypeImpl obj = new MsgPartTypeImpl((XMLElement) v);
          return obj;
        }
        return super.createJaxbNode(v);
  }

    public void populateNodeArray(XMLNode node) {
        XMLNode n = (XMLNode)node.getFirstChild();
        int i = 0;
        while (n != null) {
          String name = n.getLocalName();
          String namespace = n.getNamespaceURI();
          if (name == null) { n = (XMLNode)n.getNextSibling(); i++; continue; }
          if (namespace == null) {
            namespace = "";
          }
          // Because the two names differ, a child passes at most one of these tests and lands in
          // exactly one slot.
          if ((name != null && name.equals("Cause")) && namespace.equals("http://xmlns.oracle.com/wlm/common"))
            super.setNodeVectorValue("Cause", "http://xmlns.oracle.com/wlm/common", this, 0, n);
          if ((name != null && name.equals("Action")) && namespace.equals("http://xmlns.oracle.com/wlm/common"))
            super.setNodeVectorValue("Action", "http://xmlns.oracle.com/wlm/common", this, 1, n);
          n = (XMLNode) n.getNextSibling();
          i++;
        }
        super.populateNodeArray(node);
  }

    /**
     * Placeholder for Cause in slot 0.
     */
    protected final static Object[] _Cause = new Object[0];

    /**
     * Placeholder for Action in slot 1.
     */
    protected final static Object[] _Action = new Object[0];

    /**
     * The entries must stay in the order of slots 0 and 1 used by the accessors above.
     */
    protected final static Object[] _ErrorMsgType = {
         _Cause,
         _Action
  };

    protected Object[] getSchemaObject() {
        return _ErrorMsgType;
    }

}
