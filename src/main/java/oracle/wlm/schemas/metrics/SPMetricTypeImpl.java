/*
 * Binds a metric entry to an XML element in the wlm namespace. edge and name are unqualified
 * attributes, while SM sits in slot 0 and the RM list in slot 1, in the order of _SPMetricType.
 * Parsed RM children become RsrcMetricTypeImpl through createJaxbNode, and populateNodeArray files
 * each child by its name and namespace.
 */
package oracle.wlm.schemas.metrics;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class  SPMetricTypeImpl extends oracle.xml.jaxb.JaxbNode implements oracle.wlm.schemas.metrics.SPMetricType {

  public SPMetricTypeImpl() {
    super();
  }

  public SPMetricTypeImpl(final XMLDocument ownerDoc) { 
    super("SPMetric-type", "http://xmlns.oracle.com/wlm", ownerDoc);  
  }

  public SPMetricTypeImpl(final String name, final String namespace, final XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }
  public SPMetricTypeImpl(XMLElement node) {
    super(node);
  }

  /**
   * edge is kept as attribute text, and isEdge parses that text again on each call.
   */
  public void setEdge(final boolean value) {
    final String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printBoolean(value);
    super.setJaxbAttr("edge","",lexval);
  }




  public boolean isEdge() {
    final String lexval = super.getJaxbAttr("edge","");
    final boolean value = JaxbDatatypeConverter.parseBoolean(lexval);
    return value;
  }



  /**
   * Unlike the name accessors of the other types, this one goes through printAnySimpleType and
   * parseAnySimpleType instead of the string converters.
   */
  public void setName(final String value) {
    final String lexval = oracle.xml.jaxb.JaxbDatatypeConverter.printAnySimpleType(value);
    super.setJaxbAttr("name","",lexval);
  }




  public String getName() {
	final String lexval = super.getJaxbAttr("name","");
    final String value = JaxbDatatypeConverter.parseAnySimpleType(lexval);
    return value;
  }



  public void setSM(final oracle.wlm.schemas.wlmcommon.SysMetricsType value) {
    super.setElement("SM","http://xmlns.oracle.com/wlm",(oracle.xml.jaxb.JaxbNode)value,0);
  }

  /**
   * Builds a new SysMetricsTypeImpl in the owner document on each call and passes it to getElement
   * with slot 0.
   */
  public oracle.wlm.schemas.wlmcommon.SysMetricsType getSM() {
    final oracle.wlm.schemas.wlmcommon.SysMetricsType obj = new oracle.wlm.schemas.wlmcommon.SysMetricsTypeImpl(getOwnerDocument());
     return (oracle.wlm.schemas.wlmcommon.SysMetricsType)super.getElement("SM","http://xmlns.oracle.com/wlm",obj,0);  }

  public List getRM() {
     return (List)super.getList("RM","http://xmlns.oracle.com/wlm",this,1);
  }

  /**
   * RM children in the wlm namespace become RsrcMetricTypeImpl; other children, and any RM with no
   * namespace, go to the base class.
   */
  @Override
  public  Object createJaxbNode(XMLNode node) {
     String name = node.getLocalName();
     String namespace = node.getNamespaceURI();
      if (namespace == null) {
         namespace = "";
      } 

    if ((name.equals("RM") && (namespace.equals("http://xmlns.oracle.com/wlm")))) {
        return new oracle.wlm.schemas.wlmcommon.RsrcMetricTypeImpl((XMLElement)node);
    }
     return super.createJaxbNode(node);
 }

   /**
    * Skips nodes without a local name, then sends SM to slot 0 and appends each RM under index 1;
    * the base class runs last.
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
      if ((name != null && (name.equals("RM") && (namespace.equals("http://xmlns.oracle.com/wlm"))))) {
           super.setNodeVectorValue("RM","http://xmlns.oracle.com/wlm",this,1,n);
       }
      n = (XMLNode)n.getNextSibling();
      i++;
   }
   super.populateNodeArray(node);
  }

  /**
   * Empty nested array marking index 1 as the repeated RM element.
   */
  protected final static Object[] _RM = new Object[]{ 
  };

  protected final static Object[] _SPMetricType = new Object[]{ 
    "SM",
    _RM ,
  };

  protected Object[] getSchemaObject() {
     return _SPMetricType;
  }
}
