package oracle.sysman.assistants.util.attributes;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.assistants.util.OsUtilsOPS;

/**
 * The cluster part of the attributes of a database: its nodes and the instance on each.
 */
public class CommonOPSAttributes
{
  private String[] m_nodeNames = new String[0];
  private String[] m_instanceNames = new String[0];
  private String[] m_remoteNodeNames = new String[0];

  public String[] getNodeNames()
  {
    return m_nodeNames;
  }

  public void setNodeNames(String[] nodeNames)
  {
    m_nodeNames = nodeNames == null ? new String[0] : nodeNames;
  }

  public String[] getInstanceNames()
  {
    return m_instanceNames;
  }

  public void setInstanceNames(String[] instanceNames)
  {
    m_instanceNames = instanceNames == null ? new String[0] : instanceNames;
  }

  /**
   * Works out the remote nodes: the nodes other than this host.
   */
  public void setRemoteNodeNames()
  {
    List<String> remote = new ArrayList<String>();
    for (String n : m_nodeNames)
    {
      if (!OsUtilsOPS.isLocalNode(n))
      {
        remote.add(n);
      }
    }
    m_remoteNodeNames = remote.toArray(new String[remote.size()]);
  }

  public String[] getRemoteNodeNames()
  {
    return m_remoteNodeNames;
  }

  /**
   * Instance names from a SID prefix, one per node: prefix1, prefix2...
   */
  public void setInstancePrefix(String prefix)
  {
    m_instanceNames = new String[m_nodeNames.length];
    for (int i = 0; i < m_nodeNames.length; i++)
    {
      m_instanceNames[i] = prefix + (i + 1);
    }
  }
}
