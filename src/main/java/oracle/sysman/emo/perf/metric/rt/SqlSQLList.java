/*
 * Holds SQL text for reading top SQL statements from v$sql, instance start time with the current
 * time, system statistics and user names by id. Most of it is constants, plus one builder for a
 * variable-length IN list. The two top SQL queries return the same columns in the same order, so
 * one reader can take either result.
 */
package oracle.sysman.emo.perf.metric.rt;

public class SqlSQLList
{
  /**
   * Binds five thresholds in this order: buffer gets, disk reads, parse calls, executions and
   * sharable memory. A row qualifies when any one of them is exceeded.
   */
  public static final String top_sql_80 = 
      "SELECT hash_value, rawtohex(address), child_number," +
      " sql_text, disk_reads, buffer_gets," +
      " executions, sharable_mem, parsing_user_id," +
      " sorts, parse_calls, module," +
      " action, command_type, parsing_schema_id," +
      " rows_processed, open_versions," +
      // Default values for the columns added in Oracle 9i
      " -1 plan_hash_value, -1 cpu_time, -1 elapsed_time," +
      " lengthb(sql_text)" +
      " FROM v$sql WHERE" +
      " buffer_gets > :1 OR disk_reads > :2 OR" +
      " parse_calls > :3 OR executions > :4 OR" +
      " sharable_mem > :5";

  public static final String top_sql_9i=
      "SELECT hash_value, rawtohex(address), child_number," +
      " sql_text, disk_reads, buffer_gets," +
      " executions, sharable_mem, parsing_user_id," +
      " sorts, parse_calls, module," +
      " action, command_type, parsing_schema_id," +
      " rows_processed, open_versions," +
      " plan_hash_value, cpu_time, elapsed_time," +
      " lengthb(sql_text)" +
      " FROM v$sql WHERE" +
      " buffer_gets > :1 OR disk_reads > :2 OR" +
      " parse_calls > :3 OR executions > :4 OR" +
      " sharable_mem > :5";

  public static final String top_sql_summary = "SELECT null, sysdate FROM v$sql";
  
  public static final String top_sql_summary2 = "SELECT startup_time, sysdate FROM v$instance";
  
  /**
   * Binds up to five statistic names and returns one name and value pair for each that matches.
   */
  public static final String total_stat_values = 
    "SELECT name, value FROM v$sysstat "
    + " WHERE name = :1 OR name = :2 OR name = :3 OR name = :4 OR name = :5";
  
  /**
   * Builds one numbered placeholder per id; for example, userIdCount 3 gives "in (:1, :2, :3)".
   * Callers bind the ids to positions 1 through userIdCount.
   */
  public static String getUserNamesQuery(int userIdCount)
  {
    StringBuffer query = new StringBuffer("SELECT username, user_id FROM all_users WHERE user_id in (");
    for (int i = 1; i <= userIdCount; i++)
    {
      // Puts a separator before every placeholder except the first.
      if (i > 1)
        query.append(", ");
      query.append(":").append(i);
    }
    query.append(")");
    return query.toString();
  }
}
