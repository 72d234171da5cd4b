/*
 * Prepares a TDE wallet on a destination pluggable database as one job procedure step. Job
 * variables are read into a map, credentials and the destination host are resolved, and for an
 * oracle_pdb target the parent CDB's keystore is inspected. If the CDB already has a file
 * keystore, that wallet is opened; otherwise, when an import is requested, a password wallet is
 * configured at a chosen directory. The step then imports the staged key file, rekeys, restarts
 * the PDB and reopens the wallet. For a RAC parent it works through the instance on the
 * destination host, adds the other nodes to the job's host list, exports the keys and publishes
 * their location, file name and key ID as job variables for later steps.
 */
package oracle.sysman.emo.config.dbconfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.rec.RecUtils;

public class ImportTDEFunction extends DBConfigDpFunction
{
	private static final Logger s_log = 
	     Logger.getLogger(ImportTDEFunction.class);
	
	/**
	 * Holds the trimmed, non-empty job variables plus the credential references and derived host
	 * and location values added later; a missing variable simply reads back as null.
	 */
	private Map<String,Object> inputParams = new HashMap<String,Object>();
	private ExecutionContext ctx;
	private ExecutionData data;
	private Connection repConn;
	/**
	 * True when a wallet location is given, or when both a wallet name and a stage location are
	 * given.
	 */
	private boolean isImportWallet;
	/**
	 * Set when the CDB already has a file keystore or one was just configured; it gates the open,
	 * import, rekey and restart steps.
	 */
	private boolean isOpenDestTDE;
	/**
	 * Set only for a RAC parent with at least one node other than the destination host; it
	 * switches to the instance-specific rekey and adds the export step.
	 */
	private boolean isTransferKeyAcrossNodes = false;
	/**
	 * True when the existing CDB wallet is AUTOLOGIN, in which case the explicit wallet opens are
	 * skipped.
	 */
	private boolean isForceAutoLogin = false;
	/**
	 * Values of these variable names are never written to the job log.
	 */
	private static final String[] DO_NOT_DISPLAY_PARAMS = {"WALLET_PASSWORD"};
		
	@Override
	public Object execute(ExecutionContext executionContext, Object[] args)
			throws ProcedureException 
	{		
		ctx = executionContext;
		data = ctx.getExecutionData();
		// With no execution data the step does nothing and returns null.
		if(data == null)
		{
			return null;
		}
		// Get Connection
        try {
            // The repository connection is kept in a field because the lookups, the PDB restart
            // and the instance connection all use it.
            repConn = ctx.getContextConnection();
        }
        catch (SQLException sqle) {
           throw new ProcedureException("Error while getting connection to OEM Repository.");
        }
				
		// Execute
        try
        {
        	// Any failure in the wallet steps is logged and rethrown as a ProcedureException that
        	// keeps the cause.
        	executeTDEOp();
        	return null;
        }
        catch(Exception e)
        {
        	s_log.severe("Error while preparing wallet at destination: " + e.getLocalizedMessage(), e);
        	throw new ProcedureException("Error while preparing wallet at destination: " + e.getLocalizedMessage(), e);
        }
	}
	
