package oracle.sysman.emo.xdb.events;

/**
 * An event listener of the XML DB repository: a resource event listener together with the
 * resource configuration file that declares it.
 */
public class RepositoryEvent extends ResourceEvent
{
  private String m_resourceConfig;

  public RepositoryEvent()
  {
  }

  public String getResourceConfig()
  {
    return m_resourceConfig;
  }

  public void setResourceConfig(String resourceConfig)
  {
    m_resourceConfig = resourceConfig;
  }
}
