/*
 * Runs Streams administration SQL against a target database and reads Streams metric data from the
 * monitoring repository, for the Streams monitoring, setup and dashboard pages. Callers get the
 * one shared handler from getInstance, and it holds SQL text fields that no shown method
 * reassigns. Removal is submitted as a remote SQL script job. Error, setup-recovery, threshold and
 * process lookups each prepare a statement, read it, and close it in a finally block. Dashboard
 * lookups combine topology queries on the target with metric queries on the repository:
 * getPathInfo calls getAllPaths, then getApplyList once per metric, then listUnavailablePaths. The
 * chart methods return statements with their values already bound, and the caller executes them.
 */
package oracle.sysman.emo.dist.streams;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.DATE;
import oracle.sql.RAW;
import oracle.sysman.db.util.ScheduleBean;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.chart.EmChartPreparedStatement;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.check.SQLCheckUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.dist.common.RemoteSQLJob;

public class StreamsCommandHandler
{
    /**
     * Logger shared by every method. Most calls check isDebugEnabled before logging, but
     * getTargetGuids logs its failures unconditionally.
     */
    private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");

    /**
     * The lazily created single instance, read and set only inside the synchronized getInstance.
     */
    private static StreamsCommandHandler handler = null;

    /**
     * A script of three blocks. set serverout on makes the DBMS_OUTPUT progress lines show in the
     * job's output, and only the middle block changes the database.
     */
    private String REMOVE_SQL = "set serverout on;\n" +
                                 "BEGIN \n"+
                                 "  DBMS_OUTPUT.PUT_LINE('*** Progress Message => About to remove Streams Configuration ***'); \n"+
                                 "END; \n"+
                                 "/ \n" +
                                 "BEGIN \n"+
                                 "  DBMS_STREAMS_ADM.REMOVE_STREAMS_CONFIGURATION; \n"+
                                 "END; \n" +
                                 "/ \n" +
                                 "BEGIN \n"+
                                 "  DBMS_OUTPUT.PUT_LINE('*** Progress Message => Removed Streams Configuration successfully !!! ***'); \n"+
                                 "END; \n" +
                                 "/";

    /**
     * Its three columns (name, number, message) are read by position in getStreamsErrors.
     */
    private String CAPTURE_ERRORS = "SELECT CAPTURE_NAME, ERROR_NUMBER, "+
                                    "ERROR_MESSAGE FROM DBA_CAPTURE WHERE ERROR_NUMBER IS NOT NULL";

    /**
     * Returns four columns, so getStreamsErrors reads the time at column 3 and the message at
     * column 4. The error number is cut from the message, starting at character 5 and running up
     * to the first colon. For "ORA-12514: ..." the colon is at position 10, so SUBSTR(msg,5,5)
     * gives "12514". Schedules are joined to propagations by destination link, queue owner and
     * queue name.
     */
    private String PROPAGATION_ERRORS = "SELECT DISTINCT PROPAGATION_NAME,SUBSTR(LAST_ERROR_MSG,5,INSTR(LAST_ERROR_MSG,':')-5) ERROR_NUM, CAST(LAST_ERROR_DATE AS TIMESTAMP) "+
                                        "ERROR_TIME,LAST_ERROR_MSG FROM DBA_QUEUE_SCHEDULES,DBA_PROPAGATION WHERE DBA_PROPAGATION.DESTINATION_DBLINK = DBA_QUEUE_SCHEDULES.DESTINATION AND "+
                                        "DBA_QUEUE_SCHEDULES.SCHEMA = DBA_PROPAGATION.SOURCE_QUEUE_OWNER AND DBA_QUEUE_SCHEDULES.QNAME = DBA_PROPAGATION.SOURCE_QUEUE_NAME AND LAST_ERROR_MSG IS NOT NULL";

    /**
     * Same three-column shape as CAPTURE_ERRORS, for apply processes.
     */
    private String APPLY_ERRORS = "SELECT APPLY_NAME, ERROR_NUMBER, "+
                                  "ERROR_MESSAGE FROM DBA_APPLY WHERE ERROR_NUMBER IS NOT NULL";


    /**
     * Each branch of the union yields name, number and message, so the "all" case is read like
     * capture and apply. Unlike PROPAGATION_ERRORS, the propagation branch takes
     * DBA_PROPAGATION.ERROR_MESSAGE and converts the cut-out number with TO_NUMBER.
     */
    private String ALL_COMPONENT_ERRORS = " SELECT CAPTURE_NAME \"Component Name\", " +
                                          "ERROR_NUMBER \"Error Number\", ERROR_MESSAGE \"Error Message\" FROM DBA_CAPTURE WHERE ERROR_NUMBER IS NOT NULL" +
                                          "  UNION ALL  " +
                                          "select DISTINCT propagation_name \"Component Name\", TO_NUMBER(SUBSTR(ERROR_MESSAGE,5,INSTR(ERROR_MESSAGE,':')-5)) "+
                                          "\"Error Number\", ERROR_MESSAGE \"Error Message\" FROM DBA_PROPAGATION where error_message is not null "+
                                          " UNION ALL  "+
                                          "SELECT APPLY_NAME \"Component Name\", ERROR_NUMBER \"Error Number\", ERROR_MESSAGE \"Error Message\" FROM DBA_APPLY WHERE ERROR_NUMBER IS NOT NULL";

    /**
     * Instance-scoped variant with one bind, the instance name. It keeps only captures whose
     * queue's queue table is owned by the instance number GV$INSTANCE reports for that name.
     */
    private String CAPTURE_ERRORS_RACINST = " SELECT CAPTURE_NAME, ERROR_NUMBER, ERROR_MESSAGE FROM SYS.DBA_CAPTURE A, DBA_QUEUE_TABLES T, " +
                                            "DBA_QUEUES Q " +
                                            "WHERE A.QUEUE_OWNER = Q.OWNER AND A.QUEUE_NAME = Q.NAME AND Q.QUEUE_TABLE = T.QUEUE_TABLE AND " +
                                            "Q.OWNER = T.OWNER AND T.OWNER_INSTANCE = (SELECT INSTANCE_NUMBER FROM GV$INSTANCE WHERE INSTANCE_NAME = ?) AND " +
                                            "ERROR_NUMBER IS NOT NULL";

