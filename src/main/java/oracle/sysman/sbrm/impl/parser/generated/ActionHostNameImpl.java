/*
 * Binds a single string-valued ActionHostName element in the sbrm namespace to a JaxbNode, so its
 * text is read and written through the base class's string value accessors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ActionHostNameImpl extends JaxbNode implements ActionHostName
{
 public ActionHostNameImpl() {
 }

 public ActionHostNameImpl(XMLDocument ownerDoc) {
  super("ActionHostName", "http://www.oracle.com/sbrm", ownerDoc);
 }

 /**
  * Lets a caller bind the same string accessors to another element name and namespace.
  */
 public ActionHostNameImpl(String name, String namespace, XMLDocument ownerDoc) {
  super(name, namespace, ownerDoc);
 }

 public ActionHostNameImpl(XMLElement node) {
  super(node);
 }

   public void setValue(String value) {
    super.setJaxbStringValue(value);
   }

   public String getValue() {
    return super.getJaxbStringValue();
   }


 protected static final Object _ActionHostName[] = { };

  protected Object[] getSchemaObject() {
       return _ActionHostName;
  }


}
