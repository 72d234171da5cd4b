package oracle.sysman.emo.perf.bean.sqldiag;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.inst.SQLMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.sch.ScheduleBean;
import oracle.sysman.emo.perf.bean.sqlt.SQLStmt;
import oracle.sysman.emo.perf.bean.sqlt.SQLTuningSet;
import oracle.sysman.emo.perf.hist.ExceptionLogger;

/**
 *  This bean is a process bean that is used to do the actual processing
 *  of the diagnose request, either for one sql statement or for a
 *  sql tuning set.  Most of the work is performed in
 *  a separate thread called ProgressThread.
 */
public class SqlDiagProcessBean
{
  /**
   * Mode values select the branch taken in ProgressThread.run; RUN_IMMEDIATELY_FOR_NEW_SQL_SET
   * also raises NUM_STEPS to 3 through setMode.
   */
  public final static int RUN_NOW_FOR_ONE_SQL             = 1;           // Run task now for one sql - executeNow 
  public final static int RUN_IMMEDIATELY_FOR_ONE_SQL     = 2;           // Run task taskName immediately for one sql
  public final static int RUN_IMMEDIATELY_FOR_SQL_SET     = 3;           // Run task taskName immediately for sql tuning set
  public final static int RUN_IMMEDIATELY_FOR_NEW_SQL_SET = 4;           // Create sql tuning set, then run task for it

  private int        m_mode                 = RUN_NOW_FOR_ONE_SQL;  
  private volatile boolean m_executeSubmitted     = false;                  // true if the execute was submitted
  private volatile boolean m_processingDone       = false;                  // true when process of task completes
  private volatile boolean m_processingCancelled  = false;                  // true if processing cancelled
  private volatile boolean m_encounterErrors      = false;                  // true if we encounter an error during processing of task
  private Thread     m_progressThread       = null;                         // Thread that does the actual processing work
  private volatile String m_error           = null;                         // error during processing: error messages
  private volatile int[]  m_attrs           = null;                         // stores attributes of the task
  private String     m_processId            = null;                         // unique process id
  private Locale     m_locale               = null;                         // locale
  private EMConnection m_conn               = null;                         // emoConnection 

  private volatile String m_taskName        = null;                         // task name  
  private SQLStmt    m_sqlStmt              = null;                         // sql statement to tune
  private String     m_stsName              = null;                         // name of sql tuning set
  private String     m_stsOwner             = null;                         // owner of sql tuning set
  private ScheduleBean m_schedule           = null;                         // schedule bean
  private SqlDiagTask m_task                = null;                         // SqlDiagTask object

  private volatile boolean m_jobCreated    = false;                         // true if a job was created to run the execution

  private SQLTuningSet  m_sts               = null;                          // SQLTuningSet used to create STS

  /**
   * Stays 2 for every mode except RUN_IMMEDIATELY_FOR_NEW_SQL_SET, where setMode sets it to 3, so
   * setMode must be called before progress is read.
   */
  public int NUM_STEPS				= 2;                          // if created new STS: 1)create STS 2)create_task 3)execute_task
  /**
   * Incremented by the worker thread and by processingDone; the progress display and the done
   * check both compare it against NUM_STEPS.
   */
  public volatile int numberOfStepsCompleted = 0;                         // keeps track of progress

  private static long s_lastProcessId = 0;                                // last process id handed out

  private static synchronized long nextProcessId()
  {
    long id = System.currentTimeMillis();
    if (id <= s_lastProcessId) {
      id = s_lastProcessId + 1;
    }
    s_lastProcessId = id;
    return id;
  }

  /**
   *  Constructor
   */
  public SqlDiagProcessBean(Locale locale)
  {
    // Built from the current time in milliseconds, moved past the last id handed out so two
    // beans created within the same millisecond still get distinct ids.
    m_processId = String.valueOf(nextProcessId());
    m_locale = locale;
  }

  public int numSteps()
  {
     return NUM_STEPS;
  }

  /*
   *  Gets the percent of the steps that are complete
   */
  public int getPercentCompleteData()
  {
    if (numberOfStepsCompleted == 0) {
        return 0;
    } else {
        // Integer division truncates, for example 1 of 3 steps gives 33 and 2 of 3 gives 66.
        int percentComplete = (numberOfStepsCompleted * 100) / NUM_STEPS;
        // Capped because a late increment in processingDone could push the count past NUM_STEPS.
        if (percentComplete > 100) {
            percentComplete = 100;
        }
        return percentComplete;
    }
  }

