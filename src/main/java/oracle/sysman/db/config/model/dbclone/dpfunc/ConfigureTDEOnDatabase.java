package oracle.sysman.db.config.model.dbclone.dpfunc;

import java.util.List;

import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;

/**
 * This DP function is to be used to configure TDE wallets on the destination database
 *
 */
@Deprecated
@SuppressWarnings( "unused" )
public class ConfigureTDEOnDatabase extends DBConfigDpFunction
{
	
	// Input Params
	/** The target host where the wallets needs to be created */
	private String targetHostName;	
	
	/** Location of the wallet on the destination database */
	private String destinationPathToWallet;	
	
	/** Target instance for TDE file operations */
	private TargetInstance m_targetInstance = null; 
	
	/** Target for putting file */
	private Target target;
	
	/** EM Credential Reference */
	private EMCredentialReference emCrdeRef;
	
	/** Target Type for creating the wallet*/
	private String targetType;
	
	/** Wallet Password */
	private String walletPassword;
	
	/** New Wallet Password, in case of Re-key*/
	private String newWalletPassword;
	
	/** Does this DP perform rekey?*/
	private boolean performRekey = false;
	
	/** Database Credentials */
	private String dbPassword;
	/** Path to the SQL*Net file on the target database */
	private String sqlnetLocation;
	
	/** Database Login User */
	private String dbUser = null;
	
	/** Database login Role */
	private String dbRole = null;
	
	/** Target Name of the database where the wallet needs to be configured*/
	private String targetName;
	
	/** ExecutionContext reference for using repository functions */
	ExecutionContext ctx;
	
	/** Logger */
	private static final Logger logger = Logger.getLogger(ConfigureTDEOnDatabase.class);
	
	/** DP Inputs */
	Object [] arguments;
    public Object[] getArguments() {
        return arguments;
    }
	ExecutionData data;
	
	/**
	 * This is the entry point into execution of the target deployment function.
	 * @param ctx Information about the deployment job including the context for execution.
	 * @param arg Arguments as passed from execution engine.
	 * @return always null
	 * @throws ProcedureException Thrown if any unexpected error during execution.
	 */
	public Object execute(ExecutionContext ctx, Object [] arg) throws ProcedureException {
		
		this.ctx = ctx;
		this.arguments = arg;
		data = ctx.getExecutionData();
		
		// Must run first: prepareHostTargetForFileOperations matches on targetHostName, and
		// configureTDEOnDestinationDatabase uses every field set here.
		this.readParams();
		
		// Get the host target details for file operations
		prepareHostTargetForFileOperations();
		
		// Configure the TDE on destination database
		boolean  isWalletOperationSuccess = configureTDEOnDestinationDatabase();
		
		// The result is only logged; execute returns null whether or not the wallet operation
		// succeeded.
		writeDebugMsgToJobLog(ctx, "Is Wallet Configuration operation on Destination Database Success?" + isWalletOperationSuccess);

		return null;
	}
	
	/**
	 * Configures TDE with a password wallet on the destination database.
	 * @return True of the wallet operation is success, false otherwise
	 * @throws ProcedureException 
	 */
	private boolean configureTDEOnDestinationDatabase() throws ProcedureException
	{
		boolean isWalletOperationSuccess = false;

		WalletBean walletBean = new WalletBean();
		
		// The wallet is always configured as a password-protected WALLET keystore at the
		// destination path.
		walletBean.setLocation(destinationPathToWallet);
		walletBean.setKeystoreType(WalletBean.KeystoreTypes.WALLET);
		walletBean.setWalletType( WalletBean.WalletTypes.PASSWORD);
		
		try
		{
			isWalletOperationSuccess = WalletManager.configureTDE(walletBean, walletPassword,newWalletPassword, performRekey, sqlnetLocation, targetName,
					targetType, dbUser, dbPassword, dbRole, emCrdeRef);
		}
		catch (WalletException e)
		{
			// logError always throws, so a WalletException ends the step, and false is returned
			// only when configureTDE itself reports failure.
			logError("Unable to configure wallets on the destination database : "+ e.getLocalizedMessage(), e);
		}
		
		return isWalletOperationSuccess;
	}
	
