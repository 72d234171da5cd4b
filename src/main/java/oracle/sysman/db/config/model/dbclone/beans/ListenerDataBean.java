package oracle.sysman.db.config.model.dbclone.beans;

/**
 * Listener row for display and selection. The protocol defaults to TCP.
 */
public class ListenerDataBean 
{
  private String m_lsnrName = null;
  private String m_lsnrPort = null;
  private boolean m_status = false;
  private String m_oracleHome = null;
  private String m_lsnrType = null;
  private String m_lsnrProtocol = "TCP";
  /**
   * Nothing here ever sets this to true, so the create-mode checks and the new-status icon depend
   * on it staying false.
   */
  private boolean isNew = false;
  private boolean m_selected = false;
  /**
   * Constructor using the default protocol
   * @param listenerName
   * @param listenerPort
   * @param status
   * @param oracleHome
   * @param lsnrType
   */
  public ListenerDataBean(String listenerName, String listenerPort, boolean status, String oracleHome, String lsnrType)
  {
    // Passes a null protocol so the default is kept.
    this(listenerName,listenerPort,status,oracleHome,lsnrType,null);
  }
  
  /***
   * Full constructor; the new flag is not set. A blank protocol keeps the default
   * @param listenerName
   * @param listenerPort
   * @param status
   * @param oracleHome
   * @param lsnrType
   * @param protocol
   */
  public ListenerDataBean(String listenerName, String listenerPort, boolean status, String oracleHome, String lsnrType, String protocol)
  {
    this.m_lsnrName = listenerName;
    this.m_lsnrPort = listenerPort;
    this.m_status = status;
    this.m_oracleHome = oracleHome;
    this.m_lsnrType = lsnrType;
    // Null, empty or whitespace-only protocols keep the default; a given value is stored
    // untrimmed.
    if (protocol != null && !protocol.trim().equals(""))
    {
      m_lsnrProtocol = protocol;
    }
    this.isNew = false;
  }
  
  /*** gets the status of the object or indicates whether the data created is
   * for a new listener or existing one   
   * @return Whether listener is new or existing one
   */
  public boolean getExistStatus()
  {
    return isNew ;
  }

  public boolean isCreateMode()
  {
    return isNew ;
  }

  public void setListenerName(String m_listenerName)
  {
    this.m_lsnrName = m_listenerName;
  }

  public String getListenerName()
  {
    return this.m_lsnrName;
  }

  public void setListenerPort(String m_listenerPort)
  {
    this.m_lsnrPort = m_listenerPort;
  }

  public String getListenerPort()
  {
    return this.m_lsnrPort;
  }
  
  /**
   * Unlike the constructor, accepts null or blank and replaces the default.
   */
  public void setListenerProtocol(String m_listenerProtocol)
  {
    this.m_lsnrProtocol = m_listenerProtocol;
  }

  public String getListenerProtocol()
  {
    return this.m_lsnrProtocol;
  }

  public void setStatus(boolean m_status)
  {
    this.m_status = m_status;
  }

  public boolean isStatus()
  {
    return this.m_status;
  }
  
  /**
   * Returns the new-status image for new listeners, otherwise an up or down image from the status
   * flag.
   */
  public String getStatusIcon()
  {
    String faceUrl = null;
    if (!isNew)
    {
      if (isStatus())
      {
        faceUrl = "/images/targetup_ena.png";
      }
      else
      {
        faceUrl = "/images/targetdown_ena.png";
      }
    }
    else
    {
      faceUrl = "/images/new_status.png";
    }
    return faceUrl;
  }

  public void setOracleHome(String oracleHome)
  {
    this.m_oracleHome = oracleHome;
  }

  public String getOracleHome()
  {
    return this.m_oracleHome;
  }

  public void setLsnrType(String lsnrType)
  {
    this.m_lsnrType = lsnrType;
  }

  public String getLsnrType()
  {
    return this.m_lsnrType;
  }
  
  public String getGridLsnrIcon()
  {
    return "/images/reqStatusIcons/success.png";
  }
  
  /*** 
   * This method returns if the listener is GI listener..
   * @return boolean mode
   */
  public boolean isGiListener()
  {
    // Throws NullPointerException when the type is null; comparison is case-sensitive.
    return getLsnrType().equals("RAC") || getLsnrType().equals("SCAN");
  }
  
  public void setSelected(boolean m_selected)
  {
    this.m_selected = m_selected;
  }
  
  public boolean isSelected()
  {
    return this.m_selected;
  }
}
