/*
 * Provides the OSBHostCredentials element class. It adds only constructors and inherits the
 * OSBCredentials and HostCredentials mapping from OSBHostCredentialsTypeImpl.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class OSBHostCredentialsImpl extends OSBHostCredentialsTypeImpl
  implements OSBHostCredentials
{
  
  public OSBHostCredentialsImpl()
  {
  }
  
  public OSBHostCredentialsImpl(XMLDocument ownerDoc)
  {
    // The default element name and the sbrm namespace are used when the element is created in a
    // document.
    super("OSBHostCredentials", "http://www.oracle.com/sbrm", ownerDoc);
  }
  
  public OSBHostCredentialsImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  
  public OSBHostCredentialsImpl(XMLElement node)
  {
    super(node);
  }
}
