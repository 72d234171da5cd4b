package oracle.sysman.emo.db.datamigration;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMEnvironment;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.validation.RemotePathValidationException;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * Prepares and validates the data migration inputs before the transfer (PRE)
 * and cleans up staged files after the transfer (POST).
 */
public class DataMigrationDPFunc extends DBConfigDpFunction 
{
	private final static Logger s_log = Logger.getLogger(DataMigrationDPFunc.class);
	private static final String DATA_TRANSFER_FWD_HOST_LIST = "forwarderHosts";
	private static final String AGENT_TRANSFER_HOST_LIST = "agentTransferHosts";
	private static final String AGENT_TRANSFER_DEST_HOST_LIST = "agentTransferDestHosts";
	private static final String SRC_HOST_CREDS_USAGE = "src_host_creds";
	private static final String FWD_HOST_CREDS_USAGE = "fwd_host_creds";
	
	private ExecutionContext ctx;
	private Connection conn;
	
	public Object execute (ExecutionContext ctx, Object[] arg) throws ProcedureException
	{
		s_log.fine("Prepare and validate inputs.");
		// Only a single-argument call does work; any other argument count returns null without
		// doing anything, as does an argument other than "PRE" or "POST".
		if ( arg != null && arg.length == 1 )
		{
			this.ctx = ctx;
			try
			{
    			conn = ctx.getConnection();
				String processType = (String)arg[0];
				if ("PRE".equals(processType))
				{
					preProcess();
				}
				else if ("POST".equals(processType))
				{
					postProcess();
				}
			}
			catch (Exception e)
			{
				// Every failure, including checked credential and SQL errors, reaches the job
				// framework as a ProcedureException with the original as cause.
				throw new ProcedureException (e.getLocalizedMessage(), e);
			}
		}
		return null;
	}
	
	private String getPrivateKey(EMCredentialReference credRef) throws Exception
	{
		EMCredential cred = credRef.getCredential();
		if (cred instanceof HostSSHCreds)
		{
			HostSSHCreds sshCreds = (HostSSHCreds) cred;
			// Adds a trailing newline to the key text; the key file written from this string on
			// the remote host always ends with a line break.
			return (sshCreds.getPrivateKey() + "\n");
		}
		throw new Exception(ConfigUtil.getCredName(credRef) + " is not HostSSHCreds.");
	}
	
	private void preProcess() throws Exception
	{
		ExecutionData data = ctx.getExecutionData();
		
		Map<String, Object> inputParams = collectParams();
		
		//print all the inputs
		printInputs();
		
		boolean isDesOPC = isYes((String) inputParams.get("IS_DESTINATION_OPC"));
		boolean isSrcOPC = isYes((String) inputParams.get("IS_SOURCE_OPC"));
		
		// Simpleagent2agent delivery
		if (!isSrcOPC && !isDesOPC)
		{
			populateNonOPCTransfer(data, inputParams);
		}
		//hybrid cases including agent-to-opc and opc-to-opc
		else
		{
			hybridTransfer(data, inputParams);
		}
		writeDebugMsgToJobLog(ctx, "Successfully validated inputs required for Data Migration.");
	}	

	private void populateNonOPCTransfer(ExecutionData data, Map<String, Object> inputParams) throws EMCredentialException, SQLException, LockedVariableException, Exception, CredentialException
	{
		TargetList agentTargets = data.getTargetList(AGENT_TRANSFER_HOST_LIST);
		Target agentTarget = agentTargets.createTarget((String)inputParams.get("SRC_HOST"), "host");
		TargetList agentDestTargets = data.getTargetList(AGENT_TRANSFER_DEST_HOST_LIST);
		
		EMCredentialReference srcHostCredRef = (EMCredentialReference) inputParams.get("SRC_HOST_CRED_REF");
		agentTarget.addCredential(SRC_HOST_CREDS_USAGE, srcHostCredRef);

		EMCredentialReference destHostCredRef = (EMCredentialReference) inputParams.get("DEST_HOST_CRED_REF");
		String destLoc = getVariableValueAsString(ctx, "DEST_LOCATION");

		//validate the remote path
		validateRemotePath((String)inputParams.get("DEST_HOST"), destHostCredRef, destLoc, false);
		
		Target at = agentDestTargets.createTarget((String) inputParams.get("DEST_HOST"), "host");
		// The destination host is recorded as FORWARDER_HOST and DEST_LOCATION as its stage
		// location, so later steps treat the destination as the forwarder.
		setVariableValue("FORWARDER_HOST", (String)inputParams.get("DEST_HOST"), data);
		at.addCredential(FWD_HOST_CREDS_USAGE, destHostCredRef);
		setVariableValue("FORWARDER_STAGE_LOCATION", getVariableValueAsString(ctx, "DEST_LOCATION"), ctx.getExecutionData());
		setVariableValue("IS_AGENT_TO_AGENT", "Y", data);
		setVariableValue("IS_AGENT_TO_OPC", "N", data);
	}
	
	private void hybridTransfer(ExecutionData data, Map<String, Object> inputParams) throws Exception
	{
		boolean isSrcOPC = isYes((String) inputParams.get("IS_SOURCE_OPC"));
		boolean isDestOPC = isYes((String) inputParams.get("IS_DESTINATION_OPC"));
		
		// Source OPC, Destination OPC
		if (isSrcOPC && isDestOPC)
		{
			populateSrcOPCDestOPCTarget(data, inputParams);
		}
		
		// Destination OPC
		else if (isDestOPC) 
		{
			populateDestOPCTransfer(data, inputParams);
		}
		
		//Source OPC
		else if (isSrcOPC)
		{
			populateSrcOPCTransfer(data, inputParams);
		}
	}

	
	
