/*
 * Prepares a database, GI, SIHA or ASM upgrade run: it reads the procedure's input variables,
 * checks that the required ones are present and consistent, and writes derived variables plus
 * nested target lists that later procedure steps walk through. execute() drives everything and
 * first calls init(), which reads the platform flag and DATABASE_TYPE, validates the source data
 * and builds homeDataList, one DatabaseOracleHomeData per database whose positions line up with
 * the comma separated input lists. Later builders read that shared list, the per-instance
 * sessionTS and isDestVerLatterThan12, so init() must run before any of them. Branches on
 * DATABASE_TYPE decide which target lists are built, and most failures are reported through
 * writeToErrLogAndThrowException.
 */
package oracle.sysman.db.provupgrade.model.func;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provupgrade.model.DbUpgradeConfigModel;
import oracle.sysman.db.provupgrade.model.DbUpgradeModelFactory;
import oracle.sysman.db.provupgrade.model.api.DbUpgradeConfigurationModel;
import oracle.sysman.db.provupgrade.model.beans.DatabaseOracleHomeData;
import oracle.sysman.db.provupgrade.model.beans.ListenerConfigInfo;
import oracle.sysman.db.provupgrade.model.beans.ListenerDetailsBean;
import oracle.sysman.db.provupgrade.model.beans.ListenerUpgradeInfo;
import oracle.sysman.db.provupgrade.model.beans.RacDbInfo;
import oracle.sysman.db.provupgrade.model.exception.DbUpgradeMissingDataException;
import oracle.sysman.db.provupgrade.model.util.DbUpgradeStringUtil;
import oracle.sysman.db.provupgrade.model.util.DbUpgradeTargetUtil;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.emInternalSDK.core.provapp.opc.PaasTargetAPI;
import oracle.sysman.emInternalSDK.core.provcommon.dao.ProvCommonDAO;
import oracle.sysman.emInternalSDK.core.provcommon.ui.PluginMinVersion;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.VariableDef;
import oracle.sysman.emSDK.core.job.procedure.VariableZone;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.has.util.HASConstants;
import oracle.sysman.oii.oiii.OiiiVersion;

/**
 * <p>
 * Compute step for the database upgrade procedure. Validates the input
 * variables and builds the target lists used by the procedure.
 * </p>
 */
public class DbProvUpgradeInitializeDPNg extends DbProvCommonComputeStep
{

    /**
     * Derived in init() from IS_NOT_WINDOWS. It picks backslash or slash in built paths, the
     * C:\tmp or /tmp patch root, whether root credentials are needed, and whether setDispatchLoc
     * is called at the end of execute().
     */
    private boolean           isWindows;
    /**
     * Set by checkSourceData() from DESTINATION_DB_VERSION. fetchCredRef() and getUserGroupInfo()
     * read it, so their answers are correct only after init() has run.
     */
    private boolean           isDestVerLatterThan12;
    /**
     * Filled by buildDatabaseOracleHomeData() with one entry per database, in the order of
     * RAC_DATABASE_LIST or DATABASE_LIST. Per-database inputs such as DB_TARGETS_LISTENER_LIST,
     * DATABASE_NAMED_CRED_LIST and RAC_HOME_SHARED_LIST are read at the same positions. It stays
     * null for the GRID_INFRASTRUCTURE and ASM types, because neither branch of the builder runs
     * for them.
     */
    private List<DatabaseOracleHomeData> homeDataList                                      = null;
    private static final Logger       logger                                      =  Logger.getLogger(DbProvUpgradeInitializeDPNg.class);
    /**
     * Fixed once per instance as "UPGRADE-" followed by the 32 hex characters of a random UUID
     * with its dashes removed. It is published as SESSION_TS_LOC and reused inside every patch
     * working directory, so all patch paths of one run sit under the same folder.
     */
    private final String sessionTS = "UPGRADE-" + createGuid();
    /**
     * Copy of DATABASE_TYPE. The isXxxUpgrade() checks compare it with exact, case-sensitive
     * constants, so an unknown or null value matches none of them and every type-specific branch
     * is skipped.
     */
    private String selectedTargetType = null;
    /**
     * Copy of SOURCE_FOR_DATABASE_SOFTWARE. The value DEPLOY_DATABASE_SOFTWARE turns on the
     * component checks, the working directory and root credential requirements, the remote group
     * lookups, and taking the backup oracle base from the inputs instead of the repository.
     */
    private String databaseSource = null;

    private DbUpgradeStringUtil dbUpgradeStringUtil = null;
    /**
     * Read in init() from a configuration property with false as the default. When true,
     * constructTargetListForDBUpgrade() adds SID, patch directory, CDB and IS_EXA properties to
     * each database target.
     */
    private boolean allowPatches = false;
    private static final String UPGRADEDB_APPLY_PATCHES  = "oracle.sysman.db.prov.upgrade.applyPatches";
    private static final String APPLY_PATCHES_SEQ = "oracle.sysman.db.prov.applyPatches.sqlSeq";
    /**
     * Taken from SQL_SEQ, or from the configuration property when the variable is blank; written
     * back to SQL_SEQ when the database upgrade list is built.
     */
    private String sqlSeq=null;


    private final String CLUSTER ="cluster";


    /*---------------------
     * init()
     *---------------------*/
    private void init() throws ProcedureException
    {
        isWindows = false;
        // The variable is mandatory. Boolean.parseBoolean returns true only for "true" in any
        // case, so "TRUE" gives isWindows false while "yes", "0" or any other text gives isWindows
        // true.
        String isNotWindowsString = getVariableValueAsStringAndCheckValueExistence("IS_NOT_WINDOWS", "The variable to distinguish if OS platform windows or not is not set");
        isWindows = !Boolean.parseBoolean(isNotWindowsString);
        // Read before checkSourceData() and buildDatabaseOracleHomeData(), which both branch on
        // the type through isRACUpgrade() and the related checks.
        selectedTargetType = getVariableValueAsString("DATABASE_TYPE");
        databaseSource = getVariableValueAsString("SOURCE_FOR_DATABASE_SOFTWARE");
        dbUpgradeStringUtil = DbUpgradeStringUtil.getInstance();
        // checkSourceData() sets isDestVerLatterThan12 and IS_121, then
        // buildDatabaseOracleHomeData() fills homeDataList; every target list builder called from
        // execute() depends on both, so this order must be kept.
        checkSourceData();
        buildDatabaseOracleHomeData();

        // Read whether patches should be applied
        ConfigManager mgr = ConfigManager.getInstance();
        allowPatches = mgr.getBooleanProperty(UPGRADEDB_APPLY_PATCHES,  false);
        // Read sql sequence for patch application, falling back to the configured one
        sqlSeq=getVariableValueAsString("SQL_SEQ");
          // A missing or whitespace-only SQL_SEQ falls back to the configuration property. Only
          // the fallback is trimmed; a non-blank variable value is kept exactly as given. If the
          // property is also absent, sqlSeq stays null and SQL_SEQ is later written as an empty
          // string.
          if ( sqlSeq == null || sqlSeq.trim().isEmpty() )
        	{
        	sqlSeq=mgr.getProperty(APPLY_PATCHES_SEQ);
        	if ( sqlSeq != null )
        	{
        	sqlSeq = sqlSeq.trim();
        	}
        	}
        	writeDebugMsgToJobLog("\n SQL Sequence is: " + sqlSeq);
    }

    /*---------------------
     * execute()
     *---------------------*/
    @Override
    public Object execute() throws ProcedureException
    {
        // Method level initialization
        init();
        // Publishes the session value before any builder runs, so SESSION_TS_LOC is already set
        // when setDispatchLoc() is given its name at the end.
        setSessionTS();

        // Default execution mode is DEPLOY; PREREQ_DEPLOY when CVU is run from the oracle home
        try
        {
            // EXEC_MODE starts as DEPLOY and becomes PREREQ_DEPLOY only when RUN_CVU_FROM_OH
            // equals "true" ignoring case. A LockedVariableException on either write is swallowed,
            // so a locked EXEC_MODE keeps the value it already had.
            setVariableValue("EXEC_MODE", "DEPLOY");
            String cvuOption= getVariableValueAsString("RUN_CVU_FROM_OH");
            if(!(DbProvCommonUtil.isNullOrEmpty(cvuOption)) && cvuOption.equalsIgnoreCase("true"))
                 setVariableValue("EXEC_MODE", "PREREQ_DEPLOY");
            }
            catch (LockedVariableException e1)
            {
                // execution mode is left unchanged
           }
        // RAC and single-instance database runs check the software source, log the config options,
        // build the install list for their type, then the database upgrade list and the listener
        // upgrade list. The upgrade list builder writes SOURCE_TARGET_TYPE before its loop reads
        // it back.
        if(isRACUpgrade() || isSIDBUpgrade()) {
          	validateSoftwareDetails();  // source can be  Software library component or server location
        	validateConfigOptionDetails();	// Configuration option like turn off archiving, re compile objects

        	if(isSIDBUpgrade())
        		constructTargetListForSIDBInstall();

        	if(isRACUpgrade())
        		constructTargetListForClusterDBInstall();

        	constructTargetListForDBUpgrade();
        	constructTargetListForListenerUpgrade();
    	}

        // The RAC check list and SOURCE_ASM_HOME are built only when the cluster side is upgraded,
        // that is for RAC databases and grid infrastructure.
        if (isRACUpgrade() || isGIUpgrade()) {
        	constructTargetListForRacCheck();

        	setSourceASMHome();
        }
        // These three calls run for every type. setGIInfo() acts only on the GI variables that are
        // filled, the OCR check returns early outside RAC and GI, and a missing or unknown
        // BREAK_POINT is reported whatever the type.
        setGIInfo();
        chekOCRVDISKLocation();
        setBreakStepFlags();
        // SIHA, ASM and single-instance database runs all get the SIHA host list, which returns
        // early when GI_TARGET_HOST_LIST is empty. Only SIHA builds the listener list here; a
        // single-instance database run already built it above.
        if(isSIHAUpgrade() || isASMUpgrade() || isSIDBUpgrade()) {
          	constructSIHATargetList();

           	if(isSIHAUpgrade())
    	        	constructTargetListForListenerUpgrade();
        }
        // Built for every type from GI_TARGET_HOST_LIST or, failing that, TARGET_HOST_LIST;
        // nothing is added when both are empty.
        constructTargetListForAllHost();

        setRACCheckComponents();

        // Only non-Windows runs pass the working directory and session variable names to
        // setDispatchLoc().
        if (!isWindows) {
            setDispatchLoc("DEST_WORKING_DIRECTORY", "SESSION_TS_LOC");
        }

        // All results are handed on through procedure variables and target lists, so the return
        // value carries nothing.
        return null;
    }

    private void setGIInfo() throws ProcedureException
    {
        // The ASM group variables are read from the existing CRS home only when
        // DEST_GI_ASM_DBA_GROUP_LIST is still empty, so groups the user entered are not replaced.
        if(!isAsmGroupsConfigured())
            setASMGroups();

        String oracleHomeLoc = getVariableValueAsString("CONFIGURED_CRS_HOME");
        String hostnames = getVariableValueAsString("GI_TARGET_HOST_LIST");
        // The primary group is looked up for CONFIGURED_CRS_HOME on the first host of
        // GI_TARGET_HOST_LIST only, and an empty result falls back to "oinstall". Both variables
        // must be set; otherwise DEST_GI_OINSTALL_GROUP_LIST is left untouched.
        if(!DbProvCommonUtil.isNullOrEmpty(oracleHomeLoc) && !DbProvCommonUtil.isNullOrEmpty(hostnames)) {
            List<String> hostList = DbProvCommonUtil.explodeString(hostnames, ",");
            try {
                String primaryGroup = DbUpgradeTargetUtil.getPrimaryGroup(getConn(), hostList.get(0), oracleHomeLoc);
                if (!DbProvCommonUtil.isNullOrEmpty(primaryGroup)) {
                    setVariableValue("DEST_GI_OINSTALL_GROUP_LIST", primaryGroup);
                    writeDebugMsgToJobLog("\t\t OINSTALL Group (OINSTALL): " + getVariableValueAsString("DEST_GI_OINSTALL_GROUP_LIST") + "\n");
                } else {
                    setVariableValue("DEST_GI_OINSTALL_GROUP_LIST", "oinstall");
                    writeDebugMsgToJobLog("\t\t OINSTALL Group (OINSTALL): oinstall use default value \n");
                }
            } catch (LockedVariableException e) {
                writeToErrLogAndThrowException("Exception occured while setting DEST_GI_OINSTALL_GROUP_LIST." + e.getMessage());
            } catch (SQLException e) {
                writeToErrLogAndThrowException("Exception occured while fetching primary group information." + e.getMessage());
            }
        }

        // The ASM disk list and the ASM monitor credentials matter only when the cluster stack is
        // upgraded.
        if(isRACUpgrade() || isGIUpgrade()) {
            String clusters = getVariableValueAsString("CLUSTER_LIST");
            if(!DbProvCommonUtil.isNullOrEmpty(clusters)) {
                List<String> clusterList = DbProvCommonUtil.explodeString(clusters, ",");
                for(String cluster : clusterList) {
                    // getDiskStringforCluster() returns an empty string when the repository query
                    // fails, so a failed lookup writes an empty ASM_DISK_LISTS instead of stopping
                    // the step.
                    String diskList = getDiskStringforCluster(cluster);
                    try {
                        setVariableValue("ASM_DISK_LISTS", diskList);
                        writeDebugMsgToJobLog("\t\t ASM Disk List: " + diskList);
                    } catch (LockedVariableException e) {
                        writeToErrLogAndThrowException("\n\nCan not set ASM_DISK_LISTS.");
                    }
                }
            }

            // With no ASM_SYS_PASSWORD given, user name and password come from the ASM monitoring
            // credential of the first cluster in CLUSTER_ASM_LIST. With a password given, only the
            // user name is set, to the fixed value "asmsnmp".
            if(!isAsmPasswordConfigured()) {
                setASMMonitorUserName();
                setASMMonitorPassword();
            } else {
                try {
                    setVariableValue("ASM_MONITOR_USER", "asmsnmp");
                } catch (LockedVariableException e) {
                    writeToErrLogAndThrowException("\n\nCan not set ASMMonitorUserName.");
                }
            }
        }

        if(isRACUpgrade()) {
            // For RAC, an empty DEST_GI_ORACLE_HOME_LIST defaults to CONFIGURED_CRS_HOME, so later
            // steps see the current CRS home as the destination GI home; when both are empty
            // nothing is written.
            String destGiHome = getVariableValueAsString("DEST_GI_ORACLE_HOME_LIST");
            if(DbProvCommonUtil.isNullOrEmpty(destGiHome)) {
                destGiHome = getVariableValueAsString("CONFIGURED_CRS_HOME");
                if(!DbProvCommonUtil.isNullOrEmpty(destGiHome)) {
                    try {
                        setVariableValue("DEST_GI_ORACLE_HOME_LIST", destGiHome);
                    } catch (LockedVariableException e) {
                        writeToErrLogAndThrowException("\n\nCan not set DEST_GI_ORACLE_HOME_LIST .");
                    }
                }
            }
        }
    }

    // Comma separated disk paths of the ASM cluster with the given cluster name
    private String getDiskStringforCluster(String clusterName) throws ProcedureException
    {
        // The inner query maps the cluster name to the osm_cluster target whose ClusterName
        // property matches, and the outer query lists the disk paths recorded for that target. The
        // name is bound as a parameter rather than concatenated.
        String sql = "select path from GP_DB_ASM_DISK_ECM where CM_TARGET_NAME = (select TARGET_NAME from MGMT$TARGET_PROPERTIES where TARGET_TYPE = 'osm_cluster' and PROPERTY_NAME = 'ClusterName' and PROPERTY_VALUE = ?)";
        StringBuilder disksString = new StringBuilder();
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = getConn().prepareStatement(sql);
            stmt.clearParameters();
            stmt.setString(1, clusterName);
            rs = stmt.executeQuery();
            while(rs.next()) {
                // Each path is followed by a comma and the last comma is trimmed after the loop.
                // Example: rows /dev/a and /dev/b build "/dev/a,/dev/b,", returned as
                // "/dev/a,/dev/b"; no rows return "".
                disksString.append(rs.getString(1)).append(",");
            }
        } catch (SQLException se) {
            // Any SQLException is logged and turned into an empty result rather than a failure;
            // the finally block still closes the statement and result set on this early return.
            logger.warning("Unable to retreive Disk String: " + se.getMessage(), new Object[0]);
            writeDebugMsgToJobLog("\nUnable to get Disk Location for cluster " + clusterName);
            return "";
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        String diskString = disksString.toString();
        if(diskString.endsWith(",")) {
            diskString = diskString.substring(0, diskString.length() - 1);
        }
        return diskString;
    }

    private void setASMMonitorUserName() throws ProcedureException
    {
        // A credential is fetched for every cluster in CLUSTER_ASM_LIST, but only the first is
        // used. An empty list leaves ASM_MONITOR_USER unset without any error.
        List<EMCredential> credentialList = getASMMonitorCredential();
        if(credentialList.size() > 0) {
            try {
                // The DBUserName attribute comes back as a char array, and String.valueOf builds
                // the user name from its characters.
                String monitorUsername = String.valueOf(credentialList.get(0).getAttributeValue("DBUserName"));
                setVariableValue("ASM_MONITOR_USER", monitorUsername);
            } catch (EMCredentialException e) {
                writeToErrLogAndThrowException("\n\nCan not get ASM Monitor Credential.");
            } catch (LockedVariableException e) {
                writeToErrLogAndThrowException("\n\nCan not set ASMMonitorUserName.");
            }
        }
    }

    private void setASMMonitorPassword() throws ProcedureException
    {
        // Same first-credential rule as the user name; the password is read by
        // getASMMonitorPassword(), which returns null for a null credential.
        List<EMCredential> credentialList = getASMMonitorCredential();
        if(credentialList.size() > 0) {
            try {
                String monitorPassword = getASMMonitorPassword(credentialList.get(0));
                setVariableValue("ASM_SYS_PASSWORD", monitorPassword);
            } catch (LockedVariableException e) {
                writeToErrLogAndThrowException("\n\nCan not set SessionTS.");
            }
        }
    }

    private boolean isAsmPasswordConfigured()
    {
        // Any non-empty ASM_SYS_PASSWORD counts as configured; it is not checked against the ASM
        // target.
        String pwd = getVariableValueAsString("ASM_SYS_PASSWORD");
        return !DbProvCommonUtil.isNullOrEmpty(pwd);
    }

    // Monitoring credentials of all ASM clusters in CLUSTER_ASM_LIST
    private List<EMCredential> getASMMonitorCredential() throws ProcedureException
    {
        // One monitoring credential lookup per comma separated cluster name, each with target type
        // osm_cluster, kept in list order so index 0 belongs to the first cluster. An empty
        // variable gives an empty list.
        String asmClusters = getVariableValueAsString("CLUSTER_ASM_LIST");
        List<EMCredential> credentialList = new ArrayList<EMCredential>();
        if(!DbProvCommonUtil.isNullOrEmpty(asmClusters)) {
            List<String> asmClusterList = DbProvCommonUtil.explodeString(asmClusters, ",");
            for(String asmCluster : asmClusterList) {
                EMCredential credential = getASMMonitorCredential(asmCluster, "osm_cluster");
                credentialList.add(credential);
            }
        }
        return credentialList;
    }

    private EMCredential getASMMonitorCredential(String asmTargetName, String asmTargetType) throws ProcedureException
    {
        EMCredential credential = null;
        try {
            Connection conn = getConn();
            EMSecurityContext.getSecurityContext();
            EMCredentialService cs = EMSecurityContext.getCredentialService();
            // Monitoring credentials are read from the credential set named ASMCredsMonitoring for
            // the given target name and type, through this step's repository connection.
            credential = cs.getMonitoringCredential(conn, asmTargetName, asmTargetType, "ASMCredsMonitoring");
        } catch (EMCredentialException e) {
            writeToErrLogAndThrowException("\n\nCan not get ASM Monitor Credential.");
        }
        return credential;
    }

    private EMCredential getASMMonitorCredential(String asmTargetName) throws ProcedureException
    {
        // Variant for a single ASM instance target of type osm_instance, used when passwords are
        // collected per host in checkAndSetAsmPassword().
        return getASMMonitorCredential(asmTargetName, "osm_instance");
    }

