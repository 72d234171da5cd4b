package oracle.sysman.emo.util.rec;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;

import oracle.sysman.emSDK.util.jdk.LangUtil;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.util.DBParamsObject;
import oracle.sysman.emo.util.DBVerify;

public class BackupOptions implements RmanConstants
{

  private HALogger m_logger = null;

  //operation
  private String   m_objectType          = "database";   //database, cdb_root, tablespaces, pdbs, datafiles, archivelogs or recoveryfiles
  private String   m_deviceType          = "disk";       //disk, sbt, avmsbt, opcsbt or both

  //archivelog settings
  private boolean  m_bBackupAL           = false;
  private String   m_alDelType           = "none";       //none, delete_all or delete_old
  private int      m_alDays              = 7;
  private int      m_alBackups           = 1;

  //datafile settings
  private String   m_backupType          = "full";       //full or inc1
  private boolean  m_bInc0               = false;
  private boolean  m_inc1Diff            = true;         //true = differential, false = cumulative
  private boolean  m_bRollForward        = false;
  private boolean  m_bOfflineBackup      = false;
  private boolean  m_bUseProxyCopy       = false;
  private boolean  m_bDeleteObsolete     = false;
  private String   m_filesPerSet         = "";           //all files
  private String   m_alFilesPerSet       = "";
  private String   m_maxCorrupt          = "0";
  private String   m_strategy            = "basic";

  private int m_basicBackupDay           = 0;

  private static String AL_INC          = "al_inc";
  private static String AL_FULL         = "al_full";
  private String m_dailyTapeOption      = "archivelogs";   // none, archivelogs, al_inc, al_full or inc1

  private boolean m_isDB11              = false;

  //Tag name used for backups
  private String m_rmanTagName          = "";

  //Tag annotation also known as Job name usually.
  private String m_rmanTagAnnotation     = "";

  //script to execute
  private String   m_rmanScript;
  private boolean  m_bRunBlock           = false;

  //backup config
  private BackupConfig    m_backupConfig;

  private DBParamsObject  m_dbParamsObject;

  private CatalogInfo     m_catalogInfo;

  private RmanEncryption  m_rmanEncryption;

  private ScopeObject     m_scopeObject;

  // backup section size
  private String m_sectionSize          = null;

  // backup section size unit
  private String m_sectionSizeUnit      = "K";

  private boolean m_sbrmBackup          = false;

  //DBLRA backup. OSB settings are not sent to the tape channels in this case.
  private boolean m_dblra               = false;

  //Backup to cloud
  private boolean m_cloud               = false;

  private static final String CDB_ROOT_NAME = "CDB$ROOT";
  private static final String PDB_SEED_NAME = "PDB$SEED";

  /**
   * All collaborators are required. Script generation calls them without null checks.
   */
  public BackupOptions(BackupConfig backupConfig,
                       DBParamsObject dbParamsObject,
                       CatalogInfo catalogInfo,
                       RmanEncryption rmanEncryption,
                       ScopeObject scopeObject, HALogger logger)

  {
    m_logger = logger;
    setBackupConfig(backupConfig);
    setDBParamsObject(dbParamsObject);
    setCatalogInfo(catalogInfo);
    setRmanEncryption(rmanEncryption);
    setScopeObject(scopeObject);
  }

  /**
   * Returns the backupConfig attribute of this BackupOptions object
   *
   * @return   The backupConfig value
   */
  private BackupConfig getBackupConfig()
  {
    return m_backupConfig;
  }

  /**
   * Sets the backupConfig attribute of this BackupOptions object
   *
   * @param backupConfig  The new backupConfig value
   */
  protected void setBackupConfig(BackupConfig backupConfig)
  {
    m_backupConfig = backupConfig;
  }

  /**
   * Returns the dBParamsObject attribute of this BackupOptions object
   *
   * @return   The dBParamsObject value
   */
  private DBParamsObject getDBParamsObject()
  {
    return m_dbParamsObject;
  }

  /**
   * Sets the dBParamsObject attribute of this BackupOptions object
   *
   * @param dbParamsObject  The new dBParamsObject value
   */
  private void setDBParamsObject(DBParamsObject dbParamsObject)
  {
    m_dbParamsObject = dbParamsObject;
  }

  /**
   * Returns the catalogInfo attribute of this BackupOptions object
   *
   * @return   The catalogInfo value
   */
  private CatalogInfo getCatalogInfo()
  {
    return m_catalogInfo;
  }

  /**
   * Sets the catalogInfo attribute of this BackupOptions object
   *
   * @param catalogInfo  The new catalogInfo value
   */
  private void setCatalogInfo(CatalogInfo catalogInfo)
  {
    m_catalogInfo = catalogInfo;
  }

  /**
   * Returns the rmanEncryption attribute of this BackupOptions object
   *
   * @return   The rmanEncryption value
   */
  private RmanEncryption getRmanEncryption()
  {
    return m_rmanEncryption;
  }

  /**
   * Sets the rmanEncryption attribute of this BackupOptions object
   *
   * @param rmanEncryption  The new rmanEncryption value
   */
  private void setRmanEncryption(RmanEncryption rmanEncryption)
  {
    m_rmanEncryption = rmanEncryption;
  }

  /**
   * Returns the scopeObject attribute of this BackupOptions object
   *
   * @return   The scopeObject value
   */
  private ScopeObject getScopeObject()
  {
    return m_scopeObject;
  }

  /**
   * Sets the scopeObject attribute of this BackupOptions object
   *
   * @param scopeObject  The new scopeObject value
   */
  private void setScopeObject(ScopeObject scopeObject)
  {
    m_scopeObject = scopeObject;
  }

  /**
   * Returns the rmanScript attribute of this BackupOptions object
   *
   * @return   The rmanScript value
   */
  public String getRmanScript()
  {
    return m_rmanScript;
  }

  /**
   * Sets the rmanScript attribute of this BackupOptions object
   *
   * @param rmanScript  The new rmanScript value
   */
  public void setRmanScript(String rmanScript)
  {
    m_rmanScript = rmanScript;
    m_logger.debug("BackupOptions.setRmanScript rmanScript: " + rmanScript);
  }

  /**
   * Gets the runBlock attribute of the BackupOptions object
   *
   * @return   The runBlock value
   */
  public boolean getRunBlock()
  {
    return m_bRunBlock;
  }

  /**
   * Sets the runBlock attribute of the BackupOptions object
   *
   * @param value  The new runBlock value
   */
  public void setRunBlock(boolean value)
  {
    m_bRunBlock = value;
  }

  /**
   * Sets the backupStrategy attribute of the BackupOptions object
   *
   * @param strategy  The new backupStrategy value
   */
  public void setBackupStrategy(String strategy)
  {
    m_strategy = strategy;
  }

  /**
   * Gets the backupStrategy attribute of the BackupOptions object
   *
   * @return   The backupStrategy value
   */
  public String getBackupStrategy()
  {
    return m_strategy;
  }

  /**
   * Gets the dailyTapeOption attribute of the BackupOptions object
   *
   * @return   The dailyTapeOption value
   */
  public String getDailyTapeOption()
  {
    return m_dailyTapeOption;
  }

  /**
   * Sets the dailyTapeOption attribute of the BackupOptions object
   *
   * @param option  The new dailyTapeOption value
   */
  public void setDailyTapeOption(String option)
  {
    m_dailyTapeOption = option;
  }

  /**
   * Sets the scheduled day for Basic backup
   *
   * @param value  int value that represents the scheduled day
   */
  public void setBasicBackupDay(int value)
  {
    m_basicBackupDay = value;
  }

  /**
   * Returns int value for the scheduled day
   *
   * @return   int value that represents the scheduled day
   */
  public int getBasicBackupDay()
  {
    return m_basicBackupDay;
  }

  /**
   * Sets the objectType attribute of the BackupOptions object
   *
   * @param type  The new objectType value
   */
  public void setObjectType(String type)
  {
    m_objectType = type;
  }

  /**
   * Gets the objectType attribute of the BackupOptions object
   *
   * @return   The objectType value
   */
  public String getObjectType()
  {
    return m_objectType;
  }

  /**
   * Gets the backupAL attribute of the BackupOptions object
   *
   * @return   The backupAL value
   */
  public boolean getBackupAL()
  {
    return m_bBackupAL;
  }

  /**
   * Sets the backupAL attribute of the BackupOptions object
   *
   * @param value  The new backupAL value
   */
  public void setBackupAL(boolean value)
  {
    m_bBackupAL = value;
  }

  /**
   * Gets the deleteAL attribute of the BackupOptions object
   *
   * @return   The deleteAL value
   */
  public boolean getDeleteAL()
  {
    // Only "delete_all" counts as true; "delete_old" returns false.
    return m_alDelType.equals("delete_all");
  }

  /**
   * Sets the deleteAL attribute of the BackupOptions object
   *
   * @param del  The new deleteAL value
   */
  public void setDeleteAL(boolean del)
  {
    // Passing false also clears a "delete_old" setting back to "none".
    if (del)
    {
      m_alDelType = "delete_all";
    }
    else
    {
      m_alDelType = "none";
    }
  }

  /**
   * Gets the alDelType attribute of the BackupOptions object
   *
   * @return   The alDelType value
   */
  public String getAlDelType()
  {
    return m_alDelType;
  }

  /**
   * Sets the alDelType attribute of the BackupOptions object
   *
   * @param type  The new alDelType value
   */
  public void setAlDelType(String type)
  {
    m_alDelType = type;
  }

  /**
   * Gets the alBackups attribute of the BackupOptions object
   *
   * @return   The alBackups value
   */
  public int getAlBackups()
  {
    return m_alBackups;
  }

  /**
   * Sets the alBackups attribute of the BackupOptions object
   *
   * @param num  The new alBackups value
   */
  public void setAlBackups(int num)
  {
    m_alBackups = num;
  }

  /**
   * Gets the alDays attribute of the BackupOptions object
   *
   * @return   The alDays value
   */
  public int getAlDays()
  {
    return m_alDays;
  }

  /**
   * Sets the alDays attribute of the BackupOptions object
   *
   * @param days  The new alDays value
   */
  public void setAlDays(int days)
  {
    m_alDays = days;
  }

  /**
   * Gets the backupType attribute of the BackupOptions object
   *
   * @return   The backupType value
   */
  public String getBackupType()
  {
    return m_backupType;
  }

  /**
   * Sets the backupType attribute of the BackupOptions object
   *
   * @param type  The new backupType value
   */
  public void setBackupType(String type)
  {
    m_backupType = type;
  }

  /**
   * Gets the inc0 attribute of the BackupOptions object
   *
   * @return   The inc0 value
   */
  public boolean getInc0()
  {
    return m_bInc0;
  }

