/*
 * Prepares the transfer of an exported key file (the wallet) between the source and destination
 * database hosts, as one step of a job procedure. execute binds the execution context, its data
 * and a repository connection into fields. poupulateInitParams then reads the job variables into
 * inputParams, resolves both hosts (a PDB through its parent CDB, a RAC database through one
 * instance host) and compares them. When the hosts differ, it copies the key into a fresh staging
 * sub-directory on the source and stores a ConfigData for the data transfer procedure in
 * TRANSFER_CONFIG_DATA. The decision is published as the IS_WALLET_TRANSFER_REQUD variable.
 */
package oracle.sysman.emo.config.dbconfig;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.pdbrefresh.dataloader.PDBCloneDataLoaderFactory;
import oracle.sysman.emo.util.pdbrefresh.dataloader.PDBConfigDataLoader;

public class DataTransferTDEFunction extends DBConfigDpFunction 
{
	private static final Logger s_log = Logger.getLogger(DataTransferTDEFunction.class);	
	/**
	 * Trimmed, non-empty job variable values keyed by variable name, plus derived values such as
	 * the resolved hosts, stage locations and OPC flags; the map lives as long as the instance.
	 */
	private Map<String, Object> inputParams;
	/**
	 * Set by execute before poupulateInitParams runs; the helper methods read these fields, so
	 * they must not be called before execute.
	 */
	private ExecutionContext ctx;
	private ExecutionData data;
	private Connection reposConn;
	/**
	 * Starts false and becomes true only when the source and destination host names differ.
	 */
	private boolean isWalletTransferRequired;

	/**
	 * Variables whose values printToJobLog never writes to the job log.
	 */
	private static final String[] DO_NOT_DISPLAY_PARAMS = { "WALLET_PASSWORD" };
	
	public DataTransferTDEFunction() 
	{		
		super();
		inputParams = new HashMap<String, Object>();
	}

	/**
	 * Always returns null; its effect lies in the job variables and config data it sets. Missing
	 * execution data makes it do nothing. A connection failure becomes a ProcedureException
	 * without the SQL cause, while any error during preparation is logged and wrapped together
	 * with its cause.
	 */
	public Object execute(ExecutionContext executionContext, Object[] object)
			throws ProcedureException 
	{
		this.ctx = executionContext;
		this.data = ctx.getExecutionData();

		if (data == null)
		{
			return null;
		}
		
		try
		{
			reposConn = ctx.getContextConnection();
		}
		catch (SQLException sqle)
		{
			throw new ProcedureException ("Error while getting connection to OEM Repository.");
		}

		try
		{
			poupulateInitParams();
		}
		catch (Exception e)
		{
			s_log.severe("Error while preparing for wallet transfer to destination: " + e.getLocalizedMessage(), e);
			throw new ProcedureException ("Error while preparing for wallet transfer to destination: " + e.getLocalizedMessage(), e);
		}
		
		return null;
	}

