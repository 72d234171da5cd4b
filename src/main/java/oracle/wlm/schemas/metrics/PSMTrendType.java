/*
 * Accessors for a trend record: an integer PSMPeriod and a string PSMValues.
 */
package oracle.wlm.schemas.metrics;

public interface PSMTrendType {

  public void setPSMPeriod(final java.math.BigInteger value);
  public java.math.BigInteger getPSMPeriod();

  public void setPSMValues(final String value);
  public String getPSMValues();
}
