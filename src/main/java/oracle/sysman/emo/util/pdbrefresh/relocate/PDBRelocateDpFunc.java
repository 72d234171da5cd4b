/*
 * Builds and stages the SQL script that relocates a pluggable database (PDB) from a source
 * container database (CDB) to a destination CDB, as one step of a deployment-procedure job.
 * execute copies the job variables into m_inputParams and then adds resolved credential references
 * to that map. It then branches on RELOCATE_TYPE: a database link is created or checked, or config
 * data is filled for the backup or unplug child procedures, with optional data transfer and TDE
 * key export. Finally generateSqlAndStage assembles CREATE and ALTER PLUGGABLE DATABASE statements
 * from the map, uploads them to the destination host and records their path in
 * FULL_SQL_SCRIPT_LOC. Every helper reads the shared m_ctx and m_inputParams, so execute must set
 * both before any helper runs.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletException;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

/**
 * The job-log, variable, config-data and isNullOrEmpty helpers called throughout are inherited,
 * since none are declared here; errors are logged, written to the job log and rethrown as
 * ProcedureException.
 */
public class PDBRelocateDpFunc extends DBConfigDpFunction
{
  /**
   * Execution context of the current run, assigned at the start of execute and used by every
   * helper for job logging, the context connection and the execution data.
   */
  protected ExecutionContext m_ctx = null;
  /**
   * Built by fetchInputParams with only the non-empty job variables as strings, then extended with
   * the *_CRED_REF credential references and, for a generated link, new DB_LINK_USER and
   * DB_LINK_NAME values. An absent key therefore means the variable was empty.
   */
  private Map<String, Object> m_inputParams = null;
  
  private static final Logger s_log = Logger.getLogger(PDBRelocateDpFunc.class);
  
  public PDBRelocateDpFunc()
  {
    super();
  }
  
  /**
   * Returns null on every path, including when there is no execution data, and reports failure
   * only by throwing. The order matters: populateCredInfo reads the map built by fetchInputParams,
   * and the prepare methods and the SQL generation read the credential references it adds.
   */
  public Object execute(ExecutionContext executionContext, Object[] dpargs) throws ProcedureException
  {    
    m_ctx = executionContext;
    
    ExecutionData data = m_ctx.getExecutionData();
    
    // Without execution data there are no job variables to read, so the step ends without doing
    // anything instead of failing.
    if(data == null)
      return null;
    
    //Step 1: Fetch all the input parameters
    m_inputParams = fetchInputParams(data);    
    
    //Step 2: Populate the credential info
    populateCredInfo();

    // An empty RELOCATE_TYPE was never put into the map, so this is null and falls through to the
    // unrecognized-type error below.
    String relocateType = (String) m_inputParams.get("RELOCATE_TYPE");
    
    //Step 3: Prepare and validate the cross-CDB database link
    if ("USING_DBLINK".equals(relocateType))
    {
      // Only this branch touches DB_LINK_NAME; the other two prepare files on disk instead.
      prepareDbLink(data);
    }
    
    //Step 3: Prepare config data for PDB backup procedure and data transfer procedure
    else if ("USING_BACKUP".equals(relocateType))
    {
      preparePdbBackup();
    }
    
    //Step 3: Populate config data for PDB unplug procedure and data transfer procedure
    else if("UNPLUG_PLUG".equals(relocateType))
    {
      preparePdbUnplug();
    }
    else
    {
      // The raw value goes into the message, so an empty variable shows as 'null'.
      String errorMsg = "Error: PDB Relocation Type '" + relocateType + "' not recognized.";
      s_log.severe(errorMsg);
      
      writeToJobLog(m_ctx, errorMsg, true);
      throw new ProcedureException(errorMsg);
    }
    
    //Step 4: Generate and stage the relocation SQL script
    generateSqlAndStage(relocateType);

    return null;
  }
  
  /**
   * Sets up the DB Link (Generates DB link name and creates a temporary C## user, as required)
   * to be used for PDB relocation 
   * 
   * @param data
   * @throws ProcedureException
   */
  private void prepareDbLink(ExecutionData data) throws ProcedureException
  {
    // A supplied link name is only validated; an empty one is absent from the map, so a temporary
    // common user and a new link are created first.
    String existingDbLink = (String)m_inputParams.get("DB_LINK_NAME");
    
    if (PDBConfigUtil.isNullOrEmpty(existingDbLink))
    {
      // In this case, we would need to generate a database link name

      // We also need to create a new common user in the source CDB
      long timestamp = System.nanoTime();
      // One nanoTime value gives the user and the link the same suffix, so C##USER<n> and LINK<n>
      // belong together; the C## prefix is the form the database expects for common user names.
      String userName = "C##USER" + timestamp;
      
      // Set the common user name
      m_inputParams.put("DB_LINK_USER", userName);
      // The map feeds testDBLink and generateSqlAndStage in this run, while setVariableValue
      // records the name in the execution data; both must agree.
      try
      {
        setVariableValue("DB_LINK_USER", userName, data);
      }
      catch (LockedVariableException e)
      {
        // A locked variable cannot be overwritten, so the step fails here before any user or link
        // exists.
        String errorMsg = "Error while setting DP variable.";
        s_log.severe(errorMsg, e);
        
        writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
        
        throw new ProcedureException(errorMsg, e);
      }
      
      // Set the db link name
      String newDbLink = "LINK" + timestamp;
      // Replacing the map entry is what makes testDBLink and the generated FROM ... @link clause
      // use the new name.
      m_inputParams.put("DB_LINK_NAME", newDbLink);
      try
      {
        setVariableValue("DB_LINK_NAME", newDbLink, data);
      }
      catch (LockedVariableException e)
      {
        String errorMsg = "Error while setting DP variable.";
        s_log.severe(errorMsg, e);
        
        writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
        
        throw new ProcedureException(errorMsg, e);
      }
    
      // The password is generated once and passed to both calls, so the link connects with the
      // exact password the user was created with; the user is created in the source before the
      // destination link refers to it.
      String password = generateDbLinkPassword();
      createNewUserForDBLink(userName, password);
      createNewDBLink(userName, password, newDbLink);
    }
    
    // Runs for both supplied and generated links, so a link that exists but cannot reach the
    // source stops the job before any SQL is staged.
    testDBLink();
  }
  
  /**
   * Generates a random password for the temporary DB link user
   * 
   * @return Random password, starting with a letter
   */
  private static String generateDbLinkPassword()
  {
    // The first character is drawn only from these 52 letters, so the password always starts with
    // a letter.
    String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    String chars = letters + "0123456789";
    SecureRandom random = new SecureRandom();
    
    StringBuilder pwd = new StringBuilder();
    pwd.append(letters.charAt(random.nextInt(letters.length())));
    // i runs from 0 to 22, appending 23 letters or digits after the first character, for 24
    // characters in all.
    for (int i = 0; i < 23; i++)
      pwd.append(chars.charAt(random.nextInt(chars.length())));
    
    return pwd.toString();
  }
  
