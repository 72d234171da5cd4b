/*
 * Builds the worklist XML for a system backup job step and stores it on the job's target. execute
 * copies the target's properties and credential references into fields. It then calls
 * buildWorklistXML, which loads one of two bundled default XML templates and parses it into the
 * generated SBRM binding objects. The configuration, backup options, media-specific elements and
 * object list are patched from those fields, and the result is serialized back to XML. Every
 * update method reads the fields that execute fills, so execute must run first; it also creates
 * the writer that the other methods log through.
 */
package oracle.sysman.sbrm.impl.dp;

import java.io.InputStream;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.sysman.db.util.rec.JobOutputWriter;
import oracle.sysman.emInternalSDK.core.patch.util.PCUtilities;
import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManager;
import oracle.sysman.emSDK.core.job.procedure.ProcedureManagerFactory;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.hamanager.HAUtil;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.BrBaseDP;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.sbrm.impl.parser.SBRMParser;
import oracle.sysman.sbrm.impl.parser.SBRMParserUtil;
import oracle.sysman.sbrm.impl.parser.generated.BackupConfigurationType;
import oracle.sysman.sbrm.impl.parser.generated.BackupOptionsType;
import oracle.sysman.sbrm.impl.parser.generated.DBDiskBackupType;
import oracle.sysman.sbrm.impl.parser.generated.DBLRAType;
import oracle.sysman.sbrm.impl.parser.generated.DBTapeBackupType;
import oracle.sysman.sbrm.impl.parser.generated.DiskBackupType;
import oracle.sysman.sbrm.impl.parser.generated.DiskLocationType;
import oracle.sysman.sbrm.impl.parser.generated.ObjectFactory;
import oracle.sysman.sbrm.impl.parser.generated.ObjectListType;
import oracle.sysman.sbrm.impl.parser.generated.ObjectsType;
import oracle.sysman.sbrm.impl.parser.generated.OracleCloudType;
import oracle.sysman.sbrm.impl.parser.generated.RmanEncryptionType;
import oracle.sysman.sbrm.impl.parser.generated.SBRM;
import oracle.sysman.sbrm.impl.parser.generated.SchedulerType;
import oracle.sysman.sbrm.impl.parser.generated.SectionSizeType;
import oracle.sysman.sbrm.impl.parser.generated.TapeBackupType;

public class InitSystemBackupHCDP extends BrBaseDP implements Function
{

  /**
   * Target name and type are read from the first procedure argument and are reused for logging,
   * host lookup and the object list.
   */
  private String m_targetName, m_targetType;
  /**
   * Credential references are taken from the target's "dbCred" and "dbHostCred" credential
   * entries; their reference GUIDs are copied into target properties and into the object list.
   */
  private EMCredentialReference m_dbCredRef, m_dbHostCredRef;
  private Target m_targetItem;
  private String m_scope;
  private String m_scopeValue;
  private String m_backupType;
  private String m_destinationMedia;
  private String m_rmanEncryption;
  private String m_encryptionAlgorithm;
  private String m_encryptionGuid;
  private String m_configID = null;
  private String m_emUser;
  private String m_backupTag;
  /**
   * Used as the backup type name only when BACKUP_TYPE is "incr1".
   */
  private String m_incrType = "incrementalDifferential";
  private String m_skipArchivedLogs;
  private String m_deleteArchivedLogsAfterBackup;
  private String m_deleteObsolete;
  private String m_maxFilesPerSet;
  private String m_maxCorruptions;
  private String m_sectionSize;
  private String m_mmvParameter;
  /**
   * Decides, together with the destination media, whether the RA-suggested mode ("zdlra") or the
   * disk-suggested mode ("disk") applies.
   */
  private boolean m_isSuggestedBackup;
  /**
   * Read from the target, but isGenerateProfile can still yield true when this is false.
   */
  private boolean m_isGenerateProfile;

  /**
   * Creates any binding element that the parsed template lacks.
   */
  private ObjectFactory m_objectFactory = new ObjectFactory();

  private SBRMParser m_parser = new SBRMParser();
  private HALogger m_logger= new EMLogger(InitSystemBackupHCDP.class);

