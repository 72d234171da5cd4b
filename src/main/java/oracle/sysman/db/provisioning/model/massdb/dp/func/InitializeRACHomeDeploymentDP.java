/*
 * Prepares the variables for a procedure that deploys a database home across a cluster. execute
 * opens a repository connection, gathers input and derived values into instance fields with
 * readDPVariableValues, and then writes them back as procedure variables with
 * setConfigurationData. The source is either an existing oracle_home target named by
 * REFERENCE_DATABASE or a gold image. That choice decides which values come from input and which
 * are looked up from target properties, the repository or the host. The instance fields carry
 * state between the two phases. Group names not given as input are read on the host through remote
 * commands against the source or cluster home.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.db.patch.dpIntg.DBIntgUtils;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.util.CloneHomeUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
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
 * Runs as one compute step of the procedure. The fields below are written by readDPVariableValues
 * and read by setConfigurationData and getOperatorGroup.
 */
public class InitializeRACHomeDeploymentDP extends DbProvCommonComputeStep 

{
	private static final Logger s_logger = Logger.getLogger(InitializeRACHomeDeploymentDP.class, "oracle.sysman.emInternalSDK.core.patch.rb.PatchAdvisorLogResourceMsg");

	private static final String CLONE_PATCH_SIDB= "CLONE_PATCH_SIDB";
	/**
	 * Name of the reference oracle_home target. When it is null or empty the gold image branch is
	 * taken. It is still written to ORACLE_HOME_TARGET_DETAILS in either case.
	 */
	private String sourceHome = null;
	private String destinationHomeLoc = null;
	private String patchList = null;
	private String version = null;
	private String hostName = null;
	/**
	 * Repository connection taken from the security context in execute. Most lookups in
	 * readDPVariableValues use it, but the version query asks the context for a connection again.
	 */
	private Connection conn = null;
	private String hostCreds = null;
	private String rootCreds = null;
	private String agentPluginHome = null;
	private String deriveDestTgname = null;
	private String srcHomeLoc = null;
	private String srcHomeBaseLoc = null;
	private String targetPlatform = null;
	private Map<String,String> nameValueMap = null;
	/**
	 * This initial value is overwritten in readDPVariableValues. The same token is the fallback
	 * there when WORKING_DIRECTORY is empty, and a trailing '/' is then appended.
	 */
	private String workDir = "%emd_emstagedir%";
	/**
	 * Set only in the reference branch. The later lookups of home location, version and platform
	 * run only when it is non-empty.
	 */
	private String targetGuid = null;
	private String procName = "DEPLOY_RAC_HOME";
	private boolean onWindows = false;
	/**
	 * The cluster fields are filled from the host's GI details by matching keys
	 * case-insensitively. A key absent from those details leaves its field null.
	 */
	private String clusterTgtGuid = null;
	private String clusterSourceHomeTgtName = null;
	private String clusterHomeLoc = null;
	private String clusterTgtName = null;
	/**
	 * Copied from the static CloneHomeUtil.sessionTS and used as the last path element of the
	 * dispatcher and root script locations.
	 */
	private String sessionTS = null;
	private String dispLoc = null;
	/**
	 * Non-empty only in the gold image branch. setConfigurationData tests its emptiness to pick
	 * SOURCE_TYPE.
	 */
	private String imageId = null;
	private String dbComponent = null;
	private String operSystem = null;
	
	/**
	 * Each key names both a procedure variable and a property in the remote group config. One
	 * constant therefore reads the input, looks up the property and writes the output.
	 */
	private static final String SS_DBA_GRP = "SS_DBA_GRP";
	public static final String SS_OPER_GRP = "SS_OPER_GRP";
	public static final String SS_ASM_GRP = "SS_ASM_GRP";
	public static final String SS_BKP_GRP = "SS_BKP_GRP";
	public static final String SS_DGD_GRP = "SS_DGD_GRP";
	public static final String SS_KMT_GRP = "SS_KMT_GRP";
	public static final String SS_INST_GRP = "SS_INST_GRP";
	/**
	 * In the image branch these are read from input. getOperatorGroup then fills whichever are
	 * still empty.
	 */
	private String dbaGroup = null;
	private String operGroup = null;
	private String bkpGroup = null;
	private String dgdGroup = null;
	private String kmtGroup = null;
	private String asmGroup = null;
	private String instGroup = null;

