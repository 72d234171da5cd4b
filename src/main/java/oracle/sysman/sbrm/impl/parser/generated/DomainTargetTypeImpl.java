/*
 * Binds a DomainTargetType XML element in the sbrm namespace whose only content is its text, which
 * is read and written through the JaxbNode string-value helpers.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class DomainTargetTypeImpl extends oracle.xml.jaxb.JaxbNode implements DomainTargetType {
  public DomainTargetTypeImpl() {

  }

  public DomainTargetTypeImpl(XMLDocument ownerDoc) {
    super("DomainTargetType", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public DomainTargetTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public DomainTargetTypeImpl(XMLElement node) {
    super(node);
  }

  public void setValue(String value) {
    super.setJaxbStringValue(value);
  }

  public String getValue() {
    return super.getJaxbStringValue();
  }

   /**
    * The schema array is empty because the element has no child elements, so getSchemaObject
    * reports no child slots.
    */
   protected static final Object[]
    _DomainTargetType = new Object[0];

   protected Object[] getSchemaObject() {
     return _DomainTargetType;
   }
}
