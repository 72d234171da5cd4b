package oracle.sysman.assistants.dbca.backend;

import java.util.ResourceBundle;

/**
 * The message and string texts of the database configuration backend (one shared instance).
 */
public class BackendResource
{
  private static BackendResource s_backendResource;

  private final ResourceBundle m_msgBundle;
  private final ResourceBundle m_strBundle;

  private BackendResource()
  {
    m_msgBundle = ResourceBundle.getBundle("oracle.sysman.assistants.dbca.backend.MessageList");
    m_strBundle = ResourceBundle.getBundle("oracle.sysman.assistants.dbca.backend.StringList");
  }

  public static synchronized BackendResource getBackendResource()
  {
    if (s_backendResource == null)
    {
      s_backendResource = new BackendResource();
    }
    return s_backendResource;
  }

  public ResourceBundle getMessageResource()
  {
    return m_msgBundle;
  }

  public ResourceBundle getStringResource()
  {
    return m_strBundle;
  }
}
