package oracle.sysman.ha.sbrm.ui.config;

import oracle.sysman.sbrm.impl.parser.generated.BackupConfigurationType;
import oracle.sysman.sbrm.impl.parser.generated.DBLRAType;
import oracle.sysman.sbrm.impl.parser.generated.DatabaseServiceType;
import oracle.sysman.sbrm.impl.parser.generated.DiskBackupType;
import oracle.sysman.sbrm.impl.parser.generated.ObjectFactory;
import oracle.sysman.sbrm.impl.parser.generated.OracleCloudType;
import oracle.sysman.sbrm.impl.parser.generated.TapeBackupType;

/**
 * The backup configuration shown in the configuration detail pages, and how the pages show it:
 * the action (Create, Edit or View), whether the pages were opened from the high availability
 * configuration and whether the recovery appliance section is shown. The pages edit the sections
 * of the configuration in place: a section the configuration does not have yet is made and put
 * into it when a page first asks for it.
 */
public class HaConfigDetailBean
{
  public static final String ACTION_CREATE = "Create";
  public static final String ACTION_EDIT   = "Edit";
  public static final String ACTION_VIEW   = "View";

  private ObjectFactory           m_objectFactory = new ObjectFactory();
  private BackupConfigurationType m_backupConfig  = null;
  private String                  m_action        = ACTION_CREATE;
  private boolean                 m_fromHaConfig  = false;
  private String                  m_dblraVisible  = Boolean.FALSE.toString();

  /**
   * Create, Edit or View.
   */
  public void setAction(String action)
  {
    m_action = action;
  }

  public String getAction()
  {
    return m_action;
  }

  public void setBackupConfiguration(BackupConfigurationType backupConfig)
  {
    m_backupConfig = backupConfig;
  }

  /**
   * The configuration being shown; an empty one is made on the first call when none was set.
   */
  public BackupConfigurationType getBackupConfiguration()
  {
    if (m_backupConfig == null)
    {
      m_backupConfig = m_objectFactory.createBackupConfiguration();
    }
    return m_backupConfig;
  }

  public DiskBackupType getDiskBackup()
  {
    BackupConfigurationType config = getBackupConfiguration();
    if (config.getDiskBackup() == null)
    {
      config.setDiskBackup(m_objectFactory.createDiskBackupType());
    }
    return config.getDiskBackup();
  }

  public TapeBackupType getTapeBackup()
  {
    BackupConfigurationType config = getBackupConfiguration();
    if (config.getTapeBackup() == null)
    {
      config.setTapeBackup(m_objectFactory.createTapeBackupType());
    }
    return config.getTapeBackup();
  }

  public DBLRAType getDblra()
  {
    BackupConfigurationType config = getBackupConfiguration();
    if (config.getDBLRA() == null)
    {
      config.setDBLRA(m_objectFactory.createDBLRAType());
    }
    return config.getDBLRA();
  }

  public OracleCloudType getOracleCloud()
  {
    BackupConfigurationType config = getBackupConfiguration();
    if (config.getOracleCloud() == null)
    {
      config.setOracleCloud(m_objectFactory.createOracleCloudType());
    }
    return config.getOracleCloud();
  }

  public DatabaseServiceType getDbService()
  {
    BackupConfigurationType config = getBackupConfiguration();
    if (config.getDatabaseService() == null)
    {
      config.setDatabaseService(m_objectFactory.createDatabaseServiceType());
    }
    return config.getDatabaseService();
  }

  public void setFromHaConfig(boolean fromHaConfig)
  {
    m_fromHaConfig = fromHaConfig;
  }

  public boolean isFromHaConfig()
  {
    return m_fromHaConfig;
  }

  /**
   * "true" when the recovery appliance section is shown.
   */
  public void setDblraVisible(String dblraVisible)
  {
    m_dblraVisible = dblraVisible;
  }

  public String getDblraVisible()
  {
    return m_dblraVisible;
  }
}
