/*
 * Collects the data for a RAC PDB home page tile into a seven-slot list and returns it as a
 * MetricResult. getHomeSummaryData fills slots 0 and 1 through the inherited
 * initUptimeAndVersionSql and pads slots 2 to 6 with nulls. getAllInfoForTile then overwrites
 * slots 2, 3, 5 and 6 from a single UNION query whose text is chosen first by whether the target
 * is a CDB and then by the highest version threshold the connection meets. That query runs on the
 * collector thread's JDBC connection when direct database access is available, and through
 * executeQueryOMSAgent otherwise. The finished list is also stored as a one-entry metric history.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.perf.metric.rt.PDBHomepageSummary;

/**
 * RAC collection for PDB tile for remote database
 *
 */
public class RacPDBHomepageTileMetric extends RacDbHomeSummaryForTileMetric
{
  private static final Logger m_log = Logger.getLogger(RacPDBHomepageTileMetric.class);

  public MetricResult getHomeSummaryData() throws Exception
  {
    // The guard keeps the thread-name string from being built unless finer logging is on.
    if(m_log.isFinerEnabled())
    {
      m_log.entering(PDBHomepageSummary.class.getName(), "getData", new Object[] {"in Thread: " + getCollectorThread().getName()});    //$NON-NLS-1$//$NON-NLS-2$
    }
    
    // The result object is created before the try so the method still returns it, possibly with no
    // data object, when collection throws.
    MetricResult metricResult = new MetricResult();
    
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Connection connection = null;

    try
    {
      /*
          The results array consists of the following:
      
            0: version
            1: uptime
            2: avgActiveSessions Double
            3: currSessions      Integer
            4: unused
            5: jobsRunning       Integer
            6: jobsFailed        Integer

            The null placeholders are filled in by getAllInfoForTile
       */
      ArrayList result = new ArrayList(7);
      // Only with direct database access is a JDBC connection taken from the collector thread;
      // otherwise connection stays null and queries go through the agent path.
      if ( isDBTargetAccessAvailable() )
      {
        connection = (Connection)getCollectorThread().getConnection();
      }
      // With direct access but no connection, result stays an empty list and the caller receives
      // it as is. Without direct access, the else branch runs with a null connection, and the
      // helpers must use the agent route.
      if(connection == null && isDBTargetAccessAvailable())
      {
        // we could have returned earlier anywhere from here downwards
        // but it returns an array with empty values. So let it be and 
        // calling method will take care of it
      }
      else
      {
        //Uptime and version
        initUptimeAndVersionSql(connection,result);

        //average active sessions
        result.add(2, null);
        // add(2, null) needs the list to already hold at least two entries at this point, or it
        // throws IndexOutOfBoundsException, which the catch below logs. After these five adds the
        // list has size 7, which getAllInfoForTile relies on when it calls set(5) and set(6).
        result.add(3, null);  // currSessions
        //unused slot
        result.add(4, null);
        
        //jobs running
        result.add(null);
        //jobs failed
        result.add(null);

        // This must run after the padding above, because it fills slots by index with set, which
        // cannot grow the list.
        getAllInfoForTile(connection,result);
      }
      // Set our final result object
      metricResult.setDataObject(result);
    }
    catch(Exception e)
    { 
      m_log.severe("ERROR in RacPDBHomepageSummary.getHomeSummaryData():", e); //$NON-NLS-1$
    }
    finally {
      // Closing in finally releases the connection whether or not collection threw.
      JDBCUtil.close(connection, stmt, rs);
    }

    /* The "history vector" required by the MetricEngine holds only
       the current metricResult, not past data.
    */
    Vector history = new Vector(1);
    // The history holds only this run's result, so each call replaces what the metric engine last
    // saw.
    history.add(metricResult);
    setMetricHistory(history);
    m_log.info("rac pdb getHomeSummaryData hist:"+history);

    return metricResult;
  }

