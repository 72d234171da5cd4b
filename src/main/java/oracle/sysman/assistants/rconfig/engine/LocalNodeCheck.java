package oracle.sysman.assistants.rconfig.engine;

import java.util.List;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.rconfig.util.RConfigResource;
import oracle.sysman.assistants.rconfig.util.XMLHelper;
import oracle.sysman.assistants.util.ClusterUtils;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.hasi.HAUtils;

/**
 * Checks the local node before a conversion: the clusterware is configured and running, the
 * target home is installed for the cluster and linked with RAC, and the versions fit.
 */
public class LocalNodeCheck extends ClusterStep
{
  public LocalNodeCheck(String requestName)
  {
    super(requestName);
  }

  protected String runStep(List warnings) throws InvalidConfigurationException
  {
    return checkLocalNode(_newOrahome.getOracleHome(), _dbinstance, _localNode);
  }

  /**
   * @return Step.SUCCESS, or the message that says why the node cannot take the conversion
   */
  public static String checkLocalNode(OracleHome oracleHome, DBInstance dbinstance, String localNode)
    throws InvalidConfigurationException
  {
    Trace.out("Performing LocalNodeCheck on " + localNode);
    HAUtils ha = HAUtils.getInstance();
    if (!ClusterUtils.getInstance().isCluster() || !ha.isCRSConfigured())
    {
      return RConfigResource.getString("CLUSTER_NOT_CONFIGURED");
    }
    if (!ha.isCRSRunning())
    {
      return RConfigResource.getString("CLUSTER_NOT_RUNNING");
    }
    if (oracleHome == null || oracleHome.getVersion() == null)
    {
      return RConfigResource.getString("DB_SOFTWARE_NOT_PRESENT");
    }
    if (!oracleHome.isClusterInstalled(null))
    {
      return RConfigResource.getString("CLUSTER_NOT_CONFIGURED_ON_NODE") + localNode;
    }
    oracleHome.initOptions();
    if (!oracleHome.isRacEnabled())
    {
      return RConfigResource.getString("DB_HOME_NOT_RAC_ENABLED");
    }
    if (dbinstance != null && !Environment.validateVersionForLocalNode(dbinstance, localNode))
    {
      return RConfigResource.getString("CRS_DB_VERSION_CHECK_FAILED");
    }
    return SUCCESS;
  }

  protected String returnValueInXML() throws Exception
  {
    StringBuffer buf = new StringBuffer();
    buf.append("        ").append(XMLHelper.createStartNode("NodeList"));
    for (int n = 0; n < _nodes.size(); n++)
    {
      buf.append("          ").append(XMLHelper.createStartNode("Node", "name", ((Node) _nodes.get(n)).getQualifiedName()));
      buf.append("          ").append(XMLHelper.createEndNode("Node"));
    }
    buf.append("        ").append(XMLHelper.createEndNode("NodeList"));
    return buf.toString();
  }
}