	/**
	 * Arguments are read by position in a fixed order: host name, wallet path, rekey flag, SQL*Net
	 * location, target name, target type, user, password, role, wallet password, new wallet
	 * password. At least eleven entries are needed, or an ArrayIndexOutOfBoundsException is
	 * thrown. Passwords are never echoed to the job log.
	 */
	private void readParams()
	{
		writeDebugMsgToJobLog(ctx, "List of all inputs to the step : " );
		int i=0;
		targetHostName = (String)getArguments()[i++];
		writeDebugMsgToJobLog(ctx, "Host Target Name: " + targetHostName);
		destinationPathToWallet = (String)getArguments()[i++];
		writeDebugMsgToJobLog(ctx, "Path To Wallet: " + destinationPathToWallet);
		String reKeyStr = (String)getArguments()[i++];
		// A null flag leaves performRekey false; Boolean.valueOf is true only for "true" in any
		// case, so "yes" gives false.
		if ( reKeyStr != null){
			performRekey = Boolean.valueOf(reKeyStr);
		}
		sqlnetLocation = (String)getArguments()[i++];
		writeDebugMsgToJobLog(ctx, "SQL*Net Location: " + sqlnetLocation);
		targetName = (String)getArguments()[i++];
		writeDebugMsgToJobLog(ctx, "Target Name: " + targetName);
		targetType = (String)getArguments()[i++];
		writeDebugMsgToJobLog(ctx, "Target Type: " + targetType);
		dbUser = (String)getArguments()[i++];
		writeDebugMsgToJobLog(ctx, "Database Login User: " + dbUser);
		dbPassword = (String)getArguments()[i++];
		dbRole = (String)getArguments()[i++];
		writeDebugMsgToJobLog(ctx, "Database User Role: " + dbRole);
		walletPassword = (String)getArguments()[i++];
		newWalletPassword = (String)getArguments()[i++];
		writeDebugMsgToJobLog(ctx, "********************************** \n");

	}

	/**
	 * This function prepares the host target and its credentials for file operations
	 * 
	 * @throws ProcedureException
	 */
	private void prepareHostTargetForFileOperations() throws ProcedureException
	{
		TargetList dbTarget = data.getTargetList("hostsForDBCreation");
		List<oracle.sysman.emSDK.core.job.procedure.configuration.Target> dbTargetList = dbTarget.getValues();
		// With a null or empty host list nothing is prepared, and emCrdeRef, m_targetInstance and
		// target keep their previous values.
		if (dbTargetList != null && dbTargetList.size() >= 1)
		{
		// Determine the intented host target depending on the target host name
		oracle.sysman.emSDK.core.job.procedure.configuration.Target hostTarget = null;
		for (oracle.sysman.emSDK.core.job.procedure.configuration.Target tmpTgt : dbTargetList)
		{
			// The host is matched by exact name, and the first match is used.
			if (targetHostName.equals(tmpTgt.getName()))
			{
				hostTarget = tmpTgt;
				break;
			}
		}
                
                writeDebugMsgToJobLog(ctx, "Initializing the target for writing to the SQL*Net file on the host : " + targetHostName);
                // The host credentials are taken from the entry under the key "dbhost_creds" and
                // later passed to configureTDE.
                this.emCrdeRef = (EMCredentialReference) hostTarget.getCredentials().get("dbhost_creds");
                try {
                    m_targetInstance = TargetManager.getInstance().getTargetInstance(hostTarget.getName(),hostTarget.getType());
                } catch (TargetException e) {
                    // logError throws, so the next line is reached only when the target instance
                    // was found.
                    logError("Error while preparing the target, the error is : " + e.getLocalizedMessage() , e);
                }
                target = new JobTarget(m_targetInstance.getHost(), "host");
                writeDebugMsgToJobLog(ctx, "Target initialization complete.");
		}
	}
         	
	/**
	 * This function is used to log error and exception
	 * @param msg
	 * @throws ProcedureException
	 */
	private void logError(String msg) throws ProcedureException
	{
		logger.severe(msg, new Object[0]);
		writeErrMsgToJobLog(ctx,msg);
		// Both logError overloads always throw, so callers never continue after calling them.
		throw new ProcedureException(msg);
	}
	
	/**
	 * This function is used to log error and exception
	 * @param msg
	 * @param e
	 * @throws ProcedureException
	 */
	private void logError(String msg, Throwable e) throws ProcedureException
	{
		logger.severe(msg, e);
		writeErrMsgToJobLog(ctx,msg);
		throw new ProcedureException(msg, e);
	}
}