  /**
   * Sets the inc0 attribute of the BackupOptions object
   *
   * @param incr  The new inc0 value
   */
  public void setInc0(boolean incr)
  {
    m_bInc0 = incr;
  }

  /**
   * Gets the inc1Diff attribute of the BackupOptions object
   *
   * @return   The inc1Diff value
   */
  public boolean getInc1Diff()
  {
    return m_inc1Diff;
  }

  /**
   * Sets the inc1Diff attribute of the BackupOptions object
   *
   * @param inc1d  The new inc1Diff value
   */
  public void setInc1Diff(boolean inc1d)
  {
    m_inc1Diff = inc1d;
  }

  /**
   * Gets the rollForward attribute of the BackupOptions object
   *
   * @return   The rollForward value
   */
  public boolean getRollForward()
  {
    return m_bRollForward;
  }

  /**
   * Sets the rollForward attribute of the BackupOptions object
   *
   * @param refresh  The new rollForward value
   */
  public void setRollForward(boolean refresh)
  {
    m_bRollForward = refresh;
  }

  /**
   * Gets the offlineBackup attribute of the BackupOptions object
   *
   * @return   The offlineBackup value
   */
  public boolean getOfflineBackup()
  {
    return m_bOfflineBackup;
  }

  /**
   * Sets the offlineBackup attribute of the BackupOptions object
   *
   * @param offline  The new offlineBackup value
   */
  public void setOfflineBackup(boolean offline)
  {
    m_bOfflineBackup = offline;
  }

  /**
   * Gets the backupMode attribute of the BackupOptions object
   *
   * @return   The backupMode value
   */
  public String getBackupMode()
  {
    if (getOfflineBackup())
    {
      return "OFFLINE";
    }
    return "ONLINE";
  }

  /**
   * Sets the backupMode attribute of the BackupOptions object
   *
   * @param mode  The new backupMode value
   */
  public void setBackupMode(String mode)
  {
    // Any mode other than exactly "OFFLINE", including lower case, means online. A null mode
    // throws.
    if (mode.equals("OFFLINE"))
    {
      setOfflineBackup(true);
    }
    else
    {
      setOfflineBackup(false);
    }
  }

  /**
   * Sets the useProxyCopy attribute of the BackupOptions object
   *
   * @param use  The new useProxyCopy value
   */
  public void setUseProxyCopy(boolean use)
  {
    m_bUseProxyCopy = use;
  }

  /**
   * Gets the useProxyCopy attribute of the BackupOptions object
   *
   * @return   The useProxyCopy value
   */
  public boolean getUseProxyCopy()
  {
    return m_bUseProxyCopy;
  }

  /**
   * Sets the deleteObsolete attribute of the BackupOptions object
   *
   * @param delete  The new deleteObsolete value
   */
  public void setDeleteObsolete(boolean delete)
  {
    m_bDeleteObsolete = delete;
  }

  /**
   * Gets the deleteObsolete attribute of the BackupOptions object
   *
   * @return   The deleteObsolete value
   */
  public boolean getDeleteObsolete()
  {
    return m_bDeleteObsolete;
  }

  /**
   * Sets the filesPerSet attribute of the BackupOptions object
   *
   * @param count  The new filesPerSet value
   */
  public void setFilesPerSet(String count)
  {
    m_filesPerSet = count;
  }

  /**
   * Gets the filesPerSet attribute of the BackupOptions object
   *
   * @return   The filesPerSet value
   */
  public String getFilesPerSet()
  {
    return m_filesPerSet;
  }

  /**
   * Returns true if the filesPerSet is set correctly and equals
   * to a value bigger than 0.
   * @return True if the filesPerSet is set correctly and equals
   * to a value bigger than 0.
   */
  public boolean isFilesPerSetSet()
  {
    // Blank means not set. A non-numeric value makes Integer.valueOf throw NumberFormatException
    // rather than return false.
    return getFilesPerSet().trim().length() > 0
            && Integer.valueOf(getFilesPerSet().trim() ).intValue() > 0;
  }

  /**
   * Sets the filesPerSet attribute of the BackupOptions object for Archivelogs
   *
   * @param count  The new filesPerSet value
   */
  public void setALFilesPerSet(String count)
  {
    m_alFilesPerSet = count;
  }

  /**
   * Gets the filesPerSet attribute of the BackupOptions object for Archivelogs
   *
   * @return   The filesPerSet value
   */
  public String getALFilesPerSet()
  {
    return m_alFilesPerSet;
  }

  /**
   * Returns true if the filesPerSet for archive logs is set correctly and equals
   * to a value bigger than 0.
   * @return True if the filesPerSet is set correctly and equals to a value bigger than 0.
   */
  public boolean isALFilesPerSetSet()
  {
    // Same rule as isFilesPerSetSet: blank means not set, and a non-numeric value throws.
    return getALFilesPerSet().trim().length() > 0
            && Integer.valueOf(getALFilesPerSet().trim() ).intValue() > 0;
  }

  /**
   * Sets the maxCorrupt attribute of the BackupOptions object
   *
   * @param count  The new maxCorrupt value
   */
  public void setMaxCorrupt(String count)
  {
    m_maxCorrupt = count;
  }

  /**
   * Gets the maxCorrupt attribute of the BackupOptions object
   *
   * @return   The maxCorrupt value
   */
  public String getMaxCorrupt()
  {
    return m_maxCorrupt;
  }

  /**
   * Returns true if the maxCorrupt is set correctly and equals
   * to a value bigger than 0.
   * @return True if the maxCorrupt is set correctly and equals
   * to a value bigger than 0.
   */
  public boolean isMaxCorruptSet()
  {
    // A non numeric maxcorrupt value makes this code fail. Make sure that
    // maxcorrupt is always set to a valid number
    return getMaxCorrupt().length() > 0 
            && Integer.valueOf(getMaxCorrupt() ).intValue() > 0;
  }

  /**
   * Gets the deviceType for script attribute of the BackupOptions object
   *
   * @return   The deviceType value
   */
  public String getDeviceTypeForScript()
  {
    // Every non-disk device (sbt, avmsbt, opcsbt, both) is written as "sbt" in script clauses.
    if (getDeviceType().equals("disk"))
    {
      return getDeviceType();
    }
    return "sbt";
  }

  /**
   * Gets the deviceType attribute of the BackupOptions object
   *
   * @return   The deviceType value
   */
  public String getDeviceType()
  {
    return m_deviceType;
  }

  /**
   * Sets the deviceType attribute of the BackupOptions object
   *
   * @param device  The new deviceType value
   */
  public void setDeviceType(String device)
  {
    m_deviceType = device;
  }

  /**
   * Generate the rman script without an initial script.
   */
  public void generateRmanScript()
  {

    generateRmanScript(null);
  
  }

  /**
   * Generate a rman script and keep it in memory
   * for later execution.
   * Parameter initialScript is to be executed at the beginning of the script
   * @param initialScript - script to be executed at the beginning
   */
  public void generateRmanScript(String initialScript)
  {
    // The final script is assembled in this order: initial script, autobackup ON,
    // encryption/decryption settings, compression plus backup command, control file run block,
    // delete obsolete, autobackup OFF. Each prepend below depends on running after the steps that
    // come before it in the code.
    String script = "";

    try
    {
      boolean isDB10orHigher  = getDBParamsObject().isDB10orHigher();
      boolean getRunBlock     = getRunBlock();
      // isMaxCorruptSet parses m_maxCorrupt with Integer.valueOf. A non-numeric value throws here,
      // before any script is built.
      boolean isMaxCorruptSet = isMaxCorruptSet(); 

      String msg = "BackupOptions.generateRmanScript: isDB10orHigher = " +
              isDB10orHigher + ", getRunBlock = " + getRunBlock + ", " +
              "isMaxCorruptSet = " + isMaxCorruptSet;
      m_logger.debug(msg);
      // From 10g on, a plain backup command with no run block is enough, because device type and
      // operands are given on the command itself. Older releases, an explicit run block, or a
      // maxcorrupt setting need allocated channels.
      if (getDBParamsObject().isDB10orHigher() && !getRunBlock() && !isMaxCorruptSet())
      {
        script = getBackupCommand();
      }
      else
      {
        // The compression setting must go before the run block; it is an empty string when no
        // compressed backup set applies.
        script = appendCompressionAlgorithm() + getRunBlock(getBackupCommand());
      }

      msg = "BackupOptions.generateRmanScript: script = " + script;
      m_logger.debug(msg);

      //append encrypt and decrypt script blocks
      StringBuffer encryptScriptBuffer = new StringBuffer();
      getCmdForEncryption(encryptScriptBuffer);

      // Decryption is added only when an incremental level 1 disk backup rolls image copies
      // forward. The "recover copy" step may read encrypted backups.
      if (getDeviceType().equals("disk") && getBackupType().equals("inc1") && getRollForward())
      {
        getCmdForDecryption(encryptScriptBuffer);
      }

      String encryptScript = encryptScriptBuffer.toString();

      if (encryptScript != null && encryptScript.length() > 0)
      {
        // Encryption must be set before the backup commands run, so it is prepended to the script.
        script = encryptScript + script;
      }

      // Do not append the control file backup for archivelog
      // backup job or when only recovery files are backed up
      if (getObjectType().compareTo("archivelogs") == 0 ||
          getObjectType().compareTo("recoveryfiles") == 0)
      {
        // do not append anything
      }
      else
      {
        //append the control file backup script block
        String controlfileScript = getCmdForControlfile(isCloud());
        if (controlfileScript != null && controlfileScript.length() > 0)
        {
          // The control file is backed up in its own run block with one channel and the fixed 1000
          // G piece size, whatever parallelism is configured.
          script += getRunBlock(controlfileScript, true, true);
        }
      } // backup is not archivelog or recovery files backup

      //append delete obsolete script block if required
      if (getDeleteObsolete() )
      {
        script += getDeleteObsoleteCommand();
      }
      // prepend the configure control file statement to the backup script & switch off the parameter
      //   when the script executes, since autobackup of control file is disabled
      if( isCloud() && !getBackupConfig().getAutoBackup() ) 
      {
        // For cloud backups with autobackup switched off, autobackup is turned on for this script
        // only and switched off again at the end. This prepend runs after the encryption prepend,
        // so autobackup ON comes before it.
        script = "CONFIGURE CONTROLFILE AUTOBACKUP ON;\n" + script;
        script += "CONFIGURE CONTROLFILE AUTOBACKUP OFF;\n";
      }
      // prepend the initial script to rman backup script
      if(initialScript != null && initialScript.length() > 0)
      {
        // The initial script is prepended last, so it runs before everything else, including the
        // autobackup setting.
        script = initialScript + script;
      }

      msg = "BackupOptions.generateRmanScript: final script = " + script;
      m_logger.debug(msg);

      // finally save the script locally in memory
      setRmanScript(script);
    }
    catch(Exception e)
    {
      m_logger.error("BackupOptions.generateRmanScript Exception: " + e);
      e.printStackTrace();
      // The exception is logged and then rethrown, so callers still see the failure and
      // m_rmanScript keeps its previous value.
      throw e;
    }
  }

