/*
 * Builds and runs the query behind the migration activity list. It also looks up the status of a
 * rollback run from its migration ID. getActivityProcList joins two SQL branches with UNION:
 * top-level migrate executions and top-level cleanup (rollback) executions. The same target and
 * time criteria are appended to each branch, and the whole result is sorted by last update. Each
 * row goes through an ActivityRowFilteringProcesssor, which tallies per-status summary counts for
 * every row and decides whether the row is listed. Rollback rows then mark their parent migrate
 * rows as having child activities.
 */
package oracle.sysman.emo.db.migration.clouddb.activity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.ws.rs.core.Response;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.migration.clouddb.activity.MigrationActivityFilter.StatusFilter;
import oracle.sysman.emo.db.migration.fwk.MigrationFactoryConstants;

public class MigrationActivityUtil
{
  private final static Logger s_log = Logger.getLogger(MigrationActivityUtil.class);

  private static final Calendar UTC = MigrationActivityCommonUtil.UTC;
  /**
   * Timestamps read from the result set and the formatted time-filter bounds both use this zone,
   * so stored values and filter values are compared in UTC.
   */
  private static final TimeZone UTC_TIMEZONE = MigrationActivityCommonUtil.UTC_TIMEZONE;

  /**
   * These action strings are spliced into the SQL literals below and also compared with each row's
   * ACTION column, so both sides must use the same enum text.
   */
  private static final String ACTION_VALIDATE = MigrationFactoryConstants.ACTION.VALIDATE.toString();
  private static final String ACTION_MIGRATE = MigrationFactoryConstants.ACTION.MIGRATE.toString();
  private static final String ACTION_ROLLBACK = MigrationFactoryConstants.ACTION.CLEANUP_ACTIVITY.toString();
  private static final String ACTION_TYPE_DATAPUMP = "DATAPUMP";
  
  /**
   * Migrate branch: the LEFT OUTER JOINs keep executions that have no state row or no SIGNOFF_INFO
   * property, yielding NULL for those columns. The appended filter criteria must follow the final
   * ACTION condition.
   */
  private static final String PAF_QUERY_MAIN_ACT_TEMPLATE = 
  "SELECT  PAF.SUBMISSION_GUID  AS instance_guid,         \n" +
  "        PAF.EXECUTION_GUID   AS execution_guid,        \n" +
  "        PAF.EXECUTION_NAME   AS instance_name,         \n" +
  "        MTS.TARGET_NAME      AS source_target_name,    \n" +
  "        MTS.TARGET_TYPE      AS source_target_type,    \n" +
  "        MTS.TARGET_GUID      AS source_target_guid,    \n" +
  "        MTS.DISPLAY_NAME     AS source_display_name,   \n" +
  "        MTD.TARGET_NAME      AS dest_target_name,      \n" +
  "        MTD.TARGET_TYPE      AS dest_target_type,      \n" +
  "        MTD.TARGET_GUID      AS dest_target_guid,      \n" +
  "        MTD.DISPLAY_NAME     AS dest_display_name,     \n" +
  "        PAF.CREATED_BY       AS created_by,            \n" +
  "        PAF.STARTED          AS started,               \n" +
  "        PAF.COMPLETED        AS completed,             \n" +
  "        PAF.LAST_UPDATED     AS last_updated,          \n" +
  "        S.STATUS AS status ,                           \n" +
  "        DM.ACTION AS action ,                          \n" + 
  "        PR.PROPERTY_VALUE AS signoff_info,             \n" +
  "        NULL AS parent_execution_guid                  \n" +
  "FROM    GC$PAF_ALL_EXECUTIONS PAF LEFT OUTER JOIN EM_PAF_STATES S ON (PAF.EXECUTION_GUID = S.EXECUTION_GUID AND NVL(S.STATE_TYPE, 0) = 0),     \n" +
  "        DB_DM_INSTANCE_DETAILS_E DM LEFT OUTER JOIN DB_DM_INSTANCE_PROPS_E PR ON (DM.ID = PR.ID AND PR.PROPERTY_NAME ='SIGNOFF_INFO'),  \n" +
  "        MGMT_TARGETS MTS,   \n" +
  "        MGMT_TARGETS MTD    \n" +
  "WHERE PAF.SUBMISSION_GUID = DM.SUBMISSION_GUID AND   \n" +
  "      PAF.PARENT_EXECUTION_GUID IS NULL     AND      \n" +
  "      MTS.TARGET_GUID = DM.SRC_TARGET_GUID  AND      \n" +
  "      MTD.TARGET_GUID = DM.DEST_TARGET_GUID AND      \n" +
  "      DM.ACTION       = '"                   + ACTION_MIGRATE + "'";
  
