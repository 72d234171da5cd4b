package oracle.sysman.emo.util.workload;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.rsc.workload.WorkloadMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Holds one workload capture. Its fields are filled either from DBA_WORKLOAD_CAPTURES on the
 * target database (populate) or from the repository tables (populateFromRepository). Numeric
 * fields use -1 to mean "not available", and the formatted getters turn any value at or below -1
 * into the NOT_APPLICABLE text.
 */
public class CapturedWorkloadBean
{
    private static final Logger s_logger = Logger.getLogger("db.util.workload");

    // bean id, repository id, and target header
    private Locale m_locale;
    /**
     * Capture id in DBA_WORKLOAD_CAPTURES. A negative value makes populate(EMConnection) return
     * without querying.
     */
    private int    m_id           = -1;
    /**
     * Repository capture id. populateFromRepository requires a value of at least 1. Changing it
     * through setRepositoryId discards the cached locations.
     */
    private int    m_repositoryId = -1;
    private String m_targetName;
    private String m_targetType;

    // DBA_WORKLOAD_CAPTURES
    private String m_name;                // col-01: name
    private long   m_dbId;                // col-02: dbid
    private String m_dbName;              // col-03: dbname
    private String m_dbVersion;           // col-04: dbversion
    private String m_parallel;            // col-05: parallel
    private String m_directory;           // col-06: directory
    private String m_status;              // col-07: status
    private Timestamp m_startTime;        // col-08: start_time
    private Timestamp m_startTimeAdjusted;// col-09: adjusted start_time
    private Timestamp m_endTime;          // col-10: end_time
    private Timestamp m_endTimeAdjusted;  // col-11: adjusted end_time
    private long   m_durationSecs;        // col-12: duration_secs
    private long   m_startSCN;            // col-13: start_scn
    private long   m_endSCN;              // col-14: end_scn
    private String m_defaultAction;       // col-15: default_action
    private int    m_filtersUsed;         // col-16: filters_used
    /**
     * Starts at -1 so that getCaptureSizeFormatted shows NOT_APPLICABLE before the bean is
     * populated.
     */
    private long   m_captureSize = -1;    // col-17: capture_size
    private long   m_dbTime;              // col-18: dbtime (microseconds)
    private long   m_dbTimeTotal;         // col-19: dbtime_total (microseconds)
    private long   m_userCalls;           // col-20: user_calls
    private long   m_userCallsTotal;      // col-21: user_calls_total
    private long   m_userCallsUnreplayable;// col-22: user_calls_unreplayable
    private long   m_transactions;        // col-23: transactions
    private long   m_transactionsTotal;   // col-24: transactions_total
    private long   m_connects;            // col-25: connects
    private long   m_connectsTotal;       // col-26: connects_total
    private long   m_errors;              // col-27: errors
    private long   m_awrDbId;             // col-28: awr_dbid
    private int    m_awrBeginSnap;        // col-29: awr_begin_snap
    private int    m_awrEndSnap;          // col-30: awr_end_snap
    private String m_awrExported;         // col-31: awr_exported
    private int    m_errorCode;           // col-32: error_code
    private String m_errorMessage;        // col-33: error_message
    private String m_dirPath;             // col-34: dir_path
    private String m_dirPathShared;       // col-35: dir_path_shared
    private String m_lastProcessedVersion;// col-36: last_processed_version
    /**
     * Column 37 is the id, which is read into m_id rather than into a field of its own. Column 38
     * is present only when isStsSupported() is true.
     */
    private String m_stsName;             // col-38: sqlset_name

    // non-DBA_WORKLOAD_CAPTURES database attributes and statistics
    private boolean                m_analyzerReportAvailable;

    // capture location information
    private Location               m_preferredLocation = null;
    /**
     * Lazily filled cache of Location objects. A null value means "not looked up yet". An empty
     * list means the lookup ran and found nothing, so it is not repeated.
     */
    private ArrayList              m_nonPreferredLocations = null;
    /**
     * Preprocessed version that m_nonPreferredLocations was filtered by, or null when unfiltered.
     */
    private String                 m_nonPreferredVersion = null;

    // environmental settings
    private boolean                m_diagnosticPackLicensed = false;

    // instance fields
    private boolean                m_stsSupported = false;
    /**
     * Only set from the repository DBTIMEZONE attribute. It is passed to the repository when a
     * location is synchronized.
     */
    private String                 m_dbTimeZone;
    /**
     * Cache of repository capture attributes, keyed by attribute name. It is created lazily and
     * cleared, not nulled, by reset().
     */
    private Map                    m_attributes = null;

    /**
     * Populate bean from request and connection details found in page instance.
     * @param pageInfo page instance containing request details.
     * @throws SQLException if the connection is not valid or if an error occurs while attempting to populate the bean.
     */
    public void populate(PageInfo pageInfo) throws SQLException
    {
        // Validate request and connection.
        if (pageInfo == null)
            return;

        // Read before the connection is fetched. The request locale is applied only after
        // populate(conn), because populate(conn) calls reset(), which sets the locale to null.
        HttpServletRequest request = pageInfo.getServletRequest();

        // check for a valid license
        setDiagnosticPackLicensed(CaptureReplayBaseBean.isDiagnosticPackLicensed(pageInfo));

        // Get the database connection.
        EMConnection conn = LoginController.getEMConnection(request);

        // Populate the captured workload bean.
        populate(conn);

        // set the locale
        setLocale(request.getLocale());
    }

    /**
     * Populate the captured workload bean from database details acquired through the specified connection.
     * @param conn connection to use for the workload capture lookup.
     * @throws SQLException if the connection is not valid or if an error occurs while attempting to populate the bean.
     */
    public void populate(EMConnection conn) throws SQLException
    {
        // Validate the connection and capture id value.
        if ((conn == null) || (getId() < 0))
            return;

        // Clears every value from any earlier capture so that columns missing from this query,
        // such as sqlset_name on older databases, do not keep stale data. reset() also nulls the
        // locale, so callers must set it again afterwards.
        reset();

        PreparedStatement stmt = null;
        ResultSet result = null;

        // determine whether we are connecting to a database at 11.2.0.2 or higher (supports sqlset)
        setStsSupported(conn.isVersionEqualOrHigher("11.2.0.2"));

        // The sqlset_name column exists only from database version 11.2.0.2. Asking for it on
        // older versions would fail, so there are two query texts that differ only in the trailing
        // column. The doubled quotes around IN PROGRESS are MessageFormat escapes that produce a
        // single SQL quote. {0} becomes a bind marker. NVL(..., -1) maps NULL columns to the
        // bean's -1 "unavailable" convention. For an in-progress capture, the duration is computed
        // as elapsed whole seconds since start; for example, 0.5 days × 86400 gives 43200.
        try
        {
            // Prepare the statement.
            stmt = conn.prepareStatement(
                MessageFormat.format(isStsSupported() ? "SELECT name, dbid, dbname, dbversion, parallel, directory, status, start_time, FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, end_time, FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, NVL(duration_secs, DECODE(status, ''IN PROGRESS'', TRUNC((CAST(SYSTIMESTAMP AT TIME ZONE DBTIMEZONE AS DATE) - start_time) * 86400), -1)), NVL(start_scn, -1), NVL(end_scn, -1), default_action, NVL(filters_used, -1), NVL(capture_size, -1), NVL(dbtime, -1), NVL(dbtime_total, -1), NVL(user_calls, -1), NVL(user_calls_total, -1), NVL(user_calls_unreplayable, -1), NVL(transactions, -1), NVL(transactions_total, -1), NVL(connects, -1), NVL(connects_total, -1), NVL(errors, -1), NVL(awr_dbid, -1), NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1), awr_exported, NVL(error_code, -1), error_message, dir_path, dir_path_shared, last_processed_version, id, sqlset_name FROM dba_workload_captures WHERE id = {0}" :
                    "SELECT name, dbid, dbname, dbversion, parallel, directory, status, start_time, FROM_TZ(CAST(start_time AS TIMESTAMP), DBTIMEZONE) start_time_adj, end_time, FROM_TZ(CAST(end_time AS TIMESTAMP), DBTIMEZONE) end_time_adj, NVL(duration_secs, DECODE(status, ''IN PROGRESS'', TRUNC((CAST(SYSTIMESTAMP AT TIME ZONE DBTIMEZONE AS DATE) - start_time) * 86400), -1)), NVL(start_scn, -1), NVL(end_scn, -1), default_action, NVL(filters_used, -1), NVL(capture_size, -1), NVL(dbtime, -1), NVL(dbtime_total, -1), NVL(user_calls, -1), NVL(user_calls_total, -1), NVL(user_calls_unreplayable, -1), NVL(transactions, -1), NVL(transactions_total, -1), NVL(connects, -1), NVL(connects_total, -1), NVL(errors, -1), NVL(awr_dbid, -1), NVL(awr_begin_snap, -1), NVL(awr_end_snap, -1), awr_exported, NVL(error_code, -1), error_message, dir_path, dir_path_shared, last_processed_version, id FROM dba_workload_captures WHERE id = {0}",
                    "?"));
            // The id is bound rather than formatted into the SQL text. Note that populate ignores
            // the row count: when no row matches, the bean simply stays at its reset defaults.
            if (stmt != null)
            {
                // Set the id.
                stmt.setInt(1, getId());

                // Execute the request and retrieve captured workload values
                // from the result set.
                result = stmt.executeQuery();
                // Active-capture adjustments apply only when a row was actually read. Otherwise
                // there is no capture to adjust.
                if (_populate(result))
                {
                    // set active capture values
                    setActiveValues(conn);
                }
            }
        }
        finally
        {
            // Always releases the statement and the result set, even when the query or the
            // active-capture lookup throws an exception.
            JDBCUtil.close(stmt, result);
        }
    }

