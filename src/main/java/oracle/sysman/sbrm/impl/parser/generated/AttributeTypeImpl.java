/*
 * Maps an Attribute element in the sbrm namespace onto two string children, Name at slot 0 and
 * Value at slot 1, matching its schema list. Unlike the sibling sbrm types, both children live in
 * no namespace, and each value passes through the string converter on the way in and out.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbDatatypeConverter;
import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;
import oracle.xml.parser.v2.XMLNode;

public class AttributeTypeImpl extends JaxbNode implements AttributeType
{
 public AttributeTypeImpl() {
 }

 public AttributeTypeImpl(XMLDocument ownerDoc) {
  super("Attribute", "http://www.oracle.com/sbrm", ownerDoc);
 }

 public AttributeTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
  super(name, namespace, ownerDoc);
 }

 public AttributeTypeImpl(XMLElement node) {
  super(node);
 }

   public void setName(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
       // Name is unqualified, so it is written with an empty namespace; an sbrm-qualified Name
       // child would not be matched by populateNodeArray.
       super.setJaxbElement("Name", "", lexval, 0);
   }

   public String getName() {
    String lexval = super.getJaxbElement("Name", "", 0);
    return JaxbDatatypeConverter.parseString(lexval);
   }

   public void setValue(String value) {
        String lexval = JaxbDatatypeConverter.printString(value);
       super.setJaxbElement("Value", "", lexval, 1);
   }

   public String getValue() {
    String lexval = super.getJaxbElement("Value", "", 1);
    return JaxbDatatypeConverter.parseString(lexval);
   }


 public void populateNodeArray(XMLNode node) {
  XMLNode n = (XMLNode) node.getFirstChild();
  int i = 0;
  while(n != null) {
   String name = n.getLocalName();
   String namespace = n.getNamespaceURI();
   if (name == null) {
    n = (XMLNode)n.getNextSibling();
    i++;
    continue;
   }
   if (namespace == null)
   namespace = "";
   // Only children whose namespace is empty, or was null and mapped to "", match; e.g.
   // <Name>a</Name><Value>b</Value> fills slots 0 and 1.
   if ((name != null) && name.equals("Name")
         && namespace.equals("")) {
    super.setNodeArrayValue(0, n);
   }

   if ((name != null) && name.equals("Value")
         && namespace.equals("")) {
    super.setNodeArrayValue(1, n);
   }

   n = (XMLNode)n.getNextSibling();
   i++;
  }
        super.populateNodeArray(node);
 }

 protected static final Object _AttributeType[] = { "Name", "Value" };

  protected Object[] getSchemaObject() {
       return _AttributeType;
  }


}