  /**
   * Rollback branch: its column list and aliases match the migrate branch column for column, so
   * the UNION lines them up. Here signoff_info is NULL, and parent_execution_guid carries the
   * MIGRATION_ID property, which is later matched against migrate execution GUIDs.
   */
  private static final String PAF_QUERY_CHILD_ACT_TEMPLATE = 
  "SELECT  PAF.SUBMISSION_GUID  AS instance_guid,         \n" +
  "        PAF.EXECUTION_GUID   AS execution_guid,        \n" +
  "        PAF.EXECUTION_NAME   AS instance_name,         \n" +
  "        MTS.TARGET_NAME      AS source_target_name,    \n" +
  "        MTS.TARGET_TYPE      AS source_target_type,    \n" +
  "        MTS.TARGET_GUID      AS source_target_guid,    \n" +
  "        MTS.DISPLAY_NAME     AS source_display_name,   \n" +
  "        MTD.TARGET_NAME      AS dest_target_name,      \n" +
  "        MTD.TARGET_TYPE      AS dest_target_type,      \n" +
  "        MTD.TARGET_GUID      AS dest_target_guid,      \n" +
  "        MTD.DISPLAY_NAME     AS dest_display_name,     \n" +
  "        PAF.CREATED_BY       AS created_by,            \n" +
  "        PAF.STARTED          AS started,               \n" +
  "        PAF.COMPLETED        AS completed,             \n" +
  "        PAF.LAST_UPDATED     AS last_updated,          \n" +
  "        S.STATUS AS status ,                           \n" +
  "        DM.ACTION AS action ,                          \n" + 
  "        NULL AS signoff_info,                          \n" +  
  "        PR.PROPERTY_VALUE AS parent_execution_guid     \n" +
  "FROM    GC$PAF_ALL_EXECUTIONS PAF LEFT OUTER JOIN EM_PAF_STATES S ON (PAF.EXECUTION_GUID = S.EXECUTION_GUID AND NVL(S.STATE_TYPE, 0) = 0), \n" +
  "        DB_DM_INSTANCE_DETAILS_E DM LEFT OUTER JOIN DB_DM_INSTANCE_PROPS_E PR ON (DM.ID = PR.ID AND PR.PROPERTY_NAME = 'MIGRATION_ID'), \n" +
  "        MGMT_TARGETS MTS,   \n" +
  "        MGMT_TARGETS MTD    \n" +
  "WHERE PAF.SUBMISSION_GUID = DM.SUBMISSION_GUID AND  \n" +
  "      PAF.PARENT_EXECUTION_GUID IS NULL     AND     \n" +
  "      MTS.TARGET_GUID = DM.SRC_TARGET_GUID  AND     \n" +
  "      MTD.TARGET_GUID = DM.DEST_TARGET_GUID AND     \n" +
  "      DM.ACTION       = '"                   + ACTION_ROLLBACK + "'";
  

  /**
   * Finds the cleanup Data Pump execution whose MIGRATION_ID property equals the bound value.
   * Because the subquery is compared with "=", it must return at most one execution GUID.
   */
  private static final String MD_QUERY_ROLLBACK_EXECUTION = "SELECT e.EXECUTION_GUID, e.EXECUTION_STATUS " + 
                                                            "FROM GC$PAF_ALL_EXECUTIONS e, DB_DM_INSTANCE_DETAILS_E i " +
                                                            "WHERE EXECUTION_GUID = (SELECT p.EXECUTION_GUID FROM DB_DM_INSTANCE_PROPS_E p " +
                                                                                    "WHERE p.PROPERTY_NAME = 'MIGRATION_ID' " +
                                                                                    "AND p.PROPERTY_VALUE = ?) " +
                                                            "AND i.SUBMISSION_GUID = e.SUBMISSION_GUID " +
                                                            "AND i.ACTION = '" + ACTION_ROLLBACK + "' " +
                                                            "AND i.ACTION_TYPE = '" + ACTION_TYPE_DATAPUMP + "'";
  
