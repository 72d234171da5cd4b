/*
 * Creates a SQL performance analysis task on a target database and submits a scheduler job that
 * runs its trials and comparisons. submitDBJob drives everything in order: init loads and checks
 * the saved settings, and createSPATaskAndSetParams may first build a tuning set, then creates the
 * task and sets its parameters. It then derives program and chain names from the job name, creates
 * three PL/SQL programs, a chain with three steps and six rules, and finally the job. The program
 * bodies are PL/SQL text generated by the getSQLFor* methods. They embed the task name and owner
 * and read m_settings, so both must be set before createPrograms runs. Subclasses supply the trial
 * descriptions, the one-click type and the task-name prefix.
 */
package oracle.sysman.emo.perf.bean.spia.oneclick;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.conn.DBMetaConnection;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetConnection;

/**
 * OneClickFlowBase has the basic flow for all the 
 * 3 trail type of automatic SPA tasks.
 * It supports create automatic SPA task with default parameters,
 * submit a job to run the task, the job is used to perform the
 * two trails, compare them, and compare them again if needed 
 * (for hybrid mode).
 */
public abstract class OneClickFlowBase
{

  public static final String STATS_VALIDATION_PREFIX = "SPA_OPTSTATS_TASK_";
  public static final String INIT_VALIDATION_PREFIX = "SPA_OPTPARAMETER_TASK_";
  public static final String TUNING_VALIDATION_PREFIX = "SPA_SQLPROFILE_TASK_";
  public static final String INDEX_VALIDATION_PREFIX = "SPA_INDEXCREATION_TASK_";

  /**
   * Prefix that createSPATaskName puts before the time-derived digits; this class never assigns
   * it, so it must be set before submitDBJob.
   */
  protected String m_spaTaskNamePrefix;

  private static final Log4jLogger s_log = Log4jLogger.getInstance(OneClickFlowBase.class);

  // required inputs
  private String m_targetName; // target name
  private String m_targetType; // target type
  private String m_spaTaskName;
  private String m_spaTaskOwner;
  /**
   * Set from dba_advisor_tasks after the task is created; it stays at its previous value (0 by
   * default) if the lookup returns no row.
   */
  private int m_taskId; 

  // optional inputs
  private String m_stsOwnerOverride;
  private String m_stsNameOverride;
  /**
   * Filled by init; isInOptimalMode, setParameters and every generator that calls getSettings
   * dereference it, so it must be non-null before task creation or program generation.
   */
  private OneClickSettingBean m_settings;  

  // per job inputs
  private String m_spaTaskDesc;
  private String m_jobName;
  private String m_jobDesc;

  // the associate STA Task Id
  private String m_staTaskId = null; // id of the associate sta task
  /**
   * Epoch milliseconds bounding the workload window; read only when m_staTaskId is also set, to
   * pick repository snapshots.
   */
  private Long m_start = null; 
  private Long m_end = null; //time periods
  private String m_sqlId = null;

  // generated using targetName and job name
  private String m_chainName;
  /**
   * Each program name is a step prefix plus the job name, cut to 30 characters; the chain name is
   * derived in createChain the same way.
   */
  private String m_program1;
  private String m_program2;
  private String m_program3;

  /**
   * Also used as the chain step names in defineSteps, and inside rule conditions and actions in
   * defineRules.
   */
  final String STEP1_PREFIX = "S1";
  final String STEP2_PREFIX = "S2";
  final String STEP3_PREFIX = "S3";

  final String START_RULE1 = "START_STEP1";
  final String START_RULE2 = "START_STEP2";
  final String START_RULE3 = "START_STEP3";

  final String END_SUC_RULE1 = "END_CHAIN_SUC";
  final String END_FAIL_RULE1 = "END_CHAIN_FAILURE1";
  final String END_FAIL_RULE2 = "END_CHAIN_FAILURE2";
  final String END_FAIL_RULE3 = "END_CHAIN_FAILURE3";

  /**
   * Execution names of the four trials; the first report compares FIRST with SECOND and the second
   * report compares THIRD with FOURTH.
   */
  static final String FIRST_TRIAL = "FIRST_TRIAL";
  static final String SECOND_TRIAL = "SECOND_TRIAL";
  static final String THIRD_TRIAL = "THIRD_TRIAL";
  static final String FOURTH_TRIAL = "FOURTH_TRIAL";  
  static final String HYBRID = "HYBRID";

  /**
   * Nine characters; with at most nine digits from the millisecond modulus, generated set names
   * stay within 18 characters.
   */
  static final String AUTO_STA_STS_NAME = "AUTO_STS_";
  /**
   * The constructor cuts longer descriptions to 253 characters plus "...", which is exactly this
   * length.
   */
  static final int SPA_DESC_MAX_LEN = 256;

  abstract String getFirstTrialDesc();

  abstract String getSecondTrialDesc();
  
  abstract String getThirdTrialDesc();
  
  abstract String getFourthTrialDesc();

  abstract String getOneClickType();

  /**
   * Only hybrid mode gets the plan-change name. getSQLForRegressedCount and getSQLFilters call
   * this method too, so the step 3 queries always look up objects of the execution that step 2
   * created.
   */
  String getFirstReportName() {
    if (needThirdTrial())
      return "COMPARISON_FIND_PLAN_CHANGE";
    else
      return "COMPARISION";
  }
  
  /**
   * The description follows the same hybrid test as getFirstReportName, so the name and
   * description always match.
   */
  String getFirstReportDesc() {
    if (needThirdTrial())
      return "Compare the two previous trials to find SQLs with plan changes";
    else
      return "Compare the two previous trails for impact on workload";    
  }

  String getSecondReportName() {
    return "COMPARISON_IMPACT";
  }
  
  String getSecondReportDesc() {
    return "Compare the impact on statistics for the SQLs with plan changes";
  }
  
  /**
   * With no overrides, the workload is the tuning set that init finds in the saved settings.
   */
  public OneClickFlowBase(String targetName, String targetType, String desc)
  {
    this(targetName, targetType, desc, null, null, null, null, null, null);
  }