  /**
   * Sets up the Source PDB backup procedure to take backup for PDB relocation
   * 
   * @throws ProcedureException  
   */
  private void preparePdbBackup() throws ProcedureException
  {    
    //Step 1: Populate config data for PDB backup procedure
    String skipDataTransfer = (String)m_inputParams.get("SKIP_DATA_TRANSFER");
    // Every exception inside, including a locked variable or a failure in prepareDataTransfer, is
    // wrapped in a ProcedureException with a generic message, and the cause's text goes to the job
    // log.
    try
    {      
      writeToJobLog(m_ctx, "\n\t===========   Populating Config Data for PDB Backup Procedure   ===========\n", false);

      // Fetches the config data of the procedure named pdb_backup_procedure through the context
      // connection; the values set below fill its variables.
      ConfigData dynamicBkpDPData = ConfigDataUtil.getConfigDataForProcedure(m_ctx.getContextConnection(),
                                                                             "pdb_backup_procedure");

      writeDebugMsgToJobLog(m_ctx, "Inputs:");
      writeDebugMsgToJobLog(m_ctx, "-------");

      // Source PDB target name
      printAndSetScalarData(dynamicBkpDPData, "SRC_PDB_TARGET_NAME", (String)m_inputParams.get("SRC_PDB_TARGET_NAME"));

      // Source CDB target name
      printAndSetScalarData(dynamicBkpDPData, "SRC_CDB_TARGET_NAME", (String)m_inputParams.get("SRC_CDB_TARGET_NAME"));

      // Source CDB target type
      printAndSetScalarData(dynamicBkpDPData, "SRC_CDB_TARGET_TYPE", (String)m_inputParams.get("SRC_CDB_TARGET_TYPE"));

      // Source CDB credential
      printAndSetScalarData(dynamicBkpDPData, "SRC_CDB_NAMED_CRED", (String)m_inputParams.get("SRC_CDB_CRED"));

      // Host normal credential
      printAndSetScalarData(dynamicBkpDPData, "HOST_NORMAL_NAMED_CRED", (String)m_inputParams.get("SRC_HOST_CRED"));

      // Backup dir full path
      String backupDirFullPath = (String) ("Y".equals(skipDataTransfer) ? m_inputParams.get("DEST_WORK_DIR") : m_inputParams.get("SRC_WORK_DIR"));     
      // When data transfer is skipped the backup is written straight into DEST_WORK_DIR, since
      // nothing will copy it there; otherwise it goes to SRC_WORK_DIR, which prepareDataTransfer
      // uses as its source location.
      printAndSetScalarData(dynamicBkpDPData, "BACKUP_DIR_FULL_PATH", backupDirFullPath);

      // Stored under BACKUP_CONFIG_DATA in the execution data, just as the unplug and transfer
      // config data get their own keys.
      setConfigData(m_ctx.getExecutionData(), "BACKUP_CONFIG_DATA", dynamicBkpDPData);
      writeToJobLog(m_ctx, "Config data for PDB Backup Procedure set successfully." ,false);
      writeNewLineToJobLog(m_ctx);
      
      if ("Y".equals(skipDataTransfer))
        writeToJobLog(m_ctx, "Data transfer step will be skipped.\n", false);
      else
      {
        prepareDataTransfer();
      }
    }
    catch(Exception e)
    {
      String errorMsg = "Error while populating config data for dynamic DP.";
      s_log.severe(errorMsg, e);
      
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      
      throw new ProcedureException(errorMsg, e);
    }
    
    // Keys are exported only in EXPIMP mode; DIRECT mode is handled in the generated SQL by a
    // KEYSTORE IDENTIFIED BY clause. The call sits outside the try, so its ProcedureException is
    // not wrapped a second time.
    if (m_inputParams.containsKey("TDE_CONFIG_MODE") && "EXPIMP".equals(m_inputParams.get("TDE_CONFIG_MODE")))
    {
      //Step 2: Export TDE keys
      exportTdeWalletKeys();
    }
  }
  
