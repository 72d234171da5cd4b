/*
 * Wraps a WorkReqClass-type element that has a name attribute and two repeatable children,
 * DBClassifier and ASClassifier, each exposed as a List. List index 0 belongs to DBClassifier and
 * index 1 to ASClassifier, and the getters, populateNodeArray and the order of _WorkReqClassType
 * all keep that pairing. createJaxbNode picks the wrapper class for a child: each classifier gets
 * its own typed wrapper, and other nodes go to the base.
 */
package oracle.wlm.schemas.status;

import java.util.List;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Schema element WorkReqClass-type
 * interface implementation.
 */
public class WorkReqClassTypeImpl extends JaxbNode implements WorkReqClassType
{
 /**
 * Class Constructor
 */
 public WorkReqClassTypeImpl()
 {
 }
 
 /**
 * Class Constructor
 */
 public WorkReqClassTypeImpl(XMLDocument ownerDoc)
 {
  super("WorkReqClass-type", "http://xmlns.oracle.com/wlm", ownerDoc);
 }
 
 /**
 * Class Constructor
 */
 public WorkReqClassTypeImpl( String name, String namespace, XMLDocument ownerDoc)
 {
  super(name, namespace, ownerDoc);
 }
 
 /**
 * Class Constructor
 */
 public WorkReqClassTypeImpl( XMLElement node )
 {
  super(node);
 }
 
 public void setName(String value)
 {
  String lexval = JaxbDatatypeConverter.printString(value);
  // Stored without a namespace, matching the unqualified read in getName.
  super.setJaxbAttr("name", "", lexval);
 }
 
 public String getName()
 {
  String lexval = super.getJaxbAttr("name", "");
  return JaxbDatatypeConverter.parseString(lexval);
 }
 
 public List getDBClassifier()
 {
  return super.getList("DBClassifier", "http://xmlns.oracle.com/wlm", this, 0);
 }
 
 public List getASClassifier()
 {
  return super.getList("ASClassifier", "http://xmlns.oracle.com/wlm", this, 1);
 }
 

 /**
 * Method to create jaxb wrapper for node
 */
 public Object createJaxbNode( XMLNode node)
 {
  String name = node.getLocalName();
  String namespace = node.getNamespaceURI();
  if (namespace == null) namespace = "";
  // Both name and namespace must match, so a DBClassifier child in another namespace falls through
  // to the base factory.
  if (name.equals("DBClassifier") && namespace.equals("http://xmlns.oracle.com/wlm"))
  {
  	// The existing node is cast to XMLElement and wrapped directly through the constructor that
  	// takes a node.
  	DBClassifierTypeImpl obj = new DBClassifierTypeImpl((XMLElement) node);
  	return obj;
  }
  
  else if (name.equals("ASClassifier") && namespace.equals("http://xmlns.oracle.com/wlm"))
  {
  	ASClassifierTypeImpl obj = new ASClassifierTypeImpl((XMLElement) node);
  	return obj;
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
   // An unqualified child gets an empty namespace here and so matches neither classifier check.
   if (namespace == null) namespace = "";
   
   
   if (name != null && name.equals("DBClassifier") && namespace.equals("http://xmlns.oracle.com/wlm")) super.setNodeVectorValue("DBClassifier", "http://xmlns.oracle.com/wlm", this, 0, n);
   // Index 1 must match getASClassifier; using 0 would put AS classifiers into the DBClassifier
   // list.
   if (name != null && name.equals("ASClassifier") && namespace.equals("http://xmlns.oracle.com/wlm")) super.setNodeVectorValue("ASClassifier", "http://xmlns.oracle.com/wlm", this, 1, n);
   
   n = (XMLNode) n.getNextSibling(); ++i;
  }
  
  super.populateNodeArray(node);
 }
 
 // Schema dependency array instance
 protected static final Object[] _DBClassifier = new Object[] {};
 protected static final Object[] _ASClassifier = new Object[] {};
 /**
  * Entries follow list index order, with DBClassifier first.
  */
 protected static final Object[] _WorkReqClassType = new Object[] {_DBClassifier, _ASClassifier};
 // Returns the schema dependency array instance
 protected Object[] getSchemaObject()
 {
  return _WorkReqClassType;
 }
}
