package oracle.sysman.ha.opcbackup.ui;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

 /**
  * Object to hold Oracle Public Cloud HTTP Proxy attributes
  */
@XmlRootElement(name = "haOPCHttpProxyData")
@XmlType(propOrder = {"proxyHost", "proxyPort", "proxyID", "proxyPass"})
public class HaOPCHttpProxyData 
{
  
 /**
  * Internet Proxy host name/ipaddress
  */
  private String m_proxyHost;
  
 /**
  * Internet Proxy host port
  */
  private String m_proxyPort;
  
 /**
  * Internet Proxy user ID
  */
  private String m_proxyID;
  
 /**
  * Internet Proxy user password
  */
  private String m_proxyPass;

  // XML element order follows propOrder: host, port, ID, password.
  public void setProxyHost(String m_proxyHost)
  {
    this.m_proxyHost = m_proxyHost;
  }

  public String getProxyHost()
  {
    return m_proxyHost;
  }

  // Kept as a String; the settings page checks that it is digits only through isPortNumeric.
  public void setProxyPort(String m_proxyPort)
  {
    this.m_proxyPort = m_proxyPort;
  }

  public String getProxyPort()
  {
    return m_proxyPort;
  }

  public void setProxyID(String m_proxyID)
  {
    this.m_proxyID = m_proxyID;
  }

  public String getProxyID()
  {
    return m_proxyID;
  }

  public void setProxyPass(String m_proxyPass)
  {
    this.m_proxyPass = m_proxyPass;
  }

  public String getProxyPass()
  {
    return m_proxyPass;
  }
}
