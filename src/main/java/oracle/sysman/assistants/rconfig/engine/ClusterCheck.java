package oracle.sysman.assistants.rconfig.engine;

import java.util.Arrays;
import java.util.List;

import oracle.ops.mgmt.cluster.ClusterException;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtilsBaseOPS;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * Checks the cluster before a conversion: the nodes (or server pools) given, that the nodes are
 * active cluster members reachable without password, and that the target home is installed on
 * them.
 */
public class ClusterCheck extends ClusterStep
{
  public ClusterCheck(String requestName)
  {
    super(requestName);
  }

  protected String runStep(List warnings) throws InvalidConfigurationException
  {
    return checkCluster(_newOrahome.getOracleHome(), _nodeList, _serverPools, _dbinstance, warnings);
  }

  /**
   * @return Step.SUCCESS, or the message that says why the cluster cannot take the conversion
   */
  public static String checkCluster(OracleHome oracleHome, String[] nodeList, List<ServerPool> serverPools,
    DBInstance dbinstance, List warnings) throws InvalidConfigurationException
  {
    Trace.out("Performing ClusterCheck for nodes " + Arrays.toString(nodeList));
    boolean policyManaged = serverPools != null && !serverPools.isEmpty();
    if (!policyManaged)
    {
      if (nodeList == null || nodeList.length == 0)
      {
        return RConfigResource.getString("EMPTY_NODELIST");
      }
      String local = ClusterUtils.getInstance().getLocalNode();
      if (!nodeList[0].equalsIgnoreCase(local))
      {
        if (Arrays.asList(nodeList).contains(local))
        {
          return RConfigResource.getString("LOCALNODE_FIRST", new String[] { local });
        }
        return RConfigResource.getString("LOCALNODE_NOT_PRESENT", new String[] { local });
      }
      try
      {
        if (dbinstance != null && dbinstance.isPhysicalStandby() && nodeList.length > 1)
        {
          warnings.add(RConfigResource.getString("MORE_NODE_SELECTED_FOR_STANDBY"));
        }
      }
      catch (Exception e)
      {
        throw new InvalidConfigurationException(e);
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
      String[] installed = oracleHome.getNodeNames(null);
      if (installed != null && installed.length > 0)
      {
        List<String> inst = Arrays.asList(installed);
        for (String node : nodeList)
        {
          if (!inst.contains(node))
          {
            return RConfigResource.getString("CLUSTER_NOT_CONFIGURED_ON_NODE") + node;
          }
        }
      }
      if (!Environment.validateVersionForALLNodes(nodeList, dbinstance))
      {
        return RConfigResource.getString("CRS_VERSION_CHECK_FAILED");
      }
    }
    else
    {
      HAUtils ha = HAUtils.getInstance();
      for (ServerPool pool : serverPools)
      {
        if (pool.isNew())
        {
          if (!ha.hasCRSAdminRole())
          {
            return RConfigResource.getString("CRSADMIN_ROLE_REQ");
          }
        }
        else if (ha.isLegacyTypeServerGroup(pool.getName()))
        {
          return RConfigResource.getString("LEGACY_SERVERPOOL_NOT_ALLOWED", new String[] { pool.getName() });
        }
        else if (!ha.isServerGroupExist(pool.getName()))
        {
          return RConfigResource.getString("SERVERPOOL_NOT_EXISTS", new String[] { pool.getName() });
        }
      }
    }
    return SUCCESS;
  }

  protected String returnValueInXML() throws Exception
  {
    return NO_RETURN_VALUE;
  }
}
