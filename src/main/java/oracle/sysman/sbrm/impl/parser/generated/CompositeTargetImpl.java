/*
 * Concrete CompositeTarget element that takes all accessors and child handling from
 * CompositeTargetTypeImpl and adds only constructors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class CompositeTargetImpl
  extends CompositeTargetTypeImpl
  implements CompositeTarget
{
  public CompositeTargetImpl()
  {
  }
  
  /**
   * Starts a new element named CompositeTarget in the schema namespace.
   */
  public CompositeTargetImpl(XMLDocument ownerDoc)
  {
    super("CompositeTarget", "http://www.oracle.com/sbrm", ownerDoc);
  }
  
  public CompositeTargetImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  
  public CompositeTargetImpl(XMLElement node)
  {
    super(node);
  }
}
