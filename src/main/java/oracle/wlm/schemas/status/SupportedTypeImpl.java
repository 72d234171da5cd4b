/*
 * Wraps a Supported-type element and exposes its minVersion and maxVersion attributes as
 * BigInteger values. Each get or set converts between the number and its attribute text through
 * JaxbDatatypeConverter, and the class keeps no fields of its own, so every read goes through the
 * base class again. Both attributes are addressed in the empty namespace, while the document-based
 * constructor creates the element itself in the wlm schema namespace.
 */
package oracle.wlm.schemas.status;

import java.math.BigInteger;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

/**
 * Schema element Supported-type
 * interface implementation.
 */
public class SupportedTypeImpl extends JaxbNode implements SupportedType
{
 /**
 * Class Constructor
 */
 public SupportedTypeImpl()
 {
 }
 
 /**
 * Class Constructor
 */
 public SupportedTypeImpl(XMLDocument ownerDoc)
 {
  super("Supported-type", "http://xmlns.oracle.com/wlm", ownerDoc);
 }
 
 /**
 * Class Constructor
 */
 public SupportedTypeImpl( String name, String namespace, XMLDocument ownerDoc)
 {
  super(name, namespace, ownerDoc);
 }
 
 /**
 * Class Constructor
 */
 public SupportedTypeImpl( XMLElement node )
 {
  super(node);
 }
 
 public void setMaxVersion(BigInteger value)
 {
  String lexval = JaxbDatatypeConverter.printInteger(value);
  // The value is converted before it is stored, so the attribute holds integer text: 12 is written
  // as "12".
  super.setJaxbAttr("maxVersion", "", lexval);
 }
 
 public BigInteger getMaxVersion()
 {
  String lexval = super.getJaxbAttr("maxVersion", "");
  return JaxbDatatypeConverter.parseInteger(lexval);
 }
 
 public void setMinVersion(BigInteger value)
 {
  String lexval = JaxbDatatypeConverter.printInteger(value);
  super.setJaxbAttr("minVersion", "", lexval);
 }
 
 public BigInteger getMinVersion()
 {
  String lexval = super.getJaxbAttr("minVersion", "");
  return JaxbDatatypeConverter.parseInteger(lexval);
 }
 

 /**
 * Method to populate node array
 */
 public void populateNodeArray(XMLNode node)
 {
  XMLNode n = (XMLNode) node.getFirstChild();
  // No child name is matched in this loop because both values live in attributes, so recording is
  // left to the base call after it.
  for (int i = 0; n != null;)
  {
   String name = n.getLocalName();
   String namespace = n.getNamespaceURI();
   if (name == null) { n = (XMLNode) n.getNextSibling(); ++i; continue; }
   if (namespace == null) namespace = "";
   
   
   n = (XMLNode) n.getNextSibling(); ++i;
  }
  
  super.populateNodeArray(node);
 }
 
 // Schema dependency array instance
 protected static final Object[] _SupportedType = new Object[] {};
 // Returns the schema dependency array instance
 protected Object[] getSchemaObject()
 {
  // Empty because this type has no child elements to index.
  return _SupportedType;
 }
}
