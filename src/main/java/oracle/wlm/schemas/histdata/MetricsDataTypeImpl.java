/*
 * Wraps a metrics-record element in the wlm namespace. The keyRef and TS values are kept as
 * unqualified attributes, and SM and RM are kept as child elements. populateNodeArray indexes an
 * existing element's children into slots, with SM in slot 0 and each RM in list slot 1.
 * createJaxbNode wraps RM children as RsrcMetricTypeImpl, and getSchemaObject describes that slot
 * layout.
 */
package oracle.wlm.schemas.histdata;

import java.util.Calendar;
import java.util.List;

import oracle.wlm.schemas.wlmcommon.RsrcMetricTypeImpl;
import oracle.wlm.schemas.wlmcommon.SysMetricsType;
import oracle.wlm.schemas.wlmcommon.SysMetricsTypeImpl;
import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class MetricsDataTypeImpl extends JaxbNode implements MetricsDataType
{

   public MetricsDataTypeImpl()
   {
   }

   /**
    * Creates a new element named MetricsData-type in the wlm namespace inside the given document.
    */
   public MetricsDataTypeImpl(XMLDocument ownerDoc)
   {
      super("MetricsData-type", "http://xmlns.oracle.com/wlm", ownerDoc);
   }

   public MetricsDataTypeImpl(String name, String namespace, XMLDocument ownerDoc)
   {
      super(name, namespace, ownerDoc);
   }

   public MetricsDataTypeImpl(XMLElement node)
   {
      super(node);
   }

   public void setKeyRef(String value)
   {
      // The empty namespace makes keyRef an unqualified attribute on the element.
      String lexval = JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("keyRef", "", lexval);
   }


   public String getKeyRef()
   {
      String lexval;
      lexval = super.getJaxbAttr("keyRef", "");
      return(JaxbDatatypeConverter.parseString(lexval));
   }


   public void setTS(Calendar value)
   {
      // The Calendar is stored as xsd:dateTime text, and getTS parses it back.
      String lexval = JaxbDatatypeConverter.printDateTime(value);
      super.setJaxbAttr("TS", "", lexval);
   }


   public Calendar getTS()
   {
      String lexval;
      lexval = super.getJaxbAttr("TS", "");
      return(JaxbDatatypeConverter.parseDateTime(lexval));
   }


   public void setSM(SysMetricsType value)
   {
      super.setElement("SM", "http://xmlns.oracle.com/wlm", (JaxbNode)value, 0);
   }


   public SysMetricsType getSM()
   {
      // Each call builds a new SysMetricsTypeImpl in this element's owner document and hands it to
      // the base lookup for slot 0, the slot populateNodeArray fills for SM.
      SysMetricsTypeImpl obj = new SysMetricsTypeImpl(getOwnerDocument());
      return((oracle.wlm.schemas.wlmcommon.SysMetricsType) super.getElement("SM", "http://xmlns.oracle.com/wlm", obj, 0));
   }


   public List getRM()
   {
      return(super.getList("RM", "http://xmlns.oracle.com/wlm", this, 1));
   }


   public Object createJaxbNode(XMLNode node)
   {
      String name = node.getLocalName(); 
      String namespace = node.getNamespaceURI();
      // A missing namespace becomes an empty string so the equals checks below can compare it. An
      // RM without the wlm namespace falls through to the base class.
      if (namespace == null) {
         namespace = "";
      }
      if (name.equals("RM") && 
          namespace.equals("http://xmlns.oracle.com/wlm")) {
         RsrcMetricTypeImpl obj = new RsrcMetricTypeImpl((XMLElement)node);
         return(obj);
      }
      return(super.createJaxbNode(node));
   }


   public void populateNodeArray(XMLNode node)
   {
      XMLNode n = (XMLNode)node.getFirstChild(); 
      int i = 0; 
      // Only direct children are visited, and nodes with no local name, such as text, are skipped.
      // For example, children SM, RM, RM in the wlm namespace put SM into slot 0 and both RM nodes
      // into list slot 1.
      while (n != null) {
         String name = n.getLocalName(); 
         String namespace = n.getNamespaceURI();
         if (name == null) {
            n = (XMLNode)n.getNextSibling();
            i++;
            continue;
         }
         if (namespace == null) {
            namespace = "";
         }
         if (name != null && name.equals("SM") && 
             namespace.equals("http://xmlns.oracle.com/wlm")) {
            super.setNodeArrayValue(0, n);
         }
         if (name != null && name.equals("RM") && 
             namespace.equals("http://xmlns.oracle.com/wlm")) {
            super.setNodeVectorValue("RM", "http://xmlns.oracle.com/wlm", this, 1, n);
         }
         n = (XMLNode)n.getNextSibling();
         i++;
      }
      super.populateNodeArray(node);
   }

   protected static final java.lang.Object[] _RM = {};
   /**
    * Position 0 is the single SM element, and the nested array at position 1 stands for the
    * repeating RM list, matching indexes 0 and 1 above.
    */
   protected static final java.lang.Object[] _MetricsDataType = {"SM", _RM};
   protected java.lang.Object[] getSchemaObject()
   {
      return(_MetricsDataType);
   }

}
