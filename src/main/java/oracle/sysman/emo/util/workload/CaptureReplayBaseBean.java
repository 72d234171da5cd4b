/*
 * Serves as the base for workload capture and replay page beans. It extends DBJobObject with
 * per-page state: the selected target, the selected capture, preprocess versions, copy-workload
 * transfer settings, credentials and report text. It also offers static helpers that query the
 * target database, the repository, or an agent through EMDClient. A typical flow is
 * setSelectedTarget, then populateAvailableCaptures or populateLocallyAvailableCaptures, then
 * populateAvailablePreprocessVersions and populateClientEstimation; the last two read the selected
 * capture id left by the previous step. Helper beans for the captured workload, transfer,
 * credentials and trial are created on first use and cached in fields, so every later getter reads
 * the same instance. Several static checks cache their answers in the HTTP session through
 * CacheManager, and submitJob either commits the job with its large parameters or rolls the whole
 * repository transaction back.
 */
package oracle.sysman.emo.util.workload;

import java.io.IOException;
import java.io.Reader;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.ui.action.FireAction;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.CLOB;
import oracle.sysman.db.adm.BaseController;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.adm.RootController;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.workload.CaptureReplayMsg;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.db.util.EMDLocator;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.db.util.ScheduleData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.TestHostCredential;
import oracle.sysman.emSDK.core.sec.credstore.types.db.DBCreds;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.dtd.CompositeTarget;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.targetauth.intg.TestDBCredentialHandler;

/**
 * Subclasses specialize through protected or public hooks whose defaults here do nothing or return
 * null: getLocalCapturesSQL, getCapturesByTargetNameSQL paired with bindCapturesByTargetNameSQL,
 * addLocationDependentAttributes, beforeSubmitJob, getDestination and getJobCreatedMessage.
 * Instance state is plain fields, so one bean holds one user's page state and is not guarded for
 * concurrent callers.
 */
public class CaptureReplayBaseBean extends DBJobObject{
    
    /**
     * A single static action, shared by every bean instance and handed out by
     * getTargetSelectedAction, that fires the "targetSelected" event.
     */
    public static final FireAction  TARGET_SELECTED_ACTION = new FireAction("targetSelected", true);
    
	/**
	 * Shared logger for every static and instance method here; SQL failures that are swallowed
	 * rather than thrown are reported through it.
	 */
	protected static final Logger s_logger = Logger.getLogger("db.util.workload");
	
	/**
	 * Created on first call to getWorkloadCredentialsBean. processSysDBACredsBean and
	 * processTargetDBHostBean act only once it exists, so they do nothing before the first get.
	 */
	protected WorkloadCredentialsBean m_workloadCredsBean = null;
	
	// Page variables
    protected ScheduleBean m_submitJobSchedule;
	/**
	 * Bundle read by getPageHeader(String), getPageTitle(String) and getPageHeaderWithArgs. It
	 * must be set through setResourceBundle before getPageHeaderWithArgs is used, because that
	 * method reads it without a null check.
	 */
	private ResourceBundle m_resourceBundle;
	private String m_pageTitleId;
	/**
	 * Directory object name picked on the page. validatePickDirectory checks it for emptiness, and
	 * getViewAnalyzerReportDest embeds it in the analyzer report submit script.
	 */
	private String m_pickDirectory = null;
	/**
	 * When true, getJobNameMessage reports an empty job name; this flag takes precedence over
	 * m_jobNameNotUnique.
	 */
	private boolean m_invalidJobName = false;
	/**
	 * When true and m_invalidJobName is false, getJobNameMessage reports that the job name is not
	 * unique.
	 */
	private boolean m_jobNameNotUnique = false;
    /**
     * Set by validatePickDirectory and read by getPickDirectoryMessageType to switch the field
     * between "error" and "none".
     */
    private boolean m_invalidPickDirectory = false;
	/**
	 * When true, getDirectoryObjects puts an entry with empty text and value ahead of the real
	 * directory objects, so the list can show no selection.
	 */
	private boolean m_addEmptyPickDirectory = false;
	private boolean m_showCaptureSummary = true;
	private boolean m_showCaptureDetails = false;
	private boolean m_showPageStatus = true;
	private boolean m_showTrainDatabase = false;
	private boolean m_showTrainCaptureName = false;
	private boolean m_showTrainReplayName = false;
	private boolean m_showTrainPreprocessVersion = false;
	/**
	 * Initial refresh choice token, handed back unchanged by getRefreshChoice until
	 * setRefreshChoice replaces it.
	 */
	private String m_refreshChoice = "RT_60";
	/**
	 * Zero-based tab index of the captured workload info tabs; 0 selects the first tab.
	 */
	private int m_captureInfoTabsSelectedIndex = 0;
	private boolean m_captureInfoShowStatistics = true;
	private boolean m_captureInfoShowFilters = true;
	private String m_captureInfoStatisticsDest = null;
	private String m_captureInfoFiltersDest = null;
	/**
	 * Read by isStsCaptureAvailable, so STS capture is offered only when this is false.
	 */
	private boolean m_rac = false;
	/**
	 * Passed with the target name to WorkloadCredentialsBean on creation and in
	 * initializeCredsSegBeans.
	 */
	private boolean m_racDbTarget = false;
    /**
     * Prefix for every image path built by the icon getters; null or empty yields root-relative
     * paths such as "/images/lov_ena.png".
     */
    private String m_contextPath = null;
    /**
     * Report text, either HTML or plain. isWorkloadReportRendered is true only when this is
     * non-null and non-empty.
     */
    private String m_workloadReport = null;
    /**
     * True only when the report shown is not for the capture or replay that is currently active,
     * as decided in getWorkloadReport(int, Connection, int, String).
     */
    private boolean m_workloadReportSaveRendered = false;
    /**
     * Contents of the analyzer HTML file read by getAnalyzerReport(Connection, String); rendered
     * only when non-empty.
     */
    private String m_analyzerReport = null;
    /**
     * Starts true, so isDiagnosticPackAvailable reports false until a caller clears this flag.
     */
    private boolean m_diagnosticPackNotAvailable = true;
    /**
     * Latches to true once isRatOptionEnabled finds the option supported. A false value makes
     * every later call check again.
     */
    private boolean m_ratOptionEnabled = false;
    /**
     * Defaults to true. The String setter accepts "true" in any case and treats every other value,
     * including null, as false.
     */
    private boolean m_createSts = true;
    
    /**
     * Name of the host or cluster that a captured workload directory is copied from. Its meaning
     * depends on m_sourceHostType.
     */
    private String m_sourceHostName = null;
    /**
     * Only "host" and "cluster" are recognized by getSourceHostNames and
     * getSourceHostTypeFormatted; any other value yields an empty host list or a null label.
     */
    private String m_sourceHostType = "host";
    
    /**
     * Created on first use by getWorkloadTransferBean. All source, destination, direction,
     * purpose, repository id and version accessors delegate to this one instance.
     */
    private WorkloadTransferBean m_workloadTransfer = null;
    /**
     * Identifier of the asynchronous directory-listing call used by the copy workload operation;
     * only stored and returned here.
     */
    private String m_copyWorkloadDirectoryProcessId = null;

    /**
     * Target name chosen on the page. Changing it through setSelectedTarget drops the capture
     * selection and every list derived from it.
     */
    private String m_selectedTarget = null;
    /**
     * Decides whether m_selectedTarget names a rac_database (true) or an instance-level
     * oracle_database (false) in getSelectedDatabase and getCapturesFromSelectedTarget.
     */
    private boolean m_selectedTargetRac = false;
    /**
     * Repository id of the selected capture, or -1 when none is selected. Preprocess versions and
     * the CPU estimate are fetched only when it is 0 or more.
     */
    private int    m_selectedCapture = -1;

    /**
     * Preprocess version chosen for replay. populateAvailablePreprocessVersions keeps it when it
     * is still in the refreshed list and otherwise replaces it with the highest listed version.
     */
    private String  m_replayDatabaseVersion = null;
    private boolean m_replayDatabaseVersionRendered = false;
    /**
     * Value returned by getSelectCaptureRequired while the replay version field is rendered;
     * otherwise that getter returns "uiOnly".
     */
    private String  m_replayDatabaseVersionRequired = "no";
    /**
     * Replay client CPU estimate read from the capture attributes. Null means not computed, and
     * negative values are shown as unknown.
     */
    private Integer m_cpusEstimate = null;
    private boolean m_clientEstimationRendered = false;
    /**
     * Built on first call to getDatabaseTargetTypes and then reused.
     */
    private ListDataObjectList m_databaseTargetTypes = null;
    /**
     * Dropdown items for captures. Each item has textKey (name and time), valueKey (repository id
     * as text) and beanKey (a CapturedWorkloadBean).
     */
    private ListDataObjectList m_availableCaptures = null;
    /**
     * Dropdown items of preprocess versions for the selected capture; emptied whenever the capture
     * list is cleared.
     */
    private ListDataObjectList m_availablePreprocessVersions = null;
    
    /**
     * Flag exposed both directly through isReposMode and negated through isNonReposMode.
     */
    private boolean m_reposMode = false;
    
    private boolean m_fromGrid = false;
    /**
     * Set by setTrialId to whether the trial id is above 0. It switches several getters to
     * trial-driven behaviour, such as filtering captures by workload name.
     */
    private boolean m_fromTestConsole = false;

    /**
     * Stored as text ("true" by default) rather than as a boolean.
     */
    private String m_workloadCopyNeeded = Boolean.TRUE.toString();
    
    /**
     * Protected so subclasses can lock the target choice; isTargetSelectable only returns it.
     */
    protected boolean m_targetSelectable = true;
    private boolean m_copyWorkloadOptionDisabled = false;
    private boolean m_copyNextInstructionRendered = false;
    private boolean m_associateCapturesRendered = false;
    /**
     * Created on first call to getLocalCapturesBean and dropped by resetLocalCapturesBean, so it
     * is rebuilt after the selected target changes.
     */
    private LocalCapturesUIDataSource m_localCapturesBean = null;
    /**
     * Holds the details of the capture shown on the page. selectCapture copies into it rather than
     * replacing it, so references obtained earlier stay current.
     */
    private CapturedWorkloadBean  m_capturedWorkloadBean = null;
    private DirectoryObjectsDataSource m_directoryObjectsSelectionDataSource = null;
    
    /**
     * Full filesystem path of the picked directory object; getPickDirectoryPathFormatted shortens
     * it for display.
     */
    private String m_pickDirectoryPath = null;

    /**
     * Static and shared by all beans. isTestDbSetupCapable, isReplayClientSetupCapable,
     * isCopyWorkloadCapable and isEndToEndSupported all return false until setServletContext has
     * been called.
     */
    private static ServletContext s_servletContext = null; 

    private String m_captureReplaySummaryPageTitle = null;
    private String m_captureReplaySummaryPageHeader = null;
    private String m_summaryPagePrompt = null;
    private String m_summaryPageNextText = null;
    private String m_summaryPageNextDestination = null;
    private String m_summaryPageNextEvent = null;
    private boolean m_summaryPageSubmitForm = false;
    private boolean m_summaryPageShowPrompt = false;
    private boolean m_summaryPageShowCapture = false;
    private boolean m_summaryPageShowReplays = false;
    
    /**
     * Defaults to true; only stored and returned here.
     */
    private boolean m_omsScheduledTimeUsed = true;
    
    /**
     * Cached database credential reference. getDBCredentials looks one up or creates one while
     * this is null or has no reference GUID.
     */
    private EMCredentialReference m_dbSysCredRef = null;

    /**
     * Host credential reference. getHostUserName reads the user name from it, so it must be set
     * before that call.
     */
    private EMCredentialReference m_dbHostCredRef = null;

    /**
     * Last header produced by getPageHeader or getPageHeaderWithArgs, so getCurrentPageHeader
     * returns whatever header was built most recently.
     */
    private String m_currentPageHeader = null;
    
    /**
     * Trial id, -1 when none. setTrialId derives m_fromTestConsole from it and discards
     * m_dbReplayTrialBean when it changes.
     */
    private int m_trialId = -1;
    /**
     * Created and initialized once per trial id by getDbReplayTrialBean.
     */
    private DbReplayTrialBean m_dbReplayTrialBean = null;
    /**
     * Built once by getCopyWorkloads from the trial's workload names and then reused as is.
     */
    private ListDataObjectList m_copyWorkloads = null;
    private String m_selectedCopyWorkload = null;

    // *************************************************************************
    // Static methods
    // *************************************************************************
    
    /**
     * Method to format a date using MEDIUM date style and FULL time style
     * 
     * @param date Date
     * @param locale Locale
     * @return String
     */
    public static String formatDate(Date date, Locale locale)
    {
        // Uses MEDIUM for the date part and FULL for the time part, so the output includes the
        // time zone name in the given locale.
        return formatDate(date, locale, DateFormat.MEDIUM, DateFormat.FULL);
    }
    
    /**
     * Method to format date
     * 
     * @param date Date
     * @param locale Locale
     * @param dateStyle int
     * @param timeStyle int
     * 
     * @return String
     */
    public static String formatDate(Date date,
                                    Locale locale,
                                    int dateStyle,
                                    int timeStyle)
    {
        // A new DateFormat is made on each call because java.text formats are not thread-safe, and
        // this static method can be reached from many requests at once.
        DateFormat dateFormat = DateFormat.getDateTimeInstance(dateStyle,
                                                               timeStyle,
                                                               locale);
        return dateFormat.format(date);        
    }
    
    /** 
     * Method to format a number
     * 
     * @param number long 
     * @param locale Locale
     * @return String
     */
    public static String formatNumber(long number, Locale locale)
    {
        // Formats with the locale's grouping; for example, 1234567 in Locale.US gives "1,234,567".
        NumberFormat numberFormat = NumberFormat.getInstance(locale);
        return numberFormat.format(number);
    }
    
    /** 
     * Method to format a number
     * 
     * @param number double 
     * @param maximumFractionDigits int
     * @param minimumFractionDigits int
     * @param locale Locale
     * @return String
     */
    public static String formatNumber(double number,
                                      int maximumFractionDigits,
                                      int minimumFractionDigits,
                                      Locale locale)
    {
        // For example, 2.5 with maximum 2 and minimum 2 fraction digits in Locale.US gives "2.50";
        // 2.456 with maximum 1 and minimum 0 gives "2.5".
        NumberFormat numberFormat = NumberFormat.getInstance(locale);
        numberFormat.setMaximumFractionDigits(maximumFractionDigits);
        numberFormat.setMinimumFractionDigits(minimumFractionDigits);
        return numberFormat.format(number);
    }
    
    /** 
     * Method to format a number as a percentage
     * 
     * @param number double 
     * @param maximumFractionDigits int
     * @param minimumFractionDigits int
     * @param locale Locale
     * @return String
     */
    public static String formatPercent(double number,
                                       int maximumFractionDigits,
                                       int minimumFractionDigits,
                                       Locale locale)
    {
        // The percent format multiplies by 100; for example, 0.256 with maximum 1 and minimum 0
        // fraction digits gives "25.6%" in Locale.US.
        NumberFormat numberFormat = NumberFormat.getPercentInstance(locale);
        numberFormat.setMaximumFractionDigits(maximumFractionDigits);
        numberFormat.setMinimumFractionDigits(minimumFractionDigits);
        return numberFormat.format(number);
    }
    
    /**
     * Method to format duration in seconds as HH:MM:SS
     * 
     * @param durationSecs long
     * @return String
     */
    public static String formatDuration(long durationSecs)
    {
        // Each field has at least two digits, but hours can grow beyond two: 360000 seconds gives
        // "100:00:00".
        String pattern = "{0,number,00}:{1,number,00}:{2,number,00}";
        // Splits the seconds into hours, minutes and seconds. For 3725 seconds, 3725/3600 = 1,
        // (3725%3600)/60 = 125/60 = 2 and 3725%60 = 5, which formats as "01:02:05".
        Object[] arguments =
                       {new Long(durationSecs / 3600),
                        new Long((durationSecs % 3600) / 60),
                        new Long(durationSecs % 60)       };
        return MessageFormat.format(pattern, arguments);
    }

    /**
     * Method to format unique capture name using capture name and start time
     * 
     * @param captureName String
     * @param captureTime Date
     * @param locale Locale
     * 
     * @return String
     */
    public static String formatCaptureUniqueName(String captureName,
                                                 Date captureTime,
                                                 Locale locale)
    {
        // Builds the dropdown label, for example "NIGHTLY (" + formatDate(time) + ")". Captures
        // with the same name are told apart by their start time.
        return captureName + " (" + formatDate(captureTime, locale) + ")";
    }
    
    /**
     * Method to generate a unique capture name using its name and time stamp
     *  
     * @param captureName String
     * @param timestamp Date
     * @return String
     */
    public static String getCaptureUniqueName(String captureName,
                                              Date timestamp)
    {
        // Keeps at most the first 48 characters of the name and appends "_" and a 14-digit
        // yyyyMMddHHmmss stamp, so the result is never longer than 63 characters.
        return captureName.substring(0,
                   Math.min(captureName.length(), 48)) +
               "_" + new SimpleDateFormat("yyyyMMddHHmmss",
                                                  Locale.getDefault()).format(timestamp);
    }
    
    /**
     * Method to determine whether Diagnostic Pack is licensed or not.
     * 
     * @param pageInfo PageInfo
     * @return boolean
     */
    public static boolean isDiagnosticPackLicensed(PageInfo pageInfo)
    {
        // The target type and name come from the "type" and "target" request parameters, so the
        // check is for the page's own target.
        HttpServletRequest request = pageInfo.getServletRequest();
        String targetType = request.getParameter("type");
        String targetName = request.getParameter("target");
        ArrayList packs = new ArrayList();
        HashMap errors = new HashMap();
        // Only the "db_diag" pack is checked. The errors map is filled by LicenseUtil but not read
        // afterwards.
        packs.add("db_diag");
        
        return LicenseUtil.isTargetLicensedForPacks(targetType,
                                                    targetName,
                                                    packs,
                                                    request,
                                                    errors);
    }
    
    /**
     * Method to determine whether Real Application Testing option is supported or not.
     * 
     * @param pageInfo PageInfo
     * @return boolean
     * @throws SQLException
     */
    public static boolean isRatOptionSupported(PageInfo pageInfo) throws SQLException
    {
        // A null pageInfo gives false, but the missing target checks below give true, because
        // there is then no target whose option could be missing.
        if (pageInfo == null)
        {
            return false;
        }
        
        HttpServletRequest request = pageInfo.getServletRequest();
        
        // Get the target name from URL parameter
        String targetName = request.getParameter("target");
        // No "target" parameter means there is no target context, so the option is assumed
        // present; this answer is not cached.
        if (targetName == null || targetName.length() < 1)
        {
            return true;
        }
        
        // Get the target type from URL parameter
        String targetType = request.getParameter("type");
        if (targetType == null || targetType.length() < 1)
        {
            return true;
        }
        
        HttpSession session = request.getSession();
        CacheManager cMgr = (CacheManager)
            ServiceUtil.getService(pageInfo.getServletContext(),
                                   "oracle.sysman.emSDK.svc.cache.CacheManager");
        // The key contains the target name and type, so each target in the session is cached
        // separately; for example, "ratOptionSupported_db1_oracle_database_" followed by the
        // WorkloadConstants class name.
        String ratOptionSupportedKey = "ratOptionSupported_"   + 
                                       targetName              + 
                                       "_"                     +
                                       targetType              + 
                                       "_"                     +
                                       WorkloadConstants.class.getName(); 
        Boolean isRatOptionSupported =
            (Boolean)cMgr.getCachedObject(session, ratOptionSupportedKey);
        // A cached answer skips the database query until the cache entry expires.
        if (isRatOptionSupported != null)
        {
            return isRatOptionSupported.booleanValue();
        }
        
        EMConnection dbCxn =
            LoginController.getEMConnection(request);
        // No target connection gives false without caching, so a later call with a connection runs
        // the query again.
        if (dbCxn == null)
        {
            return false;
        }

        PreparedStatement pstmt        = null;
        ResultSet         rset         = null;
        try
        {
            // Reads the VALUE column of v$option for the option named in the SQL literal; the
            // upper-case comparison makes the match ignore case.
            pstmt = dbCxn.prepareStatement("SELECT value FROM v$option WHERE UPPER(parameter) = 'REAL APPLICATION TESTING'"); 
            if (pstmt == null)
            {
                return false;
            }
            
            rset = pstmt.executeQuery();
            if (rset == null || !rset.next())
            {
                return false;
            }
            
            // Boolean.valueOf is true only for the text "true" in any case, so "TRUE" gives true
            // and "FALSE" or null gives false.
            boolean ratOptionSupported = Boolean.valueOf(rset.getString(1)).booleanValue();
            isRatOptionSupported = Boolean.valueOf(ratOptionSupported);
            // Both true and false answers are cached for the expiration time defined by
            // RootController.
            cMgr.setCachedObject(session, 
                                 ratOptionSupportedKey,
                                 isRatOptionSupported,
                                 RootController.CACHE_EXPIRATION_TIME);
            return ratOptionSupported;
        }
        finally
        {
            // Runs even when a return or exception leaves the try, so the statement and result set
            // are always closed.
            JDBCUtil.close(pstmt, rset);
        }
    }
    
    /**
     * Method to determine whether PRE_11G_ENABLE_CAPTURE parameter is set or not.
     * 
     * @param pageInfo PageInfo
     * @return boolean
     * @throws SQLException
     */
    public static boolean isPre11gCaptureEnabled(PageInfo pageInfo) throws SQLException
    {
        // Assume it is true
        boolean isPre11gCaptureEnabled = true;
        
        // Every early exit returns the starting value of true; only a successful query can turn it
        // false.
        if (pageInfo == null)
        {
            return isPre11gCaptureEnabled;
        }
        
        HttpServletRequest request = pageInfo.getServletRequest();
        
        EMConnection dbCxn =
            LoginController.getEMConnection(request);
        if (dbCxn == null)
        {
            return isPre11gCaptureEnabled;
        }

        try
        {
            if (VersionUtil.compareVersions(dbCxn.getDBVersion(),
                                            "10.2.0.4",
                                            4) < 0 || // Release < 10.2.0.4.0
                VersionUtil.compareVersions(dbCxn.getDBVersion(),
                                            "11.1",
                                            1) >= 0 ) // Release >= 11.1 
            {
                return isPre11gCaptureEnabled;
            }
        }
        catch (NumberFormatException nfe)
        {
            // Log error message and return
            s_logger.severe("Failed to compare versions",
                            nfe);
            // A version string that VersionUtil cannot parse is logged and treated as enabled.
            return isPre11gCaptureEnabled;
        }

        PreparedStatement pstmt        = null;
        ResultSet         rset         = null;
        try
        {
            pstmt = dbCxn.prepareStatement("SELECT value FROM v$parameter WHERE UPPER(name) = 'PRE_11G_ENABLE_CAPTURE'"); 
            if (pstmt == null)
            {
                // A statement that cannot be prepared returns true, because the flag has not yet
                // been lowered.
                return isPre11gCaptureEnabled;
            }
            
            rset = pstmt.executeQuery();
            
            // Set the return value to false
            isPre11gCaptureEnabled = false;
            if (rset == null || !rset.next())
            {
                return isPre11gCaptureEnabled;
            }
            
            // Only the text "true" in any case counts as enabled; any other parameter value gives
            // false.
            isPre11gCaptureEnabled = Boolean.valueOf(rset.getString(1)).booleanValue();
            return isPre11gCaptureEnabled;
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }
    }
    
