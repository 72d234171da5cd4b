/*
 * Provides the OSBCredentials element class. It adds only constructors and inherits the
 * BasicCredentials and EMCredentials handling from OSBCredentialsTypeImpl.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class OSBCredentialsImpl extends OSBCredentialsTypeImpl
  implements OSBCredentials
{
  
  public OSBCredentialsImpl()
  {
  }
  
  public OSBCredentialsImpl(XMLDocument ownerDoc)
  {
    // Uses the element name OSBCredentials in the sbrm namespace when created for a document.
    super("OSBCredentials", "http://www.oracle.com/sbrm", ownerDoc);
  }
  
  public OSBCredentialsImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  
  public OSBCredentialsImpl(XMLElement node)
  {
    super(node);
  }
}
