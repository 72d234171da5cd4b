/*
 * Looks up the ASM targets related to the page target by querying the management repository, and
 * caches the answers in the HTTP session. Each lookup builds a session key from the page target's
 * name and type and returns the cached value if there is one. Otherwise it gets a connection from
 * the ConnectionService, runs one of the SQL statements below, reads only the first row and stores
 * it under that key. Errors are logged, not thrown, so callers must handle null or empty results.
 */
package oracle.sysman.db.common.pojo.menu;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.ConsolidatedDB;
import oracle.sysman.targetauth.pdb.PDBContainerCache;

public class ASMMenuUtil extends MenuUtil
{
  private static final Logger m_log = Logger.getLogger(ASMMenuUtil.class.getName());

  /**
   * Finds the ASM target a database stores on through a stores_on association. An outer join then
   * looks for an osm_cluster that contains that ASM through cluster_contains. NVL returns the
   * cluster's name and type when one exists and the ASM instance's otherwise. The two bind values
   * are the database name and type.
   */
  private static final String GET_ASM_TARGET_AND_TYPE_NAME_SQL= /* SQL_BEGIN */
                                         "select NVL(casm.target_name,asm.target_name), NVL(casm.target_type,asm.target_type) "+ 
                                         "from mgmt_targets db, gc_assoc_instances db_asm, mgmt_targets asm, mgmt_targets casm, gc_assoc_instances asm_casm "+
                                         "where  db.target_type in ('rac_database','oracle_database', 'oracle_cloud_atp', 'oracle_cloud_adw') "+
                                         "and db.target_guid = db_asm.source_me_guid "+
                                         "and asm.target_guid = db_asm.dest_me_guid "+
                                         "and db_asm.assoc_type = 'stores_on'  "+ 
                                         "and asm.target_guid = asm_casm.dest_me_guid (+) "+ 
                                         "and casm.target_guid (+) = asm_casm.source_me_guid  "+
                                         "and asm_casm.assoc_type (+) = 'cluster_contains' "+
                                         "and db.target_name = ? "+
                                         "and db.target_type = ?"; /* SQL_END */

  /**
   * Finds the osm_instance whose SID property matches, ignoring case, the non-blank OSMInstance
   * property of the named target, on the same host as that target. The binds are name, name, type.
   */
  private static final String GET_ASM_TARGET_NAME_SQL = /* SQL_BEGIN */ 
                                         "SELECT target_name FROM mgmt_targets t, mgmt_target_properties p "+
                                         "WHERE t.target_type    = 'osm_instance' "+
                                         "AND p.property_name  = 'SID' "+
                                         "AND t.target_guid    = p.target_guid "+
                                         "AND upper(p.property_value) = "+
                                         "( SELECT upper(property_value) FROM mgmt$target_properties "+
                                         "WHERE property_name = 'OSMInstance' "+
                                         "AND target_name = ?  "+
                                         "AND property_value != ' ') "+
                                         "AND t.host_name=(SELECT host_name  "+
                                         "FROM mgmt_targets "+
                                         "WHERE target_name = ? "+
                                         " AND target_type = ? " +
                                         ")"; /* SQL_END */
  
  /**
   * Works like the osm_instance query, but matches the ClusterName property of osm_cluster targets
   * against the named target's ClusterName. The binds are name, name, type.
   */
  private static final String GET_ASM_CLUSTER_TARGET_NAME_SQL = /* SQL_BEGIN */ 
                                         "SELECT target_name FROM mgmt_targets t, mgmt_target_properties p "+
                                         "WHERE t.target_type    = 'osm_cluster' "+
                                         "AND p.property_name  = 'ClusterName' "+
                                         "AND t.target_guid    = p.target_guid "+
                                         "AND upper(p.property_value) = "+
                                         "( SELECT upper(property_value) FROM mgmt$target_properties "+
                                         "WHERE property_name = 'ClusterName' "+
                                         "AND target_name = ?  "+
                                         "AND property_value != ' ') "+
                                         "AND t.host_name=(SELECT host_name  "+
                                         "FROM mgmt_targets "+
                                         "WHERE target_name = ? "+
                                         " AND target_type = ? " +
                                         ")"; /* SQL_END */

  /**
   * Returns the osm_cluster entities that hold a cluster_contains association to the entity given
   * by name and type.
   */
  private static final String GET_PARENT_CLUSTER_ASM_SQL =  /* SQL_BEGIN */
  														  "SELECT e2.entity_name " +
														  "FROM gc_manageable_entities e1, gc_manageable_entities e2, " +
														  "gc_assoc_instances a " +
														  "WHERE e1.entity_name = ? " +
														  "AND e1.entity_type = ? " +
														  "AND a.dest_me_guid = e1.entity_guid " +
														  "AND a.assoc_type='cluster_contains' " +
														  "AND a.source_me_guid = e2.entity_guid " +
														  "AND e2.entity_type = 'osm_cluster'"; /* SQL_END */