  /**
   * Sets up unplug dynamic DP with CDB and PDB details
   * 
   * @throws ProcedureException
   */
  private void preparePdbUnplug() throws ProcedureException
  {
    //Step 1: Populate config data for PDB Unplug procedure
    String skipDataTransfer = (String)m_inputParams.get("SKIP_DATA_TRANSFER");
    // Same catch-all wrapping as preparePdbBackup: any failure becomes a ProcedureException with a
    // generic message.
    try
    {
      writeToJobLog(m_ctx, "\n\t===========   Populating Config Data for PDB Unplug Procedure   ===========\n", false);

      // Fetches the config data of config_pdb_unplug_procedure; its cdbListForPDBUnplug target
      // list gets one entry for the source CDB.
      ConfigData dynamicUnplugDPData = ConfigDataUtil.getConfigDataForProcedure(m_ctx.getContextConnection(),
                                                                                "config_pdb_unplug_procedure");
      
      // Get CDB target list
      TargetList srcCdbTargets = dynamicUnplugDPData.getTargetList("cdbListForPDBUnplug");
      Target srcCdbTarget = srcCdbTargets.createTarget((String)m_inputParams.get("SRC_CDB_TARGET_NAME"), 
                                                       (String)m_inputParams.get("SRC_CDB_TARGET_TYPE"));

      // Resolve the preferred and associated credentials for source host
      EMCredentialReference srcHostCreds = (EMCredentialReference)m_inputParams.get("SRC_HOST_CRED_REF");
      // A preferred credential set is narrowed to the named credential associated with the source
      // host, so the target receives a concrete reference; SRC_HOST_CRED_REF exists only because
      // populateCredInfo resolves it for UNPLUG_PLUG.
      if (srcHostCreds instanceof EMCredentialReferenceForCredSet)
      {
        EMCredentialReferenceForCredSet srcPrefHostCreds = (EMCredentialReferenceForCredSet)srcHostCreds;
        srcHostCreds = srcPrefHostCreds.getAssociatedNamedCredentialReference((String) m_inputParams.get("SRC_HOST_NAME"));
      }

      writeDebugMsgToJobLog(m_ctx, "Source CDB target list created successfully.");

      // Add the credentials to the target list
      ConfigDataUtil.addTargetCredential(srcCdbTarget, "dbhost_creds", srcHostCreds);
      // The source CDB credential reference resolved in populateCredInfo is attached next to the
      // host credential.
      ConfigDataUtil.addTargetCredential(srcCdbTarget, "target_database_creds", (EMCredentialReference)m_inputParams.get("SRC_CDB_CRED_REF"));
      writeDebugMsgToJobLog(m_ctx, "Credentials added to the target list.\n");
      
      writeDebugMsgToJobLog(m_ctx, "Inputs:");
      writeDebugMsgToJobLog(m_ctx, "-------");

      // Source CDB config data
      printAndSetTargetProperty(srcCdbTarget, "ORACLE_HOME_LOC", (String)m_inputParams.get("SRC_ORACLE_HOME_LOC"));
      printAndSetTargetProperty(srcCdbTarget, "HOST_TARGET_NAME", (String)m_inputParams.get("SRC_HOST_NAME"));
      printAndSetTargetProperty(srcCdbTarget, "HOST_TARGET_TYPE", "host");
      printAndSetTargetProperty(srcCdbTarget, "PDB_NAME", (String)m_inputParams.get("SRC_PDB_NAME"));

      // Other config data
      printAndSetScalarData(dynamicUnplugDPData, "IS_DROP_PDB", "N");
      printAndSetScalarData(dynamicUnplugDPData, "JOB_NEED_CONFIG_OPS", "Y");
      printAndSetScalarData(dynamicUnplugDPData, "IS_DELETE_TARGET", "N");
      printAndSetScalarData(dynamicUnplugDPData, "JOB_NEED_PREREQ", "N");
      printAndSetScalarData(dynamicUnplugDPData, "UNPDB_DUMP_TYPE", "MDXML");
      
      // Same rule as the backup path: write directly into DEST_WORK_DIR when no transfer will
      // follow, otherwise into SRC_WORK_DIR.
      String workDir = (String)(("Y".equals(skipDataTransfer)) ? m_inputParams.get("DEST_WORK_DIR") : m_inputParams.get("SRC_WORK_DIR"));
      
      String metadatXmlLoc = workDir + ConfigUtil.getFileSeparator(workDir) + (String)m_inputParams.get("SRC_PDB_NAME") + ".xml";
      printAndSetScalarData(dynamicUnplugDPData, "UNPDB_DUMP_METADATA_FILE", metadatXmlLoc);
      // The same work directory is used as the temporary stage location.
      printAndSetScalarData(dynamicUnplugDPData, "SWLIB_TEMPORARY_STAGE_LOCATION", workDir);
      printAndSetScalarData(dynamicUnplugDPData, "DATABASE_VERSION", (String)m_inputParams.get("SRC_CDB_VERSION"));

      // Stored under UNPLUG_CONFIG_DATA in the execution data.
      setConfigData(m_ctx.getExecutionData(), "UNPLUG_CONFIG_DATA", dynamicUnplugDPData);
      writeToJobLog(m_ctx, "Config data for PDB Unplug Procedure set successfully.\n",false);

      if ("Y".equals(skipDataTransfer))
        writeToJobLog(m_ctx, "Data transfer step will be skipped.\n", false);
      else
      {
        prepareDataTransfer();
      }      
    }
    catch(Exception e)
    {
      String errorMsg = "Error while populating config data for dynamic DP.";
      s_log.severe(errorMsg, e);
      
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      
      throw new ProcedureException(errorMsg, e);
    }
    
    // Same EXPIMP condition as the backup path, run after the config data is stored.
    if (m_inputParams.containsKey("TDE_CONFIG_MODE") && "EXPIMP".equals(m_inputParams.get("TDE_CONFIG_MODE")))
    {
      //Step 2: Export TDE keys
      exportTdeWalletKeys();
    }
  }
  
  /**
   * Sets up the data transfer dynamic DP with required input params
   * 
   * @throws Exception
   */
  private void prepareDataTransfer() throws Exception
  {
    //Step 1 : Populate config data for data transfer.    
    writeToJobLog(m_ctx, "\n\t===========   Populating Config Data for Data Transfer Procedure   ===========\n", false);

    // Fetches the config data of the data_migration procedure; it copies from SRC_WORK_DIR on the
    // source host to DEST_WORK_DIR on the destination host.
    ConfigData dynamicTransferDPData = ConfigDataUtil.getConfigDataForProcedure(m_ctx.getContextConnection(),
                                                                                "data_migration");
    
    writeDebugMsgToJobLog(m_ctx, "Inputs:");
    writeDebugMsgToJobLog(m_ctx, "-------");
    
    // Source location
    printAndSetScalarData(dynamicTransferDPData, "SOURCE_LOCATION", (String) m_inputParams.get("SRC_WORK_DIR"));
    
    // Host target name
    printAndSetScalarData(dynamicTransferDPData, "SRC_HOST", (String) m_inputParams.get("SRC_HOST_NAME"));
    
    // Host credentials
    printAndSetScalarData(dynamicTransferDPData, "SRC_HOST_CREDS", (String) m_inputParams.get("SRC_HOST_CRED"));

    // Destination location
    printAndSetScalarData(dynamicTransferDPData, "DEST_LOCATION",  (String) m_inputParams.get("DEST_WORK_DIR"));
    
    // Destination host target name
    printAndSetScalarData(dynamicTransferDPData, "DEST_HOST",  (String) m_inputParams.get("DEST_HOST_NAME"));
    
    // Destination host credentials
    printAndSetScalarData(dynamicTransferDPData, "DEST_HOST_CREDS",  (String) m_inputParams.get("DEST_HOST_CRED"));

    // Stored under TRANSFER_CONFIG_DATA. The host credentials set above are the raw credential
    // variables, not the resolved references. Exception is declared so the callers' catch-all
    // wraps any failure.
    setConfigData(m_ctx.getExecutionData(), "TRANSFER_CONFIG_DATA", dynamicTransferDPData);
    writeToJobLog(m_ctx, "Config data for Data Transfer Procedure set successfully.\n",false);
  }
  
