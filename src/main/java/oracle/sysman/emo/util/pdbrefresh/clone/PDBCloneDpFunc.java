/*
 * Prepares and cleans up a pluggable database clone job as a procedure function: execute takes a
 * PRE or POST argument and runs the matching phase against the execution context it keeps in a
 * field. The PRE phase reads job variables into one parameter map and checks mandatory values,
 * credentials and preconditions. It then registers source and destination targets with their
 * credentials, picks a clone method, and writes derived values back into both the map and job
 * variables for later procedure steps. The PRE helpers share that map and the stored context, and
 * each relies on keys put there by earlier steps, so they must run in the order preProcess calls
 * them. The POST phase deletes generated script files from the destination host and reports its
 * own errors to the job log instead of failing the step.
 */
package oracle.sysman.emo.util.pdbrefresh.clone;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostSSHCreds;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.db.Database;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.PluggableDB;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;
import oracle.sysman.emo.util.pdbrefresh.dataloader.PDBCloneDataLoaderFactory;
import oracle.sysman.emo.util.pdbrefresh.dataloader.PDBConfigDataLoader;
import oracle.sysman.emo.util.pdbrefresh.util.PDBInfo;
import oracle.sysman.emo.util.pdbrefresh.util.PDBInfoParser;
import oracle.sysman.emo.util.pdbrefresh.util.Tablespace;

/**
 * Pre/Post execution DP function for PDB Clone job.
 */
public class PDBCloneDpFunc extends DBConfigDpFunction
{
  // ResourceBundle for fetching resource description from NLS aware property file
  private ResourceBundle bundle  = PDBConfigUtil.getConfigJobMsgBundle();
  
  /**
   * Class logger, used alongside the job log to record severe errors with their stack traces.
   */
  private static final Logger s_log = Logger.getLogger(PDBCloneDpFunc.class);
  
  /**
   * Appended to a PDB name to form the metadata XML file name at the destination, so PDB1 gives
   * PDB1.xml.
   */
  private static final String METADATA_XML_EXTENSION = ".xml";
  
  /**
   * Backup type that getCloneType and populateParamsForBackup fall back to;
   * preparePDBBackupDirective skips directive preparation for it.
   */
  private static final String OSIMAGE = "OSIMAGE";
  
  /**
   * Separator placed after each name in the missing-parameter message.
   */
  private static final String SPACE = " ";

  /**
   * Values of the first execute argument that select a phase; any other value makes execute do
   * nothing.
   */
  private static final String PROCESS_TYPE_PRE = "PRE";
  private static final String PROCESS_TYPE_POST = "POST";
  
  /**
   * Credential set name passed when resolving the source and destination CDB credential
   * references.
   */
  private static final String DB_CRED_SET_TYPE = "DBCredsSYSDBA";
  
  /**
   * Usage key under which the destination host credential is attached to both the destination CDB
   * target and the destination host target.
   */
  private static final String DEST_HOST_CRED_USAGE = "dest_host_creds";

  /**
   * Context of the current execute call; every helper reads job variables and the repository
   * connection through it, so helpers only work after execute has set it.
   */
  private ExecutionContext ctx;
  
  /**
   * Labels used only to build the APEX mismatch message.
   */
  private static final String APEX_INSTALLED = "INSTALLED";
  private static final String APEX_NOT_AVAILABLE = "NOT AVAILABLE";
  
  /**
   * Clone methods chosen by getCloneType; the constant's name is stored as text under CLONE_TYPE
   * and compared by name in checkTdeConfig.
   */
  private enum CLONE_TYPE {FULL_UNPLUG, FULL_BACKUP, EXISTING_BACKUP, DIRECT_CLONE};
  
  @Override
  public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException
  {
    // With no arguments no phase was requested, so nothing runs and null is returned.
    if(arg==null || (arg.length<1))
      return null;
    
    this.ctx = ctx;
    
    // arg[0] must be a String; a value other than PRE or POST matches neither test and the call
    // returns null without doing any work.
    String processType = (String)arg[0];
    try
    {
      if(PROCESS_TYPE_PRE.equals(processType))
        preProcess();
      else if(PROCESS_TYPE_POST.equals(processType))
        postProcess();
    }
    catch(Exception e)
    {
      // A failure in either phase is logged with its stack trace and rethrown as a
      // ProcedureException that carries only the message text, which fails the job step.
      s_log.severe("Error during PDB Clone DP function execution: " + e.getLocalizedMessage(), e);
      throw new ProcedureException(e.getLocalizedMessage());
    }
    
    return null;
  }
  
  private void preProcess() throws Exception
  {
    ExecutionData data = ctx.getExecutionData();
    // Runs before collectParams, which dereferences DEST_LOCATION, DEST_CDB_TYPE and the target
    // names and would otherwise fail later on null values.
    validateForMandatoryParams(data);
    
    // collectParams also resolves and tests CDB credentials and fills in defaults, so from here
    // the map holds credential references and derived names as well as raw variables.
    Map<String,Object> inputParams = collectParams(data);
    
    // Problems are collected into one list so all of them are reported in a single exception
    // instead of one per run.
    List<String> errors = new ArrayList<String>();
    validations(inputParams, errors);
    if( !errors.isEmpty() )
    {
      StringBuffer sb = new StringBuffer("Below validation errors are found:\n");
      for(String error : errors)
        sb.append(error+"\n");

      throw new Exception(sb.toString());
    }
    
      // SRC_CDB_TARGET and SRC_CDB_TYPE are present by now because collectParams falls back to the
      // parent CDB of the source PDB when either was not given.
      TargetList cdbTargets = ctx.getExecutionData().getTargetList("targetCDBs");
      cdbTargets.createTarget((String)inputParams.get("SRC_CDB_TARGET"), (String)inputParams.get("SRC_CDB_TYPE"));
      
      // create Target(s) for OMS Job transfer  
      TargetList destCdbTargets = ctx.getExecutionData().getTargetList("destTargetCDBs");
      // The destination database credential attached here is the reference that collectParams
      // already tested.
      Target destCdbTarget = destCdbTargets.createTarget((String)inputParams.get("DEST_CDB_TARGET"), (String)inputParams.get("DEST_CDB_TYPE"));
      destCdbTarget.addCredential("target_database_creds", (EMCredentialReference)inputParams.get("DEST_CDB_CREDS_REF"));
      
      EMCredentialReference destHostCreds = (EMCredentialReference)inputParams.get("DEST_HOST_CREDS_REF");
      // A preferred credential set reference is narrowed to the named credential associated with
      // the destination host, so one concrete credential is attached to both targets below.
      if( destHostCreds instanceof EMCredentialReferenceForCredSet )
      {
        EMCredentialReferenceForCredSet prefHostCreds = (EMCredentialReferenceForCredSet) destHostCreds;
        destHostCreds = prefHostCreds.getAssociatedNamedCredentialReference((String)inputParams.get("DEST_HOST"));
      }
      destCdbTarget.addCredential(DEST_HOST_CRED_USAGE, destHostCreds);
      
      // add the dest host as a target for get cred
      TargetList destHosts = ctx.getExecutionData().getTargetList("destHost");
      // The destination host is registered as a host target with the same credential so later
      // steps can obtain host credentials for it.
      Target t = destHosts.createTarget((String)inputParams.get("DEST_HOST"), "host");
      t.addCredential(DEST_HOST_CRED_USAGE, destHostCreds);

    // populate OPC flags
    populateOPCFlags(inputParams);
    
    // decide clone type
    CLONE_TYPE cloneType = getCloneType(inputParams);
    // CLONE_TYPE must be in the map before checkTdeConfig runs, because that method compares it by
    // name to decide the DIRECT mode.
    inputParams.put("CLONE_TYPE", cloneType.toString());
    setVariableValue("CLONE_TYPE", cloneType.toString(), ctx.getExecutionData());

    // create dest dir in DEST host
    createDestDirInDestHost(inputParams);
    
    // check for TDE configuration and set modes (DIRECT/EXPIMP)
    checkTdeConfig(inputParams);
    
    // get source and target database versions to decide if it is classic upgrade or not
    checkIfUpgrade(inputParams);

    // A direct clone needs no staged backup, so source work directories and forwarder folders are
    // prepared only for the other three methods.
    if(cloneType != CLONE_TYPE.DIRECT_CLONE)
    {
      // generate param XMLs for backup and transfer
      populateParamsForBackup(inputParams);
    }

    // initialize clone
    switch(cloneType)
    {
      // Each method writes its own config data variables and BACKUP_METADATA_AT_DEST; a direct
      // clone writes none at this point.
      case FULL_UNPLUG: initializeCloneUsingUnplug(inputParams);
        break;
      case FULL_BACKUP: initializeCloneUsingBackup(inputParams);
        break;
      case EXISTING_BACKUP: initializeCloneUsingExistingBackup(inputParams);
        break;
      case DIRECT_CLONE:
        // Nothing to do. Direct Clone.
        break;
      default: throw new Exception("Invalid clone request.");
    }
  }
  

