package oracle.sysman.emo.util.stats;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.rsc.stats.StatsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;
import oracle.sysman.emo.util.DBJobObject;

public class StatsBean extends DBJobObject implements StatsConstants
{
    public static final int SQL_SCRIPT_SIZE = 4000;
    private static final Log4jLogger s_log = Log4jLogger.getInstance("em.jobs");
    private StatsGatherOptions m_defaultParams;
    private String m_editDefaultsSQL;
    private java.text.SimpleDateFormat m_sqlDateFormat = null;
    private String m_autoTaskStatus;
    private String m_retentionPeriod;
    private String m_lastRunDate;
    private String m_lastRunStartDate;
    private String m_lastRunStatus;
    private String m_lastRunDuration;
    private String m_autoJobCount;
    private String m_nextRunDate;
    private String m_nextRunWindow;
    private String m_autoTaskScheduleType;
    private String m_objProcCount;
    private boolean m_disableConfigure;
    private String m_launchType = "database"; //The scope/type from which the wizard is launched i,e,database,schema,tables,indexes
    private String m_actionType = "gather";
    private String m_optionType = "customize";
    private boolean m_forceDelete = false;
    private boolean m_lockAfterOp = false;
    private boolean m_validateWithSPA = false;
    private String m_spaTaskName;
    private String m_spaTaskOwner;
    private String m_pdbName;
    private boolean m_restoreForce = false;
    private Timestamp m_historyAvailability = null;
    private StatsRestoreTimestamp m_statsRestoreTimestamp = null;
    private StatsGatherOptions m_gatherStatsOptions;
    private StatsGatherOptions m_oraRecGatherStatsOptions;
    private String m_showOptions = "oracleRecommendedOptions"; /* default option type is Oracle recommended options */
    private boolean m_optionsHideShow = false;
    private int m_numSteps = 5; /* 5 page Wizard by default */
    private StatsSchemaObjectsBean m_selectedSchemaObj = null; /* bean to store details of selected schema object */
    private String m_selectedSchemaObjType = null;
    private String m_sname = null;
    private String m_oname = null;
    private String m_partitionName = null;
    private String m_subPartitionName = null;
    private String m_objType = null;
    private String m_scope = null; //Scope of the wizard

    private boolean m_launchedFromDBObjectsSearch = false;
    private StatsSchemaBean m_selectedSchema = null; /* bean to store details of selected schema */
    private String m_searchType;
    private String m_searchSchema;
    private String m_searchObjectName;
    private String m_searchColumnName;
    private String m_searchPartitionName="NULL";
    private String m_searchSubPartitionName="NULL";
    private String m_reportLast = "24";
    private String m_reportLastUnit ;
    private String m_objectStatus ;
    private String m_lockStatus;
    private String m_publish = "YES";
    private String m_reportingMode;
    private String m_concurrent;
    private String m_globalTempTable;
    private ResourceBundle m_resources;
    private DateFormat m_dateFormat;
    private String m_targetName;
    private String m_pageHeader;
    private boolean m_drillDown = false;
    private PageInfo m_pageInfo = null;
    private String m_user = null;
    private ArrayList<String> m_granularityKeys = new ArrayList<String>();
    private ArrayList<String> m_granularityValues = new ArrayList<String>();
    private int m_granularityChoiceIndex = 0;
    private Date m_taskstartdate = null;
    private String m_reviewTaskStartDate = null;
    private String m_scheduleOption = null;
    private String m_action = null;
    private String m_jobPage = null;
    private String m_cancelURL = null;
    private static final String DB_CREDS_PRIV_USER = "sysDBAUserName";
    private static final String DB_CREDS_PRIV_PASS = "sysDBAPassword";
    private static final String DB_CREDS_PRIV_ROLE = "sysDBARole";
    private String m_exportType = "YES";
    private String m_exportExistSchema = "";
    private String m_exportExistTable = "";
    private String m_exportNewSchema = "";
    private String m_exportNewTable = "";
    private boolean m_hasAnalyzeAnyDictPrivs = false;
    private boolean m_initAnalyzeAnyDictPrivs = false;
    private boolean m_hasAnalyzeAnyPrivs = false;
    private boolean m_initAnalyzeAnyPrivs = false;
    private boolean m_showSQL=false;
    private Map<String, String> gatheringModeMap = new LinkedHashMap<String, String>();
    Iterator<String> gatheringModeKeysIterator;
    Iterator<String> gatheringModeValuesIterator;
    private String m_schema;


