/*
 * Binds the history-data content: one startTime child followed by repeating PCKey and MD children,
 * all in the wlm namespace. populateNodeArray indexes an existing element's children into slots 0,
 * 1 and 2. createJaxbNode wraps list items as PCRefTypeImpl or MetricsDataTypeImpl, and
 * getSchemaObject supplies the layout these slots refer to.
 */
package oracle.wlm.schemas.histdata;

import java.util.Calendar;
import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class WLMHistDataTypeImpl extends JaxbNode implements WLMHistDataType
{

   public WLMHistDataTypeImpl()
   {
   }

   public WLMHistDataTypeImpl(XMLDocument ownerDoc)
   {
      super("WLMHistData-type", "http://xmlns.oracle.com/wlm", ownerDoc);
   }

   public WLMHistDataTypeImpl(String name, String namespace, XMLDocument ownerDoc)
   {
      super(name, namespace, ownerDoc);
   }

   public WLMHistDataTypeImpl(XMLElement node)
   {
      super(node);
   }

   public void setStartTime(Calendar value)
   {
      String lexval = JaxbDatatypeConverter.printDateTime(value);
      // startTime is a child element in slot 0 rather than an attribute, and it is written as
      // xsd:dateTime text.
      super.setJaxbElement("startTime", "http://xmlns.oracle.com/wlm", lexval, 0);
   }


   public Calendar getStartTime()
   {
      String lexval;
      lexval = super.getJaxbElement("startTime", "http://xmlns.oracle.com/wlm", 0);
      return(JaxbDatatypeConverter.parseDateTime(lexval));
   }


   public List getPCKey()
   {
      // Slot 1 is the list populateNodeArray fills with PCKey children.
      return(super.getList("PCKey", "http://xmlns.oracle.com/wlm", this, 1));
   }


   public List getMD()
   {
      // Slot 2 is the list populateNodeArray fills with MD children.
      return(super.getList("MD", "http://xmlns.oracle.com/wlm", this, 2));
   }


   public Object createJaxbNode(XMLNode node)
   {
      String name = node.getLocalName(); 
      String namespace = node.getNamespaceURI();
      // Null namespaces become empty strings so they can be compared. Any unmatched child goes to
      // the base class.
      if (namespace == null) {
         namespace = "";
      }
      if (name.equals("PCKey") && 
          namespace.equals("http://xmlns.oracle.com/wlm")) {
         PCRefTypeImpl obj = new PCRefTypeImpl((XMLElement)node);
         return(obj);
      }
      if (name.equals("MD") && 
          namespace.equals("http://xmlns.oracle.com/wlm")) {
         MetricsDataTypeImpl obj = new MetricsDataTypeImpl((XMLElement)node);
         return(obj);
      }
      return(super.createJaxbNode(node));
   }


   public void populateNodeArray(XMLNode node)
   {
      XMLNode n = (XMLNode)node.getFirstChild(); 
      int i = 0; 
      // Direct children are sorted by name and wlm namespace, and nodes without a local name are
      // skipped. For example, children startTime, PCKey, MD, MD fill slot 0 with startTime, list 1
      // with one PCKey and list 2 with two MD nodes. A child named MD with no namespace is not
      // placed.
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
         if (name != null && name.equals("startTime") && 
             namespace.equals("http://xmlns.oracle.com/wlm")) {
            super.setNodeArrayValue(0, n);
         }
         if (name != null && name.equals("PCKey") && 
             namespace.equals("http://xmlns.oracle.com/wlm")) {
            super.setNodeVectorValue("PCKey", "http://xmlns.oracle.com/wlm", this, 1, n);
         }
         if (name != null && name.equals("MD") && 
             namespace.equals("http://xmlns.oracle.com/wlm")) {
            super.setNodeVectorValue("MD", "http://xmlns.oracle.com/wlm", this, 2, n);
         }
         n = (XMLNode)n.getNextSibling();
         i++;
      }
      super.populateNodeArray(node);
   }

   protected static final java.lang.Object[] _PCKey = {};
   protected static final java.lang.Object[] _MD = {};
   /**
    * Position 0 is the single startTime element, and the two arrays stand for the PCKey and MD
    * lists, matching indexes 1 and 2.
    */
   protected static final java.lang.Object[] _WLMHistDataType = {"startTime", _PCKey, _MD};
   protected java.lang.Object[] getSchemaObject()
   {
      return(_WLMHistDataType);
   }

}
