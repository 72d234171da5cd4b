/*
 * Manages per-target one-click SPA settings, which are kept as name/value rows in a repository
 * table, and builds a confirmation page for creating a default SQL tuning set. querySettings reads
 * the rows for a target name and type into an OneClickSettingBean. storeSettings upserts the same
 * ten names in one batch and commits. setDefaultSettings looks for a default STS owned by the
 * monitored database's connection user and builds it from recent AWR data when it is missing. It
 * then fills a bean with the class defaults and stores it through the repository connection.
 * redirectConfDefaultSts and getParamsNames carry the current request parameters into the Yes and
 * Cancel URLs of that page.
 */
package oracle.sysman.emo.perf.bean.spia.oneclick;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.BundleDataObject;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * Class for one-click setting management.
 */
public class OneClickSettingService
{

  /**
   * Page returned by redirectConfDefaultSts; CREATE_DEFAULT_STS is the event value placed in its
   * Yes URL.
   */
  public final static String CONFIRMATION_PAGE = "/database/confirmation.jsp";
  public final static String CREATE_DEFAULT_STS = "createDefaultSts";
  
  /**
   * Default values that setDefaultSettings writes into a fresh bean; they are strings because
   * every setting is stored as a string param_value row.
   */
  private final static String PER_SQL_TIME_LIMIT = "300";
  private final static String EXECUTE_FULL_DML = "false";
  private final static String WORKLOAD_THRESHOLD = "1";
  private final static String SQL_THRESHOLD = "1";
  private final static String DISABLE_MULTI_EXEC = "true";
  private final static String COMPARISON_METRIC = "ELAPSED_TIME";
  private final static String TRIAL_MODE = "HYBRID";
  
  private final static Log4jLogger s_log = Log4jLogger.getInstance(OneClickSettingService.class);
  
  /**
   * Joins on gc$target so callers name the target by name and type rather than by GUID; each row
   * returned is one setting name and its value.
   */
  private static final String GET_PARAM = "select param_name, param_value "+
                                          "  from mgmt_db_spa_one_click_setting s, gc$target t "+
                                          "where s.target_guid = t.target_guid "+
                                          "  and t.target_name = ? "+
                                          "  and t.target_type = ?";
   
  /**
   * Upsert of one setting. The USING subquery resolves the GUID, and ON matches an existing row
   * for that GUID and name. Binds run name, type, param name, value, then name and value again for
   * the INSERT branch, which is why setParam binds six values. If no target matches, the subquery
   * yields no rows and nothing is written.
   */
  private static final String SET_PARAM = "merge into mgmt_db_spa_one_click_setting s "+
                                          "using (select target_guid from gc$target "+
                                          "        where target_name= ? and target_type =?) t "+
                                          "on (t.target_guid = s.target_guid and s.param_name =? ) "+
                                          "when matched then "+
                                          "   update "+
                                          "    set param_value = ? "+
                                          "when not matched then "+
                                          "   insert (target_guid, param_name, param_value) "+
                                          "   values (t.target_guid, ?, ?) ";
  
  /**
   * Returns a count rather than rows so validateStsExist reads a single integer; owner and name
   * must both match.
   */
  private static final String STS_BY_OWNER_NAME = "select count(*) from dba_sqlset where owner = ? and name =? ";
  
