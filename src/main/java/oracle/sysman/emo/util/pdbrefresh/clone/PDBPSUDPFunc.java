/*
 * Connects to the target CDB with its SYSDBA credential, reads the plug violations recorded for
 * one PDB, and writes them to the job log as a table. A violation that is pending and of type
 * ERROR means a patch is needed, unless its cause mentions "Wallet Key Needed". When a patch is
 * needed and the run is not prerequisite-only, it stores the CDB password, SID, Oracle home and
 * work directory in execution variables, and adds the CDB's host, with host credentials, to the
 * "targetHosts" list. Otherwise IS_PSU_REQUIRED is set to "N". On both paths it then resolves
 * Oracle base homes for the destination home and, if one is given, the source home, using ROOH
 * configuration from the repository.
 */
package oracle.sysman.emo.util.pdbrefresh.clone;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.db.ROOHConfig;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBViolationInfo;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * Update variables DEST_CDB_NAME,DEST_CDB_PASS,IS_PSU_REQUIRED with destination CDB
 * info if required. Update TargetList with dest host info. The patch is only set up
 * on non pre-req runs with pending plug violations.
 */
public class PDBPSUDPFunc extends DBConfigDpFunction {

	private static final Logger s_log = Logger.getLogger(PDBPSUDPFunc.class);
	 private ResourceBundle bundle =
	     PDBConfigUtil.getConfigJobMsgBundle();
	/**
	 * Names of execution variables that this function reads from or writes to the job's
	 * ExecutionData.
	 */
	private static final String ORACLE_HOME = "ORACLE_HOME";
	private static final String SRC_ORACLE_HOME_LOC = "SRC_ORACLE_HOME_LOC";
	private static final String DEST_ORACLE_BASE_HOME = "DEST_ORACLE_BASE_HOME";
	private static final String SRC_ORACLE_BASE_HOME = "SRC_ORACLE_BASE_HOME";
	private static final String PDB_NAME = "PDB_NAME";
	private static final String TARGET_CDB = "TARGET_CDB";
	private static final String DEST_CDB_NAME = "DEST_CDB_NAME";
	private static final String DEST_CDB_PASS = "DEST_CDB_PASS";
	private static final String TARGET_CDB_TYPE = "TARGET_CDB_TYPE";
	private static final String METADATA_FILE = "METADATA_FILE";
	private static final String CDB_NAMED_CREDS = "CDB_NAMED_CREDS";
	private static final String HOST_NAMED_CREDS = "HOST_NAMED_CREDS";
	private static final String HOST_CREDS_TYPE = "HOST_CREDS_TYPE";
	private static final String DB_HOST_CREDS = "DBHostCreds";
	private static final String IS_PRE_REQ_ONLY = "IS_PRE_REQ_ONLY";
	private static final String IS_PSU_REQUIRED = "IS_PSU_REQUIRED";
	private static final String WORK_DIR = "WRK_DIR";

	private static final String TARGET_CRED_USAGE = "target_database_creds";
	/**
	 * Credential usage under which the host credential is attached to the host target created in
	 * the HOST_TARGET_LIST list.
	 */
	private static final String DEST_HOST_CRED_USAGE = "dest_host_creds";
	private static final String HOST_TARGET_LIST = "targetHosts";
	/**
	 * Credential set type passed when resolving the CDB credential.
	 */
	private static final String DB_CRED_SET_TYPE = "DBCredsSYSDBA";

	private ExecutionContext ctx;

