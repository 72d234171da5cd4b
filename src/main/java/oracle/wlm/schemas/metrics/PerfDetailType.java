/*
 * Accessors for a performance detail: a name attribute, one SM system-metrics element and a list
 * of SPMetric elements.
 */
package oracle.wlm.schemas.metrics;

import java.util.List;

public interface PerfDetailType {

  public void setName(String value);
  public String getName();

  public void setSM(final oracle.wlm.schemas.wlmcommon.SysMetricsType value);
  public oracle.wlm.schemas.wlmcommon.SysMetricsType getSM();

  public List getSPMetric();
}
