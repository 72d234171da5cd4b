package oracle.sysman.emo.util.rec;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.rsc.rec.BackupMsg;
import oracle.sysman.db.rsc.rec.ConfigMsg;
import oracle.sysman.db.util.rec.RecoveryController;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.EMLogger;

import org.apache.log4j.Category;

/**
 * BackupObject
 */
public class BackupObject extends RmanObject
{
  private static final Category m_logger = Category.getInstance("em.util.rec");

  /**
   * the following variables are not persisted
   * since the user must see the current configuration as read-only
   * and then decide to whether to override with his/her choice
   */
  private boolean   m_showEncryptionHeader = false;
  private boolean   m_showTapeHeader = false;

  private BackupOptions m_backupOptions;


  /**
   * Constructor
   */
  public BackupObject()
  {
    // The options object is built from the parent's current config, catalog info, encryption and
    // scope objects, so those must already exist when super() returns.
    super();

    m_backupOptions = new BackupOptions(getCurrentConfig(), this,
                                        getCatalogInfo(),
                                        getRmanEncryption(),
                                        getScopeObject(), new EMLogger("em.util.rec"));
  }

  /**
   * initialize()
   *
   * initialize
   *
   * @param targetConn database target connection
   * @param repConnection  repository connection
   * @param targetName  database name (from EM target system)
   * @param targetType  target type
   */
  @Override
  public void initialize (EMConnection targetConn, EMConnection repConnection, String targetName, String targetType)
  {
    // The parent must set the connections, m_hasSysPriv and m_dbid first; everything below reads
    // them.
    super.initialize(targetConn, repConnection, targetName, targetType);
    
    // get the "read-only" backup configuration for the database
    // this is used while setting up the backup job

    if (repConnection != null)
      initBackupConfiguration(repConnection);

    // The following needs a database target connection and SYSDBA privilege
    if(targetConn != null)
    {
      // All target-side setup runs only with a target connection and SYSDBA privilege; without
      // them the persisted repository configuration is left as loaded.
      if(m_hasSysPriv)
      {
        // override persisted config, set database information from target database
        getCurrentConfig().setDatabaseVersion(getDbVersion());
        // initialize RMAN configuration
        initRmanConfiguration();

        // A dbid of 0 means none was found, and in that case the stored dbid is left as it is.
        if(m_dbid != 0)
        {
          // initRmanConfig may obtain a different database name from DBID
          // if the database name to which the ui is connected is not in
          // target database list
          getCurrentConfig().setdbid(m_dbid);
        }

        initBlockChangeTracking();
        initOracleBackup();
        setALPolicyConfig();
        getCurrentConfig().setCompatible(getCompatible());
        initializeCompressionAlgorithms();

        if( repConnection != null )
        {
          getCurrentConfig().setEMUser(getEMUserName());
          // Note: populateVPCUsers is called with a valid AvM 
          // target name from initAvailabilityMachine()
          getCurrentConfig().populateDiscoveredAMTargets(repConnection, 
                                                         targetName, 
                                                         targetType);
          getCurrentConfig().populateVPCUsers(repConnection, null);
          // initAvailabilityMachine needs the discovered AM targets and VPC users filled in just
          // above, so it has to come after them.
          initAvailabilityMachine(repConnection);
        }        
                  
        // populate the "read/write" backup configuration
        // this is used while editing the backup configuration
        updateOrigWithCurr();
               
        if( m_logger.isDebugEnabled() )
        {
          m_logger.debug("BackupObject.initialize() current dbid="
                         +getCurrentConfig().getdbid());
        }

        // a database in NOARCHIVELOG mode can only be backed up offline
        if ( getAlMode().equals("NOARCHIVELOG") )        
          setOfflineBackup(true);        

        // persist the backup configuration
        if (repConnection != null )
          saveConfiguration(repConnection);      

        // Initialize the Encryption Algortihms
        getRmanEncryption().initializeEncryptionAlgorithms(
          isDB102orHigher(), getDbStatus(), getTargetConnection());

        // Look at Stored repository information to determine what the AM 
        // target is at the moment, and while we are there initialize
        // the CatalogInfo member with the rcTargetGUID and rcUsername
        initAMRcConnStr(targetConn, repConnection);
      }
    }
    
  }
    
  /**
   * @return BackupOptions object
   */
  public BackupOptions getBackupOptions()
  {
    return m_backupOptions;
  }

  /**
   * Set the backup strategy.
   * @param strategy  basic or customized
   */
  public void setBackupStrategy(String strategy)
  {
    getBackupOptions().setBackupStrategy(strategy);
    ScheduleBean schBean = getJobScheduleBean();
    schBean.setStartHourSB("2");
    schBean.setStartMinuteSB("00");
    schBean.setStartAmPmSB("AM_VALUE");

    // Both strategies start at 2:00 AM. Basic repeats on an interval with no end, while any other
    // strategy runs now.
    if (strategy.equals("basic"))
    {
      // set sensible defaults
      schBean.setScheduleTypeSB("later");
      schBean.setRepeatTypeSB("interval");
      schBean.setRepeatUntilTypeSB("indefinite");
      schBean.setRepeatIntervalConstSB(4);
    }
    else
      schBean.setScheduleTypeSB("now");

    if (strategy.equals("basic"))
    {
      // defaults for basic backup
      setBasicBackupDay(6);
      setRecoveryWindow(31);
      // archivelogs go to tape daily only in archivelog mode
      if (getAlMode().equals("ARCHIVELOG"))
        setDailyTapeOption("archivelogs");
      else
        setDailyTapeOption("none");
    }
  }

  /**
   * @return  backup strategy, basic or customized
   */
  public String getBackupStrategy()
  {
    return getBackupOptions().getBackupStrategy();
  }

  /**
   * Set the disk location for backups or snapshot controlfile
   * @param loc  location for backup or snapshot controlfile
   */
  public void setBackupLocation(String loc)
  {
    getCurrentConfig().setDiskLocation(loc);
  }

  /**
   * @return location to use when backing up to disk
   */
  public String getBackupLocation()
  {
    return getCurrentConfig().getDiskLocation();
  }

  /**
   * @param parallelism  parallelism for recovery
   */
  public void setTapeParallelism(String parallelism)
  {
    getCurrentConfig().setTapeParallelism(parallelism);
  }

  /**
   * @return parallelism for recovery
   */
  public String getTapeParallelism()
  {
    return getCurrentConfig().getTapeParallelism();
  }

  /**
   * @param days  set the recovery window
   */
  public void setRecoveryWindow(int days)
  {
    getCurrentConfig().setRecoveryWindow(days);
  }

