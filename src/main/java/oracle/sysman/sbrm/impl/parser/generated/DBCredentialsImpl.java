/*
 * Reuses all of DBCredentialsTypeImpl's child handling. Its document constructor names the new
 * element DBCredentials in the sbrm namespace through the three-argument parent constructor.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class DBCredentialsImpl extends DBCredentialsTypeImpl  implements DBCredentials
{
  public DBCredentialsImpl ()
  {
    super( );
  }
  public DBCredentialsImpl ( XMLDocument ownerDoc )
  {
    super ( "DBCredentials",  "http://www.oracle.com/sbrm", ownerDoc);
  }
  public DBCredentialsImpl ( String name, String namespace, XMLDocument ownerDoc )
  {
    super ( name, namespace, ownerDoc );
  }
  public DBCredentialsImpl (XMLElement node)
  {
    super ( node );
  }
}
