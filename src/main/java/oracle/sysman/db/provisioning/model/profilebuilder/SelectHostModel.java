/*
 * Reads host-selection data from the management repository over JDBC: a host's last metric load
 * time, Oracle homes of a given component on a host, ARU platform data, host names, home locations
 * and target guids. getTargets lists targets of one type through TargetManager and keeps those
 * that are neither broken nor disabled and that pass checkSearchCriteria. It then drops any target
 * whose guid, looked up by name through getDbTargetInstanceGuid, appears in the list from
 * getReposDBTargetGuid. Some methods use the connection from the inherited getConnection(); others
 * call EMSecurityContext.getSecurityContext() and then EMSecurityContext.getConnection(). Most
 * methods log a SQLException and return null or a partial result, while getPlatformList rethrows
 * it.
 */
package oracle.sysman.db.provisioning.model.profilebuilder;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sql.RAW;
import oracle.sysman.db.provcommon.model.bean.DbProvCommonPlatform;
import oracle.sysman.db.provcommon.model.util.DbProvCommonTargetUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.beans.profilebuilder.DatabaseInstanceModel;
import oracle.sysman.db.provisioning.model.beans.profilebuilder.ProfileBuilderDbSearchCriteria;
import oracle.sysman.db.provisioning.model.beans.profilebuilder.ProfileBuilderOracleHomeData;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class provides useful methods for the select host task
 * 
 */

public class SelectHostModel extends EMObject
{
  /**
   * Takes one bind value, the host's target name, and only matches rows of target type 'host'. The
   * padding spaces inside the string pieces keep SQL tokens apart when the pieces are joined.
   */
  private static final String GET_LAST_COLL_TIME = "select last_metric_load_time as time,                  "
                                                 + "timezone_region as timezone                  "
                                                 + "from mgmt$target                  "
                                                 + "where target_name = ?                        "
                                                 + "and target_type = 'host'";
  
  /**
   * Bind order is host_name first, then component_name. getOracleHomes reads only home_location
   * and version from each row.
   */
  private static final String GET_ORACLE_HOMES_LIST = "select host_name,home_location,version,base_version from mgmt$oh_component where host_name=? and component_name=?";
  
  /**
   * Has no bind parameters. DISTINCT collapses the per-host join rows, so each platform id and
   * name pair appears once, however many hosts share that platform.
   */
  private static final String FETCH_DB_PLATFORM_LIST = 
    "    SELECT DISTINCT aru_platforms.PLATFORM_ID PLATFORM_ID,                     " 
    + "aru_platforms.PLATFORM_NAME PLATFORM_NAME      "
    + "FROM mgmt$target tgt,           "
    + "MGMT$OS_SUMMARY os_summ,           "
    + "MGMT$ARU_PLATFORMS aru_platforms      "
    + "WHERE tgt.target_type='host'            "
    + "AND os_summ.target_name=tgt.host_name           "
    + "AND os_summ.target_type='host'            " 
    + "AND aru_platforms.PLATFORM_ID = os_summ.PLATFORM_ID";
  
  /**
   * Query to fetch the target guids for the host, database, standalone crs, and
   * stand alone oracle home targets
   */
  public static final String TARGET_SELECTOR_GUIDS = "select distinct t.target_guid from mgmt_targets t,      "
    + "mgmt$oh_component oc where t.target_type='host'       "
    + "or (t.target_type='oracle_home'          "
    + "and oc.component_name='oracle.crs'          "
    + "and t.target_name=oc.target_name)       "
    + "or (t.target_type='oracle_home'          "
    + "and oc.component_name='oracle.server'          "
    + "and t.target_name=oc.target_name)       "
    + "or (target_type='oracle_database'          "
    + "or target_type='rac_database') ";
  
  
  /**
   * Query to get the oracle home location for the selected oracle home
   */
  public static final String ORACLE_HOME_LOCATION = "select home_location from mgmt$oh_component where target_name=? and component_name=?" ;


  /**
   * Query to get the host name for the selected host
   */
  public static final String HOST_NAME = "select host_name from mgmt_targets where target_name=?";

  /**
   * Query to fetch the repository DB guids
   */
   public static final String REPOS_DB_GUID = " { ? = call dbprov_upgrade.fetch_oms_target_guid_list}";
  
  /**
   * Query to fetch the database target guid
   */
   public static final String DB_TARGET_GUID = "select target_guid from mgmt_targets where target_name = ?";
  
  /**
   * Shared by every method for severe error logging and fine-level tracing.
   */
  private final static Logger logger = Logger.getLogger(SelectHostModel.class);
  
