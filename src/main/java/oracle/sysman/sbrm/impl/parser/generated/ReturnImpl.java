/*
 * Concrete Return element that inherits its type attribute handling from ReturnTypeImpl. The
 * constructors only fix the element name, which defaults to Return in the sbrm namespace.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class ReturnImpl extends ReturnTypeImpl
    implements Return
{
  public ReturnImpl()
  {
  }

  public ReturnImpl(XMLDocument ownerDoc)
  {
    super("Return", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public ReturnImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public ReturnImpl(XMLElement node)
  {
    super(node);
  }
}