  /**
   * @return recovery window - days, default is 31
   */
  public int getRecoveryWindow()
  {
    BackupConfig currentConfig = getCurrentConfig();
    if (currentConfig.getRetentionPolicy().indexOf("RECOVERY WINDOW")!=-1)
    {
      // The policy text is split on whitespace and the fifth token is taken: "TO RECOVERY WINDOW
      // OF 14 DAYS" yields "14". A policy with fewer than five tokens makes nextToken throw
      // NoSuchElementException, and a non-numeric fifth token makes the Integer constructor throw
      // NumberFormatException.
      StringTokenizer st = new StringTokenizer(currentConfig.getRetentionPolicy());
      String value = "";
      for (int i=0; i<5; ++i)
        value = st.nextToken();
      Integer days = new Integer(value);
      // A window under seven days is written back to the config as 31 and 31 is returned, so
      // reading the value also changes the stored recovery window.
      if (days.intValue()<7)  // windows below a week fall back to 31
      {
        currentConfig.setRecoveryWindow(31);
        return 31;
      }
      return days.intValue();
    }
    // backup retention must be to recovery window
    currentConfig.setRetentionPolicy("TO RECOVERY WINDOW OF 31 DAYS");
    return 31;
  }

  /**
   * @return daily tape option indicating what will be backed to tape, if anything
   */
  public String getDailyTapeOption()
  {
    return getBackupOptions().getDailyTapeOption();
  }

  /**
   * @param option  set the daily tape option
   */
  public void setDailyTapeOption(String option)
  {
    getBackupOptions().setDailyTapeOption(option);
  }

  /**
   * @param value weekly backup day
   */
  public void setBasicBackupDay(int value)
  {
    getBackupOptions().setBasicBackupDay(value);
  }

  /**
   * @return value of weekly backup day
   */
  public int getBasicBackupDay()
  {
    return getBackupOptions().getBasicBackupDay();
  }

  /**
   * @param type  set the object type to be backed up
   */
  public void setObjectType(String type)
  {
    getBackupOptions().setObjectType(type);
    // Backing up recovery files is forced to tape as a full, online, non-proxy backup, whatever
    // was set before.
    if (type.equals("recoveryfiles"))
    {
      // The strategy value is the literal "basic"; any other string, including an unexpected one,
      // takes the customized path.
      setDeviceType("sbt");  // force tape backup
      setBackupType("full");  // full (to indicate all vs backupset only)
      setOfflineBackup(false);
      setUseProxyCopy(false);
    }
  }

  /**
   * @return object type being backed up
   */
  public String getObjectType()
  {
    return getBackupOptions().getObjectType();
  }

  /**
   * @return true if always want to keep archivelogs until backup, false to delete according to delete mode
   */
  public boolean getBackupAL()
  {
    return getBackupOptions().getBackupAL();
  }
  
  /**
   * @param value set true to always backup and keep archivelogs, or
   *              false to delete according to lastDelete mode
   */
  public void setBackupAL(boolean value)
  {
    getBackupOptions().setBackupAL(value);
  }
  
  /**
   * @return true if delete archivelogs after backup, false if not delete
   */
  public boolean getDeleteAL()
  {
    return getBackupOptions().getDeleteAL();
  }

  /**
   * @param del set true to delete archivelogs after backup
   *            false to not delete archivelogs after backup
   */
  public void setDeleteAL(boolean del)
  {
    getBackupOptions().setDeleteAL(del);
  }

  /**
   * @return type of delete
   */
  public String getAlDelType()
  {
    return getBackupOptions().getAlDelType();
  }

  /**
   * @param type  set the delete archivelog type
   */
  public void setAlDelType(String type)
  {
    getBackupOptions().setAlDelType(type);
  }

  /**
   * @return number of backups
   */
  public int getAlBackups()
  {
    return getBackupOptions().getAlBackups();
  }

  /**
   * @param num  set the number of backups
   */
  public void setAlBackups(int num)
  {
    getBackupOptions().setAlBackups(num);
  }

  /**
   * @return number of days
   */
  public int getAlDays()
  {
    return getBackupOptions().getAlDays();
  }

  /**
   * @param days  set the number of days
   */
  public void setAlDays(int days)
  {
    getBackupOptions().setAlDays(days);
  }

  /**
   * @return the backup type
   */
  public String getBackupType()
  {
    return getBackupOptions().getBackupType();
  }

  /**
   * @param type  set the backup type
   */
  public void setBackupType(String type)
  {
    getBackupOptions().setBackupType(type);
  }

  /**
   * @return backup type as of when script was created
   *         used to determine if script change will result in new backup type
   */
  public String getBackupTypeForScript()
  {
    return getBackupType();
  }
  
  /**
   * @return true if INCREMENTAL but to level 0, false if differential
   */
  public boolean getInc0()
  {
    return getBackupOptions().getInc0();
  }

  /**
   * @param incr  set true for INCREMENTAL but to level 0, false for differential
   */
  public void setInc0(boolean incr)
  {
    getBackupOptions().setInc0(incr);
  }

  /**
   * @return true if INCREMENTAL cumulative to level 1, false if differential
   */
  public boolean getInc1Cum()
  {
    return !getBackupOptions().getInc1Diff();
  }

  /**
   * @param cum  set true for INCREMENTAL cumulative to level 1, false for differential
   */
  public void setInc1Cum(boolean cum)
  {
    getBackupOptions().setInc1Diff(!cum);
  }

  /**
   * @return true to recover image copies, false to create new image copies
   */
  public boolean getRollForward()
  {
    return getBackupOptions().getRollForward();
  }

  /**
   * @param refresh  set true to recover image copies, false to create new image copies
   */
  public void setRollForward(boolean refresh)
  {
    getBackupOptions().setRollForward(refresh);
  }

  /**
   * @return true if to perform cold backup, false if hot backup
   */
  public boolean getOfflineBackup()
  {
    return getBackupOptions().getOfflineBackup();
  }

  /**
   * @param offline set true for cold backup, false for hot backup
   */
  public void setOfflineBackup(boolean offline)
  {
      getBackupOptions().setOfflineBackup(offline);
  }

  /**
   * @return cold backup specifying ARCHIVELOG deletion, or rman backup
   */
  public String getBackupMode()
  {
    return getBackupOptions().getBackupMode();
  }

  /**
   * @param mode  backup mode
   */
  public void setBackupMode(String mode)
  {
    getBackupOptions().setBackupMode(mode);
  }

  /**
   * @param use  set true for backup using proxy or OPC, false otherwise
   */
  public void setUseProxyCopy(boolean use)
  {
    getBackupOptions().setUseProxyCopy(use);    // propagate setting to controller
    // Turning proxy copy off leaves the device type as it was; only turning it on forces a tape
    // device, "avmsbt" when configured for AM.
    if ( use )
    {
      if( getConfiguredForAM() )
        setDeviceType("avmsbt");
      else
        setDeviceType("sbt");
    }
  }

  /**
   * @return true for backup using proxy or OPC, false otherwise
   */
  public boolean getUseProxyCopy()
  {
    return getBackupOptions().getUseProxyCopy();
  }

  /**
   * @param delete  set true to delete obsolete files
   */
  public void setDeleteObsolete(boolean delete)
  {
    getBackupOptions().setDeleteObsolete(delete);
  }

  /**
   * @return true if backup deletes obsolete files
   */
  public boolean getDeleteObsolete()
  {
    return getBackupOptions().getDeleteObsolete();
  }

  /**
   * @param count  set number of files per sets
   */
  public void setFilesPerSet(String count)
  {
    getBackupOptions().setFilesPerSet(count);
  }

  /**
   * @return number of files per set to backup
   */
  public String getFilesPerSet()
  {
    return getBackupOptions().getFilesPerSet();
  }

