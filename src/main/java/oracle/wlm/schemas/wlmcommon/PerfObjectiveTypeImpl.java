/*
 * Maps a performance-objective XML element to typed getters and setters. pcRef and measureOnly are
 * stored as unqualified attributes, while Mode, Value and Rank are child elements in the common
 * namespace held in base-class slots 0, 1 and 2. Each setter turns its value into lexical text
 * with the datatype converter, and each getter parses that text back. When a parsed element is
 * loaded, populateNodeArray binds its existing children to those slots, and getSchemaObject gives
 * the base class the slot order, which must match the indices used.
 */
package oracle.wlm.schemas.wlmcommon;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class PerfObjectiveTypeImpl extends oracle.xml.jaxb.JaxbNode implements oracle.wlm.schemas.wlmcommon.PerfObjectiveType {

  public PerfObjectiveTypeImpl() {
  }

  public PerfObjectiveTypeImpl(XMLDocument ownerDoc) {
    // Without a name, the element defaults to PerfObjective-type in the common namespace.
    super("PerfObjective-type", "http://xmlns.oracle.com/wlm/common", ownerDoc);
  }

  public PerfObjectiveTypeImpl(String name,
                               String namespace,
                               XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public PerfObjectiveTypeImpl(XMLElement node) {
    super(node);
  }

  public void setPcRef(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    // The empty string means the attribute has no namespace.
    super.setJaxbAttr("pcRef", "", lexval);
  }

  public String getPcRef() {
    String lexval = super.getJaxbAttr("pcRef", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setMeasureOnly(boolean value) {
    String lexval = JaxbDatatypeConverter.printBoolean(value);
    super.setJaxbAttr("measureOnly", "", lexval);
  }

  public boolean isMeasureOnly() {
    String lexval = super.getJaxbAttr("measureOnly", "");
    return JaxbDatatypeConverter.parseBoolean(lexval);
  }

  public void setMode(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    // The index must stay equal to the position of Mode in _PerfObjectiveType.
    super.setJaxbElement("Mode",
                         "http://xmlns.oracle.com/wlm/common",
                         lexval,
                         0);
  }

  public String getMode() {
    String lexval =
      super.getJaxbElement("Mode", "http://xmlns.oracle.com/wlm/common", 0);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void setValue(double value) {
    String lexval = JaxbDatatypeConverter.printDouble(value);
    super.setJaxbElement("Value",
                         "http://xmlns.oracle.com/wlm/common",
                         lexval,
                         1);
  }

  public double getValue() {
    String lexval =
      super.getJaxbElement("Value", "http://xmlns.oracle.com/wlm/common", 1);
    return JaxbDatatypeConverter.parseDouble(lexval);
  }

  public void setRank(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbElement("Rank",
                         "http://xmlns.oracle.com/wlm/common",
                         lexval,
                         2);
  }

  public String getRank() {
    String lexval =
      super.getJaxbElement("Rank", "http://xmlns.oracle.com/wlm/common", 2);
    return JaxbDatatypeConverter.parseString(lexval);
  }

  public void populateNodeArray(XMLNode node) {
    // Walks the direct children in document order. Children with no local name, such as text
    // nodes, are skipped, and a missing namespace counts as empty so the equals checks below never
    // see null.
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

        if ((name != null) && name.equals("Mode") &&
            (namespace.equals("http://xmlns.oracle.com/wlm/common")))
          super.setNodeArrayValue(0, n);

        if ((name != null) && name.equals("Value") &&
            (namespace.equals("http://xmlns.oracle.com/wlm/common")))
          super.setNodeArrayValue(1, n);

        if ((name != null) && name.equals("Rank") &&
            (namespace.equals("http://xmlns.oracle.com/wlm/common")))
          super.setNodeArrayValue(2, n);

        n = (XMLNode)(n.getNextSibling());
        i++;
      }
    }

    // Base-class handling runs only after the three slots have been offered their matching
    // children.
    super.populateNodeArray(node);
  }

  protected static final Object[] _PerfObjectiveType =
    new Object[] { "Mode", "Value", "Rank" };


  protected Object[] getSchemaObject() {
    return _PerfObjectiveType;
  }
}
