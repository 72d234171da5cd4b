package oracle.sysman.sbrm.impl.parser.generated;

import java.math.BigInteger;

/**
 * 
 *       Generic type of a disk recovery window. It is defined as an integer plus an interval unit. 
 *       
 */
public interface DiskRecoveryWindowType {

  /**
   * The count is element text and the unit is a separate attribute.
   */
  public void setValue(BigInteger value);

  public BigInteger getValue();

  public void setIntervalUnit(String value);

  public String getIntervalUnit();
}
