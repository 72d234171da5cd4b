package oracle.sysman.assistants.util;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * The cluster this host belongs to: its nodes and its clusterware home.
 */
public class ClusterUtils
{
  private static ClusterUtils s_instance;

  protected ClusterUtils()
  {
  }

  public static synchronized ClusterUtils getInstance()
  {
    if (s_instance == null)
    {
      s_instance = new ClusterUtils();
    }
    return s_instance;
  }

  public String getCRSHome()
  {
    return HAUtils.getInstance().getHASHome();
  }

  public boolean isCluster()
  {
    return HAUtils.getInstance().isCluster();
  }

  /**
   * The short host name of this node.
   *
   * @throws ClusterException when the host name cannot be read
   */
  public String getLocalNode() throws ClusterException
  {
    try
    {
      String local = InetAddress.getLocalHost().getHostName();
      return local.indexOf('.') > 0 ? local.substring(0, local.indexOf('.')) : local;
    }
    catch (IOException e)
    {
      throw new ClusterException("Cannot read the local host name: " + e.getMessage(), e);
    }
  }

  /**
   * All nodes of the cluster, as olsnodes lists them.
   */
  public String[] getNodes() throws ClusterException
  {
    String home = getCRSHome();
    List<String> nodes = new ArrayList<String>();
    if (home != null)
    {
      try
      {
        HAUtils.ToolOutput o = HAUtils.runTool(home, "olsnodes");
        if (o.rc == 0)
        {
          for (String line : o.lines())
          {
            if (line.trim().length() > 0)
            {
              nodes.add(line.trim().split("\\s+")[0]);
            }
          }
        }
      }
      catch (IOException e)
      {
        throw new ClusterException("Cannot list the cluster nodes: " + e.getMessage(), e);
      }
    }
    return nodes.toArray(new String[nodes.size()]);
  }

  /**
   * Whether every node named is a node of the cluster.
   */
  public boolean validateNodes(String[] nodeNames) throws ClusterException
  {
    if (nodeNames == null || nodeNames.length == 0)
    {
      return false;
    }
    String[] clusterNodes = getNodes();
    for (String node : nodeNames)
    {
      String shortNode = node.indexOf('.') > 0 ? node.substring(0, node.indexOf('.')) : node;
      boolean found = false;
      for (String c : clusterNodes)
      {
        if (c.equalsIgnoreCase(shortNode) || c.equalsIgnoreCase(node))
        {
          found = true;
          break;
        }
      }
      if (!found)
      {
        Trace.out("ClusterUtils: node " + node + " is not part of the cluster");
        return false;
      }
    }
    return true;
  }

  /**
   * Whether a directory is shared by the nodes: a marker file written here is visible on every
   * other node.
   */
  public static boolean isShared(String path, String[] nodeNames)
  {
    if (path == null || nodeNames == null || nodeNames.length < 2)
    {
      return false;
    }
    File marker = new File(path, ".rconfig_shared_" + System.nanoTime());
    try
    {
      if (!marker.createNewFile())
      {
        return false;
      }
      OsUtilsOPS ops = OsUtilsBaseOPS.getOsUtilsOPS();
      for (String node : nodeNames)
      {
        if (!OsUtilsOPS.isLocalNode(node) && !ops.fileExists(node, marker.getPath()))
        {
          return false;
        }
      }
      return true;
    }
    catch (IOException e)
    {
      Trace.out("ClusterUtils: cannot check sharing of " + path + ": " + e.getMessage());
      return false;
    }
    finally
    {
      marker.delete();
    }
  }
}