  /**
   * Name of the STS that setDefaultSettings looks for, creates when absent and records as the
   * setting.
   */
  public static final String SPA_DEFAULT_STS_NAME = "SPA_DEFAULT_STS";
  
  
  /**
   * Get  one click setting for all possible parameters.
   * 
   * @param targetName - db/instance name
   * @param targetType - db/instance target type
   * @param conn - the repository connection
   * @return the one click setting
   * @exception if error happens
   */
  public static OneClickSettingBean querySettings(String targetName, String targetType, 
      Connection conn) throws SQLException
  {
    s_log.debug("Enter querySettings targetName=" + targetName +" targetType=" + targetType);
    
    ResultSet rs = null;
    PreparedStatement stmt = null;
    OneClickSettingBean setting = null;
    // The bean is built before the query but dropped when no row comes back, so an unconfigured
    // target yields null rather than an empty bean.
    setting = new OneClickSettingBean(targetName, targetType);
    int paramCount = 0;
    
    try
    {
      stmt = conn.prepareStatement(GET_PARAM);

      stmt.setString(1, targetName);
      stmt.setString(2, targetType);
      rs = stmt.executeQuery();
      // Each row sets one bean field by exact, case-sensitive name. Unlisted names are skipped but
      // still counted: a target whose only row is named FOO gives paramCount 1 and a non-null bean
      // with no fields set.
      while (rs.next())
      {
        paramCount++;
        String paramName = rs.getString(1);
        String paramValue = rs.getString(2);
        
        if (paramName.equals("STS_OWNER"))
        {
          setting.setStsOwner(paramValue);
        }
        else if (paramName.equals("STS_NAME"))
        {
          setting.setStsName(paramValue);
        }
        else if (paramName.equals("LOCAL_TIME_LIMIT"))
        {
          setting.setPerSQLTimeLimit(paramValue);
        }
        else if (paramName.equals("EXECUTE_FULLDML"))
        {
          setting.setExecuteFullDML(paramValue);
        }
        else if (paramName.equals("WORKLOAD_IMPACT_THRESHOLD"))
        {
          setting.setWorkloadThreshold(paramValue);
        }
        else if (paramName.equals("SQL_IMPACT_THRESHOLD"))
        {
          setting.setSqlThreshold(paramValue);
        }
        else if (paramName.equals("DISABLE_MULTI_EXEC"))
        {
          setting.setDisableMultiExec(paramValue);
        }
        else if (paramName.equals("COMPARISON_METRIC"))
        {
          setting.setComparisonMetric(paramValue);
        }
        else if (paramName.equals("TRIAL_MODE"))
        {
          setting.setTrialMode(paramValue);
        }
        else if (paramName.equals("CONSUMER_GROUP"))
        {
          setting.setConsumerGroup(paramValue);
        }        
      }
      
      if (paramCount == 0)
      {
        s_log.debug("Setting is not existing");
        setting = null;
      }
      else
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Setting is " + setting.toString());
        }
      }
    }
    finally
    {
      // Closes statement and result set whether the query succeeds or throws.
      JDBCUtil.close(stmt, rs);
    }

    return setting;
  }
  
  /**
   * Check whether the given sts exist.
   * 
   * @param owner - sts owner
   * @param name - sts name
   * @param conn - database connection
   * @return true if the sts exist. false otherwise.
   * @exception throw if error happens
   */
  public static boolean validateStsExist(String owner, String name, Connection conn) 
    throws SQLException
  {
    s_log.debug("Enter validateStsExist sts owner=" + owner +" sts name=" + name);
    
    ResultSet rs = null;
    PreparedStatement stmt = null;
    boolean ret = false;

    try
    {
      stmt = conn.prepareStatement(OneClickSettingService.STS_BY_OWNER_NAME);
      
      stmt.setString(1, owner);
      stmt.setString(2, name);
      rs = stmt.executeQuery();
      // count(*) without grouping returns one row, so ret is true exactly when that count is above
      // zero; the null and next checks only guard the read.
      ret = (rs != null)
              && rs.next()
              && (rs.getInt(1) > 0);
      s_log.debug("validateStsExist result is: " + ret);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    return ret;
  }
  
  /**
   * Store one click setting.
   * 
   * @param setting - the settings to be stored
   * @param conn - the repository connection
   * @exception if error happens
   */
  public static void storeSettings(OneClickSettingBean settings, Connection conn) throws SQLException
  {
    s_log.debug("Enter storeSettings");
    
    if (s_log.isDebugEnabled())
    {
      s_log.debug("Setting to be stored is " + settings.toString());
    }
    
    ResultSet rs = null;
    PreparedStatement stmt = null;
    String targetName = settings.getTargetName();
    String targetType = settings.getTargetType();

    try
    {
      // One prepared MERGE serves all ten settings; each setParam call rebinds every placeholder
      // and adds a batch entry.
      stmt = conn.prepareStatement(SET_PARAM);
      
      stmt.clearParameters();
      
      setParam(stmt, targetName, targetType, "STS_NAME", settings.getStsName());
      setParam(stmt, targetName, targetType, "STS_OWNER", settings.getStsOwner());
      setParam(stmt, targetName, targetType, "LOCAL_TIME_LIMIT", settings.getPerSQLTimeLimit());
      setParam(stmt, targetName, targetType, "EXECUTE_FULLDML", settings.getExecuteFullDML());
      setParam(stmt, targetName, targetType, "WORKLOAD_IMPACT_THRESHOLD", settings.getWorkloadThreshold());
      setParam(stmt, targetName, targetType, "SQL_IMPACT_THRESHOLD", settings.getSqlThreshold());
      setParam(stmt, targetName, targetType, "DISABLE_MULTI_EXEC", settings.getDisableMultiExec());
      setParam(stmt, targetName, targetType, "COMPARISON_METRIC", settings.getComparisonMetric());
      setParam(stmt, targetName, targetType, "TRIAL_MODE", settings.getTrialMode());
      setParam(stmt, targetName, targetType, "CONSUMER_GROUP", settings.getConsumerGroup());
              
      // All ten upserts go out in one batch and are committed on the repository connection here,
      // so the caller need not commit them.
      stmt.executeBatch();
      conn.commit();
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }

    s_log.debug("Exit storeSettings");
  }
  
  /**
   * Set one click parameter into the prepared statement.
   * 
   * @param stmt - the PS to be set.
   * @param targetName - db/instance name
   * @param targetType - db/instance target type
   * @param paramName - the setting parameter name
   * @param paramValue - the setting parameter value
   * @exception if error happens
   */
  private static void setParam(PreparedStatement stmt, String targetName, String targetType, 
      String paramName, String paramValue) throws SQLException
  {
    // Positions 1 to 4 fill the USING, ON and UPDATE parts of SET_PARAM; 5 and 6 repeat the name
    // and value for its INSERT branch.
    stmt.setString(1, targetName);
    stmt.setString(2, targetType);
    stmt.setString(3, paramName);
    stmt.setString(4, paramValue);
    stmt.setString(5, paramName);
    stmt.setString(6, paramValue);
    stmt.addBatch();
  }
  
  /**
   * Get default one click setting.
   * 
   * @param targetName - db/instance name
   * @param targetType - db/instance target type
   * @param conn - the repository connection
   * @return the one click setting
   * @exception if error happens
   */
  public static OneClickSettingBean setDefaultSettings(String targetName, String targetType,
      Connection conn, Connection dbConn)
    throws SQLException
  {
    s_log.debug("Enter getDefaultSettings=" + targetName +" targetType=" + targetType);
    
    OracleCallableStatement sqlStmt = null;
    OneClickSettingBean setting = new OneClickSettingBean(targetName, targetType);

    // dbConn is the monitored database where the STS lives and conn is the repository where
    // settings are stored. dbConn must be an EMConnection, because its user name is both the STS
    // owner checked here and the owner recorded below.
    try
    {
      // check default STS exist or not
      if (!validateStsExist(((EMConnection)dbConn).getUsername(), SPA_DEFAULT_STS_NAME, dbConn))
      {
        // create default STS
        sqlStmt = (OracleCallableStatement) 
          dbConn.prepareCall(
            "DECLARE \n"+
            "  begin_snap NUMBER;\n"+
            "  end_snap NUMBER;\n"+
            "  stsname VARCHAR2(30) := ?;\n"+
            "  stsdesc VARCHAR2(256) := ?;\n"+
            "  stsowner VARCHAR2(30) := ?;\n"+
            "  stscur1   dbms_sqltune.sqlset_cursor;\n"+
            "  stscur2   dbms_sqltune.sqlset_cursor;\n"+
            "  stscur3   dbms_sqltune.sqlset_cursor;\n"+
            "BEGIN\n"+
            "  select snap_id into begin_snap from\n"+
            "    (select dhs.snap_id snap_id\n"+
            "    from dba_hist_snapshot dhs,\n"+
            "         dba_hist_database_instance dhdi\n"+
            "    where dhdi.dbid             = dhs.dbid\n"+
            "          and dhdi.instance_number  = dhs.instance_number\n"+
            "          and dhdi.startup_time     = dhs.startup_time\n"+
            "          and dhs.end_interval_time >= to_date(sysdate - 7)\n"+
            "    order by dhs.begin_interval_time)\n"+
            "  where ROWNUM = 1;\n"+
            " \n"+
            "  select snap_id into end_snap from\n"+
            "    (select dhs.snap_id snap_id\n"+
            "    from dba_hist_snapshot dhs,\n"+
            "         dba_hist_database_instance dhdi\n"+
            "    where dhdi.dbid = dhs.dbid\n"+
            "          and dhdi.instance_number  = dhs.instance_number\n"+
            "          and dhdi.startup_time     = dhs.startup_time\n"+
            "          and dhs.end_interval_time >= to_date(sysdate - 7)\n"+
            "    order by dhs.begin_interval_time desc)\n"+
            "  where ROWNUM = 1;\n"+
            "  \n"+
            "  dbms_sqltune.create_sqlset(stsname, stsdesc, stsowner);\n"+
            "   \n"+
            "  OPEN stscur1 FOR\n" + 
            "    SELECT VALUE(P)\n" + 
            "    FROM   TABLE(dbms_sqltune.select_workload_repository( begin_snap,\n" + 
            "                                                          end_snap,\n" + 
            "                                                          NULL,\n" + 
            "                                                          NULL,\n" + 
            "                                                          'cpu_time',\n" + 
            "                                                          NULL,\n" + 
            "                                                          NULL,\n" + 
            "                                                          NULL,\n" + 
            "                                                          100)) P;\n" +
            "                                                          \n"+   
            "  dbms_sqltune.load_sqlset(stsname, stscur1);\n"+
            "  \n"+   
            "  OPEN stscur2 FOR\n" + 
            "    SELECT VALUE(P)\n" + 
            "    FROM   TABLE(dbms_sqltune.select_workload_repository( begin_snap,\n" + 
            "                                                          end_snap,\n" + 
            "                                                          NULL,\n" + 
            "                                                          NULL,\n" + 
            "                                                          'disk_reads',\n" + 
            "                                                          NULL,\n" + 
            "                                                          NULL,\n" + 
            "                                                          NULL,\n" + 
            "                                                          100)) P;\n" +
            "                                                          \n"+   
            "  dbms_sqltune.load_sqlset(stsname, stscur2);\n"+
            "  \n"+   
            "  OPEN stscur3 FOR\n" + 
            "    SELECT VALUE(P)\n" + 
            "    FROM   TABLE(dbms_sqltune.select_workload_repository( begin_snap,\n" + 
            "                                                          end_snap,\n" + 
            "                                                          NULL,\n" + 
            "                                                          NULL,\n" + 
            "                                                          'direct_writes',\n" + 
            "                                                          NULL,\n" + 
            "                                                          NULL,\n" + 
            "                                                          NULL,\n" + 
            "                                                          100)) P;\n" +
            "                                                          \n"+   
            "  dbms_sqltune.load_sqlset(stsname, stscur3);\n"+
            "END;"   
            );

        // The three binds fill stsname, stsdesc and stsowner in declaration order. The block takes
        // the earliest and latest AWR snapshots whose interval ends within the last seven days and
        // creates the STS. It then loads the top 100 statements by cpu_time, then disk_reads, then
        // direct_writes. With no such snapshot, SELECT INTO raises NO_DATA_FOUND, so this fails
        // with a SQLException before any setting is stored.
        int index = 1;
      
        sqlStmt.setString(index++, SPA_DEFAULT_STS_NAME);
        sqlStmt.setString(index++, "Default STS created for SPA tasks");
        sqlStmt.setString(index++, ((EMConnection)dbConn).getUsername());

        // Runs only when the STS is missing, so an existing STS with this name and owner is reused
        // unchanged.
        sqlStmt.execute();
      }

      // Defaults are applied whether the STS was just created or already existed. The consumer
      // group is not set here, so storeSettings writes whatever the new bean holds for it.
      setting.setStsOwner(((EMConnection)dbConn).getUsername());
      setting.setStsName(SPA_DEFAULT_STS_NAME);
      setting.setPerSQLTimeLimit(PER_SQL_TIME_LIMIT);
      setting.setExecuteFullDML(EXECUTE_FULL_DML);
      setting.setWorkloadThreshold(WORKLOAD_THRESHOLD);
      setting.setSqlThreshold(SQL_THRESHOLD);
      setting.setDisableMultiExec(DISABLE_MULTI_EXEC);
      setting.setComparisonMetric(COMPARISON_METRIC);    
      setting.setTrialMode(TRIAL_MODE);
      
      // Stored through the repository connection, replacing any earlier values of all ten names
      // for this target; the returned bean is the one stored.
      OneClickSettingService.storeSettings(setting, conn);
    }
    finally
    {
      // Only the creation call is closed here; validateStsExist and storeSettings close their own
      // statements.
      JDBCUtil.close(sqlStmt);
    }

    s_log.debug("Exit getDefaultSettings=" + targetName +" targetType=" + targetType);

    return setting;
  }
  
  /**
   * Confirm to create default STS.
   * 
   * @param request - the HTTP request.
   * @param cancelDest - URL on Cancel
   * @param cancelEvent - event if Cancel is clicked
   * @param confDest - the confirmation page URL
   * @param confEvent - event if Yes is clicked
   * @param errEvent - event if error happens
   * @return the JSP file
   */
  public static String redirectConfDefaultSts(
    HttpServletRequest request, 
    String cancelDest,
    String cancelEvent,
    String confDest,
    String confEvent,
    String errEvent
    )
  {
    // Both URLs get the request's own parameters appended by name, except event, action and
    // errorAction, which the URL strings built here already carry.
    String cancelURL = ParamUtil.appendParams(cancelDest + "?event=" + cancelEvent,
        OneClickSettingService.getParamsNames(request), request);

    // Example: confDest x.jsp, confEvent save and errEvent fail give
    // x.jsp?event=createDefaultSts&action=save&errorAction=fail before the other parameters are
    // appended. The confirmed request therefore carries both the STS event and the follow-up
    // actions.
    String yesURL = ParamUtil.appendParams(confDest + "?" + "event" + "=" + OneClickSettingService.CREATE_DEFAULT_STS + 
      "&" + "action" + "=" + confEvent + "&" + "errorAction" + "=" + errEvent,
      OneClickSettingService.getParamsNames(request), request);
    
    final HashMap<String, String> hashmap = new HashMap<String, String>();
    ResourceBundle rbDbObj = NLSUtil.getBundle(DBObjectMsg.class.getName(), request);
    // The title comes from DBObjectMsg through NLSUtil and the message from SPIAMsg for the
    // request locale; a missing key throws MissingResourceException.
    ResourceBundle rbSpia = ResourceBundle.getBundle(SPIAMsg.class.getName(), request.getLocale());
    String deleteMsg =    rbSpia.getString("CONFIRM_DEFAULT_STS");

    hashmap.put("titleText", rbDbObj.getString("CONFIRMATION"));
    hashmap.put("msgText", deleteMsg);
    // These attributes carry the message texts, the Yes URL and the Cancel URL to the returned
    // page.
    request.setAttribute("msgTable", hashmap);
    request.setAttribute("deleteURL", yesURL);
    request.setAttribute("backURL", cancelURL);

    request.setAttribute(
        "uixDBObjectBundle",
        (new BundleDataObject(NLSUtil.getBundle(DBObjectMsg.class.getName(),
            request))));

    return CONFIRMATION_PAGE;
  }
  
  /**
   * comma delimited list of the parameters in the request.
   * 
   * @param request - request
   * @return comma separated non system related parameter names
   */
  public static String getParamsNames(HttpServletRequest request)
  {
    // Stays null when the request has no parameters or only excluded ones, so callers get null
    // rather than an empty string.
    String params = null;

    // Order follows the parameter map's key iteration. Example: parameters event, target and type
    // give "target,type".
    for (Object paramName : request.getParameterMap().keySet())
    {
        String strParamName = (String)paramName;
        
        if (!strParamName.equals("event") && 
            !strParamName.equals("action") &&
            !strParamName.equals("errorAction"))
        {
            if (params == null)
            {
                params = strParamName;
            }
            else
            {
                params = params + "," + strParamName;
            }
        }
    }

    return params;
  }
}
