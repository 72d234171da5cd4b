/*
 * Wraps the root element and adds only constructors to RescAllocInputTypeImpl. When given just an
 * owner document, it names the node "RescAlloc_Input" in the wlm namespace, not the type name the
 * parent would use.
 */
package oracle.wlm.schemas.resallocationinput;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class RescAllocInputImpl extends RescAllocInputTypeImpl
  implements RescAllocInput
{
  public RescAllocInputImpl()
  {
  }

  public RescAllocInputImpl(XMLDocument ownerDoc)
  {
    super("RescAlloc_Input", "http://xmlns.oracle.com/wlm", ownerDoc);
  }

  public RescAllocInputImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public RescAllocInputImpl(XMLElement node)
  {
    super(node);
  }
}
