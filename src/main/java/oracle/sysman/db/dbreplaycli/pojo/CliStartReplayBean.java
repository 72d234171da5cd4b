package oracle.sysman.db.dbreplaycli.pojo;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;
import oracle.sysman.db.dbreplay.model.vo.DbReplayTrialVORowImpl;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTaskVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayTrialVORow;
import oracle.sysman.db.dbreplay.model.vo.common.DbReplayWorkloadVORow;
import oracle.sysman.db.dbreplay.pojo.DBReplayCaptureSQLs;
import oracle.sysman.db.dbreplay.pojo.DbreplayTrialProperty;
import oracle.sysman.db.dbreplay.pojo.utility.CaptureReplayUtil;
import oracle.sysman.db.dbreplay.pojo.utility.ConsolidatedReplayScheduleUtil;
import oracle.sysman.db.dbreplay.pojo.utility.CredentialUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPropertyUtil;
import oracle.sysman.db.dbreplay.pojo.utility.ReplayClientHostConfigurationUtil;
import oracle.sysman.db.dbreplay.pojo.utility.ReplayUtil;
import oracle.sysman.db.dbreplay.pojo.utility.XMLUtil;
import oracle.sysman.db.dbreplay.pojo.xml.connectionmapping.ConnectionMappings;
import oracle.sysman.db.dbreplay.pojo.xml.replay.Replay;
import oracle.sysman.db.dbreplay.pojo.xml.replay.Schedule;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfiguration;
import oracle.sysman.db.dbreplay.pojo.xml.replayclienthost.ReplayClientHostConfigurations;
import oracle.sysman.db.dbreplay.pojo.xml.replayschedule.ReplaySchedule;
import oracle.sysman.db.dbreplaycli.pojo.oms.DbreplayCliOmsSideMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * Encapsulates conversion, validations required for starting a Database Replay in the
 * command line.
 */
public class CliStartReplayBean {
    private Connection repConn;

    /* Replay Target attributes */
    private String     taskName;
    private String     replayName;
    private String     description;
    private String     dbTargetName;
    private String     dbTargetType;
    private String     dbVersion;
    private String     dbCredName;
    private String     dbCredOwner;
    private String     dbHostCredName;
    private String     dbHostCredOwner;
    private EMCredentialReference dbCredRef;
    private String     dbHostName;
    private EMCredentialReference dbHostCredRef;
    private String     replayDirPath;
    private String     replayDirObj;
    private Boolean    isConsolidatedDirectory;

    /* Replay options */
    private String     synchronizationOption;
    private Integer    connectTimeScale;
    private Integer    thinkTimeScale;
    private Boolean    thinkTimeAutoCorrect;
    private Boolean    stsCaptureEnabled;
    private Integer    maxWaitSeconds;
    private Integer    minClientConnections;
    private Replay.CaptureNames         replayCaptureNames;
    private ConnectionMappings          connectionMappings;
    private ReplayClientHostConfigurations    replayClientHostConfigurations;
    private ReplaySchedule              replaySchedule;

    /* Raw options */
    private Schedule                    xmlSchedule;
    private Replay.ConnectionMappings   xmlConnectionMappings;
    private Replay.ClientHostConfigurations rawRchConfigurations;

    private ResourceBundle rb
         = ResourceBundle.getBundle(DbreplayCliOmsSideMsg.class.getName()
                   , EMExecutionContext.getExecutionContext().getLocale());

    /* EM goods */
    private DbReplayTaskVORow taskForReplay;