  /**
   * Takes a target GUID as its parameter and returns the target GUIDs whose db_unique_name equals
   * the primary's db_unique_name, as recorded for that target in the Data Guard summary view.
   */
  public static final String GET_PRIMARY_GUID =
      "SELECT target_guid "  +
          " FROM mgmt$ha_dg_target_summary WHERE db_unique_name=" +
          "(SELECT prmy_db_unique_name FROM mgmt$ha_dg_target_summary WHERE target_guid=?)";

  /**
   * Returns null in every success path; the work shows up only as properties written onto the
   * target.
   */
  public Object execute(final ExecutionContext ctx, final Object[] args)
      throws ProcedureException {
    try {
      final Connection repConn = ctx.getConnection();
      writer = new JobOutputWriter(ctx, repConn);
      writer.writeDebugMsgToJobLog("Building worklist XML for System Backup");
      ExecutionData execData = ctx.getExecutionData();
      m_emUser = ctx.getJobOwner();


      // With no arguments there is no target to read, so the call is logged and rejected before
      // any field is set.
      if (args == null || args.length == 0)
      {
        String msg = "InitSystemBackupHCDP.execute() Insufficient number of arguments or invalid arguments passed.";
        msg += "There are " + (args == null ? 0 : args.length) + " arguments.";
        m_logger.error(msg);
        writer.writeErrMsgToJobLog(msg);
        throw new IllegalArgumentException(m_resourceBundle.getString("INVALID_ARGUMENTS_ERROR"));
      }

      // Only the first argument is read. A non-Target object fails the cast, and the catch below
      // turns that failure into a ProcedureException.
      m_targetItem = (Target) args[0];
      if (m_targetItem != null)
      {
        //Obtain all values from Target Item
        m_targetName = m_targetItem.getName();
        m_targetType = m_targetItem.getType();

        //Creds for DB backup
        m_dbCredRef = (EMCredentialReference) m_targetItem
                .getCredentials().get("dbCred");
        m_dbHostCredRef = (EMCredentialReference) m_targetItem
                .getCredentials().get("dbHostCred");
        m_configID = getTargetScalarValue(m_targetItem, "CONFIG_ID");
        //SCOPE related
        m_scope = getTargetScalarValue(m_targetItem, "SCOPE");

        //Tag Name
        m_backupTag = getTargetScalarValue(m_targetItem, "TAG_NAME");

        //RMAN encryption parameters
        m_rmanEncryption = getTargetScalarValue(m_targetItem, "RMAN_ENCRYPTION");
        m_encryptionAlgorithm = getTargetScalarValue(m_targetItem, "ENCRYPTION_ALGORITHM");
        m_encryptionGuid = getTargetScalarValue(m_targetItem, "ENCRYPTION_GUID");

        m_destinationMedia = getTargetScalarValue(m_targetItem, "DESTINATION_MEDIA");

        // Backup option
        m_backupType = getTargetScalarValue(m_targetItem, "BACKUP_TYPE");
        // A missing property keeps the "incrementalDifferential" default.
        final String incrType = getTargetScalarValue(m_targetItem, "INCREMENTAL_TYPE");
        if (incrType != null) {
          m_incrType = incrType;
        }
        // Scope value
        m_scopeValue = getTargetScalarValue(m_targetItem, "SCOPE_VALUE");

        m_skipArchivedLogs = getTargetScalarValue(m_targetItem, "SKIP_ARCHIVED_LOGS");
        m_deleteArchivedLogsAfterBackup = getTargetScalarValue(m_targetItem, "DELETE_ARCHIVED_LOGS_AFTER_BACKUP");
        m_deleteObsolete = getTargetScalarValue(m_targetItem, "DELETE_OBSOLETE");
        m_maxFilesPerSet = getTargetScalarValue(m_targetItem, "MAX_FILES_PER_SET");
        m_maxCorruptions = getTargetScalarValue(m_targetItem, "MAX_CORRUPTIONS");
        m_sectionSize = getTargetScalarValue(m_targetItem, "SECTION_SIZE");
        m_mmvParameter = getTargetScalarValue(m_targetItem, "MMV_PARAMETER");
        // Any value other than a case-insensitive "true", including a missing property, gives
        // false.
        m_isSuggestedBackup = Boolean.toString(true).equalsIgnoreCase(getTargetScalarValue(m_targetItem, "isSuggestedBackup"));
        m_isGenerateProfile = Boolean.toString(true).equalsIgnoreCase(getTargetScalarValue(m_targetItem, "isGenerateProfile"));
        writer.writeDebugMsgToJobLog("Obtaining paramters for target: " + m_targetName + " : "
            + m_targetType);
      }

      final ProcedureManager procManager = ProcedureManagerFactory.instance(
              repConn).getManager();
      // The worklist is built only when both a procedure manager and execution data exist;
      // otherwise the target keeps its earlier WORKLIST_XML.
      if (procManager != null && execData != null) {
        final String worklist = buildWorklistXML(repConn);
        if (worklist != null) {

          // The serialized XML is written back into the target's WORKLIST_XML property; a null
          // result leaves that property unchanged.
          setTargetScalarValue(m_targetItem, "WORKLIST_XML", worklist);
          writer.writeDebugMsgToJobLog("Worklist XML: " + worklist);
        }
      }

      return null;
    } catch (final Throwable ex) {
      m_logger.error(ex.getMessage(), ex);
      writer.writeErrMsgToJobLog(ex.getMessage());
      throw new ProcedureException(ex.toString());
    }
  }