    @Override
    public void setLocale(Locale locale)
    {
        super.setLocale(locale);
        // The messages and the date format follow the locale. They stay null until setLocale is
        // called.
        m_resources = ResourceBundle.getBundle(StatsMsg.class.getName(), locale);
        m_dateFormat = DateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.MEDIUM, locale);
    }

    public int getCurrentStep()
    {
        // The page sequence starts at 1, so this step index starts at 0.
        return getPageSequence() - 1;
    }
    /**
     * Returns the optimizer job list table data source.
     *
     * @return source
     */
    public Object getSource()
    {
        return getOptJobListTable();
    }

    public String getTargetName(PageInfo pageInfo)
    {
        // The value is cached on first use, so a later request with a different target parameter
        // does not change it.
        if (m_targetName == null) {
            HttpServletRequest request = pageInfo.getServletRequest();
            m_targetName = request.getParameter("target");
        }

        return m_targetName;
    }

    public String getTitle() {
    	final String msg =
    			MessageFormat.format(ResourceBundle.getBundle(SDKUIMsg.class.getName()).getString("TITLE"), new Object[] {getBeanPageHeader()});
    	return msg;
    }

    public String getWizardTitle() {
    	final String msg =
    			MessageFormat.format(ResourceBundle.getBundle(SDKUIMsg.class.getName()).getString("TITLE"), new Object[] {getPageHeader()});
    	return msg;
    }

    public void setTargetName(String targetName)
    {
        this.m_targetName = targetName;
    }

    /**
     * @param pageInfo
     * @return target type
     */
    public String getTargetType(PageInfo pageInfo)
    {
        if (m_targetType == null) {
            HttpServletRequest request = pageInfo.getServletRequest();
            m_targetType = request.getParameter("type");
        }
        return m_targetType;
    }

    /**
     * @param pageInfo
     * @return user
     */
    public String getUser(PageInfo pageInfo)
    {
        HttpServletRequest request = pageInfo.getServletRequest();
        // The user is resolved from the request once and then cached in this bean.
        if (m_user == null)
            m_user = LoginUtil.getUserName(request);
        return m_user;
    }

    /**
     * @return user
     */
    public String getUser()
    {
        return m_user;
    }

    /**
     * @return Type of the launch
     */
    public String getLaunchType()
    {
        return m_launchType;
    }

    /**
     * @return Scope of the launch
     */
    public String getScope()
    {
        // Throws NullPointerException if setLaunchType was given null. Unknown launch types yield
        // null rather than a message.
        if(m_launchType.equals("database")) {
            return getMessage("SCOPE_DATABASE");
        }
        else if(m_launchType.equals("schema")) {
            return getMessage("SCOPE_SCHEMA");
        }
        else if(m_launchType.equals("tables")) {
            return getMessage("SCOPE_TABLES");
        }
        else if(m_launchType.equals("indexes")) {
            return getMessage("SCOPE_INDEXES");
        }
        else if(m_launchType.equals("fixedObjects")) {
            return getMessage("SCOPE_FIXED_OBJECTS");
        }
        else if(m_launchType.equals("dictionaryObjects")) {
            return getMessage("SCOPE_DICTIONARY_OBJECTS");
        }
        else if(m_launchType.equals("system")) {
            return getMessage("SCOPE_SYSTEM");
        }
        else
        {
          return null;
        }
    }

    /**
     * @param launchType
     */
    public void setLaunchType(String launchType)
    {
        this.m_launchType = launchType;
    }

    /**
     * @return m_reviewTaskStartDate
     */
    public String getReviewTaskStartDate()
    {
        // Throws NullPointerException while no schedule option has been set. The stored
        // m_reviewTaskStartDate is returned only for options other than scheduleJob and
        // runImmediately.
        if (getScheduleOption().equals("scheduleJob"))
            return NLSUtil.getFormattedDate( getLocale(), m_taskstartdate );
        else if (getScheduleOption().equals("runImmediately"))
            return getMessage("RUN_IMMED");
        return m_reviewTaskStartDate;
    }

    /**
     * @param reviewTaskStartDate
     */
    public void setReviewTaskStartDate(String reviewTaskStartDate)
    {
        this.m_reviewTaskStartDate = reviewTaskStartDate;
    }

    /**
     * @return m_scheduleOption
     */
    public String getScheduleOption()
    {
        return m_scheduleOption;
    }

    /**
     * Sets to schedule options
     * @param scheduleOption
     */
    public void setScheduleOption(String scheduleOption)
    {
        this.m_scheduleOption = scheduleOption;
    }

    /**
     * @return StatsRestoreTimestamp
     */
    public StatsRestoreTimestamp getStatsRestoreTimestamp()
    {
        return m_statsRestoreTimestamp;
    }

    /**
     * @param statsRestoreTimestamp
     */
    public void setStatsRestoreTimestamp(StatsRestoreTimestamp statsRestoreTimestamp)
    {
        this.m_statsRestoreTimestamp = statsRestoreTimestamp;
    }


    /**
     * Returns the bean holding the gather statistics options.
     * @return m_gatherStatsOptions
     */
    public StatsGatherOptions getGatherStatsOptions()
    {
        return m_gatherStatsOptions;
    }

    /**
     * Returns the bean holding the Oracle recommended gather statistics options.
     * @return m_oraRecGatherStatsOptions
     */
    public StatsGatherOptions getOraRecGatherStatsOptions()
    {
        return m_oraRecGatherStatsOptions;
    }

    /**
     * @param gatherStatsOptions
     */
    public void setGatherStatsOptions(StatsGatherOptions gatherStatsOptions)
    {
        this.m_gatherStatsOptions = gatherStatsOptions;
    }

    /**
     * @param gatherStatsOptions
     */
    public void setOraRecGatherStatsOptions(StatsGatherOptions gatherStatsOptions)
    {
        this.m_oraRecGatherStatsOptions = gatherStatsOptions;
    }

    /*
    * Sets the Start date of task(if selected)
    */
    public void setStartDate(Date indate)
    {
        m_taskstartdate = indate;
    }

    /**
     * Count the objects being processed by Autotask
     *
     * @return objects being processed
     */
    public String getCountAutoObjProc()
    {
        PreparedStatement stmt = null;
        ResultSet result = null;
        String count = null;
        try {
            EMConnection conn = getTargetConnection();
            // Version 12 and later reads owners from sys."_BASE_USER"; older releases join
            // sys.user$ instead. The rest of the query is identical in both branches.
            if (conn != null && conn.isVersionEqualOrHigher("12"))  {
                stmt = conn.prepareStatement(
                " select /*+ dynamic_sampling(4) dynamic_sampling_est_cdn */ " +
                " count(*) " +
                " from " +
                " sys.stats_target$ st, sys.obj$ o, sys.\"_BASE_USER\" u, " +
                " (select /*+ no_unnest */ " +
                " regexp_replace(session_id,',.*') sid, " +
                " regexp_replace(session_id,'.*,') serial# " +
                " from " +
                "   (select case " +
                " when regexp_replace(session_id,'[0-9,]') is null " +
                " then session_id " +
                " else null " +
                " end session_id " +
                " from     dba_scheduler_job_run_details " +
                " where    job_name='GATHER_STATS_JOB' " +
                " order by actual_start_date DESC ) " +
                " where   rownum < 2) s " +
                " where  st.obj# = o.obj# " +
                " and o.owner# = u.user# " +
                " and st.status != 4 " +
                " and st.sid = s.sid " +
                " and st.serial# = s.serial# ");
            } else {
                // This branch also runs when conn is null, so prepareStatement throws, the catch
                // logs it and the method returns null.
                stmt = conn.prepareStatement(
		        " select /*+ dynamic_sampling(4) dynamic_sampling_est_cdn */ " +
		        " count(*) " +
		        " from " +
		        " sys.stats_target$ st, sys.obj$ o, sys.user$ u, " +
		        " (select /*+ no_unnest */ " +
		        " regexp_replace(session_id,',.*') sid, " +
		        " regexp_replace(session_id,'.*,') serial# " +
		        " from " +
		        "   (select case " +
		        " when regexp_replace(session_id,'[0-9,]') is null " +
		        " then session_id " +
		        " else null " +
		        " end session_id " +
		        " from     dba_scheduler_job_run_details " +
		        " where    job_name='GATHER_STATS_JOB' " +
		        " order by actual_start_date DESC ) " +
		        " where   rownum < 2) s " +
		        " where  st.obj# = o.obj# " +
		        " and o.owner# = u.user# " +
		        " and st.status != 4 " +
		        " and st.sid = s.sid " +
		        " and st.serial# = s.serial# ");
            }
            result = stmt.executeQuery();

            // Only the first row is read. When the query fails or returns no row, count stays null
            // and m_objProcCount keeps its earlier value.
            if (result.next()) {
                count = result.getString(1);
                m_objProcCount = count;
             }
        }
        catch (Exception e) {

            s_log.error(e.getMessage());
        }
        finally {
            JDBCUtil.close(stmt, result);
        }

        return count;

    }

    /**
     * Tells whether the count of objects being processed is unavailable
     *
     * @return true if the count could not be fetched
     */
    public boolean getCountAutoObjProcStr()
    {
        // Each call runs the count query again, so a page that also calls getCountAutoObjProc
        // queries the database twice.
        return (getCountAutoObjProc() == null);
    }

    private String getObjProcCount()
    {
        return m_objProcCount;
    }

    public String getAutoTaskStatusLabel()
    {
        if (getIfVersion11OrHigher()) {
            return getMessage("TASK_STATUS");
        }
        return getMessage("AUTO_TASK_STATUS");
    }

    /**
     * Get status of automated task from database
     *
     * @return status
     */
    public String getAutoTaskStatus()
    {
        PreparedStatement stmt = null;
        ResultSet result = null;
        String enabled = null;

        try {
            EMConnection conn = getTargetConnection();
            // On 11 and later only the autotask client status is read, so the next run date,
            // window and schedule type are not refreshed here. They are filled only by the older
            // GATHER_STATS_JOB branch.
            if (getIfVersion11OrHigher()) {
                stmt = conn.prepareStatement("SELECT status FROM dba_autotask_client WHERE client_name='auto optimizer stats collection'");
                result = stmt.executeQuery();
                if (result.next()) {
                    enabled = result.getString(1);
                    // Maps the 11g status onto the TRUE/FALSE strings the older branch reads from
                    // dba_scheduler_jobs, so the check after the try handles both branches the
                    // same way.
                    if ("ENABLED".equals(enabled)) {
                        enabled = "TRUE";
                    }
                    else {
                        enabled = "FALSE";
                    }
                }
            }
            else {
                // The BITAND mask keeps only the schedule-type flag bits, and DECODE turns each
                // known combination into a name. For example, flags with 4096+2 set give
                // WINDOW_GROUP, and any unlisted combination gives an empty string.
                stmt = conn.prepareStatement("select enabled, to_char(next_run_date, 'YYYY-MM-DD HH24:MI:SS' ), schedule_name, " +
                		     "DECODE(BITAND(flags,512+1024+2048+4096+8192+16384+2+1)," +
                		     "        512, 'PLSQL_EXPR', " +
                		     " 1024, 'NAMED', 1024+1, 'NON_EXIST',"+
                		     "        2048, 'CALENDAR_STRING', 4096, 'WINDOW', 4096+2, 'WINDOW_GROUP',"+
                		     "        8192, 'ONCE', 16384, 'NOW', '') " +
                		     "schedule_type from dba_scheduler_jobs " +
					    	 "where job_name='GATHER_STATS_JOB' and owner='SYS'");
                result = stmt.executeQuery();
                if (result.next()) {
                    enabled = result.getString(1);
                    Timestamp nextRunDate = result.getTimestamp(2);
                    m_nextRunWindow = result.getString(3);
                    m_autoTaskScheduleType = result.getString(4);
                    // For window and window-group schedules the job's own next_run_date is not
                    // used. The date is taken from the window's next start instead.
                    if (m_autoTaskScheduleType != null && m_autoTaskScheduleType.equals("WINDOW_GROUP"))
                    	m_nextRunDate = getNextRunDateWindowGroup(m_nextRunWindow);
                    else if (m_autoTaskScheduleType != null && m_autoTaskScheduleType.equals("WINDOW"))
                    	m_nextRunDate = getNextRunDateWindow(m_nextRunWindow);
                    else
                    	m_nextRunDate = NLSUtil.getFormattedDate( getLocale(), nextRunDate );
                }
            }
        }
        catch (Exception e) {
            s_log.error(e.getMessage());
        }
        finally {
            JDBCUtil.close(stmt, result);
        }

        // If enabled is null, or any other value than TRUE or FALSE,
        // default to UNAVAILABLE.
        if (enabled != null && enabled.trim().equalsIgnoreCase("TRUE")) {
            m_autoTaskStatus = getMessage("AUTOMATED_TASK_ENABLED");
        }
        else if (enabled != null  && enabled.trim().equalsIgnoreCase("FALSE") ) {
            m_autoTaskStatus = getMessage("AUTOMATED_TASK_DISABLED");
        }
        else {
            m_autoTaskStatus = getMessage("UNAVAILABLE");
        }

        return m_autoTaskStatus;
    }

    public boolean getDisableConfigureBtn()
    {
        // This reads the cached m_autoTaskStatus, so getAutoTaskStatus must run first. Until then
        // the status is null and only the privilege test can disable the button.
        if((getNotHaveSysPrivs() && !getHasAlterJobPrivs()) ||
            ((m_autoTaskStatus != null) && (m_autoTaskStatus.equals(getMessage("UNAVAILABLE")))))
            m_disableConfigure = true;
        else
            m_disableConfigure = false;
        return m_disableConfigure;
    }

    public String getNextRunDateWindowGroup(String scheduleName)
    {
        PreparedStatement stmt = null;
        ResultSet result = null;
        String nextRunDate = null;
        try {
            EMConnection conn = getTargetConnection();
            // The windows are ordered by next_start_date and only the first row is read, so the
            // result is the earliest next start among the group's member windows.
            stmt = conn.prepareStatement(
                    "SELECT to_char(next_start_date, 'YYYY-MM-DD HH24:MI:SS' ) "
                    + " FROM dba_scheduler_windows w, dba_scheduler_wingroup_members m "
                    + " WHERE window_group_name = ? AND w.window_name = m.window_name "
                    + " ORDER BY next_start_date ");
            stmt.setString(1, scheduleName);
            result = stmt.executeQuery();
            // Returns null when the name matches no window or the query fails.
            if (result.next()) {
                String tsNextRunDate = result.getString(1);
                nextRunDate = formatDateColumns(tsNextRunDate);
            }
        }
        catch (Exception e) {
            s_log.error(e.getMessage());
        }
        finally {
            JDBCUtil.close(stmt, result);
        }
        return nextRunDate;
    }

    public String getNextRunDateWindow(String scheduleName)
    {
        PreparedStatement stmt = null;
        ResultSet result = null;
        String nextRunDate = null;
        try {
            EMConnection conn = getTargetConnection();
            stmt = conn.prepareStatement(
                    "SELECT to_char(next_start_date, 'YYYY-MM-DD HH24:MI:SS' ) "
                    + " FROM dba_scheduler_windows where window_name = ? "
                    + " ORDER BY next_start_date ");
            stmt.setString(1, scheduleName);
            result = stmt.executeQuery();
            if (result.next()) {
                String tsNextRunDate = result.getString(1);
                nextRunDate = formatDateColumns(tsNextRunDate);
            }
        }
        catch (Exception e) {
            s_log.error(e.getMessage());
        }
        finally {
            JDBCUtil.close(stmt, result);
        }
        return nextRunDate;
    }

    /**
     * Fetches Auto task information
     *
     */
    public void getAutoTaskInfo()
    {
        PreparedStatement stmt = null;
        ResultSet result = null;
        // This variable is never read in this method.
        String enabled = "FALSE";
        m_lastRunStatus = null;

        try {
            EMConnection conn = getTargetConnection();
            // Column 3 is the whole-minute part of the run duration, days*1440 + hours*60 +
            // minutes. For example, 1 day 2 h 5 min gives 1565. Column 5 is the start time, found
            // by subtracting the duration from the log date.
            stmt = conn.prepareStatement("select l.status, to_char(l.log_date, 'YYYY-MM-DD HH24:MI:SS'), " +
                    "EXTRACT(DAY FROM r.run_duration)*24*60+EXTRACT(HOUR FROM r.run_duration)*60+EXTRACT(MINUTE FROM r.run_duration), " +
                    "EXTRACT(SECOND FROM r.run_duration), to_char(l.log_date - r.run_duration, 'YYYY-MM-DD HH24:MI:SS') " +
                    "from dba_scheduler_job_log l, dba_scheduler_job_run_details r " +
                    " where l.job_name='GATHER_STATS_JOB' and l.owner='SYS' and " +
                    "l.operation='RUN' and l.log_id=r.log_id order by l.log_date desc ");
            result = stmt.executeQuery();
            // Rows are ordered by log_date descending, so the first row is the most recent run.
            if (result.next()) {
                m_lastRunStatus = result.getString(1);
                String sDate = result.getString(2);
                // An empty string, not null, means a run was found without a date. The getters
                // show UNAVAILABLE only when the value is null.
                m_lastRunDate = "";
                if (sDate != null)
                    m_lastRunDate = formatDateColumns(sDate);
                String sMin = result.getString(3);
                String sSec = result.getString(4);
                m_lastRunDuration = getDuration(sMin, sSec);
                m_lastRunStartDate = "";
                String startDate = result.getString(5);
                if (startDate != null)
                    m_lastRunStartDate = formatDateColumns(startDate);
            }
            // The first statement is closed before the variable is reused, because the finally
            // block closes only the last statement.
            JDBCUtil.close(stmt, result);

            stmt = conn.prepareStatement("select count(*) from dba_scheduler_job_log where job_name='GATHER_STATS_JOB' and owner='SYS' and operation='RUN'");
            result = stmt.executeQuery();
            // count(*) returns exactly one row, so the loop body runs once.
            while (result.next()) {
                m_autoJobCount = result.getString(1);
            }

        }
        catch (Exception e) {
            s_log.error(e.getMessage());
        }
        finally {
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * Sets status of automated task
     */
    public void setAutoTaskStatus(String autoTaskStatus)
    {
       m_autoTaskStatus = autoTaskStatus;
    }

    /**
     * Gets statistics retention period
     */
    public String getRetentionPeriod()
    {
        OracleCallableStatement stmt = null;
        Connection conn = null;
        int retentionPeriod = 0;
        try {
            conn = getTargetConnection();
            stmt = (OracleCallableStatement)conn.prepareCall(
                    "BEGIN  ? := dbms_stats.get_stats_history_retention(); END;");
            stmt.registerOutParameter(1, java.sql.Types.INTEGER);
            stmt.execute();
            // When the call fails, m_retentionPeriod keeps its previous value, and it is null if
            // it was never fetched.
            retentionPeriod = stmt.getInt(1);
            m_retentionPeriod = Integer.toString(retentionPeriod);
        }
        catch (Exception e) {
            s_log.error(e.getMessage());
        }
        finally {
            JDBCUtil.close(stmt);
        }

        return m_retentionPeriod;
    }

    /**
     * Sets statistics retention period
     */
    public void setRetentionPeriod(String retentionPeriod)
    {
       m_retentionPeriod = retentionPeriod;
    }

    /**
     *
     * Get the earliest date for which statistics
     * restoration is available based on existing historical statistics.
     *
     * @return null, if no history is available
     *         else, the first date available, formatted
     */
    public String getHistoryAvailability()
    {
        OracleCallableStatement stmt = null;
        Connection conn = null;
        try {
            conn = getTargetConnection();
            stmt = (OracleCallableStatement)conn.prepareCall(
                    "BEGIN ? := dbms_stats.get_stats_history_availability(); END;");
            stmt.registerOutParameter(1, java.sql.Types.TIMESTAMP );
            stmt.execute();
            m_historyAvailability = stmt.getTimestamp(1);
            // A null timestamp means no history exists, so the caller gets null. An exception also
            // ends in null, so the two cases cannot be told apart.
            if (m_historyAvailability == null)
                return null;
            else
                return NLSUtil.getFormattedDate( getLocale(), (java.util.Date )m_historyAvailability );
        }
        catch (Exception e) {
            s_log.error(e.getMessage());
        }
        finally {
            JDBCUtil.close(stmt);
        }
        return null;
    }

    public String updateRetentionPeriod()
    {
        OracleCallableStatement stmt = null;
        Connection conn = null;
        String errorUpdate = null;
        try {
            conn = getTargetConnection();
            stmt = (OracleCallableStatement)conn.prepareCall(
                "BEGIN dbms_stats.alter_stats_history_retention(?); END;");
            // NumberFormatException from a null or non-numeric period is caught like a database
            // error and reported in the returned message.
            int retentionPeriod = Integer.parseInt(m_retentionPeriod);
            stmt.setInt(1,retentionPeriod);
            stmt.execute();
        }
        catch (Exception e) {
            s_log.error(e.getMessage());
            MessageFormat mf = new MessageFormat (getMessage("UPDATE_RETENTION_FAILED_EXC"));
            Object [] args = {e.getMessage()};
            errorUpdate = SqlUtil.cleanORAErrors(mf.format(args), getLocale());
            // The return value is null on success and a localized error text on failure.
            return errorUpdate;
        }
        finally {
            JDBCUtil.close(stmt);
        }
        return errorUpdate;
    }

    public String getLastRunDate()
    {
        if (m_lastRunDate == null)
            return getMessage("UNAVAILABLE");
        return m_lastRunDate;
    }

    public void setLastRunDate(String lastRunDate)
    {
        this.m_lastRunDate = lastRunDate;
    }

    public String getLastRunStartDate()
    {
        if (m_lastRunStartDate == null)
            return getMessage("UNAVAILABLE");
        return m_lastRunStartDate;
    }

    public void setLastRunStartDate(String lastRunStartDate)
    {
        this.m_lastRunStartDate = lastRunStartDate;
    }

    public String getNextRunDate()
    {
        // These values must be read after getAutoTaskStatus. A disabled task shows no date, and an
        // unknown status shows UNAVAILABLE.
        if((m_autoTaskStatus != null) && (m_autoTaskStatus.equals(getMessage("AUTOMATED_TASK_DISABLED"))))
            return null;
        else if ((m_autoTaskStatus != null) && (m_autoTaskStatus.equals(getMessage("AUTOMATED_TASK_ENABLED"))))
            return m_nextRunDate;
        else
            return getMessage("UNAVAILABLE");
    }

    public void setNextRunDate(String nextRunDate)
    {
        this.m_nextRunDate = nextRunDate;
    }

    public String getNextRunWindow()
    {
        // Unlike getNextRunDate, an unknown status gives null here, not UNAVAILABLE.
        if((m_autoTaskStatus != null) && (m_autoTaskStatus.equals(getMessage("AUTOMATED_TASK_DISABLED"))))
            return null;
        else if ((m_autoTaskStatus != null) && (m_autoTaskStatus.equals(getMessage("AUTOMATED_TASK_ENABLED"))))
            return m_nextRunWindow;
        else
            return null;
    }

    public void setNextRunWindow(String nextRunWindow)
    {
        this.m_nextRunWindow = nextRunWindow;
    }

    public String getAutoTaskScheduleType()
    {
        return m_autoTaskScheduleType;
    }

    public void setAutoTaskScheduleType(String autoTaskScheduleType)
    {
        this.m_autoTaskScheduleType = autoTaskScheduleType;
    }

    public String getAutoJobCount()
    {
        return m_autoJobCount;
    }

    public void setAutoJobCount(String autoJobCount)
    {
        this.m_autoJobCount = autoJobCount;
    }

    public String getLastRunStatus()
    {
        if (m_lastRunStatus == null)
            return getMessage("UNAVAILABLE");
        return m_lastRunStatus;
    }
}