    /**
     * Default constructor for the CliStartReplayBean instance.
     *
     * @param conn The repository connection used for job submission.
     * @param dbreplayMap A Map object containing information of the created replay
     */
    public CliStartReplayBean(final Connection conn, final Map<String, Object> dbreplayMap)
    throws CliStartReplayException {
        repConn = conn;

        // Map and Cast values in the map
        dbTargetName = (String)dbreplayMap.get("TARGET_NAME");
        dbTargetType = (String)dbreplayMap.get("TARGET_TYPE");
        dbHostName = (String)dbreplayMap.get("HOST_TARGET_NAME");
        dbCredName = (String)dbreplayMap.get("DB_CRED_NAME");
        dbCredOwner = (String)dbreplayMap.get("DB_CRED_OWNER");
        dbHostCredName = (String)dbreplayMap.get("DB_HOST_CRED_NAME");
        dbHostCredOwner = (String)dbreplayMap.get("DB_HOST_CRED_OWNER");
        replayDirPath = (String)dbreplayMap.get("DIR_PATH");
        taskName = (String)dbreplayMap.get("TASK_NAME");
        replayName = (String)dbreplayMap.get("REPLAY_NAME");
        description = (String)dbreplayMap.get("DESCRIPTION");
        isConsolidatedDirectory = (Boolean)dbreplayMap.get("IS_CONSOLIDATED_DIR");
        replayCaptureNames = (Replay.CaptureNames)dbreplayMap
                                         .get("REPLAY_CAPTURES");
        synchronizationOption = (String)dbreplayMap.get("SYNCHRONIZATION");
        connectTimeScale = (Integer)dbreplayMap.get("CONNECT_TIME_SCALE");
        thinkTimeScale = (Integer)dbreplayMap.get("THINK_TIME_SCALE");
        thinkTimeAutoCorrect = (Boolean)dbreplayMap
                                    .get("THINK_TIME_AUTO_CORRECT");
        maxWaitSeconds = (Integer)dbreplayMap.get("MAX_WAIT_SECONDS");
        minClientConnections = (Integer)dbreplayMap.get("MIN_CLIENTS");
        xmlConnectionMappings = (Replay.ConnectionMappings)dbreplayMap
                                    .get("CONNECTION_MAPPING");
        rawRchConfigurations = (Replay.ClientHostConfigurations)dbreplayMap
                                    .get("REPLAY_CLIENT_CONFIG");
        xmlSchedule = (Schedule)dbreplayMap.get("REPLAY_SCHEDULE");

        // Convert db target credential name/owner to guid and check target privilege
        try {
            dbCredRef = CredentialUtil.getCredentialReferenceByCredName(
                        dbCredName, dbCredOwner);
            // The last argument is false here and true for client host users. The same validation
            // is used for the replay target's own credential and for the client host credentials.
            ReplayUtil.validateDbUserName(dbCredRef, dbTargetName, dbTargetType, false);
            dbHostCredRef = CredentialUtil.getCredentialReferenceByCredName(
                        dbHostCredName, dbHostCredOwner);
            TargetInstance t = TargetManager.getInstance()
                               .getTargetInstance(dbTargetName, dbTargetType);
            // The version string comes from the target's "Version" property. STS support, AWR
            // export and the preprocessing check all depend on it.
            dbVersion = t.getProperty("Version");
        } catch (EMCredentialException e) {
            throw generateStartReplayException(e);
        } catch (TargetException e) {
            throw generateStartReplayException(e);
        } catch (ReplayUtil.ReplayValidationException e) {
            throw generateStartReplayException(e);
        }
        catch (IllegalArgumentException e) {
        	throw generateStartReplayException(e);
        }

        // The map must contain STS_CAPTURE_ENABLED. Unboxing a missing value throws
        // NullPointerException here, before the target support check is applied.
        boolean isSts = (Boolean)dbreplayMap.get("STS_CAPTURE_ENABLED");
        // This must run after the try block, because isStsCaptureAvailable reads dbVersion and
        // dbTargetType. A requested STS capture is quietly turned off when the target cannot
        // support it.
        stsCaptureEnabled = isStsCaptureAvailable() ? isSts : false;

        // Create directory object
        replayDirObj = getReplayDirectoryObject();
    }

    /**
     * Looks up the replay task by name, or creates a new one from the requested captures,
     * and validates the workloads of the task.
     *
     * @param am The Replay Test appModule object used for persistence.
     */
    public void createReplayTask(final DbReplayAppModel am)
    throws CliStartReplayException {
        // An empty or null task name never looks up an existing task; a new task is always
        // created.
        DbReplayTaskVORow emTask
                      = !DbreplayPojoUtil.isEmpty(taskName) ? am.findTaskByName(taskName) : null;
        List<DbReplayWorkloadVORow> emCaptures = new ArrayList<DbReplayWorkloadVORow>();

        // An existing task is reused as is, and its workloads are not changed. The match against
        // the requested captures is only enforced later, in validateEmWorkloads.
        if(emTask == null) {
            emTask = am.createTask();
            emCaptures = getWorkloads(am);
            saveReplayTaskAttributes(emTask, emCaptures);
            // The new task is committed before its id is used to look up or attach trials.
            am.getTransaction().commit();
        }

        taskForReplay = emTask;

        validateEmWorkloads(am);

    }

