/*
 * Collects a database home-page tile metric that counts scheduler jobs now running and scheduler
 * jobs that failed. getData delegates to getDBJobsData, which prepares a ten-slot list and has
 * getAllInfoForTile fill it. That method picks one SQL text based on whether the target is a
 * container database and on version probes. It runs the query either on a direct JDBC connection
 * or through the agent, then stores the running count at index 5 and the failed count at index 6.
 * The list becomes the data object of a MetricResult, which is also saved as a one-entry metric
 * history; errors while querying are logged rather than thrown.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.eng.MetricCached;

/**
 * Supplies only the data fetch for its MetricCached parent. The SQL builders and the agent and
 * version helpers are protected, so a subclass can change which query runs or how it is sent.
 */
public class DbHomeJobsMetric extends MetricCached
{
  /**
   * Shared across all instances. Most fine-level messages are guarded by isFineEnabled, so their
   * strings are built only when that level is on.
   */
  private static final Logger logger = Logger.getLogger("db.home");

  /**
   * clientContext is not read. The query and the history update run before collectDate is used, so
   * a null collectDate throws only after the history has already been replaced.
   */
  @Override
  protected MetricResult getData(Date collectDate, Object clientContext)
    throws Exception
  {
    MetricResult metricResult = getDBJobsData();

    // Stamps the result with the collection time in epoch milliseconds, overriding nothing set
    // inside getDBJobsData.
    metricResult.setComputeTime(collectDate.getTime());
    return metricResult;
  }

