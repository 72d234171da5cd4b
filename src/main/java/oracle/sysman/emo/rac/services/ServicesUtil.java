package oracle.sysman.emo.rac.services;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class ServicesUtil
{
  private static Log4jLogger s_log = Log4jLogger.getInstance("em.rac.services");
  //index values for flag arrays below
  public static final int GOAL = 0;
  public static final int DTP = 1;
  public static final int AQHA = 2;
  public static final int CLB_GOAL = 3;
  //index values for threshold array below
  public static final int ELAPSED_TIME_WARN = 0;
  public static final int ELAPSED_TIME_CRIT = 1;
  public static final int CPU_TIME_WARN = 2;
  public static final int CPU_TIME_CRIT = 3;
  
  /**
   * These codes are bound as the goal argument to DBMS_SERVICE in setServiceFlags.
   */
  public static final int GOAL_NONE_PLSQL_CONST = 0;
  public static final int SERVICE_TIME_PLSQL_CONST = 1;
  public static final int THROUGHPUT_PLSQL_CONST = 2;
  
  /**
   * This is the comparison operator code bound for every non-empty warning or critical threshold.
   */
  public static final int SET_THRESHOLD_GT_CONST = 0;
  
  /**
   * These codes are bound as the clb_goal argument. Any value other than "long" maps to SHORT.
   */
  public static final int CLB_SHORT_PLSQL_CONST = 1;
  public static final int CLB_LONG_PLSQL_CONST = 2;
  
  /**
   * For the given cluster database, returns a list of all the scheduler job class names defined for all the schedulers in the cluster
   * @param dbConn
   * @return
   * @throws SQLException
   */
  public static ArrayList getJobClassList(EMConnection dbConn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    String jobClassName = null;
    ArrayList jobClassList = new ArrayList();

    final String sql = "select unique(job_class_name) from ALL_SCHEDULER_JOB_CLASSES";
    try {
      stmt = dbConn.prepareStatement(sql);
      result = stmt.executeQuery();
      // Both list readers keep rows in query order. A null name from the driver is added as a null
      // element. An empty view gives an empty list, never null.
      while (result != null && result.next()) {
        jobClassName = result.getString(1);
        jobClassList.add(jobClassName);
      }
    } finally {
      JDBCUtil.close(stmt, result);
    }
    return jobClassList;
  }

  /**
   * For the given cluster database, returns a list of all the resource manager consumer groups defined for of the instances cluster
   * @param dbConn
   * @return
   * @throws SQLException
   */
  public static ArrayList getConsumerGroupList(EMConnection dbConn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    String consGroup = null;
    ArrayList consGroupList = new ArrayList();
    final String sql = "select unique(consumer_group) from DBA_RSRC_CONSUMER_GROUPS";
    try {
      stmt = dbConn.prepareStatement(sql);
      result = stmt.executeQuery();
      while (result != null && result.next()) {
        consGroup = result.getString(1);
        consGroupList.add(consGroup);
      }
    } finally {
      JDBCUtil.close(stmt, result);
    }
    return consGroupList;
  }
  
  /**
   * Obtains the flags associated with the service from the services repository
   * @param dbConn
   * @param serviceName
   * @return
   * @throws SQLException
   */
  public static String[] getServiceFlags(EMConnection dbConn, String serviceName) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    // The slots follow the GOAL, DTP, AQHA and CLB_GOAL indices. The order must match the select
    // column order.
    String[] sFlags = new String[4]; //See index values above
    
    final String sql = "select goal,dtp,aq_ha_notifications,clb_goal from DBA_SERVICES where name=?";
    try
    {
      stmt = dbConn.prepareStatement(sql);
      stmt.setString(1,serviceName);
      result = stmt.executeQuery();
      // If several rows match, the last one wins. If no service matches, all four flags stay null.
      while(result != null && result.next())
      {
        sFlags[GOAL] = result.getString(1);
        sFlags[DTP] = result.getString(2);
        sFlags[AQHA] = result.getString(3);
        sFlags[CLB_GOAL] = result.getString(4);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return sFlags;
  }
  
  /**
   * Obtains the alert Threshold values for the service using the service metric threshold VIEW
   * @param dbConn
   * @param serviceName
   * @return
   * @throws SQLException
   */
  public static String[] getServiceMetricThresholds(EMConnection dbConn, String serviceName) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    // Five slots are allocated, but only indices 0 to 3 are ever filled. Any threshold with no
    // row, or with a null column, stays null in the returned array.
    String[] sFlags = new String[5]; //See index values above
    String tmpVal = null;
    int et_int = 0;
    int ct_int = 0;
    
    try
    {
      // Read and write use the same 1000 factor. The stored value is divided here, and
      // setServiceMetricThresholds multiplies the user value by 1000. Integer division truncates:
      // a stored 2500 shows as 2 and is written back as 2000.
      final String et_metric_sql = "select warning_value,critical_value from DBA_THRESHOLDS where object_type='SERVICE' AND object_name=? AND metrics_name like 'Elapsed Time Per User Call' AND instance_name='database_wide'";
      stmt = dbConn.prepareStatement(et_metric_sql);
      stmt.setString(1,serviceName);
      result = stmt.executeQuery();
      while(result != null && result.next())
      {
        //elapsed_time warning-threshold
        tmpVal = result.getString(1);
        if(tmpVal != null)
        {
          // Integer.parseInt throws NumberFormatException on a non-integer value, such as a
          // decimal threshold. It is not caught here, so the caller gets it instead of a
          // SQLException.
          et_int = Integer.parseInt(tmpVal);
          et_int = et_int / 1000;  //scale down by 1000
          sFlags[ELAPSED_TIME_WARN] = String.valueOf(et_int);
        }
        //elapsed_time critical-threshold
        tmpVal = result.getString(2);
        if(tmpVal != null)
        {
          et_int = Integer.parseInt(tmpVal);
          et_int = et_int / 1000;  //scale down by 1000
          sFlags[ELAPSED_TIME_CRIT] = String.valueOf(et_int);
        }
      }
      // The first statement and result are closed before the second query is prepared. The last
      // stmt/result pair is closed in the finally block.
      JDBCUtil.close(stmt, result);
      final String ct_metric_sql = "select warning_value,critical_value from DBA_THRESHOLDS where object_type='SERVICE' AND object_name=? AND metrics_name like 'CPU Time Per User Call' AND instance_name='database_wide'";
      stmt = dbConn.prepareStatement(ct_metric_sql);
      stmt.setString(1,serviceName);
      result = stmt.executeQuery();
      while(result != null && result.next())
      {
        //cpu_time warning-threshold
        tmpVal = result.getString(1);
        if(tmpVal != null)
        {
          ct_int = Integer.parseInt(tmpVal);
          ct_int = ct_int / 1000;  //scale down by 1000
          sFlags[CPU_TIME_WARN] = String.valueOf(ct_int);
        }
        //cpu_time critical-threshold
        tmpVal = result.getString(2);
        if(tmpVal != null)
        {
          ct_int = Integer.parseInt(tmpVal);
          ct_int = ct_int / 1000;  //scale down by 1000
          sFlags[CPU_TIME_CRIT] = String.valueOf(ct_int);
        }
      }
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return sFlags;
  }
  
  /**
   * For the service and the given job class, creates a mapping to the service
   * @param dbConn
   * @param jobClass
   * @param serviceName
   * @throws SQLException
   */
  public static void setJobClassMapping(EMConnection dbConn, String jobClass, String serviceName) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    
    // A null or blank job class is a no-op, so no mapping is attempted.
    if ((jobClass != null) && (!jobClass.trim().equals("")))
    {
      final String sql_map = "BEGIN\n   DBMS_SCHEDULER.SET_ATTRIBUTE(\n   " +
                             "name => ?,\n   " +
                             "attribute => 'service',\n   " +
                             "value => ?);\nEND;";
      try
      {
        stmt = dbConn.prepareStatement(sql_map);
        stmt.setString(1,jobClass);
        stmt.setString(2,serviceName);
        // executeQuery is used to run a PL/SQL block with no result set. The result is kept only
        // so it can be closed.
        result = stmt.executeQuery();
      }
      finally
      {
        JDBCUtil.close(stmt, result);
      }
    }
  }
  
  /**
   *  For the service and the given consumer group, allocates the mapping using resource manager package
   * @param dbConn
   * @param consumerGroup
   * @param serviceName
   * @throws SQLException
   */
  public static void setConsumerGroupMapping(EMConnection dbConn, String consumerGroup, String serviceName) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    
    // A null or blank consumer group does nothing, and the pending area is never touched.
    if ((consumerGroup != null) && (!consumerGroup.trim().equals("")))
    {
      // The create, set and submit steps run in one anonymous block. A failure at any point leaves
      // a pending area open, which the finally block clears.
      final String sql_map = "BEGIN\n   DBMS_RESOURCE_MANAGER.CREATE_PENDING_AREA();\n" +
                             "   DBMS_RESOURCE_MANAGER.SET_CONSUMER_GROUP_MAPPING(\n" +
                             "     attribute => DBMS_RESOURCE_MANAGER.SERVICE_NAME,\n" +
                             "     value => ?,\n" +
                             "     consumer_group => ?);\n" +
                             "   DBMS_RESOURCE_MANAGER.SUBMIT_PENDING_AREA();\nEND;";
      
      final String sql_clear = "BEGIN\n   DBMS_RESOURCE_MANAGER.CLEAR_PENDING_AREA();\nEND;";
      try
      {
        stmt = dbConn.prepareStatement(sql_map);
        stmt.setString(1,serviceName);
        stmt.setString(2,consumerGroup);
        result = stmt.executeQuery();
      }
      finally
      {
        //Clear the pending area whether or not the mapping succeeded
        try
        {
          // The mapping statement and result are closed before the clear statement is prepared.
          // The clear statement is closed afterwards.
          JDBCUtil.close(stmt, result);
          stmt = dbConn.prepareStatement(sql_clear);
          // A failed clear is only logged, so it cannot mask an exception from the mapping itself.
          stmt.executeQuery();
        }
        catch(SQLException e)
        {
          RacTargetUtil.logStackTrace(s_log,"Could not clear pending area: "+e.getMessage(),e);
        }
        JDBCUtil.close(stmt, result);
      }
    }
  }
  
  /**
   * For the given cluster database, creates or modifies a service with the given parameters
   * @param dbConn
   * @param serviceName
   * @param bCreateService
   * @param isMetricsPostingEnabled
   * @param metricsPostingGoal
   * @param aqHAEnabled
   * @param dtpEnabled
   * @param clbGoal
   * @throws SQLException
   */
  public static void setServiceFlags(EMConnection dbConn, String serviceName, boolean bCreateService, boolean isMetricsPostingEnabled, String metricsPostingGoal, boolean aqHAEnabled, boolean dtpEnabled, String clbGoal) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    int bindCount = 1;

    try
    {
      if (bCreateService)
      {
        // The four branches differ only in the literal TRUE/FALSE for dtp and aq_ha_notifications.
        // The failover settings are always passed as NULL.
        if( dtpEnabled && aqHAEnabled)
        {
          stmt = dbConn.prepareStatement("BEGIN\n   DBMS_SERVICE.CREATE_SERVICE(\n     service_name => ?,\n     network_name => ?,\n     goal => ?,\n     dtp => TRUE,\n     aq_ha_notifications => TRUE,\n     failover_method => NULL,\n     failover_type => NULL,\n     failover_retries => NULL,\n     failover_delay => NULL,\n     clb_goal => ?);\nEND;");
        }
        else if (dtpEnabled && !aqHAEnabled)
        {
          stmt = dbConn.prepareStatement("BEGIN\n   DBMS_SERVICE.CREATE_SERVICE(\n     service_name => ?,\n     network_name => ?,\n     goal => ?,\n     dtp => TRUE,\n     aq_ha_notifications => FALSE,\n     failover_method => NULL,\n     failover_type => NULL,\n     failover_retries => NULL,\n     failover_delay => NULL,\n     clb_goal => ?);\nEND;");
        }
        else if (!dtpEnabled && aqHAEnabled)
        {
          stmt = dbConn.prepareStatement("BEGIN\n   DBMS_SERVICE.CREATE_SERVICE(\n     service_name => ?,\n     network_name => ?,\n     goal => ?,\n     dtp => FALSE,\n     aq_ha_notifications => TRUE,\n     failover_method => NULL,\n     failover_type => NULL,\n     failover_retries => NULL,\n     failover_delay => NULL,\n     clb_goal => ?);\nEND;");
        }
        else
        {
          stmt = dbConn.prepareStatement("BEGIN\n   DBMS_SERVICE.CREATE_SERVICE(\n     service_name => ?,\n     network_name => ?,\n     goal => ?,\n     dtp => FALSE,\n     aq_ha_notifications => FALSE,\n     failover_method => NULL,\n     failover_type => NULL,\n     failover_retries => NULL,\n     failover_delay => NULL,\n     clb_goal => ?);\nEND;");
        }
      }
      else
      {
        // Modify passes the same failover NULLs as create.
        if( dtpEnabled && aqHAEnabled)
        {
          stmt = dbConn.prepareStatement("BEGIN\n   DBMS_SERVICE.MODIFY_SERVICE(\n     service_name => ?,\n     goal => ?,\n     dtp => TRUE,\n     aq_ha_notifications => TRUE,\n     failover_method => NULL,\n     failover_type => NULL,\n     failover_retries => NULL,\n     failover_delay => NULL,\n     clb_goal => ?);\nEND;");
        }
        else if (dtpEnabled && !aqHAEnabled)
        {
          stmt = dbConn.prepareStatement("BEGIN\n   DBMS_SERVICE.MODIFY_SERVICE(\n     service_name => ?,\n     goal => ?,\n     dtp => TRUE,\n     aq_ha_notifications => FALSE,\n     failover_method => NULL,\n     failover_type => NULL,\n     failover_retries => NULL,\n     failover_delay => NULL,\n     clb_goal => ?);\nEND;");
        }
        else if (!dtpEnabled && aqHAEnabled)
        {
          stmt = dbConn.prepareStatement("BEGIN\n   DBMS_SERVICE.MODIFY_SERVICE(\n     service_name => ?,\n     goal => ?,\n     dtp => FALSE,\n     aq_ha_notifications => TRUE,\n     failover_method => NULL,\n     failover_type => NULL,\n     failover_retries => NULL,\n     failover_delay => NULL,\n     clb_goal => ?);\nEND;");
        }
        else
        {
          stmt = dbConn.prepareStatement("BEGIN\n   DBMS_SERVICE.MODIFY_SERVICE(\n     service_name => ?,\n     goal => ?,\n     dtp => FALSE,\n     aq_ha_notifications => FALSE,\n     failover_method => NULL,\n     failover_type => NULL,\n     failover_retries => NULL,\n     failover_delay => NULL,\n     clb_goal => ?);\nEND;");
        }
      }
    
      // Bind positions depend on the statement chosen above. CREATE_SERVICE binds service_name,
      // network_name, goal, clb_goal (1 to 4). MODIFY_SERVICE has no network_name, so goal and
      // clb_goal move to 2 and 3. bindCount tracks this shift.
      stmt.setString(bindCount,serviceName);
      if (bCreateService)
      {
        bindCount++;
        // The network name is always bound to the same value as the service name.
        stmt.setString(bindCount,serviceName);
      }
      bindCount++;
      if (isMetricsPostingEnabled)
      {
        // Any goal other than "service_time" (case ignored), including an unrecognised string,
        // maps to THROUGHPUT. metricsPostingGoal must not be null when posting is enabled.
        if (metricsPostingGoal.equalsIgnoreCase("service_time"))
          stmt.setInt(bindCount, ServicesUtil.SERVICE_TIME_PLSQL_CONST);
        else
          stmt.setInt(bindCount, ServicesUtil.THROUGHPUT_PLSQL_CONST);
      }
      else
        stmt.setInt(bindCount, ServicesUtil.GOAL_NONE_PLSQL_CONST);
      
      bindCount++;
      // Any value other than "long" (case ignored) falls back to SHORT. clbGoal must not be null,
      // or equalsIgnoreCase throws a NullPointerException.
      if (clbGoal.equalsIgnoreCase("long"))
        stmt.setInt(bindCount, CLB_LONG_PLSQL_CONST);
      else
        stmt.setInt(bindCount, CLB_SHORT_PLSQL_CONST);

      result = stmt.executeQuery();
    }      
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }
  
  /*
   * Sets the warning and critical threshold values for service metric alerts using server alert package
   * @param dbConn
   * @param serviceName
   * @param elapsedTimeThreshWarn
   * @param elapsedTimeThreshCrit
   * @param cpuTimeThreshWarn
   * @param cpuTimeThreshCrit
   * @throws SQLException 
   */
  public static void setServiceMetricThresholds(EMConnection dbConn, String serviceName, String elapsedTimeThreshWarn, String elapsedTimeThreshCrit, String cpuTimeThreshWarn, String cpuTimeThreshCrit) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    int et_int = 0;
    int ct_int = 0;
    boolean bRunQuery = false;

    try
    {
      String sql = "BEGIN\n   DBMS_SERVER_ALERT.SET_THRESHOLD(\n      " +
                   "metrics_id => DBMS_SERVER_ALERT.ELAPSED_TIME_PER_CALL,\n      " +
                   "warning_operator => ?,\n      " +
                   "warning_value => ?,\n      " +
                   "critical_operator => ?,\n      " +
                   "critical_value => ?,\n      " +
                   "observation_period => 2,\n      " +
                   "consecutive_occurrences => 1,\n      " +
                   "instance_name => NULL,\n      " +
                   "object_type => DBMS_SERVER_ALERT.OBJECT_TYPE_SERVICE,\n      " +
                   "object_name => ?);\nEND;";
      stmt = dbConn.prepareStatement(sql);
    
      //elapsed time threshold values
      if (elapsedTimeThreshWarn != null && !elapsedTimeThreshWarn.trim().equals(""))
      {
        // A very large input overflows int when multiplied by 1000 and silently wraps around.
        et_int = Integer.parseInt(elapsedTimeThreshWarn);
        et_int = et_int * 1000; //scale up by 1000
        stmt.setInt(1, SET_THRESHOLD_GT_CONST);
        stmt.setInt(2, et_int);
      }
      else
      {
        stmt.setNull(1,java.sql.Types.NUMERIC);
        stmt.setNull(2,java.sql.Types.NUMERIC);
      }
      
      if (elapsedTimeThreshCrit != null && !elapsedTimeThreshCrit.trim().equals(""))
      {
        et_int = Integer.parseInt(elapsedTimeThreshCrit);
        et_int = et_int * 1000; //scale up by 1000
        stmt.setInt(3, SET_THRESHOLD_GT_CONST);
        stmt.setInt(4, et_int);
      }
      else
      {
        stmt.setNull(3,java.sql.Types.NUMERIC);
        stmt.setNull(4,java.sql.Types.NUMERIC);
      }
      stmt.setString(5,serviceName);
      
      // The elapsed-time threshold is applied before the CPU values are parsed. A bad CPU string
      // therefore leaves the elapsed-time change in place.
      result = stmt.executeQuery();
      
      //cpu time threshold (limit) values
      sql = "BEGIN\n   DBMS_SERVER_ALERT.SET_THRESHOLD(\n      " +
                   "metrics_id => DBMS_SERVER_ALERT.CPU_TIME_PER_CALL,\n      " +
                   "warning_operator => ?,\n      " +
                   "warning_value => ?,\n      " +
                   "critical_operator => ?,\n      " +
                   "critical_value => ?,\n      " +
                   "observation_period => 2,\n      " +
                   "consecutive_occurrences => 1,\n      " +
                   "instance_name => NULL,\n      " +
                   "object_type => DBMS_SERVER_ALERT.OBJECT_TYPE_SERVICE,\n      " +
                   "object_name => ?);\nEND;";
      // The previous statement is closed before it is replaced. The CPU-time statement is
      // closed in the finally block.
      JDBCUtil.close(stmt, result);
      stmt = dbConn.prepareStatement(sql);
      
      if (cpuTimeThreshWarn != null && !cpuTimeThreshWarn.trim().equals(""))
      {
        ct_int = Integer.parseInt(cpuTimeThreshWarn);
        ct_int = ct_int * 1000; //scale up by 1000
        stmt.setInt(1, SET_THRESHOLD_GT_CONST);
        stmt.setInt(2, ct_int);
      }
      else
      {
        stmt.setNull(1,java.sql.Types.NUMERIC);
        stmt.setNull(2,java.sql.Types.NUMERIC);
      }
      
      if (cpuTimeThreshCrit != null && !cpuTimeThreshCrit.trim().equals(""))
      {
        ct_int = Integer.parseInt(cpuTimeThreshCrit);
        ct_int = ct_int * 1000; //scale up by 1000
        stmt.setInt(3, SET_THRESHOLD_GT_CONST);
        stmt.setInt(4, ct_int);
      }
      else
      {
        stmt.setNull(3,java.sql.Types.NUMERIC);
        stmt.setNull(4,java.sql.Types.NUMERIC);
      }
      stmt.setString(5,serviceName);
      
      result = stmt.executeQuery();
    }
    catch(NumberFormatException e)
    {
      //ignore - but print stack trace to log
      RacTargetUtil.logStackTrace(s_log,"Error parsing threshold string:"+e.getMessage(),e);
      return;
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }
  
  /**
   * Removes the service from the cluster database using the service utilities package
   * @param dbConn
   * @param serviceName
   * @throws SQLException
   */
  public static void removeService(EMConnection dbConn, String serviceName) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    
    try
    {
      // Deletion is by name only. A missing service surfaces as the SQLException raised by the
      // package.
      stmt = dbConn.prepareStatement("BEGIN\n   DBMS_SERVICE.DELETE_SERVICE(\n     service_name => ?);\nEND;");
      stmt.setString(1,serviceName);
      result = stmt.executeQuery();
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
  }
}
