/*
 * Gathers the figures for a pluggable database home page tile: average active sessions, session
 * count, and counts of running and failed scheduler jobs, after an inherited
 * initUptimeAndVersionSql step. getHomeSummaryData builds a seven-slot list, calls
 * initUptimeAndVersionSql, pads the list, and then calls getAllInfoForTile. getAllInfoForTile
 * picks one SQL text by container type and version, runs it over a JDBC connection or through
 * executeQueryOMSAgent, and writes each returned row into a fixed slot. Every SQL text returns
 * rows tagged by a stat_type column, with the values in v1 and v2. The finished list becomes the
 * only entry of the metric history.
 */
package oracle.sysman.emo.perf.metric.rt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Collects summary information for the PDB home page tile.
 */

public class PDBHomepageTileMetric extends DbHomeSummaryForTileMetric
{

    private static final Logger m_log                      = Logger.getLogger(PDBHomepageTileMetric.class);

    public static final String DB_HOME_PROP  = "Name";
    public static final String NAME = "NAME";
    public static final String DURATION = "DURATION";
    public static final String URL = "URL";
    public static final String PDB_NAME = "PDB_NAME";
    public static final String STATE = "STATE";


    /**
     * get the scheduler job url
     * @param jobName
     * @param jobOwner
     * @return a consolized url for the scheduler job
     */
    private String getSchedulerJobUrl(String jobName, String jobOwner) {
        // URLUtil.getURL joins this prefix with three map entries: event=view, sname set to the
        // job owner and oname set to the job name. The map is sized for exactly those three
        // entries.
        String urlPrefix = "/console/database/instance/schr/job";
        HashMap<String, String> prop = new HashMap<String, String>(3);
        prop.put("event", "view");
        prop.put("sname", jobOwner);
        prop.put("oname", jobName);
        return URLUtil.getURL(urlPrefix, prop);
    }

    /**
     * The flag is true only when the connection reports version 12 or later.
     */
    private boolean isVersion12OrHigher(EMConnection connection) {
        boolean isVersion12OrHigher = false;
        if (connection.isVersionEqualOrHigher("12")) {
            isVersion12OrHigher = true;
        }
        return isVersion12OrHigher;
    }

    @Override
    public MetricResult getHomeSummaryData() throws Exception
    {
        if(m_log.isFinerEnabled())
        {
            m_log.entering(PDBHomepageSummary.class.getName(), "getData", new Object[]{"in Thread: "+getCollectorThread().getName()});
        }

        // The result is created before the try, so it is still returned and stored in the history
        // when a step throws. In that case it carries no data object, because setDataObject is the
        // last step in the try.
        MetricResult result = new MetricResult();
        Vector hist = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Connection conn = null;
        try
        {
            // Slot layout used by getAllInfoForTile: index 2 is average active sessions, 3 is
            // session count, 5 is running jobs and 6 is failed jobs. Index 4 is only padded with
            // null. The first two entries are whatever initUptimeAndVersionSql adds, or two nulls
            // when no connection is returned.
            ArrayList obj = new ArrayList(7);
            if(isDBTargetAccessAvailable()){
                conn = (Connection)getCollectorThread().getConnection();
                if(conn != null) {
                    initUptimeAndVersionSql(conn, obj);
                } else {
                    // Two null placeholders keep the later inserts at index 2, 3 and 4 valid.
                    // ArrayList.add(index, e) throws IndexOutOfBoundsException when the index
                    // exceeds the current size.
                    obj.add(null);
                    obj.add(null);
                }
            }else{
                // conn is never fetched on this branch, so initUptimeAndVersionSql always receives
                // null here.
                initUptimeAndVersionSql(conn, obj);
            }

            // Starting from two entries, these three inserts give size 5 and the two appends give
            // size 7. That covers indices 0 to 6, which getAllInfoForTile needs because List.set
            // fails for any index not below the size.
            obj.add(2, null);
            obj.add(3, null);
            obj.add(4, null);
            obj.add(null);
            obj.add(null);
            // The access test is repeated here. With access but a null connection, the job and
            // metric slots stay null.
            if(isDBTargetAccessAvailable()){
                if(conn != null) {
                    getAllInfoForTile(conn, obj);
                }
            }else{
                // conn is null on this branch. getAllInfoForTile then uses the inherited version
                // checks and executeQueryOMSAgent, so the connection is never touched.
                getAllInfoForTile(conn, obj);
            }

            result.setDataObject(obj);
        }
        catch(Exception e)
        {
            // Failures are logged and swallowed, so the caller still gets a result and a history
            // entry.
            m_log.severe("ERROR in DbHomeSummary.getData():", e);
        }
        finally
        {
            // The connection taken from the collector thread is closed here, after both steps.
            // getAllInfoForTile closes only its own statement and result set, so the connection
            // stays open until this point. stmt and rs are never assigned in this method and stay
            // null.
            JDBCUtil.close(conn, stmt, rs);
        }
        // The history is replaced by a one-element vector holding this result, even after a
        // failure.
        hist = new Vector(1);
        hist.add(result);
        setMetricHistory(hist);
        return result;
    }
    