  /**
   * Goes from the entity's host to the cluster that contains that host entity. It then takes every
   * member of that cluster and returns the osm_cluster entities whose host name is one of those
   * members.
   */
  private static final String GET_PARENT_CLUSTER_IOSERVER_PROXY_SQL =  /* SQL_BEGIN */
                                                          "select t4.entity_name " +
                                                           "    from gc_manageable_entities t1, gc_manageable_entities t2, " +
                                                           "         gc_manageable_entities t3,gc_manageable_entities t4, " +
                                                           "         gc_assoc_instances a1, gc_assoc_instances a2 " +
                                                           "   where t1.entity_name = ? " +
                                                           "     and t1.entity_type = ? " +
                                                           "     and t1.host_name = t2.entity_name " +
                                                           "     and a1.dest_me_guid = t2.entity_guid " +
                                                           "     and a1.assoc_type = 'cluster_contains' " +
                                                           "     and a2.source_me_guid = a1.source_me_guid " +
                                                           "     and a2.assoc_type = 'cluster_contains' " +
                                                           "     and a2.dest_me_guid =t3.entity_guid " +
                                                           "     and t4.host_name = t3.entity_name " +
                                                           "     and t4.entity_type = 'osm_cluster' "; /* SQL_END */
  
  
  /**
   * Returns true only for a non-null, non-empty resolved name.
   */
  public static boolean getShowOsmUsage(EMContext emContext, String pTargetType)
  {
    String name = getOsmTargetName(emContext, pTargetType);
    return name != null && name.length() > 0;
  }
  
  /**
   * Returns a map with "targetname" and "targettype" for the ASM storage of the page's database,
   * with both empty when no row matches. Returns null if the query fails before the map is built.
   */
  public static HashMap getOsmTargetNameForDB(EMContext emContext) 
  {
    PreparedStatement stmt   = null;
    ResultSet         result = null;
    HashMap map            = null;  
    Connection con = null;
    String targetType = emContext.getPageContext().getType();
    String targetName = emContext.getPageContext().getName();
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    HttpSession session = request.getSession(true);
    ServletContext servletContext = session.getServletContext();

    // For a PDB, the parent CDB is queried as oracle_database, because the query only accepts
    // database types. Any error in that lookup is ignored, and the PDB's own name and type are
    // kept.
    if ("oracle_pdb".equals(targetType))
    {
      try
      {
        PDBContainerCache pdbCache = PDBContainerCache.getPDBContainerCache(session);
        ConsolidatedDB cdbParent = null;
        if(pdbCache != null)
        {
          cdbParent = pdbCache.getCurrentParentInstance(targetName, targetType);
        }
        if(cdbParent != null)
        {
          targetName = cdbParent.getTargetName();
          targetType = "oracle_database";
        }
        
      }      
      catch(Exception exp){
      }
    }
    
    // For example, db1 of type oracle_database uses the key
    // "db1oracle_database_OsmInstanceOrCluster".
    String key = targetName + targetType +"_OsmInstanceOrCluster";
    map   = (HashMap)session.getAttribute(key);
    
    if (map == null) {
      try 
      {
        /*
         * This method retrieves the Connection Service.
         */
        ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(servletContext, ConnectionService.class.getName());

        if(connSrv != null)
        {
          con = (EMConnection)connSrv.getConnection(request);
        }
        if(con == null)
        {
          // Throwing here sends a missing connection to the same logging path as a query error.
          throw new SQLException();
        }
        /*
         * Prepare the statement
         */
        stmt = con.prepareCall(GET_ASM_TARGET_AND_TYPE_NAME_SQL);
    
        int param = 1;
        stmt.setString(param++, targetName);
        stmt.setString(param++, targetType);
        result = stmt.executeQuery();
        // The map is built with empty values before the row is read, so a database without ASM is
        // cached as empty and is not queried again in this session.
        map   = new HashMap();

        map.put("targetname","");
        map.put("targettype","");

        if (result != null)
        {
          // Only the first row is used.
          if(result.next() && result.getString(1)!=null)
          {
            map.put("targetname",result.getString(1));
            map.put("targettype",result.getString(2));
          }
        }
        session.setAttribute(key,map);
      }
      catch (Exception e)
      { 
        // The exception is logged only. If it happens before the map is set, null is returned and
        // nothing is cached.
        m_log.severe(e.getMessage(), e);  
      }
      finally
      {     
        JDBCUtil.close(stmt, result);
      }
    }
    return map;
  }

