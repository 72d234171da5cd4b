/*
 * Prepares a database refresh by gathering two configurations. One is the clone configuration to
 * reuse, and the other is a new configuration for the DB_CLEANUP_PROC procedure built from the
 * existing database target. execute reads the target name and type into fields, then picks the
 * clone configuration: the one passed in CLONE_DYNAMIC_CONFIG_DATA, or else the one recovered from
 * the execution that created the target. It then sets the refresh flag and calls
 * createDeleteConfigData. createDeleteConfigData reads target properties and resolves host
 * credential GUIDs, falling back to preferred credentials, and stores the result in
 * DELETE_DYNAMIC_CONFIG_DATA. Both configuration paths look up the target GUID in mgmt$target
 * through getTargetGuid, and every checked failure becomes a ProcedureException.
 */
package oracle.sysman.db.provisioning.model.dp.func;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.rman.util.RMANModelUtil;
import oracle.sysman.emInternalSDK.db.testmaster.TestMasterManager;
import oracle.sysman.emInternalSDK.db.testmaster.types.EnumPropertyTypes;
import oracle.sysman.emInternalSDK.db.testmaster.types.TMTargetProperty;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecution;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Runs as a compute step of a procedure, and uses the inherited accessors for variables, execution
 * data, the job log and the repository connection.
 */
public class RefreshDatabaseInitializeDP extends DbProvCommonComputeStep
{

    /**
     * Used only to record credential lookup failures that are tolerated rather than rethrown.
     */
    private static Logger LOGGER = Logger.getLogger(RefreshDatabaseInitializeDP.class);
    /**
     * These names, from here through ORACLE_BASE plus DB_TARGET_GUID, are variables written into
     * the DB_CLEANUP_PROC configuration; the remaining names are read or written in this procedure
     * or the clone configuration.
     */
    private static final String OH_PATH_VAR_NAME = "DB_ORACLE_HOME_LOC";
    private static final String DB_SID_VAR_NAME = "DB_SID";
    private static final String HOST_VAR_NAME = "HOST_NAME";
    private static final String HOST_CREDS_NAME = "HOST_CREDS";
    private static final String ROOT_CREDS_NAME = "ROOT_CREDS";
    private static final String DATABASE_TYPE = "DATABASE_TYPE";
    private static final String PROVISIONING_TYPE = "PROVISIONING_TYPE";
    private static final String WORK_DIR_LOCATION = "DIR_LOCATION";
    private static final String DBNAME = "DBNAME";
    private static final String ORACLE_BASE = "ORACLE_BASE";
    private static final String DB_TARGET_GUID = "DB_TARGET_GUID";
    private static final String REFRESH_DATABASE = "REFRESH_DATABASE";
    private static final String DELETE_DYNAMIC_CONFIG_DATA = "DELETE_DYNAMIC_CONFIG_DATA";
    private static final String CLONE_DYNAMIC_CONFIG_DATA = "CLONE_DYNAMIC_CONFIG_DATA";
    private static final String TARGET_HOST_LIST = "TARGET_HOST_LIST";
    private static final String RAC_NODE_LIST = "RAC_NODE_LIST";

    /**
     * Set at the start of execute; getCloneProcedureConfigurationData and createDeleteConfigData
     * depend on them, so neither may be called before execute has read them.
     */
    private String dbTargetName;
    private String dbTargetType;
    /**
     * Filled in by createDeleteConfigData, first from the named credentials in the clone
     * configuration and then from the host's preferred credentials when that yields nothing.
     */
    private String hostNormalCredGuid;
    private String hostRootCredGuid;

    public RefreshDatabaseInitializeDP()
    {
    }