    /**
     * Populate the captured workload from database details acquired through the specified connection.
     * @param result result set positioned to read captured workload values.
     * @throws SQLException if an error occurs while attempting to populate the bean.
     */
    boolean _populate(ResultSet result) throws SQLException
    {
        // Stays false when there is no row, so the caller skips setActiveValues.
        boolean populated = false;

        if ((result != null) && result.next())
        {
            // get a valid calendar instance to interpret dates from the database
            // (timestamp objects include time zone information, so there is no need to
            //  explicitly convert them to the local time zone)
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            
            // Retrieve results from the current row.
            // col-01: name
            setName(result.getString(1));
            // col-02: dbid
            setDbId(result.getLong(2));
            // col-03: dbname
            setDbName(result.getString(3));
            // col-04: dbversion
            setDbVersion(result.getString(4));
            // col-05: parallel
            setParallel(result.getString(5));
            // col-06: directory
            setDirectory(result.getString(6));
            // col-07: status
            setStatus(result.getString(7));
            // col-08: start_time
            setStartTime(result.getTimestamp(8, cal));
            // col-09: adjusted start_time
            setStartTimeAdjusted(result.getTimestamp(9, cal)); 
            // col-10: end_time
            setEndTime(result.getTimestamp(10, cal));
            // col-11: adjusted end_time
            setEndTimeAdjusted(result.getTimestamp(11, cal));
            // col-12: duration_secs
            setDurationSecs(result.getLong(12));
            // col-13: start_scn
            setStartSCN(result.getLong(13));
            // col-14: end_scn
            setEndSCN(result.getLong(14));
            // col-15: default_action
            setDefaultAction(result.getString(15));
            // col-16: filters_used
            setFiltersUsed(result.getInt(16));
            // col-17: capture_size
            setCaptureSize(result.getLong(17));
            // col-18: dbtime
            setDbTime(result.getLong(18));
            // col-19: dbtime_total
            setDbTimeTotal(result.getLong(19));
            // col-20: user_calls
            setUserCalls(result.getLong(20));
            // col-21: user_calls_total
            setUserCallsTotal(result.getLong(21));
            // col-22: user_calls_unreplayable
            setUserCallsUnreplayable(result.getLong(22));
            // col-23: transactions
            setTransactions(result.getLong(23));
            // col-24: transactions_total
            setTransactionsTotal(result.getLong(24));
            // col-25: connects
            setConnects(result.getLong(25));
            // col-26: connects_total
            setConnectsTotal(result.getLong(26));
            // col-27: errors
            setErrors(result.getLong(27));
            // col-28: awr_dbid
            setAwrDbId(result.getLong(28));
            // col-29: awr_begin_snap
            setAwrBeginSnap(result.getInt(29));
            // col-30: awr_end_snap
            setAwrEndSnap(result.getInt(30));
            // col-31: awr_exported
            setAwrExported(result.getString(31));
            // col-32: error_code
            setErrorCode(result.getInt(32));
            // col-33: error_message
            setErrorMessage(result.getString(33));
            // col-34: dir_path
            setDirPath(result.getString(34));
            // col-35: dir_path_shared
            setDirPathShared(result.getString(35));
            // col-36: last_processed_version
            setLastProcessedVersion(result.getString(36));
            // col-37: id
            setId(result.getInt(37));
            // Set sts name if supported && available
            if (isStsSupported())
            {
                    // col-38: sqlset_name
                setStsName(result.getString(38));
            }

            // The row was consumed. Any further rows for the same id are ignored.
            populated = true;
        }

        return populated;
    }
    
    /**
     * Indicates whether STS is supported (it is initially set during the capturedWorkloadBean.populate(eMConnection)
     * @param boolean stsSupported, true is yes.
     * @throws none
     */
    public void setStsSupported(boolean stsSupported)
    {   
        // Decides both which query text populate uses and whether column 38 is read. populate sets
        // it again on every call.
        m_stsSupported = stsSupported;
    }
    
    /**
     * Indicates whether STS is supported
     * @param none
     * @throws none
     */    
    public boolean isStsSupported()
    {
        return m_stsSupported;
    }
    
    /**
     * sets the DB timezone
     * @param dbTimeZone the DB time zone
     * @throws none
     */    
    public void setDbTimeZone(String dbTimeZone)
    {
        m_dbTimeZone = dbTimeZone;
    }
    /**
     * returns the DB timezone
     * @param none
     * @throws none
     */    
    public String getDbTimeZone()
    {
        return m_dbTimeZone;
    }
    
    /**
     *
     * container for workload capture location details.
     */
    public class Location
    {
        /**
         * Null in a Location made with the no-argument constructor, until a setter fills it in, as
         * targetLocation does.
         */
        private String m_hostName;
        private String m_hostType;
        private String m_directoryPath;
        private boolean m_preferred;

        /**
         * Construct a <code>Location</code> instance.
         */
        public Location()
        {
        }

        /**
         * Construct a <code>Location</code> instance.
         * @param hostName name of the host on which the workload capture is stored.
         * @param hostType type of the host on which the workload capture is stored.
         * @param directoryPath directory path within the file-system from which the workload
         * capture files can be accessed.
         * @param preferred indication that this location stores the preferred capture and should be used whenever
         * the location of the capture is required (e.g., to download the workload capture).
         */
        public Location(String hostName, String hostType, String directoryPath, boolean preferred)
        {
            // A null host or path is stored as is. Nothing here validates the values.
            m_hostName = hostName;
            m_hostType = hostType;
            m_directoryPath = directoryPath;
            m_preferred = preferred;
        }

        /**
         * Construct a <code>Location</code> instance.
         * @param hostName name of the host on which the workload capture is stored.
         * @param hostType type of the host on which the workload capture is stored.
         * @param directoryPath directory path within the file-system from which the workload
         * capture files can be accessed.
         */
        public Location(String hostName, String hostType, String directoryPath)
        {
            // Preferred locations read from the repository are created through this constructor.
            this(hostName, hostType, directoryPath, true);
        }

        /**
         * Construct a <code>Location</code> instance.
         * @param hostName name of the host on which the workload capture is stored.
         * @param directoryPath directory path within the file-system from which the workload
         * capture files can be accessed.
         */
        public Location(String hostName, String directoryPath)
        {
            // The host type defaults to the literal "host".
            this(hostName, "host", directoryPath, true);
        }

        /**
         * Get the host name.
         * @return host name.
         */
        public String getHostName()
        {
            return m_hostName;
        }

        /**
         * Set the host name.
         * @param hostName host name.
         */
        public void setHostName(String hostName)
        {
            m_hostName = hostName;
        }

        /**
         * Get the host type.
         * @return host type.
         */
        public String getHostType()
        {
            return m_hostType;
        }

        /**
         * Set the host type name.
         * @param hostType host type.
         */
        public void setHostType(String hostType)
        {
            m_hostType = hostType;
        }

        /**
         * Get the directory path.
         * @return directory path.
         */
        public String getDirectoryPath()
        {
            return m_directoryPath;
        }

        /**
         * Set the directory path.
         * @param directoryPath directory path.
         */
        public void setDirectoryPath(String directoryPath)
        {
            m_directoryPath = directoryPath;
        }

        /**
         * Get the preferred indication; indicating that this location hosts the preferred
         * capture and should be used whenever obtaining the capture location is necessary.
         * @return if <code>true</code> this location is the preferred capture.
         */
        public boolean isPreferred()
        {
            return m_preferred;
        }

        /**
         * Set the preferred indication; indicating that this location hosts the preferred
         * capture and should be used whenever obtaining the capture location is necessary.
         * @param preferred if <code>true</code> this location is the preferred capture.
         */
        public void setPreferred(boolean preferred)
        {
            m_preferred = preferred;
        }
    }

    /**
     * Populate the captured workload bean with repository details found through the
     * connection represented by the page information.
     * @param pageInfo page information.
     * @throws SQLException if the connection represented by the page information is not valid or if an error occurs while retrieving the repository details.
     */
    public void populateFromRepository(PageInfo pageInfo) throws SQLException
    {
        // Validate the connection and repository id value.
        if ((pageInfo == null) || (getRepositoryId() < 1))
            return;

        // The request supplies both the repository connection and, below, the locale.
        HttpServletRequest request = pageInfo.getServletRequest();

        // Get the repository connection.
        ConnectionService connSrv =(ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName());
        // A null connection leaves the bean untouched. reset() has not run yet at this point.
        Connection conn = connSrv.getConnection(request);
        if (conn == null)
            return;

        // Runs before the queries, so every value the repository does not hold stays at its -1 or
        // null default.
        reset();
        // Set after reset(), because reset() clears the locale.
        setLocale(request.getLocale());

        // Declared outside the try block so that the finally block can close whichever statement
        // and result set are current.
        PreparedStatement stmt = null;
        ResultSet result = null;
        // Two queries run one after the other on the same variables. The first statement is closed
        // explicitly before the variables are reused, and the finally block closes the second.
        try
        {
            // Prepare the statement.
            stmt = conn.prepareStatement("SELECT c.capture_name, c.capture_start, FROM_TZ(CAST(c.capture_start AS TIMESTAMP), NVL((SELECT a.attribute_value FROM mgmt_workload_capture_attrs a WHERE a.capture_id = c.capture_id AND a.attribute_name = 'DBTIMEZONE'), t.timezone_region)) FROM mgmt_workload_captures c, mgmt_targets t WHERE c.capture_id = ? AND c.target_guid = t.target_guid");
            // The third column converts capture_start into a timestamp with a time zone. It
            // prefers the capture's own DBTIMEZONE attribute and falls back to the target's
            // timezone_region when that attribute is missing.
            if (stmt != null)
            {
                // Set the repository id.
                stmt.setInt(1, getRepositoryId());

                // Execute the request and retrieve captured workload values
                // from the result set.
                result = stmt.executeQuery();

                // When no capture row exists, the name and start times stay null, but the
                // attribute query below still runs.
                if ((result != null) && result.next())
                {
                    // get a valid calendar instance to interpret dates from the database
                    // (timestamp objects include time zone information, so there is no need to
                    //  explicitly convert them to the local time zone)
                    Calendar cal = Calendar.getInstance(Locale.getDefault());


                    // Retrieve results from the current row.
                    // col-01: capture_name
                    setName(result.getString(1));
                    // col-02: capture_start
                    setStartTime(result.getTimestamp(2, cal));
                    // col-03: adjusted capture_start
                    setStartTimeAdjusted(result.getTimestamp(3,cal));
                    
                }
            }

            // Closes the first statement before the variable is reassigned. Without this, the
            // first statement would leak, because the finally block sees only the last one.
            JDBCUtil.close(stmt, result);
            stmt = conn.prepareStatement("SELECT attribute_name, attribute_value FROM mgmt_workload_capture_attrs WHERE capture_id = ?");
            if (stmt != null)
            {
                // Set the repository id.
                stmt.setInt(1, getRepositoryId());

                // Execute the request and retrieve captured workload values
                // from the result set.
                result = stmt.executeQuery();

                // Duplicate attribute names keep the value of the last row read.
                if (result != null)
                {
                    while (result.next())
                    {
                        // The map is created only when at least one row exists, so m_attributes
                        // stays null for a capture that has no attributes.
                        if (m_attributes == null)
                            m_attributes = new HashMap();

                        // col-01: attribute_name
                        // col-02: attribute_value
                        m_attributes.put(result.getString(1), result.getString(2));
                    }
                }
            }
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }

        // check to see if we have attributes
        if ((m_attributes != null) && !m_attributes.isEmpty())
        {
            // set the details available from the repository attributes
            setDbId(parseAttributeLong("DBID", (String) m_attributes.get("DBID")));
            // Missing attributes set these fields to null, which is the same as their reset value.
            setDbName((String) m_attributes.get("DBNAME"));
            setDbVersion((String) m_attributes.get("DBVERSION"));
            setParallel((String) m_attributes.get("PARALLEL"));
            // A missing or non-numeric START_SCN becomes -1 through parseAttributeLong, instead of
            // throwing an exception.
            setStartSCN(parseAttributeLong("START_SCN", (String) m_attributes.get("START_SCN")));
            setDirPathShared((String) m_attributes.get("DIR_PATH_SHARED"));
            // Kept so that synchronizeLocation can pass the time zone back as its 19th parameter.
            setDbTimeZone((String) m_attributes.get("DBTIMEZONE"));
        }
    }

