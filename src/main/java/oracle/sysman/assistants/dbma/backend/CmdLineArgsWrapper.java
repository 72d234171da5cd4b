/*
 * Gives getter and setter access to fields of one CmdLineArgs instance, and defines the option
 * flags that DBUpgrade uses to build the argument array it passes to CmdLineArgs. The accessors
 * read and write the wrapped object's fields directly, so every change lands in that shared
 * instance.
 */
package oracle.sysman.assistants.dbma.backend;

/**
 * This wrapper is a convenience class to expose fields of
 * <code>CmdLineArgs</code>.
 */
public class CmdLineArgsWrapper
{
  
  /**
   * No copy is made, so any other holder of this CmdLineArgs sees each setter's change; a null
   * passed to the constructor makes every accessor throw NullPointerException.
   */
  private CmdLineArgs m_cmdArgs;
  
  public static final String SID_COMMAND = "-sid";
  /**
   * DBUpgrade sends this flag with the database name instead of -sid only when the source is RAC
   * on Unix and a name is known.
   */
  public static final String SID_COMMAND_RAC = "-dbName";
  public static final String ORACLE_HOME = "-oracleHome";
  public static final String DIAG_DEST = "-diagnosticDest";
  public static final String SYS_DBA_USER_NAME = "-sysDBAUserName";
  /**
   * DBUpgrade replaces the value after this flag with asterisks before tracing the argument list.
   */
  public static final String SYS_DBA_USER_PASSWORD = "-sysDBAPassword";
  public static final String DUMMY_UPGRADE = "-dummyUpgrade";
  public static final String UPGRADE_TIMEZONE = "-upgradeTimezone";
  public static final String DISABLE_ARCHIVE_LOG_MODE = "-disableArchiveLogMode";
  /**
   * DBUpgrade always passes this flag, followed by "true" or "false".
   */
  public static final String RECOMPILE_INVALID_OBJECTS = "-recompile_invalid_objects";
  public static final String DEGREE_OF_PARALLELISM = "-degree_of_parallelism";
  public static final String NEW_RECOVERY_AREA = "-newRecoveryArea";
  public static final String NEW_RECOVERY_AREA_SIZE = "-newRecoveryAreaSize";
  public static final String BACKUP_LOCATION="-backupLocation";
  /**
   * Takes no value; DBUpgrade adds it when a backup location is set or restore settings are
   * requested.
   */
  public static final String RESTORE_DB="-restore";
  
  public CmdLineArgsWrapper(CmdLineArgs cmdArgs)
  {
    m_cmdArgs = cmdArgs;
  }
  
  public String getSid()
  {
    return m_cmdArgs.m_sid;
  }
  
  /**
   * @param sid New SID
   */
  public void setSid(String sid)
  {
    m_cmdArgs.m_sid = sid;
  }
  
  public String getOracleHome()
  {
    return m_cmdArgs.m_oracleHome;
  }
  
  public void setOracleHome(String oracleHome)
  {
    m_cmdArgs.m_oracleHome = oracleHome;
  }
  
  public String getStorageType()
  {
    return m_cmdArgs.m_storageType;
  }
  
  public void setStorageType(String storageType)
  {
    m_cmdArgs.m_storageType = storageType;
  }
  
  public boolean getRunUtlrp()
  {
    return m_cmdArgs.m_runUtlrp;
  }
  
  public void setRunUtlrp(boolean runUtlrp)
  {
    m_cmdArgs.m_runUtlrp = runUtlrp;
  }
  
  /**
   * Stored and returned as text; nothing here parses or checks it.
   */
  public String getCpuCount()
  {
    return m_cmdArgs.m_CpuCount;
  }
  
  public void setCpuCount(String CpuCount)
  {
    m_cmdArgs.m_CpuCount = CpuCount;
  }
  
  public boolean getUpgradeTimezone()
  {
    return m_cmdArgs.m_upgradeTimezone;
  }
  
  public void setUpgradeTimezone(boolean upgradeTimezone)
  {
    m_cmdArgs.m_upgradeTimezone = upgradeTimezone;
  }
  
  public boolean getDisableArchiveLogMode()
  {
    return m_cmdArgs.m_disableArchiveLogMode;
  }
  
  public void setDisableArchiveLogMode(boolean disableArchiveLogMode)
  {
    m_cmdArgs.m_disableArchiveLogMode = disableArchiveLogMode;
  }
}
