/*
 * Lists the service and module pairs that have statistics aggregation enabled, by reading rows of
 * type SERVICE_MODULE from dba_enabled_aggregations, and returns one metric row per pair under the
 * columns "serv" and "mod". The result is stored with setMetricResult once all rows are added,
 * then returned. The query takes no binds, and the method's arguments are not used. Errors are
 * logged with their stack trace and rethrown, and connection, statement and result set are
 * released in finally.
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

public class DbStatAggrEnabledSM extends MetricCached
{

  // Metric Descriptor
  private static TypeHeader s_header;

  static
  {
    s_header = new TypeHeader();
    s_header.addColType(new ColType("serv", Metric.TYPES[1]));
    s_header.addColType(new ColType("mod", Metric.TYPES[1]));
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
      m_log.debug("DbStatAggrEnabledSM.getData() in Thread: " +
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
      // NVL turns a module that is NULL in the view into a single space, so such rows report " "
      // in mod, not an empty string.
      stmt = connection.prepareStatement(
        "SELECT primary_id, nvl(qualifier_id1,' ') FROM dba_enabled_aggregations " +
        "WHERE aggregation_type = 'SERVICE_MODULE'");
      rs = stmt.executeQuery();

      // Process the rowset
      while (rs.next())
      {
        ValueRow row = addValueRow(result);
        row.setValue("serv", rs.getString(1));
        String modCol = rs.getString(2);
        // Maps any null that still reaches this point to an empty string, so mod never gets a null
        // value.
        if( modCol == null)
        {
          modCol = "";
        }
        row.setValue("mod", modCol);

      }

      // Reached only after every row has been added; an exception skips it and goes straight to
      // the catch block.
      setMetricResult(result);

    } // try
    catch (Exception e)
    {
      if (m_log.isEnabledFor(Log4jLevel.ERROR))
      {
        m_log.error("ERROR in DbStatAggrEnabledSM.getData(): " + e.toString(), e);
      }
      // Rethrown unchanged after logging; finally still releases the connection, statement and
      // result set.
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