    private String getASMMonitorPassword(EMCredential asmCred) throws ProcedureException
    {
        // A null credential returns null without an error. A credential with no DBPassword
        // attribute, or one whose attribute cannot be read, is reported.
        String monitorPassword = null;
        if(asmCred != null) {
            try {
                char[] value = asmCred.getAttributeValue("DBPassword");
                if(value != null) {
                    monitorPassword = new String(value);
                } else {
                    writeToErrLogAndThrowException("\n\nCan not get ASM Monitor password.Please configure the ASM target than try again.");
                }
            } catch (EMCredentialException e) {
                writeToErrLogAndThrowException("\n\nCan not get ASM Monitor password.");
            }
        }
        return monitorPassword;
    }

    private void setSessionTS() throws ProcedureException
    {
        try {
            // A locked SESSION_TS_LOC is reported as an error instead of being skipped.
            setVariableValue("SESSION_TS_LOC", sessionTS);
            writeDebugMsgToJobLog("\n\nTimestamp variable to uniquely identify this session is set to: " + sessionTS);
        } catch (LockedVariableException e) {
            writeToErrLogAndThrowException("\n\nCan not set SessionTS.");
        }
    }

    // Checks for the type of the current upgrade session
    private boolean isRACUpgrade()
    {
        // The constant is on the left, so a null DATABASE_TYPE gives false instead of a
        // NullPointerException. The five type checks compare against distinct constants and so
        // never match together.
        return "RAC_DATABASE".equals(selectedTargetType);
    }

    private boolean isSIDBUpgrade()
    {
        return "SINGLE_INSTANCE_DATABASE".equals(selectedTargetType);
    }

    private boolean isSIHAUpgrade()
    {
        return "SIHA".equals(selectedTargetType);
    }

    private boolean isGIUpgrade()
    {
        return "GRID_INFRASTRUCTURE".equals(selectedTargetType);
    }

    private boolean isASMUpgrade()
    {
        return "ASM".equals(selectedTargetType);
    }

    // Validates the source data--either RAC or NON RAC
    private void checkSourceData() throws ProcedureException
    {
        printDebugMsgTitle("Source Details");
        String val = null;

        // For RAC the list must be non-empty both before and after PaaS targets are removed; a
        // list made only of PaaS targets gets the same "empty" error. The filtered value serves
        // only this check; RAC_DATABASE_LIST itself is left unchanged and is later read in full.
        if (isRACUpgrade()) {
            String errorMessage = "No rac databases specified for upgrade. The variable " +
            "RAC_DATABASE_LIST is empty.";
            val = getVariableValueAsStringAndCheckValueExistence("RAC_DATABASE_LIST", errorMessage);
            String value = filterOutOPCTargets(val, "rac_database");
            if (DbProvCommonUtil.isNullOrEmpty(value)) {
                  writeToErrLogAndThrowException(errorMessage);
            }
            writeDebugMsgToJobLog("List of rac databases for upgrade are: " + val + "\n");
        }
        else if (isSIDBUpgrade()) {
          // Same two-stage check for single-instance databases, with oracle_database as the target
          // type used for the PaaS test.
          String errorMessage = "No databases specified for upgrade. The variable " +
          "DATABASE_LIST is empty.";
          val = getVariableValueAsStringAndCheckValueExistence("DATABASE_LIST", errorMessage);
          String value = filterOutOPCTargets(val, "oracle_database");
          if (DbProvCommonUtil.isNullOrEmpty(value)) {
                writeToErrLogAndThrowException(errorMessage);
          }
          writeDebugMsgToJobLog("List of databases for upgrade are: " + val + "\n");
        }
        // Required for every target type, including GI, SIHA and ASM runs.
        val = getVariableValueAsStringAndCheckValueExistence("DESTINATION_DB_VERSION", "Destination database version not specified. " +
        "The variable DESTINATION_DB_VERSION is empty.");

        writeDebugMsgToJobLog("All targets will be upgraded to version: " + val + "\n");


        try
        {
        	// IS_121 and isDestVerLatterThan12 are set together from isDb12AndHigher(), so the
        	// procedure variable and the Java field always agree; a locked IS_121 is reported.
        	if(DbProvCommonUtil.isDb12AndHigher(val)){
        		setVariableValue("IS_121", "true");
        		isDestVerLatterThan12 = true;
        	}
        	else{
        		setVariableValue("IS_121", "false");
        		isDestVerLatterThan12 = false;
        	}

         }
        catch (LockedVariableException e)
        {
             writeToErrLogAndThrowException("Unable to set the value for IS_121 variable '" + e.getMessage());
        }

    }

    /**
     * Splits on commas, asks PaasTargetAPI about each name with the given type, logs and drops
     * PaaS targets, and joins the rest with commas in their original order. Example: "db1,db2"
     * where only db2 is a PaaS target returns "db1".
     */
    private String filterOutOPCTargets(String val, String targetType){
    	List<String> targetsList = DbProvCommonUtil.explodeString(val, ",");
    	List<String> filteredList = new ArrayList<String>(targetsList.size());
    	for (String target : targetsList) {
    		if(PaasTargetAPI.isPaasTarget(getConn(), target, targetType)){
    			String message ="\n" +
    							"Ignoring target  :" + target + " (" + targetType + ")," +
    							" as database provisioning is not supported on PaaS targets.\n";


    			writeDebugMsgToJobLog(message);
    			continue;
    		}

    		filteredList.add(target);
    	}

    	return DbProvCommonUtil.implodeList(filteredList, ",");

    }


    // Logging
    private void validateConfigOptionDetails(){
        // Only logs the options; a value counts as enabled only when it parses as true, and
        // nothing is written back.
        printDebugMsgTitle("Configuration option");
        String val=null;

        val = getVariableValueAsString("RECOMPILE_OBJECTS");
        if (!DbProvCommonUtil.isNullOrEmpty(val) && Boolean.parseBoolean(val)) {
            writeDebugMsgToJobLog("\nObjects will be recompiled after the upgrade.\n");
        }

        val = getVariableValueAsString("DISABLE_DETAILED_LOGGING");
        if (!DbProvCommonUtil.isNullOrEmpty(val) && Boolean.parseBoolean(val)) {
            writeDebugMsgToJobLog("\nDetailed logging option is disabled.\n");
        }

        val = getVariableValueAsString("TURN_OFF_ARCHIVING");
        if (!DbProvCommonUtil.isNullOrEmpty(val) && Boolean.parseBoolean(val)) {
            writeDebugMsgToJobLog("\nArchiving option is turned off.\n");
        }
    }

    //Logging
    private void validateSoftwareDetails() throws ProcedureException{
        printDebugMsgTitle("Software Details");

        // An empty source is reported. Any source other than DEPLOY_DATABASE_SOFTWARE is only
        // logged, and no further inputs are checked for it.
        if(DbProvCommonUtil.isNullOrEmpty(databaseSource))
        {
            String errorMessage = "Source type not specified for upgrade. " +
            "The variable SOURCE_FOR_DATABASE_SOFTWARE is empty.";

            writeToErrLogAndThrowException(errorMessage);
        }
        else
        {
            writeDebugMsgToJobLog("Source type: " + databaseSource + "\n");

            // if source is software library component check if component is of gold image or install
            if(databaseSource.equals("DEPLOY_DATABASE_SOFTWARE"))
            {
                // DB_COMPONENT and IS_DB_GOLD are both mandatory for the software library source.
                String component = getVariableValueAsStringAndCheckValueExistence("DB_COMPONENT", "Database component cannot be empty. The variable " +
                "DB_COMPONENT is empty.");
                writeDebugMsgToJobLog("Component selected for database upgrade: " + component + "\n");

                String racDeployType = getVariableValueAsStringAndCheckValueExistence("IS_DB_GOLD", "Database component type can not be empty. " +
                "The variable IS_DB_GOLD is empty.");

                // IS_DB_GOLD decides RAC_DEPLOY_TYPE: "true" in any case gives goldImage, and any
                // other non-empty value gives install.
                if (racDeployType.equalsIgnoreCase("true")) {
                    racDeployType = "goldImage";
                }
                else {
                    racDeployType = "install";
                }

                try
                {
                    setVariableValue("RAC_DEPLOY_TYPE", racDeployType);
                }
                catch (LockedVariableException e)
                {
                    writeToErrLogAndThrowException("Unable to set the value for RAC_DEPLOY_TYPE" + e.getMessage());
                }

                writeDebugMsgToJobLog("Component type of database component is: " + racDeployType + "\n");
            }
        }
    }

    private void setBreakStepFlags() throws ProcedureException {


        // BREAK_POINT must be set for every type. isBreakPointValid() both checks the value and
        // rewrites every flag variable of BREAK_POINTS_ZONE.
        String breakPoint = getVariableValueAsString("BREAK_POINT");


        if(DbProvCommonUtil.isNullOrEmpty(breakPoint)) {
                 String errorMessage = "No break point found. Please specify a valid value for break point variable.";
                 writeToErrLogAndThrowException(errorMessage);
        }

        if(!isBreakPointValid(breakPoint)) {
                 String errorMessage = "Invalid break point specified. Break point '" + breakPoint + "' is invalid.";
                 writeToErrLogAndThrowException(errorMessage);
        }


    }

    //Searches the UI metadata for enabling breakpoints of the procedure based on the BREAK_POINT value specified by the user
   private boolean isBreakPointValid(String breakPoint) throws ProcedureException {
        VariableZone condVarZone = getBreakPointZone();
        List<VariableDef> varDefList = condVarZone.getVariables();
        boolean validBreakPointSpecified = false;

        // ALL_STEPS is matched case-sensitively, while zone variable names below are matched
        // ignoring case.
        if(breakPoint.equals("ALL_STEPS")) {
                 validBreakPointSpecified = true;
        }

        // Each zone variable is set to "true" when its name equals the break point ignoring case
        // and "false" otherwise. Example: zone variables STEP_A and STEP_B with BREAK_POINT
        // "step_b" give STEP_A="false", STEP_B="true" and a valid result. ALL_STEPS leaves every
        // flag "false" and is still accepted.
        for(VariableDef vardef: varDefList) {
                 validBreakPointSpecified = validBreakPointSpecified || breakPoint.equalsIgnoreCase(vardef.getName());
                 try {
                         setVariableValue(vardef.getName(), (breakPoint.equalsIgnoreCase(vardef.getName())) + "");
                 } catch (LockedVariableException e) {
                         writeToErrLogAndThrowException("Unable to set the value for break point variable '" + vardef.getName() + "' ." + e.getMessage());
                 }
        }
        return validBreakPointSpecified || breakPoint.equals("ALL_STEPS");
    }

    //Fetches the UI metadata to get the definition of the break point variables
    private VariableZone getBreakPointZone() {
        // Returns the first variable zone named BREAK_POINTS_ZONE ignoring case, or null when
        // there is none or the procedure has no zones.
        List<VariableZone> varZones =  getCurrentProcedure().getUIMetadata().getVariableZones();
        VariableZone condVarZone = null;

        if(varZones != null && varZones.size() > 0) {
                 for(VariableZone varZone : varZones) {
                         if(!DbProvCommonUtil.isNullOrEmpty(varZone.getName()) && (varZone.getName().equalsIgnoreCase("BREAK_POINTS_ZONE"))) {
                                 condVarZone = varZone;
                                 break;
                         }
                 }
        }
        return condVarZone;
    }

