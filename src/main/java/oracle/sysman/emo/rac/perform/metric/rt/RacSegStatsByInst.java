package oracle.sysman.emo.rac.perform.metric.rt;

import java.util.ArrayList;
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
import oracle.sysman.emo.perf.metric.rt.DbFilterItem;
import oracle.sysman.emo.perf.metric.rt.DbSortEntry;

import org.apache.log4j.Category;

/**
 * This class is the database contention aggregated by instance metric.
 */
public class RacSegStatsByInst extends MetricCached implements DbFilterConstants
{
   /**
    * Used as the top-N row count when no DbFilter is supplied.
    */
   public static final int      DEFAULT_TOP_LIMIT = 25;
   public static final int      DEFAULTORDERBY    = 0;

   /**
      Returns the top segment statistics and their per instance values.
      @param collectDate The time of collection.
      @param clientContext The filter to use (optional).
      @return MetricResult object.
     */
   protected MetricResult getData (Date collectDate, Object clientContext)
      throws Exception
   {
      MetricResult result = new MetricResult();
      
      result.setTypeHdr(s_header);

      // ...get the class that will calculate the row deltas...

      RacGVSegStatsData sc = 
            (RacGVSegStatsData)getCollectorThread().getThreadState("RAC_SEGSTATS_COLLECTOR");

      // ...If one isn't found then it is the first time so create one...

      if (sc == null)
      {
         // A new collector has no previous sample, so no deltas can be reported on this call.
         m_first = true;
         sc = new RacGVSegStatsData(getCollectorThread());
         getCollectorThread().setThreadState("RAC_SEGSTATS_COLLECTOR", sc);
      }
      else if (getExcludeSys(clientContext) != sc.getExcludeSys())
      {
         // When the exclude-SYS setting changes, the earlier sample no longer matches, so the list
         // is reset and baselining starts again.
         m_first = true;
         sc.resetList();
      }
      else
         m_first = false;
         
      // ...only take a new sample once per collection date...

      Date stateDate = (Date)getCollectorThread().getThreadState("RAC_SEGSTATS_DATE");

      // The thread state date ensures only one sample is taken per collection date, even if
      // several metrics share the collector.
      if (stateDate == null || !stateDate.equals(collectDate))
      {
         getCollectorThread().setThreadState("RAC_SEGSTATS_DATE", collectDate);
         // ...take a new sample...

         sc.getSample(collectDate, clientContext);
      }
      if (!m_first)
      {

         DbFilter filter = null;

         // ...If the filter wasn't specified then use a default...

         if (clientContext == null || !(clientContext instanceof DbFilter))
         {
            filter = new DbFilter(DEFAULTORDERBY, DEFAULT_TOP_LIMIT, 0);
         }
         else
         {
            filter = (DbFilter) clientContext;
         }
         // Example: with a limit of 25 and only 10 objects in the list, the limit is clamped to 10
         // below.
         int num_of_rows = filter.getLimit();

         // ...get the sorted delta values...

         List delta_list = sc.getSortedDeltaList(filter.getSortBy());

         // ...adjust number of rows if value returned is too large...

         if (delta_list != null && num_of_rows > delta_list.size())
         {
            num_of_rows = delta_list.size();
         }
         
         // ...create an array list of the top objects to weed out aggr instances...
         
         ArrayList topObjs = new ArrayList();

         // ...Loop through and create a row for each active object...

         for (int i = 0; i < num_of_rows; i++)
         {
            float f_values[] = ((DbSortEntry)delta_list.get(i)).getDeltaValues();
            ValueRow row = addValueRow(result);
            // The top object names are remembered so the per-instance pass below emits rows only
            // for these objects.
            topObjs.add(((DbSortEntry)delta_list.get(i)).m_name);
            row.setValue("objName", sc.getObjectName(((DbSortEntry)delta_list.get(i)).m_name));
            row.setValue("objType", sc.getObjectType(((DbSortEntry)delta_list.get(i)).m_name));
            // An empty instance name marks the row as the total across all instances.
            row.setValue("instName", "");
            row.setValue("curBlkReq", f_values[0]);
            row.setValue("crBlkReq", f_values[1]);
            row.setValue("bufBusy", f_values[2]);
            row.setValue("phyReads", f_values[3]);
            row.setValue("logReads", f_values[4]);
            row.setValue("rowLckWaits", f_values[5]);
         }
         // ...get the instance aggregations...
         
         delta_list = sc.getDeltaInstList();
         
         // ...go through again and get aggregated instance stats for only the top objects...
         
         for (int i = 0; i < delta_list.size(); i++)
         {
           float f_values[] = ((DbSortEntry)delta_list.get(i)).getDeltaValues();
           
           // ...only process the possible top objects...
           
           if (topObjs.contains(((DbSortEntry)delta_list.get(i)).m_name))
           {
              ValueRow row = addValueRow(result);
              row.setValue("instName", ((DbSortEntry)delta_list.get(i)).m_secondary_name);
              row.setValue("objName", sc.getObjectName(((DbSortEntry)delta_list.get(i)).m_name));
              row.setValue("objType", sc.getObjectType(((DbSortEntry)delta_list.get(i)).m_name));
              row.setValue("curBlkReq", f_values[0]);
              row.setValue("crBlkReq", f_values[1]);
              row.setValue("bufBusy", f_values[2]);
              row.setValue("phyReads", f_values[3]);
              row.setValue("logReads", f_values[4]);
              row.setValue("rowLckWaits", f_values[5]);
           }
         }
         setMetricResult(result);
      }

      // ...there won't be any delta values if this is our first sample...
      // ...sleep for a second and get our second sample...

      if (m_first)
      {
         m_first = false;
         synchronized(this)
         {
            try { this.wait(1000); } catch(Exception e) { RacTargetUtil.logStackTrace(s_log, "RacSegStatsByInst:m_first", e); }
         }
         // The date is shifted by one second so it differs from the stored state date and forces a
         // fresh sample. Recursion stops there because m_first is then false.
         result = getData(new Date(collectDate.getTime() + 1000), clientContext);
      }
      return result;
   }

