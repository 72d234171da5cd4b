/*
 * Binds an FSBackupType element in the sbrm namespace whose only content is its text, which is
 * read and written through the JaxbNode string-value helpers.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class FSBackupTypeImpl extends oracle.xml.jaxb.JaxbNode implements FSBackupType {
  public FSBackupTypeImpl() {

  }

  public FSBackupTypeImpl(XMLDocument ownerDoc) {
    super("FSBackupType", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public FSBackupTypeImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public FSBackupTypeImpl(XMLElement node) {
    super(node);
  }

  public void setValue(String value) {
    super.setJaxbStringValue(value);
  }

  public String getValue() {
    return super.getJaxbStringValue();
  }

   /**
    * The schema array is empty because the element has no child elements, so no node-array slots
    * exist.
    */
   protected static final Object[]
    _FSBackupType = new Object[0];

   protected Object[] getSchemaObject() {
     return _FSBackupType;
   }
}
