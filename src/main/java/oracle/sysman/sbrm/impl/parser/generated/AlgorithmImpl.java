/*
 * Binds the string-valued Algorithm element in the sbrm namespace to a JaxbNode, with text read
 * and written through the base class's string accessors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class AlgorithmImpl extends JaxbNode implements Algorithm
{
 public AlgorithmImpl() {
 }

 public AlgorithmImpl(XMLDocument ownerDoc) {
  // Fixes the element name and sbrm namespace used when a new node is created in ownerDoc.
  super("Algorithm", "http://www.oracle.com/sbrm", ownerDoc);
 }

 public AlgorithmImpl(String name, String namespace, XMLDocument ownerDoc) {
  super(name, namespace, ownerDoc);
 }

 public AlgorithmImpl(XMLElement node) {
  super(node);
 }

   public void setValue(String value) {
    super.setJaxbStringValue(value);
   }

   public String getValue() {
    return super.getJaxbStringValue();
   }


 protected static final Object _Algorithm[] = { };

  protected Object[] getSchemaObject() {
       return _Algorithm;
  }


}