    /**
     * Chooses one SQL text, runs it and writes its rows into obj. jobs_running goes to index 5 and
     * jobs_failed to index 6. A sysmetric row puts v1 as a Double at index 2 and v2 as an Integer
     * at index 3. Errors are logged, not thrown, so slots not yet set keep their earlier values.
     */
    private void getAllInfoForTile(Connection conn, ArrayList obj)
    {
        if (m_log.isFineEnabled())
        {
            m_log.entering(getClass().getName(), "getAllInfoForTile", new Object[]{m_metricLogID});
        }

        PreparedStatement ps = null;
        ResultSet rs = null;
        try
        {
            String query = null;
            boolean isCDB = false;
            boolean isVersion12 = false;
            boolean isVersion11 = false;
            boolean isVersion102 = false;
            boolean isVersion101 = false;

            // With direct access the version is read from the connection, which must then be an
            // EMConnection. Otherwise the inherited isVersionEqualOrHigher is used, because the
            // caller passes a null conn on that path.
            if(isDBTargetAccessAvailable()){
                isVersion12 = ((EMConnection)conn).isVersionEqualOrHigher("12");
                isVersion11 = ((EMConnection)conn).isVersionEqualOrHigher("11");
                isVersion102 = ((EMConnection)conn).isVersionEqualOrHigher("10.2");
                isVersion101 = ((EMConnection)conn).isVersionEqualOrHigher("10.1");
            }else{
                isVersion12 = isVersionEqualOrHigher("12");
                isVersion11 = isVersionEqualOrHigher("11");
                isVersion102 = isVersionEqualOrHigher("10.2");
                isVersion101 = isVersionEqualOrHigher("10.1");
            }            
            
            // The container check comes first, so a CDB target gets getAllCDBSqlForTile whatever
            // its version. After that the highest matching version wins. For example, a non-CDB
            // 11.2 database fails the 12 test, passes the 11 test and gets
            // getAllInfoSql11UPForTile. A database below 10.1 gets the pre-10 text.
            isCDB = getCollectorThread().getTarget().isTargetCDB();

            if (isCDB)
            {
                query = getAllCDBSqlForTile();                
            }
            else if(isVersion12)
            {
                query = getAllInfoSql12UPForTile();                
            }
            else if(isVersion11)
            {
                query = getAllInfoSql11UPForTile();
            }
            else if (isVersion102)
            {
                query = getAllInfoSql102ForTile();
            }
            else
            {
                if(isVersion101)
                {
                    query = getAllInfoSql101ForTile();
                }
                else
                {
                    query = getAllInfoSqlPre10ForTile();
                }
            }

            if (m_log.isFineEnabled())
            {
                m_log.fine(m_metricLogID + ": " + "CDB: "+isCDB);
                m_log.fine(m_metricLogID + ": " + "Version 10.1: "+isVersion101);
                m_log.fine(m_metricLogID + ": " + "Version 10.2: "+isVersion102);
                m_log.fine(m_metricLogID + ": " + "Version 11 or above: "+isVersion11);
                m_log.fine(m_metricLogID + ": " + "Begin getAllInfoForTile(Summary) query: "+query);
            }

            if (isDBTargetAccessAvailable()) {
                ps = conn.prepareStatement(query);
                // A fetch size of 7 covers every row these texts return. Each branch aggregates
                // without GROUP BY, so it yields exactly one row, which makes three rows at most.
                ps.setFetchSize(7);
                rs = ps.executeQuery();
            }else{
                // The ResultSet from the agent path is read the same way below, and ps stays null.
                rs = executeQueryOMSAgent(query);
            }
            if (m_log.isFineEnabled())
            {
                m_log.fine(m_metricLogID + ": " + "End getAllInfoForTile(Summary) query");
            }

            while (rs.next())
            {
                // Rows are matched by their stat_type label, not by position, so the order in
                // which the branches come back does not matter.
                String type = rs.getString("stat_type");
                if ("jobs_running".equals(type))
                {
                    // count(*) is never NULL, so a database with no running jobs sets 0 rather
                    // than null.
                    obj.set(5, new Integer(rs.getInt("v1")));
                }
                else  if ("jobs_failed".equals(type))
                {
                    obj.set(6, new Integer(rs.getInt("v1")));
                }
                else  if ("sysmetric".equals(type))
                {
                    // getDouble and getInt return 0 for SQL NULL. When no metric rows match, the
                    // sums are NULL, so slots 2 and 3 get 0.0 and 0.
                    Double aas = new Double(rs.getDouble("v1"));
                    obj.set(2, aas);
                    Integer count = new Integer(rs.getInt("v2"));

                    obj.set(3, count);
                }

                else
                {
                    // Rows with any other label are only logged. The pre-10 text returns no
                    // sysmetric row, so slots 2 and 3 stay null for those databases.
                    if (m_log.isFineEnabled())
                    {
                        m_log.fine(m_metricLogID + ": " + "Got unexpect stat type "+type);
                    }
                }
            }

            if (m_log.isFineEnabled())
            {
                for (Object o : obj)
                {
                    m_log.fine(m_metricLogID + ": " + "Completed processing getAllInfoForTile(Summary) query item -- " + o);
                }
                m_log.fine(m_metricLogID + ": " + "Completed processing getAllInfoForTile(Summary) query results");
            }
        }
        catch (SQLException sqle)
        {
            // SQL errors are logged as warnings and all other errors as severe. In both cases,
            // slots set before the failure keep their values.
            m_log.warning(m_metricLogID + ": " + sqle.getMessage(), sqle);
        }
        catch (Exception e)
        {
            m_log.severe(m_metricLogID + ": " + e.getMessage(), e);
        }
        finally
        {
            JDBCUtil.close(ps, rs);
        }

        if (m_log.isFineEnabled())
        {
            m_log.exiting(getClass().getName(), "getAllInfoForTile", m_metricLogID);
        }
    }

