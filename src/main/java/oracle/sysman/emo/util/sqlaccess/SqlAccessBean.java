/*
 * Keeps the session state behind the SQL Access Advisor pages: the connection, the locale, the
 * selected task or template, and the indexed AccessParameter list in m_parameters, which nearly
 * every getter and setter reads or writes by number. Selecting a row loads parameters from the
 * task's EM_DATA string, from the advisor views or from the default template. The option pages
 * edit them, and generateSQLScript, saveEMData and generateDBImplementationSQL turn them into
 * DBMS_ADVISOR calls or a '|'-separated string. initializeAdvisorData then reads a task's status,
 * errors and summary figures, and lazily built data sources feed the result tables.
 * setEMConnection and setRequestInfo must run first.
 */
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
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.sql.Clob;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.emo.adm.instance.scheduler.Job;

public class SqlAccessBean
{
  private static final byte BLOCKSIZE = 10;
  private static final byte BLOCKSIZE_25 = 25;

  public static final int SHOW_ANALYSIS_SCRIPT        = 1;
  public static final int SHOW_IMPLEMENT_SCRIPT       = 3;
  private static final String  DELIMITER                = "|";
  /**
   * Matches the first token that saveEMData writes into EM_DATA; the parser reads that token and
   * does not check its value.
   */
  private static final String  EM_DATA_VERSION = "11gR1";

  /**
   * Token counts of EM_DATA strings by release. initParamValuesFromEMData accepts exactly these
   * three counts, written there as the literals 18, 29 and 33, and returns without changes for any
   * other count.
   */
  private static final byte TOKEN_COUNT_10G            = 18;
  private static final byte TOKEN_COUNT_10GR2          = 29;
    private static final byte TOKEN_COUNT_11GR1          = 33;


  /**
   * Appended after '/console' and the optional request path by resolveURLPrefix to build page
   * destinations.
   */
  public static final String SQL_ACCESS_DESTINATION         = "/database/sqlaccess";
  public static final String S_MAIN_TEXT = "mainText";
  public static final String S_TITLE_TEXT = "titleText";

  
  /**
   * Connection used by every query and PL/SQL call; it must be set through setEMConnection before
   * any data-loading method runs.
   */
  private EMConnection   m_conn                     = null;
  private java.util.Locale m_locale                   = java.util.Locale.getDefault();
  String                  m_rec_id                   = null;
  String                  m_exec_id                  = null;
  Vector                  m_sqllist;
  /**
   * Holds the unlimited constant until setStorageSizeSelected stores another choice. Choosing
   * unlimited also reverts the storage size parameter (index 6) to its default.
   */
  String m_storage_size_selected    = "DBMS_ADVISOR.ADVISOR_UNLIMITED";
  /**
   * Workload table as entered, upper-cased except for quoted parts. m_origWorkloadTable keeps the
   * first value set, so isWorkloadTableModified can compare against it.
   */
  String m_workloadTable             = null;
  String m_origWorkloadTable         = null;
  String m_task_name                 = null;
  String m_task_description          = null;
  Date   m_taskstartdate             = null;
  Date   m_taskenddate               = null;
  String m_reviewTaskStartDate       = null;
  String m_taskerror                 = null;
  String m_taskowner                 = null;
  /**
   * Activity counter of the task, read by initializeAdvisorData and exposed as text through
   * getPublishPoint.
   */
  int    m_publish_point             = 0;
  /**
   * Recommendation count from dba_advisor_log. getHaveAnyRecs, getHaveMultRecs, getShowRecOk and
   * the summary status indicator all test it.
   */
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
  /**
   * Which list the schema/table picker edits: 1 the hypothetical schema, 2 the include table list
   * (parameter 8), any other value the exclude table list (parameter 22). initSchemaTables sets it
   * and saveSchemaTables writes back to the same target.
   */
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
  /**
   * Result view selector, one of SUMM, REC, SQL or TASK; getRecViewSel maps these to 0 to 3.
   */
  String                  m_recView                  = "SUMM";
  /**
   * True while the workload filters are switched off; generated SQL and EM_DATA then write filter
   * defaults instead of entered values. setWorkloadFilterSelected keeps it opposite to
   * m_workload_filter_selected.
   */
  boolean m_filterChecksDisabled = true;
  boolean m_workload_filter_selected   = false;

  /**
   * Lines of the scheduler error text, one DictionaryData per non-empty line under the key 'text'.
   * initializeAdvisorData rebuilds it when the task failed or is still initial.
   */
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
  /**
   * Set only when initTaskInfoFromTask finds the task; validateDBScheduleOptions skips its name
   * and existence checks when this is true.
   */
  boolean m_bTaskExists = false;

  /**
   * Set after parameters were loaded from a stored task, either from EM_DATA or from the advisor
   * views.
   */
  boolean m_bHaveTaskParams = false;
  String m_target = null;
  String m_type = null;
  String m_path = null;
  private String m_successIcon = null;
  private String m_warningIcon = null;
  private String m_failureIcon = null;
  private String m_infoIcon = null;
  private String m_processIcon = null;
  /**
   * Highest journal level applied so far. The value -1 lets the first recognised level through
   * processJournalLevel, and resetAllParameters restores it.
   */
  private int m_prevJournalLevel = -1;

  AccessTasksTemplatesUIXDataSource m_accessTasksTemplatesUIDataSource = null;
  AccessSchemaTablesUIXDataSource m_accessSchemaTablesUIDataSource = null;
  
