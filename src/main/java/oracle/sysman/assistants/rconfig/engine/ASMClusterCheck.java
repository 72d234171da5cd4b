package oracle.sysman.assistants.rconfig.engine;

import java.util.ArrayList;
import java.util.List;

import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;

/**
 * Checks the cluster before a conversion to cluster ASM: the nodes are active members reachable
 * without password, and none of them runs a single-instance ASM other than the one converted.
 */
public class ASMClusterCheck extends ClusterStep
{
  public ASMClusterCheck(String requestName)
  {
    super(requestName);
  }

  protected String runStep(List warnings) throws InvalidConfigurationException
  {
    return checkCluster(_newOrahome.getOracleHome(), _nodeList, _asminstance);
  }

  public static String checkCluster(OracleHome oracleHome, String[] nodeList, ASMInstance asminstance)
    throws InvalidConfigurationException
  {
    Trace.out("Performing ASMClusterCheck");
    if (nodeList == null || nodeList.length == 0)
    {
      return RConfigResource.getString("EMPTY_NODELIST");
    }
    if (!ClusterUtils.getInstance().validateNodes(nodeList))
    {
      return RConfigResource.getString("NODES_NOT_ALIVE");
    }
    try
    {
      OsUtilsBaseOPS.getOsUtilsOPS().validateUserEquivalence(nodeList);
    }
    catch (ClusterException e)
    {
      return RConfigResource.getString("CANNOT_ACCESS_NODE") + e.getMessage();
    }
    if (!Environment.validateASMVersionForNodes(nodeList))
    {
      return RConfigResource.getString("CRS_11_VERSION_CHECK_FAILED");
    }
    List<String> withASM = new ArrayList<String>();
    String local = ClusterUtils.getInstance().getLocalNode();
    for (String node : nodeList)
    {
      if (node.equalsIgnoreCase(local))
      {
        continue;
      }
      try
      {
        String out = OsUtilsBaseOPS.getOsUtilsOPS().runOnNode(node, new String[] { "/bin/sh", "-c", "ps -eo args | grep '^asm_pmon_'" });
        if (out != null && out.contains("asm_pmon_"))
        {
          withASM.add(node);
        }
      }
      catch (java.io.IOException e)
      {
        return RConfigResource.getString("CANNOT_ACCESS_NODE") + node;
      }
    }
    if (!withASM.isEmpty())
    {
      return RConfigResource.getString("SI_ASM_ALREADY_PRESENT", new String[] { String.join(",", withASM) });
    }
    return SUCCESS;
  }

  protected String returnValueInXML() throws Exception
  {
    return NO_RETURN_VALUE;
  }
}
