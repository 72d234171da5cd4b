package oracle.sysman.db.config.model.dbclone.beans;

/**
 * Every field starts null and is filled only through setters; nothing here checks that a clone has
 * a source.
 */
public class DbCloneDetailsBean
{
  private String m_cloneName = null;
  private String m_cloneStatus = null;
  private String m_dbVersion = null;
  private String m_cloneType = null;
  /**
   * Kept as a string, so no date parsing or ordering is done here.
   */
  private String m_creationTime = null;
  private DbCloneSourceBean m_source = null;
  
  /**
   * Set the name of the clone
   * @param cloneName 
   */
  public void setCloneName(String cloneName)
  {
    this.m_cloneName = cloneName;
  }
  
  /**
   * Get the clone name
   * @return String - name of the clone
   */
  public String getCloneName()
  {
    return this.m_cloneName;
  }
  
  /**
   * Set the status of the clone
   * @param cloneStatus
   */
  public void setCloneStatus(String cloneStatus)
  {
    this.m_cloneStatus = cloneStatus;
  }
  
  /**
   * Get the status of the clone
   * @return String - the status of the clone
   */
  public String getCloneStatus()
  {
    return this.m_cloneStatus;
  }
  
  /**
   * Set the db version of the clone
   * @param dbVersion - db version
   */
  public void setDbVersion(String dbVersion)
  {
    this.m_dbVersion = dbVersion;
  }
  
  /**
   * Get the db version of the clone
   * @return String - the db version
   */
  public String getDbVersion()
  {
    return this.m_dbVersion;
  }
  
  /**
   * Set the clone type
   * @param cloneType
   */
  public void setCloneType(String cloneType)
  {
    this.m_cloneType = cloneType;
  }
  
  /**
   * Get the clone type
   * @return String - Clone type
   */
  public String getCloneType()
  {
    return this.m_cloneType;
  }
  
  /**
   * Set the clone creation time
   * @param creationTime
   */
  public void setCreationTime(String creationTime)
  {
    this.m_creationTime = creationTime;
  }
  
  public String getCreationTime()
  {
    return this.m_creationTime;
  }
  
  /**
   * The source bean is stored by reference; later edits to it show through getSource.
   */
  public void setSource(DbCloneSourceBean source)
  {
    this.m_source = source;
  }
  
  public DbCloneSourceBean getSource()
  {
    return this.m_source;
  }
}
