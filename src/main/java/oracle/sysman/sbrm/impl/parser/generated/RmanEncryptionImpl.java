/*
 * Concrete RmanEncryption element whose accessors all come from RmanEncryptionTypeImpl. The
 * constructors only pick the element name and namespace, which default to RmanEncryption in the
 * sbrm namespace.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class RmanEncryptionImpl extends RmanEncryptionTypeImpl
    implements RmanEncryption
{
  public RmanEncryptionImpl()
  {
  }

  public RmanEncryptionImpl(XMLDocument ownerDoc)
  {
    super("RmanEncryption", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public RmanEncryptionImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public RmanEncryptionImpl(XMLElement node)
  {
    super(node);
  }
}
