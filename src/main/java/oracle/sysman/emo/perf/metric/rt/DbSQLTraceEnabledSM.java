/*
 * Reports each SQL trace enabled at service-and-module level in dba_enabled_traces, one result row
 * per trace carrying the service, module, waits and binds settings and instance name. getData
 * takes the collector thread's connection, runs a single fixed query with no bind variables,
 * copies every row into a MetricResult shaped by the shared static header, stores it with
 * setMetricResult and returns it. Failures are logged and rethrown, and the statement and result
 * set are closed either way.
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

/**
 * Lists SQL traces enabled per service and module from dba_enabled_traces.
 */
public class DbSQLTraceEnabledSM extends MetricCached 
{


  protected static final Log4jLogger m_log = 
    Log4jLogger.getInstance("em.db.perf.cnsmr");

  /**
   * Built once in the static block and shared by every call; each name passed to setValue below
   * must match one of these columns.
   */
  private static TypeHeader s_header = new TypeHeader();

  static
  {
    s_header.addColType(new ColType("serv", Metric.TYPES[1]));
    s_header.addColType(new ColType("mod", Metric.TYPES[1]));
    s_header.addColType(new ColType("sqlTraceWaits", Metric.TYPES[1]));
    s_header.addColType(new ColType("sqlTraceBinds", Metric.TYPES[1]));
    s_header.addColType(new ColType("sqlTraceInstName", Metric.TYPES[1]));
  }

  protected MetricResult getData(Date collectDate, Object clientContext) 
    throws Exception
  {
    if (m_log.isDebugEnabled())
      m_log.debug("DbSQLTraceEnabledSM.getData() in Thread: " +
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

      // A null module comes back as a single space, the same form that DbSMStats matches through
      // nvl(module,' ') when it reads statistics for a service and module pair.
      stmt = 
        connection.
          prepareStatement("SELECT primary_id, nvl(qualifier_id1,' '), " +
                        "waits, binds, NVL(instance_name, '') " +
                        "FROM dba_enabled_traces " +
                        "WHERE trace_type = 'SERVICE_MODULE'");
 
      rs = stmt.executeQuery();

      while (rs.next()) 
      {
        ValueRow row = addValueRow(result);
        row.setValue("serv", rs.getString(1));
        String modCol = rs.getString(2);
        // Kept as a guard even though nvl above already replaces null.
        if (modCol == null) modCol = "";
        row.setValue("mod", modCol);
        
        row.setValue("sqlTraceWaits", rs.getString(3));
        row.setValue("sqlTraceBinds", rs.getString(4));

        String instName = rs.getString(5);
        if (instName == null) instName = "";
        row.setValue("sqlTraceInstName", instName);
      }

      // Reached only when every row has been read, so a failed query never stores a partial
      // result.
      setMetricResult(result);
    } 
    catch (Exception e)
    {
      if (m_log.isEnabledFor(Log4jLevel.ERROR))
      {
        m_log.error("ERROR in DbSQLTraceEnabledSM.getData(): " + e.toString(), e);
      }

      throw e;
    }
    finally
    {
      // The statement and result set are closed here; the thread-owned connection stays open.
      JDBCUtil.close((Connection) null, stmt, rs);
    }

    return result;
    
  }

}