    /**
     * Validates workload definitions:
     * 1. If the workloads of the task match the requested captures.
     * 2. If the workloads have been preprocessed.
     *
     * @param am The Replay Test appModule object used for persistence.
     */
    private void validateEmWorkloads(final DbReplayAppModel am)
    throws CliStartReplayException {
        if(taskForReplay != null) {
            Set<String> wkldNames = new HashSet<String>();
            // Add all captures
            RowIterator workloadIter = taskForReplay.getDbReplayWorkloads();
            while(workloadIter.hasNext()) {
                DbReplayWorkloadVORow wkld = (DbReplayWorkloadVORow)workloadIter.next();
                wkldNames.add(wkld.getName());
            }
            Set<String> captureNames = new HashSet<String>(
                           replayCaptureNames.getCaptureName());
            // Set equality ignores order and duplicates. Captures [A, B, A] match a task with
            // workloads {A, B}, but any extra or missing name fails.
            if (!wkldNames.equals(captureNames)) {
                throw new CliStartReplayException(MessageUtil.getMessage(rb, "UNMATCHED_WORKLOAD_FOR_REPLAY_TASK"));
            }
        }
        // Collect the workload directories to check for preprocessing.
        List<String> workloadDirectoryPaths = new ArrayList<String>();
        try {
            // The consolidated flag must be set in the map; a null value throws on unboxing. In
            // consolidated mode, every workload directory found under the replay path must be
            // preprocessed. Otherwise only the replay path itself is checked.
            if(isConsolidatedDirectory) {
                workloadDirectoryPaths = CaptureReplayUtil.getConsolidatedWorkloadDirectoryPaths(
                       replayDirPath, dbHostName, dbHostCredRef);
            } else {
                workloadDirectoryPaths.add(replayDirPath);
            }
            for(String dirPath : workloadDirectoryPaths) {
                // Check if the workloads have been preprocessed.
                if(!ReplayUtil.isWorkloadPreprocessed(dirPath, dbHostName, dbVersion, dbHostCredRef)) {
                    // The first unprocessed directory stops the check; later directories are not
                    // examined.
                    throw new CliStartReplayException(MessageUtil.getMessage(rb, "WORKLOAD_NOT_PREPROCESSED"));
                }
            }
        } catch (CaptureReplayUtil.AgentOperationException e) {
            throw generateStartReplayException(e);
        }
    }

    private List<DbReplayWorkloadVORow> getWorkloads(final DbReplayAppModel am)
    throws CliStartReplayException {
        List<DbReplayWorkloadVORow> emCaptures = new ArrayList<DbReplayWorkloadVORow>();
        // Captures are resolved in the order given. The first name with no matching workload
        // aborts the whole call, naming that capture.
        for (String captureName : replayCaptureNames.getCaptureName()) {
            DbReplayWorkloadVORow wkld = null;
            wkld = am.findWorkloadByName(captureName);
            if (wkld == null) {
                throw new CliStartReplayException(
                        MessageUtil.getMessage(rb, "INVALID_WORKLOAD", new String[]{captureName}));
            }
            emCaptures.add(wkld);
        }
        return emCaptures;
    }

    /**
     * Validates database replays for a replay task:
     * 1. If the replay name is a duplicate.
     *
     * @param am The Replay Test appModule object used for persistence.
     */
    private void validateEmReplay(final DbReplayAppModel am) throws CliStartReplayException {
        // Check if the trial already exists.
        final DbReplayTrialVORow trialByName = am.findTrialByNameAndTestId(
                    taskForReplay.getId(), replayName);
        // Replay names must be unique within one task; names in other tasks do not conflict.
        if (trialByName != null) {
            throw new CliStartReplayException(MessageUtil.getMessage(rb, "ERR_PREEXISTING_REPLAY"));
        }
    }

    /**
     * Validates if any job is currently running in the target.
     * 1. If the replay target has any Start/Stop replay job running
     */
    public void validateReplayDatabaseJobState() throws CliStartReplayException {
        try {
            String jobRunning = DbreplayPojoUtil
                                .getDbReplayJobRunningByTargetName(dbTargetName, dbTargetType);
            // Any non-empty job name reported for this target blocks the replay, and that name is
            // shown in the message.
            if (!DbreplayPojoUtil.isEmpty(jobRunning)) {

                final CliStartReplayException ex
                          = new CliStartReplayException(MessageUtil.getMessage(rb, "JOB_RUNNING_IN_TARGET"
                                    , new String[]{jobRunning}));
                throw ex;
            }
        }
        catch (SQLException e) {
            throw generateStartReplayException(e);
        }

    }


    public DbReplayTrialVORow validateAndCreateEmReplay(final DbReplayAppModel am)
    throws CliStartReplayException {
        // The duplicate check needs taskForReplay, so createReplayTask must have been called
        // first.
        validateEmReplay(am);
        // Creates the replay if validations are passed.
        final RowIterator emReplayIter = taskForReplay.getDbReplayTrials();
        DbReplayTrialVORow trialVORow = (DbReplayTrialVORowImpl)emReplayIter.createRow();
        // The row is inserted into the task's trial collection before its attributes are set, so
        // it belongs to the task when the commit below persists it.
        emReplayIter.insertRow((Row)trialVORow);
        trialVORow.setName(replayName);
        trialVORow.setDescription(description);
        trialVORow.setStatus(new oracle.jbo.domain.Number(4));
        trialVORow.setOwner(EMExecutionContext.getExecutionContext().getEMUser());
        trialVORow.setLocationType(new oracle.jbo.domain.Number(0));

        // The trial is committed before its properties are cached; the properties are saved to the
        // repository only later, in submitReplayJob.
        am.getTransaction().commit();

        addCachedReplayProperties(trialVORow);
        return trialVORow;
    }

