/*
 * Loads historical details for one SQL statement, from dba_hist_* views when the connection
 * reports feature 0 or from perfstat.stats$ tables otherwise, and builds a link to the tuning page
 * for a snapshot range. Loading runs in two stages. initSqlText fills the SqlEntity's text and
 * command type. initExplainPlan runs that stage first if needed, then finds a plan hash value and
 * rebuilds the plan step tree. The begin and end snapshot ids and the text subset are bean state
 * set by callers, and the older-release queries bind the text subset or a prefix of the loaded
 * text.
 */
package oracle.sysman.emo.perf.bean.sql;

import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.ListIterator;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.bean.sql.plan.SqlPlanStepEntity;

public class HistoricalSqlObject extends SqlObject {

    public HistoricalSqlObject() {
        // Every instance starts with auto refresh turned off.
        setAutoRefreshed(false);
    }

    /**
     * Returns the URL of the SQL tuning page for this statement's history.
     *
     * @param backURL URL to return to
     * @return String
     */
    public String getSqlTuningUrl(String backURL) {

        // The snapshot ids are used directly only when both are above zero, for example begin 120
        // and end 135 give startID "120" and endID "135". The -1 defaults, or any zero, send the
        // lookup through the begin and end timestamps instead.
        long beginSnapId = getBeginSnapId();
        long endSnapId = getEndSnapId();

        String startID = null;
        String endID = null;

        if ((beginSnapId > 0) && (endSnapId > 0)) {
            startID = Long.toString(beginSnapId);
            endID = Long.toString(endSnapId);
        } else {
            // look up the snap ids for the begin and end times
            try {
                long startIDNum =
                        m_oraInstance.getSnapIdForTimestamp(getBeginTimestamp());
                long endIDNum =
                        m_oraInstance.getSnapIdForTimestamp(getEndTimestamp());
                startID = Long.toString(startIDNum);
                endID = Long.toString(endIDNum);
            }
            catch (Exception e) {
                // A failed lookup is only logged, so startID and endID stay null and are passed on
                // to the link builder as null.
                s_log.error(e, e);
            }
        }


        // sql signature (SQL_ID or hashValue)
        SqlEntity sqlEntity = getSqlEntityObject();
        String planHashValueStr = null;
        // A negative plan hash value is passed on as null, while zero is kept and gives "0".
        if (sqlEntity.getPlanHashValue() >= 0) {
            planHashValueStr = "" + sqlEntity.getPlanHashValue();
        }
        return LinkingUtil.getSqlTuningOneStmtURLHist(getContextPath(),
                                                      getTargetName(),
                                                      getTargetType(),
                                                      sqlEntity.getSignature(),
                                                      planHashValueStr,
                                                      backURL, startID, endID);
    }

    // snap history - SnapShotIds
        
    private String m_sqlTextSubset = null;
    /**
     * -1 marks the id as unset, and getSqlTuningUrl treats any value not above zero the same way.
     */
    private long m_beginSnapId = -1;
    private long m_endSnapId = -1;
        
    public String getSqlTextSubset() {
        return m_sqlTextSubset;
    }
        
    public void setSqlTextSubset(String sqlSubset) {
        m_sqlTextSubset = sqlSubset;
    }
        
    public long getBeginSnapId() {
        return m_beginSnapId;
    }
        
    public void setBeginSnapId(long snapId) {
        m_beginSnapId = snapId;
    }
        
    public long getEndSnapId() {
        return m_endSnapId;
    }
        
    public void setEndSnapId(long snapId) {
        m_endSnapId = snapId;
    }

    @Override
    protected void initSqlText(EMConnection conn) throws Exception {
        SqlEntity sql = m_sql;
        String sqlText = sql.getSqlText();
        // Text already on the entity is not queried again, but stage 1 is still marked so
        // initExplainPlan does not repeat this step.
        if ((sqlText != null) && (sqlText.length() > 0)) {
            setInitialized(1);
            return;
        }
        initSqlText(conn, sql);
        setInitialized(1);
    }
    
