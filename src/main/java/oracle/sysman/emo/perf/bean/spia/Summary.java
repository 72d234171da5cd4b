/*
 * Loads the SQL Performance Analyzer tasks from the advisor and scheduler dictionary views into a
 * list of Object[] rows, one row per task, and backs the summary and icon tables with that list.
 * init runs one main query: filtered by the one-click tuning task name if set, else by the
 * one-click type, else unfiltered. Three follow-up queries then fill steps completed, SQLs
 * processed and execution counts, each matched back to a row by task id through findTask. Row
 * slots are fixed indices shared with the getters, and callers address rows by list index. The
 * table's sort state is read before the reload and reapplied after it.
 */
package oracle.sysman.emo.perf.bean.spia;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.util.dbrat.DBSpaUtil;

public class Summary extends DBMonitoringObject {

  /**
   * Returns the default header for this page.
   */
  @Override
  public String getHeader()
  {
      // The bundle is looked up by the SPIAMsg class name for the current locale on every call, so
      // a locale change takes effect on the next header request.
      ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
      return rb.getString("SPIA");
  }
  
  private String getResourceAsString(String key)
  {
      ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
      // A null key, such as a NULL status column from the main query, maps to the UNKNOWN text
      // rather than throwing.
      if ( key == null) return rb.getString("UNKNOWN");
      String resource = null;
      try {
          resource = rb.getString(key);
      }
      catch (MissingResourceException e) {
          // Any key missing from the bundle, for example an unexpected execution type, is shown as
          // the UNKNOWN text instead of failing the whole load.
          resource = rb.getString("UNKNOWN");
      }
      return resource;
  }
  
  /**
   * True only for a non-null value with at least one non-blank character; a whitespace-only type
   * counts as no filter.
   */
  private boolean searchByOneClickType() {
	  String oneClickType = getOneClickType();
	  if (oneClickType != null && oneClickType.trim().length() != 0) {
		  return true;
	  } else {
		  return false;
	  }
  }
  
  /**
   * Same test as searchByOneClickType, applied to the tuning task name; init checks this one
   * first, so it wins when both are set.
   */
  private boolean searchByOneClickTuningTaskName() {
	  String oneClickTuningTaskName = getOneClickTuningTaskName();
	  if (oneClickTuningTaskName != null && oneClickTuningTaskName.trim().length() != 0) {
		  return true;
	  } else {
		  return false;
	  }
  }
  
