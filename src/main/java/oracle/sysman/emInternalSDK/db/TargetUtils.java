package oracle.sysman.emInternalSDK.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emInternalSDK.db.conn.LRUCache;
import oracle.sysman.emSDK.core.paas.PaasApi;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Utility class for common target related JDBC queries. This class provides a layer between the repository 
 * and clients. The methods in this class shields the clients from the repository schema and query details.
 * This class maintains simple LRU cache for below target properties information.
 * - URL of the Agent that is managing a target.
 * - Preferred connect string for a DB target.
 * - Secured or unsecured mode of the target.
 * - Service name for a DB target.
 * - If a DB instance target is a PaaS target.
 * - If the agent is a PaaS agent.
 * - Target guid for a target.
 * The corresponding cache entries are cleaned up through cleanCache.
 * 
 */
public class TargetUtils
{
  private static final Logger s_log = Logger.getLogger(TargetUtils.class );
  /**
   * Each cache holds at most this many entries. Least recently used entries are dropped, so a
   * dropped value is just read again from the repository.
   */
  private static final int CACHE_SIZE = 30;
  private static final LRUCache<String, String> s_serviceNameCache    = new LRUCache<String, String> (CACHE_SIZE);
  
  private static final LRUCache<String, Boolean> s_secureTargetCache = new LRUCache<String, Boolean> (CACHE_SIZE);
  private static final LRUCache<String, Boolean> s_paasTargetCache   = new LRUCache<String, Boolean> (CACHE_SIZE);
  private static final LRUCache<String, Boolean> s_paasAgentCache    = new LRUCache<String, Boolean> (CACHE_SIZE);
  private static final LRUCache<String, String> s_targetGuidCache    = new LRUCache<String, String> (CACHE_SIZE);
  private static final LRUCache<String, String> s_agentUrlCache    = new LRUCache<String, String> (CACHE_SIZE);
  private static final LRUCache<String, String> s_prefConnectStringCache    = new LRUCache<String, String> (CACHE_SIZE);

  public static final String GET_ROOH_CONFIG = "select ISROOH, ORACLE_BASE, ORACLE_BASE_HOME, ORACLE_HOME_CONFIG from MGMT$OH_HOME_INFO where HOME_LOCATION=? and HOST_NAME=?";

  public static final String GET_ROOH_CONFIG_FOR_TARGET = "select oh.HOME_LOCATION, oh.ISROOH, oh.ORACLE_BASE, oh.ORACLE_BASE_HOME, oh.ORACLE_HOME_CONFIG from SYSMAN.MGMT$OH_HOME_INFO oh, SYSMAN.GC$ASSOC_INSTANCES assoc, SYSMAN.MGMT_TARGETS src where src.target_type = ? and src.target_name = ? and src.target_guid = assoc.source_me_guid and assoc.dest_me_guid = oh.target_guid and assoc.assoc_type = 'installed_at'";
  /**
   * Shared property lookup. The third bind selects the property name, for example "Protocol",
   * "ServiceName" or "PreferredConnectString".
   */
  private static final String GET_INSTANCE_PROPERTY_SQL = "SELECT prop.property_value FROM mgmt_target_properties prop, mgmt_targets tgt "
      + "WHERE tgt.target_name = ? AND tgt.target_type = ? AND tgt.target_guid = prop.target_guid AND prop.property_name = ?";
      
