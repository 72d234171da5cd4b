/*
 * Prepares the variables and checks for a job step that relocates a pluggable database from one
 * container database to another. The step reads the job's input variables into a working map,
 * fills in missing or derived values such as hosts, versions, Oracle homes, PDB mode, relocation
 * method, storage and staging paths, and checks every credential. It then checks version limits,
 * TDE wallets, APEX and memory parameters, and creates directories on the hosts. Helper methods
 * share state through that map, and each derived value is also written back as a job variable so
 * later steps can read it. The call order in execute matters, because later helpers read map
 * entries that earlier ones wrote.
 */
package oracle.sysman.emo.util.pdbrefresh.relocate;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.dbprov.clonemgmt.util.DbCloneMgmtUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.dbclone.util.DLMCommonUtil;
import oracle.sysman.emInternalSDK.db.security.WalletBean;
import oracle.sysman.emInternalSDK.db.security.WalletManager;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMTestResult;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.emo.db.pdb.config.PDBConfigUtil;
import oracle.sysman.emo.db.pdb.exception.PDBException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

/**
 * A procedure step run once per job execution. execute drives the whole sequence, and the private
 * helpers each read and extend the shared parameter map. Any validation or lookup failure surfaces
 * as a ProcedureException, which stops the step.
 */
public class PDBRelocateInitDp extends DBConfigDpFunction
{
  
  /**
   * Context of the current execution, stored at the start of execute so every helper can reach the
   * job log, the execution data and the repository connection without passing it along.
   */
  protected ExecutionContext m_ctx;
  /**
   * Working parameter map shared by all helpers. Values are mostly Strings, but the keys ending in
   * _CRED_REF hold EMCredentialReference objects, and callers cast according to the key. Input
   * values that are null or empty are never stored, so containsKey on an input key means it has a
   * non-empty value.
   */
  private Map<String, Object> m_inputParams;

  private static final Logger s_log = Logger.getLogger(PDBRelocateInitDp.class);
  
  /**
   * Parameter names whose values are printed as asterisks when the inputs are echoed to the job
   * log. Matching is exact and case-sensitive.
   */
  private static final String[] MASK_PARAMS = new String[]{"SRC_WALLET_PWD", "DEST_WALLET_PWD"};
  private static final String BKP_DIR_PREFIX = "BKP_STAGE_"; //NOI18N
  private static final String TMP_DIR_PREFIX = "TMP_STAGE_"; //NOI18N
  private static final String APEX_INSTALLED = "INSTALLED"; //NOI18N
  private static final String APEX_NOT_AVAILABLE = "NOT AVAILABLE"; //NOI18N
  
  /**
   * Both fields stay null until execute assigns them, so the helpers may only run from within
   * execute.
   */
  public PDBRelocateInitDp()
  {
    super();
    m_ctx = null;
    m_inputParams = null;
  }