  @Override
  public void init(EMConnection conn) throws Exception
  {
    // the table sorts by column contents prior to data refresh, save the sort
    // so that it can be restored after the table refresh.
    int sortedColumnIndex = 2;
    // Defaults are column 2 with status 3. The loop keeps the last column whose status is 2 or 3,
    // so if several columns report a sort, the highest index is restored.
    int sortedType = 3;
    if(m_summaryTableUIDataSource != null){
      for(int i = 0; i < m_summaryTableUIDataSource.getColumnCount(); i++){
        if(m_summaryTableUIDataSource.getColumnSortingStatus(i) == 2 || 
           m_summaryTableUIDataSource.getColumnSortingStatus(i) == 3){
          sortedColumnIndex = i;
          sortedType        = m_summaryTableUIDataSource.getColumnSortingStatus(i);
        }
      }
    }
    // Cleared before loading, so if a query below throws, the next getSummaryTableUIDataSource
    // call builds a fresh source, and the saved sort is lost.
    m_summaryTableUIDataSource = null;

    // Each init discards the previous rows; any index held by a caller refers to the new list
    // after this.
    m_analysisTasks = new ArrayList(5);

    ResultSet rset = null;
    PreparedStatement stmt = null;
    
    try
    {

      String oneClickType = getOneClickType();
      String oneClickTuningTaskName = getOneClickTuningTaskName();

      // outer joins keep tasks without executions, jobs or parameters in the summary grid
      String query = 
        "SELECT  t.task_name,         t.owner,         t.last_modified,         t.last_execution,         t.EXECUTION_TYPE,         t.status,         t.task_id,         j.job_name,         e.execution_type#,         j.state,         t.description,         p1.parameter_value,         p2.parameter_value FROM       (select task_id, parameter_name, parameter_value from dba_advisor_parameters where parameter_name = 'ORA_EM_PARAM1') p1,       (select task_id, parameter_name, parameter_value from dba_advisor_parameters where parameter_name = 'ORA_EM_PARAM3') p2,       (select task_id, execution_name, execution_type# from dba_advisor_executions) e,       (select job_name,               comments,               owner,               state       from (select  job_name,                     comments,                     owner,                     state,                     last_start_date,                     max(last_start_date) over (partition by comments, owner) max_date             from dba_scheduler_jobs)       where last_start_date = max_date) j,       (select * from dba_advisor_tasks where  advisor_name = ?) t WHERE t.task_name = j.comments(+) and t.owner = j.owner(+) and t.task_id=e.task_id(+) and t.last_execution=e.execution_name(+) and t.task_id = p1.task_id(+) and t.task_id = p2.task_id(+) ";
      
      // search by oneClickTuningTaskName
        if (searchByOneClickTuningTaskName()) {
      	   // Filtered variant: the second placeholder is compared with the ORA_EM_PARAM4 value of
      	   // each task, so only tasks carrying that tuning task name are listed.
      	   query = 
           "SELECT t.task_name, t.owner, t.last_modified, t.last_execution, t.EXECUTION_TYPE, t.status, t.task_id,  j.job_name, e.execution_type#,j.state, t.description, p1.parameter_value, p2.parameter_value FROM dba_advisor_tasks t,  dba_advisor_executions e, dba_advisor_parameters p1,  dba_advisor_parameters p2, dba_advisor_parameters p3, (select job_name, comments, owner,state  from dba_scheduler_jobs j2  where last_start_date in  (select unique max(j3.last_start_date)  from dba_scheduler_jobs j3  where j3.comments = j2.comments  and j3.owner = j2.owner)  ) j   WHERE t.advisor_name = ? and t.task_name = j.comments(+)  and t.owner = j.owner(+) and t.task_id=e.task_id(+) and t.last_execution=e.execution_name(+) and t.task_id = p1.task_id(+) and p1.parameter_name = 'ORA_EM_PARAM1' and t.task_id = p2.task_id(+) and p2.parameter_name = 'ORA_EM_PARAM3'and t.task_id = p3.task_id(+) and p3.parameter_name = 'ORA_EM_PARAM4' and p3.parameter_value = ?";
        }
        else if (searchByOneClickType()){
           // Filtered variant: the second placeholder is compared with the ORA_EM_PARAM3 value,
           // the same parameter later shown as the one-click task type in slot 8.
           query = 
           "SELECT t.task_name, t.owner, t.last_modified, t.last_execution, t.EXECUTION_TYPE, t.status, t.task_id,  j.job_name, e.execution_type#,j.state, t.description, p1.parameter_value, p2.parameter_value FROM dba_advisor_tasks t,  dba_advisor_executions e, dba_advisor_parameters p1,  dba_advisor_parameters p2, (select job_name, comments, owner,state  from dba_scheduler_jobs j2  where last_start_date in  (select unique max(j3.last_start_date)  from dba_scheduler_jobs j3  where j3.comments = j2.comments  and j3.owner = j2.owner)  ) j   WHERE t.advisor_name = ? and t.task_name = j.comments(+)  and t.owner = j.owner(+) and t.task_id=e.task_id(+) and t.last_execution=e.execution_name(+) and t.task_id = p1.task_id(+) and p1.parameter_name = 'ORA_EM_PARAM1' and t.task_id = p2.task_id(+) and p2.parameter_name = 'ORA_EM_PARAM3' and p2.parameter_value = ?";
        }

      stmt = getConnection().prepareStatement(query);
      // Every variant binds the advisor name as its first placeholder.
      stmt.setString(1, SPIA_ADVISOR_NAME);

      // Uses the same precedence as the query choice above, so a second placeholder is bound
      // exactly when the chosen query has one.
      if (searchByOneClickTuningTaskName()){
      	stmt.setString(2, oneClickTuningTaskName);
      } else if (searchByOneClickType()) {
      	stmt.setString(2, oneClickType);	
      }
      // Read once outside the loop; isInternalAutonomousTask needs it together with each row's
      // owner.
      String tgtType = getTargetType();
      rset = stmt.executeQuery();

      while (rset.next())
      {
        // Fifteen slots hold indices 0 to 14. Slots 6 and 7 (SQLs processed, steps completed) are
        // left for the follow-up queries, and slots 9 and 14 stay null when their columns are
        // empty.
        Object[] analysisMetaData = new Object[15];
        // Each read pre-increments idx, so the reads must follow the SELECT column order 1 to 13;
        // reordering the SELECT list means reordering these reads.
        int idx = 0;

        // store basic information
        analysisMetaData[0] = BeanUtils.prepForDisplay(rset.getString(++idx));

        // Owner is read before the skip test, so a skipped task never reaches the list, and later
        // lookups by its task id return -1.
        String owner = rset.getString(++idx);
        
        // skip internal autonomous tuning tasks
        if (DBSpaUtil.isInternalAutonomousTask(tgtType, owner))
          continue;
        
        analysisMetaData[1] = BeanUtils.prepForDisplay(owner);
        
        // last_modified kept as a Timestamp, which the default sort on column 2 orders by.
        analysisMetaData[2] = rset.getTimestamp(++idx);
        
        String lastExec = rset.getString(++idx);
        analysisMetaData[3] = (lastExec == null) ? "" : lastExec;
        
        String execType = rset.getString(++idx);
        // The raw execution type is used as a bundle key. A NULL type shows as empty, and a type
        // with no bundle entry shows as UNKNOWN.
        analysisMetaData[4] = (execType == null) ? "" : getResourceAsString(execType);
        
        // get the status
        analysisMetaData[5] = getResourceAsString(rset.getString(++idx));
        
        // need task id to update steps completed
        analysisMetaData[COL_TASK_ID] = new Integer(rset.getInt(++idx));
        // Execution counts start at 0 and are overwritten by initExecutionInformation for tasks
        // that have executions.
        analysisMetaData[ANALYZE_EXEC_NUM_IDX] = new Integer(0);
        
        analysisMetaData[NON_ANALYZE_EXEC_NUM_IDX] = new Integer(0);
            
        
        // job name
        String jobName = rset.getString(++idx);
        // Empty when the outer join found no scheduler job whose comments and owner match the
        // task.
        analysisMetaData[COL_JOB_NAME] = (jobName == null) ? "" : jobName;
        
            
        // get execution_type#
        int execTypeNum = rset.getInt(++idx);
        // getInt returns 0 for SQL NULL, so a task with no matching execution row gets the default
        // steps text, which initStepsCompleted replaces for any task it finds.
        if (execTypeNum == 0) {
           // set steps completed default value
           analysisMetaData[7] = getResourceAsString("ONEOF4");
        }

        // get job state;  if job state is 'Stopped' or 'Failed', modify the analysisMetaData
        String jobState = rset.getString(++idx);
        // Job state overrides the task status in slot 5. initStepsCompleted compares slot 5 with
        // these same localized strings, so the keys must stay in step.
        if ("STOPPED".equals(jobState)) {
            analysisMetaData[5] = getResourceAsString("JOB_STOPPED");
        } else if ("FAILED".equals(jobState)) {
            analysisMetaData[5] = getResourceAsString("JOB_FAILED");
        }
        
        // get description
        String desc = rset.getString(++idx);
        // An empty or NULL description leaves slot 9 null.
        if (desc != null && desc.length() > 0) {
            analysisMetaData[9] = desc;
        }
        
        // get flow type
        String flowType = rset.getString(++idx);
        // The ORA_EM_PARAM1 value; a null slot 14 is treated as not one-click by the
        // ONECLICK.equals tests in initStepsCompleted.
        if (flowType != null && flowType.length() > 0) {
           analysisMetaData[FLOW_TYPE] = flowType;
        } 
        
        // get one-click type
        String taskType = rset.getString(++idx);
        // The ORA_EM_PARAM3 value is turned into display text; the null guard matters because a
        // switch on a null String throws NullPointerException.
        analysisMetaData[8] = (taskType == null) ? "" : getFormattedTaskType(taskType);
		    
        
        // The query has no ORDER BY, so list order is whatever the database returns; the follow-up
        // queries therefore look rows up by task id, not by position.
        m_analysisTasks.add(analysisMetaData);

        
      } // end while

    }
    finally
    {
      // Runs whether the loop finishes or throws, so the statement and result set are handed to
      // JDBCUtil.close on both paths.
      JDBCUtil.close(stmt, rset);
    }

    // init steps completed
    this.initStepsCompleted(conn);

    // init sqls processed
    this.initSQLSProcessed(conn);

    // rebuild the table data source and restore the saved sort
    m_summaryTableUIDataSource = new SummaryTableUIDataSource(new SummaryTwoDDataSource(this));
    // The second argument is true only when the saved status was 2. With the defaults (column 2,
    // status 3), it is false.
    m_summaryTableUIDataSource.sort(sortedColumnIndex, sortedType == 2);
    
    // initialize other task information
    this.initExecutionInformation(conn);

  }

