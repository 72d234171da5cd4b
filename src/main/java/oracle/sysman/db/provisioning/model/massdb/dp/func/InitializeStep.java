/*
 * Reads the deployment procedure's variables for a reference Oracle home, its patch plan and a
 * destination location. It fills in any missing host, home, base and platform details from the
 * repository, then builds a configuration for the latest CLONE_PATCH_SIDB procedure. execute opens
 * the repository connection into conn, calls readDPVariableValues to populate the instance fields,
 * and then calls setProcedureConfiguration, which reads those fields to build a host target
 * holding a clone-home target and a source-home target. The fields are shared state, so the read
 * must run before the build. buildConfigData, populateTargetList and getHostTarget fetch a blank
 * configuration and add host and home targets without duplicating a host that is already listed.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.db.patch.dpIntg.DBIntgUtils;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.func.DbProvCommonDPUtil;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.util.CloneHomeUtil;
import oracle.sysman.db.provisioning.model.util.PatchPlanParserUtil;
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

public class InitializeStep extends DbProvCommonComputeStep
{
	/**
	 * Used both to look up the latest procedure by name and as the description and name prefix of
	 * each generated configuration.
	 */
	private static final String CLONE_PATCH_SIDB = "CLONE_PATCH_SIDB";
	private String sourceHome=null;
	private String destinationHomeLoc=null;
	private String patchList=null;
	private String version=null;
	private String hostName =null;
	/**
	 * Null until execute runs; after that it is shared by the variable reads, the repository
	 * lookups and the configuration build.
	 */
	private Connection conn =null;
	private String hostCreds =null;
	private String rootCreds=null;
	private String agentPluginHome=null;
	private String deriveDestTgname=null;
	private String srcHomeLoc=null;
	private String srcHomeBaseLoc=null;
	private String targetPlatform=null;
	/**
	 * Holds the result of parsing the PATCH_LIST text; setPatches parses again when this is null
	 * or empty.
	 */
	private Map<String, String> nameValueMap=null;
	private static final String SS_DBA_GRP="SS_DBA_GRP";
	public static final String SS_OPER_GRP="SS_OPER_GRP";
	public static final String SS_ASM_GRP="SS_ASM_GRP";
	public static final String SS_BKP_GRP="SS_BKP_GRP";
	public static final String SS_DGD_GRP="SS_DGD_GRP";   
	public static final String SS_KMT_GRP="SS_KMT_GRP";
	public static final String SS_INST_GRP="SS_INST_GRP";
	/**
	 * Starts as a staging-directory placeholder, is replaced by WORKING_DIRECTORY when that is
	 * non-empty, and is reset to the same placeholder when it is empty.
	 */
	private String workDir = "%emd_emstagedir%";
	/**
	 * Resolved from the REFERENCE_DATABASE home name and used to look up the home location and
	 * version when target properties do not supply them.
	 */
	private String targetGuid=null;

	private static final PatchProcedureHelper dpHelper = PatchHelperFactory.getPatchProcedureHelper();
	private ExecutionData execData;
	private static final Logger s_logger = Logger.getLogger(InitializeStep.class, "oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceMsg");

	/**
	 * Runs three phases in order, each in its own try: getting the connection, reading the
	 * variables into fields, and building the inner configuration. Each failure is passed to
	 * writeToErrLogAndThrowException with the cause's message, and the method returns null.
	 */
	public Object execute() throws ProcedureException
	{
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		ExecutionData ed = getExecData();
		try
		{
			EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();
		}
		catch (SQLException e)
		{
			writeToErrLogAndThrowException("\nError getting connection" + e.getMessage() + e);  	
		}            
		try
		{
			readDPVariableValues(ed);
		}
		catch (Exception e)
		{
			writeToErrLogAndThrowException("\nException occurred while reading DP variable values  " + e.getMessage() + e);
		}

		try
		{
			// The build depends on fields set by readDPVariableValues, so it must come after that
			// call.
			ConfigData innerData = setProcedureConfiguration(ed);
			Variable cVar = ed.getVar("DYNAMIC_CONFIG_DATA");

			// DYNAMIC_CONFIG_DATA is updated only when the variable exists and a configuration was
			// built; otherwise it keeps its current value.
			if (null != cVar) 
			{ 
				if (null != innerData) {
					cVar.setValue(innerData);
				}
			}
		}
		catch(Exception e)
		{
			writeToErrLogAndThrowException("\nException occurred while setting inner DP variable values " + e.getMessage() + e);   	  
		}
		return null;
	}
	/**
	 * Creates a configuration from the latest CLONE_PATCH_SIDB procedure, adds one host target
	 * with a clone-home and a source-home target beneath it, and sets the flags for a
	 * prerequisite-only clone-and-patch run. Any exception is wrapped in a ProcedureException
	 * whose message starts with the fixed prefix above.
	 */
	private ConfigData setProcedureConfiguration(ExecutionData ctx) throws ProcedureException
	{   
		String msg ="\n ERROR:: Exception while reading Clone Patch SIDB Procedure Configurations. ";   
		writeDebugMsgToJobLog("\n Setting Clone and Patch SI Home  Procedure Configurations... ");
		try 
		{
			ProcedureManager procMgr = ProcedureManagerFactory.instance(EMSecurityContext.getConnection()).getManager();
			Procedure createDBProc = procMgr.getLatestProcedureByName(CLONE_PATCH_SIDB);
			ProcedureConfiguration cdp = procMgr.createProcedureConfiguration(createDBProc);   
			StringBuilder proc = new StringBuilder();
			// Every non-digit is stripped from the timestamp text, so a time part such as
			// 12:30:05.5 contributes 1230055, and the name becomes the procedure name, an
			// underscore and one run of digits.
			proc.append(CLONE_PATCH_SIDB).append("_").append(new Timestamp(new Date().getTime()).toString().replaceAll("[^0-9]", ""));
			String procName = proc.toString();

			cdp.setName(procName);
			cdp.setDescription(CLONE_PATCH_SIDB);
			ConfigData data = cdp.getConfigData();
			// The nested lists cloneHomeBeingPatched and homeBeingPatched are read as properties
			// of the new host target, not of the configuration.
			TargetList outerTargets = data.getTargetList("hostBeingPatched");
			Target hostDefTargetsList =  outerTargets.createTarget();
			hostDefTargetsList.setName(hostName);
			hostDefTargetsList.setType("host");
			CloneHomeUtil.setAgentDBPluginHome(hostDefTargetsList,hostName,conn);
			TargetList cloneHomeDefTargetsList = (TargetList) hostDefTargetsList.getProperty("cloneHomeBeingPatched");
			Target clonehomeDefTgt = cloneHomeDefTargetsList.createTarget();
			clonehomeDefTgt.setName(deriveDestTgname);
			clonehomeDefTgt.setType("oracle_home");
			// The clone target is added at once, but the home target and the host target are added
			// only at the end, after all their properties are set.
			cloneHomeDefTargetsList.add(clonehomeDefTgt);
			TargetList homeDefTargetsList = (TargetList) hostDefTargetsList.getProperty("homeBeingPatched");
			Target homeDefTgt= homeDefTargetsList.createTarget();
			homeDefTgt.setName(sourceHome);
			homeDefTgt.setType("oracle_home");
			// Both named credentials are attached as references, and their names are also stored
			// below as string properties, with the normal one's GUID.
			EMCredentialReference normalCredRef = getNamedCredentials(hostCreds);
			homeDefTgt.addCredential("HomeCreds_Normal", normalCredRef);
			EMCredentialReference privCredRef = getNamedCredentials(rootCreds);
			homeDefTgt.addCredential("HomeCreds_Priv", privCredRef);
			String hostNormalCredGuid = DbProvCommonUtil.getCredGuid(hostCreds);
			setTargetPropertyForStringVal( homeDefTgt, "normalCredGuid", hostNormalCredGuid );
			DbProvCommonDPUtil.setTargetPropertyWithStringVal( homeDefTgt, "privilegedCredData",   rootCreds );
			setTargetPropertyForStringVal( homeDefTgt, "normalCredData", hostCreds);
			// Patches are resolved from the parsed plan; a failure inside setPatches is
			// logged and aborts building the configuration.
			setPatches(homeDefTgt,procMgr);
			setTargetPropertyForStringVal( homeDefTgt, "runRootScript", "false");
			// The group value comes from the group configuration found in the source home, read
			// with the normal credential.
			setTargetPropertyForStringVal( homeDefTgt, "operatorGroup", getOperatorGroup(normalCredRef));
			setTargetPropertyForStringVal( homeDefTgt, "stageRootCmp", "true");
			// The source home location fills oraHome, prereqOraHome and oracleHomeTargetName,
			// while cloneOraHome receives the destination.
			setTargetPropertyForStringVal( homeDefTgt, "oraHome",    srcHomeLoc);
			setTargetPropertyForStringVal( homeDefTgt, "prereqOraHome",    srcHomeLoc);
			setTargetPropertyForStringVal( homeDefTgt, "cloneOraHome", destinationHomeLoc);        
			setTargetPropertyForStringVal( homeDefTgt, "ohBase", srcHomeBaseLoc);        
			setTargetPropertyForStringVal( homeDefTgt, "pafStagingLocn", workDir);
			setTargetPropertyForStringVal( homeDefTgt, "targetPlatform", targetPlatform);
			setTargetPropertyForStringVal( homeDefTgt, "onlyMigrate", "false"); 
			setTargetPropertyForStringVal( homeDefTgt, "cleanupOH", "false");
			setTargetPropertyForStringVal( homeDefTgt, "migrateLsnr", "false");
			setTargetPropertyForStringVal( homeDefTgt, "isShutdownListener", "");
			setTargetPropertyForStringVal( homeDefTgt, "hostName", hostName);
			setTargetPropertyForStringVal( homeDefTgt, "targetVersion", version);
			setTargetPropertyForStringVal( homeDefTgt, "patchingTask", "CloneAndPatch");
			setTargetPropertyForStringVal( homeDefTgt, "oracleHomeTargetName", srcHomeLoc);
			setTargetPropertyForStringVal( homeDefTgt, "runDeploy", "false");
			// Together with runApply, runPreDeploy and runDeploy set to false below, this limits
			// the run to prerequisite checks.
			setTargetPropertyForStringVal( homeDefTgt, "runOnlyPrereqs", "true");
			setCreateCloneDPStringValue(data, "isCloneAndPatch", "true");
			setCreateCloneDPStringValue(data, "runOnlyPrereqs", "true");
			setCreateCloneDPStringValue(data, "isDispatcherLocShared", "false");
			setCreateCloneDPStringValue(data, "isDispatcherEnabled", "true");
			setCreateCloneDPStringValue(data, "isStageEnabled", "true");
			setCreateCloneDPStringValue(data, "isStageLocationShared", "false");
			setCreateCloneDPStringValue(data, "cleanupBackup", "false");
			setCreateCloneDPStringValue(data, "sessionTS", CloneHomeUtil.sessionTS);
			DBIntgUtils.getRootScripts(data,conn);
			setCreateCloneDPStringValue(data, "isPatchset", "false");
			setCreateCloneDPStringValue(data, "sqlScript", "defaultSqlScript");
			setCreateCloneDPStringValue(data, "patchListToApply", "");
			setCreateCloneDPStringValue(data, "blackoutAssocTgts", "true");
			setCreateCloneDPStringValue(data, "patchOpts", "");
			setCreateCloneDPStringValue(data, "isUpgradeStepEnabled", "");
			setCreateCloneDPStringValue(data, "isUpgradeOPatchUIStepEnabled", "");
			// Expects runOpatchUpgrade to exist and to hold a ScalarValue, which is set directly
			// rather than through setCreateCloneDPStringValue.
			ScalarValue runOpatchUpgradeSV = (ScalarValue)data.getVariable("runOpatchUpgrade").getValue();
			runOpatchUpgradeSV.setActualValue("true");
			CloneHomeUtil.populateOpatchProperties(homeDefTgt,sourceHome,"oracle_home",conn,procMgr);
			CloneHomeUtil.populateTargetOS(hostName, conn , homeDefTgt);
			// Uses workDir, targetGuid and targetPlatform, all resolved in readDPVariableValues.
			CloneHomeUtil.getWorkDir(data,workDir,targetGuid,targetPlatform,homeDefTgt);
			setCreateCloneDPStringValue(data, "isRootScriptPresent", "false");
			setCreateCloneDPStringValue(data, "runApply", "false");
			setCreateCloneDPStringValue(data, "runPreDeploy", "false");
			setCreateCloneDPStringValue(data, "runDeploy", "false");
			setCreateCloneDPStringValue(data, "isCallFromFleetFlow", "true");
			setCreateCloneDPStringValue(data, "runRollback", "false");
			setCreateCloneDPStringValue(data, "runSwitchback", "");
			// The home is added to its host's list and then the host to the outer list, so the
			// returned data holds the full tree.
			homeDefTargetsList.add(homeDefTgt);
			outerTargets.add(hostDefTargetsList);
			return data;
		}
		catch (Exception e) 
		{
			msg += " " + e.getMessage();
			throw new ProcedureException(msg,e);
		}
	}


	/**
	 * Always passes false as the final flag to setStringValueToDPVariable.
	 */
	private void setCreateCloneDPStringValue(ConfigData configData, String varName, String varValue) throws LockedVariableException
	{
		setStringValueToDPVariable(configData, varName, varValue, false);
	}
	/**
	 * The order matters: sourceHome gives targetGuid and the host properties, and each fallback
	 * lookup below relies on values resolved before it, such as hostName and srcHomeLoc for the
	 * Oracle base.
	 */
	private void readDPVariableValues(ExecutionData ctx) throws ProcedureException
	{
		writeDebugMsgToJobLog("\n***** Reading DP vairable values *****\n");

		//read Source Home
		sourceHome = getVariableValueAsString("REFERENCE_DATABASE", ctx);
		writeDebugMsgToJobLog("\nReference Home=" + sourceHome);

		targetGuid = DbProvCommonUtil.getTargetGuid(sourceHome, "oracle_home");

		//read host location
		try
		{
			// Failures here are only logged, leaving hostName, the base, the location or the
			// platform unset so that the fallbacks below can fill them.
			ManageableEntity me = new ManageableEntity("oracle_home", sourceHome);
			EntityManager em = EntityManager.instance();
			TargetProperty[] tparr = em.getProperties(conn, me);
			TargetInstance tgtInst = TargetManager.getInstance().getHostForTarget(sourceHome, "oracle_home");

			hostName = tgtInst.getHost();
			Map<String, String> props = CloneHomeUtil.convertTPArrToMap(tparr);
			// Fields are assigned only from a non-empty property map and stay null otherwise.
			if (props != null && props.size() > 0)
			{
				srcHomeBaseLoc = props.get("ORACLE_BASE");
				srcHomeLoc=props.get("INSTALL_LOCATION");
				targetPlatform = props.get("orcl_gtp_os");
			}

		}
		catch(InvalidEntityException e)
		{
			writeErrMsgToJobLog (e.getMessage());
		}
		catch(EntityException e)
		{
			writeErrMsgToJobLog (e.getMessage());
		}
		catch(SQLException e)
		{
			writeErrMsgToJobLog (e.getMessage());
		}
		catch(TargetException e)
		{ 
			writeErrMsgToJobLog (e.getMessage());
		}

		// When the host is still null or empty, it is looked up directly, and a failure here is
		// reported rather than only logged.
		if(DbProvCommonUtil.isNullOrEmpty(hostName))
		{
			try {
				hostName = DbProvCommonTargetUtil.getRefTargetHostName(conn, sourceHome, "oracle_home");
		
		
		} catch (Exception e) {
						
			writeToErrLogAndThrowException("Error occured while fetching host location for the target"+sourceHome+e.getMessage());
		}

		}
		// The exception is swallowed, so a locked REF_HOST_NAME keeps its existing value.
		try {
			setVariableValue("REF_HOST_NAME", hostName, ctx);
		} catch (LockedVariableException e) {
			
		} 
		writeDebugMsgToJobLog("\nSource Host Name =" + hostName);

		//read oracle home location
		if(DbProvCommonUtil.isNullOrEmpty(srcHomeLoc))
		{
			try {
				srcHomeLoc = DbProvCommonUtil.getOHLocation(conn, targetGuid);
			} catch (Exception e) {
				writeToErrLogAndThrowException("Error occured while fetching host location for the target"+sourceHome+e.getMessage());
				
			}
			
		}
		writeDebugMsgToJobLog("\nSource Oracle Home Location =" + srcHomeLoc);

		//read oracle base location
		if(DbProvCommonUtil.isNullOrEmpty(srcHomeBaseLoc))
		{

			// Needs both hostName and srcHomeLoc, so it must follow their resolution.
			try {
				srcHomeBaseLoc = DbProvCommonTargetUtil.getOracleBase(conn, hostName, srcHomeLoc);
				writeDebugMsgToJobLog("\nSource Oracle Base Location  =" + srcHomeBaseLoc);
			} catch (Exception e) {

				writeToErrLogAndThrowException("Error occured while fetching Oracle Base location for the target"+sourceHome+e.getMessage());
			}


		}
		writeDebugMsgToJobLog("\nSource Oracle Base Location  =" + srcHomeBaseLoc);

		//read list of patches to be applied
		patchList= getVariableValueAsString("PATCH_LIST", ctx);

		//parse patch list
		try {
			// A parse failure is only logged, and nameValueMap may stay null; setPatches later
			// parses again and raises the error then.
			parse(patchList);
		} catch (PatchCLIException e) {

			writeDebugMsgToJobLog ("Invalid property error\n "+e.getMessage()+e);
			writeErrMsgToJobLog(e.getMessage());
		}

		//read version of the reference home
		try {
			// Takes a fresh connection from the security context rather than conn.
			version=DbProvCommonTargetUtil.getHomeVersionbyGUID(EMSecurityContext.getConnection(), targetGuid);
			writeDebugMsgToJobLog("\nOracle Home Version=" + version);
		} catch (SQLException e) {
			writeToErrLogAndThrowException("Error occured while fetching Home version for the target"+sourceHome+e.getMessage());
		}

		//read destination home
		destinationHomeLoc = getVariableValueAsString("DEST_HOME_LOCATION", ctx);

		//trim the trailing "/" if present
		destinationHomeLoc = DBIntgUtils.trimTrailingSlashFromOracleHome(destinationHomeLoc);

		writeDebugMsgToJobLog("\nDestination Oracle Home Location=" + destinationHomeLoc);

		//read host credentials to be used
		hostCreds=getVariableValueAsString("REF_HOST_CREDENTIALS", ctx);
		writeDebugMsgToJobLog("\nHost Credentials=" + hostCreds);

		//read root credentials to be used
		rootCreds=getVariableValueAsString("REF_HOST_ROOT_CREDENTIALS", ctx);
		writeDebugMsgToJobLog("\nRoot Credentials=" + rootCreds);

		try {
			// Depends on hostName having been resolved above.
			agentPluginHome = DbProvCommonUtil.getAgentDBPluginHome(conn, hostName);

		
			writeDebugMsgToJobLog("\nAgent DB plugin home ="+agentPluginHome);
		} catch (SQLException e) {
			writeToErrLogAndThrowException("Error occured while agent plugin Home for host"+hostName+e.getMessage());
		}

		// Falls back to a repository lookup when the orcl_gtp_os property was missing.
		if(DbProvCommonUtil.isNullOrEmpty(targetPlatform))
		{
			try {
				targetPlatform = CloneHomeUtil.getTargetPlatofrmInfo(conn, sourceHome, "oracle_home");
			} catch (SQLException e) {
				writeToErrLogAndThrowException("Error occured while fetching OS for the target "+sourceHome+e.getMessage());
			}

		}
		writeDebugMsgToJobLog("\n Operating System ="+targetPlatform);

		workDir = getVariableValueAsString("WORKING_DIRECTORY", ctx); 
		if( DbProvCommonUtil.isNullOrEmpty(workDir) )
		{ 
			workDir = "%emd_emstagedir%";
		}

	}

	/**
	 * Fetches the group configuration text from the source home on hostName, loads it as key=value
	 * properties, and returns the SS_DBA_GRP entry. For example, text holding SS_DBA_GRP=dba and
	 * SS_OPER_GRP=oper returns dba, and text without that key returns null.
	 */
	private String getOperatorGroup(EMCredentialReference normalCredRef) {
		String version=null;
		String dbaGroup=null;
		String operGroup=null;
		String bkpGroup=null;
		String dgdGroup=null;
		String kmtGroup=null;
		String asmGroup=null;
		InputStream inputStream = null;
		try {
			inputStream = new ByteArrayInputStream(CloneHomeUtil.getGroupConfigInOriginalOracleHome(normalCredRef,hostName,srcHomeLoc).getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {

		}
		Properties props = new Properties();
		try {
			props.load(inputStream);
		} catch (IOException e) {

		}
		dbaGroup= props.getProperty(SS_DBA_GRP);
		return dbaGroup;
	}


	/**
	 * Replaces any earlier map with the result of parsing the given patch plan text.
	 */
	public void parse(String properties ) throws PatchCLIException
	{
		nameValueMap = PatchPlanParserUtil.parse(properties);
	}


	/**
	 * Reparses the raw patch list when no parsed map exists, then attaches the patches to the home
	 * target; every exception is logged and rethrown as PatchCLIException, so callers see the failure.
	 */
	public void setPatches(Target homeDefTgt, ProcedureManager procMgr) throws PatchCLIException
	{
		List<Patch> patchList = null;
		try {
			// Covers the case where parsing during readDPVariableValues failed or produced
			// nothing.
			if(nameValueMap == null || nameValueMap.size() == 0)
			{
				nameValueMap = PatchPlanParserUtil.parse(this.patchList);
			}

			patchList = PatchPlanParserUtil.parsePatches(nameValueMap);
			// Passes null as the third argument, with the shared connection and procedure manager.
			CloneHomeUtil.setPatches(homeDefTgt, patchList,null,conn,procMgr);
	
		} catch (PatchStoreException e) {
			writeErrMsgToJobLog("Error occured while setting patches for the target "+sourceHome+" "+e.getMessage());
			throw new PatchCLIException(e.getMessage(), e);
		} catch (ComponentException e) {
			writeErrMsgToJobLog("Error occured while setting patches for the target "+sourceHome+" "+e.getMessage());
			throw new PatchCLIException(e.getMessage(), e);
		} catch (Exception e) { 
			writeErrMsgToJobLog("Error occured while setting patches for the target "+sourceHome+" "+e.getMessage());
			throw new PatchCLIException(e.getMessage(), e);
		}

	}

	/**
	 * Returns a blank configuration for the latest CLONE_PATCH_SIDB procedure, or null when a
	 * SQLException or PAFException occurs.
	 */
	protected ConfigData buildConfigData(ExecutionData ctx) throws ProcedureException
	{

		ConfigData data = null;
		try 
		{

			ProcedureManager procMgr = ProcedureManagerFactory.instance(EMSecurityContext.getConnection()).getManager();
			Procedure createDBProc = procMgr.getLatestProcedureByName(CLONE_PATCH_SIDB);
			ProcedureConfiguration cdp = procMgr.createProcedureConfiguration(createDBProc);
			data = cdp.getConfigData(); 
		} catch (SQLException e) { 
			
		} catch (PAFException e) {
			
		}
		return  data;
	}


	/**
	 * Reuses a host target whose name equals hostName or creates and adds one. Within that host,
	 * it reuses a home whose location matches srcHomeLoc or creates one with patches, credentials
	 * and properties; an existing home is left as it is.
	 */
	private void populateTargetList(ConfigData configurationData,ProcedureManager prcMgr) throws LockedVariableException, ComponentException, Exception {
		TargetList hostsTargetList = configurationData.getTargetList("hostBeingPatched"); 

		Target matchingHostTarget = getHostTarget(hostsTargetList);

		if(matchingHostTarget == null)
		{
			matchingHostTarget = hostsTargetList.createTarget();
			matchingHostTarget.setName( hostName);
			matchingHostTarget.setType("host");
			hostsTargetList.add(matchingHostTarget);
			CloneHomeUtil.setAgentDBPluginHome(matchingHostTarget,hostName, conn);
		}

		TargetList homesTargetList = (TargetList) matchingHostTarget.getProperty("homeBeingPatched");

		// The match uses the home location, while a newly created home target is named after
		// sourceHome.
		Target matchingHomeTarget = CloneHomeUtil.getHomeTarget(homesTargetList, srcHomeLoc);

		if(matchingHomeTarget == null)
		{
			matchingHomeTarget = homesTargetList.createTarget();
			matchingHomeTarget.setName(sourceHome);
			matchingHomeTarget.setType("oracle_home");
			setTargetPropertyForStringVal(matchingHomeTarget,"oraHome",srcHomeLoc);
			homesTargetList.add(matchingHomeTarget);
			// Patches are attached after the home is added to the list, and a failure in
			// setPatches stops the remaining credential and property setup.
			setPatches(matchingHomeTarget,prcMgr);

			EMCredentialReference normalCredRef = getNamedCredentials(hostCreds);
			matchingHomeTarget.addCredential("HomeCreds_Normal", normalCredRef);
			EMCredentialReference privCredRef = getNamedCredentials(rootCreds);
			matchingHomeTarget.addCredential("HomeCreds_Priv", privCredRef);
			setTargetPropertyForStringVal( matchingHomeTarget ,"privilegedCredData",   rootCreds );
			setTargetPropertyForStringVal( matchingHomeTarget, "normalCredData", hostCreds);
			String hostNormalCredGuid = DbProvCommonUtil.getCredGuid(hostCreds);
			setTargetPropertyForStringVal( matchingHomeTarget,"normalCredGuid", hostNormalCredGuid );
			setTargetPropertyForStringVal(matchingHomeTarget, "cloneOraHome", destinationHomeLoc);
			setTargetPropertyForStringVal(matchingHomeTarget, "prereqOraHome", srcHomeLoc);
			setTargetPropertyForStringVal(matchingHomeTarget, "onlyMigrate", "false"); 
			setTargetPropertyForStringVal(matchingHomeTarget, "cleanupOH", "false");
			setTargetPropertyForStringVal(matchingHomeTarget, "migrateLsnr", "false");
			setTargetPropertyForStringVal(matchingHomeTarget, "isShutdownListener", "");
			setTargetPropertyForStringVal(matchingHomeTarget, "hostName", hostName);
			setTargetPropertyForStringVal(matchingHomeTarget, "ohName", "");
			setTargetPropertyForStringVal(matchingHomeTarget, "ohBase", srcHomeBaseLoc);  

		}


	}
	/**
	 * Scans the list in order and returns the first target whose name exactly equals hostName
	 * (case-sensitive), or null when the list is null, empty or has no match.
	 */
	private Target getHostTarget(TargetList targetList)
	{
		Target matchingPafTarget = null;
		List<Target> pafTargets = targetList.getValues(); 
		if( pafTargets != null && pafTargets.size() > 0 )
		{
			//Iterate over the pafTargets to find out if it matches with request
			for(Target pafTarget : pafTargets)
			{
				String pafTargetName = pafTarget.getName();

				if(pafTargetName.equals(hostName))
				{
					matchingPafTarget = pafTarget;
					break;
				}
			}
		}
		return matchingPafTarget;

	}
}
