package oracle.sysman.emo.perf.bean.hdm;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.CLOB;
import oracle.sql.RAW;
import oracle.sysman.db.rac.util.ClusterUtil;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.smap.DBInstanceInitializer;

/**
 * Initializer for bean attribute values from HDM results tables
 * or the HDM repository tables
 */
public class HDMResultsInitializer
{
  // indicator that a sub-category for the recommendations is uncategorized
  protected static final String UNCATEGORIZED_REC_TYPE="Uncategorized";

  /**
   * Runs the task lookup before anything else because the findings query needs the status and DB
   * elapsed time that lookup sets. Findings and the finding-history task count are loaded only
   * once the status is COMPLETED, so a task in error shows just its header data and messages.
   */
  public static void initialize(HDMResults attribute, EMConnection con)
  {

    // fill in the task id-related info
    initializeHDMTaskID(attribute, con);

    // populate the findings data if the task was completed
    if (attribute.m_status.equals("COMPLETED"))
    {
      // A cluster-database target selects the findings query that also counts, per finding, how
      // many instances reported it.
      boolean bRac = false;
      bRac = (attribute.getTargetType() != null && attribute.getTargetType().equals("rac_database"));

      // populate findings list
      initializeHDMFindings(attribute.m_findingsList, attribute.m_taskID, attribute.m_dbElapsedTime, con, con.getDBVersion(), bRac, attribute);

      // get info about number of tasks used to generate finding history
      if (isGte11g(con.getDBVersion()))
      {
          // Only the count element of the returned pair is used here, because the task lookup has
          // already set the requested analysis on this path.
          String[] retVal = initializeTaskCountForFindingHist(
                  attribute.m_taskCount, con, bRac, attribute.m_taskID);
          attribute.m_taskCount = retVal[0];
      }
    }

    // This sits outside the status check, so it is set for every call, including a task id of "-1"
    // and unfinished tasks.
    attribute.m_showInst = con.isOptionSupported((short) 2);
  }

  /**
   * Repository counterpart of initialize. The task id, period and finding count come from the
   * latest-findings table for the GUID, and the findings are then read from that same table with
   * an elapsed time of -1 and no bean, so show-all and has-more-findings handling play no part on
   * this path.
   */
  public static void initializeHDMFromRepository(HDMTaskCommonAttributes hdmCommonTaskAttr,
                                                    String targetGuid,
                                                    EMConnection conn,
                                                    String dbVersion)
  {
    // fill in the fields that appear at the top of the report
    initializeHDMTaskInfoFromRepository(hdmCommonTaskAttr, targetGuid, conn);

    // populate findings list
    initializeHDMFindings(hdmCommonTaskAttr.m_findingsList, hdmCommonTaskAttr.m_taskID, conn, true, -1l, targetGuid, dbVersion, null);

    // get info about number of tasks used to generate finding history
    if (isGte11g(dbVersion))
    {
        // On 11g and up the repository helper row supplies both the task count and the requested
        // analysis; both stay empty strings when the row is missing or the query fails.
        String[] retVal = initializeTaskCountForFindingHist(true, 
                                                            hdmCommonTaskAttr.m_taskCount, 
                                                            targetGuid, 
                                                            conn, 
                                                            false,
                                                            hdmCommonTaskAttr.m_taskID);
        hdmCommonTaskAttr.m_taskCount = retVal[0];
        String requestedAnalysis = retVal[1];
        hdmCommonTaskAttr.m_requestedAnalysis = requestedAnalysis;
    }
  }