    /**
     * Method to determine if the target meets the provided minTargetMetaVer. 
     * 
     * @param pageInfo PageInfo
     * @param minTargetMetaVer String
     * @return false if pageInfo or minTargetMetaVer is null, otherwise true if our target meta data version is equal to or higher than minTargetMetaVer
     * @throws SQLException
     */
    public static boolean isTargetMetaVersionSupported(PageInfo pageInfo, String minTargetMetaVer)
        throws SQLException
    {
        // Either argument being null gives false. The missing target and type checks below give
        // true instead.
        if (pageInfo == null || minTargetMetaVer == null)
        {
            return false;
        }
        
        HttpServletRequest request = pageInfo.getServletRequest();
        
        // Get the target name from URL parameter
        String targetName = request.getParameter("target");
        if (targetName == null || targetName.length() < 1)
        {
            return true;
        }
        
        // Get the target type from URL parameter
        String targetType = request.getParameter("type");
        if (targetType == null || targetType.length() < 1)
        {
            return true;
        }
        
        HttpSession session = request.getSession();
        CacheManager cMgr = (CacheManager)
            ServiceUtil.getService(pageInfo.getServletContext(),
                                   "oracle.sysman.emSDK.svc.cache.CacheManager");
        // Same key scheme as isRatOptionSupported with its own prefix, so the two answers are
        // cached side by side per target.
        String metaVersionSupportedKey = "metaVersionSupported_"  + 
                                         targetName               + 
                                         "_"                      +
                                         targetType               + 
                                         "_"                      +
                                         WorkloadConstants.class.getName(); 
        Boolean isMetaVersionSupported =
            (Boolean)cMgr.getCachedObject(session, metaVersionSupportedKey);
        if (isMetaVersionSupported != null)
        {
            return isMetaVersionSupported.booleanValue();
        }
        
        // Unlike the option checks, the metadata version comes from the repository connection
        // supplied by ConnectionService, not from the target database.
        Connection repCxn = null;
        
        ConnectionService connSrv = (ConnectionService) 
                                        ServiceUtil.getService(pageInfo.getServletContext(),
                                                               ConnectionService.class.getName());
        repCxn = connSrv.getConnection(request);
        
        
        if (repCxn == null)
        {
            return false;
        }

        PreparedStatement pstmt = null;
        ResultSet rset = null;
        try
        {
            // Looks up type_meta_ver for the exact target type and name taken from the request
            // parameters.
            pstmt = repCxn.prepareStatement("SELECT type_meta_ver FROM mgmt_targets WHERE target_type = ? AND target_name = ?");
            
            if (pstmt == null)
            {
                return false;
            }

            pstmt.setString(1, targetType);
            pstmt.setString(2, targetName);
            rset = pstmt.executeQuery();
            
            if (rset == null || !rset.next())
            {
                // An unknown target gives false without caching, so a later call queries again.
                return false;
            }

            String targetMetaVer = rset.getString(1);
			boolean metaVerSupported = false;
			// A null or empty metadata version counts as unsupported, and that false is cached
			// like any other answer.
			if (targetMetaVer != null && targetMetaVer.length() > 0)
			{
				// For example, a stored "5.2" against a minimum of "4.4" compares at or above zero
				// and gives true, while "4.3" gives false.
				metaVerSupported = VersionUtil.compareVersions(targetMetaVer,
							                                   minTargetMetaVer) >= 0;
			}
            cMgr.setCachedObject(session, 
                                 metaVersionSupportedKey,
                                 Boolean.valueOf(metaVerSupported),
                                 RootController.CACHE_EXPIRATION_TIME);
            return metaVerSupported;
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }
    }

    /**
     * Returns null for a null CLOB, and also when the CLOB gives no character stream or reports a
     * chunk size of 0.
     */
    public static String clobToString(CLOB result)
        throws SQLException, IOException {
        if (result == null) {
            return null;
        }
        
        StringBuffer sBuf = new StringBuffer();
        Reader cStrm = result.getCharacterStream();
        int cSize = result.getChunkSize ();
        
        if( (cStrm != null) && (cSize != 0))
        {
            // Uses the CLOB's own chunk size as the buffer size, so each read asks for one chunk.
            char[] cBuf = new char[cSize];
            
            int readAmount = 0;
            
            // Reads until read returns -1; reads that return 0 characters append nothing and the
            // loop goes on.
            while((readAmount = cStrm.read(cBuf)) > -1)
            {
                if(readAmount > 0)
                {
                    sBuf.append(cBuf, 0, readAmount);
                }
            }
            
            return sBuf.toString();
     
        }
        else
        {
           return null;
        }
    }
    
    /**
     * Method to determine if a file exists in a directory object
     * 
     * @param   conn        The database connection
     * @param   directory   The directory object
     * @param   fileName    The file to check for
     * @return  true if file exists, false otherwise
     * @throws  SQLException on database error 
     */
    public static boolean fileExists(Connection conn,
                                     String     directory,
                                     String     fileName)
        throws SQLException
    {
        // Any null argument gives false without touching the database.
        if (conn == null || directory == null || fileName == null)
        {
            return false;
        }
        
        OracleCallableStatement ocstmt = null;
        
        try
        {
            // Calls the FILE_EXISTS block with directory and file name as inputs and a numeric
            // output at position 3; a result above 0 means the file exists.
            ocstmt = (OracleCallableStatement)
                        conn.prepareCall(WorkloadSQLList.FILE_EXISTS);
            
            if (ocstmt == null)
            {
                return false;
            }
            
            ocstmt.setString(1, directory);
            ocstmt.setString(2, fileName); 
            ocstmt.registerOutParameter(3, Types.NUMERIC);           
            ocstmt.execute();
            
            return (ocstmt.getInt(3) > 0);
        }
        finally
        {
            // Closes the call statement whether the execute succeeded or threw; an SQLException
            // still reaches the caller.
            JDBCUtil.close(ocstmt);
        }
    }

    /**
     * Method to retrieve a file from a directory object
     * 
     * @param   conn        The database connection
     * @param   directory   The directory object
     * @param   fileName    The file to retrieve
     * @return  the contents of the file or null if not found
     * @throws  SQLException on database error 
     */
    public static String getFile(Connection conn,
                                 String     directory,
                                 String     fileName)
        throws SQLException
    {
        // Any null argument gives null without touching the database.
        if (conn == null || directory == null || fileName == null)
        {
            return null;
        }
        
        OracleCallableStatement ocstmt = null;
        CLOB result = null;
        
        try
        {
            // Calls the GET_FILE block, which returns the file contents as a CLOB output at
            // position 3.
            ocstmt = (OracleCallableStatement)
                        conn.prepareCall(WorkloadSQLList.GET_FILE);
            if (ocstmt == null)
            {
                return null;
            }
            ocstmt.setString(1, directory);
            ocstmt.setString(2, fileName);
            ocstmt.registerOutParameter(3, Types.CLOB);
            ocstmt.execute();
            // The CLOB reference is kept in a local so that it can be converted and freed after
            // the statement is closed in the finally block.
            result = ocstmt.getCLOB(3);          
        }
        finally
        {
            JDBCUtil.close(ocstmt);
        }

        try
        {
            // An IOException while reading the CLOB is logged with the file and directory names,
            // and the method then returns null.
            return clobToString(result);
        }
        catch (IOException ioe)
        {
            s_logger.severe("Failed to get file "                 +
                            fileName                              +
                            " in directory object "               +
                            directory + ": " + ioe.getMessage());
        }
        finally
        {
            // Runs after both success and failure, so a temporary CLOB created by the call is
            // freed and is not left in the database session.
            if (result != null && result.isTemporary())
            {
                result.freeTemporary(); 
            }
        }
        
        return null;
    }
    
    /**
     * Method to create a directory object
     *  
     * @param conn Connection
     * @param name String
     * @param path String
     * @throws SQLException
     */
    public static void createDirectoryObject(Connection conn,
                                             String     name,
                                             String     path)
        throws SQLException
    {
        // Any null argument returns silently, so nothing is created and no error is raised.
        if (conn == null || name == null || path == null)
        {
            return;
        }
        
        CallableStatement cstmt = null;
        
        try
        {
            // Both values are bound into a PL/SQL block rather than joined in Java.
            // DBMS_ASSERT.simple_sql_name raises an error when the name is not a simple SQL name.
            // The path is wrapped in single quotes and passed through enquote_literal before being
            // joined into CREATE OR REPLACE DIRECTORY, so an existing directory of the same name
            // is pointed at the new path.
            cstmt = conn.prepareCall(
                            "DECLARE "                                       +      
                               "l_name all_directories.directory_name%TYPE " +
                               ":= ?; "                                      +
                               "l_path all_directories.directory_path%TYPE " +
                               ":= ?; "                                      +
                            "BEGIN "                                         +
                                "l_path := q'[']' || l_path || q'[']'; "     +
                                "EXECUTE IMMEDIATE "                         +
                                "'CREATE OR REPLACE DIRECTORY ' || "         +
                                "SYS.DBMS_ASSERT.simple_sql_name(l_name) "   +
                                "|| ' AS ' || "                              +
                                "SYS.DBMS_ASSERT.enquote_literal(l_path); "  + 
                            "END;");
            if (cstmt == null) {
                return;
            }
            cstmt.setString(1, name);
            cstmt.setString(2, path);
            cstmt.execute();
        } finally {
            // The statement is closed even when execute throws; the SQLException still goes to the
            // caller.
            JDBCUtil.close(cstmt);
        }
    }

    /**
     * Method to get the dbtimezone
     * @param conn Connection
     * @return String
     * @throws SQLException
     */
    public static String getDbTimeZone(Connection conn)
        throws SQLException
    {
        // A null connection gives null. Callers must treat null as an unknown database time zone.
        if (conn == null)
        {
            return null;
        }
        
        String dbTimeZone = null;

        PreparedStatement pstmt = null;
        ResultSet rset = null;
        try
        {
            // DBTIMEZONE from dual. The value stays null when no row comes back.
            pstmt = conn.prepareStatement("SELECT dbtimezone FROM dual");
            
            if (pstmt == null)
            {
                return dbTimeZone;
            }

            rset = pstmt.executeQuery();
            
            if (rset != null && rset.next())
            {
                dbTimeZone = rset.getString(1);
            }
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }
        
        return dbTimeZone;
    }

    /**
     * Method to return getStatus message from a status code. 
     * 
     * @param status String 
     * @param locale Locale 
     * @return String
     */
    public static String getStatusFormatted(String status, Locale locale)
    {
        // The WorkloadMsg bundle is loaded on every call in the caller's locale.
        ResourceBundle workloadBundle =
        ResourceBundle.getBundle(WorkloadMsg.class.getName(), locale);

        // Known status codes map to bundle keys; the code "IN PROGRESS" with a space maps to key
        // IN_PROGRESS with an underscore.
        if ("IN PROGRESS".equals(status))
        {
            return workloadBundle.getString("IN_PROGRESS");
        }
        else if ("INITIALIZED".equals(status))
        {
            return workloadBundle.getString("INITIALIZED");
        }
        else if ("PREPARE".equals(status))
        {
            return workloadBundle.getString("PREPARE");
        }
        else if ("COMPLETED".equals(status))
        {
            return workloadBundle.getString("COMPLETED");
        }
        else if ("INCOMPLETE".equals(status))
        {
            return workloadBundle.getString("INCOMPLETE");
        }
        else if ("CANCELLED".equals(status))
        {
            return workloadBundle.getString("CANCELLED");
        }
        else if ("FAILED".equals(status))
        {
            return workloadBundle.getString("FAILED");
        }
        else if (status == null || status.length() < 1)
        {
            return workloadBundle.getString("UNKNOWN");
        }
        else
        {
            // Any unrecognized non-empty status, such as "ABC", is returned unchanged rather than
            // translated.
            return status;
        }   
    }

    /**
     * Method to return getAwrStatusFormatted message from a status code. 
     * 
     * @param status String 
     * @param locale Locale 
     * @return String
     */
    public static String getAwrStatusFormatted(String status, Locale locale)
    {
        ResourceBundle workloadBundle =
        ResourceBundle.getBundle(WorkloadMsg.class.getName(), locale);

        // "YES" and "NO" map to the same-named keys, "NOT POSSIBLE" maps to NOT_POSSIBLE, null or
        // empty gives UNKNOWN, and anything else is returned as is.
        if ("YES".equals(status))
        {
            return workloadBundle.getString("YES");
        }
        else if ("NO".equals(status))
        {
            return workloadBundle.getString("NO");
        }
        else if ("NOT POSSIBLE".equals(status))
        {
            return workloadBundle.getString("NOT_POSSIBLE");
        }
        else if (status == null || status.length() < 1)
        {
            return workloadBundle.getString("UNKNOWN");
        }
        else
        {
            return status;
        }   
    }

    /**
     * Method to return getParallelFormatted message from a status code. 
     * 
     * @param parallel String 
     * @param locale Locale 
     * @return String
     */
    public static String getParallelFormatted(String parallel, Locale locale)
    {
        ResourceBundle workloadBundle =
        ResourceBundle.getBundle(WorkloadMsg.class.getName(), locale);

        // Same pattern as the AWR status: "YES" and "NO" are translated, null or empty gives
        // UNKNOWN, and other values pass through.
        if ("YES".equals(parallel))
        {
            return workloadBundle.getString("YES");
        }
        else if ("NO".equals(parallel))
        {
            return workloadBundle.getString("NO");
        }
        else if (parallel == null || parallel.length() < 1)
        {
            return workloadBundle.getString("UNKNOWN");
        }
        else
        {
            return parallel;
        }   
    }
    
    /**
     * Method to return the destination with the LOV Window options of
     * the Workload Dialog.
     * 
     * @param baseDest String
     * @return String
     */
    public static String getLovWindowDest(String baseDest)
    {
        // Passes no callback, so the generated script ends with an empty string literal for the
        // callback.
        return getLovWindowDest(baseDest, null);
    }
    
    /**
     * Method to return the destination with the LOV Window options of
     * the Workload Dialog.
     * 
     * @param baseDest String
     * @return String
     */
    public static String getLovWindowDest(String baseDest, String callback)
    {
        // LOV windows are the only variant opened attached (true); every other entry point here
        // passes false.
        return getPopUpWindowDest(baseDest, "lovWindow", true, "dialog", callback);
    } 

    /**
     * Method to return the destination with the Popup Window options of
     * the Workload Dialog.
     * 
     * @param baseDest String
     * @return String
     */
    public static String getPopUpWindowDest(String baseDest, String windowName)
    {
        // Opens a detached "dialog" window with no callback.
        return getPopUpWindowDest(baseDest, windowName, false, "dialog", null);
    }
    
    /**
     * Method to return the destination with the Popup Window options of
     * the Workload Dialog.
     * 
     * @param baseDest String
     * @return String
     */
    public static String getPopUpWindowDest(String baseDest, String windowName, String callback)
    {
        // Same as the two-argument form but forwards the given callback.
        return getPopUpWindowDest(baseDest, windowName, false, "dialog", callback);
    }
    
    /**
     * Method to return the destination with the Popup Window options of
     * the Workload Dialog.
     * 
     * @param baseDest String
     * @return String
     */
    public static String getPopUpWindowDest(String baseDest,
                                            String windowName,
                                            boolean attached,
                                            String windowType,
                                            String callback)
    {
        // In MessageFormat, '' prints a single quote and '{' prints a literal brace. For example,
        // getLovWindowDest("/x") gives openWindow(window, '/x', 'lovWindow', { width:700,
        // height:500 }, true, 'dialog', ''). A null or empty callback is replaced by the
        // two-character text '', which is not parsed again and so forms an empty script string.
        return MessageFormat.format("openWindow(window, ''{0}'', ''{1}'', '{' width:700, height:500 '}', {2}, ''{3}'', {4})",
                                    new Object[] {baseDest,
                                                  windowName,
                                                  String.valueOf(attached),
                                                  windowType,
                                                  (callback == null || callback.length() < 1?
                                                   "''" : callback)});
    }

    /**
     * Method to determine if capabilities are available to enable creation of
     * a test database.
     * 
     * @return boolean
     */
    public static boolean isTestDbSetupCapable()
    {
        // True only after setServletContext has stored a context and EMServletUtil reports
        // enterprise mode.
        return getServletContext() != null && EMServletUtil.isEnterpriseMode();
    }

    public static boolean isReplayClientSetupCapable()
    {
        // Same test as isTestDbSetupCapable.
        return getServletContext() != null && EMServletUtil.isEnterpriseMode();
    }

    public static boolean isCopyWorkloadCapable()
    {
        // Same test as isTestDbSetupCapable.
        return getServletContext() != null && EMServletUtil.isEnterpriseMode();
    }

    /**
     * Turns a user search term into a SQL LIKE pattern, mapping the '*' wildcard to '%' and
     * optionally upper-casing it.
     */
    public static String formatSearchString(String searchString, boolean toUpperMode)
    {
        // A null or blank term matches everything through "%".
        if (searchString == null || searchString.trim().length() == 0)
        {
            return ("%");
        }
        
        boolean startedWithSqlWildCharSign      =  searchString.startsWith("%");
        boolean endedWithSqlWildCharSign        =  searchString.endsWith("%");
        boolean startedWithWildCharSign         =  searchString.startsWith("*");
        boolean endedWithWildCharSign           =  searchString.endsWith("*");
        
        // Only leading or trailing '%' or '*' count as wildcards. A term with neither gets '%' on
        // both ends: "abc" with upper-casing gives "%ABC%", and "a*b" gives "%A*B%" because an
        // inner '*' is left alone.
        if (startedWithSqlWildCharSign == false         &&
            endedWithSqlWildCharSign == false           &&
            startedWithWildCharSign == false            &&
            endedWithWildCharSign == false )
        {
            // No wild card. Wrap the search string with % at the 1) beginning and 2) end of the search string
            
            searchString = "%" +
                           (toUpperMode == true ? searchString.toUpperCase(Locale.US) : searchString) + 
                           "%";
        }
        else
        {
            // Handle '*'.
            // Note: this block handles '*' with TRUE condition in If Block.
            
            if (startedWithWildCharSign == true)
            {
                // A leading '*' is swapped for '%': "*abc" gives "%abc".
                searchString = searchString.substring(1);
                searchString = "%" + searchString;
            }

            // A trailing '*' is swapped for '%'. A lone "*" first becomes "%" through the leading
            // branch and then stays "%", since the trailing test uses the flag computed on the
            // original text.
            if (endedWithWildCharSign == true)
            {
                // Use substring to remove the last char, followed by adding % in the end.
                searchString = searchString.substring(0,searchString.length()-1);
                searchString = searchString + "%";
            }
            
            // Upper-casing happens after the wildcard swap and uses Locale.US, so the result does
            // not depend on the server locale. For example, "ab%" gives "AB%" and "*ab*" gives
            // "%AB%".
            searchString = (toUpperMode == true ? searchString.toUpperCase(Locale.US) : searchString);
        }

        return searchString;
    }
    
    /**
     * Method to determine if both Snapshot IDs are available for the given DBID 
     * @param pageInfo    The pageInfo object
     * @param dbId        The DBID value
     * @param beginSnap   Start Snapshot ID
     * @param endSnap     End Snapshot ID
     * @return boolean true or false
     * @throws SQLException
     */
    public static boolean isAwrDataAvailable(PageInfo pageInfo,
                                             long     dbId,
                                             int      beginSnap,
                                             int      endSnap)
        throws SQLException
    {
        // A null pageInfo gives false. Otherwise the request's target connection is passed to the
        // overload, which also handles a null connection.
        if (pageInfo == null)
        {
            return false;
        }

        HttpServletRequest request = pageInfo.getServletRequest();
        EMConnection dbCxn =
            LoginController.getEMConnection(request);
        
        return (isAwrDataAvailable(dbCxn, dbId, beginSnap, endSnap));
    }