  /**
   * Method run for 9i to get the limits information
   *
   * @param currentConfig
   * @return
   */
  private String getLimitsFor9i(BackupConfig currentConfig)
  {
    StringBuffer limits = new StringBuffer();

    // An empty string is returned when there is no config or no max piece size. The unit is
    // appended with no check.
    if (currentConfig != null &&
        currentConfig.getMaxPieceSize() != null &&
        currentConfig.getMaxPieceSize().length() > 0)
    {
      limits.append(" maxpiecesize ").append(currentConfig.getMaxPieceSize()).
      append(" ").append(currentConfig.getPieceSizeUnit());
    }
    return limits.toString();
  }

  /**
   *
   * @return String
   */
  private String getStaticLimits()
  {
    // A fixed large piece size is used for control file run blocks, so that the configured limits
    // do not apply there.
    return " maxpiecesize 1000 G";
  }

  /**
   *
   * @param command
   * @return
   */
  private String getRunBlock(String command)
  {
    // default is false so that maxPieceSize is
    // passed as obtained from backup configuration parameters
    return getRunBlock(command, false, false);
  }

  /**
   *
   * @param command
   * @param useStaticLimits - indicates if a predefined set of limits (a large
   *                          maxpiecesize) is used instead of the configured one.
   * @param forceOneChannel -  indicates if only one channel is allocated
   *                           instead of the configured parallelism
   * @return String
   *
   */
  private String getRunBlock(String command, boolean useStaticLimits, boolean forceOneChannel)
  {
    StringBuffer   script        = new StringBuffer();
    script.append("run {\n");
    BackupConfig   currentConfig = getBackupConfig();
    String  channelName    = null;
    // forceOneChannel overrides the configured parallelism for both disk and tape. The release
    // loops below use the same counts, so every allocated channel is released.
    int     diskChannelCount = forceOneChannel ? 1 : currentConfig.getDiskParallelism();
    int     tapeChannelCount = forceOneChannel ? 1 : currentConfig.getTapeParallelismCount();

    if (getDeviceType().compareTo("disk") == 0)
    {
      for (int i = 0; i < diskChannelCount; i++)
      {
        // Channel names are numbered from 1, e.g. oem_backup_disk1..oem_backup_disk3 for a
        // parallelism of 3. The release statements rebuild the same names.
        channelName = "oem_backup_disk" + (i + 1);

        // With the recovery area, or with no disk location, no format is given and RMAN uses its
        // default destination.
        if (currentConfig.getUseRecoveryArea() || (currentConfig.getDiskLocation().length() == 0))
        {
          script.append("allocate channel ").append(channelName).append(" type disk ");
        }
        else
        {
          script.append("allocate channel ").append(channelName).append(" type disk " +
                                                                        "format '").append(currentConfig.getDiskFormat()).append("'");
        }

        // Releases before 9.0.1 get no maxpiecesize limit, only the statement terminator.
        if (getDBParamsObject().isDB901orHigher())
        {
          if(useStaticLimits)
            script.append(getStaticLimits());
          else
            script.append(getLimitsFor9i(currentConfig));
          
          script.append(";\n");
        }
        else
           script.append(";\n");
      }
    }
    else
    {
      for (int i = 0; i < tapeChannelCount; i++)
      {
        channelName = "oem_backup_sbt" + (i + 1);

        // On 8.1.7 the number of copies is set with "set duplex" inside the run block, before the
        // channel is allocated.
        if ((getDBParamsObject().isDB817())
              && (currentConfig.getTapeDFCopies() > 1))
        {
          script.append("set duplex ").append(currentConfig.getTapeDFCopies()).
                 append(";\n");
                }
        
        script.append("allocate channel ").append(channelName)
              .append(" type 'SBT_TAPE' format '")
              .append(BackupConfig.FORMAT).append("'");

        if (currentConfig.getTapeParms() != null &&
              currentConfig.getTapeParms().length() > 0)
        {
          script.append(" parms \"").append(currentConfig.getTapeParms()).append("\"");
        }

        // #### 9.0.1 and up USE MAXPIECESIZE parameter ####
        if (getDBParamsObject().isDB901orHigher())
        {
          if(useStaticLimits)
            script.append(getStaticLimits());
          else
            script.append(getLimitsFor9i(currentConfig));
          
          script.append(";\n");
        }
        else
          script.append(";\n");
        
        //If the backup is DBLRA or CLOUD do not send OSB settings
        if (!(isDblra() || isCloud()) && (!isSbrmBackup()
            || getBackupConfig().getOracleBackup()))
        {
          // RWT
          if (currentConfig.getOsbRWT() != null && currentConfig.getOsbRWT().length() > 0)
          {
            script.append("SEND 'OB_RESOURCE_WAIT_TIME ").append(currentConfig.getOsbRWT()).append("';\n");
          }

          // OSB Encryption
          if (currentConfig.getOsbEncryption() != null && currentConfig.getOsbEncryption().length() > 0)
          {
            script.append("SEND 'OB_ENCRYPTION ").append(currentConfig.getOsbEncryption()).append("';\n");
          }

          // media family name
          if (currentConfig.getMediaFamilyName() != null && currentConfig.getMediaFamilyName().length() > 0)
          {
            script.append("SEND 'OB_MEDIA_FAMILY ").append(currentConfig.getMediaFamilyName()).append("';\n");
          }

          // restricted devices
          ArrayList restrictedDevices = currentConfig.getRestrictedDevices();
          if (restrictedDevices != null && restrictedDevices.size() > 0)
          {
            // All restricted devices go into one SEND. For devices d0, d1, d2 it gives: SEND
            // 'OB_DEVICE d0 OB_DEVICE_1 d1 OB_DEVICE_2 d2';
            for (int j = 0; j < restrictedDevices.size(); j++)
            {
              if (j == 0)
              {
                script.append("SEND 'OB_DEVICE ").append(restrictedDevices.get(j));
              }
              else if (j > 0)
              {
                script.append(" OB_DEVICE_"+j).append(" ").append(restrictedDevices.get(j));
              }
            }
            script.append("';\n");
          }
        }  // backup is not dblra
      }    // for tape channel
    }      // For Tape

    // setting maxcorrupt if any
    if (getObjectType().compareTo("datafiles")== 0 && isMaxCorruptSet())
    {
      script.append("set maxcorrupt for datafile ").append(getDatafileToBackup()).append(" to ").append(getMaxCorrupt()).append(";\n");
    }

    // The command is placed between channel allocation and release so that it runs on the channels
    // allocated above.
    script.append( command );

    if (getDeviceType().compareTo("disk") == 0)
    {
      for (int i = 0; i < diskChannelCount; i++)
      {
        script.append("release channel oem_backup_disk").append(i+1).append(";\n");
      }
    }
    else
    {
      for (int i = 0; i < tapeChannelCount; i++)
      {
        script.append("release channel oem_backup_sbt").append(i + 1).append(";\n");
      }
    }

    // A single closing brace ends the run block opened at its start.
    script.append("}\n");

    return script.toString();
  } // end getRunBlock

  /**
   * Gets the backupCommand attribute of the BackupOptions object
   *
   * @return   The backupCommand value
   */
  private String getBackupCommand()
  {
    // Archivelog and recovery file jobs build their own commands. Every other object type gets a
    // backup command with a scope clause.
    if (getObjectType().compareTo("archivelogs") == 0)
    {
      StringBuffer  script = new StringBuffer();
      return getCmdForArchivelogs(script, false);
    }
    else if (getObjectType().compareTo("recoveryfiles") == 0)
    {
      return getCmdForRecoveryFiles();
    }
    else
    {
      // DB backup or tablespace backup
      StringBuffer  script = new StringBuffer();
      script.append("backup");

      // A full backup becomes an incremental level 0 only when inc0 is set. Otherwise it is a
      // plain full backup that cannot serve as an incremental base.
      if (getBackupType().equals("full") && getInc0())
      {
        script.append(" incremental level 0 cumulative");
      }
      else if (getBackupType().equals("inc1"))
      {
        script.append(" incremental level 1");

        // Differential is the default. "cumulative" is added only when inc1Diff is false.
        if (!getInc1Diff())
        {
          script.append(" cumulative");
        }
      }
      // operands for a backup of database, tablespaces, pdbs or data files;
      // inside a run block they include the keep clause
      script.append(getBackupOperands(false));

      if (getObjectType().compareTo("database") == 0)
      {
        script.append(" database");
      }
      else if (getObjectType().compareTo("cdb_root") == 0)
      {
        script.append(" database root");
      }
      else if (getObjectType().compareTo("tablespaces") == 0)
      {
        script.append(" tablespace").append(getTablespaceToBackup());
      }
      else if (getObjectType().compareTo("pdbs") == 0)
      {
        script.append(" pluggable database").append(getPdbToBackup());
      }
      else if (getObjectType().compareTo("datafiles") == 0)
      {
        script.append(" datafile").append(getDatafileToBackup());
      }

      // For a DBLRA recommended backup the command is left open and the archive
      // logs are added as a 'plus archivelog' clause
      boolean dblraFormat = getDeviceType().equals("avmsbt")
                            && getBackupStrategy().equals("recommended");
      
      if (!dblraFormat)
      {
        appendFormatClauseIfOPCBackup(script);
        script.append(";\n");
      }

      // Roll forward applies only to incremental level 1 disk backups, and it recovers copies of
      // exactly the scope that was backed up.
      if (getDeviceType().equals("disk") && getBackupType().equals("inc1") && getRollForward())
      {
        if (getObjectType().compareTo("database") == 0)
        {
          script.append("recover copy of database;\n");
        }
        else if (getObjectType().compareTo("cdb_root") == 0)
        {
          script.append("recover copy of database root;\n");
        }
        else if (getObjectType().compareTo("tablespaces") == 0)
        {
          script.append("recover copy of tablespace").append(
              getTablespaceToBackup()).append(";\n");
        }
        else if (getObjectType().compareTo("pdbs") == 0)
        {
          script.append("recover copy of pluggable database").append(
              getPdbToBackup()).append(";\n");
        }
        else if (getObjectType().compareTo("datafiles") == 0)
        {
          script.append("recover copy of datafile").append(
              getDatafileToBackup()).append(";\n");
        }
      }

      // In NOARCHIVELOG mode, or when archivelogs are not requested, no archivelog backup is
      // added. A DBLRA command left open must still be closed with ";".
      if (!getDBParamsObject().getAlMode().equals("NOARCHIVELOG") &&
          getBackupAL())

      {
        getCmdForArchivelogs(script, dblraFormat);
      }
      else if (dblraFormat) 
      {
        // close the backup command left open for the archive logs
        script.append(";\n");
      }
      return script.toString();
    } // DB backup or tablespace backup
  } // end getBackupCommand

