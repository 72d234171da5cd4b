/*
 * Keeps five double metrics, LAT, AV, RCO, RCS and PSM, as unqualified attributes of a SysMetrics
 * element. Each setter writes its value as lexical text with printDouble, and each getter reads
 * the same attribute back with parseDouble. The five pairs share no state beyond the element's
 * attributes. There are no child elements, so _SysMetricsType is empty and populateNodeArray binds
 * nothing before deferring to the base class.
 */
package oracle.wlm.schemas.wlmcommon;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class SysMetricsTypeImpl extends oracle.xml.jaxb.JaxbNode implements oracle.wlm.schemas.wlmcommon.SysMetricsType {

  public SysMetricsTypeImpl() {
  }

  public SysMetricsTypeImpl(XMLDocument ownerDoc) {
    // The default element name SysMetrics-type is used when no name is given.
    super("SysMetrics-type", "http://xmlns.oracle.com/wlm/common", ownerDoc);
  }

  public SysMetricsTypeImpl(String name,
                            String namespace,
                            XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public SysMetricsTypeImpl(XMLElement node) {
    super(node);
  }

  public void setLAT(double value) {
    String lexval = JaxbDatatypeConverter.printDouble(value);
    // An empty namespace keeps the attribute unqualified; getLAT must use the same empty namespace
    // to find it.
    super.setJaxbAttr("LAT", "", lexval);
  }

  public double getLAT() {
    String lexval = super.getJaxbAttr("LAT", "");
    return JaxbDatatypeConverter.parseDouble(lexval);
  }

  public void setAV(double value) {
    String lexval = JaxbDatatypeConverter.printDouble(value);
    super.setJaxbAttr("AV", "", lexval);
  }

  public double getAV() {
    String lexval = super.getJaxbAttr("AV", "");
    return JaxbDatatypeConverter.parseDouble(lexval);
  }

  public void setRCO(double value) {
    String lexval = JaxbDatatypeConverter.printDouble(value);
    super.setJaxbAttr("RCO", "", lexval);
  }

  public double getRCO() {
    String lexval = super.getJaxbAttr("RCO", "");
    return JaxbDatatypeConverter.parseDouble(lexval);
  }

  public void setRCS(double value) {
    String lexval = JaxbDatatypeConverter.printDouble(value);
    super.setJaxbAttr("RCS", "", lexval);
  }

  public double getRCS() {
    String lexval = super.getJaxbAttr("RCS", "");
    return JaxbDatatypeConverter.parseDouble(lexval);
  }

  public void setPSM(double value) {
    String lexval = JaxbDatatypeConverter.printDouble(value);
    super.setJaxbAttr("PSM", "", lexval);
  }

  public double getPSM() {
    String lexval = super.getJaxbAttr("PSM", "");
    return JaxbDatatypeConverter.parseDouble(lexval);
  }

  public void populateNodeArray(XMLNode node) {
    // Walks every child only to step past it; with no element slots, no child is stored here.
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
   * Empty because the type has attributes only; getSchemaObject hands this array to the base
   * class.
   */
  protected static final Object[] _SysMetricsType =
    new Object[] {  };


  protected Object[] getSchemaObject() {
    return _SysMetricsType;
  }
}
