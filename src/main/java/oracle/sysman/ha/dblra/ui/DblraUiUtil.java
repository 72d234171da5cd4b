/*
 * Validates a recovery appliance setup request and submits the job procedure that applies it to a
 * primary database and its standbys. performValidations checks the inputs in a DblraDataBean and
 * then, for each database, checks the host credentials and Oracle home ownership on the remote
 * host. submitDeploymentProcedure builds an "ADD_DBLRA_DG" procedure configuration with primary
 * and standby targets, an RMAN script, global flags and two nested "BackupConfigAM"
 * configurations, then submits it. Host credentials marked new are saved on the same repository
 * connection, with auto-commit turned off, so they are committed only once submission succeeds and
 * are rolled back on failure. updateCreds copies one credential reference from a UI segment onto a
 * list of databases.
 */
package oracle.sysman.ha.dblra.ui;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ValidationException;
import oracle.sysman.emSDK.core.job.procedure.execution.ProcedureExecutionInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rec.AmObject;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emo.util.rec.am.AMDatabaseData;
import oracle.sysman.ha.dblra.model.DBInfo;
import oracle.sysman.ha.dblra.model.DblraUtil;
import oracle.sysman.ha.dblra.model.credentials.HATableHostCredential;

/**
 * This class contains methods used by the ZDLRA GUI
 *
 */
public class DblraUiUtil {
	/**
	 * Shared by every static method here; each message names the method that logged it.
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance(DblraUiUtil.class);

	/**
	 * Performs validations for the ZDLRA GUI inputs
	 *
	 * @throws ValidationException
	 */
	public static void performValidations(DblraDataBean bean, EMConnection repConn) throws ValidationException {
		
		// Checks run in a fixed order: non-empty database list, appliance target name, VPC user,
		// then per database the credential lookup, remote credential check and Oracle home
		// ownership. The first failure throws a ValidationException with a localized message, so
		// later databases are not checked. Success only logs at debug.
		List<DBInfo> allDatabases = bean.getAllDatabases();
		bean.getDblraDb();
		// Fetched once and reused by every check below; the client locale is also passed to the
		// remote credential check.
		ResourceBundle bundle = getMsgBundle();
		Locale locale = NLSUtil.getClientLocale();
		
		// Both null and empty are rejected, so the per-database loop below always checks at least
		// one database.
		if (allDatabases == null || allDatabases.isEmpty()) {
			s_log.error("DblraUtil.performValidations: No databses in the DG configuration");
			throw new ValidationException(bundle.getString("DATABASES_IN_DG_CONFIG_NOT_FETCHED"));
		}
		
		if(bean.getDblraTargetName() == null) {
			s_log.error("DblraUtil.performValidations: Null DBLRA target");
			throw new ValidationException(bundle.getString("DBLRA_INVALID_VALIDATION_ERROR"));
		}

		//If no VPC user is provided, throw error
		if((bean.getVpcUser() == null || bean.getVpcUser().equals(""))) {
			s_log.error("DblraUtil.performValidations: Null or invalid VPC user");
			throw new ValidationException(bundle.getString("VPC_USER_VALIDATION_ERROR"));
		}

		// Reassigned on each pass of the loop, so every database is verified with its own host
		// credential reference.
		EMCredentialReference hostCredRef = null;
		HATableHostCredential credential = null;
		for(DBInfo db : allDatabases) {
			//Verify host credentials
			try {
				credential = db.getHostCredential();
				// The reference is refreshed before it is read; credential errors from either call
				// are mapped by the catch blocks below.
				credential.updateCredRef();
				hostCredRef = credential.getCredRef();
			}
			catch (EMCredentialException e) {
				// Both "preferred credential not set" and "reference not found" give the same
				// message with the target name as {0}; any other credential error also passes the
				// exception text as {1}.
				if ((e.getErrorCode() == EMCredentialException.ErrorCode.PrefCredNoSet) || (e.getErrorCode() == EMCredentialException.ErrorCode.ReferenceNotFound)) {
					s_log.info("DblraUiUtil.performValidations(): Preferred Credentials is not set for targetName " + db.getTargetName());
					throw new ValidationException(MessageFormat.format(getMsgBundle().getString("PREFCRED_NOT_SET_ERROR"), db.getTargetName()));
				}
				else {
					s_log.info("DbruBystanderStandbyPageModel: performLocalValidations :  Error occured while fetching credentials for target " + db.getTargetName() + e.getMessage());
					throw new ValidationException(MessageFormat.format(getMsgBundle().getString("CRED_NOT_RETRIEVED_ERROR"), db.getTargetName(), e.getMessage() ));
				}
			} catch(Exception e) {
				//Any other failure while fetching the credential
				s_log.error("DblraUiUtil.performValidations(): Exception while fetch the credential", e);
				// Catches anything else, such as a NullPointerException when a database has no
				// host credential, and reports only the generic internal error.
				throw new ValidationException(getMsgBundle().getString("INTERNAL_ERROR"));
			}


			// Element 2 of the returned list is treated as an error text: empty means the
			// credentials were accepted, and any other text fails with the target name and type.
			ArrayList status = DBVerifyRemoteOp.verifyCredentials(repConn, hostCredRef, db.getTargetName(), db.getTargetType(), locale);
			if (!((String) status.get(2)).equals("")) {
				s_log.error("DblraUtil.performValidations: Invalid host creds");
				throw new ValidationException(MessageFormat.format(bundle.getString("HOST_CREDENTIALS_INVALID"), db.getTargetName(), db.getTargetType()));
			}


			//Verify that the provided host user owns the oracle home
			ServletContext servletContext = (ServletContext)FacesContext.getCurrentInstance().getExternalContext().getContext();
			try {
				// The host target type passed is "cluster" for clustered databases, otherwise
				// "host". The servlet context comes from the current FacesContext, so this must
				// run inside a JSF request.
				if(!DBVerifyRemoteOp.isOwnerOfOracleHome(db.getSrcOracleHome(), hostCredRef, db.getHostTargetName(), (db.isCluster() ? "cluster" : "host"), repConn, servletContext)) {
					s_log.error("DblraUtil.performValidations: Oracle home not owned by provided user");
					throw new ValidationException(MessageFormat.format(bundle.getString("USER_IS_NOT_OWNER"), db.getTargetName()));
				}
			}
			catch(IOException e){
				// Only IOException is caught here, so the ValidationException thrown just above
				// reaches the caller unchanged.
				s_log.error("DblraUiUtil.performValidations(): Exception while performing oracle home validation", e);
				throw new ValidationException(getMsgBundle().getString("INTERNAL_ERROR"));
			}

		}

		// Reached only when every database passed all three checks.
		s_log.debug("DblraUtil.performValidations: Validations passed");
	}