    private void constructTargetListForDBUpgrade() throws ProcedureException
    {
         try {
		  // APPLY_PATCHES mirrors allowPatches as text. SQL_SEQ gets the resolved sequence, or an
		  // empty string instead of null when none was found.
		  setVariableValue("APPLY_PATCHES", allowPatches? "true"   : "false");
                  setVariableValue("SQL_SEQ", (sqlSeq != null && ! sqlSeq.isEmpty()) ? sqlSeq : "");
                  writeDebugMsgToJobLog("\n Allow patches: " + allowPatches);
            // SOURCE_TARGET_TYPE must be written here because the loop below reads it back for
            // each database's target type and for the CDB lookup.
            if(isSIDBUpgrade())
            {
                setVariableValue("SOURCE_TARGET_TYPE", "oracle_database");
            }
            if(isRACUpgrade())
            {
                setVariableValue("SOURCE_TARGET_TYPE", "rac_database");
            }
        }
        catch (LockedVariableException e)
        {
            writeToErrLogAndThrowException("Unable to set the database target type.\n");
        }

        //write win sec is secure home
        setWinSecHomeFlag();

        // Outer list: one host target per destination host, each carrying an inner
        // DEST_DATABASE_TARGET_LIST with one target per database upgraded on that host.
        TargetList targetList = getTargetList("DEST_UPGRADE_DB_HOST_LIST");
        String lsnrOption = getVariableValueAsString("LISTENER_CONFIGURATION_OPTION");

        boolean skipLsnrConfig = false;

        List<ListenerDetailsBean> lsnrDataList = null;
        String lsnrOptVal = "register";

        printDebugMsgTitle("Database target details");

        String dbNamedCredList = getVariableValueAsString("DATABASE_NAMED_CRED_LIST");
        String dbprefCredType = getVariableValueAsString("DATABASE_PREF_CRED_TYPE");


        // Null when only a preferred credential type is given; otherwise either one named
        // credential shared by all databases or one per database in homeDataList order.
        List<String> dbCredStringList = validateDbCreds(dbNamedCredList, dbprefCredType);

        printDebugMsgTitle("Database Target List");
        // One entry per database in homeDataList order; it is read only for single-instance runs
        // without LSNR_UPG_CONF.
        Variable var =  getExecData().getVariable("DB_TARGETS_LISTENER_LIST");
        ListValue<ScalarValue> listenerList = (ListValue)var.getValue();
        // Grouping without the uniqueness check keeps every database, even when several share one
        // oracle home on a host, since each needs its own upgrade target. The HashMap means hosts
        // are not visited in input order.
        Map<String,List<DatabaseOracleHomeData>>  hostHomeMap = getHomeMapData(homeDataList, false);
        // A per-database archive log mode from runtime data takes priority over the global
        // TURN_OFF_ARCHIVING value read next.
        Map<String,Boolean> archiveLogModeMap =DbUpgradeConfigModel.getDBArcLogModeMapFromRuntimeData(getExecData(), isRACUpgrade());
        String turnOffArchieveLogMode = getVariableValueAsString("TURN_OFF_ARCHIVING");
        ListenerUpgradeInfo lsnrUpgInfo = null;
        // When LSNR_UPG_CONF is set, listener data for every database comes from it instead of
        // DB_TARGETS_LISTENER_LIST.
        String lsnrUpgConf = getVariableValueAsString("LSNR_UPG_CONF");
        if(!DbProvCommonUtil.isNullOrEmpty(lsnrUpgConf)){
        	lsnrUpgInfo = dbUpgradeStringUtil.parseListenerUpgradeInfoString(lsnrUpgConf);
        }
        int i=0;
        // Resolved once and attached to every database target; null unless the destination is
        // version 12 or later on Windows.
        EMCredentialReference ref = fetchCredRef();
        for(String hostName : hostHomeMap.keySet()){
        	Target ohTarget = createTarget(targetList);
        	ohTarget.setName(hostName);
        	ohTarget.setType("host");
        	writeDebugMsgToJobLog("\nCreating target list for host:" + hostName + "\n");
        	List<DatabaseOracleHomeData> oraclehomeList = hostHomeMap.get(hostName);
        	TargetList  innerHomeTgtList = (TargetList)ohTarget.getProperty("DEST_DATABASE_TARGET_LIST");
                // Shared by all databases on the same host, so a listener that one database
                // creates is recorded with action create in the prereq list of later databases on
                // that host that only register with it.
                Set<String> listenersOfCreateAction = new HashSet<String>();
                if(oraclehomeList != null && oraclehomeList.size() > 0) {
                        for(DatabaseOracleHomeData homeData: oraclehomeList) {
                                Target innerTarget = createTarget(innerHomeTgtList);
                                // Databases are visited grouped by host, so i is reset to the
                                // entry's position in homeDataList, as indexOf finds it, to read
                                // the listener list and the named credential list at the right
                                // index. The i++ at the end is replaced by this reset for the next
                                // database.
                                i = homeDataList.indexOf(homeData);
                                 String dbInstName = homeData.getAssociateDbName();
                                 innerTarget.setName(dbInstName);
                                 innerTarget.setType(getVariableValueAsString("SOURCE_TARGET_TYPE"));

                                setTargetPropertyForStringVal(innerTarget, "HOST_NAME", homeData.getHostName());


                                 setTargetPropertyForStringVal(innerTarget, "DATABASE_TARGET_NAME", dbInstName);
                                 writeDebugMsgToJobLog("\n\n\tDatabase target is:" + dbInstName);
                                setTargetPropertyForStringVal(innerTarget, "ORACLE_HOME", homeData.getOracleHome());
                                writeDebugMsgToJobLog("\n\tOracle home location is:" + homeData.getOracleHome());
                                setTargetPropertyForStringVal(innerTarget, "SOURCE_ORACLE_HOME", homeData.getSourceOracleHome());
                                writeDebugMsgToJobLog("\n\tSource Oracle home location is:" + homeData.getSourceOracleHome());
                                 // Single-instance runs without LSNR_UPG_CONF read
                                 // DB_TARGETS_LISTENER_LIST at the database's position; any run
                                 // with LSNR_UPG_CONF uses that instead; a RAC run without it adds
                                 // no listener data.
                                 if (isSIDBUpgrade() && (lsnrUpgInfo == null) ) //SIHA upgrade fills listener data in a different way
                                 {
                                         ScalarValue listenerConfigValue= listenerList.getValues().get(i);
                                         setListenerConfigDataToTarget(innerTarget,listenerConfigValue.getActualValue(), listenersOfCreateAction);
                                } else if (lsnrUpgInfo != null) {
                                	setListenerConfigDataToTarget(innerTarget,lsnrUpgInfo);
                                }

                                setCredsToDbTargetList(innerTarget, homeData, dbprefCredType, i, dbCredStringList, ref);

                                setBackupOption(innerTarget, dbInstName, homeData);

                                // A stored archive log mode is written negated. Example: a map
                                // value of true gives TURN_OFF_ARCHIVING "false", and false gives
                                // "true". Databases without an entry get the global value when it
                                // is set and no property otherwise.
                                if (archiveLogModeMap.get(dbInstName) != null) {
        				String disableArchiveLogMode = (!archiveLogModeMap.get(dbInstName)) + "";
        				writeDebugMsgToJobLog("\n\nTurn off archiving log mode for database " + dbInstName
        						+ ":" + disableArchiveLogMode);
        				setTargetPropertyForStringVal(innerTarget, "TURN_OFF_ARCHIVING", disableArchiveLogMode);
        			} else if (!DbProvCommonUtil.isNullOrEmpty(turnOffArchieveLogMode)) {
        				setTargetPropertyForStringVal(innerTarget, "TURN_OFF_ARCHIVING", turnOffArchieveLogMode);
        			}

                                // Patching properties handling

                                if (allowPatches) {
			                // Patch properties are added only when the configuration allows
			                // patching.
			                String dbSid = null;

			                if(isSIDBUpgrade()) {
			                	try {
			                		// For a single-instance database the SID target property
			                		// supplies both DB_SID and the last folder of its patch
			                		// directory.
			                		dbSid = DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), dbInstName, "oracle_database", "SID");
			                	} catch (SQLException e) {
			                		throw new ProcedureException("Error in getting instance details of RAC DB",e);
			                	}
			                	writeDebugMsgToJobLog("\n DB SID  is: " + dbSid);
			                	setTargetPropertyForStringVal(innerTarget, "DB_SID", dbSid);

			                	// Patch working directory is <tmp>/<sessionTS>/<dbSid>
			                	String patchWorkDir = null;


					    	// DEST_WORKING_DIRECTORY is only logged here; the patch directory is
					    	// always built under the fixed temporary root.
					    	String workingDir = getVariableValueAsString("DEST_WORKING_DIRECTORY");
					    	if ( ! DbProvCommonUtil.isNullOrEmpty(workingDir)) {
					    		writeDebugMsgToJobLog("\n Working directory is " + workingDir);
					    	}
				                if ( isWindows ) {
				                	// Example: on Unix with SID db1 the directory is
				                	// /tmp/UPGRADE-<32 hex>/db1; on Windows it is
				                	// C:\tmp\UPGRADE-<32 hex>\db1. The shared sessionTS keeps
				                	// every database of this run under one folder.
				                	patchWorkDir = "C:\\tmp\\" + sessionTS + "\\" + dbSid;
				                }
				                else { //Unix
				                	patchWorkDir = "/tmp/" + sessionTS + "/" + dbSid;
				                }
				                writeDebugMsgToJobLog("\n Patch working directory is: " + patchWorkDir);
			                	setTargetPropertyForStringVal(innerTarget, "PATCH_WORK_DIR", patchWorkDir);

			                	boolean isCDB = false;

			                	try {


			                		// IS_CDB is "false" only when the CDB property is empty or NO;
			                		// see isCDB().
			                		isCDB = isCDB(this.getConn(), dbInstName, getVariableValueAsString("SOURCE_TARGET_TYPE"));
			                		writeDebugMsgToJobLog("\n CDB Property is: " + isCDB);
			                		setTargetPropertyForStringVal(innerTarget, "IS_CDB", isCDB? "true" : "false");

			                		// check whether the host is Exadata
			                		boolean isExa = DbProvCommonUtil.isExadata(EMExecutionContext.getExecutionContext().getConnection(), hostName);
			                		// IS_EXA is the text form of DbProvCommonUtil.isExadata for
			                		// the host, which is queried through the execution context
			                		// connection rather than this step's connection.
			                		setTargetPropertyForStringVal(innerTarget, "IS_EXA", isExa? "true" : "false");
			                		writeDebugMsgToJobLog("\n Is host exadata :" + isExa);

			                	} catch(Exception e) {
			                		throw new ProcedureException("Error in getting CDB/Exadata Property", e);

			                	}
			                } //if(isSIDBUpgrade())
			                if(isRACUpgrade()){
                                                                // Patch target for this host of the RAC database
                                                                try {

                                                                        // For RAC each database target gets an inner
                                                                        // DEST_DATABASE_PATCH_TARGET_LIST holding one host
                                                                        // target for the host being processed, with that
                                                                        // home's host credential and oracle home.
                                                                        TargetList patchHostTargetList = (TargetList)innerTarget.getProperty("DEST_DATABASE_PATCH_TARGET_LIST");
                                                                        Target patchTarget = createTarget(patchHostTargetList);
                                                                        patchTarget.setName(hostName);
                                                                        patchTarget.setType("host");
                                                                        patchTarget.addCredential("DEST_HOST_CREDS",homeData.getEmCredRef());
                                                                        setTargetPropertyForStringVal(patchTarget, "ORACLE_HOME", homeData.getOracleHome());
                                                                        // For RAC, DB_SID holds the DBName property of the
                                                                        // rac_database target, while DB_LOCAL_SID holds the
                                                                        // SID of the instance that runs on this host.
                                                                        dbSid = DbProvCommonTargetUtil.getTargetPropertyValue(getConn(), dbInstName, "rac_database", "DBName");

                                                                    {
                                                                                // Null when the repository has no rac_instance of
                                                                                // this database on the host.
                                                                                String localInst = getInstanceSIDonHost(getConn(), dbInstName, hostName);
                                                                        writeDebugMsgToJobLog("\n Local instance SID   is: " + localInst);
                                                                        setTargetPropertyForStringVal(patchTarget, "DB_LOCAL_SID", localInst);
                                                                     }

                                                                        writeDebugMsgToJobLog("\n DB SID  is: " + dbSid);
                                                                        setTargetPropertyForStringVal(patchTarget, "DB_SID", dbSid);

                                                                        // Patch working directory is <tmp>/<sessionTS>/<dbSid>
                                                                        {
                                                                                String patchWorkDir = null;


                                                                String workingDir = getVariableValueAsString("DEST_WORKING_DIRECTORY");
                                                                if ( ! DbProvCommonUtil.isNullOrEmpty(workingDir)) {
                                                                        writeDebugMsgToJobLog("\n Working directory is " + workingDir);
                                                                }
                                                                if ( isWindows ) {
                                                                        // Same layout as the single-instance case but keyed
                                                                        // by the database name. Example: DBName racdb on
                                                                        // Unix gives /tmp/UPGRADE-<32 hex>/racdb on every
                                                                        // host of that database.
                                                                        patchWorkDir = "C:\\tmp\\" + sessionTS + "\\" + dbSid;
                                                                }
                                                                else { //Unix
                                                                        patchWorkDir = "/tmp/" + sessionTS + "/" + dbSid;
                                                                }
                                                                writeDebugMsgToJobLog("\n Patch working directory is: " + patchWorkDir);
                                                                setTargetPropertyForStringVal(patchTarget, "PATCH_WORK_DIR", patchWorkDir);

                        boolean isCDB = false;
                        try {
                                isCDB = isCDB(this.getConn(), dbInstName, getVariableValueAsString("SOURCE_TARGET_TYPE"));
                                writeDebugMsgToJobLog("\n CDB Property is: " + isCDB);
                                setTargetPropertyForStringVal(patchTarget, "IS_CDB", isCDB? "true" : "false");
                        } catch( SQLException e){
						throw new ProcedureException("Error in getting CDB Property",e);
					}
					boolean isExa = DbProvCommonUtil.isExadata(EMExecutionContext.getExecutionContext().getConnection(), hostName);
					setTargetPropertyForStringVal(patchTarget, "IS_EXA", isExa? "true" : "false");
					writeDebugMsgToJobLog("\n Is host exadata :" + isExa);

								                                                                                                // The patch target joins its list only after all its
								                                                                                                // properties are set.
								                                                                                                patchHostTargetList.add(patchTarget);
                                                                        }


                                                                 }catch( Exception e){
               							throw new ProcedureException("Error in getting instance details of RAC DB",e);
                                                        	}
			                }
                                } //allow patches
                                 // The database target joins the host's inner list only after
                                 // credentials, listener, backup, archiving and patch properties
                                 // have been set.
                                 innerHomeTgtList.add(innerTarget);
                                 i++;
                         }
                         targetList.add(ohTarget);
                 }
         }
         writeDebugMsgToJobLog("\n\n");

         // Pre- and post-upgrade scripts are converted once for the whole run, after all database
         // targets exist.
         convertPrePostScriptToList();
    }

	private void setBackupOption(Target innerTarget, String dbInstName, DatabaseOracleHomeData homeData) throws ProcedureException{
		// An empty BACK_UP_OPTION adds no backup properties. The option is compared ignoring case:
		// RESTORE_SETTING_ONLY sets RESTORE_SETTINGS true, FULL_BACKUP sets BACK_UP_LOCATION, the
		// two RMAN options set EXISTING_BACKUP false or true, FLASHBACK sets CREATE_GRP true, and
		// any other value is only logged.
		String backUpOption = getVariableValueAsString("BACK_UP_OPTION");
		if(DbProvCommonUtil.isNullOrEmpty(backUpOption))
			return;

		writeDebugMsgToJobLog("\n\t Back Up Option is:" + backUpOption + "\n");
		if(backUpOption.equalsIgnoreCase("RESTORE_SETTING_ONLY")){
			setTargetPropertyForStringVal(innerTarget, "RESTORE_SETTINGS", Boolean.TRUE.toString());
		}else if(backUpOption.equalsIgnoreCase("FULL_BACKUP")){
			// getBackUpLocation() derives the path from the oracle base of this database's home.
			String value = getBackUpLocation(dbInstName, homeData);
			writeDebugMsgToJobLog("\n\t Back Up location is:" + value);
			setTargetPropertyForStringVal(innerTarget, "BACK_UP_LOCATION", value);
		}else if(backUpOption.equalsIgnoreCase("RMAN_CREATE_NEW")){
			setTargetPropertyForStringVal(innerTarget, "EXISTING_BACKUP", Boolean.FALSE.toString());
		}else if(backUpOption.equalsIgnoreCase("RMAN_USE_EXISTING")){
			setTargetPropertyForStringVal(innerTarget, "EXISTING_BACKUP", Boolean.TRUE.toString());
		}else if(backUpOption.equalsIgnoreCase("FLASHBACK")){
			setTargetPropertyForStringVal(innerTarget, "CREATE_GRP", Boolean.TRUE.toString());
		}




	}

	private EMCredentialReference fetchCredRef() throws ProcedureException{
		EMCredentialReference ref = null;
		// Only version 12 or later destinations on Windows use a Windows security credential. The
		// named credential and the preferred set name are passed as given to getEMCredRef() for
		// target type host with no target name; in every other case null is returned.
		if(isDestVerLatterThan12  && getIsWindows()){
			String credName =getVariableValueAsString("WIN_SEC_NAMED_CRED");
			String prefCredSetName = getVariableValueAsString("WIN_SEC_PREF_CRED_SET_NAME");

			if(credName != null)
				writeDebugMsgToJobLog("\n\nNamed cred is : "  + credName);
			if(prefCredSetName != null)
				writeDebugMsgToJobLog("\n\nPreferred cred set name is : "  + prefCredSetName);

			try {
				ref = getEMCredRef(credName,null, "host", prefCredSetName );
			} catch (EMCredentialException e) {
				writeToErrLogAndThrowException("Error occured while fetching Windows Security credentials.");
			}
		}
		return ref;
	}

	/**
	 * Each variable holds comma separated software library URNs. Example: "urnA,,urnB" splits into
	 * three parts, and the empty middle part is skipped when the list is written.
	 */
	private void convertPrePostScriptToList() throws ProcedureException {

		//Pre Script list
		String preUpgScript = getVariableValueAsString("PRE_UPGRADE_SCRIPTS");

		if(!DbProvCommonUtil.isNullOrEmpty(preUpgScript)) {
			writeDebugMsgToJobLog("\nInput urn provided for the preupgrade script is: " + preUpgScript + "\n");
			writeScriptValueAsList("PRE_UPGRADE_SCRIPTS_LIST", preUpgScript.split(","));
		}
		//Post Script list
		String postUpgScript = getVariableValueAsString("POST_UPGRADE_SCRIPTS");

		if(!DbProvCommonUtil.isNullOrEmpty(postUpgScript)) {
			writeDebugMsgToJobLog("\nInput urn provided for the post upgrade script is: " + postUpgScript + "\n");
			writeScriptValueAsList("POST_UPGRADE_SCRIPTS_LIST", postUpgScript.split(","));
		}
	}

	private void writeScriptValueAsList(String listProperty, String[] propVals) throws ProcedureException {

		// The provisioning context is set for the login user before the software library lookups
		// and cleared in finally only if setting it succeeded.
		boolean ctxSet = false;
		DbProvCommonProcedureUtil dbProvProcUtil = new DbProvCommonProcedureUtil();

		try {

			ctxSet = dbProvProcUtil.setProvisioningContext(this.getConn(), this.getLoginUserName());

			ListValue listVal = this.getProcedureConfigManager().createListValue();


			for (String propVal : propVals) {
				// Empty parts are skipped, not reported.
				if (!DbProvCommonUtil.isNullOrEmpty(propVal)) {
					URN urn = null;
					try {
						// Each URN must parse, resolve to a component, and have a file set with a
						// main file entry; each of these failures is reported with the URN.
						urn = URN.fromString(propVal);
						ComponentManager cmpMgr = ComponentManagerFactory.getInstance().getComponentManager();
						Component cmpt = ComponentManagerFactory.getInstance().getComponentManager().getComponent(urn);
						writeDebugMsgToJobLog("\tThe component refers to: " + cmpMgr.getComponentPath(urn) + "\n");
						if (cmpt.getFileSet() == null
								|| cmpt.getFileSet().getMainFileEntry() == null)
							writeToErrLogAndThrowException(
									"The component is either not associated with any file or a main file is not speicified for the component");
						writeDebugMsgToJobLog(
								"\tThe script that will be invoked is: " + cmpt.getFileSet().getMainFileEntry().getFileName()
										+ "\n");
					} catch (UrnException ue) {
						writeToErrLogAndThrowException("The urn '" + propVal
								+ "' provided for the component is invalid. Ensure this urn refers to a component in the software library.\n\n");
					} catch (ComponentException ce) {
						writeToErrLogAndThrowException(
								"Unable to fetch the component details for the given urn'" + propVal
										+ "'. Ensure this urn refers to a component in the software library.\n\n");
					}

					// The raw URN text, not the resolved file name, is what goes into the list.
					ScalarValue scVal = this.getProcedureConfigManager().createScalarValue();
					scVal.setActualValue(propVal);
					listVal.add(scVal);

				}
			}

			// The list variable is unlocked so the new list replaces any previous value in a
			// single write.
			Variable var = this.getExecData().getVar(listProperty);
			var.unlock();
			var.setValue(listVal);
		} catch (LockedVariableException ve) {
			writeToErrLogAndThrowException("Error occured while writing upgrade script details to runtime data.\n");
		} finally {
			if(ctxSet)
				dbProvProcUtil.clearProvisioningContext();
		}

	}

	/**
	 * With the software library source the oracle base comes from DEST_ORACLE_BASE_LIST; otherwise
	 * it is the ORACLE_BASE property of the oracle home target in the repository. Lookup failures
	 * are reported with their message.
	 */
	private String getBackUpLocation(String dbName,DatabaseOracleHomeData homeData) throws ProcedureException {
		String oracleBase = null;
		if(databaseSource.equals("DEPLOY_DATABASE_SOFTWARE"))
			oracleBase = homeData.getOracleBase();
		else
		{
			try {
				oracleBase = getBaseLocation(homeData.getHostName(), homeData.getOracleHome());
			} catch (SQLException e) {
				writeToErrLogAndThrowException(e.getMessage());
			} catch (TargetException e) {
				writeToErrLogAndThrowException(e.getMessage());
			}
		}
		// Example: on Unix with base /u01/app/base and database db1 the result is
		// /u01/app/base/admin/db1/backup; Windows joins the same parts with backslashes.
		String splitor = isWindows? "\\" : "/";
		return oracleBase + splitor + "admin"+ splitor + dbName + splitor + "backup";
	}

	private void setCredsToDbTargetList(Target tgt,
			DatabaseOracleHomeData homeData, String dbprefCredType, int index,
			List<String> dbCredStringList, EMCredentialReference emCredRef) throws ProcedureException {
		try
		{
			// A preferred credential type wins and is resolved per database. Otherwise
			// validateDbCreds() has ensured the named list has one entry shared by all databases,
			// or one per database read at index. Example: credentials "c1,c2,c3" with index 1 use
			// c2.
			EMCredentialReference credRef = null;
			if(!DbProvCommonUtil.isNullOrEmpty(dbprefCredType))
				credRef = getPreferredCredentials(homeData.getAssociateDbName(), "oracle_database", dbprefCredType);
			else if(dbCredStringList.size() == 1)
			{
				credRef = getNamedCredentials(dbCredStringList.get(0));
			}
			else
				credRef = getNamedCredentials(dbCredStringList.get(index));

			tgt.addCredential("DEST_DATABASE_CREDS", credRef);
			writeDebugMsgToJobLog("\n\tCredential usage for database target is set.");
			// DEST_HOST_CREDS uses the oracle home credential built for this database in
			// getHomeDataList().
			tgt.addCredential("DEST_HOST_CREDS", homeData.getEmCredRef());
			writeDebugMsgToJobLog("\n\tCredential usage for host target is set.");

			// WIN_SEC_HOST_CREDS is attached only when fetchCredRef() found a Windows security
			// credential.
			if(emCredRef != null) {
                                 tgt.addCredential("WIN_SEC_HOST_CREDS", emCredRef);
                                 writeDebugMsgToJobLog("\n\tCredential usage for Windows Security is set.");
                         }

		} catch(EMCredentialException e)
		{
			writeToErrLogAndThrowException("Unable to fetch the credentials for database." + e.getMessage());
		}

		catch(CredentialException e)
		{
			writeToErrLogAndThrowException("Error occured while setting credentials to target." + e.getMessage());
		}
	}

	private void setWinSecHomeFlag() throws ProcedureException {
		String credName = getVariableValueAsString( "WIN_SEC_NAMED_CRED");
		String prefCredSetName = getVariableValueAsString( "WIN_SEC_PREF_CRED_SET_NAME");

		// Either a named Windows security credential or a preferred set name is enough. When both
		// are empty the variable is left as it was, not set to N.
		if(!DbProvCommonUtil.isNullOrEmpty(credName) || !DbProvCommonUtil.isNullOrEmpty(prefCredSetName))
		{
			try {
			setVariableValue("WIN_SEC_IS_SECURE_HOME", "Y");
			writeDebugMsgToJobLog("\n\tIs windows secure home is set.");
			}
			catch(LockedVariableException e)
			{
				writeToErrLogAndThrowException("Unable to set is windows secure home.\n");
			}

		}

	}

	private void setListenerConfigDataToTarget(Target dbTgt, String listenerConfigVal,  Set<String> listenersOfCreateAction) throws ProcedureException {

		ListValue<ScalarValue> property = (ListValue)dbTgt.getProperty("LISTENER_DET_LIST");
		ListValue<ScalarValue> prereqProperty = (ListValue)dbTgt.getProperty("PREREQ_LISTENER_DET_LIST");
		// The value is parsed into listener entries with name, oracle home, port and action; the
		// database target's two list properties are appended to, not replaced.
		List<ListenerConfigInfo> lsnrCnfInfos = DbUpgradeStringUtil.parseListenerConfigInfoString(listenerConfigVal);
		for (ListenerConfigInfo lsnrCnfInfo : lsnrCnfInfos)
		{
			String name = lsnrCnfInfo.getName();
			String oracleHome = lsnrCnfInfo.getOracleHome();
			String port = lsnrCnfInfo.getPort();
			String action = lsnrCnfInfo.getAction();
			// A listener marked existing is written with action register.
			if (action.equals("existing"))
				action = "register";
                        try {

                                addLsnrCnfString(property, DbUpgradeStringUtil.getListenerConfigValue(name,
                                                port, oracleHome, action));
                                // For a created listener the key is stored with action register,
                                // which is exactly how a later database on the same host that
                                // reuses the listener encodes it, so the lookup below can match.
                                if (action.equals("create")) {
                                        //add listener indicator for later pre-requisite action check
                                        String lsnrId = DbUpgradeStringUtil.getListenerConfigValue(name, port, oracleHome, "register");
                                        listenersOfCreateAction.add(lsnrId);
                                } else {
                                        //a listener created earlier keeps the create action in the prereq list
                                        String lsnrId = DbUpgradeStringUtil.getListenerConfigValue(name,
                                                port, oracleHome, action);
                                        // Example: db1 creates LSNR1 and db2 registers with LSNR1
                                        // on the same host. db2's LISTENER_DET_LIST says register,
                                        // but its PREREQ_LISTENER_DET_LIST says create.
                                        if(listenersOfCreateAction.contains(lsnrId)) {
                                                action="create";
                                        }
                                }
                                addLsnrCnfString(prereqProperty, DbUpgradeStringUtil.getListenerConfigValue(name,
                                                port, oracleHome, action));
                        } catch (LockedVariableException e) {
                                writeToErrLogAndThrowException("Unable to set the listener details to target list." + e.getMessage());
                        }
		}
	}

	/**
	 * Wraps one encoded listener string in a new scalar value and appends it to the given list
	 * property.
	 */
	private void addLsnrCnfString(ListValue<ScalarValue> property, String lsnrCnfString) throws LockedVariableException {
		ScalarValue scalarVal = this.getProcedureConfigManager().createScalarValue();
		scalarVal.setActualValue(lsnrCnfString);
		property.add(scalarVal);
	}

	private void setListenerConfigDataToTarget(Target dbTgt, ListenerUpgradeInfo lsnrUpgInfo) throws ProcedureException {

        ListValue<ScalarValue> property = (ListValue)dbTgt.getProperty("LISTENER_DET_LIST");
        ListValue<ScalarValue> prereqProperty = (ListValue)dbTgt.getProperty("PREREQ_LISTENER_DET_LIST");

        // Listeners are looked up by the database target's name in the parsed LSNR_UPG_CONF.
        List<ListenerDetailsBean> lsnrs = lsnrUpgInfo.getListenersForDb(dbTgt.getName());
        Map<String, DatabaseOracleHomeData> dbToOracleHomeMap = getDbToOracleHomeMap(homeDataList);

    	// Maps each GI host to the destination GI home of its configured HAS home.
    	Map<String, Map<String, String>> destHasHomeMap = getDestHasHomeMap();

        if(lsnrs != null) {
        	for(ListenerDetailsBean lsnr: lsnrs) {
        		// A listener that runs from the HAS home moves to the destination GI home mapped
        		// for its host and home; without a mapping for that home it keeps its HAS oracle
        		// home. Listeners on hosts missing from GI_TARGET_HOST_LIST are skipped.
        		if(shouldUseHashHome(lsnr)) {
        			String host =  lsnr.getHostName();
        			if(!destHasHomeMap.containsKey(host)) {
        				continue;
        			}
        			Map<String, String> srcToDestMap = destHasHomeMap.get(host);

        			String destOh = srcToDestMap.get(lsnr.getOracleHome());


                                try {
									String name = lsnr.getListenerName();
									String oraclehome = ((DbProvCommonUtil.isNullOrEmpty(destOh))? lsnr.getHasOracleHome() : destOh);
									String port = lsnr.getPortNumber();
									String action = "register";

									// LISTENER_DET_LIST and PREREQ_LISTENER_DET_LIST both get the
									// same register entry.
									String val = DbUpgradeStringUtil.getListenerConfigValue(name, port, oraclehome, action);
									addLsnrCnfString(property, val);//Fill Property LISTENER_DET_LIST
                                    addLsnrCnfString(prereqProperty, val);//Fill PrereqProperty PREREQ_LISTENER_DET_LIST

                                } catch (LockedVariableException e) {
					writeToErrLogAndThrowException("Unable to set the listener details to target list."
							+ e.getMessage());
				}

        			continue;
        		}
                        // Other listeners are registered in the destination oracle home of their
                        // database; a listener whose database is not in homeDataList is skipped.
                        if(dbToOracleHomeMap.containsKey(lsnr.getDbName())) {
                        	try {
				String name = lsnr.getListenerName();
				String oraclehome = dbToOracleHomeMap.get(lsnr.getDbName()).getOracleHome();
				String port = lsnr.getPortNumber();
				String action = "register";

					String val = DbUpgradeStringUtil.getListenerConfigValue(name, port, oraclehome, action);
					addLsnrCnfString(property, val);
					addLsnrCnfString(prereqProperty, val);
                        	} catch (LockedVariableException e) {
				writeToErrLogAndThrowException("Unable to set the listener details to target list."
						+ e.getMessage());
        		}
                        }
        	}
        }
	}

    private Map<String, Map<String, String>> getDestHasHomeMap() throws ProcedureException {
    	Map<String, Map<String, String>> destHasHomeMap = new HashMap<String, Map<String, String>>();
    	// GI_TARGET_HOST_LIST, CONFIGURED_HAS_HOME_LIST and DEST_GI_ORACLE_HOME_LIST are aligned
    	// by position. Example: hosts h1,h2, configured /g/a,/g/b and destination /g/c,/g/d give
    	// h1 → {/g/a → /g/c} and h2 → {/g/b → /g/d}.
    	List<String> hasHosts = DbProvCommonUtil.explodeString(getVariableValueAsString("GI_TARGET_HOST_LIST"), ",");
    	List<String> hasConfiguredOracleHomes =  explodeDPVariable(hasHosts.size(), "CONFIGURED_HAS_HOME_LIST");
    	List<String> hasOracleHomes = explodeDPVariable(hasHosts.size(), "DEST_GI_ORACLE_HOME_LIST");

    	int size = hasHosts.size();
    	for(int i = 0; i < size; i++) {
    		// Each host gets a fresh single-entry map, so a host listed twice keeps only its last
    		// pair.
    		destHasHomeMap.put(hasHosts.get(i), new HashMap<String, String>());
    		destHasHomeMap.get(hasHosts.get(i)).put(hasConfiguredOracleHomes.get(i), hasOracleHomes.get(i));
    	}
		return destHasHomeMap;
	}

	/*
	 * Adds the listener property string (name, port, action) of the given
	 * listener to the LISTENER_DET_LIST property of the target.
	 */
	private void setListenerConfigDataToTarget(Target tgt,
			ListenerDetailsBean lsnrDetBean, String lsnrOptVal) throws ProcedureException {

		// Appends one name, port and action string built by getListenerPropertyString() to
		// LISTENER_DET_LIST only; the prereq list is not touched.
		ListValue<ScalarValue> property = (ListValue)tgt.getProperty("LISTENER_DET_LIST");
		ScalarValue scalarVal = this.getProcedureConfigManager().createScalarValue();
		try
		{
			String lsnrProp = getListenerPropertyString(lsnrDetBean, lsnrOptVal);
			writeDebugMsgToJobLog("\n\tListener property value is:" + lsnrProp);
			scalarVal.setActualValue(lsnrProp);
			property.add(scalarVal);
		}
		catch(LockedVariableException e)
		{
			writeToErrLogAndThrowException("Unable to set the listener details to target list." + e.getMessage());
		}
	}

	private List<String> validateDbCreds(String dbNamedCredList,
			String dbprefCredType) throws ProcedureException {

		List<String> dbCredStringList = null;

		// At least one of the named list or the preferred credential type must be given.
		if(DbProvCommonUtil.isNullOrEmpty(dbNamedCredList) &&
				DbProvCommonUtil.isNullOrEmpty(dbprefCredType))
				writeToErrLogAndThrowException("The database credential is not provided.");

		if(!DbProvCommonUtil.isNullOrEmpty(dbNamedCredList)){
			writeDebugMsgToJobLog("Database named credentials list: " + dbNamedCredList + "\n");

			dbCredStringList = DbProvCommonUtil.explodeString(dbNamedCredList, ",");
			// The named list must hold one credential for all databases or exactly one per
			// database. Example: three databases with "c1,c2" are reported, while "c1" or
			// "c1,c2,c3" pass.
			if(!(dbCredStringList.size() == 1 || dbCredStringList.size() == homeDataList.size()))
				writeToErrLogAndThrowException("The number of database credentials provided does not match the number of databases.");
		}

		// Null when only the preferred type was given; setCredsToDbTargetList() then takes the
		// preferred branch and never reads the list.
		return dbCredStringList;
	}

	// build the each value of listener config as name=..,port=..,action=..
	private String getListenerPropertyString(ListenerDetailsBean lsnrDetBean, String action){
		// Example: listener L1 on port 1521 with action register gives
		// "name=L1,port=1521,action=register"; a comma goes between pairs but not after the last
		// one.
		String listenerPropString = "";
		String PROP_DELIM = "=";
		String[][]props = {{"name", lsnrDetBean.getListenerName()},
				           {"port", lsnrDetBean.getPortNumber()},
				           {"action", action}};
		for(int i=0; i < props.length; i++){
			listenerPropString +=  props[i][0] + PROP_DELIM + props[i][1];
			if(i != props.length - 1) //not last property
				listenerPropString +=	",";
		}
		return listenerPropString;
	}

	private  List<ListenerDetailsBean>  getListenerTargetDetails(String lsnrList) throws ProcedureException{

		List<ListenerDetailsBean> lsnrBeanList = null;
		try {
			// Converts the missing-data exception into a ProcedureException carrying the same
			// message.
			lsnrBeanList = DbUpgradeTargetUtil.getListenerTargetDetails(lsnrList, this.getConn(), ",");
		} catch (DbUpgradeMissingDataException e) {
			throw new ProcedureException(e.getMessage());
		}
		return lsnrBeanList;
	}

	private void buildDatabaseOracleHomeData() throws ProcedureException {

		// Database runs build homeDataList from the user's comma lists; SIHA runs build it from
		// LSNR_UPG_CONF and the GI variables; other types leave it null.
		if (isRACUpgrade() || isSIDBUpgrade()) {
    		String val = getVariableValueAsStringAndCheckValueExistence("SOURCE_ORACLE_HOME_LIST", "Source oracle home location cannot be empty. The variable " +
    		"SOURCE_ORACLE_HOME_LIST is empty.");
    		writeDebugMsgToJobLog("\n\nSource oracle home list is: " + val + "\n");
    		// getHomeDataList() reads each of these lists at every database position, so each must
    		// hold at least as many entries as there are databases.
    		List<String> sourceOracleHomeList = DbProvCommonUtil.explodeString(val, ",");

    		val = getVariableValueAsStringAndCheckValueExistence("DEST_ORACLE_HOME_LIST", "Oracle home location cannot be empty. The variable " +
    		"DEST_ORACLE_HOME_LIST is empty.");
    		writeDebugMsgToJobLog("\n\nOracle home list is: " + val + "\n");
    		List<String> oracleHomeList = DbProvCommonUtil.explodeString(val, ",");

    		val = getVariableValueAsStringAndCheckValueExistence("DEST_ORACLE_BASE_LIST", "Oracle base location cannot be empty. The variable " +
    		"DEST_ORACLE_BASE_LIST is empty.");
    		writeDebugMsgToJobLog("Oracle base list is: " + val + "\n");
    		List<String> oracleBaseList = DbProvCommonUtil.explodeString(val, ",");

    		val = getVariableValueAsStringAndCheckValueExistence("DEST_HOST_LIST_FOR_DB_SOFTWARE", "Host list cannot be empty. The variable " +
    		"DEST_HOST_LIST_FOR_DB_SOFTWARE is empty.");

    		writeDebugMsgToJobLog("Host list for Oracle Home is: " + val + "\n");
    		List<String> hostList = DbProvCommonUtil.explodeString(val, ",");

    		// Example: hosts "h1,h2" with bases "/b1" are reported as inconsistent.
    		if(hostList.size() != oracleBaseList.size())
    			writeToErrLogAndThrowException("Oracle Base and Host list for Oracle Home values are not consistent");

    		String workDir = getVariableValueAsString("DEST_WORKING_DIRECTORY");
    		// The working directory is mandatory only for the software library source.
    		if ("DEPLOY_DATABASE_SOFTWARE".equals(databaseSource) && DbProvCommonUtil.isNullOrEmpty(workDir))
    		{
    			String errorMessage = "Working directory cannot be empty. The variable " +
    			"DEST_WORKING_DIRECTORY is emtpy.";
    			writeToErrLogAndThrowException(errorMessage);
    		}
    		writeDebugMsgToJobLog("Working directory set to: " + workDir + "\n");

    		List<String> credNameList = null;
    		String prefCredType = null;
    		Map<String, String> rootNamedCredMap = getRootCredMap();
    		String prefRootCredType = null;


                val = getVariableValueAsString("ORACLE_HOME_NAMED_CRED_LIST");

    		// Named oracle home credentials take priority; the preferred credential type is read
    		// only when the named list is empty, and one of the two must be set.
    		if (DbProvCommonUtil.isNullOrEmpty(val))
    		{
    			val = getVariableValueAsString("ORACLE_HOME_PREF_CRED_TYPE");
    			if (DbProvCommonUtil.isNullOrEmpty(val) && DbProvCommonUtil.isNullOrEmpty(prefCredType))
    			{
    				String errorMessage = "Oracle Home Credentials cannot be empty. The variable " +
    				"ORACLE_HOME_NAMED_CRED_LIST or variable ORACLE_HOME_PREF_CRED_TYPE " +
    				"is empty.";
    				writeToErrLogAndThrowException(errorMessage);
    			}
    			else if(!DbProvCommonUtil.isNullOrEmpty(val)){
    				writeDebugMsgToJobLog("Preferred credential type is: " + val + "\n");
    				prefCredType = val;
    			}
    		}
    		else
    		{
    			writeDebugMsgToJobLog("Normal Named credentials list: " + val + "\n");
    			credNameList = DbProvCommonUtil.explodeString(val, ",");
    		}

    		//privileged user credentials are required when the source is the software library

        	if (!getIsWindows() && "DEPLOY_DATABASE_SOFTWARE".equals(databaseSource))
        	{
             	// Root credentials are required only on non-Windows hosts with the software
             	// library source. When ORACLE_HOME_NAMED_ROOT_CRED_LIST is set, prefRootCredType
             	// stays null and getRootCredMap() supplies the per-host names.
             	val = getVariableValueAsString("ORACLE_HOME_NAMED_ROOT_CRED_LIST");
             	if (DbProvCommonUtil.isNullOrEmpty(val))
             	{
                	val = getVariableValueAsString("ORACLE_HOME_ROOT_PREF_CRED_TYPE");
                	if (DbProvCommonUtil.isNullOrEmpty(val))
                	{
                        String errorMessage = "Oracle Home Credentials for privilege user cannot be empty. The variable " +
                        "ORACLE_HOME_NAMED_ROOT_CRED_LIST or variable ORACLE_HOME_ROOT_PREF_CRED_TYPE " +
                        "is empty.";
                        writeToErrLogAndThrowException(errorMessage);
                	}
                	else{
                		writeDebugMsgToJobLog("Preferred credential type for privilege user is: " + val + "\n");
                		prefRootCredType = val;
                	}
            }
        	}

    		List<String> destDatabaseList;
			// Database names come from the list variable itself, so their order matches the other
			// comma lists.
			if(isRACUpgrade())
			{
				destDatabaseList = DbProvCommonUtil.explodeString(getVariableValueAsString("RAC_DATABASE_LIST"), ",");
			}
			else
			{
				destDatabaseList = DbProvCommonUtil.explodeString(getVariableValueAsString("DATABASE_LIST"), ",");
			}

			// Builds one entry per database and resolves its normal and root credentials;
			// credential and repository failures are reported there.
			homeDataList = getHomeDataList(destDatabaseList, sourceOracleHomeList, oracleHomeList,
                                  oracleBaseList, hostList, credNameList, prefCredType, rootNamedCredMap, prefRootCredType);
		}else if(isSIHAUpgrade()) {
			String lsnrUpgConf = getVariableValueAsString("LSNR_UPG_CONF");
			ListenerUpgradeInfo lsnrUpgInfo = null;

			String sourceOralcehome = "";
        	String hostName = "";
        	String DbName = "";
        	// The loop keeps the home, host and database of the last listener it visits in
        	// LSNR_UPG_CONF.
        	if(!DbProvCommonUtil.isNullOrEmpty(lsnrUpgConf)){
				lsnrUpgInfo = dbUpgradeStringUtil.parseListenerUpgradeInfoString(lsnrUpgConf);
				Iterator<ListenerDetailsBean> lsnrIt = lsnrUpgInfo.getListenerIterator();
				while(lsnrIt.hasNext()){
					ListenerDetailsBean basicInfo = lsnrIt.next();
					sourceOralcehome = basicInfo.getOracleHome();
					hostName = basicInfo.getHostName();
					DbName = basicInfo.getDbName();
				}
			}
			List<String> sourceOracleHomeList = DbProvCommonUtil.explodeString(sourceOralcehome, ",");
			// For SIHA the destination home and base are the GI ones, and credentials come from
			// the GI home variables.
			List<String> oracleHomeList = DbProvCommonUtil.explodeString(getVariableValueAsString("DEST_GI_ORACLE_HOME_LIST"), ",");
		  	List<String> oracleBaseList = DbProvCommonUtil.explodeString(getVariableValueAsString("DEST_GI_ORACLE_BASE_LIST"), ",");
            List<String> hostList = DbProvCommonUtil.explodeString(hostName, ",");
            List<String> credNameList = DbProvCommonUtil.explodeString(getVariableValueAsString("GI_HOME_NAMED_CRED_LIST"), ",");
            List<String> destDatabaseList = DbProvCommonUtil.explodeString(DbName, ",");
            String prefCredType = getVariableValueAsString("GI_HOME_PREF_CRED_TYPE");

            // The root credential map has one key, the listener's host, holding the raw
            // ORACLE_HOME_NAMED_ROOT_CRED_LIST value.
            Map<String, String> rootNamedCredMap = new HashMap<String, String>();
            rootNamedCredMap.put(hostName, getVariableValueAsString("ORACLE_HOME_NAMED_ROOT_CRED_LIST"));
            String prefRootCredType = getVariableValueAsString("ORACLE_HOME_ROOT_PREF_CRED_TYPE");

            homeDataList = getHomeDataList(destDatabaseList, sourceOracleHomeList, oracleHomeList,
                    oracleBaseList, hostList, credNameList, prefCredType, rootNamedCredMap, prefRootCredType);

    	}
	}

	private void constructTargetListForSIDBInstall() throws ProcedureException {

		// Builds DEST_HOST_TARGET_LIST: one host target per host, each with an inner
		// DEST_ORACLE_HOME_TARGET_LIST of install targets.
		TargetList targetList = getTargetList("DEST_HOST_TARGET_LIST");
		Map<String,List<DatabaseOracleHomeData>>  hostHomeMap = null;
		if(homeDataList != null && homeDataList.size() > 0) {
                        // Grouping with the uniqueness check yields one install target per
                        // distinct host and oracle home pair. Example: db1 and db2 both on h1 with
                        // home /u01/h give a single install entry.
                        hostHomeMap = getHomeMapData(homeDataList, true);
            printDebugMsgTitle("Oracle Home Target list");
			for(String hostName : hostHomeMap.keySet()){
				Target ohTarget = createTarget(targetList);
				ohTarget.setName(hostName);
				ohTarget.setType("host");

				writeDebugMsgToJobLog("Creating target list for host:" + hostName + "\n");
				List<DatabaseOracleHomeData> oraclehomeList = hostHomeMap.get(hostName);
				TargetList innerHomeTgtList = (TargetList)ohTarget.getProperty("DEST_ORACLE_HOME_TARGET_LIST");
				for(DatabaseOracleHomeData homeData: oraclehomeList){
					Target innerTarget = createTarget(innerHomeTgtList);
					innerTarget.setName(homeData.getHostName());
					innerTarget.setType("host");
					writeDebugMsgToJobLog("\n\tCreating target list for oracle home: " + homeData.getOracleHome() + "\n");
					setTargetPropertyForStringVal(innerTarget, "HOST_NAME", homeData.getHostName());
					writeDebugMsgToJobLog("\t\t Destination host name is: " + homeData.getHostName() + "\n");
					// Each oracle home gets its own session value, separate from the run's
					// sessionTS.
					setTargetPropertyForStringVal(innerTarget, "SESSION_TS_LOC", "UPGRADE-" + createGuid());
					// Credential names are set only when known; getNormalCredValue() stores them
					// in "name:owner" form for preferred credentials that resolve to a named
					// credential.
					if(!DbProvCommonUtil.isNullOrEmpty(homeData.getCredName())){
						setTargetPropertyForStringVal(innerTarget, "CRED_SET_NAME", homeData.getCredName());
						writeDebugMsgToJobLog("\t\t Credential name is: " + homeData.getCredName() + "\n");
					}
					if(!DbProvCommonUtil.isNullOrEmpty(homeData.getRootCredName())){
						setTargetPropertyForStringVal(innerTarget, "ROOT_CRED_SET_NAME", homeData.getRootCredName());
						writeDebugMsgToJobLog("\t\t Root Credential name is: " + homeData.getRootCredName() + "\n");
					}
					setTargetPropertyForStringVal(innerTarget, "ORACLE_HOME", homeData.getOracleHome());
					writeDebugMsgToJobLog("\t\t Home Location: " + homeData.getOracleHome() + "\n");
					setTargetPropertyForStringVal(innerTarget, "ORACLE_BASE", homeData.getOracleBase());
					writeDebugMsgToJobLog("\t\t Base Location: " + homeData.getOracleBase() + "\n");

                                        // On Windows no group properties are set. With the
                                        // software library source the existing groups are read
                                        // from the source home using that home's credential.
                                        if(!getIsWindows()) {
                                        	if (databaseSource.equals("DEPLOY_DATABASE_SOFTWARE")) {
                                                 setUserGroupInfo(innerTarget, homeData.getEmCredRef(), hostName, homeData.getSourceOracleHome());
                                                }
		                    	// SS_INSTALL_GRP is the primary group of the source home on the
		                    	// host, falling back to "oinstall" when the lookup returns
		                    	// nothing.
		                    	if (!DbProvCommonUtil.isNullOrEmpty(hostName) && !DbProvCommonUtil.isNullOrEmpty( homeData.getSourceOracleHome())) {
		                        		try {
		                        			String primaryGroup = DbUpgradeTargetUtil.getPrimaryGroup(getConn(), hostName, homeData.getSourceOracleHome());
								if (!DbProvCommonUtil.isNullOrEmpty(primaryGroup)) {
									setTargetPropertyForStringVal(innerTarget, "SS_INSTALL_GRP", primaryGroup);
									writeDebugMsgToJobLog("\t\t OINSTALL Group (OINSTALL): " + primaryGroup + "\n");
								} else {
									setTargetPropertyForStringVal(innerTarget, "SS_INSTALL_GRP", "oinstall");
									writeDebugMsgToJobLog("\t\t OINSTALL Group (OINSTALL): oinstall use default value \n");
								}
		
		                        		} catch (SQLException e) {
		                        			writeToErrLogAndThrowException("Exception occured while fetching primary group information." + e.getMessage());
		                        		}             	
                                              }
                                        }
					innerHomeTgtList.add(innerTarget);
				}
				// A host target is added only when it has at least one home.
				if(oraclehomeList != null && oraclehomeList.size() > 0)
					targetList.add(ohTarget);
			}
		}
	}

	private void constructTargetListForClusterDBInstall() throws ProcedureException {

    	// Builds DEST_TARGET_LIST_FOR_RAC_INSTALL: one rac_database target per group of databases
    	// that share a destination home and credential name.
    	TargetList targetList = getTargetList("DEST_TARGET_LIST_FOR_RAC_INSTALL");
    	String racDbListString = getVariableValueAsString("RAC_DATABASE_LIST");
        String firstNodeListString = getVariableValueAsString("DEST_HOST_LIST_FOR_DB_SOFTWARE");
    	String racInstListString = getVariableValueAsString("RAC_INST_LIST");
    	String racHomeSharedListString = getVariableValueAsString("RAC_HOME_SHARED_LIST");

    	// RAC_HOME_SHARED_LIST is not part of this check but is read at every database position
    	// below.
    	if (!DbProvCommonUtil.isNullOrEmpty(racDbListString) && !DbProvCommonUtil.isNullOrEmpty(firstNodeListString)
    	    	&& !DbProvCommonUtil.isNullOrEmpty(racInstListString)) {
            List<String> racDbList =  DbProvCommonUtil.explodeString(racDbListString, ",");
            List<String> firstNodeList = DbProvCommonUtil.explodeString(firstNodeListString, ",");
            List<String> racHomeSharedList = DbProvCommonUtil.explodeString(racHomeSharedListString, ",");
            Map<String, RacDbInfo> racInfoMap =  dbUpgradeStringUtil.parseRacDBListStringToMap(racInstListString);
            // Maps each RAC database from RAC_INST_LIST to its software host list; the anonymous
            // HashMap subclass fills itself in its instance initializer from racInfoMap.
            Map<String, List<String>> racInstandHostMap = new HashMap<String, List<String>>(){{
            	for(String key : racInfoMap.keySet()){
            		this.put(key, racInfoMap.get(key).getDbSwHostList());
            	}
            }};

            // Positions line up across RAC_DATABASE_LIST, DEST_HOST_LIST_FOR_DB_SOFTWARE,
            // RAC_HOME_SHARED_LIST and homeDataList.
            int size = racDbList.size();
            Set<String> excludeSet = new HashSet<String>();
            for(int i = 0; i < size; i++){
            	String racDb = racDbList.get(i);
            	String firstNode = firstNodeList.get(i);
            	List<String> racInstHostList = racInstandHostMap.get(racDb);

            	// Databases already merged into an earlier target, or without software hosts, get
            	// no target of their own.
            	if(racInstHostList != null && !racInstHostList.isEmpty() && !excludeSet.contains(racDb)){
            		excludeSet.add(racDb);
            		Target tgt = createTarget(targetList);
            		tgt.setName(racDb);
            		tgt.setType("rac_database");
            		DatabaseOracleHomeData ohBean = homeDataList.get(i);
            		setTargetPropertyForStringVal(tgt, "CRED_SET_NAME", ohBean.getCredName());
                        setTargetPropertyForStringVal(tgt, "ROOT_CRED_SET_NAME", ohBean.getRootCredName());
                        setTargetPropertyForStringVal(tgt, "ORACLE_BASE", ohBean.getOracleBase());
                        setTargetPropertyForStringVal(tgt, "ORACLE_HOME", ohBean.getOracleHome());
                        setTargetPropertyForStringVal(tgt, "SESSION_TS_LOC", "UPGRADE-" + createGuid());
                        setTargetPropertyForStringVal(tgt, "RAC_HOME_SHARED", racHomeSharedList.get(i));

                        EMCredentialReference credReference = ohBean.getEmCredRef();
                        // Existing OS groups are read on the first node only when the home has a
                        // credential reference.
                        if (credReference != null) {
                                setUserGroupInfo(tgt, credReference, firstNode, ohBean.getSourceOracleHome());
                        }
                        if (!DbProvCommonUtil.isNullOrEmpty(ohBean.getSourceOracleHome()) && !DbProvCommonUtil.isNullOrEmpty(firstNode)) {
            								try {
            									String primaryGroup = DbUpgradeTargetUtil.getPrimaryGroup(getConn(), firstNode, ohBean.getSourceOracleHome());
								if (!DbProvCommonUtil.isNullOrEmpty(primaryGroup)) {
									setTargetPropertyForStringVal(tgt, "SS_INSTALL_GRP", primaryGroup);
									writeDebugMsgToJobLog("\t\t OINSTALL Group (OINSTALL): " + primaryGroup + "\n");
								} else {
									setTargetPropertyForStringVal(tgt, "SS_INSTALL_GRP", "oinstall");
									writeDebugMsgToJobLog("\t\t OINSTALL Group (OINSTALL): oinstall use default value \n");
								}
            								} catch (SQLException e) {
            									writeToErrLogAndThrowException("Exception occured while fetching primary group information." + e.getMessage());
            								}
            							}
            		List<String> allHostList = new ArrayList<String>();
            		allHostList.addAll(racInstHostList);
            		// Other databases with the same destination home, and either both without a
            		// credential name or with equal names, are merged: their names are appended to
            		// the target name, their hosts to the host list, and they are excluded from
            		// later passes. Example: db1 and db3 sharing /u01/h and credential c1 give
            		// target name "db1,db3".
            		for(int j = 0; j < size; j++){
            			if(j == i)
            				continue;
            			DatabaseOracleHomeData ohBean2 = homeDataList.get(j);
            			String racDb2 = racDbList.get(j);
                        		List<String> racInstHostList2 = racInstandHostMap.get(racDb2);
            			if(ohBean.getOracleHome().equals(ohBean2.getOracleHome())
            					&& ((DbProvCommonUtil.isNullOrEmpty(ohBean.getCredName()) &&
            							DbProvCommonUtil.isNullOrEmpty(ohBean2.getCredName())) ||
            							(!DbProvCommonUtil.isNullOrEmpty(ohBean.getCredName()) &&
            							!DbProvCommonUtil.isNullOrEmpty(ohBean2.getCredName()) &&
            							ohBean.getCredName().equals(ohBean2.getCredName())))
            									&& racInstHostList2 != null){
            				allHostList.addAll(racInstHostList2);
            				tgt.setName(tgt.getName() + "," + racDb2);
            				// If any database in the group has RAC_HOME_SHARED "true" in any case,
            				// the whole group is marked shared.
            				if(Boolean.TRUE.toString().equalsIgnoreCase(racHomeSharedList.get(j))){ //If any of the grouped DBs has RAC_HOME_SHARED = true, the group is shared
            					setTargetPropertyForStringVal(tgt, "RAC_HOME_SHARED", racHomeSharedList.get(j));
            				}
            				excludeSet.add(racDb2);

            			}
            		}

					// Hosts are de-duplicated keeping first-seen order. Example: db1 on h1,h2 and
					// db3 on h2,h3 give RAC_HOST_LIST "h1,h2,h3". The list is non-empty here
					// because the target's own host list was checked above.
					String firstHost = allHostList.get(0);
					Set<String> addedHost = new HashSet<String>(){{ add(firstHost); }};
					StringBuffer racHostListString = new StringBuffer(firstHost);
					for(int k=1; k < allHostList.size(); k++){
						String host = allHostList.get(k);
						if(!addedHost.contains(host)){
							racHostListString.append("," + allHostList.get(k));
							addedHost.add(host);
						}
					}
					setTargetPropertyForStringVal(tgt, "RAC_HOST_LIST", racHostListString.toString());

            		targetList.add(tgt);
            	}
            }
    	}

    }

    private void constructTargetListForListenerUpgrade() throws ProcedureException{
    	String lsnrUpgConf = getVariableValueAsString("LSNR_UPG_CONF");
		// Runs only when LSNR_UPG_CONF is set; listeners served from the HAS home are left to the
		// SIHA path, and listeners whose database is not in homeDataList are dropped.
		if(!DbProvCommonUtil.isNullOrEmpty(lsnrUpgConf)) {
			ListenerUpgradeInfo lsnrUpgInfo = dbUpgradeStringUtil.parseListenerUpgradeInfoString(lsnrUpgConf);
			Map<String, DatabaseOracleHomeData> dbToOracleHomeMap = getDbToOracleHomeMap(homeDataList);

			List<ListenerInfo> lsnrs = new ArrayList<ListenerInfo>();
			Iterator<ListenerDetailsBean> lsnrIt = lsnrUpgInfo.getListenerIterator();
			while(lsnrIt.hasNext()) {
				ListenerDetailsBean basicInfo = lsnrIt.next();
				if(shouldUseHashHome(basicInfo)) {
					continue;
				}
				DatabaseOracleHomeData destOh = dbToOracleHomeMap.get(basicInfo.getDbName());
				if(destOh != null) {
					lsnrs.add(new ListenerInfo(basicInfo, destOh));
				}
			}

			Map<String, List<ListenerInfo>> lsnrInfoMap = new HashMap<String, List<ListenerInfo>>();
			List<String> lsnrKeys = new ArrayList<String>();
			for(ListenerInfo lsnr: lsnrs) {
				StringBuffer _key = new StringBuffer();
				// Listeners are grouped by source host, source home, destination home and
				// credential name, so each target covers listeners that share all four. Example
				// key: "h1#/u01/old#/u01/new#c1".
				_key.append(lsnr.getBasicInfo().getHostName()).append("#")
					.append(lsnr.getBasicInfo().getOracleHome()).append("#")
					.append(lsnr.getDestOracleHome().getOracleHome()).append("#")
					.append(lsnr.getDestOracleHome().getCredName());
				String key = _key.toString();

				if(!lsnrInfoMap.containsKey(key)) {
					lsnrInfoMap.put(key, new ArrayList<ListenerInfo>());
					lsnrKeys.add(key);
				}
				lsnrInfoMap.get(key).add(lsnr);
			}

			// Sorting the keys gives a stable target order, which the HashMap alone would not.
			Collections.sort(lsnrKeys);

			// Empty unless a Windows security credential applies; the same password goes on every
			// listener target.
			String winSecPwd = getWinSecUserPassword();

			TargetList targetList = getTargetList("DEST_TARGET_LIST_FOR_LISTENER_UPGRADE");

			for(String lsnrKey: lsnrKeys) {
				List<ListenerInfo> upgLsnrs = lsnrInfoMap.get(lsnrKey);
				ListenerInfo firsUpgLsnr = upgLsnrs.get(0);
				List<String> tgtNameList = new ArrayList<String>();
				List<String> nameList = new ArrayList<String>();
				List<String> portList = new ArrayList<String>();
				// The three lists keep the group's insertion order, so position k of
				// LSNR_TARGET_NAME_LIST, LSNR_NAME_LIST and LSNR_PORT_LIST describe the same
				// listener.
				for(ListenerInfo upgLsnr : upgLsnrs) {
					tgtNameList.add(upgLsnr.getBasicInfo().getListenerTargetName());
					nameList.add(upgLsnr.getBasicInfo().getListenerName());
					portList.add(upgLsnr.getBasicInfo().getPortNumber());
				}

				Target tgt = createTarget(targetList);
				tgt.setType("host");
				tgt.setName(firsUpgLsnr.getBasicInfo().getHostName());

				setTargetPropertyForStringVal(tgt,"LSNR_SOURCE_ORACLE_HOME", firsUpgLsnr.getBasicInfo().getOracleHome());
				setTargetPropertyForStringVal(tgt,"LSNR_DEST_ORACLE_HOME", firsUpgLsnr.getDestOracleHome().getOracleHome());
				setTargetPropertyForStringVal(tgt,"LSNR_TARGET_NAME_LIST", DbProvCommonUtil.implodeList(tgtNameList, ","));
				setTargetPropertyForStringVal(tgt,"LSNR_NAME_LIST", DbProvCommonUtil.implodeList(nameList, ","));
				setTargetPropertyForStringVal(tgt,"LSNR_PORT_LIST", DbProvCommonUtil.implodeList(portList, ","));
				setTargetPropertyForStringVal(tgt,"WIN_SEC_PWD", winSecPwd);
				setTargetPropertyForStringVal(tgt,"SESSION_TS_LOC", "UPGLSNR-" + createGuid());
				try{
					// All listeners of a group share one destination home and credential name, so
					// the first one's home credential is used.
					tgt.addCredential("db_os_creds", firsUpgLsnr.getDestOracleHome().getEmCredRef());
				}catch(CredentialException e) {
					writeToErrLogAndThrowException("Error occured while setting credentials to target." + e.getMessage());
				}
				targetList.add(tgt);
			}
		}
    }

    private boolean shouldUseHashHome(ListenerDetailsBean basicInfo) {
    	// True only when the listener has a HAS home and its oracle home is exactly that home.
    	return !DbProvCommonUtil.isNullOrEmpty(basicInfo.getHasOracleHome()) && basicInfo.getHasOracleHome().equals(basicInfo.getOracleHome());
    }

    private String getWinSecUserPassword() throws ProcedureException{
    	String pwd = "";
    	// Returns an empty string when no Windows security credential applies; a credential
    	// without a HostPassword attribute is reported.
    	EMCredentialReference winSecCredRef = fetchCredRef();
    	if(winSecCredRef != null) {
	        try{
	   			EMCredential winSecCred= winSecCredRef.getCredential();
	   			char[] value = winSecCred.getAttributeValue("HostPassword");
	   			if(value != null){
	   				pwd = new String(value);
	   			}else{
	   				writeToErrLogAndThrowException("\n\nCan not get win sec password..");
	   			}
	   		}catch( EMCredentialException e){
	   			writeToErrLogAndThrowException("Error occured while getting win sec cred." + e.getMessage());
	   		}
    	}
   		return pwd;
    }

    private Map<String, DatabaseOracleHomeData> getDbToOracleHomeMap(
    		List<DatabaseOracleHomeData> homeDataList) {
    	// Keyed by database name; a name listed twice keeps its last entry, and a null list gives
    	// an empty map.
    	Map<String, DatabaseOracleHomeData> dbToOracleHomeMap = new HashMap<String, DatabaseOracleHomeData>();
    	if(homeDataList != null) {
    		for(DatabaseOracleHomeData oracleHome :homeDataList) {
    			String dbTgt = oracleHome.getAssociateDbName();
    			dbToOracleHomeMap.put(dbTgt, oracleHome);
    		}
    	}
		return dbToOracleHomeMap;
	}

	private Map<String,List<DatabaseOracleHomeData>> getHomeMapData(List<DatabaseOracleHomeData> homeDataList, boolean validateHomeCheck){
    	// Groups entries by host, keeping input order within each host. With validateHomeCheck a
    	// later entry for a host and home already present is dropped; the first entry of each host
    	// is always kept.
    	Map<String,List<DatabaseOracleHomeData>>  hostHomeMap = new HashMap<String, List<DatabaseOracleHomeData>>();
    	List<DatabaseOracleHomeData> currhomeDataList = null;
        for(DatabaseOracleHomeData homeData: homeDataList){
			if(hostHomeMap.get(homeData.getHostName()) == null){
                currhomeDataList = new ArrayList<DatabaseOracleHomeData>();
                currhomeDataList.add(homeData);
                hostHomeMap.put(homeData.getHostName(), currhomeDataList);
            }else{
            	currhomeDataList = hostHomeMap.get(homeData.getHostName());
            	boolean validate = true;
            	if(validateHomeCheck)
            		validate = checkIfHomeIsUnique(currhomeDataList, homeData.getHostName(), homeData.getOracleHome());
            	if(validate)
                	currhomeDataList.add(homeData);
            }
        }
        return hostHomeMap;
    }

    private boolean checkIfHomeIsUnique(
    		List<DatabaseOracleHomeData> homeDataList, String host, String home) {

    	boolean retval = true;
    	// Returns true when no entry has the same host and home; an empty list, host or home also
    	// counts as unique.
    	if(homeDataList != null && !homeDataList.isEmpty() && !DbProvCommonUtil.isNullOrEmpty(host) &&
    			!DbProvCommonUtil.isNullOrEmpty(home))
    	{
    		for(DatabaseOracleHomeData homeData : homeDataList)
    		{
    			if(host.equals(homeData.getHostName()) && home.equals(homeData.getOracleHome()))
    			{
    				retval = false;
    				break;
    			}
    		}
    	}

		return retval;
	}

	private List<DatabaseOracleHomeData> getHomeDataList(List<String> databaseList, List<String> sourceOracleHomeList,
                List<String> oracleHomeList, List<String> oracleBaseList, List<String>          hostList,
                List<String> credNameList, String prefCredType, Map<String, String> rootNamedCredMap, String prefRootCredType)
    		throws ProcedureException {

    	List<DatabaseOracleHomeData> homeDataList = new ArrayList<DatabaseOracleHomeData>(databaseList.size());

    	// Root credentials are resolved only when a named root map or a preferred root type
    	// exists.
    	boolean setRootCred = (rootNamedCredMap != null && !rootNamedCredMap.isEmpty()) || !DbProvCommonUtil.isNullOrEmpty(prefRootCredType);
    	int hostAndOHIndex = -1;
    	Set<String> hostAndOracleHomes =new HashSet<String>();
    	for(int i=0; i < databaseList.size(); i++)
    	{
    		DatabaseOracleHomeData homeData = new DatabaseOracleHomeData();
    		homeData.setAssociateDbName(databaseList.get(i));
    		homeData.setOracleBase(oracleBaseList.get(i));
    		homeData.setOracleHome(oracleHomeList.get(i));
    		homeData.setSourceOracleHome(sourceOracleHomeList.get(i));
    		homeData.setHostName(hostList.get(i));
    		try{

				// The oracle home target of each database, looked up in the repository, is the
				// target used for preferred credential resolution.
				String oracleHomeTgtName =  DbProvCommonTargetUtil.getOracleHomeTargetName(getConn(),homeData.getAssociateDbName());

                                // Credential index: a RAC run uses the database position; other
                                // runs count distinct host and source home pairs in first-seen
                                // order, so databases in one home share one named credential.
                                // Example: db1 on h1:/a, db2 on h1:/a and db3 on h2:/b give
                                // indices 0, 0 and 1.
                                if(isRACUpgrade()) {
                                    hostAndOHIndex = i;
                                } else {
                                	String hostAndOracleHome = homeData.getHostName() + ":" + sourceOracleHomeList.get(i);

                                	if(!hostAndOracleHomes.contains(hostAndOracleHome)){
                                		hostAndOracleHomes.add(hostAndOracleHome);
                                		hostAndOHIndex++;
                                	}
                                }

				homeData.setEmCredRef(getNormalCredValue(prefCredType, oracleHomeTgtName, credNameList, hostAndOHIndex, "oracle_home", homeData));

	            if(setRootCred) {
	            	// Root credentials are looked up by the database's host, not by position.
	            	homeData.setEmRootCredRef(getRootCredValue(prefRootCredType, rootNamedCredMap, hostList.get(i), homeData));
	            }
			}catch(EMCredentialException e){
				writeToErrLogAndThrowException("Error occured while fetching credentials. " + e.getMessage() );
			}catch (SQLException e) {
				writeToErrLogAndThrowException("Error occured while fetching oracle home target name. " + e.getMessage() );
			}

    		homeDataList.add(homeData);
    	}
    	return homeDataList;
    }

    private EMCredentialReference getNormalCredValue(String prefCredType, String targetName, List<String> credNameList, int index, String targetType, DatabaseOracleHomeData homeData) throws ProcedureException, EMCredentialException {
    	EMCredentialReference ref = null;
    	// A preferred credential type is resolved through the set to its named credential; when
    	// the result is a name reference, homeData records "name:owner" so later code can compare
    	// and group by it.
    	if(!DbProvCommonUtil.isNullOrEmpty(prefCredType)){
			ref = extractNamedFromPrefCred(targetType, prefCredType, targetName);

			EMCredentialReference.CredReferenceType referenceType = (ref != null) ? ref.getCredReferenceType() : null;
			if(homeData != null && EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME.equals(referenceType)){
				EMCredentialReferenceForCredName namedCredRef = (EMCredentialReferenceForCredName)ref;
				homeData.setCredName(namedCredRef.getCredName() + ":" + namedCredRef.getCredOwner());
			}

			// A null reference from the preferred set is reported with the set name.
			if (ref == null)
			{
			      writeToErrLogAndThrowException("Error occured while fetching preferred credentials for credential set " + prefCredType + ". " );
			}
		}
		else
		{
			// A single named credential is shared by every index; otherwise the index picks the
			// entry. homeData keeps the plain name.
			String credName = (credNameList.size()==1)? credNameList.get(0) : credNameList.get(index);
			if(homeData != null)
				homeData.setCredName(credName);
			ref = getNamedCredentials(credName);

			if (ref == null)
			{
			      writeToErrLogAndThrowException("Error occured while fetching name credentials for credential " + credName + ". " );
			}
		}
    	return ref;
    }

   private EMCredentialReference getRootCredValue(String prefCredType, Map<String, String> namedRootCredMap, String hostName, DatabaseOracleHomeData homeData)
                                    throws ProcedureException, EMCredentialException
   {
	   	String targetType = "host";
	   	EMCredentialReference ref = null;
        // A preferred root type is resolved for the host target; otherwise the host must have an
        // entry in the named root map, whose name is recorded on homeData before the lookup.
        if(!DbProvCommonUtil.isNullOrEmpty(prefCredType)){
			ref= getPreferredCredentials(hostName, targetType, prefCredType);

			if (ref == null)
			{
			      writeToErrLogAndThrowException("Error occured while fetching preferred credentials for credential set " + prefCredType + ". " );
			}
		}
		else
		{
			String credName = namedRootCredMap.get(hostName);
			if(credName == null)
				writeToErrLogAndThrowException("Named root credentials is not set for host " + hostName + ". " );

			homeData.setRootCredName(credName);
			ref = getNamedCredentials(credName);

			if (ref == null)
			{
			      writeToErrLogAndThrowException("Error occured while fetching name credentials for credential " + credName + ". " );
			}
		}

        	return ref;
	}

    private String getBaseLocation(String hostName, String homeLocation) throws SQLException, TargetException
    {
        TargetInstance tgtInst = null;
        String oracleBase = null;

        // An empty home target name becomes an SQLException, so callers handle it like any
        // repository failure.
        String homeTargetName = getOracleHomeTargetName(hostName, homeLocation);
        if(DbProvCommonUtil.isNullOrEmpty(homeTargetName))
        {
                        throw new SQLException("Unable to fetch the oracle home target name from the repository");
        }
        TargetManager tm = TargetManager.getInstance();
        tgtInst =  tm.getTargetInstance(homeTargetName, "oracle_home");
        // ORACLE_BASE is read from the oracle_home target instance held by the target manager.
        oracleBase = tgtInst.getProperty("ORACLE_BASE");
       return oracleBase;
    }

    private String getOracleHomeTargetName(String hostName, String homeLocation) throws SQLException
    {
        // Matches the server component installed at the host and home location; when several rows
        // match the last one read wins, and no match returns null.
        final String GET_ORACLE_HOME_TARGET_NAME = "select TARGET_NAME from mgmt$oh_component where host_name=? " +
        		" and HOME_LOCATION=? " +
        		" and component_name='oracle.server'";

        ResultSet rs = null;
        PreparedStatement statement = null;
        String homeTargetName = null;

        try{
            Connection conn = this.getConn();
            statement = conn.prepareStatement(GET_ORACLE_HOME_TARGET_NAME);

            statement.setString(1, hostName);
            statement.setString(2, homeLocation);
            rs = statement.executeQuery();
            if(rs != null)
            {
                    while(rs.next())
                    {
                            homeTargetName = rs.getString("TARGET_NAME");
                    }
            }
        }finally{
            JDBCUtil.close(statement, rs);
        }

        return homeTargetName;
    }

    private EMCredentialReference extractNamedFromPrefCred (String targetType, String credentialSet, String targetName) throws EMCredentialException
	{
    	EMCredentialReference emCredRef = null;
		// Builds a set reference for the target type and set name, points it at the target, takes
		// the named credential associated with it, and re-reads that credential by GUID through
		// the credential service.
		EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credentialSet, null, null);
		ref.setTargetName(targetName);
		EMCredentialReferenceForCredName nameref = ref.getAssociatedNamedCredentialReference(targetName);
		EMCredentialInfo credinfo = nameref.getCredentialInfo();

	    EMCredentialService cs = EMSecurityContext.getCredentialService();
	    emCredRef = cs.getCredentialReference(credinfo.getCredentialGuid());

		return emCredRef;
	}

    private String fetchPrimaryGroupName(String hostName, String dbName, String targetType) throws ProcedureException{
    	Connection conn =this.getConn();
    	String primaryGroup = null;
    	String oracleHomeLoc = null;
    	try {
			// Takes the OracleHome property of the database target, then asks for the primary
			// group of that home on the host.
			TargetInstance tgtInst = TargetManager.getInstance().getTargetInstance(dbName, targetType);
			oracleHomeLoc = tgtInst.getProperty("OracleHome");
		} catch (TargetException e) {
			writeToErrLogAndThrowException("Error occured while get target properties for database: " + dbName);
		}

    	try {
			primaryGroup = DbUpgradeTargetUtil.getPrimaryGroup(conn, hostName, oracleHomeLoc);
		} catch (SQLException e) {
			writeToErrLogAndThrowException("Exception occured while fetching primary group information." + e.getMessage());
		}
    	return primaryGroup;
    }

    private void printDebugMsgTitle(String msg)
    {
        // Frames the title between two rule lines in the job log.
        writeDebugMsgToJobLog("\n==================================================\n");
        writeDebugMsgToJobLog(msg);
        writeDebugMsgToJobLog("\n==================================================\n");
    }

    private boolean getIsWindows() {
        return isWindows;
    }

    private void constructTargetListForAllHost() throws ProcedureException {


    	// GI hosts use GI home credentials; without GI hosts, TARGET_HOST_LIST is used with oracle
    	// home credentials, and homeMap is built so Windows hosts can reuse a home credential.
    	boolean useGi = true;
    	String hostListString = getVariableValueAsString("GI_TARGET_HOST_LIST");
    	Map<String,List<DatabaseOracleHomeData>> homeMap = null;
    	if(DbProvCommonUtil.isNullOrEmpty(hostListString)){
    		hostListString = getVariableValueAsString("TARGET_HOST_LIST");
    		homeMap = getHomeMapData(this.homeDataList, true);
    		useGi = false;
    	}

    	if(!DbProvCommonUtil.isNullOrEmpty(hostListString)){
    		TargetList targetList = getTargetList("DEST_TARGET_LIST_FOR_ALL_HOSTS");
    		List<String> hosts = DbProvCommonUtil.explodeString(hostListString, ",");
    		// A preferred set name, when given, replaces the named list, so the list is built only
    		// without one.
    		String normalPrefCredSetName = useGi? getPreferCredSetName("GI_HOME_PREF_CRED_TYPE") : getPreferCredSetName("ORACLE_HOME_PREF_CRED_TYPE");
    		String rootPrefCredSetName = getPreferCredSetName("ORACLE_HOME_ROOT_PREF_CRED_TYPE");
    		List<String> nameCredList = null;
    		if(DbProvCommonUtil.isNullOrEmpty(normalPrefCredSetName)){ //If we plan to use cred set name, then no need to prepare cred list.
    			nameCredList = DbProvCommonUtil.explodeString(useGi? getVariableValueAsString("GI_HOME_NAMED_CRED_LIST") : getVariableValueAsString("ORACLE_HOME_NAMED_CRED_LIST"), ",");
    		}
    		List<String> rootCredList = null;
    		// Root credentials come per host from getRootCredMap(), which reports any host without
    		// an entry; Windows hosts need none.
    		if(!isWindows && DbProvCommonUtil.isNullOrEmpty(rootPrefCredSetName)){
    			rootCredList = getRootCredList(hosts);
    		}

    		for(int i=0, size = hosts.size(); i < size; i++){
    			String host = hosts.get(i);
    			Target hostTarget = createTarget(targetList);
    			hostTarget.setName(host);
    			hostTarget.setType("host");

    			/*Set root credential*/
    			EMCredentialReference defaultRootCred = null;
    			EMCredentialReference defaultOsCred = null;

    			/*Always set normal credential*/
    			String credOsName = getNameCredential(nameCredList, i);
    			try{
    				defaultOsCred = getEMCredRef(credOsName, host, "host", normalPrefCredSetName);
                                hostTarget.addCredential("os_creds", defaultOsCred);
    			}catch(EMCredentialException e)
    			{
                              writeToErrLogAndThrowException("Error while try to fetch normal cred for host:" + host);
    			}catch(CredentialException e)
    			{
        		      writeToErrLogAndThrowException("Error while try to add default normal cred for host:" + host);
    			}

    			// Non-Windows hosts get the root credential as default_root_creds.
    			if(!isWindows){//for non windows system, set the root cred
    				try{
	    				String credName = getNameCredential(rootCredList, i);
	    				defaultRootCred = getEMCredRef(credName, host, "host", rootPrefCredSetName);
    				}catch(EMCredentialException e)
	    			{
	                              writeToErrLogAndThrowException("Error while try to fetch root cred for host:" + host);
	    			}
    			}else{ //For windows system, reuse the normal cred.
    				// Windows hosts reuse the normal credential: fetched again for GI hosts or
    				// when no home map exists, otherwise taken from the first home recorded for
    				// that host.
    				if(useGi || homeMap == null){
    					String credName = getNameCredential(nameCredList, i);
    					try{
    						defaultRootCred = getEMCredRef(credName, host, "host", normalPrefCredSetName);
    					}catch(EMCredentialException e)
    	    			{
    	                              writeToErrLogAndThrowException("Error while try to fetch normal cred for host:" + host);
    	    			}
    				}else{
    					defaultRootCred = homeMap.get(host).get(0).getEmCredRef();
    				}
    			}

    			try{
    				hostTarget.addCredential("default_root_creds", defaultRootCred);
	    		}catch(CredentialException e)
				{
		        	writeToErrLogAndThrowException("Error while try to add default root cred for host:" + host);
				}
    			targetList.add(hostTarget);
    		}
    	}
    }

    private void constructTargetListForRacCheck() throws ProcedureException{
        // Only destinations later than 11.2.0.2.0, as OiiiVersion.laterThan compares them, get RAC
        // check targets.
        OiiiVersion  oiiver = new OiiiVersion( getVariableValueAsString("DESTINATION_DB_VERSION"));
        OiiiVersion oiiverBase = new OiiiVersion("11.2.0.2.0");
        if (!oiiver.laterThan(oiiverBase)) {
                return;
        }
        	String hostListString = getVariableValueAsString("GI_TARGET_HOST_LIST");
    	if(DbProvCommonUtil.isNullOrEmpty(hostListString)){
    		hostListString = getVariableValueAsString("TARGET_HOST_LIST");
    	}

                // For a flex cluster, leave out the leaf nodes so that the check runs on non leaf nodes only.

                ArrayList<String> leaflist = getLeafNodes();
                // Leaf nodes of a flex cluster are removed from the host list; null from
                // getLeafNodes() means no filtering.
                if (leaflist != null) {
                String [] hostList = hostListString.split(",");
                String hostListStringTemp = "";
                if((leaflist != null) && (hostList != null)) {
                        for(int i=0;i < hostList.length; i++) {
                                Boolean isLeaf = false;
                                for(int j=0;j < leaflist.size(); j++) {
                                        // Matching uses indexOf, so a host is dropped when any
                                        // leaf name is a substring of it. Example: leaf "n2" drops
                                        // "n2.dom" but keeps "n1".
                                        if (hostList[i].indexOf(leaflist.get(j)) != -1) {
                                                isLeaf = true;
                                        }
                                }
                                if (!isLeaf) {
                                        // Kept hosts are prepended, so the order is reversed.
                                        // Example: hosts a,b,c with leaf b build "c,a,", trimmed
                                        // to "c,a".
                                        hostListStringTemp = hostList[i] + "," + hostListStringTemp;
                                 }
                        }
                }
                // hostListStringTemp is compared by reference with the literal it started as; any
                // concatenation creates a new object, so the test is true exactly when at least
                // one host was kept. When every host is a leaf the unfiltered list stays in use.
                if (hostListStringTemp != "") {
                        hostListString = hostListStringTemp.substring(0,hostListStringTemp.length() - 1);
                }
}


    	if(!DbProvCommonUtil.isNullOrEmpty(hostListString)){
    		// Maps each host with RAC instances to credential name and then to the databases it
    		// runs.
    		Map<String, DatabaseOracleHomeData> dbToHomeMap = getDbToOracleHomeMap(homeDataList);
    		Map<String, Map<String, List<String>>> hostToRacDbMap = getHostToRacDbMap(dbToHomeMap);
    		TargetList targetList = getTargetList("DEST_TARGET_LIST_FOR_RAC_CHECK");
    		String[] hosts = hostListString.split(",");

    		String destVersion = getVariableValueAsString("DESTINATION_DB_VERSION");
    		String cnfCrsHome = getVariableValueAsString("CONFIGURED_CRS_HOME");
                        String giNormalPrefCredSetName = getPreferCredSetName("GI_HOME_PREF_CRED_TYPE");
                        List<String> giNormalNameCredList = DbProvCommonUtil.explodeString(getVariableValueAsString("GI_HOME_NAMED_CRED_LIST"), ",");
                        // GI-only hosts use the first named GI credential, or the GI preferred set
                        // when one is given.
                        String giCredName = getNameCredential(giNormalNameCredList, 0);

    		for(int i=0,size = hosts.length; i < size; i++){
    			String host = hosts[i];
    			Target tgt = createTarget(targetList);
    			tgt.setType("host");
    			tgt.setName(host);

    			TargetList innerTargetList = (TargetList)tgt.getProperty("INNER_TARGET_LIST_FOR_RAC_CHECK");

    			Map<String, List<String>> userToDbMap = hostToRacDbMap.get(host);

    			// One inner target per credential name on the host, each listing its RAC databases
    			// and carrying the home credential of the first one; the TreeMap from
    			// getHostToRacDbMap() orders them by credential name.
    			if(userToDbMap != null && !userToDbMap.isEmpty()){ //The host has RAC instances
    				for(Iterator<String> it=userToDbMap.keySet().iterator(); it.hasNext(); ){
    					String credName = it.next();
    					List<String> racDbs = userToDbMap.get(credName);
    					if(racDbs != null && !racDbs.isEmpty()) { 		//run as specific user, should have the RAC_DATABASE_LIST
    						Target innerTgt = createTarget(innerTargetList);
    						innerTgt.setType("host");
    						innerTgt.setName(host);

    						setTargetPropertyForStringVal(innerTgt, "RAC_DATABASE_LIST", DbProvCommonUtil.implodeList(racDbs, ","));
    						setTargetPropertyForStringVal(innerTgt, "DESTINATION_VERSION", destVersion);
    						setTargetPropertyForStringVal(innerTgt, "CONFIGURED_CRS_HOME", cnfCrsHome);
    						// Each inner target gets its own session value.
    						setTargetPropertyForStringVal(innerTgt, "SESSION_TS_LOC", "UPGRADE-" + createGuid());

    						DatabaseOracleHomeData ohData = dbToHomeMap.get(racDbs.get(0)); //chose the first RAC database as all the databases with the same credential
    						if(ohData != null){
    							try{
    					            innerTgt.addCredential("default_os_creds", ohData.getEmCredRef());
    							} catch(CredentialException e) {
    								writeToErrLogAndThrowException("Error occured while setting credentials to target." + e.getMessage());
    							}
    						}
    						innerTargetList.add(innerTgt);
    					}

    				}
    			}else{ //The host is only GI hosts
    				// A host without RAC instances gets one inner target with an empty database
    				// list and the GI home credential.
    				Target innerTgt = createTarget(innerTargetList);
					innerTgt.setType("host");
					innerTgt.setName(host);

					setTargetPropertyForStringVal(innerTgt, "RAC_DATABASE_LIST", "");
					setTargetPropertyForStringVal(innerTgt, "DESTINATION_VERSION", destVersion);
					setTargetPropertyForStringVal(innerTgt, "CONFIGURED_CRS_HOME", cnfCrsHome);
					setTargetPropertyForStringVal(innerTgt, "SESSION_TS_LOC", "UPGRADE-" + createGuid());


                        try{
                              EMCredentialReference giCred = getEMCredRef(giCredName, host, "host", giNormalPrefCredSetName);
                              innerTgt.addCredential("default_os_creds", giCred);
                              }catch(EMCredentialException e) {
                                writeToErrLogAndThrowException("Error while try to fetch normal cred for host:" + host);
                              }catch(CredentialException e) {
                                writeToErrLogAndThrowException("Error while try to fetch normal cred for host:" + host);
                              }

					innerTargetList.add(innerTgt);
    			}
    			targetList.add(tgt);
    		}
    	}
    }

    private Map<String, Map<String, List<String>>> getHostToRacDbMap(Map<String, DatabaseOracleHomeData> dbToHomeMap) {
    	Map<String, Map<String, List<String>>> hostToRacDbMap = new HashMap<String, Map<String, List<String>>>();
    	if(dbToHomeMap != null && !dbToHomeMap.isEmpty()){
    		// Builds host to databases from the instance hosts in RAC_INST_LIST, then splits each
    		// host's databases by their home credential name. Example: h1 running db1 (c1), db2
    		// (c2) and db3 (c1) gives h1 → {c1: [db1, db3], c2: [db2]}. Databases missing from
    		// homeDataList are left out.
    		String racInstListString = getVariableValueAsString("RAC_INST_LIST");
    		if(!DbProvCommonUtil.isNullOrEmpty(racInstListString)){
    			Map<String, List<String>> hostMap = new HashMap<String, List<String>>();
    			Map<String, RacDbInfo> racInfoMap =  dbUpgradeStringUtil.parseRacDBListStringToMap(racInstListString);
    			for (Iterator<String> it = racInfoMap.keySet().iterator(); it.hasNext();) {
    				RacDbInfo racDbInfo = racInfoMap.get(it.next());
    				String racDb = racDbInfo.getRacDbName();
    				List<String> hosts = racDbInfo.getDbInstHostList();

    				for(String host: hosts){
    					if(!hostMap.containsKey(host)){
    						hostMap.put(host, new ArrayList<String>());
    					}
    					hostMap.get(host).add(racDb);
    				}
    			}

    			for(Iterator<String> it = hostMap.keySet().iterator(); it.hasNext();){
    				String host = it.next();
    				if(!hostToRacDbMap.containsKey(host)){
    					hostToRacDbMap.put(host, new TreeMap<String, List<String>>());
    				}
    				Map<String, List<String>> useToDbMap = hostToRacDbMap.get(host);
    				List<String> racDbs = hostMap.get(host);
    				for(String racDb : racDbs){
    					DatabaseOracleHomeData ohData = dbToHomeMap.get(racDb);
    					if(ohData != null){
    					String credName = ohData.getCredName();
    						if(!useToDbMap.containsKey(credName))
    							useToDbMap.put(credName, new ArrayList<String>());
    						useToDbMap.get(credName).add(racDb);
    					}
    				}
    			}
    		}
    	}
		return hostToRacDbMap;
	}

    private void checkAndSetAsmPassword(List<String> hasHosts) throws ProcedureException{

    	// Nothing to do without hosts or when the user already gave ASM_SYS_PASSWORD.
    	if(hasHosts == null || hasHosts.isEmpty()){
    		return;
    	}

    	String asmPassword =  getVariableValueAsString("ASM_SYS_PASSWORD");
    	if(!DbProvCommonUtil.isNullOrEmpty(asmPassword))
    		return;

    	DbUpgradeConfigurationModel configModel = DbUpgradeModelFactory.instance().getDbUpgradeConfigurationModel();
    	// One ASM target is expected per host; a different count is reported.
    	List<String> asmTargets = configModel.fetchAsmTargetList(getConn(), hasHosts.toArray(new String[hasHosts.size()]));
    	if(asmTargets == null || asmTargets.size() != hasHosts.size()){
    		writeToErrLogAndThrowException("The size of ASM targets fetched from database is not the same as that for the HAS hosts.");
    	}

    	List<String> passwordList = new ArrayList<String>();
    	for(String asmTarget : asmTargets){
    		// Each ASM target is read as an osm_instance and must have a monitoring credential
    		// with a password.
    		EMCredential asmCred = getASMMonitorCredential(asmTarget);
    		if(asmCred == null){
    			writeToErrLogAndThrowException("Error occurs while getting credenital for asm target:" + asmTarget);
    		}
    		String password = getASMMonitorPassword(asmCred);
    		if(password == null){
    			writeToErrLogAndThrowException("Error occurs while getting monitor password for asm target:" + asmTarget);
    		}

    		passwordList.add(password);
    	}

    	try{
    		// Passwords are joined in ASM target order; constructSIHATargetList() reads position i
    		// of this list for host i.
    		setVariableValue("ASM_SYS_PASSWORD", DbProvCommonUtil.implodeList(passwordList, ","));
    	}catch(LockedVariableException e){
    		writeToErrLogAndThrowException("Error occurs while setting asm password into dp var.");
    	}
    }

    private void constructSIHATargetList() throws ProcedureException {

    	// Builds DEST_SIHA_HOST_TARGET_LIST with one host target per GI host; without GI hosts
    	// there is nothing to build.
    	String hasHostString = getVariableValueAsString("GI_TARGET_HOST_LIST");
    	if(DbProvCommonUtil.isNullOrEmpty(hasHostString))
    		return;

    	TargetList targetList = getTargetList("DEST_SIHA_HOST_TARGET_LIST");
    	List<String> hasHosts = DbProvCommonUtil.explodeString(hasHostString, ",");
        // Must run before ASM_SYS_PASSWORD is read back further down.
        checkAndSetAsmPassword(hasHosts);

        String giNormalPrefCredSetName = this.getPreferCredSetName("GI_HOME_PREF_CRED_TYPE");
        String giRootPrefCredSetName = this.getPreferCredSetName("ORACLE_HOME_ROOT_PREF_CRED_TYPE");
    	List<String> giNameCredList = null;
    	if(DbProvCommonUtil.isNullOrEmpty(giNormalPrefCredSetName)){ //If we plan to use cred set name, then no need to prepare cred list.
    		// Each per-host list is checked by explodeDPVariable(): it may hold one value for all
    		// hosts or one per host.
    		giNameCredList = explodeDPVariable(hasHosts.size(), "GI_HOME_NAMED_CRED_LIST");
    	}
    	List<String> giRootCredList = null;
    	if(!isWindows && DbProvCommonUtil.isNullOrEmpty(giRootPrefCredSetName)){
    		giRootCredList = getRootCredList(hasHosts);
    	}
        List<String> hasConfiguredOracleHomes = explodeDPVariable(hasHosts.size(), "CONFIGURED_HAS_HOME_LIST");
        List<String> hasOracleBases = explodeDPVariable(hasHosts.size(), "DEST_GI_ORACLE_BASE_LIST");
        List<String> hasOracleHomes = explodeDPVariable(hasHosts.size(), "DEST_GI_ORACLE_HOME_LIST");
        List<String> hasTargets = explodeDPVariable(hasHosts.size(), "SIHA_LIST");
        // Without SIHA_LIST, target names are derived from host names. Example: host h1 gives
        // has_h1.
        if(hasTargets == null || hasTargets.isEmpty()){
        	hasTargets = constructHASTargetByHostName(hasHosts);
        }

		List<String> asmPasswords = explodeDPVariable(hasHosts.size(), "ASM_SYS_PASSWORD");

        for(int i =0, sizeHost=hasHosts.size(); i < sizeHost; i++){
			String hasHost = hasHosts.get(i);
        	Target hostTarget = createTarget(targetList);
        	hostTarget.setName(hasHost);
        	hostTarget.setType("host");

        	// getNameCredential() serves as a general list accessor here: one value shared by all
        	// hosts, otherwise the host's position, null for an empty list.
        	setTargetPropertyForStringVal(hostTarget, "CONFIGURED_ORACLE_HOME_LOC", getNameCredential(hasConfiguredOracleHomes, i));
        	setTargetPropertyForStringVal(hostTarget, "ORACLE_BASE_LOC", getNameCredential(hasOracleBases, i));
        	setTargetPropertyForStringVal(hostTarget, "ORACLE_HOME_LOC", getNameCredential(hasOracleHomes, i));
            setTargetPropertyForStringVal(hostTarget, "HOST", hasHosts.get(i));
        	setTargetPropertyForStringVal(hostTarget, "TARGET_NAME", hasTargets.get(i));
        	// Checks the agent's database plugin version against the minimum before the target is
        	// used.
        	setTargetPropertyForStringVal(hostTarget, "DB_PLUGIN_VERSION", getDBPluginVersion(hasHosts.get(i)));
        	setTargetPropertyForStringVal(hostTarget, "ASM_SYS_PASSWORD", getNameCredential(asmPasswords, i));
        	setTargetPropertyForStringVal(hostTarget, "SESSION_TS_LOC", "UPGRADE-" + createGuid());
        	EMCredentialReference normalCred = null;
        	try{

        		String credName = getNameCredential(giNameCredList, i);
        		setTargetPropertyForStringVal(hostTarget, "NORMAL_CRED_NAME", credName);
        		// NORMAL_CRED_NAME records the named credential; with a preferred set it is null
        		// and the set name is resolved instead.
        		normalCred = getEMCredRef(credName, hasHost, "host", giNormalPrefCredSetName);
                hostTarget.addCredential("crs_os_creds", normalCred);
        	}catch(EMCredentialException e)
			{
	                  writeToErrLogAndThrowException("Error while try to fetch normal cred for host:" + hasHost);
			}catch(CredentialException e)
	    	{
	        	writeToErrLogAndThrowException("Error while try to add normal cred for host:" + hasHost);
	    	}

			EMCredentialReference rootCred = null;
        	if(!isWindows){
        		try{
    				String credName = getNameCredential(giRootCredList, i);
    				setTargetPropertyForStringVal(hostTarget, "ROOT_CRED_NAME", credName);
    				rootCred = getEMCredRef(credName, hasHost, "host", giRootPrefCredSetName);
    				hostTarget.addCredential("root_creds", rootCred);
    			}catch(EMCredentialException e)
    			{
                  writeToErrLogAndThrowException("Error while try to fetch root cred for host:" + hasHost);
    			}
        		catch(CredentialException e){
        			writeToErrLogAndThrowException("Error while try to add root cred for host:" + hasHost);
        		}
        	}

        	try{
        		// default_root_creds is the normal credential on Windows and the root credential
        		// elsewhere.
        		hostTarget.addCredential("default_root_creds", isWindows? normalCred : rootCred);
        	}catch(CredentialException e)
    		{
            	writeToErrLogAndThrowException("Error while try to add default root cred for host:" + hasHost);
    		}

        	//Set user group information
        	if(normalCred != null){
        		// Groups are read from the configured HAS home using the normal credential;
        		// SS_INSTALL_GRP then comes from that home's primary group, defaulting to
        		// oinstall.
        		setUserGroupInfo(hostTarget, normalCred, hasHosts.get(i), getNameCredential(hasConfiguredOracleHomes, i));
        	}
                if (!DbProvCommonUtil.isNullOrEmpty(getNameCredential(hasConfiguredOracleHomes, i)) && !DbProvCommonUtil.isNullOrEmpty(hasHosts.get(i))) {
                        	try {
                        		String primaryGroup = DbUpgradeTargetUtil.getPrimaryGroup(getConn(), hasHosts.get(i), getNameCredential(hasConfiguredOracleHomes, i));
							if (!DbProvCommonUtil.isNullOrEmpty(primaryGroup)) {
								setTargetPropertyForStringVal(hostTarget, "SS_INSTALL_GRP", primaryGroup);
								writeDebugMsgToJobLog("\t\t OINSTALL Group (OINSTALL): " + primaryGroup + "\n");
							} else {
								setTargetPropertyForStringVal(hostTarget, "SS_INSTALL_GRP", "oinstall");
								writeDebugMsgToJobLog("\t\t OINSTALL Group (OINSTALL): oinstall use default value \n");
							}
                        	} catch (SQLException e) {
                        		writeToErrLogAndThrowException("Exception occured while fetching primary group information." + e.getMessage());
                        	}
                      }

						targetList.add(hostTarget);
                }

        }

    private List<String> constructHASTargetByHostName(List<String> hasHosts) {
    	// Prefixes each host with "has_"; a null list gives an empty list.
    	List<String> sihaTargets = new ArrayList <String>();
    	if(hasHosts != null){
    		for(String host: hasHosts){
    			sihaTargets.add("has_" + host);
    		}
   	}
		return sihaTargets;
	}

        // Sets the existing OS groups of the oracle home as target properties
        private void setUserGroupInfo(Target target, EMCredentialReference credReference, String hostName, String oracleHome) throws ProcedureException {
        	// Only groups that getUserGroupInfo() found non-empty become SS_* properties; absent
        	// groups add no property at all.
        	UserGroupBean userGroupBean = getUserGroupInfo(credReference, hostName, oracleHome);

            if(!DbProvCommonUtil.isNullOrEmpty(userGroupBean.getASM_GRP()))
            	setTargetPropertyForStringVal(target, "SS_ASM_GRP", userGroupBean.getASM_GRP());
            if(!DbProvCommonUtil.isNullOrEmpty(userGroupBean.getBKP_GRP()))
            	setTargetPropertyForStringVal(target, "SS_BKP_GRP", userGroupBean.getBKP_GRP());
            if(!DbProvCommonUtil.isNullOrEmpty(userGroupBean.getDBA_GRP()))
            	setTargetPropertyForStringVal(target, "SS_DBA_GRP", userGroupBean.getDBA_GRP());
            if(!DbProvCommonUtil.isNullOrEmpty(userGroupBean.getDGD_GRP()))
            	setTargetPropertyForStringVal(target, "SS_DGD_GRP", userGroupBean.getDGD_GRP());
            if(!DbProvCommonUtil.isNullOrEmpty(userGroupBean.getKMT_GRP()))
            	setTargetPropertyForStringVal(target, "SS_KMT_GRP", userGroupBean.getKMT_GRP());
            if(!DbProvCommonUtil.isNullOrEmpty(userGroupBean.getOPER_GRP()))
            	setTargetPropertyForStringVal(target, "SS_OPER_GRP", userGroupBean.getOPER_GRP());
                if(!DbProvCommonUtil.isNullOrEmpty(userGroupBean.getRAC_GRP()))
                	setTargetPropertyForStringVal(target, "SS_RAC_GRP", userGroupBean.getRAC_GRP());

		}

    private UserGroupBean getUserGroupInfo(EMCredentialReference credReference, String hostName, String oracleHome ) throws ProcedureException{
    	UserGroupBean userGroupBean = new UserGroupBean();
    	InputStream inputStream = null;
    	String grp = "";

    	try {
                // The remote output is read as a properties file; java.util.Properties accepts ':'
                // as a key separator, so a line "SS_DBA_GRP:dba" gives key SS_DBA_GRP with value
                // dba.
                inputStream = new ByteArrayInputStream( getGroupConfigInOriginalOracleHome(credReference, hostName, oracleHome).getBytes("UTF-8") );
        } catch (UnsupportedEncodingException e) {
             writeToErrLogAndThrowException("Unsupported Encoding type for UTF-8");
        }
        Properties props = new Properties();
        try {
			props.load(inputStream);
		} catch (IOException e) {
			writeToErrLogAndThrowException("Error while getting group information.");
		}

        // DBA, OPER and ASM groups are always taken; a missing key stores null, which readers
        // treat as empty.
        grp = props.getProperty("SS_DBA_GRP");
        userGroupBean.setDBA_GRP(grp);

        grp = props.getProperty("SS_OPER_GRP");
        userGroupBean.setOPER_GRP(grp);

        grp = props.getProperty("SS_ASM_GRP");
        userGroupBean.setASM_GRP(grp);

        // BKP, DGD and KMT groups are taken only for version 12 and later destinations, falling
        // back to BACKUPDBA_GROUP, DGDBA_GROUP and KMDBA_GROUP when the home reports none.
        if(isDestVerLatterThan12)
        {
        	grp = props.getProperty("SS_BKP_GRP");
        	if(DbProvCommonUtil.isNullOrEmpty(grp))
        		grp = getVariableValueAsString("BACKUPDBA_GROUP");
        	userGroupBean.setBKP_GRP(grp);

        	grp = props.getProperty("SS_DGD_GRP");
        	if(DbProvCommonUtil.isNullOrEmpty(grp))
        		grp = getVariableValueAsString("DGDBA_GROUP");
        	userGroupBean.setDGD_GRP(grp);

        	grp = props.getProperty("SS_KMT_GRP");
        	if(DbProvCommonUtil.isNullOrEmpty(grp))
        		grp = getVariableValueAsString("KMDBA_GROUP");
        	userGroupBean.setKMT_GRP(grp);
        }
    	// The destination version is read again here and must be set.
    	String val = getVariableValueAsStringAndCheckValueExistence("DESTINATION_DB_VERSION", "Destination database version not specified. " +
            "The variable DESTINATION_DB_VERSION is empty.");
        writeDebugMsgToJobLog("All targets will be upgraded to version: " + val + "\n");
        // The RAC group is taken only when isDb122000AndHigher() accepts the version, falling back
        // to RACDBA_GROUP.
        if(DbProvCommonUtil.isDb122000AndHigher(val)) {
        	grp = props.getProperty("SS_RAC_GRP");
        	if(DbProvCommonUtil.isNullOrEmpty(grp))
        		grp = getVariableValueAsString("RACDBA_GROUP");
        	userGroupBean.setRAC_GRP(grp);
        }
        return userGroupBean;
    	}