    /**
     * Keeps the four-column shape of PROPAGATION_ERRORS, but selects schedules by failure count (a
     * null count treated as 0) rather than by a non-null last error message. The single bind is
     * the instance name.
     */
    private String PROPAGATION_ERRORS_RACINST = "SELECT DISTINCT PROPAGATION_NAME,SUBSTR(LAST_ERROR_MSG,5,INSTR(LAST_ERROR_MSG,':')-5) ERROR_NUM, CAST(LAST_ERROR_DATE AS TIMESTAMP) "+
                                                 "ERROR_TIME,LAST_ERROR_MSG FROM DBA_PROPAGATION P,DBA_QUEUE_SCHEDULES S, DBA_QUEUE_TABLES T, DBA_QUEUES Q " +
                                                 "WHERE P.SOURCE_QUEUE_NAME=S.QNAME AND P.SOURCE_QUEUE_OWNER=S.SCHEMA AND "+
                                                 "P.SOURCE_QUEUE_OWNER = Q.OWNER AND P.SOURCE_QUEUE_NAME = Q.NAME AND " +
                                                 "Q.QUEUE_TABLE = T.QUEUE_TABLE AND Q.OWNER = T.OWNER AND T.OWNER_INSTANCE = (SELECT INSTANCE_NUMBER FROM GV$INSTANCE WHERE INSTANCE_NAME = ?) AND " +
                                                 "NVL(FAILURES, 0) > 0 " ;

    /**
     * Instance-scoped apply errors, filtered the same way as CAPTURE_ERRORS_RACINST.
     */
    private String APPLY_ERRORS_RACINST = "SELECT APPLY_NAME, ERROR_NUMBER, ERROR_MESSAGE FROM SYS.DBA_APPLY A, DBA_QUEUE_TABLES T, DBA_QUEUES Q " +
                                          "WHERE A.QUEUE_OWNER = Q.OWNER AND A.QUEUE_NAME = Q.NAME AND Q.QUEUE_TABLE = T.QUEUE_TABLE AND " +
                                          "Q.OWNER = T.OWNER AND T.OWNER_INSTANCE = (SELECT INSTANCE_NUMBER FROM GV$INSTANCE WHERE INSTANCE_NAME = ?) AND " +
                                          "ERROR_NUMBER IS NOT NULL";

    /**
     * Five columns read in order by getPrevSetupErrors: script id, block number, error message,
     * forward block and forward block link. Only blocks in ERROR status of the script in ERROR
     * status are returned.
     */
    private String GET_PREV_SETUP_ERRORS = "SELECT DBA_RECOVERABLE_SCRIPT_ERRORS.SCRIPT_ID, DBA_RECOVERABLE_SCRIPT_ERRORS.BLOCK_NUM, "+
                                           "DBA_RECOVERABLE_SCRIPT_ERRORS.ERROR_MESSAGE, DBA_RECOVERABLE_SCRIPT_BLOCKS.FORWARD_BLOCK,"+
                                           "DBA_RECOVERABLE_SCRIPT_BLOCKS.FORWARD_BLOCK_DBLINK "+
                                           "FROM DBA_RECOVERABLE_SCRIPT_ERRORS, DBA_RECOVERABLE_SCRIPT_BLOCKS "+
                                           "WHERE DBA_RECOVERABLE_SCRIPT_ERRORS.SCRIPT_ID = DBA_RECOVERABLE_SCRIPT_BLOCKS.SCRIPT_ID "+
                                           "AND DBA_RECOVERABLE_SCRIPT_BLOCKS.SCRIPT_ID=(SELECT SCRIPT_ID FROM DBA_RECOVERABLE_SCRIPT WHERE STATUS = 'ERROR') "+
                                           "AND DBA_RECOVERABLE_SCRIPT_BLOCKS.STATUS='ERROR'";

    /**
     * Any recoverable script whose status is neither EXECUTED nor ERROR is still being worked on,
     * so a count above zero means a setup is in progress.
     */
    private String CHECK_SETUP_RUNNING = "SELECT COUNT(*) FROM DBA_RECOVERABLE_SCRIPT  where status not in ('EXECUTED','ERROR') " ;


    /**
     * The two binds are the script id and the action string, passed through unchanged from
     * recoverOperation.
     */
    private String RECOVER_OPERATION = " BEGIN "+
                                       "\t\tDBMS_STREAMS_ADM.RECOVER_OPERATION(?,?) ; " +
                                       "END; ";

    /**
     * Binds are target name, then target type.
     */
    private String TARGET_GUID =" SELECT TARGET_GUID FROM MGMT_TARGETS WHERE TARGET_NAME = ? AND TARGET_TYPE = ?";

    /**
     * Bind order is target type, metric name, metric column, and getMetricGuid binds in that
     * order.
     */
    private String METRIC_GUID = " SELECT mgmt_metric.get_metric_guid(?, ?, ?) metric_guid FROM dual ";

    /**
     * Returns the apply endpoints of every topology path that has the given database as source or
     * destination. Both binds take a database name.
     */
    private String GET_STREAMS_PATHS = " SELECT  DESTINATION_COMPONENT_NAME, DESTINATION_COMPONENT_DB, PATH_ID FROM "+
                            "DBA_STREAMS_TP_COMPONENT_LINK WHERE DESTINATION_COMPONENT_TYPE='APPLY' AND PATH_ID IN (SELECT DISTINCT PATH_ID "+
                            "FROM DBA_STREAMS_TP_COMPONENT_LINK WHERE SOURCE_COMPONENT_DB = ? OR DESTINATION_COMPONENT_DB= ?)" ;


    /**
     * The %s is replaced by getTargetGuids with a comma-separated list of quoted global names. The
     * query finds targets whose SID property matches an instance of those databases.
     */
    private String TARGET_GUIDS = "SELECT TARGET_GUID FROM MGMT_TARGET_PROPERTIES WHERE PROPERTY_NAME='SID' AND PROPERTY_VALUE IN (SELECT INSTANCE_NAME "+
                                  "FROM  MGMT_DB_DBNINSTANCEINFO_ECM WHERE GLOBAL_NAME IN (%s))";

    /**
     * Yields (name, type) rows with the literal types CAPTURE, PROPAGATION and APPLY.
     */
    private String STREAMS_PROCESSES = "SELECT CAPTURE_NAME AS STREAMS_NAME,'CAPTURE' AS STREAMS_TYPE FROM DBA_CAPTURE " +
                                       " UNION ALL " +
                                       " SELECT PROPAGATION_NAME AS STREAMS_NAME, 'PROPAGATION' AS STREAMS_TYPE FROM DBA_PROPAGATION " +
                                       " UNION ALL " +
                                       " SELECT APPLY_NAME AS STREAMS_NAME,'APPLY' AS STREAMS_TYPE FROM DBA_APPLY";


    /**
     * Apply endpoints of all topology paths, ordered by path id. getAllPaths and getPaths key
     * their maps from these rows.
     */
    private String GET_ALL_APPLYS = " select distinct destination_component_name ,destination_component_db,path_id "+
        " from dba_streams_tp_component_link"+
        "   where  destination_component_type = 'APPLY' order by path_id ";

