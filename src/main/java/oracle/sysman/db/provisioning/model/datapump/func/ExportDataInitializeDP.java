/*
 * Prepares a Data Pump export of a source database as one step of a job procedure: it reads and
 * checks the procedure variables, resolves the database (or the chosen node of a cluster), and
 * sets up credentials, a unique remote working directory and a generated export SQL file on the
 * database host. execute runs the private steps in a fixed order, and they pass state through the
 * member fields: parseSourceData sets the target and host, setWindowsFlag sets the path separator
 * that setWorkingDirectoryLocation needs, and getExportJobData fills the export bean that
 * generateTargetList writes out. Results go back to the job as procedure variables. Every failure
 * goes through logError, which writes to the job log and throws ProcedureException, so the first
 * error ends the step.
 */
package oracle.sysman.db.provisioning.model.datapump.func;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.ExportDatabaseCredentials;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.datapump.beans.DatabaseDirectoryObject;
import oracle.sysman.db.provisioning.model.datapump.beans.ExportDataBean;
import oracle.sysman.db.provisioning.model.datapump.beans.ExportDataBuilderBean;
import oracle.sysman.db.provisioning.model.datapump.beans.RemoteSQLFileCreator;
import oracle.sysman.db.provisioning.model.datapump.impl.RemoteDatabaseConnectionImpl;
import oracle.sysman.db.provisioning.model.profilebuilder.ProfileBuilderFactory;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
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
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;

/**
 * Compute step whose execute returns null; its output is the procedure variables it sets and the
 * host target it adds to REF_HOST_TARGET_LIST.
 */
public class ExportDataInitializeDP extends DbProvCommonComputeStep {

    /**
     * Source database instance; for a rac_database or cluster target, parseSourceData replaces it
     * with the member instance on the selected node, so every later step works against that node.
     */
    private TargetInstance m_targetInstance    = null;

    /**
     * Export job name of the form export_<millis>, set in getExportJobData and passed to the SQL
     * builder.
     */
    private String         m_jobName           = null;

    /**
     * Collects export type, schemas, directories, parallelism and dump size; filled by
     * getExportJobData and read by generateAndWriteRemoteFile.
     */
    private ExportDataBean m_exportDataBean    = null;

    /**
     * True when the host platform's ARU id is a Windows one; it picks the separator in m_pathSep
     * and in getParentDir.
     */
    private boolean        m_windows           = false;

    /**
     * Unique working directory on the host, built by setWorkingDirectoryLocation; the remote
     * directory and the SQL file are created under it.
     */
    private String         m_genWorkDir        = null;

    private String         m_pathSep           = null;

    /**
     * Host that the agent commands run on: the database's host, or REF_NODE_SELECTED for cluster
     * targets.
     */
    private String         m_hostName          = null;

    /**
     * From CREATE_DIRECTORIES; when true, getExportJobData creates its own dump and log directory
     * objects instead of relying on the given ones.
     */
    private boolean        m_createDir         = false;

    // Query to create a directory
    private final static String CREATE_DIR_QUERY    =
        " DECLARE " +
        "  l_dirName VARCHAR2(30); " +
        "  l_dirPath VARCHAR2(1000); " +
        " BEGIN " +
        "   l_dirName := ? ; " +
        "   l_dirPath := ? ; " +
        "   EXECUTE IMMEDIATE 'create or replace directory ' || l_dirName || ' as ''' || REPLACE(l_dirPath, '''', '''''') || ''''; " +
        " END; "
    ;

    /**
     * Runs the steps in an order each relies on: host before platform, separator before working
     * directory, export data before the target list and remote file.
     */
    @Override
    public Object execute() throws ProcedureException {
        boolean ctxSet = false;
        try {
            // Setting provisioning context
            DbProvCommonProcedureUtil proxy = new DbProvCommonProcedureUtil();
            // ctxSet records whether the context was really set, so the finally block clears only
            // a context this step set, including when a step throws.
            ctxSet = proxy.setProvisioningContext(getConn(), getExecutionContext().getJobOwner());

            // parseSourceData must come first; the later steps read m_targetInstance and
            // m_hostName.
            parseSourceData();
            checkStorageLocation();
            setWindowsFlag();
            setWorkingDirectoryLocation();
            getExportJobData();
            generateTargetList();
        } finally {
            if (ctxSet) {
                // Clearing the provisioning context
                ProvisioningRequest.clearContext();
            }
        }
        return null;
    }

