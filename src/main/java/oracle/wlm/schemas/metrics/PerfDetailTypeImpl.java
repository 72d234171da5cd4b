/*
 * Binds a performance detail to an XML element in the wlm namespace, with name as an unqualified
 * attribute, SM in slot 0 and the SPMetric list in slot 1, matching the order of _PerfDetailType.
 * The same class backs both the PerfDetail and the WRCPerfDetail elements of PCMetricsTypeImpl.
 * Parsing fills the slots in populateNodeArray, and createJaxbNode turns SPMetric children into
 * SPMetricTypeImpl.
 */
package oracle.wlm.schemas.metrics;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class  PerfDetailTypeImpl extends oracle.xml.jaxb.JaxbNode implements oracle.wlm.schemas.metrics.PerfDetailType {

  public PerfDetailTypeImpl() {
    super();
  }

  /**
   * Uses the type name PerfDetail-type; PCMetricsTypeImpl instead wraps parsed elements through
   * the XMLElement constructor.
   */
  public PerfDetailTypeImpl(final XMLDocument ownerDoc) { 
    super("PerfDetail-type", "http://xmlns.oracle.com/wlm", ownerDoc);  
  }

  public PerfDetailTypeImpl(final String name, final String namespace, final XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }
  public PerfDetailTypeImpl(XMLElement node) {
    super(node);
  }

  public void setName(final String value) {
    final String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printString(value);
    super.setJaxbAttr("name","",lexval);
  }




  public String getName() {
    final String lexval = super.getJaxbAttr("name","");
    final String value = JaxbDatatypeConverter.parseString(lexval);
    return value;
  }



  public void setSM(final oracle.wlm.schemas.wlmcommon.SysMetricsType value) {
    super.setElement("SM","http://xmlns.oracle.com/wlm",(oracle.xml.jaxb.JaxbNode)value,0);
  }

  /**
   * Builds a fresh SysMetricsTypeImpl in the owner document on each call and passes it to
   * getElement with slot 0.
   */
  public oracle.wlm.schemas.wlmcommon.SysMetricsType getSM() {
    final oracle.wlm.schemas.wlmcommon.SysMetricsType obj = new oracle.wlm.schemas.wlmcommon.SysMetricsTypeImpl(getOwnerDocument());
     return (oracle.wlm.schemas.wlmcommon.SysMetricsType)super.getElement("SM","http://xmlns.oracle.com/wlm",obj,0);  }

  public List getSPMetric() {
     return (List)super.getList("SPMetric","http://xmlns.oracle.com/wlm",this,1);
  }

  /**
   * Wraps SPMetric children in the wlm namespace as SPMetricTypeImpl; a child with no namespace
   * falls through to the base class.
   */
  @Override
  public  Object createJaxbNode(XMLNode node) {
     String name = node.getLocalName();
     String namespace = node.getNamespaceURI();
      if (namespace == null) {
         namespace = "";
      } 

    if ((name.equals("SPMetric") && (namespace.equals("http://xmlns.oracle.com/wlm")))) {
        return new oracle.wlm.schemas.metrics.SPMetricTypeImpl((XMLElement)node);
    }
     return super.createJaxbNode(node);
 }

   /**
    * Same scan as in PCMetricsTypeImpl: nodes without a name are skipped, then SM goes to slot 0
    * and each SPMetric is added under index 1 through setNodeVectorValue.
    */
   @Override
   public void populateNodeArray(XMLNode node) {
     XMLNode n = (XMLNode)node.getFirstChild();
     String name;
     String namespace;
     int i = 0;
     while ( n != null) {
        name = n.getLocalName();
        namespace = n.getNamespaceURI();
        if ( name == null) {
            n = (XMLNode)n.getNextSibling();
             i++;
             continue;
        }
        if ( namespace == null) {
            namespace = "";
        }
      if ((name != null && (name.equals("SM") && (namespace.equals("http://xmlns.oracle.com/wlm"))))) {
           super.setNodeArrayValue(0,n);
       }
      if ((name != null && (name.equals("SPMetric") && (namespace.equals("http://xmlns.oracle.com/wlm"))))) {
           super.setNodeVectorValue("SPMetric","http://xmlns.oracle.com/wlm",this,1,n);
       }
      n = (XMLNode)n.getNextSibling();
      i++;
   }
   super.populateNodeArray(node);
  }

  protected final static Object[] _SPMetric = new Object[]{ 
  };

  protected final static Object[] _PerfDetailType = new Object[]{ 
    "SM",
    _SPMetric ,
  };

  protected Object[] getSchemaObject() {
     return _PerfDetailType;
  }
}