    /**
     * Apply names (key_part_1) that reported a non-negative value for either of two bound metric
     * column GUIDs during the last hour (1/24 of a day). The 12-hour and 1-day variants differ
     * only in the time window.
     */
    private String allApplyProcs_1hr = "select  distinct key_part_1 FROM gc_metric_values  WHERE "+
        "\n(metric_column_guid = ? or  metric_column_guid = ? ) "+
        "\nand key_part_2 = 'apply' and value >= 0 "+
        "\nand entity_guid in (select target_guid from mgmt_targets where target_type = 'oracle_database' or target_type = 'rac_database') "+
        "\nand collection_time > (SYSDATE - 1/24) " ;

     /**
      * The window is 12/24 of a day, that is 12 hours.
      */
     private String allApplyProcs_12hr = "select  distinct key_part_1 FROM gc_metric_values  WHERE "+
        "\n(metric_column_guid = ? or  metric_column_guid = ? ) "+
        "\nand key_part_2 = 'apply' and value >= 0 "+
        "\nand entity_guid in (select target_guid from mgmt_targets where target_type = 'oracle_database' or target_type = 'rac_database') "+
        "\nand collection_time > (SYSDATE - 12/24) " ;

      /**
       * The window is one full day.
       */
      private String allApplyProcs_1day = "select  distinct key_part_1 FROM gc_metric_values  WHERE "+
        "\n(metric_column_guid = ? or  metric_column_guid = ? ) "+
        "\nand key_part_2 = 'apply' and value >= 0 "+
        "\nand entity_guid in (select target_guid from mgmt_targets where target_type = 'oracle_database' or target_type = 'rac_database') "+
        "\nand collection_time > (SYSDATE - 1) " ;

      /**
       * Up to five apply components (rownum < 6), ranked by the bound statistic in descending
       * order, from the latest advisor run (the largest ADVISOR_RUN_ID).
       */
      private String GET_APPLYS_TOP_LT = " select distinct destination_component_name ,destination_component_db,path_id "+
      " from dba_streams_tp_component_link  "+
      " where  destination_component_type = 'APPLY'  and destination_component_id in "+
      "( select * from(  select COMPONENT_ID from DBA_STREAMS_TP_COMPONENT_STAT  "+
      " where component_type='APPLY' and statistic_name=?  and ADVISOR_RUN_ID = " +
      "(select max(ADVISOR_RUN_ID) from DBA_STREAMS_TP_PATH_STAT ) " +
      " order by statistic_value desc) where rownum <6 ) ";

 /**
  * The source database of a path is the database of its component at position 1.
  */
 private String PATH_SOURCE = "select source_component_db from DBA_STREAMS_TP_COMPONENT_link where position=1 and path_id=?";

 /**
  * Latency and throughput thresholds for one target. Only target-wide rows (blank key_value) are
  * kept, and each kept row has at least one non-blank threshold.
  */
 private String GET_THRESHOLDS = " select distinct metric_column,critical_threshold,warning_threshold from gc_metric_thresholds t, "+
 "mgmt_metrics m where t.target_guid = ?  and t.metric_guid = m.metric_guid and m.metric_name='streams_latency_throughput' "+
 " and (m.metric_column = 'streams_latency' or m.metric_column = 'streams_throughput' ) "+
 "and (critical_threshold != ' ' or warning_threshold != ' ') and key_value = ' '";

  /**
   * Binds: metric column GUID, entity GUID, earliest collection time.
   */
  private String MAX_LATENCY_THROUGHPUT = " Select  max(value)  FROM gc_metric_values  WHERE  metric_column_guid  = ? and  entity_guid = ? and "+
    " collection_time >  ? ";

     /**
      * Distinct (key_part_1, key_part_2) pairs with non-negative values since the bound time, from
      * the raw metric values.
      */
     private String allprocesses = " Select  distinct key_part_1, key_part_2  FROM gc_metric_values  WHERE  metric_column_guid  = ? and entity_guid = ?"+
        " and value >= 0 and collection_time > ? "+
        " order by key_part_1";

    /**
     * Hourly rollup version of allprocesses. The key parts come from the composite key table,
     * matched by comparing the hex form of composite_key with the rollup's key_value.
     */
    private String allprocesses_1hr = " Select  distinct key.key_part1_value,key.key_part2_value FROM mgmt_metrics_1hour  v, mgmt_metrics_composite_keys key" +
    " WHERE  v.metric_guid = ? and rawtohex(key.composite_key) = v.key_value  and key.target_guid = ?"+
    " and v.value_average >= 0 and v.rollup_timestamp > ? and v.target_guid = key.target_guid"+
    " order by key_part1_value";

  /**
   * Private so instances come only from getInstance.
   */
  private StreamsCommandHandler()
  {
  }

  /**
   * Synchronized so that two first calls arriving together cannot create two handlers.
   */
  public static synchronized StreamsCommandHandler getInstance()
  {
    if(handler == null)
    {
      handler = new StreamsCommandHandler();
    }

    return handler;
  }


  /***********************************************************************************
   * Removes Streams
   * @param  pageInfo
   * @param  reposConn
   * @param  jobName
   * @param  dbUserName
   * @param  dbUserPwd
   * @param  credRef
   * @param  schBean
   * @throws Exception
   */
  public String[] removeStreams(PageInfo      pageInfo,
                                Connection    reposConn,
                                String        jobName,
                                String        dbUserName,
                                String        dbUserPwd,
                                EMCredentialReference credRef,
                                ScheduleBean  schBean)
    throws Exception
  {
    String[] jobInfo = null ;
    // The target's type and name come from the request parameters "type" and "target".
    HttpServletRequest request = pageInfo.getServletRequest();

    try
    {
      String targetType   = request.getParameter("type");
      String targetName   = request.getParameter("target");

      // The first two entries of the returned array go straight to the RemoteSQLJob constructor.
      String[] tarInfo = StreamSetupCommandHandler.getInstance().getSrcDBInfo(targetName, targetType, pageInfo);

      String removeSQL = getRemoveSQL(dbUserName, dbUserPwd);

      RemoteSQLJob  remoteSQLJob = new RemoteSQLJob(targetName, targetType, tarInfo[0],tarInfo[1],reposConn,
                                                    jobName, credRef, schBean);

      remoteSQLJob.setJobDescription("Streams Removal Job");
      remoteSQLJob.setJobSql(removeSQL);

      // The job connects with the target's database credential from the credential store.
      Job job = remoteSQLJob.submitDBSQLScript();

      // Result layout: [0] job id, [1] execution id, [2] job name.
      jobInfo = new String[3];
      jobInfo[0] = job.getJobId();
      jobInfo[1] = job.getExecutionId();
      jobInfo[2] = job.getJobName();
    }
    catch(Exception sqe)
    {
      // The failure is only logged at debug level and then rethrown unchanged, so the caller sees
      // the original exception type.
      if(s_log.isDebugEnabled())
      {
        s_log.debug("StreamsCommandHandler::removeStreams(): "+sqe.toString());
      }
      throw sqe;
    }

    return jobInfo;
  }