  /**
   * Validate for mandatory parameters
   * @param data
   * @throws Exception if any mandatory parameter(s) are missing
   */
  private void validateForMandatoryParams(ExecutionData data) throws Exception
  {
    // Every missing name is appended with a trailing space so one message lists all gaps; missing
    // DEST_PDB_NAME and DEST_LOCATION give "DEST_PDB_NAME DEST_LOCATION ".
    String missingParams = "";
    if( isNullOrEmpty( getVariableValueAsString(data, "SRC_PDB_TARGET") ) )
      missingParams += "SRC_PDB_TARGET" + SPACE;
    
    if( isNullOrEmpty( getVariableValueAsString(data, "DEST_CDB_TARGET") ) )
      missingParams += "DEST_CDB_TARGET" + SPACE;
    
    if( isNullOrEmpty( getVariableValueAsString(data, "DEST_CDB_TYPE") ) )
      missingParams += "DEST_CDB_TYPE" + SPACE;

    if( isNullOrEmpty( getVariableValueAsString(data, "DEST_PDB_NAME") ) )
      missingParams += "DEST_PDB_NAME" + SPACE;

    if( isNullOrEmpty( getVariableValueAsString(data, "DEST_LOCATION") ) )
      missingParams += "DEST_LOCATION" + SPACE;
    
    if(!missingParams.isEmpty())
      throw new ProcedureException("Below mentioned mandatory parameters are missing:\n" + missingParams);
  }
  
  /**
   * Create required dir at destination host 
   * @param inputParams
   * @throws Exception 
   */
  private void createDestDirInDestHost(Map<String, Object> inputParams) throws Exception
  {
    // DEST_LOCATION is the value processDestLocation left in the map, so for an ASM location
    // starting with '+' the directory created here is the file-system staging folder.
    String destHost = (String)inputParams.get("DEST_HOST");
    String destLocation = (String)inputParams.get("DEST_LOCATION");
    EMCredentialReference destCredRef = (EMCredentialReference)inputParams.get("DEST_HOST_CREDS_REF");
    
    // The directory is made with DEST_HOST_CREDS_REF as collected, before any credential set
    // narrowing done for the targets in preProcess.
    writeDebugMsgToJobLog(ctx, "Creating directory at destination: " + destLocation);
    
    ConfigUtil.createDir(destHost, destLocation, destCredRef);
  }

  /**
   * Check Enterprise Manager's wallet inventory to find if wallets are configured in source database
   * and destination db/rac(?)
   * @param inputParams
   * @throws ProcedureException
   */
  private void checkTdeConfig(Map<String,Object> inputParams) throws ProcedureException
  {
    writeDebugMsgToJobLog(ctx, "\nChecking TDE configuration...");
    String srcPdbTargetName = (String)inputParams.get("SRC_PDB_TARGET");
    String srcPdbVersion = (String)inputParams.get("SRC_DATABASE_VERSION");
    EMCredentialReference srcCdbCredRef = (EMCredentialReference)inputParams.get("SRC_CDB_CREDS_REF");
    
    String destCdbTargetName = (String)inputParams.get("DEST_CDB_TARGET");
    String destCdbTargetType = (String)inputParams.get("DEST_CDB_TYPE");
    EMCredentialReference destCdbCredRef = (EMCredentialReference)inputParams.get("DEST_CDB_CREDS_REF");

    boolean srcPdbTdeEnabled = false;
    boolean destCdbTdeEnabled = false;
    
    try
    {
      // The source wallet is looked up for the PDB as an oracle_pdb target using the source CDB
      // credential; any status other than NOT_AVAILABLE counts as TDE enabled.
      WalletBean srcWalletBean = WalletManager.getWallet(srcPdbTargetName, "oracle_pdb", srcCdbCredRef.getCredential());
      srcPdbTdeEnabled = !WalletBean.WalletStatus.NOT_AVAILABLE.equals( srcWalletBean.getStatus() );
      writeDebugMsgToJobLog(ctx, "Is source '" + srcPdbTargetName + "' configured with TDE: " + srcPdbTdeEnabled);
      
      // The destination wallet is looked up at CDB level with the destination CDB's own target
      // type and credential.
      WalletBean destWalletBean = WalletManager.getWallet(destCdbTargetName, destCdbTargetType, destCdbCredRef.getCredential());
      destCdbTdeEnabled = !WalletBean.WalletStatus.NOT_AVAILABLE.equals( destWalletBean.getStatus() );
      writeDebugMsgToJobLog(ctx, "Is destination '" + destCdbTargetName + "' configured with TDE: " + destCdbTdeEnabled);
    }
    catch(Exception e)
    {
      String errMsg = "Exception while checking TDE configuration: " + e.getLocalizedMessage();
      writeErrMsgToJobLog(ctx, errMsg);
      // A failed wallet lookup fails the step, as the TDE mode and wallet password checks cannot
      // be decided without it.
      s_log.severe(errMsg, e);
      throw new ProcedureException(errMsg, e);
    }
    
    // Modes:
    // 1. DIRECT - decided by source PDB version and direct clone type
    // 2. EXPIMP - otherwise
    // A TDE enabled source PDB requires a TDE enabled destination CDB.
    String tdeConfigMode = null;
    // When the source has no TDE nothing else is checked and TDE_CONFIG_MODE is not set, whatever
    // the destination uses.
    if(srcPdbTdeEnabled)
    {
      if(! destCdbTdeEnabled)
      {
        String errMsg = "The source PDB is configured with TDE. Select a destination CDB which is configured with TDE.";
        writeErrMsgToJobLog(ctx, errMsg);
        s_log.severe(errMsg);
        throw new ProcedureException(errMsg);
      }
      else
      {
        // DIRECT is chosen only when compareVersions of 12.2.0.0.0 against the source version does
        // not return 1 and CLONE_TYPE is DIRECT_CLONE; any backup or unplug method gives EXPIMP.
        tdeConfigMode = (!(VersionUtil.compareVersions("12.2.0.0.0", srcPdbVersion) == 1) && CLONE_TYPE.DIRECT_CLONE.name().equals(inputParams.get("CLONE_TYPE"))) ? "DIRECT" : "EXPIMP";
      
        writeDebugMsgToJobLog(ctx, "TDE Config Mode: " + tdeConfigMode);
        
        try
        {
          // A locked variable is only logged; the password checks below still run with the mode
          // computed here.
          setVariableValue("TDE_CONFIG_MODE", tdeConfigMode, ctx.getExecutionData());
        }
        catch(LockedVariableException le)
        {
          writeErrMsgToJobLog(ctx, le.getLocalizedMessage());
          s_log.severe(le.getLocalizedMessage(), le);
        }
        
        
        // The source wallet password is demanded only in EXPIMP mode, while the destination wallet
        // password below is demanded in either mode.
        if("EXPIMP".equalsIgnoreCase(tdeConfigMode) && ((!inputParams.containsKey("SRC_WALLET_PWD")) || isNullOrEmpty((String)inputParams.get("SRC_WALLET_PWD"))))
        {
          String errMsg = "Source wallet password not specified.";
          writeErrMsgToJobLog(ctx, errMsg);
          s_log.severe(errMsg);
          throw new ProcedureException(errMsg);
        }
        
        if((!inputParams.containsKey("DEST_WALLET_PWD")) || isNullOrEmpty((String)inputParams.get("DEST_WALLET_PWD")))
        {
          String errMsg = "Destination wallet password not specified.";
          writeErrMsgToJobLog(ctx, errMsg);
          s_log.severe(errMsg);
          throw new ProcedureException(errMsg);
        }
      }
    }
    writeNewLineToJobLog(ctx);
  }

  /** 
   * Check if source version is lower than destination. If yes, then 'UPGRADE_PDB' is set to Y.
   * @param inputParams
   * @throws ProcedureException
   */
  private void checkIfUpgrade(Map<String,Object> inputParams) throws ProcedureException
  {
    String srcVersion = (String)inputParams.get("SRC_DATABASE_VERSION");
    String destVersion = (String)inputParams.get("DEST_DATABASE_VERSION");
    
    // UPGRADE_PDB is set only when DbCloneMgmtUtil reports the destination version as higher;
    // otherwise any value collected from the job variable stays as it was.
    if(DbCloneMgmtUtil.isDestVersionHigher(srcVersion, destVersion))
    {
      try
      {
        setVariableValue("UPGRADE_PDB", "Y", ctx.getExecutionData());
        // The map entry is set too because the config data loaders receive the map, and the APEX
        // comparison runs only on this upgrade path.
        inputParams.put("UPGRADE_PDB", "Y");
        
        // validate Oracle APEX installation. Error if mismatch found.
        validateApex(inputParams);
      }
      catch(LockedVariableException le)
      {
        // Only a locked variable is converted here; a ProcedureException from validateApex passes
        // through unchanged.
        String errMsg = "Error while setting UPGRADE_PDB DP variable: " + le.getLocalizedMessage();
        writeErrMsgToJobLog(ctx, errMsg);
        s_log.severe(errMsg);
        throw new ProcedureException(errMsg);
      }
    }
  }
  
