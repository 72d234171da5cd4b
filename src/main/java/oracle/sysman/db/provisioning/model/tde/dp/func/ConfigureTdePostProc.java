package oracle.sysman.db.provisioning.model.tde.dp.func;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.tde.util.ConfigureTdeUtil;
import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneUtil;

/**
 * Post-processing step for TDE configuration on the destination database. It opens the destination
 * wallet, converts a password wallet to auto-login or local auto-login to match the source, and
 * then changes the password and re-keys.
 */
public class ConfigureTdePostProc extends DbProvCommonComputeStep 
{
	private static final Logger s_log = Logger.getLogger(ConfigureTdePostProc.class);
	
	
	/**
	 * Fails with ProcedureException when the target, the host credential or the database
	 * connection cannot be obtained. A failed wallet close, a failed re-key and a failed
	 * cwallet.sso delete are only logged.
	 */
	public Object execute() throws ProcedureException 
	{
		writeDebugMsgToJobLog("\n\t===========   Post processing operations   ===========\n");
		
		String srcWalletPwd   	= getVariableValueAsString("SRC_WALLET_PWD");
		String srcWalletType 	= getVariableValueAsString("SRC_WALLET_TYPE");
		String destDbName      	= getVariableValueAsString("DEST_DB_TARGET_NAME");
		String destDbType      	= getVariableValueAsString("DEST_DB_TARGET_TYPE");
		String destRefHost     	= getVariableValueAsString("DEST_REF_HOST");
		String destDbSysPwd    	= getVariableValueAsString("DEST_DB_SYS_PWD");
		String destWalletPwd 	= getVariableValueAsString("DEST_WALLET_PWD");
		String destWalletLoc	= getVariableValueAsString("DEST_WALLET_LOC");
		String destHostCredName = getVariableValueAsString("DEST_HOST_CRED");
		
		writeDebugMsgToJobLog("Source Wallet Type: " + srcWalletType + "\n");
		writeDebugMsgToJobLog("Destination Wallet Location: " + destWalletLoc + "\n");
		
		TargetManager targetMgr = TargetManager.getInstance();
		TargetInstance destTargetInst = null;
		EMCredentialReference destHostCredRef;
		try 
		{
			destTargetInst = targetMgr.getTargetInstance(destDbName, destDbType);
			// The credential reference is cleared here so that it has a value on every path; it is
			// set in the next try block.
			destHostCredRef = null;
		}
		catch (TargetException e)
		{
			String errMsg = "Error getting destination database target instance: " + e.getLocalizedMessage();
			s_log.severe(errMsg);
			writeErrMsgToJobLog(errMsg);
			throw new ProcedureException(errMsg);
		}
		String destOracleHomeLoc, destDbUnqName;
		try 
		{
			destHostCredRef = DbProvCommonUtil.getCredentialReference(destHostCredName, destRefHost, "host", "HostCredsNormal");
			destOracleHomeLoc = null;
			destDbUnqName = null;
		}
		catch (SQLException e)
		{
			String errMsg = "Error getting destination host credential reference: " + e.getLocalizedMessage();
			s_log.severe(errMsg);
			writeErrMsgToJobLog(errMsg);
			throw new ProcedureException(errMsg);
		}
		catch (EMCredentialException e)
		{
			String errMsg = "Error getting destination host credential reference: " + e.getLocalizedMessage();
			s_log.severe(errMsg);
			writeErrMsgToJobLog(errMsg);
			throw new ProcedureException(errMsg);
		}
		try
		{
			// A SQLException here is only logged, so the Oracle home and unique name can stay
			// null. In that case fileSep and the later calls get null values.
			destOracleHomeLoc = DbProvCommonUtil.getOracleHomeLocation(super.getExecutionContext().getContextConnection(), destTargetInst.getName(), destTargetInst.getType());
			destDbUnqName = ConfigureTdeUtil.getDbUniqueName(super.getExecutionContext().getContextConnection(), destTargetInst);
		}
		catch (SQLException e)
		{
			s_log.severe(e.getLocalizedMessage());
			writeErrMsgToJobLog(e.getLocalizedMessage());
		}
		String fileSep = ConfigUtil.getFileSeparator(destOracleHomeLoc);
		String destDbSid = ConfigureTdeUtil.getDbName(destTargetInst);
		
		writeDebugMsgToJobLog("Destination Oracle Home Location: " + destOracleHomeLoc + "\n");
		writeDebugMsgToJobLog("Destination DB Unique Name: " + destDbUnqName + "\n");
		writeDebugMsgToJobLog("Destination DB SID: " + destDbSid + "\n");
		
		String perlPath = DBVerifyRemoteOp.getOMSPerlPath(super.getExecutionContext().getServletContext(), null);
		// A location starting with "+" is an ASM disk group path, for example "+DATA/orcl/wallet".
		// The wallet then has to be copied out to a file system staging area.
		if(destWalletLoc.startsWith("+")) // ASM Storage Type
		{
			// Copy the wallet from ASM Disk Group to the staging location
			String destWalletStageLoc = getVariableValueAsString("DEST_WALLET_STAGE_LOC");
			// With no staging location configured, the ASM copy is skipped without a message.
			if ( ! (DbProvCommonUtil.isNullOrEmpty(destWalletStageLoc)) )
			{
				writeDebugMsgToJobLog("Temporary staging location for wallet: " + destWalletStageLoc);
				try
				{
					writeDebugMsgToJobLog("\nCopying the wallet from staging location on File System to ASM...\n");
					// Appends the separator only when it is missing. For example, "+DATA/w" and
					// "+DATA/w/" both give "+DATA/w/ewallet.p12".
					String eWalletSrc = (destWalletLoc.endsWith(fileSep)? destWalletLoc : (destWalletLoc + fileSep)) + "ewallet.p12";
					String eWalletDest = destWalletStageLoc + fileSep + "ewallet.p12";
					DBCloneUtil.copyASMWalletToStagingLoc(getConn(), destRefHost, destHostCredRef, perlPath,
																		   destOracleHomeLoc, eWalletSrc, eWalletDest);
					writeDebugMsgToJobLog("Wallet copied successfully.\n\n");
				}
				catch (Exception e)
				{
					String errMsg = "Error while copying the TDE wallet file from ASM Disk Group to staging location: " + e.getLocalizedMessage();
					s_log.severe(errMsg);
					writeErrMsgToJobLog(errMsg);
					throw new ProcedureException(errMsg);
				}
			}
		}
		
		WalletBean destWalletBean = null;
		Connection destDbConn = null;
		try
		{
			// Create connection to the database and retrieve wallet information
			destDbConn = DBConnectionUtil.getConnection(destDbName, destDbType, "sys", destDbSysPwd, "SYSDBA");
			destWalletBean = ConfigureTdeUtil.getWallet(destDbConn, destTargetInst);
			
			String dbVersion = destTargetInst.getProperty("DBVersion");
			// compareVersions is taken to return 1 when "12.1.0.0.0" is the greater value. In that
			// case the database is below 12.1 and the wallet is treated as a password wallet
			// instead of reading its reported type.
			String destWalletType = ((VersionUtil.compareVersions("12.1.0.0.0", dbVersion) != 1) ? destWalletBean.getWalletType().getValue() : WalletBean.WalletTypes.PASSWORD.toString());
			writeDebugMsgToJobLog("Destination Wallet Type: " + destWalletType + "\n");
			writeDebugMsgToJobLog("Destination Wallet Status: " + destWalletBean.getStatus().getValue() + "\n\n");
			
			// Open the wallet if it is not open yet
			if(WalletBean.WalletStatus.OPEN.equals(destWalletBean.getStatus()) == false)
			{
				writeDebugMsgToJobLog("Opening the wallet at destination...\n");
				boolean retryOpen = false;
				try
				{
					// If this direct open fails, one retry goes through StandbyUtil using the host
					// credentials. A failure inside the retry is not caught here.
					ConfigureTdeUtil.openWallet(destDbConn, destDbName, destDbType, srcWalletPwd);
					destWalletBean = ConfigureTdeUtil.getWallet(destDbConn, destTargetInst);
				}
				catch (Exception e)
				{
					writeDebugMsgToJobLog("Error while opening the wallet: " + e.getMessage() + "\n");
					retryOpen = true;
				}
				if(retryOpen)
				{
					writeDebugMsgToJobLog("Retrying...\n");
					StandbyUtil.openTDEWallet(srcWalletPwd, destDbName, destDbType, 
									    	super.getExecutionContext().getServletContext(), 
									        destDbUnqName, destDbSid, 
									        destOracleHomeLoc, true, false, 
									        super.getExecutionContext().getContextConnection(), 
									        destRefHost, destHostCredRef);
					destWalletBean = ConfigureTdeUtil.getWallet(destDbConn, destTargetInst);
				}
				writeDebugMsgToJobLog("Wallet Status: " + destWalletBean.getStatus().getValue() + "\n\n");
			}
			
			// Configure Wallet
			if (WalletBean.WalletTypes.AUTOLOGIN.getValue().equals(srcWalletType))
			{
				// If destination wallet is normal wallet
				if (WalletBean.WalletTypes.PASSWORD.getValue().equals(destWalletType))
				{
					writeDebugMsgToJobLog("Destination will be configured with Auto-login wallet.\n");
					// Close the wallet at destination only if it is open
					if(WalletBean.WalletStatus.OPEN.equals(destWalletBean.getStatus()))
					{
						writeDebugMsgToJobLog("Closing the wallet at destination...\n");
						try 
						{
							ConfigureTdeUtil.closeWallet(destDbConn, destTargetInst, srcWalletPwd);
							writeDebugMsgToJobLog("Wallet closed successfully.\n");
						}
						catch (WalletException e)
						{
							String warningMsg = "Error while closing the wallet: " + e.getLocalizedMessage();
							s_log.warning(warningMsg);
							writeDebugMsgToJobLog(warningMsg);
						}
						writeDebugMsgToJobLog("\n");
					}
					
					try
					{
						// An existing cwallet.sso is removed first so that it does not interfere
						// with the new auto-login wallet. A failed delete is logged at info level
						// and ignored.
						writeDebugMsgToJobLog("If the 'cwallet.sso' file already exists in the wallet location, it will be deleted.\n");
						DbCloneMgmtUtil.deleteTdeCwalletSsoFile(destDbName, destDbType, destWalletLoc, destRefHost, destHostCredRef, perlPath);
					}
					catch (Exception e)
					{
						s_log.info("Exception while removing cwallet.sso file: " + e.getLocalizedMessage());
					}
					WalletManager.createAutoLoginWallet12xDBVersion(destDbConn, srcWalletPwd, destWalletLoc);
					writeDebugMsgToJobLog("Auto-login wallet configured successfully.\n\n");
					// The bean is reloaded so that the later open check sees the status after the
					// conversion.
					destWalletBean = ConfigureTdeUtil.getWallet(destDbConn, destTargetInst);
				}
			}
			else if (WalletBean.WalletTypes.LOCAL_AUTOLOGIN.getValue().equals(srcWalletType))
			{
				// If destination wallet is normal wallet
				if (WalletBean.WalletTypes.PASSWORD.getValue().equals(destWalletType))
				{
					writeDebugMsgToJobLog("Destination will be configured with Local Auto-login wallet.\n");
					// Close the wallet at destination only if it is open
					if(WalletBean.WalletStatus.OPEN.equals(destWalletBean.getStatus()))
					{
						writeDebugMsgToJobLog("Closing the wallet at destination...\n");
						try 
						{
							ConfigureTdeUtil.closeWallet(destDbConn, destTargetInst, srcWalletPwd);
							writeDebugMsgToJobLog("Wallet closed successfully.\n");
						}
						catch (WalletException e)
						{
							String warningMsg = "Error while closing the wallet: " + e.getLocalizedMessage();
							s_log.warning(warningMsg);
							writeDebugMsgToJobLog(warningMsg);
						}
						writeDebugMsgToJobLog("\n");
					}
					
					try
					{
						writeDebugMsgToJobLog("If the 'cwallet.sso' file already exists in the wallet location, it will be deleted.\n");
						DbCloneMgmtUtil.deleteTdeCwalletSsoFile(destDbName, destDbType, destWalletLoc, destRefHost, destHostCredRef, perlPath);
					}
					catch (Exception e)
					{
						s_log.info("Exception while removing cwallet.sso file: " + e.getLocalizedMessage());
					}
					WalletManager.createLocalAutoLoginWallet12xDBVersion(destDbConn, srcWalletPwd, destWalletLoc);
					writeDebugMsgToJobLog("Local Auto-login wallet configured successfully.\n\n");
					destWalletBean = ConfigureTdeUtil.getWallet(destDbConn, destTargetInst);
				}
			}
			// Make sure that the wallet is open
			if(WalletBean.WalletStatus.OPEN.equals(destWalletBean.getStatus()) == false)
			{
				writeDebugMsgToJobLog("Opening the wallet at destination...\n");
				boolean retryOpen = false;
				try
				{
					ConfigureTdeUtil.openWallet(destDbConn, destDbName, destDbType, srcWalletPwd);
					destWalletBean = ConfigureTdeUtil.getWallet(destDbConn, destTargetInst);
				}
				catch (Exception e)
				{
					writeDebugMsgToJobLog("Error while opening the wallet: " + e.getMessage() + "\n");
					retryOpen = true;
				}
				if(retryOpen)
				{
					writeDebugMsgToJobLog("Retrying...\n");
					StandbyUtil.openTDEWallet(srcWalletPwd, destDbName, destDbType, 
							super.getExecutionContext().getServletContext(), 
					        destDbUnqName, destDbSid, 
					        destOracleHomeLoc, true, false, 
					        super.getExecutionContext().getContextConnection(), 
					        destRefHost, destHostCredRef);
					destWalletBean = ConfigureTdeUtil.getWallet(destDbConn, destTargetInst);
					writeDebugMsgToJobLog("Wallet Status: " + destWalletBean.getStatus().getValue() + "\n");
				}
			}
			
			// Change password and perform re-key
			
			// isForceKeystore will be true if source wallet is auto-login or local auto-login
			boolean isForceKeystore = ( (WalletBean.WalletTypes.AUTOLOGIN.getValue().equals(srcWalletType)) || (
									  (WalletBean.WalletTypes.LOCAL_AUTOLOGIN.getValue().equals(srcWalletType))
									  ));
			writeDebugMsgToJobLog("Is Force Keystore: " + isForceKeystore + "\n\n");
			
			// Change password only if source and destination password are different
			if(destWalletPwd.equals(srcWalletPwd) == false)
			{
				writeDebugMsgToJobLog("Changing the wallet password...\n");
				ConfigureTdeUtil.changeWalletPassword(destDbConn, srcWalletPwd, destWalletPwd, isForceKeystore);
				writeDebugMsgToJobLog("Wallet password changed successfully.\n\n");
			}

			writeDebugMsgToJobLog("Performing re-key operation...\n");
			try 
			{
				// A failed re-key is only a warning; the step still succeeds with the existing
				// master key.
				ConfigureTdeUtil.performRekey(destDbConn, destTargetInst, destWalletPwd, isForceKeystore);
				writeDebugMsgToJobLog("Re-key completed successfully.\n");
			}
			catch (WalletException e)
			{
				String warningMsg = "Error while performing re-key operation: " + e.getLocalizedMessage();
				s_log.warning(warningMsg);
				writeDebugMsgToJobLog(warningMsg);
			}
			writeDebugMsgToJobLog("\n");
		}
		catch (SQLException e)
		{
			s_log.severe(e.getLocalizedMessage());
			writeErrMsgToJobLog(e.getLocalizedMessage());
			throw new ProcedureException(e.getLocalizedMessage());
		}
		catch (InvalidArgumentException e)
		{
			s_log.severe(e.getLocalizedMessage());
			writeErrMsgToJobLog(e.getLocalizedMessage());
			throw new ProcedureException(e.getLocalizedMessage());
		}
		catch (WalletException e)
		{
			s_log.severe(e.getLocalizedMessage());
			writeErrMsgToJobLog(e.getLocalizedMessage());
			throw new ProcedureException(e.getLocalizedMessage());
		}
		finally
		{
			// The SYSDBA connection is closed on every path, including when ProcedureException is
			// thrown.
			JDBCUtil.close(destDbConn);	
		}
		
		
		return null;
	}

}
