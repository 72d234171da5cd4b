/*
 * Collects backup and recovery settings from callers into a set of shared option objects, reads
 * facts from the target database or the recovery catalog, and turns all of this into RMAN and Perl
 * scripts. The constructor builds one BackupConfig, DBServiceParamsObject, CatalogInfo,
 * RmanEncryption and ScopeObject, then passes them to a BackupOptions or a RecoverOptions, chosen
 * by the operation type. Because those objects are shared, the setters here write into the same
 * state that the script generators later read. The usual order is: set credentials and connection
 * info, call initInfoFromDB, set the object type and other options, then ask for a script.
 * setObjectType, setRestoreControlfile and setCompressionAlgorithm all read the archive log mode
 * or version flags that the params object holds after that load.
 */
package oracle.sysman.sbrm.impl;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.util.rec.BackupConfig;
import oracle.sysman.emo.util.rec.BackupOptions;
import oracle.sysman.emo.util.rec.BackupSQLList;
import oracle.sysman.emo.util.rec.CatalogInfo;
import oracle.sysman.emo.util.rec.DBServiceParamsObject;
import oracle.sysman.emo.util.rec.RecUtils;
import oracle.sysman.emo.util.rec.RecoverOptions;
import oracle.sysman.emo.util.rec.RmanConstants;
import oracle.sysman.emo.util.rec.RmanEncryption;
import oracle.sysman.emo.util.rec.ScopeObject;

public class ServiceManager implements RmanConstants
{
  /**
   * The constructor creates at most one of m_backupOptions and m_recoverOptions, chosen by
   * operationType. The other stays null, so backup-only methods need a manager built with
   * "Backup", and recovery-only methods need one built with "Recovery".
   */
  private BackupOptions       m_backupOptions;
  private RecoverOptions      m_recoverOptions;
  private BackupConfig        m_backupConfig;
  /**
   * This one params object is handed to CatalogInfo and to whichever options object exists. A
   * connection or setting stored on it is therefore seen by all of them.
   */
  private DBServiceParamsObject     m_dbParamsObject;
  private CatalogInfo         m_catalogInfo;
  private RmanEncryption      m_rmanEncryption;
  private ScopeObject         m_scopeObject;
  private HALogger            m_logger;
  /**
   * Holds the caller's object type as passed to setObjectType, except that "sbrm_archivelogs" is
   * stored as "archivelogs". getBackupCompletionTime dereferences it to choose its query, so
   * setObjectType must be called first.
   */
  private String              m_objectType;
  // omsPerlPath has perl script files emd_common.pl, db_common.pl, rman_o.pl
  // and ha_dbstate_o.pl.
  private final static String EMD_COMMON_PL = "emd_common.pl";
  private final static String DB_COMMON_PL = "db_common.pl";
  private final static String RMAN_PL = "rman_o.pl";
  /**
   * prependPerlScript joins these four names to the OMS Perl path and appends the files in the
   * order they are declared here.
   */
  private final static String DBSTATE_PL = "ha_dbstate_o.pl";
  
  /**
   * Loaded once per instance when it is constructed. ResourceBundle.getBundle throws
   * MissingResourceException if the bundle cannot be found, which makes construction fail.
   */
  private ResourceBundle      m_bundle = ResourceBundle.getBundle("oracle.sysman.sbrm.impl.common.SBRMMsgBundle");
  
  /**
   * operationType must not be null, because equals is called on it. "Backup" builds BackupOptions
   * and flags it as an SBRM backup, "Recovery" builds RecoverOptions, and any other value leaves
   * both null. The shared objects are built first because both options constructors take them. The
   * locale is stored for every operation type.
   */
  public ServiceManager(String operationType, Locale locale, HALogger logger)
  {
    m_logger = logger;
    m_backupConfig = new BackupConfig(m_logger);
    m_dbParamsObject = new DBServiceParamsObject(m_logger);
    m_catalogInfo = new CatalogInfo(m_dbParamsObject, m_logger);
    m_rmanEncryption = new RmanEncryption(logger);
    m_scopeObject = new ScopeObject(logger);
    if (operationType.equals("Backup"))
    {
      m_backupOptions = new BackupOptions(getBackupConfig(), getDBServiceParamsObject(), getCatalogInfo(), getRmanEncryption(), getScopeObject(), m_logger);
      m_backupOptions.setSbrmBackup(true);
    }
    else if (operationType.equals("Recovery"))
    {
      m_recoverOptions = new RecoverOptions(getBackupConfig(), getDBServiceParamsObject(), getCatalogInfo(), getRmanEncryption(), getScopeObject(), m_logger);
    }
    getDBServiceParamsObject().setLocale(locale);
  }
  
  /**
   * Returns null unless this manager was constructed with "Backup".
   */
  public BackupOptions getBackupOptions()
  {
    return m_backupOptions;
  }
  
  /**
   * Returns null unless this manager was constructed with "Recovery".
   */
  public RecoverOptions getRecoverOptions()
  {
    return m_recoverOptions;
  }
  
  public BackupConfig getBackupConfig()
  {
    return m_backupConfig;
  }
  
  public DBServiceParamsObject getDBServiceParamsObject()
  {
    return m_dbParamsObject;
  }
  
  public CatalogInfo getCatalogInfo()
  {
    return m_catalogInfo;
  }
  
  public RmanEncryption getRmanEncryption()
  {
    return m_rmanEncryption;
  }
  
  public ScopeObject getScopeObject()
  {
    return m_scopeObject;
  }
  
