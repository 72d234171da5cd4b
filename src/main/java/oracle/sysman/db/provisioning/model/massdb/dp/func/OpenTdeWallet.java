/*
 * Opens the Transparent Data Encryption wallet of a database target when TDE is configured and the
 * wallet is closed. execute reads the target name, type and Data Guard role, then isTdeEnabled
 * resolves the SYSDBA credential, opens a JDBC connection into the shared conn field and checks
 * TDE. That call must come first because it also fills dbCredRef, which openTdeWallet and the
 * standby check rely on. For a standby, the open mode is read over the same connection, and a
 * MOUNTED database is skipped with an error message. execute's finally block closes the connection
 * on every path.
 */
package oracle.sysman.db.provisioning.model.massdb.dp.func;

import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.db.provcommon.model.func.DbProvCommonComputeStep;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.db.provisioning.model.tde.util.ConfigureTdeUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emo.config.util.ConfigUtil;

public class OpenTdeWallet extends DbProvCommonComputeStep 
{      
   /**
    * Opened by isTdeEnabled, reused by getDatabaseCurrentMode, then closed and reset to null at
    * the end of execute.
    */
   Connection conn              = null;
   /**
    * Set by isTdeEnabled from getDatabaseSysCredential; it is null when no credential was found,
    * and then no connection is opened.
    */
   EMCredentialReference dbCredRef = null;
   String targetName = null;
   String targetType = null;
  
   public Object execute() throws ProcedureException 
   {
       targetName = getVariableValueAsString("target_name");
	   writeDebugMsgToJobLog("\nTarget Name: "+targetName);
	   targetType = getVariableValueAsString("target_type");
	   writeDebugMsgToJobLog("\nTarget type: "+targetType);
	   
	   String dataguard_role = getVariableValueAsString("dataguard_role");
	   if(!DbProvCommonUtil.isNullOrEmpty(dataguard_role))
		   writeDebugMsgToJobLog("\nDataguard role: "+dataguard_role);      
	   
	   String dbCredStr = getVariableValueAsString("DB_CREDS_NAME");
	   try {
	   // Returns early when TDE is off or could not be checked, because isTdeEnabled reports false
	   // in both cases; the finally block still closes any connection.
	   if(!isTdeEnabled(targetName,dbCredStr)) {
           writeDebugMsgToJobLog("\nTDE is not enabled\n");
           return null;
	   }
	   
       // Only a standby role needs the open-mode check; a primary or missing role goes straight to
       // opening the wallet.
       if(dataguard_role != null && dataguard_role.equalsIgnoreCase("standby")){
    	   String openMode = null;
    	   try {
    		   openMode= getDatabaseCurrentMode(targetName);
    	   }catch (Exception e) {
    	       	writeToErrLogAndThrowException("Could not verify status of the standby database: " + e.getMessage() + "\nManually open wallet.\n");		   	   
    	   }
    	   if(!DbProvCommonUtil.isNullOrEmpty(openMode))
    	   {
    		   writeDebugMsgToJobLog("\nStandby database mode: "+openMode);
    		   // A mounted standby is left alone: the message goes to the error log and the step
    		   // returns without touching the wallet.
    		   if(openMode.equalsIgnoreCase("MOUNTED"))
    		   {
                   writeErrMsgToJobLog("\nTDE wallet cannot be open when the standby database is in 'MOUNTED' state. \nOpen standby database in read-only mode and manually open the wallet.\n");
    			   return null;
    		   }
    		   
    	   }
    	   else{
    		   // A null or empty open mode means the database state could not be confirmed, and
    		   // that is reported as an error.
    		   writeToErrLogAndThrowException("\nCould not verify status of the standby database. Manually open wallet.\n");
    	   }
       }

	   openTdeWallet();
       return null;
	   } finally {
		   if (conn != null) {
			   // A failure while closing is ignored, so it cannot replace the step's own result or
			   // exception.
			   try { conn.close(); } catch (SQLException e) { }
			   conn = null;
		   }
	   }
   }
   
   private void openTdeWallet() throws ProcedureException {
       // The wallet password comes from the SRC_WALLET_PWD job variable and is used only if the
       // wallet needs opening.
       String walletPwd = getVariableValueAsString("SRC_WALLET_PWD");
       writeDebugMsgToJobLog("\n\nVerifying status of TDE wallet...");
 	   try{
		   WalletBean dbWalletBean = WalletManager.getWallet(targetName, targetType, dbCredRef.getCredential());
	       // Both CLOSED and NOT_AVAILABLE statuses trigger an open attempt; any other status is
	       // treated as already open.
	       if(WalletBean.WalletStatus.CLOSED.equals(dbWalletBean.getStatus()) || WalletBean.WalletStatus.NOT_AVAILABLE.equals(dbWalletBean.getStatus()))
	       {
	           writeDebugMsgToJobLog("\nWallet is closed. Trying to open it...");
	           WalletManager.openWallet(walletPwd, targetName, targetType, dbCredRef.getCredential());
	           writeDebugMsgToJobLog("\nWallet opened successfully.\n");
	       }else{
	    	   writeDebugMsgToJobLog("\nWallet is already open.\n");
	       }
	   }
	   catch(Exception e){
	       // Any failure while reading the status or opening the wallet lands here, including a
	       // null dbCredRef. It is reported with a hint to open the wallet manually.
	       writeToErrLogAndThrowException("\nError occurred while trying to open wallet: " + e.getMessage() + "\nManually open wallet.\n");
	   }
   }
   
