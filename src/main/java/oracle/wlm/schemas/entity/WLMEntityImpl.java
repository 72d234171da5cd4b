/*
 * Implements the WLMEntity element by reusing WLMEntityTypeImpl for every field. The
 * owner-document constructor names the new element WLMEntity in the wlm namespace rather than
 * using the type name.
 */
package oracle.wlm.schemas.entity;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class WLMEntityImpl extends WLMEntityTypeImpl implements WLMEntity
{
  public WLMEntityImpl()
  {
    super();
  }
  public WLMEntityImpl(XMLDocument ownerDoc)
  {
    super("WLMEntity", "http://xmlns.oracle.com/wlm", ownerDoc);
  }
  public WLMEntityImpl(java.lang.String name, java.lang.String namespace,
                       XMLDocument ownerDoc)
  {
    super(name,namespace, ownerDoc);
  }
  public WLMEntityImpl(XMLElement node)
  {
    super(node);
  }
}