  /**
   * This methods store in attribute the owner, name, status and
   * error message for the supplied task id.
   * It stores the error if it occurs.
   */
  private static void initializeHDMTaskID(HDMResults attribute, EMConnection con)
  {
    // "-1" is the value the lookup methods below return when they find no task, so nothing is
    // queried and the bean keeps whatever values it already holds.
    if (attribute.m_taskID.equals("-1"))
    {
      return;
    }

    ResultSet result = null;
    PreparedStatement stmt = null;

    try
    {
      // 11 and up reads requested_analysis as a fifth column from the ADDM task view. Older
      // releases use the generic advisor views, with dba_advisor_log for releases below 10.1.0.2.
      if (con.isVersionEqualOrHigher("11"))
      {
       stmt = con.prepareStatement(
           "SELECT owner, task_name, status,error_message,requested_analysis FROM dba_addm_tasks WHERE task_id=?"
        );
       // 10.1.0.2, 10.2 and up
      } else if (con.isVersionEqualOrHigher("10.1.0.2"))
      {
       stmt = con.prepareStatement(
           "SELECT owner, task_name, status,error_message FROM dba_advisor_tasks WHERE task_id=?"
        );
      } else
      {
        // older than 10.1.0.2
        stmt = con.prepareStatement(
           "SELECT owner, task_name, status,error_message FROM dba_advisor_log WHERE task_id=?"
        );
      }
      // Disable statement caching
      ((OraclePreparedStatement) stmt).setDisableStmtCaching(true);
      stmt.setString(1, attribute.m_taskID);

      result = stmt.executeQuery();

      // If several rows come back, the last row's values stay. The version check is repeated so
      // that column 5 is read only when the first query actually selected it.
      while(result.next())
      {
         attribute.m_owner = result.getString(1);
         attribute.m_name  = result.getString(2);
         attribute.m_status = result.getString(3);
         attribute.m_errorMessage=result.getString(4);
         if (con.isVersionEqualOrHigher("11"))
         {
            String requestedAnalysis = result.getString(5);
            // When instance details are shown, or the task has no recorded analysis scope, the
            // target name is stored in place of the requested analysis value.
            if (attribute.getShowInstInfo() || (requestedAnalysis == null))
            {
                requestedAnalysis = attribute.getTargetName();
            }
            attribute.m_requestedAnalysis = requestedAnalysis;
         }
      }
      // Closed here because stmt and result are reassigned for each following query, and the
      // finally block only closes whichever pair is current when the method ends.
      JDBCUtil.close(stmt,result);

      // It is possible that we get report only
      // if analysis has completed or aborted
      if (attribute.m_status.equals("COMPLETED") ||
    	attribute.m_status.indexOf("ERROR") >  -1)
      {
        // initialize some parameter values needed for time period relevnt information
        // for >=10.1.0.2, we query the dba_advisor_parameters_proj view and for the other, only dba_advisor_parameters
        if (con.isVersionEqualOrHigher("10.1.0.2"))
        {
          // ORDER BY parameter_name returns the rows alphabetically: DB_ELAPSED_TIME,
          // END_SNAPSHOT, END_TIME, START_SNAPSHOT, START_TIME. The reads below take one value per
          // row by position rather than by name, so they rely on all five rows being present in
          // that order.
          stmt = con.prepareStatement(
             "SELECT parameter_value,parameter_name" +
             " FROM dba_advisor_parameters_proj " +
             "WHERE task_id=?" +
             " AND (parameter_name='START_SNAPSHOT' OR parameter_name='END_SNAPSHOT'" +
             " OR parameter_name='DB_ELAPSED_TIME' OR parameter_name='START_TIME' OR parameter_name='END_TIME') ORDER BY parameter_name"
           );
         } else
         {
           stmt = con.prepareStatement(
              "SELECT parameter_value,parameter_name FROM dba_advisor_parameters" +
              " WHERE task_id=?" +
              " AND (parameter_name='START_SNAPSHOT' OR parameter_name='END_SNAPSHOT'"+
              " OR parameter_name='DB_ELAPSED_TIME' OR parameter_name='START_TIME' OR parameter_name='END_TIME') ORDER BY parameter_name"
           );
         }
         // Disable statement caching
         ((OraclePreparedStatement) stmt).setDisableStmtCaching(true);
         stmt.setString(1, attribute.m_taskID);

         result = stmt.executeQuery();

         // Same MM-DD-YYYY HH24:MI:SS pattern that getTaskIDFromTimeContext gives to to_timestamp
         // for the same START_TIME and END_TIME values.
         SimpleDateFormat sdfInput  = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");

         //get dbElapsedTime
         if(result.next())
         {
            // First row, DB_ELAPSED_TIME, is later the denominator of each live finding's impact
            // percentage.
            attribute.m_dbElapsedTime = result.getLong(1);
         }

         // get END_SNAPSHOT
         if(result.next())
         {
            attribute.m_endSnapID = result.getString(1);
         }

         //get end period date
         if(result.next())
         {
           String endTime = result.getString(1);
           // When END_TIME holds "UNUSED", the date comes from the snapshot time of the
           // END_SNAPSHOT id read one row earlier. That is why the snapshot row must be read
           // first, and the id must parse as an int or the exception text ends up in m_lastError.
           if (!endTime.equals("UNUSED"))
             attribute.m_endPeriodDate = sdfInput.parse(endTime);
           else
             attribute.m_endPeriodDate =
               HDMProperties.querySnapshotTime(Integer.parseInt(attribute.m_endSnapID), con);
         }

         //get START_SNAPSHOT
         if(result.next())
         {
            attribute.m_startSnapID = result.getString(1);
         }

         //get start period date
         if(result.next())
         {
             String startTime = result.getString(1);
             // Same rule for the start: an "UNUSED" START_TIME falls back to the time of the
             // START_SNAPSHOT id read in the previous row.
             if (!startTime.equals("UNUSED"))
               attribute.m_startPeriodDate = sdfInput.parse(startTime);
             else
               attribute.m_startPeriodDate =
                 HDMProperties.querySnapshotTime(Integer.parseInt(attribute.m_startSnapID), con);
         }

         JDBCUtil.close(stmt,result);

        // The link to the database-wide ADDM task is only built on 11 and up, and only when
        // RacTargetUtil returns a non-empty value for the target, which marks it as a cluster
        // instance.
        if (con.isVersionEqualOrHigher("11") &&
            !(RacTargetUtil.isRacInstance(attribute.m_pageInfo, attribute.getTargetName(), attribute.getTargetType()).equals("")))
        {
          //get global addm task name and it's href parameter, to link to it in case of an instance addm
          stmt = con.prepareStatement(HDMSQLList.GLOBAL_ADDM_TASKNAME);
          // Disable statement caching
          ((OraclePreparedStatement) stmt).setDisableStmtCaching(true);
          stmt.setString(1, attribute.m_taskID);
          result = stmt.executeQuery();
          // If several rows return, the last name and link stay. The link opens the hdm page with
          // event view_result for the global task id, using the instance's parent cluster as
          // target and rac_database as type.
          while (result.next())
            {

              attribute.m_globalADDMTaskName = result.getString(1);
              String taskId = result.getString(2);

              HashMap props = new HashMap();
              props.put("event", "view_result");
              props.put(HDMConstants.TASK_ID_PARAM, taskId);
              props.put("target",ClusterUtil.getParent(
                                      attribute.m_pageInfo,
                                      attribute.getTargetName(),
                                      attribute.getTargetType()));
              props.put("type", "rac_database");
              String url = attribute.getContextPath() + "/console/database/instance/hdm";
              URLUtil.getURL(url, props);
              attribute.m_globalADDMTaskLink = URLUtil.getURL(url, props);
            }
          JDBCUtil.close(stmt, result);
        }

        // get extra info (i.e., no findings raised on this task)
        stmt = con.prepareStatement(
          "SELECT distinct message FROM dba_advisor_findings WHERE task_id=?" +
          " AND type in ('INFORMATION', 'WARNING')"
        );

        // Disable statement caching
        stmt.setString(1, attribute.m_taskID);
        ((OraclePreparedStatement) stmt).setDisableStmtCaching(true);

        // INFORMATION and WARNING findings are left out of the findings list, so their distinct
        // messages are collected here as plain text instead.
        result = stmt.executeQuery();
        // Reset first so a task with no such messages shows an empty string rather than a value
        // from an earlier call on the same bean.
        attribute.m_nonProblems = "";

        String nonProblemStr = "";
        while(result.next())
        {
          // A newline is added only after a non-empty message that does not already end with one;
          // for example, messages "A" and "B\n" build "A\nB\n".
          nonProblemStr = (nonProblemStr + result.getString(1));
          if ((result.getString(1) != null) && !(result.getString(1)).equals("")
            && !(result.getString(1)).endsWith("\n"))
          {
          nonProblemStr = nonProblemStr + "\n";
          }
        }

        if (nonProblemStr != null && !nonProblemStr.equals(""))
        {
            // Wrapped in pre tags so the message line breaks are kept when the text is rendered as
            // HTML.
            attribute.m_nonProblems = "<pre>\n" + nonProblemStr + "</pre>\n";
        }
      }

    } catch (SQLException e)
    {
      // Both handlers keep only the message text on the bean for display; nothing is rethrown or
      // logged, and the finally block still closes the current statement.
      attribute.m_lastError = e.getMessage();
    } catch (Exception e)
    {
      attribute.m_lastError = e.getMessage();
    } finally
    {
       JDBCUtil.close(stmt,result);
    }
  }

  /**
   * This method populates the passed result list with the
   * findings and their recommendations for the supplied task id
   */
  public static void initializeHDMFindings(
       ArrayList findingsList,
       String taskID,
       long dbElapsedTime,
       EMConnection conn,
       String dbVersion,
       boolean bRac,
       HDMResults attribute)
  {
      // Entry point for the monitored database: targetGuid is empty because the rows come from
      // dictionary views, not the repository.
      initializeHDMFindings(findingsList,
                            taskID,
                            conn,
                            false,
                            dbElapsedTime,
                            "",
                            dbVersion,
                            bRac,
                            attribute);
  }

