/*
 * Collects a small database summary for a tile: uptime in hours, the database version string,
 * average active sessions and session count, placed into a four-slot list inside a MetricResult.
 * getData and prePopulate first settle the database state from the collection context, a cached
 * value or a status query, then call getHomeSummaryData, which pre-sizes the list and hands it to
 * getAllInfoForTile. That method picks one SQL text by target type, container status and reported
 * version. It runs that SQL either over the collector's JDBC connection or through the agent via
 * executeQueryOMSAgent, and copies rows into the list by their stat_type tag. Several SQL builders
 * read m_dbState, so the state must be set before the query text is built.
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
 * Summary tile metric built on MetricCached; its one piece of mutable instance state is m_dbState,
 * written by prePopulate and getData and read by the SQL builders.
 */
public class DbHomeSummaryForTileMetric extends MetricCached
{

    protected void initUptimeAndVersionSql(Connection target_conn, ArrayList al) {
        if (logger.isFineEnabled())
            logger.entering(getClass().getName(), "initUptimeAndVersionSql", new Object[] { m_metricLogID });

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {
            if (isDBTargetAccessAvailable()) {
                boolean isVersion12102 = ((EMConnection)target_conn).isVersionEqualOrHigher("12.1.0.2");
                boolean isVersion18 = ((EMConnection)target_conn).isVersionEqualOrHigher("18");
                if (isVersion18)
                    stmt = target_conn.prepareStatement(uptimeAndVersionSql18UP());
                else if (isVersion12102)
                    stmt = target_conn.prepareStatement(uptimeAndVersionSql12102UP());
                else
                        stmt = target_conn.prepareStatement(uptimeAndVersionSql());

                if (logger.isFineEnabled())
                    logger.fine(m_metricLogID + ": initUptimeAndVersionSql query: " + uptimeAndVersionSql());

                rs = stmt.executeQuery();
            } else {
                // On the agent path there is no JDBC connection, so the version flags come from
                // the collector target instead.
                boolean isVersion12102 = isVersionEqualOrHigher("12.1.0.2");
                boolean isVersion18 = isVersionEqualOrHigher("18");
                if (isVersion18)
                    rs = executeQueryOMSAgent(uptimeAndVersionSql18UP());
                else if (isVersion12102)
                    rs = executeQueryOMSAgent(uptimeAndVersionSql12102UP());
                else
                    rs = executeQueryOMSAgent(uptimeAndVersionSql());
                    
            }

            // Only the first row is read; column 1 is uptime hours and column 2 the version text,
            // in the order uptimeAndVersionSql and uptimeAndVersionSql12102UP select them.
            if (rs.next()) {
                al.add(0, new Integer(rs.getInt(1)));
                al.add(1, rs.getString(2));
            } else {
                al.add(0, null);
                al.add(1, null);
            }
        }
        catch (SQLException sqle) {
            al.add(0, null);
            al.add(1, null);
            logger.warning(m_metricLogID + ": " + sqle.getMessage(), sqle);
        } catch (Exception e) {
            al.add(0, null);
            al.add(1, null);
            logger.warning(m_metricLogID + ": " + e.getMessage(), e);
        } finally {
            // Runs for both access paths; on the agent path stmt is still null here and only the
            // result set is open.
            JDBCUtil.close(stmt, rs);
        }

        if (logger.isFineEnabled())
            logger.exiting(getClass().getName(), "initUptimeAndVersionSql", m_metricLogID);
    }

    /**
     * Used below 12.1.0.2. Uptime is (sysdate - startup_time) in days times 24, rounded, so a
     * start 2.5 days ago gives 60. The version is the newest SERVER row of dba_registry_history by
     * ACTION_TIME, formed as version and id joined by a dot. rownum = 1 on the ordered inline view
     * keeps only that newest row, and NVL falls back to v$instance.version when the history has no
     * such row.
     */
    public String uptimeAndVersionSql() {
        return "SELECT ROUND((sysdate - startup_time)*24) uptime_hours,"+
         "(select NVL((select version from (select version || '.' ||  id version from dba_registry_history " +
         "             where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) " +
         "where rownum = 1), (select version from v$instance)) version from dual) version " +
         "FROM v$instance";
    }

    public String uptimeAndVersionSql12102UP() {
        return "SELECT ROUND((sysdate - startup_time)*24) uptime_hours,version version FROM v$instance";
    }

    protected long getDataWaitPeriod() {
        return -1L;
    }

    /**
     * Sets m_dbState and runs one collection ahead of time. A non-null context always wins and
     * replaces any cached state. Otherwise the state is queried only while m_dbState is still
     * null, so once known it is reused on later calls. Returns false when an exception escapes,
     * for example a context that is not a String. getHomeSummaryData catches its own query errors,
     * so a failed query alone still returns true.
     */
    protected boolean prePopulate() {
        if (logger.isFineEnabled())
            logger.entering(getClass().getName(), "prePopulate", new Object[] { m_metricLogID });

        try {
            if (getContext() != null)
                m_dbState = (String)getContext();
            else if (m_dbState == null)
                    m_dbState = getDbState();

            // The returned result is not kept here; getHomeSummaryData records it through
            // setMetricHistory.
            getHomeSummaryData();
        }
        catch (Exception e) {
            logger.warning(m_metricLogID + ": " + e.getMessage(), e);
            return false;
        }

        if (logger.isFineEnabled())
            logger.exiting(getClass().getName(), "prePopulate", m_metricLogID);

        return true;
    }

