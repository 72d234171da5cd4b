/*
 * Builds a job procedure configuration from the migration steps held in a MigrationJobData object,
 * then submits it and returns the execution id. Each submit variant gets a ProcedureManager from a
 * repository connection, obtains or creates a ProcedureConfiguration, fills it through
 * setMigrationData or setMinDownTimeTTSMigrationData, and calls submitProcedure. The fill methods
 * walk the steps, each an ArrayList of export MigrationData, PluggableDB and import MigrationData;
 * for each step they create a target in a named target list and write scalar properties, list
 * properties and credentials onto it. The fields procMgr and m_configData are shared state:
 * procMgr must be assigned before any list property is written, and omsPerlPath must be set before
 * setMigrationData to reach the configuration.
 */
package oracle.sysman.emo.db.migration.job;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.metadata.ProcedureMetadataManager;
import oracle.sysman.emSDK.core.job.procedure.ui.InterviewContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.migration.MigrationData;
import oracle.sysman.emo.db.migration.MigrationSQLUtil;
import oracle.sysman.emo.db.pdb.PluggableDB;

/**
 * This fuction contains apis to populate the various associations and fields of
 * the data pump procedure with the data entered for the migrate operation in
 * the UI
 */
public class DBMigrateJob {

    /**
     * Shared by all instances; most failures below are reported only at debug level, so problems
     * in property writing are visible only with debug logging on.
     */
    private static final Log4jLogger s_log = Log4jLogger
            .getInstance(oracle.sysman.emo.db.migration.job.DBMigrateJob.class);

    /**
     * Source of every job value: name, description, schedule, precheck flag, PDB source settings
     * and the list of three-entry migration steps.
     */
    private MigrationJobData m_migrationObject = null;

    /**
     * Assigned by each submit variant before the configuration is filled; setTargetListProperty
     * depends on it to create list entries, so filling a configuration before it is set drops list
     * values.
     */
    private ProcedureManager procMgr = null;

    /**
     * Config data of the configuration currently being filled, taken from it by setMigrationData
     * or setMinDownTimeTTSMigrationData.
     */
    private ConfigData m_configData = null;

    /**
     * Optional; written to the omsPerlPath variable only when non-null at the time
     * setMigrationData runs.
     */
    private String omsPerlPath = null;

    /**
     * Constructor
     * 
     * @param migrationObject
     */
    public DBMigrateJob(MigrationJobData migrationObject) {
        // The migration object is kept by reference and read only when a submit or fill method
        // runs.
        m_migrationObject = migrationObject;
    }

    /**
     * creates and save changes to the procedure configuration using InterviewContext
     */
    public String submit(InterviewContext interviewContext) throws Exception {

    	if(s_log.isDebugEnabled()) {
            s_log.debug("Entered DBMigrateJob submit method");
    	}
    	
    	
        // Each element of the migration data is itself an ArrayList step whose index 0 holds the
        // export MigrationData.
        Iterator iter = m_migrationObject.getMigrationData().iterator();
        MigrationData data = null;
        while (iter.hasNext()) {
            
            data = (MigrationData) ((ArrayList) ((ArrayList) iter.next()))
                    .get(0);
            
            Database srcDb = data.getDatabase();
            
            //save nested credentials
            try {
            // Credentials without a reference guid are persisted before submission; any failure,
            // including a null reference, is only debug-logged so the submission goes on.
            saveNewCreds(srcDb.getDbCredRef());
            } catch (Exception e) {
            	if(s_log.isDebugEnabled()) {
                s_log.debug("Exception in saving new DB Creds on non-CDB in DBMigrateJob.submit() : ", e);
            	}
            }
            
            try {
            saveNewCreds(srcDb.getDbHost().getCreds());
            } catch (Exception e) {
            	if(s_log.isDebugEnabled()) {
                    s_log.debug("Exception in saving new Host Creds on non-CDB in DBMigrateJob.submit() : ", e);
                	}
            }
            
            // The import entry at index 2 is read from the first step on every pass, so the
            // destination host credential saved here comes from that step.
            data = (MigrationData) ((ArrayList) ((ArrayList) m_migrationObject.getMigrationData().get(0)))
                    .get(2);
            Database cdb = data.getDatabase();
            
            try {
            saveNewCreds(cdb.getDbHost().getCreds());
            } catch  (Exception e) {
            	if(s_log.isDebugEnabled()) {
                    s_log.debug("Exception in saving new Host Creds on CDB in DBMigrateJob.submit() : ", e);
            	}
            }
        }

        // The repository connection comes from the current execution context and is used only to
        // obtain the procedure manager.
        Connection repConn = (EMConnection) EMExecutionContext
                .getExecutionContext().getConnection();
        procMgr = ProcedureManagerFactory.instance(repConn).getManager();
        ProcedureConfiguration procConfig = null;
        // The configuration built by the interview is reused, so values already chosen there stay
        // unless setMigrationData overwrites them.
        procConfig = interviewContext.getConfiguration();
        // Runs after procMgr is assigned so that list properties can be created while filling.
        setMigrationData(procConfig);
        // The configuration name set from the job name is also passed as the submission name; the
        // returned execution guid is the method's result.
        String executionGuid = procMgr.submitProcedure(procConfig, procConfig.getName());
        if (s_log.isDebugEnabled()) {
            s_log.debug("DBMigrate Job succesfully submitted with the id :" + executionGuid);
        }
        return executionGuid;
    }