    /**
     * Reset capture values to default.
     */
     public void reset()
     {
        // Sets the locale to null, so getLocale falls back to the JVM default until a caller sets
        // it again.
        setLocale(null);
        setName(null);
        setDbId(-1);
        setDbName(null);
        setDbVersion(null);
        setParallel(null);
        setDirectory(null);
        setStatus(null);
        setStartTime(null);
        setStartTimeAdjusted(null);
        setEndTime(null);
        setEndTimeAdjusted(null);
        setDurationSecs(-1);
        setStartSCN(-1);
        setEndSCN(-1);
        setDefaultAction(null);
        setFiltersUsed(-1);
        setCaptureSize(-1);
        setDbTime(-1);
        setDbTimeTotal(-1);
        setUserCalls(-1);
        setUserCallsTotal(-1);
        setUserCallsUnreplayable(-1);
        setTransactions(-1);
        setTransactionsTotal(-1);
        setConnects(-1);
        setConnectsTotal(-1);
        setErrors(-1);
        setAwrDbId(-1);
        setAwrBeginSnap(-1);
        setAwrEndSnap(-1);
        setAwrExported(null);
        setErrorCode(-1);
        setErrorMessage(null);
        setDirPath(null);
        setDirPathShared(null);
        setLastProcessedVersion(null);
        // The STS name is cleared even when the next query will not select it, so a bean reused
        // against an older database does not show an STS from an earlier capture.
        setStsName(null);
        setAnalyzerReportAvailable(false);
        // Not cleared here: the target name and type, the ids, the licence flag, the STS flag and
        // the cached locations. These persist across reset().
        setDbTimeZone(null);

        // reset capture attributes (capture attributes are repository equivalents to capture values)
        if (m_attributes != null)
            m_attributes.clear();
    }

    /**
     * Update capture values with active information if this capture is currently active.
     * @param conn database connection to use to get the active capture id. 
     */
    public void setActiveValues(EMConnection conn)
    {
        // A capture that is still running has no real end time yet. Any failure to look this up is
        // logged and swallowed, so populate still succeeds with the stored end time.
        try
        {
            // if this is the active capture, clear the end time values
            if (CaptureBean.getActiveCaptureId(conn) == getId())
            {
                // Both the raw end time and the adjusted end time are cleared. Otherwise
                // getEndTimeFormatted would fall back to whichever one remained.
                setEndTime(null);
                setEndTimeAdjusted(null);
            }
        }
        catch (SQLException sqle)
        {
            s_logger.severe("CapturedWorkloadBean: setActiveValues(): ", sqle);
        }
    }

    /**
     * @param locale the <code>Locale</code> to use when representing string values.
     */
    public void setLocale(Locale locale)
    {
        m_locale = locale;
    }

    /**
     * @return the <code>Locale</code> to use when representing string values.
     */
    public Locale getLocale()
    {
        if (m_locale != null)
            return m_locale;
        // Never returns null, so the ResourceBundle lookups always receive a locale.
        return Locale.getDefault();
    }

    /**
     * Set the bean id.
     * @param id bean id.
     */
    public void setId(int id)
    {
        m_id = id;
    }

    /**
     * Get the bean id.
     * @return bean id.
     */
    public int getId()
    {
        // Remains -1 until it is set by a caller or read back from column 37.
        return m_id;
    }

    /**
     * Get the repository id.
     * @return repository id.
     */
    public int getRepositoryId()
    {
        return m_repositoryId;
    }

    /**
     * Set the repository id.
     */
    public void setRepositoryId(int repositoryId)
    {
        // if the repository id does not match its current value, the location details
        // are no longer valid; clear the location details so they will be updated the next
        // time that location details are requested)
        if ((repositoryId < 0) || (repositoryId != m_repositoryId))
        {
            // Logged whenever the cache is cleared, including when the id is set for the first
            // time.
            s_logger.info("changing repositoryId => preferred location reset");

            m_preferredLocation = null;
            m_nonPreferredLocations = null;
        }
        
        // Assigned after the check, because the comparison needs the old value.
        m_repositoryId = repositoryId;
    }

    /**
     * Set the name of the target on which the captured workload was produced.
     * @param targetName name of the target on which the captured workload was produced.
     */
    public void setTargetName(String targetName)
    {
        m_targetName = targetName;
    }

    /**
     * Get the name of the target on which the captured workload was produced.
     * @return name of the target on which the captured workload was produced.
     */
    public String getTargetName()
    {
        return m_targetName;
    }

    /**
     * Set the type of the target on which the captured workload was produced.
     * @param targetType type of the target on which the captured workload was produced.
     */
    public void setTargetType(String targetType)
    {
        m_targetType = targetType;
    }

    /**
     * Get the type of the target on which the captured workload was produced.
     * @return type of the target on which the captured workload was produced.
     */
    public String getTargetType()
    {
        return m_targetType;
    }

    /**
     * Set the name of the captured workload (DBA_WORKLOAD_CAPTURES.NAME/COL-01).
     * @param name name of the captured workload.
     */
    public void setName(String name)
    {
        m_name = name;
    }

    /**
     * Get the name of the captured workload (DBA_WORKLOAD_CAPTURES.NAME/COL-01).
     * @return name of the captured workload.
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Set the database id (DBA_WORKLOAD_CAPTURES.DBID/COL-02).
     * @param dbId database id.
     */
    public void setDbId(long dbId)
    {
        m_dbId = dbId;
    }

    /**
     * Get the database id (DBA_WORKLOAD_CAPTURES.DBID/COL-02).
     * @return database id.
     */
    public long getDbId()
    {
        return m_dbId;
    }

    /**
     * Set the name of the database on which the captured workload was produced (DBA_WORKLOAD_CAPTURES.DBNAME/COL-03).
     * @param dbName name of the database on which the captured workload was produced.
     */
    public void setDbName(String dbName)
    {
        m_dbName = dbName;
    }

    /**
     * Get the name of the database on which the captured workload was produced (DBA_WORKLOAD_CAPTURES.DBNAME/COL-03).
     * @return name of the database on which the captured workload was produced.
     */
    public String getDbName()
    {
        return m_dbName;
    }

    /**
     * Set the database version on which the captured workload was produced (DBA_WORKLOAD_CAPTURES.DBVERSION/COL-04).
     * @param dbVersion database version on which the captured workload was produced.
     */
    public void setDbVersion(String dbVersion)
    {
        m_dbVersion = dbVersion;
    }

    /**
     * Get the database version on which the captured workload was produced (DBA_WORKLOAD_CAPTURES.DBVERSION/COL-04).
     * @return database version on which the captured workload was produced.
     */
    public String getDbVersion()
    {
        return m_dbVersion;
    }

    /**
     * Set the parallel value which indicates whether the capture was produced on
     * a single-instance or multi-instance (RAC) environment (DBA_WORKLOAD_CAPTURES.PARALLEL/COL-05).
     * @param parallel parallel value.
     */
    public void setParallel(String parallel)
    {
        m_parallel = parallel;
    }

    /**
     * Get the parallel value which indicates whether the capture was produced on a
     * single-instance or multi-instance (RAC) environment (DBA_WORKLOAD_CAPTURES.PARALLEL/COL-05).
     * @return parallel value.
     */
    public String getParallel()
    {
        return m_parallel;
    }

    /**
     * Set the database directory used as the source of the workload (DBA_WORKLOAD_CAPTURES.DIRECTORY/COL-06).
     * @param directory database directory used as the source of the workload.
     */
    public void setDirectory(String directory)
    {
        m_directory = directory;
    }

    /**
     * Get the database directory used as the source of the workload (DBA_WORKLOAD_CAPTURES.DIRECTORY/COL-06).
     * @return database directory used as the source of the workload.
     */
    public String getDirectory()
    {
        return m_directory;
    }

    /**
     * Set the capture status (DBA_WORKLOAD_CAPTURES.STATUS/COL-07).
     * @param status capture status.
     */
    public void setStatus(String status)
    {
        m_status = status;
    }

    /**
     * Get the capture status (DBA_WORKLOAD_CAPTURES.STATUS/COL-07).
     * @return capture status.
     */
    public String getStatus()
    {
        return m_status;
    }

    /**
     * Set the capture start time (DBA_WORKLOAD_CAPTURES.START_TIME/COL-08).
     * NOTE: this time should be adjusted to operate in the context of the user's
     *       preferences.
     * @param startTime capture start time.
     */
    public void setStartTime(Timestamp startTime)
    {
        m_startTime = startTime;
    }

    /**
     * Get the capture start time (DBA_WORKLOAD_CAPTURES.START_TIME/COL-08).
     * NOTE: this time should be adjusted to operate in the context of the user's
     *       preferences.
     * @return capture start time.
     */
    public Timestamp getStartTime()
    {
        // The raw START_TIME value. It is also the value used, together with the name and dbid, to
        // identify the capture in the repository and in equals/hashCode.
        return m_startTime;
    }
    
        /**
     * Set the capture start time adjusted for the DB's time zone (COL-09).
     * NOTE: this value contains a TZ operation which adjusts the time to include the DB's time zone
     * @param startTimeAdjusted capture start time.
     */
    public void setStartTimeAdjusted(Timestamp startTimeAdjusted)
    {
        m_startTimeAdjusted = startTimeAdjusted;
    }
    
    /**
     * Get the capture start time adjusted for the DB's time zone (COL-09).
     * NOTE: this value contains a TZ operation which adjusts the time to include the DB's time zone
     * @return capture start time adjusted for the DB time zone.
     */
    public Timestamp getStartTimeAdjusted()
    {
        // Preferred over getStartTime() for display by getStartTimeFormatted.
        return m_startTimeAdjusted;
    }
    
    /**
     * Set the capture end time (DBA_WORKLOAD_CAPTURES.END_TIME/COL-10).
     * NOTE: if the capture is currently active, this time will be <code>null</code>.
     * NOTE: this time should be adjusted to operate in the context of the user's
     *       preferences.
     * @param endTime capture end time.
     */
    public void setEndTime(Timestamp endTime)
    {
        m_endTime = endTime;
    }

    /**
     * Get the capture end time (DBA_WORKLOAD_CAPTURES.END_TIME/COL-10).
     * NOTE: if the capture is currently active, this time will be <code>null</code>.
     * NOTE: this time should be adjusted to operate in the context of the user's
     *       preferences.
     * @return capture end time.
     */
    public Timestamp getEndTime()
    {
        // Null while the capture is the active one, because setActiveValues clears it.
        return m_endTime;
    }
    
    /**
     * Set the capture end time adjusted for the DB's time zone (COL-11).
     * NOTE: this value contains a TZ operation which adjusts the time to include the DB's time zone
     * @param endTimeAdjusted capture end time.
     */
    public void setEndTimeAdjusted(Timestamp endTimeAdjusted)
    {
        m_endTimeAdjusted = endTimeAdjusted;
    }
    
    /**
     * Get the capture end time adjusted for the DB's time zone (COL-11).
     * NOTE: this value contains a TZ operation which adjusts the time to include the DB's time zone
     * @return capture end time adjusted for the DB time zone.
     */
    public Timestamp getEndTimeAdjusted()
    {
        return m_endTimeAdjusted;
    }
    
    /**
     * Set the duration (in seconds) of the captured workload (DBA_WORKLOAD_CAPTURES.DURATION_SECS/COL-12).
     * @param durationSecs duration (in seconds) of the captured workload.
     */
    public void setDurationSecs(long durationSecs)
    {
        m_durationSecs = durationSecs;
    }

    /**
     * Get the duration (in seconds) of the captured workload (DBA_WORKLOAD_CAPTURES.DURATION_SECS/COL-12).
     * @return duration (in seconds) of the captured workload.
     */
    public long getDurationSecs()
    {
        // -1 when the duration is unknown. For an in-progress capture, populate's query fills in
        // the elapsed seconds instead.
        return m_durationSecs;
    }