  /**
   * Cleans up the TargetUtils cache information for the given target.
   * @param targetName Name of the target.
   * @param targetType Database target type(full/pluggable/standby/standby pluggable).
   */
  public static void cleanCache(String targetName, String targetType)
  {
    // The agent URL is read before the per-target entries are removed. That way, if it is still
    // cached, the current value is used to find the agent-level entries to clear.
    String key = getKey(targetName, targetType);
    
    String agentUrl = null;
    // Get Agent URL for the passed target, since if target is reachable by agent
    // then the agent tool is collecting information from target.
    // If top level agent is down then even if target is accessible the PaaS information
    // might be screwed up in cache.
    // Cleaning up PaaS cache for the target's agent to provide accurate information in this 
    // scenario.
    try
    {
      EMSecurityContext.getSecurityContext();  
      Connection reposConn = EMSecurityContext.getConnection();

      agentUrl = TargetUtils.getAgentUrl(targetName, targetType, reposConn);  
    }
    catch(Exception e)
    {
      if(s_log.isLoggable(Level.SEVERE))
      {
        s_log.severe("Exception in TargetUtils.cleanCache()", e);
      }
    }
    
    s_serviceNameCache.remove(key);
    s_secureTargetCache.remove(key);
    s_paasTargetCache.remove(key);
    s_targetGuidCache.remove(key);
    s_agentUrlCache.remove(key);
    s_prefConnectStringCache.remove(key);
    
    if(agentUrl != null)
    {
      // Remove agent's PaaS status if current target is managed by agent.
      s_paasAgentCache.remove(agentUrl);
      // Also clear the cache entry for target guid of the agent.
      s_targetGuidCache.remove(agentUrl);
    }

  }
  /**
   * Checks if a target is secured or non-secured.
   * @param targetName Name of the target.
   * @param targetType Database target type(full/pluggable/standby/standby pluggable).
   * @param reposConn Repository connection.
   * @return true if given target is secured else returns false.
   * @throws SQLException If there is a error in finding the secured status of given target.
   */
  public static boolean isSecureTarget(String targetName, String targetType, Connection reposConn) throws SQLException
  {
    if(s_log.isFineEnabled())
    {
      s_log.entering(TargetUtils.class.getName(),
                     "isSecureTarget", new Object[] {targetName, targetType, reposConn});    
    }
    validateCommonInputParam(targetName, targetType, reposConn);
    
    String cacheKey = getKey(targetName, targetType);
    Boolean securedTarget = s_secureTargetCache.get(cacheKey);
    // A missing row or a protocol other than "tcps" is cached as false. Later calls then return
    // false without querying until cleanCache() runs for this target.
    if (securedTarget == null)
    {
      securedTarget = false;
      PreparedStatement pstmt = null;
      ResultSet rset = null;
      
      try
      {
        pstmt = reposConn.prepareStatement(GET_INSTANCE_PROPERTY_SQL);
        pstmt.setString(1, targetName);
        pstmt.setString(2, targetType);
        pstmt.setString(3, "Protocol");
        rset = pstmt.executeQuery();
        if (rset.next())
        {
          String protocol = rset.getString(1);
          if ("tcps".equalsIgnoreCase(protocol))
          {
            securedTarget = true;
          }
        }
        // Store the value in cache.    
        s_secureTargetCache.put(cacheKey, securedTarget);
      }
      catch(SQLException e)
      {
        if(s_log.isLoggable(Level.SEVERE))
        {
          s_log.severe("Exception in TargetUtils.isSecureTarget()", e);
        }
        throw e;
      }
      finally
      {
        JDBCUtil.close(pstmt, rset);
      }
    }
    
    if(s_log.isFineEnabled())
    {
      s_log.exiting(TargetUtils.class.getName(), "isSecureTarget", securedTarget);
    }
    
    return securedTarget;
  }

  
  /**
   * Checks if a database target is password less.
   * @param targetName Name of the target.
   * @param targetType Database target type(full/pluggable/standby/standby pluggable).
   * @param reposConn Repository connection.
   * @return true if given target is password less else returns false.
   * @throws SQLException If there is a error in finding the password less nature of the given target.
   */  
  public static boolean isPasswordLessDBTarget(String targetName, String targetType, Connection reposConn) throws SQLException
  {
    if(s_log.isFineEnabled())
    {
      s_log.entering(TargetUtils.class.getName(), 
                     "isPasswordLessDBTarget", new Object[] {targetName, targetType, reposConn});    
    }
    validateCommonInputParam(targetName, targetType, reposConn);
    
    //TODO Get password information from target properties.
    boolean passwordLess = false;

    if(s_log.isFineEnabled())
    {
      s_log.exiting(TargetUtils.class.getName(), "isPasswordLessDBTarget", passwordLess);
    }    
    return passwordLess;
  }  
  