	/**
	 * Source OPC and Dest OPC case
	 * 
	 * @param data
	 * @param inputParams
	 * @throws Exception
	 */
	private void populateSrcOPCDestOPCTarget(ExecutionData data, Map<String, Object> inputParams) throws Exception
	{
		TargetList agentTargets = data.getTargetList(AGENT_TRANSFER_HOST_LIST);
		TargetList agentDestTargets  = data.getTargetList(AGENT_TRANSFER_DEST_HOST_LIST);
		TargetList cloudTransferFwdTargets = data.getTargetList(DATA_TRANSFER_FWD_HOST_LIST);

		/*=======================================
		 * Populate agent target on the destination host and its credentials 
		 *=======================================*/ 
		Target agentTarget = agentTargets.createTarget((String)inputParams.get("DEST_HOST"), "host");
		EMCredentialReference destHostCredRef = (EMCredentialReference) inputParams.get("DEST_HOST_CRED_REF");
		agentTarget.addCredential(SRC_HOST_CREDS_USAGE, destHostCredRef);
		
		/*=======================================
		 * Populate Destination target and credentials 
		 *=======================================*/ 
		String srcTargetHost = (String)inputParams.get("SRC_HOST");
		String destTargetHost =  (String)inputParams.get("DEST_HOST");
		
		// In the source-and-destination cloud case the forwarder is always the destination host,
		// so the else branch below is reached only if DEST_HOST differs from itself, which cannot
		// happen.
		String forwarderTargetHost = (String) inputParams.get("DEST_HOST");

		EMCredentialReference srcHostCredRef = (EMCredentialReference) inputParams.get("SRC_HOST_CRED_REF");
		String destLoc = getVariableValueAsString(ctx, "DEST_LOCATION");

		//validate the remote Path
		validateRemotePath(destTargetHost, destHostCredRef, destLoc, false);
		
		/*=======================================
		 *  Populate the forwarder host targets
		 *=======================================*/ 
		EMCredentialReference fwdCredRef = (EMCredentialReference) inputParams.get("DEST_HOST_CRED_REF");

		Target fwdHostTarget = cloudTransferFwdTargets.createTarget(forwarderTargetHost, "host");
		
		//store src agent/HOST info in DP data 
		String srcAtOPC = srcTargetHost + ":" + getVariableValueAsString(ctx, "SOURCE_LOCATION");
		// Stored as "host:path", e.g. "srchost:/data/export", for the transfer step to address the
		// cloud source.
		setVariableValue("SOURCE_AT_OPC", srcAtOPC, ctx.getExecutionData());
		
		//Always two cases possible here:
		// 1. Forwarder host same as destination host
		// 2. Forwarder host different from destination host [always will require a staging location at forwarder]

		// Forwarder same as destination
		if (forwarderTargetHost.equals(destTargetHost))
		{
			fwdHostTarget.addCredential(FWD_HOST_CREDS_USAGE, destHostCredRef);
			String destStageLoc = getVariableValueAsString(ctx, "DEST_LOCATION");
			setVariableValue("FORWARDER_STAGE_LOCATION", destStageLoc, ctx.getExecutionData());
			setVariableValue("IS_AGENT_TO_AGENT_2", "N", data);
			setVariableValue("IS_OPC_TO_AGENT", "Y", data);
			
			// A key is staged only when source credentials exist; getPrivateKey throws unless they
			// are SSH key credentials.
			if (srcHostCredRef != null) //host credentials
			{
				String privateKey = getPrivateKey(srcHostCredRef);
				String sep = ConfigUtil.getFileSeparator(destStageLoc);
				String tempPath = ConfigUtil.getDefaultTempPath(conn, destTargetHost);
				// Path is the forwarder-side temp directory plus ".id_rsa_" and the nanosecond
				// clock, e.g. "/tmp/.id_rsa_123456789", so repeated runs on one host get distinct
				// key files.
				String remotePath = tempPath + sep + ".id_rsa_" + System.nanoTime();
				putSSHKeyToSourceHost(destTargetHost, privateKey, remotePath, destHostCredRef);
				setVariableValue("PRIVATE_KEY_SRC", remotePath, ctx.getExecutionData());
				
				//get username from credentials
				String user = srcHostCredRef.getCredential().getTargetUsername();
				setVariableValue("REMOTE_USER_SRC", user, ctx.getExecutionData());
			}
		}
		//Forwarder is different from destination
		else
		{	
			//Populate forwarder agent target and use DEST Credentials
			Target at = agentDestTargets.createTarget(forwarderTargetHost, "host");
			at.addCredential(FWD_HOST_CREDS_USAGE, fwdCredRef);
			fwdHostTarget.addCredential(FWD_HOST_CREDS_USAGE, fwdCredRef);
			
			//prepare empty staging directory on the forwarder and use that for deployment
			String tempPath = ConfigUtil.getDefaultTempPath(conn, forwarderTargetHost);
			
			String stageLocation = getVariableValueAsString(ctx, "FORWARDER_STAGE_LOCATION");
			// When no stage location was given, the agent's "emStageDir" is used;
			// fetchStageDirectory throws when no stage directory can be fetched.
			if (isNullOrEmpty(stageLocation))
			{
				stageLocation = fetchStageDirectory(forwarderTargetHost);
			}
			String sep = ConfigUtil.getFileSeparator(stageLocation);
			// Appends a per-run subdirectory to the stage base, e.g. base "/u01/stage" becomes
			// "/u01/stage/stage_987654321"; validateRemotePath then creates it when it does not
			// exist yet.
			stageLocation = stageLocation + sep + "stage_" + System.nanoTime();
			writeDebugMsgToJobLog(ctx, "Stage location at forwarder host: " + stageLocation);
			
			//validate the remote path
			validateRemotePath(forwarderTargetHost, fwdCredRef, stageLocation, false);
			
			setVariableValue("FORWARDER_STAGE_LOCATION", stageLocation, ctx.getExecutionData());
			setVariableValue("IS_AGENT_TO_AGENT_2", "Y", ctx.getExecutionData());
			setVariableValue("IS_OPC_TO_AGENT", "Y", ctx.getExecutionData());
			if (srcHostCredRef != null) //host credentials
			{
				String privateKey = getPrivateKey(srcHostCredRef);
				String remotePath = tempPath + sep + ".id_rsa_" + System.nanoTime();
				putSSHKeyToSourceHost(forwarderTargetHost, privateKey, remotePath, fwdCredRef);
				setVariableValue("PRIVATE_KEY_SRC", remotePath, ctx.getExecutionData());
				
				//get Username from credentials
				String user = srcHostCredRef.getCredential().getTargetUsername();
				setVariableValue("REMOTE_USER_SRC", user, ctx.getExecutionData());
			}		
		}
		
		// RSYNC is the default transfer mode only when none was supplied; an explicit
		// TRANSFER_MODE is kept.
		String transferMode = getVariableValueAsString(data, "TRANSFER_MODE");
		if (isNullOrEmpty(transferMode))
		{
				setVariableValue("TRANSFER_MODE", DataMigrationConstants.SECURE_TRANSFER_MODES.RSYNC.toString(), data);
		}	            
	}
	