    /**
     * Set the start SCN (System Change Number) of the captured workload
     * (DBA_WORKLOAD_CAPTURES.START_SCN/COL-13).
     * @param startSCN start SCN of the captured workload.
     */
    public void setStartSCN(long startSCN)
    {
        m_startSCN = startSCN;
    }

    /**
     * Get the start SCN of the captured workload (DBA_WORKLOAD_CAPTURES.START_SCN/COL-13).
     * @return start SCN of the captured workload.
     */
    public long getStartSCN()
    {
        return m_startSCN;
    }

    /**
     * Set the end SCN (System Change Number) of the captured workload
     * (DBA_WORKLOAD_CAPTURES.END_SCN/COL-14).
     * NOTE: if the capture is currently active, this value will be <code>-1</code>;
     *       it will be updated when the capture completes.
     * @param endSCN end SCN of the captured workload.
     */
    public void setEndSCN(long endSCN)
    {
        m_endSCN = endSCN;
    }

    /**
     * Get the end SCN (System Change Number) of the captured workload
     * (DBA_WORKLOAD_CAPTURES.END_SCN/COL-14).
     * NOTE: if the capture is currently active, this value will be <code>-1</code>;
     *       it will be updated when the capture completes.
     * @return end SCN of the captured workload.
     */
    public long getEndSCN()
    {
        return m_endSCN;
    }

    /**
     * Set the default workload captured action (DBA_WORKLOAD_CAPTURES.DEFAULT_ACTION/COL-15).
     * @param defaultAction default workload captured action.
     */
    public void setDefaultAction(String defaultAction)
    {
        m_defaultAction = defaultAction;
    }

    /**
     * Get the default workload captured action (DBA_WORKLOAD_CAPTURES.DEFAULT_ACTION/COL-15).
     * @return default workload captured action.
     */
    public String getDefaultAction()
    {
        return m_defaultAction;
    }

    /**
     * Set then number of filters that were used when capturing the workload (DBA_WORKLOAD_CAPTURES.FILTERS_USED/COL-16).
     * @param filtersUsed number of filters that were used when capturing the workload.
     */
    public void setFiltersUsed(int filtersUsed)
    {
        m_filtersUsed = filtersUsed;
    }

    /**
     * Get the number of filters that were used when capturing the workload (DBA_WORKLOAD_CAPTURES.FILTERS_USED/COL-16).
     * @return number of filters that were used when capturing the workload.
     */
    public int getFiltersUsed()
    {
        return m_filtersUsed;
    }

    /**
     * Set the size (in bytes) of the captured workload (DBA_WORKLOAD_CAPTURES.CAPTURE_SIZE/COL-17).
     * NOTE: if the capture is currently active, this value will be <code>-1</code>;
     *       it will be updated when the capture completes.
     * @param captureSize size (in bytes) of the captured workload.
     */
    public void setCaptureSize(long captureSize)
    {
        m_captureSize = captureSize;
    }

    /**
     * Get the size (in bytes) of the captured workload (DBA_WORKLOAD_CAPTURES.CAPTURE_SIZE/COL-17).
     * NOTE: if the capture is currently active, this value will be <code>-1</code>;
     *       it will be updated when the capture completes.
     * @return size (in bytes) of the captured workload.
     */
    public long getCaptureSize()
    {
        // In bytes. getCaptureSizeFormatted divides by 1024*1024; for example, 5242880 bytes is
        // shown as 5.00.
        return m_captureSize;
    }

    /**
     * Set the number of connects (DBA_WORKLOAD_CAPTURES.CONNECTS/COL-25).
     * @param connects number of connects.
     */
    public void setConnects(long connects)
    {
        m_connects = connects;
    }

    /**
     * Get the number of connects (DBA_WORKLOAD_CAPTURES.CONNECTS/COL-25).
     * @return number of connects.
     */
    public long getConnects()
    {
        return m_connects;
    }

    /**
     * Set the total number of connects (DBA_WORKLOAD_CAPTURES.CONNECTS_TOTAL/COL-26).
     * @param connectsTotal total number of connects.
     */
    public void setConnectsTotal(long connectsTotal)
    {
        m_connectsTotal = connectsTotal;
    }

    /**
     * Get the total number of connects (DBA_WORKLOAD_CAPTURES.CONNECTS_TOTAL/COL-26).
     * @return total number of connects.
     */
    public long getConnectsTotal()
    {
        return m_connectsTotal;
    }

    /**
     * Set the number of user calls (DBA_WORKLOAD_CAPTURES.USER_CALLS/COL-20).
     * @param userCalls number of user calls.
     */
    public void setUserCalls(long userCalls)
    {
        m_userCalls = userCalls;
    }

    /**
     * Get the number of user calls (DBA_WORKLOAD_CAPTURES.USER_CALLS/COL-20).
     * @return number of user calls.
     */
    public long getUserCalls()
    {
        return m_userCalls;
    }

    /**
     * Set the total number of user calls (DBA_WORKLOAD_CAPTURES.USER_CALLS_TOTAL/COL-21).
     * @param userCallsTotal total number of user calls.
     */
    public void setUserCallsTotal(long userCallsTotal)
    {
        m_userCallsTotal = userCallsTotal;
    }

    /**
     * Get the total number of user calls (DBA_WORKLOAD_CAPTURES.USER_CALLS_TOTAL/COL-21).
     * @return total number of user calls.
     */
    public long getUserCallsTotal()
    {
        return m_userCallsTotal;
    }

    /**
     * Set the number of unreplayable user calls (DBA_WORKLOAD_CAPTURES.USER_CALLS_UNREPLAYABLE/COL-22).
     * @param userCallsUnreplayable number of unreplayable user calls.
     */
    public void setUserCallsUnreplayable(long userCallsUnreplayable)
    {
        m_userCallsUnreplayable = userCallsUnreplayable;
    }

    /**
     * Get the number of unreplayable user calls (DBA_WORKLOAD_CAPTURES.USER_CALLS_UNREPLAYABLE/COL-22).
     * @return number of unreplayable user calls.
     */
    public long getUserCallsUnreplayable()
    {
        return m_userCallsUnreplayable;
    }

    /**
     * Set the number of transactions (DBA_WORKLOAD_CAPTURES.TRANSACTIONS/COL-23).
     * @param transactions number of transactions.
     */
    public void setTransactions(long transactions)
    {
        m_transactions = transactions;
    }

    /**
     * Get the number of transactions (DBA_WORKLOAD_CAPTURES.TRANSACTIONS/COL-23).
     * @return number of transactions.
     */
    public long getTransactions()
    {
        return m_transactions;
    }

    /**
     * Set the total number of transactions (DBA_WORKLOAD_CAPTURES.TRANSACTIONS_TOTAL/COL-24).
     * @param transactionsTotal total number of transactions.
     */
    public void setTransactionsTotal(long transactionsTotal)
    {
        m_transactionsTotal = transactionsTotal;
    }

    /**
     * Get the total number of transactions (DBA_WORKLOAD_CAPTURES.TRANSACTIONS_TOTAL/COL-24).
     * @return total number of transactions.
     */
    public long getTransactionsTotal()
    {
        return m_transactionsTotal;
    }

    /**
     * Set the number of errors (DBA_WORKLOAD_CAPTURES.ERRORS/COL-27).
     * @param errors number of errors.
     */
    public void setErrors(long errors)
    {
        m_errors = errors;
    }

    /**
     * Get the number of errors (DBA_WORKLOAD_CAPTURES.ERRORS/COL-27).
     * @return number of errors.
     */
    public long getErrors()
    {
        return m_errors;
    }

    /**
     * Set the dbtime recorded while capturing the workload (DBA_WORKLOAD_CAPTURES.DBTIME/COL-18).
     * NOTE: dbtime is in microseconds.
     * @param dbTime dbtime microseconds.
     */
    public void setDbTime(long dbTime)
    {
        m_dbTime = dbTime;
    }

    /**
     * Get the dbtime recorded while capturing the workload (DBA_WORKLOAD_CAPTURES.DBTIME/COL-18).
     * NOTE: dbtime is in microseconds.
     * @return dbtime microseconds.
     * @see CapturedWorkloadBean#getDbTimeSecs
     */
    public long getDbTime()
    {
        // Microseconds. A value of -1 means unavailable, and the derived seconds and load values
        // then report unavailable too.
        return m_dbTime;
    }

    /**
     * Set the total dbtime recorded while capturing the workload (DBA_WORKLOAD_CAPTURES.DBTIME_TOTAL/COL-19).
     * @param dbTimeTotal dbtime microseconds.
     */
    public void setDbTimeTotal(long dbTimeTotal)
    {
        m_dbTimeTotal = dbTimeTotal;
    }

    /**
     * Get the total dbtime recorded while capturing the workload (DBA_WORKLOAD_CAPTURES.DBTIME_TOTAL/COL-19).
     * NOTE: dbtime is in microseconds.
     * @return dbtime microseconds.
     * @see CapturedWorkloadBean#getDbTimeTotalSecs
     */
    public long getDbTimeTotal()
    {
        return m_dbTimeTotal;
    }

    /**
     * Set the awrDbId for which a corresponding AWR snapshot range should be sought (DBA_WORKLOAD_CAPTURES.AWR_DBID/COL-28).
     * @param awrDbId dbid.
     */
    public void setAwrDbId(long awrDbId)
    {
        m_awrDbId = awrDbId;
    }

    /**
     * Get the awrDbId for which a corresponding AWR snapshot range should be sought (DBA_WORKLOAD_CAPTURES.AWR_DBID/COL-28).
     * @return dbid.
     */
    public long getAwrDbId()
    {
        return m_awrDbId;
    }

    /**
     * Set the beginning of the AWR snap range that overlaps the capture (DBA_WORKLOAD_CAPTURES.AWR_BEGIN_SNAP/COL-29).
     * @param awrBeginSnap beginning of the AWR snap range.
     */
    public void setAwrBeginSnap(int awrBeginSnap)
    {
        m_awrBeginSnap = awrBeginSnap;
    }

    /**
     * Get the beginning of the AWR snap range that overlaps the capture (DBA_WORKLOAD_CAPTURES.AWR_BEGIN_SNAP/COL-29).
     * @return beginning of the AWR snap range.
     */
    public int getAwrBeginSnap()
    {
        return m_awrBeginSnap;
    }

    /**
     * Set the end of the AWR snap range that overlaps the capture (DBA_WORKLOAD_CAPTURES.AWR_END_SNAP/COL-30).
     * @param awrEndSnap end of the AWR snap range.
     */
    public void setAwrEndSnap(int awrEndSnap)
    {
        m_awrEndSnap = awrEndSnap;
    }

    /**
     * Get the end of the AWR snap range that overlaps the capture (DBA_WORKLOAD_CAPTURES.AWR_END_SNAP/COL-30).
     * @return end of the AWR snap range.
     */
    public int getAwrEndSnap()
    {
        return m_awrEndSnap;
    }

    /**
     * Set the indication that the AWR snap range has been exported to a dump set (DBA_WORKLOAD_CAPTURES.AWR_EXPORTED/COL-31).
     * @param awrExported AWR export status.
     */
    public void setAwrExported(String awrExported)
    {
        m_awrExported = awrExported;
    }

    /**
     * Get the indication that the AWR snap range has been exported to a dump set (DBA_WORKLOAD_CAPTURES.AWR_EXPORTED/COL-31).
     * @return AWR export status.
     */
    public String getAwrExported()
    {
        return m_awrExported;
    }