  /**
   * Appends the format clause with the storage container for cloud backups.
   * @param script
   */
  private void appendFormatClauseIfOPCBackup(StringBuffer script)
  {
    if (isCloud())
    {
      String tapeParams = getBackupConfig().getTapeParms();
      String containerURL = RecUtils.getStorageContainerURL(tapeParams);
      if (!RecUtils.isNullOrEmpty(containerURL))
      {
        containerURL = containerURL.substring(containerURL.indexOf("//") + 2);
        if (!RecUtils.isNullOrEmpty(containerURL))
        {
          script.append(" format '"+containerURL+"/%d_%U'");
        }
      }
    }
  }

  /**
   * Generate a rman command to backup archive logs.
   * @param script
   * dblraFormat indicates if the backup command is for avmsbt format or not
   * @return The backup command to backup the archive logs as a string.
   */
  private String getCmdForArchivelogs(StringBuffer script, boolean dblraFormat)
  {
    // if NOARCHIVELOG do nothing
    if (getDBParamsObject().getAlMode().equals("NOARCHIVELOG"))
    {
      // Nothing is added in NOARCHIVELOG mode; the text already in the buffer is returned
      // unchanged.
      return (script != null) ? script.toString() : "";
    }

    // Before 9.0.1, an online backup switches the log first with a separate sql statement. An open
    // DBLRA command is closed and a normal archivelog backup command is started instead.
    if (!getDBParamsObject().isDB901orHigher() && !getOfflineBackup())
    {
      if (dblraFormat)
      {
        script.append(";\n");
        dblraFormat = false;
      }
      script.append("sql 'alter system archive log current';\n");
    }

    if (dblraFormat)
    {
      // This continues the open database backup: "backup ... database plus archivelog ...".
      script.append(" plus");
    }
    else
    {
      script.append("backup");
      script.append(getBackupOperands( true ));
    }

    script.append(" archivelog ");
    if (!dblraFormat)
    {
      script.append("all");
      appendFormatClauseIfOPCBackup( script );
    }

    if (getAlDelType().equals("delete_all"))
    {
      // With more than one required backup, only logs backed up fewer than N times are included,
      // e.g. " not backed up 2 times". The logs are removed by the separate delete below, not by
      // delete input.
      if (getAlBackups() > 1)
        script.append(" not backed up ").append(getAlBackups()).append(" times");
      // For 9i and up, we have the new delete input syntax for the backup command
      else if (getDBParamsObject().isDB901orHigher())
      {
        // From 9.0.1 on, the single-copy case deletes all copies of each log as input once backed
        // up.
        script.append(" not backed up delete all input");
      }

      else
        script.append(" delete input");
    }
    else if (getAlDelType().equals("delete_old"))
    {
      // delete_old never uses delete input; old logs are removed by the dated delete after the
      // backup.
      if (getAlBackups() > 1)
      {
        script.append(" not backed up ").append(getAlBackups()).append(" times");
      }
      else if (getDBParamsObject().isDB901orHigher())
      {
        script.append(" not backed up");
      }
    }
    else
    {
      if (getAlBackups() > 1)
        script.append(" not backed up ").append(getAlBackups()).append(" times");
      else if (getDBParamsObject().isDB901orHigher())
        script.append(" not backed up");
    }

    if (dblraFormat)
    {
      // Set the DBLRA default value of 32 as filesperset during archive log backup
      setALFilesPerSet("32");
      script.append(getALFilesPerSetClause());
    }

    script.append(";\n");
    // With a single required backup, delete_all relies on delete input and adds no separate delete
    // command.
    if (getAlDelType().equals("delete_all"))
    {
      // delete the archive logs that have been backed up the number
      // of times specified by the user
      if (getAlBackups() > 1)
        script.append("delete noprompt archivelog all backed up ").
               append(getAlBackups()).append(" times to device type ")
               .append(getDeviceTypeForScript()).append(";\n ");
    }
    else if (getAlDelType().equals("delete_old"))
    {
      // delete the archive logs older than the given number of days
      // that have been backed up the number of times specified by the user
      script.append("delete noprompt archivelog until time 'sysdate - ").
             append(getAlDays()).append("' backed up "). append(getAlBackups()).
             append(" times to device type ").
             append(getDeviceTypeForScript()).append(";\n ");
    }

    // An SBRM archivelog-only job always ends with a control file backup, whatever the autobackup
    // setting.
    if (isSbrmBackup() && getObjectType().compareTo("archivelogs") == 0)
    {
      script.append(getCmdForControlfile( true ));
    }
    return script.toString();
  } // end getCmdForArchivelogs


  /**
   * Generate a list of operands which can be used on the backup command.
   * @param bForArchivelogs flag to indicate if the operations are for 
   * archive logs.
   * @return The list of operands which can be used on the backup command
   * as a string.
   */
  private String getBackupOperands(boolean bForArchivelogs)
  {
    return getBackupOperands( bForArchivelogs, false );
  }


  /**
   * Generate a list of operands which can be used on the backup command.
   * @param bForArchivelogs/bForControlfile flag to indicate if the operations are for 
   * archive logs or list of control files.
   * @return The list of operands which can be used on the backup command
   * as a string.
   */
  private String getBackupOperands(boolean bForArchivelogs, boolean bForControlfile)
  {
    StringBuffer script     = new StringBuffer();
    String       objectType = getObjectType();

    // #### DEVICE TYPE ####
    boolean isDB10i = getDBParamsObject().isDB10orHigher();
    boolean isDB11i = getDBParamsObject().isDB11orHigher();
    boolean isComp11 = getDBParamsObject().isCompatible11OrHigher();

    if (isDB10i)
    {
      // Inside a run block, and for control file backups, the device comes from the allocated
      // channels, so no device type is given.
      if ((!getRunBlock()) && (!isMaxCorruptSet()) && !bForControlfile)
      {
        // outside a run block the device type is given in the backup command
        script.append(" device type ").append(getDeviceTypeForScript());
      }
    }

    // proxy copy for tape backups
    if (getDeviceType().equals("sbt") && getUseProxyCopy())
    {
      // Proxy copy applies only to sbt. For archivelogs it is added from 10g on only; for datafile
      // scopes it is always added.
      if (bForArchivelogs)
      {
        if (isDB10i)
        {
          script.append(" proxy ");
        }
      }
      else
      {
        if (objectType.equals("database") || 
            objectType.equals("cdb_root") || 
            objectType.equals("tablespaces") ||
              objectType.equals("pdbs") ||
              objectType.equals("datafiles"))
        {
          script.append(" proxy ");
                }
      }
    }

    BackupConfig currentConfig = getBackupConfig();
    String backupType = "";
    if (getDeviceType().equals("disk")) 
    {
      backupType = currentConfig.getDiskBackupType();
    } 
    else 
    {
      backupType = currentConfig.getTapeBackupType();
    }

    // filesperset applies below 10i and to backup sets from 10i on
    if (!isDB10i ||
        (isDB10i && (backupType.equals("BACKUPSET") || 
                     backupType.equals("COMPRESSED BACKUPSET"))))
    {
      script.append(getFilesPerSetClause());
    }

    // Outside a run block, the copies clause is given on the command only for 9.0.1 and 9.2 tape
    // backups.
    if (!getRunBlock() && (getDBParamsObject().isDB901() || getDBParamsObject().isDB92()) &&
        !bForControlfile && getDeviceType().equals("sbt"))
    {
      /* Authorize the user to specify the number of copies to be performed for each
         tape devices only when the appropriate RMAN version has been detected and when
         multiple copies has been selected in the backup options.
      */
      if (currentConfig.getTapeALCopies() > 1 && bForArchivelogs)
      {
        //archive logs
        script.append(" copies ").append(currentConfig.getTapeALCopies());
      }
      if (currentConfig.getTapeDFCopies() > 1 && 
          !bForArchivelogs && !objectType.equals("recoveryfiles"))
      {
        //datafiles, control files, parameter files or recovery files
        script.append(" copies ").append(currentConfig.getTapeDFCopies());
      }
    }

    // #### RUN BLOCK ####
    //For DB 10 and above, we need to provide type of the backupset used
    // and Keep settings
    if (getRunBlock())
    {
      // Keep is not added for archivelog or recovery file backups.
      if (!bForArchivelogs && !objectType.equals("recoveryfiles"))
      {
        //add keep clause at the backupset level if possible
        script.append(getCmdForKeep());
      }

      if ((getDeviceType().equals("sbt") || getDeviceType().equals("avmsbt")) && getDBParamsObject().isDB901orHigher())
      {
        /* Authorize the user to specify the number of copies to be performed for each
           tape devices only when the appropriate RMAN version has been detected and when
           multiple copies has been selected in the backup options.
        */
        if (currentConfig.getTapeALCopies() > 1 && bForArchivelogs)
        {
          //archive logs
          script.append(" copies ").append(currentConfig.getTapeALCopies());
        }
        if (currentConfig.getTapeDFCopies() > 1 && 
            !bForArchivelogs && !objectType.equals("recoveryfiles"))
        {
          //datafiles, control files, parameter files or recovery files
          script.append(" copies ").append(currentConfig.getTapeDFCopies());
        }
      }

      // if database backup allow to specify force and noexclude
      if ((objectType.equals("database") || 
          objectType.equals("cdb_root")) && !bForArchivelogs)
      {
        // #### FORCE ####
        if (currentConfig.getForce())
        {
          script.append(" force ");
        }
        // #### NOEXCLUDE ####
        if (currentConfig.getNoExclude())
        {
          script.append(" noexclude ");
        }
      }

      // Inside a run block on 10g and above, the backup type is always stated, e.g. " as
      // COMPRESSED BACKUPSET".
      if (getDBParamsObject().isDB10orHigher())
      {
        //AS clause is supported from 10i on
        script.append(" as ");
        if (getDeviceType().equals("disk")) 
        {
          script.append(currentConfig.getDiskBackupType());
        } 
        else 
        {
          script.append(currentConfig.getTapeBackupType());
        }
      }
    }
    // No tag is given for 8.1.7 archivelog backups, or for 10g archivelog image copies. Everything
    // else gets the "%TAG" placeholder, which is replaced at job time.
    if (!(getDBParamsObject().isDB817() && bForArchivelogs) &&
        !(isDB10i && bForArchivelogs && backupType.equals("COPY")))
    {
      script.append(" tag '").append(getTagName()).append("'");
    }

    // Section size
    if (isDB11i && isComp11)
    {
      // Section size needs both an 11g database and 11 compatibility, and it is never used for
      // control file backups. The extra spaces only pad the clause.
      if (!bForControlfile && m_sectionSize != null && !m_sectionSize.trim().equals("")
              && m_sectionSizeUnit != null)
      {
        script.append(" section size ");

        script.append(" ");
        script.append(m_sectionSize);
        script.append(" ");
        script.append(m_sectionSizeUnit);
        script.append(" ");
      }
    }

    return script.toString();
  } // end getBackupOperands