  public MetricResult getDBJobsData()
    throws Exception
  {
    if (logger.isFineEnabled()) {
      logger.entering(getClass().getName(), "getDBJobsData", new Object[] { this.m_metricLogID });
    }

    MetricResult metricResult = new MetricResult();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Connection connection = null;
    // Sized for ten slots, but only indices 5 and 6 are written anywhere in this class; the other
    // slots stay null.
    ArrayList result = new ArrayList(10);
    try {
      // On the direct path the collector thread's connection is used. If that connection is null,
      // no placeholders are added and the query is skipped, so the data object is an empty list
      // rather than ten nulls.
      if (isDBTargetAccessAvailable()) {
        connection = (Connection)getCollectorThread().getConnection();
        if (connection != null) {
          // The placeholders must exist before the call because getAllInfoForTile uses set(5, …)
          // and set(6, …), which throw IndexOutOfBoundsException on a list shorter than seven.
          for (int i = 0; i < 10; i++) {
            result.add(null);
          }
          getAllInfoForTile(connection, result);
        }

      }
      else {
        // Without direct access, connection stays null, and getAllInfoForTile sends the query
        // through the agent instead of preparing it locally.
        for (int i = 0; i < 10; i++)
          result.add(null);
        getAllInfoForTile(connection, result);
      }

      // Reached only when nothing above threw; on failure the MetricResult is returned with no
      // data object set.
      metricResult.setDataObject(result);
    } catch (Exception e) {
      logger.warning(this.m_metricLogID + ": " + e.getMessage(), e);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    // The stored history is replaced on every call, even after a failure, with a single entry
    // holding this same result object.
    Vector history = new Vector(1);
    history.add(metricResult);
    setMetricHistory(history);

    if (logger.isFineEnabled()) {
      logger.exiting(getClass().getName(), "getDBJobsData", this.m_metricLogID);
    }
    return metricResult;
  }

  /**
   * Writes slots 5 and 6 of result in place from one query, so result must already hold at least
   * seven elements. connection is used only on the direct path and must then be an EMConnection.
   * Only SQLException is caught here; other exceptions propagate to the handler in getDBJobsData.
   */
  private void getAllInfoForTile(Connection connection, ArrayList result)
  {
    if (logger.isFineEnabled()) {
      logger.entering(getClass().getName(), "getAllInfoForTile", new Object[] { this.m_metricLogID });
    }

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      String sql = null;

      // CDB status is checked first and takes precedence over every version flag when the query is
      // chosen below.
      boolean isCDB = getCollectorThread().getTarget().isTargetCDB();

      // Stays null on the agent path, where the version probes fall back to the target's own
      // version information.
      EMConnection emConn = null;
      if (isDBTargetAccessAvailable()) {
        emConn = (EMConnection)connection;
      }
      // All version probes go through the overload that catches exceptions and returns false. If
      // the probe fails, every flag is false; with emConn null (agent path) the target compares its
      // recorded version. For a non-CDB target with all flags false, sql stays null, and a null
      // query is then prepared or sent to the agent.
      boolean isVersion12102 = isVersionEqualOrHigher(emConn, "12.1.0.2");
      boolean isVersion12 = isVersionEqualOrHigher(emConn, "12");
      boolean isVersion11 = isVersionEqualOrHigher(emConn, "11");
      boolean isVersion102 = isVersionEqualOrHigher(emConn, "10.2");
      boolean isVersion101 = isVersionEqualOrHigher(emConn, "10.1");
      // The flags are tested from newest to oldest, so the first true one wins. For example, a
      // non-CDB 11.2 target has isVersion12102 and isVersion12 false and isVersion11 true, so it
      // gets the 11 query. A CDB target gets one of the two CDB queries whatever its lower flags
      // say.
      if (isCDB) {
        if (isVersion12102)
          sql = getAllCDBSql12102UPForTile();
        else
          sql = getAllCDBSqlForTile();
      }
      else if (isVersion12102)
        sql = getAllInfoSql12102UPForTile();
      else if (isVersion12)
        sql = getAllInfoSql12UPForTile();
      else if (isVersion11)
        sql = getAllInfoSql11UPForTile();
      else if (isVersion102)
        sql = getAllInfoSql102ForTile();
      else if (isVersion101) {
        sql = getAllInfoSql101ForTile();
      }

      if (logger.isFineEnabled()) {
        logger.fine(this.m_metricLogID + ": CDB: " + isCDB);
        logger.fine(this.m_metricLogID + ": Version 10.1: " + isVersion101);
        logger.fine(this.m_metricLogID + ": Version 10.2: " + isVersion102);
        logger.fine(this.m_metricLogID + ": Version 11 or above: " + isVersion11);
        logger.fine(this.m_metricLogID + ": Begin getAllInfoForTile(Jobs) query: " + sql);
      }
      // The fetch size of 2 matches the result shape: each query is two aggregate selects without
      // GROUP BY, so it returns exactly two rows.
      if (isDBTargetAccessAvailable()) {
        stmt = emConn.prepareStatement(sql);
        stmt.setFetchSize(2);
        rs = stmt.executeQuery();
      }
      else {
        // executeQueryOMSAgent returns null when the agent call fails, after logging the exception
        // itself.
        rs = executeQueryOMSAgent(sql);
      }

      if (logger.isFineEnabled()) {
        logger.fine(this.m_metricLogID + ": End getAllInfoForTile(Jobs) query");
      }

      // Rows are matched by stat_type, so their order does not matter. A stat_type that never
      // appears leaves its slot null, while count(*) always yields a number for a row that does
      // appear.
      while (rs.next()) {
        String statType = rs.getString("stat_type");
        if ("jobs_running".equals(statType)) {
          result.set(5, new Integer(rs.getInt("v1"))); continue;
        }if ("jobs_failed".equals(statType)) {
          result.set(6, new Integer(rs.getInt("v1")));
          continue;
        }

        // Any other stat_type is ignored and only logged, so new query rows need a matching branch
        // here to reach the result.
        if (logger.isFineEnabled()) {
          logger.fine(this.m_metricLogID + ": Got unexpect stat type " + statType);
        }
      }

      if (logger.isFineEnabled()) {
        for (Object s : result) {
          logger.fine(this.m_metricLogID + ": Completed processing getAllInfoForTile(Jobs) query item -- " + s);
        }

        logger.fine(this.m_metricLogID + ": Completed processing getAllInfoForTile(Jobs) query results");
      }
    }
    catch (SQLException sqle) {
      // Logged and swallowed, so slots not yet written keep their null placeholders, and the
      // caller still sets the list as the data object.
      logger.warning(this.m_metricLogID + ": " + sqle.getMessage(), sqle);
    } finally {
      JDBCUtil.close(stmt, rs);
    }
    if (logger.isFineEnabled())
      logger.exiting(getClass().getName(), "getAllInfoForTile", this.m_metricLogID);
  }

