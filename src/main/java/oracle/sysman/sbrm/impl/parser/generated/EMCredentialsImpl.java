/*
 * Creates EMCredentials element nodes. Every child accessor is inherited from
 * EMCredentialsTypeImpl, and the owner-document constructor only fixes the element name and the
 * sbrm namespace.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class EMCredentialsImpl extends oracle.sysman.sbrm.impl.parser.generated.EMCredentialsTypeImpl implements EMCredentials {
  public EMCredentialsImpl() {

  }

  public EMCredentialsImpl(XMLDocument ownerDoc) {
    super("EMCredentials", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public EMCredentialsImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public EMCredentialsImpl(XMLElement node) {
    super(node);
  }
}
