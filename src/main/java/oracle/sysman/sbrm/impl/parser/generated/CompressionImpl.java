/*
 * Concrete Compression element; all accessors and child handling come from CompressionTypeImpl,
 * and only constructors are added.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class CompressionImpl
  extends CompressionTypeImpl
  implements Compression
{
  public CompressionImpl()
  {
  }
  
  /**
   * Creates a new element named Compression in the schema namespace.
   */
  public CompressionImpl(XMLDocument ownerDoc)
  {
    super("Compression", "http://www.oracle.com/sbrm", ownerDoc);
  }
  
  public CompressionImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  
  public CompressionImpl(XMLElement node)
  {
    super(node);
  }
}