  /***********************************************************************************
   * Returns SQL to Remove Streams Configuration. The script holds no connect line, so neither
   * the user name nor the password is stored with the job: the SQL script job runs it connected
   * with the target's database credential.
   *
   * @param dbUserName
   * @param dbUserPwd
   *
   */
  protected String getRemoveSQL(String dbUserName, String dbUserPwd)
  {
    StringBuffer   sb =   new StringBuffer();

    // Each block ends with "/" so the SQL job runs them one at a time, with progress lines before
    // and after.
    sb.append(REMOVE_SQL);

    return sb.toString();
  }


  /***********************************************************************************
   * Returns Streams Errors
   * @param  con
   * @param  streamsType
   * @param  locale
   * @param instanceName
   * @throws AdminObjectException
   */
  public Vector getStreamsErrors(EMConnection  con,
                                 String        streamsType,
                                 Locale        locale,
                                 String        instanceName)
    throws AdminObjectException
  {
    PreparedStatement pstmt = null;
    ResultSet         rset  = null;
    Vector            vData = new Vector();

    try
    {
      // A missing connection or type is reported as AdminObjectException, the same type used for
      // SQL failures.
      if(con == null)
      {
        throw new AdminObjectException("null connection");
      }

      if(streamsType == null)
      {
        throw new AdminObjectException("null streamstype");
      }

      // A non-blank instance name selects the instance-scoped queries. Types are matched
      // case-sensitively, and "all" has no instance-scoped form, so here it ends in the "null
      // statement" exception.
      if(instanceName != null && !instanceName.trim().equals(""))
      {
        if(streamsType.equals("capture"))
        {
          pstmt = con.prepareStatement(CAPTURE_ERRORS_RACINST);
        }
        else if(streamsType.equals("propagation"))
        {
          pstmt = con.prepareStatement(PROPAGATION_ERRORS_RACINST);
        }
        else if(streamsType.equals("apply"))
        {
          pstmt = con.prepareStatement(APPLY_ERRORS_RACINST);
        }

        if(pstmt == null)
        {
          throw new AdminObjectException("null statement");
        }
        // Each instance-scoped query has a single placeholder, the instance name.
        pstmt.setString(1, instanceName);
      }
      else
      {
        // Without an instance name, "all" is matched ignoring case and the other three types are
        // matched exactly.
        if(streamsType.equals("capture"))
        {
          pstmt = con.prepareStatement(CAPTURE_ERRORS);
        }
        else if (streamsType.equals("propagation"))
        {
          pstmt = con.prepareStatement(PROPAGATION_ERRORS);
        }
        else if (streamsType.equals("apply"))
        {
          pstmt = con.prepareStatement(APPLY_ERRORS);
        }
        else if (streamsType.equalsIgnoreCase("all"))
        {
          pstmt = con.prepareStatement(ALL_COMPONENT_ERRORS);
        }

      }

      rset = pstmt.executeQuery();

      while(rset != null && rset.next())
      {
        String streams_name = rset.getString(1);
        String error_num = rset.getString(2);

        String error_time = "";
        String error_message = "";
        // Only the propagation queries carry a time column. For "all", every row, propagation rows
        // included, gets an empty error time and its message from column 3.
        if(streamsType != null && streamsType.equals("propagation"))
        {
          // The timestamp is formatted for the caller's locale through NLSUtil, using format style
          // 1.
          error_time = NLSUtil.getFormattedDate(locale,rset.getTimestamp(3),1);
          error_message = rset.getString(4);
        }
        else
        {
          error_message = rset.getString(3);
        }

        StreamsErrorsObject  errorsObject = new StreamsErrorsObject();

        errorsObject.setStreamsName(streams_name);
        errorsObject.setErrorNo(error_num);
        errorsObject.setErrorTime(error_time);
        errorsObject.setErrorMsg(error_message);


        vData.addElement(errorsObject);
      }
    }
    catch(SQLException ex)
    {
      // Only the text of the SQLException is kept in the AdminObjectException.
      throw new AdminObjectException(ex.toString());
    }
    finally
    {
      // The result set is closed before its statement. An exception thrown here replaces any
      // exception already leaving the try block.
      try
      {
        if (rset != null)
          rset.close();
        if (pstmt != null)
          pstmt.close();
      }
      catch(SQLException ex)
      {
        throw new AdminObjectException(ex.toString());
      }
    }
    return  vData;
  }


  /***********************************************************************************
   * Checks whether a recoverable setup script is still running
   * @param con
   */
  public synchronized boolean isSetupInProgress(EMConnection   con) throws AdminObjectException
  {
    PreparedStatement pstmt = null;
    ResultSet         rset  = null;

    boolean  isSetupInProgress  = false;
    try
    {
      pstmt = con.prepareStatement(CHECK_SETUP_RUNNING);

      rset = pstmt.executeQuery();

      // COUNT(*) always returns exactly one row, so false here means the count was zero.
      if(rset.next())
      {
        int countBlocks = rset.getInt(1);
        if(countBlocks > 0)
          isSetupInProgress = true;
      }
    }
    catch(SQLException ex)
    {
      throw new AdminObjectException(ex.toString());
    }
    finally
    {
      try
      {
        if (rset != null)
          rset.close();
        if (pstmt != null)
          pstmt.close();
      }
      catch(SQLException ex)
      {
        throw new AdminObjectException(ex.toString());
      }
    }
    return isSetupInProgress;
  }

  /***********************************************************************************
   * Returns Previous Setup Errors
   * @param  con
   * @throws AdminObjectException
   */
  public Vector getPrevSetupErrors(EMConnection   con) throws AdminObjectException
  {
    PreparedStatement pstmt = null;
    ResultSet         rset  = null;
    Vector  vData = new Vector();

    try
    {
      pstmt = con.prepareStatement(GET_PREV_SETUP_ERRORS);

      rset = pstmt.executeQuery();

      // Only the first error row is read. The vector holds the five values in query order, or is
      // empty when no script is in error.
      if(rset.next())
      {
        vData.addElement(rset.getString(1));
        vData.addElement(rset.getString(2));
        vData.addElement(rset.getString(3));
        vData.addElement(rset.getString(4));
        vData.addElement(rset.getString(5));
      }
    }
    catch(SQLException ex)
    {
      throw new AdminObjectException(ex.toString());
    }
    finally
    {
      try
      {
        if (rset != null)
          rset.close();
        if (pstmt != null)
          pstmt.close();
      }
      catch(SQLException ex)
      {
        throw new AdminObjectException(ex.toString());
      }
    }
    return vData;
  }