  /**
   * This method populates the passed result list with the
   * findings and their recommendations for the supplied task id
   */
  public static void initializeHDMFindings(
       ArrayList findingsList, 
       String taskID,
       EMConnection conn, 
       boolean bFromRepository,
       long dbElapsedTime,
       String targetGuid,
       String dbVersion,
       HDMResults attribute)
  {
      // Passes bRac as false, so on 11g the single-instance query is used and instance counts are
      // left blank.
      initializeHDMFindings(findingsList, 
                            taskID, 
                            conn, 
                            bFromRepository, 
                            dbElapsedTime, 
                            targetGuid, 
                            dbVersion, 
                            false, 
                            attribute);

  }
  
  /**
   * This method populates the passed result list with the
   * findings and their recommendations for the supplied task id.
   * Findings filtered out by ADDM are only shown on 11g databases
   * when the attribute asks for all findings.
   */
  public static void initializeHDMFindings(
       ArrayList findingsList, 
       String taskID,
       EMConnection conn, 
       boolean bFromRepository,
       long dbElapsedTime,
       String targetGuid,
       String dbVersion,
       boolean bRac,
       HDMResults attribute)
  {
    ResultSet result = null;
    PreparedStatement stmt = null;
    // Version decides which columns exist. Only 11g and up supply finding names, history counts,
    // messages, active sessions and the filtered flag; on 10g those slots are filled with empty
    // strings.
    boolean bIsGe11g = isGte11g(dbVersion);
    
    // Without a bean, filtered findings are hidden.
    boolean bShowAllFindings = false;
    if (attribute != null)
      bShowAllFindings = attribute.getShowAllFindings();
    
    // If the filtered findings weren't displayed, this var will be set to true so a
    // message can be displayed to the user about the unviewed findings.
    boolean bHasMoreFindings = false;
    
    try
    {
      // Five query shapes are possible: 11g cluster live, 11g instance live, 11g repository, 10g
      // live and 10g repository. Each orders rows by finding_id, which the grouping loop below
      // depends on.
      if (bIsGe11g)
      {
        if (!bFromRepository)
        {
          if (bRac)
          {
            // 11g cluster database and not repo
            stmt = conn.prepareStatement("SELECT " +
                        "f.finding_id," +
                        "f.finding_name, " +
                        "f.impact, " +
                        "recInfo.type, " +
                        "recInfo.recCount, " +
                        "history.finding_count, " +
                        "f.message, " +
                        "f.active_sessions,  " + 
                        "f.filtered," +
                        "instances.instance_count " + 
                        " FROM " +
                        "  (SELECT /*+ NO_MERGE */ task_id,finding_id, finding_name, impact, message, active_sessions, filtered " +
                        "FROM   dba_addm_findings " +
                        "WHERE  type not in('INFORMATION', 'WARNING') " +
                        "AND  parent = 0 " +
                        "AND  task_id =  ? " +
                        ") f, " +
                        "(SELECT /*+ NO_MERGE */ finding_id, count(r.rec_id) recCount, r.type " +
                        "FROM   dba_advisor_recommendations r " +
                        "WHERE  task_id= ? " +
                        " GROUP BY r.finding_id, r.type " +
                        ") recInfo, " +
                        // history used for db cross comparison - ie. each finding
                        // occurred in how many tasks.
                        " (SELECT /*+ NO_MERGE */ finding_name, count(task_id) as finding_count " +
                        "FROM   (SELECT /*+ NO_MERGE */ task_id, finding_name " +
                        "FROM   dba_advisor_findings " +
                        "WHERE  type not in('INFORMATION', 'WARNING') " +
                        "AND  parent = 0 " +
                        "AND  task_id in " +
                        "(SELECT t.task_id " +
                        "FROM   DBA_ADDM_TASKS t " +
                        ", dba_addm_tasks fixed " +
                        "WHERE  t.end_time > fixed.end_time - 1 " +
                        " AND t.end_time         <=fixed.end_time " +
                        "AND fixed.task_id       =? " +
                        "AND  t.how_created = 'AUTO' " +
                        "AND  t.REQUESTED_ANALYSIS = 'DATABASE' " +
                        ") " +
                        ") GROUP BY finding_name " +
                        ") history " + 
                        // getting how many instances have a finding occurrence
                        // within a given task
                        ", (SELECT f1.task_id task_id ,f1.finding_id finding_id, count(b.instance_number) instance_count " + 
                          "FROM dba_addm_fdg_breakdown b, " +
                          "(SELECT /*+ NO_MERGE */ finding_id,task_id " +
                          "FROM   dba_addm_findings " +
                          "WHERE  type not in('INFORMATION', 'WARNING')  " +
                          "AND  parent = 0 " +
                          "AND  task_id =  ? " + 
                          " ) f1 " + 
                          "WHERE b.task_id=? " +
                          " AND b.finding_id =f1.finding_id " +
                          " GROUP BY f1.finding_id, f1.task_id " +
                          "ORDER BY f1.finding_id" + 
                          ") instances " +
                        "WHERE  f.finding_id = recInfo.finding_id " +
                        " (+) " +
                        // outer joins keep findings without history or instance counts
                        "AND  f.finding_name = history.finding_name (+) " +
                        "AND  f.task_id=instances.task_id(+) " + 
                        "AND f.finding_id=instances.finding_id (+)" +
                        "ORDER BY f.finding_id ");
                        
            // All five placeholders in the cluster query bind the same task id: for the findings,
            // the recommendations, the history anchor task, and both halves of the instance
            // breakdown.
            stmt.setString(1, taskID);
            stmt.setString(2, taskID);
            stmt.setString(3, taskID);
            stmt.setString(4, taskID);
            stmt.setString(5, taskID);
          }
          else
          {
            
            // 11g instance addm and not repo
            // Since only the current inst is displayed, "breakdown" subresult isn't needed.
            EMConnection repConn = null;
            // A repository connection is taken from the servlet's ConnectionService so the
            // instance number can be resolved for the target; it stays null if the service lookup
            // returns null.
            ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(
                attribute.m_pageInfo.getServletContext(), ConnectionService.class.getName());
            if (connSrv != null)
                repConn = (EMConnection)connSrv.getConnection(attribute.m_pageInfo.getServletRequest());      
            
            stmt = conn.prepareStatement(
                // one row per finding and recommendation type, since there
                // may be more than 1 recommendation for a given finding
                "SELECT f.finding_id," +
                "f.finding_name, " +
                "f.impact, " +
                "recInfo.type, " +
                "recInfo.recCount, " +
                "history.finding_count, " +
                "f.message, " + 
                "f.active_sessions, " + 
                "f.filtered" + 
                " FROM   " +
                // Uniquely identifies each finding
                "(SELECT /*+ NO_MERGE */ finding_id, finding_name, impact, message, active_sessions, filtered " +
                "FROM   dba_addm_findings " +
                "WHERE  type not in('INFORMATION', 'WARNING')  " +
                "AND  parent = 0 " +
                "AND  task_id =  ? " +
                ") f, " +
                // Find recommendations
                "(SELECT /*+ NO_MERGE */ finding_id, count(r.rec_id) recCount, r.type " +
                "FROM   dba_advisor_recommendations r " +
                "WHERE  task_id= ? " +
                "GROUP BY r.finding_id, r.type " +
                ") recInfo, " +
                // history used for db cross comparison - ie. each finding
                // occurred in how many tasks.
                "(SELECT /*+ NO_MERGE */ finding_name, count(task_id) as finding_count " +
                "FROM   (SELECT /*+ NO_MERGE */ task_id, finding_name " +
                "FROM   dba_advisor_findings " +
                "WHERE  type not in('INFORMATION', 'WARNING') " +
                "AND  parent = 0 " +
                "AND  task_id in " +
                "(SELECT t.task_id " +
                "FROM   DBA_ADDM_TASKS t, dba_addm_tasks fixed, DBA_ADDM_INSTANCES i " +
                "WHERE  t.end_time  >fixed.end_time - 1 " +
                "AND t.end_time         <=fixed.end_time " +
                "AND  t.how_created = 'AUTO' " +
                "AND  t.REQUESTED_ANALYSIS = 'INSTANCE' " +
                "AND  t.task_id = i.task_id " +
                "AND fixed.task_id       =? " +
                "AND  i.instance_number = ?) ) GROUP BY finding_name " +
                ") history " +               
                "WHERE  f.finding_id = recInfo.finding_id " +
                "(+) " + 
                // outer joins keep findings without recommendations or history
                "AND  f.finding_name = history.finding_name (+)  "  +
                "ORDER BY f.finding_id ");
                
                // The fourth bind limits the history to AUTO instance tasks of this same instance
                // number that end within one day up to the current task's end time.
                stmt.setString(1, taskID);
                stmt.setString(2, taskID);
                stmt.setString(3, taskID);
                stmt.setInt(4, DBInstanceInitializer.getInstanceNumber(conn,
                                              attribute.getTargetName(),
                                              attribute.getTargetType(),
                                              repConn));                
          }          
        }
        else
        {
          // 11g repository rows follow the live column layout for columns 1 to 8, but column 9
          // holds the instance count and there is no filtered flag.
          stmt = conn.prepareStatement(
             "SELECT finding_id,finding_name,  impact_pct, rec_type,rec_count," + 
             "finding_count,message,active_sessions,instance_count " + 
             " FROM   mgmt_db_latest_hdm_findings" +
             " WHERE target_guid=hextoraw(?)" +
             " ORDER BY finding_id"
          );
          // The GUID is bound as hex text and turned into RAW by hextoraw inside the query.
          stmt.setString(1, targetGuid);
        }
      } else
      {
        // On 10g the message column takes the place of the finding name, and there is no history
        // or instance data, so only five columns are selected.
        if (!bFromRepository)
        {
          // 10g and not repository
          stmt = conn.prepareStatement("SELECT " +
                      "f.finding_id," +
                      "f.message, " +
                      " f.impact, " +
                      " recInfo.type, " +
                      "recInfo.recCount" +
                      " FROM " +
                      "dba_advisor_findings f" +
                      ",(SELECT finding_id, count(r.rec_id) recCount,r.type FROM dba_advisor_recommendations r" +
                      " WHERE task_id=?" +
                      " GROUP BY r.finding_id, r.type) recInfo" +
                      " WHERE f.task_id=?" +
                      " AND f.type<>'INFORMATION'" +
                      " AND f.type<>'WARNING'" +
                      " AND f.parent=0" +
                      " AND  f.finding_id=recInfo.finding_id (+) " +
                      " ORDER BY f.finding_id");
          stmt.setString(1, taskID);
          stmt.setString(2, taskID);
        } else
        {
        // 10g and repository
          stmt = conn.prepareStatement(
            "SELECT finding_id,message,  impact_pct, rec_type,rec_count"
            + " FROM   mgmt_db_latest_hdm_findings" +
            " WHERE target_guid=hextoraw(?)" +
            " ORDER BY finding_id"
          );
          stmt.setString(1, targetGuid);
        }
      }

      // Disable statement caching
      ((OraclePreparedStatement) stmt).setDisableStmtCaching(true);

      result = stmt.executeQuery();
      
      // process query results so that each finding has a single entry, even
      // if there are more than 1 recommendations for it
      String findingId = "";
      // lastFindingId starts empty so the first kept row always opens a new finding entry.
      String lastFindingId = "";
      int lastRowIndex = 0;
      // holds recommendation type sub-category and their counts
      ArrayList recSummaryList = new ArrayList();
      // Kept across iterations so each new finding stores the filter flag of its own opening row;
      // it stays empty unless the query is a live 11g one.
      String filteredStr = "";
      while (result.next())
      { 
        // If findings were filtered, there will be a column indicating this fact
        if (bIsGe11g && !bFromRepository)
        {
          // On 11g and later, for rows not from the repository, the filtered flag is read from
          // column 9. A "Y" marks the task as
          // having hidden findings even when the row is then skipped. A skipped row never updates
          // lastFindingId.
          filteredStr = result.getString(9);
          if (filteredStr != null && filteredStr.equals("Y"))
          {
            bHasMoreFindings = true;
            // With show-all on, a filtered finding is kept, and its "Y" flag is stored in
            // rowData[8].
            if (!bShowAllFindings)
              continue;  // Skip this filtered finding
          }
        }
        // If findingId already included for the last result set.
        // Add the rec type and count to recSummaryList
        findingId = result.getString(1);
        // Rows share a finding id when the finding has recommendations of several types. These
        // continuation rows add only a type and count pair to the current finding's list.
        if (findingId.equals(lastFindingId))
        {
            String recType=result.getString(4);
            if (recType == null) recType="";
            // A blank or null type is reported under the Uncategorized label; a continuation row
            // with no count adds nothing.
            if (recType.trim().equals("") || recType.trim().equals(UNCATEGORIZED_REC_TYPE))
               recType = UNCATEGORIZED_REC_TYPE;
            String recCount=result.getString(5);
            if (recCount == null) recCount="";
            if (!recCount.equals(""))
            {
              Object[] recSummary = new Object[2];
              recSummary[0]=recType;
              recSummary[1]=recCount;
              recSummaryList.add(recSummary);
            }
        }
        else
        {
          lastFindingId = findingId;
          // process new findingId - get impact time
          Object[] rowData = null;
          // rowData slots: 0 id, 1 name, 2 impact percent, 3 recommendation list, 5 finding count,
          // 6 message, 7 active sessions, 8 filter flag, 9 instance count, 10 raw impact.
          rowData = new Object[11];
          // A fresh list for each finding. The previous rowData keeps its own list, and later
          // continuation rows append to this one through the reference stored in rowData[3].
          recSummaryList=new ArrayList();
          if (!bFromRepository)
          {
            // Live rows give the raw impact. The percentage is impact*100 divided by DB elapsed
            // time, capped at 100: an impact of 30 over an elapsed time of 120 gives 25.0. An
            // elapsed time of 0 with a positive impact gives infinity, which the cap turns into
            // 100.
            long impactInMin= result.getLong(3);
            rowData[10] = new Long(impactInMin);
            // calculate impact as percentage
            double impactInPct = (result.getDouble(3) * 100)/ dbElapsedTime;
            if (impactInPct > 100) impactInPct=100;
            rowData[2]  = new Double(impactInPct);
          }
          else
          {
            rowData[10] = new Long(-1);
            // getImpact as percentage
            double impactPct = result.getDouble(3);
            if (impactPct > 100)
              impactPct = 100;
            rowData[2]  = new Double(impactPct);
          }

          rowData[0] = findingId;

          // get finding name
          String findingName = result.getString(2);
          // On 11g a null or blank finding name falls back to the message in column 7.
          if ((findingName == null || ("".equals(findingName.trim())))
            && bIsGe11g)
          {
              findingName = result.getString(7);
          }
          rowData[1] = findingName;

          // get finding count, if 11g
          if (bIsGe11g)
          {
            // A missing history count, for example when the outer join found no history row, is
            // shown as "0".
            String findingCount = result.getString(6);
            if (findingCount == null || findingCount.equals(""))
            {
               findingCount = "0";
            }

            rowData[5] = findingCount;
          } else
          {
            rowData[5] = "";
          }

          // get number of instances for finding
          if (bIsGe11g && bFromRepository)
            rowData[9] = result.getString(9);
          else if (bIsGe11g && !bFromRepository && bRac) 
            rowData[9] = result.getString(10);
          else
            rowData[9] = "";

          // get recommendation type and count
          String recType=result.getString(4);
          if (recType == null) recType="";
          String recCount = result.getString(5);
          if (recCount == null) recCount="";
          // For a finding's opening row, a blank type with a count becomes Uncategorized, and
          // Uncategorized with no count becomes blank. A finding without recommendations still
          // gets one entry, with an empty type and count.
          if ((recType.trim().equals("") || recType.trim().equals(UNCATEGORIZED_REC_TYPE))
            && !(recCount.equals("")))
          {
            recType = UNCATEGORIZED_REC_TYPE;
          } else if (recType.trim().equals(UNCATEGORIZED_REC_TYPE) && recCount.equals(""))
          {
            recType = "";
          }
          Object[] recSummary = new Object[2];
          recSummary[0]=recType;
          recSummary[1]=recCount;
          recSummaryList.add(recSummary);
          rowData[3] = recSummaryList;

          // get relevant fields
          if (bIsGe11g)
          {
           // On 11g, column 8 is active sessions. filteredStr is only set by the live 11g queries,
           // so repository rows store an empty string here.
           rowData[6]= result.getString(7);
           rowData[7]= result.getString(8);
           rowData[8] = filteredStr;
          } else
          {
            rowData[6]= "";
            rowData[7]= "";
            rowData[8] = "";
          }
          findingsList.add(rowData);
          lastRowIndex++;

        }
      }

    } catch (SQLException e)
    {
      // Errors are only logged; findings added before the failure stay in the list, and the
      // has-more flag below is still applied.
      logStackTrace(e);
    } catch (Exception e)
    {
      logStackTrace(e);
    } finally
    {
      JDBCUtil.close(stmt,result);
    }
    
    // Set after the loop so the flag covers filtered rows anywhere in the result, including
    // skipped ones; this method only ever sets it to true.
    if (bHasMoreFindings && attribute != null)
      attribute.setHasMoreFindings(true);
  }

