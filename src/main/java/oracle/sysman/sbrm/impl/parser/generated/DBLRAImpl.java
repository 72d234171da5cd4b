/*
 * Ties the DBLRA content type to an element: adds no members, only fixes the default element name
 * DBLRA in the shared namespace and inherits every accessor.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class DBLRAImpl extends DBLRATypeImpl
  implements DBLRA
{
  public DBLRAImpl() {}

  public DBLRAImpl(XMLDocument ownerDoc)
  {
    super("DBLRA", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public DBLRAImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public DBLRAImpl(XMLElement node) {
    super(node);
  } 
}
