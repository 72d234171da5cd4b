/*
 * Binds the string-valued Action element in the sbrm namespace to a JaxbNode; its value passes
 * straight through the base class's string accessors with no conversion.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ActionImpl extends JaxbNode implements Action
{
 public ActionImpl() {
 }

 public ActionImpl(XMLDocument ownerDoc) {
  super("Action", "http://www.oracle.com/sbrm", ownerDoc);
 }

 public ActionImpl(String name, String namespace, XMLDocument ownerDoc) {
  super(name, namespace, ownerDoc);
 }

 public ActionImpl(XMLElement node) {
  super(node);
 }

   public void setValue(String value) {
    super.setJaxbStringValue(value);
   }

   public String getValue() {
    return super.getJaxbStringValue();
   }


 /**
  * Empty schema list, since the element carries only text and names no child elements.
  */
 protected static final Object _Action[] = { };

  protected Object[] getSchemaObject() {
       return _Action;
  }


}