  /**
   * Resolves the osm_instance or osm_cluster name for pTargetType, depending on which query it
   * picks. For osm_ioserver it returns the page target name without querying.
   */
  public static String getOsmTargetName(EMContext emContext, String pTargetType) 
  {
    PreparedStatement stmt   = null;
    ResultSet         result = null;
    String name            = "";  
    Connection con = null;
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    HttpSession session = request.getSession(true);
    ServletContext servletContext = session.getServletContext();
    String targetType = emContext.getPageContext().getType();
    String targetName = emContext.getPageContext().getName();
    if("osm_ioserver".equals(pTargetType)) {
      return targetName;
    }
    // Only non-empty names are cached, so an empty cached value or a missing one runs the query
    // again. When nothing is found, the result is the session value, usually null.
    String key = targetName + targetType +"_OsmInstance";
    name   = (String)session.getAttribute(key);
    if (null == name || "".equals(name))
    {
      try 
      {
        /*
         * This method retrieves the Connection Service.
         */
        ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(servletContext, ConnectionService.class.getName());

        if(connSrv != null)
        {
          con = (EMConnection)connSrv.getConnection(request);
        }
        if(con == null)
        {
          throw new SQLException();
        }
        /*
         * Prepare the statement
         */
        if("osm_instance".equals(pTargetType))
        {
          stmt = con.prepareCall(GET_ASM_TARGET_NAME_SQL); 
        }
        else if("osm_cluster".equals(pTargetType))
        {
          stmt = con.prepareCall(GET_ASM_CLUSTER_TARGET_NAME_SQL);
        }
        // The same page target name is bound twice: once to read its property and once to find its
        // host.
        int param = 1;
        stmt.setString(param++, targetName);
        stmt.setString(param++, targetName);
        stmt.setString(param++, targetType);
        result = stmt.executeQuery();
        if (result != null)
        {
          if(result.next() && result.getString(1)!=null)
          {
            name = result.getString(1);
            session.setAttribute(key,name);
          }
        }
      }
      catch (Exception e)
      { 
        m_log.severe(e.getMessage(), e);  
      }
      finally
      {     
        JDBCUtil.close(stmt, result);
      }
    }
    return name;
  }


  /**
   * Returns the osm_cluster that contains the page target, reusing a non-empty value cached in the
   * session. It returns null when the session has no value and the query finds no row or fails.
   */
  public static String getParentClusterAsmName(EMContext emContext){
    String targetName = emContext.getPageContext().getName();
    String targetType = emContext.getPageContext().getType();
    String clusterAsmName = "";    
    PreparedStatement stmt = null;
    ResultSet         result = null;
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    HttpSession session = request.getSession(true);
    ServletContext servletContext = session.getServletContext();
    String key = targetName + targetType +"_ClusterAsmInstance";
    clusterAsmName   = (String)session.getAttribute(key);
    if(null != clusterAsmName && !"".equals(clusterAsmName)){
      return clusterAsmName;
    }
    Connection con = null;
    try{
      /*
       * This method retrieves the Connection Service.
       */
      ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(servletContext, ConnectionService.class.getName());

      if(connSrv != null)
      {
        con = (EMConnection)connSrv.getConnection(request);
      }
      if(con == null)
      {
        throw new SQLException();
      }
      /*
       * Prepare the statement
       */
      String query = GET_PARENT_CLUSTER_ASM_SQL; 
      // IO server and proxy targets are resolved through their host's cluster membership instead
      // of a direct cluster_contains link.
      if("osm_ioserver".equals(targetType) ||
         "osm_proxy".equals(targetType))
      { 
        query = GET_PARENT_CLUSTER_IOSERVER_PROXY_SQL; 
      }
      stmt = con.prepareCall(query);
      int param = 1;
      stmt.setString(param++, targetName);
      stmt.setString(param++, targetType);
      result = stmt.executeQuery();
      if (result != null)
        {
          if(result.next() && result.getString(1)!=null)
          {
            clusterAsmName = result.getString(1);
            // Only a found name is cached, so a failed lookup is tried again on the next call.
            session.setAttribute(key, clusterAsmName);
          }
        }

    }catch(Exception e){
      m_log.severe(e.getMessage(), e);
    }finally{
      JDBCUtil.close(stmt, result);
    }
    return clusterAsmName;
  }
}
