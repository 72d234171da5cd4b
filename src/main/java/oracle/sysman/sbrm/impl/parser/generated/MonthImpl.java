/*
 * Binds a Month element whose whole content is one integer. The value is read and written through
 * the base class's BigInteger value accessors rather than through child slots.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class MonthImpl extends JaxbNode
  implements Month
{
  
  public MonthImpl()
  {
  }
  
  public MonthImpl(XMLDocument ownerDoc)
  {
    super("Month", "http://www.oracle.com/sbrm", ownerDoc);
  }
  
  public MonthImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }
  
  public MonthImpl(XMLElement node)
  {
    super(node);
  }
  
  public void setValue(BigInteger value)
  {
    super.setJaxbBigIntegerValue(value);
  }
  
  public BigInteger getValue()
  {
    BigInteger value = super.getJaxbBigIntegerValue();
    return value;
  }
  
  /**
   * The array is empty because Month has no child elements to map.
   */
  protected static final Object[] _Month = new Object[0];
  
  protected Object[] getSchemaObject()
  {
    return _Month;
  }
}
