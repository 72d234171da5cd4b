package oracle.sysman.db.dg.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.servlet.ServletContext;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.AmObject;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emo.util.rec.am.AMDatabaseData;

import org.apache.log4j.Category;

public class StandbyUtil {

    public static final Category logger = Category.getInstance("em.dataguard");

    /**
     * Fills the add-standby job configuration: primary and standby target entries, the RMAN
     * catalog script, the appliance broker scripts and the nested backup setup for the standby.
     * The primary database credential is used for both databases.
     */
    public static void setConfigData(Connection repConn, ConfigData cData, String primaryTargetName, String standbyTargetName, String primaryTargetType, String standbyTargetType,
				     String primarySID, String standbySID, String primaryUniqueName, String standbyUniqueName, String primaryHostName, String standbyHostName,
				     String primaryOracleHome, String standbyOracleHome, EMCredentialReference primaryHostCreds, EMCredentialReference standbyHostCreds,
				     EMCredentialReference primaryDBCreds) throws Exception, LockedVariableException, SQLException, CredentialException {
	TargetList prmyDBTargetList = cData.getTargetList("primaryTarget");
	Target prmyTarget = prmyDBTargetList.createTarget();
	setTargetVariables(repConn, prmyTarget, primaryTargetName, primaryTargetType, primarySID, primaryUniqueName, primaryHostName, primaryOracleHome, primaryHostCreds,
			   primaryDBCreds);
	StringBuffer rmanScriptBuffer = new StringBuffer();
	// The RMAN script tells the catalog how to reach the new standby by its unique name, then
	// resyncs the catalog from that standby. The connect identifier is read from the repository
	// for the standby target.
	rmanScriptBuffer.append("CONFIGURE DB_UNIQUE_NAME " + "'" + standbyUniqueName + "'" + " CONNECT IDENTIFIER " + "'" +
				DBJobObject.getConnectDescriptor(standbyTargetName, standbyTargetType, repConn) + "'" + ";\n").append("RESYNC CATALOG FROM DB_UNIQUE_NAME " + "'" +
																					       standbyUniqueName + "'" +
																					       ";\n");

	setScalarValue(prmyTarget, "RMAN_PERL_SCRIPT_CONFIGURE", rmanScriptBuffer.toString());
	prmyDBTargetList.add(prmyTarget);

	TargetList stbyDBTargetList = cData.getTargetList("standbyTargets");
	Target stbyTarget = stbyDBTargetList.createTarget();
	setTargetVariables(repConn, stbyTarget, standbyTargetName, standbyTargetType, standbySID, standbyUniqueName, standbyHostName, standbyOracleHome, standbyHostCreds,
			   primaryDBCreds);
	stbyDBTargetList.add(stbyTarget);

	// These global flags mark the job as adding a standby, so password files are copied to it.
	setGlobalVariable(cData, "COPY_PASSWORD_FILES", "true");
	setGlobalVariable(cData, "IS_CALLED_FOR_ADDING_STANDBY", "true");
	HashMap<String, String> zdlraDetails = getZDLRADetails(repConn, primaryTargetName, primaryTargetType);
	if (zdlraDetails.get("DBLRATARGETNAME") == null && logger.isDebugEnabled()) {
	    logger.debug("Zdlra target name in zdlraDetails is null");
	}

	String primaryGUID = getTargetGUID(primaryTargetName, primaryTargetType, repConn);
	// The wallet alias is looked up for the appliance named in zdlraDetails. That name may be
	// null, as logged above, and the lookup still runs.
	String walletAlias = AmObject.getWalletAlias(repConn, zdlraDetails.get("DBLRATARGETNAME"), primaryGUID);
	// A direct connection to the primary is opened only to read its version, which picks the ADD
	// form used in addDblraToDGConfig.
	EMConnection primaryDBConn = DBJobObject.createConnection(primaryTargetName, primaryTargetType, primaryDBCreds.getCredential());
	setGlobalVariable(cData, "ADD_DBLRA_DATA_GUARD_CONFIGURATION",
	    addDblraToDGConfig(primaryUniqueName, walletAlias,
		oracle.sysman.emSDK.util.jdk.VersionUtil.compareVersions(primaryDBConn.getDBVersion(), "12.1.0.2.0", 4)));
	setGlobalVariable(cData, "ENABLE_DBLRA_DATA_GUARD_CONFIGURATION", enableDblraInDGConfig(zdlraDetails.get("DBLRADBNAME")));

	// The standby's backup-appliance setup runs last, nested into STANDBY_CONFIG after the primary
	// and standby target lists are filled.
	setStandbyConfig(repConn, cData, standbyTargetName, primaryTargetName, standbyTargetType, primaryTargetType, standbySID, standbyUniqueName, standbyHostName,
			 standbyOracleHome, standbyHostCreds, primaryDBCreds);

    }