  /**
   * This method get the global HDM information from the repository and
   * fills the attributes of the supplied HDMTaskCommonAttributes fields with them.
   */
  public static void initializeHDMTaskInfoFromRepository(
          HDMTaskCommonAttributes hdmTaskCommonAttr,
          String target,
          String type,
          EMConnection con)
  {
    ResultSet result = null;
    PreparedStatement stmt = null;
    String target_guid = null;

    try
    {
      // Resolves the target name and type to its GUID. If no row matches or the query fails, the
      // delegate is not called and the bean is left unchanged.
      stmt = con.prepareStatement("SELECT target_guid FROM mgmt_targets WHERE target_name = ? AND target_type = ?");
      stmt.setString(1, target);
      stmt.setString(2, type);
      result = stmt.executeQuery();

      if (result.next())
      {
        target_guid = result.getString(1);
      }
    } catch (SQLException e)
    {
      s_log.error(e, e);
    } finally
    {
        JDBCUtil.close(stmt,result);
    }

    if (target_guid != null)
    {
        initializeHDMTaskInfoFromRepository(hdmTaskCommonAttr, target_guid, con);
    }

  }


  /**
   * Reads the first row of the per-task grouping of the latest repository findings: the task id,
   * period start and end, and the number of distinct findings. That number is stored in
   * m_recCount, with "0" in place of an empty value.
   */
  public static void initializeHDMTaskInfoFromRepository(
          HDMTaskCommonAttributes hdmTaskCommonAttr,
          String targetGuid,
          EMConnection con)
  {
    ResultSet result = null;
    PreparedStatement stmt = null;

	try
	{
      // obtain other parameters to display on first page of addm report
        stmt = con.prepareStatement(
        "SELECT distinct task_id, start_time, end_time, count(distinct finding_id) FROM mgmt_db_latest_hdm_findings " +
        " WHERE target_guid=hextoraw(?)" +
        "GROUP BY task_id, start_time, end_time"
      );

      stmt.setString(1, targetGuid);

      result = stmt.executeQuery();

      if (result.next())
      {
        hdmTaskCommonAttr.m_taskID = result.getString(1);
        hdmTaskCommonAttr.m_startPeriodDate = result.getTimestamp(2);
        hdmTaskCommonAttr.m_endPeriodDate = result.getTimestamp(3);
        hdmTaskCommonAttr.m_recCount = result.getString(4);
        if (hdmTaskCommonAttr.m_recCount == null ||
                hdmTaskCommonAttr.m_recCount.equals(""))
        {
          hdmTaskCommonAttr.m_recCount = "0";
        }
      }

      JDBCUtil.close(stmt,result);

      // When m_recCount is still null, a helper row whose task_available is not -1 is taken to
      // mean a task exists, so the count becomes "0"; otherwise m_recCount stays null.
      if (hdmTaskCommonAttr.m_recCount == null)
      {
        stmt = con.prepareStatement(
        "SELECT task_available FROM MGMT_DB_HDM_METRIC_HELPER_2" +
        " WHERE target_guid=? AND task_available!=-1");
        stmt.setString(1, targetGuid);
        result = stmt.executeQuery();

        if (result.next())
        {
          hdmTaskCommonAttr.m_recCount = "0";
        }
      }
    } catch (SQLException e)
    {
      logStackTrace(e);
    } catch (Exception e)
    {
      logStackTrace(e);
    } finally
    {
       JDBCUtil.close(stmt,result);
    }
  }