  // setter methods for the options
  public void setBackupOptions(String deviceType, String dbBackupType, boolean inc0Backup, boolean isDiff, boolean rollForward, String maxFilesPerBackupSet, boolean backupArchiveLogs,
      boolean deleteArchiveLogsAfterBackup, boolean deleteObsoleteBackups, String sectionSize, String sectionSizeUnit, boolean useProxy, String alDelType, int alRetentionDays, int numAlBackups, String backupStrategy)
  {
    // Requires a Backup manager. A null or empty strategy is stored as "advanced", and any other
    // value is stored unchanged. Later, getBackupPerlScript and generateRmanScriptForBackup
    // compare it to "basic" ignoring case.
    if(backupStrategy != null && !backupStrategy.isEmpty())
    {
      getBackupOptions().setBackupStrategy(backupStrategy);
    }
    else 
    {
      // advanced is the default when no backup strategy is passed.
      getBackupOptions().setBackupStrategy("advanced");
    }
    // The rest of the values are copied without checks. The sectionSize stored here decides
    // whether setBackupDiskConfiguration and setBackupTapeConfiguration store a max piece size, so
    // this method should run before those two.
    getBackupOptions().setDeviceType(deviceType);
    getBackupOptions().setBackupType(dbBackupType);
    getBackupOptions().setInc1Diff(isDiff);
    getBackupOptions().setInc0(inc0Backup);
    getBackupOptions().setRollForward(rollForward);
    getBackupOptions().setFilesPerSet(maxFilesPerBackupSet);
    getBackupOptions().setBackupAL(backupArchiveLogs);
    getBackupOptions().setDeleteAL(deleteArchiveLogsAfterBackup);
    getBackupOptions().setDeleteObsolete(deleteObsoleteBackups);
    getBackupOptions().setSectionSize(sectionSize);
    getBackupOptions().setSectionSizeUnit(sectionSizeUnit);
    getBackupOptions().setUseProxyCopy(useProxy);
    getBackupOptions().setAlDelType(alDelType);
    getBackupOptions().setAlDays(alRetentionDays);
    getBackupOptions().setAlBackups(numAlBackups);
  }
  
  public void setRestoreOptions(String recoveryType, String backupTag, String incrBackupTag, String backupTime, String auxiliaryLocation, String renameLocation) throws ParseException, SQLException,
      BackupRecoveryException
  {
    // Requires a Recovery manager. The rename settings are applied first. Then at most one of the
    // two recovery modes below is chosen; if both time and tag are empty, no PITR type is set at
    // all.
    getRecoverOptions().setOperationType(recoveryType);
    if (renameLocation != null && !"".equals(renameLocation))
    {
      // rename data files based on recoverObject
      getRecoverOptions().setCommonDir(renameLocation);
      // set rename type to COMMON. Please note that common directory setting
      // need to done before this
      getRecoverOptions().setRenameType("COMMON");
    }
    m_logger.debug("ServiceManager:setRestoreOptions() backupTime=" + backupTime);
    m_logger.debug("ServiceManager:setRestoreOptions() backupTag=" + backupTag);
    // A non-empty backupTime takes precedence. When both a time and a tag are given, only the
    // point-in-time branch runs and both tags are ignored.
    if (backupTime != null && backupTime.length() > 0)
    {
      m_logger.debug("ServiceManager:setRestoreOptions() Do point in time recovery");
      getRecoverOptions().setPitrType("point_in_time");
      getRecoverOptions().setRangeType("time");
      // set backup time
      getRecoverOptions().setUntilDateTime(backupTime);
      getRecoverOptions().setBackupTSPITR(false);
      getRecoverOptions().setOnlineTSPITR(true);
      getRecoverOptions().setAuxLocation(auxiliaryLocation);
      
      // Reads back the until time that RecoverOptions holds after setUntilDateTime, so the
      // incarnation lookup is keyed on that same moment. It can throw BackupRecoveryException when
      // no incarnation precedes that time.
      saveIncarnationNumber(getRecoverOptions().getUntilTimeAsIs());
    }
    else if (backupTag != null && backupTag.length() > 0)
    {
      m_logger.debug("ServiceManager:setRestoreOptions() Do tag based recovery");
      getRecoverOptions().setPitrType("tag");
      getRecoverOptions().setBackupTag(backupTag);
      // incrBackupTag is stored as given, even when null or empty.
      getRecoverOptions().setRecoverBackupTag(incrBackupTag);
    }
  }
  
  public void setRmanEncryption(boolean useEncryption, String algorithm, boolean walletEncryption, boolean userSuppliedEncryption, String userSuppliedPassword)
  {
    // When useEncryption is false, nothing is changed, so any encryption settings stored earlier
    // on the shared RmanEncryption stay in force.
    if (useEncryption)
    {
      getRmanEncryption().setEncryptBackup(useEncryption);
      getRmanEncryption().setDefaultEncryptionAlgorithm(algorithm);
      getRmanEncryption().setTransparentEncryptionMode(walletEncryption);
      getRmanEncryption().setPasswordEncryptionMode(userSuppliedEncryption);
      getRmanEncryption().setEncryptedPassword(userSuppliedPassword);
    }
  }
  
  public void setRecoveryCatalog(boolean useRcvcat, String rcvcatConnectString, String rcvcatUser, String rcvcatPassword)
  {
    // The parameter order differs from this method's own: initRCInfo takes the user, then the
    // password, then the connect string.
    getCatalogInfo().initRCInfo(useRcvcat, rcvcatUser, rcvcatPassword, rcvcatConnectString);
  }
  
  public void setBackupDiskConfiguration(String diskLocation, String diskBackupType, String maxBackupPieceSize, String maxBackupPieceUnit, int diskParallelism)
  {
    BackupConfig backupConfig = getBackupConfig();
    if (backupConfig != null)
    {
      // Marks disk as in use. Any tape settings stored earlier on the same BackupConfig are left
      // untouched.
      backupConfig.setUseDisk(true);
      backupConfig.setDiskLocation(diskLocation);
      backupConfig.setDiskBackupType(diskBackupType);
      // no need to set max piece size if used section size
      if (getBackupOptions().getSectionSize() == null || getBackupOptions().getSectionSize().length() == 0)
      {
        // Runs only when setBackupOptions stored no section size. With a section size such as
        // "500", any piece size set before stays as it was. Like the check above it, this needs a
        // Backup manager.
        backupConfig.setMaxPieceSize(maxBackupPieceSize);
        backupConfig.setPieceSizeUnit(maxBackupPieceUnit);
      }
      // Disk parallelism is stored whether or not a section size is in use.
      backupConfig.setDiskParallelism(diskParallelism);
    }
  }
  