  /**
   * Exports all TDE keys associated with the source PDB to the work directory
   * 
   * @throws ProcedureException
   */
  private void exportTdeWalletKeys() throws ProcedureException
  {    
    writeToJobLog(m_ctx, "\n\t===========   Handling TDE configuration   ===========\n", false);
    
    // The PDB target name identifies the wallet and is also part of the export file name.
    String srcPdbTargetName = (String)m_inputParams.get("SRC_PDB_TARGET_NAME");
    // Same location rule as the backup and unplug paths, so the key file lands beside the PDB
    // files and travels with them when data transfer runs.
    String workDir = ("Y".equals(m_inputParams.get("SKIP_DATA_TRANSFER")))?(String)m_inputParams.get("DEST_WORK_DIR"): 
                                                                           (String)m_inputParams.get("SRC_WORK_DIR");
    String fileSep = ConfigUtil.getFileSeparator(workDir);
    // For a target pdb1 this gives ewallet_pdb1_<millis>.p12; exports made in different
    // milliseconds never share a name.
    String expKeyName = "ewallet_" + srcPdbTargetName + "_" + System.currentTimeMillis() + ".p12";
    String expKeyLoc = workDir + fileSep + expKeyName;
    
    EMCredentialReference srcCredRef = (EMCredentialReference)m_inputParams.get("SRC_CDB_CRED_REF");

    try
    {
      // Reads the wallet type and status of the source PDB using the SYSDBA credential resolved in
      // populateCredInfo.
      WalletBean srcPdbWalletBean = WalletManager.getWallet(srcPdbTargetName, "oracle_pdb", srcCredRef.getCredential());

      writeDebugMsgToJobLog(m_ctx, "Source wallet details:");
      writeDebugMsgToJobLog(m_ctx, "----------------------");
      writeDebugMsgToJobLog(m_ctx, "PDB Target: " + srcPdbTargetName);
      writeDebugMsgToJobLog(m_ctx, "Wallet Type: " + srcPdbWalletBean.getWalletType());
      writeDebugMsgToJobLog(m_ctx, "Wallet Status: " + srcPdbWalletBean.getStatus());
      writeNewLineToJobLog(m_ctx);
      
      // True only for an AUTOLOGIN wallet; it is passed unchanged to the export call.
      boolean forceAutoLogin = (WalletBean.WalletTypes.AUTOLOGIN.equals(srcPdbWalletBean.getWalletType()));

      String srcWalletPwd = (String)m_inputParams.get("SRC_WALLET_PWD");

      // The wallet is opened only when its status is not OPEN, using SRC_WALLET_PWD.
      if (!WalletBean.WalletStatus.OPEN.equals(srcPdbWalletBean.getStatus()))
      {
        writeDebugMsgToJobLog(m_ctx, "Source PDB wallet not open. Trying to open it..." );

        WalletManager.openWallet(srcWalletPwd, srcPdbTargetName, "oracle_pdb", srcCredRef.getCredential());

        writeDebugMsgToJobLog(m_ctx, "Wallet opened successfully!\n" );
      }

      writeDebugMsgToJobLog(m_ctx, "Exporting keys from the source PDB...'");

      // SRC_WALLET_PWD is passed twice, once before and once after the export path.
      WalletManager.exportAllMasterKeysAssociatedWithPDB(srcPdbTargetName, srcWalletPwd, expKeyLoc, srcWalletPwd, 
                                                         srcCredRef.getCredential(), forceAutoLogin);
      writeDebugMsgToJobLog(m_ctx, "Keys exported successfully to '" + expKeyLoc + "'.\n" );
      
      // If data transfer is skipped the file was already written under DEST_WORK_DIR. Otherwise
      // the transfer copies it there, so with SRC_WORK_DIR /src and DEST_WORK_DIR /dst the export
      // goes to /src/ewallet_... and TDE_KEY_STAGE_LOC becomes /dst/ewallet_.... The separator
      // used is the one derived from the export directory.
      String destKeyLoc = expKeyLoc;
      
      if(!("Y".equals(m_inputParams.get("SKIP_DATA_TRANSFER"))))
      {
        destKeyLoc  = (String)m_inputParams.get("DEST_WORK_DIR") + fileSep + expKeyName;        
      }
      
      // set the destination wallet key location
      setVariableValue("TDE_KEY_STAGE_LOC", destKeyLoc, m_ctx.getExecutionData());
    }
    catch (LockedVariableException e)
    {
      // These handlers rethrow with the message text only and do not chain the cause.
      s_log.severe(e.getLocalizedMessage());
      writeErrMsgToJobLog(m_ctx, e.getLocalizedMessage());
      throw new ProcedureException(e.getLocalizedMessage());
    }
    catch (EMCredentialException e)
    {
      s_log.severe(e.getLocalizedMessage());
      writeErrMsgToJobLog(m_ctx, e.getLocalizedMessage());
      throw new ProcedureException(e.getLocalizedMessage());
    }
    catch (WalletException e)
    {
      s_log.severe(e.getLocalizedMessage());
      writeErrMsgToJobLog(m_ctx, e.getLocalizedMessage());
      throw new ProcedureException(e.getLocalizedMessage());
    }
  }


  /**
   * Fetches all the input parameters
   * 
   * @param data Execution Data
   * @return Map of input parameter names and values
   */
  private Map<String, Object> fetchInputParams(ExecutionData data)
  {
    // Each variable is copied only when non-empty, so later code tests presence with containsKey
    // and reads missing ones as null.
    Map<String, Object> inputParams = new HashMap<String, Object>();

    setValueToInputParam(data, inputParams, "SRC_CDB_TARGET_NAME");
    setValueToInputParam(data, inputParams, "SRC_CDB_TARGET_TYPE");
    setValueToInputParam(data, inputParams, "SRC_PDB_TARGET_NAME");
    setValueToInputParam(data, inputParams, "SRC_CDB_CRED");
    setValueToInputParam(data, inputParams, "SRC_HOST_CRED");
    setValueToInputParam(data, inputParams, "SRC_WALLET_PWD");
    setValueToInputParam(data, inputParams, "SRC_WORK_DIR");
    setValueToInputParam(data, inputParams, "AVAILABILITY");
    setValueToInputParam(data, inputParams, "DEST_PDB_NAME");
    setValueToInputParam(data, inputParams, "DEST_CDB_TARGET_NAME");
    setValueToInputParam(data, inputParams, "DEST_CDB_TARGET_TYPE");
    setValueToInputParam(data, inputParams, "DB_LINK_NAME");
    setValueToInputParam(data, inputParams, "DEST_CDB_CRED");
    setValueToInputParam(data, inputParams, "DEST_HOST_CRED");
    setValueToInputParam(data, inputParams, "TDE_CONFIG_MODE");
    setValueToInputParam(data, inputParams, "DEST_WALLET_PWD");
    setValueToInputParam(data, inputParams, "DEST_WORK_DIR");
    setValueToInputParam(data, inputParams, "STORAGE_LOCATION");
    setValueToInputParam(data, inputParams, "STORAGE_MAX_SIZE");
    setValueToInputParam(data, inputParams, "STORAGE_MAX_SHARED_TEMP_SIZE");
    setValueToInputParam(data, inputParams, "LOGGING_TYPE");
    setValueToInputParam(data, inputParams, "EXCLUDE_STANDBYS");
    setValueToInputParam(data, inputParams, "SKIP_DATA_TRANSFER");
    setValueToInputParam(data, inputParams, "USE_CLASSIC_UPGRADE");

    setValueToInputParam(data, inputParams, "SRC_PDB_NAME");
    setValueToInputParam(data, inputParams, "SRC_HOST_NAME");
    setValueToInputParam(data, inputParams, "SRC_CDB_VERSION");
    setValueToInputParam(data, inputParams, "SRC_ORACLE_HOME_LOC");
    setValueToInputParam(data, inputParams, "DEST_CDB_VERSION");
    setValueToInputParam(data, inputParams, "DEST_HOST_NAME");
    setValueToInputParam(data, inputParams, "RELOCATE_TYPE");    
    setValueToInputParam(data, inputParams, "DEST_TEMP_WORK_DIR");
    setValueToInputParam(data, inputParams, "UPGRADE_PDB");

    return inputParams;
  }
  