  /**
   * Gets the service name for a database target.
   * @param targetName Name of the target.
   * @param targetType Database target type(full/pluggable/standby/standby pluggable).
   * @param reposConn Repository connection.
   * @return Service name if it exists for the target, If not returns null.
   * @throws SQLException If there is a error in finding the service name of the given target.
   */
  public static String getServiceName(String targetName, String targetType, Connection reposConn) throws SQLException
  {
    if(s_log.isFineEnabled())
    {
      s_log.entering(TargetUtils.class.getName(), 
                     "getServiceName", new Object[] {targetName, targetType, reposConn});    
    }
    validateCommonInputParam(targetName, targetType, reposConn);
    
    String cacheKey = getKey(targetName, targetType);
    String serviceName = s_serviceNameCache.get(cacheKey);
    
    if (serviceName == null)
    {
      PreparedStatement pstmt = null;
      ResultSet rset = null;
      
      try
      {
        pstmt = reposConn.prepareStatement(GET_INSTANCE_PROPERTY_SQL);
        pstmt.setString(1, targetName);
        pstmt.setString(2, targetType);
        pstmt.setString(3, "ServiceName");
        rset = pstmt.executeQuery();
        // Only a found row is cached. When there is no row, null is returned and the next call
        // queries again. A null column value stored here also reads back as a miss.
        if (rset.next())
        {
          serviceName = rset.getString(1);
          // Store the value in cache.
          s_serviceNameCache.put(cacheKey, serviceName);
        }
      }
      catch(SQLException e)
      {
        if(s_log.isLoggable(Level.SEVERE))
        {
          s_log.severe("Exception in TargetUtils.getServiceName()", e);
        }
        throw e;
      }
      finally
      {
        JDBCUtil.close(pstmt, rset);
      }
    }
    
    if(s_log.isFineEnabled())
    {
      s_log.exiting(TargetUtils.class.getName(), "getServiceName", serviceName);
    }
    return serviceName;
  }
  
  /**
   * Gets the instance target names for a rac database target.
   * @param racTargetName Name of racdb target name
   * @param reposConn Repository connection.
   * @return ArrayList of instance target names of the rac target; empty if none exist.
   * @throws SQLException If there is a error in finding the instance target names of the given rac target.
   */
  public static ArrayList<String> getRacInstanceTargetNames(String racTargetName, Connection reposConn) throws SQLException
  {
    if (s_log.isFineEnabled())
    {
      s_log.entering(TargetUtils.class.getName(), "getRacInstanceTargetNames",
                     new Object[]
                     { racTargetName, reposConn });
    }
    if (!Utils.isValidStringValue(new String[] {racTargetName })) 
    {
      throw new IllegalArgumentException("racTargetName must not be null or empty string.");
    }
    
    ArrayList<String> instanceTargetNames =  new ArrayList<String>();
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    // Lists every 'oracle_database' member of the 'rac_database' composite. The list is empty when
    // the name matches nothing.
    String getRacInstTargets = "SELECT m.member_target_name FROM mgmt$rac_memberships m "
        + "WHERE m.member_target_type='oracle_database' AND m.composite_target_name=? AND m.composite_target_type='rac_database'";
    try 
    {
      pstmt = reposConn.prepareStatement(getRacInstTargets);
      pstmt.setString(1, racTargetName);
      rset = pstmt.executeQuery();
      while (rset.next()) 
      {
        instanceTargetNames.add(rset.getString(1));        
      }
    } 
    catch (SQLException e)
    {
      if (s_log.isLoggable(Level.SEVERE)) 
      {
        s_log.severe("Exception in TargetUtils.getRacInstanceTargetName()", e);
      }
      throw e;
    } 
    finally 
    {
      JDBCUtil.close(pstmt, rset);
    }
    
    return instanceTargetNames;
  }

  
  /**
   * Gets the instance target name for a given rac database target.
   * @param racTargetName Name of racdb target name
   * @param instanceName name of instance for which instance target name has to be retrieved
   * @param reposConn Repository connection.
   * @return instance target name if it exists for the rac target, If not returns null.
   * @throws SQLException If there is a error in finding the instance target name of the given rac target.
   */
  public static String getRacInstanceTargetName(String racTargetName,String instanceName, Connection reposConn) throws SQLException
  {
    if (s_log.isFineEnabled())
    {
      s_log.entering(TargetUtils.class.getName(), "getRacInstanceTargetName",
                     new Object[]
                     { racTargetName, instanceName, reposConn });
    }
    if (!Utils.isValidStringValue(new String[] {racTargetName })) 
    {
      throw new IllegalArgumentException("racTargetName must not be null or empty string.");
    }
    if (!Utils.isValidStringValue(new String[] {instanceName })) 
    {
      throw new IllegalArgumentException("instanceName must not be null or empty string.");
    }
    if (reposConn == null)
    {
      throw new IllegalArgumentException("reposConn must not be null.");
    }
    String instanceTargetName = null;
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String getRacInstTarget = "SELECT m.member_target_name, m.member_target_type, m.member_target_guid FROM mgmt_target_properties p, mgmt$rac_memberships m "
        + "WHERE m.member_target_guid=p.target_guid AND p.property_name ='SID' AND p.property_value=? "
        + "AND m.member_target_type='oracle_database' AND m.composite_target_name=? AND m.composite_target_type='rac_database'";
    try 
    {
      pstmt = reposConn.prepareStatement(getRacInstTarget);
      pstmt.setString(1, instanceName);
      pstmt.setString(2, racTargetName);
      rset = pstmt.executeQuery();
      if (rset.next()) 
      {
        instanceTargetName = rset.getString(1);
      }
    } 
    catch (SQLException e)
    {
      if (s_log.isLoggable(Level.SEVERE)) 
      {
        s_log.severe("Exception in TargetUtils.getRacInstanceTargetName()", e);
      }
      throw e;
    } 
    finally 
    {
      JDBCUtil.close(pstmt, rset);
    }
    
    if(s_log.isFineEnabled())
    {
      s_log.exiting(TargetUtils.class.getName(), "getRacInstanceTargetName", instanceTargetName);
    }
    return instanceTargetName;
  }

  
  
