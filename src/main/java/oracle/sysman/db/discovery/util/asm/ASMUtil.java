/*
 * Builds connection-property maps for single and cluster ASM targets, tests connections with them,
 * and looks up the agent URLs of a cluster's hosts. The property helpers put the same set of keys
 * into each map: UserName, password, Role, MachineName, Port, SID, Protocol, agentUrl, and
 * ServiceName in some of them. testConnection hands those maps to TestClusterAsmConnectionHandler
 * and turns the outcome into a FacesMessage. getEmdURLs reads repository tables through the
 * execution context's connection. The class holds no state, so its methods can be called in any
 * order.
 */
package oracle.sysman.db.discovery.util.asm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.faces.application.FacesMessage;

import oracle.sysman.db.discovery.target.ASMTargetEntity;
import oracle.sysman.db.discovery.target.ClusterASMTargetEntity;
import oracle.sysman.db.discovery.target.TargetEntityProperty;
import oracle.sysman.db.discovery.testconn.TestClusterAsmConnectionHandler;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * This class provides utility methods for ASM target discovery
 * 
 *
 */

public class ASMUtil {
  /**
   * public method to find the connection status for a single ASM instance
   * 
   * @param props
   * @return
   */
  public static FacesMessage testConnection(Map<String, String> props) {
    // The bundle is loaded for the client's locale, so the success and firewall texts come out in
    // the user's language.
    ResourceBundle resourceBundle =
      ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());

    FacesMessage fm = null;