    /**
     * Method to determine if both Snapshot IDs are available for the given DBID 
     * @param   dbCxn       the database connection 
     * @param   dbId        the DBID value
     * @param   beginSnap   Start Snapshot ID
     * @param   endSnap     End Snapshot ID
     * @return  true or false
     * @throws SQLException
     */
    public static boolean isAwrDataAvailable(EMConnection dbCxn,
                                             long         dbId,
                                             int          beginSnap,
                                             int          endSnap)
        throws SQLException
    {
        // A null connection or any negative id gives false without a query.
        if (dbCxn == null || dbId < 0 || beginSnap < 0 || endSnap < 0)
        {
            return false;
        }

        PreparedStatement pstmt = null;
        ResultSet         rset  = null;

        try
        {
            // Counts dba_hist_snapshot rows for the DBID whose snap_id is either of the two given
            // ids.
            pstmt = dbCxn.prepareStatement("SELECT COUNT(*) FROM dba_hist_snapshot WHERE dbid = ? AND snap_id IN (?, ?)");
            if (pstmt == null)
            {
                return false;
            }
            pstmt.setLong(1, dbId);
            pstmt.setInt(2, beginSnap);
            pstmt.setInt(3, endSnap);
            
            rset = pstmt.executeQuery();
            
            if (rset != null) {
                // A count of 2, when both snapshots have a row, gives true; a count of 1, when
                // only one exists, gives false.
                if (rset.next() == true){
                    // More than one matching snapshot row means both snapshots are present
                    return(rset.getInt(1)>1);    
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
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }
    }
            
    /**
     * Method to get the combined capture/replay status for all instances
     * of a RAC Target from the Enterprise Manager repository.
     * 
     * @param pageInfo PageInfo
     * @return int
     */
    public static int getCaptureReplayStatusFromRepos(PageInfo pageInfo)
    {
        // -1 signals that the status could not be determined, unlike 0, which means neither
        // capture nor replay is running.
        if (pageInfo == null)
        {
            return -1;
        }
        
        ConnectionService connSrv = (ConnectionService) 
                                        ServiceUtil.getService(pageInfo.getServletContext(),
                                                               ConnectionService.class.getName());

        HttpServletRequest request = pageInfo.getServletRequest();
        PreparedStatement  pstmt   = null;
        ResultSet          rset    = null;
        
        try
        {
            // The status is read from the repository, so this works without a login to the target
            // database.
            Connection repCxn = connSrv.getConnection(request);

            if (repCxn == null)
            {
                return -1;
            }

            pstmt = repCxn.prepareStatement(WorkloadSQLList.GET_CAPTURE_REPLAY_STATUS_FROM_REPOS);
            
            if (pstmt == null)
            {
                return -1;
            }

            String targetType = request.getParameter("type");
            String targetName = request.getParameter("target");
            
            // For a RAC instance target, the query is run for its parent with type rac_database,
            // so the status covers the whole cluster database.
            if (!"rac_database".equals(targetType) &&
                RacTargetUtil.isRac(pageInfo, targetName, targetType))
            {
                targetName = RacTargetUtil.getParent(pageInfo, targetName, targetType);
                targetType = "rac_database";
            }

            pstmt.setString(1, targetType);
            pstmt.setString(2, targetName);
            rset = pstmt.executeQuery();
            
            // The status values of all rows are combined with bitwise OR. For example, rows 1 and
            // 2 give 3, and no rows give 0.
            int captureReplayStatus = 0;

            if (rset != null)
            {
                while (rset.next() == true)
                {
                    captureReplayStatus |= rset.getInt(1);
                }
            }
            
            return captureReplayStatus;
        }
        catch (SQLException sqle)
        {
            // An SQLException is logged and turned into the -1 return below instead of being
            // thrown.
            s_logger.severe("Failed to check capture/replay status from EM repository",
                            sqle);
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }
        
        return -1;
    }
            
    /**
     * Method to get the combined capture/replay status for all instances
     * of a RAC Target from the target database.
     * 
     * @param pageInfo PageInfo
     * @return int
     */
    public static int getCaptureReplayStatusFromTarget(PageInfo pageInfo)
    {
        // Same -1 convention as the repository variant, but the value comes from the target
        // database's own login connection.
        if (pageInfo == null)
        {
            return -1;
        }

        HttpServletRequest request = pageInfo.getServletRequest();
        EMConnection dbCxn =
            LoginController.getEMConnection(request);
        
        if (dbCxn == null)
        {
            return -1;
        }

        PreparedStatement  pstmt   = null;
        ResultSet          rset    = null;
        
        try
        {
            // The target query needs no binds, because the connection is already scoped to the
            // target database.
            pstmt = dbCxn.prepareStatement(WorkloadSQLList.GET_CAPTURE_REPLAY_STATUS_FROM_TARGET);
            
            if (pstmt == null)
            {
                return -1;
            }

            rset = pstmt.executeQuery();
            
            int captureReplayStatus = 0;

            if (rset != null)
            {
                while (rset.next() == true)
                {
                    // Combines the status values of all rows with bitwise OR, as in the repository
                    // variant; for example, 1 and 2 give 3.
                    captureReplayStatus |= rset.getInt(1);
                }
            }
            
            return captureReplayStatus;
        }
        catch (SQLException sqle)
        {
            // An SQLException is logged and turned into -1.
            s_logger.severe("Failed to check capture/replay status from target",
                            sqle);
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }
        
        return -1;
    }
            
    /**
     * Method to clear open capture alert
     * @param pageInfo PageInfo
     */
    public static void clearCaptureAlert(PageInfo pageInfo)
        throws SQLException
    {
        // Clears alerts on the wcr_capture_status metric column. The message text and id are
        // handed to clearOpenAlert unchanged.
        clearOpenAlert(pageInfo,
                       "wcr_capture_status",
                       "Database is in capture mode",
                       "3514");
    }
    
    /**
     * Method to clear open replay alert
     * @param pageInfo PageInfo 
     */
    public static void clearReplayAlert(PageInfo pageInfo)
        throws SQLException
    {
        // Clears alerts on the wcr_replay_status metric column.
        clearOpenAlert(pageInfo,
                       "wcr_replay_status",
                       "Database is in replay mode",
                       "3515");
    }
    
    /**
     * Method to clear open capture/replay alert
     * @param pageInfo PageInfo
     * @param metricColumn for which open alert should be cleared
     * @param clearMessage the clear message to use
     * @param clearMessageId the clear message id to use
     */
    public static void clearOpenAlert(PageInfo pageInfo,
                                      String   metricColumn,
                                      String   clearMessage,
                                      String   clearMessageId)
        throws SQLException
    {
        // Returns silently for a null pageInfo or a missing repository connection, so no alert is
        // cleared and no error is reported.
        if (pageInfo == null)
        {
            return;
        }
        
        ConnectionService connSrv = (ConnectionService) 
            ServiceUtil.getService(pageInfo.getServletContext(),
                                   ConnectionService.class.getName());

        HttpServletRequest request = pageInfo.getServletRequest();
        Connection repCxn = connSrv.getConnection(request);
        
        if (repCxn == null)
        {
            return;
        }

        CallableStatement cstmt = null;
        
        try
        {
            // The PL/SQL block clears open alerts for the 'WCR' metric and the given column, then
            // issues COMMIT, so the clear is committed in the repository session during this call.
            cstmt = repCxn.prepareCall(
                    "BEGIN "                                           +
                    "mgmt_violation.clear_open_alerts("                +
                    "p_target_name => ?, "                             + 
                    "p_target_type => ?, "                             +
                    "p_metric_name => 'WCR', "                         +
                    "p_metric_column => ?); "                          +
                    "COMMIT; "                                       + 
                    "END;");
            
            if (cstmt == null)
            {
                return;
            }

            String targetType = request.getParameter("type");
            String targetName = request.getParameter("target");
            
            // As in the status lookups, a RAC instance is replaced by its rac_database parent, so
            // the cluster-level alert is the one cleared.
            if (!"rac_database".equals(targetType) &&
                RacTargetUtil.isRac(pageInfo, targetName, targetType))
            {
                targetName = RacTargetUtil.getParent(pageInfo, targetName, targetType);
                targetType = "rac_database";
            }

            // Bind order is name, type, column, matching the named parameters in the block.
            cstmt.setString(1, targetName);
            cstmt.setString(2, targetType);
            cstmt.setString(3, metricColumn);
            cstmt.execute();
        }
        finally
        {
            JDBCUtil.close(cstmt);
        }
        
        return;
    }

    /**
     * Method to set-up status display on the main page.
     * 
     * @param pageInfo PageInfo
     */
    public static void setUpStatusDisplay(PageInfo pageInfo)
    {
        if (pageInfo == null)
        {
            return;
        }
        
        // Status comes from the repository. A -1 failure or 0 falls through the three branches and
        // disables the message.
        int status = getCaptureReplayStatusFromRepos(pageInfo);

        String messageId = null;
        String urlPath = null;
        
        // 1: capture on, 2: replay on, 3: capture and replay on
        if (1 == status)
        {
            // Bit value 1 is capture only; the link leads to the capture page.
            messageId = "STATUS_MESSAGE_CAPTURE_ON";
            urlPath = "/console/database/workload/capture";
        }
        else if (2 == status)
        {
            // Bit value 2 is replay only.
            messageId = "STATUS_MESSAGE_REPLAY_ON";
            urlPath = "/console/database/workload/replay";
        }
        else if (3 == status)
        {
            // Value 3 means both bits are set, so the link leads to the combined page.
            messageId = "STATUS_MESSAGE_CAPTURE_REPLAY_ON";
            urlPath = "/console/database/workload/captureReplay";
        }

        HttpServletRequest request = pageInfo.getServletRequest();

        if (messageId == null)
        {
            // The flag is stored as the text "false" in the request attribute, not as a Boolean.
            request.setAttribute("oracle_sysman_db_util_workload_statusMessageEnabled",
                                 String.valueOf(false));
            
            return;
        }

        // The message text uses the request's locale rather than a bean locale, since this method
        // is static.
        ResourceBundle workloadBundle =
            ResourceBundle.getBundle(WorkloadMsg.class.getName(), 
                                     pageInfo.getServletRequest().getLocale());

        request.setAttribute("oracle_sysman_db_util_workload_statusMessage",
                             workloadBundle.getString(messageId));

        request.setAttribute("oracle_sysman_db_util_workload_statusMessageEnabled",
                             String.valueOf(true));

        String targetName = request.getParameter("target");
        // When the RAC instance is down, the message and enabled flag are still set, but no
        // destination attribute is set, so the message has no link.
        if (BaseController.isRacInstanceDown(targetName, pageInfo))
        {
            return;
        }

        // Set-up destination
        Map properties = new HashMap();
        String targetType = request.getParameter("type");

        properties.put("type", targetType);
        properties.put("target", targetName);

        // rac_database targets get dbScope racDbScope; every other type gets instDbScope.
        properties.put("dbScope",
                       "rac_database".equals(targetType)?
                       "racDbScope"  :
                       "instDbScope");

        // The "monitor" event is added only when exactly one of capture or replay runs; the
        // combined page gets no event.
        if (1 == status ||
            2 == status)
        {
            properties.put("event", "monitor");
        }
        
        String contextPath = request.getContextPath();
        
        // A null context path is replaced by an empty string so the URL starts at the path itself.
        if (contextPath == null)
        {
            contextPath = "";
        }
        
        // Builds the link from context path, page path and the type, target, dbScope and optional
        // event parameters.
        request.setAttribute("oracle_sysman_db_util_workload_statusMessageDestination",
                             URLUtil.getURL(contextPath + urlPath,
                                            null,
                                            properties));
    }

    /**
     * Method to derive RAC Instance Target Name given the target name of the
     * RAC database and Oracle SID of the instance.
     * 
     * @param pageInfo PageInfo
     * @param racTargetName String
     * @param sid String
     * @return String
     */
    public static String getRacInstTargetName(PageInfo pageInfo,
                                              String   racTargetName,
                                              String   sid)
    {
        // Maps a RAC database name and an instance SID to the member instance's target name. It
        // returns null when nothing matches or the query fails.
        ConnectionService connSrv = (ConnectionService)
                                        ServiceUtil.getService(pageInfo.getServletContext(),
                                                               ConnectionService.class.getName());

        HttpServletRequest request = pageInfo.getServletRequest();
        
        PreparedStatement pstmt = null;
        ResultSet         rset  = null;

        try
        {
            Connection repCxn = connSrv.getConnection(request);

            if (repCxn == null)
            {
                return null;
            }

            // Joins RAC memberships with the member's SID property. Only the first matching row is
            // used.
            pstmt = repCxn.prepareStatement("SELECT m.member_target_name FROM mgmt$rac_memberships m, mgmt_target_properties p WHERE m.composite_target_type = 'rac_database' AND m.member_target_type = 'oracle_database' AND m.composite_target_name = ? AND p.property_name ='SID' AND p.property_value = ? AND m.member_target_guid = p.target_guid");
            if (pstmt == null)
            {
                return null;
            }

            pstmt.setString(1, racTargetName);
            pstmt.setString(2, sid);
            rset = pstmt.executeQuery();
            
            if (rset == null || !rset.next())
            {
                return null;
            }
            
            return rset.getString(1);
            
        }
        catch (SQLException sqle)
        {
            // The failure is logged with the SID and the method returns null.
            s_logger.severe("Failed to find RAC instance target name for SID " + sid,
                            sqle);
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }

        return null;
    }


    /**
     * Method to get time zone for the session in the repository
     * @param pageInfo PageInfo
     * @return String
     */
    public static String getRepositorySessionTimeZone(PageInfo pageInfo)
    {
        // Returns the repository session's time zone, or null when no connection, no row or an
        // SQLException.
        ConnectionService connSrv = (ConnectionService)
        ServiceUtil.getService(pageInfo.getServletContext(),
                               ConnectionService.class.getName());

        PreparedStatement pstmt = null;
        ResultSet         rset  = null;

        try
        {
            Connection repCxn = connSrv.getConnection(pageInfo.getServletRequest());

            if (repCxn == null) 
            {
                return null;
            }

            pstmt = repCxn.prepareStatement("SELECT sessiontimezone FROM dual");
            if (pstmt == null)
            {
                return null;
            }

            rset = pstmt.executeQuery();
            
            if (rset == null || !rset.next())
            {
                return null;
            }
            
            return rset.getString(1);
        }
        catch (SQLException sqle)
        {
            s_logger.severe("Failed to find repository session time zone",
                            sqle);
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }

        return null;
    }
    
    /**
     * Method to check if target is in UP status.
     * 
     * @param pageInfo PageInfo
     * @param targetName String
     * @param targetType String
     * @return boolean
     */
    public static boolean isTargetAvailable(PageInfo pageInfo,
                                            String   targetName,
                                            String   targetType)
    {
        // Returns false, never an exception, for a missing connection, an unknown target or a
        // query failure.
        ConnectionService connSrv = (ConnectionService)
                                        ServiceUtil.getService(pageInfo.getServletContext(),
                                                               ConnectionService.class.getName());

        PreparedStatement pstmt = null;
        ResultSet         rset  = null;

        try
        {
            Connection repCxn = connSrv.getConnection(pageInfo.getServletRequest());

            if (repCxn == null) 
            {
                return false;
            }

            // Joins the target to its current availability row by target GUID.
            pstmt = repCxn.prepareStatement("SELECT a.current_status FROM mgmt_targets t, mgmt_current_availability a WHERE t.target_name = ? AND t.target_type = ? AND a.target_guid = t.target_guid");
            if (pstmt == null)
            {
                return false;
            }

            pstmt.setString(1, targetName);
            pstmt.setString(2, targetType);
            rset = pstmt.executeQuery();
            
            if (rset == null || !rset.next())
            {
                return false;
            }
            
            // 1 means the target is up
            return rset.getInt(1) == 1;
        }
        catch (SQLException sqle)
        {
            // Failures are logged as warnings only and read as not available.
            s_logger.warning("Failed to find target status",
                            sqle);
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }

        return false;
    }

    // *************************************************************************
    // Public methods
    // *************************************************************************
    
    /**
     * Method to return current page header
     * 
     * @return String
     */
	public String getCurrentPageHeader()
	{
		// Holds whatever header was produced most recently, or null before any header call.
		return m_currentPageHeader;
	}

    /**
     * Method to return Page header given MessageId
     * 
     * @param msgID String 
     * @return String
     */
	public String getPageHeader(String msgID)
	{
		// Uses the bundle set through setResourceBundle; with none set the result is null.
		return getPageHeader(m_resourceBundle, msgID);
	}
	
    /**
     * Method to return Page header given ResourceBundle and MessageId
     * 
     * @param resourceBundle ResourceBundle 
     * @param msgID String 
     * @return String
     */
	public String getPageHeader(ResourceBundle resourceBundle, String msgID)
	{
		if(resourceBundle != null)
		{
            // Also stores the header as the current page header. A later title call built from the
            // same message id therefore updates getCurrentPageHeader.
            m_currentPageHeader =  resourceBundle.getString(msgID);
            return m_currentPageHeader;
		}
		return null;
	}
	
    /**
     * Method to return Page header with arguments given MessageId
     * 
     * @param msgID String 
     * @param args Object[]
     * @return String
     */
	public String getPageHeaderWithArgs(String msgID, Object[] args)
	{
		// The looked-up pattern is filled with MessageFormat; for example, a pattern "Copy {0}"
		// with args {"X"} gives "Copy X". The result becomes the current page header.
		String message = m_resourceBundle.getString(msgID);
		if(message == null)
			return null;
		else
			m_currentPageHeader = MessageFormat.format(message, args);
            return m_currentPageHeader;		
	}
    
    /**
     * Method to return page title given Message ID
     * 
     * @param msgID String 
     * @return String
     */
    public String getPageTitle(String msgID)
    {
        return getPageTitle(m_resourceBundle, msgID);
    }
    
    /**
     * Method to return page title given ResourceBundle and Message ID
     * 
     * @param resourceBundle ResourceBundle 
     * @param msgID String 
     * @return String
     */
    public String getPageTitle(ResourceBundle resourceBundle, String msgID)
    {
         // Builds the header first, which also updates the current header, then lets PageUtil join
         // it with the target name and type.
         return PageUtil.getFormattedPageTitleWithNameType(getPageHeader(resourceBundle, msgID),
                                                           getTargetName(),
                                                           getTargetType());
    }
    
    /**
     * Method to return page title with arguments given Message ID
     * 
     * @param msgID String 
     * @param args Object[]
     * @return String
     */
    public String getPageTitleWithArgs(String msgID, Object[] args)
    {
         // Same as getPageTitle but builds the header from a pattern with arguments.
         return PageUtil.getFormattedPageTitleWithNameType(getPageHeaderWithArgs(msgID, args),
                                                           getTargetName(),
                                                           getTargetType());
    }
    
    /**
     * Method to return Resource Bundle
     * 
     * @return ResourceBundle
     */
    public ResourceBundle getResourceBundle() 
    {
        return m_resourceBundle;
    }

    /**
     * Method to set Resource Bundle
     * 
     * @param resourceBundle ResourceBundle
     */
    public void setResourceBundle(ResourceBundle resourceBundle)
    {
        m_resourceBundle = resourceBundle;
    }  

    /**
     *  Method to get Destination - To be defined in derived classes if needed
     * 
     * @return String
     */
    public String getDestination()
    {
        // Base returns null; a subclass that needs a destination must override this.
        return null;
    }

    /**
     * Method to return default purpose for upload/download of workload capture 
     * to/from a directory location. To be overridden by derived classes
     * @return the purpose for upload/download
     */
    public String getDefaultTransferPurpose()
    {
        // Base purpose; subclasses dealing with other transfer purposes override it.
        return "CAPTURE";
    }

    /**
     * Method to get the list of directory objects and populate them
     * @return DataObjectList
     */
    public DataObjectList getDirectoryObjects()
    {
        PreparedStatement pstmt  = null;
        ResultSet         rset   = null;

        ListDataObjectList directoryObjectList = new ListDataObjectList();
        
        try
        {
            // ALL_DIRECTORIES lists the directory objects visible to the connected user; the LIKE
            // '%' bind matches every name, and the rows come back sorted by name.
            pstmt = getTargetConnection().prepareStatement("SELECT directory_name, directory_path FROM all_directories WHERE directory_name LIKE ? ORDER BY directory_name");
            pstmt.setString(1, "%");
            rset = pstmt.executeQuery();
            
            // The blank entry is added only after the query has run, so a query that throws leaves
            // an empty list without it.
            if (isAddEmptyPickDirectory())
            {
                directoryObjectList.addItem(new DictionaryData("", ""));
            }

            if (rset == null)
            {
                return directoryObjectList;
            }
        
            while(rset.next())
            {
                DictionaryData data = new DictionaryData();
                
                String directoryObjectName = rset.getString(1);
	            String directoryObjectPath = rset.getString(2);
	            
	            // textKey is the directory object name and valueKey its path; nulls become empty
	            // strings so the list never holds null values.
	            data.put("textKey", directoryObjectName == null ? "" : directoryObjectName);
	            
                data.put("valueKey", directoryObjectPath == null ? "" : directoryObjectPath);
            
                directoryObjectList.addItem(data);
            }
        }
        catch (SQLException sqle)
        {
            // An SQLException is logged and the entries collected so far are returned, which may
            // be a partial list.
            s_logger.severe("CaptureReplayBaseBean: getDirectoryObjects(): ",
            		        sqle);
        }
        finally
        {
            JDBCUtil.close(pstmt,
                           rset);
        }
        
        return directoryObjectList;
    }

    /**
     * Method to get the directory object path for a directory object name
     * @param directoryObjectName The directory object name to get path for
     * @return the path. null if none.
     */
    public String getDirectoryObjectPath(String directoryObjectName)
    {
        // A null or empty name gives null without a query.
        if (directoryObjectName == null || directoryObjectName.length() < 1)
        {
            return null;
        }
        
        PreparedStatement pstmt = null;
        ResultSet         rset  = null;

        try
        {
            // Uses LIKE with the given name, so '%' or '_' in the name act as wildcards, and the
            // first match in name order is returned.
            pstmt = getTargetConnection().prepareStatement("SELECT directory_name, directory_path FROM all_directories WHERE directory_name LIKE ? ORDER BY directory_name");
            pstmt.setString(1, directoryObjectName);
            rset = pstmt.executeQuery();
            
            if (rset == null || !rset.next())
            {
                return null;
            }
            
            // Column 2 of the select list is directory_path.
            return rset.getString(2);
        }
        catch (SQLException sqle)
        {
            s_logger.severe("CaptureReplayBaseBean: getDirectoryObjectPath(): ",
                            sqle);
        }
        finally
        {
            JDBCUtil.close(pstmt,
                           rset);
        }
        
        return null;
    }

    /**
     * Method to get the Message Type for pickDirectory 
     * @return String
     */
    public String getPickDirectoryMessageType()
    {
        if (isInvalidPickDirectory())
        {
            // "error" while validatePickDirectory has flagged the field, "none" otherwise.
            return "error";
        }
        
        return "none";
    }

    /**
     * Method to set the pickDirectory object name
     * @param pickDirectory The string to set for pickDirectory
     */
    public void setPickDirectory(String pickDirectory)
    {
        m_pickDirectory = pickDirectory;
    } 

    /**
     * Method to get the pickDirectory object name
     * @return String
     */
    public String getPickDirectory()
    {
        return m_pickDirectory;
    } 

    /**
     * Method to set the pickDirectory object path
     * @param pickDirectoryPath The string to set for pickDirectoryPath
     */
    public void setPickDirectoryPath(String pickDirectoryPath)
    {
        m_pickDirectoryPath = pickDirectoryPath;
    } 

    /**
     * Method to get the pickDirectory object path
     * @return String
     */
    public String getPickDirectoryPath()
    {
        return m_pickDirectoryPath;
    } 
    
    /**
     * Method to get Servlet Context 
     * 
     * @return ServletContext
     */
    protected static ServletContext getServletContext()
    {
        // Shared static context; null until setServletContext runs.
        return s_servletContext;
    }
    
    /**
     * Method to set Servlet Context 
     * 
     * @param servletContext ServletContext 
     */
    public static void setServletContext(ServletContext servletContext)
    {
        // Static setter, so one call covers every bean instance in the class loader.
        s_servletContext = servletContext;
    }

    /**
     * Method to get the trimmed, formatted pickDirectory object path
     * @return String
     */
    public String getPickDirectoryPathFormatted()
    {
        // A null path stays null.
        if (getPickDirectoryPath() == null)
        {
            return null;
        }
        
        int length = getPickDirectoryPath().length();
        
        // If the length of the fully qualified path > 128 
        
        if (length < 129)
        {
            // Paths up to 128 characters are shown whole.
            return getPickDirectoryPath();
        }
        else
        {
            // Get 62 characters from beginning of path and
            // 63 characters from end of path
             
            return (getPickDirectoryPath().substring(0, 62) + "..." +
                    getPickDirectoryPath().substring(length - 63));
        }
    }

    /**
     * Method to set the invalidPickDirectory boolean
     * @param invalidPickDirectory To set to true or false
     */
    public void setInvalidPickDirectory(boolean invalidPickDirectory)
    {
        m_invalidPickDirectory = invalidPickDirectory;
    }

    /**
     * Method to get the invalidPickDirectory boolean
     * @return boolean
     */
    public boolean isInvalidPickDirectory()
    {
        return m_invalidPickDirectory;
    }

    /**
     * Method to set the addEmptyPickDirectory option
     * @param addEmptyPickDirectory To set to true or false
     */
    public void setAddEmptyPickDirectory(boolean addEmptyPickDirectory)
    {
        m_addEmptyPickDirectory = addEmptyPickDirectory;
    }

    /**
     * Method to get the addEmptyPickDirectory option
     * @return boolean
     */
    public boolean isAddEmptyPickDirectory()
    {
        return m_addEmptyPickDirectory;
    }

    /**
     * Method to validate pickDirectory box 
     * @param errors Hashtable
     */
    public void validatePickDirectory(Hashtable errors)
    {
        // Starts invalid and clears the flag only for a non-empty name, so the flag is reset on
        // every validation.
        setInvalidPickDirectory(true);
        
        String directory = getPickDirectory();
        
        // If value is valid, set the m_invalidPickDirectory to false and exit
        
        if (directory != null && !(directory.equals("")))
        {
            // A non-empty value passes with no entry added to errors.
            setInvalidPickDirectory(false);
            return;
        }
        
        // If value is NOT valid, run through this block of code
        ResourceBundle workloadBundle =
            ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

        // The localized "directory object" label is both the error key and the argument of the
        // message.
        String columnName = workloadBundle.getString("DIRECTORY_OBJECT");
        
        // Puts into a Hashtable keyed by label, so a second error for the same label replaces the
        // first.
        errors.put(columnName, getInvalidValueMessage(columnName,"MESSAGE_EMPTY_VALUE"));
    }

    /**
     * Method to set job name. Job names will be stored in upper-case.
     * 
     * @param jobName String
     */
    @Override
    public void setJobName(String jobName)
    {
        String jobNameUpperCase = null;
        
        if (jobName != null)
        {
            // Upper-cases with Locale.US so the stored name does not depend on server locale
            // rules, such as the Turkish dotless i.
            jobNameUpperCase = jobName.toUpperCase(Locale.US);        
        }
        
        // Stored through the DB job name property, which getJobName reads back; null passes
        // through as null.
        setDBJobName(jobNameUpperCase);
    }

    /**
     * Method to get job name.
     * 
     * @return String
     */
    @Override
    public String getJobName()
    {
        return getDBJobName();
    }
    
    /**
     * Method to get job name message.
     * 
     * @return String
     */
	public String getJobNameMessage()
	{
        // An empty job name is reported before non-uniqueness, so only one message shows even when
        // both flags are set.
        if (isInvalidJobName())
        {
            ResourceBundle resourceBundle =
                ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
            
            return getInvalidValueMessage(resourceBundle.getString("JOB_NAME"),"MESSAGE_EMPTY_VALUE");
        }
        else if (isJobNameNotUnique())
        {
            ResourceBundle resourceBundle =
                ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
            
            return getInvalidValueMessage(resourceBundle.getString("JOB_NAME"),"MESSAGE_VALUE_NOT_UNIQUE");
        }
        else
        {
            return null;
        }
	}
	
    /**
     * Method to get job name message type.
     * 
     * @return String
     */
	public String getJobNameMessageType()
	{
        // Reads the fields directly rather than through the is-accessors, so a subclass overriding
        // those accessors does not change the type.
        if (!m_invalidJobName && ! m_jobNameNotUnique)
        {
            return "none";
        }
        
        return "error";
	}
    
    /**
     * Method to get job created message. This method should be overridden by
     * derived classes as needed.
     * 
     * @return String
     */
    public String getJobCreatedMessage()
    {
        return null;
    }

    /**
     * Method to get job start date.
     * 
     * @return String
     */
    public String getJobStartDate()
    {
        // Creates the default "now" schedule on first use, so it is never null.
        ScheduleBean scheduleBean = getSubmitJobSchedule();
        if(scheduleBean == null)
            return null;
        String scheduleType = scheduleBean.getStartType();
        // The "now" start type shows the localized "immediately" text.
        if("now".equals(scheduleType))
        {
            ResourceBundle sdkBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
            return sdkBundle.getString("IMMEDIATELY");
        } else
        if("later".equals(scheduleType))
        {
            // The "later" start type shows the start time formatted with formatDate. A later start
            // with no time, or any other start type, gives null.
            Calendar startDate = scheduleBean.getStartTime();
            if(startDate != null)
                return formatDate(startDate.getTime(), getLocale());
        }
        
        return null;
    }
    
    /**
     * Method to generate a unique job name using a job name prefix and current
     * time stamp
     *  
     * @return String
     */
    public String getExportAwrJobName()
    {
        // Builds a job name in the form "EXPORT-AWR-" followed by 14 yyyyMMddHHmmss digits, the
        // current time.
        StringBuffer builder = new StringBuffer(32);
        builder.append("EXPORT-AWR");

        GregorianCalendar currentCalendar = new GregorianCalendar(getLocale());
        if (currentCalendar == null)
        {
            return builder.toString(); 
        }

        // The stamp uses the default locale for digits. The whole name is then upper-cased with
        // the bean locale.
        builder.append("-").
                append(new SimpleDateFormat("yyyyMMddHHmmss", 
                                            Locale.getDefault()).
                       format(currentCalendar.getTime())); 

        return builder.toString().toUpperCase(getLocale());
    }
    
    /**
     * Method to generate a unique job name using a job name prefix and current
     * time stamp
     *  
     * @return String
     */
    public String getImportAwrJobName()
    {
        // Same pattern as the export name, with the "IMPORT-AWR" prefix.
        StringBuffer builder = new StringBuffer(32);
        builder.append("IMPORT-AWR");

        GregorianCalendar currentCalendar = new GregorianCalendar(getLocale());
        if (currentCalendar == null)
        {
            return builder.toString(); 
        }

        builder.append("-").
                append(new SimpleDateFormat("yyyyMMddHHmmss", 
                                            Locale.getDefault()).
                       format(currentCalendar.getTime())); 

        return builder.toString().toUpperCase(getLocale());
    }

    /**
     * Method to set flag indicating whether page status banner should be shown
     * @param showPageStatus boolean
     */
    public void setShowPageStatus(boolean showPageStatus)
    {
        m_showPageStatus = showPageStatus;
    }
    
    /**
     * Method to get flag indicating whether page status banner should be shown
     * @return boolean
     */
    public boolean getShowPageStatus()
    {
        return m_showPageStatus;
    }
    
    /**
     * Method to store the selected tab index for captured workload info
     * @param captureInfoTabsSelectedIndex int
     */
    public void setCaptureInfoTabsSelectedIndex(int captureInfoTabsSelectedIndex)
    {
        m_captureInfoTabsSelectedIndex = captureInfoTabsSelectedIndex;
    }
    
    /**
     * Method to get the selected tab index for captured workload info
     * @return int
     */
    public int getCaptureInfoTabsSelectedIndex()
    {
        return m_captureInfoTabsSelectedIndex;
    }
    
    /**
     * Method to set whether the statistics of a captured workload should
     * be shown on the same Captured Workload Info page
     * @param captureInfoShowStatistics boolean
     */
    public void setCaptureInfoShowStatistics(boolean captureInfoShowStatistics)
    {
        m_captureInfoShowStatistics = captureInfoShowStatistics;
    }

    /**
     * Method to determine whether the statistics of a captured workload should
     * be shown on the same Captured Workload Info page
     * @return boolean
     */
    public boolean isCaptureInfoShowStatistics()
    {
        return m_captureInfoShowStatistics;
    }

    /**
     * Method to set whether the capture filters of a captured workload should
     * be shown on the same Captured Workload Info page
     * @param captureInfoShowFilters boolean
     */
    public void setCaptureInfoShowFilters(boolean captureInfoShowFilters)
    {
        m_captureInfoShowFilters = captureInfoShowFilters;
    }

    /**
     * Method to determine whether the capture filters of a captured workload should
     * be shown on the same Captured Workload Info page
     * @return boolean
     */
    public boolean isCaptureInfoShowFilters()
    {
        return m_captureInfoShowFilters;
    }

    /**
     * Method to set the destination for subsequent call to 'Statistics' tab of
     * Capture Info pages.
     * @param captureInfoStatisticsDest String
     */
    public void setCaptureInfoStatisticsDest(String captureInfoStatisticsDest)
    {
        m_captureInfoStatisticsDest = captureInfoStatisticsDest;
    }

    /**
     * Method to get the destination for subsequent call to 'Statistics' tab of
     * Capture Info pages.
     * @return String
     */
    public String getCaptureInfoStatisticsDest()
    {
        return m_captureInfoStatisticsDest;
    }

    /**
     * Method to set the destination for subsequent call to 'Filters' tab of
     * Capture Info pages.
     * @param captureInfoFiltersDest String
     */
    public void setCaptureInfoFiltersDest(String captureInfoFiltersDest)
    {
        m_captureInfoFiltersDest = captureInfoFiltersDest;
    }

    /**
     * Method to get the destination for subsequent call to 'Filters' tab of
     * Capture Info pages.
     * @return String
     */
    public String getCaptureInfoFiltersDest()
    {
        return m_captureInfoFiltersDest;
    }

    /**
     * Method to set if "Train Database" should be shown
     * @param showTrainDatabase boolean
     */
    public void setShowTrainDatabase(boolean showTrainDatabase)
    {
        m_showTrainDatabase = showTrainDatabase;
    }
    
    /**
     * Method to get if "Train Database" should be shown
     * @return boolean 
     */
    public boolean getShowTrainDatabase()
    {
        return m_showTrainDatabase;
    }
    
    /**
     * Method to set if "Train Capture Name" should be shown
     * @param showTrainCaptureName boolean
     */
    public void setShowTrainCaptureName(boolean showTrainCaptureName)
    {
        m_showTrainCaptureName = showTrainCaptureName;
    }
    
    /**
     * Method to get if "Train Capture Name" should be shown
     * @return boolean
     */
    public boolean getShowTrainCaptureName()
    {
        return m_showTrainCaptureName;
    }
    
    /**
     * Method to set if "Train Replay Name" should be shown
     * @param showTrainReplayName boolean
     */
    public void setShowTrainReplayName(boolean showTrainReplayName)
    {
        m_showTrainReplayName = showTrainReplayName;
    }
    
    /**
     * Method to get if "Train Replay Name" should be shown
     * @return boolean
     */
    public boolean getShowTrainReplayName()
    {
        return m_showTrainReplayName;
    }
    
    /**
     * Method to set if "Train Preprocess Version" should be shown
     * @param showTrainPreprocessVersion boolean
     */
    public void setShowTrainPreprocessVersion(boolean showTrainPreprocessVersion)
    {
        m_showTrainPreprocessVersion = showTrainPreprocessVersion;
    }
    
    /**
     * Method to get if "Train Preprocess Version" should be shown
     * @return boolean
     */
    public boolean getShowTrainPreprocessVersion()
    {
        return m_showTrainPreprocessVersion;
    }
    
    /**
     * Method to get if "Train Storage Location" should be shown
     * @return boolean
     */
    public boolean getShowTrainStorage()
    {
        // The storage location shows only for trial-driven pages that replay a single workload;
        // consolidated replays hide it.
        return isFromTestConsole() && !isConsolidatedReplay();
    }
 
    /**
     * Method to set refresh choice
     * @param refreshChoice String 
     */
    public void setRefreshChoice(String refreshChoice)
    {
        m_refreshChoice = refreshChoice;
    }
    
    /**
     * Method to get refresh choice
     * @return String 
     */
    public String getRefreshChoice()
    {
        return m_refreshChoice;
    }
    
    /**
     * Method to set the invalidJobName boolean
     * @param invalidJobName To set to true or false
     */
    public void setInvalidJobName(boolean invalidJobName)
    {
        m_invalidJobName = invalidJobName;
    }

    /**
     * Method to get the invalidJobName boolean
     * @return boolean
     */
    public boolean isInvalidJobName()
    {
        return m_invalidJobName;
    }
    
    /**
     * Method to set the m_jobNameNotUnique boolean
     * @param jobNameNotUnique To set to true or false
     */
    public void setJobNameNotUnique(boolean jobNameNotUnique)
    {
        m_jobNameNotUnique = jobNameNotUnique;
    }

    /**
     * Method to get the m_jobNameNotUnique boolean
     * @return boolean
     */
    public boolean isJobNameNotUnique()
    {
        return m_jobNameNotUnique;
    }
    
    /**
     * Method to determine whether submit button should be disabled or not
     * @return boolean
     */
    public boolean isSubmitDisabled()
    {
        // Base never disables submit; subclasses override this.
        return false;
    }
    
    /**
     * Method to get capture duration short description
     * @return String 
     */
    public String getCaptureDurationShortDesc()
    {
        // Creates the captured workload bean if needed, so the method never sees a null bean.
        CapturedWorkloadBean capturedWorkloadBean = getCapturedWorkloadBean();
        
        // Remaining time is shown only for an "IN PROGRESS" capture with a non-negative planned
        // duration; other captures show their formatted duration.
        if ("IN PROGRESS".equals(capturedWorkloadBean.getStatus()) && 
            capturedWorkloadBean.getDurationSecs() >= 0)
        {
            // Planned seconds minus elapsed seconds. For example, 3600 planned and 1000 elapsed
            // give 2600, shown as "00:43:20" inside the TIME_REMAINING message.
            long remainingDuration = capturedWorkloadBean.getDurationSecs() - 
                                     capturedWorkloadBean.getDuration();
            
            // A capture that runs past its planned duration gives a negative remainder, and only
            // the elapsed duration is shown.
            if (remainingDuration < 0)
            {
                // over capture duration; do not show time remaining information
                return capturedWorkloadBean.getDurationFormatted();
            }
            
            ResourceBundle workloadBundle =
                ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale()); 
            
            return MessageFormat.format(workloadBundle.getString("TIME_REMAINING"),
                                        new Object[] {
                                              formatDuration(remainingDuration)
                                        });
        }

        return capturedWorkloadBean.getDurationFormatted();
    }
    
    /**
     * Method to get Captured Workload Bean 
     * @return CapturedWorkloadBean
     */
    public CapturedWorkloadBean getCapturedWorkloadBean()
    {
        // Creates the bean once with the current locale. A later locale change does not reach an
        // existing bean.
        if (m_capturedWorkloadBean != null)
        {
            return m_capturedWorkloadBean;
        }
    
        m_capturedWorkloadBean  = new CapturedWorkloadBean();
        m_capturedWorkloadBean.setLocale(getLocale());
    
        return m_capturedWorkloadBean;
    }
    
    /**
     * Method to get DirectoryObjectsDataSource
     * @return DirectoryObjectsDataSource
     */
    public DirectoryObjectsDataSource getDirectoryObjectsSelectionDataSource()
    {
        // Created once with the current locale and reused afterwards.
        if (m_directoryObjectsSelectionDataSource != null)
        {
            return m_directoryObjectsSelectionDataSource;
        }
    
        m_directoryObjectsSelectionDataSource  =
            new DirectoryObjectsDataSource();
        m_directoryObjectsSelectionDataSource.setLocale(getLocale());
    
        return m_directoryObjectsSelectionDataSource;
    }
    
    /**
     * Method to store the target type information
     * @param racDbTarget boolean
     */
    public void setRacDbTarget(boolean racDbTarget)
    {
        m_racDbTarget = racDbTarget;
    }
    
    /**
     * Method to get the target type information
     * @return boolean
     */
    public boolean isRacDbTarget()
    {
        return m_racDbTarget;
    }

    /**
     * Method to store a flag to represent if the target is Rac database target
     * @param rac boolean
     */
    public void setRac(boolean rac)
    {
        m_rac = rac;
    }
    
    /**
     * Method to get the flag that indicates if target is Rac database target
     * @return boolean
     */
    public boolean isRac()
    {
        return m_rac;
    }

    /**
     * Method to get the icon that indicates information status
     * @return String
     */
    public String getInfoIcon()
    {
        // Uses the context path as prefix only when it is non-empty, so an empty string gives
        // "/images/infoicon_status.gif", not a path with a doubled prefix.
        return getContextPath() != null && getContextPath().length() >= 1?
                getContextPath() + "/images/infoicon_status.gif" :
                                   "/images/infoicon_status.gif";
    }

    /**
     * Method to get the icon that indicates operation progress (ongoing)
     * @return String
     */
    public String getProgressIcon()
    {
        // Same prefix rule as getInfoIcon, under the database images folder.
        return getContextPath() != null && getContextPath().length() >= 1?
                getContextPath() + "/database/images/in_progress.gif" :
                                   "/database/images/in_progress.gif";
    }

    /**
     * Method to get the image for find/search LOV 
     * @return String
     */
    public String getLaunchLovImage()
    {
        // Same prefix rule as getInfoIcon.
        return getContextPath() != null && getContextPath().length() >= 1?
                getContextPath() + "/images/lov_ena.png" :
                                   "/images/lov_ena.png";
    }

    /**
     * Method to get the process check icon
     * @return String
     */
    public String getProcessCheckIcon()
    {
        // Same prefix rule as getInfoIcon.
        return getContextPath() != null && getContextPath().length() >= 1?
                getContextPath() + "/images/processCheck.gif" :
                                   "/images/processCheck.gif";
    }

    /**
     * Method to set the context path for icon/image lookup etc.
     * @param contextPath String 
     */
    public void setContextPath(String contextPath)
    {
        m_contextPath = contextPath;
    }

    /**
     * Method to get the context path for icon/image lookup etc.
     * @return String
     */
    public String getContextPath()
    {
        return m_contextPath;
    }

    /**
     * Method to set pageTitleId
     * @param pageTitleId String
     * 
     */
    public void setPageTitleId(String pageTitleId)
    {
        m_pageTitleId = pageTitleId;
    }

    /**
     * Method to get pageTitleId
     * @return String
     */
    public String getPageTitleId()
    {
        return m_pageTitleId;
    }

    /**
     * Method to get the base class implementation of "Associate Captures" page
     * title
     * @return String
     */
    public String getAssociateCapturesPageTitle()
    {
        // Joins the header with the target name and type; the header call also updates the current
        // page header.
        return PageUtil.getFormattedPageTitleWithNameType(getAssociateCapturesPageHeader(),
                                                          getTargetName(),
                                                          getTargetType());
    }

    /**
     * Method to get the base class implementation of "Associate Captures" page
     * header
     * @return String
     */
    public String getAssociateCapturesPageHeader()
    {
        ResourceBundle workloadBundle =
            ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
 
        // Uses the WorkloadMsg bundle explicitly, so it does not depend on setResourceBundle.
        return getPageHeader(workloadBundle, "TITLE_ASSOCIATE_CAPTURES");
    }

    /**
     * Method to get the base class implementation of "Copy Workload" page
     * title
     * @return String
     */
    public String getCopyWorkloadPageTitle()
    {
        return PageUtil.getFormattedPageTitleWithNameType(getCopyWorkloadPageHeader(),
                                                          getTargetName(),
                                                          getTargetType());
    }

    /**
     * Method to get the base class implementation of "Copy Workload" page
     * header
     * @return String
     */
    public String getCopyWorkloadPageHeader()
    {
        String msgID = null;

        // Downloads use the staging-area title when the transfer bean prefers the source location,
        // and the plain location title otherwise; all other directions use the copy-to-staging
        // title.
        if ("DOWNLOAD".equals(getTransferDirection()))
        {
            msgID = getWorkloadTransferBean().isSourcePreferred()?
                        "TITLE_COPY_FROM_WORKLOAD_STAGING_AREA" :
                        "TITLE_COPY_FROM_WORKLOAD_LOCATION"     ;
        }
        else
        {
            msgID = "TITLE_COPY_TO_WORKLOAD_STAGING_AREA";
        }

        ResourceBundle workloadBundle =
            ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

        return getPageHeader(workloadBundle, msgID);
    }

    /**
     * Method to get the base class implementation for "Okay" button
     * label, "Copy", on copy workload page in online mode
     * @return label string
     */
    public String getCopyOk()
    {
        ResourceBundle bundle = null;
        String msgID = null;

        // Only a download for the REPLAY_CLIENT purpose gets the workload "Copy" label. Every
        // other combination uses the generic OK from the SDK bundle.
        if ("DOWNLOAD".equals(getTransferDirection()) &&
            "REPLAY_CLIENT".equals(getTransferPurpose()))
        {
            msgID  = "COPY";
            bundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
        }
        else
        {
            msgID  = "OK";
            bundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
        }

        return bundle.getString(msgID);
    }

    /**
     * Method to get the base class implementation for "Cancel" button
     * label, "Return", on copy workload page in online mode
     * @return label string
     */
    public String getCopyCancel()
    {
        ResourceBundle bundle = null;
        String msgID = null;

        // Mirrors getCopyOk: "Return" for replay-client downloads, the generic Cancel otherwise.
        if ("DOWNLOAD".equals(getTransferDirection()) &&
            "REPLAY_CLIENT".equals(getTransferPurpose()))
        {
            msgID  = "RETURN";
            bundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
        }
        else
        {
            msgID  = "CANCEL";
            bundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
        }

        return bundle.getString(msgID);
    }

    /**
     * Method to get the base class implementation of Preprocess Version
     * @return Preprocess Version 
     */
    public String getPreprocessVersion()
    {
        // Base uses the inherited database version as the preprocess version.
        return getDbVersion();
    }
   
    /**
     * Method to set the workload report
     * @param workloadReport String
     */
    public void setWorkloadReport(String workloadReport)
    {
        m_workloadReport = workloadReport;
    }
    
    /**
     * Method to set the workload analyzer report
     * @param report String
     */
    public void setAnalyzerReport(String report)
    {
        m_analyzerReport = report;
    }

    /**
     * Method to get the workload report
     * @return String
     */
    public String getWorkloadReport()
    {
        return m_workloadReport;
    }
    
    /**
     * Method to get the analyzer report
     * @return String
     */
    public String getAnalyzerReport()
    {
        return m_analyzerReport;
    }
	    
    /**
     * Method to determine whether the workload report should be rendered
     * @return boolean
     */
    public boolean isWorkloadReportRendered()
    {
        // An empty string counts as no report, the same as null.
        return getWorkloadReport() != null && getWorkloadReport().length() > 0;
    }
    
    /**
     * Method to determine whether the analyzer report should be rendered
     * @return boolean
     */
    public boolean isAnalyzerReportRendered()
    {
        return getAnalyzerReport() != null && getAnalyzerReport().length() > 0;
    }
    
    /**
     * Method to set flag to indicate if 'Save' option is available at this
     * state of workload report
     * @param workloadReportSaveRendered boolean
     */
    public void setWorkloadReportSaveRendered(boolean workloadReportSaveRendered)
    {
        m_workloadReportSaveRendered = workloadReportSaveRendered;
    }
    
    /**
     * Method to get flag to indicate if 'Save' option is available at this
     * state of workload report
     * @return boolean
     */
    public boolean isWorkloadReportSaveRendered()
    {
        return m_workloadReportSaveRendered;
    }
	    
    /**
     * Method to get workload report text and store for subsequent retrieval
     * @param reportType int 0 for a capture report or 1 for a replay report
     * @param dbCxn Connection
	 * @param id int
     * @param baseUrl String
     * @return String
     */
    public String getWorkloadReport(int reportType,
                                    Connection dbCxn,
                                    int id,
                                    String baseUrl)
        throws SQLException
    {
        // Clears the old report and the save flag first, so an unknown report type or a failed
        // call leaves no stale text behind.
        setWorkloadReport(null);
        setWorkloadReportSaveRendered(false);
        // Type 1 is a replay report. When a base URL is given, it gets event processReplayReport,
        // the replay id and _em.noNav=true, and that URL is passed to the report generator.
        if (reportType == 1)
        {
            String url = null;
            if (baseUrl != null && baseUrl.length() > 0)
            {
                HashMap properties = new HashMap(); 
                properties.put("event", "processReplayReport");
                properties.put("replayId", String.valueOf(id));
                properties.put("_em.noNav", Boolean.TRUE.toString());
                url = ParamUtil.appendParams(baseUrl, properties);
            }
            setWorkloadReport(
                    ReplayBean.getWorkloadReport(dbCxn,
                                                 id,
                                                 url));
            // Save is offered only when the report is not for the active replay, as returned by
            // ReplayBean.getActiveReplayId.
            setWorkloadReportSaveRendered(
                    ReplayBean.getActiveReplayId(dbCxn) != id);
        }
        else if (reportType == 0)
        {
            // Type 0 is a capture report; no URL is passed.
            setWorkloadReport(
                    CaptureBean.getWorkloadReport(dbCxn, id));
            // Save is offered only when the capture is not the active one.
            setWorkloadReportSaveRendered(
                    CaptureBean.getActiveCaptureId(dbCxn) != id);
        }
        
		// Any type other than 0 or 1 returns null.
		return getWorkloadReport();
    }
    
    /**
     * Method to get workload analyzer report text and store for subsequent retrieval
     * @param dbCxn Connection
     * @param directory String
     * @return String
     */
    public String getAnalyzerReport(Connection dbCxn,
                                    String directory)
        throws SQLException
    {
        setAnalyzerReport(null);
        // Reads wcr_cap_analysis.html from the given directory object. A missing file or read
        // failure leaves the report null, so it is not rendered.
        setAnalyzerReport(
                getFile(dbCxn, directory, "wcr_cap_analysis.html"));
        
		return getAnalyzerReport();
    }
    
    
    /**
     * Method to get the last updated time stamp of the page
     * @return String
     */
    public String getLastUpdatedTime()
    {
        // Current time at the moment of rendering, formatted in the bean locale.
        return formatDate(new Date(), getLocale());
    }
    
    /**
     * Method to determine whether the Diagnostic Pack is available or not
     * @return boolean
     */
    public boolean isDiagnosticPackAvailable()
    {
        // Inverse of the stored "not available" flag, which starts true.
        return !m_diagnosticPackNotAvailable;
    }
    
    /**
     * Method to set flag to indicate whether the Diagnostic Pack is available or
     * not
     * @param diagnosticPackNotAvailable boolean
     */
    public void setDiagnosticPackNotAvailable(boolean diagnosticPackNotAvailable)
    {
        m_diagnosticPackNotAvailable = diagnosticPackNotAvailable;
    }
    
    /**
     * Method to determine whether the Diagnostic Pack is not available
     * @return boolean
     */
    public boolean isDiagnosticPackNotAvailable()
    {
        return m_diagnosticPackNotAvailable;
    }

    /**
     * Method to get instructional text in case 'Export AWR data' field is
     * rendered disabled. Rationale is provided to user in this text
     * @return String 
     */
    public String getWhyExportAwrData() 
    {
        ResourceBundle bundle =
            ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                     getLocale());

        // The NO_DIAG_PACK variant explains a disabled export caused by the missing pack; the
        // other key covers the general case.
        return bundle.getString(isDiagnosticPackNotAvailable()?
                               "WHY_EXPORT_AWR_DATA_NO_DIAG_PACK" :
                               "WHY_EXPORT_AWR_DATA"              );
    }
    