  /**
   * Checks is a given target is a PaaS target(Instance or agent).
   * @param targetName Target/Agent may be of type database/agent instance.
   * @param targetType Target type of passed in target
   * @param reposConn Repository connection.
   * @return true if a given target is a PaaS target else, returns false.
   * @throws SQLException throws SQLException if there is any error in accessing the PaaS information
   * of the given target.
   */
  public static boolean isPaaSTarget(String targetName, String targetType, Connection reposConn) throws SQLException
  {
    if (s_log.isFineEnabled())
    {
      s_log.entering(TargetUtils.class.getName(), "isPaaSTarget", new Object[]
      { targetName, targetType });
    }
    validateCommonInputParam(targetName, targetType, reposConn);
    String cacheKey = getKey(targetName, targetType);
    Boolean paaSDB = s_paasTargetCache.get(cacheKey);
    if (paaSDB == null)
    {
      String targetGuid = getTargetGuid(targetName, targetType, reposConn);
      // When no guid can be found, false is cached for the target, so it stays non-PaaS until
      // cleanCache() is called.
      if (Utils.isValidStringValue(new String[] {targetGuid }))
      {
        paaSDB = PaasApi.isPaasTarget(targetGuid, reposConn);
      }
      else
      {
        paaSDB = false;
      }
      // A null from PaasApi is not cached and is returned as false.
      if (paaSDB != null)
      {
        // Store the value in the cache.
        s_paasTargetCache.put(cacheKey, paaSDB);
      }
      else
      {
        paaSDB = false;
      }
    }
    if(s_log.isFineEnabled())
    {
      s_log.exiting(TargetUtils.class.getName(), "isPaaSTarget", paaSDB);
    }
    return paaSDB;
  }  
  