  /**
   * Generate a rman command to backup recovery files.
   * @return The backup command to backup the recovery files.
   */
  private String getCmdForRecoveryFiles()
  {
    StringBuffer script = new StringBuffer();

    script.append("backup");
    // Recovery files use the archivelog operands, so they get no keep clause and no datafile
    // copies.
    script.append( getBackupOperands( true ) );
    script.append(" recovery files;\n");

    return script.toString();
  }


  /**
   * Returns the keep clause for RMAN backup if applicable
   *
   * @return the keep clause for RMAN backup if applicable
   */
  private String getCmdForKeep()
  {
    // no keep if 8.0/8.1
    if (! getDBParamsObject().isDB901orHigher())
    {
      return "";
    }

    // if getDBParamsObject().isDB901orHigher()
    StringBuffer script      = new StringBuffer();
    BackupConfig currentConfig = getBackupConfig();

    String rp = currentConfig.getRetentionPolicy();
    m_logger.debug("====CAT getCmdForKeep retentionPolicy: "+rp);
    // Only the "until" and "forever" keep types add a clause. Any other value, including "none",
    // gives no keep clause.
    if (currentConfig.getKeepType().equals("until"))
    {
      if (getOfflineBackup()) //Cold backup
      {
        // 11g and later take no logs/nologs option. Before 11g, a cold backup is kept with nologs
        // and an online one with logs.
        if(!getIsDB11())
        {
          script.append(" keep until time 'SYSDATE+").append(
            currentConfig.getUntilDays()).append("' nologs");
        }
        else
        {
          script.append(" keep until time 'SYSDATE+").append(
            currentConfig.getUntilDays()).append("' ");
        } 
      }
      else
      {
        if(!getIsDB11())
        {
          script.append(" keep until time 'SYSDATE+").append(
            currentConfig.getUntilDays()).append("' logs");
        }
        else
        {
          script.append(" keep until time 'SYSDATE+").append(
            currentConfig.getUntilDays()).append("'");
        }
      }
    }
    else if (currentConfig.getKeepType().equals("forever"))
    {
      // Before 11g, forever keeps logs only in ARCHIVELOG mode, because a NOARCHIVELOG database
      // has no logs to keep.
      if(getIsDB11())
        script.append(" keep forever ");
      else if (getDBParamsObject().getAlMode().equals("ARCHIVELOG"))
        script.append(" keep forever logs");
      else
        script.append(" keep forever nologs");
    }
    // On 11g any keep type other than "none" also creates a restore point. The placeholder is
    // later replaced with a unique name.
    if(getIsDB11() && !"none".equals( currentConfig.getKeepType() ) )
    {
      script.append(" restore point '").append(getRestorePointName()).append("'");
    }

    return script.toString();
  } // End getCmdForKeep


  /**
   * Return the list of tablespace to backup.
   *
   * @return String
   */
  private String getTablespaceToBackup()
  {
    int         i             = 0;
    StringBuffer tsBuf        = new StringBuffer();
    TablespaceItem[] tablespaces = getScopeObject().getTablespaces();

    for (i = 0; i < tablespaces.length; i++)
    {
      if (tablespaces[i].getSelected())
      {
        // Each selected tablespace is appended as " name," using the item's quoted name. The final
        // comma is turned into a space below.
        tsBuf.append(" ").append(tablespaces[i].getFullyQualifiedName("'")).append(",");
      }
    } // for tablespaces
    // At least one item must be selected. With an empty buffer, length()-1 is -1 and setCharAt
    // throws.
    tsBuf.setCharAt(tsBuf.length()-1, ' ');

    return tsBuf.toString();
  } // end getTablespaceToBackup

  /**
   * Return the list of pdbs to backup.
   *
   * @return String
   */
  private String getPdbToBackup()
  {
    int             i        = 0;
    StringBuffer    pdbBuf   = new StringBuffer();
    PdbItem[]       pdbs     = getScopeObject().getPdbs();


    for (i = 0; i < pdbs.length; i++)
    {
      if (pdbs[i].getSelected())
      {
        pdbBuf.append(" '").append(pdbs[i].getName()).append("',");
      }
    } // for pdbs

    // If the option 'Backup CDB$ROOT and PDB$SEED' is checked, then
    // CDB$ROOT and PDB$SEED are added to the selection
    if( getBackupCdbRootPdbSeed() )
    {
      // The root and seed are added only when their names are not already in the list, so they are
      // never listed twice.
      if( pdbBuf.indexOf( CDB_ROOT_NAME ) == -1 )
      {
        pdbBuf.append(" '").append(CDB_ROOT_NAME).append("',");
      }
      if( pdbBuf.indexOf( PDB_SEED_NAME ) == -1)
      {
        pdbBuf.append(" '").append(PDB_SEED_NAME).append("',");
      }
    }
    
    // This needs at least one PDB, or the root/seed option. With an empty buffer, setCharAt
    // throws.
    pdbBuf.setCharAt(pdbBuf.length() - 1, ' ');

    return pdbBuf.toString();
  } // end getPdbToBackup

  /**
   * Return the list of datafiles to backup.
   *
   * @return String
   */
  private String getDatafileToBackup()
  {
    int             i            = 0;
    StringBuffer    dfBuf        = new StringBuffer();
    DatafileItem[] datafiles    = getScopeObject().getDatafiles();

    for (i = 0; i < datafiles.length; i++)
    {
      if (datafiles[i].getSelected())
      {
        dfBuf.append(" '").append(datafiles[i].getName()).append("',");
      }
    } // for datafiles
    // At least one datafile must be selected. With an empty buffer, setCharAt throws.
    dfBuf.setCharAt(dfBuf.length() - 1, ' ');

    return dfBuf.toString();
  } // end getDatafileToBackup


  // #### FILESPERSET ####
  /**
   * Return the operand for files per set
   *
   * @return String
   */
  private String getFilesPerSetClause()
  {
    if (isFilesPerSetSet())
    {
      StringBuffer  script = new StringBuffer();
      script.append(" filesperset = ").append(getFilesPerSet());
      return script.toString();
    }
    return "";

  } // end getFilesPerSetClause

  /**
   * Return the operand for files per set of archive logs
   *
   * @return String
   */
  private String getALFilesPerSetClause()
  {
    if (isALFilesPerSetSet())
    {
      StringBuffer  script = new StringBuffer();
      script.append(" filesperset = ").append(getALFilesPerSet());
      return script.toString();
    }
    return "";

  } // end getALFilesPerSetClause


  /**
   * Gets the deleteObsoleteCommand attribute of the BackupOptions object
   *
   * @return   The deleteObsoleteCommand value
   */
  private String getDeleteObsoleteCommand()
  {
    StringBuffer buf = new StringBuffer();

    if (getDeviceType().equals("disk") )
    {
      buf.append("allocate channel for maintenance type disk;\n");

      // The basic strategy keeps a one-day recovery window on disk. Other strategies use the
      // configured retention policy.
      if (getBackupStrategy().equals("basic") )
      {
        // delete the backups obsolete with a recovery window of one day
        buf.append("delete noprompt obsolete recovery window of 1 days device type disk;\n");
      }
      else // EM default backupset strategy
        buf.append("delete noprompt obsolete device type disk;\n");

      buf.append("release channel;\n" );
    }
    else if (getDeviceType().equals("sbt") )
    {
      // a maintenance channel for tape is allocated only when tape channels are configured
      if (getBackupConfig().getTapeParallelismCount() > 0)
      {
        if (getBackupConfig().getTapeParms().length() > 0)
        {
          buf.append("allocate channel for maintenance type 'SBT_TAPE' parms '").
              append(getBackupConfig().getTapeParms()).append("';\n");
        }
        else
          buf.append("allocate channel for maintenance type 'SBT_TAPE';\n");
      }
      buf.append("delete noprompt obsolete device type 'SBT_TAPE';\n");
      if (getBackupConfig().getTapeParallelismCount() > 0)
        buf.append("release channel;\n" );
    }
    else if (getDeviceType().equals("both") )
    {
      // "both" and "opcsbt" allocate no maintenance channel. Only opcsbt uses force.
      buf.append("delete noprompt obsolete;\n");
    }
    else if (getDeviceType().equals("opcsbt") )
    {
      buf.append("delete force noprompt obsolete;\n");
    }

    return buf.toString();
  } // end getDeleteObsoleteCommand

  /**
   * Gets the allocDiskChannel attribute of the BackupOptions object
   *
   * @param currentConfig The backupconfig option object
   * @return The AllocDiskChannel value
   */
  private String allocDiskChannel(BackupConfig currentConfig)
  {
    StringBuffer buf = new StringBuffer();
    String     channelName = "";

    // These channels are named oem_disk_backup1..N, which is distinct from the oem_backup_disk
    // names used by getRunBlock. releaseDiskChannel must use the same names and count.
    for (int i = 0; i < currentConfig.getDiskParallelism(); i++)
    {
      channelName = "oem_disk_backup" + (i+1);

      if (currentConfig.getUseRecoveryArea() ||
          (currentConfig.getDiskLocation().length() == 0))
      {
        buf.append("allocate channel ").append(channelName).
           append(" type disk ");
      }
      else
      {
        buf.append("allocate channel ").append(channelName).
            append(" type disk format '").
            append(currentConfig.getDiskFormat()).append("'");
      }
      buf.append(";\n");
    }
    return buf.toString();
  } // end allocDiskChannel

  /**
   * Gets the releaseDiskChannel attribute
   *
   * @param currentConfig The backupconfig option object
   * @return The ReleaseDiskChannel value
   */
  private String releaseDiskChannel(BackupConfig currentConfig)
  {
    StringBuffer buf = new StringBuffer();
    String     channelName = "";

    for (int i = 0; i < currentConfig.getDiskParallelism(); i++)
    {
      channelName = "release channel oem_disk_backup" + (i+1);

      buf.append(channelName);
      buf.append(";\n");
    }
    return buf.toString();
  }//end releaseDiskChannel

