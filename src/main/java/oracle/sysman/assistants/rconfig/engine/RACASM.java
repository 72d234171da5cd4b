package oracle.sysman.assistants.rconfig.engine;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.assistants.util.ClusterUtils;

/**
 * The cluster ASM a single-instance ASM becomes: an ASM instance (prefix plus number) on each
 * node, running from one Oracle home.
 */
public class RACASM
{
  private final ASMInstance m_existing;
  private final ASMInstance m_newInstance;
  private final OraHome m_oraHome;
  private final List m_nodes;
  private final String[] m_nodeList;
  private final String[] m_instanceNames;

  public RACASM(ASMInstance existing, String prefix, OraHome oraHome, List nodes) throws CloneNotSupportedException
  {
    m_existing = existing;
    m_oraHome = oraHome;
    m_nodes = nodes == null ? new ArrayList() : nodes;
    m_nodeList = new String[m_nodes.size()];
    m_instanceNames = new String[m_nodes.size()];
    for (int i = 0; i < m_nodes.size(); i++)
    {
      m_nodeList[i] = ((Node) m_nodes.get(i)).getNonQualifiedName();
      m_instanceNames[i] = prefix + (i + 1);
    }
    m_newInstance = (ASMInstance) existing.clone();
    m_newInstance.setName(prefix + "1");
    m_newInstance.setOraHome(oraHome);
  }

  public ASMInstance getExistingASMInstance()
  {
    return m_existing;
  }

  public ASMInstance getNewASMInstance()
  {
    return m_newInstance;
  }

  public OraHome getOraHome()
  {
    return m_oraHome;
  }

  public List getNodes()
  {
    return m_nodes;
  }

  public String[] getNodeList()
  {
    return m_nodeList;
  }

  public String[] getInstanceNames()
  {
    return m_instanceNames;
  }

  public boolean isSharedHome()
  {
    return ClusterUtils.isShared(m_oraHome.getHome(), m_nodeList);
  }
}
