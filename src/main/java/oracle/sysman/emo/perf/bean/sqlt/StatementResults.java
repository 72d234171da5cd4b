/*
 * Loads and presents the tuning results for one statement of an advisor task: the statement's SQL
 * id and text, its recommendations with their actions, findings and rationales, and the explain
 * plans computed with and without each recommendation. Almost every getter queries the database on
 * first use and caches the answer in a field, so the connection (init or setEMConnection),
 * setTaskId and setAdvisorObjectId must come first, and reload re-queries the recommendation data.
 * Explain-plan metric rows become a tree of SqltunePlanStepEntity steps, then DictionaryData nodes
 * and column lists for the plan tree table. Implementation paths turn index and statistics actions
 * into PL/SQL blocks submitted as DBMS_SCHEDULER jobs, or accept SQL profiles and plan baselines
 * directly. Profile test reports are drawn as two-series bar charts with HTML image maps, and
 * alternative-plan and parallel-execution rationale XML is parsed into key/value lists for
 * display.
 */
package oracle.sysman.emo.perf.bean.sqlt;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.style.util.CSSUtils;
import oracle.cabo.ui.beans.RawTextBean;
import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.charts.axischart.AxisChart;
import oracle.charts.types.AxisTitleDesc;
import oracle.charts.types.BarDesc;
import oracle.charts.types.ImageMapAreaDesc;
import oracle.charts.types.NumAxisDesc;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.RAW;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.inst.AutoSqlTuneMsg;
import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.img.ImageUtil;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.DBMonitoringObject;
import oracle.sysman.emo.db.pdb.util.TargetUtils;
import oracle.sysman.emo.perf.bean.sql.SqlEntity;
import oracle.sysman.emo.perf.bean.sql.plan.topo.SqlPlanTopoUtil;
import oracle.sysman.emo.perf.bean.sql.util.CDBUtil;
import oracle.sysman.emo.perf.hist.ExceptionLogger;
import oracle.sysman.emo.perf.metric.rt.DbExplainPlanContext;

/**
 * Application logic for SQL advice to display the SQL statements results
 *
 */
public class StatementResults extends DBMonitoringObject {

  /**
   * Every query in this class goes through this connection. It is stored by init or
   * setEMConnection, and no method here opens a connection of its own.
   */
  private EMConnection connection;
  /**
   * Task-level data source. It is created lazily by initTuningResults the first time a task getter
   * needs it, or handed in already initialized through setTuningResults.
   */
  private TuningResults tuningResults;
  /**
   * -1 means "not set". Every queryXxx method throws SQLTuningException while taskId or
   * advisorObjectId is still -1, so both setters must run before any lazy getter.
   */
  private int taskId = -1;
  private int advisorObjectId = -1;
  /**
   * Execution id bound by queryTestingResults and queryPlanSummaryTable; getPQRecommendDetails
   * overwrites it with the execution id it is given.
   */
  private int advisorExecId = -1;
  private String benVerified = null;

  /**
   * Full statement text as returned by the details query. The profile lookup and the outline
   * signature use it, while sqlText keeps at most the first 32768 characters.
   */
  private Clob sqlTextClob;
  private String sqlText;
  /**
   * Computed once by initOutlineSignature and then reused. It stays null when the text is too long
   * or the database version is 18.0 or higher.
   */
  private RAW outlineSignature;
  /**
   * Cleared when the SQL text CLOB reaches MAX_SQLTEXT_LENGTH. getEnabledOutlineName then reads
   * the outline name from the findings instead of matching by signature.
   */
  private boolean canMatchOutline = true;
  private String sqlProfileName;
  /**
   * Selects the force-match variants of the profile-acceptance statement in createHintset.
   */
  private boolean m_sqlProfileForceMatch = false;
  private String outlineName;
  /**
   * Recommendation objects for this statement; null means not loaded yet. Besides the real
   * recommendations it holds two pseudo entries: id -1 collects error messages and id -2 collects
   * miscellaneous messages, each as findings.
   */
  private Vector recommendations;
  private int m_tunedObjectType = -1;

  /**
   * Cached task values; each stays null until its getter first loads it, after which the getter
   * returns the cached value without querying again.
   */
  private String m_taskName = null;
  private String m_taskUser = null;
  private String m_taskStatus = null;
  private String m_taskCompletedTime = null;
  private String m_sqlId = null;

  // only to be created when the createIndexes tab is shown
  private Vector m_indexActions = null;
  // only to be created when the gatherStatistics tab is shown
  private Vector m_statsActions = null;

  /**
   * Either the tablespace name as the database spells it, or the localized DEFAULT_OPT label.
   * getCreateIndexCommand compares against that label to decide whether to add a tablespace
   * clause.
   */
  private String m_tableSpace;
  /**
   * Name bound as the scheduler job name by execute. getJobName fills in a default when this is
   * empty.
   */
  private String m_jobName;
  private String m_jobComment = "";
  private String m_taskOwner = null;

  private Timestamp m_execStart;
  private Timestamp m_execEnd;
  /**
   * "-1" marks a plan hash value that has not been fetched yet; the getter retries while it still
   * holds that value.
   */
  private String m_planHashValue = "-1";
  /**
   * True only after initExplainPlan has loaded an original plan whose rows alternate between
   * adjusted-cost rows and original rows.
   */
  private boolean m_isOriginalWithAdjusted = false;

  private String tunedStsName;
  private String tunedStsOwner;
  private String m_spaTaskName;
  private String m_spaTaskOwner;

  /**
   * Plan hash value per plan type. Each holds "-1" until initExplainPlan loads that plan and
   * copies the value from the plan's first metric row.
   */
  private String m_origPlanHashValue = "-1";
  private String m_indPlanHashValue = "-1";
  private String m_hintPlanHashValue = "-1";
  private String m_hintPXPlanHashValue = "-1";

  // root nodes needed for xml tree structure building
  private DataObject m_origPlanRootNode = null;
  /**
   * Separate tree caches for the same plan in different views. Each view gets its own
   * DictionaryData tree, built from the one cached root step for that plan type.
   */
  private DataObject m_origPlanRootNodeForHintsetCompare = null;
  private DataObject m_origPlanRootNodeForIndexCompare = null;
  private DataObject m_indPlanRootNode = null;
  private DataObject m_hintPlanRootNode = null;
  private DataObject m_indPlanRootNodeForCompare = null;
  private DataObject m_hintPlanRootNodeForCompare = null;
  private DataObject m_hintPlanPXRootNode = null;
  private DataObject m_hintPXPlanRootNodeForCompare = null;

  /**
   * Root plan step per plan type, cached by initExplainPlan. A null entry makes the next request
   * fetch the EXPLAIN_PLAN metric again.
   */
  private SqltunePlanStepEntity m_origPlanRootStep = null;
  private SqltunePlanStepEntity m_indPlanRootStep = null;
  private SqltunePlanStepEntity m_hintPlanRootStep = null;
  private SqltunePlanStepEntity m_hintPlanPXRootStep = null;

  /**
   * True when some step anywhere in that plan has a non-empty object node. The value is copied
   * onto every tree node as "showObjectNode".
   */
  private boolean m_showObjectNodeInOriginal = false;
  private boolean m_showObjectNodeInIndex = false;
  private boolean m_showObjectNodeInHint = false;
  private boolean m_showObjectNodeInHintPX = false;

  /**
   * Page URL handed to LinkingUtil when building object links in createNode.
   */
  private String m_currentUrl;

  /* this variable is used to track the recommendation type which user selected on the
     recommendation tab. In the CompareExplainPlans frame, it is used to pick up the
     preselected plan type.
     Two possibel values: "STATISTICS_RECOM" and "INDEX_RECOM".
     Default value is INDEX_RECOM.
  */
  private int m_implementationType = INDEX_RECOM;

  // following variables define the default display type of each original explain plan tab
  private String m_displayTypeForOrigPlan = "graphical";
  /**
   * Plan display type per tab. Each starts as "graphical"; setDisplayTypeForAll overwrites all
   * four at once.
   */
  private String m_displayTypeForIndexPlan = "graphical";
  private String m_displayTypeForHintsetPlan = "graphical";
  private String m_displayTypeForAlternativePlan = "graphical";

  // plan type names of the explain plans
  static final String ORIGINAL_XPLAN_TYPE = "Original";
  /**
   * Values of the "attribute" column in EXPLAIN_PLAN metric rows. initExplainPlan compares these
   * to decide which plan each row belongs to.
   */
  static final String ORIGINAL_WITH_ADJUSTED_TYPE = "Original with adjusted cost";
  static final String NEW_XPLAN_W_HINT_TYPE = "Using SQL profile";
  static final String NEW_XPLAN_W_IND_TYPE = "Using new indices";
  static final String NEW_XPLAN_W_HINT_PX_TYPE = "Using parallel execution";
  /**
   * queryRecommendations renames the REWRITE QUERY command to RESTRUCTURE SQL, so any lookup by
   * command type must use RESTRUCTURE_SQL_RECOMM.
   */
  static final String RESTRUCTURE_SQL_COMMAND = "REWRITE QUERY";
  static final String RESTRUCTURE_SQL_RECOMM = "RESTRUCTURE SQL";
  /* Below values are the recommendation types of statement tuning results page */
  public static final int STATISTICS_RECOM = 0;
  /**
   * Values held in m_implementationType. Only STATISTICS_RECOM and INDEX_RECOM get a default job
   * name in getJobName or a command in getSqlList.
   */
  public static final int SQL_PROFILE_RECOM = 1;
  public static final int INDEX_RECOM = 2;
  public static final String CHANGED_ITEM_IMAGE = "images/database/sql/changeditemicon_status.gif";

  /**
   * Texts whose CLOB length is at or above this limit skip the outline-signature call in
   * initOutlineSignature.
   */
  private static final int MAX_SQLTEXT_LENGTH = 32766;

  static final Log4jLogger s_log = Log4jLogger.getInstance( StatementResults.class  );
  /**
   * Return the OEM Connection used for queries
   * @return EMConnection
   */
  public EMConnection getEMConnection() {
    return connection;
  }

  /**
   * Set the OEMConnection used for queries
   * @param conn
   */
  public void setEMConnection(EMConnection conn) {
    connection = conn;
  }

  /**
   * Returns the field as it is, without loading anything, so the result is null until
   * getRecommendations, reload or setRecommendationVector has run.
   */
  public Vector getRecommendationVector(){
      return recommendations;
  }

  public void setRecommendationVector(Vector v){
      recommendations = v;
  }

  /**
   * Clock offset read from the connection in init. reload subtracts it from the local time when it
   * stamps m_lastUpdatedTime.
   */
  public void setDeltaTime(long dtime)
  {
      m_deltaTime = dtime;
  }

  public long getDeltaTime()
  {
      return m_deltaTime;
  }

  private int m_pdb;
  private String m_pdbName = null;
  private String m_statementPdbName = null;
  private String m_parsingSchema = null;
  private boolean m_isOneStatementTuningTask = false;

  public void setPdb(int pdb)
  {
    m_pdb = pdb;
  }

  public int getPdb()
  {
    return m_pdb;
  }
  
  /**
   * Looks up the PDB name for m_pdb on the first call and caches it. A later setPdb does not clear
   * the cache, so the first name found is kept.
   */
  public String getPdbName()
  {
    if ( m_pdbName == null )  {
      m_pdbName = CDBUtil.getPdbName(connection, m_pdb, -1L);
    }
    return m_pdbName;
  }

  public void setStatementPdbName( String statementPdbName )
  {
    m_statementPdbName = statementPdbName;
  }

  public String getStatementPdbName()
  {
    return m_statementPdbName;
  }

  public void setLastUpdatedTime(long t)
  {
    m_lastUpdatedTime = t;
  }

  /**
   * Get the URL to get plan step details from
   */
  public String getPlanURL(){
    return m_planURL;
  }
  /**
   * Set the URL to get plan step details from
   */
  public void setPlanURL(String url){
    m_planURL = url;
  }

  /**
   * Set the parsing schema of the statement
   */
  public void setParsingSchema(String parsingSchema) {
    m_parsingSchema = parsingSchema;
  }
  /**
   * Get the parsing schema of the statement
   */
  public String getParsingSchema(){
    return m_parsingSchema;
  }

  /**
   * Stores the connection and copies its delta time. A SQLException from getDeltaTime is only
   * logged, and m_deltaTime keeps its previous value, which is 0 unless setDeltaTime ran.
   */
  protected void init(EMConnection connection) throws Exception {
    this.connection = connection;
    try
    {
      this.m_deltaTime = connection.getDeltaTime();
    }
    catch ( SQLException e )
    {
      logStackTrace(e);
    }
  }

  /**
   * @param currentUrl the url of the current page, used when building object links
   */
  public void setCurrentUrl(String currentUrl){
    m_currentUrl = currentUrl;
  }

  /**
   * Set the recommendation type.
   *
   * @param type
   */
  public void setCurrentImplementationType(int type){
    m_implementationType = type;
  }

  public int getCurrentImplementationType(){
    return m_implementationType;
  }

  /**
   * Returns an empty header
   */
  public String getHeader()
  {
    return("");
  }

  /**
   * Get the tablespace user input
   */
  public String getTableSpace()
  {
    // An unset or empty tablespace is reported as the localized DEFAULT_OPT label. The label is
    // returned but not stored in the field.
    if ((m_tableSpace == null) || (m_tableSpace.length() == 0))
    {
      ResourceBundle rb_DBMsg = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
      return(rb_DBMsg.getString("DEFAULT_OPT"));
    }
    else
    {
      return(m_tableSpace);
    }
  }

  /**
   * Set the tablespace user input.
   * The name is looked up in the database; if it is not found the default option is used.
   */
  public void setTableSpace(String tableSapce)
  {
    // Resolves the user's input against the database. A matching row stores the name as the
    // database returns it, and no row stores the DEFAULT_OPT label. If the query fails, the
    // exception is logged and m_tableSpace keeps its old value.
    PreparedStatement stmt = null;
    ResultSet rset = null;
    try
    {
      stmt = connection.prepareStatement(TuningSQL.getTableSpaceNameFromDB);
      stmt.setString(1,tableSapce);
      rset = stmt.executeQuery();
      if (rset.next())
      {
        m_tableSpace = rset.getString(1);
      }
      else
      {
        ResourceBundle rb_DBMsg = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
        m_tableSpace = rb_DBMsg.getString("DEFAULT_OPT");
      }
    }
    catch (Exception e)
    {
      logStackTrace(e);
    }
    finally {
      JDBCUtil.close(stmt, rset);
    }
  }

  /**
   * Get the Job Name user input
   */
  public String getJobName()
  {
    // An empty job name gets a default built from the implementation type and the SQL id, for
    // example INDEX_RECOM with SQL id "abc" becomes "CREATE_INDEXES_abc". The default is stored,
    // so later calls keep it. Other implementation types leave the name as it was.
    if ((m_jobName == null) || (m_jobName.length() == 0))
    {
      if ( m_implementationType == INDEX_RECOM){
        m_jobName = "CREATE_INDEXES_" + m_sqlId;
      }
      else if( m_implementationType == STATISTICS_RECOM){
        m_jobName = "GATHER_STATS_" + m_sqlId;
      }
    }

    return(m_jobName);
  }

  /**
   * Set the Job name user input
   */
  public void setJobName(String jobName)
  {
    m_jobName = jobName;
  }

  /**
   * Get the Job Comment user input
   */
  public String getJobComment()
  {
    return(m_jobComment);
  }

  /**
   * Set the Job Comment user input
   */
  public void setJobComment(String jobComment)
  {
    m_jobComment = jobComment;
  }


  /**
   * The field is assigned before init runs, so later null checks see a TuningResults object even
   * if this call threw. Every failure, including the missing task id raised just below, is logged
   * and rethrown as a SQLTuningException carrying the original message.
   */
  private void initTuningResults() throws SQLTuningException {
    tuningResults = new TuningResults();
    try {
      tuningResults.init(connection);
      if ( taskId != -1 ) {
        tuningResults.setTaskId(taskId);
      } else {
        ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
        throw new SQLTuningException(
                rb.getString("TASKID_NOT_SPECIFIED"));
      }
    }
    catch (Exception e) {
      logStackTrace(e);
      throw new SQLTuningException(e.getMessage());
    }
  }
  /**
   * Set the task ID for this particular SQL statement
   * @param taskId
   */
  public void setTaskId(int taskId) {
    this.taskId = taskId;
  }


  /**
   * Return the task ID for this particular SQL statement
   * @return int taskId
   */
  public int getTaskId() {
    return taskId;
  }

  /**
   * Set the advisor object Id for this particular SQL statement
   * @param advisorObjectId
   */
  public void setAdvisorObjectId(int advisorObjectId) {
    this.advisorObjectId = advisorObjectId;
  }

  /**
   * Set the associated benefit verified property for this particular SQL statement
   * @param benVerified
   */
  public void setBenefitVerified(String benVerified) {
    this.benVerified = benVerified;
  }
  
  /**
   * Set the advisor exec Id for this particular SQL statement
   * @param advisorExecId
   */
  public void setAdvisorexecId(int advisorExecId) {
    this.advisorExecId = advisorExecId;
  }
  
  public int getAdvisorexecId() {
    return advisorExecId;
  }
  /**
   * Return the advisor object ID for this particular SQL statement
   * @return int objectId
   */
  public int getObjectId() {
    return advisorObjectId;
  }

  /**
   * Return the advisor object ID for this particular SQL statement
   * @return int objectId
   */
  public int getAdvisorObjectId() {
    return advisorObjectId;
  }

