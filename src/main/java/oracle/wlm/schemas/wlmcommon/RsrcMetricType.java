/*
 * Declares double-valued RU and RW accessors and a string-valued RN accessor.
 */
package oracle.wlm.schemas.wlmcommon;

public interface RsrcMetricType {

  public void setRU(double value);

  public double getRU();

  public void setRW(double value);

  public double getRW();

  public void setRN(String value);

  public String getRN();
}
