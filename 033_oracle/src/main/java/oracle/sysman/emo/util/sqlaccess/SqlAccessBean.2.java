package oracle.sysman.emo.util.sqlaccess;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class SqlAccessBean
{
  // VARIABLES

  String m_rec_id                         = null;
  Vector m_sqllist;
  String m_task_name                      = null;
  String m_taskowner                      = null;
  String m_addSchemaFilter                = null;
  String m_addTableFilter                 = null;
  String m_taskID                         = null;

  String m_advisorTaskId                  = null;
  ResourceBundle m_rb                     = null;
  AccessRecUIXDataSource m_accessRecUIDataSource =
                                                   null;
  AccessRecActionsUIXDataSource m_accessRecActionsUIDataSource =
                                                                 null;
  AccessRecStmtsUIXDataSource m_accessRecStmtsUIDataSource =
                                                             null;
  AccessJournalUIXDataSource m_accessRecDetailsUIDataSource =
                                                              null;
  AccessWorkloadUIXDataSource m_accessWorkloadUIDataSource =
                                                             null;
  AccessOptionsUIXDataSource m_accessReviewInputUIDataSource =
                                                               null;
  AccessOptionsUIXDataSource m_accessReviewModifiedInputUIDataSource =
                                                                       null;
  String m_recView                       = "SUMM";
  boolean m_bTaskExists                  = false;
  boolean m_bHaveTaskParams              = false;         // indicates if task parameters exist for given Task
  String m_path                          = null;
  AccessTasksTemplatesUIXDataSource m_accessTasksTemplatesUIDataSource =
                                                                          null;
  AccessSchemaTablesUIXDataSource m_accessSchemaTablesUIDataSource =
                                                                     null;
  private String m_currentTaskId         = "-1";
  private String m_taskMsg               = null;                      // The values
  private String m_templateMsg           = null;                      // in the Task
  private String m_defTemplateMsg        = null;                      // Templates list
  private boolean m_loadedTemplates      = false;         // false=loading it for first time
  private String m_defEMTaskName         = null;
  private int m_defEMTaskId;
  private String m_defEMWkldName         = null;
  private int m_defEMWkldId;
  private String m_selectionType         = null;                        // Task/Template/DefTemplate
  private String m_selectionName         = null;                      // User/Def Template name or Task Name
  private boolean m_bShowRetains         = true; // flag to indicate whether or not to display "retained" productions and associated information
  private boolean m_bShowAffectedSQL     = true; // flag to indicate whether or not to display affected SQL statements (SQLW_SQL table)
  private boolean m_bImpExitOnError      = true; // flag to indicate whether or not to abort implementation if recomendation fails
  private String m_actionsTablespace     = null;
  private String m_actionsSchema         = null;

  private boolean m_bIsCreating          = true;
  private boolean m_showAllOptions       = false;

  public void initParamValuesFromTaskOrTemplate()
  {
    // Page start index is 1-based and the selected index is relative to the page, so subtracting
    // one gives the absolute row in the list.
    int realIndex = (this.getAccessTasksTemplatesTableUI().getStartIndex() - 1) +
                    (this.getAccessTasksTemplatesTableUI().getSelectedIndex());
    String taskId = (String)getAccessTasksTemplatesTableUI().
      getDataAt(realIndex, 4);
    // Reloading happens only when a different row is picked; re-selecting the current row keeps
    // any edits already made.
    if (!m_currentTaskId.equals(taskId))
    {
      // "-1" marks that nothing has been loaded yet, so there is nothing to reset on the first
      // selection.
      if (!m_currentTaskId.equals("-1"))
        resetAllParameters();
      m_selectionType =
          (String)getAccessTasksTemplatesTableUI().getDataAt(realIndex, 3);
      m_selectionName =                // may be Task name or Template name
          (String)getAccessTasksTemplatesTableUI().
          getDataAt(realIndex, 0);
      // Column 3 holds one of the three localized labels; m_taskMsg, m_templateMsg and
      // m_defTemplateMsg must be set before this runs or equals throws on null.
      if (m_taskMsg.equals(m_selectionType))
      {                              // If a Task is selected...
        // Task info is loaded before the advisor state is cleared, and initParamValuesFromTask
        // relies on that cleared state when it checks whether the task has started.
        initTaskInfoFromTask(taskId);
        // Clear the current advisor task state
        m_advisorTaskId = null;
        m_bTaskExists   = false;
        m_task_name     = null;
        m_taskID        = null;
        initParamValuesFromTask(taskId);
      }
      else if (m_defTemplateMsg.equals(m_selectionType))
        initParamValuesFromDefTemplate();
      else
        initParamValuesFromTemplate(taskId, m_selectionName);
      // Recorded only after loading, so a later pick of the same row is skipped.
      m_currentTaskId = taskId;
    }
  }

  public void initParamValuesFromTask(String task_id)
  {
    // A task that has not been started takes its parameters from the EM data;
    // a started task takes them from the advisor views.

    if (!getTaskStarted())
    {
      // Parameters for a task that has not been started come from the EM-side data.
      initParamValuesFromEMData(task_id);
    }
    else
    {

      EMConnection conn = getEMConnection();
      ResultSet rset = null;
      PreparedStatement stmt = null;

      try
      {
        // Step1: Get the workload data source
        try
        {
          // A failure reading the data source is swallowed here so the parameter queries below
          // still run.
          stmt =
            conn.prepareStatement("SELECT s.data_source FROM dba_advisor_sqlw_sum s, " +
                                  "dba_advisor_sqla_wk_map m " +
                                  "WHERE m.task_id = :1 AND m.workload_id = s.workload_id");
          stmt.setString(1, task_id);
          rset = stmt.executeQuery();
          if (rset.next())
          {
            String param = rset.getString(1);
            if (param != null)
              processSourceParam(param);
          }
        }
        catch (SQLException xe)
        {
        }
        finally
        {
          // Closed before the statement variable is reused for the next query.
          JDBCUtil.close(stmt, rset);
        }

        stmt =
            conn.prepareStatement("SELECT w.parameter_name, w.parameter_value FROM " +
                                  "dba_advisor_sqlw_parameters w, dba_advisor_sqla_wk_map m " +
                                  "WHERE m.task_id = :1 AND m.workload_id = w.workload_id");
        stmt.setString(1, task_id);

        rset = stmt.executeQuery();
        // The workload parameters are read before the task parameters; loadTaskParams is handed
        // the same stmt and rset variables once they have been reassigned.
        loadWorkloadParams(stmt, rset, false);

        // Advisor task params.
        stmt =
            conn.prepareStatement("SELECT parameter_name, parameter_value FROM " +
                                  "dba_advisor_parameters " +
                                  "WHERE task_id = :1 AND parameter_name IN " +
                                  "('EXECUTION_TYPE','MODE','STORAGE_CHANGE','DML_VOLATILITY','ORDER_LIST'," +
                                  "'WORKLOAD_SCOPE','DEF_INDEX_TABLESPACE','DEF_INDEX_OWNER'," +
                                  "'DEF_MVIEW_TABLESPACE','DEF_MVIEW_OWNER','DEF_MVLOG_TABLESPACE'," +
                                  "'DAYS_TO_EXPIRE','JOURNALING','CREATION_COST','EVALUATION_ONLY'," +
                                  "'SHOW_RETAINS','IMPLEMENT_EXIT_ON_ERROR','ANALYSIS_SCOPE','RANKING_MEASURE'," +
                                  "'DEF_PARTITION_TABLESPACE','TIME_LIMIT')");
        stmt.setString(1, task_id);

        rset = stmt.executeQuery();
        // Any SQLException in the two parameter queries is ignored, leaving whatever values were
        // already set.
        loadTaskParams(stmt, rset);


      }
      catch (SQLException e)
      {
      }
      finally
      {
        JDBCUtil.close(stmt, rset);
      }

      // Set even when the queries above failed, because the exception is swallowed before this
      // line.
      m_bHaveTaskParams = true;
    }
  }

  /**
   * task_id must parse as an integer; a non-numeric id throws NumberFormatException, which the
   * SQLException catch does not handle.
   */
  private void initParamValuesFromTemplate(String task_id, String template_name)
  {
    // Here "workload" refers to the template, not to the workload
    // that is referenced by the task.

    EMConnection conn = getEMConnection();

    ResultSet rset = null;
    PreparedStatement stmt = null;

    try
    {
      /*
      * get the template's workload id
      */
      stmt =
          conn.prepareStatement("SELECT workload_id FROM dba_advisor_sqlw_templates " +
                                "WHERE workload_name = :1 AND owner = :2");

      stmt.setString(1, template_name);
      // Templates are matched by name within the connected user's schema, so two users may each
      // own a template with the same name.
      stmt.setString(2, getUserFromConnection());
      rset = stmt.executeQuery();
      if (rset.next())
      {
        int wkld_id = rset.getInt(1);
        // Closed right away because stmt and rset are reassigned for the parameter query.
        JDBCUtil.close(stmt, rset);

        stmt =
            conn.prepareStatement("SELECT parameter_name, parameter_value FROM " +
                                  "dba_advisor_sqlw_parameters " +
                                  "WHERE workload_id = :1 AND workload_name = :2");
        stmt.setInt(1, wkld_id);
        stmt.setString(2, template_name);

        rset = stmt.executeQuery();
        loadWorkloadParams(stmt, rset, false);
      }
      else
      {

        // No template row was found for this user, so the workload filters fall back to their
        // defaults and only the task parameters are loaded.
        setAllWorkloadFilterDefaults();
        JDBCUtil.close(stmt, rset);
      }
      // Advisor task params.
      stmt =
          conn.prepareStatement("SELECT parameter_name, parameter_value FROM " +
                                "dba_advisor_parameters " +
                                "WHERE task_id = :1 AND task_name = :2 AND parameter_name IN " +
                                "('EXECUTION_TYPE','MODE','STORAGE_CHANGE','DML_VOLATILITY','ORDER_LIST'," +
                                "'WORKLOAD_SCOPE','DEF_INDEX_TABLESPACE','DEF_INDEX_OWNER'," +
                                "'DEF_MVIEW_TABLESPACE','DEF_MVIEW_OWNER','DEF_MVLOG_TABLESPACE'," +
                                "'DAYS_TO_EXPIRE','JOURNALING','CREATION_COST','EVALUATION_ONLY'," +
                                "'SHOW_RETAINS','IMPLEMENT_EXIT_ON_ERROR','ANALYSIS_SCOPE','RANKING_MEASURE'," +
                                "'DEF_PARTITION_TABLESPACE','TIME_LIMIT')");
      // The task query matches on both id and name, so a template whose name does not match the id
      // loads no task parameters.
      stmt.setInt(1, Integer.parseInt(task_id));
      stmt.setString(2, template_name);

      rset = stmt.executeQuery();
      loadTaskParams(stmt, rset);
    }
    catch (SQLException e)
    {
      // On a database error the method returns with whatever parameters were loaded before the
      // failure.
      return;
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }

  public void initParamValuesFromDefTemplate()
  {

    EMConnection conn = getEMConnection();

    ResultSet rset = null;
    PreparedStatement stmt = null;

    // Unlike the path through initParamValuesFromTaskOrTemplate, this method can be called
    // directly, so it resets stale values itself.
    if (!m_currentTaskId.equals("-1"))
      resetAllParameters();

    try
    {

      // Fills m_defEMWkldId, m_defEMWkldName, m_defEMTaskId and m_defEMTaskName; if that lookup
      // failed, the names stay null and the queries below match no rows.
      getDefTemplateIds();
      stmt =
          conn.prepareStatement("SELECT parameter_name, parameter_value FROM " +
                                "dba_advisor_sqlw_parameters " +
                                "WHERE workload_id = :1 AND workload_name = :2");
      stmt.setInt(1, m_defEMWkldId);
      stmt.setString(2, m_defEMWkldName);

      rset = stmt.executeQuery();
      // The true flag marks these as the default template's workload parameters; the task and
      // template paths pass false.
      loadWorkloadParams(stmt, rset, true);

      // Get Def EM Task params.
      stmt =
          conn.prepareStatement("SELECT parameter_name, parameter_value FROM " +
                                "dba_advisor_parameters " +
                                "WHERE task_id = :1 AND task_name = :2 AND parameter_name IN " +
                                "('EXECUTION_TYPE','MODE','STORAGE_CHANGE','DML_VOLATILITY','ORDER_LIST'," +
                                "'WORKLOAD_SCOPE','DEF_INDEX_TABLESPACE','DEF_INDEX_OWNER'," +
                                "'DEF_MVIEW_TABLESPACE','DEF_MVIEW_OWNER','DEF_MVLOG_TABLESPACE'," +
                                "'DAYS_TO_EXPIRE','JOURNALING','CREATION_COST','EVALUATION_ONLY'," +
                                "'SHOW_RETAINS','IMPLEMENT_EXIT_ON_ERROR','ANALYSIS_SCOPE','RANKING_MEASURE'," +
                                "'DEF_PARTITION_TABLESPACE','TIME_LIMIT')");
      stmt.setInt(1, m_defEMTaskId);
      stmt.setString(2, m_defEMTaskName);

      rset = stmt.executeQuery();
      loadTaskParams(stmt, rset);

      // The selection is shown as a template named after the default task
      m_selectionType = m_templateMsg;
      // The default template is shown under the template label rather than the default-template
      // label.
      m_selectionName = m_defEMTaskName;

      // If the expiration is still 30, take the advisor's default DAYS_TO_EXPIRE
      if ("30".equals(getExpiration()))
      {
        stmt =
            conn.prepareStatement("SELECT parameter_value FROM " +
                                  "dba_advisor_def_parameters " +
                                  "WHERE parameter_name = 'DAYS_TO_EXPIRE' AND advisor_name = 'Default Advisor'");

        rset = stmt.executeQuery();
        if (rset.next())
        {
          // Parameter slot 29 is reset before the new expiration is written.
          resetParam(29);
          setExpiration(rset.getString(1));
        }
      }

    }
    catch (SQLException e)
    {
      return;
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }

  /**
   * The cache key is m_defEMTaskName; if the call fails it stays null and the next call tries
   * again.
   */
  private void getDefTemplateIds()
  {
    // Looked up once; later calls reuse the cached names and ids.

    if (m_defEMTaskName == null)
    {
      EMConnection conn = getEMConnection();
      CallableStatement cstmt = null;

      try
      {
        // The four OUT parameters are, in order: default task name, task id, workload name and
        // workload id.
        cstmt = conn.prepareCall(" BEGIN " +
                                 "  DBMS_ADVISOR.GET_ACCESS_ADVISOR_DEFAULTS(:1,:2,:3,:4); " +
                                 " END;");
        cstmt.registerOutParameter(1, java.sql.Types.VARCHAR);
        cstmt.registerOutParameter(2, java.sql.Types.INTEGER);
        cstmt.registerOutParameter(3, java.sql.Types.VARCHAR);
        cstmt.registerOutParameter(4, java.sql.Types.INTEGER);
        cstmt.execute();

        m_defEMTaskName = cstmt.getString(1);
        m_defEMTaskId = cstmt.getInt(2);

        m_defEMWkldName = cstmt.getString(3);
        m_defEMWkldId = cstmt.getInt(4);

      }
      catch (SQLException e)
      {
        // The fields remain unset on failure; the finally block still closes the call.
        return;
      }
      finally
      {
        JDBCUtil.close(cstmt);
      }
    }
  }


  public void setSqlList(String val)
  {
    // Each setter replaces the list with a new one; it never appends to a list built earlier.
    m_sqllist = new Vector(1);
    m_sqllist.add(val);
  }

  public void setSqlList(int type)
  {
    // Type 1 builds a single generated script and type 3 uses the implementation script; any other
    // value leaves the previous list in place.
    if (type == 1)
    {
      StringBuffer sql = generateSQLScript(true);
      m_sqllist = new Vector(1);
      m_sqllist.add(sql.toString());
    }
    else if (type == 3)
    {
      m_sqllist = this.getImplementScript();
    }
  }

  public void setActionSqlList(String recID, String actionID)
  {
    m_sqllist = getActionSql(recID, actionID);
  }

  public void setStmtSqlList(String recID, String stmtID)
  {
    m_sqllist = getFullSqlStmt(recID, stmtID);
  }

  public Vector getSqlList()
  {
    return m_sqllist;
  }

  /**
   * Same list as getSqlList, exposed under a second property name.
   */
  public Vector getShowMeTheSql()
  {
    return m_sqllist;
  }


  public String getRecView()
  {
    return m_recView;
  }

  public void setRecView(String value)
  {
    m_recView = value;
  }

  public boolean getIsSummView()
  {
    // Exactly one of these four checks is true at a time, depending on which of "SUMM", "REC",
    // "SQL" or "TASK" m_recView holds; any other value makes all of them false.
    return "SUMM".equals(m_recView);
  }

  public boolean getIsRecView()
  {
    return "REC".equals(m_recView);
  }

  public boolean getIsSqlView()
  {
    return "SQL".equals(m_recView);
  }

  public boolean getIsTaskView()
  {
    return "TASK".equals(m_recView);
  }

  public AccessRecUIXDataSource getAccessRecTableUI()
  {
    if (m_accessRecUIDataSource == null)
    {
      // The data source is built once with the task, owner and retains settings in effect at first
      // use; later changes to these fields reach it only through changeRetains or a refresh.
      m_accessRecUIDataSource =
          new AccessRecUIXDataSource(getEMConnection(), m_advisorTaskId, getTaskName(), m_taskowner,
                                     getIsNotOwner(), m_bShowRetains, m_path, getLocale());
    }
    return m_accessRecUIDataSource;
  }

  public AccessJournalUIXDataSource getAccessRecDetailsTableUI()
  {
    if (m_accessRecDetailsUIDataSource == null)
    {
      m_accessRecDetailsUIDataSource =
          new AccessJournalUIXDataSource(getEMConnection(), m_advisorTaskId, m_path, getLocale());
    }

    return m_accessRecDetailsUIDataSource;
  }

  // Process for handling Templates
  public AccessTasksTemplatesUIXDataSource getAccessTasksTemplatesTableUI()
  {
    if (m_accessTasksTemplatesUIDataSource == null)
    {
      m_accessTasksTemplatesUIDataSource =
          new AccessTasksTemplatesUIXDataSource(m_rb, getLocale());
    }
    return m_accessTasksTemplatesUIDataSource;
  }


  // Loads the tasks and templates list once and selects the page and row
  // of the default template (25 rows per page).
  private void loadTasksTemplates()
  {
    if (!m_loadedTemplates)
    {

      getDefTemplateIds();
      // getData returns the zero-based row of the default template in the full list.
      int defTemplateIdx =
          getAccessTasksTemplatesTableUI().getData(getEMConnection(), m_defEMTaskName);
      // Pages hold 25 rows and start at 1. For example, row 57 gives start index 51 and selected
      // index 7.
      getAccessTasksTemplatesTableUI().setStartIndex((defTemplateIdx / 25) * 25 + 1);
      setSelectedIndex(defTemplateIdx % 25);
      // Set last, so a call that throws before this point leaves the list to be loaded again next
      // time.
      m_loadedTemplates = true;
    }
  }

  public AccessSchemaTablesUIXDataSource getAccessSchemaTablesTableUI()
  {
    if (m_accessSchemaTablesUIDataSource == null)
    {
      m_accessSchemaTablesUIDataSource = new AccessSchemaTablesUIXDataSource(m_rb);
    }

    return m_accessSchemaTablesUIDataSource;
  }

  public void refreshSchemaTables()
  {
    if (m_accessSchemaTablesUIDataSource != null)
    {
      // When this code is called the additional schema filter and/or
      // additional table filter may have been changed and could contain
      // null, blank, or real values.
      m_accessSchemaTablesUIDataSource.getData(getEMConnection(), m_addSchemaFilter,
                                               m_addTableFilter);

      // Reset to page 1 for the new data.
      m_accessSchemaTablesUIDataSource.setStartIndex(1);
    }
  }

  /**
   * Both views are created together so that a later toggle of m_showAllOptions finds both ready;
   * the final flag selects the all-options view (true) or the modified-only view (false).
   */
  public AccessOptionsUIXDataSource getAccessReviewInputTableUI()
  {
    // Returns either all options or only the modified ones
    if (m_accessReviewInputUIDataSource == null)
    {
      m_accessReviewInputUIDataSource =
          new AccessOptionsUIXDataSource(m_rb, this, m_bIsCreating, m_path, true);
    }
    if (m_accessReviewModifiedInputUIDataSource == null)
    {
      m_accessReviewModifiedInputUIDataSource =
          new AccessOptionsUIXDataSource(m_rb, this, m_bIsCreating, m_path, false);
    }
    if (m_showAllOptions)
      return m_accessReviewInputUIDataSource;
    else
      return m_accessReviewModifiedInputUIDataSource;
  }

  public AccessOptionsUIXDataSource getReviewWorkloadTaskOptionsInput()
  {
    if (m_accessReviewInputUIDataSource == null)
    {
      m_accessReviewInputUIDataSource =
          new AccessOptionsUIXDataSource(m_rb, this, m_bIsCreating, m_path, true);
    }

    return m_accessReviewInputUIDataSource;
  }

  public void refreshReviewInputs(Hashtable errors)
  {
    if (m_accessReviewInputUIDataSource != null)
    {
      // Only views that have already been created are refreshed; the rest are built fresh on first
      // access.
      m_accessReviewInputUIDataSource.getData(true);
    }
    if (m_accessReviewModifiedInputUIDataSource != null)
    {
      m_accessReviewModifiedInputUIDataSource.getData(false);
    }

    // Put a Top informational message if all of the Workload filter fields
    // are Disabled
    if (getAllWorkloadFiltersDisabled())
    {
      // errors must not be null when every workload filter is disabled.
      errors.put("titleText", m_rb.getString("INFORMATION"));
      errors.put("mainText", m_rb.getString("FILTER_WARN"));
    }
  }

  public void setDataAt(int rowIndex, int columnIndex, Object data)
  {
    getAccessRecActionsTableUI().setDataAt(rowIndex, columnIndex, data);
  }

  public void setTablespaceAllActions()
  {
    getAccessRecActionsTableUI().setTablespaces(m_actionsTablespace);
  }

  public void setSchemaAllActions()
  {
    getAccessRecActionsTableUI().setSchemas(m_actionsSchema);
  }

  public AccessRecActionsUIXDataSource getAccessRecActionsTableUI()
  {

    if (m_accessRecActionsUIDataSource == null)
    {
      m_accessRecActionsUIDataSource =
          new AccessRecActionsUIXDataSource(getEMConnection(), m_rec_id, m_advisorTaskId,
                                            getTaskName(), m_rb, m_taskowner, getIsNotOwner(),
                                            m_bShowRetains, m_path, getLocale());
    }
    return m_accessRecActionsUIDataSource;
  }

  public void updateRecActions(Hashtable errors)
  {
    if (m_accessRecActionsUIDataSource != null)
    {
      m_accessRecActionsUIDataSource.validateData(getEMConnection(), errors);
      // Changes are written only when validation reported no errors; a null table is treated as no
      // errors.
      if ((errors == null) || errors.isEmpty())
      {
        m_accessRecActionsUIDataSource.setData(getEMConnection());
      }
    }
  }

  public void refreshRecActions(boolean reset)
  {
    // Reload actions and statements; go back to the first page when reset is requested.
    if (m_accessRecActionsUIDataSource != null)
    {
      // The statements view is reloaded with the same task, recommendation and retains flag so the
      // two views stay consistent.
      m_accessRecActionsUIDataSource.getData(getEMConnection(), m_advisorTaskId, m_rec_id, m_bShowRetains);
    }
    if (reset && (m_accessRecActionsUIDataSource != null))
    {
      m_accessRecActionsUIDataSource.setStartIndex(1);
    }
    if (m_accessRecStmtsUIDataSource != null)
    {
      m_accessRecStmtsUIDataSource.getData(getEMConnection(), m_advisorTaskId, m_rec_id, m_bShowRetains);
    }
    if (reset && (m_accessRecStmtsUIDataSource != null))
    {
      m_accessRecStmtsUIDataSource.setStartIndex(1);
    }
    // The schema and tablespace applied to all actions are cleared after every refresh, so they
    // have to be chosen again.
    m_actionsSchema = null;
    m_actionsTablespace = null;
  }

  public AccessRecStmtsUIXDataSource getAccessRecStmtsTableUI()
  {
    if (m_accessRecStmtsUIDataSource == null)
    {
      m_accessRecStmtsUIDataSource =
          new AccessRecStmtsUIXDataSource(getEMConnection(), m_advisorTaskId, m_rec_id, m_bShowRetains, getLocale());
    }
    return m_accessRecStmtsUIDataSource;
  }


  public AccessWorkloadUIXDataSource getAccessWorkloadTableUI()
  {
    if (m_accessWorkloadUIDataSource == null)
    {
      m_accessWorkloadUIDataSource =
          new AccessWorkloadUIXDataSource(getEMConnection(), m_advisorTaskId, m_bShowRetains,
                                          m_bShowAffectedSQL, getLocale());
    }

    return m_accessWorkloadUIDataSource;
  }

  public SimpleChartDataSource getSqlBarDataSource()
  {
    // The chart is rebuilt on every call so that it reflects the current retains and affected-SQL
    // settings.
    getAccessWorkloadTableUI().rebuildChart();
    return this.getAccessWorkloadTableUI().getBarDataSource();
  }

  public SimpleChartDataSource getRecBarDataSource()
  {
    getAccessRecTableUI().rebuildChart();
    return this.getAccessRecTableUI().getBarDataSource();
  }


  public void changeRetains()
  {
    // Both views are reloaded with the new flag; the task parameter is stored as well only on
    // 10gR2 or later.
    getAccessRecTableUI().changeRetains(getEMConnection(), m_advisorTaskId, getTaskName(), m_taskowner,
                                        getIsNotOwner(), m_bShowRetains);
    getAccessWorkloadTableUI().changeRetains(getEMConnection(), m_advisorTaskId, m_bShowRetains,
                                             m_bShowAffectedSQL);
    if (getIs10gR2OrHigher())
      setShowRetainsTaskParameter();
  }

  public boolean getShowRetains()
  {
    return m_bShowRetains;
  }

  public void setShowRetains(boolean bShowRetains)
  {
    // The flag changes only when the task is not evaluation-only; otherwise the call is ignored.
    if (getIsNotEvalOnly())
      m_bShowRetains = bShowRetains;
  }
  
  public void changeShowAffectedSQL()
  {
    // Only the workload view uses the affected-SQL flag, so it alone is reloaded.
    getAccessWorkloadTableUI().changeRetains(getEMConnection(), m_advisorTaskId, m_bShowRetains, m_bShowAffectedSQL);
  }

  public boolean getShowAffectedSQL()
  {
    return m_bShowAffectedSQL;
  }

  public void setShowAffectedSQL(boolean bShowAffectedSQL)
  {
    m_bShowAffectedSQL = bShowAffectedSQL;
  }
  
  public boolean getImpExitOnError()
  {
    return m_bImpExitOnError;
  }

  public void setImpExitOnError(boolean bImpExitOnError)
  {
  	// On releases before 10gR2 the flag stays as it is and no task parameter is written.
  	if (getIs10gR2OrHigher())
  	{
  		m_bImpExitOnError = bImpExitOnError;
  		setImpExitOnErrorTaskParameter();
	}
  }

  public String getActionsSchema()
  {
    return m_actionsSchema;
  }

  public void setActionsSchema(String value)
  {
    m_actionsSchema = value;
  }

  public boolean getCanSetActionsSchema()
  {
    // Creates the actions data source if it does not exist yet.
    return getAccessRecActionsTableUI().getHasEditableSchema();
  }

  public String getActionsTablespace()
  {
    return m_actionsTablespace;
  }
  
}
