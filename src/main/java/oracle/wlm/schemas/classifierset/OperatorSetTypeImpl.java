/*
 * Wraps an XML element in the config namespace whose repeated Operator children are exposed as a
 * List of OperatorTypeImpl objects. When an existing element is wrapped, populateNodeArray records
 * each matching child in vector slot 0. createJaxbNode supplies the wrapper class for those
 * children, and getOperator reads slot 0 back as a List. The slot number 0 and the single entry in
 * the schema array must stay in step across these three methods.
 */
package oracle.wlm.schemas.classifierset;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class OperatorSetTypeImpl extends JaxbNode
   implements OperatorSetType
{
   
   public OperatorSetTypeImpl()
   { 
   }
   
   public OperatorSetTypeImpl( XMLDocument ownerDoc)
   {
      // This form fixes the element name as OperatorSet-type in the config namespace; the
      // three-argument constructor gives any other name.
      super("OperatorSet-type",
            "http://xmlns.oracle.com/wlm/config",
            ownerDoc);
   }
   
   public OperatorSetTypeImpl( String name,
                               String namespace,
                               XMLDocument ownerDoc)
   {
      super(name, namespace, ownerDoc);
   }
   
   public OperatorSetTypeImpl( XMLElement node)
   {
      super(node);
   }
   
   public List getOperator()
   {
      return (List)
         super.getList("Operator",
                       "http://xmlns.oracle.com/wlm/config",
                       this,
                       0);
   }
   
   public Object createJaxbNode( XMLNode node)
   {
      String name = node.getLocalName();
      String namespace = node.getNamespaceURI();
      if ( namespace == null)
         namespace = "";
      // Only an element named Operator in the config namespace becomes an OperatorTypeImpl; a
      // same-named element in another namespace, or in none, falls through to the superclass.
      if ( name.equals("Operator") &&
           namespace.equals("http://xmlns.oracle.com/wlm/config"))
      {
         JaxbNode obj = new OperatorTypeImpl((XMLElement) node);
         return obj;
      }
      return super.createJaxbNode( node);
   }
   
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
         // Each match goes to vector slot 0, the same slot getOperator reads, so several Operator
         // children all land in one list.
         if (  name != null && name.equals("Operator") &&
               namespace.equals("http://xmlns.oracle.com/wlm/config"))
            super.setNodeVectorValue("Operator",
                                     "http://xmlns.oracle.com/wlm/config",
                                     this,
                                     0,
                                     n);
         n = (XMLNode) n.getNextSibling();
         i++;
      }
      super.populateNodeArray( node);
   }
   
   protected static final Object[] _Operator =
   {
   };
   
   protected static final Object[] _OperatorSetType =
   {
      _Operator
   };
   
   protected Object[] getSchemaObject()
   {
      return _OperatorSetType;
   }

}