	/**
	 * Always returns null; all results are passed on through execution variables and the host
	 * target list.
	 */
	@Override
	public Object execute(ExecutionContext ctx, Object[] arg)
			throws ProcedureException {
		this.ctx = ctx;
		String pdbName = getVariableValueAsString(ctx, PDB_NAME);
		String cdbTarget = getVariableValueAsString(ctx, TARGET_CDB);
		String cdbType = getVariableValueAsString(ctx, TARGET_CDB_TYPE);
		String cdbCreds = getVariableValueAsString(ctx, CDB_NAMED_CREDS);
		Connection targetCDBConn = null;
		boolean isApplyPatch = false;
		String cdbPass=null;
		List<PDBViolationInfo> violations;
		try {
			EMCredentialReference cdbCredRef = getCredentialReference(cdbCreds,
					cdbTarget, cdbType, DB_CRED_SET_TYPE);
			// A credential-set reference, such as preferred credentials, is swapped for the named
			// credential tied to this CDB, so that getDBPassword and getCredential below work on
			// one concrete credential.
			if (cdbCredRef instanceof EMCredentialReferenceForCredSet) {
				EMCredentialReferenceForCredSet prefCreds = (EMCredentialReferenceForCredSet) cdbCredRef;
				cdbCredRef = prefCreds.getAssociatedNamedCredentialReference(
						cdbTarget, cdbType);
			}
			// The password is read on every run but is stored, in DEST_CDB_PASS, only on the patch
			// path.
			cdbPass = ConfigUtil.getDBPassword(cdbCredRef);
			targetCDBConn = DBConnectionUtil.getConnection(cdbTarget, cdbType,
					cdbCredRef.getCredential(), ctx.getConnection());
			violations = PDBConfigUtil.getPDBViolations(targetCDBConn, pdbName);
			// An empty violation list leaves isApplyPatch false, so IS_PSU_REQUIRED ends up "N".
			if (violations.size() > 0) {
				writeDebugMsgToJobLog(ctx, "Plug violations found for PDB: "
						+ pdbName);
				writeDebugMsgToJobLog(ctx,"-------------------------------------------------------------------------------------------------");
				writeDebugMsgToJobLog(ctx, "Cause\t\tType\t\tStatus\t\tMessage");
				writeDebugMsgToJobLog(ctx,"-------------------------------------------------------------------------------------------------");
				writeNewLineToJobLog(ctx);
				for (PDBViolationInfo v : violations) {
					String cause = v.getCause();
					String type = v.getType();
					String message = v.getMessage();
					String status = v.getStatus();
					writeDebugMsgToJobLog(ctx, cause + "\t" + type + "\t"
							+ status + "\t"
							+ message);
					// Only rows whose status is PENDING and whose type is ERROR count, ignoring
					// case. For example, a PENDING WARNING or a RESOLVED ERROR leaves the flag
					// unchanged.
					if ("PENDING".equalsIgnoreCase(status)
							&& "ERROR".equalsIgnoreCase(type)) {
						// A pending wallet-key error is skipped rather than setting the flag, so
						// when it is the only pending error no patch is required. Once any other
						// pending error has set the flag, later wallet rows cannot clear it.
						if (cause.contains("Wallet Key Needed")) {
							writeDebugMsgToJobLog(ctx,"Wallet will be imported as post function, if this is the only violation pending PSU patch will be ignored.");
							continue;
						} else {
							isApplyPatch = true;
						}
					}
				}
			}

			writeNewLineToJobLog(ctx);
			
			if (isApplyPatch) {
				writeDebugMsgToJobLog(ctx,"Unresolved errors found. Patch needs to be applied.");
			} else {
				writeDebugMsgToJobLog(ctx,"No unresolved errors found.");
			}
			
			// A prerequisite-only run never sets up the patch, even when unresolved errors were
			// found.
			Boolean isPreReqOnly = getVariableValueAsBoolean(
					ctx.getExecutionData(), IS_PRE_REQ_ONLY);
			if (!isPreReqOnly && isApplyPatch) {
				TargetList cdbTargetList = ctx.getExecutionData()
						.getTargetList(HOST_TARGET_LIST);
				// for setting patch information.
				setVariableValue(DEST_CDB_PASS, cdbPass, ctx.getExecutionData());
				setVariableValue(IS_PSU_REQUIRED, "Y", ctx.getExecutionData());
				// DEST_CDB_NAME receives the database SID of the CDB, not its target name.
				Database destCdb = TargetUtils.getDatabase(cdbTarget, cdbType);
				setVariableValue(DEST_CDB_NAME, destCdb.getDbSID(),
						ctx.getExecutionData());
				// The "OracleHome" and "MachineName" properties of the CDB target serve as
				// fallbacks below.
				Map<String, String> props = TargetUtil.getTargetProperties(
						cdbTarget, cdbType);
				// Adds a host target named after the CDB's host to the targetHosts list; its
				// credential is attached after it is resolved below.
				Target t = cdbTargetList.createTarget(destCdb.getDbHost()
						.getName(), "host");
				String oHomePath = getVariableValueAsString(ctx, ORACLE_HOME);
				// ORACLE_HOME is filled only when unset or empty, so a value supplied by the job
				// takes precedence.
				if (isNullOrEmpty(oHomePath)) {
					setVariableValue(ORACLE_HOME, props.get("OracleHome"),
							ctx.getExecutionData());
				}
				String workDir = getVariableValueAsString(ctx, WORK_DIR);
				// When WRK_DIR is unset or empty, the default temp path for the CDB's machine is
				// used.
				if (isNullOrEmpty(workDir)){
					setVariableValue(WORK_DIR, ConfigUtil.getDefaultTempPath(ctx.getConnection(),props.get("MachineName")),
							ctx.getExecutionData());
				}
				EMCredentialReference hostCredRef;
				String hostCredsName=getVariableValueAsString(ctx, HOST_NAMED_CREDS);
				// With no host named credential and HOST_CREDS_TYPE equal to DBHostCreds, the
				// credential is resolved against the CDB target through the DBHostCreds set.
				// Otherwise it is looked up as a host credential on the CDB's machine under the
				// given name.
				if (isNullOrEmpty(hostCredsName) && DB_HOST_CREDS.equals(getVariableValueAsString(ctx, HOST_CREDS_TYPE) )){
					hostCredRef = getCredentialReference(hostCredsName,cdbTarget, cdbType, DB_HOST_CREDS);
				}else{
					hostCredRef = getHostCredentialReference(hostCredsName, props.get("MachineName"));
				}
				
				t.addCredential(DEST_HOST_CRED_USAGE, hostCredRef);
				// The PDB name is upper-cased with Locale.US, so "sales1" becomes "SALES1"
				// whatever the default locale's case rules are.
				setVariableValue(PDB_NAME, pdbName.toUpperCase(Locale.US),
						ctx.getExecutionData());

			} else {
				setVariableValue(IS_PSU_REQUIRED, "N", ctx.getExecutionData());
			}
			TargetInstance cdbTargetInst =null;
			// The CDB target instance supplies the host used by both ROOH lookups below.
			cdbTargetInst = TargetManager.getInstance().getTargetInstance(cdbTarget, cdbType);
			// On the patch path this may be the OracleHome property filled in above; otherwise it
			// is whatever the job supplied.
			String destOracleHomeLoc = getVariableValueAsString(ctx, ORACLE_HOME);
			// The base home defaults to the Oracle home itself and is replaced only when the
			// repository reports a ROOH home.
			String destOracleBaseHome = destOracleHomeLoc;
			//Get the ROOHConfig and use its oracle base home for a ROOH home.
			try {
				ROOHConfig roohConfig=oracle.sysman.emInternalSDK.db.TargetUtils.getROOHConfigFromReposForOH(ctx.getContextConnection(),destOracleHomeLoc,cdbTargetInst.getHost());
				if(roohConfig!=null && roohConfig.isROOH()){
					destOracleBaseHome=roohConfig.getOracleBaseHome();
				}
			}
			catch (Exception e) {
				String errorMsg = "Error occured while checking the destination home is ROOH.";
				s_log.severe(errorMsg, new Object[]{e.getMessage()});
				writeToJobLog(ctx, e.getLocalizedMessage(), true);
				throw new ProcedureException(errorMsg, e);
			}
			setVariableValue(DEST_ORACLE_BASE_HOME, destOracleBaseHome,
					ctx.getExecutionData());

			String srcOracleHome = getVariableValueAsString(ctx, SRC_ORACLE_HOME_LOC);
			// Attempt to get the ROOHConfig entry and get the oracle base home
			// for the corresponding home
			if(!isNullOrEmpty(srcOracleHome)){
				String srcOracleBaseHome = srcOracleHome;
				try {
					ROOHConfig roohConfig=oracle.sysman.emInternalSDK.db.TargetUtils.getROOHConfigFromReposForOH(ctx.getContextConnection(),srcOracleHome,cdbTargetInst.getHost());
					if(roohConfig!=null && roohConfig.isROOH()){
						 srcOracleBaseHome=roohConfig.getOracleBaseHome();
					}
				}
				catch (Exception e) {
					String errorMsg = "Error occured while checking the source home is ROOH.";
					s_log.severe(errorMsg, new Object[]{e.getMessage()});
					writeToJobLog(ctx, e.getLocalizedMessage(), true);
					throw new ProcedureException(errorMsg, e);
				}
				setVariableValue(SRC_ORACLE_BASE_HOME,srcOracleBaseHome,ctx.getExecutionData());
			}
			
		} catch (EMCredentialException emce) {
			s_log.severe("Error while getting target CDB credentials.", emce);
			throw new ProcedureException(
					"Error while getting target CDB credentials."
							+ emce.getLocalizedMessage());
		} catch (SQLException sqle) {
			s_log.severe("Error while getting target CDB credentials.", sqle);
			throw new ProcedureException(
					"Error while getting target CDB credentials."
							+ sqle.getLocalizedMessage());
		} catch (Exception e) {
			s_log.severe("Error while checking for PDB Violations",
					e);
			throw new ProcedureException(
					"Error while checking for PDB Violations"
							+ e.getLocalizedMessage());
		} finally {
			// Runs on every exit path, so the CDB connection is closed even when a step above
			// throws.
			JDBCUtil.close(targetCDBConn);
		}
		return null;
	}

}
