package oracle.sysman.assistants.util.hasi;

import java.io.IOException;

import oracle.ops.mgmt.trace.Trace;

/**
 * ASM as a clusterware resource: whether it runs, and where disk groups are mounted.
 */
public class HAASMUtils
{
  private final String m_oracleHome;

  /**
   * @param oracleHome the home to run srvctl from; null or empty for the grid home
   */
  public HAASMUtils(String oracleHome)
  {
    m_oracleHome = oracleHome;
  }

  private HAUtils.ToolOutput srvctl(String... args) throws IOException
  {
    String home = m_oracleHome == null || m_oracleHome.trim().length() == 0
      ? HAUtils.getInstance().getHASHome() : m_oracleHome;
    return HAUtils.runTool(home, "srvctl", args);
  }

  private static String join(String[] nodes)
  {
    StringBuilder sb = new StringBuilder();
    for (String n : nodes)
    {
      sb.append(sb.length() > 0 ? "," : "").append(n);
    }
    return sb.toString();
  }

  /**
   * Checks that ASM runs on every node.
   *
   * @return true when it does
   * @throws Exception naming the nodes where it does not
   */
  public boolean isASMRunning(String[] nodeNames) throws Exception
  {
    StringBuilder down = new StringBuilder();
    if (nodeNames != null)
    {
      for (String node : nodeNames)
      {
        HAUtils.ToolOutput o = srvctl("status", "asm", "-n", node);
        if (o.rc != 0 || !o.out.contains("is running"))
        {
          down.append(down.length() > 0 ? ", " : "").append(node);
        }
      }
    }
    if (down.length() > 0)
    {
      throw new Exception("ASM is not running on node(s): " + down);
    }
    return true;
  }

  /**
   * Whether the disk group ("+DATA" or "DATA") is mounted on all the nodes.
   */
  public boolean isDiskGroupMounted(String diskGroup, String[] nodeNames)
  {
    if (diskGroup == null)
    {
      return false;
    }
    String dg = diskGroup.startsWith("+") ? diskGroup.substring(1) : diskGroup;
    int slash = dg.indexOf('/');
    if (slash > 0)
    {
      dg = dg.substring(0, slash);
    }
    try
    {
      HAUtils.ToolOutput o = nodeNames == null || nodeNames.length == 0
        ? srvctl("status", "diskgroup", "-g", dg)
        : srvctl("status", "diskgroup", "-g", dg, "-n", join(nodeNames));
      if (o.rc != 0)
      {
        return false;
      }
      if (nodeNames == null)
      {
        return o.out.contains("is running");
      }
      for (String node : nodeNames)
      {
        String shortNode = node.indexOf('.') > 0 ? node.substring(0, node.indexOf('.')) : node;
        if (!o.out.contains(shortNode) || o.out.contains("is not running on " + shortNode))
        {
          // "Disk Group DATA is running on node1,node2" lists the nodes where it is mounted.
          if (!o.out.matches("(?s).*is running on [^\\n]*\\b" + java.util.regex.Pattern.quote(shortNode) + "\\b.*"))
          {
            return false;
          }
        }
      }
      return true;
    }
    catch (IOException e)
    {
      Trace.out("HAASMUtils: " + e.getMessage());
      return false;
    }
  }
}
