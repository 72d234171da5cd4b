package oracle.sysman.emo.adm;

import oracle.sysman.emSDK.admObj.Attributes;

/**
 * Attributes of the database home page object: the instance's status, startup time, name, version
 * and host (from v$instance), the archive log mode (from v$database) and when these were last read,
 * in milliseconds since the epoch.
 */
public class DatabaseHomeAttributes extends Attributes
{
  public String m_status = null;
  public String m_startupTime = null;
  public String m_instanceName = null;
  public String m_version = null;
  public String m_host = null;
  public String m_archiveLogMode = null;
  public long m_lastUpdatedTime = 0L;

  public DatabaseHomeAttributes()
  {
    super();
  }
}