  public DataObjectList getAllStepsData()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),m_locale);

    GenDataObjectList list = new GenDataObjectList(false);
    DictionaryData column;
    for (int stepNumber = 0; stepNumber < NUM_STEPS; stepNumber++)
    {
        column = new DictionaryData();

        // Steps before the count are shown as done and the step at the count as current; once
        // every step is done, no step is current.
        if (stepNumber < numberOfStepsCompleted)
        {
            column.put("renderedDone", new Boolean(true));
            column.put("current", new Boolean(false));
        } else if (stepNumber == numberOfStepsCompleted)
        {
            column.put("renderedDone", new Boolean(false));
            column.put("current", new Boolean(true));
        } else
        {
            column.put("renderedDone", new Boolean(false));
            column.put("current", new Boolean(false));
        }

        String step = "";
        // Step labels depend on mode; with three steps the STS creation comes first, so the task
        // and execute labels move down by one.
        if (m_mode == RUN_IMMEDIATELY_FOR_NEW_SQL_SET) {
           if (stepNumber == 0) {
              step = rb.getString("DIAGCREATE_STS_STEP");
           } else if (stepNumber == 1) {
              step = rb.getString("DIAGCREATE_TASK_STEP");
           } else if (stepNumber == 2) {              
              step = rb.getString("DIAGEXECUTE_TASK_STEP");
	   }
        } else {
           if (stepNumber == 0) {
	      step = rb.getString("DIAGCREATE_TASK_STEP");
	   } else if (stepNumber == 1) {
              step = rb.getString("DIAGEXECUTE_TASK_STEP");
	   }
        }
        
        column.put("text", step);
        list.addItem(column);
    }
    return list;
  }

  // Returns true if encountered errors in processing 
  public boolean encounterErrors()
  {
    return m_encounterErrors;
  }

  // Returns true if the processing has been canceled
  public boolean processingCancelled()
  {
    return m_processingCancelled;
  }

  // Returns true if the processing of the task has completed
  public boolean processingDone()
  {
     // Before the worker thread marks the execute as submitted, this returns the last stored flag
     // without touching the database.
     if (m_executeSubmitted)
     {
        if (m_task != null && m_taskName != null) 
        {
	   // In RUN_NOW_FOR_ONE_SQL only the create step is counted by the worker, so completion is
	   // reached through the task status check below rather than here.
	   if (numberOfStepsCompleted == NUM_STEPS)  {
              m_processingDone = true;
	   } else {
    	     //
             // Check task status - if task done but job has failed
	     //
             try
  	     {
                String taskStatus = m_task.getTaskStatus(m_taskName);
                // Any status other than INITIAL or EXECUTING is treated as finished, including
                // failed task states.
                if (taskStatus.equals("INITIAL") || taskStatus.equals("EXECUTING")) 
		{
             	   //
                   // Task is still being executed - lets check if the job has errored
		   //
                   if (m_jobCreated) {
                      // A null job status is accepted as still running, so a missing job row alone
                      // never raises an error.
                      String jobStatus = m_task.getJobStatus(m_taskName);
                      if (jobStatus == null || jobStatus.equals("SCHEDULED") || jobStatus.equals("RUNNING")
                          || jobStatus.equals("SUCCEEDED")) {
                         //
                         // Job is ok - lets allow the refresh to call again
                         //
                      } else { 
                        // check if job failed
                         ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),m_locale);
                         // Only the error text and flag are set; m_processingDone stays false, so
                         // callers need to check encounterErrors as well.
                         m_error =  rb.getString("TUNING_SQL_STMT_ERROR");
                         Object[] args = { jobStatus } ;  
                         m_error += MessageFormat.format(rb.getString("JOB_STATUS_MSG"), args);
                         m_encounterErrors = true;
		      }
		    } else {
                      m_processingDone = false;
                    }
		 } else {
                   //
		   // Task is done - count the execute step as completed
		   //
		   m_processingDone = true;
		   // Counts the execute step once; after this the count equals NUM_STEPS and later calls
		   // take the branch above without querying again.
		   numberOfStepsCompleted++;
		 }
  	     } catch (SQLException e) {
               logStackTrace(e);
               String errorMsg = e.getMessage();

	       ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),m_locale);
               m_error =  rb.getString("TUNING_SQL_STMT_ERROR") + errorMsg;
               m_encounterErrors = true;
	       // Returns false directly, leaving m_processingDone unchanged, and reports the failure
	       // only through encounterErrors.
	       return false;
	     }
	   }
	} else {
           m_processingDone = false;
        }   	
     }
     return m_processingDone;
  }

  /**
   *  Set mode of the processing bean 
   */
  public void setMode(int mode)
  {
    if (mode == RUN_IMMEDIATELY_FOR_NEW_SQL_SET) {
	// Only raises the step count; switching back to another mode on the same bean leaves it at 3.
	NUM_STEPS = 3;
    }
    m_mode = mode;
  }

  /**
   *  Initialize the emConnection that will be used to connect to the database
   */
  public void setEMConnection(EMConnection conn)
  {
    m_conn = conn;
  }

  /**
   *  Initialize the sql statement to tune
   */
  public void setSqlStmt(SQLStmt sqlStmt)
  {
    m_sqlStmt = sqlStmt;
  }
 
  /**
   * Initialize name of sql tuning set to tune statements from
   */
  public void setSTSName(String name)
  {
      m_stsName = name;
  }

  /**
   * Initialize owner of sql tuning set to tune statements from
   */
  public void setSTSOwner(String owner)
  {
      m_stsOwner = owner;
  }

  /**
   * Initialize task
   */
  public void setTask(SqlDiagTask task)
  {
     m_task = task; 	
  }

  /**
   *  Initialize the SQLTuningSet used to create a new sql tuning set
   */
  public void setSTS(SQLTuningSet sts)
  {
    m_sts = sts;
  }

  /**
   *   Set Schedule to use to run task for sql tuning set  
   */
  public void setScheduleBean(ScheduleBean schedule)
  {
    m_schedule = schedule;
  }

  /**
   * Returns error that occurred during the processing
   */
  public String getError()
  {
    return m_error;
  }

  /**
   * Returns statistics for tuning sql statement 
   */
  public int[] getAttrs()
  {
    return m_attrs;
  }

  /**
   * Returns unique process id
   */
  public String getProcessId()
  {
    return m_processId;
  }

  /**
   * Set flag to stop processing task since it has been cancelled
   */
  public void cancelProcessing()
  {  
    // Only records the request; the worker thread never reads this flag, so work already started
    // keeps going.
    m_processingCancelled = true;
  }
    
  /**
   * Resets the flags for the process bean and
   * starts the progress thread which creates the task
   * and checks its status.
   */
  public void startProcessing()
  {
    // Flags are reset before the thread starts so a poll cannot see results left over from an
    // earlier run.
    m_processingDone = false;
    m_processingCancelled = false;
    m_encounterErrors = false;
    m_error = null;

    // m_executeSubmitted and numberOfStepsCompleted are not reset here, so a second start on the
    // same bean begins with the old values.
    m_progressThread = new Thread(new ProgressThread());
    m_progressThread.start();

  }


  /**
   *  ProgressThread class implements Runnable 
   *   It is used to create and execute the Task
   */
  private class ProgressThread implements Runnable
  {
    public void run()
    {
      if (m_mode == RUN_NOW_FOR_ONE_SQL)
      {
        createRunTaskForOneStmt(); 
      } else if (m_mode == RUN_IMMEDIATELY_FOR_ONE_SQL) 
      {
        createTaskForOneStmt();
      } else if (m_mode == RUN_IMMEDIATELY_FOR_SQL_SET) 
      {
        createTaskForSTS();
      } else if (m_mode == RUN_IMMEDIATELY_FOR_NEW_SQL_SET) 
      {
        // The task is created only when the STS was created; on failure the error from createSTS
        // is kept.
        if (createSTS()) {
	   createTaskForSTS();
	}
      }

      // This can be used to determine when the thread 
      // running createTaskForOneStmt or createTaskForSTS has finished 
      // Execution has been submitted
      m_executeSubmitted = true;
    }
  }


  /**
   *  Create task to tune sql statement and execute the task 
   *
   *  This is called from the ProgressThread
   */ 
  private void createRunTaskForOneStmt()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),m_locale);

    // init
    m_task = new SqlDiagTask();
    try 
    {
       // Only this mode creates its own SqlDiagTask; the other modes need setTask to be called
       // before startProcessing.
       m_task.initialize(m_conn);
    }
    catch(Exception e)
    {
       logStackTrace(e);
       String errorMsg = e.getMessage();
       m_error =  rb.getString("CREATE_TASK_ERROR") + errorMsg;
       m_encounterErrors = true;
       return;
    }

    // create the task 
    try 
    {
       // Counted right after creation, so the execute step is counted later by processingDone once
       // the task status leaves INITIAL or EXECUTING.
       m_taskName = m_task.createFromOneSQLStmt(m_sqlStmt);
       numberOfStepsCompleted++;
    }
    catch(SQLException e)
    {
       logStackTrace(e);
       String errorMsg = e.getMessage();
       m_error =  rb.getString("CREATE_TASK_ERROR") + errorMsg;
       m_encounterErrors = true;
       return;
    }

    // execute the taskName now
    try 
    {
       // Runs synchronously, so no job is created and m_jobCreated stays false for this mode.
       m_task.executeNow(m_taskName);
 
       // get task details 
       m_attrs = m_task.getTaskDetailsForOneStmt(m_taskName);
    }
    catch(SQLException e)
    {
       logStackTrace(e);
       String errorMsg = e.getMessage();
       m_error =  rb.getString("TUNING_SQL_STMT_ERROR") + errorMsg;
       m_encounterErrors = true;
       return;
    }

    // A null details array is reported as a generic tuning error even though no exception was
    // thrown.
    if (m_attrs == null)
    {
      // If m_attrs is null an error occurred - set a generic error msg
      m_error = rb.getString("TUNING_SQL_STMT_ERROR");
      m_encounterErrors = true;
      return;
    }

  }

  /**
   *  Create task to tune sql statement and execute the task 
   *
   *  This is called from the ProgressThread
   */ 
  protected void createTaskForOneStmt()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),m_locale);

    // create the task 
    try 
    {
	// Crash diagnosis always uses the statement directly; otherwise a negative end snapshot id
	// chooses the cursor cache and any other value the workload repository.
	if ("CRASH".equalsIgnoreCase(m_task.getDiagmode())) {
	   m_taskName = m_task.createFromOneSQLStmt(m_sqlStmt);
	} else if (m_sqlStmt.getEndSnapId() < 0) {
           m_taskName = m_task.createFromCacheForOneSQL(m_sqlStmt); 
        } else {
           m_taskName = m_task.createFromSWRFForOneSQL(m_sqlStmt); 
        }
	numberOfStepsCompleted++;
    }
    catch(SQLException e)
    {
       logStackTrace(e);
       String errorMsg = e.getMessage();
       m_error =  rb.getString("CREATE_TASK_ERROR") + errorMsg;
       m_encounterErrors = true;
       return;
    }

    // execute the task using the schedule
    try 
    {
       // Submits through the schedule; m_jobCreated lets processingDone check the job status while
       // the task is still pending.
       m_task.execute(m_schedule);
       m_jobCreated = true; 
 
       // get task details 
       m_attrs = m_task.getTaskDetailsForOneStmt(m_taskName);
    }
    catch(SQLException e)
    {
       logStackTrace(e);
       String errorMsg = e.getMessage();
       m_error =  rb.getString("TUNING_SQL_STMT_ERROR") + errorMsg;
       m_encounterErrors = true;
       return;
    }
  }


  /**
   *  Create task to tune sql statements from sql tuning set and execute the task 
   *
   *  This is called from the ProgressThread
   */ 
  protected void createTaskForSTS()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),m_locale);

    // create the task now
    try 
    {
       // Uses m_stsName and m_stsOwner, which createSTS overwrites when a new set was just
       // created.
       m_taskName = m_task.createFromSTS(m_stsName,m_stsOwner);
       numberOfStepsCompleted++;
    }
    catch(SQLException e)
    {
       logStackTrace(e);
       String errorMsg = e.getMessage();
       m_error =  rb.getString("CREATE_TASK_ERROR") + errorMsg;   
       m_encounterErrors = true;
       return;
    }

    // execute the task using the schedule
    try 
    {
       m_task.execute(m_schedule);
       m_jobCreated = true;

       // get task details 
       m_attrs = m_task.getTaskDetailsForSTS(m_taskName);
    }
    catch(SQLException e)
    {
       logStackTrace(e);
       String errorMsg = e.getMessage();
       m_error =  rb.getString("TUNING_SQL_STMT_ERROR") + errorMsg;
       m_encounterErrors = true;
       return;
    }
  }


  /**
   *  Create sql tuning set.  If an error occurs it is stored in the m_error msg
   *
   *  This is called from the ProgressThread
   */ 
  protected boolean createSTS()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SQLMsg.class.getName(),m_locale);

    // create the STS
    try
    {
        m_sts.doCreateSTS(m_conn);

        // Name and owner are read back from the SQLTuningSet after creation so that
        // createTaskForSTS uses the set that was actually created.
        m_stsName = m_sts.getSTSName();
        m_stsOwner = m_sts.getSTSOwner();
        numberOfStepsCompleted++;    
	return true;
    }
    catch(SQLException e)
    {
      logStackTrace(e);
      String errorMsg = e.getMessage();
      m_error = rb.getString("CREATE_STS_ERROR") + errorMsg;
      m_encounterErrors = true;
      return false;
    }

  }

  void sleep(int secs)
  {
    try 
    {
	// Seconds are converted to milliseconds with int arithmetic; an interrupt ends the sleep early
	// without any notice.
	Thread.sleep(secs * 1000);
    }  catch (InterruptedException e) { }
  }	

  private static final void logStackTrace(Throwable t)
  {
    StringWriter stack = new StringWriter(1000);
    t.printStackTrace(new PrintWriter(stack));
    	
	
    // The wrapper is used only for its level check; the trace itself goes to s_log at error level.
    ExceptionLogger log = new ExceptionLogger(s_log);
    if (log.isErrorEnabled())
      s_log.error(stack.toString());
  }
	
  static final Log4jLogger s_log = Log4jLogger.getInstance(SqlDiagProcessBean.class);
}
