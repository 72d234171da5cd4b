/*
 * Database classifier: an integer Order plus a DBExpression list.
 */
package oracle.wlm.schemas.status;

import java.math.BigInteger;

public interface DBClassifierType
{
  public void setOrder(java.math.BigInteger value);
  public BigInteger getOrder();
  public java.util.List getDBExpression();
}