  /**
   * Checks is a given agent url or its corresponding aggregated agent is a PaaS agent.
   * @param agentUrl Url of the Agent to be queried.
   * @param reposConn Repository connection.
   * @return true if a given target is a PaaS target or its parent is a PaaS agent else, returns false.
   * @throws SQLException In case of any SQL exception this function would throw an exception.
   */
  public static boolean isPaaSAgent(String agentUrl, Connection reposConn) throws SQLException
  {
    if(s_log.isFineEnabled())
    {
      s_log.entering(TargetUtils.class.getName(), 
                     "isPaaSAgent", new Object[] {agentUrl});    
    }   
    if (!Utils.isValidStringValue(new String[] {agentUrl }))
    {
      throw new IllegalArgumentException("agentUrl must not be null or empty string.");
    }
    if (reposConn == null)
    {
      throw new IllegalArgumentException("reposConn must not be null.");
    }
    Boolean paasAgent = s_paasAgentCache.get(agentUrl);
    if (paasAgent == null)
    {
      // Reuses the guid cache keyed by agent URL, so a known agent costs no query here.
      String targetGuid = s_targetGuidCache.get(agentUrl);
      if (!Utils.isValidStringValue(new String[] {targetGuid }))
      {
        PreparedStatement pstmt = null;
        ResultSet rset = null;
        String sql = "select target_guid from mgmt_targets where emd_url = ? and target_type = ? ";
        try
        {
          pstmt = reposConn.prepareStatement(sql);
          pstmt.setString(1, agentUrl);
          // Restricts the match to the agent target itself ("oracle_emd") among all targets that
          // share this emd_url.
          pstmt.setString(2, "oracle_emd");
          rset = pstmt.executeQuery();
          if (rset.next())
          {
            targetGuid = rset.getString(1);
            if (Utils.isValidStringValue(new String[] {targetGuid }))
            {
              s_targetGuidCache.put(agentUrl, targetGuid);
            }
          }
        }
        catch(SQLException e)
        {
          if(s_log.isLoggable(Level.SEVERE))
          {
            s_log.severe("Exception in TargetUtils.isPaaSAgent()", e);
          }
          throw e;
        }
        finally
        {
          JDBCUtil.close(pstmt, rset);
        }
      }
      if (Utils.isValidStringValue(new String[] {targetGuid }))
      {
        paasAgent = PaasApi.isPaasTarget(targetGuid, reposConn);
      }
      // Store the value in cache.
      if(paasAgent != null)
      {
        s_paasAgentCache.put(agentUrl, paasAgent);
      }
      else
      {
        paasAgent = false;
      }
    }
    
    if(s_log.isFineEnabled())
    {
      s_log.exiting(TargetUtils.class.getName(), "isPaaSAgent", paasAgent);
    }
    return paasAgent;
  }    

  /**
   * Gets the Target Guid of target.
   * @param targetName Name of target.
   * @param targetType Type of target.
   * @param reposConn Repository connection.
   * @return Target Guid of target.
   * @throws SQLException If there is a error in finding the Target Guid of target.
   */  
  public static String getTargetGuid(String targetName, String targetType, Connection reposConn) throws SQLException
  {
    if(s_log.isFineEnabled())
    {
      s_log.entering(TargetUtils.class.getName(), 
                     "getTargetGuid", new Object[] {targetName, targetType });    
    }
    validateCommonInputParam(targetName, targetType, reposConn);
    
    String key = getKey(targetName, targetType);
    String guid = s_targetGuidCache.get(key);

    // Empty or null cached values count as a miss, and only non-empty guids are stored. A target
    // with no row is therefore queried on every call.
    if (!Utils.isValidStringValue(new String[] {guid }))
    {
      PreparedStatement pstmt = null;
      ResultSet rset = null;
      String sql = "select target_guid from mgmt_targets where target_name = ? and target_type = ? ";
      try
      {
        pstmt = reposConn.prepareStatement(sql);
        pstmt.setString(1, targetName);
        pstmt.setString(2, targetType);
        rset = pstmt.executeQuery();
        if (rset.next())
        {
          guid = rset.getString(1);
          if (Utils.isValidStringValue(new String[] {guid }))
          {
            s_targetGuidCache.put(key, guid);
          }
        }        
      }
      catch(SQLException e)
      {
        if(s_log.isLoggable(Level.SEVERE))
        {
          s_log.severe("Exception in TargetUtils.getTargetGuid()", e);
        }
        throw e;
      }
      finally
      {
        JDBCUtil.close(pstmt, rset);
      }
    }
    if(s_log.isFineEnabled())
    {
      s_log.exiting(TargetUtils.class.getName(), "getTargetGuid", guid);
    }
    return guid;
  }  
  
