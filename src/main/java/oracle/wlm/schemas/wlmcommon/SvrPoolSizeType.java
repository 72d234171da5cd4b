/*
 * Declares appliesTo as a string, maxLimit and minLimit as BigInteger values, and one Allocation
 * child of AllocationType.
 */
package oracle.wlm.schemas.wlmcommon;

import java.math.BigInteger;

public interface SvrPoolSizeType {

  public void setAppliesTo(String value);

  public String getAppliesTo();

  public void setMaxLimit(BigInteger value);

  public BigInteger getMaxLimit();

  public void setMinLimit(BigInteger value);

  public BigInteger getMinLimit();

  public void setAllocation(AllocationType value);

  public AllocationType getAllocation();
}
