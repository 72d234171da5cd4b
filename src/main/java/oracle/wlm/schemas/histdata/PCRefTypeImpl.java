/*
 * Wraps a PCRef element in the wlm namespace whose five fields are all unqualified attributes.
 * Each setter prints its value to lexical text, and each getter parses that text back. The type
 * declares no child elements, so its schema layout is empty and populateNodeArray records nothing
 * before deferring to the base class.
 */
package oracle.wlm.schemas.histdata;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class PCRefTypeImpl extends JaxbNode implements PCRefType
{

   public PCRefTypeImpl()
   {
   }

   /**
    * Creates a new element named PCRef-type in the wlm namespace.
    */
   public PCRefTypeImpl(XMLDocument ownerDoc)
   {
      super("PCRef-type", "http://xmlns.oracle.com/wlm", ownerDoc);
   }

   public PCRefTypeImpl(String name, String namespace, XMLDocument ownerDoc)
   {
      super(name, namespace, ownerDoc);
   }

   public PCRefTypeImpl(XMLElement node)
   {
      super(node);
   }

   public void setEdge(boolean value)
   {
      // The flag is written as xsd:boolean text, and isEdge parses that text back into a boolean.
      String lexval = JaxbDatatypeConverter.printBoolean(value);
      super.setJaxbAttr("edge", "", lexval);
   }


   public boolean isEdge()
   {
      String lexval;
      lexval = super.getJaxbAttr("edge", "");
      return(JaxbDatatypeConverter.parseBoolean(lexval));
   }


   public void setSPT(String value)
   {
      // SPT goes through the anySimpleType converter rather than the string converter used for
      // PCN, SPN and key, though both sides still handle a String.
      String lexval = JaxbDatatypeConverter.printAnySimpleType(value);
      super.setJaxbAttr("SPT", "", lexval);
   }


   public String getSPT()
   {
      String lexval;
      lexval = super.getJaxbAttr("SPT", "");
      return(JaxbDatatypeConverter.parseAnySimpleType(lexval));
   }


   public void setPCN(String value)
   {
      String lexval = JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("PCN", "", lexval);
   }


   public String getPCN()
   {
      String lexval;
      lexval = super.getJaxbAttr("PCN", "");
      return(JaxbDatatypeConverter.parseString(lexval));
   }


   public void setSPN(String value)
   {
      String lexval = JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("SPN", "", lexval);
   }


   public String getSPN()
   {
      String lexval;
      lexval = super.getJaxbAttr("SPN", "");
      return(JaxbDatatypeConverter.parseString(lexval));
   }


   public void setKey(String value)
   {
      String lexval = JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("key", "", lexval);
   }


   public String getKey()
   {
      String lexval;
      lexval = super.getJaxbAttr("key", "");
      return(JaxbDatatypeConverter.parseString(lexval));
   }


   public void populateNodeArray(XMLNode node)
   {
      XMLNode n = (XMLNode)node.getFirstChild(); 
      int i = 0; 
      // Children are walked but none is matched or stored, so the base class pass below does all
      // the work.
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
         n = (XMLNode)n.getNextSibling();
         i++;
      }
      super.populateNodeArray(node);
   }

   /**
    * Empty because this type declares no element slots.
    */
   protected static final java.lang.Object[] _PCRefType = {};
   protected java.lang.Object[] getSchemaObject()
   {
      return(_PCRefType);
   }

}