	/**
	 * Order matters here: every variable is loaded before validation starts, and the hosts are
	 * resolved before the credentials and staging paths that depend on them.
	 */
	private void poupulateInitParams() throws Exception
	{
		// Get source params
		populateInitParam("SRC_HOST_CREDS");
		populateInitParam("SRC_TARGET_CREDS");
		populateInitParam("SRC_DB_TARGET");
		populateInitParam("SRC_DB_TARGET_TYPE");
		populateInitParam("SRC_HOST_TARGET");		
		populateInitParam("SRC_STAGE_LOCATION");
		
		// Get destination params
		populateInitParam("DEST_HOST_CREDS");
		populateInitParam("DEST_TARGET_CREDS");
		populateInitParam("DEST_DB_TARGET");
		populateInitParam("DEST_DB_TARGET_TYPE");
		populateInitParam("DEST_HOST_TARGET");
		populateInitParam("DEST_STAGE_LOCATION");
		
		//get wallet related details
		populateInitParam("WALLET_LOCATION");
		populateInitParam("WALLET_PASSWORD");
		
		//get forwarder properties
		populateInitParam("FORWARDER_HOST");
		populateInitParam("FORWARDER_HOST_CREDS");
		populateInitParam("FORWARDER_STAGE_LOCATION");
		
		//VALIDATE INPUT PARAMS
		//check for src file copy
		populateInitParam("WALLET_NAME");
		String srcDbTarget = (String)inputParams.get("SRC_DB_TARGET");
		String srcDbType = (String)inputParams.get("SRC_DB_TARGET_TYPE");	
		
		String walletName = (String)inputParams.get("WALLET_NAME");
		// Without a wallet name there is nothing to copy, so the flag is set to N and all further
		// checks are skipped.
		if (isNullOrEmpty(walletName))
		{
			isWalletTransferRequired = false;
			writeDebugMsgToJobLog(ctx, "Wallet file is not provided. Skipping file transfer...");
			setVariableValue("IS_WALLET_TRANSFER_REQUD", "N", data);
			return;
		}
		
		String srcHostTarget = (String)inputParams.get("SRC_HOST_TARGET");
		// The source host is looked up in the repository only when it was not supplied and both
		// the database target name and type are known. The result is written back to the job
		// variable and to inputParams.
		if (isNullOrEmpty(srcHostTarget) && !isNullOrEmpty(srcDbTarget) && !isNullOrEmpty(srcDbType))
		{
			srcHostTarget = ConfigUtil.getDbHostTarget(reposConn, srcDbTarget, srcDbType);
			setVariableValue("SRC_HOST_TARGET", srcHostTarget, data);
			inputParams.put("SRC_HOST_TARGET", srcHostTarget);
		}
		
		writeDebugMsgToJobLog(ctx, "\nSource Host: " + srcHostTarget);
		
		// Check for destination file copy required
		String destHostTarget = (String)inputParams.get("DEST_HOST_TARGET");
		String destTargetName = (String)inputParams.get("DEST_DB_TARGET");
		String destTargetType = (String)inputParams.get("DEST_DB_TARGET_TYPE");

		writeDebugMsgToJobLog(ctx, "\nDestination target name: " + destTargetName);
		writeDebugMsgToJobLog(ctx, "Destination target type: " + destTargetType);
	
		// if db types is oracle_pdb get the parent details
		if ("oracle_pdb".equals(destTargetType))
		{
			writeDebugMsgToJobLog(ctx, "Getting the parent CDB details of the PDB target...");
			ConsolidatedDB parentCdb = null;
			try
			{
				parentCdb = TargetUtils.getParentConsolidatedDB(destTargetName);
			}
			catch (PDBException e)
			{
				throw new Exception ("Error while getting parent CDB details: " + e.getMessage());
			}
			
			if (parentCdb == null)
			{
				throw new Exception ("Parent CDB details not available.");
			}

			destTargetName = parentCdb.getTargetName();
			destTargetType = parentCdb.getTargetType();
			writeDebugMsgToJobLog(ctx, "Parent CDB target name: " + destTargetName);
			writeDebugMsgToJobLog(ctx, "Parent CDB target type: " + destTargetType);
		}
		
		// For a RAC database, the reference node is the host of the first instance in the table
		// whose host name is non-empty. Hashtable enumeration order is not defined, so which node
		// is picked can vary. This result replaces any DEST_HOST_TARGET that was supplied.
		if ("rac_database".equals(destTargetType))
		{
			//calculate reference node
			writeDebugMsgToJobLog(ctx, "\nDestination is a RAC. Computing the reference node where the exported key will be transferred...");
			Hashtable instancesTable = RacDatabaseUtil.getInstNamesMap(reposConn, destTargetName, "rac_database");
			Enumeration enumeration = instancesTable.keys();
			while(enumeration.hasMoreElements())
			{
				String sid = (String) enumeration.nextElement();
				String referenceInst = (String) instancesTable.get(sid);
				destHostTarget = TargetManager.getInstance()
						.getHostForTarget(referenceInst, "oracle_database").getName();
			
				if (! isNullOrEmpty(destHostTarget))
					break;
			}
			
			writeDebugMsgToJobLog(ctx, "Reference Node : " + destHostTarget);
			setVariableValue("DEST_HOST_TARGET", destHostTarget, data);
			inputParams.put("DEST_HOST_TARGET", destHostTarget);
		}
		else if (isNullOrEmpty(destHostTarget))
		{		
			// This lookup uses the DEST_DB_TARGET and DEST_DB_TARGET_TYPE values from inputParams,
			// not the parent CDB name and type computed above.
			String destDbTarget = (String)inputParams.get("DEST_DB_TARGET");
			String destDbType = (String)inputParams.get("DEST_DB_TARGET_TYPE");
			if (! isNullOrEmpty(destDbTarget) && !isNullOrEmpty(destDbType))
			{
				destHostTarget = ConfigUtil.getDbHostTarget(reposConn, destDbTarget, destDbType);
				setVariableValue("DEST_HOST_TARGET", destHostTarget, data);
				inputParams.put("DEST_HOST_TARGET", destHostTarget);
			}
		}
		writeDebugMsgToJobLog(ctx, "\nDestination Host: " + destHostTarget);

		// A transfer is needed when the host names differ, for example host1 against host2;
		// identical names leave the flag false.
		if (!srcHostTarget.equals(destHostTarget))
			isWalletTransferRequired = true;
		
		if (isWalletTransferRequired)
		{
			writeDebugMsgToJobLog(ctx, "Source and destination targets are on different hosts. Wallet transfer is required.");
			setVariableValue("IS_WALLET_TRANSFER_REQUD", "Y", data);
			
			String srcHostCredName = (String)inputParams.get("SRC_HOST_CREDS");
			// Credentials are resolved for each host, and both are required because the key is
			// read on the source and written on the destination.
			EMCredentialReference srcHostCredRef = getHostCredentialReference(srcHostCredName, srcHostTarget);
			if(srcHostCredRef == null) {
				throw new Exception("Source Host Credential is required to transfer wallet from "+srcHostTarget+" to "+destHostTarget);
			}
			
			// An SSH credential marks that side as OPC. Otherwise the key is never put in
			// inputParams, so the matching config data entry is given no value.
			if(srcHostCredRef.getCredential() instanceof HostSSHCreds) {
				inputParams.put("IS_SOURCE_OPC", "Y");
				setVariableValue("IS_SOURCE_OPC", "Y", data);
			}
			
			
			String destHostCredName = (String)inputParams.get("DEST_HOST_CREDS");
			EMCredentialReference destHostCredRef = getHostCredentialReference(destHostCredName, destHostTarget);
			if(destHostCredRef == null) {
				throw new Exception("Destination Host Credential is required to transfer wallet from "+srcHostTarget+" to "+destHostTarget);
			}
			
			if(destHostCredRef.getCredential() instanceof HostSSHCreds) {
				inputParams.put("IS_DESTINATION_OPC", "Y");
				setVariableValue("IS_DESTINATION_OPC", "Y", data);
			}
			
			String srcStageLoc = null;
			if (inputParams.containsKey("SRC_STAGE_LOCATION"))
				srcStageLoc = (String)inputParams.get("SRC_STAGE_LOCATION");
			// A missing source stage location defaults to the host's temp path from the repository
			// and is also recorded in the job variable.
			if ( isNullOrEmpty(srcStageLoc) )
			{
				srcStageLoc = ConfigUtil.getDefaultTempPath(reposConn, (String)inputParams.get("SRC_HOST_TARGET"));
				inputParams.put("SRC_STAGE_LOCATION", srcStageLoc);
				setVariableValue("SRC_STAGE_LOCATION", srcStageLoc, data);	
				writeDebugMsgToJobLog(ctx, "Calculated staging location at source: " + srcStageLoc);
			}
			
			// get the wallet file name and copy it to a new staging location
			String stageLocation = (String)inputParams.get("SRC_STAGE_LOCATION");
			// For example, stage /tmp and wallet key.exp give /tmp/key.exp as the exported key and
			// /tmp/STAGE_<nanoTime> as a new sub-directory, with the separator chosen from the
			// stage path. The nanoTime suffix gives each run its own directory.
			String originalKeyLoc = stageLocation + ConfigUtil.getFileSeparator(stageLocation) + walletName;
			writeDebugMsgToJobLog(ctx, "Original key location at source: " + originalKeyLoc);
			String keyStageLoc = stageLocation + ConfigUtil.getFileSeparator(stageLocation) + "STAGE_" + System.nanoTime();
			// The directory is created before the copy, and both run on the source host with the
			// source credentials.
			ConfigUtil.createDir(srcHostTarget, keyStageLoc, srcHostCredRef);
			writeDebugMsgToJobLog(ctx, "Staging location of the key: " + keyStageLoc);
			List<String> origKeyLocList = new ArrayList<String> ();
			origKeyLocList.add(originalKeyLoc);
			ConfigUtil.copyFile(srcHostTarget, origKeyLocList, keyStageLoc, srcHostCredRef);
			writeDebugMsgToJobLog(ctx, "Copied the exported key to the new staging sub-directory on source.");
			
			// source stage location and wallet name is used by the DP job
			inputParams.put("SRC_KEY_STAGE_SUB_DIR", keyStageLoc);
			
			// if destination stage location is not provided, calculate it now.
			String destStageLoc = null;
			// The key sub-directory above is kept only in inputParams, not as a job variable, and
			// becomes SOURCE_LOCATION in the config data. The destination stage location falls
			// back to a default in the same way as the source one.
			if (inputParams.containsKey("DEST_STAGE_LOCATION"))
			{
				destStageLoc = (String)inputParams.get("DEST_STAGE_LOCATION");
			}
			
			if ( isNullOrEmpty(destStageLoc) )
			{
				destStageLoc = ConfigUtil.getDefaultTempPath(reposConn, (String)inputParams.get("DEST_HOST_TARGET"));
				inputParams.put("DEST_STAGE_LOCATION", destStageLoc);				
				setVariableValue("DEST_STAGE_LOCATION", destStageLoc, data);
				writeDebugMsgToJobLog(ctx, "Calculated staging location at destination: " + destStageLoc);
			}			
			
			// Runs last, once the hosts, credential names, OPC flags and stage locations are all
			// in inputParams.
			populateDataTransferConfigData();			
		}
		else
		{
			// No wallet transfer required
			writeDebugMsgToJobLog(ctx, "Source and destination hosts are same. Wallet transfer is not required.");
			setVariableValue("IS_WALLET_TRANSFER_REQUD", "N", data);
		}
		
	}
	
