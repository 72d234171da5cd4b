/*
 * Accessors for one PC metrics entry: a name attribute, PerfObjective, PerfDetail and PSMTrend
 * child elements, and a list of WRCPerfDetail elements.
 */
package oracle.wlm.schemas.metrics;

import java.util.List;

public interface PCMetricsType {

  public void setName(String value);
  public String getName();

  public void setPerfObjective(final oracle.wlm.schemas.wlmcommon.PerfObjectiveType value);
  public oracle.wlm.schemas.wlmcommon.PerfObjectiveType getPerfObjective();

  public void setPerfDetail(final oracle.wlm.schemas.metrics.PerfDetailType value);
  public oracle.wlm.schemas.metrics.PerfDetailType getPerfDetail();

  /**
   * Has no setter; the repeated elements are reached only through this list.
   */
  public List getWRCPerfDetail();

  public void setPSMTrend(final oracle.wlm.schemas.metrics.PSMTrendType value);
  public oracle.wlm.schemas.metrics.PSMTrendType getPSMTrend();
}
