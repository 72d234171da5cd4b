/*
 * Wraps a WRCEnabled-type element that holds repeatable PCName children, exposed as a List through
 * getPCName. populateNodeArray files every PCName child under list index 0, the same index
 * getPCName asks for. createJaxbNode turns such a child into a simple String value built from its
 * text rather than into a wrapper object.
 */
package oracle.wlm.schemas.status;

import java.util.List;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Schema element WRCEnabled-type
 * interface implementation.
 */
public class WRCEnabledTypeImpl extends JaxbNode implements WRCEnabledType
{
 /**
 * Class Constructor
 */
 public WRCEnabledTypeImpl()
 {
 }
 
 /**
 * Class Constructor
 */
 public WRCEnabledTypeImpl(XMLDocument ownerDoc)
 {
  super("WRCEnabled-type", "http://xmlns.oracle.com/wlm", ownerDoc);
 }
 
 /**
 * Class Constructor
 */
 public WRCEnabledTypeImpl( String name, String namespace, XMLDocument ownerDoc)
 {
  super(name, namespace, ownerDoc);
 }
 
 /**
 * Class Constructor
 */
 public WRCEnabledTypeImpl( XMLElement node )
 {
  super(node);
 }
 
 public List getPCName()
 {
  // Passes this object and index 0, and that index must match the setNodeVectorValue call in
  // populateNodeArray.
  return super.getList("PCName", "http://xmlns.oracle.com/wlm", this, 0);
 }
 

 /**
 * Method to create jaxb wrapper for node
 */
 public Object createJaxbNode( XMLNode node)
 {
  String name = node.getLocalName();
  String namespace = node.getNamespaceURI();
  // Without this line, an element with no namespace would make the namespace.equals check below
  // throw a NullPointerException.
  if (namespace == null) namespace = "";
  if (name.equals("PCName") && namespace.equals("http://xmlns.oracle.com/wlm"))
  {
  	// Builds a simple value of class java.lang.String from the element's text; any other child
  	// goes to the base factory below.
  	return (Object) super.createSimpleType("java.lang.String", node.getText());
  }
  
  return super.createJaxbNode(node);
 }
 
 /**
 * Method to populate node array
 */
 public void populateNodeArray(XMLNode node)
 {
  XMLNode n = (XMLNode) node.getFirstChild();
  for (int i = 0; n != null;)
  {
   String name = n.getLocalName();
   String namespace = n.getNamespaceURI();
   if (name == null) { n = (XMLNode) n.getNextSibling(); ++i; continue; }
   if (namespace == null) namespace = "";
   
   
   // Each PCName child is handed over with the same index 0 and this object, so repeated children
   // all feed one list.
   if (name != null && name.equals("PCName") && namespace.equals("http://xmlns.oracle.com/wlm")) super.setNodeVectorValue("PCName", "http://xmlns.oracle.com/wlm", this, 0, n);
   
   n = (XMLNode) n.getNextSibling(); ++i;
  }
  
  super.populateNodeArray(node);
 }
 
 // Schema dependency array instance
 protected static final Object[] _PCName = new Object[] {};
 protected static final Object[] _WRCEnabledType = new Object[] {_PCName};
 // Returns the schema dependency array instance
 protected Object[] getSchemaObject()
 {
  return _WRCEnabledType;
 }
}
