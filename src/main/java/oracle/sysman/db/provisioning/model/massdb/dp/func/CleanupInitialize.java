/*
 * Initialization step of a database cleanup procedure. It reads the job variables for targets,
 * credentials and purpose into fields, then turns each database in the database target name list
 * into one host entry of the DB_TARGET_LIST target list. For each database it reads Oracle home,
 * SID and ADR base from the target instance, finds its host through the target manager and looks
 * up its GUID in mgmt$target. For RAC databases it also gathers the cluster node list. Host
 * credentials are resolved into saved credential references, and their GUIDs go onto the entry.
 * execute must call fetchDPVariables first, because createHostTargetList relies on the type and
 * credential names that it fills.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Set;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

public class CleanupInitialize extends MassDbProvInitializeDP {
    protected static final Logger logger = Logger.getLogger(oracle.sysman.db.provisioning.model.massdb.dp.func.CleanupInitialize.class);

    ////Job Parameters
    public static final String ORACLE_HOME_TARGET_LIST = "ORACLE_HOME_TARGET_LIST";
    public static final String ORACLE_HOME_TARGET_NAME_LIST = "ORACLE_HOME_TARGET_NAME_LIST";
    public static final String ORACLE_HOME_NORMAL_CRED_NAME = "ORACLE_HOME_NORMAL_CRED_NAME";
    public static final String ORACLE_HOME_ROOT_CRED_NAME = "ORACLE_HOME_ROOT_CRED_NAME";
    public static final String DB_CREDS_NAME = "DB_CREDS_NAME";
    public static final String DATABASE_TARGET_LIST = "DATABASE_TARGET_LIST";
    public static final String DATABASE_TARGET_NAME_LIST = "DATABASE_TARGET_NAME_LIST";
    public static final String DATABASE_TARGET_TYPE = "DATABASE_TARGET_TYPE";

    public static final String NORMAL_CREDS_GUID = "NORMAL_CREDS_GUID";
    public static final String PRIVILEDGE_CREDS_GUID = "PRIVILEDGE_CREDS_GUID";
    public static final String ORACLE_HOME_TARGET_DETAILS = "ORACLE_HOME_TARGET_DETAILS";

    public static final String MAINTENANCE_PURPOSE = "MAINTENANCE_PURPOSE";

    /**
     * Filled by fetchDPVariables from the job variables. dbTargetType is used for every database
     * in the list, so one run handles a single target type.
     */
    private String dbTargetList = null;   //from JobParameter DATABASE_TARGET_LIST
    private String dbTargetNameList = null;   //from JobParameter DATABASE_TARGET_NAME_LIST
    private String dbTargetType = null;    //from JobParameter DATABASE_TARGET_TYPE
    private String normalCredsName = null; //from JobParameter Normal_creds
    private String privilegeCredsName = null;   //from JobParameter Privileged creds
    private String databaseCredsName = null; //from JobParameter databaseCreds
    private String oracleHomeList = null;
    private String oracleHomeNameList = null;
    private String workDir = null;
    private String hostName = null;
    private String oracleHomeTargetDetails = null;
    private String maintPurpose = null;

    /**
     * Shared across loop passes in createHostTargetList and only overwritten when a credential
     * reference is returned. A pass whose lookup yields null keeps the GUID an earlier pass
     * stored.
     */
    private String normalCredsGuid = null;
    private String privilegeCredsGuid = null;
    /**
     * Separator of the comma-joined database name list that createHostTargetList splits.
     */
    private static final String VAL_SEP = ",";


    /**
     * Runs the two phases in order; any exception from either, including a ProcedureException, is
     * logged to the job log and the server log and rethrown wrapped in a new ProcedureException.
     */
    @Override
    public Object execute() throws ProcedureException {
        try {

            writeDebugMsgToJobLog("CleanupDP Initialize Step \n");

            //Fetch the Data
            this.fetchDPVariables();

            //Compute Targets
            this.createHostTargetList(this.dbTargetNameList);

        } catch (Exception e) {
            writeDebugMsgToJobLog("\n\n Error Setting the Computed Variables in CleanupInitialize" + e.getMessage());
            logger.severe(" Error Setting the Computed Variables in CleanupInitialize.java " + e.getMessage());
            throw new ProcedureException("\n Error Setting the Computed Variables", e);
        }

        // The step yields no value; its output is the entries added to DB_TARGET_LIST.
        return null;
    }

    /**
     * Copies each job variable into its field and echoes it to the job log. It must run before
     * createHostTargetList, which reads dbTargetType, normalCredsName and privilegeCredsName.
     */
    protected void fetchDPVariables() throws ProcedureException {

        this.dbTargetList = getVariableValueAsString(DATABASE_TARGET_LIST);
        writeDebugMsgToJobLog("Database target list:" + this.dbTargetList + "\n");

        this.dbTargetNameList = getVariableValueAsString(DATABASE_TARGET_NAME_LIST);
        writeDebugMsgToJobLog("Database target Name list:" + this.dbTargetNameList + "\n");

        this.dbTargetType = getVariableValueAsString(DATABASE_TARGET_TYPE);
        writeDebugMsgToJobLog("Database target type:" + this.dbTargetType + "\n");

        this.oracleHomeList = getVariableValueAsString(ORACLE_HOME_TARGET_LIST);
        writeDebugMsgToJobLog("Oracle Home list:" + this.oracleHomeList + "\n");

        //Fetch the OracleHome Name List for Hostname check
        this.oracleHomeNameList = getVariableValueAsString(ORACLE_HOME_TARGET_NAME_LIST);
        writeDebugMsgToJobLog("Oracle Home Name List:" + this.oracleHomeNameList + "\n");

        //Fetch the Normal Creds
        this.normalCredsName = getVariableValueAsString(ORACLE_HOME_NORMAL_CRED_NAME);
        writeDebugMsgToJobLog("Oracle Home Normal Creds:" + this.normalCredsName + "\n");

        //Fetch the Privilege Creds
        this.privilegeCredsName = getVariableValueAsString(ORACLE_HOME_ROOT_CRED_NAME);
        writeDebugMsgToJobLog("Oracle Home Privilege Creds:" + this.privilegeCredsName + "\n");

        //Fetch the Database Creds
        this.databaseCredsName = getVariableValueAsString(DB_CREDS_NAME);
        writeDebugMsgToJobLog("Database creds:" + this.databaseCredsName + "\n");

        this.oracleHomeTargetDetails = getVariableValueAsString(ORACLE_HOME_TARGET_DETAILS);
        writeDebugMsgToJobLog("Oracle Home Target Details:" + this.oracleHomeTargetDetails + "\n");


        this.maintPurpose = getVariableValueAsString(MAINTENANCE_PURPOSE);
        writeDebugMsgToJobLog("Maintenance Purpose:" + this.maintPurpose + "\n");
    }


    /**
     * Create a database target list for corresponding to this provisioning procedure.
     *
     * @param databaseNameList    List of Database
     * @throws ProcedureException Error creating the host target list
     */
    private void createHostTargetList(String databaseNameList) throws ProcedureException {

        writeDebugMsgToJobLog("\nCreate Host target list ========= Start");
        String dbType = null;
        String nodeList = null;

        // A null or empty name list is not an error: the step logs that there is nothing to clean
        // up and adds no entries.
        if (!DbProvCommonUtil.isNullOrEmpty(databaseNameList)) {

            //Batching the Database
            List<String> dbNameList = DbProvCommonUtil.explodeString(databaseNameList, VAL_SEP);

            try {
                for (String dbName : dbNameList) {
                    //Retrieve the list from targetManager
                    TargetInstance tgt = TargetManager.getInstance().getTargetInstance(dbName, dbTargetType);

                    // Properties are read by their target property names; a missing property is
                    // passed on unchanged into the entry.
                    String dbOracleHome = tgt.getProperty("OracleHome");
                    writeDebugMsgToJobLog("\n\ninstalled oracle home is : " + dbOracleHome);

                    // This local hides the hostName field, so the field is left as it was.
                    String hostName = TargetManager.getInstance().getHostForTarget(dbName, dbTargetType).getName();
                    writeDebugMsgToJobLog("\n\n\t Host name : " + hostName);

                    String dbSID = tgt.getProperty("DBName");
                    writeDebugMsgToJobLog("\n\nSID is  : " + dbSID);

                    String oracleBase = tgt.getProperty("AdrBase");
                    writeDebugMsgToJobLog("\n\noracle base is : " + oracleBase);

                    // Resolved by name and type through a query on the repository connection.
                    String targetGuid = getTargetGuid(dbName, dbTargetType);

                    // The comparison ignores case. Any other type, including an empty one, is
                    // handled as a single-instance database.
                    if (dbTargetType.equalsIgnoreCase("rac_database")) {
                        dbType = "dbTypeRAC";
                        String clusterName = DbProvCommonUtil.getClusterNameFromHost(hostName);

                        // Example: a host in a cluster whose nodes are n1 and n2 gives the node
                        // list "n1,n2". For a single-instance type nodeList is not set in the loop
                        // and stays null.
                        nodeList = DbProvCommonUtil.implodeList(DbProvCommonUtil.getNodeList(clusterName), ",");
                    } else {
                        dbType = "dbTypeSI";
                    }

                    // Do the credential resolution
                    EMCredentialReference m_hostCredRef = null;
                    EMCredentialReference m_hostPrivCredRef = null;
                    // A credential failure is logged and rethrown, so the step fails instead of
                    // adding the target.
                    try {
                        // The names of the default credential sets, HostCredsNormal and
                        // HostCredsPriv, are used only when the job gives no named credential.
                        // Each call also saves the reference it builds.
                        m_hostCredRef = this.getCredentialReference(this.normalCredsName, hostName, "host", "HostCredsNormal");
                        if (m_hostCredRef != null) {
                            normalCredsGuid = m_hostCredRef.getReferenceGuid();
                        }
                        m_hostPrivCredRef = this.getCredentialReference(this.privilegeCredsName, hostName, "host", "HostCredsPriv");
                        if (m_hostPrivCredRef != null) {
                            privilegeCredsGuid = m_hostPrivCredRef.getReferenceGuid();
                        }

                    } catch (EMCredentialException e) {

                        writeDebugMsgToJobLog("Exception occured while fetching credentials. ");
                        // Rethrown to the outer catch, which wraps it, so the failure stops the
                        // whole list rather than skipping one database.
                        throw e;
                    }
                    logger.info("Adding to database target list : dbSID=" + dbSID + " hostName=" + hostName + " dbOracleHome=" +
                            dbOracleHome + " normalCredsGuid=" + normalCredsGuid + " priviledgeCredsGuid=" + privilegeCredsGuid +
                            " nodeList=" + nodeList);
                    //Add for Cleanup
                    this.addtarget(dbSID, hostName, normalCredsGuid, privilegeCredsGuid, dbType, dbOracleHome,
                            dbName, oracleBase, targetGuid, nodeList);
                }
            }
            catch (Exception ex) {
                writeDebugMsgToJobLog("\n\n Unable to process the deletion of the database target due to the exception :" +
                        ex.getMessage() + "\n");
                // Wraps a failure on any database; entries added for earlier databases in the list
                // stay in DB_TARGET_LIST.
                throw new ProcedureException("Error deleting the Db Target", ex);
            }
        } else {
            writeDebugMsgToJobLog("\n\n NO database for cleanup");
        }
        writeDebugMsgToJobLog("\nCreate Host target list ========= END");
    }

    /**
     * Adds one host-type entry to the DB_TARGET_LIST target list and stores the cleanup inputs on
     * it as string properties. The dbTargetType parameter receives the dbTypeRAC or dbTypeSI
     * marker, not the target type.
     */
    private void addtarget(String dbSID, String hostName, String hostCredGuid, String rootCredGuid,
                           String dbTargetType, String dbOracleHome, String dbName,
                           String oracleBase, String targetGuid, String nodeList) {
        TargetList tgtList = getTargetList("DB_TARGET_LIST");
        // Entries are keyed by host, so two databases on one host produce two createTarget calls
        // with the same host name.
        Target tgt = tgtList.createTarget(hostName, "host");

        setTargetPropertyForStringVal(tgt, "DB_SID", dbSID);
        setTargetPropertyForStringVal(tgt, "HOST_CREDS", hostCredGuid);
        setTargetPropertyForStringVal(tgt, "ROOT_CREDS", rootCredGuid);
        setTargetPropertyForStringVal(tgt, "DATABASE_TYPE", dbTargetType);
        setTargetPropertyForStringVal(tgt, "DB_ORACLE_HOME_LOC", dbOracleHome);

        setTargetPropertyForStringVal(tgt, "DBNAME", dbName);
        setTargetPropertyForStringVal(tgt, "ORACLE_BASE", oracleBase);
        setTargetPropertyForStringVal(tgt, "TARGET_GUID", targetGuid);
        // Cleanup is always requested in non-forced mode from this step.
        setTargetPropertyForStringVal(tgt, "FORCE_CLEANUP", "NO");

        // Null for single-instance databases.
        setTargetPropertyForStringVal(tgt, "RAC_NODE_LIST", nodeList);

        // for debug purpose
        Set<String> targetProperties = tgt.getPropertyNames();

        // Echoes every property set above to the job log so the entry can be checked from the job
        // output.
        for (String property : targetProperties) {
            writeDebugMsgToJobLog("\nProperty = " + property + ", Value = " + getStringTargetProperty(tgt, property));
        }
    }


    @SuppressWarnings("JpaQueryApiInspection")
    private String getTargetGuid(String targetName, String targetType) throws SQLException {
        String targetGuid = null;

        final String GET_TARGET_GUID = "select target_guid from mgmt$target where target_name=? and target_type=?";

        PreparedStatement pStmt = null;
        ResultSet rs = null;

        try {
            pStmt = getConn().prepareStatement(GET_TARGET_GUID);
            pStmt.clearParameters();
            pStmt.setString(1, targetName);
            pStmt.setString(2, targetType);
            rs = pStmt.executeQuery();
            if (rs != null) {
                // If several rows match, the value of the last row read is kept.
                while (rs.next()) {
                    targetGuid = rs.getString(1);
                }
            }
        } finally {
            // Runs on both success and failure, so the statement and result set opened on the
            // shared connection are released either way.
            JDBCUtil.close(pStmt, rs);
        }

        return targetGuid;
    }

    /**
     * Returns the credential reference for the target based on the
     * credential specification.
     *
     * @param credName
     * @param targetName
     * @param targetType
     * @param credSetName
     * @return credential reference
     * @throws EMCredentialException if exception occurred during creating the cerdential reference
     * @throws SQLException          If SQL Error
     */
    private EMCredentialReference getCredentialReference(String credName, String targetName,
                                                         String targetType, String credSetName) throws EMCredentialException, SQLException {
        // A named credential is written as NAME:OWNER, for example "HOSTCRED:OPS" gives name
        // HOSTCRED and owner OPS.
        final String CRED_SEP = ":";
        EMCredentialReference emCredRef = null;

        String prefCredSetName = null;

        // A non-empty credName takes precedence: the set name is used only when no named
        // credential was given. With a credential name, prefCredSetName stays null and the named
        // branch runs.
        if (DbProvCommonUtil.isNullOrEmpty(credName)) {
            prefCredSetName = credSetName;
        }

        if (!DbProvCommonUtil.isNullOrEmpty(prefCredSetName)) {

            // Without a target type no set reference can be built, so the method returns null and
            // saves nothing.
            if (DbProvCommonUtil.isNullOrEmpty(targetType)) {
                return emCredRef;
            }

            EMCredentialReferenceForCredSet credRefForCredSet = EMCredentialObjectFactory.createCredentialReferenceUsingSetName
                    (targetType, prefCredSetName, null, EMCredentialObjectFactory.createDefaultActivity());


            // Without a target name the reference is left bound only to the type and set name.
            if (!DbProvCommonUtil.isNullOrEmpty(targetName)) {
                credRefForCredSet.setTargetName(targetName);
            }
            emCredRef = credRefForCredSet;

        } else if (!DbProvCommonUtil.isNullOrEmpty(credName)) {
            // A named credential is represented by CREDNAME:CREDOWNER; without an owner the current EM user is used.
            String sCredName = null;
            String sCredOwner = null;
            if (credName.indexOf(CRED_SEP) != -1) {
                // The owner of the credential is present.
                List<String> credList = DbProvCommonUtil.explodeString(credName, CRED_SEP);
                // Only the first two parts are used; any text after a second separator is ignored.
                sCredName = credList.get(0);
                sCredOwner = credList.get(1);

            } else {

                sCredName = credName;
                // Example: "HOSTCRED" with no separator is looked up as owned by the EM user
                // running the job.
                sCredOwner = EMExecutionContext.getExecutionContext().getEMUser();
            }

            emCredRef = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(sCredOwner, sCredName,
                    null, EMCredentialObjectFactory.createDefaultActivity());


        }

        // Only a built reference is persisted, on the execution context's connection; the caller
        // then reads its reference GUID for the target entry.
        if (null != emCredRef) {
            EMSecurityContext.getCredentialService().saveCredentialReference(EMExecutionContext.getExecutionContext()
                    .getConnection(), emCredRef);
        }

        return emCredRef;
    }


}
