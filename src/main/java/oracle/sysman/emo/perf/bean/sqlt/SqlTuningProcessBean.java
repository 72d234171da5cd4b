/*
 * Runs one SQL tuning job on a background thread and reports its progress to a polling page.
 * Depending on the mode, it creates a SQL tuning set and/or a tuning task through TuningTask and
 * SQLTuningSet, then executes the task either synchronously or through a schedule. The worker
 * thread and the pollers share the volatile status flags, m_error and numberOfStepsCompleted. The
 * progress getters query the database lazily through updateTaskProgress and queryTaskProgress. The
 * connection, mode, task, statement or set, and schedule must be set before startProcessing, and
 * setMode must come before the step list is rendered.
 */
package oracle.sysman.emo.perf.bean.sqlt;

import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;
import oracle.sysman.emo.perf.hist.ExceptionLogger;

public class SqlTuningProcessBean
{
  
  /**
   * ProgressThread.run compares m_mode against the literals 1 to 5, so these values must stay in
   * step with that dispatch.
   */
  public static final int RUN_NOW_FOR_ONE_SQL   = 1;
  public static final int RUN_IMMEDIATELY_FOR_ONE_SQL   = 2;
  public static final int RUN_IMMEDIATELY_FOR_SQL_SET = 3;
  public static final int RUN_IMMEDIATELY_FOR_NEW_SQL_SET = 4;
  public static final int RUN_NOW_FOR_NEW_SQL_SET = 5;
  
  /**
   * Selects the creation path the worker runs, the step labels and whether an SQL id or a tuning
   * set name is shown.
   */
  private int               m_mode        = RUN_NOW_FOR_ONE_SQL;
  
  /**
   * Set by the worker only after its creation path returns, whether it succeeded or failed; until
   * then processingDone does not poll the database.
   */
  private volatile boolean m_executeSubmitted = false;
  private volatile boolean  m_processingDone         = false;
  private volatile boolean  m_processingCancelled    = false;
  private volatile boolean  m_processingInterrupted  = false;
  /**
   * These flags are written by the worker thread and read by polling requests on other threads,
   * hence volatile.
   */
  private volatile boolean  m_encounterErrors        = false;
  
  private Thread            m_progressThread         = null;
  private volatile String   m_error                  = null;
  /**
   * Task details fetched after execution; stays null until the execute step succeeds.
   */
  private volatile int[]    m_attrs                  = null;
  private String            m_processId              = null;
  private Locale m_locale = null;
  
  private oracle.sysman.emSDK.core.util.jdbc.EMConnection m_conn = null;
  private volatile String m_taskName = null;
  private int m_taskId = -1;
  private SQLStmt m_sqlStmt = null;
  private String m_stsName = null;
  private String m_stsOwner = null;
  private ScheduleBean m_schedule = null;
  private TuningTask m_task = null;
  private volatile boolean m_jobCreated = false;
  private SQLTuningSet m_sts = null;
  
  private String m_taskStatus = null;
  private Date m_startDate = null;
  private Date m_estimatedEndDate = null;
  /**
   * The counters below use -1 to mean not yet queried, and their getters treat -1 as the cue to
   * call updateTaskProgress.
   */
  private int m_elapsedSeconds = -1;
  private int m_tunedSqlStmtNum = -1;
  private int m_percentageTunedSqlStmtNum = -1;
  private int m_totalSqlStmtNum = -1;
  private int m_percentageTunedWorkload = -1;
  private int m_benefitSofar = -1;
  
  /**
   * Two steps (create task, execute); setMode raises this to 3 when a tuning set is created first.
   */
  public int NUM_STEPS = 2;
  
  /**
   * Incremented by the worker after each creation step and by processingDone once the task leaves
   * INITIAL or EXECUTING.
   */
  public volatile int numberOfStepsCompleted = 0;
  




  private static long s_lastProcessId = 0;

  /**
   * Uses the current time in milliseconds but bumps it to the last id plus one when the clock has
   * not advanced, so ids strictly increase within the JVM; two calls in millisecond 1000 yield
   * 1000 and 1001.
   */
  private static synchronized long nextProcessId()
  {
    long id = System.currentTimeMillis();
    if ( id <= s_lastProcessId )
      id = s_lastProcessId + 1;
    s_lastProcessId = id;
    return id;
  }