  /**
   * Loads the name through TuningResults on the first call only; later calls return the cached
   * value.
   */
  public String getTaskName() throws SQLException, SQLTuningException {
    if ( null == m_taskName ) {
      if ( null == tuningResults ) {
        initTuningResults();
      }
      m_taskName = tuningResults.getTaskName();
    }
    return m_taskName;
  }
  /**
   * This is for OneStatementTuning only, since we don't have TuningResults
   * @param name the task name
   */
  public void setTaskName( String name) 
  {
    // Only acts while no task name is cached. It looks the name up with the given value; no row
    // stores "", and a query failure is logged and leaves the name null, so a later call retries.
    if ( null == m_taskName ) {
      PreparedStatement stmt = null;
      ResultSet rset = null;
      
      try {
        stmt = connection.prepareStatement(TuningSQL.getTaskNameFromDB);
        stmt.setString(1, name);
        rset = stmt.executeQuery();
        if ( rset.next() ) {
          m_taskName=rset.getString(1);
        } else {
          m_taskName="";
        }
      }
      catch (Exception e) {
        logStackTrace(e);
      }
      finally {
        JDBCUtil.close(stmt, rset);
      }
    } // if null
  }


  /**
   * Cached after the first lookup through TuningResults, like getTaskName.
   */
  public String getTaskUser() throws SQLException, SQLTuningException {
    if ( null == m_taskUser ) {
      if ( null == tuningResults ) {
        initTuningResults();
      }
      m_taskUser =  tuningResults.getTaskUser();
    }
    return m_taskUser;
  }

  // this is for OneStatementTuning only
  public void setTaskUser(String user)
  {
    m_taskUser = user;
  }
  /**
   * Not cached: every call asks TuningResults, creating it first if needed.
   */
  public int getTunedObjectType() throws SQLException, SQLTuningException {
    if ( null == tuningResults ) {
      initTuningResults();
    }
    return tuningResults.getTunedObjectType();
  }
  /**
   * Get the Task status from a SQLTune task
   *
   * @return String task status
   */
  public String getTaskStatus() throws SQLException, SQLTuningException {
    // Cached after the first lookup; a status change in the database is not seen until a new
    // instance is used.
    if ( null == m_taskStatus ) {
      if ( null == tuningResults ) {
        initTuningResults();
      }
      m_taskStatus = tuningResults.getTaskStatus();
    }
    return m_taskStatus;
  }

  /**
   * Query the sql id, sql text and task owner of the statement
   */
  private void queryStatementDetails() throws SQLException, SQLTuningException {
    // Chooses one of six detail queries: CDB or not, then the automatic task (owner SYS and task
    // name SYS_AUTO_SQL_TUNING_TASK), a tuned object type of 7, or the manual query. getTaskOwner
    // only returns the field that this method fills, so the automatic branch can be taken only
    // when the owner was set earlier through setTaskOwner.
    if ( (taskId != -1) && (advisorObjectId != -1) ) {
      PreparedStatement stmt = null;
      ResultSet rset = null;
      try {
        int tunedObjectType = getTunedObjectType();
        String tOwner = getTaskOwner();
        String targetName = getTargetName();
        String targetType = getTargetType();
        // doesn't have TargetName and TargetType during OneStatementTuning
        if (targetName == null || targetType == null)
        {
          // Without a target on the bean, the request parameters "target" and "type" identify the
          // database for the CDB check.
          targetName = this.getServletRequest().getParameter("target");
          targetType = this.getServletRequest().getParameter("type");
        }
        boolean isCdb = CDBUtil.isCdb(connection, targetName, targetType);

        String query;
        if ( isCdb ) {
          if ( "SYS".equals(tOwner) &&
               "SYS_AUTO_SQL_TUNING_TASK".equals(getTaskName()) ) {
            query = TuningSQL.getSQLDetailsAutoCDB;
          } else if ( tunedObjectType == 7 ) {
            query = TuningSQL.getSQLDetailsForOneSQLCDB;
          } else {
            query = TuningSQL.getSQLDetailsManualCDB;
          }
        } 
        else
        {
	        if ( "SYS".equals(tOwner) &&
	             "SYS_AUTO_SQL_TUNING_TASK".equals(getTaskName()) ) {
	          query = TuningSQL.getSQLDetailsAuto;
	        } else if ( tunedObjectType == 7 ) {
	          query = TuningSQL.getSQLDetailsForOneSQL;
	        }
	        else {
	          query = TuningSQL.getSQLDetailsManual;
	        }
        }

        stmt = connection.prepareStatement(query);
        // Both queries bind the task id first and the advisor object id second.
        stmt.setLong(1, getTaskId());
        stmt.setInt( 2, advisorObjectId );
        rset = stmt.executeQuery();
        if (rset.next()) {
          m_sqlId = rset.getString(1);
          sqlTextClob = rset.getClob(2);
          // Reads at most the first 32768 characters. A 500-character CLOB is read whole as
          // getSubString(1, 500); a 40000-character one is cut to 32768.
          long length_ = sqlTextClob.length();
          int length = 32768;
          if ( length > length_ ) {
            length = (int) length_;
          }
          sqlText = sqlTextClob.getSubString(1, length);
          // The owner always comes from column 3. Only the CDB queries return the parsing schema
          // and PDB name, in columns 4 and 5.
          setTaskOwner(rset.getString(3));
          if ( isCdb ) {
            setParsingSchema(rset.getString(4));
            setStatementPdbName(rset.getString(5) );
          }
        } else {
          // No row for this task and object means the statement cannot be shown, so the lookup
          // fails with SQL_STMT_TXT_NOT_FOUND instead of returning empty values.
          ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
          throw new SQLTuningException(
                  rb.getString("SQL_STMT_TXT_NOT_FOUND"));
        }
      }
      finally {
        JDBCUtil.close(stmt, rset);
      }
    } else {
      ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
      throw new SQLTuningException(
              rb.getString("TASKID_N_ADVIOSROBJECTID_NOT_SPECIFIED"));
    }
  }

  /**
   * Set the sql id of the statement.
   * @param sqlid
   */
  public void setSignature(String sqlid) {
    // Sets the SQL id directly; while it is non-empty, getSignature skips the details query.
    m_sqlId = sqlid;
  }
  /**
   * Gets the SQL text for the statement.
   *
   * @return sqlText String
   */
  public String getSQLText() throws SQLException, SQLTuningException {
    // Triggers the details query only while the text is null, so a value from setSQLText is never
    // replaced.
    if ( null == sqlText ) {
      queryStatementDetails();
    }
    return sqlText;
  }
  /**
   * For OneStatementTuning Only
   * @param text the sql text
   */
  public void setSQLText(String text){
    sqlText = text;
  }

  public void setSQLClob( Clob val )
  {
    sqlTextClob = val;
  }
  /**
   * Returns the sql text string that can be displayed.
   *
   * @return String
   */
  public String getDisplaySQLText() throws SQLException, SQLTuningException {
    // Cuts long text for display: 250 characters become the first 200 plus "...", 203 in all; text
    // of 200 characters or fewer is returned unchanged.
    if ( null == sqlText ) {
      queryStatementDetails();
    }

    String displayText = sqlText;
    int maxlen = 200;
    if ( (sqlText != null) && (sqlText.length() > maxlen) ) {
        displayText = sqlText.substring(0, maxlen) + "...";
    }
    return displayText;
  }

  /**
   * Returns the sql id corresponding to the sql text.
   *
   * @return
   * @throws SQLException
   * @throws SQLTuningException
   */
  public String getSignature() throws SQLException, SQLTuningException {
    // An empty id counts as missing too, so a blank value from setSignature still triggers the
    // details query.
    if ( m_sqlId == null || "".equals(m_sqlId)) {
      queryStatementDetails();
    }
    return m_sqlId;
  }


  /**
   * Linear search that returns the first entry with this id, or null. recommendations must already
   * be non-null.
   */
  private Recommendation findRecommendation(long recId) {
    int count = recommendations.size();
    for (int i=0; i<count; i++) {
      Recommendation r = (Recommendation)recommendations.elementAt(i);
      if (r.recId == recId) {
        return r;
      }
    }
    return null;
  }

  /**
   * Adds each error row as a finding of the pseudo-recommendation -1, which is created with
   * benefit -1 on the first row. The Vector is not cleared here; reload and getRecommendations
   * call queryRecommendations first, which replaces it.
   */
  private void queryErrors() throws SQLException, SQLTuningException {

    if ( (taskId != -1) && (advisorObjectId != -1) ) {
      if ( recommendations == null ) {
        recommendations = new Vector();
      }

      PreparedStatement stmt = null;
      ResultSet rset = null;
      try {
        stmt = connection.prepareStatement(TuningSQL.getErrors);
        stmt.setInt(1, taskId);
        stmt.setInt(2, advisorObjectId);

        rset = stmt.executeQuery();
        String taskName = getTaskName();
        while (rset.next()) {
          String message = rset.getString(1);

          // Errors are kept as a finding of the recommendation with id -1
          Recommendation r = findRecommendation(-1L);
          if ( r == null ) {
            r = new Recommendation(taskId, taskName, -1L, -1);
            recommendations.addElement(r);
          }
          r.addFinding(message);
        }
      }
      finally {
        JDBCUtil.close(stmt, rset);
      }
    } else {
      ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
      throw new SQLTuningException(
              rb.getString("TASKID_N_ADVIOSROBJECTID_NOT_SPECIFIED"));
    }
  }

  /**
   * Same pattern as queryErrors, but miscellaneous messages go to the pseudo-recommendation with
   * id -2.
   */
  private void queryMiscs() throws SQLException, SQLTuningException {
    if ( (taskId != -1) && (advisorObjectId != -1) ) {
      if ( recommendations == null ) {
        recommendations = new Vector();
      }
      PreparedStatement stmt = null;
      ResultSet rset = null;
      try {
        stmt = connection.prepareStatement(TuningSQL.getMiscs);
        stmt.setInt(1, taskId);
        stmt.setInt( 2, advisorObjectId );
        rset = stmt.executeQuery();
        String taskName = getTaskName();
        while (rset.next()) {
          String message = rset.getString(1);

          // Miscellaneous messages are kept as a finding of the recommendation with id -2
          Recommendation r = findRecommendation(-2L);
          if ( r == null ) {
            r = new Recommendation(taskId, taskName, -2L, -1);
            recommendations.addElement(r);
          }
          r.addFinding(message);
        }
      }
      finally {
        JDBCUtil.close(stmt, rset);
      }
    } else {
      ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
      throw new SQLTuningException(
              rb.getString("TASKID_N_ADVIOSROBJECTID_NOT_SPECIFIED"));
    }
  }


  /**
   * Always starts a new Vector, so earlier results, including the error and misc pseudo-entries,
   * are dropped. Each row is one action. Rows sharing a recId are grouped into one Recommendation
   * whose benefit comes from the first such row. Each action's finding is appended alongside it,
   * so actions and findings line up by index, which getRecMessages depends on.
   */
  private void queryRecommendations() throws SQLException, SQLTuningException {
      ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
	    if ( (taskId != -1) && (advisorObjectId != -1) )
      {
        recommendations = new Vector();

	      PreparedStatement stmt = null;
	      ResultSet rset = null;
	      try {
          if (connection.isVersionEqualOrHigher("11.2") )
          {
  	        // The 11.2 query takes the task id twice and the object id twice; the older query
  	        // takes the task id once and the object id twice.
  	        stmt = connection.prepareStatement(TuningSQL.getActions);
            stmt.setInt(1, taskId);
            stmt.setInt(2, taskId);
            stmt.setInt(3, advisorObjectId);
            stmt.setInt(4, advisorObjectId);
          }
          else
          {
    	        stmt = connection.prepareStatement(TuningSQL.getActions10);
            stmt.setInt(1, taskId);
            stmt.setInt(2, advisorObjectId);
            stmt.setInt(3, advisorObjectId);
          }
	        rset = stmt.executeQuery();
		      String taskName = getTaskName();
          // Becomes true at the first row whose attr3 is PARALLEL EXECUTION and stays true. Later
          // profile rows without a profile name then skip the NO_PROFILE_112 note, so the outcome
          // depends on row order.
          boolean hasPX = false;
          while (rset.next()) {
            int idx = 1;
            long recId = rset.getLong(idx++);
            int actionId = rset.getInt(idx++);
            String command = rset.getString(idx++);
            String attr1 = rset.getString(idx++);
            String attr2 = rset.getString(idx++);
            String attr3 = rset.getString(idx++);
            if ( "PARALLEL EXECUTION".equals(attr3)){
              hasPX = true;
            }
            String attr4 = rset.getString(idx++);
            Clob attr5Clob = rset.getClob(idx++);
            String attr5 = getStringFromClob(attr5Clob);

            String message = rset.getString(idx++);
            int benefit = rset.getInt(idx++);
            String finding = rset.getString(idx++);
            
            // Renames the rewrite command so getRecommendationsOfType(RESTRUCTURE_SQL_RECOMM)
            // finds these recommendations.
            if ( RESTRUCTURE_SQL_COMMAND.equals(command) ) {
              command = RESTRUCTURE_SQL_RECOMM;
            } else if ( "ACCEPT SQL PROFILE".equals(command) && connection.isVersionEqualOrHigher("11.2") ) {
              // Only profile rows on 11.2 or later read the two extra columns. The message is
              // replaced by one of four templates: automatic task (name and owner compared
              // case-insensitively) or manual, each with or without parallel execution. Each
              // template is formatted with {0} the profile name and {1} its status.
              String profileName = rset.getString(idx++);
              String profileStatus = rset.getString(idx++);
              if ( (profileName!=null) && !"".equals(profileName.trim()) ) {
                Object[] args = {profileName, profileStatus};
                if ( "PARALLEL EXECUTION".equals(attr3)){
                  if ("SYS_AUTO_SQL_TUNING_TASK".equalsIgnoreCase(getTaskName())
                      && "SYS". equalsIgnoreCase(getTaskOwner())){ // accept sqlprofile with PX 
                    message = MessageFormat.format(rb.getString("PX_AUTO_HAS_PROFILE"), args);
                  }else{
                    message = MessageFormat.format(rb.getString("PX_MANUAL_HAS_PROFILE"), args);
                  }
                }else{
                  if ("SYS_AUTO_SQL_TUNING_TASK".equalsIgnoreCase(getTaskName())
                      && "SYS". equalsIgnoreCase(getTaskOwner())){ // accept sqlprofile without PX 
                    message = MessageFormat.format(rb.getString("AUTO_HAS_PROFILE"), args);
                  }else {
                    message = MessageFormat.format(rb.getString("MANUAL_HAS_PROFILE"), args);
                  }

                }
              }else if(!"PARALLEL EXECUTION".equals(attr3) && !hasPX){
                // add message which only indicate there is no sql profile to apply
                message += rb.getString("NO_PROFILE_112");
              }
            }

            // create action
            Action a = new Action (actionId, command, attr1, attr2, attr3,attr4, attr5, message);

            // Reuses the recommendation already created for this id, so rows that share a recId
            // end up in one entry.
            Recommendation r = findRecommendation(recId);

            if ( r == null ) {
              // Create new recommendation
              r = new Recommendation (taskId, taskName, recId, benefit);
              recommendations.addElement(r);
            }

            r.addAction(a);
            r.addFinding(finding);
			    }
	      }
	      finally {
	        JDBCUtil.close(stmt, rset);
	      }
      }
	    else {
        throw new SQLTuningException(
           rb.getString("TASKID_N_ADVIOSROBJECTID_NOT_SPECIFIED"));
      }
    }

    /**
     * Returns null for an empty CLOB, otherwise at most its first 32768 characters. The value must
     * not be null, since its length is read first.
     */
    private String  getStringFromClob(Clob value) throws SQLException{
        String strValue = null;
        long length_ = value.length();
        if ( length_ > 0 )  {
          int length = 32768;
          if ( length > length_ ) {
            length = (int) length_;
          }
          strValue = value.getSubString(1, length);
        }
        return strValue;
     }

    /**
     * Builds an IN-list such as "(3,5,8)" from the ids and appends it to the rationale query, so
     * an empty list returns early rather than producing "()". Each returned rationale is typed
     * IMPLEMENTATION and attached to its recommendation; rows whose recommendation is not loaded
     * are dropped.
     */
    private void queryRationalesImpl(ArrayList recIds) throws SQLException, SQLTuningException {
      PreparedStatement stmt = null;
      ResultSet rset = null;
      if ( (recIds == null) || (recIds.size() == 0)) {
        return;
      }
      try {
        // build command line
        StringBuffer  sb = new StringBuffer("(");
        for ( int i = 0; i< recIds.size(); i++){
          Long recId = (Long) recIds.get(i);
          if( i> 0){
            sb.append(",");
          }
          sb.append(recId.longValue());
        }
        sb.append(")");
        stmt = connection.prepareStatement(TuningSQL.getRationaleImpl + sb.toString());
        stmt.setInt(1, taskId);
        stmt.setInt(2, advisorObjectId);
  
        rset = stmt.executeQuery();
  
        while (rset.next()) {
          // Get the key details
          long recId = rset.getLong(1);
          String message = rset.getString(2);
          String attr1 = rset.getString(3);
          Recommendation r = findRecommendation(recId);
          // add additional rationle
          Rationale rationale = new Rationale (message, attr1);
          if ( r != null ) {
              rationale.setType("IMPLEMENTATION");
              r.addRationale(rationale);
            }
          }
        }
      finally {
        JDBCUtil.close(stmt, rset);
      }
    }

