package oracle.sysman.emo.adm.instance.scheduler;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.DoubleComparator;
import oracle.sysman.db.adm.util.NamedStringComparator;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.adm.util.TimestampComparator;
import oracle.sysman.db.rsc.inst.ClassMsg;
import oracle.sysman.db.rsc.inst.JobsMsg;
import oracle.sysman.db.util.ColumnInfo;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.ParamUtil;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.search.SearchUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.SchemaObject;

/**
 * A Scheduler job (DBMS_SCHEDULER). The definition lives in JobAttributes (loaded by
 * DBJobInitializer, turned into DDL by JobSQLGenerator); this object adds what the job pages
 * need around it: the command (program, PL/SQL block, stored procedure, executable or chain),
 * the schedule (ScheduleType over the schedule attributes), options and raised events, program
 * argument rows, the pickers for programs, job classes, procedures and chains, the run history,
 * the details of the current or a past run and, for chain jobs, the running chain steps with the
 * actions on them (evaluate, skip, pause, stop, restart) and the chain topology.
 * <p>
 * Command types (cmdType): "1" program, "2" PL/SQL block, "3" stored procedure, "4" executable,
 * "5" chain. programType is "1" for a program based job and "2" otherwise.
 */
public class Job extends SchemaObject
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.schr");

  private static final String JOB_PAGE = "database/instance/schr/job";
  private static final int BLOCK_SIZE = 25;

  private static final String CMD_PROGRAM = "1";
  private static final String CMD_PLSQL = "2";
  private static final String CMD_PROCEDURE = "3";
  private static final String CMD_EXECUTABLE = "4";
  private static final String CMD_CHAIN = "5";

  private JobSQLGenerator m_sqlGenerator = null;
  private ScheduleType m_scheduleType = null;
  private JobDefault m_jobDefault = null;

  private boolean m_needInit = false;
  private int m_jobNum = 0;
  private String m_fromPage = "";
  private String m_refreshChoice = "";

  // queue picker (event based schedules)
  private QueueDataSource m_queueDataSource = null;
  private QueueUIDataSource m_queueUIDataSource = null;
  private String m_searchQueueSchema = null;
  private String m_searchQueueObject = null;

  // pickers
  private final LovList m_programLov = new LovList(JobSQLList.programOwner, true);
  private final LovList m_classLov = new LovList(JobSQLList.classes, false);
  private final LovList m_procLov = new LovList(JobSQLList.procOwner, true);
  private final LovList m_chainLov = new LovList(JobSQLList.chainOwner, true);

  // history
  private GenDataObjectList m_histList = null;
  private int m_histVal = 1;
  private boolean m_histListSizeExceededMax = false;
  private final int m_maxRows = SearchUtil.getMaxNumRows();
  private JobHist m_jobHist = null;

  // current run
  private boolean m_isRunning = false;
  private String m_lastStartDate = "";
  private String m_runCount = "";
  private String m_elapsedTime = "";
  private String m_cpuUsed = "";
  private String m_sessionId = "";
  private String m_consumerGroup = "";
  private String m_jobState = "";
  private GenDataObjectList m_runChainList = null;
  private int m_runChainVal = 1;

  // a finished run (status page)
  private String m_statusLogId = "";
  private String m_status = "";
  private String m_statusDate = "";
  private String m_statusDuration = "";
  private GenDataObjectList m_statusChainList = null;
  private int m_statusChainVal = 1;

  // chain topology
  private boolean m_showTopo = true;
  private boolean m_statusShowTopo = true;
  private Date m_topoDate = null;
  private String m_chainTopoDest = null;

  public Job()
  {
    setCurrentAttributes(new JobAttributes());
    setOriginalAttributes(new JobAttributes());
  }

  //-------------------------------------------------------------------------------------------
  // admin object

  public EMObjectSQLGenerator getSQLGenerator()
  {
    if (m_sqlGenerator == null)
      m_sqlGenerator = JobSQLGenerator.getSQLGenerator();
    return m_sqlGenerator;
  }

  public EMObjectInitializer getInitializer()
  {
    // only the default initialization type has an initializer
    if (getInitializationType() == 0)
      return DBJobInitializer.getInstance();
    return null;
  }

  /**
   * Gives both schedule beans the connection (and a new job the default time zone), then loads
   * an existing job from the database.
   */
  public void initializeAll() throws AdminObjectException
  {
    EMConnection conn = getEMConnection();
    JobAttributes current = _current();
    JobAttributes original = _original();
    if (conn != null)
    {
      current.m_scheduleTypeAttributes.m_scheduleBean.setConnection(conn);
      original.m_scheduleTypeAttributes.m_scheduleBean.setConnection(conn);
      if (isCreating())
      {
        String tz = current.m_scheduleTypeAttributes.m_scheduleBean.getDefaultTimeZone();
        current.m_scheduleTypeAttributes.m_scheduleBean.setTimeZone(tz);
        original.m_scheduleTypeAttributes.m_scheduleBean.setTimeZone(tz);
      }
    }
    initialize();
  }

  public void setLocale(Locale locale)
  {
    super.setLocale(locale);
    JobAttributes current = _current();
    JobAttributes original = _original();
    if (current != null && current.m_scheduleTypeAttributes != null)
      current.m_scheduleTypeAttributes.m_scheduleBean.setLocale(locale);
    if (original != null && original.m_scheduleTypeAttributes != null)
      original.m_scheduleTypeAttributes.m_scheduleBean.setLocale(locale);
    if (m_scheduleType != null)
      m_scheduleType.setLocale(locale);
  }

  private JobAttributes _current()
  {
    return (JobAttributes) getCurrentAttributes();
  }

  private JobAttributes _original()
  {
    return (JobAttributes) getOriginalAttributes();
  }

  private ResourceBundle _bundle()
  {
    Locale locale = getLocale();
    return ResourceBundle.getBundle(JobsMsg.class.getName(),
                                    locale == null ? Locale.getDefault() : locale);
  }

  private String _text(String key)
  {
    try
    {
      return _bundle().getString(key);
    }
    catch (MissingResourceException e)
    {
      return key;
    }
  }

  /**
   * Set once per page flow with a random number; the apply request has to carry it back.
   */
  public void setJobNum(int num)
  {
    m_jobNum = num;
  }

  public int getJobNum()
  {
    return m_jobNum;
  }

  public void setNeedInit(boolean needInit)
  {
    m_needInit = needInit;
  }

  public boolean getNeedInit()
  {
    return m_needInit;
  }

  /** The jobs page tab the user came from ("scheduled", "running", "history"...). */
  public void setFromPage(String fromPage)
  {
    m_fromPage = (fromPage == null) ? "" : fromPage;
  }

  public String getFromPage()
  {
    return m_fromPage;
  }

  public void setRefreshChoice(String choice)
  {
    m_refreshChoice = (choice == null) ? "" : choice;
  }

  public String getRefreshChoice()
  {
    return m_refreshChoice;
  }

  /**
   * Scheduler defaults of the database. For a new job they become the initial (and original)
   * values, so the generator leaves unchanged defaults out of the DDL.
   */
  public void setJobDefault(JobDefault jobDefault)
  {
    m_jobDefault = jobDefault;
    if (jobDefault == null || !isCreating())
      return;
    JobAttributes[] attrs = { _current(), _original() };
    for (int i = 0; i < attrs.length; i++)
    {
      if (jobDefault.m_instStick != null)
        attrs[i].m_instStick = jobDefault.m_instStick;
      if (jobDefault.m_priority != null)
        attrs[i].m_priority = jobDefault.m_priority;
      if (jobDefault.m_restartable != null)
        attrs[i].m_restartable = jobDefault.m_restartable;
      if (jobDefault.m_loggingLevel != null && jobDefault.m_loggingLevel.length() > 0)
        attrs[i].m_loggingLevel = jobDefault.m_loggingLevel;
    }
  }

  public JobDefault getJobDefault()
  {
    return m_jobDefault;
  }

  public boolean getIsVer11Higher()
  {
    EMConnection conn = getEMConnection();
    return conn != null && conn.isVersionEqualOrHigher("11.0");
  }

  /** Chains exist from 10.2 on. */
  public boolean getIsChainSupport()
  {
    EMConnection conn = getEMConnection();
    return conn != null && conn.isVersionEqualOrHigher("10.2");
  }

  /** Whether the job exists in the database (set when it is loaded). */
  public boolean getJobExist()
  {
    return _current().m_jobExist;
  }

  //-------------------------------------------------------------------------------------------
  // names and headers

  public void setInternalSchemaName(String val)
  {
    _current().m_schemaName = val;
  }

  /**
   * The job owner; a blank owner falls back to the connected user.
   */
  public String getInternalSchemaName()
  {
    String schemaName = _current().m_schemaName;
    try
    {
      if ((schemaName == null || schemaName.trim().length() == 0) && getEMConnection() != null)
        schemaName = getEMConnection().getUserName();
    }
    catch (SQLException e)
    {
      // keep the blank owner
    }
    return schemaName;
  }

  public String getJobName()
  {
    String name = getName();
    return (name == null) ? "" : BeanUtils.prepForDisplay(name);
  }

  public void setJobName(String name)
  {
    setName(BeanUtils.prepForSQL(name));
  }

  public String getObjectName()
  {
    return getJobName();
  }

  public String getHeader()
  {
    if (isCreating())
      return _text("CREATE_JOB");
    return _text("EDIT_JOB") + getSchemaName() + "." + getJobName();
  }

  public String getViewHeader()
  {
    return _text("VIEW_JOB") + getSchemaName() + "." + getJobName();
  }

  public String getViewRunHeader()
  {
    return _text("VIEW_JOB_RUN") + getSchemaName() + "." + getJobName();
  }

  public String getDestination()
  {
    return "job";
  }

  /** Owner and name quoted for DBMS_SCHEDULER calls: "OWNER"."NAME". */
  public String getQualifiedJobName()
  {
    return BeanUtils.addQuotes(getSchemaName()) + "." + BeanUtils.addQuotes(getName());
  }

  /**
   * Name, owner and a command that fits the command type are required; the numeric options must
   * be whole numbers in their ranges.
   */
  public void validate(Hashtable errors)
  {
    ResourceBundle rb = _bundle();
    String name = getJobName();
    if (name == null || name.trim().length() == 0)
      errors.put("jobName", _text("NAME_SPECIFY"));
    String schema = getSchemaName();
    if (schema == null || schema.trim().length() == 0)
      errors.put("schemaName", _text("OWNER_SPECIFY"));

    JobAttributes current = _current();
    String cmd = getCmdType();
    String command = null;
    if (CMD_PROGRAM.equals(cmd))
      command = current.m_program;
    else if (CMD_PLSQL.equals(cmd))
      command = current.m_plsql;
    else if (CMD_PROCEDURE.equals(cmd))
      command = current.m_sp;
    else if (CMD_EXECUTABLE.equals(cmd))
      command = current.m_exe;
    else if (CMD_CHAIN.equals(cmd))
      command = current.m_chain;
    if (command == null || command.trim().length() == 0)
      errors.put("command", _text("COMMAND_SPECIFY"));

    _checkNumber(errors, "priority", current.m_priority, 1, 5);
    _checkNumber(errors, "jobWeight", current.m_jobWeight, 1, 100);
    _checkNumber(errors, "maxRuns", current.m_maxRuns, 1, Integer.MAX_VALUE);
    _checkNumber(errors, "maxFailues", current.m_maxFailues, 1, Integer.MAX_VALUE);
    _checkNumber(errors, "maxRunDuration", current.m_maxRunDuration, 1, Integer.MAX_VALUE);
    _checkNumber(errors, "scheduleLimit", current.m_scheduleLimit, 1, Integer.MAX_VALUE);
  }

  private void _checkNumber(Hashtable errors, String field, String value, int min, int max)
  {
    if (value == null || value.trim().length() == 0)
      return;
    int n;
    try
    {
      n = Integer.parseInt(value.trim());
    }
    catch (NumberFormatException e)
    {
      n = Integer.MIN_VALUE;
    }
    if (n < min || n > max)
    {
      String msg;
      if (max == Integer.MAX_VALUE)
        msg = MessageFormat.format(_text("INVALID_NUMBER"), new Object[] { field });
      else
        msg = MessageFormat.format(_text("NUMBER_RANGE"),
                                   new Object[] { field, String.valueOf(min), String.valueOf(max) });
      errors.put(field, msg);
    }
  }

  //-------------------------------------------------------------------------------------------
  // command

  public String getProgramType()
  {
    return _current().m_programType;
  }

  public void setProgramType(String type)
  {
    _current().m_programType = type;
  }

  public String getCmdType()
  {
    return _current().m_cmdType;
  }

  /**
   * Selects the kind of command; the job type and the program flag follow it.
   */
  public void setCmdType(String cmdType)
  {
    if (cmdType == null || cmdType.length() == 0)
      return;
    JobAttributes current = _current();
    current.m_cmdType = cmdType;
    if (CMD_PROGRAM.equals(cmdType))
    {
      current.m_programType = "1";
    }
    else
    {
      current.m_programType = "2";
      current.m_actionType = _actionTypeFor(cmdType);
    }
  }

  private static String _actionTypeFor(String cmdType)
  {
    if (CMD_PLSQL.equals(cmdType))
      return "PLSQL_BLOCK";
    if (CMD_PROCEDURE.equals(cmdType))
      return "STORED_PROCEDURE";
    if (CMD_EXECUTABLE.equals(cmdType))
      return "EXECUTABLE";
    if (CMD_CHAIN.equals(cmdType))
      return "CHAIN";
    return "";
  }

  /** job_type of a job that is not program based. */
  public String getActionType()
  {
    JobAttributes current = _current();
    String type = _actionTypeFor(current.m_cmdType);
    return (type.length() > 0) ? type : current.m_actionType;
  }

  /** A chain job (job type CHAIN). */
  public boolean getIsChain()
  {
    return CMD_CHAIN.equals(getCmdType()) || "CHAIN".equals(_current().m_actionType);
  }

  /**
   * The program name for a program based job, otherwise the job action of the command type. An
   * unchanged procedure or chain keeps the action text read from the database.
   */
  public String getAction()
  {
    JobAttributes current = _current();
    JobAttributes original = _original();
    if ("1".equals(current.m_programType))
      return _qualify(current.m_programSchema, current.m_program);

    String cmd = current.m_cmdType;
    if (CMD_PLSQL.equals(cmd))
      return current.m_plsql;
    if (CMD_EXECUTABLE.equals(cmd))
      return current.m_exe;
    if (CMD_PROCEDURE.equals(cmd))
    {
      if (_same(current.m_sp, original.m_sp) && _same(current.m_spSchema, original.m_spSchema)
          && original.m_action != null && original.m_action.length() > 0)
        return original.m_action;
      return _qualify(current.m_spSchema, current.m_sp);
    }
    if (CMD_CHAIN.equals(cmd))
    {
      if (_same(current.m_chain, original.m_chain)
          && _same(current.m_chainSchema, original.m_chainSchema)
          && original.m_action != null && original.m_action.length() > 0)
        return original.m_action;
      return _qualify(current.m_chainSchema, current.m_chain);
    }
    return current.m_action;
  }

  private static boolean _same(String a, String b)
  {
    return (a == null) ? (b == null || b.length() == 0) : a.equals(b == null ? "" : b);
  }

  /**
   * "SCHEMA"."NAME" with every dotted part of the name quoted; the schema is left out when blank.
   */
  private static String _qualify(String schema, String name)
  {
    if (name == null || name.trim().length() == 0)
      return "";
    StringBuffer buf = new StringBuffer();
    if (schema != null && schema.trim().length() > 0)
      buf.append(BeanUtils.addQuotes(schema.trim())).append('.');
    String[] parts = (name.startsWith("\"")) ? new String[] { name } : name.split("\\.");
    for (int i = 0; i < parts.length; i++)
    {
      if (i > 0)
        buf.append('.');
      buf.append(BeanUtils.addQuotes(parts[i].trim()));
    }
    return buf.toString();
  }

  public String getPlsql()
  {
    return _current().m_plsql;
  }

  public void setPlsql(String plsql)
  {
    _current().m_plsql = (plsql == null) ? "" : plsql;
  }

  public String getExe()
  {
    return _current().m_exe;
  }

  public void setExe(String exe)
  {
    _current().m_exe = (exe == null) ? "" : exe;
  }

  public String getProc()
  {
    return BeanUtils.prepForDisplay(_current().m_sp);
  }

  public void setProc(String proc)
  {
    _current().m_sp = (proc == null) ? "" : BeanUtils.prepForSQL(proc);
  }

  public String getProcSchema()
  {
    return BeanUtils.prepForDisplay(_current().m_spSchema);
  }

  public void setProcSchema(String schema)
  {
    _current().m_spSchema = (schema == null) ? "" : BeanUtils.prepForSQL(schema);
  }

  public String getProgram()
  {
    return BeanUtils.prepForDisplay(_current().m_program);
  }

  public void setProgram(String program)
  {
    _current().m_program = (program == null) ? "" : BeanUtils.prepForSQL(program);
  }

  public String getProgramSchema()
  {
    return BeanUtils.prepForDisplay(_current().m_programSchema);
  }

  public void setProgramSchema(String schema)
  {
    _current().m_programSchema = (schema == null) ? "" : BeanUtils.prepForSQL(schema);
  }

  public String getChain()
  {
    return BeanUtils.prepForDisplay(_current().m_chain);
  }

  public void setChain(String chain)
  {
    _current().m_chain = (chain == null) ? "" : BeanUtils.prepForSQL(chain);
  }

  public String getChainSchema()
  {
    return BeanUtils.prepForDisplay(_current().m_chainSchema);
  }

  public void setChainSchema(String schema)
  {
    _current().m_chainSchema = (schema == null) ? "" : BeanUtils.prepForSQL(schema);
  }

  /** Preselects a chain (job created from the chains page); the job becomes a chain job. */
  public void setInternalChain(String chain)
  {
    _current().m_chain = (chain == null) ? "" : chain;
    setCmdType(CMD_CHAIN);
  }

  public void setInternalChainSchema(String schema)
  {
    _current().m_chainSchema = (schema == null) ? "" : schema;
  }

  /**
   * Whether stop_on_window_close does not apply: the job runs an executable, directly or through
   * its program.
   */
  public boolean isStopExe()
  {
    JobAttributes current = _current();
    if (CMD_EXECUTABLE.equals(current.m_cmdType))
      return true;
    if (!"1".equals(current.m_programType) || current.m_program == null
        || current.m_program.length() == 0)
      return false;
    EMConnection conn = getEMConnection();
    if (conn == null)
      return false;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(JobSQLList.progExe);
      stmt.setString(1, current.m_program);
      String owner = current.m_programSchema;
      stmt.setString(2, (owner == null || owner.length() == 0) ? getInternalSchemaName() : owner);
      rs = stmt.executeQuery();
      return rs.next() && rs.getInt(1) == 1;
    }
    catch (SQLException e)
    {
      s_log.error("Job.isStopExe", e);
      return false;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  //-------------------------------------------------------------------------------------------
  // general options

  public String getComment()
  {
    return _current().m_jobComment;
  }

  public void setComment(String comment)
  {
    _current().m_jobComment = (comment == null) ? "" : comment;
  }

  public String getEnabled()
  {
    return _current().m_enabled;
  }

  public void setEnabled(String enabled)
  {
    _current().m_enabled = enabled;
  }

  public String getJobClass()
  {
    return _current().m_jobClass;
  }

  public void setJobClass(String jobClass)
  {
    _current().m_jobClass = (jobClass == null) ? "" : jobClass;
  }

  /** The job class as typed or picked on the page. */
  public String getDisplayJobClass()
  {
    return BeanUtils.prepForDisplay(_current().m_jobClass);
  }

  public void setDisplayJobClass(String jobClass)
  {
    _current().m_jobClass = (jobClass == null) ? "" : BeanUtils.prepForSQL(jobClass);
  }

  public String getPriority()
  {
    return _current().m_priority;
  }

  public void setPriority(String priority)
  {
    _current().m_priority = _trim(priority);
  }

  public String getMaxRuns()
  {
    return _current().m_maxRuns;
  }

  public void setMaxRuns(String maxRuns)
  {
    _current().m_maxRuns = _trim(maxRuns);
  }

  /** Maximum run duration, in minutes. */
  public String getMaxRunDuration()
  {
    return _current().m_maxRunDuration;
  }

  public void setMaxRunDuration(String minutes)
  {
    _current().m_maxRunDuration = _trim(minutes);
  }

  /** Maximum number of failures (the attribute keeps its historical spelling). */
  public String getMaxFailues()
  {
    return _current().m_maxFailues;
  }

  public void setMaxFailues(String maxFailures)
  {
    _current().m_maxFailues = _trim(maxFailures);
  }

  public String getLoggingLevel()
  {
    return _current().m_loggingLevel;
  }

  public void setLoggingLevel(String level)
  {
    _current().m_loggingLevel = level;
  }

  public String getJobWeight()
  {
    return _current().m_jobWeight;
  }

  public void setJobWeight(String weight)
  {
    _current().m_jobWeight = _trim(weight);
  }

  public String getInstStick()
  {
    return _current().m_instStick;
  }

  public void setInstStick(String instStick)
  {
    _current().m_instStick = instStick;
  }

  /** auto_drop: "TRUE" drops the job once it has completed. */
  public String getPersistent()
  {
    return _current().m_persistent;
  }

  public void setPersistent(String persistent)
  {
    _current().m_persistent = persistent;
  }

  public String getRestartable()
  {
    return _current().m_restartable;
  }

  public void setRestartable(String restartable)
  {
    _current().m_restartable = restartable;
  }

  /** Schedule limit, in minutes. */
  public String getScheduleLimit()
  {
    return _current().m_scheduleLimit;
  }

  public void setScheduleLimit(String minutes)
  {
    _current().m_scheduleLimit = _trim(minutes);
  }

  public String getJobDestination()
  {
    return _current().m_job_destination;
  }

  public void setJobDestination(String destination)
  {
    _current().m_job_destination = (destination == null) ? "" : destination;
  }

  public String getCredentialName()
  {
    return _current().m_credential_name;
  }

  public void setCredentialName(String credential)
  {
    _current().m_credential_name = (credential == null) ? "" : credential;
  }

  private static String _trim(String value)
  {
    return (value == null) ? "" : value.trim();
  }

  /**
   * Logging levels offered for the job, with the level constants as values.
   */
  public GenDataObjectList getLoggingList()
  {
    ResourceBundle rb = ResourceBundle.getBundle(ClassMsg.class.getName(),
                                                 getLocale() == null ? Locale.getDefault() : getLocale());
    GenDataObjectList list = new GenDataObjectList(false);
    String[][] levels = {
      { "FULL", "DBMS_SCHEDULER.LOGGING_FULL" },
      { "RUNS", "DBMS_SCHEDULER.LOGGING_RUNS" },
      { "OFF", "DBMS_SCHEDULER.LOGGING_OFF" } };
    for (int i = 0; i < levels.length; i++)
    {
      DictionaryData row = new DictionaryData();
      row.put("jtext", rb.getString(levels[i][0]));
      row.put("jval", levels[i][1]);
      list.addItem(row);
    }
    if (getIsVer11Higher())
    {
      DictionaryData row = new DictionaryData();
      row.put("jtext", rb.getString("FAILED_RUNS"));
      row.put("jval", "DBMS_SCHEDULER.LOGGING_FAILED_RUNS");
      list.addItem(row);
    }
    return list;
  }

  //-------------------------------------------------------------------------------------------
  // raised events

  /** Request parameter (checkbox) names of the events, in JobAttributes order. */
  private static final String[] EVENT_PARAMS = {
    "jobStarted", "jobSucceeded", "jobFailed", "jobBroken", "jobCompleted", "jobStopped",
    "jobSchLimReached", "jobOverMaxDur", "jobDisabled", "jobChainStalled" };

  /**
   * Reads the event checkboxes of the options page: a checked box raises the event.
   */
  public void setRaiseEvents(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String[] values = new String[EVENT_PARAMS.length];
    for (int i = 0; i < EVENT_PARAMS.length; i++)
    {
      String v = request.getParameter(EVENT_PARAMS[i]);
      values[i] = (v != null && !"false".equalsIgnoreCase(v)) ? "TRUE" : "FALSE";
    }
    JobAttributes a = _current();
    a.m_job_started = values[0];
    a.m_job_succeeded = values[1];
    a.m_job_failed = values[2];
    a.m_job_broken = values[3];
    a.m_job_completed = values[4];
    a.m_job_stopped = values[5];
    a.m_job_sch_lim_reached = values[6];
    a.m_job_over_max_dur = values[7];
    a.m_job_disabled = values[8];
    a.m_job_chain_stalled = values[9];
  }

  public String getJobStarted() { return _current().m_job_started; }
  public String getJobSucceeded() { return _current().m_job_succeeded; }
  public String getJobFailed() { return _current().m_job_failed; }
  public String getJobBroken() { return _current().m_job_broken; }
  public String getJobCompleted() { return _current().m_job_completed; }
  public String getJobStopped() { return _current().m_job_stopped; }
  public String getJobSchLimReached() { return _current().m_job_sch_lim_reached; }
  public String getJobOverMaxDur() { return _current().m_job_over_max_dur; }
  public String getJobDisabled() { return _current().m_job_disabled; }
  public String getJobChainStalled() { return _current().m_job_chain_stalled; }

  //-------------------------------------------------------------------------------------------
  // schedule

  /**
   * The schedule part of the job, over the current schedule attributes.
   */
  public ScheduleType getScheduleTypeBean()
  {
    JobAttributes current = _current();
    if (m_scheduleType == null)
      m_scheduleType = new ScheduleType(current.m_scheduleTypeAttributes);
    else
      m_scheduleType.setScheduleTypeAttributes(current.m_scheduleTypeAttributes);
    if (getEMConnection() != null)
      m_scheduleType.setEMConnection(getEMConnection());
    if (getLocale() != null)
      m_scheduleType.setLocale(getLocale());
    m_scheduleType.setSchemaName(current.m_schemaName);
    m_scheduleType.setObjectName(getName());
    return m_scheduleType;
  }

  /** The schedule settings bean (a DBScheduleBean) of the current attributes. */
  public Object getScheduleBean()
  {
    return _current().m_scheduleTypeAttributes.m_scheduleBean;
  }

  //-------------------------------------------------------------------------------------------
  // arguments

  public GenDataObjectList getProgArgList()
  {
    return _current().m_progArgList;
  }

  public void setProgArgList(GenDataObjectList list)
  {
    _current().m_progArgList = list;
  }

  public int getProgArgVal()
  {
    return _current().m_progArgVal;
  }

  /** Whether the argument table has rows to show. */
  public boolean getShowProgArgs()
  {
    GenDataObjectList list = getProgArgList();
    return list != null && list.getMax() > 0;
  }

  /** Appends an empty argument at the next position. */
  public void addProgArg()
  {
    GenDataObjectList list = getProgArgList();
    if (list == null)
    {
      list = new GenDataObjectList();
      setProgArgList(list);
    }
    DictionaryData row = new DictionaryData();
    row.put("name", "");
    row.put("order", String.valueOf(list.getMax() + 1));
    row.put("type", "VARCHAR2");
    row.put("argVal", "");
    row.put("defVal", "");
    row.put("use_default", "FALSE");
    list.addItem(row);
  }

  /**
   * Removes an argument; positional arguments after it move up by one.
   */
  public void deleteProgArg(int index)
  {
    GenDataObjectList list = getProgArgList();
    if (list == null || index < 0 || index >= list.getMax())
      return;
    list.removeActualItem(index);
    if (!"1".equals(getProgramType()))
    {
      for (int i = 0; i < list.getMax(); i++)
        ((DictionaryData) list.getActualItem(i)).put("order", String.valueOf(i + 1));
    }
  }

  /**
   * Rebuilds the argument rows for the chosen command: the arguments of the program (with their
   * defaults) or one row per IN argument of the stored procedure. Values already entered are kept
   * by name, else by position. PL/SQL blocks take no arguments.
   */
  public void showProgArg()
  {
    JobAttributes current = _current();
    GenDataObjectList old = current.m_progArgList;
    GenDataObjectList list = new GenDataObjectList();
    list.setStart(0);
    EMConnection conn = getEMConnection();
    String cmd = current.m_cmdType;

    if (conn != null && "1".equals(current.m_programType) && current.m_program != null
        && current.m_program.length() > 0)
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        stmt = conn.prepareStatement(JobSQLList.progArg);
        stmt.setString(1, current.m_program);
        String owner = current.m_programSchema;
        stmt.setString(2, (owner == null || owner.length() == 0) ? getInternalSchemaName() : owner);
        rs = stmt.executeQuery();
        while (rs.next())
        {
          String name = _nvl(rs.getString(1));
          int pos = rs.getInt(2);
          String order = (pos == -1) ? "" : String.valueOf(pos);
          DictionaryData row = new DictionaryData();
          row.put("name", name);
          row.put("order", order);
          row.put("type", _nvl(rs.getString(3)));
          row.put("defVal", _nvl(rs.getString(4)));
          String value = _findArgValue(old, name, order);
          row.put("argVal", value == null ? "" : value);
          row.put("use_default", value == null ? "TRUE" : "FALSE");
          list.addItem(row);
        }
      }
      catch (SQLException e)
      {
        s_log.error("Job.showProgArg", e);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
    }
    else if (conn != null && CMD_PROCEDURE.equals(cmd) && current.m_sp != null
             && current.m_sp.length() > 0)
    {
      int count = _countProcedureArgs(conn, current);
      for (int i = 1; i <= count; i++)
      {
        String order = String.valueOf(i);
        String value = _findArgValue(old, null, order);
        DictionaryData row = new DictionaryData();
        row.put("name", "");
        row.put("order", order);
        row.put("type", "VARCHAR2");
        row.put("argVal", value == null ? "" : value);
        row.put("defVal", "");
        row.put("use_default", "FALSE");
        list.addItem(row);
      }
    }
    else if (CMD_EXECUTABLE.equals(cmd) && old != null)
    {
      // executables take positional arguments the user adds
      list = old;
    }
    current.m_progArgList = list;
  }

  private int _countProcedureArgs(EMConnection conn, JobAttributes current)
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(JobSQLList.procArg);
      String owner = current.m_spSchema;
      stmt.setString(1, (owner == null || owner.length() == 0) ? getInternalSchemaName() : owner);
      stmt.setString(2, current.m_sp);
      rs = stmt.executeQuery();
      return rs.next() ? rs.getInt(1) : 0;
    }
    catch (SQLException e)
    {
      s_log.error("Job.showProgArg", e);
      return 0;
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  private static String _findArgValue(GenDataObjectList list, String name, String order)
  {
    if (list == null)
      return null;
    for (int i = 0; i < list.getMax(); i++)
    {
      DictionaryData row = (DictionaryData) list.getActualItem(i);
      String rname = (String) row.selectValue(null, "name");
      String rorder = (String) row.selectValue(null, "order");
      boolean match = (name != null && name.length() > 0) ? name.equals(rname)
                                                          : (order != null && order.equals(rorder));
      if (match)
      {
        String value = (String) row.selectValue(null, "argVal");
        if (value != null && value.length() > 0)
          return value;
      }
    }
    return null;
  }

  private static String _nvl(String s)
  {
    return (s == null) ? "" : s;
  }

  //-------------------------------------------------------------------------------------------
  // pickers (programs, job classes, procedures, chains)

  /**
   * A searchable list of dictionary rows (owner and name, or name only) shown in a picker page,
   * 25 rows a page. The query runs again after setSearch(true).
   */
  private static class LovList
  {
    private final String m_sql;
    private final boolean m_withOwner;
    String m_searchOwner = "";
    String m_searchName = "";
    GenDataObjectList m_list = null;
    int m_val = 1;
    boolean m_newSearch = true;

    LovList(String sql, boolean withOwner)
    {
      m_sql = sql;
      m_withOwner = withOwner;
    }

    DataObjectList getList(EMConnection conn)
    {
      if (m_list != null && !m_newSearch)
        return m_list;
      m_val = 1;
      m_list = new GenDataObjectList();
      PreparedStatement stmt = null;
      ResultSet rs = null;
      if (conn != null)
      {
        try
        {
          stmt = conn.prepareStatement(m_sql);
          int i = 1;
          if (m_withOwner)
            stmt.setString(i++, _key(m_searchOwner));
          stmt.setString(i++, _key(m_searchName));
          rs = stmt.executeQuery();
          while (rs.next())
          {
            DictionaryData row = new DictionaryData();
            if (m_withOwner)
            {
              String owner = rs.getString(1);
              String name = rs.getString(2);
              row.put("owner", owner);
              row.put("name", name);
              row.put("downer", BeanUtils.prepForDisplay(owner));
              row.put("dname", BeanUtils.prepForDisplay(name));
            }
            else
            {
              String name = rs.getString(1);
              row.put("name", name);
              row.put("dname", BeanUtils.prepForDisplay(name));
            }
            m_list.addItem(row);
          }
        }
        catch (SQLException e)
        {
          s_log.error("Job picker search", e);
        }
        finally
        {
          JDBCUtil.close(stmt, rs);
        }
      }
      m_list.setBlockSize(BLOCK_SIZE);
      m_list.setStart(m_val - 1);
      m_newSearch = false;
      return m_list;
    }

    private static String _key(String key)
    {
      return (key == null || key.length() == 0) ? "%" : SearchKeyUtils.convertSearchKey(key);
    }

    static String _searchKey(String key)
    {
      if (key == null)
        return "";
      return SearchKeyUtils.isDoubleQuoted(key) ? key : key.toUpperCase();
    }

    void setStart(int start)
    {
      if (m_list != null && m_list.getMax() > m_list.getBlockSize())
        m_list.setStart(start - 1);
      m_val = start;
    }

    int getBlockSize()
    {
      return (m_list == null) ? BLOCK_SIZE : m_list.getBlockSize();
    }

    int getMax()
    {
      return (m_list == null) ? 0 : m_list.getMax();
    }
  }

  public DataObjectList getProgramList() { return m_programLov.getList(getEMConnection()); }
  public void setProgramSearch(boolean val) { m_programLov.m_newSearch = val; }
  public void setProgramStart(int start) { m_programLov.setStart(start); }
  public int getProgramVal() { return m_programLov.m_val; }
  public int getProgramMinValue() { return 1; }
  public int getProgramBlockSize() { return m_programLov.getBlockSize(); }
  public int getProgramMaxValue() { return m_programLov.getMax(); }
  public String getProgramSearchSchema() { return m_programLov.m_searchOwner; }
  public void setProgramSearchSchema(String v) { m_programLov.m_searchOwner = LovList._searchKey(v); }
  public String getProgramSearchName() { return m_programLov.m_searchName; }
  public void setProgramSearchName(String v) { m_programLov.m_searchName = LovList._searchKey(v); }

  public DataObjectList getClassList() { return m_classLov.getList(getEMConnection()); }
  public void setClassSearch(boolean val) { m_classLov.m_newSearch = val; }
  public void setClassStart(int start) { m_classLov.setStart(start); }
  public int getClassVal() { return m_classLov.m_val; }
  public int getClassMinValue() { return 1; }
  public int getClassBlockSize() { return m_classLov.getBlockSize(); }
  public int getClassMaxValue() { return m_classLov.getMax(); }
  public String getClassSearchName() { return m_classLov.m_searchName; }
  public void setClassSearchName(String v) { m_classLov.m_searchName = LovList._searchKey(v); }

  /**
   * The procedures matching the procedure search keys; run as a progress page step since the
   * dictionary search can take a while.
   */
  public DataObjectList getProcList() { return m_procLov.getList(getEMConnection()); }
  public void setProcSearch(boolean val) { m_procLov.m_newSearch = val; }
  public void setProcStart(int start) { m_procLov.setStart(start); }
  public int getProcVal() { return m_procLov.m_val; }
  public int getProcMinValue() { return 1; }
  public int getProcBlockSize() { return m_procLov.getBlockSize(); }
  public int getProcMaxValue() { return m_procLov.getMax(); }
  public String getProcSearchSchema() { return m_procLov.m_searchOwner; }
  public void setProcSearchSchema(String v) { m_procLov.m_searchOwner = LovList._searchKey(v); }
  public String getProcSearchName() { return m_procLov.m_searchName; }
  public void setProcSearchName(String v) { m_procLov.m_searchName = LovList._searchKey(v); }

  public DataObjectList getChainList() { return m_chainLov.getList(getEMConnection()); }
  public void setChainSearch(boolean val) { m_chainLov.m_newSearch = val; }
  public void setChainStart(int start) { m_chainLov.setStart(start); }
  public int getChainVal() { return m_chainLov.m_val; }
  public int getChainMinValue() { return 1; }
  public int getChainBlockSize() { return m_chainLov.getBlockSize(); }
  public int getChainMaxValue() { return m_chainLov.getMax(); }
  public String getChainSearchSchema() { return m_chainLov.m_searchOwner; }
  public void setChainSearchSchema(String v) { m_chainLov.m_searchOwner = LovList._searchKey(v); }
  public String getChainSearchName() { return m_chainLov.m_searchName; }
  public void setChainSearchName(String v) { m_chainLov.m_searchName = LovList._searchKey(v); }

  //-------------------------------------------------------------------------------------------
  // queue picker

  public QueueUIDataSource getQueueDataSource()
  {
    if (m_queueUIDataSource == null)
      resetQueueDataSource();
    return m_queueUIDataSource;
  }

  public QueueDataSource getRealQueueDataSource()
  {
    if (m_queueDataSource == null)
      resetQueueDataSource();
    return m_queueDataSource;
  }

  /** Runs the queue search again with the current search keys. */
  public void resetQueueDataSource()
  {
    m_queueDataSource = new QueueDataSource(getEMConnection(), getSearchQueueSchema(),
                                            getSearchQueueObject());
    m_queueDataSource.setLocale(getLocale());
    m_queueUIDataSource = new QueueUIDataSource(m_queueDataSource);
  }

  public String getSearchQueueSchema()
  {
    return m_searchQueueSchema;
  }

  public void setSearchQueueSchema(String val)
  {
    m_searchQueueSchema = (val == null) ? null : LovList._searchKey(val);
  }

  public String getSearchQueueObject()
  {
    return m_searchQueueObject;
  }

  public void setSearchQueueObject(String val)
  {
    m_searchQueueObject = (val == null) ? null : LovList._searchKey(val);
  }

  //-------------------------------------------------------------------------------------------
  // URLs

  /** Properties naming this job on the job page: the mode, and owner and name when editing. */
  private HashMap _modeProps(String event)
  {
    HashMap props = new HashMap();
    String mode = "create";
    if (!isCreating())
    {
      mode = "edit";
      props.put("sname", _current().m_schemaName);
      props.put("oname", getName());
    }
    props.put("event", event);
    props.put("state", mode);
    props.put("_em.noNav", "true");
    return props;
  }

  /** A picker dialog on the job page (relative, or under the context path). */
  private String _dialogURL(PageInfo pageInfo, String event, boolean withPath)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String page = withPath ? request.getContextPath() + "/console/" + JOB_PAGE : "job";
    String url = URLUtil.getURL(page, _modeProps(event), null, true);
    return "javascript:openWindow(window, '" + ParamUtil.appendParams(url, "target,type", request)
           + "','lovWindow',{width:700, height:500},true,'dialog',myCallBack);return false;";
  }

  public String getSchemaURL(PageInfo pageInfo) { return _dialogURL(pageInfo, "selectSchemaName", false); }
  public String getQueueURL(PageInfo pageInfo) { return _dialogURL(pageInfo, "selectQueueName", false); }
  public String getQueueURLWithPath(PageInfo pageInfo) { return _dialogURL(pageInfo, "selectQueueName", true); }
  public String getSelectAgentURL(PageInfo pageInfo) { return _dialogURL(pageInfo, "selectAgent", false); }
  public String getSelectAgentURLWithPath(PageInfo pageInfo) { return _dialogURL(pageInfo, "selectAgent", true); }
  public String getProgURL(PageInfo pageInfo) { return _dialogURL(pageInfo, "selProgramName", false); }
  public String getJobClassURL(PageInfo pageInfo) { return _dialogURL(pageInfo, "selClassName", false); }
  public String getProcURL(PageInfo pageInfo) { return _dialogURL(pageInfo, "selProcName", false); }
  public String getChainURL(PageInfo pageInfo) { return _dialogURL(pageInfo, "selChainName", false); }

  /** The job page in the current mode and page, to come back to after creating an object. */
  private String _backURL(String pageName)
  {
    HashMap props = new HashMap();
    String mode = "create";
    if (!isCreating())
    {
      mode = "edit";
      props.put("sname", _current().m_schemaName);
      props.put("oname", getName());
    }
    props.put("event", mode);
    props.put("state", mode);
    props.put("pageName", pageName);
    return URLUtil.getURL(JOB_PAGE, props, null, true);
  }

  private String _createURL(PageInfo pageInfo, String page, String backPage)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String back = ParamUtil.appendParams(_backURL(backPage), "target,type", request);
    HashMap props = new HashMap();
    props.put("event", "create");
    props.put("cancelURL", request.getContextPath() + "/console/" + back);
    return URLUtil.getURL(request.getContextPath() + "/console/database/instance/schr/" + page,
                          props, null, true);
  }

  public String getCreateProgramURL(PageInfo pageInfo) { return _createURL(pageInfo, "program", "jobCommand"); }
  public String getCreateClassURL(PageInfo pageInfo) { return _createURL(pageInfo, "class", "general"); }
  public String getCreateChainURL(PageInfo pageInfo) { return _createURL(pageInfo, "chain", "jobCommand"); }

  /** The view page of this job. */
  public String getViewURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("event", "view");
    props.put("sname", _current().m_schemaName);
    props.put("oname", getName());
    if (m_fromPage != null && m_fromPage.length() > 0)
      props.put("fromPage", m_fromPage);
    String url = URLUtil.getURL(request.getContextPath() + "/console/" + JOB_PAGE, props, null, true);
    return ParamUtil.appendParams(url, "target,type", request);
  }

  private String _runURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("event", "viewRun");
    props.put("sname", _current().m_schemaName);
    props.put("oname", getName());
    if (m_fromPage != null && m_fromPage.length() > 0)
      props.put("fromPage", m_fromPage);
    String url = URLUtil.getURL(request.getContextPath() + "/console/" + JOB_PAGE, props, null, true);
    return ParamUtil.appendParams(url, "target,type", request);
  }

  /** The view page of the job class. */
  public String getViewJobClassURL(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String jobClass = _current().m_jobClass;
    if (jobClass == null || jobClass.length() == 0)
      return null;
    HashMap props = new HashMap();
    props.put("event", "view");
    props.put("oname", jobClass);
    props.put("cancelURL", getViewURL(pageInfo));
    String url = URLUtil.getURL(request.getContextPath() + "/console/database/instance/schr/class",
                                props, null, true);
    return ParamUtil.appendParams(url, "target,type", request);
  }

  private String _userURL(PageInfo pageInfo, String user, String cancelURL)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    String target = request.getParameter("target");
    String type = request.getParameter("type");
    if (target == null || type == null)
    {
      target = "";
      type = "";
    }
    return LinkingUtil.getObjectURL("view", "", user, "USER", "", cancelURL, target, type);
  }

  public String getViewOwnerUrl(PageInfo pageInfo)
  {
    return _userURL(pageInfo, getSchemaName(), getViewURL(pageInfo));
  }

  public String getViewRunOwnerUrl(PageInfo pageInfo)
  {
    return _userURL(pageInfo, getSchemaName(), _runURL(pageInfo));
  }

  /**
   * The page of the object the job runs (program, chain or stored procedure); null for PL/SQL
   * blocks and executables.
   */
  private String _commandURL(PageInfo pageInfo, String cancelURL)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    JobAttributes current = _current();
    String owner;
    String name;
    String page;
    if ("1".equals(current.m_programType))
    {
      owner = current.m_programSchema;
      name = current.m_program;
      page = "database/instance/schr/program";
    }
    else if (CMD_CHAIN.equals(current.m_cmdType))
    {
      owner = current.m_chainSchema;
      name = current.m_chain;
      page = "database/instance/schr/chain";
    }
    else if (CMD_PROCEDURE.equals(current.m_cmdType))
    {
      owner = current.m_spSchema;
      name = current.m_sp;
      if (name == null || name.length() == 0)
        return null;
      if (owner == null || owner.length() == 0)
        owner = getInternalSchemaName();
      String target = request.getParameter("target");
      String type = request.getParameter("type");
      return LinkingUtil.getObjectURL("view", owner, name, "PROCEDURE", "", cancelURL,
                                      target == null ? "" : target, type == null ? "" : type);
    }
    else
      return null;
    if (name == null || name.length() == 0)
      return null;
    if (owner == null || owner.length() == 0)
      owner = getInternalSchemaName();
    HashMap props = new HashMap();
    props.put("event", "view");
    props.put("sname", owner);
    props.put("oname", name);
    props.put("cancelURL", cancelURL);
    String url = URLUtil.getURL(request.getContextPath() + "/console/" + page, props, null, true);
    return ParamUtil.appendParams(url, "target,type", request);
  }

  public String getViewCmdUrl(PageInfo pageInfo)
  {
    return _commandURL(pageInfo, getViewURL(pageInfo));
  }

  public String getViewRunCmdUrl(PageInfo pageInfo)
  {
    return _commandURL(pageInfo, _runURL(pageInfo));
  }

  //-------------------------------------------------------------------------------------------
  // history

  private String _formatDate(PageInfo pageInfo, Timestamp ts, String tz)
  {
    if (ts == null)
      return "";
    String date = NLSUtil.getFormattedDate(pageInfo.getServletContext(),
                                           pageInfo.getServletRequest(), ts);
    return (tz == null || tz.length() == 0) ? date : date + " " + tz;
  }

  /**
   * Loads the log of the job (newest first), up to the search row limit.
   */
  public void initHistory(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    EMConnection conn = getEMConnection();
    m_histList = new GenDataObjectList();
    m_histVal = 1;
    m_histListSizeExceededMax = false;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    if (conn != null)
    {
      try
      {
        stmt = conn.prepareStatement(JobSQLList.jobHistory);
        stmt.setString(1, getInternalSchemaName());
        stmt.setString(2, getName());
        rs = stmt.executeQuery();
        while (rs.next())
        {
          if (m_histList.getMax() >= m_maxRows)
          {
            m_histListSizeExceededMax = true;
            break;
          }
          int i = 1;
          String logId = rs.getString(i++);
          Timestamp logDate = rs.getTimestamp(i++);
          String tz = rs.getString(i++);
          Timestamp utc = rs.getTimestamp(i++);
          String operation = _nvl(rs.getString(i++));
          String status = _nvl(rs.getString(i++));

          DictionaryData row = new DictionaryData();
          row.put("log_id", _nvl(logId));
          row.put("log_date", _formatDate(pageInfo, logDate, tz));
          row.put("log_date_ts", utc == null ? (Object) " " : utc);
          row.put("operation", operation);
          row.put("status", status);
          row.put("statusIcon", _statusIcon(status));
          row.put("statusDest", _statusURL(pageInfo, logId));
          m_histList.addItem(row);
        }
      }
      catch (SQLException e)
      {
        _setError(request, e);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
    }
    ResourceBundle rb = _bundle();
    ColumnInfo[] columns = new ColumnInfo[4];
    columns[0] = new ColumnInfo(rb.getString("EXEC_DATE"), new TimestampComparator("log_date_ts"), true);
    columns[1] = new ColumnInfo(rb.getString("OPERATION"), new NamedStringComparator("operation"), true);
    columns[2] = new ColumnInfo(rb.getString("STATUS"), new NamedStringComparator("status"), true);
    columns[3] = new ColumnInfo(rb.getString("LOG_ID"), new NamedStringComparator("log_id"), true);
    m_histList.setColumnInfo(columns);
    m_histList.setSortState(0, false);
    m_histList.setBlockSize(BLOCK_SIZE);
    m_histList.setStart(0);
  }

  private static String _statusIcon(String status)
  {
    if ("FAILED".equals(status) || "BROKEN".equals(status))
      return "/em/images/database/schr/failed.gif";
    if ("SUCCEEDED".equals(status))
      return "/em/images/database/schr/succeed.gif";
    if (status == null || status.length() == 0)
      return "";
    return "/em/images/database/schr/stopped.gif";
  }

  private String _statusURL(PageInfo pageInfo, String logId)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap props = new HashMap();
    props.put("event", "viewStatus");
    props.put("pageName", "status");
    props.put("sname", _current().m_schemaName);
    props.put("oname", getName());
    props.put("log_id", logId);
    props.put("fromPage", "history");
    String url = URLUtil.getURL(request.getContextPath() + "/console/" + JOB_PAGE, props, null, true);
    return ParamUtil.appendParams(url, "target,type", request);
  }

  public DataObjectList getHistoryList()
  {
    return m_histList;
  }

  public int getHistVal() { return m_histVal; }
  public int getHistMinValue() { return 1; }
  public int getHistBlockSize() { return (m_histList == null) ? BLOCK_SIZE : m_histList.getBlockSize(); }
  public int getHistMaxValue() { return (m_histList == null) ? 0 : m_histList.getMax(); }

  public DataObjectList getHistColHeader()
  {
    return (m_histList == null) ? null : m_histList.getColumnData();
  }

  /** Whether the log had more entries than the row limit. */
  public boolean isHistListSizeExceededMax()
  {
    return m_histListSizeExceededMax;
  }

  /** The row limit of the history. */
  public int getMaxRows()
  {
    return m_maxRows;
  }

  /**
   * Loads the details of one log entry of the history (the selected row).
   */
  public void initHistDetail(PageInfo pageInfo, int index)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    m_jobHist = null;
    if (m_histList == null || index < 0 || index >= m_histList.getMax())
      return;
    DictionaryData data = (DictionaryData) m_histList.getItem(index);
    if (data == null)
      return;
    String logId = (String) data.selectValue(null, "log_id");
    EMConnection conn = getEMConnection();
    if (conn == null || logId == null || logId.length() == 0)
      return;

    Locale locale = getLocale() == null ? request.getLocale() : getLocale();
    JobHist hist = new JobHist(locale);
    hist.setLogID(logId);
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(JobSQLList.jobHistLog);
      stmt.setString(1, logId);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        int i = 1;
        hist.setName(_nvl(rs.getString(i++)));
        hist.setOwner(_nvl(rs.getString(i++)));
        Timestamp date = rs.getTimestamp(i++);
        String tz = rs.getString(i++);
        hist.setLogDate(_formatDate(pageInfo, date, tz));
        hist.setOperation(_nvl(rs.getString(i++)));
        hist.setStatus(_nvl(rs.getString(i++)));
        hist.setUserName(_nvl(rs.getString(i++)));
        hist.setLogInfo(_nvl(rs.getString(i++)));
      }
      JDBCUtil.close(stmt, rs);
      stmt = null;
      rs = null;

      boolean is121 = conn.isVersionEqualOrHigher("12.1");
      boolean is102 = conn.isVersionEqualOrHigher("10.2");
      hist.setVersion121(is121);
      stmt = conn.prepareStatement(is121 ? JobSQLList.jobHistDetails121
                                         : is102 ? JobSQLList.jobHistDetails102
                                                 : JobSQLList.jobHistDetails);
      stmt.setString(1, logId);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        int i = 1;
        hist.setErrorNo(Integer.valueOf(rs.getInt(i++)));
        Timestamp req = rs.getTimestamp(i++);
        String reqTz = rs.getString(i++);
        hist.setReqStartDate(_formatDate(pageInfo, req, reqTz));
        Timestamp act = rs.getTimestamp(i++);
        String actTz = rs.getString(i++);
        hist.setActualStartDate(_formatDate(pageInfo, act, actTz));
        hist.setRunDuration(Double.valueOf(rs.getDouble(i++)));
        hist.setInstID(Integer.valueOf(rs.getInt(i++)));
        hist.setSessionID(_nvl(rs.getString(i++)));
        hist.setProcessID(_nvl(rs.getString(i++)));
        hist.setCpuUsed(Double.valueOf(rs.getDouble(i++)));
        hist.setDetails(_nvl(rs.getString(i++)));
        if (is121)
          hist.setOutput(_nvl(rs.getString(i++)));
        hist.setShowDetails(true);
      }
    }
    catch (SQLException e)
    {
      _setError(request, e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    m_jobHist = hist;
  }

  public JobHist getJobHist()
  {
    return m_jobHist;
  }

  //-------------------------------------------------------------------------------------------
  // current run

  /**
   * Loads the last start, run count and, while the job runs, elapsed time, CPU, session and
   * consumer group.
   */
  public void initRunDetails(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    m_isRunning = false;
    m_lastStartDate = "";
    m_runCount = "";
    m_elapsedTime = "";
    m_cpuUsed = "";
    m_sessionId = "";
    m_consumerGroup = "";
    m_topoDate = new Date();
    EMConnection conn = getEMConnection();
    if (conn == null)
      return;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(JobSQLList.jobRunDetails);
      stmt.setString(1, getInternalSchemaName());
      stmt.setString(2, getName());
      rs = stmt.executeQuery();
      if (rs.next())
      {
        int i = 1;
        Timestamp start = rs.getTimestamp(i++);
        String tz = rs.getString(i++);
        m_lastStartDate = _formatDate(pageInfo, start, tz);
        m_runCount = _nvl(rs.getString(i++));
        double elapsed = rs.getDouble(i++);
        boolean hasElapsed = !rs.wasNull();
        double cpu = rs.getDouble(i++);
        boolean hasCpu = !rs.wasNull();
        String session = rs.getString(i++);
        m_consumerGroup = _nvl(rs.getString(i++));
        m_isRunning = session != null;
        m_sessionId = _nvl(session);
        if (hasElapsed)
          m_elapsedTime = NLSUtil.formatNumber(request, elapsed, 2, 0);
        if (hasCpu)
          m_cpuUsed = NLSUtil.formatNumber(request, cpu, 2, 0);
      }
      JDBCUtil.close(stmt, rs);
      stmt = null;
      rs = null;

      if (conn.isVersionEqualOrHigher("10.2"))
      {
        stmt = conn.prepareStatement(JobSQLList.jobRunChainStatus);
        stmt.setString(1, getName());
        stmt.setString(2, getInternalSchemaName());
        rs = stmt.executeQuery();
        m_jobState = rs.next() ? _nvl(rs.getString(1)) : "";
      }
    }
    catch (SQLException e)
    {
      _setError(request, e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  public boolean getIsRunning() { return m_isRunning; }
  public String getLastStartDate() { return m_lastStartDate; }
  public String getRunCount() { return m_runCount; }
  /** Elapsed time of the running job, in seconds. */
  public String getElapsedTime() { return m_elapsedTime; }
  public String getCpuUsed() { return m_cpuUsed; }
  public String getSessionId() { return m_sessionId; }
  public String getConsumerGroup() { return m_consumerGroup; }
  /** State of the job (SCHEDULED, RUNNING, ...). */
  public String getJobState() { return m_jobState; }

  /**
   * Loads the steps of the running chain. Returns the state of each step by step id (the step
   * name, prefixed with the names of the enclosing subchain steps), as the chain topology uses.
   */
  public HashMap initRunChain(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    HashMap stateMap = new HashMap();
    m_runChainList = new GenDataObjectList();
    m_runChainVal = 1;
    EMConnection conn = getEMConnection();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    if (conn != null)
    {
      try
      {
        stmt = conn.prepareStatement(JobSQLList.runChain);
        stmt.setString(1, getName());
        stmt.setString(2, getInternalSchemaName());
        rs = stmt.executeQuery();
        while (rs.next())
        {
          int i = 1;
          String step = _nvl(rs.getString(i++));
          String chainOwner = _nvl(rs.getString(i++));
          String chainName = _nvl(rs.getString(i++));
          String state = _nvl(rs.getString(i++));
          String error = _nvl(rs.getString(i++));
          Timestamp start = rs.getTimestamp(i++);
          String tz = rs.getString(i++);
          double duration = rs.getDouble(i++);
          boolean hasDuration = !rs.wasNull();
          String skip = _nvl(rs.getString(i++));
          String pause = _nvl(rs.getString(i++));
          String stepJobSubname = _nvl(rs.getString(i++));
          String stepLogId = _nvl(rs.getString(i++));
          String jobSubname = _nvl(rs.getString(i++));

          String id = (jobSubname.length() > 0) ? jobSubname + "." + step : step;
          stateMap.put(id, state);

          DictionaryData row = new DictionaryData();
          row.put("step", step);
          row.put("stepId", id);
          row.put("chainOwner", chainOwner);
          row.put("chainName", chainName);
          row.put("chain", chainOwner.length() > 0 ? chainOwner + "." + chainName : chainName);
          row.put("state", state);
          row.put("errorCode", error);
          row.put("startDate", _formatDate(pageInfo, start, tz));
          row.put("start_ts", start == null ? (Object) " " : start);
          row.put("duration", hasDuration ? NLSUtil.formatNumber(request, duration, 2, 0) : "");
          row.put("skip", skip);
          row.put("pause", pause);
          row.put("stepJobSubname", stepJobSubname);
          row.put("stepLogId", stepLogId);
          row.put("jobSubname", jobSubname);
          m_runChainList.addItem(row);
        }
      }
      catch (SQLException e)
      {
        _setError(request, e);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
    }
    _setStepColumns(m_runChainList);
    return stateMap;
  }

  private void _setStepColumns(GenDataObjectList list)
  {
    ResourceBundle rb = _bundle();
    ColumnInfo[] columns = new ColumnInfo[5];
    columns[0] = new ColumnInfo(rb.getString("NAME"), new NamedStringComparator("step"), true);
    columns[1] = new ColumnInfo(rb.getString("STATE"), new NamedStringComparator("state"), true);
    columns[2] = new ColumnInfo(rb.getString("ERROR"), new NamedStringComparator("errorCode"), true);
    columns[3] = new ColumnInfo(rb.getString("START_DATE"), new TimestampComparator("start_ts"), true);
    columns[4] = new ColumnInfo(rb.getString("RUN_DURATION"), new DoubleComparator("duration"), true);
    list.setColumnInfo(columns);
    list.setBlockSize(BLOCK_SIZE);
    list.setStart(0);
  }

  public DataObjectList getRunChainList() { return m_runChainList; }
  public int getRunChainVal() { return m_runChainVal; }
  public int getRunChainMinValue() { return 1; }
  public int getRunChainBlockSize() { return (m_runChainList == null) ? BLOCK_SIZE : m_runChainList.getBlockSize(); }
  public int getRunChainMaxValue() { return (m_runChainList == null) ? 0 : m_runChainList.getMax(); }

  public DataObjectList getRunChainColHeader()
  {
    return (m_runChainList == null) ? null : m_runChainList.getColumnData();
  }

  private DictionaryData _runStep(int index)
  {
    if (m_runChainList == null || index < 0 || index >= m_runChainList.getMax())
      return null;
    return (DictionaryData) m_runChainList.getItem(index);
  }

  /** Reloads the run page data after an action on the running chain. */
  private void _refreshRun(PageInfo pageInfo)
  {
    initRunDetails(pageInfo);
    HashMap states = initRunChain(pageInfo);
    if (getIsChainSupport())
      initChain(pageInfo, states);
  }

  /** Runs one call on the running chain, binding the values in order. */
  private boolean _call(PageInfo pageInfo, String sql, String[] binds)
  {
    EMConnection conn = getEMConnection();
    if (conn == null)
      return false;
    CallableStatement stmt = null;
    try
    {
      stmt = conn.prepareCall(sql);
      for (int i = 0; i < binds.length; i++)
        stmt.setString(i + 1, binds[i]);
      stmt.execute();
      return true;
    }
    catch (SQLException e)
    {
      _setError(pageInfo.getServletRequest(), e);
      return false;
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
  }

  /** Has the Scheduler evaluate the rules of the running chain now. */
  public void evalRunningChain(PageInfo pageInfo)
  {
    _call(pageInfo, JobSQLList.evalRunningChain, new String[] { getQualifiedJobName() });
    _refreshRun(pageInfo);
  }

  /**
   * Switches SKIP (skip true) or PAUSE of the selected step of the running chain: set when it is
   * not set, cleared when it is.
   */
  public void alterRunningChain(PageInfo pageInfo, int index, boolean skip)
  {
    DictionaryData step = _runStep(index);
    if (step == null)
      return;
    String attribute = skip ? "SKIP" : "PAUSE";
    String current = (String) step.selectValue(null, skip ? "skip" : "pause");
    String sql = "TRUE".equalsIgnoreCase(current) ? JobSQLList.alterRunningChainFalse
                                                  : JobSQLList.alterRunningChainTrue;
    _call(pageInfo, sql, new String[] { getQualifiedJobName(),
                                         (String) step.selectValue(null, "step"), attribute });
    _refreshRun(pageInfo);
  }

  /** Stops the job run of the selected step. */
  public void stopStep(PageInfo pageInfo, int index)
  {
    DictionaryData step = _runStep(index);
    if (step == null)
      return;
    String stepName = (String) step.selectValue(null, "step");
    _call(pageInfo, JobSQLList.stopJob,
          new String[] { getQualifiedJobName() + "." + BeanUtils.addQuotes(stepName) });
    _refreshRun(pageInfo);
  }

  /** Sets the selected step back to NOT_STARTED so that it runs again. */
  public void restartStep(PageInfo pageInfo, int index)
  {
    DictionaryData step = _runStep(index);
    if (step == null)
      return;
    _call(pageInfo, JobSQLList.restartStep,
          new String[] { getQualifiedJobName(), (String) step.selectValue(null, "step") });
    _refreshRun(pageInfo);
  }

  //-------------------------------------------------------------------------------------------
  // a finished run

  private String _requestLogId(PageInfo pageInfo)
  {
    String logId = pageInfo.getServletRequest().getParameter("log_id");
    return (logId == null || logId.length() == 0) ? m_statusLogId : logId;
  }

  /**
   * Loads status, completion date and duration of the run given by the request's log_id.
   */
  public void initStatus(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    m_statusLogId = _nvl(_requestLogId(pageInfo));
    m_status = "";
    m_statusDate = "";
    m_statusDuration = "";
    EMConnection conn = getEMConnection();
    if (conn == null || m_statusLogId.length() == 0)
      return;
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = conn.prepareStatement(conn.isVersionEqualOrHigher("10.2") ? JobSQLList.jobStatus
                                                                     : JobSQLList.jobStatus101);
      stmt.setString(1, getName());
      stmt.setString(2, getInternalSchemaName());
      stmt.setString(3, m_statusLogId);
      rs = stmt.executeQuery();
      if (rs.next())
      {
        m_status = _nvl(rs.getString(1));
        Timestamp date = rs.getTimestamp(2);
        String tz = rs.getString(3);
        m_statusDate = _formatDate(pageInfo, date, tz);
        double duration = rs.getDouble(4);
        if (!rs.wasNull())
          m_statusDuration = NLSUtil.formatNumber(request, duration, 2, 0);
      }
    }
    catch (SQLException e)
    {
      _setError(request, e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
  }

  /** Steps of one chain run: the log entries of the step jobs that name the chain's log id. */
  private static final String s_chainRunSteps =
    "SELECT job_subname, status, operation, CAST(log_date AS TIMESTAMP), " +
    "to_char(log_date, 'TZH:TZM') " +
    "FROM all_scheduler_job_log " +
    "WHERE owner = ? AND job_name = ? AND job_subname IS NOT NULL " +
    "AND instr(additional_info, ?) > 0 " +
    "ORDER BY log_date";

  /**
   * For a chain job: the run status (see initStatus) and the steps that ran in it. Returns the
   * final state of each step by step name, for the chain topology.
   */
  public HashMap initStatusDetail(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    initStatus(pageInfo);
    HashMap stateMap = new HashMap();
    m_statusChainList = new GenDataObjectList();
    m_statusChainVal = 1;
    EMConnection conn = getEMConnection();
    if (conn != null && m_statusLogId.length() > 0)
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;
      try
      {
        stmt = conn.prepareStatement(s_chainRunSteps);
        stmt.setString(1, getInternalSchemaName());
        stmt.setString(2, getName());
        stmt.setString(3, "CHAIN_LOG_ID=\"" + m_statusLogId + "\"");
        rs = stmt.executeQuery();
        while (rs.next())
        {
          String step = _nvl(rs.getString(1));
          String status = _nvl(rs.getString(2));
          String operation = _nvl(rs.getString(3));
          Timestamp date = rs.getTimestamp(4);
          String tz = rs.getString(5);
          String state = "SUCCEEDED".equals(status) || "FAILED".equals(status)
                         || "STOPPED".equals(status) ? status : operation;
          stateMap.put(step, state);

          DictionaryData row = new DictionaryData();
          row.put("step", step);
          row.put("stepId", step);
          row.put("state", state);
          row.put("status", status);
          row.put("statusIcon", _statusIcon(status));
          row.put("operation", operation);
          row.put("errorCode", "");
          row.put("startDate", _formatDate(pageInfo, date, tz));
          row.put("start_ts", date == null ? (Object) " " : date);
          row.put("duration", "");
          m_statusChainList.addItem(row);
        }
      }
      catch (SQLException e)
      {
        _setError(request, e);
      }
      finally
      {
        JDBCUtil.close(stmt, rs);
      }
    }
    _setStepColumns(m_statusChainList);
    return stateMap;
  }

  public String getStatusLogId() { return m_statusLogId; }
  public String getStatus() { return m_status; }
  public String getStatusDate() { return m_statusDate; }
  public String getStatusDuration() { return m_statusDuration; }
  public String getStatusIcon() { return _statusIcon(m_status); }
  public DataObjectList getStatusChainList() { return m_statusChainList; }
  public int getStatusChainVal() { return m_statusChainVal; }
  public int getStatusChainMinValue() { return 1; }
  public int getStatusChainBlockSize() { return (m_statusChainList == null) ? BLOCK_SIZE : m_statusChainList.getBlockSize(); }
  public int getStatusChainMaxValue() { return (m_statusChainList == null) ? 0 : m_statusChainList.getMax(); }

  //-------------------------------------------------------------------------------------------
  // chain topology

  /**
   * Builds the topology of the job's chain with the step states given (step id to state) and
   * stores it in the session for the topology page; see Chain.refreshChain.
   */
  public void initChain(PageInfo pageInfo, HashMap stateIDMap)
  {
    JobAttributes current = _current();
    String owner = current.m_chainSchema;
    String name = current.m_chain;
    if ((name == null || name.length() == 0) && current.m_action != null)
    {
      int dot = current.m_action.indexOf('.');
      owner = (dot > 0) ? current.m_action.substring(0, dot) : getInternalSchemaName();
      name = (dot > 0) ? current.m_action.substring(dot + 1) : current.m_action;
    }
    if (name == null || name.length() == 0)
      return;
    if (owner == null || owner.length() == 0)
      owner = getInternalSchemaName();
    try
    {
      Chain chain = new Chain();
      chain.setOMode("view");
      chain.refreshChain(pageInfo, getEMConnection(), owner, name, null, null, null, null,
                         stateIDMap == null ? new HashMap() : stateIDMap);
      m_chainTopoDest = chain.getChainTopoDest();
    }
    catch (Exception e)
    {
      s_log.error("Job.initChain", e);
    }
    m_topoDate = new Date();
  }

  public String getChainTopoDest() { return m_chainTopoDest; }
  public Date getTopoDate() { return m_topoDate; }
  public void setShowTopo(boolean val) { m_showTopo = val; }
  public boolean getShowTopo() { return m_showTopo; }
  public void setStatusShowTopo(boolean val) { m_statusShowTopo = val; }
  public boolean getStatusShowTopo() { return m_statusShowTopo; }

  //-------------------------------------------------------------------------------------------
  // tables of the view, run and status pages

  /** The table the request works on: the chain steps on the run and status pages, else the log. */
  private GenDataObjectList _tableOf(PageInfo pageInfo)
  {
    String pageName = pageInfo.getServletRequest().getParameter("pageName");
    if ("run".equals(pageName))
      return m_runChainList;
    if ("status".equals(pageName))
      return m_statusChainList;
    return m_histList;
  }

  /** Sorts the table by the column ("value") and direction ("state") of the request. */
  public void handleSort(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    GenDataObjectList list = _tableOf(pageInfo);
    if (list == null)
      return;
    int index = 0;
    try
    {
      String value = request.getParameter("value");
      if (value != null)
        index = Integer.parseInt(value);
    }
    catch (NumberFormatException e)
    {
      index = 0;
    }
    String state = request.getParameter("state");
    if (state != null && state.trim().length() > 0)
    {
      boolean ascending = "ascending".equals(state);
      list.sort(index, !ascending);
      list.setSortState(index, !ascending);
    }
    else
    {
      list.sort(index);
      list.setSortState(index, true);
    }
  }

  /** Moves the table to the first row ("value", 1 based) of the request. */
  public void handleNavigation(PageInfo pageInfo)
  {
    HttpServletRequest request = pageInfo.getServletRequest();
    GenDataObjectList list = _tableOf(pageInfo);
    if (list == null)
      return;
    int start = 1;
    try
    {
      String value = request.getParameter("value");
      if (value != null)
        start = Integer.parseInt(value);
    }
    catch (NumberFormatException e)
    {
      start = 1;
    }
    if (list.getMax() > list.getBlockSize())
      list.setStart(start - 1);
    if (list == m_histList)
      m_histVal = start;
    else if (list == m_runChainList)
      m_runChainVal = start;
    else
      m_statusChainVal = start;
  }

  //-------------------------------------------------------------------------------------------

  private void _setError(HttpServletRequest request, SQLException e)
  {
    s_log.error("Job " + getName(), e);
    if (request == null)
      return;
    Hashtable errors = new Hashtable();
    errors.put("titleText", _text("ERROR"));
    errors.put("mainText", e.getMessage() == null ? e.toString() : e.getMessage());
    request.setAttribute("errors", errors);
  }
}
