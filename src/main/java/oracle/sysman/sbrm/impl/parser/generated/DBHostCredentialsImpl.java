/*
 * Everything comes from DBHostCredentialsTypeImpl. Its document constructor creates the element as
 * DBHostCredentials in the sbrm namespace through the three-argument parent constructor.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class DBHostCredentialsImpl extends DBHostCredentialsTypeImpl  implements DBHostCredentials
{
  public DBHostCredentialsImpl ()
  {
    super( );
  }
  public DBHostCredentialsImpl ( XMLDocument ownerDoc )
  {
    super ( "DBHostCredentials",  "http://www.oracle.com/sbrm", ownerDoc);
  }
  public DBHostCredentialsImpl ( String name, String namespace, XMLDocument ownerDoc )
  {
    super ( name, namespace, ownerDoc );
  }
  public DBHostCredentialsImpl (XMLElement node)
  {
    super ( node );
  }
}
