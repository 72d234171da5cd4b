/*
 * Represents the RetentionTimeInDays element on its own, holding a single integer as its text
 * content. setValue and getValue go through JaxbNode's BigInteger value helpers rather than a
 * child slot. The empty schema array means no child elements are tracked.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

import oracle.xml.jaxb.JaxbNode;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLElement;

public class RetentionTimeInDaysImpl extends JaxbNode
    implements RetentionTimeInDays
{
  public RetentionTimeInDaysImpl()
  {
  }

  public RetentionTimeInDaysImpl(XMLDocument ownerDoc)
  {
    super("RetentionTimeInDays", "http://www.oracle.com/sbrm", ownerDoc);
  }

  public RetentionTimeInDaysImpl(String name, String namespace, XMLDocument ownerDoc)
  {
    super(name, namespace, ownerDoc);
  }

  public RetentionTimeInDaysImpl(XMLElement node)
  {
    super(node);
  }

  public void setValue(BigInteger value)
  {
    super.setJaxbBigIntegerValue(value);
  }

  public BigInteger getValue()
  {
    return super.getJaxbBigIntegerValue();
  }

  protected static final Object[] _RetentionTimeInDays =
  {

  };

  protected Object[] getSchemaObject()
  {
    return _RetentionTimeInDays;
  }
}