  /**
   * Copies credential details, credential GUIDs, the encryption passphrase reference and the host
   * name into target properties. buildWorklistXML calls it after the options are built and before
   * buildObjects.
   */
  public void updateProfileRelatedProperties(final Connection repConn) throws Exception {
    // Stored as the literal string "true" or "false".
    setTargetScalarValue(m_targetItem,"isGenerateProfile",
        (isGenerateProfile() ? Boolean.toString(true) : Boolean.toString(false)));

    writer.writeDebugMsgToJobLog( "Updating properties to create database profile for target:"+
        this.m_targetName +":"+this.m_targetType);
    if (m_dbCredRef != null) {
      final String[] credDetails = PCUtilities.getCredentialDetails(m_dbCredRef);
      if (credDetails != null) {
        // Only the first two detail entries are kept, joined by a colon, so a result of {"x","y"}
        // is stored as "x:y". A null result leaves REF_DB_CREDENTIALS unchanged, but the GUID is
        // still recorded.
        final String credDetailsStr = credDetails[0] + ":" + credDetails[1];
        ((ScalarValue) m_targetItem.getProperty("REF_DB_CREDENTIALS"))
            .setActualValue(credDetailsStr);
      }
      ((ScalarValue) m_targetItem.getProperty("dbCredGuid"))
          .setActualValue(m_dbCredRef.getReferenceGuid());
      writer.writeDebugMsgToJobLog( "Successfully obtaining the DB Credentials for the target:"+
          this.m_targetName +":"+this.m_targetType);
    } else {
      // A missing DB credential reference is reported through writeToErrLogAndThrowException; the
      // host credential check below mirrors this branch.
      writer.writeToErrLogAndThrowException("Error obtaining DB Credentials for the target:"+
          this.m_targetName +":"+this.m_targetType);
    }
    if (m_dbHostCredRef != null) {
      final String[] credDetails = PCUtilities.getCredentialDetails(m_dbHostCredRef);
      if (credDetails != null) {
        final String credDetailsStr = credDetails[0] + ":" + credDetails[1];
        ((ScalarValue) m_targetItem.getProperty("REF_HOST_CREDENTIALS"))
            .setActualValue(credDetailsStr);
      }
      ((ScalarValue) m_targetItem.getProperty("dbHostCredGuid"))
          .setActualValue(m_dbHostCredRef.getReferenceGuid());
      writer.writeDebugMsgToJobLog( "Successfully obtaining the host credentials for the target:"+
          this.m_targetName +":"+this.m_targetType);
    } else {
      writer.writeToErrLogAndThrowException("Error obtaining Host Credentials for the target:"+
          this.m_targetName +":"+this.m_targetType);
    }

    final EMCredentialService credService = EMSecurityContext
        .getCredentialService();

    //Check for pass phrase based encryption
    if (m_encryptionGuid != null && !m_encryptionGuid.isEmpty()) {
      final EMCredentialReference rmanPassCredRef = credService.getCredentialReference(m_encryptionGuid);
      final String[] credDetails = PCUtilities.getCredentialDetails(rmanPassCredRef);
      if (credDetails != null) {
        final String credDetailsStr = credDetails[0] + ":" + credDetails[1];
        ((ScalarValue) m_targetItem.getProperty("ENCRYPTION_CREDENTIALS"))
            .setActualValue(credDetailsStr);
      }
    }
    // Record the host of the target
    final String hostName = RecUtils.getTargetHostName(repConn, m_targetName, m_targetType);
    setTargetScalarValue(m_targetItem, "REF_NODE_SELECTED", hostName);
  }