    public Object execute() throws ProcedureException
    {
        dbTargetName = this.getVariableValueAsString("DB_TARGET_NAME");
        dbTargetType = this.getVariableValueAsString("DB_TARGET_TYPE");

        this.writeDebugMsgToJobLog("\n\n Database Target: " + dbTargetName + "<" + dbTargetType + ">\n");

        try
        {
            // Configuration data supplied to this run for the clone step; it may carry no
            // procedure when the caller did not provide one.
            ConfigData cloneConfigData = this.getVariableValueAsConfigData(CLONE_DYNAMIC_CONFIG_DATA, this.getExecData());
            // Fetched on every run, not only in the fallback case, because the else branch copies
            // the host lists out of it.
            ConfigData oldCloneConfigData = this.getCloneProcedureConfigurationData();
            // A configuration with no procedure is treated as missing, and the one recovered from
            // the target's creating execution replaces it.
            if (null == cloneConfigData.getProcedure())
            {
                this.writeDebugMsgToJobLog("\nConfig Data for Clone operation is missing. Setting earlier config data.");
                cloneConfigData = oldCloneConfigData;
                Variable cVar = this.getExecData().getVar(CLONE_DYNAMIC_CONFIG_DATA);
                // The variable is overwritten only when it exists and the recovered configuration
                // actually has a procedure; otherwise the variable keeps its old value while
                // createDeleteConfigData still receives the recovered object.
                if (null != cVar && null != cloneConfigData && null != cloneConfigData.getProcedure())
                {
                    cVar.setValue(cloneConfigData);
                }
            }
            else
            {
                // Keeps the target host and RAC node lists that the creating execution used,
                // overriding whatever the supplied configuration held.
                DbProvCommonProcedureUtil.setStringValueToDPVariable(cloneConfigData, TARGET_HOST_LIST,
                        DbProvCommonProcedureUtil.getVariableValueAsString(oldCloneConfigData, TARGET_HOST_LIST), false);
                DbProvCommonProcedureUtil.setStringValueToDPVariable(cloneConfigData, RAC_NODE_LIST,
                        DbProvCommonProcedureUtil.getVariableValueAsString(oldCloneConfigData, RAC_NODE_LIST), false);
            }
            // Must be set before createDeleteConfigData, which copies this value into the cleanup
            // configuration's REFRESH_DATABASE variable.
            this.setVariableValue(REFRESH_DATABASE, "true");
            // Only single-instance types get the flag inside the clone configuration; for
            // rac_database or dbTypeRAC only the current procedure and the cleanup configuration
            // carry it.
            if (dbTargetType.equalsIgnoreCase("oracle_database") || dbTargetType.equalsIgnoreCase("dbTypeSI"))
            {
                DbProvCommonProcedureUtil.setStringValueToDPVariable(cloneConfigData, REFRESH_DATABASE, "true", false);
            }
            this.createDeleteConfigData(cloneConfigData);
        }
        catch (LockedVariableException e)
        {
            this.writeDebugMsgToJobLog("\n ERROR:: Error setting refresh db configuration - " + e.getMessage());
            throw new ProcedureException("Error:: Error setting refresh db configuration - " + e.getMessage());
        }
        catch (TargetException e)
        {
            this.writeDebugMsgToJobLog("\n ERROR:: Error setting refresh db configuration - " + e.getMessage());
            throw new ProcedureException("Error:: Error setting refresh db configuration - " + e.getMessage());
        }
        catch (PAFException e)
        {
            this.writeDebugMsgToJobLog("\n ERROR:: Error setting refresh db configuration - " + e.getMessage());
            throw new ProcedureException("Error:: Error setting refresh db configuration - " + e.getMessage());
        }
        catch (SQLException e)
        {
            this.writeDebugMsgToJobLog("\n ERROR:: Error setting refresh db configuration - " + e.getMessage());
            throw new ProcedureException("Error:: Error setting refresh db configuration - " + e.getMessage());
        }
        // The step produces no result value; its effect is the variables it has written.
        return null;
    }

