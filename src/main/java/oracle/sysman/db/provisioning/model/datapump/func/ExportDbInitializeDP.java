/*
 * Prepares a Data Pump export as a compute step. It resolves the source database, switching to one
 * member instance for cluster targets, and stores its host, home, SID, port and connect details as
 * procedure variables. It then creates a uniquely named working directory on the host and builds
 * the export and estimate argument strings. execute runs the steps in a fixed order because later
 * steps read fields that earlier ones fill: parseSourceData sets m_targetInstance and m_hostName,
 * setWindowsFlag sets m_pathSep, setWorkingDirectoryLocation builds m_genWorkDir,
 * generateTargetList creates that directory and stores database credentials, and
 * populateExportArgs uses all of them. Dump directory checks never stop the job; they collect in
 * the validations list, which is written to a log file in the working directory at the end, while
 * hard failures go through logError, which writes to the job log and throws ProcedureException.
 */
package oracle.sysman.db.provisioning.model.datapump.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.ExportDatabaseCredentials;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.datapump.impl.RemoteDatabaseConnectionImpl;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * Compute step that prepares a Data Pump export: it resolves the source
 * database, creates the working directory on its host and builds the export
 * and estimate arguments.
 */

public class ExportDbInitializeDP extends DbProvCommonComputeStep {
    private static final Logger s_log = Logger.getLogger(ExportDbInitializeDP.class);

    /**
     * Source database target. For rac_database and cluster types, parseSourceData replaces it with
     * the member instance on the chosen host, so every later property read and database connection
     * uses that node instance.
     */
    private TargetInstance m_targetInstance = null;

    /**
     * True when the host OS lookup reports a non-Unix host; it selects the backslash separator and
     * the upper-casing of generated dump file names.
     */
    private boolean m_windows = false;

    /**
     * Per-run working directory: base directory, separator and "export_<target>_<millis>".
     * createRemoteDirectory creates it on the host, and execute writes computeValidations.log into
     * it.
     */
    private String m_genWorkDir = null;

    /**
     * Host path separator, "\\" on Windows hosts and "/" otherwise. It stays null until
     * setWindowsFlag runs, so no path may be built before that call.
     */
    private String m_pathSep = null;

    /**
     * Host that runs the export. It is the target's own host, or the value of REF_NODE_SELECTED
     * for cluster targets when that variable is set.
     */
    private String m_hostName = null;

    /**
     * Option names, compared ignoring case, that are removed from the estimate arguments before
     * createExportValidateArgs adds its own job name, master table setting and dump file.
     */
    private static final String[] ESTIMATE_EXCLUDE_LIST = { "job_name", "keep_master", "DUMPFILE" };