	private void populateSrcOPCTransfer(ExecutionData data, Map<String, Object> inputParams) throws EMCredentialException, SQLException, LockedVariableException, Exception, CredentialException
	{

		TargetList agentTargets = data.getTargetList(AGENT_TRANSFER_HOST_LIST);
		TargetList agentDestTargets  = data.getTargetList(AGENT_TRANSFER_DEST_HOST_LIST);
		TargetList cloudTransferFwdTargets = data.getTargetList(DATA_TRANSFER_FWD_HOST_LIST);

        
		/*=======================================
		 * Populate agent target on the destination host and its credentials 
		 *=======================================*/ 
		Target agentTarget = agentTargets.createTarget((String)inputParams.get("DEST_HOST"), "host");
		EMCredentialReference destHostCredRef = (EMCredentialReference) inputParams.get("DEST_HOST_CRED_REF");
		agentTarget.addCredential(SRC_HOST_CREDS_USAGE, destHostCredRef);
		
		/*=======================================
		 * Populate Destination target and credentials 
		 *=======================================*/ 
		String srcTargetHost = (String)inputParams.get("SRC_HOST");
		String destTargetHost =  (String)inputParams.get("DEST_HOST");
		
		// An explicit FORWARDER_HOST input wins; otherwise a forwarder is looked up for the
		// destination, and failing that the destination host itself is used.
		String forwarderTargetHost = (String) inputParams.get("FORWARDER_HOST");

		EMCredentialReference srcHostCredRef = (EMCredentialReference) inputParams.get("SRC_HOST_CRED_REF");
		String destLoc = getVariableValueAsString(ctx, "DEST_LOCATION");

		//validate the Remote path
		validateRemotePath(destTargetHost, destHostCredRef, destLoc, false);
		
		/*===============================================
		 *  Populate the forwarder host target and credentials
		 *===============================================*/ 
		EMCredentialReference fwdCredRef = (EMCredentialReference) inputParams.get("FWD_HOST_CRED_REF");

		// The chosen forwarder is written back to FORWARDER_HOST so postProcess sees the same host
		// when it cleans up.
		if (isNullOrEmpty(forwarderTargetHost))
		{
			forwarderTargetHost = DataMigrationUtil.getForwarderHost((String)inputParams.get("DEST_HOST"));
			if (isNullOrEmpty(forwarderTargetHost))
			{
				forwarderTargetHost = (String)inputParams.get("DEST_HOST"); 
			}
			setVariableValue("FORWARDER_HOST", forwarderTargetHost, ctx.getExecutionData());
			if (fwdCredRef == null && !forwarderTargetHost.equals(destTargetHost))
			{
				fwdCredRef = getHostCredentialReference(getVariableValueAsString(ctx, "FORWARDER_HOST_CREDS"), forwarderTargetHost);
				if (fwdCredRef == null)
				{
					throw new ProcedureException("Mandatory property missing: FORWARDER_HOST_CREDS. No Preferred Credentials set.");
				}
			}
		}
		Target fwdHostTarget = cloudTransferFwdTargets.createTarget(forwarderTargetHost, "host");
		
		// Fetch the external proxy Host/Port from OMS for the Forwarder host
		// And set them in HTTP_PROXY_HOST and HTTP_PROXY_PORT job params
		setExternalProxyDetailsInDpData(forwarderTargetHost);
		
		//store src agent/HOST info in DP data 
		String srcAtOPC = srcTargetHost + ":" + getVariableValueAsString(ctx, "SOURCE_LOCATION");
		setVariableValue("SOURCE_AT_OPC", srcAtOPC, ctx.getExecutionData());
		
		//Always two cases possible here:
		// 1. Forwarder host same as destination host
		// 2. Forwarder host different from destination host [always will require a staging location at forwarder]

		// Forwarder same as destination
		if (forwarderTargetHost.equals(destTargetHost))
		{
			fwdHostTarget.addCredential(FWD_HOST_CREDS_USAGE, destHostCredRef);
			String destStageLoc = getVariableValueAsString(ctx, "DEST_LOCATION");
			setVariableValue("FORWARDER_STAGE_LOCATION", destStageLoc, ctx.getExecutionData());
			setVariableValue("IS_AGENT_TO_AGENT_2", "N", data);
			setVariableValue("IS_OPC_TO_AGENT", "Y", data);
			
			if (srcHostCredRef != null) //host credentials
			{
				String privateKey = getPrivateKey(srcHostCredRef);
				String sep = ConfigUtil.getFileSeparator(destStageLoc);
				String tempPath = ConfigUtil.getDefaultTempPath(conn, destTargetHost);
				String remotePath = tempPath + sep + ".id_rsa_" + System.nanoTime();
				putSSHKeyToSourceHost(destTargetHost, privateKey, remotePath, destHostCredRef);
				setVariableValue("PRIVATE_KEY_SRC", remotePath, ctx.getExecutionData());
				
				//get username from credentials
				String user = srcHostCredRef.getCredential().getTargetUsername();
				setVariableValue("REMOTE_USER_SRC", user, ctx.getExecutionData());
			}
		}
		//Forwarder is different from destination
		else
		{	
			//Populate forwarder agent target and use forwarder Credentials
			Target at = agentDestTargets.createTarget(forwarderTargetHost, "host");
			at.addCredential(FWD_HOST_CREDS_USAGE, fwdCredRef);
			fwdHostTarget.addCredential(FWD_HOST_CREDS_USAGE, fwdCredRef);
			
			//Prepare empty staging directory on the forwarder and use that for deployment
			String tempPath = ConfigUtil.getDefaultTempPath(conn, forwarderTargetHost);
			
			String stageLocation = getVariableValueAsString(ctx, "FORWARDER_STAGE_LOCATION");
			if (isNullOrEmpty(stageLocation))
			{
				stageLocation = fetchStageDirectory(forwarderTargetHost);
			}
			String sep = ConfigUtil.getFileSeparator(stageLocation);
			stageLocation = stageLocation + sep + "stage_" + System.nanoTime();
			writeDebugMsgToJobLog(ctx, "Stage location at forwarder host: " + stageLocation);
			
			//validate the remote path
			validateRemotePath(forwarderTargetHost, fwdCredRef, stageLocation, false);
			
			setVariableValue("FORWARDER_STAGE_LOCATION", stageLocation, ctx.getExecutionData());
			setVariableValue("IS_AGENT_TO_AGENT_2", "Y", ctx.getExecutionData());
			setVariableValue("IS_OPC_TO_AGENT", "Y", ctx.getExecutionData());
			if (srcHostCredRef != null) //host credentials
			{
				String privateKey = getPrivateKey(srcHostCredRef);
				String remotePath = tempPath + sep + ".id_rsa_" + System.nanoTime();
				putSSHKeyToSourceHost(forwarderTargetHost, privateKey, remotePath, fwdCredRef);
				setVariableValue("PRIVATE_KEY_SRC", remotePath, ctx.getExecutionData());
				
				//get Username from credentials
				String user = srcHostCredRef.getCredential().getTargetUsername();
				setVariableValue("REMOTE_USER_SRC", user, ctx.getExecutionData());
			}		
		}
		
		String transferMode = getVariableValueAsString(data, "TRANSFER_MODE");
		if (isNullOrEmpty(transferMode))
		{
				setVariableValue("TRANSFER_MODE", DataMigrationConstants.SECURE_TRANSFER_MODES.RSYNC.toString(), data);
		}	            
		
	}
	
	
	/**
	 * Source is non-cloud, destination is cloud
	 * 
	 * @param data
	 * @param inputParams
	 * @throws EMCredentialException
	 * @throws SQLException
	 * @throws LockedVariableException
	 * @throws Exception
	 * @throws CredentialException
	 */
	private void populateDestOPCTransfer(ExecutionData data, Map<String, Object> inputParams) throws EMCredentialException, SQLException, LockedVariableException, Exception, CredentialException
	{

		TargetList agentTargets = data.getTargetList(AGENT_TRANSFER_HOST_LIST);
		Target agentTarget = agentTargets.createTarget((String)inputParams.get("SRC_HOST"), "host");

		TargetList agentDestTargets  = data.getTargetList(AGENT_TRANSFER_DEST_HOST_LIST);
		TargetList cloudTransferFwdTargets = data.getTargetList(DATA_TRANSFER_FWD_HOST_LIST);
		
		/*=======================================
		 * Populate source and destination target 
		 *=======================================*/ 
		String srcTargetHost = (String)inputParams.get("SRC_HOST");
		String destTargetHost =  (String)inputParams.get("DEST_HOST");
		
		String forwarderTargetHost = (String) inputParams.get("FORWARDER_HOST");

		EMCredentialReference srcHostCredRef = (EMCredentialReference) inputParams.get("SRC_HOST_CRED_REF");
		//Populate agent at source
		agentTarget.addCredential(SRC_HOST_CREDS_USAGE, srcHostCredRef);

		EMCredentialReference destHostCredRef = (EMCredentialReference) inputParams.get("DEST_HOST_CRED_REF");
		String destLoc = getVariableValueAsString(ctx, "DEST_LOCATION");

		//validate the Remote path
		validateRemotePath(destTargetHost, destHostCredRef, destLoc, false);
		
		
		/*=======================================
		 * Populate the forwarder host target
		 *=======================================*/ 
		EMCredentialReference fwdCredRef = (EMCredentialReference) inputParams.get("FWD_HOST_CRED_REF");
		
		if (isNullOrEmpty(forwarderTargetHost))
		{
			forwarderTargetHost = DataMigrationUtil.getForwarderHost((String)inputParams.get("DEST_HOST"));
			if (isNullOrEmpty(forwarderTargetHost))
			{
				// Here the fallback forwarder is the source host, unlike the source-cloud case,
				// which falls back to the destination host.
				forwarderTargetHost = (String)inputParams.get("SRC_HOST"); 
			}
			setVariableValue("FORWARDER_HOST", forwarderTargetHost, ctx.getExecutionData());
			if (fwdCredRef == null && !forwarderTargetHost.equals(srcTargetHost))
			{
				fwdCredRef = getHostCredentialReference(getVariableValueAsString(ctx, "FORWARDER_HOST_CREDS"), forwarderTargetHost);
				if (fwdCredRef == null)
				{
					throw new ProcedureException("Mandatory property missing: FORWARDER_HOST_CREDS. No Preferred Credentials set.");
				}
			}
		}
		Target fwdHostTarget = cloudTransferFwdTargets.createTarget(forwarderTargetHost, "host");
		
		// Fetch the external proxy Host/Port from OMS for the Forwarder host
		// And set them in HTTP_PROXY_HOST and HTTP_PROXY_PORT job params
		setExternalProxyDetailsInDpData(forwarderTargetHost);
		
		//store destination agent/HOST info in DP data 
		String destAtOPC = destTargetHost + ":" + getVariableValueAsString(ctx, "DEST_LOCATION");
		setVariableValue("DESTINATION_AT_OPC", destAtOPC, ctx.getExecutionData());
		
		//Always two cases possible here:
		// 1. Forwarder host same as Source host
		// 2. Forwarder host different from Source host [always will require a staging location at forwarder]

		// Forwarder same as source
		if (forwarderTargetHost.equals(srcTargetHost))
		{
			fwdHostTarget.addCredential(FWD_HOST_CREDS_USAGE, srcHostCredRef);
			String sourceStageLoc = getVariableValueAsString(ctx, "SOURCE_LOCATION");
			setVariableValue("FORWARDER_STAGE_LOCATION", sourceStageLoc, ctx.getExecutionData());
			setVariableValue("IS_AGENT_TO_AGENT", "N", data);
			setVariableValue("IS_AGENT_TO_OPC", "Y", data);
			
			if (destHostCredRef != null) //host credentials
			{
				String privateKey = getPrivateKey(destHostCredRef);
				String sep = ConfigUtil.getFileSeparator(sourceStageLoc);
				String tempPath = ConfigUtil.getDefaultTempPath(conn, srcTargetHost);
				String remotePath = tempPath + sep + ".id_rsa_" + System.nanoTime();
				// The destination's private key is placed on the source host with the source
				// credentials, so the source agent can reach the destination.
				putSSHKeyToSourceHost(srcTargetHost, privateKey, remotePath, srcHostCredRef);
				setVariableValue("PRIVATE_KEY_DEST", remotePath, ctx.getExecutionData());
				
				//get username from credentials
				String user = destHostCredRef.getCredential().getTargetUsername();
				setVariableValue("REMOTE_USER_DEST", user, ctx.getExecutionData());
			}
			
		}
		//Forwarder is different from source
		else
		{	
			//Populate forwarder agent target and use forwarder Credentials
			Target at = agentDestTargets.createTarget(forwarderTargetHost, "host");
			at.addCredential(FWD_HOST_CREDS_USAGE, fwdCredRef);
			fwdHostTarget.addCredential(FWD_HOST_CREDS_USAGE, fwdCredRef);
			String tempPath = ConfigUtil.getDefaultTempPath(conn, forwarderTargetHost);
			String stageLocation = getVariableValueAsString(ctx, "FORWARDER_STAGE_LOCATION");
			if (isNullOrEmpty(stageLocation))
			{
				stageLocation = fetchStageDirectory(forwarderTargetHost);
			}
			String sep = ConfigUtil.getFileSeparator(stageLocation);
			stageLocation = stageLocation + sep + "stage_" + System.nanoTime();
			writeDebugMsgToJobLog(ctx, "Stage location at forwarder host: " + stageLocation);
			
			//validate the remote path
			validateRemotePath(forwarderTargetHost, fwdCredRef, stageLocation, false);
			
			setVariableValue("FORWARDER_STAGE_LOCATION", stageLocation, ctx.getExecutionData());
			setVariableValue("IS_AGENT_TO_AGENT", "Y", ctx.getExecutionData());
			setVariableValue("IS_AGENT_TO_OPC", "Y", ctx.getExecutionData());
			if (destHostCredRef != null) //host credentials
			{
				String privateKey = getPrivateKey(destHostCredRef);
				
				String remotePath = tempPath + sep + ".id_rsa_" + System.nanoTime();
				// The key goes to the forwarder host with forwarder credentials; FWD_HOST_CRED_REF
				// is set in collectParams only when FORWARDER_HOST was an input, so this reference
				// may be null if the forwarder was looked up instead.
				putSSHKeyToSourceHost(forwarderTargetHost, privateKey, remotePath, fwdCredRef);
				setVariableValue("PRIVATE_KEY_DEST", remotePath, ctx.getExecutionData());
				
				//get Username from credentials
				String user = destHostCredRef.getCredential().getTargetUsername();
				setVariableValue("REMOTE_USER_DEST", user, ctx.getExecutionData());
			}		
		}
		
		String transferMode = getVariableValueAsString(data, "TRANSFER_MODE");
		if (isNullOrEmpty(transferMode))
		{
				setVariableValue("TRANSFER_MODE", DataMigrationConstants.SECURE_TRANSFER_MODES.RSYNC.toString(), data);
		}
		            
	}
	
	
	private void setExternalProxyDetailsInDpData(String hostTargetName) throws SQLException, LockedVariableException
	{
		//fetch the proxy details from OMS
		String query = "select p.property_name, p.property_value from GC_ECM_EMD_ALL_PROPERTIES p where "  +
							"p.property_name IN ( 'externalProxyHost', 'externalProxyPort' ) and " +
							"p.target_guid IN ( " +
							"select t1.target_guid from mgmt$target t1, mgmt$target t2, gc$assoc_instances assoc " +
							"where assoc.assoc_type = 'hosted_by' and assoc.SOURCE_ME_GUID = t1.target_guid and assoc.DEST_ME_GUID = t2.target_guid " +
							"and t1.target_type='oracle_emd' and t2.target_type='host' and t2.target_name=? " +
							")";
		
		PreparedStatement pStmt=null;
		ResultSet rs = null;
		
		
		try 
		{
			pStmt = conn.prepareStatement(query);		
			pStmt.setString(1,hostTargetName);
			rs = pStmt.executeQuery();
			while(rs.next())
			{
				// Each property row sets only its own variable, and empty values are skipped so an
				// existing HTTP proxy setting is not overwritten with blank text.
				if ("externalProxyHost".equals(rs.getString(1)) && !isNullOrEmpty(rs.getString(2)))
				{
					setVariableValue("HTTP_PROXY_HOST", rs.getString(2), ctx.getExecutionData());	
				}
				else if ("externalProxyPort".equals(rs.getString(1)) && !isNullOrEmpty(rs.getString(2)))
				{
					setVariableValue("HTTP_PROXY_PORT", rs.getString(2), ctx.getExecutionData());
				}
			}
			
		}
		finally 
		{
			// Statement and result set are closed even when the query or a variable update throws.
			JDBCUtil.close(pStmt, rs);
		}
		
	}
	