  /**
   * Gets the URL of the Agent that is managing a target.
   * @param targetName Name of target.
   * @param targetType Type of target.
   * @param reposConn Repository connection.
   * @return URL of the Agent that is managing a target.
   * @throws SQLException If there is a error in finding the URL of the Agent managing the given target.
   */  
  public static String getAgentUrl(String targetName, String targetType, Connection reposConn) throws SQLException
  {
    if(s_log.isFineEnabled())
    {
      s_log.entering(TargetUtils.class.getName(), 
                     "getAgentUrl", new Object[] {targetName, targetType });    
    }    
    validateCommonInputParam(targetName, targetType, reposConn);
    
    // Same "name@type" format as getKey(), so that cleanCache() removes this entry through its own
    // key.
    String cacheKey = targetName + "@" +targetType;
    //cleaning up the cache is added as agent can be shifted(failover) from one host to another listed in agent list.
    if( targetType.equals("rac_database")||targetType.equals("osm_cluster"))
      s_agentUrlCache.remove(cacheKey);
    
    String agentUrl = s_agentUrlCache.get(cacheKey);
    
    // A null URL is never remembered, so a target with no row is queried again on each call.
    if(agentUrl == null)
    {  
      String qString = "SELECT tgt.emd_url FROM mgmt_targets tgt WHERE tgt.target_name = ? AND tgt.target_type = ?";
      PreparedStatement pstmt = null;
      ResultSet rset =  null;
      try
      {
        pstmt = reposConn.prepareStatement(qString);
        pstmt.setString(1, targetName);
        pstmt.setString(2, targetType);
        rset = pstmt.executeQuery();
        if (rset.next())
        {
          agentUrl = rset.getString(1);
          s_agentUrlCache.put(cacheKey, agentUrl);
        }
      }
      catch(SQLException e)
      {
        if(s_log.isLoggable(Level.SEVERE))
        {
          s_log.severe("Exception in TargetUtils.getAgentUrl()", e);
        }
        throw e;
      }
      finally
      {
        JDBCUtil.close(pstmt, rset);
      }    
    } 
    if(s_log.isFineEnabled())
    {
      s_log.exiting(TargetUtils.class.getName(), "getAgentUrl", agentUrl);
    }
    return agentUrl;
  }

  /**
   * Gets the URL of the Agent that is managing the given host target.
   * @param hostName Name of the host target.
   * @param reposConn Repository connection.
   * @return URL of the Agent that is managing the host.
   * @throws SQLException If there is a error in finding the URL of the Agent managing the given host.
   */  
  public static String getAgentUrl(String hostName, Connection reposConn) throws SQLException
  {
    if(s_log.isFineEnabled())
    {
      s_log.entering(TargetUtils.class.getName(), 
                     "getAgentUrl", new Object[] {hostName});    
    }
    // The host form delegates to the general lookup with the type "host", so its result is cached
    // under "hostName@host".
    String agentUrl = TargetUtils.getAgentUrl(hostName, "host", reposConn);
    if(s_log.isFineEnabled())
    {
      s_log.exiting(TargetUtils.class.getName(), "getAgentUrl", agentUrl);
    }
    return agentUrl;
  }  
  
  /**
   * Gets the preferred connect string for a database target.
   * @param targetName Name of the target.
   * @param targetType Database target type(full/pluggable/standby/standby pluggable).
   * @param reposConn Repository connection.
   * @return preferred connect string if it exists for the target, If not returns null.
   * @throws SQLException If there is a error in finding the preferred connect string of the given target.
   */
  public static String getPreferredConnectString(String targetName, String targetType, Connection reposConn) throws SQLException
  {
    if(s_log.isFineEnabled())
    {
      s_log.entering(TargetUtils.class.getName(), 
                     "getPreferredConnectString", new Object[] {targetName, targetType});    
    }
    validateCommonInputParam(targetName, targetType, reposConn);
    
    String cacheKey = getKey(targetName, targetType);
    String connectString = s_prefConnectStringCache.get(cacheKey);
    
    if(connectString == null)
    {  
      PreparedStatement pstmt = null;
      ResultSet rset =  null;
      try
      {      
        pstmt = reposConn.prepareStatement(GET_INSTANCE_PROPERTY_SQL);
        pstmt.setString(1, targetName);
        pstmt.setString(2, targetType);
        pstmt.setString(3, "PreferredConnectString");
        rset = pstmt.executeQuery();
        if(rset.next())
        {
          connectString = rset.getString(1);
          s_prefConnectStringCache.put(cacheKey, connectString);  
        }        
      }
      catch(SQLException e)
      {
        if(s_log.isLoggable(Level.SEVERE))
        {
          s_log.severe("Exception in TargetUtils.getPreferredConnectString()", e);
        }
        throw e;
      }
      finally
      {
        JDBCUtil.close(pstmt, rset);
      } 
    }

    if(s_log.isFineEnabled())
    {
      s_log.exiting(TargetUtils.class.getName(), "getPreferredConnectString", connectString);
    }
    return connectString;
  }
  

