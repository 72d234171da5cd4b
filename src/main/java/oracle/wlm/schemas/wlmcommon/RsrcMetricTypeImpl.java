/*
 * Stores RU and RW as doubles and RN as a string in unqualified attributes of an RsrcMetric
 * element, converting each value through the datatype converter's lexical forms. The type has no
 * child elements, so _RsrcMetricType is empty and populateNodeArray maps no child to a slot.
 */
package oracle.wlm.schemas.wlmcommon;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class RsrcMetricTypeImpl extends oracle.xml.jaxb.JaxbNode implements oracle.wlm.schemas.wlmcommon.RsrcMetricType {

  public RsrcMetricTypeImpl() {
  }

  public RsrcMetricTypeImpl(XMLDocument ownerDoc) {
    super("RsrcMetric-type", "http://xmlns.oracle.com/wlm/common", ownerDoc);
  }

  public RsrcMetricTypeImpl(String name,
                            String namespace,
                            XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public RsrcMetricTypeImpl(XMLElement node) {
    super(node);
  }

  public void setRU(double value) {
    String lexval = JaxbDatatypeConverter.printDouble(value);
    // getRU reverses this conversion with parseDouble, so a value set here reads back through the
    // same attribute text.
    super.setJaxbAttr("RU", "", lexval);
  }

  public double getRU() {
    String lexval = super.getJaxbAttr("RU", "");
    return JaxbDatatypeConverter.parseDouble(lexval);
  }

  public void setRW(double value) {
    String lexval = JaxbDatatypeConverter.printDouble(value);
    super.setJaxbAttr("RW", "", lexval);
  }

  public double getRW() {
    String lexval = super.getJaxbAttr("RW", "");
    return JaxbDatatypeConverter.parseDouble(lexval);
  }

  public void setRN(String value) {
    String lexval = JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("RN", "", lexval);
  }

  public String getRN() {
    String lexval = super.getJaxbAttr("RN", "");
    return JaxbDatatypeConverter.parseString(lexval);
  }

  /**
   * Steps over every child, giving a null namespace an empty value, then leaves all handling to
   * the base class.
   */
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

        n = (XMLNode)(n.getNextSibling());
        i++;
      }
    }

    super.populateNodeArray(node);
  }

  /**
   * Empty because every field of this type is an attribute, so there are no element slots.
   */
  protected static final Object[] _RsrcMetricType =
    new Object[] {  };


  protected Object[] getSchemaObject() {
    return _RsrcMetricType;
  }
}