	private void validateRemotePath(String targetHost, EMCredentialReference targetCredRef, String targetRemotePath, boolean checkAsFile) throws Exception
	{
		writeDebugMsgToJobLog(ctx, "Validating remote path:");
		try 
		{
			ConfigUtil.validateRemotePath(targetHost, "host", targetCredRef, targetRemotePath, checkAsFile);
		}
		catch (RemotePathValidationException e )
		{
			// error code 130: the path does not exist yet, so create it
			if(130 == e.getErrorCode())
			{
			    writeDebugMsgToJobLog(ctx, e.getMessage());
			    // After createDir the path is not validated again, so the success message below is
			    // also written for a freshly created directory.
			    ConfigUtil.createDir(targetHost, targetRemotePath, targetCredRef);
			}
			else
			{
				writeErrMsgToJobLog(ctx, "[ERROR]"+ e.getMessage());
	    		throw new Exception (e.getMessage(), e);
			}    
		}
		writeDebugMsgToJobLog(ctx, "Successfully validated remote path " + "\"" + targetRemotePath + "\"" + " on target: " + targetHost);
    } 
	
	private void validateStorageSpace(Map<String, Object> inputParams) throws Exception
	{
		writeDebugMsgToJobLog(ctx, "Validating storage: ");
		
		String destTargetHost = (String)inputParams.get("DEST_HOST");
		
		String srcTargetHost = (String)inputParams.get("SRC_HOST");
		String forwarderHost = (String)inputParams.get("FORWARDER_HOST");

		EMCredentialReference srcHostCredRef = ((EMCredentialReference) inputParams.get("SRC_HOST_CRED_REF"));
		EMCredentialReference destHostCredRef = ((EMCredentialReference) inputParams.get("DEST_HOST_CRED_REF"));
		EMCredentialReference fwdCredRef = ((EMCredentialReference) inputParams.get("FWD_HOST_CRED_REF"));
		

		// dataSize and the free-space values are boxed Longs; a null from ConfigUtil would throw
		// when unboxed in the comparisons below.
		Long dataSize = ConfigUtil.getFileSize(srcTargetHost, getVariableValueAsString(ctx, "SOURCE_LOCATION"), srcHostCredRef);
		writeDebugMsgToJobLog(ctx, "Total size of data (in bytes): " + dataSize);

		boolean isAA = getVariableValueAsBoolean(ctx.getExecutionData(), "IS_AGENT_TO_AGENT");
		boolean isHA = getVariableValueAsBoolean(ctx.getExecutionData(), "IS_AGENT_TO_OPC");
		List<String> errors = new ArrayList<String>();
		// Valid for forwardingAgent 2 dest
		if(isAA && isHA)
		{
    	    Long freeSpaceFwd = ConfigUtil.getFreeDiskSpace(forwarderHost, getVariableValueAsString(ctx, "FORWARDER_STAGE_LOCATION"), fwdCredRef);
		    writeDebugMsgToJobLog(ctx, "Space available at Forwarder Host (in bytes): " + freeSpaceFwd);
		    // Free space equal to the data size counts as not enough; the check requires strictly
		    // more.
		    if (freeSpaceFwd <= dataSize)
		    {
		        errors.add("[ERROR]Forwarder host does not have enough space.");
		    }
		}    
	    Long freeSpaceDest = ConfigUtil.getFreeDiskSpace(destTargetHost, getVariableValueAsString(ctx, "DEST_LOCATION"), destHostCredRef);
	    writeDebugMsgToJobLog(ctx, "Space available at Destination Host (in bytes): " + freeSpaceDest);
	    if (freeSpaceDest <= dataSize)
	    {
	        errors.add("[ERROR]Destination host does not have enough space.");
	    }    	    
	    // All space errors are collected first so both forwarder and destination shortages are
	    // logged before the single failure is thrown.
	    if (errors.size() > 0)
	    {
	        for (String error : errors)
	        {
				writeErrMsgToJobLog(ctx, error);
	        }
	        throw new Exception("Validation Failed!");		        
	    }	
	    writeDebugMsgToJobLog(ctx, "Storage space validation succeeded.");
	}	
	
