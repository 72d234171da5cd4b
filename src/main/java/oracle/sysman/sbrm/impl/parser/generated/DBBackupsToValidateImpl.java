/*
 * Gives the DBBackupTags child handling an element of its own. Everything is inherited, and the
 * document constructor creates the element as DBBackupsToValidate in the sbrm namespace.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class DBBackupsToValidateImpl extends DBBackupTagsImpl  implements DBBackupsToValidate
{
  public DBBackupsToValidateImpl ()
  {
    super( );
  }
  public DBBackupsToValidateImpl ( XMLDocument ownerDoc )
  {
    super ( "DBBackupsToValidate",  "http://www.oracle.com/sbrm", ownerDoc);
  }
  public DBBackupsToValidateImpl ( String name, String namespace, XMLDocument ownerDoc )
  {
    super ( name, namespace, ownerDoc );
  }
  public DBBackupsToValidateImpl (XMLElement node)
  {
    super ( node );
  }
}