  /**
   * Each query returns rows with the columns stat_type, v1, v2, v3 and v4, and only stat_type and
   * v1 are read. In the failed branch, a run counts when the time from its start plus its
   * duration (in seconds) to the current UTC time is under 24*60 minutes. For example, a run that
   * started 25 hours ago and ran 2 hours ended 23 hours ago, which is below 1440 minutes, so it is
   * counted.
   */
  protected String getAllInfoSql101ForTile()
  {
    StringBuilder builder = new StringBuilder();

    // The first WHERE allows RUNNING, CHAIN_STALLED or SCHEDULED, but the final AND keeps only
    // RUNNING or CHAIN_STALLED. The outer join keeps jobs that have no running row. Without a
    // job_subname filter, a job with several running rows is counted once per row. UNION keeps
    // both count rows because their stat_type values differ, and the second branch takes its
    // column names from the first.
    builder.append(" select ")
      .append("'jobs_running'")
      .append(" stat_type")
      .append(",count(*) v1")
      .append(", null v2")
      .append(", null v3")
      .append(",  null v4 ")
      .append("from (")
      .append("   SELECT j.job_name, j.owner, ")
      .append("    j.state ")
      .append("   FROM dba_scheduler_jobs j, ")
      .append("   dba_scheduler_running_jobs r ")
      .append("   WHERE ((j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED') ")
      .append("  OR (j.state = 'SCHEDULED')) ")
      .append("  AND j.job_name = r.job_name(+) ")
      .append("  AND j.owner = r.owner(+) ")
      .append("   AND (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED'))  ")
      .append("  UNION ")
      .append("  select ")
      .append("'jobs_failed'")
      .append(",count(*) v1")
      .append(", null v2")
      .append(", null v3")
      .append(",  null v4 ")
      .append("from (")
      .append("    SELECT sj.job_name, sj.owner, sj.status")
      .append("    FROM  dba_SCHEDULER_JOB_RUN_DETAILS sj WHERE ")
      .append("  (sj.STATUS = 'FAILED' AND ((SYS_EXTRACT_UTC(systimestamp)+0")
      .append(") -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)")
      .append(") + extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60)) ");

    return builder.toString();
  }

  /**
   * Unlike the 10.1 text, both job_subname filters limit the count to top-level rows. Because
   * r.job_subname is tested after the outer join, a job with no running row still passes, since
   * its r columns are null. The failed subquery also derives scheduled_date and duration_mins,
   * which the outer count(*) ignores.
   */
  protected String getAllInfoSql102ForTile()
  {
    StringBuilder builder = new StringBuilder();

    builder.append("select ")
      .append("'jobs_running'")
      .append(" stat_type ")
      .append(",count(*) v1")
      .append(", null v2")
      .append(", null v3")
      .append(",  null v4 ")
      .append("from (")
      .append(" SELECT j.job_name, j.owner, j.state")
      .append(" FROM dba_scheduler_jobs j, dba_scheduler_running_jobs r ")
      .append(" WHERE j.job_subname IS NULL ")
      .append(" AND r.job_subname IS NULL")
      .append(" AND j.job_name = r.job_name(+)")
      .append(" AND j.owner = r.owner(+)")
      .append(" AND (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')")
      .append(") UNION ALL ")
      .append("select ")
      .append("'jobs_failed'")
      .append(",count(*) v1")
      .append(", null v2")
      .append(", null v3")
      .append(",  null v4 ")
      .append("from (")
      .append(" SELECT sj.job_name, sj.owner,NULL scheduled_date, extract(day from 24*60*sj.RUN_DURATION) duration_mins, sj.status")
      .append(" FROM  dba_SCHEDULER_JOB_RUN_DETAILS sj WHERE ")
      .append("(sj.STATUS = 'FAILED' AND ((SYS_EXTRACT_UTC(systimestamp)+0")
      .append(") -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)")
      .append(") + extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60))");

    return builder.toString();
  }

