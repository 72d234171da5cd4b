package oracle.sysman.emo.util.data;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.style.CSSStyle;
import oracle.jdbc.OracleConnection;
import oracle.sql.ARRAY;
import oracle.sql.Datum;
import oracle.sql.STRUCT;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.DBVerifyMsg;
import oracle.sysman.db.rsc.impexp.ExportMsg;
import oracle.sysman.db.rsc.impexp.ImportMsg;
import oracle.sysman.db.rsc.impexp.MonitorMsg;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.RemoteOperationInputStream;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emo.adm.Validation;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerify;
import oracle.sysman.emo.util.EMLogger;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/** 
 * The bean for the monitoring page operations.
 */
public class MonitorBean implements Validation {
    /**
     * Log4j logger for the class.
     */
    private static final Category m_logger = Category.getInstance("em.jobs.datapump");
    private static EMLogger em_logger = new EMLogger("em.jobs");

    /** The units in which bytes are displayed */
    private static final String MEGA_BYTES = "M";
    private static final String JOB_STATE_DEFINING = "DEFINING";
    private static final String JOB_STATE_IDLING = "IDLING";
    private static final String JOB_STATE_EXECUTING = "EXECUTING";
    private static final String JOB_STATE_WAITING = "WAITING";
    private static final String JOB_STATE_STOPPING = "STOPPING";
    private static final String DEFAULT_STRING_VALUE = "";

    /** 
     * The resource bundle for the messages used by jobs
     */
    private ResourceBundle m_resourceBundle = null;

    /**
     * The connection to the target db
     */
    private EMConnection m_targetConn = null;

    /**
     * The connection to the repository
     */
    private OracleConnection m_repConn = null;

    /**
     * The repository job exec id for the data pump job.
     */
    private String m_execId = "";

    /**
     * The job name of the data pump job for  display.
     */
    private String m_jobName = "";

    /**
     * The internal name of the data pump job used for attaching to job. Not shown in UI.
     */
    private String m_job_name = "";

    /**
     *  The job owner of the data pump job used for attaching to job.
     */
    private String m_jobOwner = "";

    /**
     * The view mode for this data pump job.
     */
    private boolean m_viewMode = false;

    /**
     *  The value of the static job handle that is returned on a sucessful
     * attach to the datapump job. This value is used by all datapump operations
     * until detach.
     */
    private String m_handle = null;

    /**
     * Boolean flag indicating whether this is being used for monitoring or other ops
     */
    private boolean m_monitorMode = false;

    /**
     * Flag to determine if attach should be delayed.
     */
    private boolean m_delayAttach;

    /**
     * The target name for object browser support
     */
    private String m_targetName = "";

    /**
     * The target type for object browser support
     */
    private String m_targetType = "";

    /**
     * Flag indicating whether the job is being edited
     */
    private boolean m_jobEdit = false;

    /**
     * Flag to determine if the user wants to skip the job creation process
     * This is valid only during the import operation, and if the job is defining
     */
    private boolean m_jobSkipCreation = false;

    /**
     * Current job action
     */
    private String m_jobAction = "SUSPEND";
    private String m_newDegree;

    /**
     * Monitor Files Table bean
     */
    private MonitorFilesTableUI m_monitorFilesTableUI = null;

    /**
     * Monitor Threads Table bean
     */
    private MonitorThreadsTableUI m_monitorThreadsTableUI = null;

    /**
     * The struct to hold the job status returned by the datapump API
     */
    private JobStatusAttributes m_jobStatusAttributes;

    /**
     * The struct to hold the job description returned by the datapump API
     */
    private JobDescAttributes m_jobDescAttributes;

    /**
     * The list to hold the WorkerStatus structs returned by the datapump API
     */
    private List m_workerStatusList = new ArrayList();

    /**
     * The list to hold the DumpFile structs returned by the datapump API
     */
    private List m_dumpFilesList = new ArrayList();

    /**
     * List of dump files chosen by user in the correct order
     */
    private List m_newDumpFileList = new ArrayList();

    /**
     * Flag indicating whether the dump files are auto extendible
     */
    private boolean m_autoExtendible = false;

    /**
     * Interval for refresh
     */
    private String m_refreshChoice = "-1";

    /** 
     * The locale of the session
     */
    private Locale m_locale = Locale.getDefault();

    public Locale getLocale() {
        return m_locale;
    }

    public void setLocale(Locale l) {
        m_locale = l;
    }

    /**
     * Determine if it is enterprise edition or not
     */
    private boolean m_isEnterpriseEdition = false;

    public boolean isEnterpriseEdition() {
        return m_isEnterpriseEdition;
    }

    public boolean isNotEnterpriseEdition() {
        return !isEnterpriseEdition();
    }

    /**
     * Determine if we are attaching from the job system or jobs framework
     */
    private boolean m_isInvokedFromJobSystem = false;

    public boolean isInvokedFromJobSystem() {
        return m_isInvokedFromJobSystem;
    }

    public void setInvokedFromJobSystem(boolean isInvokedFromJobSystem) {
        this.m_isInvokedFromJobSystem = isInvokedFromJobSystem;
    }

    /** 
     * Constructor
     * @param locale Locale
     */
    public MonitorBean(Locale locale) {
        super();
        //Get the resource bundle
        m_resourceBundle = ResourceBundle.getBundle(MonitorMsg.class.getName(), locale);
        m_locale = locale;
    }

    /**
     * Method to init the bean
     * @param conn: the connection object that has the target database connection
     * @param jobName: the name of the job(This is the name to be shown in the UI)
     * @param job_name: the internal name of the data pump job(Used for attaching)
     * @param jobOwner: the job owner of the data pump job(Used for attaching)
     * @param execId: repository job exec id
     * @param targetName: target name string required for FS browsing
     * @param targetType: target type string for the object browser
     */
    public void init(EMConnection conn, String jobName, String job_name,
                     String jobOwner, String execId, String targetName,
                     String targetType) {
        if (m_logger.isEnabledFor(Priority.INFO))
            m_logger.info("MonitorBean: init method called");
        if (m_logger.isEnabledFor(Priority.DEBUG))
            m_logger.debug("MonitorBean: init():  jobName: " + jobName);
        m_targetConn = conn;
        m_jobName = jobName;
        m_job_name = job_name;
        m_jobOwner = jobOwner;
        m_execId = execId;
        this.m_delayAttach = false;
        m_targetName = targetName;
        m_targetType = targetType;
        if (conn != null)
            m_isEnterpriseEdition = conn.isEnterpriseEdition();
    }

    /** 
     * Set the repository connection.
     */
    public void setRepositoryConnection(EMConnection repConn) {
        m_repConn = repConn;
    }

    /**
     * Return the repository connection.
     */
    public OracleConnection getRepositoryConnection() {
        return m_repConn;
    }

    /** 
     * The EM user accessing the EM Console
     */
    private String m_emUser = "";

    public void setEMUser(String emUser) {
        m_emUser = emUser;
    }

    public String getEMUser() {
        return m_emUser;
    }

    /**
     * Method that should be called before any data pump operations. This attaches
     * to a specified job and fetches the static handle returned by the API
     * and sets this handle internally.
     *
     * If the attach is delayed, the method first waits until the job can be
     * attached to. The job is detached when the user stops the job, so the user
     * doesn't have to maintain a connection to the job since jobs can run a while.
     * @throws MonitorValidateException: If the job does not exist
     * @throws SQLException: If the database operation does not succeed.
     */
    public void attachJob() throws SQLException, MonitorValidateException {
        OracleCallableStatementDP stmt = null;
        try {
          
          //If the attach is delayed - determine if the job is able to be attached to
          if (isDelayedAttach()) 
               waitToAttach();
            
          // Attaching uses the internal job name m_job_name, not the display name m_jobName.
          stmt = DatapumpPLSQLGenerator.attachStmt(m_targetConn, this.m_job_name, false);

            // Execute the statement
            stmt.execute();

            //Read out the value of the handle
            m_handle = stmt.getString(1);

            if (m_logger.isEnabledFor(Priority.DEBUG))
            m_logger.debug("MonitorBean:attachJob(): handle: " + m_handle);
        } catch (SQLException e) {
            String errorCode =
                    String.valueOf(e.getErrorCode()); //Read out the error code
            // getErrorCode() yields the positive error number, so it is compared as text against
            // "31626". That code means the job could not be attached, so the handle is cleared and
            // the caller gets a validation error instead of the raw SQLException.
            if (errorCode.equalsIgnoreCase("31626")) {
                voidHandle(); //void out the handle
                String errMsg =
                    m_resourceBundle.getString("JOB_DOES_NOT_EXIST"); //Generate the error message
                if (m_logger.isEnabledFor(Priority.ERROR))
                m_logger.error("MonitorBean:attachJob(): " + errorCode);
                throw new MonitorValidateException(errMsg); //Throw exception
            } else {
                throw e;
            }
        } finally {
            // The callable statement is closed on every path, including after the error that
            // rethrows.
            if (stmt != null)
                JDBCUtil.close(stmt.getOcs());
        }
    }

    /** 
     * Method to wait until the job can be attached to
     */
    public void waitToAttach() throws SQLException, MonitorValidateException {
        OracleCallableStatementDP stmt = null;
        try {
            // Prepare SQL statement
           stmt =
        		 DatapumpPLSQLGenerator.canAttachStmt(m_targetConn, this.m_job_name, this.m_jobOwner.toUpperCase(), false);

            // Execute the statement
            stmt.execute();
        } catch (SQLException e) {
            if (m_logger.isEnabledFor(Priority.ERROR))
            m_logger.error("MonitorBean: waitToAttach(): " + e);
            throw e;
        } finally {
            if (stmt != null)
                JDBCUtil.close(stmt.getOcs());
        }
    }

    /**
     * Method to refresh all information about the job by fetching every piece of
     * information from the API.
     * @throws SQLException: If the GET_STATUS call fails
     * @throws MonitorValidateException: If the job is in an invalid state(Maybe because of no
     * attach to job)
     * @return: returns true if job info refreshed
     */
     public boolean refreshJobInformation()
        throws SQLException, MonitorValidateException {
        boolean status = false;
        try {
            // Note: we must get the description up front!!!
            // First fetch the job description. This is used to determine the
            // job name, the job mode, the job operation etc.
            if (m_jobDescAttributes == null) {
                // The description is read only once per bean. Later refreshes reuse the cached
                // m_jobDescAttributes, so operation, owner and the like are not re-read.
                status = refreshJobDescParameters(readJobDescription());

                // A missing description stops the refresh before any status is read.
                if (!status) {
                    return status;
                }
            }
            // Refresh every parameter
            status = refreshJobStatusParameters();
        } catch (SQLException e) {
            String errorCode = String.valueOf(e.getErrorCode());
            //Handle the case for invalid handles. This can be external callers(The internal ones
            //should all check for validity of handles)
            if (errorCode.equalsIgnoreCase("31626"))
                voidHandle();
            else
                throw e;
        }

        if (m_logger.isEnabledFor(Priority.DEBUG))
        m_logger.debug("MonitorBean:initJobInformation(): jobStatus read: " +
                       status);
        if (m_logger.isEnabledFor(Priority.DEBUG))
        m_logger.debug("MonitorBean:initJobInformation(): \n " +
                       m_jobDescAttributes);
        if (m_logger.isEnabledFor(Priority.DEBUG))
        m_logger.debug("MonitorBean:initJobInformation(): \n " +
                       m_jobStatusAttributes);
        // The lists logged here may still hold data from an earlier refresh if this one returned
        // early.
        for (int i = 0; i < m_dumpFilesList.size(); i++) {
            if (m_logger.isEnabledFor(Priority.DEBUG))
            m_logger.debug(m_dumpFilesList.get(i));
        }

        for (int i = 0; i < m_workerStatusList.size(); i++) {
            if (m_logger.isEnabledFor(Priority.DEBUG))
            m_logger.debug(m_workerStatusList.get(i));
        }

        return status;
    }

