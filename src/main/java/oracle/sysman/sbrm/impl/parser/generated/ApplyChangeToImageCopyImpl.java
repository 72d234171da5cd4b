/*
 * Binds the boolean ApplyChangeToImageCopy element in the sbrm namespace to a JaxbNode; unlike the
 * string wrappers, setValue and isValue go through the base class's boolean accessors, so the
 * value is a primitive and cannot be null.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ApplyChangeToImageCopyImpl extends JaxbNode implements ApplyChangeToImageCopy
{
 public ApplyChangeToImageCopyImpl() {
 }

 public ApplyChangeToImageCopyImpl(XMLDocument ownerDoc) {
  super("ApplyChangeToImageCopy", "http://www.oracle.com/sbrm", ownerDoc);
 }

 public ApplyChangeToImageCopyImpl(String name, String namespace, XMLDocument ownerDoc) {
  super(name, namespace, ownerDoc);
 }

 public ApplyChangeToImageCopyImpl(XMLElement node) {
  super(node);
 }

   public void setValue(boolean value) {
    super.setJaxbBooleanValue(value);
   }

   public boolean isValue() {
    return super.getJaxbBooleanValue();
   }


 protected static final Object _ApplyChangeToImageCopy[] = { };

  protected Object[] getSchemaObject() {
       return _ApplyChangeToImageCopy;
  }


}
