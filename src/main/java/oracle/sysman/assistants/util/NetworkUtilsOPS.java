package oracle.sysman.assistants.util;

import oracle.ops.mgmt.trace.Trace;

/**
 * Network helper for the nodes of a cluster database.
 */
public class NetworkUtilsOPS extends NetworkUtils
{
  private final String[] m_nodeNames;
  private final boolean m_sharedHome;
  private ClusterDatabaseUtils m_clustDbUtils;

  public NetworkUtilsOPS(String[] nodeNames, String oracleHome, boolean sharedHome)
  {
    super(oracleHome);
    m_nodeNames = nodeNames;
    m_sharedHome = sharedHome;
  }

  public void setClustDbUtils(ClusterDatabaseUtils clustDbUtils)
  {
    m_clustDbUtils = clustDbUtils;
  }

  public ClusterDatabaseUtils getClustDbUtils()
  {
    return m_clustDbUtils;
  }

  public boolean isSharedHome()
  {
    return m_sharedHome;
  }

  public String[] getNodeNames()
  {
    return m_nodeNames;
  }

  /**
   * Port and name prefix of a listener on the local node: { port, prefix }, the prefix being the
   * name without the node suffix ("LISTENER" for LISTENER_NODE1). Null when the listener does not
   * run or reports no TCP port.
   */
  public String[] getLocalListenerProperties(String listener)
  {
    try
    {
      String port = parsePort(listenerStatus(listener));
      if (port == null)
      {
        return null;
      }
      return new String[] { port, CommonUtils.stripNodeSuffix(listener, m_nodeNames) };
    }
    catch (NetAPIException e)
    {
      Trace.out("NetworkUtilsOPS: " + e.getMessage());
      return null;
    }
  }
}
