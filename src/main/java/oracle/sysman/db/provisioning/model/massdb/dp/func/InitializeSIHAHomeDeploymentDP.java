/*
 * Prepares a deployment procedure that copies a database home onto a single-instance
 * high-availability host. execute gets a repository connection, then readDPVariableValues fills
 * the instance fields. It takes them from a reference oracle_home target or, when none is named,
 * from a gold image and supplied host, base and group variables, and it also looks up the host's
 * Grid Infrastructure cluster details. setConfigurationData then adds one entry to
 * CONFIG_TARGET_LIST, reads OS group settings from the host and writes the gathered values into
 * procedure variables. The fields are the only state shared between these steps, so
 * readDPVariableValues must finish before setConfigurationData runs.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.db.patch.dpIntg.DBIntgUtils;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.util.CloneHomeUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Procedure step whose whole working state lives in instance fields, filled during
 * readDPVariableValues and consumed by setConfigurationData and getOperatorGroup.
 */
public class InitializeSIHAHomeDeploymentDP extends DbProvCommonComputeStep
{

	/* Declarations */
	private static final Logger s_logger = Logger.getLogger(
		InitializeSIHAHomeDeploymentDP.class,
		"oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceMsg");

	/**
	 * Name of the reference oracle_home target from REFERENCE_DATABASE; when it is null or empty,
	 * the gold image path is taken instead.
	 */
	private String sourceHome = null;
	private String destinationHomeLoc = null;
	private String version = null;
	private String hostName =  null;
	/**
	 * Repository connection obtained once in execute and reused by most lookups in both later
	 * stages.
	 */
	private Connection conn = null;
	private String hostCreds = null;
	private String rootCreds = null;

	private String giCreds = null;
	private String agentPluginHome = null;
	private String deriveDestTgname = null;
	/**
	 * Install location of the reference home, from target properties or a GUID lookup;
	 * getOperatorGroup prefers it over clusterHomeLoc.
	 */
	private String srcHomeLoc = null;
	private String srcHomeBaseLoc = null;
	/**
	 * Target properties set it first, the GI details can then overwrite it, and a host lookup
	 * fills it only if both left it empty.
	 */
	private String targetPlatform = null;
	private Map<String, String> nameValueMap = null;
	/**
	 * Default staging location, applied again in readDPVariableValues when WORKING_DIRECTORY is
	 * empty.
	 */
	private String workDir = "%emd_emstagedir%";
	/**
	 * GUID of the reference home; it stays null on the gold image path, which skips the home
	 * location and version lookups.
	 */
	private String targetGuid = null;
	private String procName = "DEPLOY_RAC_HOME";
	private boolean onWindows = false;

	private String clusterTgtGuid = null;
	private String clusterSourceHomeTgtName = null;
	private String clusterHomeLoc = null;
	private String clusterTgtName = null;

	/**
	 * Copied from CloneHomeUtil.sessionTS and used to build the per-session dispatcher and root
	 * script paths.
	 */
	private String sessionTS = null;
	private String dispLoc= null;
	/**
	 * Set only on the gold image path; a non-empty value makes SOURCE_TYPE SOFTWARE_LIBRARY
	 * instead of INSTALLED_HOME.
	 */
	private String imageId = null;
	private String dbComponent = null;

	/**
	 * These names serve both as procedure variable names and as property keys in the group
	 * configuration read from the host.
	 */
	private static final String SS_DBA_GRP = "SS_DBA_GRP";
	public static final String SS_OPER_GRP = "SS_OPER_GRP";
	public static final String SS_ASM_GRP = "SS_ASM_GRP";
	public static final String SS_BKP_GRP = "SS_BKP_GRP";
	public static final String SS_DGD_GRP = "SS_DGD_GRP";
	public static final String SS_KMT_GRP = "SS_KMT_GRP";
	public static final String SS_INST_GRP = "SS_INST_GRP";