  /**
   * Returns the filtered, newest-first activity list along with summary counts keyed by lowercased
   * status filter name; the counts cover every returned row, not only the listed ones. The caller
   * owns the connection; only the statement and result set are closed here.
   */
  public static ListActivitiesResponsePayload getActivityProcList(final Connection conn, 
                                                                  final Locale locale,
                                                                  final MigrationActivityFilter filter) throws Exception
  {
    StringBuilder queryStmtPrimary = new StringBuilder(PAF_QUERY_MAIN_ACT_TEMPLATE);
    StringBuilder queryStmtChild = new StringBuilder(PAF_QUERY_CHILD_ACT_TEMPLATE);

    // A null locale falls back to the JVM default; it is used only for status display names and
    // elapsed-time text.
    Locale _locale = (locale == null) ? Locale.getDefault() : locale;

    PreparedStatement stmt = null;
    ResultSet set = null;

    try
    {
      // Bind values must appear in the same order as the "?" placeholders in the final SQL:
      // migrate-branch target values first, then rollback-branch ones. Date criteria are inlined
      // as literals and add no binds.
      List<String> paramsList = new ArrayList<String>();
      
      // Criteria go into separate builders because each template ends with its ACTION condition,
      // so the AND clauses must be attached to each branch before the branches are joined.
      StringBuilder queryStmtPrimary_append = new StringBuilder();
      StringBuilder queryStmtChild_append = new StringBuilder();

      addTargetNameTypeWhereClauseCriteria(filter, queryStmtPrimary_append, paramsList);
      addDateTimeWhereClauseCriteria(filter, queryStmtPrimary_append, paramsList);

      addTargetNameTypeWhereClauseCriteria(filter, queryStmtChild_append, paramsList);
      addDateTimeWhereClauseCriteria(filter, queryStmtChild_append, paramsList);
      
      queryStmtPrimary.append(queryStmtPrimary_append);
      queryStmtPrimary.append("\n");
      queryStmtPrimary.append(" UNION ");
      queryStmtPrimary.append("\n");
      queryStmtPrimary.append(queryStmtChild);
      queryStmtPrimary.append(queryStmtChild_append);
      
      
      // ORDER BY is added after the second branch, so it sorts the whole UNION result rather than
      // one branch.
      addPostWhereClause(filter, queryStmtPrimary);

      if (s_log.isFineEnabled())
      {
        s_log.fine(">>>>>>>>>>> Query SQL >>>>>>>> : \n " + queryStmtPrimary.toString());
      }

      stmt = conn.prepareStatement(queryStmtPrimary.toString());

      int i = 1;
      for (String param : paramsList)
      {
        stmt.setString(i++, param);
      }

      set = stmt.executeQuery();

      ListActivitiesResponsePayload activities = new ListActivitiesResponsePayload();
      List<ActivityProcInfo> activityProcList = new ArrayList<ActivityProcInfo>();
      ActivityRowFilteringProcesssor filteringProcessor = new ActivityRowFilteringProcesssor();
      Map<String, ActivityProcInfo> primaryActsMap = new HashMap<String, ActivityProcInfo>();
      List<String> hasChildExecutionIDs = new ArrayList<String>();
      int total = 0;
      // Passing a UTC calendar to getTimestamp makes the stored DATE/TIMESTAMP values be read as
      // UTC instants.
      Calendar utc = Calendar.getInstance(UTC_TIMEZONE);
      while (set.next())
      {
        Date lastUpdated = set.getTimestamp("LAST_UPDATED", utc);
        Date started = set.getTimestamp("STARTED", utc);
        // A NULL status from the outer join reads as 0, because getInt returns 0 for SQL NULL.
        int instanceStatus = set.getInt("STATUS");
        Status status = MigrationActivityCommonUtil.getStatusByCode(instanceStatus);
        String action = set.getString("ACTION");
        String parentExecutionGuid = set.getString("PARENT_EXECUTION_GUID");
        // Rollback parents are recorded before the status filter is applied, so a listed migrate
        // row is flagged even when its rollback row is filtered out.
        if (ACTION_ROLLBACK.equals(action))
        {
          hasChildExecutionIDs.add(parentExecutionGuid);
        }
        String signeOffInfo = set.getString("SIGNOFF_INFO");
        // Every row updates the summary counts, whatever the status filter; only the returned flag
        // decides whether the row is listed below.
        boolean matchCurrentFilter  = filteringProcessor.processRow(filter, status, signeOffInfo != null);
        //Rows that don't match the current filter are counted but not listed.

        if (!matchCurrentFilter) continue;

        total++;
        ActivityProcInfo procInfo = new ActivityProcInfo();
        procInfo.setAction(action);

        String instanceGUID = set.getString("INSTANCE_GUID");
        procInfo.setInstanceGuid(instanceGUID);

        String instanceName = set.getString("INSTANCE_NAME");
        procInfo.setInstanceName(instanceName);

        String execGUID = set.getString("EXECUTION_GUID");
        procInfo.setExecutionGuid(execGUID);
        // Only listed migrate rows can be looked up as parents; rollback rows are never keyed
        // here.
        if (ACTION_MIGRATE.equals(action))
        {
          primaryActsMap.put(execGUID, procInfo);
        }

        procInfo.setLastUpdated(lastUpdated);
        procInfo.setStarted(started);

        Date completed = set.getTimestamp("COMPLETED", utc);
        procInfo.setCompleted(completed);
        
        String createdBy = set.getString("CREATED_BY");
        procInfo.setCreatedBy(createdBy);

        String sourceTargetName = set.getString("SOURCE_TARGET_NAME");
        procInfo.setSourceTargetName(sourceTargetName);
        String sourceTargetType = set.getString("SOURCE_TARGET_TYPE");
        procInfo.setSourceTargetType(sourceTargetType);

        String sourceDisplayName = set.getString("SOURCE_DISPLAY_NAME");
        procInfo.setSourceDisplayName(sourceDisplayName);

        String destTargetName = set.getString("DEST_TARGET_NAME");
        procInfo.setDestTargetName(destTargetName);

        String destTargetType = set.getString("DEST_TARGET_TYPE");
        procInfo.setDestTargetType(destTargetType);

        String destDisplayName = set.getString("DEST_DISPLAY_NAME");
        procInfo.setDestDisplayName(destDisplayName);

        procInfo.setParentExecutionGuid(parentExecutionGuid);

        procInfo.setSignoffInfo(signeOffInfo);

        ActivityProcStatusInfo statusInfo = new ActivityProcStatusInfo();
        procInfo.setStatus(statusInfo);

        statusInfo.setCode(instanceStatus);
        statusInfo.setName(status.getName());
        statusInfo.setDisplayName(status.getString(_locale));

        // Elapsed time depends on status, for example whether to measure up to completed or to
        // last update; the calculation itself is in MigrationActivityCommonUtil.
        String elapsedTime = MigrationActivityCommonUtil.getExecutionElapsedTime(_locale, started, completed, lastUpdated, status);
        procInfo.setElapsedTime(elapsedTime);

        activityProcList.add(procInfo);
        
      }
      
      Map<String, Integer> summaryCounts = filteringProcessor.getSummaryCounts();
      activities.setSummary(summaryCounts);
      
      // When nothing matched, the summary gains a "total" entry holding the count of all MIGRATE
      // instance rows, ignoring target, time and status filters.
      if (activityProcList.size() == 0)
      {
        int totalCount = getActivityCount(conn, ACTION_MIGRATE);
        summaryCounts.put("total", totalCount);
      }
      
      
      // A parent GUID that is missing from the map is skipped: its migrate row was filtered out,
      // or the rollback has no MIGRATION_ID property (null GUID).
      for (String parentExecutionId : hasChildExecutionIDs)
      {
        ActivityProcInfo parentAct = primaryActsMap.get(parentExecutionId);
        if (parentAct !=null)
        {
          parentAct.setHasChildActivities(true);
        }
      }
      
      activities.setActivities(activityProcList);
      activities.setStatusCode(Response.Status.OK.getStatusCode());

      return activities;
    } 
    catch (SQLException e)
    {
      throw e;
    } 
    finally
    {
      JDBCUtil.close(set);
      JDBCUtil.close(stmt);
    }
  }
  
