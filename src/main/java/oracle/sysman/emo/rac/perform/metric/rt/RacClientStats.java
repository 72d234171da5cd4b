/*
 * Collects statistics for one client identifier, passed as the collection context string, from
 * gv$client_stats. getData chooses the statistic-name column by database version, binds the
 * client, and hands the rows to constructStatResult under the key "CLIENT_STATISTICS:" plus the
 * client. The first call repeats itself once, guarded by m_done_first_sample, so the first stored
 * result comes from a second query. Errors are logged, and the result as it stood is returned.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorWarningException;

import org.apache.log4j.Priority;

public class RacClientStats extends RacConsumerStats
{
	// ---------------------------------------------------------------------------
	// getData
	// ---------------------------------------------------------------------------
	protected MetricResult getData(Date collectDate, Object context) throws Exception
	{
  	if (m_log.isDebugEnabled())
  	{
  		m_log.debug("RacClientStats.getData() in Thread: " + getCollectorThread().getName());
  	}
    MetricResult result = new MetricResult();
    String client = null;
    // A null context raises a warning exception before any database work.
    if (context != null)
    {
      client = (String) context;
    }
    else
    {
      throw new MetricCollectorWarningException(
				// this shouldnt ever really be the case!
        "RacClientStats.getData(): Error, expected service name" + " context, none provided.");
    }
    if (m_log.isDebugEnabled())
    {
      m_log.debug("RacClientStats.getData: client = " + client);
    }
		
    PreparedStatement stmt = null;
    ResultSet rs = null;
    EMConnection connection = null;

    try
    {
      connection = (EMConnection)getCollectorThread().getConnection();

			// The statistic name column is stat_name from 10.1.0.2 on,
			// statistic_name before that.
		
			if (connection.isVersionEqualOrHigher("10.1.0.2"))
			{
      stmt = connection.prepareStatement(
          "SELECT stat_name, value " + 
          "FROM gv$client_stats " + 
          "WHERE client_identifier = ?");
			}
		  else 
			{
			  stmt = connection.prepareStatement(
          "SELECT statistic_name, value " + 
          "FROM gv$client_stats " + 
          "WHERE client_identifier = ?");
			}
			
      // The client identifier is bound as a parameter, not joined into the SQL text.
      stmt.setString(1, client);

      rs = stmt.executeQuery();

      result = constructStatResult(rs, "CLIENT_STATISTICS:" + client);
  		// The flag is set before the nested call, so only one extra query runs; the nested call
  		// closes its own statement and result set, and the finally here closes the outer ones.
  		if (m_done_first_sample == false)
  		{
  			m_done_first_sample = true;
      	return getData(collectDate, context);
  		}
      setMetricResult(result);
    }
    catch (Exception e)
    {
			// After a failure, the returned result is the empty one made at the start unless
			// constructStatResult had already completed.
			RacTargetUtil.logStackTrace(this.m_log,
				"RacClientStats.getData(): exception getting stat data", e);
			if (m_log.isEnabledFor(Priority.ERROR))
			{
      	m_log.error(
        	"RacClientStats.getData(): exception getting stat data: " + e);
			}
			return result;
    }
    finally
    {
      // Runs on every path, including the early return after the nested call.
      JDBCUtil.close(stmt, rs);
    }
    return result;
	}

}
