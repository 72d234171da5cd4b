package oracle.sysman.emo.config;

import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/**
 * What a remote command needs: the target it acts on, the credentials for the database and its
 * host, the OMS Perl location, and the commands (SQL statements or srvctl command lines) to run in
 * order.
 */
public class CommandInfo
{
  private String m_targetName;
  private String m_targetType;
  private String m_omsPerlPath;
  private EMCredentialReference m_dbCredRef;
  private EMCredentialReference m_hostCredRef;
  private List<String> m_commands;

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  public String getOmsPerlPath()
  {
    return m_omsPerlPath;
  }

  public void setOmsPerlPath(String omsPerlPath)
  {
    m_omsPerlPath = omsPerlPath;
  }

  public EMCredentialReference getDbCredRef()
  {
    return m_dbCredRef;
  }

  public void setDbCredRef(EMCredentialReference dbCredRef)
  {
    m_dbCredRef = dbCredRef;
  }

  public EMCredentialReference getHostCredRef()
  {
    return m_hostCredRef;
  }

  public void setHostCredRef(EMCredentialReference hostCredRef)
  {
    m_hostCredRef = hostCredRef;
  }

  /**
   * The list is kept as given, not copied.
   */
  public List<String> getCommands()
  {
    return m_commands;
  }

  public void setCommands(List<String> commands)
  {
    m_commands = commands;
  }
}
