package oracle.sysman.emInternalSDK.db.conn;

import java.util.Locale;
import java.util.regex.Pattern;

import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * SSHDBConnectDescriptor represents a database connect string with some
 * capabilities to manipulate it for SSH tunneling.
 */
public class SSHDBConnectDescriptor
{
  private static final Logger s_log = Logger.getLogger(SSHDBConnectDescriptor.class);
  private String              m_sshConnectDescriptor;
  private String              m_listenerPort;
  private String              m_dbHost;
  private String              m_localPort;


  /**
   * Create an SSHDBConnectDescriptor using a full connect descriptor or one
   * in EasyConnect format.
   *
   * @param connectDescriptor connection descriptor, full or in EasyConnect format.
   */
  public SSHDBConnectDescriptor(String connectDescriptor)
    throws InvalidArgumentException
  {
    // A null descriptor throws here before validation. The match is case-insensitive;
    // "connect_data" at index 0 is treated as EasyConnect.
    if (connectDescriptor.toLowerCase(Locale.US).indexOf("connect_data") > 0)
    {
      processConnectDescriptor(connectDescriptor);
    }
    else
    {
      processEasyConnDesc(connectDescriptor);
    }
  }

  private void processEasyConnDesc(String easyConnDesc)
    throws InvalidArgumentException
  {  
    
    if (!Utils.isValidStringValue(easyConnDesc))
      throw new InvalidArgumentException("Invalid connect descriptor.");

    // Colon count picks the form: "host/svc" uses default port 1521, "host:port/svc" a service
    // name, and "host:port:sid" a SID.
    String[] address = easyConnDesc.split(":");
    boolean useServiceName = false;
    String connectData = "";
        
    if (address.length < 1)
      throw new InvalidArgumentException("Invalid connect string: " + easyConnDesc);
    else if (address.length == 1)
    {
      address = easyConnDesc.split("/");
    
      if (address.length < 2)
        throw new InvalidArgumentException("Invalid connect string: " + easyConnDesc);
        
      m_dbHost = address[0];
      m_listenerPort = "1521";
      useServiceName = true;
      connectData = address[1];
    }
    else if (address.length == 2)
    {
      m_dbHost = address[0];
      address = address[1].split("/");

      if (address.length < 2)
        throw new InvalidArgumentException("Invalid connect string: " + easyConnDesc);

      m_listenerPort = address[0];
      useServiceName = true;
      connectData = address[1];
    }
    else
    {
      m_dbHost = address[0];
      m_listenerPort = address[1];
      connectData = address[2];
    }
    
    if (useServiceName)
    {
      // The port is left as a literal "%s" placeholder, filled later by getSshConnectDescriptor
      // with the local tunnel port; the host becomes localhost.
      m_sshConnectDescriptor = String.format("(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=localhost)(PORT=%s))(CONNECT_DATA=(SERVICE_NAME=%s)))", "%s", connectData);       
    }
    else
    {
      m_sshConnectDescriptor = String.format("(DESCRIPTION=(ADDRESS=(PROTOCOL=TCP)(HOST=localhost)(PORT=%s))(CONNECT_DATA=(SID=%s)))", "%s", connectData);         
    }
    
    if (s_log.isFineEnabled())
    {
      s_log.exiting(SSHDBConnectDescriptor.class.getName(), "processConnectDescriptor", m_sshConnectDescriptor);
    }
  }
  
  private void processConnectDescriptor(String connectDescriptor)
    throws InvalidArgumentException
  {
    if (s_log.isFineEnabled())
      s_log.entering(SSHDBConnectDescriptor.class.getName(), "processConnectDescriptor", new Object[] { connectDescriptor });

    if (!Utils.isValidStringValue(connectDescriptor))
      throw new InvalidArgumentException("Invalid connect descriptor.");

    String connDesc = connectDescriptor.toLowerCase(Locale.US);
    // The host value runs from the first '=' after "host" up to the next ')'; for
    // "(HOST=db1)(PORT=1521)" that gives "db1" and "1521".
    int startIndex = connDesc.indexOf('=', connDesc.indexOf("host"));
    int endIndex = connDesc.indexOf(')', startIndex);

    m_dbHost = connectDescriptor.substring(startIndex + 1, endIndex).trim();

    startIndex = connDesc.indexOf('=', connDesc.indexOf("port"));
    endIndex = connDesc.indexOf(')', startIndex);
    m_listenerPort = connectDescriptor.substring(startIndex + 1, endIndex).trim();

    // Only the values of the HOST and PORT fields are rewritten; the rest of the descriptor is kept.
    m_sshConnectDescriptor = connectDescriptor
      .replaceAll("(?i)(\\(\\s*HOST\\s*=\\s*)" + Pattern.quote(m_dbHost) + "\\s*\\)", "$1localhost)")
      .replaceAll("(?i)(\\(\\s*PORT\\s*=\\s*)" + Pattern.quote(m_listenerPort) + "\\s*\\)", "$1%s)");

    if (s_log.isFineEnabled())
    {
      s_log.exiting(SSHDBConnectDescriptor.class.getName(), "processConnectDescriptor", m_sshConnectDescriptor);
    }
  }

  /**
   * Returns the database host.
   *
   * @return database host.
   */
  public String getDbHost()
  {
    return m_dbHost;
  }


  /**
   * Returns the database listener port.
   *
   * @return database listener port.
   */
  public String getListenerPort()
  {
    return m_listenerPort;
  }


  /**
   * Returns an updated connect descriptor used to create SSH tunneling.
   *
   * @param localPort a local port used to create the SSH tunnel.
   *
   * @return updated connect descriptor.
   */
  public String getSshConnectDescriptor(String localPort)
  {
    m_localPort = localPort;

    // The stored descriptor keeps its placeholder, so each call substitutes the given port.
    return m_sshConnectDescriptor.replace("%s", localPort);
  }
}
