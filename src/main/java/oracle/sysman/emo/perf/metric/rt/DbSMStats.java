package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorWarningException;

/**
 * Per-service-and-module statistics from v$serv_mod_act_stats, reported as a cumulative value and
 * a delta against the previous sample of the same pair.
 */
public class DbSMStats extends DbConsumerStats
{

  protected MetricResult getData(Date collectDate, Object clientContext) throws Exception
  {
    if (m_log.isDebugEnabled())
      m_log.debug("DbSMStats.getData() in Thread: " + getCollectorThread().getName());

    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);
    String service = null;
    String module = null;
    // The whole context string also keys the saved thread state, so the same pair always finds its
    // own previous values.
    String SM = (String) clientContext;

    if (clientContext != null)
    {

      // context is "service\bmodule"
      StringTokenizer st = new StringTokenizer(SM, "\b");

      // Each nextToken throws NoSuchElementException if a part is missing, and that is not caught
      // here.
      service = st.nextToken();
      module = st.nextToken();
    }
    else
    {
      throw new MetricCollectorWarningException("DbSMStats.getData(): Error, expected service and module name context, none provided.");
    }

    PreparedStatement stmt = null;

    ResultSet rs = null;

    EMConnection connection = null;

    try
    {

      connection = (EMConnection) getCollectorThread().getConnection();

      // Below this version the view names the column statistic_name instead of stat_name; both
      // queries return name then value.
      if (connection.isVersionEqualOrHigher("10.1.0.2"))
      {
        // stat_name is the proper column name in these versions
        stmt = connection.prepareStatement("SELECT stat_name, value FROM v$serv_mod_act_stats "
            + "WHERE aggregation_type = 'SERVICE_MODULE' " + "AND service_name = ? "
            + "AND nvl(module,' ') = ?");
      }
      else
      {
        stmt = connection.prepareStatement("SELECT statistic_name, value FROM v$serv_mod_act_stats "
            + "WHERE aggregation_type = 'SERVICE_MODULE' " + "AND service_name = ? "
            + "AND nvl(module,' ') = ?");
      }

      stmt.setString(1, service);
      stmt.setString(2, module);

      // previous values are kept per service and module pair
      ConsumerStatisticsObject prevStatsObj = (ConsumerStatisticsObject) getCollectorThread()
          .getThreadState("SM_STATISTICS:" + SM);
      boolean firstSMSample = (prevStatsObj == null);

      if (prevStatsObj == null)
      {
        // create a new statistics object for this service and module
        prevStatsObj = new ConsumerStatisticsObject(SM, new Vector());
      }

      rs = stmt.executeQuery();

      int i = 0;

      while (rs.next())
      {
        ValueRow row = addValueRow(result);

        // "name" is the statistic name
        String statName = rs.getString(1);
        row.setValue("name", statName);

        long statValue = rs.getLong(2);

        // Deltas pair values by row position i, so this relies on the view returning statistics in
        // the same order each time. With a previous 120 and a current 150, delta is 30.
        row.setValue("delta", statValue - prevStatsObj.getStatValue(i));
        prevStatsObj.setStatValue(i, statValue);

        row.setValue("cumul", statValue);

        i++;
      }

      getCollectorThread().setThreadState("SM_STATISTICS:" + SM, prevStatsObj);

      // The first call only stores baseline values; the recursive call takes a second sample so
      // the returned deltas are real. The check is made per service and module; the baseline is
      // stored before recursing, so it recurses only once.
      if (firstSMSample)
      {
        // the first sample only primes the previous values
        m_done_first_sample = true;
        // return the 2nd value now
        return getData(collectDate, clientContext);
      }

      setMetricResult(result);
    }
    catch (Exception e)
    {
      if (m_log.isEnabledFor(Log4jLevel.ERROR))
      {
        m_log.error("ERROR in DbSMStats.getData(): " + e.toString(), e);
      }

      throw e;
    }
    finally
    {
      // The connection belongs to the collector thread and is reused, so only the statement and
      // result set are closed.
      JDBCUtil.close(stmt, rs);
    }

    return result;
  }

}