/*Runs a perl script remotely to read the existing group configuration of the oracle home.*/
	private String getGroupConfigInOriginalOracleHome(EMCredentialReference credReference, String hostName, String oracleHome) {
		String grpInfo = "";
        // The tool path is built with forward slashes under the home's bin directory.
        String osdbagrp = oracleHome + "/bin/osdbagrp";
        String SS_DBA_GRP = "SS_DBA_GRP";
        String SS_OPER_GRP = "SS_OPER_GRP";
        String SS_ASM_GRP = "SS_ASM_GRP";
        String SS_BKP_GRP = "SS_BKP_GRP";
        String SS_DGD_GRP = "SS_DGD_GRP";
        String SS_KMT_GRP = "SS_KMT_GRP";
        String SS_RAC_GRP = "SS_RAC_GRP";

		// The Perl script runs osdbagrp once per flag, captures each output with backticks and
		// prints one "KEY:value" line per group: -d SS_DBA_GRP, -o SS_OPER_GRP, -a SS_ASM_GRP, -b
		// SS_BKP_GRP, -g SS_DGD_GRP, -k SS_KMT_GRP, -r SS_RAC_GRP.
		String  perlScript = new StringBuilder().append("$grp = `").append(osdbagrp).append(" -d`;print \"")
        		.append(SS_DBA_GRP).append(":\".$grp.\"\n\";$grp = `").append(osdbagrp).append(" -o`;print \"")
        		.append(SS_OPER_GRP).append(":\".$grp.\"\n\";$grp = `").append(osdbagrp).append(" -a`;print \"")
        		.append(SS_ASM_GRP).append(":\".$grp.\"\n\";$grp = `").append(osdbagrp).append(" -b`;print \"")
        		.append(SS_BKP_GRP).append(":\".$grp.\"\n\";$grp = `").append(osdbagrp).append(" -g`;print \"")
        		.append(SS_DGD_GRP).append(":\".$grp.\"\n\";$grp = `").append(osdbagrp).append(" -k`;print \"")
        		.append(SS_KMT_GRP).append(":\".$grp.\"\n\";$grp = `").append(osdbagrp).append(" -r`;print \"")
        		.append(SS_RAC_GRP).append(":\".$grp.\"\n\";").toString();

		// A null result gives an empty string, which parses into no properties, so every group
		// falls back to its variable or stays empty.
		RemoteOperationResult result = DbProvCommonUtil.executePerlScriptOnHost(credReference, hostName, perlScript);
		if(result != null)
			grpInfo =  result.getOutput();
		return grpInfo;
	}


