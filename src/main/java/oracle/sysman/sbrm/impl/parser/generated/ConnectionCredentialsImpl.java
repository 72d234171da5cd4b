/*
 * Concrete ConnectionCredentials element with constructors only; it relies on
 * ConnectionCredentialsTypeImpl for all accessors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ConnectionCredentialsImpl
  extends ConnectionCredentialsTypeImpl
  implements ConnectionCredentials
{
  public ConnectionCredentialsImpl()
  {
  }
  
  /**
   * Creates a new element named ConnectionCredentials in the schema namespace; the String form
   * lets a caller pick another name.
   */
  public ConnectionCredentialsImpl(XMLDocument ownerDoc)
  {
    super("ConnectionCredentials", "http://www.oracle.com/sbrm", ownerDoc);
  }
  
  public ConnectionCredentialsImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  
  public ConnectionCredentialsImpl(XMLElement node)
  {
    super(node);
  }
}
