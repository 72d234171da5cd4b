/*
 * Holds one recovery catalog's details: its GUID, connect user, password and connect string, the
 * target GUID, database name, target type and display name, host, availability and credential
 * GUID. The constructor sets every field; afterwards only the connect string, version and
 * credential GUID can change through setters, and a credential reference can be attached
 * separately.
 */
package oracle.sysman.ha.recoverycatalog;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class VpcCatalogInfo 
{
  private String m_rcvcatGuid;
  private String m_rcvcatUsername;
  private String m_rcvcatPassword;
  private String m_rcvcatConnectStr;
  private String m_rcvcatVersion;
  private String m_targetGuid;
  private String m_databaseName;
  private String m_vpcBaseGuid;
  private String m_targetTypeDisplayName;
  private String m_targetType;
  private String m_host;
  private String m_availability;
  private String m_rcCredsGUID;

  /**
   * Protected, so subclasses and classes in this package can reach it directly as well as through
   * its accessors; the constructor does not set it, so it is null until setVpcCredRef is called.
   */
  protected EMCredentialReference vpcCredRef;

  /**
   * Takes thirteen arguments by position and stores each as given; since all are Strings, two
   * swapped arguments still compile.
   */
  public VpcCatalogInfo(String rcvcatGuid, String rcvcatUsername,
		  String rcvcatPassword, String rcvcatConnectStr,
                  String rcvcatVersion, String targetGuid,
                  String databaseName, String vpcBaseGuid,
                  String targetTypeDisplayName, String targetType, String host, String availability, String rcCredsGUID)
  {
    m_rcvcatGuid = rcvcatGuid;
    m_rcvcatUsername = rcvcatUsername;
    m_rcvcatPassword = rcvcatPassword;
    m_rcvcatConnectStr = rcvcatConnectStr;
    m_rcvcatVersion = rcvcatVersion;
    m_targetGuid = targetGuid;
    m_databaseName = databaseName;
    m_vpcBaseGuid = vpcBaseGuid;
    m_targetTypeDisplayName = targetTypeDisplayName;
    m_targetType = targetType;
    m_host = host;
    m_availability = availability;
    m_rcCredsGUID = rcCredsGUID;
  }

  public String getRcvcatGuid()
  { return m_rcvcatGuid; }

  public String getRcvcatUsername()
  { return m_rcvcatUsername; }

  public String getRcvcatPassword()
  { return m_rcvcatPassword; }

  /**
   * The connect string can be replaced after construction, and getRcvcatConnectStr then returns
   * the new value.
   */
  public void setRcvcatConnectStr(String rcvcatConnectStr)
  { m_rcvcatConnectStr = rcvcatConnectStr; }

  public String getRcvcatConnectStr()
  { return m_rcvcatConnectStr; }

  public void setRcvcatVersion(String rcvcatVersion)
  { m_rcvcatVersion = rcvcatVersion; }

  public String getTargetGuid()
  { return m_targetGuid; }

  public String getDatabaseName()
  { return m_databaseName; }

  public String getTargetTypeDisplayName()
  { return m_targetTypeDisplayName; }

  public String getTargetType()
  { return m_targetType; }

  public void setRcCredsGUID(String rcCredsGUID)
  { m_rcCredsGUID = rcCredsGUID; }

  public String getRcCredsGUID()
  { return m_rcCredsGUID; }

  public void setVpcCredRef(EMCredentialReference vpcCredRef)
  {
    this.vpcCredRef = vpcCredRef;
  }

  public EMCredentialReference getVpcCredRef()
  {
    return this.vpcCredRef;
  }

}  // end class VpcCatalogInfo
