/*
 * Reports per-client statistics from v$client_stats for the client identifier passed as context,
 * emitting each statistic's name, delta since the previous collection and cumulative value.
 * Previous cumulative values live in the collector thread state under "CLIENT_STATISTICS:" plus
 * the client id. They are matched to rows by position, so deltas assume the query returns
 * statistics in the same order each time.
 */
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

public class DbClientStats extends DbConsumerStats
{
  public DbClientStats() {}

  @Override
  protected MetricResult getData(Date collectDate, Object cContext)
    throws Exception
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("DbClientStats.getData() in Thread: "+getCollectorThread().getName());
    }

    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);

    String client = null;
    if (cContext != null)
    {
      client = (String)cContext;
    }
    else
    {
      // Without a client identifier there is no statistics row to select, so collection stops with
      // a warning exception.
      throw new MetricCollectorWarningException("DbClientStats.getData(): Error, expected client id context, none provided.");
    }

    PreparedStatement stmt = null;
    ResultSet         rs   = null;
    EMConnection connection = null;
    try
    {
      connection = (EMConnection)getCollectorThread().getConnection();

      if (connection.isVersionEqualOrHigher("10.1.0.2"))
      {
        stmt = connection.prepareStatement(
          "SELECT stat_name, value FROM v$client_stats WHERE client_identifier = ?");
      }
      else
      {
        // Before 10.1.0.2 the column is named statistic_name
        stmt = connection.prepareStatement(
          "SELECT statistic_name, value FROM v$client_stats WHERE client_identifier = ?");
      }
            
      stmt.setString(1, client);

      DbConsumerStats.ConsumerStatisticsObject prevStatsObj = 
        (DbConsumerStats.ConsumerStatisticsObject)getCollectorThread().getThreadState(
          "CLIENT_STATISTICS:"+client);
      boolean firstClientSample = (prevStatsObj == null);
      if (prevStatsObj == null)
        prevStatsObj = new DbConsumerStats.ConsumerStatisticsObject(client, new Vector());

      rs = stmt.executeQuery();
      for(int i=0; rs.next(); i++)
      {
        ValueRow row = addValueRow(result);
        String statName = rs.getString(1);
        row.setValue(DbConsumerStats.NAME_COL, statName);
        long statValue = rs.getLong(2);
        // The delta is the current value minus the stored value at the same row index. For
        // example, 130 after 100 gives 30. On the first sample getStatValue returns 0, so the
        // delta equals the total.
        row.setValue(DbConsumerStats.DELTA_COL, statValue - prevStatsObj.getStatValue(i));
        prevStatsObj.setStatValue(i, statValue); // this is to set the delta for next time
        row.setValue(DbConsumerStats.CUMUL_COL, statValue);
      }
      // State is saved before the recursive call, so the second pass finds it, computes real
      // deltas and does not recurse again.
      getCollectorThread().setThreadState("CLIENT_STATISTICS:"+client, prevStatsObj);
      // The first call has no previous values, so its deltas equal the totals. A second pass runs
      // immediately. The check is made per client.
      if (firstClientSample)
      {
        // The flag is an instance field and is set on the first sample of any client.
        m_done_first_sample = true;
        // Generate a second sample right away... The first one is worthless.
        return getData(collectDate, cContext);
      }
      setMetricResult(result);
    }
    catch (Exception e)
    {
      if (m_log.isEnabledFor(Log4jLevel.ERROR))
      {
        m_log.error("ERROR in DbClientStats.getData(): "+e.toString(), e);
      }
      // Rethrown after logging so the collector sees the failure. No result is cached on this
      // path.
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }

    return result;
  }

}
