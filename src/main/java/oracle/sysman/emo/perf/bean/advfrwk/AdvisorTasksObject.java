package oracle.sysman.emo.perf.bean.advfrwk;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.TIMESTAMPTZ;
import oracle.sysman.db.rsc.inst.AdvisorTasksMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 * This class acts as interface to the Advisor Tasks model
 */
public class AdvisorTasksObject extends DBObject
{

  private ResourceBundle m_bundle                        = null;
  protected AdvisorTasksDataSource m_advisorTasksDS; /* The AdvisorTasksDataSource instance */
  private String                  m_selectedAdvOperation; /*
                                                           * type of operation selected on the
                                                           * advisor tasks
                                                           */
  private String                  m_selectedExpiresIn    = null; /* stores the user's selection */
  private String                  m_defaultExpiresIn     = null; /*
                                                           * Default days in which tasks expire
                                                           */
  private String                  m_defaultADDMDbIOExpected = null; /*
                                                                     * Default DbIO expected for
                                                                     * ADDM analysis
                                                                     */
  private String                  m_orig_defaultExpiresIn = null; /*
                                                           * Same as m_defaultExpiresIn, but it is
                                                           * the original value and does not
                                                           * change when user changes it
                                                           */
  private String                  m_orig_defaultADDMDbIOExpected = null; /*
                                                                           * Same as
                                                                           * m_defaultADDMDbIOExpected,
                                                                           * but it is the original
                                                                           * value and does not
                                                                           * change when user
                                                                           * changes it
                                                                           */
  private long                    m_lastUpdatedTime      = -1L;    /*
                                                           * Keeps track of the last time Advisor
                                                           * Tasks DS was updated
                                                           */
  private long                    m_deltaTime            = 0L; /* local time - db server time */

  private String                  m_parentName;
  private String                  m_parentType;
  private String                  m_targetName;
  private String                  m_targetType;

  /**
   * Required priviledges
   */
  public static final String         ADMINISTER_SQL_TUNING_SET         = "ADMINISTER SQL TUNING SET";
  public static final String         ADVISOR         = "ADVISOR";                      
  public static final String         CREATE_JOB      = "CREATE JOB";                   

  public static final String DBMS_WORKLOAD_REPOSITORY                  = "DBMS_WORKLOAD_REPOSITORY";

  /**
   * Constructor
   * 
   * @param conn
   *          EMConnection object to database
   */
  public AdvisorTasksObject(EMConnection conn)
  {
    super();
    setEMConnection(conn);

    // Set the ResourceBundle based on user's locale
    m_bundle = ResourceBundle.getBundle(AdvisorTasksMsg.class.getName(), getLocale());

    // m_selectedAdvOperation initialization
    m_selectedAdvOperation = m_bundle.getString("RESCHEDULE");

    // set m_deltaTime
    try
    {
      m_deltaTime = conn.getDeltaTime();
    }
    catch (SQLException e)
    {}

  }

  /**
   * Override this in subclass for custom initializations.
   * 
   * @param l
   *          locale
   */
  public void setLocale(Locale l)
  {
    super.setLocale(l);

    // Set the ResourceBundle based on user's locale
    m_bundle = ResourceBundle.getBundle(AdvisorTasksMsg.class.getName(), l);

    // m_selectedAdvOperation initialization
    m_selectedAdvOperation = m_bundle.getString("RESCHEDULE");
  }

  /**
   * This method is used to get the EMObjectInitializer. Some EMObject do not have Initializer
   * 
   * @return the Initializer
   */
  public EMObjectInitializer getInitializer()
  {
    return AdvisorTasksInitializer.getInstance();
  }

  /**
   * Override this in subclass to load the properties of this object.
   * 
   * @exception AdminObjectException
   */
  public void initializeAll() throws AdminObjectException
  {
    try
    {
      rePopulateAdvisorTasksDS(getEMConnection());
    }
    catch (SQLException e)
    {
      throw new AdminObjectException(e.getMessage());
    }
  }

  /**
   * getAdvisorTasksUIDataSource
   */
  public AdvisorTasksUIDataSource getAdvisorTasksUIDataSource()
  {
    return m_advisorTasksDS.getAdvisorTasksUIDS();
  }

