/*
 * Reads cluster, RAC, ASM and HAS target data from the management repository through SQL queries
 * and emd_rac PL/SQL calls, and checks whether agent URLs answer a ping. Most lookups come in
 * layers: a PageInfo overload forwards to a ServletContext-plus-request overload, which checks the
 * CacheManager, gets a connection through getRepConnection on a miss, and then calls the
 * Connection overload that runs the query. Cache keys are built as target + type + a suffix
 * constant, and some lookups use the ADF-context cache manager with no expiry. Parent lookups also
 * go through the static racTargetCache, guarded by synchronized blocks. Most errors are logged and
 * turned into null, empty or default results, but several methods validate their inputs and throw.
 */
package oracle.sysman.db.rac.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.db.rsc.rac.RacCommonMsg;
import oracle.sysman.db.util.LRUCache;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.EMServiceUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.cache.CacheManager;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emo.rac.ScanInfoBean;
import oracle.sysman.has.util.HASConstants.ClusterType;

import org.apache.log4j.Category;

public class ClusterUtil
{
  /**
   * Expiry passed to setCachedObject by the servlet-context cache lookups; 1000 * 60 * 15
   * evaluates to 900000. The lookups that use Utils.getCacheManagerForAdfContext store their
   * entries without this argument.
   */
  public static final long  CACHE_TIME            = 1000 * 60 * 15;
  /**
   * Shared by every method in the class; both logStackTrace overloads also take a logger as an
   * argument, and callers here pass this one.
   */
  public static Log4jLogger s_log                 = Log4jLogger.getInstance(ClusterUtil.class);
  /**
   * Process-wide store for parent names, read and written only by isRacInstanceOrHost(Connection,
   * ...). Every get and put on it sits inside synchronized (racTargetCache) because the field is
   * static and request threads share it.
   */
  private static LRUCache   racTargetCache        = new LRUCache(50);
  /**
   * Suffix for a target's property table in the CacheManager. For example, target "db1" with type
   * "rac_database" gives the key "db1rac_databasepropValues".
   */
  private static final String RAC_PROPS_CACHE     = "propValues";

  /**
   * Suffix for the member-name vectors that getMembers caches under target + type + this value.
   */
  private static final String RAC_COMPS_CACHE     = "Components";
  private static final String RAC_HOSTCOMPS_CACHE = "HostComponents";
  private static final String RAC_ISCLUSTERHOST_CACHE                 = "IsClusterHost";
  private static final String RAC_EMDFROMREP_CACHE = "emdFromRep";
  private static final String RAC_ENDURL_CACHE = "RACEMDURL";
  /**
   * Suffix for the agent URL vectors that getAllEMDs caches; that key is joined with "@"
   * separators, unlike the other keys here.
   */
  private static final String RAC_COMPURLS_CACHE = "RacCompS";

  private static final String ALL_CLUSTER_TRAGTES_CACHE = "ALL_CLUSTER_TRAGTES_CACHE";

  /**
   * Prefix for node-to-host keys in getHostFromNodeName, joined with "_" and the node name, for
   * example "HOST_NAME_FROM_NODE_node1".
   */
  private static final String HOST_NAME_FROM_NODE ="HOST_NAME_FROM_NODE";

  /**
   * Suffix for cached ScanInfoBean objects, appended to the cluster target name and type.
   */
  private static final String CLUSTER_SCAN_CACHE = "ClusterScanInfo";
  
  /**
   * Suffix for ClusterType values that getClusterModeType caches in the ADF cache with no expiry.
   */
  private static final String CLUSTER_TYPE_CACHE_KEY = "ClusterModeTypeKey";
  /**
   * Suffix for the raw mgmt_db_configured column value that isMgmtDbConfigured caches in the ADF
   * cache.
   */
  private static final String IS_MGMT_DB_CONFIGURED_KEY = "IsMgmtDbConfiguredKey";
  
  /**
   * Renders the stack trace through a StringWriter and logs the message, a newline and the trace
   * as one debug entry. When debug is off, nothing at all is logged, and for the many callers that
   * swallow exceptions this is the only trace the failure leaves.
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
  }//method:logStackTrace(Log4jLogger,String, Throwable)

  /**
   * Same behaviour as the Log4jLogger overload, for callers that hold a plain log4j Category.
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
  }//method:logStackTrace(Category, String, Throwable)

  /**
   * Returns one property of the target from the cached property table. The result is null when no
   * table could be had or when the table has no entry for propName. A property stored as NULL in
   * the repository comes back as "" because getPropValues(Connection, ...) replaces nulls.
   */
  public static String getPropValue(PageInfo pageInfo, String target, String type, String propName)
  {
    Hashtable props = ClusterUtil.getPropValues(pageInfo, target, type);

    if (props == null)
    {
      return null;
    }
    return (String) props.get(propName);
  }

  /**
   * Cache-first property lookup for callers that have a servlet context and a request. The result
   * is null when getRepConnection yields nothing, for example for DB-admin-only logins.
   */
  public static String getPropValue(ServletContext context, HttpServletRequest request, String target, String type,
      String propName)
  {
    Hashtable props = ClusterUtil.getPropValues(context, request, target, type);

    if (props == null)
    {
      return null;
    }
    return (String) props.get(propName);
  }

  /**
   * Variant without a request. The connection comes from EMSecurityContext, and a null context
   * disables caching for this call.
   */
  public static String getPropValue(ServletContext context, String target, String type, String propName)
  {
    Hashtable props = ClusterUtil.getPropValues(context, target, type);
    if (props == null)
    {
      return null;
    }
    return (String) props.get(propName);
  }
  
  // Returns the host target names whose alias matches one of the given host aliases
  public static List<String> getHostTargetListFromAlias(Connection repConn, List<String> hostAliasList)
  {
    s_log.debug("begin getHostTargetListFromAlias " + hostAliasList);
    
    CallableStatement stmt = null;
    // PL/SQL function call syntax: the ? before = is the return value at index 1, registered as
    // the repository string-array type, and the alias array is bound at index 2.
    final String HOST_TARGET_LIST_FROM_ALIAS = " { ? = call emd_rac.get_host_target_for_alias ( ? ) }" ;
    String[] hostTargetArray = null;
    
    try
    {
      stmt = repConn.prepareCall(HOST_TARGET_LIST_FROM_ALIAS);
      stmt.registerOutParameter(1, java.sql.Types.ARRAY, "SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY");
      
      // convert a string array to a java.sql.Array
      oracle.jdbc.OracleConnection oconn = repConn.unwrap(OracleConnection.class);
      // createARRAY is an Oracle extension, so the connection is unwrapped to OracleConnection
      // first. The alias list is handed over as an Object[] of its elements, in list order.
      Array sqlArray =
      oconn.createARRAY("SYSMAN_TYPES.MGMT_MEDIUM_STRING_ARRAY", hostAliasList.toArray());
      
      stmt.setArray(2, sqlArray);
      // executeUpdate runs the call, and the out array is read only after execution.
      stmt.executeUpdate();
      
      //Get the array and convert to a String array
      Array hostTargets=null;
      hostTargets = stmt.getArray(1);
      // A null out array leaves hostTargetArray null, so the method falls through to the
      // empty-list branch below.
      if(hostTargets != null)
        hostTargetArray = (String[])hostTargets.getArray();
    }
    catch (SQLException e)
    {
      // SQL failures are logged and not rethrown, so the caller gets an empty list exactly as when
      // no alias matched.
      s_log.severe("Caught SQLException while invoking . " + HOST_TARGET_LIST_FROM_ALIAS + ", "
                   + "to get host target names for discovered hosts , " + "It may result in failure of cluster discovery.", e);
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    
    // When at least one name came back, the method returns Arrays.asList over the array, a
    // fixed-size list that rejects add and remove. Otherwise it returns a new empty ArrayList.
    if((hostTargetArray != null) && hostTargetArray.length> 0)
    {
       s_log.debug("returning from getHostTargetListFromAlias " + hostTargetArray);
       return Arrays.asList(hostTargetArray) ;
    }
    else
    {
       s_log.warn("returning from getHostTargetListFromAlias " + null);
       return new ArrayList<String>() ;
    }
  }

  /**
   * Inside a Faces request that has a session, this takes the cached servlet-context path, which
   * fetches its own connection and ignores conn. Otherwise it queries conn directly. A repeated
   * call therefore may or may not hit the cache, depending on the calling thread.
   */
  public static String getPropValue(Connection conn, String target, String type, String propName)
  {
    Hashtable props = null;
    HttpServletRequest request = getHttpRequest();

    ServletContext context = null;
    if(request != null)
    {
      // getSession(false) only reads an existing session and never creates one just for this
      // lookup; with no session the direct query on conn is used.
      HttpSession httpSession = request.getSession(false);
      if (httpSession != null)
      {
    	   context = httpSession.getServletContext();
      }
    }

    if(context != null)
    {
       props = ClusterUtil.getPropValues(context, request, target, type);
    }
    else
    {
       props = ClusterUtil.getPropValues(conn, target, type);
    }
    if (props == null)
    {
      return null;
    }
    return (String) props.get(propName);
  }
  
  /**
   * Retrieves a property value of the given target
   * @param   target target name
   * @param   type target type
   * @param   propName property name
   * @return   property value, or null if not found
   */
  
  public static String getTargetPropertyValue(String target, String type, String propName)
  {
    //Check if input target.type are valid
    if(!Utils.isValidStringValue(target, type, propName))
    {
      // Invalid input is logged at error level and answered with null, the same value returned for
      // a missing property.
      s_log.error("getTargetPropertyValue: invalid inputs with TargetName: " + target + " and TargetType: " + type);
      return null ;
    }
    
    Hashtable<String,String> props = null;
    HttpServletRequest request = getHttpRequest();
  
    ServletContext context = null;
    if(request != null)
    {
      HttpSession httpSession = request.getSession(false);
      if (httpSession != null)
      {
        context = httpSession.getServletContext();
      }
    }
  
    // With a servlet context, the cached path obtains its own repository connection. Without one,
    // for example on a thread with no current FacesContext, a repository connection is opened here
    // and closed immediately after the query.
    if(context != null)
    {
      props = ClusterUtil.getPropValues(context, request, target, type);
      if (s_log.isDebugEnabled())
      {
        s_log.debug("getTargetPropertyValue: using cache method with TargetName: " + 
            target + " and TargetType: " + type);
      }
      
    }
    else
    {
      Connection conn = Utils.getReposConnection();
      // getPropValues(Connection, ...) returns an empty table for a null connection, so a failed
      // getReposConnection leads to a null result below rather than an exception.
      props = ClusterUtil.getPropValues(conn, target, type);
      JDBCUtil.close(conn);
      if (s_log.isDebugEnabled())
      {
        s_log.debug("getTargetPropertyValue: using repos query method with TargetName: "
            + target + " and TargetType: " + type);
      }
    }
    
    if (props == null)
    {
      return null;
    }
    // The result is null both when the target has no such property and when no table was obtained.
    return props.get(propName);
  }

  /**
   * Sets request attributes that a page reads to show a warning box for a target marked for
   * deletion: isMarkedDelete, a msgBox table, and messageType. Only mainText is localized, from
   * the RacCommonMsg bundle for the request; the title "Warning" is a literal.
   */
  public static void serMarkedDelMsg(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    request.setAttribute("isMarkedDelete", "true");
    Hashtable<String,String> info = new Hashtable<String,String>();
    info.put("titleText", "Warning");
    ResourceBundle racrb = NLSUtil.getBundle(RacCommonMsg.class.getName(), request);
    info.put("mainText", racrb.getString("MKD_TGT_DEL"));
    request.setAttribute("msgBox", info);
    request.setAttribute("messageType", "warning");
  }

  public static Hashtable getPropValues(PageInfo pageInfo, String target, String type)
  {
    // Forwards with the context and request taken from pageInfo.
    return ClusterUtil.getPropValues(pageInfo.getServletContext(), pageInfo.getServletRequest(), target, type);
  }

  /**
   * Cache-first lookup keyed by target + type + "propValues". On a miss it queries through
   * getRepConnection and stores the table for CACHE_TIME. The Connection overload returns an empty
   * table rather than null when nothing matches, so an empty table is cached too. That target is
   * then not queried again until the entry expires.
   */
  public static Hashtable getPropValues(ServletContext context, HttpServletRequest request, String target, String type)
  {
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context,
        "oracle.sysman.emSDK.svc.cache.CacheManager");
    String key = target + type + RAC_PROPS_CACHE;
    Hashtable values = (Hashtable) cacheManager.getCachedObject(key);
    if (values == null)
    {
      Connection conn = getRepConnection(context, request);
      if (conn == null)
      {
        // values is still null at this point, so the caller gets null and nothing is cached.
        return values;
      }
      values = getPropValues(conn, target, type);
      if (values != null)
      {
        cacheManager.setCachedObject(key, values, CACHE_TIME);
      }
    }
    return values;
  }