  /**
   * Initialize number of tasks for the supplied db version; this is only
   * applicable to 11g & higher addm.
   */
  private static String[] initializeTaskCountForFindingHist(
          String taskCount,
          EMConnection con,
          boolean bRac,
          String taskID)
  {
      // Variant for the monitored database, with no GUID and no repository lookup.
      return initializeTaskCountForFindingHist(false, 
                                               taskCount, 
                                               "", 
                                               con,
                                               bRac,
                                               taskID);
  }

  /**
   * Initialize number of tasks for the supplied db version; this is only
   * applicable to 11g & higher addm.
   *
   * @return array containing count and requested analysis as its elements
   */
  private static String[] initializeTaskCountForFindingHist(
          boolean bFromRepository,
          String taskCount, 
          String targetGuid,
          EMConnection con,
          boolean bRac,
          String taskID)
  {
    ResultSet result = null;
    PreparedStatement stmt = null;
    // Defaults are empty strings, returned as they are when no row comes back or a query fails.
    String[] retVal = new String[2];
    retVal[0]= "";
    retVal[1]= "";

    try
    {
      // Three sources: the repository helper row by RAW GUID, a count of non-instance tasks for
      // clusters, or a count of INSTANCE tasks for one instance. Both counts cover tasks ending in
      // the day up to the given task's end time.
      if (bFromRepository)
      {
        stmt = con.prepareStatement("SELECT task_count,requested_analysis FROM mgmt_db_hdm_metric_helper_2" +
                " WHERE target_guid=?");
        // The hex GUID text is converted to bytes for a RAW bind; a null GUID binds a null RAW.
        RAW targetGUIDRAW = targetGuid == null ? null : new RAW(RAW.hexString2Bytes(targetGuid));
        ((OraclePreparedStatement) stmt).setRAW(1, targetGUIDRAW);
      } else if (bRac)
      {
        stmt = con.prepareStatement(
            "SELECT count(t.task_id)"
            + " FROM dba_addm_tasks t" +
            ",dba_addm_tasks fixed" +
            " WHERE t.requested_analysis<>'INSTANCE' " +
            "    AND fixed.task_id       = ? " +
            "    AND t.end_time          >fixed.end_time - 1 " +
            "    AND t.end_time         <=fixed.end_time "
         );
        stmt.setString(1, taskID);
      } else
      {
        stmt = con.prepareStatement(
            "SELECT count(t.task_id)" +
            " FROM dba_addm_tasks t" +
            ",dba_addm_tasks fixed" +
            ", dba_addm_instances i" +
            " WHERE t.requested_analysis='INSTANCE' " +
            "    AND fixed.task_id       = ? " +
            "    AND t.end_time          >fixed.end_time - 1 " +
            "    AND t.end_time         <=fixed.end_time " +
            "  AND i.instance_number=?" +
            "  AND t.task_id=i.task_id"
         );
        // The instance number comes from the connection, so this counts tasks for the instance the
        // session is attached to.
        int instanceNumber = con.getInstanceNumber();
        stmt.setString(1, taskID);
        stmt.setInt(2, instanceNumber);
      }

      ((OraclePreparedStatement) stmt).setDisableStmtCaching(true);

      result = stmt.executeQuery();

      // The count queries return one row, and the loop keeps the last value. Element 1 is only
      // filled from the repository row.
      while(result.next())
      {
        retVal[0] = result.getString(1);
        if (bFromRepository)
          retVal[1] = result.getString(2);
      }
      JDBCUtil.close(stmt,result);
    } catch (SQLException e)
    {
      // Non-critical error; return empty strings
      logStackTrace(e);
     return retVal;
    } catch (Exception e)
    {
      // Non-critical error; return empty strings
      logStackTrace(e);
      return retVal;
    } finally
    {
       JDBCUtil.close(stmt,result);
    }
    return retVal;
  }