	/**
	 * Returns two strings: index 0 is the procedure URL for the execution and index 1 is the
	 * generated configuration name. Any exception rolls back the connection and is rethrown to the
	 * caller.
	 */
	public static String[] submitDeploymentProcedure(DblraDataBean bean) throws Exception {
		EMConnection repConn = null;
		ProcedureManager pm = null;
		Procedure p = null;
		String procName = null;
		String procId = null;
		String submissionGuid = null;
		String executionId = null;
		String[] procDetails = new String[2];
		EMCredentialReference hostCredRef = null;

		try {
			// Auto-commit is off so the credential saves in saveNewCredential and the submission
			// share one transaction, committed below or rolled back in the catch.
			repConn = (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
			repConn.setAutoCommit(false);

			pm = ProcedureManagerFactory.instance(repConn).getManager();
			// The latest version of the procedure is used; a null lookup aborts before anything is
			// saved.
			p = pm.getLatestProcedureByName("ADD_DBLRA_DG");

			if(null == p)
				throw new Exception("Unable to find procedure ADD_DBLRA_DB");

			ProcedureConfiguration pc = pm.createProcedureConfiguration(p);
			// Every non-digit is removed from the timestamp text, so the name is "ADD_ZDLRA_", the
			// primary's unique name, "_" and then a run of digits. For unique name ORCL it reads
			// ADD_ZDLRA_ORCL_ followed by digits. The digit count can vary because Timestamp drops
			// trailing zero nanoseconds.
			procName = "ADD_ZDLRA_" + bean.getPrimary().getDbUniqueName() + "_" + new Timestamp(new Date().getTime()).toString().replaceAll("[^0-9]", "");


			pc.setName(procName);

			pc.setDescription(getMsgBundle().getString("DBLRA_DG_DESC"));
			ConfigData cd = pc.getConfigData();

			String emUser = EMSecurityContext.getSecurityContext().getEMUser();

			//Get the DBLRA database
			AMDatabaseData data = bean.getDblraDb();

			//Get the RCVCAT configuration
			Map<DblraUtil.RCVCAT_INFO, String> result = DblraUtil.getRcvcatConfigInfo(repConn, data.getTargetGUID(), bean.getVpcUser());
			String rcvcatGuid = result.get(DblraUtil.RCVCAT_INFO.RCVCAT_GUID);
			String rcvcredsGuid = result.get(DblraUtil.RCVCAT_INFO.RCCREDS_GUID);
			String walletAlias = AmObject.getWalletAlias(repConn, bean.getDblraTargetName(), bean.getPrimary().getTargetGuid());

			// This credential is passed into every nested BackupConfigAM target; if it is missing,
			// the whole submission aborts.
			EMCredentialReference amdbCredRef = AmObject.getCredRef(rcvcredsGuid);
			if(amdbCredRef == null)
				throw new Exception("Unable to fetch the DBLRA database credential");

			//Build Primary Target
			TargetList primaryList = cd.getTargetList("primaryTarget");
			Target primaryTarget = primaryList.createTarget();
			primaryTarget.setName(bean.getPrimary().getTargetName());
			primaryTarget.setType(bean.getPrimary().getTargetType());
			primaryTarget.addCredential("dbCreds", bean.getPrimary().getDbCredRef());
			// The primary target gets both database and host credentials, and the host credential
			// is saved first if it is new. Standby targets below get only host credentials.
			hostCredRef = saveNewCredential(repConn, bean.getPrimary());
			primaryTarget.addCredential("dbHostCreds", hostCredRef);
			setScalarValue(primaryTarget, "HOST", bean.getPrimary().getInstanceHost());
			setScalarValue(primaryTarget, "OS_TYPE", bean.getPrimary().isWindowsHost() ? "Windows" : "Linux");
			setScalarValue(primaryTarget, "DB_UNIQUE_NAME", bean.getPrimary().getDbUniqueName());
			setScalarValue(primaryTarget, "DB_ORACLE_HOME", bean.getPrimary().getSrcOracleHome());
			setScalarValue(primaryTarget, "DB_SID", bean.getPrimary().getSid());

			//Prepare the rman script to perform configure and resync catalog for all the targets
			StringBuffer rmanScriptBuffer = new StringBuffer();
			for(DBInfo db : bean.getAllDatabases()){
				rmanScriptBuffer.append("CONFIGURE DB_UNIQUE_NAME ").append("'").append(db.getDbUniqueName()).append("'").append(" CONNECT IDENTIFIER ").append("'").append(db.getTNSConnectDesc()).append("'").append(";\n");
			}
			for(DBInfo db : bean.getStandbys()){
				rmanScriptBuffer.append("RESYNC CATALOG FROM DB_UNIQUE_NAME ").append("'").append(db.getDbUniqueName()).append("'").append(";\n");
			}
			setScalarValue(primaryTarget, "RMAN_PERL_SCRIPT_CONFIGURE", rmanScriptBuffer.toString());
			// The target is added to the list only after all of its properties are set.
			primaryList.add(primaryTarget);



			//Build Standby Targets
			TargetList standbyList = cd.getTargetList("standbyTargets");
			Target standbyTarget = null;
			// Builds one standby target per standby, each with its own possibly newly saved host
			// credential.
			for(DBInfo info : bean.getStandbys()) {
				standbyTarget = standbyList.createTarget();
				standbyTarget.setName(info.getTargetName());
				standbyTarget.setType(info.getTargetType());
				hostCredRef = saveNewCredential(repConn, info);
				standbyTarget.addCredential("dbHostCreds", hostCredRef);
				setScalarValue(standbyTarget, "HOST", info.getInstanceHost());
				setScalarValue(standbyTarget, "OS_TYPE", info.isWindowsHost() ? "Windows" : "Linux");
				setScalarValue(standbyTarget, "DB_UNIQUE_NAME", info.getDbUniqueName());
				setScalarValue(standbyTarget, "DB_ORACLE_HOME", info.getSrcOracleHome());
				setScalarValue(standbyTarget, "DB_SID", info.getSid());
				standbyList.add(standbyTarget);
			}

			//Set the remaining global variables
			setGlobalVariable(cd, "ADD_DBLRA_DATA_GUARD_CONFIGURATION", StandbyUtil.addDblraToDGConfig(data.getDBName(), walletAlias, VersionUtil.compareVersions(bean.getPrimary().getSrcVersion(), "12.1.0.2.0", 4)));
			// Sets COPY_PASSWORD_FILES by querying the primary with its database credential.
			setCopyPasswordFile(cd, bean.getPrimary(), bean.getVpcUser());
			setGlobalVariable(cd, "ENABLE_DBLRA_DATA_GUARD_CONFIGURATION", StandbyUtil.enableDblraInDGConfig(data.getDBName()));
			// Always "false" in this flow.
			setGlobalVariable(cd, "IS_CALLED_FOR_ADDING_STANDBY", "false");

			// The anonymous ArrayList subclass fills itself in an instance initializer: a
			// single-element list for the primary here, and all standbys for STANDBY_CONFIG below.
			// Capturing bean works only because the parameter is effectively final.
			setConfigData(cd, repConn, "PRIMARY_CONFIG", new ArrayList<DBInfo>() {{
				add(bean.getPrimary());
			}}, data, walletAlias, rcvcatGuid, amdbCredRef, emUser);

			setConfigData(cd, repConn, "STANDBY_CONFIG", new ArrayList<DBInfo>() {{
				addAll(bean.getStandbys());
			}}, data, walletAlias, rcvcatGuid, amdbCredRef, emUser);


			procId = pc.getProcedure().getGUID();

			// A null submission GUID throws, which rolls back the credentials saved so far.
			submissionGuid = pm.submitProcedure(pc, procName);
			if(submissionGuid == null)
				throw new Exception("Unable to retrieve the submission guid");

			ArrayList<ProcedureExecutionInfo> execInfo = (ArrayList)pm.getExecutionInfosBySubmissionID(submissionGuid);
			if(execInfo == null || execInfo.size() <= 0)
				throw new Exception("Unable to retrieve the Procedure's execution information");

			// The first execution record's GUID is taken as the execution ID used to build the
			// procedure URL.
			executionId = execInfo.get(0).getGUID();
			s_log.debug("DblraUiUtil.submitDeploymentProcedure(): Procedure submitted. Execution ID=" + executionId + " Submission ID=" + submissionGuid);

			// The commit happens before the URL lookup, so a failure after this point still
			// throws, but the saved credentials and submission are already committed.
			repConn.commit();
			s_log.debug("DblraUiUtil.submitDeploymentProcedure(): New creds if any, were saved successfully.");

			procDetails[0] = DblraUtil.getDPUrl(executionId);
			procDetails[1] = procName;

			if(procDetails[0] == null || procDetails[1] == null)
				throw new Exception("Insufficient procedure details");
		}
		catch(Exception e) {
			// Rolls back any uncommitted credential saves; the connection is not closed here, and
			// the original exception is rethrown.
			if(repConn != null)
				repConn.rollback();
			s_log.error("DblraUiUtil.submitDeploymentProcedure(): Note that new creds if any, will be discarded." + e);
			throw e;
		}

		return procDetails;
	}

	/**
	 * Outcomes: the user does not exist gives "true"; the user exists with SYSOPER gives "true";
	 * the user exists without SYSOPER gives "false". The SYSOPER query runs only when the user
	 * exists.
	 */
	private static void setCopyPasswordFile(ConfigData cd, DBInfo primary, String vpcUser) throws Exception {

		boolean doesVPCUserExist = DblraUtil.doesVPCUserExistOnDB(primary.getTargetName(), primary.getTargetType(), primary.getDbCredRef(), vpcUser);

		//If the vpc user does not exist on the database, copy the password files
		if(!doesVPCUserExist) {
			setGlobalVariable(cd, "COPY_PASSWORD_FILES", "true");
			return;
		}

		//Otherwise copy the password files only if the user has SYSOPER
		boolean hasSysoper = DblraUtil.hasSysoper(primary.getTargetName(), primary.getTargetType(), primary.getDbCredRef(), vpcUser);
		setGlobalVariable(cd, "COPY_PASSWORD_FILES", hasSysoper ? "true" : "false");
	}

	/**
	 * Builds a nested configuration from the latest "BackupConfigAM" procedure, adds one dbTarget
	 * per database in the list, and stores that ConfigData as the value of the outer variable
	 * called name. An empty list gives a nested configuration with no targets.
	 */
	private static void setConfigData(ConfigData cd, EMConnection repConn, String name, List<DBInfo> list, AMDatabaseData data, String walletAlias, String rcvcatGuid, EMCredentialReference amdbCredRef, String emUser) throws Exception {

		ProcedureManager pm = ProcedureManagerFactory.instance(repConn).getManager();
		Procedure p = pm.getLatestProcedureByName("BackupConfigAM");
		ProcedureConfiguration pc = pm.createProcedureConfiguration(p);
		ConfigData bam = pc.getConfigData();

		TargetList dbTargetList = bam.getTargetList("dbTarget");
		Target target = null;

		for(DBInfo info : list) {
			target = createTarget(repConn, dbTargetList, data, info, walletAlias, rcvcatGuid, amdbCredRef, emUser);
			dbTargetList.add(target);
		}

		cd.getVar(name).setValue(bam);
	}



	/**
	 * Assumes the property is a ScalarValue; any other kind fails with ClassCastException.
	 * LockedVariableException from a locked variable goes to the caller.
	 */
	private static void setScalarValue(Target target, String propertyName, String propertyValue) throws LockedVariableException {
		((ScalarValue)target.getProperty(propertyName)).setActualValue(propertyValue);
	}

	/**
	 * Same cast assumption as setScalarValue, applied to a top-level variable of the
	 * configuration.
	 */
	private static void setGlobalVariable(ConfigData cd, String name, String value) throws LockedVariableException {
		((ScalarValue)cd.getVar(name).getValue()).setActualValue(value);
	}

	/**
	 * Puts the same reference on every database's host credential. A null reference leaves them
	 * unchanged, and errors are shown in an error dialog instead of being thrown.
	 */
	public static void updateCreds(List<DBInfo> list, EMCredsSegmentBean credSegBean) {

		EMCredentialReference credRef = null;
		try {
			credRef = credSegBean.getCredentialReference();
			if(credRef != null)
				for(DBInfo db : list)
					db.getHostCredential().setCredRef(credRef);
		}
		catch(Exception e){
			s_log.error("DblraUiUtil.updateCreds(): Error while fetching the Credential reference", e);
			String message = getMsgBundle().getString("INTERNAL_ERROR");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, message, message, true);
		}
	}

