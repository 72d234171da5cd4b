/*
 * Plain JAXB bean holding cloud backup settings, marshalled as the root element haOPCData with its
 * six properties written in the propOrder sequence. Each field is set and read only through its
 * matching setter and getter, with no checks or defaults, so every value starts null.
 */
package oracle.sysman.ha.opcbackup.ui;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Object to hold OPC Configuration values
 */
@XmlRootElement(name = "haOPCData")
@XmlType(propOrder={"username", "password", "serviceName", "identityDomain", "location", "backupContainer"})
public class HaOPCData
{
  
  private String m_username;
  
  // Stored and returned exactly as given, and marshalled like the other properties, so the XML
  // output contains this value unchanged.
  private String m_password;
  
  private String m_serviceName;
  
  private String m_identityDomain;
  
  private String m_location;
  
  private String m_backupContainer;
  
  public void setUsername(String m_username)
  {
    this.m_username = m_username;
  }

  public String getUsername()
  {
    return m_username;
  }

  public void setPassword(String m_password)
  {
    this.m_password = m_password;
  }

  public String getPassword()
  {
    return m_password;
  }

  public void setServiceName(String m_serviceName)
  {
    this.m_serviceName = m_serviceName;
  }

  public String getServiceName()
  {
    return m_serviceName;
  }

  public void setIdentityDomain(String m_identityDomain)
  {
    this.m_identityDomain = m_identityDomain;
  }

  public String getIdentityDomain()
  {
    return m_identityDomain;
  }

  public void setLocation(String m_location)
  {
    this.m_location = m_location;
  }

  public String getLocation()
  {
    return m_location;
  }

  public void setBackupContainer(String m_backupContainer)
  {
    this.m_backupContainer = m_backupContainer;
  }

  public String getBackupContainer()
  {
    return m_backupContainer;
  }
}