  private CLONE_TYPE getCloneType(Map<String,Object> inputParams) throws Exception
  {
    // Direct clone is the default and stays so when both sides are OPC or neither is, unless
    // SKIP_DATA_TRANSFER overrides it below.
    CLONE_TYPE cloneType = CLONE_TYPE.DIRECT_CLONE;
    
    // These read the job variables that populateOPCFlags has just written, not the IS_SOURCE_OPC
    // and IS_DESTINATION_OPC map entries.
    boolean isSrcHostOPC = getVariableValueAsBoolean(ctx.getExecutionData(), "IS_SOURCE_OPC");
    boolean isDestHostOPC = getVariableValueAsBoolean(ctx.getExecutionData(), "IS_DESTINATION_OPC");
    
    // True only when exactly one side is OPC: source Y and destination N gives true and enters the
    // branch, while Y and Y or N and N gives false.
    if(isSrcHostOPC ^ isDestHostOPC)
    {
      // Checked in order: an existing backup with a type, then a user source work directory with a
      // type, then an ASM source with no type, else unplug and plug.
      if(inputParams.containsKey("EXISTING_BACKUP") && inputParams.containsKey("BACKUP_TYPE"))
      {
        cloneType = CLONE_TYPE.EXISTING_BACKUP;
      }
      else if(inputParams.containsKey("SRC_WORK_DIR") && inputParams.containsKey("BACKUP_TYPE"))
      {
        // user specified source backup location
        cloneType = CLONE_TYPE.FULL_BACKUP;
      }
      else if( isSrcPDBOnASM(inputParams) && !inputParams.containsKey("BACKUP_TYPE") )
      {
        // Default OSIMAGE backup when source PDB is on ASM and no backup parameter is specified.
        cloneType = CLONE_TYPE.FULL_BACKUP;
        // The default type goes into both the map and the variable, because
        // populateParamsForBackup reads the variable and preparePDBBackupDirective reads the map.
        inputParams.put("BACKUP_TYPE", OSIMAGE);
        setVariableValue("BACKUP_TYPE", OSIMAGE, ctx.getExecutionData());
        
        if(!inputParams.containsKey("SRC_WORK_DIR"))
        {
          // set default src host temp location to stage backup location
          String srcWorkDir = ConfigUtil.getDefaultTempPath( ctx.getContextConnection(), (String) inputParams.get("SRC_HOST") );
          // The source host's default temp path becomes the work directory;
          // populateParamsForBackup later appends a timestamped backup folder to it.
          inputParams.put("SRC_WORK_DIR", srcWorkDir);
          setVariableValue("SRC_WORK_DIR", srcWorkDir, ctx.getExecutionData());
        }
      }
      else
      {
        // no backup specified: unplug/plug
        cloneType = CLONE_TYPE.FULL_UNPLUG;
      }
    }
    
    // check skip_data_transfer parameter
    if(inputParams.containsKey("SKIP_DATA_TRANSFER"))
    {
      // SKIP_DATA_TRANSFER set to Y in any case overrides every choice above, including
      // DIRECT_CLONE, with FULL_BACKUP.
      String skipDataTransfer = (String) inputParams.get("SKIP_DATA_TRANSFER");
      if("Y".equalsIgnoreCase(skipDataTransfer))
        cloneType = CLONE_TYPE.FULL_BACKUP;
    }
    
    return cloneType;
  }
  
  private boolean isSrcPDBOnASM(Map<String,Object> inputParams) throws Exception
  {
    // Connects to the source CDB with the tested source CDB credential and asks PDBConfigUtil
    // whether the PDB's storage is on ASM; SRC_PDB_NAME must already be set by collectParams.
    String srcCdbTarget = (String)inputParams.get("SRC_CDB_TARGET");
    String srcCdbType = (String)inputParams.get("SRC_CDB_TYPE");
    String srcPdbName = (String)inputParams.get("SRC_PDB_NAME");
    EMCredentialReference srcCredRef = (EMCredentialReference)inputParams.get("SRC_CDB_CREDS_REF");
    
    Connection srcCdbConn = DBConnectionUtil.getConnection( srcCdbTarget, srcCdbType, srcCredRef.getCredential(), ctx.getContextConnection() );
    return PDBConfigUtil.isPDBStorageOnASM(srcPdbName, srcCdbConn);
  }

  // Cleanup of generated script files on the destination host
  private void postProcess()
  {
    // Works only from job variables; the parameter map built in the PRE phase is not used here.
    String destHostName = getVariableValueAsString(ctx.getExecutionData(), "DEST_HOST");

    String destHostCredName = getVariableValueAsString(ctx.getExecutionData(), "DEST_HOST_CREDS");
    EMCredentialReference destHostCredRef = null;
    try
    {
      // The lookup may return a credential set reference, which is narrowed to the named
      // credential for the destination host, as in preProcess.
      destHostCredRef = getHostCredentialReference(destHostCredName, destHostName);
      
      if( destHostCredRef instanceof EMCredentialReferenceForCredSet )
      {
        EMCredentialReferenceForCredSet prefHostCreds = (EMCredentialReferenceForCredSet) destHostCredRef;
        destHostCredRef = prefHostCreds.getAssociatedNamedCredentialReference(destHostName);
      }
    }
    catch (EMCredentialException | SQLException e)
    {
      writeErrMsgToJobLog(ctx, "Error while fetching destination host credentials: " + e.getLocalizedMessage());
      s_log.severe("Error while fetching destination host credentials: " + e.getLocalizedMessage(), e);
    }
    
    // Without a credential no remote deletion is tried; the lookup error has already been written
    // to both logs.
    if(destHostCredRef == null)
      return;

    List<String> dirList = new ArrayList<String>();
    // file = FULL_SQL_SCRIPT_LOC

    String pdbCloneSqlFile = getVariableValueAsString(ctx.getExecutionData(), "FULL_SQL_SCRIPT_LOC");
    // Only values ending in .sql are taken as script files, and a leading '@' is stripped, so
    // "@/tmp/clone.sql" becomes "/tmp/clone.sql".
    if(pdbCloneSqlFile != null && pdbCloneSqlFile.endsWith(".sql"))
    {
      // strip leading '@'
      if(pdbCloneSqlFile.startsWith("@"))
        pdbCloneSqlFile = pdbCloneSqlFile.substring(1);
      
      dirList.add(pdbCloneSqlFile);
      writeDebugMsgToJobLog(ctx, "File '"+pdbCloneSqlFile+"' will be deleted.\n");
    }
    
    // file = SANITY_SQL_SCRIPT_LOC
    String sanitySqlFile = getVariableValueAsString(ctx.getExecutionData(), "SANITY_SQL_SCRIPT_LOC");
    if(sanitySqlFile != null && sanitySqlFile.endsWith(".sql"))
    {
      if(sanitySqlFile.startsWith("@"))
        sanitySqlFile = sanitySqlFile.substring(1);
      
      dirList.add(sanitySqlFile);
      writeDebugMsgToJobLog(ctx, "File '"+sanitySqlFile+"' will be deleted.\n");
    }

    // file = CUSTOM_SCRIPT_INPUT_FILE
    String customScriptInputFile = getVariableValueAsString(ctx.getExecutionData(), "CUSTOM_SCRIPT_INPUT_FILE");
    // The custom script input file is recognised by its .txt suffix and is used as given, with no
    // '@' stripping.
    if(customScriptInputFile != null && customScriptInputFile.endsWith(".txt"))
    {
      dirList.add(customScriptInputFile);
      writeDebugMsgToJobLog(ctx, "File '"+customScriptInputFile+"' will be deleted.\n");
    }

    try
    {
      // All collected files are removed in one remote call; a failure is only logged, so cleanup
      // never changes the outcome of the job step.
      ConfigUtil.removeFile(destHostName, dirList, destHostCredRef);
      writeDebugMsgToJobLog(ctx, "\nFiles deleted successfully.\n");
    }
    catch (Exception e)
    {
      writeErrMsgToJobLog(ctx, "Error during cleanup: " + e.getLocalizedMessage());
      s_log.severe("Error during cleanup: " + e.getLocalizedMessage(), e);
    }
  }
  