  /**
   * @param count  set number of files per sets for archivelog backup
   */
  public void setALFilesPerSet(String count)
  {
    getBackupOptions().setALFilesPerSet(count);
  }

  /**
   * @return number of files per set to backup for archivelog backup
   */
  public String getALFilesPerSet()
  {
    return getBackupOptions().getALFilesPerSet();
  }

  /**
   * @param count  set maximum number of corrupt blocks
   */
  public void setMaxCorrupt(String count)
  {
    getBackupOptions().setMaxCorrupt(count);
  }

  /**
   * @return maximum number of corrupt blocks to backup
   */
  public String getMaxCorrupt()
  {
    return getBackupOptions().getMaxCorrupt();
  }

  /**
   * @return device type being used for backup
   */
  public String getDeviceType()
  {
    return getBackupOptions().getDeviceType();
  }


  /**
   * @param device device type to use for backup
   */
  public void setDeviceType( String device )
  {
    getBackupOptions().setDeviceType(device);
  }


  /**
   * If backups are to be taken to disk, here's where they should be stored
   * @return disk location as specified by user
   */
  public String getDiskLocation()
  {
    return getCurrentConfig().getDiskLocation();
  }

  /**
   * @param value as specified by user
   */
  public void setDiskLocation( String value )
  {
    getCurrentConfig().setDiskLocation(value);
  }

  /**
   * @return snapshot controlfile location on disk as specified by user
   */
  public String getSnapshotControlfile()
  {
    return getCurrentConfig().getSnapshotControlfile();
  }

  /**
   * @param value as specified by user for snapshot controlfile on disk
   */
  public void setSnapshotControlfile( String value )
  {
    getCurrentConfig().setSnapshotControlfile(value);
  }

  /**
   * @return tape parms as they exist at ui initialization
   */
  public String getTapeParms()
  {
    return getCurrentConfig().getTapeParms();
  }

  /**
   * @param value tape parms
   */
  public void setTapeParms( String value )
  {
    getCurrentConfig().setTapeParms(value);
  }

  /**
   * @return true if incremental is supported for this target database
   */
  public boolean isIncrementalSupported()
  {
    // Option codes 8 and 10 are passed to the connection as they are; their meaning is defined by
    // isOptionSupported.
    return m_targetConn.isOptionSupported((short) 8);
  }

  /**
   * @return true if parallelism is supported for this target database
   */
  public boolean isParallelismSupported()
  {
    return m_targetConn.isOptionSupported((short) 10);
  }

  /**
   * @return true if header for TAPE Configration should be shown
   * Header should NOT be shown if no Tape exists
   */
  public boolean getShowTapeSetting()
  {
    boolean showTapeSetting = true;

    // The tape setting is hidden only when Oracle backup is configured and there are no tape
    // parms, either null or empty. In every other case it is shown.
    if (getCurrentConfig().getOracleBackup())
    {
      if ((getCurrentConfig().getTapeParms() == null) ||
          ((getCurrentConfig().getTapeParms()!= null)
           && (getCurrentConfig().getTapeParms().length() == 0)))
      {
          showTapeSetting = false;
      }
    }

    return showTapeSetting;

  }

  /**
   * @return true if TapeParms Field for OPC should be shown
   * OPC Field should NOT be shown if no Tape exists
   */
  public boolean getShowTapeParms()
  {
    boolean showTapeParms = true;

    if (getCurrentConfig().getOracleBackup())
      {
      if ( (getCurrentConfig().getTapeParms() == null) ||
           ((getCurrentConfig().getTapeParms() != null)
             && (getCurrentConfig().getTapeParms().length() == 0)))
      {
          showTapeParms = false;

        }
      }

    return showTapeParms;
  }

  /**
   * @return true if TapeParms WARNING should be shown
   * Warning is shown if the configuration is editable and not overridden
   * and tape parms are set
   */
  public boolean getShowTapeWarning()
  {
    boolean showTapeWarning = false;

    // A read-only or overridden config never shows the warning, even when tape parms are set.
    if (!getConfigReadOnly() && !getOverrideConfig())
      {
      if ( (getCurrentConfig().getTapeParms() != null) &&
           (getCurrentConfig().getTapeParms().length() > 0 ))
      {
          showTapeWarning = true;
        }
      }

    return showTapeWarning;
  }


  /**
   * @return true if AMTape field should be show
   * Field should NOT be shown if DB is not 11.2 or higher
   * OR else if no Availability Machine targets were discovered
   */
  public boolean getShowTapeAM()
  {
    // No AM Targets to show...
    if (!isDB112orHigher())
    {
      return false;
    }
    return getCurrentConfig().getIsAMTargetsDiscovered();
  }

  /*
   * @return true if Tape Availability Machine Fields should be shown
   */
  public boolean getShowBackupAM()
  {
    // For a PDB this answer comes only from the shared static flag, with no version or OPC check.
    if (isPDB()) {
      return getPdbAMSupport();
    }
    
    //Don't show in case of Database lower than 10.2.
    if (!isDB102orHigher())
    {
      return false;
    }

    // If Adv tape is shown then don't show AM Backup option.
    if (getShowBackupOPC())
    {
      return false;
    }

    // Base on if any AM Targets were discovered
    return getCurrentConfig().getIsAMTargetsDiscovered();
  }

  /*
   * @return true if Adv tape Backup Fields should be shown
   * Fields are NOT shown for tape parms configured for AM
   * or if tape parms are not configured for OPC
   */
  public boolean getShowBackupOPC()
  {
    // Not applicable below 10.2
    if (!isDB102orHigher())
      return false;

    // Tape parms set for AM rule out OPC, even when the OPC flag is also set.
    if (getCurrentConfig().getTapeParmsConfiguredForAM())
      return false;

    return  getCurrentConfig().getTapeParmsConfiguredForOPC();
  }

  /*
   * @return true AvM Destination Fields should be disabled
   * if AvM is not Configured ..
   */
  public boolean getDisableAMDest()
  {
    return getNotConfiguredForAM();
  }


  /*
   * @return boolean true if Adv Backup Option should be disabled.
   * if OPC is not configured.
   */
  public boolean getDisableOPCDest()
  {
    return !getCurrentConfig().getTapeParmsConfiguredForOPC();
  }

  /*
   * Returns true if the recovery catalog is used and the currentConfig's
   * TapeParmsConfiguredForAM is true
   */
  @Override
  public boolean getConfiguredForAM()
  {
    // AM counts as configured only when a recovery catalog is used; AM tape parms without a
    // catalog count as only partly configured.
    return getUseRC() && getCurrentConfig().getTapeParmsConfiguredForAM();
  }

  /*
   * Returns true if the currentConfig's TapeParmsConfiguredForAM
   * is true BUT useRC is false and can't Configure...
   */
  public boolean getConfiguredPartiallyForAM()
  {
    return !getUseRC() && getCurrentConfig().getTapeParmsConfiguredForAM();
  }


  /*
   * Returns true if not configured for AM
   */
  public boolean getNotConfiguredForAM()
  {
    return !getConfiguredForAM();
  }

