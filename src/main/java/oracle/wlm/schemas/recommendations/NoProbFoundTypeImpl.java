/*
 * Binds a NoProbFound-type element to JaxbNode with one child, MsgPart. MsgPart is a MsgType from
 * the wlmcommon package held in slot 0, which is the only entry of the schema array.
 */
package oracle.wlm.schemas.recommendations;

import oracle.wlm.schemas.wlmcommon.MsgType;
import oracle.wlm.schemas.wlmcommon.MsgTypeImpl;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class NoProbFoundTypeImpl extends JaxbNode implements NoProbFoundType {
    public NoProbFoundTypeImpl() { }

    public NoProbFoundTypeImpl(XMLDocument ownerDoc) {
        super("NoProbFound-type", "http://xmlns.oracle.com/wlm", ownerDoc);
    }

    public NoProbFoundTypeImpl(String name, String namespace,
                               XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public NoProbFoundTypeImpl(XMLElement node) {
        super(node);
    }

    /**
     * The value must be a JaxbNode subclass such as MsgTypeImpl, or the cast throws
     * ClassCastException.
     */
    public void setMsgPart(MsgType value) {
        super.setElement("MsgPart",
                              "http://xmlns.oracle.com/wlm",
                              (JaxbNode)value, 0);
    }

    /**
     * A fresh MsgTypeImpl in the owner document is created on each call and passed to getElement
     * with slot 0.
     */
    public MsgType getMsgPart() {
        MsgTypeImpl obj = new MsgTypeImpl(getOwnerDocument());
        return (MsgType) super.getElement("MsgPart",
                                               "http://xmlns.oracle.com/wlm",
                                               obj, 0);
    }

    /**
     * This class has no createJaxbNode override because it has no repeating child. The loop only
     * records a wlm-namespace MsgPart into slot 0, skipping nodes with no local name, and then the
     * superclass's populateNodeArray runs.
     */
    public void populateNodeArray(XMLNode node) {
        XMLNode n = (XMLNode) node.getFirstChild();
        for(int i=0;n!=null;) {
          String name = n.getLocalName();
          String namespace = n.getNamespaceURI();
          if(name == null) {
            n = (XMLNode) n.getNextSibling();
            i++;
            continue;
          }
          if(namespace == null)
              namespace = "";
          if((name != null)&&name.equals("MsgPart")&&namespace.equals("http://xmlns.oracle.com/wlm"))
              super.setNodeArrayValue(0,n);
          n = (XMLNode) n.getNextSibling();
          i++;
        }
        super.populateNodeArray(node);
    }

    protected static final Object _NoProbFoundType[] =
       { "MsgPart"
        };

    protected Object[] getSchemaObject() {
        return _NoProbFoundType;
    }
}