  /**
   * Builds the same text as the 10.2 query; the only difference is that the text is passed to
   * logger.fine before it is returned.
   */
  protected String getAllInfoSql11UPForTile()
  {
    StringBuilder builder = new StringBuilder();

    builder.append("select ")
      .append("'jobs_running'")
      .append(" stat_type ")
      .append(",count(*) v1")
      .append(", null v2")
      .append(", null v3")
      .append(",  null v4 ")
      .append("from (")
      .append(" SELECT j.job_name, j.owner, j.state")
      .append(" FROM dba_scheduler_jobs j, dba_scheduler_running_jobs r ")
      .append(" WHERE j.job_subname IS NULL ")
      .append(" AND r.job_subname IS NULL")
      .append(" AND j.job_name = r.job_name(+)")
      .append(" AND j.owner = r.owner(+)")
      .append(" AND (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')")
      .append(") UNION ALL ")
      .append("select ")
      .append("'jobs_failed'")
      .append(",count(*) v1")
      .append(", null v2")
      .append(", null v3")
      .append(",  null v4 ")
      .append("from (")
      .append(" SELECT sj.job_name, sj.owner,NULL scheduled_date, extract(day from 24*60*sj.RUN_DURATION) duration_mins, sj.status")
      .append(" FROM  dba_SCHEDULER_JOB_RUN_DETAILS sj WHERE ")
      .append("(sj.STATUS = 'FAILED' AND ((SYS_EXTRACT_UTC(systimestamp)+0")
      .append(") -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)")
      .append(") + extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60))");

    logger.fine("getAllInfoSql11UPForTile sql: " + builder.toString());
    return builder.toString();
  }

  /**
   * Combines the 10.1 layout, meaning the SCHEDULED state that the later AND removes, a plain
   * UNION and a three-column failed subquery, with the job_subname filters of the 10.2 query.
   */
  protected String getAllInfoSql12UPForTile()
  {
    StringBuilder builder = new StringBuilder();

    builder.append("select ")
      .append("'jobs_running'")
      .append(" stat_type")
      .append(",count(*) v1")
      .append(", null v2")
      .append(", null v3")
      .append(",  null v4 ")
      .append("from (")
      .append("   SELECT j.job_name, j.owner, ")
      .append("             j.state ")
      .append("   FROM dba_scheduler_jobs j, ")
      .append("  dba_scheduler_running_jobs r ")
      .append("  WHERE ((j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED') ")
      .append(" OR (j.state = 'SCHEDULED')) ")
      .append(" AND j.job_subname IS NULL ")
      .append("  AND r.job_subname IS NULL")
      .append("     AND j.job_name = r.job_name(+) ")
      .append("   AND j.owner = r.owner(+) ")
      .append("  AND (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED'))  ")
      .append(" UNION ")
      .append("  select ")
      .append("'jobs_failed'")
      .append(",count(*) v1")
      .append(", null v2")
      .append(", null v3")
      .append(",  null v4 ")
      .append("from (")
      .append("   SELECT sj.job_name, sj.owner, sj.status")
      .append("   FROM  dba_SCHEDULER_JOB_RUN_DETAILS sj WHERE ")
      .append("  (sj.STATUS = 'FAILED' AND ((SYS_EXTRACT_UTC(systimestamp)+0")
      .append(") -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)")
      .append(") + extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60))");


    return builder.toString();
  }