    /**
     * Method to retrieve job description from the database.
     * @throws SQLException: If any database operation fails.
     * @throws MonitorValidateException: If the job handle is no longer valid.
     * @return Object[]
     */
    private Object[] readJobDescription()
        throws SQLException, MonitorValidateException {
        OracleCallableStatementDP stmt = null;
        try {
            // Prepare SQL statement requesting the job description
            stmt =
DatapumpPLSQLGenerator.getStatusStmt(m_targetConn, Integer.parseInt(m_handle), 2,
                          0, false);

            // Execute the statement
            stmt.execute();

            // Read the returned status struct
            STRUCT status = (STRUCT)stmt.getObject(5);

            if (null == status)
                return null;

            // Retrieve the attributes
            Object[] attrStatus = status.getAttributes();

            if (null == attrStatus)
                return null;

            // Retrieve the job description struct of the status
            STRUCT jobDescription = (STRUCT)attrStatus[StatusAttributes.JOB_DESCRIPTION];

            // Retrieve data from the struct
            Object[] attrJobDescription = jobDescription.getAttributes();

            return attrJobDescription;
        } catch (SQLException e) {
            String errorCode = String.valueOf(e.getErrorCode());

            // Code 31623 is treated as a handle that is no longer valid. The handle is cleared so
            // isHandleValid() turns false.
            if (errorCode.equalsIgnoreCase("31623")) {

                //The handle is invalid so the job is not valid in the DB anymore
                //therefore nullify the handle.
                voidHandle();

                String errMsg = m_resourceBundle.getString("HANDLE_NOT_VALID");
                if (m_logger.isEnabledFor(Priority.ERROR))
                m_logger.error("MonitorBean:readJobDescription(): " + errorCode);
                throw new MonitorValidateException(errMsg);
            } else {
                throw e;
            }
        } finally {
            if (stmt != null)
                JDBCUtil.close(stmt.getOcs());
        }
    }

    /**
     * Reads the job status. The job state, if returned, is added to jobState.
     */
    private Object[] readJobStatus(Vector jobState)
        throws SQLException, MonitorValidateException {
        OracleCallableStatementDP stmt = null;
        try {
            // Prepare SQL statement requesting the status information
            stmt =
                  DatapumpPLSQLGenerator.getStatusStmt(m_targetConn, Integer.parseInt(m_handle), 13,
                          0, false);

            // Execute the statement
            stmt.execute();

            //read the job state
            String jobStateStr = null;

        	   jobStateStr = stmt.getString(4);
            
			m_logger.debug(	"MonitorBean: readJobStatus(): jobStateStr="	+ jobStateStr);
            // The state is added to the caller's vector before the struct is checked. The caller
            // can therefore see a state even when this method returns null.
            if (jobStateStr != null) {
                jobState.add(jobStateStr);
				m_logger.debug("MonitorBean: readJobStatus(): Added "
								+ jobStateStr + " to jobStateVec");
            }
            // Read the returned status struct
            STRUCT status = (STRUCT)stmt.getObject(5);

            if (status == null)
                return null;

            // Retrieve the attributes
            Object[] attrStatus = status.getAttributes();

            if (null == attrStatus)
                return null;

            // Retrieve the job_status_t struct of the status
            STRUCT jobStatus =
                (STRUCT)attrStatus[StatusAttributes.JOB_STATUS];

            if (null == jobStatus)
                return null;

            // Retrieve data from the struct
            Object[] attrJobStatus = jobStatus.getAttributes();

            return attrJobStatus;
        } catch (SQLException e) {
            String errorCode = String.valueOf(e.getErrorCode());

            // Code 31623 is handled the same way as in readJobDescription().
            if (errorCode.equalsIgnoreCase("31623")) {

                //The handle is invalid so the job is not valid in the DB anymore
                //therefore nullify the handle.
                voidHandle();

                String errMsg = m_resourceBundle.getString("HANDLE_NOT_VALID");
                if (m_logger.isEnabledFor(Priority.ERROR))
                m_logger.error("MonitorBean:readJobStatus(): " + errorCode);
                throw new MonitorValidateException(errMsg);
            } else {
                throw e;
            }
        } finally {
            if (stmt != null)
                JDBCUtil.close(stmt.getOcs());
        }
    }

    /**
     * Method to fill in the job description attributes
     * @param jobDescription the job description returned by the API
     * @throws SQLException
     * @return true if the description was read
     */
    private boolean refreshJobDescParameters(Object[] jobDescription)
        throws SQLException {
        boolean refreshDone = false;

        if (null == jobDescription)
            return refreshDone;

        // Cache the read values for further use
        Object value;
        value = jobDescription[JobDescAttributes.JOB_NAME];

        // Every description field becomes "" when the database returns null. The getters never
        // hand out null for these fields.
        String jobName = (value == null) ? "" : value.toString();
        value = jobDescription[JobDescAttributes.GUID];

        String guid = (value == null) ? "" : value.toString();
        value = jobDescription[JobDescAttributes.OPERATON];

        String operation = (value == null) ? "" : value.toString();
        value = jobDescription[JobDescAttributes.JOB_MODE];

        String jobMode = (value == null) ? "" : value.toString();
        value = jobDescription[JobDescAttributes.OWNER];

        String owner = (value == null) ? "" : value.toString();
        value = jobDescription[JobDescAttributes.INSTANCE];

        String instance = (value == null) ? "" : value.toString();
        value = jobDescription[JobDescAttributes.DB_VERSION];

        String dbVersion = (value == null) ? "" : value.toString();
        // creatorPrivs is always "" here and is not read from CREATOR_PRIVS.
        String creatorPrivs = "";
        value = jobDescription[JobDescAttributes.START_TIME];

        String startTime = (value == null) ? "" : value.toString();
        value = jobDescription[JobDescAttributes.MAX_DEGREE];

        String maxDegree = (value == null) ? "" : value.toString();
        ARRAY params =
            (ARRAY)jobDescription[JobDescAttributes.PARAMETERS];
        // Both entries of logInfo are filled from the log file parameters of the job operation.
        String[] logInfo = new String[2];
        refreshLogFileParameters(params, logInfo, operation);
        String logFileDir = logInfo[0];
        String logFile = logInfo[1];

        m_jobDescAttributes =
                new JobDescAttributes(jobName, guid, operation, jobMode, owner,
                                      instance, dbVersion, creatorPrivs,
                                      startTime, maxDegree, logFileDir, logFile);

        if (m_logger.isEnabledFor(Priority.DEBUG))
        m_logger.debug("MonitorBean: refreshJobDescParameters(): jobName: " +
                       jobName);

        // refreshDone is still false here, so any non-null description returns true.
        return !refreshDone;
    }

    /**
     * Method used to fill in all status parameters.
     * @throws SQLException: If any of the internal API calls fail.
     * @throws MonitorValidateException: If the job state is invalid.
     * @return: returns true if job info refreshed
     */
    private boolean refreshJobStatusParameters()
        throws SQLException, MonitorValidateException {
        Vector jobStateVec = new Vector();

        Object[] jobStatus = readJobStatus(jobStateVec);
        boolean refreshed = false;

        // Check if any errors returned
        if (jobStatus == null)
            return refreshed;

        // Cache the read values for further use
        BigDecimal bytesProcessed =
            (BigDecimal)jobStatus[JobStatusAttributes.BYTES_PROCESSED];
        BigDecimal percentDone =
            (BigDecimal)jobStatus[JobStatusAttributes.PERCENT_DONE];
        BigDecimal degree = (BigDecimal)jobStatus[JobStatusAttributes.DEGREE];

        // Each refresh overwrites m_newDegree with the current degree. setParallelism() must
        // therefore run after the last refresh and before changeParallelism().
        m_newDegree = degree.toString();

        BigDecimal errorCount =
            (BigDecimal)jobStatus[JobStatusAttributes.ERROR_COUNT];

        Object value = null;
        //store the last state again
        if (jobStateVec.size() > 0) {
            value = jobStateVec.get(0);
        }
        String state = (value == null) ? "" : value.toString();
        
        m_logger.debug(	"MonitorBean: refreshJobStatusParameters: jobState ="	+ state);
        
        BigDecimal phase = (BigDecimal)jobStatus[JobStatusAttributes.PHASE];

        // The status is replaced in full on each successful read. The getters read whatever the
        // last successful refresh stored.
        m_jobStatusAttributes =
                new JobStatusAttributes(bytesProcessed, percentDone, degree,
                                        errorCount, state, phase);

        // Get the thread status first
        if (!refreshThreadParameters((ARRAY)jobStatus[JobStatusAttributes.THREAD_STATUS_LIST])) {
            return refreshed;
        }

        // Then get the dump file status
        refreshed =
                refreshDumpFileParameters((ARRAY)jobStatus[JobStatusAttributes.DUMP_FILE_SET]);

        return refreshed;
    }

    /**
     * Method used to fill in the thread parameters. Thread parameters are from the worker status list.
     * @param threadStatusList the array of WorkerStatus structs returned by the datapump api
     * @throws SQLException the sql exception thrown by the SDK
     * @return: returns true if thread parameters refreshed
     */
    private boolean refreshThreadParameters(ARRAY threadStatusList)
        throws SQLException {

        boolean refreshed = false;

        if (threadStatusList == null)
            return refreshed;

        m_logger.debug(	"MonitorBean: refreshThreadParameters(): threadStatusList: BaseType:"+ threadStatusList.getBaseTypeName());

        // The list is cleared before it is rebuilt. A failure part way through leaves it holding
        // only the workers read so far.
        m_workerStatusList.clear();
        Datum[] darr = (Datum[])threadStatusList.getOracleArray();
        for (int i = 0; i < threadStatusList.length(); i++) {
            
            // Each element is one worker struct. Its attribute positions follow the
            // WorkerStatusAttributes index constants.
            STRUCT struct = (STRUCT)darr[i];

            Object[] slist = struct.getAttributes();
            BigDecimal threadNumber =
                (BigDecimal)slist[WorkerStatusAttributes.THREAD_NUMBER];
            String threadProcessName =
                (String)slist[WorkerStatusAttributes.THREAD_PROCESS_NAME];
            String threadState =
                (String)slist[WorkerStatusAttributes.THREAD_STATE];
            String threadSchema =
                (String)slist[WorkerStatusAttributes.THREAD_SCHEMA];
            String threadName =
                (String)slist[WorkerStatusAttributes.THREAD_NAME];
            String threadObjectType =
                (String)slist[WorkerStatusAttributes.THREAD_OBJECT_TYPE];
            String threadPartition =
                (String)slist[WorkerStatusAttributes.THREAD_PARTITION];
            BigDecimal threadCompletedObjects =
                (BigDecimal)slist[WorkerStatusAttributes.THREAD_COMPLETED_OBJECTS];
            BigDecimal threadTotalObjects =
                (BigDecimal)slist[WorkerStatusAttributes.THREAD_TOTAL_OBJECTS];
            BigDecimal threadCompletedRows =
                (BigDecimal)slist[WorkerStatusAttributes.THREAD_COMPLETED_ROWS];
            BigDecimal threadCompletedBytes =
                (BigDecimal)slist[WorkerStatusAttributes.THREAD_COMPLETED_BYTES];
            BigDecimal threadPercentDone =
                (BigDecimal)slist[WorkerStatusAttributes.THREAD_PERCENT_DONE];

            //stuff the data into the bean
            WorkerStatusAttributes wsa =
                new WorkerStatusAttributes(threadNumber, threadProcessName,
                                           threadState, threadSchema,
                                           threadName, threadObjectType,
                                           threadPartition,
                                           threadCompletedObjects,
                                           threadTotalObjects,
                                           threadCompletedRows,
                                           threadCompletedBytes,
                                           threadPercentDone);
            m_workerStatusList.add(wsa);
        }
        // Any non-null thread array returns true, including an empty one.
        return !refreshed;
    }

    /**
     * Method to fill in dump file parameters. These parameters are read from the dump file list.
     * @param dumpFiles the array of DumpFile returned by the datapump api
     * @throws SQLException the sql exception thrown by the API
     * @return: returns true if dump file parameters refreshed
     */
    private boolean refreshDumpFileParameters(ARRAY dumpFiles)
        throws SQLException {
        boolean refreshed = false;

        if (dumpFiles == null)
            return refreshed;
        int fileCount = dumpFiles.length();
        if (m_logger.isEnabledFor(Priority.DEBUG))
        m_logger.debug("MonitorBean: refreshDumpFileParameters(): DumpFile Length: " +
                       fileCount);

        STRUCT struct = null;
        // The list is cleared before it is rebuilt, so files dropped by the job disappear from the
        // table.
        m_dumpFilesList.clear();

        for (int i = 0; i < dumpFiles.length(); i++) {
            Datum[] darr = (Datum[])dumpFiles.getOracleArray();

            struct = (STRUCT)darr[i];
            
            Object[] slist = struct.getAttributes();
            // Attribute positions follow the DumpFileAttributes index constants (0 name, 1 type, 2
            // size, 3 bytes written).
            String fileName =
                (String)slist[DumpFileAttributes.FILE_NAME];

            BigDecimal fileType =
                (BigDecimal)slist[DumpFileAttributes.FILE_TYPE];

            BigDecimal fileSize =
                (BigDecimal)slist[DumpFileAttributes.FILE_SIZE];
            BigDecimal fileBytesWritten =
                (BigDecimal)slist[DumpFileAttributes.FILE_BYTES_WRITTEN];

            //Only files whose name does not contain the %U template are listed
            if(fileName.indexOf("%U".toLowerCase()) == -1 && fileName.indexOf("%U".toUpperCase()) == -1)
            {
                // The constructor converts size and bytes written to megabytes and derives the
                // template flag and percent full.
                DumpFileAttributes dfa =
                    new DumpFileAttributes(fileName, fileType, fileSize,
                                           fileBytesWritten);
                m_dumpFilesList.add(dfa);
            }

        }

        // Any non-null file array returns true, even when every file was filtered out.
        return !refreshed;
    }