    @Override
    protected String getAllInfoSqlPre10ForTile()
    {
        // Returns only the two job counts, with no sysmetric branch. The first condition admits
        // SCHEDULED, but the final AND keeps only RUNNING or CHAIN_STALLED, so scheduled jobs are
        // never counted. The (+) outer joins keep jobs that have no row in
        // dba_scheduler_running_jobs. UNION removes duplicate rows, but the two branches carry
        // different stat_type labels, so both rows survive.
        StringBuilder query = new StringBuilder();

        query.append(" select 'jobs_running' stat_type,count(*) v1, null v2, null v3,  null v4 from ");
        query.append("(  ");
        query.append(" SELECT j.job_name, j.owner,  ");
        query.append("   j.state  ");
        query.append("  FROM dba_scheduler_jobs j,  ");
        query.append("  dba_scheduler_running_jobs r ");
        query.append("   WHERE ((j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')  ");
        query.append(" OR (j.state = 'SCHEDULED')) ");
        query.append("  AND j.job_name = r.job_name(+)  ");
        query.append(" AND j.owner = r.owner(+) ");
        query.append("   AND (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED'))  ");
        query.append("  UNION  ");
        query.append("  select 'jobs_failed',count(*) v1, null v2, null v3,  null v4 from (  ");
        query.append("  SELECT sj.job_name, sj.owner, sj.status  ");
        query.append("  FROM  dba_SCHEDULER_JOB_RUN_DETAILS sj ");
        // The time difference in days is multiplied by 24*60 to get minutes and kept under 1440,
        // so only runs that ended in the last 24 hours count. For example, start plus duration 2
        // days ago gives 2880 minutes, which is excluded. The whole RUN_DURATION is added, in
        // days.
        query.append("WHERE   (sj.STATUS = 'FAILED' AND ((SYS_EXTRACT_UTC(systimestamp)+0) ");
        query.append("-(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) + extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60)) ");
        return query.toString();
    }

