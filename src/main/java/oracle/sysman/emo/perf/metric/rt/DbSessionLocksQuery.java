package oracle.sysman.emo.perf.metric.rt;

import java.util.Date;

import oracle.sysman.emSDK.emd.dtd.MetricResult;

public class DbSessionLocksQuery extends DbLockManagerQuery
{
   /**
    * No arg constructor
    */
   public DbSessionLocksQuery()
   {
      super();
   }



   /**
    * Method is called with each metric collection.
    * @param collectDate        Date the metric was collected
    * @param context            Current context for this metric
    * @throws Exception
    */
   protected MetricResult getData(Date collectDate, Object context) throws Exception
   {
      // Delegates to the shared lock query, selecting variant 4 of the parent's getData.
      return getData(collectDate, context, 4);
   }
}