  /**
   * Runs the preparation sequence and always returns null. Results are given only as job variables
   * and target lists. The order is: source CDB details, source credentials, source PDB details,
   * destination properties, minimum version check, destination credentials, upgrade detection,
   * optional APEX check, relocation type, storage location, TDE, backup staging (for backup or
   * unplug/plug only), init-parameter checks, destination directories, and finally the destination
   * target lists.
   */
  public Object execute(ExecutionContext executionContext,
      Object[] object) throws ProcedureException
  {
    m_ctx = executionContext;
    ExecutionData data = m_ctx.getExecutionData();
    // Without execution data there are no variables to read or write, so the step ends at once and
    // does nothing.
    if (data == null)
    {
      return null;
    }
    // fetchInputParams always returns a map, possibly empty. The null test below only guards the
    // echo loop.
    m_inputParams = fetchInputParams(data);
    // Echoes every supplied input to the job log. Wallet passwords are masked by printValues.
    if (m_inputParams != null && !m_inputParams.isEmpty())
    {
      Set<String> keySet = m_inputParams.keySet();
      for (String iterKey : keySet)
      {
        printValues(iterKey, (String)m_inputParams.get(iterKey));
      }
    }
    writeDebugMsgToJobLog(m_ctx, "\n\t===========   Deriving the required parameters   ===========\n"); //NOI18N
    writeNewLineToJobLog(m_ctx);
    TargetInstance srcCdbTargetInst = null;
    try
    {
      // The source CDB name and type are derived from the source PDB's parent container when
      // either one is missing. Both are then written to the map and the job variables, so the
      // lookup below always has a name and a type.
      if (!m_inputParams.containsKey("SRC_CDB_TARGET_NAME") || //NOI18N
          !m_inputParams.containsKey("SRC_CDB_TARGET_TYPE")) //NOI18N
      {
        ConsolidatedDB srcCdb = TargetUtils.getParentConsolidatedDB(
            (String)m_inputParams.get("SRC_PDB_TARGET_NAME")); //NOI18N
        m_inputParams.put("SRC_CDB_TARGET_NAME", srcCdb.getTargetName()); //NOI18N
        setVariableValue("SRC_CDB_TARGET_NAME", srcCdb.getTargetName(), data); //NOI18N
        writeDebugMsgToJobLog(m_ctx, "SRC_CDB_TARGET_NAME = " + srcCdb.getTargetName()); //NOI18N
        writeNewLineToJobLog(m_ctx);
        m_inputParams.put("SRC_CDB_TARGET_TYPE", srcCdb.getTargetType()); //NOI18N
        setVariableValue("SRC_CDB_TARGET_TYPE", srcCdb.getTargetType(), data); //NOI18N
        writeDebugMsgToJobLog(m_ctx, "SRC_CDB_TARGET_TYPE = " + srcCdb.getTargetType()); //NOI18N
        writeNewLineToJobLog(m_ctx);
      }
      // Host, version and Oracle home are read from the source CDB target's properties. Each value
      // goes into the map for the helpers and into a job variable for later steps.
      srcCdbTargetInst = TargetManager.getInstance().getTargetInstance(
          (String)m_inputParams.get("SRC_CDB_TARGET_NAME"), //NOI18N
          (String)m_inputParams.get("SRC_CDB_TARGET_TYPE")); //NOI18N
      setVariableValue("SRC_HOST_NAME", srcCdbTargetInst.getHost(), data); //NOI18N
      m_inputParams.put("SRC_HOST_NAME", srcCdbTargetInst.getHost()); //NOI18N
      writeDebugMsgToJobLog(m_ctx, "SRC_HOST_NAME = " + srcCdbTargetInst.getHost()); //NOI18N
      writeNewLineToJobLog(m_ctx);
      // SRC_CDB_VERSION is used below for the minimum-version check and later by checkIfUpgrade to
      // decide whether the move is an upgrade.
      String srcCdbVersion = srcCdbTargetInst.getProperty("Version"); //NOI18N
      m_inputParams.put("SRC_CDB_VERSION", srcCdbVersion); //NOI18N
      setVariableValue("SRC_CDB_VERSION", srcCdbVersion, data); //NOI18N
      writeDebugMsgToJobLog(m_ctx, "SRC_CDB_VERSION = " + srcCdbVersion); //NOI18N
      writeNewLineToJobLog(m_ctx);
      String srcOracleHome = srcCdbTargetInst.getProperty("OracleHome"); //NOI18N
      m_inputParams.put("SRC_ORACLE_HOME_LOC", srcOracleHome); //NOI18N
      setVariableValue("SRC_ORACLE_HOME_LOC", srcOracleHome, data); //NOI18N
      writeDebugMsgToJobLog(m_ctx, "SRC_ORACLE_HOME_LOC = " + srcOracleHome); //NOI18N
      writeNewLineToJobLog(m_ctx);
    }
    catch (TargetException te)
    {
      String errorMsg = "Error while fetching source properties."; //NOI18N
      s_log.severe(errorMsg, te);
      writeToJobLog(m_ctx, te.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, te);
    }
    catch (PDBException pdbe)
    {
      String errorMsg = "Error while populating source CDB details."; //NOI18N
      s_log.severe(errorMsg, pdbe);
      writeToJobLog(m_ctx, pdbe.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, pdbe);
    }
    catch (LockedVariableException lve)
    {
      String errorMsg = "Error while populating source CDB details."; //NOI18N
      s_log.severe(errorMsg, lve);
      writeToJobLog(m_ctx, lve.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, lve);
    }
    // The source CDB credential reference must exist before readSrcPdbDetails,
    // computeRelocateType, handleTdeConfig and validateApex, all of which read SRC_CDB_CRED_REF.
    populateSrcCdbCreds();
    // Records the source PDB name and its open mode. This opens a connection using the credential
    // that was checked just before.
    readSrcPdbDetails(data);
    // Sets DEST_HOST_NAME, version, Oracle home and the staging paths. It must run before
    // populateDestCreds, which checks host credentials against DEST_HOST_NAME.
    fetchDestProperties(data);
    // Only a compareVersions result of -1 counts as older. For example, a source at 12.1.0.1.0
    // gives -1 and the step fails, while 12.1.0.2.0 gives 0 and the step goes on.
    if (VersionUtil.compareVersions((String)m_inputParams.get("SRC_CDB_VERSION"), //NOI18N
        "12.1.0.2.0") == -1) //NOI18N
    {
      writeToJobLog(m_ctx, "Database version error!", true);  //NOI18N
      throw new ProcedureException("This procedure is not applicable for database versions older than " //NOI18N
          + "12.1.0.2.0"); //NOI18N
    }
    // Validates the destination CDB and host credentials and stores DEST_CDB_CRED_REF and
    // DEST_HOST_CRED_REF for the TDE, APEX, directory and target-list steps.
    populateDestCreds();
    // checkIfUpgrade may itself add UPGRADE_PDB=Y when the destination version is higher, so the
    // flag must be read only after this call.
    checkIfUpgrade(m_inputParams);
    // With no UPGRADE_PDB entry the flag stays "N". The APEX comparison runs only for upgrades,
    // and the "Y" test ignores case.
    String upgradeFlag = "N";
    if (m_inputParams.containsKey("UPGRADE_PDB")) //NOI18N
    {
      upgradeFlag = (String)m_inputParams.get("UPGRADE_PDB"); //NOI18N
    }
    if ("Y".equalsIgnoreCase(upgradeFlag)) //NOI18N
    {
      validateApex();
    }
    // RELOCATE_TYPE must be known before handleTdeConfig, which picks the TDE mode from it, and
    // before the storage and staging branches below.
    computeRelocateType(data);
    String relocateType = (String)m_inputParams.get("RELOCATE_TYPE"); //NOI18N
    // A database-link or backup relocation needs a datafile location on the destination. It is
    // computed only when the caller gave none. Unplug/plug relocations skip this, and
    // createDestDir then does not need STORAGE_LOCATION.
    if ("USING_DBLINK".equals(relocateType) || //NOI18N
        "USING_BACKUP".equals(relocateType)) //NOI18N
    {
      String storageLocation = null;
      if (m_inputParams.containsKey("STORAGE_LOCATION"))
      {
        storageLocation = (String)m_inputParams.get("STORAGE_LOCATION"); //NOI18N
      }
      if (isNullOrEmpty(storageLocation))
      {
        computeDestStorageLoc(data);
      }
    }
    // Runs after credentials and relocation type are known, because it reads both cred references
    // and RELOCATE_TYPE.
    handleTdeConfig();
    // Backup and unplug/plug relocations stage a PDB backup. They need a source work directory,
    // checked source host credentials and a decision on copying between hosts, in that order,
    // before the staging directories are created.
    if ("USING_BACKUP".equals(relocateType) || //NOI18N
        "UNPLUG_PLUG".equals(relocateType)) //NOI18N
    {
      populateSrcProperties(data, srcCdbTargetInst);
      populateSrcHostCreds();
      checkIfDataTransferReq(data);
      createBkpStageDir();
    }
    else
    {
      // A database-link relocation copies nothing through staging, so SKIP_DATA_TRANSFER is forced
      // to "Y". A locked variable is only logged as a warning here, not treated as fatal.
      try
      {
        setVariableValue("SKIP_DATA_TRANSFER", "Y", data); //NOI18N
      }
      catch (LockedVariableException e)
      {
        s_log.warning("Error while setting DP variable: " + e.getMessage(), e); //NOI18N
      }
    }
    // Checks memory-related init parameters of the destination root container against the
    // workload's INIT_PARAMS. This is a no-op for destinations at 12.1 or lower or when no
    // parameters are supplied.
    validateCDBInitParams();
    createDestDir();
    prepareDestTargetList(data);
    // Always null. Callers read results from the job variables and target lists filled above.
    return null;
  }
  
  
  /**
   * Builds the working map from the fixed list of input variable names below. setValueToInputParam
   * skips null or empty values, so absent keys mean "not supplied". Derived values such as host
   * names, versions and cred references are added to this same map later by the other helpers.
   */
  private Map<String, Object> fetchInputParams(ExecutionData data)
  {
    writeDebugMsgToJobLog(m_ctx, "\n\t===========   Reading the input parameters   ===========\n"); //NOI18N
    writeNewLineToJobLog(m_ctx);
    Map<String, Object> inputParams = new HashMap<String, Object>();
    setValueToInputParam(data, inputParams, "SRC_PDB_TARGET_NAME"); //NOI18N
    setValueToInputParam(data, inputParams, "SRC_CDB_TARGET_NAME"); //NOI18N
    setValueToInputParam(data, inputParams, "SRC_CDB_TARGET_TYPE"); //NOI18N
    setValueToInputParam(data, inputParams, "SRC_CDB_CRED"); //NOI18N
    setValueToInputParam(data, inputParams, "SRC_HOST_CRED"); //NOI18N
    setValueToInputParam(data, inputParams, "SRC_WALLET_PWD"); //NOI18N
    setValueToInputParam(data, inputParams, "SRC_WORK_DIR"); //NOI18N
    setValueToInputParam(data, inputParams, "AVAILABILITY"); //NOI18N
    setValueToInputParam(data, inputParams, "UPGRADE_PDB"); //NOI18N
    setValueToInputParam(data, inputParams, "DEST_PDB_NAME"); //NOI18N
    setValueToInputParam(data, inputParams, "DEST_PDB_DISPLAY_NAME"); //NOI18N
    setValueToInputParam(data, inputParams, "DEST_CDB_TARGET_NAME"); //NOI18N
    setValueToInputParam(data, inputParams, "DEST_CDB_TARGET_TYPE"); //NOI18N
    setValueToInputParam(data, inputParams, "DB_LINK_NAME"); //NOI18N
    setValueToInputParam(data, inputParams, "DEST_CDB_CRED"); //NOI18N
    setValueToInputParam(data, inputParams, "DEST_HOST_CRED"); //NOI18N
    setValueToInputParam(data, inputParams, "DEST_WALLET_PWD"); //NOI18N
    setValueToInputParam(data, inputParams, "DEST_WORK_DIR"); //NOI18N
    setValueToInputParam(data, inputParams, "IS_BKP_LOC_SHARED"); //NOI18N
    setValueToInputParam(data, inputParams, "STORAGE_LOCATION"); //NOI18N
    setValueToInputParam(data, inputParams, "USE_SAME_STORAGE_LOCATION"); //NOI18N
    setValueToInputParam(data, inputParams, "STORAGE_MAX_SIZE"); //NOI18N
    setValueToInputParam(data, inputParams, "STORAGE_MAX_SHARED_TEMP_SIZE"); //NOI18N
    setValueToInputParam(data, inputParams, "LOGGING_TYPE"); //NOI18N
    setValueToInputParam(data, inputParams, "EXCLUDE_STANDBYS"); //NOI18N
    setValueToInputParam(data, inputParams, "USE_CLASSIC_UPGRADE"); //NOI18N
    return inputParams;
  }
  
  
  /**
   * Builds the source CDB credential reference using the credential set name "DBCredsSYSDBA",
   * fills it from preferred credentials, and tests it against the source CDB target. The reference
   * is put into the map only after the test passes, so later helpers that cast SRC_CDB_CRED_REF
   * always get a checked reference.
   */
  private void populateSrcCdbCreds() throws ProcedureException
  {
    EMCredentialReference srcCdbCredRef = null;
    EMTestResult cdbResult = null;
    try
    {
      srcCdbCredRef = getCredentialReference((String)m_inputParams.get("SRC_CDB_CRED"), //NOI18N
          (String)m_inputParams.get("SRC_CDB_TARGET_NAME"), //NOI18N
          (String)m_inputParams.get("SRC_CDB_TARGET_TYPE"), //NOI18N
          "DBCredsSYSDBA"); //NOI18N
      // Fills in preferred credentials for the source CDB target before the test below uses the
      // reference.
      ConfigUtil.populatePrefCredRef(srcCdbCredRef,
          (String)m_inputParams.get("SRC_CDB_TARGET_NAME"), //NOI18N
          (String)m_inputParams.get("SRC_CDB_TARGET_TYPE")); //NOI18N
      // A null result is treated the same as a failed test, so both end in an authentication
      // failure.
      cdbResult = DbCloneMgmtUtil.validateTargetCredential(
          (String)m_inputParams.get("SRC_CDB_TARGET_NAME"), //NOI18N
          (String)m_inputParams.get("SRC_CDB_TARGET_TYPE"), //NOI18N
          srcCdbCredRef);
    }
    catch (SQLException e)
    {
      String errorMsg = "Error while populating source CDB credentials information."; //NOI18N
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
    catch (EMCredentialException e)
    {
      String errorMsg = "Error while populating source CDB credentials information."; //NOI18N
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
    // Reached only when no exception was thrown. A missing or failed test result stops the step
    // with an authentication error and no cause.
    if (cdbResult == null || cdbResult.isTestFailed())
    {
      throw new ProcedureException("Authentication failure: Invalid source container database credentials."); //NOI18N
    }
    // Stored only after the check passes. Every later use of the source CDB credential reads it
    // from this key.
    m_inputParams.put("SRC_CDB_CRED_REF", srcCdbCredRef); //NOI18N
  }
  
  
  /**
   * Validates the destination CDB credential first and then the destination host credential. Any
   * exception in either lookup is wrapped in a ProcedureException. The host check uses
   * DEST_HOST_NAME, so fetchDestProperties must have run first.
   */
  private void populateDestCreds() throws ProcedureException
  {
    EMTestResult cdbResult = null;
    EMTestResult hostResult = null;
    String destCdbTargetType = (String)m_inputParams.get("DEST_CDB_TARGET_TYPE"); //NOI18N
    try
    {
      // The CDB reference uses the credential set "DBCredsSYSDBA", like the source CDB reference
      // in populateSrcCdbCreds.
      EMCredentialReference destCdbCredRef = getCredentialReference(
          (String)m_inputParams.get("DEST_CDB_CRED"),
          (String)m_inputParams.get("DEST_CDB_TARGET_NAME"), //NOI18N
          destCdbTargetType,
          "DBCredsSYSDBA"); //NOI18N
      ConfigUtil.populatePrefCredRef(destCdbCredRef,
          (String)m_inputParams.get("DEST_CDB_TARGET_NAME"), //NOI18N
          destCdbTargetType); //NOI18N
      // Unlike the source side, the reference is stored before its test. The test then reads it
      // back from the map.
      m_inputParams.put("DEST_CDB_CRED_REF", destCdbCredRef); //NOI18N
      cdbResult = DbCloneMgmtUtil.validateTargetCredential(
          (String)m_inputParams.get("DEST_CDB_TARGET_NAME"), //NOI18N
          destCdbTargetType,
          (EMCredentialReference)m_inputParams.get("DEST_CDB_CRED_REF"));  //NOI18N
    }
    catch (Exception e)
    {
      String errorMsg = "Error while getting destination container database credentials."; //NOI18N
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
    // Same rule as on the source side: a null result and a failed result both stop the step.
    if (cdbResult == null || cdbResult.isTestFailed())
    {
      throw new ProcedureException("Authentication failure: Invalid destination container database credentials."); //NOI18N
    }
    try
    {
      // Builds the destination host reference from DEST_HOST_CRED and the host name found from the
      // destination CDB target. It is tested against the target type "host".
      m_inputParams.put("DEST_HOST_CRED_REF", getHostCredentialReference( //NOI18N
          (String)m_inputParams.get("DEST_HOST_CRED"),  //NOI18N
          (String)m_inputParams.get("DEST_HOST_NAME"))); //NOI18N
      hostResult = DbCloneMgmtUtil.validateTargetCredential(
          (String)m_inputParams.get("DEST_HOST_NAME"), //NOI18N
          "host",
          (EMCredentialReference)m_inputParams.get("DEST_HOST_CRED_REF")); //NOI18N
    }
    catch (Exception e)
    {
      String errorMsg = "Error while getting destination host credentials."; //NOI18N
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
    // Only a passed host test lets the step go on. createDestDir and prepareDestTargetList later
    // use DEST_HOST_CRED_REF.
    if (hostResult == null || hostResult.isTestFailed())
    {
      throw new ProcedureException("Authentication failure: Invalid destination host credentials."); //NOI18N
    }
  }
  
  
  /**
   * Decides whether a TDE wallet must be carried over. Any wallet status other than NOT_AVAILABLE
   * counts as TDE enabled. Only the source PDB's status forces checks: the destination must then
   * also have TDE, a TDE mode is recorded, and a destination wallet password must be present. With
   * no TDE on the source, nothing is set and the step goes on.
   */
  private void handleTdeConfig() throws ProcedureException
  {
    boolean srcPdbTdeEnabled = false;
    boolean destCdbTdeEnabled = false;
    String srcPdbTargetName = (String)m_inputParams.get("SRC_PDB_TARGET_NAME"); //NOI18N
    EMCredentialReference srcCdbCredRef = (EMCredentialReference)m_inputParams.get("SRC_CDB_CRED_REF"); //NOI18N
    String destCdbTargetName = (String)m_inputParams.get("DEST_CDB_TARGET_NAME"); //NOI18N
    String destCdbTargetType = (String)m_inputParams.get("DEST_CDB_TARGET_TYPE"); //NOI18N
    EMCredentialReference destCdbCredRef = (EMCredentialReference)m_inputParams.get("DEST_CDB_CRED_REF"); //NOI18N
    try
    {
      // The source wallet is looked up on the PDB target (type oracle_pdb) using the source CDB
      // credential, while the destination wallet is looked up on the destination CDB itself.
      WalletBean srcWalletBean = WalletManager.getWallet(srcPdbTargetName,
          "oracle_pdb", //NOI18N
          srcCdbCredRef.getCredential());
      srcPdbTdeEnabled = !WalletBean.WalletStatus.NOT_AVAILABLE.equals(srcWalletBean.getStatus());
      
      WalletBean destWalletBean = WalletManager.getWallet(destCdbTargetName,
          destCdbTargetType,
          destCdbCredRef.getCredential());
      destCdbTdeEnabled = !WalletBean.WalletStatus.NOT_AVAILABLE.equals(destWalletBean.getStatus());
    }
    catch (Exception e)
    {
      String errMsg = "Exception while checking TDE configuration: " + e.getLocalizedMessage(); //NOI18N
      writeErrMsgToJobLog(m_ctx, errMsg);
      s_log.severe(errMsg, e);
      throw new ProcedureException(errMsg, e);
    }
    s_log.info("Is source PDB " + srcPdbTargetName + " configured with TDE: " + srcPdbTdeEnabled); //NOI18N
    s_log.info("Is destination CDB " + destCdbTargetName + " configured with TDE: " + destCdbTdeEnabled); //NOI18N
    // Example: source PDB status OPEN and destination NOT_AVAILABLE gives an error. Source
    // NOT_AVAILABLE skips every TDE check, whatever the destination status is.
    if (srcPdbTdeEnabled)
    {
      if (!destCdbTdeEnabled)
      {
        String errMsg = "The source PDB is configured with TDE. Select a destination CDB which is configured with TDE."; //NOI18N
        writeErrMsgToJobLog(m_ctx, errMsg);
        s_log.severe(errMsg);
        throw new ProcedureException(errMsg);
      }
      // Depends on computeRelocateType having run first. Backup-based and unplug/plug moves use
      // "EXPIMP", while a database-link move keeps "DIRECT".
      String relocateType = (String)m_inputParams.get("RELOCATE_TYPE"); //NOI18N
      String tdeConfigMode = "DIRECT"; //NOI18N
      if ("USING_BACKUP".equals(relocateType) || //NOI18N
          "UNPLUG_PLUG".equals(relocateType)) //NOI18N
      {
        tdeConfigMode = "EXPIMP"; //NOI18N
      }
      // A locked TDE_CONFIG_MODE variable is only logged. The map entry is then not written,
      // because the put follows the failing call.
      try
      {
        setVariableValue("TDE_CONFIG_MODE", tdeConfigMode, m_ctx.getExecutionData()); //NOI18N
        m_inputParams.put("TDE_CONFIG_MODE", tdeConfigMode); //NOI18N
        writeDebugMsgToJobLog(m_ctx, "TDE_CONFIG_MODE = " + tdeConfigMode); //NOI18N
        writeNewLineToJobLog(m_ctx);
      }
      catch (LockedVariableException e)
      {
        writeErrMsgToJobLog(m_ctx, e.getLocalizedMessage());
        s_log.severe(e.getLocalizedMessage(), e);
      }
      // Both checks are needed. The key may be missing entirely, or the value may be empty.
      if (!m_inputParams.containsKey("DEST_WALLET_PWD") ||  //NOI18N
          isNullOrEmpty((String)m_inputParams.get("DEST_WALLET_PWD"))) //NOI18N
      {
        String errMsg = "Destination wallet password not specified."; //NOI18N
        writeErrMsgToJobLog(m_ctx, errMsg);
        s_log.severe(errMsg);
        throw new ProcedureException(errMsg);
      }
    }
  }
  
  
  /**
   * Builds the source host credential reference from SRC_HOST_CRED and SRC_HOST_NAME, which
   * execute set. It stores the reference before testing it, and fails on a missing or failed test
   * result. createBkpStageDir later uses it to create the source staging directory.
   */
  private void populateSrcHostCreds() throws ProcedureException
  {
    EMTestResult hostResult = null;
    try
    {
      EMCredentialReference hostCredRef = getHostCredentialReference(
          (String)m_inputParams.get("SRC_HOST_CRED"), //NOI18N
          (String)m_inputParams.get("SRC_HOST_NAME")); //NOI18N
      m_inputParams.put("SRC_HOST_CRED_REF", hostCredRef); //NOI18N
      hostResult = DbCloneMgmtUtil.validateTargetCredential(
          (String)m_inputParams.get("SRC_HOST_NAME"), //NOI18N
          "host", //NOI18N
          hostCredRef);
    }
    catch (SQLException e)
    {
      String errorMsg = "Error while populating source host credentials."; //NOI18N
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
    catch (EMCredentialException e)
    {
      String errorMsg = "Error while populating source host credentials."; //NOI18N
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
    if (hostResult == null || hostResult.isTestFailed())
    {
      throw new ProcedureException("Authentication failure: Invalid source host credentials."); //NOI18N
    }
  }
  
  
  /**
   * Chooses among three relocation methods. The default is "USING_BACKUP". "USING_DBLINK" is
   * chosen when both CDBs report hot-clone support. "UNPLUG_PLUG" overrides either choice when
   * USE_SAME_STORAGE_LOCATION is "Y" after trimming, and that match is case-sensitive. Example:
   * both CDBs hot-cloneable with the flag " Y" gives UNPLUG_PLUG, and with the flag absent it
   * gives USING_DBLINK.
   */
  private void computeRelocateType(ExecutionData data) throws ProcedureException
  {
    String relocateType = "USING_BACKUP"; //NOI18N
    try
    {
      // Check if source CDB is hot-cloneable
      EMCredentialReference srcCdbCredRef = (EMCredentialReference)m_inputParams.get("SRC_CDB_CRED_REF"); //NOI18N
      // Each hot-clone check connects with that side's CDB credential, and the repository
      // connection is passed along.
      boolean srcCdbHotCloneable = PDBConfigUtil.isPdbHotCloneable(
          (String)m_inputParams.get("SRC_CDB_TARGET_NAME"), //NOI18N
          (String)m_inputParams.get("SRC_CDB_TARGET_TYPE"), //NOI18N
          srcCdbCredRef.getCredential(),
          m_ctx.getContextConnection());
      // Check if destination CDB is hot-cloneable
      EMCredentialReference destCdbCredRef = (EMCredentialReference)m_inputParams.get("DEST_CDB_CRED_REF"); //NOI18N
      boolean destCdbHotCloneable = PDBConfigUtil.isPdbHotCloneable(
          (String)m_inputParams.get("DEST_CDB_TARGET_NAME"), //NOI18N
          (String)m_inputParams.get("DEST_CDB_TARGET_TYPE"), //NOI18N
          destCdbCredRef.getCredential(),
          m_ctx.getContextConnection());      
      if (srcCdbHotCloneable && destCdbHotCloneable)
      {
        relocateType = "USING_DBLINK"; //NOI18N
      }
      
      // Check if both source and destination CDBs are using a shared storage location
      String useSameStorageLoc = "N";
      if (m_inputParams.containsKey("USE_SAME_STORAGE_LOCATION"))
      {
        useSameStorageLoc = (String)m_inputParams.get("USE_SAME_STORAGE_LOCATION"); //NOI18N
      }
      if (!isNullOrEmpty(useSameStorageLoc) && "Y".equals(useSameStorageLoc.trim())) //NOI18N
      {
        relocateType = "UNPLUG_PLUG"; //NOI18N
      }
      // Any failure, including a locked RELOCATE_TYPE variable, is wrapped by the catch below and
      // stops the step.
      setVariableValue("RELOCATE_TYPE", relocateType, data); //NOI18N
      m_inputParams.put("RELOCATE_TYPE", relocateType); //NOI18N
      writeDebugMsgToJobLog(m_ctx, "RELOCATE_TYPE = " + relocateType); //NOI18N
      writeNewLineToJobLog(m_ctx);
    }
    catch (Exception e)
    {
      String errorMsg = "Error while computing relocate type."; //NOI18N
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
  }
  
  
  /**
   * Reads the source PDB's name from its target properties and then its open mode through a
   * connection to the source CDB. It stores SRC_PDB_NAME and SRC_PDB_MODE in the map and as job
   * variables. The connection is closed in finally, so it is released on both success and failure.
   */
  private void readSrcPdbDetails(ExecutionData data) throws ProcedureException
  {
    Connection srcCdbConn = null;
    try
    {
      TargetInstance srcPdbTarget = TargetManager.getInstance().getTargetInstance(
          (String)m_inputParams.get("SRC_PDB_TARGET_NAME"), //NOI18N
          "oracle_pdb"); //NOI18N
      setVariableValue("SRC_PDB_NAME", srcPdbTarget.getProperty("Name"), data); //NOI18N
      m_inputParams.put("SRC_PDB_NAME", srcPdbTarget.getProperty("Name")); //NOI18N
      EMCredentialReference srcCdbCredRef = (EMCredentialReference)m_inputParams.get("SRC_CDB_CRED_REF"); //NOI18N
      // The PDB mode is read through the parent CDB connection, using the PDB's Name property as
      // the key.
      srcCdbConn = DBConnectionUtil.getConnection(
          (String)m_inputParams.get("SRC_CDB_TARGET_NAME"), //NOI18N
          (String)m_inputParams.get("SRC_CDB_TARGET_TYPE"), //NOI18N
          srcCdbCredRef.getCredential(),
          m_ctx.getContextConnection());
      String pdbMode = PDBConfigUtil.readPdbMode(srcCdbConn, srcPdbTarget.getProperty("Name")); //NOI18N
      setVariableValue("SRC_PDB_MODE", pdbMode, data); //NOI18N
      m_inputParams.put("SRC_PDB_MODE", pdbMode); //NOI18N
      writeDebugMsgToJobLog(m_ctx, "SRC_PDB_MODE = " + pdbMode); //NOI18N
      writeNewLineToJobLog(m_ctx);
    }
    catch (Exception e)
    {
      String errorMsg = "Error while reading source PDB details."; //NOI18N
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
    finally
    {
      JDBCUtil.close(srcCdbConn);
    }
  }
  
  
  /**
   * Finds a datafile location on the destination CDB in two tries. First it tries the default OMF
   * location from the repository; a SQLException there is only a warning. If that gives nothing,
   * it asks the destination CDB directly for its default datafile location, and a failure there is
   * fatal. An empty result after both tries stops the step. The result is stored in the
   * STORAGE_LOCATION variable and the map.
   */
  private void computeDestStorageLoc(ExecutionData data) throws ProcedureException
  {
    String storageLoc = null;
    try
    {
      storageLoc = PDBConfigUtil.fetchDefaultCdbOMFLocation( 
          m_ctx.getContextConnection(),
          (String)m_inputParams.get("DEST_CDB_TARGET_NAME"), //NOI18N
          (String)m_inputParams.get("DEST_CDB_TARGET_TYPE")); //NOI18N
    }
    catch (SQLException e)
    {
      String errorMsg = "Exception while computing OMF storage location of destination CDB."; //NOI18N
      s_log.warning(errorMsg, e);
    }
    if (isNullOrEmpty(storageLoc))
    {
      // The fallback opens its own connection to the destination CDB and closes it in finally,
      // whatever happens.
      Connection cdbConn = null;
      try
      {
        EMCredentialReference destCdbCredRef = (EMCredentialReference)m_inputParams.get("DEST_CDB_CRED_REF"); //NOI18N
        cdbConn = DBConnectionUtil.getConnection(
            (String)m_inputParams.get("DEST_CDB_TARGET_NAME"), //NOI18N
            (String)m_inputParams.get("DEST_CDB_TARGET_TYPE"), //NOI18N
            destCdbCredRef.getCredential(),
            m_ctx.getContextConnection());
        storageLoc = DbCloneMgmtUtil.getDefaultDbDatafileLocation(cdbConn);
      }
      catch (Exception e)
      {
        String errorMsg = "Error while fetching datafiles location of the destination CDB."; //NOI18N
        s_log.severe(errorMsg, e);
        writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
        throw new ProcedureException(errorMsg, e);
      }
      finally
      {
        JDBCUtil.close(cdbConn);
      }
    }
    // Both tries may return null or an empty string without an exception, so this final check is
    // what guarantees a non-empty STORAGE_LOCATION for createDestDir.
    if (isNullOrEmpty(storageLoc))
    {
      String errorMsg = "Storage location for the destination datafiles not available."; //NOI18N
      writeToJobLog(m_ctx, errorMsg, true);
      throw new ProcedureException(errorMsg);
    }
    try
    {
      setVariableValue("STORAGE_LOCATION", storageLoc, data); //NOI18N
    }
    catch (LockedVariableException e)
    {
      String errorMsg = "Error while setting storage location."; //NOI18N
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
    m_inputParams.put("STORAGE_LOCATION", storageLoc); //NOI18N
    writeDebugMsgToJobLog(m_ctx, "STORAGE_LOCATION = " + storageLoc); //NOI18N
    writeNewLineToJobLog(m_ctx);
  }
  
  
  /**
   * Builds a unique backup staging path on the source host. The base is SRC_WORK_DIR if given,
   * otherwise the EM staging directory of the source host. To the base it adds the platform
   * separator, BKP_STAGE_ and System.nanoTime(). Example: base /u01/stage with a nanoTime of
   * 123456789 gives /u01/stage/BKP_STAGE_123456789. The result replaces SRC_WORK_DIR in both the
   * map and the job variable.
   */
  private void populateSrcProperties(ExecutionData data, TargetInstance srcCdbTargetInst) throws ProcedureException
  {
    try
    {
      String srcWorkDir = (String)m_inputParams.get("SRC_WORK_DIR"); //NOI18N
      if (isNullOrEmpty(srcWorkDir))
      {
        srcWorkDir = DLMCommonUtil.fetchEmStageDirectory(m_ctx.getContextConnection(),
            srcCdbTargetInst.getHost());
      }
      // The separator is taken from the base path itself, so a Windows-style base keeps
      // backslashes.
      String fileSep = ConfigUtil.getFileSeparator(srcWorkDir);
      srcWorkDir += fileSep + BKP_DIR_PREFIX + System.nanoTime();
      setVariableValue("SRC_WORK_DIR", srcWorkDir, data); //NOI18N
      m_inputParams.put("SRC_WORK_DIR", srcWorkDir); //NOI18N
      writeDebugMsgToJobLog(m_ctx, "SRC_WORK_DIR = " + srcWorkDir); //NOI18N
      writeNewLineToJobLog(m_ctx);
    }
    catch (LockedVariableException e)
    {
      String errorMsg = "Error while fetching source properties."; //NOI18N
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
    catch (Exception e)
    {
      String errorMsg = "Error while fetching source properties."; //NOI18N
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
  }
  
  
  /**
   * Reads the destination host, version and Oracle home from the destination CDB target, then
   * derives two staging paths on that host. A failure while reading the target is fatal. A failed
   * lookup of the EM staging directory is only logged, and the default temp path of the host is
   * used instead.
   */
  private void fetchDestProperties(ExecutionData data) throws ProcedureException
  {
    TargetInstance destCdbTargetInst = null;
    String baseStageDir = null;
    try
    {
      destCdbTargetInst = TargetManager.getInstance().getTargetInstance(
          (String)m_inputParams.get("DEST_CDB_TARGET_NAME"), //NOI18N
          (String)m_inputParams.get("DEST_CDB_TARGET_TYPE"));  //NOI18N
      setVariableValue("DEST_HOST_NAME", destCdbTargetInst.getHost(), data); //NOI18N
      m_inputParams.put("DEST_HOST_NAME", destCdbTargetInst.getHost()); //NOI18N
      writeDebugMsgToJobLog(m_ctx, "DEST_HOST_NAME = " + destCdbTargetInst.getHost()); //NOI18N
      writeNewLineToJobLog(m_ctx);
      String destCdbVersion = destCdbTargetInst.getProperty("Version"); //NOI18N
      setVariableValue("DEST_CDB_VERSION", destCdbVersion, data); //NOI18N
      m_inputParams.put("DEST_CDB_VERSION", destCdbVersion); //NOI18N
      writeDebugMsgToJobLog(m_ctx, "DEST_CDB_VERSION = " + destCdbVersion); //NOI18N
      writeNewLineToJobLog(m_ctx);
      String destOracleHomeLoc = destCdbTargetInst.getProperty("OracleHome"); //NOI18N
      setVariableValue("DEST_ORACLE_HOME_LOC", destOracleHomeLoc, data); //NOI18N
      m_inputParams.put("DEST_ORACLE_HOME_LOC", destOracleHomeLoc); //NOI18N
      writeDebugMsgToJobLog(m_ctx, "DEST_ORACLE_HOME_LOC = " + destOracleHomeLoc); //NOI18N
      writeNewLineToJobLog(m_ctx);
    }
    catch (Exception e)
    {
      String errorMsg = "Error while fetching destination properties."; //NOI18N
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
    // destCdbTargetInst is non-null here, because any failure in the previous block rethrows.
    try
    {
      baseStageDir = DLMCommonUtil.fetchEmStageDirectory(
          m_ctx.getContextConnection(), destCdbTargetInst.getHost());
    }
    catch (Exception e)
    {
      s_log.warning("Error while EM agent staging directory.", e.getMessage()); //NOI18N
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
    }
    try
    {
      // Also covers a lookup that returned nothing without throwing.
      if (isNullOrEmpty(baseStageDir))
      {
        baseStageDir = ConfigUtil.getDefaultTempPath(
            m_ctx.getContextConnection(), destCdbTargetInst.getHost());
        writeToJobLog(m_ctx, "Using an alternate temporary base location: " + //NOI18N
            baseStageDir, true);
      }
      String fileSep = ConfigUtil.getFileSeparator(baseStageDir);
      // Temporary work directory under the base, named TMP_STAGE_ plus nanoTime. For example, base
      // /tmp gives something like /tmp/TMP_STAGE_987654321.
      String tempStageDir = baseStageDir + fileSep + TMP_DIR_PREFIX + System.nanoTime();
      setVariableValue("DEST_TEMP_WORK_DIR", tempStageDir, data); //NOI18N
      m_inputParams.put("DEST_TEMP_WORK_DIR", tempStageDir); //NOI18N
      writeDebugMsgToJobLog(m_ctx, "DEST_TEMP_WORK_DIR = " + tempStageDir); //NOI18N
      writeNewLineToJobLog(m_ctx);
      // The backup work directory uses DEST_WORK_DIR if given, otherwise the same base. It always
      // gets its own BKP_STAGE_ suffix from a separate nanoTime call, so it differs from the
      // temporary directory even when both share a base.
      String destWorkDir = (String)m_inputParams.get("DEST_WORK_DIR"); //NOI18N
      if (isNullOrEmpty(destWorkDir))
      {
        destWorkDir = baseStageDir;
      }
      destWorkDir += fileSep + BKP_DIR_PREFIX + System.nanoTime();
      setVariableValue("DEST_WORK_DIR", destWorkDir, data); //NOI18N
      m_inputParams.put("DEST_WORK_DIR", destWorkDir); //NOI18N
      writeDebugMsgToJobLog(m_ctx, "DEST_WORK_DIR = " + destWorkDir); //NOI18N
      writeNewLineToJobLog(m_ctx);
    }
    catch (SQLException e)
    {
      String errorMsg = "Error while fetching destination properties."; //NOI18N
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
    catch (LockedVariableException e)
    {
      String errorMsg = "Error while fetching destination properties."; //NOI18N
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
  }
  
  
  /**
   * Registers the destination CDB in the "destTargetCDB" list and the destination host in the
   * "destHost" list, with the credentials later steps run under. The CDB target gets both the
   * database credential and the host credential. The host target gets the same host credential
   * reference.
   */
  private void prepareDestTargetList(ExecutionData data) throws ProcedureException
  {
    try
    {
      TargetList destCdbTargets = data.getTargetList("destTargetCDB"); //NOI18N
      Target destCdbTarget =  destCdbTargets.createTarget(
          (String)m_inputParams.get("DEST_CDB_TARGET_NAME"), //NOI18N
          (String)m_inputParams.get("DEST_CDB_TARGET_TYPE")); //NOI18N
      destCdbTarget.addCredential("target_database_creds",
          (EMCredentialReference) m_inputParams.get("DEST_CDB_CRED_REF")); //NOI18N
      
      EMCredentialReference destHostCreds = (EMCredentialReference)
          m_inputParams.get("DEST_HOST_CRED_REF"); //NOI18N
      // A credential-set reference is replaced by the named credential it resolves to for the
      // destination host, so both targets get a concrete named credential.
      if (destHostCreds instanceof EMCredentialReferenceForCredSet)
      {
        EMCredentialReferenceForCredSet prefHostCreds = 
            (EMCredentialReferenceForCredSet)destHostCreds;
        destHostCreds = prefHostCreds.getAssociatedNamedCredentialReference(
            (String)m_inputParams.get("DEST_HOST_NAME")); //NOI18N
      }
      destCdbTarget.addCredential("dest_host_creds", destHostCreds);
      
      TargetList destHosts = data.getTargetList("destHost"); //NOI18N
      Target destHostTarget =  destHosts.createTarget(
          (String)m_inputParams.get("DEST_HOST_NAME"), //NOI18N
          "host"); //NOI18N
      destHostTarget.addCredential("dest_host_creds", destHostCreds);
    }
    catch (CredentialException e)
    {
      String errorMsg = "Error while preparing target list."; //NOI18N
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
    catch (EMCredentialException e)
    {
      String errorMsg = "Error while preparing target list."; //NOI18N
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
  }
  
  
  /**
   * Creates the datafile storage directory (except for unplug/plug moves) and the temporary work
   * directory on the destination host, using the destination host credential. Any failure stops
   * the step.
   */
  private void createDestDir() throws ProcedureException
  {
    String destHost = (String)m_inputParams.get("DEST_HOST_NAME"); //NOI18N
    EMCredentialReference destHostCredRef = (EMCredentialReference)m_inputParams.get("DEST_HOST_CRED_REF"); //NOI18N
    writeDebugMsgToJobLog(m_ctx, "\n\t===========   Creating required directories on the destination host   ===========\n"); //NOI18N
    String relocateType = (String)m_inputParams.get("RELOCATE_TYPE"); //NOI18N
    if (!"UNPLUG_PLUG".equals(relocateType)) //NOI18N
    {
      String storageLoc = (String)m_inputParams.get("STORAGE_LOCATION"); //NOI18N
      // A location starting with "+" is not treated as a host directory and is not created. Any
      // other path, such as /u02/oradata, is created. STORAGE_LOCATION is always set here for
      // non-unplug/plug moves, either from input or by computeDestStorageLoc.
      if (!storageLoc.startsWith("+"))  //NOI18N
      {
        writeDebugMsgToJobLog(m_ctx, "Creating directory '" + //NOI18N
            storageLoc + "' on the destination host '" + destHost + "'"); //NOI18N
        writeNewLineToJobLog(m_ctx);
        try
        {
          ConfigUtil.createDir(destHost, storageLoc, destHostCredRef);
        }
        catch (Exception e)
        {
          String errorMsg = "Error while trying to create the required directories on the destination host."; //NOI18N
          s_log.severe(errorMsg, e);
          writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
          throw new ProcedureException(errorMsg, e);
        }
      }
    }
    // The temporary work directory is always created, whatever the relocation type. Its path was
    // set by fetchDestProperties.
    String tempWorkDir = (String)m_inputParams.get("DEST_TEMP_WORK_DIR"); //NOI18N
    writeDebugMsgToJobLog(m_ctx, "Creating temporary working directory '" + tempWorkDir + "'" + //NOI18N
        " on the destination host '" + destHost + "'");
    writeNewLineToJobLog(m_ctx);
    try
    {
      ConfigUtil.createDir(destHost, tempWorkDir, destHostCredRef);
    }
    catch (Exception e)
    {
      String errorMsg = "Error while trying to create the required directories on the destination host."; //NOI18N
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
  }
  
  
  /**
   * Decides whether the staged backup must be copied between hosts. An explicit IS_BKP_LOC_SHARED
   * value is copied as it is into SKIP_DATA_TRANSFER. Without it, identical host names (ignoring
   * case) give "Y" and different names give "N". Example: srchost and SRCHOST give "Y".
   */
  private void checkIfDataTransferReq(ExecutionData data) throws ProcedureException
  {
    String skipDataTransfer = "N";
    if (m_inputParams.containsKey("IS_BKP_LOC_SHARED")) //NOI18N
    {
      skipDataTransfer = (String)m_inputParams.get("IS_BKP_LOC_SHARED"); //NOI18N
    }
    else
    {
      // If source and destination hosts are the same, the backup location is assumed to be shared.
      String srcHostName = (String)m_inputParams.get("SRC_HOST_NAME"); //NOI18N
      String destHostName = (String)m_inputParams.get("DEST_HOST_NAME"); //NOI18N
      // DEST_HOST_NAME was set by fetchDestProperties, which must run earlier.
      skipDataTransfer = destHostName.equalsIgnoreCase(srcHostName) ? "Y" : "N"; //NOI18N
    }
    try
    {
      setVariableValue("SKIP_DATA_TRANSFER", skipDataTransfer, data); //NOI18N
      m_inputParams.put("SKIP_DATA_TRANSFER", skipDataTransfer); //NOI18N
      writeDebugMsgToJobLog(m_ctx, "SKIP_DATA_TRANSFER = " + skipDataTransfer); //NOI18N
      writeNewLineToJobLog(m_ctx);
    }
    catch (LockedVariableException e)
    {
      String errorMsg = "Error while checking if data transfer is required."; //NOI18N
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
  }
  
  
  /**
   * Creates the backup staging directory on the destination host every time. The source staging
   * directory is created only when SKIP_DATA_TRANSFER is "N" (ignoring case), so any other value,
   * such as "Y", creates nothing on the source. It depends on DEST_WORK_DIR, SRC_WORK_DIR, both
   * host cred references and SKIP_DATA_TRANSFER having been set earlier.
   */
  private void createBkpStageDir() throws ProcedureException
  {
    String destHost = (String)m_inputParams.get("DEST_HOST_NAME"); //NOI18N
    String destWorkDir = (String)m_inputParams.get("DEST_WORK_DIR"); //NOI18N
    EMCredentialReference destHostCredRef = (EMCredentialReference)m_inputParams.get("DEST_HOST_CRED_REF"); //NOI18N
    writeDebugMsgToJobLog(m_ctx, "\n\t===========   Creating staging location(s) for PDB backup   ===========\n"); //NOI18N
    writeNewLineToJobLog(m_ctx);
    try
    {
      writeDebugMsgToJobLog(m_ctx, "Creating directory '" + //NOI18N
          destWorkDir + "' for staging PDB backup on the destination host '" + destHost + "'"); //NOI18N
      writeNewLineToJobLog(m_ctx);
      ConfigUtil.createDir(destHost, destWorkDir, destHostCredRef);
    }
    catch (Exception e)
    {
      String errorMsg = "Error while creating directory in source."; //NOI18N
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
    String skipDataTransfer = (String)m_inputParams.get("SKIP_DATA_TRANSFER"); //NOI18N
    if ("N".equalsIgnoreCase(skipDataTransfer)) //NOI18N
    {
      String srcHost = (String)m_inputParams.get("SRC_HOST_NAME"); //NOI18N
      String srcWorkDir = (String)m_inputParams.get("SRC_WORK_DIR"); //NOI18N
      EMCredentialReference srcHostCredRef = (EMCredentialReference)m_inputParams.get("SRC_HOST_CRED_REF"); //NOI18N
      try
      {
        writeDebugMsgToJobLog(m_ctx, "Creating directory '" + //NOI18N
            srcWorkDir + "' for staging PDB backup on the source host '" + srcHost + "'"); //NOI18N
        writeNewLineToJobLog(m_ctx);
        ConfigUtil.createDir(srcHost, srcWorkDir, srcHostCredRef);
      }
      catch (Exception e)
      {
        String errorMsg = "Error while creating backup stage directory on the source host."; //NOI18N
        s_log.severe(errorMsg, e);
        writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
        throw new ProcedureException(errorMsg, e);
      }
    }
  }
  
  
  /**
   * Checks APEX presence in both CDBs for upgrade relocations. It fails only when exactly one CDB
   * has APEX installed; both or neither pass. Each CDB gets its own connection, and both are
   * closed in finally, including when the second connection fails.
   */
  private void validateApex() throws ProcedureException
  {
    Connection srcCdbConn = null;
    Connection destCdbConn = null;
    try
    {
      EMCredentialReference srcCdbCredRef = (EMCredentialReference)m_inputParams.get("SRC_CDB_CRED_REF"); //NOI18N
      srcCdbConn = DBConnectionUtil.getConnection(
          (String)m_inputParams.get("SRC_CDB_TARGET_NAME"), //NOI18N
          (String)m_inputParams.get("SRC_CDB_TARGET_TYPE"), //NOI18N
          srcCdbCredRef.getCredential(),
          m_ctx.getContextConnection());
      boolean isApexInstalledinSrcCdb = PDBConfigUtil.isApexInstalled(srcCdbConn);
      
      EMCredentialReference destCdbCredRef = (EMCredentialReference)m_inputParams.get("DEST_CDB_CRED_REF"); //NOI18N
      destCdbConn = DBConnectionUtil.getConnection(
          (String)m_inputParams.get("DEST_CDB_TARGET_NAME"), //NOI18N
          (String)m_inputParams.get("DEST_CDB_TARGET_TYPE"), //NOI18N
          destCdbCredRef.getCredential(),
          m_ctx.getContextConnection());
      boolean isApexInstalledinDestCdb = PDBConfigUtil.isApexInstalled(destCdbConn);
      
      // Exclusive-or: true for installed with not installed in either order. For example, source
      // true and destination false gives a mismatch error, while true and true gives none.
      if (isApexInstalledinSrcCdb ^ isApexInstalledinDestCdb)
      {
        // Only one of the CDBs has APEX installed
        String errMsg = "Oracle Application Express (APEX) mismatch error! Source CDB: [" +
            (isApexInstalledinSrcCdb ? APEX_INSTALLED : APEX_NOT_AVAILABLE) + "], " +
            "Destination CDB: [" +
            (isApexInstalledinDestCdb ? APEX_INSTALLED : APEX_NOT_AVAILABLE) + "].";
        writeErrMsgToJobLog(m_ctx, errMsg);
        throw new ProcedureException(errMsg);
      }
    }
    catch (SQLException e)
    {
      String errorMsg = "Error while validating Oracle APEX installation."; //NOI18N
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
    catch (InvalidArgumentException e)
    {
      String errorMsg = "Error while validating Oracle APEX installation."; //NOI18N
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
    catch (EMCredentialException e)
    {
      String errorMsg = "Error while validating Oracle APEX installation."; //NOI18N
      s_log.severe(errorMsg, e);
      writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
      throw new ProcedureException(errorMsg, e);
    }
    finally
    {
      JDBCUtil.close(srcCdbConn);
      JDBCUtil.close(destCdbConn);
    }
  }
  
  
  /**
   * Copies one job variable into the map only when it is non-empty. This keeps the map rule that a
   * present input key always has a usable value.
   */
  private void setValueToInputParam(ExecutionData data, 
      Map<String, Object> inputParams, String key) 
  {
    String value = getVariableValueAsString(data, key);
    if (isNullOrEmpty(value))
    {
      return;
    }
    inputParams.put(key, value);
  }
  
  
  /**
   * Logs one input value, skipping empty ones and masking keys listed in MASK_PARAMS.
   */
  private void printValues(String key, String value)
  {
    if (!isNullOrEmpty(value))
    {
      String outputVal = isMask(key) ? "********" : value; //NOI18N
      writeDebugMsgToJobLog(m_ctx, key + " = " + outputVal); //NOI18N
      writeNewLineToJobLog(m_ctx);
    }
  }
  
  
  /**
   * Linear, exact, case-sensitive lookup in MASK_PARAMS.
   */
  private boolean isMask(String key)
  {
    for (String iterStr : MASK_PARAMS)
    {
      if (iterStr.equals(key))
      {
        return true;
      }
    }
    return false;
  }
  
  
  /**
   * Compares the destination root container's init parameters with the workload's INIT_PARAMS
   * list. It runs only when the destination version, cut to two components, parses above 12.1 and
   * the list is non-empty. For example, a truncated 12.2 runs the checks and 12.1 skips them. The
   * "*.memory" entry is read as gigabytes, while root parameters are read as bytes and converted
   * to megabytes before comparing.
   */
  private void validateCDBInitParams() throws ProcedureException
  {
    String truncDestVersion = PDBConfigUtil.getTruncatedDBversion(
        (String) m_inputParams.get("DEST_CDB_VERSION") , 2); //NOI18N
    ExecutionData data = m_ctx.getExecutionData();
    List initParamList = getVariableValueAsList(data, "INIT_PARAMS"); //NOI18N
    Connection destCdbConn = null;
    if (Double.parseDouble(truncDestVersion) > 12.1 && //NOI18N
        initParamList != null && initParamList.size() > 0 && !initParamList.isEmpty())
    {
      // The list entries are turned into a map keyed by parameter name, for example "*.memory".
      HashMap<String, String> initParamMap = PDBConfigUtil.convertInitListToMap(initParamList);
      EMCredentialReference destCdbCredRef = (EMCredentialReference)m_inputParams.get("DEST_CDB_CRED_REF"); //NOI18N
      try
      {
        destCdbConn = DBConnectionUtil.getConnection(
            (String)m_inputParams.get("DEST_CDB_TARGET_NAME"), //NOI18N
            (String)m_inputParams.get("DEST_CDB_TARGET_TYPE"), //NOI18N
            destCdbCredRef.getCredential(),
            m_ctx.getContextConnection());
        // The value can be null when the workload defines no "*.memory" entry. The checks that
        // parse it are then skipped.
        String memory = initParamMap.get("*.memory");
        writeNewLineToJobLog(m_ctx);
        writeDebugMsgToJobLog(m_ctx, "Memory parameter set in WorkLoad=" + memory + "G\n");
        Map<String, String> cdbInitParamDetails = new HashMap<String, String>();
        cdbInitParamDetails = PDBConfigUtil.getCDBInitParam(destCdbConn);
        // Each root parameter is checked on its own, and the first check that fails ends the step.
        Iterator<Map.Entry<String, String>> entryIter = cdbInitParamDetails.entrySet().iterator();
        while(entryIter.hasNext())
        {
          Map.Entry entry = entryIter.next();
          String key = (String)entry.getKey();
          String value = (String)entry.getValue();
          writeNewLineToJobLog(m_ctx);
          // The root container must report noncdb_compatible as false. Any other value, including
          // "TRUE", stops the step.
          if ("noncdb_compatible".equalsIgnoreCase(key)) //NOI18N
          {
            writeDebugMsgToJobLog(m_ctx, key + " for root cdb = " + value);
            writeNewLineToJobLog(m_ctx);
            if (!"false".equalsIgnoreCase(value))
            {
              String errMsg = "noncdb_compatible parameter value is set to " + value +
                  " " + "NONCDB_COMPATIBLE parameter must be set to false in the root CDB";
              writeErrMsgToJobLog(m_ctx, errMsg);
              throw new ProcedureException(errMsg);
            }
          }
          
          if ("memory_target".equalsIgnoreCase(key)) //NOI18N
          {
            // memory_target is parsed as an integer. Any value above zero fails, so only 0 lets
            // the step go on.
            int cdb_memTarget = Integer.valueOf(value);
            writeNewLineToJobLog(m_ctx);            
            writeDebugMsgToJobLog(m_ctx, key + " for root cdb = " + value);
            writeNewLineToJobLog(m_ctx);
            if (cdb_memTarget > 0)
            {
              String errMsg = "Parameter memory_target must be set to 0 for the root container";
              writeErrMsgToJobLog(m_ctx, errMsg);
              throw new ProcedureException(errMsg);
            }
          }
          
          if ("sga_target".equalsIgnoreCase(key) && memory != null) //NOI18N
          {
            // Worked example: root sga_target 4294967296 bytes gives 4096 M. A workload memory of
            // 2 G gives 2*1024*75/100 = 1536 M. Since 1536 is not above 4096, the check passes.
            if (value != null && Double.parseDouble(value) != 0)
            {
              Double cdb_sgaTarget = (Double.parseDouble(value) / 1024) / 1024;
              Double sgaTarget = (Double.parseDouble(memory) * 1024 * 75) / 100;
              writeDebugMsgToJobLog(m_ctx, key + " for root cdb = " + 
              Math.round(cdb_sgaTarget) + "M");            
              writeNewLineToJobLog(m_ctx);
              writeDebugMsgToJobLog(m_ctx, "sga_target value computed (75% of the total memory specified in the workoad) = " 
              + Math.round(sgaTarget)+"M");
              writeNewLineToJobLog(m_ctx);
              if (Math.round(sgaTarget) > Math.round(cdb_sgaTarget))
              {
                String errMsg = "Parameter sga_target must be smaller than parameter" +
                  " sga_target of the root container";
                writeErrMsgToJobLog(m_ctx, errMsg);
                throw new ProcedureException(errMsg);
              }
            }
            else
            {
              writeDebugMsgToJobLog(m_ctx, "SGA_TARGET for root container is zero. "
                  + "Hence PDB memory parameters will not be set...");              
              // With a zero root sga_target, the "*.memory=<value>" entry is removed from the
              // workload list, and the list is written back to INIT_PARAMS so later steps do not
              // set PDB memory parameters. The removal matches the entry text exactly.
              initParamList.remove("*.memory=" + memory);
              writeList(m_ctx.getExecutionData(), "INIT_PARAMS", initParamList);
            }         
          }
            
          if ("pga_aggregate_limit".equalsIgnoreCase(key) && memory != null) //NOI18N
          {
            // The limit is half of the root pga_aggregate_limit in megabytes. For example,
            // 4294967296 bytes gives 4096 M, so the limit is 2048 M, while 2 G of workload memory
            // gives a target of 2*1024*25/100 = 512 M, which passes.
            Double pgaLimit = ((Double.parseDouble(value) / 1024) / 1024) * 50 / 100;
            Double pgaTarget = (Double.parseDouble(memory) * 1024 * 25) / 100;
            writeDebugMsgToJobLog(m_ctx, key + " for root cdb = " + 
                Math.round(pgaLimit) + "M");            
            writeNewLineToJobLog(m_ctx);
            writeDebugMsgToJobLog(m_ctx, "pga_aggregate_target value computed "
                + "(25% of the total memory specified in the workoad) = " 
                + Math.round(pgaTarget));
            writeNewLineToJobLog(m_ctx);            
            if (Math.round(pgaTarget) > Math.round(pgaLimit))
            {
              String errMsg = "Parameter pga_aggregate_target can not be more than" +
                  " 50% of the pga_aggregate_limit of the root container \n";
              writeErrMsgToJobLog(m_ctx, errMsg);
              throw new ProcedureException(errMsg);
            }
          }
          
          if ("pga_aggregate_target".equalsIgnoreCase(key) && memory != null) //NOI18N
          {
            // Example: root pga_aggregate_target 1073741824 bytes gives 1024 M. A workload of 2 G
            // gives 512 M, which is not above 1024, so it passes. A workload of 8 G gives 2048 M
            // and fails.
            Double cdb_pgaTarget = (Double.parseDouble(value) / 1024) / 1024;
            Double pgaTarget = (Double.parseDouble(memory) * 1024 * 25) / 100;
            writeDebugMsgToJobLog(m_ctx, key + " for root cdb = " + 
                Math.round(cdb_pgaTarget) + "M"); 
            writeNewLineToJobLog(m_ctx);
            writeDebugMsgToJobLog(m_ctx, "pga_aggregate_target value computed "
                + "(25% of the total memory specified in the workoad) = " 
                + Math.round(pgaTarget));
            writeNewLineToJobLog(m_ctx);
            if (Math.round(pgaTarget) > Math.round(cdb_pgaTarget))
            {
              String errMsg = "Parameter pga_aggregate_target must be smaller than parameter" +
                  " pga_aggregate_target of the root container";
              writeErrMsgToJobLog(m_ctx, errMsg);
              throw new ProcedureException(errMsg);
            }  
          }        
        }
      }
      catch (SQLException e)
      {
        String errorMsg = "Error while populating source CDB credentials information."; //NOI18N
        s_log.severe(errorMsg, e);
        writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
        throw new ProcedureException(errorMsg, e);
      }
      catch (EMCredentialException e)
      {
        String errorMsg = "Error while populating source CDB credentials information."; //NOI18N
        s_log.severe(errorMsg, e);
        writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
        throw new ProcedureException(errorMsg, e);
      }
      catch (Exception e)
      {
        String errorMsg = "Error while fetching source CDB initialization parameter details."; //NOI18N
        s_log.severe(errorMsg, e);
        writeToJobLog(m_ctx, e.getLocalizedMessage(), true);
        throw new ProcedureException(errorMsg, e);
      }
      finally
      {
        // The destination connection is closed on every path, once the version and list checks
        // allowed it to be opened.
        JDBCUtil.close(destCdbConn);
      }
    }
  }
  
  
  /**
   * Settles the UPGRADE_PDB flag. A supplied value must be Y or N, ignoring case. Y is rejected
   * unless the destination version is higher than the source. When the flag is absent and the
   * destination is higher, it is set to "Y" in both the job variable and the map. When the flag is
   * absent and the destination is not higher, nothing is written, and execute then treats it as
   * "N".
   */
  private void checkIfUpgrade(Map<String, Object> inputParams) throws ProcedureException
  {
    String srcVersion = (String)inputParams.get("SRC_CDB_VERSION"); //NOI18N
    String destVersion = (String)inputParams.get("DEST_CDB_VERSION"); //NOI18N
    if (inputParams.containsKey("UPGRADE_PDB")) //NOI18N
    {
      String upgradeFlag = (String)inputParams.get("UPGRADE_PDB"); //NOI18N
      if (!"Y".equalsIgnoreCase(upgradeFlag) && !"N".equalsIgnoreCase(upgradeFlag)) //NOI18N
      {
        String errMsg  = "Invalid value for UPGRADE_PDB parameter. Allowed values are <Y | [N]>"; //NOI18N
        writeErrMsgToJobLog(m_ctx, errMsg);
        s_log.severe(errMsg);
        throw new ProcedureException(errMsg);
      }
      // Example: source 12.2.0.1.0 and destination 19.0.0.0.0 accept Y. Equal versions with Y stop
      // the step, because there is nothing to upgrade.
      if ("Y".equalsIgnoreCase(upgradeFlag) && !DbCloneMgmtUtil.isDestVersionHigher(srcVersion, destVersion)) //NOI18N
      {
        String errMsg  = "UPGRADE_PDB parameter not applicable as this is not an upgrade scenario."; //NOI18N
        writeErrMsgToJobLog(m_ctx, errMsg);
        s_log.severe(errMsg);
        throw new ProcedureException(errMsg);
      }
    }
    else if (DbCloneMgmtUtil.isDestVersionHigher(srcVersion, destVersion))
    {
      try
      {
        // The job variable is written first. If it is locked, the map stays unchanged and the step
        // fails, so execute never runs the APEX check on a flag that was not recorded.
        setVariableValue("UPGRADE_PDB", "Y", m_ctx.getExecutionData()); //NOI18N
        inputParams.put("UPGRADE_PDB", "Y"); //NOI18N
      }
      catch (LockedVariableException e)
      {
        String errMsg = "Error while setting UPGRADE_PDB DP variable: " + e.getLocalizedMessage(); //NOI18N
        writeErrMsgToJobLog(m_ctx, errMsg);
        s_log.severe(errMsg);
        throw new ProcedureException(errMsg);
      }
    }
  }

}