	/**
	 * Fills one BackupConfigAM database target. The three DO_/SET_ flags are always "true",
	 * DB_ROLE and the agent plugin home are read from the repository, and the host credential
	 * reference is read straight from the DBInfo.
	 */
	private static Target createTarget(EMConnection repConn, TargetList list, AMDatabaseData data, DBInfo info, String walletAlias, String rcvcatGuid, EMCredentialReference amdbCredRef, String emUser) throws Exception {
		Target target = list.createTarget();
		target.setName(info.getTargetName());
		target.setType(info.getTargetType());
		target.addCredential("dbHostCreds", info.getHostCredential().getCredRef());
		target.addCredential("dbCreds", info.getDbCredRef());
		setScalarValue(target, "WALLET_ALIAS", walletAlias);
		setScalarValue(target, "WALLET_DIR", info.getWalletDir());
		setScalarValue(target, "SET_REDO_TRANSPORT_USER", "true");
		setScalarValue(target, "DO_RESTART_DB", "true");
		setScalarValue(target, "DO_SEND_REDO", "true");
		setScalarValue(target, "DB_ORACLE_HOME", info.getSrcOracleHome());
		setScalarValue(target, "DB_SID", info.getSid());
		setScalarValue(target, "DB_UNIQUE_NAME", info.getDbUniqueName());
		setScalarValue(target, "DB_TARGET_GUID", info.getTargetGuid());
		setScalarValue(target, "AM_SBT_LIBRARY", AmObject.getAMLibrary(info.getSrcOracleHome(),info.getOsType()));
		setScalarValue(target, "RCVCAT_GUID", rcvcatGuid);
		setScalarValue(target, "EM_USER", emUser);
		setScalarValue(target, "AMDB_UNIQUE_NAME", data.getDBName());
		setScalarValue(target, "DB_ROLE", StandbyUtil.getDatabaseRole(repConn, info.getTargetName(), info.getTargetType()));
		setScalarValue(target, "DB_VERSION", info.getSrcVersion());
		setScalarValue(target, "AGENT_DB_PLUGIN_HOME", RecUtils.getAgentDBPluginHome(repConn, info.getHostTargetName()));
		setScalarValue(target, "RMAN_PERL_SCRIPT_REGISTER", "REGISTER DATABASE;");

		// Each instance name becomes a child target that shares the database's host credential.
		List<String> instances = DblraUtil.getInstanceList(repConn, info);
		target.setProperty("dbTargetInstances", createInstanceTargetList(target, info.getHostCredential().getCredRef(), instances));
		target.setProperty("amdbTarget", RecUtils.createAmDbTargetList(target, data, amdbCredRef));

		// Set last: "false" when the database ID is already registered in the appliance catalog,
		// so registration is skipped; otherwise "true".
		setScalarValue(target, "DO_REGISTER_DB", RecUtils.isDbRegisteredinRC(repConn, data.getTargetName(), data.getTargetType(), amdbCredRef, info.getDbId()) ? "false" : "true");

		return target;
	}