    /**
     * creates and save changes to the procedure configuration of the latest procedure
     * with the given name
     */
    public String submit(Connection reposConn, String procedureName) throws Exception {

        // Looks up the newest procedure with the given name; unlike the interview variant, no new
        // credentials are saved here before filling.
        ProcedureManagerFactory procFact = ProcedureManagerFactory.instance(reposConn);
        ProcedureMetadataManager metadataMgr = procFact.getMetadataManager();
        Procedure mProc = metadataMgr.getLatestProcedureByName(procedureName);
        
        procMgr = ProcedureManagerFactory.instance(reposConn).getManager();
        // Starts from a fresh configuration built from the procedure metadata, so only values set
        // by setMigrationData differ from the procedure defaults.
        ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(mProc);
        setMigrationData(procConfig);
        return procMgr.submitProcedure(procConfig, procConfig.getName());
    }

    /**
     * creates and save changes to the procedure configuration for Minimum Downtime TTS Migration
     */
    public String submitMinDownTimeMigTTSDP() throws Exception {

        // Uses the execution-context repository connection and a fixed procedure name rather than
        // caller-supplied ones.
        Connection repConn = (EMConnection) EMExecutionContext.getExecutionContext()
                .getConnection();
        ProcedureManagerFactory procFact = ProcedureManagerFactory.instance(repConn);
        ProcedureMetadataManager metadataMgr = procFact.getMetadataManager();
        Procedure mProc = metadataMgr.getLatestProcedureByName("ONLINE_DBCONSOLIDATION_USING_TTS");

        procMgr = ProcedureManagerFactory.instance(repConn).getManager();
        ProcedureConfiguration procConfig = procMgr.createProcedureConfiguration(mProc);
        // Credential saving for this path happens inside setMinDownTimeTTSMigrationData, before
        // its properties are written.
        setMinDownTimeTTSMigrationData(procConfig);
        return procMgr.submitProcedure(procConfig, procConfig.getName());
    }