  /**
   * Any exception, including one from getting the cache service, is logged at debug level only.
   * The method then returns whatever was found before the failure, which is usually null.
   */
  public static Hashtable getPropValues(ServletContext context, String target, String type)
  {
    Hashtable values = null;
    try
    {
      CacheManager cacheManager = null;
      String key = target + type + RAC_PROPS_CACHE;
      // With a null context, both the cache read here and the cache write below are skipped, and
      // every call goes to the repository.
      if (context != null)
      {
        cacheManager = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
        values = (Hashtable) cacheManager.getCachedObject(key);
      }
      if (values != null)
      {
        return values;
      }
      // The connection comes from the current security context rather than from a request, so this
      // overload works without an HttpServletRequest.
      Connection conn = EMSecurityContext.getConnection();
      if (conn != null)
      {
        values = getPropValues(conn, target, type);
        if (cacheManager != null && values != null)
        {
          cacheManager.setCachedObject(key, values, CACHE_TIME);
        }
        return values;
      }
    } catch (Exception ex)
    {
      logStackTrace(s_log, "Exception in ClusterUtil:getPropValues with "
          + "TargetName: " + target + " and TargetType: " + type, ex);
    }
    return values;
  }

  /**
   * Joins target properties to the target by guid and returns a name-to-value table. A null
   * connection gives an empty table. A SQL error is logged at debug level, and the rows read
   * before the failure are returned.
   */
  public static Hashtable getPropValues(Connection conn, String target, String type)
  {
    Hashtable<String,String> props = new Hashtable<String,String>();
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      if (conn == null)
      {
        return props;
      }
      String sql = "select prop.property_name, prop.property_value "
          + "from mgmt_target_properties prop, mgmt_targets tgt "
          + "where tgt.target_name =?" + " and tgt.target_type=?"
          + " and tgt.target_guid=prop.target_guid";
      // prepareCall is used for a plain SELECT; a CallableStatement is also a PreparedStatement,
      // so the query runs as one.
      stmt = conn.prepareCall(sql);
      stmt.clearParameters();
      stmt.setString(1, target);
      stmt.setString(2, type);
      result = stmt.executeQuery();
      while (result != null && result.next())
      {
        String val = result.getString(2);
        // Hashtable rejects null values, so a property with a NULL value is stored as "" to keep
        // the row.
        if (val == null)
        {
          val = "";
        }
        props.put(result.getString(1), val);
      }
    } catch (SQLException e)
    {
      logStackTrace(s_log, "ClusterUtil:getPropValues failed with "
          + "TargetName: " + target + " and TargetType: " + type, e);
    } finally
    {
      JDBCUtil.close(stmt, result);
    }
    return props;
  }

  /**
   * Calls emd_rac.get_cluster_host_info, whose third parameter is an out ref cursor. Each cursor
   * row becomes a three-element array holding host name, agent URL and role, in column order. A
   * null connection gives an empty list.
   */
  public static ArrayList<String[]> getClusterHostMember(Connection conn, String targetName, String targetType)
  {
    OracleCallableStatement cstmt = null;
    ResultSet result = null;
    String sql = "begin emd_rac.get_cluster_host_info" + "(?, ?, ?); end;";
    ArrayList<String[]> crsHostsMemberList = new ArrayList<String[]>();

    if (conn == null)
    {
      return crsHostsMemberList;
    }
    try
    {
      // The cast to OracleCallableStatement is needed for getCursor, which reads the ref cursor
      // out parameter as a ResultSet.
      cstmt = (OracleCallableStatement) conn.prepareCall(sql);
      cstmt.clearParameters();
      cstmt.setString(1, targetName);
      cstmt.setString(2, targetType);
      cstmt.registerOutParameter(3, OracleTypes.CURSOR);
      cstmt.execute();
      result = cstmt.getCursor(3);
      // A null cursor means no rows, and the empty list is returned.
      if (result == null)
      {
        return crsHostsMemberList;
      }

      while (result.next())
      {
        String hostName = result.getString(1);
        String emdUrl = result.getString(2);
        String role = result.getString(3);
        String[] hostAttrsArray = new String[3];
        hostAttrsArray[0] = hostName;
        hostAttrsArray[1] = emdUrl;
        hostAttrsArray[2] = role;
        crsHostsMemberList.add(hostAttrsArray);
      }

    } catch (SQLException e)
    {
      logStackTrace(s_log, "ClusterUtil:getClusterHostMember failed with "
          + "TargetName: " + targetName + " and TargetType: " + targetType, e);
      // On a SQL error the rows gathered so far are cleared, so callers get either every row or
      // none.
      if (crsHostsMemberList != null)
      {
        crsHostsMemberList.clear();
      }
      return crsHostsMemberList;
    } finally
    {
      JDBCUtil.close(cstmt, result);
    }
    return crsHostsMemberList;
  }

  /**
   * isRacInstanceOrHost.
   * 
   * @param pageInfo
   *          PageInfo
   * @param targetName
   *          String
   * @param targetType
   *          String
   * @return String
   */

  public static String isRacInstanceOrHost(PageInfo pageInfo, String targetName, String targetType)
  {
    // Forwards with the context and request taken from pageInfo.
    return ClusterUtil.isRacInstanceOrHost(pageInfo.getServletContext(), pageInfo.getServletRequest(), targetName, targetType);
  }

  /**
   * isRacInstanceOrHost.
   * 
   * @param request
   *          HttpServletRequest
   * @param targetName
   *          String
   * @param targetType
   *          String
   * @return String
   */

  public static String isRacInstanceOrHost(ServletContext context, HttpServletRequest request, String targetName,
      String targetType)
  {
    // DB-admin-only logins get "" without any cache or repository access.
    if (LoginUtil.isDBAdminOnly(context, request))
    {
      return "";
    }
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context, "oracle.sysman.emSDK.svc.cache.CacheManager");
    // This CacheManager key layer sits in front of the racTargetCache layer inside the Connection
    // overload, and entries here expire after CACHE_TIME.
    String key = targetName + targetType + "IsRacInstanceOrHost";
    String parent = (String) cacheManager.getCachedObject(key);
    if (parent == null)
    {
      Connection conn = null;
      try
      {
        conn = getRepConnection(context, request);
        if (conn == null)
        {
          return "";
        }
        parent = isRacInstanceOrHost(conn, targetName, targetType);
        // The Connection overload returns "" when no parent is found, so an empty answer is cached
        // as well; only a null is left uncached.
        if (parent != null)
        {
          cacheManager.setCachedObject(key, parent, CACHE_TIME);
        }
      } catch (Exception e)
      {
        logStackTrace(s_log, " Exception in ClusterUtil:isRacInstanceOrHost" + " with TargetName: "
            + targetName + " and TargetType: " + targetType, e);
      } finally
      {
        // Closes the connection obtained above once the lookup has finished.
        JDBCUtil.close(conn);
      }
    }
    return parent;
  }

  /**
   * Finds the composite that a member target belongs to. For example, a database instance maps to
   * its rac_database, a host to its cluster, and an ASM instance, proxy or IO server to its ASM
   * cluster. The result is "" when any input is null, when no row matches, or after a SQL error.
   * getParentType returns null only for a null type, so that check repeats the null test on
   * targetType.
   */
  public static String isRacInstanceOrHost(Connection conn, String targetName, String targetType)
  {
    String parent = "";
    PreparedStatement stmt = null;
    Exception ex = null;
    ResultSet resultSet = null;
    try
    {
      if (conn == null || targetName == null || targetType == null || ClusterUtil.getParentType(targetType) == null)
      {
        return parent;
      }
      EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
      String emUser = "";
      if (secContext != null)
      {
        emUser = secContext.getEMUser();
      }
      // The key includes conn.hashCode() and the EM user, so results are kept separate per
      // connection object and per user. For example, "db1_1", "oracle_database", user "U" and hash
      // 42 give db1_1_oracle_database_42UIsRacInstanceOrHost.
      String key = targetName + "_" + targetType + "_" + conn.hashCode() + emUser + "IsRacInstanceOrHost";

      // The lock covers only the lookup and the query runs unlocked. Two threads that both miss
      // will each query and each put their own result.
      synchronized (racTargetCache)
      {
        parent = (String) racTargetCache.get(key);
        if (parent != null)
        {
          return parent;
        }
        // Turns the null from a miss back into "", so a query with no rows returns "" and not
        // null.
        parent = "";
      }

      //for targets other than flex ASM proxy/IO server, use the rac memberships view
      if (!isFlexAsmTargetType(targetType))
      {
        // Filters mgmt$rac_memberships by member name and type and by the composite type that
        // getParentType derives, then reads only the first row.
        stmt = conn.prepareCall("select composite_target_name, composite_target_type, "
            + "composite_target_guid, member_target_name, member_target_type, member_target_guid "
            + "from mgmt$rac_memberships where member_target_name=? and member_target_type=? "
            + "and composite_target_type=?");
        stmt.clearParameters();
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        stmt.setString(3, ClusterUtil.getParentType(targetType));
        resultSet = stmt.executeQuery();
        if (resultSet != null && resultSet.next())
        {
          parent = resultSet.getString(1);
        }
      }
      else
      {
        //flex ASM proxy/IO server: find the ASM cluster through the ASM instance
        //exposed by the proxy
        stmt = conn
            .prepareCall("select  casm.target_name "
                         + "from sysman.mgmt_targets casm, "
                         + "     sysman.gc_assoc_instances casm2asm, "
                         + "     sysman.mgmt_targets proxy, "
                         + "     sysman.gc_assoc_instances asm2proxy "
                         + "where proxy.target_name = :1 "
                         + "and   proxy.target_type = :2 "
                         + "and   proxy.target_guid = asm2proxy.dest_me_guid "
                         + "and   asm2proxy.assoc_type = 'exposed_by' "
                         + "and   asm2proxy.source_me_guid = casm2asm.dest_me_guid "
                         + "and   casm.target_type = 'osm_cluster' "
                         + "and   casm.target_guid = casm2asm.source_me_guid "
                         + "and   casm2asm.assoc_type = 'cluster_contains'");
        stmt.clearParameters();
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        resultSet = stmt.executeQuery();
        if (resultSet != null && resultSet.next())
        {
          parent = resultSet.getString(1);
        }
      }
      synchronized (racTargetCache)
      {
        // An empty result is cached too, so a target without a parent is not queried again under
        // this key. A SQL error skips this put and leaves the key uncached.
        racTargetCache.put(key, parent);
      }
    } catch (SQLException e)
    {
      logStackTrace(s_log, "Exception in ClusterUtil:isRacInstanceOrHost "
          + "with TargetName: " + targetName + " and TargetType: " + targetType, e);
    } finally
    {
      JDBCUtil.close(stmt, resultSet);
    }
    return parent;
  }

  /**
   * returns HAS cluster and HOST names in an ArrayList: the cluster name followed by the host
   * name, or an empty list if none is found.
   */

  public static ArrayList<String> getHasClusterAndHost(Connection conn, String targetName, String targetType)
  {
    // Joins the has target to its host through host_name, and the host to its cluster through
    // cluster_contains. Only targetName is bound; targetType appears only in the log message. The
    // first row gives a two-element list of cluster then host, and no row or a SQL error gives an
    // empty list.
    ArrayList<String> clusterHost = new ArrayList<String>();
    PreparedStatement stmt = null;
    ResultSet resultSet = null;
    try
    {
      String sql = "select cls.target_name, host.target_name from mgmt_targets cls, gc_assoc_instances clshost, "
          + "mgmt_targets has, mgmt_targets host where  has.target_name = ? "
          + "and has.target_type = 'has' and has.host_name = host.target_name "
          + "and host.target_type = 'host' and host.target_guid = clshost.dest_me_guid "
          + "and clshost.assoc_type = 'cluster_contains' and clshost.source_me_guid = cls.target_guid "
          + "and cls.target_type = 'cluster'";

      stmt = conn.prepareCall(sql);
      stmt.clearParameters();
      stmt.setString(1, targetName);
      resultSet = stmt.executeQuery();
      if (resultSet != null && resultSet.next())
      {
        clusterHost.add(resultSet.getString(1));
        clusterHost.add(resultSet.getString(2));
      }
    } catch (SQLException e)
    {
      logStackTrace(s_log, "Exception in ClusterUtil:getHasClusterAndHost "
          + "with TargetName: " + targetName + " and TargetType: " + targetType, e);
    } finally
    {
      JDBCUtil.close(stmt, resultSet);
    }
    return clusterHost;
  }

  /**
   * returns HAS cluster entity id
   */

  public static String getHasClusterGUID(Connection conn, String targetName)
  {
    // Uses the agent-side association gc_agent_assoc_instances, with cluster_instance running from
    // the has entity to the cluster entity. The cluster's entity_guid is returned as a string, or
    // null when there is no match or on a SQL error.
    String clusterGUID = null;
    PreparedStatement stmt = null;
    ResultSet resultSet = null;
    try
    {
      String sql = "SELECT cls.entity_guid " + "FROM   gc_manageable_entities has, " + "       gc_agent_assoc_instances clshas, "
          + "       gc_manageable_entities cls " + "WHERE  has.entity_name = ? " + "AND    has.entity_type = 'has' "
          + "AND    has.entity_guid = clshas.source_me_guid " + "AND    clshas.assoc_type = 'cluster_instance' "
          + "AND    clshas.dest_me_guid = cls.entity_guid " + "AND    cls.entity_type = 'cluster'";

      stmt = conn.prepareCall(sql);
      stmt.clearParameters();
      stmt.setString(1, targetName);
      resultSet = stmt.executeQuery();
      if (resultSet != null && resultSet.next())
      {
        clusterGUID = resultSet.getString(1);
      }
    } catch (SQLException e)
    {
      logStackTrace(s_log, "Exception in ClusterUtil:getHasClusterGUID "
          + "with TargetName : " + targetName, e);
    } finally
    {
      JDBCUtil.close(stmt, resultSet);
    }
    return clusterGUID;
  }

  /**
   * returns the HAS entity of the host, with its host name and agent set, or null if none is found.
   */

  public static ManageableEntity getHASForHost(Connection conn, String hostName)
  {
    // Builds a has entity named from entity_name, with its host name taken from the argument and
    // its agent from emd_url. Every Exception is caught, so a null connection also yields null
    // after a debug log.
    ManageableEntity hasME = null;
    PreparedStatement stmt = null;
    ResultSet resultSet = null;
    try
    {
      String sql = "select entity_name, emd_url "
          + "from gc_manageable_entities "
          + "where host_name = ? and entity_type = ?";

      stmt = conn.prepareCall(sql);
      stmt.clearParameters();
      stmt.setString(1, hostName);
      stmt.setString(2, "has");
      resultSet = stmt.executeQuery();
      if (resultSet != null && resultSet.next())
      {
        hasME = new ManageableEntity("has", resultSet.getString(1));
        hasME.setHostName(hostName);
        hasME.setAgent(resultSet.getString(2));
      }
    } catch (Exception e)
    {
      logStackTrace(s_log, "Exception in ClusterUtil:getHASForHost for hostName : "
          + hostName, e);
    } finally
    {
      JDBCUtil.close(stmt, resultSet);
    }
    return hasME;
  }

  /**
   * returns unique name of HAS instance by host name
   */

  public static String getHASEntityNameForHost(Connection conn, String hostName)
  {
    // Same filter as getHASForHost but reads only the name. With several has entities on one host,
    // whichever row comes first wins, since there is no ORDER BY.
    String hasName = null;
    PreparedStatement stmt = null;
    ResultSet resultSet = null;
    try
    {
      String sql = "select entity_name from gc_manageable_entities where host_name = ? and entity_type = ?";
      stmt = conn.prepareCall(sql);
      stmt.clearParameters();
      stmt.setString(1, hostName);
      stmt.setString(2, "has");
      resultSet = stmt.executeQuery();
      if (resultSet != null && resultSet.next())
      {
        hasName = resultSet.getString(1);
      }
    } catch (Exception e)
    {
      logStackTrace(s_log, "Exception in ClusterUtil:getHASEntityNameForHost "
          + "for hostName : " + hostName, e);
    } finally
    {
      JDBCUtil.close(stmt, resultSet);
    }
    return hasName;
  }

  public static EMConnection getRepConnection(PageInfo pageInfo)
  {
    // Forwards with the context and request taken from pageInfo.
    return getRepConnection(pageInfo.getServletContext(), pageInfo.getServletRequest());
  }

  /**
   * Tries three things in order. A DB-admin-only login gets null. A repository connection from
   * Utils is returned if it is an EMConnection. Otherwise a connection is requested from the
   * ConnectionService for this request. An exception on the service path is logged at debug level
   * and null is returned.
   */
  public static EMConnection getRepConnection(ServletContext context, HttpServletRequest request)
  {
    EMConnection conn = null;
    
    if (LoginUtil.isDBAdminOnly(context, request))
      return conn;
    
    Connection repCon = Utils.getReposConnection();
    if(repCon != null && repCon instanceof EMConnection)
    {
      return (EMConnection) repCon;
    }
    
    try
    {
      ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());

      conn = (EMConnection) connSrv.getConnection(request);
    } catch (Exception e)
    {
      logStackTrace(s_log, "Exception in ClusterUtil:getRepConnection:", e);
    }
    return conn;
  }

  public static EMConnection getPrivateRepConnection(PageInfo pageInfo)
  {
    // Forwards with the context and request taken from pageInfo.
    return getPrivateRepConnection(pageInfo.getServletContext(), pageInfo.getServletRequest());
  }

  /**
   * Unlike getRepConnection, this has no DB-admin check and no Utils shortcut; it always asks the
   * ConnectionService for a private connection. The request-free overload is used when request is
   * null.
   */
  public static EMConnection getPrivateRepConnection(ServletContext context, HttpServletRequest request)
  {
    EMConnection conn = null;
    try
    {
      ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(context, ConnectionService.class.getName());
      if (request == null)
      {
        conn = (EMConnection) connSrv.getPrivateConnection();
      } else
      {
        conn = (EMConnection) connSrv.getPrivateConnection(request);
      }
    } catch (Exception e)
    {
      logStackTrace(s_log, "Exception in ClusterUtil:getPrivateRepConnection:", e);
    }
    return conn;
  }

  public static Vector<String> getMembers(PageInfo pageInfo, String target, String type)
  {
    // Forwards with the context and request taken from pageInfo.
    return ClusterUtil.getMembers(pageInfo.getServletContext(), pageInfo.getServletRequest(), target, type);
  }

  /**
   * Cache-first member list keyed by target + type + "Components". The result is null only when no
   * connection is available. The Connection overload always returns a vector, so an empty one is
   * cached too.
   */
  public static Vector<String> getMembers(ServletContext context, HttpServletRequest request, String target, String type)
  {
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(context,
        "oracle.sysman.emSDK.svc.cache.CacheManager");
    String key = target + type + RAC_COMPS_CACHE;
    Vector<String> comps = (Vector) cacheManager.getCachedObject(key);
    if (comps == null)
    {
      Connection conn = getRepConnection(context, request);
      if (conn == null)
      {
        return comps;
      }
      comps = getMembers(conn, target, type);
      if (comps != null)
      {
        cacheManager.setCachedObject(key, comps, CACHE_TIME);
      }
    }
    return comps;
  }

  /**
   * Returns the member target names of a composite, sorted by ORDER BY member_target_name; the
   * member type column is selected but not kept. Any exception, including a NullPointerException
   * from a null connection, is logged at error level, and the names read so far are returned.
   */
  public static Vector<String> getMembers(Connection conn, String target, String type)
  {
    Vector<String> comps = new Vector<String>();
    PreparedStatement stmt = null;
    ResultSet result = null;
    String emd = null;
    try
    {
      stmt = conn.prepareStatement("select member_target_name, member_target_type "
          + "from mgmt$rac_memberships where composite_target_name = ? "
          + "and composite_target_type = ? order by member_target_name");
      stmt.setString(1, target);
      stmt.setString(2, type);
      result = stmt.executeQuery();
      while (result != null && result.next())
      {
        String comp = result.getString(1);
        comps.addElement(comp);
      }
    } catch (Exception e)
    {
      s_log.error("Exception in ClusterUtil:getMembers with TargetName : " + target + "and TargetType : "
          + type + e.getMessage(), e);
    } finally
    {
      JDBCUtil.close(stmt, result);
    }
    return comps;
  }

  public static String getParent(PageInfo pageInfo, String target, String type)
  {
    // All three getParent overloads only forward to the matching isRacInstanceOrHost overload,
    // with the same caching and the same "" for no parent.
    return ClusterUtil.isRacInstanceOrHost(pageInfo, target, type);
  }

  public static String getParent(ServletContext context, HttpServletRequest request, String target, String type)
  {
    return ClusterUtil.isRacInstanceOrHost(context, request, target, type);
  }

  public static String getParent(Connection conn, String target, String type)
  {
    return ClusterUtil.isRacInstanceOrHost(conn, target, type);
  }

  /**
   * SQL errors propagate to the caller here, unlike in most lookups in this class; the statement
   * and result set are still closed in finally. Returns the source_me_guid of the cluster_contains
   * association whose destination is the named host, or null when there is none.
   */
  public static String getClusterGuid(Connection conn, String hostTargetName) throws SQLException
  {
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    String retString = null;
    final String GET_CLUSTER_TGT_GUID = "SELECT   clshost.source_me_guid "
        + "  FROM   gc_assoc_instances clshost, mgmt_targets host "
        + " WHERE   clshost.assoc_type = 'cluster_contains' "
        + "   AND   clshost.dest_me_guid = host.target_guid " + "   AND   host.target_type = ?        "
        + "   AND   host.target_name = ?";
    try
    {
      pStmt = conn.prepareStatement(GET_CLUSTER_TGT_GUID);
      pStmt.setString(1, "host");
      pStmt.setString(2, hostTargetName);
      rs = pStmt.executeQuery();
      if (rs != null && rs.next())
      {
        retString = rs.getString(1);
      }
    } finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return retString;
  }

  /**
   * Maps a composite type to its member type: rac_database becomes oracle_database and cluster
   * becomes host. Any other value, null included, is returned unchanged. getAllEMDs relies on this
   * to look up members' agent URLs by the right type.
   */
  public static String getMemberType(String type)
  {
    if (type != null && type.equals("rac_database"))
    {
      type = "oracle_database";
    } else if (type != null && type.equals("cluster"))
    {
      type = "host";
    }
    return type;
  }

  /**
   * The inverse of getMemberType for the same two pairs; in addition osm_instance, osm_proxy and
   * osm_ioserver map to osm_cluster. Other values are returned as they are, so
   * getParentType("rac_database") is "rac_database", and a null type stays null.
   */
  public static String getParentType(String type)
  {
    if (type != null && type.equals("oracle_database"))
    {
      type = "rac_database";
    } else if (type != null && type.equals("host"))
    {
      type = "cluster";
    } else if (type != null && isAsmTargetType(type)) 
    {
      type = "osm_cluster";
    }
    return type;
  }

  /**
   * All three ASM-related types that getParentType maps to osm_cluster.
   */
  private static boolean isAsmTargetType(String type)
  {
    return "osm_instance".equals(type) || "osm_proxy".equals(type) || "osm_ioserver".equals(type);
  }

  /**
   * Covers only two of the three ASM types. Plain osm_instance is excluded, so its parent is
   * looked up through mgmt$rac_memberships rather than the association walk.
   */
  private static boolean isFlexAsmTargetType(String type)
  {
    return "osm_proxy".equals(type) || "osm_ioserver".equals(type);
  }
  
  /**
   * Returns a target's agent URL, checking the ADF cache under target + type + "EmdUrl" first. On
   * a miss with a non-null connection it queries mgmt_targets. Each row overwrites emd and is
   * cached with no expiry, so the last row wins. When no row matches, nothing is cached and the
   * result is null.
   */
  public static String getEMDFromRep(Connection conn, String target, String type)
  {
    if (s_log.isInfoEnabled())
    {
      s_log.info("ClusterUtil:getEMDFromRep with TargetName : " + target + " TargetType: " + type);
    }
    CacheManager cacheManager = Utils.getCacheManagerForAdfContext();
    String key = target + type + "EmdUrl";
    String emd = null;
    if(null != cacheManager)
    {
      emd = (String) cacheManager.getCachedObject(key);
    }
    // A null connection with a cache miss skips the query and returns null.
    if (emd == null && conn != null)
    {
      PreparedStatement stmt = null;
      ResultSet result = null;
      try
      {
        stmt = conn.prepareStatement("select emd_url  from mgmt_targets where  target_name= ? and target_type= ? ");
        stmt.setString(1, target);
        stmt.setString(2, type);
        result = stmt.executeQuery();
        while (result != null && result.next())
        {
          emd = result.getString(1);
          if(cacheManager != null)
          {
            if (s_log.isDebugEnabled())
            {
              s_log.debug("ClusterUtil.getEMDFromRep cache entry key for TargetName :" + target
                  + "and TargetType: " + type + " : " + key);
            }
            cacheManager.setCachedObject(key, emd);
          }
        }
      } catch (Exception e)
      {
        s_log.error("Exception in ClusterUtil:getEMDFromRep for " + "TargetName :" + target + "TargetType:" + type
            + e.getMessage(), e);
      } finally
      {
        JDBCUtil.close(stmt, result);
      }
    }
    if (s_log.isInfoEnabled())
    {
      s_log.info("ClusterUtil:getEMDFromRep returns with EMD URL:" + emd + " for " + "TargetName : " + target
          + "and TargetType :" + type);
    }
    return emd;
  }

  /**
   * Returns the target's own agent URL if it answers a ping. If it does not, the method returns
   * the first member agent URL that differs from it and does answer. If none answers, the
   * unreachable original URL is still returned. A null URL from the repository is returned as null
   * with no fallback.
   */
  public static String getEMD(Connection conn, String target, String type)
  {
    String emd = getEMDFromRep(conn, target, type);
    if (emd != null)
    {
      if (pingEMDURL(emd) < 0)
      {
        Vector<String> emds = getAllEMDs(conn, target, type);
        if (emds != null)
        {
          for (int i = 0; i < emds.size(); i++)
          {
            String lemd = emds.elementAt(i);
            if (lemd != null && !lemd.equals(emd) && pingEMDURL(lemd) >= 0)
            {
              return lemd;
            }
          }
        }
      }
    }
    return emd;
  }

  public static Vector getAllEMDs(PageInfo pageInfo, String target, String type)
  {
    // Forwards with the context and request taken from pageInfo.
    return ClusterUtil.getAllEMDs(pageInfo.getServletContext(), pageInfo.getServletRequest(), target, type);
  }

  /**
   * Cache-first list of member agent URLs. For example, "rac1" with type "rac_database" gives the
   * key "rac1@rac_database@RacCompS".
   */
  public static Vector getAllEMDs(ServletContext servletContext, HttpServletRequest request, String target,
      String type)
  {
    CacheManager cacheMgr = (CacheManager) ServiceUtil.getService(servletContext,
        "oracle.sysman.emSDK.svc.cache.CacheManager");
    String key = new StringBuilder().append(target).append("@").append(type).append("@").append(RAC_COMPURLS_CACHE)
        .toString();

    Vector emds = (Vector) cacheMgr.getCachedObject(key);
    if (emds != null)
    {
      return emds;
    }
    Connection conn = getRepConnection(servletContext, request);
    // The Connection overload returns null for a null connection, for example for a DB-admin-only
    // login. That null is returned and not cached, so the next call tries again.
    emds = getAllEMDs(conn, target, type);
    if (emds != null)
    {
      cacheMgr.setCachedObject(key, emds, CACHE_TIME);
    }

    return emds;
  }

  /**
   * Null inputs give null rather than an empty vector. For example, a rac_database with instances
   * i1 and i2 looks up (i1, oracle_database) and (i2, oracle_database) through getEMDFromRep.
   * Members without a URL are skipped, and a URL shared by two members appears twice.
   */
  public static Vector<String> getAllEMDs(Connection conn, String target, String type)
  {
    if (target == null || type == null || conn == null)
    {
      return null;
    }

    Vector<String> emds = new Vector<String>();
    try
    {
      Vector<String> comps = getMembers(conn, target, type);
      // type is reassigned only after getMembers has used the composite type; from here on it
      // names the member type for the URL lookups.
      type = getMemberType(type);
      if (comps != null && type != null)
      {
        for (int i = 0; i < comps.size(); i++)
        {
          String emd = getEMDFromRep(conn, comps.elementAt(i), type);
          if (emd != null)
          {
            emds.addElement(emd);
          }
        }
      }
    } catch (Exception e)
    {
      // Any exception is logged at debug level, and the URLs gathered so far are returned.
      logStackTrace(s_log, e.getMessage(), e);
    }
    return emds;
  }

  /**
   * Pings every agent of the composite and returns those that fail. getAllEMDs can return null
   * here, which gives an empty result.
   */
  public static Vector<String> getDownEmds(PageInfo pageInfo, String target, String type)
  {
    Vector<String> downEmds = new Vector<String>();
    Vector emds = getAllEMDs(pageInfo.getServletContext(), pageInfo.getServletRequest(), target, type);
    for (int i = 0; emds != null && i < emds.size(); i++)
    {
      String emd = (String) emds.elementAt(i);
      // pingEMDURL catches every failure and reports -1, so a URL that cannot even be turned into
      // a client counts as down.
      if (pingEMDURL(emd) < 0)
      {
        downEmds.addElement(emd);
      }
    }
    return downEmds;
  }

  /**
   * Returns 0 when the agent answers and -1 when creating the client or pinging fails; no
   * exception escapes. Callers treat < 0 as down and >= 0 as up.
   */
  public static int pingEMDURL(String emd_url)
  {
    try
    {
      TMClient tmClient = TMClientFactory.getTMClient(emd_url);
      return pingTMClient(tmClient);
    } catch (Exception e)
    {
      logStackTrace(s_log, e.getMessage(), e);
      return -1;
    }
  }

  /**
   * pingOMS either returns normally, which counts as reachable, or throws, which is logged at
   * debug level and mapped to -1.
   */
  public static int pingTMClient(TMClient tmClient)
  {
    try
    {
      tmClient.pingOMS();
      return 0;
    } catch (Exception e)
    {
      logStackTrace(s_log, e.getMessage(), e);
      return -1;
    }
  }

  /**
   * Finds the member of a composite that runs on the given host, together with the value of one of
   * its properties. The result is a two-element array of member name and property value. Both
   * elements stay null when nothing matches; with several rows the last one wins because the loop
   * overwrites. Errors are logged, and the array is returned in whatever state it reached.
   */
  public static String[] getLocalMemberForTarget(Connection conn, String target, String type, String hostname,
      String propertyname)
  {
    String[] member = new String[2];
    PreparedStatement stmt = null;
    ResultSet result = null;
    String emd = null;
    try
    {
      // Logs the SQL text before preparing it; the text is kept identical to the statement below.
      s_log.debug("SQL to execute=select m1.target_name, m3.property_value from mgmt_targets m1, "
          + "mgmt$rac_memberships m2, mgmt_target_properties m3 where m1.target_guid=m2.member_target_guid "
          + "and m3.target_guid=m1.target_guid and m1.target_name=m2.member_target_name "
          + "and m2.composite_target_name=? and m2.composite_target_type=? and m1.host_name=? and m3.property_name=? ");
      s_log.debug("conn=" + conn);

      stmt = conn.prepareStatement("select m1.target_name, m3.property_value from mgmt_targets m1, "
          + "mgmt$rac_memberships m2, mgmt_target_properties m3 where m1.target_guid=m2.member_target_guid "
          + "and m3.target_guid=m1.target_guid and m1.target_name=m2.member_target_name "
          + "and m2.composite_target_name=? and m2.composite_target_type=? and m1.host_name=? and m3.property_name=? ");
      stmt.setString(1, target);
      stmt.setString(2, type);
      stmt.setString(3, hostname);
      stmt.setString(4, propertyname);
      result = stmt.executeQuery();
      while (result != null && result.next())
      {
        member[0] = result.getString(1);
        member[1] = result.getString(2);
      }
    } catch (Exception e)
    {
      s_log.error(e.getMessage(), e);
    } finally
    {
      JDBCUtil.close(stmt, result);
    }

    return member;

  }

  /**
   * A missing or empty CRSVersion property counts as 11.1 or lower and returns true. Otherwise the
   * answer is whether VersionUtil.compareVersion places the version at or below "11.1".
   */
  public static boolean isCRSVersion111OrLower(ServletContext context, HttpServletRequest request, String targetName,
      String targetType)
  {
    String crsVersion = getPropValue(context, request, targetName, targetType, "CRSVersion");
    if (crsVersion == null || crsVersion.equals(""))
    {
      //no CRS version property: treat as 11.1 or lower
      return true;
    }

    if (crsVersion != null && !crsVersion.equals("") && VersionUtil.compareVersion(crsVersion, "11.1") <= 0)
    {
      return true;
    }

    return false;
  }

  /**
   * Defaults the other way from isCRSVersion111OrLower: a missing version gives false. The
   * connection opened here is closed in finally. Inside a Faces request, getPropValue(Connection,
   * ...) takes the cached path and does not use this connection.
   */
  public static boolean isCRSVersionEqOrHigherVerX(String targetName, String targetType, String versionX)
  {
    Connection connection = null;
    try
    {
      connection = Utils.getReposConnection();
      String crsVersion = getPropValue(connection, targetName, targetType, "CRSVersion");
      if (crsVersion == null || crsVersion.equals(""))
      {
        //no CRS version property available
        return false;
      }

      if (VersionUtil.compareVersion(crsVersion, versionX) >= 0)
      {
        return true;
      }
    }
    catch (Exception ex)
    {
      s_log.error(ex.getMessage(), ex);
    }finally
    {
      JDBCUtil.close(connection);
    }
    return false;
  }

  /*
   * Returns RAC cluster scan information
   */
  public static ScanInfoBean getScanInfo(PageInfo pageInfo, String clsTarget, String clsType)
  {
    // Cache-first scan lookup keyed by clsTarget + clsType + "ClusterScanInfo". A null result,
    // meaning no usable scan data or no connection, is not cached, so the next call queries again.
    CacheManager cacheManager = (CacheManager) ServiceUtil.getService(pageInfo.getServletContext(),
        "oracle.sysman.emSDK.svc.cache.CacheManager");
    String key = clsTarget + clsType + CLUSTER_SCAN_CACHE;
    ScanInfoBean scanInfo = (ScanInfoBean)cacheManager.getCachedObject(key);
    if(scanInfo != null)
    {
      return scanInfo;
    }
    Connection conn = getRepConnection(pageInfo);
    scanInfo = getScanInfo(conn,clsTarget,clsType);
    if(scanInfo != null)
    {
      cacheManager.setCachedObject(key,scanInfo,ClusterUtil.CACHE_TIME);
    }
    return scanInfo;
  }
  
  /**
   * Picks one of three queries by type. A cluster reads its own properties. A rac_database follows
   * runs_on_cluster to its cluster. Any other type goes through the host it runs on and then
   * cluster_contains. All three queries bind name and then type.
   */
  public static ScanInfoBean getScanInfo(Connection conn, final String clsTarget, final String clsType)
  {
    ScanInfoBean scanInfo = null;
    
    String sql = null;
    if("cluster".equals(clsType))
    {
      sql = "select tprop.property_name, tprop.property_value "
          + "from mgmt_target_properties tprop, mgmt_targets tgt "
          + "where tgt.target_name = ? "
          + "and tgt.target_type = ? "
          + "and tgt.target_guid = tprop.target_guid "
          + "and tprop.property_name in ('scanName','scanPort', "
          + "'scanName_dynamic', 'scanPort_dynamic')";
    }
    else if("rac_database".equals(clsType))
    {
      sql = "select tprop.property_name, tprop.property_value "
          + "from gc_assoc_instances racclus, mgmt_targets rac, "
          + "mgmt_target_properties tprop, mgmt_targets tgt "
          + "where rac.target_name = ? "
          + "AND rac.target_type = ? "
          + "AND racclus.source_me_guid = rac.target_guid "
          + "AND racclus.assoc_type = 'runs_on_cluster' "
          + "AND racclus.dest_me_guid = tgt.target_guid "
          + "and tgt.target_type='cluster' "
          + "and tgt.target_guid=tprop.target_guid "
          + "and tprop.property_name in ('scanName','scanPort','scanName_dynamic','scanPort_dynamic') ";
    }
    else
    {
      sql = "select tprop.property_name, tprop.property_value "
          + "from gc_assoc_instances hostclus, mgmt_targets src, mgmt_targets host, "
          + "mgmt_target_properties tprop, mgmt_targets tgt "
          + "where src.target_name = ? "
          + "AND src.target_type = ? "
          + "AND src.host_name = host.target_name "
          + "AND host.target_type = 'host' "
          + "AND hostclus.dest_me_guid = host.target_guid "
          + "AND hostclus.assoc_type = 'cluster_contains' "
          + "AND hostclus.source_me_guid = tgt.target_guid "
          + "and tgt.target_type='cluster' "
          + "and tgt.target_guid=tprop.target_guid "
          + "and tprop.property_name in ('scanName','scanPort','scanName_dynamic','scanPort_dynamic') ";
    }
    
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      // With a null connection the method returns null before preparing anything; finally still
      // runs, with nothing to close.
      if(conn == null)
        return scanInfo;
     
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, clsTarget);
      stmt.setString(2, clsType);
      result = stmt.executeQuery();
      if(result == null)
        return scanInfo;
      
      String scanName = null;
      String scanPort = null;
      HashMap<String,String> map = new HashMap<String,String>();
      while (result.next())
      {
        String prop = result.getString(1);
        String val = result.getString(2);
        map.put(prop, val);
        
      }
      // The static scanName/scanPort pair is preferred. If either value is missing or blank, both
      // are taken from the _dynamic pair instead, so one static value is never mixed with one
      // dynamic value. For example, scanName set with an empty scanPort uses both dynamic values.
      // A bean is built only when the chosen pair is valid.
      scanName = map.get("scanName");
      scanPort = map.get("scanPort");
      if(!isValidStringValue(scanName) || !isValidStringValue(scanPort))
      {
        scanName = map.get("scanName_dynamic");
        scanPort = map.get("scanPort_dynamic");
      }
      if(isValidStringValue(scanName) && isValidStringValue(scanPort))
      {
        scanInfo = new ScanInfoBean(scanName, scanPort,clsTarget);
      }
      
    }catch(SQLException e)
    {
      logStackTrace(s_log, "ClusterUtil:getScanInfo:",  e);
    }finally
    {
      JDBCUtil.close(stmt, result);
    }
    
    return scanInfo;
  }
  
  /**
   * Retrieve the corresponding host for a node name
   * @param pageInfo
   * @param nodeName
   * @return host target name
   */
  public static String getHostFromNodeName(PageInfo pageInfo, String nodeName)
  {
    // The cache service comes from EMServiceUtil here, not from the page's servlet context. Only
    // non-blank host names are cached, so a node with no host is queried again on every call.
    CacheManager cacheManager = (CacheManager) EMServiceUtil.getEMService("oracle.sysman.emSDK.svc.cache.CacheManager");
    String key = HOST_NAME_FROM_NODE + "_" + nodeName;
    String host = (String)cacheManager.getCachedObject(key);
    if(host != null)
    {
      return host;
    }
    Connection conn = getRepConnection(pageInfo);
    if(conn == null)
      return host;
    
    try
    {
      // The overload below throws on a blank node name or a failing query. That exception is
      // caught here and logged at debug level, and host stays null.
      host = getHostFromNodeName(nodeName, conn);
      
      if(host != null && !host.trim().equals(""))
      {
        cacheManager.setCachedObject(key,host,CACHE_TIME);
      }
       
    }catch(Exception e)
    {
      logStackTrace(s_log, "ClusterUtil:getHostFromNodeName:",  e);
    }
    
    return host;
  }//Method:getHostFromNodeName
  
  /**
   * Validates both arguments, throwing for a null connection or a blank node name. It then maps
   * the node name to a host: has config row, then hosted_by, then host target, reading the first
   * row only. SQL errors are logged at severe level and rethrown.
   */
  public static String getHostFromNodeName(String nodeName, Connection reposConn) throws Exception
  {
    String host = null;
    if(reposConn == null)
    {
      throw new Exception("ClusterUtil:getHostFromNodeName: Repository Connection passed is null");
    }
    if(nodeName == null || nodeName.trim().equals(""))
    {
      throw new Exception("ClusterUtil:getHostFromNodeName: Node name passed is null or empty");
    }
    s_log.info("ClusterUtil:getHostFromNodeName: Node name passed is: " + nodeName );
    
    PreparedStatement stmt = null;
    ResultSet result = null;
    try
    {
      stmt = reposConn.prepareStatement("select host.target_name " 
          +"from   mgmt_targets host, " 
          +"       cm$mgmt_oracle_has_config hascfg, "
          +"       gc_assoc_instances assoc "
          +"where  host.target_type = ? "
          +"and    hascfg.node_name = ? "
          +"and    hascfg.cm_target_guid = assoc.source_me_guid "
          +"and    assoc.assoc_type = 'hosted_by' "
          +"and    assoc.dest_me_guid = host.target_guid");
      stmt.setString(1,"host");
      stmt.setString(2,nodeName);
      
      result = stmt.executeQuery();
      if(result.next())
      {
        host = result.getString(1);
      }
    }catch(SQLException e)
    {
      // Only the exception message is logged here, and the exception itself is rethrown for the
      // caller to handle.
      s_log.severe("ClusterUtil:getHostFromNodeName: Error while getting host name for node: "+ nodeName,e.getMessage());
      throw e;
    }finally
    {
      JDBCUtil.close(stmt, result);
    }
    return host;
  }
  
  /**
   * Input that contains exactly one double quote, or any tagList entry in any letter case, is
   * first passed through XmlPrintWriter.encodeChars, and ">" is then replaced. After that, every
   * input has its parentheses, brackets, braces and double quotes percent-encoded; for example,
   * "f(x)" becomes "f%28x%29". Null input returns null.
   */
  public static String getEncodedString(String inputString)
  {
    if (inputString == null)
    {
      return null;
    }

    String tempComment;
    // Only the upper-cased copy is searched, and every tagList entry is upper case, so the tag
    // match ignores case while the original letters are kept in the output.
    tempComment = inputString.toUpperCase();
    int len = inputString.length();
    boolean escharFlag = false;

    // The single quote is the first entry, so any apostrophe is enough to trigger the encodeChars
    // step.
    String[] tagList = { "'", "JAVASCRIPT", "<SCRIPT>", "</SCRIPT>",
        "<OBJECT>", "<APPLET>", "<EMBED>", "<META>", "<AREA", "<BUTTON>",
        "<DIV", "<FRAME", "<FRAMESET", "<IFRAME", "<INPUT", "<MAP",
        "<NOSCRIPT>", "<OPTGROUP", "<OPTION", "<SELECT>", "<IMG",
        "<TEXTAREA", "ONLOAD", "ONBLUR", "ONFOCUS", "ONRESET", "ONSELECT",
        "ONSUBMIT", "ONUNLOAD", "ONCLICK", "ONMOUSEOVER", "ONMOUSEOUT" }; // tagList
    int strlen = tagList.length;
    int pos = -1;

    String es[] = { "\"" };
    String s = "";
    int cnt = 0;

    // Counts double quotes one character at a time; two or more quotes leave escharFlag false.
    for (int i = 0; i < len; i++)
    {
      s = inputString.charAt(i) + "";
      if (s.equalsIgnoreCase(es[0]))
      {
        cnt++;
      }
    }
    // a single unmatched double quote also forces encoding
    if (cnt == 1)
    {
      escharFlag = true;
    }
    for (int i = 0; i < strlen; i++)
    {
      pos = tempComment.indexOf(tagList[i]);
      // With escharFlag set, the first iteration already matches. The break makes the encoding run
      // at most once, however many tags are present.
      if (pos != -1 || escharFlag)
      {
        inputString = XmlPrintWriter.encodeChars(inputString);
        // The extra ">" replacement runs after encodeChars, so ">" ends up as &gt; whatever
        // encodeChars does with it.
        inputString = inputString.replaceAll(">", "&gt;");
        break;
      }
    }

    // These replacements run on every input, whether or not it was encoded above. replaceAll takes
    // a regex, which is why the brackets are escaped.
    inputString = inputString.replaceAll("\\(", "%28");
    inputString = inputString.replaceAll("\\)", "%29");

    inputString = inputString.replaceAll("\\[", "%5B");
    inputString = inputString.replaceAll("\\]", "%5D");

    inputString = inputString.replaceAll("\\{", "%7B");
    inputString = inputString.replaceAll("\\}", "%7D");

    // Any double quote still present becomes %22. For example, say "hi" contains two quotes and no
    // tag, so it skips encodeChars and ends up as say %22hi%22.
    inputString = inputString.replaceAll("\"", "%22");
    
    return inputString;
  }//getEncodedString
  
  public static boolean isValidStringValue(String str)
  {
    // Delegates to Utils so that code here and callers use the same validity rule for strings.
    return Utils.isValidStringValue(str);
  }
  
  /**
   * Maps a cluster's ClusterName property value to its cluster target name, reading the first row
   * when several match. When there is no match, or on any error, the finally block substitutes the
   * input name, so the result is null only for a null input.
   */
  public static String getClusterTargetName(Connection conn, String clusterName)
  {
    String sqlFindClusterTargetNameFromClusterName = "select mtgt.target_name  from mgmt_target_properties mtp, mgmt_targets mtgt where mtp.property_name = 'ClusterName' and mtp.property_value = ? and mtp.target_guid = mtgt.target_guid and mtgt.target_type = 'cluster'";
    
    PreparedStatement stmt = null;
    ResultSet result = null;

    String clusterTargetName = null;

    try
    {
    	stmt = conn.prepareStatement(sqlFindClusterTargetNameFromClusterName);
    	stmt.setString(1, clusterName);
    	result = stmt.executeQuery();
    	
    	if(result.next())
    	{
    		clusterTargetName = result.getString(1);
		}
    	
    }
    catch(Exception e)
    {
    	logStackTrace (s_log, "Exception in ClusterUtil:getClusterTargetName() for clusterName: " + clusterName, e);
    }
    finally
    {
    	if(clusterTargetName == null)
    	{
    		clusterTargetName = clusterName;
    	}
    	JDBCUtil.close
    	(stmt, result);
    }

    return clusterTargetName;
  }
  
  /**
   * Throws when the type or the name is null or empty, checking the type first. Calls the SQL
   * function emd_rac.get_is_has_managed through SELECT ... FROM dual. A SQL error is logged and
   * gives null; other exceptions propagate.
   */
  public static String getIsHasManaged(Connection connection, String targetName, String targetType) throws Exception
  {
    String returnString = null;
    ResultSet result = null;
    PreparedStatement stmt = null;
    
    if(targetType == null || targetType.equals(""))
    {
      throw new Exception("ClusterUtil.getIsHasManaged invoked with targetType as null, targetType should be provided as arg");
    }
    
    if(targetName == null || targetName.equals(""))
    {
      throw new Exception("ClusterUtil.getIsHasManaged invoked with targetName as null, targetName should be provided as arg");
    }
    
    s_log.debug("ClusterUtil.getIsHasManaged with target " +  targetType + " " + targetName );
    
    try
    {
      stmt = connection.prepareStatement("SELECT emd_rac.get_is_has_managed(?,?) FROM dual");
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      result = stmt.executeQuery();
      
      // A select from dual returns at most one row here; the loop keeps the last value it reads.
      while (result.next())
      {
        returnString = result.getString(1);
      }
    } catch (SQLException e)
    {
      s_log.error("Exception in ClusterUtil:getIsHasManaged for targetName: "+targetName+ "targetType: " + targetType +  e.getMessage(), e);
    }finally
    {
      JDBCUtil.close(stmt, result);
    }
    
    if (returnString != null && !returnString.equals(""))
    {
      s_log.debug("ClusterUtil.getIsHasManaged with target " +  targetType + " " + targetName +
                  " returning with " + returnString);
    }
    else
    {
      s_log.debug("ClusterUtil.getIsHasManaged with target " +  targetType + " " + targetName +
      " returning with null");
    }
    
    return returnString;
  }
  
  
  /**
   * Same validation, call pattern and error handling as getIsHasManaged, using
   * emd_rac.get_has_home.
   */
  public static String getHasHome(Connection connection, String targetName, String targetType) throws Exception
  {
    String returnString = null;
    ResultSet result = null;
    PreparedStatement stmt = null;
    
    if(targetType == null || targetType.equals(""))
    {
      throw new Exception("ClusterUtil.getHasHome invoked with targetType as null, targetType should be provided as arg");
    }
    
    if(targetName == null || targetName.equals(""))
    {
      throw new Exception("ClusterUtil.getHasHome invoked with targetName as null, targetName should be provided as arg");
    }
    
    s_log.debug("ClusterUtil.getHasHome with target " +  targetType + " " + targetName );
    
    try
    {
      stmt = connection.prepareStatement("SELECT emd_rac.get_has_home(?,?) FROM dual");
      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      result = stmt.executeQuery();
      
      while (result.next())
      {
        returnString = result.getString(1);
      }
    } catch (SQLException e)
    {
      s_log.error(e.getMessage(), e);
    }finally
    {
      JDBCUtil.close(stmt, result);
    }
    
    if (returnString != null && !returnString.equals(""))
    {
      s_log.debug("ClusterUtil.getHasHome with target " +  targetType + " " + targetName +
                  " returning with " + returnString);
    }
    else
    {
      s_log.debug("ClusterUtil.getHasHome with target " +  targetType + " " + targetName +
      " returning with null");
    }
    
    return returnString;
  }

  /**
   * Returns Time Zone Region value of the target
   * @param  pageInfo
   * @return String <tz Region>
   */
  public static String getTZRegion(PageInfo pageInfo)
  {
	 // Reads the target and type request parameters; a missing parameter is null, and getTZRegion
	 // then returns "UTC".
	 HttpServletRequest request = pageInfo.getServletRequest();
	 String target = request.getParameter("target");
	 String type = request.getParameter("type");
	 
	 return getTZRegion(target, type);
  }
   
  
  /**
   * This method is to get the target's timezone region as specified in mgmt_targets table
   * If it does not present, default to be UTC
   * @return String
   */
  public static String getTZRegion(String target, String type)
  {
		// "UTC" is the result for a null connection, a null target or type, no matching row, a
		// null or empty column, or a SQL error. The method opens its own repository connection and
		// closes it in finally.
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String tzRegion ="UTC";
		try
		{
		   conn = Utils.getReposConnection();
		   if(conn==null)
		   {
		      return tzRegion;
		   }
		   if (target!=null && type!=null)
		   {
		      String timezonstmt="Select TIMEZONE_REGION from mgmt_targets where target_name = ? and target_type = ?";
		      stmt = conn.prepareStatement(timezonstmt);
		      stmt.setString(1, target);
		      stmt.setString(2, type);
		
		      rs = stmt.executeQuery();
		      while (rs.next())
		      {
		        tzRegion = rs.getString(1);
		        if (tzRegion==null || tzRegion.length()==0)
		        {
		           tzRegion="UTC";
		        }
		        s_log.debug("clusterUtil tzRegion:"+tzRegion);
		      }
		   }
		} catch (SQLException e)
		{
			logStackTrace(s_log, "ClusterUtil:getTZRegion:",  e);
			return tzRegion;
		}finally
		{
			JDBCUtil.close(stmt, rs);
			JDBCUtil.close(conn);
		}
		return tzRegion;
  }
  
  public static boolean isBigCluster(Connection connection, String targetName) throws Exception
  {
    // Defaults the target type to "cluster".
    return isBigCluster(connection, targetName, "cluster");
  }
  
  /**
   * True only when a mode was found and that mode reports flex mode. A null mode, from a blank
   * function result or a SQL error, gives false. Blank inputs still throw from getClusterModeType.
   */
  public static boolean isBigCluster(Connection connection, String targetName, String targetType) throws Exception
  {
    ClusterType mode = getClusterModeType(connection, targetName, targetType);
    
    boolean returnValue  = false;
    
    if(mode != null){
      returnValue = mode.isFlexMode();
    }
    
    return returnValue;
  }
  
  /**
   * Opens its own repository connection and closes it in finally, including when
   * getClusterModeType throws.
   */
  public static ClusterType getClusterModeType(final String targetName, final String targetType) throws Exception
  {
     Connection conn = Utils.getReposConnection();
     ClusterType mode = null;
     try
     {
       mode = getClusterModeType(conn, targetName, targetType);
     }finally
     {
       JDBCUtil.close(conn);
     }
     return mode;
  }
  
  /**
   * Throws for a blank name or type. The ADF cache is checked first under name + type +
   * "ClusterModeTypeKey". On a miss the method calls emd_rac.get_clustermode, with the return
   * value at index 1 and the inputs at 2 and 3. Only a non-blank result is converted and cached,
   * with no expiry. A blank result or a SQL failure returns null and is retried on the next call.
   */
  public static ClusterType getClusterModeType(Connection connection, String targetName, String targetType) throws Exception
  {
    s_log.info("IN isBigCluster : target=>" + targetName + ", targetType=>" + targetType);
    
    if(!Utils.isValidStringValue(targetName, targetType))
    {
      throw new Exception("ClusterUtil.Flex cluster check: invalid target name type passed");
    }
      
    boolean returnValue = false;
    
    CacheManager cacheManager = Utils.getCacheManagerForAdfContext();
    String key = targetName + targetType + CLUSTER_TYPE_CACHE_KEY;
    ClusterType mode = null;
    if(null != cacheManager){
      mode = (ClusterType) cacheManager.getCachedObject(key);
    }
    if(mode == null)
    {
      String clusterModeStr = null;
      CallableStatement stmt = null;
      try
      {
        // The function call syntax puts the return value at index 1, which is why the inputs are
        // bound at 2 and 3.
        stmt = connection.prepareCall("{? = call emd_rac.get_clustermode(?,?)}");
        stmt.setString(2, targetName);
        stmt.setString(3, targetType);
        
        // register the type of the out param
        stmt.registerOutParameter(1, java.sql.Types.VARCHAR);
        
        stmt.execute();
        
        clusterModeStr = stmt.getString(1);
        s_log.debug("ClusterUtil.isBigCluster  returnString via procedure:" + clusterModeStr );
        if(Utils.isValidStringValue(clusterModeStr))
        {
          mode = ClusterType.asClusterTypeEnum(clusterModeStr);
          if(cacheManager != null)
          {
            s_log.debug("ClusterUtil.isBigCluster  cache entry key :" + key );
            cacheManager.setCachedObject(key, mode);
          }
        }
      } catch (SQLException e)
      {
        s_log.error("retrival of cluster mode type from repos failed with following msg for TargetName:" + targetName + " and TargetType: " +
                    targetType  + e.getMessage());
      }
      finally
      {
        JDBCUtil.close(stmt);
      }
    }  
    return mode;
  }
  
  
  public static boolean isMgmtDbConfigured(Connection connection, String targetName) throws Exception
  {
    // Defaults the target type to "cluster".
    return isMgmtDbConfigured(connection, targetName, "cluster");
  }
  
  /**
   * True only when the stored column value equals "TRUE", ignoring case. A missing row, a null
   * value, a null connection or a SQL error all give false. A non-null value read from the
   * repository is cached in the ADF cache with no expiry.
   */
  public static boolean isMgmtDbConfigured(Connection connection, String targetName, String targetType) throws Exception
  {
    if (s_log.isInfoEnabled())
    {
      s_log.info("ClusterUtil:isMgmtDbConfigured : target=>" + targetName + ", targetType=>" + targetType);
    }

    boolean mgmtDbConfigured = false;

    CacheManager cacheManager = Utils.getCacheManagerForAdfContext();
    String key = targetName + targetType + IS_MGMT_DB_CONFIGURED_KEY;
    String value = null;

    if (null != cacheManager)
    {
      value = (String) cacheManager.getCachedObject(key);
    }

    if (value == null && connection != null)
    {
      PreparedStatement stmt = null;
      ResultSet resultSet = null;

      // These checks run only on a cache miss with a non-null connection. A cache hit or a null
      // connection returns without throwing, even for blank inputs.
      if (targetName == null || targetName.equals(""))
      {
        throw new Exception("ClusterUtil.isMgmtDbConfigured invoked with targetName as null");
      }

      if (targetType == null || targetType.equals(""))
      {
        throw new Exception("ClusterUtil.isMgmtDbConfigured invoked with targetTyoe as null");
      }

      try
      {
        String sql = "select mgmt_db_configured from cm$mgmt_cluster_config where cm_target_name= ? and cm_target_type= ?";
        stmt = connection.prepareStatement(sql);
        stmt.clearParameters();
        stmt.setString(1, targetName);
        stmt.setString(2, targetType);
        resultSet = stmt.executeQuery();
        if (resultSet != null && resultSet.next())
        {
          value = resultSet.getString(1);
          if (cacheManager != null && value != null)
          {
            if (s_log.isDebugEnabled())
            {
              s_log.debug("ClusterUtil.IsMgmtDbConfigured  cache entry key :" + key);
            }
            cacheManager.setCachedObject(key, value);
          }
        }
      } catch (SQLException e)
      {
        s_log.error("Error in ClusterUtil:IsMgmtDbConfigured for TargetName: " + targetName + "and TargetType: " + targetType
            + e.getMessage(), e);
      } finally
      {
        JDBCUtil.close(stmt, resultSet);
      }
    }

    mgmtDbConfigured = value != null && value.equalsIgnoreCase("TRUE");

    return mgmtDbConfigured;
  }
  
  /**
   * Accepts only "host" or "has" as the type, checked before the name, and throws for anything
   * else. Calls the function emd_rac.get_active_node_role. A SQL error is logged and gives null.
   */
  public static String getActiveNodeRole(Connection connection, String targetName, String targetType) throws Exception
  {
    String returnString = null;
    ResultSet result = null;
    CallableStatement stmt = null;
    
    //Only has or host are allowed as targetType
    if(targetType == null || targetType.equals(""))
    {
      throw new Exception("ClusterUtil.getActiveNodeRole invoked with targetType as null, targetType should be provided as arg");
    }
    else if(!targetType.equals("host") && !targetType.equals("has"))
    {
      throw new Exception("ClusterUtil.getActiveNodeRole invoked with targetType " + targetType + " , targetType should be ieither has/host");
    }
    
    if(targetName == null || targetName.equals(""))
    {
      throw new Exception("ClusterUtil.getActiveNodeRole invoked with targetName as null, targetName should be provided as arg");
    }
    
    s_log.debug("ClusterUtil.getActiveNodeRole with target " +  targetName + " targetType = " + targetType );
    
    try
    {
      stmt = connection.prepareCall("{? = call emd_rac.get_active_node_role(?,?)}");
      stmt.setString(2, targetName);
      stmt.setString(3, targetType);
      
      // register the type of the out param
      stmt.registerOutParameter(1, java.sql.Types.VARCHAR);
      
      stmt.execute();
      
      returnString = stmt.getString(1);
    } catch (SQLException e)
    {
      s_log.error("Exception in ClusterUtil:getActiveNodeRole for TargetName: " + targetName +"and TargetType : " + targetType +  e.getMessage(), e);
    }finally
    {
      // result is never assigned in this method, so only the statement is actually released here.
      JDBCUtil.close(stmt, result);
    }
    
    if (returnString != null && !returnString.equals(""))
    {
      s_log.debug("ClusterUtil.getActiveNodeRole with target " +  targetName + " targetType = " + targetType +
                  " returning " + returnString);
    }
    else
    {
      s_log.debug("ClusterUtil.getActiveNodeRole with target " +  targetName + " targetType = " + targetType +
      " returning null");
    }
    return returnString;
  }
  
  /**
   * Throws for a blank name. Calls emd_rac.get_hub_nodes_list, whose second parameter is an out
   * ref cursor, and collects the first column of each row. A SQL error is logged, and the nodes
   * read so far are returned.
   */
  public static ArrayList<String> getHubNodesList(Connection connection, String targetName) throws Exception
  {
    ResultSet result = null;
    OracleCallableStatement stmt = null;
    ArrayList<String> hubList = new ArrayList<String>();
    
    if(targetName == null || targetName.equals(""))
    {
      throw new Exception("ClusterUtil.getHubNodesList invoked with targetName as null, targetName should be provided as arg");
    }
    
    s_log.debug("ClusterUtil.getHubNodesList with target " +  targetName);
    try
    {
      stmt = (OracleCallableStatement) connection.prepareCall("begin emd_rac.get_hub_nodes_list(?,?); end;");
      stmt.setString(1, targetName);
      stmt.registerOutParameter(2, OracleTypes.CURSOR);
      stmt.execute();
      //get the cursor as a ResultSet.
      result = stmt.getCursor(2);
      
      while (result!=null && result.next())
      {
        String hubNodename = result.getString(1);
        hubList.add(hubNodename);
      }
    } catch (SQLException e)
    {
      s_log.error("Exception in ClusterUtil:getHubNodesList for targetName: " +  targetName + e.getMessage(), e);
    }finally
    {
      JDBCUtil.close(stmt, result);
    }
      
    return hubList;
  }
  
  /**
   * Mirrors getHubNodesList, using emd_rac.get_leaf_nodes_list.
   */
  public static ArrayList<String> getLeafNodesList(Connection connection, String targetName) throws Exception
  {
    ResultSet result = null;
    OracleCallableStatement stmt = null;
    ArrayList<String> leafList = new ArrayList<String>();
    
    if(targetName == null || targetName.equals(""))
    {
      throw new Exception("ClusterUtil.getLeafNodesList invoked with targetName as null, targetName should be provided as arg");
    }
    
    s_log.debug("ClusterUtil.getLeafNodesList with target " +  targetName);
    try
    {
      final String LEAF_NODES_LIST = "begin emd_rac.get_leaf_nodes_list(?,?); end;";
      stmt = (OracleCallableStatement) connection.prepareCall(LEAF_NODES_LIST);
      stmt.setString(1, targetName);
      stmt.registerOutParameter(2, OracleTypes.CURSOR);
      stmt.execute();
      //get the cursor as a ResultSet.
      result = stmt.getCursor(2);
      
      while (result!=null && result.next())
      {
        String leafNodename = result.getString(1);
        leafList.add(leafNodename);
      }
    } catch (SQLException e)
    {
      s_log.error("Exception in ClusterUtil:getLeafNodesList for targetName: " +  targetName + e.getMessage(), e);
    }finally
    {
      JDBCUtil.close(stmt, result);
    }
      
    return leafList;
  }
  
  /**
   * Returns the name of the cluster target that the single instance database is registered
   * with, or null if none is found.
   */

  public static String getClusterNameForSIDB(Connection conn, String tgtName) throws SQLException
  {
    // Checks the ADF cache first, under a key such as "db1oracle_databaseClusterTargetName". SQL
    // errors are not caught and reach the caller. A null connection with a cache miss returns null
    // and stores nothing.
    if (s_log.isInfoEnabled())
    {
      s_log.info("ClusterUtil:getClusterNameForSIDB with TargetName : " + tgtName);
    }
    String clusterName = null;
    CacheManager cacheManager = Utils.getCacheManagerForAdfContext();
    String key = new StringBuilder().append(tgtName).append("oracle_database").append("ClusterTargetName").toString();
    if (null != cacheManager)
    {
      clusterName = (String) cacheManager.getCachedObject(key);
    }
    if (clusterName == null)
    {
      PreparedStatement statement = null;
      ResultSet rs = null;
      try
      {
        if (conn != null)
        {
          // The database must have MetricScope DB and a has-managed resource whose name starts
          // with "ora". It must be hosted_by a host that a cluster contains, and that cluster's
          // name is returned.
          String sql = "select cls.target_name from mgmt_targets cls,  "
              + "gc_assoc_instances clshost,   mgmt_targets db, "
              + "gc_assoc_instances dbhost, mgmt_target_properties dbprop, "
              + "cm$mgmt_has_managed_db_ecm dbrsc "
              + "where db.target_name = ? and   db.target_type = 'oracle_database' "
              + "and   db.target_guid = dbprop.target_guid and "
              + "dbprop.property_name = 'MetricScope' and   dbprop.property_value = 'DB' "
              + "and   db.target_guid = dbrsc.cm_target_guid and "
              + "dbrsc.resource_name like 'ora%' and   "
              + "db.target_guid = dbhost.source_me_guid and   "
              + "dbhost.assoc_type = 'hosted_by' and   "
              + "dbhost.dest_me_guid = clshost.dest_me_guid and   "
              + "clshost.assoc_type = 'cluster_contains' and   "
              + "clshost.source_me_guid = cls.target_guid and   "
              + "cls.target_type = 'cluster'";
          statement = conn.prepareStatement(sql);
          statement.setString(1, tgtName);
          if (s_log.isDebugEnabled())
          {
            s_log.debug("ClusterUtil.getClusterNameForSIDB execute query " + "tgtName :" + tgtName);
          }
          rs = statement.executeQuery();
          if (rs.next())
          {
            clusterName = rs.getString(1);
          }
          // The result is stored after every query that ran, whether or not a row matched.
          if (cacheManager != null)
          {
            cacheManager.setCachedObject(key, clusterName);
          }
        }
      } finally
      {
        JDBCUtil.close(statement, rs);
      }
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("ClusterUtil.getClusterNameForSIDB clusterName :" + clusterName);
    }
    return clusterName;
  }

  /**
   * True only for a non-empty cluster name. SQLException from the lookup propagates to the caller.
   */
  public static boolean isSIDBRegisteredWithCluster(Connection conn, String tgtName) throws SQLException
  {
    String clusterName = getClusterNameForSIDB(conn, tgtName);
    if (clusterName != null && clusterName.length() > 0)
    {
      return true;
    }
    return false;
  }

  /**
   * Returns null outside a Faces request (no current FacesContext) or when the context has no
   * external context. getPropValue(Connection, ...) and getTargetPropertyValue use this to choose
   * between the cached path and a direct query.
   */
  public static HttpServletRequest getHttpRequest()
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    HttpServletRequest request = null;
    if(facesContext != null)
    { 
      ExternalContext ec = facesContext.getExternalContext();
      if(ec != null)
      {
        request = (HttpServletRequest) ec.getRequest();
      }  
    }
    return request;

  }
  
  /**
   * Reads the Version property of the oracle_emd target on the given host; with several matching
   * rows the last one wins. The method opens its own connection and closes it in finally. Any
   * exception, including a null connection, is logged and gives null.
   */
  public static String getAgentVersionFromRep(String host)
  {
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    String agentVersion = null;
    try
    {
      conn = Utils.getReposConnection();
      stmt = conn.prepareStatement("SELECT prop.property_value FROM mgmt_target_properties prop, mgmt_targets tgt "
          + "WHERE tgt.host_name = ? AND tgt.target_type = 'oracle_emd' " + "AND tgt.target_guid = prop.target_guid AND prop.property_name = 'Version'");
      stmt.setString(1, host);
      
      rs = stmt.executeQuery();
      
      while (rs.next())
      {
        agentVersion = rs.getString(1);
      }
      
    } catch (Exception e)
    {
      s_log.error("Exception in ClusterUtil:getAgentVersionFromRep : " + e.getMessage(), e);
    } finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }
    
    return agentVersion;
  }
  
}//end class:ClusterUtil