  /**
   * Uses the connection from the current execution context and closes only the statement and
   * result set. Returns "executionGuid:statusCode" for the last matching row, or null when none
   * match.
   */
  public static String getRollbackExecutionStatusFromParentExecution(String migrationExecId) throws Exception
  {
    Connection conn = EMExecutionContext.getExecutionContext().getConnection();
    PreparedStatement pstmt = null;
    ResultSet rset = null;
    String execStatus = null;
    try
    {
      pstmt = conn.prepareStatement(MD_QUERY_ROLLBACK_EXECUTION);
      pstmt.setString(1, migrationExecId);
      rset = pstmt.executeQuery();
     
      // If several rows match, each overwrites the previous one, so only the last row fetched is
      // returned.
      while (rset.next())
      {
        String execId = rset.getString(1);  
        int status = rset.getInt(2);
        execStatus = execId + ":" + status;
      }
    }
    finally
    {
      JDBCUtil.close(pstmt,rset);
    }
    return execStatus;
  }



  /**
   * Appends " AND ((source condition) OR (dest condition)) " so a target filter matches either end
   * of the migration. For example, with both name and type set, each side becomes "target_name
   * LIKE ? AND target_type LIKE ? ", and four binds [name, type, name, type] are added. The method
   * is called once per UNION branch, giving eight binds in all.
   */
  private static void addTargetNameTypeWhereClauseCriteria(MigrationActivityFilter filter, StringBuilder queryStmt_append, List<String> paramsList)
  {
    String targetName = filter.getTargetName();
    String targetType = filter.getTargetType();
    
    StringBuilder sourceTargetCondition = new StringBuilder("");
    StringBuilder destTargetCondition = new StringBuilder("");
    if (targetName != null)
    {
      sourceTargetCondition.append("MTS.target_name LIKE ?");
      destTargetCondition.append("MTD.target_name LIKE ?");
    }

    if (targetType != null)
    {
      if (sourceTargetCondition.length() > 0)
      {
        sourceTargetCondition.append(" AND ");
      }
      
      if (destTargetCondition.length() > 0)
      {
        destTargetCondition.append(" AND ");
      }

      sourceTargetCondition.append("MTS.target_type LIKE ? ");
      destTargetCondition.append("MTD.target_type LIKE ? ");
    }

    // The bind order here must mirror the placeholder order built above: source name/type, then
    // dest name/type.
    if ((targetName != null) && (targetType != null))
    {
      paramsList.add(targetName);
      paramsList.add(targetType);
      paramsList.add(targetName);
      paramsList.add(targetType);
    }
    else if (targetName != null)
    {
      paramsList.add(targetName);
      paramsList.add(targetName);
    }
    else if (targetType != null)
    {
      paramsList.add(targetType);
      paramsList.add(targetType);
    }

    // With neither name nor type set, no clause and no binds are added; only a newline is
    // appended.
    if (sourceTargetCondition.length() > 0)
    {
      queryStmt_append.append(" AND (");  // if we have Where clause criteria
      queryStmt_append.append("( ");
      queryStmt_append.append(sourceTargetCondition);
      queryStmt_append.append(") OR (");
      queryStmt_append.append(destTargetCondition);
      queryStmt_append.append(")");
      queryStmt_append.append(") ");
    }

    queryStmt_append.append("\n");
  }