	/**
	 * Runs three phases in order, each in its own try. A failure in any phase is passed to
	 * writeToErrLogAndThrowException with the exception text. Returns null, and the value returned
	 * by setConfigurationData is dropped.
	 */
	public Object execute() throws ProcedureException {
		writeDebugMsgToJobLog("\n\t Loading DP variables values using input data...");
		ExecutionData ed = getExecData();
		try {
			// The context is fetched before getConnection is called. The returned object itself is
			// not kept.
			EMSecurityContext.getSecurityContext();
			conn = EMSecurityContext.getConnection();

		}  catch (SQLException e) {
			writeToErrLogAndThrowException("\nError getting connection"+e.getMessage() + e);
		}


		try {
			readDPVariableValues(ed);
		}
		catch (Exception e) {
			writeToErrLogAndThrowException("Exception occurred while reading DP variable values"+e.getMessage() + e);

		}
		try {
			setConfigurationData(ed);

		} catch (Exception e) {
			writeToErrLogAndThrowException("Exception occurred setting config data"+e.getMessage() + e);
		}

		return null;
	}

	/**
	 * Fills the instance fields in a fixed order: first the values that depend on the source type,
	 * then host, cluster, home locations, version, credentials, plugin home, platform and working
	 * directory. Later steps read fields set by earlier ones; for example, the GI lookup needs
	 * hostName.
	 */
	private void readDPVariableValues(ExecutionData ctx) throws ProcedureException {
		// 1. Read DP variables
		sourceHome = getVariableValueAsString("REFERENCE_DATABASE", ctx);
		writeDebugMsgToJobLog("\nReference Home="+sourceHome);
		// Reference branch: properties and host come from the oracle_home target. Errors in this
		// block are only logged, leaving fields null so the fallbacks below can fill them.
		if(!DbProvCommonUtil.isNullOrEmpty(sourceHome)) {
			targetGuid = DbProvCommonUtil.getTargetGuid(sourceHome, "oracle_home");


			try {
				ManageableEntity me = new  ManageableEntity("oracle_home", sourceHome);
				EntityManager entityManager = EntityManager.instance();
				TargetProperty[] tparr = entityManager.getProperties(conn, me);
				TargetInstance tgtInst = TargetManager.getInstance().getHostForTarget(sourceHome, "oracle_home");
				hostName = tgtInst.getHost();
				Map<String,String> props = CloneHomeUtil.convertTPArrToMap(tparr);
				// The orcl_gtp_os value read here can be replaced by operating_system from the GI
				// details below.
				if(props != null && props.size() > 0 ) {
					srcHomeBaseLoc = props.get("ORACLE_BASE");
					srcHomeLoc = props.get("INSTALL_LOCATION");
					targetPlatform = props.get("orcl_gtp_os");
				}
			} catch (InvalidEntityException e) {

				s_logger.severe(e.getMessage(), e);
				writeErrMsgToJobLog(e.getMessage());
			} catch (EntityException e) {
				s_logger.severe(e.getMessage(), e);
				writeErrMsgToJobLog(e.getMessage());
			} catch (SQLException e) {
				s_logger.severe(e.getMessage(), e);
				writeErrMsgToJobLog(e.getMessage());
			} catch (TargetException e) {
				s_logger.severe(e.getMessage(), e);
				writeErrMsgToJobLog(e.getMessage());
			}
		}else {
			// Gold image branch: host, version, base and group names come straight from procedure
			// input. targetGuid stays null, so the GUID-based lookups below are skipped.
			imageId = getVariableValueAsString("IMAGE_ID", ctx);
			writeDebugMsgToJobLog("\nImage Id="+imageId);
			hostName = getVariableValueAsString("DESTN_HOST", ctx);
			writeDebugMsgToJobLog("\nDestination host="+hostName);
			version = getVariableValueAsString("DEST_HOME_VERSION", ctx);
			writeDebugMsgToJobLog("\nImage version="+version);
			srcHomeBaseLoc = getVariableValueAsString("ORACLE_BASE", ctx);
			writeDebugMsgToJobLog("\nOracle Base Loc="+srcHomeBaseLoc);
			
			dbaGroup = getVariableValueAsString(SS_DBA_GRP, ctx);
			operGroup = getVariableValueAsString(SS_OPER_GRP,ctx);
	    	bkpGroup = getVariableValueAsString(SS_BKP_GRP, ctx);
	    	dgdGroup = getVariableValueAsString(SS_DGD_GRP, ctx);
	    	kmtGroup = getVariableValueAsString(SS_KMT_GRP, ctx);
	    	instGroup = getVariableValueAsString(SS_INST_GRP,ctx);
	    	asmGroup = getVariableValueAsString(SS_ASM_GRP, ctx);
			String imageURN  = getVariableValueAsString("GOLD_IMAGE_URN", ctx);
			
			try {
				// A failure reading the image info goes to writeToErrLogAndThrowException, whereas
				// the reference branch above only logs its errors.
				dbComponent = CloneHomeUtil.getGoldImageInfo(imageURN);
			} catch (Exception e) {
				writeToErrLogAndThrowException(e.getMessage()+e);

			}
		}
		
		// Fallback for when the target lookup failed or DESTN_HOST was empty.
		if(DbProvCommonUtil.isNullOrEmpty(hostName)) {
			try {
				hostName = DbProvCommonTargetUtil.getRefTargetHostName(conn, sourceHome, "oracle_home");
			} catch (Exception e) {
				s_logger.severe(e.getMessage(), e);
				writeToErrLogAndThrowException("Error occured while fetching host location for the target"+sourceHome+e.getMessage());
			}
		}	
		writeDebugMsgToJobLog("\nSource Host Name ="+hostName);
		// GET the GUID and location for the GI home and the Cluster Target Name 
		try {
			Map<String,String> giDetails = DbProvCommonUtil.getGITarget(hostName, "host");
			// Unknown keys are ignored. Because matching ignores case, a later key that differs
			// only in case overwrites the value taken from an earlier one.
			for(Map.Entry<String,String> entry:giDetails.entrySet()) {
				String key = entry.getKey();
				String val = entry.getValue();
				if(null!=key && key.equalsIgnoreCase("target_guid")) {
					clusterTgtGuid = val;
				}
				if(null!=key && key.equalsIgnoreCase("gi_home_loc")) {
					clusterHomeLoc = val;
				}
				if(null!=key && key.equalsIgnoreCase("gi_cluster_tgt_name")) {
					clusterTgtName = val;
				}
				// Overrides any platform found from the target properties. If the key is missing,
				// the earlier value stays.
				if(null!=key && key.equalsIgnoreCase("operating_system")) {
					targetPlatform = val;
				}
			}
		} catch (Exception e) {
			s_logger.severe(e.getMessage(), e);
			writeToErrLogAndThrowException("Unable to get Cluster target guid"+e.getMessage());	
		} 
		
		writeDebugMsgToJobLog("\nCluster Target Name ="+clusterTgtName);
		writeDebugMsgToJobLog("\nCluster Target Guid ="+clusterTgtGuid);
		writeDebugMsgToJobLog("\nCluster Home Location ="+clusterHomeLoc);
		
		// GET the cluster source Home Target name
		try {
		// Uses clusterHomeLoc from the loop above, so it has to run after it.
		clusterSourceHomeTgtName = DbProvCommonUtil.getClusterSourceHomeNameFromHost(hostName, clusterHomeLoc);
		} catch (Exception e) {
			s_logger.severe(e.getMessage(), e);
			writeToErrLogAndThrowException("Unable to get Cluster target guid"+e.getMessage());	
		} 
		writeDebugMsgToJobLog("\nCluster Target Guid ="+clusterSourceHomeTgtName);
		
		
		
		// Only reached in the reference branch when the INSTALL_LOCATION property was absent,
		// since targetGuid is null otherwise.
		if(DbProvCommonUtil.isNullOrEmpty(srcHomeLoc) && !DbProvCommonUtil.isNullOrEmpty(targetGuid)) {
			try {
				srcHomeLoc = DbProvCommonUtil.getOHLocation(conn, targetGuid);
			} catch (Exception e) {
				s_logger.severe(e.getMessage(), e);
				writeToErrLogAndThrowException("Error occured while fetching source home location for the target"+sourceHome+e.getMessage());
			}
		}
		writeDebugMsgToJobLog("\nSource Oracle Home Location ="+srcHomeLoc);
		// On a fresh instance in the image branch srcHomeLoc is still null here, so an empty
		// ORACLE_BASE input stays empty.
		if(DbProvCommonUtil.isNullOrEmpty(srcHomeBaseLoc) && !DbProvCommonUtil.isNullOrEmpty(srcHomeLoc)) {
			try {
				srcHomeBaseLoc = DbProvCommonTargetUtil.getOracleBase(conn, hostName, srcHomeLoc);
				writeDebugMsgToJobLog("\nSource Oracle Home base Location  ="+srcHomeBaseLoc);
			} catch (Exception e) {
				s_logger.severe(e.getMessage(), e);
				writeToErrLogAndThrowException("Error occured while fetching host location for the target"+sourceHome+e.getMessage());
			}
		}
		writeDebugMsgToJobLog("\nSource Oracle Home base Location  ="+srcHomeBaseLoc);
		
		if(!DbProvCommonUtil.isNullOrEmpty(targetGuid)){
			try {

				// Runs only in the reference branch, where version has not been set yet, so no
				// input value is overwritten.
				version = DbProvCommonTargetUtil.getHomeVersionbyGUID(EMSecurityContext.getConnection(), targetGuid);
				writeDebugMsgToJobLog("\nOracle Home Version="+version);
			} catch (SQLException e) {
				s_logger.severe(e.getMessage(), e);
				writeToErrLogAndThrowException("Error occured while fetching Home version for the target"+sourceHome+e.getMessage());
			}
		}
		destinationHomeLoc = getVariableValueAsString("DEST_HOME_LOCATION", ctx);
		// The normalized value is used as the target name and written as ORACLE_HOME below.
		destinationHomeLoc = DBIntgUtils.trimTrailingSlashFromOracleHome(destinationHomeLoc);
		writeDebugMsgToJobLog("\nDestination Oracle Home Location="+destinationHomeLoc);

		// These credential names are resolved later through getNamedCredentials. They are also
		// passed on as ORACLE_HOME_NORMAL_CRED_NAME and ORACLE_HOME_ROOT_CRED_NAME.
		hostCreds = getVariableValueAsString("REF_HOST_CREDENTIALS", ctx);
		writeDebugMsgToJobLog("\nHost Credentials="+hostCreds);
		rootCreds = getVariableValueAsString("REF_HOST_ROOT_CREDENTIALS", ctx);
		writeDebugMsgToJobLog("\nRoot Credentials="+rootCreds);


		// Get the agent plugin HOME
		try {
			agentPluginHome = DbProvCommonUtil.getAgentDBPluginHome(conn, hostName);
			writeDebugMsgToJobLog("\nAgent DB plugin home ="+agentPluginHome);
		} catch (SQLException e) {
			s_logger.severe(e.getMessage(), e);
			writeToErrLogAndThrowException("Error occured while agent plugin Home for host"+hostName+e.getMessage());
		}

		// Only the reference branch can reach this call. In the image branch the platform comes
		// only from the GI details.
		if(DbProvCommonUtil.isNullOrEmpty(targetPlatform) && !DbProvCommonUtil.isNullOrEmpty(targetGuid) ) {
			try {
				targetPlatform = CloneHomeUtil.getTargetPlatofrmInfo(conn, hostName,"host");
			} catch (SQLException e) {
				s_logger.severe(e.getMessage(), e);
				writeToErrLogAndThrowException("Error occured while fetching OS for the target "+sourceHome+e.getMessage());
			}
		}
		writeDebugMsgToJobLog("\n Operating System ="+targetPlatform);

		// Example: an empty input yields "%emd_emstagedir%/" and "/scratch" yields "/scratch/".
		// The appended '/' lets DISPATCHER_LOC be built by plain concatenation.
		workDir = getVariableValueAsString("WORKING_DIRECTORY", ctx);
		if(DbProvCommonUtil.isNullOrEmpty(workDir)) {
			workDir = "%emd_emstagedir%";
		}
		workDir = workDir+"/";
		writeDebugMsgToJobLog("\n Working Direcory Location ="+workDir);
		
		
		sessionTS = CloneHomeUtil.sessionTS;
		writeDebugMsgToJobLog("\n Session TS ="+sessionTS);

	}