  /**
   * This method returns the task id from the db by using the
   * supplied end snapshot id
   */
  public static String getTaskIDFromSnapshot(EMConnection con,
    String endSnapID,
    String startSnapID)
  {

    // "-1" is returned when no task matches or any step throws.
    String taskID = "-1";
    ResultSet result = null;
    PreparedStatement stmt = null;

    try
    {
      if (con.isVersionEqualOrHigher("10.1.0.2"))
      {
       stmt = con.prepareStatement(
          "SELECT pend.task_id" +
          " FROM   dba_advisor_parameters_proj pend," +
          "        dba_advisor_parameters_proj pstart," +
          "        dba_advisor_parameters_proj p1," +
          "        dba_advisor_parameters_proj p2" +
          " WHERE  pend.task_id = pstart.task_id" +
          "   AND  pend.task_id = p1.task_id" +
          "   AND  pend.task_id = p2.task_id" +
          "   AND  pend.parameter_name = 'END_SNAPSHOT'" +
          "   AND  pend.parameter_value = ?" +
          "   AND  pstart.parameter_name = 'START_SNAPSHOT'" +
          "   AND  pstart.parameter_value = ?" +
          "   AND  p1.parameter_name = 'INSTANCE'" +
          "   AND  p1.parameter_value = to_char(?)" +
          "   AND  p2.parameter_name = 'DB_ID'" +
          "   AND  p2.parameter_value = to_char(?)"
       );
      } else
      {
        stmt = con.prepareStatement(
          "SELECT pend.task_id" +
          " FROM   dba_advisor_parameters pend," +
          "        dba_advisor_parameters pstart," +
          "        dba_advisor_parameters p1," +
          "        dba_advisor_parameters p2" +
          " WHERE  pend.task_id = pstart.task_id" +
          "   AND  pend.task_id = p1.task_id" +
          "   AND  pend.task_id = p2.task_id" +
          "   AND  pend.parameter_name = 'END_SNAPSHOT'" +
          "   AND  pend.parameter_value = ?" +
          "   AND  pstart.parameter_name = 'START_SNAPSHOT'" +
          "   AND  pstart.parameter_value = ?" +
          "   AND  p1.parameter_name = 'INSTANCE'" +
          "   AND  p1.parameter_value = to_char(?)" +
          "   AND  p2.parameter_name = 'DB_ID'" +
          "   AND  p2.parameter_value = to_char(?)"
       );
      }

      stmt.setString(1,endSnapID);

      // without a start snapshot, use the one just before the end snapshot
      if (startSnapID == null || startSnapID.equals(""))
      {
        // For example, an end id of "105" gives a start id of "104". A non-numeric end id throws,
        // and the method returns "-1".
        int startSnapshotID = Integer.parseInt(endSnapID.trim()) - 1;
        startSnapID = String.valueOf(startSnapshotID);
      }
      stmt.setString(2,startSnapID);
      // Instance number and DB id must also match the session's database; they are compared as
      // text through to_char against the parameter values.
      stmt.setInt(3,con.getInstanceNumber());
      stmt.setLong(4,con.getDBID());

      result = stmt.executeQuery();

      // Only the first matching row is used.
      if(result.next())
      {
        taskID = result.getString(1);
      }

      JDBCUtil.close(stmt, result);

    } catch (SQLException e)
    {
      // Non-critical error; return the default task id
      logStackTrace(e);
      return taskID;
    } catch (Exception e)
    {
      // Non-critical error; return the default task id
      logStackTrace(e);
      return taskID;
    } finally
    {
       JDBCUtil.close(stmt,result);
    }
    return taskID;
  }

