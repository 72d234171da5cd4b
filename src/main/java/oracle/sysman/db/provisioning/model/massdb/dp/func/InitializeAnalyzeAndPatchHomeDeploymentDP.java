/*
 * Builds the configuration data for a nested patch-home procedure from the variables of a running
 * deployment. execute first takes a database connection from the security context.
 * readDPVariableValues then fills the instance fields (hosts, home locations, version,
 * credentials, platform, patch plan) from the execution data and from target lookups. Only after
 * that does setProcedureConfiguration walk the comma-separated host list, creating one host target
 * holding one home target per host and setting target properties and procedure variables from
 * those fields. The parsed patch plan in nameValueMap is shared by parse and both setPatches
 * overloads, which parse patchList again when the map is null or empty.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.db.patch.PatchDBUtils;
import oracle.sysman.db.patch.dpIntg.DBIntgUtils;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.func.DbProvCommonDPUtil;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.util.CloneHomeUtil;
import oracle.sysman.db.provisioning.model.util.PatchPlanParserUtil;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.dp.PatchProcedureHelper;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emSDK.core.job.procedure.Procedure;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class is used to compute the configuration data of the Patch Oracle
 * Home inner procedure once user publishes the Analyze And Patch Oracle Home
 * deployment.
 */
public class InitializeAnalyzeAndPatchHomeDeploymentDP extends
		DbProvCommonComputeStep {

	/**
	 * Name of the reference oracle_home target from REFERENCE_DATABASE; when non-empty it selects
	 * the lookup branch in readDPVariableValues and becomes the clone home name when destination
	 * equals source.
	 */
	private String sourceHome = null;

	private String destinationHomeLoc = null;

	/**
	 * Raw patch plan text from PATCH_LIST; parse turns it into nameValueMap, and both setPatches
	 * overloads parse it again if the map is still null or empty.
	 */
	private String patchList = null;

	private String version = null;

	/**
	 * Comma-separated host names; setProcedureConfiguration creates one host target per entry, and
	 * getOracleHomeInfo builds this value by joining distinct hosts.
	 */
	private String hostName = null;

	/**
	 * Assigned in execute and used by the lookups in the other methods, so they depend on execute
	 * having run first.
	 */
	private Connection conn = null;

	/**
	 * Named normal credential text; emergency deploy types read ORACLE_HOME_NORMAL_CRED_NAME, and
	 * any type still empty afterwards falls back to REF_HOST_CREDENTIALS.
	 */
	private String hostCreds = null;

	/**
	 * Named root credential text, filled like hostCreds from ORACLE_HOME_ROOT_CRED_NAME or
	 * REF_HOST_ROOT_CREDENTIALS; when empty, setProcedureConfiguration adds no privileged
	 * credential.
	 */
	private String rootCreds = null;

	private String agentPluginHome = null;

	private String srcHomeLoc = null;

	private String srcHomeBaseLoc = null;

	private String targetPlatform = null;

	private String deployType = null;

	/**
	 * Value of IGNORE_ACTIVFILE_EXECUTABLES_CHECK; only read on Windows, where "true" forces the
	 * ignorePrereq patch option.
	 */
	private String checkActiveFileExecutables = null;

	/**
	 * Patch plan parsed from patchList, shared by parse and both setPatches overloads;
	 * setProcedureConfiguration also rebuilds Patch objects from it for the bundle check.
	 */
	private Map<String, String> nameValueMap = null;

	/**
	 * Keys expected in the group configuration text of a home; of these, getOperatorGroup reads
	 * only the DBA key, by its literal name.
	 */
	private static final String SS_DBA_GRP = "SS_DBA_GRP";

	public static final String SS_OPER_GRP = "SS_OPER_GRP";

	public static final String SS_ASM_GRP = "SS_ASM_GRP";

	public static final String SS_BKP_GRP = "SS_BKP_GRP";

	public static final String SS_DGD_GRP = "SS_DGD_GRP";

	public static final String SS_KMT_GRP = "SS_KMT_GRP";

	public static final String SS_INST_GRP = "SS_INST_GRP";

	/**
	 * Name of the oracle_home target to patch; set in readDPVariableValues, and overwritten per
	 * host in setProcedureConfiguration for emergency deploy types.
	 */
	String cloneOHTargetName = null;

	/**
	 * Default staging token, restored by readDPVariableValues whenever WORKING_DIRECTORY is empty.
	 */
	private String workDir = "%emd_emstagedir%";

	/**
	 * GUID of the source home, or for emergency deploy types the raw ORACLE_HOME_TARGET_LIST
	 * value, which getOracleHomeInfo splits on commas.
	 */
	private String targetGuid = null;

	/**
	 * Recomputed per host from the home target's TargetOSname property before the patch stage
	 * locations are populated.
	 */
	private boolean onWindows = false;

	private static final PatchProcedureHelper dpHelper = PatchHelperFactory
			.getPatchProcedureHelper();

	/**
	 * Used by the setPatches overloads to log failures before rethrowing them as
	 * PatchCLIException.
	 */
	private static final Logger s_logger = Logger
			.getLogger(
					InitializeAnalyzeAndPatchHomeDeploymentDP.class,
					"oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceMsg");

	private ExecutionData execData;

	/**
	 * Runs the steps in a fixed order: connection, variable reading, then configuration building,
	 * since reading and building both use conn and building uses the fields reading fills. Each
	 * failure is passed to writeToErrLogAndThrowException with the exception text appended. The
	 * method returns null; its only output is the variable it sets.
	 */
	public Object execute() throws ProcedureException {
		ExecutionData ed = getExecData();

		// Get the context
		try {
			EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();
		} catch (SQLException e) {
			writeToErrLogAndThrowException("\nError getting connection"
					+ e.getMessage() + e);
		}

		try {
			readDPVariableValues(ed);
		} catch (Exception e) {
			writeToErrLogAndThrowException("\nException occurred while reading DP variable values  "
					+ e.getMessage() + e);
		}

		try {
			 ConfigData innerData = setProcedureConfiguration(ed);
			 // The built data is stored only when the deployment has a DYNAMIC_DEPLOY_CONFIG_DATA
			 // variable and building produced data; otherwise nothing is written.
			 Variable cVar = ed.getVar("DYNAMIC_DEPLOY_CONFIG_DATA");
			 if (null != cVar && null != innerData) {
			 cVar.setValue(innerData);
			 }
		} catch (Exception e) {
			writeToErrLogAndThrowException("\nException occurred while setting inner DP variable values "
					+ e.getMessage() + e);
		}

		return null;
	}

	/**
	 * This method sets the task configuration for Patch Oracle Home inner
	 * procedure.
	 * 
	 * @param ctx
	 */
	private ConfigData setProcedureConfiguration(ExecutionData ctx)
			throws ProcedureException {

		String msg = "\n ERROR:: Exception while setting Patch oracle home Procedure Configurations. ";

		writeDebugMsgToJobLog("\n Setting Patch Oracle home Procedure Configurations... ");
		// Any exception inside, including a missing or wrongly typed variable, is wrapped in one
		// ProcedureException whose message ends with the cause's message.
		try {

			ProcedureManager procMgr = ProcedureManagerFactory.instance(
					EMSecurityContext.getConnection()).getManager();

			Procedure createDBProc = procMgr
					.getLatestProcedureByName("PATCH_ORACLE_HOME");

			ProcedureConfiguration cdp = procMgr
					.createProcedureConfiguration(createDBProc);

			StringBuilder proc = new StringBuilder();
			// The procedure name is PATCH_ORACLE_HOME_ followed by every digit of the current
			// timestamp with separators removed, e.g. a time part 10:05:07.25 contributes
			// 10050725, making names differ between runs.
			proc.append("PATCH_ORACLE_HOME").append("_")
					.append(new Timestamp(new Date()
							.getTime()).toString().replaceAll("[^0-9]", ""));

			String procName = proc.toString();
			cdp.setName(procName);
			cdp.setDescription("PATCH_ORACLE_HOME");

			ConfigData data = cdp.getConfigData();

			// Setting target List
			TargetList outerTargets = data.getTargetList("hostBeingPatched");

			List<String> tgtHostList = DbProvCommonUtil.explodeString(hostName,
					",");

			Target homeDefTgt;

			TargetList homeDefTargetsList = null;

			Target hostDefTargetsList = null;

			// Each pass creates one host target and one home target; variables set on data are
			// procedure-wide, so later passes overwrite them and the values derived for the last
			// host, such as patchOpts and applyDBPatchesFromBundle, remain.
			for (String hostname : tgtHostList) {

				hostDefTargetsList = outerTargets.createTarget();
				hostDefTargetsList.setName(hostname);
				hostDefTargetsList.setType("host");
				// Each host target carries its homes in the nested homeBeingPatched list, which
				// receives the new home target at the end of the pass.
				homeDefTargetsList = (TargetList) hostDefTargetsList
						.getProperty("homeBeingPatched");
				// add new home target to list

				homeDefTgt = homeDefTargetsList.createTarget();

				// Emergency deploy types look up the home target name per host from the
				// destination location; other types reuse the name resolved once in
				// readDPVariableValues.
				if ("EMER_SIDB".equalsIgnoreCase(deployType)
						|| "EMER_RAC_DATABASE"
								.equalsIgnoreCase(deployType))
					cloneOHTargetName = PatchDBUtils.getOracleHomeTargetName(
							conn, hostname, destinationHomeLoc.trim());

				// Only home target data is given
				homeDefTgt.setName(cloneOHTargetName);
				homeDefTgt.setType("oracle_home");

				// The normal credential is attached for every home; the privileged one below only
				// when rootCreds is non-empty and the platform is not exactly "Windows" (a
				// case-sensitive comparison).
				EMCredentialReference normalCredRef = getNamedCredentials(hostCreds);
				homeDefTgt.addCredential("HomeCreds_Normal", normalCredRef);

				if (!DbProvCommonUtil.isNullOrEmpty(rootCreds)
						&& !"Windows".equals(targetPlatform)) {
					EMCredentialReference privCredRef = getNamedCredentials(rootCreds);
					homeDefTgt
							.addCredential("HomeCreds_Priv", privCredRef);
				}

				
				
				String hostNormalCredGuid = DbProvCommonUtil
						.getCredGuid(hostCreds);
				
				setTargetPropertyForStringVal(homeDefTgt, "normalCredGuid",
						hostNormalCredGuid);
writeDebugMsgToJobLog("\n\nnormalCredGuid:"+getStringTargetProperty(homeDefTgt, "normalCredGuid"));

				// privilegedCredData is set from rootCreds through the DbProvCommonDPUtil helper
				// even when no privileged credential was attached.
				DbProvCommonDPUtil.setTargetPropertyWithStringVal(homeDefTgt,
						"privilegedCredData", rootCreds);
writeDebugMsgToJobLog("\n\nprivilegedCredData:"+getStringTargetProperty(homeDefTgt, "privilegedCredData"));
				// Attaches the patches from nameValueMap to this home; every host receives the
				// same patch list.
				setPatches(homeDefTgt, procMgr);

				setTargetPropertyForStringVal(homeDefTgt, "runRootScript",
						"false");
				
				writeDebugMsgToJobLog("\n\nrunRootScript:"+getStringTargetProperty(homeDefTgt, "runRootScript"));
				
				// The operator group comes from the group configuration of srcHomeLoc on this
				// host, read with the normal credential.
				setTargetPropertyForStringVal(homeDefTgt, "operatorGroup",
						getOperatorGroup(normalCredRef, hostname));

				setTargetPropertyForStringVal(homeDefTgt, "stageRootCmp",
						"true");
writeDebugMsgToJobLog("\n\nstageRootCmp:"+getStringTargetProperty(homeDefTgt, "stageRootCmp"));
				setTargetPropertyForStringVal(homeDefTgt, "oraHome",
						destinationHomeLoc);
writeDebugMsgToJobLog("\n\noraHome"+getStringTargetProperty(homeDefTgt, "oraHome"));
				setTargetPropertyForStringVal(homeDefTgt,
						"oracleHomeTargetName", cloneOHTargetName);
writeDebugMsgToJobLog("\n\noracleHomeTargetName:"+getStringTargetProperty(homeDefTgt, "oracleHomeTargetName"));

				
				setTargetPropertyForStringVal(homeDefTgt, "ohBase",
						srcHomeBaseLoc);
writeDebugMsgToJobLog("\n\nohBase:"+getStringTargetProperty(homeDefTgt, "ohBase"));

				setTargetPropertyForStringVal(homeDefTgt, "pafStagingLocn",
						workDir);
writeDebugMsgToJobLog("\n\npafStagingLocn:"+getStringTargetProperty(homeDefTgt, "pafStagingLocn"));
				setTargetPropertyForStringVal(homeDefTgt, "targetPlatform",
						targetPlatform);
writeDebugMsgToJobLog("\n\ntargetPlatform:"+getStringTargetProperty(homeDefTgt, "targetPlatform"));
				setTargetPropertyForStringVal(homeDefTgt, "TargetOSname",
						targetPlatform);
writeDebugMsgToJobLog("\n\nTargetOSname:"+getStringTargetProperty(homeDefTgt, "TargetOSname"));
				// Set version from the home version.
				setTargetPropertyForStringVal(homeDefTgt,
						"homeTargetVersion", version);
writeDebugMsgToJobLog("\n\nhomeTargetVersion:"+getStringTargetProperty(homeDefTgt, "homeTargetVersion"));
				setTargetPropertyForStringVal(homeDefTgt,
						"oracleHomeTargetName", cloneOHTargetName);
writeDebugMsgToJobLog("\n\noracleHomeTargetName:"+getStringTargetProperty(homeDefTgt, "oracleHomeTargetName"));
				setTargetPropertyForStringVal(homeDefTgt,
						"runDeploy", "false");
writeDebugMsgToJobLog("\n\nrunDeploy:"+getStringTargetProperty(homeDefTgt, "runDeploy"));
				// From here the values go to procedure-level variables on data rather than to the
				// home target.
				setCreateCloneDPStringValue(data, "runOnlyPrereqs",
						"false");
				writeDebugMsgToJobLog("\n\nrunOnlyPrereqs:"+getVariableValueAsString(data, "runOnlyPrereqs"));

				setCreateCloneDPStringValue(data, "isRootScriptPresent",
						"false");
				writeDebugMsgToJobLog("\n\nisRootScriptPresent:"+getVariableValueAsString(data, "isRootScriptPresent"));

				setCreateCloneDPStringValue(data, "isDispatcherEnabled",
						"true");
				writeDebugMsgToJobLog("\n\nisDispatcherEnabled:"+getVariableValueAsString(data, "isDispatcherEnabled"));
				setCreateCloneDPStringValue(data, "isStageEnabled",
						"true");
				writeDebugMsgToJobLog("\n\nisStageEnabled:"+getVariableValueAsString(data, "isStageEnabled"));
				setCreateCloneDPStringValue(data, "isStageLocationShared",
						"false");
				writeDebugMsgToJobLog("\n\nisStageLocationShared"+getVariableValueAsString(data, "isStageLocationShared"));
				setCreateCloneDPStringValue(data, "cleanupBackup",
						"true");
				writeDebugMsgToJobLog("\n\ncleanupBackup:"+getVariableValueAsString(data, "cleanupBackup"));
				setCreateCloneDPStringValue(data, "sessionTS",
						CloneHomeUtil.sessionTS);
				writeDebugMsgToJobLog("\n\nsessionTS:"+getVariableValueAsString(data, "sessionTS"));
				setCreateCloneDPStringValue(data, "sqlScript", "defaultSqlScript");
				writeDebugMsgToJobLog("\n\nsqlScript:"+getVariableValueAsString(data, "sqlScript"));
				setCreateCloneDPStringValue(data, "patchListToApply", "");
				writeDebugMsgToJobLog("\n\npatchListToApply:"+getVariableValueAsString(data, "patchListToApply"));

				setCreateCloneDPStringValue(data, "blackoutAssocTgts",
						"true");
				setCreateCloneDPStringValue(data, "patchOpts","");
				setCreateCloneDPStringValue(data, "isUpgradeStepEnabled",
						"");
				setCreateCloneDPStringValue(data,
						"isUpgradeOPatchUIStepEnabled", "");
				// runOpatchUpgrade is set through its ScalarValue directly, so the variable must
				// exist and hold a ScalarValue or the whole configuration fails.
				ScalarValue runOpatchUpgradeSV = (ScalarValue) data.getVariable(
						"runOpatchUpgrade").getValue();
				runOpatchUpgradeSV.setActualValue("true");
				writeDebugMsgToJobLog("\n\nrunOpatchUpgrade:"+getVariableValueAsString(data, "runOpatchUpgrade"));
				

				/* Begin populate opatch properties */
				CloneHomeUtil.populateOpatchProperties(homeDefTgt,
						cloneOHTargetName, "oracle_home", conn,
						procMgr);

				/* Begin populate targetOS */
				CloneHomeUtil.populateTargetOS(hostname, conn, homeDefTgt);

				// Set other DP variable values
				CloneHomeUtil.getWorkDir(data, workDir, targetGuid,
						targetPlatform, homeDefTgt);

				// isRootScriptPresent is set to false again after the CloneHomeUtil helpers above
				// have run.
				setCreateCloneDPStringValue(data, "isRootScriptPresent",
						"false");
writeDebugMsgToJobLog("\n\nisRootScriptPresent:"+getVariableValueAsString(data, "isRootScriptPresent"));

				setCreateCloneDPStringValue(data, "runApply", "true");
writeDebugMsgToJobLog("\n\nrunApply:"+getVariableValueAsString(data, "runApply"));

				String ignoreChk = null;
				// targetPlatform must be non-null here; readDPVariableValues looks it up from the
				// host when no other source supplied it.
				if (targetPlatform
						.equalsIgnoreCase("Windows")) {
					// Example: on Windows with the check flag "false", destination same as source
					// "true" adds no option, while "false" adds the ignorePrereq option to both
					// the home target and the procedure variable.
					String destSameasSrc = getVariableValueAsString("DESTN_SAME_AS_SRC");
					// if destination is same as source, do not ignore the
					// CheckActiveFilesAndExecutables unless requested
					if (("true".equalsIgnoreCase(checkActiveFileExecutables))
							|| (!"true"
									.equalsIgnoreCase(destSameasSrc))) {
						// The whole option, including its leading spaces, is wrapped in double
						// quotes so it passes as one argument string.
						ignoreChk = "\"" + "  -ignorePrereq "
								+ " CheckActiveFilesAndExecutables " + "\" ";
						setTargetPropertyForStringVal(homeDefTgt,
								"patchOpts", ignoreChk);
writeDebugMsgToJobLog("\n\npatchOpts:"+getStringTargetProperty(homeDefTgt, "patchOpts"));
setCreateCloneDPStringValue(data, "patchOpts", ignoreChk);
writeDebugMsgToJobLog("\n\npatchOpts:"+getVariableValueAsString(data, "patchOpts"));
					}
				}
				setTargetPropertyForStringVal(homeDefTgt,
						"TargetOSname", targetPlatform);
writeDebugMsgToJobLog("\n\nTargetOSname:"+getStringTargetProperty(homeDefTgt, "TargetOSname"));

writeDebugMsgToJobLog("\n\npatchOpts:"+getVariableValueAsString(data, "patchOpts"));

				setCreateCloneDPStringValue(data, "runPreDeploy",
						"false");
writeDebugMsgToJobLog("\n\nrunPreDeploy:"+getVariableValueAsString(data, "runPreDeploy"));
				setCreateCloneDPStringValue(data, "runDeploy",
						"false");
writeDebugMsgToJobLog("\n\nrunDeploy:"+getVariableValueAsString(data, "runDeploy"));
				setCreateCloneDPStringValue(data, "runRollback",
						"false");
writeDebugMsgToJobLog("\n\nrunRollback:"+getVariableValueAsString(data, "runRollback"));


				setPatches(data, procMgr);

				getVariableValueAsList("patchIDs", data);
				// This local list shadows the field and is rebuilt from nameValueMap for the
				// bundle and patchset checks.
				List<Patch> patchList = PatchPlanParserUtil
						.parsePatches(nameValueMap);

				// Check whether it is bundle or not
				String isBundlePatch = CloneHomeUtil.isSystemPatchWithBundleXML(
						conn, patchList);

				// GUID of the home being patched, used to decide whether it is a GI home.
				String targetGuidList = DbProvCommonUtil.getTargetGUID(
						cloneOHTargetName, "oracle_home");

				// Check whether it is GI or DB home
				boolean isGiHome = CloneHomeUtil.isGIHomePresent(conn,
						targetGuidList);

				// true only for a bundle patch on a non-GI home
				String applyDBPatchesFromBundle = "false";

				// isBundlePatch must be a non-null string; e.g. "true" on a database home gives
				// "true", while "true" on a GI home or "false" on any home gives "false".
				if ((isBundlePatch.equals("true") && !isGiHome)) {
					applyDBPatchesFromBundle = "true";
				} else {
					applyDBPatchesFromBundle = "false";
				}
				setCreateCloneDPStringValue(data, "applyDBPatchesFromBundle",
						applyDBPatchesFromBundle);
writeDebugMsgToJobLog("\n\napplyDBPatchesFromBundle:"+getVariableValueAsString(data, "applyDBPatchesFromBundle"));
				// set isPatchSet property to false by default
				boolean patchsetPresent = false;
				for (Patch patch : patchList) {
					if ("PATCHSET".equals(patch.getType())) {
						patchsetPresent = true;
						break;
					}
				}
				setCreateCloneDPStringValue(data, "isPatchset",
						"false");
writeDebugMsgToJobLog("\n\nisPatchset:"+getVariableValueAsString(data, "isPatchset"));

				// The cast requires TargetOSname to hold a ScalarValue; it was set to
				// targetPlatform above, so "windows" in any case gives true.
				onWindows = "Windows"
						.equalsIgnoreCase(((ScalarValue) homeDefTgt
								.getProperty("TargetOSname"))
								.getActualValue());

				// Stage locations are derived from the home target and the Windows flag and
				// written into data.
				CloneHomeUtil.populatePatchStageLocations(conn, homeDefTgt,
						onWindows, data);
writeDebugMsgToJobLog("\n\npatchLocation:"+getVariableValueAsString(data, "patchLocation"));

writeDebugMsgToJobLog("\n\npatchLocs:"+getTargetList("patchLocs"));


				// The home joins its host's list and the host joins the outer list only after all
				// properties are set, so a failure part way leaves that host out of the lists.
				homeDefTargetsList.add(homeDefTgt);

				outerTargets.add(hostDefTargetsList);
			}

			writeDebugMsgToJobLog("\n\n");
			return data;
		} catch (Exception e) {
			msg = msg + " " + e.getMessage();
			throw new ProcedureException(msg, e);
		}
	}

	/**
	 * Every procedure-level string variable set in this class goes through this wrapper, so the
	 * inherited helper is always called with false as its final flag.
	 */
	private void setCreateCloneDPStringValue(ConfigData configData,
			String varName, String varValue) throws LockedVariableException {
		setStringValueToDPVariable(configData, varName, varValue, false);
	}

	/**
	 * This method reads the DP variable values selected by user in UI.
	 * 
	 * @param ctx
	 */
	private void readDPVariableValues(ExecutionData ctx)
			throws ProcedureException {

		writeDebugMsgToJobLog("\n***** Reading DP vairable values *****\n");

		sourceHome = getVariableValueAsString("REFERENCE_DATABASE", ctx);
		writeDebugMsgToJobLog("\nReference Home=" + sourceHome);

		// DEPLOY_TYPE selects the branch below when no reference home is given; EMER_SIDB and
		// EMER_RAC_DATABASE are matched ignoring case.
		deployType = getVariableValueAsString("DEPLOY_TYPE", ctx);

		// Three sources are tried in order: a reference home target, the emergency variables, or
		// plain destination variables; the checks after this if-chain fill whichever fields remain
		// empty.
		if (!DbProvCommonUtil.isNullOrEmpty(sourceHome)) {

			targetGuid = DbProvCommonUtil.getTargetGuid(sourceHome,
					"oracle_home");
			try {
				// ORACLE_BASE, INSTALL_LOCATION and orcl_gtp_os of the reference home give the
				// base, home location and platform; the host comes from the target's host record.
				ManageableEntity me = new ManageableEntity(
						"oracle_home", sourceHome);

				EntityManager entityManager = EntityManager.instance();
				TargetProperty[] tparr = entityManager
						.getProperties(conn, me);

				TargetInstance tgtInst = TargetManager.getInstance()
						.getHostForTarget(sourceHome,
								"oracle_home");

				hostName = tgtInst.getHost();

				Map<String, String> props = CloneHomeUtil
						.convertTPArrToMap(tparr);
				if ((props != null) && (props.size() > 0)) {
					srcHomeBaseLoc = props.get("ORACLE_BASE");
					srcHomeLoc = props.get("INSTALL_LOCATION");
					targetPlatform = props.get("orcl_gtp_os");

				}
			} catch (InvalidEntityException e) {
				// Lookup failures here are only logged; the fields stay unset and the fallback
				// lookups below try again, e.g. hostName through getRefTargetHostName.
				writeErrMsgToJobLog(e.getMessage());

			} catch (EntityException e) {
				writeErrMsgToJobLog(e.getMessage());

			} catch (SQLException e) {
				writeErrMsgToJobLog(e.getMessage());

			} catch (TargetException e) {
				writeErrMsgToJobLog(e.getMessage());
			}

		} else if ("EMER_SIDB".equalsIgnoreCase(deployType)
				|| "EMER_RAC_DATABASE".equalsIgnoreCase(deployType)) {

			// For emergency types the destination and GUID list come from the deployment, and
			// getOracleHomeInfo turns the GUIDs into a comma-joined host list and an Oracle base.
			destinationHomeLoc = getVariableValueAsString(
					"NEW_ORACLE_HOME_LIST", ctx);
			targetGuid = getVariableValueAsString(
					"ORACLE_HOME_TARGET_LIST", ctx);
			getOracleHomeInfo((targetGuid));
			version = getVariableValueAsString("DEST_HOME_VERSION",
					ctx);

			hostCreds = getVariableValueAsString(
					"ORACLE_HOME_NORMAL_CRED_NAME", ctx);
			writeDebugMsgToJobLog("\nHost Credentials=" + hostCreds);

			rootCreds = getVariableValueAsString(
					"ORACLE_HOME_ROOT_CRED_NAME", ctx);
			writeDebugMsgToJobLog("\nRoot Credentials=" + rootCreds);

			srcHomeLoc = getVariableValueAsString(
					"SOURCE_HOME_LOCATION", ctx);

			try {
				// Platform and agent plugin home are taken from the first host in the list and
				// then used for all hosts.
				List<String> tgtHostName = DbProvCommonUtil.explodeString(
						hostName, ",");
				targetPlatform = CloneHomeUtil.getTargetPlatofrmInfo(conn,
						tgtHostName.get(0), "host");
				agentPluginHome = DbProvCommonUtil.getAgentDBPluginHome(conn,
						tgtHostName.get(0));

			} catch (SQLException e) {
				// A failure here is only logged; the platform lookup near the end of this method
				// retries with the whole host value.
				writeDebugMsgToJobLog("Exception occurred while fetching targetPlaform value"
						+ e.getMessage());
			}

		} else {

			// Without a reference home or emergency type, host, version and Oracle base come
			// straight from deployment variables.
			hostName = getVariableValueAsString("DESTN_HOST", ctx);
			writeDebugMsgToJobLog("\nDestination host=" + hostName);

			version = getVariableValueAsString("DEST_HOME_VERSION",
					ctx);
			writeDebugMsgToJobLog("\nImage version=" + version);

			srcHomeBaseLoc = getVariableValueAsString(
					"ORACLE_BASE", ctx);
			writeDebugMsgToJobLog("\nOracle Base Loc=" + srcHomeBaseLoc);
		}

		// Only when the host is still unknown and a reference home exists is the host fetched from
		// the reference target.
		if (DbProvCommonUtil.isNullOrEmpty(hostName)
				&& !DbProvCommonUtil.isNullOrEmpty(sourceHome)) {

			try {
				hostName = DbProvCommonTargetUtil.getRefTargetHostName(conn,
						sourceHome, "oracle_home");

			} catch (Exception e) {
				writeToErrLogAndThrowException("Error occured while fetching host location for the target"
						+ sourceHome + e.getMessage());
			}

		}

		try {
			// REF_HOST_NAME is published to the deployment; a locked variable is logged and
			// reading continues.
			setVariableValue("REF_HOST_NAME", hostName, ctx);
		} catch (LockedVariableException e) {
			writeDebugMsgToJobLog("\nUnable to set Reference Host Name "
					+ e.getMessage());
		}
		writeDebugMsgToJobLog("\nSource Host Name =" + hostName);

		if (DbProvCommonUtil.isNullOrEmpty(srcHomeLoc)) {

			try {
				// The home location falls back to a lookup by targetGuid, which may be null when
				// no branch set it.
				srcHomeLoc = DbProvCommonUtil.getOHLocation(conn, targetGuid);
			} catch (Exception e) {
				writeToErrLogAndThrowException("Error occured while fetching host location for the target"
						+ sourceHome + e.getMessage());
			}

		}
		writeDebugMsgToJobLog("\nSource Oracle Home Location =" + srcHomeLoc);

		// get source Oracle base location if not already known
		if (DbProvCommonUtil.isNullOrEmpty(srcHomeBaseLoc)
				&& !DbProvCommonUtil.isNullOrEmpty(srcHomeLoc)) {
			try {
				// The Oracle base is derived from host and home location only when the base is
				// unknown and the location is known.
				srcHomeBaseLoc = DbProvCommonTargetUtil.getOracleBase(conn,
						hostName, srcHomeLoc);
				
				writeDebugMsgToJobLog("\nSource Oracle Base Location  ="
						+ srcHomeBaseLoc);
			} catch (Exception e) {
				writeToErrLogAndThrowException("Error occured while fetching Oracle Base location for the target"
						+ sourceHome + e.getMessage());
			}

		}
		writeDebugMsgToJobLog("\nSource Oracle Base Location  =" + srcHomeBaseLoc);

		patchList = getVariableValueAsString("PATCH_LIST", ctx);

		try {
			// A parse failure is logged without rethrowing, leaving nameValueMap unchanged; the
			// setPatches overloads then parse patchList again and throw on failure.
			parse(patchList);
		} catch (PatchCLIException e) {
			writeDebugMsgToJobLog("Invalid property error\n " + e.getMessage()
					+ e);
			writeErrMsgToJobLog(e.getMessage());
		}

		if (DbProvCommonUtil.isNullOrEmpty(version)
				&& !DbProvCommonUtil.isNullOrEmpty(targetGuid)) {

			try {
				// This fallback takes a new connection from the security context instead of using
				// conn.
				version = DbProvCommonTargetUtil.getHomeVersionbyGUID(
						EMSecurityContext.getConnection(), targetGuid);

				writeDebugMsgToJobLog("\nOracle Home Version=" + version);

			} catch (SQLException e) {
				writeToErrLogAndThrowException("Error occured while fetching Home version for the target"
						+ sourceHome + e.getMessage());
			}

		}
		writeDebugMsgToJobLog("\nOracle Home Version=" + version);
		if (DbProvCommonUtil.isNullOrEmpty(destinationHomeLoc))
			destinationHomeLoc = getVariableValueAsString(
					"DEST_HOME_LOCATION", ctx);
		// The destination is passed through DBIntgUtils before being logged and used for
		// target-name lookups.
		destinationHomeLoc = DBIntgUtils
				.trimTrailingSlashFromOracleHome(destinationHomeLoc);
		writeDebugMsgToJobLog("\nDestination Oracle Home Location="
				+ destinationHomeLoc);

		if (DbProvCommonUtil.isNullOrEmpty(hostCreds))
			hostCreds = getVariableValueAsString(
					"REF_HOST_CREDENTIALS", ctx);
		writeDebugMsgToJobLog("\nHost Credentials=" + hostCreds);

		if (DbProvCommonUtil.isNullOrEmpty(rootCreds))
			rootCreds = getVariableValueAsString(
					"REF_HOST_ROOT_CREDENTIALS", ctx);
		writeDebugMsgToJobLog("\nRoot Credentials=" + rootCreds);

		// for emergency patching agentPluginHome has already been set above,
		// in other cases, get agent DB plugin home
		if (DbProvCommonUtil.isNullOrEmpty(agentPluginHome)) {
			try {
				agentPluginHome = DbProvCommonUtil.getAgentDBPluginHome(conn,
						hostName);
				writeDebugMsgToJobLog("\nAgent DB plugin home ="
						+ agentPluginHome);

			} catch (SQLException e) {
				writeToErrLogAndThrowException("Error occured while agent plugin Home for host"
						+ hostName + e.getMessage());
			}
		}

		writeDebugMsgToJobLog("\nAgent DB plugin home =" + agentPluginHome);

		// Uses the overload without ctx, as setProcedureConfiguration does for the same variable.
		String destSameasSrc = getVariableValueAsString("DESTN_SAME_AS_SRC");

		writeDebugMsgToJobLog("\nDestination same as source location="
				+ destSameasSrc);
		// if destination is same as source then the clone home is the source
		// home and its target name need not be fetched
		if ("true".equalsIgnoreCase(destSameasSrc)) {
			cloneOHTargetName = sourceHome;
			destinationHomeLoc = srcHomeLoc;
		} else if (!"EMER_SIDB".equalsIgnoreCase(deployType)
				&& !"EMER_RAC_DATABASE".equalsIgnoreCase(deployType)) {
			try {

				cloneOHTargetName = PatchDBUtils.getOracleHomeTargetName(conn,
						hostName, destinationHomeLoc.trim());

			} catch (SQLException e) {
				// The failure message is built from the PatchingLogMsg resource bundle with the
				// destination and cause as arguments.
				String err = PAUtils
						.getString(
								"oracle.sysman.db.patch.rb.PatchingLogMsg",
								"OH_TGT_RETRIEVAL_FAILED",
								new Object[] { destinationHomeLoc,
										e.getMessage() });
				writeToErrLogAndThrowException(err + e.getMessage() + e);
			}
		}

		// Get target OS if not set
		if (DbProvCommonUtil.isNullOrEmpty(targetPlatform)) {

			try {
				targetPlatform = CloneHomeUtil.getTargetPlatofrmInfo(conn,
						hostName, "host");

			} catch (SQLException e) {
				writeToErrLogAndThrowException("Error occured while fetching OS for the target "
						+ sourceHome + e.getMessage());
			}
		}
		writeDebugMsgToJobLog("\n Operating System =" + targetPlatform);
		// WORKING_DIRECTORY replaces the default token, and an empty value restores it.
		workDir = getVariableValueAsString("WORKING_DIRECTORY", ctx);

		if (DbProvCommonUtil.isNullOrEmpty(workDir))
			workDir = "%emd_emstagedir%";

		checkActiveFileExecutables = getVariableValueAsString("IGNORE_ACTIVFILE_EXECUTABLES_CHECK", ctx);

	}

	/**
	 * This method returns operator group
	 * 
	 * @param normalCredRef
	 * 
	 * @return operator group
	 */
	private String getOperatorGroup(EMCredentialReference normalCredRef,
			String hostname) {

		Properties prop;
		InputStream istream = null;
		String dbaGroup, operGroup, asmGroup, bkpGroup, dgdGroup, kmtGroup, version;
		// Run config script against the source
		version = dbaGroup = operGroup = bkpGroup = dgdGroup = kmtGroup = asmGroup = null;

		// The group configuration text is parsed as a properties file, and only the DBA group
		// (SS_DBA_GRP) is returned; like CloneHomeUtil.getOperatorGroup, the operatorGroup
		// property carries the DBA group of the source home. Encoding or
		// load errors are ignored and yield an empty Properties, which returns null.
		String config = CloneHomeUtil.getGroupConfigInOriginalOracleHome(
				normalCredRef, hostname, srcHomeLoc);
		try {
			istream = new ByteArrayInputStream(config.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
		}
		prop = new Properties();
		try {
			prop.load(istream);
		} catch (IOException e) {
		}

		dbaGroup = prop.getProperty("SS_DBA_GRP");

		return dbaGroup;
	}

	/**
	 * Parses the patch list properties into the name-value map.
	 * 
	 * @param properties
	 *            patch list properties
	 * @throws PatchCLIException
	 */
	public void parse(String properties) throws PatchCLIException {

		// The map is replaced only when parsing succeeds; a PatchCLIException leaves the previous
		// map in place.
		nameValueMap = PatchPlanParserUtil.parse(properties);

	}

	/**
	 * Attaches the parsed patches to one home target. Every failure is rethrown as
	 * PatchCLIException.
	 */
	public void setPatches(Target matchingHomeTarget,
			ProcedureManager procedureMgr) throws PatchCLIException {
		List<Patch> patchList = null;
		try {

			// The map is parsed again only when it is null or empty, so a map from parse is reused
			// across both overloads and every host.
			if (nameValueMap == null || nameValueMap.size() == 0) {
				nameValueMap = PatchPlanParserUtil.parse(this.patchList);
			}

			patchList = PatchPlanParserUtil.parsePatches(nameValueMap);

			// The third argument is null for every home target set up in this class.
			CloneHomeUtil.setPatches(matchingHomeTarget, patchList, null, conn,
					procedureMgr);
		} catch (PatchStoreException e) {
			s_logger.severe(e.getMessage(), e);
			throw new PatchCLIException(e.getMessage() + e);
		} catch (ComponentException e) {
			s_logger.severe(e.getMessage(), e);
			throw new PatchCLIException(e.getMessage() + e);
		} catch (Exception e) {
			s_logger.severe(e.getMessage(), e);
			throw new PatchCLIException(e.getMessage() + e);
		}
	}

	/**
	 * Builds an empty ConfigData from the latest CLONE_PATCH_SIDB procedure; SQL and PAF failures
	 * are swallowed and yield null.
	 */
	protected ConfigData buildConfigData(ExecutionData ctx)
			throws ProcedureException {

		ConfigData data = null;

		ProcedureManager procMgr;
		try {
			procMgr = ProcedureManagerFactory.instance(
					EMSecurityContext.getConnection()).getManager();
			Procedure createDBProc = procMgr
					.getLatestProcedureByName("CLONE_PATCH_SIDB");

			ProcedureConfiguration cdp = procMgr
					.createProcedureConfiguration(createDBProc);
			data = cdp.getConfigData();
		} catch (SQLException e) {

		} catch (PAFException e) {

		}

		return data;

	}

	/**
	 * Reuses the host target named hostName or creates it with its agent plugin home, then matches
	 * a home by srcHomeLoc; only a newly created home receives patches, credentials and
	 * properties, and an existing match is left unchanged.
	 */
	private void populateTargetList(ConfigData configurationData,
			ProcedureManager prcMgr) throws LockedVariableException,
			ComponentException, Exception {
		// Set the configuration data variables
		TargetList hostsTargetList = configurationData
				.getTargetList("hostBeingPatched");
		Target matchingHostTarget = getHostTarget(hostsTargetList);
		if (matchingHostTarget == null) {
			// add new host target to list if it's not there
			matchingHostTarget = hostsTargetList.createTarget();

			matchingHostTarget.setName(hostName);
			matchingHostTarget.setType("host");
			hostsTargetList.add(matchingHostTarget);

			CloneHomeUtil.setAgentDBPluginHome(matchingHostTarget, hostName,
					conn);
		}
		TargetList homesTargetList = (TargetList) matchingHostTarget
				.getProperty("homeBeingPatched");
		// The home is matched on the source location, but a new home is named after sourceHome and
		// its oraHome is the destination location.
		Target matchingHomeTarget = CloneHomeUtil.getHomeTarget(
				homesTargetList, srcHomeLoc);
		if (matchingHomeTarget == null) {
			// add new home target to list
			matchingHomeTarget = homesTargetList.createTarget();
			// Set properties on the home bean and add it to the list
			// Only home target data is given
			matchingHomeTarget.setName(sourceHome);
			matchingHomeTarget.setType("oracle_home");
			setTargetPropertyForStringVal(matchingHomeTarget,
					"oraHome", destinationHomeLoc);
			homesTargetList.add(matchingHomeTarget);

			setPatches(matchingHomeTarget, prcMgr);

			EMCredentialReference normalCredRef = getNamedCredentials(hostCreds);

			matchingHomeTarget.addCredential(
					"HomeCreds_Normal",
					normalCredRef);
			// Here the privileged credential is attached unconditionally, without the platform and
			// empty checks of setProcedureConfiguration.
			EMCredentialReference privCredRef = getNamedCredentials(rootCreds);
			matchingHomeTarget
					.addCredential("HomeCreds_Priv",
							privCredRef);
			// Set privileged cred data as a string value
			setTargetPropertyForStringVal(matchingHomeTarget,
					"privilegedCredData", rootCreds);

			setTargetPropertyForStringVal(matchingHomeTarget, "normalCredData",
					hostCreds);
			String hostNormalCredGuid = DbProvCommonUtil
					.getCredGuid(hostCreds);
			setTargetPropertyForStringVal(matchingHomeTarget, "normalCredGuid",
					hostNormalCredGuid);

			setTargetPropertyForStringVal(matchingHomeTarget, "cloneOraHome",
					destinationHomeLoc);

			setTargetPropertyForStringVal(matchingHomeTarget, "prereqOraHome",
					srcHomeLoc);

			setTargetPropertyForStringVal(matchingHomeTarget, "onlyMigrate",
					"false");

			setTargetPropertyForStringVal(matchingHomeTarget, "cleanupOH",
					"false");

			setTargetPropertyForStringVal(matchingHomeTarget, "migrateLsnr",
					"false");

			setTargetPropertyForStringVal(matchingHomeTarget,
					"isShutdownListener", "");

			setTargetPropertyForStringVal(matchingHomeTarget, "hostName",
					hostName);

			setTargetPropertyForStringVal(matchingHomeTarget, "ohName", "");

			setTargetPropertyForStringVal(matchingHomeTarget, "ohBase",
					srcHomeBaseLoc);
		}
	}

	/**
	 * Returns the first target whose name exactly equals hostName (case-sensitive), or null for an
	 * empty or unmatched list.
	 */
	private Target getHostTarget(TargetList targetList) {

		Target matchingPafTarget = null;

		List<Target> pafTargets = targetList.getValues();

		if ((pafTargets != null) && pafTargets.size() > 0) {
			String pafTargetName;

			for (Iterator iterator = pafTargets.iterator(); iterator.hasNext();) {
				Target pafTarget = (Target) (iterator.next());
				pafTargetName = pafTarget.getName();

				if (pafTargetName.equals(hostName)) {
					matchingPafTarget = pafTarget;

					break;
				}
			}
		}

		return matchingPafTarget;
	}

	/**
	 * Like the target overload, this one rethrows every failure as PatchCLIException so that the
	 * configuration step fails.
	 */
	public void setPatches(ConfigData data, ProcedureManager procedureMgr)
			throws PatchCLIException {

		List<Patch> patchList = null;

		try {
			if (nameValueMap == null || nameValueMap.size() == 0) {
				nameValueMap = PatchPlanParserUtil.parse(this.patchList);
			}

			patchList = PatchPlanParserUtil.parsePatches(nameValueMap);

			// Sets the patches on procedure-level data rather than on a home target; the third
			// argument is null.
			CloneHomeUtil.setPatches(data, patchList, null, conn, procedureMgr);

		} catch (PatchStoreException e) {
			s_logger.severe(e.getMessage(), e);
			throw new PatchCLIException(e.getMessage() + e);
		} catch (ComponentException e) {
			s_logger.severe(e.getMessage(), e);
			throw new PatchCLIException(e.getMessage() + e);
		} catch (Exception e) {
			s_logger.severe(e.getMessage(), e);
			throw new PatchCLIException(e.getMessage() + e);
		}
	}

	/**
	 * Resolves each GUID to a home name and target record, collecting hosts in a set so duplicates
	 * collapse; srcHomeBaseLoc is overwritten per home, so the last resolved home's base remains.
	 */
	private void getOracleHomeInfo(String oracleHomeList)
			throws ProcedureException {

		List<String> guidList = null;

		final String VAL_SEP = ",";

		Set<String> hostSet = new HashSet<String>();

		String homeName = null;

		if (!DbProvCommonUtil.isNullOrEmpty(oracleHomeList)) {

			writeDebugMsgToJobLog("\n\n**** GET ORACLE HOME INFO START ******\n");

			guidList = DbProvCommonUtil.explodeString(oracleHomeList, ",");

			for (String homeguid : guidList) {
				try {

					homeName = DbProvCommonTargetUtil.getTargetNamebyGUID(
							getConn(), homeguid);
					// A GUID that resolves to no name is skipped without any message.
					if (!DbProvCommonUtil.isNullOrEmpty(homeName)) {
						TargetInstance tgtInst = TargetManager.getInstance()
								.getTargetInstance(homeName,
										"oracle_home");

						String host = tgtInst.getHost();

						hostSet.add(host);
						srcHomeBaseLoc = tgtInst
								.getProperty("ORACLE_BASE");
					}
				} catch (SQLException e) {
					// Either lookup failure reports only the GUID, not the cause's message.
					writeToErrLogAndThrowException("Error occured while get target properties for oraclehome: "
							+ homeguid);
				} catch (TargetException e) {
					writeToErrLogAndThrowException("Error occured while get target properties for oraclehome: "
							+ homeguid);
				}

			}

			// Example: GUIDs g1 and g2 on hostA and g3 on hostB give "hostA,hostB"; the order
			// comes from the HashSet and is not fixed.
			List<String> hostList = new ArrayList<String>(hostSet);
			hostName = DbProvCommonUtil.implodeList(hostList, ",");
			writeDebugMsgToJobLog("\n\ntarget host list is : " + hostName);
		}
	}

}
