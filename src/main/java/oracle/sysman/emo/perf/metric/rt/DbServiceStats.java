package oracle.sysman.emo.perf.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorWarningException;

/**
 * Per-service statistics from v$service_stats, reported as a cumulative value and a delta against
 * the previous sample of the same service.
 */
public class DbServiceStats extends DbConsumerStats
{

  protected MetricResult getData(Date collectDate, Object clientContext) throws Exception
  {
    if (m_log.isDebugEnabled())
      m_log.debug("DbServiceStats.getData() in Thread: " + getCollectorThread().getName());

    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);
    String service = null;

    // The context must be the service name; without it no query can be bound.
    if (clientContext != null)
    {
      service = (String) clientContext;
    }
    else
    {
      throw new MetricCollectorWarningException(
        "DbServiceStats.getData(): Error, expected service name context, none provided.");
    }

    PreparedStatement stmt = null;

    ResultSet rs = null;

    EMConnection connection = null;

    try
    {

      connection = (EMConnection) getCollectorThread().getConnection();

      // Below this version the view names the column statistic_name; both queries return name then
      // value.
      if (connection.isVersionEqualOrHigher("10.1.0.2"))
      {
        // stat_name is the proper column name in these versions
        stmt = connection
          .prepareStatement("SELECT stat_name, value FROM v$service_stats WHERE service_name = ?");
      }
      else
      {
        // need to grab the proper column name.
        stmt = connection
          .prepareStatement("SELECT statistic_name, value FROM v$service_stats WHERE service_name = ?");
      }

      stmt.setString(1, service);

      // The previous values are kept in thread state keyed by service name, so each service keeps
      // its own baseline across calls.
      ConsumerStatisticsObject prevStatsObj = (ConsumerStatisticsObject) getCollectorThread()
        .getThreadState("SERVICE_STATISTICS:" + service);
      boolean firstServiceSample = (prevStatsObj == null);

      if (prevStatsObj == null)
      {
        // create a new statistics object for this service
        prevStatsObj = new ConsumerStatisticsObject(service, new Vector());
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

        // Deltas pair values by row position i, which assumes the view returns statistics in a
        // stable order. With a previous 40 and a current 55, delta is 15.
        row.setValue("delta", statValue - prevStatsObj.getStatValue(i));
        prevStatsObj.setStatValue(i, statValue);

        row.setValue("cumul", statValue);

        i++;
      }

      getCollectorThread().setThreadState("SERVICE_STATISTICS:" + service, prevStatsObj);

      // The first call only primes the baseline; the recursive call takes a second sample with
      // real deltas. The check is made per service; the baseline is stored first, so it recurses
      // only once.
      if (firstServiceSample)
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
        m_log.error("ERROR in DbServiceStats.getData(): " + e.toString(), e);

      }

      throw e;
    }
    finally
    {
      // The connection stays open because the collector thread owns it and reuses it.
      JDBCUtil.close(stmt, rs);
    }

    return result;
  }

}
