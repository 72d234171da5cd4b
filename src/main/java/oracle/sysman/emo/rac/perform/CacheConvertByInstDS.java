/*
 * Declares the metric behind the per-instance global cache convert and get view, and which metric
 * columns, average times and counts, are read from it.
 */
package oracle.sysman.emo.rac.perform;

import oracle.sysman.emo.rac.RacMonitoringTwoDDataSource;

public class CacheConvertByInstDS extends RacMonitoringTwoDDataSource
{
   /**
    * Left entries are keys and right entries are column names of the metric from getMetricName;
    * row order sets column order.
    */
   private static final String [][] METRIC_COLUMNS = 
   {
      {"instName",      "INSTANCE_NAME"},
      {"avgConvertTime","AVG_CONVERT_TIME"},
      {"converts",      "GLOBAL_CACHE_CONVERTS"},
      {"avgGetTime",    "AVG_GET_TIME" },
      {"gets",          "GLOBAL_CACHE_GETS" }
   };

   public String [][] myGetColumns()
   { 
      return METRIC_COLUMNS;
   }

   public String getMetricName() 
   { 
      return "RAC_CACHE_CONVERT_BY_INST";
   }

}