    /**
     * Resolves the source target from SOURCE_TARGET and SOURCE_TARGET_TYPE and, for a cluster,
     * switches to the selected node. It then stores the Oracle home and SID in DB_ORACLE_HOME and
     * DB_SID.
     */
    private void parseSourceData()
            throws ProcedureException {
        writeDebugMsgToJobLog("================================================================\n");
        writeDebugMsgToJobLog("\t\tSource Target Details\n");
        writeDebugMsgToJobLog("================================================================\n");
        // Getting specified source target name
        String targetName = (String) getVariableValueAsString("SOURCE_TARGET");

        // logError always throws, so execution never gets past this check with an empty name.
        if (DbProvCommonUtil.isNullOrEmpty(targetName)) {
            logError("Target name is empty. You must specify a valid referece target(SOURCE_TARGET).");
        }

        writeDebugMsgToJobLog("\tSource target name is: " + targetName + "\n");

        // Getting specified source target type
        String targetType = (String) getVariableValueAsString("SOURCE_TARGET_TYPE");

        if (DbProvCommonUtil.isNullOrEmpty(targetType)) {
            logError("Target type is empty. You must specify a valid referece target type(SOURCE_TARGET_TYPE).");
        }

        writeDebugMsgToJobLog("\tSource target type is: " + targetType + "\n");

        // parseBoolean yields true only for "true" in any letter case; a missing or other value
        // gives false.
        m_createDir = Boolean.parseBoolean(getVariableValueAsString("CREATE_DIRECTORIES"));

        writeDebugMsgToJobLog("\tShould a temporary directory be created for export dump and log files? " + m_createDir + "\n");

        try {
            // Getting target instance from EM
            writeDebugMsgToJobLog("About to fetch the source database details from Enterprise Manager Repository.");
            // Checked TargetException, SQLException, EntityException and LockedVariableException
            // from this block are reported through logError with their messages.
            m_targetInstance = TargetManager.getInstance().getTargetInstance(targetName, targetType);

            //Save the host target name
            m_hostName=m_targetInstance.getHost();

            // If the given taget is RAC then 'REF_NODE_SELECTED' will contain the value of one of the nodes
            // for the cluster target
            if (m_targetInstance.getType().equals("rac_database") || m_targetInstance.getType().equals("cluster")) {
               // For clusters the host comes from the chosen node rather than from the cluster
               // target itself.
               m_hostName = (String) getVariableValueAsString("REF_NODE_SELECTED");

               if (DbProvCommonUtil.isNullOrEmpty(m_hostName)) {
                  logError("You must specify a valid reference node (REF_NODE_SELECTED) for cluster targets.");
               }

               // Must run while m_targetInstance is still the cluster, because getDbNodeInstance
               // walks that target's associations.
               TargetInstance m_refTargetInstance = getDbNodeInstance(m_hostName);

               if (m_refTargetInstance == null) {
                   logError("Unable to fetch the rac node for the reference host :" + m_hostName);
               }

               // The connection descriptor is looked up for the node instance through a connection
               // object built on the cluster, with no credentials, and is saved as CONNECT_STRING.
               RemoteDatabaseConnection rconn = new RemoteDatabaseConnectionImpl(m_targetInstance.getName(),m_targetInstance.getType(), null);
               String connectionString = rconn.getConnectionDescriptor(m_refTargetInstance.getName(),m_refTargetInstance.getType());

               if (connectionString== null || connectionString.isEmpty()) {
                     logError("Unable to fetch the connection string for the rac node instance. This might be related to collection issue.");
               }

               setVariableValue("CONNECT_STRING",connectionString);

               writeDebugMsgToJobLog("connectionString of the rac node instance is: "+connectionString);

               // From here on the node instance stands in for the cluster, so OracleHome and SID
               // below come from the node.
               m_targetInstance = m_refTargetInstance;
            }

            if (m_targetInstance == null) {
                logError("Unable to fetch the rac node for the reference host :" + m_hostName);
            }

            printRefTargetDetails();

            writeDebugMsgToJobLog("Fetched the source database from from Enterprise Manager Repository successfully.");

            //Save the oraclehome info
            String propValue = m_targetInstance.getProperty("OracleHome");

            // An empty OracleHome property ends the step; later steps need DB_ORACLE_HOME.
            if (propValue == null || propValue.isEmpty()) {
                    logError("Unable to fetch the oracle home location for the database. This might be related to collection issue. Please run the collection again for the selected database and retry this step.");
            }

            // setVariableValue may throw LockedVariableException, reported in the catch below.
            setVariableValue("DB_ORACLE_HOME",propValue);

            writeDebugMsgToJobLog("Oracle home location of the database is: "+propValue);

            //Save the SID info
            propValue = m_targetInstance.getProperty("SID");

            if (propValue == null || propValue.isEmpty()) {
                logError("Unable to fetch the SID for the database. This might be related to collection issue. Please run the collection again for the selected database and retry this step.");
            }

            setVariableValue("DB_SID",propValue);

            writeDebugMsgToJobLog("SID of the database is: "+propValue);
            
        } catch (TargetException te) {
            logError("Unable to find the target in EM." + te.getMessage());
        } catch (LockedVariableException lve) {
            logError("Unable to set the target property value. " + lve.getMessage());
        } catch (SQLException e) {
            logError("Unable to fetch the entity from rac target. " + e.getMessage());
        } catch (EntityException e) {
            logError("Unable to fetch the entity from rac target." + e.getMessage());
        }

    }

