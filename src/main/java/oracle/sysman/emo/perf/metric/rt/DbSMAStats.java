/*
 * Collects service/module/action statistics for one context and reports each statistic's
 * cumulative value and its change since the previous collection. The context string names the
 * service, module and action, and the query yields one row per statistic. Previous cumulative
 * values live in collector thread state keyed by that string, so each context keeps its own
 * baseline across calls. On the first collection for a context the method stores the baseline and
 * calls itself once more, so the cached result holds deltas rather than raw totals.
 */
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

public class DbSMAStats extends DbConsumerStats
{

  protected MetricResult getData(Date collectDate, Object clientContext) throws Exception
  {
    if (m_log.isDebugEnabled())
      m_log.debug("DbSMAStats.getData() in Thread: " + getCollectorThread().getName());

    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);

    String service = null, module = null, action = null;

    String SMA = (String) clientContext;

    if (clientContext != null) {
      // The three parts are separated by backspace characters; a context with fewer than three
      // parts makes nextToken throw NoSuchElementException before any query runs.
      StringTokenizer st = new StringTokenizer(SMA, "\b");
      service = st.nextToken();
      module = st.nextToken();
      action = st.nextToken();

      PreparedStatement stmt = null;
      ResultSet rs = null;
      EMConnection connection = null;

      try {
        connection = (EMConnection) getCollectorThread().getConnection();
        if (connection.isVersionEqualOrHigher("10.1.0.2")) {
          stmt =
              connection
                  .prepareStatement("SELECT stat_name, value FROM v$serv_mod_act_stats WHERE aggregation_type = 'SERVICE_MODULE_ACTION' AND service_name = ? AND nvl(module,' ') = ? AND nvl(action,' ') = ?");
        }
        else {
          stmt =
              connection
                  .prepareStatement("SELECT statistic_name, value FROM v$serv_mod_act_stats WHERE aggregation_type = 'SERVICE_MODULE_ACTION' AND service_name = ? AND nvl(module,' ') = ? AND nvl(action,' ') = ?");
        }

        // A null module or action in the view compares as a single space, so such rows match only
        // when that context part is a space.
        stmt.setString(1, service);
        stmt.setString(2, module);
        stmt.setString(3, action);

        ConsumerStatisticsObject prevStatsObj =
            (ConsumerStatisticsObject) getCollectorThread()
                .getThreadState("SMA_STATISTICS:" + SMA);
        boolean firstSMASample = (prevStatsObj == null);

        if (prevStatsObj == null) {
          prevStatsObj = new ConsumerStatisticsObject(SMA, new Vector<>());
        }

        rs = stmt.executeQuery();

        int i = 0;
        while (rs.next()) {
          ValueRow row = addValueRow(result);

          String statName = rs.getString(1);

          row.setValue("name", statName);

          long statValue = rs.getLong(2);

          // Deltas pair values by row position, so they rely on each statistic coming back at the
          // same index; with a previous cumulative of 100 and a current one of 130, delta is 30
          // and 130 becomes the new baseline.
          row.setValue("delta", statValue - prevStatsObj.getStatValue(i));
          prevStatsObj.setStatValue(i, statValue);

          row.setValue("cumul", statValue);

          i++;
        }

        getCollectorThread().setThreadState("SMA_STATISTICS:" + SMA, prevStatsObj);

        // The first sample only sets the baseline; collecting again at once gives deltas over a
        // short span instead of caching cumulative totals as deltas. The check is made per context.
        if (firstSMASample) {
          m_done_first_sample = true;
          return getData(collectDate, clientContext);
        }
        else {
          setMetricResult(result);
        }
      }
      catch (Exception e) {
        if (m_log.isEnabledFor(Log4jLevel.ERROR))
          m_log.error("ERROR in DbSMAStats.getData(): " + e.toString(), e);
        throw e;
      } finally {
        JDBCUtil.close(stmt, rs);
      }
    }
    else {
      throw new MetricCollectorWarningException(
          "DbSMAStats.getData(): Error, expected service, module, action context, none provided.");
    }

    return result;
  }
}
