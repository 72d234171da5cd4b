/*
 * Static helpers behind the cluster ASM pages, with no shared state beyond the public
 * property-name constants and arrays. Most methods run parameterized SQL against the management
 * repository over a connection the caller passes in or that is taken from the page. They walk the
 * 'cluster_contains', 'hosted_by' and 'runs_on_cluster' associations between entities and close
 * their statement and result set in finally. A second group builds the configuration property list
 * (getConfigProperties, then checkAndLoadProperties, then rearrange), and its slot numbers match
 * the indices that getApplicableInputs hands to getRequestValues. The rest build credentials and
 * connection descriptors from collected property maps, count incidents and choose a free default
 * cluster ASM name.
 */
package oracle.sysman.emo.adm.osm.clusterasm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.db.rsc.osm_clusterMsg;
import oracle.sysman.db.rsc.osm_instanceMsg;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionStringBuilder;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.emd.dtd.InstanceProperty;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetMetadata;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.events.EventAccessManager;
import oracle.sysman.emSDK.events.IncidentCountList;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.adm.osm.OSMSQLList;
import oracle.sysman.emo.adm.osm.OsmInstance;
import oracle.sysman.emo.adm.osm.OsmInstanceInitializer;

public class ClusterAsmUtil
{

  /**
   * Property keys shared by the property lists, the request value maps and the maps read by
   * getDBConnectionStringBuilder. They are public static but not final, so reassigning one changes
   * every lookup in this class at once.
   */
  public static String ORACLE_HOME_PROPERTY_NAME  = "OracleHome";
  public static String USER_NAME_PROPERTY_NAME    = "UserName";
  public static String PASSWORD_PROPERTY_NAME     = "password";
  public static String ROLE_PROPERTY_NAME         = "Role";
  public static String CLUSTER_NAME_PROPERTY_NAME = "ClusterName";
  public static String SERVICE_NAME_PROPERTY_NAME = "ServiceName";
  public static String MACHINE_NAME_PROPERTY_NAME = "MachineName";
  public static String PORT_PROPERTY_NAME         = "Port";
  public static String SID_PROPERTY_NAME          = "SID";
  public static String PROTOCOL_PROPERTY_NAME     = "Protocol";
  /**
   * Read only by the two getDBConnectionStringBuilder overloads. It is not part of clusterProps or
   * asmProps, so getApplicableInputs never asks the request for it.
   */
  public static String EMD_URL_PROPERTY_NAME      = "agentUrl";


  /**
   * The array position of each name is its slot number. getApplicableInputs uses these positions
   * as row indices, and rearrange places the same names in the same slots: OracleHome 0, UserName
   * 1, password 2, Role 3, ClusterName 4, ServiceName 5.
   */
  public static String[] clusterProps = {ORACLE_HOME_PROPERTY_NAME,
                                         USER_NAME_PROPERTY_NAME,
                                         PASSWORD_PROPERTY_NAME,
                                         ROLE_PROPERTY_NAME,
                                         CLUSTER_NAME_PROPERTY_NAME, SERVICE_NAME_PROPERTY_NAME};

  /**
   * Instance-level counterpart of clusterProps. The first four slots are the same, and then
   * MachineName 4, Port 5, SID 6 and Protocol 7 follow, again matching rearrange. Cluster and
   * instance names share slots 4 and 5 because one list holds only one of the two sets.
   */
  public static String[] asmProps = {ORACLE_HOME_PROPERTY_NAME,
                                     USER_NAME_PROPERTY_NAME, PASSWORD_PROPERTY_NAME,
                                     ROLE_PROPERTY_NAME,
                                     MACHINE_NAME_PROPERTY_NAME, PORT_PROPERTY_NAME,
                                     SID_PROPERTY_NAME, PROTOCOL_PROPERTY_NAME};

  public ClusterAsmUtil()
  {
  }

  /**
   * This method uses to get connection to repository db
   * @param pageInfo
   * @return Connection to repository db
   */

  public static EMConnection getRepositoryConnection(PageInfo pageInfo) throws SQLException
  {
    // Looks up the ConnectionService registered in the servlet context and asks it for a
    // connection tied to this request. When the service cannot be found the method returns null
    // instead of failing, which is why every caller below checks for a null connection. The catch
    // block passes the SQLException on unchanged.
    HttpServletRequest request = pageInfo.getServletRequest();
    EMConnection connection = null;
    ConnectionService connSrv;
    try
    {
      connSrv = (ConnectionService)
                ServiceUtil.getService(pageInfo.getServletContext(),
                                       ConnectionService.class.getName());
      if(connSrv!=null){
      connection = (EMConnection)connSrv.getConnection(request);
      }
    }
    catch (SQLException ex)
    {
      throw ex;
    }
    return connection;
  }

  public static EMConnection getPrivateRepositoryConnection(PageInfo pageInfo) throws SQLException
  {
    // Same lookup as getRepositoryConnection, but it asks for a private connection and does not
    // check whether the service lookup returned null.
    HttpServletRequest request = pageInfo.getServletRequest();
    ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(pageInfo.getServletContext(),
                                                                          ConnectionService.class.getName());
    return (EMConnection)connSrv.getPrivateConnection(request);
  }

  /*
   * Returns the host name for a given EMD URL
   */
  public static String getHostNameFromEmdURL(EMConnection repConnection, String emdURL) throws
      SQLException
  {
    // Returns the name of the first 'host' target whose agent URL equals emdURL. It returns null
    // when the connection is null or no host matches. fetchIosProxyEmdUrlsInHost and
    // getClusterAsmInCluster feed this result straight into their own queries.
    String hostName = null;
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      if (repConnection == null)
      {
        return null;
      }
      String query =
          "select target_name from mgmt_targets where target_type = ? and emd_url = ?";
      stmt = (OraclePreparedStatement)repConnection.prepareStatement(query);
      // The target type is bound as a parameter rather than written into the SQL text, so the
      // statement text stays the same for every call.
      stmt.setString(1, "host");
      stmt.setString(2, emdURL);
      rs = stmt.executeQuery();

      if (rs.next())
      {
        hostName = rs.getString(1);
      }
    }
    catch (SQLException ex)
    {
      throw ex;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return hostName;
  }

  /*
   * Returns the host name for a given Target Name of OSM Instance
   */
  public static String getHostNameFromTargetName(EMConnection repConnection,
                                                 String targetName) throws
      SQLException
  {
    // Matches on entity name alone, with no type filter. If several entity types share the name,
    // the first row the database returns decides the host. It returns null when the connection is
    // null or no row matches.
    String hostName = null;
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      if (repConnection == null)
      {
        return null;
      }
      String query =
          "SELECT host_name FROM gc_manageable_entities WHERE entity_name=?" ;
      stmt = (OraclePreparedStatement)repConnection.prepareStatement(query);
      stmt.setString(1, targetName);
      rs = stmt.executeQuery();

      if (rs.next())
      {
        hostName = rs.getString(1);
      }
    }
    catch (SQLException ex)
    {
      throw ex;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return hostName;
  }
  /*
   * Returns the property value for a given Target Name of OSM Instance
   */
  public static String getTargetPropertyFromTargetName(EMConnection repConnection,
                                                 String targetName,String propertyName) throws
      SQLException
  {
    // Joins the entity to its property rows by guid and returns the value of the first row whose
    // property name matches. The local variable is called nodeName, but any property can be read
    // this way. It returns null when there is no such property or the connection is null.
    String nodeName = null;
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      if (repConnection == null)
      {
        return null;
      }
      String query =
          "SELECT property_value FROM mgmt_target_properties p, gc_manageable_entities e" +
          " WHERE e.entity_name = ? AND e.entity_guid = p.target_guid AND p.property_name = ? " ;
      stmt = (OraclePreparedStatement)repConnection.prepareStatement(query);
      stmt.setString(1, targetName);
      stmt.setString(2, propertyName);
      rs = stmt.executeQuery();

      if (rs.next())
      {
        nodeName = rs.getString(1);
      }
    }
    catch (SQLException ex)
    {
      throw ex;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return nodeName;
  }
  /*
   * Runs the given association derivation rule for the target.
   */
  public static void triggerDerivedAssocRule(EMConnection repConnection,
                                             String targetGuid,
                                             String ruleName,
                                             String flag) throws SQLException
  {
    // Calls the repository PL/SQL procedure with the target guid, rule name and flag. The fourth
    // parameter must be registered as an OUT array of the named collection type so the call binds
    // all four placeholders. The returned change list is not read, so a caller learns only whether
    // the call raised an SQLException. The connection must not be null.
    OracleCallableStatement stmt = null;
    try
    {
      stmt=(OracleCallableStatement)repConnection.prepareCall(
                "begin GC$ECM_CONFIG.RUN_ASSOC_DERIV_RULE(?,?,?,?); end;");
      stmt.setString(1,targetGuid);
      stmt.setString(2,ruleName);
      stmt.setString(3,flag);
      stmt.registerOutParameter(4,oracle.jdbc.OracleTypes.ARRAY,"GC$DERIV_ASSOC_CHANGE_LIST");
      stmt.execute();
    }
     catch (SQLException ex)
     {
       throw ex;
     }
     finally
     {
         JDBCUtil.close(stmt);
     }
  }
  /**
   * This method retrieves the members of cluster ASM.
   * @param repConnection
   * @param targetName
   * @return
   * @throws SQLException
   */
  public static ArrayList<OsmInstance> fetchMemberInstances(EMConnection repConnection,
                                                    String targetName) throws
      SQLException
  {
    // Lists the members that the named entity reaches through 'cluster_contains' whose
    // promote_status is 3, as OsmInstance objects typed 'osm_instance'. It returns null, not an
    // empty list, when the connection is null, and an empty list when nothing matches.
    ArrayList<OsmInstance> memberInstances=new ArrayList<OsmInstance>();
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      if (repConnection == null)
      {
        return null;
      }
      String query =
          "SELECT t.entity_name, t.emd_url,t.host_name FROM gc_manageable_entities t, gc_assoc_instances a " +
          "WHERE a.source_me_guid = " +
          "(SELECT entity_guid FROM gc_manageable_entities WHERE entity_name= ? ) " +
          "AND assoc_type = 'cluster_contains' " +
          "AND a.dest_me_guid = t.entity_guid " +
          "AND t.promote_status = 3";
      stmt = (OraclePreparedStatement)repConnection.prepareStatement(query);
      stmt.setString(1, targetName);
      rs = stmt.executeQuery();
      while(rs.next()){
        // Only the entity name is taken from the row. The remaining fields of the instance come
        // from OsmInstanceInitializer, which queries over the same repository connection.
        OsmInstance asm=new OsmInstance();
        asm.setTargetName(rs.getString(1));
        asm.setTargetType("osm_instance");
        // If the initializer fails, the stack trace is printed and the partly filled instance is
        // still added. The list therefore always has one entry per matching row.
        try {
            OsmInstanceInitializer.getInstance().initializeGeneral(asm, repConnection);
        } catch(Exception e ) {
            e.printStackTrace();
        }
        memberInstances.add(asm);
      }
    }
    catch (SQLException ex)
    {
      throw ex;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return memberInstances;
  }