    /**
     * Creates two database directory objects, one for dump files and one for log files, then
     * stores them in DUMP_DIRECTORY_LIST and LOG_FILE_DIRECTORY. It runs inside getExportJobData
     * before those variables are parsed, so the parsing sees these new values.
     */
    private void createDirectory()
            throws EMCredentialException, SQLException, TargetException, ProcedureException,
            LockedVariableException {

        //Create an instance of the remote database connection
        RemoteDatabaseConnection rConn = ExportDataFactory.instance().
                getRemoteDatabaseConnection(m_targetInstance.getName(), m_targetInstance.getType(),
                        this.getCredentialReference(this.getVariableValueAsString("DATABASE_CREDENTIAL"),
                                m_targetInstance.getName(), m_targetInstance.getType(), "DBCredsSYSDBA"));

        // dir name - expdir_<hex timestamp>
        String dirName = ("expdir_" + Long.toHexString(System.nanoTime())).toUpperCase();
        
        // log dir name - logdir_<hex timestamp>
        String logDirName = ("logdir_" + Long.toHexString(System.nanoTime())).toUpperCase();

        // Log directory path comes from the agent's stage directory and m_genWorkDir, so
        // setWorkingDirectoryLocation must already have run.
        String logDirPath = this.getLogDirLocation();
        
        CallableStatement cs = null;
        Connection conn = null;
        String dirPath;

        try {
            conn = rConn.createConnection();
            // Dump files go to the OMF destination, or else to the folder of the SYSTEM datafile.
            dirPath = getTableSpaceLocation(conn);
            
            //create dir
            writeDebugMsgToJobLog("\nAbout to create a directory object with dir name '" + dirName + "' and dir location '" + dirPath + "'");
            // The statement binds the name as parameter 1 and the path as parameter 2. It builds
            // "create or replace directory" dynamically, doubling single quotes in the path:
            // /data/a'b becomes '/data/a''b'. Names are "EXPDIR_" plus at most 16 hex digits, so
            // 23 characters at most, within l_dirName's 30.
            cs = conn.prepareCall(CREATE_DIR_QUERY);
            cs.clearParameters();

            cs.setString(1, dirName);
            cs.setString(2, dirPath);
            cs.execute();
            // Each directory is committed as soon as it is made.
            conn.commit();
            // Closed here because cs is reassigned below; the finally closes only the second
            // statement and the connection.
            JDBCUtil.close(cs);
            
            // create log dir
            writeDebugMsgToJobLog("\nAbout to create a directory object with log dir name '" + logDirName + "' and log dir location '" + logDirPath + "'");
            cs = conn.prepareCall(CREATE_DIR_QUERY);
            cs.clearParameters();

            cs.setString(1, logDirName);
            cs.setString(2, logDirPath);
            cs.execute();
            conn.commit();
        } finally {
            // Runs on success and failure, so the connection opened from the SYSDBA credential is
            // not kept.
            JDBCUtil.close(conn, cs);
        }

        // Only the dump directory goes into the list; the log directory is a single scalar value.
        List<String> dirs = new ArrayList<>(1);
        DatabaseDirectoryObject dirobj = new DatabaseDirectoryObject();
        dirobj.setDirectoryName(dirName);
        // %U is the Data Pump substitution variable that numbers each dump file, so parallel or
        // size-limited exports get distinct names.
        dirobj.setFileName("exp_" + Long.toHexString(System.nanoTime()) + "_%U.dmp");
        dirobj.setMaxSize("10000");
        String dir = dirobj.digest();
        
        dirobj = new DatabaseDirectoryObject();
        dirobj.setDirectoryName(logDirName);
        dirobj.setFileName("exp_" + Long.toHexString(System.nanoTime()) + "_log.log");
        String logDir = dirobj.digest();
        
        dirs.add(dir);
        // Overwrites any user-supplied LOG_FILE_DIRECTORY and DUMP_DIRECTORY_LIST, which
        // getLogDirectory and getDumpDirectories read next.
        setVariableValue("LOG_FILE_DIRECTORY", logDir);
        setListValuetoDPVariable("DUMP_DIRECTORY_LIST", dirs, getExecData());

    }

    /**
     * Returns db_create_file_dest if it is set; otherwise it returns the parent folder of the
     * SYSTEM tablespace datafile, using the open connection given.
     */
    private String getTableSpaceLocation(Connection conn)
            throws SQLException {

        String location=null;
        
        location = isDbConfiguredForOMF (conn);
        
        if (!DbProvCommonUtil.isNullOrEmpty(location))
        {
            return location;
        }

        writeDebugMsgToJobLog("\nThe data file location used will be the same as the one configured for SYSTEM tablespace...");
        
        // The subquery finds SYSTEM's tablespace number; the outer query lists its datafiles.
        String query = "select name from v$datafile where ts#=(select distinct ts# from v$tablespace where name='SYSTEM')";

        PreparedStatement pstmt = null;
        ResultSet rs = null;

        writeDebugMsgToJobLog("\nAbout to fetch the data file location of the SYSTEM tablespace...");

        try {
            pstmt = conn.prepareStatement(query);
            rs = pstmt.executeQuery();

            // If SYSTEM has several datafiles, the name from the last row read is the one used.
            while (rs.next()) {
                location = rs.getString("name");
            }

            writeDebugMsgToJobLog("\nThe SYSTEM tablespace's data file is: " + location);
            // For /u01/oradata/system01.dbf this gives /u01/oradata.
            String loc1= getParentDir(location);
            writeDebugMsgToJobLog("\nThe data file location that will be used for tablespace creation is: " + loc1);
            location = loc1;
        } finally {
            JDBCUtil.close(pstmt, rs);
        }

        return location;
    }
    
    /**
     * Returns the value of db_create_file_dest, which is null or empty when OMF is not configured;
     * only logging depends on the result inside this method.
     */
    private String isDbConfiguredForOMF (Connection conn) throws SQLException
    {
        String query = " select name,value from V$PARAMETER where NAME='db_create_file_dest'";
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String location = null;
        
        
        try {
            pstmt = conn.prepareStatement(query);
            
            writeDebugMsgToJobLog("\nChecking if the database is configured for OMF...");
            
            rs = pstmt.executeQuery();

            // The parameter has one row, so the loop keeps that row's value.
            while (rs.next()) {
                location = rs.getString("value");
                if (!DbProvCommonUtil.isNullOrEmpty(location)) {
                    writeDebugMsgToJobLog("\nOralce Managed File Location for the database is: " + location);
                }
            }
            
            if (DbProvCommonUtil.isNullOrEmpty(location)) {
                writeDebugMsgToJobLog("\nOralce Managed File Location is not configured for the database.");
            }
        } finally {
            JDBCUtil.close(pstmt, rs);
        }
        
        return location;
    }