    @Override
    protected void initExplainPlan(EMConnection conn) throws Exception {
        // The plan queries for older releases bind the SQL text, so the text stage must have run
        // before the plan is read.
        if (!isInitialized(1)) {
            initSqlText(conn);
        }
        // The end timestamp bounds which captured plan is chosen and is recorded as the capture
        // time on other paths.
        initExplainPlan(conn, m_sql, getEndTimestamp());
        setInitialized(2);
    }
            
    
    protected void initSqlText(EMConnection conn, SqlEntity sqlEnt)
        throws Exception {

        /*
         * Flag indicating if sql text was found
         */
         
        setSqlTextFound(false); 
        
        // The found flag is reset first, so a repeated load reports only the outcome of this call.
        // Feature 0 selects the repository query keyed by SQL id, and otherwise the perfstat query
        // keyed by hash value and text subset runs.
        boolean swrfEnabled = conn.isFeatureEnabled(0);
        if (conn.isFeatureEnabled(0)) {
            initSqlText10i(conn, sqlEnt);
        } else {
            initSqlTextPre10i(conn, sqlEnt);
        }
        // A null or empty text after either loader counts as not found.
        String sqltext = sqlEnt.getSqlText();
        if (sqltext != null && sqltext.length() > 0) {
            setSqlTextFound(true);
            
        } else {
            /*
             * Top level search failed; for SWRF targets fall back
             * to the real-time lookup.
             */
             if (swrfEnabled) {
                // The real-time lookup writes into the same entity, so its text is read again
                // after the call and checked the same way.
                RealTimeSqlObject.initSqlText(conn, sqlEnt,
                                              getTargetName(), getTargetType(), getBajaContext());
                sqltext = sqlEnt.getSqlText();
                if (sqltext != null && sqltext.length() > 0) {
                    setSqlTextFound(true);
                }
             }
        }
    }

