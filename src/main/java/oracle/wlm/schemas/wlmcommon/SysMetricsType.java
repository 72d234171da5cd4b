/*
 * Declares five double-valued metrics, LAT, AV, RCO, RCS and PSM, each with a setter and a getter.
 */
package oracle.wlm.schemas.wlmcommon;

public interface SysMetricsType {

  public void setLAT(double value);

  public double getLAT();

  public void setAV(double value);

  public double getAV();

  public void setRCO(double value);

  public double getRCO();

  public void setRCS(double value);

  public double getRCS();

  public void setPSM(double value);

  public double getPSM();
}