public static Boolean isOCRVDISKOnASM(EMCredentialReference credReference, String hostName, String giHome, boolean isWindows){
	// The Perl script starts from a pass result. Any voting disk line whose bracketed part is
	// empty, or any OCR line containing Device but no '+', switches it to fail; it then prints one
	// of two tokens.
	String  perlScript = new StringBuilder().append("use strict; my $result = 1; \n")
			.append("my $vdiskcmd = '").append(giHome).append("/bin/crsctl query css votedisk';\n")
			.append("open(my $fh, '-|', $vdiskcmd) or die $!;\n")
			.append("while (my $line = <$fh>) {")
			.append("  if ($line =~ m/\\[(.*)\\]/)")
			.append("   {")
			.append("     my $diskgroup = $1;")
			.append("     if ($diskgroup eq '') {")
			.append("        $result = 0;")
			.append("     }")
			.append("   }")
			.append(" }\n")
			.append("\n")
			.append("my $ocrcmd = '").append(giHome).append("/bin/ocrcheck -config';\n")
			.append("open(my $fh, '-|', $ocrcmd) or die $!; \n")
			.append("while (my $line = <$fh>) {")
			.append("  if ($line =~ m/Device/) ")
			.append(" {")
			.append("  if ($line !~ m/\\+/)")
			.append("    {")
			.append("      $result = 0;")
			.append("    }")
			.append("  }")
			.append(" }\n")
			.append("\n")
			.append("if ($result) {")
			.append("  print 'OCR_VDISK_ON_ASM_PASS'; }")
			.append(" else {")
			.append("  print 'OCR_VDISK_ON_ASM_FAIL'; }\n")
			.toString();
	
	// Runs the script on the host with the given credential, passing the platform flag along.
	RemoteOperationResult result = DbProvCommonUtil.executePerlScript(credReference, hostName, perlScript, isWindows);
	// A non-zero exit counts as failure; with exit 0 only the exact fail token fails, and any
	// other output counts as success.
	if(result.getExitVal()==0){ //succeed	
		String scriptResultStr = result.getOutput();
		if(scriptResultStr.equals("OCR_VDISK_ON_ASM_FAIL")){
			return false;
		}else{
			return true;
		}
	}else{
		return false;
	}
}