  /**
   * This methods returns the first instance task ending at or after
   * the supplied time in ms since 1970.
   */
  public static String getTaskIDFromTimeContext(EMConnection con, String timeContext)
  {
    String taskID = "-1";
    ResultSet result = null;
    PreparedStatement stmt = null;

    try
    {
      if (con.isVersionEqualOrHigher("10.1.0.2"))
      {
        // END_TIME values of "UNUSED" decode to null and never satisfy the >= test. ORDER BY
        // task_id makes the first row the lowest matching task id.
        stmt = con.prepareStatement(
            "SELECT p.task_id "
            + " FROM   dba_advisor_parameters_proj p, "
            + "dba_advisor_parameters_proj p1, "
            + "dba_advisor_parameters_proj p2 "
            + "WHERE p.parameter_name = 'END_TIME' "
            + "AND to_timestamp(decode(p.parameter_value, 'UNUSED', null,"
            + "p.parameter_value), 'MM-DD-YYYY HH24:MI:SS') >= ? "
            + "  AND  p1.task_id = p.task_id "
            + "  AND  p1.parameter_name = 'INSTANCE' "
            + "  AND  p1.parameter_value = to_char(?) "
            + "  AND  p2.task_id = p.task_id "
            + "  AND  p2.parameter_name = 'DB_ID' "
            + "  AND  p2.parameter_value = to_char(?)"
            + " ORDER BY p.task_id" );
      } else
      {
        stmt = con.prepareStatement(
            "SELECT p.task_id "
            + " FROM   dba_advisor_parameters p, "
            + "dba_advisor_parameters p1, "
            + "dba_advisor_parameters p2 "
            + "WHERE p.parameter_name = 'END_TIME' "
            + "AND to_timestamp(decode(p.parameter_value, 'UNUSED', null,"
            + "p.parameter_value), 'MM-DD-YYYY HH24:MI:SS') >= ? "
            + "  AND  p1.task_id = p.task_id "
            + "  AND  p1.parameter_name = 'INSTANCE' "
            + "  AND  p1.parameter_value = to_char(?) "
            + "  AND  p2.task_id = p.task_id "
            + "  AND  p2.parameter_name = 'DB_ID' "
            + "  AND  p2.parameter_value = to_char(?)"
           + " ORDER BY p.task_id" );
       }

       // timeContext is epoch milliseconds, trimmed before parsing; a blank or non-numeric value
       // throws, and "-1" is returned.
       stmt.setTimestamp(1,new Timestamp(Long.parseLong(timeContext.trim())));
       stmt.setInt(2,con.getInstanceNumber());
       stmt.setLong(3,con.getDBID());

       result = stmt.executeQuery();

       if(result.next())
       {
         taskID = result.getString(1);
       }

       JDBCUtil.close(stmt,result);

     } catch (SQLException e)
     {
       // Non-critical error; return the default task id
       logStackTrace(e);
       return taskID;
     } catch (Exception e)
     {
       // Non-critical error; return the default task id
       logStackTrace(e);
       return taskID;
     } finally
     {
        JDBCUtil.close(stmt,result);
     }
    return taskID;
  }

  /**
   * This method returns the latest addm's task id
   * that is running against this instance
   */
  public static String getLatestTaskID(EMConnection con)
  {
      // Defaults to the single-instance variant.
      return getLatestTaskID(con, false);
  }

  /**
     * This method returns the latest completed addm task id, either for
     * this instance or, for a cluster database, for the whole database
     */
    public static String getLatestTaskID(EMConnection con, boolean bRac)
    {
      ResultSet result = null;
      PreparedStatement stmt = null;
      String latestTaskID = "-1";

      try {
     // Both queries take the newest COMPLETED ADDM task by creation time. They differ only in the
     // INSTANCE parameter: the session's own instance from sys_context, or 'UNUSED' for the whole
     // cluster database.
     if (!bRac)
     {
          stmt = con.prepareStatement(
            "SELECT task_list.task_id " +
            "FROM (" +
            "SELECT  t.task_id, t.created " +
            "FROM dba_advisor_tasks t, dba_advisor_parameters p, " +
            "dba_advisor_log l " +
            "WHERE t.advisor_name='ADDM' " +
            "AND t.task_id = p.task_id " +
            "AND t.task_id = l.task_id " +
            "AND t.owner = p.owner " +
            "AND t.owner = l.owner " +
            "AND l.status = 'COMPLETED' " +
            "AND p.parameter_name = 'INSTANCE' " +
            "AND p.parameter_value = sys_context('USERENV','INSTANCE') " +
            "ORDER BY t.created DESC) " +
            " task_list where rownum = 1 "
          );
        } else
        {
        stmt = con.prepareStatement(
              "SELECT task_list.task_id " +
              "FROM (" +
              "SELECT  t.task_id, t.created " +
              "FROM dba_advisor_tasks t, dba_advisor_parameters p, " +
              "dba_advisor_log l " +
              "WHERE t.advisor_name='ADDM' " +
              "AND t.task_id = p.task_id " +
              "AND t.task_id = l.task_id " +
              "AND t.owner = p.owner " +
              "AND t.owner = l.owner " +
              "AND l.status = 'COMPLETED' " +
              "AND p.parameter_name = 'INSTANCE' " +
              "AND p.parameter_value = 'UNUSED' " +
              "ORDER BY t.created DESC) " +
              " task_list where rownum = 1 "
            );
        }

        result = stmt.executeQuery();

        // rownum = 1 returns at most one row, so the loop sets the id once or leaves "-1".
        while (result.next())
        {
          latestTaskID = result.getString(1);
        }

      } catch (SQLException e)
      {
        logStackTrace(e);
        return latestTaskID;
      } catch (Exception e)
      {
        logStackTrace(e);
        return latestTaskID;
      } finally
      {
        JDBCUtil.close(stmt, result);
      }
      return latestTaskID;
    }