  /**
   * Populate PDB Clone parameters and values into local variable map.
   * @param data DP execution data
   * @return Map<String,Object> local variable map for DP parameters & values
   * @throws Exception Exception while reading parameters/ credentials.
   */
  private Map<String,Object> collectParams(ExecutionData data) throws Exception 
  {
    writeDebugMsgToJobLog(ctx, "Reading Input Params :-");
    writeNewLineToJobLog(ctx);
    
    Map<String,Object> inputParams = new HashMap<String,Object>();
    
    // Each key is copied only when its variable holds non-blank text, so later containsKey checks
    // mean "supplied and non-blank".
    setValueToInputParam(data, inputParams, "CLONE_TYPE");
    setValueToInputParam(data, inputParams, "SRC_CDB_TARGET");
    setValueToInputParam(data, inputParams, "SRC_CDB_TYPE");
    setValueToInputParam(data, inputParams, "SRC_PDB_TARGET");
    setValueToInputParam(data, inputParams, "SRC_ORACLE_HOME");
    setValueToInputParam(data, inputParams, "SRC_BACKUP_LOCATION");
    setValueToInputParam(data, inputParams, "SRC_DATABASE_VERSION");
    setValueToInputParam(data, inputParams, "EXISTING_BACKUP");
    setValueToInputParam(data, inputParams, "EXISTING_BACKUP_METADATA");
    setValueToInputParam(data, inputParams, "BACKUP_TYPE");
    setValueToInputParam(data, inputParams, "SRC_BACKUP_LOCATION");

    setValueToInputParam(data, inputParams, "DEST_CDB_TARGET");
    setValueToInputParam(data, inputParams, "DEST_CDB_TYPE");
    setValueToInputParam(data, inputParams, "DEST_PDB_NAME");
    setValueToInputParam(data, inputParams, "DEST_PDB_ADMIN_NAME");
    setValueToInputParam(data, inputParams, "DEST_PDB_ADMIN_PWD");
    setValueToInputParam(data, inputParams, "DEST_ORACLE_HOME");
    setValueToInputParam(data, inputParams, "SRC_HOST");
    setValueToInputParam(data, inputParams, "SRC_HOST_CREDS");
    setValueToInputParam(data, inputParams, "SRC_CDB_CREDS");
    setValueToInputParam(data, inputParams, "SRC_WORK_DIR");

    setValueToInputParam(data, inputParams, "DEST_HOST");
    setValueToInputParam(data, inputParams, "DEST_HOST_CREDS");
    setValueToInputParam(data, inputParams, "DEST_SYSASM_NAMED_CREDS");
    setValueToInputParam(data, inputParams, "DEST_LOCATION");
    setValueToInputParam(data, inputParams, "SRC_WALLET_PWD");
    setValueToInputParam(data, inputParams, "DEST_WALLET_PWD");
    setValueToInputParam(data, inputParams, "DEST_WORK_DIR");
    setValueToInputParam(data, inputParams, "DEST_STAGE_DIR");
    setValueToInputParam(data, inputParams, "DEST_CDB_CREDS");
    setValueToInputParam(data, inputParams, "DEST_DATABASE_VERSION");

    setValueToInputParam(data, inputParams, "TRANSFER_TYPE");
    setValueToInputParam(data, inputParams, "TRANSFER_MODE");
    setValueToInputParam(data, inputParams, "COMPRESSION_TYPE");
    setValueToInputParam(data, inputParams, "OMS_PERL_PATH");
    setValueToInputParam(data, inputParams, "SSH_PORT");
    
    setValueToInputParam(data, inputParams, "IS_SOURCE_OPC");
    setValueToInputParam(data, inputParams, "IS_DESTINATION_OPC");
    setValueToInputParam(data, inputParams, "PROXY_TARGET");
    
    setValueToInputParam(data, inputParams, "FORWARDER_HOST");
    setValueToInputParam(data, inputParams, "FORWARDER_STAGE_LOCATION");
    setValueToInputParam(data, inputParams, "FORWARDER_HOST_CREDS");

    setValueToInputParam(data, inputParams, "UNPDB_DUMP_METADATA_FILE");
    setValueToInputParam(data, inputParams, "UNPDB_DUMP_DATAFILE_BACKUP");
    setValueToInputParam(data, inputParams, "UNPDB_DUMP_ARCHIVE");
    
    setValueToInputParam(data, inputParams, "CUSTOM_PRE_SCRIPTS_URN");
    setValueToInputParam(data, inputParams, "CUSTOM_POST_SCRIPTS_URN");
    setValueToInputParam(data, inputParams, "POST_SQL_SCRIPT_URN");
    setValueToInputParam(data, inputParams, "RUN_AS_USER");
    setValueToInputParam(data, inputParams, "RUN_AS_USER_PWD");
    
    setValueToInputParam(data, inputParams, "MASKING_DEFINITION_NAME");
    setValueToInputParam(data, inputParams, "IS_CREATE_AS_TEST_MASTER");
    setValueToInputParam(data, inputParams, "IS_SNAPSHOT_COPY");
    setValueToInputParam(data, inputParams, "EXISTING_DB_LINK_NAME");
    
    setValueToInputParam(data, inputParams, "DEST_PDB_DISPLAY_NAME");
    
    setValueToInputParam(data, inputParams, "SKIP_DATA_TRANSFER");
    
    setValueToInputParam(data, inputParams, "REFRESH_MODE");
    setValueToInputParam(data, inputParams, "AUTO_REFRESH_FREQUENCY");
    
    setValueToInputParam(data, inputParams, "UPGRADE_PDB");
    setValueToInputParam(data, inputParams, "USE_CLASSIC_UPGRADE");
    
    // The destination CDB credential is resolved from DEST_CDB_CREDS or the SYSDBA set, completed
    // with preferred credentials, then tested; a null or failed test result aborts the PRE phase.
    EMCredentialReference destCdbRef = getCredentialReference((String)inputParams.get("DEST_CDB_CREDS"), (String)inputParams.get("DEST_CDB_TARGET"), (String)inputParams.get("DEST_CDB_TYPE"), DB_CRED_SET_TYPE);
    ConfigUtil.populatePrefCredRef(destCdbRef, (String)inputParams.get("DEST_CDB_TARGET"), (String)inputParams.get("DEST_CDB_TYPE"));
    EMTestResult destCdbTestResult = DbCloneMgmtUtil.validateTargetCredential((String)inputParams.get("DEST_CDB_TARGET"), (String)inputParams.get("DEST_CDB_TYPE"), destCdbRef);
    if(destCdbTestResult != null && !destCdbTestResult.isTestFailed())
      inputParams.put("DEST_CDB_CREDS_REF", destCdbRef);
    else
      throw new ProcedureException("Authentication failure: Invalid destination container database credentials.");
    
    // oracle_pdb
    PluggableDB pdb = TargetUtils.getPluggableDB((String)inputParams.get("SRC_PDB_TARGET"));
    // The source PDB's database name is stored as SRC_PDB_NAME and later names backup folders,
    // archives and metadata files.
    String pdbName = pdb.getName();
    inputParams.put("SRC_PDB_NAME", pdbName);
    setVariableValue("SRC_PDB_NAME", pdbName, ctx.getExecutionData());
    
    // source CDB: use given target or the parent CDB of the source PDB
    String srcCdbTarget = (String)inputParams.get("SRC_CDB_TARGET");
    String srcCdbType = (String)inputParams.get("SRC_CDB_TYPE");
    String srcCdbSID = null, srcCdbName = null;
    // An explicit source CDB needs both name and type; if either is missing, both are replaced by
    // the parent CDB of the source PDB and written back to the variables.
    if(! (isNullOrEmpty(srcCdbTarget) || isNullOrEmpty(srcCdbType)))
    {
      Database cdb = TargetUtils.getDatabase(srcCdbTarget, srcCdbType);
      srcCdbSID = cdb.getDbSID();
      srcCdbName = cdb.getName();
    }
    else
    {
      ConsolidatedDB cdb = TargetUtils.getParentConsolidatedDB(pdb.getTargetName());
      srcCdbTarget = cdb.getTargetName();
      inputParams.put("SRC_CDB_TARGET", srcCdbTarget);
      setVariableValue("SRC_CDB_TARGET", srcCdbTarget, ctx.getExecutionData());
      
      srcCdbType = cdb.getTargetType();
      inputParams.put("SRC_CDB_TYPE", srcCdbType);
      setVariableValue("SRC_CDB_TYPE", srcCdbType, ctx.getExecutionData());
      
      srcCdbSID = cdb.getDbSID();
      srcCdbName = cdb.getName();
    }
    inputParams.put("SRC_CDB_SID", srcCdbSID);
    setVariableValue("SRC_CDB_SID", srcCdbSID, ctx.getExecutionData());

    inputParams.put("SRC_CDB_NAME", srcCdbName);
    setVariableValue("SRC_CDB_NAME", srcCdbName, ctx.getExecutionData());
    
    // The source CDB credential is tested only after the source CDB is resolved, because the
    // lookup and the test both need its name and type.
    EMCredentialReference srcCdbRef = getCredentialReference((String)inputParams.get("SRC_CDB_CREDS"), (String)inputParams.get("SRC_CDB_TARGET"), (String)inputParams.get("SRC_CDB_TYPE"), DB_CRED_SET_TYPE);
    ConfigUtil.populatePrefCredRef(srcCdbRef, (String)inputParams.get("SRC_CDB_TARGET"), (String)inputParams.get("SRC_CDB_TYPE"));
    EMTestResult srcCdbTestResult = DbCloneMgmtUtil.validateTargetCredential((String)inputParams.get("SRC_CDB_TARGET"), (String)inputParams.get("SRC_CDB_TYPE"), srcCdbRef);
    if(srcCdbTestResult != null && !srcCdbTestResult.isTestFailed())
      inputParams.put("SRC_CDB_CREDS_REF", srcCdbRef);
    else
      throw new ProcedureException("Authentication failure: Invalid source container database credentials.");

    String destCdbTarget = (String)inputParams.get("DEST_CDB_TARGET");
    String destCdbType = (String)inputParams.get("DEST_CDB_TYPE");
    String destCdbSID = null, destCdbName = null;

    Database destCdb = TargetUtils.getDatabase(destCdbTarget, destCdbType);
    // DEST_CDB_SID comes from the destination database target, not from its target properties.
    destCdbSID = destCdb.getDbSID();
    destCdbName = destCdb.getName();
    
    inputParams.put("DEST_CDB_SID", destCdbSID);
    setVariableValue("DEST_CDB_SID", destCdbSID, ctx.getExecutionData());
    
    // fetch target properties and initialize variables
    Database srcCDB = TargetUtils.getDatabase(srcCdbTarget, srcCdbType);
    // The source CDB's target properties supply the OracleHome and DBVersion defaults used when
    // those values were not given.
    Map<String,String> tgtProps = TargetUtil.getTargetProperties(srcCdbTarget, srcCdbType);
    
    // srcHost
    if(! inputParams.containsKey("SRC_HOST"))
    {
      // Defaults to the host the source CDB runs on.
      String srcHost = srcCDB.getDbHost().getName();
      inputParams.put("SRC_HOST", srcHost);
      setVariableValue("SRC_HOST", srcHost, ctx.getExecutionData());
    }
    EMCredentialReference srcHostCredRef = getHostCredentialReference((String)inputParams.get("SRC_HOST_CREDS"), (String)inputParams.get("SRC_HOST"));
    // SRC_HOST_CREDS_REF is read later by validations, by directory creation on the source host
    // and by the remote metadata read.
    inputParams.put("SRC_HOST_CREDS_REF", srcHostCredRef);
    
    // srcOracleHome
    if(! inputParams.containsKey("SRC_ORACLE_HOME"))
    {
      String srcOracleHome = tgtProps.get("OracleHome");
      inputParams.put("SRC_ORACLE_HOME", srcOracleHome);
      setVariableValue("SRC_ORACLE_HOME", srcOracleHome, ctx.getExecutionData());
    }
    
    // srcDatabaseVersion
    if(! inputParams.containsKey("SRC_DATABASE_VERSION"))
    {
      String version = tgtProps.get("DBVersion");
      inputParams.put("SRC_DATABASE_VERSION", version);
      setVariableValue("SRC_DATABASE_VERSION", version, ctx.getExecutionData());
    }
    
    // destHost/Credential
    tgtProps = TargetUtil.getTargetProperties((String)inputParams.get("DEST_CDB_TARGET"), (String)inputParams.get("DEST_CDB_TYPE"));
    // tgtProps now holds the destination CDB's properties, so the defaults below describe the
    // destination.
    if(! inputParams.containsKey("DEST_HOST"))
    {
      String hostTargetName = destCdb.getDbHost().getName();
      inputParams.put("DEST_HOST", hostTargetName);
      setVariableValue("DEST_HOST", hostTargetName, ctx.getExecutionData());
    }
    EMCredentialReference credential = getHostCredentialReference((String)inputParams.get("DEST_HOST_CREDS"), (String)inputParams.get("DEST_HOST"));
    // DEST_HOST_CREDS_REF may still be a credential set reference; preProcess narrows it before
    // attaching it to targets.
    inputParams.put("DEST_HOST_CREDS_REF", credential);
    
    // destOracleHome
    if(! inputParams.containsKey("DEST_ORACLE_HOME"))
    {
      String destOracleHome = tgtProps.get("OracleHome");
      inputParams.put("DEST_ORACLE_HOME", destOracleHome);
      setVariableValue("DEST_ORACLE_HOME", destOracleHome, ctx.getExecutionData());
    }
    
    // set SID/ DBName
    if(! inputParams.containsKey("DEST_CDB_NAME"))
    {
      // DEST_CDB_NAME is not among the keys copied above, so this default is always computed: the
      // SID property, or DBName for a rac_database destination.
      String destCDBName = tgtProps.get("SID");
      if(inputParams.get("DEST_CDB_TYPE").equals("rac_database"))
        destCDBName = tgtProps.get("DBName");

      inputParams.put("DEST_CDB_NAME", destCDBName);
      setVariableValue("DEST_CDB_NAME", destCDBName, ctx.getExecutionData());
    }
    
    // set dest DB version
    if(! inputParams.containsKey("DEST_DATABASE_VERSION"))
    {
      String version = tgtProps.get("DBVersion");
      inputParams.put("DEST_DATABASE_VERSION", version);
      setVariableValue("DEST_DATABASE_VERSION", version, ctx.getExecutionData());
    }
    
    // Runs last because it needs DEST_HOST and DEST_PDB_NAME from the map.
    processDestLocation(inputParams);   

    return inputParams;
  }
  