    /**
     * Attaches each rationale to its recommendation with the type from column 5, and sets a line
     * id only when it is positive. It also collects the distinct recommendation ids in first-seen
     * order, even for ids with no loaded recommendation: rows for 3, 3, 5 give [3, 5]. It then
     * fetches their implementation rationales.
     */
    private void queryRationales()
        throws SQLException, SQLTuningException {

      if ( (taskId != -1) && (advisorObjectId != -1) ) {
        PreparedStatement stmt = null;
        ResultSet rset = null;

        try {
          stmt = connection.prepareStatement(TuningSQL.getRationale);
          stmt.setInt(1, taskId);
          stmt.setInt( 2, advisorObjectId );
          rset = stmt.executeQuery();
          ArrayList recIds = new ArrayList();
          while (rset.next()) {
            // Get the key details
            long recId = rset.getLong(1);
            String message = rset.getString(2);
            String attr1 = rset.getString(3);
            int lineId = rset.getInt(4);
            String type = rset.getString(5);
            Recommendation r = null;
            // add additional rationle
            Rationale rationale = new Rationale (message, attr1);
            if (lineId > 0)
            {
              rationale.setLineID(lineId);
            }
              
            r = findRecommendation(recId);
            if ( r != null) {
              rationale.setType(type);
              r.addRationale(rationale);
            }
            
            Long  LrecId = new Long(recId);
            if (recIds.contains(LrecId)) {
              continue;
            }

            recIds.add(LrecId);
          } // while
          
          queryRationalesImpl(recIds);
        }
        finally {
          JDBCUtil.close(stmt, rset);
        }
      } else {
        ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
        throw new SQLTuningException(
                rb.getString("TASKID_N_ADVIOSROBJECTID_NOT_SPECIFIED"));
      }
    }

    /**
     * Loads the recommendations if needed, then keeps each one that has at least one action whose
     * command equals the type exactly, case-sensitive. Each is added once, even if several of its
     * actions match. The result is a new Vector, so callers may add to it.
     */
    public Vector getRecommendationsOfType( String type )  throws SQLException, SQLTuningException {
      Vector recommendationsOfType = new Vector();
      Vector recommendations  = getRecommendations();
      int recCount = recommendations.size();
      for (int i=0; i<recCount; i++) {
        Recommendation rec = (Recommendation)recommendations.elementAt(i);
        Vector actions = rec.getActions();
        int actionCount = actions.size();

        for ( int j=0; j< actionCount; j++ ) {
          Action action  = (Action) actions.elementAt(j);
          String command = action.getCommand();
          if ( command.equals(type) ) {
            recommendationsOfType.addElement(rec);
            break;
          }
        }
      }
      return recommendationsOfType;
    }

    public Vector getActionsForIndexRecommendations() throws SQLException, SQLTuningException {
      // Built once and reused. Every action of each CREATE INDEX and then each REBUILD INDEX
      // recommendation is added, and its position in this list is the row number that
      // setIndexActionsSelection uses.
      if ( null == m_indexActions ) {
        m_indexActions = new Vector();
        Vector  recommendations = getRecommendationsOfType( "CREATE INDEX");
        recommendations.addAll(getRecommendationsOfType( "REBUILD INDEX"));

        int size = recommendations.size();
        for (int i=0; i<size; i++){
          Recommendation rec = (Recommendation) recommendations.elementAt(i);
          Vector  as = rec.getActions();
          m_indexActions.addAll(as);
        }
      }
      return m_indexActions;
    }
    
    public Vector getActionsForStatisticsRecommendations() throws SQLException, SQLTuningException {
      // Built once. Actions of index-statistics recommendations come first, then those of
      // table-statistics recommendations; getGatherStatisticsCommand emits calls in this order.
      if ( null == m_statsActions ) {
        m_statsActions = new Vector();
        Vector  recommendations = getRecommendationsOfType( "GATHER INDEX STATISTICS");
        int size = recommendations.size();
        for (int i=0; i<size; i++){
          Recommendation rec = (Recommendation) recommendations.elementAt(i);
          Vector  as = rec.getActions();
          m_statsActions.addAll(as);
        }
        
        recommendations = getRecommendationsOfType( "GATHER TABLE STATISTICS");
        size = recommendations.size();
        for (int i=0; i<size; i++){
          Recommendation rec = (Recommendation) recommendations.elementAt(i);
          Vector  as = rec.getActions();
          m_statsActions.addAll(as);
        }
      }
      return m_statsActions;
    }

    public Vector getRecommendations() throws SQLException, SQLTuningException {


      // Loads only when nothing is cached. queryRecommendations runs first because it creates the
      // Vector; rationales run last so they can attach to the recommendations already loaded.
      if ( recommendations == null ) {
        queryRecommendations();
        queryErrors();
        queryMiscs();
        queryRationales();
      }

      return recommendations;
    }

    /**
     * Plain-text dump listing each recommendation's id, type, action commands and messages, and
     * rationale messages.
     */
    public String dumpRecommendations( Vector recommendations ) throws SQLException, SQLTuningException {
      StringBuffer buf = new StringBuffer();

      int rcount = recommendations.size();
      buf.append( ""+rcount+" recommendations\n" );
      for (int i=0; i<rcount; i++) {
        Recommendation rec = (Recommendation)recommendations.elementAt(i);

        buf.append( "Recommendation "+i+"\n") ;
        buf.append( "----------------\n" );
        buf.append("rec_id "+rec.getRecId()+"\n");
        buf.append("type"+rec.getType()+"\n");

        Vector actions = rec.getActions();
        int acount = actions.size();
        for (int j=0; j<acount; j++) {
          buf.append( "Action "+j+"\n") ;
          buf.append( "--------\n" );

          Action action = (Action)actions.elementAt(j);
          buf.append( "command = "+action.getCommand()+"\n");
          buf.append( "message = "+action.getMessage()+"\n");
        }

        Vector rationales = rec.getRationales();
        int tcount = rationales.size();
        for (int j=0; j<tcount; j++) {
          Rationale rat = (Rationale)rationales.elementAt(j);
          buf.append("Rationale " + j + " = " + rat.getMessage() + "\n");
        }
      }

      return buf.toString();
    }

    /**
     * Implement the SQL Profile recommendations related to this SQL statement
     */
    public String createHintset(){
      OracleCallableStatement sqlStmt = null;
      String error = null;
      String stmt = null;
      if (connection.isVersionEqualOrHigher("10.1.0.2"))
      {
      	if (m_isParallelExec)
      	{
      		stmt = (m_sqlProfileForceMatch) ? TuningSQL.implementHintsetRecommendationForceMatchWithParallel
      																	: TuningSQL.implementHintsetRecommendationWithParallel;
      	}
      	else
      	{
        	stmt = (m_sqlProfileForceMatch) ? TuningSQL.implementHintsetRecommendationForceMatch
        																	: TuningSQL.implementHintsetRecommendation;
        }
      }
      else
      {
        stmt = TuningSQL.implementHintsetRecommendationBETA;
      }
        
      try {
        sqlStmt = (OracleCallableStatement) connection.prepareCall(stmt);

        sqlStmt.registerOutParameter(1, java.sql.Types.VARCHAR);
        sqlStmt.setString(2, getTaskName());
        sqlStmt.setInt(3, advisorObjectId);
        if (connection.isVersionEqualOrHigher("10.1.0.2"))
      	{
      		sqlStmt.setString(4, getTaskOwner());
        }
        sqlStmt.execute();

      }
      catch (SQLException e) {
        logStackTrace (e);
        error = e.getMessage();
        return error;
      }
      catch (SQLTuningException e) {
        logStackTrace(e);
        error = e.getMessage();
        return error;
      } finally{
        JDBCUtil.close(sqlStmt);
      }
      return error;
    }

   /**
     * Make a final generation of SPA validation statements.
     * These sql statements are for display on the SPA Validation detailed page.
     *
     * This formats the SQL for actual execution.
     *
     * @return The complete SQL statement
     */
    public String generateFinalSPAValidationSQL() throws SQLException, SQLTuningException {
      // Wraps the call text in an anonymous begin/end block so it can be run as is.
      StringBuffer sql = new  StringBuffer ("\nbegin\n\n");
      sql.append(generateSPAValidationSQL());

      // terminate the SQL statement
      sql.append( "\n\nend;\n\n" );
      return sql.toString();
    }

   /**
     * Generate the SQL for validating the results of SPA
     *
     * This is the SQL for display in the SPA Validation page.
     *
     * @return The SQL for validating the SPA results
     */
    public String generateSPAValidationSQL() throws SQLException, SQLTuningException {
      // Builds the dbms_sqltune.accept_sql_profile call with owner, task name and object id as
      // quoted literals, replace => TRUE, and category left as a ? bind the caller must supply. A
      // parallel-execution profile adds profile_type => dbms_sqltune.PX_PROFILE.
      StringBuffer sql = new StringBuffer();

      sql.append("dbms_sqltune.accept_sql_profile( ");
      sql.append("\ntask_owner=> '");
      sql.append( getTaskOwner());
      sql.append("', ");
      sql.append("\ntask_name=> '");
      sql.append( getTaskName());
      sql.append("', ");
      sql.append("\nobject_id=> '");
      sql.append( advisorObjectId);

      sql.append("', ");
      sql.append("\nreplace=> TRUE");
      sql.append(", ");
      sql.append("\ncategory=> ?");
      if ( m_isParallelExec ){
        sql.append(", \nprofile_type=>dbms_sqltune.PX_PROFILE");
      }
      sql.append(");");

      return sql.toString();
    }

     /**
      * Set the properties for the hidden rows in index recommendation page
      * @param rowNums
      * @throws oracle.sysman.emo.perf.bean.sqlt.SQLTuningException
      */
     public void setIndexActionsSelection ( int[] rowNums ) throws SQLException, SQLTuningException {
       // Clears every selection flag first, so only the given rows stay selected; null or empty
       // means nothing is selected. Each row number indexes m_indexActions, and one outside its
       // range makes Vector.get throw ArrayIndexOutOfBoundsException.
       if ( null == m_indexActions ) {
        getActionsForIndexRecommendations();
       }

       int size = m_indexActions.size();
       for ( int i=0; i<size; i++) {
         Action action = (Action)m_indexActions.get(i);
         action.setSelected(false);
       }

       if ( (rowNums == null) || (rowNums.length ==0) ) {
         return;
       }

       for (int i = 0; i < rowNums.length; i++) {
          Action action = (Action)m_indexActions.get(rowNums[i]);
          action.setSelected(true);
       }
     }


    /**
     * Create indexes as per the recommendations , by the logged in user
     * @param schedule
     * @return
     */
    public String createIndexes(ScheduleBean schedule) throws SQLException {
      // Submits only the actions chosen with setIndexActionsSelection, built in the job form whose
      // quotes are doubled for the job_action literal.
      String command = getCreateIndexCommand();
      return execute(command, schedule);
    }
    
    /**
     * Gather Statistics as per the recommendations , by the logged in user
     * @param schedule
     * @return
     */
    public String gatherStatistics(ScheduleBean schedule) throws SQLException
    {
      // Unlike index creation, every cached statistics action is used; there is no selection step.
      String command = getGatherStatisticsCommand();
      return execute(command, schedule);
    }

    /**
     * Vector to display all the SQLs that would be generated when user clicks on implement button
     */
    public Vector getSqlList()
    {
      // Returns a one-element list holding the display form of the command for the current
      // implementation type, or "" when there is none, for example for SQL_PROFILE_RECOM or when
      // no actions were loaded.
      Vector sqllist = new Vector();
      String sql = null;
      int recomType = getCurrentImplementationType();

      if( recomType == INDEX_RECOM){
        sql = getCreateIndexCommand(true);
      }
      else if(recomType == STATISTICS_RECOM){
        sql = getGatherStatisticsCommand(true);
      }

      if ( null == sql ) {
          sql = "";
      }
      sqllist.addElement(sql);
      return sqllist;
    }

    public String getPlanHashValue(String planType) throws Exception{
      // Maps the plan type to its cached hash value and loads that plan while the value is "-1".
      // An unknown type returns "-1". A plan that yields no metric rows leaves the value at "-1",
      // so each later call fetches the metric again.
      String planHashValue = "-1";
      if (SQLTuningConstants.isOriginalPlan(planType) ||
         SQLTuningConstants.isOriginalPlanInFrameForHintset(planType) ||
         SQLTuningConstants.isOriginalPlanInFrameForIndex(planType))
      {
        if( m_origPlanHashValue.equals("-1")){
          initExplainPlan( ORIGINAL_XPLAN_TYPE);
        }
        planHashValue = m_origPlanHashValue;

      }
      else if(SQLTuningConstants.isHintsetPlan(planType) ||
              SQLTuningConstants.isHintsetPlanInFrame(planType))
      {
        if( m_hintPlanHashValue.equals("-1")){
          initExplainPlan( NEW_XPLAN_W_HINT_TYPE);
        }
        planHashValue = m_hintPlanHashValue;
      }
      else if(SQLTuningConstants.isHintsetPXPlan(planType) ||
           SQLTuningConstants.isHintsetPlanPXInFrame(planType))
    {
      if( m_hintPXPlanHashValue.equals("-1")){
        initExplainPlan( NEW_XPLAN_W_HINT_PX_TYPE);
      }
      planHashValue = m_hintPXPlanHashValue;
    }
    else if(SQLTuningConstants.isIndexPlan(planType) ||
              SQLTuningConstants.isIndexPlanInFrame(planType))
      {
        if( m_indPlanHashValue.equals("-1")){
          initExplainPlan( NEW_XPLAN_W_IND_TYPE);
        }
        planHashValue = m_indPlanHashValue;
      }

      return planHashValue;
    }

    public String getPlanHashValue(){
      // Taken from the tuned statement matching this advisor object. Any failure is logged and
      // "-1" is kept, so the next call tries again.
      if( m_planHashValue.equals("-1")){
        try{
          if ( null == tuningResults ) {
            initTuningResults();
          }
          SQLStmt stmt = tuningResults.findStmtByAdvisorObjectId(advisorObjectId);
          m_planHashValue = stmt.getPlanHashValue() + "";
        }
        catch( Exception e){
          logStackTrace(e);
        }
      }
      return m_planHashValue;
    }

    public void setPlanHashValue(String planHashValue)
    {
      m_planHashValue = planHashValue;
    }

    public String getTaskOwner(){
      // Returns only the field, which the details query or setTaskOwner fills; nothing is loaded
      // here.
      return m_taskOwner;
    }

    public void setTaskOwner(String owner)
    {
      m_taskOwner = owner;
    }

