/*
 * Reads discovery data from the management repository: the agent URL recorded for a host, the
 * member hosts of a cluster, and whether a host has a matching 'has' entity. Each method opens its
 * own connection, closes it in finally, and logs any exception instead of throwing it. A failed
 * lookup therefore gives an empty string, an empty list or false.
 */
package oracle.sysman.db.discovery.target.manager.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

@SuppressWarnings("unused")
public class TargetDiscoveryUtil
{
  /**
   * The logger object
   */
  private static final Log4jLogger   m_log                          = Log4jLogger.getLogger(TargetDiscoveryUtil.class);

  /**
   * Asks ClusterUtil for the agent URL of the host target whose name is given, using the
   * connection from the current execution context.
   */
  public static String getEmdUrl(String hostTargetName)
  {
    String emdUrl = "";
    Connection conn = null;
      try
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        String url = ClusterUtil.getEMDFromRep(conn, hostTargetName, "host");
        // A value that Utils.isValidStringValue rejects becomes "", so callers cannot tell a
        // rejected value from a failed query.
        emdUrl = (Utils.isValidStringValue(url)) ? url : "";
      }
      catch (Exception ex)
      {
        m_log.error("TargetDiscoveryUtil-getEmdUrl-error" , ex);
      }
      finally
      {
        JDBCUtil.close(conn);
      }

    return emdUrl;
  }
  
  /**
   * Returns the members that ClusterUtil lists for the named cluster target, or a new empty list.
   */
  public static List<String> getClusterHosts(String clusterTargetName)
  {
    List<String> clusterHosts = new ArrayList<String>();
    Connection conn = null;
      try
      {
        conn = EMExecutionContext.getExecutionContext().getConnection();
        List<String> hosts = ClusterUtil.getMembers(conn, clusterTargetName, "cluster");
        // A list that Utils.isValidCollectionObject rejects is swapped for a fresh empty list, so
        // the result is never null.
        clusterHosts = (Utils.isValidCollectionObject(hosts)) ? hosts : new ArrayList<String>();
      }
      catch (Exception ex)
      {
        m_log.error("TargetDiscoveryUtil-getClusterHosts-error" , ex);
      }
      finally
      {
        JDBCUtil.close(conn);
      }

    return clusterHosts;
  }

  /**
   * Unlike the two lookups above, this one takes its connection from Utils.getReposConnection
   * rather than the execution context.
   */
  public static boolean existsUnmanagedHas(String host)
  {
    String SQL        = null;
    String stmtValStr = null;
    
    boolean hflag = false;

    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Selects entities of type 'has' on the given host whose manage_status is '1' and that are not
    // the source of any cluster_instance association.
    SQL = "SELECT ent.entity_name,"+
          " ent.entity_type,"+
          " ent.entity_guid,"+
          " ent.host_name,"+
          " ent.manage_status"+
          " FROM gc_manageable_entities ent WHERE ent.manage_status='1' AND ent.host_name=?"+
          " AND ent.entity_type = 'has'"+
          " AND NOT EXISTS (select assoc_type from gc_assoc_instances" +
          " where source_me_guid=ent.entity_guid and assoc_type='cluster_instance')";
    stmtValStr = host;
      try
      {
        conn = Utils.getReposConnection();
        stmt = conn.prepareStatement(SQL);
        stmt.setString(1, stmtValStr);
        rs = stmt.executeQuery();
        // Only whether a row exists matters; the selected columns are never read, and a second
        // matching row changes nothing.
        if (rs.next())
          hflag = true;
      }
      catch (Exception ex)
      {
        m_log.error("TargetDiscoveryUtil-existsUnmanagedHas-error" , ex);
      }
      finally
      {
        // Closes the result set, statement and connection on success and on failure alike.
        JDBCUtil.close(conn, stmt, rs);
      }
    return hflag;
  }
}
