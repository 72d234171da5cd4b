/*
 * A plain holder for five values (entity name, network number, IP address, user name and a start
 * flag), each read and written only through its own getter and setter with no checks, so strings
 * stay null and the flag false until set.
 */
package oracle.sysman.has.resources;

public class AddVipResource
{
  private String m_entityName;
  private String m_networkNumber;
  private String m_ipAddress;
  private String m_userName;
  private boolean m_startResource;

  /**
   * Uses the get prefix rather than is for a boolean, which JavaBeans introspection still accepts
   * as the startResource property.
   */
  public boolean getStartResource()
  {
    return m_startResource;
  }

  public void setStartResource(boolean newStartResource)
  {
    this.m_startResource = newStartResource;
  }

  public String getUserName()
  {
    return this.m_userName;
  }

  public void setUserName(String newUserName)
  {
    this.m_userName = newUserName;
  }

  public String getIpAddress()
  {
    return this.m_ipAddress;
  }

  public void setIpAddress(String newIpAddress)
  {
    this.m_ipAddress = newIpAddress;
  }

  public String getNetworkNumber()
  {
    return this.m_networkNumber;
  }

  public void setNetworkNumber(String newNetworkNumber)
  {
    this.m_networkNumber = newNetworkNumber;
  }

  public String getEntityName()
  {
    return this.m_entityName;
  }

  public void setEntityName(String newEntityName)
  {
    this.m_entityName = newEntityName;
  }
}