  public void setBackupTapeConfiguration(String tapeBackupType, boolean useOSB, String mediaFamily, ArrayList devicePools, int dataFileCopies, int archiveLogCopies, String tapeDrives, String mmvParams,
      String resourceWaitTime, String maxBackupPieceSize, String maxBackupPieceUnit)
  {
    BackupConfig backupConfig = getBackupConfig();
    if (backupConfig != null)
    {
      backupConfig.setUseTape(true);
      backupConfig.setTapeBackupType(tapeBackupType);
      backupConfig.setOracleBackup(useOSB);
      backupConfig.setMediaFamilyName(mediaFamily);
      // The device pool list is passed through as the same raw ArrayList reference, with no copy.
      backupConfig.setRestrictedDevices(devicePools);
      backupConfig.setTapeDFCopies(dataFileCopies);
      backupConfig.setTapeALCopies(archiveLogCopies);
      // tapeDrives is a String and becomes the tape parallelism value without being parsed here.
      backupConfig.setTapeParallelism(tapeDrives);
      backupConfig.setTapeParms(mmvParams);
      backupConfig.setOsbRWT(resourceWaitTime);
      // no need to set max piece size if used section size
      if (getBackupOptions().getSectionSize() == null || getBackupOptions().getSectionSize().length() == 0)
      {
        // Follows the same section-size rule as the disk configuration. Whichever of the two
        // configuration calls runs last decides the stored piece size.
        backupConfig.setMaxPieceSize(maxBackupPieceSize);
        backupConfig.setPieceSizeUnit(maxBackupPieceUnit);
      }
    }
  }
  
  public void setBackupPolicyConfiguration(String retentionPolicyType, int recoveryWindowDays, boolean isBackupAllDatafiles, boolean notExcludeTS)
  {
    BackupConfig backupConfig = getBackupConfig();
    if (backupConfig != null)
    {
      // retentionPolicyType must not be null. For example, ("recovery_window", 7) gives keep type
      // "until" with 7 days, and "forever" gives "forever". Any other value gives "none", and
      // recoveryWindowDays is then ignored.
      if (retentionPolicyType.equals("recovery_window"))
      {
        backupConfig.setKeepType("until");
        backupConfig.setUntilDays(recoveryWindowDays);
      }
      else if (retentionPolicyType.equals("forever"))
      {
        backupConfig.setKeepType("forever");
      }
      else
      {
        backupConfig.setKeepType("none");
      }
      // The force and no-exclude flags are applied for every retention type.
      backupConfig.setForce(isBackupAllDatafiles);
      backupConfig.setNoExclude(notExcludeTS);
    }
  }
  
  public void setTablespaces(String operationType, ArrayList tablespaces) throws BackupRecoveryException
  {
    // For Backup, the list is stored for the backup scope. For Recovery, it is validated against
    // the database. Any other operation type does nothing.
    if (operationType.equals("Backup"))
    {
      getScopeObject().setTablespacesToBackup(tablespaces);
    }
    else if (operationType.equals("Recovery"))
    {
      // Validation runs only when a target connection is already stored, as initInfoFromDB does.
      // Without one, the tablespaces are silently not set for recovery.
      Connection targetConn = getDBServiceParamsObject().getTargetConnection();
      if (targetConn != null)
      {
        getScopeObject().initializeTablespaces(getDBServiceParamsObject());
        String tablespaceName = getScopeObject().setTablespacesToRestore(tablespaces);
        // setTablespacesToRestore returns a tablespace name to report a problem. That name is
        // carried in the exception with code 1024, and null means the list was accepted.
        if (tablespaceName != null)
        {
          throw new BackupRecoveryException("1024", tablespaceName);
        }
      }
    }
  }
  
  public void setDatafiles(String operationType, ArrayList datafiles) throws BackupRecoveryException
  {
    // Only "Backup" stores datafiles. A "Recovery" call is accepted and ignored.
    if (operationType.equals("Backup"))
    {
      getScopeObject().setDatafilesToBackup(datafiles);
    }
  }
  
  public void setPluggablePdbs(String operationType, ArrayList pdbs) throws BackupRecoveryException
  {
    // Only "Backup" stores PDBs. A "Recovery" call is accepted and ignored.
    if (operationType.equals("Backup"))
    {
      getScopeObject().setPdbsToBackup(pdbs);
    }
  }
  
  public void setDBCreds(String hostUser, String hostPassword, String dbUser, String dbPassword, String dbRole)
  {
    // Stores the literal credentials on the shared params object for its later connections. Values
    // are not checked, and null is stored as is.
    getDBServiceParamsObject().setHostUserName(hostUser);
    getDBServiceParamsObject().setHostPassword(hostPassword);
    getDBServiceParamsObject().setTargetUserName(dbUser);
    getDBServiceParamsObject().setTargetSecretPassword(dbPassword);
    getDBServiceParamsObject().setTargetRole(dbRole);
  }
  
  public void setDBCreds(String dbCredGuid, String hostCredGuid, String targetName, String targetType)
  {
    try
    {
      // A null GUID is replaced by the GUID of a new credential-set reference for the
      // "oracle_database" type: "DBCredsSYSDBA" for the database and "DBHostCreds" for the host.
      // It is built with empty extra info and the default activity. Each reference is then fetched
      // from the credential service and bound to the target.
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      if (dbCredGuid == null)
      {
        // Create empty if guid is not available
        HashMap<String, String> map = new HashMap<String, String>();
        EMCredsExtraInfo extrainfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
        EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
        EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName("oracle_database", "DBCredsSYSDBA", extrainfo, activity);
        dbCredGuid = ref.getReferenceGuid();
      }
      if (dbCredGuid != null)
      {
        // If the GUID is still null at this point, the database reference already on the params
        // object is left unchanged.
        EMCredentialReference dbCredRef = cs.getCredentialReference(dbCredGuid);
        updateCredRef(dbCredRef, targetName, targetType);
        getDBServiceParamsObject().setDbCredRef(dbCredRef);
      }
      
      if (hostCredGuid == null)
      {
        // Create empty if guid is not available
        HashMap<String, String> map = new HashMap<String, String>();
        EMCredsExtraInfo extrainfo = EMCredentialObjectFactory.createEMCredsExtraInfo(map);
        EMActivity activity = EMCredentialObjectFactory.createDefaultActivity();
        EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory.createCredentialReferenceUsingSetName("oracle_database", "DBHostCreds", extrainfo, activity);
        hostCredGuid = ref.getReferenceGuid();
      }
      if (hostCredGuid != null)
      {
        EMCredentialReference hostCredRef = cs.getCredentialReference(hostCredGuid);
        updateCredRef(hostCredRef, targetName, targetType);
        getDBServiceParamsObject().setDbHostCredRef(hostCredRef);
      }
    }
    catch (EMCredentialException e)
    {
      // The exception is logged and not rethrown, so the caller is not told. If the host lookup
      // fails after the database reference was stored, only the database reference is set.
      m_logger.error("ServiceManager.setDBCreds(): EMCredentialException: " + e.getMessage());
    }
  }
  