	/**
	 * Filled from variables on the gold image path; getOperatorGroup overwrites them whenever a
	 * home location is known.
	 */
	private String dbaGroup = null;
	private String operGroup = null;
	private String bkpGroup = null;
	private String dgdGroup = null;
	private String kmtGroup = null;
	private String asmGroup = null;
	private String instGroup = null;

	/**
	 * Runs three stages in order, each wrapped so a failure goes to writeToErrLogAndThrowException
	 * with the cause message appended. The connection comes first because both later stages pass
	 * conn to repository lookups. Returns null; results reach the procedure only through the
	 * variables and target list set in setConfigurationData.
	 */
	@SuppressWarnings("PMD.AvoidCatchingGenericException")
	public Object execute() throws ProcedureException
	{
		writeDebugMsgToJobLog("\n\t Loading DP variables values using input data...");

		ExecutionData ed = this.getExecData();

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
		catch(Exception e)
		{
			writeToErrLogAndThrowException("Exception occurred while reading DP variable values" + e.getMessage() + e);
		}

		try
		{
			setConfigurationData(ed);
		}
		catch (Exception e)
		{
			writeToErrLogAndThrowException("Exception occurred setting config data" + e.getMessage() + e);
		}
		return null;

	}

	/***
	 * Method that reads values of all the DP variables and stores them as class variables
	 * @param ctx
	 * @throws ProcedureException
	 */
	private void readDPVariableValues(ExecutionData ctx) throws ProcedureException
	{
		// Whether a reference home is named decides the branch: with one, host, base, location and
		// platform come from that target; without one, they come from procedure variables and the
		// gold image.
		sourceHome = this.getVariableValueAsString("REFERENCE_DATABASE", ctx);
		writeDebugMsgToJobLog("\nReference Home=" + sourceHome);

		if(!DbProvCommonUtil.isNullOrEmpty(sourceHome))
		{
			//Get Target Guid
			targetGuid = DbProvCommonUtil.getTargetGuid(sourceHome, "oracle_home");

			// Lookup failures in this block are only logged, not rethrown, so the fields stay null
			// and the fallback lookups further down can still fill them.
			try
			{
				//Get host name of the source db home
				ManageableEntity me = new ManageableEntity("oracle_home", sourceHome );
				EntityManager entityManager  = EntityManager.instance();
				TargetProperty[] tparr = entityManager.getProperties(conn, me);
				TargetInstance tgtInst = TargetManager.getInstance().getHostForTarget(sourceHome, "oracle_home");
				hostName = tgtInst.getHost();

				Map<String, String> props = CloneHomeUtil.convertTPArrToMap(tparr);
				// A null or empty property map leaves base, location and platform untouched for
				// the later fallbacks.
				if(props != null && props.size() > 0 )
				{
					srcHomeBaseLoc = props.get("ORACLE_BASE");
					srcHomeLoc = props.get("INSTALL_LOCATION");
					targetPlatform = props.get("orcl_gtp_os");
				}
			}
			catch (InvalidEntityException e)
			{
				s_logger.severe(e.getMessage(), e);
				writeErrMsgToJobLog(e.getMessage());
			}
			catch (EntityException e)
			{
				s_logger.severe(e.getMessage(), e);
				writeErrMsgToJobLog(e.getMessage());
			}
			catch (SQLException e)
			{
				s_logger.severe(e.getMessage(), e);
				writeErrMsgToJobLog(e.getMessage());
			}
			catch (TargetException e)
			{
				s_logger.severe(e.getMessage(), e);
				writeErrMsgToJobLog(e.getMessage());
			}
		}
		else
		{
			// No reference home: image id, destination host, Oracle base and all seven OS groups
			// are taken directly from procedure variables.
			imageId = this.getVariableValueAsString("IMAGE_ID", ctx);
			writeDebugMsgToJobLog("\nImage Id="+ imageId);
			hostName = this.getVariableValueAsString("DESTN_HOST",ctx);
			srcHomeBaseLoc = this.getVariableValueAsString("ORACLE_BASE",ctx);
			writeDebugMsgToJobLog("\nOracle Base Loc="+ srcHomeBaseLoc);
			writeDebugMsgToJobLog("\nDestination host="+ hostName);

			dbaGroup = this.getVariableValueAsString(SS_DBA_GRP,ctx);
			operGroup = this.getVariableValueAsString(SS_OPER_GRP,ctx);
			bkpGroup = this.getVariableValueAsString(SS_BKP_GRP,ctx);
			dgdGroup = this.getVariableValueAsString(SS_DGD_GRP,ctx);
			kmtGroup = this.getVariableValueAsString(SS_KMT_GRP,ctx);
			instGroup = this.getVariableValueAsString(SS_INST_GRP,ctx);
			asmGroup = this.getVariableValueAsString(SS_ASM_GRP,ctx);

			String imageURN = this.getVariableValueAsString("GOLD_IMAGE_URN",ctx);

			try
			{
				// Resolves the gold image URN to the component string later written to
				// DB_COMPONENT; unlike the target lookups above, a failure here is reported as an
				// error.
				dbComponent = CloneHomeUtil.getGoldImageInfo(imageURN);
			}
			catch (Exception e)
			{
				writeToErrLogAndThrowException(e.getMessage() + e);
			}
		}

		// Get the host name
		if(DbProvCommonUtil.isNullOrEmpty(hostName))
		{
			// Fallback when neither branch produced a host name; it resolves the host from
			// sourceHome.
			try
			{
				//Get the host name on which the database home is installed.
				hostName = DbProvCommonTargetUtil.getRefTargetHostName(conn,sourceHome, "oracle_home");
			}
			catch (Exception e)
			{
				s_logger.severe(e.getMessage(), e);
				writeToErrLogAndThrowException("Error occured while fetching host location for the target" + sourceHome + e.getMessage());
			}
		}
		writeDebugMsgToJobLog("\nSource Host Name =" + hostName);

		// get cluster location, name and guid
		try
		{
			// Reads the GI target on the host as a key/value map. Keys match case-insensitively,
			// unknown keys are ignored, and a missing key leaves its field unchanged. For example
			// an entry OPERATING_SYSTEM=Linux sets targetPlatform to Linux, replacing the
			// orcl_gtp_os value from target properties.
			Map<String,String> giDetails = DbProvCommonUtil.getGITarget(hostName, "host");

			Iterator<Map.Entry<String, String>> iterator = giDetails.entrySet().iterator();
			while(iterator.hasNext())
			{
				Map.Entry<String, String> entry = iterator.next();
				String key = entry.getKey();
				String val = entry.getValue();

				if(null != key && key.equalsIgnoreCase("target_guid"))
				{
					clusterTgtGuid = val;
				}

				if(null != key && key.equalsIgnoreCase("gi_home_loc"))
				{
					clusterHomeLoc = val;
				}
				if(null != key && key.equalsIgnoreCase("gi_cluster_tgt_name"))
				{
					clusterTgtName = val;
				}
				if(null != key && key.equalsIgnoreCase("operating_system"))
				{
					targetPlatform = val;
				}
			}
		}
		catch (Exception e)
		{
			s_logger.severe(e.getMessage(), e);
			writeToErrLogAndThrowException("Unable to get Cluster target guid" + e.getMessage());
		}
		writeDebugMsgToJobLog("\nCluster Target Name =" + clusterTgtName);
		writeDebugMsgToJobLog("\nCluster Target Guid =" + clusterTgtGuid);
		writeDebugMsgToJobLog("\nCluster Home Location =" + clusterHomeLoc);


		// get cluster source home target name
		try
		{
			// Depends on hostName and on clusterHomeLoc from the GI lookup just above, so it must
			// follow it.
			clusterSourceHomeTgtName = DbProvCommonUtil.getClusterSourceHomeNameFromHost(hostName, clusterHomeLoc);
		}
		catch (Exception e)
		{
			s_logger.severe(e.getMessage(), e);
			writeToErrLogAndThrowException("Unable to get Cluster target guid" + e.getMessage());
		}
		writeDebugMsgToJobLog("\nCluster Target Guid =" + clusterSourceHomeTgtName);

		// Get the source oracle home location.
		if(DbProvCommonUtil.isNullOrEmpty(srcHomeLoc)&& !DbProvCommonUtil.isNullOrEmpty(targetGuid) )
		{
			// Runs only when target properties gave no INSTALL_LOCATION but a reference GUID
			// exists.
			try
			{
				srcHomeLoc = DbProvCommonUtil.getOHLocation(conn, targetGuid);
			}
			catch (Exception e)
			{
				s_logger.severe(e.getMessage(), e);
				writeToErrLogAndThrowException("Error occured while fetching source home location for the target" + sourceHome + e.getMessage());
			}
			writeDebugMsgToJobLog("\nSource Oracle Home Location =" + srcHomeLoc);
		}

		// Get the Source Oracle Home Base Location from the host.
		if(DbProvCommonUtil.isNullOrEmpty(srcHomeBaseLoc) &&  !DbProvCommonUtil.isNullOrEmpty(srcHomeLoc))
		{
			// The base is derived from host and home location only when neither target properties
			// nor the ORACLE_BASE variable supplied it.
			try
			{
				srcHomeBaseLoc = DbProvCommonTargetUtil.getOracleBase(conn, hostName, srcHomeLoc);
				writeDebugMsgToJobLog("\nSource Oracle Home base Location  =" + srcHomeBaseLoc);
			}
			catch (Exception e)
			{
				s_logger.severe(e.getMessage(), e);
				writeToErrLogAndThrowException("Error occured while fetching host location for the target" + sourceHome + e.getMessage());
			}
		}

		writeDebugMsgToJobLog("\nSource Oracle Home base Location  =" + srcHomeBaseLoc);

		// Get the source home version
		if(!DbProvCommonUtil.isNullOrEmpty(targetGuid))
		{
			// A version is looked up only for a reference home; on the gold image path it stays
			// null and that null is what DEST_HOME_VERSION receives.
			try
			{
				version = DbProvCommonTargetUtil.getHomeVersionbyGUID(EMSecurityContext.getConnection(), targetGuid);
				writeDebugMsgToJobLog("\nOracle Home Version="+ version );
			}
			catch (SQLException e)
			{
			  	s_logger.severe(e.getMessage(), e);
				writeToErrLogAndThrowException("Error occured while fetching Home version for the target" +
							sourceHome + e.getMessage());
			}
		}

		destinationHomeLoc = this.getVariableValueAsString("DEST_HOME_LOCATION", ctx);
		// Normalized by DBIntgUtils before it names the target entry and fills ORACLE_HOME.
		destinationHomeLoc = DBIntgUtils.trimTrailingSlashFromOracleHome(destinationHomeLoc);
		writeDebugMsgToJobLog("\nDestination Oracle Home Location=" + destinationHomeLoc);

		// Named credential identifiers; hostCreds is resolved to a credential reference in
		// setConfigurationData and again in getOperatorGroup.
		hostCreds = this.getVariableValueAsString("REF_HOST_CREDENTIALS", ctx);
		writeDebugMsgToJobLog("\nHost Credentials=" + hostCreds);

		rootCreds = this.getVariableValueAsString("REF_HOST_ROOT_CREDENTIALS", ctx);
		writeDebugMsgToJobLog("\nRoot Credentials=" + rootCreds);

		giCreds = this.getVariableValueAsString("REF_GI_CREDENTIALS", ctx);
		writeDebugMsgToJobLog("\nGI Credentials=" + giCreds);

		/* Get Agent Plugin Home */
		try
		{
			// Looked up only after hostName is settled, since the plugin home is found per host; a
			// SQL failure is reported as an error.
			agentPluginHome =  DbProvCommonUtil.getAgentDBPluginHome(conn, hostName);
			writeDebugMsgToJobLog("\nAgent DB plugin home ="+ agentPluginHome);
		}
		catch (SQLException e)
		{
			s_logger.severe(e.getMessage(), e);
			writeToErrLogAndThrowException("Error occured while agent plugin Home for host" +
						hostName + e.getMessage());
		}

		// Get the Platform for the db source home
		if(DbProvCommonUtil.isNullOrEmpty(targetPlatform))
		{
			try
			{
				// Last resort for the platform, used when neither target properties nor the GI
				// details supplied one.
				targetPlatform = CloneHomeUtil.getTargetPlatofrmInfo(conn, hostName, "host");
			}
			catch (SQLException e)
			{
			  	s_logger.severe(e.getMessage(), e);
				writeToErrLogAndThrowException("Error occured while fetching OS for the target " +
							sourceHome + e.getMessage());
			}
		}
		writeDebugMsgToJobLog("\n Operating System =" + targetPlatform);

		//Get the working directory
		workDir = this.getVariableValueAsString("WORKING_DIRECTORY", ctx);
		// Null or empty WORKING_DIRECTORY falls back to the staging default; a separator is then
		// appended, so /u01/stage becomes /u01/stage/.
		if(DbProvCommonUtil.isNullOrEmpty(workDir))
		{
			workDir = "%emd_emstagedir%";
		}
		workDir = workDir + "/";
		// Every later use of the session timestamp in this run reads this copy.
		sessionTS = CloneHomeUtil.sessionTS;
	}

