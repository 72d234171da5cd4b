/*
 * Inherits all attribute and child handling from DBDiskBackupTypeImpl. Its document constructor
 * creates the element as DBDiskBackup in the sbrm namespace.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class DBDiskBackupImpl extends DBDiskBackupTypeImpl  implements DBDiskBackup
{
  public DBDiskBackupImpl ()
  {
    super( );
  }
  public DBDiskBackupImpl ( XMLDocument ownerDoc )
  {
    super ( "DBDiskBackup",  "http://www.oracle.com/sbrm", ownerDoc);
  }
  public DBDiskBackupImpl ( String name, String namespace, XMLDocument ownerDoc )
  {
    super ( name, namespace, ownerDoc );
  }
  public DBDiskBackupImpl (XMLElement node)
  {
    super ( node );
  }
}