  /**
   * Populate destination work directory and destination location into DP variables.
   * @param inputParams input parameters map
   * @throws Exception in case of error
   */
  private void processDestLocation(Map<String,Object> inputParams) throws Exception
  {
    if(! inputParams.containsKey("DEST_WORK_DIR"))
    {
      // The destination work directory defaults to the destination host's default temp path,
      // looked up through the repository connection.
      String workDir = ConfigUtil.getDefaultTempPath( ctx.getContextConnection(), (String) inputParams.get("DEST_HOST") );
      inputParams.put("DEST_WORK_DIR", workDir);
      setVariableValue("DEST_WORK_DIR", workDir, ctx.getExecutionData());
    }

    String destLocation = (String) inputParams.get("DEST_LOCATION");
    // Trimming removes surrounding blanks that setValueToInputParam keeps, so the '+' test below
    // sees the first real character.
    destLocation = destLocation.trim();
    inputParams.put("CREATE_FILE_DEST", destLocation);
    // CREATE_FILE_DEST keeps the user's location, ASM or not, before DEST_LOCATION may be replaced
    // below.
    setVariableValue("CREATE_FILE_DEST", destLocation, ctx.getExecutionData());
    
    // ASM destination: stage files in a file system location
    if((destLocation.charAt(0) == '+') )
    {
      // check staging location
      if(inputParams.containsKey("DEST_STAGE_DIR"))
      {
        // A location starting with '+' names an ASM disk group, so files are staged in
        // DEST_STAGE_DIR or, when that is absent, DEST_WORK_DIR.
        destLocation = (String) inputParams.get("DEST_STAGE_DIR");
      }
      else
        destLocation = (String) inputParams.get("DEST_WORK_DIR");
      
      String sep = ConfigUtil.getFileSeparator(destLocation);
      // A timestamped subfolder keeps runs apart: work directory /tmp, DEST_PDB_NAME PDB1 and
      // separator '/' give /tmp/PDB1_<millis>.
      destLocation = destLocation + sep + inputParams.get("DEST_PDB_NAME") + '_' + System.currentTimeMillis();
      
      // From here DEST_LOCATION means the staging folder, while CREATE_FILE_DEST still holds the
      // ASM location.
      inputParams.put("DEST_LOCATION", destLocation);
      setVariableValue("DEST_LOCATION", destLocation, ctx.getExecutionData());
    }
  }
  