	/***
	 * Method setting the target list and the DP variables of the procedure.
	 *
	 * @param data
	 * @throws ProcedureException
	 */
	private void setConfigurationData(ExecutionData data) throws ProcedureException
	{
		// Prefix for the one error message built if any step below throws; the cause message is
		// appended, written to the job log and logger, and rethrown as ProcedureException.
		String msg = "\n ERROR:: Exception while setting SIHA Procedure Configurations. ";

		writeDebugMsgToJobLog("\n\n**** MASS SIHA TARGET LIST CREATION START ****** ");
		try
		{
			// One entry is added to CONFIG_TARGET_LIST, named after the destination home path but
			// typed host, with TARGET_HOST_LIST holding the host name.
			TargetList targetList = this.getTargetList("CONFIG_TARGET_LIST");

			Target innerTarget = this.createTarget(targetList);
			innerTarget.setName(destinationHomeLoc);
			innerTarget.setType("host");
			targetList.add(innerTarget);

			writeDebugMsgToJobLog("\n\tCreating target list for oracle home: " + destinationHomeLoc + "\n");
			setTargetPropertyForStringVal(innerTarget, "TARGET_HOST_LIST", hostName);

			// A credential failure here aborts configuration through the outer catch, unlike
			// inside getOperatorGroup where it is only logged.
			EMCredentialReference normalCredRef = getNamedCredentials(hostCreds);

			// Must run before the group variables are written below, because it may replace the
			// group fields with values read from the host.
			getOperatorGroup(normalCredRef);

			// SOURCE_TYPE follows the branch taken in readDPVariableValues: no image id means an
			// installed reference home, and only the image case sets DB_COMPONENT.
			if(DbProvCommonUtil.isNullOrEmpty(imageId))
			{
				setStringValueToDPVariable(data, "SOURCE_TYPE", "INSTALLED_HOME", false);
			}
			else
			{
				setStringValueToDPVariable(data, "SOURCE_TYPE", "SOFTWARE_LIBRARY", false);
				setStringValueToDPVariable(data, "DB_COMPONENT", dbComponent, false);
			}
			writeDebugMsgToJobLog("\n\nDB_COMPONENT: " + this.getVariableValueAsString("DB_COMPONENT"));
			writeDebugMsgToJobLog("\n\nSOURCE_TYPE: " + this.getVariableValueAsString("SOURCE_TYPE"));


			setStringValueToDPVariable(data, "sessionTS", sessionTS, false);

			writeDebugMsgToJobLog("\n\nTimestamp variable to uniquely identify this session is set to: " + this.getVariableValueAsString("sessionTS"));


			// The GI credential name, not the host credential, fills ORACLE_HOME_NORMAL_CRED_NAME;
			// the host credential is used only to read group settings.
			setStringValueToDPVariable(data, "ORACLE_HOME_NORMAL_CRED_NAME", giCreds, false);
			writeDebugMsgToJobLog("\n\nORACLE_HOME_NORMAL_CRED_NAME: " + this.getVariableValueAsString("ORACLE_HOME_NORMAL_CRED_NAME"));


			setStringValueToDPVariable(data, "ORACLE_HOME_ROOT_CRED_NAME", rootCreds, false);
			writeDebugMsgToJobLog("\n\nORACLE_HOME_ROOT_CRED_NAME: " + this.getVariableValueAsString("ORACLE_HOME_ROOT_CRED_NAME"));


			setStringValueToDPVariable(data, "DEST_HOME_VERSION", version, false);
			writeDebugMsgToJobLog("\n\nDEST_HOME_VERSION: " + this.getVariableValueAsString("DEST_HOME_VERSION"));


			setStringValueToDPVariable(data, "CLUSTER_NAME", clusterTgtName, false);
			writeDebugMsgToJobLog("\n\nCLUSTER_NAME: " + this.getVariableValueAsString("CLUSTER_NAME"));


			setStringValueToDPVariable(data, "WORK_DIR_LOC", workDir, false);
			writeDebugMsgToJobLog("\n\nWORK_DIR_LOC: " + this.getVariableValueAsString("WORK_DIR_LOC"));

			// Both checks are set to true for every run of this step, with no condition.
			setStringValueToDPVariable(data, "SKIP_PREREQUISITE_CHECKS", "true", false);
			writeDebugMsgToJobLog("\n\nSKIP_PREREQUISITE_CHECKS: " + this.getVariableValueAsString("SKIP_PREREQUISITE_CHECKS"));


			setStringValueToDPVariable(data, "SKIP_CVU_CHECK", "true", false);
			writeDebugMsgToJobLog("\n\nSKIP_CVU_CHECK: " + this.getVariableValueAsString("SKIP_CVU_CHECK"));


			// Built from workDir, which already ends in a separator; with workDir /u01/stage/ and
			// timestamp T this gives /u01/stage//T.
			setStringValueToDPVariable(data, "ROOT_SCRIPT_LOC", workDir+"/"+sessionTS, false);
			writeDebugMsgToJobLog("\n\nROOT_SCRIPT_LOC: " + this.getVariableValueAsString("ROOT_SCRIPT_LOC"));


			setStringValueToDPVariable(data, "ORACLE_HOME_TARGET_DETAILS", sourceHome, false);
			writeDebugMsgToJobLog("\n\nORACLE_HOME_TARGET_DETAILS: " + this.getVariableValueAsString("ORACLE_HOME_TARGET_DETAILS"));


			setStringValueToDPVariable(data, "ORACLE_HOME", destinationHomeLoc, false);
			writeDebugMsgToJobLog("\n\nORACLE_HOME: " + this.getVariableValueAsString("ORACLE_HOME"));


			setStringValueToDPVariable(data, "TARGET_HOST_LIST", hostName, false);
			writeDebugMsgToJobLog("\n\nTARGET_HOST_LIST: " + this.getVariableValueAsString("TARGET_HOST_LIST"));


			// Receives the reference home location, or null on the image path when no GUID lookup
			// ran.
			setStringValueToDPVariable(data, "SOURCE_GI_HOME_LOC", srcHomeLoc, false);
			writeDebugMsgToJobLog("\n\nSOURCE_GI_HOME_LOC: " + this.getVariableValueAsString("SOURCE_GI_HOME_LOC"));

			setStringValueToDPVariable(data, "ORACLE_BASE", srcHomeBaseLoc, false);
			writeDebugMsgToJobLog("\n\nORACLE_BASE: " + this.getVariableValueAsString("ORACLE_BASE"));

			setStringValueToDPVariable(data, "GI_REF_HOST_NAME", hostName, false);
			writeDebugMsgToJobLog("\n\nGI_REF_HOST_NAME: " + this.getVariableValueAsString("GI_REF_HOST_NAME"));


			// Written after getOperatorGroup, so values read from the host take precedence over
			// variable values whenever a home location was available.
			setStringValueToDPVariable(data, SS_DBA_GRP, dbaGroup, false);
			writeDebugMsgToJobLog("\n\nSS_DBA_GRP: " + this.getVariableValueAsString(SS_DBA_GRP));
			setStringValueToDPVariable(data, SS_OPER_GRP, operGroup, false);
			setStringValueToDPVariable(data, SS_BKP_GRP, bkpGroup, false);
			setStringValueToDPVariable(data, SS_DGD_GRP, dgdGroup, false);
			setStringValueToDPVariable(data, SS_KMT_GRP, kmtGroup, false);
			setStringValueToDPVariable(data, SS_INST_GRP, instGroup, false);
			setStringValueToDPVariable(data, SS_ASM_GRP, asmGroup, false);
			writeDebugMsgToJobLog("\n\nSS_OPER_GRP: " + this.getVariableValueAsString(SS_OPER_GRP));
			writeDebugMsgToJobLog("\n\nSS_DGD_GRP: " + this.getVariableValueAsString(SS_DGD_GRP));
			writeDebugMsgToJobLog("\n\nSS_KMT_GRP: " + this.getVariableValueAsString(SS_KMT_GRP));
			writeDebugMsgToJobLog("\n\nSS_INST_GRP: " + this.getVariableValueAsString(SS_INST_GRP));
			writeDebugMsgToJobLog("\n\nSS_ASM_GRP: " + this.getVariableValueAsString(SS_ASM_GRP));

			setStringValueToDPVariable(data, "ORACLE_HOME_TARGET_DETAILS", sourceHome, false);
			setStringValueToDPVariable(data, "ORACLE_HOME_TARGET_DETAILS", sourceHome, false);
			writeDebugMsgToJobLog("\n\nORACLE_HOME_TARGET_DETAILS: " + this.getVariableValueAsString("ORACLE_HOME_TARGET_DETAILS"));


			// No separator is added here because workDir already ends with one; /u01/stage/ and T
			// give /u01/stage/T.
			dispLoc = workDir.concat(sessionTS);
			setStringValueToDPVariable(data, "DISPATCHER_LOC", dispLoc , false);
			setDispatchLoc(workDir,sessionTS);
			// Only a case-insensitive match of the exact word Windows counts; NOT_WINDOWS stores
			// the negation as the string true or false.
			onWindows = ("Windows".equalsIgnoreCase (CloneHomeUtil.getTargetOS(hostName , conn)));
			setStringValueToDPVariable(data, "NOT_WINDOWS", String.valueOf(!onWindows), false);

			writeDebugMsgToJobLog("\n\nNOT_WINDOWS: " + this.getVariableValueAsString("NOT_WINDOWS"));
			writeDebugMsgToJobLog("\n\nDISPATCHER_LOC: " + this.getVariableValueAsString("DISPATCHER_LOC"));
			writeDebugMsgToJobLog("\n\n **** MASS SIHA TARGET LIST CREATION END ****** ");
		}
		catch (Exception e)
		{
			msg = msg + " " + e.getMessage();
			writeErrMsgToJobLog(msg);
			s_logger.severe(msg, e);
			throw new ProcedureException(msg, e);
		}
	}

