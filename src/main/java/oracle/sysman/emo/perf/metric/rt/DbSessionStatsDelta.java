/*
 * Reports, for one session, each session statistic's current value, its change since the previous
 * collection and that change per second. The sid and serial number come from a "sid:serial"
 * context. The previous values for each sid are kept in the collector thread's state between
 * calls. The serial number tells whether the sid now belongs to a different session, in which case
 * the stored values are zeroed. The first call on an instance runs the collection twice, so that
 * the returned result already has a prior sample to difference against.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorWarningException;
import oracle.sysman.emo.util.ValueResolver;

/**
 * This class collects session statistics deltas for the session given
 * by the "sid:serial#" context, using a simple query against the
 * dynamic performance table 'v$sesstat'.
 */

public class DbSessionStatsDelta extends MetricCached
{

   /**
    * No arg constructor
    */
   public DbSessionStatsDelta()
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
      if(m_log.isDebugEnabled()) {
         m_log.debug("DbSessionStatsDelta.getData() in Thread: "+getCollectorThread().getName());
      }
      MetricResult result = new MetricResult();
      result.setTypeHdr(s_header);

      String sid = null;
      String serialNum = null;
      // The context is split at the first colon, so "123:4567" gives sid "123" and serial "4567".
      // A context with no colon makes substring throw.
      if(context != null) {
         String szContext = (String)context;
         sid = szContext.substring(0, szContext.indexOf(":"));
         serialNum = szContext.substring(szContext.indexOf(":") + 1);
      }
      else {
         throw new MetricCollectorWarningException("DbSessionStatsDelta.getData(): Error, expected session id and serial# context, none provided.");
      }

      PreparedStatement stmt = null;
      ResultSet rs = null;
      EMConnection connection = null;
      ValueResolver resolver = null;
      try {
         // The finally block closes only the statement and result set, not this connection.
         connection = (EMConnection)getCollectorThread().getConnection();
         // The resolver turns statistic numbers into names and supplies the statistics count used
         // to size the per-session value array.
         resolver = ValueResolver.getValueResolver(connection);
         stmt = connection.prepareStatement(s_sessionStatsQuery);
         stmt.setFetchSize(50);
         stmt.setString(1,sid);

         // The stored object is keyed by sid alone, so it outlives each call and is shared by
         // every collection for that sid on this thread.
         SessionStatisticsObject prevSessStatsObj = (SessionStatisticsObject)getCollectorThread().getThreadState("SESSION_STATISTICS:" + sid);
         if(prevSessStatsObj == null) {
            // The array is indexed by statistic number, so every statistic# the query returns must
            // be below getStatisticsCount().
            prevSessStatsObj = new SessionStatisticsObject(serialNum, resolver.getStatisticsCount());
         }
         else if (serialNum.equals(prevSessStatsObj.m_serialNum))
         {
            //
            // ok we got the same guy, nothing to do here
            //
         }
         else {
            //
            // We have a new guy, reset all the values
            //
            prevSessStatsObj.m_serialNum = serialNum;
            // The same sid with a different serial number means another session. Zeroing the
            // stored values makes this call's deltas equal to the current values.
            prevSessStatsObj.resetStatValues();
         }

         //
         // Get the deltaTime in milliseconds
         //
         long deltaTime = m_done_first_sample ? (collectDate.getTime() - m_lastSampleDate.getTime()) : -1;
         // deltaTime is computed before this overwrite. A previous sample at 1000 ms and this one
         // at 6000 ms give 5000, and before any sample it is -1.
         m_lastSampleDate = collectDate;

         // The query skips zero-valued statistics, so they get no row and their stored previous
         // value is left as it was.
         rs = stmt.executeQuery();
         long statValue = 0L;
         String strStatValue = null;
         String strZeroValue = "0";
         while(rs.next()) {
            ValueRow valRow = addValueRow(result);

            int statisticNumber = rs.getInt(1);
            statValue = rs.getLong(2);
            strStatValue = String.valueOf(statValue);
            valRow.setValue("sessstatName", resolver.getStatisticName(statisticNumber));

            if (isCumulativeStatistics(resolver.getStatisticName(statisticNumber)))
            {
               long prevStatValue = prevSessStatsObj.getStatValue(statisticNumber);
               long deltaValue = statValue - prevStatValue;
               valRow.setValue("sessstatValue", String.valueOf(deltaValue));
               // The rate is per second because deltaTime is in milliseconds: a delta of 500 over
               // 2000 ms gives 250.0. A deltaTime of -1 or 0 yields "0" instead of a division.
               valRow.setValue("sessstatRate", deltaTime > 0 ? String.valueOf( (deltaValue * (double)1000)/ deltaTime ) : strZeroValue);
               // The raw current value is stored so the next call can difference against it.
               prevSessStatsObj.setStatValue(statisticNumber, statValue);
            }
            else
            {
               //
               // set to some default
               //
               valRow.setValue("sessstatValue", strZeroValue);
               // Level-type statistics are not differenced. Their value and rate are "0", and the
               // raw number appears only in sessstatCurValue.
               valRow.setValue("sessstatRate", strZeroValue);
            }

            valRow.setValue("sessstatCurValue", strStatValue);
         }
         // The state is saved on every call, including the discarded first pass, so the recursive
         // call below sees the values just read.
         getCollectorThread().setThreadState("SESSION_STATISTICS:" + sid , prevSessStatsObj);
         if(m_done_first_sample == false)
         {
            m_done_first_sample = true;
            // On the very first call deltaTime is -1. The recursive call reuses collectDate, so
            // its deltaTime is 0, all rates are "0" and the deltas span two back-to-back queries.
            // The inner result is returned and the outer one is discarded. The outer finally still
            // closes its own statement.
            return(getData(collectDate, context)); //we need a first pass because we need 2 successive values to compute deltas
         }
         // deltaTime in milliseconds travels with the result as its data object.
         result.setDataObject(new Long(deltaTime));
		 setMetricResult(result);
      }
      catch(Exception e) {
         if (m_log.isEnabledFor(Log4jLevel.ERROR))
            m_log.error("ERROR in DbSessionStatsDelta.getData(): " + e.toString(), e);

         throw e;
      }
      finally {
         JDBCUtil.close(stmt, rs);
      }