    @Override
    protected String getAllInfoSql101ForTile()
    {
        // Uses the same job branches as the pre-10 text and adds a branch that folds the two
        // gv$con_sysmetric metrics into one row. Each CASE keeps the value of its own metric and 0
        // for the other, and SUM adds them across all rows. For example, rows AAS 1.5, AAS 0.5 and
        // Session Count 40 give v1 = 2.0 and v2 = 40.
        StringBuilder query = new StringBuilder();

        query.append(" select 'jobs_running' stat_type,count(*) v1, null v2, null v3,  null v4 from ");
        query.append("(  ");
        query.append(" SELECT j.job_name, j.owner,  ");
        query.append("   j.state  ");
        query.append("  FROM dba_scheduler_jobs j,  ");
        query.append("  dba_scheduler_running_jobs r ");
        query.append("   WHERE ((j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')  ");
        query.append(" OR (j.state = 'SCHEDULED')) ");
        query.append("  AND j.job_name = r.job_name(+)  ");
        query.append(" AND j.owner = r.owner(+) ");
        query.append("   AND (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED'))  ");
        query.append("  UNION  ");
        query.append("  select 'jobs_failed',count(*) v1, null v2, null v3,  null v4 from (  ");
        query.append("  SELECT sj.job_name, sj.owner, sj.status  ");
        query.append("  FROM  dba_SCHEDULER_JOB_RUN_DETAILS sj ");
        query.append("WHERE   (sj.STATUS = 'FAILED' AND ((SYS_EXTRACT_UTC(systimestamp)+0) ");
        query.append("-(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) + extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60)) ");

        query.append("union all \n");
        query.append("select 'sysmetric', \n");
        query.append("       sum(case when metric_name = 'Average Active Sessions' then value \n");
        query.append("         else 0 \n");
        query.append("         end) v1, \n");
        query.append("       sum(case when metric_name = 'Session Count' then value \n");
        query.append("                else 0 \n");
        query.append("            end) v2, null v3, null v4 \n");
        query.append("  from gv$con_sysmetric \n");
        query.append(" where metric_name in ('Average Active Sessions', \n");
        query.append("                      'Session Count') \n");
        return query.toString();
    }

    @Override
    protected String getAllInfoSql102ForTile()
    {
        // Differs from the 10.1 text in two ways. The running-jobs branch has no SCHEDULED test
        // and keeps only rows with a NULL job_subname on both sides. The branches are joined with
        // UNION ALL. The failed-jobs subquery also computes duration_mins: multiplying
        // RUN_DURATION by 24*60 turns minutes into days, so extract(day) yields whole minutes. For
        // example, a 1 h 30 min run gives 90. The outer count does not read this column.
        StringBuilder query = new StringBuilder("");

        query.append("select 'jobs_running' stat_type ,count(*) v1, null v2, null v3,  null v4 from ");
        query.append("( ");
        query.append("SELECT j.job_name, j.owner, j.state ");
        query.append("FROM dba_scheduler_jobs j, dba_scheduler_running_jobs r ");
        query.append(" WHERE j.job_subname IS NULL ");
        query.append(" AND r.job_subname IS NULL AND j.job_name = r.job_name(+) ");
        query.append("AND j.owner = r.owner(+) ");
        query.append("AND (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')) ");
        query.append("UNION ALL ");
        query.append("select 'jobs_failed',count(*) v1, null v2, null v3,  null v4 from ");
        query.append("( ");
        query.append("SELECT sj.job_name, sj.owner,NULL scheduled_date, extract(day from 24*60*sj.RUN_DURATION) duration_mins, sj.status FROM  dba_SCHEDULER_JOB_RUN_DETAILS sj ");
        query.append("WHERE (sj.STATUS = 'FAILED' AND ");
        query.append("((SYS_EXTRACT_UTC(systimestamp)+0) -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) + extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60))");

        query.append("union all \n");
        query.append("select 'sysmetric', \n");
        query.append("       sum(case when metric_name = 'Average Active Sessions' then value \n");
        query.append("         else 0 \n");
        query.append("         end) v1, \n");
        query.append("       sum(case when metric_name = 'Session Count' then value \n");
        query.append("                else 0 \n");
        query.append("            end) v2, null v3, null v4 \n");
        query.append("  from gv$con_sysmetric \n");
        query.append(" where metric_name in ('Average Active Sessions', \n");
        query.append("                      'Session Count') \n");
        return query.toString();
    }

