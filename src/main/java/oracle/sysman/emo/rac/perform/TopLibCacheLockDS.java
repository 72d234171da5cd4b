/*
 * Builds a four-column table of library cache lock activity by namespace from the
 * TOP_RAC_LIBRARY_CACHE metric, with init setting its default sort.
 */
package oracle.sysman.emo.rac.perform;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.rac.RacMonitoringTwoDDataSource;

public class TopLibCacheLockDS extends RacMonitoringTwoDDataSource
{
  public void init() throws Exception
  {
    // Column 1 is DLM_LOCK_REQUESTS here, not the first column.
    super.init((EMConnection)null);
    // default sort on column 1
    sort(1, false);
  }

  /**
   * Each row pairs a display name with a metric column name, and row position sets the column
   * index, so reordering rows changes which column init sorts on.
   */
  private static final String[][] TOP_METRIC_COLUMNS = new String[][]
    {
      { "nameSpace", "NAME_SPACE" },
      { "dlmLockRequests", "DLM_LOCK_REQUESTS"},
      { "dlmPinRequests", "DLM_PIN_REQUESTS"},
      { "dlmInvalidations", "DLM_INVALIDATION"},
    };

  public String [][] myGetColumns()
  {
    return TOP_METRIC_COLUMNS;
  }

  public String getMetricName()
  {
    return "TOP_RAC_LIBRARY_CACHE";
  }
}