  /** 
   * Specifies which sqlset is used. By default, one is auto generated.
   * @param targetName the target name
   * @param targetType target type name  
   * @param desc SPA task description
   * @param stsOwner the owner of the sqlset
   * @param stsName the name of the SQL tuning set
   */ 
  public OneClickFlowBase(String targetName, String targetType, String desc,
      String stsOwner, String stsName)
  {
    // Passes the caller's tuning set; createSPATaskAndSetParams uses it in place of the settings
    // set, because neither generating branch runs without a sql id or an auto tuning task.
    this(targetName, targetType, desc, stsOwner, stsName, null, null, null, null);
  }

  /**
   * Specify SQL statement as the workload
   * @param targetName the target name
   * @param targetType target type name  
   * @param desc SPA task description
   * @param sqlId the id of the sql  
   */ 
  public OneClickFlowBase(String targetName, String targetType, String desc, String sqlId)
  {
    // A non-null sql id makes task creation build a tuning set from the cursor cache, and this
    // overrides any other workload source.
    this(targetName, targetType, desc, null, null, null, null, null, sqlId);
  }

  /** 
   * Specify the atuo tuning task as the workload
   * @param targetName the target name
   * @param targetType target type name
   * @param desc SPA task description
   * @param staTaskId the id of the auto tuning task
   * @param start the starting time
   * @param end the ending time  
   */ 
  public OneClickFlowBase(String targetName, String targetType, String desc, String staTaskId, long start, long end)
  {
    // The primitives are boxed so the full constructor can tell "given" from "absent" with null
    // checks.
    this(targetName, targetType, desc, null, null, staTaskId, Long.valueOf(start), Long.valueOf(end), null);
  }

  /** 
   * Specifies which sqlset is used. By default, one is auto generated.
   * @param targetName the target name
   * @param targetType target type name  
   * @param desc SPA task description
   * @param stsOwner the owner of the sqlset
   * @param stsName the name of the SQL tuning set
   * @param staTaskId the id of the auto tuning task
   * @param start the starting time
   * @param end the ending time
   * @param sqlId the SQL Id
   */ 
  public OneClickFlowBase(String targetName, String targetType, String desc,
      String stsOwner, String stsName, String staTaskId, Long start, Long end, String sqlId)
  {
    // desc must be non-null because its length is read. Example: a 300-character desc becomes its
    // first 253 characters plus "...", 256 in total. Settings are not loaded here; that happens in
    // init.
    s_log.debug("Enter constructor for OneClickFlowBase: targetName="+targetName+
        " targetType="+targetType+" stsOwner="+stsOwner+" stsName="+stsName);
    this.m_targetName = targetName;
    this.m_targetType = targetType;
    this.m_stsOwnerOverride = stsOwner;
    this.m_stsNameOverride = stsName;
    this.m_spaTaskDesc = (desc.length() > SPA_DESC_MAX_LEN)? (desc.substring(0, SPA_DESC_MAX_LEN-3)+"..."):desc;

    this.m_staTaskId = staTaskId;
    this.m_start = start;
    this.m_end = end;

    this.m_sqlId = sqlId;
  }

  /**
   * test if the default setting resources (repository snapshots) are still valid
   */
  public static OneClickSettingBean checkDefaultSetting(String targetName, String targetType, Connection repoConn, Connection dbConn) throws SQLException
  {
    // The tuning set is chosen in this order. First the set saved in the settings, if it still
    // exists on the target. Otherwise SPA_DEFAULT_STS owned by the connected user; that choice is
    // stored back in the repository so later calls find it first. Otherwise
    // ConfigurationNotFoundException is thrown, and the same happens when no settings exist.
    // dbConn must be an EMConnection because of the casts.
    OneClickSettingBean settings = OneClickSettingService.querySettings(targetName, targetType, repoConn);
    // if we can't even get the setting, that's an error
    if (settings == null)
    {
      // cannot find SPA setting
      throw new ConfigurationNotFoundException();
    }

    // first try to see if the saved sqlset still exists
    if (OneClickSettingService.validateStsExist(settings.getStsOwner(), settings.getStsName(), dbConn))
    {
      return settings;
    }

    // check if the default sqlset for the domain name exists
    if (OneClickSettingService.validateStsExist(((EMConnection)dbConn).getUserName(), 
        "SPA_DEFAULT_STS", dbConn ))
    {
      // reset default to the default sql tuning set for the domain
      settings.setStsOwner(((EMConnection)dbConn).getUserName());
      settings.setStsName("SPA_DEFAULT_STS");
      OneClickSettingService.storeSettings(settings, repoConn);
      return settings;
    }
    else 
    {
      // cannot find SQL Tuning Set
      throw new ConfigurationNotFoundException();
    }
  }

  /**
   * The check uses a target connection taken from the security context, not the dbConn that
   * submitDBJob later passes to task creation.
   */
  void init(Connection repoConn) throws SQLException
  {
    // get the default settings
    m_settings = checkDefaultSetting(m_targetName, m_targetType, repoConn, getDbConnection(m_targetName, m_targetType));
  }

  /**
   * Example: an 18-character prefix plus at most 9 digits from the millisecond count modulo 10^9
   * gives at most 27 characters, so nothing is cut. The database may still return a different
   * name, which is read back from the out parameter.
   */
  private String createSPATaskName()
  {
    //ORA Error: TASK_NAME must 30 characters or less in length

    String spaName = m_spaTaskNamePrefix + System.currentTimeMillis() % 1000000000L;
    // Cutting from the end keeps the prefix and drops trailing digits.
    if (spaName.length() > 30)
      spaName = spaName.substring(0, 30);

    return spaName;
  }