  private void updateCredRef(EMCredentialReference credRef, String targetName, String targetType) throws EMCredentialException
  {
    // Only set-type references are bound to the target. References of any other type are left as
    // they are.
    if (credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET)
    {
      // Set the targetName and targetType for credRefSet to which
      // credentials belongs
      EMCredentialReferenceForCredSet credRefSet = (EMCredentialReferenceForCredSet) credRef;
      // A null targetType falls back to the overload that takes only the name.
      if (targetType != null)
      {
        credRefSet.setTargetName(targetName, targetType);
      }
      else
      {
        credRefSet.setTargetName(targetName);
      }
    }
  }
  
  public void setDBInfo(String connectDescriptor, String dbOracleHome)
  {
    // Connect-descriptor form of the DB info. The host, port and SID overload below is the other
    // way to describe the same target.
    getDBServiceParamsObject().setConnectDescriptor(connectDescriptor);
    getDBServiceParamsObject().setOracleHome2(dbOracleHome);
  }
  
  public void setDBInfo(String host, String port, String sidOrService, String dbOracleHome, String targetType)
  {
    getDBServiceParamsObject().setHost(host);
    getDBServiceParamsObject().setPort(port);
    // The value is stored through setSid whether the caller passed a SID or a service name.
    getDBServiceParamsObject().setSid(sidOrService);
    getDBServiceParamsObject().setOracleHome2(dbOracleHome);
    getDBServiceParamsObject().setTargetType(targetType);
  }
  
  public void initInfoFromDB(String operationType, String backupMode) throws SQLException
  {
    // Opens a new target connection and stores it on the params object without closing it.
    // setTablespaces and configureTapeDrives later reuse it. If no connection is returned, nothing
    // is loaded.
    Connection targetConn = getDBServiceParamsObject().createTargetConnection();
    if (targetConn != null)
    {
      getDBServiceParamsObject().setTargetConnection(targetConn);
      getDBServiceParamsObject().initDBInfo();
      getDBServiceParamsObject().initCompatible();
      
      // Only a Backup manager adjusts backup flags. A Recovery call loads the DB info and stops.
      if (operationType.equals("Backup"))
      {
        getBackupOptions().setIsDB11(getDBServiceParamsObject().isDB111orHigher());
        // Adjust offline flag based on database mode
        if (getDBServiceParamsObject().getAlMode().equals("NOARCHIVELOG"))
        {
          // NOARCHIVELOG always forces an offline backup, whatever backupMode says. For example,
          // "ONLINE" still gives offline=true.
          getBackupOptions().setOfflineBackup(true);
        }
        else if (getDBServiceParamsObject().getAlMode().equals("ARCHIVELOG"))
        {
          // In ARCHIVELOG mode the backup is offline only when backupMode is exactly "OFFLINE",
          // matched case-sensitively. For example, "offline" or an empty mode gives an online
          // backup. For any other log mode the offline flag is not touched.
          boolean offline = false;
          // Override offline mode only when mode is set explicitly
          if (backupMode != null && backupMode.length() > 0)
          {
            if (backupMode.equals("OFFLINE"))
            {
              offline = true;
            }
          }
          getBackupOptions().setOfflineBackup(offline);
        }
      }
    }
  }
  
  public void setObjectType(String operationType, String objectType)
  {
    // The caller's value is kept even when the backup options are forced below. For example, in
    // NOARCHIVELOG mode "tablespace" makes the backup options "database" while this field stays
    // "tablespace".
    m_objectType = objectType;
    //if database is in noarchivelog mode.
    if (getDBServiceParamsObject().getAlMode().equals("NOARCHIVELOG"))
    {
      if (operationType.equals("Backup"))
      {
        // In NOARCHIVELOG mode, only "sbrm_archivelogs", "recoveryfiles", "cdb_root" and "pdbs"
        // keep their own backup scope. Every other backup type is widened to the whole database.
        if ("sbrm_archivelogs".equals(objectType))
        {
          //mark objecttype to archivelogs to generate archivelog script
          getBackupOptions().setObjectType("archivelogs"); 
          m_objectType = "archivelogs";
        }
        else if("recoveryfiles".equals(objectType))
        {
          // This clears the offline flag that initInfoFromDB forces in NOARCHIVELOG mode. For that
          // to last, this method must run after initInfoFromDB.
          getBackupOptions().setObjectType(objectType);
          //recovery files are backed up without an offline backup
          getBackupOptions().setOfflineBackup(false);
        }
        else if ("cdb_root".equals(objectType) || "pdbs".equals(objectType))
        {
          getBackupOptions().setObjectType(objectType);
        }
        else
        {
          m_logger.debug("ServiceManager:setObjectType() force scope of whole database for backup in noarchivelog log mode");
          getBackupOptions().setObjectType("database");
        }
      }
      else if (operationType.equals("Recovery"))
      {
        m_logger.debug("ServiceManager:setObjectType() force scope of whole database for recovery in noarchivelog log mode");
        // In NOARCHIVELOG mode, recovery always uses the whole database, whatever objectType was
        // passed.
        getRecoverOptions().setObjectType("database");
      }
    }
    else
    {
      if (operationType.equals("Backup"))
      {
        // Outside NOARCHIVELOG mode, only the "sbrm_archivelogs" name is translated. Every other
        // value reaches the options object unchanged.
        if ("sbrm_archivelogs".equals(objectType))
        {
          //mark objecttype to archivelogs to generate archivelog script  
          getBackupOptions().setObjectType("archivelogs");
          m_objectType = "archivelogs";
        }
        else
        {
          getBackupOptions().setObjectType(objectType);
        }
      }
      else if (operationType.equals("Recovery"))
      {
        getRecoverOptions().setObjectType(objectType);
      }
    }
  }
  