  /**
   * Adds a time window only when both start and end are set; with either one missing, no time
   * restriction applies. A row qualifies if its start or its last update falls between the two
   * bounds, inclusive, as BETWEEN is.
   */
  private static void addDateTimeWhereClauseCriteria(final MigrationActivityFilter filter, 
                                                    StringBuilder queryStmt_append, 
                                                    List<String> paramsList)
  {
    Calendar startTime = filter.getStartTime();
    Calendar endTime = filter.getEndTime();
    if((startTime != null) && (endTime != null))
    {
      // The Java pattern dd-MM-yyyy HH:mm:ss and the Oracle mask DD-MM-YYYY HH24:MI:SS must
      // describe the same layout, or TO_DATE will misread or reject the literal.
      DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
      formatter.setTimeZone(UTC_TIMEZONE);

      Date startDateTime = startTime.getTime();
      Date endDateTime = endTime.getTime();

      String startDateTimeFormatted = formatter.format(startDateTime);
      String endDateTimeFormatted = formatter.format(endDateTime);

      String dataTimeCriteria = "TO_DATE ('" + startDateTimeFormatted + "', 'DD-MM-YYYY HH24:MI:SS' ) AND TO_DATE ('" + endDateTimeFormatted + "', 'DD-MM-YYYY HH24:MI:SS')";
      queryStmt_append.append(" AND (");  // if we have Where clause criteria
      queryStmt_append.append(" PAF.started BETWEEN " + dataTimeCriteria);
      queryStmt_append.append(" OR ");
      queryStmt_append.append(" PAF.last_updated BETWEEN " + dataTimeCriteria);
      queryStmt_append.append(" ) ");
    }

  }

