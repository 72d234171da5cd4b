package oracle.sysman.emo.rac.perform.metric.rt;

import java.util.Date;
import java.util.List;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;
import oracle.sysman.emo.perf.metric.rt.DbFilter;
import oracle.sysman.emo.perf.metric.rt.DbFilterConstants;
import oracle.sysman.emo.perf.metric.rt.DbSortEntry;

import org.apache.log4j.Category;

/**
 * This class is the row cache lock contention metric.
 */
public class RacRowCacheLock extends MetricCached implements DbFilterConstants
{
   /**
    * Used as the row limit only when no DbFilter is passed as the client context.
    */
   public static final int       DEFAULT_TOP_LIMIT                     = 5;

   /**
      Returns the metric result using a filter built from the given values.
      @param collectDate The time of collection.
      @param clientContext The client context (unused).
      @param order_by The sort by column (always replaced by the default).
      @param num_of_rows The number of top rows.
      @return MetricResult object.
     */
   protected MetricResult getData (Date collectDate,
				   Object clientContext,
				   int order_by,
				   int num_of_rows)
      throws Exception
   {
      // The caller's sort choice is dropped, so callers cannot change the ordering through this
      // overload.
      order_by = 0; // ...always use the default sort order.
      // The filter carries the row count, but the other getData still lists every entry from the
      // storage.
      DbFilter filter = new DbFilter(order_by, num_of_rows, 0);
      return getData(collectDate, filter);
   }

   /**
      Returns the row cache lock rates for the given filter.
      @param collectDate The time of collection.
      @param clientContext The filter to use (optional).
      @return MetricResult object.
     */
   protected MetricResult getData (Date collectDate, Object clientContext)
      throws Exception
   {
      MetricResult result = new MetricResult();
      result.setTypeHdr(s_header);
      DbFilter filter = null;

      // ...If the filter wasn't specified then use a default...

      if (clientContext == null || !(clientContext instanceof DbFilter))
      {
	 filter = new DbFilter(0, DEFAULT_TOP_LIMIT, 0);
      }
      else
      {
	 filter = (DbFilter) clientContext;
      }
      // The limit is read but never applied, so every entry in the sorted list becomes a row.
      filter.getLimit();

      try
      {
         // The rate storage is kept per collector thread under "RAC_ROW_CACHE", so one storage is
         // shared by every metric running on that thread.
         RacGVRowCacheData storage = (RacGVRowCacheData)getCollectorThread().getThreadState("RAC_ROW_CACHE");
         if (storage == null)
         {
      	    storage = new RacGVRowCacheData(getCollectorThread());
            getCollectorThread().setThreadState("RAC_ROW_CACHE", storage);
         }
         // The list always comes back sorted by column 0, whatever sort the filter asks for.
         List delta_list = storage.getSortedRateInstList(0);
	 // ...get the sorted rate values.

         // ...Loop through and create a row for each entry...

         for (int i = 0; i < delta_list.size(); i++)
         {
            float f_values[] = ((DbSortEntry)delta_list.get(i)).getRateValues();
            ValueRow row = addValueRow(result);
            row.setValue("parameter", ((DbSortEntry)delta_list.get(i)).m_name);
	    row.setValue("instName",  ((DbSortEntry)delta_list.get(i)).m_secondary_name);
            // Each entry carries two rate values, requests first and conflicts second, matching
            // the header columns.
            row.setValue("dlmRequests", f_values[0]);
            row.setValue("dlmConflicts", f_values[1]);
         }
         setMetricResult(result);
      }
      catch (Exception e)
      {
         // The exception is logged and then rethrown, so callers see the failure and no result is
         // cached.
         RacTargetUtil.logStackTrace(s_log, "Exception in RacRowCacheLock.getSample: " + e.toString(), e);
         throw e;
      }
      return result;
   }




   private static TypeHeader s_header = new TypeHeader();

   // ...Setup the row structure returned by this collector...

   static
   {
      // Row columns are instance name and parameter as strings, then two metric values with a
      // precision of 2.
      s_header.addColType(new ColType("instName", Metric.TYPES[1]));
      s_header.addColType(new ColType("parameter", Metric.TYPES[1]));
      s_header.addColType(new MetricColType("dlmRequests", Metric.TYPES[0], 2));
      s_header.addColType(new MetricColType("dlmConflicts", Metric.TYPES[0], 2));
   }

   private static Category      s_log                          = Category.getInstance("db.rac");
}