private void chekOCRVDISKLocation() throws ProcedureException{
	String destVersion = getVariableValueAsString("DESTINATION_DB_VERSION");
	// Skipped outside RAC and GI runs and whenever isDb122000AndHigher() rejects the destination
	// version.
	if(!(isRACUpgrade() || isGIUpgrade()) || !DbProvCommonUtil.isDb122000AndHigher(destVersion)){
		writeDebugMsgToJobLog("\t\t OCR VDisk location check skipped");
    return;
	}

	try {
		//Prepare input paramters
		String crsOracleHome = getVariableValueAsString("CONFIGURED_CRS_HOME");
		String hostnames = getVariableValueAsString("GI_TARGET_HOST_LIST");
		// Also skipped quietly when CONFIGURED_CRS_HOME or GI_TARGET_HOST_LIST is empty.
		if(!DbProvCommonUtil.isNullOrEmpty(crsOracleHome) && !DbProvCommonUtil.isNullOrEmpty(hostnames)){
			
		List<String> hostList = DbProvCommonUtil.explodeString(hostnames, ",");
		
		if (!DbProvCommonUtil.isNullOrEmpty(crsOracleHome)) {
			//Get NamedCredentialReference	
			String oracleHomeTgtName = DbProvCommonTargetUtil.getOracleHomeTargetName(getConn(),getVariableValueAsString("CLUSTER_NAME"));
			// The credential is resolved for the oracle home target found for CLUSTER_NAME, using
			// the first GI named credential or the GI preferred type.
			String credNames = getVariableValueAsString("GI_HOME_NAMED_CRED_LIST");
			List<String> credNameList = DbProvCommonUtil.explodeString(credNames,",");
			String prefCredType = getVariableValueAsString("GI_HOME_PREF_CRED_TYPE");
			EMCredentialReference credRef = getNormalCredValue(prefCredType, oracleHomeTgtName,credNameList, 0, "oracle_home", null);
		                    	 
				//Invoke check method and verify.
			Boolean isOCRVDISKValid = isOCRVDISKOnASM(credRef, hostList.get(0),crsOracleHome, isWindows);
			// The check runs on the first GI host only; a failing result is reported.
			if (!isOCRVDISKValid) {
			writeToErrLogAndThrowException("OCR and Voting disk should be on ASM storage.");
			}else {
				writeDebugMsgToJobLog("\t\t OCR VDisk location check passed");
			}
		}
		else{
			writeToErrLogAndThrowException("crsOracleHome not set. " );
		}
	}	

	}catch(EMCredentialException e){
			writeToErrLogAndThrowException("Error occured while fetching credentials. " + e.getMessage() );
	}catch (SQLException e) {
		writeToErrLogAndThrowException("Error occured while get oracle home target name. " + e.getMessage() );
	}


}