	/**
	 * Uses the data transfer loader from PDBCloneDataLoaderFactory and stores the result in the
	 * TRANSFER_CONFIG_DATA variable.
	 */
	private void populateDataTransferConfigData () throws Exception
	{		
		populateConfigData (PDBCloneDataLoaderFactory.DATA_TRANSFER.getDBConfigDataLoader(), 
				"TRANSFER_CONFIG_DATA");
	}
	
	/**
	 * Loads the ConfigData for the loader's dynamic procedure from the repository and copies eight
	 * values from inputParams into it under that procedure's names. For example,
	 * DEST_STAGE_LOCATION becomes DEST_LOCATION. The result is then saved into the named job
	 * variable.
	 */
	private void populateConfigData(PDBConfigDataLoader dataLoader, String configDataVariable) throws Exception
	{
		ConfigData dynamicDPData = 
				ConfigDataUtil.getConfigDataForProcedure(reposConn, dataLoader.getDynamicDPName());
		
		// populate the data
		ConfigDataUtil.setStringToConfigData(dynamicDPData, 
				"SRC_HOST", (String) inputParams.get("SRC_HOST_TARGET"), false);

		ConfigDataUtil.setStringToConfigData(dynamicDPData, 
				"SRC_HOST_CREDS", (String) inputParams.get("SRC_HOST_CREDS"), false);
		
		ConfigDataUtil.setStringToConfigData(dynamicDPData, 
				"SOURCE_LOCATION", (String) inputParams.get("SRC_KEY_STAGE_SUB_DIR"), false);			
		
		ConfigDataUtil.setStringToConfigData(dynamicDPData, 
				"DEST_HOST", (String) inputParams.get("DEST_HOST_TARGET"), false);

		ConfigDataUtil.setStringToConfigData(dynamicDPData, 
				"DEST_HOST_CREDS", (String) inputParams.get("DEST_HOST_CREDS"), false);
		
		ConfigDataUtil.setStringToConfigData(dynamicDPData, 
				"DEST_LOCATION", (String) inputParams.get("DEST_STAGE_LOCATION"), false);

		ConfigDataUtil.setStringToConfigData(dynamicDPData, 
				"IS_SOURCE_OPC", (String) inputParams.get("IS_SOURCE_OPC"), false);
		
		ConfigDataUtil.setStringToConfigData(dynamicDPData, 
				"IS_DESTINATION_OPC", (String) inputParams.get("IS_DESTINATION_OPC"), false);

		// set config data in variable
		setConfigData(ctx.getExecutionData(), configDataVariable, dynamicDPData);
	}
	
	/**
	 * Null or empty values are skipped, so a key absent from inputParams means the variable was
	 * not supplied. Stored values are trimmed, so " /tmp " becomes "/tmp".
	 */
	private void populateInitParam(String varName) throws Exception
	{
		String varVal = getVariableValueAsString(ctx, varName);
		if (isNullOrEmpty(varVal))
			return;
		inputParams.put(varName, varVal.trim());
		printToJobLog(varName);
	}
	
	/**
	 * With WALLET_PASSWORD as the only listed name, every other variable is logged once with its
	 * value, and the password is never logged.
	 */
	private void printToJobLog(String varName)
	{
		for (String v : DO_NOT_DISPLAY_PARAMS)
		{
			if (!v.equalsIgnoreCase(varName))
		    	writeDebugMsgToJobLog(ctx, "Input for " + varName + " is " + inputParams.get(varName));
		}		
	}
}
