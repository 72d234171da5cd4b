/*
 * Declares the metric behind the per-instance CR block request view and the three columns read
 * from it, each pairing a key with a metric column name.
 */
package oracle.sysman.emo.rac.perform;

import oracle.sysman.emo.rac.RacMonitoringTwoDDataSource;

public class CRBlkRequestByInstDS extends RacMonitoringTwoDDataSource
{
   /**
    * Each row pairs a key (left) with a column of the RAC_CACHE_CRBLK_REQUEST_BY_INST metric
    * (right); row order sets column order.
    */
   private static final String [][] METRIC_COLUMNS = 
   {
      {"instName",  "INSTANCE_NAME"},
      {"crRequests",  "CR_BLOCKS_REQUESTED"},
      {"curRequests",  "CURRENT_BLOCKS_REQUESTED"}
   };

   public String [][] myGetColumns()
   { 
      return METRIC_COLUMNS;
   }

   public String getMetricName() 
   { 
      return "RAC_CACHE_CRBLK_REQUEST_BY_INST";
   }
}