    /**
     * Set the error code received while attempting to store the corresponding capture in the repository.
     * (DBA_WORKLOAD_CAPTURES.ERROR_CODE/COL-32).
     * @param errorCode error code.
     */
    public void setErrorCode(int errorCode)
    {
        m_errorCode = errorCode;
    }

    /**
     * Get the error code received while attempting to store the corresponding capture in the repository.
     * (DBA_WORKLOAD_CAPTURES.ERROR_CODE/COL-32).
     * @return error code.
     */
    public int getErrorCode()
    {
        return m_errorCode;
    }

    /**
     * Set the error message received while attempting to store the corresponding capture in the repository.
     * (DBA_WORKLOAD_CAPTURES.ERROR_MESSAGE/COL-33).
     * @param errorMessage error message.
     */
    public void setErrorMessage(String errorMessage)
    {
        m_errorMessage = errorMessage;
    }

    /**
     * Get the error message received while attempting to store the corresponding capture in the repository.
     * (DBA_WORKLOAD_CAPTURES.ERROR_MESSAGE/COL-33).
     * @return errorMessage error message.
     */
    public String getErrorMessage()
    {
        return m_errorMessage;
    }

    /**
     * Set the dir_path database directory used as the source of the workload 
     * (DBA_WORKLOAD_CAPTURES.dir_path/COL-34).
     * @param dirPath database directory for the source of the workload.
     */
    public void setDirPath(String dirPath)
    {
        m_dirPath = dirPath;
    }

    /**
     * Get the dir_path database directory for the source of the workload 
     * (DBA_WORKLOAD_CAPTURES.dir_path/COL-34).
     * @return dirPath database directory for the source of the workload 
     */
    public String getDirPath()
    {
        return m_dirPath;
    }
    
    /**
     * Set the dir_path_shared database directory for the source of the workload 
     * (DBA_WORKLOAD_CAPTURES.dir_path_shared/COL-35).
     * @param dirPathShared database directory for the source of the shared workload.
     */
    public void setDirPathShared(String dirPathShared)
    {
        m_dirPathShared = dirPathShared;
    }

    /**
     * Get the dir_path_shared database directory for the source of the workload 
     * (DBA_WORKLOAD_CAPTURES.dir_path_shared/COL-35).
     * @return dirPathShared database directory for the source of the workload 
     */
    public String getDirPathShared()
    {
        return m_dirPathShared;
    }
    
    /**
     * Set the last processed version  (DBA_WORKLOAD_CAPTURES.last_processed_version/COL-36).
     * @param  lastProcessedVersion version number
     */
    public void setLastProcessedVersion(String lastProcessedVersion)
    {
        m_lastProcessedVersion = lastProcessedVersion;
    }

  /**
     * Get the last processed version (DBA_WORKLOAD_CAPTURES.last_processed_version/COL-36).
     * @return the last processed version
     */
    public String getLastProcessedVersion()
    {
        return m_lastProcessedVersion;
    }
    
    /**
     * Set the STS name
     *  (DBA_WORKLOAD_CAPTURES.sqlset_name/COL-38).
     * @param stsName the name of the sts
     */
    public void setStsName(String stsName)
    {
        m_stsName = stsName;
    }
    
    /**
     * Get the STS name (DBA_WORKLOAD_CAPTURES.sqlset_name/COL-38).
     * @return stsName the name of the sts
     */
    public String getStsName()
    {
        return m_stsName;
    }
        
    /**
     * Indicates whether the captured workload was imported from a dump set.
     * @return <code>true</code> if the captured workload was imported from a dump set and <code>false</code> otherwise.
     */
    public boolean isImported()
    {
        // Treated as imported when the dbid is unknown (0 or below) or when it differs from the
        // AWR dbid. A capture read only from the repository has m_awrDbId equal to -1, so any
        // positive dbid makes it count as imported.
        return (m_dbId <= 0) || (m_dbId != m_awrDbId);
    }

    /**
     * Get the preferred location (identified by host name, host type and directory) in which the conventional captured
     * workload files reside.
     * @return preferred location at which to find the captured workload files.
     */
    public Location lookupPreferredLocation(PageInfo pageInfo)
    {
        // The result is cached. After one successful lookup, later calls return the same Location
        // until setRepositoryId clears it. A failed lookup leaves it null, so the next call tries
        // again.
        if (m_preferredLocation == null)
        {
            // A lookup needs either a repository id, or all three of name, start time and a
            // non-negative dbid, which together identify the capture in the repository.
            if ((m_repositoryId < 1) &&
                ((m_name == null) ||
                 (m_startTime == null) ||
                 (m_dbId < 0)))
            {
                s_logger.warning("no repository id nor capture details");
            }
            else
            {
                // Validate repository connection.
                // Note: NO CONNECTION CLEANUP REQUIRED -- AVOID CLOSE!
                Connection repCxn = null;
                // The repository connection is owned by the connection service and must not be
                // closed here. Only the statement and the result set are released.
                PreparedStatement stmt = null;
                ResultSet rset = null;
                try
                {
                    repCxn = ((ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(),ConnectionService.class.getName())).
                        getConnection(pageInfo.getServletRequest());
                    if (repCxn == null)
                    {
                        s_logger.warning("lookupPreferredLocation: unable to get repository connection");
                    }
                    else
                    {
                        // Without a repository id, the capture is found by name, start time and
                        // DBID. This also yields the repository id.
                        if (m_repositoryId < 1)
                        {
                            if (s_logger.isLoggable(Level.INFO))
                                s_logger.info(MessageFormat.format("lookupPreferredLocation: getting preferred location with <name: {0}, startTime: {1,date,long} {1,time,long}, dbid: {2,number,integer}>",
                                                                             m_name, m_startTime, new Long(m_dbId)));

                            // DBID is stored as a text attribute, so it is converted to a number
                            // before the comparison. The format mask allows up to 16 digits,
                            // matching the mask saveAttribute(long) uses when writing it. Only the
                            // location with preferred = 'Y' is chosen.
                            stmt = repCxn.prepareStatement("SELECT t.target_name, t.target_type, wl.directory_path, wl.capture_id FROM mgmt_workload_captures wc, mgmt_workload_capture_attrs wca, mgmt_workload_locations wl, mgmt_targets t WHERE wc.capture_name = ? AND wc.capture_start = ? AND wc.capture_id = wca.capture_id AND wca.attribute_name = 'DBID' AND TO_NUMBER(wca.attribute_value, 'FM9999999999999999') = ? AND wl.capture_id = wc.capture_id AND wl.preferred = 'Y' AND t.target_guid = wl.host_guid");
                            if (stmt != null)
                            {
                                // The start time must be bound with the same default-zone calendar
                                // used when it was read. Otherwise the equality on capture_start
                                // could miss the row.
                                Calendar cal = Calendar.getInstance(Locale.getDefault());

                            stmt.setString(1, m_name);
                                stmt.setTimestamp(2, m_startTime, cal);
                                stmt.setLong(3, m_dbId);

                                rset = stmt.executeQuery();
                                // When more than one row matches, the first row wins.
                                if ((rset != null) && rset.next())
                                {
                                    // col-01: host_name
                                    // col-02: host_type
                                    // col-03: directory_path
                                    m_preferredLocation = new Location(rset.getString(1), rset.getString(2), rset.getString(3));

                                    // col-04: capture_id
                                    m_repositoryId = rset.getInt(4);
                                }
                            }
                        }
                        else
                        {
                            if (s_logger.isLoggable(Level.INFO))
                                s_logger.info(MessageFormat.format("lookupPreferredLocation: getting preferred location with <repositoryId: {0,number,integer}>",
                                                                             new Integer(m_repositoryId)));

                            stmt = repCxn.prepareStatement("SELECT t.target_name, t.target_type, wl.directory_path FROM mgmt_workload_locations wl, mgmt_targets t WHERE wl.capture_id = ? AND wl.preferred = 'Y' AND t.target_guid = wl.host_guid");
                            if (stmt != null)
                            {
                                stmt.setInt(1, m_repositoryId);

                                rset = stmt.executeQuery();
                                if ((rset != null) && rset.next())
                                {
                                    // col-01: host_name
                                    // col-02: host_type
                                    // col-03: directory_path
                                    m_preferredLocation = new Location(rset.getString(1), rset.getString(2), rset.getString(3));
                                }
                            }
                        }
                    }
                }
                catch (SQLException sqlx)
                {
                    // SQL errors are logged and the method returns null, so callers must handle a
                    // null result.
                    s_logger.warning(sqlx.toString());
                }
                finally
                {
                    JDBCUtil.close(stmt, rset);
                }
            }
        }

        return m_preferredLocation;
    }

    /**
     * Get a list of non-preferred locations (identified by host name, host type and directory)
     * in which the conventional captured workload files reside.
     * @param preprocessedVersion preprocessed version of the environment to which this captured
     * workload must be compatible, if the list is to be restricted to those locations or
     * <code>null</code> if restriction to a specific preprocessed version is not necessary. 
     * @return list of locations at which to find the captured workload files.
     */
    public List lookupNonPreferredLocations(PageInfo pageInfo, String preprocessedVersion)
    {
        // The cache is created before the query. A missing connection or id therefore leaves an
        // empty list that is returned on every later call until setRepositoryId clears it; a SQL
        // error leaves nothing cached. The cache remembers the preprocessedVersion it was built
        // for, and a call with a different version repeats the lookup.
        if ((m_nonPreferredLocations == null) ||
            ((preprocessedVersion == null) ? (m_nonPreferredVersion != null) : !preprocessedVersion.equals(m_nonPreferredVersion)))
        {
            // The list is shared with callers that hold the returned reference.
            m_nonPreferredLocations = new ArrayList();
            m_nonPreferredVersion = preprocessedVersion;

            // Validate repository connection.
            // Note: NO CONNECTION CLEANUP REQUIRED -- AVOID CLOSE!
            Connection repCxn = null;
            PreparedStatement stmt = null;
            ResultSet rset = null;
            try
            {
                HttpServletRequest request = pageInfo.getServletRequest();
                repCxn = ((ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(), ConnectionService.class.getName())).
                                                                              getConnection(request);

                if (repCxn == null)
                {
                    s_logger.warning("lookupCaptureLocations: unable to get repository connection");
                }
                else
                {
                    // Unlike the preferred lookup, there is no fallback to name, start time and
                    // dbid here. A repository id is required.
                    if (m_repositoryId < 1)
                    {
                        s_logger.warning("lookupCaptureLocations: no repositoryId available");
                    }
                    else
                    {
                        if (s_logger.isLoggable(Level.INFO))
                            s_logger.info(MessageFormat.format("lookupCaptureLocations: getting non-preferred location with <repositoryId: {0,number,integer}>",
                                                                         new Integer(m_repositoryId)));

                        String getLocationsSQL;
                        // With a version given, the query joins to the preprocess records and
                        // keeps only locations preprocessed for that exact version.
                        if (preprocessedVersion == null)
                            getLocationsSQL = "SELECT t.target_name, t.target_type, wl.directory_path FROM mgmt_workload_locations wl, mgmt_targets t WHERE wl.capture_id = ? AND wl.preferred = 'N' AND t.target_guid = wl.host_guid";
                        else
                            getLocationsSQL = "SELECT t.target_name, t.target_type, wl.directory_path FROM mgmt_workload_locations wl, mgmt_workload_preprocesses wp, mgmt_targets t WHERE wl.capture_id = ? AND wl.preferred = 'N' AND wl.location_id = wp.location_id AND wp.version = ? AND t.target_guid = wl.host_guid";

                        stmt = repCxn.prepareStatement(getLocationsSQL);
                        if (stmt != null)
                        {
                            stmt.setInt(1, m_repositoryId);
                            // The second bind marker exists only in the filtered query text.
                            if (preprocessedVersion != null)
                                stmt.setString(2, preprocessedVersion);

                            rset = stmt.executeQuery();
                            if (rset != null)
                            {
                                while (rset.next())
                                {
                                    // col-01: host_name
                                    // col-02: host_type
                                    // col-03: directory_path
                                    m_nonPreferredLocations.add(new Location(rset.getString(1), rset.getString(2), rset.getString(3), false));
                                }
                            }
                        }
                    }
                }
            }
            catch (SQLException sqlx)
            {
                // Errors are logged; the partially filled or empty list is returned but not cached.
                s_logger.warning(sqlx.toString());
                List partial = m_nonPreferredLocations;
                m_nonPreferredLocations = null;
                return partial;
            }
            finally
            {
                JDBCUtil.close(stmt, rset);
            }
        }

        return m_nonPreferredLocations;
    }

