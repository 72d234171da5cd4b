package oracle.sysman.emInternalSDK.db.conn;

/**
 * This is an internal class not to be exposed to users.
 * Represents the listener information.
 *
 */
class ListenerInfo
{
  private String interfaceName;
  private String port;
  private String protocol;
  /**
   * agentUrl is not set in the constructor and stays null until setAgentUrl is called.
   */
  private String agentUrl;

  ListenerInfo(String interfaceName, String port, String protocol)
  {
    this.interfaceName = interfaceName;
    this.port = port;
    this.protocol = protocol;
  }

  String getInsterfaceName()
  {
    return interfaceName;
  }

  String getPort()
  {
    return port;
  }

  String getProtocol()
  {
    return protocol;
  }

  void setAgentUrl(String agentUrl)
  {
    this.agentUrl = agentUrl;
  }

  String getAgentUrl()
  {
    return this.agentUrl;
  }
}