  /**
   * This method retrieves members' emdurl and hence use flag is passed to indicate if
   * this is used while promote event started or not.
   * @param repConnection
   * @param targetName
   * @param isPromote indicates if this method called while promote event started or not.
   * @return
   * @throws SQLException
   */
  public static HashMap<String, String> fetchMemberEmdUrls(EMConnection repConnection,
                                                    String targetName, boolean isPromote) throws
      SQLException
  {
    // Maps member entity name to agent URL for the members of the named entity. It returns null
    // when the connection is null, and an empty map when there are no members.
    HashMap<String, String> emdUrls = new HashMap<String, String>();
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      if (repConnection == null)
      {
        return null;
      }
      
      // isPromote decides which members count. It selects promote_status 1 when true and
      // promote_status 3 when false. The association walk is otherwise the same in both queries,
      // and only the first two columns are read.
      String query = isPromote?
          "SELECT t.entity_name, t.emd_url FROM gc_manageable_entities t, gc_assoc_instances a " +
          "WHERE a.source_me_guid = " +
          "(SELECT entity_guid FROM gc_manageable_entities WHERE entity_name= ? ) "+
          "AND assoc_type = 'cluster_contains' " +
          "AND a.dest_me_guid = t.entity_guid " +
          "AND t.promote_status = 1 " 
          :
          "SELECT t.entity_name, t.emd_url,t.host_name FROM gc_manageable_entities t, gc_assoc_instances a " +
          "WHERE a.source_me_guid = " +
          "(SELECT entity_guid FROM gc_manageable_entities WHERE entity_name= ? ) "+
          "AND assoc_type = 'cluster_contains' " +
          "AND a.dest_me_guid = t.entity_guid " +
          "AND t.promote_status = 3";
      
      stmt = (OraclePreparedStatement)repConnection.prepareStatement(query);
      stmt.setString(1, targetName);
      rs = stmt.executeQuery();

      while (rs.next())
      {
        // The key is the entity name, so a repeated name keeps the URL of the last row read.
        emdUrls.put(rs.getString(1), rs.getString(2));
      }
    }
    catch (SQLException ex)
    {
      throw ex;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return emdUrls;
  }
  /*
   * Returns the EMD URLs of all targets of the given type
   * on the host that the given EMD URL belongs to.
   */
  public static HashMap<String, String> fetchIosProxyEmdUrlsInHost(EMConnection repConnection,
                                                    String emdUrl, String targetType) throws
      SQLException
  {
    // Maps the name of every entity of targetType on the host that owns emdUrl to its agent URL.
    // It returns null when the connection is null.
    HashMap<String, String> emdUrls = new HashMap<String, String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      if (repConnection == null)
      {
        return null;
      }

      String query =
                "SELECT t.entity_name proxyName, t.emd_url, mgmt_target.get_tgt_avail_current_status(t.entity_guid) status, t.host_name " +
                "FROM gc_manageable_entities t " +
                "WHERE t.entity_type = ? AND t.host_name = ?";
      stmt = repConnection.prepareStatement(query);

      stmt.setString(1, targetType);
      // The host is resolved first with a second query on the same connection. If no host owns the
      // URL, null is bound, and under SQL comparison rules 'host_name = NULL' matches nothing, so
      // the map comes back empty.
      stmt.setString(2, getHostNameFromEmdURL(repConnection, emdUrl));
      rs = stmt.executeQuery();

      while (rs.next())
      {
        emdUrls.put(rs.getString(1), rs.getString(2));
      }
    }
    catch (SQLException ex)
    {
      throw ex;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return emdUrls;
  }