    @Override
    protected String getAllInfoSql11UPForTile()
    {
        // Builds the same text as getAllInfoSql102ForTile, so a change meant for both version
        // ranges has to be made in both methods.
        StringBuilder query = new StringBuilder("");

        query.append("select 'jobs_running' stat_type ,count(*) v1, null v2, null v3,  null v4 from ");
        query.append("( ");
        query.append("SELECT j.job_name, j.owner, j.state ");
        query.append("FROM dba_scheduler_jobs j, dba_scheduler_running_jobs r ");
        query.append(" WHERE j.job_subname IS NULL ");
        query.append(" AND r.job_subname IS NULL AND j.job_name = r.job_name(+) ");
        query.append("AND j.owner = r.owner(+) ");
        query.append("AND (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')) ");
        query.append("UNION ALL ");
        query.append("select 'jobs_failed',count(*) v1, null v2, null v3,  null v4 from ");
        query.append("( ");
        query.append("SELECT sj.job_name, sj.owner,NULL scheduled_date, extract(day from 24*60*sj.RUN_DURATION) duration_mins, sj.status FROM  dba_SCHEDULER_JOB_RUN_DETAILS sj ");
        query.append("WHERE (sj.STATUS = 'FAILED' AND ");
        query.append("((SYS_EXTRACT_UTC(systimestamp)+0) -(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) + extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60))");

        query.append("union all \n");
        query.append("select 'sysmetric', \n");
        query.append("       sum(case when metric_name = 'Average Active Sessions' then value \n");
        query.append("         else 0 \n");
        query.append("         end) v1, \n");
        query.append("       sum(case when metric_name = 'Session Count' then value \n");
        query.append("                else 0 \n");
        query.append("            end) v2, null v3, null v4 \n");
        query.append("  from gv$con_sysmetric \n");
        query.append(" where metric_name in ('Average Active Sessions', \n");
        query.append("                      'Session Count') \n");
        
        return query.toString();
    }

    @Override
    protected String getAllInfoSql12UPForTile()
    {
        // Like the 10.1 text, with job_subname IS NULL filters added to the running-jobs branch.
        // The SCHEDULED alternative is again narrowed away by the final RUNNING or CHAIN_STALLED
        // test. The UNION cannot merge rows because the labels differ.
        StringBuilder query = new StringBuilder("");

        query.append("select 'jobs_running' stat_type,count(*) v1, null v2, null v3,  null v4 from ");
        query.append("(  ");
        query.append(" SELECT j.job_name, j.owner,  ");
        query.append("            j.state  ");
        query.append("  FROM dba_scheduler_jobs j,  ");
        query.append(" dba_scheduler_running_jobs r  ");
        query.append(" WHERE ((j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED') ");
        query.append(" OR (j.state = 'SCHEDULED')) ");
        query.append(" AND j.job_subname IS NULL  ");
        query.append(" AND r.job_subname IS NULL    ");
        query.append(" AND j.job_name = r.job_name(+)   ");
        query.append(" AND j.owner = r.owner(+)  ");
        query.append(" AND (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED'))  ");
        query.append(" UNION  ");
        query.append(" select 'jobs_failed',count(*) v1, null v2, null v3,  null v4 from (  ");
        query.append(" SELECT sj.job_name, sj.owner, sj.status  ");
        query.append(" FROM  dba_SCHEDULER_JOB_RUN_DETAILS sj ");
        query.append("WHERE   (sj.STATUS = 'FAILED' AND ((SYS_EXTRACT_UTC(systimestamp)+0) ");
        query.append("-(((SYS_EXTRACT_UTC(sj.ACTUAL_START_DATE)+0)) + extract(day from 24*60*60*sj.RUN_DURATION)/(24*60*60)))*24*60 < 24*60))");

        query.append("union all \n");
        query.append("select 'sysmetric', \n");
        query.append("       sum(case when metric_name = 'Average Active Sessions' then value \n");
        query.append("         else 0 \n");
        query.append("         end) v1, \n");
        query.append("       sum(case when metric_name = 'Session Count' then value \n");
        query.append("                else 0 \n");
        query.append("            end) v2, null v3, null v4 \n");
        query.append("  from gv$con_sysmetric \n");
        query.append(" where metric_name in ('Average Active Sessions', \n");
        query.append("                      'Session Count') \n");
        return query.toString();
    }