    private static void setStandbyConfig(Connection repConn, ConfigData cData, String standbyTargetName, String primaryTargetName, String standbyTargetType,
					 String primaryTargetType, String standbySID, String standbyUniqueName, String standbyHostName, String standbyOracleHome,
					 EMCredentialReference standbyHostCreds, EMCredentialReference primaryDBCreds) throws Exception, LockedVariableException {

	ProcedureManagerFactory factory = ProcedureManagerFactory.instance(repConn);
	// A fresh BackupConfigAM procedure configuration supplies the dbTarget list that is filled for
	// the standby.
	ProcedureConfiguration pc = RecUtils.getProcedureConfiguration((EMConnection) repConn, factory, "BackupConfigAM", null);
	ConfigData bamStandby = pc.getConfigData();
	TargetList standbyTargetList = bamStandby.getTargetList("dbTarget");
	createTarget(repConn, standbyTargetList, standbyTargetName, standbyTargetType, primaryTargetName, primaryTargetType, standbySID, standbyUniqueName, standbyHostName,
		     standbyOracleHome, standbyHostCreds, primaryDBCreds);
	cData.getVar("STANDBY_CONFIG").setValue(bamStandby);
    }

    /**
     * Locked variables, credential errors and SQL errors are only logged, so the target is
     * returned even when some of its values were never set.
     */
    private static Target setTargetVariables(Connection repConn, Target target, String targetName, String targetType, String targetSID, String targetUniqueName,
					     String targetHostName, String targetOracleHome, EMCredentialReference targetHostCreds, EMCredentialReference primaryDBCreds) {
	try {
	    target.setName(targetName);
	    target.setType(targetType);
	    target.addCredential("dbCreds", primaryDBCreds);
	    target.addCredential("dbHostCreds", targetHostCreds);
	    setScalarValue(target, "HOST", targetHostName);
	    // The OS type comes from the repository's basic target info under the orcl_gtp_os key.
	    String osType = (String) getBasicDBTargetInfo((OracleConnection) repConn, targetName, targetType).get("orcl_gtp_os");
	    setScalarValue(target, "OS_TYPE", osType);
	    setScalarValue(target, "DB_UNIQUE_NAME", targetUniqueName);
	    setScalarValue(target, "DB_ORACLE_HOME", targetOracleHome);
	    setScalarValue(target, "DB_SID", targetSID);
	} catch (LockedVariableException e) {
	    logger.error("Error while setting values on target :" + e);
	} catch (CredentialException e) {
	    logger.error("Error while adding credentials on target :" + e);
	} catch (SQLException e) {
	    logger.error("Error while retrieving os type :" + e);
	}
	return target;
    }

    public static String addDblraToDGConfig(String dbUniqueName, String connectDescriptor, int is12102) {
	StringBuilder sb = new StringBuilder("DECLARE rid integer; \n").
		append("indoc varchar2(4000); \n").
		append("outdoc varchar2(4000); \n").
		append("p integer; \n").
		append("BEGIN \n").
		append("p := 1; \n");

		// The broker request is sent through dbms_drs.do_control as a DO_CONFIGURE_DRC document,
		// with the result printed through dbms_output.
		sb.append("indoc:='<DO_CONFIGURE_DRC>");
		// is12102 is the result of comparing the primary version with 12.1.0.2.0. -1 means the
		// primary is older and the appliance is added as a plain DATABASE with role ORS; any other
		// value uses the DBLRA element.
		if (is12102 == -1)
		{
			// The name and connect values are put inside a single-quoted PL/SQL literal and an XML
			// attribute as they stand, so a quote in either would break the generated block.
			sb.append("<ADD><DATABASE name=\"").append(dbUniqueName).append("\" connect=\"").
			   append(connectDescriptor).append("\" role=\"ORS\" /></ADD>");

		}
		else
		{
			sb.append("<ADD><DBLRA name=\"").append(dbUniqueName).append("\" connect=\"").
			   append(connectDescriptor).append("\"/></ADD>");

		}

		sb.append("</DO_CONFIGURE_DRC>'; \n").
		append("dbms_drs.do_control(indoc,outdoc,rid,p); \n").
		append("dbms_output.put_line('Add DBLRA Result: ' || outdoc); \n").
		append(" END; \n");
	return sb.toString();
    }

