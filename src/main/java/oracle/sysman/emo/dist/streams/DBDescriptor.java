package oracle.sysman.emo.dist.streams;

/**
 * Where a database of a Streams setup is reached: its listener host and port and its service\nname, or the full connect string (a connect descriptor, e.g. of a cluster database).
 */
public class DBDescriptor implements java.io.Serializable {

  private static final long serialVersionUID = 1L;

  private String hostName;
  private String port;
  private String serviceName;
  private String connectString;

  public String getHostName()
  {
    return hostName;
  }

  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  public String getPort()
  {
    return port;
  }

  public void setPort(String port)
  {
    this.port = port;
  }

  public String getServiceName()
  {
    return serviceName;
  }

  public void setServiceName(String serviceName)
  {
    this.serviceName = serviceName;
  }

  public String getConnectString()
  {
    return connectString;
  }

  public void setConnectString(String connectString)
  {
    this.connectString = connectString;
  }
}
