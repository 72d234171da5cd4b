/*
 * Binds an AltActions-type element in the wlm namespace to JaxbNode. It has one unqualified
 * attribute, knobMsgID; a single NoActionPossible child in slot 0 that holds a MsgType from the
 * wlmcommon package; and repeating RejAction children in slot 1, wrapped as ActionTypeImpl. The
 * slot numbers match positions in the array getSchemaObject returns, so the accessors,
 * populateNodeArray and that array must stay in step.
 */
package oracle.wlm.schemas.recommendations;

import java.util.List;

import oracle.wlm.schemas.wlmcommon.ActionTypeImpl;
import oracle.wlm.schemas.wlmcommon.MsgType;
import oracle.wlm.schemas.wlmcommon.MsgTypeImpl;
import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class AltActionsTypeImpl extends JaxbNode implements AltActionsType {
    public AltActionsTypeImpl() { }

    public AltActionsTypeImpl(XMLDocument ownerDoc) {
        super("AltActions-type", "http://xmlns.oracle.com/wlm", ownerDoc);
    }

    public AltActionsTypeImpl(String name, String namespace,
                              XMLDocument ownerDoc) {
        super(name, namespace, ownerDoc);
    }

    public AltActionsTypeImpl(XMLElement node) {
        super(node);
    }

    /**
     * knobMsgID goes through printAnySimpleType and parseAnySimpleType rather than the string
     * converters, and is stored with the empty namespace.
     */
    public void setKnobMsgID(String value) {
        String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
        super.setJaxbAttr("knobMsgID",
                               "",
                               lexval);
    }

    public String getKnobMsgID() {
        String lexval = super.getJaxbAttr("knobMsgID", "");
        return JaxbDatatypeConverter.parseAnySimpleType(lexval);
    }

    /**
     * The value must be a JaxbNode subclass such as MsgTypeImpl, or the cast throws
     * ClassCastException.
     */
    public void setNoActionPossible(MsgType value) {
        super.setElement("NoActionPossible",
                              "http://xmlns.oracle.com/wlm",
                              (JaxbNode)value, 0);
    }

    /**
     * Builds a new MsgTypeImpl in this element's owner document on every call and passes it to
     * getElement with slot 0, the same slot the setter uses.
     */
    public MsgType getNoActionPossible() {
        MsgTypeImpl obj = new MsgTypeImpl(getOwnerDocument());
        return (MsgType) super.getElement("NoActionPossible",
                                               "http://xmlns.oracle.com/wlm",
                                               obj, 0);
    }

    public List getRejAction() {
        return (List) super.getList("RejAction",
                                      "http://xmlns.oracle.com/wlm",
                                      this, 1);
    }

    /**
     * Only RejAction in the wlm namespace gets a specific wrapper, ActionTypeImpl;
     * NoActionPossible and unqualified nodes go to the superclass.
     */
    public Object createJaxbNode(XMLNode node) {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();
        if( namespace == null) {
          namespace = "";
        }
        if(name.equals("RejAction")&&namespace.equals("http://xmlns.oracle.com/wlm")) {
            ActionTypeImpl obj = new ActionTypeImpl((XMLElement)node);
            return obj;
        }
        return super.createJaxbNode(node);
    }

    /**
     * Records a wlm-namespace NoActionPossible child into slot 0 with setNodeArrayValue and each
     * RejAction child into slot 1 with setNodeVectorValue. Nodes whose local name is null are
     * skipped, and the superclass's populateNodeArray runs afterwards.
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
          if((name != null)&&name.equals("NoActionPossible")&&namespace.equals("http://xmlns.oracle.com/wlm"))
              super.setNodeArrayValue(0,n);
          if((name != null)&&name.equals("RejAction")&&namespace.equals("http://xmlns.oracle.com/wlm")){
              super.setNodeVectorValue("RejAction","http://xmlns.oracle.com/wlm",this,1,n);
          }
          n = (XMLNode) n.getNextSibling();
          i++;
        }
        super.populateNodeArray(node);
    }

    protected static final Object _RejAction[] = {
    };

    protected static final Object _AltActionsType[] =
       { "NoActionPossible",
         _RejAction
        };

    protected Object[] getSchemaObject() {
        return _AltActionsType;
    }
}
