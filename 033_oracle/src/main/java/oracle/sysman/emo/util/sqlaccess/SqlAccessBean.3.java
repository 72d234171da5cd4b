package oracle.sysman.emo.util.sqlaccess;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import oracle.cabo.ui.data.DictionaryData;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class SqlAccessBean
{

	/**
	 * text for 'none' option
	 */
	String m_none = null;

	/**
	 * A flag denoting whether we've already initialized parameter values
	 * from the task entry in the DB.
	 */
	boolean m_bHaveTaskParams = false;

	/**
	 * Since creation cost is represented by a checkbox the getCreationCost
	 * method is not going to return the desired string so we have to have
	 * a flag to save state.
	 */
	private boolean m_bCreationCost = true;
	String  m_taskstatus = null;
	String  m_taskscope = null;
	String  m_tasktimelimit = null;
	String  m_hypo_schema = null;
	String  m_orig_hypo_schema = null;
	String  m_wkld_repos = null;
	String  m_orig_wkld_repos = null;
	String  m_advisorTaskId = null;

	/**
	 * Sets the tablespace used for actions
	 */
	public void setActionsTablespace(String value)
  {
      m_actionsTablespace = value;
  }
	
	/**
	 * Test that actions table actually has an editable tablespace row
	 */
	public boolean getCanSetActionsTablespace()
  {
      // We're actually going to test that the data source has the row
      // so we don't have to separately test both the advisor version
      // and found rows to figure out if we really have a tablespace
      // editable row.
      //
	    return getAccessRecActionsTableUI().getHasEditableTablespace();
	}

  /**
   * Test that the statement table actually has rows.
   */
  public boolean getHaveSQLStatements()
  {
      return getAccessRecStmtsTableUI().getHaveSQLStatements();
  }

  public boolean getIsNotOwner()
  {
      if (m_taskowner != null)
          return !m_taskowner .equalsIgnoreCase(getSchemaFromTableDef(""));
      return false;
  }

  /**
   * Get actions are Evaluation Only
   */
  public boolean getIsEvalOnly()
  {
      if(isVersionEqualOrHigher11g())
      {
          return (getAnalysisScope().equals("EVALUATION"));
      }
      else
      {
          return (getEvaluationOnly().equals("TRUE"));
      }       
  }
  

  /**
   * Get actions are NOT Evaluation Only
   */
  public boolean getIsNotEvalOnly()
  {
      return !getIsEvalOnly();
  }
  
  /**
   * Get that the task owner is not the logged-in schema
   * or the scope is Evaluation only.
   */
  public boolean getIsNotOwnerOrIsEvalOnly()
  {
      return (getIsNotOwner() || getIsEvalOnly());
  }

  /**
   * Whether the actions are editable: never when the scope is
   * evaluation only, otherwise when the actions table has
   * editable fields.
   */
  public boolean getActionsAreEditable()
  {
      if (getIsEvalOnly())
        return false;
      return getAccessRecActionsTableUI().haveEditableFields();
  }

  /**
   * Negation of getActionsAreEditable().
   */
  public boolean getActionsAreNotEditable()
  {
      return !getActionsAreEditable();
  }

  /**
   * Do we have MULTIPLE recommendations?
   */
  public boolean getHaveMultRecs() { return m_recommendation_count>1; }

  /**
   * Do we have AT LEAST ONE recommendations?
   */
  public boolean getHaveAnyRecs() { return m_recommendation_count>0; }

  public void setWorkloadFilterSelected(boolean is_selected )
  {
    m_workload_filter_selected = is_selected;

    if( is_selected )
    {
        m_filterChecksDisabled = false;
        setAllWorkloadFilterSelections( true );
    }
    else
    {
        m_filterChecksDisabled = true;
        setAllWorkloadFilterSelections( false );
    }
  }

  public void setExecId( String value ) {
    m_exec_id = value;
  }

  public String getExecId( ) {
    return m_exec_id;
  }

  /**
   * Get the task name, looking it up by advisor task id when it
   * is not yet known.
   */
  public String getTaskName()
  {
    PreparedStatement stmt = null;
    ResultSet result = null;
    EMConnection conn = getEMConnection();


    if( m_task_name == null )
    {
        if( m_advisorTaskId == null )
            m_task_name = getTaskID();
        else
        {
          try
          {
            stmt = conn.prepareStatement("SELECT task_name from dba_advisor_tasks where task_id = :1");
            stmt.setString( 1, m_advisorTaskId);
            result  = stmt.executeQuery();
            while(result.next())
            {
              m_task_name = result.getString(1);
            }
          }
          catch (SQLException boo) { } 
          finally
          {
            JDBCUtil.close(stmt, result);
          }
        }
    }
    return m_task_name;
  }

  /**
   * Get the internal tasks ID as a string. If this is not yet
   * bound we return null.
   */
  public String getAdvisorTaskId()
  {
      return m_advisorTaskId;
  }

  /**
   * Set the ADVISOR task ID. This is the task we operate on!
   * This can also be used to set task data in one fell swoop.
   */
  public void initializeAdvisorData( String task_id )
  {
    PreparedStatement stmt = null;
    ResultSet result  = null;
    EMConnection conn= getEMConnection();

    m_advisorTaskId = task_id;
    m_task_name = null;
    m_task_description = null;
    m_taskstartdate = null;
    m_taskenddate = null;
    m_taskstatus = null;
    m_tasktimelimit = null;
    m_taskscope = null;
    m_taskerror = null;
    m_recommendation_count = 0;
    m_taskowner = null;
    m_publish_point = 0;

    try
    {
        // The MODE and TIME_LIMIT subqueries are cross-joined to the task row, so the task must
        // have both parameters or no row is returned. The same id is bound three times because
        // each placeholder is positional.
        stmt = conn.prepareStatement("SELECT t.task_name, t.description, cast(l.execution_start as TIMESTAMP),  cast(l.execution_end as TIMESTAMP), l.status, p.scope, tl.time_limit,  l.recommendation_count, t.owner, t.activity_counter FROM dba_advisor_tasks t, dba_advisor_log l, (select parameter_value scope from dba_advisor_parameters where task_id = :1 and Parameter_name = 'MODE') p, (select parameter_value time_limit from dba_advisor_parameters where task_id = :2 and Parameter_name = 'TIME_LIMIT') tl WHERE t.task_id = :3 AND t.task_id = l.task_id");
        stmt.setString(1,m_advisorTaskId);
        stmt.setString(2,m_advisorTaskId);
        stmt.setString(3,m_advisorTaskId);
        result  = stmt.executeQuery();
        // If the join returns several log rows, the last row wins. If it returns none, every field
        // keeps the reset value from above and m_taskstatus stays null.
        while(result.next())
        {
            m_task_name = result.getString(1);
            m_task_description = result.getString(2);
            m_taskstartdate = result.getTimestamp(3);
            m_taskenddate = result.getTimestamp(4);
            m_taskstatus = result.getString(5);
            m_taskscope = result.getString(6);

            m_tasktimelimit = result.getString(7);
            m_recommendation_count = result.getInt(8); // #recommendations
            m_taskowner = result.getString(9); // task owner
            m_publish_point = result.getInt(10); // task activity counter
            m_taskerror = "NO_ERROR"; // task execution status
        }

        // m_taskstatus is null when no row matched, so this check throws. The exception is caught
        // below, and the finally block still closes the statement and clears the creating flag.
        if ( m_taskstatus.equals( "FATAL ERROR" ) ||
            m_taskstatus.equals( "INITIAL" ) )
        {
            // The scheduler job for an advisor task is looked up under the task name prefixed with
            // ADV_. For a task named T1 the job is ADV_T1.
            String job_name = "ADV_" + m_task_name;
            // The first statement and result set are closed before stmt and result are reused, so
            // the finally block only has to release the second pair.
            JDBCUtil.close(stmt, result);
            stmt = conn.prepareStatement("SELECT additional_info FROM dba_scheduler_job_run_details WHERE job_name = :1");
            stmt.setString(1, job_name);
            result  = stmt.executeQuery();
            // When several run-detail rows exist, the last one read replaces the earlier text. A
            // null column value is turned into NO_ERROR just below.
            while(result.next()) {
                m_taskerror = result.getString(1);
            }

            // A later check calls indexOf on m_taskerror, so it must not be null at that point.
            if (m_taskerror == null) {
                m_taskerror = "NO_ERROR";
            }

            /* Create dictionary list and get the correct text */

            if( m_taskErrorLines == null)
            {
              m_taskErrorLines = new ListDataObjectList();
            }
            else
            {
              m_taskErrorLines.clear();
            }

            DictionaryData oneItem = null;
            String   oneLine = null;
            m_taskQSMError = "";

            // A StringTokenizer never returns empty tokens, because consecutive newlines are
            // merged. For "a\n\nb" the tokens are "a" and "b".
            StringTokenizer tokenizer =
                new StringTokenizer( m_taskerror, "\n" );

            int count = tokenizer.countTokens(); // # tokens

            for( int i = 0 ; i < count; i++ )
            {
              oneLine = tokenizer.nextToken();
              // Each non-empty line becomes one list entry under the key "text". If more than one
              // line starts with QSM, the last of them is kept as m_taskQSMError.
              if( oneLine.length() > 0 )
              {
                  //see if we have a QSM message
                  if( oneLine.startsWith("QSM") )
                  {
                      m_taskQSMError = oneLine;
                  }
                  oneItem = new DictionaryData();
                  oneItem.put("text", oneLine);
                  m_taskErrorLines.addItem(oneItem);
              }
            }

            // switch to the task view
            setRecView( "TASK" );
        }

        // This check runs after the scheduler lookup, so an empty workload on a completed task
        // overrides any error text found above.
        if( getIs10gR2OrHigher() )
        {
            /* A completed task with an empty workload is reported
             * as an error.
             */
            if( m_taskstatus.equals( "COMPLETED" ) && getIsWorkloadEmpty(m_task_name) )
            {
                MessageFormat mf = new MessageFormat( m_rb.getString("QSM774") );
                Object[] args = new Object[] {m_task_name};
                m_taskQSMError = mf.format( args );
                m_taskerror = "QSM774";
                // switch to the task view
                setRecView( "TASK" );
            }
        }

        // Parameter values are loaded only after the status and error fields are set.
        initParamValuesFromTask( m_advisorTaskId );

        /* Map known QSM errors to their message keys */

        if( m_taskerror.indexOf("QSM-00774") != -1 )
            m_taskerror = "QSM774";
        else if( m_taskerror.indexOf("QSM-00506") != -1 )
            m_taskerror = "QSM506";
        else if( m_taskerror.indexOf("QSM-00507") != -1 )
            m_taskerror = "QSM507";
        else if( m_taskerror.indexOf("QSM-00793") != -1 )
            m_taskerror = "QSM793";

        /* Refresh summary statistics from the repository. */
        getSummaryStats();
    }
    catch (SQLException boo)
    {
       boo.printStackTrace();
    }
    catch (Exception boo)
    {
       boo.printStackTrace();
    }
    finally
    {
      JDBCUtil.close(stmt, result);
      // This flag is cleared even when loading failed, so the bean is never left marked as being
      // created once a load has been tried.
      m_bIsCreating = false;
    }

  }

  public void reinitializeAdvisorData() {
      // The reload happens first, and the cached data sources are dropped after it. Each getter
      // then rebuilds its source from the freshly loaded task.
      initializeAdvisorData( m_advisorTaskId );
      //reset all datasources
      m_sqlBreakdownDataSource = null;
      m_sqlRangeDataSource = null;
      m_accessRecUIDataSource = null;
      m_accessWorkloadUIDataSource = null;
      m_accessRecDetailsUIDataSource = null;
  }


  public void setIsQuickTune( boolean value ) { m_bIsQuickTune = value; }

  /**
   * Set the advisor task ID
   *
   */
  public void setAdvisorTaskId( String value ) { m_advisorTaskId = value; }

  /*
   * Set task description, for initial creation page.
   */
  public void setTaskDescription( String value )
    { m_task_description = value; }

  /**
   * Get the description
   */
  public String getTaskDescription()
  {
    // A null or blank description is replaced by a default text. The default is stored, so later
    // edits start from it.
    if (m_task_description == null || m_task_description.trim().length() == 0)
        m_task_description = m_bIsQuickTune? m_rb.getString("QT_TASK_DESC") :
                                             m_rb.getString("ADVISOR_NAME");
    return m_task_description;
  }

  /**
   * Get recommendation panel header
   */
  public String getRecommendationHeader() { return m_rb.getString("REVREC_TASKHEADER")  + m_task_name; }

  /**
   * Get current rec_view box header
   */
  public String getRecHeader() {
    if( getIsEvalOnly() )
        return m_rb.getString("REVREC_EVAL");
    return m_rb.getString("REVREC_SELECT");
  }

  /**
   * Get current stmtview box header
   */
  public String getStmtHeader() {
    if( getIsEvalOnly() )
        return m_rb.getString("REVSQL_EVAL");
    return m_rb.getString("REVSQL_SELECTSQL");
  }

  /**
   *  Index of the current recommendation view.
   */
  public int getRecViewSel()
  {
      // An unknown or null view maps to index 0, the same as SUMM.
      if("SUMM".equals(m_recView))
          return 0;
      if("REC".equals(m_recView))
          return 1;
      if("SQL".equals(m_recView))
          return 2;
      if("TASK".equals(m_recView))
          return 3;
      return 0;
  }

  public String getSizeMultiplier()
  {
    return getValueOrDefault(17);
  }
  public void setSizeMultiplier( String value)
  {
    setValue(17, value);
  }
  

  public String getStorageSize()
  {
    // Parameter 6 is the storage size. Its unlimited marker is shown as an empty field, not as the
    // marker text itself.
    String value = getValueOrDefault(6);

    //We need to reformat the unlimited size parameter,
    return ("DBMS_ADVISOR.ADVISOR_UNLIMITED".equals(value)) ?
       "" : value;
  }

  /*
   * Get the human-readable string for the storage size selected,
   * taking into accounts it's a number or unlimited.
   */
  public String getStorageSizeMsg() {

    // Unlimited gets the string unlimited, ret string
    String value = getValueOrDefault(6);
    if( "DBMS_ADVISOR.ADVISOR_UNLIMITED".equals(value) )
      return m_rb.getString("SQLACCESS_UNLIMITED");

    String mult = getSizeMultiplier();

    // The multiplier is the number of bytes per unit. 1048576 is 2^20, which is MB, and 1073741824
    // is 2^30, which is GB. Any other value is shown as TB.
    if( mult.equals( "1048576" ) )
      return value + " " + m_rb.getString("OPT_MB");

    if( mult.equals( "1073741824" ) )
      return value + " " + m_rb.getString("OPT_GB");

    //Otherwise is TB
    return value + " " + m_rb.getString("OPT_TB");
  }

  /*
   * Test the storage size: unlimited is valid, otherwise it must be
   * a positive number unless the workload is full.
   */
  public boolean isValidStorageSize()
  {
    String value = getValueOrDefault(6);

    //We need to reformat the unlimited size parameter,
    if ("DBMS_ADVISOR.ADVISOR_UNLIMITED".equals(value))
      return true;

    try
    {
      // A value that does not parse, or that is null, lands in the catch block and is treated as
      // invalid. For example, "10" is valid, while "0" or "-5" pass only with a full workload.
      Long num = new Long(value);
      //non-positive numbers are only valid if we have a "full"
      //workload.
      if (num > 0 || getIsWorkloadFull())
        return true;
      return false;
    }
    catch (Exception ex)
    {
      return false;
    }

  }

  /**
   *  SQL analysis order parameter.
   */
  public String getAnalysisSqlOrderList()
  { return getValueOrDefault(10); }
  public void setAnalysisSqlOrderList( String value )
  { setValue(10, value); }

  /**
   * Get the ANALYSIS order as a text selection.
   */
  public String getAnalysisSqlOrderListMsg()
  { return m_rb.getString( getAnalysisSqlOrderList() ); }


  /**
   * Storage size selection.
   */
  public String getStorageSizeSelected()
  { return m_storage_size_selected; }
  public void   setStorageSizeSelected( String value )
  { 
    // check for unlimited workload and if so, unconditionally revert to
    // default value.
    if (value.equals("DBMS_ADVISOR.ADVISOR_UNLIMITED"))
    {
        revertToDefault(6);
    }
    m_storage_size_selected = value; 
  }

  /**
   * CREATION COST --- DO WE USE IT
   *
   * This is either TRUE or FALSE
   */
  public String getCreationCost()
  { return getValueOrDefault(21); }
  public void setCreationCost( String value )
  { setValue(21, value); }

  /**
   * CREATION COST SELECTED (?)
   *
   * Note that creation cost is controlled by a checkbox, so the
   * checkbox state also updates the 'TRUE'/'FALSE' parameter string.
   */
  public void setCreationCostSelected( boolean is_selected )
  {
    // The checkbox flag and parameter 21 are updated together so that getCreationCostSelected and
    // getCreationCost agree. setCreationCost alone does not update the flag.
    m_bCreationCost = is_selected;
    if( is_selected )
      setCreationCost( "TRUE" );
    else
      setCreationCost( "FALSE" );
  }

  public boolean getCreationCostSelected()
  { return m_bCreationCost; }

  /**
   * Get creation cost as a message.
   */
  public String getCreationCostMsg()
  {
    // This expects parameter 21 to hold the upper-case TRUE or FALSE written by
    // setCreationCostSelected. Any other value, including "true", reads as ignore.
    if( getCreationCost().equals("TRUE") )
      return m_rb.getString("USE_CREATION_COST");
    return m_rb.getString("IGNORE_CREATION_COST");

  }

  /**
   * Workload option parameter.
   */
  public String getWorkloadOption( )
  {
    return getValueOrDefault(16); }


    /**
     * SET the WORKLOAD Option type
     */
    public void setWorkloadOption( String value )  {
      setValue(16, value);
    }





  public String getWorkloadOptionMsg()
  {
    String value = getWorkloadOption();
    // The unused marker has no bundle key, so it is shown as the 'none' text. Every other option
    // value is used directly as a bundle key.
    if("DBMS_ADVISOR.ADVISOR_UNUSED".equals(value))
      return  m_none;
    return m_rb.getString(value);
  }


  public boolean getIsWorkloadUser()
  {
    String value = getWorkloadOption();
    return "USER_DEFINED".equals(value);
  }

  public boolean getIsWorkloadHypo()
  {
        String value = getWorkloadOption();
        return "HYPOTHETICAL".equals(value);
  }

  public boolean getIsWorkloadSTS()
  {
        String value = getWorkloadOption();
        return "SQL_REPOSITORY".equals(value);
  }

  /***********************************************
   * SCHEDULING PROPERTIES
   *
   * Time controls.
   ***********************************************/

  /**
   * Schedule option parameter.
   */
  public String getScheduleOption()
  { return getValue(18); }

  /**
   * SET the SCHEDULE Option
   */
  public void setScheduleOption( String value )
  { setValue(18, value); }


  /**
   * Task start date, or an empty string if not set.
   */
  public String getStartDate()
  {
    return (m_taskstartdate  == null) ? "" : m_dateFormat.format(m_taskstartdate);
  }

  /**
   * FOR THE REVIEW PAGE -- TASK START DATE
   */
  public String getTaskStartDate()
  {
    return (m_taskstartdate  == null) ? "" : m_dateFormat.format(m_taskstartdate);
  }

  /**
   * GET THE START DATE STRING
   */
  public String getReviewTaskStartDate()
  {
    // This uses getValue, not the default, so a schedule option that is unset may be null and
    // throw here.
    if( getScheduleOption().equals("SCHEDULE") ) {
      return (m_taskstartdate  == null) ? "" : m_dateFormat.format(m_taskstartdate);
    } else if( getScheduleOption().equals("RUN") ) {
      return m_rb.getString("REVI_IMMED");
    } else {
      return m_reviewTaskStartDate;
    }
  }

  public void setReviewTaskStartDate( String reviewTaskStartDate ) { m_reviewTaskStartDate = reviewTaskStartDate; }

  public void setStartDate(Date indate)
  {
    m_taskstartdate = indate;
  }

  /**
   * Task end date, or an empty string if not set.
   */
  public String getTaskEndDate()
  {
    return (m_taskenddate  == null) ? "" : m_dateFormat.format(m_taskenddate);
  }
  public String getEndDate()
  {
    return (m_taskenddate  == null) ? "" : m_dateFormat.format(m_taskenddate);
  }

  public String getTaskScope() {
    return m_taskscope;
  }

  /**
   * Blends together the TASK ERROR and RECOMMENDATION COUNT:
   * true unless there is no error and at least one recommendation.
   */
  public boolean getShowRecOk()
  {
    // This returns true for any error, or for zero recommendations. It is false only when there is
    // no error and the count is at least 1.
    if ( !m_taskerror.equals( "NO_ERROR" ) || m_recommendation_count <= 0 )
      return true;
    return false;
  }

  public boolean getHaveTaskError()
  {
    // This throws if the task has not been loaded, because m_taskerror is still null.
    return !m_taskerror.equals( "NO_ERROR" );
  }

  public boolean getHaveNoTaskError()
  {
    return m_taskerror.equals( "NO_ERROR" );
  }

  /**
   * Task error 
   *
   */
  public String getTaskError()
  { return m_taskerror;}

  /*
   * Task error QSM message line
   */
  public String getTaskQSMError()
  { return m_taskQSMError;}

  /**
   * Get list of task errors...
   */
  public ListDataObjectList  getTaskErrorLines()
  {   return m_taskErrorLines; }

  /**
   * Task owner
   *
   */
  public String getTaskOwner()
  {
    return m_taskowner;
  }

  /**
   * Task status
   *
   */
  public String getTaskStatus()
  { return m_taskstatus;}

  /**
   * Determine if the advisor task is running. 
   */
  public boolean isTaskRunning()
  {
      // The status comparison here ignores case, while getTaskStarted compares INITIAL exactly.
      if(m_taskstatus!=null && 
          m_taskstatus.equalsIgnoreCase("EXECUTING"))
          return true;
      //else (includes if m_taskstatus == null)
      return false;
  }

  /**
   * Determine if the task has started: TRUE when the status is
   * set and is not INITIAL.
   */
  public boolean getTaskStarted()
  {
      if(m_taskstatus!=null && 
          !m_taskstatus.equals("INITIAL"))
          return true;
      //else (includes if m_taskstatus == null)
      return false;
  }


  /**
   * Checks if we've initialized parameter values from a task entry in
   * the DB.
   */
  public boolean getHaveTaskParams() { return m_bHaveTaskParams; }

  /**
   * Task time limit
   *
   */
  public String getTaskTimeLimit()
  { return m_tasktimelimit;}

  public String getTaskRunningTime() {
      if (m_taskenddate != null && m_taskstartdate != null) {
          long ms1 = m_taskstartdate.getTime();
          long ms2 = m_taskenddate.getTime();
          // The result is whole seconds, truncated toward zero. A difference of 2500 ms gives "2".
          // The result is null unless both dates are set.
          long diff_ms = ms2 - ms1;
          long diff_sec = diff_ms/1000;
          return ""+ diff_sec;
      } else {
          return null;
      }
  }

  public String getHypoSchema() { return m_hypo_schema; }
  public void setHypoSchema( String value) {
      // The first value set is kept as the baseline for isHypoSchemaModified, so later sets are
      // compared against it.
      m_hypo_schema = stringToUpperStringList(value);
      if( m_orig_hypo_schema == null )
        m_orig_hypo_schema = m_hypo_schema;
  }
  /**
   * Two nulls count as unchanged, and exactly one null counts as modified. Otherwise the values
   * are compared by exact string equality.
   */
  boolean isHypoSchemaModified() {
      if (m_hypo_schema == null && m_orig_hypo_schema == null)
          return false;
      else
      if (m_hypo_schema == null || m_orig_hypo_schema == null)
        return true;
      else
      if (m_hypo_schema.equals(m_orig_hypo_schema))
        return false;

      return true;
  }

  public String getWkldRepos() { return m_wkld_repos; }
  public void setWkldRepos( String value) {
      // As with the hypothetical schema, the first value set becomes the baseline for
      // isWkldReposModified.
      m_wkld_repos = stringToUpperStringKeepQuote(value);
      if( m_orig_wkld_repos == null )
        m_orig_wkld_repos = m_wkld_repos;
  }
  boolean isWkldReposModified() {
      if (m_wkld_repos == null && m_orig_wkld_repos == null)
          return false;
      else
      if (m_wkld_repos == null || m_orig_wkld_repos == null)
        return true;
      else
      if (m_wkld_repos.equals(m_orig_wkld_repos))
        return false;

      return true;
  }


  //-------------------------------------------------------------------------------------------------------
  //
  //TASK PARAMETER CONTROL
  //
  //
  //-------------------------------------------------------------------------------------------------------

  private String getValue( int idx )
  {
      AccessParameter param = m_parameters.getParameter(idx);
      return param.getValue();
  }

  private String getValueOrDefault(int idx)
  {
      AccessParameter param = m_parameters.getParameter(idx);
      return param.getValueOrDefault();
  }

  private String getDefaultValue(int idx)
  {
      AccessParameter param = m_parameters.getParameter(idx);
      return param.getDefaultValue();
  }
  boolean isDefaultOrigValue(int idx)
  { return m_parameters.getParameter(idx).isDefaultOrigValue(); }

  /**
   * The setters below index m_all_params directly, while the getters go through getParameter.
   */
  private void revertToDefault(int idx)
  { m_parameters.m_all_params[idx].revertToDefault(); }

  private void resetParam(int idx)
  { m_parameters.m_all_params[idx].reset(); }

  private void setValue(int idx, String value)
  { m_parameters.m_all_params[idx].setValue(value); }

  private void setDefaultOrigValue(int idx, boolean value)
  { m_parameters.m_all_params[idx].setDefaultOrigValue(value); }

  private void setSelected(int idx, boolean status)
  { m_parameters.m_all_params[idx].setSelected(status); }

  boolean getSelected(int idx)
  {
      AccessParameter param = m_parameters.getParameter(idx);
      return param.getSelected();
  }

  boolean getModified(int idx)
  {
      return m_parameters.getParameter(idx).isModified();
  }

  /**
   * @return PL/SQL block that implements the accepted recommendations
   * that have not been implemented successfully yet.
   */
  public StringBuffer generateDBImplementationSQL()
  {
      // This builds a PL/SQL anonymous block. taskname is declared as varchar2(30), so a longer
      // task name fails when the block runs.
      StringBuffer sql = new StringBuffer("DECLARE \n\n taskname varchar2(30);");
      sql.append("\n\n BEGIN");
      sql.append("\n taskname := '");
      String taskName = getTaskName();
      // quotes in the name are doubled for the PL/SQL string literal
      sql.append(taskName == null ? null : taskName.replace("'", "''"));
      sql.append("';");
      if(getIs10gR2OrHigher() == true)
      {
          // The row count comes from the table UI getter, but rows are read from
          // m_accessRecUIDataSource. The getter is expected to have filled that field, or the
          // field is null here.
          int size = getAccessRecTableUI().getLength();
          int recID = 0;
          String value = null;
          boolean bSelected = false;
          boolean bDisabled = false;
          for(int i=0; i<size; i++)
          {
              // get rec ID
              recID = ((Long)m_accessRecUIDataSource.getDataAt(i, 1)).intValue();
              // get selected status
              value = get_annotation_status(recID);
              // Only ACCEPT rows are implemented, and rows already marked SUCCESS are skipped, so
              // running the block again does not redo finished work.
              bSelected = (value.equals("ACCEPT"))?true:false;
              // get disabled status
              value = (String)m_accessRecUIDataSource.getDataAt(i,0);
              bDisabled = (value.equals("SUCCESS"))?true:false;
              
              // execute the DBMS_ADVISOR.IMPLEMENT_TASK API
              if(bSelected && !bDisabled)
              {
                  sql.append("\n dbms_advisor.implement_task(taskname,");
                  sql.append(recID);
                  sql.append(",");
                  // The boolean is written as the literal true or false, which PL/SQL accepts as a
                  // BOOLEAN argument.
                  sql.append(m_bImpExitOnError);
                  sql.append(");");
                  
              }
          }
      }
      else
      {
          // Releases before 10gR2 implement the whole task in one call, with no choice per
          // recommendation.
          sql.append("\n dbms_advisor.implement_task(taskname);");
      }
      sql.append("\n END;");
      return sql;
  }
  

ResourceBundle       m_rb                                 = null;
private DateFormat           m_dateFormat                         = null;
AccessInputParameters m_parameters = null;
/**
 * Current recommendation view: SUMM, REC, SQL or TASK.
 */
String          m_recView = "SUMM";

/** true if the filter checkboxes are disabled, this is controlled
    by whether "only use filter" checkbox is checked */
boolean                m_filterChecksDisabled =true;

/** true if the workload filter is selected */
boolean                m_workload_filter_selected = false;

/**
 * The initial selection is unlimited, matching the marker handled in setStorageSizeSelected.
 */
String               m_storage_size_selected              = "DBMS_ADVISOR.ADVISOR_UNLIMITED";

/**
 * flag used to show whether the current bean is created or loaded by
 * the creationXX methods.
 */ 
private boolean              m_bIsCreating = true;

/**
 * flag used to identify Quicktune and Advisor task.
 */
private boolean              m_bIsQuickTune = false;  

/**
 * SQL based data sources....
 */
private SimpleChartDataSource m_sqlBreakdownDataSource = null;
private SimpleChartDataSource m_sqlRangeDataSource  = null;

/**
 * exitOnError spec for use in IMPLEMENT_TASK
 */
private boolean m_bImpExitOnError = true;

/**
 * Tablespace for recommendation actions
 */
private String m_actionsTablespace = null;

String m_task_name = null;
String m_task_description = null;
String m_taskowner = null;
String m_taskerror = null;
Date m_taskstartdate = null;
String m_reviewTaskStartDate = null;
Date m_taskenddate = null;
String              m_exec_id = null;
int                 m_publish_point = 0;

private int m_recommendation_count  = 0;
ListDataObjectList  m_taskErrorLines = null;
String  m_taskQSMError = null;
AccessRecUIXDataSource m_accessRecUIDataSource = null;
/**
 * The accessRecDetails table datasource
 */
AccessJournalUIXDataSource m_accessRecDetailsUIDataSource = null;
/**
 * The accessWorkload Table Datasource
 */
AccessWorkloadUIXDataSource m_accessWorkloadUIDataSource = null;

}
