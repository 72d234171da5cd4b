package oracle.sysman.si.pdu.pojo.fwk.http;

/**
 * User name and password for the PDU's web interface.
 */
public class HttpCredentials
{
  private final String userName;
  private final String password;

  public HttpCredentials(String userName, String password)
  {
    this.userName = userName;
    this.password = password;
  }

  public String getUserName()
  {
    return userName;
  }

  public String getPassword()
  {
    return password;
  }

  public boolean isComplete()
  {
    return userName != null && !userName.isEmpty() && password != null;
  }

  @Override
  public String toString()
  {
    return "HttpCredentials[userName=" + userName + "]";
  }
}
