/*
 * Drives a silent database upgrade and reports to a job manager. Messages go to dbux.log under the
 * Oracle base. It runs validation, setup and the step sequence, then restores the database on
 * failure or runs the final step on success. executeSteps is given this object, and its callbacks
 * (progress, progressToNextStep, start and end of progress) keep the step index, JobStep statuses,
 * percentage and tailed log in shared fields. startProgressor must build the JobStep array before
 * progressToNextStep runs. Log files handed to the job manager are recorded in one map so
 * registerStepLogs does not register them twice.
 */
package oracle.sysman.assistants.dbma.dbux;

import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.DatabaseInfo;
import oracle.sysman.assistants.common.util.DatabaseQueryManager;
import oracle.sysman.assistants.common.util.FileUtils;
import oracle.sysman.assistants.common.util.JobCmdBlkHelper;
import oracle.sysman.assistants.common.util.JobStep;
import oracle.sysman.assistants.common.util.LogFileTailListener;
import oracle.sysman.assistants.common.util.LogFileTailer;
import oracle.sysman.assistants.common.util.XMLMessageHandler;
import oracle.sysman.assistants.dbma.backend.BackendResource;
import oracle.sysman.assistants.dbma.backend.CmdLineArgs;
import oracle.sysman.assistants.dbma.backend.CompManager;
import oracle.sysman.assistants.dbma.backend.DBMAStepID;
import oracle.sysman.assistants.dbma.backend.SilentCompManager;
import oracle.sysman.assistants.util.MessageHandler;
import oracle.sysman.assistants.util.OsUtils;
import oracle.sysman.assistants.util.OsUtilsBase;
import oracle.sysman.assistants.util.attributes.CommonAttributes;
import oracle.sysman.assistants.util.step.BasicStep;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepFactory;