  /**
   * Getting the results for all SessionsInfo in one SQL Query and saving the respective result in the results array.
   * @param connection connection for the query
   * @param result array storing the respective result consisting of:
   *               0: version
   *               1: uptime
   *               2: avgActiveSessions Double
   *               3: currSessions      Integer
   *               4: unused
   *               5: jobsRunning       Integer
   *               6: jobsFailed        Integer
   */
  private void getAllInfoForTile(Connection connection, ArrayList result)
  {
    // m_metricLogID is an inherited field used to tag every log line of this run.
    if(m_log.isFineEnabled())
      m_log.entering(getClass().getName(), "getAllInfoForTile", new Object[]{m_metricLogID});
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      String sql = null;
      // Check version of targets to be used in SQL
      EMConnection emConn = null;
      // Without direct access emConn stays null, and that null is what the version checks below
      // receive.
      if ( isDBTargetAccessAvailable() )
        emConn = (EMConnection) connection;
      boolean isVersion12 =isVersionEqualOrHigher(emConn,"12");
      boolean isVersion11 =isVersionEqualOrHigher(emConn,"11");
      boolean isVersion102=isVersionEqualOrHigher(emConn,"10.2");
      boolean isVersion101=isVersionEqualOrHigher(emConn,"10.1");
      // The CDB test is made before the version chain and wins over it, so a CDB target always
      // gets getAllCDBSqlForTile whatever its version.
      boolean isCDB = getCollectorThread().getTarget().isTargetCDB();

      if(isCDB)
      {
        sql = getAllCDBSqlForTile();
      }
      else
      {
        // The checks run from highest to lowest threshold, so the first match picks the SQL. For
        // example, a 11.2 target fails "12", passes "11" and gets getAllInfoSql11UPForTile; a 9.x
        // target fails all four and gets getAllInfoSqlPre10ForTile.
        if (isVersion12)
        {
          sql = getAllInfoSql12UPForTile();
        }
        else if(isVersion11)
        {
          sql = getAllInfoSql11UPForTile();
        }
        else if(isVersion102)
        {
          sql = getAllInfoSql102ForTile();
        }
        else if(isVersion101)
        {
          sql = getAllInfoSql101ForTile();
        }
        else
        {
          sql = getAllInfoSqlPre10ForTile();
        }
      }

      if(m_log.isFineEnabled())
      {
        m_log.fine(m_metricLogID+": CDB: "+isCDB );
        m_log.fine(m_metricLogID+": Version 10.1: "+isVersion101 );
        m_log.fine(m_metricLogID+": Version 10.2: "+isVersion102 );
        m_log.fine(m_metricLogID+": Version 11 or above: "+isVersion11 );
        m_log.fine(m_metricLogID+": Begin getAllInfoForTile(Summary) query: "+ sql);
      }
      if (isDBTargetAccessAvailable() )
      {
        stmt = connection.prepareStatement(sql);
        // Each query variant returns at most three rows (jobs_running, jobs_failed, sysmetric), so
        // a fetch size of 7 brings them all in one round trip.
        stmt.setFetchSize(7);
        rs = stmt.executeQuery();
      }
      else
      {
        // Without direct access the same SQL text is sent through the agent, which is why every
        // variant must stand alone with no bind variables.
        rs = executeQueryOMSAgent(sql);
      }

      if(m_log.isFineEnabled())
      {
        m_log.fine(m_metricLogID+": End getAllInfoForTile(Summary) query");
      }

      // Rows may arrive in any order, so each one is routed by its stat_type label rather than by
      // position. A label missing from the results leaves its slot null.
      for (; rs.next(); ) {
        // firstly check what type of stat it is based on the stat_type
        String statType = rs.getString("stat_type"); //$NON-NLS-1$

        if ("jobs_running".equals(statType))      //$NON-NLS-1$
        {
          // v1 holds the count(*) for this row, and slot 5 is the running-jobs slot documented
          // above.
          result.set(5,  new Integer(rs.getInt("v1")));
        }
        else if ("jobs_failed".equals(statType))  //$NON-NLS-1$
        {
          result.set(6,  new Integer(rs.getInt("v1")));
        }
        else if ("sysmetric".equals(statType))    //$NON-NLS-1$
        {
          // If v$sysmetric returns no group 2 rows, the sums are SQL NULL, and getDouble and
          // getInt then return 0, so slots 2 and 3 become 0.0 and 0 rather than staying null.
          Double aas = new Double(rs.getDouble("v1"));
          result.set(2,  aas);
          Integer sessions = new Integer(rs.getInt("v2"));
          result.set(3,  sessions);
        } else {
          // data not as expected so ignore erroneous row
          if(m_log.isFineEnabled()) {
            m_log.fine(m_metricLogID+": Got unexpect stat type "+statType);
          }
        }
      }

      if(m_log.isFineEnabled())
      {
        for(Object s : result)
          m_log.fine(m_metricLogID+": Completed processing getAllInfoForTile(Summary) query item -- " + s);
        m_log.fine(m_metricLogID+": Completed processing getAllInfoForTile(Summary) query results");
      }
    }
    catch ( SQLException sqle) {
      // A failure part way through leaves any slots already set in place and the rest null; the
      // exception is only logged, so the caller still publishes the partial list.
      m_log.warning(m_metricLogID+": "+sqle.getMessage(), sqle);
    }
    catch (Exception e) {
      m_log.severe(m_metricLogID+": "+e.getMessage(), e);
    }
    finally {
      // The connection itself is not closed here; getHomeSummaryData owns it and closes it.
      JDBCUtil.close(stmt, rs);
    }