private void setASMGroups() throws ProcedureException {
	try {
		//Prepare input paramters
		String asmOracleHome = getVariableValueAsString("CONFIGURED_CRS_HOME");
		String hostnames = getVariableValueAsString("GI_TARGET_HOST_LIST");
		// Same credential resolution as the OCR check; groups are read from CONFIGURED_CRS_HOME on
		// the first GI host and written by setGroupInfo(). Without both variables nothing is read.
		if(!DbProvCommonUtil.isNullOrEmpty(asmOracleHome) && !DbProvCommonUtil.isNullOrEmpty(hostnames)){
			
		List<String> hostList = DbProvCommonUtil.explodeString(hostnames, ",");
		
		if (!DbProvCommonUtil.isNullOrEmpty(asmOracleHome)) {
			//Get NamedCredentialReference	
			String oracleHomeTgtName = DbProvCommonTargetUtil.getOracleHomeTargetName(getConn(),getVariableValueAsString("CLUSTER_NAME"));
			String credNames = getVariableValueAsString("GI_HOME_NAMED_CRED_LIST");
			List<String> credNameList = DbProvCommonUtil.explodeString(credNames,",");
			String prefCredType = getVariableValueAsString("GI_HOME_PREF_CRED_TYPE");
			EMCredentialReference credRef = getNormalCredValue(prefCredType, oracleHomeTgtName,credNameList, 0, "oracle_home", null);

			UserGroupBean userGroupBean = getUserGroupInfo(credRef, hostList.get(0), asmOracleHome);
			setGroupInfo(userGroupBean);
		}
		else{
			writeToErrLogAndThrowException("asmOracleHome not set. " );
		}
	    }	
	    }catch(EMCredentialException e){
			writeToErrLogAndThrowException("Error occured while fetching credentials. " + e.getMessage() );
	    }catch (SQLException e) {
		writeToErrLogAndThrowException("Error occured while get oracle home target name. " + e.getMessage() );
	    }
}