    /**
     * Get a list of non-preferred locations (identified by host name, host type and directory)
     * in which the conventional captured workload files reside.
     * @return list of locations at which to find the captured workload files.
     */
    public List lookupNonPreferredLocations(PageInfo pageInfo)
    {
        // Subject to the same caching as the two-argument form. A cached version-filtered list is
        // looked up again without the filter.
        return lookupNonPreferredLocations(pageInfo, null);
    }


    /**
     * Create a location (typically for copy/transfer) based on the name of the target and its target type.
     * @param targetName name of the target.
     * @param targetType type of the target.
     * @return location instance.
     */
    public Location targetLocation(String targetName, String targetType)
    {
        Location targetLocation = new Location();
        targetLocation.setHostName(targetName);
        targetLocation.setHostType(targetType);

        return targetLocation;
    }

    /**
     * Get formatted name
     * @return The formatted name; otherwise <code>WorkloadMsg#NOT_APPLICABLE</code>.
     */
    public String getNameFormatted()
    {
        // An empty name is treated the same as a missing one.
        if ((getName() != null) && !getName().equals(""))
            return getName();
        return getUnavailableValue();
    }

    /**
     * Get formatted status
     * @return The formatted status.
     */
    public String getStatusFormatted()
    {
        return CaptureReplayBaseBean.getStatusFormatted(getStatus(), getLocale());
    }

   /**
     * Get formatted start time.
     * @return The formatted start time; otherwise <code>WorkloadMsg#NOT_APPLICABLE</code>.
     */
    public String getStartTimeFormatted()
    {
        // select the adjusted value from the current field if it is available
        Timestamp startTime = (getStartTimeAdjusted()==null? getStartTime():getStartTimeAdjusted());
        
        if (startTime != null)
            return CaptureReplayBaseBean.formatDate(startTime, getLocale());
        return getUnavailableValue();
    }

    /**
     * Get formatted end time.
     * @return The formatted end time; otherwise <code>WorkloadMsg#NOT_APPLICABLE</code>.
     */
    public String getEndTimeFormatted()
    {
        // select the adjusted value from the current field if it is available
        Timestamp endTime = (getEndTimeAdjusted()==null? getEndTime():getEndTimeAdjusted());
        
        if (endTime != null)
            return CaptureReplayBaseBean.formatDate(endTime, getLocale());
        return getUnavailableValue();
    }

    /**
     * Get the formatted capture size.
     * @return The formatted capture size in megabytes; otherwise <code>WorkloadMsg#NOT_APPLICABLE<code>.
     */
    public String getCaptureSizeFormatted()
    {
        // Zero is shown as 0.00. Only negative values count as unavailable.
        if (getCaptureSize() > -1)
            return CaptureReplayBaseBean.formatNumber(getCaptureSize() / (1024.0 * 1024.0), 2, 2, getLocale());
        return getUnavailableValue();
    }

    /**
     * Get the duration of this captured workload in seconds.
     * @see CapturedWorkloadBean#getDurationFormatted
     * @return The capture duration in seconds; otherwise <code>-1</code>.
     */
    public long getDuration()
    {
        // Alias kept alongside getDurationSecs. The load calculations use this one.
        return getDurationSecs();
    }

    /**
     * Get the formatted capture duration.
     * @see CapturedWorkloadBean#getDuration
     * @return The formatted capture duration;
     * otherwise <code>WorkloadMsg#NOT_APPLICABLE<code> value.
     */
    public String getDurationFormatted()
    {
        if (getDuration() > -1)
            return CaptureReplayBaseBean.formatDuration(getDuration());
        return getUnavailableValue();
    }

    /**
     * Get formatted directory.
     * @return The formatted directory; otherwise <code>WorkloadMsg#NOT_APPLICABLE</code>.
     */
    public String getDirectoryFormatted()
    {
        if ((getDirectory() != null) && !getDirectory().equals(""))
            return getDirectory();
        return getUnavailableValue();
    }

     /**
     * Get formatted directory path.
     * @return The formatted directory path; otherwise the formatted directory.
     */
    public String getDirectoryPathFormatted()
    {
        if ((getDirPath() != null) && !getDirPath().equals(""))
            return getDirPath();
        // Falls back to the directory object name, and from there to NOT_APPLICABLE.
        return getDirectoryFormatted();  
    }   
    
    /**
     * Get formatted database name.
     * @return The formatted database name; otherwise <code>WorkloadMsg#NOT_APPLICABLE</code>.
     */
    public String getDatabaseNameFormatted()
    {
        if ((getDbName() != null) && !getDbName().equals(""))
            return getDbName();
        return getUnavailableValue();
    }

    /**
     * Get formatted database id.
     * @return The formatted database id; otherwise <code>WorkloadMsg#NOT_APPLICABLE</code>.
     */
    public String getDbIdFormatted()
    {
        // A dbid of 0 is shown as "0". Only negative values count as unavailable.
        if (getDbId() > -1)
            return String.valueOf(getDbId());
        return getUnavailableValue();
    }

    /**
     * Get formatted configuration (single-instance or cluster) value.
     * @return The formatted parallel value.
     */
    public String getParallelFormatted()
    {
        return CaptureReplayBaseBean.getParallelFormatted(getParallel(), getLocale());
    }

    /**
     * Get formatted database version.
     * @return The formatted database version; otherwise <code>WorkloadMsg#NOT_APPLICABLE</code>.
     */
    public String getDbVersionFormatted()
    {
        // Unlike the name and directory getters, an empty string is returned as is, not replaced.
        if (getDbVersion() != null)
            return getDbVersion();
        return getUnavailableValue();
    }
    
    /**
     * Get formatted preprocessed version.
     * @return The formatted preprocessed version ; otherwise <code>WorkloadMsg#NOT_APPLICABLE</code>.
     */
    public String getPreprocessedVersionFormatted()
    {
        if (getLastProcessedVersion() != null)
            return getLastProcessedVersion();
        return getUnavailableValue();
    }

    /**
     * Get formatted sts name.
     * @return The formatted sts name; otherwise <code>WorkloadMsg#NOT_APPLICABLE</code>.
     */
    public String getStsNameFormatted()
    {
        if (getStsName() != null)
            return getStsName();
        return getUnavailableValue();
    }
    
    /**
     * Get formatted AWR exported indication.
     * @return The formatted AWR exported indication.
     */
    public String getAwrExportedFormatted()
    {
        return CaptureReplayBaseBean.getAwrStatusFormatted(getAwrExported(), getLocale());
    }

    /**
     * Get formatted start SCN (System Change Number).
     * @return The formatted start SCN; otherwise <code>WorkloadMsg#NOT_APPLICABLE</code>.
     */
    public String getStartSCNFormatted()
    {
        if (getStartSCN() > -1)
            return String.valueOf(getStartSCN());
        return getUnavailableValue();
    }

    /**
     * Get formatted end SCN (System Change Number).
     * @return The formatted end SCN; otherwise <code>WorkloadMsg#NOT_APPLICABLE</code>.
     */
    public String getEndSCNFormatted()
    {
        if (getEndSCN() > -1)
            return String.valueOf(getEndSCN());
        return getUnavailableValue();
    }

    /**
     * Get the formatted error code.
     * @return The formatted error code; otherwise <code>SDKUIMsg#NONE<code> value.
     */
    public String getErrorCodeFormatted()
    {
        // The query stores -1 for a NULL error code, so "no error" is shown as the NONE text.
        if (getErrorCode() > -1)
            return String.valueOf(getErrorCode());
        return getNoneValue();
    }

    /**
     * Get the formatted error message.
     * @return The formatted error message; otherwise <code>SDKUIMsg#NONE<code> value.
     */
    public String getErrorMessageFormatted()
    {
        if ((getErrorMessage() != null) && !getErrorMessage().equals(""))
            return getErrorMessage();
        return getNoneValue();
    }

    /**
     * Get the formatted connection count.
     * @return The formatted connection count; otherwise <code>WorkloadMsg#NOT_APPLICABLE<code>.
     */
    public String getConnectsFormatted()
    {
        if (getConnects() > -1)
            return CaptureReplayBaseBean.formatNumber(getConnects(), getLocale());
        return getUnavailableValue();
    }

    /**
     * Get the formatted connection total count.
     * @return The formatted connection total count; otherwise <code>WorkloadMsg#NOT_APPLICABLE<code>.
     */
    public String getConnectsTotalFormatted()
    {
        if (getConnectsTotal() > -1)
            return CaptureReplayBaseBean.formatNumber(getConnectsTotal(), getLocale());
        return getUnavailableValue();
    }

    /**
     * Get the formatted user call count.
     * @return The formatted user call count; otherwise <code>WorkloadMsg#NOT_APPLICABLE<code>.
     */
    public String getUserCallsFormatted()
    {
        if (getUserCalls() > -1)
            return CaptureReplayBaseBean.formatNumber(getUserCalls(), getLocale());
        return getUnavailableValue();
    }

    /**
     * Get the formatted user call total count.
     * @return The formatted user call total count; otherwise <code>WorkloadMsg#NOT_APPLICABLE<code>.
     */
    public String getUserCallsTotalFormatted()
    {
        if (getUserCallsTotal() > -1)
            return CaptureReplayBaseBean.formatNumber(getUserCallsTotal(), getLocale());
        return getUnavailableValue();
    }

    /**
     * Get the formatted transaction count.
     * @return The formatted transaction count; otherwise <code>WorkloadMsg#NOT_APPLICABLE<code>.
     */
    public String getTransactionsFormatted()
    {
        if (getTransactions() > -1)
            return CaptureReplayBaseBean.formatNumber(getTransactions(), getLocale());
        return getUnavailableValue();
    }

    /**
     * Get the formatted transaction total count.
     * @return The formatted transaction total count; otherwise <code>WorkloadMsg#NOT_APPLICABLE<code>.
     */
    public String getTransactionsTotalFormatted()
    {
        if (getTransactionsTotal() > -1)
            return CaptureReplayBaseBean.formatNumber(getTransactionsTotal(), getLocale());
        return getUnavailableValue();
    }

