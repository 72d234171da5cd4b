package oracle.sysman.db.provisioning.model.tde.dp.func;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.tde.util.ConfigureTdeUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Verification step that reports the destination wallet's type, status and location, and the
 * counts of encrypted tablespaces and columns, to the job log.
 */
public class ConfigureTdeVerify extends DbProvCommonComputeStep 
{
	private static final Logger s_log = Logger.getLogger(ConfigureTdeVerify.class);
	
	
	/**
	 * This step never fails the job. Every caught exception is logged and the method returns null,
	 * so verification problems show only in the log.
	 */
	public Object execute() throws ProcedureException 
	{
		writeDebugMsgToJobLog("\n\t===========   Wallet Configuration   ===========\n");
		
		String destDbName = getVariableValueAsString("DEST_DB_TARGET_NAME");
		String destDbType = getVariableValueAsString("DEST_DB_TARGET_TYPE");
		String destDbSysPwd = getVariableValueAsString("DEST_DB_SYS_PWD");
		
		WalletBean destWalletBean = null;
		Connection dbConn = null;
		
		writeDebugMsgToJobLog("Database Target: " + destDbName + "(" + destDbType + ")\n");
		
		try
		{
			dbConn = DBConnectionUtil.getConnection(destDbName, destDbType, "sys", destDbSysPwd, "SYSDBA");
			
			destWalletBean = ConfigureTdeUtil.getWallet(dbConn, destDbName, destDbType);
			TargetManager targetMgr = TargetManager.getInstance();
			TargetInstance destTargetInst = targetMgr.getTargetInstance(destDbName, destDbType);
			
			String dbVersion = destTargetInst.getProperty("DBVersion");
			// The version cutoff rule is the same as in ConfigureTdePostProc: below 12.1, the
			// wallet type is reported as PASSWORD instead of the value read from the database.
			String destWalletType = ((VersionUtil.compareVersions("12.1.0.0.0", dbVersion) != 1) ? destWalletBean.getWalletType().getValue() : WalletBean.WalletTypes.PASSWORD.toString());
			
			writeDebugMsgToJobLog("Wallet Type: " + destWalletType + "\n");
			writeDebugMsgToJobLog("Wallet Status: " + destWalletBean.getStatus().getValue() + "\n");
			// The location is printed only when the wallet reports one.
			if ( ! ( DbProvCommonUtil.isNullOrEmpty(destWalletBean.getLocation())) )
			{
				writeDebugMsgToJobLog("Wallet Location: " + destWalletBean.getLocation() + "\n");
			}
			writeDebugMsgToJobLog("\n");
			writeDebugMsgToJobLog("\n\t===========   Encryption Details   ===========\n");
			writeDebugMsgToJobLog("Number of encrypted tablespaces: " + ConfigureTdeUtil.getCountOfEncryptedTablespaces(dbConn) + "\n");
			writeDebugMsgToJobLog("Number of encrypted table columns: " + ConfigureTdeUtil.getCountOfEncryptedColumns(dbConn) + "\n\n");
		}
		catch (TargetException e)
		{
			s_log.severe(e.getLocalizedMessage());
			writeErrMsgToJobLog(e.getLocalizedMessage());
			return null;
		}
		catch (SQLException e)
		{
			s_log.severe(e.getLocalizedMessage());
			writeErrMsgToJobLog(e.getLocalizedMessage());
			return null;
		}
		catch (InvalidArgumentException e)
		{
			s_log.severe(e.getLocalizedMessage());
			writeErrMsgToJobLog(e.getLocalizedMessage());
			return null;
		}
		catch (WalletException e)
		{
			s_log.severe(e.getLocalizedMessage());
			writeErrMsgToJobLog(e.getLocalizedMessage());
			return null;
		}
		finally
		{
			// The connection is closed even on the early returns from the catch blocks.
			JDBCUtil.close(dbConn);	
		}
		
		return null;
	}

}
