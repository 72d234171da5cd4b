/*
 * Configures TDE on the destination database of a job procedure. It reads the destination target,
 * SYS password, host credential and wallet password from procedure variables, then resolves the
 * target's host and a host credential reference. Next it finds the wallet location and fills in
 * its placeholders, failing unless at least one placeholder was present, so that each database
 * keeps its own wallet. For a non-ASM path it creates the directory on the host. A SYSDBA
 * connection then creates the keystore, opens it and sets the master key. Caught failures go to
 * both the logger and the job log and are rethrown as ProcedureException.
 */
package oracle.sysman.db.provisioning.model.tde.dp.func;

import static oracle.sysman.db.provisioning.model.tde.dp.ConfigureTdeDpConstants.*;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.tde.util.ConfigureTdeUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/** It's a compute step for creating a new TDE configuration on a database
 */
public class ConfigureTdeDpFunc extends DbProvCommonComputeStep
{
	private static final Logger s_log = Logger.getLogger(ConfigureTdeDpFunc.class);

	/** Default constructor
	 */
	public ConfigureTdeDpFunc()
	{
		super();
	}

	/** Executes the given function
	 * It creates the keystore and sets up the master key on the given database,i.e., it configures
	 * TDE on the given database.
	 * 
	 * @throws ProcedureException
	 */
	@Override
	public Object execute() throws ProcedureException
	{
		// The LINE_START and LINE_END markers frame the banner so that the start of this step
		// stands out in the job log.
		writeDebugMsgToJobLog(LINE_START + "New TDE Configuration" + LINE_END);
		
		Connection conn = null;
		String walletLocation = null;

		String dbName = getVariableValueAsString(DP_VAR_DEST_DB_TARGET_NAME);
		String dbType = getVariableValueAsString(DP_VAR_DEST_DB_TARGET_TYPE);
		String dbSysPwd = getVariableValueAsString(DP_VAR_DEST_DB_SYS_PWD);
		String hostCreds = getVariableValueAsString(DP_VAR_DEST_HOST_CRED);
		String walletPwd = getVariableValueAsString(DP_VAR_DEST_WALLET_PWD);
		
		EMCredentialReference hostCredRef = null;
		TargetManager tgtMgr = TargetManager.getInstance();
		TargetInstance dbTgtInst = null;
		String hostName = null;

		// First get the reference to the credential set
		try
		{
			// The target instance is kept for later use: its host name feeds the credential lookup
			// and the directory creation, and the instance itself is passed to the wallet and key
			// calls.
			dbTgtInst = tgtMgr.getTargetInstance(dbName, dbType);
			hostName = dbTgtInst.getHost();
			
			// The credential is resolved for the target's host, using the "host" target type and
			// the normal host credential set.
			hostCredRef = DbProvCommonUtil.getCredentialReference(hostCreds,
			                                                      hostName,
			                                                      "host",
			                                                      HOST_CREDS_SET_NORMAL);
		}
		catch(SQLException e)
		{
			String errMsg = "Error while getting credential reference: " + e.getLocalizedMessage();
			s_log.severe(errMsg);
			writeErrMsgToJobLog(errMsg);
			throw new ProcedureException(errMsg);
		}
		catch(EMCredentialException e)
		{
			String errMsg = "Error while getting credential reference: " + e.getLocalizedMessage();
			s_log.severe(errMsg);
			writeErrMsgToJobLog(errMsg);
			throw new ProcedureException(errMsg);
		}
		catch(TargetException e)
		{
			String errMsg = "Error while getting target instance: " + e.getLocalizedMessage();
			s_log.severe(errMsg);
			writeErrMsgToJobLog(errMsg);
			throw new ProcedureException(errMsg);
		}
		
		// Now fetch the wallet location
		writeDebugMsgToJobLog("Fetching the wallet location...\n");
		try
		{
			walletLocation = ConfigureTdeUtil.getTdeWalletLocation(getExecutionContext(),
			                                                             dbTgtInst,
			                                                             hostCredRef);
			
			// If the wallet location contains $ORACLE_SID / %ORACLE_SID% / $ORACLE_UNQNAME,
			// replace those tokens with the appropriate values.
			boolean walletPerDb = false;
			
			// Each of the three placeholder checks runs on its own, and replace swaps every
			// occurrence. For example, "/u01/wallets/$ORACLE_SID" with a database name of "orcl"
			// becomes "/u01/wallets/orcl". A location holding both a SID token and $ORACLE_UNQNAME
			// has both replaced.
			if(walletLocation.contains(ORACLE_SID_PLACEHOLDER))
			{
				walletLocation = walletLocation.replace(ORACLE_SID_PLACEHOLDER,
						ConfigureTdeUtil.getDbName(dbTgtInst));
				
				walletPerDb = true;
			}
			
			if(walletLocation.contains(ORACLE_SID_PLACEHOLDER_WINDOWS))
			{
				walletLocation = walletLocation.replace(ORACLE_SID_PLACEHOLDER_WINDOWS,
						ConfigureTdeUtil.getDbName(dbTgtInst));
				
				walletPerDb = true;
			}
			
			if(walletLocation.contains(ORACLE_UNQNAME_PLACEHOLDER))
			{
				// The unique name is looked up through getConn() rather than the local conn, which
				// is opened only later in this method.
				walletLocation = walletLocation.replace(ORACLE_UNQNAME_PLACEHOLDER,
						ConfigureTdeUtil.getDbUniqueName(getConn(), dbTgtInst));
				
				walletPerDb = true;
			}
			
			writeDebugMsgToJobLog("Wallet Location: " + walletLocation + "\n\n");

			// If none of these placeholders are found in the wallet location,
			// that implies that this location could be used for all the databases
			// on this host.
			if(walletPerDb == false)
			{
				String errMsg = "Neither of the placeholders '$ORACLE_SID' / '$ORACLE_UNQNAME' found in wallet location, " +
						"implying that the wallet could be shared across all databases. Exiting...";
				
				s_log.severe(errMsg);
				writeErrMsgToJobLog(errMsg);
				throw new ProcedureException(errMsg);
			}
			
			//Create the directory in case of filesystem (not in case of ASM)
			if(walletLocation.startsWith("+") == false)
			{
				writeDebugMsgToJobLog("About to create the directory for wallet at the destination...\n");
				ConfigUtil.createDir(hostName, walletLocation, hostCredRef);
				writeDebugMsgToJobLog("Directory '" + walletLocation + "'" +
						"created successfully on host '" + hostName + "'.\n\n");
			}
		}
		catch(Exception e)
		{
			String errMsg = "Error while getting wallet location: " + e.getLocalizedMessage();
			s_log.severe(errMsg);
			writeErrMsgToJobLog(errMsg);
			throw new ProcedureException(errMsg);
		}

		// Open a connection
		try
		{
			// The connection logs in as sys with the SYSDBA role, using the password from the
			// procedure variable rather than a stored credential set.
			conn = DBConnectionUtil.getConnection(dbName,
					dbType, DB_SYS_USERNAME, dbSysPwd, DB_SYSDBA_ROLE);

			// Create the keystore
			writeDebugMsgToJobLog("About to create the keystore...\n");
			// The create, open and rekey calls share conn and walletPwd and run in this order; an
			// exception from any of them skips the ones after it.
			ConfigureTdeUtil.createKeystore(conn, walletLocation, walletPwd);
			writeDebugMsgToJobLog("Keystore created successfully.\n\n");
			
			writeDebugMsgToJobLog("Opening the wallet...\n");
			ConfigureTdeUtil.openWallet(conn, dbTgtInst, walletPwd);
			writeDebugMsgToJobLog("Wallet opened successfully.\n\n");

			// Set the master key on the database
			writeDebugMsgToJobLog("About to set the master key...\n");
			ConfigureTdeUtil.performRekey(conn, dbTgtInst, walletPwd, false);
			writeDebugMsgToJobLog("Master key set successfully.\n\n");
		}
		catch(SQLException e)
		{
			s_log.severe(e.getLocalizedMessage());
			writeErrMsgToJobLog(e.getLocalizedMessage());

			throw new ProcedureException(e.getLocalizedMessage());
		}
		catch(InvalidArgumentException e)
		{
			s_log.severe(e.getLocalizedMessage());
			writeErrMsgToJobLog(e.getLocalizedMessage());

			throw new ProcedureException(e.getLocalizedMessage());
		}
		catch(WalletException e)
		{
			s_log.severe(e.getLocalizedMessage());
			writeErrMsgToJobLog(e.getLocalizedMessage());

			throw new ProcedureException(e.getLocalizedMessage());
		}
		finally
		{
			// Runs on success and on failure, so the connection is released even when keystore
			// creation or rekey throws.
			JDBCUtil.close(conn);
		}

		// There is no result value; the step succeeds by returning without an exception.
		return null;
	}

}