    /**
     * Get the formatted error count.
     * @return The formatted error count; otherwise <code>WorkloadMsg#NOT_APPLICABLE<code>.
     */
    public String getErrorsFormatted()
    {
        if (getErrors() > -1)
            return CaptureReplayBaseBean.formatNumber(getErrors(), getLocale());
        return getUnavailableValue();
    }

    /**
     * Get the dbtime (in seconds) recorded while capturing the workload
     * (DBA_WORKLOAD_CAPTURES.DBTIME/COL-18).
     * @return dbtime seconds.
     * @see CapturedWorkloadBean#getDbTime
     */
    public long getDbTimeSecs()
    {
        // microseconds to seconds (rounded to the nearest second)
        if (getDbTime() > -1)
            return (long) ((getDbTime() / 1000000.0) + 0.5);
        return -1;
    }

    /**
     * Get the formatted dbtime recorded while capturing the workload
     * (DBA_WORKLOAD_CAPTURES.DBTIME/COL-18).
     * @return formatted dbtime duration; if the dbtime is not available,
     * the <code>WorkloadMsg#NOT_APPLICABLE</code> value is returned.
     */
    public String getDbTimeFormatted()
    {
        // Because of the rounding above, a dbtime under half a second is shown as a zero duration,
        // not as unavailable.
        if (getDbTimeSecs() > -1)
            return CaptureReplayBaseBean.formatDuration(getDbTimeSecs());
        return getUnavailableValue();
    }

    /**
     * Get the total dbtime (in seconds) recorded while capturing the workload
     * (DBA_WORKLOAD_CAPTURES.DBTIME_TOTAL/COL-19).
     * @return dbtime seconds.
     * @see CapturedWorkloadBean#getDbTimeTotal
     */
    public long getDbTimeTotalSecs()
    {
        // microseconds to seconds (rounded to the nearest second)
        if (getDbTimeTotal() > -1)
            return (long) ((getDbTimeTotal() / 1000000.0) + 0.5);
        return -1;
    }

    /**
     * Get the formatted total dbtime recorded while capturing the workload
     * (DBA_WORKLOAD_CAPTURES.DBTIME_TOTAL/COL-19).
     * @return formatted total dbtime duration; if the dbtime is not available,
     * the <code>WorkloadMsg#NOT_APPLICABLE</code> value is returned.
     */
    public String getDbTimeTotalFormatted()
    {
        if (getDbTimeTotalSecs() > -1)
            return CaptureReplayBaseBean.formatDuration(getDbTimeTotalSecs());
        return getUnavailableValue();
    }

    /**
     * Get the formatted average load.
     * @return The formatted average load; otherwise <code>WorkloadMsg#NOT_APPLICABLE</code>.
     */
    public String getAverageLoadFormatted()
    {
        // Average load is dbtime divided by elapsed time, both in microseconds, which gives the
        // average number of active sessions. For example, a dbtime of 7200000000 over 3600 seconds
        // gives 2.00. A duration of at least 1 is required so the division never divides by zero.
        if ((getDbTime() >= 0) && (getDuration() >= 1))
        {
            // duration in microseconds to match dbtime
            double durationMicros = getDuration() * 1000000.0;

            return CaptureReplayBaseBean.formatNumber(getDbTime() / durationMicros, 2, 2, getLocale());
        }

        return getUnavailableValue();
    }

    /**
     * Get the formatted average load total.
     * @return The formatted average load total; otherwise <code>WorkloadMsg#NOT_APPLICABLE</code>.
     */
    public String getAverageLoadTotalFormatted()
    {
        if ((getDbTimeTotal() >= 0) && (getDuration() >= 1))
        {
            // duration in microseconds to match dbtime
            double durationMicros = getDuration() * 1000000.0;

            return CaptureReplayBaseBean.formatNumber(getDbTimeTotal() / durationMicros, 2, 2, getLocale());
        }

        return getUnavailableValue();
    }

    /**
     * Get the indication whether the captured workload AWR snapshot range
     * should be exported to a dump set.
     * @return <code>true</code> if the AWR snapshot range should be exported
     * to a dump set and <code>false</code> otherwise.
     */
    public boolean isAwrExportRecommended()
    {
        // Recommended only when all of the following hold: the Diagnostic Pack is licensed, the
        // capture finished, the AWR data has not been exported yet, and an AWR dbid and snapshot
        // range are known.
        return isDiagnosticPackLicensed() && "COMPLETED".equals(getStatus()) &&
               "NO".equals(getAwrExported()) &&
               (getAwrDbId() > -1) && (getAwrBeginSnap() > -1) && (getAwrEndSnap() > -1);
    }

    /**
     * Get the unavailable value to use for a database capture attribute or statistic.
     * @return value.
     */
    public String getUnavailableValue()
    {
        // The bundle is looked up on every call. The result follows the locale that is current at
        // that moment.
        ResourceBundle bundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());

