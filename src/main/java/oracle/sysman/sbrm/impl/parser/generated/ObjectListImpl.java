/*
 * Provides the ObjectList element class. It adds only constructors, so all ObjectListType
 * behaviour comes from ObjectListTypeImpl.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ObjectListImpl extends ObjectListTypeImpl
  implements ObjectList
{
  
  public ObjectListImpl()
  {
  }
  
  public ObjectListImpl(XMLDocument ownerDoc)
  {
    // The default element name and the sbrm namespace are used when the element is created in a
    // document.
    super("ObjectList", "http://www.oracle.com/sbrm", ownerDoc);
  }
  
  public ObjectListImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  
  public ObjectListImpl(XMLElement node)
  {
    super(node);
  }
}