   /**
    * SYS objects are excluded unless the filter carries an "excludeSys" item equal to Boolean
    * false. A value that is not a Boolean throws ClassCastException.
    */
   private boolean getExcludeSys(Object clientContext)
   {
      boolean excludeSys = true;
      
      if (clientContext != null && clientContext instanceof DbFilter)
      {
         DbFilterItem item = ((DbFilter)clientContext).getFilterItem("excludeSys");
         // A missing item or a null value keeps the default of true.
         if (item != null && item.getValue() != null && ((Boolean)item.getValue()).booleanValue() == false)
            excludeSys = false;
      }
      return excludeSys;
   }

   /**
    * Per-instance flag, so separate instances sharing a thread state still each sample for
    * themselves.
    */
   private boolean m_first = true;

   private static TypeHeader s_header = new TypeHeader();

   // ...Setup the row structure returned by this collector...
   static
   {
      s_header.addColType(new ColType("instName", Metric.TYPES[1]));
      s_header.addColType(new ColType("objName", Metric.TYPES[1]));
      s_header.addColType(new ColType("objType", Metric.TYPES[1]));
      s_header.addColType(new MetricColType("curBlkReq", Metric.TYPES[0], 2));
      s_header.addColType(new MetricColType("crBlkReq", Metric.TYPES[0], 2));
      s_header.addColType(new MetricColType("bufBusy", Metric.TYPES[0], 2));
      s_header.addColType(new MetricColType("phyReads", Metric.TYPES[0], 2));
      s_header.addColType(new MetricColType("logReads", Metric.TYPES[0], 2));
      s_header.addColType(new MetricColType("rowLckWaits", Metric.TYPES[0], 2));
   }

   private static Category      s_log                          = Category.getInstance("db.rac");
}