    public String getTaskCompletedTime() throws SQLException, SQLTuningException {
      // Formats the execution end date in MEDIUM date and time style for the page locale. A
      // missing end date is cached as "".
      if ( null == m_taskCompletedTime ) {
        if ( null == tuningResults ) {
          initTuningResults();
        }
        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
            DateFormat.MEDIUM, getLocale() );
        Date endDate = tuningResults.getExecutionEndDate();
        if (endDate == null) {
          m_taskCompletedTime = "";
        }
        else
        {
          m_taskCompletedTime = dateFormat.format(endDate);
        }
      }
      return m_taskCompletedTime;
    }

    public void setTaskCompletedTime( String t ) {
      m_taskCompletedTime = t;
    }

    public Timestamp getExecutionStartTimestamp(){
      return m_execStart;
    }

    public void setExecutionStartTimestamp(Timestamp execStart){
      m_execStart = execStart;
    }

    public Timestamp getExecutionEndTimestamp(){
      return m_execEnd;
    }

    public void setExecutionEndTimestamp(Timestamp execEnd){
      m_execEnd = execEnd;
    }

    /**
     * Build the PL/SQL block that creates the recommended indexes.
     * @return
     */
    protected String getCreateIndexCommand(){
      // The job form, with doubled quotes, for embedding in the scheduler's job_action literal.
      return getCreateIndexCommand(false);
    }

    /**
     * @param showSQL Whether the SQL is built for display
     * @return
     */
    protected String getCreateIndexCommand(boolean showSQL)
    {
      // Returns null when the actions were never loaded or the list is empty. Otherwise it opens a
      // declare block and adds "cmd := '<ddl>'; EXECUTE IMMEDIATE cmd;" for each selected action.
      // Each DDL must fit the 400-character cmd variable.
      if ( null == m_indexActions ) {
          return null;
      }
      String command = null;
      int size = m_indexActions.size();
      if (size > 0)
      {
        command = "declare\n cmd varchar2(400);\n sname varchar2(400);\n begin\n";
      }

      ResourceBundle rb_DBMsg = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
      for (int i=0; i<size; i++)
      {
        Action action = (Action)m_indexActions.get(i);
        if (!action.getSelected()) {
          continue;
        }
        command += " cmd := '";
        
        // In the job form the literal gets an extra quote on each side: " cmd := ''<ddl>'';"
        // becomes " cmd := '<ddl>';" once the job_action literal's doubled quotes are read back.
        if (!showSQL) {
            command += "'";
        }

        // A tablespace clause is added only when the user picked a real tablespace rather than the
        // default label.
        if ( (m_tableSpace != null) && !m_tableSpace.equals(rb_DBMsg.getString("DEFAULT_OPT")))
        {
          command += TuningSQL.getIndexCreateCommand(action, m_tableSpace);
        }
        else // default option
        {
          command += TuningSQL.getIndexCreateCommand(action);
        }
       
        if (!showSQL) {
            command += "'";
        }

        command += "';\n EXECUTE IMMEDIATE cmd;\n";
      }
      
      // add create sql profile into the create index block
      if (size > 0)
      {
      	// When a profile recommendation exists, its acceptance command goes into the same block
      	// before END. A failure here is logged and the block is still closed.
      	try
    		{
      	  Vector rs = getRecommendationsOfType( "ACCEPT SQL PROFILE");
          if (rs != null && rs.size() > 0)
    		  {
            command += TuningSQL.getCreateHintsetCommand(
              getTaskName(), advisorObjectId, showSQL);
          }
        }
        catch( Exception e )
        {
          logStackTrace(e);
        }
        command += "\nEND;\n";
      }
      return command;
    }

    /**
     * getGatherStatisticsCommand
     * @return
     */
    protected String getGatherStatisticsCommand()
    {
      return getGatherStatisticsCommand(false);
    }

    protected String getGatherStatisticsCommand(boolean showSQL)
    {
      String command = null;
      int size= 0;
      if ( null != m_statsActions ) {
        size = m_statsActions.size();
      }

      if (size > 0)
      {
        StringBuffer cmd = new StringBuffer("begin\n");
        for (int i=0; i<size; i++)
        {
          Action action = (Action)m_statsActions.get(i);
          String cmdType = action.getCommand();
          boolean bGatherTabStat = "GATHER TABLE STATISTICS".equals(cmdType);
          if (bGatherTabStat) {
            cmd.append("dbms_stats.gather_table_stats(ownname => '");
          } else {
            cmd.append("dbms_stats.gather_index_stats(ownname => '");
          }
          // In the job form every literal gets doubled quotes, and the name itself is escaped
          // twice, because the whole block later sits inside the job_action literal.
          if (!showSQL) {
            cmd.append("'");
          } 
          cmd.append(escapeLiteral(action.getAttr1(), !showSQL)).append("'");
          if (!showSQL) {
              cmd.append("'");
          }

          cmd.append(", ");
          if (bGatherTabStat) {
            cmd.append("tabname ");
          } else {
            cmd.append("indname ");
          }
          cmd.append("=> '");
          if (!showSQL) {
            cmd.append("'");  
          }
          cmd.append(escapeLiteral(action.getAttr2(), !showSQL));
          cmd.append("'");
          if (!showSQL) {
              cmd.append("'");
          }

          cmd.append(", estimate_percent => DBMS_STATS.AUTO_SAMPLE_SIZE");
          if ( bGatherTabStat ) {
            String str = action.getAttr3();
            if ("CASCADE".equals(str)) {
              cmd.append(", cascade=>TRUE");
            }
          }

          if (bGatherTabStat) {
            cmd.append(", method_opt=>");
            if (!showSQL) {
              cmd.append("'");  
            }
            cmd.append("'FOR ALL COLUMNS SIZE AUTO'");
            
            if (!showSQL) {
              cmd.append("'");
            }
          }
          cmd.append(");\n");
        }
        cmd.append("end;\n");
        command = cmd.toString();
      }
      return command;
    }

    /**
     * Doubles the quotes of a value placed in a PL/SQL string literal,
     * once more when the literal itself sits inside the job action literal.
     */
    private static String escapeLiteral(String value, boolean nested)
    {
      // Doubles single quotes once, or twice when nested: "O'X" becomes "O''X", or "O''''X" when
      // nested. The nested form reads back as "O''X" in the job literal and as "O'X" in the inner
      // literal. Null stays null.
      if (value == null) {
        return null;
      }
      String escaped = value.replace("'", "''");
      return nested ? escaped.replace("'", "''") : escaped;
    }


    /**
     * A schedule type of "now" leaves start_date out, so the scheduler's default applies.
     * Otherwise the bean's timestamp expression is inserted as is. The job name is bound first,
     * and the comment second only when it is non-empty. The command goes inside the job_action
     * quotes, so it must be the doubled-quote job form.
     */
    private String execute( String command, ScheduleBean schedule) throws SQLException  {
      String startDate;
      if ( schedule.getScheduleTypeSB().equals("now") ) {
  	      startDate = "sysdate";
      } else {
  	     startDate = schedule.getStartTIMESTAMPTZStr();
        }

      StringBuffer sql = new StringBuffer();
      sql.append("begin ");
      sql.append("DBMS_SCHEDULER.CREATE_JOB(");
      sql.append("job_name => ?, ");
      sql.append("job_type => 'PLSQL_BLOCK', ");
      sql.append("job_action => '").append(command).append("', ");
      if (!startDate.equals("sysdate")) {
          sql.append("start_date => "+ startDate + " , ");
      }
      sql.append("enabled => TRUE");
      if ( (m_jobComment != null) && (m_jobComment.length() > 0) )        {
          sql.append(", comments => ?");
      }
      sql.append(");\n");
      sql.append("end;");

      PreparedStatement stmt = null;
      try
      {
        int sqlIndex = 1;
        stmt = connection.prepareStatement(sql.toString());
        // Binds the field as it is; the default name exists only if getJobName ran before this.
        stmt.setString(sqlIndex++, m_jobName);
        if ((m_jobComment != null) && (m_jobComment.length() > 0))
        {
          stmt.setString(sqlIndex++, m_jobComment);
        }
        stmt.execute();
      }
      finally
      {
            JDBCUtil.close(stmt);
      }
      
      return m_jobName;    
    }

  /**
   * Loads or returns the cached root step for the plan family the type belongs to; an unrecognized
   * type gives null.
   */
  public SqltunePlanStepEntity getPlanRootStep(String planType) throws Exception {
    SqltunePlanStepEntity entity = null;
    if (SQLTuningConstants.isOriginalPlan(planType) ||
       SQLTuningConstants.isOriginalPlanInFrameForHintset(planType) ||
       SQLTuningConstants.isOriginalPlanInFrameForIndex(planType))
    {
      entity= initExplainPlan( ORIGINAL_XPLAN_TYPE);
    }
    else if(SQLTuningConstants.isIndexPlan(planType) ||
            SQLTuningConstants.isIndexPlanInFrame(planType))
    {
      entity= initExplainPlan( NEW_XPLAN_W_IND_TYPE);
    }
    else if(SQLTuningConstants.isHintsetPlan(planType) ||
            SQLTuningConstants.isHintsetPlanInFrame(planType))
    {
      entity= initExplainPlan( NEW_XPLAN_W_HINT_TYPE);
    }
    else if(SQLTuningConstants.isHintsetPXPlan(planType) ||
            SQLTuningConstants.isHintsetPlanPXInFrame(planType))
    {
      entity= initExplainPlan( NEW_XPLAN_W_HINT_PX_TYPE);
    }
    
    return entity;
  }
  
  public boolean isOriginalWithAdjusted()
  {
    return m_isOriginalWithAdjusted;
  }
  /**
   * Depth-first search that stops at the first step in the subtree with a non-empty object node.
   */
  private boolean getShowObjectNode( SqltunePlanStepEntity rootStep){
    boolean show = false;
    String rootObjectNode = rootStep.getObjectNode();
    if(rootObjectNode != null && rootObjectNode.length() > 0){
      show = true;
    }
    else{ // search each children node
      ArrayList children = rootStep.getChildren();
      for ( int i = 0; i < children.size(); i++){
          SqltunePlanStepEntity child = (SqltunePlanStepEntity)
          children.get(i);
          if( getShowObjectNode(child)){
          show = true;
          break;
          }
      }
    }
    return show;
  }

  public boolean isOriginalPlanAvailable() throws Exception
  {
    // True when a root step loads for the type "original"; as a side effect, the plan is loaded
    // and cached.
    return (getPlanRootStep ("original") != null);
  }

  // get rec & finding for the operation on a line id or compare filed
  private ArrayList getRecMessages( int lineID, String objectOwner, String objectName, String operation)
    throws Exception {
    // Returns a flat list of triples (finding, rationale message, action message), or null when
    // nothing matches. First, for a positive line id, rewrite recommendations with a rationale on
    // that line add one triple per action, paired by index with its finding. A recommendation
    // whose action and finding counts differ is skipped.
    ArrayList messages = null;
    if( lineID > 0){
      Vector recomms = getRecommendationsOfType( StatementResults.RESTRUCTURE_SQL_RECOMM);
      for(int i =0; i < recomms.size(); i++){
        Recommendation rec = (Recommendation)recomms.get(i);
        Vector rationales = rec.getRationales();
        for ( int j = 0; j< rationales.size() ; j++){
          Rationale rat = (Rationale) rationales.get(j);
          if( rat.getLineID() == lineID ){ // search for a match line id, there might be more than one message for that line
            Vector actions = rec.getActions();
            Vector findings = rec.getFindings();
            if (actions.size() != findings.size() ) {
              continue;
            }
            for ( int k = 0; k < actions.size(); k++){
              Action action = (Action) actions.get(k);
              String finding = (String) findings.get(k);
              if(messages == null){
                messages = new ArrayList();
              }
              messages.add( finding );
              messages.add( rat.getMessage() );
              messages.add( action.getMessage());
            } // end loop action
          } // end if
        } // end loop rationale
      } // end loop rec
    } // end if line id

    // Second, statistics recommendations are matched by object. TABLE ACCESS uses table statistics
    // and any INDEX operation uses index statistics; other operations return what the first part
    // found. A triple is added for each action whose owner and name equal the step's exactly, with
    // actions, findings and rationales paired by index.
    if( objectOwner != null && objectOwner.length() >0
      && objectName !=null && objectName.length() > 0 &&operation != null && operation.length() >0 ){
      Vector recomms = null;
      
      if ("TABLE ACCESS".equals(operation)) {
        recomms =getRecommendationsOfType( "GATHER TABLE STATISTICS");
      } else if (operation.indexOf("INDEX") >= 0) {
        recomms =getRecommendationsOfType( "GATHER INDEX STATISTICS");
      } else {
        return messages;  
      }
      
      if ( null == recomms || recomms.size() < 1 ) {
        return messages;
      }
           
      for(int i =0; i < recomms.size(); i++){
        Recommendation rec = (Recommendation) recomms.get(i);
        Vector rationales = rec.getRationales();
        Vector actions = rec.getActions();
        Vector findings = rec.getFindings();
        if ( (actions.size() != findings.size()) || (actions.size() != rationales.size()) ) {
          continue;
        }
        for ( int j = 0; j < actions.size(); j++){
          Action action = (Action) actions.get(j);
          String finding = (String) findings.get(j);
          Rationale rat = (Rationale) rationales.get(j);
          if ( action.getAttr1().equals(objectOwner) && action.getAttr2().equals(objectName) )  {
            if(messages == null){
              messages = new ArrayList();
            }
            messages.add( finding );
            messages.add( rat.getMessage() );
            messages.add( action.getMessage() );
          }
        }        
      }
    }

    return messages;
  }

  private boolean isOriginalAndAdjustedPlansTheSame( Vector rows )
  {
    // True when the last row is an original row and the one before it an adjusted row, the layout
    // of alternating adjusted/original pairs. For rows [A,O,A,O] this gives true; for [A,A,O,O] it
    // gives false. At least two rows are needed.
    int numRows = rows.size();
    ValueRow lastRow = (ValueRow) rows.elementAt(numRows-1);
    ValueRow secondLastRow = (ValueRow) rows.elementAt(numRows-2);
    return ( lastRow.getValue("attribute").equals(ORIGINAL_XPLAN_TYPE)
          && secondLastRow.getValue("attribute").equals(ORIGINAL_WITH_ADJUSTED_TYPE)   );
  }

  
  // Use DbExplainPlanContext to initiate the explainplan step
  private SqltunePlanStepEntity initExplainPlan(String dbPlanType) throws Exception{

    // based on current plan type, check if the explain plan is already loaded, if so, return the corresponding plan step

    if(dbPlanType.equals(ORIGINAL_XPLAN_TYPE)){

      // Cache check: an already loaded root step for this plan type is returned without fetching
      // the metric again.
      if( m_origPlanRootStep != null){
        return m_origPlanRootStep;
      }
    }
    else if(dbPlanType.equals(NEW_XPLAN_W_HINT_TYPE)){

      if(m_hintPlanRootStep != null){
        return m_hintPlanRootStep;
      }
    }
    else if(dbPlanType.equals(NEW_XPLAN_W_HINT_PX_TYPE)){

      if(m_hintPlanPXRootStep != null){
        return m_hintPlanPXRootStep;
      }
    }
    else if(dbPlanType.equals(NEW_XPLAN_W_IND_TYPE)){

      if(m_indPlanRootStep != null){
        return m_indPlanRootStep;
      }
    }
    
    SqltunePlanStepEntity rootStep = null;
    SqlEntity sql = new SqlEntity("");
    
    DbExplainPlanContext context ;  
    // For a pluggable database, named by the request parameters cmeTarget and cmeType, the context
    // also receives the connection.
    if ( TargetUtils.isPluggableDB(getServletRequest().getParameter("cmeTarget"), getServletRequest().getParameter("cmeType")))
    {
      context = new DbExplainPlanContext( taskId, advisorObjectId, dbPlanType,getEMConnection() );
    }
    else
    {
      context = new DbExplainPlanContext( taskId, advisorObjectId, dbPlanType );
    }
      
    
    MetricResult result=DBUtil.getMetricResult( getServletRequest(),
                                                getTargetName(),
                                                getTargetType(),
                                                "EXPLAIN_PLAN",
                                                context );
    // A null result or no rows leaves rootStep null, which is cached as null, so the next request
    // fetches again.
    if (result != null)
    {
      Vector rows = result.getValueRows();
      if (rows != null)
      {
        SqltunePlanStepEntity step=null;

        int numRows = rows.size();
        ValueRow row = (ValueRow) rows.elementAt(0);
        // For the original plan, a first row of the adjusted type means the rows alternate
        // adjusted, original. When they do, numRows is halved so the loop reads pairs: ten rows
        // give five steps, with step i taken from row 2i and its original costs from row 2i+1.
        // Otherwise the adjusted rows are ignored, the hash comes from row 1 and the loop keeps
        // only original rows.
        if(dbPlanType.equals(ORIGINAL_XPLAN_TYPE)){
          String firstAttribute = row.getValue("attribute");
          boolean isOriginalAndAdjustedPlansTheSame = isOriginalAndAdjustedPlansTheSame(rows);
          m_isOriginalWithAdjusted = firstAttribute.equals(ORIGINAL_WITH_ADJUSTED_TYPE);
          if ( m_isOriginalWithAdjusted ) {
            if ( isOriginalAndAdjustedPlansTheSame ) {
              numRows = numRows/2;
            } else {
              // ignore original with adjusted
              row = (ValueRow) rows.elementAt(1);
              m_isOriginalWithAdjusted = false;
            }
          }
          m_origPlanHashValue = row.getValue("planHashValue");
        }else if(dbPlanType.equals(NEW_XPLAN_W_HINT_TYPE)){
          m_hintPlanHashValue = row.getValue("planHashValue");
        }else if(dbPlanType.equals(NEW_XPLAN_W_HINT_PX_TYPE)){
          m_hintPXPlanHashValue= row.getValue("planHashValue");
        }else if(dbPlanType.equals(NEW_XPLAN_W_IND_TYPE)){
          m_indPlanHashValue= row.getValue("planHashValue");
        }

        // Maps step id to step so children can find their parent; a parent's row must come before
        // its children's rows. Only the first step with a given id is kept.
        HashMap parents = new HashMap();    
        for (int i = 0; i<numRows; i++) 
        {
          ValueRow origRow = null;
          if ( dbPlanType.equals(ORIGINAL_XPLAN_TYPE) && m_isOriginalWithAdjusted ) {
            row = (ValueRow) rows.elementAt(2*i); // should be ORIGINAL_WITH_ADJUSTED_TYPE
            origRow = (ValueRow) rows.elementAt(2*i+1); // should be ORIGINAL_XPLAN_TYPE
          } else {
            row = (ValueRow) rows.elementAt(i);
            String attr = row.getValue("attribute");

        	  // Rows of other plan types in the same metric result are skipped.
        	  if (!attr.equals(dbPlanType))
              continue;
          }
          if (row != null)
          {
            int id = (int) row.getNumValue("id");
            String operation = row.getValue("operation");
            // Step id 0 is the root; every other step is linked to its parent through parentId.
            if (id == 0)
            {
              step = new SqltunePlanStepEntity(sql, id, operation, dbPlanType);
              rootStep = step;
            }
            else
            {
              int parentId = (int) row.getNumValue("parentId");
              SqltunePlanStepEntity parent= (SqltunePlanStepEntity) parents.get(new Integer(parentId));
              step = new SqltunePlanStepEntity (sql, parent, id, operation, dbPlanType);
            }
            step.setOptions(row.getValue("options"));
            step.setCost((long) row.getNumValue ("cost"));
            step.setCardinality( (long) row.getNumValue ("cardinality"));
            step.setBytes((long) row.getNumValue ("bytes"));
            step.setObjectOwner(row.getValue ("objectOwner"));
            step.setObjectName(row.getValue ("objectName"));
            step.setOptimizer(row.getValue ("optimizer"));
            step.setObjectNode(row.getValue ("objectNode"));
            step.setObjectType(row.getValue ("objectType"));
            step.setCpuCost( (long)row.getNumValue("cpuCost"));
            step.setIoCost ( (long) row.getNumValue ("ioCost"));
            step.setTime( (long) row.getNumValue("time"));
            String otherTag = row.getValue ("otherTag");
            // An other-tag of "SERIAL" is treated the same as no tag.
            if (otherTag != null && !otherTag.equals("") && !otherTag.equals("SERIAL"))
            {
              step.setOtherTag(otherTag);
            }
            String distribution = row.getValue ("distribution");
            if (distribution != null && !distribution.equals(""))
            {
              step.setDistribution(distribution);
            }
            String partitionStart = row.getValue ("partitionStart");
            if (partitionStart != null && !partitionStart.equals(""))
            {
              step.setPartitionStart(partitionStart);
            }
            String partitionStop = row.getValue ("partitionStop");
            if (partitionStop != null && !partitionStop.equals(""))
            {
              step.setPartitionStop(partitionStop);
            }
            step.setTempSpace( (long) row.getNumValue ("tempSpace"));
            String accessPredicates = row.getValue ("accessPredicates");
            if (accessPredicates != null && !accessPredicates.equals(""))
            {
              step.setAccessPredicates(accessPredicates);
            }
            String filterPredicates = row.getValue ("filterPredicates");
            if (filterPredicates != null && !filterPredicates.equals(""))
            {
              step.setFilterPredicates(filterPredicates);
            }
            if ( origRow != null ) {
              // Original costs are set only in the paired layout, where origRow is the matching
              // original row.
              step.setOrigCost( (long) origRow.getNumValue("cost"));
              step.setOrigCpuCost( (long) origRow.getNumValue("cpuCost"));
              step.setOrigIoCost( (long) origRow.getNumValue("ioCost"));
            }
            // messages reccomendations on all lines with lineId
            if( id != 0 && dbPlanType.equals(ORIGINAL_XPLAN_TYPE)){
              step.setRecMessages(getRecMessages(id, step.getObjectOwner(), step.getObjectName(), step.getOperation() ));
            }

            if (!parents.containsKey(new Integer(id)))
            {
              parents.put(new Integer(id), step);
            }
          } // end if row
        } // end loop 
      }
    }

      // assign to the corresponding plan table type
    if(dbPlanType.equals(ORIGINAL_XPLAN_TYPE)){
      // Caches the root, possibly null, for this plan type and records whether its tree has any
      // object node.
      m_origPlanRootStep = rootStep;
      // decide if show object node or not
      if( rootStep != null){
        m_showObjectNodeInOriginal = getShowObjectNode(m_origPlanRootStep);
      }
    }
    else if(dbPlanType.equals(NEW_XPLAN_W_HINT_TYPE)){
      m_hintPlanRootStep = rootStep;
      // decide if show object node or not
      if( rootStep != null){
        m_showObjectNodeInHint = getShowObjectNode(m_hintPlanRootStep);
       }
    }
    else if(dbPlanType.equals(NEW_XPLAN_W_HINT_PX_TYPE)){
      m_hintPlanPXRootStep = rootStep;
      // decide if show object node or not
      if( rootStep != null){
        m_showObjectNodeInHintPX = getShowObjectNode(m_hintPlanPXRootStep);
       }
     }
    else if(dbPlanType.equals(NEW_XPLAN_W_IND_TYPE)){
      m_indPlanRootStep = rootStep;
      // decide if show object node or not
      if( rootStep != null){
        m_showObjectNodeInIndex = getShowObjectNode(m_indPlanRootStep);
      }
    }

    return rootStep;
  }

   /**
    * Returns the data required by XML tree
    * @param planType
    * @return
    * @throws Exception
    */
  public DataObject getTreeData(String planType) throws Exception {
    // Builds and caches a separate tree for each view. Index and profile trees are built only when
    // at least one such recommendation exists; otherwise null or an earlier cached tree is
    // returned. The alternative-plan compare shares its cache with the profile-in-frame view and
    // is built without that check.
    DataObject planNode = null;
      
    if (SQLTuningConstants.isOriginalPlan(planType)) {
      if( m_origPlanRootNode==null ){
        m_origPlanRootNode = getExplainPlanSteps(ORIGINAL_XPLAN_TYPE);
      }
      planNode = m_origPlanRootNode;
    }
    else if(SQLTuningConstants.isIndexPlan(planType))
    {
      Vector rs = getRecommendationsOfType( "CREATE INDEX");
      rs.addAll(getRecommendationsOfType("REBUILD INDEX"));
      if( m_indPlanRootNode==null && rs!= null && rs.size() > 0 ){
        m_indPlanRootNode = getExplainPlanSteps(NEW_XPLAN_W_IND_TYPE);
      }
      planNode = m_indPlanRootNode;
    }
    else if(SQLTuningConstants.isHintsetPlan(planType))
    {
      Vector rs = getRecommendationsOfType( "ACCEPT SQL PROFILE");
      if( m_hintPlanRootNode==null && rs!= null && rs.size() > 0){
        m_hintPlanRootNode = getExplainPlanSteps(NEW_XPLAN_W_HINT_TYPE);
      }
      planNode = m_hintPlanRootNode;
    }
    else if(SQLTuningConstants.isHintsetPXPlan(planType))
    {
      Vector rs = getRecommendationsOfType( "ACCEPT SQL PROFILE");
      if( m_hintPlanPXRootNode==null && rs!= null && rs.size() > 0){
        m_hintPlanPXRootNode = getExplainPlanSteps(NEW_XPLAN_W_HINT_PX_TYPE);
      }
      planNode = m_hintPlanPXRootNode;
    }
    else if(SQLTuningConstants.isOriginalPlanInFrameForHintset(planType))
    {
      if( m_origPlanRootNodeForHintsetCompare == null){
        m_origPlanRootNodeForHintsetCompare = getExplainPlanSteps(ORIGINAL_XPLAN_TYPE);
      }
      planNode = m_origPlanRootNodeForHintsetCompare;    
    }
    else if(SQLTuningConstants.isOriginalPlanInFrameForIndex(planType))
    {
      if( m_origPlanRootNodeForIndexCompare == null){
        m_origPlanRootNodeForIndexCompare = getExplainPlanSteps(ORIGINAL_XPLAN_TYPE);
      }
      planNode = m_origPlanRootNodeForIndexCompare;
    }
    else if(SQLTuningConstants.isIndexPlanInFrame(planType))
    {
      Vector rs = getRecommendationsOfType( "CREATE INDEX");
      rs.addAll(getRecommendationsOfType("REBUILD INDEX"));
      if( m_indPlanRootNodeForCompare== null && rs!= null && rs.size()>0){
        m_indPlanRootNodeForCompare = getExplainPlanSteps(NEW_XPLAN_W_IND_TYPE);
      }
      planNode = m_indPlanRootNodeForCompare;
    }
    else if(SQLTuningConstants.isHintsetPlanInFrame(planType))
    {
      Vector rs = getRecommendationsOfType( "ACCEPT SQL PROFILE");
      if( m_hintPlanRootNodeForCompare== null && rs!= null && rs.size()>0){
        m_hintPlanRootNodeForCompare = getExplainPlanSteps(NEW_XPLAN_W_HINT_TYPE);
      }
      planNode = m_hintPlanRootNodeForCompare;
    }
    else if(SQLTuningConstants.isHintsetPlanPXInFrame(planType))
    {
      Vector rs = getRecommendationsOfType( "ACCEPT SQL PROFILE");
      if( m_hintPXPlanRootNodeForCompare== null && rs!= null && rs.size()>0){
        m_hintPXPlanRootNodeForCompare = getExplainPlanSteps(NEW_XPLAN_W_HINT_PX_TYPE);
      }
      planNode = m_hintPXPlanRootNodeForCompare;
    }
    else if(SQLTuningConstants.isCompareAlternativePlan(planType))
    {
      if( m_hintPlanRootNodeForCompare== null){
        m_hintPlanRootNodeForCompare = getExplainPlanSteps(NEW_XPLAN_W_HINT_TYPE);
      }
      planNode = m_hintPlanRootNodeForCompare;
    }

    return planNode;
  }    
  
  

  /**
   * Returns the flag for if show Object Node column or not
   * @param planType
   * @return
   */
  public Boolean getShowObjectNode(String planType){
    
    // Compares against the plan-type constants such as "Original", not the SQLTuningConstants
    // names. Any other value gives FALSE, and each flag is meaningful only after its plan has been
    // loaded.
    if(planType.equals(ORIGINAL_XPLAN_TYPE)){
      return new Boolean(m_showObjectNodeInOriginal);
    }
    else if(planType.equals(NEW_XPLAN_W_HINT_TYPE)){
      return new Boolean(m_showObjectNodeInHint);
    }
    else if(planType.equals(NEW_XPLAN_W_IND_TYPE)){
      return new Boolean(m_showObjectNodeInIndex);
    }
    else if(planType.equals(NEW_XPLAN_W_HINT_PX_TYPE)){
      return new Boolean(m_showObjectNodeInHintPX);
    }
    return Boolean.FALSE;
  }

  /**
   * Returns the root node of new explain plan
   *
   * @return DictionaryData root node
   */
  private DataObject getExplainPlanSteps(String dbPlanType) throws Exception {
    // Builds the root node as expanded and disabled, adds all descendants, numbers execution order
    // and copies the object-node flag onto every node. A plan that does not load gives null.
    SqltunePlanStepEntity planStep = initExplainPlan(dbPlanType);
    DictionaryData rootNode = null;

    if (planStep != null) {
      // post order traversal of the tree sets the execution order column;
      // the int array keeps track of the current execution number
      rootNode = createNode (planStep, "expanded", true );
      ArrayList children = planStep.getChildren();
      addChildToParent(rootNode, children);
      // A one-element array serves as a counter shared across the recursion, since an int argument
      // would not carry changes back to the caller.
      setExecutionOrders(rootNode, new int[]{0});
      boolean showObjectNode= false;
      if(dbPlanType.equals(ORIGINAL_XPLAN_TYPE)){
        showObjectNode = m_showObjectNodeInOriginal;
      }
      else if(dbPlanType.equals(NEW_XPLAN_W_HINT_PX_TYPE)){
        showObjectNode = m_showObjectNodeInHintPX;
      }
      else if(dbPlanType.equals(NEW_XPLAN_W_HINT_TYPE)){
        showObjectNode = m_showObjectNodeInHint;
      }
      else if(dbPlanType.equals(NEW_XPLAN_W_IND_TYPE)){
        showObjectNode = m_showObjectNodeInIndex;
      }
      this.setShowObjectNode( rootNode, showObjectNode);
    } // end if

    return rootNode;
  }
  
  /**
   * Recursively sets the same flag on every node of the tree.
   */
  private void setShowObjectNode( DictionaryData rootNode , boolean showObjectNode){
    GenDataObjectList childList = (GenDataObjectList) rootNode.selectValue(null, "nodes");
    
    // we are at the bottom
    if ((childList == null) || (childList.getMax() == 0))
    {
      rootNode.put( "showObjectNode", new Boolean(showObjectNode));
      return;
    }
    for (int i = 0; i < childList.getMax(); i++)
    {
      DictionaryData childNode = (DictionaryData) childList.getItem(i);
      setShowObjectNode(childNode, showObjectNode);
    }
    rootNode.put( "showObjectNode", new Boolean(showObjectNode));
  }
  /**
   * Post-order numbering: children first, then the parent. For a root with leaf A and child B
   * whose only child is leaf C, the order is A=1, C=2, B=3, root=4.
   */
  private void setExecutionOrders( DictionaryData rootNode, int[] orders ) {
    GenDataObjectList childList = (GenDataObjectList)
                    rootNode.selectValue(null, "nodes");

    // we are at the bottom
    if( (childList == null) || (childList.getMax() == 0) ) {
      //Do the order Updation and increment the order number
      rootNode.put( "xp_order", String.valueOf(++orders[0]));
      return;
    }
    for( int i=0; i<childList.getMax(); i++) {
      DictionaryData childNode = (DictionaryData) childList.getItem(i);
      setExecutionOrders( childNode, orders );
    }
    rootNode.put( "xp_order", String.valueOf(++orders[0]));
  }

  /**
   * Negative numeric values are shown as blank. Costs are formatted for the page locale, and an
   * original cost, CPU cost or I/O cost, when non-negative, adds a labelled note and the
   * changed-item icon. Bytes are shown in kilobytes. An object link is added only when owner, name
   * and operation are all present and a URL can be built.
   */
  private DictionaryData createNode (SqltunePlanStepEntity planStep, String expandKey, boolean disabled){
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());

    // initial
    DictionaryData data = new DictionaryData();

    if ( planStep.getId() >= 0 ) {
      data.put("xp_id", String.valueOf(planStep.getId()));
    } else {
      data.put("xp_id", "");
    }

    // the NumberFormat interface retrieves locale specific number formatter object, so need to
    // specify locale when create
    NumberFormat nf = NumberFormat.getNumberInstance(getLocale());
        
    long cost = planStep.getCost();
    if (cost >= 0) {
      data.put("xp_cost", String.valueOf(nf.format(cost)));
      long origCost = planStep.getOrigCost();
      if(origCost >=0){
        data.put("xp_orig_cost", rb.getString("ORIGINAL_VALUE_LABEL")+ String.valueOf(nf.format(origCost)));
        data.put("xp_orig_cost_icon", getImagePath(CHANGED_ITEM_IMAGE));
      }
    } else {
      data.put("xp_cost", "");
    }

    if ( planStep.getTime() >= 0 ) {
      data.put("xp_time", String.valueOf(nf.format(planStep.getTime())));
    } else {
      data.put("xp_time", "");
    }

    long cpuCost = planStep.getCpuCost();
    if ( cpuCost >= 0 ) {
      data.put("xp_cpu_cost", String.valueOf(nf.format(cpuCost)));
      long origCpuCost = planStep.getOrigCpuCost();
      if(origCpuCost >=0){
        data.put("xp_orig_cpu_cost", rb.getString("ORIGINAL_VALUE_LABEL") + String.valueOf(nf.format(origCpuCost)));
        data.put("xp_orig_cpu_cost_icon", getImagePath(CHANGED_ITEM_IMAGE));
      }
    } else {
      data.put("xp_cpu_cost", "");
    }

    long ioCost = planStep.getIoCost();
    if ( ioCost >= 0 ) {
      data.put("xp_io_cost", String.valueOf(nf.format(ioCost)));
      long origIoCost = planStep.getOrigIoCost();
      if(origIoCost >=0){
        data.put("xp_orig_io_cost", rb.getString("ORIGINAL_VALUE_LABEL") + String.valueOf(nf.format(origIoCost)));
        data.put("xp_orig_io_cost_icon", getImagePath(CHANGED_ITEM_IMAGE));
      }
    } else {
      data.put("xp_io_cost", "");
    }

    if ( planStep.getCardinality() >= 0 ) {
      data.put("xp_cadinality", String.valueOf(nf.format(planStep.getCardinality())));
    } else {
      data.put("xp_cadinality", "");
    }

    if ( planStep.getBytes() >= 0 ) {
      data.put("xp_bytes", String.valueOf(getKBytes(planStep.getBytes())));
    } else {
      data.put("xp_bytes", "");
    }

    String objectType = planStep.getObjectType();
    if (objectType == null) {
      objectType = "";
    }
    data.put("xp_object_type", objectType);

    String objectNode = planStep.getObjectNode();
    if (objectNode == null)  {
      objectNode = "";
    }
    data.put("xp_object_node", objectNode);

    data.put("xp_object", getObjectName(planStep));

    String op = getOperation(planStep);
    if ( op != null )  {
      data.put("text", getOperation(planStep));
    } else {
      data.put("text", "");
    }

    data.put("expandable", expandKey);
    data.put("nodes", new GenDataObjectList(false));
    data.put("disabled", new Boolean(disabled));
    
    String operation = planStep.getOperation();
    if (planStep.getObjectOwner() != null && planStep.getObjectName() != null && operation != null)
    {
      String objURL=
      getObjectURL( planStep.getObjectOwner(), planStep.getObjectName(), operation, m_currentUrl );
      if (objURL != null)
	      data.put("objURL", objURL);
    }
    return data;
  }

  /**
   * Appends children to the parent's "nodes" list, recursing into each child that has children of
   * its own. Parents are created "expanded" and leaves "no", all enabled.
   */
  private void addChildToParent( DictionaryData parentNode, ArrayList children){
    if (children == null || children.size() ==0)
    {
      return;
    }
    // get the childlist
    GenDataObjectList childList = (GenDataObjectList)parentNode.selectValue(null, "nodes");
    if ( childList == null )
    {
      childList = new GenDataObjectList(false);
    }
    // add the children node to the childList, recursing into nodes that have children
    int size = children.size();
    for (int i=0; i< size; i++)
    {
      SqltunePlanStepEntity step = (SqltunePlanStepEntity) children.get(i);
      DictionaryData childNode = null;
      if ( step.getChildren().size() >0 ) {
        childNode=  createNode ( step, "expanded",false);
        addChildToParent(childNode, step.getChildren());
      } else {
        childNode=  createNode ( step, "no",false);
      }
      childList.addItem(childNode);
    }
  }

  private String getKBytes(long bytes)
  {
    // Divides by 1024 and always shows three decimals: 1536 bytes gives "1.500" in an English
    // locale.
    double kbytes = (bytes/1024.);
    NumberFormat threeDigits = NumberFormat.getNumberInstance(getLocale());
    threeDigits.setMaximumFractionDigits (3);
    threeDigits.setMinimumFractionDigits(3);
    return threeDigits.format (kbytes);
  }

  private String getOperation(SqltunePlanStepEntity planStep)
  {
    // Joins operation and options with a space: "INDEX" and "RANGE SCAN" give "INDEX RANGE SCAN";
    // without options only the operation is returned.
    String operation = planStep.getOperation();
    String options = planStep.getOptions();
    StringBuffer step = new StringBuffer(operation);

    if (options != null && options.length() >0)
    {
      step.append(' ');
      step.append(options);
    }
    return step.toString();
  }

  private String getObjectName(SqltunePlanStepEntity planStep) {
    // Gives "SCOTT.EMP" with an owner, just the name without one, and "" when there is no object
    // name.
    String value="";

    String objectName = planStep.getObjectName();
    if (objectName != null && objectName.length() >0)
    {
      StringBuffer object = new StringBuffer();
      String owner = planStep.getObjectOwner();
      if (owner != null && owner.length()>0)
      {
        object.append(owner);
        object.append('.');
      }
      object.append(objectName);

      value = object.toString();
    }
    return value;
  }

  protected String getObjectURL(String owner, String name, String operation, String currentUrl ){
    // Only exact TABLE ACCESS, operations containing INDEX, or operations containing VIEW get a
    // link, tested in that order. A SYS view whose name starts with VW_NSO_ gets none. Any other
    // operation, or a null owner, returns null.
    String oType =null;
    if ("TABLE ACCESS".equals(operation)){
      oType = "TABLE";
    }else if (operation.indexOf("INDEX")!=-1){
      oType = "INDEX";
    }else if (operation.indexOf("VIEW")!=-1
              && (!"SYS".equals(owner) || !name.startsWith("VW_NSO_"))){
      oType = "VIEW";
    }
    String url = null;
    if (oType !=null && owner!=null)
    {
      url = LinkingUtil.getObjectURL("view", owner, name, oType, getContextPath(), m_currentUrl, getTargetName(),getTargetType());
    }
    return url;
  }

  /**
   * Return the DataObjectList with column formats for the given plan type
   */
  public DataObjectList getColumnFormats(String planType){
    // The original and index families use their own flags and the profile family uses the hint
    // flag; parallel-execution plan types fall through and get null.
    DataObjectList list = null;
    if( SQLTuningConstants.isOriginalPlan(planType) ||
        SQLTuningConstants.isOriginalPlanInFrameForHintset(planType) ||
        SQLTuningConstants.isOriginalPlanInFrameForIndex(planType))
    {
      list = getColumnFormatData( m_showObjectNodeInOriginal);
    }
    else if(SQLTuningConstants.isIndexPlan(planType)||
            SQLTuningConstants.isIndexPlanInFrame(planType))
    {
      list = getColumnFormatData(m_showObjectNodeInIndex);
    }
    else if(SQLTuningConstants.isHintsetPlan(planType) ||
            SQLTuningConstants.isHintsetPlanInFrame(planType)
       )
    {
      list = getColumnFormatData(m_showObjectNodeInHint);
    }
    return list;

  }
  public DataObjectList getColumnFormatData( boolean showObjectNode )
  {
    // Fixed list of 21 column formats, where list position is the column index: text for
    // identifying and partition columns, numbers for order, cardinality, bytes, temp space and
    // cost.
    GenDataObjectList list = new GenDataObjectList(false);

    // 0 -- ID
    DictionaryData column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    // 1 -- OBJECT_NAME
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    // 2 -- OBJECT_TYPE
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    // 3 -- OBJECT_NODE
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    // 4 -- EXE_ORDER
    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    list.addItem(column);

    // 5 -- CARDINALITY
    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    list.addItem(column);

    // 6 -- Bytes
    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    list.addItem(column);

    // 7 -- TEMP_SPACE
    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    list.addItem(column);

    // 8 -- COST
    column = new DictionaryData();
    column.put("columnDataFormat", "numberFormat");
    list.addItem(column);

    // 9 -- % CPU
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    // 10 -- Time
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    // 11 -- CPU COST
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    // 12 -- I/O COST
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    // 13 --PStart
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    // 14 --PStop
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    // 15 --TQ
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    // 16 --IN/OUT
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    // 17 --PQ_Distrib
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    // 18 --Predicate
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    // 19 --Filter
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);

    // 20 --Projection
    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    list.addItem(column);
    return list;
  }


  /**
   * Return the DataObjectList with column headers for the given plan type
   */
  public DataObjectList getColumnHeaderData(String planType){
    // Unlike getColumnFormats, the parallel-execution plan types are included here and share the
    // hint plan's object-node flag.
    DataObjectList list = null;
    if( SQLTuningConstants.isOriginalPlan(planType)||
        SQLTuningConstants.isOriginalPlanInFrameForHintset(planType)||
        SQLTuningConstants.isOriginalPlanInFrameForIndex(planType))
    {
      list = getColumnHeaderData(m_showObjectNodeInOriginal);
    }
    else if(SQLTuningConstants.isIndexPlan(planType)||
            SQLTuningConstants.isIndexPlanInFrame(planType)
            )
    {
      list = getColumnHeaderData(m_showObjectNodeInIndex);
    }
    else if(SQLTuningConstants.isHintsetPlan(planType)||
            SQLTuningConstants.isHintsetPlanPXInFrame(planType)||
            SQLTuningConstants.isHintsetPXPlan(planType)||
            SQLTuningConstants.isHintsetPlanInFrame(planType)
            )
    {
      list = getColumnHeaderData(m_showObjectNodeInHint);
    }
    return list;
  }

  private long m_lastUpdatedTime = -1L;
  private long m_deltaTime = 0L;

  /**
   * Formats the moment reload last finished, in MEDIUM style for the page locale.
   */
  public String getLastUpdatedTime()
  {
    return DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
      DateFormat.MEDIUM, getLocale() ).format(new Date(m_lastUpdatedTime));
  }
  /**
   * Return the DataObjectList with column headers
   */
  public DataObjectList getColumnHeaderData(boolean showObjectNode)
  {

    // Builds 22 localized headers from DBMsg in display order; position 18 is the query block name
    // / object alias column.
    GenDataObjectList list = new GenDataObjectList(false);
    ResourceBundle rb_DBMsg = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());

    // 0 -- ID
    DictionaryData column = new DictionaryData();
    column.put("text", rb_DBMsg.getString("XP_LINE_ID"));
    list.addItem(column);

    // 1 -- OBJECT_NAME
    column = new DictionaryData();
    column.put("text", rb_DBMsg.getString("XP_OBJECTNAME"));
    list.addItem(column);
    
    // 2 -- OBJECT_TYPE
    column = new DictionaryData();
    column.put("text", rb_DBMsg.getString("XP_OBJECTTYPE"));
    list.addItem(column);

    // 3 -- OBJECT_NODE
    column = new DictionaryData();
    column.put("text", rb_DBMsg.getString("XP_OBJECTNODE"));
    list.addItem(column);

    // 4 -- EXE_ORDER
    column = new DictionaryData();
    column.put("text", rb_DBMsg.getString("XP_EXE_ORDER"));
    list.addItem(column);

    // 5 -- CARDINALITY
    column = new DictionaryData();
    column.put("text", rb_DBMsg.getString("XP_CARDINALITY"));
    list.addItem(column);

    // 6 -- Bytes
    column = new DictionaryData();
    column.put("text", rb_DBMsg.getString("XP_BYTES"));
    list.addItem(column);

    // 7 -- TEMP_SPACE
    column = new DictionaryData();
    column.put("text", rb_DBMsg.getString("XP_TEMP_SPACE"));
    list.addItem(column);

    // 8 -- COST
    column = new DictionaryData();
    column.put("text", rb_DBMsg.getString("XP_COST"));
    list.addItem(column);

    // 9 -- % CPU
    column = new DictionaryData();
    column.put("text", rb_DBMsg.getString("XP_PECT_CPU_COST"));
    list.addItem(column);

    // 10 -- Time
    column = new DictionaryData();
    column.put("text", rb_DBMsg.getString("XP_TIME"));

    list.addItem(column);
    // 11 -- CPU COST
    column = new DictionaryData();
    column.put("text", rb_DBMsg.getString("XP_CPU_COST"));

    list.addItem(column);

    // 12 -- I/O COST
    column = new DictionaryData();
    column.put("text", rb_DBMsg.getString("XP_IO_COST"));
    list.addItem(column);

    // 13 --PStart
    column = new DictionaryData();
    column.put("text", rb_DBMsg.getString("XP_PSTART"));
    list.addItem(column);

    // 14 --PStop
    column = new DictionaryData();
    column.put("text", rb_DBMsg.getString("XP_PSTOP"));

    list.addItem(column);
    // 15 --TQ
    column = new DictionaryData();
    column.put("text", rb_DBMsg.getString("XP_TQ"));
    list.addItem(column);

    // 16 --IN/OUT
    column = new DictionaryData();
    column.put("text", rb_DBMsg.getString("XP_IN_OUT"));
    list.addItem(column);

    // 17 --PQ_Distrib
    column = new DictionaryData();
    column.put("text", rb_DBMsg.getString("XP_PQ_DISTRIBUTION"));
    list.addItem(column);

    // 18 --Qblock Name/Object aliase
    column = new DictionaryData();
    column.put("text", rb_DBMsg.getString("XP_QBNAME_OALIAS"));
    list.addItem(column);

    // 19 --Predicate
    column = new DictionaryData();
    column.put("text", rb_DBMsg.getString("XP_PREDICATE"));
    list.addItem(column);

    // 20 --Filter
    column = new DictionaryData();
    column.put("text", rb_DBMsg.getString("XP_FILTER"));
    list.addItem(column);

    // 21 --Projection
    column = new DictionaryData();
    column.put("text", rb_DBMsg.getString("XP_PROJECTION"));
    list.addItem(column);
    return list;
  }


   /**
   * This method reloads all of the result data for this task.
   *
   * @throws SQLException
   */
  public void reload()
    throws SQLException, SQLTuningException
  {
    // We need to call this because we need task owner
    if ( sqlText == null ) {
      // Loads the statement details first when the text is missing, since they set the task owner
      // used when choosing profile messages.
      queryStatementDetails();
    }
    
    // Requeries everything attached to the recommendations; testing results exist only from 11.2
    // on. The cached action lists and plan trees are not cleared here.
    queryRecommendations();
    queryRationales();
    queryErrors();
    queryMiscs();
    if (connection.isVersionEqualOrHigher("11.2") )
    {
      queryTestingResults();
    }

    // Stores the time shifted by the connection's delta so getLastUpdatedTime shows the matching
    // wall-clock time.
    m_lastUpdatedTime = System.currentTimeMillis() - m_deltaTime;

  }


  /**
   * Use this to populate an already initialized TuningResults.
   * 
   * @param tr
   */
  public void setTuningResults( TuningResults tr)
  {
    // Supplies a ready TuningResults, so the task getters skip initTuningResults.
    tuningResults = tr;
  }
  public void setSqlProfileForceMatch (boolean forceMatch)
  {
    m_sqlProfileForceMatch = forceMatch;
  }
  /**
   * To decide which IMPLEMENT button to be rendered
   */
  boolean m_isParallelExec = false;
  /**
   * A finding must match this whole sentence; group 1 is the outline name. "Outline \"OL1\" exists
   * for this statement and was ignored during the tuning process." yields OL1.
   */
  private static final  String OUTLINE_REGEXP =
    "Outline \"(.*)\" exists for this statement and was ignored during the tuning process.";
  public void setIsParallelExecution(boolean isParallelExec) {
    m_isParallelExec = isParallelExec;
  }

  /**
   * Drops the profile whose name the last getSqlProfileName call stored.
   */
  public void dropSqlProfile() throws SQLException {
    CallableStatement stmt = null;
    try {
      stmt = connection.prepareCall(TuningSQL.dropSqlProfile);
      stmt.setString(1, sqlProfileName);
      stmt.execute();
    } finally {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Get the name of a SQL profile for an SQL statement if one exists
   */
  public String getSqlProfileName() throws SQLException, SQLTuningException {
    // Before 10.2 the text is bound once; from 10.2 on it is bound twice. The statement details
    // are loaded first if the CLOB is missing. When no row is found, the previously stored name is
    // returned.
    PreparedStatement stmt=null;

    ResultSet rset = null;
    try {
      String sql = TuningSQL.getSqlProfile;
      if (connection.isVersionEqualOrHigher("10.2") )
      {
        sql = TuningSQL.getSqlProfile102;
      }
      stmt = connection.prepareStatement(sql);

      if ( sqlTextClob == null ) {
        queryStatementDetails();
      }
      stmt.setClob(1, sqlTextClob);
      if (connection.isVersionEqualOrHigher("10.2") )
      {
        stmt.setClob(2, sqlTextClob);
      }
      
      rset = stmt.executeQuery();
      if (rset.next()) {
        sqlProfileName = rset.getString(1);
      }
    } finally {
      JDBCUtil.close( stmt, rset);
    }
    return sqlProfileName;
  }

  /**
   * The outline signature can't be computed when the sql text is too long;
   * the outline name then has to be taken from the findings.
   * @return canMatchOutline
   */
  private boolean canMatchOutline() {
    return canMatchOutline;
  }

  /**
   * Compute the outline signature of the sql text
   * @throws SQLException
   * @throws SQLTuningException
   */
  public void initOutlineSignature() throws SQLException, SQLTuningException {
    // Runs once. Text at or above MAX_SQLTEXT_LENGTH turns off outline matching instead. Below
    // 18.0 the signature is read as a RAW from the second out parameter; from 18.0 on it stays
    // null.
    if ( outlineSignature != null ) {
      return;
    }
    
    if ( sqlTextClob == null ) {
      queryStatementDetails();
    }
    
    if ( sqlTextClob !=null && sqlTextClob.length()>=MAX_SQLTEXT_LENGTH )  {
      canMatchOutline = false;
      return;
    }
    
    // Not computed for 18.0 and higher versions
    if (outlineSignature == null && !connection.isVersionEqualOrHigher("18.0"))
    {
        OracleCallableStatement stmt=null;
        try {
          stmt =
                  (OracleCallableStatement)connection.prepareCall(TuningSQL.getOutlineSignature);
          Long length =  new Long(sqlTextClob.length());
          stmt.setString(1, sqlTextClob.getSubString(Long.parseLong("1"), length.intValue()-1));
          stmt.registerOutParameter(2, -2);
          stmt.execute();
          outlineSignature = stmt.getRAW(2);
        } finally {
          JDBCUtil.close(stmt);
        }
    }
  }  

  
  /**
   * @param finding
   * @return outline name
   */    
  private static String getOutlineNameFromOneFinding(String finding) {
    // matches() requires the whole finding to fit the pattern, not just a part of it.
    Pattern p = Pattern.compile(OUTLINE_REGEXP);
    Matcher m = p.matcher(finding);
    
    if( m.matches() ) {
       MatchResult result = m.toMatchResult();
       return result.group(1);
     } 
    return null;
  }
  
  /**
   * @param rec
   * @return null or outline name
   */
  private static String getOutlineNameFromRecommendation(Recommendation rec) {
    // Returns the outline name from the first finding that matches, or null.
    if ( rec == null ) {
      return null;
    }
    Vector findings = rec.getFindings();
    String outlineName = null;
    if ( findings != null ) {
      for ( int i = 0; i < findings.size(); i++ ){
        String currentFinding = (String) findings.get(i);
        outlineName = getOutlineNameFromOneFinding(currentFinding);
        if ( outlineName != null ) {
          break;
        }
      }
    } 
    return outlineName;
  }
  
  /**
   * @return
   * @throws SQLException
   * @throws SQLTuningException
   */
  private String getOutlineNameFromFindings() throws SQLException, SQLTuningException {
    // Searches every recommendation in order, including the error and misc pseudo-entries, and
    // stops at the first outline name found.
    Vector recommendations = getRecommendations();
    String outlineName = null;
    if ( recommendations != null ) {
      for (int i=0; i<recommendations.size(); i++) {
        Recommendation rec = (Recommendation) recommendations.get(i);
        outlineName = getOutlineNameFromRecommendation(rec);
        if (outlineName != null) {
          break;
        }
      }
    }
    return outlineName;
  }

  /**
   * Get the name of an outline for an SQL statement if one exists
   */
  public String getEnabledOutlineName() throws SQLException, SQLTuningException {
    // Uses the findings when the text is too long to sign; otherwise it looks the outline up by
    // signature. When no row is found, the name from an earlier call is returned.
    if (outlineSignature == null) {
      initOutlineSignature();
    }
    
    if (! canMatchOutline()) {
      
      return getOutlineNameFromFindings();  
    }

    OraclePreparedStatement stmt=null;
    ResultSet rset = null;
    try
    {
    	stmt = (OraclePreparedStatement)
            connection.prepareStatement(TuningSQL.getEnabledOutline);
    	stmt.setRAW(1, outlineSignature);
    	rset = stmt.executeQuery();
      if (rset.next())
      {
        outlineName = rset.getString(1);
      }
    }
    finally 
    {
      JDBCUtil.close(stmt, rset);      
    }
    
    return outlineName;
  }

  /**
   * Set the same display type for all plans
   * @param t display type
   */

  public void setDisplayTypeForAll( String t ) {
    // Gives all four plan tabs the same display type.
    m_displayTypeForOrigPlan = t;
    m_displayTypeForIndexPlan = t;
    m_displayTypeForHintsetPlan = t;
    m_displayTypeForAlternativePlan = t;
  }
  
  public String getDisplayTypeForOrigPlan() {
    return m_displayTypeForOrigPlan;
  }
  
   public void setDisplayTypeForOrigPlan( String t ) {
    m_displayTypeForOrigPlan = t;
  }
                                      
  public String getDisplayTypeForIndexPlan() {
    return m_displayTypeForIndexPlan;
  }
  
   public void setDisplayTypeForIndexPlan( String t ) {
    m_displayTypeForIndexPlan = t;
  }
                                          
  public String getDisplayTypeForHintsetPlan() {
    return m_displayTypeForHintsetPlan;
  }
  
   public void setDisplayTypeForHintsetPlan( String t ) {
    m_displayTypeForHintsetPlan = t;
  }
                                            
  public String getDisplayTypeForAlternativePlan() {
    return m_displayTypeForAlternativePlan;
  }
  
   public void setDisplayTypeForAlternativePlan( String t ) {
    m_displayTypeForAlternativePlan = t;
  }

  
  public ArrayList getDisplayTypesListForOrigPlan() {
    // Display-type choices for the "tsForm" form with the current type marked, built per tab.
    return SqlPlanTopoUtil.getDisplayTypesList( "tsForm", m_displayTypeForOrigPlan, getLocale());
  }
  
  
  public ArrayList getDisplayTypesListForIndexPlan() {
    return SqlPlanTopoUtil.getDisplayTypesList( "tsForm", m_displayTypeForIndexPlan, getLocale());
  }

  
  public ArrayList getDisplayTypesListForHintsetPlan() {
    return SqlPlanTopoUtil.getDisplayTypesList( "tsForm", m_displayTypeForHintsetPlan, getLocale());
  }
  
  
  public ArrayList getDisplayTypesListForAlternativePlan() {
    return SqlPlanTopoUtil.getDisplayTypesList( "tsForm", m_displayTypeForAlternativePlan, getLocale());
  }

  
  /**
   * Return appended url
   */

  private String getImagePath( String image ) {
    // Prefixes a relative image path with the request's context path and a slash.
    return   getServletRequest().getContextPath() + '/'+ image;
  }

  /**
   * The URL for the plan step details
   */
  private String m_planURL = "/console/database/instance/sqltune";

  /**
   * Logs the exception stack trace to the error log.
   * 
   * @param t The throwable
   */
  private static final void logStackTrace (Throwable t)
  {
    // Captures the full stack trace as text and logs it as one error entry, only when error
    // logging is enabled.
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    
    ExceptionLogger log = new ExceptionLogger( s_log );
    if (log.isErrorEnabled()) 
    {
      s_log.error (stack.toString());
    }
  }
   
  /**
   * Parsed profile test results; null until queryTestingResults runs or after its report call
   * fails.
   */
  private HashMap m_testResults = null ;
  // This function returns the Profile testing results HashMap
  // If results is null check getCompareXML() for Errors in comparing the Plans
  public HashMap getChartData ()
  {
    return m_testResults;
  }
  
  private String m_compareXML = null;

  /**
   * Wraps the report in a hidden, absolutely positioned div that hides itself again on click.
   * Angle brackets are escaped so the XML shows as text. m_compareXML must have been set by
   * queryTestingResults.
   */
  public String getCompareXML()
  {
    StringBuffer sb = new StringBuffer("<div ");
    sb.append("id=\"testLayer1\" ");
    sb.append("onClick=\"document.getElementById(\'testLayer1\').style.visibility=\'hidden\';return false;\" ");
    sb.append("style=\"visibility:hidden;position:absolute;font-size:11px;font-family:Tahoma;");
    sb.append("background-color:#C4CEE0;border:1px solid #979991;z-index:2;");
    sb.append("height:200px;width:460px;overflow:auto;top:200px;left:20px\">");
    sb.append(m_compareXML.replaceAll("<", "&lt;").replaceAll(">", "&gt;"));
    sb.append("</div>");
    return sb.toString();
  }
  
  boolean m_hasTestingResults = false;
  public boolean hasTestingResults()
  {
    return m_hasTestingResults;  
  }
  
  public void queryTestingResults()
  {
    OracleCallableStatement cstmt = null;
    
    try
    {
      // Builds a compare_plans report reference for this task, object and execution, and returns
      // the report CLOB through the fourth bind.
      cstmt = (OracleCallableStatement) connection.prepareCall("declare\n"
          + " rref VARCHAR2(4000); \n"
          + "begin \n"
          + "  rref := dbms_report.build_report_reference_varg(" 
          + "          'sqltune', 'compare_plans', "
          + "           'task_id', ?, "  
          + "           'object_id', ?, "  
          + "           'exec_id', ?); \n"
          + "    ? := dbms_report.get_report(rref); \n"
          + "end;\n");      
              
      cstmt.setInt(1, taskId);
      cstmt.setInt(2, advisorObjectId);
      cstmt.setInt(3,advisorExecId);
      cstmt.registerOutParameter(4, java.sql.Types.CLOB);
      cstmt.execute();
      
      Clob xmlText = cstmt.getClob(4);
      Reader reader = null;
   
      try 
      {
        if (xmlText != null) 
        {
          // The full text is kept for getCompareXML, and the character stream is what the results
          // parser reads. A null CLOB leaves the reader null and the flag false.
          reader = xmlText.getCharacterStream();
          m_compareXML = xmlText.getSubString(1, (int)xmlText.length() );
          
          m_hasTestingResults = true;        
        }        
      } 
      catch (Exception e) 
      {
        // If reading the text fails, an empty string keeps getCompareXML usable.
        m_compareXML = new String();
      }
      
      ProfileTestingResults ptr = new ProfileTestingResults(reader);
      m_testResults =  ptr.getTestingResults();  
    }
    catch ( SQLException se )
    {
      // Any database error while building the report leaves no chart data, so getChartAvailability
      // returns false.
      m_testResults = null;
    } 
    finally
    {
      JDBCUtil.close(cstmt);
    }
  }

  /**
   * Whether the comparison charts can be shown for the given plan type
   */
  public boolean getChartAvailability(String planType)
  {
    // The parallel-execution in-frame view never shows charts; every other view needs both the
    // testing flag and parsed results.
    if ("hintsetPlanPXInFrame".equals(planType)) 
    {
      return false;
    }
    else
    {
      return ((m_hasTestingResults == true) && (m_testResults != null))  ? true : false;
    }
      
  }
  /**
   * Thresholds of one thousand and one million used to shorten chart labels.
   */
  private static long KVALUE = 1000L;
  private static long MVALUE = KVALUE * 1000L;
  /**
   * Expects a numeric string. Null or NaN is returned unchanged. Values above one million are
   * divided and rounded: "2500000" gives "3(s)" on time charts and "3(M)" otherwise. Above one
   * thousand, "1500" gives "2(ms)" or "2(K)". Values of 1000 or less are kept as they are.
   */
  public static String getFormattedValue(Object obj, boolean isPartial, boolean isTimeChart)
  {
    StringBuffer formatString = new StringBuffer();
    if ((obj == null) || Double.valueOf((String)obj).isNaN())
    {
      return (String) obj;
    }
    double d = Double.parseDouble(((String) obj));
    if (d > MVALUE)
    {
      formatString.append(Math.round((d/MVALUE)));
      if (isTimeChart)
        formatString.append("(s)");
      else
        formatString.append("(M)");
    }
    else if (d > KVALUE)
    {
      formatString.append(Math.round((d/KVALUE)));
      if (isTimeChart)
        formatString.append("(ms)");
      else
        formatString.append("(K)");
    }
    else
    {
      formatString.append(((String) obj));
    }
    return formatString.toString();
  }

  public RawTextBean getOtherChartRawText()
  {
    return otherImageCoords;
  }

  public BufferedImage getTimeChartImage()
  {
    return biTimeChart;
  } 

  public RawTextBean getTimeChartRawText()
  {
    return timeImageCoords;
  }

  

  public BufferedImage getOtherChartImage()
  {
    return biOtherChart;
  }

  /**
   * Chart outputs copied from generateImage; they become null when drawing fails, since the keys
   * are then absent from params.
   */
  BufferedImage biOtherChart = null;
  RawTextBean otherImageCoords = null;
  BufferedImage biTimeChart = null;
  RawTextBean timeImageCoords = null;

  
  /**
   * Does nothing without test results. It compares elapsed, CPU and user I/O time between the
   * original plan and the profile plan. Values are parsed as numbers for the bars, kept raw for
   * the map text and shortened for the bar labels. A status other than COMPLETE marks the labels
   * as partial.
   */
  public void generateTimeChart( PageInfo pageInfo )
  {
    if (m_testResults == null)
      return;
  
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = ResourceBundle.getBundle(AutoSqlTuneMsg.class.getName(), request.getLocale());

    String origLegend = getOriginalChartLegend();
    String newLegend = getNewPlanChartLegend();

    HashMap params = new HashMap();
    params.put("origLegend", origLegend);
    params.put("newLegend", newLegend);
    params.put("yAxisLabel", rb.getString("TIME_MS"));
    params.put("chartName", "timeChart");
    String[] chartXAxisLabels = new String[] {rb.getString("ELAPSED_TIME"),
      rb.getString("CPU_TIME"), rb.getString("USER_IO_TIME")};
    params.put("chartXAxisLabels", chartXAxisLabels);
    Object origElapsedTime = 
    ProfileTestingResults.getChartDataFor(m_testResults, "elapsed time", "original" );
    Object newElapsedTime = 
    ProfileTestingResults.getChartDataFor(m_testResults, "elapsed time", "profile" );
    Object origCpuTime = 
    ProfileTestingResults.getChartDataFor(m_testResults,"cpu time" , "original"); 
    Object newCpuTime = 
    ProfileTestingResults.getChartDataFor(m_testResults,"cpu time" , "profile"); 
    Object origUserIOTime = 
    ProfileTestingResults.getChartDataFor(m_testResults,"user io time" ,"original"); 
    Object newUserIOTime = 
    ProfileTestingResults.getChartDataFor(m_testResults,"user io time" ,"profile"); 

    params.put("origPlan", getChartValues(origElapsedTime, origCpuTime, origUserIOTime));
    params.put("newPlan", getChartValues(newElapsedTime, newCpuTime, newUserIOTime));
    Object[][] planTxt = new Object[][]{
      {origElapsedTime,origCpuTime,origUserIOTime},
      {newElapsedTime,newCpuTime,newUserIOTime}
    };
    params.put("planTxt", planTxt);


    //compare avalilable, complete partial
    
    String origStatus = 
    (String)ProfileTestingResults.getChartDataFor(m_testResults,"status", "original"); 
    String newStatus = 
    (String)ProfileTestingResults.getChartDataFor(m_testResults,"status", "profile");
    
     if ("COMPLETE".equalsIgnoreCase(origStatus))
       params.put("origFormatPlan", getChartToolTip(origElapsedTime, origCpuTime, origUserIOTime,false,true));
    else
       params.put("origFormatPlan", getChartToolTip(origElapsedTime, origCpuTime, origUserIOTime,true,true));
    if ("COMPLETE".equalsIgnoreCase(newStatus))
       params.put("newFormatPlan", getChartToolTip(newElapsedTime, newCpuTime, newUserIOTime,false,true));
    else
       params.put("newFormatPlan", getChartToolTip(newElapsedTime, newCpuTime, newUserIOTime,true,true));
    
    generateImage(pageInfo, params);
    biTimeChart = (BufferedImage) params.get("bufferImage");
    timeImageCoords = (RawTextBean ) params.get("mapCoords");
  }                                              


  /**
   * Same flow as generateTimeChart, comparing buffer gets, disk reads and direct writes; the
   * labels use K and M suffixes instead of time units.
   */
  public void generateOtherChart ( PageInfo pageInfo )
  {
    if (m_testResults == null)
      return;
      
    HttpServletRequest request = pageInfo.getServletRequest();
    ResourceBundle rb = ResourceBundle.getBundle(AutoSqlTuneMsg.class.getName(), request.getLocale()); 
    String origLegend = getOriginalChartLegend();
    String newLegend = getNewPlanChartLegend();

    HashMap params = new HashMap();
    params.put("origLegend", origLegend);
    params.put("newLegend", newLegend);
    params.put("yAxisLabel", rb.getString("NO_IOS"));
    params.put("chartName", "otherChart");
    String[] chartXAxisLabels = new String[] {rb.getString("BUFFER_GETS"),
    rb.getString("DISK_READS"), rb.getString("DISK_WRITES")};
    params.put("chartXAxisLabels", chartXAxisLabels);
    Object origBufferGets = 
    ProfileTestingResults.getChartDataFor(m_testResults,"buffer gets"  ,"original"); 
    Object newBufferGets = 
    ProfileTestingResults.getChartDataFor(m_testResults,"buffer gets" , "profile" );
    Object origDiskRead = 
    ProfileTestingResults.getChartDataFor(m_testResults,"disk reads"  ,"original"); 
    Object newDiskRead = 
    ProfileTestingResults.getChartDataFor(m_testResults,"disk reads"  , "profile" );
    Object origDiskWrite = 
    ProfileTestingResults.getChartDataFor(m_testResults,"direct writes" ,"original");
    Object newDiskWrite = 
    ProfileTestingResults.getChartDataFor(m_testResults,"direct writes" ,"profile");
    params.put("origPlan", getChartValues(origBufferGets, origDiskRead, origDiskWrite));
    params.put("newPlan", getChartValues(newBufferGets, newDiskRead, newDiskWrite));
    Object[][] planTxt = new Object[][]{
      {origBufferGets,origDiskRead,origDiskWrite},
      {newBufferGets,newDiskRead,newDiskWrite}
    };
    params.put("planTxt", planTxt);
    
    String origStatus = 
    (String)ProfileTestingResults.getChartDataFor(m_testResults,"status", "original"); 
    String newStatus = 
    (String)ProfileTestingResults.getChartDataFor(m_testResults,"status", "profile");
    
    if ("COMPLETE".equalsIgnoreCase(origStatus))
      params.put("origFormatPlan", getChartToolTip(origBufferGets, origDiskRead, origDiskWrite,false,false));
    else
      params.put("origFormatPlan", getChartToolTip(origBufferGets, origDiskRead, origDiskWrite,true,false));
    if ("COMPLETE".equalsIgnoreCase(newStatus))
      params.put("newFormatPlan", getChartToolTip(newBufferGets, newDiskRead, newDiskWrite,false,false));
    else
      params.put("newFormatPlan", getChartToolTip(newBufferGets, newDiskRead, newDiskWrite,true,false));
    
    generateImage(pageInfo, params);
    biOtherChart = (BufferedImage) params.get("bufferImage");
    otherImageCoords = (RawTextBean) params.get("mapCoords"); 
    
  }  

  /**
   * Each value must be a numeric string, or Double.parseDouble throws NumberFormatException.
   */
  private double[] getChartValues(Object p1, Object p2, Object p3)
  {
    return new double[] {Double.parseDouble(((String) p1)),Double.parseDouble(((String) p2)),Double.parseDouble(((String) p3))};
  }

  private String[] getChartToolTip(Object p1, Object p2, Object p3, boolean isPartialExec, boolean isTimeChart)
  {
     return new String[] {getFormattedValue(p1, isPartialExec, isTimeChart),getFormattedValue(p2, isPartialExec, isTimeChart),getFormattedValue(p3, isPartialExec, isTimeChart)};
  }
  
 /**
  * Draws a 400x350 bar chart with the original and new series into an indexed-colour image. It
  * then builds an <img> tag with usemap and a <map> holding one rectangle area per bar, with the
  * raw value as alt and title text. Results go into params as "bufferImage" and "mapCoords". Any
  * exception is logged and neither key is set.
  */
 public void generateImage( PageInfo pageInfo, HashMap params)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    try {
    AxisChart AxisCh = new AxisChart();

          AxisCh.setEnableImageMapArea();
          AxisCh.setEdgeColor(new Color(255, 255, 255, 255));
          AxisCh.setSize(400, 350);
          AxisCh.getTitle().setText((String)null);

          AxisCh.setChartOrientation(0);
          AxisCh.setXSeries( (String[]) params.get("chartXAxisLabels"));

    AxisCh.getStringAxisDesc().setFont(new Font("SansSerif", Font.PLAIN, 10));

    AxisCh.setYSeries((String)params.get("origLegend"), (double[])params.get("origPlan"));
    AxisCh.setSeriesColor((String)params.get("origLegend"), CSSUtils.parseColor("#0099CC"));
    AxisCh.setYSeries((String)params.get("newLegend"), (double[])params.get("newPlan"));
    AxisCh.setSeriesColor((String)params.get("newLegend"), CSSUtils.parseColor("#00CC99"));
    AxisCh.setSeriesGraphType((String)params.get("origLegend"), 4);
    AxisCh.setSeriesGraphType((String)params.get("newLegend"), 4);
    AxisCh.setSeriesPointLabels((String)params.get("origLegend"), (String[])params.get("origFormatPlan"));
    AxisCh.setSeriesPointLabels((String)params.get("newLegend"), (String[])params.get("newFormatPlan"));


    AxisCh.setBackground(Color.WHITE);

    AxisCh.setPlotBackground(Color.WHITE);
    AxisCh.setPlotEdgeColor(Color.WHITE);

    Color gridColor = new Color(204,204,102);
    AxisCh.getLegendDesc().setLegendEdgeColor(gridColor);
    AxisCh.getLegendDesc().setLegendFont(new Font("SansSerif",Font.PLAIN,10));

    AxisCh.getGridDesc(2).setColor(gridColor);            

    AxisTitleDesc yAxisTitleD = new AxisTitleDesc ();
        yAxisTitleD.setTitle ((String)params.get("yAxisLabel"));
        yAxisTitleD.setFont (new Font("SansSerif", Font.BOLD, 10));        
       	AxisCh.setChartAttributes(2, yAxisTitleD);

    BarDesc barD2 = new BarDesc();
    barD2.setBarStyle(2);
    barD2.setPointLabelFont(new Font("SansSerif",Font.BOLD,9));
    AxisCh.setSeriesGraphic((String)params.get("origLegend"), barD2);
    AxisCh.setSeriesGraphic((String)params.get("newLegend"), barD2);
    NumAxisDesc numDesc = AxisCh.getNumAxisDesc();
    if ( numDesc == null ) numDesc = new NumAxisDesc();
    numDesc.setExtent(1.0,10.0);
    AxisCh.setChartAttributes(numDesc);



   BufferedImage bufferImage = new BufferedImage(400, 350,
                      BufferedImage.TYPE_BYTE_INDEXED);
   Graphics2D g2 = bufferImage.createGraphics();
   AxisCh.drawBuffer(g2);
   
   String url = getChartURL(pageInfo, params.get("chartName"));
   StringBuffer imgBuff = new StringBuffer(1000);
   imgBuff.append("<img title=\"Chart\" src=\"");
   imgBuff.append(ParamUtil.appendParams(url, "target,type", request));
   imgBuff.append("\"");
   imgBuff.append(" width=\"400\"");
   imgBuff.append(" height=\"350\"");
   imgBuff.append(" usemap=\"#");
   imgBuff.append( params.get("chartName"));
   imgBuff.append("\"");
   imgBuff.append(" border=\"0\">");
   imgBuff.append(" <map name=\"");
   imgBuff.append( params.get("chartName"));
   imgBuff.append("\"> ");

   Object[][] planTxt = (Object[][])params.get("planTxt");
   // k=0 is the original series and k=1 the new one; the bars of a series follow the x labels, so
   // planTxt[k][i] must match series k, bar i.
   for(int k=0; k<2; k++){   
    //for each series, create the map

    ImageMapAreaDesc imapDesc = null;

    // get map reference
    switch(k){
        case 0:
            imapDesc = AxisCh.getSeriesImageMapAreaDesc((String)params.get("origLegend"));
            break;
        case 1:
            imapDesc = AxisCh.getSeriesImageMapAreaDesc((String)params.get("newLegend"));
            break;

    }
    int[][] myint = imapDesc.getCoords();
    
    //for each bar, create the map
    for(int i=0; i< myint.length; i++ ){
            // A bar's coordinates are joined with commas, for example {10,20,30,40} becomes
            // "10,20,30,40".
            imgBuff.append("<area shape=rect coords=");
            StringBuffer coords = new StringBuffer();

            // all coords in one bar
            for(int j=0; j<myint[i].length; j++){
                if( j != 0){
                    coords.append(",");
                }
                coords.append(myint[i][j]);
            }
            imgBuff.append( coords.toString() );
            imgBuff.append(" alt=\"") ;
            imgBuff.append(planTxt[k][i] ) ;
            imgBuff.append("\" ");

            imgBuff.append(" title=\"") ;
            imgBuff.append(planTxt[k][i] ) ;
            imgBuff.append("\" ");

            imgBuff.append("> ");
        } // for bars
    } // for series
   imgBuff.append("</map>");

   RawTextBean mapCoords = new RawTextBean(imgBuff.toString());
   
   params.put("mapCoords", mapCoords);

   params.put("bufferImage",bufferImage);     
      
    } catch ( Exception e )
    {
        logStackTrace(e);
        return;
    }
  }
  
       
  private String getChartURL( PageInfo pageInfo, Object chartName)
  {
    // "timeChart" and "otherChart" map to different image servlet paths. Both carry imageName,
    // plus the request's target and type parameters.
    ServletContext context = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();

    HashMap props = new HashMap(3);
    props.put("imageName", chartName);

    String url = null;
    if ( "timeChart".equals( chartName ) ) {
      url = URLUtil.getURL(ImageUtil.getImageServletPath( context, request) + "/database/instance/autoSqlTune/image",props, null,true);
    } else if ( "otherChart".equals( chartName ) ) {
      url = URLUtil.getURL(ImageUtil.getImageServletPath( context, request)+ "/database/instance/sqlTune/image",props, null,true);
    }
    url = ParamUtil.appendParams(url,"target,type", request);
    return url;
  }
    
  public String getOriginalChartLegend()
  {
    // The original plan's status, upper-cased, is the resource key for the localized status, which
    // is inserted into the ORIG_PLAN legend. Test results with a status must be present.
    ResourceBundle rb = ResourceBundle.getBundle(AutoSqlTuneMsg.class.getName(), getLocale());
    String origStatus =
      (String)ProfileTestingResults.getChartDataFor(m_testResults,"status", "original");
    Object[] nlsStatus = {rb.getString(origStatus.toUpperCase())};
    return MessageFormat.format(rb.getString("ORIG_PLAN"), nlsStatus);
  }

  public String getNewPlanChartLegend()
  {
    // Same as the original legend, using the profile plan's status and the NEW_PLAN template.
    ResourceBundle rb = ResourceBundle.getBundle(AutoSqlTuneMsg.class.getName(), getLocale());
    String profileStatus = (String)ProfileTestingResults.getChartDataFor(m_testResults,"status", "profile");
    Object[] nlsStatus = {rb.getString(profileStatus.toUpperCase())};
    return MessageFormat.format(rb.getString("NEW_PLAN"), nlsStatus);
  }
  

  /**
   * One HashMap per alternative plan, parsed by queryPlanSummaryTable; null until that runs.
   */
  ArrayList planTable = null;

  /**For Alternative Plan Repro **/

  public ArrayList getAlternativePlanInfo()
  {
     // Returns planTable; null until queryPlanSummaryTable has run.
     if ( planTable == null)
        return null;
    else
        return planTable;
  }

  /**
   * Elapsed time of the original plan; stays -1 until getPlanSummaryTable sees the row marked
   * original.
   */
  protected double m_originalElapsedTime = -1;

  public double getOriginalElapsedTime()
  {
     return m_originalElapsedTime;
  }

  /**
   * Best reproducible alternative so far. Only plans faster than the current value replace it, so
   * nothing slower than 10000 is ever picked. The values are not reset between calls.
   */
  protected double m_sourceElapsedTime = 10000;
  protected String m_source = null;
  protected String m_sourcePlanHashValue = null;

  /**
   * Returns null until plans are queried. The last-seen time is parsed with the pattern
   * yyyy-MM-dd/HH:mm:ss and shown in SHORT locale style, or "UNKNOWN" if it cannot be parsed. The
   * original plan and non-reproducible plans are disabled; the latter show their reason unless it
   * is empty or "unknown", which gives the NOT_REPRODUCIBLE text.
   */
  public GenDataObjectList getPlanSummaryTable()
  {
      GenDataObjectList planList = new GenDataObjectList(false);
      if ( planTable == null)
          return null;
      ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
      SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd/HH:mm:ss");
      DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, getLocale());
      for ( int i = 0; i < planTable.size(); i++)
      {
        DictionaryData data = new DictionaryData();
        HashMap hm = (HashMap)planTable.get(i);
        data.put("id",hm.get("id"));
        data.put("planhash",hm.get("plan_hash"));
        try {
            Date dt = sdf1.parse(hm.get("plan_time").toString());
            data.put("lastSeen",formatter.format(dt));
        }catch (Exception e) {
          data.put("lastSeen", "UNKNOWN");
        }
        data.put("elapsedTime",hm.get("elapsed_time"));
        data.put("origin",hm.get("source"));
        String original = (String)hm.get("original");
        String reproducible = (String)hm.get("reproducible");
       
        if ("y".equalsIgnoreCase(original))
        {
            data.put("isDisabled","true");
            data.put("note", "Original Plan");
            m_originalElapsedTime = Double.parseDouble(hm.get("elapsed_time").toString());
        }
        else
        {
            // Tracks the fastest reproducible plan: reproducible rows at 500 and then 300 leave
            // the source and plan hash of the 300 row.
            if ("y".equalsIgnoreCase(reproducible) && Double.parseDouble(hm.get("elapsed_time").toString()) < m_sourceElapsedTime)
            {
                    m_sourceElapsedTime = Double.parseDouble(hm.get("elapsed_time").toString());
                    m_source = hm.get("source").toString();
                    m_sourcePlanHashValue = (String)hm.get("plan_hash");
            }
            if ("n".equalsIgnoreCase(reproducible))
            {
                data.put("isDisabled","true");
                String reason = (String)hm.get("reason");
                if ((reason !=null) && (! "".equals(reason)) && (! "unknown".equalsIgnoreCase(reason)))
                  data.put("note", reason );
                else
                  data.put("note", rb.getString("NOT_REPRODUCIBLE"));
            }
            else
            {
                data.put("isDisabled","false");
                data.put("note", "");
            }
        }

        planList.addItem(data);
      }

      return planList;
  }

   /**
    * Reads the ALTERNATE PLAN INFO rationale XML for this task, object and execution, and parses
    * each row into planTable, so the last row wins. A parse failure gives an empty list; a
    * database error leaves planTable null.
    */
   public void queryPlanSummaryTable()
  {
    getEMConnection();
    PreparedStatement stmt = null;
    ResultSet rset = null;

    String query = (
    "SELECT r.attr5\n" +
        " FROM   sys.wri$_adv_rationale r, sys.wri$_adv_sqlt_rtn_plan p, " +
        "        sys.dba_advisor_executions e" +
    " WHERE  r.task_id = p.task_id AND r.obj_id = p.object_id AND r.id = p.rtn_id AND r.task_id = ? AND r.obj_id = ? AND\n" +
        " r.exec_name = e.execution_name AND e.execution_id = ? AND\n" +
        " p.exec_name = r.exec_name AND r.type = 'ALTERNATE PLAN INFO' AND\n" +
    " r.attr5 is not null");


    planTable = null;
    try
    {

        stmt = connection.prepareStatement(query);

        stmt.setInt(1, taskId);
        stmt.setInt(2, advisorObjectId);
        stmt.setInt(3, advisorExecId);
        rset = stmt.executeQuery();

        while (rset.next())
        {
          // Get the key details
          Clob xmlText = rset.getClob(1);

          Reader reader = null;
          try
          {
            if (xmlText != null)
            {
              reader = xmlText.getCharacterStream();
              xmlText.getSubString(1, (int)xmlText.length() );
            }
            FixRegress ptr = new FixRegress(reader);
            planTable = ptr.getPlanTable();
          }
          catch (Exception e)
          {
            planTable = new ArrayList();
          }
        }
      }
    catch (SQLException sqle)
      {
        return;
      }
      finally
      {
       JDBCUtil.close( stmt, rset);
      }

  }

  /**
   * Returns key/value rows for every entry of the first plan whose plan_hash equals the argument,
   * in HashMap iteration order, which is not fixed. No match gives an empty list; no queried plans
   * gives null.
   */
  public GenDataObjectList getPlanInfoDetails( String planHashValue )
  {
    GenDataObjectList planList = new GenDataObjectList(false);
    if ( planTable == null)
        return null;

    for (int i = 0; i < planTable.size(); i++)
    {
        new DictionaryData();
        HashMap hm = (HashMap)planTable.get(i);
        if (!(hm.get("plan_hash").equals(planHashValue)))
        	continue;

        Set s = hm.keySet();
        Iterator itr = s.iterator();
        while (itr.hasNext())
        {
          DictionaryData data1 = new DictionaryData();
          Object obj = itr.next();
          data1.put("key",obj);
          data1.put("value", (hm.get(obj)));
          planList.addItem(data1);
        }
   break;
      }

      return planList;
  }

  /**
   * Looks up the task's name and owner from its id inside the block, then creates the baseline for
   * the given plan. Non-numeric arguments make the parse calls throw NumberFormatException before
   * anything is executed.
   */
  public void createPlanBaseline( String taskID, String objectId,String planHashValue) throws Exception
  {
    OracleCallableStatement sqlStmt = null;
    String query = " declare\n"+
    "   taskName varchar2(200);\n" +
       "   taskOwner varchar2(200);\n" +
    " begin\n" +
    "   select task_name,owner into taskName, taskOwner from dba_advisor_tasks where task_id=?;\n" +
    "    sys.dbms_sqltune.create_sql_plan_baseline(task_name => taskName, object_id =>?,\n" +
    "                                             plan_hash_value=>?, owner_name=>taskOwner);\n" +
    "  end; ";

    try
    {
        sqlStmt =(OracleCallableStatement) connection.prepareCall(query);
        sqlStmt.setInt( 1, Integer.parseInt(taskID));
        sqlStmt.setInt(2, Integer.parseInt(objectId));
        sqlStmt.setLong(3, Long.parseLong(planHashValue));
        sqlStmt.execute();
    }
    finally
     {
        JDBCUtil.close( sqlStmt);
     }

  }


  private boolean m_hasParallelExec = false;

  /**
   * Stores execId as the advisor execution id. It parses the PX INFORMATION rationale XML of the
   * last matching row, falling back to default details with an empty note when nothing is found.
   * The result is one DictionaryData holding three lists (pxInfo, beforeStat and afterStat) plus
   * the note. A database error returns null.
   */
  public GenDataObjectList getPQRecommendDetails( Hashtable errors,int execId)
  {
    GenDataObjectList planList = new GenDataObjectList(false);
    GenDataObjectList pxInfo = new GenDataObjectList(false);
    GenDataObjectList beforeStat = new GenDataObjectList(false);
    GenDataObjectList afterStat = new GenDataObjectList(false);
    advisorExecId=execId;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    String query = ( "SELECT r.attr5,dbms_advisor.format_message_group(a.more_info_id)\n" +
        " FROM   sys.wri$_adv_rationale r, sys.wri$_adv_sqlt_rtn_plan p, dba_advisor_executions e, sys.wri$_adv_findings a"+
    " WHERE  r.task_id = p.task_id AND r.obj_id = p.object_id AND r.id = p.rtn_id AND r.task_id = ? AND r.obj_id = ? AND\n" +
    " a.task_id=r.task_id and a.EXEC_name =e.execution_name and\n"+
    " a.obj_id=r.obj_id and a.more_info_id <>0 and \n"+ 
    " r.exec_name = e.execution_name AND e.execution_id = ? AND\n" +
        " p.exec_name = r.exec_name AND r.type = 'PX INFORMATION' AND\n" +
    " r.attr5 is not null");

    DictionaryData data = new DictionaryData();
    data.put("pxInfo", pxInfo);
    data.put("beforeStat", beforeStat);
    data.put("afterStat",afterStat);
    ArrayList planTable = null;
    String msg=null;
        try
        {

        stmt = connection.prepareStatement(query);

        stmt.setInt(1, taskId);
        stmt.setInt(2, advisorObjectId);
        stmt.setInt(3,execId);
        rset = stmt.executeQuery();
        while (rset.next())
        {
          // Get the key details
          Clob xmlText = rset.getClob(1);
          msg=rset.getString(2);
          Reader reader = null;
          try
          {
            if (xmlText != null)
            {
              reader = xmlText.getCharacterStream();
              m_hasParallelExec=true;
            }
            FixRegress ptr = new FixRegress(reader);
            planTable = ptr.getPXDetails();
          }
          catch (Exception e)
          {
            planTable = new ArrayList();
          }
        }
      }
    catch (SQLException sqle)
      {
        return null;
      }
      finally
      {
       JDBCUtil.close(stmt, rset);
      }
      if((planTable==null)||(planTable.size()==0))
      {
        FixRegress ptr = new FixRegress(null);
        planTable = ptr.getDefaultPXDetails();
       msg="";
      }


    data.put("note",msg);


     planList.addItem(data);
     
          ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(), getLocale());
      
          for (int i = 0; i < planTable.size(); i++)
          {
            DictionaryData pxInfoData = new DictionaryData();
            DictionaryData beforeStatData = new DictionaryData();
            DictionaryData afterStatData = new DictionaryData();
            HashMap hm = (HashMap)planTable.get(i);
          
            pxInfoData.put("key",rb.getString("DOP"));
            pxInfoData.put("value", getFormattedValue(hm.get("dop"),rb));
            pxInfo.addItem(pxInfoData);

            pxInfoData = new DictionaryData();
            pxInfoData.put("key",rb.getString("RESP_TIME_IMPROVE"));
            pxInfoData.put("value", getFormattedValue(hm.get("response_time"),rb));
            pxInfo.addItem(pxInfoData);

            pxInfoData = new DictionaryData();
            pxInfoData.put("key",rb.getString("RES_CONSUMP_OVERHEAD"));
            pxInfoData.put("value", getFormattedValue(hm.get("resource"),rb));
            pxInfo.addItem(pxInfoData);

            beforeStatData.put("key",rb.getString("NO_EXECUTIONS"));
            beforeStatData.put("value", getFormattedValue(hm.get("sql_exec_cnt"),rb));
            beforeStat.addItem(beforeStatData);

            beforeStatData = new DictionaryData();
            beforeStatData.put("key",rb.getString("PCT_TOTAL_ACTIVITY"));
            beforeStatData.put("value", getFormattedValue(hm.get("activity_rate"),rb));
            beforeStat.addItem(beforeStatData);

            beforeStatData = new DictionaryData();
            beforeStatData.put("key",rb.getString("PCT_SAMPLES_ACTIVE_SESSIONS"));
            beforeStatData.put("value", getFormattedValue(hm.get("activity_rate_over_2cpu"),rb));
            beforeStat.addItem(beforeStatData);

            beforeStatData = new DictionaryData();
            beforeStatData.put("key",rb.getString("WEEK_DB_TIME"));
            beforeStatData.put("value", getFormattedValue(hm.get("db_time_before"),rb));
            beforeStat.addItem(beforeStatData);

            afterStatData.put("key",rb.getString("WEEK_DB_TIME"));
            afterStatData.put("value", getFormattedValue(hm.get("db_time_after"),rb));
            afterStat.addItem(afterStatData);
          }
      return planList;
  }   
  /**
   * Null or empty values are shown as the localized NA text.
   */
  private Object getFormattedValue(Object value ,ResourceBundle rb){
      if((value ==null) || ("".equals(value)))
          return rb.getString("NA");
      else
          return value;
  }

  /**
   * Get SQL Count from taskId
   */
  public static int getSQLCount(EMConnection conn, int taskID) {
     // Counts the advisor objects of a task. Any SQLException is swallowed and 0 is returned.
     OraclePreparedStatement stmt = null;
     ResultSet rset = null;
     try
     {
       String query = "select count(*) from dba_advisor_objects where task_id=?";
       stmt = (OraclePreparedStatement) conn.prepareStatement(query);
       stmt.setInt(1, taskID);
       rset = stmt.executeQuery();

       if (rset.next())
       {
           return rset.getInt(1);
       }
     }
     catch (SQLException sqle)
     {
     }
     finally
     {
       JDBCUtil.close(stmt, rset);
     }

     return 0;
  }

  /**
   * Set whether this is a OneStatementTuning task.
   * @param isOneStatementTuningTask
   */
  public void setOneStatementTuningTask(boolean isOneStatementTuningTask) {
    this.m_isOneStatementTuningTask = isOneStatementTuningTask;
  }
  /**
   *
   * @return
   */
  public boolean isOneStatementTuningTask() {
    return m_isOneStatementTuningTask;
  }
}
