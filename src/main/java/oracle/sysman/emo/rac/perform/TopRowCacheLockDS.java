/*
 * Table source for the top RAC row cache locks: init calls the parent init with a null connection
 * and then applies a default sort on column 1. The three columns come from TOP_METRIC_COLUMNS of
 * the TOP_RAC_ROW_CACHE metric.
 */
package oracle.sysman.emo.rac.perform;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.rac.RacMonitoringTwoDDataSource;

public class TopRowCacheLockDS extends RacMonitoringTwoDDataSource
{
  public void init() throws Exception
  {
    super.init((EMConnection)null);
    // default sort on column 1
    sort(1, false);
  }

  private static final String[][] TOP_METRIC_COLUMNS = new String[][]
    {
      { "parameter", "PARAMETER" }, 
      { "dlmRequests", "DLM_REQUESTS"},
      { "dlmConflicts", "DLM_CONFLICTS"},
    };

  public String [][] myGetColumns()
  {
    return TOP_METRIC_COLUMNS;
  }

  public String getMetricName()
  {
    return "TOP_RAC_ROW_CACHE";
  }
}
