/*
 * Turns the text output of a clusterware state query into CRSNode rows. populateTableData trims
 * the content and calls splitErrorWarningResult to cut off any em_error= and em_warning= sections.
 * It then reads the remaining result in segments: per-host component status, optionally node
 * roles, and a list of servers. For big clusters it also asks the repository for leaf nodes. A
 * shared host-to-component map links these steps, so a host already reported is not added again by
 * a later step.
 */
package oracle.sysman.has.util;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.has.stateChange.CRSNode;

public class StateChangeXMLParser
{

  private static Log4jLogger s_log = Log4jLogger.getInstance("em.has");

  /**
   * Raw output text; populateTableData replaces it with its trimmed form before splitting.
   */
  private String     m_content;
  private String     m_errString;
  private String     m_warnString;
  /**
   * Set to the part of the content before the first em_error= or em_warning= marker, or to all of
   * it when neither marker is present.
   */
  private String     m_resultString;
  private boolean    m_isBigCluster;
  /**
   * Cluster target name used to look up leaf nodes in the repository.
   */
  private String     m_clsTargetName;

  public StateChangeXMLParser(String xmlContent,
                              Hashtable errors,
                              ResourceBundle hasBundle,
                              boolean isBigCluster,
                              String  target)
  {
    super();
    m_content = xmlContent;
    m_isBigCluster = isBigCluster;
    m_clsTargetName = target;
  }

  /**
   * Both markers may appear in either order, and each section runs from its marker to the next
   * marker or to the end. Example: "R em_error=E em_warning=W" gives result "R ", error
   * "em_error=E " and warning "em_warning=W". The two markers differ at their fourth character, so
   * they never share an index and the branches cover every case.
   */
  public void splitErrorWarningResult()
  {
    if (!HASUtil.isProperString(m_content))
    {
      return;
    }

    int errIndex = m_content.indexOf("em_error=");
    int warnIndex = m_content.indexOf("em_warning=");

    if (errIndex == -1 && warnIndex == -1) // /////////// Content has result only
    {
      m_resultString = m_content;

      return;

    }

    if (errIndex == -1)
    {
      m_warnString = m_content.substring(warnIndex);
      m_resultString = m_content.substring(0, warnIndex);
    }
    else if (warnIndex == -1)
    {
      m_errString = m_content.substring(errIndex);
      m_resultString = m_content.substring(0, errIndex);
    }
    else if (errIndex < warnIndex)
    {
      m_resultString = m_content.substring(0, errIndex);
      m_errString = m_content.substring(errIndex, warnIndex);
      m_warnString = m_content.substring(warnIndex);
    }
    else if (warnIndex < errIndex)
    {
      m_resultString = m_content.substring(0, warnIndex);
      m_warnString = m_content.substring(warnIndex, errIndex);
      m_errString = m_content.substring(errIndex);
    }
  }

