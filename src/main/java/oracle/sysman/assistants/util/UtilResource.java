package oracle.sysman.assistants.util;

import java.util.ResourceBundle;

/**
 * The message texts of the assistant utilities (one shared instance).
 */
public class UtilResource
{
  private static UtilResource s_utilResource;

  private final ResourceBundle m_msgBundle;

  private UtilResource()
  {
    m_msgBundle = ResourceBundle.getBundle("oracle.sysman.assistants.util.UtilMessageList");
  }

  public static synchronized UtilResource getUtilResource()
  {
    if (s_utilResource == null)
    {
      s_utilResource = new UtilResource();
    }
    return s_utilResource;
  }

  public ResourceBundle getMessageResource()
  {
    return m_msgBundle;
  }
}