  /*
   * Returns the boolean if the AvM List
   * of Machines should be disabled
   */
  public boolean getDisableAMList()
  {
    if (getConfigReadOnly() || getOverrideConfig())
      return true;

    // Physical standby can only list AvM machines
    // if isShowPhyStandbyAvM() allows it
    if (isDatabaseRolePhysicalStandby() 
      && !isShowPhyStandbyAvM())
      return true;

    return false;

  }

    public boolean getIsDisableTestAM(){

        boolean disable = false;

        // The two checks are independent; either one disables the AM test.
        if (getConfigReadOnly() || getOverrideConfig()) {
            disable = true;
        }


        if (getNotConfiguredForAM()) {
            disable = true;
        }

        return disable;
  }
  /*
   *
   * Returns the boolean for if Redo files can be set to be sent
   * to an Advanced Tape.
   */
  public boolean getDisableSendRedo()
  {
    // Sending redo is disabled if any of these holds: the config is read-only or overridden, the
    // database is in NOARCHIVELOG mode, the database is in a Data Guard config as a primary or
    // physical standby, or the user lacks the recovery appliance privilege.
    return (getConfigReadOnly()          ||
            getOverrideConfig()          ||
            //  Archive log mode only
            getAlMode().equals("NOARCHIVELOG") ||
            // In a Dataguard Configuration ...
            ((getCurrentConfig().getDGBrokerConfig() ||
              getCurrentConfig().getDGNonBrokerConfig()) &&
              // In a primary or physical standby role
            (isDatabaseRolePrimary()||isDatabaseRolePhysicalStandby())) ||
            // need privilege
            !getHasRecoveryAppliancePriv());

  }

  /**
   * The text displayed to the user through Send Redo Info icon
   * Default message is in case of "Online Redo log Configuration"
   * Dataguard configurations in primary or physical standby role get
   * their own messages, as do RAC targets
   * @return String to populate SendRedoInfoText
   */
  public String getSendRedoInfoText()
  {

    ResourceBundle configBundle = ResourceBundle.getBundle(
                    ConfigMsg.class.getName(), getLocale());

    // The broker check comes first, so a config flagged both broker and non-broker shows the
    // broker message. RAC only changes the message when the database is non-broker or not in a
    // Data Guard role.
    if ((getCurrentConfig().getDGBrokerConfig()) &&
                    (isDatabaseRolePrimary() || isDatabaseRolePhysicalStandby()))
      return configBundle.getString("SEND_REDO_DG_BROKER_CONFIG");

    else if (getCurrentConfig().getDGNonBrokerConfig() &&
                    (isDatabaseRolePrimary() || isDatabaseRolePhysicalStandby()))
      {
         if (isRacTarget())
           return configBundle.getString("SEND_REDO_DG_NONBROKER_CONFIG_RAC_DB");
         return configBundle.getString("SEND_REDO_DG_NONBROKER_CONFIG");
        }


    else if (isRacTarget())
      return configBundle.getString("SEND_REDO_RESTART_RAC_DB");

    else
      return configBundle.getString("SEND_REDO_RESTART");
  }

  /**
   * @param repConn
   *
   * Sets up Initial m_primaryAvMName and m_primaryVPCUser
   * for the current tapeParm setup, if a CatalogInfo object
   * is availalbe. Also sets the use tapeHeader
   *
   */
  public void initAvailabilityMachine(Connection repConn)
  {
    m_logger.debug("BackupObject.initAvailabilityMachine()");
    // Below 10.2 none of the AM, Data Guard or tape-header state is set up.
    if (!isDB102orHigher())
    {
      return;
    }
    
    String rcTargetGUID = getRcTargetGUID();
    String rcUsername = getRcUsername();

    BackupConfig currentConfig = getCurrentConfig();

    // Set the Availability machine target user for the current DB
    if ((getUseRC()) && (rcUsername != null) && (rcUsername.length() > 0))
    {
      String amTargetName = currentConfig.getAMTargetName(rcTargetGUID);
      if (amTargetName != null)
      {
        currentConfig.setAvailMachineTarget(amTargetName);
        // Now that we know the amTargetName - also calculate the VPC User 
        // for this AvM target based on the rcname information
        currentConfig.populateVPCUsers(repConn, amTargetName);
        currentConfig.setVpcUser(rcUsername);
        m_logger.debug("BackupObject.initAvailabilityMachine() AvM target=" +
                       amTargetName+", vcpUser="+rcUsername);
      } 
    }

    // A physical standby uses the primary's catalog instead; if there is none, null values are
    // passed, and initPrimaryAvMInfo then keeps its empty defaults.
    if (isDatabaseRolePhysicalStandby())
    {
      // Override the rcTargetGUID & rcUsername with PrimaryAvM information
      rcTargetGUID = null;
      rcUsername = null;
      CatalogInfo primaryCatalogInfo = getPrimaryCatalogInfoAvM();
      if(primaryCatalogInfo != null)
        {
          rcTargetGUID = primaryCatalogInfo.getRcTargetGUID();
          rcUsername = primaryCatalogInfo.getRcUsername();
        }
      
      String amTargetName = currentConfig.getAMTargetName(rcTargetGUID);
      
      m_logger.debug("BackupObject.initAvailabilityMachine() primary AvM target=" +
                     amTargetName+", vcpUser="+rcUsername);

      initPrimaryAvMInfo(amTargetName, rcUsername);
    }

    if (isDB11204orHigher())
    {
      // The broker flag is checked first; when it is true the non-broker check does not run, and
      // neither flag is ever cleared here.
      if(DBStateUtil.isDGBrokerConfig(m_targetConn))
      {
        getCurrentConfig().setDGBrokerConfig(true);
      }
      else if(DBStateUtil.isDGNonBrokerConfig(m_targetConn))
      {
        getCurrentConfig().setDGNonBrokerConfig(true);
      }

      getCurrentConfig().isRemoteDests(m_targetConn);
      // The sending-redo status is only checked when at least one remote destination was counted.
      if (getCurrentConfig().getRemoteDestCount() > 0)
      {
        getCurrentConfig().isSendingRedo(m_targetConn);
      }
    }

    // The tape header is set to shown only when the AM tape field is hidden, and it is never set
    // back to false here.
    if( (!getShowTapeAM()) )
    {
      setShowTapeHeader(true);
    }
  }

  /**
   * @return string name of the availability machine target
   */
  public String getAvailMachineTarget()
  {
    return getCurrentConfig().getAvailMachineTarget();
  }

  /**
   * @return string name of vpc user under which the availablity machine
   * target runs with.
   */
  public String getVpcUser()
  {
    return getCurrentConfig().getVpcUser();
  }

  /**
   * get value of showTapeHeader
   * @return boolean showTapeHeader value for header
   * to be shown if tape configration not applicable
   */
  public boolean isShowTapeHeader()
  {
    return m_showTapeHeader;
  }

  public void setShowTapeHeader(boolean showHeader)
  {
    m_showTapeHeader = showHeader;
  }



  /**
   * generateRmanScript
   */
  public void generateRmanScript()
  {
    try
    {
      // generate the rman backup script
      getBackupOptions().setBackupConfig(getCurrentConfig());
      getBackupOptions().generateRmanScript();
      setRmanScript(getBackupOptions().getRmanScript());
    }
    catch (Exception e)
    {
      m_logger.error("BackupObject.generateRmanScript() Exception: "+e);
      e.printStackTrace();
      // The exception is logged and rethrown unchanged, so the caller still sees the failure;
      // setRmanScript is skipped when generation fails.
      throw e;
    }
  }

