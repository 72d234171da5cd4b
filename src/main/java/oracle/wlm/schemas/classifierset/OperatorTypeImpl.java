/*
 * Wraps an Operator element from the config namespace and keeps its name, helpID, cardinality and
 * displayID as attributes given an empty namespace argument, not as child elements. Each setter
 * passes the value through printString and stores it with setJaxbAttr. Each getter reads it with
 * getJaxbAttr and passes it through parseString. The element has no child slots, so the schema
 * array is empty and populateNodeArray records nothing before handing the node to the superclass.
 * OperatorSetTypeImpl creates these wrappers for its Operator children.
 */
package oracle.wlm.schemas.classifierset;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class OperatorTypeImpl extends JaxbNode
   implements OperatorType
{
   
   public OperatorTypeImpl()
   { 
   }
   
   public OperatorTypeImpl( XMLDocument ownerDoc)
   {
      // Built this way the element is named Operator-type, not Operator, which is the name
      // OperatorSetTypeImpl looks for when it reads children.
      super("Operator-type",
            "http://xmlns.oracle.com/wlm/config",
            ownerDoc);
   }
   
   public OperatorTypeImpl( String name,
                            String namespace,
                            XMLDocument ownerDoc)
   {
      super(name, namespace, ownerDoc);
   }
   
   public OperatorTypeImpl( XMLElement node)
   {
      super(node);
   }
   
   public void setName( String value)
   {
      String lexval = JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("name", "", lexval);
   }
   
   public String getName()
   {
      String lexval = super.getJaxbAttr("name", "");
      return JaxbDatatypeConverter.parseString(lexval);
   }
   
   public void setHelpID( String value)
   {
      String lexval = JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("helpID", "", lexval);
   }
   
   public String getHelpID()
   {
      String lexval = super.getJaxbAttr("helpID", "");
      return JaxbDatatypeConverter.parseString(lexval);
   }
   
   public void setCardinality( String value)
   {
      String lexval = JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("cardinality", "", lexval);
   }
   
   public String getCardinality()
   {
      String lexval = super.getJaxbAttr("cardinality", "");
      return JaxbDatatypeConverter.parseString(lexval);
   }
   
   public void setDisplayID( String value)
   {
      String lexval = JaxbDatatypeConverter.printString(value);
      super.setJaxbAttr("displayID", "", lexval);
   }
   
   public String getDisplayID()
   {
      String lexval = super.getJaxbAttr("displayID", "");
      return JaxbDatatypeConverter.parseString(lexval);
   }
   
   /**
    * Children with a null local name are skipped; the others are walked but none is assigned to a
    * slot, so only the superclass call has an effect.
    */
   public void populateNodeArray( XMLNode node)
   {
      XMLNode n = (XMLNode) node.getFirstChild();
      int i = 0;
      while ( n != null)
      {
         String name = n.getLocalName();
         String namespace = n.getNamespaceURI();
         if ( name == null)
         {
            n = (XMLNode) n.getNextSibling();
            i++;
            continue;
         }
         if ( namespace == null)
            namespace = "";
         n = (XMLNode) n.getNextSibling();
         i++;
      }
      super.populateNodeArray( node);
   }
   
   protected static final Object[] _OperatorType =
   {
   };
   
   protected Object[] getSchemaObject()
   {
      return _OperatorType;
   }

}
