/*
 * Builds the SQL for a clustered database's summary page and records the database state before
 * fetching the data. getData casts the context to a String and keeps it in m_dbState. It then
 * delegates to the parent's getData and passes the result, null or not, to setMetricResult. Each
 * builder method returns a UNION ALL of rows, each tagged in stat_type, with four generic value
 * columns v1 to v4. The builders read m_dbState and add the ADDM findings row only when it equals
 * "OPEN", so the state has to be assigned before a builder runs.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.util.Date;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.rt.DbHomeSummary;

public class RacDbSummaryQuery extends DbHomeSummary
{
  //LOGGER: For all log related work
  private static final Logger logger = Logger.getLogger("dbhome.metric");
  /**
   * Returned as-is by getDataWaitPeriod; it is the only wait value this class supplies.
   */
  private static final long NO_WAIT = -1;

  /**
   * Calls super to retrieve data.
   * 
   * @exception Exception
   *              Any exception thrown by methods called
   */
  protected MetricResult getData(Date queryDate, Object context)
      throws Exception
  {
    // Each log call is guarded by isFineEnabled, so the argument array and string concatenation
    // are built only when fine logging is on.
    if (logger.isFineEnabled())
    {
      logger.entering(getClass().getName(), "getData", new Object[] { m_metricLogID });
    }
    if (logger.isFineEnabled())
    {
      logger.fine(m_metricLogID + ": Begin super.getData()");
    }

    // Assigned before super.getData so that any SQL builder invoked during that call sees the
    // current state. A non-String context throws ClassCastException. A null context leaves
    // m_dbState null, and "OPEN".equals(null) is false, so the ADDM branch is left out.
    m_dbState = (String) context;
    MetricResult mtrReslt = super.getData(queryDate, context);
    // The result is stored even when it is null, which replaces any earlier stored result.
    setMetricResult(mtrReslt);

    if (logger.isFineEnabled())
    {
      logger.fine(m_metricLogID + ": End super.getData()");
    }
    // A null result is only logged here and is still returned unchanged to the caller.
    if (mtrReslt == null)
    {
      if (logger.isFineEnabled())
      {
        logger.fine(m_metricLogID + ": Query to target returned no data.");
      }
    }

    if (logger.isFineEnabled())
    {
      logger.exiting(getClass().getName(), "getData", m_metricLogID);
    }

    return mtrReslt;
  } // getData()

  /**
   * Wait period for data retrieval.
   * 
   * @return long
   */

  protected long getDataWaitPeriod()
  {
    return NO_WAIT;
  }

  /**
   * Summary of SQL for versions prior to 10g.
   * 
   * @return String Sql query
   */
  protected String getAllInfoSqlPre10()
  {
    StringBuilder sb = new StringBuilder();

    // The uptime row puts hours since startup in v1, rounded; an instance started 1.5 days ago
    // gives (1.5*24) = 36. ROWNUM = 1 takes whichever gv$instance row comes first, so only one
    // instance's uptime is reported. v3 is the newest SERVER entry of dba_registry_history as
    // version.id, and NVL falls back to the instance version when no entry exists. The total_sga
    // row sums every instance's gv$sga in megabytes, so 2147483648 bytes gives 2048.
    sb.append("select 'uptime' stat_type, "
        + "round((sysdate - startup_time)*24) v1, " + "null v2, "
        + "(select NVL("
        + "(select version from (select version || '.' ||  id version from dba_registry_history             "
        + " where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), "
        + "(select version from gv$instance where rownum = 1)) version from dual) v3, "
        + "null v4 from gv$instance WHERE ROWNUM = 1 "
        + "union all  select 'total_sga', sum(value)/1024/1024 v1, "
        + "null v2, " + "null v3, " + "null v4 " + "from gv$sga "
        + "union all \n");
    // The backup row puts the latest completion time across backup sets and datafile copies in v4.
    // MAX over no rows still returns one row with a null value, so this row is always present.
    sb.append("select 'backup', null v1, null v2, null v3, end_time v4 \n");
    sb.append("  from ( \n");
    sb.append("      select max(completion_time) end_time \n");
    sb.append("        from (select completion_time from v$backup_set \n");
    sb.append("               union all \n");
    sb.append("              select completion_time from v$datafile_copy) \n");
    sb.append("       ) \n");
    sb.append(" where rownum = 1 \n");
    return sb.toString();
  }

  /**
   * Summary SQL for database version 10.1.x.
   * 
   * @return String Sql query
   */
  protected String getAllInfoSql101()
  {
    StringBuilder sb = new StringBuilder();

    sb.append("select 'uptime' stat_type, "
        + "round((sysdate - startup_time)*24) v1, " + "null v2, "
        + "(select NVL("
        + "(select version from (select version || '.' ||  id version from dba_registry_history             "
        + " where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), "
        + "(select version from gv$instance where rownum = 1)) version from dual) v3, "
        + "null v4 from gv$instance WHERE ROWNUM = 1 "
        + "union all  select 'total_sga', sum(value)/1024/1024 v1, "
        + "null v2, " + "null v3, " + "null v4 " + "from gv$sga "
        + "union all \n");
    // Both CASE sums read the same filtered rows: v1 keeps only Average Active Sessions and v2
    // keeps only Session Count, summed over all instances. Instances with 1.5 and 0.5 active
    // sessions and 40 and 30 sessions give v1 = 2.0 and v2 = 70. This fragment has no trailing
    // UNION ALL, so the query is complete when the ADDM branch is skipped.
    sb
        .append("select 'sysmetric', sum(case when metric_name = 'Average Active Sessions' then value else 0  end) v1, "
            + "sum(case when metric_name = 'Session Count' then value else 0 end) v2, "
            + "null v3, " + "null v4 "
            + "from gv$sysmetric where group_id = 2 "
            + "and metric_name in ('Average Active Sessions', 'Session Count') ");
    // The comparison is exact and case-sensitive; any other state, including null, skips the ADDM
    // row.
    if ("OPEN".equals(m_dbState))
    {
      sb.append("union all \n");
      // Counts the top-level findings (parent = 0) of the ADDM task named ADDM:<dbid>_<instance
      // number>_<latest snapshot id>, and returns the task id in v2. Because of GROUP BY, a task
      // with no matching findings yields no addm_findings row at all rather than a count of zero.
      sb
          .append("SELECT 'addm_findings', count(*) v1, f.task_id v2, null v3, null v4 \n"
              + "FROM   dba_advisor_findings f \n"
              + "WHERE  f.task_id = ( \n"
              +
              // Get the last executed ADDM task ID for the current instance
                     "                   WITH \n"
              + "                     snaps as \n"
              + // Get end_snap of this instance and current DB id
                     "                     (SELECT /*+ NO_MERGE */ max(s.snap_id) as end_snap, \n"
              + "                            max(v.dbid) as dbid \n"
              + "                        FROM   DBA_HIST_SNAPSHOT s, V$DATABASE v \n"
              + "                       WHERE  s.dbid  = v.dbid \n"
              + "                     ) \n"
              + "                   SELECT t.task_id \n"
              + "                     FROM   dba_advisor_tasks t, snaps s \n"
              + "                    WHERE  t.task_name =                            ('ADDM:' || s.dbid || '_' || SYS_CONTEXT('USERENV','INSTANCE') || '_' || s.end_snap) \n"
              + "                   ) \n"
              +
              // No info or warnings, only actual issues
                     "  AND  f.type not in ('INFORMATION', 'WARNING') \n"
              + "  AND  f.parent = 0 \n" + "  group by f.task_id\n");
    }
    return sb.toString();
  }

  /**
   * Summary SQL for database version 10.2.x.
   * 
   * @return String Sql query
   */
  protected String getAllInfoSql102()
  {
    // Builds text identical to getAllInfoSql101; an edit to one of them is not carried over to the
    // other.
    StringBuilder sb = new StringBuilder();

    sb.append("select 'uptime' stat_type, " + "round((sysdate - startup_time)*24) v1, null v2, "
        + "(select NVL("
        + "(select version from (select version || '.' ||  id version from dba_registry_history             "
        + " where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), "
        + "(select version from gv$instance where rownum = 1)) version from dual) v3, "
        + "null v4 from gv$instance WHERE ROWNUM = 1 "
        + "union all " + " select 'total_sga', sum(value)/1024/1024 v1, " + "null v2, "
        + "null v3, " + "null v4 " + "from gv$sga "
        + "union all \n");
    sb
        .append("select 'sysmetric', sum(case when metric_name = 'Average Active Sessions' then value else 0  end) v1, "
            + "sum(case when metric_name = 'Session Count' then value else 0 end) v2, "
            + "null v3, " + "null v4 "
            + "from gv$sysmetric where group_id = 2 "
            + "and metric_name in ('Average Active Sessions', 'Session Count') ");
    // The ADDM row is added only when the state is exactly "OPEN", the same rule used in
    // getAllInfoSql101.
    if ("OPEN".equals(m_dbState))
    {
      sb.append("union all \n");
      sb
          .append("SELECT 'addm_findings', count(*) v1, f.task_id v2, null v3, null v4 \n"
              + "FROM   dba_advisor_findings f \n"
              + "WHERE  f.task_id = ( \n"
              +
              // Get the last executed ADDM task ID for the current instance
                     "                   WITH \n"
              + "                     snaps as \n"
              + // Get end_snap of this instance and current DB id
                     "                     (SELECT /*+ NO_MERGE */ max(s.snap_id) as end_snap, \n"
              + "                            max(v.dbid) as dbid \n"
              + "                        FROM   DBA_HIST_SNAPSHOT s, V$DATABASE v \n"
              + "                       WHERE  s.dbid  = v.dbid \n"
              + "                     ) \n"
              + "                   SELECT t.task_id \n"
              + "                     FROM   dba_advisor_tasks t, snaps s \n"
              + "                    WHERE  t.task_name =                            ('ADDM:' || s.dbid || '_' || SYS_CONTEXT('USERENV','INSTANCE') || '_' || s.end_snap) \n"
              + "                   ) \n"
              +
              // No info or warnings, only actual issues
                     "  AND  f.type not in ('INFORMATION', 'WARNING') \n"
              + "  AND  f.parent = 0 \n" + "  group by f.task_id\n");
    }
    return sb.toString();
  }

  /**
   * Summary SQL for database version 11g or greater.
   * 
   * @return String Sql query
   */
  protected String getAllInfoSql11UP()
  {
    StringBuilder sb = new StringBuilder();

    // The uptime, version and total_sga rows match those of getAllInfoSql101.
    sb.append("select 'uptime' stat_type, " + "round((sysdate - startup_time)*24) v1, " + "null v2, "
        + "(select NVL("
        + "(select version from (select version || '.' ||  id version from dba_registry_history             "
        + " where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), "
        + "(select version from gv$instance where rownum = 1)) version from dual) v3, "
        + "null v4 from gv$instance WHERE ROWNUM = 1 " + "union all "
        + " select 'total_sga', sum(value)/1024/1024 v1, "
        + "null v2, " + "null v3, " + "null v4 " + "from gv$sga "
        + "union all \n");
    sb
        .append("select 'sysmetric', sum(case when metric_name = 'Average Active Sessions' then value else 0  end) v1, "
            + "sum(case when metric_name = 'Session Count' then value else 0 end) v2, "
            + "null v3, " + "null v4 "
            + "from gv$sysmetric where group_id = 2 "
            + "and metric_name in ('Average Active Sessions', 'Session Count') ");
    if ("OPEN".equals(m_dbState))
    {
      sb.append("union all \n");
      // The task is chosen by snapshot range, not by name. It is the highest task_id among
      // automatic, database-wide ADDM tasks that cover exactly the last snapshot interval; for a
      // latest snapshot of 512, that is the task from 511 to 512. Findings marked filtered = 'Y'
      // are excluded. With no matching task, MAX gives null, no finding joins to it, and no
      // addm_findings row is returned.
      sb
          .append("select 'addm_findings', count(*) v1, f.task_id v2, null v3, null v4 "
              + "  from dba_advisor_findings f, "
              + "       (select max(t.task_id) as task_id "
              + "          from dba_addm_tasks t, "
              + "             ( select /*+ no_merge */ max(s.snap_id) end_snap, "
              + "                      max(d.dbid)    dbid "
              + "                 from dba_hist_snapshot s, "
              + "                      v$database d "
              + "                where s.dbid = d.dbid ) snaps "
              + "         where t.dbid = snaps.dbid "
              + "           and t.begin_snap_id = snaps.end_snap - 1 "
              + "           and t.end_snap_id = snaps.end_snap "
              + "           and t.how_created = 'AUTO' "
              + "           and t.requested_analysis = 'DATABASE') tasks "
              +
              // No info or warnings, only actual issues
                     " where f.task_id = tasks.task_id " + "   and f.type not in ('INFORMATION','WARNING') "
              + "   and f.parent = 0 " + "   and (f.filtered is null or f.filtered <> 'Y') "
              + "  group by f.task_id\n");
    }
    return sb.toString();
  }

  /**
   * Summary SQL for database version 11.2 or greater.
   * 
   * @return String Sql query
   */
  protected String getAllInfoSql112UP()
  {
    StringBuilder sb = new StringBuilder();

    // Differs from getAllInfoSql11UP only in the version lookup, which skips registry entries with
    // a blank BUNDLE_SERIES before falling back to the instance version.
    sb.append("select 'uptime' stat_type, " + "round((sysdate - startup_time)*24) v1, " + "null v2, "
        + "(select NVL("
        + "(select version from (select version || '.' ||  id version from dba_registry_history             "
        + " where  NAMESPACE = 'SERVER' and TRIM(BUNDLE_SERIES) IS NOT NULL order by ACTION_TIME desc) where rownum = 1), "
        + "(select version from gv$instance where rownum = 1)) version from dual) v3, "
        + "null v4 from gv$instance WHERE ROWNUM = 1 "
        + "union all " + " select 'total_sga', sum(value)/1024/1024 v1, " + "null v2, "
        + "null v3, " + "null v4 " + "from gv$sga "
        + "union all \n");
    sb
        .append("select 'sysmetric', sum(case when metric_name = 'Average Active Sessions' then value else 0  end) v1, "
            + "sum(case when metric_name = 'Session Count' then value else 0 end) v2, "
            + "null v3, " + "null v4 "
            + "from gv$sysmetric where group_id = 2 "
            + "and metric_name in ('Average Active Sessions', 'Session Count') ");
    // The ADDM branch is the same snapshot-range query used in getAllInfoSql11UP.
    if ("OPEN".equals(m_dbState))
    {
      sb.append("union all \n");
      sb
          .append("select 'addm_findings', count(*) v1, f.task_id v2, null v3, null v4 "
              + "  from dba_advisor_findings f, "
              + "       (select max(t.task_id) as task_id "
              + "          from dba_addm_tasks t, "
              + "             ( select /*+ no_merge */ max(s.snap_id) end_snap, "
              + "                      max(d.dbid)    dbid "
              + "                 from dba_hist_snapshot s, "
              + "                      v$database d "
              + "                where s.dbid = d.dbid ) snaps "
              + "         where t.dbid = snaps.dbid "
              + "           and t.begin_snap_id = snaps.end_snap - 1 "
              + "           and t.end_snap_id = snaps.end_snap "
              + "           and t.how_created = 'AUTO' "
              + "           and t.requested_analysis = 'DATABASE') tasks "
              +
              // No info or warnings, only actual issues
                     " where f.task_id = tasks.task_id " + "   and f.type not in ('INFORMATION','WARNING') "
              + "   and f.parent = 0 " + "   and (f.filtered is null or f.filtered <> 'Y') "
              + "  group by f.task_id\n");
    }
    return sb.toString();
  }

  /**
   * Summary SQL for database version 12.1.0.2.x and above.
   * 
   * @return String Sql query
   */
  protected String getAllInfoSql12102UP()
  {
    StringBuilder sb = new StringBuilder();
    // The version is read from dba_registry_sqlpatch as version.bundle_id, taking only APPLY rows
    // with a bundle series. A row matches when its version without dots equals the instance
    // version without dots, divided by 10 and truncated. An instance at 12.1.0.2.0 gives 121020,
    // then 12102, which matches a registry version of 12.1.0.2. With no match, the instance
    // version is used.
    sb.append("select 'uptime' stat_type, "
        + "round((sysdate - startup_time)*24) v1, "
        + "null v2, "
        + "(select NVL("
        + "(select version from (select version || '.' ||  bundle_id version from dba_registry_sqlpatch   where to_number(replace(version,'.')) = trunc(to_number(replace((select version from v$instance),'.'))/10) AND        "
        + "TRIM(BUNDLE_SERIES) IS NOT NULL AND TRIM(ACTION) = 'APPLY' order by ACTION_TIME desc) where rownum = 1), "
        + "(select version from gv$instance where rownum = 1)) version from dual) v3, "
        + "null v4 from gv$instance WHERE ROWNUM = 1 " + "union all "
        + " select 'total_sga', sum(value)/1024/1024 v1, " + "null v2, " + "null v3, "
        + "null v4 " + "from gv$sga " + "union all \n");
    sb
        .append("select 'sysmetric', sum(case when metric_name = 'Average Active Sessions' then value else 0  end) v1, "
            + "sum(case when metric_name = 'Session Count' then value else 0 end) v2, "
            + "null v3, " + "null v4 "
            + "from gv$sysmetric where group_id = 2 "
            + "and metric_name in ('Average Active Sessions', 'Session Count') ");
    // Apart from the version source, the rows are the same as in getAllInfoSql112UP.
    if ("OPEN".equals(m_dbState))
    {
      sb.append("union all \n");
      sb
          .append("select 'addm_findings', count(*) v1, f.task_id v2, null v3, null v4 "
              + "  from dba_advisor_findings f, "
              + "       (select max(t.task_id) as task_id "
              + "          from dba_addm_tasks t, "
              + "             ( select /*+ no_merge */ max(s.snap_id) end_snap, "
              + "                      max(d.dbid)    dbid "
              + "                 from dba_hist_snapshot s, "
              + "                      v$database d "
              + "                where s.dbid = d.dbid ) snaps "
              + "         where t.dbid = snaps.dbid "
              + "           and t.begin_snap_id = snaps.end_snap - 1 "
              + "           and t.end_snap_id = snaps.end_snap "
              + "           and t.how_created = 'AUTO' "
              + "           and t.requested_analysis = 'DATABASE') tasks "
              +
              // No info or warnings, only actual issues
                     " where f.task_id = tasks.task_id " + "   and f.type not in ('INFORMATION','WARNING') "
              + "   and f.parent = 0 " + "   and (f.filtered is null or f.filtered <> 'Y') "
              + "  group by f.task_id\n");
    }
    return sb.toString();
  }

  /**
   * Summary SQL for a CDB.
   * 
   * @return String Sql query
   */
  protected String getAllCDBSql()
  {
    StringBuilder sb = new StringBuilder();

    // Uses the unfiltered dba_registry_history version lookup of getAllInfoSql101, together with
    // the sysmetric and ADDM rows of getAllInfoSql11UP.
    sb.append("select 'uptime' stat_type, " + "round((sysdate - startup_time)*24) v1, " + "null v2, "
        + "(select NVL("
        + "(select version from (select version || '.' ||  id version from dba_registry_history             "
        + " where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), "
        + "(select version from gv$instance where rownum = 1)) version from dual) v3, "
        + "null v4 from gv$instance WHERE ROWNUM = 1 " + "union all "
        + " select 'total_sga', sum(value)/1024/1024 v1, "
        + "null v2, " + "null v3, " + "null v4 " + "from gv$sga "
        + "union all \n");
    sb
        .append("select 'sysmetric', sum(case when metric_name = 'Average Active Sessions' then value else 0  end) v1, "
            + "sum(case when metric_name = 'Session Count' then value else 0 end) v2, "
            + "null v3, " + "null v4 "
            + "from gv$sysmetric where group_id = 2 "
            + "and metric_name in ('Average Active Sessions', 'Session Count') ");
    // As in the other builders, the findings row needs the state to be exactly "OPEN".
    if ("OPEN".equals(m_dbState))
    {
      sb.append("union all \n");
      sb
          .append("select 'addm_findings', count(*) v1, f.task_id v2, null v3, null v4 "
              + "  from dba_advisor_findings f, "
              + "       (select max(t.task_id) as task_id "
              + "          from dba_addm_tasks t, "
              + "             ( select /*+ no_merge */ max(s.snap_id) end_snap, "
              + "                      max(d.dbid)    dbid "
              + "                 from dba_hist_snapshot s, "
              + "                      v$database d "
              + "                where s.dbid = d.dbid ) snaps "
              + "         where t.dbid = snaps.dbid "
              + "           and t.begin_snap_id = snaps.end_snap - 1 "
              + "           and t.end_snap_id = snaps.end_snap "
              + "           and t.how_created = 'AUTO' "
              + "           and t.requested_analysis = 'DATABASE') tasks "
              +
              // No info or warnings, only actual issues
                     " where f.task_id = tasks.task_id " + "   and f.type not in ('INFORMATION','WARNING') "
              + "   and f.parent = 0 " + "   and (f.filtered is null or f.filtered <> 'Y') "
              + "  group by f.task_id\n");
    }
    return sb.toString();
  }
}