    /**
     * Message bundle for validation results, loaded for the client's locale; its entries are
     * filled in with MessageFormat.
     */
    private ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.provisioning.model.DbProvisioningModelMsg",
            NLSUtil.getClientLocale());

    /**
     * Validation lines in "[NAME][STATUS]: message" form. logValidation adds them, and execute
     * writes them to the host only when the list is non-empty.
     */
    private List<String> validations = new ArrayList<String>();

    /**
     * Query for getting the estimate of non-Oracle maintained schemas in 12c+.
     */
    private static final String QUERY_NON_ORACLE_MAINTAINED_SCHEMAS = "SELECT sum(bytes) FROM dba_segments s, dba_users u WHERE s.owner = u.username AND u.ORACLE_MAINTAINED = 'N'";

    /**
     * Query for getting the estimate of a selected (<code>SCHEMAS</code>
     * parameter) schema(s).
     */
    private static final String QUERY_SELECTED_SCHEMAS = "SELECT sum(bytes) FROM dba_segments s";

    /**
     * Query for getting the estimate of non-Oracle maintained schemas in
     * releases before 12c.
     */
    private static final String QUERY_NON_ORACLE_MAINTAINED_SCHEMAS_112_OR_LOWER = "SELECT sum(bytes) FROM dba_segments s, dba_users u WHERE s.owner = u.username AND s.owner NOT IN ('ANONYMOUS','CTXSYS','DBSNMP','EXFSYS','LBACSYS','MDSYS','MGMT_VIEW','OLAPSYS','ORDDATA','OWBSYS','ORDPLUGINS','ORDSYS','OUTLN','SI_INFORMTN_SCHEMA','SYS','SYSMAN','SYSTEM','WK_TEST','WKSYS','WKPROXY','WMSYS','XDB','APEX_PUBLIC_USER','DIP','FLOWS_040100','FLOWS_FILES','MDDATA','ORACLE_OCM','SPATIAL_CSW_ADMIN_USR','SPATIAL_WFS_ADMIN_USR','XS$NULL')";

    public Object execute() throws ProcedureException {
        boolean ctxSet = false;

        try {
            // The provisioning context is set first so the calls below run for the job owner. The
            // flag records whether this method set it, so the finally block clears only a context
            // set here.
            ctxSet = new DbProvCommonProcedureUtil().setProvisioningContext(getConn(), getExecutionContext().getJobOwner());
            // Each call reads fields filled by the calls before it. A ProcedureException from any
            // of them skips the remaining steps and the validation log, but the finally block
            // still runs.
            parseSourceData();
            setWindowsFlag();
            setWorkingDirectoryLocation();
            setExecutionGuid();
            // set target list
            generateTargetList();
            populateExportArgs();

            // writing validations (results) into computeValidations.log file
            if (!ConfigDataUtil.isNullOrEmpty(validations)) {
                try {
                    // The file goes inside m_genWorkDir, which exists on the host only because
                    // generateTargetList ran createRemoteDirectory earlier in this method.
                    String fileName = m_genWorkDir + m_pathSep + "computeValidations.log";
                    StringBuilder sb = new StringBuilder();
                    for (String line : validations) {
                        sb.append(line).append("\n");
                    }
                    sb.trimToSize();
                    String hostCredName = getVariableValueAsString("HOST_NAMED_CREDENTIAL");
                    // The reference is resolved through ConfigDataUtil with the DBHostCreds set
                    // name. This differs from the local getCredentialReference that
                    // generateTargetList uses with HostCredsNormal.
                    EMCredentialReference hostCredRef = ConfigDataUtil.getCredentialReference(hostCredName, m_hostName, "host",
                            "DBHostCreds");
                    ConfigUtil.putRemoteFile(getConn(), m_hostName, sb.toString(), fileName, hostCredRef);
                } catch (Exception e) {
                    // suppress the exception
                    s_log.severe("Error while updating validations: " + e.getLocalizedMessage(), e);
                }
            }
        } finally {
            if (ctxSet) {
                ProvisioningRequest.clearContext();
            }
        }
        // Results reach later steps only through procedure variables, so the return value is
        // always null.
        return null;
    }

    /**
     * Only m_hostName is checked. A SQLException from the OS lookup becomes a ProcedureException,
     * which stops execute before any path is built.
     */
    private void setWindowsFlag() throws ProcedureException {
        List<String> host = new ArrayList<String>();
        host.add(m_hostName);
        try {
            boolean isUnix = ConfigUtil.isTargetOSUnix(getConn(), host.get(0), "host");
            m_windows = !(isUnix);
            m_pathSep = m_windows ? "\\" : "/";
        } catch (SQLException e) {
            s_log.severe(e.getLocalizedMessage(), e);
            throw new ProcedureException(e.getMessage(), e);
        }
    }

    private void setWorkingDirectoryLocation() throws ProcedureException {
        // A non-blank WORKING_DIRECTORY is used as given. When it is null or blank, the host's
        // stage directory is used instead and written back, so later steps see the resolved value.
        String workDir = getVariableValueAsString("WORKING_DIRECTORY");

        if (workDir == null || workDir.trim().isEmpty()) {
            workDir = ConfigUtil.getStageDirectory(getConn(), m_hostName);
            if (ConfigDataUtil.isNullOrEmpty(workDir)) {
                // logError throws, so an empty stage directory ends the step here, before the
                // variable is set.
                logError("Working directory location is empty. Provide a valid working directory location (WORKING_DIRECTORY).");
            }
            try {
                setVariableValue("WORKING_DIRECTORY", workDir);
            } catch (LockedVariableException e) {
                logError("Unable to set WORKING_DIRECTORY to execution: " + e.getLocalizedMessage(), e);
            }

        }

        writeDebugMsgToJobLog("\nGiven working directory location is  : " + workDir);

        // generates a new working directory to be created on the host, remotely.
        m_genWorkDir = workDir + m_pathSep + "export" + "_" + m_targetInstance.getName() + "_" + System.currentTimeMillis();
        writeDebugMsgToJobLog("\nGenerated working directory location is  : " + m_genWorkDir + "\n");

        // The script log sits inside the generated directory, for example
        // "/u01/stage/export_orcl_1234567890123/datapump_export.log".
        String scriptLogFile = m_genWorkDir + m_pathSep + "datapump_export.log";
        writeDebugMsgToJobLog("\nScript output log location is  : " + scriptLogFile + "\n");

        try {
            // UNIQUE_WORK_DIR and DIRECTIVE_LOG_FILE carry these paths to later steps. If either
            // variable is locked, the step ends through logError.
            setVariableValue("UNIQUE_WORK_DIR", m_genWorkDir);
            setVariableValue("DIRECTIVE_LOG_FILE", scriptLogFile);
        } catch (LockedVariableException e) {
            logError("Unable to write the value for unique working directory to procedure data. " + e.getMessage(), e);
        }
    }

    private void setExecutionGuid() throws ProcedureException {
        // The execution GUID is stored as PAF_EXEC_GUID so later steps of the same run can read
        // it.
        String execGuid = getExecutionContext().getExecutionGUID();
        writeDebugMsgToJobLog("\nExecution Guid is  : " + execGuid + "\n");

        try {
            setVariableValue("PAF_EXEC_GUID", execGuid);
        } catch (LockedVariableException e) {
            logError("Unable to write the value for paf execution guid to procedure data. " + e.getMessage(), e);
        }

    }

    /**
     * Reads SOURCE_TARGET and SOURCE_TARGET_TYPE, loads the target from the repository, and writes
     * DB_HOST, DB_ORACLE_HOME, DB_SID, DB_PORT and, for PDBs, DB_SERVICE_NAME and CONNECT_STRING.
     * Each missing value ends the step through logError. It finishes by validating the dump
     * directory named in the DIRECTORY option; that validation only records results and never ends
     * the step.
     */
    private void parseSourceData() throws ProcedureException {
        writeDebugMsgToJobLog("================================================================\n");
        writeDebugMsgToJobLog("\t\tSource Target Details\n");
        writeDebugMsgToJobLog("================================================================\n");

        String targetName = getVariableValueAsString("SOURCE_TARGET");

        // logError throws, so an empty name or type stops the step before the repository lookup.
        if (DbProvCommonUtil.isNullOrEmpty(targetName)) {
            logError("Target name is empty. You must specify a valid reference target(SOURCE_TARGET).");
        }

        writeDebugMsgToJobLog("\tSource target name is: " + targetName + "\n");

        String targetType = getVariableValueAsString("SOURCE_TARGET_TYPE");
        if (DbProvCommonUtil.isNullOrEmpty(targetType)) {
            logError("Target type is empty. You must specify a valid reference target type(SOURCE_TARGET_TYPE).");
        }

        writeDebugMsgToJobLog("\tSource target type is: " + targetType + "\n");

        try {
            writeDebugMsgToJobLog("About to fetch the source database details from Enterprise Manager Repository.\n");
            m_targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);
            m_hostName = m_targetInstance.getHost();
            String var;

            // For cluster types, CONNECT_STRING is taken from the cluster-level target before the
            // swap. The target is then replaced by the node instance, so every property read below
            // belongs to that node.
            if (m_targetInstance.getType().equals("rac_database") || m_targetInstance.getType().equals("cluster")) {
                // A non-empty REF_NODE_SELECTED overrides the host reported by the cluster target.
                // The node instance is then chosen on that host.
                String refHostName = getVariableValueAsString("REF_NODE_SELECTED");
                if (!DbProvCommonUtil.isNullOrEmpty(refHostName)) {
                    m_hostName = refHostName;
                }
                // Must run while m_targetInstance still holds the cluster, since getDbNodeInstance
                // reads its associations. It returns null when no member runs on m_hostName.
                TargetInstance m_refTargetInstance = getDbNodeInstance(m_hostName);

                RemoteDatabaseConnection rconn = new RemoteDatabaseConnectionImpl(m_targetInstance.getName(), m_targetInstance.getType(), null);
                String connectionString = rconn.getConnectionDescriptor();
                if (connectionString == null || connectionString.isEmpty()) {
                    logError("Unable to fetch the connection string for the rac node instance. This might be related to collection issue.");
                }
                setVariableValue("CONNECT_STRING", connectionString);
                writeDebugMsgToJobLog("connectionString of the rac node instance is: " + connectionString);
                m_targetInstance = m_refTargetInstance;
            }
            // After the cluster swap, this check stops the step when no member instance was found
            // on the chosen host.
            if (m_targetInstance == null) {
                logError("Unable to fetch the rac node for the reference host :" + m_hostName);
            }

            printRefTargetDetails();
            writeDebugMsgToJobLog("Fetched the source database from Enterprise Manager Repository successfully.\n");

            setVariableValue("DB_HOST", m_hostName);
            writeDebugMsgToJobLog("\nHost of the database is: " + m_hostName);

            // These properties come from collected target data. An empty value means that data is
            // missing, and the step ends.
            var = m_targetInstance.getProperty("OracleHome");
            if (var == null || var.isEmpty()) {
                logError(
                        "Unable to fetch the oracle home location for the database. This might be related to collection issue. Please run the collection again for the selected database and retry this step.");
            }
            setVariableValue("DB_ORACLE_HOME", var);
            writeDebugMsgToJobLog("\nOracle home location of the database is: " + var);

            var = m_targetInstance.getProperty("SID");
            if (var == null || var.isEmpty()) {
                logError(
                        "Unable to fetch the SID for the database. This might be related to collection issue. Please run the collection again for the selected database and retry this step.");
            }
            setVariableValue("DB_SID", var);
            writeDebugMsgToJobLog("\nSID of the database is: " + var);

            var = m_targetInstance.getProperty("Port");
            if (var == null || var.isEmpty()) {
                logError(
                        "Unable to fetch the listener port for the database. This might be related to collection issue. Please run the collection again for the selected database and retry this step.");
            }
            setVariableValue("DB_PORT", var);
            writeDebugMsgToJobLog("\nListener port of the database is: " + var);

            // Only pluggable databases get a service name and a repository-built connect
            // descriptor.
            if (m_targetInstance.getType().equals("oracle_pdb")) {
                var = m_targetInstance.getProperty("ServiceName");
                if (var == null || var.isEmpty()) {
                    logError(
                            "Unable to fetch the service name for the pluggable database. This might be related to collection issue."
                                    + " Please run the collection again for the selected database and retry this step.");
                }
                setVariableValue("DB_SERVICE_NAME", var);
                writeDebugMsgToJobLog("\nService name of the pluggable database is: " + var);
                String pdbConnDesc = DBConnectionUtil.getConnectDescriptor(m_targetInstance.getName(), m_targetInstance.getType(),
                        DBConnectionUtil.getReposConnection());
                // Newlines, spaces and double quotes are stripped so that CONNECT_STRING is one
                // unbroken token. For example, "(A = (B = c))" becomes "(A=(B=c))".
                pdbConnDesc = pdbConnDesc.replace("\n", "");
                pdbConnDesc = pdbConnDesc.replace(" ", "");
                pdbConnDesc = pdbConnDesc.replace("\"", "");

                setVariableValue("CONNECT_STRING", pdbConnDesc);
                writeDebugMsgToJobLog("\nConnection string of the PDB instance is: " + pdbConnDesc);
            }

            // get export arguments list
            List<String> args = getListValues("EXPORT_ARGS_LIST");
            // This raw list is only logged. getExportOptions parses the same variable again just
            // below.
            writeDebugMsgToJobLog("\nExport args list: " + "\n" + args + "\n\n");

            // get export arguments map excluding JOB_NAME
            List<String> excludeList = java.util.Arrays.asList("JOB_NAME");
            // JOB_NAME is dropped from the options. The DIRECTORY key is matched in its given,
            // lower or upper case; if none matches, directoryName is null and the validation
            // records a path failure.
            Map<String, String> optionsMap = getExportOptions(excludeList);
            String directoryNameKey = keyCaseSensitive(optionsMap, "DIRECTORY");
            String directoryName = optionsMap.get(directoryNameKey);
            // validate dump directory location and sharedness
            validateDumpDirectory(directoryName);

        } catch (InvalidArgumentException e) {
            logError("Unable to get connection string in EM." + e.getMessage(), e);
        } catch (TargetException e) {
            logError("Unable to find the target in EM." + e.getMessage(), e);
        } catch (LockedVariableException e) {
            logError("Unable to set the target property value. " + e.getMessage(), e);
        } catch (SQLException e) {
            logError("Unable to fetch the entity from rac target. " + e.getMessage(), e);
        } catch (EntityException e) {
            logError("Unable to fetch the entity from rac target." + e.getMessage(), e);
        } catch (Exception e) {
            logError(e.getLocalizedMessage(), e);
        }
    }

    /* Records the dump directory validations, later written to the computeValidations.log file */
    private void validateDumpDirectory(String directoryName) {
        try {
            String dbCredName = getVariableValueAsString("DATABASE_CREDENTIAL");
            // The directory is resolved on the database with DATABASE_CREDENTIAL, or with the
            // DBCredsNormal set when no name is given.
            String directoryPath = getDirectoryLocation(directoryName, dbCredName);
            if (ConfigDataUtil.isNullOrEmpty(directoryPath)) {
                // error
                logValidation("DUMP_DIRECTORY_PATH_VALIDATION", false,
                        MessageFormat.format(rb.getString("DUMP_DIRECTORY_PATH_VALIDATION_FAILED"), directoryName));
                return;
            }
            writeDebugMsgToJobLogWithNewLine("Directory " + directoryName + " is pointing to " + directoryPath);

            // A path starting with "+" is recorded as failed and is not checked for sharedness.
            if (directoryPath.startsWith("+")) {
                // ASM
                logValidation("DUMP_DIRECTORY_ASM_VALIDATION", false,
                        MessageFormat.format(rb.getString("DUMP_DIRECTORY_ASM_VALIDATION_FAILED"), directoryName, directoryPath));
                return;
            }

            // Name and type are read again from the variables rather than from m_targetInstance,
            // so a cluster source is checked as the cluster and not as its node instance.
            String dbTargetName = getVariableValueAsString("SOURCE_TARGET");
            String dbTargetType = getVariableValueAsString("SOURCE_TARGET_TYPE");

            if (!isCheckForSharedness(dbTargetName, dbTargetType)) {
                return;
            }

            // check for sharedness
            validateDumpDirectorySharedness(dbTargetName, dbTargetType, directoryName, directoryPath);
        } catch (Exception e) {
            s_log.severe("Error validating dump directory: " + e.getLocalizedMessage(), e);
            logValidation("DUMP_DIRECTORY_PATH_VALIDATION", false,
                    MessageFormat.format(rb.getString("DUMP_DIRECTORY_PATH_VALIDATION_FAILED"), e.getMessage()));
        }

    }

    /**
     * Asks, per instance, whether directoryPath is shared. Keys whose value is false are joined
     * with commas: {a=true, b=false, c=false} gives "b,c" in key-set order. A null or empty result
     * counts as success. Every failure is recorded, never thrown.
     */
    private void validateDumpDirectorySharedness(String dbTargetName, String dbTargetType, String directoryName, String directoryPath) {
        try {
            String hostCredName = getVariableValueAsString("HOST_NAMED_CREDENTIAL");
            EMCredentialReference hostCredRef = ConfigDataUtil.getCredentialReference(hostCredName, m_hostName,
                    "host", "DBHostCreds");
            Map<String, Boolean> result = ConfigUtil.isSharedLocationAcrossInstances(dbTargetName, dbTargetType, directoryPath, hostCredRef);
            List<String> errorList = new ArrayList<String>();
            if (!ConfigDataUtil.isNullOrEmpty(result)) {
                Set<String> keys = result.keySet();
                for (String key : keys) {
                    Boolean v = result.get(key);
                    if (!v) {
                        errorList.add(key);
                    }
                }
            }
            if (errorList.size() > 0) {
                String missingNodes = String.join(",", errorList);
                logValidation("DUMP_DIRECTORY_SHAREDNESS_VALIDATION", false,
                        MessageFormat.format(rb.getString("DUMP_DIRECTORY_SHAREDNESS_VALIDATION_FAILED_1"), directoryName, missingNodes));
            } else {
                logValidation("DUMP_DIRECTORY_SHAREDNESS_VALIDATION", true,
                        MessageFormat.format(rb.getString("DUMP_DIRECTORY_SHAREDNESS_VALIDATION_SUCCESS"), directoryPath));
            }
        } catch (Exception e) {
            s_log.severe("Error validating dump directory sharedness: " + e.getLocalizedMessage(), e);
            logValidation("DUMP_DIRECTORY_SHAREDNESS_VALIDATION", false,
                    MessageFormat.format(rb.getString("DUMP_DIRECTORY_SHAREDNESS_VALIDATION_FAILED_2"), e.getMessage()));
        }

    }

    /**
     * A PDB is judged by the type of its parent container. Only rac_database, in any case, returns
     * true. If the parent lookup fails, the type stays oracle_pdb and the result is false.
     */
    private boolean isCheckForSharedness(String dbTargetName, String dbTargetType) {
        if ("oracle_pdb".equalsIgnoreCase(dbTargetType)) {
            try {
                ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(dbTargetName);
                dbTargetType = cdb.getTargetType();
            } catch (PDBException e) {
                s_log.warning("Error while checking if given target [" + dbTargetName + ", " + dbTargetType + "] is cluster database: " + e.getMessage(), e);
            }
        }
        if ("rac_database".equalsIgnoreCase(dbTargetType)) {
            return true;
        }
        return false;
    }

    /* get dump directory location */
    private String getDirectoryLocation(String directoryName, String dbCredName) throws Exception {
        String directorySql = "SELECT DIRECTORY_PATH FROM ALL_DIRECTORIES WHERE DIRECTORY_NAME = ?";
        EMCredentialReference dbCredRef = ConfigDataUtil.getCredentialReference(dbCredName, m_targetInstance.getName(), m_targetInstance.getType(),
                "DBCredsNormal");
        Connection dbConn = null;
        PreparedStatement stmt = null;
        ResultSet rset = null;
        String directoryPath = null;
        try {
            dbConn = DBConnectionUtil.getConnection(m_targetInstance.getName(), m_targetInstance.getType(), dbCredRef.getCredential(), getConn());
            stmt = dbConn.prepareStatement(directorySql);
            stmt.setString(1, directoryName);
            rset = stmt.executeQuery();
            while (rset.next()) {
                directoryPath = rset.getString("DIRECTORY_PATH");
            }
        } finally {
            JDBCUtil.close(dbConn, stmt, rset);
        }
        return directoryPath;
    }

    /**
     * Builds the final export options from EXPORT_ARGS_LIST and stores EXPORT_ARGS_STRING,
     * ESTIMATE_ARGS_STRING, EXPORT_ARGS_DELIMITER and SIZE_IN_BYTES. It adds generated job, dump
     * and log file names and defaults. A default is added only when its key is absent in exact,
     * lower and upper case. Any exception ends the step through logError.
     */
    private void populateExportArgs() throws ProcedureException {
        try {

            // get exports arguments excluding JOB_NAME and DUMPFILE
            List<String> excludeList = java.util.Arrays.asList("JOB_NAME", "DUMPFILE");
            Map<String, String> optionsMap = getExportOptions(excludeList);

            // set export job name
            String jobName = "EMMIG_EXP_" + System.nanoTime();
            optionsMap.put("job_name", jobName);
            setVariableValue("EXPORT_JOB_NAME", jobName);
            writeDebugMsgToJobLog("\nEXPORT_JOB_NAME: '" + jobName + "'\n");

            // suffix used in the generated dump file and log file names.
            String nanoTime = "" + System.nanoTime();

            // ESTIMATE_ONLY is removed under whichever spelling it was given in.
            String estimateOnlyKey = keyCaseSensitive(optionsMap, "ESTIMATE_ONLY");
            if (!DbProvCommonUtil.isNullOrEmpty(estimateOnlyKey)) {
                writeDebugMsgToJobLog("Removing ESTIMATE_ONLY, as it cannot be used for export." + "\n");
                optionsMap.remove(estimateOnlyKey);
            }

            // get database version
            String version = m_targetInstance.getVersion();
            if (ConfigDataUtil.isNullOrEmpty(version)) {
                // fetch from repository
                version = TargetUtil.getTargetDbVersion(m_targetInstance.getName(), m_targetInstance.getType());
            }
            writeDebugMsgToJobLog("Database Version: " + version + "\n");

            String dumpfileKey = keyCaseSensitive(optionsMap, "DUMPFILE");
            // The generated name is target, version token and the shared nanoTime suffix. For
            // target "orcl", version "19.0.0.0.0" and suffix 42, the name is "orcl_%%L_42.dmp", or
            // "ORCL_%%L_42.DMP" on Windows.
            if (DbProvCommonUtil.isNullOrEmpty(dumpfileKey)) {
                dumpfileKey = "DUMPFILE";
                String regex = getDumpfileNameRegex(version);
                String dumpfileName = m_targetInstance.getName() + "_" + regex + "_" + nanoTime + ".dmp";
                writeDebugMsgToJobLog("Setting dumpfile name for export: " + dumpfileName + "\n");
                if (m_windows) {
                    // dump file names are upper-cased on Windows
                    dumpfileName = dumpfileName.toUpperCase(Locale.US);
                }
                optionsMap.put(dumpfileKey, dumpfileName);
            } else {
                String dumpfileName = optionsMap.get(dumpfileKey);
                if (dumpfileName.contains("%")) {
                    dumpfileName = dumpfileName.replaceAll("%", "%%");
                    writeDebugMsgToJobLog("Setting escaped dumpfile name for export: " + dumpfileName + "\n");
                    if (m_windows) {
                        // dump file names are upper-cased on Windows
                        dumpfileName = dumpfileName.toUpperCase(Locale.US);
                    }
                    optionsMap.put(dumpfileKey, dumpfileName);
                }
            }

            // Add dumpfile name pattern to procedure data
            setVariableValue("DUMPFILE_NAME_PATTERN", optionsMap.get(dumpfileKey));

            String logfileKey = keyCaseSensitive(optionsMap, "LOGFILE");
            // The log file shares the dump file's suffix, for example "orcl_42.log". It is not
            // upper-cased on Windows.
            if (DbProvCommonUtil.isNullOrEmpty(logfileKey)) {
                String logfileName = m_targetInstance.getName() + "_" + nanoTime + ".log";
                writeDebugMsgToJobLog("Setting logfile name for export:  " + logfileName + "\n");
                optionsMap.put("LOGFILE", logfileName);
            }

            // FILESIZE defaults to 10GB only when absent; a value that was given is kept
            // unchanged.
            String filesizeKey = keyCaseSensitive(optionsMap, "FILESIZE");
            if (!DbProvCommonUtil.isNullOrEmpty(filesizeKey)) {
                String filesize = optionsMap.get(filesizeKey);
                if (!filesize.contains("GB") && filesize.contains("TB")) {
                }
            } else {
                optionsMap.put("FILESIZE", "10GB");
            }

            // metrics
            String metricKey = keyCaseSensitive(optionsMap, "metrics");
            // metrics=y is added only when no key matches in given, lower or upper case. A
            // mixed-case key such as "Metrics" is not matched, so both keys would end up in the
            // arguments.
            if (DbProvCommonUtil.isNullOrEmpty(metricKey)) {
                writeDebugMsgToJobLog("Setting mandatory parameter 'metrics' => 'y'" + "\n");
                optionsMap.put("metrics", "y");
            }

            // keep_master
            String keepmasterKey = keyCaseSensitive(optionsMap, "keep_master");
            if (DbProvCommonUtil.isNullOrEmpty(keepmasterKey)) {
                writeDebugMsgToJobLog("Setting mandatory parameter 'keep_master' => 'yes'" + "\n");
                optionsMap.put("keep_master", "yes");
            }

            // full
            String schemaKey = keyCaseSensitive(optionsMap, "schemas");
            if (DbProvCommonUtil.isNullOrEmpty(schemaKey)) {
                // schemas is not listed.
                String fullKey = keyCaseSensitive(optionsMap, "full");
                if (DbProvCommonUtil.isNullOrEmpty(fullKey)) {
                    // no 'full' defaulting to 'yes'.
                    writeDebugMsgToJobLog("Defaulting parameter 'full' => 'yes', as schemas is not listed." + "\n");
                    optionsMap.put("full", "yes");
                }
            }

            // add mandatory option
            if (TargetUtil.isDBVersion12cOrGreater(m_targetInstance.getName(), m_targetInstance.getType())) {
                String logtimeKey = keyCaseSensitive(optionsMap, "logtime");
                if (DbProvCommonUtil.isNullOrEmpty(logtimeKey)) {
                    writeDebugMsgToJobLog("Setting mandatory parameter 'logtime' => 'all'" + "\n");
                    optionsMap.put("logtime", "all");
                }
            }

            // Find the unique delimiter which does not exist in the user
            // provided input.
            String delimiter = getDelimiter(optionsMap);
            // EXPORT_ARGS_STRING has no trailing delimiter, while the estimate string built next
            // keeps one after its last pair.
            String argsString = getArgsString(optionsMap, delimiter);
            String estimateArgsString = createExportValidateArgs(optionsMap, delimiter);
            setVariableValue("EXPORT_ARGS_STRING", argsString);
            // arguments to be used only for validate operation.
            setVariableValue("ESTIMATE_ARGS_STRING", estimateArgsString);
            setVariableValue("EXPORT_ARGS_DELIMITER", delimiter);
            writeDebugMsgToJobLog("\nEXPORT_ARGS_DELIMITER: '" + delimiter + "'\n");

            writeDebugMsgToJobLog("\nEXPORT_ARGS_STRING:\n" + argsString + "\n");
            writeDebugMsgToJobLog("\nESTIMATE_ARGS_STRING:\n" + estimateArgsString + "\n");
            // The size is computed last because a full=no export reads DB_CREDENTIAL_USER_NAME,
            // which generateTargetList set earlier.
            String sizeInBytes = getExportSize(optionsMap);
            writeDebugMsgToJobLogWithNewLine("Exported data will approximately be " + sizeInBytes + " bytes.");
            setVariableValue("SIZE_IN_BYTES", sizeInBytes);
        } catch (Exception e) {
            logError("Exception occured while performing remote operation. " + e.getMessage());

        }
    }

    /**
     * Versions at or above 12.2.0.0.0, as compared by ProvCommonUtil.compareVersion, get "%%L" and
     * lower versions get "%%U". For example, "11.2.0.4.0" gives "%%U" and "12.2.0.1.0" gives
     * "%%L".
     */
    private String getDumpfileNameRegex(String version) {
        String regex = "%%U";
        String version122 = "12.2.0.0.0";
        if (ProvCommonUtil.compareVersion(version, version122) >= 0) {
            regex = "%%L";
        }
        return regex;
    }

    private String createExportValidateArgs(Map<String, String> exportArgsMap, String delimiter) {
        Map<String, String> validateArgsMap = new HashMap<String, String>();
        // Works on a copy so the export options map stays unchanged for the caller.
        validateArgsMap.putAll(exportArgsMap);

        // remove ESTIMATE_EXCLUDE_LIST options
        List<String> excludeList = Arrays.asList(ESTIMATE_EXCLUDE_LIST);
        Set<String> estimateKeys = validateArgsMap.keySet();
        // Removing through the iterator lets the key set shrink during the loop. Matching ignores
        // case, so "keep_master" is dropped before KEEP_MASTER=no is added, which leaves a single
        // entry.
        Iterator<String> estimateKeyIt = estimateKeys.iterator();
        while (estimateKeyIt.hasNext()) {
            String key = estimateKeyIt.next();
            if (excludeList.stream().anyMatch(key::equalsIgnoreCase)) {
                estimateKeyIt.remove();
            }
        }

        // ensure export doesn't start
        validateArgsMap.put("ABORT_STEP", "-1");

        // do not keep the master table after the validate run
        validateArgsMap.put("KEEP_MASTER", "no");

        // add a new job name to differentiate validate and export
        String jobName = "EMMIG_EXPV_" + System.nanoTime();
        validateArgsMap.put("JOB_NAME", jobName);

        // unique dump file name for the validate run
        String dumpfileName = m_targetInstance.getName() + "_VAL_" + "%%U" + "_" + System.nanoTime() + ".dmp";
        validateArgsMap.put("DUMPFILE", dumpfileName);

        // now the map has been re-created, re-generate the export arguments
        Set<String> args = validateArgsMap.keySet();
        StringBuffer sb = new StringBuffer();
        for (String arg : args) {
            sb.append(arg).append("=").append(validateArgsMap.get(arg)).append(delimiter);
        }
        return sb.toString();
    }

    /**
     * Joins pairs in HashMap order: {full=yes, metrics=y} with "__" gives "full=yes__metrics=y" or
     * the reverse. The map is never empty here because job_name is always added, so lastIndexOf
     * finds the trailing delimiter.
     */
    private String getArgsString(Map<String, String> optionsMap, String delimiter) {
        StringBuffer sb = new StringBuffer();
        Set<String> args = optionsMap.keySet();
        for (String arg : args) {
            sb.append(arg).append("=").append(optionsMap.get(arg)).append(delimiter);
        }
        String argsString = sb.toString();
        argsString = argsString.substring(0, argsString.lastIndexOf(delimiter));
        return argsString;
    }

    /**
     * Returns the spelling of key that the map uses: exact, then lower case, then upper case (US
     * locale), or null. A map holding "Dumpfile" and the key "DUMPFILE" gives null. It is public
     * and static, and getExportSize calls it through the class name.
     */
    public static String keyCaseSensitive(Map<String, String> options, String key) {

        if (options.containsKey(key)) {
            return key;
        }
        if (options.containsKey(key.toLowerCase(Locale.US))) {
            return key.toLowerCase(Locale.US);
        }
        if (options.containsKey(key.toUpperCase(Locale.US))) {
            return key.toUpperCase(Locale.US);
        }
        return null;
    }

    /**
     * Returns the shortest run of two or more underscores that appears in no key and no value. If
     * some value contains "__" but none contains "___", the result is "___". Each pass adds one
     * underscore, so the loop ends. A single "_" is never returned, so names like job_name cannot
     * clash.
     */
    private String getDelimiter(Map<String, String> optionsMap) {
        String delimiter = "_";
        boolean delimiterFoundInArgs;
        do {
            delimiterFoundInArgs = false;
            delimiter += "_";

            for (String arg : optionsMap.keySet()) {
                if (arg.contains(delimiter) || optionsMap.get(arg).contains(delimiter)) {
                    delimiterFoundInArgs = true;
                    break;
                }
            }
        } while (delimiterFoundInArgs);
        return delimiter;
    }

    /**
     * Builds the host target in REF_HOST_TARGET_LIST with DB_HOST_CREDS from
     * HOST_NAMED_CREDENTIAL, or from the HostCredsNormal set. It then creates the working
     * directory and stores the database credentials. The target is added to the list only when all
     * of these succeed; credential errors end the step.
     */
    private void generateTargetList() throws ProcedureException {
        // Create target list from the context
        TargetList destTgtList = getTargetList("REF_HOST_TARGET_LIST");

        // Create target
        Target target = createTarget(destTgtList);
        EMCredentialReference credRef = null;
        target.setName(m_hostName);
        target.setType("host");
        writeDebugMsgToJobLog("\nGenerating target list\n");
        try {

            writeDebugMsgToJobLog("\nCreate host target :" + m_hostName + "\n");
            credRef = getCredentialReference(getVariableValueAsString("HOST_NAMED_CREDENTIAL"), m_hostName, "host", "HostCredsNormal");
            addEMCredRefToTarget(target, "DB_HOST_CREDS", credRef);
            writeDebugMsgToJobLog("Host credentials set successfully.\n");
            // create the remote directory
            createRemoteDirectory(credRef);
            setDatabaseCredentials();

            // Add the source target to the target list
            destTgtList.add(target);
        } catch (EMCredentialException e) {
            logError("Exception occured while fetching the host credentials. " + e.getMessage());
        } catch (CredentialException e) {
            logError("Exception occured while setting credentials. " + e.getMessage());
        }
    }

    private void createRemoteDirectory(EMCredentialReference credsRef) throws ProcedureException {
        oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(m_hostName, "host");
        String PERL_COMMAND = "%perlbin%/perl";
        // escape the path for a single-quoted Perl string
        String quotedWorkDir = m_genWorkDir.replace("\\", "\\\\").replace("'", "\\'");
        StringBuffer input = new StringBuffer();
        input.append("#!/usr/bin/perl\n");
        input.append("use File::Path;\n");
        // mkpath also creates any missing parent directories. die gives a non-zero exit status,
        // which is reported below.
        input.append("mkpath('" + quotedWorkDir + "')  or die (\"Error: Unable to create the working directory $!\" );\n");
        input.append("exit 0; \n");
        String script = input.toString();
        String[] output = new String[1];
        try {
            // A non-zero exit code or any exception from the remote call ends the step through
            // logError.
            int code = getExecutionContext().executeRemoteCommand(PERL_COMMAND, new String[0], tgt, credsRef, script, output);
            if (code != 0) {
                logError("Error: Unable to create the working directory on the remote box. Ensure the directory is not present.");
            } else {
                writeDebugMsgToJobLog("Create the remote directory successfully");
            }
        } catch (RemoteOperationException e) {
            logError("Error: Unable to create the working directory on the remote box. " + e.getMessage());
        } catch (Exception e) {
            logError("Error: Unable to create the working directory on the remote box. " + e.getMessage());
        }
    }

    /**
     * Uses DATABASE_CREDENTIAL, or the DBCredsSYSDBA set when no name is given. It copies the
     * DBUserName, DBPassword and DBRole map entries into procedure variables; getExportSize later
     * reads the user name.
     */
    private void setDatabaseCredentials() throws ProcedureException {
        EMCredentialReference dbCredRef = null;

        try {
            dbCredRef = getCredentialReference(getVariableValueAsString("DATABASE_CREDENTIAL"), m_targetInstance.getName(), m_targetInstance.getType(),
                    "DBCredsSYSDBA");
            ExportDatabaseCredentials creds = ExportDataFactory.instance().getExportDatabaseCredentials(m_targetInstance.getName(),
                    m_targetInstance.getType());
            Map<String, String> credMap = creds.getDatabaseCredentialDetails(dbCredRef);

            setVariableValue("DB_CREDENTIAL_USER_NAME", credMap.get("DBUserName"));
            setVariableValue("DB_CREDENTIAL_PASSWORD", credMap.get("DBPassword"));
            setVariableValue("DB_CREDENTIAL_ROLE", credMap.get("DBRole"));
            writeDebugMsgToJobLog("Database credentials set successfully.\n");
        } catch (EMCredentialException e) {
            logError("Exception occured while fetching database credentials. " + e.getMessage());
        } catch (ProvAppMissingDataException e) {
            logError("Exception occured while fetching database credentials. " + e.getMessage());
        } catch (LockedVariableException e) {
            logError("Exception occured while setting database credentials to procedure data. " + e.getMessage());
        }
    }

    /**
     * Splits each entry at its first "=" and trims key and value. "schemas = HR,SCOTT" gives key
     * "schemas" and value "HR,SCOTT"; "query=a=b" gives value "a=b". Entries without "=" and empty
     * values are skipped, excluded keys are matched ignoring case, and later duplicates overwrite
     * earlier ones. Returns an empty map when the variable is absent.
     */
    private Map<String, String> getExportOptions(List<String> excludeKeys) throws ProcedureException {
        List<String> options = getListValues("EXPORT_ARGS_LIST");
        Map<String, String> optionsMap = new HashMap<String, String>();
        if (options != null) {
            for (String option : options) {
                int sepIndex = option.indexOf("=");
                if (sepIndex >= 0) {
                    String key = option.substring(0, sepIndex).trim();
                    // excluded arguments can be specified by the user, but are
                    // ignored as they are generated internally.
                    if (!ConfigDataUtil.isNullOrEmpty(excludeKeys) && excludeKeys.stream().anyMatch(key::equalsIgnoreCase)) {
                        writeDebugMsgToJobLog("\nIgnoring export argument (will be generated and set internally): " + option);
                        continue;
                    }

                    String value = option.substring(sepIndex + 1);
                    if (!ConfigDataUtil.isNullOrEmpty(value)) {
                        optionsMap.put(key, value.trim());
                    }
                }
            }
        }
        return optionsMap;
    }

    // get the list of values from the procedure data at the given varName
    @SuppressWarnings("unchecked")
    private List<String> getListValues(String varName) throws ProcedureException {
        // Returns null when the variable is missing or has no value. Otherwise it returns the
        // actual values in stored order, assuming the value is a list of scalars.
        List<String> list = null;
        Variable<?> var = getExecData().getVar(varName);
        if (var != null && var.getValue() != null) {
            ListValue<ScalarValue> lv = (ListValue<ScalarValue>) var.getValue();
            List<ScalarValue> listValues = lv.getValues();
            list = new ArrayList<String>(listValues.size());
            for (ScalarValue sv : listValues) {
                list.add(sv.getActualValue());
            }
            return list;
        }
        return list;
    }

    /**
     * Returns the cluster member instance of the current target that runs on
     * the given host, or null if there is none.
     *
     * @param nodeHostName host of the wanted instance
     * @return the matching instance, or null
     * @throws SQLException
     * @throws EntityException
     * @throws TargetException
     */
    public TargetInstance getDbNodeInstance(String nodeHostName) throws SQLException, EntityException, TargetException {

        // Treats m_targetInstance as the cluster, so it must run before parseSourceData swaps in
        // the node instance. The first member whose host equals nodeHostName exactly,
        // case-sensitively, is returned.
        ManageableEntity me = new ManageableEntity(m_targetInstance.getType(), m_targetInstance.getName());

        List<AssocInstance> assocInstances = EntityManager.instance().getAssociations(getConn(), me, "cluster_contains");
        if (assocInstances != null) {
            for (AssocInstance assocInstance : assocInstances) {
                ManageableEntity assocEntity = assocInstance.getDestination();
                TargetInstance instance = TargetManager.getInstance().getTargetInstance(assocEntity.getName(), assocEntity.getType());
                if (instance.getHost().equals(nodeHostName)) {
                    return instance;
                }
            }
        }
        return null;
    }

    /**
     * Both overloads write to the job log and then throw, so callers never continue past a call to
     * logError.
     */
    private void logError(String message) throws ProcedureException {
        writeErrMsgToJobLog(message + "\n");
        throw new ProcedureException(message + "\n");
    }

    private void logError(String message, Throwable cause) throws ProcedureException {
        writeErrMsgToJobLog(message + "\n");
        throw new ProcedureException(message + "\n", cause);
    }

    /**
     * A non-empty credName selects a named credential. Otherwise the credential set for the target
     * type is used, and the result is null when the type is empty. Any reference built is saved to
     * the credential store before it is returned.
     */
    private EMCredentialReference getCredentialReference(String credName, String targetName, String targetType, String credSetName)
            throws EMCredentialException {
        EMCredentialReference emCredRef = null;
        String prefCredSetName = null;
        if (DbProvCommonUtil.isNullOrEmpty(credName)) {
            prefCredSetName = credSetName;
        }
        if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName)) {
            if (DbProvCommonUtil.isNullOrEmpty(targetType)) {
                return emCredRef;
            }
            EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(
                    targetType, prefCredSetName, null, EMCredentialObjectFactory.createDefaultActivity());
            if (!DbProvCommonUtil.isNullOrEmpty(targetName)) {
                credRefForCredSet.setTargetName(targetName);
            }
            emCredRef = credRefForCredSet;
        } else if (!DbProvCommonUtil.isNullOrEmpty(credName)) {
            String sCredName = null;
            String sCredOwner = null;
            // "name:owner" selects another owner's named credential. Without a colon, the whole
            // value is the name and the current EM user is the owner.
            if (credName.indexOf(":") != -1) {
                List<String> credList = DbProvCommonUtil.explodeString(credName, ":");
                // For example, "HOSTCRED:OPS" gives the name HOSTCRED and the owner OPS.
                sCredName = credList.get(0);
                sCredOwner = credList.get(1);
            } else {
                sCredName = credName;
                sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
            }
            emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null,
                    EMCredentialObjectFactory.createDefaultActivity());
        }
        if (null != emCredRef) {
            // Save the credential reference to the credential store.
            EMSecurityContext.getCredentialService().saveCredentialReference(getConn(), emCredRef);
        }
        return emCredRef;
    }

    private void printRefTargetDetails() {
        // Logs details only when a target instance is present, so this is harmless after a failed
        // node lookup.
        if (m_targetInstance != null) {
            writeDebugMsgToJobLog("\t================================================================" + "\n");
            writeDebugMsgToJobLog("\t\tReference target '" + m_targetInstance.getName() + "' Details \n");
            writeDebugMsgToJobLog("\t================================================================" + "\n");
            writeDebugMsgToJobLog("\t\t Host: " + m_hostName + "\n");
            writeDebugMsgToJobLog("\t\t Oracle Home Location " + m_targetInstance.getProperty("OracleHome") + "\n");
        }
    }

    /**
     * Picks a segment-size query. With no schemas and no full, or with full set to anything but n
     * or no, it uses the whole-database query for the version. With full=n or no it uses the
     * credential user's schema; with schemas it uses the listed owners. The result is the last
     * row's value as text.
     */
    private String getExportSize(Map<String, String> optionsMap) {
        String sql = null;
        // values bound to the query placeholders, in order
        List<String> sqlParams = new ArrayList<String>();
        String schemaKey = ExportDbInitializeDP.keyCaseSensitive(optionsMap, "schemas");
        if (DbProvCommonUtil.isNullOrEmpty(schemaKey)) {
            String fullKey = ExportDbInitializeDP.keyCaseSensitive(optionsMap, "full");
            if (DbProvCommonUtil.isNullOrEmpty(fullKey)) {
                // full is not specified, checking for non-oracle
                // maintained schemas
                sql = getFullDbSizeQuery();
            } else {
                String full = optionsMap.get(fullKey);
                // "N", "no" and their other case forms all select the single-owner query.
                if (full.equalsIgnoreCase("n") || full.equalsIgnoreCase("no")) {
                    // size of the schema owned by the credential user
                    String owner = getVariableValueAsString("DB_CREDENTIAL_USER_NAME");
                    sql = "SELECT sum(bytes) FROM dba_segments s WHERE s.owner = ?";
                    sqlParams.add(owner);
                } else {
                    sql = getFullDbSizeQuery();
                }
            }
        } else {
            // specific schemas
            String schemas = optionsMap.get(schemaKey);
            if (!ConfigDataUtil.isNullOrEmpty(schemas)) {
                // Each comma-separated schema becomes one bind placeholder. For example, "A,B"
                // gives "IN (?,?)". Names are trimmed and upper-cased before binding.
                String[] schemaArry = schemas.split(",");
                StringBuilder sb = new StringBuilder();
                for (String s : schemaArry) {
                    sb.append("?").append(",");
                    sqlParams.add(s.trim().toUpperCase(Locale.US));
                }
                sb = sb.deleteCharAt(sb.lastIndexOf(","));
                sql = "SELECT sum(bytes) FROM dba_segments s WHERE s.owner IN (" + sb.toString() + ")";
            }
        }

        Connection targetConn = null;
        PreparedStatement stmt = null;
        ResultSet set = null;
        String size = "0";

        try {
            s_log.fine("Executing \"" + sql + "\" against " + m_targetInstance.getName());
            EMCredentialReference credRef = getCredentialReference(getVariableValueAsString("DATABASE_CREDENTIAL"), m_targetInstance.getName(),
                    m_targetInstance.getType(), "DBCredsNormal");
            // Connects with DATABASE_CREDENTIAL or the DBCredsNormal set, through the execution
            // context's connection.
            targetConn = DBConnectionUtil.getConnection(m_targetInstance.getName(), m_targetInstance.getType(), credRef.getCredential(),
                    EMExecutionContext.getExecutionContext().getConnection());
            stmt = targetConn.prepareStatement(sql);
            for (int i = 0; i < sqlParams.size(); i++) {
                stmt.setString(i + 1, sqlParams.get(i));
            }
            set = stmt.executeQuery();
            // If any step fails, size keeps its initial "0". The warning is logged and the export
            // continues.
            while (set.next()) {
                size = set.getString(1);
            }
        } catch (Exception e) {
            // suppress the error while fetching the size, because it should
            // not affect workflow
            s_log.warning("Error calculating the size for " + m_targetInstance.getName() + " (" + m_targetInstance.getType() + "): " + e.getLocalizedMessage(),
                    e);
        } finally {
            JDBCUtil.close(targetConn, stmt, set);
        }
        return size;
    }

    /**
     * 12c and later filter on the ORACLE_MAINTAINED column. Earlier releases exclude a fixed list
     * of owners.
     */
    private String getFullDbSizeQuery() {
        if (TargetUtil.isDBVersion12cOrGreater(m_targetInstance.getName(), m_targetInstance.getType())) {
            return QUERY_NON_ORACLE_MAINTAINED_SCHEMAS;
        } else {
            return QUERY_NON_ORACLE_MAINTAINED_SCHEMAS_112_OR_LOWER;
        }
    }

    /**
     * logValidation("X", false, "m") appends "[X][FAILED]: m" to validations and writes it to the
     * error log. Successful results go to the debug log instead.
     */
    private void logValidation(String validationName, boolean isSuccess, String msg) {
        StringBuffer sb = new StringBuffer();
        sb.append("[").append(validationName).append("]");
        // status
        String status = isSuccess ? "SUCCESS" : "FAILED";
        sb.append("[").append(status).append("]");
        // message
        sb.append(": ").append(msg);
        validations.add(sb.toString());

        if (isSuccess) {
            writeDebugMsgToJobLog(sb.toString() + "\n");
        } else {
            writeErrMsgToJobLog(sb.toString() + "\n");
        }
    }

}