   /**
    * Returns true only when a connection was obtained and ConfigureTdeUtil reports TDE as
    * configured. A null connection or any exception yields false after logging.
    */
   private boolean isTdeEnabled(String dbInstanceName,String dbCredStr){
	   writeDebugMsgToJobLog("\nValidating if TDE is enabled...");
	   boolean tdeEnabled = false;
	   // Sets the shared credential field as a side effect; later steps in execute use it.
	   dbCredRef = getDatabaseSysCredential(dbInstanceName,dbCredStr);
       try {
    		conn = getRemoteDbConnection(dbInstanceName,dbCredRef);
    		if( conn == null ) {
    			writeErrMsgToJobLog("\nCould not validate if TDE is enabled\n");
    			return false;
    		}
			tdeEnabled = ConfigureTdeUtil.isTDEConfigured(conn, targetName, targetType);
		} catch (Exception e) {
			writeErrMsgToJobLog("\nCould not validate if TDE is enabled: " + e.getMessage());
		}
    	return tdeEnabled;
    }
    
    private String getDatabaseCurrentMode(String dbInstanceName) throws ProcedureException
    {
    	String openMode = null;
	       try
	       {
	    	   openMode = ConfigUtil.getDatabaseOpenMode(conn);
	    	   return openMode;
	       }
	       catch (Exception e) 
	       {
	    	   throw new ProcedureException ("Exception occurred while fetching open_mode for the DB instance '" + dbInstanceName + "' \n"+ e.getMessage(),e) ;
	       }
    }
    
    /**
     * A named credential from DB_CREDS_NAME takes precedence. Otherwise the SYSDBA preferred
     * credential set for the target is used, but only when it has an associated named credential
     * for this target. Every lookup failure returns null.
     */
    private EMCredentialReference getDatabaseSysCredential(String dbInstanceName,String dbCredStr)
    {
    	String dbCredName = null;
    	EMCredentialReference dbCredRef = null;
		try {
			if(!DbProvCommonUtil.isNullOrEmpty(dbCredStr)) {
				dbCredRef =  getNamedCredentials(dbCredStr);
				return dbCredRef;
			}
			
			EMCredentialReferenceForCredSet credRefForCredSet = ConfigUtil.getCredentialCredSet(dbInstanceName, targetType, "DBCredsSYSDBA");
			dbCredRef = credRefForCredSet; 
			if(null != dbCredRef){
				if(credRefForCredSet.getAssociatedNamedCredentialReference(dbInstanceName) != null){
					// The name:owner string is built only for the log message below; the method
					// returns the credential set reference itself.
					dbCredName = (credRefForCredSet.getAssociatedNamedCredentialReference(dbInstanceName)).getCredName()+
							":"+(credRefForCredSet.getAssociatedNamedCredentialReference(dbInstanceName)).getCredOwner();
				}else{
					writeDebugMsgToJobLog("\nUnable to fetch SYSDBA preferred credential for the target '"+dbInstanceName+". \n");
					return null;
				}
				writeDebugMsgToJobLog("\nDB credential for the target '"+ dbInstanceName +"' : " +dbCredName +" is fetched successfully.\n");
			}
			else {
				writeDebugMsgToJobLog("\nUnable to fetch SYSDBA preferred credential for the target '"+dbInstanceName+". \n");
				return null;
			}
			
		} catch (EMCredentialException emCredentialException) {
			writeDebugMsgToJobLog("\nUnable to get Named Credential / SYSDBA preferred credential for the target '"+dbInstanceName+". \n");
			return null;
		}
		return dbCredRef;
	}
    
	/**
	 * Returns null instead of throwing when the connection descriptor or the credential is
	 * unavailable; isTdeEnabled treats null as TDE not verifiable.
	 */
	private Connection getRemoteDbConnection(String dbInstanceName,EMCredentialReference dbCredRef) throws TargetException, SQLException, InvalidArgumentException, EMCredentialException
	{
		Connection conn = null;
		RemoteDatabaseConnection dbConn = ExportDataFactory.instance().getRemoteDatabaseConnection(dbInstanceName,targetType, null);
		if(dbConn == null || dbConn.getConnectionDescriptor() == null || dbCredRef == null || dbCredRef.getCredential() == null){
			writeErrMsgToJobLog("\nCould not get connection descriptor for the DB Instance '" + dbInstanceName + "'.");
		}else{
			conn = DBConnectionUtil.getConnection( dbConn.getConnectionDescriptor(), dbCredRef.getCredential(), false);
		}
		return conn;
	}
	
}