    /**
     * Builds a PL/SQL block that looks up the broker object for the given unique name,
     * case-insensitively, and sends it an Enable command.
     */
    public static String enableDblraInDGConfig(String dbUniqueName) {
	return new StringBuilder("DECLARE \n").
		append("dbhandle X$DRC.OBJECT_ID%TYPE := NULL; \n").
		append("rid integer; \n").
		append("indoc varchar2(1000); \n").
		append("outdoc varchar2(4000); \n").
		append("p integer; \n").
		append("BEGIN \n").
		append("select object_id into dbhandle from x$drc where upper(value) = upper('").append(dbUniqueName).append("') and attribute = 'SITE'; \n").
		append("if (dbhandle IS NOT NULL) then \n").
		append("dbms_output.put_line('Enable DBLRA database ").append(dbUniqueName).append("'); \n").
		append("indoc:='<DO_CONTROL><DO_COMMAND type=\"Enable\" object_id=\"' || dbhandle || '\"/></DO_CONTROL>'; \n").
		append("dbms_output.put_line(indoc); \n").
		append("p := 1; \n").
		append("dbms_drs.do_control(indoc,outdoc,rid,p); \n").
		append("dbms_output.put_line('Enable DBLRA database output: ' || outdoc); \n").
		append("end if; \n").
		append("END; \n").toString();
    }

