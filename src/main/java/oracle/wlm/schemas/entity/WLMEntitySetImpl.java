/*
 * Implements the WLMEntitySet element by reusing WLMEntitySetTypeImpl for its systemID attribute
 * and entity list. The owner-document constructor names the element WLMEntitySet in the wlm
 * namespace.
 */
package oracle.wlm.schemas.entity;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class WLMEntitySetImpl extends WLMEntitySetTypeImpl
  implements WLMEntitySet
{
  public WLMEntitySetImpl()
  {
    super();
  }
  public WLMEntitySetImpl(XMLDocument ownerDoc)
  {
    super("WLMEntitySet", "http://xmlns.oracle.com/wlm", ownerDoc);
  }
  public WLMEntitySetImpl(java.lang.String name, java.lang.String namespace,
                          XMLDocument ownerDoc)
  {
    super(name,namespace, ownerDoc);
  }
  public WLMEntitySetImpl(XMLElement node)
  {
    super(node);
  }
}