    private void saveReplayTaskAttributes(
                                  final DbReplayTaskVORow task
                                , final List<DbReplayWorkloadVORow> workloadVORows) {
        task.setName(taskName);
        task.setType("DBReplayTest");
        task.setStatus(new oracle.jbo.domain.Number(2));
        task.setOwner(EMExecutionContext.getExecutionContext().getEMUser());
        task.setLocationType(new oracle.jbo.domain.Number(0));
        for(DbReplayWorkloadVORow workloadVORow : workloadVORows) {
            task.addWorkload(workloadVORow);
        }
    }

    /**
     * Adds caches the replay properties for saving in EM repository.
     */
    public void addCachedReplayProperties(final DbReplayTrialVORow replay) throws CliStartReplayException {
        DbreplayPropertyUtil.addCachedReplayProperty(replay, DbreplayTrialProperty.REPLAY_TARGET_NAME, dbTargetName);
        DbreplayPropertyUtil.addCachedReplayProperty(replay, DbreplayTrialProperty.REPLAY_TARGET_TYPE, dbTargetType);
        DbreplayPropertyUtil.addCachedReplayProperty(replay, DbreplayTrialProperty.DB_VERSION, dbVersion);
        DbreplayPropertyUtil.addCachedReplayProperty(replay, DbreplayTrialProperty.REPLAY_DB_CRED_REF_GUID
                , CredentialUtil.getCredentialReferenceGuid(dbCredRef));

        DbreplayPropertyUtil.addCachedReplayProperty(replay, DbreplayTrialProperty.REPLAY_HOST_NAME, dbHostName);
        DbreplayPropertyUtil.addCachedReplayProperty(replay, DbreplayTrialProperty.REPLAY_HOST_CRED_REF_GUID
                , CredentialUtil.getCredentialReferenceGuid(dbHostCredRef));
        DbreplayPropertyUtil.addCachedReplayProperty(replay, DbreplayTrialProperty.REPLAY_DIR_PATH, replayDirPath);
        // The replay directory also serves as the host temporary storage directory and the
        // external storage directory, on the same database host.
        DbreplayPropertyUtil.addCachedReplayProperty(replay, DbreplayTrialProperty.REPLAY_HOST_TMP_STORAGE_DIR, replayDirPath);
        DbreplayPropertyUtil.addCachedReplayProperty(replay, DbreplayTrialProperty.EXT_STORAGE_HOST_NAME, dbHostName);
        DbreplayPropertyUtil.addCachedReplayProperty(replay, DbreplayTrialProperty.EXT_STORAGE_HOST_DIR, replayDirPath);
        DbreplayPropertyUtil
                    .addCachedReplayProperty(replay, DbreplayTrialProperty.SYNCHRONIZATION, synchronizationOption);
        DbreplayPropertyUtil
                    .addCachedReplayProperty(replay, DbreplayTrialProperty.CONNECT_TIME_SCALE, connectTimeScale.intValue());
        DbreplayPropertyUtil.addCachedReplayProperty(replay, DbreplayTrialProperty.THINK_TIME_SCALE, thinkTimeScale.intValue());
        DbreplayPropertyUtil
                    .addCachedReplayProperty(replay, DbreplayTrialProperty.THINK_TIME_AUTO_CORRECT, String.valueOf(thinkTimeAutoCorrect));
        DbreplayPropertyUtil.addCachedReplayProperty(replay, DbreplayTrialProperty.ENABLE_STS_CAPTURE, stsCaptureEnabled);
        // Keep these three calls in this order and keep them before submitReplayJob.
        // getClientHostConfigurationsXmlString fills replayClientHostConfigurations, and
        // constructReplayJobParameters later sums its client counts for totalReplayClients.
        // Without this call, that field stays null and job construction fails.
        DbreplayPropertyUtil
                    .addCachedReplayProperty(replay, DbreplayTrialProperty.CONNECTION_MAPPING, getConnectionMappingsXmlString(replay).toCharArray());
        // Each client host's database credential user is validated while this XML is built. An
        // invalid user therefore fails property caching, not job submission.
        DbreplayPropertyUtil
                    .addCachedReplayProperty(replay, DbreplayTrialProperty.REPLAY_CLIENT_CONFIG, getClientHostConfigurationsXmlString().toCharArray());
        // The schedule is checked against minClientConnections while it is built. A schedule that
        // needs more clients than the minimum rejects the replay here.
        DbreplayPropertyUtil
                     .addCachedReplayProperty(replay, DbreplayTrialProperty.REPLAY_SCHEDULE, getReplayScheduleXmlString(replay).toCharArray());
    }

