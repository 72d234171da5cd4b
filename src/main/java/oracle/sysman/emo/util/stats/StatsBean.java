/*
 * Backs the optimizer statistics wizard and maintenance pages for one database target. It holds
 * the user's choices (action, launch scope, selected schemas or objects, gather options, schedule)
 * and turns them into a DBMS_STATS PL/SQL block through generateSQL. generateSQL dispatches on
 * launch type, then on action type, to per-case builders that share small argument helpers which
 * pass a parameterAdded flag along. submitJob either hands that block to a pending-statistics
 * validation flow or wraps it as an SQLScript job with repository-saved credentials. Other methods
 * query the target for automatic task status, history retention, privileges and preferences, and
 * edit the global defaults by comparing an edit bean with m_defaultParams. Many getters have
 * state: version checks and queries run on each call, some results are cached in fields, and
 * status methods must run before the getters that read what they stored.
 */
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
import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.Clob;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import javax.servlet.http.HttpSession;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.JobsMsg;
import oracle.sysman.emInternalSDK.core.uifwk.servlet.ServletUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.sch.ScheduleData;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.perf.bean.spia.oneclick.ConfigurationNotFoundException;
import oracle.sysman.emo.perf.bean.spia.oneclick.PendingStatsFlow;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.dbrat.DBSpaUtil;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

/**
 * The target connection, credentials, job name, job and execution ids, page sequence and
 * m_targetType / m_repConn used throughout are inherited rather than declared here, so their
 * lifetimes are managed by the parent hierarchy.
 */
public class StatsBean extends DBJobObject implements StatsConstants
{
    /**
     * Upper bound on a job's SQL script; submitJob checks the same 4000 written as a literal, and
     * that check counts the run suffix appended to the generated block.
     */
    public static final int SQL_SCRIPT_SIZE = 4000;
    /**
     * Shared with the static helpers; nearly every database failure in this class is logged here
     * and then swallowed, so the caller sees the method's fallback value instead of an exception.
     */
    private static final Log4jLogger s_log = Log4jLogger.getInstance("em.jobs");
    /**
     * Baseline preferences read from the target by initializeDefaults; the edit-defaults builders
     * emit a call only where the edit bean differs from it, and the recommended-defaults setters
     * copy their values from it, so it must be initialized before either is used.
     */
    private StatsGatherOptions m_defaultParams;
    /**
     * Last block produced by the edit-defaults builders, stored even when empty (no change);
     * getEditSQL wraps it in a vector for display.
     */
    private String m_editDefaultsSQL;
    /**
     * Created on first use by getSqlDateFormat; its pattern must match the to_char masks used in
     * the scheduler queries, or formatDateColumns falls back to the raw text.
     */
    private java.text.SimpleDateFormat m_sqlDateFormat = null;
    /**
     * Localized status label written by getAutoTaskStatus; getNextRunDate, getNextRunWindow and
     * getDisableConfigureBtn compare it with the same localized messages, so getAutoTaskStatus has
     * to run first in the same locale.
     */
    private String m_autoTaskStatus;
    private String m_retentionPeriod;
    /**
     * The last-run fields are filled by getAutoTaskInfo; while one is still null its getter
     * returns the UNAVAILABLE message instead.
     */
    private String m_lastRunDate;
    private String m_lastRunStartDate;
    private String m_lastRunStatus;
    private String m_lastRunDuration;
    private String m_autoJobCount;
    /**
     * Next run date and window are filled only on the pre-11 branch of getAutoTaskStatus (or
     * through their setters).
     */
    private String m_nextRunDate;
    private String m_nextRunWindow;
    private String m_autoTaskScheduleType;
    /**
     * Last value read by getCountAutoObjProc, kept as text.
     */
    private String m_objProcCount;
    /**
     * Recomputed whenever getDisableConfigureBtn runs; getDisableConfigure and getEnableConfigure
     * only read the last stored value.
     */
    private boolean m_disableConfigure;
    private String m_launchType = "database"; //The scope/type from which the wizard is launched i,e,database,schema,tables,indexes
    /**
     * Expected values are gather, delete, lock, unlock and restore, plus publish and export for
     * private statistics; most branching in this class tests this string, and an unmatched value
     * usually yields null headers or messages.
     */
    private String m_actionType = "gather";
    private String m_optionType = "customize";
    private boolean m_forceDelete = false;
    private boolean m_lockAfterOp = false;
    /**
     * When true, submitJob sends the script to PendingStatsFlow instead of creating a scheduled
     * job, getNeedSchedule hides the schedule page and the review text switches to the validate
     * wording.
     */
    private boolean m_validateWithSPA = false;
    /**
     * Filled from the PendingStatsFlow after a validation submit; getSpaTaskName joins owner and
     * name with a dot.
     */
    private String m_spaTaskName;
    private String m_spaTaskOwner;
    /**
     * Cache for getPDBName; remains null when neither the request nor the session cache names a
     * container, in which case each call repeats the lookup.
     */
    private String m_pdbName;
    private boolean m_restoreForce = false;
    /**
     * Earliest restorable time stored by getHistoryAvailability; validateRestoreTimestamp checks
     * against it only once that method has run.
     */
    private Timestamp m_historyAvailability = null;
    private StatsRestoreTimestamp m_statsRestoreTimestamp = null;
    /**
     * Working options edited by the user; m_oraRecGatherStatsOptions below is a parallel copy
     * holding recommended values, filled together by the setOracleRecommendedDefaults methods, and
     * several getDisplay methods consult only that copy.
     */
    private StatsGatherOptions m_gatherStatsOptions;
    private StatsGatherOptions m_oraRecGatherStatsOptions;
    private String m_showOptions = "oracleRecommendedOptions"; /* default option type is Oracle recommended options */
    private boolean m_optionsHideShow = false;
    /**
     * getIsLastStep compares the current page sequence with this count, so lock, unlock and delete
     * flows, which have four pages, need it lowered.
     */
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
    /**
     * The text NULL, not a null reference, is the unset value; resetSchemaObjectsSearchCriteria
     * restores the same text.
     */
    private String m_searchPartitionName="NULL";
    private String m_searchSubPartitionName="NULL";
    /**
     * Kept as text; validateSearchCriteria requires it to parse as a positive integer when the
     * object status filter is analyzed.
     */
    private String m_reportLast = "24";
    private String m_reportLastUnit ;
    private String m_objectStatus ;
    private String m_lockStatus;
    /**
     * Expected spellings are YES, NO and All; getIsAll, getIsPrivate and getIsPrivateAll test
     * these exact, case-sensitive values.
     */
    private String m_publish = "YES";
    private String m_reportingMode;
    private String m_concurrent;
    private String m_globalTempTable;
    /**
     * Bundle cached by setLocale; while it is null, getMessage loads the bundle again on every
     * call.
     */
    private ResourceBundle m_resources;
    private DateFormat m_dateFormat;
    private String m_targetName;
    private String m_pageHeader;
    private boolean m_drillDown = false;
    private PageInfo m_pageInfo = null;
    /**
     * Filled once by getUser(PageInfo) from the login; getUser() without arguments returns null
     * until then.
     */
    private String m_user = null;
    /**
     * Parallel lists of localized labels and literal granularity values, rebuilt by
     * initializeGranularityKeys; m_granularityChoiceIndex is the shared cursor the page walks
     * through them.
     */
    private ArrayList<String> m_granularityKeys = new ArrayList<String>();
    private ArrayList<String> m_granularityValues = new ArrayList<String>();
    private int m_granularityChoiceIndex = 0;
    /**
     * Start date set by setStartDate; getReviewTaskStartDate formats it when the schedule option
     * is scheduleJob.
     */
    private Date m_taskstartdate = null;
    private String m_reviewTaskStartDate = null;
    private String m_scheduleOption = null;
    private String m_action = null;
    private String m_jobPage = null;
    private String m_cancelURL = null;
    /**
     * These values equal the credential column names that getJobParameters passes as literals for
     * a privileged role.
     */
    private static final String DB_CREDS_PRIV_USER = "sysDBAUserName";
    private static final String DB_CREDS_PRIV_PASS = "sysDBAPassword";
    private static final String DB_CREDS_PRIV_ROLE = "sysDBARole";
    /**
     * YES exports into an existing statistics table named by the Exist fields; any other value
     * creates a new table from the New fields first.
     */
    private String m_exportType = "YES";
    private String m_exportExistSchema = "";
    private String m_exportExistTable = "";
    private String m_exportNewSchema = "";
    private String m_exportNewTable = "";
    /**
     * Each has/init pair caches one privilege lookup; the init flag tells whether the has value is
     * already valid.
     */
    private boolean m_hasAnalyzeAnyDictPrivs = false;
    private boolean m_initAnalyzeAnyDictPrivs = false;
    private boolean m_hasAnalyzeAnyPrivs = false;
    private boolean m_initAnalyzeAnyPrivs = false;
    /**
     * When true, the declare blocks inline the edited values for display instead of bind markers;
     * saveDefaultParams clears it before building SQL it executes.
     */
    private boolean m_showSQL=false;
    /**
     * Insertion-ordered map from localized label to gathering_mode literal, so the nth key and nth
     * value always belong together when walked in step.
     */
    private Map<String, String> gatheringModeMap = new LinkedHashMap<String, String>();
    /**
     * Independent cursors over the mode keys and values; both are null until
     * initializeGatheringModes or getGatheringModeKeys creates them.
     */
    Iterator<String> gatheringModeKeysIterator;
    Iterator<String> gatheringModeValuesIterator;
    private String m_schema;


