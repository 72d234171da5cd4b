/*
 * Reads five system-wide counters from v$sysstat by exact statistic name and returns them as a
 * metric result. Each matching row becomes one name/value pair. Names are bound as parameters
 * rather than written into the SQL. The result is passed to setMetricResult before it is returned,
 * and the connection, statement and result set are closed in finally.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;

/**
 * Metric class that retrieves selected system-wide totals from v$sysstat.
 */

public class DbTotalStatsValues extends MetricCached  implements DbFilterConstants
{
  protected MetricResult getData(Date collectDate, Object clientContext) throws Exception
  {

    Connection connection = null;

    // Initialize the metric.
    MetricResult result = new MetricResult();

    result.setTypeHdr(s_header);

    // Query statement.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // Get the database connection.
      connection = (Connection)getCollectorThread().getConnection();

      // Prepare the query.
      String sql = "SELECT name, value FROM v$sysstat " +
              " WHERE name = :1 OR name = :2 OR name = :3 OR name = :4 OR name = :5";
      stmt = connection.prepareStatement(sql);
      // These five setString calls fill :1 to :5 in order. Because the names are compared with
      // equality, a name that v$sysstat does not have simply produces no row and raises no error.
      stmt.setString(1, DISK_READS);
      stmt.setString(2, BUFFER_GETS);
      stmt.setString(3, CPU_TIME);
      stmt.setString(4, PARSE_CALLS);
      stmt.setString(5, EXECUTIONS);
      rs = stmt.executeQuery();
      // Rows come back in whatever order the database returns them, since the query has no ORDER
      // BY clause.
      while (rs.next())
      {
        // Update the metric data result.
        ValueRow row = addValueRow(result);
        row.setValue("statsName", rs.getString(1));
        // The counter is read as a float, which holds whole numbers exactly only up to 16,777,216.
        // For example, a value of 16,777,217 is stored as 16,777,216.
        row.setValue("statValue", rs.getFloat(2));
      }

      // Set the metric result so that what we collected can be saved in the cache.
      setMetricResult(result);
    }
    catch (Exception e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(connection, stmt, rs);
    }
    return result;
  }


  // Metric schema.
  private static TypeHeader s_header = new TypeHeader();
  static
  {
    s_header.addColType(new MetricColType("statsName", Metric.TYPES[1]));
    s_header.addColType(new MetricColType("statValue", Metric.TYPES[0],0));
  }

  /**
   * The types in v$sysstat.
   */
  private static final String DISK_READS = "physical reads";
  /**
   * Each string must match the v$sysstat name exactly, including spaces and parentheses, or that
   * statistic drops out of the result.
   */
  private static final String BUFFER_GETS = "session logical reads";
  private static final String CPU_TIME = "CPU used when call started";
  private static final String PARSE_CALLS = "parse count (total)";
  private static final String EXECUTIONS = "execute count";
  
}
