/*
 * Compares the privileges of two database users by delegating to a privilege handler chosen from
 * the database version and whether the database is a container database. For a MANAGED target the
 * version and CDB flag come from the management repository's target properties; otherwise, by
 * default, they are read through the target connection itself. The comparison always runs on the
 * target connection, and the result is one of the UserCompareResult values. Failures while reading
 * version data, and an empty version, surface as an Exception with message
 * "INSUFFICIENT_MNTR_CREDS", with the original error only logged.
 */
package oracle.sysman.db.util.discover;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;

import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.discover.priv.DBUserPrivHandler;
import oracle.sysman.db.util.discover.priv.DBUserPrivHandler121OrHigher;
import oracle.sysman.db.util.discover.priv.DBUserPrivHandler121OrHigherCDB;
import oracle.sysman.db.util.discover.priv.DBUserPrivHandlerPre121;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class DBUserUtil
{
  /**
   * The logger of the class
   */
  private static final Logger m_log = Logger.getLogger(DBUserUtil.class);
  
  /**
   * Selects where the version and CDB flag are read from: repository properties for MANAGED, the
   * live connection for DISCOVERED.
   */
  public enum TargetStatus	{ DISCOVERED, MANAGED }
  
  /**
   * The instance of the class
   */
  private static DBUserUtil _instance	= new DBUserUtil();
  
  private DBUserUtil()
  {
	  
  }
  
  public static DBUserUtil instance()
  {
	return _instance;  
  }
  
  public UserCompareResult compareDBUsersPrivEquivalency(Connection targetDBconn, String user1, String user2, String targetName, String targetType) throws Exception
  {
	  // Defaults to DISCOVERED, so version data is read from the target connection.
	  return compareDBUsersPrivEquivalency(targetDBconn, user1, user2, targetName, targetType, TargetStatus.DISCOVERED);
  }
  
  public UserCompareResult compareDBUsersPrivEquivalency(Connection targetDBconn, String user1, String user2,
							 String targetName, String targetType, TargetStatus targetStatus) throws Exception
  {  
	  if(m_log.isFinerEnabled())
	  {
		m_log.entering(this.getClass().getName(), "compareDBUsersPrivEquivalency");
	  }
    
	  String dbVersion = null;
	  boolean isCdb = false;
	  
	  if(TargetStatus.MANAGED.equals(targetStatus))
	  {
		HashMap<String,String> dBVersionNCdbPropList = getDBVersionNCdbFlagManagedTarget(targetName, targetType);
		dbVersion = dBVersionNCdbPropList.get("DBVersion");
		
		String cdbStr = dBVersionNCdbPropList.get("CDB");
		// The CDB flag is true only for "YES" in any case; an empty or missing property leaves it
		// false.
		if(Utils.isValidStringValue(cdbStr) && 
		   "YES".equalsIgnoreCase(cdbStr))
		{
			isCdb	= true;
		}
	  }
	  else
	  {
		dbVersion	= getDBTargetVersion(targetDBconn);
		isCdb	= isContainerDatabase(targetDBconn);
	  }
	  
	  // If the repository had no DBVersion row, dbVersion is "" here and getPrivHandler throws.
	  DBUserPrivHandler privhandler = getPrivHandler(dbVersion, isCdb);
					  
	  if(m_log.isFinerEnabled())
	  {
		m_log.exiting(this.getClass().getName(), "compareDBUsersPrivEquivalency");
	  }
	
	  // The exiting trace is written before this call, so it does not cover the comparison itself.
	  return privhandler.compareDBUsersPrivEquivalency(targetDBconn, user1, user2);
  }
  
  public HashMap<String,String> getDBVersionNCdbFlagManagedTarget(String targetName, String targetType) throws Exception
  {
	  if(m_log.isFinerEnabled())
	  {
		m_log.entering(this.getClass().getName(), "getDBVersionNCdbFlagManagedTarget");
	  }
	  
	  HashMap<String,String>	dBVersionNCdbPropList	= new HashMap<String,String>();
	  
	  // Looks up the target by name and type and fetches only its DBVersion and CDB properties.
	  final String dbVersionNCdbFlagSQL	= "select props.property_name, props.property_value " +
	      "from mgmt_targets tgt, mgmt_target_properties props where tgt.target_guid = " +
	      "props.target_guid and tgt.target_name = ? and tgt.target_type = ? and " +
	      "props.property_name in ( 'DBVersion', 'CDB' )";
	  
	  Connection reposConn		= null;
	  PreparedStatement stmt		= null;
	  ResultSet rs							= null;
	  
	  try
      {
		// Rows are gathered first so absent properties can be filled afterwards; if a name
		// repeats, the last row read wins.
		HashMap<String,String> propPairList	= new HashMap<String,String>(); 
	    reposConn	= Utils.getReposConnection();
	    stmt = reposConn.prepareStatement(dbVersionNCdbFlagSQL);
	    stmt.setString(1, targetName);
	    stmt.setString(2, targetType);
	    rs = stmt.executeQuery();
	    while (rs != null && rs.next())
	      {
	    	String propName	= rs.getString(1);
	    	String propValue	= rs.getString(2);
	    	propPairList.put(propName, propValue);
	      }
	    
	    // The returned map always holds both keys, with "" for any property the query did not
	    // return.
	    String[] propNames	= new String[] { "DBVersion", "CDB"	};
			 
	    for(String propName : propNames)
	      {  
		    String propValue	= propPairList.get(propName);
		    propValue	= (propValue != null)?propValue:"";
		    dBVersionNCdbPropList.put(propName, propValue);
	      }
      }
	  catch (Exception e)
	  {
	    m_log.severe(e.getMessage(), e);
	    // Any failure, including getting the repository connection, is replaced by this generic
	    // message after logging.
	    throw new Exception("INSUFFICIENT_MNTR_CREDS");
	  }
	  finally
	  {
	    JDBCUtil.close(stmt, rs);
	  }
	  
	  if(m_log.isFinerEnabled())
	  {
		m_log.exiting(this.getClass().getName(), "getDBVersionNCdbFlagManagedTarget");
	  }
	  
	  return dBVersionNCdbPropList;
  }
  
  public String getDBTargetVersion(Connection targetDBconn) throws Exception
  {
	  if(m_log.isFinerEnabled())
	  {
		m_log.entering(this.getClass().getName(), "getDBTargetVersion");
	  }
	  
	  // The connection must be an EMConnection; the version comes from it rather than from a
	  // query, and a cast failure is not wrapped like the query errors.
	  String version	= ((EMConnection)targetDBconn).getDBVersion();
	  
	  if(m_log.isFinerEnabled())
	  {
		m_log.exiting(this.getClass().getName(), "getDBTargetVersion");
	  }
	  
	  return version;
  }
  
  public boolean isContainerDatabase(Connection targetDBconn) throws Exception
  {
	  if(m_log.isFinerEnabled())
	  {
		m_log.entering(this.getClass().getName(), "isContainerDatabase");
	  }
	  
	  boolean isCdb	= false;

	  final String cdbSQL	= "select cdb from v$database";
	  
	  PreparedStatement stmt	= null;
	  ResultSet rs						= null;
	  
	  try
      {
		String cdbStr	= null;
		stmt = targetDBconn.prepareStatement(cdbSQL);
	    rs = stmt.executeQuery();
	    // Keeps the value from the last row read; with no rows cdbStr stays null and the result is
	    // false.
	    while (rs != null && rs.next())
	      {
	    	cdbStr	= rs.getString(1);
	      }
	    
	    if(Utils.isValidStringValue(cdbStr) && 
	       "YES".equalsIgnoreCase(cdbStr))
	    {
		isCdb	= true;
	    }
      }
	  catch (Exception e)
	  {
	    m_log.severe(e.getMessage(), e);
	    throw new Exception("INSUFFICIENT_MNTR_CREDS");
	  }
	  finally
	  {
	    JDBCUtil.close(stmt, rs);
	  }
	  
	  if(m_log.isFinerEnabled())
	  {
		m_log.exiting(this.getClass().getName(), "isContainerDatabase");
	  }
	  
	  return isCdb;
  }
  
  public DBUserPrivHandler getPrivHandler(String dbVersion, boolean isCdb) throws Exception
  {
      if(m_log.isFinerEnabled())
      {
      m_log.entering(this.getClass().getName(), "getPrivHandler");
      }
      
      // An empty or missing version is rejected before any handler is chosen.
      if(!Utils.isValidStringValue(dbVersion))
      {
      throw new Exception("INSUFFICIENT_MNTR_CREDS");
      }
      
      // The pre-12.1 handler is the default; it is replaced only when compareVersion reports
      // dbVersion at or above "12.1", and only there does isCdb choose the CDB variant, so a CDB
      // flag on an older version is ignored.
      DBUserPrivHandler privHandler	= new DBUserPrivHandlerPre121();
	  
	  if(VersionUtil.compareVersion(dbVersion, "12.1") >= 0) {
		  privHandler	= new DBUserPrivHandler121OrHigher();  
		  
		  if(isCdb)
			  privHandler	= new DBUserPrivHandler121OrHigherCDB(); 
	  }
				  
	  if(m_log.isFinerEnabled())
	  {
		m_log.exiting(this.getClass().getName(), "getPrivHandler");
	  }
		   
	  return privHandler;
  }

  /**
   * The outcomes a privilege handler's comparison returns to compareDBUsersPrivEquivalency.
   */
  public static enum UserCompareResult
  {
        FIRST_USER_ENCOMPASS_SECOND_USER,
        SECOND_USER_ENCOMPASS_FIRST_USER,
        FIRST_USER_EQUAL_SECOND_USER,
        UNEQUAL_USERS;
        
        private UserCompareResult()
        {
        }
    }
}