    /**
     * @param paramValues The array of ParamValueInfo items to process
     * @param logInfo The directory and name of the log file
     * @param operation The operation whose parameters are read
     * @return Returns true if success
     * @throws SQLException
     */
    private boolean refreshLogFileParameters(ARRAY paramValues,
                                             String[] logInfo,
                                             String operation)
        throws SQLException {
        boolean refreshed = false;

        if (paramValues == null)
            return refreshed;
        int fileCount = paramValues.length();
        if (m_logger.isEnabledFor(Priority.DEBUG))
        m_logger.debug("MonitorBean: refreshLogFileParameters(): DumpFile Length: " +
                       fileCount);

        STRUCT struct = null;
        // This clears m_dumpFilesList, the same list the dump file table reads from.
        m_dumpFilesList.clear();

        for (int i = 0; i < paramValues.length(); i++) {
            Datum[] darr = (Datum[])paramValues.getOracleArray();
            struct = (STRUCT)darr[i];
            Object[] slist = struct.getAttributes();
            String paramName =
                (String)slist[ParamValueAttributes.PARAM_NAME];

            String paramOp =
                (String)slist[ParamValueAttributes.PARAM_OP];

            //Only parameters of the given operation are read
            if (operation.equalsIgnoreCase(paramOp)) {
                String paramType =
                    (String)slist[ParamValueAttributes.PARAM_TYPE];

                BigDecimal paramLength =
                    (BigDecimal)slist[ParamValueAttributes.PARAM_LENGTH];

                BigDecimal paramValueN =
                    (BigDecimal)slist[ParamValueAttributes.PARAM_VALUE_N];

                String paramValueT =
                    (String)slist[ParamValueAttributes.PARAM_VALUE_T];

                // Only the log directory and log name are kept. They go into logInfo[0] and
                // logInfo[1], and other parameters are ignored.
                if (paramName.equals("LOG_FILE_DIRECTORY")) {
                    logInfo[0] = paramValueT;
                } else if (paramName.equals("LOG_FILE_NAME")) {
                    logInfo[1] = paramValueT;
                }
            }
        }
        return !refreshed;
    }

    /**
     * Method to add a dump file.
     * @param dirName The name of the directory object where the file is stored.
     * @param fileName The name of the file.
     * @param fileSize The maximum size of the file only used for importing.
     */
    public void addDumpFile(String dirName, String fileName, String fileSize) {
        // Entries made here use the no-argument constructor, so type, template flag and percent
        // full stay unset.
        DumpFileAttributes newDumpFile = new DumpFileAttributes();
        newDumpFile.setDumpFileName(fileName);
        newDumpFile.setFileDirectoryObject(dirName);
        // If the file size is null, then we set it in such a way that it will
        // auto extend
        newDumpFile.setFileSize(fileSize);
        // New dump file gets added to the list
        m_newDumpFileList.add(newDumpFile);
    }

    /**
     * Get the template dump file name for the export job that should
     * be created for this job.
     */
    public String getDumpFileName() {
        // %U in this template is what the dump file refresh filters out of the listed files.
        return "EXPDAT%U.DMP";
    }

    // Return the parallelism
    public String getParallelism() {
        // Fails with a NullPointerException until a status refresh has succeeded.
        return m_jobStatusAttributes.degree.toString();
    }

    // Sets the parallelism. The new degree is stored in NewDegree and updated
    // in the ChangeParallelism method in case the user decides to actually change it
    public void setParallelism(String degree) {
        // The value is kept as text and checked by validateChangeParallelismPage().
        m_newDegree = degree;
    }

    /**
     * Get the job name
     */
    public String getJobName() {
        return this.m_jobName;
    }

    // Return GUID
    public String getGuid() {
        // All description getters need refreshJobInformation() to have read a description first,
        // otherwise they throw NullPointerException.
        return m_jobDescAttributes.guid;
    }

    // Return the operation(i.e export import etc)
    public String getJobOperation() {
        return m_jobDescAttributes.operation;
    }

    // Return the job mode(i.e table full etc)
    public String getJobMode() {
        return m_jobDescAttributes.jobMode;
    }

    // Return the owner of the job
    public String getJobOwner() {
        return m_jobDescAttributes.owner;
    }

    // Return Instance
    public String getJobInstance() {
        return m_jobDescAttributes.instance;
    }

    // Return db version
    public String getDbVersion() {
        return m_jobDescAttributes.dbVersion;
    }

    // Method to determine if the usre can view the log file or not
    public boolean getCanViewLogFile() {
        // The log can be viewed only when a log file name is known.
        if (m_jobDescAttributes.logFile == null ||
            m_jobDescAttributes.logFile.equals(""))
            return false;

        return true;
    }

    // Return Creator Privs
    public String getCreatorPrivs() {
        return m_jobDescAttributes.creatorPrivs;
    }

    // Return the start time
    public String getStartTime() {
        return m_jobDescAttributes.startTime;
    }

    // Return Max Degree
    public String getMaxDegree() {
        return m_jobDescAttributes.maxDegree;
    }

    // Return the directory object for the job
    public String getLogFileDir() {
        return m_jobDescAttributes.logFileDir;
    }
    // Return the LogFile that is generated
    public String getLogFile() {
        return m_jobDescAttributes.logFile;
    }
    
    // Return Dir object path for log file
    public String getLogFileOSDir() {
    	// Maps the directory object holding the log to its path on the host.
    	return ExportBean.getDirectoryPath(m_targetConn,m_jobDescAttributes.logFileDir);
        
    }    
    
    //logfile contents
    private String m_logFileContents = "";
    

    /**
     * Get the log file contents
     * @return the log file contents
     */
    public String getLogFileContents() {
        // The separator depends on the host platform. For example "/u01/dp" with "exp.log" becomes
        // "/u01/dp/exp.log", and a Windows host gets a backslash.
        String remotePath = this.getLogFileOSDir()
                + (this.isWinPlatform() ? "\\" : "/") + this.getLogFile();
        String username = this.getHostUserName();
        String password = this.getHostPassword();
    	
    	if(m_logger.isEnabledFor(Priority.DEBUG)) 
            m_logger.debug("MonitorBean: getLogFileContents: TargetName: " + m_targetName);
    	if(m_logger.isEnabledFor(Priority.DEBUG)) 
            m_logger.debug("MonitorBean: getLogFileContents: TargetType: " + m_targetType);
    	
        
        EMDClient client = null;
        RemoteOperationInputStream inputStream = null;
        BufferedReader reader = null;
        // Contents are reset on every call, so a failed read returns "" or only the lines read
        // before the failure.
        this.m_logFileContents = "";
        
		try {
			client = DBVerify.createRemoteEMDClient(m_repConn, m_targetName, m_targetType);
			// The file is fetched with the host credentials, not the database connection.
			inputStream = client.remoteGet(username, password,remotePath);
			reader = new BufferedReader(new InputStreamReader(inputStream));
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Leading and trailing blanks are trimmed from each line, and "\n" is used as the
				// separator whatever the host platform.
				line = line.trim();
				this.m_logFileContents += line + "\n";
			}
		} catch (Exception e) {
			if (m_logger.isEnabledFor(Priority.ERROR))
		           m_logger.error("MonitorBean: getLogFileContents: "+ e);			
		} finally {
			try {
				if (reader != null)
					reader.close();
				else if (inputStream != null)
					inputStream.close();
			} catch (Exception e) {
				if (m_logger.isEnabledFor(Priority.ERROR))
					m_logger.error("MonitorBean: getLogFileContents: " + e);
			}
		}
        