	/**
	 * Method to read the OS group settings from the source home, or from the cluster home when no source home location is known.
	 * @param normalCredRef
	 */
	private void getOperatorGroup(EMCredentialReference normalCredRef)
	{
		InputStream inputStream = null;
		String homeLoc = null;
		// Prefers the reference home location and falls back to the GI home found for the host; if
		// both are empty nothing is read and the group fields keep their variable values.
		if(DbProvCommonUtil.isNullOrEmpty(srcHomeLoc))
		{
			homeLoc = clusterHomeLoc;
		}
		else
		{
			homeLoc = srcHomeLoc;
		}


		if (!DbProvCommonUtil.isNullOrEmpty(homeLoc))
		  {
		try
		  {
		    // The remote group configuration text is wrapped in a stream so Properties can parse
		    // it as key=value lines keyed by the SS_*_GRP names.
		    inputStream = new ByteArrayInputStream(CloneHomeUtil.getGroupConfigInOriginalOracleHome(normalCredRef,
				                                                                                                                                                                                         hostName, homeLoc).
		                                             getBytes("UTF-8"));
		  }
		catch (UnsupportedEncodingException e)
		  {
		    s_logger.severe("UnsupportedEncodingException" + e.getCause(), e);
		  }
		 Properties props = new Properties();


		try
		  {
		    props.load(inputStream);
		  }
		catch (IOException e)
		  {
		    s_logger.severe("IOException" + e.getCause(), e);
		  }
		  // A key absent from the remote output sets its field to null, replacing any value read
		  // from variables; instGroup is not read here but from oraInst.loc below.
		  dbaGroup = props.getProperty(SS_DBA_GRP);
		  operGroup = props.getProperty(SS_OPER_GRP);
		  bkpGroup = props.getProperty(SS_BKP_GRP);
		  dgdGroup = props.getProperty(SS_DGD_GRP);
		  kmtGroup = props.getProperty(SS_KMT_GRP);
		  asmGroup = props.getProperty(SS_ASM_GRP);

		  EMCredentialReference credReference = null;
		  // A credential failure is only logged; credReference then stays null and is still passed
		  // to the inst group lookup.
		  try
		  {
		    credReference = getNamedCredentials(hostCreds);
		  }
		  catch (EMCredentialException e)
		  {
		    s_logger.severe("EMCredentialException" + e.getCause(), e);
		  }

		 // Read the inst group from oraInst.loc of the home.
		 instGroup = getInstGroupInOriginalOracleHome( credReference, hostName, homeLoc);
      }
    }

