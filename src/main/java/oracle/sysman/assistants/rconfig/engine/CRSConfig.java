package oracle.sysman.assistants.rconfig.engine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.hasi.HAUtils;
import oracle.sysman.assistants.util.step.StepSQLInterface;

/**
 * Registers a converted database (or cluster ASM) with the clusterware and starts it, through
 * srvctl of its Oracle home.
 */
public class CRSConfig
{
  private CRSConfig()
  {
  }

  static HAUtils.ToolOutput srvctl(String home, String... args) throws IOException
  {
    return HAUtils.runTool(home, "srvctl", args);
  }

  /**
   * Removes the clusterware resource of the database, if there is one (from a single-instance
   * registration or an earlier attempt).
   */
  public static void destroyRAC(RAC rac) throws CRSConfigurationException
  {
    String home = rac.getOraHome().getHome();
    try
    {
      HAUtils.ToolOutput cfg = srvctl(home, "config", "database", "-d", rac.getDBUniqueName());
      if (cfg.rc != 0)
      {
        Trace.out("CRSConfig: no resource for " + rac.getDBUniqueName());
        return;
      }
      HAUtils.ToolOutput o = srvctl(home, "remove", "database", "-d", rac.getDBUniqueName(), "-f", "-y");
      if (o.rc != 0)
      {
        throw new CRSConfigurationException("Cannot remove the resource of " + rac.getDBUniqueName() + ": " + o.out.trim());
      }
    }
    catch (IOException e)
    {
      throw new CRSConfigurationException(e.getMessage(), e);
    }
  }

  /**
   * Adds the cluster database resource (and its instances for an administrator-managed
   * database).
   */
  public static void createRAC(Storage storage, RAC rac) throws CRSConfigurationException
  {
    String home = rac.getOraHome().getHome();
    List<String> args = new ArrayList<String>();
    args.add("add");
    args.add("database");
    args.add("-d");
    args.add(rac.getDBUniqueName());
    args.add("-n");
    args.add(rac.getDBName());
    args.add("-o");
    args.add(home);
    String spfile = rac.getClusterSpfile() != null ? rac.getClusterSpfile() : storage.getClusterSpfile();
    if (spfile != null)
    {
      args.add("-p");
      args.add(spfile);
    }
    String domain = rac.getExistingDBInstance().getDBDomain();
    if (domain != null && domain.trim().length() > 0)
    {
      args.add("-m");
      args.add(domain.trim());
    }
    try
    {
      if (rac.getExistingDBInstance().isPhysicalStandby())
      {
        args.add("-r");
        args.add("PHYSICAL_STANDBY");
        args.add("-s");
        args.add("MOUNT");
      }
    }
    catch (oracle.sysman.assistants.util.InstanceAccessException e)
    {
      throw new CRSConfigurationException(e.getMessage(), e);
    }
    Set<String> diskGroups = diskGroups(storage);
    if (!diskGroups.isEmpty())
    {
      args.add("-a");
      args.add(String.join(",", diskGroups));
    }
    if (rac.getDbType() == ClusterStep.RAC_ONE_NODE_DB)
    {
      args.add("-c");
      args.add("RACONENODE");
      args.add("-e");
      args.add(String.join(",", rac.getNodeList()));
      args.add("-i");
      args.add(rac.getPrefix());
    }
    else
    {
      args.add("-c");
      args.add("RAC");
      if (rac.isServiceCentric())
      {
        List<String> pools = new ArrayList<String>();
        for (ServerPool p : rac.getServerPools())
        {
          pools.add(p.getName());
        }
        args.add("-g");
        args.add(String.join(",", pools));
      }
    }
    try
    {
      for (ServerPool p : rac.getServerPools())
      {
        if (p.isNew())
        {
          HAUtils.ToolOutput o = srvctl(home, "add", "srvpool", "-g", p.getName(), "-l", "0", "-u", String.valueOf(p.getCardinality()));
          if (o.rc != 0)
          {
            throw new CRSConfigurationException("Cannot create the server pool " + p.getName() + ": " + o.out.trim());
          }
        }
      }
      HAUtils.ToolOutput o = srvctl(home, args.toArray(new String[args.size()]));
      if (o.rc != 0)
      {
        throw new CRSConfigurationException("Cannot add the database " + rac.getDBUniqueName() + ": " + o.out.trim());
      }
      if (rac.isDBCentric())
      {
        String[] nodes = rac.getNodeList();
        String[] insts = rac.getInstanceNames();
        for (int i = 0; i < nodes.length; i++)
        {
          o = srvctl(home, "add", "instance", "-d", rac.getDBUniqueName(), "-i", insts[i], "-n", nodes[i]);
          if (o.rc != 0)
          {
            throw new CRSConfigurationException("Cannot add the instance " + insts[i] + ": " + o.out.trim());
          }
        }
      }
    }
    catch (IOException e)
    {
      throw new CRSConfigurationException(e.getMessage(), e);
    }
  }