  /**
   * Method to return list of target properties for given target name and target type
   * @param repConn - DB Connection
   * @param targetName - Target Name
   * @param targetType - Target Type
   * @param args - list of target properties
   * @return Map<String, String>
   * @throws SQLException
   */
  public static Map<String, String> getTargetProperties(Connection repConn, String targetName, String targetType,
                                                        String... args) throws SQLException
  {

    if (s_log.isFineEnabled())
    {
      s_log.entering(TargetUtils.class.getName(), "getTargetProperties", new Object[]
      { targetName, targetType });
    }

    validateCommonInputParam(targetName, targetType, repConn);

    String properties = "";

    // One bind placeholder per requested property name.
    int i = 0;
    for (String arg : args)
    {

      if (i == args.length - 1)
      {
        properties += "?";
      }
      else
      {
        properties += "?" + ",";
      }
      i++;
    }

    Map<String, String> targetProperities = new HashMap<String, String>();
    final String sql = "SELECT prop.property_name, prop.property_value FROM mgmt_target_properties prop, mgmt_targets tgt "
        + "WHERE tgt.target_name = ? AND tgt.target_type =  ? AND tgt.target_guid = prop.target_guid AND prop.property_name IN ("
        + properties + ")";

    PreparedStatement pstmt = null;
    ResultSet rset = null;
    try
    {
      if (repConn == null)
      {
        throw new SQLException("Given repository connection is null");
      }
      pstmt = repConn.prepareStatement(sql);
      pstmt.setString(1, targetName);
      pstmt.setString(2, targetType);
      for (int argIndex = 0; argIndex < args.length; argIndex++)
      {
        // The offset of 3 skips the two leading binds for target name and type.
        pstmt.setString(argIndex + 3, args[argIndex]);
      }
      rset = pstmt.executeQuery();
      while (rset.next())
      {
        String propname = rset.getString(1);
        // The SQL comparison follows the database's matching rules. This second pass keeps only
        // names equal to a requested name, ignoring case. The map key is the name as stored in the
        // repository, not as passed in.
        for (String arg : args)
        {
          if (propname.equalsIgnoreCase(arg))
          { 
            String propval = rset.getString(2);
            targetProperities.put(propname, propval);
          }
        }
      }
    }
    catch (SQLException e)
    {
      s_log.severe("Unable to get the repository connection ", e);
      throw e;
    }
    catch (Throwable e)
    {
      s_log.severe("Unable to get the repository connection ", e);
      throw new SQLException(e.getMessage());
    }
    finally
    {
      JDBCUtil.close(pstmt);
      JDBCUtil.close(rset);
    }

    return targetProperities;
  }
  /**
   * Validation for common input params.
   * @param targetName
   * @param targetType
   * @param reposConn
   */
  private static void validateCommonInputParam(String targetName, String targetType, Connection reposConn)
  {
      if(!Utils.isValidStringValue(new String[] {targetName}))
      {
        throw new IllegalArgumentException("targetName must not be null or empty string.");
      }
      if(!Utils.isValidStringValue(new String[] {targetType}))
      {
        throw new IllegalArgumentException("targetType must not be null or empty string.");
      }    
      if(reposConn == null)
      {
        throw new IllegalArgumentException("reposConn must not be null.");
      }
  }

  /**
   * Returns caching-key
   * @param targetName
   * @param targetType
   * @return caching-key
   */
  private static String getKey(String targetName, String targetType)
  {
    return targetName + "@" + targetType;
  }
  
