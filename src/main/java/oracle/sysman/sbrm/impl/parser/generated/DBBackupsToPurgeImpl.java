/*
 * Gives the DBBackupTags child handling an element of its own. Everything is inherited, and the
 * document constructor creates the element as DBBackupsToPurge in the sbrm namespace.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class DBBackupsToPurgeImpl extends DBBackupTagsImpl  implements DBBackupsToPurge
{
  public DBBackupsToPurgeImpl ()
  {
    super( );
  }
  public DBBackupsToPurgeImpl ( XMLDocument ownerDoc )
  {
    super ( "DBBackupsToPurge",  "http://www.oracle.com/sbrm", ownerDoc);
  }
  public DBBackupsToPurgeImpl ( String name, String namespace, XMLDocument ownerDoc )
  {
    super ( name, namespace, ownerDoc );
  }
  public DBBackupsToPurgeImpl (XMLElement node)
  {
    super ( node );
  }
}