    /*
     * This method builds the configuration data of the delete procedure from the database target and sets it into
     * DELETE_DYNAMIC_CONFIG_DATA of the current procedure
     */
    private void createDeleteConfigData(ConfigData cloneConfigData) throws ProcedureException, LockedVariableException,
            TargetException, SQLException, PAFException
    {
        // Extract the data from the database target
        this.writeDebugMsgToJobLog("\nExtracting Data for database deletion.");
        // The target's OracleHome, DBName and AdrBase properties feed the cleanup variables below.
        TargetInstance tgt = TargetManager.getInstance().getTargetInstance(dbTargetName, dbTargetType);
        String targetGuid = getTargetGuid(this.getConn(), dbTargetName, dbTargetType);
        String dbOracleHome = tgt.getProperty("OracleHome");
        String dbSID = tgt.getProperty("DBName");
        String oracleBase = tgt.getProperty("AdrBase");
        String hostName = TargetManager.getInstance().getHostForTarget(dbTargetName, dbTargetType).getName();
        String dbType = "";
        // dbName always keeps the DBName property, while dbSID may be replaced for RAC below.
        String dbName = dbSID;
        // For a RAC target named orclrac whose DBName property is orcl, DB_SID becomes orclrac and
        // DBNAME stays orcl; for a single-instance target both are orcl and the type is dbTypeSI.
        if (dbTargetType.equalsIgnoreCase("rac_database") || dbTargetType.equalsIgnoreCase("dbTypeRAC"))
        {
            dbType = "dbTypeRAC";
            dbSID = dbTargetName;
        }
        else
        {
            dbType = "dbTypeSI";
        }
        try
        {
            // The clone configuration holds named credentials as "name:owner" strings; getCredGuid
            // returns null when the value is empty or no matching credential is found.
            this.hostNormalCredGuid = this.getCredGuid(DbProvCommonProcedureUtil.getVariableValueAsString(cloneConfigData,
                    "HOST_NORMAL_NAMED_CRED"));
            this.hostRootCredGuid = this.getCredGuid(DbProvCommonProcedureUtil.getVariableValueAsString(cloneConfigData,
                    "HOST_PRIV_NAMED_CRED"));
            // When no named host credential resolves, the preferred normal host credential set of
            // the host is used, looked up under the HostCredsNormal set name.
            if (DbProvCommonUtil.isNullOrEmpty(this.hostNormalCredGuid))
            {
                this.writeDebugMsgToJobLog("\nHost credential is not set.Extracting preferred host credentials.");
                EMCredentialReference emCredRef = RMANModelUtil.getCredentialReference(null, hostName,
                        "host", "HostCredsNormal");
                this.hostNormalCredGuid = this.getPrefCredGuid(emCredRef, hostName);
                this.writeDebugMsgToJobLog("\nPreferred Host credential GUID is " + this.hostNormalCredGuid);
            }
            // The root credential gets the same fallback through the HostCredsPriv credential set.
            if (DbProvCommonUtil.isNullOrEmpty(this.hostRootCredGuid))
            {
                this.writeDebugMsgToJobLog("\nRoot credential is not set.Extracting preferred root credentials.");
                EMCredentialReference emCredRef = RMANModelUtil.getCredentialReference(null, hostName,
                        "host", "HostCredsPriv");
                this.hostRootCredGuid = this.getPrefCredGuid(emCredRef, hostName);
                this.writeDebugMsgToJobLog("\nPreferred Root credential GUID is " + this.hostRootCredGuid);
            }
        }
        catch (EMCredentialException ece)
        {
            this.writeDebugMsgToJobLog("\nError during checking if the credential is available - " + ece.getMessage());
            LOGGER.info("Error during checking if the credential is available - " + ece.getMessage());
            // The cleanup can run without root credentials, but not without the host credential.
            if (DbProvCommonUtil.isNullOrEmpty(this.hostNormalCredGuid))
            {
                throw new ProcedureException("Error:: Error during checking if the credential is available - "
                        + ece.getMessage());
            }
        }
        this.writeDebugMsgToJobLog("\n\n Extracted the following data from the target\n");
        this.writeDebugMsgToJobLog("\n\n\t Target GUID : " + targetGuid + "\n\t Host name : " + hostName + "\n\t DB Name : "
                + dbSID + "\n");
        this.writeDebugMsgToJobLog("\n\n\t Oracle Home : " + dbOracleHome + "\n\t Database type : " + dbType + "\n");
        this.writeDebugMsgToJobLog("\n\n\t Oracle Base : " + oracleBase + "\n");
        // Starts from a fresh configuration of the latest DB_CLEANUP_PROC, so every variable not
        // set below keeps that procedure's defaults.
        ConfigData deleteConfigData = getProcedureConfigurationData();
        DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData, DB_SID_VAR_NAME, dbSID, false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData, HOST_VAR_NAME, hostName, false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData, HOST_CREDS_NAME, this.hostNormalCredGuid,
                false);
        DbProvCommonProcedureUtil
                .setStringValueToDPVariable(deleteConfigData, ROOT_CREDS_NAME, this.hostRootCredGuid, false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData, DATABASE_TYPE, dbType, false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData, OH_PATH_VAR_NAME, dbOracleHome, false);
        // PROVISIONING_TYPE and WORK_DIR_LOCATION are set to blank values, not left at their
        // defaults.
        DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData, PROVISIONING_TYPE, "", false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData, WORK_DIR_LOCATION, "", false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData, DBNAME, dbName, false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData, ORACLE_BASE, oracleBase, false);
        DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData, DB_TARGET_GUID, targetGuid, false);
        // Reads back the "true" that execute set, so the cleanup configuration carries the refresh
        // flag.
        DbProvCommonProcedureUtil.setStringValueToDPVariable(deleteConfigData, REFRESH_DATABASE,
                this.getVariableValueAsString(REFRESH_DATABASE), false);
        // Set configuration data DELETE_DYNAMIC_CONFIG_DATA in current DP
        Variable cVar = this.getExecData().getVar(DELETE_DYNAMIC_CONFIG_DATA);
        // If this procedure has no DELETE_DYNAMIC_CONFIG_DATA variable, the built configuration is
        // silently discarded.
        if (null != cVar && null != deleteConfigData)
        {
            cVar.setValue(deleteConfigData);
        }
    }

    /**
     * Get the target GUID for the given target name and target type
     * 
     * @param conn Database connection object
     * @param targetName Targetname
     * @param targetType TargetType
     * @return the target GUID, or null if no such target exists
     * @throws SQLException
     */
    public String getTargetGuid(Connection conn, String targetName, String targetType) throws SQLException
    {
        // Stays null when the query returns no row; with several matching rows only the first GUID
        // is returned.
        String targetGuid = null;
        final String GET_REQUEST_DATA = "select target_guid from mgmt$target where target_name=? and target_type=?";
        PreparedStatement pStmt = null;
        ResultSet rs = null;

        try
        {
            pStmt = conn.prepareStatement(GET_REQUEST_DATA);
            // Clears any earlier bindings on the statement before the name and type are bound to
            // the two placeholders.
            pStmt.clearParameters();
            pStmt.setString(1, targetName);
            pStmt.setString(2, targetType);

            rs = pStmt.executeQuery();
            if (rs != null)
            {
                if (rs.next())
                {
                    targetGuid = rs.getString(1);
                }
            }
        }
        finally
        {
            // Statement and result set are closed in every case, including when preparing or
            // executing the query throws.
            JDBCUtil.close(pStmt, rs);
        }

        return targetGuid;
    }

    /*
     * This method returns the configuration data of the latest version of 'DB_CLEANUP_PROC'
     */
    private ConfigData getProcedureConfigurationData() throws PAFException
    {
        // Obtains the latest version of the procedure named DB_CLEANUP_PROC and builds an empty
        // configuration for it.
        ProcedureManager procMgr = ProcedureManagerFactory.instance(getConn()).getManager();
        Procedure deleteProcedure = procMgr.getLatestOOBProcByName("DB_CLEANUP_PROC");
        return procMgr.createConfigData(deleteProcedure);
    }

    /*
     * This method returns the configuration data of the procedure execution that created the database target
     */
    private ConfigData getCloneProcedureConfigurationData() throws PAFException, TargetException, SQLException
    {
        ConfigData cloneConfigData = null;

        // The target's CREATE_EXECUTION_GUID property, recorded through the test master manager,
        // identifies the procedure execution that created it.
        TestMasterManager testMasterManager = new TestMasterManager(getConn());
        String targetGuid = getTargetGuid(this.getConn(), dbTargetName, dbTargetType);
        TMTargetProperty executionIdType = testMasterManager.getTargetProperty(targetGuid,
                EnumPropertyTypes.CREATE_EXECUTION_GUID);
        String executionGUID = executionIdType.getPropertyValue();
        this.writeDebugMsgToJobLog("\nExecution GUID for target creation is " + executionGUID);

        ProcedureManager procMgr = ProcedureManagerFactory.instance(getConn()).getManager();
        // The configuration is rebuilt from that past execution, so it reflects the values that
        // execution ran with.
        ProcedureExecution createProcedureExecution = procMgr.getProcedureExecution(executionGUID);
        ProcedureConfiguration currentProcConfig = procMgr.createProcedureConfiguration(createProcedureExecution);
        cloneConfigData = currentProcConfig.getConfigData();
        // If execution guid is actually that of Refresh Procedure, then filter out inner procedure data and return that

        if ("DB_Refresh".equalsIgnoreCase(cloneConfigData.getProcedure().getOOBProcName()))
        {
            this.writeDebugMsgToJobLog("\nExecution guid was for Refresh Procedure.Extracting inner procedure data.");
            cloneConfigData = (ConfigData) DbProvCommonProcedureUtil.getVariableValue(cloneConfigData,
                    CLONE_DYNAMIC_CONFIG_DATA);
        }
        return cloneConfigData;
    }

    /**
     * Returns the GUID of a named credential given as "name:owner", or null when the input is null
     * or empty or the lookup throws.
     */
    private String getCredGuid(String credName) throws EMCredentialException
    {
        String existingCredGuid = null;
        if (!DbProvCommonUtil.isNullOrEmpty(credName))
        {
            EMSecurityContext.getSecurityContext();
            EMCredentialService cs = EMSecurityContext.getCredentialService();
            // For example, "HOSTCRED:ADMIN" splits into the name HOSTCRED at index 0 and the owner
            // ADMIN at index 1.
            List<String> credList = DbProvCommonUtil.explodeString(credName, ":", true);
            String sCredName = credList.get(0); // Get the credential name
            String sCredOwner = credList.get(1); // Get the credential owner
            try
            {
                // A lookup failure here is only logged, so the caller sees null and falls back to
                // preferred credentials.
                existingCredGuid = cs.getCredentialId(sCredOwner, sCredName);
            }
            catch (EMCredentialException ece)
            {
                LOGGER.info("Error during checking if the cred is available " + ece.getMessage());
            }
        }
        return existingCredGuid;
    }

    /**
     * Only a credential-set reference is resolved: the named credential the set associates with
     * the host supplies the GUID; any other reference, or null, gives null.
     */
    private String getPrefCredGuid(EMCredentialReference emCredRef, String hostName) throws EMCredentialException
    {
        if (null != emCredRef
                && emCredRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
        {
            EMCredentialReferenceForCredSet credSet = (EMCredentialReferenceForCredSet) emCredRef;
            EMCredentialReference prefEMCredRef = credSet.getAssociatedNamedCredentialReference(hostName);
            return prefEMCredRef.getReferenceGuid();
        }
        return null;
    }

}