  protected String getAllInfoSql12102UPForTile()
  {
    StringBuilder builder = new StringBuilder();

    builder.append("select ")
      .append("'jobs_running'")
      .append(" stat_type")
      .append(",count(*) v1")
      .append(", null v2")
      .append(", null v3")
      .append(",  null v4 ")
      .append("from (")
      .append("   SELECT j.job_name, j.owner, ")
      .append("             j.state ")
      .append("   FROM dba_scheduler_jobs j, ")
      .append("  dba_scheduler_running_jobs r ")
      .append("  WHERE ((j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED') ")
      .append(" OR (j.state = 'SCHEDULED')) ")
      .append(" AND j.job_subname IS NULL ")
      .append("  AND r.job_subname IS NULL")
      .append("     AND j.job_name = r.job_name(+) ")
      .append("   AND j.owner = r.owner(+) ")
      .append("  AND (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED'))  ")
      .append(" UNION ")
      .append("  select ")
      .append("'jobs_failed'")
      .append(",count(*) v1")
      .append(", null v2")
      .append(", null v3")
      .append(",  null v4 ")
      .append("from (")
      .append("   SELECT sj.job_name, sj.owner, sj.status")
      .append("   FROM  dba_SCHEDULER_JOB_RUN_DETAILS sj WHERE ")
      .append("  (sj.STATUS = 'FAILED' AND ((SYS_EXTRACT_UTC(systimestamp)+0")
      .append(") -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)")
      .append(") + extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60))");

    return builder.toString();
  }

  protected String getAllCDBSqlForTile()
  {
    StringBuilder builder = new StringBuilder();

    // Reads the container-wide views with no join to a running-jobs view. The failed count has no
    // 24-hour window: it counts jobs whose most recent run, per CON_ID, JOB_NAME and OWNER, has
    // status FAILED. A job that failed a week ago and has not run since is counted, while one that
    // failed an hour ago and then succeeded is not. If two runs share the latest start date, each
    // FAILED one is counted.
    builder.append("select ")
      .append("'jobs_running'")
      .append(" stat_type")
      .append(",count(*) v1")
      .append(", null v2")
      .append(", null v3")
      .append(",  null v4 ")
      .append("from ( \n")
      .append("SELECT j.job_name, j.owner, j.state \n")
      .append("FROM cdb_scheduler_jobs j \n")
      .append("     WHERE j.job_subname IS NULL ")
      .append("     AND  (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')) \n")
      .append("     UNION ALL \n")
      .append("        select ")
      .append("'jobs_failed'")
      .append(",count(*) v1")
      .append(", null v2")
      .append(", null v3")
      .append(",  null v4 ")
      .append("from ( \n")
      .append("     SELECT \n")
      .append("         all_runs.JOB_NAME, \n")
      .append("         all_runs.OWNER, \n")
      .append("         all_runs.STATUS \n")
      .append("  FROM CDB_SCHEDULER_JOB_RUN_DETAILS all_runs, \n")
      .append("   (SELECT CON_ID, \n")
      .append("           JOB_NAME, \n")
      .append("           OWNER, \n")
      .append("       MAX(ACTUAL_START_DATE) AS START_DATE \n")
      .append("        FROM CDB_SCHEDULER_JOB_RUN_DETAILS \n")
      .append("         GROUP BY CON_ID, JOB_NAME, OWNER) latest_runs \n")
      .append("  WHERE  latest_runs.CON_ID =all_runs.CON_ID \n")
      .append("    AND latest_runs.OWNER=all_runs.OWNER \n")
      .append("    AND latest_runs.JOB_NAME=all_runs.JOB_NAME \n")
      .append("    AND all_runs.ACTUAL_START_DATE= latest_runs.START_DATE \n")
      .append("    AND all_runs.STATUS = 'FAILED')");

    return builder.toString();
  }

