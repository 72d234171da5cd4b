package oracle.sysman.prov.ssh;

/**
 * The proxy an SSH session is opened through: its type (1 HTTP, 2 SOCKS4, 3 SOCKS5), host and
 * port, and the user name and password it asks for, when it asks for any.
 */
public class ProxyInfo
{
  public static final int TYPE_HTTP = 1;
  public static final int TYPE_SOCKS4 = 2;
  public static final int TYPE_SOCKS5 = 3;

  private int type = TYPE_HTTP;
  private String host;
  private int port;
  private String userName;
  private String password;

  public ProxyInfo()
  {
  }

  public ProxyInfo(int type, String host, int port)
  {
    this(type, host, port, null, null);
  }

  public ProxyInfo(int type, String host, int port, String userName, String password)
  {
    this.type = type;
    this.host = host;
    this.port = port;
    this.userName = userName;
    this.password = password;
  }

  public int getType()
  {
    return type;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  public String getHost()
  {
    return host;
  }

  public void setHost(String host)
  {
    this.host = host;
  }

  public int getPort()
  {
    return port;
  }

  public void setPort(int port)
  {
    this.port = port;
  }

  public String getUserName()
  {
    return userName;
  }

  public void setUserName(String userName)
  {
    this.userName = userName;
  }

  public String getPassword()
  {
    return password;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }
}