  /**
   * Populate backup parameters
   * @param inputParams
   * @throws Exception
   */
  private void populateParamsForBackup(Map<String,Object> inputParams) throws Exception
  {
    String oracleHome = (String)inputParams.get("SRC_ORACLE_HOME");
    // The separator is taken from the source Oracle home path so the source paths built below
    // match the source host's style.
    String sep = ConfigUtil.getFileSeparator(oracleHome);

    // If 'skip_data_transfer' is selected, the backup is kept in the shared destination location.
    boolean bkpOnSharedLoc = false;
    if(inputParams.containsKey("SKIP_DATA_TRANSFER"))
    {
      String skipDataTransfer = (String) inputParams.get("SKIP_DATA_TRANSFER");
      if("Y".equalsIgnoreCase(skipDataTransfer))
        bkpOnSharedLoc = true;
    }
    
    // With transfer skipped, the backup is written straight into the destination location
    // variable, so no source or forwarder folder is created.
    if(bkpOnSharedLoc)
    {
      // get shared location
      String sharedLocation = getVariableValueAsString(ctx, "DEST_LOCATION");
      inputParams.put("SRC_WORK_DIR", sharedLocation);
      setVariableValue("SRC_WORK_DIR", sharedLocation, ctx.getExecutionData());
    }
    else
    {
      // update source location
      String sourceLocation = getVariableValueAsString(ctx, "SRC_WORK_DIR");
      if( isNullOrEmpty(sourceLocation) )
      {
        // Without a source work directory, backups go under the Oracle home: /u01/oh with '/'
        // gives /u01/oh/assistants/dbca/templates.
        sourceLocation = oracleHome + sep + "assistants" + sep + "dbca" + sep + "templates";
        inputParams.put("SRC_WORK_DIR", sourceLocation);
        setVariableValue("SRC_WORK_DIR", sourceLocation, ctx.getExecutionData());
      }
    
      // backup type
      String backupType = getVariableValueAsString(ctx.getExecutionData(), "BACKUP_TYPE");
      if( isNullOrEmpty(backupType) )
      {
        backupType = OSIMAGE;
      }
        
      // The millisecond timestamp makes the folder name unique per run, for example
      // PDB1_Backup_<millis>.
      String bkpFolderName = (String) inputParams.get("SRC_PDB_NAME") + "_Backup_" + System.currentTimeMillis();
        
      // For an existing backup SRC_WORK_DIR is left for initializeCloneUsingExistingBackup to set;
      // otherwise the new folder is appended and created on the source host with the source host
      // credential.
      if( !inputParams.containsKey("EXISTING_BACKUP"))
      {
        String srcBackup = sourceLocation + sep + bkpFolderName;
        inputParams.put("SRC_WORK_DIR", srcBackup);
        setVariableValue("SRC_WORK_DIR", srcBackup, ctx.getExecutionData());
        
        writeDebugMsgToJobLog(ctx, "Creating directory at source: " + srcBackup);
        ConfigUtil.createDir((String) inputParams.get("SRC_HOST"), (String) inputParams.get("SRC_WORK_DIR"), (EMCredentialReference) inputParams.get("SRC_HOST_CREDS_REF"));
      }
      
      // Called in both cases so any forwarder host gets a folder with the same name as the source
      // one.
      createBkpFolderInForwarderHost(inputParams, bkpFolderName);
    }
  }

  /**
   * Populate IS_SOURCE_OPC and IS_DESTINATION_OPC variables.
   * @param inputParams
   */
  private void populateOPCFlags(Map<String, Object> inputParams) throws LockedVariableException
  {
    // ToDo - hard coded for testing.
    setVariableValue("IS_SOURCE_OPC", "N", ctx.getExecutionData());
    // Only the job variables change here; the map entries for these flags keep whatever
    // collectParams read.
    setVariableValue("IS_DESTINATION_OPC", "N", ctx.getExecutionData());
  }

  /**
   * Create backup folder inside forwarder host.
   * @param inputParams
   * @param bkpFolderName
   * @throws Exception
   */
  private void createBkpFolderInForwarderHost(Map<String,Object> inputParams, String bkpFolderName) throws Exception
  {
    String tgtHost = null;
    // The host compared with the forwarder is the non-OPC side: the destination when the source is
    // OPC, the source when only the destination is OPC; with neither flag set nothing is created.
    if( inputParams.containsKey("IS_SOURCE_OPC") && isYes((String)inputParams.get("IS_SOURCE_OPC")))
    {
      tgtHost = (String) inputParams.get("DEST_HOST");
    }
    else if( inputParams.containsKey("IS_DESTINATION_OPC") && isYes((String)inputParams.get("IS_DESTINATION_OPC")))
    {
      tgtHost = (String) inputParams.get("SRC_HOST");
    }
    else
      return;
    
    if(inputParams.containsKey("FORWARDER_HOST"))
    {
      String fwdHost = (String) inputParams.get("FORWARDER_HOST");
      // A forwarder that is the same host as that side needs no separate folder.
      if( ! fwdHost.equals(tgtHost))
      {
        // The stage location defaults to the forwarder's temp path and is replaced by
        // FORWARDER_STAGE_LOCATION when that is given.
        String stageLoc = ConfigUtil.getDefaultTempPath( ctx.getContextConnection(), fwdHost );
        if(inputParams.containsKey("FORWARDER_STAGE_LOCATION"))
          stageLoc = (String) inputParams.get("FORWARDER_STAGE_LOCATION");

        String fwdCreds = (String) inputParams.get("FORWARDER_HOST_CREDS");
        EMCredentialReference fwdCredRef = getHostCredentialReference(fwdCreds, fwdHost);
        
        // Joined with '/', so stage /tmp and folder PDB1_Backup_<millis> give
        // /tmp/PDB1_Backup_<millis>.
        String directory = stageLoc +"/"+ bkpFolderName;
        writeDebugMsgToJobLog(ctx, "Creating directory at forwarder host: " + directory);
        ConfigUtil.createDir(fwdHost, directory, fwdCredRef);
       }
    }
  }

  /**
   * Initialize clone as Plug/Unplug operation in case of OPC source/destination. 
   * @param inputParams
   * @throws Exception
   */
  private void initializeCloneUsingUnplug(Map<String, Object> inputParams) throws Exception
  {
    // IS_ONE_HOP starts as N in both map and variable and becomes Y only when a separate forwarder
    // host is used.
    setVariableValue("IS_ONE_HOP", "N", ctx.getExecutionData());
    inputParams.put("IS_ONE_HOP", "N");
    
    String wrkDir = (String) inputParams.get("SRC_WORK_DIR");
    // The unplug archive is named after the source PDB inside SRC_WORK_DIR, so /stage and PDB1
    // give /stage/PDB1.tar.gz.
    String backupLocation = wrkDir + ConfigUtil.getFileSeparator(wrkDir) + (String) inputParams.get("SRC_PDB_NAME") + ".tar.gz";
    inputParams.put("UNPDB_DUMP_ARCHIVE", backupLocation);

    // Unplug config data is built after UNPDB_DUMP_ARCHIVE is in the map, since the loader is
    // given the map.
    populateUnplugConfigData(inputParams);

    // check if one hop transfer can take place or not
    boolean isOneHop = false;
      
    // if destination OPC
    if( "Y".equals(inputParams.get("IS_DESTINATION_OPC")) )
    {
      // check if source and forwarder host are same; if yes then skip one hop operation
      String srcHost = (String)inputParams.get("SRC_HOST");
      String forwarderHost = inputParams.containsKey("FORWARDER_HOST") ? (String)inputParams.get("FORWARDER_HOST") : null;
      
      // A one-hop route exists only when FORWARDER_HOST is given and differs from the source host;
      // the regular transfer config is built first, then the PaaS one only for that route.
      if(forwarderHost != null && ! srcHost.equals(forwarderHost))
      {
        // transfer over forwarder host
        isOneHop = true;
        setVariableValue("IS_ONE_HOP", "Y", ctx.getExecutionData());
        inputParams.put("IS_ONE_HOP", "Y");
      }
      populateTransferConfigData(inputParams);
      
      if(isOneHop)
        populatePaaSTransferConfigData(inputParams);
    }
    else
    {
      // if source OPC
      if( "Y".equals(inputParams.get("IS_SOURCE_OPC")) )
      {
        String destHost = (String)inputParams.get("DEST_HOST");
        String forwarderHost = inputParams.containsKey("FORWARDER_HOST") ? (String)inputParams.get("FORWARDER_HOST") : null;
        
        // For an OPC source the order is reversed: PaaS transfer config always, then regular
        // transfer config only when a forwarder other than the destination host is used.
        if(forwarderHost != null && ! destHost.equals(forwarderHost))
        {
          // do PaaS transfer first. Then non-PaaS
          isOneHop = true;
          setVariableValue("IS_ONE_HOP", "Y", ctx.getExecutionData());
          inputParams.put("IS_ONE_HOP", "Y");
        }
        populatePaaSTransferConfigData(inputParams);
        if(isOneHop)
          populateTransferConfigData(inputParams);
      }
      else
        // if non-OPC
        populateTransferConfigData(inputParams);
    }
    
    // Replug data and the backup directive follow all transfer data; preparePDBBackupDirective
    // forces BACKUP_TYPE to TAR and takes the file name from UNPDB_DUMP_ARCHIVE.
    populateReplugConfigData(inputParams);
    preparePDBBackupDirective(inputParams, true);

    // set BACKUP_METADATA_AT_DEST
    String destLoc = (String)inputParams.get("DEST_LOCATION");
    String srcPDBName = (String)inputParams.get("SRC_PDB_NAME");
    String sep = ConfigUtil.getFileSeparator(destLoc);
    // The metadata XML expected at the destination is named after the source PDB, so /dest and
    // PDB1 give /dest/PDB1.xml.
    String metadataXML = destLoc + sep + srcPDBName + METADATA_XML_EXTENSION;
    inputParams.put( "BACKUP_METADATA_AT_DEST", metadataXML);
    setVariableValue("BACKUP_METADATA_AT_DEST", metadataXML, ctx.getExecutionData());
  }
  
