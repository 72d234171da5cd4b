/*
 * Holds the SQL text used by the database home performance region, together with the column
 * aliases those queries produce. The metric queries sum average active sessions per end time into
 * CPU, user I/O, cluster and other-wait columns; the pre-populate form reads the history views and
 * the other reads the current views. The PDB breakdown queries fetch one report from dbms_report.
 * DbHomePerfRegionPdbMetric parses that report as XML; for an oracle_database target with a
 * non-zero instance number, it first puts the number in place of the <inst_num> placeholder.
 */
package oracle.sysman.emo.perf.metric.rt;

/**
 * Class used for holding all of the SQL statements for the DbHomePerfRegionMetric.
 */
public class DbHomePerfRegionSQLList
{
 
 
  /**
   * Prevent instantiation of the class.
   */
  private DbHomePerfRegionSQLList()
  {
  }
  
  /**
   * Wraps a StringBuilder so query fragments can be chained; each append puts one space before the
   * new text.
   */
  private static class SqlQueryStringBuilder
  {
    final StringBuilder m_builder;
    
    SqlQueryStringBuilder(String query)
    {
      m_builder = new StringBuilder(query);
    }
    
    static SqlQueryStringBuilder create(String query)
    {
      return new SqlQueryStringBuilder(query);
    }
    
    /**
     * Copies the source builder's current text into a new StringBuilder, so later appends to
     * either builder do not change the other.
     */
    static SqlQueryStringBuilder create(SqlQueryStringBuilder queryBuilder)
    {
      return new SqlQueryStringBuilder(queryBuilder.toString());
    }
    
    SqlQueryStringBuilder append(String toAppend)
    {
      // Returns this builder so calls can chain.
      m_builder.append(" ").append(toAppend);
      return this;
    }
    
    SqlQueryStringBuilder appendColumn(String column)
    {
      // Two appends produce the separator and then the column. For example, a builder holding
      // "select a" given appendColumn("b") becomes "select a ,  b", with two spaces before b.
      return append(", ").append(column);
    }
    
    SqlQueryStringBuilder append(SqlQueryStringBuilder toAppend)
    {
      // Only the other builder's current text is taken.
      return append(toAppend.toString());
    }
    
    SqlQueryStringBuilder appendColumn(SqlQueryStringBuilder column)
    {
      return append(", ").append(column);
    }
    
    @Override
    public String toString()
    {
      return m_builder.toString();
    }
  }
  
  /**
   * The flag is not read; the same pre-populate query is returned for every argument.
   */
  static String getPrePopulateQuery(boolean v112) {

    // Wait-class rows other than User I/O and Cluster, with Idle excluded, are folded into the
    // 'Wait' group. Each row's value is time_waited divided by intsize_csec/100, so an interval of
    // 6000 gives a divisor of 60.
    return NEW_PRE_POPULATE_METRIC_QUERY;
  }

  /**
   * The flag is not read here either; the query reads the current views and not the history views.
   */
  static String getMetricQuery(boolean v112) {

    return NEW_METRIC_QUERY;
  }

  //
  // SQL for retrieving data from V$WAITCLASSMETRIC_HISTORY and
  // V$SYSMETRIC_HISTORY. The average active sessions of a wait class are
  // computed by dividing TIME_WAITED by the number of seconds in the interval.
  //
  static final String NEW_PRE_POPULATE_METRIC_QUERY = "select end_time endTime, \n       round(sum(case when wait_class = 'CPU Usage Per Sec' then aas else 0 end),2) cpu, \n       round(sum(case when wait_class = 'User I/O' then aas else 0 end),2) uio, \n       round(sum(case when wait_class = 'Cluster' then aas else 0 end),2) clu, \n       round(sum(case when wait_class = 'Wait' then aas else 0 end),2) wt, \n       round(sum(case when wait_class = 'Average Active Sessions' \n                 then aas \n                 else 0   \n                 end),2) aas \n from (  \n      select h.end_time, \n             case when c.wait_class = 'User I/O' then c.wait_class \n                  when c.wait_class = 'Cluster' then c.wait_class \n                  else 'Wait' \n             end wait_class, \n             h.time_waited/(h.intsize_csec/100) aas \n        from v$waitclassmetric_history h, \n             v$system_wait_class c \n       where h.wait_class# = c.wait_class# \n         and c.wait_class != 'Idle' \n      union all \n      select end_time, \n             metric_name, \n             case when metric_name = 'CPU Usage Per Sec' then value \n                  when metric_name = 'Average Active Sessions' then value \n             end aas \n        from v$sysmetric_history \n       where metric_name in ('CPU Usage Per Sec','Average Active Sessions') \n         and group_id = 2) \n        group by end_time \n";


  //
  // SQL for retrieving data from V$WAITCLASSMETRIC and V$SYSMETRIC.
  // The average active sessions of a wait class are computed by dividing
  // TIME_WAITED by the number of seconds in the interval.
  //
  static final String NEW_METRIC_QUERY = "select end_time endTime, \n       round(sum(case when wait_class = 'CPU Usage Per Sec' then aas else 0 end),2) cpu, \n       round(sum(case when wait_class = 'User I/O' then aas else 0 end),2) uio, \n       round(sum(case when wait_class = 'Cluster' then aas else 0 end),2) clu, \n       round(sum(case when wait_class = 'Wait' then aas else 0 end),2) wt, \n       round(sum(case when wait_class = 'Average Active Sessions' \n                 then aas \n                 else 0   \n                 end),2) aas \n from (  \n      select h.end_time, \n             case when c.wait_class = 'User I/O' then c.wait_class \n                  when c.wait_class = 'Cluster' then c.wait_class \n                  else 'Wait' \n             end wait_class, \n             h.time_waited/(h.intsize_csec/100) aas \n        from v$waitclassmetric h, \n             v$system_wait_class c \n       where h.wait_class# = c.wait_class# \n         and c.wait_class != 'Idle' \n      union all \n      select end_time, \n             metric_name, \n             case when metric_name = 'CPU Usage Per Sec' then value \n                  when metric_name = 'Average Active Sessions' then value \n             end aas \n        from v$sysmetric \n       where metric_name in ('CPU Usage Per Sec','Average Active Sessions') \n         and group_id = 2) \n        group by end_time \n";
 

  //
  // SQL for retrieving PDBBreakdown data via dbms_report
  //
  public static final String PDBBreakdownSQL =
    "select dbms_report.get_report('/orarep/perfpage/main?report_level=basic') from dual";
  /**
   * The placeholder is replaced only at its first occurrence, and only when the caller found a
   * non-zero instance number; otherwise PDBBreakdownSQL is used.
   */
  public static final String PDBBreakdownSQL_Inst =
    "select dbms_report.get_report('/orarep/perfpage/main?report_level=basic&inst_id=<inst_num>') from dual";
  
  //
  // Common SQL Field names.
  //
  public static final String END_TIME    = "endTime";
  /**
   * These names must match the aliases in the SELECT lists, because result columns are looked up
   * by them.
   */
  public static final String WAITCLASS_ID = "waitClassId";
  public static final String TIME = "time";
  /**
   * "aas" is the rounded sum for the 'Average Active Sessions' system metric, not a wait-class
   * total.
   */
  public static final String DB_TIME = "aas";
  public static final String CPU_TIME = "cpu";
  public static final String USERIO_TIME = "uio";
  public static final String WAIT_TIME = "wt";
  public static final String CLUSTER_TIME = "clu";
 
}