      return result;
   }

   /**
    * Returns false only for the exact, case-sensitive names listed, which hold current levels
    * rather than running totals. It returns true for every other name.
    */
   private boolean isCumulativeStatistics(String statName)
   {
      return ! (statName.equals("session pga memory") ||
                statName.equals("session pga memory max") ||
                statName.equals("session uga memory") ||
                statName.equals("session uga memory max") ||
                statName.equals("logons current") ||
                statName.equals("opened cursors current") ||
                statName.equals("process last non-idle time") ||
                statName.equals("session cursor cache count") ||
                statName.equals("OS Process heap size") ||
                statName.equals("OS Process stack size")
               );
   }

   /**
    * Holds a session's serial number and the last raw value of each statistic, indexed by
    * statistic number.
    */
   private class SessionStatisticsObject
   {
      /**
       * Creates the holder for the previous statistic values of a session
       */
      public SessionStatisticsObject(String serialNum, int maxStatistics)
      {
         m_serialNum = serialNum;
         m_statValues = new long[maxStatistics];
      }

      public String m_serialNum = null;
      public long[] m_statValues = null;

      /**
       * Zeroes the values in place and keeps the array length set at construction.
       */
      public void resetStatValues()
      {
         for (int i=0; i< m_statValues.length; i++)
            m_statValues[i] = 0L;
      }

      public long getStatValue(int index)
      {
         return m_statValues[index];
      }

      public void setStatValue(int index, long value)
      {
         m_statValues[index] = value;
      }
  }

   private static TypeHeader s_header = new TypeHeader();
   /**
    * This flag and m_lastSampleDate belong to the instance, not to a sid, and nothing here resets
    * the flag after it is set.
    */
   private boolean m_done_first_sample = false;
   private Date m_lastSampleDate;

   static {
      s_header.addColType(new ColType("sessstatName", oracle.sysman.emSDK.emd.dtd.Metric.TYPES[1]));
      s_header.addColType(new ColType("sessstatValue", oracle.sysman.emSDK.emd.dtd.Metric.TYPES[0]));
      s_header.addColType(new ColType("sessstatCurValue", oracle.sysman.emSDK.emd.dtd.Metric.TYPES[0]));
      s_header.addColType(new ColType("sessstatRate", oracle.sysman.emSDK.emd.dtd.Metric.TYPES[0]));
   }

   /**
    * The single parameter is the sid. Rows come back ordered by statistic number.
    */
   private static final String s_sessionStatsQuery = "SELECT s.statistic#, s.value FROM v$sesstat s WHERE s.sid = ? AND s.value != 0 ORDER BY s.statistic#";
   private static final Log4jLogger m_log               = Log4jLogger.getInstance("em.db.perf.session");
}