public class XMLCompManager extends SilentCompManager
  implements LogFileTailListener
{
  private XMLMessageHandler m_messageHandler;
  /**
   * Tails the current step's log. It stays null in dummy-upgrade mode or before startProgressor,
   * and every use checks for null.
   */
  private LogFileTailer m_logFileTailer = null;
  /**
   * Set by setSteps and indexed with the same index as m_jobSteps, so the two arrays are expected
   * to line up.
   */
  private String[] m_steps;
  /**
   * Job-manager view of each step, with status Pending, Running, Complete or Failed; built by
   * startProgressor.
   */
  private JobStep m_jobSteps[] = null;
  /**
   * Keys are log paths already registered; the values are plain markers.
   */
  private HashMap m_hashRegisteredLogs = new HashMap();
  /**
   * m_total is the expected work from setTotal, and m_currentTotal is the sum reported through
   * progress.
   */
  private int m_total=0, m_currentTotal=0;
  /**
   * m_currentStep runs from -1 up to the step count, which is one past the last index after the
   * final step; m_currentPercentage only rises.
   */
  private int m_currentStep = -1, m_currentPercentage = 0;// initialized, no progress yet
  private DBUpgradeOptions m_upgradeOptions = null;
  private DatabaseInfo m_sourceDbInfo = null; // source database
  /**
   * Set once alert log registration succeeds, which stops further attempts.
   */
  private boolean m_alertLogRegistered = false;
  /**
   * Constructor for instantiating this class.
   *
   * @param oracleHome - oracle home directory where the operation is carried out
   * @param cmdArgs    - command line arguments container
   */
  public XMLCompManager(String oracleHome, CmdLineArgs cmdArgs, DatabaseInfo sourceDbInfo, DBUpgradeOptions options)
  {
    // Example: for Oracle base B and unique name db1 the message log is B/DBUX_DIR/db1/dbux.log.
    // Its name goes into the registered map at once, so it counts as registered.
    super(oracleHome, cmdArgs);
    
    //add logging dir
    OsUtils osUtils = OsUtilsBase.getOsUtils();
    String oracleBase = osUtils.getOracleBase(oracleHome);
    String loggingFolder = oracleBase + CommonAttributes.FILE_SEPARATOR + DbuxConstants.DBUX_DIR + 
    CommonAttributes.FILE_SEPARATOR + sourceDbInfo.getDbUniqueName();
    
    m_messageHandler = new XMLMessageHandler(loggingFolder + CompManager.FILE_SEPARATOR +
                                             "dbux.log");
    m_hashRegisteredLogs.put(m_messageHandler.getLogfileName(), true);
    m_upgradeOptions = options;
    m_sourceDbInfo = sourceDbInfo;
  }

  /**
   * Return the associated message handler.
   *
   * @return MessageHandler
   */
  public MessageHandler getMessageHandler()
  {
    return m_messageHandler;
  }

  /**
   * Run the validations and upgrade steps, then restore or finalize the database.
   *
   */
  protected void performOperation()
  {
    // Print logging folder information at the top
    JobCmdBlkHelper.printRemoteLogsLocation(getLoggingFolder());
    
    // The trace log, alert log and target version are reported before validation, so they appear
    // even when validation fails. After that, validate, setUpForOperation and executeSteps each
    // gate the next; exit status 0 means success and 1 failure.
    Trace.out("In XMLCompManager.performOperation.");
    
    String traceLogFile = getLoggingFolder()+DbuxConstants.FILE_SEPARATOR+
                          "trace.log";
    // The trace log is marked only when the job manager accepts it.
    if(JobCmdBlkHelper.registerRemoteLogFile(traceLogFile))
    {
      m_hashRegisteredLogs.put(traceLogFile, true);
    }

    // Print target version as a parameter
    JobCmdBlkHelper.printAddJobParamCmdBlk("targetVersion",
                                           getCurrentOracleVersion());
    registerDatabaseAlertLog();
    boolean bJobStatus = false;

    // Perform pre-upgrade assistant validations 
    if (validate())
    {
      Trace.out("Pre-Upgrade validations successfully performed.");

      if (setUpForOperation())
      {
        Trace.out("Executing main upgrade steps.");

        // Print status
        JobCmdBlkHelper.printAddJobParamCmdBlk("mainUpgradeStatus", "STARTED");
        
        bJobStatus = executeSteps(this);
        Trace.out("*****Status of step execution:=" + bJobStatus);
        if (bJobStatus)
        {
          setExitStatus(0);// Successful exit from main upgrade
          JobCmdBlkHelper.printAddJobParamCmdBlk("mainUpgradeStatus", "SUCCESSFUL");
          ResourceBundle strBundle = BackendResource.getBackendResource().getStringResource();
          getMessageHandler().showMessage(strBundle.getString("DB_UP_MSG_SUCC"));
        }
        else
        {
          setExitStatus(1);   // Error exit from main upgrade
          JobCmdBlkHelper.printAddJobParamCmdBlk("mainUpgradeStatus", "FAILED");          
          // m_currentStep is -1 when no step started, so there is nothing to mark; otherwise the
          // running step becomes Failed and its log tail is printed if a tailer exists.
          if (m_currentStep != -1)
          {
            m_jobSteps[m_currentStep].setStatus("Failed");
            JobCmdBlkHelper.printStepsList(m_jobSteps);
            // Print current log file content of failed step
            if (m_logFileTailer != null)
            {
              String logText = FileUtils.tail(m_logFileTailer.getLogfileName(), 100);
              JobCmdBlkHelper.printCurrentLogText(m_logFileTailer.getLogfileName(), logText);
            }
          }
        }
      }
      else
      {
        setExitStatus(1);
      }
      // m_exitStatus is nonzero here if setUpForOperation failed, so that path does not run the
      // final step.
      Trace.out("***** Exit Status of step execution:=" + m_exitStatus);

      // Restore runs only after a failure and when toRestore() allows it. The start and end
      // messages depend on whether a non-empty backup location was given.
      if (m_exitStatus != 0 && toRestore())
      {
        try
        {
          Trace.out("Restoring the original settings of the database.");
          /*
           * restore database status - backup is optional
           */
          String backupLocation = getUpgradeOptions().getBackupLocation();
          boolean backupEnabled = (backupLocation != null && backupLocation.length() > 0);

          ResourceBundle rscBndl = DbuxResource.getDbuxResource().getMessageResource();
          String msg = backupEnabled ? rscBndl.getString("DB_RESTORE_BACKUP_START") : rscBndl.getString("DB_RESTORE_SETTINGS_START");
          getMessageHandler().showMessage(msg);
          JobCmdBlkHelper.printAddJobParamCmdBlk("restoreStatus", "STARTED");
          
          // A restore failure or interrupt is reported as a message and a FAILED restoreStatus;
          // the exit status is left as it is.
          BasicStep basicStep = StepFactory.getBasicStep(DBMAStepID.RESTORE_DATABASE_STEP);
          basicStep.callStep(basicStep, this, 10);
          
          msg = backupEnabled ? rscBndl.getString("DB_RESTORE_BACKUP_END") : rscBndl.getString("DB_RESTORE_SETTINGS_END");          
          getMessageHandler().showMessage(msg);
          JobCmdBlkHelper.printAddJobParamCmdBlk("restoreStatus", "SUCCESSFUL");          
        }
        catch (StepExecutionException exp)
        {
          getMessageHandler().showMessage(DbuxResource.getDbuxResource().getMessageResource().getString("DB_RESTORE_FAILED"));
          getMessageHandler().showMessage(exp.getMessage());
          JobCmdBlkHelper.printAddJobParamCmdBlk("restoreStatus", "FAILED");
        }
        catch (InterruptedException exp)
        {
          getMessageHandler().showMessage(DbuxResource.getDbuxResource().getMessageResource().getString("DB_RESTORE_FAILED"));
          getMessageHandler().showMessage(exp.getMessage());
          JobCmdBlkHelper.printAddJobParamCmdBlk("restoreStatus", "FAILED");          
        }        
      }
      else if(m_exitStatus == 0)
      {
        // After success the final step runs; any exception from it is swallowed and the exit
        // status stays 0.
        try
        {
          // cleanup old settings since upgrade was succesful
          Trace.out("Removing the old settings, calling FinalStep");
          BasicStep finalStep = StepFactory.getBasicStep(DBMAStepID.FINAL_STEP);
          finalStep.callStep(finalStep, this, 10);          
        }
        catch (Exception exp)
        {
          // it is ok to ignore any exception here
        }
      }
    }
    else // pre-upgrade assistant validations failed
    {
      // Validation failure skips setup, steps, restore and the final step, and sets the exit
      // status directly.
      Trace.out("Validation failed prior to upgrade.");
      ResourceBundle strBundle = BackendResource.getBackendResource().getStringResource();
      getMessageHandler().showMessage(MessageFormat.format(strBundle.getString("DB_UP_MSG_FAILURE_CONSOLE"), 
                                      new String[] { getLoggingFolder() }));
      m_exitStatus = 1;      
    }
  }

  /**
   * Adds unit to the running total and registers logs of the steps reached so far. A percentage is
   * reported only when it rises and the total lies strictly between 0 and m_total. Example:
   * m_total 200 and units summing to 50 give 25%; a later call still at 25% prints nothing. 100%
   * is never sent here; endProgressor sends it.
   */
  public void progress(int unit)
  {
      m_currentTotal += unit;

      // Register the log files of the steps reached so far.
      registerStepLogs();

      // Send percentage completion of the steps to the job manager
      if (    (m_total > 0 && m_currentTotal > 0)
           && (m_currentTotal < m_total) )
      {
        // Integer division truncates: 199 of 200 gives 99.
        int intCurrentPercentage = (m_currentTotal * 100)/m_total;
        if (m_currentPercentage < intCurrentPercentage)
        {
          m_currentPercentage = intCurrentPercentage;
          Trace.out("dbux progress using XMLCompManager");

          Object[] values = { new String(m_currentPercentage + "%") };

          // Print the progress percentage for the JobManager
          JobCmdBlkHelper.printProgressPercentage(m_currentPercentage);
        }
      }
  }

  public void setOperationName(String name)
  {
    getMessageHandler().showMessage(name);
  }

  public void setOperationMessage(String msg)
  {
    getMessageHandler().showMessage(msg);
  }

  public void setSteps(String[] steps)
  {
    m_steps = steps;
  }

  public void setTotal(int total)
  {
    m_total = total;
  }

  /**
   * Closes the current step as Complete, or Failed when bSkipped. It then advances the index,
   * marks the next step Running, prints the index and list, and points the tailer at that step's
   * log. The first call only starts step 0, since the index is -1. Once the index reaches the step
   * count, later calls return at the guard.
   */
  public void progressToNextStep(boolean bSkipped)
  {
    if ( m_steps == null
         || m_steps.length <= 0
         || m_currentStep >= m_steps.length )
    {
      return;
    }
    
    if (m_currentStep != -1)
    {
      Trace.out("XMLCompManager.progressToNextStep(): " + m_steps[m_currentStep] + " skipped = " + bSkipped);
      if (bSkipped)
      {
        m_jobSteps[m_currentStep].setStatus("Failed");
      }
      else
      {
        m_jobSteps[m_currentStep].setStatus("Complete");
      }
    }

    m_currentStep++;

    if (m_currentStep < m_steps.length)
    {
      m_jobSteps[m_currentStep].setStatus("Running");
      JobCmdBlkHelper.printCurrentStepIndex(m_currentStep);
      JobCmdBlkHelper.printStepsList(m_jobSteps);
      
      getMessageHandler().showMessage("\n" + m_steps[m_currentStep] +
                                      " started at " + new Date());
      // Tail the logfile of the next step
      if (m_logFileTailer != null)
      {
        // The log file name comes from the step objects of getSteps() at the same index.
        Step curstep = getSteps()[m_currentStep];
        String curlogfile = getLoggingFolder() + DbuxConstants.FILE_SEPARATOR +
                            curstep.getStepLogFileName();
        m_logFileTailer.setLogfileName(curlogfile);
      }
    }
  }

  public void startProgressor()
  {
    // Retries the alert log registration, which does nothing once it has succeeded.
    registerDatabaseAlertLog();
    
     Step[] steps = getSteps();
     if (steps != null && steps.length > 0)
     {
        getMessageHandler().showMessage("Following " + steps.length +
                                        " configuration activities will be performed as part of this step:");
        m_jobSteps = new JobStep[steps.length];

        for (int i = 0; i < steps.length; i++)
        {
          m_jobSteps[i] = new JobStep(steps[i].getName(),
                                      "Pending",
                                      steps[i].getStepLogFileName());
          getMessageHandler().showMessage("\t" + steps[i].getName());
        }
        getMessageHandler().showMessage("\n");

        // Register the steps in job manager
        JobCmdBlkHelper.printStepsList(m_jobSteps);
        // Print logging folder information at the top
        JobCmdBlkHelper.printRemoteLogsLocation(getLoggingFolder());
        // Print target version as a parameter
        JobCmdBlkHelper.printAddJobParamCmdBlk("targetVersion",
                                               getCurrentOracleVersion());
        
        //start the tailer thread
        String curlogfile = getLoggingFolder() + DbuxConstants.FILE_SEPARATOR +
                            steps[0].getStepLogFileName();
        // In dummy-upgrade mode no tailer is created, so later log tails are skipped.
        if (!m_cmdArgs.m_bDummyUpgrade)
        {
          m_logFileTailer = new LogFileTailer(curlogfile,
                                              this,
                                              100,
                                              10);
          m_logFileTailer.start();
          try 
          {
            // Waits up to 5000 ms for the tailer thread to end, then goes on either way; an
            // interrupt during the wait is ignored.
            m_logFileTailer.join(5000);
          } 
          catch (InterruptedException ignore) 
          {
          }
        }
     }
  }

  /**
   * Does nothing; the flag is not stored.
   */
  public void setProgressDone(boolean progressDone)
  {
  }

  /**
   * Sends 100% both as a formatted message and to the job manager, then reprints the final step
   * statuses and registers any step logs still missing. Last, it stops the tailer and prints the
   * tail of the last log.
   */
  public void endProgressor()
  {
    Object[] values = { new String("100%") };
    getMessageHandler().showMessage(
                                     MessageFormat.format(
                                         DbuxResource.getDbuxResource().
                                         getMessageResource().
                                         getString("PERCENT_PROGRESS"), values));
    // Print the Progress percentage to the JobManager
    JobCmdBlkHelper.printProgressPercentage(100);

    // Print the steps list to the JobManager
    JobCmdBlkHelper.printStepsList(m_jobSteps);

    // Print the last statement for showing all logs with respect to steps
    registerStepLogs();

    if (m_logFileTailer != null)
    {
      m_logFileTailer.stopTailing();
      // Print current log file content
      String logText = FileUtils.tail(m_logFileTailer.getLogfileName(),
                                      100);
      JobCmdBlkHelper.printCurrentLogText(m_logFileTailer.getLogfileName(), logText);
    }
  }

  /**
   * Stops the tailer and prints its last log tail, as endProgressor does, then cleans up the
   * database object from getDatabase() when there is one.
   */
  public void cleanup()
  {
      if(m_logFileTailer != null)
      {
          m_logFileTailer.stopTailing();
          // Print current log file content
          String logText = FileUtils.tail(m_logFileTailer.getLogfileName(),
                                          100);
          JobCmdBlkHelper.printCurrentLogText(m_logFileTailer.getLogfileName(), logText);
      }

      if(getDatabase() != null)
      {
          getDatabase().cleanUp();
      }
  }

  /**
   * The tailer is built with this object as its listener; the text it delivers goes straight to
   * the job manager with its file name.
   */
  public void receiveLogContent(String logFilename, String logText)
  {
    // Now, print the logtext for the Jobmanager to read
    JobCmdBlkHelper.printCurrentLogText(logFilename, logText);
  }

  public LogFileTailer getLogFileTailer()
  {
      return m_logFileTailer;
  }

  // Register the log files of all steps up to the current one,
  // so that when a step completes, the next step log file is registered.
  private void registerStepLogs()
  {
    // If this method is called before any step has started,
    // m_currentStep is -1 and there is nothing to register.
    if (m_currentStep == -1)
      return;

    // Example: with 3 steps, the index 3 left after the last step is clamped to 2, and logs 0 to 2
    // are checked.
    int currentStep = m_currentStep;
    if (currentStep >= m_jobSteps.length)
    {
      currentStep = m_jobSteps.length - 1; // Since RegisterStep is called during endProgressor
    }
    Trace.out("Registering step log files");
    // Register the all log files till the current step.
    String logfile;
    for (int i = 0; i <= currentStep; ++i)
    {
      logfile = getLoggingFolder() + DbuxConstants.FILE_SEPARATOR +
                          m_jobSteps[i].getLogFile();
      // A log is marked only when the job manager accepts it, so a refused one is tried again on
      // the next call.
      if(!m_hashRegisteredLogs.containsKey(logfile))
      {
        Trace.out(logfile + " not registered yet.");
        if(JobCmdBlkHelper.registerRemoteLogFile(logfile))
        {
          m_hashRegisteredLogs.put(logfile, true);
        }
      }
    }

    registerDatabaseAlertLog();
  }


  public void setUpgradeOptions(DBUpgradeOptions upgradeOptions)
  {
    m_upgradeOptions = upgradeOptions;
  }

  public DBUpgradeOptions getUpgradeOptions()
  {
    return m_upgradeOptions;
  }

  private void registerDatabaseAlertLog()
  {
    // Called at start, on each progress call and in startProgressor. It returns at once after one
    // success; until then each call tries again and reprints the dbAlertLogFile parameter.
    if ( m_alertLogRegistered )
    {
      return;
    }
    try 
    {
      String dbUniqueName = getCommonAttributes().getDBUniqueName();
      String dbsid = getCommonAttributes().getSID();
      // The diagnostic destination from the upgrade options wins; the common attributes supply one
      // only when the options give none.
      String diagDest = m_upgradeOptions.getDiagnosticDest();
      if ( diagDest == null )
      {
        diagDest = getCommonAttributes().getDiagDestFolder();
      }

      // take database alert log from db query.
      DatabaseQueryManager queryMan = new DatabaseQueryManager(m_sourceDbInfo);
      String alertLogFromDB;
      // The query manager is released in finally, even when the query throws.
      try
      {
        alertLogFromDB = queryMan.getAlertLogFileName();
      }
      finally
      {
        queryMan.done();
      }

      /*
       * db alert log location is {diagDest}/diag/rdbms/{dbUniqueName}/{dbsid}/trace/alert_{dbsid}.log
       */
      String dbAlertLog = null;

      if ( diagDest != null )
      {
        dbAlertLog = diagDest + DbuxConstants.FILE_SEPARATOR + "diag" + DbuxConstants.FILE_SEPARATOR
            + "rdbms" + DbuxConstants.FILE_SEPARATOR + dbUniqueName.toLowerCase() + DbuxConstants.FILE_SEPARATOR + dbsid
            + DbuxConstants.FILE_SEPARATOR + "trace" + DbuxConstants.FILE_SEPARATOR + "alert_" + dbsid + ".log";
        // The database-reported path replaces the built one only when they match ignoring case, so
        // only its letter case can differ.
        if ( alertLogFromDB != null )
        {
          if ( alertLogFromDB.equalsIgnoreCase(dbAlertLog) )
          {
            dbAlertLog = alertLogFromDB;
          }
        }

      } 
      else
      {
        Trace.out("Diagnostic Destination is null.");
      }


      if ( dbAlertLog != null )
      {
        if ( JobCmdBlkHelper.registerRemoteLogFile(dbAlertLog) )
        {
          m_hashRegisteredLogs.put(dbAlertLog, true);
          m_alertLogRegistered = true;
        }
        JobCmdBlkHelper.printAddJobParamCmdBlk("dbAlertLogFile", dbAlertLog);
      } 
      else
      {
        Trace.out("Unable to register database alert log. dbAlertLog string is null.");
      }
    }
    catch(Exception e)
    {
      // Any failure, the query's included, is traced and not rethrown; the flag stays false, so a
      // later call retries.
      Trace.out("Unable to register database alert log." + e.getMessage());
      Trace.out(e);
    }
  }

  /**
   * Returns the live map itself, so callers see and can change the same entries.
   */
  public HashMap getHashRegisteredLogs()
  {
    return m_hashRegisteredLogs;
  }

}