	private void postProcess() throws Exception
	{
		writeDebugMsgToJobLog(ctx, "Cleaning up staged directories during data transfer.\n");
		boolean isDestOPC = isYes(getVariableValueAsString(ctx, "IS_DESTINATION_OPC"));
		boolean isSrcOPC = isYes(getVariableValueAsString(ctx, "IS_SOURCE_OPC"));
		
		//In case of agent-to-opc, delete destination private key and the forwarder staging location
		if (isDestOPC && !isSrcOPC)
		{
			String fwdHost = getVariableValueAsString(ctx, "FORWARDER_HOST");
			String srcHost = getVariableValueAsString(ctx, "SRC_HOST");
			String hostToClean = null, credsName = null;
			
			List<String> locsToClean = new ArrayList<String>(); 
			// The key path may be null when no key was placed, and it is still added to the list
			// passed to removeFile.
			locsToClean.add(getVariableValueAsString(ctx, "PRIVATE_KEY_DEST"));
			// The stage directory is removed only when a separate forwarder was used; when the
			// forwarder is the source host, the stage location is SOURCE_LOCATION and must not be
			// deleted.
			if (!isNullOrEmpty(fwdHost) && !srcHost.equals(fwdHost))
			{
				hostToClean = fwdHost;
				locsToClean.add(getVariableValueAsString(ctx, "FORWARDER_STAGE_LOCATION"));
				credsName = getVariableValueAsString(ctx, "FORWARDER_HOST_CREDS");
			}
			else
			{
				hostToClean = srcHost;
				credsName = getVariableValueAsString(ctx, "SRC_HOST_CREDS");
			}
			writeDebugMsgToJobLog(ctx, "Cleaning up files in Host: " + hostToClean  + " Location: " + locsToClean);
			EMCredentialReference credRef = getHostCredentialReference(credsName, hostToClean);
			ConfigUtil.removeFile(hostToClean, locsToClean, credRef);
		}
		
		//In case  opc-to-*, delete source private key and the forwarder staging location
		else if (isSrcOPC)
		{
			String fwdHost = getVariableValueAsString(ctx, "FORWARDER_HOST");
			String destHost = getVariableValueAsString(ctx, "DEST_HOST");
			String hostToClean = null, credsName = null;
			
			List<String> locsToClean = new ArrayList<String>(); 
			locsToClean.add(getVariableValueAsString(ctx, "PRIVATE_KEY_SRC"));
			// Mirrors the branch above: the stage directory is deleted only when the forwarder
			// differs from the destination, since otherwise it is DEST_LOCATION.
			if (!isNullOrEmpty(fwdHost) && !destHost.equals(fwdHost))
			{
				hostToClean = fwdHost;
				locsToClean.add(getVariableValueAsString(ctx, "FORWARDER_STAGE_LOCATION"));
				credsName = getVariableValueAsString(ctx, "FORWARDER_HOST_CREDS");
			}
			else
			{
				hostToClean = destHost;
				credsName = getVariableValueAsString(ctx, "DEST_HOST_CREDS");
			}
			writeDebugMsgToJobLog(ctx, "Cleaning up files in Host: " + hostToClean  + " Location: " + locsToClean);
			EMCredentialReference credRef = getHostCredentialReference(credsName, hostToClean);
			ConfigUtil.removeFile(hostToClean, locsToClean, credRef);
		}
		
		writeDebugMsgToJobLog(ctx, "Successfully cleaned up staged directories.\n");
	}