    /**
     * Saves new source database, source host and destination host credentials, then sets name,
     * description and schedule and adds one target per three-entry step to EXPORT_TARGET_LIST.
     */
    public void setMinDownTimeTTSMigrationData(ProcedureConfiguration procConfig) {

        Iterator iter = m_migrationObject.getMigrationData().iterator();
        MigrationData data = null;
        while (iter.hasNext()) {
            data = (MigrationData) ((ArrayList) ((ArrayList) iter.next()))
                    .get(0);
            Database srcDb = data.getDatabase();
            try {
            saveNewCreds(srcDb.getDbCredRef());
            } catch (Exception e) {
            	if(s_log.isDebugEnabled()) {
            		s_log.debug("Exception in saving new DB Creds on non-CDB in DBMigrateJob.setMinDownTimeTTSMigrationData() : ", e);
            	}
            }
            try {
            saveNewCreds(srcDb.getDbHost().getCreds());
            } catch  (Exception e) {
            	if(s_log.isDebugEnabled()) {
            		s_log.debug("Exception in saving new Host Creds on non-CDB in DBMigrateJob.setMinDownTimeTTSMigrationData() : ", e);
            	}
            }
            
            // As in submit, the destination entry is always taken from the first step, whichever
            // step the loop is on.
            data = (MigrationData) ((ArrayList) ((ArrayList) m_migrationObject.getMigrationData().get(0)))
                    .get(2);
            Database cdb = data.getDatabase();
            try {
            saveNewCreds(cdb.getDbHost().getCreds());
            } catch (Exception e) {
            	if(s_log.isDebugEnabled()) {
            		s_log.debug("Exception in saving new Host Creds on CDB in DBMigrateJob.setMinDownTimeTTSMigrationData() : ",e);
            	}
            }
        }
        String procName = m_migrationObject.getJobName();
        String procDesc = m_migrationObject.getJobDescription();
        Schedule procSch = m_migrationObject.getJobSchedule();
        procConfig.setName(procName);
        procConfig.setDescription(procDesc);
        procConfig.setSchedule(procSch);
        m_configData = procConfig.getConfigData();
        // Targets for this path go into EXPORT_TARGET_LIST, a different list from the migrationDBs
        // list used by setMigrationData.
        TargetList targetList = m_configData.getTargetList("EXPORT_TARGET_LIST");
        ArrayList<ArrayList> migrationJobs = m_migrationObject.getMigrationData();
		for (ArrayList jobStep : migrationJobs) {
			// Steps with any size other than three are skipped without a log entry.
			if (jobStep.size() == 3) {
				MigrationData exportObject = (MigrationData) jobStep.get(0);
				PluggableDB pdbObject = (PluggableDB) jobStep.get(1);
				MigrationData importObject = (MigrationData) jobStep.get(2);
				Database dbObject = exportObject.getDatabase();

				// The target is keyed by the source database's target name and type, and both
				// source and destination values are written onto it.
				Target dbtgt = targetList.createTarget(dbObject.getTargetName(), dbObject.getTargetType());

				// A failure is logged as severe and the loop moves on; the target already created
				// keeps whatever properties were written before the exception.
				try {
					populateSourceData(pdbObject, exportObject, dbtgt);
					populateDestinationData(importObject, dbtgt);
				} catch (Exception e) {
					String errorMessage = e.getMessage();
					s_log.severe("Error setting job parameters for mindowntime tts: "
									+ errorMessage, e);
				}
			}

		}

    }

    /**
     * Writes source-side values for the TTS procedure; a CredentialException from addCredential
     * propagates to the caller after all scalar properties are already set.
     */
    public void populateSourceData(PluggableDB pdbObject, MigrationData exportObject, Target target)
            throws Exception {

        Database dbObject = exportObject.getDatabase();
        // PDB name and admin user are written only when a PluggableDB is given, so a step with a
        // null PDB still gets its source values.
        if (pdbObject != null) {

            setTargetScalarProperty(target, "NEW_PDB_NAME", pdbObject.getName());
            setTargetScalarProperty(target, "PDB_ADMIN_USER", pdbObject.getDbUser().getName());
            setTargetScalarProperty(target, "PDB_ADMIN_PWD", pdbObject.getDbUser().getPassword());

        }
        setTargetScalarProperty(target, "source_db_target_name", dbObject.getTargetName());
        setTargetScalarProperty(target, "source_db_target_type", dbObject.getTargetType());
        setTargetScalarProperty(target, "TTS_PHASE", exportObject.getTTSPhase());
        setTargetScalarProperty(target, "source_db_cred_name", exportObject.getDbCredName());
        setTargetScalarProperty(target, "source_db_host_cred_name", exportObject.getDbHostCredName());
        // The credential value is the credential name joined to the current EM user by a colon,
        // e.g. credential SRC and user ADMIN give SRC:ADMIN.
        setTargetScalarProperty(
                target,
                "SOURCE_DATABASE_CREDENTIALS",
                exportObject.getDbCredName() + ":"
                        + EMSecurityContext.getSecurityContext().getEMUser());
        // The working directory property receives the generated file name, not the generated file
        // location.
        setTargetScalarProperty(target, "SOURCE_WORKING_DIRECTORY",
                exportObject.getGeneratedFileName());
        target.addCredential("src_db_cred", dbObject.getDbCredRef());
        target.addCredential("source_db_host_cred", dbObject.getDbHost().getCreds());
    }