  /**
   * Initialize clone using a full backup of the source PDB. 
   * @param inputParams
   * @throws Exception
   */
  private void initializeCloneUsingBackup(Map<String, Object> inputParams) throws Exception
  {
    // Backup config data is built before transfer config data, and unlike the other two methods no
    // backup directive is prepared.
    populateBackupConfigData(inputParams);
    populateTransferConfigData(inputParams);
    
    // set BACKUP_METADATA_AT_DEST
    String destLoc = (String)inputParams.get("DEST_LOCATION");
    String srcPDBName = (String)inputParams.get("SRC_PDB_NAME");
    String sep = ConfigUtil.getFileSeparator(destLoc);
    String metadataXML = destLoc + sep + srcPDBName + METADATA_XML_EXTENSION;
    inputParams.put( "BACKUP_METADATA_AT_DEST", metadataXML);
    setVariableValue("BACKUP_METADATA_AT_DEST", metadataXML, ctx.getExecutionData());
  }
  
  /**
   * Initialize clone using existing backup.
   * @param inputParams
   * @throws Exception
   */
  private void initializeCloneUsingExistingBackup(Map<String,Object> inputParams) throws Exception
  {
    // BACKUP_TYPE is non-null here because getCloneType picks this method only when BACKUP_TYPE
    // was supplied.
    String backupType = (String)inputParams.get("BACKUP_TYPE");
    String existingBackup = getVariableValueAsString(ctx, "EXISTING_BACKUP");
    
    String backupLoc = existingBackup;
    // For TAR and RMAN backups the work directory is the path getPath derives from the backup
    // file; for any other type EXISTING_BACKUP is used as it is.
    if(backupType.equals("TAR") || backupType.equals("RMAN"))
    {
      backupLoc = getPath(existingBackup);
    }
    
    inputParams.put("SRC_WORK_DIR", backupLoc);
    setVariableValue("SRC_WORK_DIR", backupLoc, ctx.getExecutionData());
    
    populateTransferConfigData(inputParams);
    // Passing false keeps the user's BACKUP_TYPE, and TAR takes its file name from EXISTING_BACKUP
    // rather than an unplug archive.
    preparePDBBackupDirective(inputParams, false);
    
    // set BACKUP_METADATA_AT_DEST
    String destLoc = (String)inputParams.get("DEST_LOCATION");
    // Unlike the other methods, the destination XML keeps the file name of the supplied metadata
    // file.
    String xmlName = PDBConfigUtil.getFileName((String)inputParams.get("EXISTING_BACKUP_METADATA"));
    String sep = ConfigUtil.getFileSeparator(destLoc);
    String metadataXML = destLoc + sep + xmlName; 
    inputParams.put( "BACKUP_METADATA_AT_DEST", metadataXML);
    setVariableValue("BACKUP_METADATA_AT_DEST", metadataXML, ctx.getExecutionData());
  }

  /**
   * Each of these wrappers pairs a loader from PDBCloneDataLoaderFactory with the job variable
   * that receives its config data.
   */
  private void populateUnplugConfigData(Map<String,Object> inputParams) throws Exception
  {
    populateConfigData(PDBCloneDataLoaderFactory.UNPLUG.getDBConfigDataLoader(), "UNPLUG_CONFIG_DATA", inputParams);
  }
  
  private void populateBackupConfigData(Map<String,Object> inputParams) throws Exception
  {
    populateConfigData(PDBCloneDataLoaderFactory.BACKUP.getDBConfigDataLoader(), "BACKUP_CONFIG_DATA", inputParams);
  }

  private void populateReplugConfigData(Map<String,Object> inputParams) throws Exception
  {
    populateConfigData(PDBCloneDataLoaderFactory.REPLUG.getDBConfigDataLoader(), "REPLUG_CONFIG_DATA", inputParams);
  }

  private void populateTransferConfigData(Map<String,Object> inputParams) throws Exception
  {
    populateConfigData(PDBCloneDataLoaderFactory.DATA_TRANSFER.getDBConfigDataLoader(), "TRANSFER_CONFIG_DATA", inputParams);
  }
  
  private void populatePaaSTransferConfigData(Map<String,Object> inputParams) throws Exception
  {
    populateConfigData(PDBCloneDataLoaderFactory.ONE_HOP_TRANSFER.getDBConfigDataLoader(), "PAAS_TRANSFER_CONFIG_DATA", inputParams);
  }

  /**
   * Populate Config data variables for provided Dataloader and variable name
   * @param dataLoader
   * @param configDataVariable
   * @param inputParams
   * @throws Exception
   */
  private void populateConfigData(PDBConfigDataLoader dataLoader, String configDataVariable, Map<String,Object> inputParams) throws Exception 
  {
    // Fetches the config data of the procedure named by the loader, lets the loader fill it from
    // the map and stores it in the named variable, so the map must already hold what the loader
    // reads.
    ConfigData dynamicDPData = ConfigDataUtil.getConfigDataForProcedure(ctx.getContextConnection(), dataLoader.getDynamicDPName());
    dataLoader.loadData(inputParams, dynamicDPData);
    setConfigData(ctx.getExecutionData(), configDataVariable, dynamicDPData);
  }
  
  /**
   * Store backup directive prep params for source DB.
   * In case of existing RMAN backup, datafile details are read from the existing metadata XML.
   * @param inputParams
   * @param isUnplug
   * @throws Exception
   */
  private void preparePDBBackupDirective(Map<String,Object> inputParams, boolean isUnplug) throws Exception
  {
    if(isUnplug)
    {
      // An unplug always produces a TAR archive, so the type is forced to TAR in both map and
      // variable.
      inputParams.put("BACKUP_TYPE", "TAR");
      setVariableValue("BACKUP_TYPE", "TAR", ctx.getExecutionData());
    }
    
    String bkpType = (String)inputParams.get("BACKUP_TYPE");
    // OSIMAGE backups skip directive preparation, marked by IS_RUN_PREP_PDB_BACKUP_DIR set to N.
    if(bkpType.equals(OSIMAGE))
    {
      // In case of OS_IMAGE, DP variable will not be initialized.
      setVariableValue("IS_RUN_PREP_PDB_BACKUP_DIR", "N", ctx.getExecutionData());
      return;
    }    
    
    InputStream rois = null;
    try
    {
      String destLoc = (String) inputParams.get("DEST_LOCATION");
      String sep = ConfigUtil.getFileSeparator(destLoc);
      if(bkpType.equals("RMAN") )
      {
      
      EMCredentialReference srcHostCredRef = (EMCredentialReference) inputParams.get("SRC_HOST_CREDS_REF");
      String srcHost = (String) inputParams.get("SRC_HOST");
      // For RMAN the metadata XML is read from the source host through a remote agent client,
      // using the source host credential.
      RemoteCtrl ctrl = DBVerifyRemoteOp.createRemoteEMDClient(ctx.getContextConnection(), srcHost, "host");
      String metadataFile = (String) inputParams.get("EXISTING_BACKUP_METADATA");
      String bkpFile = (String) inputParams.get("EXISTING_BACKUP");
      String fileName = PDBConfigUtil.getFileName(bkpFile);
      
      // DIR_BACKUP_FILE names the backup file as it will sit in the destination location,
      // destination path plus the backup's file name.
      setVariableValue("DIR_BACKUP_FILE", destLoc + sep + fileName, ctx.getExecutionData());
      
      setVariableValue("IS_RUN_PREP_PDB_BACKUP_DIR", "Y", ctx.getExecutionData());
      
      String path = getPath(bkpFile);
      
      // A plain substring test: the metadata file path must contain the path getPath gives for the
      // backup file, or preparation stops.
      if (metadataFile.contains(path) == false)
      {
        throw new Exception(
            "While specifying existing RMAN backup, Metadata XML and Backup should in present in the same directory.");
      }
      
      rois = ConfigUtil.getRemoteFile(ctrl, srcHostCredRef, metadataFile);
      String mdXML = ConfigUtil.getStringFromInputStream(rois);
      PDBInfoParser parser = new PDBInfoParser(mdXML);
      PDBInfo info = parser.getPdbInfo();
      
      List<Tablespace> tablespaces = info.getTablespaces();
      
      StringBuffer dfListBuffer = new StringBuffer();
      // Each tablespace becomes afn::file and entries are joined by commas, so afn 5 with /d/a.dbf
      // and afn 6 with /d/b.dbf give "5::/d/a.dbf,6::/d/b.dbf".
      for (Tablespace tb : tablespaces)
      {
        dfListBuffer.append(tb.getAfn());
        dfListBuffer.append("::");
        dfListBuffer.append(tb.getFile());
        dfListBuffer.append(",");
      }
      
      // Cuts the last comma; with no tablespaces lastIndexOf returns -1, substring throws, and the
      // catch below reports it.
      String dfList = dfListBuffer.substring(0, dfListBuffer.lastIndexOf(","));
      
      setVariableValue("DF_DETAILS", dfList, ctx.getExecutionData());
      
      EMCredentialReference destCDBCredRef = (EMCredentialReference) inputParams.get("DEST_CDB_CREDS_REF");
      // The destination CDB password read from the tested credential is stored in DEST_CDB_PASS
      // alongside DF_DETAILS.
      setVariableValue("DEST_CDB_PASS", ConfigUtil.getDBPassword(destCDBCredRef), ctx.getExecutionData());
      }
   
      else if(bkpType.equals("TAR"))
      {
        // check for un-plug
        String bkpFile = (String)inputParams.get("EXISTING_BACKUP");
        // For an unplug the archive built in initializeCloneUsingUnplug is the backup file, not
        // EXISTING_BACKUP.
        if(isUnplug)
          bkpFile = (String)inputParams.get("UNPDB_DUMP_ARCHIVE");
        String fileName = PDBConfigUtil.getFileName(bkpFile);
        setVariableValue("DIR_BACKUP_FILE", destLoc + sep + fileName, ctx.getExecutionData());
        setVariableValue("IS_RUN_PREP_PDB_BACKUP_DIR", "Y", ctx.getExecutionData());
      }
    }
    catch (Exception e)
    {
      // Every failure inside the try, including the TAR branch, is rethrown under this message
      // with the original cause attached.
      throw new Exception("Error while getting datafiles for source database from metadata file.", e);
    }
    finally
    {
      // The remote stream is closed even when parsing fails; an IOException from close propagates
      // out of the method.
      if(rois != null)
        rois.close();
    }
  }

