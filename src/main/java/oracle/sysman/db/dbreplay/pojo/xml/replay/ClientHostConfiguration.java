package oracle.sysman.db.dbreplay.pojo.xml.replay;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A host that runs replay clients: its credential, the replay database its clients connect to
 * and with which credential, how many clients it runs, and the client's Oracle home and
 * directories.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clientHostConfiguration",
         propOrder = { "hostName", "hostOsType", "clientHostCredRef", "replayDbTargetName", "replayDbTargetType",
                       "replayDbCredRef", "clients", "serverConnectionIdentifier", "clientOracleHome",
                       "clientReplayDirectory", "clientTnsAdminDirectory", "clientWorkDirectory",
                       "additionalParameters" })
public class ClientHostConfiguration
{
  @XmlElement(required = true)
  protected String hostName;
  @XmlElement(required = true)
  protected String hostOsType;
  @XmlElement(required = true)
  protected CredentialReference clientHostCredRef;
  @XmlElement(required = true)
  protected String replayDbTargetName;
  @XmlElement(required = true)
  protected String replayDbTargetType;
  @XmlElement(required = true)
  protected CredentialReference replayDbCredRef;
  protected int clients;
  @XmlElement(required = true)
  protected String serverConnectionIdentifier;
  @XmlElement(required = true)
  protected String clientOracleHome;
  @XmlElement(required = true)
  protected String clientReplayDirectory;
  protected String clientTnsAdminDirectory;
  protected String clientWorkDirectory;
  protected String additionalParameters;

  public String getHostName()
  {
    return hostName;
  }

  public void setHostName(String value)
  {
    hostName = value;
  }

  public String getHostOsType()
  {
    return hostOsType;
  }

  public void setHostOsType(String value)
  {
    hostOsType = value;
  }

  public CredentialReference getClientHostCredRef()
  {
    return clientHostCredRef;
  }

  public void setClientHostCredRef(CredentialReference value)
  {
    clientHostCredRef = value;
  }

  public String getReplayDbTargetName()
  {
    return replayDbTargetName;
  }

  public void setReplayDbTargetName(String value)
  {
    replayDbTargetName = value;
  }

  public String getReplayDbTargetType()
  {
    return replayDbTargetType;
  }

  public void setReplayDbTargetType(String value)
  {
    replayDbTargetType = value;
  }

  public CredentialReference getReplayDbCredRef()
  {
    return replayDbCredRef;
  }

  public void setReplayDbCredRef(CredentialReference value)
  {
    replayDbCredRef = value;
  }

  /** Number of replay clients started on the host. */
  public int getClients()
  {
    return clients;
  }

  public void setClients(int value)
  {
    clients = value;
  }

  /** Connect identifier the clients use to reach the replay database, e.g. host:port/service. */
  public String getServerConnectionIdentifier()
  {
    return serverConnectionIdentifier;
  }

  public void setServerConnectionIdentifier(String value)
  {
    serverConnectionIdentifier = value;
  }

  public String getClientOracleHome()
  {
    return clientOracleHome;
  }

  public void setClientOracleHome(String value)
  {
    clientOracleHome = value;
  }

  public String getClientReplayDirectory()
  {
    return clientReplayDirectory;
  }

  public void setClientReplayDirectory(String value)
  {
    clientReplayDirectory = value;
  }

  public String getClientTnsAdminDirectory()
  {
    return clientTnsAdminDirectory;
  }

  public void setClientTnsAdminDirectory(String value)
  {
    clientTnsAdminDirectory = value;
  }

  public String getClientWorkDirectory()
  {
    return clientWorkDirectory;
  }

  public void setClientWorkDirectory(String value)
  {
    clientWorkDirectory = value;
  }

  public String getAdditionalParameters()
  {
    return additionalParameters;
  }

  public void setAdditionalParameters(String value)
  {
    additionalParameters = value;
  }
}