  public static HashMap<String, String> fetchIosProxyMemberEmdUrls(EMConnection repConnection,
      String targetType, String targetName, boolean isPromote) throws
        SQLException
    {
      // Maps the name of each entity of targetType that runs on the hosts of the named
      // 'osm_cluster' to its agent URL. The query text is chosen before the null-connection check,
      // which still returns null.
      HashMap<String, String> emdUrls = new HashMap<String, String>();
      PreparedStatement stmt = null;
      ResultSet rs = null;
      // Promote path: start from the cluster ASM entity, take the host named in its host_name,
      // find the cluster that contains that host, list every member host of that cluster, and keep
      // targetType entities on those hosts with promote_status 1. Non-promote path: follow
      // 'runs_on_cluster' from the cluster ASM to a cluster, take its 'cluster_contains' members,
      // and keep targetType entities 'hosted_by' those members with promote_status 3.
      String query = isPromote?
          "SELECT t4.entity_name proxyName, t4.emd_url " +
          "FROM  sysman.gc_manageable_entities t1, " +
          " sysman.gc_manageable_entities t2, " +
          " sysman.gc_manageable_entities t3, " +
          " sysman.gc_manageable_entities t4, " +
          " sysman.gc_assoc_instances a1, " +
          " sysman.gc_assoc_instances a2 " +
          "WHERE t1.entity_name = ? " +
          "AND t1.entity_type = 'osm_cluster' " +
          "AND t1.host_name = t2.entity_name " +
          "AND t2.entity_guid = a1.dest_me_guid " +
          "AND  a1.assoc_type = 'cluster_contains' " +
          "AND  a1.source_me_guid = a2.source_me_guid " +
          "AND  a2.assoc_type = 'cluster_contains' " +
          "AND  a2.dest_me_guid = t3.entity_guid " +
          "AND  t4.entity_type = ? " +
          "AND  t4.host_name = t3.entity_name "+
          "AND t4.promote_status = 1"
          :
          "SELECT t2.entity_name proxyName, t2.emd_url " +
          "FROM  sysman.gc_manageable_entities t1, " +
          " sysman.gc_manageable_entities t2, " +
          " sysman.gc_assoc_instances a1, " +
          " sysman.gc_assoc_instances a2, " +
          " sysman.gc_assoc_instances a3  " +
          "WHERE t1.entity_name = ? " +
          "AND t1.entity_type = 'osm_cluster' " +
          "AND a1.assoc_type = 'runs_on_cluster' "+
          "AND  t1.entity_guid = a1.source_me_guid " +
          "AND a2.assoc_type = 'cluster_contains' " +
          "AND  a2.source_me_guid = a1.dest_me_guid " +
          "AND  a3.dest_me_guid = a2.dest_me_guid and a3.assoc_type = " +
          "'hosted_by' and a3.source_me_guid = t2.entity_guid and t2.entity_type = ? " +
          "and t2.promote_status = 3";

      try
      {
        if (repConnection == null)
        {
          return null;
        }

        stmt = repConnection.prepareStatement(query);

        // Both query texts put the cluster ASM name at the first placeholder and the entity type
        // at the second, so one pair of binds serves either branch.
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        rs = stmt.executeQuery();

        while (rs.next())
        {
          emdUrls.put(rs.getString(1), rs.getString(2));
        }
      }
      catch (SQLException ex)
      {
        throw ex;
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
      return emdUrls;
    }

  /*
   * Returns the EMD URLs of clustered ASM instances on the cluster's hosts
   * that are not yet members of any cluster ASM.
   */
  public static HashMap<String, String> fetchNonMemberEmdUrls(EMConnection repConnection,
                                                    String targetName) throws
      SQLException
  {
    // Finds 'osm_instance' targets whose cluster_database property is 'TRUE' and that run on any
    // host contained in the named 'cluster' entity. It keeps only those that are not the
    // destination of any 'cluster_contains' association, then maps each name to its agent URL. It
    // returns null when the connection is null.
    HashMap<String, String> emdUrls = new HashMap<String, String>();
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      if (repConnection == null)
      {
        return null;
      }
      String query =  "SELECT t.entity_name, t.emd_url FROM gc_manageable_entities t, mgmt$target_properties p "
                    + "where p.target_type = 'osm_instance'"
                    + " AND p.property_name='cluster_database'"
                    + " AND p.property_value='TRUE'"
                    + " AND p.target_guid=t.entity_guid"
                    + " AND t.host_name in "
                    +" (SELECT e2.host_name FROM gc_manageable_entities e1, gc_manageable_entities e2,"
                    +  " gc_assoc_instances a WHERE e1.entity_name = ?"
                    + " AND e1.entity_type = 'cluster' AND e1.entity_guid = a.source_me_guid AND a.assoc_type = 'cluster_contains'"
                    + " AND a.dest_me_guid = e2.entity_guid "
                    + " AND e2.entity_type='host')"
                    + " AND NOT EXISTS (select 1 from gc_assoc_instances WHERE assoc_type = 'cluster_contains'"
                    + " AND dest_me_guid = t.entity_guid)";
      stmt = (OraclePreparedStatement)repConnection.prepareStatement(query);
      stmt.setString(1, targetName);
      rs = stmt.executeQuery();

      while (rs.next())
      {
        emdUrls.put(rs.getString(1), rs.getString(2));
      }
    }
    catch (SQLException ex)
    {
      throw ex;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return emdUrls;
  }

  /*
   * This method fills the EMD URLs of all hosts in the cluster
   * of which the passed host is a part of.
   * Also returns the cluster target name and the cluster name property.
   */
  public static String[] fillClusterEmdUrls(EMConnection repConnection,
                                            String bindValue, boolean targetExists,
                                            HashMap<String, String> clusterEmdURLs)
      throws SQLException
  {
    // Fills clusterEmdURLs in place with host name to agent URL for every host in the cluster that
    // contains the given host. It returns a two-element array of {cluster target name, cluster
    // name}. The caller must pass a non-null map. The method returns null when the connection is
    // null.
    String clusterTargetName = null;
    String clusterNameProp = null;
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      String hostName = null;
      if (repConnection == null)
      {
        return null;
      }

      //derive the host name 
      if (targetExists)
      {
        // When targetExists is true, bindValue is a target name and its host is looked up.
        // Otherwise bindValue is already the host name.
        hostName = getHostNameFromTargetName(repConnection, bindValue);
      }
      else
      {
        hostName = bindValue;
      }

      // Finds the 'cluster' entity that contains the host, skipping clusters with promote_status
      // 1. The left join keeps a cluster row even when it has no ClusterName property, in which
      // case column 2 is null.
      String query =
          "SELECT e2.entity_name, p.property_value " +
          "FROM gc_manageable_entities e1, gc_assoc_instances a, gc_manageable_entities e2 " +
          "LEFT JOIN mgmt$target_properties p " +
          "ON e2.entity_guid = p.target_guid " +
          "AND p.property_name = 'ClusterName" +
          "' WHERE e1.entity_name = ? " +
          "AND e1.entity_type = 'host' " +
          "AND e1.entity_guid = a.dest_me_guid " +
          "AND a.assoc_type = 'cluster_contains' " +
          "AND a.source_me_guid = e2.entity_guid " +
          "AND e2.entity_type = 'cluster' "+
          "AND e2.promote_status != 1";
      stmt = (OraclePreparedStatement)repConnection.prepareStatement(query);
      stmt.setString(1, hostName);

      rs = stmt.executeQuery();

      // Only the first matching cluster is used. If none matches, clusterTargetName stays null.
      if (rs.next())
      {
        clusterTargetName = rs.getString(1);
        clusterNameProp = rs.getString(2);
      }
      // The first statement and result set are closed here because both variables are reused for
      // the second query. The finally block closes only whatever they hold last.
      JDBCUtil.close(stmt, rs);

      query =
          "SELECT e2.entity_name, e2.emd_url " +
          "FROM gc_manageable_entities e1, " +
          "gc_manageable_entities e2, " +
          "gc_assoc_instances a " +
          "WHERE e1.entity_type = 'cluster' " +
          "AND e1.entity_name = ? " +
          "AND e1.entity_guid = a.source_me_guid " +
          "AND a.assoc_type = 'cluster_contains' " +
          "AND a.dest_me_guid = e2.entity_guid " +
          "AND e2.entity_type='host'";
      stmt = (OraclePreparedStatement)repConnection.prepareStatement(query);
      // If no cluster was found, null is bound here, the query matches no rows, and the caller's
      // map is left unchanged.
      stmt.setString(1, clusterTargetName);

      rs = stmt.executeQuery();

      while (rs.next())
      {
        hostName = rs.getString(1);
        String emdURL = rs.getString(2);
        // The key is the host entity name and the value is its agent URL. A host already in the
        // caller's map is overwritten.
        clusterEmdURLs.put(hostName, emdURL);
      }
    }
    catch (SQLException ex)
    {
      throw ex;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    // A blank or missing ClusterName property falls back to the target name. For example, a
    // cluster target 'crs1' whose property is '  ' returns {'crs1', 'crs1'}. If no cluster was
    // found, both elements are null.
    if (clusterNameProp == null || clusterNameProp.trim().equals(""))
    {
      clusterNameProp = clusterTargetName;
    }
    return new String[] {clusterTargetName, clusterNameProp};
  }
  
  /*
   * Returns all hosts in the cluster with given target name.
   */
  public static List<String> getAllHostsInCluster(Connection repConnection,
          String clusterTargetName) throws SQLException
  {
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    // Same association walk as the second query of fillClusterEmdUrls, but it returns only the
    // host names as a list, in the order the database returns them. It returns null when the
    // connection is null and an empty list for an unknown cluster.
    List<String> hostNames = new ArrayList<String>();
    try
    {
      String hostName = null;
      if (repConnection == null)
      {
        return null;
      }
      
      String query =
          "SELECT e2.entity_name, e2.emd_url " +
          "FROM gc_manageable_entities e1, " +
          "gc_manageable_entities e2, " +
          "gc_assoc_instances a " +
          "WHERE e1.entity_type = 'cluster' " +
          "AND e1.entity_name = ? " +
          "AND e1.entity_guid = a.source_me_guid " +
          "AND a.assoc_type = 'cluster_contains' " +
          "AND a.dest_me_guid = e2.entity_guid " +
          "AND e2.entity_type='host'";
      stmt = (OraclePreparedStatement)repConnection.prepareStatement(query);
      stmt.setString(1, clusterTargetName);

      rs = stmt.executeQuery();
      while (rs.next())
      {
          hostName = rs.getString(1);
          hostNames.add(hostName);
      }
    }
    catch (SQLException ex)
    {
      throw ex;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return hostNames;
  }


  /**
   * Reads the target's cluster_database property. The result is true only when a row exists and
   * its value is not 'TRUE', ignoring case. A null connection, no row or an SQLException all give
   * false.
   */
  public static boolean isSIASM(EMConnection repConnection,String targetName){
    boolean isSI = false;
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    if (repConnection == null)
    {
      return false;
    }
    try{
      String query = "SELECT property_value FROM mgmt$target_properties "+
                      "WHERE target_name = ? AND target_type = 'osm_instance' AND property_name = 'cluster_database'";
      stmt = (OraclePreparedStatement)repConnection.prepareStatement(query);
      stmt.setString(1, targetName);
      rs=stmt.executeQuery();
      if(rs.next()){
        String cluster_database=rs.getString(1);
        // For example, 'FALSE' or a null value gives true, and 'true' gives false.
        isSI=!"TRUE".equalsIgnoreCase(cluster_database);
      }
    }catch(SQLException e){
    }
    finally{
      JDBCUtil.close(stmt, rs);
    }
    return isSI;
  }

  /**
   * Returns the current availability status of the given ASM instance.
   * @param repConnection
   * @param targetName
   * @return The numeric code of status of this ASM instance, or -1 if it is not available.
   */
  public static int getCurrentStatus(EMConnection repConnection,String targetName){
    // Returns the value computed by mgmt_target.get_tgt_avail_current_status for the named
    // 'osm_instance'. It returns -1 when the connection is null, no target matches, or the query
    // raises an SQLException, since the exception is swallowed.
    int status=-1;
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    if (repConnection == null)
    {
      return status;
    }

    try{
      String query = "SELECT mgmt_target.get_tgt_avail_current_status(target_guid) FROM mgmt_targets"
                        +" WHERE target_name = ?"
                        +" AND target_type = 'osm_instance'";
      stmt = (OraclePreparedStatement)repConnection.prepareStatement(query);
      stmt.setString(1, targetName);
      rs=stmt.executeQuery();
      if(rs.next()){
        // Under JDBC, getInt returns 0 for an SQL NULL, so a null status reads as 0, not as -1.
        status=rs.getInt(1);
      }
    }catch(SQLException e){
    }
    finally{
      JDBCUtil.close(stmt, rs);
    }
    return status;
  }

  public static String getNodeName(EMConnection repConnection,String targetName){
    // Finds the node name by matching the instance's host to the 'has' entity on the same host and
    // reading its configuration row. It returns null when the connection is null, no row exists,
    // or the query fails.
    String nodeName=null;
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    if (repConnection == null)
    {
      return null;
    }
    try{
      String query = "SELECT hascfg.node_name FROM gc_manageable_entities e1, gc_manageable_entities e2,"+
                     " cm$mgmt_oracle_has_config hascfg WHERE e1.entity_name = ?"+
                     " AND e1.entity_type = 'osm_instance'"+
                     " AND e1.host_name = e2.host_name AND e2.entity_type = 'has' AND e2.entity_guid = hascfg.cm_target_guid";
      stmt = (OraclePreparedStatement)repConnection.prepareStatement(query);
      stmt.setString(1, targetName);
      rs=stmt.executeQuery();
      if(rs.next()){
        nodeName=rs.getString(1);
      }
    }catch(SQLException e){
    }
    finally{
      JDBCUtil.close(stmt, rs);
    }
    return nodeName;
  }

  public static ArrayList<String> getNodeNames(EMConnection repConnection,ArrayList<String> targetNames){
    // Runs the getNodeName query once per target name. A failure for one target is swallowed and
    // the loop moves on.
    ArrayList<String> nodeNames = new ArrayList<String>();
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    if (repConnection == null)
    {
      return null;
    }
    for (String targetName : targetNames) {
      try{
          String query = "SELECT hascfg.node_name FROM gc_manageable_entities e1, gc_manageable_entities e2,"+
                         " cm$mgmt_oracle_has_config hascfg WHERE e1.entity_name = ?"+
                         " AND e1.entity_type = 'osm_instance'"+
                         " AND e1.host_name = e2.host_name AND e2.entity_type = 'has' AND e2.entity_guid = hascfg.cm_target_guid";
        stmt = (OraclePreparedStatement)repConnection.prepareStatement(query);
        stmt.setString(1, targetName);
        rs=stmt.executeQuery();
        // A target with no row adds nothing, so the result can be shorter than targetNames.
        // Positions then no longer line up with the input list.
        if(rs.next()){
          nodeNames.add(rs.getString(1));
        }
      }catch(SQLException e){
      }
      finally{
        JDBCUtil.close(stmt, rs);
      }
    }
    return nodeNames;
  }

  public static String getTargetOS(EMConnection repConnection,String targetName,String targetType) throws SQLException{
    // Returns the 'OS' property of the entity that the given target is 'hosted_by', taking the
    // first row. It returns null when the connection is null or there is no such property.
    // SQLExceptions are passed on to the caller.
    String targetOS=null;
    OraclePreparedStatement stmt = null;
    ResultSet rs = null;
    if (repConnection == null)
    {
      return null;
    }
    try{
      String query = "SELECT p.property_value FROM gc_manageable_entities e, gc_assoc_instances a, " +
      		"mgmt_target_properties p WHERE e.entity_name = ? AND e.entity_type = ?" +
      				" AND a.source_me_guid = e.entity_guid AND a.assoc_type = 'hosted_by' AND a.dest_me_guid = " +
      				"p.target_guid AND p.property_name = 'OS' ";
      stmt = (OraclePreparedStatement)repConnection.prepareStatement(query);
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs=stmt.executeQuery();
      if(rs.next()){
        targetOS=rs.getString(1);
      }
    }catch(SQLException e){
      throw e;
    }
    finally{
      JDBCUtil.close(stmt, rs);
    }
    return targetOS;
  }

  /**
   * Get the Instance Property list from the target metadata.
   * If the property list is null, then calls the load method to initialize
   * the property list
   * 
   * @return {@link java.util.List<InstanceProperty>}
   */
  public static ArrayList<InstanceProperty> getConfigProperties(String emdURL, String targetType, Locale locale){
    // Reads the target type's metadata from the agent at emdURL and copies its instance
    // properties. Any failure is printed and treated as no metadata. The list is then topped up
    // with default properties and reordered, so an unreachable agent still yields the default set.
    ArrayList<InstanceProperty> configProperties = null;

        TargetMetadata metaData = null;
        try
        {
            metaData = Utils.getTargetMetadata(targetType, emdURL);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        // Without metadata, or with metadata that has no instance properties, the list starts
        // empty and checkAndLoadProperties supplies every entry.
        if(metaData != null)
        {
            configProperties = getPropertiesList(metaData.getInstanceProperties());
        }
    if (configProperties == null)
    {
      configProperties = new ArrayList<InstanceProperty>();
    }
    // Defaults must be added before rearrange. rearrange sizes its array from the list length, so
    // running it first would drop the missing slots.
    checkAndLoadProperties(configProperties, targetType, locale);
    return rearrange(configProperties);
  }

  /**
   * Get the localized property display label
   * 
   * @param property
   *          {@link InstanceProperty}
   * @param locale Locale
   * @return property display label
   */
  public static String getDisplay(InstanceProperty property, Locale locale)
  {
    // Resolves the display label from the property's NLS id. It tries the osm_instanceMsg bundle
    // first, then osm_clusterMsg, and finally falls back to the property's plain display label. It
    // returns null for a null property.
    if (property == null)
    {
      return null;
    }
    String nlsid = property.getDisplayLabelNLSID();
    String display = null;
    ResourceBundle rb = ResourceBundle.getBundle(osm_instanceMsg.class.getName(), locale);
    if (nlsid != null)
    {
      try
      {
        display = rb.getString(nlsid);
      }
      catch (Exception e)
      {          
            // Reached when the key is missing from the instance bundle. A failure here is
            // swallowed so the plain label can be used.
            ResourceBundle osmRb = ResourceBundle.getBundle(osm_clusterMsg.class.getName(), locale);
        try
        {
          display = osmRb.getString(nlsid);
        }
        catch (Exception e1)
        {            
        }
      }
    }

    // This covers both a property with no NLS id and an id found in neither bundle.
    if (display == null)
    {
      display = property.getDisplayLabel();
    }
    return display;
  }

  /**
   * Returns the applicable property values for a given target.
   * 
   * @param request
   * @param applicables
   * @param tableId
   * @param columnId
   * @return HashMap<String,String>
   */
  public static HashMap<String, String> getRequestValues(HttpServletRequest request,
                                                         HashMap<String, Integer> applicables,
                                                         String tableId,
                                                         String columnId)
  {
    // Reads one request parameter for each applicable property, named tableId:columnId:index. For
    // example, table 'cfg', column 'val' and Port at index 5 read parameter 'cfg:val:5'. A missing
    // parameter is stored as null under the property name.
    HashMap<String, String> paramsMap = new HashMap<String, String>();
    Set<String> propNames = applicables.keySet();
    String paramName = null;
    String paramValue = null;
    for (String propName : propNames)
    {
      int index = applicables.get(propName).intValue();
      paramName = tableId + ":" + columnId + ":" + index;
      paramValue = request.getParameter(paramName);
      paramsMap.put(propName, paramValue);
    }
    return paramsMap;
  }

  /**
   * Returns the applicable input properties for the given target.
   * @param isAssociate
   * 
   * @param currentType
   * @param mode
   * @return HashMap<String, Integer>
   */
  public static HashMap<String, Integer> getApplicableInputs(boolean isConfiguringClusterAsm,
                                                             String currentType, String mode,
                                                             boolean isAssociate)
  {
    // Maps property name to row index for the fields the page should read back. The indices come
    // from the positions in clusterProps or asmProps.
    HashMap<String, Integer> applicables = new HashMap<String, Integer>();
    // No need to get the properties if we are going to associate cluster.
    if (isAssociate)
    {
      // Editing an existing cluster ASM during association needs no input at all, so an empty map
      // is returned. An associate call for any other type or mode falls through to the normal
      // rules.
      if ("osm_cluster".equals(currentType) && "edit".equals(mode))
      {
        return applicables;
      }
    }
    if (isConfiguringClusterAsm)
    {
      if ("osm_cluster".equals(currentType))
      {
        // ClusterName is left out, so a cluster yields OracleHome 0, UserName 1, password 2, Role
        // 3 and ServiceName 5, with no entry 4.
        for (int i = 0; i < clusterProps.length; i++)
          {
            if(!CLUSTER_NAME_PROPERTY_NAME.equals(clusterProps[i])) {
                applicables.put(clusterProps[i], i);
            }
          }
      }
      else if ("osm_instance".equals(currentType) || 
              "osm_ioserver".equals(currentType) || 
              "osm_proxy".equals(currentType) )
      {
        // For the three instance-like types, only the connection fields are collected: MachineName
        // 4, Port 5, SID 6 and Protocol 7. When configuring a cluster ASM, any other type gets an
        // empty map.
        for (int i = 0; i < asmProps.length; i++)
          {
            String propName = asmProps[i];
            if (MACHINE_NAME_PROPERTY_NAME.equals(propName) || PORT_PROPERTY_NAME.equals(propName) ||
                SID_PROPERTY_NAME.equals(propName) || PROTOCOL_PROPERTY_NAME.equals(propName) ) {
                applicables.put(propName, i);
            }
          }
      }
    }
    else
    {
      // When not configuring a cluster ASM, every asmProps name is collected with indices 0 to 7,
      // whatever the type.
      for (int i = 0; i < asmProps.length; i++)
      {
          applicables.put(asmProps[i], i);
      }
    }
    return applicables;
  }

  /**
   * Retreives the selected instances in the table.
   * @param request {@link HttpServletRequest}
   * @param tableId {@link String}
   * @return selected rows. If selected rows not exists, return -1.
   */
  public static int getSelectedRow(HttpServletRequest request, String tableId)
  {
    // Parses the tableId:selected request parameter. A missing or non-numeric value leaves -1.
    int selectedRow = -1;
    String selected = request.getParameter(tableId + ":selected");
    if (selected != null)
    {
      try
      {
        selectedRow = Integer.parseInt(selected);
      }
      catch (Exception e)
      {      
      }
    }
    return selectedRow;
  }

  /**
   * Convert the array list elements to a string.
   * 
   * @param list
   * @param delimiter
   * @return String
   */
  public static String convertToString(ArrayList<String> list, String delimiter)
  {
    // Puts the delimiter only between elements, never after the last one. For example,
    // ['a','b','c'] with ',' gives 'a,b,c'. A null or empty list gives ''.
    StringBuffer sb = new StringBuffer();
    if (list != null)
    {
      int size = list.size();
      int i = 1;
      for (String str : list)
      {
        sb.append(str);
        if (i++ < size)
        {
          sb.append(delimiter);
        }
      }
    }
    return sb.toString();
  }

  /**
   * Load the properties form Vector<InstanceProperty> into ArrayList<InstanceProperty>.
   * 
   * @param properties
   *            Vector<InstanceProperty>
   * @return ArrayList<InstanceProperty>
   */
  private static ArrayList<InstanceProperty> getPropertiesList(Vector<InstanceProperty> properties)
  {
    // Copies the metadata Vector into an ArrayList, keeping its order. A null or empty Vector
    // gives an empty list, never null.
    ArrayList<InstanceProperty> propertiesList = new ArrayList<InstanceProperty>();
    if (properties != null && properties.size() > 0)
    {
      for (InstanceProperty property : properties)
      {
        propertiesList.add(property);
      }
    }
    return propertiesList;
  }

  /**
   * Adds the default properties that are missing from the given list.
   * 
   * @param configProperties
   *            ArrayList<InstanceProperty>
   */
  private static void checkAndLoadProperties(ArrayList<InstanceProperty> configProperties, String targetType, Locale locale)
  {
    // Appends a default InstanceProperty for each expected name that is not already present,
    // labelled from the message bundles. The four credential and home entries are always checked.
    // After them come either the two cluster entries or the four connection entries, depending on
    // the type.
    ResourceBundle rb = ResourceBundle.getBundle(osm_instanceMsg.class.getName(), locale);    
    if (!containsProperty(configProperties, ORACLE_HOME_PROPERTY_NAME))
    {
      InstanceProperty property =
        new InstanceProperty(ORACLE_HOME_PROPERTY_NAME,
          rb.getString("oracle_database_OracleHome_iprop"),
          "", "", false, false, false);
      configProperties.add(property);
    }

    if (!containsProperty(configProperties, USER_NAME_PROPERTY_NAME))
    {
      InstanceProperty property =
        new InstanceProperty(USER_NAME_PROPERTY_NAME,
          rb.getString("oracle_database_UserName_iprop"),
          "", "", false, true, false);
      configProperties.add(property);
    }

    if (!containsProperty(configProperties, PASSWORD_PROPERTY_NAME))
    {
      InstanceProperty property =
        new InstanceProperty(PASSWORD_PROPERTY_NAME,
          rb.getString("oracle_database_password_iprop"),
          "", "", false, true, false);
      configProperties.add(property);
    }


    if (!containsProperty(configProperties, ROLE_PROPERTY_NAME))
    {
      InstanceProperty property =
        new InstanceProperty(ROLE_PROPERTY_NAME,
          rb.getString("oracle_database_role_iprop"),
          "", "", false, false, false);
      configProperties.add(property);
    }
    // Only 'osm_cluster' gets ClusterName and ServiceName. Every other type, including unknown
    // ones, gets MachineName, Port, SID and Protocol.
    if("osm_cluster".equals(targetType)){
        ResourceBundle rbc = ResourceBundle.getBundle(osm_clusterMsg.class.getName(), locale); 
        if (!containsProperty(configProperties, CLUSTER_NAME_PROPERTY_NAME))
        {
        InstanceProperty property =
          new InstanceProperty(CLUSTER_NAME_PROPERTY_NAME,
            rbc.getString("osm_host_cluster_iprop"),
            "", "", false, false, true);
        configProperties.add(property);
        }

        if (!containsProperty(configProperties, SERVICE_NAME_PROPERTY_NAME))
        {
        InstanceProperty property =
          new InstanceProperty(SERVICE_NAME_PROPERTY_NAME,
            rbc.getString("osm_cluster_service_iprop"),
            "", "", false, false, false);
        configProperties.add(property);
        }
    }
    else{
        if (!containsProperty(configProperties, MACHINE_NAME_PROPERTY_NAME))
        {
          InstanceProperty property =
            new InstanceProperty(MACHINE_NAME_PROPERTY_NAME,
              rb.getString("oracle_database_MachineName_iprop"),
              "", "", false, false, true);
          configProperties.add(property);
        }

        if (!containsProperty(configProperties, PORT_PROPERTY_NAME))
        {
          InstanceProperty property =
            new InstanceProperty(PORT_PROPERTY_NAME,
              rb.getString("oracle_database_Port_iprop"),
              "", "", false, false, false);
          configProperties.add(property);
        }

        if (!containsProperty(configProperties, SID_PROPERTY_NAME))
        {
          InstanceProperty property =
            new InstanceProperty(SID_PROPERTY_NAME,
              rb.getString("oracle_database_SID_iprop"),
              "", "", false, false, false);
          configProperties.add(property);
        }

        if (!containsProperty(configProperties, PROTOCOL_PROPERTY_NAME))
        {
          InstanceProperty property =
            new InstanceProperty(PROTOCOL_PROPERTY_NAME,
              rb.getString("Protocol_iprop"),
              "", "", false, false, false);
          configProperties.add(property);
        }
    }
  }

  /**
   * Find the property in the Collection.
   * 
   * @param properties
   *            : Collection of {@link InstanceProperty}
   * @param propertyName
   * @return boolean
   */
  private static boolean containsProperty(ArrayList<InstanceProperty> properties, String propertyName)
  {
    // Matches names ignoring case, so a metadata property spelled 'PASSWORD' stops the default
    // 'password' from being added. A null name or an empty list gives false.
    if (propertyName != null && properties != null && properties.size() > 0)
    {
      for (InstanceProperty property : properties)
      {
        if (propertyName.equalsIgnoreCase(property.getName()))
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Rearrange the property positions to the desired order.
   * 
   * @param properties
   * @return ArrayList<InstanceProperty>
   */
  private static ArrayList<InstanceProperty>
  rearrange(ArrayList<InstanceProperty> properties)
  {
    // Rebuilds the list in the fixed slot order of clusterProps and asmProps. The array holds at
    // most 8 entries and never more than the list size, so names that match none of the ten
    // constants are dropped. For example, a cluster list of exactly the six defaults gives an
    // array of length 6 with slots 0 to 5 filled.
    int maxNumberOfProperty = Math.min(properties.size(), 8);
    InstanceProperty[] objs = new InstanceProperty[maxNumberOfProperty];
    // The match ignores case, and a later property with the same name replaces an earlier one in
    // its slot.
    for (InstanceProperty property : properties)
    {
      if (ORACLE_HOME_PROPERTY_NAME.equalsIgnoreCase(property.getName()))
      {
        objs[0] = property;
      }
      else if (USER_NAME_PROPERTY_NAME.equalsIgnoreCase(property.getName()))
      {
        objs[1] = property;
      }
      else if (PASSWORD_PROPERTY_NAME.equalsIgnoreCase(property.getName()))
      {
        objs[2] = property;
      }
      else if (ROLE_PROPERTY_NAME.equalsIgnoreCase(property.getName()))
      {
        objs[3] = property;
      }
      else if (CLUSTER_NAME_PROPERTY_NAME.equalsIgnoreCase(property.getName()))
      {
        objs[4] = property;
      }
      else if (SERVICE_NAME_PROPERTY_NAME.equalsIgnoreCase(property.getName()))
      {
        objs[5] = property;
      }
      else if (MACHINE_NAME_PROPERTY_NAME.equalsIgnoreCase(property.getName()))
      {
        // MachineName and Port reuse slots 4 and 5 of ClusterName and ServiceName, because a given
        // list carries only one of the two sets.
        objs[4] = property;
      }
      else if (PORT_PROPERTY_NAME.equalsIgnoreCase(property.getName()))
      {
        objs[5] = property;
      }
      else if (SID_PROPERTY_NAME.equalsIgnoreCase(property.getName()))
      {
        objs[6] = property;
      }
      else if (PROTOCOL_PROPERTY_NAME.equalsIgnoreCase(property.getName()))
      {
        objs[7] = property;
      }
    }
    // Every array slot is copied, so a slot that no property filled becomes a null element of the
    // returned list.
    properties = new ArrayList<InstanceProperty>();
    for (InstanceProperty property : objs)
    {
      properties.add(property);
    }
    return properties;
  }

  public static void addValidationErrorsToRequest(Hashtable<String,String> errors, PageInfo pageInfo){
    // Adds the localized title and main text to the caller's error table, so the table is changed
    // in place. It then exposes the table to the page as the 'errors' request attribute.
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle dbconfigBundle = NLSUtil.getBundle(DBConfigMsg.class.getName(), request);
    errors.put("titleText", dbconfigBundle.getString("VALIDATE_ERROR"));
    errors.put("mainText", dbconfigBundle.getString("CORRECT_ERRORS"));
    request.setAttribute("errors", errors);
  }
  
  /**
   * Get the members for the clusterAsm target
   */
  public static List getMemberInstances(String m_targetName, PageInfo pageInfo) throws SQLException
  {
    // Returns the names of 'osm_instance' entities that the named 'osm_cluster' contains, as a raw
    // list of Strings. It returns an empty list when no repository connection is available.
    PreparedStatement stmt = null;
    ResultSet result = null;
    List members = new ArrayList();
    EMConnection conn = null;
    try
    {
      conn = getRepositoryConnection(pageInfo);
      if (conn == null)
      {
        return members;
      }
      String sql = "select asm.entity_name " +
                   "from  gc_manageable_entities asm," +
                   " gc_assoc_instances assoc," +
                   " gc_manageable_entities casm " +
                   "where asm.entity_type      = 'osm_instance' " +
                   "and assoc.dest_me_guid   = asm.entity_guid " +
                   "and assoc.assoc_type = 'cluster_contains' " +
                   "and assoc.source_me_guid = casm.entity_guid " +
                   "and casm.entity_type     = 'osm_cluster'" +
                   " and casm.entity_name     = ? ";
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, m_targetName);
      result = stmt.executeQuery();

      // The null check on the result set only guards the loop. An empty result simply gives an
      // empty list.
      while (result != null && result.next())
      {
        String asmTarget = result.getString(1);
        members.add(asmTarget);
      }
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return members;
  }
  
  public static Map getAlertTypeCount(String target, String type, PageInfo pageInfo) throws SQLException {  
  	// Builds a Target for the named target and adds it as the first list entry. For a cluster ASM,
  	// one 'osm_instance' Target is added per member returned by getMemberInstances.
  	Target tgt=new Target();
  	tgt.setName(target);
  	tgt.setType(type);
  	Map alertCount=new HashMap();
    IncidentCountList incCountList=null;
  	ArrayList targets=new ArrayList(); 	
  	targets.add(tgt);
  	// Only the 'osm_cluster' type pulls in members. For any other type, the list holds the single
  	// target.
  	if("osm_cluster".equals(type)){
  		List members=ClusterAsmUtil.getMemberInstances(target,pageInfo);
  		Iterator memberIterator=members.iterator();
  		while(memberIterator.hasNext()){
  			Target tgt1=new Target();
  			/* just add the target */
  			String memberName="";
  			memberName= (String)memberIterator.next();
  			tgt1.setName(memberName);
  			tgt1.setType("osm_instance");
	    	targets.add(tgt1);
  		}
  	}  	 	
    Connection conn = null;

      try {
        // The security context is obtained before the connection is requested from it, and the
        // connection is then used for the incident query.
        EMSecurityContext.getSecurityContext();
        conn = EMSecurityContext.getConnection();
        incCountList=EventAccessManager.getIncidentCounts(targets, 0,conn);  
      } catch(SQLException e) {
        throw e;
      }

    // A failure in getIncidentCounts is passed on to the caller, so incCountList is set here.
    // Counts are taken only for the cluster target itself, even though
    // member instances were added to the list.
    alertCount.put("CRITICAL", new Integer(incCountList.getCriticalCount(tgt)));
    alertCount.put("FATAL", new Integer(incCountList.getFatalCount(tgt)));
    alertCount.put("WARN", new Integer(incCountList.getWarningCount(tgt)));
    alertCount.put("ESCL", new Integer(incCountList.getEscalatedCount(tgt)));
    return alertCount;
  }

  public static Map getHostAlertTypeCount(String target, String type, PageInfo pageInfo,String inHostName) throws SQLException {  	
  	// Counts incidents on hosts instead of on the ASM target. It returns an empty map when no
  	// repository connection is available.
  	Map alertCount=new HashMap(); 	
  	EMConnection con=null; 
    Target tgt=null;
  	ArrayList targets=new ArrayList(); 
    con=getRepositoryConnection(pageInfo);
  	if (con == null)
    {
      return alertCount;
    }
  	// For an instance, the single host target is named by inHostName, not looked up. For a cluster
  	// ASM, one host Target is built per distinct member host.
  	if("osm_instance".equals(type)){
  	  tgt=new Target();  	
  	  tgt.setName(inHostName);
  	  tgt.setType("host");  
  	  targets.add(tgt);
  	}
  	else if ("osm_cluster".equals(type)){
  		// getHostName returns a sorted set without duplicates, so each host is added once, in
  		// alphabetical order.
  		Set hostNames=null;
  		try{
  			hostNames=getHostName(target,con);
  		}catch(SQLException e){  			
  			throw e;
  		}
  		Iterator it=hostNames.iterator();
  		while(it.hasNext()){
  			tgt=new Target();  	  	  	
  	  	  	tgt.setName((String)it.next());
  	  	  	tgt.setType("host"); 
  	  	  	targets.add(tgt);
  		}
  	}
    IncidentCountList incCountList=null;
    Connection conn = null;
    try{
    	EMSecurityContext.getSecurityContext();
    	conn = EMSecurityContext.getConnection();
      	incCountList=EventAccessManager.getIncidentCounts(targets, 0,conn);
    }catch(SQLException ex){ 
    	throw ex;
    }
    // Counts are read for tgt, which for a cluster ASM refers to the last host in sorted order
    // after the loop, and for an instance to the single host. For any other type no Target is
    // built and tgt stays null.
    alertCount.put("CRITICAL", new Integer(incCountList.getCriticalCount(tgt)));
    alertCount.put("FATAL", new Integer(incCountList.getFatalCount(tgt)));
    alertCount.put("WARN", new Integer(incCountList.getWarningCount(tgt)));
    alertCount.put("ESCL", new Integer(incCountList.getEscalatedCount(tgt)));
    return alertCount;
  }
  public static TreeSet getHostName(String inTargetName,EMConnection conn) throws SQLException{
  	// Collects the host_name of every 'osm_instance' member of the named 'osm_cluster'. Wrapping
  	// them in a TreeSet removes repeated hosts and sorts them. A null connection gives an empty
  	// set.
  	List hostNames=new ArrayList();
  	ResultSet rset = null;
  	PreparedStatement stmt = null;
    if(conn!=null){
      try{
        stmt = conn.prepareStatement("select asm.host_name " +
                                     "from  gc_manageable_entities asm, gc_assoc_instances assoc,gc_manageable_entities casm " +
                                     "where asm.entity_type      = 'osm_instance' and assoc.dest_me_guid   = asm.entity_guid " +
                                     "and assoc.assoc_type = 'cluster_contains' " +
                                     "and assoc.source_me_guid = casm.entity_guid " +
                                     "and casm.entity_type     = 'osm_cluster' and casm.entity_name     = ? ");
        stmt.setString(1,inTargetName);
        rset=stmt.executeQuery();
        while(rset.next()){
          hostNames.add(rset.getString(1));
      	}
       }catch(SQLException e){
    	   throw e;
       }finally {
    	      JDBCUtil.close(stmt, rset);
    	    }
    }
  	return new TreeSet(hostNames);
  }

  public static String getHostCluster(String hostName,EMConnection conn)throws SQLException{
    // Returns the name of the 'cluster' target that contains the host, skipping clusters with
    // promote_status 1. It returns '' when the connection is null or nothing matches.
    ResultSet rset=null;
    PreparedStatement stmt=null;
    String clusterName="";
    if(conn!=null){
      try{
        stmt=conn.prepareStatement("SELECT e2.entity_name, p.property_value "+
                                   "FROM gc_manageable_entities e1, gc_assoc_instances a, gc_manageable_entities e2 "+
                                   "LEFT JOIN mgmt$target_properties p "+
                                   "ON e2.entity_guid = p.target_guid "+
                                   "AND p.property_name = 'ClusterName' "+
                                   "WHERE e1.entity_name = ? "+
                                   "AND e1.entity_type = 'host' "+
                                   "AND e1.entity_guid = a.dest_me_guid "+
                                   "AND a.assoc_type = 'cluster_contains' "+
                                   "AND a.source_me_guid = e2.entity_guid "+
                                   "AND e2.entity_type = 'cluster' "+
                                   "AND e2.promote_status != 1");
        stmt.setString(1,hostName);
        rset=stmt.executeQuery();
        // Only column 1, the cluster target name, is read. The ClusterName property joined into
        // column 2 is ignored here, unlike in fillClusterEmdUrls.
        if(rset.next()){
          clusterName=rset.getString(1);
        }
      }catch(SQLException e){
          throw e;
      }      
      finally{
        JDBCUtil.close(stmt, rset);
      }
    }
    return clusterName;
  }
  
  /**
   * Looks up the cluster ASM target on the host of the request's emdUrl and,
   * if found, puts its name into properties under "target".
   * @param pageInfo
   * @param properties
   * @return true if a cluster ASM target was found
   */
  public static boolean getClusterAsmInCluster(PageInfo pageInfo,Map properties){
    // Resolves the host of the request's emdUrl parameter and looks for an 'osm_cluster' entity on
    // that host. Every SQLException is swallowed and reported as false.
    EMConnection connection = null;
    try{
       connection =getRepositoryConnection(pageInfo);
      
      // The connection may be null here. getHostNameFromEmdURL then returns null, and the null
      // host is bound in the lookup below.
      String hostName= getHostNameFromEmdURL(connection, pageInfo.getServletRequest().getParameter("emdUrl"));
      ResultSet rset = null;
      PreparedStatement stmt = null;
      try {
          stmt = connection.prepareStatement("SELECT entity_name FROM gc_manageable_entities WHERE host_name = ? AND entity_type = 'osm_cluster' ");
          stmt.setString(1, hostName);
          rset = stmt.executeQuery();
          // The first matching entity wins and is written into the caller's map under 'target'.
          if(rset.next()){
              properties.put("target",rset.getString(1));
              return true;
          }
      }catch(SQLException e){            
      }
      finally{
        JDBCUtil.close(stmt,rset);
      }
    }catch(SQLException e){
        
    }
    return false;
  }
  
  
  public static boolean isFlexAsm(String sTargetName, String sTargetType, EMConnection conn) {
    // Boolean's String constructor yields true only for 'true' in any letter case. The empty
    // string that getFlexAsmEnabledStr returns on no row or an error therefore reads as false.
    return new Boolean(getFlexAsmEnabledStr(sTargetName,sTargetType,conn)).booleanValue();   
  }
  
  public static String getFlexAsmEnabledStr(String sTargetName, String sTargetType, EMConnection conn) {
    // Reads the IS_FLEX_ENABLED value stored for the target name and type. It returns '' when
    // there is no row or the query fails, because the exception is swallowed. The connection must
    // not be null.
    String asmFlexEnabled = " SELECT IS_FLEX_ENABLED FROM CM$MGMT_ASM_FLEX_ENABLED_ECM "+ 
                            " WHERE CM_TARGET_NAME = ? "+
                            " AND CM_TARGET_TYPE = ? ";
    
    
    PreparedStatement stmt=null;
    ResultSet rs = null;
    String flex="";
    try {
      stmt = conn.prepareStatement(asmFlexEnabled);
      stmt.setString(1, sTargetName);
      stmt.setString(2, sTargetType);
      rs = stmt.executeQuery();
      if(rs.next()) 
         flex = rs.getString(1); 
     
    }catch(SQLException e){
    }
    finally{
      JDBCUtil.close(stmt, rs);
    }
    return flex;
   }
  
  public static boolean identifyAndSetClusterASMTarget(EMConnection conn, TargetInstance clusterTgtInstance) throws SQLException 
  {
    // Starting from the host set on clusterTgtInstance, finds the cluster that contains that host.
    // It then looks for any 'osm_cluster' target on any member host of that cluster. If one
    // exists, its name becomes the instance's name and display name and the method returns true.
    // Otherwise a free default name is generated and the method returns false.
    String uniqueTargetName="";
    String clsTargetName="";
    boolean isClusterAsmInSameCRS = true;
    PreparedStatement stmt=null;
    ResultSet rs = null;
    String clusterAsmTargetName="";
    try {
      // The WITH clause resolves the host guid once. The two 'cluster_contains' hops go from host
      // to cluster and back to every host of the same cluster. Cluster ASM targets with
      // promote_status 1 are excluded, and only the first row is used.
      stmt = conn.prepareStatement("WITH host as (SELECT target_guid guid from mgmt_targets where target_name = ? and target_type='host') "
                                       + "SELECT casm.target_name "
                                       + "FROM  host, mgmt_targets ch, mgmt_targets casm, gc_assoc_instances clhost, gc_assoc_instances clch "
                                       + "WHERE  clhost.dest_me_guid  = host.guid "
                                       + "AND clhost.assoc_type = 'cluster_contains'  "
                                       + "AND clhost.source_me_guid = clch.source_me_guid "
                                       + "AND clch.assoc_type = 'cluster_contains' "
                                       + "AND clch.dest_me_guid = ch.target_guid "
                                       + "AND casm.host_name = ch.host_name "
                                       + "AND casm.target_type = 'osm_cluster' "
                                       + "AND casm.promote_status <> 1 ");
                                       
      stmt.setString(1, clusterTgtInstance.getHost());
      rs = stmt.executeQuery();
      if (rs != null && rs.next()) 
      {
        clusterAsmTargetName = rs.getString(1);
        clusterTgtInstance.setName(clusterAsmTargetName);
        clusterTgtInstance.setDisplayName(clusterAsmTargetName);
      }
      else
      {
        // The default name is derived from the instance's ClusterName property through
        // getBestClusterASMName, so it avoids names already taken in the repository.
        isClusterAsmInSameCRS=false;
        //Set a unique default ASM target name
        String clusterName = clusterTgtInstance.getProperty("ClusterName");
        uniqueTargetName = getBestClusterASMName(conn, clusterName);
        clusterTgtInstance.setName(uniqueTargetName);
        clusterTgtInstance.setDisplayName(uniqueTargetName);
      }
    }
   catch (SQLException e)
   {
     throw e;
   }
  finally
  {
    JDBCUtil.close(stmt, rs);
  }  
  return isClusterAsmInSameCRS;
}

  public static boolean getAssociateCandidates(Map<String, List<AssociateCandidate>> candidates, Connection conn, int batchCount) 
     throws SQLException 
  {
    // Fills candidates with cluster target name mapped to the clustered ASM instances on that
    // cluster's hosts that belong to no eligible cluster ASM. It returns true when rows remain
    // beyond this batch. The caller's map is added to and never cleared.
    boolean areThereMore = false;
    PreparedStatement stmt=null;
    ResultSet rs = null;
    int minimum = 0; //Minimum number of candidate clusters before a new cluster may end the batch
    int maximum = 0; //Maximum number of candidate clusters to be returned, 
    try 
    {
      // For example, with batchCount 10, minimum is (int)2.0 = 2 and maximum starts at 10. If the
      // count below returns 3, maximum becomes 7.
      minimum = (int)(0.2 * batchCount);
      maximum = batchCount;
      //Reduce the maximum by the number of cluster ASM targets with promote_status 1 and manage_status 2
      stmt = conn.prepareStatement("SELECT "
                                     + "	COUNT(entity_name) "
                                     + "FROM "
                                     + "	gc_manageable_entities "
                                     + "WHERE "
                                     + "	entity_type = 'osm_cluster'"
                                     + "	AND promote_status = 1 "
                                     + "	AND manage_status = 2");
      rs = stmt.executeQuery();
      if (rs.next()) 
      {
        maximum -= rs.getInt(1);
      }
    }
    catch (SQLException e) 
    {
      
    }
    finally {
        JDBCUtil.close(stmt, rs);
    }
    // A failure of the count query is swallowed, so maximum then stays equal to batchCount.
    try
    {
      // Each row is one clustered instance ('cluster_database' is 'TRUE') with its host, the
      // cluster containing that host and the cluster's ClusterName property. Instances are
      // excluded when a cluster ASM already contains them, unless that cluster ASM has
      // promote_status 1 and a manage_status other than 2.
      stmt = conn
      .prepareStatement("SELECT "
                            +"	clus.target_name, "
                            +"	cluster_props.property_value, "
                            +"	inst.target_name, "
                            +"	inst.type_meta_ver, "
                            +"	host.target_name, "
                            +"	host.emd_url "
                            +" FROM "
                            +"	mgmt_targets inst, "
                            +"	mgmt_targets host, "
                            +"	mgmt_targets clus, "
                            +"	gc_assoc_instances host_cluster, "
                            +"	mgmt_target_properties inst_props, "
                            +"	mgmt_target_properties cluster_props  "
                            +" WHERE "
                            +"	inst.target_type = 'osm_instance' "
                            +"	AND inst.target_guid = inst_props.target_guid "
                            +"	AND inst_props.property_name = 'cluster_database' "
                            +"	AND inst_props.property_value = 'TRUE' "
                            
                            +"	AND inst.host_name = host.target_name "
                            +"	AND host.target_type = 'host' "
                            
                            +"	AND host.target_guid = host_cluster.dest_me_guid "
                            +"	AND host_cluster.assoc_type = 'cluster_contains' "
                            +"	AND host_cluster.source_me_guid = clus.target_guid "
                            
                            +"	AND clus.target_guid = cluster_props.target_guid "
                            +"	AND cluster_props.property_name = 'ClusterName' "
                            +"	AND NOT EXISTS ( "
                            +"		SELECT 1 "
                            +"		FROM "
                            +"			gc_assoc_instances casm_inst, "
                            +"			gc_manageable_entities casm "
                            +"		WHERE "
                            +"			casm_inst.dest_me_guid = inst.target_guid "
                            +"			AND casm_inst.assoc_type = 'cluster_contains' "
                            +"			AND casm_inst.source_me_guid = casm.entity_guid "
                            +"			AND ( "
                            +"				(casm.promote_status != 1) "
                            +"					OR (casm.promote_status = 1 "
                            +"						AND casm.manage_status = 2"
                            +"					) "
                            +"			) "
                            +"	)"
                            +"ORDER BY "
                            +"	clus.target_name, "
                            +"	inst.target_name");
      
                            
      rs = stmt.executeQuery();
      String previousClusterTgtName=null;
      List<AssociateCandidate> candidatesList=null;        
      while (rs.next()) {
        //The ORDER BY keeps the rows of one cluster together, so a batch only ends at a cluster boundary
        String clusterTargetName = rs.getString(1);
        int size = candidates.size();
        // size counts clusters, not instances. Continuing the example with maximum 7: after 7
        // clusters are in the map, the rows of the 7th still go in, and the first row of an 8th
        // cluster stops the loop and returns true. If maximum is not above minimum, the loop never
        // stops early.
        if( size > minimum && size == maximum ) {
          if ( !clusterTargetName.equals(previousClusterTgtName) ) {
            areThereMore = true;                
            break;
          }
        }
        previousClusterTgtName = clusterTargetName;                                    
        AssociateCandidate candidate = new AssociateCandidate();
        candidate.setClusterTargetName(clusterTargetName);
        candidate.setClusterName(rs.getString(2));
        candidate.setAsmTargetName(rs.getString(3));
        candidate.setAsmMetaVer(rs.getString(4));
        candidate.setHostName(rs.getString(5));
        candidate.setEmdURL(rs.getString(6));
        
        //Get or set candidate into the map
        candidatesList = candidates.get(clusterTargetName);
        // The map key is the cluster target name. All instances of one cluster share the same
        // list, in the order of their instance names.
        if (candidatesList == null) 
        {
          candidatesList = new ArrayList<AssociateCandidate>();
          candidates.put(clusterTargetName, candidatesList);
        }
        candidatesList.add(candidate);
      }
      }
    catch (SQLException ex)
    {
      throw ex;
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
    return areThereMore;
  }
  
  
    public static String getBestClusterASMName(Connection conn, String clusterName) 
      throws SQLException 
    {
        // Proposes '+ASM_' plus the cluster name and looks, ignoring case, for names already in
        // use by entities that do not have promote_status 1, or that have promote_status 1 with
        // manage_status 2.
        String bestName = "+ASM_" + clusterName;
        PreparedStatement stmt=null;
        ResultSet rs = null;
        List<Integer> indices = new ArrayList<Integer>();     
        boolean defaultNotAvailable = false;
        try 
        {
            stmt = conn.prepareStatement("SELECT "
                                       + "	UPPER(entity_name) "
                                       + "FROM "
                                       + "	gc_manageable_entities "
                                       + "WHERE "
                                       + "	entity_name LIKE ? "
                                       + "	AND ((promote_status != 1) "
                                       + "			OR (promote_status = 1 "
                                       + "				AND manage_status = 2"
                                       + ")) ");
            // The name is used as a LIKE prefix. Any '%' or '_' inside clusterName acts as a
            // wildcard and can match more names.
            stmt.setString(1, bestName+ "%");
            rs = stmt.executeQuery();
            while (rs.next()) 
            {
              String name = rs.getString(1);
              // The names come back upper-cased, so the proposal is upper-cased with the US locale
              // before comparing. Only an exact match marks the plain default as taken.
              if ( bestName.toUpperCase(Locale.US).equals(name) ) {
                defaultNotAvailable = true;
              }
              // Whatever follows the prefix is parsed as an integer suffix. Text that does not
              // parse, such as 'X' in '+ASM_C1X', is ignored.
              String appendix = name.substring(bestName.toUpperCase(Locale.US).length()).trim();
              if ( appendix != null && appendix.length() > 0 ) {
                try 
                {
                  indices.add(Integer.parseInt(appendix));
                } 
                catch (NumberFormatException ne) 
                {
                    
                }
              }
            }
        } 
        catch (SQLException ex)
        {
          throw ex;
        }
        finally
        {
          JDBCUtil.close(stmt, rs);
        }
        // A suffix is added only when the plain name is taken, and then it is one above the
        // largest numeric suffix found. For example, with cluster 'c1' and existing '+ASM_C1' and
        // '+ASM_C12', the suffix '2' gives '+ASM_c13'. With only '+ASM_C1' existing, the result is
        // '+ASM_c11'.
        if ( defaultNotAvailable ) 
        {
          if ( indices.size() > 0 ) 
          {
            Collections.sort(indices);
            bestName += (indices.get(indices.size()-1)+1);
          } 
          else 
          {
            bestName += "1";                            
          }
        }
        return bestName;
    }
    
    /**
   * Get the Oracle Clusterware version which the host represented by this EmdURL belongs to
   * @param conn
   * @param emdUrl
   * @return
   * @throws SQLException
   */
  public static String getClusterVersion(Connection conn, String emdUrl) throws SQLException {
      // Finds the 'host' target with this agent URL, follows 'cluster_contains' back to its
      // cluster, and returns target_version from the first row of the global property join. It
      // returns null when nothing matches. SQLExceptions are passed on because there is no catch.
      PreparedStatement stmt = null;
      ResultSet rs = null;
      String clusterVersion = null;
      try
      {
        stmt = conn.prepareStatement("select target_version "
                                     + "from mgmt_targets t, gc_assoc_instances a, "
                                     + " gc$global_target_properties p "
                                     + "where t.emd_url = ? "
                                     + "and t.target_type = 'host' "
                                     + "and t.target_guid = a.dest_me_guid "
                                     + "and a.assoc_type = 'cluster_contains' "
                                     + "and a.source_me_guid = p.target_guid");
        stmt.setString(1,  emdUrl);
        rs = stmt.executeQuery();
        if(rs != null && rs.next())
            clusterVersion = rs.getString(1);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);        
      }
      return clusterVersion;
  }
  
  /**
   * For cluster candidate, get the members
   * @param conn
   * @param clusterAsmName
   * @return
   * @throws SQLException
   */
  public static List<String> getClusterAsmMemberHostNames(Connection conn, String clusterAsmName) throws SQLException
  {
      // Uses the same member query as fetchMemberInstances (promote_status 3), but keeps only
      // column 3, the host name of each member, in database order.
      PreparedStatement stmt = null;
      ResultSet rs = null;
      List<String> hostNames = new ArrayList<String>();
      try
      {
                stmt =
                    conn.prepareStatement("SELECT t.entity_name, t.emd_url,t.host_name FROM gc_manageable_entities t, gc_assoc_instances a "
                                          + "WHERE a.source_me_guid = "
                                          + "(SELECT entity_guid FROM gc_manageable_entities WHERE entity_name= ? ) "
                                          + "AND assoc_type = 'cluster_contains' "
                                          + "AND a.dest_me_guid = t.entity_guid " 
                                          + "AND t.promote_status = 3");
                stmt.setString(1, clusterAsmName);
                rs = stmt.executeQuery();
                while(rs != null && rs.next()){
                  hostNames.add(rs.getString(3));
                }
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
      return hostNames;
      
  }
  
  
  /**
  * For cluster candidate, get the proxies
  * @param conn
  * @param clusterAsmName
  * @return
  * @throws SQLException
  */
 public static List<String> getClusterAsmProxyHostNames(Connection conn, String clusterAsmName) throws SQLException
 {
   // Host names of the 'osm_proxy' targets running on the cluster ASM's cluster hosts.
   return getClusterTargetHostNames(conn, clusterAsmName, "osm_proxy");
 }
  
   
  /**
   * For cluster candidate, get the OSM-IO server target hostnames
   * @param conn
   * @param clusterAsmName
   * @return
   * @throws SQLException
   */
  public static List<String> getClusterAsmIOServerHostNames(Connection conn, String clusterAsmName) throws SQLException
  {
     return getClusterTargetHostNames(conn, clusterAsmName, "osm_ioserver");
  }
  
  private static List<String> getClusterTargetHostNames(Connection conn, String clusterAsmName, String type) throws SQLException
  {
    // Follows the same path as the promote branch of fetchIosProxyMemberEmdUrls: cluster ASM to
    // its host, to the cluster containing that host, to every member host, and then to entities of
    // the given type on those hosts. Here it requires promote_status 3 and returns column 4, their
    // host names. Hosts are not de-duplicated.
    PreparedStatement stmt = null;
    ResultSet rs = null;
    List<String> hostNames = new ArrayList<String>();
    try
    {
        stmt = conn.prepareStatement("SELECT t4.entity_name proxyName, t4.emd_url, mgmt_target.get_tgt_avail_current_status(t4.entity_guid) status, t4.host_name "
                                     + " FROM  sysman.gc_manageable_entities t1, "
                                     + " sysman.gc_manageable_entities t2, "
                                     + " sysman.gc_manageable_entities t3, "
                                     + " sysman.gc_manageable_entities t4, "
                                     + " sysman.gc_assoc_instances a1, "
                                     + " sysman.gc_assoc_instances a2 "
                                     + "WHERE t1.entity_name = ? "
                                     + "AND t1.entity_type = 'osm_cluster' "
                                     + "AND t1.host_name = t2.entity_name "
                                     + "AND t2.entity_guid = a1.dest_me_guid "
                                     + "AND  a1.assoc_type = 'cluster_contains' "
                                     + "AND  a1.source_me_guid = a2.source_me_guid "
                                     + "AND  a2.assoc_type = 'cluster_contains' "
                                     + "AND  a2.dest_me_guid = t3.entity_guid "
                                     + "AND  t4.entity_type = ? "
                                     + "AND  t4.host_name = t3.entity_name  "
                                     + "AND t4.promote_status = 3");
        stmt.setString(1, clusterAsmName);
        stmt.setString(2, type);
        rs = stmt.executeQuery();
        while(rs != null && rs.next())
            hostNames.add(rs.getString(4));
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return hostNames;
  }
 
  
   /**
    * Populate basic information about the cluster ASM instances
    * 
    * @param repConnection
    * @param tgt
    * @throws SQLException
    */

  public static void initCASMBasicInfo(EMConnection repConnection, TargetInstance tgt) throws
                                                                                      SQLException
  {
    // Fills tgt in three steps. It takes basic columns from the entity row, copies entity
    // properties, and maps the monitoring credential set 'ASMCredsMonitoring' onto the UserName,
    // password and Role property keys. tgt must already carry its name and type.
    final String sFetchTgtBasicInfoQuery = "SELECT g.entity_guid,g.emd_url,g.display_name,m.type_display_name,g.host_name " +
        " FROM gc_manageable_entities g,mgmt_target_types m " +
        " WHERE g.entity_name= ? " +
        " AND g.entity_type= ? " +
        " AND m.target_type=g.entity_type";

    PreparedStatement pstmt1 = null;
    ResultSet basicResult = null;


    try
    {
      pstmt1 = repConnection.prepareStatement(sFetchTgtBasicInfoQuery);
      pstmt1.clearParameters();
      pstmt1.setString(1, tgt.getName());
      pstmt1.setString(2, tgt.getType());
      basicResult = pstmt1.executeQuery();
      if(basicResult !=null)
      {
        int col1 = basicResult.findColumn("entity_guid");
        int col2 = basicResult.findColumn("emd_url");
        int col3 = basicResult.findColumn("display_name");
        int col4 = basicResult.findColumn("type_display_name");
        int col5 = basicResult.findColumn("host_name");
        // Each row overwrites the same fields, so if several rows match, the values come from the
        // last row read.
        while (basicResult.next())
        {
          tgt.setGUID(basicResult.getString(col1));
          tgt.setEmdUrl(basicResult.getString(col2));
          tgt.setDisplayName(basicResult.getString(col3));
          tgt.setTypeDisplayName(basicResult.getString(col4));
          tgt.setHost(basicResult.getString(col5));
        }
      }
    }
    finally
    {
      JDBCUtil.close(basicResult);
      JDBCUtil.close(pstmt1);
    }



    // A missing property container is created and attached to tgt, so the copies below always have
    // somewhere to go.
    TargetProperties tgtProps = tgt.getProperties();
    if (tgtProps == null)
    {
      tgtProps = new TargetProperties();
      tgt.setProperties(tgtProps);
    }

    try
    {
      // Property lookup failures are non-fatal here. Properties already copied stay on tgt.
      ManageableEntity me = new ManageableEntity(tgt.getType(), tgt.getName());
      TargetProperty[] props = EntityManager.instance().getProperties(repConnection, me);
      if (props != null)
      {
        for (int i = 0; i < props.length; i++)
        {
          tgtProps.setProperty(new TargetProperty(props[i].getName(), props[i].getValue(),
                                                  props[i].getType()));
        }
      }
    }
    catch (EntityException ex)
    {
      //Treat this as non-fatal.  No properties may be displayed at the end, but that is OK.
    }

    try
    {
      // The credential attribute names match those written by createASMCreds, so values entered
      // there come back under the property keys the configuration page uses.
      EMCredential cred = EMSecurityContext.getCredentialService().getMonitoringCredential(repConnection, tgt.getName(), tgt.getType(),"ASMCredsMonitoring");
      List<EMCredentialAttribute> attrs = cred.getAttributes();
      for (EMCredentialAttribute attr : attrs)
      {
        if (attr.getAttributeName().equals("DBUserName"))
        {
          tgtProps.setProperty(new TargetProperty(USER_NAME_PROPERTY_NAME,
                                                  new String(attr.getAttributeValue())));
        }
        else if (attr.getAttributeName().equals("DBPassword"))
        {
          tgtProps.setProperty(new TargetProperty(PASSWORD_PROPERTY_NAME,
                                                  new String(attr.getAttributeValue())));
        }
        else if (attr.getAttributeName().equals("DBRole"))
        {
          tgtProps.setProperty(new TargetProperty(ROLE_PROPERTY_NAME,
                                                  new String(attr.getAttributeValue())));
        }
      }
    }
    catch (EMCredentialException ex)
    {
      //Treat this as non-fatal.
    }
  }
  
  public static String getParentClusterAsm(String targetName)
  throws AdminObjectException
{
  // Runs the shared parent-lookup SQL with the target name and returns the first column of the
  // first row, or null when there is none. SQLExceptions are wrapped in AdminObjectException.
  String clusterasm = null;
  PreparedStatement stmt = null;
  ResultSet rs = null;
  try {
    EMSecurityContext.getSecurityContext();
    Connection conn = EMSecurityContext.getConnection();
    
    stmt = conn.prepareStatement(OSMSQLList.sGetParentClusterASM);
    stmt.setString(1, targetName);
    rs = stmt.executeQuery();
    if(rs!=null && rs.next()) {
      clusterasm = rs.getString(1);
    }
  }
  catch(SQLException e)
  {
    throw new AdminObjectException(e);
  }
  finally
  {
    JDBCUtil.close(stmt, rs);
  }  
  return clusterasm;
}
  
  public static boolean isSparseSupported(String asmVersion, String targetName, String targetType) 
   throws AdminObjectException
  {
    boolean isSparse = false;
    if(asmVersion != null && VersionUtil.compareVersion(asmVersion, "12.1.0.2")>=0)
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
        EMSecurityContext.getSecurityContext();
        Connection conn = EMSecurityContext.getConnection();
        
        //Only Exadata targets may have CELL/OSS disks; the platform is looked up in the repository
        if (!"EXADATA".equals(getCatProp3(targetName, targetType, conn))) {
          return false;
        }
          
          // The rownum condition stops the count after one matching row, so it returns 0 or 1.
          stmt = conn.prepareStatement("SELECT count(*) FROM cm$mgmt_asm_disk_ecm "+ 
          " WHERE cm_target_name = ? "+
          " AND cm_target_type = ? "+ 
          " AND (library = 'CELL' OR library "+ 
          " = 'OSS') AND " + 
          " rownum =1");

          // When the target belongs to a cluster ASM, the disks are looked up under that cluster's
          // name with type 'osm_cluster'. Otherwise the target's own name and type are used.
          String clusterasm = getParentClusterAsm(targetName);
          if(clusterasm == null) {
            stmt.setString(1, targetName);
            stmt.setString(2, targetType);
          } else {
            stmt.setString(1, clusterasm);
            stmt.setString(2, "osm_cluster");
          }
          rs = stmt.executeQuery();
          if(rs!=null && rs.next()) {
            if(rs.getInt(1) > 0) {
              isSparse = true;
            }
          }
      }
      catch(SQLException e)
      {
        throw new AdminObjectException(e);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
    }
    return isSparse;
  }
  
  /* helper method used to create ASM creds from user name, password and role */
  public static EMCredential createASMCreds(String targetType,String userName,String password,String role) throws EMCredentialException{
    // Builds an 'ASMCreds' credential with the DBUserName, DBPassword and DBRole attributes that
    // initCASMBasicInfo reads back. None of the three strings may be null, because toCharArray is
    // called on each.
    EMCredential creds = null;
    List<EMCredentialAttribute> attributes = new ArrayList<EMCredentialAttribute>();
    attributes.add(EMCredentialObjectFactory.createCredentialAttribute("DBUserName", userName.toCharArray()));
    attributes.add(EMCredentialObjectFactory.createCredentialAttribute("DBPassword", password.toCharArray()));
    attributes.add(EMCredentialObjectFactory.createCredentialAttribute("DBRole", role.toCharArray()));
    try {
      creds = EMCredentialObjectFactory.createCredential(targetType, "ASMCreds", attributes);
    } catch(EMCredentialException e) {
      throw e;
    }
    return creds;
  }

  public static DBConnectionStringBuilder getDBConnectionStringBuilder(Map<String, String> properties) throws InvalidArgumentException {
    // Builds a descriptor for one instance from a property map: a single listener from
    // MachineName, Port, Protocol and agentUrl, with dedicated server mode.
    DBConnectionStringBuilder builder = DBConnectionStringBuilder.getInstance();
    String host = properties.get(MACHINE_NAME_PROPERTY_NAME);
    String port = properties.get(PORT_PROPERTY_NAME);
    String sid = properties.get(SID_PROPERTY_NAME);
    String protocol = properties.get(PROTOCOL_PROPERTY_NAME);
    String serviceName = properties.get(SERVICE_NAME_PROPERTY_NAME);
    String emdUrl = properties.get(ClusterAsmUtil.EMD_URL_PROPERTY_NAME);

    // Protocol defaults to 'TCP' whenever Utils.isValidStringValue rejects the value, for example
    // when it is null.
    if (!Utils.isValidStringValue(protocol)) {
        protocol = "TCP";
    }

    builder.addListener(host, port, protocol, emdUrl);
    // The SID value is used as both the SID and the instance name. The service name is set only
    // when it passes the same validity check.
    builder.setSid(sid);
    builder.setInstanceName(sid);
    if (Utils.isValidStringValue(serviceName)) {
        builder.setServiceName(serviceName);
    }
    builder.useDedicatedServer();
    return builder;
  }

  public static DBConnectionStringBuilder getDBConnectionStringBuilder(List<Map<String, String>> properties) throws InvalidArgumentException {
      // Adds one listener per instance map. The SID is not used, and any missing protocol again
      // defaults to 'TCP'.
      DBConnectionStringBuilder builder = DBConnectionStringBuilder.getInstance();

      for(Map<String, String> instanceProp : properties) {
          String host = instanceProp.get(MACHINE_NAME_PROPERTY_NAME);
          String port = instanceProp.get(PORT_PROPERTY_NAME);
          String protocol = instanceProp.get(PROTOCOL_PROPERTY_NAME);
          String emdUrl = instanceProp.get(ClusterAsmUtil.EMD_URL_PROPERTY_NAME);
          String serviceName = instanceProp.get(SERVICE_NAME_PROPERTY_NAME);

          if (!Utils.isValidStringValue(protocol)) {
              protocol = "TCP";
          }

          builder.addListener(host, port, protocol, emdUrl);
          // setServiceName is called for every entry with that entry's value, unvalidated, so the
          // last call is made with the service name from the final map.
          builder.setServiceName(serviceName);
      }
      builder.useDedicatedServer();
      return builder;
  }
 
  public static Map<String, Property> fetchGlobalTargetProps(Connection conn) throws SQLException
  {
      // Loads every property definition flagged as system, and not hidden, computed or read-only,
      // into Property objects with matching flags. They are keyed by getPropertyKey so the same
      // name can exist for different types.
      PreparedStatement pStmt = null;
      ResultSet result = null;
      Map<String, Property> newProperties = new HashMap<String, Property>();
      try
      {
          pStmt = conn.prepareStatement("SELECT def.property_name, def.property_type, def.property_display_name, def.property_display_nlsid "
                                           + "FROM mgmt_all_target_props def "
                                           + "WHERE def.system_flag = 1 AND def.hidden_flag=0 AND computed_flag=0 AND read_only_flag=0 ");
          result = pStmt.executeQuery();
          while(result.next())
          {
              Property prop = new Property();
              prop.setPropName(result.getString(1));
              prop.setPropType(result.getString(2));
              prop.setDisplayName(result.getString(3));
              prop.setDisplayNlsId(result.getString(4));
              prop.setRequired(false);
              prop.setCredential(false);
              prop.setComputed(false);
              prop.setReadOnly(false);
              prop.setHidden(false);
              prop.setSystem(true);
              // A repeated name and type pair keeps the definition of the last row read.
              newProperties.put(getPropertyKey(prop.getPropName(), prop.getPropType()), prop);
          }
      }
      finally
      {
        JDBCUtil.close(pStmt, result);
      }
      return newProperties;
  }
  
  private static String getPropertyKey(String propName, String propType)
  {
      // For example, name 'OS' and type 'STRING' give the key 'OSPROP_SEPSTRING'.
      return propName + "PROP_SEP" + propType;
  }
  
  /* Returns the upper-cased category_prop_3 of the target, or null if it cannot be read */
  public static String getCatProp3(String targetName, String targetType, Connection conn) {
    // The value is upper-cased in SQL, so the plain equals in isSparseSupported is effectively
    // case-insensitive. No row, or a swallowed SQLException, yields null.
    String catProp = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
       stmt = conn.prepareStatement("SELECT UPPER(category_prop_3) FROM mgmt_targets WHERE target_name = ? AND target_type = ?");
       stmt.setString(1, targetName);
       stmt.setString(2, targetType);
       rs = stmt.executeQuery();
       if(rs != null && rs.next()) {
         catProp = rs.getString(1);
       }
    }
    catch(SQLException e) {
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return catProp;
  }
  
}
