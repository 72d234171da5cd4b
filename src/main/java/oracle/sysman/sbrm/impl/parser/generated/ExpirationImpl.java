/*
 * Creates Expiration element nodes. Every accessor is inherited from ExpirationTypeImpl, and this
 * class only fixes the element name and the sbrm namespace.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ExpirationImpl extends oracle.sysman.sbrm.impl.parser.generated.ExpirationTypeImpl implements Expiration {
  public ExpirationImpl() {

  }

  public ExpirationImpl(XMLDocument ownerDoc) {
    super("Expiration", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public ExpirationImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public ExpirationImpl(XMLElement node) {
    super(node);
  }
}
