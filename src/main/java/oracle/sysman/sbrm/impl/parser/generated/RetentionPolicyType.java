/*
 * Declares a retention policy as three children: two AnyType markers, DefaultToTarget and Forever,
 * and a day count held as a BigInteger.
 */
package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

public interface RetentionPolicyType
{
  public void setDefaultToTarget(AnyType value);

  public AnyType getDefaultToTarget();

  public void setForever(AnyType value);

  public AnyType getForever();

  public void setRetentionTimeInDays(BigInteger value);

  public BigInteger getRetentionTimeInDays();
}