  /***********************************************************************************
   * Recovers Previous Setup Errors
   * @param  con
   * @param  scriptID
   * @param  action
   * @throws AdminObjectException
   */
  public int recoverOperation(EMConnection   con, String scriptID, String action) throws AdminObjectException
  {
    PreparedStatement pstmt = null;
    int i = -1;

    try
    {
      pstmt = con.prepareStatement(RECOVER_OPERATION);
      pstmt.setString(1,scriptID);
      pstmt.setString(2,action);
      // The anonymous PL/SQL block is run through executeUpdate, and the count the driver reports
      // is returned as is. On failure an exception is thrown instead of returning -1.
      i = pstmt.executeUpdate();
    }
    catch(SQLException ex)
    {
      throw new AdminObjectException(ex.toString());
    }
    finally
    {
      try
      {
        if (pstmt != null)
          pstmt.close();
      }
      catch(SQLException ex)
      {
        throw new AdminObjectException(ex.toString());
      }
    }
    return i;
  }


  /***********************************************************************************
   * getMetricGuid
   * @param  con
   * @param  metricName
   * @param  metricCol
   * @param  targetType
   */
  public String getMetricGuid(OracleConnection con,
                               String           metricName,
                               String           metricCol,
                               String           targetType)
    throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet         rset  = null;

    String            metricGuid = null;