  /**
   * Gets the allocTapeChannel attribute of the BackupOptions object
   *
   * @param currentConfig The backupconfig option object
   * @return The AllocTapeChannel value
   */
  private String allocTapeChannel(BackupConfig currentConfig)
  {
    StringBuffer buf = new StringBuffer();
    String     channelName = "";

    // The channels are named oem_sbt_backup1..N and use the fixed BackupConfig.FORMAT.
    for (int i = 0; i < currentConfig.getTapeParallelismCount(); i++)
    {
      channelName = "oem_sbt_backup" + (i + 1);

      buf.append("allocate channel ").append(channelName)
         .append(" type 'SBT_TAPE' format '").append(BackupConfig.FORMAT).append("'");

      if (currentConfig.getTapeParms() != null &&
          currentConfig.getTapeParms().length() > 0)
      {
        buf.append(" parms \"").append(currentConfig.getTapeParms()).append("\"");
      }
      buf.append(";\n");
    }
    return buf.toString();
  } // end allocTapeChannel

  /**
   * Returns the daily backup script excluding reporting
   * used as backup job to a schedule
   *
   * @return   The dailyBackupScript value
   */
  private String getDailyBackupScriptFor10i()
  {
    StringBuffer buf = new StringBuffer();

    // #### run block for encrypt backup SCRIPT !!! ####
    getCmdForEncryption(buf);
    // #### encryption script block is run at this point !!! ####

    if (getDeviceType().equals("disk") || getDeviceType().equals("both"))
    {
      // Disk and "both" jobs recover image copies, so they get the decryption setting as well.
      getCmdForDecryption(buf);
    } // if disk
    buf.append("run {\n");

    // #### run block for backup SCRIPT !!! ####
    BackupConfig   currentConfig  = getBackupConfig();
    if (getDeviceType().equals("disk"))
    {
      // create the disk channels
      buf.append(allocDiskChannel(currentConfig));

      // roll the image copies forward and take an incremental level 1 backup
      buf.append("recover copy of database with tag 'ORA$OEM_LEVEL_0';\n");
      buf.append("backup incremental level 1 copies=1 for recover of copy with tag 'ORA$OEM_LEVEL_0' database;\n");
      buf.append("}\n");
    }
    else if (getDeviceType().equals("sbt")||getDeviceType().equals("avmsbt"))
    {
      // device type = sbt and not both

      // channel allocation + incremental level 1
      buf.append(allocTapeChannel(currentConfig));

      buf.append("backup incremental level 1 database;\n");

      // archive log backup
      if (getDBParamsObject().getAlMode().equals("ARCHIVELOG"))
      {
        buf.append("backup archivelog all not backed up;\n");
      }

      // The maintenance channel is allocated outside the run block, and only for sbt. avmsbt gets
      // no obsolete deletion.
      buf.append("}\n");
      // the maintenance channel is allocated for sbt only
      if (getDeviceType().equals("sbt"))
      {
        buf.append("allocate channel for maintenance device type 'SBT_TAPE'");
        if (currentConfig.getTapeParms() != null && currentConfig.getTapeParms().length() > 0)
        {
          buf.append(" parms \"").append(currentConfig.getTapeParms()).append("\"");
        }
        buf.append(";\n");

        // delete obsolete backups on tape
        buf.append("delete noprompt obsolete recovery window of ").append(currentConfig.getRecoveryWindow()).append(" days device type 'SBT_TAPE';\n");
      }
    }
    else
    {
      // device type = both

      // create the disk channels
      buf.append(allocDiskChannel(currentConfig));

      // roll the image copies forward and take an incremental level 1 backup
      buf.append("recover copy of database with tag 'ORA$OEM_LEVEL_0';\n");
      buf.append("backup incremental level 1 copies=1 for recover of copy with tag 'ORA$OEM_LEVEL_0' database;\n");
      // The disk channels are released before the tape channels are allocated in the same run
      // block.
      buf.append(releaseDiskChannel(currentConfig)); //Release disk channel
      // channel allocation and backup to tape
      if (!getDBParamsObject().getAlMode().equals("NOARCHIVELOG") || !getDailyTapeOption().equals("none"))
      {
        buf.append(allocTapeChannel(currentConfig));
        if (getDailyTapeOption().equals("archivelogs"))
        {
          // backup of all archive redo logs that were not backed up yet
          buf.append("backup archivelog all not backed up;\n");
        }
        else if (getDailyTapeOption().equals(AL_INC))
        {
          // backup of all archive redo logs that were not backed up yet
          // and backup of all backup sets that were not backed up yet
          buf.append("backup archivelog all not backed up;\n");
          buf.append("backup backupset all not backed up;\n");
        }
        else if (getDailyTapeOption().equals(AL_FULL))
        {
          // backup of all archive redo logs not backed up yet
          // and backup copy of incremental level 0 backup
          buf.append("backup archivelog all not backed up;\n");
          buf.append("backup copy of database from tag='ORA$OEM_LEVEL_0';\n");
        }
        else if (getDailyTapeOption().equals("inc1"))
        {
          // backup of all daily incremental level 1 backups not
          // backed up
          buf.append("backup backupset all not backed up;\n");
        } // daily tape option inc1
      }
      buf.append("}\n");

      if (!getDBParamsObject().getAlMode().equals("NOARCHIVELOG") || !getDailyTapeOption().equals("none"))
      {
        buf.append("allocate channel for maintenance device type 'SBT_TAPE'");
        if (currentConfig.getTapeParms() != null && currentConfig.getTapeParms().length() > 0)
        {
          buf.append(" parms \"").append(currentConfig.getTapeParms()).append("\"");
        }
        buf.append(";\n");

        // delete obsolete backups on tape
        buf.append("delete noprompt obsolete recovery window of ").append(currentConfig.getRecoveryWindow()).append(" days device type 'SBT_TAPE';\n");
      }
    } // if sbt

    // store the tag name
    setRmanTagName( "ORA$OEM_LEVEL_0" );
    return buf.toString();
  }


  /**
   * Returns the Daily backup script excluding reporting
   * used as backup job in a schedule
   *
   * @return   The dailyBackupScript value
   */
  public String getDailyBackupScript()
  {

    // process rman 10i or higher in a separate function
    if (getDBParamsObject().isDB10orHigher())
      return getDailyBackupScriptFor10i();

    // only for previous version of DB
    StringBuffer buf = new StringBuffer();

    // incremental backup or full backup
    if (getBackupType().equals("inc1"))
    {
      buf.append("backup incremental level 1");

      if (!getInc1Diff())
      {
        buf.append(" cumulative");
      }
      buf.append(" database;\n");
    }
    else
    {
      // full backup
      buf.append("backup database;\n");
    }

    // archive log backup
    if (getDBParamsObject().getAlMode().equals("ARCHIVELOG"))
    {
      // Before 9.0.1 the log switch is issued as a separate sql command. No newline follows its
      // semicolon.
      if (! getDBParamsObject().isDB901orHigher())
      {
        // 8.0, 8.1 and 9.0
        buf.append("sql 'alter system archive log current';");
      }
      buf.append("backup archivelog all delete input;\n");
    }

    // if getDBParamsObject().isDB901orHigher()
    if (getDBParamsObject().isDB901orHigher())
    {
      // use delete obsolete option from 9.0.1 on
      return getRunBlock(buf.toString()) + getDeleteObsoleteCommand();
    }

    return getRunBlock(buf.toString());

  } // end getDailyBackupScript

  /**
   * Returns the backup script excluding reporting for Weekly Backup Job
   * used as one of the backup jobs in a schedule
   *
   * @return   The weeklyBackupScript value
   */
  private String getWeeklyBackupScriptFor10i()
  {
    // A disk-only strategy has no weekly job; callers get an empty script.
    if (getDeviceType().equals("disk"))
    {
      // no weekly script for disk only backups
      return "";
    }
    StringBuffer buf = new StringBuffer();

    // #### run block for encrypt backup SCRIPT !!! ####
    getCmdForEncryption(buf);
    // #### encryption script block is run at this point !!! ####

    if (getDeviceType().equals("both"))
    {
      getCmdForDecryption(buf);
    } // if both
    buf.append("run {\n");
    BackupConfig   currentConfig  = getBackupConfig();
    // #### run block for backup SCRIPT !!! ####
    if (getDeviceType().equals("sbt") || getDeviceType().equals("avmsbt"))
    {
      // channel allocation + backup to tape as incremental level 0 (full backup)
      buf.append(allocTapeChannel(currentConfig));

      buf.append("backup incremental level 0 database");

      // tape device type specific
      if (getDBParamsObject().getAlMode().equals("ARCHIVELOG"))
      {
        // The database backup is terminated here only so that a second, archivelog statement can
        // follow. The shared ";\n" below ends whichever statement is last.
        buf.append(";\n");
        buf.append("backup archivelog all not backed up");
      }
      buf.append(";\n");
      buf.append("}\n");
      // the maintenance channel is allocated for sbt only
      if (getDeviceType().equals("sbt"))
      {
        // delete obsolete backups on tape
        buf.append("allocate channel for maintenance device type 'SBT_TAPE'");

        if (currentConfig.getTapeParms() != null && currentConfig.getTapeParms().length() > 0)
        {
          buf.append(" parms \"").append(currentConfig.getTapeParms()).append("\"");
        }
        buf.append(";\n");
        buf.append("delete noprompt obsolete recovery window of ").append(currentConfig.getRecoveryWindow()).append(" days device type 'SBT_TAPE';\n");
      }
    }
    else
    {
      // create the disk channels
      buf.append(allocDiskChannel(currentConfig));

      // roll the image copies forward and take an incremental level 1 backup
      buf.append("recover copy of database with tag 'ORA$OEM_LEVEL_0';\n");
      buf.append("backup incremental level 1 copies=1 for recover of copy with tag 'ORA$OEM_LEVEL_0' database;\n");
      buf.append(releaseDiskChannel(currentConfig));
      buf.append(allocTapeChannel(currentConfig));
      // For "both", the weekly job copies the whole recovery area to tape after rolling the disk
      // copies forward.
      buf.append("backup recovery area;\n");
      buf.append("}\n");

      buf.append("allocate channel for maintenance device type 'SBT_TAPE'");
      if (currentConfig.getTapeParms() != null && currentConfig.getTapeParms().length() > 0)
      {
        buf.append(" parms \"").append(currentConfig.getTapeParms()).append("\"");
      }
      buf.append(";\n");

      // delete obsolete backups on tape
      buf.append("delete noprompt obsolete recovery window of ").append(currentConfig.getRecoveryWindow()).append(" days device type 'SBT_TAPE';\n");
    }
    return buf.toString();
  }
  protected String getWeeklyBackupScript()
  {

    // 10i or higher use this separate function
    if (getDBParamsObject().isDB10orHigher())
      return getWeeklyBackupScriptFor10i();

    // only for previous versions of DB
    if (getBackupType().equals("full"))
    {
      // no weekly script for full backups
      return "";
    }

    StringBuffer buf = new StringBuffer();

    buf.append("backup incremental level 0 database;\n");

    // archive log backup
    if (getDBParamsObject().getAlMode().equals("ARCHIVELOG"))
    {
      if (! getDBParamsObject().isDB901orHigher())
      {
        // 8.0, 8.1 and 9.0
        buf.append("sql 'alter system archive log current';");
      }

      buf.append("backup archivelog all delete input;\n");
    }

    // if getDBParamsObject().isDB901orHigher()
    if (getDBParamsObject().isDB901orHigher())
    {
      // use delete obsolete option from 9.0.1 on
      return getRunBlock(buf.toString()) + getDeleteObsoleteCommand();
    }

    return getRunBlock(buf.toString());
  } // end getWeeklyBackupScript