  /**
   * Maps a one-click task type to its display name.
   */
    private String getFormattedTaskType(String taskType) {
    	// Matches the one-click type constants. DBREPLAY is a literal with no constant.
    	switch(taskType) {
    	   // Pending stats and tuning stats share one display label.
    	   case ONECLICK_PENDING_STATS: case ONECLICK_TUNING_STATS:
    		   return getResourceAsString("OPTIMIZER_STATS_TASK");
    	   case ONECLICK_INIT_PARAMS:
    		   return getResourceAsString("OPTIMIZER_PARAMETER_TASK");
    	   case ONECLICK_SQL_PROFILE:
    		   return getResourceAsString("SQL_PROFILE_TASK"); 
    	   case ONECLICK_TUNING_INDEX:
    		   return getResourceAsString("INDEX_CREATION_TASK"); 
           case "DBREPLAY":
        	   return getResourceAsString("DBREPLAY_TASK"); 
    	}
    	// An unmatched type shows as empty text, not as UNKNOWN.
    	return "";
    }
  
  
  
  /**
   * Counts executions per task and writes "n of m" into slot 7. For a non-one-click task with 2
   * executions that is not executing, stopped or failed, the result is "3 of 4"; if it is
   * executing, "2 of 4".
   */
  private void initStepsCompleted(EMConnection conn)
    throws SQLException
  {
    ResultSet rset = null;
    PreparedStatement stmt = null;

    try
    {
      String query = "select task_id, count(task_id) from dba_advisor_executions "
                      + " where advisor_name=? "
                      + " group by task_id";

      stmt = getConnection().prepareStatement(query);
      stmt.setString(1, SPIA_ADVISOR_NAME);

      rset = stmt.executeQuery();

      // Carries the previous match as a hint to findTask; the first call starts from -1, so it
      // scans.
      int pos = -1;
    
      while (rset.next())
      {
        int taskId = rset.getInt(1);

        int num = rset.getInt(2);

        // Returns -1 for tasks not in the list, such as skipped internal tasks or tasks excluded
        // by a one-click filter.
        pos = findTask(m_analysisTasks, taskId, pos);

        if (pos > -1) {
            Object[] objs = (Object[]) m_analysisTasks.get(pos);

            // a task is complete after more than 3 executions (more than 6 for one-click)
            if ((num > 3 && !ONECLICK.equals(objs[FLOW_TYPE])) || 
                (num > 6 && ONECLICK.equals(objs[FLOW_TYPE])))
            {
              // steps completed is 1 of 1 unless the task is executing, stopped or failed.
              if (getResourceAsString("EXECUTING").equals(objs[5]) || getResourceAsString("JOB_STOPPED").equals(objs[5]) || getResourceAsString("JOB_FAILED").equals(objs[5])) {
                // A finished task whose job is still running or has stopped or failed shows "0 of
                // 1".
                objs[7] = "0 " + getResourceAsString("OF") + " 1";
              }
              else {
                objs[7] = "1 " + getResourceAsString("OF") + " 1";
              }
            }
            else
            {
              int maxSteps = 4;
              // One-click tasks switch to 7 steps only after 3 executions. For example, with 5
              // executions and a status that is not executing, slot 7 reads "6 of 7"; with 7
              // executions it reads "1 of 1".
              if (ONECLICK.equals(objs[FLOW_TYPE]) && num > 3) maxSteps = 7;                // oneclick has 7 steps
              // the current step is not counted while executing, stopped or failed.
              if (getResourceAsString("EXECUTING").equals(objs[5]) || getResourceAsString("JOB_STOPPED").equals(objs[5]) || getResourceAsString("JOB_FAILED").equals(objs[5])) {
                objs[7] = num + " " + getResourceAsString("OF") + " " + maxSteps;
              }
              else {
                // The +1 counts the step the user is on. For example, 0 executions would give "1
                // of 4", but only tasks with at least one execution row reach here.
                objs[7] = (num+1) + " " + getResourceAsString("OF") + " " + maxSteps;
              }
                             
            }
        }
      } // end while

    
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  
  }

  /**
   * Takes, for each task, the progress row with the latest start_time and writes "sofar of total"
   * into slot 6, for example "30 of 120". Tasks with no progress row keep slot 6 null.
   */
  private void initSQLSProcessed(EMConnection conn)
    throws SQLException
  {
    ResultSet rset = null;
    PreparedStatement stmt = null;

    try
    {
      String query = "select task_id, SOFAR,TOTALWORK from v$advisor_progress a "
                      + " where advisor_name=?"
                      + " and start_time=(select max(start_time) from v$advisor_progress b"
                      + " where a.task_id=b.task_id)";
                      
      stmt = getConnection().prepareStatement(query);
      stmt.setString(1, SPIA_ADVISOR_NAME);

      rset = stmt.executeQuery();
      int pos = -1;
    
      while (rset.next())
      {
        int taskId = rset.getInt(1);

        int sofar = rset.getInt(2);
        int total = rset.getInt(3);

        pos = findTask(m_analysisTasks, taskId, pos);

        if (pos > -1) {
            Object[] objs = (Object[]) m_analysisTasks.get(pos);
            objs[6] = sofar + " " + getResourceAsString("OF") + " " + total;
        }
      } // end while

    
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  
  }

  /**
   * Groups executions by task and execution type. Rows are ordered by task_id, so consecutive rows
   * for one task reuse the findTask hint.
   */
  private void initExecutionInformation(EMConnection conn)
    throws SQLException
  {
    ResultSet rset = null;
    PreparedStatement stmt = null;

    try
    {
      String query = "SELECT task_id, execution_type, count(*) num, "
        + "max(execution_start) start_time, max(status) FROM dba_advisor_executions"
        + " WHERE advisor_name = ?"
        + " group by task_id, execution_type order by task_id, start_time desc";
                      
      stmt = getConnection().prepareStatement(query);
      stmt.setString(1, SPIA_ADVISOR_NAME);

      rset = stmt.executeQuery();

      int pos = -1;
    
      while (rset.next())
      {
        int taskId = rset.getInt(1);

        String eType = rset.getString(2);

        int num = rset.getInt(3);

        pos = findTask(m_analysisTasks, taskId, pos);

        // Only tasks present in the list are updated; counts for skipped or filtered tasks are
        // dropped.
        if (pos != -1) {
            this.updateTaskInformation(m_analysisTasks, taskId, eType, num, pos);
        }
      } // end while

    
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  
  }
  
  /**
   * Find an analysis for the task
   * @param tasks
   * @param taskId
   * @param pos position into the list to try first
   * @return the index or -1 if not found
   */
  private int findTask(ArrayList tasks, int taskId, int pos) {
    // Tries the hinted index first, then falls back to a linear scan from 0. For example, with
    // hint 4 and the task at 4, it returns at once; with the task at 1, it scans 0 then 1.
    int size = tasks.size();
    if (pos >= 0 && pos < size) {
        Object[] task = (Object[]) tasks.get(pos);
        if (((Integer)task[COL_TASK_ID]).intValue() == taskId) return pos;
    }
    
    // Reuses pos as the scan index; the hint has already been tried, so re-checking it in the scan
    // is harmless.
    for (pos=0; pos<size; pos++) {
        Object[] task = (Object[]) tasks.get(pos);
        if (((Integer)task[COL_TASK_ID]).intValue() == taskId) return pos;
    }
    return -1;
  }
  
  /**
   * Update the execution counts for a task
   * @param tasks
   * @param taskId
   * @param eType
   * @param num
   * @param pos index into the tasks list
   */
  private void updateTaskInformation(ArrayList tasks, int taskId, String eType, int num, int pos) {
    // The taskId argument is not consulted; pos alone selects the row, so it must come from
    // findTask.
    Object[] task = (Object[]) tasks.get(pos);
    // Compare-performance counts go to slot 12; every other execution type goes to slot 13.
    if ("COMPARE PERFORMANCE".equals(eType)) {
       task[ANALYZE_EXEC_NUM_IDX] = new Integer(num);
    }
    else {
       task[NON_ANALYZE_EXEC_NUM_IDX] = new Integer(num);
    }
  }
  
  public void deleteAnalysis(int index) throws SQLException
  {

    // An index at or past the end of the list, or a list not yet loaded, makes this a no-op.
    if ((m_analysisTasks == null) || (m_analysisTasks.size() <= index) )
      return;

    // need to drop any jobs associated with the task
    dropJobs(index);

    // now drop the task
    PreparedStatement stmt = getConnection().prepareStatement("begin dbms_sqlpa.drop_analysis_task(task_name => ?); end;");
    // The name comes from slot 0 and is passed through prepForSQL before binding. Jobs are dropped
    // first, so if dropJobs throws, the task is left in place.
    stmt.setString(1, BeanUtils.prepForSQL(getAnalysisName(index)));

    try
    {
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /* Drops jobs associated with the task.
   */
  public void dropJobs(int index) throws SQLException
  {

    // Collects every scheduler job whose owner and comments match the task, the same link the main
    // query uses, as a comma list of quoted names, e.g. "J1","J2".
    StringBuilder jobNames = new StringBuilder(500);

    ResultSet rs = null;
    PreparedStatement stmt = null;
    try
    {

      stmt = getConnection().prepareStatement("SELECT j.job_name FROM dba_scheduler_jobs j WHERE j.owner = ? AND j.comments = ?");

      stmt.setString(1, BeanUtils.prepForSQL(getAnalysisOwner(index)));
      stmt.setString(2, BeanUtils.prepForSQL(getAnalysisName(index)));

      rs = stmt.executeQuery();
      if (rs.next())
      {
        // The first name is written without a leading comma; the inner loop prefixes a comma to
        // each later one.
        jobNames.append("\"").append(rs.getString(1)).append("\"");
        while (rs.next())
        {
          jobNames.append(",").append("\"").append(rs.getString(1)).append("\"");
        }
      }

    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }


    // jobNames is never null; an empty builder means no matching jobs, so the scheduler is not
    // called.
    if ((jobNames == null) || (jobNames.length() == 0))
      return;


    PreparedStatement plstmt = getConnection().prepareStatement("begin sys.dbms_scheduler.drop_job(job_name => ?, force => TRUE); end; ");

    // All names go in one job_name argument as a single comma-separated string, with force set to
    // TRUE.
    plstmt.setString(1, jobNames.toString());

    try
    {
      plstmt.execute();
    }
    finally
    {
      JDBCUtil.close(plstmt);
    }

  }

  public String getAnalysisName(int index)
  {
    // Returns null when rows are not loaded or the index is past the end; slot 0 already holds
    // display-prepared text from init.
    if ( (m_analysisTasks != null) && (m_analysisTasks.size() > index) )
    {
      Object[] analysisMetaData = (Object[]) m_analysisTasks.get(index);
      return (String) analysisMetaData[0];
    }
    else
      return null;
  }

  public String getAnalysisOwner(int index)
  {
    if ( (m_analysisTasks != null) && (m_analysisTasks.size() > index) )
    {
      Object[] analysisMetaData = (Object[]) m_analysisTasks.get(index);
      return (String) analysisMetaData[1];
    }
    else
      return null;
  }

  public String getSelectedTaskName()
  {
    // Both selected-task getters depend on m_selectedIndex being set against the current list; an
    // init in between can shift which task it names.
    return getAnalysisName(getSelectedIndex());
  }

  public String getSelectedTaskOwner()
  {
    return getAnalysisOwner(getSelectedIndex());
  }

  public static String getCreationType(EMConnection conn, String taskName, String taskOwner)
    throws SQLException
  {
    ResultSet rset = null;
    PreparedStatement stmt = null;
    String type = null;

    try
    {

      // Reads ORA_EM_PARAM1 directly from the database, the same parameter init stores in slot 14
      // as the flow type.
      String query = "SELECT parameter_value FROM dba_advisor_parameters WHERE task_name = ? and owner = ? and parameter_name = 'ORA_EM_PARAM1'";
      stmt = conn.prepareStatement(query);
      stmt.setString(1, BeanUtils.prepForSQL(taskName));
      stmt.setString(2, BeanUtils.prepForSQL(taskOwner));

      rset = stmt.executeQuery();
      if (rset.next())
      {
        // Only the first row is read; null is returned when the task has no such parameter.
        type = rset.getString(1);
      }

    }
    finally
    {
      JDBCUtil.close(stmt,rset);
    }

    return type;
  }

  public static String getOptimizerStatsType(EMConnection conn, String taskName, String taskOwner)
    throws SQLException
  {
    ResultSet rset = null;
    PreparedStatement stmt = null;
    String type = null;

    try
    {

      // Reads ORA_EM_PARAM3, the same parameter init formats into slot 8 as the one-click task
      // type.
      String query = "SELECT parameter_value FROM dba_advisor_parameters WHERE task_name = ? and owner = ? and parameter_name = 'ORA_EM_PARAM3'";
      stmt = conn.prepareStatement(query);
      stmt.setString(1, BeanUtils.prepForSQL(taskName));
      stmt.setString(2, BeanUtils.prepForSQL(taskOwner));

      rset = stmt.executeQuery();
      if (rset.next())
      {
        type = rset.getString(1);
      }

    }
    finally
    {
      JDBCUtil.close(stmt,rset);
    }

    return type;
  }
  

  public static int getAnalyzeExecutionNumber(EMConnection conn, String taskName, String taskOwner)
    throws SQLException
  {
    ResultSet rset = null;
    PreparedStatement stmt = null;
    // count(*) always returns a row, so -1 remains only if the query returns nothing at all; no
    // match gives 0.
    int num = -1;

    try
    {

      String query = "SELECT count(*) num FROM dba_advisor_executions"
        + " WHERE advisor_name = ? and task_name = ? and owner = ? and execution_type = ?";
        
      stmt = conn.prepareStatement(query);
      stmt.setString(1, SPIA_ADVISOR_NAME);
      stmt.setString(2, BeanUtils.prepForSQL(taskName));
      stmt.setString(3, BeanUtils.prepForSQL(taskOwner));
      stmt.setString(4, "COMPARE PERFORMANCE");
      rset = stmt.executeQuery();
      if (rset.next())
      {
        num = rset.getInt(1);
      }

    }
    finally
    {
      JDBCUtil.close(stmt,rset);
    }

    return num;
  }

  public static int getNonAnalyzeExecutionNumber(EMConnection conn, String taskName, String taskOwner)
    throws SQLException
  {
    ResultSet rset = null;
    PreparedStatement stmt = null;
    int num = -1;

    try
    {

      String query = "SELECT count(*) num FROM dba_advisor_executions"
        + " WHERE advisor_name = ? and task_name = ? and owner = ? and execution_type <> ?";
        
      stmt = conn.prepareStatement(query);
      stmt.setString(1, SPIA_ADVISOR_NAME);
      stmt.setString(2, BeanUtils.prepForSQL(taskName));
      stmt.setString(3, BeanUtils.prepForSQL(taskOwner));
      stmt.setString(4, "COMPARE PERFORMANCE");
      rset = stmt.executeQuery();
      if (rset.next())
      {
        num = rset.getInt(1);
      }

    }
    finally
    {
      JDBCUtil.close(stmt,rset);
    }

    return num;
  }
  
  /**
   * Get number of compare performance executions 
   * @param index task index into the summary table
   * @return number of compare executions
   */
  public int getAnalyzeExecutionNumber(int index)
  { 
      // Reads the cached slot 12 from the last init instead of querying; an index past the end
      // gives 0.
      int num = 0;
      if ( (m_analysisTasks != null) && (m_analysisTasks.size() > index) )
      {
          Object[] analysisMetaData = (Object[]) m_analysisTasks.get(index);
          num = ((Integer)analysisMetaData[ANALYZE_EXEC_NUM_IDX]).intValue();
          return num;
      }
      else
         return num;
  }

  /**
   * Get number of executions other than compare performance 
   * @param index task index into the summary table
   * @return number of non compare executions
   */
  public int getNonAnalyzeExecutionNumber(int index)
  { 
      int num = 0;
      if ( (m_analysisTasks != null) && (m_analysisTasks.size() > index) )
      {
          Object[] analysisMetaData = (Object[]) m_analysisTasks.get(index);
          // Reads the cached slot 13 from the last init; an index past the end gives 0.
          num = ((Integer)analysisMetaData[NON_ANALYZE_EXEC_NUM_IDX]).intValue();
          return num;
      }
      else
         return num;
  }
  
  public String getAnalysisFullNameForDisplay(int index)
  {
    if ( (m_analysisTasks != null) && (m_analysisTasks.size() > index) )
    {
      Object[] analysisMetaData = (Object[]) m_analysisTasks.get(index);
      String name = (String) analysisMetaData[0];
      String owner = (String) analysisMetaData[1];

      // Builds "owner.name" from slots 1 and 0.
      return BeanUtils.prepForDisplay(owner)+"."+BeanUtils.prepForDisplay(name);
    }
    else
      return null;
  }

  public ArrayList getAnalyses()
  {
    // Returns the live list field itself, so changes made by a caller alter the rows the tables
    // read.
    return m_analysisTasks;
  }

  public SummaryTableUIDataSource getSummaryTableUIDataSource()
  {
    // Created lazily when init has not run or has failed part way; a successful init replaces it
    // with a re-sorted instance.
    if (m_summaryTableUIDataSource == null)
    {
        m_summaryTableUIDataSource = new SummaryTableUIDataSource(new SummaryTwoDDataSource(this));
    }
    return m_summaryTableUIDataSource;
  }

  public void createAnalysis(String name, String owner, String description)
    throws SQLException
  {

  }

  public IconTableUIDataSource getIconTableUIDataSource()
  {
    // Created once and never cleared by init.
    if (m_iconTableUIDataSource == null)
    {
      m_iconTableUIDataSource = new IconTableUIDataSource(new IconTwoDDataSource(this));
    }
    return m_iconTableUIDataSource;
  }

  public void setSelectedIndex(int selectedIndex)
  {
    m_selectedIndex = selectedIndex;
  }

  public int getSelectedIndex()
  {
    return m_selectedIndex;
  }

  public String getAnalysisName()
  {
    return BeanUtils.prepForDisplay(m_analysisName);
  }

  public void setAnalysisName(String name)
  {
    // Stored in SQL-prepared form and returned through prepForDisplay by getAnalysisName.
    m_analysisName = BeanUtils.prepForSQL(name);
  }

  public String getOwner()
  {
    return BeanUtils.prepForDisplay(m_owner);
  }

  public void setOwner(String owner)
  {
    // Same pairing as the analysis name: stored prepForSQL, returned prepForDisplay.
    m_owner = BeanUtils.prepForSQL(owner);
  }

  public String getDescription()
  {
    return m_description;
  }

  public void setDescription(String desc)
  {
    m_description = desc;
  }


  /** Default sorted column of the summary table.
   */
  private int m_sortedColumn = 2;

  /** ArrayList of analysis meta data.
   *  Each element is an Object array holding the metadata of one task.
   */
  private ArrayList m_analysisTasks;

  /** TableUIDataSource for the summary table.
   */
  private SummaryTableUIDataSource m_summaryTableUIDataSource;

  /** TableUIDataSource for the icon table on the home page.
   */
  private IconTableUIDataSource m_iconTableUIDataSource;

  /** The index of the currently selected analysis on the summary table screen.
   */
  private int m_selectedIndex;

  /** Analysis specific to the instance.
   */
  private String m_analysisName;
  private String m_owner;
  private String m_description;
  /** One-click type used to filter the listed tasks.
   */
  private String m_oneClickType;
  /**
   * Filter for the tuning-task-name query; when set and non-blank, it takes precedence over
   * m_oneClickType.
   */
  private String m_oneClickTuningTaskName;
  
  /**
   * Bound as the advisor name in every query and in the static count methods.
   */
  public static final String SPIA_ADVISOR_NAME = "SQL Performance Analyzer";

  public static final String CHECKLIST = "CHECKLIST";
  public static final String WIZARD = "WIZARD";
  public static final String ONECLICK = "ONECLICK";
  public static final String ONE_CLICK_TYPE = "oneClickType";
  public static final String ONECLICK_PENDING_STATS = "oneclick_pending_stats";
  public static final String ONECLICK_INIT_PARAMS = "oneclick_init_params";
  public static final String ONECLICK_SQL_PROFILE = "oneclick_tuning_sql_profile";
  public static final String ONECLICK_TUNING_STATS = "oneclck_tuning_stats";
  public static final String ONE_CLICK_TUNING_TASK = "oneClickTuningTaskName";
  public static final String ONECLICK_TUNING_INDEX = "oneclick_tuning_index";
  /**
   * Slot indices in each task row; FLOW_TYPE at 14 is the highest, which is why init allocates 15
   * slots.
   */
  public static final int COL_TASK_ID = 10;
  public static final int COL_JOB_NAME = 11;
  public static final int ANALYZE_EXEC_NUM_IDX = 12;
  public static final int NON_ANALYZE_EXEC_NUM_IDX = 13;
  public static final int FLOW_TYPE = 14;
  
  private static final String UNUSED = "UNUSED";
  
  /**
   * setter function to set oneClickType parameter
   */
  public void setOneClickType(String m_oneClickType) {
	// A new value affects the listed tasks only from the next init.
	this.m_oneClickType = m_oneClickType;
  }

  public String getOneClickType() {
	return m_oneClickType;
  }

  /**
   * Setter function for oneClickTuningTask value
   * @param m_oneClickTuningTaskName
   */
  public void setOneClickTuningTaskName(String m_oneClickTuningTaskName) {
	// Read at the next init to choose the tuning-task-name query, the first filter checked.
	this.m_oneClickTuningTaskName = m_oneClickTuningTaskName;
  }

  public String getOneClickTuningTaskName() {
	return m_oneClickTuningTaskName;
  }


}
