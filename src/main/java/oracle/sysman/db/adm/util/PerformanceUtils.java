package oracle.sysman.db.adm.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.db.flashjet.DBFlashJetConstants;
import oracle.sysman.emo.db.flashjet.DBFlashJetUIUtil;

/**
*
* A collection of static utility methods and properties used by database performance pages.
*
*/
public class PerformanceUtils
{

  /**
  * Property that stores boolean flag indicating if there is AWR data for the database in local db.
  */
  public static final String LOCAL_DB = "LOCAL_DB";

  /**
  * Property that stores boolean flag indicating if there is AWR data for the database in central AWR Warehouse.
  */
  public static final String CENTRAL_AWR_DB = "CENTRAL_AWR_DB";
  
  /**
   * Property that gives the begin time of the first snapshot.
   */
   public static final String FIRST_SNAPSHOT_BEGIN_TIME = "FIRST_SNAPSHOT_BEGIN_TIME";

  /**
   * Property that gives the end time of the last snapshot.
   */
   public static final String LAST_SNAPSHOT_END_TIME = "LAST_SNAPSHOT_END_TIME";
  
  public static final String TARGET_NAME = "targetName";
  
  public static final String TARGET_TYPE = "targetType";

  private static Log4jLogger s_log = Log4jLogger.getInstance(PerformanceUtils.class);

  /**
   * Query to check if awr snapshot data exists for a database target along with the time range of awr data for the target
   */
  private static final String AWRDATA_SNAPSHOT_TIME_RANGE_QUERY = "SELECT MAX (end_interval_time) as max_interval, "
                                                                  + "MIN(begin_interval_time) as min_interval "
                                                                  + "FROM dba_hist_snapshot WHERE dbid = ?";
  /**
   * Query to check if awr snapshot data exists for a pluggable database target along with the time range of awr data for the target
   */																	
  private static final String AWRDATA_SNAPSHOT_TIME_RANGE_QUERY_PDB = "SELECT MAX (end_interval_time) as max_interval, "
      + "MIN(begin_interval_time) as min_interval "
      + "FROM AWR_PDB_SNAPSHOT WHERE dbid = ?"; 
  