    /**
     * Caches the message bundle and a medium date/time format for the new locale so later
     * getMessage calls avoid reloading the bundle.
     */
    @Override
    public void setLocale(Locale locale)
    {
        super.setLocale(locale);
        m_resources = ResourceBundle.getBundle(StatsMsg.class.getName(), locale);
        m_dateFormat = DateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.MEDIUM, locale);
    }

    /**
     * The inherited page sequence is one-based; subtracting one gives a zero-based step, so page 1
     * is step 0.
     */
    public int getCurrentStep()
    {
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

    /**
     * Reads the target request parameter only while nothing is cached; once set, the stored name
     * is returned even if a later request carries a different target.
     */
    public String getTargetName(PageInfo pageInfo)
    {
        if (m_targetName == null) {
            HttpServletRequest request = pageInfo.getServletRequest();
            m_targetName = request.getParameter("target");
        }

        return m_targetName;
    }

    /**
     * Both titles fill the SDK TITLE pattern; this one uses the stored header, while
     * getWizardTitle uses the header derived from action and page.
     */
    public String getTitle() {
    	return MessageFormat.format(ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).getString("TITLE"), new Object[] {getBeanPageHeader()});
    }

    public String getWizardTitle() {
    	return MessageFormat.format(ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).getString("TITLE"), new Object[] {getPageHeader()});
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
        // Same lazy caching as getTargetName, kept in the inherited m_targetType field.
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
        // Looks up the login name only on the first call; the result is cached for the bean's
        // lifetime.
        HttpServletRequest request = pageInfo.getServletRequest();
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
        // Maps the launch type to its localized scope label; a launch type without a branch
        // returns null.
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
        // Calls equals on the schedule option, so one must be set first; scheduleJob shows the
        // stored start date formatted for the locale, runImmediately a fixed message, and any
        // other option the stored review string.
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
        // Runs on every call and returns null on any failure or empty result, which
        // getCountAutoObjProcStr reports as unavailable.
        PreparedStatement stmt = null;
        ResultSet result = null;
        String count = null;
        try {
            EMConnection conn = getTargetConnection();
            // The two branches run the same query and differ only in the user table joined: the
            // underscored base-user view on 12 and above, user$ below.
            if (conn != null && conn.isVersionEqualOrHigher("12"))  {
                // The inline view takes the session_id of the newest GATHER_STATS_JOB run (rownum
                // < 2 after descending order), keeping it only when it holds nothing but digits
                // and commas, then splits it: for 123,45, removing ',.*' leaves sid 123 and
                // removing '.*,' leaves serial# 45. The count is of stats_target$ rows tied to
                // that session whose status is not 4.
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
            // A count query returns one row; the value is read as text and also kept in
            // m_objProcCount.
            result = stmt.executeQuery();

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
        // Runs the count query again instead of reading m_objProcCount, so each call costs a
        // database round trip.
        return (getCountAutoObjProc() == null);
    }

    private String getObjProcCount()
    {
        return m_objProcCount;
    }

    public String getAutoTaskStatusLabel()
    {
        // From 11 on the label names a task rather than the automated job, matching the
        // dba_autotask_client source used by getAutoTaskStatus.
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
        // Stores the result in m_autoTaskStatus as a side effect; whatever happens, the return
        // value is one of three localized labels: enabled, disabled or unavailable.
        PreparedStatement stmt = null;
        ResultSet result = null;
        String enabled = null;

        try {
            EMConnection conn = getTargetConnection();
            // From 11 on the autotask client row decides: ENABLED becomes TRUE, any other status
            // FALSE, and no row leaves the value null, which ends as UNAVAILABLE.
            if (getIfVersion11OrHigher()) {
                stmt = conn.prepareStatement("SELECT status FROM dba_autotask_client WHERE client_name='auto optimizer stats collection'");
                result = stmt.executeQuery();
                if (result.next()) {
                    enabled = result.getString(1);
                    if ("ENABLED".equals(enabled)) {
                        enabled = "TRUE";
                    }
                    else {
                        enabled = "FALSE";
                    }
                }
            }
            else {
                // Before 11 the scheduler job row is read; the DECODE maps the masked flag bits to
                // the schedule type names it lists, and the next run date is then taken from the
                // window group, the window, or the job's own column.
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
                    // For window-based schedules the job's own next run date is replaced by the
                    // next start of the named window or group.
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
        // Disabled when the user is not SYS and has no ALTER grant on the job, or when the last
        // getAutoTaskStatus call found the task unavailable; getHasAlterJobPrivs queries the
        // database on each call.
        if((getNotHaveSysPrivs() && !getHasAlterJobPrivs()) ||
            ((m_autoTaskStatus != null) && (m_autoTaskStatus.equals(getMessage("UNAVAILABLE")))))
            m_disableConfigure = true;
        else
            m_disableConfigure = false;
        return m_disableConfigure;
    }

    /**
     * Joins the group's member windows; rows are ordered by next_start_date ascending, so the
     * first row is the earliest upcoming start. No member or an error gives null.
     */
    public String getNextRunDateWindowGroup(String scheduleName)
    {
        PreparedStatement stmt = null;
        ResultSet result = null;
        String nextRunDate = null;
        try {
            EMConnection conn = getTargetConnection();
            stmt = conn.prepareStatement(
                    "SELECT to_char(next_start_date, 'YYYY-MM-DD HH24:MI:SS' ) "
                    + " FROM dba_scheduler_windows w, dba_scheduler_wingroup_members m "
                    + " WHERE window_group_name = ? AND w.window_name = m.window_name "
                    + " ORDER BY next_start_date ");
            stmt.setString(1, scheduleName);
            result = stmt.executeQuery();
            if (result.next()) {
                String tsNextRunDate = result.getString(1);
                // formatDateColumns parses the to_char text back into a date and formats it for
                // the locale.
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
     * Same as the group lookup but for a single window name.
     */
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
        // Fills the last-run fields and the run count as side effects and returns nothing, so a
        // page must call it before reading getLastRunDate and the other last-run getters.
        PreparedStatement stmt = null;
        ResultSet result = null;
        String enabled = "FALSE";
        // Reset first so a failed or empty lookup reports UNAVAILABLE instead of a status left
        // from an earlier call.
        m_lastRunStatus = null;

        try {
            EMConnection conn = getTargetConnection();
            // Rows come newest first and only the first is read. Column 3 is whole minutes: a
            // duration of 1 day 2 hours 3 minutes gives 1*24*60 + 2*60 + 3 = 1563; column 4 is the
            // seconds part, and column 5 is the start time computed as log date minus duration.
            stmt = conn.prepareStatement("select l.status, to_char(l.log_date, 'YYYY-MM-DD HH24:MI:SS'), " +
                    "EXTRACT(DAY FROM r.run_duration)*24*60+EXTRACT(HOUR FROM r.run_duration)*60+EXTRACT(MINUTE FROM r.run_duration), " +
                    "EXTRACT(SECOND FROM r.run_duration), to_char(l.log_date - r.run_duration, 'YYYY-MM-DD HH24:MI:SS') " +
                    "from dba_scheduler_job_log l, dba_scheduler_job_run_details r " +
                    " where l.job_name='GATHER_STATS_JOB' and l.owner='SYS' and " +
                    "l.operation='RUN' and l.log_id=r.log_id order by l.log_date desc ");
            result = stmt.executeQuery();
            if (result.next()) {
                m_lastRunStatus = result.getString(1);
                String sDate = result.getString(2);
                // Set to empty rather than null before the null check, so a row without a date
                // shows an empty value instead of UNAVAILABLE.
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
            // Closes the first statement and result before the variables are reused; the finally
            // block only closes the second pair.
            JDBCUtil.close(stmt, result);

            stmt = conn.prepareStatement("select count(*) from dba_scheduler_job_log where job_name='GATHER_STATS_JOB' and owner='SYS' and operation='RUN'");
            result = stmt.executeQuery();
            // count(*) yields a single row, so the loop body runs once.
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
        // Asks DBMS_STATS for the statistics history retention in days; on failure the previous
        // value of m_retentionPeriod is returned unchanged.
        OracleCallableStatement stmt = null;
        Connection conn = null;
        int retentionPeriod = 0;
        try {
            conn = getTargetConnection();
            stmt = (OracleCallableStatement)conn.prepareCall(
                    "BEGIN  ? := dbms_stats.get_stats_history_retention(); END;");
            stmt.registerOutParameter(1, java.sql.Types.INTEGER);
            stmt.execute();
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
        // Stores the raw timestamp for validateRestoreTimestamp and returns it formatted for the
        // locale; a null from the database or any failure returns null.
        OracleCallableStatement stmt = null;
        Connection conn = null;
        try {
            conn = getTargetConnection();
            stmt = (OracleCallableStatement)conn.prepareCall(
                    "BEGIN ? := dbms_stats.get_stats_history_availability(); END;");
            stmt.registerOutParameter(1, java.sql.Types.TIMESTAMP );
            stmt.execute();
            m_historyAvailability = stmt.getTimestamp(1);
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

    /**
     * Writes m_retentionPeriod to the target; null means success. A non-numeric value fails in
     * parseInt and, like a database error, comes back as the formatted UPDATE_RETENTION_FAILED_EXC
     * message.
     */
    public String updateRetentionPeriod()
    {
        OracleCallableStatement stmt = null;
        Connection conn = null;
        String errorUpdate = null;
        try {
            conn = getTargetConnection();
            stmt = (OracleCallableStatement)conn.prepareCall(
                "BEGIN dbms_stats.alter_stats_history_retention(?); END;");
            int retentionPeriod = Integer.parseInt(m_retentionPeriod);
            stmt.setInt(1,retentionPeriod);
            stmt.execute();
        }
        catch (Exception e) {
            s_log.error(e.getMessage());
            MessageFormat mf = new MessageFormat (getMessage("UPDATE_RETENTION_FAILED_EXC"));
            Object [] args = {e.getMessage()};
            errorUpdate = SqlUtil.cleanORAErrors(mf.format(args), getLocale());
            return errorUpdate;
        }
        finally {
            JDBCUtil.close(stmt);
        }
        return errorUpdate;
    }

    /**
     * A null date means getAutoTaskInfo found no run or has not run; the empty string it sets for
     * a missing date is returned as is.
     */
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

    /**
     * Relies on m_autoTaskStatus from getAutoTaskStatus: disabled gives null, enabled gives the
     * stored date (which getAutoTaskStatus fills only before 11), and anything else, including a
     * status never fetched, gives UNAVAILABLE.
     */
    public String getNextRunDate()
    {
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

    /**
     * Same status test as getNextRunDate, except an unknown status gives null instead of the
     * UNAVAILABLE text.
     */
    public String getNextRunWindow()
    {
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

    public void setLastRunStatus(String s) {
        m_lastRunStatus = s;
    }

    public String getLastRunDuration() {
	if (m_lastRunDuration == null) {
	  return getMessage("UNAVAILABLE");
	}
        return m_lastRunDuration;
    }

    public void setLastRunDuration(String s) {
        m_lastRunDuration = s;
    }

    public DateFormat getDateFormat() {
        return m_dateFormat;
    }

    public String getOptionType() {
        return m_optionType;
    }

    public void setOptionType(String s) {
        m_optionType = s;
    }

    public int getNumSteps() {
        return m_numSteps;
    }

    public void setNumSteps(int i) {
        m_numSteps = i;
    }

    public StatsGatherOptions getDefaultParams() {
        return m_defaultParams;
    }

    public void setDefaultParams(StatsGatherOptions paramOptions) {
        m_defaultParams = paramOptions;
    }

    public String getActionType() {
        return m_actionType;
    }

    public void setActionType(String s) {
        m_actionType = s;
    }

    /**
     * For gather, fills the SCOPE_OPTIONS pattern with the scope label; launch types without a
     * branch, such as fixedObjects, give null. Every other action shares the single
     * SCOPE_OPTIONS_HDR header.
     */
    public String getScopeOptionsHeader() {
    String pageHeader = null;
        MessageFormat mf = new MessageFormat(this.getMessage("SCOPE_OPTIONS")); 

        if (m_actionType.equals("gather")) {
      if (m_launchType.equals("database")) {
    	  Object args[] = { this.getMessage("SCOPE_DATABASE") };
    	  pageHeader =  mf.format(args);
      } else if (m_launchType.equals("schema")) {
    	  Object args[] = { this.getMessage("SCOPE_SCHEMA") };  
          pageHeader =  mf.format(args);
      }
      else if (m_launchType.equals("tables")) {
    	  Object args[] = { this.getMessage("SCOPE_TABLES") };
          pageHeader =  mf.format(args);
      }
      else if (m_launchType.equals("indexes")) {
    	  Object args[] = { this.getMessage("SCOPE_INDEXES") };
          pageHeader =  mf.format(args);
      }
      else if (m_launchType.equals("dictionaryObjects")) {
    	  Object args[] = { this.getMessage("SCOPE_DICTIONARY_OBJECTS") };
          pageHeader = mf.format(args);
      }      
      else if (m_launchType.equals("system")) {
    	  Object args[] = { this.getMessage("SCOPE_SYSTEM") };  
    	  pageHeader =  mf.format(args);
      }
    
    } else {
        pageHeader =  this.getMessage("SCOPE_OPTIONS_HDR");
    }

        return pageHeader;
    }

    /**
     * Labels the options step of the wizard train; only gather and restore have one, so other
     * actions get null.
     */
    public String getOptionsTrain() {
        if (m_actionType.equals("gather")) {
            return getMessage("TRAIN_CUSTOM_OPTIONS");
        }

        if (m_actionType.equals("restore")) {
            return getMessage("TRAIN_TIME_OPTIONS");
        }

        return null;
    }

    /**
     * Picks the action's header for the current page; when that is null (unknown action, or a page
     * beyond that action's steps) the stored m_pageHeader is used instead.
     */
    public String getPageHeader() {

        String pageHeader = null;

        if (m_actionType.equals("lock")) {
            pageHeader = getLockHeader();
        }

        else if (m_actionType.equals("unlock")) {
            pageHeader = getUnlockHeader();
        }

        else if (m_actionType.equals("gather")) {
            pageHeader = getGatherHeader();
        }

        else if (m_actionType.equals("delete")) {
            pageHeader = getDeleteHeader();
        }

        else if (m_actionType.equals("restore")) {
            pageHeader = getRestoreHeader();
        }

        if (pageHeader != null) {
            return pageHeader;
        } else {
            return m_pageHeader;
        }
    }

    public String getBeanPageHeader() {
        return m_pageHeader;
    }

    public void setPageHeader(String s) {
        m_pageHeader = s;
    }

    /**
     * Lock, unlock and delete wizards have four pages (scope, objects, schedule, review); gather
     * and restore have five, with an options page third.
     */
    public String getLockHeader() {
        if (getPageSequence() == 1) return getMessage("LOCK_SCOPE_HDR");
        if (getPageSequence() == 2) return getMessage("LOCK_OBJECTS_HDR");
        if (getPageSequence() == 3) return getMessage("LOCK_SCHEDULE_HDR");
        else if (getPageSequence() == 4) return getMessage("LOCK_REVIEW_HDR");

        return null;
    }

    public String getUnlockHeader() {
        if (getPageSequence() == 1) return getMessage("UNLOCK_SCOPE_HDR");
        if (getPageSequence() == 2) return getMessage("UNLOCK_OBJECTS_HDR");
        if (getPageSequence() == 3) return getMessage("UNLOCK_SCHEDULE_HDR");
        else if (getPageSequence() == 4) return getMessage("UNLOCK_REVIEW_HDR");
        return null;
    }

    public String getDeleteHeader() {
        if (getPageSequence() == 1) return getMessage("DELETE_SCOPE_HDR");
        if (getPageSequence() == 2) return getMessage("DELETE_OBJECTS_HDR");
        if (getPageSequence() == 3) return getMessage("DELETE_SCHEDULE_HDR");
        else if (getPageSequence() == 4) return getMessage("DELETE_REVIEW_HDR");

        return null;
    }

    /**
     * Page numbers outside 1 to 5 fall through to null, which getPageHeader replaces with the
     * stored header.
     */
    public String getGatherHeader() {
        if (getPageSequence() == 1) return getMessage("GATHER_SCOPE_HDR");
        if (getPageSequence() == 2) return getMessage("GATHER_OBJECTS_HDR");
        if (getPageSequence() == 3) return getMessage("GATHER_OPTIONS_HDR");
        if (getPageSequence() == 4) return getMessage("GATHER_SCHEDULE_HDR");
        else if (getPageSequence() == 5) return getMessage("GATHER_REVIEW_HDR");

        return null;
    }

    public String getRestoreHeader() {
        if (getPageSequence() == 1) return getMessage("RESTORE_SCOPE_HDR");
        if (getPageSequence() == 2) return getMessage("RESTORE_OBJECTS_HDR");
        if (getPageSequence() == 3) return getMessage("RESTORE_OPTIONS_HDR");
        if (getPageSequence() == 4) return getMessage("RESTORE_SCHEDULE_HDR");
        else if (getPageSequence() == 5) return getMessage("RESTORE_REVIEW_HDR");

        return null;
    }

    public boolean getForceDelete() {
        return m_forceDelete;
    }

    public String getForceDeleteDisplay() {
        if (m_forceDelete) {
            return getMessage("TRUE_LABEL");
        } else {
            return getMessage("FALSE_LABEL");
        }
    }

    public void setForceDelete(boolean flag) {
        m_forceDelete = flag;
    }

    public boolean getRestoreForce() {
    return m_restoreForce;
    }

    public String getRestoreForceDisplay() {
    if (m_restoreForce) {
        return getMessage("TRUE_LABEL");
    } else {
        return getMessage("FALSE_LABEL");
        }
    }

    public void setRestoreForce(boolean flag) {
    m_restoreForce = flag;
    }

    public boolean getLockAfterOp() {
        return m_lockAfterOp;
    }

    public String getLockAfterOpDisplay() {
        if (m_lockAfterOp) {
            return getMessage("TRUE_LABEL");
        } else {
            return getMessage("FALSE_LABEL");
        }
    }

    public void setLockAfterOp(boolean flag) {
        m_lockAfterOp = flag;
    }

    public String getShowOptions() {
        return m_showOptions;
    }

    public void setShowOptions(String s) {
        m_showOptions = s;
    }

    /**
     * Order matters: fixed objects are excluded first, delete shows options only from 10 on, lock
     * and unlock never; gather, restore and any other action show them.
     */
    public boolean getShowOptionsSection() {

        /* Fixed objects have no options section */
        if (m_launchType.equals("fixedObjects")) {
            return false;
        }

        if (m_actionType.equals("delete") && getIfVersion10OrHigher())
            return true;

        if (m_actionType.equals("delete")) {
            return false;
        }

        if (m_actionType.equals("lock")) {
            return false;
        }

        if (m_actionType.equals("unlock")) {
            return false;
        }

        if (m_actionType.equals("restore")) {
            return true;
        } else {
            return true;
        }
    }

    /**
     * Database, schema and dictionary scopes on 9 and above get the database tip (a 10-specific
     * one from 10 on); every other case gets the schema-object tip.
     */
    public String getOptionsDesc() {
        if ((m_launchType.equals("database") || m_launchType.equals("schema") || m_launchType.equals("dictionaryObjects")) && getIfVersion9OrHigher()) {
            if (getIfVersion10OrHigher()) {
                return getMessage("ACTION_RECOMM_OPTION_10i_TIP");
            } else {
                return getMessage("ACTION_RECOMM_OPTION_DB_TIP");
            }
        } else {
            return getMessage("ACTION_RECOMM_OPTION_SCHEMA_OBJ_TIP");
        }
    }

    public boolean getDisplayScopeTip() {
        if (m_actionType.equals("gather") || m_actionType.equals("delete") || m_actionType.equals("restore")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Autonomous targets are tested before the version, and the 10GORHIGHER tip key is chosen only
     * for 12 and above.
     */
    public String getScopeTipVersion() {
            String scopeTipVersion = null;
            if (DBSpaUtil.isAutonomousDatabase(m_targetType)) {
                scopeTipVersion = "ATPD";
            } else if (getIfVersion12OrHigher()) {
                scopeTipVersion = "10GORHIGHER";
            } else {
                scopeTipVersion = "DEFAULT";
            }
            return scopeTipVersion;
        }

    public String getUserPrivsTip() {
        if (m_actionType.equals("gather")) {
            return getMessage("USER_PRIVS_GATHER");
        } else if (m_actionType.equals("delete")) {
            return getMessage("USER_PRIVS_DELETE");
        } else if (m_actionType.equals("restore")) {
            return getMessage("USER_PRIVS_RESTORE");
        }

        return getMessage("USER_PRIVS");
    }

    public boolean getOptionsHideShow() {
        return m_optionsHideShow;
    }

    public void setOptionsHideShow(boolean flag) {
        m_optionsHideShow = flag;
    }

    public StatsSchemaObjectsBean getSelectedSchemaObj() {
        return m_selectedSchemaObj;
    }

    public void setSelectedSchemaObj(StatsSchemaObjectsBean s) {
        m_selectedSchemaObj = s;
    }

    public String getSelectedSchemaObjType() {
        return m_selectedSchemaObjType;
    }

    public void setSelectedSchemaObjType(String s) {
        m_selectedSchemaObjType = s;
    }

    public StatsSchemaBean getSelectedSchema() {
        return m_selectedSchema;
    }

    public void setSelectedSchema(StatsSchemaBean s) {
        m_selectedSchema = s;
    }

    public boolean getDrillDown() {
        return m_drillDown;
    }

    public void setDrillDown(boolean flag) {
        m_drillDown = flag;
    }

    public boolean getDisplayOptions() {
        if (m_actionType.equals("gather") || m_actionType.equals("restore")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getDisplayCustomOptions() {
        if (m_actionType.equals("gather") || m_actionType.equals("restore")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returning the list also rewinds the cursor to zero, so a page iterating the keys starts at
     * the first entry.
     */
    public ArrayList getGranularityKeys() {
        m_granularityChoiceIndex = 0;
        return m_granularityKeys;
    }

    public void setGranularityKeys(ArrayList<String> al) {
        m_granularityKeys = al;
    }

    /**
     * Returns the label at the cursor and then advances the cursor by one.
     */
    public String getGranularityKey() {

        return m_granularityKeys.get(m_granularityChoiceIndex++);

    }

    /**
     * Reads the value list at the cursor without moving it, so which entry it returns depends on
     * how many getGranularityKey calls came before.
     */
    public String getGranularityValue() {
        return m_granularityValues.get(m_granularityChoiceIndex);
    }

    /**
     * Also serves as the prefix of generated job names in generateTaskId; actions without a branch
     * fall back to Stats.
     */
    @Override
    public String getJobType() {
        if (getActionType().equals("gather"))
            return "GatherStats";
        else if (getActionType().equals("delete"))
            return "DeleteStats";
        else if (getActionType().equals("lock"))
            return "LockStats";
        else if (getActionType().equals("unlock"))
            return "UnlockStats";
        else if (getActionType().equals("restore"))
            return "RestoreStats";
        else
            return "Stats";
    }

    public boolean getShowSearchColumn() {
        if ("column".equals(m_searchType) || "histogram".equals(m_searchType)) {
            return true;
        }

        return false;
    }

    public String getSearchType() {
        return m_searchType;
    }

    public void setSearchType(String s) {
        m_searchType = s;
    }

    public String getSearchSchema() {
        return m_searchSchema;
    }

    /**
     * The search setters trim their input, so a null argument throws NullPointerException.
     */
    public void setSearchSchema(String s) {
        m_searchSchema = s.trim();
    }

    public String getSearchObjectName() {
        return m_searchObjectName;
    }

    public void setSearchObjectName(String s) {
        m_searchObjectName = s.trim();
    }

    public String getSearchColumnName() {
        return m_searchColumnName;
    }

    public void setSearchColumnName(String s) {
        m_searchColumnName = s.trim();
    }

    public String getSearchPartitionName() {
        return m_searchPartitionName;
    }

    public void setSearchPartitionName(String s) {
        m_searchPartitionName = s.trim();
    }

    public String getSearchSubPartitionName() {
        return m_searchSubPartitionName;
    }

    public void setSearchSubPartitionName(String s) {
        m_searchSubPartitionName = s.trim();
    }

    public String getReportLast() {
        return m_reportLast;
    }

    public void setReportLast(String s) {
        m_reportLast = s;
    }

    public String getReportLastUnit() {
        return m_reportLastUnit;
    }

    public void setReportLastUnit(String s) {
        m_reportLastUnit = s;
    }

    public String getObjectStatus() {
        return m_objectStatus;
    }

    public void setObjectStatus(String s) {
        m_objectStatus = s;
    }

    public String getLockStatus() {
        return m_lockStatus;
    }

    public void setLockStatus(String s) {
        m_lockStatus = s;
    }

    public String getPublish() {
        return m_publish;
    }

    public void setPublish(String s) {
        m_publish = s;
    }

    public boolean getIsAll() {
        return "All".equals(m_publish);
    }

    /**
     * Private when publish is NO, or when it is All and the scope attribute is exactly the text 1;
     * every other combination is not private.
     */
    public boolean getIsPrivate() {
        boolean result = "NO".equals(m_publish);

        if (!result && getIsPrivateAll()) {
            String scope = getScopeAttr();

            if ("1".equals(scope)) {
                result = true;
            }
        }

        return result;
    }

    public boolean getIsPrivateAll() {
        return "NO".equals(m_publish) || "All".equals(m_publish);
    }

    /**
     * Row count, block count and average row length columns are hidden only for index searches.
     */
    public boolean isColumnNumberOfRowsRendered() {
        return !"indexes".equals(getSearchType());
    }

    public boolean isColumnNumberOfBlocksRendered() {
        return !"indexes".equals(getSearchType());
    }

    public boolean isColumnAverageRowLengthRendered() {
        return !"indexes".equals(getSearchType());
    }

    public String getExportType() {
        return m_exportType;
    }

    public void setExportType(String val) {
        m_exportType = val;
    }

    public String getExportExistSchema() {
        return m_exportExistSchema;
    }

    /**
     * Unquoted identifiers are upper-cased the way the database folds names, while double-quoted
     * ones keep their case: emp becomes EMP, but "emp" stays as entered.
     */
    public void setExportExistSchema(String val) {
        m_exportExistSchema = val;

        if (!SearchKeyUtils.isDoubleQuoted(m_exportExistSchema)) {
            m_exportExistSchema = m_exportExistSchema.toUpperCase();
        }
    }

    public String getExportExistTable() {
        return m_exportExistTable;
    }

    public void setExportExistTable(String val) {
        m_exportExistTable = val;

        if (!SearchKeyUtils.isDoubleQuoted(m_exportExistTable)) {
            m_exportExistTable = m_exportExistTable.toUpperCase();
        }
    }

    public String getExportNewSchema() {
        return m_exportNewSchema;
    }

    public void setExportNewSchema(String val) {
        m_exportNewSchema = val;

        if (!SearchKeyUtils.isDoubleQuoted(m_exportNewSchema)) {
            m_exportNewSchema = m_exportNewSchema.toUpperCase();
        }
    }

    public String getExportNewTable() {
        return m_exportNewTable;
    }

    public void setExportNewTable(String val) {
        m_exportNewTable = val;

        if (!SearchKeyUtils.isDoubleQuoted(m_exportNewTable)) {
            m_exportNewTable = m_exportNewTable.toUpperCase();
        }
    }

    /**
     * Restores the search fields to their initial values, including the NULL text for partition
     * names and the flag for a launch from database object search.
     */
    public void resetSchemaObjectsSearchCriteria() {
        m_searchType = null;
        m_searchSchema = null;
        m_searchObjectName = null;
        m_searchColumnName = null;
        m_searchPartitionName = "NULL";
        m_searchSubPartitionName = "NULL";
        m_launchedFromDBObjectsSearch = false;
        m_objectStatus = null;
    }

    /**
     * The password itself is never returned: a non-empty one is shown as six asterisks, otherwise
     * an empty string.
     */
    public String getSecretTargetPassword() {
        if (getTargetPassword() != null &&  !getTargetPassword().equals("")) {
                    return "******";
        }
        return "";

    }

    /**
     * The mask echoed back by the form is ignored so the stored password survives a resubmit; any
     * other non-null value replaces it.
     */
    public void setSecretTargetPassword(String s) {
       if (s != null && !s.equals("******")) {
            setTargetPassword(s);
       }
    }

    /**
     * Compares the current page with m_numSteps, so the result is only right when m_numSteps was
     * set for the active action.
     */
    public Boolean getIsLastStep() {
    if (getPageSequence() == getNumSteps()) {
            return Boolean.TRUE;
        }
    return Boolean.FALSE;
    }

    /**
     * Uses the stored m_pageInfo, so it must have been set before this override is called.
     */
    @Override
    public oracle.jdbc.OracleConnection getRepositoryConnection() {
        return getRepositoryConnection(m_pageInfo);
    }

    /**
     * Looks up the connection service from the servlet context and asks it for the request's
     * repository connection; a failure is logged and null is returned.
     */
    private OracleConnection getRepositoryConnection(PageInfo pageInfo) {
        ConnectionService connSrv =
            (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),
                                                      ConnectionService.class.getName());
        EMConnection conn = null;
        try {

            conn = (EMConnection)connSrv.getConnection(pageInfo.getServletRequest());
        } catch (Exception e) {
            s_log.error(e.getMessage());
        }
        return conn;
    }

    /**
     * Cached after the first call. The cmeTarget request parameter wins; otherwise the session's
     * container cache is asked for the current container of the target, and a missing container
     * leaves null.
     */
    public String getPDBName(PageInfo pageInfo) {
        HttpServletRequest request = pageInfo.getServletRequest();
    
        if(m_pdbName == null) {
            String targetName = request.getParameter("target");
            String targetType = request.getParameter("type");
            String pdbName = request.getParameter("cmeTarget");
            
            if(pdbName == null) {
                HttpSession session = request.getSession();
                PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
                PluggableDB curPDB = pdbCache.getCurrentContainer(targetName, targetType);
            
                if(curPDB != null) {
                    pdbName = curPDB.getTargetName();
                }
            }
            m_pdbName = pdbName;
        }
        
        return m_pdbName;
    }

  /**
   * Returns an empty table on success; on failure it holds titleText and mainText for the error
   * box. ConfigurationNotFoundException from the validation flow is the only exception rethrown.
   */
  public Hashtable<String, String> submitJob(PageInfo pageInfo, ScheduleBean schedBean)
  {
    Hashtable<String, String> errors = new Hashtable<String, String>();
    boolean success = true;

    // Check for the size of generated sql for -ve condition.
    // Do it way before trying to actually submit the job.

    String test_sql = generateSQL() + "\n.\n run";

    // The appended suffix is 7 characters, so the generated block may be at most 3993 characters;
    // a longer script is refused before any repository or credential work starts.
    if (test_sql.length() > 4000)
    {
      errors = new Hashtable<String, String>();
      ResourceBundle rb = ResourceBundle.getBundle((DBObjectMsg.class.getName()), getLocale());
      errors.put("titleText", rb.getString("SQL_ERROR"));

      errors.put("mainText", getMessage("SQL_SCRIPT_LENGTH"));

      success = false;
      return errors;
    }

    try
    {
      
      // Validation path: the script is handed to a pending-statistics flow together with a scope
      // description, and no scheduled job is created here.
      if (getValidateWithSPA())
      {
        String targetName = getTargetName(pageInfo);
        String targetType = getTargetType(pageInfo);
        
        // check if there any PDB context
        String pdbName = getPDBName(pageInfo);
        // When a pluggable database is current, the validation task is created against it instead
        // of the container target.
        if (pdbName != null)
        {
          // create the SPA task for the pluggable database instead
          targetName = pdbName;
          targetType = "oracle_pdb";
        }
       
        PendingStatsFlow validation = new PendingStatsFlow(targetName, targetType, generateSQL(), generateSPADesc());
        validation.submitJob(getJobName(), getJobDescription());
        m_spaTaskName = validation.getSpaTaskName();
        m_spaTaskOwner = validation.getSpaTaskOwner();
      }
      else
      {
        // Scheduling path: one SQLScript job on the target with the chosen schedule, host and
        // database credentials, and the script as a variable.
        String jobName = getJobName();
        String targetName = getTargetName(pageInfo);
        String targetType = getTargetType(pageInfo);
        JobTarget target = new JobTarget(targetName, targetType);

        EMCredentialReference hostCredRef = getHostCredsSegmentBean().getCredentialReference();
        EMCredentialReference dbCredRef = getDBCredRef();

        // Create a Job of type "SQLScript".
        Job job = Job.createForNew(jobName, "SQLScript", getJobDescription());

        job.addTarget(target);

        // Create Schedule for job

        ScheduleData schData = new ScheduleData(schedBean);
        Schedule schedule = schData.getSchedule();
        job.setSchedule(schedule);

        // Loads the JDBC driver class; a ClassNotFoundException is rethrown and then reported
        // through the generic handler below.
        try
        {
          Class.forName("oracle.jdbc.OracleDriver");
        }
        catch (ClassNotFoundException e)
        {
          throw e;
        }

        // Auto-commit is turned off so the credential saves and the job submission are committed
        // together at the end.
        m_repConn = getRepositoryConnection(pageInfo);
        m_repConn.setAutoCommit(false);
        EMSecurityContext.getSecurityContext();
        EMCredentialService cs = EMSecurityContext.getCredentialService();

        // Each credential reference is saved to the repository and then re-read by the returned
        // guid, and the re-read reference is what gets attached to the job.
        String host_guid = cs.saveCredentialReference(m_repConn, hostCredRef);
        hostCredRef = cs.getCredentialReference(host_guid);
        job.addJobCredential(target, "defaultHostCred", hostCredRef);
        String db_guid = cs.saveCredentialReference(m_repConn, dbCredRef);
        dbCredRef = cs.getCredentialReference(db_guid);
        job.addJobCredential(target, "defaultDBCred", dbCredRef);

        List<Variable> variables = new ArrayList<Variable>();
        // The script variable carries exactly the suffixed text whose length was checked above.
        variables.add(new JobVariable("sql_script", test_sql));
        job.addVariables(variables);

        // Save the job definition to actually create the job
        // in the EM repository.
        JobManager.instance().submitJob(m_repConn, job);
        // Job and execution ids are kept so getJobDest can link to the job or its run details
        // afterwards.
        setJobId(job.getJobId());
        setExecId(job.getExecutionId());

        m_repConn.commit();
      }
    }

    catch (ConfigurationNotFoundException cnfe){
      throw cnfe;
    } 
    catch (SQLException e)
    {
      s_log.error(e.getMessage(), e);
      errors = new Hashtable<String, String>();
      // Add SQL Error code at the top in its own line
      ResourceBundle rb = ResourceBundle.getBundle((DBObjectMsg.class.getName()), getLocale());
      errors.put("titleText", rb.getString("SQL_ERROR"));

      // Add the actual ORA error lines
      errors.put("mainText", SqlUtil.cleanORAErrors(e.getMessage(),getLocale()));

      success = false;
    }

    catch (Exception e)
    {
      s_log.error(e.getMessage());
      errors = new Hashtable<String, String>();

      // Add SQL Error code at the top in its own line
      ResourceBundle rb = ResourceBundle.getBundle((DBObjectMsg.class.getName()), getLocale());
      errors.put("titleText", rb.getString("SQL_ERROR"));

      // Add the actual ORA error lines

      errors.put("mainText", SqlUtil.cleanORAErrors(e.getMessage(), getLocale()));

      success = false;
    }

    return errors;
  }

  /**
   * Generates the SPA task desc
   */
  public String generateSPADesc(){
    // Builds the validation task description: a scope prefix plus, for tables, indexes and
    // schemas, the selected names joined by commas; a launch type without a branch gives an empty
    // string.
    String ret ="";  
    if ((getLaunchType().equals("tables"))) {
      ret = "Tables: " +generateTableSPADesc();
    } 
    else if ((getLaunchType().equals("indexes"))) {
      ret = "Indexes: "+generateIndexSPADesc();      
     }
    else if ((getLaunchType().equals("database"))) {
      ret = "Details: Database";      
    }
    else if ((getLaunchType().equals("fixedObjects"))) {
      ret = "Details: Fixed Objects";      
    }
    else if ((getLaunchType().equals("dictionaryObjects"))) {
      ret = "Details: Dictionary Objects";      
    }
    else if ((getLaunchType().equals("schema"))) {
      ret = "Schemas: "+generateSchemasSPADesc();      
    }
    else if ((getLaunchType().equals("system"))) {
      ret = "Details: System";
    }
  
    return ret;
  }

  /**
   * Generate table info for SPA desc
   */
  private String generateTableSPADesc(){
    // Each row of the selected objects table has the qualified name in column 0 and a localized
    // type label in column 1, which is mapped back to TABLE, TABLE_PARTITION or
    // TABLE_SUBPARTITION.
    String tableString = getMessage("TABLES");
    String tablePartString = getMessage("TABLE_PARTS");
    String tableSubPartString = getMessage("TABLE_SUB_PARTS");
    
    StringBuffer spaDesc = new StringBuffer();
    
    int rowCount = m_selectedSchemaObj.getRowCount();   
    
    for (int i=0; i <  rowCount; i++) {
      String qname = (String)m_selectedSchemaObj.getDataAt(i, 0);
      String objectType = (String)m_selectedSchemaObj.getDataAt(i, 1);       
      String schema = null;
      
      String objectName = null;
      
      String partitionName = null;
      if (objectType.equals(tableString)) {
        objectType = "TABLE";
      } else if (objectType.equals(tablePartString)) {
        objectType = "TABLE_PARTITION";
      } else if (objectType.equals(tableSubPartString)) {
        objectType = "TABLE_SUBPARTITION";
      }
            
      // getNames splits the qualified name; partition rows take the third part and all other
      // non-table rows the fourth, so APP.ORDERS.P1.SP2 as a subpartition is described as
      // APP.ORDERS.SP2.
      String [] names = getNames(qname);
      if (objectType.equals("TABLE")) {
        schema = names[0];
        objectName = names[1];
      } else if (objectType.equals("TABLE_PARTITION")) {
        schema = names[0];
        objectName = names[1];
        partitionName = names[2];
      } else {
        schema = names[0];
        objectName = names[1];
        partitionName = names[3];
      } 

      // Separators are added only before later entries, so three rows read APP.T1, APP.T2, APP.T3.
      if (spaDesc.length()==0) {
        spaDesc.append(schema+"."+objectName);
        if (partitionName != null ) {
          spaDesc.append("."+partitionName);     
        }          
      } else {
        spaDesc.append(", "+schema+"."+objectName);
        if (partitionName != null ) {
          spaDesc.append("."+partitionName);
        }         
      }
    } 
    
    return spaDesc.toString() ;
   }

  /**
   * Generate index info for SPA desc
   */
  private String generateIndexSPADesc(){
    // Same walk as the table description, with index type labels; the labels are looked up again
    // for each row.
    StringBuffer spaDesc = new StringBuffer();
    
    int rowCount = m_selectedSchemaObj.getRowCount();   
    
    for (int i=0; i <  rowCount; i++) {
      String indexString = getMessage("INDEXES");
      String indexPartString = getMessage("INDEX_PARTS");
      String indexSubPartString = getMessage("INDEX_SUB_PARTS");
      
      String qname = (String)m_selectedSchemaObj.getDataAt(i, 0);
      String objectType = (String)m_selectedSchemaObj.getDataAt(i, 1);
      String schema = null;
      String objectName = null;
      String partitionName = null;
      if (objectType.equals(indexString)) {
        objectType = "INDEX";
      } else if (objectType.equals(indexPartString)) {
        objectType = "INDEX_PARTITION";
      } else if (objectType.equals(indexSubPartString)) {
        objectType = "INDEX_SUBPARTITION";
      }
      String[] names = getNames(qname);
      
      if (objectType.equals("INDEX")) {
        schema = names[0];
        objectName = names[1];
      } else if (objectType.equals("INDEX_PARTITION")) {
        schema = names[0];
        objectName = names[1];
        partitionName = names[2];
      } else {
        schema = names[0];
        objectName = names[1];
        partitionName = names[3];
      }
      
      if (spaDesc.length()==0) {
        spaDesc.append(schema+"."+objectName);
        if (partitionName != null ) {
          spaDesc.append("."+partitionName);     
        }          
      } else {
        spaDesc.append(", "+schema+"."+objectName);
        if (partitionName != null ) {
          spaDesc.append("."+partitionName);
        }         
      }           
    }

    return spaDesc.toString();
  }

  /**
   * generate schema info for SPA desc
   */
  private String generateSchemasSPADesc(){
    // Joins column 0 of every selected schema row with commas; no rows gives an empty string.
    String ret = "";
    int rowCount = m_selectedSchema.getRowCount();  
    
    for (int i=0; i <  rowCount; i++) {
      if (ret.equals("")) {
        ret = ((String)m_selectedSchema.getDataAt(i, 0));        
      } else {
        ret =ret+ ", "+ ((String)m_selectedSchema.getDataAt(i, 0));        
      }  
    }
    return ret;
  }

  @Override
  public Parameter[] getJobParameters()
  {

    // Returns one parameter holding the script for a normal connection, or four when another role
    // is set: the script, an as-role suffix, the SYSDBA credential set name and its column names.
    int param_count = 1;
    getTargetUserName();
    getTargetPassword();
    String dbrole = getTargetRole();
    // Called for its side effect: getJobName generates and stores a job name if none exists yet.
    getJobName();

    // An empty or normal role keeps a single parameter; for a role such as SYSDBA the suffix
    // becomes as SYSDBA and three more parameters follow.
    if (dbrole != null && !dbrole.equals("") && !dbrole.equals("normal"))
      param_count = 4;

    Parameter[] params = new Parameter[param_count];

    String test_sql = generateSQL() + "\n.\n run";

    params[0] = new Parameter("sql_script", test_sql);

    if (param_count == 4)
    {
      // when user role is other than normal we need to populate these params

      String role = "as " + dbrole;

      params[1] = new Parameter("db_role_suffix", role);

      params[2] = new Parameter("credential_set_name", "DBCredsSYSDBA");

      String[] cred_columns =
      { "sysDBAUserName", "sysDBAPassword", "sysDBARole" };

      params[3] = new Parameter("credential_columns", cred_columns);
    }

    return params;
  }

  /**
   * Alters table monitoring for each selected schema.
   * Returns an error message, or null on success.
   */
  public String alterSchemaMonitoring()
  {
    // Prepares the monitoring block once and executes it for each selected schema with that name
    // bound; the first failure stops the loop and is returned as the formatted error, null meaning
    // success.
    String error = null;
    OracleCallableStatement stmt = null;
    Connection conn = null;
    try
    {
      ResultSet result = null;
      conn = getTargetConnection();
      
      StringBuilder st = new StringBuilder();
      st.append(" DECLARE ");
      st.append(" schema_name VARCHAR2(100);"); 
      st.append(" BEGIN");
      st.append(" schema_name := ?;");
      st.append("DBMS_STATS.ALTER_SCHEMA_TAB_MONITORING(ownname => schema_name);");
      st.append(" END;");      
      stmt = (OracleCallableStatement) conn.prepareCall(st.toString());
      
      int rowCount = m_selectedSchema.getRowCount();
        for (int i=0; i < rowCount; i++){
         String name = (String)m_selectedSchema.getDataAt(i,0);        
        stmt.setString(1, name);        
        stmt.execute();        
        }
        
    }
    catch (Exception e)
    {
      s_log.error(e.getMessage());
      MessageFormat mf = new MessageFormat(getMessage("ALTER_SCHEMA_MONITORING_FAILED_EXC"));
      Object[] args =new Object[1];
      args[0] = e.getMessage();
      error = SqlUtil.cleanORAErrors(mf.format(args),getLocale());
      e.printStackTrace();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return error;
  }

  /**
   * Alters table monitoring for the database, including system objects when they are selected.
   * Returns an error message, or null on success.
   */
  public String alterDatabaseMonitoring()
  {
    String error = null;
    OracleCallableStatement stmt = null;
    Connection conn = null;
    try
    {
      ResultSet result = null;
      conn = getTargetConnection();

      // The system-objects flag follows the gather-sys choice in the working options, so those
      // options must be set before calling.
      if (m_gatherStatsOptions.getGatherSys())
        stmt = (OracleCallableStatement) conn.prepareCall("BEGIN DBMS_STATS.ALTER_DATABASE_TAB_MONITORING(sysobjs => TRUE); END;");
      else
        stmt = (OracleCallableStatement) conn.prepareCall("BEGIN DBMS_STATS.ALTER_DATABASE_TAB_MONITORING(sysobjs => FALSE); END;");
      stmt.execute();
    }
    catch (Exception e)
    {
      s_log.error(e.getMessage());
      MessageFormat mf = new MessageFormat(getMessage("ALTER_DATABASE_MONITORING_FAILED_EXC"));
      Object[] args = new Object[1];
      args[0] = e.getMessage();
      error = SqlUtil.cleanORAErrors(mf.format(args),getLocale());
      e.printStackTrace();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return error;
  }

  /**
   * This method returns a vector object of generated SQL statements
   * 
   * @return Vector of String - Vector of String objects of generated SQL statements
   */
  public Vector getGeneratedSQL()
  {
    // Wraps the whole generated block as a single entry for the SQL display page.
    Vector<String> sqlList = new Vector<String>();
    sqlList.add(generateSQL().toString());
    return sqlList;
  }

  /**
   * Chooses a scope builder by launch type; each builder then chooses by action. Combinations
   * without a builder, such as indexes with restore, produce an empty string.
   */
  public String generateSQL()
  {
    String sql = "";
    
    if ((getLaunchType().equals("tables")))
      sql = generateTableStatsSql();

    if ((getLaunchType().equals("indexes")))
      sql = generateIndexStatsSql();
    else if ((getLaunchType().equals("database")))
      sql = generateDatabaseStatsSql();
    else if ((getLaunchType().equals("fixedObjects")))
      sql = generateFixedObjectsStatsSql();
    else if ((getLaunchType().equals("dictionaryObjects")))
      sql = generateDictionaryObjectsStatsSql();
    else if ((getLaunchType().equals("schema")))
      sql = generateSchemaStatsSql();
    else if ((getLaunchType().equals("system")))
      sql = generateSystemStatsSql();

    return sql;
  }

  /**
   * Report mode needs 12 or above and the working options' reporting mode text TRUE; in that mode
   * each gather call becomes its report_ variant assigned to a CLOB variable.
   */
  private boolean isReportingMode() {
    if (getIfVersion12OrHigher() && "TRUE".equals(m_gatherStatsOptions.getReportingMode())) 
      return true;
    else
      return false;
  }

  /**
   * Declares one CLOB per planned call: num 2 appends a declare line and then repClob1 clob; and
   * repClob2 clob;. The catch exists because Appendable.append declares IOException.
   */
  private void appendReportingModeVar(Appendable sql, int num){
    try {
      sql.append("\ndeclare ");        
      for(int i=0;i<num;i++) {
        sql.append("\nrepClob" + (i+1) + " clob;");
      }
    }
    catch (IOException e) {
      
    }
  }

  /**
   * @return the generated the System Stats SQL
   */
  private String generateSystemStatsSql()
  {
    String sql = "";
 
     // System scope supports gather, delete and restore; lock and unlock give an empty string.
     if (getActionType().equals("gather"))
      sql = generateSystemGatherStatsSql();
    else if (getActionType().equals("delete"))
      sql = generateSystemDeleteStatsSql();
    else if (getActionType().equals("restore"))
      sql = generateSystemRestoreStatsSql();
   
    return sql;

  }

  /**
   * The restore timestamp expression comes ready-made from StatsRestoreTimestamp and is inserted
   * as is.
   */
  private String generateSystemRestoreStatsSql()
  {   
    StringBuilder sql = new StringBuilder();
    sql.append("\nbegin");
    sql.append("\ndbms_stats.restore_system_stats(");
    sql.append ("as_of_timestamp => ");
    sql.append  (getStatsRestoreTimestamp().getStartTIMESTAMPTZStr());
    sql.append(");");
    sql.append("\nend;");
    return sql.toString();

  }

  private String generateSystemDeleteStatsSql()
  {   
    StringBuilder sql = new StringBuilder();
    sql.append("\nbegin");
    sql.append("\ndbms_stats.delete_system_stats();");
    sql.append("\nend;");
    return sql.toString();

  }

  /**
   * The gathering mode is written as a literal with single quotes doubled; only INTERVAL adds the
   * interval argument, normalized by toNumberLiteral.
   */
  private String generateSystemGatherStatsSql()
  {
    StringBuilder sql = new StringBuilder();    
    sql.append("\nbegin \n");
    sql.append("dbms_stats.gather_system_stats( ");
    sql.append("\ngathering_mode=> '");
    sql.append(getGatherStatsOptions().getGatheringMode().replace("'", "''")); 
    sql.append("'");
    
    if (getGatherStatsOptions().getGatheringMode().equals("INTERVAL") ) {
      sql.append (",\ninterval=> ");
      sql.append (toNumberLiteral(getGatherStatsOptions().getInterval()));
    }    
    
    sql.append("); ");
    sql.append("\nend;");
    return sql.toString();

  }

  /**
   * Parses the value as a decimal so only a number reaches the script: ' 30 ' becomes 30 and 1E+2
   * becomes 100; anything non-numeric throws NumberFormatException to the caller.
   */
  private static String toNumberLiteral(Object value)
  {
    return new BigDecimal(String.valueOf(value).trim()).toPlainString();
  }

  private String generateTableStatsSql()
  {
    String sql = "";

    if (getActionType().equals("gather"))
      sql = generateTableGatherStatsSql();
    else if (getActionType().equals("delete"))
      sql = generateTableDeleteStatsSql();
    else if (getActionType().equals("lock"))
      sql = generateTableLockStatsSql();
    else if (getActionType().equals("unlock"))
      sql = generateTableUnlockStatsSql();
    else if (getActionType().equals("restore"))
      sql = generateTableRestoreStatsSql();

    return sql;

  }

  /**
   * Index scope supports only gather and delete; other actions return an empty script.
   */
  private String generateIndexStatsSql()
  {
    String sql = "";

    if (getActionType().equals("gather"))
      sql = generateIndexGatherStatsSql();
    else if (getActionType().equals("delete"))
      sql = generateIndexDeleteStatsSql();

    return sql;

  }

  private String generateDatabaseStatsSql()
  {
    String sql = "";

    if (getActionType().equals("gather"))
      sql = generateDatabaseGatherStatsSql();
    else if (getActionType().equals("delete"))
      sql = generateDatabaseDeleteStatsSql();
    else if (getActionType().equals("restore"))
      sql = generateDatabaseRestoreStatsSql();

    return sql;

  }

  private String generateFixedObjectsStatsSql()
  {
    String sql = "";

    if (getActionType().equals("gather"))
      sql = generateFixedObjectsGatherStatsSql();
    else if (getActionType().equals("delete"))
      sql = generateFixedObjectsDeleteStatsSql();
    else if (getActionType().equals("restore"))
      sql = generateFixedObjectsRestoreStatsSql();

    return sql;

  }

  private String generateDictionaryObjectsStatsSql()
  {
    String sql = "";

    if (getActionType().equals("gather"))
      sql = generateDictionaryObjectsGatherStatsSql();
    else if (getActionType().equals("delete"))
      sql = generateDictionaryObjectsDeleteStatsSql();
    else if (getActionType().equals("restore"))
      sql = generateDictionaryObjectsRestoreStatsSql();
    return sql;
  }

  private String generateSchemaStatsSql()
  {
    String sql = "";

    if (getActionType().equals("gather"))
      sql = generateSchemaGatherStatsSql();
    else if (getActionType().equals("delete"))
      sql = generateSchemaDeleteStatsSql();
    else if (getActionType().equals("lock"))
      sql = generateSchemaLockStatsSql();
    else if (getActionType().equals("unlock"))
      sql = generateSchemaUnlockStatsSql();
    else if (getActionType().equals("restore"))
      sql = generateSchemaRestoreStatsSql();

    return sql;
  }

  /**
   * With gatherObjectsDefault only the options argument is written; otherwise the arguments follow
   * a fixed order, and parameterAdded decides whether each needs a leading comma.
   */
  private String generateDatabaseGatherStatsSql()
  {
    StringBuffer sql = new StringBuffer("");

    boolean parameterAdded = false;

    // In report mode a single CLOB is declared, because the database call runs once.
    boolean reportMode = this.isReportingMode();
    if (reportMode)
        appendReportingModeVar(sql, 1);
    
    sql.append("\nbegin \n");
    if (reportMode)
      sql.append("repClob1 := " );
    
    sql.append("dbms_stats.");
    
    if (reportMode)
      sql.append("report_gather_database_stats( ");
    else
      sql.append("gather_database_stats( ");
       

    if (m_gatherStatsOptions.getGatherObjects().equals("gatherObjectsDefault"))
    {
      parameterAdded = this.generateGatherOptionsSql(sql, parameterAdded);
    }
    else
    {
      parameterAdded = this.generateCascadeSql(sql, parameterAdded);

      // gather_sys is written only on 9.2 and above; it is TRUE or FALSE from the working options
      // and always sets parameterAdded.
      if (this.getIfVersion92OrHigher())
      {
        if (m_gatherStatsOptions.getGatherSys())
        {
          if (parameterAdded)
            sql.append(", \ngather_sys=> TRUE");
          else
            sql.append(" \ngather_sys=> TRUE");
          parameterAdded = true;
        }
        else
        {
          if (parameterAdded)
            sql.append(", \ngather_sys=> FALSE");
          else
            sql.append(" \ngather_sys=> FALSE");
          parameterAdded = true;
        }
      }

      parameterAdded = this.generateMethodSql(sql, parameterAdded);

      parameterAdded = this.generateParallelDegreeSql(sql, parameterAdded);

      if (this.getIfVersion92OrHigher())
      {
        parameterAdded = this.generateInvalidateCurSql(sql, parameterAdded);
      }

      parameterAdded = this.generateGranularitySql(sql, parameterAdded);

      parameterAdded = this.generateMethodOptionsSql(sql, parameterAdded);

      parameterAdded = this.generateGatherOptionsSql(sql, parameterAdded);
    }
   
    // Closes the argument list opened above, whether or not any argument was written, so an empty
    // call reads gather_database_stats( );.
    sql.append("); ");
    sql.append("\n\nend;");
   return sql.toString();

  }

  /**
   * force is written only from 10 on and only when the force option is chosen; otherwise the call
   * has no arguments.
   */
  private String generateDatabaseDeleteStatsSql()
  {
    StringBuffer sql = new StringBuffer("\nbegin");

    sql.append("\ndbms_stats.delete_database_stats( ");
    if (this.getIfVersion10OrHigher() && this.getForceDelete())
    {
      sql.append(" force => TRUE ");
    }

    sql.append(" ); ");
    sql.append("\nend;");
    return sql.toString();
  }

  /**
   * The timestamp expression comes from StatsRestoreTimestamp, so a restore timestamp must be set
   * before generating.
   */
  private String generateDatabaseRestoreStatsSql()
  {
    StringBuffer sql = new StringBuffer("\nbegin");

    sql.append("\ndbms_stats.restore_database_stats( as_of_timestamp => ");

    sql.append(m_statsRestoreTimestamp.getStartTIMESTAMPTZStr());
        
    if (this.getRestoreForce())
    {
      sql.append(", force => TRUE ");
    }

    sql.append(" ); ");
    sql.append("\nend;");
    return sql.toString();
  }

  /**
   * One restore call per selected schema, optionally followed by a lock of the same schema. Each
   * name goes through BeanUtils.addQuotes and then has single quotes doubled for the literal.
   */
  private String generateSchemaRestoreStatsSql()
  {

    StringBuffer sql = new StringBuffer("\nbegin");

    int rowCount = m_selectedSchema.getRowCount();

    for (int i = 0; i < rowCount; i++)
    {
      String name = (String) m_selectedSchema.getDataAt(i, 0);

      name = quoteLiteral(BeanUtils.addQuotes(name));

      sql.append("\ndbms_stats.restore_schema_stats( ownname=> '");

      sql.append(name);
      sql.append("', ");

      sql.append ("as_of_timestamp => ");
      sql.append(m_statsRestoreTimestamp.getStartTIMESTAMPTZStr());
  
      if (this.getRestoreForce())
      {
        sql.append(", force => TRUE ");
      }

      sql.append(" );");

      if (this.getLockAfterOp())
      {
        sql.append("\ndbms_stats.lock_schema_stats( ownname=> '");

        sql.append(name);
        sql.append("' );");
      }
    }

    sql.append("\nend;");
    return sql.toString();
  }

  /**
   * Fixed objects take no gather options, so the call is always emitted without arguments.
   */
  private String generateFixedObjectsGatherStatsSql()
  {
    boolean parameterAdded = false;
    StringBuffer sql = new StringBuffer("\nbegin");

    sql.append("\ndbms_stats.gather_fixed_objects_stats(); ");
    sql.append("\nend;");
    return sql.toString();
  }

  /**
   * force is written whenever chosen, without a version test; this scope is only offered from 10
   * on by getIfOpSupportedByFixedObjects.
   */
  private String generateFixedObjectsDeleteStatsSql()
  {
    boolean parameterAdded = false;

    StringBuffer sql = new StringBuffer("\nbegin");
    sql.append("\ndbms_stats.delete_fixed_objects_stats( ");    

    if (getForceDelete())
    {
      sql.append(" force => TRUE ");
    }
    sql.append(" ); ");

    sql.append("\nend;");
    return sql.toString();
  }

  private String generateFixedObjectsRestoreStatsSql()
  {
    boolean parameterAdded = false;

    StringBuffer sql = new StringBuffer("\nbegin");
    sql.append("\ndbms_stats.restore_fixed_objects_stats(as_of_timestamp => ");

    sql.append(m_statsRestoreTimestamp.getStartTIMESTAMPTZStr());

    if (getRestoreForce())
    {
      sql.append(", force => TRUE ");
    }
    sql.append(" ); ");
    
    sql.append("\nend;");
    return sql.toString();
  }

  private String generateDictionaryObjectsDeleteStatsSql()
  {
    boolean parameterAdded = false;

    StringBuffer sql = new StringBuffer("\nbegin");
    sql.append("\ndbms_stats.delete_dictionary_stats( ");

    if (getForceDelete())
    {
      sql.append(" force => TRUE ");
    }
    sql.append(" ); ");

    sql.append("\nend;");
    return sql.toString();
  }

  /**
   * The timestamp expression is passed as the first, positional argument of
   * restore_dictionary_stats.
   */
  private String generateDictionaryObjectsRestoreStatsSql()
  {
    boolean parameterAdded = false;

    StringBuffer sql = new StringBuffer("\nbegin");
    sql.append("\ndbms_stats.restore_dictionary_stats( ");

    sql.append(m_statsRestoreTimestamp.getStartTIMESTAMPTZStr());

    if (getRestoreForce())
    {
      sql.append(", force => TRUE ");
    }
    sql.append(" ); ");

    sql.append("\nend;");
    return sql.toString();
  }

  /**
   * Same argument order as the database builder, minus gather_sys; report mode switches to
   * report_gather_dictionary_stats with one CLOB.
   */
  private String generateDictionaryObjectsGatherStatsSql()
  {
    StringBuffer sql = new StringBuffer();
    boolean parameterAdded = false;
    boolean reportMode = isReportingMode();


    if (reportMode)
    {
      appendReportingModeVar(sql, 1);
    }
    sql.append("\nbegin \n");

    if (reportMode)
      sql.append("repClob1 := ");
    sql.append("dbms_stats."); 
    if(reportMode)
      sql.append("report_"); 
    sql.append("gather_dictionary_stats( "); 

    if  ( m_gatherStatsOptions.getGatherObjects().equals("gatherObjectsDefault") )
    {
      //Options parameter
      parameterAdded = generateGatherOptionsSql(sql, parameterAdded);            
    }
    else
    {
      // 1. cascade boolean parameter
      parameterAdded = generateCascadeSql(sql, parameterAdded);
     
      // 2. method parameter
      parameterAdded = generateMethodSql( sql, parameterAdded);
     
      // 3. parallel degree parameter                                              
      parameterAdded = generateParallelDegreeSql( sql, parameterAdded);
     
      // 4. generate invalidate cursor option only for 9.2+
      if (getIfVersion92OrHigher())
      {
        parameterAdded = generateInvalidateCurSql( sql, parameterAdded);
      }

      // 5. generate granularity option
      parameterAdded = generateGranularitySql( sql, parameterAdded);

      // 6. generate method opt parameter
      parameterAdded = generateMethodOptionsSql( sql, parameterAdded);

      // 7. Options parameter
      parameterAdded = generateGatherOptionsSql(sql, parameterAdded);      
    }
    sql.append("); ");
    sql.append("\n\nend;");
    return sql.toString();
  }

  /**
   * Each selected schema gets its own call and, in report mode, its own CLOB numbered from 1 in
   * row order; parameterAdded is set to true per call because ownname is always written first.
   */
  private String generateSchemaGatherStatsSql()
  {
    StringBuffer sql = new StringBuffer();    
    int rowCount = m_selectedSchema.getRowCount();
    boolean parameterAdded = false;
    boolean reportMode = isReportingMode();


    if (reportMode)
    {
      appendReportingModeVar(sql, rowCount);
    }
    sql.append("\nbegin \n");

    for(int i=0;i< rowCount;i++)
    {
      String name = (String) m_selectedSchema.getDataAt(i, 0);
      name = quoteLiteral(BeanUtils.addQuotes(name));

      if (reportMode)
        sql.append("repClob"+(i+1)+" := ");
      sql.append("dbms_stats."); 
      if(reportMode)
        sql.append("report_");
      sql.append("gather_schema_stats( \nownname=> '");
      sql.append(name);
      sql.append("' ");
      // Set before the options helpers so every following argument gets its comma after ownname.
      parameterAdded = true;

      if  ( m_gatherStatsOptions.getGatherObjects().equals("gatherObjectsDefault") )
      {
        //Options parameter
        parameterAdded = generateGatherOptionsSql(sql, parameterAdded);            
      }
      else
      {  
        // 1. cascade boolean parameter
        parameterAdded = generateCascadeSql(sql, parameterAdded);
     
        // 2. method parameter
        parameterAdded = generateMethodSql( sql, parameterAdded);
     
        // 3. parallel degree parameter                                              
        parameterAdded = generateParallelDegreeSql( sql, parameterAdded);
     
        // 4. generate invalidate cursor option only for 9.2+      
        if (getIfVersion92OrHigher())
        {
          parameterAdded = generateInvalidateCurSql( sql, parameterAdded);
        }
   
        // 5. generate granularity option
        parameterAdded = generateGranularitySql( sql, parameterAdded);

        // 6. generate method opt parameter
        parameterAdded = generateMethodOptionsSql( sql, parameterAdded);
      }
      sql.append("); ");
      
      // Lock after gathering, if requested
      if (getLockAfterOp())
      {
        // Lock after gather uses the same quoted name as the gather call.
        sql.append("\ndbms_stats.lock_schema_stats( ownname=> '");
        sql.append(name);
        sql.append("' ); ");
      }

      sql.append("\n");
    }
    sql.append("\nend;");
    return sql.toString();
  }

  /**
   * Lock and unlock take only the owner, one call per selected schema, with the same quoting as
   * the other schema builders.
   */
  private String generateSchemaLockStatsSql()
  {
    StringBuffer sql = new StringBuffer("\nbegin");

    int rowCount = m_selectedSchema.getRowCount();
    for(int i=0;i< rowCount;i++)
    {
      String name = (String) m_selectedSchema.getDataAt(i, 0);
      name = quoteLiteral(BeanUtils.addQuotes(name));

      sql.append("\ndbms_stats.lock_schema_stats( ownname=> '");

      sql.append(name);
      sql.append("' );");
    }
    sql.append("\nend;");
    return sql.toString();
  }

  private String generateSchemaUnlockStatsSql()
  {
    StringBuffer sql = new StringBuffer("\nbegin");

    int rowCount = m_selectedSchema.getRowCount();
    for(int i=0;i< rowCount;i++)
    {
      String name = (String) m_selectedSchema.getDataAt(i, 0);
      name = quoteLiteral(BeanUtils.addQuotes(name));
      sql.append("\ndbms_stats.unlock_schema_stats(ownname=> '");
      sql.append(name);
      sql.append("'); ");
    }
    sql.append("\nend;");
    return sql.toString();
  }

  /**
   * force is written only from 10 on; a lock of the same schema may follow each delete.
   */
  private String generateSchemaDeleteStatsSql()
  {
    StringBuffer sql = new StringBuffer("\nbegin");

    int rowCount = m_selectedSchema.getRowCount();
    for(int i=0; i< rowCount; i++)
    {
      String name = (String) m_selectedSchema.getDataAt(i, 0);
      
      name = quoteLiteral(BeanUtils.addQuotes(name));

      sql.append("\ndbms_stats.delete_schema_stats( ownname=> '");
      sql.append(name);
      sql.append("' ");

      if ( getIfVersion10OrHigher() && getForceDelete())
      {
        sql.append(", force => TRUE ");
      }
      sql.append(");");
      
      // Lock it after delete, if lock checkbox is checked
      if (getLockAfterOp())
      {
    	  sql.append("\ndbms_stats.lock_schema_stats( ownname=> '");          
      sql.append(name);
      sql.append("' );");
    }
  }
    sql.append("\nend;");
    return sql.toString();
  }

  /**
   * For each selected row the localized type label is mapped to a type, the qualified name split,
   * and gather_table_stats emitted, with partname for partition rows. Here the method arguments
   * come before cascade, the reverse of the database and schema builders.
   */
  private String generateTableGatherStatsSql()
  {
    String tableString = getMessage("TABLES");
    String tablePartString = getMessage("TABLE_PARTS");
    String tableSubPartString = getMessage("TABLE_SUB_PARTS");

    StringBuffer sql = new StringBuffer();  
    boolean parameterAdded = false;
    boolean reportMode = isReportingMode();

    int rowCount = m_selectedSchemaObj.getRowCount();


    if(reportMode)   	  
      appendReportingModeVar(sql, rowCount);

    sql.append("\nbegin \n");

    for(int i=0;i< rowCount;i++)
    {
      String qname  = (String) m_selectedSchemaObj.getDataAt(i, 0);
      String objectType = (String) m_selectedSchemaObj.getDataAt(i, 1);

      String schema = null;
      String objectName = null;
      String partitionName = null;

      
      // Type labels are compared with the localized messages, so the table rows must have been
      // filled in the same locale.
      if(objectType.equals(tableString)) 
    	  objectType = "TABLE";
      else if(objectType.equals(tablePartString)) 
		  objectType = "TABLE_PARTITION";
      else if(objectType.equals(tableSubPartString))
		  objectType = "TABLE_SUBPARTITION";
      
      String[] names = getNames( qname );

      if(objectType.equals("TABLE") )
      {
        schema = names[0];
        objectName = names[1];
      }
      else if(objectType.equals("TABLE_PARTITION"))
      {
        schema = names[0];
        objectName = names[1];
        partitionName = names[2];
      }
      else 
      {
        schema = names[0];
        objectName = names[1];
        partitionName = names[3];
      }

      if (reportMode)
        sql.append("\nrepClob"+(i+1)+" := ");
      sql.append("dbms_stats."); 
      if(reportMode)
        sql.append("report_"); 
      // quoteLiteral doubles single quotes, so A'B becomes A''B, and leaves null as null so the
      // partition test below still works.
      schema = quoteLiteral(schema);
      objectName = quoteLiteral(objectName);
      partitionName = quoteLiteral(partitionName);
      sql.append("gather_table_stats( \nownname=> '");
      sql.append(schema);
      sql.append("', \ntabname=> '");
      sql.append(objectName);
      sql.append("' ");
      parameterAdded = true;

      if(partitionName != null)
      {
        sql.append(", \npartname=> '");
        sql.append(partitionName);
        sql.append("' ");
      }

      //  2. method parameter
      parameterAdded = generateMethodSql( sql, parameterAdded);

      // 1. cascade boolean parameter
      parameterAdded = generateCascadeSql(sql, parameterAdded);

      // 3. parallel degree parameter                                              
      parameterAdded = generateParallelDegreeSql( sql, parameterAdded);

      // 4. generate invalidate cursor option only for 9.2+
      if (getIfVersion92OrHigher())
      {
        parameterAdded = generateInvalidateCurSql( sql, parameterAdded);
      }

      // 5. generate granularity option
      parameterAdded = generateGranularitySql( sql, parameterAdded);

      // 6. generate method opt parameter
      parameterAdded = generateMethodOptionsSql( sql, parameterAdded);

      sql.append(");");
      
      // Lock it after gather/analyze stats if lock checkbox is checked
      if((objectType.equals("TABLE")) && getLockAfterOp())
      {
        // Only whole-table rows are locked after the gather; partition rows are not.
        sql.append("\ndbms_stats.lock_table_stats(ownname=> '");

        sql.append(schema);
        sql.append("', ");
        sql.append("tabname=> '");
        sql.append(objectName);
        sql.append("' ");
        sql.append(");");
      }

      sql.append(" \n");
    }
    sql.append("\nend;");
    return sql.toString();
  }

  /**
   * Mirrors the gather builder's row parsing; force is written only from 10 on, and whole-table
   * rows may be locked afterwards.
   */
  private String generateTableDeleteStatsSql()
  {
    String tableString = getMessage("TABLES");
    String tablePartString = getMessage("TABLE_PARTS");
    String tableSubPartString = getMessage("TABLE_SUB_PARTS");

    StringBuffer sql = new StringBuffer("\nbegin");

    int rowCount = m_selectedSchemaObj.getRowCount();
    for(int i=0; i < rowCount; i++)
    {
      String qname  = (String) m_selectedSchemaObj.getDataAt(i, 0);
      String objectType = (String) m_selectedSchemaObj.getDataAt(i, 1);

      String schema = null;
      String objectName = null;
      String partitionName = null;

      if(objectType.equals(tableString)) 
    	  objectType = "TABLE";
      else if(objectType.equals(tablePartString)) 
    	  objectType = "TABLE_PARTITION";
      else if(objectType.equals(tableSubPartString))
    	 objectType = "TABLE_SUBPARTITION";
      
      String[] names = getNames( qname );

      if(objectType.equals("TABLE") )
      {
        schema = names[0];
        objectName = names[1];
      }
      else if(objectType.equals("TABLE_PARTITION"))
      {
        schema = names[0];
        objectName = names[1];
        partitionName = names[2];
      }
      else 
      {
        schema = names[0];
        objectName = names[1];
        partitionName = names[3];
      }

      schema = quoteLiteral(schema);
      objectName = quoteLiteral(objectName);
      partitionName = quoteLiteral(partitionName);
      sql.append("\ndbms_stats.delete_table_stats( ownname=> '");

      sql.append(schema);
      sql.append("', ");
      sql.append("tabname=> '");
      sql.append(objectName);
      sql.append("' ");
      if(partitionName != null)
      {
        sql.append(", ");
        sql.append("partname=> '");
        sql.append(partitionName);
        sql.append("' ");
      }
      if (getIfVersion10OrHigher() && getForceDelete())
      {
        sql.append(", force => TRUE ");
      }
      sql.append(");");
           
      // Lock it after delete, if lock checkbox is checked
      if((objectType.equals("TABLE")) && getLockAfterOp())
      {
      	sql.append("\ndbms_stats.lock_table_stats(ownname=> '");
      sql.append(schema);
      sql.append("', ");
      sql.append("tabname=> '");
      sql.append(objectName);
      sql.append("' ");
      sql.append(");");
    }
  }
    sql.append("\nend;");
    return sql.toString();
  }

  private String generateTableLockStatsSql()
  {
    String tableString = getMessage("TABLES");

    StringBuffer sql = new StringBuffer("\nbegin");

    int rowCount = m_selectedSchemaObj.getRowCount();
    for(int i=0; i< rowCount; i++)
    {
      String qname  = (String) m_selectedSchemaObj.getDataAt(i, 0);
      String objectType = (String) m_selectedSchemaObj.getDataAt(i, 1);

      String schema = null;
      String objectName = null;

      // Only the localized TABLES label is mapped, because only whole tables are handled by lock.
      if(objectType.equals(tableString)) objectType="TABLE";
      String[] names = getNames( qname );

      if(objectType.equals("TABLE") )
      {
        schema = names[0];
        objectName = names[1];
      }

      schema = quoteLiteral(schema);
      objectName = quoteLiteral(objectName);
      sql.append("\ndbms_stats.lock_table_stats(ownname=> '");

      sql.append(schema);
      sql.append("', ");
      sql.append("tabname=> '");
      sql.append(objectName);
      sql.append("' ");
      sql.append(");");
    }
    sql.append("\nend;");
    return sql.toString();
  }

  private String generateTableUnlockStatsSql()
  {
    String tableString     = getMessage("TABLES");

    StringBuffer sql = new StringBuffer("\nbegin");

    int rowCount = m_selectedSchemaObj.getRowCount();
    for(int i=0; i< rowCount; i++)
    {
      String qname = (String) m_selectedSchemaObj.getDataAt(i, 0);
      String objectType = (String) m_selectedSchemaObj.getDataAt(i, 1);

      String schema = null;
      String objectName = null;

      if(objectType.equals(tableString)) objectType = "TABLE";

      String[] names = getNames( qname );

      if(objectType.equals("TABLE"))
      {
        schema = names[0];
        objectName = names[1];
      }

      schema = quoteLiteral(schema);
      objectName = quoteLiteral(objectName);
      sql.append("\ndbms_stats.unlock_table_stats( ownname=> '");

      sql.append(schema);
      sql.append("', ");
      sql.append("tabname=> '");
      sql.append(objectName);
      sql.append("' ");
      sql.append(");");
    }
    sql.append("\nend;");
    return sql.toString();
  }

  private String generateTableRestoreStatsSql()
  {
    String tableString     = getMessage("TABLES");

    StringBuffer sql = new StringBuffer("\nbegin");

    int rowCount = m_selectedSchemaObj.getRowCount();
    for(int i=0; i< rowCount; i++)
    {
      String qname = (String) m_selectedSchemaObj.getDataAt(i, 0);
      String objectType = (String) m_selectedSchemaObj.getDataAt(i, 1);

      String schema = null;
      String objectName = null;

      if(objectType.equals(tableString)) objectType = "TABLE";

      String[] names = getNames( qname );

      if(objectType.equals("TABLE"))
      {
        schema = names[0];
        objectName = names[1];
      }      

      schema = quoteLiteral(schema);
      objectName = quoteLiteral(objectName);
      sql.append("\ndbms_stats.restore_table_stats( ownname=> '");

      sql.append(schema);
      sql.append("', ");
      sql.append("tabname=> '");
      sql.append(objectName);
      sql.append("', ");
      sql.append("as_of_timestamp => ");

      sql.append(m_statsRestoreTimestamp.getStartTIMESTAMPTZStr());

      if (getRestoreForce())
        sql.append(", force => TRUE ");

      sql.append(");");
            
      // Lock it after restore, if lock checkbox is checked
      	if((objectType.equals("TABLE")) && getLockAfterOp())
      	{
      		sql.append("\ndbms_stats.lock_table_stats(ownname=> '");

      sql.append(schema);
      sql.append("', ");
      sql.append("tabname=> '");
      sql.append(objectName);
      sql.append("' ");
      sql.append(");");
    }
    }
    sql.append("\nend;");
    return sql.toString();
  }

  /**
   * Index Generate scripts
   */

  private String generateIndexGatherStatsSql()
  {
    // Index labels are resolved once per call, then each row is parsed like the table builders.
    String indexString = getMessage("INDEXES");
    String indexPartString = getMessage("INDEX_PARTS");
    String indexSubPartString = getMessage("INDEX_SUB_PARTS");

    StringBuffer sql = new StringBuffer();
    boolean parameterAdded = false;
    boolean reportMode = isReportingMode();

    int rowCount = m_selectedSchemaObj.getRowCount();

    if(reportMode)
      appendReportingModeVar(sql, rowCount);

    sql.append("\nbegin \n");

    for(int i=0;i< rowCount;i++)
    {
       String qname = (String) m_selectedSchemaObj.getDataAt(i, 0);
       String objectType = (String) m_selectedSchemaObj.getDataAt(i, 1);

      String schema = null;
      String objectName = null;
      String partitionName = null;

      if(objectType.equals(indexString))
    	  objectType = "INDEX";
      else if(objectType.equals(indexPartString)) 
    	  objectType = "INDEX_PARTITION";
      else if(objectType.equals(indexSubPartString)) 
    	  objectType =  "INDEX_SUBPARTITION";

      String[] names = getNames( qname );

      if(objectType.equals("INDEX") )
      {
        schema = names[0];
        objectName = names[1];
      }
      else if(objectType.equals("INDEX_PARTITION"))
      {
        schema = names[0];
        objectName = names[1];
        partitionName = names[2];
      }
      else 
      {
        schema = names[0];
        objectName = names[1];
        partitionName = names[3];
      }

      if (reportMode)
        sql.append("repClob"+(i+1)+" := ");
      sql.append("dbms_stats."); 
      if(reportMode)
        sql.append("report_");
      schema = quoteLiteral(schema);
      objectName = quoteLiteral(objectName);
      partitionName = quoteLiteral(partitionName);
      sql.append("gather_index_stats( \nownname=> '");
      sql.append(schema);
      // The index name is wrapped in double quotes inside the literal, so indname=> '"IDX1"'
      // passes the name exactly as stored in the row.
      sql.append("', \nindname=> '\"");
      sql.append(objectName);
      sql.append("\"' ");
      parameterAdded = true;

      if(partitionName != null)
      {
        sql.append(", \npartname=> '");
        sql.append(partitionName);
        sql.append("' ");
      }


      // 1. index method parameter
      parameterAdded = generateIndexMethodSql(sql, parameterAdded);

      // Degree, cursor invalidation and granularity are added only on 9.2 and above; indexes take
      // no cascade or histogram argument.
      if (getIfVersion92OrHigher())
      {
      // 2. parallel degree parameter                                              
      parameterAdded = generateParallelDegreeSql( sql, parameterAdded);
      }

      // 3. generate invalidate cursor option only for 9.2+
      if (getIfVersion92OrHigher())
      {
        parameterAdded = generateInvalidateCurSql( sql, parameterAdded);
      }

      // 4. generate granularity option only for 9.2+
      if (getIfVersion92OrHigher())
      {
        parameterAdded = generateGranularitySql( sql, parameterAdded);
      }

      sql.append("); \n");
    }
    sql.append("\nend;");
    return sql.toString();
  }

  /**
   * Same row parsing as the index gather; force is written only from 10 on.
   */
  private String generateIndexDeleteStatsSql()
  {
    String indexString = getMessage("INDEXES");
    String indexPartString = getMessage("INDEX_PARTS");
    String indexSubPartString = getMessage("INDEX_SUB_PARTS");

    StringBuffer sql = new StringBuffer("\nbegin");

    int rowCount = m_selectedSchemaObj.getRowCount();
    for(int i=0; i< rowCount; i++)
    {
      String qname = (String) m_selectedSchemaObj.getDataAt(i, 0);
      String objectType = (String) m_selectedSchemaObj.getDataAt(i, 1);

      String schema = null;
      String objectName = null;
      String partitionName = null;

      if(objectType.equals(indexString)) objectType="INDEX";
      else if(objectType.equals(indexPartString)) objectType="INDEX_PARTITION";
      else if(objectType.equals(indexSubPartString)) objectType =  "INDEX_SUBPARTITION";

      String[] names = getNames( qname );

      if(objectType.equals("INDEX") )
      {
        schema = names[0];
        objectName = names[1];
      }
      else if(objectType.equals("INDEX_PARTITION"))
      {
        schema = names[0];
        objectName = names[1];
        partitionName = names[2];
      }
      else 
      {
        schema = names[0];
        objectName = names[1];
        partitionName = names[3];
      }

      schema = quoteLiteral(schema);
      objectName = quoteLiteral(objectName);
      partitionName = quoteLiteral(partitionName);
      sql.append("\ndbms_stats.delete_index_stats( ownname=> '");

      sql.append(schema);
      sql.append("', ");
      sql.append("indname=> '");
       sql.append(objectName);
      sql.append("' ");
      if(partitionName != null)
      {
        sql.append(", ");
        sql.append("partname=> '");
        sql.append(partitionName);
        sql.append("' ");
      }
      if (getIfVersion10OrHigher() && getForceDelete())
      {
        sql.append(", force => TRUE ");
      }
      sql.append(");");     
    }
    sql.append("\nend;");
    return sql.toString();
  }

  /**
   * Maps the gather-objects choice to the options value: Default to GATHER AUTO, Stale to GATHER
   * STALE, Empty to GATHER EMPTY, All to GATHER (10 and above only). Example: with parameterAdded
   * false and gatherObjectsStale it appends options=> 'GATHER STALE' without a comma and returns
   * true; any other choice appends nothing and returns the flag unchanged.
   */
  private boolean generateGatherOptionsSql (StringBuffer sql, boolean parameterAdded)
  {            
    if ( m_gatherStatsOptions.getGatherObjects().equals("gatherObjectsDefault") )
    {
      if(parameterAdded)
        sql.append(", \noptions=> '");
      else
        sql.append(" \noptions=> '");

      sql.append("GATHER AUTO");
      sql.append("'");

      return true;
    }   
    else if ( m_gatherStatsOptions.getGatherObjects().equals("gatherObjectsStale") )
    {
      if(parameterAdded)
        sql.append(", \noptions=> '");
      else
        sql.append(" \noptions=> '");

      sql.append("GATHER STALE");
      sql.append("'");

      return true;
    }
    else  if ( m_gatherStatsOptions.getGatherObjects().equals("gatherObjectsEmpty") ) 
    {
      if(parameterAdded)
        sql.append(", \noptions=> '");
      else
        sql.append(" \noptions=> '");

      sql.append("GATHER EMPTY");
      sql.append("'");

      return true;
    }  
    else  if ( m_gatherStatsOptions.getGatherObjects().equals("gatherObjectsAll") && (getIfVersion10OrHigher()) )
    {
      if(parameterAdded)
        sql.append(", \noptions=> '");
      else
        sql.append(" \noptions=> '");

      sql.append("GATHER");
      sql.append("'");

      return true;
    }    
    return parameterAdded;
  }

  /**
   * A defined degree is trimmed and parsed as an integer, so ' 4' gives degree=> 4 and 2.5 throws
   * NumberFormatException; default and auto write the DBMS_STATS constants, and any other choice
   * writes null on 10 and above, nothing below.
   */
  private boolean generateParallelDegreeSql (StringBuffer sql, boolean parameterAdded)
  {    
    //DBMS_STATS.DEFAULT_DEGREE - causes the value set on the table to be used
   // DBMS_STATS.AUTO_DEGREE - causes Oracle to determine the degree of parallelism automatically
    if ( m_gatherStatsOptions.getParallelDegree().equals("definedParallelDegree") )
    {
      if(parameterAdded)
        sql.append(", \ndegree=> ");
      else
        sql.append(" \ndegree=> ");
      sql.append(Integer.parseInt(String.valueOf(m_gatherStatsOptions.getDegreeValue()).trim()));
      return true;
    }
    else if ( m_gatherStatsOptions.getParallelDegree().equals("defaultParallelDegree") )
    {
      if(parameterAdded)
        sql.append(", \ndegree=> ");
      else
        sql.append(" \ndegree=> ");
      sql.append("DBMS_STATS.DEFAULT_DEGREE");
      return true;
    }
    else if ( m_gatherStatsOptions.getParallelDegree().equals("autoParallelDegree") )
    {
      if(parameterAdded)
        sql.append(", \ndegree=> ");
      else
        sql.append(" \ndegree=> ");
      sql.append("DBMS_STATS.AUTO_DEGREE");
      return true;
    }
    else if (getIfVersion10OrHigher())
    {
      if(parameterAdded)
        sql.append(", \ndegree=> ");
      else
        sql.append(" \ndegree=> ");
      sql.append("null");
      return true;
    }                
    return parameterAdded ;
  }

  /**
   * Doubles every single quote so a value can sit inside a PL/SQL string literal; null passes
   * through.
   */
  private static String quoteLiteral(String value)
  {
    return (value == null) ? null : value.replace("'", "''");
  }

	/**
	 * helper method that generates granularity sql
	 */
	private boolean generateGranularitySql(StringBuffer cmdBuf, boolean parameterAdded)
	{
		// From 10 on the granularity is always written; earlier versions omit it when it is null
		// or DEFAULT, e.g. ALL is written but DEFAULT is not.
		if (getIfVersion10OrHigher())
		{
			if (parameterAdded)
				cmdBuf.append(", \ngranularity=> '");
			else
				cmdBuf.append(" \ngranularity=> '");
			cmdBuf.append(m_gatherStatsOptions.getCurrentGranularity());
			cmdBuf.append("'");
			parameterAdded = true;
		}
		else
		{
			if ((m_gatherStatsOptions.getCurrentGranularity() != null) &&
					!m_gatherStatsOptions.getCurrentGranularity()
							.equals("DEFAULT"))
			{
				if (parameterAdded)
					cmdBuf.append(", \ngranularity=> '");
				else
					cmdBuf.append(" \ngranularity=> '");
				cmdBuf.append(m_gatherStatsOptions.getCurrentGranularity());
				cmdBuf.append("'");
				parameterAdded = true;
			}
		}

		return parameterAdded;
	}

	/**
	 * helper method that generates method_opt sql
	 */
	private boolean generateMethodOptionsSql(StringBuffer cmdBuf, boolean parameterAdded)
	{
		// From 10 on method_opt is always written; earlier versions omit it when it is null or FOR
		// ALL COLUMNS SIZE 1.
		if (getIfVersion10OrHigher())
		{
			if (parameterAdded)
				cmdBuf.append(", \nmethod_opt=> '");
			else
				cmdBuf.append(" \nmethod_opt=> '");
			cmdBuf.append(m_gatherStatsOptions.getCreateHist());
			cmdBuf.append("'");
			parameterAdded = true;
		}
		else
		{
			if ((m_gatherStatsOptions.getCreateHist() != null) &&
					!m_gatherStatsOptions.getCreateHist()
							.equals("FOR ALL COLUMNS SIZE 1"))
			{
				if (parameterAdded)
					cmdBuf.append(", \nmethod_opt=> '");
				else
					cmdBuf.append(" \nmethod_opt=> '");
				cmdBuf.append(m_gatherStatsOptions.getCreateHist());
				cmdBuf.append("'");
				parameterAdded = true;
			}
		}

		return parameterAdded;
	}

	/**
	 * helper method that generates estimate_percent and block_sample sql
	 */
	private boolean generateMethodSql(StringBuffer cmdBuf, boolean parameterAdded)
	{
		// estimatePercentage writes the entered value verbatim (validateOptions is what
		// range-checks it), defaultPercentage writes AUTO_SAMPLE_SIZE, and either may add
		// block_sample=> TRUE. Any other choice, such as allRows, writes estimate_percent=> null
		// from 10 on and nothing below.
		if (m_gatherStatsOptions.getPercentageMethod()
				.equals("estimatePercentage"))
		{
			if (parameterAdded)
				cmdBuf.append(", \nestimate_percent=> ");
			else
				cmdBuf.append(" \nestimate_percent=> ");
			cmdBuf.append(m_gatherStatsOptions.getCurrentEstimate());
			if (m_gatherStatsOptions.getSamplingMethod()
					.equals("blockSample"))
			{
				cmdBuf.append(", \nblock_sample=> TRUE");
			}
			parameterAdded = true;
		}
		else if (m_gatherStatsOptions.getPercentageMethod()
				.equals("defaultPercentage"))
		{
			if (parameterAdded)
				cmdBuf.append(", \nestimate_percent=> ");
			else
				cmdBuf.append(" \nestimate_percent=> ");
			cmdBuf.append("DBMS_STATS.AUTO_SAMPLE_SIZE");
			if (m_gatherStatsOptions.getSamplingMethod()
					.equals("blockSample"))
			{
				cmdBuf.append(", \nblock_sample=> TRUE");
			}
			parameterAdded = true;
		}
		else if (getIfVersion10OrHigher())
		{
			if (parameterAdded)
				cmdBuf.append(", \nestimate_percent=> null");
			else
				cmdBuf.append(" \nestimate_percent=> null");
			parameterAdded = true;
		}

		return parameterAdded;
	}

	/**
	 * generates cascade sql
	 */
	private boolean generateCascadeSql(StringBuffer cmdBuf, boolean parameterAdded)
	{
		// Delegates to the static form with the working options and the target connection, whose
		// version decides the fallback.
		return generateCascadeSql(cmdBuf, parameterAdded, m_gatherStatsOptions, this.getTargetConnection());
	}

	/**
	 * generates cascade sql
	 */
	public static boolean generateCascadeSql(StringBuffer cmdBuf, boolean parameterAdded, StatsGatherOptions options, EMConnection conn)
	{
		// TRUE writes cascade=> TRUE and the AUTO_CASCADE constant is passed through; any other
		// value writes FALSE when the connection is 10.0 or above, and nothing below.
		if (options.getCascade().equals("TRUE"))
		{
			if (parameterAdded)
				cmdBuf.append(",  \ncascade=> TRUE");
			else
				cmdBuf.append(" \ncascade=> TRUE");
			parameterAdded = true;
		}
		else if (options.getCascade().equals("DBMS_STATS.AUTO_CASCADE"))
		{
			if (parameterAdded)
				cmdBuf.append(",  \ncascade=> ");
			else
				cmdBuf.append(" \ncascade=> ");
			cmdBuf.append(options.getCascade());
			parameterAdded = true;
		}
		else if (conn.isVersionEqualOrHigher("10.0"))
		{
			if (parameterAdded)
				cmdBuf.append(",  \ncascade=> FALSE");
			else
				cmdBuf.append(" \ncascade=> FALSE");
			parameterAdded = true;
		}

		return parameterAdded;
	}

	/**
	 * generates no_invalidate sql
	 */
	private boolean generateInvalidateCurSql(StringBuffer cmdBuf, boolean parameterAdded)
	{
		// The option says whether to invalidate cursors, while the argument is no_invalidate, so
		// FALSE writes no_invalidate=> TRUE and TRUE writes FALSE (the latter only from 10 on);
		// AUTO_INVALIDATE is passed through.
		if (m_gatherStatsOptions.getInvalidateCur().equals("FALSE"))
		{
			if (parameterAdded)
				cmdBuf.append(",  \nno_invalidate=> TRUE");
			else
				cmdBuf.append(" \nno_invalidate=> TRUE");
			parameterAdded = true;
		}
		else if (m_gatherStatsOptions.getInvalidateCur().equals("DBMS_STATS.AUTO_INVALIDATE"))
		{
			if (parameterAdded)
				cmdBuf.append(",  \nno_invalidate=> ");
			else
				cmdBuf.append(" \nno_invalidate=> ");
			cmdBuf.append(m_gatherStatsOptions.getInvalidateCur());
			parameterAdded = true;
		}
		else if (getIfVersion10OrHigher() &&
				m_gatherStatsOptions.getInvalidateCur().equals("TRUE"))
		{
			if (parameterAdded)
				cmdBuf.append(",  \nno_invalidate=> FALSE");
			else
				cmdBuf.append(" \nno_invalidate=> FALSE");
			parameterAdded = true;
		}

		return parameterAdded;
	}

	/**
	 * generates estimate_percent sql for indexes
	 */
	private boolean generateIndexMethodSql(StringBuffer cmdBuf, boolean parameterAdded)
	{
		// Like generateMethodSql but without block sampling.
		if (m_gatherStatsOptions.getPercentageMethod()
				.equals("estimatePercentage"))
		{
			if (parameterAdded)
				cmdBuf.append(", \nestimate_percent=> ");
			else
				cmdBuf.append(" \nestimate_percent=> ");
			cmdBuf.append(m_gatherStatsOptions.getCurrentEstimate());
			parameterAdded = true;
		}
		else if (m_gatherStatsOptions.getPercentageMethod()
				.equals("defaultPercentage"))
		{
			if (parameterAdded)
				cmdBuf.append(", \nestimate_percent=> ");
			else
				cmdBuf.append(" \nestimate_percent=> ");
			cmdBuf.append("DBMS_STATS.AUTO_SAMPLE_SIZE");
			parameterAdded = true;
		}
		else if (getIfVersion10OrHigher())
		{
			if (parameterAdded)
				cmdBuf.append(", \nestimate_percent=> null");
			else
				cmdBuf.append(" \nestimate_percent=> null");
			parameterAdded = true;
		}

		return parameterAdded;
	}

	/**
	 * Oracle recommended default for 12c - 11g defaults plus the
	 * concurrent and global temp table options
	 */
	public void setOracleRecommendedDefaults12g()
	{
		// Each level builds on the previous one: 12 adds concurrent and global temp table to the
		// 11 values, which add stale percent, incremental and publish to the 10 values. The 12
		// additions go to the working options only, not the recommended copy.
		setOracleRecommendedDefaults11g();
		m_gatherStatsOptions.setConcurrent(m_defaultParams.getConcurrent());
		m_gatherStatsOptions.setGlobalTempTable(m_defaultParams.getGlobalTempTable());
	}

	/**
	 * Oracle recommended default for 11g
	 */
	public void setOracleRecommendedDefaults11g()
	{
		// call 10g recommended defaults
		setOracleRecommendedDefaults10g();
		// The 11 values are written to both the working options and the recommended copy.
		m_gatherStatsOptions.setCurrentStalePercentage(m_defaultParams.getCurrentStalePercentage());
		m_gatherStatsOptions.setIncremental(m_defaultParams.getIncremental());
		m_gatherStatsOptions.setPublish(m_defaultParams.getPublish());
		m_oraRecGatherStatsOptions.setCurrentStalePercentage(m_defaultParams.getCurrentStalePercentage());
		m_oraRecGatherStatsOptions.setIncremental(m_defaultParams.getIncremental());
		m_oraRecGatherStatsOptions.setPublish(m_defaultParams.getPublish());
	}

	/**
	 * Oracle recommended default for 10g
	 */
	public void setOracleRecommendedDefaults10g()
	{
		// Gather objects is forced to the default choice and row sampling to rowSample; everything
		// else comes from m_defaultParams, so initializeDefaults must have run first.
		m_gatherStatsOptions.setGatherObjects("gatherObjectsDefault");
		m_gatherStatsOptions.setPercentageMethod(m_defaultParams.getPercentageMethod());
		m_gatherStatsOptions.setCurrentEstimate(m_defaultParams.getCurrentEstimate());
		m_gatherStatsOptions.setParallelDegree(m_defaultParams.getParallelDegree());
		m_gatherStatsOptions.setDegreeValue(m_defaultParams.getDegreeValue());
		m_gatherStatsOptions.setCurrentGranularity(m_defaultParams.getCurrentGranularity());
		m_gatherStatsOptions.setCascade(m_defaultParams.getCascade());
		m_gatherStatsOptions.setCreateHist(m_defaultParams.getCreateHist());
		m_gatherStatsOptions.setInvalidateCur(m_defaultParams.getInvalidateCur());
		m_gatherStatsOptions.setSamplingMethod("rowSample");

		m_oraRecGatherStatsOptions.setGatherObjects("gatherObjectsDefault");
		m_oraRecGatherStatsOptions.setPercentageMethod(m_defaultParams.getPercentageMethod());
		m_oraRecGatherStatsOptions.setCurrentEstimate(m_defaultParams.getCurrentEstimate());
		m_oraRecGatherStatsOptions.setParallelDegree(m_defaultParams.getParallelDegree());
		m_oraRecGatherStatsOptions.setDegreeValue(m_defaultParams.getDegreeValue());
		m_oraRecGatherStatsOptions.setCurrentGranularity(m_defaultParams.getCurrentGranularity());
		m_oraRecGatherStatsOptions.setCascade(m_defaultParams.getCascade());
		m_oraRecGatherStatsOptions.setCreateHist(m_defaultParams.getCreateHist());
		m_oraRecGatherStatsOptions.setInvalidateCur(m_defaultParams.getInvalidateCur());
		m_oraRecGatherStatsOptions.setSamplingMethod("rowSample");
	}

	/**
	 * Oracle recommended default for versions below 10g
	 */
	public void setOracleRecommendedDefaultsNot10gOrHigher()
	{
		// set default options for pre-10g versions
		if (getIfVersion9OrHigher())
			m_gatherStatsOptions.setPercentageMethod("defaultPercentage");
		else
			m_gatherStatsOptions.setPercentageMethod("allRows");
		// Before 10 the defaults are fixed values here instead of being read from m_defaultParams;
		// 9.x gets automatic sampling and default gather objects, older versions all rows and all
		// objects.
		m_gatherStatsOptions.setSamplingMethod("rowSample");
		m_gatherStatsOptions.setCascade("TRUE");
		m_gatherStatsOptions.setGatherSys(false);
		m_gatherStatsOptions.setParallelDegree("nullDegree");
		m_gatherStatsOptions.setCurrentGranularity("DEFAULT");
		m_gatherStatsOptions.setInvalidateCur("TRUE");
		m_gatherStatsOptions.setCreateHist("FOR ALL COLUMNS SIZE 1");
		if (getIfVersion9OrHigher())
			m_gatherStatsOptions.setGatherObjects("gatherObjectsDefault");
		else
			m_gatherStatsOptions.setGatherObjects("gatherObjectsAll");

		// The recommended copy mirrors the working options just set, so both start out identical.
		m_oraRecGatherStatsOptions.setGatherObjects(m_gatherStatsOptions.getGatherObjects());
		m_oraRecGatherStatsOptions.setPercentageMethod(m_gatherStatsOptions.getPercentageMethod());
		m_oraRecGatherStatsOptions.setCurrentEstimate(m_gatherStatsOptions.getCurrentEstimate());
		m_oraRecGatherStatsOptions.setParallelDegree(m_gatherStatsOptions.getParallelDegree());
		m_oraRecGatherStatsOptions.setDegreeValue(m_gatherStatsOptions.getDegreeValue());
		m_oraRecGatherStatsOptions.setCurrentGranularity(m_gatherStatsOptions.getCurrentGranularity());
		m_oraRecGatherStatsOptions.setCascade(m_gatherStatsOptions.getCascade());
		m_oraRecGatherStatsOptions.setCreateHist(m_gatherStatsOptions.getCreateHist());
		m_oraRecGatherStatsOptions.setInvalidateCur(m_gatherStatsOptions.getInvalidateCur());
		m_oraRecGatherStatsOptions.setSamplingMethod(m_gatherStatsOptions.getSamplingMethod());
	}

	/**
	 * Set the Oracle recommended defaults
	 */
	public void setOracleRecommendedDefaults()
	{
		// Picks the highest matching version level; each level calls the lower ones itself.
		if (getIfVersion12OrHigher())
			setOracleRecommendedDefaults12g();
		else if (getIfVersion11OrHigher())
			setOracleRecommendedDefaults11g();
		else if (getIfVersion10OrHigher())
			setOracleRecommendedDefaults10g();
		else
			setOracleRecommendedDefaultsNot10gOrHigher();
	}

	/**
	 * Maps localized labels to the gathering_mode literals written by
	 * generateSystemGatherStatsSql; calling it again only replaces the same four keys, and it
	 * rewinds both iterators.
	 */
	public void initializeGatheringModes()
	{

		gatheringModeMap.put(getMessage("GATHERING_DEFAULT"), "NOWORKLOAD");
		gatheringModeMap.put(getMessage("GATHERING_INTERVAL"), "INTERVAL");
		gatheringModeMap.put(getMessage("GATHERING_START"), "START");
		gatheringModeMap.put(getMessage("GATHERING_STOP"), "STOP");

		gatheringModeKeysIterator = gatheringModeMap.keySet()
				.iterator();
		gatheringModeValuesIterator = gatheringModeMap.values()
				.iterator();
	}

	/**
	 * Rewinds both iterators before returning the key set, so a page can then call
	 * getGatheringModeKey and getGatheringModeValue alternately and stay in step.
	 */
	public Set getGatheringModeKeys()
	{
		gatheringModeKeysIterator = gatheringModeMap.keySet()
				.iterator();
		gatheringModeValuesIterator = gatheringModeMap.values()
				.iterator();

		return gatheringModeMap.keySet();
	}

	/**
	 * Each call advances only its own iterator; calling beyond the last entry throws
	 * NoSuchElementException, and calling before any initialization throws NullPointerException.
	 */
	public String getGatheringModeKey()
	{
		return gatheringModeKeysIterator.next();
	}

	public String getGatheringModeValue()
	{
		return gatheringModeValuesIterator.next();
	}

	/**
	 * From 10 on there are six entries starting with AUTO, otherwise five starting with DEFAULT;
	 * labels and literal values are added at the same positions.
	 */
	public void initializeGranularityKeys()
	{

		if (getIfVersion10OrHigher())
		{
			m_granularityKeys = new ArrayList<String>(6);
			m_granularityKeys.add(getMessage("AUTO"));
			m_granularityKeys.add(getMessage("GLOBAL_AND_PARTITION"));
			m_granularityKeys.add(getMessage("ALL"));
			m_granularityKeys.add(getMessage("GLOBAL"));
			m_granularityKeys.add(getMessage("PARTITION"));
			m_granularityKeys.add(getMessage("SUBPARTITION"));

			m_granularityValues = new ArrayList<String>(6);
			m_granularityValues.add("AUTO");
			m_granularityValues.add("GLOBAL AND PARTITION");
			m_granularityValues.add("ALL");
			m_granularityValues.add("GLOBAL");
			m_granularityValues.add("PARTITION");
			m_granularityValues.add("SUBPARTITION");
		}
		else
		{
			m_granularityKeys = new ArrayList<String>(5);
			m_granularityKeys.add(getMessage("DEFAULT"));
			m_granularityKeys.add(getMessage("ALL"));
			m_granularityKeys.add(getMessage("GLOBAL"));
			m_granularityKeys.add(getMessage("PARTITION"));
			m_granularityKeys.add(getMessage("SUBPARTITION"));

			m_granularityValues = new ArrayList<String>(5);
			m_granularityValues.add("DEFAULT");
			m_granularityValues.add("ALL");
			m_granularityValues.add("GLOBAL");
			m_granularityValues.add("PARTITION");
			m_granularityValues.add("SUBPARTITION");
		}
	}

	/**
	 * Asks the connection for its version on every call; a failure is logged and treated as 11 or
	 * above.
	 */
	public boolean getIfVersion11OrHigher()
	{
		try
		{
			EMConnection conn = this.getTargetConnection();
			if (!conn.isVersionEqualOrHigher("11.0"))
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		catch (Exception e)
		{
			s_log.error(e.getMessage());
			return true;
		}
	}

	/**
	 * Unlike the other version checks, a failure here is treated as below 12.
	 */
	public boolean getIfVersion12OrHigher()
	{
		try
		{
			EMConnection conn = this.getTargetConnection();
			if (!conn.isVersionEqualOrHigher("12.0"))
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		catch (Exception e)
		{
			s_log.error(e.getMessage());
			return false;
		}
	}

	public boolean getIfVersionNot11OrHigher()
	{
		return !getIfVersion11OrHigher();
	}

	/**
	 * A failure is treated as 10 or above, as in the 10.2, 9 and 9.2 checks below.
	 */
	public boolean getIfVersion10OrHigher()
	{
		try
		{
			EMConnection conn = this.getTargetConnection();
			if (!conn.isVersionEqualOrHigher("10.0"))
				return false;
			else
				return true;
		}
		catch (Exception e)
		{
			s_log.error(e.getMessage());
			return true;
		}
	}

	public boolean getIfVersion10GR2OrHigher()
	{
		try
		{
			EMConnection conn = this.getTargetConnection();
			if (!conn.isVersionEqualOrHigher("10.2.0.0"))
				return false;
			else
				return true;
		}
		catch (Exception e)
		{
			s_log.error(e.getMessage());
			return true;
		}
	}

	public boolean getIfVersion9OrHigher()
	{
		try
		{
			EMConnection conn = this.getTargetConnection();
			if (!conn.isVersionEqualOrHigher("9.0"))
				return false;
			else
				return true;
		}
		catch (Exception e)
		{
			s_log.error(e.getMessage());
			return true;
		}
	}

	public boolean getIfVersion92OrHigher()
	{
		try
		{
			EMConnection conn = this.getTargetConnection();
			if (!conn.isVersionEqualOrHigher("9.2"))
				return false;
			else
				return true;
		}
		catch (Exception e)
		{
			s_log.error(e.getMessage());
			return true;
		}
	}

	/**
	 * Uses the bundle cached by setLocale when present, otherwise loads it for the current locale;
	 * an unknown key throws MissingResourceException.
	 */
	public String getMessage(String id)
	{
		if (m_resources != null)
		{
			return m_resources.getString(id);
		}
		else
		{
			ResourceBundle rb = ResourceBundle.getBundle(StatsMsg.class.getName(),
				this.getLocale());

			return rb.getString(id);
		}
	}

	/**
	 * Loads the DBObjectMsg bundle on each call, separate from the statistics messages.
	 */
	public String getDBObjectMessage(String id)
	{
		ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),
				this.getLocale());

		return rb.getString(id);
	}

	/**
	 * Database, schema and dictionary scopes get the database tip; all other scopes get the
	 * schema-object tip.
	 */
	public String getRecommendedOptionsTip()
	{
		if (!m_launchType.equals("database") && !m_launchType.equals("schema") && !m_launchType.equals("dictionaryObjects"))
			return getMessage("ACTION_RECOMM_OPTION_SCHEMA_OBJ_TIP");
		else
			return getMessage("ACTION_RECOMM_OPTION_DB_TIP");
	}

	/**
	 * Restore is offered for database, schema, dictionary, tables and fixed objects, and only from
	 * 10 on.
	 */
	public boolean getSupportsRestore()
	{
		if (!m_launchType.equals("database") && !m_launchType.equals("schema") && !m_launchType.equals("dictionaryObjects") && !m_launchType.equals("tables") && !m_launchType.equals("fixedObjects"))
		{
			return false;
		}
		else if (getIfVersion10OrHigher())
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Check if operation is supported by the DBMS_STATS API
	 * for the database
	 */
	public boolean getIfOpSupportedByDatabase()
	{
		// Autonomous targets are refused first; gather and delete are always allowed, restore only
		// from 10 on.
		if (DBSpaUtil.isAutonomousDatabase(m_targetType))
		{
			return false;
		}
		else if (m_actionType.equals("gather") || m_actionType.equals("delete"))
		{
			return true;
		}
		else if (getIfVersion10OrHigher() && m_actionType.equals("restore"))
		{
			return true;
		}

		return false;
	}

	/**
	 * Check if operation is supported by the DBMS_STATS API
	 * for system
	 */
	public boolean getIfOpSupportedBySystem()
	{

		// Gather, delete and restore are allowed on system statistics except on autonomous
		// targets; lock and unlock never.
		if ((m_actionType.equals("gather") || m_actionType.equals("delete") || m_actionType.equals("restore")) && DBSpaUtil.isAutonomousDatabase(m_targetType))
		{
			return false;

		}
		else if (m_actionType.equals("gather") || m_actionType.equals("delete") || m_actionType.equals("restore"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Check if operation is supported by the DBMS_STATS API
	 * for fixed objects
	 */
	public boolean getIfOpSupportedByFixedObjects()
	{
		// Requires all of: 10 or above, a gather, delete or restore action, a non-autonomous
		// target, and either ANALYZE ANY DICTIONARY or a SYSDBA role.
		if (getIfVersion10OrHigher() && (m_actionType.equals("gather") || m_actionType.equals("delete") || m_actionType.equals("restore")) && !DBSpaUtil.isAutonomousDatabase(m_targetType) && (this.getHasAnalyzeAnyDictPrivs() || this.getTargetRole().equalsIgnoreCase("SYSDBA")))
		{
			return true;
		}

		return false;
	}

	/**
	 * Check if operation is supported by the DBMS_STATS API
	 * for dictionary objects
	 */
	public boolean getIfOpSupportedByDictionaryObjects()
	{
		// Requires the same version, action and target conditions, then both ANALYZE ANY
		// DICTIONARY and ANALYZE ANY, or a SYSDBA role; && binds tighter than || in that last
		// clause.
		if (getIfVersion10OrHigher() && (m_actionType.equals("gather") || m_actionType.equals("delete") || m_actionType.equals("restore")) && !DBSpaUtil.isAutonomousDatabase(m_targetType) && (this.getHasAnalyzeAnyDictPrivs() && this.getHasAnalyzeAnyPrivs() || this.getTargetRole().equalsIgnoreCase("SYSDBA")))
		{
			return true;
		}

		return false;
	}

	/**
	 * Check if operation is supported by the DBMS_STATS API
	 * for schema
	 */
	public boolean getIfOpSupportedBySchema()
	{
		// Gather and delete are always allowed; restore, lock and unlock only from 10 on.
		if (m_actionType.equals("gather") || m_actionType.equals("delete"))
		{
			return true;
		}
		else if (getIfVersion10OrHigher() && (m_actionType.equals("restore") || m_actionType.equals("lock") || m_actionType.equals("unlock")))
		{
			return true;
		}

		return false;
	}

	/**
	 * Check if operation is supported by the DBMS_STATS API
	 * for table
	 */
	public boolean getIfOpSupportedByTables()
	{
		if (m_actionType.equals("gather") || m_actionType.equals("delete"))
		{
			return true;
		}
		else if (getIfVersion10OrHigher() && (m_actionType.equals("restore") || m_actionType.equals("lock") || m_actionType.equals("unlock")))
		{
			return true;
		}

		return false;
	}

	/**
	 * Check if operation is supported by the DBMS_STATS API
	 * for index
	 */
	public boolean getIfOpSupportedByIndexes()
	{
		// Indexes accept only gather and delete, matching generateIndexStatsSql.
		if (m_actionType.equals("gather") || m_actionType.equals("delete"))
			return true;
		else
			return false;
	}

	/**
	 * Cascade is offered for database, schema, dictionary and tables scopes only.
	 */
	public boolean getSupportsCascade()
	{
		if (!getLaunchType().equals("database") && !getLaunchType().equals("schema") && !getLaunchType().equals("dictionaryObjects") && !getLaunchType().equals("tables"))
			return false;
		else
			return true;
	}

	/**
	 * The reporting-mode option is offered in no scope, whatever the version.
	 */
	public boolean getSupportsReportingMode()
	{
		return false;
	}

	/**
	 * Publish is offered from 11 on, except on autonomous targets.
	 */
	public boolean getSupportsPublish()
	{
		boolean supportPublish = false;
		if (DBSpaUtil.isAutonomousDatabase(getTargetType()))
		{
			supportPublish = false;
		}
		else
		{
			if (getIfVersion11OrHigher())
			{
				supportPublish = true;
			}
		}
		return supportPublish;
	}

	/**
	 * Concurrent and global temp table options share the same rule: 12 or above, in database,
	 * schema, dictionary, tables or system scope.
	 */
	public boolean getSupportsConcurrent()
	{
		if (getIfVersion12OrHigher() && (getLaunchType().equals("database") ||
				getLaunchType()
						.equals("schema") ||
				getLaunchType()
						.equals("dictionaryObjects") ||
				getLaunchType()
						.equals("tables") ||
				getLaunchType()
						.equals("system")
		))
			return true;
		else
			return false;
	}

	public boolean getSupportsGlobalTempTable()
	{
		if (getIfVersion12OrHigher() && (getLaunchType().equals("database") ||
				getLaunchType()
						.equals("schema") ||
				getLaunchType()
						.equals("dictionaryObjects") ||
				getLaunchType()
						.equals("tables") ||
				getLaunchType()
						.equals("system")
		))
			return true;
		else
			return false;
	}

	/**
	 * Sampling method follows the same scopes as cascade.
	 */
	public boolean getSupportsSampleMethod()
	{
		if (!getLaunchType().equals("database") && !getLaunchType().equals("schema") && !getLaunchType().equals("dictionaryObjects") && !getLaunchType().equals("tables"))
			return false;
		else
			return true;
	}

	/**
	 * Gather options (auto, stale, empty, all) apply only to database, schema and dictionary
	 * scopes, the ones whose builders call generateGatherOptionsSql.
	 */
	public boolean getSupportsGatherOptions()
	{
		if (!getLaunchType().equals("database") && !getLaunchType().equals("schema") && !getLaunchType().equals("dictionaryObjects"))
			return false;
		else
			return true;
	}

	/**
	 * gather_sys is only offered for database scope on 9.2 and above, matching the database
	 * builder.
	 */
	public boolean getSupportsGatherSysOptions()
	{
		if (getLaunchType().equals("database") && getIfVersion92OrHigher())
			return true;
		else
			return false;
	}

	/**
	 * Return whether the Selected Objects should be displayed in UI
	 *
	 * @return boolean whether the selected objects should be displayed
	 */
	public boolean getDisplaySelectedObjects()
	{
		// Only schema, tables and indexes scopes have a list of selected items to show.
		if (
			getLaunchType().equals("schema") ||
			getLaunchType().equals("tables") ||
			getLaunchType().equals("indexes")
 		   )
			return true;
		else
			return false;
	}

	/**
	 * Return whether the Autotask status should be displayed in UI
	 *
	 * @return boolean whether the Autotask status should be displayed 
	 */
	public boolean getDisplayAutoTaskStatus()
	{
		// The automatic task status is shown only for gather on 10 or above.
		if (
			getActionType().equals("gather") &&
			getIfVersion10OrHigher()
 		   )
			return true;
		else
			return false;
	}

	/**
	 * Return whether Gathering Mode should be displayed in UI
	 *
	 * @return boolean whether the Gathering Mode should be displayed in UI
	 */
	public boolean getSupportsGatheringMode()
	{
		// Gathering mode applies only to system statistics.
		if (
			getLaunchType().equals("system")
 		   )
			return true;
		else
			return false;
	}

	/**
	 * Return whether the Create Histogram option should be displayed 
	 * based on the launch type
	 *
	 * @return boolean whether the  Create Histogram option will be displayed
	 */
	public boolean getSupportsCreateHistOptions()
	{
		// Histogram options are offered in every scope except indexes and fixed objects.
		if (
			getLaunchType().equals("database") ||
			getLaunchType().equals("schema") ||
			getLaunchType().equals("dictionaryObjects") ||
			getLaunchType().equals("tables") ||
			getLaunchType().equals("system")
 		   )
			return true;
		else
			return false;
	}

	/**
	 * Return whether the Degree option should be displayed based on the lauch
	 * type and version of the db
	 *
	 * @return boolean whether the  Degree option will be displayed
	 *
	 */
	public boolean getSupportsDegree()
	{
		// Degree is hidden only for indexes below 9.2, matching the version test in the index
		// builder.
		if (getLaunchType().equals("indexes"))
		{
			if (getIfVersion92OrHigher())
				return true;
			else
				return false;
		}
		else
			return true;

	}

	/**
	 * Return whether the Invalidate Dependent Cursors option should be displayed based on the 
	 * version of the db
	 *
	 *
	 * @return boolean whether the  Invalidate Dependent Cursors option will be displayed
	 */
	public boolean getSupportsInvalidateCur()
	{
		// Cursor invalidation is offered from 9.2 on, the version from which the builders emit
		// no_invalidate.
		if (getIfVersion92OrHigher())
			return true;
		else
			return false;
	}

	/**
	 * Return whether the Granularity option should be displayed based on the launch type
	 * and version of the db
	 *
	 * @return boolean whether the  Granularity option will be displayed
	 */
	public boolean getSupportsGranularity()
	{
		// Granularity follows the same rule as degree.
		if (getLaunchType().equals("indexes"))
		{
			if (getIfVersion92OrHigher())
				return true;
			else
				return false;
		}
		else
			return true;
	}

	/**
	 * Return whether the statistics gathering action is supported in a launch context
	 * Returns false when the object type is indexes, true otherwise
	 *
	 * @return boolean whether the  Action in Launch Context option will be displayed
	 */
	public boolean getSupportsActionInContext()
	{
		// Only an object type of indexes refuses the in-context action; null or any other type
		// allows it.
		if ((m_objType != null) &&
			( m_objType.equals("indexes")))
				return false;
		return true;
	}

	/**
	 * Determine if the current user in the existing session has CREATE JOB or CREATE ANY JOB
	 * privileges
	 *
	 * @return boolean whether the existing session user has the required CREATE JOB privileges
	 *
	 */
	public boolean getHasCreateJobPrivs( Hashtable<String, String> errors )
	{

		// sign(count(*)) gives 1 when the session holds either privilege. On a failure or a
		// missing privilege, errors receives titleText and mainText; the INSUFFICIENT_PRIVS text
		// is put last, so it replaces any database error text in mainText.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean hasJobPrivs = false;

		EMConnection conn = getTargetConnection();

		try
		{

			stmt = conn.prepareStatement("SELECT sign(count(*)) from session_privs WHERE privilege IN "+
						     "('CREATE JOB', 'CREATE ANY JOB')");
			rs = stmt.executeQuery();

			if (rs.next())
			{
				if (rs.getInt(1) > 0)
					hasJobPrivs = true;
			}
		}
		catch (SQLException e)
		{
			this.s_log.error(e.getMessage());

			ResourceBundle rb = ResourceBundle.getBundle
					   ("oracle.sysman.db.rsc.DBObjectMsg",
					    getLocale());
			errors.put("titleText", rb.getString("ERRORS"));

			errors.put("mainText", SqlUtil.cleanORAErrors(e.getMessage(), getLocale()));
		}
		catch (Exception ex)
		{
			this.s_log.error(ex.getMessage());
			ResourceBundle rb = ResourceBundle.getBundle
					   ("oracle.sysman.db.rsc.DBObjectMsg",
					    getLocale());
			errors.put("titleText", rb.getString("ERRORS"));

			errors.put("mainText", SqlUtil.cleanORAErrors(ex.getMessage(), getLocale()));
		}
		finally
		{
			JDBCUtil.close (stmt, rs);
		}

		// Reached both after a failed query and after a query that found nothing, since
		// hasJobPrivs stays false in both cases.
		if (!hasJobPrivs)
		{
			ResourceBundle rb = ResourceBundle.getBundle
					   ("oracle.sysman.db.rsc.DBObjectMsg",
					    getLocale());
			errors.put("titleText", rb.getString("ERRORS"));

			errors.put("mainText", getMessage("INSUFFICIENT_PRIVS"));
		}

		return hasJobPrivs;
	}

	/**
	 * Determine if the current user in the existing session has ALTER privileges on 
	 * sys.gather_stats_job
	 *
	 * @return boolean whether the current user  has sufficient privileges
	 *
	 */
	public boolean getHasAlterJobPrivs()
	{

		// Looks for an ALTER grant on SYS.GATHER_STATS_JOB made to exactly the target user name as
		// entered; any failure answers false.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean hasAlterPrivs = false;

		EMConnection conn = getTargetConnection();

		try
		{

			stmt = conn.prepareStatement("SELECT sign(count(*)) from "+
						     " dba_tab_privs WHERE privilege = 'ALTER' and "+
						     "owner = 'SYS' and table_name='GATHER_STATS_JOB' and grantee = ? ");
			stmt.setString(1, getTargetUserName());
			rs = stmt.executeQuery();

			if (rs.next())
			{
				if (rs.getInt(1) > 0)
					hasAlterPrivs = true;
			}
		}
		catch (SQLException e)
		{
			this.s_log.error(e.getMessage());
			return hasAlterPrivs;
		}
		catch (Exception ex)
		{
			this.s_log.error(ex.getMessage());
			return hasAlterPrivs;
		}
		finally
		{
			JDBCUtil.close (stmt, rs);
		}


		return hasAlterPrivs;
	}

	/**
	 * Return whether Oracle Recommended Degree value should be displayed
	 * Also returns false if the default objects are gathered
	 */
	public boolean getDisplayOracleRecommendedDegree()
	{
		// For database, schema and dictionary scopes, detailed options are hidden when the
		// recommended copy gathers objects by default, the case in which the builders write only
		// the options argument.
		if (
			getLaunchType().equals("database") ||
			getLaunchType().equals("schema") ||
			getLaunchType().equals("dictionaryObjects") 
 		   )
		{
			if (m_oraRecGatherStatsOptions.getGatherObjects().equals("gatherObjectsDefault"))
				return false;
			else
				return true;
		}
		else if (getLaunchType().equals("indexes"))
		{
			if (getIfVersion92OrHigher())
				return true;
			else
				return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Return whether Degree value should be displayed
	 * Also returns false if the default objects are gathered
	 */
	public boolean getDisplayDegree()
	{
		// Unlike the recommended variant, this reads the working options and is false for every
		// action except gather.
		if (getActionType().equals("gather"))
		{
			if (
				getLaunchType().equals("database") ||
				getLaunchType().equals("schema") ||
				getLaunchType().equals("dictionaryObjects") 
	 		   )
			{
				if (m_gatherStatsOptions.getGatherObjects().equals("gatherObjectsDefault"))
					return false;
				else
					return true;
			}
			else if (getLaunchType().equals("indexes"))
			{
				if (getIfVersion92OrHigher())
					return true;
				else
					return false;
			}
			else
			{
				return true;
			}
		}
		else
		{
			return false;
		}
	}

	/**
	 * Return whether Oracle Recommended Estimate Percentage should be displayed
	 *
	 * Also returns false if the default objects are gathered
	 */
	public boolean getDisplayOracleRecommendedEstimatePercentage()
	{
		// Same rule as the recommended degree, minus the index case.
		if (
			getLaunchType().equals("database") ||
			getLaunchType().equals("schema") ||
			getLaunchType().equals("dictionaryObjects") 
 		   )
		{
			if (m_oraRecGatherStatsOptions.getGatherObjects().equals("gatherObjectsDefault"))
				return false;
			else
				return true;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Return whether Estimate Percentage should be displayed
	 *
	 * Also returns false if the default objects are gathered
	 */
	public boolean getDisplayEstimatePercentage()
	{
		// Same test on the working options, and false for every action except gather.
		if (getActionType().equals("gather"))
		{
			if (
				getLaunchType().equals("database") ||
				getLaunchType().equals("schema") ||
				getLaunchType().equals("dictionaryObjects") 
	 		   )
			{
				if (m_gatherStatsOptions.getGatherObjects().equals("gatherObjectsDefault"))
					return false;
				else
					return true;
			}
			else
			{
				return true;
			}
		}
		else
		{
			return false;
		}
	}

	/**
	 * Return whether the Invalidate Dependent Cursors option should be displayed
	 * Also returns false if the default objects are gathered
	 */
	public boolean getDisplayInvalidateCur()
	{
		// Other scopes only need version 9, while the three database-wide scopes need 9.2 when not
		// gathering by default.
		if (
			getLaunchType().equals("database") ||
			getLaunchType().equals("schema") ||
			getLaunchType().equals("dictionaryObjects") 
 		   )
		{
			if (m_oraRecGatherStatsOptions.getGatherObjects().equals("gatherObjectsDefault"))
				return false;
			else
			{
				if (getIfVersion92OrHigher())
					return true;
				else
	  				return false;
			}
		}
		else
		{
			if (getIfVersion9OrHigher())
				return true;
			else
				return false;
		}
	}

	/**
	 * Return whether the Granularity option should be displayed
	 * Also returns false if the default objects are gathered
	 */
	public boolean getDisplayGranularity()
	{
		// Indexes need 9.2; all remaining scopes show granularity.
		if (
			getLaunchType().equals("database") ||
			getLaunchType().equals("schema") ||
			getLaunchType().equals("dictionaryObjects") 
 		   )
		{
			if (m_oraRecGatherStatsOptions.getGatherObjects().equals("gatherObjectsDefault"))
				return false;
			else
				return true;
		}
		else if (getLaunchType().equals("indexes"))
		{
			if (getIfVersion92OrHigher())
				return true;
			else
				return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Return whether the Cascade option should be displayed
	 * Also returns false if the default objects are gathered
	 */
	public boolean getDisplayCascade()
	{
		// Cascade is never shown for indexes.
		if (
			getLaunchType().equals("database") ||
			getLaunchType().equals("schema") ||
			getLaunchType().equals("dictionaryObjects") 
 		   )
		{
			if (m_oraRecGatherStatsOptions.getGatherObjects().equals("gatherObjectsDefault"))
				return false;
			else
				return true;
		}
		else if (getLaunchType().equals("indexes"))
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Return whether the Create Histogram option should be displayed
	 *
	 * Also returns false if the default objects are gathered
	 */
	public boolean getDisplayCreateHist()
	{
		// Histograms are never shown for indexes.
		if (
			getLaunchType().equals("database") ||
			getLaunchType().equals("schema") ||
			getLaunchType().equals("dictionaryObjects") 
 		   )
		{
			if (m_oraRecGatherStatsOptions.getGatherObjects().equals("gatherObjectsDefault"))
				return false;
			else
				return true;
		}
		else if (getLaunchType().equals("indexes"))
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Return whether the Gather Objects option should be displayed based on
	 * the Launch Type and the Action Type
	 */
	public boolean getDisplayGatherObjects()
	{
		// Gather objects appears only for gather in the three database-wide scopes.
		if (getActionType().equals("gather"))
		{
			if (
				getLaunchType().equals("database") ||
				getLaunchType().equals("schema") ||
				getLaunchType().equals("dictionaryObjects") 
 		   	   )
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else
		{
			return false;
		}
	}

	/**
	 * Return whether the Block Sample option should be displayed
	 */
	public boolean getDisplayBlockSample()
	{
		// Block sampling is never shown for indexes.
		if (
			getLaunchType().equals("database") ||
			getLaunchType().equals("schema") ||
			getLaunchType().equals("dictionaryObjects") 
 		   )
		{
			if (m_oraRecGatherStatsOptions.getGatherObjects().equals("gatherObjectsDefault"))
				return false;
			else
				return true;
		}
		else if (getLaunchType().equals("indexes"))
			return false;
		else
			return true;
	}

	/**
	 * Return if the Auto option should be displayed
	 *
         * @return boolean  whether the  auto option will be displayed
	 *
	 */
	public boolean getSupportsAuto()
	{
		// Auto options need 9 or above and are never shown for fixed objects.
		if (getIfVersion9OrHigher() && !getLaunchType().equals("fixedObjects"))
			return true;
		else
			return false;
	}

	/**
	 * Return if locking is supported for the launch type and db version
	 *
         * @return boolean  whether locking is supported
	 *
	 */
	public boolean getSupportsLock()
	{
		// Locking exists only for tables and schemas, and only from 10 on.
		if ( !(m_launchType.equals("tables") ||
		       m_launchType.equals("schema")))
			return false;

		if (getIfVersion10OrHigher())
			return true;
		else
			return false;
	}

	/**
	 * Return if the Force option is supported for the delete action
	 *
         * @return boolean  whether the Force option is supported
	 *
	 */
	public boolean getSupportsForce()
	{
		// Force applies to delete from 10 on.
		if (m_actionType.equals("delete") && getIfVersion10OrHigher())
			return true;
		else
			return false;
	}

	/**
	 * Return if the Force option is supported for the restore action
	 *
         * @return boolean  whether the Force option is supported
	 *
	 */
	public boolean getSupportsRestoreForce()
	{
		if (m_actionType.equals("restore") && getIfVersion10OrHigher())
			return true;
		else
			return false;
	}

	/**
	 * Return if the Lock Operation options should be supported for the action
	 *
         * @return boolean  whether the Lock Operation Option will be supported
	 *
	 */
	public boolean getSupportsLockOperation()
	{
		// Lock-after-operation is offered for delete, restore and gather, and only where
		// getSupportsLock allows locking.
		if ( !(m_actionType.equals("delete") ||
		       m_actionType.equals("restore") ||
		       m_actionType.equals("gather")))
			return false;

		if (!getSupportsLock())
			return false;
		else
			return true;

	}

	/**
	 * Return the text to be displayed in for the Lock Operation option
	 * for the action
	 *
         * @return String the text to be displayed
	 *
	 */
	public String getLockOperationText()
	{
		// Lock and unlock get null because they have no lock-after option.
		if (m_actionType.equals("delete"))
			return getMessage("DELETE_LOCK");
		else if (m_actionType.equals("gather"))
			return getMessage("GATHER_LOCK");
		else if (m_actionType.equals("restore"))
			return getMessage("RESTORE_LOCK");
		else
			return null;

	}

	/**
	 * Return whether fixed stats are not supported
	 * False is returned only if the db version is 10g or higher, and the user
	 * has SYSDBA role
	 *
         * @return boolean whether the  fixed stats options are not supported
	 *
	 */
	public boolean getNotSupportsFixedStats()
	{
		// Fixed statistics need 10 or above and a SYSDBA role, ignoring case.
		if (getIfVersion10OrHigher())
		{
			if (getTargetRole().equalsIgnoreCase("SYSDBA"))
				return false;
			else
				return true;
		}

		return true;
	}

	/**
	 * Returns False if the User connects as SYSDBA or
	 * has ANALYZE ANY DICTIONARY privileges.
	 *
         * @return boolean whether the  system stats related options are not supported
	 *
	 */
	public boolean getNotSupportsSysStats()
	{
		// System statistics need a SYSDBA role or the ANALYZE ANY DICTIONARY privilege.
		if (getTargetRole().equalsIgnoreCase("SYSDBA") ||
		    getHasAnalyzeAnyDictPrivs())
			return false;
		else
			return true;
	}

	/**
	 * Checks for ANALYZE_ANY system priv
	 */
	public boolean getHasAnalyzeAnyPrivs()
	{
		// Cached after the first completed query; the init flag is set only when the query
		// completes, so a failed lookup returns false now and is retried on the next call.
		if (m_initAnalyzeAnyPrivs)
			return m_hasAnalyzeAnyPrivs;
		
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean hasAnalyzeAnyPrivs = false;

		EMConnection conn = getTargetConnection();

		try
		{

			stmt = conn.prepareStatement("SELECT sign(count(*)) from session_privs WHERE privilege LIKE 'ANALYZE ANY'");
			rs = stmt.executeQuery();

			if (rs.next())
			{
				if (rs.getInt(1) > 0)
					hasAnalyzeAnyPrivs = true;
			}

			m_initAnalyzeAnyPrivs = true;
		}
		catch (SQLException e)
		{
			this.s_log.error(e.getMessage());
		}
		catch (Exception e)
		{
			this.s_log.error(e.getMessage());
		}
		finally
		{
			JDBCUtil.close (stmt, rs);
		}

		m_hasAnalyzeAnyPrivs = hasAnalyzeAnyPrivs;
		return hasAnalyzeAnyPrivs;
	}

	/**
	 * Uses the current target connection for the static check.
	 */
	public boolean getHasSysPrivs()
	{
		EMConnection conn = getTargetConnection();
		return getHasSysPrivs(conn);
	}

	/**
	 * Requires both the ANALYZE ANY privilege and O7_DICTIONARY_ACCESSIBILITY set to TRUE
	 */
	public static boolean getHasSysPrivs(EMConnection conn)
	{
		// Two separate lookups: ANALYZE ANY among the session privileges, and the
		// O7_DICTIONARY_ACCESSIBILITY parameter equal to TRUE. Each lookup counts as false on
		// failure, so both must succeed for a true answer.
		PreparedStatement stmt = null;
		ResultSet rs = null;

		boolean hasAnalyzeAnyPrivs = false;

		try
		{

			stmt = conn.prepareStatement("SELECT sign(count(*)) from session_privs WHERE privilege LIKE 'ANALYZE ANY'");
			rs = stmt.executeQuery();

			if (rs.next())
			{
				if (rs.getInt(1) > 0)
					hasAnalyzeAnyPrivs = true;
			}
		}
		catch (SQLException e)
		{
			s_log.error(e.getMessage());
		}
		catch (Exception e)
		{
			s_log.error(e.getMessage());
		}
		finally
		{
			JDBCUtil.close (stmt, rs);
		}

		// The parameter value is compared case-sensitively with TRUE.
		boolean initParameter = false;

		try
		{

			stmt = conn.prepareStatement("SELECT substr(value, 0, 512) from v$parameter WHERE name LIKE 'O7_DICTIONARY_ACCESSIBILITY'");
			rs = stmt.executeQuery();

			if ( rs.next() )
			{
				String parameter = rs.getString(1);
				if ( parameter.equals("TRUE"))
					initParameter = true;
			}
		}
		catch (SQLException e)
		{
			s_log.error(e.getMessage());
		}
		catch (Exception e)
		{
			s_log.error(e.getMessage());
		}
		finally
		{
			JDBCUtil.close (stmt, rs);
		}
		return hasAnalyzeAnyPrivs && initParameter;
			
	}

	/**
	 * Checks for ANALYZE_ANY_DICTIONARY
	 */
	public boolean getHasAnalyzeAnyDictPrivs()
	{
		// Cached even when the lookup failed, because the static helper swallows errors and
		// answers false, so a failure sticks for the bean's lifetime.
		if (m_initAnalyzeAnyDictPrivs)
			return m_hasAnalyzeAnyDictPrivs;

		EMConnection conn = getTargetConnection();

		m_hasAnalyzeAnyDictPrivs = getHasAnalyzeAnyDictPrivs(conn);

		m_initAnalyzeAnyDictPrivs = true;

		return m_hasAnalyzeAnyDictPrivs;
	}

	/**
	 * sign(count(*)) is 1 when the privilege is present; any failure answers false.
	 */
	public static boolean getHasAnalyzeAnyDictPrivs(EMConnection conn)
	{
		PreparedStatement stmt = null;
		ResultSet rs = null;
		boolean hasAnalyzeAnyDictPrivs = false;

		try
		{

			stmt = conn.prepareStatement("SELECT sign(count(*)) from session_privs WHERE privilege LIKE 'ANALYZE ANY DICTIONARY'");
			rs = stmt.executeQuery();

			if (rs.next())
			{
				if (rs.getInt(1) > 0)
					hasAnalyzeAnyDictPrivs = true;
			}
		}
		catch (SQLException e)
		{
			s_log.error(e.getMessage());
		}
		catch (Exception e)
		{
			s_log.error(e.getMessage());
		}
		finally
		{
			JDBCUtil.close (stmt, rs);
		}

		return hasAnalyzeAnyDictPrivs;
	}

	/**
	 * Replaces m_defaultParams with a fresh bean filled from the target; saveDefaultParams calls
	 * it again afterwards so the baseline matches what was just saved.
	 */
	public void initializeDefaults()
	{
		m_defaultParams = new StatsGatherOptions();

		initializeDefaults(m_defaultParams, 
				   getTargetConnection(),
				   getLocale());
	}

	/**
	 * Use for initialize default settings 
	 *
	 */
	public static void initializeDefaults(StatsGatherOptions options, EMConnection conn, Locale locale)
	{
		// Reads all preferences through one block of out parameters: eight on every version, three
		// more from 11 and two more from 12, registered in the same positions as the assignments.
		// get_param is used before 11, get_prefs from 11 on.
		OracleCallableStatement stmt = null;
		try
		{
			boolean b11gOrHigher = conn.isVersionEqualOrHigher("11");
			boolean b12gOrHigher = conn.isVersionEqualOrHigher("12");

			if (b12gOrHigher)
			{	
				stmt = (OracleCallableStatement)conn.prepareCall(
					"BEGIN " + 
					" ? := dbms_stats.get_prefs('estimate_percent'); " +
					" ? := dbms_stats.get_prefs('degree'); " +
					" ? := dbms_stats.get_prefs('cascade'); " +
					" ? := dbms_stats.get_prefs('method_opt'); " +
					" ? := dbms_stats.get_prefs('no_invalidate'); " +
					" ? := dbms_stats.get_prefs('granularity'); " +
					" ? := dbms_stats.get_prefs('autostats_target'); " +
					" ? := dbms_stats.get_stats_history_retention(); " +
					" ? := dbms_stats.get_prefs('stale_percent'); " +
					" ? := dbms_stats.get_prefs('incremental'); " +
					" ? := dbms_stats.get_prefs('publish'); " +
					" ? := dbms_stats.get_prefs('concurrent'); " +
					" ? := dbms_stats.get_prefs('global_temp_table_stats'); " +
					"END;");
			}	
			else if (b11gOrHigher)
			{	
				stmt = (OracleCallableStatement)conn.prepareCall(
					"BEGIN " + 
					" ? := dbms_stats.get_prefs('estimate_percent'); " +
					" ? := dbms_stats.get_prefs('degree'); " +
					" ? := dbms_stats.get_prefs('cascade'); " +
					" ? := dbms_stats.get_prefs('method_opt'); " +
					" ? := dbms_stats.get_prefs('no_invalidate'); " +
					" ? := dbms_stats.get_prefs('granularity'); " +
					" ? := dbms_stats.get_prefs('autostats_target'); " +
					" ? := dbms_stats.get_stats_history_retention(); " +
					" ? := dbms_stats.get_prefs('stale_percent'); " +
					" ? := dbms_stats.get_prefs('incremental'); " +
					" ? := dbms_stats.get_prefs('publish'); " +
					"END;");
			}
			else
			{
				stmt = (OracleCallableStatement)conn.prepareCall(
					"BEGIN " + 
					" ? := dbms_stats.get_param('estimate_percent'); " +
					" ? := dbms_stats.get_param('degree'); " +
					" ? := dbms_stats.get_param('cascade'); " +
					" ? := dbms_stats.get_param('method_opt'); " +
					" ? := dbms_stats.get_param('no_invalidate'); " +
					" ? := dbms_stats.get_param('granularity'); " +
					" ? := dbms_stats.get_param('autostats_target'); " +
					" ? := dbms_stats.get_stats_history_retention(); " +
					"END;");
			}

			// Positions 1 to 8 exist in every variant of the block, so they are always registered.
			stmt.registerOutParameter(1, Types.VARCHAR);
			stmt.registerOutParameter(2, Types.VARCHAR);
			stmt.registerOutParameter(3, Types.VARCHAR);
			stmt.registerOutParameter(4, Types.VARCHAR);
			stmt.registerOutParameter(5, Types.VARCHAR);
			stmt.registerOutParameter(6, Types.VARCHAR);
			stmt.registerOutParameter(7, Types.VARCHAR);
			stmt.registerOutParameter(8, Types.VARCHAR);
			if (b11gOrHigher)
			{
				stmt.registerOutParameter(9, Types.VARCHAR);
				stmt.registerOutParameter(10, Types.VARCHAR);
				stmt.registerOutParameter(11, Types.VARCHAR);
			}

			if (b12gOrHigher)
			{
				stmt.registerOutParameter(12, Types.VARCHAR);
				stmt.registerOutParameter(13, Types.VARCHAR);
			}

			stmt.execute();

			// The options bean gets the locale before any value is set.
			options.setLocale(locale);

			// Translates stored text into UI choices: AUTO_SAMPLE_SIZE becomes defaultPercentage
			// and NULL becomes allRows, both clearing the value; anything else, such as 10,
			// becomes estimatePercentage with 10 kept.
			options.setCurrentEstimate(stmt.getString(1));
			if (options.getCurrentEstimate() != null && 
			    options.getCurrentEstimate().equals("DBMS_STATS.AUTO_SAMPLE_SIZE"))
			{
				options.setPercentageMethod("defaultPercentage");
				options.setCurrentEstimate(null);
			}
			else if (options.getCurrentEstimate() != null && 
				 options.getCurrentEstimate().equalsIgnoreCase("NULL"))
			{
				options.setPercentageMethod("allRows");
				options.setCurrentEstimate(null);
			}
			else
			{	
				options.setPercentageMethod("estimatePercentage");
			}

			// Degree follows the same scheme: DEFAULT_DEGREE, AUTO_DEGREE and NULL become named
			// choices with the value cleared, and any other text, such as 8, becomes
			// definedParallelDegree with 8 kept.
			options.setDegreeValue(stmt.getString(2));
			if (options.getDegreeValue() != null && 
			    options.getDegreeValue().equals("DBMS_STATS.DEFAULT_DEGREE"))
			{
				options.setParallelDegree("defaultParallelDegree");
				options.setDegreeValue(null);
			}
			else if (options.getDegreeValue() != null && 
				 options.getDegreeValue().equals("DBMS_STATS.AUTO_DEGREE"))
			{
				options.setParallelDegree("autoParallelDegree");
				options.setDegreeValue(null);
			}
			else if (options.getDegreeValue() != null && 
				 options.getDegreeValue().equalsIgnoreCase("NULL"))
			{
				options.setParallelDegree("nullDegree");
				options.setDegreeValue(null);
			}
			else
			{
				options.setParallelDegree("definedParallelDegree");
			}

			// Cascade and method_opt are stored as returned, so a constant such as AUTO_CASCADE
			// reaches generateCascadeSql unchanged.
			options.setCascade(stmt.getString(3));


			options.setCreateHist(stmt.getString(4));

			// no_invalidate is inverted into the invalidate choice: TRUE becomes FALSE and FALSE
			// becomes TRUE; any other text, such as the AUTO_INVALIDATE constant, is kept as is.
			String depCursors = stmt.getString(5);
			if (depCursors != null && 
			     depCursors.equalsIgnoreCase("TRUE"))
			{
				// If no invalidate is true, then invalidate dep cursor should be false
				options.setInvalidateCur("FALSE");
			}
			else if (depCursors != null && 
			     depCursors.equalsIgnoreCase("FALSE"))
			{
				options.setInvalidateCur("TRUE");
			}
			else
			{
				options.setInvalidateCur(depCursors);
			}

			options.setCurrentGranularity(stmt.getString(6));

			options.setTargetObjectClass(stmt.getString(7));

			// The retention here comes from get_stats_history_retention, not a preference.
			options.setRetentionPeriod(stmt.getString(8));

			if (b11gOrHigher)
			{
				options.setCurrentStalePercentage(stmt.getString(9));

				options.setIncremental(stmt.getString(10));

				options.setPublish(stmt.getString(11));
			}

			if (b12gOrHigher)
			{
				options.setConcurrent(stmt.getString(12));

				options.setGlobalTempTable(stmt.getString(13));
			}
		}
		catch (Exception e)
		{

			// A failure leaves the options only partly filled, with whatever was set before the
			// exception.
			s_log.error(e.getMessage());
		}
		finally
		{
			JDBCUtil.close (stmt);
		}
	}

	/**
	 * Resets the parameter defaults on the target; returns null on success or the formatted
	 * RESET_DEFAULTS_FAILED_EXC text.
	 */
	public String resetDefaults()
	{
		OracleCallableStatement stmt = null;
		Connection conn = null;
		String errorEdit = null;

		try
		{
			conn = getTargetConnection();

			stmt = (OracleCallableStatement)conn.prepareCall(
					"BEGIN " + 
					"dbms_stats.reset_param_defaults(); END; ");

			stmt.execute();
		}
		catch (Exception e)
		{

			this.s_log.error(e.getMessage());
			MessageFormat mf = new MessageFormat(getMessage("RESET_DEFAULTS_FAILED_EXC"));
			Object[] args =
			{e.getMessage()};
			errorEdit = SqlUtil.cleanORAErrors(mf.format(args), getLocale());
		}
		finally
		{
			JDBCUtil.close (stmt);
		}

		return errorEdit;
	}

  /**
   * Validate the input Make sure its within bounds
   * @param editDefaultsBean
   * @param errors
   */
  public void validateDefaultParams(StatsGatherOptions editDefaultsBean, 
      Hashtable<String, String> errors)
  {  
    // Only the value of the chosen mode is checked: an estimate or degree must parse as an integer
    // from 1 to 100, so 0 or 101 fails and 50 passes; a non-integer such as 12.5 throws
    // NumberFormatException here, while validateOptions parses decimals.
    if(editDefaultsBean.getPercentageMethod() != null && 
        editDefaultsBean.getPercentageMethod().equals("estimatePercentage"))
    {
      if(editDefaultsBean.getCurrentEstimate() != null && 
          !editDefaultsBean.getCurrentEstimate().equals(""))
      {
        int currentEstimate = Integer.parseInt(editDefaultsBean.getCurrentEstimate());
        if(currentEstimate <= 0 ||
            currentEstimate > 100 )
          errors.put("defaultPercentage", getMessage("ESTIMATE_WARNING"));
      }
      else
      {
        errors.put("defaultPercentage", getMessage("ESTIMATE_WARNING"));
      }
    }
    
    /**
     * The degree value is only validated when a defined parallel degree is chosen
     */
    if (editDefaultsBean.getParallelDegree() != null &&
        editDefaultsBean.getParallelDegree().equals("definedParallelDegree")) 
    {
      if(editDefaultsBean.getDegreeValue() != null &&
          !editDefaultsBean.getDegreeValue().equals(""))
      {
        int currentDegree = Integer.parseInt(editDefaultsBean.getDegreeValue());
        if(currentDegree <= 0 ||
            currentDegree > 100 )
          errors.put("defaultDegree", getMessage("DEGREE_WARNING"));
      }
      else
      {
        errors.put("defaultDegree", getMessage("DEGREE_WARNING"));
      }
    }
    // A histogram setting is always required, whatever the version.
    if(editDefaultsBean.getCreateHist() == null ||
        editDefaultsBean.getCreateHist().equals(""))
      errors.put("defaultCreateHist", getMessage("CREATE_HIST_WARNING"));
    /**
     * This is 11g specific
     */
    if(getIfVersion11OrHigher())
    {
      // From 11 on the stale percentage must be an integer from 1 to 100; its error is stored
      // under the key 10.
      if(editDefaultsBean.getCurrentStalePercentage() != null &&
          !editDefaultsBean.getCurrentStalePercentage().equals(""))
      {
        int currentStalePercentage = Integer.parseInt(editDefaultsBean.getCurrentStalePercentage());
        if(currentStalePercentage <= 0 ||
            currentStalePercentage > 100 )
          errors.put("10", getMessage("STALE_PERCENTAGE_WARNING"));
      }
      else
      {
        errors.put("10", getMessage("STALE_PERCENTAGE_WARNING"));
      }
    }
  }

  /**
   * Save the Default Values; 
   * 
   * @param editDefaultsBean
   * 
   * @return status;
   */
  public String saveDefaultParams(StatsGatherOptions editDefaultsBean)
  {
    // Builds the change block with bind markers, binds the edited values in declare order and
    // executes it. An empty block means nothing differs from the baseline, and the
    // RESTORED_ORIGINAL message is returned without touching the database.
    OracleCallableStatement stmt = null;
    Connection conn = null;
    String errorEdit = null;
    // Forces bind-marker mode so the executed block never contains inlined values.
    setShowSQL(false);
    String editSql = createEditDefaultsSql(editDefaultsBean);
    if(editSql.length() == 0)
    {
      ResourceBundle msgs = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
      return msgs.getString("RESTORED_ORIGINAL");
    }
    try
    {
      conn = this.getTargetConnection();
      Vector<String> params = new Vector<String>();
      int index = 0;
      // The bind list must follow the declare block's variable order exactly: eleven values from
      // 11 on plus concurrent and global temp table from 12, eight before 11. Unchanged settings
      // are bound too, because every declared variable takes a marker.
      if(getIfVersion11OrHigher())
      {
        params.add(editDefaultsBean.getCurrentEstimate());
        params.add(editDefaultsBean.getDegreeValue());
        params.add(editDefaultsBean.getCurrentGranularity());
        params.add(editDefaultsBean.getTargetObjectClass());
        params.add(editDefaultsBean.getCascade());
        params.add(editDefaultsBean.getInvalidateCur());
        params.add(editDefaultsBean.getCreateHist().toString());
        params.add(editDefaultsBean.getRetentionPeriod());
        params.add(editDefaultsBean.getCurrentStalePercentage());
        params.add(editDefaultsBean.getIncremental());
        params.add(editDefaultsBean.getPublish());
        if(getIfVersion12OrHigher())
        {
          params.add(editDefaultsBean.getConcurrent());
          params.add(editDefaultsBean.getGlobalTempTable());
        }
      }
      else
      {
        params.add(editDefaultsBean.getCurrentEstimate());
        params.add(editDefaultsBean.getDegreeValue());
        params.add(editDefaultsBean.getCurrentGranularity());
        params.add(editDefaultsBean.getTargetObjectClass());
        params.add(editDefaultsBean.getCascade());
        params.add(editDefaultsBean.getInvalidateCur());
        params.add(editDefaultsBean.getCreateHist().toString());
        params.add(editDefaultsBean.getRetentionPeriod());
      }
      // Prepared only after the list is built; the index starts at 1 to match JDBC parameter
      // numbering.
      stmt = (OracleCallableStatement)conn.prepareCall(editSql);
      for(String elm: params)
      {
        ++index;
        stmt.setString(index, elm);
      }
      stmt.execute();
      // Reloads the baseline so later comparisons start from the values just saved.
      initializeDefaults();
    }
    catch(Exception e){
      s_log.error(e.getMessage());
      MessageFormat mf = new MessageFormat(getMessage("EDIT_DEFAULTS_FAILED_EXC"));
      Object[] args = {e.getMessage()};
      errorEdit = SqlUtil.cleanORAErrors(mf.format(args), getLocale());
      return errorEdit;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return errorEdit;
  }

  /**
   * Create a new bean for editing the defaults, filled with a copy of the
   * gather statistics options.
   */
  public StatsGatherOptions createEditDefaultBean()
  {
    // Copies the working options field by field; stale percentage, incremental, publish,
    // concurrent and global temp table are not copied, so they keep the new bean's initial values.
    StatsGatherOptions editDefaultsBean = new StatsGatherOptions();
    editDefaultsBean.setPercentageMethod(m_gatherStatsOptions.getPercentageMethod());
    editDefaultsBean.setCurrentEstimate(m_gatherStatsOptions.getCurrentEstimate());
    editDefaultsBean.setParallelDegree(m_gatherStatsOptions.getParallelDegree());
    editDefaultsBean.setDegreeValue(m_gatherStatsOptions.getDegreeValue());
    editDefaultsBean.setCurrentGranularity(m_gatherStatsOptions.getCurrentGranularity());
    editDefaultsBean.setCascade(m_gatherStatsOptions.getCascade());
    editDefaultsBean.setInvalidateCur(m_gatherStatsOptions.getInvalidateCur());
    editDefaultsBean.setCreateHist(m_gatherStatsOptions.getCreateHist());
    editDefaultsBean.setTargetObjectClass(m_gatherStatsOptions.getTargetObjectClass());
    editDefaultsBean.setRetentionPeriod(m_gatherStatsOptions.getRetentionPeriod());
    return editDefaultsBean;
  }

  /**
   * Return true if user name is not SYS
   */
  public boolean getNotHaveSysPrivs()
  {
    // Answers by user name alone: false only when the target user is SYS, ignoring case.
    if(getTargetUserName() != null && getTargetUserName().equalsIgnoreCase("SYS"))
      return false;
    return true;
  }

  /**
   * Get the Disabled state of Configure Button
   */
  public boolean getDisableConfigure()
  {
    return m_disableConfigure;
  }

  /**
   * Get the enabled state of Configure Button
   */
  public boolean getEnableConfigure()
  {
    return !m_disableConfigure;
  }

  /**
   * Return the  SQL to be displayed
   */
  public Vector getEditSQL()
  {
    // Wraps the last edit-defaults block for the SQL display page; it is empty when nothing
    // changed.
    Vector<String> sqlList = new Vector<String>();
    sqlList.add(m_editDefaultsSQL);
    return sqlList;
  }

  /**
   * Create the sql for edit  Default Parameters
   */
  public String createEditDefaultsSql(StatsGatherOptions editDefaultsBean)
  {
    // Chooses the preference API by version: set_global_prefs from 11 on, set_param before.
    if(getIfVersion11OrHigher())
      return (createEditDefaultsSql11gOrHigher(editDefaultsBean));
    return createEditDefaultsSql10gOrLower(editDefaultsBean);
  }

  /**
   * Create the Declaration part of the PL/SQL Block for  < 11g
   */
  private String getDeclareBlock10gOrLower(StatsGatherOptions editDefaultsBean)
  {
    // With bind markers there are eight VARCHAR2(100) variables in the order saveDefaultParams
    // binds them; in show mode the values are written inline, without quotes, for display only.
    StringBuffer sql = new StringBuffer();
    if(!getIsShowSQL())
    {
      sql.append("DECLARE \n");
      sql.append("    estimate           VARCHAR2(100) :=?; \n"
          + "    degreeValue            VARCHAR2(100) := ?; \n"
          + "    currentGranularity    VARCHAR2(100) := ?; \n"
          + "    targetObjectClass      VARCHAR2(100) := ?; \n"
          + "    cascade                VARCHAR2(100) := ?; \n"
          + "    invalidateCur          VARCHAR2(100) := ?; \n"
          + "    createHist             VARCHAR2(100) := ?; \n"
          + "    retentionPeriod        VARCHAR2(100) := ?; \n");
    }
    else
    {
      // Display variant: each value is concatenated directly, so the text shows what would be set
      // rather than a runnable block.
      sql.append("DECLARE \n");
      sql.append("    estimate           VARCHAR2(100) := " + editDefaultsBean.getCurrentEstimate()
          + "; \n    degreeValue            VARCHAR2(100) := " + editDefaultsBean.getDegreeValue() 
          + "; \n    currentGranularity    VARCHAR2(100)  := " + editDefaultsBean.getCurrentGranularity() 
          + "; \n    targetObjectClass      VARCHAR2(100) := " + editDefaultsBean.getTargetObjectClass() 
          + "; \n    cascade                VARCHAR2(100) := " + editDefaultsBean.getCascade() 
          + "; \n    invalidateCur          VARCHAR2(100) := " + editDefaultsBean.getInvalidateCur() 
          + "; \n    createHist             VARCHAR2(100) := " + editDefaultsBean.getCreateHist().toString() 
          + "; \n    retentionPeriod        VARCHAR2(100) := " + editDefaultsBean.getRetentionPeriod()
          + "; \n");
    }
    return sql.toString();
  }

  /**
   * Create the Declaration part of the PL/SQL Block for 11g
   */
  private String getDeclareBlock11gOrHigher(StatsGatherOptions editDefaultsBean)
  {
    // From 12 on the larger declare block, with concurrent and global temp table, is used instead.
    if(getIfVersion12OrHigher())
      return getDeclareBlock12gOrHigher(editDefaultsBean);
    StringBuffer sql = new StringBuffer();
    if(!getIsShowSQL())
    {
      sql.append("DECLARE \n");
      sql.append(" estimate                VARCHAR2(100) :=?; \n"
          + "    degreeValue             VARCHAR2(100) := ?; \n"
          + "    currentGranularity      VARCHAR2(100) := ?; \n"
          + "    targetObjectClass       VARCHAR2(100) := ?; \n"
          + "    cascade                 VARCHAR2(100) := ?; \n"
          + "    invalidateCur           VARCHAR2(100) := ?; \n"
          + "    createHist              VARCHAR2(100) := ?; \n"
          + "    retentionPeriod         VARCHAR2(100) := ?; \n"
          + "    stalePercentage         VARCHAR2(100) := ?; \n"
          + "    incremental             VARCHAR2(100) := ?; \n"
          + "    publish                 VARCHAR2(100) := ?; \n");
    }
    else
    {
      sql.append("DECLARE \n");
      sql.append(" estimate             VARCHAR2(100) := " + editDefaultsBean.getCurrentEstimate()
          + "; \n    degreeValue             VARCHAR2(100) := " + editDefaultsBean.getDegreeValue() 
          + "; \n    currentGranularity      VARCHAR2(100) := " + editDefaultsBean.getCurrentGranularity() 
          + "; \n    targetObjectClass       VARCHAR2(100) := " + editDefaultsBean.getTargetObjectClass() 
          + "; \n    cascade                 VARCHAR2(100) := " + editDefaultsBean.getCascade() 
          + "; \n    invalidateCur           VARCHAR2(100) := " + editDefaultsBean.getInvalidateCur() 
          + "; \n    createHist              VARCHAR2(100) := " + editDefaultsBean.getCreateHist().toString() 
          + "; \n    retentionPeriod         VARCHAR2(100) := " + editDefaultsBean.getRetentionPeriod()
          + "; \n    stalePercentage         VARCHAR2(100) := " + editDefaultsBean.getCurrentStalePercentage()
          + "; \n    incremental             VARCHAR2(100) := " + editDefaultsBean.getIncremental()
          + "; \n    publish                 VARCHAR2(100) := " + editDefaultsBean.getPublish() + "; \n");
    }
    return sql.toString();
  }

  /**
   * Create the declare block of the PL/SQL Block for 12g
   * 
   * @param editDefaultsBean
   */
  private String getDeclareBlock12gOrHigher(StatsGatherOptions editDefaultsBean)
  {
    // Thirteen variables in bind order, ending with concurrent and global_temp_table_stats.
    StringBuffer sql = new StringBuffer();
    if(!getIsShowSQL())
    {
      sql.append("DECLARE \n");
      sql.append(" estimate                VARCHAR2(100) :=?; \n"
          + "    degreeValue             VARCHAR2(100) := ?; \n"
          + "    currentGranularity      VARCHAR2(100) := ?; \n"
          + "    targetObjectClass       VARCHAR2(100) := ?; \n"
          + "    cascade                 VARCHAR2(100) := ?; \n"
          + "    invalidateCur           VARCHAR2(100) := ?; \n"
          + "    createHist              VARCHAR2(100) := ?; \n"
          + "    retentionPeriod         VARCHAR2(100) := ?; \n"
          + "    stalePercentage         VARCHAR2(100) := ?; \n"
          + "    incremental             VARCHAR2(100) := ?; \n"
          + "    publish                 VARCHAR2(100) := ?; \n"
          + "    concurrent              VARCHAR2(100) := ?; \n"
          + "    global_temp_table_stats  VARCHAR2(100) := ?; \n");
    }
    else
    {
      sql.append("DECLARE \n");
      sql.append(" estimate             VARCHAR2(100) := " + editDefaultsBean.getCurrentEstimate()
          + "; \n    degreeValue             VARCHAR2(100) := " + editDefaultsBean.getDegreeValue()
          + "; \n    currentGranularity      VARCHAR2(100) := " + editDefaultsBean.getCurrentGranularity() 
          + "; \n    targetObjectClass       VARCHAR2(100) := " + editDefaultsBean.getTargetObjectClass() 
          + "; \n    cascade                 VARCHAR2(100) := " + editDefaultsBean.getCascade() 
          + "; \n    invalidateCur           VARCHAR2(100) := " + editDefaultsBean.getInvalidateCur() 
          + "; \n    createHist              VARCHAR2(100) := " + editDefaultsBean.getCreateHist().toString() 
          + "; \n    retentionPeriod         VARCHAR2(100) := " + editDefaultsBean.getRetentionPeriod()
          + "; \n    stalePercentage         VARCHAR2(100) := " + editDefaultsBean.getCurrentStalePercentage()
          + "; \n    incremental             VARCHAR2(100) := " + editDefaultsBean.getIncremental()
          + "; \n    publish                 VARCHAR2(100) := " + editDefaultsBean.getPublish()
          + "; \n    concurrent              VARCHAR2(100) := " + editDefaultsBean.getConcurrent()
          + "; \n    global_temp_table_stats VARCHAR2(100) := " + editDefaultsBean.getGlobalTempTable()
          + "; \n");
    }
    return sql.toString();
  }

  /**
   * Return true if you need to show PL/SQL with actual values
   */
  public boolean getIsShowSQL()
  {
    // Read by the declare-block builders to choose between bind markers and inline values.
    return m_showSQL;
  }

  /**
   * Set if you need to show PL/SQL with actual values
   * @param showSQL
   */
  public void setShowSQL(boolean showSQL)
  {
    m_showSQL = showSQL;
  }

  /**
   * Edit Default Parameters SQL
   * 
   * @return saved SQL for Default Parameter update
   * 
   * @param editDefaultsBean
   */
  public String createEditDefaultsSql10gOrLower(StatsGatherOptions editDefaultsBean)
  {
    // Each setting is compared with m_defaultParams and a set_param call written only for a
    // change; the declare block and BEGIN come before the first change, END after the last, and an
    // empty string means no change. Example: if only cascade differs, the result is the declare
    // block, BEGIN, dbms_stats.set_param('cascade', cascade); and END;.
    StringBuffer sql = new StringBuffer();
    /**
     * Percentage Method
     * defaultPercentage = DBMS_STATS.AUTO_SAMPLE_SIZE, allRows = NULL,
     * otherwise the estimate value
     */
    if(!editDefaultsBean.getPercentageMethod().equals(m_defaultParams.getPercentageMethod()))
    {
      if(sql.length() == 0)
      {
        sql.append(getDeclareBlock10gOrLower(editDefaultsBean));
        sql.append("\n BEGIN");
      }
      // Choices that stand for a constant or NULL are written as quoted literals; only a typed
      // percentage goes through the bound estimate variable.
      if(editDefaultsBean.getPercentageMethod() != null && editDefaultsBean.getPercentageMethod().equals("defaultPercentage"))
      {
        sql.append("\n dbms_stats.set_param(");
        sql.append("'estimate_percent', '");
        sql.append("DBMS_STATS.AUTO_SAMPLE_SIZE");
        sql.append("');");
      }
      else if(editDefaultsBean.getPercentageMethod() != null && editDefaultsBean.getPercentageMethod().equals("allRows"))
      {
        sql.append("\n dbms_stats.set_param(");
        sql.append("'estimate_percent', '");
        sql.append("NULL");
        sql.append("');");
      }
      else
      {
        sql.append("\n dbms_stats.set_param(");
        sql.append("'estimate_percent', estimate");
        sql.append(");"); 
      }
    }
    /**
     * if percentage method is the same as default look for when val of edit def != default
     * For Estimate Percentage Radio Button
     */
    else
    {
      // When the mode matches the baseline, only a changed typed percentage counts: 10 against 20
      // emits the call, while two automatic-sampling settings emit nothing.
      if(editDefaultsBean.getPercentageMethod() != null && editDefaultsBean.getPercentageMethod().equals("estimatePercentage") &&
          !editDefaultsBean.getCurrentEstimate().equals(m_defaultParams.getCurrentEstimate()))
      {
        if(sql.length() == 0)
        {
          sql.append(getDeclareBlock10gOrLower(editDefaultsBean));
          sql.append("\n BEGIN");
        }
        sql.append("\n dbms_stats.set_param(");
        sql.append("'estimate_percent', estimate");
        sql.append(");");
      }
    } 
    /**
     * Parallel degree
     * defaultParallelDegree = DBMS_STATS.DEFAULT_DEGREE, autoParallelDegree = DBMS_STATS.AUTO_DEGREE,
     * nullDegree = NULL, otherwise the degree value
     */
    if(!editDefaultsBean.getParallelDegree().equals(m_defaultParams.getParallelDegree()))
    {
      if(sql.length() == 0)
      {
        sql.append(getDeclareBlock10gOrLower(editDefaultsBean));
        sql.append("\n BEGIN");
      }
      // Degree follows the same pattern: constants and NULL as literals, a typed degree through
      // degreeValue.
      if(editDefaultsBean.getParallelDegree() != null && editDefaultsBean.getParallelDegree().equals("defaultParallelDegree"))
      {
        sql.append("\n dbms_stats.set_param(");
        sql.append("'degree', '");
        sql.append("DBMS_STATS.DEFAULT_DEGREE");
        sql.append("');");
      }
      else if(editDefaultsBean.getParallelDegree() != null && editDefaultsBean.getParallelDegree().equals("autoParallelDegree"))
      {
        sql.append("\n dbms_stats.set_param(");
        sql.append("'degree', '");
        sql.append("DBMS_STATS.AUTO_DEGREE");
        sql.append("');");
      }
      else if(editDefaultsBean.getParallelDegree() != null && editDefaultsBean.getParallelDegree().equals("nullDegree"))
      {
        sql.append("\n dbms_stats.set_param(");
        sql.append("'degree', 'NULL");
        sql.append("');");
      }
      else
      {
        sql.append("\n dbms_stats.set_param(");
        sql.append("'degree', degreeValue");
        sql.append(");"); 
      }
    }
    else
    {
      /**
       * For Degree Value Radio Button
       */
      if(editDefaultsBean.getParallelDegree() != null && editDefaultsBean.getParallelDegree().equals("definedParallelDegree") &&
          !editDefaultsBean.getDegreeValue().equals(m_defaultParams.getDegreeValue()))
      {
        if(sql.length() == 0)
        {
          sql.append(getDeclareBlock10gOrLower(editDefaultsBean));
          sql.append("\n BEGIN");
        }
        sql.append("\n dbms_stats.set_param(");
        sql.append("'degree', degreeValue");
        sql.append(");");
      }
    } 
    /**
     * Granularity
     */
    if(!editDefaultsBean.getCurrentGranularity().equals(m_defaultParams.getCurrentGranularity()))
    {
      // Granularity, target class, cascade and histogram pass their bound variables straight
      // through when they differ.
      if(sql.length() == 0)
      {
        sql.append(getDeclareBlock10gOrLower(editDefaultsBean));
        sql.append("\n BEGIN");
      }
      sql.append("\n dbms_stats.set_param(");
      sql.append("'granularity', currentGranularity");
      sql.append(");");
    }
    
    /**
     * Target Object Class, stored as autostats_target
     */
    if(editDefaultsBean.getTargetObjectClass() != null &&
        !editDefaultsBean.getTargetObjectClass().equals(m_defaultParams.getTargetObjectClass()))
    {
      if(sql.length() == 0)
      {
        sql.append(getDeclareBlock10gOrLower(editDefaultsBean));
        sql.append("\n BEGIN");
      }
      sql.append("\n dbms_stats.set_param(");
      sql.append("'autostats_target', targetObjectClass");
      sql.append(");");
    }
    
    /**
     * Cascade
     */
    if(!editDefaultsBean.getCascade().equals(m_defaultParams.getCascade()))
    {
      if(sql.length() == 0)
      {
        sql.append(getDeclareBlock10gOrLower(editDefaultsBean));
        sql.append("\n BEGIN");
      }
      sql.append("\n dbms_stats.set_param(");
      sql.append("'cascade', cascade");
      sql.append(");");
    }
    
    /**
     * Invalidate Cursor
     * TRUE and FALSE are inverted for no_invalidate, other values are passed through
     */
    if(!editDefaultsBean.getInvalidateCur().equals(m_defaultParams.getInvalidateCur()))
    {
      if(sql.length() == 0)
      {
        sql.append(getDeclareBlock10gOrLower(editDefaultsBean));
        sql.append("\n BEGIN");
      }
      // The invalidate choice is inverted into no_invalidate, the same mapping initializeDefaults
      // reverses on the way in.
      if(editDefaultsBean.getInvalidateCur().equals("TRUE"))
      {
        sql.append("\n dbms_stats.set_param(");
        sql.append("'no_invalidate', '");
        sql.append("FALSE");
        sql.append("');");
      }
      else if(editDefaultsBean.getInvalidateCur().equals("FALSE"))
      {
        sql.append("\n dbms_stats.set_param(");
        sql.append("'no_invalidate', '");
        sql.append("TRUE");
        sql.append("');");
      }
      else
      {
        sql.append("\n dbms_stats.set_param(");
        sql.append("'no_invalidate', invalidateCur");
        sql.append(");");
      }
    }
    /**
     * Create Histogram, stored as method_opt
     */
    if(!editDefaultsBean.getCreateHist().equals(m_defaultParams.getCreateHist()))
    {
      if(sql.length() == 0)
      {
        sql.append(getDeclareBlock10gOrLower(editDefaultsBean));
        sql.append("\n BEGIN");
      }
      sql.append("\n dbms_stats.set_param(");
      sql.append("'method_opt', createHist");
      sql.append(");");
    }
    /**
     * Statistics history retention period
     */
    if(editDefaultsBean.getRetentionPeriod() != null &&
        !editDefaultsBean.getRetentionPeriod().equals(m_defaultParams.getRetentionPeriod()))
    {
      if(sql.length() == 0)
      {
        sql.append(getDeclareBlock10gOrLower(editDefaultsBean));
        sql.append("\n BEGIN");
      }
      // Retention is changed through alter_stats_history_retention rather than a parameter call.
      sql.append("\n dbms_stats.alter_stats_history_retention(retentionPeriod");
      sql.append(");");
    }
    // END is added only when BEGIN was, so an unchanged bean yields an empty string.
    if(sql.length() != 0)
      sql.append("\n END;");
    /**
     * Always store the sql so it can be shown; it is empty when nothing changed
     */
    m_editDefaultsSQL = sql.toString();
    return sql.toString();
  }

	/**
	 * Same comparison scheme as the older builder, but through set_global_prefs and with stale
	 * percent, incremental, publish and, from 12, concurrent and global temp table stats.
	 */
	public String createEditDefaultsSql11gOrHigher(StatsGatherOptions editDefaultsBean) {
		StringBuffer sql = new StringBuffer();
		
		// set estimate_percent
	    if (!editDefaultsBean.getPercentageMethod().equals(m_defaultParams.getPercentageMethod())) {
	        if (sql.length() == 0) {
	           sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
	           sql.append("\n BEGIN");
	        }
	        if (editDefaultsBean.getPercentageMethod() != null && editDefaultsBean.getPercentageMethod().equals("defaultPercentage")) {
	           sql.append("\n dbms_stats.set_global_prefs('estimate_percent', '");
	           sql.append("DBMS_STATS.AUTO_SAMPLE_SIZE");
	           sql.append("');");
	     	} else if (editDefaultsBean.getPercentageMethod() != null && editDefaultsBean.getPercentageMethod().equals("allRows")) {
	           sql.append("\n dbms_stats.set_global_prefs('estimate_percent', 'NULL');");
	     	} else {
	 	       sql.append("\n dbms_stats.set_global_prefs('estimate_percent', estimate);");
	     	}
	    } else {
	    	// With an unchanged mode only a typed percentage is compared; both values must be
	    	// non-null for equals to be called on them.
	    	if ((editDefaultsBean.getPercentageMethod() != null)
					&& (editDefaultsBean.getPercentageMethod().equals("estimatePercentage")))
	    	{
	    		if (!editDefaultsBean.getCurrentEstimate().equals(m_defaultParams.getCurrentEstimate())) {
			        if (sql.length() == 0) {
			           sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
			           sql.append("\n BEGIN");
			        }
			        sql.append("\n dbms_stats.set_global_prefs('estimate_percent', estimate);");
	    		}
	     	}
		}
	    
	    // set degree
	    if (!editDefaultsBean.getParallelDegree().equals(m_defaultParams.getParallelDegree())) {
	        if (sql.length() == 0) {
	           sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
	           sql.append("\n BEGIN");
	        }
	        if (editDefaultsBean.getParallelDegree() != null && editDefaultsBean.getParallelDegree().equals("defaultParallelDegree")) {
	           sql.append("\n dbms_stats.set_global_prefs('degree', '");
	           sql.append("DBMS_STATS.DEFAULT_DEGREE");
	           sql.append("');");
	        } else if (editDefaultsBean.getParallelDegree() != null && editDefaultsBean.getParallelDegree().equals("autoParallelDegree")) {  
	           sql.append("\n dbms_stats.set_global_prefs('degree', '");
	           sql.append("DBMS_STATS.AUTO_DEGREE");
	           sql.append("');");
	     	} else if (editDefaultsBean.getParallelDegree() != null && editDefaultsBean.getParallelDegree().equals("nullDegree")) {  
	 	       sql.append("\n dbms_stats.set_global_prefs('degree', 'NULL');");
	        } else {
	           sql.append("\n dbms_stats.set_global_prefs('degree', degreeValue);");
	        }
	    } else {
	    	if ((editDefaultsBean.getParallelDegree() != null)
					&& (editDefaultsBean.getParallelDegree().equals("definedParallelDegree")))
	    	{
	    		if (!editDefaultsBean.getDegreeValue().equals(m_defaultParams.getDegreeValue())) {
			        if (sql.length() == 0) {
			           sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
			           sql.append("\n BEGIN");
			        }
			        sql.append("\n dbms_stats.set_global_prefs('degree', degreeValue);");
	    		}
	        }
	     }
		 
	    // set granularity
	    if (!editDefaultsBean.getCurrentGranularity().equals(m_defaultParams.getCurrentGranularity())) {
	        if (sql.length() == 0) {
	        	sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
	        	sql.append("\n BEGIN");
	        }
	     	sql.append("\n dbms_stats.set_global_prefs('granularity', currentGranularity);");
	    }
		 
	    // set target object class (autostats_target)
	    if (editDefaultsBean.getTargetObjectClass() != null) {
	    	// Target object class is only compared when the edit bean has one.
	    	if (!editDefaultsBean.getTargetObjectClass().equals(m_defaultParams.getTargetObjectClass())) {
	    		if (sql.length() == 0) {
	    			sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
	    			sql.append("\n BEGIN");
	    		}
	    	sql.append("\n dbms_stats.set_global_prefs('autostats_target', targetObjectClass);");
	    	}
		}
	      
	    // set cascade
	    if (!editDefaultsBean.getCascade().equals(m_defaultParams.getCascade())) {
	       if (sql.length() == 0) {
	          sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
	          sql.append("\n BEGIN");
	        }
	        sql.append("\n dbms_stats.set_global_prefs('cascade', cascade);");
	    }
		 
	    // set invalidate_cursor
	    if (!editDefaultsBean.getInvalidateCur().equals(m_defaultParams.getInvalidateCur())) {
	       if (sql.length() == 0) {
	          sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
	          sql.append("\n BEGIN");
	       }
	       // TRUE and FALSE are inverted into no_invalidate; any other value goes through the
	       // bound variable.
	       if (editDefaultsBean.getInvalidateCur().equals("TRUE")) {
	          sql.append("\n dbms_stats.set_global_prefs('no_invalidate', '");
	          sql.append("FALSE");
	          sql.append("');");
	       } else if (editDefaultsBean.getInvalidateCur().equals("FALSE")) {
	          sql.append("\n dbms_stats.set_global_prefs('no_invalidate', '");
	          sql.append("TRUE");
	          sql.append("');");
	       } else {
	    	  sql.append("\n dbms_stats.set_global_prefs('no_invalidate', invalidateCur);");
	       }
	    }
		 
	    // set histogram option
	    if (!editDefaultsBean.getCreateHist().equals(m_defaultParams.getCreateHist())) {
	       if (sql.length() == 0) {
	          sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
	          sql.append("\n BEGIN");
	       }
	       sql.append("\n dbms_stats.set_global_prefs('method_opt', createHist);");
	    }

	    // set retention period
	    if (editDefaultsBean.getRetentionPeriod() != null) {
	       // Retention is only compared when the edit bean has one, and is set through
	       // alter_stats_history_retention.
	       if (!editDefaultsBean.getRetentionPeriod().equals(m_defaultParams.getRetentionPeriod())) {
	          if (sql.length() == 0) {
	             sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
	             sql.append("\n BEGIN");
	          }
	          sql.append("\n dbms_stats.alter_stats_history_retention(retentionPeriod);");
	       }
	    }

		 
	    // set stale percentage
	    if (!editDefaultsBean.getCurrentStalePercentage().equals(m_defaultParams.getCurrentStalePercentage())) {
	       // The 11 additions are compared unconditionally, so this builder expects those fields
	       // to be filled in both beans.
	       if (sql.length() == 0) {
	          sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
	          sql.append("\n BEGIN");
	       }
	       sql.append("\n dbms_stats.set_global_prefs('stale_percent', stalePercentage);");
	    }
		 
	    // set incremental option.
	    if( !editDefaultsBean.getIncremental().equals(m_defaultParams.getIncremental())) {
	       if (sql.length() == 0) {
	          sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
	          sql.append("\n BEGIN");
	       }
	       sql.append("\n dbms_stats.set_global_prefs('incremental', incremental);");
	    }

	    // set publish option.
	    if( !editDefaultsBean.getPublish().equals(m_defaultParams.getPublish())) {
	       if (sql.length() == 0) {
	          sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
	          sql.append("\n BEGIN");
	       }
	       sql.append("\n dbms_stats.set_global_prefs('publish', publish);");
	    }
	    
	    // set concurrent if version is 12 or higher
	    if(getIfVersion12OrHigher()) {
	       // The 12 settings are compared only from 12 on, matching the larger declare block.
	       if( !editDefaultsBean.getConcurrent().equals(m_defaultParams.getConcurrent())) {
		       if (sql.length() == 0) {
		          sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
		          sql.append("\n BEGIN");
		       }
		       sql.append("\n dbms_stats.set_global_prefs('concurrent', concurrent);");
		    }
	    }
	    
	    // set global temp table stats if version is 12 or higher
	    if(getIfVersion12OrHigher()){
	    	if( !editDefaultsBean.getGlobalTempTable().equals(m_defaultParams.getGlobalTempTable())) {
			       if (sql.length() == 0) {
			          sql.append(getDeclareBlock11gOrHigher(editDefaultsBean));
			          sql.append("\n BEGIN");
			       }
			       sql.append("\n dbms_stats.set_global_prefs('global_temp_table_stats',global_temp_table_stats);");
			}
	    }
		 
	    // END closes the block only when something was added.
	    if (!(sql.length() == 0)) {
	    	sql.append("\n END;");
	    }

	    // Stored for getEditSQL even when empty.
	    m_editDefaultsSQL = sql.toString();
	    return sql.toString();
	      	
	    }

	/**
	 * Fills SCOPE_INTRO with the action's operation name; an action without a branch gives null.
	 */
	public String getScopeIntro() {
		MessageFormat mf = new MessageFormat(getMessage("SCOPE_INTRO"));
		String message = null;

		if (m_actionType.equals("gather")) {
			Object[] args = { getMessage("ACTION_GATHER_OP")
			};
			message = mf.format(args);
		} else if (m_actionType.equals("restore")) {
			Object[] args = { getMessage("ACTION_RESTORE_OP")
			};
			message = mf.format(args);
		} else if (m_actionType.equals("delete")) {
			Object[] args = { getMessage("ACTION_DELETE_OP")
			};
			message = mf.format(args);
		} else if (m_actionType.equals("lock")) {
			Object[] args = { getMessage("ACTION_LOCK_OP")
			};
			message = mf.format(args);
		} else if (m_actionType.equals("unlock")) {
			Object[] args = { getMessage("ACTION_UNLOCK_OP")
			};
			message = mf.format(args);
		}
		return message;
	}

	/**
	 * One instruction per action for the schema selection page; private-statistics actions get
	 * null.
	 */
	public String getSchemaAddInstr() {
		String message = null;
		if (m_actionType.equals("gather")) {
			message = getMessage("SCHEMA_ADD_INSTR_GATHER");

		} else if (m_actionType.equals("restore")) {
			message = getMessage("SCHEMA_ADD_INSTR_RESTORE");

		} else if (m_actionType.equals("delete")) {
			message = getMessage("SCHEMA_ADD_INSTR_DELETE");

		} else if (m_actionType.equals("lock")) {
			message = getMessage("SCHEMA_ADD_INSTR_LOCK");

		} else if (m_actionType.equals("unlock")) {
			message = getMessage("SCHEMA_ADD_INSTR_UNLOCK");
		}
		return message;
	}

	/**
	 * Any scope other than tables is treated as indexes, which have instructions only for gather
	 * and delete.
	 */
	public String getSchemaObjectsAddInstr() {
		String message = null;
		if (m_launchType.equals("tables")) {
			if (m_actionType.equals("gather")) {
				message = getMessage("SCHEMA_OBJECTS_INSTR_TABLES_GATHER");
			} else if (m_actionType.equals("restore")) {
				message = getMessage("SCHEMA_OBJECTS_INSTR_TABLES_RESTORE");
			} else if (m_actionType.equals("delete")) {
				message = getMessage("SCHEMA_OBJECTS_INSTR_TABLES_DELETE");
			} else if (m_actionType.equals("lock")) {
				message = getMessage("SCHEMA_OBJECTS_INSTR_TABLES_LOCK");
			} else if (m_actionType.equals("unlock")) {
				message = getMessage("SCHEMA_OBJECTS_INSTR_TABLES_UNLOCK");
			}
		} else {
			if (m_actionType.equals("gather"))
				message = getMessage("SCHEMA_OBJECTS_INSTR_INDEXES_GATHER");
			else if (m_actionType.equals("delete")) {
				message = getMessage("SCHEMA_OBJECTS_INSTR_INDEXES_DELETE");
			}
		}
		return message;
	}

	/**
	 * For gather, a pending validation shows the validate wording instead of the gather wording.
	 */
	public String getReviewInstr() {
		MessageFormat mf = new MessageFormat(getMessage("REVIEW_INSTR"));
		String message = null;

		if (m_actionType.equals("gather")) {
			Object[] args = new Object[1];
			if(getValidateWithSPA()){
				args[0] = getMessage("ACTION_VALIDATE_OP");
			} else {
				args[0] = getMessage("ACTION_GATHER_OP");
			}
			message = mf.format(args);
		} else if (m_actionType.equals("restore")) {
			Object[] args = { getMessage("ACTION_RESTORE_OP")
			};
			message = mf.format(args);
		} else if (m_actionType.equals("delete")) {
			Object[] args = { getMessage("ACTION_DELETE_OP")
			};
			message = mf.format(args);
		} else if (m_actionType.equals("lock")) {
			Object[] args = { getMessage("ACTION_LOCK_OP")
			};
			message = mf.format(args);
		} else if (m_actionType.equals("unlock")) {
			Object[] args = { getMessage("ACTION_UNLOCK_OP")
			};
			message = mf.format(args);
		}
		return message;
	}

	/**
	 * Fills the given pattern with the action's operation name, like getScopeIntro.
	 */
	private String getFormattedMessage(MessageFormat mf) {
		String message = null;

		if (m_actionType.equals("gather")) {
			Object[] args = { getMessage("ACTION_GATHER_OP")
			};
			message = mf.format(args);
		} else if (m_actionType.equals("restore")) {
			Object[] args = { getMessage("ACTION_RESTORE_OP")
			};
			message = mf.format(args);
		} else if (m_actionType.equals("delete")) {
			Object[] args = { getMessage("ACTION_DELETE_OP")
			};
			message = mf.format(args);
		} else if (m_actionType.equals("lock")) {
			Object[] args = { getMessage("ACTION_LOCK_OP")
			};
			message = mf.format(args);
		} else if (m_actionType.equals("unlock")) {
			Object[] args = { getMessage("ACTION_UNLOCK_OP")
			};
			message = mf.format(args);
		}
		return message;
	}

	/**
	 * The host credential error is keyed by the localized header text, not by a field name.
	 */
	public void validateScheduleOptions(Hashtable<String, String> errors) {
		if (getJobName() == null || getJobName().equals(""))
			errors.put("jobName", getMessage("MSG_NO_JOB_NAME"));
		if(getHostCredRef() == null) {
			errors.put(getMessage("SCHED_HOST_CRED_HDR"), getMessage("HOST_CREDREF_NULL"));
		}
		if (getTargetUserName() == null || getTargetUserName().equals(""))
			errors.put("targetUserName", getMessage("MSG_NO_TARGET_USER_NAME"));
		if (getTargetPassword() == null || getTargetPassword().equals(""))
			errors.put("secretTargetPassword", getMessage("MSG_NO_TARGET_PASSWORD"));
	}

	/*
	 * get the db scheduler options and check the jobname is unique and validate the schedulename
	 */
	public void validateDBScheduleOptions(Hashtable<String, String> errors,
			oracle.sysman.emo.adm.instance.scheduler.Job jobBean) {
		// The job name must be unique among scheduler jobs owned by the target user, compared with
		// the upper-cased user name; any error found so far stops the schedule checks below.
		if (getJobName() == null || getJobName().equals(""))
			errors.put("jobName", getMessage("MSG_NO_JOB_NAME"));
		else{
			ResourceBundle bundle = ResourceBundle.getBundle(JobsMsg.class.getName(), getLocale());

			PreparedStatement stmt = null;
			EMConnection         conn = getTargetConnection();
			ResultSet result = null;
			String jobName = getJobName();
			// getTargetUserName must be non-null here, since it is upper-cased before the query.
			String dbuser = getTargetUserName().toUpperCase();
			try {
				stmt = conn.prepareStatement("SELECT count(*) from dba_scheduler_jobs  where job_name = :1 and owner = :2 ");
				stmt.setString(1, getJobName());
				stmt.setString(2, dbuser);
				result = stmt.executeQuery();
				boolean taskExists = false;
				if(result.next()){
					if(result.getInt(1) > 0)
						taskExists = true;
				}
				if (taskExists) {
					errors.put("jobName", getMessage("JOB_EXISTS"));
				}
			} catch (SQLException e) {
				s_log.error(e.getMessage());
			} catch (Exception e) {
				s_log.error(e.getMessage());
			} finally {
				JDBCUtil.close(stmt, result);
			}
			
			if(!errors.isEmpty()){
				return;
			}

			try {
				// Type 3 checks a named schedule and type 4 a window group, or failing that a
				// single window. The prefix up to the first dot is dropped, so SYS.NIGHTLY is
				// looked up as NIGHTLY, and a name without a dot (indexOf -1 plus 1 is 0) is used
				// whole.
				String scheduleType = jobBean.getScheduleTypeBean().getUiScheduleType();
				if (scheduleType != null && scheduleType.equals("3")) {
					String scheduleName = jobBean.getScheduleTypeBean().getScheduleName();
					int firstDot = scheduleName.indexOf(".");
					scheduleName = scheduleName.substring(firstDot + 1);
					stmt = conn.prepareStatement("select schedule_name from dba_scheduler_schedules where schedule_name = ?");
					stmt.setString(1, scheduleName);
					result = stmt.executeQuery();
					boolean scheduleExists = false;
					if (result.next()) {
						scheduleExists = true;
					}
					if (!scheduleExists) {
						errors.put("scheduleName", bundle.getString("SCHE_NAME"));
					}
				} else if (scheduleType != null && scheduleType.equals("4")) {
					String windowName = jobBean.getScheduleTypeBean().getWindowName();
					int firstDot = windowName.indexOf(".");
					windowName = windowName.substring(firstDot + 1);
					stmt = conn.prepareStatement("select window_group_name from dba_scheduler_window_groups where window_group_name = ?");
					stmt.setString(1, windowName.trim());
					result = stmt.executeQuery();
					boolean windowExists = false;
					if (result.next()) {
						windowExists = true;
					}
					// Closes the group lookup before reusing the variables for the single-window
					// lookup.
					if (!windowExists) {
						JDBCUtil.close(stmt, result);
						stmt = conn.prepareStatement("select window_name from dba_scheduler_windows where window_name = ?");
						stmt.setString(1, windowName.trim());
						result = stmt.executeQuery();
						if (result.next()) {
							windowExists = true;
						}
					}
					if (!windowExists) {
						errors.put("windowName", bundle.getString("SCHE_WINDOW"));
					}
				}
			} catch (SQLException e) {
				s_log.error(e.getMessage());
			} catch (Exception e) {
				s_log.error(e.getMessage());
			} finally {
				JDBCUtil.close(stmt, result);
			}
		}
	}

	/**
	 * when type in or select host credential information, validate it
	 */
	public boolean hostCredentialVerified(PageInfo pageInfo, Hashtable<String, String> errors) {
		// Only the message from DBVerify.verifyCredentials decides the outcome; an empty third
		// entry counts as verified.
		String targetName = getTargetName();
		String targetType = getTargetType();
		ArrayList params = new ArrayList();

		HttpServletRequest request = pageInfo.getServletRequest();
		HttpSession session = request.getSession(true);
		EMConnection repositoryConn = null;
		try {
			ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(session.getServletContext(), ConnectionService.class.getName());
			if (connSrv != null) {
				repositoryConn = (EMConnection) connSrv.getConnection(request);
			}
		} catch (Exception e) {
		}

		params = DBVerify.verifyCredentials(targetName, targetType, getHostCredRef(), getLocale());
		String exitVal = (String) params.get(0);
		String severity = (String) params.get(1);
		//output message
		String errMsg = (String) params.get(2);

		if (errMsg.length() != 0) {
			errors.put(getMessage("SCHED_HOST_CRED_HDR"), errMsg);
			return false;
		}
		return true;
	}

	//verify the database credential
	public boolean dbCredentialVerified(PageInfo pageInfo, Hashtable<String, String> errors) {

		// Only an SQLException from validateCredential counts as a failure; its cleaned text goes
		// under the localized database credential header.
		String errMsg = "";
		try {
			ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
			connSrv.validateCredential(getTargetUserName(), getTargetPassword());
		} catch (SQLException e) {
			errMsg = e.getMessage();
		}
		if (errMsg.length() != 0) {
			errors.put(getMessage("SCHED_DB_CRED_HDR"), SqlUtil.cleanORAErrors(errMsg, getLocale()));
			return false;
		} else
			return true;

	}

	// returns the stored job name, generating and storing a new one when it is empty
	public String getJobName() {
		// Generates and stores a name the first time one is missing or blank, so later calls
		// return the same name.
		String jobName = super.getDBJobName();
		if ((jobName == null) || (jobName.trim().length() == 0)) {
			jobName = generateTaskId();
			setDBJobName(jobName);
		}

		return jobName;
	}

	/**
	 * The name is the job type, an underscore and a number from 0 to 9999998, such as
	 * GatherStats_482913; if SHA1PRNG is unavailable, the current time modulo 10000000 supplies
	 * the number instead.
	 */
	protected String generateTaskId() {
		// random number below 9999999, falls back to the current time if SHA1PRNG is unavailable
		String UID;
		try {
			SecureRandom rng = SecureRandom.getInstance("SHA1PRNG");
			UID = String.valueOf(rng.nextInt(9999999));
			return (getJobType() + "_" + UID);
		} catch (java.security.NoSuchAlgorithmException e) {
			s_log.error("JobObject getNextID Random Number Exception: " + e);
			UID = String.valueOf(System.currentTimeMillis() % 10000000L);
		}

		return (getJobType() + "_" + UID);
	}

	/**
	 * A blank stored description is replaced by a generated one on each call; the generated text
	 * is not stored.
	 */
	public String getJobDescription() {
		String jobDesc = super.getJobDescription();
		if ((jobDesc == null) || jobDesc.equals("")) {
			jobDesc = generateDefaultJobDescription();
		} else {
			return jobDesc;
		}
		return jobDesc;
	}

	/*
	 * To get the default job description for the current action and launch type
	 *
	 */
	private String generateDefaultJobDescription() {
		// Fills SCHED_JOB_DEFAULT_DESC with the action and the scope; an action or launch type
		// without a branch leaves its slot null.
		String message = null;

		MessageFormat mf = new MessageFormat(getMessage("SCHED_JOB_DEFAULT_DESC"));
		Object[] arg = new Object[2];

		if (m_actionType.equals("gather")) {
			arg[0] = getMessage("ACTION_GATHER_DESC");

		} else if (m_actionType.equals("restore")) {
			arg[0] = getMessage("ACTION_RESTORE_DESC");

		} else if (m_actionType.equals("delete")) {
			arg[0] = getMessage("ACTION_DELETE_DESC");

		} else if (m_actionType.equals("lock")) {
			arg[0] = getMessage("ACTION_LOCK_DESC");

		} else if (m_actionType.equals("unlock")) {
			arg[0] = getMessage("ACTION_UNLOCK_DESC");
		}

		if (m_launchType.equals("database")) {
			arg[1] = getMessage("SCHED_DATABASE");
		} else if (m_launchType.equals("schema")) {
			arg[1] = getMessage("SCHED_SCHEMA");
		} else if (m_launchType.equals("tables")) {
			arg[1] = getMessage("SCHED_TABLES");
		} else if (m_launchType.equals("indexes")) {
			arg[1] = getMessage("SCHED_INDEXES");
		} else if (m_launchType.equals("fixedObjects")) {
			arg[1] = getMessage("SCHED_FIXED_OBJECTS");
		} else if (m_launchType.equals("dictionaryObjects")) {
			arg[1] = getMessage("SCHED_DICTIONARY_OBJECTS");
		} else if (m_launchType.equals("system")) {
			arg[1] = getMessage("SYSTEM");
		}
		message = mf.format(arg);

		return message;
	}

	/**
	 * Fills MIN_SEC with minutes and seconds as given, e.g. 1563 and 12.5 from getAutoTaskInfo.
	 */
	public String getDuration(String min, String sec) {
		String message = null;
		MessageFormat mf = new MessageFormat(getMessage("MIN_SEC"));
		Object[] args = new Object[2];
		args[0] = min;
		args[1] = sec;
		message = mf.format(args);
		return message;
	}

	/**
	 * Only the analyzed status filter needs a period; it must be a positive integer, so 0, -3 and
	 * abc are all rejected.
	 */
	public void validateSearchCriteria(Hashtable<String, String> errors) {

		if (getObjectStatus() != null) {
			if (getObjectStatus().equals("analyzed")) {
				String reportLast = getReportLast();
				if ((reportLast == null) || reportLast.equals("")) {
					errors.put("reportLast", getMessage("MSG_NO_REPORT_LAST"));
				} else {
					try {
						int tempReportLast = Integer.parseInt(reportLast);

						if (tempReportLast <= 0) {
							errors.put("reportLast", getMessage("MSG_REPORT_LAST_NAN"));
						}

					} catch (NumberFormatException ne) {
						//value must be a number.
						errors.put("reportLast", getMessage("MSG_REPORT_LAST_NAN"));
					}
				}
			}
		}
	}

    /**
     * Method to validate the restore timestamp
     */
    public void validateRestoreTimestamp(Hashtable<String,String> errors)
    {
        // Make sure that the start date specified is not in the future
        Date curDate = new Date();
        // Future dates are rejected first; the availability check runs only after
        // getHistoryAvailability stored a value, and both errors share the startDateSB key, so the
        // later one replaces the earlier.
        Calendar restoreDate = (m_statsRestoreTimestamp != null) ? m_statsRestoreTimestamp.getStartDate() : null;
        if (restoreDate != null && (restoreDate.getTime().after(curDate)))
        {
            errors.put("startDateSB", getMessage("RESTORE_DATE_FUTURE"));
        }
        if (restoreDate != null && m_historyAvailability != null && restoreDate.getTime().before(m_historyAvailability))
        {
            errors.put("startDateSB", getMessage("RESTORE_DATE_BEFORE_AVAIL"));
        }
    }

    /**
     * Method to do validation checking on the user parameters supplied
     */
    public void validateOptions(Hashtable<String,String> errors)
    {
        // If estimate percentage is specified, make sure the value is between
        // 0 and 100
        if (m_gatherStatsOptions.getPercentageMethod().equals("estimatePercentage"))
        {
            // The estimate is parsed as a decimal and must lie in (0, 100], so 0.5 passes and 0 or
            // 100.5 fails; non-numeric text throws NumberFormatException.
            if (m_gatherStatsOptions.getCurrentEstimate() != null && !m_gatherStatsOptions.getCurrentEstimate().equals(""))
            {
                double currentEstimate = Double.parseDouble(m_gatherStatsOptions.getCurrentEstimate());
                if (currentEstimate <= 0.0 ||
                    currentEstimate > 100.0)
                {
                    errors.put("currentEstimate",getMessage("ESTIMATE_WARNING"));
                }
            }
            else
            {
                errors.put("currentEstimate",getMessage("ESTIMATE_WARNING"));
            }
        }

        // If user specified parallel degree , make sure the value is greater
        // than 0 and at most 100

        if (m_gatherStatsOptions.getParallelDegree().equals("definedParallelDegree"))
        {

            // A defined degree must also lie in (0, 100]; an empty value is an error.
            if (m_gatherStatsOptions.getDegreeValue() != null && !m_gatherStatsOptions.getDegreeValue().equals(""))
            {
                double degreeValue = Double.parseDouble(m_gatherStatsOptions.getDegreeValue());
                if (degreeValue <= 0.0 ||
                    degreeValue > 100.0)
                {
                    errors.put("degreeValue",getMessage("DEGREE_WARNING"));
                }
            }
            else
            {
                errors.put("degreeValue",getMessage("DEGREE_WARNING"));
            }
        }
    }

    /**
     * Builds the schema list-of-values launch path, naming the wizard page to return to and
     * appending the target name and type as query parameters.
     */
    public String getSchemaLovDestinationTable() {

        return "/em/console/database/stats/" +
                             "stats" + "?" +
                             "event=launchSchemaLov" + "&" +
                             "callingPageName=/database/stats/wizAddSchemaTables" + "&" +
                             "target="+ getTargetName() + "&" +
                             "type="+ getTargetType();
    }

    public String getSchemaLovDestination() {

        return "/em/console/database/stats/" +
                             "stats" + "?" +
                             "event=launchSchemaLov" + "&" +
                             "callingPageName=/database/stats/wizAddSchemaObjects" + "&" +
                             "target="+ getTargetName() + "&" +
                             "type="+ getTargetType();
    }

    public String getJobDest(PageInfo pageInfo) {

        HttpServletRequest request = pageInfo.getServletRequest();
        // From 10 on the link goes to the scheduler jobs page for the generated job name; below 10
        // it goes to the run details page by execution id.
        if (getIfVersion10OrHigher()) {

            HashMap<String,String> props = new HashMap<String,String>();
            props.put("event", "create_ok");
            props.put("pageName", getJobPage());
            props.put("type", getTargetType());
            props.put("target", getTargetName());
            props.put("oname", getJobName());

            String destUrl = ServletUtil.getServletContextPath(request,"database/instance/schr/jobs");
            destUrl = URLUtil.getURL(destUrl, props, null, true);

            return destUrl;
        }
        // Older versions: link to the job run details page

        HashMap<String,String> props = new HashMap<String,String>();
        props.put("execId", getExecId());
        props.put("jobName", getJobName());

        props.put("type",getTargetType());
        props.put("target",getTargetName());
        String url = ServletUtil.getServletContextPath(request,"jobs/runDetails");

        url = URLUtil.getURL(url, props, null, true);
        return url;

    }

    /**
     * Fills JOB_SUBMITTED with the action name; an action without a branch gives null.
     */
    public String getJobAction() {
        MessageFormat mf = new MessageFormat(getMessage("JOB_SUBMITTED"));
        String message = null;

        if (m_actionType.equals("gather")) {
            Object[] args = {getMessage("ACTION_GATHER")};
            message = mf.format(args);
        } else if (m_actionType.equals("restore")) {
            Object[] args = {getMessage("ACTION_RESTORE")};
            message = mf.format(args);
        } else if (m_actionType.equals("delete")) {
            Object[] args = {getMessage("ACTION_DELETE")};
            message = mf.format(args);
        } else if (m_actionType.equals("lock")) {
            Object[] args = {getMessage("ACTION_LOCK")};
            message = mf.format(args);
        } else if (m_actionType.equals("unlock")) {
            Object[] args = {getMessage("ACTION_UNLOCK")};
            message = mf.format(args);
        }

        return message;

    }

    /**
     *      Getter for property m_action.
     *      @return Value of m_action.
     */
    public String getAction()
    {
        return m_action;
    }

    /**
     *      Setter for property m_action.
     *      @param action New value of property m_action.
     *
     */
    public void setAction(String action)
    {
        this.m_action = action;
    }

    /**
     * Returns the schema name.
     */
    public String getSname()
    {
        return m_sname;
    }

    /**
     * Sets the schema name.
     */
    public void setSname(String sname)
    {
        this.m_sname = sname;
    }

    /**
     * Returns the partition name.
     */
    public String getPartitionName()
    {
        return m_partitionName;
    }

    /**
     * Sets the partition name.
     */
    public void setPartitionName(String partitionName)
    {
        this.m_partitionName = partitionName;
    }

        /**
         * Returns the subpartition name.
         */
        public String getSubPartitionName()
        {
            return m_subPartitionName;
        }

        /**
         * Sets the subpartition name.
         */
        public void setSubPartitionName(String subPartitionName)
        {
            this.m_subPartitionName = subPartitionName;
        }

    /**
     * Returns the object name.
     */
    public String getOname()
    {
        return m_oname;
    }

    /**
     * Sets the object name.
     */
    public void setOname(String oname)
    {
        this.m_oname = oname;
    }

    /**
     *  Getters and Setters for Object Type
     */
    public String getObjType() 
    {
        return m_objType;
    }

    public void setObjType(String otype) 
    {

        m_objType = otype;

    }

    /**
     *  Getters and Setters for Scope
     */
    public String getScopeAttr()
    {
        return m_scope;
    }

    public void setScopeAttr(String scope) 
    {

        m_scope = scope;

    }

    public boolean getLaunchedFromDBObjectsSearch()
    {
        return m_launchedFromDBObjectsSearch;
    }

    public void setLaunchedFromDBObjectsSearch(boolean launchedFromDBObjectsSearch) {

      m_launchedFromDBObjectsSearch = launchedFromDBObjectsSearch;
    }

    /**
     * Gets the jobPage attribute of the StatsBean object
     *
     * @return  The jobPage value
     */
    public String getJobPage()
    {
        return m_jobPage;
    }

    /**
     * Sets the jobPage attribute of the StatsBean object
     *
     * @param jobPage  The new jobPage value
     */
    public void setJobPage(String jobPage)
    {
        this.m_jobPage = jobPage;
    }

    /**
     * Gets the cancelURL attribute of the StatsBean object
     *
     * @return  The cancelURL value
     */
    public String getMaintPageCancelURL()
    {
        return m_cancelURL;
    }

    /**
     * Updates the cancelURL attribute of the StatsBean object
     *
     * @param cancelURL  The new cancelURL value
     */
    public void setMaintPageCancelURL(String cancelURL)
    {
        this.m_cancelURL = cancelURL;
    }

    /**
     * One-shot flag: returns true once after an action has been recorded and clears m_action, so
     * the next call returns false.
     */
    public boolean getDisplayConfirmation()
    {
        boolean value = false;

        if (m_action != null && !m_action.equals(""))
        {
            // indicates that there was just an action selected in the stat
            // maintenance table

            value = true;
            m_action = null;
        }

        return value;
    }

    /**
     * This method checks that the selected action applies to the selected object type;
     * if it does not, an error is put in the error array
     *
     */

    public void validateActionWithObjectType(Hashtable<String,String> errors) {
        // Gather and non-private delete are always allowed; restore, lock and unlock are refused
        // for table partitions, index partitions and indexes; with private statistics, delete,
        // publish and export are refused for those same types; publish and export without private
        // statistics are always refused. Errors go under mainText.
        boolean isPrivate = getIsPrivate();
        if (m_actionType.equals("gather") || (m_actionType.equals("delete") && !isPrivate))
        {

            // All options are enabled with gather
        }
        else if (m_actionType.equals("restore") || m_actionType.equals("lock") || m_actionType.equals("unlock"))
        {
            if ((getObjType() != null) && (getObjType().equals("tableParts") || getObjType().equals("indexParts") || getObjType().equals("indexes")))
            {
                errors.put("mainText", getMessage("REPORT_ACTION_ERROR"));
            }

        }
        else if (isPrivate)
        {
            if (m_actionType.equals("delete") || m_actionType.equals("publish") || m_actionType.equals("export"))
            {
                String objType = getObjType();
                if (objType != null && (objType.equals("tableParts") || objType.equals("indexParts") || objType.equals("indexes")))
                {
                    errors.put("mainText", getMessage("REPORT_ACTION_ERROR"));
                }
            }
        }
        else if (!isPrivate && (m_actionType.equals("publish") || m_actionType.equals("export")))
        {
            errors.put("mainText", getMessage("REPORT_ACTION_ERROR"));
        }
    }

    /**
     * Formats a date given as 'yyyy-MM-dd HH:mm:ss' with the NLS date format.
     * A value that cannot be parsed is returned unchanged.
     */
    private String formatDateColumns(String theDate) {
        // Parses the to_char text with the yyyy-MM-dd HH:mm:ss pattern and formats it for the
        // locale; text that cannot be parsed is returned unchanged.
        String formattedDate;
        Calendar cal = new GregorianCalendar();

        try {

            Date aDate = getSqlDateFormat().parse(theDate);
            cal.setTime(aDate);

            formattedDate = getNLSDateFormat().format(cal.getTime());

        } catch (Exception e) {
            formattedDate = theDate;
        }

        return formattedDate;
    }

    /**
     * Returns the NLS format for date column values.
     */
    private DateFormat getNLSDateFormat() {
      // Medium date style with long time style, built fresh for the current locale on each call.
      return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG, getLocale());
    }

    /**
     * Returns the SQL format (for parsing) dates.
     */
    private SimpleDateFormat getSqlDateFormat() {
        // Locale.US keeps the parsing independent of the user's locale.
        if (m_sqlDateFormat == null){
            m_sqlDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        }
        return m_sqlDateFormat;
    }

    /**
     * Returns the severity for a locked object: error for gather, warning for restore and delete,
     * null for others with no message added.
     */
    public String validateActionWithObjectLock(Hashtable<String,String> errors) {

        if (m_actionType.equals("gather")) {
            errors.put("mainText", getMessage("GATHER_LOCKED_OBJ"));
            return "error";
        }
        else if (m_actionType.equals("restore")) {
            errors.put("mainText", getMessage("RESTORE_LOCKED_OBJ"));
            return "warning";
        }
        else if (m_actionType.equals("delete")) {
            errors.put("mainText", getMessage("DELETE_LOCKED_OBJ"));
            return "warning";
        }

        return null;
    }

    /**
     * Splits a dotted name into up to four parts, keeping double-quoted parts whole with their
     * quotes: APP.ORDERS.P1 gives APP, ORDERS, P1 and null, while "My Tab".X gives "My Tab" and X.
     * A null name returns four nulls, and more than four parts throw
     * ArrayIndexOutOfBoundsException.
     */
    public String[] getNames(String name) {
        String[] names = new String[4];
        int i = 0;
        boolean doneParse = false;

        if (name == null)
            return names;
        while (!doneParse) {
            int len = name.length();
            if (name.startsWith("\"")) {
                int indexOfQuote = name.indexOf("\"", 1);
                // After a closing quote the next character is taken to be the dot and skipped,
                // hence the offset of 2; a quoted part at the very end ends the parse.
                if (indexOfQuote + 1 < len) {
                    names[i++] = name.substring(0, indexOfQuote + 1);
                    name = name.substring(indexOfQuote + 2);
                } else {
                    names[i++] = name;
                    doneParse = true;
                }
            } else {
                // An unquoted part runs to the next dot; without a dot the rest is the last part.
                int indexOfDot = name.indexOf(".");
                if (indexOfDot < 0) {
                    names[i++] = name;
                    doneParse = true;
                } else {
                    names[i++] = name.substring(0, indexOfDot);
                    name = name.substring(indexOfDot + 1);
                }
            }
        }
        return names;
    }

    public Object[] getTimeZoneRegions(PageInfo pageInfo, String targetName, String targetType) {
        PreparedStatement stmt = null;
        ResultSet result = null;
        Object[] tzRegions = null;
        try {

        OracleConnection conn = getRepositoryConnection(pageInfo);
        //Fetch distinct available timezone regions for the target
        stmt = conn.prepareStatement("SELECT distinct timezone_region from mgmt_targets where target_name=? and target_type=? ");
        // Distinct time zone regions of the target from the repository; null is returned on
        // failure rather than an empty array.
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        ArrayList<TimeZoneInfo> timeZones = new ArrayList<TimeZoneInfo>();
        result = stmt.executeQuery();

        String tzone;
        int numZones = 1;
        while (result.next()) {
                tzone = result.getString(1);
                timeZones.add(new TimeZoneInfo(tzone));
            }
            tzRegions = timeZones.toArray();
        }
        catch (Exception e) {
            s_log.error(e.getMessage());
        }
        finally{
            JDBCUtil.close(stmt, result);
        }
        return tzRegions;
    }

    /**
     * Returns a private statistics message after inserting the fully qualified
     * table name into it.
     *
     * @param id message key
     * @return the message
     */
    public String getPrivateStatsMsg(String id)
    {
        // Inserts sname.oname into the given message pattern.
        MessageFormat mf = new MessageFormat(getMessage(id));
        Object[] args = {getSname() + "." + getOname()};
        return mf.format(args);
    }

    /**
     * If we are exporting private statistics, validates the export specification:
     * the method checks that the user has specified the owner and the table.
     *
     * @param strbuf receives the error message
     * @return true if the validation passes
     */
    public boolean validateExportParam(StringBuffer strbuf)
    {
        // Only export is checked: owner and table must be non-blank, taken from the Exist or New
        // fields by the export type, and the first missing one stops with its message.
        String exportSchema = null;
        String exportTable = null;
        if ("export".equals(m_actionType))
        {
            if ("YES".equals(m_exportType))
            {
                exportSchema = m_exportExistSchema;
                exportTable = m_exportExistTable;
            }
            else
            {
                exportSchema = m_exportNewSchema;
                exportTable = m_exportNewTable;
            }
            if (exportSchema == null || exportSchema.trim().equals(""))
            {
                strbuf.append(getMessage("SPECIFY_OWNER"));
                return false;
            }
            if (exportTable == null || exportTable.trim().equals(""))
            {
                strbuf.append(getMessage("SPECIFY_TABLE"));
                return false;
            }
        }
        return true;
    }

    /**
     * Deletes, publishes or exports the private statistics of the specified table.
     *
     * @param strbuf receives the result message
     * @return true if successful
     */
    public boolean executePriStatsAction(StringBuffer strbuf)
    {
        // Delete and publish bind owner and table to two markers. Export with a new table binds
        // six markers: statistics owner and table for create_stat_table, then source owner, source
        // table, statistics table and statistics owner for export_pending_stats.
        OracleCallableStatement stmt = null;
        Connection conn = null;
        try
        {
            String exportSchema = "";
            String exportTable = "";
            boolean ismore = false;
            conn = getTargetConnection();
            String sql = null;
            if ("delete".equals(m_actionType))
            {
                sql = "BEGIN dbms_stats.delete_pending_stats(?,?); END;";
            }
            else if ("publish".equals(m_actionType))
            {
                sql = "BEGIN dbms_stats.publish_pending_stats(?,?); END;";
            }
            else if ("export".equals(m_actionType))
            {
                // YES exports into an existing statistics table; otherwise the table is created in
                // the same block first.
                if ("YES".equals(m_exportType))
                {
                    exportSchema = m_exportExistSchema;
                    exportTable = m_exportExistTable;
                    sql = "BEGIN    dbms_stats.export_pending_stats(ownname=>?,tabname=>?,stattab=>?,statown=>?); END;";
                }
                else
                {
                    exportSchema = m_exportNewSchema;
                    exportTable = m_exportNewTable;
                    sql = "BEGIN    dbms_stats.create_stat_table(?,?);    dbms_stats.export_pending_stats(ownname=>?,tabname=>?,stattab=>?,statown=>?); END;";
                    ismore = true;
                }
            }
            if (sql == null)
            {
                strbuf.append(getMessage("NOT_VALID_ACTION"));
            }
            // Names are passed through BeanUtils.addQuotes before binding.
            stmt = (OracleCallableStatement) conn.prepareCall(sql);
            if (!"export".equals(m_actionType))
            {
                stmt.setString(1, BeanUtils.addQuotes(getSname()));
                stmt.setString(2, BeanUtils.addQuotes(getOname()));
            }
            else
            {
                int i = 1;
                if (ismore)
                {
                    stmt.setString(i++, BeanUtils.addQuotes(exportSchema));
                    stmt.setString(i++, BeanUtils.addQuotes(exportTable));
                }
                stmt.setString(i++, BeanUtils.addQuotes(getSname()));
                stmt.setString(i++, BeanUtils.addQuotes(getOname()));
                stmt.setString(i++, BeanUtils.addQuotes(exportTable));
                stmt.setString(i++, BeanUtils.addQuotes(exportSchema));
            }
            stmt.execute();
            if ("delete".equals(m_actionType))
            {
                strbuf.append(getPrivateStatsMsg("DELETE_PRI_STATS_OK"));
            }
            else if ("publish".equals(m_actionType))
            {
                strbuf.append(getPrivateStatsMsg("PUBLISH_PRI_STATS_OK"));
            }
            else if ("export".equals(m_actionType))
            {
                MessageFormat mf = new MessageFormat(getMessage("EXPORT_PRI_STATS_OK"));
                Object[] args = {getSname() + "." + getOname(), exportSchema + "." + exportTable};
                strbuf.append(mf.format(args));
            }
        }
        catch (Exception e)
        {
            s_log.error(e.getMessage());
            strbuf.append(e.getMessage());
            return false;
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
        return true;
    }

    /**
     * It implements the action "publish private stats by schema"
     *
     * @param strbuf receives the result message
     * @return true if successful
     */
    public boolean publishStatsBySchema(StringBuffer strbuf)
    {
        // Publishes all pending statistics of getSchema by passing null as the table. An error
        // whose text contains ORA-20005 gets the localized warning; other errors return their raw
        // text.
        OracleCallableStatement stmt = null;
        Connection conn = null;
        try
        {

            conn = getTargetConnection();

            String sql = "BEGIN dbms_stats.publish_pending_stats(?,null); END;";
            stmt = (OracleCallableStatement) conn.prepareCall(sql);

            stmt.setString(1, BeanUtils.addQuotes(getSchema()));
            stmt.execute();

            MessageFormat mf = new MessageFormat(getMessage("PUBLISH_STATS_BY_SCHEMA_OK"));
            Object[] args = {getSchema()};
            strbuf.append(mf.format(args));
        }
        catch (Exception e)
        {
            s_log.error(e.getMessage());

            if (e.getMessage().indexOf("ORA-20005") >= 0){
                strbuf.append(getMessage("PUBLISH_STATS_BY_SCHEMA_WARNING"));
                return false;
            }

            strbuf.append(e.getMessage());
            return false;
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
        return true;
    }

    private OptJobListUIDataSource m_jobListUIDataSource = null;

    /**
     * Returns the optimizer statistics job list data source, creating
     * an empty one if none exists yet.
     *
     * @return the job list data source
     *
     */
    public OptJobListUIDataSource getOptJobListTable() {

        // Creates an empty data source on first use; getOptJobListStatsReport replaces it with one
        // built from the fetched report.
        if (m_jobListUIDataSource == null) {

            m_jobListUIDataSource = new OptJobListUIDataSource(new OptJobListDataSource(new ArrayList<HashMap>(), getLocale(), null));
        }

        return m_jobListUIDataSource;
    }

    private String m_optJobDetailReport = "";

    public String getOptJobDetailReport() {

        return m_optJobDetailReport;
    }

    /**
     * This method fetches an HTML report that will contain details for
     * the single optimizer statistics operation whose id is given in
     * the request parameter "id".
     *
     * @return  detailXML   the report
     *
     */
    public String getOptJobDetailReport(PageInfo pageInfo) {

        pageInfo.getServletContext();
        HttpServletRequest request = pageInfo.getServletRequest();

        OracleCallableStatement cstmt = null;
        String detailXML = "";

        // Without an id parameter the empty report is returned; a non-numeric id throws
        // NumberFormatException before the try block.
        String jobIDStr = request.getParameter("id");
        if(jobIDStr == null){
            return detailXML;
        }

        int jobid = Integer.parseInt(jobIDStr);

        try {

           EMConnection conn = getTargetConnection();

            // Asks for a TYPICAL-detail HTML report of the single operation whose id is bound to
            // the second marker.
            String sql =
                    "begin" +
                    "   ? := dbms_stats.report_single_stats_operation( " +
                    "         opid => ?,   " +
                    "         detail_level => 'TYPICAL', " +
                    "          format =>'HTML' " +
                    "          ); \nend;";

           cstmt = (OracleCallableStatement)conn.prepareCall(sql);
           cstmt.setInt(2, jobid);
           cstmt.registerOutParameter(1, Types.CLOB);

           cstmt.execute();

           // A null CLOB leaves the empty report; the full text is read and also kept for the
           // no-argument getter.
           Clob xmlText = cstmt.getClob(1);
           Reader reader = null;

           if (xmlText != null) {

                reader = xmlText.getCharacterStream();
                detailXML = xmlText.getSubString(1l, (int) xmlText.length());
            }
        }
        catch (SQLException e) {
            s_log.error(e.getMessage());
        }
        catch (Exception e) {
            s_log.error(e.getMessage());
            }
        finally {
            JDBCUtil.close(cstmt);
            }

            // keep the report for getOptJobDetailReport()
        m_optJobDetailReport = detailXML;

        return detailXML;
    }

    /**
     * This method fetches a XML report that will contain all
     * details and status for the current optimizer statistics
     * job history list. The returning ArrayList contains more
     * HashMaps where each HashMap is for one job.
     *
     * @return  jobList  the ArrayList
     *
     */
    public ArrayList<HashMap> getOptJobListStatsReport(PageInfo pageInfo) {

        HttpServletRequest request = pageInfo.getServletRequest();

        OracleCallableStatement cstmt = null;
        String detailXML = null;

        ArrayList<HashMap> jobList = new ArrayList<HashMap>();

        try {

           EMConnection conn = getTargetConnection();

           // The session timestamp format is set first so the XML report has one known timestamp
           // layout for the handler; since=> systimestamp-7 covers the last seven days.
           String sql =
                " begin " +
                " EXECUTE IMMEDIATE 'alter session set NLS_TIMESTAMP_TZ_FORMAT = ''YYYY-MM-DD HH24:MI:SS:FF TZH:TZM'''; " +
                "  ? := dbms_stats.report_stats_operations( " +
                "          detail_level => 'ALL', " +
                "           format => 'XML', " +
                "          since=> systimestamp-7 " +
                "  ); end;";

           cstmt = (OracleCallableStatement)conn.prepareCall(sql);
           cstmt.registerOutParameter(1, Types.CLOB);
           cstmt.execute();

           Clob xmlText = cstmt.getClob(1);
           Reader reader = null;
           try{

               // A failure while reading the CLOB is tolerated; the handler still runs on whatever
               // reader exists.
               if (xmlText != null) {
                  reader = xmlText.getCharacterStream();
                  detailXML = xmlText.getSubString(1l, (int) xmlText.length());
               }
           }catch(Exception e){
               // empty history or any other error
               detailXML= new String();
           }

           // The handler receives the CLOB's character stream, or null when the CLOB was null, and
           // builds one map per job.
           OptJobListReportHandler jobListBean = new OptJobListReportHandler(reader);

           jobList = jobListBean.getJobList(request);
         }
         catch (SQLException e) {
              s_log.error(e.getMessage());
         }
         catch (Exception e) {
             s_log.error(e.getMessage());
         }
         finally {
             JDBCUtil.close(cstmt);
         }

         // The table data source is rebuilt on every call, including after a failure, when the
         // list is still empty.
         OptJobListDataSource jobListDataSource = new OptJobListDataSource(jobList, getLocale(), pageInfo);

         m_jobListUIDataSource = new OptJobListUIDataSource(jobListDataSource);

         return jobList;
    }

    /**
     * Method to set the flag for validating with SPA
     * @param validateWithSPA the new flag value
     *
     */
    public void setValidateWithSPA(boolean validateWithSPA) {
        this.m_validateWithSPA = validateWithSPA;
    }

    /**
     * Method to get the flag for validating with SPA.
     * @return boolean
     *
     */
    public boolean getValidateWithSPA() {
        return m_validateWithSPA;
    }

    /**
     * Validation with SPA is hidden on autonomous targets.
     */
    public boolean getShowValidateWithSPA() {
          return !DBSpaUtil.isAutonomousDatabase(getTargetType());
    }

    /**
     * Method to present schedule page or not in wizard.
     * @return boolean
     */
    public boolean getNeedSchedule() {
        // The schedule page is skipped when validating, since submitJob then creates no job.
        return !m_validateWithSPA;
    }

    /**
     * This method creates the url for the SPIASummary page for
     * pending statistics
     * @return String
     */
    public String getSpaTaskPage(PageInfo pageInfo) {

        // Link to the pending-statistics SPA summary, carrying the target, the current pluggable
        // database as cmeTarget and the one-click type.
        HttpServletRequest request = pageInfo.getServletRequest();

       HashMap<String,String> props = new HashMap<String,String>();

       props.put("type", getTargetType());
       props.put("target", getTargetName());
       props.put("cmeTarget", getPDBName(pageInfo));
       props.put("cmeType", "oracle_pdb");

       props.put("event", "refresh");
       props.put("oneClickType", "oneclick_pending_stats");

       String destUrl = ServletUtil.getServletContextPath(request,"database/instance/SPIASummary");
       destUrl = URLUtil.getURL(destUrl, props, null, true);
       return destUrl;
    }

    /**
     * Method to get the SPA task name, qualified by its owner
     * @return String
     */
    public String getSpaTaskName(PageInfo pageInfo) {

        // Before a validation submit both fields are null, so the result is the text null.null.
        return m_spaTaskOwner+"."+m_spaTaskName;
    }

    /**
         * Return if interval mode is enabled or not
         *
         * @return true if interval mode is enabled, false otherwise
         */
    public boolean getIntervalSupported()
    {
        // Only system scope has a gathering mode; interval applies when the working options' mode
        // is exactly INTERVAL.
        if (getSupportsGatheringMode())
        {
            return (getGatherStatsOptions().getGatheringMode().equals("INTERVAL"));
        }

        return false;
    }

        /**
         * Setter for private reporting mode variable.
         */
        public void setReportingMode(String reportingMode)
        {
            m_reportingMode = reportingMode;
        }

        /**
         * Getter for private reporting mode variable.
         *
         * @return reportingMode  The current selection for reporting mode
         */
        public String getReportingMode()
        {
            return m_reportingMode;
        }

        /**
         *  Getters and Setters for concurrent attribute
         */

        public void setConcurrent(String concurrent)
        {
            m_concurrent = concurrent;
        }

        public String getConcurrent()
        {
            return m_concurrent;
        }

        /**
         *  Getters and Setters for global temp tables
         */

        public void setGlobalTempTable(String globalTempTable)
        {
                    m_globalTempTable = globalTempTable;
        }

        public String getGlobalTempTable()
        {
            return m_globalTempTable;
        }

    public String getSchema()
    {
        return m_schema;
    }

    public void setSchema(String schema)
    {
        this.m_schema = schema;
    }
}