    /**
     * Builds the standby's entry for the backup-appliance job: wallet, SBT library, catalog and
     * appliance database details, role, version and register decision. The filled target is added
     * to the list only at the end, after every lookup has succeeded.
     */
    private static void createTarget(Connection repConn, TargetList dbTargetList, String targetName, String targetType, String primaryTargetName, String primaryTargetType,
				     String targetSID, String targetUniqueName, String targetHostName, String targetOracleHome, EMCredentialReference targetHostCreds,
				     EMCredentialReference primaryDBCreds) throws Exception {
	Target target = dbTargetList.createTarget();
	target.setName(targetName);
	target.setType(targetType);
	String targetGUID = getTargetGUID(targetName, targetType, repConn);
	String primaryGUID = getTargetGUID(primaryTargetName, primaryTargetType, repConn);

	HashMap<String, String> zdlraDetails = getZDLRADetails(repConn, primaryTargetName, primaryTargetType);
	target.addCredential("dbHostCreds", targetHostCreds);
	target.addCredential("dbCreds", primaryDBCreds);
	String walletAlias = AmObject.getWalletAlias(repConn, zdlraDetails.get("DBLRATARGETNAME"), primaryGUID);
	setScalarValue(target, "WALLET_ALIAS", walletAlias);
	String osType = (String) getBasicDBTargetInfo((OracleConnection) repConn, targetName, targetType).get("orcl_gtp_os");
	setScalarValue(target, "WALLET_DIR", AmObject.getWalletLocation(targetOracleHome, osType));
	setScalarValue(target, "SET_REDO_TRANSPORT_USER","true");
	setScalarValue(target, "DO_RESTART_DB","true");
	setScalarValue(target, "DO_SEND_REDO","true");
	setScalarValue(target, "DB_ORACLE_HOME", targetOracleHome);
	setScalarValue(target, "DB_SID", targetSID);
	setScalarValue(target, "DB_UNIQUE_NAME", targetUniqueName);
	setScalarValue(target, "DB_TARGET_GUID", targetGUID);
	setScalarValue(target, "AM_SBT_LIBRARY", AmObject.getAMLibrary(targetOracleHome, osType));

	AMDatabaseData data = new AMDatabaseData();
	data.getAMDatabaseData(repConn, zdlraDetails.get("DBLRATARGETNAME"));
	setScalarValue(target, "RCVCAT_GUID", zdlraDetails.get("RCVCAT_GUID"));
	String emUser = EMSecurityContext.getSecurityContext().getEMUser();
	setScalarValue(target, "EM_USER", emUser);

	setScalarValue(target, "AMDB_UNIQUE_NAME", data.getDBName());
	String role = getDatabaseRole(repConn, targetName, targetType);
	setScalarValue(target, "DB_ROLE", role);
	// The target database is reached with the primary database credential, as for the rest of this
	// configuration.
	EMConnection targetDBConn = DBJobObject.createConnection(targetName, targetType, primaryDBCreds.getCredential());
	setScalarValue(target, "DB_VERSION", targetDBConn.getDBVersion());
	setScalarValue(target, "AGENT_DB_PLUGIN_HOME", RecUtils.getAgentDBPluginHome(repConn, targetHostName));
	setScalarValue(target, "RMAN_PERL_SCRIPT_REGISTER", "REGISTER DATABASE;");

	// The entry carries exactly one instance, named like the target itself.
	List<String> instances = new ArrayList<String>();
	instances.add(targetName);
	TargetList instanceTargetList = (TargetList) target.getProperty("dbTargetInstances");
	Target inst = instanceTargetList.createTarget();
	inst.setName(instances.get(0));
	inst.setType(targetType);
	inst.addCredential("dbHostCreds", targetHostCreds);
	instanceTargetList.add(inst);
	target.setProperty("dbTargetInstances", instanceTargetList);

	// Without a credential for the appliance catalog, the registration check and the amdb target
	// list cannot be built, so the whole setup is stopped.
	EMCredentialReference amdbCredRef = AmObject.getCredRef(zdlraDetails.get("RCVCAT_PASSWORD"));
	if (amdbCredRef == null) {
	    throw new Exception("Unable to fetch the DBLRA database credential");
	}
	target.setProperty("amdbTarget", RecUtils.createAmDbTargetList(target, data, amdbCredRef));
	// DO_REGISTER_DB is the inverse of whether the catalog already knows this database's DBID, so
	// a database is never registered twice.
	setScalarValue(target, "DO_REGISTER_DB", RecUtils.isDbRegisteredinRC((EMConnection) repConn, data.getTargetName(), data.getTargetType(), amdbCredRef,
			targetDBConn.getDBID()) ? "false" : "true");
	dbTargetList.add(target);
    }

    /**
     * Assumes the property exists and is a ScalarValue. A missing property fails before anything
     * is set.
     */
    public static void setScalarValue(Target target, String propertyName, String propertyValue) throws LockedVariableException {
	((ScalarValue) target.getProperty(propertyName)).setActualValue(propertyValue);
    }

    public static void setGlobalVariable(ConfigData cd, String name, String value) throws LockedVariableException {
	((ScalarValue) cd.getVar(name).getValue()).setActualValue(value);
    }

    public static String[] getAllStbysDBUnqNamesInDGConfig(Connection primaryTargetConn) throws SQLException {
	return getAllStbysDBUnqNamesInDGConfig(primaryTargetConn, false);
    }