  /**
   * Get the AdvisorTasksDataSource instance for this class
   * 
   * @return the AdvisorTasksDataSource instance
   */
  public AdvisorTasksDataSource getAdvisorTasksDataSource()
  {
    if (m_advisorTasksDS == null)
    {
      m_advisorTasksDS = new AdvisorTasksDataSource();
      m_advisorTasksDS.setParentName(m_parentName);
      m_advisorTasksDS.setParentType(m_parentType);
    m_advisorTasksDS.setTargetType(getTargetType());
    }
    return m_advisorTasksDS;
  }

  /**
   * Get scheduled time of the task.
   * 
   * @param taskUser
   *          task owner
   * @param taskName
   *          task name
   * @return time at which the task is scheduled to start, or the task just ran
   */
  private TIMESTAMPTZ getTaskScheduledStartTime(String taskUser, String taskName) throws SQLException
  {
    TIMESTAMPTZ timestampTZ = null;
    PreparedStatement stmt = null;
    OracleResultSet result = null;

    try
    {
      String query = "select nvl(start_date, last_start_date) from dba_scheduler_jobs where " +
                     "owner=? and job_name=concat('ADV_', ?)";
      stmt = getEMConnection().prepareStatement(query);
      ((OraclePreparedStatement)stmt).setDisableStmtCaching(true);
      stmt.setString(1, taskUser); // task owner
      stmt.setString(2, taskName); // task name

      result = (OracleResultSet)stmt.executeQuery();
      if (result.next())
        timestampTZ = result.getTIMESTAMPTZ(1); // scheduled start time
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }

    return timestampTZ;
  }

  /**
   * Initialize ScheduleBean on the UI
   * 
   * @param schedule
   *          schedule bean
   */
  private void initScheduleBean(ScheduleBean schedule) throws SQLException
  {
    schedule.setConnection(getEMConnection());

    AdvisorTasksDataSource ds = getAdvisorTasksDataSource();
    String taskStatus = ds.getTaskStatus(ds.getSelectedIndex());
    if (taskStatus.equals("SCHEDULED"))
    {
      // Reschedule ... display scheduled time
      String taskUser = ds.getTaskUser(ds.getSelectedIndex());
      String taskName = ds.getTaskName(ds.getSelectedIndex());
      TIMESTAMPTZ startTime = null;
      try
      {
        startTime = getTaskScheduledStartTime(taskUser, taskName);
      }
      catch (SQLException e)
      {}

      if (startTime != null)
      {
        schedule.init("later", "oneTimeOnly", "indefinite", startTime, null, -1, -1, true);
        return;
      } 
    }

    schedule.init("later", "oneTimeOnly", "indefinite", -1, new GregorianCalendar(),
                  new GregorianCalendar(), -1, -1, true);
  }

  /**
   * Get the ScheduleBean instance for this class
   * 
   * @return the ScheduleBean instance
   */
  public ScheduleBean getScheduleBean() throws SQLException
  {
    ScheduleBean schedule = new ScheduleBean();
    initScheduleBean(schedule);

    return schedule;
  }

  /**
   * This method is used to get The EMObjectSQLGenerator. Some EMObject do not provide SQL Generator
   * 
   * @return the SQLGenerator
   */
  public EMObjectSQLGenerator getSQLGenerator()
  {
    return null;
  }

  /**
   * Get advisor tasks operations
   * 
   * @return the available advisor tasks operations
   */
  public String[] getAdvOperations()
  {
    String[] operations = new String[5];
    operations[0] = m_bundle.getString("RESCHEDULE");
    operations[1] = m_bundle.getString("INTERRUPT");
    operations[2] = m_bundle.getString("CANCEL");
    operations[3] = m_bundle.getString("CHANGE_EXPIRATION");
    operations[4] = m_bundle.getString("EDIT_BTN");
    return operations;
  }