    try {
      TestClusterAsmConnectionHandler handler = new TestClusterAsmConnectionHandler();
      // The returned connection is ignored. Success means only that no SQLException was thrown,
      // and only SQLException is caught here.
      handler.getConnection(props);
      fm =
          new FacesMessage(FacesMessage.SEVERITY_INFO, null,
            resourceBundle.getString("TEST_CONNECTION_SUCCESS_MSG"));
    } catch (SQLException e) {
      // Only this exact message is used as a bundle key, which turns it into localized text. Any
      // other message, including one from the driver, is shown as it is.
      if ("FAIL_CONNECT_SLOW_FIREWALL".equals(e.getMessage())) {
        fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, resourceBundle.getString(e
          .getMessage()));
      } else {

        // If the exception has no message, the detail is null and the error carries no text.
        fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
      }
    }
    // Always set by the time it is returned, because every caught path assigns a message. Other
    // exceptions propagate to the caller instead.
    return fm;

  }

  /**
   * public method to find the connection status for the cluster ASM instance
   * 
   * @param instanceProps
   * @return
   */
  public static FacesMessage testConnection(List<Map<String, String>> instanceProps) {
    // Same flow as the single-instance version, but it takes one map per instance, as built by the
    // cluster getInstanceProperties overloads.
    ResourceBundle resourceBundle =
      ResourceBundle.getBundle("oracle.sysman.db.discovery.ui.DbDiscoveryUiMsg", NLSUtil.getClientLocale());

    FacesMessage fm = null;

    try {
      TestClusterAsmConnectionHandler handler = new TestClusterAsmConnectionHandler();
      handler.getConnection(instanceProps);
      fm =
          new FacesMessage(FacesMessage.SEVERITY_INFO, null,
            resourceBundle.getString("TEST_CONNECTION_SUCCESS_MSG"));
    } catch (SQLException e) {
      // The firewall case is mapped to bundle text in the same way as the single-instance version.
      if ("FAIL_CONNECT_SLOW_FIREWALL".equals(e.getMessage())) {
        fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, resourceBundle.getString(e
          .getMessage()));
      } else {

        fm = new FacesMessage(FacesMessage.SEVERITY_ERROR, null, e.getMessage());
      }
    }
    return fm;
  }

  /**
   * This method gets the EMD URL's corresponding to the cluster of the given
   * clusterTargetName
   * 
   * @return Map<String,String> A map containing hostName -> emd url mapping
   */
  public static Map<String, String> getEmdURLs(String clusterTargetName) throws SQLException {
    // Keyed by host name. If two rows share a host, the later row overwrites the earlier one. The
    // map is empty when the cluster matches nothing.
    Map<String, String> clusterEmdURLs = new HashMap<String, String>();
    String hostName = null;

    // Fetching the list of hosts on which this cluster is targeted
    final String getClusterEmdURLsSql =
        "SELECT e2.entity_name, e2.emd_url "
            + "FROM gc_manageable_entities e1, gc_manageable_entities e2, gc_assoc_instances a, "
            + "mgmt_target_properties prop "
            + "WHERE e1.entity_type = 'cluster' AND e1.entity_guid = a.source_me_guid AND "
            + "a.assoc_type = 'cluster_contains' AND  a.dest_me_guid = e2.entity_guid AND  "
            + "e2.entity_type='host' AND prop.target_guid = e1.entity_guid AND "
            + "prop.property_name = 'ClusterName' AND prop.property_value=?";

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      // The query joins cluster entities to host entities through 'cluster_contains' associations.
      // It picks the cluster whose ClusterName property equals the argument. This method does not
      // close the connection; it belongs to the execution context.
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = conn.prepareStatement(getClusterEmdURLsSql);
      stmt.setString(1, clusterTargetName);
      rs = stmt.executeQuery();
      while (rs.next()) {
        hostName = rs.getString(1);
        String emdURL = rs.getString(2);
        clusterEmdURLs.put(hostName, emdURL);
      }
    } catch (SQLException ex) {
      throw ex;
    } finally {
      // Statement and result set are closed whether the query succeeded or threw.
      JDBCUtil.close(stmt, rs);
    }
    return clusterEmdURLs;
  }

  /**
   * Method to get Map of properties for ASM
   * 
   * @param asmEntity
   * @return
   */
  public static Map<String, String> getProperties(ASMTargetEntity asmEntity) {
    Map<String, String> props = new HashMap<String, String>();
    // Every value comes from the saved entity, so this map reflects stored settings rather than
    // edited ones.
    props.put("UserName", asmEntity.getMonitorUserName());
    props.put("password", asmEntity.getMonitorPassword());
    props.put("Role", asmEntity.getRole());
    props.put("MachineName", asmEntity
      .getProperty("MachineName"));
    props.put("Port", asmEntity.getProperty("Port"));
    props.put("SID", asmEntity.getProperty("SID"));
    props.put("Protocol", asmEntity.getProperty("Protocol"));
    // getTgtInstance must not return null, or this throws before the map is returned.
    props.put("agentUrl", asmEntity.getTgtInstance()
      .getEmdUrl());
    return props;
  }

  /**
   * Method to get Map of properties for ASM for TestConnection
   * 
   * @param asmEntity
   * @param propsMap
   * @return
   */
  public static Map<String, String> getProperties(ASMTargetEntity asmEntity,
      LinkedHashMap<String, TargetEntityProperty> propsMap) {
    // Credentials, role and address come from the edited propsMap, and only agentUrl comes from
    // the entity. Each key read must be in propsMap, or get returns null and getPropertyValue
    // throws NullPointerException.
    Map<String, String> props = new HashMap<String, String>();
    props.put("UserName", propsMap.get("UserName")
      .getPropertyValue());
    props.put("password", propsMap.get("password")
      .getPropertyValue());
    props.put("Role", propsMap.get("Role")
      .getPropertyValue());
    props.put("MachineName", propsMap.get(
      "MachineName").getPropertyValue());
    props.put("Port", propsMap.get("Port")
      .getPropertyValue());
    props.put("SID", propsMap.get("SID")
      .getPropertyValue());
    props.put("Protocol", propsMap.get("Protocol")
      .getPropertyValue());
    props.put("agentUrl", asmEntity.getTgtInstance()
      .getEmdUrl());
    return props;
  }

  /**
   * Method to get the Properties for Cluster ASM
   * 
   * @param clusterAsmEntity
   * @return
   */
  public static List<Map<String, String>> getInstanceProperties(
      ClusterASMTargetEntity clusterAsmEntity) {
    // An empty list, not null, is returned when the entity is null or has no child targets.
    List<Map<String, String>> instanceProps = new ArrayList<Map<String, String>>();
    List<TargetInstance> childTargets = null;
    Map<String, String> props = null;
    if (clusterAsmEntity != null) {
      childTargets = clusterAsmEntity.getChildTargets();
    }
    if (childTargets == null) {
      return instanceProps;
    }
    for (TargetInstance instance : childTargets) {
      props = new HashMap<String, String>();
      // Credentials and Role are the cluster entity's, so every instance map gets the same values.
      // Address fields differ for each child.
      props.put("UserName", clusterAsmEntity.getMonitorUserName());
      props.put("password", clusterAsmEntity.getMonitorPassword());

      props.put("Role", clusterAsmEntity.getRole());
      props
        .put("MachineName", instance
          .getProperty("MachineName"));
      props.put("Port", instance.getProperty("Port"));
      props.put("SID", instance.getProperty("SID"));
      props.put("Protocol", instance
        .getProperty("Protocol"));
      // ServiceName is read once at cluster level and repeated in each instance map.
      props.put("ServiceName", clusterAsmEntity
        .getProperty("ServiceName"));
      // Each instance carries its own agent URL, so each may be reached through a different agent.
      props.put("agentUrl", instance.getEmdUrl());
      instanceProps.add(props);
    }
    return instanceProps;
  }

  /**
   * Method to get properties for Test Connection operation
   * 
   * @param asmEntity
   * @param propsMap
   * @param asmInstance
   * @return
   */
  public static Map<String, String> getInstanceProperties(ASMTargetEntity asmEntity,
      LinkedHashMap<String, TargetEntityProperty> propsMap, boolean asmInstance) {
    // Sources are mixed: credentials and Role come from propsMap, while host, port, SID and
    // protocol come from the entity.
    Map<String, String> props = new HashMap<String, String>();
    props.put("UserName", propsMap.get("UserName")
      .getPropertyValue());
    props.put("password", propsMap.get("password")
      .getPropertyValue());
    props.put("Role", propsMap.get("Role")
      .getPropertyValue());
    props.put("MachineName", asmEntity
      .getProperty("MachineName"));
    props.put("Port", asmEntity.getProperty("Port"));
    props.put("SID", asmEntity.getProperty("SID"));
    props.put("Protocol", asmEntity
      .getProperty("Protocol"));
    props.put("agentUrl", asmEntity.getTgtInstance()
      .getEmdUrl());

    // ServiceName is added only when asmInstance is true. Only then must propsMap contain it.
    if (asmInstance) {
      props.put("ServiceName", propsMap.get(
        "ServiceName").getPropertyValue());
    }
    return props;
  }

  /**
   * Method to get the properties for test connections
   * 
   * @param clusterAsmEntity
   * @param propsMap
   * @return
   */
  public static List<Map<String, String>> getInstanceProperties(
      ClusterASMTargetEntity clusterAsmEntity, LinkedHashMap<String, TargetEntityProperty> propsMap) {
    // Like the entity-only cluster version, but credentials, Role and ServiceName come from
    // propsMap. The entity is null-checked and propsMap is not.
    List<Map<String, String>> instanceProps = new ArrayList<Map<String, String>>();
    List<TargetInstance> childTargets = null;
    Map<String, String> props = null;
    if (clusterAsmEntity != null) {
      childTargets = clusterAsmEntity.getChildTargets();
    }
    if (childTargets == null) {
      return instanceProps;
    }
    for (TargetInstance instance : childTargets) {
      props = new HashMap<String, String>();
      props.put("UserName", propsMap.get("UserName")
        .getPropertyValue());
      props.put("password", propsMap.get("password")
        .getPropertyValue());
      props.put("Role", propsMap.get("Role")
        .getPropertyValue());
      props.put("MachineName", instance
        .getProperty("MachineName"));
      props.put("Port", instance.getProperty("Port"));
      props.put("SID", instance.getProperty("SID"));
      props.put("Protocol", instance
        .getProperty("Protocol"));
      // Here ServiceName is always read, so propsMap must hold it for every call.
      props.put("ServiceName", propsMap.get(
        "ServiceName").getPropertyValue());
      props.put("agentUrl", instance.getEmdUrl());
      instanceProps.add(props);

    }
    return instanceProps;
  }

}