  /**
   * The workload source is picked in this order: a single sql id, then an auto tuning task with
   * both times, otherwise the override or settings tuning set. The task is then created, its
   * actual name and owner recorded, its numeric id looked up and its parameters set.
   */
  void createSPATaskAndSetParams(Connection dbConn) throws SQLException
  {
    s_log.debug("Enter createSPATaskAndSetParams");
    OracleCallableStatement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try 
    {

      // This branch creates a tuning set and loads it from the cursor cache in one anonymous
      // block. The sql id is placed into the SELECT_CURSOR_CACHE filter as sql_id = '<id>'.
      if (m_sqlId != null) // under sqlTTFlow 
      {

        // create sqlset
        m_stsNameOverride = genAutoTuningTaskSTSName();
        // The generated set belongs to the session user, and that user also becomes the task owner
        // below.
        m_stsOwnerOverride =  ((EMConnection)dbConn).getUsername();

        String createSTS = 
          "DECLARE\n" +
        "  cur DBMS_SQLTUNE.SQLSET_CURSOR;\n" +
        "  l_stsName VARCHAR2(30):= ?;\n" +
        "  l_stsOwner VARCHAR2(30):= ?;\n" +
        "  l_sqlId VARCHAR2(30):= ?;\n" +
        "BEGIN\n" +
        "  dbms_sqltune.create_sqlset(sqlset_name => l_stsName, sqlset_owner => l_stsOwner);\n" +
        "  \n" +
        "  OPEN cur FOR\n" +
        "    SELECT VALUE(P)\n" +
        "    FROM table(\n" +
        "      DBMS_SQLTUNE.SELECT_CURSOR_CACHE('sql_id = ''' || l_sqlId || '''')) P;\n" +
        "  \n" +
        "  DBMS_SQLTUNE.LOAD_SQLSET(sqlset_name => l_stsName,\n" +
        "                           populate_cursor => cur);\n\n" +
        "END;";

        // using preparedCall to make sure load_sqlset() is called within the
        // same session.

        stmt = (OracleCallableStatement) dbConn.prepareCall(createSTS);
        // Bind order follows the three declared variables: set name, owner, sql id.
        stmt.setString(1, m_stsNameOverride);
        stmt.setString(2, m_stsOwnerOverride);
        stmt.setString(3, m_sqlId);

        stmt.execute();
        // Closed here because stmt is reassigned for task creation; the finally block only closes
        // the last statement held.
        JDBCUtil.close(stmt);
      }
      else if (m_start != null && m_end != null && m_staTaskId != null) 
      // create SQLSet for STATaskId and (start, end)
      {
        // All three values must be present. If any is missing, no set is built and the override or
        // settings set is used.
        m_stsNameOverride = genAutoTuningTaskSTSName(); 
        m_stsOwnerOverride =  ((EMConnection)dbConn).getUsername();

        String type_filter;
        // The recommendation type depends on the subclass: SqlProfileFlow gives 'SQL PROFILE',
        // IndexFlow gives 'INDEX', any other gives 'STATISTICS'. The value carries its own quotes
        // because it is spliced into an IN list.
        if (this instanceof SqlProfileFlow)
          type_filter = "\'SQL PROFILE\'";
        else if (this instanceof IndexFlow) 
          type_filter = "\'INDEX\'";
        else 
          type_filter = "\'STATISTICS\'";

        // The begin snapshot is the one with the earliest begin time strictly after start, and the
        // end snapshot the one with the latest end time strictly before end. If no snapshot
        // qualifies, the SELECT INTO raises NO_DATA_FOUND and the whole block fails. Only SQL ids
        // that the tuning task recommended with the chosen type are loaded from the workload
        // repository.
        String createSTS = 
          "DECLARE" +
        "  cur sys_refcursor;" +
        "  l_begin_snap dba_hist_snapshot.snap_id%type;" +
        "  l_end_snap dba_hist_snapshot.snap_id%type;" +
        "  l_basic_filter VARCHAR2(1000);" +
        "  l_sta_taskId NUMBER:= ?;" +
        "  l_autoStsName VARCHAR2(30):= ?;" +
        "  l_type_filter VARCHAR2(20):= ?;" +
        "BEGIN" +
        "  dbms_sqltune.create_sqlset(sqlset_name => l_autoStsName, sqlset_owner => ?);" +
        "  select snap_id into l_begin_snap" +
        "  from dba_hist_snapshot s, (select min(begin_interval_time) begin_interval_time" +
        "                              from dba_hist_snapshot" +
        "                              where begin_interval_time > ?) m" + 
        "  where " +
        " s.begin_interval_time = m.begin_interval_time;" +
        "  select snap_id into l_end_snap" +
        "  from dba_hist_snapshot s, (select max(end_interval_time) end_interval_time" +
        "                              from dba_hist_snapshot" +
        "                              where end_interval_time < ?) m" +
        "  where " +
        " s.end_interval_time = m.end_interval_time;" +
        "  l_basic_filter := ' SQL_ID in (select o.attr1 sql_id" +
        "                                from dba_advisor_recommendations r, dba_advisor_findings f, dba_advisor_objects o" +
        "                                where f.task_id = ' || l_sta_taskId || ' and r.task_id = f.task_id and o.task_id = f.task_id and f.finding_id = r.finding_id and" +
        "                                r.type in (' || l_type_filter || ') and o.object_id = f.object_id and o.type = ''SQL'')';" +
        "  OPEN cur FOR" +
        "    SELECT VALUE (P)" +
        "    FROM table(dbms_sqltune.select_workload_repository(begin_snap=>l_begin_snap, end_snap=>l_end_snap, basic_filter=>l_basic_filter)) P;" +
        "    DBMS_SQLTUNE.LOAD_SQLSET(l_autoStsName, cur);" +
        "  CLOSE cur;" +
        "END;";

        stmt = (OracleCallableStatement) dbConn.prepareCall(createSTS);
        // Bind order: tuning task id, set name, type filter, then the owner placeholder inside
        // create_sqlset, then the start and end times.
        stmt.setString(1, m_staTaskId);
        stmt.setString(2, m_stsNameOverride);
        stmt.setString(3, type_filter);
        stmt.setString(4, m_stsOwnerOverride);
        // Milliseconds become timestamps for comparison with the snapshot interval columns.
        stmt.setTimestamp(5, new Timestamp(m_start.longValue()));
        stmt.setTimestamp(6, new Timestamp(m_end.longValue()));

        stmt.execute();
        JDBCUtil.close(stmt);
      }

      // create_analysis_task is a function, so placeholder 1 is the out parameter that receives
      // the task name.
      String createTask = "BEGIN"+
      "  ? := dbms_sqlpa.create_analysis_task(sqlset_name => ?,"+ 
      "   sqlset_owner => ?,"+
      "    task_name => ?,"+
      "   description => ?);"+
      " END;";

      stmt = (OracleCallableStatement) dbConn.prepareCall(createTask);
      stmt.registerOutParameter(1, java.sql.Types.VARCHAR);
      // Overrides win when non-null, and the two branches above have just set them when a set was
      // generated.
      stmt.setString(2, (m_stsNameOverride == null)? m_settings.getStsName():m_stsNameOverride);
      stmt.setString(3, (m_stsOwnerOverride == null)? m_settings.getStsOwner():m_stsOwnerOverride);
      stmt.setString(4, createSPATaskName());
      stmt.setString(5, m_spaTaskDesc);
      stmt.execute();

      // The returned name is kept, not the requested one, so later scheduler programs refer to the
      // task that actually exists.
      m_spaTaskName = stmt.getString(1); 
      m_spaTaskOwner =  ((EMConnection)dbConn).getUsername();

      s_log.debug("spaTaskOwner="+m_spaTaskOwner+" spaTaskName="+m_spaTaskName);

      // Looked up by owner and name because task names are only unique per owner.
      String getTaskId = 
        "select task_id " +
        " from dba_advisor_tasks where owner = ? " +
      "  and task_name = ?";

      pstmt = dbConn.prepareStatement(getTaskId);
      pstmt.setString(1, m_spaTaskOwner);
      pstmt.setString(2, m_spaTaskName);

      rs = pstmt.executeQuery();
      // If several rows come back, the last one wins; with none, m_taskId is left unchanged.
      while(rs.next())
      {
        m_taskId = rs.getInt(1);
      }

      s_log.debug("spaTaskId="+m_taskId);
      // Runs only after m_spaTaskName is known, because every parameter row binds it.
      setParameters(dbConn);
    }
    finally 
    {
      JDBCUtil.close(stmt);
      JDBCUtil.close(pstmt, rs);
    }
    s_log.debug("Exit createSPATaskAndSetParams");
  }