  public SqlTuningProcessBean( Locale locale )
  {
    m_processId = String.valueOf(nextProcessId());  
    m_locale = locale;
  }
  /**
   * Fills m_taskName from m_task when it is still unknown, so a task must be set before this is
   * called.
   */
  public String getHeader()
  {
    ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(), m_locale );
    if ( m_taskName == null )
      m_taskName = m_task.getTaskName();
    return rb.getString( "PROCESSING_TITLE" ) + " " + m_taskName;
  }


  
  public int numSteps()
  {
    return NUM_STEPS;
  }
  
  /**
   * Integer division truncates, e.g. 1 of 3 steps gives 33; the cap keeps the result at 100 if the
   * counter passes NUM_STEPS.
   */
  public int getPercentCompleteData()
  {
    if ( numberOfStepsCompleted == 0)
      return 0;
    int percentComplete = numberOfStepsCompleted * 100 / NUM_STEPS;
    if ( percentComplete > 100 )
      percentComplete = 100;
    return percentComplete;
  }
  
  /**
   * Builds one row per step: rows below the counter are done, the row equal to it is current, and
   * later rows are pending; with 3 steps and a counter of 1, row 0 is done, row 1 current and row
   * 2 pending.
   */
  public DataObjectList getAllStepsData()
  {
    ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(), m_locale );
    GenDataObjectList list = new GenDataObjectList(false);
    
    for ( int stepNumber=0; stepNumber<NUM_STEPS; stepNumber++ )
    {
      DictionaryData column = new DictionaryData();
      if ( stepNumber < numberOfStepsCompleted )
      {
        column.put("renderedDone", new Boolean(true));
        column.put("current", new Boolean(false));
      }
      else if ( stepNumber == numberOfStepsCompleted )
      {
        column.put("renderedDone", new Boolean(false));
        column.put("current", new Boolean(true));
      }
      else
      {
        column.put("renderedDone", new Boolean(false));
        column.put("current", new Boolean(false));
      }
      String stepOutFormat = "text";
      String step = "";
      // The three-step layout creates the tuning set, then the task, then runs it; the execute row
      // switches to a table once tuned count, total and benefit have all been fetched.
      if ( m_mode == RUN_IMMEDIATELY_FOR_NEW_SQL_SET || m_mode == RUN_NOW_FOR_NEW_SQL_SET )
      {
	      if ( stepNumber == 0 )
	        step = rb.getString( "CREATE_STS_STEP" );
	      else if ( stepNumber == 1)
	        step = rb.getString( "CREATE_TASK_STEP" );
	      else if ( stepNumber == 2)
		  {	        
	        step = rb.getString( "EXECUTE_TASK_STEP");	      
	        if (  m_tunedSqlStmtNum != -1 && m_totalSqlStmtNum != -1 && m_benefitSofar != -1 )
	          stepOutFormat = "table";
		  }
      }
      else
      {
        if ( stepNumber == 0 )
          step = rb.getString( "CREATE_TASK_STEP" );
        else if ( stepNumber == 1)
        {
          step = rb.getString( "EXECUTE_TASK_STEP");
          // m_benefitSofar is read only when isShowBenefitSoFar is true, so on older servers it
          // stays -1 and this row stays text.
          if ( m_tunedSqlStmtNum != -1 && m_totalSqlStmtNum != -1 && m_benefitSofar != -1 )
            stepOutFormat = "table";
        }
        
      }
      column.put("stepOutFormat", stepOutFormat );
      column.put("text", step);
      list.addItem(column);
    }
    return list;
  }
  
  
  /**
   * Each getter here refreshes from the database only while its value is unset, then returns the
   * cached value until updateTaskProgress runs again.
   */
  public String getTaskStatus() throws SQLTuningException
  {
    if ( m_taskStatus == null )
      updateTaskProgress();
    return m_taskStatus;
  }
  public String getStartDate() throws SQLTuningException
  {
    if ( m_startDate == null )
      updateTaskProgress(); 
    // updateTaskProgress can leave the date unset (no task, execute step not reached, no row),
    // which yields an empty string.
    if ( m_startDate == null )
      return "";
    DateFormat dateFormat = DateFormat.getDateTimeInstance( DateFormat.MEDIUM, DateFormat.MEDIUM, m_locale );
    return dateFormat.format( m_startDate );
  }
  
  public String getEstimatedEndDate() throws SQLTuningException
  {
    if ( m_estimatedEndDate == null )
      updateTaskProgress(); 
    if ( m_estimatedEndDate == null )
      return "";
    DateFormat dateFormat = DateFormat.getDateTimeInstance( DateFormat.MEDIUM, DateFormat.MEDIUM, m_locale );
    return dateFormat.format( m_estimatedEndDate );
  }
  
  public int getTimeLimitSeconds()
  {
    // Converts the task limit from minutes to seconds, e.g. 30 gives 1800.
    return m_task.getTimeLimitedMinutes()*60;
  }  
  
  public int getElapsedSeconds() throws SQLTuningException
  {
    if ( m_elapsedSeconds == -1 )
      updateTaskProgress();
    if( m_elapsedSeconds == -1 )
      return 0;
    return m_elapsedSeconds;
  }
 
  public String getPercentageTunedSqlStmtNum() throws SQLTuningException
  {
    if ( m_percentageTunedSqlStmtNum == -1 )
      updateTaskProgress();
    if ( m_percentageTunedSqlStmtNum == -1 )
      return "0";
    return "" +m_percentageTunedSqlStmtNum;
  }
 
  public String getPercentageTunedWorkload() throws SQLTuningException
  {
    if ( m_percentageTunedWorkload == -1 )
      updateTaskProgress();
    if ( m_percentageTunedWorkload == -1 )
      return "unknown";
    return ""+m_percentageTunedWorkload;
  }
  public int getTunedSqlStmtNum() throws SQLTuningException
  {
    if ( m_tunedSqlStmtNum == -1 )
      updateTaskProgress();
    return m_tunedSqlStmtNum;
  }
  public int getTotalSqlStmtNum() throws SQLTuningException
  {
    if ( m_totalSqlStmtNum == -1 )
      updateTaskProgress();
    return m_totalSqlStmtNum;
  }
  
  public String getPercentageTunedWorkloadString() throws SQLTuningException
  {
    if ( m_percentageTunedWorkload == -1 )
      updateTaskProgress();
    return ""+m_percentageTunedWorkload + "%";
  }
  
  public String getBenefitSofarString() throws SQLTuningException
  {
    if ( m_benefitSofar == -1 )
      updateTaskProgress();
    return m_benefitSofar + "%";
  }
  
  public void setTaskId( int taskId )
  {
    m_taskId = taskId;
  }
  
  /**
   * Takes the task name from m_task if needed, or throws a localized exception if neither is
   * known. It then looks up the id by name and the upper-cased connection user; with no matching
   * row m_taskId stays -1, so the next getTaskId queries again.
   */
  private void queryTaskId()throws java.sql.SQLException, SQLTuningException
  {
    if ( m_taskName == null )
    {
      if ( m_task == null )
      {
        ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(), m_locale );
    		String msg = rb.getString( "TASKNAME_ID_UNKNOWN" );
    		throw new SQLTuningException( msg );
      }    
      m_taskName = m_task.getTaskName();
    }

    java.sql.PreparedStatement stmt = null;
    java.sql.ResultSet         rset = null;
    
    try
    {
      stmt = m_conn.prepareStatement(TuningSQL.getTaskId);        
        
      stmt.setString(1, m_taskName);
      stmt.setString(2, m_conn.getUsername().toUpperCase());
      rset = stmt.executeQuery();
      if ( rset.next() )
        m_taskId = rset.getInt(1);        
    }   
    finally
    {
      JDBCUtil.close( stmt, rset );
    }      
  }
  public int getTaskId() throws java.sql.SQLException, SQLTuningException
  {
    if ( m_taskId == -1 )
      queryTaskId();
    return m_taskId;
  }
  
  /**
   * Returns quietly without a task and always refreshes the status. The progress query runs only
   * once the counter reaches NUM_STEPS-1, the execute step (2 of 3 in set-creating modes). SQL
   * errors are stored in m_error and the error flag instead of being thrown.
   */
  public void updateTaskProgress() throws SQLTuningException
  {
    try
    {
      if ( m_task == null )
        return;
      if ( m_taskName == null )
        m_taskName = m_task.getTaskName();
      m_taskStatus = m_task.getTaskStatus( m_taskName );
      if ( numberOfStepsCompleted < NUM_STEPS-1 )
        return;
      queryTaskProgress();  
      
    }
      
    catch ( java.sql.SQLException e )
    {
      logStackTrace( e ); 
      String errorMsg =  SqlUtil.cleanORAErrors(e.getMessage(), m_locale );
      ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(), m_locale );
      m_error = rb.getString( "TUNING_SQL_STMT_ERROR") + errorMsg;
      m_encounterErrors = true; 
    }
  }
  
  private void queryTaskProgress()throws java.sql.SQLException, SQLTuningException
  {
    java.sql.PreparedStatement stmt = null;
    java.sql.ResultSet         rset = null;
    
    try
    {        
      // The two statements differ in whether a benefit column is present, and the column reads
      // below advance i to match that choice.
      if ( isShowBenefitSoFar() )
        stmt = m_conn.prepareStatement(TuningSQL.getTaskProgress);        
      else
        stmt = m_conn.prepareStatement(TuningSQL.getTaskProgress_101);
      // Both placeholders take the task id; getTaskId may run its own query first.
      stmt.setInt(1, getTaskId() );
      stmt.setInt(2, getTaskId() );
      rset = stmt.executeQuery();
      int i = 1;
      if ( rset.next() )
      {
        m_tunedSqlStmtNum = rset.getInt(i++);
        m_totalSqlStmtNum = rset.getInt(i++);
        // Float division, e.g. 3 tuned of 4 gives 75; a total of zero makes the quotient NaN or
        // infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
        m_percentageTunedSqlStmtNum = (int)( 100.0F*((float)m_tunedSqlStmtNum/(float)m_totalSqlStmtNum ));
        if ( isShowBenefitSoFar() )
          m_benefitSofar = rset.getInt(i++);
        int time_remaining = rset.getInt(i++);
        // Adds the remaining seconds to the next timestamp column, e.g. 120 remaining adds 120000
        // ms.
        m_estimatedEndDate = new Date( rset.getTimestamp(i++).getTime() + 1000L*time_remaining );
        m_startDate = rset.getTimestamp(i++);
        m_elapsedSeconds = rset.getInt(i++);
        
        // Share of elapsed time in elapsed plus remaining, e.g. 30 elapsed and 90 remaining gives
        // 25.
        m_percentageTunedWorkload = (int)( 100.0F*( (float)m_elapsedSeconds/ (float)(m_elapsedSeconds+time_remaining )));
      }
    }
    finally
    {
      JDBCUtil.close( stmt, rset );
    }
      
    
  }
  /**
   * The owner is shown only in tuning set modes and on servers at version 10.2 or later.
   */
  public boolean isShowSTSOwner()
  {
    return ( ( m_mode==RUN_IMMEDIATELY_FOR_SQL_SET || m_mode==RUN_IMMEDIATELY_FOR_NEW_SQL_SET || m_mode==RUN_NOW_FOR_NEW_SQL_SET )
        && m_conn.isVersionEqualOrHigher( "10.2.0.0.0" ) );
        
  }
  public boolean isShowBenefitSoFar()
  {
    return m_conn.isVersionEqualOrHigher( "10.2.0.0.0" );    
  }
  public boolean encounterErrors()
  {
    return m_encounterErrors;
  }
  
  public boolean processingCancelled()
  {
    return m_processingCancelled;
  }
  
  public boolean processingInterrupted()
  {
    return m_processingInterrupted;
  }
  
  /**
   * Before the worker has submitted, or after an error, this returns the stored flag without a
   * query. Otherwise it is false without a task name and true once all steps are counted. Failing
   * both, it polls the task status: INITIAL, EXECUTING or null means running, and any other status
   * means finished.
   */
  public boolean processingDone()
  {
    if ( m_encounterErrors || !m_executeSubmitted )
      return m_processingDone;
    if ( m_task == null || m_taskName == null )
      m_processingDone = false;
    else if ( numberOfStepsCompleted == NUM_STEPS )
      m_processingDone = true;
    else
    {
      try
      {
        m_taskStatus = m_task.getTaskStatus( m_taskName );
        if ( m_taskStatus == null || (m_taskStatus.equals("INITIAL") || m_taskStatus.equals("EXECUTING")) )
        {
          // With a scheduled job and an acceptable job status, m_processingDone keeps its previous
          // value.
          if ( m_jobCreated )
          {
            String jobStatus = m_task.getJobStatus(m_taskName);
            // A job status other than SCHEDULED, RUNNING or SUCCEEDED while the task has not
            // finished is reported as an error.
            if ( jobStatus != null && !jobStatus.equals("SCHEDULED") && !jobStatus.equals("RUNNING") && !jobStatus.equals("SUCCEEDED") )
            {
              ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(), m_locale );
              m_error = rb.getString( "TUNING_SQL_STMT_ERROR" );
        		  Object[] args = { jobStatus };
        		  m_error = m_error + java.text.MessageFormat.format( rb.getString( "JOB_STATUS_MSG" ), args);
        		  m_encounterErrors = true;
        		   
            }
          }
          else
           m_processingDone = false; 
        }   
        else // interrupted or completed
        {
          m_processingDone = true;
          // This brings the counter to NUM_STEPS, so later calls return true through the earlier
          // branch without querying.
          numberOfStepsCompleted ++;
        }
      }      
      catch ( java.sql.SQLException e )
      {
        logStackTrace( e ); 
        String errorMsg =  SqlUtil.cleanORAErrors(e.getMessage(), m_locale );
        ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(), m_locale );
        m_error = rb.getString( "TUNING_SQL_STMT_ERROR") + errorMsg;
        m_encounterErrors = true;
        return false;          
      }        
    }
    return m_processingDone;
    
  }
  
  /**
   * Only raises NUM_STEPS to 3 and never lowers it, so a later call with a single-statement mode
   * keeps three steps.
   */
  public void setMode( int mode )
  {
    if ( mode == RUN_IMMEDIATELY_FOR_NEW_SQL_SET || mode == RUN_NOW_FOR_NEW_SQL_SET)
      NUM_STEPS = 3;
    m_mode = mode;
  }
  
  public void setEMConnection( EMConnection conn )
  {
    m_conn = conn;
  }
  
  public void setSqlStmt( SQLStmt sqlStmt )
  {
    m_sqlStmt = sqlStmt;
  }
  
  public void setSTSName( String name )
  {
    m_stsName = name;
  }
  
  /**
   * Labels the value from getStsNameOrSqlId: an SQL id in single-statement modes, a tuning set
   * name otherwise.
   */
  public String getStsNameOrSqlIdLabel()
  {
    ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(), m_locale );
    if ( m_mode != RUN_IMMEDIATELY_FOR_SQL_SET  && m_mode != RUN_IMMEDIATELY_FOR_NEW_SQL_SET  && m_mode != RUN_NOW_FOR_NEW_SQL_SET )
        return rb.getString( "RST_SQL_ID" );
    else
      return rb.getString( "STS_NAME" );
  }
  
  public String getStsNameOrSqlId()
  {
    if ( m_mode != RUN_IMMEDIATELY_FOR_SQL_SET && m_mode != RUN_IMMEDIATELY_FOR_NEW_SQL_SET  && m_mode != RUN_NOW_FOR_NEW_SQL_SET )
      return m_sqlStmt.getSqlId();
    else
      return m_stsName;
  }
  
  public void setSTSOwner( String owner )
  {
    m_stsOwner = owner;
  }
  
  public String getSTSOwner()
  {
    return m_stsOwner;
  }
  
  public void setTask( TuningTask task )
  {
    m_task = task;
  }
  
  public TuningTask getTask()
  {
    return m_task;
  }
  
  public void setSTS( SQLTuningSet sts )
  {
    m_sts = sts;
  }
  
  public void setScheduleBean( ScheduleBean schedule)
  {
    m_schedule = schedule;
  }

  public String getError()
  {
    return m_error;
  }

  public int[] getAttrs()
  {
    return m_attrs;
  }

  public String getProcessId()
  {
    return m_processId;
  }

  public void cancelProcessing()
  {
    m_processingCancelled  = true;
  }
  
  /**
   * Interrupts by name when the name is known, otherwise without one. Returns true only if the
   * call succeeded; a failure records the error and returns false, and without a task it returns
   * false.
   */
  public boolean interruptProcessing()
  {
    if ( m_task != null )
    {  
      try
      {
        if ( m_taskName != null )
          m_task.interruptTask( m_taskName );
        else
          m_task.interruptTask();
      }        
      catch (SQLException e)
      {
        ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(), m_locale );
        logStackTrace( e );
        String errorMsg =  SqlUtil.cleanORAErrors(e.getMessage(), m_locale );
        m_error = rb.getString( "INTERRUPT_TASK_ERROR") + errorMsg;
        m_encounterErrors = true;
        m_processingInterrupted = false;
        return m_processingInterrupted;
      }
      m_processingInterrupted  = true;
    }
    else
      m_processingInterrupted  = false;
    return m_processingInterrupted;
  }

  /**
   * Resets the done, cancel and error state, but not numberOfStepsCompleted or m_executeSubmitted,
   * before starting a fresh worker thread.
   */
  public void startProcessing()
  {
    m_processingDone = false;
    m_processingCancelled = false;
    m_encounterErrors = false;
    m_error = null;
    
    m_progressThread = new Thread( new ProgressThread() );
    m_progressThread.start();
  }


  /**
   * Builds and initializes its own TuningTask on m_conn, replacing any task given through setTask,
   * and runs it synchronously with executeNow. m_jobCreated is never set here, so processingDone
   * skips the job status check; null details count as an error.
   */
  private void createRunTaskForOneStmt()
  {
    // create tuning task

    ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(), m_locale );
    
    // create a tuningTask
    m_task = new TuningTask();
    try
    {
      m_task.initialize( m_conn );
    }
    catch ( Exception e )
    {
      logStackTrace( e ); 
      String errorMsg =  SqlUtil.cleanORAErrors(e.getMessage(), m_locale );
      m_error = rb.getString( "CREATE_TASK_ERROR") + errorMsg;
      m_encounterErrors = true; 
      return;
    }
    
    // create a new task for a SQL statement.    
    try
    {
      m_taskName = m_task.createFromSWRFForOneSQL( m_sqlStmt );
      // The counter advances only after creation succeeds, so a failed create leaves step 0
      // current.
      numberOfStepsCompleted ++;
    }
    catch ( SQLException e )
    {
      logStackTrace( e ); 
      String errorMsg =  SqlUtil.cleanORAErrors(e.getMessage(), m_locale );
      m_error = rb.getString( "CREATE_TASK_ERROR") + errorMsg;
      m_encounterErrors = true; 
      return;
    }
    
    // execute task
    try
    {
      m_task.executeNow( m_taskName );
      m_attrs = m_task.getTaskDetailsForOneStmt( m_taskName );
    }
    catch ( SQLException e )
    {
      logStackTrace( e ); 
      String errorMsg =  SqlUtil.cleanORAErrors(e.getMessage(), m_locale );
      m_error = rb.getString( "TUNING_SQL_STMT_ERROR") + errorMsg;
      m_encounterErrors = true; 
      return;
    }
    if ( m_attrs == null )
    {
      m_error = rb.getString( "TUNING_SQL_STMT_ERROR");
  		  m_encounterErrors = true;
  		  return;
    }
  }
  
  /**
   * Uses the task given through setTask and runs it through the schedule bean; a failed detail
   * fetch after execute still leaves m_jobCreated true.
   */
  protected void createTaskForOneStmt()
  {
    // create tuning task
    ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(), m_locale );     
    try
    {
      // a negative end snapshot id means the task is created from the cursor cache
      if ( m_sqlStmt.getEndSnapId() < 0 )
        m_taskName = m_task.createFromCacheForOneSQL( m_sqlStmt );
      else      
        m_taskName = m_task.createFromSWRFForOneSQL( m_sqlStmt );
      numberOfStepsCompleted ++;
    }
    catch ( SQLException e )
    {
      String errorMsg =  SqlUtil.cleanORAErrors(e.getMessage(), m_locale );
      m_error = rb.getString( "CREATE_TASK_ERROR") + errorMsg;
      m_encounterErrors = true; 
      return;
    }
    
    try
    {
      m_task.execute(m_schedule);
      m_jobCreated = true;
      m_attrs = m_task.getTaskDetailsForOneStmt( m_taskName );
    }
    catch ( SQLException e )
    {
      logStackTrace( e ); 
      String errorMsg =  SqlUtil.cleanORAErrors(e.getMessage(), m_locale );
      m_error = rb.getString( "TUNING_SQL_STMT_ERROR") + errorMsg;
      m_encounterErrors = true; 
      return;
    }
  }
  
  /**
   * Uses m_stsName and m_stsOwner, either set by the caller or filled in by createSTS.
   */
  protected void createTaskForSTS()
  {
    
    ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(), m_locale );
        
    try
    {
      m_taskName = m_task.createFromSTS( m_stsName, m_stsOwner );
      numberOfStepsCompleted ++;
    }
    catch ( SQLException e )
    {
      logStackTrace( e ); 
      String errorMsg =  SqlUtil.cleanORAErrors(e.getMessage(), m_locale );
      m_error = rb.getString( "CREATE_TASK_ERROR") + errorMsg;
      m_encounterErrors = true; 
      return;
    }
    
    try
    {
      m_task.execute(m_schedule);
      m_jobCreated = true;
      m_attrs = m_task.getTaskDetailsForSTS( m_taskName );
      
    }
    catch ( SQLException e )
    {
      logStackTrace( e ); 
      String errorMsg =  SqlUtil.cleanORAErrors(e.getMessage(), m_locale );
      m_error = rb.getString( "TUNING_SQL_STMT_ERROR") + errorMsg;
      m_encounterErrors = true; 
      return;
    }
  }
  
  /**
   * Runs the set's task synchronously, without marking a scheduled job; null details count as an
   * error.
   */
  private void createRunTaskForSTS()
  {
    // create tuning task
    
    ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(), m_locale );
        
    // create a new task for the SQL tuning set.
    
    try
    {
      m_taskName = m_task.createFromSTS( m_stsName, m_stsOwner );
      numberOfStepsCompleted ++;
    }
    catch ( SQLException e )
    {
      logStackTrace( e ); 
      String errorMsg =  SqlUtil.cleanORAErrors(e.getMessage(), m_locale );
      m_error = rb.getString( "CREATE_TASK_ERROR") + errorMsg;
      m_encounterErrors = true; 
      return;
    }
    
    try
    {
      m_task.executeNow( m_taskName );
      m_attrs = m_task.getTaskDetailsForSTS( m_taskName );
    }
    catch ( SQLException e )
    {
      logStackTrace( e ); 
      String errorMsg =  SqlUtil.cleanORAErrors(e.getMessage(), m_locale );
      m_error = rb.getString( "TUNING_SQL_STMT_ERROR") + errorMsg;
      m_encounterErrors = true; 
      return;
    }
    
    if ( m_attrs == null )
    {
      m_error = rb.getString( "TUNING_SQL_STMT_ERROR");
  		  m_encounterErrors = true;
    }
  }

  
  /**
   * Returns false on failure so run skips task creation; on success it copies the set's name and
   * owner for the task step.
   */
  protected boolean createSTS()
  {
    ResourceBundle rb = ResourceBundle.getBundle(oracle.sysman.db.rsc.inst.SQLMsg.class.getName(), m_locale );
        
    try
    {
      m_sts.doCreateSTS( m_conn );
      m_stsName = m_sts.getSTSName();
      m_stsOwner = m_sts.getSTSOwner();
      numberOfStepsCompleted ++;
    }
    catch ( SQLException e )
    {
      logStackTrace( e ); 
      String errorMsg =  SqlUtil.cleanORAErrors(e.getMessage(), m_locale );
      m_error = rb.getString( "CREATE_STS_ERROR") + errorMsg;
      m_encounterErrors = true; 
      return false; 
    }    
    return true;    
  }

  /**
   * An interrupt ends the sleep early and is ignored; the seconds are multiplied as an int.
   */
  void sleep( int secs )
  {
    try
    {
      Thread.sleep( secs*1000 );
    }
    catch ( InterruptedException e )
    {
    }
  }

  /**
   * Runs the creation path for the current mode on the worker thread; an unmatched mode does
   * nothing but still marks execution as submitted.
   */
  private class ProgressThread implements Runnable 
  {
        
    public void run()
    {         
      if ( m_mode == 1 )
        createRunTaskForOneStmt();
      else if ( m_mode == 2 )
        createTaskForOneStmt();
      else if ( m_mode == 3 )
        createTaskForSTS();
      else if ( m_mode == 4 )
      {
        // create the STS first, then a scheduled task for it
        if ( createSTS() )
          createTaskForSTS();
      }
      else if ( m_mode == 5 )
      {
        // create the STS first, then run a task for it right away
        if ( createSTS() )
          createRunTaskForSTS();
      }
      m_executeSubmitted = true;
    }
  }
  
  /**
   * Renders the stack trace into a string and logs it at error level when the ExceptionLogger
   * wrapper reports that error logging is enabled.
   */
  private static final void logStackTrace(Throwable t)
  {
    java.io.StringWriter stack = new java.io.StringWriter(1000);
    t.printStackTrace(new java.io.PrintWriter(stack));

    ExceptionLogger log = new ExceptionLogger(s_log);
    if (log.isErrorEnabled())
      s_log.error(stack.toString());
  }
  
  /**
   * One static logger shared by all instances and used by logStackTrace.
   */
  static final Log4jLogger s_log = Log4jLogger.getInstance(SqlTuningProcessBean.class);

}
