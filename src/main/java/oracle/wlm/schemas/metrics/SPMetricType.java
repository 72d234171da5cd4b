/*
 * Accessors for one metric entry: edge and name attributes, one SM system-metrics element and a
 * list of RM resource metrics.
 */
package oracle.wlm.schemas.metrics;

import java.util.List;

public interface SPMetricType {

  public void setEdge(boolean value);
  public boolean isEdge();

  public void setName(String value);
  public String getName();

  public void setSM(final oracle.wlm.schemas.wlmcommon.SysMetricsType value);
  public oracle.wlm.schemas.wlmcommon.SysMetricsType getSM();

  public List getRM();
}
