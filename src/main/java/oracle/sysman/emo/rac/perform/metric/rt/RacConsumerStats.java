/*
 * Turns a result set of (statistic name, value) rows into a metric with name, delta and cumul
 * columns, for subclasses to call. Values sharing a name are summed, and each sum is compared with
 * the sums saved in the collector thread's state under the caller's key, so deltas span successive
 * calls that pass the same key.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;

import org.apache.log4j.Category;

/**
 * Base class for RAC consumer statistics metric collection
 * 
 */
public abstract class RacConsumerStats extends MetricCached {
   /**
    * logger for use in this file
    */
   protected static final Category m_log = Category.getInstance("em.db.perf.cnsmr");

   /**
    * column names
    */
   public static final String NAME_COL = "name";
   public static final String DELTA_COL = "delta";
   public static final String CUMUL_COL = "cumul";

   /**
    * boolean to track if this is the very first collection
    */
   protected boolean m_done_first_sample = false;

   /**
    * base class utility for converting from jdbc rowset to metricresults
    */
   protected MetricResult constructStatResult(ResultSet rs, String collectorKey) throws SQLException {
      final MetricResult result = new MetricResult();
      result.setTypeHdr(s_header);

      // With no saved state, as on the first call with a key, every statistic gets a delta of 0.
      HashMap prevStatsRollup = (HashMap) getCollectorThread().getThreadState(collectorKey);
      if (prevStatsRollup == null)
         prevStatsRollup = new HashMap();

      HashMap statsRollup = new HashMap();
      while (rs.next()) {
         String statName = rs.getString(1);
         long statValue = rs.getLong(2);

         // Rows sharing a name, for example 10 and 5 from two instances, roll up into a cumulative
         // 15.
         if (statsRollup.get(statName) == null) {
            statsRollup.put(statName, new Long(statValue));
         } else {
            long prevValue = ((Long) statsRollup.get(statName)).longValue();
            statsRollup.put(statName, new Long(prevValue + statValue));
         }
      }

      Set keys = statsRollup.keySet();
      Iterator statIterator = keys.iterator();
      while (statIterator.hasNext()) {
         ValueRow row = addValueRow(result);
         String statName = (String) statIterator.next();
         long curVal = ((Long) statsRollup.get(statName)).longValue();
         row.setValue("name", statName);
         row.setValue("cumul", curVal);

         if ((prevStatsRollup.get(statName)) != null) {
            long prevVal = ((Long) prevStatsRollup.get(statName)).longValue();
            // Example: saved sum 15 and current 22 give delta 7; a sum that drops gives a negative
            // delta.
            row.setValue("delta", curVal - prevVal);
         } else {
            row.setValue("delta", 0f);
         }
      }

      // The new sums replace the saved state, so a statistic absent from this sample shows delta 0
      // when it next appears.
      getCollectorThread().setThreadState(collectorKey, statsRollup);

      return result;
   }

   protected static TypeHeader s_header = new TypeHeader();
   static {
      // Must stay after the s_header initializer, because static initializers run in source order
      // and this block would otherwise see null.
      s_header.addColType(new ColType(NAME_COL, Metric.TYPES[1]));
      s_header.addColType(new ColType(DELTA_COL, Metric.TYPES[0]));
      s_header.addColType(new ColType(CUMUL_COL, Metric.TYPES[0]));
   }
}
