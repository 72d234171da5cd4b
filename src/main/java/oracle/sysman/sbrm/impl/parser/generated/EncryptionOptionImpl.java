/*
 * Creates EncryptionOption element nodes. Every accessor is inherited from
 * EncryptionOptionTypeImpl, and this class only supplies the element name and the sbrm namespace
 * for a new node in an owner document.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class EncryptionOptionImpl extends oracle.sysman.sbrm.impl.parser.generated.EncryptionOptionTypeImpl implements EncryptionOption {
  public EncryptionOptionImpl() {

  }

  public EncryptionOptionImpl(XMLDocument ownerDoc) {
    super("EncryptionOption", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public EncryptionOptionImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public EncryptionOptionImpl(XMLElement node) {
    super(node);
  }
}