  /**
   * Populate the credential references for all the involved database 
   * and host targets (source and destination)
   * 
   * @throws ProcedureException
   */
  private void populateCredInfo() throws ProcedureException
  {
    // Resolve the credential reference for source CDB
    try
    {
      // Resolves SRC_CDB_CRED for the source CDB under the DBCredsSYSDBA credential set;
      // populatePrefCredRef then fills preferred-credential details for the same target.
      EMCredentialReference srcCdbCredRef = getCredentialReference((String) m_inputParams.get("SRC_CDB_CRED"),
                                                                   (String) m_inputParams.get("SRC_CDB_TARGET_NAME"),
                                                                   (String) m_inputParams.get("SRC_CDB_TARGET_TYPE"),
                                                                   "DBCredsSYSDBA");
     
      ConfigUtil.populatePrefCredRef(srcCdbCredRef,
                                     (String) m_inputParams.get("SRC_CDB_TARGET_NAME"),
                                     (String) m_inputParams.get("SRC_CDB_TARGET_TYPE"));
      // Every database connection to the source CDB in this class is opened with this reference.
      m_inputParams.put("SRC_CDB_CRED_REF", srcCdbCredRef);
      
      // Resolve the credential reference for source host
      String relocateType = (String)m_inputParams.get("RELOCATE_TYPE");
      // The source host reference is resolved only for the two file-based types; the DB-link path
      // never reads it.
      if("USING_BACKUP".equals(relocateType) || "UNPLUG_PLUG".equals(relocateType))
      {
        m_inputParams.put("SRC_HOST_CRED_REF", getHostCredentialReference((String) m_inputParams.get("SRC_HOST_CRED"), 
                                                           (String) m_inputParams.get("SRC_HOST_NAME")));
      }
      
      // Resolve the credential reference for the destination CDB
      EMCredentialReference destCdbCredRef = getCredentialReference((String) m_inputParams.get("DEST_CDB_CRED"), 
                                                                    (String) m_inputParams.get("DEST_CDB_TARGET_NAME"),
                                                                    (String) m_inputParams.get("DEST_CDB_TARGET_TYPE"),
                                                                    "DBCredsSYSDBA");
      
      // The destination CDB reference is always needed: createNewDBLink, testDBLink and the
      // staging step run against the destination.
      ConfigUtil.populatePrefCredRef(destCdbCredRef,
                                     (String) m_inputParams.get("DEST_CDB_TARGET_NAME"),
                                     (String) m_inputParams.get("DEST_CDB_TARGET_TYPE"));
      m_inputParams.put("DEST_CDB_CRED_REF", destCdbCredRef);
      
      // Resolve the credential reference for the destination host
      EMCredentialReference destHostCredRef = getHostCredentialReference((String) m_inputParams.get("DEST_HOST_CRED"),
                                                                         (String) m_inputParams.get("DEST_HOST_NAME"));
      m_inputParams.put("DEST_HOST_CRED_REF", destHostCredRef);    
    }
    catch (SQLException e)
    {
      // Both exception types produce the same message; only the cause text in the job log tells
      // them apart.
      String errorMsg = "Error while populating credentials.";
      s_log.severe(errorMsg, e);

      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);

      throw new ProcedureException(errorMsg, e);
    }
    catch (EMCredentialException e)
    {
      String errorMsg = "Error while populating credentials.";
      s_log.severe(errorMsg, e);

      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);