	private void executeTDEOp() throws Exception
	{
		// Each call copies one job variable into inputParams only if it is non-empty, so absent
		// ones are read as null below.
		populateInitParam("DEST_TARGET_CREDS");
		populateInitParam("DEST_DB_TARGET");
		populateInitParam("DEST_DB_TARGET_TYPE");
		populateInitParam("WALLET_LOCATION");
		populateInitParam("WALLET_PASSWORD");
		populateInitParam("DEST_HOST_CREDS");
		populateInitParam("WALLET_NAME");
		populateInitParam("DEST_STAGE_LOCATION");
		populateInitParam("DEST_HOST_TARGET");
		
		String walletLocation = (String)inputParams.get("WALLET_LOCATION");
		String walletPassword = (String)inputParams.get("WALLET_PASSWORD");
		String dbTargetName = (String)inputParams.get("DEST_DB_TARGET");
		String dbTargetType = (String)inputParams.get("DEST_DB_TARGET_TYPE");
		String dbCredName = (String)inputParams.get("DEST_TARGET_CREDS");
		String hostCredName = (String)inputParams.get("DEST_HOST_CREDS");
		String walletName = (String)inputParams.get("WALLET_NAME");
		String stageLocation = (String)inputParams.get("DEST_STAGE_LOCATION");
		String hostTarget = (String)inputParams.get("DEST_HOST_TARGET");
		String referenceInst = null;
		
		// For example, an empty location with wallet name "ew.p12" and stage "/tmp/s" means
		// import; a wallet name alone does not.
		if(!(isNullOrEmpty(walletLocation)) || ((!isNullOrEmpty(walletName)) && (!isNullOrEmpty(stageLocation))))
		{
			 isImportWallet = true;
		}
		
		// Without a destination database target the step ends here with nothing done.
		if(!(isNullOrEmpty(dbTargetName)))
		{
			// Populate DB Cred Reference
			EMCredentialReference dbCredRef = getCredentialReference(dbCredName, dbTargetName, dbTargetType, "DBCredsSYSDBA");
			inputParams.put("DEST_TARGET_CRED_REF", dbCredRef);
		
			// When no host is given, it is looked up in the repository and stored back so it is
			// logged and used for the host credentials.
			if(isNullOrEmpty(hostTarget))
			{
				hostTarget = ConfigUtil.getDbHostTarget(repConn, dbTargetName, dbTargetType);
				inputParams.put("DEST_HOST_TARGET", hostTarget);
				printToJobLog("DEST_HOST_TARGET");
			}
			EMCredentialReference hostCredRef = getCredentialReference(hostCredName, hostTarget, "host", "HostCredsNormal");
			inputParams.put("DEST_HOST_CRED_REF", hostCredRef);
	
		    // Retrieve parent CDB details		 
			if("oracle_pdb".equals(dbTargetType))
			{			
				// Only oracle_pdb targets go further; other types stop after their credential
				// references are stored.
				writeDebugMsgToJobLog(ctx, "\nGetting the parent CDB details...");
				ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(dbTargetName);
				String parentCdbTargetName = cdb.getTargetName();
				String parentCdbTargetType = cdb.getTargetType();
				writeDebugMsgToJobLog(ctx, "Parent CDB target name: " + parentCdbTargetName);
				writeDebugMsgToJobLog(ctx, "Parent CDB target type: " + parentCdbTargetType);
	
				// If parent CDB is a RAC database, we may need to copy the encryption wallet (encryption keys) to multiple cluster nodes
				if ("rac_database".equals(parentCdbTargetType))
				{
				    writeDebugMsgToJobLog(ctx, "\nComputing the host target list...");
					List<String> hostList = new ArrayList<String>();
					// The map is keyed by SID with the instance target name as value; each
					// instance's host is compared with the destination host.
					Hashtable instancesTable = RacDatabaseUtil.getInstNamesMap(repConn, parentCdbTargetName, "rac_database");
					Enumeration enumeration = instancesTable.keys();
					
					while (enumeration.hasMoreElements())
					{
				 	   String sid = (String)enumeration.nextElement();
				 	   String inst = (String) instancesTable.get(sid);
				 	   String node = TargetManager.getInstance().getHostForTarget(inst,"oracle_database").getName();
				 	   
				 	   // The instance on the destination host becomes the reference; if no
				 	   // instance matches, referenceInst stays null. For example, with hostTarget
				 	   // node1 on a two-node cluster, node1's SID is the reference and node2 goes
				 	   // into hostList.
				 	   if(hostTarget.equals(node))
				 	   {
				 		   // Use this instance in OPEN AUTOLOGIN, OPEN and IMPORT operations
				 		   referenceInst = sid;
				 	   }
				 	   else
				 	   {
				 		   // populate host target list for key transfer
				 		   hostList.add(node);
				 		   writeDebugMsgToJobLog(ctx, "Instance: "+inst+" running on node: "+node);
				 	   }		 	   
					}
				
					if(!hostList.isEmpty())
    			    {
						isTransferKeyAcrossNodes = true;
						// The other nodes are added to the job's "hostTargetList", and
						// TRANSFER_KEY_ACROSS_RAC_NODES is set to "Y" for later steps.
						TargetList destHosts = data.getTargetList("hostTargetList");
						for(String destHost : hostList)
						{
							destHosts.createTarget(destHost,"host");
						}
						writeDebugMsgToJobLog(ctx, "Host target list created successfully.");
						setVariableValue("TRANSFER_KEY_ACROSS_RAC_NODES", "Y", data);
					}
					else
					{
						writeDebugMsgToJobLog(ctx, "The host target list is empty! The exported key need not be transferred across the cluster nodes.");
					} 
				}
				 
				// Get TDE Configuration
				WalletBean walletBean = WalletManager.getWallet(cdb.getTargetName(), cdb.getTargetType(), dbCredRef.getCredential());
				// Only a keystore type of "FILE" counts as TDE already enabled; anything else
				// falls to the configure branch when an import was requested.
				boolean isCDBTDEEnabled =  walletBean.getKeystoreType().getValue().equals("FILE"); //Check if wallet is configured
				
				if(isCDBTDEEnabled)
				{
					String walletType = walletBean.getWalletType().getValue();
					writeDebugMsgToJobLog(ctx, "\nWallet type: " + walletType);
					// Only PASSWORD or AUTOLOGIN wallets are accepted; any other type aborts the
					// step with an exception.
					if(!(WalletBean.WalletTypes.PASSWORD.getValue().equals(walletType) || WalletBean.WalletTypes.AUTOLOGIN.getValue().equals(walletType)))
					{
						throw new Exception("The target " + dbTargetName + " has wallet configured of type: "+ walletType +
											". To import a wallet file, wallet should be PASSWORD enabled or configured with AUTOLOGIN.");
					}
					isForceAutoLogin = WalletBean.WalletTypes.AUTOLOGIN.getValue().equals(walletType);
					isOpenDestTDE = true;
					
					// Wallet is configured at the CDB
					// reuse existing wallet location for importing keys
					if(!(walletBean.getStatus().getValue().equals(WalletBean.WalletStatus.OPEN.getValue())))
					{
						if("rac_database".equals(parentCdbTargetType))
						{
							WalletManager.openWallet(walletPassword, dbTargetName, dbTargetType, referenceInst, dbCredRef.getCredential());				
						}
						else
						{
							WalletManager.openWallet(walletPassword, dbTargetName, dbTargetType, dbCredRef.getCredential());			
						}
						
					}
					// The CDB's existing keystore location replaces any user-supplied location for
					// the import below.
					walletLocation = walletBean.getLocation();
				}
				else if(isImportWallet)
				{
					String cdbWalletLocation = null;
					 
					// With no location given, the directory is derived by getWalletLocation and
					// stored back into inputParams.
					if(isNullOrEmpty(walletLocation))
					{
						// Keystore type is default. Keystore Location chosen by system and passed.
						cdbWalletLocation = getWalletLocation(cdb.getTargetName(), cdb.getTargetType(), stageLocation);
						inputParams.put("WALLET_LOCATION",cdbWalletLocation);
						walletLocation = cdbWalletLocation;
					}
					else
					{
						// If location is a file path
						if(walletLocation.substring(RecUtils.findLastSeparator(walletLocation)+1).contains("."))
						{
							// Keystore type is default. Location provided by user
							int index = RecUtils.findLastSeparator(walletLocation);
							cdbWalletLocation = walletLocation.substring(0, index+1);	// Get directory path				 
						} 
						else
						{
							// Location is already a directory path
							cdbWalletLocation = walletLocation;
						}
					}					
					writeDebugMsgToJobLog(ctx, "Wallet location '"+cdbWalletLocation+"' will be created, if doesn't exist...");
					ConfigUtil.createDir(hostTarget, cdbWalletLocation, hostCredRef);
					
					// Configure Wallet on the database
					writeDebugMsgToJobLog(ctx, "Configuring wallet on the CDB target '"+cdb.getTargetName()+"' at location: '"+cdbWalletLocation+"'...");
					// A new PASSWORD wallet is configured on the CDB itself, at the directory
					// created just above.
					configureWalletOnDest(cdb.getTargetName(), cdb.getTargetType(), walletPassword, cdbWalletLocation, dbCredRef, hostCredRef);
					
					// Set for opening open CDB wallet				
					isOpenDestTDE = true;
				}
			 
				if(isOpenDestTDE)
				{
					// The status comes from walletBean as fetched before any open above, so it
					// still reflects the wallet's state at that time.
					String walletStatus = walletBean.getStatus().getValue();
					writeDebugMsgToJobLog(ctx, "Wallet status: " + walletStatus);
					if(!isForceAutoLogin && !walletStatus.equals(WalletBean.WalletStatus.OPEN.getValue()))
					{
						if("rac_database".equals(parentCdbTargetType))
						{
							WalletManager.openWallet(walletPassword, dbTargetName, dbTargetType, referenceInst, dbCredRef.getCredential());				
						}
						else
						{
							WalletManager.openWallet(walletPassword, dbTargetName, dbTargetType, dbCredRef.getCredential());		
						}
					}
					
					if(isImportWallet)
					{							
						// Get path to import keys
						String walletFile = null;
						// When the location has no dot in its last component, the staged file is
						// copied into it. For example, stage "/tmp/s", name "k.p12" and location
						// "/u01/w" copy "/tmp/s/k.p12" and then import "/u01/w/k.p12".
						if(!walletLocation.substring(RecUtils.findLastSeparator(walletLocation)+1).contains("."))
						{
							// walletLocation is a directory						
							String stagedFile = stageLocation + ConfigUtil.getFileSeparator(stageLocation) + walletName;
							ArrayList<String> fileLocations = new ArrayList<String>();
							fileLocations.add(stagedFile);
							
							writeDebugMsgToJobLog(ctx, "\n\nCopying file "+stagedFile+" to keystore location '"+walletLocation+"'...");
							ConfigUtil.createDir(hostTarget, walletLocation, hostCredRef);
							ConfigUtil.copyFile(hostTarget, fileLocations, walletLocation, hostCredRef);
							// addLastSep keeps the separator from being doubled when the location
							// already ends with one.
							walletFile = addLastSep(walletLocation, ConfigUtil.getFileSeparator(walletLocation)) + walletName;
						}
						else
						{
							// walletLocation is a complete path
							walletFile = walletLocation;
						}
										 		 
						// Import Keys into the PDB
						writeDebugMsgToJobLog(ctx, "Importing wallet at '"+walletFile+"'...");
						// RAC imports go through the reference instance, while others use the
						// PDB-level import; both pass walletPassword for both password arguments.
						if("rac_database".equals(parentCdbTargetType))
						{
							WalletManager.importMasterKeysIntoDB(dbTargetName, dbTargetType, referenceInst,
								  		 						walletPassword, walletFile, walletPassword, dbCredRef.getCredential(),
								  		 						isForceAutoLogin);
							writeDebugMsgToJobLog(ctx, "Imported keys into the PDB on instance: " + referenceInst);
						}
						else
						{
							WalletManager.importMasterKeysIntoPDB(dbTargetName, walletPassword, walletFile, walletPassword, dbCredRef.getCredential(), isForceAutoLogin);	
							writeDebugMsgToJobLog(ctx, "Imported keys into the PDB.");
						}
					}
					
					// Rekey operation
					writeDebugMsgToJobLog(ctx, "\nPerforming Re-Key operation...");
					// For RAC, the rekey runs with "NEW_MASTER_KEY" on the reference instance;
					// otherwise it runs over a direct PDB connection that the finally block
					// closes.
					if(isTransferKeyAcrossNodes)
					{
						WalletManager.performRekey(walletPassword, "NEW_MASTER_KEY", dbTargetName, dbTargetType, referenceInst, dbCredRef.getCredential(), isForceAutoLogin);
					}
					else
					{
						EMConnection pdbConn = null;
						try
						{
							pdbConn = (EMConnection)DBConnectionUtil.getConnection(dbTargetName, "oracle_pdb", dbCredRef.getCredential());
							WalletManager.performRekey(pdbConn, walletPassword, isForceAutoLogin);
						}
						finally
						{
							JDBCUtil.close(pdbConn);			
						}
					}
					
					// Restart the PDB
					writeDebugMsgToJobLog(ctx, "Re-starting the target "+dbTargetName+"...");
					// The PDB is restarted after the rekey and before any key export.
					PDBConfigUtil.restartPDB(repConn, dbTargetName, dbCredRef.getCredential());
					
					if(isTransferKeyAcrossNodes)
					{
						// Create reference node exported key staging location
						// Copy this exported key to all the other nodes
						String refNodeExpKeyDir = stageLocation + ConfigUtil.getFileSeparator(stageLocation) +"STAGE_" + System.nanoTime();
						ConfigUtil.createDir(hostTarget, refNodeExpKeyDir, hostCredRef);
						writeDebugMsgToJobLog(ctx, "Staging location for the reference node exported key: "+refNodeExpKeyDir);
						setVariableValue("REFNODE_KEY_STAGE_LOC", refNodeExpKeyDir, data);
						
						// Name of the exported key file
						String clonePdbWalletName = "ewallet_" + dbTargetName + "_" + System.currentTimeMillis()+".p12";
						setVariableValue("CLONE_PDB_WALLET_NAME", clonePdbWalletName, data);
						
						// The separator is taken from stageLocation because the directory path was
						// built from it.
						String refNodeExpKey = refNodeExpKeyDir + ConfigUtil.getFileSeparator(stageLocation) + clonePdbWalletName;
						WalletManager.exportAllMasterKeysFromPDB(dbTargetName, "oracle_pdb", referenceInst, walletPassword, refNodeExpKey, walletPassword, dbCredRef.getCredential(), isForceAutoLogin);
						
						writeDebugMsgToJobLog(ctx, "\nThe exported key from the cloned PDB will be copied (from '"+hostTarget+"') to the other nodes.");
						// The key ID is published as CLONE_PDB_EXP_KEYID only when one was found,
						// and it is masked in the log.
						String keyId = fetchEncryptionKey(dbTargetName, referenceInst, dbCredRef);
						if(isNullOrEmpty(keyId))
						{
							writeDebugMsgToJobLog(ctx, "Encryption Key ID is null.");
						}
						else
						{
							writeDebugMsgToJobLog(ctx, "Key ID: ********");
							// Populate Key ID
							setVariableValue("CLONE_PDB_EXP_KEYID", keyId, data);
						}
						// The wallet location in effect is published for the later node-transfer
						// steps.
						setVariableValue("WALLET_LOCATION",walletLocation, data);
					}
					
					// The final open does not pass an instance, even for RAC, and is skipped for
					// AUTOLOGIN wallets.
					if(!isForceAutoLogin)
					{
						WalletManager.openWallet(walletPassword, dbTargetName, dbTargetType, dbCredRef.getCredential());
						writeDebugMsgToJobLog(ctx, "Wallet has been opened successfully!");
					}
				}
			}
		}
	}
	
