package oracle.sysman.assistants.util;

import java.io.File;
import java.io.IOException;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * Helpers shared by the cluster assistants.
 */
public class CommonUtils
{
  private CommonUtils()
  {
  }

  /**
   * A listener configured for the cluster: its name prefix (the name without the node suffix,
   * e.g. "LISTENER" for LISTENER_NODE1) and the home it runs from.
   */
  public static class RACListener
  {
    private final String m_lsnrPrefix;
    private final String m_home;

    public RACListener(String lsnrPrefix, String home)
    {
      m_lsnrPrefix = lsnrPrefix;
      m_home = home;
    }

    public String getLsnrPrefix()
    {
      return m_lsnrPrefix;
    }

    public String getHome()
    {
      return m_home;
    }
  }

  /**
   * The listener the clusterware runs on the nodes (as "srvctl config listener" in the grid home
   * reports it), with the node suffix taken off its name; null when no cluster listener is
   * configured.
   */
  public static RACListener getRacListener(String[] nodeNames)
  {
    String crsHome = HAUtils.getInstance().getHASHome();
    if (crsHome == null)
    {
      return null;
    }
    String srvctl = crsHome + File.separator + "bin" + File.separator + "srvctl";
    try
    {
      String out = OsUtilsBase.getOsUtils().execProgNReturnOutput(new String[] { srvctl, "config", "listener" },
          new String[] { "ORACLE_HOME=" + crsHome });
      for (String line : out.split("\\r?\\n"))
      {
        line = line.trim();
        if (line.startsWith("Name:"))
        {
          String name = line.substring("Name:".length()).trim();
          return new RACListener(stripNodeSuffix(name, nodeNames), crsHome);
        }
      }
    }
    catch (IOException e)
    {
      Trace.out("CommonUtils: cannot read the cluster listener: " + e.getMessage());
    }
    return null;
  }

  /**
   * "LISTENER_NODE1" with node "node1" gives "LISTENER"; names without a node suffix stay as they
   * are.
   */
  public static String stripNodeSuffix(String name, String[] nodeNames)
  {
    if (name == null || nodeNames == null)
    {
      return name;
    }
    for (String node : nodeNames)
    {
      if (node == null)
      {
        continue;
      }
      String shortNode = node.indexOf('.') > 0 ? node.substring(0, node.indexOf('.')) : node;
      String suffix = "_" + shortNode;
      if (name.toUpperCase().endsWith(suffix.toUpperCase()))
      {
        return name.substring(0, name.length() - suffix.length());
      }
    }
    return name;
  }
}