  public String getObjectType()
  {
    // Reads the type from RecoverOptions, not from m_objectType, so it needs a Recovery manager.
    return getRecoverOptions().getObjectType();
  }
  
  public void setOMSPerlPath(String perlPath)
  {
    // This path is what prependPerlScript uses to locate the four library scripts. If it is never
    // set, those scripts are not prepended.
    getDBServiceParamsObject().setOMSPerlPath(perlPath);
  }
  
  public String getBackupPerlScript(boolean standaloneExecution) throws IOException
  {
    // The RMAN script is regenerated on every call, so option changes made since an earlier call
    // are picked up.
    getBackupOptions().setRunBlock(true);
    generateRmanScriptForBackup();
    String perlScript;
    if (standaloneExecution)
    {
      // A standalone script gets the environment setting, the trace level and the library scripts
      // placed in front of it, so it can run without local imports.
      perlScript = getBackupOptions().getPerlScriptForBackupExecution(true);
      perlScript = prependPerlScript(perlScript);
    }
    else
    {
      // For job scripts, only the "basic" strategy (any case) passes false as the first flag.
      // Every other strategy passes true.
      if("basic".equalsIgnoreCase(getBackupOptions().getBackupStrategy()))
      {
        perlScript = getBackupOptions().getPerlScriptForBackupJob(false, false);
      }
      else
      {
        perlScript = getBackupOptions().getPerlScriptForBackupJob(true, false);
      }
    }
    return perlScript;
  }
  
  public String getRmanScript()
  {
    // The script is generated only when none is stored yet. After that, the cached script is
    // returned even if options have changed, until getBackupPerlScript regenerates it.
    String rmanscript = getBackupOptions().getRmanScript();
    if (rmanscript == null || rmanscript.length() == 0)
    {
      generateRmanScriptForBackup();
      rmanscript = getBackupOptions().getRmanScript();
    }
    return rmanscript;
  }
  
  private void generateRmanScriptForBackup()
  {
    String initialScript = "";
    // configureTapeDrives runs before the strategy check, so it may query the target even when the
    // "basic" branch then discards its preamble.
    if (configureTapeDrives())
    {
      // Have OSB configure the tape devices
      initialScript = "CONFIGURE DEVICE TYPE 'SBT_TAPE' PARALLELISM 1;\n";
    }
    if("basic".equalsIgnoreCase(getBackupOptions().getBackupStrategy()))
    {
      // For "basic", the daily backup script becomes the RMAN script as it is, and the tape
      // configuration line is not included.
      getBackupOptions().setRmanScript(getBackupOptions().getDailyBackupScript());
    }
    else
    {
      getBackupOptions().generateRmanScript(initialScript);
    }
  }
  
  public void setNameForBackupTag(String name)
  {
    getBackupOptions().setRmanTagAnnotation(name);
  }
  
  public String getRmanTagName()
  {
    return getBackupOptions().getRmanTagName();
  }
  
  public void setRmanTagName(String name)
  {
    getBackupOptions().setRmanTagName(name);
  }
  
  private boolean configureTapeDrives()
  {
    boolean configure = false;
    // Returns true only when all of these hold: the device type is exactly "sbt", a target
    // connection is stored, the refreshed configuration reports no tape device, and
    // initOracleBackup then reports Oracle backup. getDeviceType must not be null.
    if (getBackupOptions().getDeviceType().equals("sbt"))
    {
      Connection targetConn = getDBServiceParamsObject().getTargetConnection();
      if (targetConn != null)
      {
        try
        {
          // Refresh tape device configuration information
          getBackupConfig().queryTapeDeviceConfigured(targetConn);
        }
        catch (SQLException e)
        {
        }
        // Once a tape device is configured, no CONFIGURE line is added. This keeps an existing
        // setup from being overwritten by the default parallelism.
        if (!getBackupConfig().getTapeDeviceConfigured())
        {
          getBackupConfig().initOracleBackup(targetConn);
          if (getBackupConfig().getOracleBackup())
          {
            configure = true;
          }
        }
      }
    }
    return configure;
  }
  
  public String getRecoveryPerlScript(boolean standaloneExecution) throws IOException
  {
    // Unlike getRmanScript, the recovery script is always regenerated before it is wrapped.
    getRecoverOptions().generateRmanScript();
    String perlScript;
    if (standaloneExecution)
    {
      perlScript = getRecoverOptions().getPerlScriptForRecoveryExecution();
      perlScript = prependPerlScript(perlScript);
    }
    else
    {
      perlScript = getRecoverOptions().getPerlScriptForRecoveryJob();
    }
    return perlScript;
  }
  
