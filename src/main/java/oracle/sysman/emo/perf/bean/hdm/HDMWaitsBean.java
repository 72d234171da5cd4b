/*
 * Loads advisor task runs for a time window from the monitored database's dictionary views and
 * turns each one into an HDMRunInfo carrying a link URL and an icon date. It then uses those runs
 * to drive the waits chart's icons, to look up task IDs and related tasks, and to zoom the chart
 * around a chosen run. queryHDMRuns makes two passes, first the completed automatic tasks plus
 * their finding counts and then the tasks that ended in a fatal error, and it sorts the combined
 * list. The runs live in m_hdmRuns, which initHDMRuns fills lazily and resetHDMRuns clears, and in
 * the task-ID cache m_hdmRunCache, which outlives single queries. queryHDMRuns reads
 * m_snapshots[0] and its last element, so the snapshots must already be loaded and the array must
 * not be empty.
 */
package oracle.sysman.emo.perf.bean.hdm;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Random;
import java.util.ResourceBundle;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.chart.EmChartTimebandItem;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.TimeInterval;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.bean.BaseWaitsBean;
import oracle.sysman.emo.perf.bean.SnapshotInfo;
import oracle.sysman.emo.perf.hist.IntervalDataSeries;
import oracle.sysman.emo.perf.hist.InvalidIntervalException;
import oracle.sysman.emo.perf.hist.NoSuchInstanceException;
import oracle.sysman.emo.smap.DBInstanceInitializer;

public class HDMWaitsBean extends BaseWaitsBean
{

    /**
     * One run per distinct icon date, sorted, built by setupHDMRunsIcons; getHDMRunTaskID indexes
     * into it.
     */
    private HDMRunInfo m_hdmIcons[];
    /**
     * Runs for the current time interval, sorted by HDMRunInfoComparator; null until initHDMRuns
     * runs, which several getters check before loading lazily.
     */
    private HDMRunInfo m_hdmRuns[];
    /**
     * Task ID to HDMRunInfo; queryHDMRuns only adds or replaces entries, so runs from earlier
     * windows stay findable until resetHDMRuns.
     */
    private Hashtable m_hdmRunCache;
    /**
     * Memoized result of getSameEndTimeTasks; it is not keyed by task, so resetSameEndTimeTasks
     * must be called when the selected task changes.
     */
    private ArrayList m_sameEndTimeTasks;
    private static Random m_randomGenerator = new Random();
    /**
     * Icon type names copied from HDMConstants in the static initializer and handed to the chart
     * as icon types.
     */
    public static String ICON_START_SNAPSHOT;
    public static String ICON_END_SNAPSHOT;
    public static String ICON_SELECTED_HDM_RUN;
    public static String ICON_SELECTED_ERROR_HDM_RUN;
    public static String ICON_ERROR_HDM_RUN;
    public static String ICON_HDM_RUN;
    public static String ICON_SNAPSHOT;
    public static String ICON_MULTI_HDM_RUN;
    public static String ICON_SELECTED_MULTI_HDM_RUN;
    public static String ICON_NO_FINDING_RUN;
    public static String ICON_SELECTED_NO_FINDING_RUN;

    /**
     * Leaves m_hdmRuns untouched (possibly null) when no interval has been set yet.
     */
    public void initHDMRuns()
        throws SQLException, ParseException, InvalidIntervalException, NoSuchInstanceException
    {
        if(m_timeInterval != null && m_timeInterval.getInterval() != null)
            m_hdmRuns = queryHDMRuns(m_timeInterval.getInterval().getStartTime(), m_timeInterval.getInterval().getEndTime());
    }

