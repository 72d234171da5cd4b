/*
 * Binds a Results element to a repeating PCProjections child list in slot 0 and a single
 * Evaluation child of MsgType in slot 1, both in the common namespace. createJaxbNode wraps
 * PCProjections children as PCProjectionsTypeImpl. populateNodeArray adds each PCProjections child
 * found in a parsed element to the list slot and puts Evaluation in slot 1. The layout mirrors
 * RcmdAllocationTypeImpl, with _ResultsType giving the base class the slot order.
 */
package oracle.wlm.schemas.wlmcommon;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class ResultsTypeImpl extends oracle.xml.jaxb.JaxbNode implements oracle.wlm.schemas.wlmcommon.ResultsType {

  public ResultsTypeImpl() {
  }

  public ResultsTypeImpl(XMLDocument ownerDoc) {
    super("Results-type", "http://xmlns.oracle.com/wlm/common", ownerDoc);
  }

  public ResultsTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public ResultsTypeImpl(XMLElement node) {
    super(node);
  }

  public List getPCProjections() {
    return super.getList("PCProjections",
                         "http://xmlns.oracle.com/wlm/common", this, 0);
  }

  public void setEvaluation(MsgType value) {
    // Throws ClassCastException unless value is a JaxbNode subclass such as MsgTypeImpl.
    super.setElement("Evaluation", "http://xmlns.oracle.com/wlm/common",
                     (JaxbNode)value, 1);
  }

  public MsgType getEvaluation() {
    // Each call builds a fresh MsgTypeImpl on the owner document for the base class to use with
    // slot 1.
    MsgTypeImpl obj = new MsgTypeImpl(getOwnerDocument());
    return (MsgType)super.getElement("Evaluation",
                                     "http://xmlns.oracle.com/wlm/common", obj,
                                     1);
  }

  public Object createJaxbNode(XMLNode node) {
    String name = node.getLocalName();
    String namespace = node.getNamespaceURI();
    if (namespace == null)
      namespace = "";

    // The node must have a local name; a null namespace is compared as empty.
    if (name.equals("PCProjections") &&
        namespace.equals("http://xmlns.oracle.com/wlm/common")) {
      PCProjectionsTypeImpl obj =
        new PCProjectionsTypeImpl((XMLElement)node);
      return obj;
    }

    return super.createJaxbNode(node);
  }

  public void populateNodeArray(XMLNode node) {
    XMLNode n = (XMLNode)(node.getFirstChild());
    int i = 0;
    while (n != null) {
      String name = n.getLocalName();
      String namespace = n.getNamespaceURI();

      if (name == null) {
        n = (XMLNode)(n.getNextSibling());
        i++;
      }
      else {

        if (namespace == null)
          namespace = "";

        if ((name != null) && name.equals("PCProjections") &&
            (namespace.equals("http://xmlns.oracle.com/wlm/common")))
          super.setNodeVectorValue("PCProjections",
                                   "http://xmlns.oracle.com/wlm/common", this,
                                   0, n);

        if ((name != null) && name.equals("Evaluation") &&
            (namespace.equals("http://xmlns.oracle.com/wlm/common")))
          super.setNodeArrayValue(1, n);

        n = (XMLNode)(n.getNextSibling());
        i++;
      }
    }

    super.populateNodeArray(node);
  }

  protected static final Object[] _PCProjections =
    new Object[] { };
  /**
   * The empty _PCProjections array sits in list slot 0, ahead of the Evaluation name in slot 1.
   */
  protected static final Object[] _ResultsType =
    new Object[] { _PCProjections, "Evaluation" };


  protected Object[] getSchemaObject() {
    return _ResultsType;
  }
}