  /**
   * Keys whose values setValueToInputParam masks in the job log.
   */
  private static final String OBFUSCATE_PARAMS[] = {"RUN_AS_USER_PWD", "DEST_PDB_ADMIN_PWD", "SRC_WALLET_PWD", "DEST_WALLET_PWD"};
    
  private void setValueToInputParam(ExecutionData data, Map<String,Object> inputParams, String key)
  {
    String value = getVariableValueAsString(data, key);
    if(value != null && !value.trim().equals(""))
    {
      inputParams.put(key, value);
      
      String outVal = (isObfuscate(key))?" ********** ":value;
      writeDebugMsgToJobLog(ctx, key + " = " + outVal);
      writeNewLineToJobLog(ctx);
    }
  }
  
  /**
   * Stores a list variable only when it has at least one element, so an empty or null list leaves
   * the key absent.
   */
  private void setListToInputParam(ExecutionData data, Map<String,Object> inputParams, String key) throws Exception
  {
    List<String> list = readList(data, key);
    if(list!=null && list.size()>=1)
      inputParams.put(key, list);
  }
  
  private boolean isObfuscate(String key)
  {
    for(String ob : OBFUSCATE_PARAMS)
      if(ob.equals(key))
        return true;
    return false;
  }
  
  /**
   * Adds one message per failed precondition instead of throwing, so preProcess can report them
   * together; errors raised while checking are only logged and add no message.
   */
  private void validations(Map<String,Object> inputParams, List<String> errors)
  {
    if(errors == null)
      errors = new ArrayList<String>();
    
    // check swlib
    if(! ConfigUtil.isSwlibSetup())
    {
      // A missing software library setup is reported as two localized messages joined by a space.
      errors.add(bundle.getString("SWLIB_NOT_CONFIGURED") + " " + bundle.getString("PDB_OPS_NOT_SUPPORTED"));
    }
    
    boolean isSrcOPC = false, isDestOPC = false;
    try
    {
      // A failure reading the flags leaves both false, which skips both OPC credential checks
      // below.
      isSrcOPC = isYes((String) inputParams.get("IS_SOURCE_OPC"));
      isDestOPC = isYes((String) inputParams.get("IS_DESTINATION_OPC"));
    }
    catch(Exception e)
    {
      s_log.severe("Error while getting src and destination OPC stat.", e);
    }
    
    // source OPC
    if(isSrcOPC && ! isDestOPC)
    {
      boolean isSrcCredsSSH = false;
      // A source on OPC with a non-OPC destination needs SSH key host credentials; a credential
      // that cannot be read counts as not SSH.
      EMCredentialReference srcCredRef = (EMCredentialReference)inputParams.get("SRC_HOST_CREDS_REF");
      try
      {
        EMCredential cred = srcCredRef.getCredential();
        if(cred instanceof HostSSHCreds)
          isSrcCredsSSH = true;
      }
      catch(EMCredentialException emce)
      {
        s_log.severe("Error while getting src cred stat.", emce);
      }

      // For src OPC to non-OPC transfer, src creds type should be SSH_KEYS.
      if(! isSrcCredsSSH)
          errors.add("Source Host credentials should be SSH Key Credentials, if monitored by PaaS agent.");
    }
    
    // destination OPC
    if(isDestOPC && ! isSrcOPC)
    {
      boolean isDestCredsSSH = false;
      // The mirror case: a destination on OPC with a non-OPC source needs SSH key credentials on
      // the destination host.
      EMCredentialReference destCredRef = (EMCredentialReference)inputParams.get("DEST_HOST_CREDS_REF");
      try
      {
        EMCredential cred = destCredRef.getCredential();
        if(cred instanceof HostSSHCreds)
          isDestCredsSSH = true;
      }
      catch(EMCredentialException emce)
      {
        s_log.severe("Error while getting destination cred stat.", emce);
      }
    
      if(! isDestCredsSSH)
          errors.add(bundle.getString("DEST_CREDS_NON_SSH"));
    }
    
    // check if PDB display name should be unique
    String dispName = (String)inputParams.get("DEST_PDB_DISPLAY_NAME");
    // Uniqueness is checked against the repository only when a display name was given.
    if( !isNullOrEmpty(dispName) )
    {
      try
      {
        if( ConfigUtil.isTargetDisplayNameExisting(ctx.getContextConnection(), dispName) )
          errors.add("Given PDB display name "+ dispName + " already exists in the EM repository");
      }
      catch(Exception emce)
      {
        s_log.severe("Error while checking existence of given PDB display name", emce);
      }
    }
  }
  
  /**
   * Validate Oracle APEX installation mismatch between source and destination CDBs.
   * Note: Oracle APEX validation on source PDB/ destination PDBs is not possible.
   * @param inputParams
   * @throws ProcedureException
   */
  private void validateApex(Map<String,Object> inputParams) throws ProcedureException
  {
    // Both connections are opened in the try and closed in finally, whether the check passes,
    // reports a mismatch or throws.
    Connection srcCdbConn = null;
    Connection destCdbConn = null;
    try
    {
      // source
      EMCredentialReference srcCdbCredRef = (EMCredentialReference) inputParams.get("SRC_CDB_CREDS_REF");
      srcCdbConn = DBConnectionUtil.getConnection((String) inputParams.get("SRC_CDB_TARGET"), (String) inputParams.get("SRC_CDB_TYPE"), srcCdbCredRef.getCredential(), ctx.getContextConnection());
      
      // Presence is checked at CDB level with the tested CDB credentials, since the clone's PDBs
      // are not checked here.
      boolean isApexInstalledinSrcCdb = PDBConfigUtil.isApexInstalled(srcCdbConn);
      
      // destination
      EMCredentialReference destCdbCredRef = (EMCredentialReference) inputParams.get("DEST_CDB_CREDS_REF");
      destCdbConn = DBConnectionUtil.getConnection((String) inputParams.get("DEST_CDB_TARGET"), (String) inputParams.get("DEST_CDB_TYPE"), destCdbCredRef.getCredential(), ctx.getContextConnection());
      
      boolean isApexInstalledinDestCdb = PDBConfigUtil.isApexInstalled(destCdbConn);

      /*
      Source (Y=INSTALLED, N=NOT AVAILABLE) XOR Dest(Y=INSTALLED, N=NOT AVAILABLE)
       Y X N => Y
       N X Y => Y
      For all other combination => N
      */
      if(isApexInstalledinSrcCdb ^ isApexInstalledinDestCdb)
      {
        // For example, APEX in the source only gives "Source CDB: [INSTALLED], Destination CDB:
        // [NOT AVAILABLE]".
        String errMsg = "Oracle Application Express (APEX) mismatch error! Source CDB: ["
              + (isApexInstalledinSrcCdb ?
                  APEX_INSTALLED :
                  APEX_NOT_AVAILABLE)
              + "], Destination CDB: ["
              + (isApexInstalledinDestCdb ?
                  APEX_INSTALLED :
                  APEX_NOT_AVAILABLE)
              + "].";
        
        writeErrMsgToJobLog(ctx, errMsg);
        throw new ProcedureException(errMsg);
      }
    }
    catch (SQLException e)
    {
      // Connection, argument and credential failures are each logged, echoed to the job log as
      // errors and turned into a ProcedureException with the same message and the cause attached.
      String errorMsg = "Error while validating Oracle APEX installation.";
      s_log.severe(errorMsg, e);
      writeToJobLog(ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
    catch (InvalidArgumentException e)
    {
      String errorMsg = "Error while validating Oracle APEX installation.";
      s_log.severe(errorMsg, e);
      writeToJobLog(ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
    catch (EMCredentialException e)
    {
      String errorMsg = "Error while validating Oracle APEX installation.";
      s_log.severe(errorMsg, e);
      writeToJobLog(ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
    finally
    {
      JDBCUtil.close(srcCdbConn);
      JDBCUtil.close(destCdbConn);
    }
  }
}