  public String buildWorklistXML(final Connection repConn) throws Exception {
    InputStream is = null;

    // The RA-suggested template is used only for a suggested backup to "zdlra"; every other case
    // starts from the general default template.
    if (isRASuggestedBackup()) {
      is = getClass().getResourceAsStream("/oracle/sysman/sbrm/impl/sampleXMLs/SBRMRASuggestedBackupDefault.xml");
    } else {
      is = getClass().getResourceAsStream("/oracle/sysman/sbrm/impl/sampleXMLs/SBRMBackupDefault.xml");
    }

    // When parsing yields null, every update below is skipped and the null object is passed
    // straight to getSBRMXML.
    SBRM sbrmObject = m_parser.getSBRMObject(HAUtil.convertStreamToString(is), m_logger);
    BackupConfigurationType sbrmConfig;

    if (sbrmObject != null) {
      sbrmConfig = sbrmObject.getSBRMBackup().getBackups().getBackupConfiguration();
      if (sbrmConfig == null) {
        sbrmConfig = m_objectFactory.createBackupConfigurationType();
      }
      // A non-empty CONFIG_ID names a stored configuration; otherwise the configuration is flagged
      // to use default settings.
      if (m_configID != null && !m_configID.isEmpty()) {
        sbrmConfig.setConfigID(m_configID);
      } else {
        sbrmConfig.setUseDefaultSetting(true);
      }

      //Always populate stopOnEror attribute to false
      sbrmObject.getSBRMBackup().setStopOnError(false);


      //RMAN encryption parameters
      updateRmanConfiguration(sbrmConfig);

      //setup the configuration.
      sbrmObject.getSBRMBackup().getBackups().setBackupConfiguration(sbrmConfig);

      // Backup option
      BackupOptionsType backupOption = sbrmObject.getSBRMBackup().getBackups().getBackupOptions();
      // The options object is changed in place, and the same reference is then set back on the
      // backups element.
      updateBackupOption(backupOption);
      sbrmObject.getSBRMBackup().getBackups().setBackupOptions(backupOption);

      // Media-specific elements are set only outside RA-suggested mode. A destination value other
      // than the four listed leaves the configuration as the template had it.
      if (!isRASuggestedBackup()) {

        if ("cloud".equals(m_destinationMedia)) {
          updateCloudConfiguration(sbrmConfig);
        } else if ("zdlra".equals(m_destinationMedia)) {
          updateZdlraConfiguration(sbrmConfig);
        } else if ("disk".equals(m_destinationMedia)) {
          updateDiskConfiguration(sbrmConfig);
        } else if ("tape".equals(m_destinationMedia)) {
          updateTapeConfiguration(sbrmConfig);
        }
      }
      // Profile properties are set before the objects are built, because buildObjects also reads
      // the credential references.
      updateProfileRelatedProperties(repConn);
      sbrmObject.getSBRMBackup().getBackups().setObjects(buildObjects(repConn));
    }
    return m_parser.getSBRMXML(sbrmObject, m_logger);
  }

