package oracle.sysman.emo.db.pdb.config;

import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * 
 * This step exports master keys associated with pluggable database to a p12 file for encrypted PDBs.
 *
 */


public class UnplugPDBPrereqStep extends DBConfigStep 
{

	private static final Logger s_log 		= Logger.getLogger(UnplugPDBPrereqStep.class);
	
    /**
     * This method exports wallet file for encrypted PDBs
    */

	@Override
	public int execute(ConfigContext context) throws ConfigException 
	{
		try
		{
			String cdbTargetName = context.getJobCmdParam("targetCDbName");
			String cdbTargetType = context.getJobCmdParam("targetCDbType");
			String pdbName 		 = context.getJobCmdParam("targetPDbName");
			String walletPassword = context.getJobCmdParam("walletPassword");
			String walletLocation = null;
			String isSwlib = context.getJobCmdParam("isSwlib");

			if("Y".equals(isSwlib)){
				walletLocation = context.getJobCmdParam("swLibTempStageLoc");
			}
			else{
				walletLocation = context.getJobCmdParam("walletLocation");
			}

			// wallet name in the format ewallet_<PDB>_<TimeStamp>.p12. ewallet_PDB1_1484851868480.p12
			String walletName = "ewallet_" + pdbName + "_" + System.currentTimeMillis() +".p12";
						
			EMCredentialReference dbCredRef = context.getCredentialReference("targetdb_sys_creds", cdbTargetName, cdbTargetType);
							
			PluggableDB pdb = TargetUtils.getPluggableDB(cdbTargetName, cdbTargetType, pdbName);
			String walletFile = walletLocation + "/" + walletName;
						
			WalletBean srcWalletBean = WalletManager.getWallet(pdb.getTargetName(), pdb.getTargetType(), dbCredRef.getCredential());
			// Compared by string value so the check does not depend on enum identity; a FILE
			// keystore is the only kind that needs a local password and location.
			boolean keystoreTypeFile =  WalletBean.KeystoreTypes.WALLET.getValue().equals(srcWalletBean.getKeystoreType().getValue());
			boolean isStatusNotAvailable =  WalletBean.WalletStatus.NOT_AVAILABLE.getValue().equals(srcWalletBean.getStatus().getValue());

			writeOutput("Target " + pdb.getTargetName()  + " running istdeenabled...", context.getCommandManager());
			// The TDE check runs before any validation, so an unencrypted PDB returns 0 even when
			// wallet password or location is missing.
			boolean isTDE = PDBConfigUtil.isPdbTdeEnabled(pdb.getTargetName(), pdb.getTargetType(), dbCredRef.getCredential());
			if(!isTDE)
			{
				writeOutput("Target " + pdb.getTargetName()  + " is not encrypted or wallet is not open. Skipping wallet export...", context.getCommandManager());
				return 0;
			}
			
			// if wallet type is FILE and wallet location or password is empty. Then show error.
			if(keystoreTypeFile && !isStatusNotAvailable && ( isNullOrEmpty(walletPassword) || isNullOrEmpty(walletLocation)) )
			{
				writeOutput(pdb.getTargetName()  + " is TDE enabled. wallet password and wallet location must be provided.", context.getCommandManager());
				throw new ConfigException(pdb.getTargetName()  + "is TDE enabled. wallet password and wallet location must be provided.");
			}
			
			// Any status other than OPEN fails here, including NOT_AVAILABLE, so a keystore that
			// skipped the check above still stops before export.
			if( !WalletBean.WalletStatus.OPEN.getValue().equals(srcWalletBean.getStatus().getValue()) )
			{
				writeOutput(pdb.getTargetName()  + " has Wallet configured but keystore is not OPEN. Re-try after Keystore is opened.", context.getCommandManager());
				throw new ConfigException(pdb.getTargetName()  + " has Wallet configured but keystore is not OPEN. Re-try after Keystore is opened.");
			}
			
			String walletType = srcWalletBean.getWalletType().getValue();
			writeOutput("\nWallet type: " + walletType, context.getCommandManager());
			
			// Only an AUTOLOGIN wallet forces auto-login on export; a PASSWORD wallet passes
			// false.
			boolean isForceAutoLogin = WalletBean.WalletTypes.AUTOLOGIN.getValue().equals(walletType) ? true : false;


			// Only PASSWORD and AUTOLOGIN wallet types can be exported; any other type fails the
			// step before a file is written.
			if( !WalletBean.WalletTypes.PASSWORD.getValue().equals(walletType) && !WalletBean.WalletTypes.AUTOLOGIN.getValue().equals(walletType) )
			{
				String errorMsg = "The target " + pdb.getTargetName()  + " has wallet configured of type: " + walletType + ". To import a wallet file, " +
									"wallet should be PASSWORD enabled or configured with AUTOLOGIN.";
					writeOutput(errorMsg, context.getCommandManager());
					throw new ConfigException(errorMsg);
			}
			writeOutput("Exporting wallet file to the location '"+ walletFile + "'... ", context.getCommandManager());
			// The same walletPassword is passed for both password arguments of the export call.
			WalletManager.exportAllMasterKeysAssociatedWithPDB(pdb.getTargetName(), 
					walletPassword, 
					walletFile,
					walletPassword, dbCredRef.getCredential(), isForceAutoLogin);

			//In case of swlibrary unplug, pass the exported wallet file as walletLocation job parameter
			if("Y".equals(isSwlib)){
				// In a software-library unplug, walletLocation is replaced by the full path of the
				// exported file, so later steps receive a file path, not a directory.
				Parameter[] params = new Parameter[1];
				params[0] = new Parameter("walletLocation",walletFile);
				context.getCommandManager().addJobParams(params);
			}

			writeOutput("Wallet file " + walletFile + " has been successfully exported.", context.getCommandManager());
			
		} catch ( Exception e) {
			// Every failure, including the ConfigExceptions thrown above, is wrapped again, so
			// callers see the "Prereq step" prefix on each message.
			s_log.severe("Error while performing Prereq step: " + e.getLocalizedMessage(),e);
			writeOutput ("Error while performing Prereq step: " + e.getLocalizedMessage(), context.getCommandManager());
			throw new ConfigException("Error while performing Prereq step: " + e.getLocalizedMessage());
		}
		return 0;
	}
	
	/**
	 * Returns true for null or whitespace-only input.
	 */
	private boolean isNullOrEmpty(String value)
	{
		if( value == null || value.trim().equals(""))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * 
	 * This method is used to get the Step ID.
	 * 
	 * @return STEP ID
	 */
	
	
	public  String getConfigStepID() 
	{
		return "UNPLUGPDB_STEP_ID";
	}
}
