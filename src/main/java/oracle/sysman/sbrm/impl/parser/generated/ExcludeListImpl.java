/*
 * Binds an ExcludeList element in the sbrm namespace whose only content is its text, which is read
 * and written through the JaxbNode string-value helpers.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ExcludeListImpl extends oracle.xml.jaxb.JaxbNode implements ExcludeList {
  public ExcludeListImpl() {

  }

  public ExcludeListImpl(XMLDocument ownerDoc) {
    super("ExcludeList", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public ExcludeListImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public ExcludeListImpl(XMLElement node) {
    super(node);
  }

  public void setValue(String value) {
    super.setJaxbStringValue(value);
  }

  public String getValue() {
    return super.getJaxbStringValue();
  }

   /**
    * The schema array is empty because there are no child elements, so no node-array slots exist.
    */
   protected static final Object[]
    _ExcludeList = new Object[0];

   protected Object[] getSchemaObject() {
     return _ExcludeList;
   }
}