  /**
   * Builds exactly one object list from a property map, inside an objects element that runs in
   * "sequential" mode.
   */
  private ObjectsType buildObjects(final Connection repConn) throws SQLException,
      EMCredentialException {
    final ObjectsType objects = m_objectFactory.createObjectsType();
    objects.setExecutionMode("sequential");
    // Starts empty and is handed to buildObjectsList.
    final Map<String, List<String>> backedupOHMap = new HashMap<String, List<String>>();
    // create the objects map
    final HashMap<String, String> properties = new HashMap<String, String>();

    properties.put(SBRMParserUtil.TARGET_NAME_PROP, m_targetName);
    properties.put(SBRMParserUtil.TARGET_TYPE_PROP, m_targetType);
    properties.put(SBRMParserUtil.DB_GUID_PROP, m_dbCredRef
        .getReferenceGuid());
    properties.put(SBRMParserUtil.DB_HOST_GUID_PROP, m_dbHostCredRef
        .getReferenceGuid());
    properties.put("dbBackupTag", m_backupTag);
    // The Oracle home backup flag is always "NO" for this job.
    properties.put(SBRMParserUtil.BACKUP_OH_PROP,  "NO");
    properties.put(SBRMParserUtil.SCOPE_VALUE_PROP,  m_scopeValue);
    properties.put(SBRMParserUtil.SCOPE_TYPE_PROP,  m_scope);
    final ObjectListType objectList = SBRMParserUtil.buildObjectsList(repConn, properties, backedupOHMap, m_logger);
    objects.getObjectList().add(objectList);

    return objects;
  }

  /**
   * Creates the cloud element only when RMAN encryption or an MMV parameter is requested.
   */
  public void updateCloudConfiguration(BackupConfigurationType backupConfig) {

    // When neither encryption nor an MMV parameter is requested and the template has no cloud
    // element, null is set back, so the element stays absent.
    OracleCloudType oracleCloud = backupConfig.getOracleCloud();
    if (m_rmanEncryption != null && !m_rmanEncryption.isEmpty()) {
      if (oracleCloud == null) {
        oracleCloud = m_objectFactory.createOracleCloudType();
      }
      oracleCloud.setEncryptionOption("useRman");
    }
    if (m_mmvParameter != null && !m_mmvParameter.isEmpty()) {
      if (oracleCloud == null) {
        oracleCloud = m_objectFactory.createOracleCloudType();
      }
      oracleCloud.setMmvParameter(m_mmvParameter);
    }
    backupConfig.setOracleCloud(oracleCloud);
  }

  /**
   * Sets the RMAN encryption option on the DBLRA element when RMAN encryption is requested,
   * creating the element if needed; otherwise the template's element, or null, is set back
   * unchanged.
   */
  public void updateZdlraConfiguration(BackupConfigurationType backupConfig) {

    DBLRAType zdlra = backupConfig.getDBLRA();
    if (m_rmanEncryption != null && !m_rmanEncryption.isEmpty()) {
      if (zdlra == null) {
        zdlra = m_objectFactory.createDBLRAType();
      }
      zdlra.setEncryptionOption("useRman");

    }
    backupConfig.setDBLRA(zdlra);
  }

  /**
   * The tape element and its nested database tape element are each created only when missing, and
   * only when RMAN encryption is requested.
   */
  public void updateTapeConfiguration(BackupConfigurationType backupConfig) {
    TapeBackupType tapeBackup = backupConfig.getTapeBackup();
    if (m_rmanEncryption != null && !m_rmanEncryption.isEmpty()) {
      if (tapeBackup == null) {
        tapeBackup = m_objectFactory.createTapeBackup();
      }
      DBTapeBackupType dbTape = tapeBackup.getDBTapeBackup();
      if (dbTape == null) {
        dbTape = m_objectFactory.createDBTapeBackupType();
      }
      dbTape.setEncryptionOption("useRman");

      tapeBackup.setDBTapeBackup(dbTape);
    }
    backupConfig.setTapeBackup(tapeBackup);
  }

  /**
   * When RMAN encryption is requested, the database disk element gets the encryption option, a
   * parallelism of 1 and the default disk location; without encryption the template's disk element
   * is kept as it was.
   */
  public void updateDiskConfiguration(BackupConfigurationType backupConfig) {

    DiskBackupType diskBackup = backupConfig.getDiskBackup();
    if (m_rmanEncryption != null && !m_rmanEncryption.isEmpty()) {
      if (diskBackup == null) {
        diskBackup = m_objectFactory.createDiskBackup();
      }
      DBDiskBackupType dbDisk = diskBackup.getDBDiskBackup();
      if (dbDisk == null) {
        dbDisk = m_objectFactory.createDBDiskBackupType();
      }
      dbDisk.setEncryptionOption("useRman");

      dbDisk.setParallelism(new BigInteger("1"));

      DiskLocationType diskLocation = dbDisk.getDiskLocation();
      if (diskLocation == null) {
        diskLocation = m_objectFactory.createDiskLocationType();
      }
      diskLocation.setDefaultLocation(true);
      dbDisk.setDiskLocation(diskLocation);

      diskBackup.setDBDiskBackup(dbDisk);
    }
    backupConfig.setDiskBackup(diskBackup);
  }