    protected String getAllCDBSqlForTile18()
    {
        // Builds the same text as getAllCDBSqlForTile. getAllInfoForTile calls getAllCDBSqlForTile
        // for every CDB target.
        StringBuilder query = new StringBuilder("");

        query.append("select 'jobs_running' stat_type,count(*) v1, null v2, null v3,  null v4 from ( \n");
        query.append("SELECT j.job_name, j.owner, j.state \n");
        query.append("FROM cdb_scheduler_jobs j \n");
        query.append("     WHERE j.job_subname IS NULL     ");
        query.append(" AND  (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')) \n");
        query.append("     UNION ALL \n");
        query.append("        select 'jobs_failed',count(*) v1, null v2, null v3,  null v4 from ( \n");
        query.append("     SELECT \n");
        query.append("         all_runs.JOB_NAME, \n");
        query.append("         all_runs.OWNER, \n");
        query.append("         all_runs.STATUS \n");
        query.append("  FROM CDB_SCHEDULER_JOB_RUN_DETAILS all_runs, \n");
        query.append("   (SELECT CON_ID, \n");
        query.append("           JOB_NAME, \n");
        query.append("           OWNER, \n");
        query.append("       MAX(ACTUAL_START_DATE) AS START_DATE \n");
        query.append("        FROM CDB_SCHEDULER_JOB_RUN_DETAILS \n");
        query.append("         GROUP BY CON_ID, JOB_NAME, OWNER) latest_runs \n");
        query.append("  WHERE  latest_runs.CON_ID =all_runs.CON_ID \n");
        query.append("    AND latest_runs.OWNER=all_runs.OWNER \n");
        query.append("    AND latest_runs.JOB_NAME=all_runs.JOB_NAME \n");
        query.append("    AND all_runs.ACTUAL_START_DATE= latest_runs.START_DATE \n");
        query.append("    AND all_runs.STATUS = 'FAILED')");

        query.append("union all \n");
        query.append("select 'sysmetric', \n");
        query.append("       sum(case when metric_name = 'Average Active Sessions' then value \n");
        query.append("         else 0 \n");
        query.append("         end) v1, \n");
        query.append("       sum(case when metric_name = 'Session Count' then value \n");
        query.append("                else 0 \n");
        query.append("            end) v2, null v3, null v4 \n");
        query.append("  from v$sysmetric \n");
        query.append(" where group_id = 2 \n");  
        query.append("  and metric_name in ('Average Active Sessions', \n");
        query.append("                      'Session Count') \n");
        return query.toString();
    }
    
