/*
 * Exports the source PDB's TDE master keys to a file and arranges for that file to reach a staging
 * directory on the destination host. It resolves SYSDBA and host credentials from the execution
 * data and reads the source PDB wallet, opening it with the supplied password when its status is
 * not OPEN. It then creates a uniquely named source staging directory, exports the keys into it,
 * and records the file path in SRC_TDE_KEY_STAGE_LOC. Next it creates a destination staging
 * directory and records the expected key path in DEST_TDE_KEY_STAGE_LOC. When the host names
 * differ, it only prepares data_migration config data for the transfer; on the same host it copies
 * the file directly. Each failure is logged and rethrown as a ProcedureException.
 */
package oracle.sysman.emo.util.pdbrefresh.clone;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/***
 * 
 * This DP exports all master keys associated with the source PDB and makes them available
 * in a staging location on the destination host.
 * The source wallet is opened first if it is not open.
 *
 */
public class PDBCloneExportTdeFunc extends DBConfigDpFunction {

	/**
	 * Credential set used to resolve the source CDB credential, which is also used for the PDB
	 * wallet calls.
	 */
	private static final String DB_CRED_SET_TYPE = "DBCredsSYSDBA";
	private static final Logger s_log = Logger
			.getLogger(PDBCloneExportTdeFunc.class);
	/**
	 * Stored so printAndSetScalarData can write to the job log; it is set at the start of each
	 * execute.
	 */
	private ExecutionContext ctx = null;

