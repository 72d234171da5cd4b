package oracle.sysman.db.config.model.dbclone.beans;

/**
 * Name and type are fixed at construction and have no setters; all other fields start null and are
 * set one by one.
 */
public class TargetDataBean
{
  private String m_targetName = null;
  private String m_targetType = null;
  private String m_hostName = null;
  private String m_oracleHome = null;
  private String m_oracleBase = null;
  private String m_oracleHomeTargetName = null;
  private String m_owner = null;
  private String m_dbVersion = null;
  /**
   * Kept as a string and not validated here.
   */
  private String m_platformId = null;
  private String m_osType = null;
  /**
   * Selection state used by the UI, false by default.
   */
  private boolean m_selected = false;
  
  /**
   * public constructor
   * @param targetName
   * @param targetType
   */
  public TargetDataBean(String targetName, String targetType)
  {
    this.m_targetName = targetName;
    this.m_targetType = targetType;
  }
  
  /**
   * Set if the target is selected on the UI
   * @param selected
   */
  public void setSelected(boolean selected)
  {
    this.m_selected = selected;
  }
  
  /**
   * returns flag indicating if target is selected or not
   * @return boolean
   */
  public boolean isSelected()
  {
    return this.m_selected;
  }
  
  /**
   * returns the target name
   * @return String - target name
   */
  public String getTargetName()
  {
    return this.m_targetName;
  }
  
  /**
   * returns the type of target
   * @return String - Type
   */
  public String getTargetType()
  {
    return this.m_targetType;
  }
  
  /**
   * sets the host name
   * @param hostName
   */
  public void setHostName(String hostName)
  {
    this.m_hostName = hostName;
  }
  
  /**
   * returns the host name
   * @return String
   */
  public String getHostName()
  {
    return this.m_hostName;
  }
  
  /**
   * sets the oracle home of the target
   * @param oracleHome
   */
  public void setOracleHome(String oracleHome)
  {
    this.m_oracleHome = oracleHome;
  }
  
  /**
   * returns the oracle home of the target
   * @return String
   */
  public String getOracleHome()
  {
    return this.m_oracleHome;
  }
  
  /**
   * sets the db version of the target 
   * @param dbVersion
   */
  public void setDbVersion(String dbVersion)
  {
    this.m_dbVersion = dbVersion;
  }
  
  /**
   * returns the db version of the target
   * @return String
   */
  public String getDbVersion()
  {
    return this.m_dbVersion;
  }
  
  /**
   * sets the platform id of the target
   * @param platformId
   */
  public void setPlatformId(String platformId)
  {
    this.m_platformId = platformId;
  }
  
  /**
   * returns the platform id of the target
   * @return String
   */
  public String getPlatformId()
  {
    return this.m_platformId;
  }
  
  /**
   * sets the oracle base of the target
   * @param oracleBase
   */
  public void setOracleBase(String oracleBase)
  {
    this.m_oracleBase = oracleBase;
  }
  
  /**
   * returns the oracle base of the target
   * @return String
   */
  public String getOracleBase()
  {
    return this.m_oracleBase;
  }

  /**
   * sets the owner of the target
   * @param owner
   */
  public void setOwner(String owner)
  {
    this.m_owner = owner;
  }
  
  /**
   * returns the target owner
   * @return String
   */
  public String getOwner()
  {
    return this.m_owner;
  }
  
  /**
   * sets the oracle home target name
   * @param targetName
   */
  public void setOracleHomeTargetName(String targetName)
  {
    this.m_oracleHomeTargetName = targetName;
  }
  
  /**
   * returns the oracle home target name
   * @return String
   */
  public String getOracleHomeTargetName()
  {
    return this.m_oracleHomeTargetName;
  }

  /**
   * sets the oracle home OS type
   * @param osType
   */
  public void setOsType(String osType)
  {
    this.m_osType = osType;
  }
  
  /**
   * returns the oracle home OS type
   * @return String
   */
  public String getOsType()
  {
    return this.m_osType;
  }
}
