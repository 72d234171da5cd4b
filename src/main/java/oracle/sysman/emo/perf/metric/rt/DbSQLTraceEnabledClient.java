/*
 * Lists every client identifier that has SQL tracing enabled, as one row per client with its waits
 * and binds settings, read from dba_enabled_traces on the collector thread's connection. getData
 * builds a result on the shared static header, fills it row by row, passes it to setMetricResult
 * and returns it; any failure is logged and rethrown.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;

public class DbSQLTraceEnabledClient extends MetricCached 
{


  private static final Log4jLogger m_log = 
    Log4jLogger.getInstance("em.db.perf.cnsmr");

  /**
   * Column layout for every result of this metric, built once when the class loads and reused by
   * each call.
   */
  private static TypeHeader s_header = new TypeHeader();

  static
  {
    s_header.addColType(new ColType("client", Metric.TYPES[1]));
    s_header.addColType(new ColType("sqlTraceWaits", Metric.TYPES[1]));
    s_header.addColType(new ColType("sqlTraceBinds", Metric.TYPES[1]));
    s_header.addColType(new ColType("sqlTraceInstName", Metric.TYPES[1]));
  }

  protected MetricResult getData(Date collectDate, Object clientContext) 
    throws Exception
  {
    if (m_log.isDebugEnabled())
      m_log.debug("DbSQLTraceEnabledClient.getData() in Thread: " +
                  getCollectorThread().getName());
    MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);

    PreparedStatement stmt = null;
    ResultSet rs = null;
    Connection connection = null;
    int n = 0;
    
    try 
    {
      connection =
        (Connection) getCollectorThread().getConnection();

      stmt = connection.prepareStatement("SELECT primary_id, waits, binds " +
                                         "FROM dba_enabled_traces " +
                                         "WHERE trace_type = 'CLIENT_ID'");
 
      rs = stmt.executeQuery();

      // A query with no matching traces still yields a result, just with no rows, and it is still
      // passed to setMetricResult.
      while (rs.next()) 
      {
        ValueRow row = addValueRow(result);
        row.setValue("client", rs.getString(1));
        row.setValue("sqlTraceWaits", rs.getString(2));
        row.setValue("sqlTraceBinds", rs.getString(3));
      }

      // Reached only when the query and row filling succeed; an exception skips straight to the
      // catch block.
      setMetricResult(result);
    } 
    catch (Exception e)
    {
      if (m_log.isEnabledFor(Log4jLevel.ERROR))
      {
        m_log.error("ERROR in DbSQLTraceEnabledClient.getData(): " + e.toString(), e);
      }

      // Rethrown after logging so the caller still sees the failure.
      throw e;
    }
    finally
    {
      // The connection belongs to the collector thread and is reused, so only the result set and
      // statement are closed here.
      JDBCUtil.close(null, stmt, rs);
    }

    return result;
    
  }

}