  /**
   * Get Last Updated Time
   * 
   * @return the time when Advisor Tasks DS was last updated
   */
  public String getLastUpdatedTime()
  {
    // Set lastUpdated time if not already done so
    if (m_lastUpdatedTime == -1L)
      m_lastUpdatedTime = System.currentTimeMillis() - m_deltaTime;

    return (DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                           DateFormat.FULL,
                                           getLocale())).format(new Date(m_lastUpdatedTime));
  }

  /**
   * Get adv operation
   * 
   * @return the selected adv operation
   */
  public String getSelectedAdvOperation()
  {
    return m_selectedAdvOperation;
  }

  /**
   * Set the selected adv operation
   * 
   * @param op
   *          selected adv operation
   */
  public void setSelectedAdvOperation(String op)
  {
    m_selectedAdvOperation = op;
  }

  /**
   * Delete a task.
   * 
   * @param taskName
   *          task to be deleted
   */
  public void deleteTask(String taskName) throws SQLException
  {
    String[] params = { taskName };
    execute("begin   sys.dbms_advisor.delete_task(?); end; ", params, params.length);
  }

  /**
   * Delete a workload.
   * 
   * @param workloadName
   *          workload to be deleted
   */
  public void deleteWorkload(String workloadName) throws SQLException
  {
    try
    {
      String[] params = { workloadName };
      execute("begin   sys.dbms_advisor.delete_sqlwkld(?); end; ", params, params.length);
    }
    catch (SQLException e)
    {

      // It is fine if the workload no longer exists; any other error is rethrown
      String errMsg = e.getMessage();
      if (errMsg == null ||
          !errMsg.startsWith("ORA-13600: error encountered in Advisor") ||
          errMsg.indexOf("QSM-00797: the specified workload") == -1)
        throw e;
    }
  }

  /**
   * Save off the workload names associated with the task. This will be used to delete the workloads
   * associated with the task.
   * 
   * @param taskName
   *          the name of the task
   */
  public ArrayList saveWorkloadNames(String taskName) throws SQLException
  {
    PreparedStatement stmt = null;
    OracleResultSet rset = null;
    ArrayList names = new ArrayList(3);

    try
    {
      stmt = getEMConnection().prepareStatement("SELECT workload_name FROM sys.dba_advisor_sqla_wk_map WHERE task_name = ?");
      ((OraclePreparedStatement)stmt).setDisableStmtCaching(true);
      stmt.setString(1, taskName);
      rset = (OracleResultSet)stmt.executeQuery();

      while (rset.next())
        names.add(rset.getString(1));
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return names;
  }

  /**
   * Delete the workloads contained in the array.
   * 
   * @param names
   *          Array of workload names to be deleted
   */
  public void deleteWorkloads(ArrayList names) throws SQLException
  {
    for (int i = 0; i < names.size(); i++)
    {
      deleteWorkload((String)names.get(i));
    }
  }

  /**
   * Interrupt a task.
   * 
   * @param taskName
   *          task to be interrupted
   */
  public void interruptTask(String taskName) throws SQLException
  {
    String[] params = { taskName };
    execute("begin   sys.dbms_advisor.interrupt_task(?); end; ", params, params.length);
  }

  /**
   * Cancel a task.
   * 
   * @param taskName
   *          task to be cancelled
   */
  public void cancelTask(String taskName) throws SQLException
  {
    String[] params = { taskName };
    execute("begin   sys.dbms_advisor.cancel_task(?); end; ", params, params.length);
  }

  /**
   * Reset a task.
   * 
   * @param taskName
   *          task to be reset
   */
  public void resetTask(String taskName) throws SQLException
  {
    String[] params = { taskName };
    execute("begin   sys.dbms_advisor.reset_task(?); end; ", params, params.length);
  }

  /**
   * Reschedule an existing job with new parameters.
   * 
   * @param jobName
   *          name of the job to be rescheduled
   * @param scheduleType
   *          schedule type to be set on the job
   * @param startDate
   *          start date to be used by the job for schedule type "later"
   */
  public void rescheduleJob(String jobName, String scheduleType, String startDate)
    throws SQLException
  {
    jobName = "\"" + jobName + "\""; /* enables support for template names with spaces */
    String[] params = new String[] {};
    execute(getRescheduleJobSQL(jobName, scheduleType, startDate), params, params.length);
  }

  /**
   * Provide SQL statement for rescheduling an existing job.
   * 
   * @param jobName
   *          name of the job owned by the current logged in user
   * @param scheduleType
   *          schedule type to be set on the job
   * @param startDate
   *          start date to be used by the job for schedule type "later"
   */
  public String getRescheduleJobSQL(String jobName, String scheduleType, String startDate)
  {
    StringBuffer strbuf = new StringBuffer();

    // begin
    strbuf.append("begin ");

    // sys.dbms_scheduler.set_attribute(
    if (scheduleType.equals("now"))
      strbuf.append("sys.dbms_scheduler.set_attribute_null(");
    else
      strbuf.append("sys.dbms_scheduler.set_attribute(");

    // name=> jobName
    strbuf.append("name=>").append("'").append(quoteLiteralText(jobName)).append("'");
    strbuf.append(", ");
    // attribute=> 'start_date'
    strbuf.append("attribute=>").append("'start_date'");

    // value => startDate
    if (!scheduleType.equals("now"))
    {
      strbuf.append(", ");
      strbuf.append("value=>").append(startDate);
    }

    strbuf.append("); ");

    // sys.dbms_scheduler.enable(
    strbuf.append("sys.dbms_scheduler.enable(").append("'").append(quoteLiteralText(jobName)).append("'").append("); ");

    // end;
    strbuf.append("end; ");

    return strbuf.toString();
  }

  /**
   * Create a job for executing the task.
   * 
   * @param jobName
   *          name of the job to be created
   * @param taskName
   *          The task whose execution will be scheduled
   * @param scheduleType
   *          schedule type to be used in creating the job
   * @param startDate
   *          start date to be used in creating the job for schedule type "later"
   */
  public void createJob(String jobName, String taskName, String scheduleType, String startDate)
    throws SQLException
  {
    jobName = "\"" + jobName + "\""; /* enables support for template names with spaces */
    String[] params = new String[] {};
    execute(getCreateJobSQL(jobName, taskName, scheduleType, startDate), params, params.length);
  }

  /**
   * provide SQL statement for creating a job for executing the task.
   * 
   * @param jobName
   *          name of the job to be created
   * @param taskName
   *          The task whose execution will be scheduled
   * @param scheduleType
   *          schedule type to be used in creating the job
   * @param startDate
   *          start date to be used in creating the job for schedule type "later"
   */
  public String getCreateJobSQL(String jobName, String taskName, String scheduleType, String startDate)
  {
    StringBuffer strbuf = new StringBuffer();

    // begin
    strbuf.append("begin ").
    // sys.dbms_scheduler.create_job(
      append("sys.dbms_scheduler.create_job(");

    // job_name => jobName
    strbuf.append("job_name => '").append(quoteLiteralText(jobName)).append("'");
    strbuf.append(", ");
    // job_type => 'PLSQL_BLOCK'
    strbuf.append("job_type => 'PLSQL_BLOCK'");
    strbuf.append(", ");
    // job_action => 'begin sys.dbms_advisor.execute_task(''taskName''); end;'
    strbuf.append("job_action => 'begin sys.dbms_advisor.execute_task(").append("''").append(quoteLiteralText(quoteLiteralText(taskName))).append("''").append("); end;'");

    // start_date => startDate
    if (!scheduleType.equals("now"))
    {
      strbuf.append(", ");
      strbuf.append("start_date => ");
      strbuf.append(startDate);
    }

    strbuf.append(", ");

    strbuf.append("enabled => true");

    // end;
    strbuf.append("); ").append("end; ");

    return strbuf.toString();
  }

  /**
   * Double the single quotes of a value placed inside a PL/SQL string literal.
   */
  private static String quoteLiteralText(String value)
  {
    if (value == null)
      return value;
    StringBuffer buf = new StringBuffer(value.length() + 8);
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      if (c == '\'')
        buf.append('\'');
      buf.append(c);
    }
    return buf.toString();
  }

  /**
   * Does a job exist using the passed jobName?
   * 
   * @param owner
   *          job owner
   * @param jobName
   *          name of the job to be looked up
   * @return true if the job exists; false otherwise
   */
  public boolean doesJobExist(String owner, String jobName) throws SQLException
  {
    PreparedStatement stmt = null;
    OracleResultSet result = null;

    try
    {
      String query = "select job_name from dba_scheduler_jobs where owner=? and job_name=?";
      stmt = getEMConnection().prepareStatement(query);
      ((OraclePreparedStatement)stmt).setDisableStmtCaching(true);
      stmt.setString(1, owner); // job owner
      stmt.setString(2, jobName); // job name

      result = (OracleResultSet)stmt.executeQuery();
      if (!result.next())
        return false;
    }
    finally
    { 
      JDBCUtil.close(stmt, result);
    }

    return true;
  }

  /**
   * Drop a job.
   * 
   * @param jobName
   *          name of the job to be dropped
   */
  public void dropJob(String jobName) throws SQLException
  {
    jobName = "\"" + jobName + "\""; /* enables support for template names with spaces */
    String[] params = { jobName };

    execute("begin   sys.dbms_scheduler.drop_job(job_name => ?, force => TRUE); end; ",
            params, params.length);
  }

  /**
   * Stop a job.
   * 
   * @param jobName
   *          name of the job to be stopped
   */
  public void stopJob(String jobName) throws SQLException
  {
    jobName = "\"" + jobName + "\""; /* enables support for template names with spaces */
    String[] params = { jobName };

    execute("begin   sys.dbms_scheduler.stop_job(job_name => ?); end; ", params, params.length);
  }

  /**
   * We are into some operation on adv tasks. At the end of this operation let's repopulate the DS.
   * Calling this method repopulates advTaskDS this way
   * 
   * @param conn
   *          EMConnection for db
   */
  public void rePopulateAdvisorTasksDS(EMConnection conn) throws SQLException
  {
    getAdvisorTasksDataSource().populate(conn);
    m_lastUpdatedTime = System.currentTimeMillis() - m_deltaTime;
  }

  /**
   * Change task expiration.
   * 
   * @param taskName
   *          name of the task whose expiration has to be changed
   * @param expiresIn
   *          value to be used as expires_after parameter
   * @param daysCreated
   *          number of days since task was created
   */
  public void changeExpiration(String taskName,
                               String expiresIn,
                               String daysCreated) throws SQLException
  {
    String value = expiresIn;

    if (!"UNLIMITED".equals(expiresIn))
    {
      // change expiration after 'daysCreated' days
      int e = Integer.parseInt(value);

      // expiration days should be positive values only
      if (e < 0)
        throw new NumberFormatException();

      value = Integer.toString(Integer.parseInt(expiresIn) + Integer.parseInt(daysCreated));
    }

    String[] params = { taskName, value };
    execute("begin   sys.dbms_advisor.set_task_parameter(?, 'DAYS_TO_EXPIRE', ?); end; ",
            params, params.length);
  }

  /**
   * Change default expiration
   * 
   * @param expiresIn
   *          value to be used as default expiration
   */
  public void changeDefaultExpiration(String expiresIn) throws SQLException
  {
    // expiration days should be +ve integer or 'unlimited'
    if (!"UNLIMITED".equals(expiresIn))
    {
      int e = Integer.parseInt(expiresIn);

      // expiration days should be positive values only
      if (e < 0)
        throw new NumberFormatException();
    }

    String[] params = { expiresIn };
    execute("begin " + "  sys.dbms_advisor.set_default_task_parameter( 'Default Advisor', " +
            "'DAYS_TO_EXPIRE', ?); " + "end; ", params, params.length);
  }

  /**
   * Change default ADDM DBIO Expected
   * 
   * @param dbIOExpected
   *          value to be used as default ADDM DBIO Expected
   */
  public void changeDefaultADDMDbIOExpected(String dbIOExpected) throws SQLException
  {
    // DBIO expected should be +ve integer
    int e = Integer.parseInt(dbIOExpected);

    // DBIO expected should be positive values only
    if (e < 0)
      throw new NumberFormatException();

    String[] params = { "DBIO_EXPECTED", dbIOExpected };
    execute("begin   sys.dbms_advisor.set_default_task_parameter( 'ADDM', ?, ?); end; ",
            params, params.length);
  }

  /**
   * Change default task parameters
   */
  public void changeDefaultParameters() throws SQLException
  {
    // Only values that were assigned and differ from the original ones are applied
    if (m_defaultExpiresIn != null && !m_defaultExpiresIn.equals(m_orig_defaultExpiresIn))
      changeDefaultExpiration(m_defaultExpiresIn);


    if (m_defaultADDMDbIOExpected != null && !m_defaultADDMDbIOExpected.equals(m_orig_defaultADDMDbIOExpected))
      changeDefaultADDMDbIOExpected(m_defaultADDMDbIOExpected);
  }

  /**
   * Execute a statement.
   * 
   * @param sqlStmt
   *          sql statement to be executed
   * @param params
   *          the parameters of the sql statement
   * @param paramsCount
   *          number of params in the statement
   */
  private void execute(String sqlStmt,
                       String[] params,
                       int paramsCount) throws SQLException
  {
    OracleCallableStatement stmt = null;
    try
    {
      stmt = (OracleCallableStatement)((OracleConnection)getEMConnection()).prepareCall(sqlStmt);
      stmt.clearParameters();
      for (int i = 0; i < paramsCount; i++)
        stmt.setString(i + 1, params[i]);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close( stmt);
    }
  }

  /**
   * Get the confirmation message for changes to the default expiration and ADDM Db IO expected.
   * 
   * @return String
   */
  public String getConfirmationMessage()
  {
    String confirmMsg = "";

    if ((m_defaultExpiresIn != null && !m_defaultExpiresIn.equals(m_orig_defaultExpiresIn))
                    || (m_defaultADDMDbIOExpected != null && !m_defaultADDMDbIOExpected.equals(m_orig_defaultADDMDbIOExpected)))
    {
      confirmMsg = m_bundle.getString("CHANGE_DEFAULT_PARAMETERS_SUCCESSFUL");
      return confirmMsg;
    }

    if (confirmMsg.equals(""))
      confirmMsg = m_bundle.getString("NO_DEF_PARAM_CHANGE_MESSAGE");

    return confirmMsg;
  }

  /**
   * Get selected expires in.
   * 
   * @return time which will expire the selected advisor task
   */
  public String getSelectedExpiresIn()
  {
    // Set the selected expire in time
    if (m_selectedExpiresIn == null)
    {
      AdvisorTasksDataSource ds = getAdvisorTasksDataSource();
      m_selectedExpiresIn = ds.getExpiresIn(ds.getSelectedIndex());
    }

    return m_selectedExpiresIn;
  }

  /**
   * Set selected expires in.
   * 
   * @param value
   *          selected expires in time an advisor task will use
   */
  public void setSelectedExpiresIn(String value)
  {
    m_selectedExpiresIn = value;
  }

  /**
   * Get default expires in.
   * 
   * @return default time in which tasks expire
   */
  public String getDefaultExpiresIn() throws SQLException
  {
    if (m_defaultExpiresIn == null)
    {
      initializeDefaultParameters();
    }
    return m_defaultExpiresIn;
  }

  /**
   * Get default ADDM Db IO Expected.
   * 
   * @return default ADDM DBIO expected value
   */
  public String getDefaultADDMDbIOExpected() throws SQLException
  {
    if (m_defaultADDMDbIOExpected == null)
    {
      initializeDefaultParameters();
    }
    return m_defaultADDMDbIOExpected;
  }

  /**
   * initialize default parameters
   */
  public void initializeDefaultParameters() throws SQLException
  {
    if (m_defaultExpiresIn == null || m_defaultADDMDbIOExpected == null)
    {
      PreparedStatement stmt = null;
      OracleResultSet result = null;

      try
      {
        String query = "select parameter_value," + "parameter_name " +
                       "from dba_advisor_def_parameters " +
                       "where parameter_name = 'DAYS_TO_EXPIRE' " +
                       "OR parameter_name = 'DBIO_EXPECTED' " + "ORDER by parameter_name";
        stmt = getEMConnection().prepareStatement(query);
        ((OraclePreparedStatement)stmt).setDisableStmtCaching(true);
        result = (OracleResultSet)stmt.executeQuery();
        if (result.next())
          m_defaultExpiresIn = result.getString(1);

        if (result.next())
          m_defaultADDMDbIOExpected = result.getString(1);
      }
      finally
      {
        JDBCUtil.close(stmt, result);
      }
    }

    m_orig_defaultExpiresIn = m_defaultExpiresIn;
    m_orig_defaultADDMDbIOExpected = m_defaultADDMDbIOExpected;
  }

  /**
   * Reset default parameters
   */
  public void resetDefaultParameters()
  {
    m_defaultExpiresIn = null;
    m_defaultADDMDbIOExpected = null;
    m_orig_defaultExpiresIn = m_defaultExpiresIn;
    m_orig_defaultADDMDbIOExpected = m_defaultADDMDbIOExpected;
  }

  /**
   * Set default expires in time.
   * 
   * @param value
   *          default expires in time
   */
  public void setDefaultExpiresIn(String value)
  {
    m_defaultExpiresIn = value;
  }

  /**
   * Set default ADDM DbIO expected value.
   * 
   * @param value
   *          default ADDM DbIO expected value
   */
  public void setDefaultADDMDbIOExpected(String value)
  {
    m_defaultADDMDbIOExpected = value;
  }

  /* basic getters/setters */
  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  /**
   * Check whether the user has sufficient privilege to create and view advisor tasks
   * 
   * @param conn
   *          EMConnection
   * @return true if user has required privilege
   * @throws SQLException
   */
  public boolean hasSufficientPrivs(EMConnection conn) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      /*
       * The privileges come back ordered by name: ADMINISTER SQL TUNING SET, ADVISOR, CREATE JOB
       */
      stmt = conn.prepareStatement("select privilege from session_privs " +
                                   "where privilege in ('ADVISOR', 'CREATE JOB', 'ADMINISTER SQL TUNING SET') order by privilege");

      result = stmt.executeQuery();
      if (result.next()) {
        if (!ADMINISTER_SQL_TUNING_SET.equals(result.getString(1)))
          return false;
      }
      else
        return false;

      if (result.next()) {
        if (!ADVISOR.equals(result.getString(1)))
          return false;
      }
      else
        return false;

      if (result.next()) {
        if (!CREATE_JOB.equals(result.getString(1)))
          return false;
      }
      else
        return false;
    }
    finally
    { 
      JDBCUtil.close(stmt, result);
    }

    return true;
  }


  /**
   * This function is invoked when Show SQL is clicked for "Default Preferences"
   * 
   * @return Vector containing SQL that will help users reproduce user interface value changes by
   *         entering against sql*plus.
   */
  public Vector getSqlListForSqlPlus()
  {
    int numSqls = 0;
    Vector sqlVector = null;

    String defaultExpirationSql = null;
    String ADDMIOExpectedSql = null;
    
    if (m_defaultExpiresIn != null && !m_defaultExpiresIn.equals(m_orig_defaultExpiresIn))
    {
      numSqls += 2; // sql stmt and "/"
      defaultExpirationSql =
                  "begin " + "  sys.dbms_advisor.set_default_task_parameter( 'Default Advisor', " +
                  "'DAYS_TO_EXPIRE', '" + quoteLiteralText(m_defaultExpiresIn) + "'); " + "end; ";
    }

    if (m_defaultADDMDbIOExpected != null && !m_defaultADDMDbIOExpected.equals(m_orig_defaultADDMDbIOExpected))
    {
      numSqls += 2; // sql stmt and "/"
      ADDMIOExpectedSql =
                  "begin   sys.dbms_advisor.set_default_task_parameter( 'ADDM', 'DBIO_EXPECTED'," + m_defaultADDMDbIOExpected + "); end; ";
    }
    
    

    if (numSqls == 0)
    {
      // There is nothing that has changed in UI, therefore return empty string for the sql
      sqlVector = new Vector(1);
      sqlVector.addElement("");
    }
    else
    {
      sqlVector = new Vector(numSqls);
      if (defaultExpirationSql != null)
      {        
        sqlVector.addElement(defaultExpirationSql);
        sqlVector.addElement(new String("/")); // to be executed against sqlplus
      }
      
      if (ADDMIOExpectedSql != null)
      {        
        sqlVector.addElement(ADDMIOExpectedSql);
        sqlVector.addElement(new String("/")); // to be executed against sqlplus
      }
    }

    return sqlVector;
  }

  public String getParentName()
  {
    return m_parentName;
  }

  public void setParentName(String m_parentName)
  {
    this.m_parentName = m_parentName;
  }

  public String getParentType()
  {
    return m_parentType;
  }

  public void setParentType(String m_parentType)
  {
    this.m_parentType = m_parentType;
  }

  private static Log4jLogger s_log =
    Log4jLogger.getInstance("em.db.perf.advfrwk");

}
