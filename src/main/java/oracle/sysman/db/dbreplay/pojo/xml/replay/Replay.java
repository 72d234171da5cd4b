package oracle.sysman.db.dbreplay.pojo.xml.replay;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The replay document: the task and replay names, the replay database with its host and the
 * credentials for both, the directory of the workload, the captures replayed, the replay options,
 * and optionally the connection mappings, the replay client hosts and the schedule.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "",
         propOrder = { "taskName", "name", "description", "targetName", "targetType", "dbHostName", "dbCredRef",
                       "dbHostCredRef", "directoryPath", "consolidatedDirectory", "captureNames", "synchronization",
                       "connectTimeScale", "thinkTimeScale", "thinkTimeAutoCorrect", "stsEnabled", "minimumClients",
                       "maximumWaitSeconds", "connectionMappings", "clientHostConfigurations", "schedule" })
@XmlRootElement(name = "replay")
public class Replay
{
  @XmlElement(required = true)
  protected String taskName;
  @XmlElement(required = true)
  protected String name;
  protected String description;
  @XmlElement(required = true)
  protected String targetName;
  @XmlElement(required = true)
  protected String targetType;
  @XmlElement(required = true)
  protected String dbHostName;
  @XmlElement(required = true)
  protected CredentialReference dbCredRef;
  @XmlElement(required = true)
  protected CredentialReference dbHostCredRef;
  @XmlElement(required = true)
  protected String directoryPath;
  protected boolean consolidatedDirectory;
  @XmlElement(name = "captures", required = true)
  protected CaptureNames captureNames;
  protected String synchronization;
  protected Integer connectTimeScale;
  protected Integer thinkTimeScale;
  protected Boolean thinkTimeAutoCorrect;
  protected Boolean stsEnabled;
  protected Integer minimumClients;
  protected Integer maximumWaitSeconds;
  protected ConnectionMappings connectionMappings;
  protected ClientHostConfigurations clientHostConfigurations;
  protected Schedule schedule;

  public String getTaskName()
  {
    return taskName;
  }

  public void setTaskName(String value)
  {
    taskName = value;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String value)
  {
    name = value;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String value)
  {
    description = value;
  }

  public String getTargetName()
  {
    return targetName;
  }

  public void setTargetName(String value)
  {
    targetName = value;
  }

  public String getTargetType()
  {
    return targetType;
  }

  public void setTargetType(String value)
  {
    targetType = value;
  }

  public String getDbHostName()
  {
    return dbHostName;
  }

  public void setDbHostName(String value)
  {
    dbHostName = value;
  }

  public CredentialReference getDbCredRef()
  {
    return dbCredRef;
  }

  public void setDbCredRef(CredentialReference value)
  {
    dbCredRef = value;
  }

  public CredentialReference getDbHostCredRef()
  {
    return dbHostCredRef;
  }

  public void setDbHostCredRef(CredentialReference value)
  {
    dbHostCredRef = value;
  }

  public String getDirectoryPath()
  {
    return directoryPath;
  }

  public void setDirectoryPath(String value)
  {
    directoryPath = value;
  }

  /** True when the directory holds the captures of a consolidated replay, one subdirectory each. */
  public boolean isConsolidatedDirectory()
  {
    return consolidatedDirectory;
  }

  public void setConsolidatedDirectory(boolean value)
  {
    consolidatedDirectory = value;
  }

  public CaptureNames getCaptureNames()
  {
    return captureNames;
  }

  public void setCaptureNames(CaptureNames value)
  {
    captureNames = value;
  }

  public String getSynchronization()
  {
    return synchronization;
  }

  public void setSynchronization(String value)
  {
    synchronization = value;
  }

  public Integer getConnectTimeScale()
  {
    return connectTimeScale;
  }

  public void setConnectTimeScale(Integer value)
  {
    connectTimeScale = value;
  }

  public Integer getThinkTimeScale()
  {
    return thinkTimeScale;
  }

  public void setThinkTimeScale(Integer value)
  {
    thinkTimeScale = value;
  }

  public Boolean isThinkTimeAutoCorrect()
  {
    return thinkTimeAutoCorrect;
  }

  public void setThinkTimeAutoCorrect(Boolean value)
  {
    thinkTimeAutoCorrect = value;
  }

  public Boolean isStsEnabled()
  {
    return stsEnabled;
  }

  public void setStsEnabled(Boolean value)
  {
    stsEnabled = value;
  }

  public Integer getMinimumClients()
  {
    return minimumClients;
  }

  public void setMinimumClients(Integer value)
  {
    minimumClients = value;
  }

  public Integer getMaximumWaitSeconds()
  {
    return maximumWaitSeconds;
  }

  public void setMaximumWaitSeconds(Integer value)
  {
    maximumWaitSeconds = value;
  }

  public ConnectionMappings getConnectionMappings()
  {
    return connectionMappings;
  }

  public void setConnectionMappings(ConnectionMappings value)
  {
    connectionMappings = value;
  }

  public ClientHostConfigurations getClientHostConfigurations()
  {
    return clientHostConfigurations;
  }

  public void setClientHostConfigurations(ClientHostConfigurations value)
  {
    clientHostConfigurations = value;
  }

  public Schedule getSchedule()
  {
    return schedule;
  }

  public void setSchedule(Schedule value)
  {
    schedule = value;
  }

  /** The names of the captures replayed (element captures). */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "", propOrder = { "captureName" })
  public static class CaptureNames
  {
    @XmlElement(required = true)
    protected List<String> captureName;

    /** The live list of names; add to it directly. */
    public List<String> getCaptureName()
    {
      if (captureName == null)
      {
        captureName = new ArrayList<String>();
      }
      return captureName;
    }
  }

  /** The connection mappings, one per capture. */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "", propOrder = { "connectionMapping" })
  public static class ConnectionMappings
  {
    protected List<Mapping> connectionMapping;

    /** The live list of mappings; add to it directly. */
    public List<Mapping> getConnectionMapping()
    {
      if (connectionMapping == null)
      {
        connectionMapping = new ArrayList<Mapping>();
      }
      return connectionMapping;
    }
  }

  /** The hosts that run replay clients. */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "", propOrder = { "clientHostConfiguration" })
  public static class ClientHostConfigurations
  {
    protected List<ClientHostConfiguration> clientHostConfiguration;

    /** The live list of hosts; add to it directly. */
    public List<ClientHostConfiguration> getClientHostConfiguration()
    {
      if (clientHostConfiguration == null)
      {
        clientHostConfiguration = new ArrayList<ClientHostConfiguration>();
      }
      return clientHostConfiguration;
    }
  }
}
