/*
 * Holds the settings of one server pool: its name, cardinality, minimum and maximum size,
 * importance, and its active servers as a single string. There is no explicit constructor, so the
 * strings start as null and the numbers as zero until their setters run.
 */
package oracle.sysman.db.config.model.dbclone.beans;

public class ServerPoolBean
{
  private String m_serverPoolName = null;
  private int m_cardinality;
  private int m_minSize;
  /**
   * Setters store the sizes and cardinality as given, with no range check between them.
   */
  private int m_maxSize;
  private String m_activeServers = null;
  private int m_importance;
  
  public void setServerPoolName(String m_serverPoolName)
  {
    this.m_serverPoolName = m_serverPoolName;
  }

  public String getServerPoolName()
  {
    return this.m_serverPoolName;
  }

  public void setCardinality(int m_cardinality)
  {
    this.m_cardinality = m_cardinality;
  }

  public int getCardinality()
  {
    return this.m_cardinality;
  }

  public void setMinSize(int m_minSize)
  {
    this.m_minSize = m_minSize;
  }

  public int getMinSize()
  {
    return this.m_minSize;
  }

  public void setMaxSize(int m_maxSize)
  {
    this.m_maxSize = m_maxSize;
  }

  public int getMaxSize()
  {
    return this.m_maxSize;
  }

  public void setActiveServers(String m_activeServers)
  {
    this.m_activeServers = m_activeServers;
  }

  public String getActiveServers()
  {
    return this.m_activeServers;
  }

  public void setImportance(int m_importance)
  {
    this.m_importance = m_importance;
  }

  public int getImportance()
  {
    return this.m_importance;
  }
}