    /**
     * Validates whether the database credential user to log in the client hosts is available
     * in the Enterprise Manager database target that is being replayed against.
     */
    private void validateRchDbCredentialUser()
    throws CliStartReplayException {
        // Every client host's credential must name a user valid on the replay target; the first
        // failure stops the loop.
        for(ReplayClientHostConfiguration rch : replayClientHostConfigurations
                              .getReplayClientHostConfiguration()) {
            try {
                EMCredentialReference dbCredRef
                                = CredentialUtil.getCredentialReference(rch.getReplayDbCredentialReferenceGuid());
                ReplayUtil.validateDbUserName(dbCredRef, dbTargetName, dbTargetType, true);
            } catch (EMCredentialException e) {
                throw generateStartReplayException(e);
            } catch (ReplayUtil.ReplayValidationException e) {
                throw generateStartReplayException(e);
            }
        }
    }

    /**
     * Create or retrieve the Oracle Directory object
     *
     */
    private String getReplayDirectoryObject()
    throws CliStartReplayException {
        EMConnection targetConnection = null;
        String replayDirObjectName = null;
        try {
            targetConnection = (EMConnection)DbreplayPojoUtil
                                .createTargetConnection(dbTargetName, dbTargetType, dbCredRef);
            // Retrieve Directory Object if it exists.
            replayDirObjectName = CaptureReplayUtil
                           .getDirectoryObjectByPath(targetConnection, replayDirPath);
            if (replayDirObjectName == null) {
                // Create Directory Object if it does not exist in a fixed format.
                replayDirObjectName = "EM_CLI_DBR_"
                                    + String.valueOf(System.currentTimeMillis());
                CaptureReplayUtil.createDirectoryObject(targetConnection, replayDirObjectName
                                                                                , replayDirPath);
            }
        }
        catch (SQLException e) {
            throw generateStartReplayException(e);
        }
        catch (EMCredentialException e) {
            	throw generateStartReplayException(e);
        }
        finally {
            // The target connection is closed whether the lookup or creation succeeded or failed.
            JDBCUtil.close(targetConnection);
        }

        return replayDirObjectName;
    }

    /**
     * Saves the replay to be executed. Construct and submit the job. Set the job properties
     * to cache for saving.
     *
     * @param replay The replay (trial) to be started.
     * @param isDebugMode If the job is submitted in debug mode.
     *
     * @return The job name.
     */
    public String submitReplayJob(final DbReplayTrialVORow replay, final boolean isDebugMode)
    throws CliStartReplayException {
        // Update status and save properties before submitting the job.
        replay.setStatus(new oracle.jbo.domain.Number(0));
        String jobName = null;
        String jobId = null;
        String jobExecId = null;
        try {
            DbreplayPropertyUtil.saveCachedReplayProperties(replay);

            // Construct and submit the job.
            final Job job = constructReplayJob(replay, isDebugMode);
            JobManager.instance().submitJob(repConn, job);
            jobName = job.getJobName();
            jobId = job.getJobId();
            jobExecId = job.getExecutionId();
            // Job id, execution id and name exist only after submitJob. They are cached and saved
            // in a second pass.
            addCachedReplayJobProperties(jobId, jobExecId, jobName, replay);
            DbreplayPropertyUtil.saveCachedReplayProperties(replay);

            return jobName;
        }
        catch (SQLException e) {
            throw new CliStartReplayException(e);
        }
    }

    public void addCachedReplayJobProperties(final String jobId, final String jobExecId, final String jobName
                                                                        , final DbReplayTrialVORow replay) {
        DbreplayPropertyUtil.addCachedReplayProperty(replay, DbreplayTrialProperty.REPLAY_JOB_ID, jobId);
        DbreplayPropertyUtil.addCachedReplayProperty(replay, DbreplayTrialProperty.REPLAY_JOB_EXEC_ID, jobExecId);
        DbreplayPropertyUtil.addCachedReplayProperty(replay, DbreplayTrialProperty.REPLAY_JOB_NAME, jobName);
    }