        return bundle.getString("NOT_APPLICABLE");
    }

    /**
     * Set the indication whether diagnostic pack is licensed.
     * @param diagnosticPackLicensed diagnostic pack license indication.
     */
    public void setDiagnosticPackLicensed(boolean diagnosticPackLicensed)
    {
        m_diagnosticPackLicensed = diagnosticPackLicensed;
    }

    /**
     * Get the indication; indicating whether diagnostic pack is licensed.
     * @return if <code>true</code> diagnostic pack is licensed.
     */
    public boolean isDiagnosticPackLicensed()
    {
        return m_diagnosticPackLicensed;
    }

    /**
     * Set the analyzer report available indication.
     * @param analyzerReportAvailable <code>true</code> if an analyzer report is available and <code>false</code> otherwise.
     */
    public void setAnalyzerReportAvailable(boolean analyzerReportAvailable)
    {
        m_analyzerReportAvailable = analyzerReportAvailable;
    }

    /**
     * Get the analyzer report available indication.
     * @return <code>true</code> if an analyzer report is available and <code>false</code> otherwise.
     */
    public boolean isAnalyzerReportAvailable()
    {
        return m_analyzerReportAvailable;
    }

    /**
     * Get the database configuration; this may be one of two values: single-instance
     * database value or cluster database value (RAC).
     * @return The formatted configuration value; otherwise <code>WorkloadMsg#NOT_APPLICABLE</code>.
     */
    public String getDbConfigurationFormatted()
    {
        if (getParallel() != null)
        {
            ResourceBundle workloadBundle = ResourceBundle.getBundle(WorkloadMsg.class.getName(), getLocale());
            // Values other than NO and YES fall through to NOT_APPLICABLE.
            if ("NO".equals(getParallel()))
                return workloadBundle.getString("SINGLE_INSTANCE_DATABASE");
            if ("YES".equals(getParallel()))
                return workloadBundle.getString("CLUSTER_DATABASE");
        }
        return getUnavailableValue();
    }

    /**
     * Indicates whether the database was RAC (cluster) or not.
     * @return if <code>true</code> -- the database was RAC; if <code>false</code> -- it was not.
     */
    public boolean isRac()
    {
        return "YES".equals(getParallel());
    }

    /**
     * Identity is the dbid plus the name plus the start time, compared to the millisecond. The
     * bean ids and the repository ids play no part. Two beans without a name, or without a start
     * time, are never equal, not even to themselves.
     */
    @Override
    public boolean equals(Object o)
    {
        boolean equals = false;

        if (o instanceof CapturedWorkloadBean)
        {
            CapturedWorkloadBean other = (CapturedWorkloadBean) o;

            // successful equality starts with consistent and safe attributes ...
            if ((getDbId() == other.getDbId()) &&
                (getName() != null) && getName().equals(other.getName()))
            {
                Timestamp startTime = getStartTime();
                Timestamp otherStartTime = other.getStartTime();
                if ((startTime != null) && (otherStartTime != null))
                {
                    // Both values are converted to Date, so only millisecond precision counts and
                    // any sub-millisecond nanos in the Timestamp are ignored. This matches
                    // hashCode.
                    equals = new Date(startTime.getTime()).equals(new Date(otherStartTime.getTime()));
                }
            }
        }

        return equals;
    }

    @Override
    public int hashCode()
    {
        // Uses the same fields as equals, so beans that are equal hash equally. The long sum is
        // folded back into an int by Long.hashCode.
        long hashCode = new Long(getDbId()).hashCode();
        if (getName() != null)
            hashCode += getName().hashCode();
        if (getStartTime() != null)
            hashCode += new Date(getStartTime().getTime()).hashCode();

        return new Long(hashCode).hashCode();
    }

    /**
     * Synchronize this location with the corresponding details in the repository.
     * @param repCxn repository connection.
     * @param hostName name of the host on which the remote workload capture is stored.
     * @param directoryPath directory path within the file-system from which the remote workload
     * capture files can be accessed.
     * @param preferred indication that this location is the preferred location.
     */
    public void synchronizeLocation(Connection repCxn, String hostName, String directoryPath, boolean preferred) throws SQLException
    {
        // sanity checks
        String noSyncReason = null;
        // The name and start time identify the capture in the repository, and some directory is
        // needed to record a location. When any of these is missing, the method logs a warning and
        // returns without touching the repository.
        if (getName() == null)
            noSyncReason = "name == null";
        else if (getStartTime() == null)
            noSyncReason = "startTime == null";
        else if ((getDirPath() == null) && (directoryPath == null))
            noSyncReason = "dirPath == null";
        if (noSyncReason != null)
            s_logger.warning("location not synchronized; reason: " + noSyncReason);
        else
        {
            CallableStatement stmt = null;
            try
            {
                // The 19 IN parameters and 3 OUT parameters are positional and must match the
                // order of WorkloadSQLList.SYNCHRONIZE_LOCATION.
                stmt = repCxn.prepareCall(WorkloadSQLList.SYNCHRONIZE_LOCATION);
                if (stmt != null)
                {
                    Calendar cal = Calendar.getInstance(Locale.getDefault());

                    // When the target is not known, nulls are passed, and the procedure's returned
                    // target name and type are adopted further down.
                    boolean discoverTarget = ((getTargetName() == null) || (getTargetType() == null));
                    if (discoverTarget)
                    {
                        stmt.setNull(1, Types.VARCHAR);
                        stmt.setNull(2, Types.VARCHAR);
                    }
                    else
                    {
                        stmt.setString(1, getTargetName());
                        stmt.setString(2, getTargetType());
                    }
                    stmt.setLong(3, getDbId());
                    stmt.setString(4, getDbName());
                    stmt.setString(5, getName());
                    // Bound with the same default-zone calendar used when the start time was read,
                    // so the repository stores the same wall-clock value.
                    stmt.setTimestamp(6, getStartTime(), cal);
                    stmt.setString(7, getStatus());
                    if (getEndTime() == null)
                        stmt.setNull(8, Types.DATE);
                    else
                        stmt.setTimestamp(8, getEndTime(), cal);
                    if (hostName == null)
                        stmt.setNull(9, Types.VARCHAR);
                    else
                        stmt.setString(9, hostName);
                    if ((getDirPath() == null) && (directoryPath == null))
                        stmt.setNull(10, Types.VARCHAR);
                    else
                        stmt.setString(10, (directoryPath == null) ?
                                             getDirPath() :
                                             directoryPath);
                    if (getLastProcessedVersion() == null)
                        stmt.setNull(11, Types.VARCHAR);
                    else
                        stmt.setString(11, getLastProcessedVersion());
                    stmt.setString(12, preferred?"Y":"N");
                    if (getDbVersion() == null)
                        stmt.setNull(13, Types.VARCHAR);
                    else
                        stmt.setString(13, getDbVersion());
                    if (getParallel() == null)
                        stmt.setNull(14, Types.VARCHAR);
                    else
                        stmt.setString(14, getParallel());
                    // The start SCN and the capture size are passed as text. An unavailable value
                    // goes through as "-1", not as NULL.
                    stmt.setString(15, Long.toString(getStartSCN()));
                    stmt.setString(16, Long.toString(getCaptureSize()));
                    if (getAwrExported() == null)
                        stmt.setNull(17, Types.VARCHAR);
                    else
                        stmt.setString(17, getAwrExported());
                    if (getDirPathShared() == null)
                        stmt.setNull(18, Types.VARCHAR);
                    else
                        stmt.setString(18, getDirPathShared());
                    if (getDbTimeZone() == null)
                        stmt.setNull(19, Types.VARCHAR);
                    else
                        stmt.setString(19, getDbTimeZone());
                    // register OUT parameters
                    stmt.registerOutParameter(20, Types.NUMERIC);  // repository id
                    stmt.registerOutParameter(21, Types.VARCHAR);  // target name (remote and imported captures)
                    stmt.registerOutParameter(22, Types.VARCHAR);  // target type (remote and imported captures)

                    stmt.execute();

                    // retrieve/set OUT values:
                    //   repository id
                    //   target name (remote/imported) 
                    //   target type (remote/imported)
                    int repositoryId = stmt.getInt(20);
                    // The repository id is written directly to the field, so the cached locations
                    // survive. A negative OUT value leaves the current id unchanged.
                    if (repositoryId >= 0)
                        m_repositoryId = repositoryId;
                    String targetName = stmt.getString(21);
                    String targetType = stmt.getString(22);
                    // The returned target is used only when the caller had none and both parts are
                    // non-empty, so a known target is never overwritten.
                    if (discoverTarget && (targetName != null) && (targetName.length() > 0) &&
                                          (targetType != null) && (targetType.length() > 0))
                    {
                        setTargetName(targetName);
                        setTargetType(targetType);
                    }
                }
            }
            finally
            {
                JDBCUtil.close(stmt);
            }
        }
    }

    /**
     * Records the location as non-preferred.
     */
    public void synchronizeLocation(Connection repCxn, String hostName, String directoryPath) throws SQLException
    {
      synchronizeLocation(repCxn, hostName, directoryPath, false);  
    }
    
    public void synchronizeLocation(Connection repCxn, boolean preferred) throws SQLException
    {
     synchronizeLocation(repCxn, (String)null, (String)null, preferred);
        
    }
    
    public void synchronizeLocation(Connection repCxn) throws SQLException
    {
        synchronizeLocation(repCxn, false);
    }

    /**
     * Synchronize all captured workload locations for the specified host with the corresponding
     * details in the repository.
     * @param repCxn repository connection.
     * @param hostName name of the host on which the workload capture is stored.
     * @throws SQLException
     */
    public void synchronizeLocation(Connection repCxn, String hostName) throws SQLException
    {
        // No explicit directory is given, so the capture's own dir_path is used, and the location
        // is recorded as non-preferred.
        synchronizeLocation(repCxn, hostName, null,false);
    }

    /**
     * Synchronize each of the captured workloads in the specified collection with the corresponding
     * details in the repository.
     * @param repCxn repository connection.
     * @param captures collection of captured workloads to synchronize.
     * @throws SQLException
     */
    public static void synchronizeLocations(Connection repCxn, Collection captures) throws SQLException
    {
        synchronizeLocations(repCxn, null, captures);
    }

    /**
     * Synchronize each of the captured workloads in the specified collection with the corresponding
     * details in the repository for the specified host with the details of this captured workload.
     * @param repCxn repository connection.
     * @param hostName name of the host on which the workload capture is stored.
     * @param captures collection of captured workloads to synchronize.
     * @throws SQLException if an error occurs during multiple synchronization attempts.
     */
    public static void synchronizeLocations(Connection repCxn, String hostName, Collection captures) throws SQLException
    {
        // multiple attempts are made to synchronize all captures; this is done to prevent
        // one synchronization failure from abandoning the remaining synchronizations; multiple
        // failures could be received and only one is rethrown to the caller when the synchronize
        // captures completes
        SQLException x = null;
        // A null collection, or null elements in it, are skipped without any error.
        if (captures != null)
        {
            Iterator captureIter = captures.iterator();
            while (captureIter.hasNext())
            {
                CapturedWorkloadBean capture = (CapturedWorkloadBean) captureIter.next();
                if (capture != null)
                {
                    try
                    {
                        capture.synchronizeLocation(repCxn, hostName);
                    }
                    catch (SQLException sqlx)
                    {
                        // Only the first failure is kept for rethrowing after the loop. Later
                        // failures are only logged.
                        if (x == null)
                            x = sqlx;

                        s_logger.severe(sqlx.getMessage(), sqlx);
                    }
                }
            }
        }

        if (x != null)
            throw x;
    }

    /**
     * Determines whether this captured workload is synchronized (available in the repository).
     * @param repCxn repository connection.
     * @return if <code>true</code>this capture is synchronized; <code>false</code> otherwise.
     * @throws SQLException if an error occurs while attempting to verify synchronization state.
     */
    public boolean isSynchronized(Connection repCxn) throws SQLException
    {
        boolean synced = false;

        // Only the target name is checked. When a name is set, the target type is bound even if it
        // is null.
        boolean useTarget = getTargetName() != null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        try
        {
            // The two statements differ only in their two leading target parameters. pos tracks
            // the shifting bind positions.
            stmt = repCxn.prepareStatement(
                useTarget ? WorkloadSQLList.GET_REPOSITORY_ID_BY_CAPTURE_AND_TARGET_DETAILS :
                            WorkloadSQLList.GET_REPOSITORY_ID_BY_CAPTURE_DETAILS);

            if (stmt != null)
            {
                Calendar cal = Calendar.getInstance(Locale.getDefault());

                int pos = 1;
                if (useTarget)
                {
                    stmt.setString(pos++, getTargetName());
                    stmt.setString(pos++, getTargetType());
                }
                stmt.setString(pos++, getName());
                // Bound with the default-zone calendar, to match how the start time was stored.
                stmt.setTimestamp(pos++, getStartTime(), cal);

                rset = stmt.executeQuery();
                if ((rset != null) && rset.next())
                {
                    // set the repository id
                    setRepositoryId(rset.getInt(1));

                    synced = true;
                }
            }
        }
        finally
        {
            JDBCUtil.close(stmt, rset);
        }

        return synced;
    }

    /**
     * Remove the value associated with the current attribute.
     * @param conn database connection.
     * @param name name of the attribute for which to remove the value.
     * @throws SQLException if an error occurs.
     */
    public void removeAttribute(Connection conn, String name) throws SQLException
    {
        // validate the attribute arguments (nothing will happen if the arguments
        // are not valid)
        if ((conn == null) || (name == null) || (name.length() < 1) || (getRepositoryId() < 0))
            return;

        // check for a null connection
        if (conn == null)
            return;

        CallableStatement stmt = null;
        try
        {
            stmt = conn.prepareCall("BEGIN mgmt_workload.remove_capture_attribute(?, ?); END;");
            if (stmt != null)
            {
                // set the repository id and the attribute name
                stmt.setInt(1, getRepositoryId());
                stmt.setString(2, name);

                // The local cache is updated only after the call succeeds. A failed removal keeps
                // the cached value.
                stmt.execute();

                // remove the attribute from the local cache
                if (m_attributes != null)
                    m_attributes.remove(name);
            }
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Save the value associated with the current attribute.
     * @param conn database connection.
     * @param name name of the attribute for which to set the value.
     * @param value attribute value.
     * @throws SQLException if an error occurs.
     */
    public void saveAttribute(Connection conn, String name, String value) throws SQLException
    {
        // validate the attribute arguments (nothing will happen if the arguments
        // are not valid)
        if ((conn == null) || (name == null) || (name.length() < 1) || (getRepositoryId() < 0))
            return;

        // check for a null connection
        if (conn == null)
            return;

        CallableStatement stmt = null;
        // The value is bound as plain text. The long overload replaces only this third
        // placeholder, with a TO_CHAR conversion.
        String SQL = MessageFormat.format("BEGIN mgmt_workload.set_capture_attribute(?, ?, {0}); END;", "?");
        try
        {
            stmt = conn.prepareCall(SQL);
            if (stmt != null)
            {
                // set the repository id, the attribute name and the attribute value
                stmt.setInt(1, getRepositoryId());
                stmt.setString(2, name);
                stmt.setString(3, value);

                stmt.execute();

                // save the attribute to the local cache
                if (m_attributes == null)
                    m_attributes = new HashMap();
                // The cache is updated after the call succeeds, and creates the map when needed,
                // so getAttribute reflects the new value without reloading.
                m_attributes.put(name, value);
            }
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Save the value associated with the current attribute.
     * @param conn database connection.
     * @param name name of the attribute for which to set the value.
     * @param value attribute value.
     * @throws SQLException if an error occurs.
     */
    public void saveAttribute(Connection conn, String name, long value) throws SQLException
    {
        // validate the attribute arguments (nothing will happen if the arguments
        // are not valid)
        if ((conn == null) || (name == null) || (name.length() < 1) || (getRepositoryId() < 0))
            return;

        // check for a null connection
        if (conn == null)
            return;

        CallableStatement stmt = null;
        // The value is formatted without padding, using up to 16 digits, the same mask
        // lookupPreferredLocation uses to read DBID back as a number.
        String SQL = MessageFormat.format("BEGIN mgmt_workload.set_capture_attribute(?, ?, {0}); END;", "TO_CHAR(?, 'FM9999999999999999')");
        try
        {
            stmt = conn.prepareCall(SQL);
            if (stmt != null)
            {
                // set the repository id, the attribute name and the attribute value
                stmt.setInt(1, getRepositoryId());
                stmt.setString(2, name);
                stmt.setLong(3, value);

                stmt.execute();

                // save the attribute to the local cache
                if (m_attributes == null)
                    m_attributes = new HashMap();
                // The cache keeps the decimal text form, matching what the repository holds.
                m_attributes.put(name, Long.toString(value));
            }
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Get the value associated with the specified capture attribute name.
     * @param name name of the attribute for which to get the value.
     * @return attribute value; otherwise <code>null</code>.
     */
    public String getAttribute(String name)
    {
        // validate the name attribute (nothing will be returned if the name
        // is not valid)
        if ((name == null) || (name.length() < 1))
            return null;

        // Reads only the cache filled by populateFromRepository or the save methods. There is no
        // database lookup here.
        if ((m_attributes != null) && !m_attributes.isEmpty())
            return (String) m_attributes.get(name);

        return null;
    }

    private String getNoneValue()
    {
        ResourceBundle sdkBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
        return sdkBundle.getString("NONE");
    }

    /**
     * Turns a repository attribute into a long. A missing or malformed value gives -1, and
     * malformed values are also logged with the attribute key. For example, "12345" gives 12345,
     * and "12a" gives -1.
     */
    private long parseAttributeLong(String attributeKey, String value)
    {
        if (value == null)
            return -1;

        try
        {
            return Long.parseLong(value);
        }
        catch (NumberFormatException nfe)
        {
            s_logger.severe("Invalid value for capture attribute " + attributeKey + ": " + value, nfe);
        }

        return -1;
    }
}
