/*
 * Fills a DBInstance with status and performance figures by running queries over the connection it
 * is given, and writes each result into the instance's fields. The entry point always refreshes
 * the header (RAC flag and instance name) and then, for page 1, calls a fixed sequence of helpers
 * in which the earlier ones supply values the later ones read: the version from v$instance and the
 * CPU count. Most helpers catch and log their own failures, so one failed query leaves its fields
 * unchanged and the rest still run. Active-session figures come from sampled metric history on 10g
 * and later; older instances take deltas of cumulative counters, which are stored between calls in
 * the instance's wbMap. The ADDM (HDM) part finds the newest automatic task for this instance and
 * passes its findings to HDMResultsInitializer.
 */
package oracle.sysman.emo.smap;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.perf.bean.hdm.HDMResultsInitializer;
import oracle.sysman.emo.perf.bean.hdm.HDMTaskCommonAttributes;

/**
 * This class holds methods to initialize/retrieve the elements of the
 * monitor Oracle Database instance attributes from the repository
 *
 */
public class ExpressInstanceInitializer
{

  /**
   * Wait event names whose time is also counted as user I/O on the pre-10g path of
   * initializeActiveSessions; each is matched by exact, case-sensitive equals against the event
   * column of v$system_event.
   */
  public static final String[] USER_IO_EVENTS =
  {
      "BFILE read", "buffer read retry", "db file parallel read",
      "db file scattered read", "db file sequential read",
      "db file single write", "direct path read", "direct path read (lob)",
      "direct path write", "direct path write (lob)"
  };

  /**
   * Keys into the instance's wbMap for the cumulative counters of the previous pre-10g sample. The
   * three time keys hold Double values in seconds, and the casts in initializeActiveSessions rely
   * on that type.
   */
  public static final String USER_CPU_TIME_KEY = "user_cpu_time";

  public static final String USER_IO_TIME_KEY = "user_io_time";

  public static final String USER_WAIT_TIME_KEY = "user_wait_time";

  /**
   * Holds a Long wall-clock time in milliseconds from System.currentTimeMillis; a missing entry is
   * read as -1, meaning no earlier sample exists.
   */
  public static final String PREV_COLLECTION_TIME_KEY =
          "prev_collection_time";

  /**
   * Compared with the message_type column of dba_outstanding_alerts in initializeProblemTbsp to
   * choose the tablespace severity.
   */
  public static final String SEV_NOTIFICATION = "Notification";

  public static final String SEV_WARNING = "Warning";

  public static final String SEV_CRITICAL = "Critical";

  /**
   * Version thresholds for the dbsnmp response package, compared with VersionUtil.compareVersion:
   * 10.2.0.0.0 and above selects the get_latest_curs path, and 10.2.0.1.0 and above sets
   * m_responseVersion to "3".
   */
  public static final String VERSION_10_2_0_0 = "10.2.0.0.0";

  public static final String VERSION_10_2_0_1 = "10.2.0.1.0";

  /**
   * Shared by every method here; failures are logged to it and not rethrown, so callers cannot see
   * from a return value that a step failed.
   */
  private static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sitemap");

  /**
   *
   * Method to initialize desired attributes of the input instance object by
   *  querying the repository
   *
   */
  public static void initialize(DBInstance attribute, EMConnection con)
  {
    // Page 1 is the only page for which the full set of initializers runs.
    initialize(attribute, con, 1);
  }

  /**
   * Any pagenum other than 1 refreshes only the header and leaves every other attribute as it was.
   */
  public static void initialize(DBInstance attribute, EMConnection con,
          int pagenum)
  {
    // Runs before the try block and outside it, so an exception it throws reaches the caller
    // instead of being logged.
    initializeHeader(attribute, con);
    try
    {
      if (pagenum == 1)
      {
        // Must run first: it loads m_instanceVersion, which is passed to initializeHDM below, and
        // it is guarded by its own init flag, so it queries at most once per object once that flag
        // is set.
        initializeGeneral(attribute, con);
        if (attribute.isInstanceInit())
        {
          // The CPU count has to be loaded before active sessions, because m_maxCpu is both the
          // upper bound for the CPU rate and the divisor of the instance CPU percentage.
          initializeCPUCount(attribute, con);
          initializeActiveSessions(attribute, con);
          initializeSQLResponseTime(attribute, con);
        }
        // These steps run whatever isInstanceInit returns; each one that queries catches its own
        // exceptions, so a failure in one does not stop the next.
        initializeIncidents(attribute, con);
        initializeDBSize(attribute, con);
        initializeProblemTbsp(attribute, con);
        initializeSegAdvRecos(attribute, con);
        initializeDumpArea(attribute, con);
        initializeHA(attribute, con);
        initializeHDM(attribute, con, attribute.m_instanceVersion);
      }
    }
    catch (Exception e)
    {
      // Reached only by an exception that a step does not handle itself, for example a runtime
      // exception in initializeGeneral, which catches only SQLException. The remaining page-1
      // steps are then skipped.
      s_log.error(e, e);
    }
  }

