package oracle.sysman.assistants.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.database.ConfigurationException;
import oracle.ops.mgmt.database.DatabaseException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * A cluster database as the clusterware knows it: its configuration, its instances and the nodes
 * they run on, read and started through srvctl.
 */
public class ClusterDatabaseUtils
{
  private static final Pattern INSTANCE_STATUS =
    Pattern.compile("Instance\\s+(\\S+)\\s+is\\s+(not\\s+)?running\\s+on\\s+node\\s+(\\S+)", Pattern.CASE_INSENSITIVE);

  protected final String m_dbName;
  protected final ClusterUtils m_clusterUtils;
  private Version m_version;
  private String m_domain;
  private String m_oracleHome;
  private boolean m_loaded;
  private String m_user;
  private String m_password;
  private String m_role;

  public ClusterDatabaseUtils(String dbName)
  {
    this(dbName, ClusterUtils.getInstance());
  }

  public ClusterDatabaseUtils(String dbName, ClusterUtils clusterUtils)
  {
    // A global name ("orcl.example.com") names the resource by its unique name ("orcl").
    m_dbName = dbName;
    m_clusterUtils = clusterUtils;
  }

  public String getName()
  {
    return m_dbName;
  }

  /**
   * The resource name srvctl knows: the name as given when that exists, else the part before
   * the first dot.
   */
  protected String resourceName()
  {
    HAUtils ha = HAUtils.getInstance();
    if (m_dbName != null && m_dbName.indexOf('.') > 0 && !ha.isDatabaseExists(m_dbName))
    {
      return m_dbName.substring(0, m_dbName.indexOf('.'));
    }
    return m_dbName;
  }

  /**
   * Whether the clusterware has a configuration for the database.
   */
  public boolean isExists()
  {
    return m_dbName != null && HAUtils.getInstance().isDatabaseExists(resourceName());
  }

  /**
   * Reads the version of the database from its Oracle home.
   */
  public void setVersion()
  {
    try
    {
      m_version = HAUtils.getInstance().getDatabaseVersion(resourceName());
    }
    catch (RuntimeException e)
    {
      Trace.out("ClusterDatabaseUtils: " + e.getMessage());
      m_version = new Version();
    }
  }

  public Version getVersion()
  {
    if (m_version == null)
    {
      setVersion();
    }
    return m_version;
  }

  /**
   * Reads the configuration of the database (domain, Oracle home).
   *
   * @throws ConfigurationException when the clusterware has no configuration for it
   */
  public void load() throws ConfigurationException
  {
    if (!isExists())
    {
      throw new ConfigurationException("The cluster database " + m_dbName + " is not configured");
    }
    HAUtils ha = HAUtils.getInstance();
    m_domain = ha.getDatabaseConfigValue(resourceName(), "Domain:");
    m_oracleHome = ha.getDatabaseConfigValue(resourceName(), "Oracle home:");
    m_loaded = true;
  }

  public String getDatabaseDomain()
  {
    if (!m_loaded)
    {
      load();
    }
    return m_domain;
  }

  public String getOracleHome()
  {
    if (!m_loaded)
    {
      load();
    }
    return m_oracleHome;
  }

  /**
   * Credentials used for operations that log on to the instances.
   */
  public void setCredentials(String user, String password, String role)
  {
    m_user = user;
    m_password = password;
    m_role = role;
  }

  public String getUser()
  {
    return m_user;
  }

  public String getRole()
  {
    return m_role;
  }

  /**
   * Runs srvctl of the database's home (the grid home when the home is unknown).
   */
  protected HAUtils.ToolOutput srvctl(String... args) throws DatabaseException
  {
    String home = null;
    try
    {
      home = getOracleHome();
    }
    catch (ConfigurationException e)
    {
      Trace.out("ClusterDatabaseUtils: " + e.getMessage());
    }
    if (home == null)
    {
      home = HAUtils.getInstance().getHASHome();
    }
    try
    {
      return HAUtils.runTool(home, "srvctl", args);
    }
    catch (IOException e)
    {
      throw new DatabaseException("Cannot run srvctl: " + e.getMessage(), e);
    }
  }

  /**
   * Instance name to running state and node, as "srvctl status database" reports, in order.
   */
  protected Map<String, String[]> instanceStatus() throws DatabaseException
  {
    Map<String, String[]> status = new LinkedHashMap<String, String[]>();
    HAUtils.ToolOutput o = srvctl("status", "database", "-d", resourceName());
    Matcher m = INSTANCE_STATUS.matcher(o.out);
    while (m.find())
    {
      status.put(m.group(1), new String[] { m.group(2) == null ? "running" : "stopped", m.group(3) });
    }
    return status;
  }

  public String[] getInstances() throws DatabaseException
  {
    return instanceStatus().keySet().toArray(new String[0]);
  }

  /**
   * The nodes the instances of the database are configured on.
   */
  public String[] getNodes() throws DatabaseException
  {
    List<String> nodes = new ArrayList<String>();
    for (String[] s : instanceStatus().values())
    {
      if (!nodes.contains(s[1]))
      {
        nodes.add(s[1]);
      }
    }
    return nodes.toArray(new String[nodes.size()]);
  }

  /**
   * The instance configured on the node, or null.
   */
  public String getInstance(String node) throws DatabaseException
  {
    String shortNode = node != null && node.indexOf('.') > 0 ? node.substring(0, node.indexOf('.')) : node;
    for (Map.Entry<String, String[]> e : instanceStatus().entrySet())
    {
      String n = e.getValue()[1];
      if (n.equalsIgnoreCase(node) || n.equalsIgnoreCase(shortNode))
      {
        return e.getKey();
      }
    }
    return null;
  }

  /**
   * Whether any instance of the database runs.
   */
  public boolean isRunning() throws DatabaseException
  {
    for (String[] s : instanceStatus().values())
    {
      if ("running".equals(s[0]))
      {
        return true;
      }
    }
    return false;
  }

  public boolean isRunning(String instance) throws DatabaseException
  {
    String[] s = instanceStatus().get(instance);
    return s != null && "running".equals(s[0]);
  }

  public void start() throws DatabaseException
  {
    start(null);
  }

  /**
   * Starts all instances, in the given mode ("mount", "nomount", "open") or the default one.
   */
  public void start(String mode) throws DatabaseException
  {
    HAUtils.ToolOutput o = mode == null ? srvctl("start", "database", "-d", resourceName())
      : srvctl("start", "database", "-d", resourceName(), "-o", mode);
    check(o, "start database " + m_dbName);
  }

  public void startInstance(String instance) throws DatabaseException
  {
    startInstance(instance, (String) null);
  }

  public void startInstance(String instance, String mode) throws DatabaseException
  {
    HAUtils.ToolOutput o = mode == null ? srvctl("start", "instance", "-d", resourceName(), "-i", instance)
      : srvctl("start", "instance", "-d", resourceName(), "-i", instance, "-o", mode);
    check(o, "start instance " + instance);
  }

  public void stop() throws DatabaseException
  {
    check(srvctl("stop", "database", "-d", resourceName()), "stop database " + m_dbName);
  }

  protected void check(HAUtils.ToolOutput o, String what) throws DatabaseException
  {
    if (o.rc != 0)
    {
      throw new DatabaseException("Failed to " + what + ": " + o.out.trim());
    }
  }
}