	/**
	 * Connects to the given PDB instance through the repository, runs the key query and returns
	 * the key_id of the last row read, or null when there are no rows; the connection, statement
	 * and result set are closed in finally.
	 */
	private String fetchEncryptionKey(String dbTargetName, String instanceName, EMCredentialReference dbCredRef) throws Exception 
	{
		String encKey = null;
		Connection pdbConn = null;
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		String readEncKey = "SELECT key_id FROM v$encryption_keys";
		try
		{
			pdbConn = DBConnectionUtil.getConnectionForInstance(dbTargetName, "oracle_pdb", instanceName, dbCredRef.getCredential(), repConn);
			pStmt = pdbConn.prepareStatement("SELECT key_id FROM v$encryption_keys");
			rs = pStmt.executeQuery();
			// Each row overwrites encKey, so the result is whichever row the query returns last;
			// the query has no ORDER BY.
			while(rs.next())
			{
				encKey = rs.getString(1);
			}
		}
		finally
		{
			JDBCUtil.close(pdbConn);
			JDBCUtil.close(pStmt, rs);
		}
		
		return encKey;
	}

	/**
	 * Builds <base>/admin/<sid>/encryption_keystore. The base comes from AdrBase, else OracleHome,
	 * else the stage location; the sid comes from SID, else DBName, else the target name. For
	 * example, AdrBase "/u01/app/oracle" with SID "cdb1" gives
	 * "/u01/app/oracle/admin/cdb1/encryption_keystore".
	 */
	private String getWalletLocation(String destCdbTargetName, String destCdbTargetType, String stageLocation) throws Exception
	{
		String walletLocation = null;
		Map<String,String> targetProperties = TargetUtil.getTargetProperties(destCdbTargetName, destCdbTargetType);
		String base = null;
		if(targetProperties.containsKey("AdrBase"))
		{
			base = targetProperties.get("AdrBase");
		}
		else if(targetProperties.containsKey("OracleHome"))
		{
			base = targetProperties.get("OracleHome");
		}
		else
		{
			base = stageLocation;
		}
		
		String sid = null;
		if(targetProperties.containsKey("SID"))
		{
			sid = targetProperties.get("SID");
		}
		else if(targetProperties.containsKey("DBName"))
		{
			sid = targetProperties.get("DBName");
		}
		else
		{
			// Fall back to the target name
			sid = destCdbTargetName;
		}		
		// The separator is chosen from the base path, so the built path keeps that path's style.
		String sep = ConfigUtil.getFileSeparator(base);
		walletLocation = base + sep + "admin" + sep + sid + sep + "encryption_keystore";
		return walletLocation;
	}
	