    /**
     * Returns the text before the last separator, skipping a separator in the final position. For
     * /u01/oradata/system01.dbf the last / is at index 12, giving /u01/oradata. For /u01/ the
     * search from index 3 finds index 0 and returns "/". A path with no separator returns null.
     */
    private String getParentDir(String path) {
        int pathLen = path.length();
        String sep = m_windows ? "\\" : "/";

        // One less than the character seq passed as parameter is 
        // given to ignore the last seperator if exists
        int lastSepPos = path.lastIndexOf(sep, pathLen-2);

        // Index 0 means the only separator is the root one, so the root itself is returned.
        if(lastSepPos!=-1) {
            if (lastSepPos==0)  {
                return sep; // if only one '/', then return it
            } else {
                return path.substring(0, lastSepPos);
            }
        }

        return null;
    }

    /**
     * Looks up the platform of m_hostName in the repository and sets the Windows flag and
     * separator from the first entry's ARU id.
     */
    private void setWindowsFlag()
            throws ProcedureException {

        List<String> host = new ArrayList<String>();
        host.add(m_hostName);

        List<DbProvCommonPlatform> platform = null;

        platform = DbProvCommonTargetUtil.getPlatformDetails(getConn(), host);

        // logError throws, so the get(0) calls below run only on a non-empty list.
        if (platform == null || platform.isEmpty()) {
            this.logError("Unable to find the platform details for the given database target :" + m_targetInstance.getName());
        }

        writeDebugMsgToJobLog("\nPlatform details of the database\n");
        writeDebugMsgToJobLog("\t\t Platform name : " + platform.get(0).getName() + "\n");
        writeDebugMsgToJobLog("\t\t ARU ID : " + platform.get(0).getAruId() + "\n");

        // m_pathSep is needed by setWorkingDirectoryLocation and generateAndWriteRemoteFile.
        m_windows = DbProvCommonTargetUtil.isWindows(platform.get(0).getAruId());
        m_pathSep = m_windows ? "\\" : "/";
    }

    /**
     * Builds a unique working directory under WORKING_DIRECTORY and publishes it as
     * UNIQUE_WORK_DIR.
     */
    private void setWorkingDirectoryLocation()
            throws ProcedureException {
        String workDir = (String) this.getVariableValueAsString("WORKING_DIRECTORY");

        if (workDir == null || workDir.trim().isEmpty()) {
            this.logError("Working directory location is empty. Provide a valid working directory location (WORKING_DIRECTORY).");
        }

        writeDebugMsgToJobLog("\nGiven working directory location is  : " + workDir);
        // For WORKING_DIRECTORY /u01/work and target orcl on Unix this gives
        // /u01/work/export_orcl_<millis>; the millisecond suffix keeps repeated runs apart.
        m_genWorkDir = workDir + m_pathSep + "export_" + m_targetInstance.getName() + "_" + System.currentTimeMillis();
        writeDebugMsgToJobLog("\nGenerated working directory location is  : " + m_genWorkDir + "\n");

        try {
            setVariableValue("UNIQUE_WORK_DIR", m_genWorkDir);
        } catch (LockedVariableException lve) {
            this.logError("Unable to write the value for unique working directory to procedure data. " + lve.getMessage());
        }
    }

    /**
     * Fills m_exportDataBean from the export variables and sets EXPORT_JOB_NAME. It creates
     * directory objects first when requested, so the dump and log directory variables hold their
     * final values before they are parsed.
     */
    private void getExportJobData()
            throws ProcedureException {
        writeDebugMsgToJobLog("\n\n================================================================\n");
        writeDebugMsgToJobLog("\t\tExport Job Details\n");
        writeDebugMsgToJobLog("================================================================\n");

        // Setting the job name
        m_jobName = "export_" + System.currentTimeMillis();
        // Written to the execution data so later steps of the job can refer to the same Data Pump
        // job.
        writeDebugMsgToJobLog("\tJob name: " + m_jobName);

        try {
            setVariableValue("EXPORT_JOB_NAME", m_jobName, this.getExecData());
        } catch (LockedVariableException lve) {
            this.logError("Unable to set the value for variable EXPORT_JOB_NAME. " + lve.getMessage());
        }

        m_exportDataBean = new ExportDataBean(m_targetInstance.getName(), m_targetInstance.getType());

        // Any EXPORT_TYPE other than FULL_DATABASE, including none, is treated as a schema export
        // and needs at least one schema.
        if ("FULL_DATABASE".equals(this.getVariableValueAsString("EXPORT_TYPE"))) {
            writeDebugMsgToJobLog("Full Database will be exported.");
            m_exportDataBean.setExportType("FULL_DATABASE");
        } else {
            // Getting include schema list
            List<String> schemas = this.getListValues("SCHEMA_INCLUDE_LIST");

            // getListValues returns null for an unset variable; both null and empty end the step
            // here.
            if (schemas == null || schemas.isEmpty()) {
                this.logError("No schemas specified for export. You must specify one or more schemas to be exported (SCHEMA_INCLUDE_LIST)\n");
            }

            writeDebugMsgToJobLog("List of schemas that will be exported :" + DbProvCommonUtil.implodeList(schemas, ","));
            m_exportDataBean.setIncludedSchemas(schemas);
            m_exportDataBean.setExportType("SELECTED_SCHEMAS");
        }

        // Checked exceptions from createDirectory are rethrown as ProcedureException with the
        // original as cause.
        if(m_createDir)
        {
            try{
                createDirectory();
            }catch (EMCredentialException e) {
                this.logError("Unable to create directory object. " + e.getMessage(), e);
            }catch (SQLException e) {
                this.logError("Unable to create directory object. " + e.getMessage(), e);
            }catch (TargetException e) {
                this.logError("Unable to create directory object. " + e.getMessage(), e);
            }catch (LockedVariableException e) {
                this.logError("Unable to create directory object. " + e.getMessage(), e);
            }
        }

        //Getting content type
        String contentType = this.getVariableValueAsString("EXPORT_CONTENT_TYPE");
        // Only METADATA_ONLY exports metadata alone; every other value exports data too.
        if (contentType.equals("METADATA_ONLY"))
            m_exportDataBean.setOnlyMetadata(true);
        else
            m_exportDataBean.setOnlyMetadata(false);
        
        //Getting dump directory list
        getDumpDirectories(m_exportDataBean);

        // Dump and log directories are parsed after createDirectory so that generated values are
        // used.
        getLogDirectory(m_exportDataBean);

        setDegreeOfParallelism(m_exportDataBean);

        // A blank EXP_DUMP_SIZE falls back to 10 * 1024 = 10240, the value passed to the SQL
        // builder.
        String expDumpSize = getVariableValueAsString("EXP_DUMP_SIZE");
        if(expDumpSize != null && !expDumpSize.trim().isEmpty())
        {
            m_exportDataBean.setExpDumpSize(Integer.parseInt(expDumpSize));
        }
        else
        {
            m_exportDataBean.setExpDumpSize(10 * 1024);
        }
    }