	/**
	 * Put the private key in a temp location onto the given host
	 * 
	 * @param host
	 * @param privateKey
	 * @param remotePath
	 * @param credRef
	 */
	
	private void putSSHKeyToSourceHost(String host, String privateKey, String remotePath, EMCredentialReference credRef) throws Exception
	{
        RemoteCtrl ctrl = DBVerifyRemoteOp.createRemoteEMDClient(conn, host, "host");
	    // The key is sent from memory as a stream; nothing is written to a local file first.
	    InputStream in = new ByteArrayInputStream(privateKey.getBytes("UTF-8"));
	    // The length passed is the character count of the key, which matches the UTF-8 byte count
	    // only while the key text is single-byte characters.
	    ctrl.remotePut(credRef, in, privateKey.length(), remotePath, false);
	}

	
	/**
	 * Maps job variable names to labels for the job log; HashMap gives no fixed printing order.
	 */
	private static Map<String, String> readableInputs = new HashMap<String, String>();
	static
	{
	        readableInputs.put("SOURCE_LOCATION", "Data to transfer");
	        readableInputs.put("SRC_HOST", "Source Host");
	        readableInputs.put("SRC_HOST_CREDS", "Source Host Creds");
	         
	        readableInputs.put("DEST_HOST", "Destination Host");
	        readableInputs.put("DEST_HOST_CREDS", "Destination Host Creds");
	        readableInputs.put("DEST_LOCATION", "Stage location for Data");
	        readableInputs.put("TRANSFER_TYPE", "Transfer Type");
	        
	        readableInputs.put("FORWARDER_STAGE_LOCATION", "Stage location at forwarder host");
	        readableInputs.put("FORWARDER_HOST", "Forwarder Host");
	        readableInputs.put("FORWARDER_HOST_CREDS", "Forwarder Host Creds");
	}
		
	
	private void printInputs() throws Exception
	{
		ExecutionData data = ctx.getExecutionData();
		
	    Iterator<String> it = readableInputs.keySet().iterator();
	    while(it.hasNext())
	    {
	    	String key = it.next();
	    	String readableKey = readableInputs.get(key);
	    	String value = getVariableValueAsString(data, key);
	    	// Blank or whitespace-only values print as "<UNDEFINED>" so every known input shows in
	    	// the log.
	    	if (value == null || value.trim().equals(""))
	    	{
	    		value = "<UNDEFINED>";
	    	}
			writeDebugMsgToJobLog(ctx, readableKey + " = " + value);
	    }	
	}
	