  private String m_tuneOption = "TUNE_WORKLOAD";
  /**
   * Id of the task or template whose parameters are loaded. '-1' means none yet, so the first
   * selection loads without resetting parameters first.
   */
  private String m_currentTaskId = "-1";
  private String m_taskMsg = null;
  private String m_templateMsg = null;
  private String m_defTemplateMsg = null;
  private String m_taskOptsMsg = null;
  private String m_templateOptsMsg = null;
  private String m_optionsHeader = null;
  private String m_optionsTaskDesc = null;
  private String m_optionsTemplateDesc = null;
  /**
   * Guards loadTasksTemplates so the list is queried once per bean.
   */
  private boolean m_loadedTemplates = false;
  boolean m_tune_option_selected = false;
  /**
   * Cached default task and workload names and ids from GET_ACCESS_ADVISOR_DEFAULTS; a null name
   * means they have not been fetched yet.
   */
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
  /**
   * Seven bucket percentages from getSummaryStats, in ascending order of improvement factor (1x,
   * 2x, 4x, 6x, 8x, 10x, more). getSqlRangeDataSource fills in zeros while it is still null.
   */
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
	 * Scale-up thresholds for the summary status. These defaults stay in force unless
	 * getSummaryStats finds the matching task parameters on 10gR2 or later.
	 */
	private double m_summOverallGreenThresh = 1.5;
	private double m_summOverallRedThresh = 3.0;
	private double m_summAdjustedGreenThresh = 1.25;
	private double m_summAdjustedRedThresh = 2.0;
  private double m_summOverallScaleup = 0.0;
  private double m_summAdjustedScaleup = 0.0;
  /**
   * Values of m_summStatusIndicator. Yellow is the starting value and is kept when neither the
   * green test nor the red test in getSummaryStats passes.
   */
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
  /**
   * When true, retained actions are listed. Forced on for evaluation-only tasks and passed to the
   * result data sources.
   */
  private boolean m_bShowRetains = true;
  private boolean m_bShowAffectedSQL = true;
  private boolean m_bImpExitOnError = true;
  private String m_actionsTablespace = null;
  private String m_actionsSchema     = null;
  /**
   * True until initializeAdvisorData finishes; passed to the AccessOptionsUIXDataSource
   * constructors that run after that point.
   */
  private boolean m_bIsCreating = true;
  private String m_schemaName = null;
  /**
   * Chooses between the all-options and the modified-only review sources in
   * getAccessReviewInputTableUI.
   */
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
    // Fetched from the connection once and cached. If getUserName fails, getUserFromConnection
    // returns an empty string, and that is cached too because it is not null.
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
    // For example, path '/em' and url '' give '/em/console/database/sqlaccess'; without a path the
    // result starts at '/console'.
    if ( m_path != null) {
      return m_path + "/console" + SQL_ACCESS_DESTINATION + url;
    } else {
      return "/console" + SQL_ACCESS_DESTINATION + url;
    }
  }

  public SqlAccessBean()
  {
    // Every parameter getter and setter indexes into this object, so it is created before anything
    // else can use it.
    m_parameters = new AccessInputParameters();
  }

  /**
   * Set request information and load the messages and icon paths.
   */
  public void setRequestInfo(String target, String type, String path)
  {
    m_target = target;
    m_type   = type;
    m_path   = path;
    // Both calls depend on state set earlier. The bundles use the current locale and the icon
    // paths use m_path, so setLocale must come before this call if a non-default locale is wanted.
    loadNLSStrings();
    buildImageStrings();
  }

  private void loadNLSStrings()
  {
    // m_rb holds the advisor message bundle used by all later getString calls. Each key must
    // exist, or getString throws MissingResourceException.
    m_rb = java.util.ResourceBundle.getBundle( oracle.sysman.db.rsc.sqla.SqlAccessMsg.class.getName(), getLocale() );
    ResourceBundle DBMsgs = ResourceBundle.getBundle( oracle.sysman.db.rsc.inst.DBMsg.class.getName(), getLocale() );
    m_none = DBMsgs.getString( "NONE" );
    m_unknown = DBMsgs.getString( "UNKNOWN" );
    // This bundle is loaded in getLocale(), like the other bundles above, so TASK_EXISTS follows
    // m_locale.
    m_taskExistsError = java.util.ResourceBundle.getBundle( oracle.sysman.db.rsc.schm.SchemaMsg.class.getName(), getLocale() ).getString( "TASK_EXISTS" );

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
    // The cost labels are formatted with the cost values held at this point, which are 0 on a
    // fresh bean. getSummaryStats formats them again after it reads the real costs.
    java.text.MessageFormat mf = new java.text.MessageFormat( m_rb.getString("SUMM_ORIG_COST") );
    Object[] args = {String.valueOf(m_origCost)};
    m_summOrigCost = mf.format( args );
    mf = new java.text.MessageFormat( m_rb.getString("SUMM_NEW_COST") );
    Object[] args2 = {String.valueOf( m_newCost )};
    m_summNewCost = mf.format( args2 );
    m_notAvailable = m_rb.getString("SUMM_NA");
    // Medium date style with full time style in the current locale; every date getter formats
    // through this object.
    m_dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.FULL, getLocale());
  }

  private void buildImageStrings()
  {
    // With a request path the icons are addressed under it, otherwise from the root of the server.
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
    // Delegates to the tasks/templates data source, creating it on first use.
    return getAccessTasksTemplatesTableUI().getSelectedIndex();
  }
  
  public void setSelectedIndex(int index)
  {
    getAccessTasksTemplatesTableUI().setSelectedIndex(index);
  }
  
  public void setViewOptionsHeader()
  {
    // The header prefix depends on whether the selection is a task or a template. Both review
    // sources are then reloaded so they reflect the parameters now loaded.
    if (m_taskMsg.equals(m_selectionType)) {
      m_optionsHeader = m_taskOptsMsg + m_selectionName;
    } else {
      m_optionsHeader = m_templateOptsMsg + m_selectionName;
    }
    if (m_accessReviewInputUIDataSource != null) {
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
    // m_selectionType holds the bundle text for either task or template, so comparing it with
    // m_taskMsg tells which kind is selected.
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
    // The list loads lazily the first time templates are shown; turning the flag off and on again
    // does not reload it.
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
    // Recommendation id '0' selects the general details header instead of one numbered by the id;
    // id '3' gives the RECOMMENDATION text followed by 3.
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
    // Same rule as the actions header: '0' gives the general affected-SQL text, any other id is
    // appended to the numbered one.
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
    // A blank or missing schema falls back to the connection user, and that user is stored, so
    // later calls return it without asking again.
    if ((m_quickTuneSchema==null) || (m_quickTuneSchema.trim().length()==0))
      m_quickTuneSchema = getUserFromConnection();
    return m_quickTuneSchema;
  }

  public void setWorkloadTable(String value)
  {
    // Normalises case, keeping the case of quoted parts, and remembers the first value so a later
    // change can be detected.
    m_workloadTable = stringToUpperStringKeepQuote(value);
    if ( m_origWorkloadTable == null)
      m_origWorkloadTable = m_workloadTable;
  }

  public String getWorkloadTable()
  {
    return m_workloadTable;
  }

  boolean isWorkloadTableModified()
  {
    // Both null counts as unchanged, exactly one null as changed; otherwise string equality
    // decides.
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
    // Builds the executable form of the script (forDisplay false), which leaves out create_task
    // and the step comments.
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
      // The named placeholders are bound by position: 1 is the out task id, 2 the generated or
      // chosen task name, 3 the description and 4 the selected task or template used as the
      // source. A failure is swallowed, so callers cannot tell whether the task was created.
      stmt = getEMConnection().prepareCall(
        "begin dbms_advisor.create_task(DBMS_ADVISOR.SQLACCESS_ADVISOR,:taskid,:taskname,:taskdesc,:templatename); end;"
      );
      stmt.registerOutParameter(1, java.sql.Types.INTEGER);
      stmt.setString(2, getTaskID());
      stmt.setString(3, getTaskDescription());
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
      // Looks the task up by the name from getTaskID, which generates a name when none is set.
      // Only the first row is used, and it also fills m_advisorTaskId.
      stmt = conn.prepareStatement( "SELECT status, task_id FROM dba_advisor_log WHERE task_name = :1" );
      stmt.setString( 1, getTaskID() );
      rset = stmt.executeQuery();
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
      // Joins tasks with the log so the status comes from the same query. With no match none of
      // the fields change and m_bTaskExists keeps its value.
      stmt = conn.prepareStatement (
        "SELECT t.task_name, t.description, t.owner, l.status FROM dba_advisor_tasks t, dba_advisor_log l "+
          "WHERE t.task_id = :1 AND t.task_id = l.task_id"
      );
      stmt.setString( 1, task_id );
      rset = stmt.executeQuery();
      if ( rset.next() ) {
      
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
      // Counts jobs with this name owned by the task owner, so a job of the same name under
      // another owner is not dropped.
      stmt = conn.prepareStatement ("SELECT count(*) from dba_scheduler_jobs  where job_name = :1 and owner = :2 ");
      stmt.setString(1, jobName);
      stmt.setString(2, m_taskowner);
      rset = stmt.executeQuery();
      if (rset.next()) {
        if (rset.getInt(1) > 0)
          jobExists = true;
      }

      if (jobExists) {
        // The double quotes make the name be used exactly as given instead of being upper-cased as
        // an identifier.
        String quotedJobName = "\"" + jobName + "\"";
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
    // Loads from the selected row first; the workload option is then defaulted to CACHE only when
    // the loaded parameters left it unset.
    initParamValuesFromTaskOrTemplate();
    // default the workload option when parameter 16 has no value
    if (getValue(16) == null)
      setWorkloadOption("CACHE");
  }

  public void initParamValuesFromTaskOrTemplate()
  {
    // The selected index is relative to the page, so the 1-based page start is added: start index
    // 26 with selected row 3 gives row (26-1)+3 = 28 of the full list.
    int realIndex = (this.getAccessTasksTemplatesTableUI().getStartIndex() - 1) +
                    (this.getAccessTasksTemplatesTableUI().getSelectedIndex());
    String taskId = (String)getAccessTasksTemplatesTableUI().
      getDataAt(realIndex, 4);
    // Reselecting the same row keeps the parameters already edited. A different row resets them
    // first, unless nothing was loaded before ('-1').
    if (!m_currentTaskId.equals(taskId))
    {
      if (!m_currentTaskId.equals("-1"))
        resetAllParameters();
      m_selectionType =
          (String)getAccessTasksTemplatesTableUI().getDataAt(realIndex, 3);
      m_selectionName =                // may be Task name or Template name
          (String)getAccessTasksTemplatesTableUI().
          getDataAt(realIndex, 0);
      // Columns used: 4 holds the id, 3 the type text and 0 the display name.
      if (m_taskMsg.equals(m_selectionType))
      {                              // If a Task is selected...
        // Reads the status and owner of the chosen task before the identifiers are cleared below,
        // because initParamValuesFromTask decides through getTaskStarted on that status. The id,
        // name and existence flag are then cleared, so getTaskID generates a fresh name and a new
        // task is built from the selected task's settings.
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
      // Recorded after loading, so the next call with the same id skips the reload.
      m_currentTaskId = taskId;
    }
  }

  public void initParamValuesFromTask(String task_id)
  {
    // A task that has not been started takes its parameters from the EM data;
    // a started task takes them from the advisor views.

    if (!getTaskStarted())
    {
      // A task that has not run keeps the page settings only in its EM_DATA parameter, so that
      // string is parsed instead of reading the advisor views.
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
          // The data source row sets the workload option before the filters load. A failure here
          // is ignored and loading continues with the workload parameters.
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
          JDBCUtil.close(stmt, rset);
        }

        stmt =
            conn.prepareStatement("SELECT w.parameter_name, w.parameter_value FROM " +
                                  "dba_advisor_sqlw_parameters w, dba_advisor_sqla_wk_map m " +
                                  "WHERE m.task_id = :1 AND m.workload_id = w.workload_id");
        stmt.setString(1, task_id);

        rset = stmt.executeQuery();
        // loadWorkloadParams closes this statement and result set itself before returning, so the
        // variables can be reused for the next query.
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
        // Only the listed advisor parameter names are fetched; loadTaskParams ignores any other
        // name.
        stmt.setString(1, task_id);

        rset = stmt.executeQuery();
        loadTaskParams(stmt, rset);


      }
      catch (SQLException e)
      {
      }
      finally
      {
        JDBCUtil.close(stmt, rset);
      }

      // Set even when the queries above failed, since their exceptions are swallowed.
      m_bHaveTaskParams = true;
    }
  }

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

      // Templates are looked up under the connection user, so another user's template of the same
      // name is not found.
      stmt.setString(1, template_name);
      stmt.setString(2, getUserFromConnection());
      rset = stmt.executeQuery();
      if (rset.next())
      {
        // Id of the template's workload; the parameter query below matches both this id and the
        // template name.
        int wkld_id = rset.getInt(1);
        // Closed early because stmt and rset are reassigned for the next query.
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

        // With no template workload for this user, every workload filter is marked as holding its
        // original default.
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
      // Integer.parseInt throws NumberFormatException for a non-numeric id. That is not a
      // SQLException, so it reaches the caller.
      stmt.setInt(1, Integer.parseInt(task_id));
      stmt.setString(2, template_name);

      rset = stmt.executeQuery();
      loadTaskParams(stmt, rset);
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

  public void initParamValuesFromDefTemplate()
  {

    EMConnection conn = getEMConnection();

    ResultSet rset = null;
    PreparedStatement stmt = null;

    // Clears parameters left over from an earlier selection; '-1' means nothing has been loaded
    // yet.
    if (!m_currentTaskId.equals("-1"))
      resetAllParameters();

    try
    {

      // Fills the default names and ids once. If that call fails they stay unset, and the id binds
      // below use 0.
      getDefTemplateIds();
      stmt =
          conn.prepareStatement("SELECT parameter_name, parameter_value FROM " +
                                "dba_advisor_sqlw_parameters " +
                                "WHERE workload_id = :1 AND workload_name = :2");
      stmt.setInt(1, m_defEMWkldId);
      stmt.setString(2, m_defEMWkldName);

      rset = stmt.executeQuery();
      // true marks the default template, so a SQL_LIMIT of 10000 is kept as an unselected default.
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
      // The default template is presented under the default task's name, so headers and
      // descriptions treat it like any named template.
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

  private void getDefTemplateIds()
  {
    // Looked up once; later calls reuse the cached names and ids.

    if (m_defEMTaskName == null)
    {
      EMConnection conn = getEMConnection();
      CallableStatement cstmt = null;

      try
      {
        // Out parameters in order: default task name, its id, default workload name, its id.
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
        // On failure the name stays null, so the next call tries again.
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
    // A single string replaces any earlier list; getSqlList and getShowMeTheSql return the same
    // Vector.
    m_sqllist = new Vector(1);
    m_sqllist.add(val);
  }

  public void setSqlList(int type)
  {
    // The type values match SHOW_ANALYSIS_SCRIPT (1), the display script with create_task and
    // comments, and SHOW_IMPLEMENT_SCRIPT (3), the implementation script fetched from the advisor.
    // Any other value leaves the list unchanged.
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
    // Fills the list with the chunks of one action's script; setStmtSqlList fills it with one
    // statement's text chunks in the same way.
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

  /**
   * These comparisons are null-safe, so an unknown view value answers false to all four tests.
   */
  public boolean getIsSummView()
  {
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
    // Built once with the task id, owner and retain setting current at first use.
    // reinitializeAdvisorData clears it so the next call rebuilds it.
    if (m_accessRecUIDataSource == null)
    {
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
    // Needs only the bundle and the locale, so it can be created before any task is known.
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
      // Returns the position of the default template in the loaded list. With 25 rows per page,
      // index 57 gives start index (57/25)*25+1 = 51 and page row 57%25 = 7, which
      // initParamValuesFromTaskOrTemplate later turns back into 50+7 = 57.
      int defTemplateIdx =
          getAccessTasksTemplatesTableUI().getData(getEMConnection(), m_defEMTaskName);
      getAccessTasksTemplatesTableUI().setStartIndex((defTemplateIdx / 25) * 25 + 1);
      setSelectedIndex(defTemplateIdx % 25);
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
    // Nothing to refresh until getAccessSchemaTablesTableUI has created the schema table source.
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

  public AccessOptionsUIXDataSource getAccessReviewInputTableUI()
  {
    // Returns either all options or only the modified ones
    if (m_accessReviewInputUIDataSource == null)
    {
      // true builds the source that lists every option, false the one that lists only modified
      // options.
      m_accessReviewInputUIDataSource =
          new AccessOptionsUIXDataSource(m_rb, this, m_bIsCreating, m_path, true);
    }
    if (m_accessReviewModifiedInputUIDataSource == null)
    {
      m_accessReviewModifiedInputUIDataSource =
          new AccessOptionsUIXDataSource(m_rb, this, m_bIsCreating, m_path, false);
    }
    // Both sources exist after this point, so setViewOptionsHeader and refreshReviewInputs can
    // reload either one.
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
      // Reloads both review lists so they reflect parameter edits made since they were built.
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
      // Uses the same title and main text keys as the error tables, so the page shows the
      // information text as a banner.
      errors.put("titleText", m_rb.getString("INFORMATION"));
      errors.put("mainText", m_rb.getString("FILTER_WARN"));
    }
  }

  public void setDataAt(int rowIndex, int columnIndex, Object data)
  {
    // Row and column refer to the actions data source, which is created on demand.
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

    // Created with the recommendation id current at first use; refreshRecActions reloads it for a
    // later recommendation.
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
    // Validation fills errors, and the data are written back only when it added none. A null table
    // counts as no errors.
    if (m_accessRecActionsUIDataSource != null)
    {
      m_accessRecActionsUIDataSource.validateData(getEMConnection(), errors);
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
      // Reloads with the current advisor task and recommendation id, so an id set later through
      // setRecId takes effect here.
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
    // The pending schema and tablespace for all actions are cleared after a reload.
    m_actionsSchema = null;
    m_actionsTablespace = null;
  }

  public AccessRecStmtsUIXDataSource getAccessRecStmtsTableUI()
  {
    if (m_accessRecStmtsUIDataSource == null)
    {
      // Like the actions source, it keeps the recommendation id from first use until
      // refreshRecActions reloads it.
      m_accessRecStmtsUIDataSource =
          new AccessRecStmtsUIXDataSource(getEMConnection(), m_advisorTaskId, m_rec_id, m_bShowRetains, getLocale());
    }
    return m_accessRecStmtsUIDataSource;
  }

  public AccessWorkloadUIXDataSource getAccessWorkloadTableUI()
  {
    if (m_accessWorkloadUIDataSource == null)
    {
      // The affected-SQL flag is passed only to this source; changeShowAffectedSQL reloads it when
      // the flag changes.
      m_accessWorkloadUIDataSource =
          new AccessWorkloadUIXDataSource(getEMConnection(), m_advisorTaskId, m_bShowRetains,
                                          m_bShowAffectedSQL, getLocale());
    }

    return m_accessWorkloadUIDataSource;
  }

  public SimpleChartDataSource getSqlBarDataSource()
  {
    // The chart is rebuilt each time the bar data are requested, so it matches the rows now
    // loaded.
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
    // Both result sources reload with the new retain flag. On 10gR2 or later the choice is also
    // stored as the SHOW_RETAINS task parameter.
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
    // Evaluation-only tasks always show retains, so the flag cannot be turned off for them.
    if (getIsNotEvalOnly())
      m_bShowRetains = bShowRetains;
  }

  public void changeShowAffectedSQL()
  {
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
  	// Before 10gR2 the flag is left unchanged and no task parameter is written.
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
    // Whether a schema can be set for all actions depends on the rows loaded in the actions
    // source.
    return getAccessRecActionsTableUI().getHasEditableSchema();
  }

  public String getActionsTablespace()
  {
    return m_actionsTablespace;
  }

	/**
	 * Since creation cost is represented by a checkbox the getCreationCost
	 * method is not going to return the desired string so we have to have
	 * a flag to save state.
	 */
	private boolean m_bCreationCost = true;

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
      // getSchemaFromTableDef("") finds no dot and returns the connection user, so this compares
      // owner and user ignoring case. With no owner loaded, the user counts as the owner.
      if (m_taskowner != null)
          return !m_taskowner .equalsIgnoreCase(getSchemaFromTableDef(""));
      return false;
  }

  /**
   * Get actions are Evaluation Only
   */
  public boolean getIsEvalOnly()
  {
      // From 11.1 evaluation-only is encoded as the analysis scope EVALUATION; earlier releases
      // use the TRUE/FALSE evaluation-only parameter.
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
      // Used to lock the result tables whenever the user either cannot or may not change them.
      return (getIsNotOwner() || getIsEvalOnly());
  }

  /**
   * Whether the actions are editable: never when the scope is
   * evaluation only, otherwise when the actions table has
   * editable fields.
   */
  public boolean getActionsAreEditable()
  {
      // Evaluation-only tasks never allow edits, whatever the actions table holds.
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

    // Turning filters on also selects all twelve filter parameters; turning them off deselects
    // them, and m_filterChecksDisabled flips to match.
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


    // Cached after the first lookup, and initializeAdvisorData clears it. Without an advisor task
    // id the generated or entered task id is used as the name.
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
            // With several rows the last one wins. No row leaves the name null, so the next call
            // queries again.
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

    // All task fields are cleared first, so nothing from a previous task survives if the query
    // finds no row.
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
        // The same task id is bound three times: for the MODE parameter subquery, for the
        // TIME_LIMIT subquery and for the task itself. Each subquery must yield a row for the join
        // to return anything.
        stmt = conn.prepareStatement("SELECT t.task_name, t.description, cast(l.execution_start as TIMESTAMP),  cast(l.execution_end as TIMESTAMP), l.status, p.scope, tl.time_limit,  l.recommendation_count, t.owner, t.activity_counter FROM dba_advisor_tasks t, dba_advisor_log l, (select parameter_value scope from dba_advisor_parameters where task_id = :1 and Parameter_name = 'MODE') p, (select parameter_value time_limit from dba_advisor_parameters where task_id = :2 and Parameter_name = 'TIME_LIMIT') tl WHERE t.task_id = :3 AND t.task_id = l.task_id");
        stmt.setString(1,m_advisorTaskId);
        stmt.setString(2,m_advisorTaskId);
        stmt.setString(3,m_advisorTaskId);
        result  = stmt.executeQuery();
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
            // Reset to NO_ERROR for each row found; the failure branch below may replace it.
            m_taskerror = "NO_ERROR"; // task execution status
        }

        // With no matching row the status is still null and this test throws; the generic catch
        // prints the trace, and the finally block still marks creation as done.
        if ( m_taskstatus.equals( "FATAL ERROR" ) ||
            m_taskstatus.equals( "INITIAL" ) )
        {
            // The task's scheduler job is looked up as 'ADV_' followed by the task name, and the
            // last run detail row supplies the error text.
            String job_name = "ADV_" + m_task_name;
            JDBCUtil.close(stmt, result);
            stmt = conn.prepareStatement("SELECT additional_info FROM dba_scheduler_job_run_details WHERE job_name = :1");
            stmt.setString(1, job_name);
            result  = stmt.executeQuery();
            while(result.next()) {
                m_taskerror = result.getString(1);
            }

            // A job without additional information leaves the task treated as error-free.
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

            // Splits on newlines only. Each non-empty line becomes one list item, and the last
            // line starting with QSM becomes the short error message.
            StringTokenizer tokenizer =
                new StringTokenizer( m_taskerror, "\n" );

            int count = tokenizer.countTokens(); // # tokens

            for( int i = 0 ; i < count; i++ )
            {
              oneLine = tokenizer.nextToken();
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

        // Only on 10gR2 or later: a completed task whose workload table is empty becomes the
        // QSM774 case with a formatted message, and the result view switches to the task page.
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

        // Loads the task's parameters now that m_taskstatus is known, since the loader chooses
        // between EM_DATA and the advisor views by that status.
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
      // Runs even after a failure, so data sources built later treat the task as an existing one.
      m_bIsCreating = false;
    }

  }

  public void reinitializeAdvisorData() {
      // Reloads the same task id, then drops the cached charts and result sources so they are
      // rebuilt from the new data on next use.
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
    // A blank description is replaced, and stored, with the quick-tune text when quick tune is
    // set, otherwise with the advisor name text.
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
    // Evaluation-only tasks get an evaluation header instead of the selection header;
    // getStmtHeader below follows the same rule.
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
      // Unknown or null view values fall back to the summary tab.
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
    // Parameter 17 holds the byte count of one storage unit as text.
    return getValueOrDefault(17);
  }

  public void setSizeMultiplier( String value)
  {
    setValue(17, value);
  }

  public String getStorageSize()
  {
    // The unlimited constant is shown as an empty field rather than as its text.
    String value = getValueOrDefault(6);

    //We need to reformat the unlimited size parameter,
    return ("DBMS_ADVISOR.ADVISOR_UNLIMITED".equals(value)) ?
       "" : value;
  }

  /** Sets the storage size (parameter 6), in the unit given by the size multiplier. */
  public void setStorageSize(String value)
  {
    setValue(6, value);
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

    // The multiplier is stored as a byte count: 1048576 means MB and 1073741824 GB, and anything
    // else is labelled TB.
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
      // A non-number such as 'abc' lands in the catch and is invalid. A positive size like '5' is
      // valid; '0' or '-1' is valid only when the workload scope is FULL.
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
        // Choosing unlimited discards any entered size by reverting parameter 6 before the choice
        // is stored.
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
    m_bCreationCost = is_selected;
    // The parameter itself holds the strings TRUE or FALSE, so the checkbox state is translated
    // into one of them.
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
    // Any value other than TRUE is shown as ignoring creation cost.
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
    // The unused constant shows the localised none text; every other value is itself a bundle key.
    if("DBMS_ADVISOR.ADVISOR_UNUSED".equals(value))
      return  m_none;
    return m_rb.getString(value);
  }

  public boolean getIsWorkloadUser()
  {
    // The three workload tests compare the stored option with USER_DEFINED, HYPOTHETICAL and
    // SQL_REPOSITORY; the default comes in when nothing is set.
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
    // Dates are formatted with the locale format built in loadNLSStrings, so setRequestInfo must
    // have run first.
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
    // SCHEDULE shows the formatted start date, RUN the immediate-run text, and any other option
    // the string set through setReviewTaskStartDate.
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
    // True when there is an error or no recommendation at all; only a clean run with at least one
    // recommendation returns false.
    if ( !m_taskerror.equals( "NO_ERROR" ) || m_recommendation_count <= 0 )
      return true;
    return false;
  }

  public boolean getHaveTaskError()
  {
    // initializeAdvisorData sets the text NO_ERROR for a clean task, so any other text, including
    // the QSM keys, counts as an error.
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
      // The status text is compared ignoring case; a null status means not running.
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
      // Any status other than INITIAL counts as started; a null status, before a task is loaded,
      // counts as not started.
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
      // Whole seconds between start and end; 150000 ms gives '150'. Null when either date is
      // missing.
      if (m_taskenddate != null && m_taskstartdate != null) {
          long ms1 = m_taskstartdate.getTime();
          long ms2 = m_taskenddate.getTime();
          long diff_ms = ms2 - ms1;
          long diff_sec = diff_ms/1000;
          return ""+ diff_sec;
      } else {
          return null;
      }
  }

  public String getHypoSchema() { return m_hypo_schema; }

  public void setHypoSchema( String value) {
      // The list is normalised per entry, so 'sh, "Hr"' becomes 'SH, "Hr"'. The first value set is
      // kept as the original for isHypoSchemaModified.
      m_hypo_schema = stringToUpperStringList(value);
      if( m_orig_hypo_schema == null )
        m_orig_hypo_schema = m_hypo_schema;
  }

  boolean isHypoSchemaModified() {
      // Same rule as isWorkloadTableModified: both null is unchanged, one null is changed,
      // otherwise equality decides.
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
      // The tuning set name is normalised like a table name and the first value is kept for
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
      // Returns the raw value, which may be null; getValueOrDefault substitutes the parameter's
      // default instead.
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
   * These helpers reach into m_all_params directly, using the same index the getters pass to
   * getParameter.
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

  /**
   * Selected flags decide which side of each include/exclude pair is written out.
   */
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
      // The task name goes into a PL/SQL string literal, so quotes in it are doubled below; a null
      // name is appended as the text null.
      StringBuffer sql = new StringBuffer("DECLARE \n\n taskname varchar2(30);");
      sql.append("\n\n BEGIN");
      sql.append("\n taskname := '");
      String taskName = getTaskName();
      // quotes in the name are doubled for the PL/SQL string literal
      sql.append(taskName == null ? null : taskName.replace("'", "''"));
      sql.append("';");
      // From 10gR2 one implement_task call is generated per recommendation that is accepted and
      // not already implemented, passing the exit-on-error flag as true or false. Older releases
      // implement the whole task with one call.
      if(getIs10gR2OrHigher() == true)
      {
          int size = getAccessRecTableUI().getLength();
          int recID = 0;
          String value = null;
          boolean bSelected = false;
          boolean bDisabled = false;
          // Walks every row of the recommendation source, not just the visible page; column 1
          // holds the id as a Long and column 0 the implementation status. For recommendation 3
          // with exit on error the line reads 'dbms_advisor.implement_task(taskname,3,true);'.
          for(int i=0; i<size; i++)
          {
              // get rec ID
              recID = ((Long)m_accessRecUIDataSource.getDataAt(i, 1)).intValue();
              // get selected status
              value = get_annotation_status(recID);
              // An annotation of ACCEPT selects the row; the status SUCCESS means it was already
              // implemented and it is skipped.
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
                  sql.append(m_bImpExitOnError);
                  sql.append(");");
                  
              }
          }
      }
      else
      {
          sql.append("\n dbms_advisor.implement_task(taskname);");
      }
      sql.append("\n END;");
      return sql;
  }

  /**
   * Helper function to add all parameters of the given type to the specified StringBuffer.
   * The information is formatted as a series of calls to the DBMS_ADVISOR package
   * that set the task and workload parameters
   * 
   * @param sql
   *    The StringBuffer to append the parameters to
   *    
   * @param input_param_type
   *    Only parameters of this type are added.
   *    
   * @param bIsWorkloadParam
   *    Set to true to set a workload parameter rather than a task parameter.
   */
  private void addAllParametersToSQL(
    StringBuffer sql, int input_param_type, boolean bIsWorkloadParam)
  {
    // Kept as a separate entry point; all of the work is done in addParametersToSQL.
    addParametersToSQL(sql, input_param_type, bIsWorkloadParam);
  }

  /**
   * Returns the given value as the text of a single-quoted SQL string literal
   * body, with embedded quotes doubled.
   */
  private static String quoteLiteral(Object value)
  {
    // For example O'Brien becomes O''Brien, which stays a single literal inside single quotes.
    return String.valueOf(value).replace("'", "''");
  }

  private void addParametersToSQL(
    StringBuffer sql, int input_param_type, boolean bIsWorkloadParam)
  {
    // Emits one set call per parameter of the requested type, in index order. Parameter 8, the
    // valid table list, is skipped for a hypothetical workload because the schema script sets
    // VALID_TABLE_LIST from the hypothetical schema itself.
    for( int i = 0; i < m_parameters.getParameterCount(); i++ )
    {
      AccessParameter param = m_parameters.getParameter(i);

      int param_type = param.getType();
      
      if ( (param_type == input_param_type) && 
           !(getIsWorkloadHypo() && (i == 8)) )
      {              
         sql.append("\n dbms_advisor.");
         if ( bIsWorkloadParam )
           sql.append("set_sqlwkld_parameter(wkld_name,'");
         else
           sql.append("set_task_parameter(taskname,'");
         
         //From 10gR2 on, these parameter names take a VALID_ prefix.
         if ( getIs10gR2OrHigher() && 
               ((i == 0) || 
                (i == 1) ||
                (i == 7))  )
         {
           // Indexes 0, 1 and 7, the action, module and username include lists, take the VALID_
           // prefix on 10gR2 and later.
           sql.append("VALID_");
           sql.append(param.getName());
         }
         else
         {
           sql.append(param.getName());  
         }
         
         
         sql.append("',");
         
         // Table and SQL string lists (8, 22, 26, 27) are quoted only when filters are on and a
         // value exists; otherwise the default is written as is.
         if ( (i == 8) ||
              (i == 22) ||
              (i == 26) ||
              (i == 27) ) 
         {
           if ( !m_filterChecksDisabled && (param.getValue() != null) )
           { //Quote string parameter
             sql.append("'");
             sql.append(quoteLiteral(param.getValue()));
             sql.append("'"); 
           }
           else
           {
             //Fall-back param value to default
             sql.append(param.getDefaultValue());
           }
         }
         else if ( (i == 0) ||
                   (i == 23) ||
                   (i == 7) || 
                   (i == 24) || 
                   (i == 1) || 
                   (i == 25))
         {
           // Action, module and username lists also need their selected flag, so only the chosen
           // side of each include/exclude pair carries its value.
           if ( !m_filterChecksDisabled && param.getSelected() && (param.getValue() != null ) )
           {
             //Quote string parameter
             sql.append("'");
             sql.append(quoteLiteral(param.getValue()));
             sql.append("'"); 
           }
           else
           {
             //Fall-back param value to default
             sql.append(param.getDefaultValue());
           }   
         }
         else if ( i == 4 )
         {
           // The SQL limit is quoted only when filters are on and a limit was entered.
           if ( !m_filterChecksDisabled && (param.getValue() != null) )   
           { //Quote string parameter
             sql.append("'");
             sql.append(quoteLiteral(param.getValue())); 
             sql.append("'");
           }
           else
           { //Fall-back param value to default
             sql.append(param.getDefaultValue());
           }
         }
         else if ( i == 5 )
         {
           // The SQL ordering filter always gets a 'PRIORITY,' prefix inside one literal, for
           // example 'PRIORITY,BUFFER_GETS'; with filters off the default follows the prefix.
           sql.append("'");
           sql.append("PRIORITY,");
           if ( m_filterChecksDisabled )
             sql.append(param.getDefaultValue());
           else
             sql.append(quoteLiteral(param.getValueOrDefault()));
           sql.append("'");
         }
         else if ( i == 6 )
         {
           // The storage limit is written in bytes: base 5 with multiplier 1073741824 gives
           // '5368709120'. A missing or non-numeric base or multiplier falls back to the default.
           if ( !param.getSelected() )
           {
             sql.append(param.getDefaultValue());
           }
           else
           {
             //The limit is the base size multiplied by the row count parameter.
             AccessParameter mult_param = m_parameters.getParameter( 17 );

             try
             {
               Long multiplier = new Long(mult_param.getValue());
               Long base_size = new Long(param.getValue());
               Long total = new Long(base_size.longValue() * multiplier.longValue());
               //Quote string parameter
               sql.append("'");
               sql.append(total.toString()); 
               sql.append("'");
             }
             catch ( Exception e )
             {
               //Invalid value
               sql.append(param.getDefaultValue());
             }
           }
         }
         else if ( i == 10 )
         {
           //The value is passed with a PRIORITY prefix.
           sql.append("'");
           // The analysis order parameter (10) takes the same PRIORITY prefix.
           sql.append("PRIORITY,");
           sql.append(quoteLiteral(param.getValueOrDefault()));
           sql.append("'"); 
         }
         else if ( param.isAdvisorDefault() )
         {
           //Advisor default values are written unquoted.
           sql.append(param.getValueOrDefault()); //Use default if null.
         }
         else
         {
           //Quote string parameter
           sql.append("'");
           // Every other value is quoted, with the default used when the value is null.
           // Advisor-default parameters above are written unquoted, so a default like
           // DBMS_ADVISOR.ADVISOR_UNUSED reaches PL/SQL as a package reference.
           sql.append(quoteLiteral(param.getValueOrDefault()));
           sql.append("'");
         } 
         sql.append(");");      
      }
    }
  }

  /*
   * This function will clear all user settable parameters to their default state.
   */
  private void resetAllParameters()
  {
    // Resets every parameter, turns filters off, and clears the hypothetical, repository and table
    // fields together with their originals, so change tracking starts over.
    for( int i = 0; i < m_parameters.getParameterCount(); i++ )
    {
      resetParam( i );
    }  
    setWorkloadFilterSelected( false );
    m_prevJournalLevel        = -1;
    m_hypo_schema             = null;
    m_orig_hypo_schema        = null;
    m_wkld_repos              = null;
    m_orig_wkld_repos         = null;
    m_workloadTable           = null;
    m_origWorkloadTable       = null;
    // Marks that nothing is loaded, so the next selection loads without another reset.
    m_currentTaskId           = "-1";
  }

  /**
   * Returns the task ID of the current SQL Access task
   */
  public String getTaskID()
  {
    // Generated once on first use and then reused, so the script, EM_DATA and the validation all
    // see the same name.
    if ( m_taskID == null )
    {
      m_taskID = generateTaskID(false);
    }
    
    return m_taskID;
  }

  /**
   * Sets the default SQL Access Task ID
   * 
   * @param id
   */
  public void setTaskID(String id)
  {
    // Blank input is ignored, keeping the current or generated name.
    if ( id != null && id.trim().length() > 0 )
      m_taskID = id;
  }

  /**
   * Returns the name of the Implementation job.
   */
  public String getImplJobName()
  {
    // A blank or missing job name is replaced by a generated one with the implementation prefix.
    if ( m_implJobName == null || m_implJobName.trim().length() == 0 )
    {
      m_implJobName = generateTaskID(true);
    }
    
    return m_implJobName;
  }

  /**
   * Sets the name of the Implementation job.
   */
  public void setImplJobName(String id)
  {
    if ( id != null && id.trim().length() > 0 )
      m_implJobName = id;
  }

  /**
   * Generates a unique task name
   * @param impl - generate new SQL Access Implementation job name if true, else generate a new SQL Access task name
   * @return The generated task name
   */
  private String generateTaskID(boolean impl)
  {
    String prefix = "";
    
    if ( impl )
      prefix = "SQLACCESSIMPL";
    else
      prefix = "SQLACCESS";
    
    try
    {
      //see if SHA1PRNG algorithm exists, if so use it.
      SecureRandom rng = SecureRandom.getInstance("SHA1PRNG");
      // nextInt(9999999) yields 0 to 9999998, so a name is the prefix plus up to seven digits,
      // such as SQLACCESS482 or SQLACCESSIMPL1234567. Uniqueness is not checked here;
      // validateDBScheduleOptions queries for clashes.
      String UID = String.valueOf(rng.nextInt(9999999));
      return prefix + UID;
    }
    catch (NoSuchAlgorithmException e)
    {//default to time stamp
      // Without SHA1PRNG the last seven digits of the clock in milliseconds are used.
      return prefix + ((System.currentTimeMillis() % 10000000L));
    }
  }

  /**
   * Returns the schema name portion of a potential schema.table pair. If the 
   * given argument does not define a schema, the user owner of the current connection
   * will be used.
   * 
   * @param tablename A fully dot qualified tablename (possibly excluding schema)
   * @return The schema portion
   */
  private String getSchemaFromTableDef(String tablename)
  {
    // For 'SH.SALES' this returns 'SH'; for 'SALES' or an empty string it returns the connection
    // user.
    int end_of_schema = tablename.indexOf('.');

    if ( end_of_schema == -1 )
    {//No schema qualification. Default to current user.
      return getUserFromConnection();
    }
    
    return tablename.substring(0, end_of_schema);
  }

  /**
   * Returns the table name potion of a potential schema.table pair.
   * 
   * @param tablename - A dot qualified name, possibly optionally excluding schema
   * @returns The table name, of if not dot qualirified, then the full argument.
   */
  private String getTablenameFromTableDef(String tablename)
  {
    // indexOf gives -1 when there is no dot, so substring(0) returns the whole name.
    int end_of_schema = tablename.indexOf('.');
    return tablename.substring(end_of_schema + 1);
  }

  /**
   * Selects the full sql statement text from a selected recommended table entry.
   * 
   * @param recID
   * @param stmtID
   */
  private Vector getFullSqlStmt(String recID, String stmtID)
  {
    ResultSet result = null;
    PreparedStatement stmt = null;
    EMConnection conn = getEMConnection();
    // recID is parsed before the try, so non-numeric input throws NumberFormatException to the
    // caller.
    Integer rec_id_int = new Integer( recID );
    Vector sql_rows = new Vector();
    
    try
    {
      // From 11.1 the statement is matched by its sequence number, before that by sql_id; the same
      // stmtID string is bound in both cases.
      if( conn.isVersionEqualOrHigher("11.1") )
      {
        stmt = conn.prepareStatement(
          " SELECT \n"
        + "  sql_text \n"
        + " FROM \n"
        + "  dba_advisor_sqla_wk_stmts \n"
        + " WHERE \n"
        + "  sql_seq = :1 AND rec_id = :2 AND task_id = :3");        
      }
      else
      {
        stmt = conn.prepareStatement(
          " SELECT \n"
        + "  sql_text \n"
        + " FROM \n"
        + "  dba_advisor_sqla_wk_stmts \n"
        + " WHERE \n"
        + "  sql_id = :1 AND rec_id = :2 AND task_id = :3");
      }

      stmt.setString( 1, stmtID );
      stmt.setInt( 2, rec_id_int.intValue() );
      stmt.setString( 3, m_advisorTaskId );
          
      result = stmt.executeQuery(); 

      while ( result.next() )
      {
        Clob clob = (Clob)result.getObject(1);
        long c_size = clob.length();
        int chunk_size = 1000;
        
        // getSubString may return fewer characters than asked, and the adjustment makes the next
        // start follow the last character read. A 2500-character text with chunk size 1000 gives
        // three chunks: 1-1000, 1001-2000 and 2001-2500.
        for (long i = 1; i < c_size + 1; i += chunk_size)
        {
            String chunk = clob.getSubString(i, chunk_size);
            long readLen = chunk.length();
            sql_rows.addElement( chunk );
            i = i + readLen - chunk_size;
        } 
      }
    }
    catch ( SQLException e )
    {
      return sql_rows;
    }
    catch ( Exception e )
    {
      return sql_rows;
    }
    finally
    {
      JDBCUtil.close( stmt, result );
    }
    
    return sql_rows;
  }

  /**
   * Returns the implementation script of the current task as a list of
   * string chunks.
   */
  public Vector getImplementScript()
  {
    CallableStatement stmt = null;
    EMConnection conn = getEMConnection();
    Vector sql_rows = new Vector();
    
    try
    {
      // When the user is not the task owner, the owner is passed as the fifth argument so the
      // advisor finds the other user's task; the two nulls fill the positions in between.
      boolean bNotOwner = getIsNotOwner();
      
      if ( bNotOwner )
      {
        stmt = conn.prepareCall(
          " BEGIN \n"
        + " :1 := DBMS_ADVISOR.GET_TASK_SCRIPT(:2,'IMPLEMENTATION',null,null,:3); \n"
        + " END;");
      }
      else
      {
        //default to current (assumed owner)
        stmt = conn.prepareCall(
          " BEGIN \n"
        + " :1 := DBMS_ADVISOR.GET_TASK_SCRIPT(:2,'IMPLEMENTATION'); \n"
        + " END;");
      }
          
      stmt.registerOutParameter(1, Types.CLOB);

      stmt.setString( 2, getTaskName() );
      if ( bNotOwner )
      {        
        stmt.setString( 3, m_taskowner );
      }
      
      stmt.execute();

        // Read in 2000-character chunks with the same loop as getFullSqlStmt; any failure returns
        // the chunks collected so far, possibly none.
        Clob clob = stmt.getClob(1);
        long c_size = clob.length();
        int chunk_size = 2000;
        
        for (long i = 1; i < c_size + 1; i += chunk_size)
        {
            String chunk = clob.getSubString(i, chunk_size);
            long readLen = chunk.length();
            sql_rows.addElement( chunk );
            i = i + readLen - chunk_size;
        } 
      
    }
    catch ( SQLException e )
    {
      return sql_rows;
    }
    catch ( Exception e )
    {
      return sql_rows;
    }
    finally
    {
      JDBCUtil.close( stmt );
    }
    
    return sql_rows;
  }

  /**
   * Helper method to fetch the implementation script of the given action of the
   * given recommendation as a list of string chunks.
   * 
   * @param recID
   * @param actionID
   */
  private Vector getActionSql( String recID, String actionID )
  {
    CallableStatement stmt = null;
    EMConnection conn = getEMConnection();
    Vector sql_rows = new Vector(10);
    
    try
    {
      // Same owner handling as getImplementScript, with the recommendation and action ids
      // narrowing the script to one action.
      boolean bNotOwner = getIsNotOwner();

      if ( bNotOwner )
      {
        //use specified task owner
        stmt = conn.prepareCall(
          " BEGIN \n"
        + " :1 := DBMS_ADVISOR.GET_TASK_SCRIPT(:2,'IMPLEMENTATION',:3,:4,:5); \n"
        + " END;");
      }
      else
      {
        stmt = conn.prepareCall(
          " BEGIN \n"
        + " :1 := DBMS_ADVISOR.GET_TASK_SCRIPT(:2,'IMPLEMENTATION',:3,:4); \n"
        + " END;");
      }
      
      stmt.registerOutParameter(1, Types.CLOB);

      stmt.setString( 2, getTaskName() );
      stmt.setString( 3, recID );
      stmt.setString( 4, actionID );
      if( bNotOwner ) 
        stmt.setString( 5, m_taskowner );
      
      stmt.execute();
        Clob clob = stmt.getClob(1);
        long c_size = clob.length();
        int chunk_size = 2000;
        
        for (long i = 1; i < c_size + 1; i += chunk_size)
        {
            String chunk = clob.getSubString(i, chunk_size);
            long readLen = chunk.length();
            sql_rows.addElement( chunk );
            i = i + readLen - chunk_size;
        } 
      
    }
    catch ( SQLException e )
    {
      return sql_rows;
    }
    catch ( Exception e )
    {
      return sql_rows;
    }
    finally
    {
      JDBCUtil.close( stmt );
    }
    
    return sql_rows;
  }

  /**
   * Returns a List of avaible SQL access rec id's as HashMap items under the the same indexes
   * as the recommendation data bound table.
   */
  public List getRecSelection()
  {
    ArrayList selected = new ArrayList(10);
    // Covers only the visible page: the start index is 1-based, so rows firstRow to
    // firstRow+size-1 of the full list are read.
    int firstRow = getAccessRecTableUI().getStartIndex() - 1;
    int size = getAccessRecTableUI().getNumVisibleRows();
    boolean bNotOwner = getIsNotOwner();
    HashMap hm = null;
    String recID = null;
    String anValue = null;
    String stValue = null;

    for (int i = 0; i < size; i++)
    {
      hm = new HashMap();
      recID = (((Long)m_accessRecUIDataSource.getDataAt(firstRow + i, 1)).toString());
      int nRecID = Integer.parseInt(recID);

      anValue = get_annotation_status( nRecID );
      stValue = (String)m_accessRecUIDataSource.getDataAt(firstRow + i, 0);
      // Selected means accepted and not yet implemented (status SUCCESS). Disabled means the user
      // does not own the task or the row is already implemented.
      if ( anValue.equals("ACCEPT") && !stValue.equals("SUCCESS") )
      {//Accepted and not yet implemented, select
        hm.put("selected", new Boolean(true));
      }
      else
      {//Deselect
        hm.put("selected", new Boolean(false)); 
      }
    
      if ( bNotOwner )
      {//User did not create the task, so disable 
        hm.put("disabled", new Boolean(true));
      }
      else
      {//if implemented then disable, else enable
        hm.put("disabled", new Boolean(stValue.equals("SUCCESS")));
      }
      
      selected.add(hm);
    }
    
    return selected;
  }

  /**
   * Returns a List of avaible SQL access sql id's as HashMap items under the the same indexes
   * as the sql data bound table.
   */
  public List getSqlSelection()
  {
    ArrayList selected = new ArrayList(10);
    // Same page logic against the workload table, whose column 2 holds the recommendation id that
    // refers to each statement.
    int firstRow = getAccessWorkloadTableUI().getStartIndex() - 1;
    int size = getAccessWorkloadTableUI().getNumVisibleRows();
    boolean bNotOwner = getIsNotOwner();
    HashMap hm = null;
    String recID = null;
    String anValue = null;
    String stValue = null;
    boolean bDisable  = false;
    boolean bMandatory  = false;
    
    for (int i = 0; i < size; i++)
    {
      hm = new HashMap();
      bDisable  = false;
      recID = (((Long)m_accessWorkloadUIDataSource.getDataAt(firstRow + i, 2)).toString());
      int nRecID = Integer.parseInt(recID);
      // Id '0' means no recommendation refers to this statement, so the row is unchecked and
      // disabled.
      if ( !"0".equals(recID) )
      {
        anValue = get_annotation_status( Integer.parseInt(recID) );
        stValue = getAccessRecTableUI().getStatusByRecID( Long.valueOf(recID) );
        
        //Set the Workload Table selection to match the status in the recommendation table
        bMandatory = isRecMandatory(nRecID);
        // Mandatory recommendations are checked whatever their annotation, and they are then
        // disabled so they cannot be unchecked.
        if ( (bMandatory || anValue.equals("ACCEPT")) && !stValue.equals("SUCCESS") )
        {//Nothing was deactivated, select
          hm.put("selected", new Boolean(true));
          
          if ( bMandatory )
          {
            //Mandatory rec. row is checked by default, and is disabled in table 
            bDisable = true;
          }
        }
        else
        {//Deselect
          hm.put("selected", new Boolean(false));
        } 
      }
      else
      {
        //No ref. recommendation. Deselect and disable
        hm.put("selected", new Boolean(false));
        bDisable = true;
      }
      

      if ( bNotOwner || bDisable )
      {//User did not create the task, or the row is disabled 
        hm.put("disabled", new Boolean(true));
      }
      else
      { //if implemented then disable, else enable
        hm.put("disabled", new Boolean(stValue.equals("SUCCESS")));
      }
      selected.add(hm);
    }
    
    return selected;
  }

  /**
   * When executed, this method marks the table item by overriding 
   * the recommendation annotation setting with the ACCEPT status.
   * 
   * @param row
   * The row index where the entry is located in the visible rows of the table
   * 
   * @param source
   * "accessRecTableUI" or "accessWorkloadTableUI" currently supported as values
   * 
   */
  public void addSelectedRec(int row, String source)
  {  
    // row is relative to the visible page; the first visible row is added to get the index in the
    // full list.
    int realRow = getTableFirstVisibleRow(source) + row; 
    String  recID = null;
    String  implStatus = null;

    boolean bNotOwner = getIsNotOwner();
    // Only the task owner may change annotations; others return without any call.
    if( bNotOwner ) 
      return;
    
    if (source.equals("accessRecTableUI"))
    {
      recID = ((Long)m_accessRecUIDataSource.getDataAt(realRow, 1)).toString();
      implStatus = (String)m_accessRecUIDataSource.getDataAt(realRow, 0);
      markRecommendation( recID, "ACCEPT" );
    }
    else if (source.equals("accessWorkloadTableUI"))
    {
      recID = ((Long)m_accessWorkloadUIDataSource.
          getDataAt(realRow, 2)).toString();
      implStatus = getAccessRecTableUI().getStatusByRecID( Long.valueOf(recID) );
      markRecommendation( recID, "ACCEPT" );
    }
  }

  /**
   * When executed, this method marks the table item by overriding 
   * the recommendation annotation setting with the IGNORE status.
   * Mandatory recommendations that are not implemented are left unchanged.
   * 
   * @param row
   * The row index where the entry is located in the visible rows of the table
   * 
   * @param source
   * "accessRecTableUI" or "accessWorkloadTableUI" currently supported as values
   * 
   */
  public void removeSelectedRec(int row, String source)
  {
    int realRow = getTableFirstVisibleRow(source) + row; 
    String  recID = null;
    String  implStatus = null;
    boolean bMandatory = false;
    
    boolean bNotOwner = getIsNotOwner();
    if( bNotOwner ) 
      return;
    
    if (source.equals("accessRecTableUI"))
    {
      recID = ((Long)m_accessRecUIDataSource.getDataAt(realRow, 1)).toString();
      implStatus = (String)m_accessRecUIDataSource.getDataAt(realRow, 0);

      int nRecID = Integer.parseInt(recID);
      bMandatory = isRecMandatory(nRecID);
      
      // A mandatory recommendation can be ignored only after it has been implemented (status
      // SUCCESS); otherwise the call returns without change.
      if( bMandatory && !implStatus.equals("SUCCESS") )
      { //Cannot unselect row
        return;
      }
      else
      {
        markRecommendation( recID, "IGNORE" );
      }
    }
    else if (source.equals("accessWorkloadTableUI"))
    {
      recID = ((Long)m_accessWorkloadUIDataSource.
          getDataAt(realRow, 2)).toString();
      // The workload row supplies only the recommendation id, so the status comes from the
      // recommendation table.
      implStatus = getAccessRecTableUI().getStatusByRecID( Long.valueOf(recID) );
      int nRecID = Integer.parseInt(recID);

      bMandatory = isRecMandatory(nRecID);
      
      if( bMandatory && !implStatus.equals("SUCCESS") )
      { //Cannot unselect row
        return;
      }
      else
      {
        markRecommendation( recID, "IGNORE" );
      }
    }
  }

  /**
   * 
   * @param rec_id
   * @param value - the annotation to set, such as ACCEPT or IGNORE
   */
  public void markRecommendation( String rec_id, String value )
  {
    CallableStatement stmt = null;
    EMConnection conn = getEMConnection();    
    // rec_id is parsed before the try, so a non-numeric id throws to the caller; database errors
    // inside the try are swallowed.
    Integer rec_id_int = new Integer( rec_id );
    
    try
    {
      stmt = conn.prepareCall(
        " BEGIN \n"
      + " DBMS_ADVISOR.MARK_RECOMMENDATION(:1,:2,:3); \n"
      + " END;");
          
      // The task is addressed by name, so getTaskName may first run its own lookup.
      stmt.setString( 1, getTaskName() );
      stmt.setInt( 2, rec_id_int.intValue() );
      stmt.setString( 3, value );
      stmt.execute();
    }
    catch ( SQLException e )
    {
      return;
    }
    catch ( Exception e )
    {
      return;
    }
    finally
    {
      JDBCUtil.close( stmt );
    }
  }

  /**
   * Sets the SHOW_RETAINS task parameter of the current task to match the
   * last selection from the UI view.
   */
  public void setShowRetainsTaskParameter()
  {
    CallableStatement stmt = null;
    EMConnection conn = getEMConnection();
   
    try
    {
      stmt = conn.prepareCall( " BEGIN "
        + " DBMS_ADVISOR.SET_TASK_PARAMETER(:1,'SHOW_RETAINS',:2); "
        + " END;");
      
      stmt.setString( 1, getTaskName() );
      // Sends the flag as the strings TRUE or FALSE, the form loadTaskParams reads back.
      if ( m_bShowRetains )  
        stmt.setString( 2, "TRUE");
      else 
        stmt.setString( 2, "FALSE");
      stmt.execute();
    }
    catch ( SQLException e )
    {
      return;
    }
    catch ( Exception e )
    {
      return;
    } 
    finally
    {
      JDBCUtil.close( stmt );
    }
  }

  public void setImpExitOnErrorTaskParameter()
  {
    CallableStatement stmt = null;
    EMConnection conn = getEMConnection();
   
    try
    {
      stmt = conn.prepareCall( " BEGIN "
        + " DBMS_ADVISOR.SET_TASK_PARAMETER(:1,'IMPLEMENT_EXIT_ON_ERROR',:2); "
        + " END;");
      
      stmt.setString( 1, getTaskName() );
      // Same TRUE/FALSE form as SHOW_RETAINS; loadTaskParams clears the flag only when it reads
      // FALSE.
      if ( m_bImpExitOnError )  
        stmt.setString( 2, "TRUE");
      else 
        stmt.setString( 2, "FALSE");
      stmt.execute();
    }
    catch ( SQLException e )
    {
      return;
    }
    catch ( Exception e )
    {
      return;
    } 
    finally
    {
      JDBCUtil.close( stmt );
    }
  }

  /**
   * Returns the annotation status of the given recommendation of the current
   * advisor task, or null if it cannot be read.
   */
  public String get_annotation_status( int rec_id )
  {
    ResultSet result = null;
    PreparedStatement stmt = null;
    String ret_str = null;
    EMConnection conn = getEMConnection();
    
    try
    {
      stmt = conn.prepareStatement(
        " SELECT \n"
      + "  annotation_status \n"
      + " FROM \n"
      + "  dba_advisor_recommendations \n" 
      + "  WHERE \n"
      + "   rec_id = :1 \n"
      + "   AND task_id = :2 \n");
      
      stmt.setInt( 1, rec_id );
      stmt.setString( 2, m_advisorTaskId );
      result = stmt.executeQuery();
      
      // With several rows the last annotation is kept; no row, or a failure, returns null.
      while ( result.next() )
      {
        ret_str = result.getString(1);
      }
    }
    catch ( SQLException e )
    {
      return ret_str;
    }
    catch ( Exception e )
    {
      return ret_str;
    }
    finally
    {
      JDBCUtil.close( stmt, result );
    }
    
    return ret_str;
  }

  private int getTableFirstVisibleRow(String source)
  {
    // Unknown source names give offset 0.
    if (source.equals("accessRecTableUI"))
      return getAccessRecTableUI().getStartIndex() - 1;
    else if (source.equals("accessWorkloadTableUI"))
      return getAccessWorkloadTableUI().getStartIndex() - 1;
    else
      return 0;
  }

  /**
   * Adds an error object to the abstract hashtable to pass to the error dislog page if:
   * 
   * The user does not have the ADVISOR privilege
   * The user does not have CREATE JOB or CREATE ANY JOB privileges
   * 
   * An SQL Error is encountered checking privileges
   * 
   * @param errors - A Hashtable which may be populated with error info
   */
  public void checkRequiredPrivs( Hashtable errors )
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    EMConnection conn = getEMConnection();

    try
    {
      // The weights make each combination distinct: ADVISOR 4, CREATE JOB 1, CREATE ANY JOB 2. A
      // sum above 4 needs ADVISOR plus at least one job privilege. ADVISOR with CREATE JOB gives 5
      // and passes; ADVISOR alone gives 4, and both job privileges without ADVISOR give 3, so
      // those fail.
      stmt = conn.prepareStatement( "SELECT NVL(SUM(CASE WHEN privilege='ADVISOR' THEN 4 "
        + "WHEN privilege='CREATE JOB' THEN 1 WHEN privilege='CREATE ANY JOB' THEN 2 END),0) "
        + "FROM session_privs WHERE privilege IN ('ADVISOR', 'CREATE JOB', 'CREATE ANY JOB')");
      
      rset = stmt.executeQuery();
            
      if ( rset.next() && rset.getInt(1) > 4 )
      { //Privileges found
        return;
      }
      
      errors.put("titleText", m_rb.getString("PRIV_ERR"));
      // The message text differs by release, with 10gR2 and later using INSUFFICIENT_PRIVS3.
      if ( getIs10gR2OrHigher() )
      {
        errors.put( "mainText", m_rb.getString("INSUFFICIENT_PRIVS3") );
      }
      else
      {
        errors.put( "mainText", m_rb.getString("INSUFFICIENT_PRIVS") );
      }
    }
    catch ( SQLException e )
    {
      // A query failure is reported as a privilege error, with the database message as its text.
      errors.put("titleText", m_rb.getString("PRIV_ERR"));
      errors.put( "mainText", e.getMessage() );
    }
    catch ( Exception e )
    {
      errors.put("titleText", m_rb.getString("PRIV_ERR"));
      errors.put( "mainText", e.getMessage() );
    }
    finally
    {
      JDBCUtil.close( stmt, rset );
    }
  }

  /**
   * Returns true if the current user has the ADVISOR privileg.
   * @return Boolean
   */
  public boolean hasAdvisorPriv()
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    EMConnection conn = getEMConnection();
    boolean retVal = false;
    
    try
    {
      // sign(count) is 1 when the session holds ADVISOR and 0 otherwise.
      stmt = conn.prepareStatement( "SELECT sign(count(*)) FROM session_privs WHERE privilege = 'ADVISOR'");
      
      rset = stmt.executeQuery();
            
      if ( rset.next() && rset.getInt(1) > 0 )
      { //Privileges found
        retVal = true;
      }
    }
    catch ( SQLException e )
    {
      return retVal;
    }
    catch ( Exception e )
    {
      return retVal;
    }
    finally
    {
      JDBCUtil.close( stmt, rset );
    }
    
    return retVal;
  }

  /**
   * Returns true if the given task has no workload statements stored.
   * 
   * @param taskName - A non-null SQL Access task name
   * @return Boolean
   */
  public boolean getIsWorkloadEmpty( String taskName )
  {
    ResultSet rset = null;
    PreparedStatement stmt = null;
    boolean retVal = false;
    
    EMConnection conn = getEMConnection();
    
    try
    {
      stmt = conn.prepareStatement( 
        "SELECT COUNT(*) FROM dba_advisor_sqla_wk_stmts WHERE task_name = :1");
      
      stmt.setString(1, taskName);
      
      rset = stmt.executeQuery();
      
      // An empty count gives true; a query failure gives false, so an error is treated like a
      // non-empty workload.
      if ( rset.next() && rset.getInt(1) == 0 )
      {
        retVal = true;
      }
    }
    catch ( SQLException e )
    {
      return retVal;
    }
    catch ( Exception e )
    {
      return retVal;
    }
    finally
    {
      JDBCUtil.close( stmt, rset );
    }
    
    return retVal;
  }

	/*
	 * Check if the job name and task name exist for the current user.
	 * Call schedule options validation if not. 
	 */
	public void validateDBScheduleOptions(Hashtable errors, Job jobBean) {
	    PreparedStatement 			stmt = null;
		EMConnection             		conn = getEMConnection();
		ResultSet 					result = null;
		
		// Task and job names are only checked for a task that does not exist yet
	    if (!m_bTaskExists) {
	 		// The name and description limits are checked before any query; a 26-character task
	 		// name or a 257-character description stops here with its message.
	 		String taskName = getTaskID();
	 		
	      // Check task name length
			if ((taskName != null) && (taskName.length() > 25)) {
				errors.put("titleText", m_jobErrorTitle);
				errors.put("mainText", m_taskNameTooLong);
				return;
			}
			
	      // Check task summary/description length
			if ((m_task_description != null) && (m_task_description.length() > 256)) {
				errors.put("titleText", m_jobErrorTitle);
				errors.put("mainText", m_taskDescTooLong);
				return;
			}
				
			// Both existence checks below are scoped to the connection user.
			String dbuser = getUserFromConnection();
							
			// Check if the DB task exists
			try {

				// A task of this name already owned by the connection user blocks creation.
				stmt = conn.prepareStatement("SELECT count(*) from dba_advisor_tasks  where task_name = :1 and owner = :2 ");
				stmt.setString(1,taskName);				
				stmt.setString(2,dbuser);				
				result = stmt.executeQuery();
				boolean taskExists = false;
				if (result.next()) {
					if (result.getInt(1) > 0) taskExists = true;
				}
				if (taskExists) {
					errors.put("titleText", m_jobErrorTitle);
					errors.put("mainText", m_taskExistsError);
				}
			}
			catch (SQLException sqle) {
			} catch (Exception e) {
			} finally {
				JDBCUtil.close(stmt,result);
			}
			
			// Each check returns as soon as errors holds anything, so only the first problem is
			// reported.
			if (!errors.isEmpty()) return;
		
			// Check if the DB job exists
			try {
				// The task's scheduler job is named 'ADV_' plus the task name. If that job already
				// exists, the same task-exists message is used.
				String jobName = "ADV_" + taskName;
				stmt = conn.prepareStatement("SELECT count(*) from dba_scheduler_jobs  where job_name = :1 and owner = :2 ");
				stmt.setString(1, jobName);				
				stmt.setString(2, dbuser);				
				result = stmt.executeQuery();
				boolean jobExists = false;
				if (result.next()) {
					if (result.getInt(1) > 0) jobExists = true;
				}
				if (jobExists) {
					errors.put("titleText", m_jobErrorTitle);
					errors.put("mainText", m_taskExistsError);
				}
			}
			catch (SQLException sqle) {
			} catch (Exception e) {
			} finally {
				JDBCUtil.close(stmt,result);
			}
			
			if (!errors.isEmpty()) return;
	    	
	    }
	  
		// Validate schedule
		validateScheduleOptions(errors, jobBean);
  }

	/*
	 * Check if the implement job name exists
	 * Call schedule options validation if not. 
	 */
	public void validateDBImplementOptions(Hashtable errors, Job jobBean) {
	    PreparedStatement 			stmt = null;
		EMConnection             		conn = getEMConnection();
		ResultSet 					result = null;
		

	  // Check implement job name length
		if ((m_implJobName != null) && (m_implJobName.length() > 30)) {
			errors.put("titleText", m_jobErrorTitle);
			errors.put("mainText", m_jobNameTooLong);
			return;
		}
				
		// Check if the DB job exists
		try {
			// The implementation job must not already exist for the connection user. Lookup errors
			// are ignored and validation goes on.
			stmt = conn.prepareStatement("SELECT count(*) from dba_scheduler_jobs  where job_name = :1 and owner = :2 ");
			stmt.setString(1,m_implJobName);				
			stmt.setString(2,getUserFromConnection());				
			result = stmt.executeQuery();
			boolean jobExists = false;
			if (result.next()) {
				if (result.getInt(1) > 0) jobExists = true;
			}
			if (jobExists) {
				errors.put("titleText", m_jobErrorTitle);
				errors.put("mainText", m_jobExistsError);
			}
		}
		catch (SQLException sqle) {
		} catch (Exception e) {
		} finally {
			JDBCUtil.close(stmt,result);
		}
			
		if (!errors.isEmpty()) return;
		
		// Verify schedule
		validateScheduleOptions(errors, jobBean);		
	}

	/*
	 * Check that the named schedule or window chosen for the job exists.
	 */
	private void validateScheduleOptions(Hashtable errors, Job jobBean) {
	    PreparedStatement 			stmt = null;
		EMConnection             		conn = getEMConnection();
		ResultSet 					result = null;
		
		//Verify schedule
		try {
			// Schedule type '3' names a stored schedule and '4' a window or window group; other
			// types need no lookup.
			String scheduleType = jobBean.getScheduleTypeBean().getUiScheduleType();
			if (scheduleType!= null && scheduleType.equals("3")) { //Schedule
				String scheduleName = jobBean.getScheduleTypeBean().getScheduleName();
				// Drops the owner part before the first dot, so 'SYS.NIGHTLY' becomes 'NIGHTLY'.
				// With no dot indexOf is -1 and the whole name stays.
				int firstDot = scheduleName.indexOf(".");
				scheduleName = scheduleName.substring(firstDot+1);//Skip schedule owner part of the schedule
				stmt = conn.prepareStatement("select schedule_name from dba_scheduler_schedules where schedule_name = ?");
				stmt.setString(1,scheduleName);
				result = stmt.executeQuery();
				boolean exists = false;
				if (result.next()) {
					exists = true;
				}
				if (exists == false) {
					errors.put("titleText", m_jobErrorTitle);
					errors.put("mainText", m_jobScheName);
				}
			} else if (scheduleType!= null && scheduleType.equals("4")){//Window
				String windowName = jobBean.getScheduleTypeBean().getWindowName();
				int firstDot = windowName.indexOf(".");
				windowName = windowName.substring(firstDot+1);//Skip window owner part of the window
				// Window groups are tried first, then single windows; an error is added only when
				// both lookups miss.
				stmt = conn.prepareStatement("select window_group_name from dba_scheduler_window_groups where window_group_name = ?");
				stmt.setString(1,windowName.trim());
				result = stmt.executeQuery();
				boolean exists = false;
				if (result.next()) {
					exists = true;
				}
				if (exists == false) {
					JDBCUtil.close (stmt, result);
					stmt = conn.prepareStatement("select window_name from dba_scheduler_windows where window_name = ?");
					stmt.setString(1,windowName.trim());
					result = stmt.executeQuery();
					if (result.next()) {
						exists = true;
					}
				}
				if (exists == false) {
					errors.put("titleText", m_jobErrorTitle);
					errors.put("mainText", m_jobScheWindow);
				}
			}
		}
		catch (SQLException sqle) {
			return;
		}catch (Exception e) {
			return;
		} finally {
			JDBCUtil.close(stmt,result);
		}
	}

	/**
	 * Validates the schema.table; always reports success.
	 * */

	public boolean validateSchemaTable(Hashtable errors) 
	{
		// The errors table is not touched and the result is always true.
		return true;
	}

	public boolean isValidTablespace(String tablespace) {
		// stringToSearchString upper-cases unquoted input, so 'users' is matched as USERS, while
		// '"users"' is matched as entered.
		return isExisting(stringToSearchString(tablespace), null, "SELECT count (*) FROM sys.dba_tablespaces where tablespace_name = ?");
	}

	public boolean isValidUser(String user) {
		return isExisting(stringToSearchString(user), null, "SELECT count (*) FROM dba_users where username = ?");
	}

	public boolean isValidSTS(String fullSTS) {
		boolean bResult = false;
		if (fullSTS != null && fullSTS.length() > 0) {
			String schema = null;
			String sts = fullSTS;
			int dotPos;
			// Only a dot after the first character splits owner and name: 'SH.MYSET' gives owner
			// SH and set MYSET.
			if ((dotPos = fullSTS.indexOf(".")) > 0) {
				schema = fullSTS.substring(0,dotPos);
				sts = fullSTS.substring(dotPos+1);
			}
			if (schema != null) {
			   bResult = isExisting(stringToSearchString(schema), stringToSearchString(sts), "SELECT count (*) FROM dba_sqlset_definitions where owner = ? AND name = ?");
			}
			else {
				// Without an owner, 10gR2 and later also match on owner, which
				// getSchemaFromTableDef returns as the connection user because the name has no
				// dot. Earlier releases match the name alone.
				if (getIs10gR2OrHigher())
				   bResult = isExisting(stringToSearchString(sts), stringToSearchString(getSchemaFromTableDef(sts)), "SELECT count (*) FROM dba_sqlset_definitions where name = ? AND owner = ?");
				else
				   bResult = isExisting(stringToSearchString(sts), null, "SELECT count (*) FROM dba_sqlset_definitions where name = ?");
			}
		}
		return bResult;
	}

	public boolean isValidSchemaTable(String fullTableName, boolean bAllowSchemaOnly, boolean bExactMatch) {
		boolean bResult = false;
		if (fullTableName != null && fullTableName.length() > 0) {
			String schema = fullTableName;
			String table = null;
			int dotPos;
			if ((dotPos = fullTableName.indexOf(".")) > 0) {
				schema = fullTableName.substring(0,dotPos);
				table = fullTableName.substring(dotPos+1);
			}
			// A schema alone is accepted when that is allowed and the table part is missing or is
			// the wildcard % (quoted or not); 'SCOTT.%' checks only that user SCOTT exists.
			if (bAllowSchemaOnly && (!isValidString(table) || (table.equals("%") || table.equals("\"%\"")))) {
				if (bExactMatch) {
				   bResult = isExisting(stringToSearchString(schema), null, "SELECT count (*) FROM dba_users where username = ?");
				}
				else {
				   // Non-exact mode uses LIKE, so wildcards such as 'SC%' in the schema or table
				   // are honoured.
				   bResult = isExisting(stringToSearchString(schema), null, "SELECT count (*) FROM dba_users where username LIKE ?");
				}
			}
			else {
				if (bExactMatch) {
					bResult = isExisting(stringToSearchString(schema), stringToSearchString(table), "SELECT count (*) FROM dba_tables WHERE owner = ? AND table_name = ?");
				}
				else {
					bResult = isExisting(stringToSearchString(schema), stringToSearchString(table), "SELECT count (*) FROM dba_tables WHERE owner LIKE ? AND table_name LIKE ?");
				}
			}
		}
		return bResult;
	}

	public boolean isValidUserColumns(String fullTableName) {
		boolean bResult = false;
		String schema = fullTableName;
		String table = null;
		// Without a dot the whole name is used as the schema and the table stays null, so the
		// second value is not bound.
		if (fullTableName != null && fullTableName.length() > 0) {
			int dotPos;
			if ((dotPos = fullTableName.indexOf(".")) > 0) {
				schema = fullTableName.substring(0,dotPos);
				table = fullTableName.substring(dotPos+1);
			}
			
		    // A table counts as a user workload table only if both the USERNAME and the SQL_TEXT
		    // columns exist.
		    bResult = doColsExist(stringToSearchString(schema), stringToSearchString(table), "SELECT count (*) FROM dba_tab_columns WHERE owner = ? AND table_name = ? AND column_name IN ('USERNAME','SQL_TEXT')");
		}
		return bResult;
	}

private boolean isExisting(String sqlParameter1, String sqlParameter2, String sqlQuery) 
{
	
	boolean bResult = false;
	PreparedStatement stmt = null;
	ResultSet result = null; 
	try {
		// A blank first value returns false without running the query; the second value is bound
		// only when present.
		if (isValidString(sqlParameter1)) {
		  EMConnection conn = getEMConnection();
		  stmt = conn.prepareStatement(sqlQuery);
		  if (isValidString(sqlParameter1)) stmt.setString(1, sqlParameter1);
		  if (isValidString(sqlParameter2)) stmt.setString(2, sqlParameter2);
		  result = stmt.executeQuery();
		  // True when the count query finds at least one row; any exception yields false.
		  if(result.next()) bResult = (result.getInt(1) > 0) ;
		 }
	}
	catch (Exception e) {
		return bResult;
	}
	finally {
		JDBCUtil.close(stmt,result);	
	}
	
	return bResult;
}

// True only when both the USERNAME and SQL_TEXT columns are found
private boolean doColsExist(String sqlParameter1, String sqlParameter2, String sqlQuery) 
{
	boolean bResult = false;
	
	PreparedStatement stmt = null;
	ResultSet result = null; 
	try {
		if (isValidString(sqlParameter1)) {
		  EMConnection conn = getEMConnection();
		  stmt = conn.prepareStatement(sqlQuery);
		  if (isValidString(sqlParameter1)) stmt.setString(1, sqlParameter1);
		  if (isValidString(sqlParameter2)) stmt.setString(2, sqlParameter2);
		  result = stmt.executeQuery();
		  // The IN list names two columns, so a count of exactly 2 means both exist.
		  if(result.next()) bResult = (result.getInt(1) == 2) ;
 		}
	}
	catch (Exception e) {
		return bResult;
	}
	finally {
		JDBCUtil.close(stmt,result);	
	}
	
	return bResult;
}

private String removeQuotes (String sValue) {
	String sResult = (sValue != null)? sValue.trim(): "";
	int len = sResult.length();
	// Strips one pair of surrounding quotes only when something lies between them: '"ab"' gives
	// ab, while '""' stays as is. Null becomes an empty string.
	if ((len > 2) && (sResult.indexOf("\"") == 0) && (sResult.lastIndexOf("\"") == len-1)) {
		sResult = sResult.substring(1,len-1);
	}
	return sResult;
	
}

public String addQuotes (String sValue) {
	if ((sValue != null) && (sValue.length() > 0)) {
		String schema = null;
		// Quotes are removed from each part first and added back only where a part is not all
		// upper case: 'scott.emp' becomes '"scott"."emp"', and 'SCOTT.EMP' is unchanged.
		String obj = removeQuotes(sValue);
		int dotPos;
		if ((dotPos = sValue.indexOf(".")) > 0) {
			schema = removeQuotes(sValue.substring(0,dotPos));
			obj = removeQuotes(sValue.substring(dotPos+1));
		}
//		Quotes needed only when name is not in upper case
		if (obj.toUpperCase().equals(obj) == false) {
			obj = "\"" + obj + "\"";
		}
		if ((schema != null) && (schema.toUpperCase().equals(schema) == false)) {
			schema = "\"" + schema + "\"";
		}
		return (schema != null)? schema + "." + obj : obj;
	}
	else {
		return "";
	}
}

private String stringToSearchString (String sValue) {
	String sResult = (sValue != null)? sValue.trim(): "";
	int len = sResult.length();
	// Quoted names keep their case without the quotes, others are upper-cased: 'emp' gives EMP and
	// '"Emp"' gives Emp.
	if (((sResult.indexOf("\"") == 0) && sResult.lastIndexOf("\"") == len-1) && (len > 2)) {
		sResult = sResult.substring(1,len-1);
	}
	else {
		sResult = sResult.toUpperCase();
	}	
	return sResult;
}

private boolean isValidString (String sValue) {
	return (sValue != null) && (sValue.trim().length() > 0);
}

private String stringToUpperStringKeepQuote (String sValue) {
	// Upper-cases each part of an optional schema.object name unless that part is fully quoted:
	// 'sh."MyTab"' gives 'SH."MyTab"'. Null or blank input gives an empty string.
	String sResult = (sValue != null)? sValue.trim(): "";
	if (sResult.length() > 0) {
		String schema = null;
		String obj = sResult;
		int dotPos;
		if ((dotPos = sResult.indexOf(".")) > 0) {
			schema = sResult.substring(0,dotPos);
			obj = sResult.substring(dotPos+1);
		}
		if ((obj.indexOf("\"") != 0) || obj.lastIndexOf("\"") != obj.length()-1) {
			obj = obj.toUpperCase();
		}
		if ((schema != null) && ((schema.indexOf("\"") != 0) || schema.lastIndexOf("\"") != schema.length()-1)) {
			schema = schema.toUpperCase();
		}
		return (schema != null)? schema + "." + obj : obj;
	}
	else {
		return sResult;
	}
}

private String stringToUpperStringList (String sValue) {
	String fieldSeparator = "";
	StringBuffer sb = new StringBuffer();
	if (isValidString (sValue)) {
	  // Splits on commas, normalises each entry and rejoins with ', ', dropping blank entries: 'a,
	  // ,b' gives 'A, B'.
	  for (StringTokenizer st = new StringTokenizer(sValue,","); st.hasMoreTokens(); ) {
		String s;
	    if (isValidString(s=st.nextToken())) {
		   if ( isValidString(s=stringToUpperStringKeepQuote(s))) {
		   	  sb.append(fieldSeparator + s);
		   	  fieldSeparator = ", ";
		   }
		}
	  }
	}
 	return sb.toString();
}

public boolean getIs10gR1() {
	return !getIs10gR2OrHigher();
}

public boolean getIs10gR2OrHigher() {
	// Release checks go through the connection's version comparison; getIs10gR1 treats anything
	// below 10.2 as 10gR1.
	return getEMConnection().isVersionEqualOrHigher("10.2.0.0.0");
}

private String getUserFromConnection () {
	// Any SQLException from getUserName yields an empty string.
	String dbuser = "";
	try {
		dbuser = getEMConnection().getUserName();
	}
	catch (SQLException sqle) {}
	
	return dbuser;
}

/**
 * Include/exclude choices for the user, action and module filters: 'inc' selects the include
 * parameter (7, 0, 1), and any other value selects the exclude one (24, 23, 25).
 */
private String m_includeUsers = "inc";

private String m_includeActions = "inc";

private String m_includeModules = "inc";

/**
 * Checkbox states mirrored from DML_VOLATILITY, checked when it is FALSE, and from WORKLOAD_SCOPE,
 * checked when it is FULL.
 */
private boolean m_bWorkloadVolatilitySelected = false;

private boolean m_bWorkloadScopeSelected = false;

//
// Replace the current EM_DATA task parameter.
//
public void saveEMData() 
{
	CallableStatement stmt = null;
	EMConnection conn = getEMConnection();
	String sql = new String("begin dbms_advisor.set_task_parameter(:taskname,'EM_DATA',:taskparams); end;");  

	boolean bIsHypo = false;

	//
	//  Construct the parameter string
	//

	String oneParam = getWorkloadOption();
	// Fields are written in a fixed order separated by '|': the data version, the workload option
	// and its source (table, hypothetical schema, tuning set, or a single space), then parameter
	// values by index.
	StringBuffer paramsSB = new StringBuffer("11gR1");
	paramsSB.append("|");
	paramsSB.append(oneParam);
	paramsSB.append("|");
	if (oneParam.equals("USER_DEFINED"))
	{
		paramsSB.append(m_workloadTable);
	}
	else
	{
		if (oneParam.equals("HYPOTHETICAL"))
		{
			paramsSB.append(m_hypo_schema);
			bIsHypo = true;
		}
		else if (oneParam.equals("SQL_REPOSITORY"))
		{
			paramsSB.append(m_wkld_repos);
		}
		else
		{
			// A single space keeps a non-empty source field, because the tokenizer does not return
			// empty fields between two separators.
			paramsSB.append(" ");
		}		
   }


	paramsSB.append("|");
	paramsSB.append(getValueOrDefault(9));					
	paramsSB.append("|");
	paramsSB.append(getValueOrDefault(11));
	paramsSB.append("|");
	oneParam = getValue(4);
    // Filter values are written only when filters are on and the value exists, otherwise the
    // default. Include/exclude lists also need their selected flag, as in addParametersToSQL.
    if (!m_filterChecksDisabled && oneParam != null)
    {
       paramsSB.append(oneParam);
	}
    else
    {
	   paramsSB.append(getDefaultValue(4));
	}

	paramsSB.append("|");
	oneParam = getValue(5);
    if (!m_filterChecksDisabled && oneParam != null)
    {
       paramsSB.append(oneParam);
	}
    else
    {
	   paramsSB.append(getDefaultValue(5));
	}
					 
	paramsSB.append("|");
	oneParam = getValue(7);
	if (!m_filterChecksDisabled && getSelected(7) && oneParam != null)
	{
	   paramsSB.append(oneParam);
	}
    else
    {
	   paramsSB.append(getDefaultValue(7));
	}
					 
	paramsSB.append("|");
	// A hypothetical workload writes a placeholder space for the table list, since the schema
	// already sits in the source field.
	if (bIsHypo)
	{
		paramsSB.append(" ");   //  Supply  a dummy value (not used)
	}
	else
	{
		oneParam = getValue(8);
   		if (!m_filterChecksDisabled && oneParam != null)
   		{
      		paramsSB.append(oneParam); 
		}
   		else
   		{
	   	   paramsSB.append(getDefaultValue(8));
		}
					 
	}
	
	paramsSB.append("|");
	oneParam = getValue(0);
	if (!m_filterChecksDisabled && getSelected(0) && oneParam != null)
	{
	  paramsSB.append(oneParam);
	}
    else
    {
	   paramsSB.append(getDefaultValue(0));
	}
					 
	paramsSB.append("|"); 
	oneParam = getValue(1);
	if (!m_filterChecksDisabled && getSelected(1) && oneParam != null)
	{
	  paramsSB.append(oneParam);
	}
    else
    {
	   paramsSB.append(getDefaultValue(1));
	}
					 
	paramsSB.append("|");
	paramsSB.append(getValueOrDefault(2));
	paramsSB.append("|");
	paramsSB.append(getValueOrDefault(3));
	paramsSB.append("|");

	// The stored value is the entered size times the multiplier parameter
	oneParam = getValue(6);
	// Storage is saved in bytes as base times multiplier, so 2 and 1048576 give 2097152. A bad
	// number or an unselected size writes the default.
	if (getSelected(6) && oneParam != null)
	{
		AccessParameter mult_param = m_parameters.getParameter(17);
		try
		{
			Long multiplier = new Long(mult_param.getValue());
			Long base_size = new Long(oneParam);
			Long total = new Long(base_size.longValue() * multiplier.longValue());
			paramsSB.append(total.toString());
		}
		catch (Exception e)
		{
			paramsSB.append(getDefaultValue(6));
		}
	}
    else
    {
	   paramsSB.append(getDefaultValue(6));
	}

	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(10));
	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(12));
	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(13));
	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(14));
	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(15));
	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(19));
	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(20));
	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(21));
	paramsSB.append("|");
	oneParam = getValue(22);
	if (!m_filterChecksDisabled && oneParam != null)
	{
	  paramsSB.append(oneParam);
	}
    else
    {
	   paramsSB.append(getDefaultValue(22));
	}
					 
	paramsSB.append("|"); 
	oneParam = getValue(23);
	if (!m_filterChecksDisabled && getSelected(23) && oneParam != null)
	{
		paramsSB.append(oneParam);
	}
    else
    {
	   paramsSB.append(getDefaultValue(23));
	}

	paramsSB.append("|"); 	
	oneParam = getValue(24);
	if (!m_filterChecksDisabled && getSelected(24) && oneParam != null)
	{
	  paramsSB.append(oneParam);
	}
    else
    {
	   paramsSB.append(getDefaultValue(24));
	}

	paramsSB.append("|"); 	
	oneParam = getValue(25);
	if (!m_filterChecksDisabled && getSelected(25) && oneParam != null)
	{
	  paramsSB.append(oneParam);
	}
    else
    {
	   paramsSB.append(getDefaultValue(25));
	}

	paramsSB.append("|"); 	
	oneParam = getValue(26);
	if (!m_filterChecksDisabled && oneParam != null)
	{
	  paramsSB.append(oneParam);
	}
    else
    {
	   paramsSB.append(getDefaultValue(26));
	}

	paramsSB.append("|"); 	
	oneParam = getValue(27);
	if (!m_filterChecksDisabled && oneParam != null)
	{
	  paramsSB.append(oneParam);
	}
    else
    {
	   paramsSB.append(getDefaultValue(27));
	}
					 
	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(28));
	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(29));
	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(30));
	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(31));
	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(32));
	paramsSB.append("|");					 
	paramsSB.append(getValueOrDefault(33));
	paramsSB.append("|");					 
	//
	//  Execute the SQL
	//
					
	try
	{															
		// Stored under the current task id. A failure is ignored, so a missing EM_DATA shows up
		// only when the task is read back.
		stmt = conn.prepareCall(sql);
		stmt.setString(1, getTaskID());
		stmt.setString(2, paramsSB.toString());
		stmt.execute();
	}
	catch (SQLException sqle)
	{
		return;
	}
	finally
	{
		JDBCUtil.close(stmt);
	}
}

  /********************************************************************************
   * Reads the task's EM_DATA parameter and restores the bean's settings from
   * its "|"-separated values.
   *******************************************************************************/
  private void initParamValuesFromEMData(String task_id)
  {
    EMConnection conn = getEMConnection();
    ResultSet rset=null;
    PreparedStatement stmt = null;
    String EMData = null;
    boolean bIsHypo = false;
    boolean b10GR2OrHigher = false;
    boolean b11GR1OrHigher = false;
    final String sql = "SELECT parameter_value FROM dba_advisor_parameters WHERE "
        + "task_id = :1 AND parameter_name = 'EM_DATA'";

    try
    {
      // Only the EM_DATA parameter is read; when it is missing, nothing below changes the bean.
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, task_id);
      rset = stmt.executeQuery();
      if (rset.next())
      {
        EMData = rset.getString(1);
      }
    }
    catch (SQLException ex)
    {
      // no exception expected
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    
    // parse EM_DATA
    if (EMData != null)
    {
      // Splits on '|'; StringTokenizer skips empty fields, which is why the writer fills empty
      // slots with a space.
      StringTokenizer tokenizer = new StringTokenizer(EMData, "|");
      int count = tokenizer.countTokens();
      // The token count identifies the release the string was written for: 33 for 11gR1, 29 for
      // 10gR2, 18 for older ones. Any other count leaves the parameters as they are.
      if (count == 33)
      {
        // 11gr1
        b11GR1OrHigher = true;
        b10GR2OrHigher = true;
      }
      else if (count == 29)
      {
        // 10gr2
        b10GR2OrHigher = true;
      }
      else if (count != 18)
      {
        // unexpected EM_DATA string - it should have been one of the above
        // possible values
        return;
      }
      // the first value is the name/identifier, the second the workload type
      String oneParam = tokenizer.nextToken();
      // The second token is the workload option and the third its source, which each branch
      // consumes so the filter tokens that follow line up.
      oneParam = tokenizer.nextToken();
      if (oneParam != null && oneParam.length() > 0)
      {
        if (oneParam.equals("CACHE"))
        {
          setWorkloadOption(oneParam);
          // next parameter is empty
          oneParam = tokenizer.nextToken();
        }
        else if (oneParam.equals("USER_DEFINED"))
        {
          setWorkloadOption(oneParam);
          // next parameter is table name
          setWorkloadTable(tokenizer.nextToken());
        }
        else if (oneParam.equals("SQL_REPOSITORY"))
        {
          setWorkloadOption(oneParam);
          // next parameter is sts name
          setWkldRepos(tokenizer.nextToken());
        }
        else if (oneParam.equals("HYPOTHETICAL"))
        {
          setWorkloadOption(oneParam);
          // next parameter is schema name
          setHypoSchema(tokenizer.nextToken());
          bIsHypo = true;
        }
        else
        {
          // empty
          oneParam = tokenizer.nextToken();
        }
      }

      // From here each token fills one parameter in a fixed order. Too few tokens make nextToken
      // throw NoSuchElementException, which is not caught here.
      oneParam = tokenizer.nextToken();
      setDmlCosting(oneParam);
      // The volatility checkbox is checked for FALSE, matching setWorkloadVolatilitySelected,
      // which writes FALSE when checked.
      m_bWorkloadVolatilitySelected = "FALSE".equals(oneParam);
      
      oneParam = tokenizer.nextToken();
      setWorkloadScope(oneParam);
      m_bWorkloadScopeSelected = "FULL".equals(oneParam); 
      
      // A real SQL limit turns filters on; the unlimited constant marks parameter 4 as holding its
      // original default.
      oneParam = tokenizer.nextToken();
      if (!"DBMS_ADVISOR.ADVISOR_UNLIMITED".equals(oneParam))
      {
        setWorkloadFilterSelected(true);
        setSqlLimit(oneParam);
      }
      else
      {
        setDefaultOrigValue(4, true);
      }
      oneParam = tokenizer.nextToken();
      // Any order other than the default OPTIMIZER_COST turns the filters on.
      if (!"OPTIMIZER_COST".equals(oneParam))
      {
        setWorkloadFilterSelected(true);    
        setWorkloadSqlOrderList(oneParam);
      }  
      else
      {
        setDefaultOrigValue(5, true);
      }

      oneParam = tokenizer.nextToken();
      if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
      {
        setWorkloadFilterSelected(true);
        setValidUsernameList(oneParam);
        setSelected(7, true);
      }
      else
      {
        setDefaultOrigValue(7, true);
      }

      // For a hypothetical workload the table list slot is a placeholder and is never applied as a
      // filter.
      oneParam = tokenizer.nextToken();
      // for hypo, the table list is not used as a filter
      if (bIsHypo || "DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
      {
        setDefaultOrigValue(8, true);
      }
      else
      {
        setWorkloadFilterSelected(true);
        setValidTableList(oneParam);
      }

      oneParam = tokenizer.nextToken();
      if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
      {
        setWorkloadFilterSelected(true);
        setValidActionList(oneParam);
        setSelected(0, true);
      }
      else
      {
        setDefaultOrigValue(0, true);
      }

      oneParam = tokenizer.nextToken();
      if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
      {
        setWorkloadFilterSelected(true);
        setValidModuleList(oneParam);
        setSelected(1, true);
      }
      else
      {
        setDefaultOrigValue(1, true);
      }

      oneParam = tokenizer.nextToken();
      setExecutionType(oneParam);

      oneParam = tokenizer.nextToken();
      setAnalysisMode(oneParam);

      // storage size, shown in TB, GB or MB
      oneParam = tokenizer.nextToken();
      if (!"DBMS_ADVISOR.ADVISOR_UNLIMITED".equals(oneParam))
      {
        try
        {
          Long oneTB = new Long("1099511627776");
          Long oneGB = new Long("1073741824");
          Long oneMB = new Long("1048576");
          Long value = new Long(oneParam);
          // Bytes are converted to the largest unit they strictly exceed: 5368709120 gives 5 with
          // multiplier 1073741824, while exactly 1073741824 gives 1024 in MB. Integer division
          // drops the remainder, so 1610612736 shows as 1 GB.
          if (value.longValue() > oneTB.longValue())
          {
            value = new Long(value.longValue() / oneTB.longValue());
            setStorageSize(value.toString());
            setSizeMultiplier("1099511627776");
          }
          else if (value.longValue() > oneGB.longValue())
          {
            value = new Long(value.longValue() / oneGB.longValue());
            setStorageSize(value.toString());
            setSizeMultiplier("1073741824");
          }
          else
          {
            value = new Long(value.longValue() / oneMB.longValue());
            setStorageSize(value.toString());
            setDefaultOrigValue(17, true);
          }
          
        }
        catch (Exception ex)
        {
          // A value that is not a number is kept as raw text.
          setStorageSize(oneParam);
        }
        // Any stored size other than unlimited marks the size choice as entered.
        setStorageSizeSelected("yes");
      }
      else
      {
        setDefaultOrigValue(6, true);
      }

      oneParam = tokenizer.nextToken();
      setAnalysisSqlOrderList(oneParam); 

      oneParam = tokenizer.nextToken();
      if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
        setIndexTablespace(oneParam);
      else
        setDefaultOrigValue(12, true);

      oneParam = tokenizer.nextToken();
      if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
        setIndexSchema(oneParam);
      else
        setDefaultOrigValue(13, true);

      oneParam = tokenizer.nextToken();
      if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
        setMvTablespace(oneParam);
      else
        setDefaultOrigValue(14, true);

      oneParam = tokenizer.nextToken();
      if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
        setMvSchema(oneParam);
      else
        setDefaultOrigValue(15, true);
      
      // The next blocks run only when the string carried the 10gR2 or 11gR1 fields, so an older
      // string leaves these parameters as they were.
      if (b10GR2OrHigher)
      {
        oneParam = tokenizer.nextToken();
        if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
          setMvlogTablespace(oneParam);
        else
          setDefaultOrigValue(19, true);

        oneParam = tokenizer.nextToken();
        setJournalLevel(oneParam);

        oneParam = tokenizer.nextToken();
        setCreationCost(oneParam);
        // The checkbox state is kept separately because the parameter holds TRUE/FALSE text.
        m_bCreationCost = "TRUE".equals(oneParam);

        oneParam = tokenizer.nextToken();
        if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
        {
          setWorkloadFilterSelected(true);
          setInvalidTableList(oneParam);
        }
        else
          setDefaultOrigValue(22, true);

        oneParam = tokenizer.nextToken();
        if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
        {
          setWorkloadFilterSelected(true);
          setInvalidActionList(oneParam);
          setSelected(23, true);
        }
        else
          setDefaultOrigValue(23, true);

        oneParam = tokenizer.nextToken();
        if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
        {
          setWorkloadFilterSelected(true);
          setInvalidUsernameList(oneParam);
          setSelected(24, true);
        }
        else
          setDefaultOrigValue(24, true);

        oneParam = tokenizer.nextToken();
        if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
        {
          setWorkloadFilterSelected(true);
          setInvalidModuleList(oneParam);
          setSelected(25, true);
        }
        else
          setDefaultOrigValue(25, true);

        oneParam = tokenizer.nextToken();
        if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
        {
          setWorkloadFilterSelected(true);
          setValidSqlstringList(oneParam);
        }
        else
          setDefaultOrigValue(26, true);

        oneParam = tokenizer.nextToken();
        if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
        {
          setWorkloadFilterSelected(true);
          setInvalidSqlstringList(oneParam);
        }
        else
          setDefaultOrigValue(27, true);

        oneParam = tokenizer.nextToken();
        setEvaluationOnly(oneParam);

        oneParam = tokenizer.nextToken();
        setExpiration(oneParam);
      }
      // The 11gR1 fields are the analysis scope (also split into the three recommendation
      // checkboxes), the ranking measure, the partition tablespace and the time limit.
      if (b11GR1OrHigher)
      {
        oneParam = tokenizer.nextToken();
        setAnalysisScope(oneParam);
        analysisScopeToRecommendationTypes(oneParam);

        oneParam = tokenizer.nextToken();
        setAnalysisSqlRankingMeasure(oneParam);
        
        oneParam = tokenizer.nextToken();
        if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
          setPartitionTablespace(oneParam);
        else
          setDefaultOrigValue(32, true);
        
        oneParam = tokenizer.nextToken();
        setTotalTimeLimit(oneParam);
      }
      if (getIsEvalOnly())
      {
        // always show "Retain"
        m_bShowRetains = true;
      }
      // Set only when the string had a recognised token count.
      m_bHaveTaskParams = true;
    }
  }

  private void loadWorkloadParams(PreparedStatement stmt, ResultSet rset, boolean bIsDefTemplate)
  {
    // determine workload type based on the value of "DEF_DATA_SOURCE" parameter
    String param_name = null;
    String param_value = null;
    boolean bHaveTableList = false;

    // got to store the table list if it exists, so when everything else is
    // in place, the method will figure out exactly what to do with the list - 
    // hypothetical workload or user-defined workload
    String validTableList = null;
    
    try
    {
      // Rows come as name/value pairs in any order; the values UNUSED and UNLIMITED mark
      // parameters left at their defaults.
      while (rset.next())
      {
        param_name = rset.getString(1);
        param_value = rset.getString(2);
        if (param_name.equals("DEF_DATA_SOURCE"))
        {
          processSourceParam(param_value);
          // The data source row only sets the workload option, so the other checks are skipped for
          // it.
          continue;
        }
        if (param_name.equals("ACTION_LIST")
              || param_name.equals("VALID_ACTION_LIST"))
        {
          // Both the older name and the VALID_ name of each include list are accepted, since 10gR2
          // and later use the prefixed names.
          if (!"UNUSED".equals(param_value))
          {
            setWorkloadFilterSelected(true);
            setValidActionList(param_value);
            setSelected(0, true);
          }
          else
          {
            setDefaultOrigValue(0, true);
          }
        }
        else if (param_name.equals("MODULE_LIST")
              || param_name.equals("VALID_MODULE_LIST"))
        {
          if (!"UNUSED".equals(param_value))
          {
            setWorkloadFilterSelected(true);
            setValidModuleList(param_value);
            setSelected(1, true);
          }
          else
          {
            setDefaultOrigValue(1, true);
          }
        }
        else if (param_name.equals("SQL_LIMIT"))
        {
          if (!"UNLIMITED".equals(param_value))
          {
            // For the default template a limit of 10000 is taken as the default value: it is
            // stored but not selected, and filters stay off.
            if (bIsDefTemplate && "10000".equals(param_value))
            {
              setSqlLimitNoSelect(param_value);
              setDefaultOrigValue(4, true);
            }
            else
            {
              setWorkloadFilterSelected(true);       
              setSqlLimit(param_value);
            }
          }
          else
          {
            setDefaultOrigValue(4, true);
          }
        }
        else if (param_name.equals("ORDER_LIST"))
        {
          // The stored order list may contain more than one measure. The first match in this order
          // wins, and OPTIMIZER_COST means the default.
          if (param_value.indexOf("OPTIMIZER_COST") != -1)
          {
            setDefaultOrigValue(5, true);
          }
          else if (param_value.indexOf("BUFFER_GETS") != -1)
          {
            setWorkloadFilterSelected(true);          
            setWorkloadSqlOrderList("BUFFER_GETS");
          }
          else if (param_value.indexOf("CPU_TIME") != -1)
          {
            setWorkloadFilterSelected(true);          
            setWorkloadSqlOrderList("CPU_TIME");
          }
          else if (param_value.indexOf("DISK_READS") != -1)
          {
            setWorkloadFilterSelected(true);          
            setWorkloadSqlOrderList("DISK_READS");
          }
          else if (param_value.indexOf("ELAPSED_TIME") != -1)
          {
            setWorkloadFilterSelected(true);          
            setWorkloadSqlOrderList("ELAPSED_TIME");
          }
          else if (param_value.indexOf("EXECUTIONS") != -1)
          {
            setWorkloadFilterSelected(true);          
            setWorkloadSqlOrderList("EXECUTIONS");
          }
        }
        else if (param_name.equals("USERNAME_LIST")
                    || param_name.equals("VALID_USERNAME_LIST"))
        {
          if (!"UNUSED".equals(param_value))
          {
            setWorkloadFilterSelected(true);       
            setValidUsernameList(param_value);
            setSelected(7, true);
          }
          else
          {
            setDefaultOrigValue(7, true);
          }
        }
        else if (param_name.equals("VALID_TABLE_LIST")
                    && !"UNUSED".equals(param_value))
        {
          // save the valid table list instead of processing it. Later on,
          // the list is applied either as a table list filter or as the
          // schema of a hypothetical workload
          validTableList = param_value;
        }
        else if (param_name.equals("JOURNALING"))
        {
          processJournalLevel(param_value);
        }
        else if (param_name.equals("INVALID_TABLE_LIST"))
        {
          if (!"UNUSED".equals(param_value))
          {
            setWorkloadFilterSelected(true);       
            setInvalidTableList(param_value);
          }
          else
          {
            setDefaultOrigValue(22, true);
          }  
        }
        else if (param_name.equals("INVALID_ACTION_LIST"))
        {
          if (!"UNUSED".equals(param_value))
          {
            setWorkloadFilterSelected(true);       
            setInvalidActionList(param_value);
            setSelected(23, true);
          }
          else
          {
            setDefaultOrigValue(23, true);
          }  
        }
        else if (param_name.equals("INVALID_USERNAME_LIST"))
        {
          if (!"UNUSED".equals(param_value))
          {
            setWorkloadFilterSelected(true);       
            setInvalidUsernameList(param_value);
            setSelected(24, true);
          }
          else
          {
            setDefaultOrigValue(24, true);
          }  
        }
        else if (param_name.equals("INVALID_MODULE_LIST"))
        {
          if (!"UNUSED".equals(param_value))
          {
            setWorkloadFilterSelected(true);       
            setInvalidModuleList(param_value);
            setSelected(25, true);
          }
          else
          {
            setDefaultOrigValue(25, true);
          }  
        }
        else if (param_name.equals("VALID_SQLSTRING_LIST"))
        {
          if (!"UNUSED".equals(param_value))
          {
            setWorkloadFilterSelected(true);
            setValidSqlstringList(param_value);
          }
          else
          {
            setDefaultOrigValue(26, true);
          }  
        }
        else if (param_name.equals("INVALID_SQLSTRING_LIST"))
        {
          if (!"UNUSED".equals(param_value))
          {
            setWorkloadFilterSelected(true);
            setInvalidSqlstringList(param_value);
          }
          else
          {
            setDefaultOrigValue(27, true);
          }  
        }
 
      }
    }
    catch (SQLException ex)
    {
      // no exception expected
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    // Applied last because DEF_DATA_SOURCE may come after the list and decide that the workload is
    // hypothetical, in which case the list is the hypothetical schema rather than a filter.
    if (validTableList != null)
    {
      if (!getIsWorkloadHypo())
      {
        setWorkloadFilterSelected(true);
        setValidTableList(validTableList);
      }
      else
      {
        setDefaultOrigValue(8, true);
        setHypoSchema(validTableList);
      }
    }
    else
    {
      setDefaultOrigValue(8, true);
    }
  }

  private void processJournalLevel(String levelStr)
  {
    // Accepts names or digits, so 'WARNING' and '3' both give 3. Unknown text gives -1, which
    // never passes the test below.
    int journalLevel = -1;
    if (levelStr.equals("UNUSED") || levelStr.equals("0"))
      journalLevel = 0;
    else if (levelStr.equals("FATAL") || levelStr.equals("1"))
      journalLevel = 1;
    else if (levelStr.equals("ERROR") || levelStr.equals("2"))
      journalLevel = 2;
    else if (levelStr.equals("WARNING") || levelStr.equals("3"))
      journalLevel = 3;
    else if (levelStr.equals("INFORMATION") || levelStr.equals("4"))
      journalLevel = 4;
    else if (levelStr.equals("INFORMATION2") || levelStr.equals("5"))
      journalLevel = 5;
    else if (levelStr.equals("INFORMATION3") || levelStr.equals("6"))
      journalLevel = 6;
    else if (levelStr.equals("INFORMATION4") || levelStr.equals("7"))
      journalLevel = 7;
    else if (levelStr.equals("INFORMATION5") || levelStr.equals("8"))
      journalLevel = 8;
    else if (levelStr.equals("INFORMATION6") || levelStr.equals("9"))
      journalLevel = 9;
    // Rows may carry more than one JOURNALING value; after 4, a later '2' is ignored.
    if (journalLevel > m_prevJournalLevel)
    {
      // only a higher journal level replaces the current one
      resetParam(20);
      setJournalLevel(String.valueOf(journalLevel));
      m_prevJournalLevel = journalLevel;
    }
  }

  private void processSourceParam(String paramValue)
  {
    // for hypo workload, "DEF_DATA_SOURCE" should be set to something like
    // "1:SCHEMA:MY_OWN". For tuning set, "1:STS:SH:MY_OWN" 
    // for workload over cache, "1:CACHE::
    StringTokenizer tokenizer = new StringTokenizer(paramValue, ",");
    // Only the last comma-separated source counts; its first ':' field is skipped and the second
    // is taken as the source value.
    String lastSource = null;
    while (tokenizer.hasMoreTokens())
    {
      // use the last one
      lastSource = tokenizer.nextToken();
    }
    tokenizer = new StringTokenizer(lastSource, ":");
    // skip the first, which is "1"
    tokenizer.nextToken();
    String sourceValue= "";
    if (tokenizer.countTokens() > 0)
      sourceValue = tokenizer.nextToken();
    // CACHE is looked for in the last source only, while USER, STS and SCHEMA are looked for
    // anywhere in the full value.
    if (lastSource.indexOf("CACHE") != -1)
    {
      setWorkloadOption("CACHE");
    }
    else if (paramValue.indexOf("USER") != -1)
    {
      setWorkloadOption("USER_DEFINED");
      setWorkloadTable(addQuotes(sourceValue));
    }
    else if (paramValue.indexOf("STS") != -1)
    {
      setWorkloadOption("SQL_REPOSITORY");
      setWkldRepos(addQuotes(sourceValue));
    }
    else if (paramValue.indexOf("SCHEMA") != -1)
    { 
      // hypothetical workload
      setWorkloadOption("HYPOTHETICAL");
    }
  }

  private void loadTaskParams(PreparedStatement stmt, ResultSet rset)
  {
    String param_name = null;
    String param_value = null;

    try

    {
      // Each recognised name sets its parameter; names not listed here are ignored.
      while (rset.next()) {
        param_name = rset.getString(1);
        param_value = rset.getString(2);

        if (param_name.equals("EXECUTION_TYPE")) {
          setExecutionType(param_value);
        } else if (param_name.equals("MODE")) {
          setAnalysisMode(param_value);
        } else if (param_name.equals("STORAGE_CHANGE")) {
          // Same byte-to-unit conversion as the EM_DATA parser: above 1 TB it is shown in TB,
          // above 1 GB in GB, otherwise in MB with the multiplier left at its default.
          if (!"UNLIMITED".equals(param_value)) {
            try {
              Long oneTB = new Long("1099511627776");
              Long oneGB = new Long("1073741824");
              Long oneMB = new Long("1048576");

              Long value = new Long(param_value);
              if (value > oneTB) {
                value = new Long(value.longValue() / oneTB.longValue());
                setStorageSize(value.toString());
                setSizeMultiplier("1099511627776");
              } else if (value > oneGB) {
                value = new Long(value.longValue() / oneGB.longValue());
                setStorageSize(value.toString());
                setSizeMultiplier("1073741824");
              } else {
                value = new Long(value.longValue() / oneMB.longValue());
                setStorageSize(value.toString());
                setDefaultOrigValue(17,true);
              }
            } catch (Exception e) {
              // If there's a problem converting the value to Long, take the raw value we got
              // from the database and just show that
              setStorageSize(param_value);
            }

            setStorageSizeSelected("yes");
          } else {
            setDefaultOrigValue(6,true);
          }
        } else if (param_name.equals("DML_VOLATILITY")) {
          setDmlCosting(param_value);
          // The volatility checkbox shows FALSE as checked.
          m_bWorkloadVolatilitySelected = "FALSE".equals(param_value);
        } else if (param_name.equals("ORDER_LIST")) {
          // translate to UI model
          if (param_value.indexOf("OPTIMIZER_COST") != -1)
            setAnalysisSqlOrderList("OPTIMIZER_COST");
          else if (param_value.indexOf("BUFFER_GETS") != -1)
            setAnalysisSqlOrderList("BUFFER_GETS");
          else if (param_value.indexOf("CPU_TIME") != -1)
            setAnalysisSqlOrderList("CPU_TIME");
          else if (param_value.indexOf("DISK_READS") != -1)
            setAnalysisSqlOrderList("DISK_READS");
          else if (param_value.indexOf("ELAPSED_TIME") != -1)
            setAnalysisSqlOrderList("ELAPSED_TIME");
          else if (param_value.indexOf("EXECUTIONS") != -1)
            setAnalysisSqlOrderList("EXECUTIONS");
        }
        // workload filters
        else if (param_name.equals("WORKLOAD_SCOPE")) {
          setWorkloadScope(param_value);
          m_bWorkloadScopeSelected = "FULL".equals(param_value);
        }
        else if (param_name.equals("DEF_INDEX_TABLESPACE")) {
          if (!"UNUSED".equals(param_value)) {
            setIndexTablespace(param_value);
          } else {
            setDefaultOrigValue(12,true);
          }
        }

        else if (param_name.equals("DEF_INDEX_OWNER")) {
          if (!"UNUSED".equals(param_value)) {
            setIndexSchema(param_value);
          } else {
            setDefaultOrigValue(13,true);
          }
        }

        else if (param_name.equals("DEF_MVIEW_TABLESPACE")) {
          if (!"UNUSED".equals(param_value)) {
            setMvTablespace(param_value);
          } else {
            setDefaultOrigValue(14,true);
          }
        }

        else if (param_name.equals("DEF_MVIEW_OWNER")) {
          if (!"UNUSED".equals(param_value)) {
            setMvSchema(param_value);
          } else {
            setDefaultOrigValue(15,true);
          }
        }
        else if (param_name.equals("JOURNALING")) {
          // Journal levels pass through processJournalLevel so that only a higher level replaces
          // the current one.
          processJournalLevel(param_value);
        }
        else if (param_name.equals("DEF_MVLOG_TABLESPACE")) {
          if (!"UNUSED".equals(param_value)) {
            setMvlogTablespace(param_value);
          } else {
            setDefaultOrigValue(19,true);
          }
        }
        else if (param_name.equals("CREATION_COST")) {
          setCreationCost(param_value);
          m_bCreationCost = "TRUE".equals(param_value);
        }
        else if (param_name.equals("EVALUATION_ONLY")) {
          setEvaluationOnly(param_value);
        }
        else if (param_name.equals("SHOW_RETAINS")) {
          // Only FALSE changes the flag; other values leave the current setting.
          if (param_value.equals("FALSE"))
            m_bShowRetains = false;
        }
        else if (param_name.equals("IMPLEMENT_EXIT_ON_ERROR")) {
          if (param_value.equals("FALSE"))
            m_bImpExitOnError = false;
        }
        else if (param_name.equals("DAYS_TO_EXPIRE")) {
          setExpiration(param_value);
        }
        else if (param_name.equals("ANALYSIS_SCOPE")) {
          // The scope string also drives the three recommendation-type checkboxes through the
          // parser below.
          setAnalysisScope(param_value);
          // set these filter recommendation types to match
          analysisScopeToRecommendationTypes(param_value);
        }
        else if (param_name.equals("RANKING_MEASURE")) {
          setAnalysisSqlRankingMeasure(param_value);
        }
        else if (param_name.equals("DEF_PARTITION_TABLESPACE")) {
          if (!"UNUSED".equals(param_value)) {
            setPartitionTablespace(param_value);
          } else {
            setDefaultOrigValue(32,true);
          }
        }
        else if (param_name.equals("TIME_LIMIT")) {
          setTotalTimeLimit(param_value);
        }
      }



      // Applied after all rows, so the evaluation-only setting is already known whatever the row
      // order.
      if (getIsEvalOnly())
        m_bShowRetains = true;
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

  // workload filters
  private void setAllWorkloadFilterSelections(boolean value) {
    // The twelve filter parameters: SQL order (5), SQL limit (4), user lists (7/24), table lists
    // (8/22), SQL string lists (26/27), action lists (0/23) and module lists (1/25).
    setSelected(5, value);
    setSelected(4, value);
    setSelected(7, value);
    setSelected(24, value);
    setSelected(8, value);
    setSelected(22, value);
    setSelected(26, value);
    setSelected(27, value);
    setSelected(0, value);
    setSelected(23, value);
    setSelected(1, value);
    setSelected(25, value);
  }

  /**
   * Same twelve parameters, each marked as holding its original default.
   */
  private void setAllWorkloadFilterDefaults() {
    setDefaultOrigValue(5,true);
    setDefaultOrigValue(4,true);
    setDefaultOrigValue(7,true);
    setDefaultOrigValue(24,true);
    setDefaultOrigValue(8,true);
    setDefaultOrigValue(22,true);
    setDefaultOrigValue(26,true);
    setDefaultOrigValue(27,true);
    setDefaultOrigValue(0,true);
    setDefaultOrigValue(23,true);
    setDefaultOrigValue(1,true);
    setDefaultOrigValue(25,true);
  }

  private boolean getAllWorkloadFiltersDisabled() {
    // Counts as disabled when filters are off, or when they are on but every filter still holds
    // its unlimited or unused default; refreshReviewInputs then adds the informational message.
    if (m_filterChecksDisabled)
      return true;

    if ((getValueOrDefault(4).equals("DBMS_ADVISOR.ADVISOR_UNLIMITED")) &&
        (getValueOrDefault(7).equals("DBMS_ADVISOR.ADVISOR_UNUSED")) &&
        (getValueOrDefault(24).equals("DBMS_ADVISOR.ADVISOR_UNUSED")) &&
        (getValueOrDefault(8).equals("DBMS_ADVISOR.ADVISOR_UNUSED")) &&
        (getValueOrDefault(22).equals("DBMS_ADVISOR.ADVISOR_UNUSED")) &&
        (getValueOrDefault(26).equals("DBMS_ADVISOR.ADVISOR_UNUSED")) &&
        (getValueOrDefault(27).equals("DBMS_ADVISOR.ADVISOR_UNUSED")) &&
        (getValueOrDefault(0).equals("DBMS_ADVISOR.ADVISOR_UNUSED")) &&
        (getValueOrDefault(23).equals("DBMS_ADVISOR.ADVISOR_UNUSED")) &&
        (getValueOrDefault(1).equals("DBMS_ADVISOR.ADVISOR_UNUSED")) &&
        (getValueOrDefault(25).equals("DBMS_ADVISOR.ADVISOR_UNUSED"))) {
      // when all are unused, consider all as disabled
      return true;
    }
    
    return false;
  }

  public boolean getFilterChecksDisabled() {
    return m_filterChecksDisabled;
  }

  public boolean getWorkloadFilterSelected() {
    return m_workload_filter_selected;
  }

  public String getWorkloadSqlOrderList() {
    return getValueOrDefault(5);
  }

  public void setWorkloadSqlOrderList(String value) {
    // OPTIMIZER_COST is the default order, so choosing it reverts instead of storing a selected
    // value.
    if (!"OPTIMIZER_COST".equals(value)) {
      setValue(5,value);
      setSelected(5,true);
    } else
      revertToDefault(5);
  }

  public String getWorkloadSqlOrderListMsg() {
    String value = null;
        
    // With filters off the review shows the default order even if a value was entered.
    if (m_filterChecksDisabled)
      value = getDefaultValue(5);
    else
      value = getValueOrDefault(5);


    return m_rb.getString(value);
  }

  public String getSqlLimit() {
    return getValue(4);
  }

  public void setSqlLimit(String value) {
    // Blank input reverts to the default; a value also selects the limit so it is written out.
    if ((value == null) || (value.trim().length()==0)) {
      revertToDefault(4);
    } else {
      setValue(4,value);
      setSelected(4,true);
    }
  }

  /**
   * Stores the limit without selecting it; used for the default template's 10000.
   */
  private void setSqlLimitNoSelect(String value) {
    if ((value == null) || (value.trim().length()==0))
      revertToDefault(4);
    else
      setValue(4,value);
  }

  public String getSqlLimitMsg() {
    String value = null;
        
    // Same display rule as the order message, with the unlimited constant shown as the localised
    // unlimited text.
    if (m_filterChecksDisabled) {
      value = getDefaultValue(4);
    } else
      value = getValueOrDefault(4);


    if ((value != null) && (value.equals("DBMS_ADVISOR.ADVISOR_UNLIMITED")))
      return m_rb.getString("SQLACCESS_UNLIMITED");

    return value;
  }

  public String getIncludeUsers() {
    return m_includeUsers;
  }

  /**
   * Selecting one side of the pair deselects the other; setUserFilterList has already stored the
   * same list in both.
   */
  public void setIncludeUsers(String value) {
    m_includeUsers = value;
        
    if ("inc".equals(m_includeUsers)) {
      setSelected(7,true);
      setSelected(24,false);
    } else {
      setSelected(7,false);
      setSelected(24,true);
    }
  }

  public String getValidUsernameList() {
    String value = getValue(7);
        
    // The unused constant is returned as null so the input field shows empty.
    if ((value == null) ||
        (value.equals("DBMS_ADVISOR.ADVISOR_UNUSED")))
      return null;
    else
      return value;
  }

  public void setValidUsernameList(String value) {
    // The selected flag is set here only on 10gR1; later releases rely on the include/exclude
    // choice made in setIncludeUsers.
    if ((value == null) || (value.trim().length()==0))
      revertToDefault(7);
    else {
      setValue(7,stringToUpperStringList(value));
            
      if (getIs10gR1())
        setSelected(7,true);
    }
  }

  public String getValidUsernameListMsg() {
    String value = null;
        
    // Shows none when filters are off or this side of the pair is not selected.
    if (m_filterChecksDisabled || !getSelected(7))
      value = getDefaultValue(7);
    else
      value = getValue(7);
        
    if ((value == null) ||
        (value.equals("DBMS_ADVISOR.ADVISOR_UNUSED")))
      return m_none;
    else
      return value;
  }

  public String getInvalidUsernameList() {
    String value = getValue(24);
        
    if ((value == null) ||
        (value.equals("DBMS_ADVISOR.ADVISOR_UNUSED")))
      return null;
    else
      return value;
  }

  public void setInvalidUsernameList(String value) {
    if ((value == null) || (value.trim().length()==0))
      revertToDefault(24);
    else
      setValue(24,stringToUpperStringList(value));
  }

  public String getInvalidUsernameListMsg() {
    String value = null;
        
    if (m_filterChecksDisabled || !getSelected(24))
      value = getDefaultValue(24);
    else
      value = getValue(24);
        
    if ((value == null) ||
        (value.equals("DBMS_ADVISOR.ADVISOR_UNUSED")))
      return m_none;
    else
      return value;
  }

  // returns the include or exclude user list, depending on the include setting;
  // the setter fills both
  public String getUserFilterList() {
    // Reads the side of the pair that the include choice selects.
    if ("inc".equals(m_includeUsers))
      return getValue(7);
    else
      return getValue(24);
  }

  public void setUserFilterList(String value) {
    // Stores one list into both the include and the exclude parameter; the include setting decides
    // which one is used.
    if ((value == null) || (value.trim().length()==0)) {
      revertToDefault(7);
      revertToDefault(24);
    } else {
      String upString = stringToUpperStringList(value);
      setValue(7,upString);
      setValue(24,upString);
    }
  }

  public String getValidTableList() {
    return getValue(8);
  }

  public void setValidTableList(String value) {
    // Unlike the user, action and module lists, table lists select themselves whenever a value is
    // stored.
    if ((value == null) || (value.trim().length()==0))
      revertToDefault(8);
    else {
      setValue(8,stringToUpperStringList(value));
      setSelected(8,true);
    }
  }

  public String getValidTableListMsg() {
    String value = null;
        
    // Table and SQL string messages test only the filter switch, since these lists have no
    // include/exclude choice.
    if (m_filterChecksDisabled) {
      value = getDefaultValue(8);
    } else {
      value = getValue(8);
    }
        
    if ((value == null) ||
        (value.equals("DBMS_ADVISOR.ADVISOR_UNUSED")))
      return m_none;
    else
      return value;
  }

  public String getInvalidTableList() {
    return getValue(22);
  }

  public void setInvalidTableList(String value) {
    if ((value == null) || (value.trim().length()==0))
      revertToDefault(22);
    else {
      setValue(22,stringToUpperStringList(value));
      setSelected(22,true);
    }
  }

  public String getInvalidTableListMsg() {
    String value = null;
        
    if (m_filterChecksDisabled) {
      value = getDefaultValue(22);
    } else {
      value = getValue(22);
    }
        
    if ((value == null) ||
        (value.equals("DBMS_ADVISOR.ADVISOR_UNUSED")))
      return m_none;
    else
      return value;
  }

  public String getValidSqlstringList() {
    return getValue(26);
  }

  public void setValidSqlstringList(String value) {
    if ((value == null) || (value.trim().length()==0))
      revertToDefault(26);
    else {
      setValue(26,stringToUpperStringList(value));
      setSelected(26,true);
    }
  }

  public String getValidSqlstringListMsg() {
    String value = null;
        
    if (m_filterChecksDisabled) {
      value = getDefaultValue(26);
    } else {
      value = getValue(26);
    }       
        
    if ((value == null) ||
        (value.equals("DBMS_ADVISOR.ADVISOR_UNUSED")))
      return m_none;
    else
      return value;
  }

  public String getInvalidSqlstringList() {
    return getValue(27);
  }

  public void setInvalidSqlstringList(String value) {
    if ((value == null) || (value.trim().length()==0))
      revertToDefault(27);
    else {
      setValue(27,stringToUpperStringList(value));
      setSelected(27,true);
    }
  }

  public String getInvalidSqlstringListMsg() {
    String value = null;
      
    if (m_filterChecksDisabled) {
      value = getDefaultValue(27);
    } else {
      value = getValue(27);
    }
        
    if ((value == null) ||
        (value.equals("DBMS_ADVISOR.ADVISOR_UNUSED")))
      return m_none;
    else
      return value;
  }

  public String getIncludeActions() {
    return m_includeActions;
  }

  /**
   * Same pairing as setIncludeUsers, for action lists 0 and 23.
   */
  public void setIncludeActions(String value) {
    m_includeActions = value;
        
    if ("inc".equals(m_includeActions)) {
      setSelected(0,true);
      setSelected(23,false);
    } else {
      setSelected(0,false);
      setSelected(23,true);
    }
  }

  public String getValidActionList() {
    return getValue(0);
  }

  /**
   * As with usernames, the selected flag is set here only on 10gR1.
   */
  public void setValidActionList(String value) {
    if ((value == null) || (value.trim().length()==0)) {
      revertToDefault(0);
    } else {
      setValue(0,stringToUpperStringList(value));
            
      if (getIs10gR1())
        setSelected(0,true);
    }
  }

  public String getValidActionListMsg() {
    String value = null;
        
    if (m_filterChecksDisabled || !getSelected(0))
      value = getDefaultValue(0);
    else
      value = getValue(0);
        
    if ((value == null) ||
        (value.equals("DBMS_ADVISOR.ADVISOR_UNUSED")))
      return m_none;
    else
      return value;
  }

  public String getInvalidActionList() {
    return getValue(23);
  }

  public void setInvalidActionList(String value) {
    if ((value == null) || (value.trim().length()==0))
      revertToDefault(23);
    else
      setValue(23,stringToUpperStringList(value));
  }

  public String getInvalidActionListMsg() {
    String value = null;
        
    if (m_filterChecksDisabled || !getSelected(23))
      value = getDefaultValue(23);
    else
      value = getValue(23);
        
    if ((value == null) ||
        (value.equals("DBMS_ADVISOR.ADVISOR_UNUSED")))
      return m_none;
    else
      return value;
  }

  // returns the include or exclude action list, depending on the include setting;
  // the setter fills both
  public String getActionFilterList() {
    if ("inc".equals(m_includeActions))
      return getValue(0);
    else
      return getValue(23);
  }

  public void setActionFilterList(String value) {
    if ((value == null) || (value.trim().length()==0)) {
      revertToDefault(0);
      revertToDefault(23);
    } else {
      String upString = stringToUpperStringList(value);
      setValue(0,upString);
      setValue(23,upString);
    }
  }

  public String getIncludeModules() {
    return m_includeModules;
  }

  /**
   * Same pairing for module lists 1 and 25.
   */
  public void setIncludeModules(String value) {
    m_includeModules = value;
        
    if ("inc".equals(m_includeModules)) {
      setSelected(1,true);
      setSelected(25,false);
    } else {
      setSelected(1,false);
      setSelected(25,true);
    }
  }

  public String getValidModuleList() {
    return getValue(1);
  }

  public void setValidModuleList(String value) {
    if ((value == null) || (value.trim().length()==0))
      revertToDefault(1);
    else {
      setValue(1,stringToUpperStringList(value));
            
      if (getIs10gR1())
        setSelected(1,true);
    }
  }

  public String getValidModuleListMsg() {
    String value = null;
    if (m_filterChecksDisabled || !getSelected(1))
      value = getDefaultValue(1);
    else
      value = getValue(1);
        
    if ((value == null) ||
        (value.equals("DBMS_ADVISOR.ADVISOR_UNUSED")))
      return m_none;
    else
      return value;
  }

  public String getInvalidModuleList() {
    return getValue(25);
  }

  public void setInvalidModuleList(String value) {
    if ((value == null) || (value.trim().length()==0))
      revertToDefault(25);
    else
      setValue(25,stringToUpperStringList(value));
  }

  public String getInvalidModuleListMsg() {
    String value = null;
                
    if (m_filterChecksDisabled || !getSelected(25))
      value = getDefaultValue(25);
    else
      value = getValue(25);
        
    if ((value == null) ||
        (value.equals("DBMS_ADVISOR.ADVISOR_UNUSED")))
      return m_none;
    else
      return value;
  }

  // returns the include or exclude module list, depending on the include setting;
  // the setter fills both
  public String getModuleFilterList() {
    if ("inc".equals(m_includeModules))
      return getValue(1);
    else
      return getValue(25);
  }

  public void setModuleFilterList(String value) {
    if ((value == null) || (value.trim().length()==0)) {
      revertToDefault(1);
      revertToDefault(25);
    } else {
      String upString = stringToUpperStringList(value);
      setValue(1,upString);
      setValue(25,upString);
    }
  }

  public String getExecutionType() {
    return getValueOrDefault(2);
  }

  public void setExecutionType(String value) {
    setValue(2,value);
  }

  public String getExecutionTypeMsg() {
    // Evaluation-only overrides the execution type in the text; otherwise INDEX_ONLY, FULL and
    // anything else map to index only, all types and materialized views only.
    String value = getEvaluationOnly();
        
    // an evaluation-only task overrides the execution type
    if (value.equals("TRUE")) {
      return m_rb.getString("EVALUATION_ONLY");
    }
        
    value = getExecutionType();
    if (value.equals("INDEX_ONLY"))
      return m_rb.getString("INDEX_ONLY");
    else if (value.equals("FULL"))
      return m_rb.getString("ALL_TYPES");
    else
      return m_rb.getString("MVIEW_ONLY");
  }

  // execution type as shown in the GUI, where evaluation-only is one of the choices
  public String getExecutionTypeGUI() {
    // Folds evaluation-only into the execution type choice as EVAL_ONLY.
    String value = getEvaluationOnly();
    if (value.equals("TRUE"))
      return "EVAL_ONLY";
    else
      return getExecutionType();
  }

  // execution type as set from the GUI, where evaluation-only is one of the choices
  public void setExecutionTypeGUI(String value) {
    // EVAL_ONLY sets only evaluation-only and keeps the previous execution type; any other value
    // sets the type and clears evaluation-only.
    if (value.equals("EVAL_ONLY"))
      setEvaluationOnly("TRUE");
    else {
      setValue(2,value);
      setEvaluationOnly("FALSE");
    }
  }

  public String getEvaluationOnly() {
    return getValueOrDefault(28);
  }

  public void setEvaluationOnly(String value) {
    setValue(28,value);
  }

  public String getAnalysisMode() {
    return getValueOrDefault(3);
  }

  public void setAnalysisMode(String value) {
    setValue(3,value);
  }

  public String getAnalysisModeMsg() {
    String value = getAnalysisMode();
        
    // LIMITED shows the brief text; every other mode shows detailed.
    if (value.equals("LIMITED"))
      return m_rb.getString("BRIEF");
        
    return m_rb.getString("DETAILED");
  }

  public String getDmlCosting() {
    return getValueOrDefault(9);
  }

  public void setDmlCosting(String value) {
    setValue(9,value);
  }

  public boolean getWorkloadVolatilitySelected() {
    return m_bWorkloadVolatilitySelected;
  }

  public void setWorkloadVolatilitySelected(boolean is_selected)
  {
    // Checked writes FALSE into DML_VOLATILITY, unchecked writes TRUE.
    m_bWorkloadVolatilitySelected = is_selected;
    if(is_selected)
    {
      setDmlCosting("FALSE");
    }
    else
    {
      setDmlCosting("TRUE");
    }
  }

  public String getDmlCostingMsg()
  {
    // TRUE costs DML and is shown as a mixed workload; anything else as read-only.
    if(getDmlCosting().equals("TRUE"))
    {
      return m_rb.getString("WKLD_MIXED");
    }
    else
    {
      return m_rb.getString("WKLD_READ_ONLY");
    }
  }

  public String getWorkloadScope()
  {
    return getValueOrDefault(11);
  }

  public void setWorkloadScope(String value)
  {
    setValue(11, value);
  }

  public String getWorkloadScopeMsg()
  {
    return m_rb.getString(getWorkloadScope());
  }

  public void setWorkloadScopeSelected(boolean is_selected)
  {
    // Checked gives FULL and unchecked PARTIAL.
    m_bWorkloadScopeSelected = is_selected;
    if(is_selected)
    {
      setWorkloadScope("FULL");
    }
    else
    {
      setWorkloadScope("PARTIAL");
    }
  }

  public boolean getWorkloadScopeSelected()
  {
    return m_bWorkloadScopeSelected;
  }

  public boolean getIsWorkloadFull()
  {
    // isValidStorageSize uses this to accept a zero or negative size.
    return getValueOrDefault(11).equals("FULL");
  }

  public String getIndexSchema()
  {
    return getValue(13);
  }

  public void setIndexSchema(String value)
  {
    // Blank input reverts to the default; otherwise the name is normalised the same way as the
    // other object names.
    if(value==null || value.trim().length()==0)
    {
      revertToDefault(13);
    }
    else
    {
      setValue(13, stringToUpperStringKeepQuote(value));
    }
  }

  public String getIndexSchemaMsg()
  {
    String value = getIndexSchema();
    // Null or the unused constant shows the localised none text; the other object-name messages
    // below follow the same rule.
    if (value==null || value.equals("DBMS_ADVISOR.ADVISOR_UNUSED"))
    {
      return m_none;
    }
    else
    {
      return value;
    }
  }

  public String getIndexTablespace()
  {
    return getValue(12);
  }

  public void setIndexTablespace(String value)
  {
    if(value==null || value.trim().length()==0)
    {
      revertToDefault(12);
    }
    else
    {
      setValue(12, stringToUpperStringKeepQuote(value));
    }
  }

  public String getIndexTablespaceMsg()
  {
    String value = getIndexTablespace();
    if (value==null || value.equals("DBMS_ADVISOR.ADVISOR_UNUSED"))
    {
      return m_none;
    }
    else
    {
      return value;
    }
  }

  public String getMvTablespace()
  {
    return getValue(14);
  }

  public void setMvTablespace(String value)
  {
    if(value==null || value.trim().length()==0)
    {
      revertToDefault(14);
    }
    else
    {
      setValue(14, stringToUpperStringKeepQuote(value));
    }
  }

  public String getMvTablespaceMsg()
  {
    String value = getMvTablespace();
    if (value==null || value.equals("DBMS_ADVISOR.ADVISOR_UNUSED"))
    {
      return m_none;
    }
    else
    {
      return value;
    }
  }

  public String getMvlogTablespace()
  {
    return getValue(19);
  }

  public void setMvlogTablespace(String value)
  {
    if(value==null || value.trim().length()==0)
    {
      revertToDefault(19);
    }
    else
    {
      setValue(19, stringToUpperStringKeepQuote(value));
    }
  }

  public String getMvlogTablespaceMsg()
  {
    String value = getMvlogTablespace();
    if (value==null || value.equals("DBMS_ADVISOR.ADVISOR_UNUSED"))
    {
      return m_none;
    }
    else
    {
      return value;
    }
  }

  public String getMvSchema()
  {
    return getValue(15);
  }

  public void setMvSchema(String value)
  {
    if(value==null || value.trim().length()==0)
    {
      revertToDefault(15);
    }
    else
    {
      setValue(15, stringToUpperStringKeepQuote(value));
    }
  }

  public String getMvSchemaMsg()
  {
    String value = getMvSchema();
    if (value==null || value.equals("DBMS_ADVISOR.ADVISOR_UNUSED"))
    {
      return m_none;
    }
    else
    {
      return value;
    }
  }

  public String getJournalLevel()
  {
    return getValueOrDefault(20);
  }

  public void setJournalLevel(String value)
  {
    setValue(20, value);
  }

  public String getJournalLevelMsg()
  {
    String journalLevel = getJournalLevel();
    // Levels 4, 9 and 6, or their names, map to basic, full and moderate; every other level is
    // shown as none.
    if("4".equals(journalLevel) || "INFORMATION".equals(journalLevel))
    {
      return m_rb.getString("J_BASIC");
    }
    else if("9".equals(journalLevel) || "INFORMATION6".equals(journalLevel))
    {
      return m_rb.getString("J_FULL");
    }
    else if("6".equals(journalLevel) || "INFORMATION3".equals(journalLevel))
    {
      return m_rb.getString("J_MODERATE");
    }
    else
    {
      return m_rb.getString("J_NONE");
    }
  }

  public String getExpiration()
  {
    return getValueOrDefault(29);
  }

  public void setExpiration(String value)
  {
    // Unlimited is stored as 10000, and getExpirationMsg shows none only for the unlimited
    // constant or null.
    if("DBMS_ADVISOR.ADVISOR_UNLIMITED".equals(value))
    {
      setValue(29, "10000");
    }
    else
    {
      setValue(29, value);
    }
  }

  public String getExpirationMsg()
  {
    String value = getExpiration();
    if (value==null || "DBMS_ADVISOR.ADVISOR_UNLIMITED".equals(value))
    {
      return m_none;
    }
    else
    {
      return value;
    }
  }

  public StringBuffer generateSQLScript (boolean forDisplay)
  {
    // 11.1 and later may build a tuning-set based script; otherwise the workload-object script is
    // used.
    if(isVersionEqualOrHigher11g())
    {
      return generate11gOrHigherSQLScript(forDisplay);
    }
    else
    {
      return generate10gOrLowerSQLScript(forDisplay);
    }
  }

  private StringBuffer generate11gOrHigherSQLScript(boolean forDisplay)
  {
    // A tuning set workload always uses the STS script. Cache workloads use it only when the user
    // holds ADMINISTER SQL TUNING SET and fall back to the older script otherwise.
    String workload_opt = getWorkloadOption();
    StringBuffer sql = null;

    if(workload_opt.equals("SQL_REPOSITORY"))
    {
      sql = generate11gOrHigherSQLScriptForSTSWorkload(forDisplay);
    }
    else if(workload_opt.equals("CACHE"))
    {
      if(isAdministerStsPrivilege())
      {
        sql = generate11gOrHigherSQLScriptForCacheWorkload(forDisplay);
      }
      else
      {
        sql = generate10gOrLowerSQLScript(forDisplay);
      }
    }
    else
    {
      sql = generate10gOrLowerSQLScript(forDisplay);
    }

    return sql;
  }

  private StringBuffer generate11gOrHigherSQLScriptForSTSWorkload(boolean forDisplay)
  {
    // Names and the description are embedded as PL/SQL literals with quotes doubled by
    // escapeLiteral; a null value becomes the text null.
    StringBuffer sql =
      new StringBuffer("DECLARE \n\n taskname varchar2(30) := '" + escapeLiteral(getTaskID()) +"';");
    sql.append("\n task_desc varchar2(256) := '" + escapeLiteral(m_task_description) + "';");
    sql.append("\n task_or_template varchar2(30) := '" + escapeLiteral(m_selectionName) + "';");
    sql.append("\n task_id number := 0;");
    sql.append("\n num_found number;");
    // Owner and name come from the chosen tuning set's schema.name with quotes stripped; without a
    // dot the owner is the connection user.
    sql.append("\n sts_name varchar2(256) := '" +
                 escapeLiteral(removeQuotes(getTablenameFromTableDef(m_wkld_repos))) + "';");
    sql.append("\n sts_owner varchar2(30) := '" +
                 escapeLiteral(removeQuotes(getSchemaFromTableDef(m_wkld_repos))) + "';");
    sql.append("\n\n BEGIN");

    // Only the display version creates the task; the executable version starts with reset_task on
    // the named task.
    if (forDisplay)
    {
      sql.append("\n /* Create Task */");
      sql.append("\n dbms_advisor.create_task(DBMS_ADVISOR.SQLACCESS_ADVISOR,task_id,taskname,task_desc,task_or_template);");
    }

    if (forDisplay)
    {
      sql.append("\n /* Reset Task */");
    }
    sql.append("\n dbms_advisor.reset_task(taskname);");

    if (forDisplay)
    {
      sql.append("\n /* Delete Previous STS Workload Task Link */");
    }
    // An existing link between the task and the tuning set is removed before it is added again, so
    // a rerun does not add a second reference.
    sql.append("\n select count(*) into num_found from user_advisor_sqla_wk_map where task_name = taskname and workload_name = sts_name;");
    sql.append("\n IF num_found > 0 THEN");
    sql.append("\n dbms_advisor.delete_sts_ref(taskname, sts_owner, sts_name);");
    sql.append("\n END IF;");

    if (forDisplay)
    {
      sql.append("\n /* Link STS Workload to Task */");
    }
    sql.append("\n dbms_advisor.add_sts_ref(taskname,sts_owner, sts_name);");

    if (forDisplay)
    {
      sql.append("\n /* Set STS Workload Parameters */");
    }

    // Parameter groups are picked by type code. The STS and cache scripts pass false, so every
    // value is set with set_task_parameter.
    addAllParametersToSQL(sql, 0, false);
    addAllParametersToSQL(sql, 7, false);

    if (forDisplay)
    {
      sql.append("\n /* Set Task Parameters */");
    }
    addAllParametersToSQL(sql, 9, false);
    addAllParametersToSQL(sql, 2, false);
    addAllParametersToSQL(sql, 3, false);

    if (forDisplay)
    {
      sql.append("\n /* Execute Task */");
    }
    // Execution is the last step, after the workload link and all parameters are in place.
    sql.append("\n dbms_advisor.execute_task(taskname);");

    sql.append("\n END;");

    return sql;
  }

  private StringBuffer generate11gOrHigherSQLScriptForCacheWorkload(boolean forDisplay)
  {
    StringBuffer sql =
      new StringBuffer("DECLARE \n\n taskname varchar2(30) := '" + escapeLiteral(getTaskID()) +"';");
    sql.append("\n task_desc varchar2(256) := '" + escapeLiteral(m_task_description) + "';");
    sql.append("\n task_or_template varchar2(30) := '" + escapeLiteral(m_selectionName) + "';");
    sql.append("\n task_id number := 0;");
    sql.append("\n num_found number;");
    // The tuning set is named after the task id plus '_sts', so a rerun first unlinks and deletes
    // the previous set of that name.
    sql.append("\n sts_name varchar2(256) := '" + escapeLiteral(getTaskID()) + "_sts';");
    sql.append("\n sts_cursor dbms_sqltune.sqlset_cursor;");
    sql.append("\n\n BEGIN");

    if (forDisplay)
    {
      sql.append("\n /* Create Task */");
      sql.append("\n dbms_advisor.create_task(DBMS_ADVISOR.SQLACCESS_ADVISOR,task_id,taskname,task_desc,task_or_template);");
    }

    if (forDisplay)
    {
      sql.append("\n /* Reset Task */");
    }
    sql.append("\n dbms_advisor.reset_task(taskname);");

    if (forDisplay)
    {
      sql.append("\n /* Delete Previous STS Workload Task Link */");
    }
    sql.append("\n select count(*) into num_found from user_advisor_sqla_wk_map where task_name = taskname and workload_name = sts_name;");
    sql.append("\n IF num_found > 0 THEN");
    sql.append("\n dbms_advisor.delete_sqlwkld_ref(taskname,sts_name,1);");
    sql.append("\n END IF;");

    if (forDisplay)
    {
      sql.append("\n /* Delete Previous STS */");
    }
    sql.append("\n select count(*) into num_found from user_advisor_sqlw_sum where workload_name = sts_name;");
    sql.append("\n IF num_found > 0 THEN");
    sql.append("\n dbms_sqltune.delete_sqlset(sts_name);");
    sql.append("\n END IF;");

    if (forDisplay)
    {
      sql.append("\n /* Create STS */");
    }
    // The set is recreated on each run, after any older one of the same name was deleted above.
    sql.append("\n dbms_sqltune.create_sqlset(sts_name, 'Obtain workload from cursor cache');");

    if (forDisplay)
    {
      sql.append("\n /* Select all statements in the cursor cache. */");
    }
    // Loads every statement currently in the cursor cache into the new tuning set before it is
    // linked to the task.
    sql.append("\n OPEN sts_cursor FOR");
    sql.append("\n     SELECT VALUE(P)");
    sql.append("\n     FROM TABLE(dbms_sqltune.select_cursor_cache) P;");

    if (forDisplay)
    {
      sql.append("\n /* Load the statements into STS. */");
    }
    sql.append("\n dbms_sqltune.load_sqlset(sts_name, sts_cursor);");
    sql.append("\n CLOSE sts_cursor;");

    if (forDisplay)
    {
      sql.append("\n /* Link STS Workload to Task */");
    }
    sql.append("\n dbms_advisor.add_sqlwkld_ref(taskname,sts_name,1);");

    if (forDisplay)
    {
      sql.append("\n /* Set STS Workload Parameters */");
    }

    addAllParametersToSQL(sql, 0, false);
    addAllParametersToSQL(sql, 7, false);

    if (forDisplay)
    {
      sql.append("\n /* Set Task Parameters */");
    }
    addAllParametersToSQL(sql, 9, false);
    addAllParametersToSQL(sql, 2, false);
    addAllParametersToSQL(sql, 3, false);

    if (forDisplay)
    {
      sql.append("\n /* Execute Task */");
    }
    sql.append("\n dbms_advisor.execute_task(taskname);");

    sql.append("\n END;");

    return sql;
  }

  private StringBuffer generate10gOrLowerSQLScript(boolean forDisplay)
  {
    StringBuffer sql =
      new StringBuffer("DECLARE \n\n taskname varchar2(30) := '" + escapeLiteral(getTaskID()) +"';");
    String workload_opt = getWorkloadOption();

    sql.append("\n task_desc varchar2(256) := '" + escapeLiteral(m_task_description) + "';");
    sql.append("\n task_or_template varchar2(30) := '" + escapeLiteral(m_selectionName) + "';");
    sql.append("\n task_id number := 0;");
    // The workload object is named after the task id plus '_wkld'; earlier links and workloads of
    // that name are deleted before it is recreated.
    sql.append("\n wkld_name varchar2(30) := '" + escapeLiteral(getTaskID()) + "_wkld';");
    sql.append("\n saved_rows number := 0;");
    sql.append("\n failed_rows number := 0;");
    sql.append("\n num_found number;");

    // Extra PL/SQL variables are declared only for the workload kinds that use them below.
    if(workload_opt.equals("USER_DEFINED"))
    {
      sql.append("\n wkld_table varchar2(128);");
      sql.append("\n wkld_owner varchar2(30);");
    }
    else if (workload_opt.equals("HYPOTHETICAL"))
    {
      sql.append("\n hypo_schema varchar2(512);");
    }
    else if (workload_opt.equals("SQL_REPOSITORY"))
    {
      sql.append("\n sts varchar2(256);");
      if (getIs10gR2OrHigher())
      {
        sql.append("\n sts_owner varchar2(30);");
      }
    }
    sql.append("\n\n BEGIN");

    if (forDisplay)
    {
      sql.append("\n /* Create Task */");
      sql.append("\n dbms_advisor.create_task(DBMS_ADVISOR.SQLACCESS_ADVISOR,task_id,taskname,task_desc,task_or_template);");
    }

    if (forDisplay)
    {
      sql.append("\n /* Reset Task */");
    }
    sql.append("\n dbms_advisor.reset_task(taskname);");

    if (forDisplay)
    {
      sql.append("\n /* Delete Previous Workload Task Link */");
    }
    sql.append("\n select count(*) into num_found from user_advisor_sqla_wk_map where task_name = taskname and workload_name = wkld_name;");
    sql.append("\n IF num_found > 0 THEN");
    sql.append("\n dbms_advisor.delete_sqlwkld_ref(taskname,wkld_name);");
    sql.append("\n END IF;");

    if (forDisplay)
    {
      sql.append("\n /* Delete Previous Workload */");
    }
    sql.append("\n select count(*) into num_found from user_advisor_sqlw_sum where workload_name = wkld_name;");
    sql.append("\n IF num_found > 0 THEN");
    sql.append("\n dbms_advisor.delete_sqlwkld(wkld_name);");
    sql.append("\n END IF;");

    if (forDisplay)
    {
      sql.append("\n /* Create Workload */");
    }
    sql.append("\n dbms_advisor.create_sqlwkld(wkld_name,null);");

    if (forDisplay)
    {
      sql.append("\n /* Link Workload to Task */");
    }
    sql.append("\n dbms_advisor.add_sqlwkld_ref(taskname,wkld_name);");

    if (forDisplay)
    {
      sql.append("\n /* Set Workload Parameters */");
    }

    // Workload parameters are set with set_sqlwkld_parameter (true) before the import, so the
    // filters apply when statements are loaded.
    addAllParametersToSQL(sql, 0, true);
    addAllParametersToSQL(sql, 10, true);
    if (getIs10gR2OrHigher())
    {
      addAllParametersToSQL(sql, 7, true);
    }
    addAllParametersToSQL(sql, 3, true);

    if(workload_opt.equals("CACHE"))
    {
      // Each workload kind imports with REPLACE; for a user table, owner and name come from the
      // schema.table with quotes removed.
      sql.append("\n dbms_advisor.import_sqlwkld_sqlcache(wkld_name,'REPLACE',2,saved_rows,failed_rows);");
    }
    else if(workload_opt.equals("USER_DEFINED"))
    {
      sql.append("\n wkld_owner := '");
      sql.append(escapeLiteral(removeQuotes(getSchemaFromTableDef(m_workloadTable))));
      sql.append("';");
      sql.append("\n wkld_table := '");
      sql.append(escapeLiteral(removeQuotes(getTablenameFromTableDef(m_workloadTable))));
      sql.append("';");
      sql.append("\n dbms_advisor.import_sqlwkld_user(wkld_name,'REPLACE',wkld_owner,wkld_table,saved_rows,failed_rows);");
    }
    else if(workload_opt.equals("HYPOTHETICAL"))
    {
      // The hypothetical schema becomes the workload's VALID_TABLE_LIST, which is why
      // addParametersToSQL skips parameter 8 for this kind.
      sql.append("\n hypo_schema := '");
      sql.append(escapeLiteral(m_hypo_schema));
      sql.append("';");
      sql.append("\n dbms_advisor.set_sqlwkld_parameter(wkld_name,'VALID_TABLE_LIST',hypo_schema);");
      sql.append("\n dbms_advisor.import_sqlwkld_schema(wkld_name,'REPLACE',2,saved_rows,failed_rows);");
    }
    else if(workload_opt.equals("SQL_REPOSITORY"))
    {
      // 10gR1 imports a tuning set by name only; later releases also pass its owner.
      if (getIs10gR1())
      {
        sql.append("\n sts := '");
        sql.append(escapeLiteral(removeQuotes(getTablenameFromTableDef(m_wkld_repos))));
        sql.append("';");
        sql.append("\n dbms_advisor.import_sqlwkld_sts(wkld_name,sts,'REPLACE',2,saved_rows,failed_rows);");
      }
      else
      {
        sql.append("\n sts := '");
        sql.append(escapeLiteral(removeQuotes(getTablenameFromTableDef(m_wkld_repos))));
        sql.append("';");
        sql.append("\n sts_owner := '");
        sql.append(escapeLiteral(removeQuotes(getSchemaFromTableDef(m_wkld_repos))));
        sql.append("';");
        sql.append("\n dbms_advisor.import_sqlwkld_sts(wkld_name,sts_owner,sts,'REPLACE',2,saved_rows,failed_rows);");
      }
    }

    if (forDisplay)
    {
      sql.append("\n /* Set Task Parameters */");
    }
    // _MARK_IMPLEMENTATION is only set for 10g Release 1.
    if (getIs10gR1())
    {
      sql.append("\n dbms_advisor.set_task_parameter(taskname,'_MARK_IMPLEMENTATION','FALSE');");
    }
    // Task parameters of type 9 are used from 11.1 on, type 8 before.
    if(isVersionEqualOrHigher11g())
    {
      addAllParametersToSQL(sql, 9, false);
    }
    else
    {
      addAllParametersToSQL(sql, 8, false);
    }
    addAllParametersToSQL(sql, 2, false);
    addAllParametersToSQL(sql, 3, false);

    if (forDisplay)
    {
      sql.append("\n /* Execute Task */");
    }
    sql.append("\n dbms_advisor.execute_task(taskname);");

    sql.append("\n END;");

    return sql;
  }

  private static String escapeLiteral(String value)
  {
    // String.valueOf turns null into 'null', and each quote is doubled, so it's becomes it''s.
    String text = String.valueOf(value);
    StringBuffer buf = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      buf.append(c);
      if (c == '\'')
      {
        buf.append(c);
      }
    }
    return buf.toString();
  }

  public int getSummRecCount()
  {
    return m_recommendation_count;
  }

  public String getSummStorageChange()
  {
    // Shows the not-available text until getSummaryStats has computed a storage change.
    return (m_summStorageChange==null)?m_notAvailable:m_summStorageChange;
  }

  public String getSummStorageChangeLabel()
  {
    return m_summStorageChangeLabel;
  }

  public long getSummStmtTotal()
  {
    return m_summStmtTotal;
  }

  public long getSummStmtInsert()
  {
    return m_summStmtInsert;
  }

  public long getSummStmtSelect()
  {
    return m_summStmtSelect;
  }

  public long getSummStmtUpdate()
  {
    return m_summStmtUpdate;
  }

  public long getSummStmtDelete()
  {
    return m_summStmtDelete;
  }

  public long getSummStmtMerge()
  {
    return m_summStmtMerge;
  }

  public long getSummStmtSkipStats()
  {
    return m_summStmtSkipStats;
  }

  public long getSummStmtSkipPrivs()
  {
    return m_summStmtSkipPrivs;
  }

  public SimpleChartDataSource getSqlBreakdownDataSource()
  {
    // Built once from the costs current at first use; reinitializeAdvisorData drops it so new
    // costs produce a new chart.
    if (m_sqlBreakdownDataSource == null)
    {
      ArrayList costBars = new ArrayList(1);
      Long i = new Long(m_origCost);
      Long j = new Long(m_newCost);
      Object p1[] = {i, j};
      costBars.add(p1);
      try
      {
        m_sqlBreakdownDataSource = new SimpleChartDataSource(costBars);
      }
      catch (Exception e)
      {
        //leave as null
      }
    }
    return m_sqlBreakdownDataSource;
  }

  public String getOrigCostLabel()
  {
    return m_summOrigCost;
  }

  public String getNewCostLabel()
  {
    return m_summNewCost;
  }

  public SimpleChartDataSource getSqlRangeDataSource()
  {
    if (m_sqlRangeDataSource == null)
    {
      ArrayList bars = new ArrayList(7);

      // Without summary data seven zero buckets are used, so the chart still has every bar.
      if (m_summImpr == null)
      {
        m_summImpr = new Double[7];
        for (int i=0;i<7;)
        {
          m_summImpr[i++] = new Double(0);
        }
      }

      int j=0;
      // The 1x bucket places its share in the third column and the improved buckets in the second,
      // so the two kinds are drawn as separate series.
      Object[] p1 = { m_summ1x, new Integer(0), m_summImpr[j++]};
      bars.add(p1);

      Object[] p2 = { m_summ2x, m_summImpr[j++], new Integer(0)};
      bars.add(p2);

      Object[] p3 = { m_summ4x, m_summImpr[j++], new Integer(0)};
      bars.add(p3);

      Object[] p4 = { m_summ6x, m_summImpr[j++], new Integer(0)};
      bars.add(p4);

      Object[] p5 = { m_summ8x, m_summImpr[j++], new Integer(0)};
      bars.add(p5);

      Object[] p6 = { m_summ10x, m_summImpr[j++], new Integer(0)};
      bars.add(p6);

      Object[] p7 = { m_summ10xPlus, m_summImpr[j], new Integer(0)};
      bars.add(p7);

      try
      {
        m_sqlRangeDataSource = new SimpleChartDataSource(bars);
      }
      catch(Exception e)
      {
        // the chart data source stays unset on failure
      }
    }
    return m_sqlRangeDataSource;
  }

  public int getSummStatusIndicator() { return m_summStatusIndicator; }

  public int getSummICreates() { return m_summICreates; }

  public int getSummIDrops() { return m_summIDrops; }

  public int getSummIRetains() { return m_summIRetains; }

  public int getSummMVCreates() { return m_summMVCreates; }

  public int getSummMVDrops() { return m_summMVDrops; }

  public int getSummMVRetains() { return m_summMVRetains; }

  public int getSummMVLCreates() { return m_summMVLCreates; }

  public int getSummMVLDrops() { return m_summMVLDrops; }

  public int getSummMVLRetains() { return m_summMVLRetains; }

  public int getSummMVLAlters() { return m_summMVLAlters; }

  public int getSummRepartitionTables() { return m_summRepartitionTables; }

  public int getSummRepartitionIndexes() { return m_summRepartitionIndexes; }

  public int getSummRepartitionMVs() { return m_summRepartitionMVs; }

  public int getSummPartitionedIndexes() { return m_summPartitionedIndexes; }

  public int getSummPartitionedMVs() { return m_summPartitionedMVs; }

  public void setShowStmtBreakdown(boolean val) { m_showStmtBreakdown = val; }

  public boolean getShowStmtBreakdown() { return m_showStmtBreakdown; }

  public void setShowRecBreakdown(boolean val) { m_showRecBreakdown = val; }

  public boolean getShowRecBreakdown() { return m_showRecBreakdown; }

  // This routine gets the summary data displayed on the "summary" page
  public void getSummaryStats()
  {
    PreparedStatement stmt = null;
    ResultSet        rset = null;
    String status = null;
    EMConnection conn = getEMConnection();
    NumberFormat nf = null;


      // Three decimal places in the locale's number format, used for the storage change.
      nf = DecimalFormat.getInstance(this.getLocale());  
      nf.setMinimumFractionDigits(3);
      nf.setMaximumFractionDigits(3);


    try
    {
      // The pieces of information to display are held in different task repository views. Therefore we
      // go through two sets of queries, one set to pick up the data from the DBA_ADVISOR_SQLA tables, and
      // one to pick up the data from the DBA_ADVISOR_ACTIONS table.

      // Determine the net storage change
      stmt = conn.prepareStatement("SELECT NVL(a.tot1,0) - NVL(b.tot2,0) FROM " +
          "(SELECT SUM(num_attr1) tot1 FROM dba_advisor_actions " +
            "WHERE task_name = :1 and command_id in (2,3,4,27)) a, " +
          "(SELECT SUM(num_attr1) tot2 FROM dba_advisor_actions " +
            "WHERE task_name = :2 and command_id in (17,18,19)) b");

      // The storage change is the sum of num_attr1 for command ids 2, 3, 4 and 27, the ids counted
      // below as creates and alters, minus that for 17, 18 and 19, the drops; NVL turns a missing
      // side into 0.
      stmt.setString(1,m_task_name);
      stmt.setString(2,m_task_name);
      rset = stmt.executeQuery();
      if (rset.next())
      {
        Long oneTB = new Long("1099511627776");
        Long oneGB = new Long("1073741824");
        Long oneMB = new Long("1048576");
        Long size = new Long(rset.getLong(1));
        MessageFormat mf = new MessageFormat(m_rb.getString("SUMM_SPACE_REQ"));

        // The unit is chosen by the absolute size, so a change of -2147483648 bytes shows as
        // -2.000 with the GB label.
        if (Math.abs( size.longValue()) > oneTB.longValue())
        {
          // use to 3 decimals 
          double sized =  size.longValue();
          m_summStorageChange = nf.format(new Double( sized / oneTB.doubleValue()).doubleValue());
          Object[] args = {m_rb.getString("OPT_TB")}; 

          m_summStorageChangeLabel = mf.format(args);
        }
        else if (Math.abs( size.longValue()) > oneGB.longValue())
        {
          double sized =  size.longValue();
          m_summStorageChange = nf.format(new Double(sized / oneGB.doubleValue()).doubleValue());
          Object[] args = {m_rb.getString("OPT_GB")}; 
          m_summStorageChangeLabel = mf.format(args);
        }
        else
        {
          double sized =  (double) size.longValue();
          m_summStorageChange = nf.format(new Double( sized / oneMB.doubleValue()).doubleValue());
          Object[] args = {m_rb.getString("OPT_MB")}; 
          m_summStorageChangeLabel = mf.format(args);
        }

      }
   
      JDBCUtil.close(stmt, rset);

      // Get the counts of workload statements and break those down by statement type
      stmt = conn.prepareStatement("SELECT t.cnt, i.cnt, s.cnt, u.cnt, d.cnt, m.cnt FROM " +
          "(SELECT COUNT(*) cnt FROM dba_advisor_sqla_wk_stmts WHERE task_name = :1) t," +
          "(SELECT COUNT(*) cnt FROM dba_advisor_sqla_wk_stmts WHERE task_name = :2 AND command_type = 2) i, " +
          "(SELECT COUNT(*) cnt FROM dba_advisor_sqla_wk_stmts WHERE task_name = :3 AND command_type = 3) s, " +
          "(SELECT COUNT(*) cnt FROM dba_advisor_sqla_wk_stmts WHERE task_name = :4 AND command_type = 6) u, " +
          "(SELECT COUNT(*) cnt FROM dba_advisor_sqla_wk_stmts WHERE task_name = :5 AND command_type = 7) d, " +
          "(SELECT COUNT(*) cnt FROM dba_advisor_sqla_wk_stmts WHERE task_name = :6 AND command_type = 189) m");

      stmt.setString(1,m_task_name);
      stmt.setString(2,m_task_name);
      stmt.setString(3,m_task_name);
      stmt.setString(4,m_task_name);
      stmt.setString(5,m_task_name);
      stmt.setString(6,m_task_name);
      rset = stmt.executeQuery();
      if (rset.next())
      {
        // The columns are the total and the counts for command types 2, 3, 6, 7 and 189, stored as
        // insert, select, update, delete and merge.
        m_summStmtTotal = rset.getLong(1);
        m_summStmtInsert = rset.getLong(2);
        m_summStmtSelect = rset.getLong(3);
        m_summStmtUpdate = rset.getLong(4);
        m_summStmtDelete = rset.getLong(5);
        m_summStmtMerge = rset.getLong(6);
      }
      JDBCUtil.close(stmt, rset);
   
      // Now get original and expected costs
      stmt = conn.prepareStatement("SELECT NVL(SUM(precost),0), NVL(SUM(postcost), 0) FROM dba_advisor_sqla_wk_stmts WHERE task_name = :1");

      stmt.setString(1,m_task_name);
      rset = stmt.executeQuery();
      if (rset.next())
      {
        m_origCost = rset.getLong(1);
        m_newCost = rset.getLong(2);
      }

      // The cost labels are reformatted now that real costs are known, replacing the zero-cost
      // labels from loadNLSStrings.
      MessageFormat mf = new MessageFormat(m_rb.getString("SUMM_ORIG_COST"));
      Object[] args = {String.valueOf(m_origCost)}; 

      m_summOrigCost = mf.format(args);

      mf = new MessageFormat(m_rb.getString("SUMM_NEW_COST"));
        Object[] args2 = {String.valueOf(m_newCost)}; 
      m_summNewCost = mf.format(args2);
    
      JDBCUtil.close(stmt, rset);
      // Now get the share of statements in each improvement-factor bucket (precost / postcost).
      // The UNIONs make sure every bucket yields a row, even when no statement falls into it.
  
      stmt = conn.prepareStatement("SELECT TO_CHAR(SUM(percentage) * 100, '990.99') FROM (" +
       "(SELECT x, COUNT(x)/(SELECT COUNT(*) FROM dba_advisor_sqla_wk_stmts where task_name = :1) percentage " + 
         "FROM ( " +
         "SELECT (CASE WHEN a.precost / a.postcost <=1 THEN 1 " +
         "WHEN a.precost / a.postcost <=2 THEN 2 " +
         "WHEN a.precost / a.postcost <=4 THEN 4 " +
         "WHEN a.precost / a.postcost <=6 THEN 6 " +
         "WHEN a.precost / a.postcost <=8 THEN 8 " +
         "WHEN a.precost / a.postcost <=10 THEN 10 " +
         "ELSE 12 END) x " +
         "FROM dba_advisor_sqla_wk_stmts a WHERE a.precost IS NOT NULL AND a.postcost IS NOT NULL AND a.postcost > 0 AND a.task_name = :2 ) " +
         "GROUP BY x ) " +
         "UNION SELECT 1, 0 FROM dual " +
         "UNION SELECT 2, 0 FROM dual " +
         "UNION SELECT 4, 0 FROM dual " +
         "UNION SELECT 6, 0 FROM dual " +
         "UNION SELECT 8, 0 FROM dual " +
         "UNION SELECT 10, 0 FROM dual " +
         "UNION SELECT 12, 0 FROM dual " +
         ") GROUP BY x ORDER BY x");

      stmt.setString(1,m_task_name);
      stmt.setString(2,m_task_name);
      rset = stmt.executeQuery();

      int j=0;

      // Retrieve the improvement factors, and convert them to percentages
      m_summImpr = new Double[7];
      // Rows come back ordered by bucket 1 to 12, giving seven values; each is the bucket's share
      // times 100 formatted as '990.99'. Precost 300 with postcost 100 gives ratio 3, which is
      // counted in the 4x bucket.
      while (rset.next())
      {
        m_summImpr[j++] = new Double(rset.getDouble(1));
      }
      JDBCUtil.close(stmt, rset);

      // Get counts of recommended actions by command type, based on DBA_ADVISOR_ACTIONS
      stmt = conn.prepareStatement("SELECT DISTINCT action_id, command_id FROM dba_advisor_actions " +
        "WHERE task_name = :1");

      stmt.setString(1,m_task_name);
      rset = stmt.executeQuery();

      // The counters are zeroed before counting so a reload does not add to earlier totals.
      m_summICreates = 0;
      m_summIDrops = 0;
      m_summIRetains = 0;
      m_summMVCreates = 0;
      m_summMVDrops = 0;
      m_summMVRetains = 0;
      m_summMVLCreates = 0;
      m_summMVLDrops = 0;
      m_summMVLRetains = 0;
      m_summMVLAlters = 0;
      m_summRepartitionTables = 0;
      m_summRepartitionIndexes = 0;
      m_summRepartitionMVs = 0;

      while (rset.next())
      {
        // Each distinct action is counted once by its command id. The branches are tested in
        // order, so ids matched above never reach the later tests.
        int val = rset.getInt(2);
        // index creates
        if (val == 2) 
          m_summICreates++;
        // index drops
        else if (val == 17) 
          m_summIDrops++;
        // retained index
        else if (val == 20) 
          m_summIRetains++;
        // MV creates
        else if (val == 23 || val == 3)  
          m_summMVCreates++;
        // MV drops
        else if (val == 18) 
          m_summMVDrops++;
        // retained MV
        else if (val == 21) 
          m_summMVRetains++;
        // mvlog creates
        else if (val == 4)
          m_summMVLCreates++;
        // mvlog drops
        else if (val == 19) 
          m_summMVLDrops++;
        // retained mv logs 
        else if (val < 23) 
          m_summMVLRetains++;
        // mvlog alters 
        else if (val == 27) 
          m_summMVLAlters++;
        // repartitioned tables
        else if (val == 38) 
          m_summRepartitionTables++;
        // repartitioned indexes
        else if (val == 39) 
          m_summRepartitionIndexes++;
        // repartitioned MVs 
        else if (val == 40) 
          m_summRepartitionMVs++;
      }

      JDBCUtil.close(stmt, rset);

      // count index creates flagged as partitioned
      stmt = conn.prepareStatement("SELECT COUNT(DISTINCT action_id) FROM dba_advisor_actions " +
        "WHERE task_name = :1 AND command_id = 2 AND bitand(flags,16384) <> 0 ");

      stmt.setString(1,m_task_name);
      rset = stmt.executeQuery(); 

      if (rset.next())
        m_summPartitionedIndexes = rset.getInt(1);

      JDBCUtil.close(stmt, rset);

      // count MV creates flagged as partitioned
      stmt = conn.prepareStatement("SELECT COUNT(DISTINCT action_id) FROM dba_advisor_actions " +
        "WHERE task_name = :1 AND command_id = 3 AND bitand(flags,16384) <> 0 ");

      stmt.setString(1,m_task_name);
      rset = stmt.executeQuery(); 

      if (rset.next())
        m_summPartitionedMVs = rset.getInt(1);

      JDBCUtil.close(stmt, rset);

      // get counts of statements skipped during validation
      if (getIs10gR2OrHigher())
      {
        try
        { 
          stmt = conn.prepareStatement("SELECT c.cnt, d.cnt, e.cnt FROM " +
            "(SELECT COUNT(*) cnt FROM dba_advisor_sqla_wk_stmts WHERE task_name = :1 AND validated > 0) c, " +
            "(SELECT COUNT(*) cnt FROM dba_advisor_sqla_wk_stmts WHERE task_name = :2 AND validated = 1) d, " +
            "(SELECT COUNT(*) cnt FROM dba_advisor_sqla_wk_stmts WHERE task_name = :3 AND validated = 2) e");
  
          stmt.setString(1,m_task_name);
          stmt.setString(2,m_task_name);
          stmt.setString(3,m_task_name);
          rset = stmt.executeQuery();
          if (rset.next())
          {
            // validated above 0 counts all skipped statements, 1 those skipped for statistics and
            // 2 those skipped for privileges.
            m_summStmtSkipTotal = rset.getLong(1);
            m_summStmtSkipStats = rset.getLong(2);
            m_summStmtSkipPrivs = rset.getLong(3);
          }
        }
        finally
        {
          JDBCUtil.close(stmt, rset);
        }
      }


      // Get all the 10gR2-specific information
      if (getIs10gR2OrHigher())
      {
        // now retrieve the threshold values
        stmt = conn.prepareStatement("SELECT parameter_name, parameter_value FROM dba_advisor_parameters " +
            "WHERE task_name = :1 AND parameter_name IN ('OVERALL_SCALEUP_GREEN_THRESH','OVERALL_SCALEUP_RED_THRESH', 'ADJUSTED_SCALEUP_GREEN_THRESH','ADJUSTED_SCALEUP_RED_THRESH')");

        stmt.setString(1,m_task_name);
        rset = stmt.executeQuery();

        String param_name = null;
        while (rset.next())
        {
          param_name = rset.getString(1);
          // Task thresholds override the defaults only for the names that are present.
          if (param_name.equals("OVERALL_SCALEUP_GREEN_THRESH"))
            m_summOverallGreenThresh = rset.getDouble(2);
          if (param_name.equals("OVERALL_SCALEUP_RED_THRESH"))
            m_summOverallRedThresh = rset.getDouble(2);
          if (param_name.equals("ADJUSTED_SCALEUP_GREEN_THRESH"))
            m_summAdjustedGreenThresh = rset.getDouble(2);
          if (param_name.equals("ADJUSTED_SCALEUP_RED_THRESH"))
            m_summAdjustedRedThresh = rset.getDouble(2);
        }

        JDBCUtil.close(stmt, rset);

        // now calculate the scaleups
        try
        {
          // Overall scale-up is total precost over total postcost; adjusted scale-up weights each
          // statement by its own ratio, SUM(pre*pre/post)/SUM(pre). Statements 100/50 and 100/100
          // give overall 200/150 = 1.33 and adjusted (200+100)/200 = 1.5. Only statements with
          // validated = 0 count.
          stmt = conn.prepareStatement("SELECT SUM(precost), SUM(postcost), " + 
          "SUM(precost * (precost / DECODE(postcost,0,1,postcost))) FROM dba_advisor_sqla_wk_stmts WHERE task_name = :1 AND validated = 0");

          stmt.setString(1,m_task_name);
          rset = stmt.executeQuery();
    
          if (rset.next())
          {
            m_summOverallScaleup = rset.getDouble(1) / rset.getDouble(2);
            m_summAdjustedScaleup = rset.getDouble(3) / rset.getDouble(1);
          }
        }
        catch(Exception e2)
        {
          // If the filtered query fails, the same figures are computed over all statements.
          JDBCUtil.close(stmt, rset);
          stmt = conn.prepareStatement("SELECT SUM(precost), SUM(postcost), " + 
          "SUM(precost * (precost / DECODE(postcost,0,1,postcost))) FROM dba_advisor_sqla_wk_stmts WHERE task_name = :1");

          stmt.setString(1,m_task_name);
          rset = stmt.executeQuery();
          if (rset.next())
          {
            m_summOverallScaleup = rset.getDouble(1) / rset.getDouble(2);
            m_summAdjustedScaleup =  rset.getDouble(3) / rset.getDouble(1);
          }
        }
      }
      // Tasks older than 10gR2
      else
      {
        stmt = conn.prepareStatement("SELECT SUM(precost), SUM(postcost), " + 
          "SUM(precost * (precost / DECODE(postcost,0,1,postcost))) FROM dba_advisor_sqla_wk_stmts WHERE task_name = :1");

        stmt.setString(1,m_task_name);
        rset = stmt.executeQuery();
        if (rset.next())
        {
          m_summOverallScaleup = rset.getDouble(1) / rset.getDouble(2);
          m_summAdjustedScaleup =  rset.getDouble(3) / rset.getDouble(1);
        }
      }

      // 0 = green, 2 = red; otherwise the indicator keeps its initial value
      if (m_recommendation_count == 0)
      {
        // Green when there is no recommendation, or when both scale-ups are under their green
        // thresholds; red when either exceeds its red threshold. With the defaults, overall 1.33
        // and adjusted 1.5 fail the green test and pass neither red test, so the indicator keeps
        // its value.
        m_summStatusIndicator = 0;
      }
      else if ((m_summOverallScaleup < m_summOverallGreenThresh) && 
              (m_summAdjustedScaleup < m_summAdjustedGreenThresh))
      {
        m_summStatusIndicator = 0;
      }
      else if ((m_summOverallScaleup > m_summOverallRedThresh) ||
               (m_summAdjustedScaleup > m_summAdjustedRedThresh))
        m_summStatusIndicator = 2;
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

  public void initSchemaTables(short tableLOVType) 
  {    
    m_tableLOVType = tableLOVType;
    
    // Copies the list being edited into m_schemaTables and clears the add fields; saveSchemaTables
    // writes it back to the same target.
    if (m_tableLOVType == 1)
      m_schemaTables = m_hypo_schema;
    else if (m_tableLOVType == 2)
      m_schemaTables = getValidTableList();
    else
      m_schemaTables = getInvalidTableList();
    
    m_addSchemaNames    = null;
    m_addSchemaFilter   = null;
    m_addTableFilter    = null;
    
    if (m_accessSchemaTablesUIDataSource != null)
    {
      m_accessSchemaTablesUIDataSource.resetSchemaTables();
    }
  }

  public void saveSchemaTables()
  {
    // The hypothetical schema is written directly; the table lists go through their setters, so
    // they are normalised and selected.
    if (m_tableLOVType == 1)
      m_hypo_schema = m_schemaTables;
    else if (m_tableLOVType == 2)
      setValidTableList(m_schemaTables);
    else
      setInvalidTableList(m_schemaTables);
  }

  public String getSchemaTables()
  {
    return m_schemaTables;
  }

  public void setSchemaTables(String value)
  {
    m_schemaTables = stringToUpperStringList(value);
  }

  public boolean getIsHypoLOV()
  {
    return (m_tableLOVType == 1) ;
  }

  public boolean getIsTableIncLOV()
  {
    return (m_tableLOVType == 2);
  }

  public boolean getIsTableExcLOV()
  {
    return (m_tableLOVType == 3);
  }

  public String getAddSchemaNames()
  {
    return m_addSchemaNames;
  }

  public void setAddSchemaNames(String value)
  {
    m_addSchemaNames = (value == null) ? null : stringToUpperStringList(value);
  }

  public void addSchemas()
  {
    // Appends with ', ' when the list already holds entries, otherwise replaces it.
    if (m_addSchemaNames != null && m_addSchemaNames.trim().length() > 0)
    {
      if (m_schemaTables != null && m_schemaTables.trim().length() != 0)
        m_schemaTables += ", " + m_addSchemaNames;
      else
        m_schemaTables = m_addSchemaNames;
    }
  }

  public void addTables()
  {
    // Takes the selection from the schema table source as one string and appends it the same way
    // as addSchemas.
    String tables = getAccessSchemaTablesTableUI().getSelectedTables();
   
    if (m_schemaTables != null && m_schemaTables.trim().length() != 0)
      m_schemaTables += ", " + tables;
    else
      m_schemaTables = tables;
  }

    /**
     * add a list of tables as tuning targets
     *
     * @param selectedRows int[]
     */
    public void addTableSelections(int[] selectedRows) {
            AccessSchemaTablesUIXDataSource ds = getAccessSchemaTablesTableUI();
            ds.setSelected(selectedRows);
    }

    public String getAddSchemaFilter() {
        return m_addSchemaFilter;
    }

    public void setAddSchemaFilter(String value) {
        // Null stays null, so refreshSchemaTables passes no filter; other values are normalised.
        m_addSchemaFilter = (value == null) ?
                             null : stringToUpperStringKeepQuote(value);
    }

    public String getAddTableFilter() {
        return m_addTableFilter;
    }

    public void setAddTableFilter(String value) {
        m_addTableFilter = (value == null) ?
                            null : stringToUpperStringKeepQuote(value);
    }

    /**
     * get database version
     * @return dbVersion returns the database version in String
     *         "10g", "11gR1" etc
     */
    public String getDbVersion() {
        // Anything below 11.1 is reported as 10g.
        if(this.getEMConnection().isVersionEqualOrHigher("11.1")) {
            return "11gR1";
        } else {
            return "10g";
        }
    }

    /**
     * Is the database version equal or higher than 11.1
     * @return boolean
     */
    public boolean isVersionEqualOrHigher11g() {
        return this.getEMConnection().isVersionEqualOrHigher("11.1");
    }

    public String getCheckForEvaluation() {
        // Picks the client-side check to call: checkForEvalOnly() for 10g, checkForEvaluation()
        // from 11.1 on.
        if(this.getDbVersion() == "10g") {
            return "checkForEvalOnly()";
        } else {
            return "checkForEvaluation()";
        }

    }

    // Analysis scope check box value for index recommendation
    private boolean m_bAnalysisScopeIndexes = true;

    // Analysis scope check box value for Materialized view recommendation
    private boolean m_bAnalysisScopeMaterializedViews = false;

    // Analysis scope check box value for partitioning recommendataion
    private boolean m_bAnalysisScopePartitioning = false;

    // 30 is the index of the analysis scope parameter
    public void setAnalysisScope(String value) {
        setValue(30, value);
    }

    public String getAnalysisScope() {
        return getValueOrDefault(30);
    }

    public void setAnalysisScopeIndexesSelected(boolean is_selected) {
        m_bAnalysisScopeIndexes = is_selected;
        populateAnalysisScope();
    }

    public boolean getAnalysisScopeIndexesSelected() {
        return m_bAnalysisScopeIndexes;
    }

    public void setAnalysisScopeMaterializedViewsSelected(boolean is_selected) {
        m_bAnalysisScopeMaterializedViews = is_selected;
        populateAnalysisScope();
    }

    public boolean getAnalysisScopeMaterializedViewsSelected() {
        return m_bAnalysisScopeMaterializedViews;
    }

    public void setAnalysisScopePartitioningSelected(boolean is_selected) {
        m_bAnalysisScopePartitioning = is_selected;
        populateAnalysisScope();
    }

    public boolean getAnalysisScopePartitioningSelected() {
        return m_bAnalysisScopePartitioning;
    }

    private void analysisScopeToRecommendationTypes(String sValue) {
        // All three flags are cleared first. ALL sets all three and stops; EVALUATION stops with
        // none; INDEX and MVIEW set their own flag; any other token, such as TABLE or PARTITION,
        // sets partitioning. 'INDEX,TABLE,PARTITION' therefore checks indexes and partitioning.
        m_bAnalysisScopeIndexes = false;
        m_bAnalysisScopeMaterializedViews = false;
        m_bAnalysisScopePartitioning = false;
        if (isValidString(sValue)) {
            StringTokenizer strTokenizer =
                new StringTokenizer(sValue, ",");
            String strTmp;
            while (strTokenizer.hasMoreTokens()) {
                strTmp = strTokenizer.nextToken().trim();
                if (strTmp.equalsIgnoreCase("ALL")) {
                    m_bAnalysisScopeIndexes = true;
                    m_bAnalysisScopeMaterializedViews = true;
                    m_bAnalysisScopePartitioning = true;
                    break;
                } else if (strTmp.equalsIgnoreCase("EVALUATION")) {
                    break;
                } else if (strTmp.equalsIgnoreCase("INDEX")) {
                    m_bAnalysisScopeIndexes = true;
                } else if (strTmp.equalsIgnoreCase("MVIEW")) {
                    m_bAnalysisScopeMaterializedViews = true;
                } else {
                    m_bAnalysisScopePartitioning = true;
                }
            }
        }
    }

    private void populateAnalysisScope() {
        StringBuffer sb = new StringBuffer();
        // Inverse of the parser: all three give ALL, none gives EVALUATION, otherwise a comma list
        // in which partitioning adds both TABLE and PARTITION, so indexes plus partitioning give
        // 'INDEX,TABLE,PARTITION'.
        if (m_bAnalysisScopeIndexes && m_bAnalysisScopeMaterializedViews &&
            m_bAnalysisScopePartitioning) {
            sb.append("ALL");
        } else if (!m_bAnalysisScopeIndexes &&
                   !m_bAnalysisScopeMaterializedViews &&
                   !m_bAnalysisScopePartitioning) {
            sb.append("EVALUATION");
        } else {
            String fieldSeparator = "";
            if (m_bAnalysisScopeIndexes) {
                sb.append(fieldSeparator + "INDEX");
                fieldSeparator = ",";
            }
            if (m_bAnalysisScopeMaterializedViews) {
                sb.append(fieldSeparator + "MVIEW");
                fieldSeparator = ",";
            }
            if (m_bAnalysisScopePartitioning) {
                sb.append(fieldSeparator + "TABLE");
                fieldSeparator = ",";
                sb.append(fieldSeparator + "PARTITION");
            }
        }

        setValue(30, sb.toString());
    }

    public void setEvaluationOnlyRecommendationType() {
        if(this.isVersionEqualOrHigher11g()) {
            // From 11.1 evaluation-only is the EVALUATION analysis scope with all three checkboxes
            // cleared; earlier releases set the evaluation-only parameter instead.
            setValue(30, "EVALUATION");
            m_bAnalysisScopeIndexes = false;
            m_bAnalysisScopeMaterializedViews = false;
            m_bAnalysisScopePartitioning = false;
        } else {
            // 10g case
            this.setEvaluationOnly("TRUE");
        }
    }

    public String getAnalysisScopeMsg() {
        String value = getAnalysisScope();
        if (value.equals("EVALUATION")) {
            return m_rb.getString("READ_ONLY_EVALUATION");
        } else if (value.equals("ALL")) {
            return m_rb.getString("ALL_TUNING_ARTIFACTS");
        } else {
            // Builds localised text from the checkbox flags, not from the stored scope string.
            StringBuffer sb = new StringBuffer();
            String fieldSeparator = "";
            if (m_bAnalysisScopeIndexes) {
                sb.append(fieldSeparator +
                        m_rb.getString("INDEX_ANALYSIS_SCOPE"));
                fieldSeparator = m_rb.getString("COMMA_SEPARATOR");
            }
            if (m_bAnalysisScopeMaterializedViews) {
                sb.append(fieldSeparator +
                        m_rb.getString("MVIEW_ANALYSIS_SCOPE"));
                fieldSeparator = m_rb.getString("COMMA_SEPARATOR");
            }
            if (m_bAnalysisScopePartitioning) {
                // Snapshot of the earlier scopes, taken before partitioning is appended. The
                // message then lists partition first, followed by the earlier scopes once.
                String selectedAnalysisScope = sb.toString();
                sb.setLength(0);
                fieldSeparator = "";
                sb.append(fieldSeparator +
                        m_rb.getString("PARTITION_ANALYSIS_SCOPE"));
                fieldSeparator = m_rb.getString("COMMA_SEPARATOR");
                if ((selectedAnalysisScope != null) &&
                    (selectedAnalysisScope.length() > 0)) {
                    sb.append(fieldSeparator +
                            selectedAnalysisScope);
                }
            }

            return sb.toString();
        }
    }

    // 31 is the index of the analysis SQL ranking measure parameter
    public String getAnalysisSqlRankingMeasure() {
        return getValueOrDefault(31);
    }

    public void setAnalysisSqlRankingMeasure(String value) {
        setValue(31, value);
    }

    private String m_analysisSqlRankingMeasureSelected = "BUFFER_GETS";

    public String getAnalysisSqlRankingMeasureSelected() {
        return m_analysisSqlRankingMeasureSelected;
    }

    public void setAnalysisSqlRankingMeasureSelected(String value) {
        m_analysisSqlRankingMeasureSelected = value;
    }

    public void onInsertToAnalysisSqlRankingMeasure() {
        StringBuffer sb = new StringBuffer();
        // Appends the chosen measure to the current list with a comma, so BUFFER_GETS followed by
        // CPU_TIME gives 'BUFFER_GETS,CPU_TIME'; duplicates are not filtered.
        sb.append(getAnalysisSqlRankingMeasure() + ",");
        sb.append(getAnalysisSqlRankingMeasureSelected());
        setAnalysisSqlRankingMeasure(sb.toString());
    }

    public String getAnalysisSqlRankingMeasureMsg() {
        return getRankingMeasureMsg(getAnalysisSqlRankingMeasure());

    }

    private String getRankingMeasureMsg(String value) {
        if (isValidString(value)) {
            StringBuffer sb = new StringBuffer();
            StringTokenizer strTokenizer = new StringTokenizer(value, ",");
            // Each token is a bundle key; the translated names are joined with the localised comma
            // separator.
            String fieldSeparator = m_rb.getString("COMMA_SEPARATOR");
            String strTmp;

            if (strTokenizer.hasMoreTokens()) {
                strTmp = strTokenizer.nextToken().trim();
                sb.append(m_rb.getString(strTmp));
            }
            while (strTokenizer.hasMoreTokens()) {
                strTmp = strTokenizer.nextToken().trim();
                sb.append(fieldSeparator +
                        m_rb.getString(strTmp));
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    // 32 is the index of the partition tablespace parameter
    public String getPartitionTablespace() {
        return getValue(32);
    }

    public void setPartitionTablespace(String value) {
        if(value == null || value.trim().length() == 0) { // default
            this.revertToDefault(32);
        } else {
            setValue(32,
                     stringToUpperStringKeepQuote(value));
        }
    }

    public String getPartitionTablespaceMsg() {
        // Default is "DBMS_ADVISOR.ADVISOR_UNUSED"
        String value = getPartitionTablespace();
        // Null or the unused constant shows none.
        return (value != null && !"DBMS_ADVISOR.ADVISOR_UNUSED".equals(value))?
                value : m_none;
    }

    // 33 is the index of the total time limit parameter
    public void setTotalTimeLimit(String value) {
        // Null, the unlimited constant or UNLIMITED are stored as 10000, which
        // getTotalTimeLimitMsg shows as none.
        if(value == null ||
                "DBMS_ADVISOR.ADVISOR_UNLIMITED".equals(value) || "UNLIMITED".equals(value)) { // default
            setValue(33,
                     "10000");
        } else {
            setValue(33,
                     value);
        }
    }

    public String getTotalTimeLimit() {
        return getValueOrDefault(33);
    }

    public String getTotalTimeLimitMsg() {
        // Default is 10000
        String value = getValueOrDefault(33);
        return (value != null &&
                !"DBMS_ADVISOR.ADVISOR_UNLIMITED".equals(value) && !"UNLIMITED".equals(value) &&
                !"10000".equals(value))?
                value : m_none;
    }

    /**
     * Create the string
     *
     * @return string of "show modified options" or "show all options" depending
     *         the current state
     */
    public String getShowAllOptionsText() {
        // The link text names the other mode: when all options are shown it offers modified only,
        // and the reverse.
        if (m_showAllOptions) {
            return m_rb.getString("SHOW_MODIFIED_OPTIONS");
        } else {
            return m_rb.getString("SHOW_ALL_OPTIONS");
        }
    }

    public boolean getShowAllOptions() {
        return m_showAllOptions;
    }

    public void setShowAllOptions(boolean value) {
        m_showAllOptions = value;
    }

    public void reverseShowAllOptions() {
        m_showAllOptions = !m_showAllOptions;
    }

    /**
     * check if the schema, accessing the db, has the ADMINISTER SQL TUNING SET privilege
     * @return true if the privilege is granted
     */
    public boolean isAdministerStsPrivilege() {
        EMConnection conn = this.getEMConnection();

           ResultSet rset = null;
           PreparedStatement stmt = null;
           // Reads user_sys_privs rather than session_privs, which the other privilege checks use.
           String sql =
                   "SELECT COUNT(*) FROM user_sys_privs WHERE privilege='ADMINISTER SQL TUNING SET'";
           boolean bOwnPrivilege = false;
           int numPrivilege = 0;

           try {
               stmt = conn.prepareStatement(sql);

               rset = stmt.executeQuery();

               while (rset.next()) {
                   numPrivilege = rset.getInt(1);
                   if (numPrivilege > 0) {
                       bOwnPrivilege = true;
                   }
               }
           } catch (SQLException e) {
               /* throw away this exception */
           }

           finally {
               JDBCUtil.close(stmt, rset);
           }
           return bOwnPrivilege;
    }

    /**
     * Return whether or not a given recommendation is mandatory
     * @param rec_id recommendation ID
     * @return mandatory
     */
    private boolean isRecMandatory(int rec_id) {
           ResultSet result = null;
           PreparedStatement stmt = null;
           // Any action of the recommendation with the tested flag bit set makes it mandatory;
           // query failures give false.
           String sql = " SELECT COUNT(*) FROM dba_advisor_actions WHERE rec_id = :1 "
                         + "   AND task_id = :2 "
                         + "   AND bitand(flags,32768)<>0 ";

           int numActions = 0;
           boolean bMandatory = false;
           EMConnection conn = this.getEMConnection();
           try {

               stmt = conn.prepareStatement(sql);
               stmt.setInt(1, rec_id);
               stmt.setString(2, m_advisorTaskId);

               result = stmt.executeQuery();

               while (result.next()) {
                   numActions = result.getInt(1);
                   if (numActions > 0) {
                       bMandatory = true;
                   }
               }
           } catch (SQLException e) {
               /* throw away this exception */
           } catch (Exception e) {
               /* throw away this exception */
           }
           finally {
               JDBCUtil.close(stmt, result);
           }
           return bMandatory;
    }

    public String getPublishPoint() {
        // Concatenation turns the counter into text, so 0 gives '0'.
        return "" + m_publish_point;
    }

    /**
     * interrupt a running task
     */
    public void interruptTask() {

        CallableStatement stmt = null;
        EMConnection conn = this.getEMConnection();

        try {
            stmt =
conn.prepareCall("BEGIN " +
                             "  DBMS_ADVISOR.INTERRUPT_TASK(?); " +
                             "END; ");
            // Uses the task name from getTaskName; errors are swallowed, so interrupting a task
            // that is not running produces no message.
            stmt.setString(1, this.getTaskName());
            stmt.execute();
        } catch (SQLException e) {
            /*throw away*/
        } catch (Exception e) {}
        finally {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * stop the scheduled job
     */
    public void stopJob() {

        CallableStatement stmt = null;
        EMConnection conn = this.getEMConnection();
        try {
            stmt =
conn.prepareCall("BEGIN " +
                             "  DBMS_SCHEDULER.STOP_JOB(" +
                             "JOB_NAME => ?); " +
                             "END; ");
            String job_name = "ADV_" + m_task_name;
            // The job is named 'ADV_' plus the task name and quoted so its case is kept.
            job_name =
"\"" + job_name + "\"";
            stmt.setString(1, job_name);
            stmt.execute();
        } catch (SQLException e) {
            /*throw away*/
        } catch (Exception e) {}
        finally {
            JDBCUtil.close(stmt);
        }
    }

    /**************************** Utility Methods **********************************/

    /**
     * is this a recommendation for partitions? This method literally looks at
     * the rows of the implementation script for the word partition
     *
     * @return boolean,true if it is a partition recommendation and false otherwise
     */
    public boolean isPartitionRecommendation() {
        // Fetches the whole implementation script and looks for partition, in lower or upper case,
        // in each chunk.
        Vector sql_rows = getImplementScript();
        long row_size = sql_rows.size();

        for (int i = 0; i < row_size; i++) {
            String tmp = (String) sql_rows.elementAt(i);
            if (tmp.indexOf("partition") != -1 ||
                tmp.indexOf("PARTITION") != -1) {
                return true;
            }
        }
        return false;
    }
}