  private String prependPerlScript(String input) throws IOException
  {
    // The output has this order: the skip-imports environment setting, the trace-level script, the
    // four library files (only when an OMS Perl path is set), and then the input. A null input
    // yields only the header part.
    StringBuffer inputBuffer = new StringBuffer("");
    // prepend the skip-local-imports setting and the perl trace level.
    inputBuffer.append("$ENV{EMHA_SKIP_LOCAL_IMPORTS} = '1';\n");
    inputBuffer.append(RecUtils.getScriptForSetPerlTraceLevel(m_logger));
    String omsPerlPath = getDBServiceParamsObject().getOMSPerlPath();
    m_logger.debug("ServiceManager:prependPerlScript() omsPerlPath=" + omsPerlPath);
    if (omsPerlPath != null)
    {
      ArrayList scriptList = new ArrayList();
      // prepend emd_common.pl, db, omsrman and omsdbstate perl scripts from
      // omsPerlPath
      String emdCommonPerlPath = omsPerlPath + System.getProperty("file.separator") + EMD_COMMON_PL;
      if (emdCommonPerlPath != null)
      {
        scriptList.add(emdCommonPerlPath);
      }
      String dbCommonPerlPath = omsPerlPath + System.getProperty("file.separator") + DB_COMMON_PL;
      if (dbCommonPerlPath != null)
      {
        scriptList.add(dbCommonPerlPath);
      }
      String omsRmanPerlPath = omsPerlPath + System.getProperty("file.separator") + RMAN_PL;
      if (omsRmanPerlPath != null)
      {
        scriptList.add(omsRmanPerlPath);
      }
      String omsDBStatePerlPath = omsPerlPath + System.getProperty("file.separator") + DBSTATE_PL;
      if (omsDBStatePerlPath != null)
      {
        scriptList.add(omsDBStatePerlPath);
      }
      String perlScripts = RecUtils.concatScripts(scriptList);
      // If concatScripts returns null, the library part is omitted and the rest of the script is
      // still built.
      if (perlScripts != null)
      {
        inputBuffer.append(perlScripts);
      }
    }
    if (input != null)
    {
      inputBuffer.append(input);
    }
    return inputBuffer.toString();
  }
  