	/*
	 * collects all the input params needed for validation
	 * @throws Exception 
	 */
	private Map<String, Object> collectParams() throws Exception
	{
		Map<String, Object> inputParams = new HashMap<String, Object>();
		
		setValueToInputParam(inputParams, "DEST_HOST");
		setValueToInputParam(inputParams, "DEST_LOCATION");
		// getting credentials, set to inputParam is done below, need to check if it is still valid
		setValueToInputParam(inputParams, "DEST_HOST_CREDS");

		setValueToInputParam(inputParams, "SRC_HOST");
		setValueToInputParam(inputParams, "SOURCE_LOCATION");

		// getting credentials, set to inputParam is done below, need to check if it is still valid
		setValueToInputParam(inputParams, "SRC_HOST_CREDS");
		
		setValueToInputParam(inputParams, "FORWARDER_HOST");
		setValueToInputParam(inputParams, "FORWARDER_STAGE_LOCATION");
		
		//determine if destination is an OPC AGENT
		boolean isDesOPC = false;
		String destOPC = getVariableValueAsString(ctx.getExecutionData(), "IS_DESTINATION_OPC");
		// The cloud flag is looked up from the repository only when the job did not supply it, and
		// is then stored as Y/N so later steps and postProcess read the same value.
		if (isNullOrEmpty(destOPC))
		{
			isDesOPC = DataMigrationUtil.isTargetOPC(conn, (String)inputParams.get("DEST_HOST"), "host"); 
			
			setVariableValueAsYesNo("IS_DESTINATION_OPC", isDesOPC, ctx.getExecutionData());
			inputParams.put("IS_DESTINATION_OPC", getVariableValueAsString(ctx, "IS_DESTINATION_OPC"));
		}
		else
		{
			isDesOPC = isYes(destOPC);
			inputParams.put("IS_DESTINATION_OPC", destOPC);
		}		
		
		//determine if source is an OPC AGENT
		boolean isSrcOPC = false;
		String srcOPC = getVariableValueAsString(ctx.getExecutionData(), "IS_SOURCE_OPC");
		if (isNullOrEmpty(srcOPC))
		{
			isSrcOPC = DataMigrationUtil.isTargetOPC(conn, (String)inputParams.get("SRC_HOST"), "host"); 
			setVariableValueAsYesNo("IS_SOURCE_OPC", isSrcOPC, ctx.getExecutionData());
			inputParams.put("IS_SOURCE_OPC", getVariableValueAsString(ctx, "IS_SOURCE_OPC"));
		}
		else
		{
			isSrcOPC = isYes(srcOPC);
			inputParams.put("IS_SOURCE_OPC", srcOPC);
		}
		
		
        /* Handle host creds */
        String srcHostCreds = getVariableValueAsString(ctx.getExecutionData(), "SRC_HOST_CREDS");
        // Source credentials are required first; destination credentials are resolved only after
        // they succeed, so a missing source credential is reported before a missing destination
        // one.
        EMCredentialReference srcHostCredRef = getHostCredentialReference(srcHostCreds, (String)inputParams.get("SRC_HOST"));
        if(null != srcHostCredRef)
        {
            ConfigUtil.populatePrefCredRef(srcHostCredRef, (String)inputParams.get("SRC_HOST"), "host");
            inputParams.put("SRC_HOST_CRED_REF", srcHostCredRef);

            String destHostCreds = getVariableValueAsString(ctx.getExecutionData(), "DEST_HOST_CREDS");
            EMCredentialReference destHostCredRef = getHostCredentialReference(destHostCreds, (String)inputParams.get("DEST_HOST"));
            if (destHostCredRef != null)
            {
                ConfigUtil.populatePrefCredRef(destHostCredRef, (String)inputParams.get("DEST_HOST"), "host");
                inputParams.put("DEST_HOST_CRED_REF", destHostCredRef);
                
                //Populate Forwarding agent host creds
                if (isSrcOPC || isDesOPC)
                {
                	// A forwarder credential is resolved only when FORWARDER_HOST was given;
                	// forwarders chosen later in the populate methods get no entry here.
                	if (inputParams.containsKey("FORWARDER_HOST"))
                	{
                		String fwdHost =  (String) inputParams.get("FORWARDER_HOST");
                		String srcHost = (String) inputParams.get("SRC_HOST");
                		// A forwarder equal to the source host reuses the source credential
                		// instead of reading FORWARDER_HOST_CREDS.
                		if(srcHost.equals(fwdHost))
                		{
                		    inputParams.put("FWD_HOST_CRED_REF", srcHostCredRef);
                		}
                		else
                		{
                		   	String fwdHostCreds = getVariableValueAsString(ctx, "FORWARDER_HOST_CREDS");
                		   	EMCredentialReference fwdHostCredRef = getHostCredentialReference(fwdHostCreds, fwdHost);
                		   	
                		   	// A missing forwarder credential is not an error here;
                		   	// FWD_HOST_CRED_REF is simply left out.
                		   	if (fwdHostCredRef != null)
                		   	{
                		   	    inputParams.put("FWD_HOST_CRED_REF", fwdHostCredRef);
                		   	}
                		}
                	}  	
                }
            }
            else
            {
                throw new ProcedureException("Mandatory property missing: DEST_HOST_CREDS. No Preferred Credentials set.");
            }
        }
        else
        {
            throw new ProcedureException("Mandatory property missing: SRC_HOST_CREDS. No Preferred Credentials set.");
        }	 		                              
				
		
		return inputParams;
	}
	