    try
    {
      pstmt = con.prepareStatement(METRIC_GUID);
      // Binds follow the argument order of the repository function, not this method's parameter
      // order.
      pstmt.setString(1, targetType);
      pstmt.setString(2, metricName);
      pstmt.setString(3, metricCol);


      rset = pstmt.executeQuery();

      // Returns null when the query yields no row.
      if(rset.next())
      {
        metricGuid = rset.getString(1);
      }
    }
    catch(SQLException ex)
    {
      throw ex;
    }
    finally
    {
      try
      {
        if (rset != null)
          rset.close();
        if (pstmt != null)
          pstmt.close();
      }
      catch(SQLException ex)
      {
        throw ex;
      }
    }
    return  metricGuid;
  }

  /***********************************************************************************
   * getTargetGuid
   * @param con
   * @param targetName
   * @param targetType
   */
  public String getTargetGuid(OracleConnection con,
                               String targetName,
                               String targetType) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet         rset  = null;

    String            targetGuid = null;

    try
    {
      pstmt = con.prepareStatement(TARGET_GUID);
      pstmt.setString(1, targetName);
      pstmt.setString(2, targetType);


      rset = pstmt.executeQuery();

      if(rset.next())
      {
        // Only the first match is used, and null is returned when the name and type match no
        // target.
        targetGuid = rset.getString(1);
      }
    }
    catch(SQLException ex)
    {
      throw ex;
    }
    finally
    {
      try
      {
        if (rset != null)
          rset.close();
        if (pstmt != null)
          pstmt.close();
      }
      catch(SQLException ex)
      {
        throw ex;
      }
    }
    return  targetGuid;
  }


  /***********************************************************************************
   * getChartDataSource
   * @param metricGuid1
   * @param metricGuid2
   * @param targetGuid
   * @param keyName
   */
  public EmChartPreparedStatement getChartDataSource(String metricGuid1, String metricGuid2, String targetGuid, String keyName)
  throws SQLException
  {
    // Self-join that pairs two metrics' values at the same collection time over the last half day
    // (SYSDATE - 1/2, 12 hours). A timestamp appears only if both metrics have a value at it.
    String CHART_DATA = " SELECT A.VALUE, B.VALUE ,A.COLLECTION_TIMESTAMP FROM MGMT_METRICS_RAW A,MGMT_METRICS_RAW B WHERE " +
                        "A.METRIC_GUID = ?  AND A.TARGET_GUID = ? AND A.KEY_VALUE=? AND "+
                        "B.METRIC_GUID =? AND B.TARGET_GUID =? AND B.KEY_VALUE= ? AND "+
                        "A.COLLECTION_TIMESTAMP=B.COLLECTION_TIMESTAMP " +
                        "AND A.COLLECTION_TIMESTAMP > (SYSDATE - 1/2)";

    EmChartPreparedStatement chartStmt = new EmChartPreparedStatement(CHART_DATA);

    // For each alias the binds run metric GUID, target GUID, key. The GUID strings are bound as
    // RAW to match the repository's GUID columns.
    chartStmt.setRAW(1,new RAW(metricGuid1));
    chartStmt.setRAW(2,new RAW(targetGuid));
    chartStmt.setString(3,keyName);
    chartStmt.setRAW(4,new RAW(metricGuid2));
    chartStmt.setRAW(5,new RAW(targetGuid));
    chartStmt.setString(6,keyName);

    return chartStmt;
  }


  /***********************************************************************************
   * getChartDataSource
   * @param metricGuid1
   * @param targetGuid
   * @param keyName
   */
  public EmChartPreparedStatement getChartDataSource(String metricGuid1,  String targetGuid, String keyName)
  throws SQLException
  {
    // Single-metric form of the chart query: one value and its timestamp per row, over the last 12
    // hours.
    String CHART_DATA = " SELECT VALUE ,COLLECTION_TIMESTAMP FROM MGMT_METRICS_RAW  WHERE " +
                        "METRIC_GUID = ?  AND TARGET_GUID = ? AND KEY_VALUE=? "+
                        " AND COLLECTION_TIMESTAMP > (SYSDATE - 1/2)";

    EmChartPreparedStatement chartStmt = new EmChartPreparedStatement(CHART_DATA);

    chartStmt.setRAW(1,new RAW(metricGuid1));
    chartStmt.setRAW(2,new RAW(targetGuid));
    chartStmt.setString(3,keyName);

    return chartStmt;
  }


  /***********************************************************************************
   * getChartDataSource
   * @param metricGuid1
   * @param metricGuid2
   * @param metricGuid3
   * @param targetGuid
   * @param keyName
   */
  public EmChartPreparedStatement getChartDataSource(String metricGuid1, String metricGuid2, String metricGuid3, String targetGuid, String keyName)
  throws SQLException
  {
    // Three-way join on a shared collection timestamp, so a row appears only when all three
    // metrics have a value at that time.
    String CHART_DATA = " SELECT A.VALUE, B.VALUE ,C.VALUE, A.COLLECTION_TIMESTAMP FROM MGMT_METRICS_RAW A,MGMT_METRICS_RAW B,MGMT_METRICS_RAW C " +
                        "WHERE A.METRIC_GUID = ?  AND A.TARGET_GUID = ? AND A.KEY_VALUE=? AND "+
                        "B.METRIC_GUID =? AND B.TARGET_GUID =? AND B.KEY_VALUE= ? AND "+
                        "C.METRIC_GUID =? AND C.TARGET_GUID =? AND C.KEY_VALUE= ? "+
                        "AND A.COLLECTION_TIMESTAMP=B.COLLECTION_TIMESTAMP "+
                        " AND A.COLLECTION_TIMESTAMP=C.COLLECTION_TIMESTAMP " +
                        "AND A.COLLECTION_TIMESTAMP > (SYSDATE - 1/2)";

    EmChartPreparedStatement chartStmt = new EmChartPreparedStatement(CHART_DATA);

    // Binds repeat in groups of three (metric GUID, target GUID, key) for aliases A, B and C.
    chartStmt.setRAW(1,new RAW(metricGuid1));
    chartStmt.setRAW(2,new RAW(targetGuid));
    chartStmt.setString(3,keyName);
    chartStmt.setRAW(4,new RAW(metricGuid2));
    chartStmt.setRAW(5,new RAW(targetGuid));
    chartStmt.setString(6,keyName);
    chartStmt.setRAW(7,new RAW(metricGuid3));
    chartStmt.setRAW(8,new RAW(targetGuid));
    chartStmt.setString(9,keyName);

    return chartStmt;
  }


  /**
  *@param conn
  *@param path
  */
  public String getPathSource(Connection conn,  int path) throws SQLException {
    PreparedStatement pstmt = null;
    ResultSet rset  = null;
    // Stays empty when the path has no component at position 1.
    String pathSource = ""; //this is of the pattern src_db

    try {
        pstmt = conn.prepareStatement(PATH_SOURCE);
        pstmt.setInt(1,path);
        rset = pstmt.executeQuery();
        // If several rows come back, the last one read is kept.
        while(rset.next()) {
          pathSource = rset.getString(1);
        }
    } catch(SQLException e) {
        throw e;
    } finally {
        try {

          if(rset!=null)rset.close();

          if(pstmt!=null)pstmt.close();
        } catch(SQLException sqe) {
          throw sqe;
        }
    }
    return pathSource;
  }

  /**
  * Returns the applies with latency and throughput data and the paths whose apply has none
  */
 public  HashMap getPathInfo(OracleConnection reposCon, OracleConnection targetCon, String targetGuid, String duration) throws SQLException {
  // Keyed by path id as a string. Each value describes the path's apply and its source and
  // destination databases.
  HashMap allShownPaths = getAllPaths(targetCon); //get all available paths ending in an apply
  // One list per metric, each holding the apply names that reported data in the chosen duration.
  ArrayList applys_lat =  getApplyList(reposCon,"streams_latency",targetGuid,duration);
  ArrayList applys_thrp = getApplyList(reposCon,"streams_throughput",targetGuid,duration);

  // A path counts as unavailable for a metric when its apply name is missing from that metric's
  // list.
  ArrayList pathsUnavail_lat = listUnavailablePaths(allShownPaths,applys_lat);
  ArrayList pathsUnavail_thrp = listUnavailablePaths(allShownPaths,applys_thrp);

  HashMap pathdetails = new HashMap();

  // The caller reads the result through these four fixed keys.
  pathdetails.put("applys_available_lat",applys_lat);
  pathdetails.put("applys_available_thrp",applys_thrp);
  pathdetails.put("applys_unavailable_lat", pathsUnavail_lat);
  pathdetails.put("applys_unavailable_thrp", pathsUnavail_thrp);

  return pathdetails;
 }


 public HashMap getAllPaths(Connection conn) throws SQLException {
  PreparedStatement pstmt = null;
  ResultSet rset  = null;
  StreamSetupCommandHandler.getInstance();

  HashMap applyPathMapping = new HashMap();

   try {
     pstmt = conn.prepareStatement(GET_ALL_APPLYS);
     rset = pstmt.executeQuery();

     while(rset.next())  {
          StreamsDashboardPathInfo pathInfo =new StreamsDashboardPathInfo();
          String pathdet[] = new String[3];

          String applyName = rset.getString(1);
          String destdb = rset.getString(2);
          int pathid = rset.getInt(3);
          // Runs one extra query per row on the same connection to find the path's source
          // database.
          String srcdb = this.getPathSource(conn,pathid);

         pathInfo.setApplyName(applyName);
         pathInfo.setPathID(pathid);
         pathInfo.setSrcGlobalName(srcdb);
         pathInfo.setDestGlobalName(destdb);
          // A later row with the same path id replaces the earlier entry.
          applyPathMapping.put(String.valueOf(pathid),pathInfo);
         }
   }
   catch(SQLException e) {
    throw e;
   }
   finally {

      try {

        if(rset!=null)rset.close();

        if(pstmt!=null)pstmt.close();

      } catch(SQLException sqe){
        throw sqe;
      }
   }
    return applyPathMapping;
 }
 //Get all the apply procs that reported latency or throughput values within the duration
 public ArrayList getApplyList(OracleConnection reposCon, String metrictype, String targetGuid, String duration) throws SQLException {
  ArrayList al = new ArrayList();
  OraclePreparedStatement pstmt = null;
  ResultSet rset = null;

  // "DT_12" selects the 12-hour window and "DT_1D" the one-day window. Any other value, null
  // excepted, falls back to the one-hour window.
  String stmt = allApplyProcs_1hr;
  if(duration.equals("DT_12")) stmt=allApplyProcs_12hr;
  else if(duration.equals("DT_1D")) stmt=allApplyProcs_1day;

  //set the metric column guids and then execute and return
  try {
   pstmt = (OraclePreparedStatement)reposCon.prepareStatement(stmt);

   // "streams_latency" selects the first pair of fixed GUIDs, and any other metric type selects
   // the second pair. Both values fill the two metric_column_guid placeholders.
   if(metrictype.equals("streams_latency")) {
    String lmetguid = "B92115D51F6633C3997191E0A9661EA7" ;
    String ltargetGuid = "820B6CAA0CEDB9998A778C108BA59AD1";
    pstmt.setRAW(1,new RAW(lmetguid));
    pstmt.setRAW(2, new RAW(ltargetGuid));
   }
   else {
    String lmetguid = "DE353FCB071F2B695CBD6C2CD07A1165" ;
    String ltargetGuid = "19BA912F1C438AD70D1A34BDCA3BCC68" ;
    pstmt.setRAW(1,new RAW(lmetguid));
    pstmt.setRAW(2, new RAW(ltargetGuid));
   }

   rset = pstmt.executeQuery();
   // Each row holds one distinct apply name from key_part_1.
   while(rset.next()) {
    String an = rset.getString(1);
    al.add(an);
   }

  }
  catch(SQLException e) {
   throw e;
  }
  finally {

      try {

        if(rset!=null)rset.close();

        if(pstmt!=null)pstmt.close();

      } catch(SQLException sqe){
        throw sqe;
      }
  }
  return al;
 }


 //returns a list of paths that have no applys feeding data
 public ArrayList listUnavailablePaths(HashMap allPaths, ArrayList avaiApplys) {
  ArrayList unavail = new ArrayList();

  //get all the apply names from the allPaths Map
  Iterator i = allPaths.keySet().iterator();

  // For each path, its apply name is searched linearly in the available list, so the cost grows
  // with paths times applies.
  for(;i.hasNext();) {
   String pathID = (String) i.next();
   StreamsDashboardPathInfo pathInfo = (StreamsDashboardPathInfo)allPaths.get(pathID);
   String applyName = pathInfo.getApplyName();

   //now see if this applyname is in avail apply name
   boolean notthere = true;
   for(int j=0;j<avaiApplys.size();j++) {
    String apln = (String)avaiApplys.get(j);
    // The match ignores case: a path apply "APPLY_A" is found in the list ["apply_a"] and is left
    // out of the result.
    if(applyName.equalsIgnoreCase(apln)) {
     notthere = false;
     break;
    }
   }
   if(notthere) {
    unavail.add(pathInfo); //add this path to unavail..
   }
  }
  return unavail;
 }

  public HashMap getPaths(Connection conn,String statType) throws SQLException {
    PreparedStatement pstmt = null;
    ResultSet rset  = null;
    StreamSetupCommandHandler.getInstance();

    HashMap applyPathMapping = new HashMap();

     try {
       // A null statType lists every apply. "latency" ranks by LATENCY, and any other value ranks
       // by MESSAGE APPLY RATE, keeping at most five applies.
       if(statType==null)
        pstmt = conn.prepareStatement(GET_ALL_APPLYS);
       else {
        pstmt = conn.prepareStatement(GET_APPLYS_TOP_LT);
        if(statType.equals("latency"))
         pstmt.setString(1,"LATENCY");
        else
         pstmt.setString(1,"MESSAGE APPLY RATE");
       }

       rset = pstmt.executeQuery();

       while(rset.next()) {
         StreamsDashboardPathInfo pathInfo =new StreamsDashboardPathInfo();
         String pathdet[] = new String[3];

         String applyName = rset.getString(1);
         String destdb = rset.getString(2);
         int pathid = rset.getInt(3);
         String srcdb = this.getPathSource(conn,pathid);

         // The stored name goes through QualifiedSQLName, while the map key below uses the raw
         // name.
         pathInfo.setApplyName(SQLCheckUtil.QualifiedSQLName(applyName));
         pathInfo.setPathID(pathid);
         pathInfo.setSrcGlobalName(srcdb);
         pathInfo.setDestGlobalName(destdb);
         // Keyed by apply name joined with destination database, for example "APPLY1" + "DB2"
         // gives "APPLY1DB2". The first path seen for a key is kept and later ones are ignored.
         if(!applyPathMapping.containsKey(applyName + destdb))
           applyPathMapping.put(applyName + destdb,pathInfo);
       }
    }
    catch(SQLException e) {
      throw e;
    }
    finally {
      try {
        if(rset!=null)rset.close();
        if(pstmt!=null)pstmt.close();
      } catch(SQLException sqe){
        throw sqe;
      }
    }

    return applyPathMapping;
  }

  //From the globalnames, get the target guids
  public Vector getTargetGuids(Connection con, String[] globalNames) throws SQLException
  {
    PreparedStatement pstmt = null;
    ResultSet rset  = null;
    Vector  targetGuid = new Vector();
    String      g  = "";
    // Null entries are skipped. Each remaining name, as returned by QualifiedSQLName, is wrapped
    // in single quotes and joined with commas, so two names whose qualified forms are X and Y give
    // 'X','Y'.
    for (int i = 0; i< globalNames.length ; i++) {
      if(globalNames[i] != null) {
        String g2 = SQLCheckUtil.QualifiedSQLName(globalNames[i]);
        if(g.length() > 0)
          g = g+",";
        g= g+"'"+g2+"'";
      }
    }

    // With no names there is nothing to look up.
    if (g.length() == 0)
      return targetGuid;

    try
    {
      // The list is spliced into the SQL text, not bound, because an IN list has a variable
      // length.
      String pstmtst = TARGET_GUIDS.replaceFirst("%s",g);
      pstmt = con.prepareStatement(pstmtst);

       rset = pstmt.executeQuery();

      while(rset.next())
      {
        targetGuid.addElement(rset.getString(1));
      }
    }
    catch(SQLException e)
    {
      s_log.debug("StreamsCommandHandler Exception=>" , e);
      throw e;
    }
    finally
    {
       try
      {
          if (rset != null)
            rset.close();
          if (pstmt != null)
            pstmt.close();
      }
       catch(SQLException sqe)
      {
          throw sqe;
      }
    }
    return targetGuid;
  }
  //this returns a list of [process name, process type] lists
  public ArrayList getProcessDetails(OracleConnection conn, String metricGuid, String targetGuid, DATE timeInterval, String durType) throws SQLException {
    OraclePreparedStatement pstmt = null;
    ResultSet rset  = null;
    ArrayList procDet  = new ArrayList();

    try {
      // "DT_1D" reads the hourly rollups, and any other duration reads the raw values.
      String processSQL = allprocesses;
      if("DT_1D".equals(durType))
        processSQL = allprocesses_1hr;

      // Both queries take three binds in the order metric column GUID, entity GUID and the
      // earliest collection time.
      pstmt = (OraclePreparedStatement)conn.prepareStatement(processSQL);
      pstmt.setRAW(1,new RAW(metricGuid));
      pstmt.setRAW(2,new RAW(targetGuid));
      pstmt.setDATE(3,timeInterval);
      rset = pstmt.executeQuery();
      while(rset.next()) {
       String processName = rset.getString(1);
       String processType = rset.getString(2);

       // Each entry is a two-element list: process name, then process type.
       ArrayList al = new ArrayList();
       al.add(processName);
       al.add(processType);

       procDet.add(al);
      }

    }
    catch(SQLException e) {
      throw e;
    }
    finally {

       try {
        if(rset!=null)rset.close();
        if(pstmt!=null)pstmt.close();
       } catch(SQLException sqe){
         throw sqe;
       }
    }

    return procDet;
  }

  //get the threshold values for latency and throughput for the chosen target and return a HashMap
  public HashMap getThresholds(Connection conn,String targetGuid) throws SQLException {
    PreparedStatement pstmt = null;
    ResultSet rset  = null;

    HashMap thresholds  = new HashMap();

    try {
      pstmt = conn.prepareStatement(GET_THRESHOLDS);
      // The target GUID is bound as a string here, not as RAW as elsewhere.
      pstmt.setString(1,targetGuid);
      rset = pstmt.executeQuery();
      while(rset.next())  {
        String metric_col = rset.getString(1);
        String[] thresholdAr = new String[2];
        thresholdAr[0] = rset.getString(2); //critical
        thresholdAr[1] = rset.getString(3); //warning
        // Keyed by metric column. Each value is a two-element array, [0] critical and [1] warning.
        // A repeated metric column overwrites the earlier entry.
        thresholds.put(metric_col,thresholdAr);
      }
    }
    catch(SQLException e){
      if(s_log.isDebugEnabled())
      {
        s_log.debug("StreamsCommandHandler Exception=>"+e);
      }
      throw e;
    }
    finally {

        try {

            if(rset!=null)rset.close();

            if(pstmt!=null)pstmt.close();

        } catch(SQLException sqe){
           throw sqe;
        }
    }

    return thresholds;
  }


  public double getMaxValue(OracleConnection reposConn, String metricGuid, String targetGuid, DATE timeInterval)
   throws SQLException {
  OraclePreparedStatement pstmt = null;
  ResultSet rset  = null;
  double mValue = 0;

  try {
   pstmt = (OraclePreparedStatement)reposConn.prepareStatement(MAX_LATENCY_THROUGHPUT);
   pstmt.setRAW(1,new RAW(metricGuid));
   pstmt.setRAW(2,new RAW(targetGuid));
   pstmt.setDATE(3,timeInterval);
   rset = pstmt.executeQuery();
   // MAX always yields one row. When no values match, the SQL NULL is read by getDouble as 0, so 0
   // is returned.
   while(rset.next())  {
    mValue = rset.getDouble(1);
   }
  }
  catch(SQLException e){
   if(s_log.isDebugEnabled())
   {
    s_log.debug("StreamsCommandHandler Exception=>"+e);
   }
   throw e;
  }
  finally {
   try {
    if(rset!=null)rset.close();
    if(pstmt!=null)pstmt.close();
   } catch(SQLException sqe){
    throw sqe;
   }
  }
  return mValue;
 }

 public ArrayList getPathImageMaps(OracleConnection reposConn, String stmt, DATE timeInterval,String metricType) throws SQLException {
  OraclePreparedStatement pstmt = null;
  ResultSet rset  = null;
  ArrayList al = new ArrayList();

  try {
   // The caller's SQL must have a RAW placeholder at positions 1 and 2 and a DATE at position 3,
   // and must return the wanted string in its first column.
   pstmt = (OraclePreparedStatement)reposConn.prepareStatement(stmt);

   // Chooses the same two fixed GUID pairs as getApplyList, keyed on the metric type in the same
   // way.
   if(metricType.equals("streams_latency")) {
    String lmetguid = "B92115D51F6633C3997191E0A9661EA7" ;
    String ltargetGuid = "820B6CAA0CEDB9998A778C108BA59AD1";
    pstmt.setRAW(1,new RAW(lmetguid));
    pstmt.setRAW(2, new RAW(ltargetGuid));
   }
   else {
    String lmetguid = "DE353FCB071F2B695CBD6C2CD07A1165" ;
    String ltargetGuid = "19BA912F1C438AD70D1A34BDCA3BCC68" ;
    pstmt.setRAW(1,new RAW(lmetguid));
    pstmt.setRAW(2, new RAW(ltargetGuid));
   }
   pstmt.setDATE(3,timeInterval);
   rset = pstmt.executeQuery();
   while(rset.next()) {
    String s = rset.getString(1);
    al.add(s);
   }
  }
  catch(SQLException e) {
   throw e;
  }
  finally {

   try {
    if(rset!=null)rset.close();
    if(pstmt!=null)pstmt.close();
   } catch(SQLException sqe){
    throw sqe;
   }
  }
  return al;
 }


  //get the first five captures, propagations and applys reported for the given metric
 public HashMap getTopFiveProcesses(OracleConnection reposConn, String metricGuid,  String targetGuid, boolean desc) throws SQLException  {
  HashMap top5Map = new HashMap();
  OraclePreparedStatement pstmt = null;
  ResultSet rset  = null;
  ArrayList capList = new ArrayList();
  ArrayList propList = new ArrayList();
  ArrayList aplList = new ArrayList();

  // Rows are ordered by component type (key_part_2), not by value. The desc flag only reverses
  // that type order.
  String allComponents =  " SELECT distinct key_part_1, key_part_2 FROM gc_metric_values WHERE " +
      " metric_column_guid = ?  AND entity_guid = ?  " +
      " ORDER by key_part_2";

  try {
   if(desc) allComponents = allComponents+" desc";
   pstmt = (OraclePreparedStatement)reposConn.prepareStatement(allComponents);
   pstmt.setRAW(1,new RAW(metricGuid));
   pstmt.setRAW(2,new RAW(targetGuid));
   rset = pstmt.executeQuery();
   int capcnt =0;
   int prpcnt=0;
   int aplcnt=0;
   // Keeps the first five names of each type in result order. With seven capture rows, only the
   // first five are added. Types other than capture, propagation and apply are ignored.
   int maxcnt = 5;

   while(rset.next()) {
    String compName = rset.getString(1);
    String compType = rset.getString(2);
    if(compType.equalsIgnoreCase("capture")) {
     if(capcnt < maxcnt) {
      capList.add(compName);
      capcnt++;
     }
    }
    else if(compType.equalsIgnoreCase("propagation")) {
     if(prpcnt < maxcnt) {
      propList.add(compName);
      prpcnt++;
     }
    }
    else if(compType.equalsIgnoreCase("apply")) {
     if(aplcnt < maxcnt) {
      aplList.add(compName);
      aplcnt++;
     }
    }
   }

   // The three keys are always present, each with a possibly empty list.
   top5Map.put("capture",capList);
   top5Map.put("propagation",propList);
   top5Map.put("apply",aplList);
  }
  catch(SQLException e) {
   throw e;
  }
  finally {

   try {
    if(rset!=null)rset.close();
    if(pstmt!=null)pstmt.close();
   } catch(SQLException sqe){
    throw sqe;
   }
  }

  return top5Map;
 }

 public ArrayList getAllProcesses(OracleConnection targetconn ) throws SQLException {
    OraclePreparedStatement pstmt = null;
    ResultSet rset  = null;
    ArrayList procDet  = new ArrayList();

    try {

      // Runs on the target database, not the repository. Each entry is a [name, type] list with
      // the types in upper case.
      pstmt = (OraclePreparedStatement)targetconn.prepareStatement(STREAMS_PROCESSES);

      rset = pstmt.executeQuery();
      while(rset.next()) {
       String processName = rset.getString(1);
       String processType = rset.getString(2);

       ArrayList al = new ArrayList();
       al.add(processName);
       al.add(processType);

       procDet.add(al);
      }

    }
    catch(SQLException e) {
      throw e;
    }
    finally {

       try {
        if(rset!=null)rset.close();
        if(pstmt!=null)pstmt.close();
       } catch(SQLException sqe){
         throw sqe;
       }
    }

    return procDet;
  }




}
