/*
 * Accessors for a metrics interval: its start and stop times, the current policy string and the
 * list of PCMetrics entries.
 */
package oracle.wlm.schemas.metrics;

import java.util.Calendar;
import java.util.List;

public interface WLMMetricsType {

  public void setInvlStart(Calendar value);
  public Calendar getInvlStart();

  public void setInvlStop(Calendar value);
  public Calendar getInvlStop();

  public void setCurPolicy(String value);
  public String  getCurPolicy();
  public List getPCMetrics();
}