    /**
     * Constructs the replay job to be submitted.
     *
     * @param emReplay DbReplayTrialVORow instance containing the information of the replay to be
     * started.
     *
     * @param isDebugMode The isDebugMode parameter for the replay.job.
     *
     * @return The job that is ready for submission.
     */
    @SuppressWarnings("unchecked")
    private Job constructReplayJob(final DbReplayTrialVORow emReplay, final boolean isDebugMode)
    throws CliStartReplayException {
        final Target jobTarget = new Target(dbTargetName, dbTargetType);

        // Create job instance
        final long currentTimeMillis = System.currentTimeMillis();
        // The job name is derived from the clock, for example EMCLI_REPLAY_JOB_1700000000000. It
        // is returned to the caller as the handle of the submitted job.
        final String jobName = "EMCLI_REPLAY_JOB_" + currentTimeMillis;
        final Job job = Job.createForNew(jobName, "DBReplay_StartReplay", null);
        job.setTargetType(null);
        job.setSystemJobType(Job.SystemJobType.NONE);

        // Add target to job and construct parameters out of replay properties
        job.addTarget(jobTarget);
        job.addVariables(constructReplayJobParameters(emReplay,isDebugMode));

        // Create job schedule with current time as schedule to start the job.
        final oracle.sysman.emSDK.sch.Schedule schedule = new oracle.sysman.emSDK.sch.Schedule();
        job.setSchedule(schedule);

        // Add credentials
        job.addJobCredential(jobTarget, "dbHostCreds", dbHostCredRef);
        job.addJobCredential(jobTarget, "dbCreds", dbCredRef);
        Target storageTarget = new Target(dbHostName, "host");
        // The storage host is the database host itself, so the same host credential is used for
        // both roles.
        job.addJobCredential(storageTarget, "storageHostCreds", dbHostCredRef);
        return job;
    }

    private List<Variable> constructReplayJobParameters(final DbReplayTrialVORow trial,
                                                                          final boolean isDebugMode)
    throws CliStartReplayException {
        ArrayList<Variable> parameters = new ArrayList<Variable>();

        // Create regular job properties
        try {
            // These will be saved as dbreplay properties after job submission
            parameters.add(new Parameter("testType"
                                     , "DBReplayTest"));
            parameters.add(new Parameter("taskName", taskName));
            parameters.add(new Parameter("trialName", replayName));
            parameters.add(new Parameter("trialId", String.valueOf(trial.getId())));
            parameters.add(new Parameter("replayDirObj"
                                                    , replayDirObj));
            parameters.add(new Parameter("consolidatedReplay"
                                         , String.valueOf(this.isConsolidatedDirectory)));

            // These scripts will not be saved as dbreplay properties 
            parameters.add(new Parameter("checkDBSql"
                                                    , "WHENEVER SQLERROR EXIT FAILURE; \nSET SERVEROUTPUT ON; \nDECLARE \nl_count NUMBER; \nBEGIN \nBEGIN \nSELECT count(*) INTO l_count FROM v$option WHERE upper(parameter) = 'REAL APPLICATION TESTING' AND upper(value) = 'TRUE' HAVING count(*) > 0; \nEXCEPTION \nWHEN NO_DATA_FOUND THEN \nDBMS_OUTPUT.PUT_LINE('The Real Application Testing database option is not enabled.'); \nRAISE; \nEND; \nBEGIN \nSELECT count(*) INTO l_count FROM (SELECT name FROM dba_workload_captures WHERE status = 'IN PROGRESS' UNION SELECT name FROM dba_workload_replays WHERE status = 'IN PROGRESS') HAVING count(*) = 0; \nEXCEPTION \nWHEN NO_DATA_FOUND THEN \nDBMS_OUTPUT.PUT_LINE('Another capture or replay is running.'); \nRAISE; \nEND; \nEND; \n/\n"));
            parameters.add(new Parameter("startDBReplaySql"
                                                    , "WHENEVER SQLERROR EXIT FAILURE; \nSET SERVEROUTPUT ON; \nBEGIN \nDBMS_WORKLOAD_REPLAY.START_REPLAY(); \nEXCEPTION \nWHEN OTHERS THEN \nDBMS_OUTPUT.PUT_LINE('Cannot start database replay.'); \nRAISE; \nEND; \n/\n"));
            // With STS capture, the stop script also waits for the SQL set job to finish.
            parameters.add(new Parameter("stopDBReplaySql"
                                                    , stsCaptureEnabled.booleanValue()
                    ? "WHENEVER SQLERROR EXIT FAILURE; \nSET SERVEROUTPUT ON; \nDECLARE \nl_sqlset_running NUMBER := 0; \nl_sqlset_name VARCHAR2(128); \nBEGIN \nBEGIN \nSELECT sqlset_name INTO l_sqlset_name FROM dba_workload_replays WHERE status = 'IN PROGRESS' \nAND ROWNUM = 1; \nEXCEPTION WHEN NO_DATA_FOUND THEN NULL; \nEND; \nDBMS_WORKLOAD_REPLAY.CANCEL_REPLAY(); \nIF l_sqlset_name IS NOT NULL THEN \nLOOP \nSELECT DECODE(COUNT(*), 0, 0, 1) INTO l_sqlset_running FROM dba_scheduler_running_jobs WHERE UPPER(job_name) = UPPER(l_sqlset_name); \nIF l_sqlset_running = 0 THEN \nEXIT; \nELSE \nDBMS_LOCK.SLEEP(60); \nEND IF; \nEND LOOP; \nEND IF; \nEXCEPTION \nWHEN OTHERS THEN \nDBMS_OUTPUT.PUT_LINE('Cannot stop database replay.'); \nRAISE; \nEND; \n/\n"
                    : "WHENEVER SQLERROR EXIT FAILURE; \nSET SERVEROUTPUT ON; \nBEGIN \nDBMS_WORKLOAD_REPLAY.CANCEL_REPLAY(); \nEXCEPTION \nWHEN OTHERS THEN \nDBMS_OUTPUT.PUT_LINE('Cannot stop database replay.'); \nRAISE; \nEND; \n/\n"));

            parameters.add(new Parameter("dbHostName", this.dbHostName));
            parameters.add(new Parameter("dbCredRefGUID"
                                  , CredentialUtil.getCredentialReferenceGuid(dbCredRef)));
            parameters.add(new Parameter("dbHostCredRefGUID"
                                  , CredentialUtil.getCredentialReferenceGuid(dbHostCredRef)));
            parameters.add(new Parameter("monitorIntervalSeconds"
                    , String.valueOf(120)));
            parameters.add(new Parameter("rchMonitorIntervalSeconds"
                    , String.valueOf(10)));

            // The AWR export is enabled only when the database version is at least 11.1.0.7. The
            // export SQL parameter is added only in that case, while exportAwr is always sent as
            // true or false.
            boolean dbVersion11107OrHigher = DbreplayPojoUtil
                          .isMinimumVersionSatisfied(dbVersion, "11.1.0.7");
            parameters.add(new Parameter("exportAwr"
                    , String.valueOf(dbVersion11107OrHigher)));
            if(dbVersion11107OrHigher) {
                parameters.add(new Parameter("exportAwrSql"
                                , DBReplayCaptureSQLs.getExportAwrForReplaySql()));
            }
            // Only consolidated replays send a timeline name, and it reuses the task name.
            if(isConsolidatedDirectory) {
                parameters.add(new Parameter("dbReplayTimelineName", taskName));
            }
            parameters.add(new Parameter("maxWaitSeconds", String
                                                 .valueOf(maxWaitSeconds)));
            parameters.add(new Parameter("minClientConnection", String.valueOf(this
                        .minClientConnections)));
            parameters.add(new Parameter("totalReplayClients"
                                   , getTotalClientsConfiguredParam(this.replayClientHostConfigurations)));

            parameters.add(new Parameter("importAwrSql"));

            parameters.add(new Parameter("isDebugMode", String.valueOf(isDebugMode)));
    	} catch (NullPointerException e) {
            throw new CliStartReplayException(e);
    	}

        return parameters;
    }