  /**
   * Parse state change results
   * 
   * @param crsNodes
   */
  public void populateTableData(Vector crsNodes)
  {

    if (!HASUtil.isProperString(m_content))
    {
      return;
    }

    m_content = m_content.trim();

    // Must run before the split below, because m_resultString is only set here.
    splitErrorWarningResult();

    String result;

    // Segment 0 holds component status lines, segment 1 the server list and, for big clusters,
    // segment 2 the node roles. At least two segments are needed because op[1] is read
    // unconditionally.
    String[] op = m_resultString.split("ORACLE_EM_MULTI_COMMAND_SEPARATOR");

    String[] st = op[0].split("\n"); // /////////// Part 1, Status of CRS on servers
    HashMap<String, HashMap<String, String>> crsStatus = new HashMap<String, HashMap<String, String>>();

    if (s_log.isDebugEnabled())
    {
      s_log.debug("populateTableData(): Parsing clusterware status");
    }

    for (String currentLine : st)
    {
      if (currentLine.startsWith("em_result="))
      {
        // Strips the ten-character em_result= prefix. The |-separated fields must number at least
        // five, with host at 0, component at 2 and status at 4; for example, "node1|x|crsd|y|up"
        // stores crsd=up for node1.
        currentLine = currentLine.substring(10);
        String[] fieldsToken = currentLine.split("\\|");
        String hostName = fieldsToken[0].trim();
        String component = fieldsToken[2].trim();
        String status = fieldsToken[4].trim();
        HashMap<String, String> hm = crsStatus.get(hostName);

        if (hm == null)
        {
          hm = new HashMap<String, String>();
          crsStatus.put(hostName, hm);
        }

        hm.put(component, status);

        if (s_log.isDebugEnabled())
        {
          s_log.debug("populateTableData(): " + hostName + "|" + component + "|" + status);
        }
      }
    }

    // Role lines carry the host at field 0, the component at 1 and the role at 2. Only
    // ACTIVE_CSS_ROLE and CONFIGURED_CSS_ROLE are kept, in the same per-host map as the status
    // entries.
    if (m_isBigCluster && (op.length > 2)) // /////////// Part 2, Big cluster node roles - active and configured roles
    {

      if (s_log.isDebugEnabled())
      {
        s_log.debug("populateTableData(): Parsing cluster node role configuration");
      }

      st = op[2].split("\n");

      for (String currentLine : st)
      {
        if (currentLine.startsWith("em_result="))
        {
          currentLine = currentLine.substring(10);
          String[] fieldsToken = currentLine.split("\\|");

          if (fieldsToken != null && fieldsToken.length > 2)
          {
            String hostName = fieldsToken[0].trim();
            String component = fieldsToken[1].trim();

            String nodeRole = fieldsToken[2].trim();

            if ("ACTIVE_CSS_ROLE".equalsIgnoreCase(component)
                || "CONFIGURED_CSS_ROLE".equalsIgnoreCase(component))
            {
              HashMap<String, String> hm = crsStatus.get(hostName);
              if (hm == null)
              {
                hm = new HashMap<String, String>();
                crsStatus.put(hostName, hm);
              }
              hm.put(component, nodeRole);
              if (s_log.isDebugEnabled())
              {
                s_log.debug("populateTableData(): " + hostName + "|" + component + "|" + nodeRole);
              }
            }
          }
        }
      }

    }

    for (String host : crsStatus.keySet())
    {

      HashMap<String, String> hm = crsStatus.get(host);
      CRSNode crsNode = new CRSNode();

      crsNode.setHostName(host);

      // The status is UP only when crsd, css and evm are all "up", ignoring case. A missing
      // component reads as null and gives DOWN; for example, crsd=up, css=up, evm=offline yields
      // DOWN.
      if (!("up".equalsIgnoreCase(hm.get("crsd")) && "up".equalsIgnoreCase(hm.get("css")) && "up".equalsIgnoreCase(hm
          .get("evm"))))
      {
        crsNode.setClusterwareStatus("DOWN");
      }
      else
      {
        crsNode.setClusterwareStatus("UP");
      }

      if (m_isBigCluster)
      {
        crsNode.setActiveNodeRole(HASConstants.NodeRole.getNodeRole(hm.get("ACTIVE_CSS_ROLE")));
        HASConstants.NodeRole cnr = HASConstants.NodeRole.getNodeRole(hm.get("CONFIGURED_CSS_ROLE"));
        crsNode.setConfiguredNodeRole(cnr);
        crsNode.setNewConfiguredNodeRole(cnr);
      }

      crsNodes.add(crsNode);
    }

    if (m_isBigCluster)
    {
      Connection conn = null;
      try
      {
        conn = Utils.getReposConnection();
        // Get list of leaf nodes in the cluster from the repository
        // If a leaf node is not in res output from the clusterware
        // Set its status as DOWN.

        for (String leafNode : ClusterUtil.getLeafNodesList(conn, m_clsTargetName))
        {
          // Leaf nodes that the clusterware output did not mention are added as DOWN leaf nodes.
          if (!crsStatus.keySet().contains(leafNode))
          {
            CRSNode crsNode = new CRSNode();
            crsNode.setHostName(leafNode);
            crsNode.setClusterwareStatus("DOWN");
            HASConstants.NodeRole nr = HASConstants.NodeRole.getNodeRole("leaf");
            crsNode.setActiveNodeRole(nr);
            crsNode.setConfiguredNodeRole(nr);
            crsNodes.add(crsNode);
            // Registering the leaf node here keeps the server-list step below from adding it again
            // as UNKNOWN.
            crsStatus.put(leafNode, new HashMap<String, String>());
          }
        }
      }
      catch (Exception ex)
      {
        // Repository failures are only logged; nodes already added stay, and the server list is
        // still processed.
        s_log.error(ex.toString(), ex);
      }
      finally
      {
        JDBCUtil.close(conn);
      }
    }

    result = op[1];

    // Only the first line after em_result= is read, as a comma-separated server list, and each
    // name not yet in crsStatus becomes an UNKNOWN node.
    if (HASUtil.isProperString(result) && result.startsWith("em_result=")) // /////////// Servers without a CRS status are UNKNOWN
    {

      result = result.substring(10);
      String[] srvList = result.split("\n");
      String[] servers = srvList[0].split(",");
      int size = servers.length;

      for (int i = 0; i < size; i++)
      {

        if (!crsStatus.containsKey(servers[i].trim()))
        {

          CRSNode crsNode = new CRSNode();
          crsNode.setHostName(servers[i]);
          crsNode.setClusterwareStatus("UNKNOWN");
          // For big clusters, these unreported servers default to active role HUB and configured
          // role AUTO.
          if (m_isBigCluster)
          {
            crsNode.setActiveNodeRole(HASConstants.NodeRole.HUB);
            crsNode.setConfiguredNodeRole(HASConstants.NodeRole.AUTO);
            crsNode.setNewConfiguredNodeRole(HASConstants.NodeRole.AUTO);
          }
          crsNodes.add(crsNode);
          if (s_log.isDebugEnabled())
          {
            s_log.debug("populateTableData(): Adding Server " + servers[i]);
          }
        }
      }
    }
  }

}