    /**
     * Adds the database host as a host target to REF_HOST_TARGET_LIST with its credentials. Before
     * adding it, the method creates the remote working directory, publishes the database
     * credentials, and writes the export SQL file.
     */
    private void generateTargetList()
            throws ProcedureException {
        TargetList destTgtList = (TargetList) getTargetList("REF_HOST_TARGET_LIST");

        Target target = (Target) createTarget(destTgtList);
        EMCredentialReference credRef = null;

        // The target is the node host for clusters, since m_hostName was set from
        // REF_NODE_SELECTED.
        target.setName(m_hostName);
        target.setType("host");

        writeDebugMsgToJobLog("\nGenerating target list\n");

        try {
            writeDebugMsgToJobLog("\nCreate host target :" + m_hostName + "\n");
            // A named credential in HOST_NAMED_CREDENTIAL wins; otherwise the preferred
            // HostCredsNormal set is used.
            credRef = getCredentialReference(getVariableValueAsString("HOST_NAMED_CREDENTIAL"),
                    m_hostName, "host", "HostCredsNormal");
            addEMCredRefToTarget(target, "DB_HOST_CREDS", credRef);
            writeDebugMsgToJobLog("Host credentials set successfully.\n");
            createRemoteDirectory(credRef);
            setDatabaseCredentials();
            generateAndWriteRemoteFile(credRef);
            // Reached only when every earlier step succeeded, since each failure throws through
            // logError.
            destTgtList.add(target);
        } catch (EMCredentialException ce) {
            this.logError("Exception occured while fetching the host credentials. " + ce.getMessage());
        } catch (CredentialException ce) {
            this.logError("Exception occured while setting credentials. " + ce.getMessage());
        }

    }

    /**
     * Runs a perl script on the host through the agent, with the given credentials, to create
     * m_genWorkDir with all missing parents. A non-zero exit code ends the step.
     */
    private void createRemoteDirectory(EMCredentialReference credsRef)
            throws ProcedureException {

        oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(m_hostName, "host");

        String PERL_COMMAND = "%perlbin%/perl";
        StringBuffer input = new StringBuffer();

        input.append("#!/usr/bin/perl\n");
        input.append("use File::Path;\n");
        // The path is escaped because it is placed inside a Perl single-quoted string in the
        // script.
        input.append("mkpath('" + toPerlSingleQuoted(m_genWorkDir) + "')  or die (\"Error: Unable to create the working directory $!\" );\n");
        input.append("exit 0; \n");
        String script = input.toString();
        String output[] = new String[1];
        int code;

        try {
            // The script text is passed as the command's input, and the command takes no
            // arguments.
            code = getExecutionContext().executeRemoteCommand(PERL_COMMAND, new String[] { }, tgt, credsRef, script, output);

            if (code != 0) {
                this.logError("Error: Unable to create the working directory on the remote box. Ensure the directory is not present.");
            } else {
                writeDebugMsgToJobLog("Create the remote directory successfully");
            }

        } catch (RemoteOperationException roe) {
            this.logError("Error: Unable to create the working directory on the remote box. " + roe.getMessage());
        } catch (CommException ce) {
            this.logError("Error: Unable to create the working directory on the remote box. " + ce.getMessage());
        }

    }

