/*
 * Binds the string-valued AlgorithmName element in the sbrm namespace to a JaxbNode; it holds text
 * only, so the schema list names no children.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class AlgorithmNameImpl extends JaxbNode implements AlgorithmName
{
 /**
  * Passes no element name or namespace to the base class, unlike the other constructors.
  */
 public AlgorithmNameImpl() {
 }

 public AlgorithmNameImpl(XMLDocument ownerDoc) {
  super("AlgorithmName", "http://www.oracle.com/sbrm", ownerDoc);
 }

 public AlgorithmNameImpl(String name, String namespace, XMLDocument ownerDoc) {
  super(name, namespace, ownerDoc);
 }

 public AlgorithmNameImpl(XMLElement node) {
  super(node);
 }

   public void setValue(String value) {
    super.setJaxbStringValue(value);
   }

   public String getValue() {
    return super.getJaxbStringValue();
   }


 protected static final Object _AlgorithmName[] = { };

  protected Object[] getSchemaObject() {
       return _AlgorithmName;
  }


}
