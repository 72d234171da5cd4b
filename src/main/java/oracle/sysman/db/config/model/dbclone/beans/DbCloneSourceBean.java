package oracle.sysman.db.config.model.dbclone.beans;

/**
 * All fields start null; creation time, purge status and updates are free text with no format
 * enforced here.
 */
public class DbCloneSourceBean
{
  private String m_srcName = null;
  private String m_srcType = null;
  private String m_creationTime = null;
  private String m_purgeStatus = null;
  private String m_updates = null;

  /**
   * Set the clone source name
   * @param name
   */
  public void setSrcName(String name)
  {
    this.m_srcName = name;
  }
  
  /**
   * Get the clone source name
   * @return String - name
   */
  public String getSrcName()
  {
    return this.m_srcName;
  }
  
  /**
   * Set the source type
   * @param type
   */
  public void setSrcType(String type)
  {
    this.m_srcType = type;
  }
  
  /**
   * get the source type
   * @return String
   */
  public String getSrcType()
  {
    return this.m_srcType;
  }
  
  /**
   * Set the source creation time
   * @param time
   */
  public void setCreationTime(String time)
  {
    this.m_creationTime = time;
  }
  
  /**
   * Get the source creation time
   * @return String
   */
  public String getCreationTime()
  {
    return this.m_creationTime;
  }
  
  /**
   * Set the source purging status
   * @param status
   */
  public void setPurgeStatus(String status)
  {
    this.m_purgeStatus = status;
  }
  
  /**
   * Get the source purging status
   * @return String
   */
  public String getPurgeStatus()
  {
    return this.m_purgeStatus;
  }
  
  /**
   * Set updates made to the source version
   * @param updates
   */
  public void setUpdates(String updates)
  {
    this.m_updates = updates;
  }
  
  /**
   * Get updates made to the source version
   * @return String
   */
  public String getUpdates()
  {
    return this.m_updates;
  }
}