  /**
   * Returns ROOHConfig associated with given database using and it's type using Repository data
   * @param reposConn
   *          Repository Connection
   * @param dbTargetName
   *          Db target Name
   * @param dbTargetType
   *          DB target Type
   * @return {@link ROOHConfig}
   * @throws Exception
   */
  public static ROOHConfig getROOHConfigFromReposForDB(Connection reposConn, String dbTargetName, String dbTargetType)
                                                         throws Exception
  {
    if (reposConn == null)
    { 
      s_log.severe("TargetUtils.getROOHConfigFromReposForDB() : EM Repository Connection is null, hence returning null.", new Object[] {});
      return null;
    }
    
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    
    try
    {
      // Get Oracle Home detail for given database from MGMT$OH_HOME_INFO view
      pstmt = reposConn.prepareStatement(GET_ROOH_CONFIG_FOR_TARGET);
      pstmt.setString(1, dbTargetType);
      pstmt.setString(2, dbTargetName);
      rset = pstmt.executeQuery();
      
      // Prepare ROOHConfig & Return
      if (rset.next())
      {
        String oracleHome = rset.getString(1);
        String isROOH = rset.getString(2);
        ROOHConfig config = new ROOHConfig(oracleHome);
        config.setOracleBase(rset.getString(3));
        config.setOracleBaseHome(rset.getString(4));
        config.setOracleBaseConfig(rset.getString(5));
        // The home is marked read-only only when ISROOH is exactly "Y". Any other value, or null,
        // leaves the config's own default in place.
        if (isROOH != null && "Y".equals(isROOH))
        {
          config.setROOH(Boolean.TRUE);
        }
        return config;
      }
      else
      {
        s_log.severe("TargetUtils.getROOHConfigFromReposForDB(): The Oracle home for "
                         + dbTargetName + ":" + dbTargetType
                         + " is either not discovered or is not associated with the database target.", new Object[] {});
        return null;
      }
    }
    catch (SQLException es)
    {
      s_log.severe("Exception in TargetUtils.getROOHConfigFromReposForDB()", es);
      throw new Exception(es.getLocalizedMessage(), es);
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
  }

  /**
   * Returns ROOHConfig of the given Oracle home on the given host using Repository data
   * @param reposConn
   * @param oracleHome
   * @param hostName
   * @return {@link ROOHConfig}
   * @throws Exception
   */
  public static ROOHConfig getROOHConfigFromReposForOH(Connection reposConn, String oracleHome, String hostName)
                                                         throws Exception
  {
    if (reposConn == null)
    {
      s_log.severe("TargetUtils.getROOHConfigFromReposForOH() : EM Repository Connection is null, hence returning null.", new Object[] {});
      return null;
    }
    
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    
    try
    {
      // Get Oracle Home detail for given home and host from MGMT$OH_HOME_INFO view
      oracleHome = DBCloneUtil.rmEndingSlash(oracleHome);
      pstmt = reposConn.prepareStatement(GET_ROOH_CONFIG);
      pstmt.setString(1, oracleHome);
      pstmt.setString(2, hostName);
      rset = pstmt.executeQuery();
      
      // Prepare ROOHConfig & Return
      if (rset.next())
      {
        String isROOH = rset.getString(1);
        ROOHConfig config = new ROOHConfig(oracleHome);
        config.setOracleBase(rset.getString(2));
        config.setOracleBaseHome(rset.getString(3));
        config.setOracleBaseConfig(rset.getString(4));
        if (isROOH != null && "Y".equals(isROOH))
        {
          config.setROOH(Boolean.TRUE);
        }
        return config;
      }
      else
      {
        s_log.severe("TargetUtils.getROOHConfigFromReposForOH(): The Oracle home " + oracleHome + " on host "
                         + hostName + " is either not discovered in EM or has encountered error in running metric collections.", new Object[] {});
        return null;
      }
    }
    catch (SQLException es)
    {
      s_log.severe("Exception in TargetUtils.getROOHConfigFromReposForOH()", es);
      throw new Exception(es.getLocalizedMessage(), es);
    }
    finally
    {
      JDBCUtil.close(pstmt, rset);
    }
  }  
  
  /**
   * Checks whether the database is a data guard standby database.
   * @param targetName name of the database target
   * @param targetType type of the database target
   * @param repConn     Repository DB Connection
   * @return Returns TRUE if the database is a standby database else returns FALSE.
   * @throws Exception
   */
  public static boolean isDataGuardStandby(String targetName, String targetType, Connection repConn) throws Exception
  {
    Map<String, String> targetProps = null;
    targetProps = TargetUtils.getTargetProperties(repConn, targetName, targetType, "DataGuardStatus");
    String dataGuardStatus = targetProps.get("DataGuardStatus");
    // A missing DataGuardStatus property yields false. Any status containing "standby", in any
    // case, counts as a standby.
    return dataGuardStatus != null && dataGuardStatus.toLowerCase().contains("standby");
  }
}