  /**
   * This methods stores the full text of the ADDM task report in the supplied attribute.
   */
  public static void initializeTaskReport(EMConnection con, HDMResults attribute)
  {
    CallableStatement cstmt = null;
    ResultSet rs = null;

    try
    {
        if (con.isVersionEqualOrHigher("10.1.0.2"))
        {

         cstmt = con.prepareCall(
               "begin ? := dbms_advisor.get_task_report(?,'TEXT','TYPICAL','ALL',?); " +
               " end;");
         }
         else
         {
           cstmt = con.prepareCall(
               "begin ? := dbms_advisor.get_task_report(?,'TEXT','TYPICAL'); " +
               " end;");
         }

        // The CLOB out parameter carries the whole text report.
        cstmt.registerOutParameter(1, Types.CLOB);
        cstmt.setString(2, attribute.m_name);
        if (con.isVersionEqualOrHigher("10.1.0.2"))
          cstmt.setString(3, attribute.m_owner);


        // Disable statement caching
        ((OracleCallableStatement) cstmt).setDisableStmtCaching(true);

        rs = cstmt.executeQuery();

        // retrieve CLOB data
        Clob objDetailsClob = cstmt.getClob(1);

       if(objDetailsClob != null)
       {

        // convert Oracle Clob to String
         attribute.m_taskReport = "<pre>\n";

        // The whole CLOB is read in one call starting at position 1, since CLOB offsets are
        // 1-based, and wrapped in pre tags for display.
        attribute.m_taskReport = attribute.m_taskReport +
          objDetailsClob.getSubString(1, (int)objDetailsClob.length());

        attribute.m_taskReport = attribute.m_taskReport + "</pre>\n";
        // A temporary CLOB returned by the function is freed once its text has been copied into
        // the bean.
        if (((CLOB) objDetailsClob).isTemporary())
          ((CLOB) objDetailsClob).freeTemporary();
       }

    } catch (SQLException e)
    {
    	attribute.m_taskReportError = e.getMessage();
    } catch (Exception e)
    {
    	attribute.m_taskReportError = e.getMessage();
    } finally
    {
      if (rs != null)
      {
        JDBCUtil.close(rs);
      }
      if (cstmt != null)
      {
        JDBCUtil.close(cstmt);
      }
    }
    // Set after the try, so it is true whether the report loaded or an error message was stored in
    // m_taskReportError.
    attribute.m_bTaskReportInitialized = true;
  }



  /**
   * Initializes instance-level data
   */
  public static void initializeInstanceData(HDMResults attribute, EMConnection con)
  {
    ResultSet result = null;
    PreparedStatement stmt = null;

    try
    {
      stmt =
       con.prepareStatement(HDMSQLList.INSTANCE_METER_STATUS);
      stmt.setString(1,attribute.getTaskID());

      result = stmt.executeQuery();
      // Cleared first so repeated calls do not duplicate instances.
      attribute.m_instanceList.clear();
      while(result.next())
      {
        String instName = result.getString(1);
        // The instance target name is built as the target name plus "_[INST]" plus the instance
        // name, then resolved by RacTargetUtil as an oracle_database target.
        String target = attribute.getTargetName()+"_[INST]"+instName;
        String type = "oracle_database";
        target = RacTargetUtil.getRacInstTargetName(attribute.m_pageInfo,target,type);
        // Each row holds the resolved target, column 3 converted to text (2.5 becomes "2.5"), and
        // columns 4 and 5; column 2 is not read.
        String[] rowItem = new String[4];
        rowItem[0] = target;
        rowItem[1] = String.valueOf(result.getDouble(3));
        rowItem[2] = result.getString(4);
        rowItem[3] = result.getString(5);
        attribute.m_instanceList.add(rowItem);

      }
      JDBCUtil.close(stmt,result);
    } catch (SQLException e)
    {
      logStackTrace(e);
    } catch (Exception e)
    {
      logStackTrace(e);
    } finally
    {
       JDBCUtil.close(stmt,result);
    }
  }


  /**
   * Initialize finding-data for the find finding drop list
   */
  public static void initializeSelectFindingData(HDMResults attribute,
    EMConnection con)
  {
    ResultSet result = null;
    PreparedStatement stmt = null;

    try
    {
      stmt =
       con.prepareStatement("SELECT finding_name FROM  dba_advisor_finding_names" +
       " WHERE  advisor_name='ADDM' ORDER by 1");

      result = stmt.executeQuery();
      // Cleared before refilling; names come back sorted by name.
      attribute.m_selectFindingList.clear();
      while(result.next())
      {
        String name = result.getString(1);
        attribute.m_selectFindingList.add(name);
      }
      JDBCUtil.close(stmt,result);
    } catch (SQLException e)
    {
      logStackTrace(e);
    } catch (Exception e)
    {
      logStackTrace(e);
    } finally
    {
       JDBCUtil.close(stmt,result);
    }
  }


 /**
  * Initializes total instance count
  */
  static void initializeTotalInstanceCount(HDMResults attribute, EMConnection con)
  {
    ResultSet result = null;
    PreparedStatement stmt = null;

    try
    {
      // Counts the member targets of the aggregate named by the bean's target name and type; if
      // the query fails, the previous count is kept.
      stmt =
       con.prepareStatement(
       "SELECT count(*) FROM mgmt$target_members WHERE aggregate_target_name=?"+
       " AND  aggregate_target_type=?");

      stmt.setString(1, attribute.getTargetName());
      stmt.setString(2, attribute.getTargetType());

      result = stmt.executeQuery();
      if(result.next())
      {
        attribute.m_totalInstanceCount=result.getInt(1);
      }
      JDBCUtil.close(stmt,result);
    } catch (SQLException e)
    {
      logStackTrace(e);
    } catch (Exception e)
    {
      logStackTrace(e);
    } finally
    {
       JDBCUtil.close(stmt, result);
    }
  }

  public static boolean isGte11g(String dbVersion)
  {
    boolean isGte11g = false;

    if ((null != dbVersion) && (0 != dbVersion.trim().length()))
    {
        isGte11g = (-1!=VersionUtil.compareVersion(dbVersion, "11.0.0"));
    }

    return isGte11g;
  }

  public static boolean isGte10iR1(String dbVersion)
  {
    boolean isGte10g = false;

    if ((null != dbVersion) && (0 != dbVersion.trim().length()))
    {
        isGte10g = (-1!=VersionUtil.compareVersion(dbVersion, "10.1.0"));
    }

    return isGte10g;
  }

  /**
   * Logger shared by the error paths of this class.
   */
  private static Log4jLogger  s_log = Log4jLogger.getInstance(HDMConstants.LOG_CATEGORY_NAME);

  /**
   * Helper method to log a stack trace when an exception is thrown
   * @param t The exception to log the stack trace
   */
  public static final void logStackTrace(Throwable t)
  {
      // The whole trace is captured into one string so it is logged as a single error entry; 1000
      // is only the buffer's starting size.
      StringWriter stack = new StringWriter( 1000 );
      t.printStackTrace( new PrintWriter( stack ) );
      s_log.error( stack.toString() );
   }


}
