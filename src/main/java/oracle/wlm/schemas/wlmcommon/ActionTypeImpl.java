/*
 * Backs the action accessors with an XML element in the common namespace. rank and actionID are
 * kept as unqualified attributes, and the other seven values are kept as child elements, each tied
 * to a fixed slot from 0 to 6. Simple values pass through JaxbDatatypeConverter to and from their
 * lexical strings, while nested values are handed over as JaxbNode wrappers. populateNodeArray
 * fills the slots from a parsed element's children, and getSchemaObject reports the child names in
 * the same slot order. The slot numbers in the setters, the getters, the scan and _ActionType must
 * therefore stay in step.
 */
package oracle.wlm.schemas.wlmcommon;

import java.math.BigInteger;
import java.util.Calendar;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ActionTypeImpl extends JaxbNode implements ActionType {

    /**
     *  Constructor for creating class from scratch
     */
    public ActionTypeImpl() {
        super();
    }

    /**
     *  Constructor for creating class from scratch,
     *  both parser and DOM independent
     */
    public ActionTypeImpl(XMLDocument oDoc) {
        // Creates a new element named Action-type in the common namespace inside the given
        // document.
        super("Action-type", "http://xmlns.oracle.com/wlm/common", oDoc);
    }

    /**
     *  Construct the class using XMLDocument with specified name
     *  localName is the name of the root element
     */
    public ActionTypeImpl(String localName, String ns, XMLDocument oDoc) {
        // Lets the caller choose the element name and namespace instead of the Action-type
        // default.
        super(localName, ns, oDoc);
    }

    public ActionTypeImpl(XMLElement elem) {
        // Wraps an element that already exists instead of creating one.
        super(elem);
    }

    public void setRank(BigInteger value) {
        // The value is converted to its lexical integer form, then stored as the rank attribute
        // with an empty namespace, so the attribute is unqualified.
        String lexval = JaxbDatatypeConverter.printInteger(value);
        super.setJaxbAttr("rank", "", lexval);
    }

    public BigInteger getRank() {
        String lexval = super.getJaxbAttr("rank", "");
        // Reverses the setter by parsing the attribute text back into a BigInteger, e.g. an
        // attribute of "3" yields 3.
        return (BigInteger)JaxbDatatypeConverter.parseInteger(lexval);
    }

    public void setActionID(String value) {
        // actionID is stored as an unqualified attribute in its plain string form, just as rank
        // is.
        String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
        super.setJaxbAttr("actionID", "", lexval);
    }

    public String getActionID() {
        String lexval = super.getJaxbAttr("actionID", "");
        return (String)JaxbDatatypeConverter.parseAnySimpleType(lexval);
    }

    public void setActionLine(MsgPartType value) {
        // The argument is cast to JaxbNode before it is placed in slot 0, so a MsgPartType that is
        // not also a JaxbNode throws ClassCastException.
        super.setElement("ActionLine", "http://xmlns.oracle.com/wlm/common", (JaxbNode) value, 0);
    }

    public MsgPartType getActionLine() {
        // A new wrapper bound to this node's owner document is passed to getElement together with
        // slot 0, and the result is cast back to MsgPartType.
        MsgPartTypeImpl obj = new MsgPartTypeImpl(getOwnerDocument());
        return (MsgPartType)super.getElement("ActionLine", "http://xmlns.oracle.com/wlm/common", obj, 0);
    }

    public void setActionDetail(MsgType value) {
        // ActionDetail takes slot 1, right after ActionLine, which matches its position in
        // _ActionType.
        super.setElement("ActionDetail", "http://xmlns.oracle.com/wlm/common", (JaxbNode) value, 1);
    }

    public MsgType getActionDetail() {
        MsgTypeImpl obj = new MsgTypeImpl(getOwnerDocument());
        return (MsgType)super.getElement("ActionDetail", "http://xmlns.oracle.com/wlm/common", obj, 1);
    }

    public void setDuration(String value) {
        String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
        // Unlike the message children, Duration is a text-only child, so its string form goes
        // through setJaxbElement into slot 2.
        super.setJaxbElement("Duration", "http://xmlns.oracle.com/wlm/common", lexval, 2);
    }

    public String getDuration() {
        String lexval = super.getJaxbElement("Duration", "http://xmlns.oracle.com/wlm/common", 2);
        return (String)JaxbDatatypeConverter.parseAnySimpleType(lexval);
    }

    public void setRationale(MsgType value) {
        // Rationale shares the MsgType type with ActionDetail but has its own slot 3, so the two
        // are stored separately.
        super.setElement("Rationale", "http://xmlns.oracle.com/wlm/common", (JaxbNode) value, 3);
    }

    public MsgType getRationale() {
        MsgTypeImpl obj = new MsgTypeImpl(getOwnerDocument());
        return (MsgType)super.getElement("Rationale", "http://xmlns.oracle.com/wlm/common", obj, 3);
    }

    public void setResults(ResultsType value) {
        // Results uses slot 4, and like the other object children its argument must be a JaxbNode.
        super.setElement("Results", "http://xmlns.oracle.com/wlm/common", (JaxbNode) value, 4);
    }

    public ResultsType getResults() {
        ResultsTypeImpl obj = new ResultsTypeImpl(getOwnerDocument());
        return (ResultsType)super.getElement("Results", "http://xmlns.oracle.com/wlm/common", obj, 4);
    }

    public void setRcmdAllocation(RcmdAllocationType value) {
        // RcmdAllocation uses slot 5, the last object-valued child.
        super.setElement("RcmdAllocation", "http://xmlns.oracle.com/wlm/common", (JaxbNode) value, 5);
    }

    public RcmdAllocationType getRcmdAllocation() {
        RcmdAllocationTypeImpl obj = new RcmdAllocationTypeImpl(getOwnerDocument());
        return (RcmdAllocationType)super.getElement("RcmdAllocation", "http://xmlns.oracle.com/wlm/common", obj, 5);
    }

    public void setCompTime(Calendar value) {
        // The Calendar is printed as dateTime text and kept as the content of the compTime child
        // in slot 6. This name starts in lower case, and the match in populateNodeArray uses the
        // same spelling.
        String lexval = JaxbDatatypeConverter.printDateTime(value);
        super.setJaxbElement("compTime", "http://xmlns.oracle.com/wlm/common", lexval, 6);
    }

    public Calendar getCompTime() {
        String lexval = super.getJaxbElement("compTime", "http://xmlns.oracle.com/wlm/common", 6);
        // Parses the compTime text back into a Calendar.
        return JaxbDatatypeConverter.parseDateTime(lexval);
    }

    public void populateNodeArray(XMLNode node) {
        // Walks the direct children of the given node in document order. Each child whose local
        // name and namespace match one of the seven known elements is passed to setNodeArrayValue
        // with that element's slot, so a repeated name reaches the same slot again.
        XMLNode n = (XMLNode)node.getFirstChild();
        int i = 0;
        while (n != null) {
          String name = n.getLocalName();
          String namespace = n.getNamespaceURI();
          // Nodes that have no local name, such as text between elements, are skipped without
          // matching.
          if (name == null) { n = (XMLNode)n.getNextSibling(); i++; continue; }
          // An element with no namespace is compared as the empty string, so it never equals the
          // common namespace and is not recorded.
          if (namespace == null) {
            namespace = "";
          }
          if ((name != null && name.equals("ActionLine")) && namespace.equals("http://xmlns.oracle.com/wlm/common"))
            super.setNodeArrayValue(0, n);
          if ((name != null && name.equals("ActionDetail")) && namespace.equals("http://xmlns.oracle.com/wlm/common"))
            super.setNodeArrayValue(1, n);
          if ((name != null && name.equals("Duration")) && namespace.equals("http://xmlns.oracle.com/wlm/common"))
            super.setNodeArrayValue(2, n);
          if ((name != null && name.equals("Rationale")) && namespace.equals("http://xmlns.oracle.com/wlm/common"))
            super.setNodeArrayValue(3, n);
          if ((name != null && name.equals("Results")) && namespace.equals("http://xmlns.oracle.com/wlm/common"))
            super.setNodeArrayValue(4, n);
          if ((name != null && name.equals("RcmdAllocation")) && namespace.equals("http://xmlns.oracle.com/wlm/common"))
            super.setNodeArrayValue(5, n);
          if ((name != null && name.equals("compTime")) && namespace.equals("http://xmlns.oracle.com/wlm/common"))
            super.setNodeArrayValue(6, n);
          n = (XMLNode) n.getNextSibling();
          i++;
        }
        // After the slot matching, the same node is handed to the base class.
        super.populateNodeArray(node);
  }

   /**
    * Child element names in slot order, so index i here is slot i in the setters, the getters and
    * populateNodeArray.
    */
   protected final static Object[] _ActionType = {
        "ActionLine", "ActionDetail", "Duration", "Rationale", "Results", "RcmdAllocation", "compTime"
  };

  /**
   * Returns the shared static array itself, so a change made through it would affect every
   * instance.
   */
  protected Object[] getSchemaObject() {
      return _ActionType;
  }

}
