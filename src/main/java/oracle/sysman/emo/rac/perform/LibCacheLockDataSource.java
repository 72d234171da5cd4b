package oracle.sysman.emo.rac.perform;

import oracle.sysman.emo.rac.RacMonitoringTwoDDataSource;

/**
 * LibCacheLockDataSource Creates and returns the datasource corresponding
 * to the library cache.
 *
 */

public class LibCacheLockDataSource extends RacMonitoringTwoDDataSource
{


  public LibCacheLockDataSource()
  {
    setIndexOfFirstVisibleRow(0);
  }

  /*
   * Init the datasource and sort the rows on column 1.
   */
  @Override
  public void init()  throws Exception 
  {
    // Loading must come before sort so the sort runs over loaded rows.
    super.init(null);
    sort(1, false);
 
  }

  /**
   * Pairs map column keys to RAC_LIBRARY_CACHE metric columns; column 1, nameSpace, is the sort
   * key used in init.
   */
  private static final String[][] METRIC_COLUMNS =
  {
    { "instName",         "INSTANCE_NAME"},
    { "nameSpace",        "NAME_SPACE"},
    { "dlmLockRequests",  "DLM_LOCK_REQUESTS"},
    { "dlmPinRequests",   "DLM_PIN_REQUESTS"},
    { "dlmInvalidations", "DLM_INVALIDATION"},
  };

  @Override
  public      String[][]  myGetColumns()
  {
    return METRIC_COLUMNS;
  }

  @Override
  public String getMetricName()  {  return "RAC_LIBRARY_CACHE";  }

}