	/**
	 * Writes the fields gathered by readDPVariableValues into procedure variables, after building
	 * the host target list and filling missing group names. Each write is followed by a debug line
	 * that reads the variable back. Any exception in the block, including a failed credential
	 * lookup, is wrapped in a ProcedureException carrying msg.
	 */
	private ConfigData setConfigurationData( ExecutionData data) throws  ProcedureException {
		String msg = "\n ERROR:: Exception while setting  RAC Procedure Configurations. ";

		// Create target List
		writeDebugMsgToJobLog("\n\n**** MASS Cluster TARGET LIST CREATION START ****** ");
		try {
			// The single target is named after the destination home location and carries the host
			// in TARGET_HOST_LIST.
			TargetList targetList = getTargetList("CONFIG_TARGET_LIST");
			// Create target instance
			Target innerTarget = createTarget(targetList);
			innerTarget.setName(this.destinationHomeLoc);
			innerTarget.setType("host");  
			writeDebugMsgToJobLog("\n\tCreating target list for oracle home: " + this.destinationHomeLoc + "\n");
			// Create target property
			setTargetPropertyForStringVal(innerTarget,"TARGET_HOST_LIST", this.hostName);


			// Target list creation end

			
			targetList.add(innerTarget);
			// This runs before the group variables are written further down, so the groups read
			// from the existing home fill only the SS_*_GRP values not taken from the procedure
			// input in the image branch.
			getOperatorGroup(getNamedCredentials(hostCreds));

		
			// No image id means a reference home was used. DB_COMPONENT is set only for an image,
			// so for a reference home the debug line below shows whatever value the variable
			// already had.
			if(DbProvCommonUtil.isNullOrEmpty(imageId)) {
				setStringValueToDPVariable(data, "SOURCE_TYPE", "INSTALLED_HOME", false);
				setStringValueToDPVariable(data, "RAC_DEPLOY_TYPE", "install", false);
			}else {
				
				setStringValueToDPVariable(data, "SOURCE_TYPE", "SOFTWARE_LIBRARY", false);
				setStringValueToDPVariable(data, "DB_COMPONENT",dbComponent, false);
				setStringValueToDPVariable(data, "RAC_DEPLOY_TYPE", "SOFTWARE_LIBRARY", false);
			}
			writeDebugMsgToJobLog("\n\nDB_COMPONENT: " + (String)  getVariableValueAsString("DB_COMPONENT"));
			writeDebugMsgToJobLog("\n\nSOURCE_TYPE: " + (String)  getVariableValueAsString("SOURCE_TYPE"));
		
			
			setStringValueToDPVariable(data, "sessionTS",sessionTS,false);
			writeDebugMsgToJobLog("\n\nTimestamp variable to uniquely identify this session is set to: " + (String)  getVariableValueAsString( "sessionTS"));

			setStringValueToDPVariable(data,"ORACLE_HOME_NORMAL_CRED_NAME",hostCreds,false);
			writeDebugMsgToJobLog("\n\nORACLE_HOME_NORMAL_CRED_NAME: " + (String)  getVariableValueAsString( "ORACLE_HOME_NORMAL_CRED_NAME"));


			setStringValueToDPVariable(data,"ORACLE_HOME_ROOT_CRED_NAME",rootCreds,false);
			writeDebugMsgToJobLog("\n\nORACLE_HOME_ROOT_CRED_NAME: " + (String)  getVariableValueAsString( "ORACLE_HOME_ROOT_CRED_NAME"));

			setStringValueToDPVariable(data, "DEST_HOME_VERSION", version, false);
			writeDebugMsgToJobLog("\n\nDEST_HOME_VERSION: " + (String)  getVariableValueAsString( "DEST_HOME_VERSION"));

			setStringValueToDPVariable(data, "CLUSTER_NAME", clusterTgtName, false);
			writeDebugMsgToJobLog("\n\nCLUSTER_NAME: " + (String)  getVariableValueAsString( "CLUSTER_NAME"));

			
			setStringValueToDPVariable(data, "WORK_DIR_LOC", workDir, false);
			writeDebugMsgToJobLog("\n\nWORK_DIR_LOC: " + (String)  getVariableValueAsString( "WORK_DIR_LOC"));

			// No separator is inserted because workDir already ends in '/'. Example:
			// "%emd_emstagedir%/" plus the timestamp.
			dispLoc = workDir.concat(sessionTS);
			setStringValueToDPVariable(data, "DISPATCHER_LOC",dispLoc, false);
			setStringValueToDPVariable(data, "SKIP_PREREQUISITE_CHECKS","true", false);
			
			// This line logs the value before it is set; the line after the set logs it again.
			writeDebugMsgToJobLog("\n\nSKIP_CVU_CHECK: " + (String)  getVariableValueAsString( "SKIP_CVU_CHECK"));
			setStringValueToDPVariable(data, "SKIP_CVU_CHECK","true", false);
			writeDebugMsgToJobLog("\n\nSKIP_CVU_CHECK: " + (String)  getVariableValueAsString( "SKIP_CVU_CHECK"));
			
			setStringValueToDPVariable(data, "ROOT_SCRIPT_LOC",this.workDir  +"/"+ this.sessionTS, false);
			writeDebugMsgToJobLog("\n\nROOT_SCRIPT_LOC: " + (String)  getVariableValueAsString( "ROOT_SCRIPT_LOC"));
			
			
			setStringValueToDPVariable(data, "ORACLE_HOME_TARGET_DETAILS",this.sourceHome, false);
			writeDebugMsgToJobLog("\n\nORACLE_HOME_TARGET_DETAILS: " + (String)  getVariableValueAsString( "ORACLE_HOME_TARGET_DETAILS"));
			
			
			setStringValueToDPVariable(data, "ORACLE_HOME",this.destinationHomeLoc, false);
			writeDebugMsgToJobLog("\n\nORACLE_HOME: " + (String)  getVariableValueAsString( "ORACLE_HOME"));

			// hostName is written here as TARGET_HOST_LIST, below as DB_REF_HOST_NAME, and above
			// as the target property.
			setStringValueToDPVariable(data, "TARGET_HOST_LIST",this.hostName, false);
			writeDebugMsgToJobLog("\n\nTARGET_HOST_LIST: " + (String)  getVariableValueAsString( "TARGET_HOST_LIST"));
			
			setStringValueToDPVariable(data, "SOURCE_DB_HOME_LOC",this.srcHomeLoc, false);
			writeDebugMsgToJobLog("\n\nSOURCE_DB_HOME_LOC: " + (String)  getVariableValueAsString( "SOURCE_DB_HOME_LOC"));
			
			
			setStringValueToDPVariable(data, "ORACLE_BASE",this.srcHomeBaseLoc, false);
			writeDebugMsgToJobLog("\n\nORACLE_BASE: " + (String)  getVariableValueAsString( "ORACLE_BASE"));
			
			setStringValueToDPVariable(data, "DB_REF_HOST_NAME",this.hostName, false);
			writeDebugMsgToJobLog("\n\nDB_REF_HOST_NAME: " + (String)  getVariableValueAsString( "DB_REF_HOST_NAME"));

			// These are the group values after getOperatorGroup ran, so input wins and the home's
			// config fills gaps. A null here means neither source had a value.
			setStringValueToDPVariable(data,"SS_DBA_GRP",this.dbaGroup, false);
			writeDebugMsgToJobLog("\n\nSS_DBA_GRP: " + (String)  getVariableValueAsString( "SS_DBA_GRP"));

			setStringValueToDPVariable(data,"SS_OPER_GRP",this.operGroup, false);
			setStringValueToDPVariable(data,"SS_BKP_GRP",this.bkpGroup, false);
			setStringValueToDPVariable(data,"SS_DGD_GRP",this.dgdGroup, false);
			setStringValueToDPVariable(data,"SS_KMT_GRP",this.kmtGroup, false);
			setStringValueToDPVariable(data,"SS_INST_GRP",this.instGroup, false);
			setStringValueToDPVariable(data,"SS_ASM_GRP",this.asmGroup, false);

			
			writeDebugMsgToJobLog("\n\nSS_OPER_GRP: " + (String)  getVariableValueAsString( "SS_OPER_GRP"));

			writeDebugMsgToJobLog("\n\nSS_DGD_GRP: " + (String)  getVariableValueAsString( "SS_DGD_GRP"));
			writeDebugMsgToJobLog("\n\nSS_KMT_GRP: " + (String)  getVariableValueAsString( "SS_KMT_GRP"));
			writeDebugMsgToJobLog("\n\nSS_INST_GRP: " + (String)  getVariableValueAsString( "SS_INST_GRP"));
			writeDebugMsgToJobLog("\n\nSS_ASM_GRP: " + (String)  getVariableValueAsString( "SS_ASM_GRP"));


			setStringValueToDPVariable(data,"ORACLE_HOME_TARGET_DETAILS",this.sourceHome, false);
			
			setStringValueToDPVariable(data,"ORACLE_HOME_TARGET_DETAILS",this.sourceHome, false);
			writeDebugMsgToJobLog("\n\nORACLE_HOME_TARGET_DETAILS: " + (String)  getVariableValueAsString( "ORACLE_HOME_TARGET_DETAILS"));

			// Called with the same workDir and sessionTS that built DISPATCHER_LOC above.
			this.setDispatchLoc(workDir, sessionTS);
			writeDebugMsgToJobLog("\n\nDISPATCHER_LOC: " + (String)  getVariableValueAsString( "DISPATCHER_LOC"));

		} catch (Exception e) {
			msg = msg + " " + e.getMessage();
			writeErrMsgToJobLog(msg);
			s_logger.severe(msg, e);
			throw new ProcedureException(msg, e);
		}

		return data;

	}