  /**
   * @return string the default daily backup script used for scheduling the backup
   */
  protected String getDailyBackupScript()
  {
    return getBackupOptions().getDailyBackupScript();
  }

  /**
   * @return string the default weekly backup script used for scheduling the backup
   */
  protected String getWeeklyBackupScript()
  {
    return getBackupOptions().getWeeklyBackupScript();
  }

  /**
   * @return string type of backup being submitted
   */
  @Override
  public String getJobType()
  {
    // The disk/tape selections are determined by the device type
    if( getDeviceType().equals("disk") )
    {
      getCurrentConfig().setUseDisk(true);
    }
    else if( getDeviceType().equals("sbt") )
    {
      getCurrentConfig().setUseTape(true);    
    }
    else 
    {
      getCurrentConfig().setUseDisk(true);
      getCurrentConfig().setUseTape(true);
    }
    
    return "Backup";
  }
 

  /**
   * getUniqueJobName generates a unique name for backup jobs
   * @param prefix  task to be based on
   * @param id      job id to use for suffix
   * @return unique name to use for the job
   *
   * Batch job name limit is 64 chars.
  */
  @Override
  protected String getUniqueJobName(String prefix, int id)
  {
    String idStr = id+"";

    String jobID = "000000";
    // The id is left-padded with zeros to six digits: id 42 gives "000042". An id longer than six
    // digits makes the substring start index negative, so substring throws
    // StringIndexOutOfBoundsException.
    jobID = jobID.substring(0, 6 - idStr.length()) + idStr;

    String jobName = prefix + "_" + m_targetName + "_" + jobID;

    int maxJobName = 64;

    //Below check is required for cold backup because in cold backup we create two jobs one for backup
    //and other for restart point. For restart point J_CO_R_ will append so it would exceed 64 chars.
    if (getOfflineBackup() && !getEmbeddedDBConsoleMode())
    {
     // A cold backup also creates a restart-point job whose name adds up to 13 more characters, so
     // the backup job name is held to 51 characters to keep the restart-point name within 64.
     maxJobName = maxJobName - 13; // Restart Point is of length "J_CO_R_<6 digits>_", max 13 chars.
    }
    
    
     if (jobName.length() > maxJobName)
     {
      // Only the target name is shortened, by exactly the overflow: a 70-character name with a 64
      // limit drops 6 characters from the target name. The prefix and the six-digit id are always
      // kept whole.
      int xtraChars = jobName.length() - maxJobName;

      // Keep in label "J_DS_<target name>_<6 digits>"
      // Keep in label "R_CO_<target name>_<6 digits>"
      if (m_targetName.length() > xtraChars)
        jobName = prefix + "_" +
                  m_targetName.substring(0, m_targetName.length() - xtraChars)
                      + "_" + jobID;
    }

    return jobName;
  }
 

  /**
   * getJobParameters is used to retrieve job parameters to be submitted to repository
   * @return array of job parameters needed for the specified job type
   */
  @Override
  public Parameter[] getJobParameters()
      throws Exception
  {
      String weeklyBackupScript = "";
      Vector<Parameter> paramVector = new Vector<Parameter>();

      // for daily/weekly (basic) backups, new recovery wizard needs to be informed
      paramVector.add(new Parameter("backup_strategy", getBackupStrategy()));

      // Only the basic strategy sends the daily script; the weekly script and day are sent only
      // when the weekly script is not empty.
      if (getBackupStrategy().equals("basic"))
      {
        weeklyBackupScript = getWeeklyBackupScript();
        paramVector.add(new Parameter("device_type", getDeviceType()));
        paramVector.add(new Parameter("daily_backup_script",
         RecUtils.getEscapedOutputForPerl(getDailyBackupScript())));

        if (weeklyBackupScript.length()>0)
        {
          paramVector.add(new Parameter("weekly_backup_script",
           RecUtils.getEscapedOutputForPerl(weeklyBackupScript)));
          paramVector.add(new Parameter("weekly_backup_day", ""+getBasicBackupDay()));
        }
      }
      // These two parameters are added without values here; their contents go through
      // getLargeJobParameterNames and getLargeJobParameterValues, and both lists must use the same
      // names in the same order.
      paramVector.add(new Parameter("rman_perl_script"));
      paramVector.add(new Parameter("modified_rman_perl_script")); //Modified script used for showing in job log

      // The role is compared in upper case, so "sysdba" in any case selects the SYSDBA credential
      // set.
      if (getTargetRole().toUpperCase().equals("SYSDBA"))
      {
        paramVector.add(new Parameter("db_credential_set_name", "DBCredsSYSDBA"));
        m_logger.debug("BackupObject.getJobParameters() db_credential_set_name=DBCredsSYSDBA");
        String[] cred_columns = {"sysDBAUserName", "sysDBAPassword", "sysDBARole"};
        paramVector.add(new Parameter("db_credential_columns",cred_columns));
      }

      paramVector.add(new Parameter("db_connect_string", getDbConnectString()));

      if (getOfflineBackup())
      {
        paramVector.add(new Parameter("is_cold_backup", "YES"));

        // In embedded DB Console mode no blackout is done for a cold backup.
        if (getEmbeddedDBConsoleMode())
          paramVector.add(new Parameter("do_blackout", "NO"));
        else
          paramVector.add(new Parameter("do_blackout", "YES"));

        // For RAC the blackout is placed on the cluster database rather than on this instance
        // target.
        if (isRacTarget())
        {
          paramVector.add(new Parameter("blackout_target_name",
                                        getRacDatabaseName()));
          paramVector.add(new Parameter("blackout_target_type","rac_database"));
        }
        else
        {
          paramVector.add(new Parameter("blackout_target_name", m_targetName));
          paramVector.add(new Parameter("blackout_target_type", m_targetType));
        }
      }
      else
      {
        paramVector.add(new Parameter("is_cold_backup", "NO"));
        paramVector.add(new Parameter("do_blackout", "NO"));
      }

      String objectType = getObjectType();
      // objectType may be null here, so it is null-checked before the comparison.
      if (objectType != null && objectType.equals("recoveryfiles"))
              paramVector.add(new Parameter("skip_noarchivelog_check", "YES"));

      if (isDB10orHigher())
      {
        paramVector.add(new Parameter("db_10_or_higher","YES"));
      }
      else
      {
        paramVector.add(new Parameter("db_10_or_higher","NO"));
      }

      paramVector.add(new Parameter("db_name", getDatabaseName()));

      // get job name and its length
      String jobName = getJobName();
      // The parameter carries the UTF-8 byte length, which is larger than the character count when
      // the job name has multibyte characters.
      byte[] jobNameBytes = jobName.getBytes("UTF-8");
      Integer i = new Integer(jobNameBytes.length);
      paramVector.add(new Parameter("job_name_blen", i.toString()));

      // add encryption information
      String encryptionModes = getEncryptionMode( paramVector );
      paramVector.add(new Parameter("encrypt_mode", encryptionModes));

      Parameter[] params = new Parameter[paramVector.size()];
      paramVector.copyInto(params);

      return params;
  }