  // method used to get the encryption command according to the backup options
  private void getCmdForEncryption(StringBuffer script)
  {
      // Encryption script
      if( getDBParamsObject().isDB102orHigher()&&getRmanEncryption().getEncryptBackup() &&
          (getRmanEncryption().getTransparentEncryptionMode() || getRmanEncryption().getPasswordEncryptionMode()) )
      {
        // encrypt backup is required
        if(isCloud())
        {
          script.append("set encryption on ");
        }
        else
        {
          script.append("set encryption on for all tablespaces ");
        }

        // algorithm is specified only when one is set
        String algorithm = getRmanEncryption().getDefaultEncryptionAlgorithm();

        if(algorithm != null && !algorithm.isEmpty())
        {
          script.append("algorithm '").append(getRmanEncryption().getDefaultEncryptionAlgorithm()).append("'");
        }

        if (getRmanEncryption().getPasswordEncryptionMode())  // use a password for encryption
        {
          // "%PASSWORD" is a placeholder left in the script; it is not substituted here.
          script.append(" identified by '%PASSWORD'");
        }
        // With a password only (no wallet), "only" is added so that the password alone protects
        // the backup.
        if (!getRmanEncryption().getTransparentEncryptionMode() && getRmanEncryption().getPasswordEncryptionMode())   // (pswd = true, wallet = false)
        {
          script.append(" only");
        }

        // close
        script.append(";\n");
              }
  }

  // method used to get the decryption command according to the backup options
  protected void getCmdForDecryption(StringBuffer script)
  {
    // Decryption is set only when an encrypted password is present; the password is given as the
    // same placeholder.
    if (getDBParamsObject().isDB102orHigher() && getRmanEncryption().getEncryptedPassword()!=null &&
                                                                getRmanEncryption().getEncryptedPassword().length() > 0)
    {
        script.append("set decryption identified by '%PASSWORD';\n");
    }
  }

  /**
   * Returns the control file backup command if the control file
   * is to be backed up, otherwise an empty string.
   *
   */
  private String getCmdForControlfile(boolean forceToBackup)
  {
    // Should Control file to be backedup? 
    boolean backupControlfile = false;

    // When not forced: on 11g, the control file is backed up only with autobackup off and no keep
    // type. Before 11g, autobackup off is enough.
    if(!forceToBackup)
    {
      BackupConfig currentConfig = getBackupConfig();

      //For DB 11g, backup control file if autobackup is False and Keep Type is None
      if(getIsDB11())
      {
        if( !currentConfig.getAutoBackup() 
            && ( "none".equals( currentConfig.getKeepType() ) ) )
        {
          backupControlfile = true;
        } 
      }
      else if( ! currentConfig.getAutoBackup() )
      {
        backupControlfile = true;
      }
    }
    else
    {
      backupControlfile = forceToBackup;
    }

    // append control file command to script
    StringBuffer script = new StringBuffer();
    if( backupControlfile ) 
    {
      script.append("backup");
      // The control file flag suppresses the device type, copies and section size clauses. The tag
      // and any keep clause still apply.
      script.append(getBackupOperands(false,true));
      script.append(" current controlfile");
      appendFormatClauseIfOPCBackup(script);
      script.append(";\n");
    }
    return script.toString();

  } // end getCmdForControlfile


  // Hardcoded Tag name
  private String getTagName()
  {
   // This is a fixed placeholder. It is replaced with the real tag when the Perl script is built.
   return "%TAG";

  } // end getTagName

  /**
   * Sets the RMAN tag job  annotation used to name the RMAN tags used.
   *
   * @param annotation the current backup job name to be passed to RMAN.
   * 
   */
  public void setRmanTagAnnotation(String annotation)
  {
    m_rmanTagAnnotation = annotation;
  }

  /**
   * Returns the RMAN tag job  name used if any
   * @return RMAN tag job annotation.
   */
  public String getRmanTagAnnotation()
  {
    return m_rmanTagAnnotation;
  }

  /**
   * Returns the RMAN tag used if any
   * @return RMAN Tag used.
   */
  public String getRmanTagName()
  {
   return m_rmanTagName;
  } // end getRmanTagName

  /**
   * Sets the RMAN tag used
   *
   */
  public void setRmanTagName(String tag)
  {
   m_rmanTagName = tag;
  } // end setRmanTagName
  
  /**
   * Generate the RMAN tag name based on the job name, or the database SID
   * if there is none, and the current date.
   * @return The RMAN tag name.
   */
  private String generateRmanTagName()
  {
    // A tag that is already set is reused unchanged, so every placeholder in one script gets the
    // same tag.
    if ((m_rmanTagName != null) && (m_rmanTagName.length() != 0))
    {
      m_logger.debug("BackupOptions.generateRmanTagPrefix m_rmanTagName: " + m_rmanTagName);
      return (m_rmanTagName);
    }

    // Use name if can be obtained otherwise generate one
    String jobName = getRmanTagAnnotation();
    // With no job annotation, the prefix comes from the database SID.
    if ((jobName == null) || jobName.isEmpty())
    {
      jobName = "BACKUP_" + getDBParamsObject().getSid();
    }

    String tagName = generateUniqueString(jobName);
    // The generated tag is cached in the field, so later calls and tag substitution reuse it.
    m_rmanTagName = tagName;

    m_logger.debug("BackupOptions.generateRmanTagPrefix: Generated  m_rmanTagName: " + m_rmanTagName);

    return tagName;
  } // end generateRmanTagName
  
  private String generateRestorePointName()
  {
    // The random suffix is in 0..1000, so it differs between calls made in the same second. It is
    // still cut away when the prefix is too long.
    return generateUniqueString( "RESTORE_POINT_" +Math.round( Math.random()*1000 ) );
  }
  
  /**
   * Generate RMAN RMAN tag/restore point name. The method takes jobName/prefix as a parameter and
   * appends the job name along with the current date. 
   * @param prefix The RMAN tag name prefix specified by the user.
   * @return The RMAN tag name is returned as string
   */
  private String generateUniqueString(String prefix)
  {
    StringBuffer tagName  = new StringBuffer("");

    // With a null format the date is "MMddyyHHmmss", which is always 12 characters. The length
    // check below relies on that.
    String currDate = getCurrentDate(null);
    int prefixLength = prefix.length();
    int tagNameLength = prefixLength +currDate.length()+1;

    // Tag and restore point names are capped at 31 characters, and only the prefix is shortened,
    // so the 12-character timestamp always survives. For example, a 25-character prefix gives 25 +
    // 1 + 12 = 38, so 7 characters are cut and the prefix keeps 18.
    if( tagNameLength > 31 )  // limit the name to 31 characters
    {
      int chopLength = tagNameLength - 31;
      prefix = prefix.substring(0,prefixLength-chopLength);
    }

    // The result is prefix + "_" + timestamp, e.g. "BACKUP_ORCL_" followed by 12 digits. Two calls
    // within the same second with the same prefix give the same name.
    tagName = tagName.append(prefix).append("_").
                     append(currDate);

    return tagName.toString();
  } //end generateUniqueString
  
  private String getRestorePointName()
  {
    // This is a placeholder. Each occurrence is later replaced with its own generated name.
    return "%RESTORE_POINT";
  }

  /**
   * Get the current date in pre-specified/default format
   * @param format The format of the current date. This can
   * be null in which case the current date is returned in default format
   * @return The current date in required format
   */
  private String getCurrentDate(String format)
  {
    if (format == null)
    {
      format = "MMddyyHHmmss";
    }

    SimpleDateFormat formatter = new SimpleDateFormat(format);
    Date date = new Date(System.currentTimeMillis());
    return formatter.format(date);
  } // end getCurrentDate()

  public void setIsDB11(boolean isDB11)
  {
    m_isDB11 = isDB11;
  }