      throw new ProcedureException(errorMsg, e);
    }
  }
  
  /**
   * Creates a new common user in source CDB
   * 
   * @param userName New common user name
   * @param password Password of the new common user
   * @throws ProcedureException
   */
  private void createNewUserForDBLink(String userName, String password) throws ProcedureException
  {
    writeToJobLog(m_ctx, "\n\t===========   Creating a temporary user for DB link   ===========\n", false);
    
    // The password is double-quoted, so its mixed case is kept as generated and matches the quoted
    // password in the link definition.
    String createUserSql = "CREATE USER " + userName + " IDENTIFIED BY \"" + password + "\"";
    
    writeToJobLog(m_ctx, "User Name: " + userName + "\n", false);
    
    // CONTAINER=ALL makes the grant common, so the link user holds these privileges in every
    // container of the source CDB.
    String grantPrivSql = "GRANT CREATE SESSION, SYSOPER, CREATE PLUGGABLE DATABASE TO " + userName + " CONTAINER=ALL";
    writeToJobLog(m_ctx, "Privileges: CREATE SESSION, SYSOPER and CREATE PLUGGABLE DATABASE\n", false);
          
    EMCredentialReference srcCredRef = (EMCredentialReference)m_inputParams.get("SRC_CDB_CRED_REF");
    
    Connection srcCdbConn = null;
    Statement stmt = null;
    try
    {
      // Runs as the source CDB credential, which must be allowed to create common users.
      srcCdbConn = DBConnectionUtil.getConnection((String) m_inputParams.get("SRC_CDB_TARGET_NAME"),
                                                  (String) m_inputParams.get("SRC_CDB_TARGET_TYPE"),
                                                  srcCredRef.getCredential(),
                                                  m_ctx.getContextConnection());
      stmt = srcCdbConn.createStatement();
      // The grant is queued after the create because it names the new user; both run in one
      // executeBatch call.
      stmt.addBatch(createUserSql);
      stmt.addBatch(grantPrivSql);
      stmt.executeBatch();

      writeToJobLog(m_ctx, "User '" + userName + "' created successfully in the source CDB.\n" ,false);
    }
    catch(Exception e)
    {
      String errorMsg = "Error while creating user in the source CDB.";
      s_log.severe(errorMsg, e);
      
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      
      throw new ProcedureException(errorMsg, e);
    }
    finally
    {
      // The statement is closed before its connection, on success and on failure.
      JDBCUtil.close(stmt);
      JDBCUtil.close(srcCdbConn);
    }
  }

  /**
   * Creates a new database link in the destination CDB
   * 
   * @param userName Common user name of source CDB
   * @param password Password of the common user
   * @param dbLinkName Database link name
   * @throws ProcedureException
   */
  private void createNewDBLink(String userName, String password, String dbLinkName) throws ProcedureException
  {
    String srcCdbTargetName = (String)m_inputParams.get("SRC_CDB_TARGET_NAME");
    String srcCdbTargetType = (String)m_inputParams.get("SRC_CDB_TARGET_TYPE");
    EMCredentialReference destCredRef = (EMCredentialReference)m_inputParams.get("DEST_CDB_CRED_REF");
    
    writeToJobLog(m_ctx, "\n\t===========   Creating a temporary DB Link   ===========\n", false);
    writeToJobLog(m_ctx, "DB Link Name: " + dbLinkName + "\n", false);
    
    Connection cdbConn = null;
    PreparedStatement createDBLinkStmt = null;
    
    try
    {
      String connStr = null;
      
      // Get the connect descriptor
      if ("oracle_database".equals(srcCdbTargetType))
        connStr = DBConnectionUtil.getConnectDescriptor(srcCdbTargetName, srcCdbTargetType, 
                                                        m_ctx.getContextConnection());
      else
        connStr = DBConnectionUtil.getRacConnectDescriptor(srcCdbTargetName, null, null, 
                                                           m_ctx.getContextConnection(), null);
      
      writeToJobLog(m_ctx, "Connect Descriptor: "+ connStr +"\n", false);
      
      // Database link in the destination CDB pointing to the source CDB as the temporary common user
      String createDbLinkSql = "CREATE DATABASE LINK " + dbLinkName + 
                               " CONNECT TO " + userName + " IDENTIFIED BY \"" + password + "\" USING '" + connStr + "'";
      
      // The link is created in the destination CDB, so it points from destination to source, as
      // the FROM pdb@link clause of the relocation needs.
      cdbConn   = DBConnectionUtil.getConnection((String) m_inputParams.get("DEST_CDB_TARGET_NAME"), 
                                               (String) m_inputParams.get("DEST_CDB_TARGET_TYPE"), 
                                                   destCredRef.getCredential(), 
                                                   m_ctx.getContextConnection());
      
      // The statement has no bind parameters; the whole DDL text is built above.
      createDBLinkStmt = cdbConn.prepareStatement(createDbLinkSql);
      createDBLinkStmt.execute();

      writeToJobLog(m_ctx, "DB Link '" + dbLinkName + "' created successfully in the destination CDB.\n" ,false);      
    }
    catch(Exception e)
    {
      String errorMsg = "Error while creating DB link in the destination CDB";
      s_log.severe(errorMsg, e);
      
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      
      throw new ProcedureException(errorMsg, e);
    }
    finally
    {
      JDBCUtil.close(createDBLinkStmt);
      JDBCUtil.close(cdbConn);
    }
  }
  
  /**
   * Tests the validity of the newly created/supplied database link
   * 
   * @throws ProcedureException
   */
  private void testDBLink() throws ProcedureException
  {
    writeToJobLog(m_ctx, "\n\t===========   Validating the DB Link   ===========\n", false);

    Connection cdbConn = null;
    EMCredentialReference destCredRef = (EMCredentialReference)m_inputParams.get("DEST_CDB_CRED_REF");
    // For a generated link this is the new name stored by prepareDbLink, not the empty job
    // variable.
    String dbLinkName = (String)m_inputParams.get("DB_LINK_NAME");
    
    writeToJobLog(m_ctx, "DB Link Name: " + dbLinkName + "\n", false);
    
    try
    {
      cdbConn   = DBConnectionUtil.getConnection((String) m_inputParams.get("DEST_CDB_TARGET_NAME"), 
                                               (String) m_inputParams.get("DEST_CDB_TARGET_TYPE"), 
                                                   destCredRef.getCredential(), m_ctx.getContextConnection());
            
      // Any false result or exception leads to the same verification-failed message.
      boolean isDbLinkValid = PDBConfigUtil.isDatabaseLinkValid(cdbConn, dbLinkName);
      
      if(!isDbLinkValid)
        throw new ProcedureException("DB Link '" + dbLinkName + "' verification failed.");
      
      writeToJobLog(m_ctx, "DB Link '" + dbLinkName + "' verified successfully.\n" ,false);
    }
    catch(Exception e)
    {
      String errorMsg = "DB Link '" +dbLinkName + "' verification failed.";
      s_log.severe(errorMsg, e);
      
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      
      throw new ProcedureException(errorMsg, e);
    }
    finally
    {
      JDBCUtil.close(cdbConn);
    }
  }
  
  /**
   * Constructs the SQL script based on the input parameters
   * and relocation type
   * 
   * @throws ProcedureException
   */
  private void generateSqlAndStage(String relocateType) throws ProcedureException
  {
    writeToJobLog(m_ctx, "\n\t===========   Generating the SQL for PDB relocation   ===========\n", false);
    
    String srcPdbName = (String)m_inputParams.get("SRC_PDB_NAME");
    // Locale.ROOT keeps the upper-casing independent of the server's default locale.
    srcPdbName = srcPdbName.toUpperCase(Locale.ROOT);
    
    String destPdbName = (String) m_inputParams.get("DEST_PDB_NAME");
    destPdbName = destPdbName.toUpperCase(Locale.ROOT);
    
    String dbLinkName = (String)m_inputParams.get("DB_LINK_NAME");
    
    // The SQL*Plus directive makes the script stop with a failure status at the first SQL error,
    // so later statements never run on a half-created PDB.
    StringBuilder sqlBuilder = new StringBuilder("WHENEVER SQLERROR EXIT FAILURE;");
    // For a DB link the full script reads, for example: CREATE PLUGGABLE DATABASE PDB2 FROM
    // PDB1@LINK123 RELOCATE AVAILABILITY  NORMAL CREATE_FILE_DEST='/data' TEMPFILE REUSE LOGGING;
    // then ALTER PLUGGABLE DATABASE PDB2 OPEN READ WRITE; then EXIT;.
    sqlBuilder.append("\nCREATE PLUGGABLE DATABASE ").append(destPdbName);
    
    if ("USING_DBLINK".equals(relocateType))
    {
      sqlBuilder.append(" FROM ").append(srcPdbName).append("@").append(dbLinkName).append(" RELOCATE AVAILABILITY ");
      
      String availability = (String)m_inputParams.get("AVAILABILITY");
      
      // Only MAXIMUM gives MAX; any other value, including an absent one, gives NORMAL.
      if ("MAXIMUM".equals(availability))
        sqlBuilder.append(" MAX ");
      else
        sqlBuilder.append(" NORMAL ");
      

      // In DIRECT mode the destination wallet password goes into the statement itself; the log
      // copy is masked further down.
      if (m_inputParams.containsKey("TDE_CONFIG_MODE") && "DIRECT".equals(m_inputParams.get("TDE_CONFIG_MODE")))
        sqlBuilder.append(" KEYSTORE IDENTIFIED BY \"").append(m_inputParams.get("DEST_WALLET_PWD")).append("\" ");
    }
    else if("UNPLUG_PLUG".equals(relocateType))
    {
      String workDir = (String)m_inputParams.get("DEST_WORK_DIR");
      String fileSep = ConfigUtil.getFileSeparator(workDir);
      
      // Reads the manifest written by the unplug path, using SRC_PDB_NAME in its original case,
      // and NOCOPY uses the data files where they already are.
      sqlBuilder.append(" USING '").append(workDir).append(fileSep).append((String)m_inputParams.get("SRC_PDB_NAME")).append(".xml' ");
      sqlBuilder.append("NOCOPY");
    }
    else // for USING_BACKUP
    {
      String workDir = (String)m_inputParams.get("DEST_WORK_DIR");
      String fileSep = ConfigUtil.getFileSeparator(workDir);
      
      // Here the upper-cased PDB name forms the manifest file name.
      sqlBuilder.append(" USING '").append(workDir).append(fileSep).append(srcPdbName).append(".xml' ");
      
      Connection srcCdbConn = null;
      try
      {
        EMCredentialReference srcCredRef = (EMCredentialReference)m_inputParams.get("SRC_CDB_CRED_REF");
        srcCdbConn = DBConnectionUtil.getConnection((String) m_inputParams.get("SRC_CDB_TARGET_NAME"),
                                                    (String) m_inputParams.get("SRC_CDB_TARGET_TYPE"),
                                                    srcCredRef.getCredential(), m_ctx.getContextConnection());        
        // Lists the source PDB's data files; each is renamed into DEST_WORK_DIR by the convert
        // clause and MOVE.
        List<String> srcFileConvertList = PDBConfigUtil.getPDBDatafileList(srcCdbConn, srcPdbName);
        
        sqlBuilder.append(getSourceFileConvertClause(srcFileConvertList, (String) m_inputParams.get("DEST_WORK_DIR")));                

        sqlBuilder.append(" MOVE ");
      }
      catch (Exception e)
      {
        String errorMsg = "Error while getting the source file name convert list.";
        s_log.severe(errorMsg, e);  
        writeToJobLog(m_ctx, e.getLocalizedMessage(), true);  
        throw new ProcedureException(errorMsg, e);
      }
      finally
      {
        JDBCUtil.close(srcCdbConn);
      }      
    }
    
    // CREATE_FILE_DEST is added for the DB-link and backup types, not for UNPLUG_PLUG.
    if(!"UNPLUG_PLUG".equals(relocateType))
    {
      String storageLocation = (String)m_inputParams.get("STORAGE_LOCATION");
      sqlBuilder.append("CREATE_FILE_DEST=").append("'").append(storageLocation).append("'");
    }
    
    sqlBuilder.append(" TEMPFILE REUSE ");
    
    // Sizes are in gigabytes. With 10 and 2 the text is STORAGE ( MAXSIZE 10G MAX_SHARED_TEMP_SIZE
    // 2G ); with only 2 it is STORAGE (  MAX_SHARED_TEMP_SIZE 2G ); with only 10 the else branch
    // closes STORAGE ( MAXSIZE 10G ).
    String maxStorageSize = (String)m_inputParams.get("STORAGE_MAX_SIZE");
    if (!isNullOrEmpty(maxStorageSize))
      sqlBuilder.append("STORAGE ( MAXSIZE ").append(maxStorageSize).append("G");
    
    String maxSharedTempSize = (String)m_inputParams.get("STORAGE_MAX_SHARED_TEMP_SIZE");
    if (!isNullOrEmpty(maxSharedTempSize))
    {
      if (isNullOrEmpty(maxStorageSize))
        sqlBuilder.append("STORAGE ( ");
      
      sqlBuilder.append(" MAX_SHARED_TEMP_SIZE ").append(maxSharedTempSize).append("G").append(" ) ");
    }        
    else
    {
      if (!isNullOrEmpty(maxStorageSize))
        sqlBuilder.append(" ) ");
    }
    // A SQLException while checking Data Guard is only logged and leaves this false, so no
    // STANDBYS clause is added.
    boolean destCdbAssocStdby = false;
    
    try
    {
      destCdbAssocStdby = PDBConfigUtil.isCdbConfigWithDataGuard(EMSecurityContext.getConnection(),
                                                               (String) m_inputParams.get("DEST_CDB_TARGET_NAME"),
                                                               (String) m_inputParams.get("DEST_CDB_TARGET_TYPE")
                                                              );
    }
    catch (SQLException e)
    {
      s_log.severe("Exception while fetching Data Guard details: "+e.getMessage(), e);
    }
    
    if (destCdbAssocStdby)
    {
      // Y excludes every standby; any other value, including an absent one, includes all standbys.
      boolean excludeStandbys = m_inputParams.containsKey("EXCLUDE_STANDBYS") && "Y".equals(m_inputParams.get("EXCLUDE_STANDBYS"));
      if(excludeStandbys)
        sqlBuilder.append("STANDBYS=NONE ");
      else
        sqlBuilder.append("STANDBYS=ALL ");
    }
    
    boolean isLogging = true;
    // LOGGING is the default; only NO_LOGGING switches to NOLOGGING.
    if (m_inputParams.containsKey("LOGGING_TYPE") && "NO_LOGGING".equals(m_inputParams.get("LOGGING_TYPE")))
      isLogging = false;
    if(isLogging)
      sqlBuilder.append("LOGGING");
    else
      sqlBuilder.append("NOLOGGING");
    
    // Ends the CREATE statement; the ALTER statement follows on the next line.
    sqlBuilder.append(";\n");
    sqlBuilder.append("ALTER PLUGGABLE DATABASE ").append(destPdbName);
    
    // An absent UPGRADE_PDB counts as N.
    String upgradeFlag = (m_inputParams.containsKey("UPGRADE_PDB"))?(String)m_inputParams.get("UPGRADE_PDB"): "N";
    String destCdbTargetType = (String) m_inputParams.get("DEST_CDB_TARGET_TYPE");
    
    if ("Y".equals(upgradeFlag))
    {
      // Classic upgrade is offered only for destination versions that pass the 21c-or-later check;
      // older ones and non-Y choices open read write.
      if (PDBConfigUtil.isDbVersion21cOrGreater((String) m_inputParams.get("DEST_CDB_VERSION")) 
       )
      {
        String useClassicUpgrade = (m_inputParams.containsKey("USE_CLASSIC_UPGRADE"))?(String)m_inputParams.get("USE_CLASSIC_UPGRADE"): "N";
        if ("Y".equalsIgnoreCase(useClassicUpgrade))
        {
          // The classic path opens in upgrade mode, switches the session into the new PDB and then
          // runs the upgrade statement, so three statements end up in the script.
          sqlBuilder.append(" OPEN UPGRADE;\n");
        
          sqlBuilder.append("ALTER SESSION SET CONTAINER=").append(destPdbName).append(";\n");
          
          sqlBuilder.append("ALTER DATABASE UPGRADE SYNC OFF");
        }
        else
          sqlBuilder.append(" OPEN READ WRITE");
      }
      else
        sqlBuilder.append(" OPEN READ WRITE");
    }
    else
    {
      // Without upgrade, a RAC destination also opens the PDB on every instance; the upgrade
      // branches never add INSTANCES=ALL.
      sqlBuilder.append(" OPEN READ WRITE");
      //open PDB related to all OPEN database instances of Rac database
      if("rac_database".equals(destCdbTargetType))
      {
        sqlBuilder.append(" INSTANCES=ALL");
      }
    }
    
    // EXIT ends the SQL*Plus session once all statements succeed.
    sqlBuilder.append(";\n")
              .append("EXIT;\n");
    
    String relocatePdbSql = sqlBuilder.toString();

    String displayScript = relocatePdbSql;
    // Only the logged copy is masked; the staged script keeps the real wallet password.
    if (m_inputParams.containsKey("DEST_WALLET_PWD"))
    {
      displayScript = DbCloneMgmtUtil.getCreatePdbStmtWithMaskedTdePwd(relocatePdbSql, 
                                                                       (String) m_inputParams.get("DEST_WALLET_PWD"));
    }        
    
    writeToJobLog(m_ctx, "SQL generated: \n"+ displayScript, false);
    
    // Stage the script on the destination host
    createSqlScriptInDestHost(relocatePdbSql);
  }
  
  /**
   * Gets the source file convert clause
   */
  private String getSourceFileConvertClause(List<String> srcDFLocs, String destDFLoc) throws Exception
  {
    // Holds source and destination paths in alternating pairs, two entries per data file.
    List<String> sfConvert = new ArrayList<String>();
     
    String sep = ConfigUtil.getFileSeparator(destDFLoc);
   
    for(String lhs:srcDFLocs)
    {
      // For /src/data/system01.dbf and destination /dst, if getFileName yields system01.dbf, the
      // pair is /src/data/system01.dbf and /dst/system01.dbf.
      String fn = PDBConfigUtil.getFileName(lhs);
      
      String rhs = destDFLoc + sep + fn;
      
      sfConvert.add(lhs);
      sfConvert.add(rhs);
    }
    
    // populate with code to convert for source and destination location
    StringBuffer sb = new StringBuffer();
    
    // An empty file list returns an empty string, so the statement has no convert clause.
    if (!sfConvert.isEmpty()) 
    {
      sb.append("SOURCE_FILE_NAME_CONVERT = ")
        .append("(");
      
      // With one file the result is SOURCE_FILE_NAME_CONVERT = ('/src/a.dbf', followed by a
      // newline and '/dst/a.dbf') ; every entry is quoted, and only the last is followed by ') '.
      for (int i = 0; i < sfConvert.size(); i++) 
      {
        String value = "'" + sfConvert.get(i) + "'";
        
        sb.append(value);
        
        if (i < sfConvert.size() - 1) 
        {
          sb.append(", ").append("\n");
        }
        else 
        {
          sb.append(") ");
        }
      }
    }    
    return sb.toString();
  }
  
  /**
   * Writes the sql script at Remote host and stages the create pdb SQL stmt
   * 
   * @param relocatePdbSql  PDB relocation SQL script
   * @throws ProcedureException
   */
  private void createSqlScriptInDestHost(String relocatePdbSql) throws ProcedureException
  {
    String destHost = (String) m_inputParams.get("DEST_HOST_NAME");
    
    String tempStagingDir = (String) m_inputParams.get("DEST_TEMP_WORK_DIR");
    
    try
    {
      String sep = ConfigUtil.getFileSeparator(tempStagingDir);
          
      // A nanoTime suffix gives each run its own file name under DEST_TEMP_WORK_DIR, e.g.
      // /tmp/RelocatePDB_123.sql.
      String remotePath = tempStagingDir + sep + "RelocatePDB_" + System.nanoTime() + ".sql";

      writeDebugMsgToJobLog(m_ctx, "\n\t===========   Staging the SQL script on destination host   ===========\n");
      writeDebugMsgToJobLog(m_ctx, "Destination Host: " + destHost + "\n");
      writeDebugMsgToJobLog(m_ctx, "Staging location of PDB relocation script : " + remotePath + "\n");

      // Opens a remote-operation client for the destination host target.
      RemoteCtrl ctrl = DBVerifyRemoteOp.createRemoteEMDClient(m_ctx.getContextConnection(), destHost, "host");
      
      // The byte length of the UTF-8 encoding, not the character count, is passed as the content
      // length.
      byte[] sqlBytes = relocatePdbSql.getBytes("UTF-8");
      InputStream in = new ByteArrayInputStream(sqlBytes);
      EMCredentialReference hostCred = (EMCredentialReference) m_inputParams.get("DEST_HOST_CRED_REF");
      // Uploads with the destination host credential reference resolved in populateCredInfo.
      ctrl.remotePut(hostCred, in, sqlBytes.length, remotePath, false);
            
      // The leading @ is the SQL*Plus syntax to run a script file; FULL_SQL_SCRIPT_LOC holds that
      // command, not the bare path.
      String sqlCmd = "@" + remotePath;
      
      setVariableValue("FULL_SQL_SCRIPT_LOC", sqlCmd, m_ctx.getExecutionData());
      
      writeDebugMsgToJobLog(m_ctx, "\nSQL script for PDB relocation created and staged successfully.\n\n");
    }
    catch (Exception e)
    {
      // Upload and variable failures get the same message, with the cause appended in the job log.
      String errorMsg = "Error while staging the PDB Relocation script. ";
      s_log.severe(errorMsg, e);      
      writeToJobLog(m_ctx, errorMsg + e.getLocalizedMessage(), true);      
      throw new ProcedureException(errorMsg, e);
    }
  }
  
  /**
   * 
   * Gets the value of the provided dynamic DP input parameter key and sets it
   * to the inputParams Map
   * 
   * @param data  Execution Data
   * @param inputParams Map
   * @param key DP Input parameter key
   */
  private void setValueToInputParam(ExecutionData data, Map<String, Object> inputParams, String key)
  {
    // Empty values are skipped, so the map never holds an empty string.
    String value = getVariableValueAsString(data, key);
    
    if (isNullOrEmpty(value))
      return;
    
    inputParams.put(key, value);
  }
  
  /**
   * Logs the Target property and its value to the Job logs, and also updates or adds it to
   * the target property list of a Target
   * 
   * @param target Target for which the property has to be written
   * @param propertyName Target property name
   * @param propertyValue Target property value
   * @throws Exception
   */
  private void printAndSetTargetProperty(Target target, String propertyName, String propertyValue) throws Exception
  {
    // An empty value is logged as null and not written, leaving the target's existing property
    // untouched.
    if (isNullOrEmpty(propertyValue))
      writeDebugMsgToJobLog(m_ctx, "[Target Property] "+ propertyName + " = null");
    else
    {
      writeDebugMsgToJobLog(m_ctx, "[Target Property] "+ propertyName + " = " + propertyValue);
      ConfigDataUtil.writeTargetProperty(target, propertyName, propertyValue);
    }
  }
  
  /**
   * Logs the DP variable and its value to the Job logs, and also sets the variable
   * value (Scalar data) to the dynamic DP config data
   * 
   * @param configData Configuration data which has to be set
   * @param variableName Variable name
   * @param variableValue Variable value
   * @throws LockedVariableException
   */
  private void printAndSetScalarData(ConfigData configData, String variableName, String variableValue) throws LockedVariableException
  {
    // An empty value is logged as null and not set, so the child procedure's variable keeps
    // whatever value it already had.
    if (isNullOrEmpty(variableValue))
      writeDebugMsgToJobLog(m_ctx, "[DP Variable] "+ variableName + " = null");
    else
    {
      writeDebugMsgToJobLog(m_ctx, "[DP Variable] "+ variableName + " = " + variableValue);
      setScalarData(variableName, variableValue, configData);      
    }
  }
}
