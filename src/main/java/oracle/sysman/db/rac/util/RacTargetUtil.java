/*
 * Static helpers for cluster (RAC) database and cluster targets, backed by JDBC queries against
 * the management repository tables (mgmt_targets, mgmt_target_properties, mgmt$rac_memberships,
 * gc_assoc_instances) and, in DB-admin-only mode, against the monitored database's own v$ views.
 * They resolve members, parents, properties, service and instance names, decide whether a target
 * is clustered from name markers, type or repository lookups, and delete targets through
 * EntityManager. Most overloads taking a PageInfo or a servlet context and request first obtain a
 * connection, then delegate to the overload that takes a Connection. Many lookups keep their
 * result in the servlet context's shared CacheManager under target name + type + a fixed suffix
 * for CACHE_TIME. Most failures are logged and turned into a default value such as null, "", 0,
 * false or a partial collection. The remaining methods build UIX beans, image paths and localized
 * labels for member-status rows.
 */
package oracle.sysman.db.rac.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.cabo.style.CSSStyle;
import oracle.cabo.ui.UIConstants;
import oracle.cabo.ui.beans.ImageBean;
import oracle.cabo.ui.beans.StyledTextBean;
import oracle.cabo.ui.beans.layout.FlowLayoutBean;
import oracle.cabo.ui.beans.layout.RowLayoutBean;
import oracle.cabo.ui.beans.layout.SpacerBean;
import oracle.cabo.ui.beans.nav.LinkBean;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.sysman.db.adm.LoginController;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.SystemManager;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emo.rac.perform.metric.rt.RacSQLList;

import org.apache.log4j.Category;

/**
 * All members are static, so callers never hold an instance. State shared across requests lives in
 * the CacheManager entries and in the lazily built CSSStyle fields at the end of the class.
 */
public class RacTargetUtil
{
  /**
   * Property names as stored in mgmt_target_properties.property_name. setRacAddress matches
   * MachineName, Port and SID against these constants, and getServiceName reads ServiceName and
   * DBName.
   */
  public static final String RAC_PROP_CLUSTERNAME = "ClusterName";
  public static final String RAC_PROP_MACHINENAME = "MachineName";
  public static final String RAC_PROP_ORACLEHOME = "OracleHome";

  public static final String RAC_PROP_PORT = "Port";
  public static final String RAC_PROP_SID = "SID";
  public static final String RAC_PROP_SERVICENAME = "ServiceName";

  public static final String RAC_DPROP_DBNAME = "DBName";

  public static final String RAC_DPROP_DBVERSION = "Version";

  public static final String RAC_DPROP_ARCHIVEMODE = "log_archive_mode";

  public static final String RAC_DBPROP_DBTYPE = "DbType";

  /**
   * Name markers for composite target names. The text before _[INST] is the cluster database name
   * and the text after it is the instance name, so "orcl_[INST]orcl1" gives RAC target "orcl" and
   * instance "orcl1". The text after _[CONN] is a connect string that ends at a later _[INST] if
   * there is one.
   */
  public static final String RAC_INST_PATTERN = "_[INST]";
  public static final String RAC_CONN_PATTERN = "_[CONN]";

  public static final void setRacAddress(PageInfo pageInfo, String target, String type, DBMetaConnection metaConn)
  {
    Connection conn = ClusterUtil.getRepConnection(pageInfo);
    setRacAddress(conn, target, type, metaConn);
  }