  public boolean getIsDB11()
  {
    return m_isDB11;
  }
  /**
   * Return the perl script to execute the
   * rman script. This is to be used once the rman script is generated.
   * @param standalone Whether backup is standalone or part of a job.
   */
  public String getPerlScriptForBackupExecution( boolean standalone)
  {
    StringBuffer perlScript = new StringBuffer();
    // Values are placed inside Perl q'' literals. Only the user name and password are escaped for
    // single quotes.
    perlScript.append( "$db_name = q'" ).append( getDBParamsObject().getDbName() ).append( "'; \n" ).
               append( "$target_home = q'" ).append( getDBParamsObject().getOracleHome() ).append( "'; \n" ).
               append( "$target_sid = q'" ).append( getDBParamsObject().getSid() ).append( "'; \n" ).
               append( "$target_version = q'" ).append( getDBParamsObject().getDbVersion() ).append( "'; \n" ).
               append( "$db_username = q'" ).append( DBVerify.escapeSingleQuotes( getDBParamsObject().getTargetUserName() ) ).append( "'; \n" ).
               append( "$db_password = q'" ).append( DBVerify.escapeSingleQuotes( getDBParamsObject().getTargetPassword() ) ).append( "'; \n" ).
               append( "$db_role = q'" ).append( getDBParamsObject().getTargetRole().toUpperCase() ).append( "'; \n" );

    String connectDescriptor = null;
    // Without a connect descriptor, and with host or port missing, an empty connect string is
    // written so that a local connection is used.
    if( ( getDBParamsObject().getConnectDescriptor() == null ) &&
        ( ( getDBParamsObject().getHost() == null ) ||
          ( getDBParamsObject().getPort() == null ) ) )
      perlScript.append( "my $l_db_connect_string = '';\n" );
    else
    {
      connectDescriptor = getDBParamsObject().getConnectDescriptor( true );
      perlScript.append( "my $l_db_connect_string = q'" ).append( connectDescriptor ).
                 append( "'; \n" );
    }

    if( getCatalogInfo().getUseRC() )
    {
      perlScript.append( "my $l_use_rcvcat = 'YES';\n" ).
                 append( "$rcvcat_username = q'" ).
                  append( DBVerify.escapeSingleQuotes(getCatalogInfo().getRcUsername() ) ).
                  append( "'; \n" ).
                 append( "$rcvcat_password = q'" ).
                  append( DBVerify.escapeSingleQuotes(getCatalogInfo().getRcPassword() ) ).
                  append( "'; \n" ).
                 append( "$rcvcat_connect_string = q'" ).
                  append( getCatalogInfo().getRcConnStr() ).
                  append( "'; \n" );
    }
    else
    {
      perlScript.append( "my $l_use_rcvcat = 'NO';\n" ).
                  append( "$rcvcat_username = ''; \n" ).                  
                  append( "$rcvcat_connect_string = ''; \n" );
    }
    // Fixed values are written for a non-repository target with no dbid or command id.
    perlScript.append( "$is_repos_database = 'FALSE';\n" ).
               append( "$dbid = '0';\n" ).
               append( "$rman_command_id = '';\n" ).
               append( "$rin = '';\n" );    // backup id not needed

    perlScript.append( "my $l_backup_strategy = q'" ).append( getBackupStrategy() ).
               append( "'; \n" );

    perlScript.append( "$device_type = q'" ).append( getDeviceType() ).
          append( "'; \n" );

    // Set other environment variable
    String targetName = getDBParamsObject().getTargetName();
    String targetType = getDBParamsObject().getTargetType();
    perlScript.append("$targetName = q'").append(targetName).append("'; \n");
    perlScript.append("$targetType = q'").append(targetType).append("'; \n");
    if (getDBParamsObject().getTargetType().equals(
        "rac_database"))
    {
      perlScript.append("$blackout_target_type = q'").append(
              "rac_database").append("'; \n");
    }
    else
    {
      perlScript.append("$blackout_target_type = q'").append(
              getDBParamsObject().getTargetType()).append("'; \n");
    }


    if (getOfflineBackup())
    {
      perlScript.append( "my $l_is_cold_backup=\"YES\"; \n" );
      perlScript.append( "$is_cold_backup=\"YES\"; \n" );
    }
    else
    {
      perlScript.append( "my $l_is_cold_backup=\"NO\"; \n" );
     perlScript.append( "$is_cold_backup=\"NO\"; \n" );
    }

    String objectType = getObjectType();

    // Recovery file backups skip the NOARCHIVELOG check in the Perl job.
    if (objectType != null && objectType.equals("recoveryfiles"))
    {
      perlScript.append( "$skip_noarchivelog_check=\"YES\"; \n" );
    }

    if( getDBParamsObject().isDB10orHigher() )
    {
      perlScript.append( "my $l_db_10_or_higher=\"YES\"; \n" );
      perlScript.append( "$db_10_or_higher=\"YES\"; \n" );      
    }
    else
    {
      perlScript.append( "my $l_db_10_or_higher=\"NO\"; \n" );
      perlScript.append( "$db_10_or_higher=\"NO\"; \n" );
    }
    // The encrypted password is passed to Perl only for password-mode encryption with a non-empty
    // password.
    if( getRmanEncryption().getEncryptBackup() && getRmanEncryption().getPasswordEncryptionMode() &&
          getRmanEncryption().getEncryptedPassword() != null && getRmanEncryption().getEncryptedPassword().length() > 0)
    {
      // set environment variable used for password based encryption
      perlScript.append("$encrypt_passwords = q'").
           append(getRmanEncryption().getEncryptedPasswordWithQuotes()).
           append("'; \n");
    }
    // Tag substitution is always requested here; tags are generated only for standalone runs.
    perlScript.append( getPerlScriptForBackupJob(true, standalone) );

    return perlScript.toString();
  }

  /**
   * Returns an array of two strings - the perl script for backup job and the tag name. 
   * 
   * When substituteTagName is set, the tag name and restore point names are
   * generated if needed and replaced in the RMAN script.
   * 
   * @return A String Array of two strings - first - perl script, second - rman tag name (left null)
   */
  private String[] getPerlScriptAndTagForBackupJob( boolean substituteTagName, boolean standalone)
  {
    String ret[] = new String[2];
    StringBuffer perlScript = new StringBuffer();
    // This text is passed to the Perl prebackup call as its last argument; the quotes are part of
    // the value.
    String       is_repos_database = new String( "\"FALSE\"" );
    String rmanScript = getRmanScript();
    String rmanTagName = null;
    
    if( rmanScript != null && rmanScript.length() > 0 )
    { 
      // replace the TAG variable name or restore point name used in the backup script with the tag/restore point
      // generated by em session. Be careful with variable names used - there are %TAG used for Tags.
      if( substituteTagName )
      {
        // A tag is generated here only for standalone runs with no tag yet. Job runs keep the
        // empty tag, and their "%TAG" placeholders stay in the script.
        if( standalone && LangUtil.isEmpty( m_rmanTagName ) )
        {
          m_logger.debug("BackupOptions.getPerlScriptAndTagForBackupJob: Standalone execution. Generating RMAN tag");
          m_rmanTagName = generateRmanTagName();
        }
        m_logger.debug("BackupOptions.getPerlScriptAndTagForBackupJob: RMAN tag = " + m_rmanTagName);

        if( m_rmanTagName != null && m_rmanTagName.length() != 0 )         
        {
          m_logger.debug("BackupOptions.getPerlScriptAndTagForBackupJob updating tag name : " + m_rmanTagName);
          // replaceAll treats "%TAG" as a regular expression. It has no special characters, so it
          // matches literally, and every occurrence gets the same tag.
          rmanScript = rmanScript.replaceAll( getTagName(), Matcher.quoteReplacement( m_rmanTagName ) );
        }
        // Each "%RESTORE_POINT" is replaced one at a time with a freshly generated name, so a
        // script with several keep clauses gets a separate restore point for each.
        while( rmanScript.contains( getRestorePointName() ) )
        {
          String restorePointName = generateRestorePointName();
          m_logger.debug("BackupOptions.getPerlScriptAndTagForBackupJob updating restore point name : " 
              + restorePointName);
          rmanScript = rmanScript.replaceFirst( getRestorePointName(), restorePointName );
        }
      }
      // The RMAN script goes into a double-quoted Perl string, so it is escaped for Perl first. If
      // there is no script, $rman_script is not set at all.
      perlScript.append("$rman_script=\"").
             append(RecUtils.getEscapedOutputForPerl(rmanScript)).
             append("\";\n"); 
    }

    perlScript.append("&br_save_agent_env();\n").
               append("&br_prebackup($l_db_connect_string, $l_is_cold_backup, $l_use_rcvcat, $l_db_10_or_higher, $l_backup_strategy, ").
               append(is_repos_database).
               append(");\n").
               append("my $result = &br_backup();\n").
               append("exit($result);\n");

    ret[0] = perlScript.toString();
    // rmanTagName is never assigned after its null initialisation, so the second array element is
    // always null.
    ret[1] = rmanTagName;
    
    return ret;
  }


   /**
   * Return the perl script to execute the backup
   * job.
   * @param  substituteTagName   Whether the tag and restore point names are substituted in the rman script
   * @param  standalone          Whether backup is standalone or part of a job
   * @return The perl script to execute the backup job.
   */
  public String getPerlScriptForBackupJob(boolean substituteTagName, boolean standalone )
  {
    String ret[] = getPerlScriptAndTagForBackupJob(substituteTagName, standalone);
    return ret[0];
  }


  public void setSectionSize ( String sectionSize)
  {
     m_sectionSize = sectionSize;
  }

  public String getSectionSize ()
  {
      return m_sectionSize;
  }

  public void setSectionSizeUnit (String sectionSizeUnit)
  {
     m_sectionSizeUnit = sectionSizeUnit;
  }

  public String getSectionSizeUnit ()
  {
      return m_sectionSizeUnit;
  }


  // Returns the SET COMPRESSION ALGORITHM command for the configured compression algorithm
  public String appendCompressionAlgorithm()
  {
     BackupConfig     currentConfig   = getBackupConfig();
     StringBuffer initialScript = new StringBuffer();

     // The compression setting is written only when an algorithm is set and a compressed backup
     // set type is configured for disk or tape.
     if (! ((currentConfig.getDefaultCompressionAlgorithm() == null) || (currentConfig.getDefaultCompressionAlgorithm().length() == 0)) )
     {
         if ("COMPRESSED BACKUPSET".equals(currentConfig.getDiskBackupType()) 
                 || "COMPRESSED BACKUPSET".equals(currentConfig.getTapeBackupType()))
         {
             // 11.2 and later accept a release and OPTIMIZE FOR LOAD. 11.1 accepts the algorithm
             // alone. Earlier releases get nothing.
             if (getDBParamsObject().isDB112orHigher())  // with restricted modes support
             {
                 initialScript.append("SET COMPRESSION ALGORITHM '"). append(currentConfig.getDefaultCompressionAlgorithm());
                 String release = currentConfig.getDefaultCompressionRelease();
                 if(release != null && release.length() > 0)
                 {
                    initialScript.append("' AS OF RELEASE '");
                    initialScript.append( release );
                 }
                 initialScript.append("' OPTIMIZE FOR LOAD ").
                     append(currentConfig.getCompressionOptimizeForLoad() ? "TRUE" : "FALSE").
                     append(";\n");
             }
             else if (getDBParamsObject().isDB111orHigher()) // only basic mode
             {
                 initialScript.append("SET COMPRESSION ALGORITHM '"). append(currentConfig.getDefaultCompressionAlgorithm()).append("';\n");
             }
         }
     }

     return initialScript.toString();
  }



  public void setSbrmBackup( boolean m_sbrmBackup )
  {
    this.m_sbrmBackup = m_sbrmBackup;
  }



  public boolean isSbrmBackup()
  {
    return m_sbrmBackup;
  }

  public boolean isDblra()
  {
    return m_dblra;
  }

  public void setDblra( boolean dblra )
  {
    this.m_dblra = dblra;
  }

  public boolean isCloud()
  {
    return m_cloud;
  }

  public void setCloud( boolean cloud )
  {
    this.m_cloud = cloud;
  }

  // Add CDB$ROOT and PDB$SEED to pluggable database backups if needed
  private boolean m_backupCdbRootPdbSeed = false;

  public boolean getBackupCdbRootPdbSeed() 
  {
    return m_backupCdbRootPdbSeed;
  }

  public void setBackupCdbRootPdbSeed(boolean backupCdbRootPdbSeed) 
  {
    m_backupCdbRootPdbSeed = backupCdbRootPdbSeed;
  }

}