    /**
     * Resolves the state as prePopulate does, but from the context argument instead of
     * getContext(), then runs a fresh query and stamps the result with collectDate in
     * milliseconds. Unlike prePopulate, exceptions such as a failed cast propagate to the caller.
     */
    protected MetricResult getData(Date collectDate, Object context) throws Exception {

        if (context != null)
            m_dbState = (String)context;
        else if (m_dbState == null)
                m_dbState = getDbState();

        MetricResult mr = getHomeSummaryData();
        mr.setComputeTime(collectDate.getTime());
        return mr;
    }

    /**
     * Fills the given list with uptime, version, average active sessions and session count.
     */
    private void getAllInfoForTile(Connection target_conn, ArrayList al) {
        // al must already hold at least four elements, since results are written with set(...) by
        // index: 0 uptime hours, 1 version, 2 average active sessions, 3 session count. Slots with
        // no matching row keep whatever they held on entry, and so do all slots not yet written
        // when an exception is caught.
        if (logger.isFineEnabled())
            logger.entering(getClass().getName(), "getAllInfoForTile", new Object[] { m_metricLogID });

        PreparedStatement stmt = null;
        ResultSet rs = null;

        try {

            String sql = null;

            // These defaults are replaced in both branches below before they are read.
            boolean isVersion18 = false;
            boolean isVersion12102 = true;
            boolean isVersion12 = false;
            boolean isVersion112 = false;
            boolean isVersion11 = false;
            boolean isVersion102 = false;
            boolean isVersion101 = false;
                
            // Direct access asks the EMConnection. Otherwise the target answers through
            // isVersionEqualOrHigher, which returns false on any error, so an agent-path failure
            // leaves every flag false and selects the pre-10 query.
            if (isDBTargetAccessAvailable()) {
                isVersion18 = ((EMConnection)target_conn).isVersionEqualOrHigher("18");
                isVersion12102 = ((EMConnection)target_conn).isVersionEqualOrHigher("12.1.0.2");
                isVersion12 = ((EMConnection)target_conn).isVersionEqualOrHigher("12");
                isVersion112 = ((EMConnection)target_conn).isVersionEqualOrHigher("11.2");
                isVersion11 = ((EMConnection)target_conn).isVersionEqualOrHigher("11");
                isVersion102 = ((EMConnection)target_conn).isVersionEqualOrHigher("10.2");
                isVersion101 = ((EMConnection)target_conn).isVersionEqualOrHigher("10.1");
            } else {
                isVersion18 = isVersionEqualOrHigher("18");
                isVersion12102 = isVersionEqualOrHigher("12.1.0.2");
                isVersion12 = isVersionEqualOrHigher("12");
                isVersion112 = isVersionEqualOrHigher("11.2");
                isVersion11 = isVersionEqualOrHigher("11");
                isVersion102 = isVersionEqualOrHigher("10.2");
                isVersion101 = isVersionEqualOrHigher("10.1");
            }

            // The container flag comes from the collector's target metadata, not from a query.
            boolean isCDB = getCollectorThread().getTarget().isTargetCDB();
            
            // Target type oracle_cloud_atp takes its own query regardless of container status or
            // version.
            if (( (getCollectorThread().getTarget()).getTargetType().equals("oracle_cloud_atp"))) {
                sql = getAllInfoSqlForTileATPD();
            }
            else {
                if (isCDB) {
                    if (isVersion18)
                        sql = getAllCDBSql18UPForTile();
                    else if (isVersion12102)
                        sql = getAllCDBSql12102UPForTile();
                    else
                        sql = getAllCDBSqlForTile();
                } else {
                    // The non-container ladder runs newest first for the same reason. Below 10.1,
                    // or when every check returned false, getAllInfoSqlPre10ForTile is used; it
                    // has no sysmetric row, so slots 2 and 3 stay null.
                    if (isVersion18)
                        sql = getAllInfoSql18UPForTile();
                    else if (isVersion12102)
                        sql = getAllInfoSql12102UPForTile();
                    else if (isVersion12)
                        sql = getAllInfoSql12UPForTile();
                    else if (isVersion112)
                        sql = getAllInfoSql112UPForTile();
                    else if (isVersion11)
                        sql = getAllInfoSql11UPForTile();
                    else if (isVersion102)
                        sql = getAllInfoSql102ForTile();
                    else if (isVersion101)
                        sql = getAllInfoSql101ForTile();
                    else
                        sql = getAllInfoSqlPre10ForTile();
                }
            }
            if (logger.isFineEnabled()) {
                logger.fine(m_metricLogID + ": CDB: " + isCDB);
                logger.fine(m_metricLogID + ": Version 10.1: " + isVersion101);
                logger.fine(m_metricLogID + ": Version 10.2: " + isVersion102);
                logger.fine(m_metricLogID + ": Version 11 or above: " + isVersion11);
                logger.fine(m_metricLogID + ": Version 12102 or above :" + isVersion12102);
                logger.fine(m_metricLogID + ": Begin getAllInfoForTile(Summary) query: " + sql);
            }

            if (isDBTargetAccessAvailable()) {
                stmt = target_conn.prepareStatement(sql);
                // Each query built here produces one row per union branch, three in all when
                // v$instance yields one row, so a fetch size of 4 brings them back in one round
                // trip.
                stmt.setFetchSize(4);
                rs = stmt.executeQuery();
            } else {
                rs = executeQueryOMSAgent(sql);
            }

            if (logger.isFineEnabled())
                logger.fine(m_metricLogID + ": End getAllInfoForTile(Summary) query");

            // Rows are matched by their stat_type tag, not by position, because union all without
            // order by does not fix row order. total_sga and backup rows reach the last branch and
            // are only logged at fine level.
            while (rs.next()) {
                String statType = rs.getString("stat_type");
                // Literal tags of different lengths in one union can come back blank-padded to the
                // longest, for example 'uptime' padded to the nine characters of 'sysmetric', so
                // the tag is trimmed before comparison. A null tag would throw here and be caught
                // below.
                statType = statType.trim();
                if ("uptime".equals(statType)) {
                    // In the uptime row, v1 holds the rounded uptime hours and v3 the version
                    // text.
                    Integer uptime = new Integer(rs.getInt("v1"));
                    al.set(0, uptime);
                    String version = rs.getString("v3");
                    al.set(1, version);
                } else if ("sysmetric".equals(statType)) {
                        // In the sysmetric row, v1 is average active sessions and v2 the session
                        // count; getInt drops any fraction of the count.
                        Double aas = new Double(rs.getDouble("v1"));
                        al.set(2, aas);
                        Integer sessions = new Integer(rs.getInt("v2"));
                        al.set(3, sessions);
                    } else if (logger.isFineEnabled())
                            logger.fine(m_metricLogID + ": Got unexpect stat type " + statType);
            }

            if (logger.isFineEnabled()) {
                for (Object  s: al)
                    logger.fine(m_metricLogID + ": Completed processing getAllInfoForTile(Summary) query item -- " + s);
                    
                logger.fine(m_metricLogID + ": Completed processing getAllInfoForTile(Summary) query results");
            }


        }
        catch (SQLException sqle) {
            // Errors are only logged: the list keeps any values already set, and the caller still
            // attaches it to the result.
            logger.warning(m_metricLogID + ": " + sqle.getMessage(), sqle);
        } catch (Exception e) {
            logger.warning(m_metricLogID + ": " + e.getMessage(), e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        if (logger.isFineEnabled())
            logger.exiting(getClass().getName(), "getAllInfoForTile", m_metricLogID);
    }

    /**
     * This returns the DB Home Summary information
     */
    public MetricResult getHomeSummaryData() throws Exception {
        if (logger.isFineEnabled())
            logger.entering(getClass().getName(), "getHomeSummaryData", new Object[] { m_metricLogID });

        // Created up front and always returned and stored, so callers get a non-null MetricResult
        // even when no data object is attached.
        MetricResult mr = new MetricResult();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        Connection conn = null;
        // Capacity 10 is only an initial size; the list is filled with exactly four null slots
        // below, which getAllInfoForTile then overwrites by index.
        ArrayList al = new ArrayList(10);

        try {
            if (isDBTargetAccessAvailable())
                conn = (Connection)getCollectorThread().getConnection();
            // On the agent path conn stays null, and the second half of the condition lets
            // collection proceed. With direct access and a null or closed connection nothing is
            // collected, and mr carries no data object.
            if ((conn != null && !conn.isClosed()) || !isDBTargetAccessAvailable()) {
                for (int i = 0; i < 4; i++)
                    al.add(null);

                getAllInfoForTile(conn, al);
                mr.setDataObject(al);
            }
        } catch (Exception e) {
            logger.warning(m_metricLogID + ": " + e.getMessage(), e);
        } finally {
            JDBCUtil.close(stmt, rs);
        }

        // A one-element vector holding this result is passed to setMetricHistory, whether or not
        // data was attached.
        Vector metricHistory = new Vector(1);
        metricHistory.add(mr);
        setMetricHistory(metricHistory);

        if (logger.isFineEnabled())
            logger.exiting(getClass().getName(), "getHomeSummaryData", m_metricLogID);

        return mr;
    }

    /**
     * Reads the instance status through the same direct or agent path as the other queries. The
     * loop keeps the last row's value, and null is returned when there are no rows or when an
     * error is logged. A null state makes every DB_STATE_OPEN comparison false, so the builders
     * use their non-OPEN branch.
     */
    protected String getDbState() {
        if (logger.isFineEnabled())
            logger.entering(getClass().getName(), "getDbState", new Object[] { m_metricLogID });

        String dbState = null;
        PreparedStatement stmt = null;
        ResultSet resultSet = null;
        Connection conn = null;

        try {
            String sql = getDBStateSQL();
            if (isDBTargetAccessAvailable()) {
                conn = (Connection)getCollectorThread().getConnection();
                stmt = conn.prepareStatement(sql);
                resultSet = stmt.executeQuery();
            } else
                resultSet = executeQueryOMSAgent(sql);

            while (resultSet.next())
                dbState = resultSet.getString(1);
        }
        catch (SQLException sqle) {
            logger.warning(m_metricLogID + ": " + sqle.getMessage(), sqle);
        } catch (Exception e) {
            logger.warning(m_metricLogID + ": " + e.getMessage(), e);
        } finally {
            JDBCUtil.close(stmt, resultSet);
        }

        return dbState;
    }

    /**
     * Below 10.1: uptime and version as in uptimeAndVersionSql, plus total SGA in megabytes and a
     * backup row. The SGA figure is the v$sga byte sum divided by 1024 twice, so 2147483648 bytes
     * gives 2048. The backup row carries the latest completion time across backup sets and
     * datafile copies in v4. It has no sysmetric row, and getAllInfoForTile reads neither the
     * total_sga nor the backup row.
     */
    protected String getAllInfoSqlPre10ForTile() {
        StringBuilder buffer = new StringBuilder("select 'uptime' stat_type, \n");
        buffer.append("        round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  id version from dba_registry_history " +
        "              where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), (select version from v$instance)) version from dual) v3, null v4 \n");
        buffer.append("  from v$instance \n");
        buffer.append("union all \n");
        buffer.append("select 'total_sga', \n");
        buffer.append("       sum(value)/1024/1024 v1, \n");
        buffer.append("       null v2, null v3, null v4 \n");
        buffer.append("  from v$sga \n");
        buffer.append("union all \n");
        buffer.append("select 'backup', null v1, null v2, null v3, end_time v4 \n");
        buffer.append("  from ( \n");
        buffer.append("      select max(completion_time) end_time \n");
        buffer.append("        from (select completion_time from v$backup_set \n");
        buffer.append("               union all \n");
        buffer.append("              select completion_time from v$datafile_copy) \n");
        buffer.append("       ) \n");
        buffer.append(" where rownum = 1 \n");
        return buffer.toString();
    }

    /**
     * For 10.1 the text is the same as getAllInfoSql102ForTile, and like it ignores m_dbState and
     * always runs the registry subquery.
     */
    protected String getAllInfoSql101ForTile() {
        StringBuilder buffer = new StringBuilder("select 'uptime' stat_type, \n");
        buffer.append("        round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  id version from dba_registry_history " +
        "              where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), (select version from v$instance)) version from dual) v3, null v4 \n");
        buffer.append("  from v$instance \n");
        buffer.append("union all \n");
        buffer.append("select 'total_sga', \n");
        buffer.append("       sum(value)/1024/1024 v1, \n");
        buffer.append("       null v2, null v3, null v4 \n");
        buffer.append("  from v$sga \n");
        buffer.append("union all \n");
        // Aggregates to a single row. Each sum adds value only for its own metric name and 0
        // otherwise, so rows Average Active Sessions 1.5 and Session Count 42 become v1 = 1.5 and
        // v2 = 42. The group_id = 2 filter limits which v$sysmetric rows are summed.
        buffer.append("select 'sysmetric', \n");
        buffer.append("       sum(case when metric_name = 'Average Active Sessions' then value \n");
        buffer.append("         else 0 \n");
        buffer.append("         end) v1, \n");
        buffer.append("       sum(case when metric_name = 'Session Count' then value \n");
        buffer.append("                else 0 \n");
        buffer.append("            end) v2, null v3, null v4 \n");
        buffer.append("  from v$sysmetric \n");
        buffer.append(" where group_id = 2 \n");
        buffer.append("  and metric_name in ('Average Active Sessions', \n");
        buffer.append("                      'Session Count') \n");
        return buffer.toString();
    }

    /**
     * Same uptime, SGA and sysmetric branches as the 10.1 text, with the version from the newest
     * SERVER history row or, failing that, v$instance.
     */
    protected String getAllInfoSql102ForTile() {
        StringBuilder buffer = new StringBuilder("select 'uptime' stat_type, \n");
        buffer.append("        round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  id version from dba_registry_history " +
        "              where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), (select version from v$instance)) version from dual) v3, null v4 \n");
        buffer.append("  from v$instance \n");
        buffer.append("union all \n");
        buffer.append("select 'total_sga', \n");
        buffer.append("       sum(value)/1024/1024 v1, \n");
        buffer.append("       null v2, null v3, null v4 \n");
        buffer.append("  from v$sga \n");
        buffer.append("union all \n");
        buffer.append("select 'sysmetric', \n");
        buffer.append("       sum(case when metric_name = 'Average Active Sessions' then value \n");
        buffer.append("         else 0 \n");
        buffer.append("         end) v1, \n");
        buffer.append("       sum(case when metric_name = 'Session Count' then value \n");
        buffer.append("                else 0 \n");
        buffer.append("            end) v2, null v3, null v4 \n");
        buffer.append("  from v$sysmetric \n");
        buffer.append(" where group_id = 2 \n");
        buffer.append("  and metric_name in ('Average Active Sessions', \n");
        buffer.append("                      'Session Count') \n");
        return buffer.toString();
    }

    /**
     * When m_dbState is OPEN, the version comes from the newest SERVER history row with a
     * non-blank BUNDLE_SERIES, falling back to v$instance. For any other state, including null, v3
     * is v$instance.version alone and the registry is not read.
     */
    protected String getAllInfoSql11UPForTile() {

        StringBuilder buffer = new StringBuilder();
        if (DB_STATE_OPEN.equals(m_dbState)) {
            buffer.append("select 'uptime' stat_type, \n");
            buffer.append("        round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  id version from dba_registry_history " +
            "              where  NAMESPACE = 'SERVER' and TRIM(BUNDLE_SERIES) IS NOT NULL order by ACTION_TIME desc) where rownum = 1), (select version from v$instance)) version from dual) v3, null v4 \n");
            buffer.append("  from v$instance \n");
            buffer.append("union all \n");
            buffer.append("select 'total_sga', \n");
            buffer.append("       sum(value)/1024/1024 v1, \n");
            buffer.append("       null v2, null v3, null v4 \n");
            buffer.append("  from v$sga \n");
        } else {
            buffer.append("select 'uptime' stat_type, \n");
            buffer.append("        round((sysdate - startup_time)*24) v1, null v2,  version v3, null v4 \n");
            buffer.append("  from v$instance \n");
            buffer.append("union all \n");
            buffer.append("select 'total_sga', \n");
            buffer.append("       sum(value)/1024/1024 v1, \n");
            buffer.append("       null v2, null v3, null v4 \n");
            buffer.append("  from v$sga \n");
        }

        // The sysmetric branch is shared by both state branches and is appended after either.
        buffer.append("union all \n");
        buffer.append("select 'sysmetric', \n");
        buffer.append("       sum(case when metric_name = 'Average Active Sessions' then value \n");
        buffer.append("         else 0 \n");
        buffer.append("         end) v1, \n");
        buffer.append("       sum(case when metric_name = 'Session Count' then value \n");
        buffer.append("                else 0 \n");
        buffer.append("            end) v2, null v3, null v4 \n");
        buffer.append("  from v$sysmetric \n");
        buffer.append(" where group_id = 2 \n");
        buffer.append("  and metric_name in ('Average Active Sessions', \n");
        buffer.append("                      'Session Count') \n");
        logger.fine("getAllInfoSql11UPForTile sql: " + buffer.toString());
        return buffer.toString();
    }

    /**
     * Same text as getAllInfoSql11UPForTile, including the BUNDLE_SERIES filter in the OPEN
     * branch; only the logged label differs.
     */
    protected String getAllInfoSql112UPForTile() {
        StringBuilder buffer = new StringBuilder();
        if (DB_STATE_OPEN.equals(m_dbState)) {
            buffer.append("select 'uptime' stat_type, \n");
            buffer.append("        round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  id version from dba_registry_history " +
            "              where  NAMESPACE = 'SERVER' and TRIM(BUNDLE_SERIES) IS NOT NULL order by ACTION_TIME desc) where rownum = 1), (select version from v$instance)) version from dual) v3, null v4 \n");
            buffer.append("  from v$instance \n");
            buffer.append("union all \n");
            buffer.append("select 'total_sga', \n");
            buffer.append("       sum(value)/1024/1024 v1, \n");
            buffer.append("       null v2, null v3, null v4 \n");
            buffer.append("  from v$sga \n");
        } else {
            buffer.append("select 'uptime' stat_type, \n");
            buffer.append("        round((sysdate - startup_time)*24) v1, null v2,  version v3, null v4 \n");
            buffer.append("  from v$instance \n");
            buffer.append("union all \n");
            buffer.append("select 'total_sga', \n");
            buffer.append("       sum(value)/1024/1024 v1, \n");
            buffer.append("       null v2, null v3, null v4 \n");
            buffer.append("  from v$sga \n");
        }

        buffer.append("union all \n");
        buffer.append("select 'sysmetric', \n");
        buffer.append("       sum(case when metric_name = 'Average Active Sessions' then value \n");
        buffer.append("         else 0 \n");
        buffer.append("         end) v1, \n");
        buffer.append("       sum(case when metric_name = 'Session Count' then value \n");
        buffer.append("                else 0 \n");
        buffer.append("            end) v2, null v3, null v4 \n");
        buffer.append("  from v$sysmetric \n");
        buffer.append(" where group_id = 2 \n");
        buffer.append("  and metric_name in ('Average Active Sessions', \n");
        buffer.append("                      'Session Count') \n");
        logger.fine("getAllInfoSql112UPForTile sql: " + buffer.toString());
        return buffer.toString();
    }

    /**
     * Same structure as the 11.x builders, but the OPEN branch has no BUNDLE_SERIES filter, so any
     * SERVER history row can supply the version.
     */
    protected String getAllInfoSql12UPForTile() {
        StringBuilder buffer = new StringBuilder();
        if (DB_STATE_OPEN.equals(m_dbState)) {
            buffer.append("select 'uptime' stat_type, \n");
            buffer.append("        round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  id version from dba_registry_history " +
            "              where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), (select version from v$instance)) version from dual) v3, null v4 \n");
            buffer.append("  from v$instance \n");
            buffer.append("union all \n");
            buffer.append("select 'total_sga', \n");
            buffer.append("       sum(value)/1024/1024 v1, \n");
            buffer.append("       null v2, null v3, null v4 \n");
            buffer.append("  from v$sga \n");
        } else {
            buffer.append("select 'uptime' stat_type, \n");
            buffer.append("        round((sysdate - startup_time)*24) v1, null v2,  version v3, null v4 \n");
            buffer.append("  from v$instance \n");
            buffer.append("union all \n");
            buffer.append("select 'total_sga', \n");
            buffer.append("       sum(value)/1024/1024 v1, \n");
            buffer.append("       null v2, null v3, null v4 \n");
            buffer.append("  from v$sga \n");
        }

        buffer.append("union all \n");
        buffer.append("select 'sysmetric', \n");
        buffer.append("       sum(case when metric_name = 'Average Active Sessions' then value \n");
        buffer.append("         else 0 \n");
        buffer.append("         end) v1, \n");
        buffer.append("       sum(case when metric_name = 'Session Count' then value \n");
        buffer.append("                else 0 \n");
        buffer.append("            end) v2, null v3, null v4 \n");
        buffer.append("  from v$sysmetric \n");
        buffer.append(" where group_id = 2 \n");
        buffer.append("  and metric_name in ('Average Active Sessions', \n");
        buffer.append("                      'Session Count') \n");
        return buffer.toString();
    }

    protected String getAllInfoSql12102UPForTile() {
        StringBuilder buffer = new StringBuilder();
        if (DB_STATE_OPEN.equals(m_dbState)) {
            buffer.append("select 'uptime' stat_type, \n");
            buffer.append("        round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' || bundle_id version from dba_registry_sqlpatch "+ 
                          "  where to_number(replace(version,'.')) = trunc(to_number(replace((select version from v$instance),'.'))/10) AND "+
                          "           TRIM(BUNDLE_SERIES) IS NOT NULL AND TRIM(ACTION) = 'APPLY' order by ACTION_TIME desc) where rownum = 1), (select version from v$instance)) version from dual) v3, null v4 \n");
            buffer.append("  from v$instance \n");
            buffer.append("union all \n");
            buffer.append("select 'total_sga', \n");
            buffer.append("       sum(value)/1024/1024 v1, \n");
            buffer.append("       null v2, null v3, null v4 \n");
            buffer.append("  from v$sga \n");
        } else {
            // Non-OPEN states, null included, skip the patch view and take v$instance.version.
            buffer.append("select 'uptime' stat_type, \n");
            buffer.append("        round((sysdate - startup_time)*24) v1, null v2, version v3, null v4 \n");
            buffer.append("  from v$instance \n");
            buffer.append("union all \n");
            buffer.append("select 'total_sga', \n");
            buffer.append("       sum(value)/1024/1024 v1, \n");
            buffer.append("       null v2, null v3, null v4 \n");
            buffer.append("  from v$sga \n");
        }

        buffer.append("union all \n");
        buffer.append("select 'sysmetric', \n");
        buffer.append("       sum(case when metric_name = 'Average Active Sessions' then value \n");
        buffer.append("         else 0 \n");
        buffer.append("         end) v1, \n");
        buffer.append("       sum(case when metric_name = 'Session Count' then value \n");
        buffer.append("                else 0 \n");
        buffer.append("            end) v2, null v3, null v4 \n");
        buffer.append("  from v$sysmetric \n");
        buffer.append(" where group_id = 2 \n");
        buffer.append("  and metric_name in ('Average Active Sessions', \n");
        buffer.append("                      'Session Count') \n");
        return buffer.toString();
    }

    /**
     * Ignores m_dbState: v3 is v$instance.version_full in every state, so no registry view is
     * read.
     */
    protected String getAllInfoSql18UPForTile() {
        StringBuilder buffer = new StringBuilder();
            buffer.append("select 'uptime' stat_type, \n");
            buffer.append("        round((sysdate - startup_time)*24) v1, null v2, version_full v3, null v4 \n");
            buffer.append("  from v$instance \n");
            buffer.append("union all \n");
            buffer.append("select 'total_sga', \n");
            buffer.append("       sum(value)/1024/1024 v1, \n");
            buffer.append("       null v2, null v3, null v4 \n");
            buffer.append("  from v$sga \n");

        buffer.append("union all \n");
        buffer.append("select 'sysmetric', \n");
        buffer.append("       sum(case when metric_name = 'Average Active Sessions' then value \n");
        buffer.append("         else 0 \n");
        buffer.append("         end) v1, \n");
        buffer.append("       sum(case when metric_name = 'Session Count' then value \n");
        buffer.append("                else 0 \n");
        buffer.append("            end) v2, null v3, null v4 \n");
        buffer.append("  from v$sysmetric \n");
        buffer.append(" where group_id = 2 \n");
        buffer.append("  and metric_name in ('Average Active Sessions', \n");
        buffer.append("                      'Session Count') \n");
        return buffer.toString();
    }

    /**
     * Same uptime and SGA rows as the 18 text, but the sysmetric row sums over gv$con_sysmetric
     * with no group filter. Every row that view returns for the two metric names adds into v1 and
     * v2.
     */
    protected String getAllInfoSqlForTileATPD() {
        StringBuilder buffer = new StringBuilder();
            buffer.append("select 'uptime' stat_type, \n");
            buffer.append("        round((sysdate - startup_time)*24) v1, null v2, version_full v3, null v4 \n");
            buffer.append("  from v$instance \n");
            buffer.append("union all \n");
            buffer.append("select 'total_sga', \n");
            buffer.append("       sum(value)/1024/1024 v1, \n");
            buffer.append("       null v2, null v3, null v4 \n");
            buffer.append("  from v$sga \n");

        buffer.append("union all \n");
        buffer.append("select 'sysmetric', \n");
        buffer.append("       sum(case when metric_name = 'Average Active Sessions' then value \n");
        buffer.append("         else 0 \n");
        buffer.append("         end) v1, \n");
        buffer.append("       sum(case when metric_name = 'Session Count' then value \n");
        buffer.append("                else 0 \n");
        buffer.append("            end) v2, null v3, null v4 \n");
        buffer.append("  from gv$con_sysmetric \n");        
        buffer.append(" where metric_name in ('Average Active Sessions', \n");
        buffer.append("                      'Session Count') \n");
        return buffer.toString();
    }

    /**
     * Same text as getAllInfoSql12UPForTile, keeping its split between the OPEN and non-OPEN state
     * branches.
     */
    protected String getAllCDBSqlForTile() {
        StringBuilder buffer = new StringBuilder();
        if (DB_STATE_OPEN.equals(m_dbState)) {
            buffer.append("select 'uptime' stat_type, \n");
            buffer.append("        round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  id version from dba_registry_history " +
            "              where  NAMESPACE = 'SERVER' order by ACTION_TIME desc) where rownum = 1), (select version from v$instance)) version from dual) v3, null v4 \n");
            buffer.append("  from v$instance \n");
            buffer.append("union all \n");
            buffer.append("select 'total_sga', \n");
            buffer.append("       sum(value)/1024/1024 v1, \n");
            buffer.append("       null v2, null v3, null v4 \n");
            buffer.append("  from v$sga \n");
        } else {
            buffer.append("select 'uptime' stat_type, \n");
            buffer.append("        round((sysdate - startup_time)*24) v1, null v2,  version v3, null v4 \n");
            buffer.append("  from v$instance \n");
            buffer.append("union all \n");
            buffer.append("select 'total_sga', \n");
            buffer.append("       sum(value)/1024/1024 v1, \n");
            buffer.append("       null v2, null v3, null v4 \n");
            buffer.append("  from v$sga \n");
        }

        buffer.append("union all \n");
        buffer.append("select 'sysmetric', \n");
        buffer.append("       sum(case when metric_name = 'Average Active Sessions' then value \n");
        buffer.append("         else 0 \n");
        buffer.append("         end) v1, \n");
        buffer.append("       sum(case when metric_name = 'Session Count' then value \n");
        buffer.append("                else 0 \n");
        buffer.append("            end) v2, null v3, null v4 \n");
        buffer.append("  from v$sysmetric \n");
        buffer.append(" where group_id = 2 \n");
        buffer.append("  and metric_name in ('Average Active Sessions', \n");
        buffer.append("                      'Session Count') \n");
        return buffer.toString();
    }

    /**
     * Same text as getAllInfoSql18UPForTile; unlike the ATP query it reads v$sysmetric limited to
     * group 2.
     */
    protected String getAllCDBSql18UPForTile() {
        StringBuilder buffer = new StringBuilder();
            buffer.append("select 'uptime' stat_type, \n");
            buffer.append("        round((sysdate - startup_time)*24) v1, null v2, version_full v3, null v4 \n");
            buffer.append("  from v$instance \n");
            buffer.append("union all \n");
            buffer.append("select 'total_sga', \n");
            buffer.append("       sum(value)/1024/1024 v1, \n");
            buffer.append("       null v2, null v3, null v4 \n");
            buffer.append("  from v$sga \n");

        buffer.append("union all \n");
        buffer.append("select 'sysmetric', \n");
        buffer.append("       sum(case when metric_name = 'Average Active Sessions' then value \n");
        buffer.append("         else 0 \n");
        buffer.append("         end) v1, \n");
        buffer.append("       sum(case when metric_name = 'Session Count' then value \n");
        buffer.append("                else 0 \n");
        buffer.append("            end) v2, null v3, null v4 \n");
        buffer.append("  from v$sysmetric \n");
        buffer.append(" where group_id = 2 \n");
        buffer.append("  and metric_name in ('Average Active Sessions', \n");
        buffer.append("                      'Session Count') \n");
        return buffer.toString();
    }

    /**
     * Same as getAllInfoSql12102UPForTile, except the fallback subquery adds rownum = 1, so the
     * NVL default stays a single value even if v$instance returned more than one row.
     */
    protected String getAllCDBSql12102UPForTile() {
        StringBuilder buffer = new StringBuilder();
        if (DB_STATE_OPEN.equals(m_dbState)) {
            buffer.append("select 'uptime' stat_type, \n");
            buffer.append("        round((sysdate - startup_time)*24) v1, null v2, (select NVL((select version from (select version || '.' ||  bundle_id version from dba_registry_sqlpatch "+
                          "  where to_number(replace(version,'.')) = trunc(to_number(replace((select version from v$instance),'.'))/10) AND "+
                          "        TRIM(BUNDLE_SERIES) IS NOT NULL AND TRIM(ACTION) = 'APPLY' order by ACTION_TIME desc) where rownum = 1), (select version from v$instance where rownum = 1)) version from dual) v3,  null v4 \n");
            buffer.append("  from v$instance \n");
            buffer.append("union all \n");
            buffer.append("select 'total_sga', \n");
            buffer.append("       sum(value)/1024/1024 v1, \n");
            buffer.append("       null v2, null v3, null v4 \n");
            buffer.append("  from v$sga \n");
        } else {
            buffer.append("select 'uptime' stat_type, \n");
            buffer.append("        round((sysdate - startup_time)*24) v1, null v2,  version v3,  null v4 \n");
            buffer.append("  from v$instance \n");
            buffer.append("union all \n");
            buffer.append("select 'total_sga', \n");
            buffer.append("       sum(value)/1024/1024 v1, \n");
            buffer.append("       null v2, null v3, null v4 \n");
            buffer.append("  from v$sga \n");
        }

        buffer.append("union all \n");
        buffer.append("select 'sysmetric', \n");
        buffer.append("       sum(case when metric_name = 'Average Active Sessions' then value \n");
        buffer.append("         else 0 \n");
        buffer.append("         end) v1, \n");
        buffer.append("       sum(case when metric_name = 'Session Count' then value \n");
        buffer.append("                else 0 \n");
        buffer.append("            end) v2, null v3, null v4 \n");
        buffer.append("  from v$sysmetric \n");
        buffer.append(" where group_id = 2 \n");
        buffer.append("  and metric_name in ('Average Active Sessions', \n");
        buffer.append("                      'Session Count') \n");
        return buffer.toString();
    }

    /**
     * getDbState reads the first column of each returned row; the status text is then compared
     * with DB_STATE_OPEN by the builders.
     */
    protected String getDBStateSQL() {
        return "select status from v$instance";
    }

    protected String uptimeAndVersionSql18UP() {
        return null;
    }

    /**
     * Runs SQL through the agent using the target's connect descriptor, agent URL, agent host name
     * and stored credential, and returns that result set for the caller to close. Any failure is
     * logged at warning level and rethrown unchanged, so callers see the original exception.
     */
    protected ResultSet executeQueryOMSAgent(String query) throws Exception {
        ResultSet rs;
        try {
            
            String tgtName = getCollectorThread().getTarget().getTargetName();
            String tgtType = getCollectorThread().getTarget().getTargetType();
            String connectDescriptor = getCollectorThread().getTarget().getConnDesc();
            String agentUrl = getCollectorThread().getTarget().getAgentURL();
            String targetHostName = getCollectorThread().getTarget().getAgentHostName();
            EMCredential dbCreds = getCollectorThread().getTarget().getEMCredential();
            rs = DBSQLUtil.executeSQLViaAgent(query, connectDescriptor, agentUrl, targetHostName, dbCreds);
        } catch (Exception e) {
            logger.warning(e.getMessage(), e);
            throw e;
        }
        return rs;
    } 

    /**
     * Asks the collector target, cast to DbMetricCollectorTarget, to compare its version. Any
     * exception, a failed cast included, is logged at fine level and yields false, which the
     * version ladders treat as an older release.
     */
    protected boolean isVersionEqualOrHigher(EMConnection conn, String version)
	{
		try {
		DbMetricCollectorTarget tgt = (DbMetricCollectorTarget) getCollectorThread().getTarget();
		return (tgt.isVersionEqualOrHigher(conn, version));
		} catch (Exception ex) {
			if (logger.isFineEnabled())
				logger.fine(m_metricLogID + ": " + ex.getMessage(), ex);
		}
		return false;
	}

	/**
	 * Passes a null connection; this is used on the agent path, where no JDBC connection is held.
	 */
	protected boolean isVersionEqualOrHigher(String version)
	{
		return (isVersionEqualOrHigher(null, version));
	}



    /**
     * Compared by equals with the v$instance status held in m_dbState; any other status, such as
     * MOUNTED, fails the test and selects the non-OPEN SQL.
     */
    public final String DB_STATE_OPEN = "OPEN";
    /**
     * Contains the db state like MOUNT,OPEN READ ONLY, etc.
     */
    protected String m_dbState = null;

    /**
     * Single static logger on the db.home channel, shared by all instances of this class.
     */
    private static final Logger logger = Logger.getLogger("db.home");
}