  /**
   * This method gets the instance name, host name, version, startup time
   * and status of the Oracle Database instance.
   *
   */
  private static void initializeGeneral(DBInstance attribute, EMConnection con)
  {
    // If already initialized, return immediately
    if (attribute.initialized(1))
      return;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      // Throwing an empty SQLException sends a null connection down the same catch-and-log path as
      // a failed query, so the log line ends with "null" and no field is set.
      if (con == null)
        throw new SQLException();

      stmt = con.prepareStatement(
              "select instance_name, host_name, version, startup_time, "
                      + "database_status from v$instance");

      rs = stmt.executeQuery();
      // Only the first row is read; with no row the fields keep their earlier values, but the init
      // flag below is still set.
      if (rs.next())
      {
        attribute.m_instanceName = rs.getString(1);
        attribute.m_hostName = rs.getString(2);
        attribute.m_instanceVersion = rs.getString(3);
        attribute.m_startTimestamp = rs.getTimestamp(4);
        String dbStatus = rs.getString(5);

        // ACTIVE in any letter case sets both status fields to 1, and any other value, including
        // SQL NULL, sets them to 0.
        if ("ACTIVE".equalsIgnoreCase(dbStatus))
        {
          attribute.m_currentStatus = 1;
          attribute.m_targetStatus = 1;
        }
        else
        {
          attribute.m_currentStatus = 0;
          attribute.m_targetStatus = 0;
        }
      }

      attribute.getInstanceVersion();
    }
    catch (SQLException e)
    {
      if (s_log.isEnabledFor(Log4jLevel.ERROR))
        s_log.error("Failed to initialize object: " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    // The flag is set after the try block even when the query failed, and it is the flag that
    // initialized(1) checks at the top of this method.
    attribute.setInitFlag(1);
  }

  private static double convertTo2DecimalPoints(double value)
  {
    // Rounds half up to two places through a long: 2.346 gives 234.6, then 235, then 2.35. For a
    // negative half it rounds toward zero: -0.125 gives -12.5, then -12, then -0.12.
    return (Math.round(value * 100)) / 100.0;
  }

  /**
   * This method gets the max CPU from the respository
   *
   */
  private static void initializeCPUCount(DBInstance attribute,
          EMConnection con)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      if (con == null)
        throw new SQLException();

      // The value of cpu_count in v$parameter is text; getInt leaves the conversion to the driver.
      // With no row, m_maxCpu keeps its earlier value.
      stmt = con
              .prepareStatement("SELECT value from v$parameter where name='cpu_count'");

      rs = stmt.executeQuery();
      if (rs.next())
      {
        attribute.m_maxCpu = rs.getInt(1);
      }
    }
    catch (SQLException e)
    {
      if (s_log.isEnabledFor(Log4jLevel.ERROR))
        s_log.error("Failed to initialize object: " + e.getMessage());
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * This method computes the average active sessions of the instance,
   * split into CPU, user I/O and other wait.
   *
   */
  private static void initializeActiveSessions(DBInstance attribute,
          EMConnection con)
  {
    // A target reported as down gets no active-session figures, and the summing step at the end is
    // also skipped.
    if (attribute.getTargetDown())
      return;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Two methods. On 10g and later it reads the newest sampled interval from the metric history
    // views. On older versions it computes rates from cumulative counters between two calls, so
    // the first call on an object only records a baseline.
    if (attribute.getInstanceVersion_gte10iR1())
    {
      try
      {
        if (con == null)
          throw new SQLException();

        // Joins the User I/O wait-class metric rows (time waited divided by interval size gives
        // the users column) with sysmetric rows of group 2 from the last 15 minutes (15/(60*24) of
        // a day). The four metrics are pivoted into columns, and the two per-second ones are
        // divided by 100. Host CPU is NULL unless v$osstat has an osstat_id of 1. The query
        // returns nothing when timed_statistics is not TRUE or statistics_level is BASIC, and it
        // sorts the newest interval first.
        stmt = con
                .prepareStatement(
                        "SELECT TO_CHAR(CAST(md.end_time AS TIMESTAMP) AT TIME ZONE 'GMT', "
                                + "                      'YYYY-MM-DD HH24:MI:SS TZD') time, "
                                + "              md.user_wait_time_pct, "
                                + "              md.db_time_ps db_time_users, "
                                + "              md.cpu_time_ps db_cpu_users, "
                                + "              DECODE((SELECT DECODE(COUNT(*), 0, 'FALSE', 'TRUE') cte "
                                + "                         FROM v$osstat WHERE osstat_id=1), "
                                + "                     'TRUE', "
                                + "                     md.host_cpu_usage_pct, NULL) host_cpu_usage_pct, "
                                + "              wcd.users userio_users "
                                + "         FROM (SELECT DISTINCT wait_class_id "
                                + "                 FROM v$event_name "
                                + "                WHERE wait_class = 'User I/O' "
                                + "                  AND (SELECT value timed_statistics "
                                + "                         FROM v$parameter "
                                + "                        WHERE name='timed_statistics') = 'TRUE') wcn, "
                                + "             (SELECT wait_class_id, "
                                + "                     intsize_csec, end_time, "
                                + "                     time_waited / intsize_csec users "
                                + "                FROM v$waitclassmetric_history "
                                + "               WHERE end_time >= SYSDATE - 15/(60*24)) wcd, "
                                + "             (SELECT intsize_csec, end_time, "
                                + "                     SUM(CASE WHEN metric_name = 'Database Wait Time Ratio' "
                                + "                              THEN value "
                                + "                              ELSE 0 END) user_wait_time_pct, "
                                + "                     SUM(CASE WHEN metric_name = 'Database Time Per Sec' "
                                + "                              THEN value / 100 "
                                + "                              ELSE 0 END) db_time_ps, "
                                + "                     SUM(CASE WHEN metric_name = 'CPU Usage Per Sec' "
                                + "                              THEN value / 100 "
                                + "                              ELSE 0 END) cpu_time_ps, "
                                + "                     SUM(CASE WHEN metric_name = 'Host CPU Utilization (%)' "
                                + "                              THEN value "
                                + "                              ELSE 0 END) host_cpu_usage_pct "
                                + "                FROM v$sysmetric_history "
                                + "               WHERE metric_name IN ('Database Wait Time Ratio', "
                                + "                                     'Database Time Per Sec', "
                                + "                                     'CPU Usage Per Sec', "
                                + "                                     'Host CPU Utilization (%)') "
                                + "                 AND group_id = 2 "
                                + "                 AND end_time >= SYSDATE - 15/(60*24) "
                                + "               GROUP BY intsize_csec, end_time) md "
                                + "      WHERE wcn.wait_class_id = wcd.wait_class_id "
                                + "         AND wcd.intsize_csec = md.intsize_csec "
                                + "         AND wcd.end_time = md.end_time "
                                + "         AND (SELECT value statistics_level "
                                + "                FROM v$parameter "
                                + "               WHERE name='statistics_level') != 'BASIC' "
                                + "      ORDER BY md.end_time DESC");

        rs = stmt.executeQuery();
        // Only the newest row is used; columns 1 (the formatted time) and 2 (the wait-time
        // percentage) are never read. A SQL NULL in a numeric column reads as 0.0.
        if (rs.next())
        {
          double dbTimeUsers = rs.getDouble(3);
          double dbCPUUsers = rs.getDouble(4);
          double hostCPUPct = rs.getDouble(5);
          double userIOUsers = rs.getDouble(6);

          double cpuVal = 0.00;
          // CPU is kept only when it lies strictly between 0 and m_maxCpu. With 4 CPUs, 2.5 is
          // kept, while 4.0 or -0.1 becomes 0.
          if (dbCPUUsers > 0 && dbCPUUsers < attribute.m_maxCpu)
          {
            cpuVal = dbCPUUsers;
          }
          attribute.m_userCpuTime = convertTo2DecimalPoints(cpuVal);

          double userio = 0.00;
          if (userIOUsers > 0)
          {
            userio = userIOUsers;
          }
          attribute.m_userioWait = convertTo2DecimalPoints(userio);

          double activeSessions = 0.00;
          // The comparison uses the raw CPU value, not cpuVal. With dbTime 3.0, CPU 1.2 and I/O
          // 0.5, activeSessions is 3.0 and other is 1.3. With dbTime 1.5, activeSessions stays 0
          // and other becomes -1.7, which the summing step at the end leaves out because it is
          // negative.
          if (dbTimeUsers > dbCPUUsers + userIOUsers)
          {
            activeSessions = dbTimeUsers;
          }
          double other = activeSessions - cpuVal - userio;
          attribute.m_otherWait = convertTo2DecimalPoints(other);

          // Instance CPU is the share of the CPU count in percent: 1.0 of 4 CPUs gives 25.0. The
          // host figure is stored as read, with NULL read as 0.0.
          double instCPUPct = 100.0 * cpuVal / attribute.m_maxCpu;
          attribute.m_cpuUsagePct = hostCPUPct;
          attribute.m_actInstCPU = instCPUPct;

          if (s_log.isDebugEnabled())
          {
            s_log.debug("User CPU:" + attribute.m_userCpuTime);
            s_log.debug("User IO:" + attribute.m_userioWait);
            s_log.debug("Wait:" + attribute.m_otherWait);
          }
        }
      }
      catch (Exception ex)
      {
        s_log.error(ex, ex);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
    }
    else
    {
      // Pre-10g path: rates need timed statistics, so the parameter is read first. A failed read
      // leaves timedStatistics null, which also leads to the early return below.
      String timedStatistics = null;
      try
      {
        stmt = con
                .prepareStatement("SELECT value FROM v$parameter WHERE name='timed_statistics'");

        rs = stmt.executeQuery();

        if (rs.next())
        {
          timedStatistics = rs.getString(1);
        }
      }
      catch (Exception ex)
      {
        s_log.error(ex, ex);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
      // The check is case-sensitive, and returning here leaves wbMap untouched, so the previous
      // baseline survives for the next call.
      if (!"TRUE".equals(timedStatistics))
      {
        // if TIMED_STATISTICS is not enabled, then we can not determine the
        // number
        // of active sessions
        return;
      }

      // Defaults used when wbMap has no earlier sample; a previous time of -1 blocks the rate
      // calculation further down.
      double prevUserCPUTime = 0.0d;
      double prevUserIOTime = 0.0d;
      double prevUserWaitTime = 0.0d;
      long prevCollectionTime = -1;

      // This path requires the object to be an ExpressInstance. Any other DBInstance throws
      // ClassCastException here, outside every try block, and initialize's outer catch then skips
      // the remaining page-1 steps.
      ExpressInstance attr = (ExpressInstance) attribute;
      // wbMap lives on the instance object and carries counters from one call to the next, so
      // rates appear only when the same object is initialized twice.
      HashMap wbMap = attr.getWBMap();

      // Retrieve the previous run data
      Double userCpu = ((Double) wbMap.get(USER_CPU_TIME_KEY));
      if (userCpu != null)
      {
        prevUserCPUTime = userCpu.doubleValue();
      }

      Double userIO = ((Double) wbMap.get(USER_IO_TIME_KEY));
      if (userIO != null)
      {
        prevUserIOTime = userIO.doubleValue();
      }

      Double otherWait = ((Double) wbMap.get(USER_WAIT_TIME_KEY));
      if (otherWait != null)
      {
        prevUserWaitTime = otherWait.doubleValue();
      }

      Long prevTime = ((Long) wbMap.get(PREV_COLLECTION_TIME_KEY));
      if (prevTime != null)
      {
        prevCollectionTime = prevTime.longValue();
      }

      // Now, retrieve the cumulative current counters so we can do the
      // calculation.

      double currentUserCPUTime = 0.0d;
      // Current counters start at 0, so a failed query below contributes 0 for its counter.
      double currentUserWaitTime = 0.0d;
      double currentUserIOTime = 0.0d;
      try
      {
        // Get the current User Wait Time
        stmt = con
                .prepareStatement("SELECT event, time_waited/100 time_waited "
                        + "   FROM v$system_event "
                        + "   WHERE event NOT IN "
                        + "           ('ARCH random i/o', "
                        + "            'ARCH sequential i/o', "
                        + "            'KXFX: execution message dequeue - Slaves', "
                        + "            'LGWR random i/o', "
                        + "            'LGWR sequential i/o', "
                        + "            'LGWR wait for redo copy', "
                        + "            'Null event', "
                        + "            'PL/SQL lock timer', "
                        + "            'PX Deq Credit: need buffer', "
                        + "            'PX Deq: Execute Reply', "
                        + "            'PX Deq: Execution Msg', "
                        + "            'PX Deq: Index Merge Close', "
                        + "            'PX Deq: Index Merge Execute', "
                        + "            'PX Deq: Index Merge Reply', "
                        + "            'PX Deq: Join ACK', "
                        + "            'PX Deq: Msg Fragment', "
                        + "            'PX Deq: Par Recov Change Vector', "
                        + "            'PX Deq: Par Recov Execute', "
                        + "            'PX Deq: Par Recov Reply', "
                        + "            'PX Deq: Parse Reply', "
                        + "            'PX Deq: Table Q Normal', "
                        + "            'PX Deq: Table Q Sample', "
                        + "            'PX Deq: Txn Recovery Reply', "
                        + "            'PX Deq: Txn Recovery Start', "
                        + "            'PX Deque wait', "
                        + "            'PX Idle Wait', "
                        + "            'Queue Monitor Shutdown Wait', "
                        + "            'Queue Monitor Slave Wait', "
                        + "            'Queue Monitor Wait', "
                        + "            'RFS random i/o', "
                        + "            'RFS sequential i/o', "
                        + "            'RFS write', "
                        + "            'SQL*Net message from client', "
                        + "            'SQL*Net message from dblink', "
                        + "            'STREAMS apply coord waiting for slave message', "
                        + "            'STREAMS apply coord waiting for some work to finish', "
                        + "            'STREAMS apply slave idle wait', "
                        + "            'STREAMS capture process filter callback wait for ruleset', "
                        + "            'STREAMS fetch slave waiting for txns', "
                        + "            'WMON goes to sleep', "
                        + "            'async disk IO', "
                        + "            'client message', "
                        + "            'control file parallel write', "
                        + "            'control file sequential read', "
                        + "            'control file single write', "
                        + "            'db file single write', "
                        + "            'db file parallel write', "
                        + "            'dispatcher timer', "
                        + "            'gcs log flush sync', "
                        + "            'gcs remote message', "
                        + "            'ges reconfiguration to start', "
                        + "            'ges remote message', "
                        + "            'io done', "
                        + "            'jobq slave wait', "
                        + "            'lock manager wait for remote message', "
                        + "            'log file parallel write', "
                        + "            'log file sequential read', "
                        + "            'log file single write', "
                        + "            'parallel dequeue wait', "
                        + "            'parallel recovery coordinator waits for cleanup of slaves', "
                        + "            'parallel query dequeue', "
                        + "            'parallel query idle wait - Slaves', "
                        + "            'pipe get', "
                        + "            'pmon timer', "
                        + "            'queue messages', "
                        + "            'rdbms ipc message', "
                        + "            'recovery read', "
                        + "            'single-task message', "
                        + "            'slave wait', "
                        + "            'smon timer', "
                        + "            'statement suspended, wait error to be cleared', "
                        + "            'unread message', "
                        + "            'virtual circuit', "
                        + "            'virtual circuit status', "
                        + "            'wait for activate message', "
                        + "            'wait for transaction', "
                        + "            'wait for unread message on broadcast channel', "
                        + "            'wait for unread message on multiple broadcast channels', "
                        + "            'wakeup event for builder', "
                        + "            'wakeup event for preparer', "
                        + "            'wakeup event for reader', "
                        + "            'wakeup time manager') ");

        rs = stmt.executeQuery();
        String event = null;
        double value = 0.0d;
        while (rs.next())
        {
          event = rs.getString(1);
          value = rs.getDouble(2);
          currentUserWaitTime += convertTo2DecimalPoints(value);
          // The names in USER_IO_EVENTS are distinct, so each event row adds to the I/O sum at
          // most once.
          for (int i = 0; i < USER_IO_EVENTS.length; i++)
          {
            if (USER_IO_EVENTS[i].equals(event))
            {
              currentUserIOTime += convertTo2DecimalPoints(value);
            }
          }
        }
      }
      catch (Exception ex)
      {
        s_log.error(ex, ex);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }

      try
      {
        // Cumulative CPU for the statistic 'CPU used when call started', with NULL turned into 0
        // and divided by 100 to match the wait times above.
        stmt = con
                .prepareStatement("SELECT NVL(value, 0)/100 FROM v$sysstat "
                        + "   WHERE statistic# = (SELECT statistic# FROM v$statname "
                        + "                           WHERE name = 'CPU used when call started')");
        rs = stmt.executeQuery();
        if (rs.next())
        {
          currentUserCPUTime = convertTo2DecimalPoints(rs.getDouble(1));
        }
      }
      catch (Exception ex)
      {
        s_log.error(ex, ex);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }

      // Wall-clock milliseconds; the difference from the stored time becomes the interval in
      // seconds below.
      long currentCollectionTime = System.currentTimeMillis();

      // Rates need an earlier sample and a clock that moved forward. When either is missing, the
      // fields keep their previous values and only the baseline is stored.
      if (prevCollectionTime > 0 && currentCollectionTime > prevCollectionTime)
      {
        // We can perform the calculation to get the avg active sess.
        double interval = (currentCollectionTime - prevCollectionTime) / 1000.0;

        // CPU
        double cpuVal = 0.0d;
        // A counter that did not grow (for example after an instance restart) gives a rate of 0.
        // Example: CPU from 100.00 to 130.00 over 60 s gives 0.5.
        if (currentUserCPUTime > prevUserCPUTime)
        {
          cpuVal = (currentUserCPUTime - prevUserCPUTime) / interval;
        }
        attr.m_userCpuTime = convertTo2DecimalPoints(cpuVal);
        // User IO

        double userio = 0.0d;
        if (currentUserIOTime > prevUserIOTime)
        {
          userio = (currentUserIOTime - prevUserIOTime) / interval;
        }
        attr.m_userioWait = convertTo2DecimalPoints(userio);

        // Wait
        double other = 0.0d;
        // Active sessions come from the combined wait-plus-CPU delta per second, minus the already
        // rounded CPU and I/O rates. Example: a wait delta of 90 and a CPU delta of 30 over 60 s
        // give 2.0; minus CPU 0.5 and I/O 0.75, other is 0.75. Both counters must have grown,
        // otherwise other stays 0.
        if (currentUserWaitTime > prevUserWaitTime
                && currentUserCPUTime > prevUserCPUTime)
        {
          // Use the formula here to
          // avoid the conflicting user wait time and cputime not in
          // the same precision.
          double activeSessions = (currentUserWaitTime - prevUserWaitTime + (currentUserCPUTime - prevUserCPUTime))
                  / interval;

          other = activeSessions - attr.m_userCpuTime - attr.m_userioWait;
        }
        attr.m_otherWait = convertTo2DecimalPoints(other);

        // Instance CPU
        double instCPU = 0.0d;

        // This figure is not limited to growing counters and is capped only at the top. A CPU
        // delta of 30 over 60 s with 2 CPUs gives 30/(60*2)*100 = 25.0, while a delta of 150 would
        // give 125 and be stored as 100.
        instCPU = (currentUserCPUTime - prevUserCPUTime)
                / (interval * attr.m_maxCpu) * 100.00;
        if (instCPU > 100.0)
        {
          attr.m_actInstCPU = 100.0;
        }
        else
        {
          attr.m_actInstCPU = instCPU;
        }
      }

      // Store the current counters for the next round of comparison
      wbMap.put(USER_CPU_TIME_KEY, new Double(currentUserCPUTime));
      wbMap.put(USER_IO_TIME_KEY, new Double(currentUserIOTime));
      wbMap.put(USER_WAIT_TIME_KEY, new Double(currentUserWaitTime));
      wbMap.put(PREV_COLLECTION_TIME_KEY, new Long(currentCollectionTime));
    }

    // Filled only while the count is still negative, from whichever components are non-negative:
    // 0.5 + 0.75 + 0.75 gives 2.0. If other is -1.7, only CPU and I/O are added.
    if (attribute.m_activeSessCount < 0)
    {
      if (attribute.m_userCpuTime >= 0 || attribute.m_userioWait >= 0
              || attribute.m_otherWait >= 0)
      {
        double activeSessCount = 0;
        if (attribute.m_userCpuTime >= 0)
        {
          activeSessCount += attribute.m_userCpuTime;
        }
        if (attribute.m_userioWait >= 0)
        {
          activeSessCount += attribute.m_userioWait;
        }
        if (attribute.m_otherWait >= 0)
        {
          activeSessCount += attribute.m_otherWait;
        }

        attribute.m_activeSessCount = convertTo2DecimalPoints(activeSessCount);
      }
    }
  }

  private static void initializeHeader(DBInstance attribute, EMConnection con)
  {
    // Reset first so that a null connection leaves the flag false; otherwise the flag takes the
    // connection's answer for option code 2.
    attribute.m_isRacInstance = false;
    if (con != null)
    {
      attribute.m_isRacInstance = con
              .isOptionSupported((short) 2);
      // This name can be replaced by the one from v$instance when initializeGeneral runs its query
      // afterwards.
      attribute.m_instanceName = RacTargetUtil.getRACInstName(con);
    }
  }

  /**
   * Method to initialize elapsed time (duration) for DB performance status
   *  query
   */
  public static void initializeSQLResponseTime(DBInstance attribute,
          EMConnection con)
  {
    ResultSet rs;
    // Also sets m_responseVersion; a null result means the package version could not be read.
    String version = getPackageVersion(attribute, con);
    if (version == null)
    {
      // -5 marks that the response package is unavailable; it is not changed by the zero check at
      // the end.
      attribute.m_response = -5;
    }
    else if (VersionUtil.compareVersion(version, VERSION_10_2_0_0) >= 0)
    {
      OracleCallableStatement stmtX = null;

      rs = null;
      try
      {
        // If the version supports the curs method, we need to
        // retrieve the 1st column of the returned cursor.
        stmtX = (OracleCallableStatement) con
                .prepareCall("begin dbsnmp.mgmt_response.get_latest_curs(?); end;");
        stmtX.clearParameters();
        // The out parameter must be registered as a cursor before execute, so that getCursor(1)
        // can return it as a ResultSet.
        stmtX.registerOutParameter(1, oracle.jdbc.driver.OracleTypes.CURSOR);
        stmtX.execute();
        rs = stmtX.getCursor(1);
        if (rs.next())
        {
          attribute.m_response = rs.getDouble(1);
        }
        if (rs.next())
        {
          attribute.m_responseBaseline = rs.getDouble(1);
        }
        if (rs.next())
        {
          // The third row is not used
        }
        // Values of -1 or below are kept as they are. Others are multiplied by ten and rounded:
        // 1.234 becomes 12.34, then 12.0.
        if (attribute.m_response > -1)
        {
          // Scale the value by ten and round it
          attribute.m_response = Math.round(attribute.m_response * 10);
        }
      }
      catch (SQLException ex)
      {
        s_log.error(ex, ex);
      }
      finally
      {
        JDBCUtil.close(stmtX, rs);
      }
    }
    else
    {
      rs = null;
      OracleCallableStatement stmtX = null;

      try
      {
        // The older package returns a cursor whose first column of the first row is the response,
        // with no baseline and no scaling.
        stmtX = (OracleCallableStatement) con
                .prepareCall("begin dbsnmp.mgmt_response.get_metric_curs(?); end;");
        stmtX.clearParameters();
        stmtX.registerOutParameter(1, oracle.jdbc.driver.OracleTypes.CURSOR);
        stmtX.execute();
        rs = stmtX.getCursor(1);
        if (rs.next())
        {
          attribute.m_response = rs.getDouble(1);
        }
      }
      catch (SQLException ex)
      {
        s_log.error(ex, ex);
      }
      finally
      {
        JDBCUtil.close(stmtX, rs);
      }
    }
    // A zero response, for example 0.04 scaled to 0.4 and rounded to 0, is stored as -1.0.
    if (attribute.m_response == 0)
    {
      attribute.m_response = -1.0;
    }
  }

  /**
   * Returns the raw dbsnmp.mgmt_response version string, or null when the call fails, and records
   * a level in m_responseVersion: "3" from 10.2.0.1.0 up, "2" from 10.2.0.0.0, "1" below that, "0"
   * on failure. Example: "10.2.0.2.0" gives "3".
   */
  private static String getPackageVersion(DBInstance attribute,
          EMConnection con)
  {
    String version = null;
    CallableStatement stmt = null;

    try
    {
      // A null connection ends as m_responseVersion "0" and a null return, which the caller turns
      // into a response of -5.
      if (con == null)
        throw new SQLException();

      stmt = con
              .prepareCall("begin ? := dbsnmp.mgmt_response.getVersion(); end;");
      stmt.clearParameters();
      stmt.registerOutParameter(1, java.sql.Types.VARCHAR);

      stmt.execute();
      version = stmt.getString(1);

      if (VersionUtil.compareVersion(version, VERSION_10_2_0_1) >= 0)
      {
        attribute.m_responseVersion = "3";
      }
      else if (VersionUtil.compareVersion(version, VERSION_10_2_0_0) >= 0)
      {
        attribute.m_responseVersion = "2";
      }
      else
      {
        attribute.m_responseVersion = "1";
      }
    }
    catch (SQLException ex)
    {
      // The response package version could not be read
      attribute.m_responseVersion = "0";
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return version;
  }

  // ############# HDM related attribute initializers
  /**
   * Method to initialize all ADDM/HDM related attributes of the input instance
   *  object by querying the DB instance on which the object is based
   *
   * @param attribute
   */
  public static void initializeHDM(DBInstance attribute, EMConnection conn,
          String version)
  {
    // Uses the RAC flag that initializeHeader set at the start of initialize.
    initializeHDM(attribute, conn, version, attribute.m_isRacInstance);
  }

  /**
   * Method to initialize all ADDM/HDM related attributes
   *
   * @param attribute
   * @param conn
   * @param version
   * @param isRac
   */
  public static void initializeHDM(DBInstance attribute, EMConnection conn,
          String version, boolean isRac)
  {
    // HDM data is only read for 10g and later instances
    if (!attribute.getInstanceVersion_gte10iR1())
      return;

    try
    {
      // get the latest automatic ADDM task id of this instance
      getLatestHDMTaskID(attribute.m_hdmTaskCommonAttr, conn);

      String taskID = attribute.m_hdmTaskCommonAttr.m_taskID;

      // don't get the rest of info if task ID is null, it means db or
      // instance may never ran into problem or the collection failed
      if (taskID == null)
        return;

      // The return value is DB_ELAPSED_TIME, or -1 when it cannot be read; the same call also
      // fills the start and end dates formatted below.
      long elapsedTime = getTaskTimePeriod(attribute.m_hdmTaskCommonAttr,
              conn);

      // Task counts are read only for 11g and later instance versions.
      if (HDMResultsInitializer.isGte11g(attribute.m_instanceVersion))
      {
        initializeTaskCount(attribute.m_hdmTaskCommonAttr, conn, isRac);
      }

      HDMResultsInitializer.initializeHDMFindings(
              attribute.m_hdmTaskCommonAttr.m_findingsList,
              attribute.m_hdmTaskCommonAttr.m_taskID, conn, false,
              elapsedTime, attribute.m_targetGuid,
              attribute.m_instanceVersion, isRac, null);
    }
    catch (Exception ex)
    {
      s_log.error(ex, ex);
    }
    // now set instance level HDM attributes values for gui presentation
    if (attribute.m_hdmTaskCommonAttr.m_findingsList != null)
    {
      attribute.m_hdmTaskCommonAttr.m_recCount = Integer
              .toString(attribute.m_hdmTaskCommonAttr.m_findingsList.size());
    }
    else
    {
      attribute.m_hdmTaskCommonAttr.m_recCount = "0";
    }
    // Medium-style date with full-style time, in the instance's locale.
    DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
            DateFormat.FULL, attribute.getLocale());
    if (attribute.m_hdmTaskCommonAttr.m_startPeriodDate != null)
    {
      attribute.m_hdmTaskCommonAttr.m_startPeriod = formatter
              .format(attribute.m_hdmTaskCommonAttr.m_startPeriodDate);
    }
    if (attribute.m_hdmTaskCommonAttr.m_endPeriodDate != null)
    {
      attribute.m_hdmTaskCommonAttr.m_endPeriod = formatter
              .format(attribute.m_hdmTaskCommonAttr.m_endPeriodDate);
    }
    if (attribute.m_hdmTaskCommonAttr.m_startPeriodDate != null
            && attribute.m_hdmTaskCommonAttr.m_endPeriodDate != null)
    {
      // Minutes between the two dates, with at most two fraction digits: 90 seconds gives 1.5, and
      // 20 seconds gives 0.33.
      double durationInMin = ((double) attribute.m_hdmTaskCommonAttr.m_endPeriodDate
              .getTime() - (double) attribute.m_hdmTaskCommonAttr.m_startPeriodDate
              .getTime()) / (1000 * 60);
      NumberFormat numberFormat = NumberFormat.getNumberInstance(attribute
              .getLocale());
      numberFormat.setMaximumFractionDigits(2);
      attribute.m_hdmTaskCommonAttr.m_periodDuration = numberFormat
              .format(durationInMin);
    }

    // after each initializations for Oracle Database HDM, always null this field out,

    attribute.m_hdmTaskCommonAttr.m_requestedAnalysis = null;

  }

  /**
   * Initialize the latest automatic ADDM task ID of this instance for
   *  initial display of content when gui loads
   *
   * @param hdmCommonTaskAttr
   * @param con
   */
  private static void getLatestHDMTaskID(
          HDMTaskCommonAttributes hdmCommonTaskAttr, EMConnection con)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      // Picks the completed, automatically created ADDM task that started within the last day,
      // whose INSTANCE parameter matches this session's instance and whose DB_ID matches the
      // current dbid. ROWNUM = 1 is applied outside the ordered subquery, so it returns the
      // highest task id and not an arbitrary row.
      stmt = con.prepareStatement
              ("SELECT TASK_LIST.TASK_ID FROM " +
               "(SELECT T.TASK_ID FROM " +
               "(select * from dba_advisor_tasks order by task_id desc) T, " +
               "dba_advisor_parameters_proj P1, " +
               "dba_advisor_parameters_proj P2 " +
               "WHERE T.ADVISOR_NAME='ADDM' " +
               "AND T.STATUS = 'COMPLETED' " +
               "AND T.EXECUTION_START >= (sysdate - 1) " +
               "AND T.HOW_CREATED = 'AUTO' " +
               "AND T.TASK_ID = P1.TASK_ID " +
               "AND P1.PARAMETER_NAME = 'INSTANCE' " +
               "AND P1.PARAMETER_VALUE = SYS_CONTEXT('USERENV','INSTANCE') " +
               "AND T.TASK_ID = P2.TASK_ID " +
               "AND P2.PARAMETER_NAME = 'DB_ID' " +
               "AND P2.PARAMETER_VALUE = (select to_char(dbid) from v$database) " +
               "ORDER BY T.TASK_ID DESC) TASK_LIST " +
               "WHERE ROWNUM = 1");

      rs = stmt.executeQuery();
      if (rs.next())
      {
        hdmCommonTaskAttr.m_taskID = rs.getString(1);
      }
    }
    catch (Exception ex)
    {
      s_log.error(ex, ex);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * Returns the DB_ELAPSED_TIME value and sets the start and end dates of the task. It reads rows
   * by position, relying on ORDER BY parameter_name to give DB_ELAPSED_TIME, END_TIME, START_TIME;
   * if one parameter is missing, the values shift into the wrong fields.
   */
  private static long getTaskTimePeriod(
          HDMTaskCommonAttributes hdmCommonTaskAttr, EMConnection con)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    long elapsedTime = -1;
    try
    {
      if (con.isVersionEqualOrHigher("10.1.0.2"))
        stmt = con
                .prepareStatement("SELECT parameter_value, parameter_name "
                        + "   FROM dba_advisor_parameters_proj "
                        + "WHERE task_id=? AND "
                        + "     (parameter_name='START_TIME' OR "
                        + "      parameter_name='END_TIME' OR "
                        + "      parameter_name='DB_ELAPSED_TIME') "
                        + "ORDER BY parameter_name");
      else
        stmt = con
                .prepareStatement("SELECT parameter_value, parameter_name "
                        + "   FROM dba_advisor_parameters "
                        + "WHERE task_id=? AND "
                        + "     (parameter_name='START_TIME' OR "
                        + "      parameter_name='END_TIME' OR "
                        + "      parameter_name='DB_ELAPSED_TIME') "
                        + "ORDER BY parameter_name");
      // This statement is not cached
      ((OraclePreparedStatement) stmt). setDisableStmtCaching(true);

      stmt.setString(1, hdmCommonTaskAttr.m_taskID);
      SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
      rs = stmt.executeQuery();
      if (rs.next())
      {
        // The parameter value is text; getLong leaves the conversion to the driver, and a failure
        // leaves the result at -1.
        elapsedTime = rs.getLong(1);
      }
      if (rs.next())
      {
        // Dates are parsed as MM-dd-yyyy HH:mm:ss; a value in another format throws
        // ParseException, which is logged, and the remaining fields are left unset.
        hdmCommonTaskAttr.m_endPeriodDate = sdf.parse(rs.getString(1));
      }
      if (rs.next())
      {
        hdmCommonTaskAttr.m_startPeriodDate = sdf.parse(rs.getString(1));
      }

    }
    catch (Exception ex)
    {
      s_log.error(ex, ex);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return elapsedTime;
  }

  /**
   * Get the number of instance level the analysis perfromed related to cur
   *  WholeDB analysis task/recommendations
   *
   * @param hdmCommonTaskAttr
   * @param con
   * @param isRac
   */

  private static void initializeTaskCount(
          HDMTaskCommonAttributes hdmCommonTaskAttr, EMConnection con,
          boolean isRac)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    long elapsedTime = -1;
    try
    {
      // For RAC it counts tasks that are not instance-level and ended within one day (end_time - 1
      // in date arithmetic) up to the end of the given task. Otherwise it counts instance-level
      // tasks in the same window for this connection's instance number.
      if (isRac)
      {
        stmt = con
                .prepareStatement("SELECT count(t.task_id) "
                        + "FROM dba_addm_tasks t,dba_addm_tasks fixed "
                        + "WHERE t.requested_analysis<>'INSTANCE' "
                        + "    AND fixed.task_id       = ? "
                        + "    AND t.end_time          >fixed.end_time - 1 "
                        + "    AND t.end_time         <=fixed.end_time ");
      }
      else
      {
        stmt = con
                .prepareStatement("SELECT count(t.task_id) "
                        + "FROM dba_addm_tasks t,dba_addm_tasks fixed, dba_addm_instances i "
                        + "WHERE t.requested_analysis='INSTANCE' "
                        + "    AND fixed.task_id       = ? "
                        + "    AND t.end_time          >fixed.end_time - 1 "
                        + "    AND t.end_time         <=fixed.end_time "
                        + "  AND i.instance_number=?  AND t.task_id=i.task_id");
        // Bind order does not matter, so parameter 2 can be set before parameter 1.
        stmt.setInt(2, con.getInstanceNumber());
      }
      // The count is stored as a string; with no row, m_taskCount keeps its earlier value.
      stmt.setString(1, hdmCommonTaskAttr.m_taskID);
      // This statement is not cached
      ((OraclePreparedStatement) stmt). setDisableStmtCaching(true);

      rs = stmt.executeQuery();
      if (rs.next())
      {
        hdmCommonTaskAttr.m_taskCount = rs.getString(1);
      }

    }
    catch (Exception ex)
    {
      s_log.error(ex, ex);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * This method gets the list of outstanding incidents information
   *  from the repository.
   *
   */
  private static void initializeIncidents(DBInstance attribute,
          EMConnection con)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    int critical = 0;
    int warnings = 0;

    // The incident meter view is read only for version 11 and later.
    if (!attribute.getInstanceVersion_gte11())
      return;

    try
    {
      stmt = con
              .prepareStatement("SELECT SEVERITY_INDEX, CRITICAL_INICDENTS, WARNING_INCIDENTS from v$incmeter_summary");
      rs = stmt.executeQuery();

      if (rs.next())
      {
        // The severity string is stored as read, and the counts use the view's column names as
        // spelled.
        attribute.m_incident_meter_severity = rs.getString(1);

        critical = rs.getInt(2);
        warnings = rs.getInt(3);

        // Only positive counts are added, onto a count reset to zero for this read.
        attribute.m_incident_meter_count = 0;
        if (critical > 0)
        {
          // Example: 2 critical and -1 warnings give a count of 2.
          attribute.m_incident_meter_count += critical;
        }

        if (warnings > 0)
        {
          attribute.m_incident_meter_count += warnings;
        }
      }
    }
    catch (Exception ex)
    {
      s_log.error(ex, ex);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * This method gets the total DB size information
   *  from the repository.
   *
   */
  private static void initializeDBSize(DBInstance attribute, EMConnection con)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      // Total size in GiB of data files plus temp files, with an empty set counted as 0. Example:
      // 3 GiB of data files and 512 MiB of temp files give 3.5.
      stmt = con
              .prepareStatement("SELECT a.data_size + b.temp_size \"total_size\" "
                      + " FROM "
                      + "   (SELECT NVL(sum(bytes)/1024/1024/1024, 0) data_size from dba_data_files) a, "
                      + "   (SELECT NVL(sum(bytes)/1024/1024/1024, 0) temp_size from dba_temp_files) b");

      rs = stmt.executeQuery();
      if (rs.next())
      {
        // Read as a float; with no row the earlier size is kept.
        attribute.m_DBSize = rs.getFloat(1);
      }
    }
    catch (Exception ex)
    {
      s_log.error(ex, ex);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * This method gets the oustanding alerts information for tablespace
   *  from the repository.
   *
   */
  private static void initializeProblemTbsp(DBInstance attribute,
          EMConnection con)
  {
    if (!attribute.getInstanceVersion_gte10iR1())
      return;

    PreparedStatement stmt = null;
    ResultSet rs = null;
    String severity = null;
    try
    {
      // One row per alert message type, counting tablespace alerts whose object name is not a
      // single blank.
      stmt = con
              .prepareStatement("SELECT count(*), "
                      + "message_type FROM dba_outstanding_alerts "
                      + "WHERE object_type='TABLESPACE' AND object_name <> ' ' "
                      + "GROUP BY message_type");
      rs = stmt.executeQuery();

      while (rs.next())
      {
        // Only the last row's count and severity are kept
        severity = rs.getString(2);
        attribute.m_tbspCount = rs.getInt(1);
      }

      // The severity is raised to 18, 20 or 25 when the last row's type is Notification, Warning
      // or Critical and the current value is lower. With no rows, severity is null, the value
      // becomes 15 and m_tbspCount keeps its earlier value.
      if (attribute.m_tbspSeverity < 18
              && SEV_NOTIFICATION.equals(severity))
      {
        attribute.m_tbspSeverity = 18;
      }
      else if (attribute.m_tbspSeverity < 20
              && SEV_WARNING.equals(severity))
      {
        attribute.m_tbspSeverity = 20;
      }
      else if (attribute.m_tbspSeverity < 25
              && SEV_CRITICAL.equals(severity))
      {
        attribute.m_tbspSeverity = 25;
      }
      else
      {
        attribute.m_tbspSeverity = 15;
      }
    }
    catch (Exception ex)
    {
      s_log.error(ex, ex);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * This method sets the default storage performance severity
   *
   */
  private static void initializeSegAdvRecos(DBInstance attribute,
          EMConnection con)
  {
    // Fixed default; no query is run and the connection is not used.
    attribute.m_stgPerfSeverity = 15;
  }

  private static void initializeDumpArea(DBInstance attribute, EMConnection con)
  {
    // Fixed defaults, with -1 as the percentage used.
    attribute.m_dumpAreaSeverity = 15;
    attribute.m_dumpAreaPctUsed = -1;
  }

  /**
   * This method gets the high availability information
   * from the repository.
   *
   */

  private static void initializeHA(DBInstance attribute, EMConnection con)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      // Estimated mean time to recover from v$instance_recovery, taken from the first row only;
      // with no row, m_dbMTTR keeps its earlier value.
      stmt = con
              .prepareStatement("SELECT estimated_mttr FROM v$instance_recovery");
      rs = stmt.executeQuery();

      if (rs.next())
      {
        attribute.m_dbMTTR = rs.getInt(1);
      }
    }
    catch (Exception ex)
    {
      s_log.error(ex, ex);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

  }

}