    private String getTotalClientsConfiguredParam(
     ReplayClientHostConfigurations rchConfigs) {
        // This is the sum over all client hosts. For example, hosts configured with 3 and 5
        // clients give "8". An empty list gives "0".
        int totalClients = 0;
        for (final ReplayClientHostConfiguration rchConfig : rchConfigs.getReplayClientHostConfiguration()) {
            totalClients += rchConfig.getClients();
        }
        return String.valueOf(totalClients);
    }

    /**
     * Determine whether the target supports STS capture.
     *
     * @return True if the target supports STS capture, false otherwise (always false
     * for RAC).
     */
     private boolean isStsCaptureAvailable() {
        // RAC targets never get STS capture, whatever their version.
        return !"rac_database".equalsIgnoreCase(dbTargetType)
                    && DbreplayPojoUtil.isStsCaptureSupported(dbVersion);
    }

    /**
     * Builds the connection mappings from the given connection mapping XML, or the default
     * mappings if none are given, and returns them as an XML string.
     *
     * @param replay The replay instance to build the connection mappings for.
     *
     * @return The connection mappings XML string.
     */
    private String getConnectionMappingsXmlString(final DbReplayTrialVORow replay)
    throws CliStartReplayException {
        String xmlString = null;
        try {
            // An empty mapping list is treated the same as no mappings, and default mappings are
            // built from the replay.
            if(xmlConnectionMappings == null
                || (xmlConnectionMappings != null && DbreplayPojoUtil.isEmpty(xmlConnectionMappings.getConnectionMapping()))) {
                // Create a default connectionmapping xml.
                connectionMappings = ReplayUtil.createDefaultConnectionMappings(replay);
            }
            else {
                connectionMappings
                        = ReplayUtil.convertToConnectionMappings(xmlConnectionMappings, replay);
            }
            xmlString = connectionMappings.toXmlString();
        } catch (ReplayUtil.ReplayConversionException e) {
            throw generateStartReplayException(e);
        } catch (XMLUtil.XMLConversionException e) {
            throw generateStartReplayException(e);
        }
        return xmlString;
    }

