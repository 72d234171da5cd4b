/*
 * Wraps a SvrPool-type element whose only value is its name attribute. That attribute is read and
 * written in the empty namespace through JaxbDatatypeConverter's string methods, and the class
 * holds no fields, so each getName call reads the attribute again through the base class.
 */
package oracle.wlm.schemas.status;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Schema element SvrPool-type
 * interface implementation.
 */
public class SvrPoolTypeImpl extends JaxbNode implements SvrPoolType
{
 /**
 * Class Constructor
 */
 public SvrPoolTypeImpl()
 {
 }
 
 /**
 * Class Constructor
 */
 public SvrPoolTypeImpl(XMLDocument ownerDoc)
 {
  super("SvrPool-type", "http://xmlns.oracle.com/wlm", ownerDoc);
 }
 
 /**
 * Class Constructor
 */
 public SvrPoolTypeImpl( String name, String namespace, XMLDocument ownerDoc)
 {
  super(name, namespace, ownerDoc);
 }
 
 /**
 * Class Constructor
 */
 public SvrPoolTypeImpl( XMLElement node )
 {
  super(node);
 }
 
 public void setName(String value)
 {
  String lexval = JaxbDatatypeConverter.printString(value);
  // The empty namespace argument addresses the attribute without a namespace, matching the read in
  // getName below.
  super.setJaxbAttr("name", "", lexval);
 }
 
 public String getName()
 {
  String lexval = super.getJaxbAttr("name", "");
  return JaxbDatatypeConverter.parseString(lexval);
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
   // Skips nodes that have no local name, such as DOM text between elements, before any name is
   // compared.
   if (name == null) { n = (XMLNode) n.getNextSibling(); ++i; continue; }
   if (namespace == null) namespace = "";
   
   
   n = (XMLNode) n.getNextSibling(); ++i;
  }
  
  super.populateNodeArray(node);
 }
 
 // Schema dependency array instance
 protected static final Object[] _SvrPoolType = new Object[] {};
 // Returns the schema dependency array instance
 protected Object[] getSchemaObject()
 {
  return _SvrPoolType;
 }
}