  /**
   * getEncryptionMode is used to retrieve the string value corresponding to the
   * encryption option selected
   * @return String value of the encryption mode
   */
  public String getEncryptionMode( Vector paramVector )
  {
    String encryptionModes = "";

    if( getEncryptBackup() )
    {
      if( getTransparentEncryptionMode() )
      {
        ResourceBundle backupBundle = ResourceBundle.getBundle( BackupMsg
                                      .class
                                      .getName(),
                                      getLocale() );
        encryptionModes = backupBundle.getString("ENCRYPT_OEW");

        // When both modes are on, the label is "<OEW text>, <PASSWORD text>".
        if( getPasswordEncryptionMode() )
        {
          encryptionModes += ", ";
        }
      }

      if( getPasswordEncryptionMode() )
      {
        encryptionModes += getCommonMsgBundle().getString("PASSWORD");

        // A null vector gives just the label, with no password parameter added.
        if( paramVector != null )
        {
          // add encryption password choice only when passwords are used.
          paramVector.add(new Parameter("encrypt_passwords",
                       getRmanEncryption().getEncryptedPasswordWithQuotes()));
        }
      }
    }
    // if encryption is not specifically requested and is 10.2 or higher, choose NONE
    else if( isDB102orHigher() )
    {
      encryptionModes = getCommonMsgBundle().getString("NONE");
    }
    // if db version is lower than 10.2, choose NA - not applicable
    else
    {
      encryptionModes = getCommonMsgBundle().getString("NOT_APPLICABLE");
    }
    return( (encryptionModes)
    );
  }

  /**
   *
   * getLargeJobParameterNames returns the list of lob job parameter names.
   *
   */
  @Override
  protected String[] getLargeJobParameterNames()
  {
      // The names here and the values in getLargeJobParameterValues are matched by index, so both
      // arrays must keep the same length and order.
      String name[] = new String[2];

      name[0] = "rman_perl_script";
      name[1] = "modified_rman_perl_script";
      return name;
  }

  /**
   * getLargeJobParameterValues returns the values for the lob job parameters.
   */
  @Override
  protected String[] getLargeJobParameterValues()
  {
    String value[] = new String[2];

    value[0] = getLargeJobParameterValue();
    // The modified script is sent empty here; it is only used for display in the job log.
    value[1] = "";
    return value;

  }

  @Override
  public String getLargeJobParameterValue()
  {
    //rman commands generated in db are later sent to rman executable through perl script.
    //when there is single quote in rman command, perl would interpret as end of the line.
    //hence escape single quotes before sending to perl script.
    StringBuffer perlScript = new StringBuffer();
    // The value includes its own double quotes because it is pasted directly as a Perl argument to
    // br_prebackup.
    String is_repos_database = new String("\"FALSE\"");


    // Any exception is logged and swallowed, so the caller can get back an empty or partial Perl
    // script.
    try
    {
        // When the target database is the repository database itself, br_prebackup is told so
        // through the last argument.
        if (RecoveryController.isSameDatabase(getTargetConnection(), (EMConnection) getRepConnection()))
            is_repos_database = "\"TRUE\"";
            
        if(m_logger.isDebugEnabled())
            m_logger.debug("BackupObject.getLargeJobParameterValue repos database : " + is_repos_database);

        String rmanScript = getRmanScript();

        if( rmanScript != null && rmanScript.length() > 0 )
        {
          // The script is escaped before being put inside a double-quoted Perl string, so embedded
          // quotes cannot end the string early.
          perlScript.append("$rman_script=\"")
          .append(RecUtils.getEscapedOutputForPerl(rmanScript))
          .append("\";\n");
        }
        else //if the user entered rman script is empty, wont be able to perform the backup
        {
          // An empty script is only logged; the Perl calls below are still appended, so the job is
          // created without a $rman_script assignment.
          m_logger.warn("BackupObject.getLargeJobParameterValue: user entered RMAN script is empty.");
        }

        // Save the agent environment, then call br_prebackup with
        // the connect string, cold backup flag, catalog use, 10g flag,
        // backup strategy and whether the target is the repository database,
        // then run the backup
        perlScript.append("&br_save_agent_env();\n")
              .append("&br_prebackup($l_db_connect_string, $l_is_cold_backup, $l_use_rcvcat, $l_db_10_or_higher, $l_backup_strategy, ")
              .append(is_repos_database).append(");\n")
              .append("my $result = &br_backup();\n")
              .append("exit($result);")
              . append("\n");
    }
    catch( Exception e )
    {
        m_logger.error("BackupObject.getLargeJobParameterValue() Exception: "+e);
        e.printStackTrace();
    }

    return perlScript.toString();
  }

  /**
   * submitJob submits the job to the repository
   * @return string label of the immediate job, empty if schedule job
   */
  @Override
  public String submitJob()
      throws Exception
  {
    // media management parms for basic backups not going to disk
    if (getBackupStrategy().equals("basic") && !getDeviceType().equals("disk"))
       saveMMVParms();

    return super.submitJob();
  }

  /**
   * Saves the MMV Parameters.
   */
  @Override
  public ArrayList saveMMVParms()
  {
    return super.saveMMVParms();
  }

  /**
   * @param encrypt  set the encrypt backup option to true/false
   */
  public void setEncryptBackup(boolean encrypt)
  {
    getRmanEncryption().setEncryptBackup(encrypt);
  }

  /**
   * @return true if the encrypt backup option is checked
   */
  public boolean getEncryptBackup()
  {
    return getRmanEncryption().getEncryptBackup();
  }

  /**
   * @return array of strings having available Encryption Algorithms
   */
  public String[] getAvailableEncryptionAlgorithms()
  {
    String [] availableEncryptionAlgorithms = getRmanEncryption()
                                                .getEncryptionAlgorithms();
    // A null algorithm list becomes a single ERROR entry, so callers always get at least one item.
    if (availableEncryptionAlgorithms == null)
    {
      String[] noAlgorithms = new String[1];
      noAlgorithms[0] = getCommonMsgBundle().getString("ERROR");
      return noAlgorithms;
    }
    return availableEncryptionAlgorithms;
  }

  /**
   *
   * @param selectedAlgorithm string representing the selected Encryption
   *                          algorithm name
   */
  public void setSelectedEncryptionAlgorithm(String selectedAlgorithm)
  {
    getRmanEncryption().setDefaultEncryptionAlgorithm(selectedAlgorithm);
  }

  /**
   * @return string representing the selected Encryption algorithm nsme
   */
  public String getSelectedEncryptionAlgorithm()
  {
    String selectedAlgorithm = getRmanEncryption().getDefaultEncryptionAlgorithm();

    if (selectedAlgorithm == null)
    {
      return getCommonMsgBundle().getString("ERROR");
    }
    return selectedAlgorithm;
  }

  /**
   * @param transparent  set the transparent encryption mode to true/false
   */
  public void setTransparentEncryptionMode(boolean transparent)
  {
    getRmanEncryption().setTransparentEncryptionMode(transparent);
  }

  /**
   * @return true if the transparent encryption mode option is set
   */
  public boolean getTransparentEncryptionMode()
  {
    return getRmanEncryption().getTransparentEncryptionMode();
  }