  /**
   * constants
   */
  public static final String DB_NAME = "DB_NAME";
  public static final String HOST_NAME = "HOST_NAME";
  private static final String SHOW_AWR = "showAWR"; //cawr show or not
  private static final String MAPPED_DBID = "MappedDbid";
  private static final String DATABASE_DETAILS_QUERY = "SELECT d.name, i.host_name from v$instance i, v$database d";
  private static final String AWR_TIME_RANGE_STR_MAP = "awrTimeRangeStrMap";
  private static final String RELOAD_AWR_TIME_RANGE_STR_MAP = "reloadAwrTimeRangeStrMap";
  
  
  /**
   * static method to get the date range string for AWR data available for a database target from local and central AWR Warehouse database if available.
   * 
   * @param session the http session
   * @param conn the database connection object to talk to local database
   * @param locale the http user locale
   * @param targetName the database target name
   * @param targetType the database target type
   * @return
   */
  public static Map<String, String> getHistoricalAWRDataDateRangeStr(HttpSession session, EMConnection conn, Locale locale, String targetName, String targetType) 
  {
    Map<String, String> histAWRDataDateRangesStr = null;
    // After the session lookup this is null when the target has no reload entry yet, which forces
    // a recompute below.
    Boolean reloadHistAWRDataDateRanges = false;
    Map<String, Map<String,String>> targetDataRangeMap = null;
    Map<String, Boolean> reloadDataRangeMap = null;
    EMConnection centralAwrConn = null;
    try
    {
      // The cache key joins name and type, so two targets with the same name but different types
      // get separate entries.
      String key = getKey(targetName,targetType);
      if (session != null) {
      	targetDataRangeMap = (Map<String, Map<String,String>>)session.getAttribute(AWR_TIME_RANGE_STR_MAP);
      	if(targetDataRangeMap != null) {
      		histAWRDataDateRangesStr = targetDataRangeMap.get(key);
      	}
      	reloadDataRangeMap = (Map<String, Boolean>) session.getAttribute(RELOAD_AWR_TIME_RANGE_STR_MAP);
      	if(reloadDataRangeMap != null) {
      		reloadHistAWRDataDateRanges = reloadDataRangeMap.get(key);
      	}
      }
      //recompute unless a cached range exists, a connection is given and no reload is pending
      if(reloadHistAWRDataDateRanges == null || reloadHistAWRDataDateRanges || !(histAWRDataDateRangesStr != null & conn != null) ) {
        // -1 is the sentinel for an unknown dbid; getHistoricalAWRDataRange skips the query and
        // logs when it sees it.
        long dbid = -1;
        boolean reload = false;
        // A fresh map is built on every recompute, so the cached map for this key is replaced
        // rather than edited.
        histAWRDataDateRangesStr = new HashMap<String,String>();
        if(reloadDataRangeMap == null) {
        	reloadDataRangeMap = new HashMap<String,Boolean>();
        }
        //first check if there is history data in local database
        if (conn != null)
        {
          try
          {
            dbid = conn.getDBID();
          }
          catch(Exception e)
          {
            s_log.warn("Unable to get the database id for database "+targetName , e);
            // Without a dbid the local range is shown as the generic message, and the entry is
            // flagged so the next call tries again.
            reload = true;
          }
          //check if the database has historical AWR data available
          histAWRDataDateRangesStr.put(LOCAL_DB, getDbAwrDataTimeRangeStr(getHistoricalAWRDataRange(conn, dbid, targetName, targetType), false, locale));
        }
        else {
        	//read the message from database target resource bundle
        	ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), locale);
          histAWRDataDateRangesStr.put(LOCAL_DB, rb.getString("HISTORICAL_LOCAL")); 
          // With no local connection nothing is known about local data, so the generic local text
          // is stored and a reload is requested.
          reload = true;
        }
        try
        {
          // Both lookups share one try, so a failure in either leaves the central range to fall
          // back to the generic central message.
          centralAwrConn = CAWRUtils.getCentralAWRConnection();
          dbid = CAWRUtils.getDbIdInCentralAWR(targetName, targetType);
        }
        catch(Exception e)
        {
          s_log.warn("Unable to connect to the central AWR warehouse");
          dbid = -1;
          reload = true;
        }
        //check if the database has historical AWR data available
        histAWRDataDateRangesStr.put(CENTRAL_AWR_DB, getDbAwrDataTimeRangeStr(getHistoricalAWRDataRange(centralAwrConn, dbid, targetName, targetType), true, locale));
        // A reload flag of true makes the next call recompute even though a range map for this key
        // is already cached.
        if(reload) {
        	//if there is an error connecting to the databases then set reload to true for target and store it to session
        	reloadDataRangeMap.put(key, true);
        }
        else {
        	reloadDataRangeMap.put(key, false);
        }
        // Both maps are written back to the session only when a session exists; without one, every
        // call recomputes.
        if (session != null) {
          session.setAttribute(RELOAD_AWR_TIME_RANGE_STR_MAP, reloadDataRangeMap);
        }
        //string rep for historical awr data range ready, store it in session
        if (targetDataRangeMap == null) {
        	targetDataRangeMap = new HashMap<String, Map<String,String>>();        	
        }
        targetDataRangeMap.put(key, histAWRDataDateRangesStr );
        if (session != null) {
          session.setAttribute(AWR_TIME_RANGE_STR_MAP , targetDataRangeMap);
        }
      }
    }
    finally
    {
      // Only the central connection is opened here, so only it is closed; the local connection
      // stays open for the caller.
      JDBCUtil.close(centralAwrConn);
    }
    return histAWRDataDateRangesStr;
  }
  
  // Keys in awrTimeRangeStrMap and reloadAwrTimeRangeStrMap
  private static String getKey(String targetName, String targetType) {
  	// For example, target "db1" of type "oracle_database" gives the key "db1@@oracle_database".
  	return targetName + "@@" + targetType;
  }
  
  /**
   * Method to get the time range of the available snapshot data.
   * @param conn The database connection to the repository
   * @param dbid The dbid of the database target
   * @param targetName the database target name
   * @param targetType the database Target type
   * @return Map containing the begin time of the first snapshot and end time of the last snapshot
   */
  public static Map<String, Timestamp> getHistoricalAWRDataRange(EMConnection conn, long dbid, String targetName, String targetType)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    Map<String, Timestamp> dbAWRSnaphotsDateRangeMap = null;
    String sql = AWRDATA_SNAPSHOT_TIME_RANGE_QUERY;
    // Pluggable databases read snapshots from AWR_PDB_SNAPSHOT; every other type uses
    // dba_hist_snapshot.
    if ("oracle_pdb".equals(targetType)) {
    	sql = AWRDATA_SNAPSHOT_TIME_RANGE_QUERY_PDB;
    }
    try
    {
      if (conn != null && dbid != -1)
      {
        stmt = conn.prepareStatement(sql);
        stmt.setLong(1, dbid);
        rs = stmt.executeQuery();
        if(rs != null)
        {
          // The aggregate query returns a single row. When no snapshot matches the dbid, both MAX
          // and MIN are null.
          while (rs.next())
          {
            dbAWRSnaphotsDateRangeMap = new HashMap<String, Timestamp>();
            Timestamp maxTime = rs.getTimestamp(1);
            Timestamp minTime = rs.getTimestamp(2);
            //return null, if any of these values is null
            if(maxTime == null || minTime == null) {
              // A null result means no usable range, and the caller then shows the generic message
              // instead of dates.
              return null;
            }
            dbAWRSnaphotsDateRangeMap.put(FIRST_SNAPSHOT_BEGIN_TIME, minTime);
            dbAWRSnaphotsDateRangeMap.put(LAST_SNAPSHOT_END_TIME, maxTime);
          }
        }
      }
      else
      {
        // Reached when there is no connection or the dbid is -1; either way the method returns
        // null.
        if (conn == null)
        {
          s_log.warn("Either Database connection object is null for the database target " + targetName);
        }
        else
        {
          s_log.warn("Database id for the target database " + targetName + " is -1");
        }
      }
    }
    catch (Exception e)
    {
      s_log.warn("Unable to get the historical AWR date range for the target " + targetName + " from database " + conn.getConnectionDescriptor(), e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return dbAWRSnaphotsDateRangeMap;
  }
  
  /**
   * private static method to get the date range string for the available AWR snapshot data for a database target from a source database.
   *
   * @param awrDataTimerangeMap the map containing the begin time of first snapshot end end time of the last snapshot
   * @param isCentralAWR boolean to indicate if the date range is for central awr or the source db
   * @param locale the http user locale
   * @return
   */
  private static String getDbAwrDataTimeRangeStr(Map<String, Timestamp> awrDataTimerangeMap, boolean isCentralAWR, Locale locale) 
  {
     String rangeStr = "";
     //read from database target resource bundle
     ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), locale);
     // A null map yields the generic link text. A map missing either timestamp yields the empty
     // string.
     if(awrDataTimerangeMap != null) {  
       Timestamp start = awrDataTimerangeMap.get(FIRST_SNAPSHOT_BEGIN_TIME);
       Timestamp end = awrDataTimerangeMap.get(LAST_SNAPSHOT_END_TIME);
       if(start != null && end != null) {
         // MEDIUM date and time style in the user's locale, used for both ends of the range.
         DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
         String startStr = formatter.format(start);
         String endStr = formatter.format(end);
         //get the range str
         if(isCentralAWR) {
           rangeStr = MessageFormat.format(rb.getString("CENTRAL_AWR_TIME_RANGE"), new String[] {startStr, endStr});
         }
         else {
           rangeStr = MessageFormat.format(rb.getString("HISTORICAL_TIME_RANGE"), new String[] {startStr, endStr});
         }
       }
     }
     else { //there was an error getting the data. There is a possibility that data is present. Will show the link. 
     if(isCentralAWR) {
      rangeStr = rb.getString("HISTORICAL_CENTRAL_AWR");  
     }
     else {
       rangeStr = rb.getString("HISTORICAL_LOCAL");  
     }
   }
   return rangeStr;
 }

  /**
   * Logic for determininng if Flexible ADDM is enabled or disabled.<br>
   * <center>
   * <table border="1">
   * <tr>
   * <th>Flash enabled for perf home</th>
   * <th>DBVersion >= 11.2.0.4</th>
   * <th>isFlex Enabled</th>
   * </tr>
   * <tr>
   * <td>false</td>
   * <td>false</td>
   * <td>true</td>
   * </tr>
   * <tr>
   * <td>false</td>
   * <td>true</td>
   * <td>false</td>
   * </tr>
   * <tr>
   * <td>true</td>
   * <td>false</td>
   * <td>true</td>
   * </tr>
   * <tr>
   * <td>true</td>
   * <td>true</td>
   * <td>true</td>
   * </tr>
   * </table>
   * </center>
   * 
   * @param conn
   * @return
   */
  public static boolean isFlexEnabled(EMConnection conn) 
  {
    boolean isFlashEn = DBFlashJetUIUtil.isFlashEnabledForPage(DBFlashJetConstants.DBFlashJetPageIds.perf_home);
    boolean verCheck = conn.isVersionEqualOrHigher("11.2.0.4");

    boolean flex = false;
    if (!isFlashEn && verCheck)
    {
      flex = false;
    }
    else if (!isFlashEn && !verCheck)
    {
      flex = true;
    }
    else if (isFlashEn)
    {
      flex = true;
    }
    return flex;
  }

  /**
   * Method that decides whether or not to show cawr link on a database page. The result is cached per target in the session.
   * 
   * @param session the http session
   * @param targetName the database target name
   * @param targetType the database target type
   * @return boolean value indicating whether or not to show this CAWR link in the database target home page. true=> link should be shown
   */
  public static boolean showCentralAWR(HttpSession session, String targetName, String targetType)
  {
    Boolean retval = false;
    Map<String,Boolean> cawrShowMap = null;
    if (session != null)
    {
      cawrShowMap = (Map<String,Boolean>)session.getAttribute(SHOW_AWR);
      if(cawrShowMap == null) {
        cawrShowMap = new HashMap<String,Boolean>();        
      }
      String key = getKey(targetName, targetType);
      retval = cawrShowMap.get(key);
      if(retval == null) {
        //check cawr rpo exist
        try {
          // Only a configured warehouse goes on to the data check. A false result here is not
          // stored, so it is asked again on the next call.
          retval = CAWRUtils.isCentralAWRConfigured();
        }
        catch (Exception e) {
          // Storing null leaves no cached answer, so a failed check is retried on the next call
          // instead of being remembered as false.
          cawrShowMap.put(key, null);
          s_log.warn("Central AWR Warehouse is not configured.");
          retval = false;
        }
        //check awr data exist
        if(retval) {
          try {
            retval = retval && CAWRUtils.isDataAvailableForDbInCentralAWR(targetName, targetType);
            // Only a completed data check caches its result, true or false, for this target for
            // the rest of the session.
            cawrShowMap.put(key, retval);
          } catch(Exception e) {
            s_log.warn("Error occured while verifying if the database " + targetName + "/" + targetType + " has awr data available in central AWR Warehouse", e);
            cawrShowMap.put(key, null);
            retval = false;
          }
        }
      }
      // The map is written back even when unchanged, so the attribute exists after the first call
      // with a session.
      session.setAttribute(SHOW_AWR, cawrShowMap);
    }
    return retval;
  }

  /**
   * Returns the dbid this target has in the central AWR Warehouse, cached per target in the
   * session. Returns -1 when it cannot be found or when there is no session.
   */
  public static long getMappedDbId(HttpSession session, String targetName, String targetType)
  {
    Long mappedDbId = -1L;
    Map<String, Long> cawrDbIdMap = null;
    if (session != null)
    {
      cawrDbIdMap = (Map<String, Long>) session.getAttribute(MAPPED_DBID);
      if (cawrDbIdMap == null) {
    	  cawrDbIdMap = new HashMap<String, Long>();
      }
      String key = getKey(targetName, targetType); 
      mappedDbId = cawrDbIdMap.get(key);
      if (mappedDbId == null) {
    	  //get the dbid from central awr
    	  try {
    		  mappedDbId = CAWRUtils.getDbIdInCentralAWR(targetName, targetType);
    		  // Only a successful lookup is cached; after an error the next call tries again.
    		  cawrDbIdMap.put(getKey(targetName, targetType), mappedDbId);
    	  }
    	  catch (Exception e) {
    		  mappedDbId = -1L;
    		  s_log.error("Error while getting the central AWR configuration status ", e);
    	  }
      }      
      session.setAttribute(MAPPED_DBID, cawrDbIdMap);
    }
    // Guarantees -1 instead of null before unboxing to the long return value.
    if (mappedDbId == null)
    {
      mappedDbId = -1L;
    }
    return mappedDbId;
  }

  /**
   * Will determine which target and type to use when probing for a database target's mapping to a central AWR Warehouse entry. If the database
   * is a RAC instance, the parent RAC's information should be captured.
   * 
   * @param pageInfo
   *          PageInfo object for the requested page. This is mostly used to get the cmetarget and cmetype parameters from the request
   * @return Map object that contains the effective targetname and tragettype to use when probing central AWR
   * 
   */
  public static Map<String, String> getCawrTargetInfo(PageInfo pageInfo)
  {
    
    HttpServletRequest request = pageInfo.getServletRequest();
    ConnectionService connSrv = (ConnectionService) ServiceUtil.getService(pageInfo.getServletContext(), 
        ConnectionService.class.getName());
    EMConnection repConn = null;
    try 
    {
      if(connSrv != null) 
      {
        repConn = (EMConnection) connSrv.getConnection(request);
      }
    }
    catch(Exception e) 
    {
      s_log.severe("getCawrTargetInfo: Error while getting the EM repostitory connection", e);
    }
  
    String targetType = request.getParameter("type");
    String targetName = request.getParameter("target");
  
    // A non-empty cmeTarget parameter overrides target and type, and cmeType is used with it.
    if (request.getParameter("cmeTarget")!=null && 
        ! "".equals(request.getParameter("cmeTarget"))) {
        targetType = request.getParameter("cmeType");
        targetName = request.getParameter("cmeTarget");
    }

    return getCawrTargetInfo(repConn, targetName, targetType);
  }

  /**
   * A RAC cluster instance maps to its parent cluster with type rac_database; any other target is
   * returned unchanged.
   */
  public static Map<String, String> getCawrTargetInfo(EMConnection reposConn, String targetName, String targetType)
  {
    Map<String, String> tgtInfo = new HashMap<String, String>();
  
    //check if this target is a rac target
    if(targetType != null && targetType.equals("oracle_database") ){
    //if database_target, check if target is rac instnce  
      boolean isRACInst = RacTargetUtil.isClusterInstance(reposConn, targetName);
      if (isRACInst)
      {
        // get the parent cluster name from repository
        String racTarget = RacTargetUtil.getParent(reposConn, targetName, targetType);
  
        tgtInfo.put(TARGET_NAME, racTarget);
        tgtInfo.put(TARGET_TYPE, "rac_database");
      }
    }
    // The map is still empty unless a RAC parent was found, so this is the fallback for every
    // other target.
    if (tgtInfo.size()==0){
        //not RAC type, set this values to tgt info
        tgtInfo.put(TARGET_NAME, targetName);
        tgtInfo.put(TARGET_TYPE, targetType);
    }
    return tgtInfo;
  }

  /**
   * The name of the database and the host name of the instance behind the given connection,
   * under DB_NAME and HOST_NAME; the map stays empty when the query returns no row.
   */
  public static Map<String, String> getDatabaseDetails(EMConnection conn) throws SQLException
  {
    Map<String, String> dbInfo = new HashMap<String, String>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(DATABASE_DETAILS_QUERY);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        dbInfo.put(DB_NAME, rs.getString(1));
        dbInfo.put(HOST_NAME, rs.getString(2));
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return dbInfo;
  }

  /**
   * Turns user input into a LIKE pattern. " emp* " gives "EMP%", "emp" gives "EMP%", and null
   * gives "%". Input that is double quoted after trimming and * replacement is returned without
   * quotes, without upper-casing and without an added %.
   */
  public static String stringtoSqlLikeValue(String searchStr)
  {
      String s = searchStr;
      
      if(searchStr != null) 
      {
        //remove excess leading/trailing spaces
        s = searchStr.trim();
        
        // replace * by the default oracle wildcard SQL wildcard (%)
        if(s.indexOf("*") != -1) {
          s = s.replace('*','%');
        }

        if(SearchKeyUtils.isDoubleQuoted(s)){
          return SearchKeyUtils.stripDoubleQuotes(s); //without % character
        }

        // make search string uppercase
        s = s.toUpperCase();
      
        // throws in some wildcards to make search easier for user
        if (s.indexOf("%") < 0)
        {
          s = s + "%"; // the input is without wildcard prefix and suffix. so we add %
        }
      }
      else 
      {
        s = "%"; // simply take % if user input is null
      }
      return s;
    }
  
  /**
   * Compares two version strings using oracle.sysman.emSDK.core.util.jdk.VersionUtil.compareVersion.
   */
  public static boolean isV1EqualOrHigherThanV2(String v1, String v2){
    return VersionUtil.compareVersion(v1, v2) >= 0;
  }
  
  /**
   * Uses "?" when the url has no query yet and "&" otherwise. appendParam("a.jsp", "x", "1") gives
   * "a.jsp?x=1". Only the value is URL-encoded.
   */
  public static String appendParam(String url, String param, String value) {
    StringBuilder builder = new StringBuilder(url);
    char delim = '&';
    if (url.indexOf('?') < 0) {
      delim = '?';
    }
    builder.append(delim);
    builder.append(param);
    builder.append('=');
    builder.append(URLUtil.encode(value.toString()));
    return builder.toString();
  }
  
  /**
   * Builds a readable SQL string by putting formatted parameters where the ? placeholders are.
   * "a=? and b=?" with ["x", 1] gives "a='x' and b=1". Parameters beyond the number of split parts
   * are ignored, and split drops trailing empty parts.
   */
  public static String generateActualSql(String sqlQuery, ArrayList<Object> parameters) {

    // Split the sqlQuery by placeholders (?)
    String[] parts = sqlQuery.split("\\?");
    StringBuilder sb = new StringBuilder();

    for (int i = 0; i < parts.length; i++) {
        String part = parts[i];
        sb.append(part);


        // Each part except the last precedes a placeholder. With fewer parameters than
        // placeholders, the remaining parts are joined with no value between them.
        if (i < parameters.size()) {
            Object param = parameters.get(i);
            sb.append(formatParameter(param));
        }
    }


    return sb.toString();
}

  public static String formatParameter(Object parameter) {
    if (parameter == null) {
        return "NULL";
    } else if (parameter instanceof String) {
        // Single quotes are doubled, so O'Brien becomes 'O''Brien'.
        return "'" + ((String) parameter).replace("'", "''") + "'";
    } else if (parameter instanceof Timestamp) {
        // The pattern is formatted in the JVM default locale, so month names and the AM/PM marker
        // follow that locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yy hh.mm.ss.SSS aa");
        return "to_timestamp('" + sdf.format(parameter) + "')";
    } else if (parameter instanceof Date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yy hh.mm.ss.SSS aa");
        return "to_date('" + sdf.format(parameter) + "')";
    } else if (parameter instanceof Boolean) {
        return (Boolean) parameter ? "1" : "0"; // Boolean is written as 0 or 1 in SQL
    } else {
        // other data types use their string form
        return parameter.toString();
    }
}

  

}