  // called when the workload is a single SQL or an auto tuning task
  private String genAutoTuningTaskSTSName() 
  {
    // 30 chars are allowed
    return AUTO_STA_STS_NAME + System.currentTimeMillis() % 1000000000L;
  }

  /**
   * All parameters go through one prepared call sent as a single batch. The two EM markers are
   * always added. Each optional setting is added only when it is non-null and non-empty, so an
   * empty string leaves the database default in place.
   */
  private void setParameters(Connection dbConn) throws SQLException
  {

    CallableStatement stmt = null;

    try
    {
      // set the task parameters

      stmt = dbConn.prepareCall("BEGIN"+
        "   dbms_sqlpa.set_analysis_task_parameter("+
        "task_name => ?,"+
        " parameter => ?,"+
        " value => ?); END;");
      stmt.setString(1, m_spaTaskName);
      stmt.setString(2, "ORA_EM_PARAM1");
      stmt.setString(3, "ONECLICK"); 
      stmt.addBatch();

      stmt.setString(1, m_spaTaskName);
      stmt.setString(2, "ORA_EM_PARAM3");
      stmt.setString(3, getOneClickType());
      stmt.addBatch();

      String comparisonMetric = m_settings.getComparisonMetric();
      if (comparisonMetric != null && comparisonMetric.length() > 0)
      {
        stmt.setString(1, m_spaTaskName);
        stmt.setString(2, "COMPARISON_METRIC");
        stmt.setString(3, comparisonMetric);
        stmt.addBatch();
      }

      String perSQLLimit = m_settings.getPerSQLTimeLimit();
      if (perSQLLimit != null && perSQLLimit.length() > 0)
      {
        stmt.setString(1, m_spaTaskName);
        stmt.setString(2, "LOCAL_TIME_LIMIT");
        stmt.setString(3, perSQLLimit);
        stmt.addBatch();
      }

      String executeFullDML = m_settings.getExecuteFullDML();
      if (executeFullDML != null && executeFullDML.length() > 0)
      {
        stmt.setString(1, m_spaTaskName);
        stmt.setString(2, "EXECUTE_FULLDML");
        // Only the two flag settings are upper-cased before they are passed.
        stmt.setString(3, executeFullDML.toUpperCase());
        stmt.addBatch();
      }

      // On targets older than 11.2, the DISABLE_MULTI_EXEC setting is left out even when set.
      if (((EMConnection)dbConn).isVersionEqualOrHigher("11.2"))
      {
        // DISABLE_MULTI_EXEC is only set on 11.2 and higher
        String disableMultiExec = m_settings.getDisableMultiExec();
        if (disableMultiExec != null && disableMultiExec.length() > 0)
        {
          stmt.setString(1, m_spaTaskName);
          stmt.setString(2, "DISABLE_MULTI_EXEC");   
          stmt.setString(3, disableMultiExec.toUpperCase());
          stmt.addBatch();
        }
      }

      String sqlThreshold = m_settings.getSqlThreshold();
      if (sqlThreshold != null && sqlThreshold.length() > 0)
      {
        stmt.setString(1, m_spaTaskName);
        stmt.setString(2, "SQL_IMPACT_THRESHOLD");
        stmt.setString(3, sqlThreshold);
        stmt.addBatch();
      }

      String workloadThreshold = m_settings.getWorkloadThreshold();
      if (workloadThreshold != null && workloadThreshold.length() > 0)
      {
        stmt.setString(1, m_spaTaskName);
        stmt.setString(2, "WORKLOAD_IMPACT_THRESHOLD");
        stmt.setString(3, workloadThreshold);
        stmt.addBatch();
      }

      // end of create parameters:
      stmt.executeBatch();
    } 
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Uses the repository connection from the execution context and the target connection from the
   * security context for this flow's target.
   */
  public void submitJob(String jobName, String jobDesc) throws SQLException
  {
    submitDBJob(getRepoConnection(), getDbConnection(m_targetName, m_targetType), jobName, jobDesc);
  }

  /**
   * The order is required. init must supply settings before task creation. The task name must
   * exist before the program text embeds it. Programs and the chain must exist before steps and
   * rules refer to them. The job comes last so that it runs a complete chain.
   */
  void submitDBJob(Connection repoConn, Connection dbConn, String jobName, String jobDesc) throws SQLException
  {
    s_log.debug("Enter submitDBJob");
    init(repoConn);

    // create a new spa task and set related parameters
    createSPATaskAndSetParams(dbConn);

    // create the programs, job, chains and rules
    m_jobName = (jobName.length() > 30)? jobName.substring(0, 30):jobName;

    // use m_jobName as prefix, in order to make then unique in the same target
    m_program1 = STEP1_PREFIX+m_jobName;
    // Example: job "NIGHTLY_CHECK" gives "S1NIGHTLY_CHECK". A 30-character job name gives 32
    // characters, and its last two are dropped.
    m_program1 = (m_program1.length() > 30)? m_program1.substring(0, 30):m_program1;

    m_program2 = STEP2_PREFIX+m_jobName;
    m_program2 = (m_program2.length() > 30)? m_program2.substring(0, 30):m_program2;

    m_program3 = STEP3_PREFIX+m_jobName;
    m_program3 = (m_program3.length() > 30)? m_program3.substring(0, 30):m_program3;

    m_jobDesc = jobDesc;

    createPrograms(dbConn);
    createChain(dbConn);
    defineSteps(dbConn);
    defineRules(dbConn);
    createJob(dbConn);
    s_log.debug("Exit submitDBJob");
  }

  /**
   * The chain is created and enabled in one block; the rules added later are defined on an already
   * enabled chain.
   */
  void createChain(Connection dbConn) throws SQLException
  {
    OracleCallableStatement stmt = null;
    try
    {

      stmt = (OracleCallableStatement) dbConn.prepareCall("BEGIN"+
      "  dbms_scheduler.create_chain("+
      "   chain_name => ?,"+ 
      "    comments=> ?);" +
      "  dbms_scheduler.enable("+ 
      "    name => ? ); END; ");
      // Example: a 30-character job name makes "CHN_" plus 30 = 34 characters, which is cut to 30.
      m_chainName = "CHN_"+ m_jobName;
      m_chainName = (m_chainName.length() > 30)? m_chainName.substring(0, 30):m_chainName;
      stmt.setString(1, m_chainName);
      stmt.setString(2, "Chain for validate env change with SPA");
      stmt.setString(3, m_chainName);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }

    s_log.debug("Create chain " + m_chainName);
  }

  /**
   * Each program's action is PL/SQL text generated now, so settings, task name and trial mode are
   * fixed at submission. Later changes to settings do not affect a submitted job.
   */
  void createPrograms(Connection dbConn) throws SQLException
  {
    OracleCallableStatement stmt = null;

    try
    {
      stmt = (OracleCallableStatement) dbConn.prepareCall("BEGIN"+
      "  dbms_scheduler.create_program("+
      "program_name=> ?," +
      "          program_type =>'PLSQL_BLOCK',"+
      "          program_action => ?," +
      "          enabled => TRUE); END;");    

      // create 3 programs of PL/SQL block type
      stmt.setString(1, m_program1);
      // Step 1 body: the first trial.
      stmt.setString(2, getSQLForFirstStep());
      stmt.addBatch();

      stmt.setString(1, m_program2);
      // Step 2 body: the second trial plus the first comparison.
      stmt.setString(2, getSQLForSecondStep());
      stmt.addBatch();

      stmt.setString(1, m_program3);
      // Step 3 body: the hybrid follow-up, or an empty block.
      stmt.setString(2, getSQLForThirdStep());
      stmt.addBatch();

      stmt.executeBatch();
    } 
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * Creates the chain job, enabled at creation, with auto_drop FALSE so the job is kept after it
   * completes.
   */
  void createJob(Connection dbConn) throws SQLException
  {
    OracleCallableStatement stmt = null;
    try
    {
      // scheduler.create_job()
      stmt = (OracleCallableStatement) dbConn.prepareCall("BEGIN"+
      "  dbms_scheduler.create_job("+
      "job_name => ?," +
      "    job_type =>'CHAIN'," +
      "    job_action => ?,"+
      "    comments => ?," +
      "    enabled => TRUE," +
      "    auto_drop => FALSE); END; ");

      stmt.setString(1, m_jobName);
      stmt.setString(2, m_chainName);
      // The job's comment carries the analysis task name.
      stmt.setString(3, m_spaTaskName);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * The step names are the bare prefixes S1 to S3; they only need to be unique within this chain,
   * and the rule conditions refer to them.
   */
  void defineSteps(Connection dbConn) throws SQLException
  {
    OracleCallableStatement stmt = null;

    try
    {
      // scheduler.define_chain_step()
      stmt = (OracleCallableStatement) dbConn.prepareCall("BEGIN"+
      "  dbms_scheduler.define_chain_step("+ 
      "   chain_name => ?,"+  
      "    step_name => ?,"+
      "    program_name => ?); END; ");

      stmt.setString(1, m_chainName);
      stmt.setString(2, STEP1_PREFIX);
      stmt.setString(3, m_program1);
      stmt.addBatch();
      stmt.setString(1, m_chainName);
      stmt.setString(2, STEP2_PREFIX);
      stmt.setString(3, m_program2);
      stmt.addBatch();
      stmt.setString(1, m_chainName);
      stmt.setString(2, STEP3_PREFIX);
      stmt.setString(3, m_program3);
      stmt.addBatch();
      stmt.executeBatch();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * The six rules form this graph: TRUE starts S1. S1 success starts S2, and S1 failure ends the
   * chain. S2 success starts S3, and S2 failure ends it. S3 completion ends it. Without the TRUE
   * rule the chain would never start.
   */
  void defineRules(Connection dbConn) throws SQLException
  {
    OracleCallableStatement stmt = null;

    try
    {

      // scheduler.define_chain_rule
      stmt = (OracleCallableStatement) dbConn.prepareCall("BEGIN"+
      "  dbms_scheduler.define_chain_rule("+
      "   chain_name => ?,"+  
      "   condition => ?,"+ 
      "   action => ?," +
      "   comments => ?); END; ");

      // Rule 1 to run the step1 at the beginning
      stmt.setString(1, m_chainName);
      // The condition TRUE holds when the chain starts, which makes S1 the entry step.
      stmt.setString(2, "TRUE");
      stmt.setString(3, "START "+STEP1_PREFIX);
      stmt.setString(4, "Start step " + STEP1_PREFIX);
      stmt.addBatch();

      // Rule 2 start step2 if step1 succeed
      stmt.setString(1, m_chainName);
      stmt.setString(2, STEP1_PREFIX+" SUCCEEDED");
      stmt.setString(3, "START "+STEP2_PREFIX);
      stmt.setString(4, "Start step "+STEP2_PREFIX);

      stmt.addBatch();

      // Rule 3 end chain if step1 failed
      stmt.setString(1, m_chainName);
      stmt.setString(2, STEP1_PREFIX+" FAILED");
      // Ending with the step's error_code makes the chain's exit status that step's error code.
      stmt.setString(3, "END "+
                        STEP1_PREFIX + ".error_code");
      stmt.setString(4, "END with step1 failure");


      // Rule 4 start step3 if step2 succeeded
      stmt.addBatch();
      // The addBatch just above queues the step 1 failure rule; the values from here on form the
      // step 2 success rule.
      stmt.setString(1, m_chainName);
      stmt.setString(2, STEP2_PREFIX+" SUCCEEDED");
      stmt.setString(3, "START "+STEP3_PREFIX);
      stmt.setString(4, "Start step " + STEP3_PREFIX);

      stmt.addBatch();    

      // Rule 5 end chain if step2 failed
      stmt.setString(1, m_chainName);
      stmt.setString(2, STEP2_PREFIX+" FAILED");
      stmt.setString(3, "END "+
                        STEP2_PREFIX + ".error_code");
      stmt.setString(4, "END with step2 failure");

      stmt.addBatch();

      // Rule 6 end chain when step3 completes
      stmt.setString(1, m_chainName);
      // COMPLETED holds whether S3 succeeded or failed, so the chain ends either way.
      stmt.setString(2, STEP3_PREFIX+" COMPLETED");
      stmt.setString(3, "END "+
                        STEP3_PREFIX + ".error_code");
      stmt.setString(4, "End the chain");

      stmt.addBatch();
      stmt.executeBatch();
    }
    finally 
    {
      JDBCUtil.close(stmt);
    }
  }

  /**
   * With no consumer group this returns only a newline. Otherwise it returns a nested block that
   * switches the session's group and catches any error, printing it with dbms_output. A bad group
   * name therefore does not fail the step.
   */
  String switchConsumerGroup()
  {
    StringBuilder builder = new StringBuilder();
    if (getSettings().getConsumerGroup() == null)
    {
      builder.append("\n");
    } 
    else 
    {
      builder.append("DECLARE\n prev_group varchar2(30);\n");
      // The group name is quote-doubled because it sits inside a PL/SQL string literal.
      builder.append("BEGIN\n dbms_session.switch_current_consumer_group('").
        append(quoteLiteral(getSettings().getConsumerGroup())).append("', ").
        append("prev_group, FALSE);\n").
        append("EXCEPTION\n").
        append("WHEN OTHERS THEN").
        append(" dbms_output.put_line('IGNORE: can not switch consumer group. sqlerr is ' || sqlerrm);\n").
        append("END;\n");
    }

    return builder.toString();
  }

  private static String quoteLiteral(String value)
  {
    // Doubles single quotes for use inside a PL/SQL literal, e.g. A'B becomes A''B; null stays
    // null, and appending null to a StringBuilder writes the text "null".
    return (value == null) ? null : value.replace("'", "''");
  }

  String getSQLForFirstStep()
  {
    StringBuilder builder = new StringBuilder();
    // The outer BEGIN lets the nested consumer-group block appear as a statement before the trial
    // call.
    builder.append("BEGIN\n");
    // need to set consumer group here
    builder.append(switchConsumerGroup());
    builder.append(getSQLForFirstTrial());
    builder.append("END;");
    
    String ret = builder.toString();

    s_log.debug("One Click SPA: step1 " + ret);
    
    return ret;
  }

  /**
   * The second trial and the first comparison share one program, so the comparison only runs when
   * the trial in the same step did not raise an error.
   */
  String getSQLForSecondStep()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("BEGIN\n");
    builder.append(switchConsumerGroup());
    builder.append(getSQLForSecondTrial());
    // compare the first trial and the second trial 
    builder.append(getSQLForFirstReport());
    builder.append("END;");

    String ret = builder.toString();
    
    s_log.debug("One Click SPA: step2 " + ret);
    
    return ret;
  }

  /**
   * In hybrid mode, step 3 counts SQLs flagged in the first report. If there are any, it builds a
   * filter for them, runs trials 3 and 4 on only those SQLs and compares them. In other modes it
   * is a no-op block, so step S3 still exists for the chain rules to start and finish.
   */
  String getSQLForThirdStep()
  {
    StringBuilder builder = new StringBuilder();

    // check if third trail is needed
    if (needThirdTrial())
    {
      // trial the sqls whose plans changed
      builder.append(getDeclarationBlock()).
        append(switchConsumerGroup()).
        append(getSQLForRegressedCount()).
        append("if (plan_changed_count > 0) then \n").
        // there are some sql with plan changes and need trial
        append(getSQLFilters()).
        append(getSQLForThirdTrial()).
        append(getSQLForFourthTrial()).
        // compare the third trial and fourth trial
        append(getSQLForSecondReport()).
        append("end if;\n").
        append("END;\n");      
    } 
    else 
    {
      // Non-hybrid runs reach this minimal valid block, which lets S3 complete at once.
      builder.append("BEGIN\n NULL; \n END;");
    }
    
    String ret = builder.toString();
    
    s_log.debug("One Click SPA: step3 " + ret);
    
    return ret;
  }

  /**
   * Declares the variables that getSQLForRegressedCount and getSQLFilters assign. It ends with
   * BEGIN, and getSQLForThirdStep supplies the matching END.
   */
  String getDeclarationBlock()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("DECLARE\n");
    builder.append("plan_changed_count NUMBER;\n");
    builder.append("sql_filter VARCHAR2(4000);\n");

    builder.append("BEGIN\n");
    return builder.toString();
  }

  String getSQLForFirstTrial()
  {
    StringBuilder builder = new StringBuilder();

    // Trials 1 and 2 use the mode from getMethodForFirstSecondTrials, which is EXPLAIN PLAN in
    // hybrid mode.
    builder.append("dbms_sqlpa.execute_analysis_task(task_name =>\'").
      append(getSpaTaskName()).
      append("\'").
      append(", execution_type =>\'").
      append(quoteLiteral(getMethodForFirstSecondTrials())).
      append("\'").
      append(", execution_name => \'").
      append(FIRST_TRIAL).
      append("\'").
      append(", execution_desc => \'").
      append(getFirstTrialDesc()).
      append("\');\n");

    return builder.toString();
  }

  String getSQLForSecondTrial()
  {
    StringBuilder builder = new StringBuilder();

    builder.append("dbms_sqlpa.execute_analysis_task(task_name =>\'").
      append(getSpaTaskName()).
      append("\'").
      append(", execution_type =>\'").
      append(quoteLiteral(getMethodForFirstSecondTrials())).
      append("\'").
      append(", execution_name => \'").
      append(SECOND_TRIAL).
      append("\'").
      append(", execution_desc => \'").
      append(getSecondTrialDesc()).
      append("\');\n");

    return builder.toString();
  }

  String getSQLForFourthTrial()
  {
    StringBuilder builder = new StringBuilder();
    // sql_filter is the PL/SQL variable, not a literal, so this call is only valid inside the step
    // 3 block after getSQLFilters has assigned it.
    builder.append("dbms_sqlpa.execute_analysis_task(task_name =>\'").
      append(getSpaTaskName()).
      append("\'").
      append(", execution_type =>\'").
      append(quoteLiteral(getMethodForThirdFourthTrials())).
      append("\'").
      append(", execution_name => \'").
      append(FOURTH_TRIAL).
      append("\'").
      // restrict the trial to the sqls selected by sql_filter
      append(", execution_params => dbms_advisor.arglist('BASIC_FILTER', sql_filter)\n").
      append(", execution_desc => \'").
      append(getFourthTrialDesc()).
      append("\');\n");

    return builder.toString();
  }

  String getSQLForThirdTrial()
  {
    StringBuilder builder = new StringBuilder();
    // Uses the same BASIC_FILTER variable as the fourth trial, so both trials run on the same set
    // of SQL ids.
    builder.append("dbms_sqlpa.execute_analysis_task(task_name =>\'").
      append(getSpaTaskName()).
      append("\'").
      append(", execution_type =>\'").
      append(quoteLiteral(getMethodForThirdFourthTrials())).
      append("\'").
      append(", execution_name => \'").
      append(THIRD_TRIAL).
      append("\'").
      // restrict the trial to the sqls selected by sql_filter
      append(", execution_params => dbms_advisor.arglist('BASIC_FILTER', sql_filter)\n").
      append(", execution_desc => \'").
      append(getThirdTrialDesc()).
      append("\');\n");

    return builder.toString();
  }

  String getMethodForFirstSecondTrials()
  {
    // Example: HYBRID gives EXPLAIN PLAN here and TEST EXECUTE in getMethodForThirdFourthTrials.
    // Any other mode string passes through unchanged.
    String creationMethod = getSettings().getTrialMode();
    // hybrid does the explain plan update for trial1, trail2
    if (HYBRID.equals(creationMethod))
      creationMethod = "EXPLAIN PLAN";
    return creationMethod;
  }

  String getMethodForThirdFourthTrials()
  {
    // Trials 3 and 4 only run when needThirdTrial holds, which means hybrid mode, so in practice
    // they use TEST EXECUTE.
    String creationMethod = getSettings().getTrialMode();
    // hybrid does the test execute for trial3, trial4
    if (HYBRID.equals(creationMethod))
      creationMethod = "TEST EXECUTE";
    return creationMethod;
  }

  String getSQLForFirstReport()
  {
    // The metric is forced to OPTIMIZER_COST in hybrid or EXPLAIN PLAN mode, because in both cases
    // trials 1 and 2 run EXPLAIN PLAN. Otherwise the metric comes from the settings.
    String trialMode = getSettings().getTrialMode();
    String compareMetric = getSettings().getComparisonMetric();
    // for hybrid mode and for explain plan, use optimizer_cost
    if (isInOptimalMode() || trialMode.equals("EXPLAIN PLAN"))
    {
      compareMetric = "OPTIMIZER_COST";
    }

    StringBuilder builder = new StringBuilder();
    builder.append("dbms_sqlpa.execute_analysis_task(task_name =>\'").
      append(getSpaTaskName()).
      append("\'").
      append(", execution_type =>\'").
      append("COMPARE PERFORMANCE").
      append("\'").
      append(", execution_name => \'").
      append(getFirstReportName()).
      append("\'").
      append(", execution_params => dbms_advisor.arglist(").
      append("'execution_name1', '").
      append(FIRST_TRIAL).
      append("'").
      append(", 'execution_name2', '").
      append(SECOND_TRIAL).
      append("'").
      append(", 'comparison_metric', ").
      append("'").
      append(quoteLiteral(compareMetric)).
      append("'").
      append(")").
      append(", execution_desc => \'").
      append(getFirstReportDesc()).
      append("\');\n");

    // The message is written with dbms_output so the step's output shows that the first report
    // finished.
    builder.append("dbms_output.put_line(\'done with the first report\');\n");

    return builder.toString();
  }

  String getSQLForRegressedCount()
  {
    // get the count of regressed plans
    StringBuilder builder = new StringBuilder();

    // Example: attr7 = 12 gives bitand(12, 8) = 8, so the SQL is counted, while attr7 = 4 gives 0.
    // The owner and task name are placed in the query as quoted literals.
    builder.append("select count(*) into plan_changed_count\n").
      append("from dba_advisor_objects o\n").
      append("where o.owner=\'").append(getSpaTaskOwner()).append("\'\n").
      append("and o.task_name = \'").append(getSpaTaskName()).append("\'\n").
      // impact is the 8 bit of attr7
      append("and o.execution_name = \'").
      append(getFirstReportName()).
      append("\'\n").
      // object type is SQL
      append("and o.type = \'SQL\'\n").
      append("and bitand(o.attr7, 8) = 8; \n");

    return builder.toString();

  }

  String getSQLFilters()
  {
    StringBuilder builder = new StringBuilder();

    // The predicate here must match getSQLForRegressedCount so that the SQLs trialled are the ones
    // counted. Quotes are doubled because the whole subquery is text inside a PL/SQL string
    // literal, and attr1 supplies the SQL id for the SQL_ID IN filter.
    builder.append("sql_filter := 'SQL_ID in (\n").
      append("select attr1 sql_id from dba_advisor_objects o\n").
      append("where o.owner=''").append(getSpaTaskOwner()).append("''\n").
      append("and o.task_name = ''").append(getSpaTaskName()).append("''\n").
      // impact is the 8 bit of attr7
      append("and o.execution_name = ''").
      append(getFirstReportName()).
      append("''\n").
      // object type is SQL
      append("and o.type = ''SQL''\n").
      append("and bitand(o.attr7, 8) = 8)'; \n");


    return builder.toString();

  }

  String getSQLForSecondReport()
  {
    // Unlike the first report, hybrid mode keeps the settings metric here, because trials 3 and 4
    // are test-executed. Only plain EXPLAIN PLAN mode falls back to OPTIMIZER_COST.
    String trialMode = getSettings().getTrialMode();
    String compareMetric = getSettings().getComparisonMetric();
    // for explain plan, use optimizer_cost
    if (trialMode.equals("EXPLAIN PLAN"))
    {
      compareMetric = "OPTIMIZER_COST";
    }

    StringBuilder builder = new StringBuilder();
    builder.append("dbms_sqlpa.execute_analysis_task(task_name =>\'").
      append(getSpaTaskName()).
      append("\'").
      append(", execution_type =>\'").
      append("COMPARE PERFORMANCE").
      append("\'").
      append(", execution_name => \'").
      append(getSecondReportName()).
      append("\'").
      append(", execution_params => dbms_advisor.arglist(").
      append("'execution_name1', '").
      append(THIRD_TRIAL).
      append("'").
      append(", 'execution_name2', '").
      append(FOURTH_TRIAL).
      append("'").
      append(", 'comparison_metric', ").
      append("'").
      append(quoteLiteral(compareMetric)).
      append("'").
      append(")").
      append(", execution_desc => \'").
      append(getSecondReportDesc()).
      append("\');\n").
      append("dbms_output.put_line(\'done with the second report\');\n");

    return builder.toString();
  }  

  public void setTargetName(String m_targetName)
  {
    this.m_targetName = m_targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType(String m_targetType)
  {
    this.m_targetType = m_targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  /**
   * createSPATaskAndSetParams overwrites this with the name the database returns.
   */
  public void setSpaTaskName(String m_spaTaskName)
  {
    this.m_spaTaskName = m_spaTaskName;
  }

  public String getSpaTaskName()
  {
    return m_spaTaskName;
  }

  public void setTaskId(int m_taskId)
  {
    this.m_taskId = m_taskId;
  }

  public int getTaskId()
  {
    return m_taskId;
  }

  /**
   * Null until init has run.
   */
  public OneClickSettingBean getSettings()
  {
    return m_settings;
  }

  public void setSpaTaskDesc(String m_spaTaskDesc)
  {
    this.m_spaTaskDesc = m_spaTaskDesc;
  }

  public String getSpaTaskDesc()
  {
    return m_spaTaskDesc;
  }

  public void setSpaTaskOwner(String m_spaTaskOwner)
  {
    this.m_spaTaskOwner = m_spaTaskOwner;
  }

  public String getSpaTaskOwner()
  {
    return m_spaTaskOwner;
  }

  public boolean isInOptimalMode()
  {
    // Throws NullPointerException if init has not run, because m_settings is read directly.
    String trialMode = m_settings.getTrialMode();
    s_log.debug("Trial mode is " + trialMode);
    return HYBRID.equals(trialMode);
  }

  public boolean needThirdTrial()
  {
    // The report name, the step 3 body and the report description all depend on this test, so they
    // change together.
    return isInOptimalMode();
  }
  
  // helper methods
  public static Connection getRepoConnection() throws SQLException
  {
    // Cast because the execution context returns the connection under a more general type.
    return (Connection)EMExecutionContext.getExecutionContext().getConnection();
  }

  public static Connection getDbConnection(String targetName, String targetType)
  {
    // The connection comes from the security context for this target name and type.
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMTargetConnection tc = sc.getTargetConnection(targetName,targetType);
    @SuppressWarnings("deprecation")
    Connection conn = (Connection)tc.getConnection();

    return conn;
  }

  public static EMCredentialReference getCurrentLoginCredential(String targetName, String targetType) throws EMCredentialException
  {
    EMSecurityContext secContext = EMSecurityContext.getSecurityContext();
    EMTargetConnection targetConn = secContext.getTargetConnection(targetName, targetType);

    // Get the credential reference of the current login
    DBMetaConnection metaConn = (DBMetaConnection)targetConn;
    // The cast requires the target connection to be a DBMetaConnection. Credential-set references
    // are told the target name and type before they are returned; any other reference is returned
    // as is.
    EMCredentialReference ref = metaConn.getCredentialReference();
    if (ref instanceof EMCredentialReferenceForCredSet)
    {
      EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet)ref;
      refset.setTargetName(targetName, targetType);
    }

    return ref;
  }

  public String getJobName()
  {
    // Null until submitDBJob has run; after that it holds the job name, cut to 30 characters.
    return m_jobName;
  }
}