  /**
   * Gets the timestamp of the last refresh time of the host
   * @param hostName
   * @return
   */  
  public Date getLastCollectionTime(String hostName)
  {
    PreparedStatement  statement = null;
    CallableStatement  cs  = null;
    ResultSet          rs  = null;
    Date               lastCollDate = null;
    // A null or empty host name returns null without any database call.
    if(DbProvCommonUtil.isNullOrEmpty(hostName))
    {
      return lastCollDate;
    }
    try 
    {
        Connection conn = this.getConnection();
        statement = conn.prepareStatement(GET_LAST_COLL_TIME);
        statement.setString(1, hostName);
        rs = statement.executeQuery();
        if(rs != null)
        {
          // When several rows come back, the last non-null timestamp wins. Rows with a null time
          // are skipped, so the result is null if there are no rows or every time is null.
          while(rs.next())
          {
            Timestamp value = rs.getTimestamp("time");
            if(value == null)
            {
              continue;
            }
            // The value is copied through its millisecond count, so the Date is the same instant
            // as the Timestamp. The locale affects only the calendar's fields, not that instant.
            Calendar calendar = Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale());
            calendar.setTimeInMillis(value.getTime());
            lastCollDate = calendar.getTime();
          }
        }
    }
    catch (SQLException e) 
    {
      // After a failure, whatever was set before it is returned: null, or the time from an earlier
      // row.
      logger.severe("Error occured while fetching the last collection time. ", e);
    }
    finally
    {
        // Only the statement and result set are closed here. The connection from getConnection()
        // is not touched.
        JDBCUtil.close(statement,rs);
    }
    return lastCollDate;
  }
  
  /**
   * Retrieves the list of oracle Home paths configured for input host target
   * 
   * @param hostname - String
   * @param componentType - String
   * @return List of Paths
   */
  public List<ProfileBuilderOracleHomeData> getOracleHomes(String hostname,String componentType)
  {

    List<ProfileBuilderOracleHomeData> oracleHomes = null;
    ProfileBuilderOracleHomeData oraclehome = null;
    PreparedStatement statement = null;
    CallableStatement cs       = null;
    ResultSet  rs              = null;

    // Null is returned for missing input. This is distinct from an empty list, which means the
    // query ran and found no homes.
    if(DbProvCommonUtil.isNullOrEmpty(hostname))
    {
      return oracleHomes;
    }
    if(DbProvCommonUtil.isNullOrEmpty(componentType))
    {
      return oracleHomes;
    }
    
    try
    {
        Connection conn = this.getConnection();
        statement = conn.prepareStatement(GET_ORACLE_HOMES_LIST);
        statement.setString(1, hostname);
        statement.setString(2, componentType);
        rs = statement.executeQuery();
        if(rs != null)
        {
          // The list exists only once the query has run, so callers can tell "no homes" from "not
          // queried".
          oracleHomes = new ArrayList<ProfileBuilderOracleHomeData>();
          while(rs.next())
          {
            // One bean is added per row, even when both home and version are empty. In that case
            // its path and version are simply left unset.
            oraclehome = new ProfileBuilderOracleHomeData();
            String home     = rs.getString("home_location");
            String version  = rs.getString("version");
            
            if(!DbProvCommonUtil.isNullOrEmpty(home))
            {
               oraclehome.setPath(home);
            }
            if(!DbProvCommonUtil.isNullOrEmpty(version))
            {
             oraclehome.setVersion( version);
            }
            oracleHomes.add(oraclehome);
         }
       }
    }
    catch(SQLException se)
    {
      logger.severe("SQLException in getOracleHomes : "+se.getMessage(),se);
      // Any rows gathered before the failure are discarded, and null is returned.
      oracleHomes = null;
    }
    finally
    {
      JDBCUtil.close(statement,rs);
      JDBCUtil.close(cs);
    }
    return oracleHomes;
  }
  
  /**
   * Gets the list of targets of the input target type
   * 
   * @param searchCriteria
   * @param targetType
   * @return
   */
  public List<DatabaseInstanceModel> getTargets(
                                                       ProfileBuilderDbSearchCriteria searchCriteria,
                                                       String targetType)
  {
    List<DatabaseInstanceModel>            dbInstList = null;
    TargetInstance                         tgtInstance = null;
    DatabaseInstanceModel                  dbModel  = null;
    // The repository database guids are fetched once, before the loop. That method returns an
    // empty list on failure, so the exclusion check below then removes nothing.
    List<String>                           reposDbList = getReposDBTargetGuid();
    TargetManager tgtMgr = TargetManager.getInstance();
    try 
    {
      // A null or empty collection returns null rather than an empty list.
      Collection tgtCollection = tgtMgr.getTargetsByType(getConnection(), targetType);
      if(tgtCollection == null || tgtCollection.isEmpty())
      {
        return dbInstList;
      }
      Iterator itr = tgtCollection.iterator();
      dbInstList = new ArrayList<DatabaseInstanceModel>();
      while(itr.hasNext())
      {
        tgtInstance = (TargetInstance)itr.next();
        // A target is kept only if it is neither broken nor disabled and also matches every search
        // criterion that is set.
        if((!tgtInstance.isBroken()) &&
           (!tgtInstance.isDisabled()) &&
           checkSearchCriteria(searchCriteria, tgtInstance))
        {  
          // Each candidate's guid is looked up with its own query by target name, so there is one
          // extra round trip per target. A match against the repository guid list skips the target
          // without logging.
          if((reposDbList != null) &&
             (reposDbList.size() > 0) &&
             (tgtInstance.getName() != null) &&
             (reposDbList.contains(getDbTargetInstanceGuid(tgtInstance.getName()))) )
          {
            continue;
          }
          logger.fine("SelectDatabaseModel.getDatabaseTargets()=> Adding target "+
                                                tgtInstance.getName());
          logger.fine("SelectDatabaseModel.getDatabaseTargets()=> Adding target "+
                                                tgtInstance.getHost());
          dbModel = new DatabaseInstanceModel(tgtInstance);
          dbInstList.add(dbModel);
        }
        else
        {
          // This branch is also taken for targets that fail checkSearchCriteria, not only for
          // broken or disabled ones.
          logger.fine("DbUpgradeSelectDbModel.getDatabaseTargets()=> Database target "+
                                           tgtInstance.getName() + " is either broken or disabled");          
        }
      }
    } 
    catch (TargetException e) 
    {
      // If getTargetsByType throws, null is returned. A failure later in the loop returns the list
      // built so far.
      logger.severe("Error occured while fetching the list of databases.", e);
    }
    return dbInstList;
  }
  
  /**
   * Retrieves the host Target Platform information:
   * the ARU platform id and the platform directory name
   *
   * @param hostName
   * @return
   */ 
  public List<String> getPlatform(String hostName) 
  {
    String  platformId = null;
    String  platformName = null;
    // getPlatformDetails takes a list of hosts, so the single host is wrapped in a one-element
    // list.
    List<String> hostnames = new ArrayList<String>();
    hostnames.add(hostName);
    List<DbProvCommonPlatform> platformInfoList = DbProvCommonTargetUtil.getPlatformDetails(getConnection(),hostnames);
    // Only exactly one platform entry is accepted. Zero or several entries leave both values null,
    // and the method then returns null.
    if(null != platformInfoList && 
       platformInfoList.iterator() != null &&
       platformInfoList.size() == 1)
    {
      DbProvCommonPlatform provCommonPlatform = platformInfoList.iterator().next();
      platformId = provCommonPlatform.getAruId();
      platformName = provCommonPlatform.getDirectoryNameForAruId();
    }
    List<String> platform = null;
    // Both values must be non-empty. For example, id "226" and a directory name "X" give the list
    // ["226", "X"], with the id at index 0 and the name at index 1. Otherwise null is returned.
    if(!DbProvCommonUtil.isNullOrEmpty(platformId) &&
       !DbProvCommonUtil.isNullOrEmpty(platformName))
    {
      platform = new ArrayList<String>();
      platform.add(0, platformId);
      platform.add(1, platformName);
    }
    return  platform;
  }
  
  /**
   * Returns true when no criterion is set. A criterion that is set must match exactly, so a target
   * with no OracleHome property does not match that step and is filtered out.
   */
  private boolean checkSearchCriteria( ProfileBuilderDbSearchCriteria searchCriteria, 
                                      TargetInstance tgtInstance) 
  {
    boolean retval = true;
    // Host names are compared with String.equals, so the match is exact and case-sensitive.
    if(!DbProvCommonUtil.isNullOrEmpty(searchCriteria.getHostName()))
    {
      if(!tgtInstance.getHost().equals(searchCriteria.getHostName()))
      {
        retval = false;
      }
    }
    if(!DbProvCommonUtil.isNullOrEmpty(searchCriteria.getOracleHomeLocation()))
    {
      // The criterion value is the receiver of equals, so a missing OracleHome property compares
      // as unequal. Both checks always run, and a false from either one is final.
      if(!searchCriteria.getOracleHomeLocation().equals(tgtInstance.getProperty("OracleHome")))
      {
        retval = false;
      }
    }
    return retval;
  }
  
  /**
   * Looks up host_name in mgmt_targets by target name. Returns null for empty input, for no row,
   * or after a logged SQLException. If several rows match, the last one wins.
   */
  public String getHostTargetName(String targetName)
  {
    PreparedStatement  statement = null;
    ResultSet          rs  = null;
    String             hostName = null;
    if(DbProvCommonUtil.isNullOrEmpty(targetName))
    {
      return hostName;
    }
    try 
    {
      // Every method here that uses the static EMSecurityContext.getConnection() calls
      // getSecurityContext() first, in this same order.
      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();
      statement = conn.prepareStatement(HOST_NAME);
      statement.setString(1, targetName);
      rs = statement.executeQuery();
      if(rs != null)
      {
        while(rs.next())
        {
          hostName = rs.getString("host_name");
        }
      }
    }
    catch (SQLException e) 
    {
      logger.severe("Error occured while fetching the host name. ", e);
    }
    finally
    {
        JDBCUtil.close(statement,rs);
    }
    return hostName;    
  }
  
  /** 
   * The function returns the Platform Id and the Platform Name for all the 
   * Platforms available in the table MGMT$ARU_PLATFORMS and returns it as map.
   * The Map will contain the resultant platform_id as keys and
   * platform_name as values.
   * 
   * @return Map<String,String> platformMap 
   * @throws SQLException
   */
  
  public Map<String,String> getPlatformList() throws SQLException 
  {
    
    Map<String,String> platformMap = null;
    PreparedStatement pStmt = null;
    ResultSet rs = null;
    try
    {
      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();
      
      pStmt = conn.prepareStatement(FETCH_DB_PLATFORM_LIST);
      pStmt.clearParameters();
      rs = pStmt.executeQuery();
      
      if(rs != null )
      {
        // The map is null only if the driver returns no result set. Otherwise it may be empty.
        platformMap = new HashMap<String,String>();
        while(rs.next())
        {
          String aruId   = rs.getString("PLATFORM_ID");
          String aruName = rs.getString("PLATFORM_NAME");
          // Rows with an empty id or name are skipped. If an id repeats, the later name overwrites
          // the earlier one.
          if( !DbProvCommonUtil.isNullOrEmpty(aruId) && !DbProvCommonUtil.isNullOrEmpty(aruName))
            platformMap.put(aruId, aruName);        
        }
      }
    }
    catch(SQLException e)
    {
      // The exception is rethrown unchanged, and the finally block still closes the statement and
      // result set first.
      throw e;
    }
    finally
    {
      JDBCUtil.close(pStmt,rs);
    }  
    return platformMap;
  }
  
  /**
   * Calls a stored function that returns an array of raw guids and converts each element to a
   * string. The list is never null: if the call fails, it is returned empty or partly filled.
   */
  public List<String> getReposDBTargetGuid()
  {
    Object [] targetGuidsArray        = null;
    List<String> targetGuidsList      = new ArrayList<String>();
    CallableStatement cStmt           = null;
    try
    {
      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();
      // JDBC call escape syntax. The function's return value is parameter 1, so it must be
      // registered as OUT before execute().
      cStmt = conn.prepareCall(REPOS_DB_GUID);
      // The OUT value is declared as a SQL ARRAY of the named database type, so getArray(1) can
      // hand back its elements.
      cStmt.registerOutParameter(1, Types.ARRAY, "MGMT_USER_GUID_ARRAY");
      cStmt.execute();
      if(cStmt != null)
      {
        // Each element is treated as a byte[] and wrapped in oracle.sql.RAW. Its stringValue() is
        // the form that getTargets compares against getDbTargetInstanceGuid results.
        targetGuidsArray = (Object [])cStmt.getArray(1).getArray();
        for(int i =0; i < targetGuidsArray.length ; i++)
        {
          String targetGuid = (new RAW((byte[])targetGuidsArray[i])).stringValue();
          targetGuidsList.add(targetGuid);          
        }  
      }
    }
    catch(SQLException  e)
    {
      logger.severe("Error occured while fetching the repository database guid. ", e);
    }
    finally
    {
        JDBCUtil.close(cStmt);
    }
    return targetGuidsList;
    
  }
  
  /**
   * Returns the ARU id of the host's platform only when exactly one platform entry is found. Zero
   * entries, several entries, or a SQLException give null.
   */
  public String getTargetAruId(String hostName)
  {
    String aruID = null;
    try
    {
      List<String> hostnames = new ArrayList<String>();
      hostnames.add(hostName);
      EMSecurityContext.getSecurityContext();
      List<DbProvCommonPlatform> plats = DbProvCommonTargetUtil.getPlatformDetails(EMSecurityContext.getConnection(), hostnames);
      if (null != plats && plats.size() == 1) 
      {
        aruID = plats.get(0).getAruId();
      }
    }
    catch(SQLException e)
    {
      // the platform could not be determined; null is returned
      logger.severe("Error occured while fetching the target platform. ", e);
    }    
    return aruID;
  }
  
  /**
   * Getting the oracle home location
   * This is generic method for oracle home components
   * @param targetName
   * @param componentType
   * @return
   */
  public String getOracleHomeLocation(String targetName, String componentType)
  {
    String  oracleHomeLoc = null;
    PreparedStatement  pStmt = null;
    ResultSet rs = null;    

    try 
    {
      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();
      // Input is not checked for null or empty before the query. A null target name simply binds
      // as SQL NULL.
      pStmt = conn.prepareStatement(ORACLE_HOME_LOCATION);
      pStmt.setString(1, targetName);
      // The component type is the component_name value, for example "oracle.crs" or
      // "oracle.server", as defined in SelectOracleHomesModel.
      pStmt.setString(2, componentType);
      rs = pStmt.executeQuery();
      if(rs != null)
      {
        // If several rows match, the last row's location is returned. With no rows, the result is
        // null.
        while(rs.next())
        {
          oracleHomeLoc = rs.getString("home_location");
        }
      }
    } 
    catch (SQLException e) 
    {
      logger.severe("Error occured while fetching the oracle home location. ", e);
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return oracleHomeLoc;
  }
  
  /**
   * Getting the database target instance guid.
   * @param dbTargetName
   * @return
   */
  public String getDbTargetInstanceGuid(String dbTargetName)
  {
    PreparedStatement  statement = null;
    ResultSet          rs  = null;
    String             target_guid = null;
    // A null or empty name returns null without querying the database.
    if(DbProvCommonUtil.isNullOrEmpty(dbTargetName))
    {
      return target_guid;
    }
    try 
    {
      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();
      statement = conn.prepareStatement(DB_TARGET_GUID);
      statement.setString(1, dbTargetName);
      rs = statement.executeQuery();
      if(rs != null)
      {
        // If several targets share the name, the last row's guid wins. getTargets then compares
        // this value against the repository guid list.
        while(rs.next())
        {
          target_guid = rs.getString("target_guid");
        }
      }
    }
    catch (SQLException e) 
    {
      logger.severe("Error occured while fetching the host target guid. ", e);
    }
    finally
    {
        JDBCUtil.close(statement,rs);
    }
    return target_guid;    
  }
  
  /**
   * Gets the Oracle home from which the database is running
   * @param hostName
   * @param targetName
   * @return
   */
  public String getDatabaseOracleHome(String hostName, String targetName)
  {
    String  dbOracleHome   = null;
    PreparedStatement  pStmt = null;
    ResultSet rs = null;
    try 
    {
      EMSecurityContext.getSecurityContext();
      Connection conn = EMSecurityContext.getConnection();
      // DB_ORACLE_HOME is a static constant declared after this method. Static initialization
      // makes it available here despite that order.
      pStmt = conn.prepareStatement(DB_ORACLE_HOME);
      // Bind order matters: parameter 1 is the host name and parameter 2 is the database target
      // name.
      pStmt.setString(1, hostName);
      pStmt.setString(2, targetName);
      rs = pStmt.executeQuery();
      if(rs != null)
      {
        while(rs.next())
        {
          // Returns the last matching home_location row, or null if none matches or the query
          // fails.
          dbOracleHome = rs.getString("home_location");
        }
      }
    } 
    catch (SQLException e) 
    {
      logger.severe("Error occured while fetching the database oracle home. ", e);
    }
    finally
    {
      JDBCUtil.close(pStmt, rs);
    }
    return dbOracleHome;
  }
  /**
   * Resolves the database target name to its guid, reads that target's OracleHome property, then
   * returns the oracle.server home on the given host whose location equals that property. The
   * inner selects use "=", so if a target name maps to several guids the database raises an error.
   * That error is logged, and null is returned.
   */
  public static final String DB_ORACLE_HOME = 
                    "select home_location from mgmt$oh_component where component_name='oracle.server'  " +
                    "and host_name=?  " +
                    "and home_location =  " +
                    "(select PROPERTY_VALUE from mgmt_target_properties where PROPERTY_NAME='OracleHome'   " +
                    "and target_guid = " +
                    "(select target_guid from mgmt_targets where target_name =?)) ";
}
