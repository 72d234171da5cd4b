/*
 * Binds the RAC_CACHE_CURBLK_REQUEST_BY_INST metric to a two-dimensional data source, mapping bean
 * attribute names to metric columns for the instance name and the average CR and current block
 * request times.
 */
package oracle.sysman.emo.rac.perform;

import oracle.sysman.emo.rac.RacMonitoringTwoDDataSource;

/**
 * CurBlkRequestByInstDS Creates and returns the datasource corresponding
 * to the metric RAC_CACHE_CURBLK_REQUEST_BY_INST.
 *
 */

public class CurBlkRequestByInstDS extends RacMonitoringTwoDDataSource
{

  /**
   * Each pair gives an attribute name, then its metric column.
   */
  private static final String[][] METRIC_COLUMNS = 
  {
    {"instName", "INSTANCE_NAME"},
    {"crRequestTime", "AVG_CR_BLOCK_REQUEST_TIME"},
    {"curRequestTime", "AVG_CURRENT_BLOCK_REQUEST_TIME"}
  };

  @Override
  public      String[][]  myGetColumns()
  {
    return METRIC_COLUMNS;
  }

  @Override
  public String getMetricName(){
    return "RAC_CACHE_CURBLK_REQUEST_BY_INST";
  }

}