    public static String[] getAllStbysDBUnqNamesInDGConfig(Connection primaryTargetConn, boolean checkZDLRA) throws SQLException {
	PreparedStatement pStmt1 = null;
	ResultSet rs1 = null;
	// Names the standby destinations the primary ships redo to: ARCHIVE_DEST rows with target
	// STANDBY and register YES, joined to their status rows by dest_id.
	String GET_STANDBYS_FROM_PRIMARY_FROM_ARCHIVE_DEST = "SELECT d.db_unique_name\n" + "      FROM v$archive_dest d,\n" + "        v$archive_dest_status s\n"
							     + "      WHERE d.dest_id=s.dest_id\n" + "      AND d.target   ='STANDBY'\n" + "      AND d.register ='YES'\n";
	// Without checkZDLRA, destinations whose status type is a recovery or backup appliance, OAM,
	// AVM or UNKNOWN are filtered out, so only real standby databases remain. With checkZDLRA
	// those appliance destinations are kept in the result.
	if (!checkZDLRA) {
	    GET_STANDBYS_FROM_PRIMARY_FROM_ARCHIVE_DEST += "      AND (s.type   != 'OAM'\n" + "      AND s.type    != 'AVM'\n"
							   + "      AND s.type    != 'BACKUP APPLIANCE'\n" + "      AND s.type    != 'UNKNOWN'\n"
							   + "      AND s.type    != 'RECOVERY APPLIANCE')";
	}
	if (logger.isDebugEnabled()) {
	    logger.debug("Query used to fetch the standby databases from archived dest log destinations (non ZDLRA) is: " + GET_STANDBYS_FROM_PRIMARY_FROM_ARCHIVE_DEST
			 + "\n");
	}
	List retList = new ArrayList();
	try {
	    pStmt1 = primaryTargetConn.prepareStatement(GET_STANDBYS_FROM_PRIMARY_FROM_ARCHIVE_DEST);
	    rs1 = pStmt1.executeQuery();
	    while (rs1.next()) {
		// All values in the list are strings.
		retList.add(rs1.getString(1));
	    }
	} finally {
	    JDBCUtil.close(pStmt1, rs1);
	}
	// The result is sized from the row count, so a primary with no matching destinations gives an
	// empty array, never null.
	String[] ret = new String[retList.size()];
	retList.toArray(ret);
	if (logger.isDebugEnabled()) {
	    logger.debug("List of standby databases fetched from primary database is: " + Arrays.toString(ret) + "\n");
	}
	return ret;
    }


    public static void openTDEWallet(String tdePassword, String primaryTargetName, String primaryTargetType, ServletContext srvContext, String prmryUniqName,
				     String prmrySid, String prmryOH, boolean is120, boolean is112, Connection repConn, String prmryHostName,
				     EMCredentialReference prmryHostCredRef) {
	// Without a servlet context there is no OMS Perl path, so the wallet is not opened and nothing
	// is reported.
	if (srvContext == null) {
	    return;
	}
	String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(srvContext, null);
	openTDEWallet(tdePassword, primaryTargetName, primaryTargetType, omsPerlPath, prmryUniqName, prmrySid, prmryOH, is120, is112, repConn, prmryHostName, prmryHostCredRef);
    }

    public static void openTDEWallet(String tdePassword, ServletContext srvContext, String prmryUniqName, String prmrySid, String prmryOH, boolean is120, boolean is112,
				     boolean isCDB, Connection repConn, String prmryHostName, EMCredentialReference prmryHostCredRef) {
	if (srvContext == null) {
	    return;
	}
	String omsPerlPath = DBVerifyRemoteOp.getOMSPerlPath(srvContext, null);
	openTDEWallet(tdePassword, omsPerlPath, prmryUniqName, prmrySid, prmryOH, is120, is112, isCDB, repConn, prmryHostName, prmryHostCredRef);
    }

    /**
     * CDB status can only be read when both name and type are known. Otherwise, or when the lookup
     * fails, the wallet is opened as for a non-CDB.
     */
    public static void openTDEWallet(String tdePassword, String primaryTargetName, String primaryTargetType, String omsPerlPath, String prmryUniqName, String prmrySid,
				     String prmryOH, boolean is120, boolean is112, Connection repConn, String prmryHostName, EMCredentialReference prmryHostCredRef) {
	boolean isCDB = false;
	if (primaryTargetName != null && primaryTargetType != null) {
	    try {
		isCDB = oracle.sysman.emo.db.pdb.util.TargetUtils.isConsolidatedDB(primaryTargetName, primaryTargetType);
	    } catch (PDBException e) {
		logger.error("Error determining whether target is a Consolidated Database: " + primaryTargetName + ":" + primaryTargetType);
	    }
	} else {
	    logger.error("Either Primary Name or Primary Type is null. ");
	}
	openTDEWallet(tdePassword, omsPerlPath, prmryUniqName, prmrySid, prmryOH, is120, is112, isCDB, repConn, prmryHostName, prmryHostCredRef);
    }
}