	// Mandatory fields
	private String[] MANDATORY_PARAMS = {"DEST_HOST", "DEST_LOCATION", "SRC_HOST", "SOURCE_LOCATION" };
	
	private void setValueToInputParam(Map<String, Object> inputParams, String key) throws Exception
	{
		String value = getVariableValueAsString(ctx.getExecutionData(), key);
		// Blank values are never stored, so optional inputs are absent from the map rather than
		// empty; only the four keys in MANDATORY_PARAMS fail, compared without case.
		if (value == null || value.trim().equals(""))
		{
			//check if this variable is mandatory
			for (String mandatoryParam :  MANDATORY_PARAMS )
			{	 
				if (key.equalsIgnoreCase(mandatoryParam))
				{
					throw new Exception(("Mandatory property missing: " + key));
				}
			}
				
		}
		else
		{
			inputParams.put(key, value);
		}
	}	
	
	//fetch the stage directory from the agent's plugin environment
	private String fetchStageDirectory(String hostName) 
	{
		String tempStagingLoc = null;
		try 
		{
			// Asks the host's agent for its plugin environment; any failure is logged, and when
			// no stage directory is known an unchecked exception is thrown.
			String emdURL = TargetManager.getInstance().getAgentEmdUrl(hostName, "host", ctx.getContextConnection());
			TMClient tmClient = TMClientFactory.getTMClient(emdURL);
			TMEnvironment env = tmClient.getPluginEnvironment(null);
			if (env != null) 
			{
				tempStagingLoc = env.get("emStageDir");
			}
		} 
		catch (TargetException e)
		{
			s_log.severe("Unable to fetch target instance: "+e.getMessage(), e);
		} 
		catch (Exception e)
		{
			s_log.severe("Unable to fetch TM client agent properties: "+e.getMessage(), e);
		}
		if (isNullOrEmpty(tempStagingLoc))
		{
			throw new IllegalStateException("Unable to fetch the stage directory on host " + hostName);
		}
		return tempStagingLoc;
	}
}
