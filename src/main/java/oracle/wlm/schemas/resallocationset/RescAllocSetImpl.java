/*
 * Makes the RescAllocSet element object. Beyond its supertype it only renames the element: the
 * owner-document constructor uses RescAllocSet instead of RescAllocSet-type, in the same
 * namespace.
 */
package oracle.wlm.schemas.resallocationset;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class RescAllocSetImpl extends RescAllocSetTypeImpl implements RescAllocSet
{
  public RescAllocSetImpl()
  {
    super();
  }
  public RescAllocSetImpl(XMLDocument ownerDoc)
  {
    super("RescAllocSet","http://xmlns.oracle.com/wlm"  ,ownerDoc);
  }
  public RescAllocSetImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name,namespace,ownerDoc);
  }
  public RescAllocSetImpl(XMLElement node)
  {
    super(node);
  }
}
