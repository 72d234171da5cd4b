package oracle.sysman.emo.rac.perform;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.rac.RacMonitoringTwoDDataSource;

public class RowCacheLockDataSource extends RacMonitoringTwoDDataSource
{
  public RowCacheLockDataSource()
  {
    // The table starts at the first row.
    setIndexOfFirstVisibleRow(0);
  }

  public void init() throws Exception
  {
    // The cast picks the connection overload of init for the null argument.
    super.init((EMConnection)null);
    // sort by column 1 (PARAMETER) by default
    sort(1, false);
  }



  /**
   * Each entry is a display name paired with a metric column name, and the row order sets the
   * column indexes.
   */
  private static final String[][] METRIC_COLUMNS = new String[][]
  {
    { "instName", "INSTANCE_NAME" },
    { "parameter", "PARAMETER" }, 
    { "dlmRequests", "DLM_REQUESTS"},
    { "dlmConflicts", "DLM_CONFLICTS"},
  };

  public String[][] myGetColumns()
  {
    return METRIC_COLUMNS;
  }

  public String getMetricName()
  {

    return "RAC_ROW_CACHE";
  }

}