  /**
   * Maps RMAN_ENCRYPTION onto the encryption element. "wallet" sets wallet encryption on;
   * "password" forces it off and attaches the passphrase credential; "both" turns wallet on and
   * also attaches the passphrase. Any other non-empty value sets only the algorithm, when one is
   * given.
   */
  public void updateRmanConfiguration(BackupConfigurationType backupConfig) {
    // RA-suggested backups keep whatever encryption the RA template defines.
    if (isRASuggestedBackup()) {
      return;
    }

    RmanEncryptionType rmanEncryption = backupConfig.getRmanEncryption();
    if (m_rmanEncryption != null && !m_rmanEncryption.isEmpty()) {
      if (rmanEncryption == null) {
        rmanEncryption = m_objectFactory.createRmanEncryptionType();
      }
      if (m_encryptionAlgorithm != null && !m_encryptionAlgorithm.isEmpty()) {
        rmanEncryption.setAlgorithm(m_encryptionAlgorithm);
      }
      if ("wallet".equals(m_rmanEncryption) || "both".equals(m_rmanEncryption)) {
        rmanEncryption.setUseWalletEncryption(true);
      }
      if ("password".equals(m_rmanEncryption) || "both".equals(m_rmanEncryption)) {
        if ("password".equals(m_rmanEncryption)) {
          rmanEncryption.setUseWalletEncryption(false);
        }
        // The passphrase chain (user-supplied, passphrase, EM credentials) is built level by
        // level, creating only the missing parts, and then the credential name is set to the
        // encryption GUID.
        if (m_encryptionGuid != null && !m_encryptionGuid.isEmpty()) {
          if (rmanEncryption.getUserSuppliedEncryption() == null) {
            rmanEncryption.setUserSuppliedEncryption(m_objectFactory.createUserSuppliedEncryptionType());
          }
          if (rmanEncryption.getUserSuppliedEncryption().getPassphrase() == null) {
            rmanEncryption.getUserSuppliedEncryption().setPassphrase(m_objectFactory.createPassphraseType());
          }
          if (rmanEncryption.getUserSuppliedEncryption().getPassphrase().getEMCredentials() == null) {
            rmanEncryption.getUserSuppliedEncryption().getPassphrase().setEMCredentials(m_objectFactory.createEMCredentials());
          }
          rmanEncryption.getUserSuppliedEncryption().getPassphrase().getEMCredentials().setCredentialName(m_encryptionGuid);
        }
      }
    }
    backupConfig.setRmanEncryption(rmanEncryption);
  }