  public Date getBackupCompletionTime(String backupTag) throws SQLException
  {
    Date completionTime = null;
    boolean useRcvcatDB = getCatalogInfo().getUseRC();
    Connection dbConn = null;
    // The catalog connection comes from CatalogInfo and is not closed here. Without a catalog, a
    // new target connection is opened and closed in the finally block.
    if (useRcvcatDB)
    {
      dbConn = getCatalogInfo().getRcConnection();
    }
    else
    {
      dbConn = getDBServiceParamsObject().createTargetConnection();
    }
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      if (dbConn != null)
      {
        String backupTimeSQL;
        // For archivelogs, completion times come from backup pieces and proxy archived logs, with
        // two tag placeholders. Other types use backup pieces, datafile copies and proxy
        // datafiles, with three. Only rows with status 'A' count, and the result is the latest
        // time among them.
        if (m_objectType.equals("archivelogs"))
        {
          backupTimeSQL = "select max(completion_time) from (select distinct bs.completion_time from v$backup_set bs, v$backup_piece bp where bs.set_stamp = bp.set_stamp and bs.set_count = bp.set_count and bp.status = 'A' and bp.tag= ? union all select pc.completion_time from v$proxy_archivedlog pc where pc.status = 'A' and pc.tag = ?)";
        }
        else
        {
          backupTimeSQL = "SELECT max(completion_time) FROM (SELECT DISTINCT bs.completion_time FROM v$backup_set bs, v$backup_piece bp WHERE bs.set_stamp=bp.set_stamp AND bs.set_count=bp.set_count AND bp.status ='A' AND bp.tag =? UNION ALL SELECT dc.completion_time FROM v$datafile_copy dc WHERE dc.status = 'A' AND dc.tag = ? UNION ALL SELECT pc.completion_time FROM v$proxy_datafile pc WHERE pc.status='A' AND pc.tag=?)";
        }
        if (useRcvcatDB)
        {
          // Scopes the catalog views to this database by DBID before querying them. Without this
          // call, rc_ views from other registered databases would not be filtered.
          String setDBSql = "begin dbms_rcvman.setDatabase(null,null,null,"+String.valueOf(getDBServiceParamsObject().getDbID())+"); end;";
          stmt = dbConn.prepareStatement(setDBSql);
          stmt.execute();
          // Closed before stmt is reassigned, so the setDatabase statement is not left open.
          stmt.close();
          
          // In catalog mode, this rc_ query replaces either target query, whichever object type
          // was set.
          backupTimeSQL = "SELECT max(completion_time) FROM (SELECT DISTINCT bs.completion_time FROM rc_backup_set bs, rc_backup_piece bp WHERE bs.set_stamp=bp.set_stamp AND bs.set_count=bp.set_count AND bp.status ='A' AND bp.tag =? UNION ALL SELECT dc.completion_time FROM rc_datafile_copy dc WHERE dc.status = 'A' AND dc.tag = ? UNION ALL SELECT pc.completion_time FROM rc_proxy_datafile pc WHERE pc.status='A' AND pc.tag=?)";
        }
        m_logger.debug("ServiceManager:getBackupCompletionTime() backupTimeSQL=" + backupTimeSQL);
        stmt = dbConn.prepareStatement(backupTimeSQL);
        stmt.setString(1, backupTag);
        stmt.setString(2, backupTag);
        // the catalog query always has a third tag parameter
        if (useRcvcatDB || !m_objectType.equals("archivelogs"))
        {
          stmt.setString(3, backupTag);
        }
        result = stmt.executeQuery();
        if (result.next())
        {
          // MAX over no matching rows still returns one row, holding NULL, so an unknown tag
          // yields a null Date rather than an exception.
          completionTime = result.getTimestamp(1);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
      // Only the target connection opened by this method is closed. The catalog connection stays
      // open for CatalogInfo.
      if (!useRcvcatDB && dbConn != null)
      {
        dbConn.close();
      }
    }
    m_logger.debug("ServiceManager:getBackupCompletionTime() completionTime=" + completionTime);
    return completionTime;
  }
  
  /**
   * Method which prepends imports to the purge script
   * @param script
   * @return the script with imports prepended, or an empty string
   * @throws IOException
   */
  public String getPurgePerlScript(String script) throws IOException
  {
    String perlScript = "";
    // A null or empty script returns "" with no header, instead of a header-only Perl script.
    if (script != null && !"".equals(script))
    {
      perlScript = prependPerlScript(script);
    }
    return perlScript;
  }
  
  /**
   * Check if we need to restore controlfile
   * 
   * @param doRestoreControlfile
   * @throws SQLException
   */
  public void setRestoreControlfile(boolean doRestoreControlfile) throws SQLException, BackupRecoveryException
  {
    m_logger.debug("ServiceManager:setRestoreControlfile() doRestoreControlfile=" + doRestoreControlfile);
    // Stores the caller's choice first. NOARCHIVELOG mode then overrides it to true, whatever was
    // passed.
    getRecoverOptions().setRestoreCtrlFileWithObject(doRestoreControlfile);
    if (getDBServiceParamsObject().getAlMode().equals("NOARCHIVELOG"))
    {
      m_logger.debug("ServiceManager:setRestoreControlfile() force restore controlfile - db in noarchivelog");
      getRecoverOptions().setRestoreCtrlFileWithObject(true);
    }
    if (getRecoverOptions().getRestoreCtrlFileWithObject())
    {
      // With a recovery catalog, no handle lookup is done and the autobackup setting is left
      // alone. Without a catalog, the handle is keyed on the until time held by RecoverOptions,
      // which the time branch of setRestoreOptions sets.
      if (!getCatalogInfo().getUseRC())
      {
        saveBackupHandle(getRecoverOptions().getUntilTimeAsIs());
        getRecoverOptions().setFromAutoBackup("FALSE");
      }
    }
  }
  
  /**
   * Store the handle of the backup
   * 
   * @throws SQLException
   * @throws BackupRecoveryException
   */
  public void saveBackupHandle(GregorianCalendar backupTime) throws SQLException, BackupRecoveryException
  {
    
    m_logger.debug("ServiceManager:saveBackupHandle()");
    CallableStatement stmt = null;
    Connection dbConn = null;
    try
    {
      // Opens a connection just for this lookup and closes it in the finally block. A null
      // connection makes the method do nothing.
      dbConn = getDBServiceParamsObject().createTargetConnection();
      if (dbConn != null)
      {
        stmt = dbConn.prepareCall(BackupSQLList.GET_BACKUP_HANDLE);
        stmt.clearParameters();
        
        // Formats the calendar in the JVM default time zone. The Java pattern lines up with the
        // Oracle mask on parameter 2: MM with MM, HH with HH24, and mm with MI.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Date date = backupTime.getTime();
        String backupTimeStr = formatter.format(date);
        m_logger.debug("ServiceManager:saveBackupHandle() backupTimeStr " + backupTimeStr);
        
        stmt.setString(1, backupTimeStr);
        stmt.setString(2, "YYYY-MM-DD HH24:MI:SS");
        // Parameter 3 returns the backup handle and parameter 4 its device type. Both are read
        // only after execute.
        stmt.registerOutParameter(3, java.sql.Types.VARCHAR);
        stmt.registerOutParameter(4, java.sql.Types.VARCHAR);
        stmt.execute();
        String backupHandle = stmt.getString(3);
        String deviceType = stmt.getString(4);
        // A null or empty handle throws BackupRecoveryException with code 1025, and no channel
        // command is stored.
        if (backupHandle != null && backupHandle.length() > 0)
        {
          m_logger.debug("ServiceManager:saveBackupHandle() backupHandle=" + backupHandle);
          getRecoverOptions().setBackupHandle(backupHandle);
          
          StringBuffer script = new StringBuffer();
          // For an SBT_TAPE handle, a tape channel is allocated only when the shared BackupConfig
          // reports a configured tape device. With non-empty tape parms, the script becomes the
          // parms tape channel line followed by the disk channel line.
          if (backupHandle != null && deviceType.equals("SBT_TAPE"))
          {
            String sbtChannel;
            BackupConfig currentConfig = getBackupConfig();
            // allocate a tape channel when a tape device is configured
            if (currentConfig.getTapeDeviceConfigured())
            {
              String tapeParms = currentConfig.getTapeParms();
              // tape_parms option
              if (tapeParms.length() > 0)
              {
                sbtChannel = "allocate channel oem_restore_tape_parms type sbt parms '" + tapeParms + "';\n";
              }
              else
              {
                sbtChannel = "allocate channel oem_restore_tape type sbt;\n";
              }
              
              script.append(sbtChannel);
              
            }
          }
          // disk channel
          script.append("allocate channel oem_restore_disk type disk;\n");
          // The disk channel is always present, so a restore from a disk handle gets just that one
          // line.
          getRecoverOptions().setChannelCommand(script.toString());
        }
        else
        {
          throw new BackupRecoveryException("1025");
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt);
      if (dbConn != null)
      {
        dbConn.close();
      }
    }
  }
  
  public void saveIncarnationNumber(GregorianCalendar backupTime) throws SQLException, BackupRecoveryException
  {
    int incarnationNumber = -1;
    String status = null;
    boolean useRcvcatDB = getCatalogInfo().getUseRC();
    Connection dbConn = null;
    if (useRcvcatDB)
    {
      // The connection is chosen as in getBackupCompletionTime. A catalog connection stays open
      // afterward, while a new target connection is closed.
      dbConn = getCatalogInfo().getRcConnection();
    }
    else
    {
      dbConn = getDBServiceParamsObject().createTargetConnection();
    }
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      if (dbConn != null)
      {
        // rownum = 1 is applied outside the ordered subquery, so it picks the latest qualifying
        // incarnation. Applied inside, it would filter rows before the ordering.
        String incarnSQL = "select * from (select incarnation#, status, resetlogs_time from v$database_incarnation where status in ('PARENT', 'CURRENT') and resetlogs_time < to_date(?, ?) order by resetlogs_time desc) where rownum = 1";
        if (useRcvcatDB)
        {
          // The catalog query returns dbinc_key and filters by DBID. In this mode the stored
          // number is the catalog key.
          incarnSQL = "select * from (select dbinc_key, status, resetlogs_time from rc_database_incarnation where status in ('PARENT', 'CURRENT') and resetlogs_time < to_date(?, ?) and dbid = ? order by resetlogs_time desc) where rownum = 1";
        }
        m_logger.debug("ServiceManager:saveIncarnationNumber() incarnSQL=" + incarnSQL);
        
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Date date = backupTime.getTime();
        String backupTimeStr = formatter.format(date);
        m_logger.debug("ServiceManager:saveIncarnationNumber() backupTimeStr=" + backupTimeStr);
        
        stmt = dbConn.prepareStatement(incarnSQL);
        stmt.setString(1, backupTimeStr);
        stmt.setString(2, "YYYY-MM-DD HH24:MI:SS");
        if (useRcvcatDB)
        {
          stmt.setLong(3, getDBServiceParamsObject().getDbID());
        }
        result = stmt.executeQuery();
        if (result.next())
        {
          // For example, with incarnation 1 PARENT reset at T1 and incarnation 2 CURRENT reset at
          // T2: a time between T1 and T2 stores 1. A time after T2 finds CURRENT and stores
          // nothing.
          incarnationNumber = result.getInt(1);
          status = result.getString(2);
          if (status != null && status.equalsIgnoreCase("PARENT"))
          {
            m_logger.debug("ServiceManager:saveIncarnationNumber() need to change to incarnationNumber=" + incarnationNumber);
            getRecoverOptions().setIncarnationNumber(incarnationNumber);
          }
        }
        else
        {
          // No incarnation reset before the requested time throws BackupRecoveryException with
          // code 1026.
          throw new BackupRecoveryException("1026");
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
      if (!useRcvcatDB && dbConn != null)
      {
        dbConn.close();
      }
    }
  }
  
  public void setDBTapeEncryption(String encryptionOption)
  {
    getBackupConfig().setOsbEncryption(encryptionOption);
  }
  
  public void setCompressionAlgorithm(String algorithm, String release, boolean opForLoad)
  {
    // Release and optimize-for-load are stored on every target. The algorithm is stored only on
    // 11.1 or higher databases, mapped by database version and compatible level.
    getBackupConfig().setDefaultCompressionRelease(release);
    getBackupConfig().setCompressionOptimizeForLoad(opForLoad);
    
    if (getDBServiceParamsObject().isDB112orHigher())
    {
      if (getDBServiceParamsObject().isCompatible112orHigher())
      {
        // For example, with an 11.2 database at compatible 11.1, "HIGH" is stored as BZIP2. At
        // compatible 11.2 or higher it stays "HIGH".
        getBackupConfig().setDefaultCompressionAlgorithm(algorithm);
      }
      else if (getDBServiceParamsObject().isCompatible11OrHigher())
      {
        // LOW and MEDIUM are converted to ZLIB and HIGH to BZIP2 according
        // to target compatible.
        if ("LOW".equals(algorithm) || "MEDIUM".equals(algorithm))
        {
          getBackupConfig().setDefaultCompressionAlgorithm("ZLIB");
        }
        else
        {
          if ("HIGH".equals(algorithm))
          {
            getBackupConfig().setDefaultCompressionAlgorithm("BZIP2");
          }
          else
          {
            getBackupConfig().setDefaultCompressionAlgorithm(algorithm);
          }
        }
      }
      else
      {
        // Below compatible 11, LOW, MEDIUM and HIGH are converted to BZIP2.
        if ("LOW".equals(algorithm) || "MEDIUM".equals(algorithm) || "HIGH".equals(algorithm))
        {
          getBackupConfig().setDefaultCompressionAlgorithm("BZIP2");
        }
        else
        {
          getBackupConfig().setDefaultCompressionAlgorithm(algorithm);
        }
      }
    }
    else if (getDBServiceParamsObject().isDB111orHigher())
    {
      if (getDBServiceParamsObject().isCompatible11OrHigher())
      {
        // On an 11.1 target, HIGH and BASIC are converted to BZIP2, LOW and
        // MEDIUM to ZLIB.
        if ("HIGH".equals(algorithm) || "BASIC".equals(algorithm))
        {
          getBackupConfig().setDefaultCompressionAlgorithm("BZIP2");
        }
        else if ("LOW".equals(algorithm) || "MEDIUM".equals(algorithm))
        {
          getBackupConfig().setDefaultCompressionAlgorithm("ZLIB");
        }
      }
      else
      {
        // Every option is converted to BZIP2 according to target compatible.
        getBackupConfig().setDefaultCompressionAlgorithm("BZIP2");
      }
    }
  }
  
  public String getDBConfiguredMMVParameter() throws SQLException
  {
    // Opens a separate connection just for this query and closes it in the finally block, so the
    // connection stored by initInfoFromDB is not touched.
    Connection targetConn = getDBServiceParamsObject().createTargetConnection();
    try
    {
      return getBackupConfig().getMMVParameter(targetConn);
    }
    finally
    {
      JDBCUtil.close(targetConn);
    }
  }
  
  public boolean isDblra()
  {
    // Reads the field directly, so it needs a Backup manager.
    return m_backupOptions.isDblra();
  }
  
  public void setDblra(boolean dblra)
  {
    m_backupOptions.setDblra(dblra);
  }
  
  
  public boolean isCloud()
  {
    return m_backupOptions.isCloud();
  }
  
  public void setCloud(boolean cloud)
  {
    // Reads the field directly, so it needs a Backup manager.
    m_backupOptions.setCloud(cloud);
  }

  /**
   * This opens a new target connection each time and closes it when done.
   */
  public void initDefaultConfig() throws Exception
  {
    Connection targetConn = getDBServiceParamsObject().createTargetConnection();
    try
    {
      // The configuration is read into the shared BackupConfig, which the constructor passed to
      // whichever options object it built.
      getBackupConfig().initRmanConfiguration(targetConn);  
    }
    finally
    {
      JDBCUtil.close(targetConn);
    }
  }
  
  public String getBackupStrategy()
  {
    return  m_backupOptions.getBackupStrategy();
  }
  
  public void dsetBackupStrategy(String strategy)
  {
    // Unlike setBackupOptions, this stores the strategy as given, with no "advanced" default for
    // null or empty values.
    m_backupOptions.setBackupStrategy(strategy);
  }
  
  public String getDailyBackupScript()
  {
    // This is the script that generateRmanScriptForBackup copies into the RMAN script for the
    // "basic" strategy.
    return m_backupOptions.getDailyBackupScript();
  }
  
  public void overrideMMVParameter(String mmvParameter)
  {
    BackupConfig backupConfig = getBackupConfig();
    if (backupConfig != null) 
    {
      // Replaces the tape parms stored by setBackupTapeConfiguration, so it must run after that
      // call. saveBackupHandle reads this value when it builds a restore tape channel.
      backupConfig.setTapeParms(mmvParameter);
    }
  }
}