  /**
   * Fills metaConn with one address entry per cluster member, in member order, followed by the
   * service name. A null connection returns at once and leaves metaConn untouched.
   */
  public static final void setRacAddress(Connection conn, String target, String type, DBMetaConnection metaConn)
  {
    String[] hosts = null;
    String[] ports = null;
    String[] sids  = null;
    String[] protocol=null;

    PreparedStatement stmt = null;
    ResultSet result = null;
    Vector comps = new Vector();
    try
    {
      if (conn == null)
        return;
      // The four arrays are sized from this vector, so index i refers to the same member in hosts,
      // ports, sids and protocol. A property the repository lacks stays null at that index.
      comps = ClusterUtil.getMembers(conn, target, type);
      hosts = new String[comps.size()];
      ports = new String[comps.size()];
	  protocol= new String[comps.size()];
      sids = new String[comps.size()];
      String compType = ClusterUtil.getMemberType(type);

      String serviceName = getServiceName(conn, target, type);
      s_log.info("RAcTargetUtil: serviceName for target" + target + " type " + type + " is:" + serviceName);
      for (int i=0; i<comps.size(); i++)
      {
        // A new statement is prepared for each member and closed at the end of that iteration. The
        // close in finally covers the statement still open if a query throws part way through the
        // loop.
        stmt = conn.prepareStatement("select prop.property_name, prop.property_value from mgmt_target_properties prop, mgmt_targets tgt where  tgt.target_name = ? and tgt.target_type = ? and  tgt.target_guid = prop.target_guid and  prop.property_name in ('MachineName','Port','SID','Protocol')");

        stmt.setString(1, (String)comps.elementAt(i));
        stmt.setString(2, compType);
        result = stmt.executeQuery();
        while (result != null && result.next())
        {
          String prop = result.getString(1);
          if (prop.equals(RAC_PROP_MACHINENAME))
            hosts[i] = result.getString(2);
          else if (prop.equals(RAC_PROP_PORT))
            ports[i] = result.getString(2);
          else if (prop.equals(RAC_PROP_SID))
            sids[i] = result.getString(2);
          else if (prop.equals("Protocol") )
            protocol[i] = result.getString(2);
        }
        JDBCUtil.close(stmt, result);
      }

      // Addresses are added only after every member query has succeeded. A SQLException in the
      // first loop therefore leaves metaConn with no addresses and no service name.
      for (int i=0; i<comps.size(); i++)
      {
	  // A member is flagged as TCPS only when its Protocol property, trimmed and compared without
	  // case, equals "tcps". A null or any other protocol adds a plain address.
	  if(protocol[i]!=null && protocol[i].trim().equalsIgnoreCase("tcps"))
	  {
	    metaConn.addAddressList(hosts[i], ports[i], sids[i],true);
	  }
	  else
	  metaConn.addAddressList(hosts[i], ports[i], sids[i],false);
      }
      metaConn.setServiceName(serviceName);
    }
    catch(SQLException e)
    {
      // logStackTrace writes only at debug level, so at higher levels this failure leaves no trace
      // beyond the missing addresses.
      logStackTrace(s_log, "RacTargetUtil:getRacTNSAddress:", e);
      return;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }

  /**
   * Uses the first comma-separated entry of the ServiceName property, falls back to DBName when
   * ServiceName is null or "", and appends DBDomain when Utils.isValidStringValue accepts both
   * values and the name has no dot. Example: ServiceName "sales,hr" with DBDomain "corp" gives
   * "sales.corp", while "sales.corp" is returned unchanged.
   */
  public static final String getServiceName(Connection conn, String target, String type)
  {
    String serviceName = ClusterUtil.getPropValue(conn, target, type, RAC_PROP_SERVICENAME);

    if (serviceName == null || serviceName.equals(""))
    {
      serviceName = ClusterUtil.getPropValue(conn, target, type, RAC_DPROP_DBNAME);
    }
    else
    {
      int ind = serviceName.indexOf(",");
      if (ind != -1)
        serviceName = serviceName.substring(0, ind);
    }

    String dbDomain = ClusterUtil.getPropValue(conn, target, type, "DBDomain");
    if(Utils.isValidStringValue(serviceName, dbDomain) && !serviceName.contains(".")) 
      serviceName = serviceName+ "." + dbDomain;
    
    s_log.info("##Servicename for target " + target + "(" + type + ") is:" + serviceName);
    return serviceName;
  }

  public static final String getRacTNSAddress(PageInfo pageInfo, String target, String type)
  {
    Connection conn = ClusterUtil.getRepConnection(pageInfo);
    return getRacTNSAddress(conn, target, type);
  }

  public static final String getRacTNSAddress(Connection conn, String target, String type)
  {
    return getRacTNSAddress(conn, target, type, null);
  }

  /**
   * The connect string comes from RACDBConnection. The shorter overloads pass a null version.
   */
  public static final String getRacTNSAddress(Connection conn, String target, String type, String version)
  {
    RACDBConnection inst = RACDBConnection.getInstance(target, type, conn, version);
    return inst.getDefaultConnectString();
  }

  public static boolean deleteClusterTarget(PageInfo pageInfo, String targetName)
  {
    Connection conn = ClusterUtil.getRepConnection(pageInfo);
    return deleteClusterTarget(conn, targetName);
  }

  /**
   * Deletes the cluster together with its members, because deleteMembers is 1.
   */
  public static boolean deleteClusterTarget(Connection conn, String targetName)
  {
    boolean transDone = false;
    transDone = deleteTarget(conn, targetName, "cluster", true, 1);
    return transDone;
  }

  public static boolean deleteRacTarget(PageInfo pageInfo, String targetName)
  {
    Connection conn = ClusterUtil.getRepConnection(pageInfo);
    return deleteRacTarget(conn, targetName);
  }

  public static boolean deleteRacTarget(Connection conn, String targetName)
  {
    return deleteRacTarget(conn, targetName, false);
  }

  public static boolean deleteRacTarget(PageInfo pageInfo, String targetName, boolean forced)
  {
    Connection conn = ClusterUtil.getRepConnection(pageInfo);
    return deleteRacTarget(conn, targetName, forced);
  }

  /**
   * Passes deleteMembers 1, so member targets are deleted along with the cluster database whatever
   * the value of forced.
   */
  public static boolean deleteRacTarget(Connection conn, String targetName, boolean forced)
  {
    return deleteTarget(conn, targetName, "rac_database", forced, 1);
  }

  /**
   * Opens a repository connection of its own and closes it in finally. Any exception, including a
   * call made without a connection, is logged and yields null.
   */
  public static String getDatabaseSystemName(PageInfo pageInfo, String target, String type)
  {
    String systemName = null;
    Connection conn = null;
    try
    {
      conn = getRepConnection(pageInfo);
      systemName = getDatabaseSystemName(conn, target, type);
    }
    catch(Exception e)
    {
      s_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    return systemName;
  }

  /**
   * Finds the oracle_dbsys entity whose relies_on_key_component or data_protected_by association
   * points at this database. Only the first row is read, and the result is null when there is none
   * or the query fails.
   */
  public static String getDatabaseSystemName(Connection conn, String target, String type)
  {
    String sql = "select sys.entity_name from gc_manageable_entities sys, gc_manageable_entities db, gc_assoc_instances assoc where db.entity_guid=assoc.dest_me_guid and db.entity_name=? and db.entity_type=? and sys.entity_guid=assoc.source_me_guid and sys.entity_type='oracle_dbsys' and assoc.assoc_type IN ('relies_on_key_component', 'data_protected_by')";
    PreparedStatement stmt = null;
    ResultSet rst = null;
    String systemName = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, target);
      stmt.setString(2, type);
      rst = stmt.executeQuery();
      if (rst != null && rst.next())
      {
        systemName = rst.getString(1);
      }
    } 
    catch (SQLException e)
    {
      s_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, rst);
    }
    return systemName;
  }

  public static int getServiceCount(PageInfo pageInfo, String target, String type)
  {
    int serviceCount = 0;
    Connection conn = null;
    try
    {
      conn = getRepConnection(pageInfo);
      serviceCount = getServiceCount(conn, target, type);
    }
    catch(Exception e)
    {
      s_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    return serviceCount;
  }

  /**
   * Counts the oracle_dbservice entities this target contains through app_composite_contains
   * associations. The result is 0 when there are none or the query fails.
   */
  public static int getServiceCount(Connection conn, String target, String type)
  {
    int serviceCount = 0;
    String sql = "SELECT COUNT(mdb.entity_name) FROM gc_manageable_entities mdb, gc_manageable_entities sdb, gc_assoc_instances assoc WHERE sdb.entity_name=? AND sdb.entity_type=? AND sdb.entity_guid=assoc.source_me_guid AND mdb.entity_guid = assoc.dest_me_guid AND mdb.entity_type='oracle_dbservice' AND assoc.assoc_type='app_composite_contains'"; 
    PreparedStatement stmt = null;
    ResultSet rst = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, target);
      stmt.setString(2, type);
      rst = stmt.executeQuery();
      if (rst != null && rst.next())
      {
        serviceCount = rst.getInt(1);
      }
    }
    catch (SQLException e)
    {
      s_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, rst);
    }
    return serviceCount;
  }
  
  /**
   * Returns a two-element list [target name, target type] for the first database that the system
   * relies on as a key component, or an empty list. The query requires sys.target_type to equal
   * both the bound type and 'oracle_dbsys', so only an oracle_dbsys type can match.
   */
  public static ArrayList<String> getKeyDatabase(Connection conn, String target, String type)
  {
    String sql = "select db.target_name, db.target_type from mgmt_targets sys, mgmt_targets db, gc_assoc_instances assoc where db.target_guid=assoc.dest_me_guid and sys.target_name=? and sys.target_type=? and sys.target_guid=assoc.source_me_guid and sys.target_type='oracle_dbsys' and assoc.assoc_type='relies_on_key_component'";
    PreparedStatement stmt = null;
    ResultSet rst = null;
    ArrayList<String> dbNameNType = new ArrayList<String>();
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, target);
      stmt.setString(2, type);
      rst = stmt.executeQuery();
      if (rst != null && rst.next())
      {
        dbNameNType.add(rst.getString(1));
        dbNameNType.add(rst.getString(2));
      }
    }
    catch (SQLException e)
    {
      s_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, rst);
    }
    return dbNameNType;

  }

  /**
   * Collects the destination entity of every association of assocType that EntityManager reports
   * for the target. On an exception the entities gathered so far are returned, possibly none.
   */
  public static ArrayList<ManageableEntity> getInverseAssociations(Connection conn, String target, String type, String assocType)
  {
    ArrayList<ManageableEntity> targets = new ArrayList<ManageableEntity>();
    try
    {
      ManageableEntity me = new ManageableEntity(type, target);
      List<AssocInstance> assocs = null;
      assocs = EntityManager.instance().getAssociations(conn, me, assocType);
      Iterator<AssocInstance> iter = assocs.iterator();
      while (iter.hasNext())
      {
        AssocInstance assoc = iter.next();
        targets.add(new ManageableEntity(assoc.getDestination().getType(), assoc.getDestination().getName()));
      }
    }
    catch(Exception e)
    {
      s_log.error("RacTaretUtil.getAssociations()", e);
    }
    return targets;

  }

  public static int getPDBCount(PageInfo pageInfo, String target, String type)
  {
    int pdbCount = 0;
    Connection conn = null;
    try
    {
      conn = getRepConnection(pageInfo);
      pdbCount = getPDBCount(conn, target, type);
    }
    catch(Exception e)
    {
      s_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    return pdbCount;
  }

  /**
   * Same counting pattern as getServiceCount, but over contained oracle_pdb entities.
   */
  public static int getPDBCount(Connection conn, String target, String type)
  {
    int pdbCount = 0;
    String sql = "SELECT COUNT(mdb.entity_name) FROM gc_manageable_entities mdb, gc_manageable_entities sdb, gc_assoc_instances assoc WHERE  sdb.entity_name=? AND sdb.entity_type=? AND sdb.entity_guid = assoc.source_me_guid AND mdb.entity_guid = assoc.dest_me_guid AND mdb.entity_type='oracle_pdb' AND assoc.assoc_type='app_composite_contains'";
    PreparedStatement stmt = null;
    ResultSet rst = null;
    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, target);
      stmt.setString(2, type);
      rst = stmt.executeQuery();
      if (rst != null && rst.next())
      {
        pdbCount = rst.getInt(1);
      }
    }
    catch (SQLException e)
    {
      s_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, rst);
    }
    return pdbCount;
  }

  /**
   * Keeps member targets (deleteMembers 0). The connection is obtained and closed here, so the
   * commit or rollback below runs before the close.
   */
  public static boolean deleteTarget(PageInfo pageInfo, String target, String type)
  {
    boolean deleteStatus = false;
    Connection conn = null;
    try 
    {
      conn = ClusterUtil.getRepConnection(pageInfo);
      deleteStatus = deleteTarget(conn, target, type, false, 0);
      if(deleteStatus) 
        conn.commit();
      else
        conn.rollback();
    }
    catch (Exception e) {
      s_log.error("Exception in RacTargetUtil.deleteTarget(pageInfo, target, type) call", e);
    }
    finally{
      JDBCUtil.close(conn);
    }
    return deleteStatus;
  }

  public static boolean deleteTarget(PageInfo pageInfo, String target, String type, int deleteMembers)
  {
    Connection conn = ClusterUtil.getRepConnection(pageInfo);
      return deleteTarget(conn, target, type, false, deleteMembers);
  }

  public static boolean deleteTarget(PageInfo pageInfo, String target, String type,
			      	     boolean forced, int deleteMembers)
  {
    Connection conn = ClusterUtil.getRepConnection(pageInfo);
    return deleteTarget(conn, target, type, forced, deleteMembers);
  }

  public static boolean deleteTarget(Connection conn, String target, String type, int deleteMembers)
  {
    return deleteTarget(conn, target, type, false, deleteMembers);
  }

  /**
   * The main delete path that the other deleteTarget, deleteRacTarget and deleteClusterTarget
   * overloads reach. It returns true only after EntityManager.deleteEntity and the commit both
   * succeed.
   */
  public static boolean deleteTarget(Connection conn, String target, String type,
			      boolean forced, int deleteMembers)
  {
    OracleCallableStatement stmt = null;
    Exception ex = null;
    boolean transDone = false;

    // A missing connection reports false without touching anything.
    if (conn == null) return transDone;

    try
    {
      ManageableEntity entity = new ManageableEntity(type,target);
      // Members are deleted too only when deleteMembers is exactly 1; 0 or any other value deletes
      // just this entity.
      EntityManager.instance().deleteEntity(conn,entity,(deleteMembers == 1));
      conn.commit();
      // Cached data for the target is cleared only after the commit succeeds, so a failed delete
      // leaves the cache as it was.
      TargetUtils.cleanCache(target, type);
      transDone = true;
    }
    catch (Exception e)
    {
      ex = e;
      s_log.error(e.getMessage(), e);
      transDone = false;
      try
      {
        // The rollback is attempted after any failure, and an error raised by the rollback itself
        // is ignored so that false is still returned.
        conn.rollback();
      }
      catch(SQLException e1){}
    }
    finally 
    {
      JDBCUtil.close(stmt);
    }
    return transDone;
  }
  /**
   * Returns true only if SystemManager.deleteSystem returns without throwing. Any exception is
   * logged and yields false.
   */
  public static boolean deleteSystem(Connection conn, String systemName, String systemType, boolean deleteMembers)
  {
    try
    {
      SystemManager sysManager = SystemManager.getInstance();
      sysManager.deleteSystem(conn, systemName, systemType, deleteMembers, 0L);
      return true;
    }
    catch(Exception e)
    {
      s_log.error("RacTargetUtil.deleteSystem()", e);
    }
    return false;
  }

  /**
   * Takes the target and type from the request parameters and returns false when either one is
   * missing.
   */
  public static boolean isRac(PageInfo pageInfo, boolean login)
  {
    ServletContext context = pageInfo.getServletContext();
    javax.servlet.http.HttpServletRequest request =
                                     pageInfo.getServletRequest();
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    if ( target != null && type != null)
      return isRac(pageInfo, target, type, login);
    else
      return false;
  }

  public static boolean isRac(PageInfo pageInfo)
  {
    return isRac(pageInfo, true);
  }

  public static boolean isRac(PageInfo pageInfo, String targetName, String targetType, boolean login)
  {
    return isRac(pageInfo.getServletContext(),
                 pageInfo.getServletRequest(),
                 targetName, targetType, login);
  }

  public static boolean isRac(PageInfo pageInfo, String targetName, String targetType)
  {
    return isRac(pageInfo.getServletContext(),
                 pageInfo.getServletRequest(),
                 targetName, targetType, true);
  }

  public static boolean isRac(ServletContext context, HttpServletRequest request,
                              String targetName, String targetType)
  {
    return isRac(context, request, targetName, targetType, true);
  }

  /**
   * Decides in this order: a cached answer, type rac_database, a name containing _[INST] or
   * _[CONN], DB-admin-only mode with login allowed (checked through the EMConnection), and
   * otherwise a repository lookup for a cluster parent. Example: ("orcl_[INST]orcl1",
   * "oracle_database") is true without any database access.
   */
  public static boolean isRac(ServletContext context, HttpServletRequest request,
                              String targetName, String targetType, boolean login)
  {
    boolean isRAC = false;

    // A null context, name or type returns false before the cache is consulted, so nothing is
    // stored for such calls.
    if (context == null || targetName == null || targetType == null)
      return isRAC;

    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context, CacheManager.class.getName());
    String key = targetName+targetType+"isRAC";
    // A cached false also short-circuits here, so later repository changes show only after the
    // entry expires.
    Boolean racBool = (Boolean)cacheManager.getCachedObject(key);
    if (racBool != null)
      return racBool.booleanValue();

    //if the target type is rac_database then return true
    if (targetType.equals("rac_database"))
    {
      isRAC = true;
    }
    //if the target name contains _[INST] then return true
    else if (targetName.indexOf(RAC_INST_PATTERN) != -1)
    {
      isRAC = true;
    }
    else if (targetName.indexOf(RAC_CONN_PATTERN) != -1)
    {
      isRAC = true;
    }
    else if (LoginUtil.isDBAdminOnly(context, request) && login)
    {
      //anyway the capability cache is set by using EMConnection, so use that then to enable user to login without preference
      EMConnection conn = null;
      try
      {
        // Reached only in DB-admin-only mode with login true; a null connection leaves the answer
        // false. With login false the next branch runs, which asks the repository instead.
        conn = LoginController.getEMConnection(request);
        if (conn != null)
          isRAC = conn.isOptionSupported((short)2);
      }
      catch(Exception e)
      {
        logStackTrace(s_log, "RacTargetUtil:isRac:isDBAdminOnly:", e);
      }
      finally
      {
        JDBCUtil.close(conn);
      }
    }
    else
    {
      //try if the target name is a rac instance name using InstanceName property
      Connection conn = null;
      try
      {
        // A non-empty parent name from the membership lookup means the target belongs to a
        // cluster.
        conn = ClusterUtil.getRepConnection(context, request);
        if (conn != null && 
            !ClusterUtil.isRacInstanceOrHost(conn, targetName, targetType).equals(""))
        {
          isRAC = true;
        }
      }
      catch(Exception e)
      {
        logStackTrace(s_log, "RacTargetUtil:isRac:isEnterpriseMode:", e);
      }
      finally
      {
        JDBCUtil.close(conn);
      }
    }
    // Both outcomes are cached, including a false produced after a caught exception, for
    // CACHE_TIME.
    cacheManager.setCachedObject(key, new Boolean(isRAC), CACHE_TIME);
    return isRAC;
  }

  /**
   * Returns the connect string embedded after _[CONN]. In embedded DB console mode without that
   * marker, it returns the configured repository descriptor or a host:port:sid string; in any
   * other case it returns null.
   */
  public static String getConnectionString(PageInfo pageInfo, String targetName)
  {
    String desp = null;
    int ind = targetName.indexOf(RAC_INST_PATTERN);
    int ind1 = targetName.indexOf(RAC_CONN_PATTERN);
    // Example: "db_[CONN]h1:1521:s1" gives "h1:1521:s1", and "db_[CONN]h1:1521:s1_[INST]s1" gives
    // "h1:1521:s1". When _[INST] comes before _[CONN], desp stays null.
    if (ind1 != -1)
    {
      if (ind == -1)
        desp = targetName.substring(ind1+RAC_CONN_PATTERN.length(), targetName.length());
      else if (ind != -1 && ind > ind1)
        desp = targetName.substring(ind1+RAC_CONN_PATTERN.length(), ind);
    }
    else
    {
      if (EMServletUtil.isEmbeddedDBConsoleMode())
      {
        ServletContext context = pageInfo.getServletContext();
        ConfigManager mgr = ConfigManager.getInstance(context);
        desp = mgr.getProperty("oracle.sysman.eml.mntr.emdRepConnectDescriptor");

        // If no descriptor is set, build the connect descriptor from
        // other parameters
        if (desp == null || desp.equals(""))
        {
          String repHost = mgr.getProperty("oracle.sysman.eml.mntr.emdRepServer");
          String repPort = mgr.getProperty("oracle.sysman.eml.mntr.emdRepPort");
          String repSid = mgr.getProperty("oracle.sysman.eml.mntr.emdRepSID");
          desp = repHost + ":" + repPort + ":" + repSid;
        }
      }
    }
    return desp;
  }

  public static String getRacTargetName(PageInfo pageInfo, String targetName, String targetType)
  {
    return getRacTargetName(pageInfo.getServletContext(),
                            pageInfo.getServletRequest(),
                            targetName, targetType);
  }

  public static String getRacTargetName(PageInfo pageInfo, String targetName, String targetType, boolean login)
  {
    return getRacTargetName(pageInfo.getServletContext(),
                            pageInfo.getServletRequest(),
                            targetName, targetType, login);
  }

  public static String getRacTargetName(ServletContext context, HttpServletRequest request,
                                        String targetName, String targetType)
  { 
    return getRacTargetName(context, request, targetName, targetType, true);
  }

  /**
   * Resolves the cluster database name for a target, caching any non-null result under name + type
   * + "racTargetName". There is no exception handling here, so failures in the lookups called
   * below reach the caller.
   */
  public static String getRacTargetName(ServletContext context, HttpServletRequest request,
                                        String targetName, String targetType, boolean login)
  {
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context, CacheManager.class.getName());
    String key = targetName+targetType+"racTargetName";
    String racTarget = (String)cacheManager.getCachedObject(key);
    if (racTarget == null)
    {
      int ind = targetName.indexOf(RAC_INST_PATTERN); 
      int ind1 = targetName.indexOf(RAC_CONN_PATTERN); 
      // A _[CONN] name without _[INST] is taken as the cluster name itself, while a name with
      // _[INST] yields the text before the marker, e.g. "orcl_[INST]orcl1" gives "orcl".
      if (ind1 != -1 && ind == -1)
      {
        racTarget = targetName;
      }
      else if (ind != -1)
      {
        racTarget = targetName.substring(0, ind);
      }
      else if (targetType.equals("rac_database"))
      {
        racTarget = targetName;
      }
      else if (LoginUtil.isDBAdminOnly(context, request) && login)
      {
        // In DB-admin-only mode the name is read from the monitored database as db_name qualified
        // by db_domain (see getRACDBName).
        EMConnection conn = LoginController.getEMConnection(request);
        if (conn != null)
          racTarget = getRACDBName(conn);
      }
      else
      {
        //try if the target name is a rac instance name using InstanceName property
        Connection conn = ClusterUtil.getRepConnection(context, request);
        if (conn != null)
        {
          // For a target that is not clustered the parent lookup returns "". That value is
          // non-null, so it is cached like a real name.
          racTarget = ClusterUtil.isRacInstanceOrHost(conn, targetName, targetType);
        }
      }
      if (racTarget != null)
        cacheManager.setCachedObject(key, racTarget, CACHE_TIME);
    }
    return  racTarget;
  }


  public static String getRacInstName(ServletContext context, HttpServletRequest request,
                                        String targetName, String targetType)
  {
    return getRacInstName(context, request, targetName, targetType, true);
  }

  /**
   * Resolves the instance name: the suffix after _[INST], the v$instance name in DB-admin-only
   * mode, or else the InstanceName property. A rac_database target without the marker gets null,
   * which is not cached.
   */
  public static String getRacInstName(ServletContext context, HttpServletRequest request,
                                        String targetName, String targetType, boolean login)
  {
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context, CacheManager.class.getName());
    String key = targetName+targetType+"racInstName";
    String instName = (String)cacheManager.getCachedObject(key);
    if (instName == null)
    {
      int ind = targetName.indexOf(RAC_INST_PATTERN);
      int ind1 = targetName.indexOf(RAC_CONN_PATTERN);
      // Example: "orcl_[INST]orcl2" gives "orcl2".
      if (ind != -1)
      {
        instName = targetName.substring(ind+RAC_INST_PATTERN.length(), targetName.length());
      }
      else if (LoginUtil.isDBAdminOnly(context, request) && login)
      {
        EMConnection conn = LoginController.getEMConnection(request);
        if (conn != null)
          instName = getRACInstName(conn);
      }
      else
      {
        if (targetType != null && !targetType.equals("rac_database"))
        { 
          //try if the target name is a rac instance name using InstanceName property
          Connection conn = ClusterUtil.getRepConnection(context, request);
          if (conn != null)
            instName = ClusterUtil.getPropValue(conn, targetName, targetType, "InstanceName");
        }
      }
      if (instName != null)
        cacheManager.setCachedObject(key, instName, CACHE_TIME); 
    }
    return instName;
  }

  public static String getRacInstTargetName(PageInfo pageInfo, String targetName, String targetType)
  {
    return getRacInstTargetName(pageInfo.getServletContext(),
                              pageInfo.getServletRequest(),
                              targetName, targetType);
  }

  /**
   * Maps an instance name to its member target name through the SID property. When no member
   * matches or the query fails, nothing is cached and an oracle_database target keeps its own name.
   */
  public static String getRacInstTargetName(ServletContext context, HttpServletRequest request,
                                           String targetName, String targetType)
  {
    // Cached under name + type + "racInstTargetName". The cluster name and the instance SID are
    // each resolved through their own cached lookups before any repository query.
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context, CacheManager.class.getName());
    String key = targetName+targetType+"racInstTargetName";
    String instName = (String)cacheManager.getCachedObject(key);
    if (instName == null)
    {
      String racTargetName = getRacTargetName(context, request, targetName, targetType);
      instName = getRacInstName(context, request, targetName, targetType);
      if (instName != null && !instName.equals(""))
      {
        // From here the resolved instance name serves as the SID to match. instName is reset so
        // that only a matching member row can set it again.
        String sid = instName;
        instName = null;
        String sql = "SELECT m.member_target_name, m.member_target_type, m.member_target_guid FROM mgmt_target_properties p, mgmt$rac_memberships m WHERE m.member_target_guid=p.target_guid AND p.property_name ='"+RAC_PROP_SID+"' AND p.property_value=? AND m.member_target_type='oracle_database' AND m.composite_target_name=? AND m.composite_target_type='rac_database'";
        OracleConnection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        try
        {
          conn = (OracleConnection)ClusterUtil.getRepConnection(context, request);
          if (conn != null)
          {
            stmt = conn.prepareCall(sql);
            stmt.clearParameters();
            stmt.setString(1, sid);
            stmt.setString(2, racTargetName);
            result = stmt.executeQuery();
            // If several oracle_database members share the SID, the last non-null row read wins.
            while (result != null && result.next())
            {
              String name = result.getString(1);
              String type = result.getString(2);
              if (name != null)
              {
                instName = name;
              }
             }
          }
          else
          {
             // Without a repository connection the composite name is built instead, e.g. "orcl"
             // and "orcl1" give "orcl_[INST]orcl1".
             instName = racTargetName+RAC_INST_PATTERN+sid;
          }
        }
        catch(SQLException e)
        {
          logStackTrace(s_log, "RacTargetUtil:getRacInstTargetName:", e);
        }
        finally
        {
          // Unlike most lookups in this class, this one closes the repository connection along
          // with the statement and result.
          JDBCUtil.close(conn, stmt, result);
        }
      }
      if(instName != null) {
        cacheManager.setCachedObject(key, instName, CACHE_TIME);
      }
      // The fallback to the target's own name is applied after the caching step, so it is never
      // stored.
      if( (instName == null || instName.equals("")) && targetType.equals("oracle_database")){
        instName = targetName;
      }
    }
    return instName;
  }

  public static boolean isLaunchedFromRac(PageInfo pageInfo)
  {
    return isLaunchedFromRac(pageInfo.getServletContext(), pageInfo.getServletRequest());
  }

  /**
   * Reads target and type from the request parameters, falling back to session attributes. It is
   * true only when the type is rac_database.
   */
  public static boolean isLaunchedFromRac(ServletContext context, HttpServletRequest request)
  {
    boolean isRac = false;
    // getSession(true) creates a session when none exists, so this check can start one.
    HttpSession session = request.getSession(true);
    String target = request.getParameter("target");
    if (target == null)
    { 
      target = (String)session.getAttribute("target");
    }
    String type = request.getParameter("type");
    if (type == null)
    {
      type = (String)session.getAttribute("type");
    }
    if (target == null || type == null )
      return isRac;

    if (type.equals("rac_database"))
    {
      isRac = true;
    }
    return isRac;
  }

  public static boolean isLaunchedFromRacInstance(PageInfo pageInfo)
  {
    return isLaunchedFromRacInstance(pageInfo.getServletContext(), pageInfo.getServletRequest());
  }

  /**
   * Same parameter and session lookup as isLaunchedFromRac. An oracle_database target is then
   * judged by isRac with login allowed, and any other type gives false.
   */
  public static boolean isLaunchedFromRacInstance(ServletContext context, HttpServletRequest request)
  {
    boolean isRac = false;
    HttpSession session = request.getSession(true);
    String target = request.getParameter("target");
    if (target == null)
    {
      target = (String)session.getAttribute("target");
    }
    String type = request.getParameter("type");
    if (type == null)
    {
      type = (String)session.getAttribute("type");
    }
    if (target == null || type == null )
      return isRac;

    if (type.equals("oracle_database"))
    {
      isRac = isRac(context, request, target, type);
    }
    return isRac;
  }

  public static String isRacInstance(PageInfo pageInfo, String targetName, String targetType)
  {
    return ClusterUtil.isRacInstanceOrHost(pageInfo, targetName, targetType);
  }

  public static String isRacInstance(Connection conn, String targetName, String targetType)
  {
    return ClusterUtil.isRacInstanceOrHost(conn, targetName, targetType);
  }

  /**
   * Checks whether the database target is a RAC instance, i.e. whether it has a
   * cluster parent.
   * @param conn
   * @param targetName
   * @return
   */
  public static boolean isClusterInstance(Connection conn, String targetName)  {
    // The type is fixed to oracle_database and the result is not cached. A null or "" parent means
    // the database is not clustered.
    String targetType = "oracle_database";

    boolean isClusterInstance = false;
    String parent = ClusterUtil.isRacInstanceOrHost(conn, targetName, targetType);
    if (parent != null && !parent.equals(""))
    {
      isClusterInstance = true;
    }
    return isClusterInstance;
  }

  /**
   * Checks whether the database target is a RAC instance, i.e. whether it has a
   * cluster parent. The result is cached.
   * @param request
   * @param targetName
   * @return
   */
  public static boolean isRacInstance(HttpServletRequest request, String targetName)  {
    String targetType = "oracle_database";

    // request.getSession() creates a session if needed; its servlet context provides the shared
    // cache.
    ServletContext context = request.getSession().getServletContext();
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context, CacheManager.class.getName());
    String key = targetName + targetType + "IsRacInstance";
    Boolean isRacInstance = (Boolean)cacheManager.getCachedObject(key);
    if (isRacInstance == null)
    {
      Connection conn = getRepConnection(context, request);
      // A missing repository connection returns false without caching, so the next call tries
      // again.
      if (conn == null) {
        return false;
      }
      String parent = ClusterUtil.isRacInstanceOrHost(conn, targetName, targetType);
      if (parent != null && !parent.equals("")) {
        isRacInstance = Boolean.TRUE;
      } else {
        isRacInstance = Boolean.FALSE;
      }
      cacheManager.setCachedObject(key, isRacInstance, CACHE_TIME);
    }
    return isRacInstance;
  }

  public static String formatDouble(double d, int precision)
  {
    return formatDouble(d, precision, null);
  }

  /**
   * Formats with exactly precision fraction digits and the locale's grouping; a null locale means
   * US. Example: (1234.5, 2) gives "1,234.50", and with Locale.GERMANY it gives "1.234,50".
   */
  public static String formatDouble(double d, int precision, java.util.Locale locale)
  {
    if (locale == null)
      locale = java.util.Locale.US;
    NumberFormat numberFormat  = NumberFormat.getInstance(locale);
    numberFormat.setMinimumFractionDigits( precision );
    numberFormat.setMaximumFractionDigits( precision );
    return (numberFormat.format(d));
  }

  /** 
   * @return Map with instance target names indexed by SIDs.
   */
  public static Hashtable getInstNamesMap(PageInfo pageInfo, String target, String type)
  {
    Hashtable instNames = new Hashtable();
    HttpServletRequest request = pageInfo.getServletRequest();
    ServletContext context = pageInfo.getServletContext();

    instNames = getInstNamesMap(context, request, target, type);

    return instNames;
  }

  /**
   * @return Map with instance target names indexed by SIDs.
   */
  public static Hashtable getInstNamesMap(ServletContext context, HttpServletRequest request, String target, String type)
  {
    // Maps each member's SID property to the member target name. When two members report the same
    // SID, the later member in the list replaces the earlier one; no members gives an empty table.
    Hashtable instNames = new Hashtable();
    Vector comps = ClusterUtil.getMembers(context, request, target, type);
    String inst, sid;
    if (comps == null || comps.size() == 0)
      return instNames;
    for (int i=0; i<comps.size(); i++)
    {
      inst = (String)comps.elementAt(i);
      sid = ClusterUtil.getPropValue(context, request, inst, "oracle_database", RAC_PROP_SID);
      instNames.put(sid, inst);
    }
    return instNames;
  }

  /**
  * Save RAC properties to agent. No longer saves anything; always returns true.
  * @param EMConnection - rep conn to be used
  * @param String - target name
  * @param String - target type
  * @param Hashtable - Map of property name-value pairs to be saved to agent
  * @param int - update targets repository and active member targets (0:no, 1: yes)
  * @return boolean
  */
  @Deprecated
  @DeprecatedSince("11.2.0.0")
  public static boolean saveRACProperties2Agent(EMConnection   repConn,
                                               String         targetName,
                                               String         targetType,
                                               Hashtable      properties,
                                               int            updateMember
  )
  {
    // Under the new target model properties can't be saved to the agent directly.
    s_log.info("RAcTargetUtil: saveRACProperties2Agent: IN deprecated as per new target model properties can't be saved to agent directly");

    // Performs no work, so callers always see success.
    return true;

  }