    @Override
    protected String getAllCDBSqlForTile()
    {
        // Reads the CDB_ views, which span all containers. Running jobs come from
        // cdb_scheduler_jobs alone: top-level jobs in RUNNING or CHAIN_STALLED. The failed count
        // has no 24-hour window. latest_runs finds each job's newest ACTUAL_START_DATE per
        // container and owner, and a job counts when that newest run FAILED. So a job that failed
        // long ago and has not run since still counts, and two runs sharing the newest start time
        // can both count. The metrics come from v$sysmetric, limited to group_id 2.
        StringBuilder query = new StringBuilder("");

        query.append("select 'jobs_running' stat_type,count(*) v1, null v2, null v3,  null v4 from ( \n");
        query.append("SELECT j.job_name, j.owner, j.state \n");
        query.append("FROM cdb_scheduler_jobs j \n");
        query.append("     WHERE j.job_subname IS NULL     ");
        query.append(" AND  (j.state = 'RUNNING' OR j.state = 'CHAIN_STALLED')) \n");
        query.append("     UNION ALL \n");
        query.append("        select 'jobs_failed',count(*) v1, null v2, null v3,  null v4 from ( \n");
        query.append("     SELECT \n");
        query.append("         all_runs.JOB_NAME, \n");
        query.append("         all_runs.OWNER, \n");
        query.append("         all_runs.STATUS \n");
        query.append("  FROM CDB_SCHEDULER_JOB_RUN_DETAILS all_runs, \n");
        query.append("   (SELECT CON_ID, \n");
        query.append("           JOB_NAME, \n");
        query.append("           OWNER, \n");
        query.append("       MAX(ACTUAL_START_DATE) AS START_DATE \n");
        query.append("        FROM CDB_SCHEDULER_JOB_RUN_DETAILS \n");
        query.append("         GROUP BY CON_ID, JOB_NAME, OWNER) latest_runs \n");
        query.append("  WHERE  latest_runs.CON_ID =all_runs.CON_ID \n");
        query.append("    AND latest_runs.OWNER=all_runs.OWNER \n");
        query.append("    AND latest_runs.JOB_NAME=all_runs.JOB_NAME \n");
        query.append("    AND all_runs.ACTUAL_START_DATE= latest_runs.START_DATE \n");
        query.append("    AND all_runs.STATUS = 'FAILED')");

        query.append("union all \n");
        query.append("select 'sysmetric', \n");
        query.append("       sum(case when metric_name = 'Average Active Sessions' then value \n");
        query.append("         else 0 \n");
        query.append("         end) v1, \n");
        query.append("       sum(case when metric_name = 'Session Count' then value \n");
        query.append("                else 0 \n");
        query.append("            end) v2, null v3, null v4 \n");
        query.append("  from v$sysmetric \n");
        query.append(" where group_id = 2 \n");  
        query.append("  and metric_name in ('Average Active Sessions', \n");
        query.append("                      'Session Count') \n");
        return query.toString();
    }

    @Override
    public String uptimeAndVersionSql()
    {
        // Uptime is the difference of two DATE values in days, times 24, rounded. For example, an
        // open_time 36.4 hours ago gives 1.5167 days, which becomes 36.4 and is returned as 36.
        // The version is the newest SERVER row of dba_registry_history, formatted as version.id.
        // The ORDER BY runs before rownum = 1 takes the first row, and NVL falls back to
        // v$instance.version when that history is empty. v$pdbs and v$instance are joined without
        // a condition, so each pair of their rows gives one output row.
        return "select round((cast(systimestamp at time zone dbtimezone as date) - cast(open_time at time zone dbtimezone as date))*24)"
        + "  uptime_hours, (select NVL((select version from (select version || '.' ||  id version from dba_registry_history "
        + "             where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), (select version from v$instance)) version from dual)"
        + " version from v$pdbs,v$instance";
    }
    
    @Override
    public String uptimeAndVersionSql12102UP()
    {
      // Same uptime formula. The version is taken straight from v$instance.version, with no
      // registry lookup.
      return "select round((cast(systimestamp at time zone dbtimezone as date) - cast(open_time at time zone dbtimezone as date))*24)"
          + "  uptime_hours, version version from v$pdbs,v$instance";
    }
    
    @Override
    public String uptimeAndVersionSql18UP()
    {
        // Same uptime formula. The version comes from v$instance.version_full.
        return "select round((cast(systimestamp at time zone dbtimezone as date) - cast(open_time  at time zone dbtimezone as date))*24)"
        + "  uptime_hours, version_full version from v$pdbs,v$instance";
    }
}