	/**
	 * Fills the group fields that are still empty from the group config of a home on hostName,
	 * read remotely with normalCredRef. The home is srcHomeLoc, or clusterHomeLoc when srcHomeLoc
	 * is empty. If neither is set, nothing changes.
	 */
	private void getOperatorGroup(EMCredentialReference normalCredRef) {

		InputStream inputStream = null;
		
		String homeLoc = null;
		if(DbProvCommonUtil.isNullOrEmpty(srcHomeLoc)) {
			homeLoc = this.clusterHomeLoc;
		}else {
			homeLoc =  this.srcHomeLoc;
		}
		if(!DbProvCommonUtil.isNullOrEmpty(homeLoc)) {
			try {
				// The remote output becomes a byte stream so Properties can parse it as key=value
				// lines. For example, a line SS_DBA_GRP=dba gives that key the value dba.
				inputStream = new ByteArrayInputStream(CloneHomeUtil.getGroupConfigInOriginalOracleHome(normalCredRef,hostName,homeLoc).getBytes("UTF-8"));
			}
			catch(UnsupportedEncodingException e){
				s_logger.severe("UnsupportedEncodingException" + e.getCause(), e);
			}
			Properties props = new Properties();
			try {
				props.load(inputStream);
			}  catch (IOException e) {
				s_logger.severe("IOException" + e.getCause(), e);
			}
			
			// A value read from the procedure input is kept; otherwise a key missing from the remote
			// output sets the field to null. SS_INST_GRP comes from oraInst.loc instead.
			this.dbaGroup = inputOrProperty(this.dbaGroup, props, SS_DBA_GRP);
			this.operGroup = inputOrProperty(this.operGroup, props, SS_OPER_GRP);
			this.bkpGroup = inputOrProperty(this.bkpGroup, props, SS_BKP_GRP);
			this.dgdGroup = inputOrProperty(this.dgdGroup, props, SS_DGD_GRP);
			this.kmtGroup = inputOrProperty(this.kmtGroup, props, SS_KMT_GRP);
			this.asmGroup = inputOrProperty(this.asmGroup, props, SS_ASM_GRP);
			// A second reference is looked up by the same name for reading oraInst.loc. If that
			// lookup fails it is only logged, and null is passed on.
			EMCredentialReference credReference= null;
			try {
				credReference = getNamedCredentials(hostCreds);
			} catch (EMCredentialException e) {
				s_logger.severe("EMCredentialException" + e.getCause(), e);
				
			}
			// Example: with SS_INST_GRP empty and oraInst.loc containing inst_group=oinstall,
			// instGroup becomes oinstall.
			if(DbProvCommonUtil.isNullOrEmpty(this.instGroup)) {
				this.instGroup = getInstGroupInOriginalOracleHome(credReference,hostName,homeLoc);
			}
			
			
		}
		
		
		
	}