private boolean isAsmGroupsConfigured() {
	// The ASMDBA group variable alone decides whether the GI groups count as configured.
	String group = getVariableValueAsString("DEST_GI_ASM_DBA_GROUP_LIST");
	return !DbProvCommonUtil.isNullOrEmpty(group);
	}

// Sets the GI group variables from the existing groups,
// using defaults for the ASM OPER, OSASM and ASMDBA groups if absent.
private void setGroupInfo(UserGroupBean userGroupBean) throws ProcedureException {
    try {
        // OPER, ASM and DBA groups always get a value, with oper, asm and dba as the defaults.
        if(!DbProvCommonUtil.isNullOrEmpty(userGroupBean.getOPER_GRP())) {
            setVariableValue("DEST_GI_ASM_OPER_GROUP_LIST", userGroupBean.getOPER_GRP());
            writeDebugMsgToJobLog("\t\t ASMOPER Group (ASMOPER): " + 	getVariableValueAsString("DEST_GI_ASM_OPER_GROUP_LIST") + "\n");
        }
        else {
            setVariableValue("DEST_GI_ASM_OPER_GROUP_LIST", "oper");
            writeDebugMsgToJobLog("\t\t ASMOPER Group (ASMOPER): oper use default value \n");
        }

        if(!DbProvCommonUtil.isNullOrEmpty(userGroupBean.getASM_GRP())) {
            setVariableValue("DEST_GI_OS_ASM_GROUP_LIST", userGroupBean.getASM_GRP());
            writeDebugMsgToJobLog("\t\t OSASM Group (OSASM): " + getVariableValueAsString("DEST_GI_OS_ASM_GROUP_LIST") + "\n");
        }
        else {
             setVariableValue("DEST_GI_OS_ASM_GROUP_LIST", "asm");
             writeDebugMsgToJobLog("\t\t OSASM Group (OSASM): asm use default value \n");
        }

        if(!DbProvCommonUtil.isNullOrEmpty(userGroupBean.getDBA_GRP())) {
            setVariableValue("DEST_GI_ASM_DBA_GROUP_LIST", userGroupBean.getDBA_GRP());
            writeDebugMsgToJobLog("\t\t ASMDBA Group (ASMDBA): " + getVariableValueAsString("DEST_GI_ASM_DBA_GROUP_LIST") + "\n");
        }
        else {
            setVariableValue("DEST_GI_ASM_DBA_GROUP_LIST", "dba");
            writeDebugMsgToJobLog("\t\t ASMDBA Group (ASMDBA): dba use default value \n");
        }

        // The remaining four are written only when found, so existing variable values survive
        // otherwise; getUserGroupInfo() has already used those values as fallbacks.
        if(!DbProvCommonUtil.isNullOrEmpty(userGroupBean.getBKP_GRP())) {
            setVariableValue("BACKUPDBA_GROUP", userGroupBean.getBKP_GRP());
            writeDebugMsgToJobLog("\t\t OSBACKUPDBA Group (OSBACKUPDBA): " + getVariableValueAsString("BACKUPDBA_GROUP") + "\n");
        }
        if(!DbProvCommonUtil.isNullOrEmpty(userGroupBean.getDGD_GRP())) {
            setVariableValue("DGDBA_GROUP", userGroupBean.getDGD_GRP());
            writeDebugMsgToJobLog("\t\t OSDGDBA Group (OSDGDBA): " + getVariableValueAsString("DGDBA_GROUP") + "\n");
        }
        if(!DbProvCommonUtil.isNullOrEmpty(userGroupBean.getKMT_GRP())) {
            setVariableValue("KMDBA_GROUP", userGroupBean.getKMT_GRP());
            writeDebugMsgToJobLog("\t\t KMDBA Group (KMDBA): " + getVariableValueAsString("KMDBA_GROUP") + "\n");
        }
        if(!DbProvCommonUtil.isNullOrEmpty(userGroupBean.getRAC_GRP())) {
        	setVariableValue("RACDBA_GROUP", userGroupBean.getRAC_GRP());
        	writeDebugMsgToJobLog("\t\t RACDBA Group (RACDBA): " + getVariableValueAsString("RACDBA_GROUP") + "\n");
        }

        } catch (LockedVariableException e) {
        writeToErrLogAndThrowException("Error occured while lock variables. " + e.getMessage());
        }

}


private String getDBPluginVersion(String hostName) throws ProcedureException
{
    String agentDbPluginVersion = "";
    // Reads the database plugin version deployed on the host's agent and compares it with the
    // registered minimum; compareVersion below zero means the agent is older, which is reported.
    agentDbPluginVersion = ProvCommonDAO.getAgentPluginVersion(getConn(), hostName, "oracle.sysman.db");
    writeDebugMsgToJobLog("\n Current Database plugin version on the agent tagrget " + hostName + " is "
            + agentDbPluginVersion + "\n");
    String agentDbPluginMinVersion = PluginMinVersion.getVersionByTagName("oracle.sysman.db");
    if(ProvCommonUtil.compareVersion(agentDbPluginVersion, agentDbPluginMinVersion) < 0)
    {
        writeToErrLogAndThrowException("\n Db plugin version on the agent tagrget " + hostName
                + " is less than minimum version require " + agentDbPluginMinVersion);
    }
    return agentDbPluginVersion;
}

private String getPreferCredSetName(String varName)
{
    return getVariableValueAsString(varName);
}

// Splits a comma separated DP variable; a list of more than one value must have the expected size
private List<String> explodeDPVariable(int expectedSize, String varName) throws ProcedureException
{
    String dpValue = getVariableValueAsString(varName);
    List<String> stringList = DbProvCommonUtil.explodeString(dpValue, ",");
    int listSize = stringList.size();

    // A list of zero or one entries passes for any expected size; longer lists must match it.
    // Example: expected 3 with "a" or "a,b,c" passes, while "a,b" is reported.
    if(listSize > 1 && listSize != expectedSize)
    {
      String errorMsg = "For DP var:" + varName + ". Error occurs while trying to explode the DP variable "
               + "into a list. The list size doesn't equals to the expected size. The list size:" + listSize
               + " and expected size:" + expectedSize;

      writeToErrLogAndThrowException(errorMsg);
    }

    return stringList;
}

// A single credential is shared by all indexes
private String getNameCredential(final List<String> nameCredList, final int index)
{
	String nameCred = null;
	// Returns null for a null or empty list. Example: ["c1"] at index 2 gives c1, and ["c1","c2"]
	// at index 1 gives c2. Callers must keep the index within a multi-entry list.
	if(nameCredList != null && !nameCredList.isEmpty())
		 if(nameCredList.size() == 1)
			nameCred =  nameCredList.get(0);
		else
			nameCred = nameCredList.get(index);
	return nameCred;
}



	private Map<String, String> getRootCredMap() throws ProcedureException {
		Map<String, String> rootCredMap = new HashMap<String, String>();
		String _rootHosts = getVariableValueAsString("HOST_LIST_FOR_ROOT_CRED");
		String _rootCreds = getVariableValueAsString("ORACLE_HOME_NAMED_ROOT_CRED_LIST");
		// HOST_LIST_FOR_ROOT_CRED and ORACLE_HOME_NAMED_ROOT_CRED_LIST must be set together.
		if(!DbProvCommonUtil.isNullOrEmpty(_rootHosts) && DbProvCommonUtil.isNullOrEmpty(_rootCreds))
			writeToErrLogAndThrowException("The host list for root credentials is set but the root credentials list not");

		if(DbProvCommonUtil.isNullOrEmpty(_rootHosts) && !DbProvCommonUtil.isNullOrEmpty(_rootCreds))
			writeToErrLogAndThrowException("The root credentials list is set but the host list for root credentials not");

		if(!DbProvCommonUtil.isNullOrEmpty(_rootHosts) && !DbProvCommonUtil.isNullOrEmpty(_rootCreds)){
			List<String> rootHosts = DbProvCommonUtil.explodeString(_rootHosts, ",");
			List<String> rootCreds = DbProvCommonUtil.explodeString(_rootCreds, ",");
			// Sizes must match unless one credential is given for every host. Example: hosts h1,h2
			// with r1 give {h1: r1, h2: r1}; with r1,r2,r3 they are reported.
			if(rootHosts.size() != rootCreds.size() && rootCreds.size() > 1){
				writeToErrLogAndThrowException("The host list for root credentials and the root credentials list are not equals on the list size.\n" +
		                          " Host list for root:" + _rootHosts + "\n" +
		                          "Root credentials list:" + _rootCreds);
			}
			// Both variables empty give an empty map; a host listed twice keeps its last
			// credential.
			for(int i=0, size = rootHosts.size(); i < size; i++)
				rootCredMap.put(rootHosts.get(i), rootCreds.size() == 1? rootCreds.get(0) : rootCreds.get(i));
		}
		return rootCredMap;
	}

	private List<String> getRootCredList(List<String> hosts) throws ProcedureException {
		List<String> credList = new ArrayList<String>();
		Map<String, String> rootCredMap = getRootCredMap();
		// Returns credential names aligned with the given hosts; each host must have an entry in
		// the root map.
		for(String host : hosts){
			if(!rootCredMap.containsKey(host))
				 writeToErrLogAndThrowException("No root cred is set for host " + host);
			credList.add(rootCredMap.get(host));
		}
		return credList;
	}

	private void setRACCheckComponents() throws ProcedureException {
	    String raccheckCVU = "CVU Prerequisite-fixup components/raccheck/RAC Check Component";
	    // Prefers the component under the downloads folder when it exists in the software library,
	    // else keeps the plain path; the chosen path goes to RACCHECK_COMPONENT.
	    if (DbProvCommonUtil.doesComponentExist("Database Provisioning CVU Downloads/" + raccheckCVU, true)) {
	      raccheckCVU = "Database Provisioning CVU Downloads/" + raccheckCVU;
	    }
	    try {
	      setVariableValue("RACCHECK_COMPONENT",raccheckCVU);
	    } catch (LockedVariableException ve) {
	      writeToErrLogAndThrowException("can not set variable RACCHECK_COMPONENT");
	    }
	    writeDebugMsgToJobLog("\n\nRAC Check Component : " + raccheckCVU);
	  }


private void setSourceASMHome() throws ProcedureException{
	String asmList = getVariableValueAsString("ASM_LIST");
	// Only the first ASM instance in ASM_LIST is used, and its OracleHome property becomes
	// SOURCE_ASM_HOME. An empty list or empty first entry leaves the variable unset.
	if(DbProvCommonUtil.isNullOrEmpty(asmList)) return;
	
	String[] asmArray = asmList.split(",");
	if(asmArray.length <= 0 || DbProvCommonUtil.isNullOrEmpty(asmArray[0])) return;
	
	try {
		TargetInstance asmInstance = TargetManager.getInstance().getTargetInstance(asmArray[0], "osm_instance");
		if(asmInstance != null){
			setVariableValue("SOURCE_ASM_HOME",asmInstance.getProperty("OracleHome"));
		}	
	} catch (TargetException e) {
		writeToErrLogAndThrowException("\n\nError while getting asm instance.");
	}catch (LockedVariableException e){
		writeToErrLogAndThrowException("\n\nCan not set Source Oracle Home.");
	}
}
	private void addPatchingProperties(Target innerTarget,
			String dbInstName) {

	}


/**
 * Holds the group names read from a home. Fields start empty, but setters may store null from
 * missing properties, so readers check with isNullOrEmpty.
 */
private class UserGroupBean {

	private String DBA_GRP = "";
	private String OPER_GRP = "";
	private String ASM_GRP = "";
	private String BKP_GRP = "";
    private String DGD_GRP = "";
    private String KMT_GRP = "";
    private String RAC_GRP = "";

	public String getDBA_GRP() {
		return DBA_GRP;
	}
	public void setDBA_GRP(String dBA_GRP) {
		DBA_GRP = dBA_GRP;
	}
	public String getOPER_GRP() {
		return OPER_GRP;
	}
	public void setOPER_GRP(String oPER_GRP) {
		OPER_GRP = oPER_GRP;
	}
	public String getASM_GRP() {
		return ASM_GRP;
	}
	public void setASM_GRP(String aSM_GRP) {
		ASM_GRP = aSM_GRP;
	}
	public String getBKP_GRP() {
		return BKP_GRP;
	}
	public void setBKP_GRP(String bKP_GRP) {
		BKP_GRP = bKP_GRP;
	}
	public String getDGD_GRP() {
		return DGD_GRP;
	}
	public void setDGD_GRP(String dGD_GRP) {
		DGD_GRP = dGD_GRP;
	}
	public String getKMT_GRP() {
		return KMT_GRP;
	}
	public void setKMT_GRP(String kMT_GRP) {
		KMT_GRP = kMT_GRP;
	}
        public void setRAC_GRP(String RAC_GRP) {
                 this.RAC_GRP = RAC_GRP;
        }
        public String getRAC_GRP() {
		return RAC_GRP;
	}
}

private String getVariableValueAsStringAndCheckValueExistence(String varName, String varNotExistErrMsg) throws ProcedureException
{
         // Null and empty are both treated as missing and reported with the caller's message.
         String value = getVariableValueAsString(varName);
        if(DbProvCommonUtil.isNullOrEmpty(value)) {
                writeToErrLogAndThrowException(varNotExistErrMsg);
        }
        return value;
}

private static String createGuid()
{
        // A UUID string has 36 characters including four dashes; removing them leaves 32 hex
        // characters. Each call gives a new value.
        return UUID.randomUUID().toString().replace("-", "");
} 

private static String getInstanceSIDonHost(Connection conn, String dbTargetName, String hostName) throws SQLException
{   
        PreparedStatement stmt = null;
        ResultSet rset = null;
        String instanceSID = null;
        // Follows the rac_instance associations of the database to the instance target on the
        // given host and reads its SID property. The scalar subquery must yield at most one
        // target, and no match returns null.
        String sql = "SELECT property_Value"
                + " FROM MGMT$TARGET_PROPERTIES"
                + " WHERE target_guid =  "
                + " (SELECT target_guid"
                + "   FROM mgmt_targets"
                + "   WHERE target_name IN"
                + "     (SELECT assoc_target_name"
                + "     FROM mgmt$target_associations"
                + "     WHERE source_target_name = ?"
                + "     AND assoc_def_name       = 'rac_instance'"
                + "     )"
                + "   AND host_name = ?"
                + "   ) AND PROPERTY_NAME = 'SID' ";
        try {
                stmt = conn.prepareStatement(sql);
                stmt.setString(1, dbTargetName);
                stmt.setString(2, hostName);
        
                rset = stmt.executeQuery();
                while(rset.next()){
                        instanceSID = rset.getString(1);
                }
        } finally {
                JDBCUtil.close(stmt, rset);
        }
        return instanceSID;
}

private static boolean isCDB(Connection conn, String dbTargetName, String dbTargetType) throws SQLException{
		// Any value other than empty or NO, ignoring case, counts as a container database.
		// Example: "YES" gives true and "no" gives false.
		boolean isCDB = true;
		String cdbString= DbProvCommonTargetUtil.getTargetPropertyValue(conn, dbTargetName, dbTargetType, "CDB");
		if(DbProvCommonUtil.isNullOrEmpty(cdbString)|| cdbString.equalsIgnoreCase("NO")){
			isCDB= false;
			}
		return isCDB;
		}

	// Find leaf nodes of a flex cluster; null for other clusters or on error.
        private  ArrayList<String> getLeafNodes(){
                ArrayList<String> leaflist=null;
                try{
                        // Only a cluster whose mode type prints as Flex yields a leaf list; any
                        // exception is swallowed and gives null, so the RAC check then keeps every
                        // host.
                        HASConstants.ClusterType clusterType=ClusterUtil.getClusterModeType(EMSecurityContext.getConnection(), getVariableValueAsString("CLUSTER_NAME"), "cluster");
                        if(clusterType.toString().equalsIgnoreCase("Flex"))
                        {
                                leaflist = ClusterUtil.getLeafNodesList(EMSecurityContext.getConnection(), getVariableValueAsString("CLUSTER_NAME"));
                        }
                }catch(Exception e){
                                leaflist=null;
                }
                return leaflist;
        }

/**
 * Pairs a parsed listener with the home data of its database, so the grouping key can read both
 * the source and the destination home.
 */
private class ListenerInfo {

	private ListenerDetailsBean basicInfo;
	private DatabaseOracleHomeData destOracleHome;

	public ListenerInfo(ListenerDetailsBean basicInfo,
			DatabaseOracleHomeData destOracleHome) {
		super();
		this.basicInfo = basicInfo;
		this.destOracleHome = destOracleHome;
	}
	public ListenerDetailsBean getBasicInfo() {
		return basicInfo;
	}
	public DatabaseOracleHomeData getDestOracleHome() {
		return destOracleHome;
	}
}

}
