package oracle.sysman.assistants.rconfig.engine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.ClusterDatabaseUtils;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * The cluster database a single-instance database becomes: its nodes, the instance on each node
 * (prefix plus number), its Oracle home and how it is managed.
 */
public class RAC
{
  private final DBInstance m_existing;
  private final DBInstance m_newInstance;
  private final String m_prefix;
  private final OraHome m_oraHome;
  private final List m_nodes;
  private final String[] m_nodeList;
  private final String[] m_instanceNames;
  private final List<ServerPool> m_serverPools;
  private final int m_dbType;
  private String m_racOneServiceName;
  private Boolean m_sharedHome;
  private String m_clusterSpfile;

  /**
   * @param dbType ClusterStep.ADMIN_MANAGED_DB, POLICY_MANAGED_DB or RAC_ONE_NODE_DB
   * @throws CloneNotSupportedException when the instance cannot be copied for the new home
   */
  public RAC(DBInstance existing, String prefix, OraHome oraHome, List nodes, List<ServerPool> serverPools, int dbType)
    throws CloneNotSupportedException
  {
    m_existing = existing;
    m_prefix = prefix;
    m_oraHome = oraHome;
    m_nodes = nodes == null ? new ArrayList() : nodes;
    m_serverPools = serverPools == null ? new ArrayList<ServerPool>() : serverPools;
    m_dbType = dbType;
    m_nodeList = new String[m_nodes.size()];
    m_instanceNames = new String[m_nodes.size()];
    for (int i = 0; i < m_nodes.size(); i++)
    {
      Node n = (Node) m_nodes.get(i);
      m_nodeList[i] = n.getNonQualifiedName();
      m_instanceNames[i] = dbType == ClusterStep.ADMIN_MANAGED_DB ? prefix + (i + 1) : prefix + "_" + (i + 1);
    }
    m_newInstance = (DBInstance) existing.clone();
    m_newInstance.setName(m_instanceNames.length > 0 ? m_instanceNames[0] : prefix + "1");
    m_newInstance.setOraHome(oraHome);
  }

  public DBInstance getExistingDBInstance()
  {
    return m_existing;
  }

  /** The first instance of the cluster database, on the local node, in the new home. */
  public DBInstance getNewDBInstance()
  {
    return m_newInstance;
  }

  public String getPrefix()
  {
    return m_prefix;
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

  public List<ServerPool> getServerPools()
  {
    return m_serverPools;
  }

  public int getDbType()
  {
    return m_dbType;
  }

  public boolean isDBCentric()
  {
    return m_dbType == ClusterStep.ADMIN_MANAGED_DB;
  }

  public boolean isServiceCentric()
  {
    return m_dbType != ClusterStep.ADMIN_MANAGED_DB;
  }

  /**
   * The shared server parameter file of the cluster database (set when the base storage is
   * created).
   */
  public String getClusterSpfile()
  {
    return m_clusterSpfile;
  }

  public void setClusterSpfile(String spfile)
  {
    m_clusterSpfile = spfile;
  }

  public void setRacOneNodeServiceName(String serviceName)
  {
    m_racOneServiceName = serviceName;
  }

  public String getRacOneNodeServiceName()
  {
    return m_racOneServiceName;
  }

  public String getDBUniqueName()
  {
    String n = m_existing.getDBUniqueName();
    return n != null ? n : m_existing.getDBName();
  }

  public String getDBName()
  {
    return m_existing.getDBName();
  }

  /** The unique name with the domain, e.g. orcl.example.com. */
  public String getGlobalDBUniqueName()
  {
    String domain = m_existing.getDBDomain();
    return domain == null || domain.trim().length() == 0 ? getDBUniqueName() : getDBUniqueName() + "." + domain.trim();
  }

  /** The default service of the database: its global name. */
  public String getDBServiceName()
  {
    return getGlobalDBUniqueName();
  }

  /**
   * Whether the conversion keeps the home of the single-instance database.
   */
  public boolean inPlaceConv()
  {
    return OsUtilsBase.getOsUtils().isSamePath(m_existing.getOraHome().getHome(), m_oraHome.getHome());
  }

  /**
   * The password the database's description holds for a user (sys, dbsnmp...), or null.
   */
  public String getPassword(String user)
  {
    return m_existing.getPassword(user);
  }

  public ClusterDatabaseUtils getClusterDatabaseUtils()
  {
    return new ClusterDatabaseUtils(getDBUniqueName());
  }

  /**
   * The name of the cluster (cemutlo -n of the grid home).
   */
  public String getClusterName()
  {
    String crs = HAUtils.getInstance().getHASHome();
    if (crs == null)
    {
      return null;
    }
    try
    {
      HAUtils.ToolOutput o = HAUtils.runTool(crs, "cemutlo", "-n");
      return o.rc == 0 ? o.out.trim() : null;
    }
    catch (IOException e)
    {
      Trace.out("RAC: " + e.getMessage());
      return null;
    }
  }

  /**
   * The listeners the database registers with: those srvctl lists for the home, else LISTENER.
   */
  public String[] getListeners()
  {
    List<String> names = new ArrayList<String>();
    String crs = HAUtils.getInstance().getHASHome();
    if (crs != null)
    {
      try
      {
        HAUtils.ToolOutput o = HAUtils.runTool(crs, "srvctl", "config", "listener");
        for (String line : o.lines())
        {
          if (line.trim().startsWith("Name:"))
          {
            names.add(line.trim().substring("Name:".length()).trim());
          }
        }
      }
      catch (IOException e)
      {
        Trace.out("RAC: " + e.getMessage());
      }
    }
    if (names.isEmpty())
    {
      names.add("LISTENER");
    }
    return names.toArray(new String[names.size()]);
  }

  /**
   * Whether the new Oracle home is shared by the nodes.
   */
  public synchronized boolean isSharedHome()
  {
    if (m_sharedHome == null)
    {
      m_sharedHome = Boolean.valueOf(ClusterUtils.isShared(m_oraHome.getHome(), m_nodeList));
    }
    return m_sharedHome.booleanValue();
  }
}