  private static Set<String> diskGroups(Storage storage)
  {
    Set<String> dgs = new LinkedHashSet<String>();
    addDiskGroup(dgs, storage.getEffectiveDataArea());
    addDiskGroup(dgs, storage.getRecoveryAreaLocation() != null ? storage.getRecoveryAreaLocation() : storage.getRecoveryDest());
    return dgs;
  }

  private static void addDiskGroup(Set<String> dgs, String location)
  {
    if (location != null && location.startsWith("+") && location.length() > 1)
    {
      String dg = location.substring(1);
      int slash = dg.indexOf('/');
      dgs.add(slash > 0 ? dg.substring(0, slash) : dg);
    }
  }

  /**
   * Stops the single-instance database and starts the cluster database through the
   * clusterware.
   */
  public static void startRAC(RAC rac, Storage storage) throws CRSStartupException
  {
    DBInstance existing = rac.getExistingDBInstance();
    try
    {
      StepSQLInterface engine = existing.getSQLEngine();
      if (engine != null)
      {
        engine.shutdown(StepSQLInterface.SHUTDOWN_IMMEDIATE);
      }
      existing.closeSQLEngine();
    }
    catch (Exception e)
    {
      throw new CRSStartupException("Cannot shut down " + existing.getSid() + ": " + e.getMessage(), e);
    }
    try
    {
      HAUtils.ToolOutput o = srvctl(rac.getOraHome().getHome(), "start", "database", "-d", rac.getDBUniqueName());
      if (o.rc != 0)
      {
        throw new CRSStartupException("Cannot start the cluster database " + rac.getDBUniqueName() + ": " + o.out.trim());
      }
    }
    catch (IOException e)
    {
      throw new CRSStartupException(e.getMessage(), e);
    }
  }

  /**
   * Adds the ASM instances of the nodes to the clusterware.
   */
  public static void createRAC(RACASM rac) throws CRSConfigurationException
  {
    String home = rac.getOraHome().getHome();
    String[] nodes = rac.getNodeList();
    String[] insts = rac.getInstanceNames();
    try
    {
      for (int i = 0; i < nodes.length; i++)
      {
        HAUtils.ToolOutput o = srvctl(home, "add", "asm", "-n", nodes[i], "-i", insts[i], "-o", home);
        if (o.rc != 0)
        {
          throw new CRSConfigurationException("Cannot add the ASM instance " + insts[i] + ": " + o.out.trim());
        }
      }
    }
    catch (IOException e)
    {
      throw new CRSConfigurationException(e.getMessage(), e);
    }
  }

  /**
   * Starts the ASM instances of the nodes.
   */
  public static void startRAC(RACASM rac) throws CRSStartupException
  {
    String home = rac.getOraHome().getHome();
    try
    {
      for (String node : rac.getNodeList())
      {
        HAUtils.ToolOutput o = srvctl(home, "start", "asm", "-n", node);
        if (o.rc != 0 && !o.out.contains("already running"))
        {
          throw new CRSStartupException("Cannot start ASM on " + node + ": " + o.out.trim());
        }
      }
    }
    catch (IOException e)
    {
      throw new CRSStartupException(e.getMessage(), e);
    }
  }
}
