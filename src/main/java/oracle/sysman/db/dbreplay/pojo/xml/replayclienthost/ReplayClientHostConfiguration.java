package oracle.sysman.db.dbreplay.pojo.xml.replayclienthost;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * A host that runs replay clients: its credential, the replay database its clients connect to and
 * with which credential (both as credential reference GUIDs), how many clients it runs, and the
 * client's Oracle home and directories.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "replayClientHostConfiguration",
         propOrder = { "hostName", "hostOsType", "hostCredentialReferenceGuid", "replayDbName", "replayDbType",
                       "replayDbCredentialReferenceGuid", "clients", "serverConnectionIdentifier", "clientOracleHome",
                       "clientReplayDirectory", "clientTnsAdminDirectory", "clientWorkDirectory",
                       "additionalParameters" })
public class ReplayClientHostConfiguration
{
  protected String hostName;
  protected String hostOsType;
  protected String hostCredentialReferenceGuid;
  protected String replayDbName;
  protected String replayDbType;
  protected String replayDbCredentialReferenceGuid;
  protected int clients;
  protected String serverConnectionIdentifier;
  protected String clientOracleHome;
  protected String clientReplayDirectory;
  protected String clientTnsAdminDirectory;
  protected String clientWorkDirectory;
  protected String additionalParameters;

  /** How many of the host's clients are connected to the replay; not part of the document. */
  @XmlTransient
  protected int connectedClients;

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

  public String getHostCredentialReferenceGuid()
  {
    return hostCredentialReferenceGuid;
  }

  public void setHostCredentialReferenceGuid(String value)
  {
    hostCredentialReferenceGuid = value;
  }

  public String getReplayDbName()
  {
    return replayDbName;
  }

  public void setReplayDbName(String value)
  {
    replayDbName = value;
  }

  public String getReplayDbType()
  {
    return replayDbType;
  }

  public void setReplayDbType(String value)
  {
    replayDbType = value;
  }

  public String getReplayDbCredentialReferenceGuid()
  {
    return replayDbCredentialReferenceGuid;
  }

  public void setReplayDbCredentialReferenceGuid(String value)
  {
    replayDbCredentialReferenceGuid = value;
  }

  public int getClients()
  {
    return clients;
  }

  public void setClients(int value)
  {
    clients = value;
  }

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

  public int getConnectedClients()
  {
    return connectedClients;
  }

  public void setConnectedClients(int value)
  {
    connectedClients = value;
  }
}
