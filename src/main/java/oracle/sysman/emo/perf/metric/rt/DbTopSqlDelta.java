/*
 * Selects from v$sql the cursors whose buffer gets, disk reads, parse calls, executions or
 * sharable memory exceed fixed limits, and returns them as a metric result with one row per
 * cursor. On each call, getData reads the target's version to pick between two column lists. It
 * binds the five limits, copies each result row into the schema held in s_header, and passes the
 * result to setMetricResult before returning it. The setValue keys in the row loop must match the
 * column names declared in the static block.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.ColType;
import oracle.sysman.emSDK.emd.dtd.Metric;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TypeHeader;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.metric.eng.MetricCached;
import oracle.sysman.emo.perf.metric.eng.MetricColType;

/**
 * Metric class that retrieves SQL statements that exceed particular thresholds.
 */
public class DbTopSqlDelta extends MetricCached  implements DbFilterConstants
{
  private Integer m_state = null;

  // Database Version
  private int m_dbVersion;
  
  protected MetricResult getData(Date collectDate, Object clientContext) throws Exception
  {

    Connection connection = null;

    // Initialize the metric.
    MetricResult result = new MetricResult();

    result.setTypeHdr(s_header);

    // Prepare the query.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // The version is read again on every collection, so a change in the target's reported version
    // takes effect on the next call.
    m_dbVersion = getCollectorThread().getTarget().getVersion();
    try
    {
      // Get the database connection.
      connection = (Connection)getCollectorThread().getConnection();

      // The selected columns differ between 8i and 9i.
      String sql;
      // Versions of 900 or higher get the query that reads plan_hash_value, cpu_time and
      // elapsed_time. Lower versions select the constant -1 in those positions, so the column
      // count and order stay the same for the row loop below.
      if (m_dbVersion >= VERSION_90)
      {
        // 9i statement.
        sql = "SELECT hash_value, rawtohex(address), child_number, sql_text, disk_reads, buffer_gets, " +
                      "executions, sharable_mem, parsing_user_id, sorts, parse_calls, " +
                      "module, action, command_type, parsing_schema_id, rows_processed, open_versions, " +
                      "plan_hash_value, cpu_time, elapsed_time, lengthb(sql_text) " +
              "FROM v$sql " +
                "WHERE buffer_gets > :1 OR disk_reads > :2 OR parse_calls > :3 OR executions > :4 OR sharable_mem > :5";
      }
      else
      {
        // 8i statement.
        // -1 for plan_hash_value, cpu_time, and elapsed_time as these are not available in 8i.
        sql = "SELECT hash_value, rawtohex(address), child_number, sql_text, disk_reads, buffer_gets, " +
                      "executions, sharable_mem, parsing_user_id, sorts, parse_calls, " +
                      "module, action, command_type, parsing_schema_id, rows_processed, open_versions, " +
                      "-1 plan_hash_value, -1 cpu_time, -1 elapsed_time, lengthb(sql_text) " +
              "FROM v$sql " +
                "WHERE buffer_gets > :1 OR disk_reads > :2 OR parse_calls > :3 OR executions > :4 OR sharable_mem > :5";
      }

      // Prepare the query.
      stmt = connection.prepareStatement(sql);
      // A JDBC hint that asks the driver to fetch up to 100 rows in each round trip. Large v$sql
      // results then need fewer trips.
      stmt.setFetchSize(100);

      // Bind in the thresholds to use for get the SQL statements to return.
      stmt.setInt(1, BUFFER_GETS_THRESHOLD);
      // Bind positions 1 to 5 follow the order of :1 to :5 in both query strings, so reordering
      // one means reordering the other. The comparisons are strict and joined by OR. For example,
      // a cursor with buffer_gets of exactly 10000 and every other value below its limit is left
      // out, while one with 10001 is returned.
      stmt.setInt(2, DISK_READS_THRESHOLD);
      stmt.setInt(3, PARSE_CALLS_THRESHOLD);
      stmt.setInt(4, EXECUTIONS_THRESHOLD);
      stmt.setInt(5, SHARABLE_MEM_THRESHOLD);
      
      rs = stmt.executeQuery();
      // No matching cursor leaves the result with its header and zero rows. It is still handed to
      // setMetricResult.
      while (rs.next())
      {
        // Update the metric data result.
        ValueRow row = addValueRow(result);
        // The index walks the 21 selected columns in query order. Adding, removing or reordering a
        // setValue call shifts every column after it.
        int i = 1;
        row.setValue("sqlHashValue", rs.getString(i++));
        row.setValue("sqlAddress", rs.getString(i++));
        row.setValue("sqlChildNumber", rs.getInt(i++));
        row.setValue("sqlText", rs.getString(i++));
        row.setValue("sqlDisk", rs.getFloat(i++));
        row.setValue("sqlBuffer", rs.getFloat(i++));
        row.setValue("sqlExec", rs.getFloat(i++));
        row.setValue("sqlShareableMem", rs.getFloat(i++));
        row.setValue("sqlParsingUser", rs.getInt(i++));
        row.setValue("sqlSorts", rs.getFloat(i++));
        row.setValue("sqlParses", rs.getFloat(i++));
        row.setValue("sqlModule", rs.getString(i++));
        // The action column is stored under the key sqlApplication.
        row.setValue("sqlApplication", rs.getString(i++));
        row.setValue("sqlCommandType", rs.getFloat(i++));
        row.setValue("sqlParsingSchema", rs.getInt(i++));
        row.setValue("sqlRowsProcessed", rs.getLong(i++));
        row.setValue("sqlOpenVersions", rs.getInt(i++));
        // The plan hash is read as a string. On the lower-version query this gives the text -1.
        row.setValue("sqlPlanHashValue", rs.getString(i++));
        row.setValue("sqlCpuTime", rs.getFloat(i++));
        row.setValue("sqlElapsedTime", rs.getFloat(i++));
        row.setValue("sqlTextLength", rs.getInt(i++));
      }

      // Set the metric result so that what we collected can be saved in the cache.
      setMetricResult(result);
    }
    catch (Exception e)
    {
      // Rethrowing leaves failure handling to the caller. The finally block below still runs
      // before the exception propagates.
      throw e;
    }
    finally
    {
      // Runs on success and on failure alike, so the statement and result set are handed to
      // JDBCUtil.close even when the query or a getter throws.
      JDBCUtil.close(connection, stmt, rs);
    }
    return result;
  }


