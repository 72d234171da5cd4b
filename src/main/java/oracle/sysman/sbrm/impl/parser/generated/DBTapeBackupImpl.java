/*
 * Ties the tape backup content type to an element. It adds no members and only fixes the default
 * element name DBTapeBackup in the shared namespace, inheriting every accessor.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class DBTapeBackupImpl extends DBTapeBackupTypeImpl
  implements DBTapeBackup
{
  public DBTapeBackupImpl() {}

  public DBTapeBackupImpl(XMLDocument ownerDoc)
  {
    super("DBTapeBackup", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public DBTapeBackupImpl(String name, String namespace, XMLDocument ownerDoc) {
    super(name, namespace, ownerDoc);
  }

  public DBTapeBackupImpl(XMLElement node) {
    super(node);
  } 
}
