/*
 * Concrete Callback element that inherits every accessor and child-parsing rule from
 * CallbackTypeImpl and only supplies constructors.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class CallbackImpl
  extends CallbackTypeImpl
  implements Callback
{
  public CallbackImpl()
  {
  }
  
  /**
   * Creates a new element named Callback in the schema namespace.
   */
  public CallbackImpl(XMLDocument ownerDoc)
  {
    super("Callback", "http://www.oracle.com/sbrm", ownerDoc);
  }
  
  public CallbackImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  
  public CallbackImpl(XMLElement node)
  {
    super(node);
  }
}