    /**
     * Method to return the host from where the directory of captured workload
     * should be copied to storage host
     * @return String
     */
    public String getSourceHostName()
    {
        return m_sourceHostName;
    }

    /**
     * Method to set the host from where the directory of captured workload
     * should be copied to storage host
     * @param sourceHostName String
     */
    public void setSourceHostName(String sourceHostName)
    {
        m_sourceHostName = sourceHostName;
    }
	
	/**
	 * Method to return the source host type
	 * @return String "host" or "cluster"
	 */
	public String getSourceHostType()
	{
		return m_sourceHostType;
	}
	
	/**
     * Method to set the source host type "host" or "cluster"
	 * 
	 * @param sourceHostType String 
	 */
	public void setSourceHostType(String sourceHostType)
	{
		m_sourceHostType = sourceHostType;
	}
	
	/**
	 * Method to get the source host type (formatted: 'Host' or 'Cluster')
	 * @return String
	 */
	public String getSourceHostTypeFormatted()
	{
		String msgID = null;
		// Only "host" and "cluster" have labels; any other type gives null.
		if ("host".equals(m_sourceHostType))
		{
			msgID = "HOST";
		}
		else if ("cluster".equals(m_sourceHostType))
		{
			msgID = "CLUSTER";
		}
		return msgID == null ?
                null : ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).getString(msgID);
	}
	
	/**
	 * Method to get header for the source location.
	 * 
	 * @return String
	 */
	public String getSourceLocationHeader()
	{
        // Downloads from a preferred source show the staging-area label; everything else shows the
        // copy-from label.
        return ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale())
               .getString(
            "DOWNLOAD".equals(getTransferDirection()) &&
            getWorkloadTransferBean().isSourcePreferred()?
               "WORKLOAD_STAGING_AREA_DIRECTORY_LOCATION" :
               "COPY_FROM_WORKLOAD_LOCATION");
	}
    
    /**
     * Method to return the source user name
     * @return String
     */
    public String getSourceUserName()
    {
        // Delegates to the shared transfer bean, creating it if needed.
        return getWorkloadTransferBean().getSourceUserName();
    }

    /**
     * Method to set the source user name
     * @param sourceUserName String
     */
    public void setSourceUserName(String sourceUserName)
    {
    	getWorkloadTransferBean().setSourceUserName(sourceUserName);
    }

    /**
     * Method to return the source directory of transfer
     * @return String
     */
    public String getSourceDirectory()
    {
        return getWorkloadTransferBean().getSourceDirectory();
    }

    /**
     * Method to set the source directory of transfer
     * @param sourceDirectory String
     */
    public void setSourceDirectory(String sourceDirectory)
    {
    	getWorkloadTransferBean().setSourceDirectory(sourceDirectory);
    }

    /**
     * Method to determine if the source is read-only or not
     */
    public boolean isSourceReadOnly()
    {
        // On trial-driven pages the source is always read-only.
        if (isFromTestConsole())
        {
            return true;
        }
        
        // Otherwise the source is read-only when the transfer bean prefers it or when the
        // direction is "UPLOAD".
        return getWorkloadTransferBean().isSourcePreferred() || 
               getTransferDirection().equals("UPLOAD") ;
    }

	/**
	 * Method to get header for the destination location.
	 * 
	 * @return String
	 */
	public String getDestinationLocationHeader()
	{
		// Downloads write to a workload location; uploads write to the staging area.
		return ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale())
			   .getString("DOWNLOAD".equals(getTransferDirection())?
					   	   "COPY_TO_WORKLOAD_LOCATION" :
					   	   "WORKLOAD_STAGING_AREA_DIRECTORY_LOCATION"    );
	}
	
    /**
     * Method to fetch the destination host type 
     * @return "Host"
     */
	public String getDestinationHostTypeFormatted()
	{
		// The destination is always a single host, so the label is fixed.
		return ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale()).getString("HOST");
	}
	
    /**
     * Method to return the destination host name
     * @return String
     */
    public String getDestinationHostName()
    {
        return getWorkloadTransferBean().getDestinationHostName();
    }

    /**
     * Method to set the destination host name
     * @param destinationHostName String
     */
    public void setDestinationHostName(String destinationHostName)
    {
    	getWorkloadTransferBean().setDestinationHostName(destinationHostName);
    }

    /**
     * Method to return the destination user name
     * @return String
     */
    public String getDestinationUserName()
    {
        return getWorkloadTransferBean().getDestinationUserName();
    }

    /**
     * Method to set the destination user name
     * @param destinationUserName String
     */
    public void setDestinationUserName(String destinationUserName)
    {
    	getWorkloadTransferBean().setDestinationUserName(destinationUserName);
    }

    /**
     * Method to return the destination directory of transfer
     * @return String
     */
    public String getDestinationDirectory()
    {
        return getWorkloadTransferBean().getDestinationDirectory();
    }

    /**
     * Method to set the destination directory of transfer
     * @param destinationDirectory String
     */
    public void setDestinationDirectory(String destinationDirectory)
    {
    	getWorkloadTransferBean().setDestinationDirectory(destinationDirectory);
    }
    
    /**
     * Method to determine whether the copy workload destination location
     * information is read-only 
     * 
     * @return boolean
     */
    public boolean isDestinationReadOnly()
    {
        // On trial-driven pages the destination stays editable, the opposite of the source rule.
        if (isFromTestConsole())
        {
            return false;
        }
        
        // Otherwise read-only exactly when the transfer bean prefers the destination.
        return getWorkloadTransferBean().isDestinationPreferred();
    }
    
    /**
     * Method to return the process ID for asynchronous call returning directory
     * listing for Copy Workload operation
     * @return String
     */
    public String getCopyWorkloadDirectoryProcessId()
    {
        return m_copyWorkloadDirectoryProcessId;
    }
    
    /**
     * Method to set the process ID for asynchronous call returning directory
     * listing for Copy Workload operation
     * @param processId String
     */
    public void setCopyWorkloadDirectoryProcessId(String processId)
    {
        m_copyWorkloadDirectoryProcessId = processId;
    }

    /**
     * Method to determine whether the "Next" button on the Summary page for
     * a given operation is being processed or not
     * @return boolean
     */
    public boolean isNotProcessingOnNext()
    {
        // Base never processes the Next button; subclasses override this.
        return true;
    }

    /**
     * Method to determine the source host name or to give the hostnames of cluster
     * 
     * @param repCxn Connection
     * @return array containing source hostnames
     */
    public String[] getSourceHostNames(Connection repCxn)
    {
        // Returns an empty array rather than null for unknown types, missing connections or query
        // failures.
        ArrayList sourceHostNames = new ArrayList();
        String sourceHostName = getSourceHostName();
        String sourceHostType = getSourceHostType();

        if ("host".equals(sourceHostType))
        {
            // A plain host gives a one-element array with that name, even when the name is null.
            sourceHostNames.add(sourceHostName);
        }
        else if ("cluster".equals(sourceHostType))
        {
            if (repCxn != null)
            {
                PreparedStatement pstmt = null;
                ResultSet rset = null;
                try
                {
                    // For a cluster, lists the host of every member target of the composite. The
                    // source host type "cluster" itself is bound as composite_target_type.
                    pstmt = repCxn.
                                    prepareStatement("SELECT t.host_name FROM mgmt$rac_memberships tm, mgmt_targets t WHERE tm.composite_target_name = ? AND tm.composite_target_type = ? AND t.target_guid = tm.member_target_guid");
                    if (pstmt != null)
                    {
                        pstmt.setString(1, sourceHostName);
                        pstmt.setString(2, sourceHostType);
                        rset = pstmt.executeQuery();
                        if (rset != null)
                        {
                            while (rset.next())
                            {
                                String hostName = rset.getString(1); 
                                if (s_logger.isFinestEnabled())
                                {
                                    s_logger.finest("getSourceHostNames: adding host: " +
                                              hostName + " of cluster: " + sourceHostName);
                                }
                                sourceHostNames.add(hostName);
                            }
                        }
                    }
                }
                catch (SQLException sqlx)
                {
                    // A query failure is logged and the hosts collected before it are still
                    // returned.
                    s_logger.severe("unable to fetch cluster nodes: " + sqlx.toString());
                }
                finally
                {
                    JDBCUtil.close(pstmt, rset);
                }
            }
            else
            {
                s_logger.severe("repository connection was null");
            }
        }
        else
        {
            s_logger.severe("source host is not a 'host' or a 'cluster'");
        }
        
        // Copies the list into a String array sized to the list.
        return (String[])sourceHostNames.toArray(new String[sourceHostNames.size()]);
    }

    public void validateDBCredentials(Hashtable errors, String targetName, 
                                      String targetType, EMCredential creds)
    {
        // Tests the credentials with a JDBC login to the target.
        TestDBCredentialHandler dbCred = new TestDBCredentialHandler();     
        EMTestResult result = null;
        
        if (creds != null)
        {
            result = dbCred.validateUsingJDBC(targetName, 
                                              targetType, 
                                              creds);
        }
        
        // Null credentials short-circuit before result is read, so a null result is never
        // dereferenced. Both cases add the same invalid-credentials message.
        if ((creds == null) ||
            (result.getError() != null && result.getError().length() > 0))
        {
            ResourceBundle workloadBundle =
                ResourceBundle.getBundle(WorkloadMsg.class.getName(), 
                                         getLocale());
                        
            String columnName = workloadBundle.getString("DATABASE_CREDENTIALS");
            // Key and argument are the localized "database credentials" label, so this replaces
            // any earlier entry under that label.
            errors.put(columnName,
                       getInvalidValueMessage(columnName,
                                              "INVALID_JOB_CREDENTIALS"));
        }
    }

    public void validateHostCredentials(Hashtable errors, String targetName, 
                                        String targetType, EMCredential creds)
    {
        TestHostCredential hostCred = new TestHostCredential();     
        EMTestResult result = null;
        
        boolean invalid = false;
        
        if (creds != null)
        {
            try
            {            
                // Tests the host credentials against the given target.
                result = hostCred.testCredential(targetName, 
                                                 targetType, 
                                                 creds);
                                                 
                // A non-empty error from the test is stored verbatim under the host credentials
                // label.
                if (result.getError() != null && result.getError().length() > 0)
                {
                    ResourceBundle workloadBundle =
                        ResourceBundle.getBundle(WorkloadMsg.class.getName(), 
                                                 getLocale());
 
                    String columnName = workloadBundle.getString("HOST_CREDENTIALS");
                    errors.put(columnName, result.getError());
                }
            }
            catch (EMCredentialException e) 
            {
                // A credential exception does not carry its text into errors; it falls through to
                // the generic invalid-credentials message below.
                invalid = true;
            }
            
        }
        else
        {
            // Missing credentials are reported with the same generic message as an exception.
            invalid = true;
        }
        
        if (invalid)
        {
            ResourceBundle workloadBundle =
                ResourceBundle.getBundle(WorkloadMsg.class.getName(), 
                                         getLocale());
 
            String columnName = workloadBundle.getString("HOST_CREDENTIALS");
            errors.put(columnName,
                       getInvalidValueMessage(columnName, 
                                              "INVALID_JOB_CREDENTIALS"));
        }
        
    }
    
    public EMCredentialReference getDBCredentials()
    {
        // Only look up or create a credential reference if none with a
        // reference GUID has been set yet
        if (m_dbSysCredRef == null ||
            ( m_dbSysCredRef != null && 
              m_dbSysCredRef.getReferenceGuid() == null ) ) 
        {
           // The name, type, user, password and role are read only when a new reference may have
           // to be created.
           String targetName = getTargetName();
           String targetType = getTargetType();
           String userName = getTargetUserName();
           String password = getTargetPassword();
           String targetRole = getTargetRole();
            EMCredentialReference dbCredRef = getDBCredRef();
            if (dbCredRef != null) 
            {
                // Save the existing reference in the cached
                // private data member m_dbSysCredRef.
                setDBCredRef(dbCredRef);
                // Caches the inherited reference; the setDBCredRef call just above has already
                // stored the same value.
                m_dbSysCredRef = dbCredRef;
            } else {
                // No reference available: create and save a new one from
                // the target credentials
                try {
                    
                    // The new credential carries the target name and type, an empty extra-info map
                    // and the default activity.
                    EMCredentialInfo credInfo = EMCredentialObjectFactory.createCredentialInfo();
                    credInfo.setTargetName(targetName);
                    credInfo.setTargetType(targetType);
                    
                    Map<String, String> map = new HashMap<String, String>();
                    
                    EMCredentialReference credRef = EMCredentialObjectFactory
                            .createCredentialReferenceUsingNewCred(DBCreds
                                    .createDBCreds(userName, password,
                                            targetRole), credInfo,
                                            EMCredentialObjectFactory
                                            .createEMCredsExtraInfo(map),
                                            EMCredentialObjectFactory
                                            .createDefaultActivity());
                    // Get the database connection
                    EMSecurityContext.getSecurityContext();
                    Connection conn = EMSecurityContext.getConnection();
                    EMCredentialService cs = EMSecurityContext
                            .getCredentialService();
                    // The reference is saved through the credential service on the
                    // security-context connection, then read back by its GUID, so the cached
                    // reference has a GUID and later calls skip this block.
                    String credguid = cs.saveCredentialReference(conn, credRef);
                    m_dbSysCredRef = cs.getCredentialReference(credguid);
                    
                }  catch (EMCredentialException e) {
                  // On failure the field keeps its earlier value, which is null or a reference
                  // without a GUID, so the next call tries again.
                  s_logger.warning("getDBCredentials(): " + e.getMessage());
                  
                } catch (SQLException e) {
                  s_logger.warning("getDBCredentials(): " + e.getMessage());
                  
                }
                
            
            }
             
        }
        // May be null when no reference existed and creating one failed.
        return m_dbSysCredRef;
    }

    @Override
    public void setDBCredRef(EMCredentialReference sysdbaCreds)
    {
        m_dbSysCredRef = sysdbaCreds;
    }

    @Override
    public EMCredentialReference getHostCredRef()
    {
        return m_dbHostCredRef;
    }

    @Override
    public void setHostCredRef(EMCredentialReference dbHostCreds)
    {
        m_dbHostCredRef = dbHostCreds;
    }

    /**
     * Method to set Schedule bean
     * 
     * @param submitJobSchedule ScheduleBean
     */
    public void setSubmitJobSchedule(ScheduleBean submitJobSchedule)
    {
        m_submitJobSchedule = submitJobSchedule;
    }
    
    /**
     * Method to get submit job schedule
     * 
     * @return ScheduleBean
     */
    public ScheduleBean getSubmitJobSchedule()
    {
        // Default schedule: start now, run once, repeat indefinitely, with a default TimeZoneInfo
        // and locale date format. It is created once and then reused.
        if(m_submitJobSchedule == null)
        {
            ScheduleBean submitJobSchedule = new ScheduleBean();
            submitJobSchedule.init("now", ScheduleBean.ONE_TIME_ONLY, "repeatIndefinitely", new TimeZoneInfo(), -1, null, null, 0, 0, true);
 
            submitJobSchedule.setUseLocaleDateFormat(true);
            setSubmitJobSchedule(submitJobSchedule);
        }

        return m_submitJobSchedule;
    }
    
    /**
     * Method to submit job using the default connection, parameters and targets
     * 
     * @return ID of submitted job
     * @throws Exception
     */
    @Override
    public String submitJob()
           throws Exception
    {
        // Uses the inherited repository connection.
        return submitJob(getRepositoryConnection());
    }

    /**
     * Method to submit job using the given connection and default parameters 
     * and targets
     * 
     * @return ID of submitted job
     * @throws Exception
     */
    public String submitJob(Connection reposConn) throws Exception
    {
    	// A null connection returns null without submitting anything.
    	if(reposConn == null)
    		return null;
    	
        boolean isCommitted = false;

        try
        {
            Target targets[] = getTargets();
            Parameter params[] = getJobParameters();

            Schedule schedule = null;
            // Converts the page schedule bean into a job schedule.
            ScheduleData schData = new ScheduleData(getSubmitJobSchedule());
            schedule = schData.getSchedule();
            
            // Uses the job name stored upper-case by setJobName.
            Job job = Job.createForNew(getJobName(),
                                       getJobType(),
                                       getJobDescription());
            job.setJobTargetType(null);
            job.setSchedule(schedule);
            
            Set<Status> notifyStates = null;
            job.setNotifyStates(notifyStates);
            job.setSystemJobType(Job.SystemJobType.NONE);
            job.addTargets(targets);
            job.addVariables((Variable[]) (Object) params);

            // callback method called before submitting the job
            beforeSubmitJob(job);
            
            // beforeSubmitJob runs just before this submit, so subclasses can still change the
            // job. After submit, the job's new id and execution id are stored on the bean.
            JobManager.instance().submitJob(reposConn, job);
            String jobId = job.getJobId();
            String execId = job.getExecutionId();
            setJobId(jobId);
            setExecId(execId);

            // After successful job submission, finish off the large
            // parameters.  
            // Get the param names and values.  They will be 
            // set in the same order they are added.
            //
            String[] largeParamNames  = getLargeJobParameterNames();
            // Names and values are paired by index, so both arrays must have the same order and at
            // least as many values as names.
            String[] largeParamValues = getLargeJobParameterValues();

            for (int i = 0; i < largeParamNames.length; i++) 
            {
                String largeParamName  = largeParamNames[i];
                String largeParamValue = largeParamValues[i];

                // Pairs with a null name or null value are skipped, so their large parameter stays
                // as submitted.
                if (largeParamName != null &&
                    largeParamValue != null) 
                {
                    CLOB largeParam =
                        JobManager.instance().getLargeParameter(reposConn,
                                                                jobId,
                                                                execId,
                                                                largeParamName);
                    // Writes the whole value from position 1 into the large parameter CLOB that
                    // belongs to the new job execution.
                    largeParam.setString(1, largeParamValue);
                } 
            }
            // A single commit covers the submission and every large parameter write.
            reposConn.commit();
            isCommitted = true;
            
            return jobId;
        } 
        finally
        {
            // Any exception before the commit forces a rollback, so a half-written job with
            // missing large parameters is not left behind.
            if(!isCommitted)
                JDBCUtil.forceTransactionRollback(reposConn);
        }
    }

    public void initializeCredsSegBeans()
    {
        // Creates the credentials bean if needed. Targets must be set before the segment beans
        // that depend on them are initialized, which is why the calls follow this order.
        WorkloadCredentialsBean bean = getWorkloadCredentialsBean();
        bean.setTargets(getTargetName(), isRacDbTarget());
        bean.initDBSysCredsSegmentBean(getTargetName(), getTargetType());
        bean.initDBHostCredsSegmentBean();
        bean.initTargetHostCredsSegmentBean();
    }

    public String getDeployComponentUrl(String component)
    {
        // Produces, for example, submitForm('form', true, { event: 'deploy', component: 'X' }) for
        // component "X", using the same MessageFormat quoting as getPopUpWindowDest.
        return MessageFormat.format(
                    "submitForm(''form'', true, '{' event: ''deploy'', component: ''{0}'' '}')",
                    new Object[] {component});
    }
    
    public boolean isRatOptionEnabled(PageInfo pageInfo)
    {
        // A previously found true answer is reused without checking again.
        if (m_ratOptionEnabled)
        {
            return true;
        }
        
        // Only checks that the bean has a target connection. The static check then uses the
        // request's login connection and its session cache.
        EMConnection dbCxn = getTargetConnection();
        
        if (dbCxn == null)
        {
            // No target connection is read as enabled, and nothing is stored.
            return true;
        }
        
        try
        {
            m_ratOptionEnabled = isRatOptionSupported(pageInfo);
        }
        catch (SQLException sqle)
        {
            s_logger.warning("Failed to check RAT option", sqle);
            // A query failure is logged and read as enabled, without latching the flag.
            return true;
        }
        
        return m_ratOptionEnabled;
    }
    
    public String asciistr(String string)
    {
        // Null or empty input is returned unchanged without a query.
        if (string == null || string.length() < 1)
        {
            return string;
        }
        
        Connection dbCxn = getTargetConnection();
        if (dbCxn == null)
        {
            return string;
        }

        PreparedStatement pstmt = null;
        ResultSet         rset = null;

        try
        {
            // ASCIISTR turns each non-ASCII character into a backslash escape of its UTF-16 code;
            // for example, "é" becomes "\00E9".
            pstmt = dbCxn.prepareStatement("SELECT ASCIISTR(?) FROM dual");
            
            if (pstmt == null)
            {
                return string;
            }
            
            pstmt.setString(1, string);
            rset = pstmt.executeQuery();
            
            if (rset == null || !rset.next())
            {
                return string;
            }

            return rset.getString(1);
        }
        catch (SQLException sqle)
        {
            s_logger.severe("Failed to convert to ASCII string: " + string, sqle);
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }

        // On a query failure the original text is returned.
        return string;
    }

    public WorkloadCredentialsBean getWorkloadCredentialsBean()
    {
        if (m_workloadCredsBean != null)
        {
            return m_workloadCredsBean;
        }
    
        // Created with the target name and RAC flag at first use. Later changes to those values do
        // not rebuild the bean.
        m_workloadCredsBean  = new WorkloadCredentialsBean(getTargetName(), isRacDbTarget());
    
        return m_workloadCredsBean;
    }

    public void processSysDBACredsBean()
    {
        if (m_workloadCredsBean != null)
        {
            // Does nothing when the credentials bean has not yet been created.
            m_workloadCredsBean.setCredsBeanBySysDBARole();
        }
    }

    public void processTargetDBHostBean()
    {
        if (m_workloadCredsBean != null)
        {
            // Hands the page's own target name and type to the credentials bean, not the selected
            // target.
            m_workloadCredsBean.handleSelectedSourceTarget(getTargetName(), getTargetType());
        }
    }

    public void setSelectedTarget(String selectedTarget)
    {
        // Null-aware change test: null to null is no change, null to a value is a change, and
        // otherwise equals decides.
        boolean changed = m_selectedTarget == null ? 
                          selectedTarget != null   : 
                          !m_selectedTarget.equals(selectedTarget);
        
        if (changed)
        {
            m_selectedTarget = selectedTarget;
            // A new target makes every capture-derived value stale. The capture selection goes to
            // -1, and clearAvailableCaptures also resets the replay version, CPU estimate and
            // preprocess versions.
            setSelectedCapture(-1);
            clearAvailableCaptures();

            // The local captures data source is dropped so it is rebuilt for the new target on its
            // next get.
            resetLocalCapturesBean();
        }
    }

    public String getSelectedTarget()
    {
        return m_selectedTarget;
    }

    public void setSelectedTargetRac(String selectedTargetRac)
    {
        // Boolean.valueOf gives true only for "true" in any case. This matches the "true" and
        // "false" values in getDatabaseTargetTypes.
        m_selectedTargetRac = Boolean.valueOf(selectedTargetRac);
    }

    public String getSelectedTargetRac()
    {
        return String.valueOf(m_selectedTargetRac);
    }

    public void setSelectedTargetRac(boolean selectedTargetRac)
    {
        m_selectedTargetRac = selectedTargetRac;
    }

    public boolean isSelectedTargetRac()
    {
        return m_selectedTargetRac;
    }

    public String getSelectedTargetType()
    {
        ResourceBundle resourceBundle =
            ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
            
        // The label follows the RAC flag, not any lookup of the target itself.
        return isSelectedTargetRac()?
                   resourceBundle.getString("CLUSTER_DATABASE_TARGET"):
                   resourceBundle.getString("DATABASE_INSTANCE_TARGET");
    }

    public String[] getSelectedTargetInfo(PageInfo pageInfo)
    {
        String[] targetInfo = new String[2];
        targetInfo[0] = getSelectedTarget();
        // The type follows the selected-target RAC flag.
        targetInfo[1] = isSelectedTargetRac() ? "rac_database" :
                                                "oracle_database" ;

        // When RacTargetUtil says the pair belongs to a RAC, only the name element is replaced by
        // the parent name, and only if both the parent name and parent type are non-empty.
        boolean rac = RacTargetUtil.isRac(pageInfo, 
                                          targetInfo[0],
                                          targetInfo[1]);
                
        if (rac)
        {
            String parentName = RacTargetUtil.getParent(pageInfo, 
                                                        targetInfo[0],
                                                        targetInfo[1]);
            if (parentName != null && parentName.length() > 0)
            {
                String parentType = RacTargetUtil.getParentType(targetInfo[1]);
                
                if (parentType != null && parentType.length() > 0)
                {
                   targetInfo[0] = parentName;
                }
            }
        }
        
        return targetInfo;
    }
    
    /**
     * Builds two fixed choices once: an instance target with value "false" and a cluster database
     * with value "true".
     */
    public DataObjectList getDatabaseTargetTypes()
    {
        if (m_databaseTargetTypes == null)
        {
            m_databaseTargetTypes = new ListDataObjectList();
            
            ResourceBundle workloadBundle =
                ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

            DictionaryData data = new DictionaryData();
            data.put("textKey",  workloadBundle.getString("DATABASE_INSTANCE_TARGET"));
            data.put("valueKey", Boolean.FALSE.toString());
            m_databaseTargetTypes.addItem(data);
            
            data = new DictionaryData();
            data.put("textKey",  workloadBundle.getString("CLUSTER_DATABASE_TARGET"));
            data.put("valueKey", Boolean.TRUE.toString());
            m_databaseTargetTypes.addItem(data);
        }
        
        return m_databaseTargetTypes;
    }

    public boolean isTargetContext()
    {
        // If page's context is not a target, then the user should select one.
        return getTargetName() != null && getTargetName().length() > 0;
    }
    
    /**
     * Method to determine whether user can select another target or not.
     * 
     * @return boolean
     */
    public boolean isTargetSelectable()
    {
        return m_targetSelectable;
    }

    /**
     * Returns -1 when no database is selected or no DBID row exists. A query failure is thrown to
     * the caller.
     */
    public long getSelectedTargetDbId(PageInfo pageInfo)
           throws SQLException
    {
        long selectedTargetDbId = -1;
        
        // Instance names that belong to a RAC are mapped to their rac_database first, so the DBID
        // is looked up for the cluster database.
        String[] selectedTargetInfo = getSelectedDatabase(pageInfo);
        if (selectedTargetInfo != null && selectedTargetInfo.length == 2)
        {
            // Invoke code to find the DBID 
            ConnectionService cxnSvc = (ConnectionService)
            ServiceUtil.getService(pageInfo.getServletContext(),
                                   ConnectionService.class.getName());
        
            Connection repCxn = cxnSvc.getConnection(pageInfo.getServletRequest());
            
            PreparedStatement pstmt = null;
            ResultSet         rset  = null;
            
            try
            {
                // mgmt$ha_info gives the DBID for the target name and type.
                pstmt = repCxn.prepareStatement("SELECT dbid FROM mgmt$ha_info WHERE target_name = ? AND target_type = ?");
                if (pstmt != null)
                {
                    pstmt.setString(1, selectedTargetInfo[0]);
                    pstmt.setString(2, selectedTargetInfo[1]);
                    rset  = pstmt.executeQuery();
                    if (rset != null && rset.next())
                    {
                        selectedTargetDbId = rset.getLong(1);
                    }
                }
            }
            finally
            {
                JDBCUtil.close(pstmt, rset);
            }
        }
        
        return selectedTargetDbId;
    }
    
    /**
     * Method to determine whether Copy Workload option should be disabled or not.  
     * 
     * @return boolean
     */
    public boolean isCopyWorkloadOptionDisabled()
    {
        return m_copyWorkloadOptionDisabled;
    }

    /**
     * Method to set Copy Workload option disabled flag.  
     * 
     * @return void
     */
    public void setCopyWorkloadOptionDisabled(boolean copyWorkloadOptionDisabled)
    {
        m_copyWorkloadOptionDisabled = copyWorkloadOptionDisabled;
    }
     
    
    /**
     * Method to determine whether next copy workload instruction is rendered
     * or not.  
     * 
     * @return boolean
     */
    public boolean isCopyNextInstructionRendered()
    {
        return m_copyNextInstructionRendered;
    }

    /**
     * Method to set the rendering flag for next copy workload instruction.  
     * 
     * @return void
     */
    public void setCopyNextInstructionRendered(boolean copyNextInstructionRendered)
    {
        m_copyNextInstructionRendered = copyNextInstructionRendered;
    }

    protected String getCapturesByTargetNameSQL()
    {
        // Two binds, target name and type. The columns are repository capture id, DBID parsed from
        // the DBID attribute, name, raw start, and start placed in the capture's DBTIMEZONE
        // attribute or the target's region. Rows are ordered newest first, so the first row is the
        // newest capture.
        return "SELECT c.capture_id, TO_NUMBER(ca.attribute_value, 'FM9999999999999999') dbid, c.capture_name, c.capture_start, FROM_TZ(CAST(c.capture_start AS TIMESTAMP), NVL((SELECT a.attribute_value FROM mgmt_workload_capture_attrs a WHERE a.capture_id = c.capture_id AND a.attribute_name = 'DBTIMEZONE'), t.timezone_region)) FROM mgmt_workload_capture_attrs ca, mgmt_workload_captures c, mgmt_targets t WHERE t.target_name = ? AND t.target_type = ? AND c.target_guid = t.target_guid AND ca.capture_id = c.capture_id AND ca.attribute_name = 'DBID' ORDER BY c.capture_start DESC";
    }

    /**
     * Binds in the same order as the placeholders of getCapturesByTargetNameSQL; a subclass that
     * changes one must change the other to match.
     */
    protected void bindCapturesByTargetNameSQL(PreparedStatement pstmt,
                                               String            selectedTargetName,
                                               String            selectedTargetType)
           throws SQLException
    {
        pstmt.setString(1, selectedTargetName);
        pstmt.setString(2, selectedTargetType);
        return;
    }

    protected String getLocalCapturesSQL()
    {
        // Base returns null, so populateLocallyAvailableCaptures throws IllegalStateException
        // unless a subclass supplies the SQL.
        return null;
    }

    public void populateLocallyAvailableCaptures(PageInfo pageInfo)
           throws SQLException
    {
        if (pageInfo == null)
        {
            // Both preconditions are enforced with exceptions rather than silent returns.
            throw new IllegalArgumentException("pageInfo == null");
        }
        
        String localCapturesSQL = getLocalCapturesSQL();
        
        if (localCapturesSQL == null)
        {
            throw new IllegalStateException("this.getLocalCaptureSQL() == null");
        }
        
        String selectedTarget = getSelectedTarget();
        
        // With no selected target, only a warning is logged and the current lists are left as they
        // are.
        if (selectedTarget == null || selectedTarget.length() == 0)
        {
            // Nothing to do
            s_logger.warning("No target selected");
            return;
        }
        
        HttpServletRequest request = pageInfo.getServletRequest();
        Locale locale = request.getLocale();
        
        // clear the captures regardless
        clearAvailableCaptures();
        
        // The list was just emptied by clearAvailableCaptures, which also reset the replay
        // version, CPU estimate and preprocess versions.
        ListDataObjectList captures = (ListDataObjectList)
                                          getAvailableCaptures();
        CapturedWorkloadBean selection = null;
        
        // populate the locally available captures
        
        ArrayList toSynchronize = new ArrayList();
        EMConnection cxn = null;
        Statement stmt = null;
        ResultSet rset = null;
        try
        {
            // Reads from the target database through the request login. Without a connection
            // nothing is read, but the repository synchronization below still runs, with an empty
            // list.
            cxn = LoginController.getEMConnection(request);
            if (cxn != null)
            {
                stmt = cxn.createStatement();
                if (stmt != null)
                {
                    // The subclass SQL must return 25 columns in the order read below, from ID
                    // through USER_CALLS.
                    rset = stmt.executeQuery(localCapturesSQL);
                    if (rset != null)
                    {
                        // Timestamps are read with a default-locale calendar.
                        Calendar cal = Calendar.getInstance(Locale.getDefault());
                        
                        CapturedWorkloadBean capture = null;
                        while (rset.next())
                        {
                            capture = new CapturedWorkloadBean();
                            int pos = 1; 
                            // pos is incremented on every read, so inserting or removing a column
                            // in the SQL shifts every later field.
                            capture.setId(rset.getInt(pos++));                      // ID
                            capture.setDbId(rset.getLong(pos++));                   // DBID
                            capture.setName(rset.getString(pos++));                 // NAME
                            capture.setStatus(rset.getString(pos++));               // STATUS
                            capture.setDirectory(rset.getString(pos++));            // DIRECTORY
                            capture.setDbName(rset.getString(pos++));               // DBNAME
                            capture.setDbVersion(rset.getString(pos++));            // DBVERSION
                            capture.setParallel(rset.getString(pos++));             // PARALLEL
                            capture.setErrorCode(rset.getInt(pos++));               // ERROR_CODE
                            capture.setErrorMessage(rset.getString(pos++));         // ERROR_MESSAGE
                            capture.setCaptureSize(rset.getLong(pos++));            // CAPTURE_SIZE
                            capture.setDurationSecs(rset.getLong(pos++));           // DURATION_SECS
                            capture.setStartTime(rset.getTimestamp(pos++, cal));    // START_TIME
                            capture.setStartTimeAdjusted(rset.getTimestamp(pos++, cal)); // START TIME ADJ
                            capture.setEndTime(rset.getTimestamp(pos++, cal));      // END_TIME
                            capture.setEndTimeAdjusted(rset.getTimestamp(pos++, cal)); // END TIME ADJ
                            capture.setStartSCN(rset.getLong(pos++));               // START_SCN
                            capture.setEndSCN(rset.getLong(pos++));                 // END_SCN
                            capture.setAwrDbId(rset.getLong(pos++));                // AWR_DBID
                            capture.setAwrExported(rset.getString(pos++));          // AWR_EXPORTED
                            capture.setLastProcessedVersion(rset.getString(pos++)); // LAST_PROCESSED_VERSION
                            capture.setDirPath(rset.getString(pos++));              // DIR_PATH
                            capture.setDirPathShared(rset.getString(pos++));        // DIR_PATH_SHARED
                            capture.setDbTime(rset.getLong(pos++));                 // DBTIME
                            capture.setUserCalls(rset.getLong(pos++));              // USER_CALLS
                            
                            toSynchronize.add(capture);
                        }
                    }
                }
            }
        }
        finally
        {
            // Closed before the repository work starts. An SQLException from the target query
            // propagates to the caller.
            JDBCUtil.close(stmt, rset);
        }
        
        // The instance is resolved to its database before the loop, so the filter below compares
        // against the database-level name and type.
        String[] selectedDatabase = getSelectedDatabase(pageInfo);
        
        // synchronize the locations
            
        ConnectionService cxnSvc = (ConnectionService) 
            ServiceUtil.getService(pageInfo.getServletContext(),
                                   ConnectionService.class.getName());
        // The cxn variable is reused for the repository connection, cast to EMConnection for the
        // synchronization call.
        cxn = (EMConnection) cxnSvc.getConnection(request);
        try
        {
            // The host is that of the page's own target, not the selected one, since the local
            // captures were read from that target.
            String localHostName = getHostOfInstance(cxn, getTargetName(), getTargetType());

            // With no host found, synchronization and preselection are skipped, but the
            // associate-captures flag below is still set.
            if (localHostName != null)
            {
                // synchronizeLocations works on the same bean objects, so the loop below reads
                // their target name, target type and repository id after it runs.
                CapturedWorkloadBean.synchronizeLocations(cxn, localHostName, toSynchronize);
                
                for (int captureI = 0; captureI < toSynchronize.size(); captureI++)
                {
                    CapturedWorkloadBean capture =
                        (CapturedWorkloadBean) toSynchronize.get(captureI);
                    
                    // Only captures whose target name and type equal the selected database are
                    // offered.
                    if (selectedDatabase != null &&
                        selectedDatabase[0].equals(capture.getTargetName()) &&
                        selectedDatabase[1].equals(capture.getTargetType()))
                    {
                        // add to the locally available captures
                        DictionaryData data = new DictionaryData();
                        // The label uses the adjusted start time when there is one and the raw
                        // start time otherwise.
                        data.put(
                            "textKey",
                            formatCaptureUniqueName(
                                capture.getName(),
                                capture.getStartTimeAdjusted() == null
                                    ? capture.getStartTime()
                                    : capture.getStartTimeAdjusted(),
                                locale));
                        // The value is the repository id, the same kind of id that
                        // setSelectedCapture expects.
                        data.put(
                            "valueKey",
                            Integer.toString(capture.getRepositoryId()));
                        data.put("beanKey", capture);
                        // preselect the first local capture
                        if (captures.getLength() == 0)
                        {
                            // The list was cleared at the start, so the first capture added is the
                            // one preselected.
                            selection = capture;
                        }
                        captures.addItem(data);
                    }
                }
                
                if (selection != null)
                {
                    // Selects by repository id and copies the capture into the shared captured
                    // workload bean.
                    setSelectedCapture(selection.getRepositoryId());
                    selectCapture(selection);
                }
            }
            
            // set the "Associate Captures" button (in)visible according to whether local captures
            // are present
            setAssociateCapturesRendered(!getLocalCapturesBean(pageInfo).isEmpty());
        }
        catch (SQLException sqlx)
        {
            // Synchronization failures are logged as warnings and not thrown, unlike failures of
            // the first query.
            s_logger.warning("Synchronizing locations has failed: " + sqlx.getMessage());
        }
    }
    
    /**
     * Method to determine whether "AssociateCaptures" button should be rendered
     * or not.  
     * 
     * @return boolean
     */
    public boolean isAssociateCapturesRendered()
    {
        // if the target is not selected, "Associate Workloads" should be disabled
        // any way
        if (getSelectedTarget() == null ||
            getSelectedTarget().length() < 1)
        {
            // Without a selected target the button is always hidden, whatever the stored flag
            // says.
            return false;
        }
        
        boolean associateCapturesRendered = m_associateCapturesRendered;
        
        String transferDirection = getTransferDirection();
        
        // If transfer needed, suppress the button according to the transfer
        // direction. The button is not needed for downloads, except when
        // the purpose is preprocess.
        if (transferDirection != null &&
            transferDirection.length() > 0 &&
            associateCapturesRendered)
        {
            // With a transfer direction set, the stored flag survives only for uploads or the
            // PREPROCESS purpose. For example, a true flag with "DOWNLOAD" and "REPLAY_CLIENT"
            // gives false, while "DOWNLOAD" with "PREPROCESS" gives true.
            associateCapturesRendered = "UPLOAD".equals(transferDirection) ||
                                        "PREPROCESS".equals(getTransferPurpose());
        }
        
        return associateCapturesRendered;
    }

    /**
     * Method to set "Associate Captures" button rendered flag
     * 
     * @return void
     */
    public void setAssociateCapturesRendered(boolean associateCapturesRendered)
    {
        m_associateCapturesRendered = associateCapturesRendered;
    }
    
    /**
     * Method to get "Associate Captures" button tool tip
     * 
     * @return String
     */
    public String getAssociateCapturesTip()
    {
        if (!isAssociateCapturesRendered())
        {
            // The tip is null whenever the button is hidden.
            return null;
        }
        
        ResourceBundle workloadBundle =
            ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

        // The ASSOCIATE_CAPTURES_TIP pattern is filled with the localized "associate with target"
        // text.
        return MessageFormat.format(workloadBundle.getString("ASSOCIATE_CAPTURES_TIP"),
                workloadBundle.getString("ASSOCIATE_WITH_TARGET"));
    }
    
    /**
     * Method to get the 'select workloads to associate' instruction
     * 
     * @return String
     */
    public String getSelectCapturesToAssociateInstr()
    {
        ResourceBundle workloadBundle =
            ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

        // The instruction pattern is filled with the localized "associate workloads" label.
        return MessageFormat.format(workloadBundle.getString("SELECT_WORKLOADS_TO_ASSOCIATE_INSTR"),
                                    workloadBundle.getString("ASSOCIATE_WORKLOADS"));
    }
    
    /**
     * Method to get local captures
     * 
     * @return LocalCapturesUIDataSource
     */
    public LocalCapturesUIDataSource getLocalCapturesBean(PageInfo pageInfo)
    {
        if (m_localCapturesBean == null)
        {
            LocalCapturesDataSource dataSource = new LocalCapturesDataSource();
            
            // The request locale is applied once at creation; resetLocalCapturesBean is the only
            // way to rebuild it.
            dataSource.setLocale(pageInfo.getServletRequest().getLocale());
            m_localCapturesBean = new LocalCapturesUIDataSource(dataSource);
        }
    
        return m_localCapturesBean;
    }
    
    /**
     * Method to reset local captures
     * 
     * @return void
     */
    public void resetLocalCapturesBean()
    {
        // Called when the selected target changes, so the next get builds a fresh data source.
        m_localCapturesBean = null;
    }
    
    public void populateAvailableCaptures(PageInfo pageInfo)
           throws SQLException
    {
        String[] selectedDatabase = null;
        // Early exits leave the existing list and selection untouched.
        if (pageInfo == null || getSelectedTarget() == null || getSelectedTarget().length() < 1)
        {
            return;
        }

        // A null result, when the lookup failed, also returns early.
        selectedDatabase = getSelectedDatabase(pageInfo);
        if (selectedDatabase == null)
        {
            return;
        }
        
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(),
                                          ConnectionService.class.getName());

        HttpServletRequest request = pageInfo.getServletRequest();
        // Captures come from the repository connection, not the target database.
        Connection conn = connSrv.getConnection(request);
        
        if (conn == null)
        {
            return;
        }

        PreparedStatement pstmt = null;
        ResultSet         rset  = null;
        
        try
        {
            // SQL and binding come from the overridable pair, so subclasses can change the query
            // shape.
            pstmt = conn.prepareStatement(getCapturesByTargetNameSQL());
            if (pstmt == null)
            {
                return;
            }

            String targetName = selectedDatabase[0];
            String targetType = selectedDatabase[1];
        
            bindCapturesByTargetNameSQL(pstmt, targetName, targetType);
            
            rset = pstmt.executeQuery();
            if (rset == null)
            {
                return;
            }
            
            // An existing list is cleared, which also resets the replay version, CPU estimate and
            // preprocess versions, rather than being replaced.
            if (m_availableCaptures == null)
            {
                m_availableCaptures = new ListDataObjectList();
            }
            else
            {
                clearAvailableCaptures();
            }
            
            List captures = new ArrayList();
            CapturedWorkloadBean bean;
            Object keyValue[];

            Calendar cal = Calendar.getInstance(Locale.getDefault());
            
            while (rset.next())
            {
                bean = new CapturedWorkloadBean();
                
                bean.setTargetName(targetName);
                bean.setTargetType(targetType);
                bean.setRepositoryId(rset.getInt(1));
                bean.setDbId(rset.getLong(2));
                bean.setName(rset.getString(3));
                // On trial-driven pages only captures whose name matches the captured workload
                // name of a trial workload are kept; other rows are skipped before their
                // timestamps are read.
                if (isFromTestConsole())
                {
                    boolean matched = false;
                    for (DbReplayWorkloadBean workloadBean : getDbReplayWorkloadBeans())
                    {
                        if (bean.getName() != null &&
                            bean.getName().equals(workloadBean.getCapturedWorkloadBean().getName()))
                        {
                            matched = true;
                            break;
                        }
                    }
                    
                    if (!matched)
                    {
                        continue;
                    }
                }
                
                bean.setStartTime(rset.getTimestamp(4, cal));
                bean.setStartTimeAdjusted(rset.getTimestamp(5, cal));
                
                // Each entry holds the repository id as Integer, the display label and the bean,
                // in that order, for use in the second loop.
                keyValue = new Object[3];
                keyValue[0] = new Integer(bean.getRepositoryId());
                keyValue[1] = formatCaptureUniqueName(bean.getName(),
                                  bean.getStartTimeAdjusted() == null ?
                                      bean.getStartTime() :
                                      bean.getStartTimeAdjusted(),
                                  request.getLocale());
                keyValue[2] = bean;
                
                captures.add(keyValue);
            }

            int defaultCapture = -1;
            // The default is the first row's id, the newest under the base ordering; no rows leave
            // -1.
            if (captures.size() > 0)
            {
                defaultCapture = ((Integer)((Object[])captures.get(0))[0]).intValue();
            }
            
            // check if the last selected capture still exists in the repository
            int lastCapture = getSelectedCapture();
            
            // iterate over the capture list to build the dropdown list
            // and find the lastly selected capture in the refreshed list
            // if present
            
            Object[] entry = null;
            DictionaryData data = null;
            Iterator entryIter = captures.iterator();
            
            while (entryIter.hasNext())
            {
                entry = (Object[]) entryIter.next();
                
                // If the earlier selection is still listed it wins over the default. lastCapture
                // is then cleared so the test cannot match again. For example, ids [42, 17, 5]
                // with 17 selected keep 17, and an earlier selection of 99 falls back to 42.
                if ((lastCapture > -1) &&
                    (lastCapture == ((Integer)entry[0]).intValue()))
                {
                    defaultCapture = lastCapture;
                    lastCapture = -1;
                }
                
                data = new DictionaryData();
                data.put("textKey",  entry[1].toString());
                data.put("valueKey", entry[0].toString());
                data.put("beanKey",  entry[2]);
                m_availableCaptures.addItem(data);
            }
            
            // Always updates the selection, to -1 when no capture was found.
            setSelectedCapture(defaultCapture);
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }
        
    }

    public DataObjectList getAvailableCaptures()
    {
        if (m_availableCaptures == null)
        {
            // Never returns null; an empty list is created on first access.
            m_availableCaptures = new ListDataObjectList();
        }
        
        return m_availableCaptures;
    }

    public void clearAvailableCaptures()
    {
        if (m_availableCaptures != null)
        {
            // Clears in place, so page components that hold this list see it emptied.
            m_availableCaptures.clear();
        }
        
        // Since a new list of captures is coming in, 
        // set the replay database version and cpus estimate 
        // back to null;
        setReplayDatabaseVersion(null);
        // A new capture list invalidates the values derived from the old selection.
        setCpusEstimate(null);
        
        clearAvailablePreprocessVersions();
    }

    public void setSelectedCapture(int selectedCapture)
    {
        m_selectedCapture = selectedCapture;
    }

    public int getSelectedCapture()
    {
        return m_selectedCapture;
    }

    public void selectCapture(CapturedWorkloadBean capture)
    {
        CapturedWorkloadBean theCapture = getCapturedWorkloadBean();

        // Copies field by field into the shared bean so that existing references to it stay valid.
        theCapture.setRepositoryId(capture.getRepositoryId());
        theCapture.setId(capture.getId());
        // the targetname and targettype should not be selected, since captures
        // can be selected across targets
        theCapture.setDbId(capture.getDbId());
        theCapture.setName(capture.getName());
        theCapture.setStatus(capture.getStatus());
        theCapture.setDirectory(capture.getDirectory());
        theCapture.setDbName(capture.getDbName());
        theCapture.setDbVersion(capture.getDbVersion());
        theCapture.setParallel(capture.getParallel());
        theCapture.setErrorCode(capture.getErrorCode());
        theCapture.setErrorMessage(capture.getErrorMessage());
        theCapture.setCaptureSize(capture.getCaptureSize());
        theCapture.setDurationSecs(capture.getDurationSecs());
        theCapture.setStartTime(capture.getStartTime());
        theCapture.setStartTimeAdjusted(capture.getStartTimeAdjusted());
        theCapture.setEndTime(capture.getEndTime());
        theCapture.setEndTimeAdjusted(capture.getEndTimeAdjusted());
        theCapture.setStartSCN(capture.getStartSCN());
        theCapture.setEndSCN(capture.getEndSCN());
        theCapture.setAwrExported(capture.getAwrExported());
        theCapture.setLastProcessedVersion(capture.getLastProcessedVersion());
        theCapture.setDirPath(capture.getDirPath());
        theCapture.setDirPathShared(capture.getDirPathShared());
        theCapture.setDbTime(capture.getDbTime());
        theCapture.setUserCalls(capture.getUserCalls());
        
        // The transfer bean's version is set to the capture's database version.
        setVersion(capture.getDbVersion());
    }
   
    public boolean isCaptureSelectionDisabled()
    {
        // Disabled while no target is selected or the capture list is empty.
        return  getSelectedTarget() == null || 
                getSelectedTarget().length() < 1 ||
                getAvailableCaptures() == null || 
                getAvailableCaptures().getLength() < 1;
    }

    public boolean isRefreshCapturesDisabled()
    {
        return  getSelectedTarget() == null || 
                getSelectedTarget().length() < 1;
    }

    public void populateAvailablePreprocessVersions(PageInfo pageInfo)
           throws SQLException
    {
        if (pageInfo == null)
        {
            return;
        }
    
        // No selected capture clears the version list but leaves the stored replay version as it
        // is.
        if (getSelectedCapture() < 0)
        {
            clearAvailablePreprocessVersions();
            return;
        }
        
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(),
                                          ConnectionService.class.getName());

        HttpServletRequest request = pageInfo.getServletRequest();
        Connection conn = connSrv.getConnection(request);
        
        if (conn == null)
        {
            return;
        }

        PreparedStatement pstmt = null;
        ResultSet         rset  = null;
        
        try
        {
            // Retrieve the versions the selected capture has been preprocessed for
             pstmt = conn.prepareStatement("SELECT DISTINCT wp.version FROM mgmt_workload_preprocesses wp, mgmt_workload_locations wl WHERE wl.capture_id = ? AND wl.location_id = wp.location_id ORDER BY wp.version DESC");
            
            if (pstmt == null)
            {
                return;
            }

            // Binds the selected capture's repository id.
            pstmt.setInt(1, getSelectedCapture());
            
            rset = pstmt.executeQuery();
            if (rset == null)
            {
                return;
            }
            
            if (m_availablePreprocessVersions == null)
            {
                m_availablePreprocessVersions = new ListDataObjectList(); 
            }
            else
            {
                m_availablePreprocessVersions.clear();
            }

            String preprocessVersion = null;
            String defaultVersion = null;
            String lastVersion = null;
            
            while (rset.next())
            {
                preprocessVersion = rset.getString(1);
                
                // Null or empty version rows are left out of the dropdown.
                if (preprocessVersion == null || preprocessVersion.length() < 1)
                {
                    continue;
                }

                // The first kept version is the default; under the descending string order it is
                // the highest-sorting one.
                if (defaultVersion == null)
                {
                    defaultVersion = preprocessVersion;
                }
                
                // try to use the last set replay database version as the
                // default selection
                if (lastVersion == null &&
                    preprocessVersion.equals(getReplayDatabaseVersion()))
                {
                    lastVersion = preprocessVersion;
                    defaultVersion = preprocessVersion;
                }
                
                DictionaryData data = new DictionaryData();
                data.put("textKey", preprocessVersion);
                data.put("valueKey", preprocessVersion);
                m_availablePreprocessVersions.addItem(data);
            }

            // When no usable rows exist this sets the replay version to null, which also disables
            // the copy workload button.
            setReplayDatabaseVersion(defaultVersion);
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }
    }
    
    public void populateClientEstimation(PageInfo pageInfo)
           throws SQLException
    {
        // Reset first, so every early return leaves the estimate unknown.
        setCpusEstimate(null);
        
        if (pageInfo == null)
        {
            return;
        }
    
        if (getSelectedCapture() < 0)
        {
            return;
        }
        
        ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(),
                                          ConnectionService.class.getName());

        HttpServletRequest request = pageInfo.getServletRequest();
        Connection conn = connSrv.getConnection(request);
        
        if (conn == null)
        {
            return;
        }

        PreparedStatement pstmt = null;
        ResultSet         rset  = null;
        
        try
        {
            // NVL maps a null REPLAY_CPUS attribute value to -1.
            pstmt = conn.prepareStatement("SELECT NVL(TO_NUMBER(ca.attribute_value, 'FM9999999999999999'), -1) FROM mgmt_workload_captures c, mgmt_workload_capture_attrs ca WHERE c.capture_id = ? AND c.capture_id = ca.capture_id AND ca.attribute_name = 'REPLAY_CPUS'");
            
            if (pstmt == null)
            {
                return;
            }

            pstmt.setInt(1, getSelectedCapture());
            rset = pstmt.executeQuery();
            
            if (rset == null)
            {
                return;
            }

            int estimate = -1;

            while (rset.next())
            {
                estimate = rset.getInt(1);
                
                // Only non-negative values are stored. With several rows the last non-negative one
                // wins, and -1 rows never overwrite an earlier estimate.
                if (estimate > -1)
                {
                    setCpusEstimate(new Integer(estimate));
                }
            }
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }
    }
    
    public DataObjectList getAvailablePreprocessVersions()
    {
        if (m_availablePreprocessVersions == null)
        {
            // Never returns null; an empty list is created on first access.
            m_availablePreprocessVersions = new ListDataObjectList();
        }
        
        return m_availablePreprocessVersions;
    }

    public void clearAvailablePreprocessVersions()
    {
        if (m_availablePreprocessVersions != null)
        {
            m_availablePreprocessVersions.clear();
        }
    }

    public void setReplayDatabaseVersion(String replayDatabaseVersion)
    {
        m_replayDatabaseVersion = replayDatabaseVersion;
    }

    public String getReplayDatabaseVersion()
    {
        return m_replayDatabaseVersion;
    }

    public void setReplayDatabaseVersionRendered(boolean replayDatabaseVersionRendered)
    {
        m_replayDatabaseVersionRendered = replayDatabaseVersionRendered;
    }

    public boolean isReplayDatabaseVersionRendered()
    {
        return m_replayDatabaseVersionRendered;
    }

    public void setReplayDatabaseVersionRequired(String replayDatabaseVersionRequired)
    {
        m_replayDatabaseVersionRequired = replayDatabaseVersionRequired;
    }

    public String getReplayDatabaseVersionRequired()
    {
        return m_replayDatabaseVersionRequired;
    }

    public boolean isReplayDatabaseVersionDisabled()
    {
        // Disabled while the version list is empty.
        return getAvailablePreprocessVersions() == null ||
               getAvailablePreprocessVersions().getLength() < 1;
    }
    
    public void setCpusEstimate(Integer cpusEstimate)
    {
        m_cpusEstimate = cpusEstimate;
    }
    
    public Integer getCpusEstimate()
    {
        return m_cpusEstimate;
    }
    
    public String getCpusEstimateFormatted()
    {
        // A null or negative estimate shows the localized UNKNOWN; otherwise the number is
        // formatted with locale grouping.
        return getCpusEstimate() != null && getCpusEstimate().intValue() >= 0?
                                            formatNumber(getCpusEstimate().intValue(), getLocale()) :  
                   ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale()).getString("UNKNOWN");
    }

    public void setClientEstimationRendered(boolean clientEstimationRendered)
    {
        m_clientEstimationRendered = clientEstimationRendered;
    }
    
    public boolean isClientEstimationRendered()
    {
        return m_clientEstimationRendered;
    }

    public boolean isInstallClientsRecommendationRendered()
    {
        // Rendered only for a known, non-negative estimate, which matches the condition used for
        // formatting.
        return getCpusEstimate() != null && getCpusEstimate().intValue() > -1;
    }
    
    public String getInstallClientsRecommendation()
    {
        if (!isInstallClientsRecommendationRendered())
        {
            return null;
        }
        
        ResourceBundle bundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
        Object[]       args   = {getCpusEstimate()};

        // The estimate is the only argument of the recommendation pattern.
        return MessageFormat.format(bundle.getString("INSTALL_CLIENTS_RECOMMENDATION"), args);
    }

    public String getSelectCaptureRequired()
    {
        // While the version field is hidden the requirement falls back to "uiOnly"; otherwise the
        // stored requirement is returned, "no" by default.
        return isReplayDatabaseVersionRendered()?
                   getReplayDatabaseVersionRequired() :
                   "uiOnly"                           ;
    }

    public void setReposMode(boolean reposMode)
    {
        m_reposMode = reposMode;
    }

    public boolean isReposMode()
    {
        return m_reposMode;
    }

    public boolean isNonReposMode()
    {
        return !m_reposMode;
    }

    public String getInvalidValueMessage(String columnName, String messageId)
    {
        ResourceBundle resourceBundle =
            ResourceBundle.getBundle(WorkloadMsg.class.getName(),
                                            getLocale());
        // The message id must exist in WorkloadMsg; the column label fills {0}, as in the "empty
        // value" and "not unique" job name messages.
        String messageFormat = resourceBundle.getString(messageId);
        Object[] arguments = {columnName};
  
        return MessageFormat.format(messageFormat, arguments);
    }

    public void setFromGrid(boolean fromGrid)
    {
        m_fromGrid = fromGrid;
    }

    public boolean isFromGrid()
    {
        return m_fromGrid;
    }

    public void setFromTestConsole(boolean fromTestConsole)
    {
        m_fromTestConsole = fromTestConsole;
    }

    public boolean isFromTestConsole()
    {
        return m_fromTestConsole;
    }

    public boolean isEndToEndSupported()
    {
        // Same capability test as the static setup checks.
        return getServletContext() != null && EMServletUtil.isEnterpriseMode();
    }

    public boolean isConsolidatedReplaySupported()
    {
        // Consolidated replay is tied to the inherited isDB11204orHigher check.
        return isDB11204orHigher();
    }

    public String getWhyCopyWorkload()
    {
        // Downloads and uploads each get their own explanation key.
        return ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale()).
               getString("DOWNLOAD".equals(getTransferDirection()) ?
                         "WHY_DOWNLOAD_WORKLOAD_CAPTURE_DIRECTORY" :
                         "WHY_UPLOAD_WORKLOAD_CAPTURE_DIRECTORY"    );
    }

    public String getExportAwrBeforeCopy()
    {
        ResourceBundle workloadBundle =
            ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
        String whyTip = workloadBundle.getString("EXPORT_AWR_BEFORE_COPY");
        // Fills the export-AWR tip with the localized capture directory type.
        return MessageFormat.format(whyTip, workloadBundle.getString("CAPTURE_DIRECTORY_TYPE"));
    }

    public String getWorkloadType()
    {
        // Base type is "capture"; subclasses may report another type.
        return "capture";
    }

    public boolean isAwrNotExported()
    {
        String awrExported = getCapturedWorkloadBean().getAwrExported();
        // Only the exact text "YES" counts as exported, so null or "NO" both give true.
        return ! "YES".equals(awrExported) ;
    }
    
    public int getWorkloadId()
    {
        // Base returns -1 and the setter below ignores its argument; subclasses with a real
        // workload id override both.
        return -1;
    }
    
    public void setWorkloadId(int workloadId)
    {
    }
    
    protected void appendParameterValue(StringBuffer builder, String value)
    {
        // Escapes each double quote with a backslash and wraps the value in double quotes. For
        // example, a"b is written as "a\"b", and null as "".
        value = value == null ? "" : value.replaceAll("\\\"", "\\\\\"");
        builder.append("\"");
        builder.append(value);
        builder.append("\"");
    }

    public static String getHostOfInstance(Connection repCxn, String targetName, String targetType)
           throws SQLException
    {
        String hostName = null;
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        try
        {
            // Returns the host_name column for the target, or null when no row exists.
            pstmt = repCxn.prepareStatement("SELECT host_name FROM mgmt_targets WHERE target_name = ? AND target_type = ?");
            if (pstmt != null)
            {
                pstmt.setString(1, targetName);
                pstmt.setString(2, targetType);
                rset = pstmt.executeQuery();
                if (rset != null && rset.next()) {
                    hostName = rset.getString(1);
                }
            }
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }
        return hostName;
    }

    public static String getSourceHostName(Connection   repCxn,
                                           String        targetName,
                                           String        targetType,
                                           boolean       clusterRequired)
           throws SQLException
    {
        String hostName = null;
        
        // Clusters are resolved by a repository procedure; everything else reads the target's own
        // host.
        if (clusterRequired)
        {
            CallableStatement cstmt = null;
            try
            {
                if (s_logger.isFinestEnabled())
                {
                    s_logger.finest("Determining sourceHostName of " +
                                    targetType + "." + targetName +
                                    " using SQL: " +
                                    "BEGIN mgmt_workload.find_cluster_target(?, ?, ?, ?); END;");
                }
                
                // Inputs are target name and type; outputs are host name at position 3 and host
                // type at position 4.
                cstmt = repCxn.prepareCall("BEGIN mgmt_workload.find_cluster_target(?, ?, ?, ?); END;");
                if (cstmt != null)
                {
                    String hostType = null;
                    cstmt.setString(1, targetName);
                    cstmt.setString(2, targetType);
                    cstmt.registerOutParameter(3, Types.VARCHAR);
                    cstmt.registerOutParameter(4, Types.VARCHAR);
                    cstmt.execute();
                    hostName = cstmt.getString(3);
                    hostType = cstmt.getString(4);
                    // A non-"cluster" type is only logged; the host name found is still returned.
                    if (!"cluster".equals(hostType)) 
                    {
                       s_logger.warning(targetType + "." + targetName +
                                  " expected to find " + "cluster" +
                                  " but found " + hostType + " instead");
                    }
                }
            }
            finally
            {
                JDBCUtil.close(cstmt);
            }
        }
        else
        {
            if (s_logger.isFinestEnabled())
            {
                s_logger.finest("Determining sourceHostName of " +
                                targetType + "." + targetName + 
                                " using SQL: " + 
                                "SELECT host_name FROM mgmt_targets WHERE target_name = ? AND target_type = ?");
            }
            // Same lookup as getHostOfInstance, so a missing target gives null.
            hostName = getHostOfInstance(repCxn, targetName, targetType);
        }
        
        if (s_logger.isFinestEnabled())
        {
            s_logger.finest("sourceHostName used is " + hostName);
        }
        
        return hostName;
    }

    /**
     * Method to retrieve the captures from the database
     * 
     * @param dbCxn Connection
     * @return Collection of captures
     */
    public static Collection getCaptures(EMConnection dbCxn)
           throws SQLException
    {
        // A null connection is a caller error and is rejected with an exception.
        if (dbCxn == null)
        {
            throw new IllegalArgumentException("dbCxn == null");
        }
        
        ArrayList captures = new ArrayList();

        Statement stmt = null;
        ResultSet rset = null;

        try
        {
            stmt = dbCxn.createStatement();
            if (stmt != null)
            {
                // NVL turns missing numeric columns into -1. The _adj columns place start and end
                // time in DBTIMEZONE, and rows whose dbid differs from awr_dbid are left out.
                rset = stmt.executeQuery("SELECT wc.name, wc.dbid, wc.dbname, wc.dbversion, wc.parallel, wc.directory, wc.status, wc.start_time, FROM_TZ(CAST(wc.start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, wc.end_time, FROM_TZ(CAST(wc.end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, NVL(wc.duration_secs, -1), NVL(wc.start_scn, -1), NVL(wc.end_scn, -1), wc.default_action, NVL(wc.filters_used, -1), NVL(wc.capture_size, -1), NVL(wc.dbtime, -1), NVL(wc.dbtime_total, -1), NVL(wc.user_calls, -1), NVL(wc.user_calls_total, -1), NVL(wc.user_calls_unreplayable, -1), NVL(wc.transactions, -1), NVL(wc.transactions_total, -1), NVL(wc.connects, -1), NVL(wc.connects_total, -1), NVL(wc.errors, -1), NVL(wc.awr_dbid, -1), NVL(wc.awr_begin_snap, -1), NVL(wc.awr_end_snap, -1), wc.awr_exported, NVL(wc.error_code, -1), wc.error_message, wc.dir_path, wc.dir_path_shared, wc.last_processed_version, wc.id FROM dba_workload_captures wc WHERE NOT (wc.dbid <> wc.awr_dbid) ");
                if (rset != null)
                {
                    CapturedWorkloadBean bean = null;
                    // Each pass makes a fresh bean and lets _populate fill it from the result set.
                    // The loop ends at the first bean for which _populate returns false, and that
                    // bean is dropped.
                    while (true)
                    {
                        bean = new CapturedWorkloadBean();
                        if (bean._populate(rset) == true)
                        {
                            captures.add(bean);
                        }
                        else
                        {
                            break;
                        }
                    }
                }
            }
        }
        finally
        {
            // An SQLException propagates after the statement and result set are closed.
            JDBCUtil.close(stmt, rset);
        }
        
        return captures;
    }
    
    /**
     * Method to retrieve the captures from the agent.
     * 
     * @param emdClient EMDClient
     * @param targetName String
     * @param targetType String
     * @return Collection of captures
     * @throws Exception 
     */
    public static Collection getCaptures(EMDClient emdClient,
                                         String    targetName,
                                         String    targetType)
           throws Exception
    {
        // A null client or an empty target name or type is rejected with an exception.
        if (emdClient == null)
        {
            throw new IllegalArgumentException("emdClient == null");
        }

        if (targetName == null || targetName.length() == 0 ||
            targetType == null || targetType.length() == 0)
        {
            throw new IllegalArgumentException("targetName/targetType is empty");
        }

        ArrayList captures = new ArrayList();

        // agent must have metadata version 5.2 or higher
        String targetMinMetaVer = "5.2";
        
        
        
        // some special casing for oracle_databases which may be rac's
        if ("oracle_database".equals(targetType))
        {
            // Instance-level database targets need metadata version 4.4, compared with 5.2 for
            // other types, unless the instance belongs to a RAC.
            targetMinMetaVer = "4.4";

            TargetInstance dbInst = (TargetInstance) emdClient.getTarget(targetType, targetName);
            // Only instances whose RACOption property is "YES" are checked for RAC membership.
            if ("YES".equals(dbInst.getProperty("RACOption")))
            {
                Vector dbs = dbInst.getMemberships();
                if (dbs != null && dbs.size() > 0)
                {
                    Object o;
                    CompositeTarget racDb;
                    for (int dbI = 0; dbI < dbs.size(); dbI++)
                    {
                        o = dbs.get(dbI);
                        if (o instanceof CompositeTarget)
                        {
                            racDb = (CompositeTarget) o;
                            // The first "rac_instance" membership redirects the metric query to
                            // the composite cluster database and raises the minimum version back
                            // to 5.2.
                            if ("rac_instance".equals(
                                                                               racDb.getAssociation()))
                            {
                                // this is a RAC instance, so drive the
                                // captures retrieval from the composite target
                                targetName = racDb.getName();
                                targetType = racDb.getType();
                                
                                targetMinMetaVer = "5.2";
                                
                                break;
                            }
                        }
                    }
                }
            }
        }


        // agents whose metadata version is invalid or lower than required
        // are skipped
            
        String metaVer = emdClient.getTargetMetadata(targetType, targetName).getMetaVer();
        
        // An invalid or too-low metadata version yields an empty collection, logged only at fine
        // level, rather than an error.
        if (VersionUtil.isValidVersionString(metaVer) && 
            VersionUtil.compareVersions(metaVer, targetMinMetaVer) >= 0   )
        {
            // Queries the dba_workload_captures metric from the agent for the resolved target.
            MetricQuery dbaWorkloadCapturesMQ = 
                new MetricQuery(targetType,
                                targetName,
                                "dba_workload_captures");
            
            MetricResult result;
            try
            {
                // The second argument of getMetric is false.
                result = emdClient.getMetric(dbaWorkloadCapturesMQ, false);
            }
            catch(MetricGetException mcx)
            {
                // Error code 3 is rethrown as an SQLException, which getCapturesFromSelectedTarget
                // passes on. Every other MetricGetException is rethrown unchanged.
                if (mcx.getErrCode() == 3)
                {
                    // Turn this into a SQLException, which is re-thrown
                    // by getCapturesFromSelectedTarget()
                    throw new SQLException(mcx.getMessage());
                }
                else
                {
                    throw mcx;
                }
            }

            Vector captureRows = result.getValueRows();
            
            // A null or empty row set gives an empty collection.
            if (captureRows != null && captureRows.size() > 0)
            {
                CapturedWorkloadBean capture;
                Object o;
                ValueRow captureRow;
                int pos;
                for (int captureI = 0; captureI < captureRows.size(); captureI++)
                {
                    o = captureRows.get(captureI);
                    // Row objects that are not ValueRow instances are skipped.
                    if (o instanceof ValueRow)
                    {
                        captureRow = (ValueRow) o;
                        
                        capture = new CapturedWorkloadBean();
                        
                        /*
                         * Values in the row appear in the following order
                         */
                        
                        pos = 0;
                        // Reads 35 values in a fixed order, from name through id; pos must move
                        // once per value to keep the later fields aligned.
                        capture.setName(captureRow.getValue(pos++));
                        
                        // DBID
                        try
                        {
                            // pos++ is evaluated as the argument before parsing, so the index
                            // still moves on when parsing fails and the later fields stay aligned.
                            // The same holds for every try-wrapped read below.
                            capture.setDbId(Long.parseLong(captureRow.getValue(pos++)));
                        }
                        catch (Throwable t)
                        {
                            s_logger.severe(t.getMessage(), t);
                        }
                        
                        capture.setDbName(captureRow.getValue(pos++));
                        capture.setDbVersion(captureRow.getValue(pos++));
                        capture.setParallel(captureRow.getValue(pos++));
                        capture.setDirectory(captureRow.getValue(pos++));
                        capture.setStatus(captureRow.getValue(pos++));

                        // Start time
                        DateFormat df = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", 
                                                             Locale.getDefault());
                        Timestamp startTime = null;
                        try
                        {
                            // Times are parsed with the pattern MM-dd-yyyy HH:mm:ss; a value that
                            // does not parse leaves the start time null and is logged at severe
                            // level.
                            startTime = new Timestamp((df.parse(captureRow.getValue(pos++))).getTime());
                        }
                        catch (Throwable t)
                        {
                            s_logger.severe(t.getMessage(), t);
                        }
                        capture.setStartTime(startTime);

                        // End time
                        Timestamp endTime = null;
                        try
                        {
                            // A missing or unparsable end time is logged only at fine level and
                            // leaves the end time null.
                            endTime = new Timestamp((df.parse(captureRow.getValue(pos++))).getTime());
                        }
                        catch (Throwable t)
                        {
                            if (s_logger.isFineEnabled())
                            {
                                s_logger.fine(t.getMessage());
                            }
                        }
                        capture.setEndTime(endTime);
                        
                        // Duration
                        capture.setDurationSecs((long)captureRow.getNumValue(pos++));
                        
                        // Start SCN
                        try
                        {
                            capture.setStartSCN(Long.parseLong(captureRow.getValue(pos++)));
                        }
                        catch (Throwable t)
                        {
                            s_logger.severe(t.getMessage(), t);
                        }

                        // End SCN
                        try
                        {
                            // A failing numeric read of the end SCN still advances pos, because
                            // the argument is evaluated before the call.
                            capture.setEndSCN((long)captureRow.getNumValue(pos++));
                        }
                        catch (Throwable t)
                        {
                            // If end SCN is null, it may have thrown numValue error
                            if (s_logger.isFineEnabled())
                            {
                                s_logger.fine(t.getMessage());
                            }
                        }
                        
                        // Default Action
                        capture.setDefaultAction(captureRow.getValue(pos++));
                        // Filters
                        capture.setFiltersUsed((int)captureRow.getNumValue(pos++));
                        // Size
                        capture.setCaptureSize((long)captureRow.getNumValue(pos++));
                        // DBtime
                        capture.setDbTime((long)captureRow.getNumValue(pos++));
                        // DBtime total
                        capture.setDbTimeTotal((long)captureRow.getNumValue(pos++));
                        // UCALL
                        capture.setUserCalls((long)captureRow.getNumValue(pos++));
                        // UCALL total
                        capture.setUserCallsTotal((long)captureRow.getNumValue(pos++));
                        // UCALL Unreplayable
                        capture.setUserCallsUnreplayable((long)captureRow.getNumValue(pos++));
                        // Transactions
                        capture.setTransactions((long)captureRow.getNumValue(pos++));
                        // Transactions Total
                        capture.setTransactionsTotal((long)captureRow.getNumValue(pos++));
                        // Connects
                        capture.setConnects((long)captureRow.getNumValue(pos++));
                        // Connects Total
                        capture.setConnectsTotal((long)captureRow.getNumValue(pos++));
                        // Errors
                        capture.setErrors((long)captureRow.getNumValue(pos++));
                        // AWR DB ID
                        try
                        {
                            // A missing AWR DBID is tolerated and logged at fine level only.
                            capture.setAwrDbId(Long.parseLong(captureRow.getValue(pos++)));
                        }
                        catch (Throwable t)
                        {
                            if (s_logger.isFineEnabled())
                            {
                                s_logger.fine(t.getMessage());
                            }
                        }
                        // AWR Begin Snapshot
                        capture.setAwrBeginSnap((int)captureRow.getNumValue(pos++));
                        // AWR End Snapshot
                        capture.setAwrEndSnap((int)captureRow.getNumValue(pos++));
                        // AWR Exported
                        capture.setAwrExported(captureRow.getValue(pos++));

                        // Error Code
                        capture.setErrorCode((int)captureRow.getNumValue(pos++));

                        // Error Message
                        capture.setErrorMessage(captureRow.getValue(pos++));
                        
                        // DIR_PATH
                        capture.setDirPath(captureRow.getValue(pos++));
                        // DIR_PATH_SHARED
                        capture.setDirPathShared(captureRow.getValue(pos++));
                        // LAST PROCESSED VERSION
                        String lastProcessedVersion = captureRow.getValue(pos++); 
                        // An empty last processed version is stored as null, so null and "" mean
                        // the same for callers.
                        capture.setLastProcessedVersion(lastProcessedVersion == null ?
                                                             null :
                                                             lastProcessedVersion.length() > 0 ? 
                                                                 lastProcessedVersion : 
                                                                 null);
                        // ID
                        capture.setId((int)captureRow.getNumValue(pos++));
                        
                        captures.add(capture);
                    }
                }                
            }
        }
        else
        {
            if (s_logger.isFineEnabled())
            {
                s_logger.fine("no captures from agent: metadata version for " +
                              targetType + " " + targetName +
                              " is " + metaVer);
            }
        }
        
        // Never null; an empty collection is returned when no rows qualified.
        return captures;
    }

    /**
     * Session cache key for the map from instance name to {database name, database type} used by
     * getSelectedDatabase.
     */
    private static final String INSTANCE_TO_DATABASE_MAP_KEY = CaptureReplayBaseBean.class.getName() + ".instanceToDatabase";
    public static final String PARAM_DESTINATION_HOST_NAME = "destination_host_name";
    public static final String PARAM_DESTINATION_DIRECTORY = "destination_directory";

    /**
     * Returns the name of the rac_database that has the given instance as an oracle_database
     * member, or null when it is not a member or the repository cannot be reached.
     */
    private static String _getRacDatabaseName(PageInfo pageInfo,
                                              String   instanceName)
           throws SQLException
    {
        if (pageInfo == null)
        {
            throw new IllegalArgumentException("pageInfo == null");
        }
        
        if (instanceName == null)
        {
            throw new IllegalArgumentException("instanceName == null");
        }
        
        String racDatabaseName = null;

        PreparedStatement pstmt = null;
        ResultSet         rset  = null;

        try
        {
            Connection repCxn = 
                ((ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(),
                                                            ConnectionService.class.getName())).
                                                            getConnection(pageInfo.getServletRequest());
            if (repCxn != null)
            {
                // Only the first membership row is used.
                pstmt = repCxn.prepareStatement("SELECT composite_target_name FROM mgmt$rac_memberships WHERE member_target_name = ? AND member_target_type = 'oracle_database' AND composite_target_type = 'rac_database'");
                if (pstmt != null)
                {
                    pstmt.setString(1, instanceName);
                    rset = pstmt.executeQuery();
                    if (rset == null)
                    {
                        // The throwaway Exception is passed only so that the log records a stack
                        // trace.
                        s_logger.severe("unable to get result set",
                                          new Exception());
                    }
                    else if (rset.next())
                    {
                        racDatabaseName = rset.getString(1);
                    }
                }
                else {
                    s_logger.severe("unable to prepare statement",
                                      new Exception());
                }
            }
            else {
                s_logger.severe("unable to get repository connection",
                                  new Exception());
            }
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }
        
        return racDatabaseName;
    }

    public String[] getSelectedDatabase(PageInfo pageInfo)
    {
        String[] selectedDatabase = null;

        String selectedTarget = getSelectedTarget();
        
        // A null or empty selected target gives null.
        if (selectedTarget == null || selectedTarget.length() <= 0)
        {
            return null;
        }
        
        // RAC-selected targets are used directly as rac_database, with no lookup or caching.
        if (isSelectedTargetRac())
        {
            selectedDatabase =
                new String[] {selectedTarget,
                              "rac_database"};

            return selectedDatabase; 
        }

        HttpServletRequest request = pageInfo.getServletRequest();
        HttpSession session = request.getSession();
        
        CacheManager cacheManager = (CacheManager) 
                                        ServiceUtil.getService(pageInfo.getServletContext(),
                                                               "oracle.sysman.emSDK.svc.cache.CacheManager");
        // The map lives in the session cache, so all beans in one session share the lookups.
        Object instanceMapObj =
            cacheManager.getCachedObject(session, INSTANCE_TO_DATABASE_MAP_KEY);
        Map instanceMap;
        // A missing or wrong-typed cache entry is replaced by a new empty map, which is stored at
        // once.
        if(!(instanceMapObj instanceof Map))
        {
            instanceMap = new HashMap();
            cacheManager.setCachedObject(session, INSTANCE_TO_DATABASE_MAP_KEY, instanceMap);
        } 
        else
        {
            instanceMap = (Map)instanceMapObj;
        }
        Object databaseTargetTypeObj = instanceMap.get(selectedTarget);

        // Only a two-element array counts as a usable cached result.
        if (databaseTargetTypeObj instanceof String[] &&
            ((String[])databaseTargetTypeObj).length == 2)
        {
            selectedDatabase = (String[])databaseTargetTypeObj;
            return selectedDatabase;
        }
                
        try
        {
            // An instance that belongs to no RAC stays an oracle_database. A member such as
            // "db1_1" becomes {its RAC name, "rac_database"}.
            String racDatabaseName = _getRacDatabaseName(pageInfo, selectedTarget);
            
            if (racDatabaseName == null)
            {
                selectedDatabase =
                     new String[] {selectedTarget,
                                   "oracle_database"};
            }
            else
            {
                selectedDatabase =
                     new String[] {racDatabaseName,
                                   "rac_database"};
            }
            
            // The result is cached only after a successful lookup. An SQLException is logged and
            // leaves null, which is not cached, so the next call tries again.
            instanceMap.put(
                    selectedTarget,
                    selectedDatabase);
        }
        catch (SQLException sqlx)
        {
            s_logger.severe(sqlx.getMessage(), sqlx);
        }

        return selectedDatabase;
    }

    public WorkloadTransferBean getWorkloadTransferBean()
    {
    	if(m_workloadTransfer == null)
    	{
    		// Created once with the current locale; every transfer-related accessor goes through
    		// this instance.
    		m_workloadTransfer = new WorkloadTransferBean();
    		m_workloadTransfer.setLocale(getLocale());
    	}
    	
    	return m_workloadTransfer; 
    }
    
    /**
     * Method to get the status and start time of an EM job mapped as a
     * deployment procedure instance.
     * 
     * @param pageInfo PageInfo
     * @param instanceId String
     * @return Object[]
     * @throws SQLException
     */
    public Object[] getDeploymentExecutionDetails(PageInfo pageInfo,
                                                  String   instanceId)
           throws SQLException
    {
        // returns { status, start time }

    	// Check passed in objects
        if (pageInfo == null || instanceId == null || instanceId.length() < 1)
        {
            // Invalid input gives null rather than an exception.
            return null;
        }
        
        // Get the ProvisionDPManager pointer
        ProvisionDPManager dpManager = ProvisionDPManager.getInstance();
        // Null is returned when the manager or the procedure instance is not available.
        if (dpManager == null)
        {
            return null;
        }
        
        // Get the ProvisionDPInstanceInfo pointer
        ProvisionDPInstanceInfo instanceInfo =
                                    dpManager.getProcedureInfo(pageInfo, instanceId);
        if (instanceInfo == null)
        {
            return null;
        }
        
        // Get the execution ID of the instance
        String executionId =
                instanceInfo.getExecutionId(getRepositoryConnection());
        
        // Return results                                                                                                    
        return new Object[] {instanceInfo.getStatus(), getEmJobStartTime(executionId)};
    }
    
    /**
     * Method to get the start time of the job with the given execution ID
     * 
     * @param executionId String
     * @throws SQLException
     */
    public Object getEmJobStartTime(String executionId)
           throws SQLException
    {
        Object[] executionDetails = getEmJobExecutionDetails(executionId);
        
        return executionDetails != null && executionDetails.length > 1 ?
                                       executionDetails[1] : 
                                       null;
    }

    /**
     * Method to get the status and start time of the job with the given execution
     * ID
     * 
     * @param executionId String
     * @throws SQLException
     */
    public Object[] getEmJobExecutionDetails(String executionId)
           throws SQLException
    {
    	// Validate execution ID.
        if (executionId == null || executionId.length() < 1)
        {
            return null;
        }
        
        Connection conn = getRepositoryConnection();
        
        if (conn == null)
        {
            return null;
        }
        
        PreparedStatement pstmt = null;
        ResultSet         rset = null;
        
        try
        {
            // HEXTORAW expects the execution id as hex text. DECODE takes the actual start time
            // with zone '+00:00' or, when it is null, the scheduled time with the job's
            // timezone_region, and hands them to mgmt_global.adjust_tz together with
            // sessiontimezone.
            pstmt = conn.prepareStatement("SELECT status_internal, mgmt_global.adjust_tz(DECODE(start_time, NULL, scheduled_time, start_time), DECODE(start_time, NULL, timezone_region, '+00:00'), sessiontimezone) start_time_adj FROM mgmt$job_execution_history WHERE execution_id = HEXTORAW(?)");
            if (pstmt == null)
            {
                return null;
            }
            // An unknown execution id leads to the null returned below for an empty result.
            pstmt.setString(1, executionId);
            rset = pstmt.executeQuery();
            
            if (rset == null || !rset.next())
            {
                return null;
            }

            Calendar cal = Calendar.getInstance(Locale.getDefault());
            
            Object[] details = new Object[2];
            
            // The raw numeric status is translated into the text codes used in the status column.
            int status = rset.getInt(1);
            
            details[0] = translateEmJobStatus(status);
            // The adjusted start time is read with a default-locale calendar.
            details[1] = rset.getTimestamp(2, cal);

            return details;
        }
        finally
        {
            JDBCUtil.close(pstmt, rset);
        }
    }
    
    /**
     * Method to translate status from EM job system to that appearing in the
     * GC Status column.
     *  
     * @param status int
     * @return String
     */
    public String translateEmJobStatus(int status)
    {
        // Maps numeric job status codes to status texts. For example, 5 gives COMPLETED, and 2 or
        // 17 give "IN PROGRESS", written with a space like the capture status codes; any unlisted
        // code gives UNKNOWN.
        switch (status)
        {
            case 4:
            case 16:
                return "FAILED";
                
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 13:
            case 14:
            case 20:
            case 21:
                return "INTERRUPTED";
                
            case 15:
            case 18:
                return "NOT_STARTED";
                
            case 1:
                return "SCHEDULED";
                
            case 2:
            case 17:
                return "IN PROGRESS";
                
            case 3:
            case 8:
            case 12:
            case 19:
                return "CANCELLED";
                
            case 5:
                return "COMPLETED";
                
			default:
			    return "UNKNOWN";
        }
    }

    /**
     * Method to get the summary destination of an EM job (template object for
     * deployment procedure instance/execution).
     * 
     * @param executionId String
     * @return String
     */
    public String getJobSummaryDest(String executionId)
    {
    	if (executionId == null)
    	{
    		return null;
    	}

        // Builds a job results path for the execution, with parameters separated by '$'.
        return "/console/jobs/results$ctxType=ctxSummary$execId=" + executionId;
    }

    /**
     * Method to determine whether the 'Copy Workload' button should be disabled
     * or not.
     * @return boolean
     */
    public boolean isCopyWorkloadButtonDisabled()
    {
        // Copying needs a chosen replay version, so the button stays disabled while it is null.
        return getReplayDatabaseVersion() == null;
    }

    /**
     * Method to determine whether the 'Deploy Replay Client' button should be
     * disabled or not.
     * @return boolean
     */
    public boolean isDeployReplayClientButtonDisabled()
    {
        return false;
    }

    /**
     * Empty hook; subclasses add attributes that depend on where the capture is stored.
     */
    protected void addLocationDependentAttributes(PageInfo pageInfo, 
    		                                      CapturedWorkloadBean capture) 
    throws SQLException { }

    public void populateSelectedCaptureSummary(PageInfo pageInfo)
           throws SQLException
    {
    	CapturedWorkloadBean capturedWorkloadBean = getCapturedWorkloadBean();
        // The bean is cleared and then keyed by the selected repository id before
        // populateFromRepository loads it; the subclass hook runs last so it sees the loaded data.
        capturedWorkloadBean.setId(-1);
        capturedWorkloadBean.reset();
        capturedWorkloadBean.setRepositoryId(getSelectedCapture());
        capturedWorkloadBean.populateFromRepository(pageInfo);
        
        addLocationDependentAttributes(pageInfo, capturedWorkloadBean);
    }

    public void populateSelectedCaptureDetails()
    {
        CapturedWorkloadBean theCapture = getCapturedWorkloadBean();

        int selectedCapture = getSelectedCapture();

        
        // Nothing happens when the shared bean already holds the selected capture.
        if (selectedCapture != theCapture.getRepositoryId())
        {
            DataObjectList captures = getAvailableCaptures();
            CapturedWorkloadBean selCapture = null;
            int capI;
            for (capI = 0; capI < captures.getLength(); capI++)
            {
                // Reads the bean stored under beanKey; both populate methods store one there.
                selCapture = (CapturedWorkloadBean)
                                 captures.getItem(capI).selectValue(null, "beanKey");

                if (selectedCapture == selCapture.getRepositoryId())
                {
                    break;
                }
            }
            // When the id is not in the list, the loop runs to the end and the shared bean is left
            // unchanged.
            if (capI < captures.getLength())
            {
                selectCapture(selCapture);
            }
        }
    }

    public String getCopyWorkloadHomePageTitle()
    {
        // Joins the copy workload header with the target name and type.
        return PageUtil.getFormattedPageTitleWithNameType(getCopyWorkloadHomePageHeader(),
                                                          getTargetName(),
                                                          getTargetType());
    }

    public String getCopyWorkloadHomePageHeader()
    {
        ResourceBundle workloadBundle =
            ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

        return getPageHeader(workloadBundle, "COPY_WORKLOAD");
    }

    public String getDeployReplayClientHomePageTitle()
    {
        return PageUtil.getFormattedPageTitleWithNameType(getDeployReplayClientHomePageHeader(),
                                                          getTargetName(),
                                                          getTargetType());
    }

    public String getDeployReplayClientHomePageHeader()
    {
        ResourceBundle captureReplayBundle =
            ResourceBundle.getBundle(CaptureReplayMsg.class.getName(), getLocale());

        // Uses the CaptureReplayMsg bundle, unlike the other headers here.
        return getPageHeader(captureReplayBundle, "TEXT_DEPLOY_CLIENTS_OPERATION");
    }

    public String getDirectoryObjectsSelectionPageTitle()
    {
        return PageUtil.getFormattedPageTitleWithNameType(
            getDirectoryObjectsSelectionPageHeader(),
            getTargetName(),
            getTargetType());
    }

    public String getDirectoryObjectsSelectionPageHeader()
    {
        ResourceBundle workloadBundle =
            ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

        return getPageHeader(workloadBundle, "TITLE_DIRECTORY_OBJECTS_SELECTION");
    }

    public String getDeploymentProceduresSelectionPageTitle()
    {
        return PageUtil.getFormattedPageTitleWithNameType(getDeploymentProceduresSelectionPageHeader(),
                                                          getTargetName(),
                                                          getTargetType());
    }

    public String getDeploymentProceduresSelectionPageHeader()
    {
        ResourceBundle workloadBundle =
            ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

        return getPageHeader(workloadBundle, "TITLE_DEPLOYMENT_PROCEDURES_SELECTION");
    }

    public void setCaptureReplaySummaryPageTitle(String captureReplaySummaryPageTitle)
    {
        m_captureReplaySummaryPageTitle = captureReplaySummaryPageTitle;
    }

    public String getCaptureReplaySummaryPageTitle()
    {
        return m_captureReplaySummaryPageTitle;
    }

    public void setCaptureReplaySummaryPageHeader(String captureReplaySummaryPageHeader)
    {
        m_captureReplaySummaryPageHeader = captureReplaySummaryPageHeader;
    }

    public String getCaptureReplaySummaryPageHeader()
    {
        return m_captureReplaySummaryPageHeader;
    }

    public void setSummaryPagePrompt(String summaryPagePrompt)
    {
        m_summaryPagePrompt = summaryPagePrompt;
    }

    public String getSummaryPagePrompt()
    {
        return m_summaryPagePrompt;
    }

    public void setSummaryPageSubmitForm(boolean summaryPageSubmitForm)
    {
        m_summaryPageSubmitForm = summaryPageSubmitForm;
    }

    public boolean isSummaryPageSubmitForm()
    {
        return m_summaryPageSubmitForm;
    }

    public void setSummaryPageShowPrompt(boolean summaryPageShowPrompt)
    {
        m_summaryPageShowPrompt = summaryPageShowPrompt;
    }

    public boolean isSummaryPageShowPrompt()
    {
        return m_summaryPageShowPrompt;
    }

    public void setSummaryPageShowCapture(boolean summaryPageShowCapture)
    {
        m_summaryPageShowCapture = summaryPageShowCapture;
    }

    public boolean isSummaryPageShowCapture()
    {
        return m_summaryPageShowCapture;
    }

    public void setSummaryPageShowReplays(boolean summaryPageShowReplays)
    {
        m_summaryPageShowReplays = summaryPageShowReplays;
    }

    public boolean isSummaryPageShowReplays()
    {
        return m_summaryPageShowReplays;
    }

    public boolean isSummaryPageNextDisabled()
    {
    	// Next is enabled only while the capture section is shown.
    	return !isSummaryPageShowCapture();
    }

    public void setSummaryPageNextText(String summaryPageNextText)
    {
        m_summaryPageNextText = summaryPageNextText;
    }

    public String getSummaryPageNextText()
    {
        return m_summaryPageNextText;
    }

    public void setSummaryPageNextDestination(String summaryPageNextDestination)
    {
        m_summaryPageNextDestination = summaryPageNextDestination;
    }

    public String getSummaryPageNextDestination()
    {
        return m_summaryPageNextDestination;
    }

    public void setSummaryPageNextEvent(String summaryPageNextEvent)
    {
        m_summaryPageNextEvent = summaryPageNextEvent;
    }

    public String getSummaryPageNextEvent()
    {
        return m_summaryPageNextEvent;
    }
    
    public String getSelectCaptureInstruction()
    {
        ResourceBundle workloadBundle =
            ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

        return workloadBundle.getString("SELECT_CAPTURE_TO_COPY_INSTRUCTION");
    }

    public String getCopyWorkloadWizardInstruction()
    {
        ResourceBundle workloadBundle =
            ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

        return workloadBundle.getString("CONTINUE_AFTER_COPY_INSTRUCTION");
    }
    
    public boolean isCaptureSummaryRendered()
    {
        // A capture summary needs both a selected capture id of 0 or more and a non-empty selected
        // target.
        return getSelectedCapture() > -1 && 
               getSelectedTarget() != null &&
               getSelectedTarget().length() > 0;
    }

    public FireAction getTargetSelectedAction()
    {
        return TARGET_SELECTED_ACTION;
    }

    public void setWorkloadCopyNeeded(String workloadCopyNeeded)
    {
        m_workloadCopyNeeded = workloadCopyNeeded;
    }

    public String getWorkloadCopyNeeded()
    {
        return m_workloadCopyNeeded;
    }

    public void setShowCaptureSummary(boolean showCaptureSummary)
    {
        m_showCaptureSummary = showCaptureSummary;
    }
    
    public boolean isShowCaptureSummary()
    {
        return m_showCaptureSummary;
    }

    public void setShowCaptureDetails(boolean showCaptureDetails)
    {
        m_showCaptureDetails = showCaptureDetails;
    }

    public boolean isShowCaptureDetails()
    {
        return m_showCaptureDetails;
    }

    public void setCaptureId(int id)
    {
        // Writes into the shared captured workload bean, creating it if needed.
        CapturedWorkloadBean workloadBean = getCapturedWorkloadBean();
        workloadBean.setId(id);
    }
    
    public int getCaptureId()
    {
        CapturedWorkloadBean workloadBean = getCapturedWorkloadBean();
        return workloadBean.getId();
    }
    
    public String getTransferDirection()
    {
        return getWorkloadTransferBean().getTransferDirection();
    }
    
    public void setTransferDirection(String transferDirection)
    {
    	getWorkloadTransferBean().setTransferDirection(transferDirection);
    }
    
    public String getTransferPurpose()
    {
        return getWorkloadTransferBean().getTransferPurpose();
    }
    
    public void setTransferPurpose(String transferPurpose)
    {
    	getWorkloadTransferBean().setTransferPurpose(transferPurpose);
    }

    @Override
    public String getHostUserName()
    {
        String userName = null;
        try
        {
            // Reads the user name from the host credential reference. A credential exception is
            // logged and gives null.
            userName  = 
                getHostCredRef().getCredential().getTargetUsername();
        }
        catch (EMCredentialException e)
        {
            s_logger.warning(e.getMessage(), e);
        }
        return userName;
    }

    public String getRepositoryId()
    {
    	return getWorkloadTransferBean().getRepositoryId();
    }
    
    public void setRepositoryId(String repositoryId)
    {
    	getWorkloadTransferBean().setRepositoryId(repositoryId);
    }

    public String getVersion()
    {
    	return getWorkloadTransferBean().getVersion();
    }
    
    public void setVersion(String version)
    {
    	getWorkloadTransferBean().setVersion(version);
    }

	public boolean isOmsScheduledTimeUsed()
	{
		return m_omsScheduledTimeUsed;
	}

	public void setOmsScheduledTimeUsed(boolean omsScheduledTimeUsed)
	{
		m_omsScheduledTimeUsed = omsScheduledTimeUsed;
	}

    public Collection getCapturesFromSelectedTarget(PageInfo pageInfo)
           throws SQLException
    {
        Collection captures = null;
        
        if (getSelectedTarget() != null && getSelectedTarget().length() > 0)
        {
            HttpServletRequest request = pageInfo.getServletRequest();
            
        	String targetName = getSelectedTarget(); 
            // The type follows the RAC flag of the selected target.
            String targetType = isSelectedTargetRac()                       ? 
                                    "rac_database" :
                                    "oracle_database";
            
            // get captures from the target database, if we are already logged in
            // to it, else go to the EMD
            
            EMConnection dbCxn = LoginController.getEMConnectionIfExists(request,
                                                                         targetName,
                                                                         targetType);
            // An existing login to the target is queried directly; otherwise the agent responsible
            // for the target is asked.
            if (dbCxn != null)
            {
                captures = getCaptures(dbCxn);
            }
            else
            {
                String emdURL = EMDLocator.locateEMD(pageInfo.getServletContext(), 
                                                     request,
                                                     targetName,
                                                     targetType);
                // The client is built from the URL of the agent found for the target.
                EMDClient emdClient = EMDClient.createRemoteEMDClient(emdURL);

                if (emdClient != null)
                {
                    try
                    {
                        // An SQLException is rethrown. An unreachable agent is logged at info
                        // level, a missing metric at severe level, and any other exception is
                        // logged, so those cases end with an empty result.
                        captures = getCaptures(emdClient, targetName, targetType);
                    }
                    catch (SQLException sqlx)
                    {
                        // the agent qualified to retrieve captures, but the
                        // info could not be obtained: re-throw the exception
                        throw sqlx;
                    }
                    catch (CommException cx)
                    {
                        // no up-to-date metric info could be looked up, the agent
                        // may not be running
                        s_logger.info(
                        	"no refresh of captures at " + targetType + " " +
                        	targetName + ": agent at " + emdURL +
                        	" cannot be reached");
                    }
                    catch (NoSuchMetricException nsmx)
                    {
                        s_logger.severe(
							"no refresh of captures at " + targetType + " " +
							targetName + ": agent at " + emdURL +
							" does not have the \"" +
							"dba_workload_captures"
							+ "\" metric");
                    }
                    catch (Exception x)
                    {
                        s_logger.severe(x.getMessage(), x);
                    }
                }
            }
        }
        
        // Never returns null; callers always get a collection.
        if (captures == null)
        {
            captures = new ArrayList();
        }
        
        return captures;
    }
    
    public boolean isWorkloadConsolidationMessageRendered()
    {
        return false;
    }

    
    public void setCreateStsFlag(boolean createSts)
    {
        m_createSts = createSts;
    }

    public void setCreateSts(String createSts)
    {
        // parseBoolean is true only for "true" in any case; null gives false.
        setCreateStsFlag(Boolean.parseBoolean(createSts));
    }
    
    public boolean isCreateSts()
    {
        return m_createSts;
    }

    public String getCreateStsStatus()
    {
        ResourceBundle bundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
        // Shows the SDK "Yes" or "No" text for the flag.
        return bundle.getString(isCreateSts() ? "YES" : "NO");
    }

    public boolean isStsCaptureAvailable()
    {
        // STS capture is offered only for non-RAC targets where isDB11202orHigher holds.
        return !isRac() && isDB11202orHigher();
    }

    public boolean isWorkloadAnalyzerAvailable()
    {
        return isDB11202orHigher();
    }

    public String getViewAnalyzerReportDest()
    {
        // Produces a submitForm script with event runAnalyzerReport and the picked directory
        // object name.
        return MessageFormat.format("submitForm(''form'', true, '{' event: ''runAnalyzerReport'', captureDirectory: ''{0}'' '}')",
                                    new Object[] {
                                        getPickDirectory()});
    }

    public boolean isCaptureActive()
    {
        // Disabled for capture
        return false;
    }

    public boolean isMonitoringCapture()
    {
        // Disabled for capture
        return false;
    }

    public boolean isPreprocessingRequired()
    {
        // Disabled for capture
        return false;
    }

    public String getPreprocessingRequiredMessageType()
    {
        // Disabled for capture
        return "none";
    }

    public boolean isReplayHistoryRendered()
    {
        // Disabled for capture
        return false;
    }

	public int getTrialId()
	{
		return m_trialId;
	}
	
	public void setTrialId(int trialId)
	{
	    // A repeated id changes nothing, so page refreshes with the same trial keep the current
	    // selection.
	    if (trialId != m_trialId)
	    {
    		m_trialId = trialId;
    		m_dbReplayTrialBean = null;
    		
    		// Only ids above 0 count as coming from the test console, so 0 and -1 both clear the
    		// flag; the train replay name follows that flag.
    		setFromTestConsole(m_trialId > 0);
    		setShowTrainReplayName(isFromTestConsole());
    		
    		// The target and capture selection are cleared for the new trial.
    		// setSelectedTarget(null) also empties the derived lists when a target was set.
    		setSelectedTarget(null);
    		setSelectedTargetRac(false);
    		setSelectedCapture(-1);
	    }
	}
    
    public boolean isConsolidatedReplay()
    {
        if (!isFromTestConsole())
        {
            return false;
        }
        
        // A trial with more than one workload counts as a consolidated replay.
        return getDbReplayWorkloadBeans().size() > 1;
    }
    
    public DbReplayTrialBean getDbReplayTrialBean()
    {
        // No trial bean exists outside the test console or for a negative trial id.
        if (!isFromTestConsole() || getTrialId() < 0)
        {
            return null;
        }
        
        if (m_dbReplayTrialBean == null)
        {
            m_dbReplayTrialBean = new DbReplayTrialBean();
            m_dbReplayTrialBean.setTrialId(getTrialId());
    
            // Initialized once; setTrialId drops the bean so a new trial builds a fresh one.
            m_dbReplayTrialBean.initialize();
        }
        
        return m_dbReplayTrialBean;
    }

    public Set<DbReplayWorkloadBean> getDbReplayWorkloadBeans()
    {
        DbReplayTrialBean trialBean = getDbReplayTrialBean();
        
        if (trialBean == null)
        {
            // An empty set lets the loops that read it run zero times.
            return new HashSet<DbReplayWorkloadBean>();
        }

        return trialBean.getDbReplayTaskBean().getWorkloadSet();
    }
    
    public DataObjectList getCopyWorkloads()
    {
        // Built once; later calls return the same list.
        if (m_copyWorkloads != null)
        {
            return m_copyWorkloads;
        }
        
        m_copyWorkloads = new ListDataObjectList();
        
        DictionaryData data    = null;
        String         name    = null;
        
        for (DbReplayWorkloadBean workload : getDbReplayWorkloadBeans())
        {
            name = workload.getWorkloadName();
            // Workloads without a name are left out; each name is both the text and the value.
            if (name != null)
            {
                data = new DictionaryData();
                data.put("textKey",  name);
                data.put("valueKey", name);
                m_copyWorkloads.addItem(data);
            }
        }
        
        return m_copyWorkloads;
    }
    
    public void setSelectedCopyWorkload(String selectedCopyWorkload)
    {
        m_selectedCopyWorkload = selectedCopyWorkload;
    }
    
    public String getSelectedCopyWorkload()
    {
        return m_selectedCopyWorkload;
    }
    
    public String getStorageHost()
    {
        for (DbReplayWorkloadBean workload : getDbReplayWorkloadBeans())
        {
            // Returns the storage host of the first workload in the set's iteration order, or null
            // when there are none.
            return workload.getStorageHostName();
        }
        
        return null;
    }
    
    public String getStorageLocation()
    {
        for (DbReplayWorkloadBean workload : getDbReplayWorkloadBeans())
        {
            // Same first-workload rule as getStorageHost.
            return workload.getStorageHostDirectory();
        }
        
        return null;
    }

    protected void beforeSubmitJob(Job job)
	{
        // by default, nothing to be done
	}

    /**
     * Keys whose String values _prependToNames rewrites in each map.
     */
    private static final String[] _PDP_UI_NAMES =
    {
        "pdpTypeComboName",                                    // name in UI map for the 'this.pdpTypeComboName' property
        "hiddenpdpNameParam",                                  // name in UI map for the 'this.hiddenpdpNameParam' property
        "pdpColumnRunAsName",                                  // name in UI map for the 'this.pdpColumnRunAsName' property
        "hiddenRunAsParam",                                    // name in UI map for the 'this.hiddenRunAsParam' property
        "pdpColumnProfileName",                                // name in UI map for the 'this.pdpColumnProfileName' property
        "hiddenProfileParam"                                   // name in UI map for the 'this.hiddenProfileParam' property
    };

    /**
     * prepend the given prefix to the String values stored under the PDP UI
     * names in each map of the given list, capitalizing the original value
     */
    private static void _prependToNames(List uiData, String prefix)
    {
        // Does nothing when the list or the prefix is null. Items that are not maps, and map
        // values that are not Strings, are left alone.
        if (uiData != null && prefix != null)
        {
            Iterator uiDataIter = uiData.iterator();
            while (uiDataIter.hasNext())
            {
                Object uiDataItem = uiDataIter.next();
                if (uiDataItem instanceof Map)
                {
                    Map uiDataItemMap = (Map) uiDataItem;
                    for (int nameI = 0; nameI < _PDP_UI_NAMES.length; nameI++)
                    {
                        Object value = uiDataItemMap.get(_PDP_UI_NAMES[nameI]);
                        if (value instanceof String)
                        {
                            // Writes back prefix plus the capitalized value; for example, prefix
                            // "src" and value "hostA" give "srcHostA".
                            uiDataItemMap.put(_PDP_UI_NAMES[nameI],
                                              prefix + _capitalize((String) value));
                        }
                    }
                }
            }
        }
    }

    /**
     * capitalize the first character of the given String s
     */
    private static String _capitalize(String s)
    {
        if (s != null && s.length() > 0)
        {
            StringBuffer sBuf = new StringBuffer(s);
            // Upper-cases only the first character; for example, "host" becomes "Host". Null and
            // empty strings are returned as they are.
            sBuf.setCharAt(0, Character.toUpperCase(sBuf.charAt(0)));
            return sBuf.toString();
        }
        else
        {
            return s;
        }
	}
}
