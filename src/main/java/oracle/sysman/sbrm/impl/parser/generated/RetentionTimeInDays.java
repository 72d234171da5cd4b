/*
 * A standalone element whose entire content is one BigInteger value.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

import javax.xml.bind.Element;

public interface RetentionTimeInDays extends Element
{
  public void setValue(BigInteger value);

  public BigInteger getValue();
}