    /**
     * Escapes a value for a Perl single-quoted literal, and returns an empty string for null.
     */
    private static String toPerlSingleQuoted(String value) {
        if (value == null) {
            return "";
        }
        // Backslashes are doubled before quotes are escaped, otherwise the backslash added before
        // a quote would itself be doubled; C:\w\it's becomes C:\\w\\it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Resolves the SYSDBA database credential and copies its user name, password and role into
     * DB_CREDENTIAL_USER_NAME, DB_CREDENTIAL_PASSWORD and DB_CREDENTIAL_ROLE for later steps.
     */
    private void setDatabaseCredentials()
            throws ProcedureException {
        EMCredentialReference dbCredRef = null;

        try {
            dbCredRef = getCredentialReference(
                    getVariableValueAsString("DATABASE_CREDENTIAL"),
                    m_targetInstance.getName(),
                    m_targetInstance.getType(),
                    "DBCredsSYSDBA");

            ExportDatabaseCredentials creds = ExportDataFactory.instance().
                    getExportDatabaseCredentials(m_targetInstance.getName(), m_targetInstance.getType());

            // The map keys DBUserName, DBPassword and DBRole are what this method reads from the
            // credential details.
            Map<String, String> credMap = creds.getDatabaseCredentialDetails(dbCredRef);

            setVariableValue("DB_CREDENTIAL_USER_NAME", credMap.get("DBUserName"));
            setVariableValue("DB_CREDENTIAL_PASSWORD", credMap.get("DBPassword"));
            setVariableValue("DB_CREDENTIAL_ROLE", credMap.get("DBRole"));
            writeDebugMsgToJobLog("Database credentials set successfully.\n");

        } catch (EMCredentialException ce) {
            this.logError("Exception occured while fetching database credentials. " + ce.getMessage());
        } catch (ProvAppMissingDataException pe) {
            this.logError("Exception occured while fetching database credentials. " + pe.getMessage());
        } catch (LockedVariableException lve) {
            this.logError("Exception occured while setting database credentials to procedure data. " + lve.getMessage());
        }

    }

    /**
     * Generates the Data Pump export SQL from m_exportDataBean and writes it to export_data.sql in
     * the working directory on the host. The path is saved as EXPORT_SQL_FILE_LOCATION.
     */
    private void generateAndWriteRemoteFile(EMCredentialReference credref)
            throws ProcedureException {

        ExportDataBuilderBean dataBuilderBean = new ExportDataBuilderBean(m_jobName,
                m_exportDataBean.getIncludedSchemas(), m_exportDataBean.getDumpDirectoryList(),
                m_exportDataBean.getLogDirectory(), m_exportDataBean.getDegreeOfParallelism(),
                m_exportDataBean.isOnlyMetadata(), m_exportDataBean.getExportType(),
                m_exportDataBean.getExpDumpSize());

        writeDebugMsgToJobLog("\n\n================================================================\n");
        writeDebugMsgToJobLog("\tSQL Details\n");
        writeDebugMsgToJobLog("================================================================\n");

        // Uses m_pathSep so the path matches the host platform, for example
        // /u01/work/export_orcl_<millis>/export_data.sql.
        String destFile = m_genWorkDir + m_pathSep + "export_data.sql";

        Connection conn = null;
        try {

            RemoteDatabaseConnection rConn = ExportDataFactory.instance().
                    getRemoteDatabaseConnection(m_targetInstance.getName(),
                            m_targetInstance.getType(),
                            this.getCredentialReference(this.getVariableValueAsString("DATABASE_CREDENTIAL"),
                                    m_targetInstance.getName(), m_targetInstance.getType(), "DBCredsSYSDBA"));

            conn = rConn.createConnection();
            // The builder needs a live connection to query the database for undo tablespaces
            // before producing SQL.
            dataBuilderBean.excludeUndoTablespaces(conn);
            String exportSQL = dataBuilderBean.getExportSQL();
            writeDebugMsgToJobLog("\t\t SQL Generated\n");
            writeDebugMsgToJobLog(exportSQL);

            RemoteSQLFileCreator rfc = new RemoteSQLFileCreator();
            oracle.sysman.emSDK.job.model.Target tgt = new JobTarget(m_hostName, "host");

            // The file is created through the agent on m_hostName with the host credentials, so
            // the directory from createRemoteDirectory must exist.
            rfc.createRemoteFile(this.getExecutionContext(), tgt, exportSQL, destFile, credref);
            writeDebugMsgToJobLog("\nCreated the SQL file '" + destFile + "' successfully.\n");
            setVariableValue("EXPORT_SQL_FILE_LOCATION", destFile);

        } catch (ProvAppMetadataNotFoundException me) {
            this.logError("Missing data for SQL generation. " + me.getMessage());
        } catch (RemoteOperationException roe) {
            this.logError("Exception occured while performing remote operation. " + roe.getMessage());
        } catch (CommException ce) {
            this.logError("Communication exception between oms and agent. " + ce.getMessage());
        } catch (IOException ie) {
            this.logError("Exception occured while create file on remote machine. " + ie.getMessage());
        } catch (LockedVariableException lve) {
            this.logError("Exception occured setting the value of SQL file location. " + lve.getMessage());
        } catch (EMCredentialException e) {
            this.logError("Exception occured while create file on remote machine. " + e.getMessage());
        } catch (SQLException e) {
            this.logError("Exception occured while create file on remote machine. " + e.getMessage());
        } catch (TargetException e) {
            this.logError("Exception occured while create file on remote machine. " + e.getMessage());
        } finally {
            JDBCUtil.close(conn);
        }

    }

    /**
     * Converts a list variable into its actual string values. It returns null, not an empty list,
     * when the variable or its value is missing.
     */
    private List<String> getListValues(String varName)
            throws ProcedureException {
        List<String> list = null;
        List<ScalarValue> listValues = null;

        Variable<?> var = getExecData().getVar(varName);

        // Callers must handle null; getExportJobData treats it like an empty list.
        if (var == null || var.getValue() == null) {
            return list;
        }

        ListValue<ScalarValue> lv = (ListValue<ScalarValue>) var.getValue();
        listValues = lv.getValues();
        list = new ArrayList<String>(listValues.size());

        for (ScalarValue sv : listValues) {
            list.add(sv.getActualValue());
        }
        return list;
    }

    /**
     * Sets parallelism from DEGREE_OF_PARALLELISM; a blank value gives 1, and a value on a
     * non-enterprise edition or a non-numeric value ends the step.
     */
    private void setDegreeOfParallelism(ExportDataBean exportDataBean)
            throws ProcedureException {

        // Getting degree of parallelism. This is optional
        String degreeOfParallelism = (String) this.getVariableValueAsString("DEGREE_OF_PARALLELISM");

        // Only whitespace counts as no value; "0" or "-1" still pass to parseInt and are used as
        // given.
        if (degreeOfParallelism != null && !degreeOfParallelism.trim().isEmpty()) {
            if (!exportDataBean.isEnterpriseEdition()) {
                logError("You can specify the degree of parallelism only for enterprise edition of the database (" +
                        "" + "DEGREE_OF_PARALLELISM" + ").");
            } else {
                try {
                    exportDataBean.setDegreeOfParallelism(Integer.parseInt(degreeOfParallelism));
                } catch (NumberFormatException nfe) {
                    this.logError("Degree of parallelism should be a number. Value specified is : " +
                            "" + degreeOfParallelism + " (" + "DEGREE_OF_PARALLELISM" + ").");
                }
            }
        } else { // No value
            exportDataBean.setDegreeOfParallelism(1);
        }
    }

    /**
     * Requires LOG_FILE_DIRECTORY and lets the bean parse it, reporting format errors with the
     * variable name.
     */
    private void getLogDirectory(ExportDataBean exportDataBean)
            throws ProcedureException {

        String logDir = (String) this.getVariableValueAsString("LOG_FILE_DIRECTORY");

        if (logDir == null || logDir.trim().isEmpty()) {
            this.logError("No log directory specified for export. You must specify a valid log directory(LOG_FILE_DIRECTORY)\n");
        }

        try {
            exportDataBean.parseLogDirectory(logDir);
        } catch (ProvAppIllegalDataFormatException fe) {
            this.logError(fe.getMessage() + " (" + "LOG_FILE_DIRECTORY" + ")\n");
        }
    }

    /**
     * Reads DUMP_DIRECTORY_LIST, which must be a list value, and passes its string values to the
     * bean for parsing.
     */
    private void getDumpDirectories(ExportDataBean exportDataBean)
            throws ProcedureException {
        Variable<?> dpVar = getExecData().getVar("DUMP_DIRECTORY_LIST");

        if (dpVar == null || dpVar.getValue() == null) {
            this.logError("No dump directories specified for export. You must specify one or more dump directories(" + "DUMP_DIRECTORY_LIST" + ")\n");
        }

        // Because logError throws, dpVar is non-null here and the cast below only runs on a
        // ListValue.
        if (!(dpVar.getValue() instanceof ListValue)) {
            this.logError("Dump directory locations specified in incorrect format/type (" + "DUMP_DIRECTORY_LIST" + ")\n");
        }

        ListValue<ScalarValue> dumpDirList = (ListValue<ScalarValue>) dpVar.getValue();

        List<ScalarValue> dumpDirectories = dumpDirList.getValues();
        List<String> dumpDirs = new ArrayList<String>();

        for (ScalarValue value : dumpDirectories) {
            dumpDirs.add(value.getActualValue());
        }

        try {
            exportDataBean.parseDumpDirectory(dumpDirs);

        } catch (ProvAppIllegalDataFormatException fe) {
            this.logError(fe.getMessage() + " (" + "DUMP_DIRECTORY_LIST" + ")\n");
        }
    }

    /**
     * Logs the resolved target's name, host and Oracle home, and does nothing if no target was
     * resolved.
     */
    private void printRefTargetDetails() {

        if (m_targetInstance != null) {
            writeDebugMsgToJobLog("\t================================================================\n");
            writeDebugMsgToJobLog("\t\tReference target '" + m_targetInstance.getName() + "' Details \n");
            writeDebugMsgToJobLog("\t================================================================\n");
            writeDebugMsgToJobLog("\t\t Host: " + m_hostName + "\n");
            writeDebugMsgToJobLog("\t\t Oracle Home Location " + m_targetInstance.getProperty("OracleHome") + "\n");
        }
    }

    /**
     * Always throws after logging, which is how every check in this class stops the step.
     */
    private void logError(String message)
            throws ProcedureException {
        writeErrMsgToJobLog(message);
        throw new ProcedureException(message);
    }

    /**
     * Same as logError(String) but keeps the original exception as the cause.
     */
    private void logError(String message, Throwable cause)
            throws ProcedureException {
        writeErrMsgToJobLog(message);
        throw new ProcedureException(message, cause);
    }

    /**
     * Builds a credential reference. An empty credName selects the credential set credSetName for
     * the target type, with the target name when given. Otherwise credName is used as a named
     * credential: NC1:USER1 gives name NC1 and owner USER1, and a name without a colon is owned by
     * the current EM user. A non-null reference is saved before it is returned.
     */
    private EMCredentialReference getCredentialReference(String credName, String targetName, String targetType,
            String credSetName)
            throws EMCredentialException {

        EMCredentialReference emCredRef = null;
        String prefCredSetName = null;
        String sCredName = null;
        String sCredOwner = null;

        // credName takes precedence; the credential set is used only when no name is given.
        if (DbProvCommonUtil.isNullOrEmpty(credName)) {
            prefCredSetName = credSetName;
        }

        if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName)) {
            // With an empty target type no set-based reference is made, and null is returned.
            if (!DbProvCommonUtil.isNullOrEmpty(targetType)) {
                EMCredentialReferenceForCredSet credRefForCredSet =
                        EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, prefCredSetName,
                                null, EMCredentialObjectFactory.createDefaultActivity());
                if (!DbProvCommonUtil.isNullOrEmpty(targetName)) {
                    credRefForCredSet.setTargetName(targetName);
                }
                emCredRef = credRefForCredSet;
            }
        } else if (!DbProvCommonUtil.isNullOrEmpty(credName)) {
            if (credName.indexOf(":") != -1) {
                List<String> credList = DbProvCommonUtil.explodeString(credName, ":");
                sCredName = credList.get(0);
                sCredOwner = credList.get(1);
            } else {
                sCredName = credName;
                sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
            }
            emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName, null,
                    EMCredentialObjectFactory.createDefaultActivity());
        }
        // Saved through the credential service using this step's repository connection so the
        // reference can be used by the job.
        if (null != emCredRef) {
            EMSecurityContext.getCredentialService().saveCredentialReference(this.getConn(), emCredRef);
        }
        return emCredRef;
    }

    /**
     * Validates the staging server when STORAGE_TYPE is given and returns at once when it is
     * empty. STORAGE_NAME must name a configured location, and plugin type code 2 also needs
     * NFS_MOUNTED_LOCATION.
     */
    private void checkStorageLocation()
            throws ProcedureException {
        String storageTypeString = (String) this.getVariableValueAsString("STORAGE_TYPE");

        if (storageTypeString == null || storageTypeString.isEmpty()) {
            writeDebugMsgToJobLog("\nThe generated dump files will not be copied to staging server since no STORAGE_TYPE is specified.\n");
            return;
        }

        writeDebugMsgToJobLog("\nStaging server specified is: " + storageTypeString + "\n");
        
        writeDebugMsgToJobLog("Checking if staging server specified is configured in software library...\n");

        StoragePluginType type;
        StorageManager smgr = null;

        try {
            // An unknown type string is reported through the ProvAppMetadataNotFoundException
            // catch.
            type = ProfileBuilderFactory.instance().getProfileBuilderComponent().getStoragePluginType(storageTypeString);
            String storageName = getVariableValueAsString("STORAGE_NAME");
            
            if(DbProvCommonUtil.isNullOrEmpty(storageName))
            {
                logError("You must specify a valid storage name configured in software library.");
            }
            
            smgr = StorageManagerFactory.getInstance().getStorageManager();
            // A StorageException from this lookup is reported as a missing staging server.
            smgr.getStoragePlugin(type).getStorageLocation(storageName);
            
            // Only for this plugin code must a local mount path of the staging server be given.
            if (type.getCode()==2) {
                String localLocation = (String) this.getVariableValueAsString("NFS_MOUNTED_LOCATION");
                
                if (localLocation==null || localLocation.isEmpty()) {
                    this.logError("The mount location of the staging server on the local host is not specified. ("
                            + "NFS_MOUNTED_LOCATION" + ")");
                }
                
                writeDebugMsgToJobLog("The dump files will be copied to: \n" + localLocation);
            }
            
        } catch (StorageException e) {
            this.logError("No staging server with the name '" + storageTypeString + "' exists in the software library");
        } catch (ProvAppMetadataNotFoundException e) {
            this.logError("Invalid storage type specified. "+ e.getMessage());
        }
    }
    
    /**
     * Returns the first instance in the target's cluster_contains associations whose host equals
     * nodeHostName, or null if none match. The match is exact and case-sensitive, and it reads
     * m_targetInstance, so it must be called while that field still holds the cluster.
     */
    public TargetInstance getDbNodeInstance(String nodeHostName) throws SQLException, EntityException, TargetException {
        
        ManageableEntity me = new ManageableEntity(m_targetInstance.getType(),m_targetInstance.getName());
        
        List<AssocInstance> assocInstances = EntityManager.instance().getAssociations(getConn(),me,"cluster_contains");
        
        if (assocInstances!=null) {
            for(AssocInstance assocInstance:assocInstances) {
                ManageableEntity assocEntity = assocInstance.getDestination();
                TargetInstance instance = TargetManager.getInstance().getTargetInstance(assocEntity.getName(),assocEntity.getType());
                // Each associated entity is fetched in full from the repository to read its host.
                if (instance.getHost().equals(nodeHostName))
                {
                    return instance;
                }
            }
        }
        
        return null;
    }
    
    /**
     * Builds the log directory path from the agent's emStageDir. If m_genWorkDir is set, its first
     * %emd_emstagedir% token is replaced by the stage directory; otherwise the stage directory
     * itself is used. It returns null if the agent gives no environment.
     */
    private String getLogDirLocation() throws ProcedureException {
        
        String newDir=null;
        
        try {
            // The agent URL is looked up for the host of m_targetInstance, which for clusters is
            // the selected node.
            String emdURL = TargetManager.getInstance().getAgentEmdUrl(m_targetInstance.getHost(), "host", getConn());
            TMClient tmClient = TMClientFactory.getTMClient(emdURL);
            TMEnvironment env = tmClient.getPluginEnvironment(null);

            if(env != null) {
                String workDir = env.get("emStageDir");
                newDir= workDir;
                
                String oldDir = m_genWorkDir;
                if (!DbProvCommonUtil.isNullOrEmpty(oldDir)) {
                    // quoteReplacement keeps $ and \ in the stage path literal. A working
                    // directory without the token is returned unchanged; with
                    // token%emd_emstagedir%/x and stage /u01/stage, the result is /u01/stage/x.
                    newDir = oldDir.replaceFirst("%emd_emstagedir%",Matcher.quoteReplacement(workDir));
                }
                writeDebugMsgToJobLog("\nLog file location that will be used is: "+ newDir + "\n");
            }
            
        } catch (TargetException e) {
            this.logError("Unable to fetch target instance. " + e.getMessage());
        }catch (Exception e) {
            this.logError("Unable to fetch TM client agent properties. " + e.getMessage());
        }
        
        return newDir;
    }
}