  /**
   * Three modes are handled. Disk-suggested uses the "basic" strategy, RA-suggested uses
   * "recommended", and every other case uses "advanced", which also gets the detailed settings and
   * a scheduler.
   */
  public void updateBackupOption(BackupOptionsType optionType) throws
      ProcedureException
  {
    if (optionType == null) {
      // A newly created object here is not returned to the caller, so the patches below only reach
      // the worklist when the template already has backup options.
      optionType = m_objectFactory.createBackupOptionsType();
    }
    optionType.setBackupTo(m_destinationMedia);

    // A disk-suggested backup requires a configured fast recovery area; without one the step fails
    // with the localized RA_REQUIRED message.
    if (isDiskSuggestedBackup())
    {
      if (!validateFastRecoveryDestForOSSBackupToDisk())
      {
        ResourceBundle rsb = ResourceBundle.getBundle("oracle.sysman.db.rsc.rec.BackupMsg", NLSUtil.getClientLocale());
        throw new ProcedureException(rsb.getString("RA_REQUIRED"));
      }

      optionType.setBackupStrategy("basic");
    }
    else
    {
      // The logic is inverted, so a missing SKIP_ARCHIVED_LOGS still backs up archived logs.
      optionType.setBackupArchivelogs(!"true".equalsIgnoreCase(m_skipArchivedLogs));
      optionType.setDeleteArchiveLogsAfterBackup("true".equalsIgnoreCase(m_deleteArchivedLogsAfterBackup));

      if (isRASuggestedBackup())
      {
        optionType.setBackupStrategy("recommended");
      }
      else
      {
        optionType.setBackupStrategy("advanced");
        // "full" stays "full"; "incr0" becomes "full" with the level-0 flag; "incr1" takes
        // m_incrType, which defaults to "incrementalDifferential". Any other value keeps the
        // template's backup type.
        if ("full".equals(m_backupType)) {
          optionType.getBackupType().setName(m_backupType);
        } else if ("incr0".equals(m_backupType)) {
          optionType.getBackupType().setName("full");
          optionType.getBackupType().setUseFullAsLevel0Backup(true);
        } else if ("incr1".equals(m_backupType) && m_incrType != null) {
          optionType.getBackupType().setName(m_incrType);
        }
        optionType.setDeleteObsoleteBackups("true".equalsIgnoreCase(m_deleteObsolete));
        if (m_maxFilesPerSet != null && !m_maxFilesPerSet.isEmpty()) {
          // These values are parsed as BigInteger, so text that is not a number throws
          // NumberFormatException.
          optionType.setMaxFilesPerBackupSet(new BigInteger(m_maxFilesPerSet));
        }
        if (m_maxCorruptions != null && !m_maxCorruptions.isEmpty()) {
          optionType.setMaxAllowableCorruption(new BigInteger(m_maxCorruptions));
        }
        // Section size is always expressed in megabytes; for example "512" becomes 512 with unit
        // "M". An existing template element is updated instead of replaced.
        if (m_sectionSize != null && !m_sectionSize.isEmpty()) {
          if (optionType.getSectionSize() == null) {
            SectionSizeType section = m_objectFactory.createSectionSizeType();
            section.setValue(new BigInteger(m_sectionSize));
            section.setDataStorageUnit("M");
            optionType.setSectionSize(section);
          }
          else {
            optionType.getSectionSize().setValue(new BigInteger(m_sectionSize));
            optionType.getSectionSize().setDataStorageUnit("M");
          }
        }

        // create the scheduler section for the job to get submitted.
        SchedulerType scheduler = m_objectFactory.createSchedulerType();
        // set the job creation to start immediate
        scheduler.setStartImmediate(m_objectFactory.createAnyType());
        scheduler.setRepeatOneTime(m_objectFactory.createAnyType());
        optionType.setScheduler(scheduler);
      }
    }

  }

  public boolean isRASuggestedBackup()
  {
    // The media comparison ignores case, while buildWorklistXML matches media names exactly.
    if (m_isSuggestedBackup && "zdlra".equalsIgnoreCase(m_destinationMedia))
    {
      return true;
    }
    return false;
  }

  public boolean isDiskSuggestedBackup()
  {
    // The only other suggested mode; updateBackupOption checks it before the RA mode.
    if (m_isSuggestedBackup && "disk".equalsIgnoreCase(m_destinationMedia))
    {
      return true;
    }
    return false;
  }

  public boolean validateFastRecoveryDestForOSSBackupToDisk()
  {
    boolean bIsConfigValid = false;
    // Outside disk-suggested mode this returns false without querying anything.
    if (m_isSuggestedBackup && "disk".equalsIgnoreCase(m_destinationMedia))
    {
      bIsConfigValid = RecUtils.isFastRecoveryConfigured(m_targetName, m_targetType, m_dbCredRef);
    }
    return bIsConfigValid;
  }
  
  /*
   * m_isGenerateProfile: the property 'isGenerateProfile' decides whether a profile is created
   * soft creation: If the backup has the information needed to generate a new profile we will generate it,
   *                i.e: backup type is full, with whole DB scope, backup to cloud 
   */
  private boolean isGenerateProfile()
  {
    // For example, BACKUP_TYPE "full", SCOPE "wholeDB" and DESTINATION_MEDIA "cloud" give true
    // even when isGenerateProfile is false; the matches are case-sensitive.
    if (m_isGenerateProfile || ("full".equals(m_backupType) && "wholeDB".equals(m_scope) && "cloud".equals(m_destinationMedia)))
    {
      return true;
    }
    
    return false;
  }
}