/**
  * Returns the database name, qualified by the db_domain parameter
  * @param EMConnection - connection to the database
  *
  * @return String db name
  */
  public static String getRACDBName(EMConnection con)
  {
    // Returns "" for a null connection. On a SQL failure it returns whatever db_name was read
    // before the error.
    PreparedStatement stmt = null;
    ResultSet result = null;
    String dbName = "";

    if (con == null)
      return dbName;

    String sql = "";

    try
    {
      sql = "select name, value from v$parameter where name='db_name' or name='db_domain'";

      stmt = con.prepareStatement(sql);
      result = stmt.executeQuery();
      String dbDomain="";
      // Any row other than db_name is taken as the domain, since the query returns only the two
      // parameters.
      while (result != null && result.next())
      {
        String col = result.getString(1);
        if ( col != null && col.equals("db_name") )
          dbName = result.getString(2);
        else
          dbDomain = result.getString(2);
      }
      if (dbName == null)
        dbName = "";

      // The domain is appended unless the name already ends with it; a null domain leaves the name
      // unchanged. Example: db_name "orcl" with db_domain "corp" gives "orcl.corp".
      if ( dbName != null && dbDomain != null && !dbName.endsWith(dbDomain))
        dbName += ("." + dbDomain);
    }
    catch(SQLException e)
    {
      logStackTrace(s_log, "RacTargetUtil:getRACDBName:", e);
      return dbName;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return dbName;
  }

  /**
   * Returns the last instance_name that v$instance yields, or "" for a null connection, no rows or
   * a SQL failure.
   */
  public static String getRACInstName(EMConnection con)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    String instName = "";

    if (con == null)
      return instName;
    String sql = "";
    try
    {
      sql = "select instance_name from v$instance";
      stmt = con.prepareStatement(sql);
      result = stmt.executeQuery();
      while (result != null && result.next())
      {
        instName = result.getString(1);
      }
    }
    catch(SQLException e)
    {
      logStackTrace(s_log, "RacTargetUtil:getRACInstName:", e);
      return instName;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return instName;
  }

  /**
   * Shared by populateInstTable and populateInstNumToNameTable. Column 1 is the instance number
   * and column 2 the instance name.
   */
  public static String instQuery = "select instance_number, instance_name from gv$instance order by inst_id";
  public static Log4jLogger s_log = Log4jLogger.getInstance("db.rac");

  /**
   * Derives one connect string per cluster instance from a string that reaches one of them, keyed
   * by instance name. A null connection gives an empty table.
   */
  public static Hashtable<String, String> getDescriptors(String knownConnString, EMConnection con)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    Hashtable<String, String> despTable = new Hashtable<String, String>();

    if (con == null)
      return despTable;
    String sql = "";
    try
    {
      sql = "select instance_name, host_name from gv$instance";
      stmt = con.prepareStatement(sql);
      result = stmt.executeQuery();

      String instName = "";
      String hostName = "";
      String port = "";
      String desp = null;
      // The colon form "host:port:sid" supplies only its port: the text between the first and last
      // colon, or 1521 when that text is empty, e.g. "h1:orcl" has one colon and gets 1521.
      int ind = knownConnString.indexOf(":");
      if (ind != -1)
      {
        int ind1 = knownConnString.lastIndexOf(":");
        if (ind1 > ind)
          port = knownConnString.substring(ind+1, ind1);
        if (port.equals(""))
          port = "1521";
      }
      else
      {
        // Descriptor form: the last two characters of the trimmed string are cut so an instance
        // clause can be inserted. Example: "...(CONNECT_DATA=(SERVICE_NAME=x)))" becomes
        // "...(SERVICE_NAME=x)" and then "...(SERVICE_NAME=x)(instance_name=orcl2)))".
        desp = knownConnString.trim();
        desp = desp.substring(0, desp.length()-2);
        desp = desp+"(instance_name=";
      }

      // In colon form each instance gets its own host, e.g. "h1:1522:orcl1" with row (orcl2, h2)
      // gives "h2:1522:orcl2".
      while (result != null && result.next())
      {
        instName = result.getString(1);
        hostName = result.getString(2);
        if (desp != null)
          despTable.put(instName, desp+instName+")))");
        else
          despTable.put(instName, hostName+":"+port+":"+instName);
      }
    }
    catch(SQLException e)
    {
      // A SQL failure returns the entries built so far, without logging.
      return despTable;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return despTable;
  }

  /**
   * Returns 1 for a null connection or an empty result; otherwise the first column of the last
   * row. SQL errors propagate to the caller.
   */
  public static int getTotalInsts(Connection connection) throws Exception {

      int totalInsts = 1;
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try {
          if (connection == null) return totalInsts;

          String sql = RacSQLList.instNumQuery;
          stmt = connection.prepareStatement(sql);

          rs = stmt.executeQuery();
          while (rs.next())
          {
              // Retrieve the instance count
            totalInsts = rs.getInt(1);
          }
      } finally

      {
          JDBCUtil.close(stmt, rs);
      }

      return totalInsts;

  }
  /**
   * Maps instance name to instance number from gv$instance. SQL errors propagate, and a null
   * connection gives an empty table.
   */
  public static Hashtable populateInstTable(Connection connection) throws Exception {

      Hashtable<String, Integer> instsNameTable = new Hashtable<String, Integer>();
      PreparedStatement stmt = null;
      ResultSet rs = null;

    try {
      if (connection == null) return instsNameTable;

        String sql = instQuery;
        stmt = connection.prepareStatement(sql);
        rs = stmt.executeQuery();
        // A duplicate instance name would keep the number from the row read last.
        while (rs.next())
        {
            // Store number by instance name...
          instsNameTable.put(rs.getString(2), new Integer(rs.getInt(1)));
        }

      } finally {
          JDBCUtil.close(stmt, rs);
      }

      return instsNameTable;

  }
/**
 * Reverse of populateInstTable: the instance number, read as text, maps to the instance name.
 */
public static Hashtable populateInstNumToNameTable(Connection connection) throws Exception {
      Hashtable<String, String> instsNameTable = new Hashtable<String, String>();
      PreparedStatement stmt = null;
      ResultSet rs = null;

    try {
      if (connection == null) return instsNameTable;

        String sql = instQuery;
        stmt = connection.prepareStatement(sql);
        rs = stmt.executeQuery();
        while (rs.next())
        {
            // Store instance name by number
          instsNameTable.put(rs.getString(1), rs.getString(2));

        }

      } finally {
          JDBCUtil.close(stmt, rs);
      }

      return instsNameTable;

  }


  /**
   * A null or non-numeric status becomes -1 before the label lookup, so a bad value still gets
   * MetricUtil's label for -1 rather than an exception.
   */
  public static String getTrafficStatusStr(String status, Locale locale)
  {
    int state = -1;
    try
    {
      state = Integer.parseInt(status);
    }
    catch(Exception e)
    {
      state = -1;
    }
    return MetricUtil.getAvailabilityLabel(locale, state);

  }

  public static String getTrafficStatusStr(int status, Locale locale)
  {
    return MetricUtil.getAvailabilityLabel(locale, status);
  }

  /**
   * Parses the status the same way as getTrafficStatusStr.
   */
  public static String getTrafficImage(String status, String contextPath)
  {
    int state = -1;
    try
    {
      state = Integer.parseInt(status);
    }
    catch(Exception e)
    {
      state = -1;
    }
    // Unlike getDBImage, no slash is inserted, so contextPath must already end where the icon path
    // begins.
    return contextPath+MetricUtil.getAvailTrafficIconSource(state);
  }

  /**
   * Ensures a single trailing slash, then picks an image by status: OPEN is green, MOUNTED and
   * STARTED are yellow, and anything else is red. Example: ("OPEN", "/em") gives
   * "/em/images/trafficGreen.gif".
   */
  public static String getDBImage(String status, String contextPath)
  {
    String imageName = contextPath;
    if (!imageName.endsWith("/"))
      imageName += "/";
    if (status.equals("OPEN"))
      imageName += "images/trafficGreen.gif";
    else if (status.equals("MOUNTED"))
      imageName += "images/trafficYellow.gif";
    else if (status.equals("STARTED"))
      imageName += "images/trafficYellow.gif";
    else
      imageName += "images/trafficRed.gif";

    return imageName;

  }

  /**
   * Codes 15, 20 and 25 map to the ok, warning and critical images; any other code gets the
   * pending image. Example: (20, "/em") gives "/em/images/warning.gif".
   */
  public static String getSeveritySource(int statusCode, String contextPath) {
    String source = contextPath;
    if (!source.endsWith("/")) {
      source += "/";
    }
    switch (statusCode) {
    case 15:
      source += "images/okind_status.gif";
      break;
    case 20:
      source += "images/warning.gif";
      break;
    case 25:
      source += "images/criticalind_status.gif";
      break;
    default:
      source += "images/pending_16.png";
    }
    return source;
  }

  /**
   * Writes the message, a newline and the full stack trace, but only when debug is enabled;
   * otherwise nothing is logged at all. The parameter hides the class field of the same name.
   */
  public static final void logStackTrace(Log4jLogger s_log, String msg, Throwable t)
  {
    if (s_log.isDebugEnabled())
    {
      StringBuffer err = new StringBuffer();
      err.append(msg);
      err.append("\n");
      StringWriter stack = new StringWriter();
      t.printStackTrace(new PrintWriter(stack));
      err.append(stack.toString());
      s_log.debug(err.toString());
    }
  }

  /**
   * Same as the Log4jLogger overload, for a plain log4j Category.
   */
  public static final void logStackTrace(Category s_log, String msg, Throwable t)
  {
    if (s_log.isDebugEnabled())
    {
      StringBuffer err = new StringBuffer();
      err.append(msg);
      err.append("\n");
      StringWriter stack = new StringWriter();
      t.printStackTrace(new PrintWriter(stack));
      err.append(stack.toString());
      s_log.debug(err.toString());
    }
  }
  /**
   * Fetches the whole property table for the target and returns one entry. The result is null when
   * the table or the key is absent.
   */
  public static String getPropValue(PageInfo pageInfo, String target, String type, String propName)
  {
    Hashtable props = getPropValues(pageInfo, target, type);
    if (props == null)
      return null;
    return (String) props.get(propName);
  }

  public static String getPropValue(ServletContext context, HttpServletRequest request,
                                    String target, String type, String propName)
  {
    Hashtable props = getPropValues(context, request, target, type);
    if (props == null)
      return null;
    return (String) props.get(propName);
  }

   /** get all properties for instance */
   public static Hashtable getPropValues(PageInfo pageInfo, String target, String type)
   {
     return ClusterUtil.getPropValues(pageInfo, target, type);
   }

  /** get all properties for instance */
  public static Hashtable getPropValues(ServletContext context, HttpServletRequest request,
                                        String target, String type)
  {
    return ClusterUtil.getPropValues(context, request, target, type);
  }

  /** get all properties for instance */
  protected static Hashtable getPropValues(Connection conn, String target, String type)
  {
    // Prefers the request-based lookup whenever the current request has an existing session;
    // getSession(false) never creates one. Without that, the given connection is used directly.
    Hashtable props = null;
    HttpServletRequest request = ClusterUtil.getHttpRequest();
    ServletContext context = null;
    if(request!=null)
    {
      HttpSession httpSession = request.getSession(false);
      if(httpSession!=null)
      {
        context = httpSession.getServletContext();
      }
    }

    if(context!=null)
    {
      props = ClusterUtil.getPropValues(context, request, target, type);
    }
    else
    {
      props = ClusterUtil.getPropValues(conn, target, type);
    }
    return props;
  }

  public static String isRacInstanceOrHost(PageInfo pageInfo, String targetName, String targetType)
  {
    // In DB-admin-only mode there is no repository to ask, so "" is returned without caching.
    if (LoginUtil.isDBAdminOnly(pageInfo.getServletContext(),
                  pageInfo.getServletRequest()))
      return "";

    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(pageInfo.getServletContext(), CacheManager.class.getName());
    String key = targetName+targetType+"IsRacInstanceOrHost";
    String parent = (String)cacheManager.getCachedObject(key);
    if (parent == null)
    {
      Connection conn = getRepConnection(pageInfo);
      // A missing connection returns "" without caching.
      if (conn == null)
        return "";

      parent = isRacInstanceOrHost(conn, targetName, targetType);
      if (parent != null)
        cacheManager.setCachedObject(key, parent, CACHE_TIME);
    }
    return parent;
  }

  /**
   * Returns the cluster parent of the target if it is a RAC instance or cluster host,
   * otherwise an empty string.
   * @param conn
   * @param targetName
   * @param targetType
   * @return
   */
  public static String isRacInstanceOrHost(Connection conn, String targetName, String targetType)
  {
    return ClusterUtil.isRacInstanceOrHost(conn, targetName, targetType);
  }

  /**
   * Returns {parent name, parent guid} for the first membership row whose composite type matches
   * the target's parent type. Both entries stay "" for null arguments, no match or a SQL failure.
   */
  public static String[] getRacOrClusterInfo(Connection conn, String targetName, String targetType)
  {
    String[] parentInfo = new String[2];
    parentInfo[0] = "";
    parentInfo[1] = "";

    PreparedStatement stmt = null;
    Exception ex = null;
    ResultSet resultSet = null;
    try
    {
      if (conn == null || targetName == null || targetType == null)
        return parentInfo;


      stmt = conn.prepareCall("select composite_target_name, composite_target_type, composite_target_guid, member_target_name, member_target_type, member_target_guid from mgmt$rac_memberships where member_target_name=? and member_target_type=? and composite_target_type=?");

      stmt.clearParameters();
      stmt.setString(1,targetName);
      stmt.setString(2,targetType);
      // The expected parent type comes from getParentType: oracle_database looks for a
      // rac_database and host looks for a cluster; any other type is matched against itself.
      stmt.setString(3,getParentType(targetType));
      resultSet = stmt.executeQuery();

      if (resultSet != null && resultSet.next()) {
        parentInfo[0] = resultSet.getString(1);
        // Column 3 is the composite guid; the member columns are selected but not read.
        parentInfo[1] = resultSet.getString(3);
      }
    }
    catch (SQLException e)
    {
      logStackTrace(s_log, "ClusterUtil:getRacOrClusterInfo:", e);
      return parentInfo;
    }
    finally
    {
     JDBCUtil.close(stmt, resultSet);
    }

    return parentInfo;
  }

  /**
   * Equals 900,000 and is the lifetime passed to every setCachedObject call in this class.
   */
  public static final long CACHE_TIME=15*60*1000;
  public static EMConnection getRepConnection(PageInfo pageInfo)
  {
    return getRepConnection(pageInfo.getServletContext(), pageInfo.getServletRequest());
  }

  public static EMConnection getRepConnection(ServletContext context, HttpServletRequest request)
  {
    EMConnection conn = null;
    // In DB-admin-only mode there is no repository connection and null is returned. Other failures
    // are logged at debug level and also give null.
    if (LoginUtil.isDBAdminOnly(context, request))
      return conn;

    try
    {
      ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, oracle.sysman.emSDK.svc.conn.ConnectionService.class.getName());
      conn = (EMConnection)connSrv.getConnection(request);
    }
    catch(Exception e)
    {
      logStackTrace(s_log, "ClusterUtil:getRepConnection:",e);
    }
    return conn;
  }

  /**
   * Cached under target + type + "Components". A missing connection returns null without caching.
   */
  public static Vector<String> getComps(PageInfo pageInfo, String target, String type)
  {
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(pageInfo.getServletContext(), CacheManager.class.getName());
    String key = target+type+"Components";
    Vector<String> comps = (Vector<String>) cacheManager.getCachedObject(key);
    if (comps == null)
    {
      Connection conn = getRepConnection(pageInfo);
      if (conn == null)
        return comps;

      comps = getComps(conn, target, type);
      if (comps != null)
        cacheManager.setCachedObject(key, comps, CACHE_TIME);
    }
    return comps;
  }

  /**
   * Maps each host target in the cluster to the node name from its HAS configuration; when the
   * node name is null or "", the host target name is used. The TreeMap keeps entries sorted by
   * host target name, and errors return the entries gathered so far.
   */
  public static TreeMap<String, String> getTgtToHostnameBinding(Connection conn, String target, String type) 
  {
    TreeMap<String, String> tgtNameToHostname = new TreeMap<String, String>();
    PreparedStatement stmt = null;
    ResultSet result = null;
    String emd = null;
    try
    {
      stmt = conn.prepareStatement("select host.target_name, hascfg.node_name from   mgmt_targets host,        cm$mgmt_oracle_has_config hascfg,        gc_assoc_instances clshost,        gc_assoc_instances hashost where  clshost.source_me_guid = (select target_guid                                  from   mgmt_targets                                  where  target_name = ?                                  and    target_type = ?) and    clshost.assoc_type = 'cluster_contains' and    clshost.dest_me_guid = hashost.dest_me_guid and    hashost.assoc_type = 'hosted_by' and    hashost.source_me_guid = hascfg.cm_target_guid and    host.target_guid = hashost.dest_me_guid");

      stmt.setString(1, target);
      stmt.setString(2, type);
      result = stmt.executeQuery();
      while (result != null && result.next())
      {
        String targetName = result.getString(1);
        String hostName = result.getString(2);
        // Example: host target "node1.corp" with node_name "node1" gives node1.corp → node1.
        if ((hostName == null) || ("".equals(hostName))) 
          hostName = targetName;
        tgtNameToHostname.put(targetName, hostName);
      } 
    }
    catch (Exception e)
    {
      s_log.error(e.getMessage(), e);
      return tgtNameToHostname;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return tgtNameToHostname;
  }

  /**
   * Same query and mapping as the three-argument overload, restricted to host targets listed in
   * hubNodes. A null list keeps every host.
   */
  public static TreeMap<String, String> getTgtToHostnameBinding(Connection conn, String target, String type, ArrayList<String> hubNodes)
  {
    TreeMap<String, String> tgtNameToHostname = new TreeMap<String, String>();
    PreparedStatement stmt = null;
    ResultSet result = null;
    String emd = null;
    try
    {
      stmt = conn.prepareStatement("select host.target_name, hascfg.node_name from   mgmt_targets host,        cm$mgmt_oracle_has_config hascfg,        gc_assoc_instances clshost,        gc_assoc_instances hashost where  clshost.source_me_guid = (select target_guid                                  from   mgmt_targets                                  where  target_name = ?                                  and    target_type = ?) and    clshost.assoc_type = 'cluster_contains' and    clshost.dest_me_guid = hashost.dest_me_guid and    hashost.assoc_type = 'hosted_by' and    hashost.source_me_guid = hascfg.cm_target_guid and    host.target_guid = hashost.dest_me_guid");

      stmt.setString(1, target);
      stmt.setString(2, type);
      result = stmt.executeQuery();
      while (result != null && result.next())
      {
        String targetName = result.getString(1);
        String hostName = result.getString(2);
        if ((hostName == null) || ("".equals(hostName))) 
          hostName = targetName;
        // The filter compares host target names, not node names.
        if(hubNodes!=null && !hubNodes.contains(targetName))
          continue;
        tgtNameToHostname.put(targetName, hostName);
      } 
    }
    catch (Exception e)
    {
      s_log.error(e.getMessage(), e);
      return tgtNameToHostname;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return tgtNameToHostname;
  }

  /**
   * Returns member target names ordered by name. On failure the names read so far are returned.
   */
  public static Vector<String> getComps(Connection conn, String target, String type)
  {
    Vector<String> comps = new Vector<String>();
    PreparedStatement stmt = null;
    ResultSet result = null;
    String emd = null;
    try
    {
      stmt = conn.prepareStatement("select member_target_name, member_target_type from mgmt$rac_memberships where composite_target_name = ? and composite_target_type = ? order by member_target_name");

      stmt.setString(1,target);
      stmt.setString(2,type);
      result = stmt.executeQuery(); 
      while (result != null && result.next())
      {
        String comp = result.getString(1);
        comps.addElement(comp);
      }
    }
    catch (Exception e)
    {
      s_log.error(e.getMessage(), e);
      return comps;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return comps;
  }

  /**
   * Cached under target + type + "ComponentsCount". The boxed int is never null, so once a
   * connection exists the count is cached even when a failed query produced 0.
   */
  public static int getCompsCount(PageInfo pageInfo, String target, String type)
  {
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(pageInfo.getServletContext(), CacheManager.class.getName());
    String key = target+type+"ComponentsCount";
    Integer count = (Integer) cacheManager.getCachedObject(key);
    if (count == null)
    {
      Connection conn = getRepConnection(pageInfo);
      if (conn == null)
        return 0;

      count = getCompsCount(conn, target, type);
      // getCompsCount(Connection) returns an int, so this null check always passes.
      if (count != null)
        cacheManager.setCachedObject(key, count, CACHE_TIME);
    }
    return count;
  }

  public static int getCompsCount(Connection conn, String target, String type)
  {
    Vector<String> comps = new Vector<String>();
    PreparedStatement stmt = null;
    ResultSet result = null;
    String emd = null;
    int ret = 0;
    try
    {
      // A single COUNT row needs no ordering.
      stmt = conn.prepareStatement("select count(member_target_name) from mgmt$rac_memberships where composite_target_name = ? and composite_target_type = ?");

      stmt.setString(1,target);
      stmt.setString(2,type);
      result = stmt.executeQuery();
      if (result != null && result.next())
      {
        ret = result.getInt(1);
      }
    }
    catch (Exception e)
    {
      s_log.error(e.getMessage(), e);
      return ret;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return ret;
  }


  /**
   * Cached under target + type + "HostComponents". A missing connection returns null without
   * caching.
   */
  public static Vector getHost4Comps(PageInfo pageInfo, String target, String type)
  {
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(pageInfo.getServletContext(), CacheManager.class.getName());
    String key = target+type+"HostComponents";
    Vector comps = (Vector) cacheManager.getCachedObject(key);
    if (comps == null)
    {
      Connection conn = getRepConnection(pageInfo);
      if (conn == null)
        return comps;

      comps = getHost4Comps(conn, target, type);
      if (comps != null)
        cacheManager.setCachedObject(key, comps, CACHE_TIME);
    }
    return comps;
  }

  /**
   * Returns the host_name of each member, one entry per member row. A host running two members
   * therefore appears twice, in the order the query returns rows.
   */
  public static Vector getHost4Comps(Connection conn, String target, String type)
  {
    Vector<String> comps = new Vector<String>();
    PreparedStatement stmt = null;
    ResultSet result = null;
    String emd = null;
    try
    {
      stmt = conn.prepareStatement("select t.host_name, t.emd_url from mgmt_targets t, mgmt$rac_memberships m where m.member_target_name = t.target_name and m.member_target_type= t.target_type and m.composite_target_name = ? and m.composite_target_type = ?");

      stmt.setString(1,target);
      stmt.setString(2,type);
      result = stmt.executeQuery(); 
      while (result != null && result.next())
      {
        String comp = result.getString(1);
        comps.addElement(comp);
      }
    }
    catch (Exception e)
    {
      s_log.error(e.getMessage(), e);
      return comps;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return comps;
  }

  // target refers any RAC target instance (rac_database or oracle_database)
  public static String getParent(Connection conn, String target, String type)
  {
    return isRacInstanceOrHost(conn, target, type);
  }

  public static String getParent(PageInfo pageInfo, String target, String type)
  {
    return isRacInstanceOrHost(pageInfo, target, type);
  }

  /**
   * rac_database becomes oracle_database and cluster becomes host; any other type is returned
   * unchanged. getParentType is the inverse.
   */
  public static String getCompType(String type)
  {
    if (type.equals("rac_database"))
      type = "oracle_database";
    else if (type.equals("cluster"))
      type = "host";
    return type;
  }

  public static String getParentType(String type)
  {
    if (type.equals("oracle_database"))
      type = "rac_database";
    else if (type.equals("host"))
      type = "cluster";
    return type;
  }

  public static String getNLSThroughput(PageInfo pageInfo, String thruput)
  {
    javax.servlet.http.HttpServletRequest request =
                                     pageInfo.getServletRequest();
    return getNLSThroughput(request, thruput);
  }

  public static String getNLSThroughput(HttpServletRequest request, String thruput)
  {
    ResourceBundle racrb = NLSUtil.getBundle(oracle.sysman.db.rsc.rac.RacCommonMsg.class.getName(), request);
    return getNLSThroughput(racrb, thruput);
  }

  /**
   * Four statistic names map to localized bundle labels, and any other name is returned unchanged.
   * Example: "user commits" shows the TRANSACTIONS label.
   */
  public static String getNLSThroughput(ResourceBundle racrb, String thruput)
  {
    String nls = thruput;
    if (thruput.equals("user commits"))
    {
      nls = racrb.getString("TRANSACTIONS");
    }
    else if (thruput.equals("logons cumulative"))
    {
      nls = racrb.getString("LOGONS");
    }
    else if (thruput.equals("redo size"))
    {
       nls = racrb.getString("REDOSIZE");
    }
    else if (thruput.equals("physical reads"))
    {
      nls = racrb.getString("PHYREADS");
    }
    return nls;
  }

  public static String getNLSCCC(HttpServletRequest request, String ccc)
  {
    ResourceBundle racrb = NLSUtil.getBundle(oracle.sysman.db.rsc.rac.RacCommonMsg.class.getName(), request);
    return getNLSCCC(racrb, ccc);
  }

  /**
   * Each of the six recognised codes uses the bundle key of the same name, and any other code is
   * returned as is.
   */
  public static String getNLSCCC(ResourceBundle racrb, String ccc)
  {
    String nls = ccc;
    if (ccc.equals("CURRATIO"))
    {
      nls = racrb.getString("CURRATIO");
    }
    else if (ccc.equals("CRRATIO"))
    {
      nls = racrb.getString("CRRATIO");
    }
    else if (ccc.equals("PHYSICAL"))
    {
      nls = racrb.getString("PHYSICAL");
    }
    else if (ccc.equals("TOTAL"))
    {
      nls = racrb.getString("TOTAL");
    }
    else if (ccc.equals("AVGCURTIME"))
    {
      nls = racrb.getString("AVGCURTIME");
    }
    else if (ccc.equals("AVGCRTIME"))
    {
      nls = racrb.getString("AVGCRTIME");
    }
    else 
    {
      return ccc;
    }
    return nls;
  }

  public static String getNLSHosts(HttpServletRequest request, String value)
  {
    ResourceBundle racrb = NLSUtil.getBundle(oracle.sysman.db.rsc.rac.RacCommonMsg.class.getName(), request);
    return getNLSHosts(racrb, value);
  }

  /**
   * AVG, MAX and MIN map to the AVG_HOSTS, MAX_HOSTS and MIN_HOSTS labels; other values are
   * returned unchanged.
   */
  public static String getNLSHosts(ResourceBundle racrb, String value)
  {
    String nls = value;
    if (value.equals("AVG"))
    {
      nls = racrb.getString("AVG_HOSTS");
    }
    else if (value.equals("MAX"))
    {
      nls = racrb.getString("MAX_HOSTS");
    }
    else if (value.equals("MIN"))
    {
      nls = racrb.getString("MIN_HOSTS");
    }
    return nls;
  }

  //Returns each member host and an EMD client for its emd url.
  public static Hashtable locateRacHostNEMDs(ConnectionService connSrv, HttpServletRequest request,
                                             String target, String type)
  {
    Hashtable<String, EMDClient> hostNemds = new Hashtable<String, EMDClient>(); 

    // Null arguments give null rather than an empty table, so callers must tell a null result
    // apart from an empty one.
    if (target == null || type == null || connSrv == null)
      return null;

    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      // Without a request a private connection is taken from the service. Either kind of
      // connection is closed in finally.
      if (request == null)
      {
        conn = connSrv.getPrivateConnection();
      }
      else
      {
        conn = connSrv.getConnection(request);
      }
      stmt = conn.prepareStatement("select t.host_name, t.emd_url from mgmt_targets t, mgmt$rac_memberships m where m.member_target_name = t.target_name and m.member_target_type= t.target_type and m.composite_target_name = ? and m.composite_target_type = ?");

      stmt.setString(1, target);
      stmt.setString(2, type);
      result = stmt.executeQuery();
      while (result != null && result.next())
      {
        String host = result.getString(1);
        String emdUrl = result.getString(2);

        if (host == null || emdUrl == null)
          continue;

        // When two members run on the same host, the client for the row read later replaces the
        // earlier one.
        EMDClient emd = EMDClient.createRemoteEMDClient(emdUrl);
        if (emd != null)
        {
          hostNemds.put(host, emd);
        }
      } 
    }
    catch (Exception e)
    {
      logStackTrace(s_log, "RacTargetUtil:locateRacHostNEMDs:", e);
      return hostNemds;
    }
    finally
    {
      JDBCUtil.close(conn, stmt, result);
    }
    return hostNemds;

  }

  //Returns emd url and host corresponding.
  public static Hashtable locateRacEMDNHosts(Connection conn, String target, String type)
  {
    // Maps each member's emd_url to the host target on the same host_name. Null arguments give
    // null, and the caller's connection is left open.
    Hashtable<String, String> hostNemds = new Hashtable<String, String>(); 

    if (target == null || type == null || conn == null )
      return null;

    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
       stmt = conn.prepareStatement("select h.target_name, t.emd_url from mgmt_targets t, mgmt$rac_memberships m, mgmt_targets h where m.member_target_name = t.target_name and m.member_target_type= t.target_type and m.composite_target_name =? and m.composite_target_type =? and h.host_name=t.host_name and h.target_type='host'");

      stmt.setString(1, target);
      stmt.setString(2, type);
      result = stmt.executeQuery();
      while (result != null && result.next())
      {
        String host = result.getString(1);
        String emdUrl = result.getString(2);

        if (host == null || emdUrl == null)
          continue;

        // Rows missing a host or URL are skipped, and a repeated URL keeps the host read last.
        hostNemds.put(emdUrl, host); 
      } 
    }
    catch (Exception e)
    {
      logStackTrace(s_log, "RacTargetUtil:locateRacEMDNHosts:", e);
      return hostNemds;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return hostNemds;

  }

  public static String getHostTargetFromInstName(ServletContext context, HttpServletRequest request,
                                           String targetName, String targetType, String instName)
  {
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context, CacheManager.class.getName());
    // The key is built from the arguments as passed, before a rac_database name is rewritten
    // below.
    String key = targetName+targetType+instName+"hostTargetNameFromInst";
    String hostTargetName = (String)cacheManager.getCachedObject(key);
    if (hostTargetName == null)
    {
      // A cluster database plus instance name is turned into the composite instance target, e.g.
      // ("orcl", "rac_database", "orcl1") gives ("orcl_[INST]orcl1", "oracle_database").
      if(targetType.equals("rac_database")) {
        targetName += RAC_INST_PATTERN + instName;
        targetType = "oracle_database";
      }
      
      String instTargetName = getRacInstTargetName(context,request,targetName,targetType);

      // Finds the host target that shares host_name with the instance target. If several match,
      // the last non-null row wins.
      String sql =
        "select t1.target_name from mgmt_targets t1, mgmt_targets t2 " +
        "where t1.host_name=t2.host_name and t2.target_name=? and " +
        "t2.target_type='oracle_database'  and t1.target_type='host'";

      OracleConnection conn = null;
      PreparedStatement stmt = null;
      ResultSet result = null;
      try
      {
        conn = (OracleConnection)ClusterUtil.getRepConnection(context, request);
        if (conn != null)
        {
          stmt = conn.prepareCall(sql);
          stmt.clearParameters();
          stmt.setString(1, instTargetName);
          result = stmt.executeQuery();
          while (result != null && result.next())
          {
            String name = result.getString(1);
            if (name != null)
            {
              hostTargetName = name;
            }
          }
        }
      }
      catch(SQLException e)
      {
        logStackTrace(s_log, "RacTargetUtil:getRacInstTargetName:", e);
      }
      finally
      {
        JDBCUtil.close(conn, stmt, result);
      }
    }
    // When no host target is found, the instance name itself is returned and nothing is cached.
    if (hostTargetName != null)
      cacheManager.setCachedObject(key, hostTargetName, CACHE_TIME);
    else
      hostTargetName = instName;

    return hostTargetName;
  }

  public static String getDBMetadataVersion(PageInfo pageInfo,
                                String targetName, String targetType)
  {
    EMConnection conn = ClusterUtil.getRepConnection(pageInfo);

    return getDBMetadataVersion(conn, targetName, targetType);
  }

  public static String getDBMetadataVersion(EMConnection repConn,
                                                  String targetName,
                                                  String targetType)
  {
    // "1.0" is returned when the target has no row or the query fails.
    String metadataVersion  = "1.0";

    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = repConn.prepareStatement("select type_meta_ver from mgmt_targets where target_name = ? and target_type = ?");
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();

      if (rs.next())
      {
        metadataVersion = rs.getString(1);
      }
    }
    catch (Exception ex)
    {
      s_log.error(ex,ex);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return metadataVersion;
  }

  /**
   * Replaces the values of query parameters named in props and keeps all other parameters as they
   * are. Example: ("page?a=1&b=2", {b=9}) gives "page?a=1&b=9".
   */
  public static String replaceUrl(String URL, HashMap props)
  {
    // A null or empty props map returns the URL untouched.
    if (props == null || props.size() == 0) return URL;
    // Without a '?' the whole string is treated as the query string, and the result has no prefix.
    int qInd = URL.indexOf('?');
    String queryString = URL;
    if (qInd != -1) 
      queryString = URL.substring(qInd+1);
    StringBuffer newURL = new StringBuffer();
    StringTokenizer tokenizer = new StringTokenizer(queryString, "&");
    while (tokenizer.hasMoreTokens()) 
    {
       if (newURL.length() != 0)
         newURL.append("&");

       String paramNvalue = tokenizer.nextToken();
       paramNvalue = paramNvalue.trim();
       // A token without '=' adds no name=value pair, and names in props that the URL lacks are
       // not added.
       int ind = paramNvalue.indexOf("=");
       if (ind != -1)
       {
         String param = paramNvalue.substring(0, ind);
         String value = paramNvalue.substring(ind+1);
         if (props.containsKey(param))
         {
           value = (String)props.get(param);
         }
         newURL.append(param+"="+value);
       }
    }
    if (qInd != -1)
    {
      return URL.substring(0, qInd)+"?"+newURL.toString();
    }
    else
      return newURL.toString();
  }

  /**
   * Maps each property name of the target's type, at the target's metadata version, to its
   * localized display label. The table is cached under target + type + "property_display_names".
   */
  public static Hashtable getPropDisplayNames(ServletContext context, HttpServletRequest request, String target, String type)
  {
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context, CacheManager.class.getName());
    String key = target+type+"property_display_names";
    Hashtable props = (Hashtable) cacheManager.getCachedObject(key);
    if (props == null) {
        Connection conn = getRepConnection(context, request);
        // A missing connection returns null without caching.
        if (conn == null) return props;
        props = new Hashtable();
        PreparedStatement stmt = null;
        ResultSet result = null;
        try {
            if (conn == null) return props;

            String sql =
                    "select d.property_name, d.property_display_name, d.property_display_nlsid from mgmt_target_prop_defs d, mgmt_targets t where d.target_type=t.target_type and d.type_meta_ver = t.type_meta_ver and t.target_name=? and t.target_type=?";
            stmt = conn.prepareCall(sql);
            stmt.clearParameters();
            stmt.setString(1, target);
            stmt.setString(2, type);
            result = stmt.executeQuery();
            String name;
            while (result != null && result.next()) {
                name = result.getString(1);
                String displayName = result.getString(2);
                String displayNlsid = result.getString(3);
 
                String displayLabel = TargetMetricUtil.getLocalizedLabel(request, type, displayName, displayNlsid);
                props.put(name, displayLabel);
            }
        } catch (SQLException e) {
            logStackTrace(s_log, "ClusterUtil:getPropValues failed:",e);
        } finally {
            JDBCUtil.close(stmt, result);
        }
        // After a SQL failure the partial table is still cached, because props is non-null by this
        // point.
        if (props != null) cacheManager.setCachedObject(key, props, CACHE_TIME);
    }
    return props;
  }

  /**
   * Returns the trimmed text before the first '('; a string without '(' comes back unchanged.
   * Example: "CPU (%)" gives "CPU".
   */
  public static String getOutBracket(String toBeParsed) 
  {
    String out = toBeParsed;
    int ind = toBeParsed.indexOf("(");
    if (ind != -1)
    {
      out = toBeParsed.substring(0, ind);
      out = out.trim();
    }

    return out;
  }

  /**
   * Returns the trimmed text between the first '(' and the final character. Example: "CPU (%)"
   * gives "%".
   */
  public static String getInBracket(String toBeParsed)
  {
    String in = toBeParsed;
    int ind = toBeParsed.indexOf("(");
    if (ind != -1)
    {
      in = toBeParsed.substring(ind+1, toBeParsed.length()-1);
      in = in.trim();
    }

    return in;
  }

  /**
   * True when the latest values of APPLY_COUNT, CAPTURE_COUNT and PROP_COUNT in the
   * streams_processes_count group sum to more than 0. Errors are logged and give false.
   */
  public static boolean isStreamsSetup(Connection conn, String target, String type)
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    String emd = null;
    int count = 0;
    try
    {
      stmt = conn.prepareStatement("select NVL(sum(r.value), 0)  from gc_metric_values_latest r,   (select target_name, target_type, target_guid, TYPE_META_VER    from mgmt_targets    where target_name = ? and    target_type = ? ) t,   (select metric_column_name, metric_column_guid, TYPE_META_VER    from gc_metric_columns_target    where entity_type = ? and    metric_group_name = 'streams_processes_count' and    metric_column_name in ('APPLY_COUNT', 'CAPTURE_COUNT', 'PROP_COUNT')) m  where r.entity_guid = t.target_guid and  r.entity_guid = m.metric_column_guid and  m.type_meta_ver = t.type_meta_ver ");
      s_log.debug("## streams setup sql:" + "select NVL(sum(r.value), 0)  from gc_metric_values_latest r,   (select target_name, target_type, target_guid, TYPE_META_VER    from mgmt_targets    where target_name = ? and    target_type = ? ) t,   (select metric_column_name, metric_column_guid, TYPE_META_VER    from gc_metric_columns_target    where entity_type = ? and    metric_group_name = 'streams_processes_count' and    metric_column_name in ('APPLY_COUNT', 'CAPTURE_COUNT', 'PROP_COUNT')) m  where r.entity_guid = t.target_guid and  r.entity_guid = m.metric_column_guid and  m.type_meta_ver = t.type_meta_ver ");

      stmt.setString(1, target);
      stmt.setString(2, type);
      // The type is bound twice: once to find the target and once as the metric entity type.
      stmt.setString(3, type);
      result = stmt.executeQuery();
      while (result != null && result.next())
      {
        count = result.getInt(1);
      }
    }
    catch (Exception e)
    {
      s_log.error(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return count > 0;
  }

  //following methods are used for dynamic table layout
  public static RowLayoutBean getOneRow(HttpServletRequest request,String targetName,String targetType,String rowValue)
  {
    return getOneRow(request,targetName,targetType,rowValue,null,null);
  }

  public static RowLayoutBean getOneRow(HttpServletRequest request,String targetName,String targetType,String rowValue, String rowDest)
  {
    return getOneRow(request,targetName,targetType,rowValue,rowDest,null);
  }

  /**
   * Builds a row holding one link that shows rowValue. The tooltip (short description) and the
   * destination are set only when they are given.
   */
  public static RowLayoutBean getOneRow(HttpServletRequest request,String targetName,String targetType,String rowValue,String rowDest,String rowDesc)
  {
   RowLayoutBean oneRow = new RowLayoutBean();
   LinkBean oneLink = new LinkBean();
   oneRow.addIndexedChild(oneLink);
   oneLink.setText(rowValue);
   if(rowDesc!=null) //set optional desciption
     oneLink.setAttributeValue(UIConstants.SHORT_DESC_ATTR,rowDesc);
   if(rowDest!=null) //set optional destination
     oneLink.setDestination(rowDest); 
   return oneRow;  
  }

  private static void addStatusToRow(PageInfo pageInfo, RowLayoutBean membersRow,
			      String dest, int count, int status,
			      boolean addSpace)
  {
    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    // The icon path is the application's context path followed by MetricUtil's short icon for the
    // status. Its short description is the localized availability label.
    ImageBean image = new ImageBean(
                      EMServletUtil.getContextPath(context) +
                      MetricUtil.getAvailShortIconSource(status));
    String shortDesc =  MetricUtil.getAvailabilityLabel(request.getLocale(), status);
    image.setAttributeValue(UIConstants.SHORT_DESC_ATTR,shortDesc);
    membersRow.addIndexedChild(image);
    LinkBean link = new LinkBean();
    membersRow.addIndexedChild(link);
    link.setText(String.valueOf(count));
    link.setStyleClass("OraDataText");
    if (dest != null)
    {
      link.setDestination(dest);
    }  
    if (addSpace)
    {
      SpacerBean spacer = new SpacerBean();
      spacer.setWidth(5);
      membersRow.addIndexedChild(spacer);
    }
  }

  //used for dynamic table layout
  public static RowLayoutBean getMembersRow(PageInfo pageInfo, 
				     String targetName, String targetType,
				     String dest,  int numMembers,
				     int numUp, int numDown, int numError,
				     int numUnreachable, int numBlackedOut,
				     int numAgentDown, int numUnknown)
  {
    // Builds "total (icon count ...)", where the total links to dest only when there are members
    // and dest is given. Example: 3 members with 2 up and 1 down shows "3 ( [down]1 [up]2 )".
    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    String shortDesc=null;

    RowLayoutBean membersRow = new RowLayoutBean();
    
    SpacerBean spacer = null;
    
    LinkBean numMembersLink = new LinkBean();
    membersRow.addIndexedChild(numMembersLink);
    numMembersLink.setText(String.valueOf(numMembers));
    if ((numMembers > 0) && (dest != null))
      numMembersLink.setDestination(dest);

    spacer = new SpacerBean();
    spacer.setWidth(5);
    membersRow.addIndexedChild(spacer);

    StyledTextBean openingPar = new StyledTextBean("(", "OraDataText");
    membersRow.addIndexedChild(openingPar);
    
    // availability states: 0 down, 1 up, 2 error, 3 agent down, 4 unreachable, 5 blackout, 6 unknown
    if(numDown > 0) addStatusToRow(pageInfo, membersRow, dest, numDown, 0, true);
    if(numError > 0) addStatusToRow(pageInfo, membersRow, dest, numError, 2, true);
    if(numUnreachable > 0) addStatusToRow(pageInfo, membersRow, dest, numUnreachable, 4, true);
    if(numBlackedOut > 0) addStatusToRow(pageInfo, membersRow, dest, numBlackedOut, 5, true);
    if(numAgentDown > 0) addStatusToRow(pageInfo, membersRow, dest, numAgentDown, 3, true);
    if(numUnknown > 0) addStatusToRow(pageInfo, membersRow, dest, numUnknown, 6, true);
    // Up is added last and without a trailing spacer. If there are no up members, the last status
    // shown keeps its spacer.
    if(numUp > 0) addStatusToRow(pageInfo, membersRow, dest, numUp, 1, false);

    StyledTextBean closingPar = new StyledTextBean(")", "OraDataText");
    membersRow.addIndexedChild(closingPar);

    return membersRow;
    
  } // getMembersRow

  public static int getCRSStatus(int status, int crsStatus)
  {
    if (status == 1)
      return crsStatus;
    return status;
  }

  //used for dynamic table layout
  private static void addStatusToRow(PageInfo pageInfo, FlowLayoutBean membersRow, 
				     int count, int status, boolean addSpace)
  {
    // Same as the RowLayoutBean version, except that the count link never gets a destination.
    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    ImageBean image = new ImageBean(
                      EMServletUtil.getContextPath(context) +
                      MetricUtil.getAvailShortIconSource(status));
    String shortDesc =  MetricUtil.getAvailabilityLabel(request.getLocale(), status);
    image.setAttributeValue(UIConstants.SHORT_DESC_ATTR,shortDesc);
    membersRow.addIndexedChild(image);
    LinkBean link = new LinkBean();
    membersRow.addIndexedChild(link);
    link.setText(String.valueOf(count));
    link.setStyleClass("OraDataText");
    if (addSpace)
    {
      SpacerBean spacer = new SpacerBean();
      spacer.setWidth(5);
      membersRow.addIndexedChild(spacer);
    }
  }
  //used for dynamic table layout
  public static FlowLayoutBean getCRSMembersRow(PageInfo pageInfo,
				     String targetName, String targetType, int crsStatus,
				     int numUp, int numDown, int numError,
				     int numUnreachable, int numBlackedOut,
				     int numAgentDown, int numUnknown, boolean summary)
  {
    // Builds the cluster status link followed by per-state counts in parentheses, in a flow
    // layout.
    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();
    String shortDesc=null;

    FlowLayoutBean membersRow = new FlowLayoutBean();

    SpacerBean spacer = null;

    LinkBean statusLink = new LinkBean();
    membersRow.addIndexedChild(statusLink);
    // Summary mode shows the localized label for crsStatus and links to the cluster sitemap's
    // #instances anchor, carrying the request's target and type.
    if (summary)
    {
      String status = MetricUtil.getAvailabilityLabel(request, crsStatus);
      statusLink.setText(status);
      String statusDest = request.getContextPath()+
                       "/console/rac/cluster/racClusterSitemap";
      statusDest = ParamUtil.appendParams(statusDest, "target,type", request);
      statusDest = statusDest+"#instances";
      statusLink.setDestination(statusDest);
    }
    else
    {
      // Otherwise the raw crsStatus number is shown, and the link opens page 3 of the same
      // sitemap.
      statusLink.setText(crsStatus+"");
      String statusDest = request.getContextPath()+
                       "/console/rac/cluster/racClusterSitemap";
      statusDest= ParamUtil.appendParams(statusDest, "target,type", request);
      statusDest = statusDest+"&pageNum=3";
      statusLink.setDestination(statusDest);
    }

    spacer = new SpacerBean();
    spacer.setWidth(8);
    membersRow.addIndexedChild(spacer);

    StyledTextBean openingPar = new StyledTextBean("(", "OraInstructionText");
    membersRow.addIndexedChild(openingPar);

    spacer = new SpacerBean();
    spacer.setWidth(5);
    membersRow.addIndexedChild(spacer);

    // The order here is up, down, unreachable, error, blackout, agent down, unknown; unknown is
    // the state added without a trailing spacer.
    if(numUp > 0) addStatusToRow(pageInfo, membersRow, numUp, 1, true);
    if(numDown > 0) addStatusToRow(pageInfo, membersRow, numDown, 0, true);
    if(numUnreachable > 0) addStatusToRow(pageInfo, membersRow,  numUnreachable, 4, true);

    if(numError > 0) addStatusToRow(pageInfo, membersRow,  numError, 2, true);
    if(numBlackedOut > 0) addStatusToRow(pageInfo, membersRow, numBlackedOut, 5, true);
    if(numAgentDown > 0) addStatusToRow(pageInfo, membersRow, numAgentDown, 3, true);
    if(numUnknown > 0) addStatusToRow(pageInfo, membersRow, numUnknown, 6, false);

    spacer = new SpacerBean();
    spacer.setWidth(3);
    membersRow.addIndexedChild(spacer);

    StyledTextBean closingPar = new StyledTextBean(")", "OraInstructionText");
    membersRow.addIndexedChild(closingPar);

    return membersRow;

  } // getCRSMembersRow

  /**
   * Each style is built on first request and then reused for the life of the class.
   */
  private static CSSStyle s_informationStyle = null;
  private static CSSStyle s_warningStyle = null;
  private static CSSStyle s_criticalStyle = null;

  public static CSSStyle getInformationStyle()
  {
    if (s_informationStyle == null)
    {
      CSSStyle style = new CSSStyle();
      style.setProperty("color","#6699cc");
      s_informationStyle = style;
    }
    return s_informationStyle;
  }

  public static CSSStyle getWarningStyle()
  {
    if (s_warningStyle == null)
    {
      CSSStyle style = new CSSStyle();
      style.setProperty("color","#ff9900");
      s_warningStyle = style;
    }
    return s_warningStyle;
  }

  public static CSSStyle getCriticalStyle()
  {
    if (s_criticalStyle == null)
    {
      CSSStyle style = new CSSStyle();
      style.setProperty("color","#ff0000");
      s_criticalStyle = style;
    }
    return s_criticalStyle;
  }

  private static CSSStyle s_boldStyle = null;

  public static CSSStyle getBoldStyle()
  {
    // Built once on first call with a fixed bold 10pt sans-serif font, left aligned.
    if (s_boldStyle == null)
    {
      CSSStyle style = new CSSStyle();
      style.setProperty("font-family", "Arial, Helvetica, Geneva, sans-serif");
      style.setProperty("font-weight", "bold");
      style.setProperty("font-size", "10pt");
      style.setProperty("text-align", "left");
      s_boldStyle = style;
    }
    return s_boldStyle;
  }

  public static String getHostName(EMConnection conn, String emdURL)
  {
       
	    // Looks up the host of the oracle_emd target registered with this URL. Any exception is
	    // swallowed, and the host name is then parsed from the URL instead.
	    String hostName = null;
	    PreparedStatement stmt = null;
	    ResultSet rs = null;

	    try
	    {
	      stmt    = conn.prepareStatement( 

              "select host_name " + 
              " from mgmt_targets where  emd_url = ? and target_type= 'oracle_emd' "
);
           
	      stmt.setString(1, emdURL);
	      
	      rs   = stmt.executeQuery();
	      if (rs != null && rs.next())
	      {
	        hostName = rs.getString(1);
	      }
        
	    }
	    catch (Exception e)
	    {

	    }
	    finally 
	    {
	        JDBCUtil.close(stmt, rs);
	    }
    
    // if not found still, then parse the host name out of the emd url...
    if (hostName == null)
      hostName = parseHostNameFromEmdURL(emdURL);

    
      return hostName;
  }
  
  public static String parseHostNameFromEmdURL(String emdURL) 
  {
    String hostStr = emdURL;
     int startIdx = 0;


     if ( hostStr == null )
     {
      return null;
     }

     if ( hostStr.startsWith("http://") )
     {
      startIdx = 7;   // length of 'http://'
     }
     else if ( hostStr.startsWith("https://") )
     {
      startIdx = 8;   // length of 'https://'
     }

     if ( startIdx > 0 )
     {
     hostStr = hostStr.substring(startIdx);
     }

    // ignore any port number and the rest of the url
     int slashIdx = hostStr.indexOf('/');
     if ( slashIdx >= 0 )
     {
      hostStr = hostStr.substring(0, slashIdx);
     }
     int colonIdx = hostStr.indexOf(':');
     if ( colonIdx >= 0 )
     {
          hostStr = hostStr.substring(0, colonIdx);
     }

     return hostStr;

  }

  /********************************************
   * getChildEntities  - function to fetch childs of a me
   *
   * @param pageInfo
   * @param targetName
   * @param targetType
   *
   * @return <ArrayList<ManageableEntity>
   ********************************************/
  public static ArrayList<ManageableEntity> getChildEntities(PageInfo pageInfo,
                                                             String targetName,
                                                             String targetType)
  {
    // Lists the direct members of the target, taken from MGMT_FLAT_TARGET_ASSOC rows flagged
    // is_membership = 1. The join to em_target_types keeps only members whose type appears there.
    PreparedStatement stmt = null;
    Connection conn = null;
    String childTarget = "";
    String childTargetType = "";
    ArrayList<ManageableEntity> childEntitiesList = new ArrayList<ManageableEntity>();
    ResultSet rs = null;
    try
    {
      conn = ClusterUtil.getRepConnection(pageInfo);
      stmt =
        conn.prepareStatement("SELECT member.target_name target_name, member.target_type target_type " +
                        "FROM MGMT_FLAT_TARGET_ASSOC assoc, mgmt_targets member, em_target_types ttype, mgmt_targets parent " +
                        "WHERE assoc.source_target_guid = parent.target_guid  " +
                        "  AND parent.target_name = ?  " +
                        "  AND parent.target_type= ?  " +
                        "  AND member.target_guid = assoc.assoc_target_guid  " +
                        "  AND ttype.target_type = member.target_type  " +
                        "  AND assoc.is_membership = 1    "

        );
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();

      while (rs != null && rs.next())
      {

        childTarget = rs.getString(1);
        childTargetType = rs.getString(2);

        childEntitiesList.add(new ManageableEntity(childTargetType,
                                                   childTarget));
      }

    }
    catch (Exception e)
    {
      s_log.error("Exception in RacTargetUtil.getApplicationPdbs() call", e);
    } 
    finally
    {
      // The connection is closed here. Errors are logged, and the members read so far are
      // returned.
      JDBCUtil.close(conn, stmt, rs);
    }
    return childEntitiesList;
  }


}
