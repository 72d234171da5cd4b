/*
 * Provides the OSBAdminServer element class. It adds only constructors; all accessors and child
 * mapping are inherited from OSBAdminServerTypeImpl.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class OSBAdminServerImpl extends OSBAdminServerTypeImpl
  implements OSBAdminServer
{
  
  public OSBAdminServerImpl()
  {
  }
  
  public OSBAdminServerImpl(XMLDocument ownerDoc)
  {
    // Same default name and namespace as the parent type's document constructor.
    super("OSBAdminServer", "http://www.oracle.com/sbrm", ownerDoc);
  }
  
  public OSBAdminServerImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  
  public OSBAdminServerImpl(XMLElement node)
  {
    super(node);
  }
}