    /**
     * Result holds only runs whose end date lies within [startTime, endTime] and whose icon date
     * falls between the first and last snapshot icon dates, inclusive. Every kept run is also put
     * into m_hdmRunCache.
     */
    public HDMRunInfo[] queryHDMRuns(Timestamp startTime, Timestamp endTime)
        throws SQLException, ParseException, InvalidIntervalException, NoSuchInstanceException
    {
        ResultSet result = null;
        PreparedStatement stmt = null;
        int numFindings = 0;
        long dbId = m_connection.getDBID();
        // The value from getDBID is replaced here, so the ID returned by TargetUtils.getConDBID is
        // the one bound in every query below.
        dbId = TargetUtils.getConDBID(m_connection);
        ArrayList hdmRuns = new ArrayList();
        ArrayList taskIds = new ArrayList();
        if(m_hdmRunCache == null)
            m_hdmRunCache = new Hashtable();
        // Repository connection from the security context, used only to look up the instance
        // number for non-cluster targets.
        EMConnection repConn = (EMConnection)EMSecurityContext.getConnection();
        try
        {
            // Release 11 and later read DBA_ADDM_TASKS. Older releases reconstruct the same data
            // from advisor parameter rows.
            if(m_connection.isVersionEqualOrHigher("11"))
            {
                // A rac_database target takes database-wide tasks with no instance filter. Other
                // targets take instance tasks joined to DBA_ADDM_INSTANCES and restricted to this
                // instance's number.
                if(m_targetTypeForURL != null && m_targetTypeForURL.equals("rac_database"))
                {
                    // begin_snap_id must be at least the first snapshot ending inside the window
                    // and strictly below the last one, so a task starting at the final snapshot is
                    // excluded.
                    stmt = m_connection.prepareStatement("SELECT task_id, task_name, end_time FROM DBA_ADDM_TASKS WHERE " + " begin_snap_id >= (SELECT MIN(snap_id) " + " FROM DBA_HIST_SNAPSHOT WHERE dbid = ? AND end_interval_time >= ? AND end_interval_time <= ?) " + "AND begin_snap_id < " + "(SELECT MAX(snap_id) " + " FROM DBA_HIST_SNAPSHOT WHERE dbid = ? AND end_interval_time >= ? AND end_interval_time <= ?) " + "AND how_created = 'AUTO' AND " + " dbid = ? AND requested_analysis = 'DATABASE' ");
                } else
                {
                    stmt = m_connection.prepareStatement("SELECT t.task_id, t.task_name, t.end_time as end_time FROM " + "(SELECT task_id, task_name, end_time FROM DBA_ADDM_TASKS WHERE " + " begin_snap_id >= (SELECT MIN(snap_id) " + " FROM DBA_HIST_SNAPSHOT WHERE dbid = ? AND end_interval_time >= ? AND end_interval_time <= ?) " + "AND begin_snap_id < " + "(SELECT MAX(snap_id) " + " FROM DBA_HIST_SNAPSHOT WHERE dbid = ? AND end_interval_time >= ? AND end_interval_time <= ?) " + "AND how_created = 'AUTO' AND " + " dbid = ? AND requested_analysis = 'INSTANCE') t, " + "DBA_ADDM_INSTANCES i WHERE t.task_id = i.task_id " + "     AND i.instance_number = ? ");
                }
                // Bind order: dbid, start and end for the MIN subquery, then the same three for
                // the MAX subquery, then dbid for the task filter, and finally the instance
                // number, which only the non-cluster statement has. That makes seven or eight
                // binds.
                int bindIndex = 1;
                stmt.setLong(bindIndex++, dbId);
                stmt.setTimestamp(bindIndex++, startTime);
                stmt.setTimestamp(bindIndex++, endTime);
                stmt.setLong(bindIndex++, dbId);
                stmt.setTimestamp(bindIndex++, startTime);
                stmt.setTimestamp(bindIndex++, endTime);
                stmt.setLong(bindIndex++, dbId);
                if(m_targetTypeForURL == null || !m_targetTypeForURL.equals("rac_database"))
                    stmt.setInt(bindIndex++, DBInstanceInitializer.getInstanceNumber(m_connection, getTargetName(), getTargetType(), repConn));
            } else
            {
                // END_TIME is stored as text in 'MM-DD-YYYY HH24:MI:SS' form; 'UNUSED' is decoded
                // to null before to_timestamp so the conversion is not applied to that literal.
                stmt = m_connection.prepareStatement("SELECT /*+ NO_MERGE(t) USE_NL(t) USE_NL(p) ORDERED */ " + "        t.task_id, t.task_name,        to_timestamp(p.parameter_value, 'MM-DD-YYYY HH24:MI:SS')" + "FROM   ( SELECT task_id, task_name " + "         FROM   dba_advisor_tasks " + "         WHERE  advisor_id = 1" + "        ) t, " + "       dba_advisor_parameters_proj p, " + "       dba_advisor_parameters_proj p1, " + "       dba_advisor_parameters_proj p2 " + "WHERE  p.task_id = t.task_id " + "  AND  p.parameter_name = 'END_TIME' " + "  AND  to_timestamp(decode(p.parameter_value, 'UNUSED', null, " + "              p.parameter_value), 'MM-DD-YYYY HH24:MI:SS') " + "              >= ? " + "  AND  to_timestamp(decode(p.parameter_value, 'UNUSED', null, " + "              p.parameter_value), 'MM-DD-YYYY HH24:MI:SS') " + "              <= ? " + "  AND  p1.task_id = t.task_id " + "  AND  p1.parameter_name = 'INSTANCE' " + "  AND  p1.parameter_value = to_char(?) " + "  AND  p2.task_id = t.task_id " + "  AND  p2.parameter_name = 'DB_ID' " + "  AND  p2.parameter_value = to_char(?) ");
                stmt.setTimestamp(1, startTime);
                stmt.setTimestamp(2, endTime);
                // For rac_database the INSTANCE parameter is matched against the literal 'UNUSED'
                // instead of an instance number.
                if(m_targetTypeForURL != null && m_targetTypeForURL.equals("rac_database"))
                    stmt.setString(3, "UNUSED");
                else
                    stmt.setInt(3, DBInstanceInitializer.getInstanceNumber(m_connection, getTargetName(), getTargetType(), repConn));
                stmt.setLong(4, dbId);
            }
            for(result = stmt.executeQuery(); result.next();)
            {
                String taskID = result.getString(1);
                String taskName = result.getString(2);
                Date endDate = result.getTimestamp(3);
                // The release-11 queries bound tasks by snapshot IDs rather than end time, so this
                // Java check applies the inclusive time window. A task with a null end time is
                // skipped.
                if(endDate != null && startTime != null && endTime != null && endDate.compareTo(startTime) >= 0 && endDate.compareTo(endTime) <= 0)
                {
                    // Query parameters for the link that opens this task's result page without
                    // resetting the chart's time interval.
                    Hashtable props = new Hashtable();
                    props.put("event", "view_result");
                    props.put("resetTimeInterval", "false");
                    props.put(HDMConstants.TASK_ID_PARAM, taskID);
                    props.put("target", m_targetNameForURL);
                    props.put("type", m_targetTypeForURL);
                    String url = URLUtil.getURL(getContextPath() + "/console/database/instance/hdm", props);
                    HDMRunInfo hdmRunInfo = new HDMRunInfo(taskID, taskName, endDate, url, getSecondSnapshotTime(), getLastSnapshotTime(), getTimeInterval());
                    // Keeps a run only when its icon date falls on or between the first and last
                    // snapshot icon dates, so every kept run maps onto the chart's x-axis.
                    if(endDate != null && !HDMRunInfo.getIconDate(endDate, getSecondSnapshotTime(), getLastSnapshotTime(), getTimeInterval()).before(m_snapshots[0].iconDate) && !HDMRunInfo.getIconDate(endDate, getSecondSnapshotTime(), getLastSnapshotTime(), getTimeInterval()).after(m_snapshots[m_snapshots.length - 1].iconDate))
                    {
                        hdmRuns.add(hdmRunInfo);
                        // Replaces any earlier cache entry for the task, so a requery refreshes
                        // the stored run.
                        if(m_hdmRunCache.get(taskID) != null)
                            m_hdmRunCache.remove(taskID);
                        // Only kept runs are collected, so the findings query asks about exactly
                        // the runs just put in the cache.
                        taskIds.add(taskID);
                        m_hdmRunCache.put(taskID, hdmRunInfo);
                    }
                }
            }

            // Closed here so stmt and result can be reused for the findings query; the finally
            // block closes whichever pair is current when it runs.
            JDBCUtil.close(stmt, result);
            if(taskIds.size() > 0)
            {
                // Each row is (task ID, finding count). The run is fetched from the cache where
                // this pass just stored it, and its count is set in place.
                stmt = m_connection.prepareStatement(HDMSQLList.getNumFindingsCmd((String[])taskIds.toArray(new String[0])));
                for(result = stmt.executeQuery(); result.next();)
                {
                    String taskID = result.getString(1);
                    numFindings = result.getInt(2);
                    HDMRunInfo hdmRunInfo = getTaskFromCache(taskID);
                    hdmRunInfo.setNumFindings(numFindings);
                }

            }
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
        // Second pass: tasks with status 'FATAL ERROR', whose end time comes from their
        // END_SNAPSHOT parameter rather than a stored end time.
        try
        {
            if(m_connection.isVersionEqualOrHigher("10.1.0.2"))
            {
                stmt = m_connection.prepareStatement("WITH taskquery AS " + "(SELECT  task_id, task_name,status,advisor_id " + "FROM dba_advisor_tasks " + "WHERE  task_id >= (SELECT /*+ NO_MERGE */ MIN(task_id) " + "FROM dba_advisor_parameters_proj  WHERE parameter_name = 'END_TIME' " + "AND to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), 'MM-DD-YYYY HH24:MI:SS') >= ? AND to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), 'MM-DD-YYYY HH24:MI:SS') <= ?)" + "AND task_id<(SELECT /*+ NO_MERGE */ MAX(task_id) " + "FROM dba_advisor_parameters_proj  WHERE parameter_name = 'END_TIME' " + "AND to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), 'MM-DD-YYYY HH24:MI:SS') >= ? AND to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), 'MM-DD-YYYY HH24:MI:SS') <= ?)" + "AND advisor_id=1 and status='FATAL ERROR'" + ")," + "snapshotquery AS " + "(SELECT task_id, parameter_name, parameter_value" + " FROM dba_advisor_parameters_proj" + " WHERE  task_id >= (SELECT /*+ NO_MERGE */ MIN(task_id) " + "FROM dba_advisor_parameters_proj  WHERE parameter_name = 'END_TIME' " + "AND to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), 'MM-DD-YYYY HH24:MI:SS') >= ? AND to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), 'MM-DD-YYYY HH24:MI:SS') <= ?)" + "AND task_id<(SELECT /*+ NO_MERGE */ MAX(task_id) " + "FROM dba_advisor_parameters_proj  WHERE parameter_name = 'END_TIME' " + "AND to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), 'MM-DD-YYYY HH24:MI:SS') >= ? AND to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), 'MM-DD-YYYY HH24:MI:SS') <= ?)" + "AND parameter_name='END_SNAPSHOT' " + ")," + "dbidquery AS " + "(SELECT task_id, parameter_name, parameter_value" + " FROM dba_advisor_parameters_proj " + " WHERE  task_id >= (SELECT /*+ NO_MERGE */ MIN(task_id) " + "FROM dba_advisor_parameters_proj  WHERE parameter_name = 'END_TIME' " + "AND to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), 'MM-DD-YYYY HH24:MI:SS') >= ? AND to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), 'MM-DD-YYYY HH24:MI:SS') <= ?)" + "AND task_id<(SELECT /*+ NO_MERGE */ MAX(task_id) " + "FROM dba_advisor_parameters_proj  WHERE parameter_name = 'END_TIME' " + "AND to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), 'MM-DD-YYYY HH24:MI:SS') >= ? AND to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), 'MM-DD-YYYY HH24:MI:SS') <= ?)" + "AND parameter_name='DB_ID' " + " AND parameter_value=to_char(?)" + ")," + "instancequery AS " + "(SELECT task_id, parameter_name, parameter_value" + " FROM dba_advisor_parameters_proj " + " WHERE  task_id >= (SELECT /*+ NO_MERGE */ MIN(task_id) " + "FROM dba_advisor_parameters_proj  WHERE parameter_name = 'END_TIME' " + "AND to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), 'MM-DD-YYYY HH24:MI:SS') >= ? AND to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), 'MM-DD-YYYY HH24:MI:SS') <= ?)" + "AND task_id<(SELECT /*+ NO_MERGE */ MAX(task_id) " + "FROM dba_advisor_parameters_proj  WHERE parameter_name = 'END_TIME' " + "AND to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), 'MM-DD-YYYY HH24:MI:SS') >= ? AND to_timestamp(decode(parameter_value, 'UNUSED', null, parameter_value), 'MM-DD-YYYY HH24:MI:SS') <= ?)" + "AND parameter_name='INSTANCE' " + "AND parameter_value=to_char(?)" + ") " + "SELECT t.task_id, t.task_name, p1.parameter_value FROM taskquery t, snapshotquery  p1,dbidquery  p2, instancequery p3 " + "WHERE t.task_id=p1.task_id and t.task_id=p2.task_id and t.task_id=p3.task_id" + "");
                // Binds 1 to 12 are six start/end pairs, two each for taskquery, snapshotquery and
                // dbidquery. Bind 13 is the dbid, binds 14 to 17 are instancequery's two pairs,
                // and bind 18 is the instance number or 'UNUSED'.
                stmt.setTimestamp(1, startTime);
                stmt.setTimestamp(2, endTime);
                stmt.setTimestamp(3, startTime);
                stmt.setTimestamp(4, endTime);
                stmt.setTimestamp(5, startTime);
                stmt.setTimestamp(6, endTime);
                stmt.setTimestamp(7, startTime);
                stmt.setTimestamp(8, endTime);
                stmt.setTimestamp(9, startTime);
                stmt.setTimestamp(10, endTime);
                stmt.setTimestamp(11, startTime);
                stmt.setTimestamp(12, endTime);
                stmt.setLong(13, dbId);
                stmt.setTimestamp(14, startTime);
                stmt.setTimestamp(15, endTime);
                stmt.setTimestamp(16, startTime);
                stmt.setTimestamp(17, endTime);
                if(m_targetTypeForURL != null && m_targetTypeForURL.equals("rac_database"))
                    stmt.setString(18, "UNUSED");
                else
                    stmt.setInt(18, DBInstanceInitializer.getInstanceNumber(m_connection, getTargetName(), getTargetType(), repConn));
            } else
            {
                // Older releases find failed tasks through dba_advisor_log with no time bound; the
                // window is applied afterwards by the icon-date check.
                stmt = m_connection.prepareStatement("SELECT t.task_id, t.task_name, p1.parameter_value " + "FROM dba_advisor_tasks t, dba_advisor_log l," + "dba_advisor_parameters p1, dba_advisor_parameters p2, dba_advisor_parameters p3 " + "WHERE t.task_id=l.task_id and t.task_id=p1.task_id and t.task_id=p2.task_id and t.task_id=p3.task_id and t.advisor_name='ADDM' and l.status='FATAL ERROR' " + "and p1.parameter_name='END_SNAPSHOT' and p2.parameter_name='DB_ID' and p2.parameter_value=to_char(?) and p3.parameter_name='INSTANCE' and p3.parameter_value=to_char(?)");
                stmt.setLong(1, dbId);
                if(m_targetTypeForURL != null && m_targetTypeForURL.equals("rac_database"))
                    stmt.setString(2, "UNUSED");
                else
                    stmt.setInt(2, DBInstanceInitializer.getInstanceNumber(m_connection, getTargetName(), getTargetType(), repConn));
            }
            ((OraclePreparedStatement)stmt).setDisableStmtCaching(true);
            result = stmt.executeQuery();
            // Three parallel lists: entry i of each describes the same task, and the conversion
            // loop below relies on that alignment.
            ArrayList taskIDs = new ArrayList();
            ArrayList taskNames = new ArrayList();
            ArrayList endSnapshots = new ArrayList();
            int count = 0;
            while(result.next())
            {
                taskIDs.add(result.getString(1));
                taskNames.add(result.getString(2));
                endSnapshots.add(result.getString(3));
            }
            if(endSnapshots.size() > 0)
            {
                String s[] = new String[endSnapshots.size()];
                for(int i = 0; i < endSnapshots.size(); i++)
                    s[i] = (String)endSnapshots.get(i);

                // Converts end snapshot IDs to times. The loop pairs endDates[i] with taskIDs[i],
                // so the dates must come back one per input and in the same order.
                Date endDates[] = HDMProperties.querySnapshotTimes(s, m_connection);
                for(int i = 0; i < endDates.length; i++)
                {
                    Date endDate = endDates[i];
                    // Same chart-range filter as the first pass. Failed runs have no time-window
                    // check beyond their snapshot time.
                    if(endDate != null && !HDMRunInfo.getIconDate(endDate, getSecondSnapshotTime(), getLastSnapshotTime(), getTimeInterval()).before(m_snapshots[0].iconDate) && !HDMRunInfo.getIconDate(endDate, getSecondSnapshotTime(), getLastSnapshotTime(), getTimeInterval()).after(m_snapshots[m_snapshots.length - 1].iconDate))
                    {
                        Hashtable props = new Hashtable();
                        props.put("event", "view_result");
                        props.put("resetTimeInterval", "false");
                        props.put(HDMConstants.TASK_ID_PARAM, (String)taskIDs.get(i));
                        props.put("target", m_targetNameForURL);
                        props.put("type", m_targetTypeForURL);
                        String url = URLUtil.getURL(getContextPath() + "/console/database/instance/hdm", props);
                        String taskID = (String)taskIDs.get(i);
                        // These runs get no finding count and are built with the extra false
                        // argument, unlike the completed runs from the first pass.
                        HDMRunInfo hdmRunInfo = new HDMRunInfo(taskID, (String)taskNames.get(i), endDate, url, getSecondSnapshotTime(), getLastSnapshotTime(), getTimeInterval(), false);
                        hdmRuns.add(hdmRunInfo);
                        if(m_hdmRunCache.get(taskID) != null)
                            m_hdmRunCache.remove(taskID);
                        m_hdmRunCache.put(taskID, hdmRunInfo);
                    }
                }

            }
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
        // Completed and failed runs are merged and ordered together by HDMRunInfo.compareTo.
        Collections.sort(hdmRuns, new HDMRunInfoComparator());
        return (HDMRunInfo[])hdmRuns.toArray(new HDMRunInfo[0]);
    }

    /**
     * Linear search by exact millisecond equality; setupHDMRunsIcons uses it to emit one icon per
     * distinct icon date.
     */
    private boolean sameTimeExists(ArrayList times, Date date)
    {
        for(int i = 0; i < times.size(); i++)
        {
            Date dateAtI = (Date)times.get(i);
            if(dateAtI.getTime() == date.getTime())
                return true;
        }

        return false;
    }

    /**
     * Counting stops at two, since only "more than one run on this date" matters.
     */
    private boolean isMultipleRuns(Date date)
    {
        int sameDateCount = 0;
        for(int i = 0; i < m_hdmRuns.length; i++)
        {
            Date hdmRunDate = m_hdmRuns[i].iconDate;
            if(hdmRunDate.getTime() != date.getTime())
                continue;
            sameDateCount++;
            if(sameDateCount >= 2)
                break;
        }

        return sameDateCount >= 2;
    }

    /**
     * True when any run sharing this icon date reports at least one finding.
     */
    private boolean atLeastOneFinding(Date date)
    {
        boolean hasFinding = false;
        for(int i = 0; i < m_hdmRuns.length; i++)
            if(m_hdmRuns[i].iconDate.getTime() == date.getTime() && m_hdmRuns[i].m_numFindings > 0)
            {
                hasFinding = true;
                break;
            }

        return hasFinding;
    }

    /**
     * True when any run sharing this icon date has its succeeded flag set.
     */
    private boolean atLeastOneSucceeded(Date date)
    {
        for(int i = 0; i < m_hdmRuns.length; i++)
            if(m_hdmRuns[i].iconDate.getTime() == date.getTime() && m_hdmRuns[i].succeeded)
                return true;

        return false;
    }

    public void setTargetNameForURL(String targetNameForURL)
    {
        m_targetNameForURL = targetNameForURL;
    }

    /**
     * The value "rac_database" switches queryHDMRuns and getWaitsData to their cluster-wide paths;
     * any other value, including the default "", selects the per-instance path.
     */
    public void setTargetTypeForURL(String targetTypeForURL)
    {
        m_targetTypeForURL = targetTypeForURL;
    }

    /**
     * Rounds to the nearest second with halves going up: 12499 ms becomes 12000 and 12500 becomes
     * 13000.
     */
    private Date roundUpToSecond(Date time)
    {
        long s = time.getTime();
        long m = s % 1000L;
        if(m >= 500L)
            return new Date((s - m) + 1000L);
        else
            return new Date(s - m);
    }

    /**
     * The base setupSnapshotsIcons fills m_snapshotIcons first. Each snapshot icon is then typed
     * as start, end or plain, and the result is set on the chart.
     */
    public void setupSnapshotsIcons(Date startTime, Date endTime)
        throws InvalidIntervalException, SQLException, NoSuchInstanceException
    {
        setupSnapshotsIcons();
        if(m_snapshotIcons == null)
            return;
        Date startIcon = null;
        // A start time outside the current interval leaves startIcon null, so no icon is marked as
        // the start.
        if(!startTime.before(getTimeInterval().getInterval().getStartTime()) && !startTime.after(getTimeInterval().getInterval().getEndTime()))
            startIcon = SnapshotInfo.getIconDate(startTime, getSecondSnapshotTime(), getLastSnapshotTime(), m_snapshots[0].date, m_snapshots[m_snapshots.length - 1].date, getTimeInterval());
        Date endIcon = null;
        if(!endTime.before(getTimeInterval().getInterval().getStartTime()) && !endTime.after(getTimeInterval().getInterval().getEndTime()))
            endIcon = SnapshotInfo.getIconDate(endTime, getSecondSnapshotTime(), getLastSnapshotTime(), m_snapshots[0].date, m_snapshots[m_snapshots.length - 1].date, getTimeInterval());
        ArrayList iconTypes = new ArrayList();
        for(int i = 0; i < m_snapshotIcons.length; i++)
        {
            Date s = m_snapshotIcons[i].iconDate;
            // End is tested first, so when start and end map to the same icon it is drawn as the
            // end snapshot.
            if(endIcon != null && endIcon.getTime() == s.getTime())
                iconTypes.add(ICON_END_SNAPSHOT);
            else
            if(startIcon != null && startIcon.getTime() == s.getTime())
                iconTypes.add(ICON_START_SNAPSHOT);
            else
                iconTypes.add(ICON_SNAPSHOT);
        }

        m_waitsChart.setIconTypes(iconTypes);
    }

    @Override
    public void setupSnapshotsIconsURL()
    {
        // Snapshot icons on this chart carry no links.
        m_waitsChart.setIconURLs((String[])null);
    }

    public void setIconsStatus(int status, String taskID)
        throws InvalidIntervalException, SQLException, NoSuchInstanceException
    {
        setIconsStatus(status, taskID, null, null);
    }

    public void setIconsStatus(int status, Date startTime, Date endTime)
        throws InvalidIntervalException, SQLException, NoSuchInstanceException
    {
        setIconsStatus(status, null, startTime, endTime);
    }

    /**
     * status takes NO_ICONS (0), SNAPSHOT_ICONS (1) or HDMRUN_ICONS (2). Any other value clears
     * the icons just as 0 does. The snapshot path ignores taskID and the run path ignores the
     * dates.
     */
    public void setIconsStatus(int status, String taskID, Date startTime, Date endTime)
        throws InvalidIntervalException, SQLException, NoSuchInstanceException
    {
        switch(status)
        {
        default:
            m_waitsChart.setIcons(null);
            m_waitsChart.setIconURLs((String[])null);
            break;

        case 0:
            m_waitsChart.setIcons(null);
            m_waitsChart.setIconURLs((String[])null);
            break;

        case 1:
            setupSnapshotsIcons(startTime, endTime);
            break;

        case 2:
            setupHDMRunsIcons(taskID);
            break;
        }
    }

    /**
     * The index refers to m_hdmIcons, the deduplicated icon list, not to m_hdmRuns. Returns null
     * before icons are built or when the index is past the end.
     */
    public String getHDMRunTaskID(int index)
    {
        if(m_hdmIcons != null && index < m_hdmIcons.length)
            return m_hdmIcons[index].taskID;
        else
            return null;
    }

    /**
     * Draws one icon per distinct icon date, taken from the first run in m_hdmRuns with that date.
     * Icons at the selected task's date use the "selected" variants. For example, a failed run and
     * a succeeded run with 3 findings on the same date give ICON_HDM_RUN. Errors are logged, not
     * thrown.
     */
    public void setupHDMRunsIcons(String taskID)
    {
        m_waitsChart.setIconURLs((String[])null);
        if(m_hdmRuns == null)
            return;
        ArrayList hdmIcons = new ArrayList();
        try
        {
            ArrayList runs = new ArrayList();
            ArrayList times = new ArrayList();
            ArrayList iconTypes = new ArrayList();
            if(m_hdmRuns != null)
            {
                // Null when the task is unknown, in which case no icon is drawn as selected.
                Date taskIconTime = getTaskIconTime(taskID);
                for(int i = 0; i < m_hdmRuns.length; i++)
                    if(!sameTimeExists(times, m_hdmRuns[i].iconDate))
                    {
                        hdmIcons.add(m_hdmRuns[i]);
                        times.add(m_hdmRuns[i].iconDate);
                        // The chart receives iconTime values as positions, while iconDate values
                        // are kept separately for de-duplication and matching.
                        runs.add(m_hdmRuns[i].iconTime);
                        if(taskIconTime != null && m_hdmRuns[i].iconDate != null && m_hdmRuns[i].iconDate.getTime() == taskIconTime.getTime())
                        {
                            // One succeeded run on the date is enough to avoid the error icon; the
                            // findings check then picks between the normal and no-finding icons.
                            if(atLeastOneSucceeded(m_hdmRuns[i].iconDate))
                            {
                                if(atLeastOneFinding(m_hdmRuns[i].iconDate))
                                    iconTypes.add(ICON_SELECTED_HDM_RUN);
                                else
                                    iconTypes.add(ICON_SELECTED_NO_FINDING_RUN);
                            } else
                            {
                                iconTypes.add(ICON_SELECTED_ERROR_HDM_RUN);
                            }
                        } else
                        if(atLeastOneSucceeded(m_hdmRuns[i].iconDate))
                        {
                            if(atLeastOneFinding(m_hdmRuns[i].iconDate))
                                iconTypes.add(ICON_HDM_RUN);
                            else
                                iconTypes.add(ICON_NO_FINDING_RUN);
                        } else
                        {
                            iconTypes.add(ICON_ERROR_HDM_RUN);
                        }
                    }

                m_waitsChart.setIcons(runs);
                m_waitsChart.setIconTypes(iconTypes);
                // Sorted so getHDMRunTaskID's indexes follow comparator order.
                Collections.sort(hdmIcons, new HDMRunInfoComparator());
                m_hdmIcons = (HDMRunInfo[])hdmIcons.toArray(new HDMRunInfo[0]);
            }
        }
        catch(Exception e)
        {
            logStackTrace(e);
        }
    }

    /**
     * Searches three places in turn: the current runs, then the cache, then dba_advisor_tasks by
     * name. It returns the first exact name match, or null when no row exists.
     */
    public String getTaskID(String taskName)
        throws SQLException, ParseException, InvalidIntervalException, NoSuchInstanceException
    {
        if(m_hdmRuns == null)
            initHDMRuns();
        for(int i = 0; i < m_hdmRuns.length; i++)
            if(m_hdmRuns[i].taskName.equals(taskName))
                return m_hdmRuns[i].taskID;

        // Reached only when no on-screen run has this name; cached runs from earlier windows are
        // checked before going to the database.
        Enumeration e = m_hdmRunCache.elements();
        do
        {
            if(!e.hasMoreElements())
                break;
            HDMRunInfo run = (HDMRunInfo)e.nextElement();
            if(run.taskName.equals(taskName))
                return run.taskID;
        } while(true);
        ResultSet result = null;
        PreparedStatement stmt = null;
        try
        {
            // This lookup is by task name alone, with no DBID or instance condition.
            stmt = m_connection.prepareStatement("SELECT task_id FROM dba_advisor_tasks WHERE task_name=?");
            stmt.setString(1, taskName);
            result = stmt.executeQuery();
            if(!result.next())
            {
                String s = null;
                return s;
            }
            String taskID = result.getString(1);
            return taskID;
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * Returns the memoized list whatever taskID is passed, until resetSameEndTimeTasks or
     * resetHDMRuns clears it.
     */
    public ArrayList getSameEndTimeTasks(String taskID)
        throws SQLException, ParseException, InvalidIntervalException, NoSuchInstanceException
    {
        if(m_sameEndTimeTasks != null)
            return m_sameEndTimeTasks;
        if(m_hdmRuns == null)
            initHDMRuns();
        Date taskIconTime = getTaskIconTime(taskID);
        m_sameEndTimeTasks = new ArrayList();
        // An unknown task yields an empty list, and that empty list is memoized too.
        if(taskIconTime == null)
            return m_sameEndTimeTasks;
        // Runs taken from m_hdmRuns are already in comparator order, so only the cache fallback
        // below needs sorting.
        for(int i = 0; i < m_hdmRuns.length; i++)
            if(m_hdmRuns[i].iconDate.getTime() == taskIconTime.getTime())
                m_sameEndTimeTasks.add(m_hdmRuns[i]);

        if(m_sameEndTimeTasks.size() == 0)
        {
            // Falls back to cached runs from earlier windows when no on-screen run shares the
            // task's icon date.
            Enumeration e = m_hdmRunCache.elements();
            do
            {
                if(!e.hasMoreElements())
                    break;
                HDMRunInfo run = (HDMRunInfo)e.nextElement();
                if(run.iconDate.getTime() == taskIconTime.getTime())
                    m_sameEndTimeTasks.add(run);
            } while(true);
            Collections.sort(m_sameEndTimeTasks, new HDMRunInfoComparator());
        }
        return m_sameEndTimeTasks;
    }

    public void resetSameEndTimeTasks()
    {
        m_sameEndTimeTasks = null;
    }

    /**
     * Looks only at m_hdmRuns and does not load it, so initHDMRuns must have filled it first.
     */
    public HDMRunInfo getTaskOnScreen(String taskID)
    {
        if(taskID == null)
            return null;
        for(int i = 0; i < m_hdmRuns.length; i++)
            if(m_hdmRuns[i].taskID.equals(taskID))
                return m_hdmRuns[i];

        return null;
    }

    /**
     * Null for a null ID, when no query has created the cache yet, or when the task is not cached.
     */
    public HDMRunInfo getTaskFromCache(String taskID)
    {
        if(taskID == null)
            return null;
        if(m_hdmRunCache == null)
            return null;
        else
            return (HDMRunInfo)m_hdmRunCache.get(taskID);
    }

    /**
     * Loads runs if needed, but reads from the cache, so it can return the icon date of a run
     * outside the current window.
     */
    public Date getTaskIconTime(String taskID)
        throws SQLException, ParseException, InvalidIntervalException, NoSuchInstanceException
    {
        if(m_hdmRuns == null)
            initHDMRuns();
        HDMRunInfo task = getTaskFromCache(taskID);
        if(task == null)
            return null;
        else
            return task.iconDate;
    }

    /**
     * Centers a new interval on the task's icon date, its length taken from the default time unit
     * and amount. For example, zooming in from 4 h to 3 h gives iconDate −1.5 h to iconDate +1.5
     * h. It returns early when zooming in at or below that length, or out at or above it. With no
     * such task on screen, the base zoom applies.
     */
    protected void zoom(boolean zoomIn, String taskID)
        throws InvalidIntervalException, SQLException, NoSuchInstanceException
    {
        HDMRunInfo task = getTaskOnScreen(taskID);
        if(task != null)
        {
            Locale locale = getLocale();
            DateFormat dtdf = DateFormat.getDateTimeInstance(3, 3, locale);
            DateFormat datedf = DateFormat.getDateInstance(3, locale);
            DateFormat timedf = DateFormat.getTimeInstance(3, locale);
            long intervalLength = getIntervalLengthInMilliSec(getTimeInterval());
            long newIntervalLength = getTotalLengthInMilliSec(m_defaultTimeUnit, m_defaultTimeAmount);
            if(zoomIn && intervalLength <= newIntervalLength || !zoomIn && intervalLength >= newIntervalLength)
                return;
            long halfIntervalLength = intervalLength / 2L;
            long newHalfIntervalLength = newIntervalLength / 2L;
            Date newStartDate = roll(task.iconDate, -1L * newHalfIntervalLength);
            Date newEndDate = roll(task.iconDate, newHalfIntervalLength);
            TimeInterval newTimeInterval = new TimeInterval(locale);
            // The bounds go through SHORT date and time formats as strings, so precision below
            // what those formats show is dropped before adjustTimeInterval runs.
            newTimeInterval.setStartDate(datedf.format(newStartDate));
            newTimeInterval.setStartTime(timedf.format(newStartDate));
            newTimeInterval.setEndDate(datedf.format(newEndDate));
            newTimeInterval.setEndTime(timedf.format(newEndDate));
            newTimeInterval = adjustTimeInterval(newTimeInterval);
            setTimeInterval(newTimeInterval);
        } else
        {
            super.zoom(zoomIn);
        }
    }

    /**
     * Shrinks the default amount to 3/4 with integer division, for example 8 to 6 or 4 to 3.
     * Zooming happens only if the amount changed, and the new amount is kept even if zoom then
     * returns early.
     */
    public void zoomIn(String taskID)
        throws InvalidIntervalException, SQLException, NoSuchInstanceException
    {
        if(getTimeInterval() == null || getTimeInterval().getInterval() == null || getTimeInterval().getInterval().getStartTime() == null || getTimeInterval().getInterval().getEndTime() == null)
        {
            return;
        } else
        {
            int oldTimeAmount = m_defaultTimeAmount;
            m_defaultTimeAmount = (oldTimeAmount * 3) / 4;
            if(oldTimeAmount != m_defaultTimeAmount)
                zoom(ZOOM_IN, taskID);
            return;
        }
    }

    /**
     * Grows the default amount by 4/3 with integer division, for example 6 to 8 or 3 to 4. Amounts
     * of 1 or 2 do not change (2*4/3 = 2), so no zoom occurs.
     */
    public void zoomOut(String taskID)
        throws InvalidIntervalException, SQLException, NoSuchInstanceException
    {
        if(getTimeInterval() == null || getTimeInterval().getInterval() == null || getTimeInterval().getInterval().getStartTime() == null || getTimeInterval().getInterval().getEndTime() == null)
        {
            return;
        } else
        {
            int oldTimeAmount = m_defaultTimeAmount;
            m_defaultTimeAmount = (oldTimeAmount * 4) / 3;
            if(oldTimeAmount != m_defaultTimeAmount)
                zoom(ZOOM_OUT, taskID);
            return;
        }
    }

    /**
     * Builds the hover text for a chart item from the item's time range in MEDIUM date-time
     * format. The snapshot prompt is chosen when snapshot icons are shown, and the run prompt
     * otherwise.
     */
    @Override
    protected void setSelectionAltText(EmChartTimebandItem item, Date iconDate)
    {
        Date dPair[] = getTimeRange(iconDate, getTimeInterval());
        Locale locale = getLocale();
        DateFormat df = DateFormat.getDateTimeInstance(2, 2, locale);
        String times[] = new String[2];
        times[0] = df.format(dPair[0]);
        times[1] = df.format(dPair[1]);
        ResourceBundle rb = ResourceBundle.getBundle(HDMMsg.class.getName(), locale);
        String msgID = "CLICK_TO_SELECT_RUNS";
        if(m_snapshotIcons != null)
            msgID = "CLICK_TO_SELECT_SNAPSHOT";
        MessageFormat mf = new MessageFormat(rb.getString(msgID));
        String msg = mf.format(times);
        item.setSelectionAltText(msg);
    }

    /**
     * Returns an empty string when the task has no cached run. Otherwise it formats the time range
     * around the task's icon date.
     */
    public String getTimeRangeString(String taskID)
        throws SQLException, ParseException, InvalidIntervalException, NoSuchInstanceException
    {
        if(m_hdmRuns == null)
            initHDMRuns();
        Date taskIconTime = getTaskIconTime(taskID);
        if(taskIconTime == null)
            return new String();
        Date dPair[] = getTimeRange(taskIconTime, getTimeInterval());
        Locale locale = getLocale();
        DateFormat df = DateFormat.getDateTimeInstance(2, 2, locale);
        String times[] = new String[2];
        times[0] = df.format(dPair[0]);
        times[1] = df.format(dPair[1]);
        ResourceBundle rb = ResourceBundle.getBundle(HDMMsg.class.getName(), locale);
        MessageFormat mf = new MessageFormat(rb.getString("TIME_RANGE_VALUE"));
        return mf.format(times);
    }

    /**
     * Clears every run-related field, so the next lazy getter queries the database again.
     */
    public void resetHDMRuns()
    {
        m_hdmIcons = null;
        m_hdmRuns = null;
        m_hdmRunCache = null;
        m_sameEndTimeTasks = null;
    }

    /**
     * Writes the whole stack trace as a single error-level log entry.
     */
    private static final void logStackTrace(Throwable t)
    {
        StringWriter stack = new StringWriter(1000);
        t.printStackTrace(new PrintWriter(stack));
        s_log.error(stack.toString());
    }

    /**
     * rac_database targets take their series from getDBTimeSelector over the current interval, and
     * other targets use the base implementation. If the cluster path throws, the exception is
     * logged and null is returned rather than rethrown.
     */
    @Override
    protected IntervalDataSeries[] getWaitsData()
        throws Exception
    {
        IntervalDataSeries intervalData[] = null;
        try
        {
            if(m_targetTypeForURL != null && m_targetTypeForURL.equals("rac_database"))
            {
                intervalData = m_oraInstance.getDBTimeSelector(m_timeInterval.getInterval());
                return intervalData;
            }
        }
        catch(Exception e)
        {
            logStackTrace(e);
            return intervalData;
        }
        return super.getWaitsData();
    }

    static 
    {
        ICON_START_SNAPSHOT = HDMConstants.ICON_START_SNAPSHOT;
        ICON_END_SNAPSHOT = HDMConstants.ICON_END_SNAPSHOT;
        ICON_SELECTED_HDM_RUN = HDMConstants.ICON_SELECTED_HDM_RUN;
        ICON_SELECTED_ERROR_HDM_RUN = HDMConstants.ICON_SELECTED_ERROR_HDM_RUN;
        ICON_ERROR_HDM_RUN = HDMConstants.ICON_ERROR_HDM_RUN;
        ICON_HDM_RUN = HDMConstants.ICON_HDM_RUN;
        ICON_SNAPSHOT = HDMConstants.ICON_SNAPSHOT;
        ICON_MULTI_HDM_RUN = HDMConstants.ICON_MULTI_HDM_RUN;
        ICON_SELECTED_MULTI_HDM_RUN = HDMConstants.ICON_SELECTED_MULTI_HDM_RUN;
        ICON_NO_FINDING_RUN = HDMConstants.ICON_NO_FINDING_RUN;
        ICON_SELECTED_NO_FINDING_RUN = HDMConstants.ICON_SELECTED_NO_FINDING_RUN;
    }

    /**
     * These defaults are empty strings, so the "rac_database" checks fail and the URL parameters
     * are empty until the setters are called.
     */
    private String m_targetNameForURL = "";
    private String m_targetTypeForURL = "";
    private static Log4jLogger s_log = Log4jLogger.getInstance(HDMConstants.LOG_CATEGORY_NAME);
    /**
     * Status codes accepted by setIconsStatus.
     */
    public static final int NO_ICONS = 0;
    public static final int SNAPSHOT_ICONS = 1;
    public static final int HDMRUN_ICONS = 2;


    /**
     * Orders two HDMRunInfo objects by their compareTo. Any other pair is cast to String, so
     * mixing a run with another type throws ClassCastException.
     */
    class HDMRunInfoComparator
        implements Comparator
    {

        @Override
        public int compare(Object o1, Object o2)
        {
            if((o1 instanceof HDMRunInfo) && (o2 instanceof HDMRunInfo))
                return ((HDMRunInfo)o1).compareTo((HDMRunInfo)o2);
            else
                return ((String)o1).compareTo((String)o2);
        }
    }

}
