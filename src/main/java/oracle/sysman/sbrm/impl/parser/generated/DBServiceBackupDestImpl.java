/*
 * Ties the backup destination content type to an element. It adds no members and only fixes the
 * default element name DBServiceBackupDest in the shared namespace, inheriting both flag
 * accessors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class DBServiceBackupDestImpl extends DBServiceBackupDestTypeImpl
  implements DBServiceBackupDest
{
  public DBServiceBackupDestImpl() {}

  public DBServiceBackupDestImpl(XMLDocument ownerDoc)
  {
    super("DBServiceBackupDest", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public DBServiceBackupDestImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public DBServiceBackupDestImpl(XMLElement node) {
    super(node);
  } 
}
