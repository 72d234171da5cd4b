package oracle.sysman.emo.util.rec.vpc;

public class VpcCatalogInfo
{
  private final String m_rcvcatGuid;
  private final String m_rcvcatUsername;
  private final String m_rcvcatPassword;
  private final String m_rcvcatConnectStr;
  private final String m_rcvcatVersion;
  private final String m_targetGuid;
  private final String m_databaseName;
  private final String m_vpcBaseGuid;
  private final String m_targetTypeDisplayName;
  private final String m_targetType;
  private final String m_host;
  private final String m_availability;
  private final String m_rcCredsGUID;

  /**
   * These two fields are not filled by the constructor. They stay null until a caller copies them
   * over from the base catalog.
   */
  private String m_baseCatalogUsername;
  private String m_baseCatalogPassword;


  /**
   * The array must hold at least 13 elements, in the order of the assignments below. A shorter
   * array throws ArrayIndexOutOfBoundsException. Entries may be null.
   */
  public VpcCatalogInfo(String[] catalog)
  {
    m_rcvcatGuid = catalog[0];
    m_rcvcatUsername = catalog[1];
    m_rcvcatPassword = catalog[2];
    m_rcvcatConnectStr = catalog[3];
    m_rcvcatVersion = catalog[4];
    m_targetGuid = catalog[5];
    m_databaseName = catalog[6];
    m_vpcBaseGuid = catalog[7];
    m_targetTypeDisplayName = catalog[8];
    m_targetType = catalog[9];
    m_host = catalog[10];
    m_availability = catalog[11];
    m_rcCredsGUID = catalog[12];
  }

  /**
   * @return the value of m_rcvcatGuid
   */
  public String getRcvcatGuid()
  {
    return m_rcvcatGuid;
  }

  /**
   * @return the value of m_rcvcatUsername
   */
  public String getRcvcatUsername()
  {
    return m_rcvcatUsername;
  }

  /**
   * @return the value of m_rcvcatPassword
   */
  public String getRcvcatPassword()
  {
    return m_rcvcatPassword;
  }

  /**
   * @return the value of m_rcvcatConnectStr
   */
  public String getRcvcatConnectStr()
  {
    return m_rcvcatConnectStr;
  }

  /**
   * @return the value of m_rcvcatVersion
   */
  public String getRcvcatVersion()
  {
    return m_rcvcatVersion;
  }

  /**
   * @return the value of m_targetGuid
   */
  public String getTargetGuid()
  {
    return m_targetGuid;
  }

  /**
   * @return the value of m_databaseName
   */
  public String getDatabaseName()
  {
    return m_databaseName;
  }

  /**
   * @return the value of m_vpcBaseGuid
   */
  public String getVpcBaseGuid()
  {
    return m_vpcBaseGuid;
  }

  /**
   * @return the value of m_targetTypeDisplayName
   */
  public String getTargetTypeDisplayName()
  {
    return m_targetTypeDisplayName;
  }

  /**
   * @return  the value of m_targetType
   */
  public String getTargetType()
  {
    return m_targetType;
  }

  /**
   * @return  the value of m_host
   */
  public String getHost()
  {
    return m_host;
  }

  /**
   * @return  the value of m_availability
   */
  public String getAvailability()
  {
    return m_availability;
  }

  /**
   * @return  the value of m_rcCredsGUID
   */
  public String getRcCredsGUID()
  {
    return m_rcCredsGUID;
  }



  public boolean isVpc()
  {
    // Any non-null base GUID marks a VPC catalog, even an empty string. isObsolete treats an empty
    // string differently.
    return (getVpcBaseGuid() != null);
  } // is VPC

  public boolean isObsolete()
  {
    String guid = getRcCredsGUID();
    // A catalog counts as obsolete when its credential GUID is null or empty.
    return (guid == null || guid.equals(""));
  } // isObsolete


  /**
   * @return the value of m_baseCatalogUsername
   */
  public String getBaseCatalogUsername()
  {
    return m_baseCatalogUsername;
  }

  /**
   * sets the value of m_baseCatalogUsername
   */
  public void setBaseCatalogUsername (String username)
  {
    m_baseCatalogUsername = username;
  }

  /**
   * @return the value of m_baseCatalogPassword
   */
  public String getBaseCatalogPassword()
  {
    return m_baseCatalogPassword;
  }

  /**
   * sets the value of m_baseCatalogPassword
   */
  public void setBaseCatalogPassword (String password)
  {
    m_baseCatalogPassword = password;
  }
  
  /**
   * The value is opaque to this class. The list table reads it back as the DictionaryData tree
   * node for this catalog.
   */
  private Object m_data = null;   
  public Object getData()
  {
    return m_data;
  }
   
  public void setData(Object obj)
  {
    m_data = obj;
  } // setData 

} // VpcCatalogInfo