    /**
     * Converts the raw client host configurations to the replay client host configurations object.
     */
    private void convertClientHostConfigurations()
    throws CliStartReplayException {
        try {
            // The converted configurations replace any earlier value, so repeated calls reflect
            // the raw configurations from the map.
            replayClientHostConfigurations
                    = ReplayUtil.convertToReplayClientHostConfigurations(rawRchConfigurations);
        } catch (ReplayUtil.ReplayConversionException e) {
            throw generateStartReplayException(e);
        }
    }

    /**
     * Generates a ClientHostConfigurations XML string from the raw client host configurations,
     * after validating the database credential user of each client host.
     *
     * @return The client host configurations XML string.
     */
    private String getClientHostConfigurationsXmlString()
    throws CliStartReplayException {
        String clientHostConfigurationXmlString = null;
        try {
            convertClientHostConfigurations();
            validateRchDbCredentialUser();
            clientHostConfigurationXmlString = ReplayClientHostConfigurationUtil.
                                       convertObjectToXml(this.replayClientHostConfigurations);
        } catch (ReplayClientHostConfigurationUtil.ReplayClientHostConfigurationConversionException e) {
            throw generateStartReplayException(e);
        }
        return clientHostConfigurationXmlString;
    }

    /**
     * Builds the replay schedule from the given schedule XML, or the default schedule if none
     * is given, validates it and returns it as an XML string.
     *
     * @param replay The replay instance to build the schedule for.
     *
     * @return The replay schedule XML string.
     */
    private String getReplayScheduleXmlString(final DbReplayTrialVORow replay)
    throws CliStartReplayException {
        String replayScheduleXmlString = null;
        try {
            // With no schedule given, a default schedule is built from the replay.
            if(xmlSchedule == null) {
                replaySchedule = ConsolidatedReplayScheduleUtil.createDefaultReplaySchedule(replay);
            } else {
                replaySchedule = ReplayUtil.convertToReplaySchedule(xmlSchedule, replay);
            }
            validateMinimumClients(replaySchedule);
            replayScheduleXmlString = ConsolidatedReplayScheduleUtil
                                    .convertReplayScheduleObjectToXml(replaySchedule);
        } catch (ConsolidatedReplayScheduleUtil.ReplayScheduleConversionException e) {
            throw generateStartReplayException(e);
        } catch (ReplayUtil.ReplayConversionException e) {
            throw generateStartReplayException(e);
        }
        return replayScheduleXmlString;
    }

    /**
     * Validates if the minimum client connections cover the clients required by the replay
     * schedule. If the validation fails, throws an exception.
     *
     * @param replaySchedule The replay schedule specified by user or the default.
     */
    private void validateMinimumClients(final ReplaySchedule replaySchedule)
    throws CliStartReplayException {
    	final int totalClientsRequired = ReplayUtil.getTotalReplayClientsRequired(replaySchedule);
        // minClientConnections must be set; null throws on unboxing. For example, a minimum of 4
        // against a schedule requiring 6 clients is rejected, and the message reports 6.
        if (minClientConnections < totalClientsRequired) {
            final CliStartReplayException ex
                      = new CliStartReplayException(MessageUtil.getMessage(rb, "NOT_ENOUGH_REPLAY_CLIENTS"
                                                                      , new String[] {String.valueOf(totalClientsRequired)}));
            throw ex;
        }
    }

    private static CliStartReplayException generateStartReplayException(final Throwable cause) {
        // The cause's message becomes the message shown to the user, and the full cause is still
        // attached for tracing.
        CliStartReplayException ex = new CliStartReplayException(cause.getMessage());
        ex.initCause(cause);
        return ex;
    }

    /**
     * Instance of the exception thrown when starting a replay from the command line.
     */
    public static class CliStartReplayException extends Exception {
        /**
         * Constructs a new CliStartReplayException with the specified detail message.
         * @param msg the detail message.
         */
        public CliStartReplayException(final String msg) {
            super(msg);
        }

        /**
         * Constructs a new CliStartReplayException with the specified detail message and cause.
         * @param msg the detail message
         * @param cause The throwable cause of this exception.
        */
        public CliStartReplayException(final String msg, final Throwable cause) {
            super(msg, cause);
        }

        /**
         * Constructs a new CliStartReplayException with the specified cause.
         * @param cause The throwable cause of this exception.
         */
        public CliStartReplayException(final Throwable cause) {
            super(cause);
        }
    }
}