    if(m_log.isFineEnabled())
      m_log.exiting(getClass().getName(), "getAllInfoForTile", m_metricLogID);
  }

  /**
   * Failed jobs count only runs where the time from start plus the run duration to
   * now is under 24*60 minutes, which is the last day. This variant has no sysmetric row, so slots
   * 2 and 3 stay null.
   */
  protected String getAllInfoSqlPre10ForTile()
  {
    // The jobs_failed filter turns RUN_DURATION into seconds before adding it to the start date. A
    // 2-hour duration times 86400 becomes an interval of 7200 days, extract(day) gives 7200, and
    // dividing by 86400 gives 0.0833 of a day. A run that started 20 hours ago and lasted 2 hours
    // ended 18 hours ago, which is 1080 minutes and under 1440, so it is counted. The running-jobs
    // count keeps only RUNNING or CHAIN_STALLED states.
    return  " select 'jobs_running' stat_type,count(*) v1, null v2, null v3,  null v4 from ("
            + "   SELECT j.job_name, j.owner,"
            + "     j.state"
            + "    FROM dba_scheduler_jobs j,"
            + "    dba_scheduler_running_jobs r"
            + "    WHERE ((j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')"
            + "   OR (j.state = 'SCHEDULED'))"
            + "   AND j.job_name = r.job_name(+)"
            + "   AND j.owner = r.owner(+)"
            + "    AND (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED'))"
            + "    UNION"
            + "    select 'jobs_failed',count(*) v1, null v2, null v3,  null v4 from ("
            + "    SELECT sj.job_name, sj.owner, sj.status"
            + "    FROM  dba_SCHEDULER_JOB_RUN_DETAILS sj WHERE"
            + "   (sj.STATUS = 'FAILED' AND ((SYS_EXTRACT_UTC(systimestamp)+0) -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) + extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60)) ";
    }

    /**
     * Adds a sysmetric row to the pre-10 job query. Summing CASE expressions over the two group 2
     * metric rows turns them into one row, with v1 holding Average Active Sessions and v2 holding
     * Session Count. For example, metric values 3.5 and 42 give v1 = 3.5 and v2 = 42, which
     * getAllInfoForTile stores in slots 2 and 3.
     */
    protected  String getAllInfoSql101ForTile()
    {
      StringBuilder builder = new StringBuilder();

      builder.append(" select 'jobs_running' stat_type,count(*) v1, null v2, null v3,  null v4 from (") ;
      builder.append("   SELECT j.job_name, j.owner,     j.state    FROM dba_scheduler_jobs j,    dba_scheduler_running_jobs r");
      builder.append("    WHERE ((j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')");
      builder.append("   OR (j.state = 'SCHEDULED'))");
      builder.append("   AND j.job_name = r.job_name(+)   AND j.owner = r.owner(+)");
      builder.append("    AND (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED'))");
      builder.append("    UNION");
      builder.append("    select 'jobs_failed',count(*) v1, null v2, null v3,  null v4 from (    SELECT sj.job_name, sj.owner, sj.status    FROM  dba_SCHEDULER_JOB_RUN_DETAILS sj WHERE");
      builder.append("   (sj.STATUS = 'FAILED' AND ((SYS_EXTRACT_UTC(systimestamp)+0) -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) + extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60)) ");

      builder.append("union all \n");
      builder.append("select 'sysmetric', \n");
      builder.append("       sum(case when metric_name = 'Average Active Sessions' then value \n");
      builder.append("         else 0 \n");
      builder.append("         end) v1, \n");
      builder.append("       sum(case when metric_name = 'Session Count' then value \n");
      builder.append("                else 0 \n");
      builder.append("            end) v2, null v3, null v4 \n");
      builder.append("  from v$sysmetric \n");
      builder.append(" where group_id = 2 \n");
      builder.append("  and metric_name in ('Average Active Sessions', \n");
      builder.append("                      'Session Count') \n");

      return builder.toString();
    }

    /**
     * Unlike the 10.1 text, this one keeps only scheduler rows whose job_subname is null on both
     * the jobs view and the running-jobs view, and it joins the two job counts with UNION ALL. The
     * failed-jobs subquery selects scheduled_date and duration_mins, but only its row count
     * reaches the result.
     */
    protected String getAllInfoSql102ForTile()
    {
      StringBuilder builder = new StringBuilder();

      builder.append("select 'jobs_running' stat_type ");
      builder.append(",count(*) v1, null v2, null v3,  ");
      builder.append("null v4 from ( ");
      builder.append("SELECT j.job_name, j.owner, j.state ");
      builder.append("FROM dba_scheduler_jobs j, dba_scheduler_running_jobs r ");
      builder.append(" WHERE j.job_subname IS NULL ");
      builder.append(" AND r.job_subname IS NULL ");
      builder.append("AND j.job_name = r.job_name(+) ");
      builder.append("AND j.owner = r.owner(+) ");
      builder.append("AND (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')) ");

      builder.append("UNION ALL ");

      builder.append("select 'jobs_failed',count(*) v1, null v2, null v3, ");
      builder.append(" null v4 from ( ");
      builder.append("SELECT sj.job_name, sj.owner,");
      builder.append("NULL scheduled_date, extract(day from 24*60*sj.RUN_DURATION) duration_mins, ");
      builder.append("sj.status ");
      builder.append("FROM  dba_SCHEDULER_JOB_RUN_DETAILS sj WHERE ");
      builder.append("(sj.STATUS = 'FAILED' ");
      builder.append("AND ((SYS_EXTRACT_UTC(systimestamp)+0) -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) + extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60))");

      builder.append("union all \n");
      builder.append("select 'sysmetric', \n");
      builder.append("       sum(case when metric_name = 'Average Active Sessions' then value \n");
      builder.append("         else 0 \n");
      builder.append("         end) v1, \n");
      builder.append("       sum(case when metric_name = 'Session Count' then value \n");
      builder.append("                else 0 \n");
      builder.append("            end) v2, null v3, null v4 \n");
      builder.append("  from v$sysmetric \n");
      builder.append(" where group_id = 2 \n");
      builder.append("  and metric_name in ('Average Active Sessions', \n");
      builder.append("                      'Session Count') \n");
      return builder.toString();
    }

    /**
     * Builds the same text as getAllInfoSql102ForTile. Because it is a separate protected method,
     * overriding one of the two does not change the other.
     */
    protected String getAllInfoSql11UPForTile()
    {
      StringBuilder builder = new StringBuilder();

      builder.append("select 'jobs_running' stat_type ");
      builder.append(",count(*) v1, null v2, null v3,  ");
      builder.append("null v4 from ( ");
      builder.append("SELECT j.job_name, j.owner, j.state ");
      builder.append("FROM dba_scheduler_jobs j, dba_scheduler_running_jobs r ");
      builder.append(" WHERE j.job_subname IS NULL ");
      builder.append(" AND r.job_subname IS NULL ");
      builder.append("AND j.job_name = r.job_name(+) ");
      builder.append("AND j.owner = r.owner(+) ");
      builder.append("AND (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')) ");

      builder.append("UNION ALL ");

      builder.append("select 'jobs_failed',count(*) v1, null v2, null v3, ");
      builder.append(" null v4 from ( ");
      builder.append("SELECT sj.job_name, sj.owner,");
      builder.append("NULL scheduled_date, extract(day from 24*60*sj.RUN_DURATION) duration_mins, ");
      builder.append("sj.status ");
      builder.append("FROM  dba_SCHEDULER_JOB_RUN_DETAILS sj WHERE ");
      builder.append("(sj.STATUS = 'FAILED' ");
      builder.append("AND ((SYS_EXTRACT_UTC(systimestamp)+0) -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) + extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60))");

      builder.append("union all \n");
      builder.append("select 'sysmetric', \n");
      builder.append("       sum(case when metric_name = 'Average Active Sessions' then value \n");
      builder.append("         else 0 \n");
      builder.append("         end) v1, \n");
      builder.append("       sum(case when metric_name = 'Session Count' then value \n");
      builder.append("                else 0 \n");
      builder.append("            end) v2, null v3, null v4 \n");
      builder.append("  from v$sysmetric \n");
      builder.append(" where group_id = 2 \n");
      builder.append("  and metric_name in ('Average Active Sessions', \n");
      builder.append("                      'Session Count') \n");

      return builder.toString();
    }

    /**
     * Combines the job_subname filter with the 10.1 style of joining the two job counts with
     * UNION, then appends the sysmetric row with UNION ALL.
     */
    protected String getAllInfoSql12UPForTile()
    {
      StringBuilder builder = new StringBuilder();
      builder.append("select 'jobs_running' stat_type,count(*) v1, null v2, null v3,  null v4 from (") ;
      builder.append("   SELECT j.job_name, j.owner,              j.state    FROM dba_scheduler_jobs j,");
      builder.append("   dba_scheduler_running_jobs r   WHERE ((j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')");
      builder.append("  OR (j.state = 'SCHEDULED'))  AND j.job_subname IS NULL   AND r.job_subname IS NULL     AND j.job_name = r.job_name(+)    AND j.owner = r.owner(+)");
      builder.append("   AND (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED'))");
      builder.append("   UNION   select 'jobs_failed',count(*) v1, null v2, null v3,  null v4 from (");
      builder.append("   SELECT sj.job_name, sj.owner, sj.status   FROM  dba_SCHEDULER_JOB_RUN_DETAILS sj WHERE");
      builder.append("   (sj.STATUS = 'FAILED' AND ((SYS_EXTRACT_UTC(systimestamp)+0) -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) + extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60))");
      builder.append("union all \n");
      builder.append("select 'sysmetric', \n");
      builder.append("       sum(case when metric_name = 'Average Active Sessions' then value \n");
      builder.append("         else 0 \n");
      builder.append("         end) v1, \n");
      builder.append("       sum(case when metric_name = 'Session Count' then value \n");
      builder.append("                else 0 \n");
      builder.append("            end) v2, null v3, null v4 \n");
      builder.append("  from v$sysmetric \n");
      builder.append(" where group_id = 2 \n");
      builder.append("  and metric_name in ('Average Active Sessions', \n");
      builder.append("                      'Session Count') \n");

      return builder.toString();
    }


    /**
     * Reads the container-wide cdb_ views without the running-jobs join. The failed count has no
     * 24-hour window: a job counts when its latest run, found as the maximum ACTUAL_START_DATE per
     * CON_ID, JOB_NAME and OWNER, has status FAILED. For example, a job that failed at one start
     * and then succeeded at a later start is not counted.
     */
    protected String getAllCDBSqlForTile()
    {
      StringBuilder builder = new StringBuilder();

      builder.append("select 'jobs_running' stat_type,count(*) v1, null v2, null v3,  null v4 from ( \n") ;
      builder.append("SELECT j.job_name, j.owner, j.state \n") ;
      builder.append("FROM cdb_scheduler_jobs j \n") ;
      builder.append("     WHERE j.job_subname IS NULL      AND  (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')) \n");
      builder.append("     UNION ALL \n") ;
      builder.append("        select 'jobs_failed',count(*) v1, null v2, null v3,  null v4 from ( \n") ;
      builder.append("     SELECT \n");
      builder.append("         all_runs.JOB_NAME, \n");
      builder.append("         all_runs.OWNER, \n");
      builder.append("         all_runs.STATUS \n");
      builder.append("  FROM CDB_SCHEDULER_JOB_RUN_DETAILS all_runs, \n");
      builder.append("   (SELECT CON_ID, \n");
      builder.append("           JOB_NAME, \n");
      builder.append("           OWNER, \n");
      builder.append("       MAX(ACTUAL_START_DATE) AS START_DATE \n");
      builder.append("        FROM CDB_SCHEDULER_JOB_RUN_DETAILS \n");
      builder.append("         GROUP BY CON_ID, JOB_NAME, OWNER) latest_runs \n");
      builder.append("  WHERE  latest_runs.CON_ID =all_runs.CON_ID \n");
      builder.append("    AND latest_runs.OWNER=all_runs.OWNER \n");
      builder.append("    AND latest_runs.JOB_NAME=all_runs.JOB_NAME \n");
      builder.append("    AND all_runs.ACTUAL_START_DATE= latest_runs.START_DATE \n");
      builder.append("    AND all_runs.STATUS = 'FAILED')");

      builder.append("union all \n");
      builder.append("select 'sysmetric', \n");
      builder.append("       sum(case when metric_name = 'Average Active Sessions' then value \n");
      builder.append("         else 0 \n");
      builder.append("         end) v1, \n");
      builder.append("       sum(case when metric_name = 'Session Count' then value \n");
      builder.append("                else 0 \n");
      builder.append("            end) v2, null v3, null v4 \n");
      builder.append("  from v$sysmetric \n");
      builder.append(" where group_id = 2 \n");
      builder.append("  and metric_name in ('Average Active Sessions', \n");
      builder.append("                      'Session Count') \n");

      return builder.toString();
    }


  /**
   * @return The SQL string to retrieve the uptime and release version.
   */
    public String uptimeAndVersionSql()
    {
      // Subtracting two DATE values gives days, so multiplying by 24 and rounding gives whole
      // hours; a PDB opened 2.5 days ago yields 60. The version is the latest SERVER entry in
      // dba_registry_history, formed as version.id, and falls back to v$instance.version when
      // there is no such entry.
      return "select round((cast(systimestamp at time zone dbtimezone as date) - cast(open_time at time zone dbtimezone as date))*24)  uptime_hours, "+
             "(select NVL((select version from (select version || '.' ||  id version from dba_registry_history              where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), (select version from v$instance)) version from dual)" +
              " version from v$pdbs,v$instance";

    }

  /**
   * Takes the version straight from v$instance instead of the registry history; the uptime
   * expression is the same as in uptimeAndVersionSql.
   */
  public String uptimeAndVersionSql12102UP()
  {
    return "select round((cast(systimestamp at time zone dbtimezone as date) - cast(open_time at time zone dbtimezone as date))*24)  uptime_hours, "+
              "version version from v$pdbs,v$instance";

  }


  /**
   * Same as uptimeAndVersionSql12102UP except that the version comes from v$instance.version_full.
   */
  public String uptimeAndVersionSql18UP()
  {
    return "select round((cast(systimestamp at time zone dbtimezone as date) - cast(open_time  at time zone dbtimezone as date))*24)  uptime_hours, "+
             "version_full version from v$pdbs,v$instance";

  }

}
