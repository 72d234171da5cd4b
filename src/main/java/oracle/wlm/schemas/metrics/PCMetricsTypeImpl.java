package oracle.wlm.schemas.metrics;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class  PCMetricsTypeImpl extends oracle.xml.jaxb.JaxbNode implements oracle.wlm.schemas.metrics.PCMetricsType {

  public PCMetricsTypeImpl() {
    super();
  }

  /**
   * Names the node after the schema type, PCMetrics-type, rather than an element;
   * ObjectFactory.createPCMetricsType uses this constructor.
   */
  public PCMetricsTypeImpl(final XMLDocument ownerDoc) { 
    super("PCMetrics-type", "http://xmlns.oracle.com/wlm", ownerDoc);  
  }

  public PCMetricsTypeImpl(final String name, final String namespace, final XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }
  public PCMetricsTypeImpl(XMLElement node) {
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



  public void setPerfObjective(final oracle.wlm.schemas.wlmcommon.PerfObjectiveType value) {
    super.setElement("PerfObjective","http://xmlns.oracle.com/wlm",(oracle.xml.jaxb.JaxbNode)value,0);
  }

  /**
   * Builds a new empty PerfObjectiveTypeImpl in the owner document on every call and hands it to
   * getElement, together with the element name and slot 0.
   */
  public oracle.wlm.schemas.wlmcommon.PerfObjectiveType getPerfObjective() {
    final oracle.wlm.schemas.wlmcommon.PerfObjectiveType obj = new oracle.wlm.schemas.wlmcommon.PerfObjectiveTypeImpl(getOwnerDocument());
     return (oracle.wlm.schemas.wlmcommon.PerfObjectiveType)super.getElement("PerfObjective","http://xmlns.oracle.com/wlm",obj,0);
  }

  public void setPerfDetail(final oracle.wlm.schemas.metrics.PerfDetailType value) {
    super.setElement("PerfDetail","http://xmlns.oracle.com/wlm",(oracle.xml.jaxb.JaxbNode)value,1);
  }

  public oracle.wlm.schemas.metrics.PerfDetailType getPerfDetail() {
    final oracle.wlm.schemas.metrics.PerfDetailType obj = new oracle.wlm.schemas.metrics.PerfDetailTypeImpl(getOwnerDocument());
     return (oracle.wlm.schemas.metrics.PerfDetailType)super.getElement("PerfDetail","http://xmlns.oracle.com/wlm",obj,1);  }

  public List getWRCPerfDetail() {
     return (List)super.getList("WRCPerfDetail","http://xmlns.oracle.com/wlm",this,2);
  }

  public void setPSMTrend(final oracle.wlm.schemas.metrics.PSMTrendType value) {
    super.setElement("PSMTrend","http://xmlns.oracle.com/wlm",(oracle.xml.jaxb.JaxbNode)value,3);
  }

  public oracle.wlm.schemas.metrics.PSMTrendType getPSMTrend() {
    final oracle.wlm.schemas.metrics.PSMTrendType obj = new oracle.wlm.schemas.metrics.PSMTrendTypeImpl(getOwnerDocument());
     return (oracle.wlm.schemas.metrics.PSMTrendType)super.getElement("PSMTrend","http://xmlns.oracle.com/wlm",obj,3);  }

  /**
   * WRCPerfDetail children in the wlm namespace are wrapped as PerfDetailTypeImpl, the same class
   * that backs the single PerfDetail. A null namespace counts as empty, so an unqualified
   * WRCPerfDetail goes to the base class instead.
   */
  @Override
  public  Object createJaxbNode(XMLNode node) {
     String name = node.getLocalName();
     String namespace = node.getNamespaceURI();
      if (namespace == null) {
         namespace = "";
      } 

    if ((name.equals("WRCPerfDetail") && (namespace.equals("http://xmlns.oracle.com/wlm")))) {
        return new oracle.wlm.schemas.metrics.PerfDetailTypeImpl((XMLElement)node);
    }
     return super.createJaxbNode(node);
 }

   /**
    * Scans only the direct children, in document order, and hands each child whose name and
    * namespace match to its slot. WRCPerfDetail items go through setNodeVectorValue under index 2
    * rather than into a single slot.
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
        // Nodes with no local name, such as text and comment nodes, are skipped before the
        // namespace test.
        if ( name == null) {
            n = (XMLNode)n.getNextSibling();
             i++;
             continue;
        }
        if ( namespace == null) {
            namespace = "";
        }
      if ((name != null && (name.equals("PerfObjective") && (namespace.equals("http://xmlns.oracle.com/wlm"))))) {
           super.setNodeArrayValue(0,n);
       }
      if ((name != null && (name.equals("PerfDetail") && (namespace.equals("http://xmlns.oracle.com/wlm"))))) {
           super.setNodeArrayValue(1,n);
       }
      if ((name != null && (name.equals("WRCPerfDetail") && (namespace.equals("http://xmlns.oracle.com/wlm"))))) {
           super.setNodeVectorValue("WRCPerfDetail","http://xmlns.oracle.com/wlm",this,2,n);
       }
      if ((name != null && (name.equals("PSMTrend") && (namespace.equals("http://xmlns.oracle.com/wlm"))))) {
           super.setNodeArrayValue(3,n);
       }
      n = (XMLNode)n.getNextSibling();
      i++;
   }
   super.populateNodeArray(node);
  }

  protected final static Object[] _WRCPerfDetail = new Object[]{ 
  };

  /**
   * This order fixes the slot indexes used above; the nested empty array at position 2 marks the
   * repeated WRCPerfDetail element.
   */
  protected final static Object[] _PCMetricsType = new Object[]{ 
    "PerfObjective",
    "PerfDetail",
    _WRCPerfDetail ,
    "PSMTrend",
  };

  protected Object[] getSchemaObject() {
     return _PCMetricsType;
  }
}