  /**
   * @param password  set the password encryption mode to true/false
   */
  public void setPasswordEncryptionMode(boolean password)
  {
    getRmanEncryption().setPasswordEncryptionMode(password);
  }

  /**
   * @return true if the password encryption mode option is set
   */
  public boolean getPasswordEncryptionMode()
  {
    return getRmanEncryption().getPasswordEncryptionMode();
  }

  /**
   * Show Encryption field only when a) using DISK
   * as Destination for backup  b) Oracle backup is configured
   */
    public boolean getShowEncryption()
    {
        boolean showEncryption = false;
        
        //If Disk is used as a destination then show the encryption field
        if(getDeviceType().equals("disk"))
        {
            showEncryption = true;
        }
        //Otherwise check if Oracle backup is configured
        else if(getCurrentConfig().getOracleBackup())
        {
            showEncryption = true;
        }

        return showEncryption;
  }

  /**
   * Get Show Encryption Header value
   * @return True if the Encryption Header needs to be shown else false
   */

  public boolean isShowEncryptionHeader()
  {
      return m_showEncryptionHeader;
  }

  public void setShowEncryptionHeader(boolean showHeader)
  {
      m_showEncryptionHeader = showHeader;
  }

  /**
   * Checks if there is a configured Encryption Wallet for this Database.
   * @returns True if a Encryption WAllet is configured else FALSE.
   */
  public boolean isEncryptionWalletConfigured()
  {
      return getRmanEncryption().isEncryptionWalletConfigured( isDB112orHigher(),
                                                        getTargetConnection());
  }

  /**
   * @param isDB11  set isDB11 to true if the database is Database 11 or higher
   */
  public void setIsDB11( boolean isDB11 )
  {
    getBackupOptions().setIsDB11(isDB11);
  }

  /**
   * @return isDB11 - true if database is Database 11 or higher
   */
  public boolean getIsDB11()
  {
    return getBackupOptions().getIsDB11();
  }


  @Override
  public void setOverrideConfig(boolean value)
  {
    super.setOverrideConfig(value);
    // The run block in the generated script follows the override flag, so the two stay in step.
    getBackupOptions().setRunBlock(value);
  }


   /**
   * @return  This renders PolicyForNone disable or not.
   * It will be disabled if archive log POlicyForNone is true
   * Or ConfigReadOnly
   */
  public boolean getArchiveLogPolicyForNoneOrConfigReadOnly()
  {
    if (getCurrentConfig().getArchiveLogPolicyForNone() || getConfigReadOnly())
    {
     return true;
    }
    return false;

  }


  /**
   * @return  This renders retentionPolicyDisable disable or not.
   * It will be disabled if archive log PolicyForLocalStandby is true
   * Or ConfigReadOnly
   */
  public boolean getRetentionPolicyDisable()
  {
    if (getCurrentConfig().getArchiveLogPolicyForLocalStandby() || getConfigReadOnly())
    {
     return true;
    }
    return false;

  }


  private boolean isShowKeep = true;

  /**
    * isShowKeep is a boolean
    */
  public void setIsShowKeep(boolean isShowKeep)
  {
    this.isShowKeep = isShowKeep;
  }

  public boolean getIsShowKeep()
  {
    return isShowKeep;
  }

  // isShowSectionSize is a boolean
  private boolean isShowSectionSize = false;

  public void setIsShowSectionSize(boolean flag)
  {
    this.isShowSectionSize = flag;
  }

  public boolean getIsShowSectionSize()
  {
    // Section size is not offered for the recommended backup strategy
    if(getBackupStrategy().equals("recommended"))
    {
      return false;
    }

    return isShowSectionSize;
  }

  public void setSectionSize(String sectionSize)
  {
    getBackupOptions().setSectionSize(sectionSize);
  }

  public String getSectionSize()
  {
    return getBackupOptions().getSectionSize();
  }
  
  public void setSectionSizeUnit(String sectionSizeUnit)
  {
    getBackupOptions().setSectionSizeUnit(sectionSizeUnit);
  }

  public String getSectionSizeUnit()
  {
    return getBackupOptions().getSectionSizeUnit();
  }


  private boolean isDisableMaxPiece = false;

  public void setIsDisableMaxPiece(boolean isDisableMaxPiece)
  {
    this.isDisableMaxPiece = isDisableMaxPiece;
  }

  public boolean getIsDisableMaxPiece()
  {
    // When the config is editable, the stored flag is overwritten each call: max piece is disabled
    // exactly when a non-blank section size is set, so section size and max piece size are
    // mutually exclusive. Read-only always disables it.
    if(!getConfigReadOnly())
    {
      String sectionSize = getSectionSize();
      if((sectionSize == null) || ("".equals(sectionSize.trim())))
      {
        isDisableMaxPiece = false;
      }
      else
      {
        isDisableMaxPiece = true;
      }
    }
    else
    {
      isDisableMaxPiece = true;
    }

    return isDisableMaxPiece;
  }

  private boolean isDisableSectionSize = false;

  public void setIsDisableSectionSize(boolean isDisableSectionSize)
  {
    this.isDisableSectionSize = isDisableSectionSize;
  }

  public boolean getIsDisableSectionSize()
  {
      // The section size flag is only recomputed while section size is shown; otherwise the last
      // stored value is returned.
      if (isShowSectionSize)
      {
           BackupConfig config = getCurrentConfig();
           String maxPieceSize = config.getMaxPieceSize();
          if ((maxPieceSize == null) || ("".equals(maxPieceSize.trim())))
         {
          isDisableSectionSize = false;
        }
       else
      {
          isDisableSectionSize = true;
       }
      }
        return isDisableSectionSize;

  }


    public boolean getDisableTape()
    {
        // Tape is enabled only when neither AM nor OPC is configured.
        if (!getConfiguredForAM() && getDisableOPCDest())
        {
            return false;
        }
        return true;
  }

  /////////////////////////////////////////////////////////
  // Meta Data Query Used specifically in Backup Object
  ////////////////////////////////////////////////////////
  /**
   * If another EM user has the recovery catalog configured for this
   * target, remember that user's Availability Machine information so
   * the user can be warned that exchanging catalogs is not supported.
   */

    private String m_primaryAvMName = "";
    private String m_primaryVPCUser = "";

    // Used for of AM Check
    private static final String getExistingRCInfo =
        "select a.em_user, b.rcvcat_username, b.TARGET_GUID from mgmt_rcvcat_repos a, mgmt_rcvcat_config b " +
                "where a.target_guid = ?" +
                " and a.use_rcvcat = 'YES' " +
                "and a.em_user != ? " +
                "and a.RCVCAT_GUID=b.RCVCAT_GUID";

    public String getPrimaryAvMName()
    {
        return m_primaryAvMName;
    }

    public String getPrimaryVPCUser()
    {
        return m_primaryVPCUser;
    }
    
    private void initPrimaryAvMInfo(String primaryAvMName, String primaryVPCUser)
    {
        // If either value is missing, the earlier primary info, empty by default, is kept.
        if(primaryAvMName == null || primaryVPCUser == null)
        {
                //No Primary information found - do not care
                return;
        }
        
        m_primaryAvMName = primaryAvMName;
        m_primaryVPCUser = primaryVPCUser;
    }
    