	/**
	 * Appends sep unless loc already ends with it. For example, "/u01/w" becomes "/u01/w/",
	 * "/u01/w/" is unchanged, and an empty string stays empty because 0 < 0 is false.
	 */
	private String addLastSep(String loc, String sep)
	{
		if(loc.lastIndexOf(sep)+1 < loc.length())
		{
			loc = loc + sep;
		}
		return loc;
	}
	
	/**
	 * Builds a WalletBean with keystore type WALLET and wallet type PASSWORD at the given
	 * location, then calls configureTDE with it. The call also passes the target's ListenerOraDir
	 * property, the user name, password and role taken from the database credential, and the host
	 * credential; walletPassword is given for both password arguments.
	 */
	private void configureWalletOnDest(String targetName, String targetType, String walletPassword, String walletLocation, EMCredentialReference dbCredRef, EMCredentialReference hostCredRef) throws Exception 
	{		
		String tnsDir = TargetUtil.getTargetProperty(targetName, targetType, "ListenerOraDir");
		// Initialize the WalletBean
		WalletBean wb = new WalletBean();
		wb.setKeystoreType(WalletBean.KeystoreTypes.WALLET);
		wb.setLocation(walletLocation);
		wb.setTargetName(targetName);
		wb.setTargetType(targetType);
		wb.setWalletType(WalletBean.WalletTypes.PASSWORD);
			
		// Configure Wallet
		WalletManager.configureTDE(wb,
								   walletPassword,
								   walletPassword,
								   false,
								   tnsDir,
								   targetName,
								   targetType,
								   new String(dbCredRef.getCredential().getAttributeValue("DBUserName")),
								   new String(dbCredRef.getCredential().getAttributeValue("DBPassword")),
								   new String(dbCredRef.getCredential().getAttributeValue("DBRole")),
								   hostCredRef);
	}
	
	/**
	 * A missing or empty variable leaves no entry and writes no log line; a stored value is
	 * trimmed first.
	 */
	private void populateInitParam(String varName) throws Exception
	{
		String varVal = getVariableValueAsString(ctx, varName);
		if(isNullOrEmpty(varVal))
			return;
		inputParams.put(varName, varVal.trim());
		printToJobLog(varName);
	}
	
	/**
	 * Writes one line for each DO_NOT_DISPLAY_PARAMS entry that does not match the name
	 * case-insensitively; with the single entry, WALLET_PASSWORD writes nothing and every other
	 * name writes one line.
	 */
	private void printToJobLog(String varName)
	{
		for(String v : DO_NOT_DISPLAY_PARAMS)
		{
			if(!v.equalsIgnoreCase(varName))
			{
				writeDebugMsgToJobLog(ctx, "Input for "+varName+" is "+inputParams.get(varName));
			}
		}
	}

}