	/**
	 * Example: an input of "dba" returns "dba". An input of null or "" returns the property, or
	 * null when props lacks the key.
	 */
	private static String inputOrProperty(String input, Properties props, String key) {
		return DbProvCommonUtil.isNullOrEmpty(input) ? props.getProperty(key) : input;
	}

	/**
	 * Runs a Perl script on hostName with credReference and returns what it prints. The path is
	 * always built with '/' after oracleHome, whatever the platform.
	 */
	private String getInstGroupInOriginalOracleHome(EMCredentialReference credReference,String hostName, String oracleHome) {
		String oraInst = oracleHome+"/oraInst.loc";
		// Escape characters that are special inside a Perl double-quoted string
		String quotedOraInst = oraInst.replace("\\", "\\\\").replace("\"", "\\\"").replace("$", "\\$").replace("@", "\\@");
		String instGroup="";
		// Prints the value of the inst_group line from oraInst.loc, or "oinstall" when the file
		// cannot be opened. Each line is chomped before it is split on "=", so the value has no
		// trailing newline.
		String perlScript = "if (open(CHECKER,\"" + quotedOraInst
                + "\")){\nmy(@tokens) = <CHECKER>;\nclose(CHECKER);\nforeach (@tokens){\nchomp;\nmy ($key, $value) = split(\"=\",$_);\nif( $key eq \"inst_group\" ){\n print $value;\n}}}\nelse{\nprint \"oinstall\";\n}";
		writeDebugMsgToJobLog("\n the perl script  :" + perlScript);
		RemoteOperationResult result = DbProvCommonUtil.executePerlScriptOnHost(credReference, hostName, perlScript);
		// A null result leaves the empty string, which getOperatorGroup then stores as instGroup.
		if(result != null ) {
			 instGroup = result.getOutput();
		}
		return instGroup;
	}

	
}