    public void validateAvailMachineState(EMConnection repConn)
    {

        String targetGUID = getTargetGUID();
        String emUser = getEMUserName();
        
        if (m_logger.isDebugEnabled())
          m_logger.debug("BackupObject.validateAvailMachineState() targetGUID=" +
                         targetGUID+", emUser="+emUser);
        if (repConn == null || 
            emUser  == null || 
            targetGUID == null)
           return;        
            
        // Fetch the catalog information of other EM users for this target
        PreparedStatement stmt = null;
        ResultSet rs = null;

        try
        {
            // The query returns catalog rows for this target owned by other EM users with the
            // catalog enabled; only the first row is used.
            stmt = repConn.prepareStatement(getExistingRCInfo);
            stmt.setString(1, targetGUID);
            stmt.setString(2, emUser);
            rs = stmt.executeQuery();

            if(rs.next())
            {
                // A returned row belongs to an EM user other
                // than the current one
                String  existingEMUser = rs.getString(1);
                String existingVPCUser = rs.getString(2);
                String rcTargetGUID = rs.getString(3);
                
                if (m_logger.isDebugEnabled())
                  m_logger.debug("BackupObject.validateAvailMachineState() existingEMUser=" +
                         existingEMUser+", existingVPCUser="+existingVPCUser+
                         ", rcTargetGUID="+rcTargetGUID);

                BackupConfig currentConfig = getCurrentConfig();

                String existingAvMName = currentConfig.getAMTargetName(rcTargetGUID);
                if (m_logger.isDebugEnabled())
                  m_logger.debug("BackupObject.validateAvailMachineState() existingAvMName=" +existingAvMName);
                
                setExistingAvMInfo(existingEMUser, existingAvMName, existingVPCUser);
            }

        }
        catch( SQLException e )
        {
            m_logger.error("BackupObject.validateAvailMachineState() SQLException: "+e);
        }
        finally
        {
            // Statement and result set are closed even when the query fails; the SQL error is only
            // logged.
            JDBCUtil.close(stmt, rs);
        }
    }


    private String m_existingEMUser = null;
    private String m_existingAvMName = null;
    private String m_existingVPCUser = null;
    private String m_existingAvMError = null;

    public String getExistingEMUser()
    {
        return m_existingEMUser;
    }

    public String getExistingAvMName()
    {
        return m_existingAvMName;
    }

    public String getExistingVPCUser()
    {
        return m_existingVPCUser;
    }

    public String getExistingAvMError()
    {
        return m_existingAvMError;
    }

    private void setExistingAvMInfo(String existingEMUser, String existingAvMName, String existingVPCUser)
    {
        // If any value is null, nothing is stored, so getShowExistingAvM stays false and no error
        // text is built.
        if (existingEMUser == null ||
            existingAvMName == null || 
            existingVPCUser == null)
          return;
        
        m_existingEMUser = existingEMUser;
        m_existingAvMName = existingAvMName;
        m_existingVPCUser = existingVPCUser; 
        
        if (m_logger.isDebugEnabled())
          m_logger.debug("BackupObject.setExistingAvMInfo() existingEMUser=" +
                         existingEMUser+", existingAvMName="+existingAvMName+", existingVPCUser="
                         +existingVPCUser);
        
        if (existingEMUser != null && !existingEMUser.isEmpty()) {
         ResourceBundle configBundle = ResourceBundle.getBundle(
                         ConfigMsg.class.getName(), getLocale());
         String msg = configBundle.getString("EXISTING_AVM_MSG");
         MessageFormat msgFmt = new MessageFormat(msg);
         Object[] args = {existingEMUser};
         m_existingAvMError = msgFmt.format(args);
         if (m_logger.isDebugEnabled())
             m_logger.debug("BackupObject.setExistingAvMInfo() " +
                            "m_existingAvMError="+m_existingAvMError);

        }
    }

    public boolean getShowExistingAvM()
    {
        return (m_existingEMUser != null &&
                m_existingAvMName != null && 
                m_existingVPCUser != null);
    }
    
    
    /** 
     * PDB related logic overide...
     */
     
     
    // Archivelog support when the target is a PDB
    private static boolean m_pdbArchivelogSupport = false;

    // AvM support when the target is a PDB
    private static boolean m_pdbAMSupport = false;
    
    public boolean getPdbArchivelogSupport() {
        return m_pdbArchivelogSupport;
    }
    
    public boolean getPdbAMSupport() {
        return m_pdbAMSupport;
    }
    
    public boolean getNoArchivelogSupport() {
        return !getArchivelogSupport();
    }

    public boolean getArchivelogSupport() {
        // only PDB targets are restricted
        if (isPDB()) {
            return getPdbArchivelogSupport();
        }
        else
            return true;
    }
    
    /**
     * Whether to show "Backup the CDB root and PDB$Seed" in backup option panel(Customized schedule).
     *
     * If this is a local undo enabled CDB, the option is not shown.
     * Otherwise, show it as an optional option.
     */

   private Boolean m_showBackupCdbRootPdbSeed = null;

   public boolean getShowBackupCdbRootPdbSeed()
   {
       // If this field is initialized, no need to re-compute it.
       if (m_showBackupCdbRootPdbSeed != null) {
           return m_showBackupCdbRootPdbSeed.booleanValue();
       }

       EMConnection targetConnection = getTargetConnection();

       if (targetConnection == null) {
           if (m_logger.isDebugEnabled()) {
               m_logger.debug("BackupObject.getShowBackupCdbRootPdbSeed(): targetConnection == null");
           }
           return false;
       }

       if (!"pdbs".equals(getObjectType())) {
           if (m_logger.isDebugEnabled()) {
               m_logger.debug("BackupObject.getShowBackupCdbRootPdbSeed(): objectype != PDBS");
           }

           return false;
       }


       if (!getAlMode().equals("ARCHIVELOG")) {
           if (m_logger.isDebugEnabled()) {
               m_logger.debug("BackupObject.getShowBackupCdbRootPdbSeed(): alMode != ARCHIVELOG");
           }

           // in this case, this option should be disabled. So set it has been initialized.
           m_showBackupCdbRootPdbSeed = Boolean.FALSE;
           return false;
       }


       boolean retVal = !isLocalUndoEnabled(targetConnection);
       m_showBackupCdbRootPdbSeed = new Boolean(retVal);

       // if retVal == true, that means 'local undo' is not enabled, so we're good 
       //          to set default backupOption's backupCdbRootPdbSeed to true as well.
       setBackupCdbRootPdbSeed(retVal);

       if (m_logger.isDebugEnabled()) {
           m_logger.debug("BackupObject.getShowBackupCdbRootPdbSeed(): retVal = " + retVal);
       }

       return retVal;
    }

    public boolean getBackupCdbRootPdbSeed()
    {
        return getBackupOptions().getBackupCdbRootPdbSeed();
    }

    public void setBackupCdbRootPdbSeed(boolean backupCdbRootPdbSeed)
    {
        getBackupOptions().setBackupCdbRootPdbSeed(backupCdbRootPdbSeed);
    }
 } // end BackupObject