  // Metric schema.
  private static TypeHeader s_header = new TypeHeader();
  static
  {
    // Columns declared with Metric.TYPES[1] receive strings from getString in the row loop, and
    // those declared with TYPES[0] receive numbers.
    s_header.addColType(new ColType("sqlHashValue", Metric.TYPES[1]));
    s_header.addColType(new ColType("sqlAddress", Metric.TYPES[1]));
    s_header.addColType(new MetricColType("sqlChildNumber", Metric.TYPES[0],0));
    s_header.addColType(new MetricColType("sqlText", Metric.TYPES[1]));
    s_header.addColType(new MetricColType("sqlDisk", Metric.TYPES[0],0));
    s_header.addColType(new MetricColType("sqlBuffer", Metric.TYPES[0],0));
    s_header.addColType(new MetricColType("sqlExec", Metric.TYPES[0],0));
    s_header.addColType(new MetricColType("sqlShareableMem", Metric.TYPES[0],0));
    s_header.addColType(new MetricColType("sqlParsingUser", Metric.TYPES[0],0));
    s_header.addColType(new MetricColType("sqlSorts", Metric.TYPES[0],0));
    s_header.addColType(new MetricColType("sqlParses", Metric.TYPES[0],0));
    s_header.addColType(new MetricColType("sqlModule", Metric.TYPES[1],0));
    s_header.addColType(new MetricColType("sqlApplication", Metric.TYPES[1],0));
    s_header.addColType(new MetricColType("sqlCommandType", Metric.TYPES[0],0));
    s_header.addColType(new MetricColType("sqlParsingSchema", Metric.TYPES[0],0));
    s_header.addColType(new MetricColType("sqlRowsProcessed", Metric.TYPES[0],0));
    s_header.addColType(new MetricColType("sqlOpenVersions", Metric.TYPES[0],0));
    s_header.addColType(new MetricColType("sqlPlanHashValue", Metric.TYPES[1],0));
    s_header.addColType(new MetricColType("sqlCpuTime", Metric.TYPES[0],0));
    s_header.addColType(new MetricColType("sqlElapsedTime", Metric.TYPES[0],0));
    s_header.addColType(new MetricColType("sqlTextLength", Metric.TYPES[0],0));
  }

  /**
   * 9i database version.
   */
  private static final int VERSION_90 = 900;
  
  /**
   * The thresholds used to filter the SQL statements that are returned.
   */
  public static final int BUFFER_GETS_THRESHOLD = 10000;
  public static final int DISK_READS_THRESHOLD = 1000;
  public static final int PARSE_CALLS_THRESHOLD = 1000;
  public static final int EXECUTIONS_THRESHOLD = 100;
  public static final int SHARABLE_MEM_THRESHOLD = 1048576; // 1 MB
  public static final int VERSION_COUNT_THRESHOLD = 20;
}