    protected void initSqlTextPre10i(EMConnection conn, SqlEntity sqlEnt) throws SQLException {

        // The text is stored in pieces, which are joined in piece order. With no matching rows the
        // entity's text becomes the empty string, never null.
        StringBuffer sqlText = new StringBuffer();
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            String cmd =
                "SELECT sql_text, command_type FROM perfstat.stats$sqltext " +
                "WHERE hash_value = ? and text_subset = ? ORDER BY piece";

            stmt = conn.prepareStatement(cmd);
            stmt.setString(1, sqlEnt.getHashValue());
            // The subset comes from setSqlTextSubset and stays null unless a caller sets it.
            stmt.setString(2, m_sqlTextSubset);

            rset = stmt.executeQuery();
            boolean isCommandSet = false;
            while (rset.next()) {
                sqlText.append(rset.getString(1));
                if (!isCommandSet) {
                    // command type is the same for all pieces so we set it with the first piece.
                    sqlEnt.setCommandType(rset.getInt(2));
                    isCommandSet = true;
                }
            }
        } finally {
            // Closing happens in finally, so a failed query still releases the statement, and
            // setSqlText below is skipped because the exception propagates.
            JDBCUtil.close(stmt, rset);
        }
        sqlEnt.setSqlText(sqlText.toString());
    }

    static void initSqlText10i(EMConnection conn, SqlEntity sqlEnt)
        throws Exception {

        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
        
            // rownum = 1 keeps at most one row for this SQL id within the connection's database
            // id.
            String cmd =
                "SELECT sql_text, command_type FROM dba_hist_sqltext " +
                "WHERE sql_id = :1 AND dbid = :2 and rownum = 1";
        
            stmt = conn.prepareStatement(cmd);
            stmt.setString(1, sqlEnt.getSignature());
            stmt.setLong(2, conn.getDBID());
            
            rset = stmt.executeQuery();
            
            boolean isCommandSet = false;        
            if (rset.next()) {
                // The whole CLOB is read: getSubString is 1-based and takes the full length cast
                // to int. With no row, the entity is left as it was.
                Clob sqltextLob = rset.getClob(1);
                String sqltext = sqltextLob.getSubString(1L, (int) sqltextLob.length());
                sqlEnt.setSqlText(sqltext);
                sqlEnt.setCommandType(rset.getInt(2));
            }
        } finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    protected static void findPlanHashValue10i(EMConnection conn, SqlEntity sql,
                                               Timestamp endTimestamp)
        throws SQLException {
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            // When canHaveExecutionPlan returns false for the command type, the method returns
            // before any query and leaves the plan hash value untouched.
            if (!HistoricalSqlObject.canHaveExecutionPlan(conn, sql.getCommandType())) {
                return;
            }
            /*
             * If end time is available, find the last executed capture of the sql
             * plan that is older than the end time.
             * If end time is not available just fetch the last capture available.
             */
            String cmd;
            if (endTimestamp == null) {
                // Both queries sort the newest snapshot first and, within one snapshot, the
                // highest elapsed_time_total first, then keep only that first row.
                cmd =
                        "SELECT p.plan_hash_value, p.snap_id, p.end_interval_time from (" +
                        "SELECT s.plan_hash_value, s.snap_id, t.end_interval_time FROM dba_hist_sqlstat s, dba_hist_snapshot t " +
                        "WHERE s.dbid = :1 AND s.instance_number = :2 " +
                        "AND s.sql_id = :3 AND s.snap_id = t.snap_id AND s.dbid = t.dbid AND s.instance_number = t.instance_number " +
                        "ORDER BY s.snap_id desc, elapsed_time_total desc) p " +
                        "WHERE rownum = 1";
            } else {

                cmd =
                        "SELECT p.plan_hash_value, p.snap_id, p.end_interval_time from (" +
                        "SELECT s.plan_hash_value, s.snap_id, t.end_interval_time FROM dba_hist_sqlstat s, dba_hist_snapshot t " +
                        "WHERE s.dbid = :1 AND s.instance_number = :2 " +
                        "AND s.sql_id = :3 AND s.snap_id = t.snap_id AND s.dbid = t.dbid AND s.instance_number = t.instance_number " +
                        "AND t.end_interval_time <= :4 " +
                        "ORDER BY s.snap_id desc, elapsed_time_total desc) p " +
                        "WHERE rownum = 1";
            }

            stmt = conn.prepareStatement(cmd);
            long dbId = conn.getDBID();
            int instanceNumber = conn.getInstanceNumber();
            // Parameters are bound by position: dbid, instance number and SQL id, then the end
            // timestamp only when the fourth placeholder exists.
            int idx = 1;
            stmt.setLong(idx++, dbId);
            stmt.setInt(idx++, instanceNumber);
            stmt.setString(idx++, sql.getSqlId());
            if (endTimestamp != null) {
                stmt.setTimestamp(idx, endTimestamp);
            }

            rset = stmt.executeQuery();
            // With no captured row, the entity keeps its earlier plan hash value, snapshot id and
            // capture time.
            if (rset.next()) {
                sql.setPlanHashValue(rset.getLong(1));
                sql.setPlanSnapId(rset.getLong(2));
                sql.setPlanCaptureTime(rset.getTimestamp(3));
            }
        } finally {
            JDBCUtil.close(stmt, rset);
        }
    }

    protected static void initExplainPlan(EMConnection conn, SqlEntity sql, Timestamp endTimestamp)
        throws SQLException {

        SqlPlanStepEntity planRoot = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;

        boolean is9i = false;
        try {
            // Before release 9.0 no plan is read, and this return skips setPlan below, so the
            // entity's existing plan is kept.
            is9i = conn.isVersionEqualOrHigher("9.0");
            if (!is9i) {
                return;
            }
            boolean is92 = conn.isVersionEqualOrHigher("9.2");
            boolean is10i = conn.isFeatureEnabled(0);
            // When feature 0 is on and no plan hash value above zero is known, one is looked up
            // first, and if none is found the method returns with the plan unchanged. In every
            // other case a non-null end timestamp is recorded as the capture time.
            if (is10i && sql.getPlanHashValue() <= 0) {
                findPlanHashValue10i(conn, sql, endTimestamp);
                if (sql.getPlanHashValue() <= 0) {
                    return;
                }
            } else {
                if (endTimestamp != null) {
                    sql.setPlanCaptureTime(endTimestamp);
                }
            }
            String cmd;
            if (is10i) {
                cmd =
                        "SELECT p.cost, p.cardinality, p.bytes,  p.operation, p.options, p.object_owner, p.object_name, " +
                        "p.id, p.parent_id, p.object_node, p.cpu_cost, p.io_cost, time, p.plan_hash_value " +
                        "FROM dba_hist_sql_plan p " +
                        "WHERE p.dbid = :1 AND p.sql_id = :2 AND p.plan_hash_value =:3 " +
                        "ORDER BY p.parent_id NULLS FIRST, p.position";
            } else {
                // The 9.2 query takes plan usages from the snapshot whose snap_time equals the end
                // timestamp, grouped per plan hash value. The older query takes any one usage row
                // for the hash value and subset.
                if (is92) {
                    cmd = "SELECT p.cost, p.cardinality, p.bytes,  p.operation, p.options, p.object_owner, p.object_name, " +
                        "p.id, p.parent_id, p.object_node, p.cpu_cost, p.io_cost, -1 time, pu.plan_hash_value " +
                        "FROM perfstat.stats$sql_plan p, " +
                        "(SELECT u.plan_hash_value, u.hash_value, u.snap_id snap_id, MAX(u.cost) FROM " +
                        "perfstat.stats$sql_plan_usage u, perfstat.stats$snapshot s " +
                        "WHERE s.snap_time = :1 AND s.dbid = :2 AND s.instance_number = :3 " +
                        "AND s.dbid = u.dbid AND s.instance_number = u.instance_number AND s.snap_id = u.snap_id " +
                        "AND u.hash_value = :4 AND u.text_subset = :5 " +
                        "GROUP BY u.dbid, u.instance_number, u.snap_id, u.hash_value, u.text_subset, u.plan_hash_value) pu " +
                        "WHERE p.plan_hash_value = pu.plan_hash_value " +
                        "ORDER BY p.parent_id NULLS FIRST, p.position";
                } else {
                    cmd = "SELECT p.cost, p.cardinality, p.bytes,  p.operation, p.options, p.object_owner, p.object_name, " +
                        "p.id, p.parent_id, p.object_node, p.cpu_cost, p.io_cost, -1 time, pu.plan_hash_value " +
                        "FROM perfstat.stats$sql_plan p, (SELECT u.plan_hash_value, u.hash_value, cost " +
                        "FROM perfstat.stats$sql_plan_usage u " +
                        "WHERE u.hash_value = :1 AND u.text_subset = :2 " +
                        "AND rownum = 1) pu " +
                        "WHERE p.plan_hash_value = pu.plan_hash_value " +
                        "ORDER BY p.parent_id NULLS FIRST, p.position";
                }
            }
            
            stmt = conn.prepareStatement(cmd);
            // The bind order follows the chosen query. For feature 0 it is dbid, SQL id and plan
            // hash value. For 9.2 it is end timestamp, dbid and instance, then hash value and text
            // subset for both older queries.
            int idx = 1;
            if (is10i) {
                long dbId = conn.getDBID();
                stmt.setLong(idx++, dbId);
                stmt.setString(idx++, sql.getSignature());
                stmt.setLong(idx++, sql.getPlanHashValue());
            } else {
                if (is92) {
                    long dbId = conn.getDBID();
                    int instanceNumber = conn.getInstanceNumber();
                    stmt.setTimestamp(idx++, endTimestamp);
                    stmt.setLong(idx++, dbId);
                    stmt.setInt(idx++, instanceNumber);
                }
                stmt.setString(idx++, sql.getHashValue());
                // The text subset bound here is the first 31 characters of the SQL text. A
                // 40-character statement binds characters 0 to 30, and a shorter one binds its
                // whole text.
                if (sql.getSqlText().length() > 31) {
                    stmt.setString(idx, sql.getSqlText().substring(0, 31));
                } else {
                    stmt.setString(idx, sql.getSqlText());
                }

            }

            rset = stmt.executeQuery();

            // Note the use of a list of deferred child-parent sql plan steps.
            // This allows for processing when the record sets are ordered by ID and/or parent ID.
            ArrayList steps = new ArrayList(32);
            LinkedList deferrals = new LinkedList();

            final int PARENTID_POS = 0;
            final int CHILD_POS = 1;

            long planHashValue = sql.getPlanHashValue();

            while (rset.next()) {
                final String operation = rset.getString(4);
                final int id = rset.getInt(8);
                SqlPlanStepEntity step;

                // The row with id 0 is the root and is kept as planRoot, and every other row looks
                // up its parent by id in steps.
                if (id != 0) {
                    final int parentId = rset.getInt(9);
                    SqlPlanStepEntity parent =
                            (SqlPlanStepEntity)steps.get(parentId);

                    step = new SqlPlanStepEntity(sql, parent, id, operation);

                    // A null parent means the parent's slot is still a padding null, so the step
                    // is built with a null parent and the link is deferred. For example, rows
                    // arrive as id 0, then id 2 with parent 0, then id 3 with parent 1, then id 1
                    // with parent 2. Id 3 finds slot 1 empty and is linked to step 1 only after
                    // the loop.
                    if (parent == null) {
                        Object[] parentChildRel =
                        { new Integer(parentId), step };
                     
                        deferrals.add(parentChildRel);
                    }

                } else {
                    step = new SqlPlanStepEntity(sql, id, operation);
                    planRoot = step;
                }

                step.setOptions(rset.getString(5));

                // Cost, CPU cost, I/O cost and time are set only when positive. JDBC reads SQL
                // NULL as 0, so missing values and zeros leave the step's defaults. The older
                // queries select -1 for time, so time is never set on those paths.
                long cost = rset.getLong(1);
                if (cost > 0) {
                    step.setCost(cost);
                }
                step.setCardinality(rset.getLong(2));
                step.setBytes(rset.getLong(3));
                step.setObjectOwner(rset.getString(6));
                step.setObjectName(rset.getString(7));
                step.setObjectNode(rset.getString(10)); //ObjectNode
                long cpuCost = rset.getLong(11);
                if (cpuCost > 0) {
                    step.setCpuCost(cpuCost);
                }
                long ioCost = rset.getLong(12);
                if (ioCost > 0) {
                    step.setIoCost(ioCost);
                }
                long time = rset.getLong(13);
                if (time > 0) {
                    step.setTime(time);
                }

                // A plan hash value of zero or below is taken from column 14 of the first row and
                // stored on the entity, so later rows keep it.
                if (planHashValue <= 0) {
                    planHashValue = rset.getLong(14);
                    sql.setPlanHashValue(planHashValue);
                }

                // steps is indexed by plan id. An id inside the current size overwrites its slot,
                // and a larger id pads with nulls up to it. With size 1 and id 3, two nulls fill
                // slots 1 and 2 and the step lands at index 3.
                int stepCount = steps.size();
                if (id < stepCount) {
                    steps.set(id, step);
                } else {
                    while (stepCount++ < id) {
                        steps.add(null);
                    }
                    steps.add(step);
                }
            }


            // Once all rows are read, each deferred child is linked to whatever step is now stored
            // at its parent id.
            ListIterator deferralIter = deferrals.listIterator();
            while (deferralIter.hasNext()) {
                Object[] parentChildRel = (Object[])deferralIter.next();
                SqlPlanStepEntity child =
                    (SqlPlanStepEntity)parentChildRel[CHILD_POS];
                SqlPlanStepEntity parent =
                    (SqlPlanStepEntity)steps.get((Integer)parentChildRel[PARENTID_POS]);

                child.setParent(parent);
            }
        } finally {
            JDBCUtil.close(stmt, rset);
        }

        // planRoot stays null when no row had id 0, and that null replaces the entity's plan.
        // setPlanDataSource(2) runs only when a root was built.
        sql.setPlan(planRoot);

        if (planRoot != null) {
            sql.setPlanDataSource(2);
        }
    }


}