	/**
	 * Adds to the TargetList already stored under "dbTargetInstances" and returns that same
	 * object, which the caller sets back on the property. Each child is typed oracle_database, and
	 * an empty instance list leaves the list empty.
	 */
	private static TargetList createInstanceTargetList(Target target, EMCredentialReference hostCred, List<String> instances) throws Exception {
		TargetList list = (TargetList)target.getProperty("dbTargetInstances");
		Target inst = null;
		for (String targetName: instances) {
			inst = list.createTarget();
			inst.setName(targetName);
			inst.setType("oracle_database");
			inst.addCredential("dbHostCreds", hostCred);
			list.add(inst);
		}
		return list;
	}

	private static ResourceBundle getMsgBundle() {
		// Loaded for each call with the current client locale; a missing key later fails with
		// MissingResourceException.
		return ResourceBundle.getBundle("oracle.sysman.ha.dblra.ui.HaDblraUIMsg", NLSUtil.getClientLocale());
	}

	/**
	 * A credential that is not new is returned unchanged. A new one is saved and then reloaded by
	 * its GUID. If a credential with that name already exists, the original reference is returned
	 * and the GUID stays null in the log below. Other credential errors propagate.
	 */
	private static EMCredentialReference saveNewCredential(EMConnection conn, DBInfo db) throws EMCredentialException {
		boolean isNewCred = db.getHostCredential().isNewCred();
		EMCredentialReference credRef = db.getHostCredential().getCredRef();
		String guid = null;

		if(isNewCred){
			EMCredentialService cs = EMSecurityContext.getCredentialService();
			try{
				guid = cs.saveCredentialReference(conn, credRef);
				credRef = cs.getCredentialReference(guid);
			}
			catch (EMCredentialException e) {
				if (EMCredentialException.ErrorCode.CredNameExists == e.getErrorCode()) {
					s_log.debug(new StringBuilder().append("Credential with name ").append (db.getHostCredential().getCredName()).append(" already exists. Ignoring. ").toString());
				}
				else {
					throw e;
				}
			}
			s_log.debug(new StringBuilder().append("CredRef guid for hostCreds for ").append(db.getTargetName()).append(":").append(db.getTargetType()).append(" set to ").append(guid).toString());
		}
		return credRef;
	}
}