        return this.m_logFileContents;
    }

    // Return the database dump file names
    public Vector getDatabaseDumpFileNames() {
        return getDumpFileAttributes(m_dumpFilesList,
                                     DumpFileAttributes.FILE_NAME);
    }

    // Return the database dump file max sizes
    public Vector getDatabaseFileMaxSizes() {
        return getDumpFileAttributes(m_dumpFilesList,
                                     DumpFileAttributes.FILE_SIZE);
    }

    // Return booleans indicating if filetype is template
    public Vector getIsFileTypeTemplate() {
        return getDumpFileAttributes(m_dumpFilesList,
                                     DumpFileAttributes.IS_FILE_TYPE_TEMPLATE);
    }

    // Return the database dump file bytes written
    public Vector getDumpFileBytesWritten() {
        return getDumpFileAttributes(m_dumpFilesList,
                                     DumpFileAttributes.FILE_BYTES_WRITTEN);
    }

    // Return Bytes Processed
    public String getBytesProcessed() {
        // These status getters need a successful status refresh, otherwise they throw
        // NullPointerException.
        return m_jobStatusAttributes.bytesProcessed.toString();
    }

    // Return completion percentage
    public String getPercentDone() {
        return m_jobStatusAttributes.percentDone.toString();
    }

    // Return error count
    public String getErrorCount() {
        return m_jobStatusAttributes.errorCount.toString();
    }

    // Return job state
    public String getJobState() {
        return m_jobStatusAttributes.state;
    }

    // Return job phase
    public String getJobPhase() {
        return m_jobStatusAttributes.phase.toString();
    }

    /**
     * Method to return the number of threads currently in use by this datapump job
     * @return
     */
    public int getNumberOfThreads() {
        // Counts the workers from the last successful refresh.
        return m_workerStatusList.size();
    }

    // Thread numbers
    public Vector getThreadNumber() {
        return getThreadStatusAttributes(m_workerStatusList,
                                         WorkerStatusAttributes.THREAD_NUMBER);
    }

    // Thread processnames
    public Vector getThreadProcessNames() {
        return getThreadStatusAttributes(m_workerStatusList,
                                         WorkerStatusAttributes.THREAD_PROCESS_NAME);
    }

    // Thread states
    public Vector getThreadStates() {
        return getThreadStatusAttributes(m_workerStatusList,
                                         WorkerStatusAttributes.THREAD_STATE);
    }

    // Thread schemas
    public Vector getThreadSchemas() {
        return getThreadStatusAttributes(m_workerStatusList,
                                         WorkerStatusAttributes.THREAD_SCHEMA);
    }

    // Thread object names
    public Vector getThreadObjectNames() {
        return getThreadStatusAttributes(m_workerStatusList,
                                         WorkerStatusAttributes.THREAD_NAME);
    }

    // Thread object types
    public Vector getThreadObjectTypes() {
        return getThreadStatusAttributes(m_workerStatusList,
                                         WorkerStatusAttributes.THREAD_OBJECT_TYPE);
    }

    // Thread partitions
    public Vector getThreadPartition() {
        return getThreadStatusAttributes(m_workerStatusList,
                                         WorkerStatusAttributes.THREAD_PARTITION);
    }

    // Thread completed objects
    public Vector getThreadCompletedObjects() {
        return getThreadStatusAttributes(m_workerStatusList,
                                         WorkerStatusAttributes.THREAD_COMPLETED_OBJECTS);
    }

    // Thread Total objects
    public Vector getThreadTotalObjects() {
        return getThreadStatusAttributes(m_workerStatusList,
                                         WorkerStatusAttributes.THREAD_TOTAL_OBJECTS);
    }

    // Thread Completed rows
    public Vector getThreadCompletedRows() {
        return getThreadStatusAttributes(m_workerStatusList,
                                         WorkerStatusAttributes.THREAD_COMPLETED_ROWS);
    }

    // Thread completed bytes
    public Vector getThreadCompletedBytes() {
        return getThreadStatusAttributes(m_workerStatusList,
                                         WorkerStatusAttributes.THREAD_COMPLETED_BYTES);
    }

    // Thread percents done
    public Vector getThreadPercentsDone() {
        return getThreadStatusAttributes(m_workerStatusList,
                                         WorkerStatusAttributes.THREAD_PERCENT_DONE);
    }

    /**
     * Returns a string list of allvalid directory objects for this database
     * @return
     */
    public String[] getAllDirectoryObjects() {
        PreparedStatement stmt = null;
        ResultSet result = null;
        Vector directoryList = new Vector();
        // The empty array only supplies the element type. When the query fails, an empty array is
        // returned.
        String[] directories = new String[0];

        try {
            stmt =
                    m_targetConn.prepareStatement("SELECT directory_name from all_directories order by directory_name");
            result = stmt.executeQuery();
            while (result.next()) {
                String currentDir = result.getString(1);
                directoryList.addElement(currentDir);
            }

        } catch (Exception e) {
            if (m_logger.isEnabledFor(Priority.ERROR))
            m_logger.error("MonitorBean: getAllDirectoryObjects(): ", e);
        } finally {
            JDBCUtil.close(stmt, result);
        }

        return (String[])directoryList.toArray(directories);
    }

    // Return file directory objects
    public Vector getFileDirectoryObjects() {
        return getDumpFileAttributes(m_dumpFilesList,
                                     DumpFileAttributes.FILE_DIRECTORY_OBJECT);
    }

    // Return file % full for files that are not auto extended.
    public Vector getFilePercentsFull() {
        return getDumpFileAttributes(m_dumpFilesList,
                                     DumpFileAttributes.FILE_PERCENT_FULL);
    }

    // Returns the isJobEdit flag
    public boolean isJobEdit() {
        return m_jobEdit;
    }

    // Set the flag if the job was just edited
    public void setJobEdit(boolean jobEdit) {
        m_jobEdit = jobEdit;
    }

    // Set the current job action. The valid values are STOP, SUSPEND or RESUME.
    // An empty or null action is ignored.
    public void setJobAction(String jobAction) throws MonitorValidateException {
        if (jobAction == null || jobAction.equals(""))
            return;

        // Check if the action specified is valid
        if (jobAction.equalsIgnoreCase("STOP") ||
            jobAction.equalsIgnoreCase("SUSPEND") ||
            jobAction.equalsIgnoreCase("RESUME")) {
            // The action is stored with the caller's case. Later comparisons ignore case.
            m_jobAction = jobAction;
        } else {
            
            //Construct the error message to report to the page
            String errMsg =
                m_resourceBundle.getString("INVALID_ARGUMENT_ERR");
            if (m_logger.isEnabledFor(Priority.ERROR))
            m_logger.error("MonitorBean: setJobAction(): " + errMsg);
            throw new MonitorValidateException(errMsg); //Throw exception
        }
    }

    // Gets the job action to set the job state to.
    public String getJobAction() {
        return m_jobAction;
    }

    // Returns the isJobSkipCreation flag
    public boolean isJobSkipCreation() {
        return m_jobSkipCreation;
    }

    // Set the flag to determine if user wants to skip the job creation process
    public void setJobSkipCreation(boolean jobSkipCreation) {
        m_jobSkipCreation = jobSkipCreation;
    }

    /**
     * Return the table page that has the table model for the files table.
     * Create the table page if necessary.
     */
    public MonitorFilesTableUI getMonitorFilesTableUI() {
        // The table UI is created lazily once per bean and then reused.
        if (m_monitorFilesTableUI == null) {
            MonitorFilesTableDS tableDS = new MonitorFilesTableDS(this);
            m_monitorFilesTableUI = new MonitorFilesTableUI(tableDS);
        }
        return m_monitorFilesTableUI;
    }

    /**
     * Get the table model for the files table through
     * the pagelet.
     */
    public MonitorFilesTableDS getMonitorFilesTableDS() {
        MonitorFilesTableUI tableUI = getMonitorFilesTableUI();
        return (MonitorFilesTableDS)tableUI.getTwoDDataSource();
    }

    /**
     * Return the table page that has the table model for the thread table.
     * Create the table page if necessary.
     */
    public MonitorThreadsTableUI getMonitorThreadsTableUI() {
        if (m_monitorThreadsTableUI == null) {
            MonitorThreadsTableDS tableDS = new MonitorThreadsTableDS(this);
            m_monitorThreadsTableUI = new MonitorThreadsTableUI(tableDS);
        }
        return m_monitorThreadsTableUI;
    }

    /**
     * Get the table model for the thread table through
     * the pagelet.
     */
    public MonitorThreadsTableDS getMonitorThreadsTableDS() {
        MonitorThreadsTableUI tableUI = getMonitorThreadsTableUI();
        return (MonitorThreadsTableDS)tableUI.getTwoDDataSource();
    }

    /**
     * Returns the given attribute of every thread in the list as strings
     * @param threadStatusList
     * @param attributeNo
     * @return
     */
    public Vector getThreadStatusAttributes(List threadStatusList,
                                            int attributeNo) {
        // Each getter yields one Vector with one string per worker, in list order. Null values
        // become "".
        if (null == threadStatusList)
            return null;

        Vector resultVector = new Vector();

        for (int i = 0; i < threadStatusList.size(); i++) {

            WorkerStatusAttributes wsa =
                (WorkerStatusAttributes)threadStatusList.get(i);
            // attributeNo must be one of the WorkerStatusAttributes index constants. Any other
            // value adds "" for each worker.
            switch (attributeNo) {
            case WorkerStatusAttributes.THREAD_NUMBER:
                resultVector.addElement(wsa.threadNumber ==
                                        null ? "" : wsa.threadNumber.toString());
                break;
            case WorkerStatusAttributes.THREAD_PROCESS_NAME:
                resultVector.addElement(wsa.threadProcessName ==
                                        null ? "" : wsa.threadProcessName);
                break;
            case WorkerStatusAttributes.THREAD_STATE:
                resultVector.addElement(wsa.threadState ==
                                        null ? "" : wsa.threadState);
                break;
            case WorkerStatusAttributes.THREAD_SCHEMA:
                resultVector.addElement(wsa.threadSchema ==
                                        null ? "" : wsa.threadSchema);
                break;
            case WorkerStatusAttributes.THREAD_NAME:
                resultVector.addElement(wsa.threadName ==
                                        null ? "" : wsa.threadName);
                break;
            case WorkerStatusAttributes.THREAD_OBJECT_TYPE:
                resultVector.addElement(wsa.threadObjectType ==
                                        null ? "" : wsa.threadObjectType);
                break;
            case WorkerStatusAttributes.THREAD_PARTITION:
                resultVector.addElement(wsa.threadPartition ==
                                        null ? "" : wsa.threadPartition);
                break;
            case WorkerStatusAttributes.THREAD_COMPLETED_OBJECTS:
                resultVector.addElement(wsa.threadCompletedObjects ==
                                        null ? "" : wsa.threadCompletedObjects.toString());
                break;
            case WorkerStatusAttributes.THREAD_TOTAL_OBJECTS:
                resultVector.addElement(wsa.threadTotalObjects ==
                                        null ? "" : wsa.threadTotalObjects.toString());

                break;
            case WorkerStatusAttributes.THREAD_COMPLETED_ROWS:
                resultVector.addElement(wsa.threadCompletedRows ==
                                        null ? "" : wsa.threadCompletedRows.toString());
                break;
            case WorkerStatusAttributes.THREAD_COMPLETED_BYTES:
                resultVector.addElement(wsa.threadCompletedBytes ==
                                        null ? "" : wsa.threadCompletedBytes.toString());
                break;
            case WorkerStatusAttributes.THREAD_PERCENT_DONE:
                resultVector.addElement(wsa.threadPercentDone ==
                                        null ? "" : wsa.threadPercentDone.toString());

                break;
            default:
                resultVector.addElement("");
                break;
            }
        }
        if (m_logger.isEnabledFor(Priority.DEBUG))
        m_logger.debug("MonitorBean: getThreadStatusAttributes(): " +
                       resultVector);
        return resultVector;
    }

    /**
     * Returns the given attribute of every dump file in the list
     * @param dumpFileList
     * @param attributeNo
     * @return
     */
    public Vector getDumpFileAttributes(List dumpFileList, int attributeNo) {
        if (null == dumpFileList)
            return null;
        Vector resultVector = new Vector();

        for (int i = 0; i < dumpFileList.size(); i++) {
            DumpFileAttributes dfa =
                (DumpFileAttributes)dumpFileList.get(i);
            switch (attributeNo) {
            case DumpFileAttributes.FILE_NAME:
                resultVector.addElement((dfa.fileName == null) ? "" : dfa.fileName);
                break;
            case DumpFileAttributes.FILE_TYPE:
                resultVector.addElement((dfa.fileType == null) ? "" : dfa.fileType.toString());
                break;
            case DumpFileAttributes.FILE_SIZE:
                // isFileTypeTemplate is set only by the four-argument constructor. Entries built
                // with the no-argument constructor would throw NullPointerException here.
                if (dfa.isFileTypeTemplate.booleanValue())
                    resultVector.addElement(ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                                                     m_locale).getString("AUTO_EXTEND"));
                else {
                    // Sizes are in megabytes and intValue() truncates them. A 500000-byte file
                    // becomes 0.5 MB, then 0, and is shown as auto extend just like a missing
                    // size.
                    if ((dfa.fileSize == null) ||
                        (dfa.fileSize.intValue() == 0))
                        resultVector.addElement(ResourceBundle.getBundle(DBObjectMsg.class.getName(),
                                                                         m_locale).getString("AUTO_EXTEND"));
                    else
                        resultVector.addElement(dfa.fileSize.toString());
                }
                break;
            case DumpFileAttributes.FILE_BYTES_WRITTEN:
                // A missing value is shown as "0".
                resultVector.addElement((dfa.fileBytesWritten == null) ? "0" : dfa.fileBytesWritten.toString());
                break;
            case DumpFileAttributes.FILE_PERCENT_FULL:
                // filePercentFull is "" when it could not be computed, so this branch shows ""
                // rather than "0" in that case.
                resultVector.addElement((dfa.filePercentFull == null) ? "0" : dfa.filePercentFull);
                break;
            case DumpFileAttributes.FILE_DIRECTORY_OBJECT:
                resultVector.addElement((dfa.fileDirectoryObject == null) ?
                                        "" : dfa.fileDirectoryObject);
                break;
            case DumpFileAttributes.IS_FILE_TYPE_TEMPLATE:
                // Adds a Boolean, not a String, unlike the other attributes.
                resultVector.addElement(dfa.isFileTypeTemplate);
                break;
            default:
                resultVector.addElement("");
                break;
            }
        }
        if (m_logger.isEnabledFor(Priority.DEBUG))
        m_logger.debug("MonitorBean: getDumpFileAttributes(): " +
                       resultVector + " attributeNo : " + attributeNo);
        return resultVector;

    }

    /**
     * To get the Current Job state by calling readJobStatus
     * @return JobState
     */
    private String readCurrentJobState()
        throws SQLException, MonitorValidateException {
        Vector jobStateVec = new Vector();

        // Reads the live state from the database instead of the cached status. A null status
        // returns null, even when a state string was read.
        Object[] jobStatus = readJobStatus(jobStateVec);

        if (null == jobStatus)
            return null;

        Object value = null;
        //store the last state again
        if (jobStateVec.size() > 0) {
            value = jobStateVec.get(0);
        }
        String state = (value == null) ? "" : value.toString();
        if (m_logger.isEnabledFor(Priority.DEBUG))
        m_logger.debug("MonitorBean: readCurrentJobState(): " + state);
        return state;
    }

    // The job can be stopped if it is in state DEFINING, EXECUTING or IDLING
    public boolean getCanStopJob() {
        try {
            // Uses the cached state, so a null status raises an exception, which is logged and
            // gives false.
            String state = getJobState();
            return state.equalsIgnoreCase(JOB_STATE_DEFINING) ||
                   state.equalsIgnoreCase(JOB_STATE_EXECUTING) ||
                   state.equalsIgnoreCase(JOB_STATE_IDLING);
        } catch (Exception e) {
            if (m_logger.isEnabledFor(Priority.ERROR))
            m_logger.error("MonitorBean: getCanStopJob(): " + e);
        }
        return false;
    }

    // This method sets the flag canSuspend to true if the job is not IDLING
    public boolean getCanSuspendJob() {
        try {
            String state = getJobState();
            if (state.equalsIgnoreCase(JOB_STATE_IDLING))
                return false;
            // This getter also sets the pending action to SUSPEND. Calling it changes what
            // changeJobState() will do.
            setJobAction("SUSPEND");
            return true;
        } catch (Exception e) {
            if (m_logger.isEnabledFor(Priority.ERROR))
            m_logger.error("MonitorBean: getCanSuspendJob(): " + e);
        }
        return false;
    }

    // This method sets the flag canResume to true if the job is either in IDLING or
    // defining state
    public boolean getCanResumeJob() {
        try {
            String state = getJobState();
            if (!state.equalsIgnoreCase(JOB_STATE_IDLING) &&
                !state.equalsIgnoreCase(JOB_STATE_DEFINING))
                return false;
            // This getter also sets the pending action to RESUME. If both checks run, whichever
            // runs last decides the action.
            setJobAction("RESUME");
            return true;
        } catch (Exception e) {
            if (m_logger.isEnabledFor(Priority.ERROR))
            m_logger.error("MonitorBean: getCanResumeJob(): " + e);
        }
        return false;
    }

    //This method determines if the user can choose to skip the job creation process
    public boolean getCanSkipJobCreation() {
        // Condition is : If operation is Import and can resume is true, return true

        boolean canSkipCreation = false;
        // getCanResumeJob() is evaluated only for imports, and it may set the action to RESUME as
        // a side effect.
        if (this.getJobOperation().equalsIgnoreCase("IMPORT") &&
            this.getCanResumeJob()) {

            canSkipCreation = true;
            return canSkipCreation;
        }

        return canSkipCreation;
    }

    // This method determines if we have to disable the export mode radio
    // button. Export mode is enabled only if the operation is export
    public boolean isDisableExportMode() {
        if (this.getJobOperation().equalsIgnoreCase("EXPORT")) {
            return false;
        } else
            return true;
    }

    // Method to determine if the handle is valid or not
    public boolean isHandleValid() {
        // An empty string counts as no handle.
        if (this.m_handle == null || m_handle.equals(""))
            return false;
        else
            return true;
    }

    // This method sets the handle to be null
    private void voidHandle() {
        this.m_handle = null;
    }

    // Return the handle Value. This should only be done if you know that
    // the handle is a valid one.

    public String getHandle() {
        return this.m_handle;
    }

    // This method determines if the user can add files to the job or not
    // based on job state. The allowed states are DEFINING, EXECUTING, IDLING or WAITING
    // The additional condition is that the operation should not be NETWORK
    // or IMPORT.
    public boolean getCanAddFile() {

        if (!isHandleValid())
            return false;

        // File adding is refused for NETWORK and IMPORT operations before the state is read.
        if (this.getJobOperation().equalsIgnoreCase("NETWORK") ||
            this.getJobOperation().equalsIgnoreCase("IMPORT"))
            return false;
        String state = getJobState();
        return state.equalsIgnoreCase(JOB_STATE_DEFINING) ||
               state.equalsIgnoreCase(JOB_STATE_EXECUTING) ||
               state.equalsIgnoreCase(JOB_STATE_IDLING) ||
               state.equalsIgnoreCase(JOB_STATE_WAITING);
    }

    // This method determines if the user can change  parallelism or not.
    // The allowed states are DEFINING, EXECUTING, IDLING or WAITING
    public boolean getCanChangeParallelism() {
        if (!isHandleValid())
            return false;
        String state = getJobState();
        // Only available on enterprise edition
        return (state.equalsIgnoreCase(JOB_STATE_DEFINING) ||
               state.equalsIgnoreCase(JOB_STATE_EXECUTING) ||
               state.equalsIgnoreCase(JOB_STATE_IDLING) ||
               state.equalsIgnoreCase(JOB_STATE_WAITING))
               && isEnterpriseEdition();
    }

    // The method determines if the user can change job state. The allowed state are
    // when the job is in DEFINING, EXECUTING, IDLING or STOPPING
    public boolean getCanChangeJobState() {
        if (!isHandleValid())
            return false;
        String state = getJobState();
        // STOPPING is allowed here but not for adding files or changing parallelism.
        return (state.equalsIgnoreCase(JOB_STATE_DEFINING) ||
                state.equalsIgnoreCase(JOB_STATE_EXECUTING) ||
                state.equalsIgnoreCase(JOB_STATE_IDLING))
        || 
        state.equalsIgnoreCase(JOB_STATE_STOPPING);
    }

    // Returns false only for a network operation with a valid handle
    public boolean getNetworkOperation() {
        // Without a valid handle this returns true, as for a non-network job.
        if (!isHandleValid())
            return true;
        return !(this.getJobOperation().equalsIgnoreCase("NETWORK"));
    }

    /** 
     * Method to set the repository job exec id for the data pump job.
     */
    public void setExecId(String id) {
        this.m_execId = id;
    }

    /** 
     * Method to get the repository job exec id for the data pump job.
     */
    public String getExecId() {
        return this.m_execId;
    }

    /**
     * To determine the state of the attach - The datapump GUI should
     * not stay connected to the datapump image. Since it can run for a 
     * long period of time. Therefore on the basic monitoring page, the 
     * responsibility of the GUI application is to attach - refresh etc then
     * detach and when required re-attach instead of connecting and maintaining
     * a handle at the page level
     * @return boolean
     */
    public boolean isDelayedAttach() {
        return this.m_delayAttach;
    }

    /**
     * Method to set the delayed attach - Called by the stop job methods
     * to indicate that the job stopped. Any calls to the job will require
     * a re-attach
     * @param delayAttach boolean
     */
    public void setDelayedAttach(boolean delayAttach) {
        this.m_delayAttach = delayAttach;
    }


    /** 
     * Method to execute the action that has been selected by the user. The
     * action can be to stop or suspend or restart the job
     * @return boolean
     * @exception Exception
     */
    public boolean changeJobState() throws Exception {
            boolean statusChanged = false;
            
            String jobAction = getJobAction();			        
            // The live state is read here, not the cached one. This fails with
            // MonitorValidateException if the handle has become invalid.
            String jobState =  readCurrentJobState();
            
			if (m_logger.isEnabledFor(Priority.DEBUG)) {
			    m_logger.debug("MonitorBean: changeJobState(): Current jobState: " + jobState+ " :jobAction: "+jobAction);
			}
			
            // Last check for valid state
            if (jobState == null || jobState.trim().equals("")) {
                String errMsg = m_resourceBundle.getString("JOB_STATE_UNKOWN");
                if (m_logger.isEnabledFor(Priority.ERROR)) {
                    m_logger.error("MonitorBean: changeJobState(): " + errMsg);
                }
                throw new MonitorValidateException(errMsg);
            }
			// An action other than STOP, SUSPEND or RESUME cannot reach this point, because
			// setJobAction() rejects it.
			if (jobAction.equalsIgnoreCase("STOP") || jobAction.equalsIgnoreCase("SUSPEND")) {
            // To handle for the case of stuck jobs
                if(jobState.equalsIgnoreCase(JOB_STATE_DEFINING)  || 
                   jobState.equalsIgnoreCase(JOB_STATE_EXECUTING) || 
                   jobState.equalsIgnoreCase(JOB_STATE_STOPPING)  ||
                   jobState.equalsIgnoreCase(JOB_STATE_IDLING))
                {
                	stopJob(jobAction, jobState);
                    statusChanged = true;
                }
                else
                {
    				String errMsg = m_resourceBundle.getString("CANNOT_CHANGE_STATE");

                    //Construct the error message to report to the page
                    MessageFormat msgFmt = new MessageFormat(errMsg);
                    Object[] args = { jobState };
                    errMsg = msgFmt.format(args);
                    if (m_logger.isEnabledFor(Priority.ERROR))
                        m_logger.error("MonitorBean: changeJobState(): " + errMsg);

                    throw new MonitorValidateException(errMsg);
                }
 			} 
			else if (jobAction.equalsIgnoreCase("RESUME")) {
				
				if(jobState.equalsIgnoreCase(JOB_STATE_IDLING) || jobState.equalsIgnoreCase(JOB_STATE_DEFINING)) 
				{
					// From the job system a new execution id comes back and replaces the stored
					// one. On the direct path the result is null and the id is kept.
					String execId = startJob();
					if(execId != null)
					    setExecId(execId);
                    statusChanged = true;
					// After a resume the handle is released, so the page does not hold the job
					// open while it runs.
					detachHandle();
				}
				else
				{
					String errMsg = m_resourceBundle.getString("CANNOT_CHANGE_STATE");
                    //Construct the error message to report to the page
                    MessageFormat msgFmt = new MessageFormat(errMsg);
                    Object[] args = { jobState };
                    errMsg = msgFmt.format(args);
                    if (m_logger.isEnabledFor(Priority.ERROR))
                        m_logger.error("MonitorBean: setJobAction(): " + errMsg);

                    throw new MonitorValidateException(errMsg);					
				}
			}
			if (m_logger.isEnabledFor(Priority.DEBUG)) {
			    m_logger.debug("MonitorBean: changeJobState(): statusChanged: " + statusChanged);
			}
         return statusChanged;
    }

 /**
     * Stops a job
     * @param jobAction STOP or SUSPEND
     * @param jobState the current job state
     * @throws SQLException
     */
    private void stopJob(String jobAction, String jobState) throws SQLException{

        // SUSPEND keeps the master table (1) so the job can be restarted. STOP passes 0.
        int keepMaster = 1;
        if (jobAction.equalsIgnoreCase("STOP"))
            keepMaster = 0;

        OracleCallableStatementDP stmt = null;
        try {
            // Prepare SQL statement
            stmt =
        		 DatapumpPLSQLGenerator.stopJobStmt(m_targetConn, Integer.parseInt(m_handle), 1, // immediate
                                   keepMaster, 0, false);

            // Execute the statement
            stmt.execute();

            // Release the handle; a later call has to attach again
                voidHandle();
                // Set the flag to delayed
                setDelayedAttach(true);

        } catch (SQLException e) {
            if (m_logger.isEnabledFor(Priority.ERROR))
            m_logger.error("MonitorBean: stopJob: " + e);
            throw e;
        } finally {
            if (stmt != null)
                JDBCUtil.close(stmt.getOcs());
        }

    }

    /**
     * Restart the job
     * @return String executionId if restarting from the job system or null otherwise.
     * @throws SQLException
     * @throws MonitorValidateException
     */
    private String startJob() throws SQLException, MonitorValidateException {

        // Determine execution path.
        if (!isInvokedFromJobSystem()) {
            // Create the statement
            OracleCallableStatementDP stmt =
                DatapumpPLSQLGenerator.startJobStmt(m_targetConn, 
                                                    Integer.parseInt(m_handle),
                                                    false);
            // Execute, calling dbms
            try {
                stmt.execute();
            } finally {
                JDBCUtil.close(stmt.getOcs());
            }
            return null;
        }else {
            // Job system. Use the JobManager to restart the job
            boolean isCommitted = false;
            OracleConnection conn = getRepositoryConnection();
            try {
                String id =
                    JobManager.instance().restartJobExecution(conn, m_execId);
                // The restart is committed on the repository connection. Only after a successful
                // commit is the rollback in finally skipped.
                conn.commit();
                isCommitted = true;
                return id;
            } catch (SQLException e) {
                if (m_logger.isEnabledFor(Priority.ERROR))
                 m_logger.error("MonitorBean: startJob(): " + e);
                throw e;
            } finally {
                if (!isCommitted) {
                    // Any failure, including one in commit, rolls back the repository transaction.
                    JDBCUtil.forceTransactionRollback(conn);
                }
            }
        }
    }

    /**
     * Method to add the chosen dump files to the job. Files can only be added
     * while the job state is DEFINING, EXECUTING, WAITING or IDLING.
     * @return true if any file was added
     */
    public boolean addDatabaseDumpFiles()
        throws SQLException, MonitorValidateException {
        boolean statusChanged = false;
        OracleCallableStatementDP stmt = null;
        
        // Get and validate job state
        String state = readCurrentJobState();
		
        // An unreadable state is reported as an unknown state before any file is sent.
        if (state == null || state.trim().equals("")) {
            String errMsg = m_resourceBundle.getString("JOB_STATE_UNKOWN");
            if (m_logger.isEnabledFor(Priority.ERROR))
                m_logger.error("MonitorBean: addDatabaseDumpFiles(): " + errMsg);
            throw new MonitorValidateException(errMsg);
        }

        // Check state
        try {

            if (state.equalsIgnoreCase(JOB_STATE_DEFINING) ||
                state.equalsIgnoreCase(JOB_STATE_EXECUTING) ||
                state.equalsIgnoreCase(JOB_STATE_WAITING) ||
                state.equalsIgnoreCase(JOB_STATE_IDLING)) {
                
                if(m_logger.isEnabledFor(Priority.DEBUG))
                    m_logger.debug("MonitorBean: addDatabaseDumpFiles(): m_newDumpFileList.size(): " + m_newDumpFileList.size());

                for (int i = 0; i < m_newDumpFileList.size(); i++) {

                    //Get the dump file attributes from the file list
                    DumpFileAttributes dfa =
                        (DumpFileAttributes)m_newDumpFileList.get(i);

                    // Retrieve all the needed parameters

                    String fileSize = dfa.getFileSize();
                    //If user did not specify a file size, then its set to auto extend.
                    if (fileSize == null)
                        fileSize = "";
                    else
                        fileSize += MEGA_BYTES;

                    String fileName = dfa.getDumpFileName();
                    String fileDirectoryObject =
                        dfa.getFileDirectoryObject();

                    if(m_logger.isEnabledFor(Priority.DEBUG)) {
                        m_logger.debug("MonitorBean: addDatabaseDumpFiles(): fileSize: " + fileSize);
                        m_logger.debug("MonitorBean: addDatabaseDumpFiles(): fileName: " + fileName);
                        m_logger.debug("MonitorBean: addDatabaseDumpFiles(): fileDirectoryObject: " + fileDirectoryObject);
                    }

                    if (stmt != null) {
                        JDBCUtil.close(stmt.getOcs());
                        stmt = null;
                    }
                    // Create the statement
                    stmt =
                            DatapumpPLSQLGenerator.addFileStmt(m_targetConn, Integer.parseInt(m_handle), fileName, fileDirectoryObject, fileSize,
                                                               1,
                                                               false);

                    // Execute, calling dbms
                    stmt.execute();
                    // The job is refreshed after each file, so the file list reflects every
                    // addition.
                    refreshJobInformation();

                    statusChanged = true;
                }
                return statusChanged;
            } else {
                MessageFormat msgFmt =
                    new MessageFormat(m_resourceBundle.getString("CANNOT_ADD_FILE"));
                Object[] args = { state };
                String errMsg = msgFmt.format(args);
                if (m_logger.isEnabledFor(Priority.ERROR))
                    m_logger.error("MonitorBean: addDatabaseDumpFiles(): " +
                                   errMsg);
                throw new MonitorValidateException(errMsg);
            }
        } catch (SQLException e) {
            throw e;
        } finally {
        	// The pending files are dropped on success and failure alike. After an error the user
        	// must choose them again.
        	m_newDumpFileList.clear();
            if (stmt != null)
                JDBCUtil.close(stmt.getOcs());
        }

    }

    /**
     * Method to change the parallelism
     * @throws SQLException
     * @throws MonitorValidateException
     * @return
     */
    public boolean changeParallelism()
        throws SQLException, MonitorValidateException {
        boolean statusChanged = false;

        // Get and validate job state
        String state = readCurrentJobState();
        if (state == null || state.trim().equals("")) {
            String errMsg = m_resourceBundle.getString("JOB_STATE_UNKOWN");
            if (m_logger.isEnabledFor(Priority.ERROR))
            m_logger.error("MonitorBean: changeParallelism(): " + errMsg);
            throw new MonitorValidateException(errMsg);
        }

        // Check state
        if (state.equalsIgnoreCase(JOB_STATE_DEFINING) ||
            state.equalsIgnoreCase(JOB_STATE_EXECUTING) ||
            state.equalsIgnoreCase(JOB_STATE_WAITING) ||
            state.equalsIgnoreCase(JOB_STATE_IDLING)) {


        } else {
            MessageFormat msgFmt =
                new MessageFormat(m_resourceBundle.getString("CANNOT_CHANGE_PARALLELISM"));
            Object[] args = { state };
            String errMsg = msgFmt.format(args);
            if (m_logger.isEnabledFor(Priority.ERROR))
            m_logger.error("MonitorBean: changeParallelism(): " + errMsg);
            throw new MonitorValidateException(errMsg);

        }

        if (m_logger.isEnabledFor(Priority.DEBUG))
        m_logger.debug("MonitorBean: changeParallelism(): m_newDegree: " +
                       m_newDegree);
        OracleCallableStatementDP stmt = null;
        
        // Integer.parseInt throws NumberFormatException for a non-numeric degree, so validation
        // must run first. The call is made only when the degree differs from the last known one.
        if (Integer.parseInt(m_newDegree) != m_jobStatusAttributes.degree.intValue()) {
            // Value has actually changed
            try {
                // Create the statement
                stmt =
                        DatapumpPLSQLGenerator.parallelismStmt(m_targetConn, Integer.parseInt(m_handle), Integer.parseInt(m_newDegree), // degree
                                                               false);

                // Execute, calling dbms
                stmt.execute();
                statusChanged = true;

            } finally {
                if (stmt != null)
                    JDBCUtil.close(stmt.getOcs());
            }

        }

        // Refresh job information
        refreshJobInformation();
        return statusChanged;

    }

    /**
     * If attached to handle detach.
     * @exception SQLException
     */
    public void detachHandle() throws SQLException {

        OracleCallableStatementDP stmt = null;
        // Detach runs only for a valid handle, but the handle is cleared either way, even when
        // detach throws.
        if (isHandleValid()) {
            try {
                stmt = DatapumpPLSQLGenerator.detachStmt(m_targetConn, Integer.parseInt(m_handle), false);
                stmt.execute();
            } finally {
                if (stmt != null)
                    JDBCUtil.close(stmt.getOcs());
            }
        }
        voidHandle();
    }

    /**
     * Get the status page title
     */
    public String getStatusPageTitle() {
        Object[] args =
        { ResourceBundle.getBundle(DBObjectMsg.class.getName(), m_locale).getString("STATUS") };
        return MessageFormat.format(ResourceBundle.getBundle(SDKUIMsg.class.getName(),
                                                              m_locale).getString("TITLE"),
                                     args);
    }

    /**
     * Set the monitor mode flag
     */
    public void setMonitorMode(boolean monitorMode) {
        this.m_monitorMode = monitorMode;
    }

    /**
     * Get the monitor mode flag
     */
    public boolean getMonitorMode() {
        return this.m_monitorMode;
    }

    /** 
     * Return the current date string
     */
    public String getLastUpdate() {
        DateFormat df =
            DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG,
                                           m_locale);
        // Formats the current time, because a new DateFormat calendar starts at now.
        return df.format(df.getCalendar().getTime());
    }

    /**
     * Get the refresh choice - which can be -1, 30 (auto), or some other user defined interval
     * @return refresh interval
     */
    public String getRefreshChoice() {
        return m_refreshChoice;
    }

    /**
     * Set the refresh choice - which can be -1, 30 (auto), or some other user defined interval
     * @param refreshChoice refresh interval
     */
    public void setRefreshChoice(String refreshChoice) {
        m_refreshChoice = refreshChoice;
    }

    /**
     * Return true if the auto refresh is set
     */
    public boolean isAutoSelected() {
        // Only the exact value "30" counts as auto refresh.
        return "30".equals(m_refreshChoice);
    }

    /**
     * Get bold style
     */
    public CSSStyle getBoldStyle() {
        CSSStyle boldStyle = new CSSStyle();
        boldStyle.setProperty("font-weight", "bold");
        return boldStyle;
    }

    /** 
     * Get the parent page title
     */
    public String getParentTitle()  {
        MessageFormat msgFmt = null;
        if(isInvokedFromJobSystem())
            msgFmt = new MessageFormat(m_resourceBundle.getString("JOB_SUMMARY_TITLE"));
        else 
            msgFmt = new MessageFormat(m_resourceBundle.getString("DATAPUMP_JOBS_TITLE"));            
            
            Object[] args = { getJobName() };
        return msgFmt.format(args);
    }
    
    /** 
     * Get the page title
     */
    public String getMonitorPageTitle() {
       return getPageTitle(getMonitorHeader());
    }

	public String getViewLogTitle() {
	   return getPageTitle(m_resourceBundle.getString("LOG_FILE_CONTENTS"));
	}

	public String getViewLogHeader() {
	   return m_resourceBundle.getString("LOG_FILE_CONTENTS");
	}
	
	public String getPageHeader(String msgID){
	   return m_resourceBundle.getString(msgID);
	}
	
	public String getChangeParallelismPageTitle() {
	    return getPageTitle(m_resourceBundle.getString("CHANGE_PARALLELISM_TITLE"));	
	}
    
    public String getAddFilePageTitle() {
        return getPageTitle(getAddFileHeader()); 
    }
    
    public String getMonitorHeader() {
        return m_resourceBundle.getString("TITLE_INTRO");
    }
    
    public String getAddFileHeader() {
    	MessageFormat msgFmt = new MessageFormat(m_resourceBundle.getString("ADD_FILE_TITLE"));
        Object[] args = { getOperationName() };
        return msgFmt.format(args); 
    }
    
    public String getChangeJobStatePageTitle() {
	    return getPageTitle(m_resourceBundle.getString("CHANGE_JOB_STATE_TITLE"));	
	}
    
	public String getPageTitle(String msgID){
      // The page title combines the EM user with the given text, which is already a resolved
      // message, not a key.
      Object[] args = { getEMUser(), msgID };
      return MessageFormat.format(ResourceBundle.getBundle(SDKUIMsg.class.getName(),
                                                            m_locale).getString("TITLE_WITH_USER"),
                                   args);
	}
	
	/**
     * Get the files table header
     */
    public String getFileTableHeader() {
        MessageFormat msgFmt = new MessageFormat(m_resourceBundle.getString("FILE_TABLE_HEADER"));
        Object[] args = { getOperationName() };
       return msgFmt.format(args);
    }
    
    private String getOperationName() {
       	ResourceBundle exportRb = ResourceBundle.getBundle(ExportMsg.class.getName(), m_locale); 	    	
    	ResourceBundle importRb = ResourceBundle.getBundle(ImportMsg.class.getName(), m_locale); 	    	
    	String operation = "";       	
    	// Any operation other than EXPORT, including NETWORK, is labelled as import.
    	if(getJobOperation().equalsIgnoreCase("EXPORT")) {       		
    		operation = exportRb.getString("EXPORT");
    	}
    	else {
    		 operation = importRb.getString("IMPORT"); 		
    	}
    	return operation;
		
    }
    
    public String getThreadTableHeader() {
        MessageFormat msgFmt = new MessageFormat(m_resourceBundle.getString("THREAD_TABLE_HEADER"));
    	String operation = "";
    	if(getJobOperation().equalsIgnoreCase("Export")) {
    		operation = m_resourceBundle.getString("EXPORT_THREAD_TABLE_NAME");
    	}else {
    		operation = m_resourceBundle.getString("IMPORT_THREAD_TABLE_NAME");    		
    	}
        Object[] args = { operation };    
     	return msgFmt.format(args);
    }

    /**
     * Get the autoExtendible flag
     * @return
     */
    public boolean getAutoExtendible() {
        return m_autoExtendible;
    }

    /**
     * Set the autoExtendible flag
     */
    public void setAutoExtendible(boolean autoExtendible) {
        this.m_autoExtendible = autoExtendible;
    }

    /****************************************************
     * Validation
     ****************************************************
     */
 
    /**
     * Method called from validation substitution interface. No validation
     * is performed here.
     * @param errors
     */
    @Override
    public void validate(Hashtable errors) {
    }
    
    /**
     * Validate the Parallelism on the Done Substitution
     * @param errors
     */
    public void validateChangeParallelismPage(Hashtable errors) {
        try {
            // Only checks that the degree is an integer. Range is not checked here.
            Integer.parseInt(m_newDegree);
        } catch (NumberFormatException ex) {
            ResourceBundle exportRb = ResourceBundle.getBundle(ExportMsg.class.getName(), m_locale); 	    	
            String error =  exportRb.getString("PARALLELISM_ERROR");
            errors.put("Parallelism", error);
        }
    }
    
    /**
     * Validate the credentials on the Done substitution
     * @param errors
     */
    public void validateHostCredentialsPage(Hashtable errors) {
        ResourceBundle rb = ResourceBundle.getBundle(ExportMsg.class.getName(), this.getLocale());
        String error = null;
        boolean validCreds = true;
        // Empty user name and empty password are both reported before any remote check is made.
        if(this.getHostUserName() == null || this.getHostUserName().equals("")){
            error = rb.getString("HOST_USER_NAME_ERROR");
            errors.put("HostUserName", error);
            validCreds = false;
        }

        if(this.getHostPassword() == null || this.getHostPassword().equals("")){
            error = rb.getString("HOST_PASSWORD_ERROR");
            errors.put("HostPassword", error);
            validCreds = false;
        }
        if(validCreds) {
            ArrayList params = null;
            // The remote check runs only when both credentials are present. Its result list holds
            // exit value, severity and message in positions 0 to 2.
            params = DBVerify.verifyCredentials(this.getRepositoryConnection(), 
                                                this.getHostUserName(), 
                                                this.getHostPassword(), 
                                                m_targetName, 
                                                m_targetType, 
                                                this.getLocale());

            String exitVal = (String)params.get(0);
            String severity = (String)params.get(1);
            String errMsg = (String)params.get(2);
            if(errMsg.length() != 0) {
                // A wrong password is recognised by comparing message text in the current locale,
                // and is then shown against the password field.
                if(errMsg.equals(ResourceBundle.getBundle(DBVerifyMsg.class.getName(), this.getLocale()).getString("ERR_BADPASSWORD"))) {
                    error = rb.getString("INCORRECT_PASSWORD_ERROR");
                    errors.put("HostPassword", error);                                
                } else {
                    error = errMsg;
                    errors.put("Error", error);                
                }
                validCreds = false;
            }
        }
    }

    /**
     * Class to hold the status attributes. Every parameter returned by a 
     * get_status call is contained in here.
     */
    private class StatusAttributes {
        //Various attributes
        public static final int MASK = 0;

        /** To check if the output is work in progress */
        public static final int WIP = 1;

        /** The job description */
        public static final int JOB_DESCRIPTION = 2;

        /** The actual job_status struct */
        public static final int JOB_STATUS = 3;

        /** The error array */
        public static final int ERROR = 4;

        /** The mask */
        String mask;

        /** The job description struct*/
        JobDescAttributes jobDescription;

        /** The job status struct */
        JobStatusAttributes jobStatus;
    }

    /*
     * Class to hold the job description values. These values are used to 
     * display the job description on the GUI and to control how the UI behaves.
     */
    private class JobDescAttributes {
        public JobDescAttributes(String job_name, String guid,
                                 String operation, String jobMode,
                                 String owner, String instance,
                                 String dbVersion, String creatorPrivs,
                                 String startTime, String maxDegree,
                                 String logFileDir, String logFile) {
            this.job_name = job_name;
            this.guid = guid;
            this.operation = operation;
            this.jobMode = jobMode;
            this.owner = owner;
            this.instance = instance;
            this.dbVersion = dbVersion;
            this.creatorPrivs = creatorPrivs;
            this.startTime = startTime;
            this.maxDegree = maxDegree;
            this.logFileDir = logFileDir;
            this.logFile = logFile;
        }

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append(" **** JOB_DESCRIPTION_ATTRIBUTES ****").append("\n JOB_NAME : ").append(job_name).append("\n OPERATON : ").append(operation).append("\n JOB_MODE : ").append(jobMode).append("\n OWNER : ").append(owner).append("\n INSTANCE : ").append(instance).append("\n DB_VERSION : ").append(dbVersion).append("\n CREATOR_PRIVS : ").append(creatorPrivs).append("\n START_TIME : ").append(startTime).append("\n MAX_DEGREE : ").append(maxDegree).append("\n LOG_FILE_DIR : ").append(logFileDir).append("\n LOG_FILE : ").append(logFile);
            return sb.toString();
        }

        //Various attributes
        /** The job name */
        String job_name;

        /** The guid */
        String guid;

        /** The operation */
        String operation;

        /** The job mode */
        String jobMode;

        /** The job owner */
        String owner;

        /** The instance on which the job is running */
        String instance;

        /** The DB version for the job */
        String dbVersion;

        /** The creator privileges */
        String creatorPrivs;

        /** The time the job started */
        String startTime;

        /** The maximum degree of parallelism */
        String maxDegree;

        /** The parameters struct */
        String parameters;

        /** The directory object for the LOG FILE                       */
        String logFileDir;

        /** The LOG file string                          */
        String logFile;

        // The ARRAY index's
        public static final int JOB_NAME = 0;
        /**
         * Positions of the description attributes. Index 4 is not read.
         */
        public static final int GUID = 1;
        public static final int OPERATON = 2;
        public static final int JOB_MODE = 3;
        public static final int OWNER = 5;
        public static final int INSTANCE = 6;
        public static final int DB_VERSION = 7;
        public static final int CREATOR_PRIVS = 8;
        public static final int START_TIME = 9;
        public static final int MAX_DEGREE = 10;
        public static final int PARAMETERS = 13;
    }

    /**
     * Class to hold the job status attributes. Every value returned by a get_status
     * call is contained in here.
     */
    private class JobStatusAttributes {

        public JobStatusAttributes(BigDecimal bytesProcessed,
                                   BigDecimal percentDone, BigDecimal degree,
                                   BigDecimal errorCount, String state,
                                   BigDecimal phase) {
            this.bytesProcessed = bytesProcessed;
            this.percentDone = percentDone;
            this.degree = degree;
            this.errorCount = errorCount;
            this.state = state;
            this.phase = phase;
        }

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append(" **** JOB_STATUS_ATTRIBUTES ****").append("\n BYTES_PROCESSED : ").append(bytesProcessed).append("\n PERCENT_DONE : ").append(percentDone).append("\n DEGREE : ").append(degree).append("\n ERROR_COUNT : ").append(errorCount).append("\n STATE : ").append(state).append("\n PHASE : ").append(phase);
            return sb.toString();
        }

        //Various attributes
        /** The number of bytes processed */
        BigDecimal bytesProcessed;

        /** The percentage currently done */
        BigDecimal percentDone;

        /** The degree of parallelism */
        BigDecimal degree;

        /** The error count */
        BigDecimal errorCount;

        /** The job state */
        String state;

        /** The phase of the job */
        BigDecimal phase;

        // The ARRAY index's
        /** The number of bytes processed by this job */
        public static final int BYTES_PROCESSED = 3;

        /** The amount of bytes for this job */
        public static final int TOTAL_BYTES = 4;

        /** The percentage complete */
        public static final int PERCENT_DONE = 5;

        /** The degree of parallelism */
        public static final int DEGREE = 6;

        /** The error count for the job */
        public static final int ERROR_COUNT = 7;

        /**  The job state */
        public static final int STATE = 8;

        /** The job phase that is currently executing */
        public static final int PHASE = 9;

        /** Any restart information */
        public static final int RESTART_COUNT = 10;

        /** The thread status list */
        public static final int THREAD_STATUS_LIST = 11;

        /**
         * The Array of dump files used by the job 
         */
        public static final int DUMP_FILE_SET = 12;

    }

    /**
     * Class to hold the thread status
     */
    private class WorkerStatusAttributes {

        /**
         * Constructor for this worker attribute class.
         * @param number
         * @param processName
         * @param state
         * @param schema
         * @param name
         * @param objectType
         * @param partition
         * @param completedObjects
         * @param totalObjects
         * @param completedRows
         * @param completedBytes
         * @param percentDone
         */
        public WorkerStatusAttributes(BigDecimal number, String processName,
                                      String state, String schema,
                                      String name, String objectType,
                                      String partition,
                                      BigDecimal completedObjects,
                                      BigDecimal totalObjects,
                                      BigDecimal completedRows,
                                      BigDecimal completedBytes,
                                      BigDecimal percentDone) {
            threadNumber = number;
            threadProcessName = processName;
            threadState = state;
            threadSchema = schema;
            threadName = name;
            threadObjectType = objectType;
            threadPartition = partition;
            threadCompletedObjects = completedObjects;
            threadTotalObjects = totalObjects;
            threadCompletedRows = completedRows;
            threadCompletedBytes = completedBytes;
            threadPercentDone = percentDone;
        }
 
        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append(" **** THREAD_STATUS_LIST ****").append("\n THREAD_NUMBER : ").append(threadNumber).append("\n THREAD_PROCESS_NAME : ").append(threadProcessName).append("\n THREAD_STATE : ").append(threadState).append("\n THREAD_SCHEMA : ").append(threadSchema).append("\n THREAD_NAME : ").append(threadName).append("\n THREAD_OBJECT_TYPE : ").append(threadObjectType).append("\n THREAD_PARTITION : ").append(threadPartition).append("\n THREAD_COMPLETED_OBJECTS : ").append(threadCompletedObjects).append("\n THREAD_TOTAL_OBJECTS : ").append(threadTotalObjects).append("\n THREAD_COMPLETED_ROWS : ").append(threadCompletedRows).append("\n THREAD_COMPLETED_BYTES : ").append(threadCompletedBytes).append("\n THREAD_PERCENT_DONE : ").append(threadPercentDone);
            return sb.toString();
        }

        //Various attributes
        BigDecimal threadNumber;
        String threadProcessName;
        String threadState;
        String threadSchema;
        String threadName;
        String threadObjectType;
        String threadPartition;
        BigDecimal threadCompletedObjects;
        BigDecimal threadTotalObjects;
        BigDecimal threadCompletedRows;
        BigDecimal threadCompletedBytes;
        BigDecimal threadPercentDone;

        // The ARRAY index's
        public static final int THREAD_NUMBER = 0;
        public static final int THREAD_PROCESS_NAME = 1;
        public static final int THREAD_STATE = 2;
        public static final int THREAD_SCHEMA = 3;
        public static final int THREAD_NAME = 4;
        public static final int THREAD_OBJECT_TYPE = 5;
        public static final int THREAD_PARTITION = 6;
        public static final int THREAD_COMPLETED_OBJECTS = 7;
        public static final int THREAD_TOTAL_OBJECTS = 8;
        public static final int THREAD_COMPLETED_ROWS = 9;
        public static final int THREAD_COMPLETED_BYTES = 10;
        public static final int THREAD_PERCENT_DONE = 11;

    }

    /**
     * Class to hold the parameters described by ParamValue structs returned by the
     * get_status call
     */
    private class ParamValueAttributes {
        public ParamValueAttributes(String paramName, String paramOp,
                                    String paramType, BigDecimal paramLength,
                                    BigDecimal paramValueN,
                                    String paramValueT) {
            this.paramName = paramName;
            this.paramOp = paramOp;
            this.paramType = paramType;
            this.paramLength = paramLength;
            this.paramValueN = paramValueN;
            this.paramValueT = paramValueT;
        }

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append(" **** DUMP_FILE_LIST ****").append("\n PARAM_NAME : ").append(paramName).append("\n PARAM_OP : ").append(paramOp).append("\n PARAM_TYPE : ").append(paramType).append("\n PARAM_LENGTH : ").append(paramLength).append("\n PARAM_VALUE_N : ").append(paramValueN).append("\n PARAM_VALUE_T : ").append(paramValueT);
            return sb.toString();
        }

        public ParamValueAttributes() {
        }

        String paramName;
        String paramOp;
        String paramType;
        BigDecimal paramLength;
        BigDecimal paramValueN;
        String paramValueT;

        // The ARRAY index's
        public static final int PARAM_NAME = 0;
        public static final int PARAM_OP = 1;
        public static final int PARAM_TYPE = 2;
        public static final int PARAM_LENGTH = 3;
        public static final int PARAM_VALUE_N = 4;
        public static final int PARAM_VALUE_T = 5;

    }

    /**
     * Class to hold the dump file values. These values are used by the GUI to display
     * the dump files to the user.
     */
    private class DumpFileAttributes {
        String fileName;
        BigDecimal fileType;
        BigDecimal fileSize;
        BigDecimal fileBytesWritten;
        String fileDirectoryObject;
        String filePercentFull;
        Boolean isFileTypeTemplate;


        public DumpFileAttributes(String fileName, BigDecimal fileType,
                                  BigDecimal fileSize,
                                  BigDecimal fileBytesWritten) {
            this.fileName = fileName;
            this.fileType = fileType;
            this.fileSize = getSizeMBytes(fileSize);
            // Must run after fileType is set, because getFileType() calls toString() on it. A null
            // file type throws NullPointerException here.
            setIsFileTypeTemplate();
            this.fileBytesWritten = getSizeMBytes(fileBytesWritten);
            calculateFilePercentFull();
        }

        public DumpFileAttributes() {
        }

        /**
         * Method to calculate the file percent full
         */
        private void calculateFilePercentFull() {
            // Percent full needs a non-zero size and a non-zero written count. Otherwise it is "".
            if (fileSize == null || fileSize.intValue() == 0 ||
                fileBytesWritten == null || fileBytesWritten.intValue() == 0)
                filePercentFull = "";
            else {
                // The quotient keeps the scale of the written value and rounds upward. For example
                // 26.2144 / 52.4288 gives 0.5000, and times 100 gives 50.0000.
                filePercentFull =
                        fileBytesWritten.divide(fileSize, ROUNDING_MODE).multiply(new BigDecimal(100)).toString();
            }

        }

        /**
         * Method to get file size in MB
         * @param bytes
         * @return
         */
        private BigDecimal getSizeMBytes(BigDecimal bytes) {
            // A null or zero value is returned unchanged. Values below 1, which intValue()
            // truncates to 0, are also left unconverted.
            if (bytes == null || bytes.intValue() == 0)
                return bytes;

            // Bytes become megabytes by moving the point six places, which divides by 1,000,000.
            // For example 52428800 becomes 52.428800.
            bytes = bytes.movePointLeft(6);
            return bytes;
        }

        public void setDumpFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getDumpFileName() {
            return this.fileName;
        }

        /**
         * Throws NumberFormatException for text that is not a number.
         */
        public void setFileSize(String fileSize) {
            if (fileSize != null && !fileSize.equals(""))
                this.fileSize = new BigDecimal(fileSize);
            else
                this.fileSize = null;
        }

        public String getFileSize() {
            return (this.fileSize != null) ? this.fileSize.toString() : null;
        }


        public void setFileType(BigDecimal fileType) {
            this.fileType = fileType;
        }

        public String getFileType() {
            return this.fileType.toString();
        }

        public void setIsFileTypeTemplate() {
            // A file type of 3 marks a template entry. Its size is shown as auto extend.
            isFileTypeTemplate = new Boolean(getFileType().equals("3"));
        }

        public void setFileDirectoryObject(String fileDirectoryObject) {
            this.fileDirectoryObject = fileDirectoryObject;
        }

        public String getFileDirectoryObject() {
            return this.fileDirectoryObject;
        }

        // Rounding mode passed to BigDecimal.divide when computing the file % full
        private static final int ROUNDING_MODE = 2;

        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append(" **** DUMP_FILE_LIST ****").append("\n FILE_NAME : ").append(fileName).append("\n FILE_TYPE : ").append(fileType).append("\n FILE_SIZE : ").append(fileSize).append("\n FILE_BYTES_WRITTEN : ").append(fileBytesWritten).append("\n FILE_DIRECTORY_OBJECT : ").append(fileDirectoryObject);
            return sb.toString();
        }

        // The ARRAY index's
        public static final int FILE_NAME = 0;
        public static final int FILE_TYPE = 1;
        public static final int FILE_SIZE = 2;
        public static final int FILE_BYTES_WRITTEN = 3;
        public static final int FILE_PERCENT_FULL = 4;
        public static final int FILE_DIRECTORY_OBJECT = 5;
        public static final int IS_FILE_TYPE_TEMPLATE = 6;

    }

    /**
     * Class to hold the contents of the Log Line struct that is placed inside
     * the error ARRAY returned by the get_status call. This has log lines
     * regarding the actual job.(This is not the actual log file that is generated)
     * The array index specifies the elements in the array.
     */
    private class LogLine {
        BigDecimal logLineNumber;
        BigDecimal errorNumber;
        String logText;

        // The ARRAY index's
        public static final int LOG_LINE__NUMBER = 0;
        public static final int ERROR_NUMBER = 1;
        public static final int LOG_TEXT = 2;
    }

    // An object for value 0
    private static BigDecimal zeroBD = new BigDecimal(0);

    /**
     * Reads the error stack of the job.
     * @param targetConn the connection to the target database
     * @param handle the job handle
     * @param errorStrings the error strings
     * @param errorValues the error numbers
     * @return true if there was output, false otherwise
     * @throws SQLException
     */
    public static boolean readErrorStack(OracleConnection targetConn, int handle,
                                         Vector errorStrings,
                                         Vector errorValues) throws SQLException {
        if (errorStrings == null || errorValues == null) {
            return false;
        }
        OracleCallableStatementDP stmt = null;
        try {
            // Create the statement requesting the error stack
            stmt =
                    DatapumpPLSQLGenerator.getStatusStmt(targetConn, handle, 8, 0,
                                               false);

            stmt.execute();


            // Read the returned status struct
            STRUCT status = (STRUCT)stmt.getObject(5);

            if (status == null)
                return false;

            // Retrieve the attributes
            Object[] attrStatus = status.getAttributes();

            if (attrStatus == null)
                return false;
            // Retrieve the error array of the status
            ARRAY errorStack = (ARRAY)attrStatus[StatusAttributes.ERROR];

            if (errorStack == null)
                return false;


            Datum[] darr = (Datum[])errorStack.getOracleArray();
            if (darr == null)
                return false;

            // Entries keep the database order, and formatError() relies on that order.
            for (int i = 0; i < darr.length; i++) {
                STRUCT struct = (STRUCT)darr[i];
                Object[] logLine = struct.getAttributes();
                BigDecimal errorNumber =
                    (BigDecimal)logLine[LogLine.ERROR_NUMBER];
                // A missing error number is recorded as 0, so errorValues and errorStrings stay
                // the same length.
                if (errorNumber == null)
                    errorNumber = zeroBD;
                String errorString = (String)logLine[LogLine.LOG_TEXT];
                errorValues.add(errorNumber);
                errorStrings.add(errorString);
            }


        } catch (SQLException e) {
            throw e;
        } finally {
            if (stmt != null)
                JDBCUtil.close(stmt.getOcs());
        }
        // Returns true even when the error array is empty.
        return true;

    }

    /**
     * This method formats the error text so that it is user friendly(if possible)
     * @param errorStrings the vector of error strings
     * @param errorValues the vector of error int
     * @param exception the string value of the exception(used in case u cannot format properly) 
     * @param locale the locale to determine the locale of the string(Further formatting)
     * @param operation OPERATION_EXPORT, OPERATION_IMPORT or OPERATION_MONITOR
     * @return String of formatted error text
     */
    public static String formatError(Vector errorStrings, Vector errorValues,
                                     String exception, Locale locale,
                                     int operation) {
        boolean formatted = false;
        String errorString = "";
        BigDecimal errorValue = null;
        MessageFormat msgFmt;

        // No error numbers means nothing to format, and null is returned.
        if (errorValues == null || errorValues.size() < 1)
            return null;
        // check for a few error strings and reformat
        errorValue = (BigDecimal)errorValues.get(0);

        // Check if it is the dump file set error
        if (errorValue.intValue() == DP_INVALID_ARGUMENT_VALUE) {
            // The pattern -39001 then -39000 with a third text is turned into the dump file set
            // message, using the third text as its argument.
            if (errorValues.size() >= 2) {
                errorValue = (BigDecimal)errorValues.get(1);
                if (errorValue.intValue() == BAD_DUMP_FILE_SPECIFICATION) {
                    // Is in the dump file set , check if third string has been returned
                    if (errorValues.size() >= 3) {
                        ResourceBundle resourceBundle;
                        // The message bundle follows the operation. Any value other than export or
                        // import uses the monitor bundle.
                        if(operation == OPERATION_EXPORT) { 
	                        resourceBundle = ResourceBundle.getBundle(ExportMsg.class.getName(), locale);
	                        msgFmt = new MessageFormat(resourceBundle.getString("DUMP_FILE_SET_ERROR"));
	                    }
	                    else if(operation == OPERATION_IMPORT) {
	                    	resourceBundle = 
	                    			ResourceBundle.getBundle(ImportMsg.class.getName(), locale);
	                        msgFmt = new MessageFormat(resourceBundle.getString("DUMP_FILE_SET_ERROR"));
	                    }
	                    else {
	                    	resourceBundle = ResourceBundle.getBundle(MonitorMsg.class.getName(), locale);
	        		   
	                    	msgFmt = new MessageFormat(resourceBundle.getString("DUMP_FILE_SET_ERROR"));
	                    }

                        Object[] args =
                        { (String)errorStrings.get(2) };
                        errorString = msgFmt.format(args);
                        formatted =
                                true;
                    }
                }
            }
        } // Check if it is the job state error
        else if (errorValue.intValue() == DP_INVALID_OPERATION) {
                // Check if second string has been returned
                if (errorValues.size() >= 2) {
                    ResourceBundle resourceBundle =
                        ResourceBundle.getBundle(ExportMsg.class.getName(), locale);
                    msgFmt =
                            new MessageFormat(resourceBundle.getString("DUMP_FILE_SET_ERROR"));
                    Object[] args = { (String)errorStrings.get(1) };
                    errorString = msgFmt.format(args);
                    formatted = true;
                }
            }
        if (!formatted) {
            // Fallback: all texts are joined one per line, followed by the exception text.
            for (int i = 0; i < errorStrings.size(); i++) {
                errorString = errorString + (String)errorStrings.get(i) + "\n";
            }
            errorString =
                    "Errors: " + errorString + " Exception : " + exception;
        }

        return errorString;
    }

    // Actual parameters for comparison of the error strings
    public static final int DP_INVALID_ARGUMENT_VALUE = -39001;
    public static final int DP_INVALID_OPERATION = -39002;
    public static final int BAD_DUMP_FILE_SPECIFICATION = -39000;
    public static final int OPERATION_EXPORT = 0;
    public static final int OPERATION_IMPORT = 1;
    public static final int OPERATION_MONITOR = 2;    
    
    // the host user name
    private String m_hostUserName;
    // the host password
    private String m_hostPassword;
    
    public boolean lostTargetConnection() {
        // A null target connection is treated as a lost connection.
        return (m_targetConn == null);
    }

    /**
     * Set the host username required to access the file system
     * @param userName
     */
    public void setHostUserName(String userName) {
        m_hostUserName = userName;
    }
    /**
     * Get the host username to access the file system
     * @return
     */
    public String getHostUserName() {
        return this.m_hostUserName;
    }

    /**
     * Set the password required to access the file system
     * @param password
     */
    public void setHostPassword(String password) {
        m_hostPassword = password;
    }
    
    /**
     * Get the host password to access the file system
     * @return
     */
    public String getHostPassword() {
        return this.m_hostPassword;
    }        
    
    /** 
     * Determine if the host is a windows platform of not
     * @return
     */
    private boolean isWinPlatform() {
        // The platform is looked up remotely with the host credentials on each call.
        return ExportBean.checkIfWinPlatform(getRepositoryConnection(), m_targetName, 
                                             m_targetType, getHostUserName(), 
                                             getHostPassword(), getLocale(),
                                             m_logger);
    }
    
    public String getConfirmStopText()
    {
        MessageFormat msgFmt = new MessageFormat(m_resourceBundle.getString("JOB_STOP_CONFIRMATION"));
        Object[] args = { getJobName() };
        return msgFmt.format(args);
    }

    // Helper method that attaches to a job and refreshes its information
    public static void main(String[] args) 
    { 

 	   int n = 0, argc = args.length; 
 
 	     // Ten arguments are required. Fewer prints the usage text and returns.
 	     if (argc < 10) { 
 	     DBJobObject._printMesg("Usage: oracle.sysman.emo.util.data.MonitorBean <Rep host:port:sid> <Target host:port:sid>" + 
 	     "<jobName> <job_name> <jobOwner>" + 
 	     "<databaseUserName> <databasePassword>" + 
 	     "<repUserName> <repPassword> <eId>", em_logger); 
 	     return; 
 	     } 
 	     
 	     // Arguments are read strictly by position in this order.
 	     String repConnStr      = args[n++]; 
 	     String targetConnStr   = args[n++]; 
 	     String jobName          = args[n++]; 
 	     String job_name         = args[n++]; 
 	     String jobOwner         = args[n++]; 
 	     String databaseUserName  = args[n++]; 
 	     String databasePassword  = args[n++]; 
 	     String repUser          = args[n++]; 
 	     String repPassword      = args[n++]; 
 	     String eId              = args[n++]; 

    	
    	OracleConnection targetConn = null;    	
    	EMConnection repConn = null;  
    ConnectionFactory s_connFactory = new ConnectionFactory();
    PreparedStatement stmt = null;
    
    try{
    	targetConn = 
            (OracleConnection)s_connFactory.createConnection(targetConnStr, 
                                                             databaseUserName, 
                                                             databasePassword, null); 
        repConn = 
            (EMConnection)s_connFactory.createConnection(repConnStr, repUser, 
                                                         repPassword, null); 
		
        Locale locale = Locale.getDefault();	  
        MonitorBean mb = new MonitorBean(locale);
		// Placeholder target name and type are passed, so features that need a real target, such
		// as log viewing, cannot work from here.
		mb.init((EMConnection)targetConn, jobName, job_name, jobOwner, eId, "target", "type");
		
		mb.setRepositoryConnection(repConn);

		// Attach must come before refresh, because the refresh needs the handle.
		mb.attachJob();
		mb.refreshJobInformation();
		  
    }catch(Exception e) {
        DBJobObject._printMesg("MonitorBean: " + e, em_logger);
    }
    }	
}