      /***
	 * Method to get the Inst group from oraInst.loc of the given oracle home
	 * @param credReference
	 * @param hostName
	 * @param oracleHome
	 * @return the inst group printed by the remote script, or an empty string if the script returned no result
	 */
	private String getInstGroupInOriginalOracleHome( EMCredentialReference credReference,String hostName, String oracleHome){
	    // The path is built with a forward slash whatever the host platform.
	    String oraInst = oracleHome + "/oraInst.loc";
	    String instGroup = "";
	    // The Perl script reads every line of oraInst.loc, splits each on the equals sign and
	    // prints the value of the inst_group key, such as the text after the equals sign in
	    // inst_group=dba. If the file cannot be opened it prints oinstall instead.
	    String perlScript = "if (open(CHECKER,\""+oraInst+"\")){\nmy(@tokens) = <CHECKER>;\nclose(CHECKER);\nforeach (@tokens){\nmy ($key, $value) = split(\"=\",$_);\nif( $key eq \"inst_group\" ){\n print $value;\n}}}\nelse{\nprint \"oinstall\";\n}";
	    writeDebugMsgToJobLog("\n the perl script  :"+ perlScript);
	  	RemoteOperationResult  result =  DbProvCommonUtil.executePerlScriptOnHost(credReference, hostName, perlScript);

	    // A null result keeps the empty-string default; otherwise the script output is returned
	    // exactly as printed.
	    if (result != null)
	    {
	       instGroup = result.getOutput();
	   }
	    return  instGroup;
	  }
}
