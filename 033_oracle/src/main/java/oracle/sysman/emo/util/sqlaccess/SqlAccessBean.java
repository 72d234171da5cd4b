package oracle.sysman.emo.util.sqlaccess;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.schm.SchemaMsg;
import oracle.sysman.db.rsc.sqla.SqlAccessMsg;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class SqlAccessBean
{
  private static final byte BLOCKSIZE = 10;
  private static final byte BLOCKSIZE_25 = 25;

  public static final int SHOW_ANALYSIS_SCRIPT        = 1;
  public static final int SHOW_IMPLEMENT_SCRIPT       = 3;
  private static final String  DELIMITER                = "|";
  private static final String  EM_DATA_VERSION = "11gR1";

  private static final byte TOKEN_COUNT_10G            = 18;
  private static final byte TOKEN_COUNT_10GR2          = 29;
    private static final byte TOKEN_COUNT_11GR1          = 33;


  public static final String SQL_ACCESS_DESTINATION         = "/database/sqlaccess";
  public static final String S_MAIN_TEXT = "mainText";
  public static final String S_TITLE_TEXT = "titleText";

  
  private EMConnection   m_conn                     = null;
  private java.util.Locale m_locale                   = java.util.Locale.getDefault();
  String                  m_rec_id                   = null;
  String                  m_exec_id                  = null;
  Vector                  m_sqllist;
  String m_storage_size_selected    = "DBMS_ADVISOR.ADVISOR_UNLIMITED";
  String m_workloadTable             = null;
  String m_origWorkloadTable         = null;
  String m_task_name                 = null;
  String m_task_description          = null;
  Date   m_taskstartdate             = null;
  Date   m_taskenddate               = null;
  String m_reviewTaskStartDate       = null;
  String m_taskerror                 = null;
  String m_taskowner                 = null;
  int    m_publish_point             = 0;
  private int m_recommendation_count = 0;
  String m_taskstatus                = null;
  String m_taskscope                 = null;
  String m_tasktimelimit             = null;
  String                  m_execution_type;
  String m_edit_rec_actions_header = null;
  String m_hypo_schema   = null;
  String m_orig_hypo_schema   = null;
  String m_schemaTables  = null;
  String m_addSchemaNames = null;
  String m_addSchemaFilter = null;
  String m_addTableFilter = null;
  short m_tableLOVType = 0;
  String m_wkld_repos      = null;
  String m_orig_wkld_repos   = null;
  String m_taskID            = null;
  String m_advisorTaskId     = null;
  java.util.ResourceBundle m_rb                       = null;
  private DateFormat m_dateFormat = null;
  String m_implJobName = null;
  
  boolean m_workload_show_advanced   = false;
  boolean m_options_show_advanced    = false;
  boolean m_quickTuneShowOptions     = false;
  boolean m_rec_show_advanced        = false;
  boolean m_showTemplates           = false;

  AccessRecUIXDataSource m_accessRecUIDataSource = null;
  AccessRecActionsUIXDataSource m_accessRecActionsUIDataSource = null;
  AccessRecStmtsUIXDataSource m_accessRecStmtsUIDataSource = null;
  AccessJournalUIXDataSource m_accessRecDetailsUIDataSource = null;
  AccessWorkloadUIXDataSource m_accessWorkloadUIDataSource = null;
  AccessOptionsUIXDataSource m_accessReviewInputUIDataSource = null;
  AccessOptionsUIXDataSource m_accessReviewModifiedInputUIDataSource = null;
  Vector m_resultSet = null;

  AccessInputParameters m_parameters = null;
  String                  m_recView                  = "SUMM";
  boolean m_filterChecksDisabled = true;
  boolean m_workload_filter_selected   = false;

  ListDataObjectList      m_taskErrorLines           = null;
  String                  m_taskQSMError             = null;
  HashSet m_selSchemas = new HashSet();
  String m_none = null;
  String m_unknown = null;
  String                  m_jobErrorTitle            = null;
  String m_taskExistsError = null;
  String m_jobExistsError = null;
  String m_taskNameTooLong = null;
  String m_jobNameTooLong = null;
  String m_taskDescTooLong = null;
  String m_jobScheName = null;
  String m_jobScheWindow = null;
  boolean m_bTaskExists = false;

  boolean m_bHaveTaskParams = false;
  String m_target = null;
  String m_type = null;
  String m_path = null;
  private String m_successIcon = null;
  private String m_warningIcon = null;
  private String m_failureIcon = null;
  private String m_infoIcon = null;
  private String m_processIcon = null;
  private int m_prevJournalLevel = -1;

  AccessTasksTemplatesUIXDataSource m_accessTasksTemplatesUIDataSource = null;
  AccessSchemaTablesUIXDataSource m_accessSchemaTablesUIDataSource = null;
  
  private String m_tuneOption = "TUNE_WORKLOAD";
  private String m_currentTaskId = "-1";
  private String m_taskMsg = null;
  private String m_templateMsg = null;
  private String m_defTemplateMsg = null;
  private String m_taskOptsMsg = null;
  private String m_templateOptsMsg = null;
  private String m_optionsHeader = null;
  private String m_optionsTaskDesc = null;
  private String m_optionsTemplateDesc = null;
  private boolean m_loadedTemplates = false;
  boolean m_tune_option_selected = false;
  private String m_defEMTaskName = null;
  private int m_defEMTaskId;
  private String m_defEMWkldName = null;
  private int m_defEMWkldId;
  private String m_selectionType = null;
  private String m_selectionName = null;
  private String m_quickTuneSQL = null;
  private String m_quickTuneSchema = null;
  private boolean m_bIsQuickTune = false;
  private SimpleChartDataSource m_sqlBreakdownDataSource = null;
  private SimpleChartDataSource m_sqlRangeDataSource = null;
  private String m_summStorageChange = null;
  private String m_summStorageChangeLabel = null;
  private String m_notAvailable = null;

  private long m_summStmtTotal = 0l;
  private long m_summStmtInsert = 0l;
  private long m_summStmtSelect = 0l;
  private long m_summStmtUpdate = 0l;
  private long m_summStmtDelete = 0l;
  private long m_summStmtMerge = 0l;
  private boolean m_showStmtBreakdown = false;
  private boolean m_showRecBreakdown = false;
  private long m_summStmtSkipTotal = 0l;
  private long m_summStmtSkipStats = 0l;
  private long m_summStmtSkipPrivs = 0l;
  private Double m_summImpr[] = null;
  private String m_summ1x = null;
  private String m_summ2x = null;
  private String m_summ4x = null;
  private String m_summ6x = null;
  private String m_summ8x = null;
  private String m_summ10x = null;
  private String m_summ10xPlus = null;
  private String m_summOrigCost = null;
  private String m_summNewCost  = null;
  private long m_origCost = 0l;
  private long m_newCost = 0l;
	/**
	 * Scaleup thresholds for the summary status; the overall and adjusted scaleups each have their
	 * own green and red limits, and the status starts as yellow.
	 */
	private double m_summOverallGreenThresh = 1.5;
	private double m_summOverallRedThresh = 3.0;
	private double m_summAdjustedGreenThresh = 1.25;
	private double m_summAdjustedRedThresh = 2.0;
  private double m_summOverallScaleup = 0.0;
  private double m_summAdjustedScaleup = 0.0;
  private final static int _GREEN_STATUS = 0;
  private final static int _YELLOW_STATUS = 1;
  private final static int _RED_STATUS = 2;
	private int m_summStatusIndicator = _YELLOW_STATUS;
  private int m_summICreates = 0;
  private int m_summIDrops = 0;
  private int m_summIRetains = 0;
  private int m_summMVCreates = 0;
  private int m_summMVDrops = 0;
  private int m_summMVRetains = 0;
  private int m_summMVLCreates = 0;
  private int m_summMVLDrops = 0;
  private int m_summMVLRetains = 0;
  private int m_summMVLAlters = 0;
  private int m_summRepartitionTables = 0;
  private int m_summRepartitionIndexes = 0;
  private int m_summRepartitionMVs = 0;
  private int m_summPartitionedIndexes = 0;
  private int m_summPartitionedMVs = 0;
  private boolean m_bShowRetains = true;
  private boolean m_bShowAffectedSQL = true;
  private boolean m_bImpExitOnError = true;
  private String m_actionsTablespace = null;
  private String m_actionsSchema     = null;
  private boolean m_bIsCreating = true;
  private String m_schemaName = null;
  private boolean m_showAllOptions = false;

  public Locale getLocale()
  {
    return m_locale;
  }

  public void setLocale( Locale l )
  {
    m_locale = l;
  }

  public EMConnection getEMConnection()
  {
    return m_conn;
  }
  
  /**
   * Set the database connection
   */
  public void setEMConnection(EMConnection conn)
  {
    m_conn = conn;
  }

  /**
   * Returns the schema name, taken from the connection user on first use.
   * @return the schema name prepared for display.
   */
  public String getSchemaName()
  {
    // The user is fetched from the connection only once; a later setEMConnection does not refresh
    // the cached name.
    if ( m_schemaName == null) {
      m_schemaName = getUserFromConnection();
    }
    return oracle.sysman.db.adm.util.BeanUtils.prepForDisplay(m_schemaName);
  }

  /*
   * If there is a path, add it on to the front of the URL.
   */
  private String resolveURLPrefix(String url)
  {
    // For example, m_path "/em" and url "" give "/em/console/database/sqlaccess".
    if ( m_path != null) {
      return m_path + "/console" + SQL_ACCESS_DESTINATION + url;
    } else {
      return "/console" + SQL_ACCESS_DESTINATION + url;
    }
  }

  public SqlAccessBean()
  {
    m_parameters = new AccessInputParameters();
  }

  /**
   * Set request information and load the messages and icon paths.
   */
  public void setRequestInfo(String target, String type, String path)
  {
    // Must be called before the getters that use messages or icons; loadNLSStrings reads bundles
    // in getLocale(), so setLocale should come before this call.
    m_target = target;
    m_type   = type;
    m_path   = path;
    loadNLSStrings();
    buildImageStrings();
  }

  private void loadNLSStrings()
  {
    m_rb = java.util.ResourceBundle.getBundle( oracle.sysman.db.rsc.sqla.SqlAccessMsg.class.getName(), getLocale() );
    ResourceBundle DBMsgs = ResourceBundle.getBundle( oracle.sysman.db.rsc.inst.DBMsg.class.getName(), getLocale() );
    m_none = DBMsgs.getString( "NONE" );
    m_unknown = DBMsgs.getString( "UNKNOWN" );
    // This bundle is loaded without a locale, so TASK_EXISTS follows the JVM default locale rather
    // than m_locale.
    m_taskExistsError = java.util.ResourceBundle.getBundle( oracle.sysman.db.rsc.schm.SchemaMsg.class.getName() ).getString( "TASK_EXISTS" );

    m_jobExistsError = m_rb.getString( "JOB_EXISTS" );
    m_taskNameTooLong = m_rb.getString( "TASK_NAME_TOO_LONG" );
    m_jobNameTooLong = m_rb.getString( "JOB_NAME_TOO_LONG" );
    m_taskDescTooLong = m_rb.getString( "TASK_DESC_TOO_LONG" );
    m_taskMsg = m_rb.getString( "TASK" );
    m_templateMsg = m_rb.getString( "TEMPLATE" );
    m_defTemplateMsg = m_rb.getString( "DEF_TEMPLATE" );
    m_taskOptsMsg = m_rb.getString( "TASK_OPTS" );
    m_templateOptsMsg = m_rb.getString( "TEMPLATE_OPTS" );
    m_optionsTaskDesc = m_rb.getString( "VIEW_OPTIONS_TASK_DESC" );
    m_optionsTemplateDesc = m_rb.getString( "VIEW_OPTIONS_TEMP_DESC" );
    m_jobErrorTitle = m_rb.getString( "VAL_ERROR" );
    m_jobScheName = m_rb.getString( "SCHEDULE_NAME_MISSING" );
    m_jobScheWindow = m_rb.getString( "WINDOW_NAME_MISSING" );
    m_summ1x = m_rb.getString("SUMM_1X");
    m_summ2x = m_rb.getString("SUMM_2X");
    m_summ4x = m_rb.getString("SUMM_4X");
    m_summ6x = m_rb.getString("SUMM_6X");
    m_summ8x = m_rb.getString("SUMM_8X");
    m_summ10x  = m_rb.getString("SUMM_10X");
    m_summ10xPlus  = m_rb.getString("SUMM_10X_PLUS");
    // The cost messages are formatted here, when loadNLSStrings runs, from m_origCost and
    // m_newCost; while both are 0 the text shows "0" until it is formatted again.
    java.text.MessageFormat mf = new java.text.MessageFormat( m_rb.getString("SUMM_ORIG_COST") );
    // The cost is passed as a String, so MessageFormat adds no grouping separators; for example
    // 1234567 is shown as "1234567", not "1,234,567".
    Object[] args = {String.valueOf(m_origCost)};
    m_summOrigCost = mf.format( args );
    mf = new java.text.MessageFormat( m_rb.getString("SUMM_NEW_COST") );
    Object[] args2 = {String.valueOf( m_newCost )};
    m_summNewCost = mf.format( args2 );
    m_notAvailable = m_rb.getString("SUMM_NA");
    // Medium date with full time style in the request locale.
    m_dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL, getLocale());
  }

  private void buildImageStrings()
  {
    // With a path, every icon URL gets it as a prefix, for example "/em" gives
    // "/em/images/warning.gif"; without one the URLs are rooted at "/images".
    if (m_path != null) {
      m_successIcon = m_path + "/images/okind_status.gif";
      m_warningIcon = m_path + "/images/warning.gif";
      m_failureIcon = m_path + "/images/critical.gif";
      m_infoIcon = m_path + "/images/infoicon_active.gif";
      m_processIcon = m_path + "/images/processl.gif";
    } else {
      m_successIcon = "/images/okind_status.gif";
      m_warningIcon = "/images/warning.gif";
      m_failureIcon = "/images/critical.gif";
      m_infoIcon = "/images/infoicon_active.gif";
      m_processIcon = "/images/processl.gif";
    }
  }

  public String getSuccessIcon() { return m_successIcon; }
  public String getWarningIcon() { return m_warningIcon; }
  public String getFailureIcon() { return m_failureIcon; }
  public String getInfoIcon() { return m_infoIcon; }
  public String getProcessIcon() { return m_processIcon; }
  
  public int getSelectedIndex()
  {
    return getAccessTasksTemplatesTableUI().getSelectedIndex();
  }
  
  public void setSelectedIndex(int index)
  {
    getAccessTasksTemplatesTableUI().setSelectedIndex(index);
  }
  
  public void setViewOptionsHeader()
  {
    // m_taskMsg comes from loadNLSStrings, so setRequestInfo must run first; the selection type is
    // compared with the localized "TASK" text, and any other value, null included, counts as a
    // template.
    if (m_taskMsg.equals(m_selectionType)) {
      m_optionsHeader = m_taskOptsMsg + m_selectionName;
    } else {
      m_optionsHeader = m_templateOptsMsg + m_selectionName;
    }
    if (m_accessReviewInputUIDataSource != null) {
      // The original input source is refreshed with true and the modified one with false, so each
      // of the two option views reloads its own data set.
      m_accessReviewInputUIDataSource.getData(true);
    }
    if (m_accessReviewModifiedInputUIDataSource != null) {
      m_accessReviewModifiedInputUIDataSource.getData(false);
    }
  }
  
  public String getSelectionName()
  {
    return m_selectionName;
  }
  
  public String getViewOptionsHeader()
  {
    return m_optionsHeader;
  }

  public String getViewOptionsDesc()
  {
    if (m_taskMsg.equals(m_selectionType)) {
      return m_optionsTaskDesc;
    } else {
      return m_optionsTemplateDesc;
    }
  }

  public void changeTaskView(int viewType)
  {
    getAccessTasksTemplatesTableUI().changeView(viewType);
  }

  public int getViewType()
  {
    return getAccessTasksTemplatesTableUI().getViewType();
  }

  public void setShowTemplates(boolean val) {
    m_showTemplates = val;
    // Templates are loaded lazily, the first time they are shown; m_loadedTemplates keeps later
    // toggles from reloading them.
    if (m_showTemplates && !m_loadedTemplates) {
      loadTasksTemplates();
    }
  }

  public boolean getShowTemplates() { return m_showTemplates; }

  public void setWorkloadShowAdvanced(boolean val) { m_workload_show_advanced = val; }
  public boolean getWorkloadShowAdvanced() { return m_workload_show_advanced; }

  public void setOptionsShowAdvanced(boolean val) { m_options_show_advanced = val; }
  public boolean getOptionsShowAdvanced() { return m_options_show_advanced; }

  public void setQuickTuneShowOptions(boolean val) { m_quickTuneShowOptions = val; }
  public boolean getQuickTuneShowOptions() { return m_quickTuneShowOptions; }

  public void setRecShowAdvanced(boolean val) { m_rec_show_advanced = val; }
  public boolean getRecShowAdvanced() { return m_rec_show_advanced; }

  /**
   * setRecId
   * Set the recommendation id used by the header texts
   */
  public void setRecId(String value)
  {
    m_rec_id = value;
  }

  /**
   * getEditRecActionsHeader
   * Get the actions header displayed for SAA results
   * and add the recommendation id
   */
  public String getEditRecActionsHeader()
  {
    // m_rec_id "0" selects the generic header with no number; m_rec_id must be set through
    // setRecId before this call, otherwise equals throws NullPointerException.
    if (m_rec_id.equals("0")) {
      return m_rb.getString("VIEW_REC_DETAILS");
    }
    return m_rb.getString("RECOMMENDATION")+m_rec_id;
  }

  /**
   * getEditRecSQLHeader
   * Get the SQL header displayed for SAA results
   * and add the recommendation id.
   */
  public String getEditRecSQLHeader()
  {
    // Same convention as getEditRecActionsHeader: "0" means no single recommendation, and the id
    // must not be null.
    if (m_rec_id.equals("0")) {
      return m_rb.getString("AFFECTED_SQL2");
    }
    return m_rb.getString("AFFECTED_SQL")+m_rec_id;
  }

  public void setTuneOption(String value) {
    m_tuneOption = value;
  }

  public String getTuneOption() {
    return m_tuneOption;
  }
     
  public void setTuneOptionSelected(boolean is_selected) {
    m_tune_option_selected = is_selected;
  }

  public boolean getTuneOptionSelected() {
    return m_tune_option_selected;
  }     

  /**
   * setQuickTuneSQL
   * Set the SQL string for a quick tune from the selection
   */
  public void setQuickTuneSQL(String value)
  {
    m_quickTuneSQL = value;
  }

  /**
   * getQuickTuneSQL
   * Get the SQL string for a quick tune from the selection
   */
  public String getQuickTuneSQL()
  {
    return m_quickTuneSQL;
  }

  /**
   * setQuickTuneSchema
   * Set the schema string for a quick tune from the selection
   */
  public void setQuickTuneSchema(String value)
  {
    m_quickTuneSchema = value;
  }

  /**
   * getQuickTuneSchema
   * Get the schema string for a quick tune from the selection
   */
  public String getQuickTuneSchema()
  {
    // A null, empty or blank schema falls back to the connection user, and that user is cached in
    // m_quickTuneSchema for later calls.
    if ((m_quickTuneSchema==null) || (m_quickTuneSchema.trim().length()==0))
      m_quickTuneSchema = getUserFromConnection();
    return m_quickTuneSchema;
  }

  public void setWorkloadTable(String value)
  {
    // The value is normalized by stringToUpperStringKeepQuote before it is stored, so later
    // comparisons see the normalized form.
    m_workloadTable = stringToUpperStringKeepQuote(value);
    // The first value set is kept as the baseline; isWorkloadTableModified compares every later
    // value against it.
    if ( m_origWorkloadTable == null)
      m_origWorkloadTable = m_workloadTable;
  }

  public String getWorkloadTable()
  {
    return m_workloadTable;
  }

  /**
   * Two nulls count as unchanged, a single null counts as changed, and two non-null values are
   * compared with equals, which is case sensitive.
   */
  boolean isWorkloadTableModified()
  {
    if (m_workloadTable == null && m_origWorkloadTable == null)
      return false;
    
    if ((m_workloadTable == null) || (m_origWorkloadTable == null))
    {
      return true;
    }
    
    if (m_workloadTable.equals(m_origWorkloadTable))
      return false;
    
    return true;
  }
  
  public AccessInputParameters getInputParameters()
  {
    return m_parameters;
  }

  public String getDestination()
  {
    return resolveURLPrefix("");
  }

  /**
   * getSqlText
   * Get the SQL script text generated for this bean.
   * @return the final text for the sql
   */
  public String getSqlText()
  {
    // false is passed to generateSQLScript; the returned text is built again on every call.
    StringBuffer sql = generateSQLScript( false );
    return sql.toString();
  }

  /**
   * createTask()
   * Create the task from the selected template; errors are ignored.
   */
  public void createTask()
  {
    CallableStatement stmt = null;
    
    try {    
      // Parameter 1 is an OUT bind that receives the new numeric task id; it is registered but
      // never read back, so m_advisorTaskId is not updated by this call.
      stmt = getEMConnection().prepareCall(
        "begin dbms_advisor.create_task(DBMS_ADVISOR.SQLACCESS_ADVISOR,:taskid,:taskname,:taskdesc,:templatename); end;"
      );
      stmt.registerOutParameter(1, java.sql.Types.INTEGER);
      stmt.setString(2, getTaskID());
      stmt.setString(3, getTaskDescription());
      // The template name comes from the current selection; a duplicate task name or any other
      // SQLException is swallowed, so the caller must check afterwards, for example with
      // getTaskStatusByName.
      stmt.setString(4, m_selectionName);
      stmt.execute();
    } catch (SQLException e) {
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  public String getTaskStatusByName() throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet         rset = null;
    EMConnection      conn = getEMConnection();
    String            status = null;

    try {
      // task_name is bound to getTaskID(), so m_taskID holds the task name here, not the numeric
      // id; the numeric id is read back into m_advisorTaskId as a side effect.
      stmt = conn.prepareStatement( "SELECT status, task_id FROM dba_advisor_log WHERE task_name = :1" );
      stmt.setString( 1, getTaskID() );
      rset = stmt.executeQuery();
      // Only the first row is read; when no row matches, the method returns null and
      // m_advisorTaskId keeps its previous value.
      if ( rset.next() ) {
        status = rset.getString( 1 );
        m_advisorTaskId = rset.getString( 2 );
      }
    } finally {
      JDBCUtil.close( stmt, rset );      
    }

    return status;
  }

  /**
   * initTaskInfoFromTask
   */
  public void initTaskInfoFromTask( String task_id )
  {
    EMConnection conn = getEMConnection();
    ResultSet             rset           = null;  
    PreparedStatement stmt = null;

    try {
      stmt = conn.prepareStatement (
        "SELECT t.task_name, t.description, t.owner, l.status FROM dba_advisor_tasks t, dba_advisor_log l "+
          "WHERE t.task_id = :1 AND t.task_id = l.task_id"
      );
      stmt.setString( 1, task_id );
      rset = stmt.executeQuery();
      // The fields are set only when the joined row exists, so m_bTaskExists stays false for an
      // unknown id, and also for a task without a dba_advisor_log row.
      if ( rset.next() ) {
      
        // Stores the id as it was passed in; m_taskID takes the task name, which is what the other
        // queries in this class bind as task_name.
        m_advisorTaskId = task_id;
        m_taskID = rset.getString(1);
        m_task_description = rset.getString(2);
        m_taskowner = rset.getString(3);
        m_taskstatus = rset.getString(4);
        m_bTaskExists = true;

      }
    } catch ( SQLException e ) {
      // eat the error
    } finally {
      JDBCUtil.close( stmt, rset );
    }
  }

  public boolean getTaskExists()
  {
    return m_bTaskExists;
  }

  public void deleteJobIfExists(String jobName)
  {
    EMConnection conn = getEMConnection();
    ResultSet             rset      = null;
    PreparedStatement stmt = null;
    CallableStatement cstmt = null;
    boolean           jobExists = false;

    try {
      // Matches the job on both name and owner; the owner is m_taskowner, which is set only by
      // initTaskInfoFromTask, so before that the owner binds as null and the count finds no row.
      stmt = conn.prepareStatement ("SELECT count(*) from dba_scheduler_jobs  where job_name = :1 and owner = :2 ");
      stmt.setString(1, jobName);
      stmt.setString(2, m_taskowner);
      rset = stmt.executeQuery();
      if (rset.next()) {
        if (rset.getInt(1) > 0)
          jobExists = true;
      }

      if (jobExists) {
        String quotedJobName = "\"" + jobName + "\"";
        // force => TRUE lets the job be dropped even while it is running; any SQLException from
        // the lookup or the drop is swallowed, so the caller never learns whether the job is gone.
        cstmt = conn.prepareCall("BEGIN   sys.dbms_scheduler.drop_job(:1, force => TRUE); end; ");
        cstmt.setString(1, quotedJobName);
        cstmt.execute();
      }    
    }
    catch (SQLException e) {      
    } finally {
      JDBCUtil.close( stmt, rset );
      JDBCUtil.close( cstmt );
    }
  }

  public void initParamValuesFromSelection()
  {
    initParamValuesFromTaskOrTemplate();
    // default the workload option when parameter 16 has no value
    if (getValue(16) == null)
      setWorkloadOption("CACHE");
  }
}