	@Override
	public Object execute(ExecutionContext executionContext, Object[] object) throws ProcedureException {
		
		ctx = executionContext;
		ExecutionData data = ctx.getExecutionData();

		String srcPdbTargetName = getVariableValueAsString(data, "SRC_PDB_TARGET");
		String srcCdbTargetName = getVariableValueAsString(data, "SRC_CDB_TARGET");
		String srcCdbTargetType = getVariableValueAsString(data, "SRC_CDB_TYPE");
		String srcWalletPwd = getVariableValueAsString(data, "SRC_WALLET_PWD");
		
		String srcHostName = getVariableValueAsString(data, "SRC_HOST");
		String srcOracleHome = getVariableValueAsString(data, "SRC_ORACLE_HOME");
		String srcCdbCredName = getVariableValueAsString(data, "SRC_CDB_CREDS");
		String srcHostCredName = getVariableValueAsString(data, "SRC_HOST_CREDS");
		
		String destHostName = getVariableValueAsString(data, "DEST_HOST");
		String destHostCredName = getVariableValueAsString(data, "DEST_HOST_CREDS");
		
		// The separator comes from the source Oracle home and is also used to build the
		// destination staging paths.
		String fileSep = ConfigUtil.getFileSeparator(srcOracleHome);

		EMCredentialReference srcCdbCredRef = null;
		EMCredential srcCdbCred = null;
		EMCredentialReference srcHostCredRef = null;
		
		String srcStageDir = null;		
		String expKeyName = null;
		String expKeyLoc = null;
		EMCredentialReference destHostCredRef;
		String destStageLoc;
		String impKeyLoc;
		
		try {
			
			// common DB credentials of source cdb & source pdb
			srcCdbCredRef = getCredentialReference(srcCdbCredName, srcCdbTargetName, srcCdbTargetType, DB_CRED_SET_TYPE);
			srcCdbCred = srcCdbCredRef.getCredential();
			srcHostCredRef = getHostCredentialReference(srcHostCredName, srcHostName);			
			
			// source wallet
			WalletBean srcPdbWalletBean = WalletManager.getWallet(srcPdbTargetName, "oracle_pdb", srcCdbCred);
			writeDebugMsgToJobLog(ctx, "Source wallet details:");
			writeDebugMsgToJobLog(ctx, "----------------------");
			writeDebugMsgToJobLog(ctx, "PDB Target: " + srcPdbTargetName);
			writeDebugMsgToJobLog(ctx, "Wallet Type: " + srcPdbWalletBean.getWalletType());
			writeDebugMsgToJobLog(ctx, "Wallet Status: " + srcPdbWalletBean.getStatus());
			writeNewLineToJobLog(ctx);
			// Only an auto-login wallet type sets this flag, which is passed to the key export.
			boolean forceAutoLogin = WalletBean.WalletTypes.AUTOLOGIN.equals(srcPdbWalletBean.getWalletType());

			// open the source wallet if it is not open
			if (!WalletBean.WalletStatus.OPEN.equals(srcPdbWalletBean.getStatus())) {
				writeDebugMsgToJobLog(ctx, "Source PDB wallet not open. Trying to open it...");
				WalletManager.openWallet(srcWalletPwd, srcPdbTargetName, "oracle_pdb", srcCdbCred);
				writeDebugMsgToJobLog(ctx, "Wallet opened successfully!\n");
			}

			// source staging dir
			srcStageDir = ConfigUtil.getStageDirectory(ctx.getContextConnection(), srcHostName) + fileSep + "SKTMP_STG_" + System.nanoTime();
			writeDebugMsgToJobLog(ctx, "Staging location at source (for exported keys): " + srcStageDir);
			ConfigUtil.createDir(srcHostName, srcStageDir, srcHostCredRef);
			writeDebugMsgToJobLog(ctx, "Staging location created successfully.");

			// export keys to source stage dir - ewallet_<pdb_target_name>_<timestamp>.p12
			expKeyName = "ewallet_" + srcPdbTargetName + "_" + System.currentTimeMillis() + ".p12";
			expKeyLoc = srcStageDir + fileSep + expKeyName;
			// The path is recorded before the export runs, so the variable is already set if the
			// export then fails.
			setVariableValue("SRC_TDE_KEY_STAGE_LOC", expKeyLoc, data);
			writeDebugMsgToJobLog(ctx, "Exporting keys from the source PDB '" + srcPdbTargetName + "'...");
			// The same SRC_WALLET_PWD value is passed in both password positions.
			WalletManager.exportAllMasterKeysAssociatedWithPDB(srcPdbTargetName, srcWalletPwd, expKeyLoc, srcWalletPwd, srcCdbCred, forceAutoLogin);
			writeDebugMsgToJobLog(ctx, "Keys exported successfully to '" + expKeyLoc + "'.");
			destHostCredRef = null;
			destStageLoc = null;
			impKeyLoc = null;
				
		} catch (WalletException e) {
			s_log.severe(e.getLocalizedMessage());
			writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
			throw new ProcedureException(e.getLocalizedMessage());
		} 		
		catch (Exception e) {
			s_log.severe(e.getLocalizedMessage());
			writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
			throw new ProcedureException(e.getLocalizedMessage());
		}

		try {
			// prepare for key transport - destination staging dir
			destHostCredRef = getHostCredentialReference(destHostCredName, destHostName);
			// The DKTMP_STG_ prefix differs from the source's SKTMP_STG_, so the two directory
			// names can never be equal, even on one host.
			destStageLoc = ConfigUtil.getStageDirectory(ctx.getContextConnection(), destHostName) + fileSep + "DKTMP_STG_" + System.nanoTime(); 
			writeDebugMsgToJobLog(ctx, "Staging location at destination (for importing keys): " + destStageLoc);
			ConfigUtil.createDir(destHostName, destStageLoc, destHostCredRef);
			writeDebugMsgToJobLog(ctx, "Staging location created successfully.");

			// location of the key to import, in the destination stage dir
			impKeyLoc = destStageLoc + fileSep + expKeyName; //same name as source
			setVariableValue("DEST_TDE_KEY_STAGE_LOC", impKeyLoc, data);
		} 
		catch (Exception e) {
			s_log.severe(e.getLocalizedMessage());
			writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
			throw new ProcedureException(e.getLocalizedMessage());
		}
		

		// move the staged keys to the destination stage dir: transfer across hosts, or copy on the same host
		writeNewLineToJobLog(ctx);
		
		// Host names are compared as exact, case-sensitive strings; any difference selects the
		// transfer branch.
		boolean fileTransferReqd = !srcHostName.equals(destHostName);

		if (fileTransferReqd) { 
			// cross host clone, hence transfer required!
			writeDebugMsgToJobLog(ctx, "The exported encryption keys will be transferred to the destination.");
			try {
				// IS_TDE_KEY_TRANSFER_REQD is set only on this branch; the same-host branch leaves
				// it untouched.
				setVariableValue("IS_TDE_KEY_TRANSFER_REQD", "Y", data);
			} catch (LockedVariableException e) {
				s_log.severe(e.getLocalizedMessage());
				writeErrMsgToJobLog(ctx, e.getLocalizedMessage());
				throw new ProcedureException(e.getLocalizedMessage());
			}		

			writeDebugMsgToJobLog(ctx, "About to populate config data for key transfer.\n");
			ConfigData dataTransferConfigData = null;
		
			try {
				// config data - datamigration
				dataTransferConfigData = ConfigDataUtil.getConfigDataForProcedure(ctx.getContextConnection(), "data_migration");
				writeDebugMsgToJobLog(ctx, "Inputs:");
				writeDebugMsgToJobLog(ctx, "-------");		
				printAndSetScalarData(dataTransferConfigData, "SRC_HOST", srcHostName);
				printAndSetScalarData(dataTransferConfigData, "SRC_HOST_CREDS", srcHostCredName);
				printAndSetScalarData(dataTransferConfigData, "SOURCE_LOCATION", srcStageDir);
				printAndSetScalarData(dataTransferConfigData, "DEST_HOST", destHostName);
				printAndSetScalarData(dataTransferConfigData, "DEST_HOST_CREDS", destHostCredName);
				printAndSetScalarData(dataTransferConfigData, "DEST_LOCATION", destStageLoc);
				setConfigData(data, "TDE_KEY_TRANSFER_CONFIG_DATA", dataTransferConfigData);
				writeDebugMsgToJobLog(ctx, "Config data set successfully.\n");
			}
			catch(Exception e){
				String errMsg = "Error setting config data for the data migration DP: " + e.getLocalizedMessage(); 
				s_log.severe(errMsg);
				writeErrMsgToJobLog(ctx, errMsg);
				throw new ProcedureException(errMsg);
			}
		}
		else {
			writeDebugMsgToJobLog(ctx, "The exported encryption key will be copied to the destination.");
			// same host clone, so just copy the key file from stage to stage
			List<String> fileLocations = new ArrayList<String>();
			fileLocations.add(expKeyLoc);
			try {
				ConfigUtil.copyFile(destHostName, fileLocations, impKeyLoc, destHostCredRef);
				writeDebugMsgToJobLog(ctx, "Copied the key from '" + expKeyLoc + "' to '" + impKeyLoc + "'.\n\n");
			}
			catch(Exception e){
				String errMsg = "Error while copying encryption keys to destination: " + e.getLocalizedMessage(); 
				s_log.severe(errMsg);
				writeErrMsgToJobLog(ctx, errMsg);
				throw new ProcedureException(errMsg);
			}
		}

		return null; 
		
	} 
	
	/**
	 * Logs each input. A null or empty value is logged as null and left unset in the config data
	 * rather than stored as an empty scalar.
	 */
	private void printAndSetScalarData(ConfigData configData, String variableName, String value) throws LockedVariableException {
		if(isNullOrEmpty(value)){
			writeDebugMsgToJobLog(ctx, "[DP Variable] " + variableName + " = null");
		}
		else{
			writeDebugMsgToJobLog(ctx, "[DP Variable] " + variableName + " = " + value);
			setScalarData(variableName, value, configData);
		}				
	}


}