    /**
     * Writes destination values onto the same target used for the source; exceptions from
     * addCredential propagate to the caller.
     */
    public void populateDestinationData(MigrationData importObject, Target target)
            throws Exception {

        Database dbObject = importObject.getDatabase();

        // The dest_host_* properties are filled from the destination database's target name and
        // type.
        setTargetScalarProperty(target, "dest_host_target_name", dbObject.getTargetName());
        setTargetScalarProperty(target, "dest_host_target_type", dbObject.getTargetType());
        setTargetScalarProperty(target, "dest_host_cred_name", importObject.getDbHostCredName());
        target.addCredential("dest_host_cred", dbObject.getDbHost().getCreds());
        // Same name:user format as the source credential, e.g. DST plus ADMIN gives DST:ADMIN.
        setTargetScalarProperty(target, "DESTINATION_DATABASE_CREDENTIAL",
                importObject.getDbCredName() + ":"
                        + EMSecurityContext.getSecurityContext().getEMUser());
        setTargetScalarProperty(target, "DESTINATION_WORKING_DIRECTORY",
                importObject.getGeneratedFileLocation());
        setTargetScalarProperty(target, "DESTINATION_STORAGE_DIRECTORY",
                importObject.getDataFileLoc());
    }

    /**
     * Sets migration data in the data pump procedure
     * 
     * @param exportObject
     * @param dbtgt
     */
    private void setExportParamsForDP(MigrationData exportObject, Target dbtgt) {
        // Credentials, precheck flags and the nested file-transfer target are set inside the try;
        // the scalar properties after it are written even when a CredentialException cuts that
        // block short.
        if (s_log.isDebugEnabled()) {
            s_log.debug("Entered the setExportParamsForDP function ");
        }
        Database dbObject = exportObject.getDatabase();

        try {
            dbtgt.addCredential("exportDB_creds", dbObject.getDbCredRef());
            dbtgt.addCredential("exportDBHost_creds", dbObject.getDbHost().getCreds());
            // Precheck mapping: YES gives prereq Y and config Y, ONLY gives prereq Y and config N,
            // and any other value, including null, gives prereq N and config Y; the comparison
            // ignores case.
            if (m_migrationObject.getPrecheckFlag() != null
                    && (m_migrationObject.getPrecheckFlag().equalsIgnoreCase("YES"))) {
                setTargetScalarProperty(dbtgt, "jobNeedsPrereq", "Y");
                setTargetScalarProperty(dbtgt, "jobNeedsConfigOps", "Y");
            } else if (m_migrationObject.getPrecheckFlag() != null
                    && (m_migrationObject.getPrecheckFlag().equalsIgnoreCase("ONLY"))) {
                setTargetScalarProperty(dbtgt, "jobNeedsPrereq", "Y");
                setTargetScalarProperty(dbtgt, "jobNeedsConfigOps", "N");
            } else {
                setTargetScalarProperty(dbtgt, "jobNeedsPrereq", "N");
                setTargetScalarProperty(dbtgt, "jobNeedsConfigOps", "Y");
            }

            // excludeSysman is written only when true; otherwise the procedure's own default
            // stays.
            if (exportObject.isExcludeSysInExport()) {
                setTargetScalarProperty(dbtgt, "excludeSysman", "Y");
            }
            setTargetScalarProperty(dbtgt, "sourceUsesOmf", exportObject.getUseOmf());
            // ExportDatabaseFT is a nested target list on the step target; it receives a target
            // for the source database carrying the source host credential.
            TargetList fileTransferSrcList = (TargetList) dbtgt.getProperty("ExportDatabaseFT");
            Target fileTransferSrc = fileTransferSrcList.createTarget(dbObject.getTargetName(),
                    dbObject.getTargetType());
            fileTransferSrc.addCredential("ExportDatabaseHost_creds", dbObject.getDbHost()
                    .getCreds());

        } catch (CredentialException ce) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Exception setting credential for db target:" + dbObject.getTargetName(), ce);
            }
        }
        setTargetScalarProperty(dbtgt, "migrationType", exportObject.getMigrationMode());
        setTargetScalarProperty(dbtgt, "exportDBName", dbObject.getTargetName());
        setTargetScalarProperty(dbtgt, "exportDBType", dbObject.getTargetType());
        setTargetScalarProperty(dbtgt, "exportHost", dbObject.getDbHost().getName());
        // Paths go through checkPath so that backslashes become forward slashes before reaching
        // the job.
        setTargetScalarProperty(dbtgt, "exportDBOH", checkPath(dbObject.getDbHome()));
        setTargetScalarProperty(dbtgt, "exportDBSid", dbObject.getDbSID());
        setTargetScalarProperty(dbtgt, "exportDir", checkPath(exportObject.getGeneratedFileLocation()));
        setTargetScalarProperty(dbtgt, "exportFileName", exportObject.getGeneratedFileName());
        setTargetScalarProperty(dbtgt, "exportLogFileDir", checkPath(exportObject.getLogFileLocation()));
        setTargetScalarProperty(dbtgt, "exportLogFileName", exportObject.getLogFileName());
        setTargetScalarProperty(dbtgt, "exportVersion", exportObject.getVersion());
        setTargetScalarProperty(dbtgt, "datapumpJobNameSuffix", exportObject.getJobNameSuffix());
        setTargetScalarProperty(dbtgt, "exportedZipFile", checkPath(exportObject.getZipFileName()));
        setTargetScalarProperty(dbtgt, "userSelectionEnc", exportObject.getUserSelEnc());
        setTargetScalarProperty(dbtgt, "encryptionPwd", exportObject.getEncryptionPwd());

        // In Describe mode the source datafile list is added as given, without slash conversion.
        if (exportObject.getMigrationMode().equalsIgnoreCase("Describe")) {
            setTargetListProperty(dbtgt, "sourceFileConvertList", exportObject.getDataFileList());
        }

        if (s_log.isDebugEnabled()) {
            s_log.debug("Done setting params for Export DB " + dbObject.getName() + " in the DP");
        }
    }

    /**
     * Sets name, description and schedule, writes the job-level variables, then adds one target
     * per three-entry step to migrationDBs with export and import values.
     */
    public void setMigrationData(ProcedureConfiguration procConfig) {

        String procName = m_migrationObject.getJobName();
        String procDesc = m_migrationObject.getJobDescription();
        Schedule procSch = m_migrationObject.getJobSchedule();
        String preCheck = m_migrationObject.getPrecheckFlag();

        procConfig.setName(procName);
        procConfig.setDescription(procDesc);
        procConfig.setSchedule(procSch);
        m_configData = procConfig.getConfigData();

        // Must match a target list declared by the procedure; every step target is created in it.
        TargetList targetList = m_configData.getTargetList("migrationDBs");

        try {

            // All job-level variables here are left unlocked after writing (lock is false).
            String variableName = "PRECHECK";
            String preCheckVariable = preCheck;
            // setStringValueToDPVariable does nothing when the variable is absent, so a procedure
            // without PRECHECK simply skips it.
            setStringValueToDPVariable(m_configData, variableName, preCheckVariable, false);
            if (omsPerlPath != null) {
                setStringValueToDPVariable(m_configData, "omsPerlPath", omsPerlPath, false);
            }
            // The skip flag is written as the string YES or NO rather than a boolean.
            if (m_migrationObject.isSkipFileTransfer()) {
                setStringValueToDPVariable(m_configData, "SKIP_FILE_TRANSFER", "YES", false);
            } else {
                setStringValueToDPVariable(m_configData, "SKIP_FILE_TRANSFER", "NO", false);
            }
        } catch (Exception ex) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Error setting job parameters : ", ex);
            }
        }

        ArrayList<ArrayList> migrationJobs = m_migrationObject.getMigrationData();
        for (ArrayList jobStep : migrationJobs) {
            if (jobStep.size() == 3) {
                MigrationData exportObject = (MigrationData) jobStep.get(0);
                PluggableDB pdbObject = (PluggableDB) jobStep.get(1);
                MigrationData importObject = (MigrationData) jobStep.get(2);
                Database dbObject = exportObject.getDatabase();
                Database dbImportObject = importObject.getDatabase();
                try {
                    // isDestCDB is a single job-level variable, so with several steps the last
                    // step's destination decides its final value; a lookup failure is logged as an
                    // error and leaves the previous value.
                    boolean cdbFlag = MigrationSQLUtil.isCDBTarget(dbImportObject.getTargetName(),
                            dbImportObject.getTargetType());
                    if (cdbFlag) {
                        setStringValueToDPVariable(m_configData, "isDestCDB", "YES", false);
                    } else {
                        setStringValueToDPVariable(m_configData, "isDestCDB", "NO", false);
                    }
                } catch (Exception ec) {
                    s_log.error("Error setting isDestCDB param : ", ec);
                }
                // One target per step, keyed by the source database; export and import values are
                // both written onto it, in that order.
                Target dbtgt = targetList.createTarget(dbObject.getTargetName(), dbObject.getTargetType());
                setExportParamsForDP(exportObject, dbtgt);
                setImportParamsForDP(pdbObject, importObject, dbtgt);
            }
        }
    }

    /**
     * Sets migration data in the data pump procedure
     * 
     * @param pdbObject
     * @param importObject
     * @param dbtgt
     */
    private void setImportParamsForDP(PluggableDB pdbObject, MigrationData importObject, Target dbtgt) {

        // Writes destination values and the nested ImportDatabaseFT and ImportDatabase targets;
        // the PluggableDB must be non-null, since a NullPointerException from it is not caught
        // here and leaves setMigrationData.
        if (s_log.isDebugEnabled()) {
            s_log.debug("Entered the setImportParamsForDP function ");
        }
        Database dbObject = importObject.getDatabase();

        try {
            dbtgt.addCredential("importDB_creds", dbObject.getDbCredRef());
            dbtgt.addCredential("importDBHost_creds", dbObject.getDbHost().getCreds());
            // Repeats the precheck mapping from the export side on the same target, writing the
            // same values again.
            if (m_migrationObject.getPrecheckFlag() != null
                    && (m_migrationObject.getPrecheckFlag().equalsIgnoreCase("YES"))) {
                setTargetScalarProperty(dbtgt, "jobNeedsPrereq", "Y");
                setTargetScalarProperty(dbtgt, "jobNeedsConfigOps", "Y");
            } else if (m_migrationObject.getPrecheckFlag() != null
                    && (m_migrationObject.getPrecheckFlag().equalsIgnoreCase("ONLY"))) {
                setTargetScalarProperty(dbtgt, "jobNeedsPrereq", "Y");
                setTargetScalarProperty(dbtgt, "jobNeedsConfigOps", "N");
            } else {
                setTargetScalarProperty(dbtgt, "jobNeedsPrereq", "N");
                setTargetScalarProperty(dbtgt, "jobNeedsConfigOps", "Y");
            }
            setTargetScalarProperty(dbtgt, "cdbUsesOmf", importObject.getUseOmf());

            // Nested file-transfer list for the destination, given a target for the destination
            // database with its host credential.
            TargetList fileTransferDestList = (TargetList) dbtgt.getProperty("ImportDatabaseFT");
            Target fileTransferDest = fileTransferDestList.createTarget(dbObject.getTargetName(),
                    dbObject.getTargetType());
            fileTransferDest.addCredential("ImportDatabaseHost_creds", dbObject.getDbHost()
                    .getCreds());

            // ImportDatabase gets its own nested target with database and host credentials plus
            // home, host name and a fixed host target type.
            TargetList CDBTargetList = (TargetList) dbtgt.getProperty("ImportDatabase");
            Target cdbtgt = CDBTargetList.createTarget(dbObject.getTargetName(),
                    dbObject.getTargetType());

            cdbtgt.addCredential("ImportDatabase_creds", dbObject.getDbCredRef());
            cdbtgt.addCredential("ImportDatabase_hostCreds", dbObject.getDbHost().getCreds());

            setTargetScalarProperty(cdbtgt, "ORACLE_HOME_LOC", dbObject.getDbHome());
            setTargetScalarProperty(cdbtgt, "HOST_TARGET_NAME", dbObject.getDbHost().getName());
            setTargetScalarProperty(cdbtgt, "HOST_TARGET_TYPE", "host");
            // PDB_NAME is a list property, so the single PDB name is wrapped in a one-element
            // list.
            ArrayList<String> pdbList = new ArrayList<String>();
            pdbList.add(pdbObject.getName());

            setTargetListProperty(cdbtgt, "PDB_NAME", pdbList);
            setTargetScalarProperty(cdbtgt, "PDB_ADMIN_USERNAME", pdbObject.getDbUser().getName());
            setTargetScalarProperty(cdbtgt, "PDB_ADMIN_PASSWORD", pdbObject.getDbUser()
                    .getPassword());
            
            String pdbSource = m_migrationObject.getPdbSource();
            String pdbDumpType = m_migrationObject.getPDbDumpType();
            //set the value of the variable
            setTargetScalarProperty(dbtgt, "pDbSource", pdbSource);
            // pDbSource is always written, even when null, while pDbDumpType is written only when
            // present.
            if (pdbDumpType!=null) {
            	setTargetScalarProperty(dbtgt, "pDbDumpType", pdbDumpType);
            }
            
            if (importObject.getMigrationMode().equalsIgnoreCase("Describe")) {
                // Location and file name are joined with no separator added, e.g. /stage/ plus
                // desc.xml gives /stage/desc.xml, so the location must end with a separator.
                setTargetScalarProperty(dbtgt, "describeXMLFile",
                        importObject.getGeneratedFileLocation() + importObject.getGeneratedFileName());
                setTargetScalarProperty(dbtgt, "plugAsClone", importObject.isPlugAsClone());
            }
            setTargetScalarProperty(dbtgt, "storageType", importObject.getStorageType());

        } catch (CredentialException ce) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Exception setting credential for db target:" + dbObject.getTargetName(), ce);
            }
        }

        // The values below are written whether or not the credential block above finished.
        String dbtargetname = dbObject.getTargetName();
        String dbtargettype = dbObject.getTargetType();
        setTargetScalarProperty(dbtgt, "importDBName", dbtargetname);
        setTargetScalarProperty(dbtgt, "importDBType", dbtargettype);

        // The comparison is exact and case-sensitive; only that one type string gives dbTypeSI and
        // every other type gives dbTypeRAC.
        if (dbtargettype.equals("oracle_database")) {
            setTargetScalarProperty(dbtgt, "importDatabaseType", "dbTypeSI");
        } else {
            setTargetScalarProperty(dbtgt, "importDatabaseType", "dbTypeRAC");
        }
        setTargetScalarProperty(dbtgt, "importHost", dbObject.getDbHost().getName());
        setTargetScalarProperty(dbtgt, "importDBOH", checkPath(dbObject.getDbHome()));
        setTargetScalarProperty(dbtgt, "importDBSid", dbObject.getDbSID());
        // The service name for the import is the PDB name, not the database SID.
        setTargetScalarProperty(dbtgt, "importDBService", pdbObject.getName());

        setTargetScalarProperty(dbtgt, "importDir", checkPath(importObject.getGeneratedFileLocation()));
        setTargetScalarProperty(dbtgt, "importFileName", importObject.getGeneratedFileName());

        // Describe mode adds the raw datafile list to fileConvertList; other modes add a
        // slash-converted copy to dataFilesList.
        if (importObject.getMigrationMode().equalsIgnoreCase("Describe")) {
            setTargetListProperty(dbtgt, "fileConvertList", importObject.getDataFileList());
        } else {
            setTargetListProperty(dbtgt, "dataFilesList", checkPath(importObject.getDataFileList()));
        }

        setTargetScalarProperty(dbtgt, "importDataFilesDir", checkPath(importObject.getDataFileLoc()));
        setTargetScalarProperty(dbtgt, "importLogFileDir", checkPath(importObject.getLogFileLocation()));
        setTargetScalarProperty(dbtgt, "importLogFileName", importObject.getLogFileName());
        setTargetScalarProperty(dbtgt, "importVersion", importObject.getVersion());
        setTargetScalarProperty(dbtgt, "pdbAdminUser", pdbObject.getDbUser().getName());
        setTargetScalarProperty(dbtgt, "pdbAdminPasswd", pdbObject.getDbUser().getPassword());
        setTargetScalarProperty(dbtgt, "datapumpJobNameSuffix", importObject.getJobNameSuffix());
        setTargetScalarProperty(dbtgt, "userSelectionEnc", importObject.getUserSelEnc());
        setTargetScalarProperty(dbtgt, "encryptionPwd", importObject.getEncryptionPwd());
        setTargetScalarProperty(dbtgt, "cdbWalletPwd", importObject.getCdbWalletPwd());
        setTargetScalarProperty(dbtgt, "objectExistsAction", importObject.getObjectExistsAction());

        if (s_log.isDebugEnabled()) {
            s_log.debug("Done setting params for Import DB " + dbObject.getName() + " in the DP");
        }
    }

    /**
     * Sets properties for the procedure targets
     * 
     * @param target
     * @param property
     * @param value
     */
    public void setTargetScalarProperty(Target target, String property, String value) {
        // Any failure, such as a property name the target lacks (null cast, then a
        // NullPointerException), is only debug-logged, so a misspelled name is silently ignored.
        try {
            ScalarValue prop = (ScalarValue) target.getProperty(property);
            prop.setActualValue(value);
        } catch (Exception ex) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Exception Setting Target property : ", ex);
            }
        }

    }

    /**
     * Sets properties for the procedure targets
     * 
     * @param tgt
     * @param property
     * @param valueList
     */
    public void setTargetListProperty(Target tgt, String property, ArrayList<String> valueList) {

        // Values are appended to the existing list, not replacing it; each string is wrapped in a
        // new ScalarValue from procMgr, and any failure stops the loop with the items added so far
        // kept.
        ListValue<ScalarValue> list = (ListValue) tgt.getProperty(property);
        try {
            for (String value : valueList) {
                ScalarValue s = procMgr.createScalarValue();
                s.setActualValue(value);
                list.add(s);
            }
        } catch (Exception ex) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("Exception Setting Target property : ", ex);
            }
        }
    }

    /**
     * Sets properties for the procedure variables
     * 
     * @param data
     * @param varName
     * @param value
     * @throws Exception
     */
    public void writeScalarVariableValue(ConfigData data, String varName, String value)
            throws Exception {
        // Unlocks the variable and then writes it, leaving it unlocked; unlike the other setters,
        // failures reach the caller.
        try {
            data.unlockVariable(varName);
            ((ScalarValue) data.getVariable(varName).getValue()).setActualValue(value);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Sets string value of variable in DP
     */
    public void setStringValueToDPVariable(ConfigData configData, String variableName,
            String value, boolean lock) throws LockedVariableException {
        // No-op when the config data, name, variable or its value is missing; the variable is
        // unlocked before writing so locked variables can be overwritten, and the lock flag
        // decides its final state.
        if (null != configData && null != variableName) {
            Variable dpVar = configData.getVariable(variableName);

            if (null != dpVar && null != dpVar.getValue()) {
                ScalarValue scalarVal = (ScalarValue) dpVar.getValue();
                if (null != scalarVal) {
                    dpVar.unlock();
                    scalarVal.setActualValue(value);
                    if (lock) {
                        dpVar.lock();
                    } else {
                        dpVar.unlock();
                    }
                }
            }
        }
    }

    /**
     * Explicitly saves a credential reference that has not been saved yet.
     * 
     * @param emCredentialReference
     * @throws SQLException
     * @throws EMCredentialException
     */
    private void saveNewCreds(EMCredentialReference emCredentialReference) throws SQLException,
            EMCredentialException {
        // A null reference guid marks a credential not yet stored; references that already have a
        // guid are left alone.
        if (emCredentialReference.getReferenceGuid() == null) {
            // it's a new credential and has to be saved to be used
            EMSecurityContext.getSecurityContext();
            EMCredentialService cs = EMSecurityContext.getCredentialService();
            Connection conn = EMSecurityContext.getConnection();
            cs.saveCredentialReference(conn, emCredentialReference);
            // Committing here persists the saved reference before the procedure that names it is
            // submitted.
            conn.commit();
        }
    }

    /**
     * Takes effect only if called before setMigrationData.
     */
    public void setOmsPerlPath(String omsPerlPath) {
        this.omsPerlPath = omsPerlPath;
    }

    public String getOmsPerlPath() {
        return omsPerlPath;
    }
    
    /*
     * replaces the windows slash with the linux slash
     */
    private String checkPath(String dirname)
    {
    	// A null name is returned as null; the regex in replaceAll matches one backslash, so
    	// C:\app\dump becomes C:/app/dump.
    	if (dirname != null && dirname.indexOf("\\")>=0)
    	{
    		dirname = dirname.replaceAll("\\\\","/");
    	}
        return dirname;    	
    }
    

    /**
     * Builds a new list and leaves the input untouched; null entries stay null, and the list
     * itself must not be null.
     */
    private ArrayList<String> checkPath(ArrayList<String> filelist)
    {
        ArrayList<String> fl = new ArrayList<String>();

        for (String fn: filelist)
        {
            String newfilename = checkPath(fn);
            
            fl.add(newfilename);
        }
        
        return fl;
    }

}
