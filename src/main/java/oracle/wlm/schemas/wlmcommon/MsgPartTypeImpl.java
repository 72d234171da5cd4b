/*
 * Wraps an XML element that holds one message part: a MsgID attribute and a mixed run of StrParm,
 * NumParm and DTParm children in the wlm common namespace. Each child is carried by a nested
 * wrapper class that holds a string, double or Calendar value. The MsgID accessors convert through
 * JaxbDatatypeConverter. The children share slot 0 of the table returned by getSchemaObject. When
 * a parsed element is wrapped, populateNodeArray files every parameter child into that slot, and
 * createJaxbNode turns each child element into the matching typed wrapper with its text as the
 * value.
 */
package oracle.wlm.schemas.wlmcommon;

import java.util.Calendar;
import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class MsgPartTypeImpl
extends JaxbNode
implements MsgPartType {

    public MsgPartTypeImpl()
    {
    }

    /**
     * Builds a new element named MsgPart-type in the wlm common namespace inside the given
     * document; parsed parts come in through the XMLElement constructor instead.
     */
    public MsgPartTypeImpl(XMLDocument ownerDoc)
    {
        super("MsgPart-type", "http://xmlns.oracle.com/wlm/common",
              ownerDoc);
    }

    public MsgPartTypeImpl(String name, String namespace,
                           XMLDocument ownerDoc)
    {
        super(name, namespace, ownerDoc);
    }

    public MsgPartTypeImpl(XMLElement node)
    {
        super(node);
    }

    // ============================================================
    // Attributes of this element
    //
    //   MsgID
    // ============================================================

         
    public void setMsgID(String value)
    {
        // The string goes through printAnySimpleType and is stored as an unqualified attribute, so
        // the empty namespace here must match the one getMsgID reads.
        String lexval =
          JaxbDatatypeConverter.printAnySimpleType(value);
        super.setJaxbAttr("MsgID", "", lexval);
    }

    public String getMsgID()
    {
        // Reads the raw attribute text and applies parseAnySimpleType, the reverse of the
        // conversion in setMsgID.
        String lexval = super.getJaxbAttr("MsgID", "");
        return  JaxbDatatypeConverter.parseAnySimpleType(lexval);
    }


    // ============================================================
    // Child elements of this element
    //
    //   StrParmOrNumParmOrDTParm
    //     StrParm
    //     NumParm
    //     DTParm
    // ============================================================

    public static class StrParmImpl
    extends JaxbNode
    implements MsgPartType.StrParm {

        public StrParmImpl()
        {
        }

        public StrParmImpl(XMLDocument ownerDoc)
        {
            super("StrParm", "http://xmlns.oracle.com/wlm/common",
                  ownerDoc);
        }

        public StrParmImpl(String name, String namespace,
                           XMLDocument ownerDoc)
        {
            super(name, namespace, ownerDoc);
        }

        public StrParmImpl(XMLElement node)
        {
            super(node);
        }

        public void setValue(String value)
        {
            // Stores the string as the element's own content; parsed StrParm elements get their
            // value from createJaxbNode through setJaxbValue, not through this method.
            super.setJaxbStringValue(value);
        }

        public String getValue()
        {
            return super.getJaxbStringValue();
        }

        // ============================================================
        // Child elements of this element
        //
        //   StrParm content
        // ============================================================
  
        protected static final Object[] _StrParm = {
          
    };
        /**
         * StrParm has only simple content and no child elements, so its schema table is empty.
         */
        protected Object[] getSchemaObject() { return _StrParm; }
    }
    public static class NumParmImpl
    extends JaxbNode
    implements MsgPartType.NumParm {

        public NumParmImpl()
        {
        }

        public NumParmImpl(XMLDocument ownerDoc)
        {
            super("NumParm", "http://xmlns.oracle.com/wlm/common",
                  ownerDoc);
        }

        public NumParmImpl(String name, String namespace,
                           XMLDocument ownerDoc)
        {
            super(name, namespace, ownerDoc);
        }

        public NumParmImpl(XMLElement node)
        {
            super(node);
        }

        public void setValue(double value)
        {
            super.setJaxbDoubleValue(value);
        }

        public double getValue()
        {
            return super.getJaxbDoubleValue();
        }

        // ============================================================
        // Child elements of this element
        //
        //   NumParm content
        // ============================================================
  
        protected static final Object[] _NumParm = {
          
    };
        protected Object[] getSchemaObject() { return _NumParm; }
    }
    public static class DTParmImpl
    extends JaxbNode
    implements MsgPartType.DTParm {

        public DTParmImpl()
        {
        }

        public DTParmImpl(XMLDocument ownerDoc)
        {
            super("DTParm", "http://xmlns.oracle.com/wlm/common",
                  ownerDoc);
        }

        public DTParmImpl(String name, String namespace,
                          XMLDocument ownerDoc)
        {
            super(name, namespace, ownerDoc);
        }

        public DTParmImpl(XMLElement node)
        {
            super(node);
        }

        public void setValue(Calendar value)
        {
            // Date-time storage is left to the base class's calendar handling; no formatting is
            // done in this class.
            super.setJaxbCalendarValue(value);
        }

        public Calendar getValue()
        {
            return super.getJaxbCalendarValue();
        }

        // ============================================================
        // Child elements of this element
        //
        //   DTParm content
        // ============================================================
  
        protected static final Object[] _DTParm = {
          
    };
        protected Object[] getSchemaObject() { return _DTParm; }
    }
    /**
     * An empty table standing for the choice group; as the only entry of _MsgPartType it gives the
     * group slot 0.
     */
    protected static final Object[] _StrParmOrNumParmOrDTParm = {
          
    };
    /**
     * Index 0 is the StrParm/NumParm/DTParm group, the slot used by getStrParmOrNumParmOrDTParm
     * and populateNodeArray.
     */
    protected static final Object[] _MsgPartType = {
          _StrParmOrNumParmOrDTParm  
    };
    protected Object[] getSchemaObject() { return _MsgPartType; }
 

    public List getStrParmOrNumParmOrDTParm()
    {
        // An empty name and namespace are passed because the list is a choice group, not one named
        // element; index 0 selects that group, so all three parameter kinds share one list.
        return super.getList("", "", this, 0);
    }
    // ============================================================
    // Helper method
    // ============================================================

    public Object createJaxbNode(XMLNode node)
    {
        String name = node.getLocalName();
        String namespace = node.getNamespaceURI();

        // DOM reports a null namespace for unqualified nodes; mapping it to the empty string lets
        // the equals checks below run on a non-null receiver.
        if (namespace == null){
           namespace = "";
        }
        // Each branch wraps the element in its typed class and copies its text into the value; for
        // example, a StrParm child with text abc becomes a StrParmImpl whose value comes from abc.
        if (name.equals("StrParm") &&
            namespace.
            equals("http://xmlns.oracle.com/wlm/common")) {
            StrParmImpl obj = new StrParmImpl((XMLElement)node);
            obj.setJaxbValue(node.getText());
            return obj;
        }
        else if (name.equals("NumParm") &&
            namespace.equals("http://xmlns.oracle.com/wlm/common")) {
            NumParmImpl obj = new NumParmImpl((XMLElement)node);
            obj.setJaxbValue(node.getText());
            return obj;
        }
        else if (name.equals("DTParm") &&
            namespace.equals("http://xmlns.oracle.com/wlm/common")) {
            DTParmImpl obj = new DTParmImpl((XMLElement)node);
            obj.setJaxbValue(node.getText());
            return obj;
        }
        else if (name.equals("StrParmOrNumParmOrDTParm") &&
                 namespace.equals("")) {
            // An unqualified element named after the group itself becomes a generic simple value
            // built from its text.
            return super.createSimpleType("java.lang.Object", node.getText());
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
            // Under DOM, text and comment children have no local name, so they are passed over.
            if (name == null) {
                n = (XMLNode)n.getNextSibling();
                continue;
            }

            if (namespace == null) {
                namespace = "";
            }

            if (name != null) {
                if (name.equals("StrParm") &&
                    namespace.
                    equals("http://xmlns.oracle.com/wlm/common")) {
                    // All three parameter kinds go to slot 0, and siblings are visited first to
                    // last, so their order in the document is the order in which the base class
                    // receives them.
                    super.setNodeVectorValue("StrParm",
                                             "http://xmlns.oracle.com/wlm/common",
                                             this,
                                             0, n);
                }
                if (name.equals("NumParm") &&
                    namespace.equals("http://xmlns.oracle.com/wlm/common")) {
                    super.setNodeVectorValue("NumParm",
                                             "http://xmlns.oracle.com/wlm/common",
                                             this,
                                             0, n);
                }
                if (name.equals("DTParm") &&
                    namespace.equals("http://xmlns.oracle.com/wlm/common")) {
                    super.setNodeVectorValue("DTParm",
                                             "http://xmlns.oracle.com/wlm/common",
                                             this,
                                             0, n);
                }
            }
            n = (XMLNode)n.getNextSibling();
        }
        // The base class pass runs only after this element's own children have been registered.
        super.populateNodeArray(node);
    }
}