  /**
   * Sorts by the shared column alias last_updated, which both UNION branches expose; the filter
   * argument is not consulted.
   */
  private static void addPostWhereClause(MigrationActivityFilter filter, StringBuilder queryStmt_append){
    queryStmt_append.append("\nORDER BY last_updated DESC");

  }
  
  /**
   * Counts all instance-detail rows with the given action. It returns -1 only if the count query
   * yields no row.
   */
  private static int getActivityCount(Connection conn, String activityAction) throws Exception
  {
    String sqlQurty = "SELECT count(*) as count FROM DB_DM_INSTANCE_DETAILS_E DM WHERE DM.ACTION = '" + activityAction + "'";
    PreparedStatement stmt = null;
    ResultSet set = null;
    int result = -1;
    try
    {
      stmt = conn.prepareStatement(sqlQurty);
      set = stmt.executeQuery();
      if (set.next())
      {
        result =   set.getInt(1);
      }
      return result;
    }
    finally
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(set);
    }
  }
  

  /**
   * Keeps one running count per status filter for a single query run. Create a new instance for
   * each listing, since counts are never reset.
   */
  private static class ActivityRowFilteringProcesssor
  {
    /**
     * All six filters start at zero, so every one of them appears in the summary even when no row
     * matches it.
     */
    private Map<StatusFilter, Integer> m_summaryCounts;

    public ActivityRowFilteringProcesssor()
    {
      super();
      m_summaryCounts = new HashMap<StatusFilter, Integer>();
      m_summaryCounts.put(StatusFilter.ALL, 0);
      m_summaryCounts.put(StatusFilter.IN_PROGRESS, 0);
      m_summaryCounts.put(StatusFilter.PROBLEM, 0);
      m_summaryCounts.put(StatusFilter.SCHEDULED, 0);
      m_summaryCounts.put(StatusFilter.COMPLETED, 0);
      m_summaryCounts.put(StatusFilter.WARNING, 0);

    }

    public boolean processRow(MigrationActivityFilter filter, Status status, boolean signedOff)
    {
      //If this activity is COMPLETED_WITH_ERRORS and we have a signoff record, then we should show this as Status.COMPLETED
      Status dpStatus = (status == Status.COMPLETED_WITH_ERRORS && signedOff)? Status.COMPLETED : status;
      // A status can match several filters (ALL plus its own group), so one row can increment more
      // than one count.
      for (StatusFilter statusFilter : m_summaryCounts.keySet())
      {
        if (statusFilter.isMatched(dpStatus))
        {
          int count = m_summaryCounts.get(statusFilter);
          m_summaryCounts.put(statusFilter, ++count);
        }
      }
      //Check with the configured status filter
      return filter.isStatusMatched(dpStatus);
    }

    /**
     * Converts the enum-keyed counts to string keys by lowercasing each filter's toString with
     * Locale.ENGLISH. This avoids locale-specific case mapping such as the Turkish dotless i.
     */
    public Map<String, Integer> getSummaryCounts()
    {
      Map<String, Integer> result = new HashMap<String, Integer>();
      for (StatusFilter statusFilter : m_summaryCounts.keySet())
      {
        int count = m_summaryCounts.get(statusFilter);
        result.put(statusFilter.toString().toLowerCase(Locale.ENGLISH), count);
      }

      return result;
    }
  }

}