  /**
   * Returns the same text as getAllCDBSqlForTile, so both CDB branches run the same query.
   */
  protected String getAllCDBSql12102UPForTile()
  {
    StringBuilder builder = new StringBuilder();

    builder.append("select ")
      .append("'jobs_running'")
      .append(" stat_type")
      .append(",count(*) v1")
      .append(", null v2")
      .append(", null v3")
      .append(",  null v4 ")
      .append("from ( \n")
      .append("SELECT j.job_name, j.owner, j.state \n")
      .append("FROM cdb_scheduler_jobs j \n")
      .append("     WHERE j.job_subname IS NULL ")
      .append("     AND  (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')) \n")
      .append("     UNION ALL \n")
      .append("        select ")
      .append("'jobs_failed'")
      .append(",count(*) v1")
      .append(", null v2")
      .append(", null v3")
      .append(",  null v4 ")
      .append("from ( \n")
      .append("     SELECT \n")
      .append("         all_runs.JOB_NAME, \n")
      .append("         all_runs.OWNER, \n")
      .append("         all_runs.STATUS \n")
      .append("  FROM CDB_SCHEDULER_JOB_RUN_DETAILS all_runs, \n")
      .append("   (SELECT CON_ID, \n")
      .append("           JOB_NAME, \n")
      .append("           OWNER, \n")
      .append("       MAX(ACTUAL_START_DATE) AS START_DATE \n")
      .append("        FROM CDB_SCHEDULER_JOB_RUN_DETAILS \n")
      .append("         GROUP BY CON_ID, JOB_NAME, OWNER) latest_runs \n")
      .append("  WHERE  latest_runs.CON_ID =all_runs.CON_ID \n")
      .append("    AND latest_runs.OWNER=all_runs.OWNER \n")
      .append("    AND latest_runs.JOB_NAME=all_runs.JOB_NAME \n")
      .append("    AND all_runs.ACTUAL_START_DATE= latest_runs.START_DATE \n")
      .append("    AND all_runs.STATUS = 'FAILED')");

    return builder.toString();
  }

  /**
   * Runs query remotely through DBSQLUtil, using the target's connect descriptor, agent URL, agent
   * host name and stored credential. Any exception is logged at warning level and null is
   * returned, so a caller that reads the result set must cope with null.
   */
  protected ResultSet executeQueryOMSAgent(String query)
  {
    try {
      getCollectorThread().getTarget().getTargetName();
      getCollectorThread().getTarget().getTargetType();
      String connectDescriptor = getCollectorThread().getTarget().getConnDesc();
      String agentURL = getCollectorThread().getTarget().getAgentURL();
      String agentHostName = getCollectorThread().getTarget().getAgentHostName();

      EMCredential dbCreds = getCollectorThread().getTarget().getEMCredential();

      return DBSQLUtil.executeSQLViaAgent(query, connectDescriptor, agentURL, agentHostName, dbCreds);
    }
    catch (Exception e) {
      logger.warning(e.getMessage(), e);
    }return null;
  }

  /**
   * Delegates to the target, which must be a DbMetricCollectorTarget. Any exception, including a
   * failed cast, is logged at fine level and reported as false, so a failed probe looks the same
   * as an older version.
   */
  protected boolean isVersionEqualOrHigher(EMConnection conn, String version)
  {
    try {
      DbMetricCollectorTarget tgt = (DbMetricCollectorTarget)getCollectorThread().getTarget();
      return tgt.isVersionEqualOrHigher(conn, version);
    }
    catch (Exception ex) {
      if (logger.isFineEnabled()) {
        logger.fine(this.m_metricLogID + ": " + ex.getMessage(), ex);
      }
    }return false;
  }

  /**
   * Checks against the target's version without a connection; unlike the overload above,
   * exceptions here, including a failed cast, reach the caller.
   */
  protected boolean isVersionEqualOrHigher(String version)
  {
    DbMetricCollectorTarget tgt = (DbMetricCollectorTarget)getCollectorThread().getTarget();
    return tgt.isVersionEqualOrHigher(version);
  }
}
