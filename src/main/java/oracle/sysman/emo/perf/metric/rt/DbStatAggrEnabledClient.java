/*
 * Lists the client identifiers that have statistics aggregation enabled, by reading rows of type
 * CLIENT_ID from dba_enabled_aggregations, and returns one metric row per identifier under the
 * column "client". The full result is also stored with setMetricResult before it is returned. The
 * query takes no binds, and collectDate and clientContext are not used. Errors are logged with
 * their stack trace and rethrown; connection, statement and result set are released in finally.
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

public class DbStatAggrEnabledClient extends MetricCached
{

  // Metric Descriptor
  private static TypeHeader s_header;

  static
  {
    s_header = new TypeHeader();
    s_header.addColType(new ColType("client", Metric.TYPES[1]));
  }

  // Logging
  protected static final Log4jLogger m_log = Log4jLogger.getInstance("em.db.perf.cnsmr");

  /**
   * getData - implement
   *
   * @param collectDate
   * @param clientContext
   * @return MetricResult
   * @throws Exception
   */
  @Override
  protected MetricResult getData(Date collectDate,
                                 Object clientContext) throws Exception
  {
    if (m_log.isDebugEnabled())
    {
      m_log.debug("DbStatAggrEnabledClient.getData() in Thread: " +
                        getCollectorThread().getName());
    }

    // Execute the metrics query
    final MetricResult result = new MetricResult();
    result.setTypeHdr(s_header);
    PreparedStatement stmt = null;
    ResultSet rs = null;

    Connection connection = null;
    int n = 0;
    try
    {
      // Prepare the SQL text
      connection = (Connection)getCollectorThread().getConnection();
      stmt = connection.prepareStatement(
        "SELECT primary_id FROM dba_enabled_aggregations " +
        "WHERE aggregation_type = 'CLIENT_ID'");
      rs = stmt.executeQuery();

      // Process the rowset
      while (rs.next())
      {
        ValueRow row = addValueRow(result);
        // getString returns null for an SQL NULL, and that value is stored as it is.
        row.setValue("client", rs.getString(1));
      }

      // Reached only after every row has been added, and never when the query or a row read
      // throws.
      setMetricResult(result);

    } // try
    catch (Exception e)
    {
      if (m_log.isEnabledFor(Log4jLevel.ERROR))
      {
        m_log.error("ERROR in DbStatAggrEnabledClient.getData(): " + e.toString(), e);
      }
      // Rethrown unchanged after logging, so the caller sees the original failure while finally
      // still releases the JDBC objects.
      throw e;
    }
    finally
    {
      // Close the connection
      JDBCUtil.close(connection, stmt, rs);
    }

    return result;
  }
}
