package oracle.sysman.assistants.util.hasi;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.cluster.server.Server;
import oracle.cluster.server.ServerFactory;
import oracle.cluster.server.ServerGroup;
import oracle.ops.mgmt.cluster.Version;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.InstallUtils;
import oracle.sysman.assistants.util.OsUtilsBase;

/**
 * Queries the Oracle clusterware (Grid Infrastructure, or Oracle Restart on a single host) of
 * this host through its command line tools: crsctl, olsnodes and srvctl of the grid home.
 * Server pools and servers are handed to the cluster library.
 */
public class HAUtils
{
  private static HAUtils s_instance;

  private String m_hasHome;
  private boolean m_homeRead;

  /** Exit code and output of one tool run. */
  public static class ToolOutput
  {
    public final int rc;
    public final String out;

    public ToolOutput(int rc, String out)
    {
      this.rc = rc;
      this.out = out == null ? "" : out;
    }

    public String[] lines()
    {
      return out.split("\\r?\\n");
    }
  }

  protected HAUtils()
  {
  }

  public static synchronized HAUtils getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new HAUtils();
    }
    return s_instance;
  }

  /**
   * Runs a tool from home/bin with ORACLE_HOME set to that home.
   */
  public static ToolOutput runTool(String home, String tool, String... args) throws IOException
  {
    if (home == null)
    {
      throw new IOException("No Oracle home to run " + tool + " from");
    }
    List<String> cmd = new ArrayList<String>();
    cmd.add(home + File.separator + "bin" + File.separator + tool);
    for (String a : args)
    {
      cmd.add(a);
    }
    ProcessBuilder pb = new ProcessBuilder(cmd);
    pb.environment().put("ORACLE_HOME", home);
    pb.redirectErrorStream(true);
    Trace.out("HAUtils: " + cmd);
    Process p = pb.start();
    StringBuilder sb = new StringBuilder();
    BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), Charset.defaultCharset()));
    try
    {
      String line;
      while ((line = r.readLine()) != null)
      {
        sb.append(line).append('\n');
      }
    }
    finally
    {
      r.close();
    }
    try
    {
      int rc = p.waitFor();
      Trace.out("HAUtils: " + tool + " exited with " + rc);
      return new ToolOutput(rc, sb.toString());
    }
    catch (InterruptedException e)
    {
      p.destroy();
      Thread.currentThread().interrupt();
      throw new IOException("Interrupted while running " + tool, e);
    }
  }

  /**
   * Runs a tool of the grid home; null output when the grid home is unknown or the tool cannot
   * run.
   */
  protected ToolOutput runGridTool(String tool, String... args)
  {
    String home = getHASHome();
    if (home == null)
    {
      return null;
    }
    try
    {
      return runTool(home, tool, args);
    }
    catch (IOException e)
    {
      Trace.out("HAUtils: cannot run " + tool + ": " + e.getMessage());
      return null;
    }
  }

  /**
   * The home of the Grid Infrastructure (or Oracle Restart) installed on this host, from
   * olr.loc (crs_home=); null when there is none.
   */
  public synchronized String getHASHome()
  {
    if (!m_homeRead)
    {
      m_homeRead = true;
      String[] locs = OsUtilsBase.isSolaris()
        ? new String[] { "/var/opt/oracle/olr.loc" }
        : new String[] { "/etc/oracle/olr.loc" };
      for (String loc : locs)
      {
        String home = readProperty(new File(loc), "crs_home");
        if (home != null)
        {
          m_hasHome = home;
          break;
        }
      }
      if (m_hasHome == null)
      {
        m_hasHome = System.getenv("GRID_HOME");
      }
    }
    return m_hasHome;
  }

  static String readProperty(File f, String key)
  {
    if (!f.canRead())
    {
      return null;
    }
    try
    {
      for (String line : Files.readAllLines(f.toPath(), Charset.defaultCharset()))
      {
        line = line.trim();
        if (line.startsWith(key + "="))
        {
          String v = line.substring(key.length() + 1).trim();
          return v.length() == 0 ? null : v;
        }
      }
    }
    catch (IOException e)
    {
      Trace.out("HAUtils: cannot read " + f + ": " + e.getMessage());
    }
    return null;
  }

  /**
   * Whether clusterware (or Oracle Restart) is configured on this host.
   */
  public boolean isCRSConfigured()
  {
    if (getHASHome() == null)
    {
      return false;
    }
    return new File("/etc/oracle/ocr.loc").exists() || new File("/var/opt/oracle/ocr.loc").exists()
      || new File("/etc/oracle/olr.loc").exists() || new File("/var/opt/oracle/olr.loc").exists();
  }

  /**
   * Whether the clusterware stack (or the Oracle Restart stack) is up on this host.
   */
  public boolean isCRSRunning()
  {
    ToolOutput o = runGridTool("crsctl", isCluster() ? "check" : "check", isCluster() ? "crs" : "has");
    if (o == null)
    {
      return false;
    }
    return o.rc == 0 && (o.out.contains("is online") || o.out.contains("CRS-4537") || o.out.contains("CRS-4638"));
  }

  /**
   * Whether this host belongs to a cluster (olsnodes lists nodes), as opposed to Oracle Restart.
   */
  public boolean isCluster()
  {
    ToolOutput o = runGridTool("olsnodes");
    return o != null && o.rc == 0 && o.out.trim().length() > 0;
  }

  /**
   * The nodes of the cluster that are active, as "olsnodes -s" reports; the local host alone on
   * Oracle Restart.
   */
  public String[] getAccessibleNodes()
  {
    List<String> nodes = new ArrayList<String>();
    ToolOutput o = runGridTool("olsnodes", "-s");
    if (o != null && o.rc == 0)
    {
      for (String line : o.lines())
      {
        String[] parts = line.trim().split("\\s+");
        if (parts.length >= 2 && "Active".equalsIgnoreCase(parts[1]))
        {
          nodes.add(parts[0]);
        }
      }
    }
    if (nodes.isEmpty())
    {
      try
      {
        String local = java.net.InetAddress.getLocalHost().getHostName();
        nodes.add(local.indexOf('.') > 0 ? local.substring(0, local.indexOf('.')) : local);
      }
      catch (IOException e)
      {
        Trace.out("HAUtils: " + e.getMessage());
      }
    }
    return nodes.toArray(new String[nodes.size()]);
  }

  /**
   * The active version of the Grid Infrastructure, e.g. "19.0.0.0.0"; null when unknown.
   */
  public String getGridInfrastructureVersion()
  {
    ToolOutput o = isCluster() ? runGridTool("crsctl", "query", "crs", "activeversion")
      : runGridTool("crsctl", "query", "has", "releaseversion");
    if (o == null || o.rc != 0)
    {
      return null;
    }
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\[(\\d+(\\.\\d+)*)\\]").matcher(o.out);
    return m.find() ? m.group(1) : null;
  }

  /**
   * Whether the Grid Infrastructure is at least 11.2, the release that manages databases as
   * resources.
   */
  public boolean checkCRSVersion()
  {
    String v = getGridInfrastructureVersion();
    return v != null && InstallUtils.compareVersion(v, "11.2") >= 0;
  }

  /**
   * Whether the clusterware has a database resource of that unique name.
   */
  public boolean isDatabaseExists(String dbUniqueName)
  {
    ToolOutput o = runGridTool("srvctl", "config", "database", "-d", dbUniqueName);
    return o != null && o.rc == 0 && !o.out.contains("PRCD-1120") && !o.out.contains("PRCR-1001");
  }

  /**
   * The version of the database resource, from the version of its Oracle home.
   */
  public Version getDatabaseVersion(String dbUniqueName)
  {
    String home = getDatabaseConfigValue(dbUniqueName, "Oracle home:");
    String v = home == null ? null : new oracle.sysman.assistants.util.OracleHome(home).getVersion();
    if (v == null)
    {
      throw new oracle.cluster.util.NotExistsException("Cannot determine the version of database " + dbUniqueName);
    }
    String[] parts = v.split("\\.");
    int major = Integer.parseInt(parts[0]);
    int minor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
    return new Version(major, minor);
  }

  /**
   * One value of "srvctl config database -d name" (the text after the label); null when absent.
   */
  public String getDatabaseConfigValue(String dbUniqueName, String label)
  {
    ToolOutput o = runGridTool("srvctl", "config", "database", "-d", dbUniqueName);
    if (o == null || o.rc != 0)
    {
      return null;
    }
    for (String line : o.lines())
    {
      if (line.trim().toLowerCase(Locale.US).startsWith(label.toLowerCase(Locale.US)))
      {
        String v = line.trim().substring(label.length()).trim();
        return v.length() == 0 ? null : v;
      }
    }
    return null;
  }

  /**
   * Whether the database resource is policy managed (runs in server pools rather than on named
   * nodes).
   */
  public boolean isPolicyManaged(String dbUniqueName)
  {
    ToolOutput o = runGridTool("srvctl", "config", "database", "-d", dbUniqueName);
    return o != null && o.rc == 0 && o.out.toLowerCase(Locale.US).contains("policy managed");
  }

  /**
   * Whether the default listener (LISTENER) is a clusterware resource that runs from the grid
   * home.
   */
  public boolean isDefaultListenerConfiguredInCRSHome()
  {
    ToolOutput o = runGridTool("srvctl", "config", "listener", "-l", "LISTENER");
    if (o == null || o.rc != 0)
    {
      return false;
    }
    for (String line : o.lines())
    {
      String l = line.trim();
      if (l.startsWith("Home:"))
      {
        String home = l.substring("Home:".length()).trim();
        return home.startsWith("<CRS home>")
          || OsUtilsBase.getOsUtils().isSamePath(home, getHASHome());
      }
    }
    return false;
  }

  /**
   * The nodes on which the default listener does not run; empty when it runs on all of them.
   */
  public List<String> isDefaultListenerRunning(String[] nodeNames)
  {
    List<String> failed = new ArrayList<String>();
    if (nodeNames == null)
    {
      return failed;
    }
    for (String node : nodeNames)
    {
      ToolOutput o = runGridTool("srvctl", "status", "listener", "-l", "LISTENER", "-n", node);
      if (o == null || o.rc != 0 || !o.out.contains("is running"))
      {
        failed.add(node);
      }
    }
    return failed;
  }

  public boolean isScanListenerExist()
  {
    ToolOutput o = runGridTool("srvctl", "config", "scan_listener");
    return o != null && o.rc == 0 && o.out.contains("SCAN Listener");
  }

  public boolean isScanListenerRunning()
  {
    ToolOutput o = runGridTool("srvctl", "status", "scan_listener");
    return o != null && o.rc == 0 && o.out.contains("is running");
  }

  /**
   * Whether the current operating system user may manage server pools (crsctl query crs
   * administrator lists the user or "*").
   */
  public boolean hasCRSAdminRole()
  {
    ToolOutput o = runGridTool("crsctl", "query", "crs", "administrator");
    if (o == null || o.rc != 0)
    {
      return false;
    }
    String user = System.getProperty("user.name");
    for (String line : o.lines())
    {
      int colon = line.indexOf(':');
      String list = colon >= 0 ? line.substring(colon + 1) : line;
      for (String u : list.split("[,\\s]+"))
      {
        if (u.equals("*") || u.equals(user))
        {
          return true;
        }
      }
    }
    return false;
  }

  public boolean isServerGroupExist(String name)
  {
    ToolOutput o = runGridTool("srvctl", "config", "srvpool", "-g", name);
    return o != null && o.rc == 0 && !o.out.contains("PRKO") && !o.out.contains("PRCR");
  }

  /**
   * Server pools of the legacy (pre-11.2 administrator-managed) kind: Generic and the ora.* pools
   * under it.
   */
  public boolean isLegacyTypeServerGroup(String name)
  {
    return name != null && (name.equalsIgnoreCase("Generic") || name.startsWith("ora."));
  }

  public ServerGroup getServerGroup(String name)
  {
    return ServerFactory.getInstance().getServerGroup(name);
  }

  public List getServerGroups()
  {
    return ServerFactory.getInstance().getServerGroups();
  }

  /**
   * The cluster servers of the named nodes.
   */
  public Server[] getServerArray(String[] nodeNames)
  {
    Server[] servers = new Server[nodeNames == null ? 0 : nodeNames.length];
    for (int i = 0; i < servers.length; i++)
    {
      servers[i] = ServerFactory.getInstance().getServer(nodeNames[i]);
    }
    return servers;
  }

  /**
   * What creating a server pool would do to the resources already running (crsctl eval add
   * serverpool): one message per affected resource. With servers given, the pool is evaluated
   * with exactly those servers; else with the cardinality as its size.
   */
  public String[] evaluateServerPoolCreation(String poolName, int cardinality, Server[] servers)
  {
    List<String> args = new ArrayList<String>();
    args.add("eval");
    args.add("add");
    args.add("serverpool");
    args.add(poolName);
    if (servers != null && servers.length > 0)
    {
      StringBuilder names = new StringBuilder();
      for (Server s : servers)
      {
        names.append(names.length() > 0 ? " " : "").append(s.getName());
      }
      args.add("-attr");
      args.add("SERVER_NAMES=" + names + ",MIN_SIZE=" + servers.length + ",MAX_SIZE=" + servers.length);
    }
    else
    {
      args.add("-attr");
      args.add("MIN_SIZE=" + cardinality + ",MAX_SIZE=" + cardinality);
    }
    ToolOutput o = runGridTool("crsctl", args.toArray(new String[args.size()]));
    List<String> affected = new ArrayList<String>();
    if (o != null)
    {
      for (String line : o.lines())
      {
        String l = line.trim();
        // crsctl eval lists the resources it would stop or relocate, one per line.
        if (l.length() > 0 && (l.contains("stop") || l.contains("relocate") || l.startsWith("CRS-")))
        {
          affected.add(l);
        }
      }
    }
    return affected.toArray(new String[affected.size()]);
  }
}
