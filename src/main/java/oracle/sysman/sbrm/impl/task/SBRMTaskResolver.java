/*
 * Turns an SBRM worklist XML request into what the HA manager asks an HATaskResolver for: ordered
 * task objects, a schedule, a stop-on-error flag and a target map. SBRMParser parses the XML into
 * an SBRM object that is cached in _sbrmObject. getTaskObjects always reparses, while
 * getSBRMObject, getScheduleObject and isStopOnError parse only when nothing is cached yet.
 * getTaskObjects runs at most one of the backup, recovery or purge builders, checked in that
 * order, and each builder appends to one shared Vector in run order. getScheduleObject and
 * getTargetList read only the backup request.
 */
package oracle.sysman.sbrm.impl.task;

import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.management.MBeanServerConnection;

import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emo.hamanager.CallbackTask;
import oracle.sysman.emo.hamanager.HAException;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.hamanager.HASchedule;
import oracle.sysman.emo.hamanager.HATask;
import oracle.sysman.emo.hamanager.HATaskList;
import oracle.sysman.emo.hamanager.HATaskResolver;
import oracle.sysman.emo.hamanager.ScriptExecutionTask;
import oracle.sysman.sbrm.impl.parser.SBRMParser;
import oracle.sysman.sbrm.impl.parser.SBRMParserException;
import oracle.sysman.sbrm.impl.parser.generated.BackupConfigurationType;
import oracle.sysman.sbrm.impl.parser.generated.BackupOptionsType;
import oracle.sysman.sbrm.impl.parser.generated.BackupsType;
import oracle.sysman.sbrm.impl.parser.generated.DBBackupTags;
import oracle.sysman.sbrm.impl.parser.generated.DBRecoveryCatalogType;
import oracle.sysman.sbrm.impl.parser.generated.DatabaseType;
import oracle.sysman.sbrm.impl.parser.generated.DatabasesType;
import oracle.sysman.sbrm.impl.parser.generated.DateTimeType;
import oracle.sysman.sbrm.impl.parser.generated.FileListType;
import oracle.sysman.sbrm.impl.parser.generated.ObjectListType;
import oracle.sysman.sbrm.impl.parser.generated.ObjectNameType;
import oracle.sysman.sbrm.impl.parser.generated.ObjectsType;
import oracle.sysman.sbrm.impl.parser.generated.RecoverOptionsType;
import oracle.sysman.sbrm.impl.parser.generated.RecoverType;
import oracle.sysman.sbrm.impl.parser.generated.RepeatIntervalType;
import oracle.sysman.sbrm.impl.parser.generated.RestoreFilesType;
import oracle.sysman.sbrm.impl.parser.generated.SBRM;
import oracle.sysman.sbrm.impl.parser.generated.SBRMBackupType;
import oracle.sysman.sbrm.impl.parser.generated.SBRMPurgeBackupsType;
import oracle.sysman.sbrm.impl.parser.generated.SBRMRecoverType;
import oracle.sysman.sbrm.impl.parser.generated.SchedulerType;
import oracle.sysman.sbrm.impl.parser.generated.ScriptAttributesType;
import oracle.sysman.sbrm.impl.parser.generated.ScriptType;

public class SBRMTaskResolver implements HATaskResolver
{
  public static final String CALLBACK_TOPOLOGY_REFRESH = "performTopologyRefresh";

  public static final String CALLBACK_INIT = "init";

  public static final String CALLBACK_RETURN_STATUS_XML = "returnStatusXML";

  /**
   *  SBRM component name
   */
  public static final String SBRM_COMPONENT_NAME = "SBRM";

  /**
   *  Job name used when the request does not provide one.
   */
  public static final String DEFAULT_JOB_NAME = "JOB_NAME";

  /**
   *  SBRM request XML
   */
  private String _worklistXml;

  /**
   *  Request guid id
   */
  private String _requestId;

  /**
   *  Locale for translating NLS message
   */
  private Locale _locale;

  /**
   *  Flag to indicate whether a full task list of the WORKLIST XML should be returned.
   */
  private boolean _fullList;

  /**
   *  An mbean connection to use for database invocation.
   */
  private MBeanServerConnection _jmxConnection;

  /**
   *  This is a cached copy of the HALogger object initialized by the invoker of
   *  the SBRMTaskResolver constructor.
   *  This is used within this plugin for logging purposes
   */
  private HALogger _logger;

  /**
   *  flag to indicate whether the current set of tasks should stop
   *  on an encountered task error.
   */
  private Boolean _stopOnError;

  /**
   * SBRM Object returned from SBRM Parser
   */
  private SBRM _sbrmObject;

  /**
   * Parser used for every parse in this class; getTaskObjects, getSBRMObject and getScheduleObject
   * all call it on _worklistXml with _logger.
   */
  private SBRMParser _sbrmParser;

  /**
   *  Ctor with various input information.
   *
   *  @param worklistXml XML WORKLIST element that contains the SBRM request.
   *  @param requestId request guid id
   *  @param locale locale to use for translating NLS message
   *  @param fullList flag to indicate whether a full task list of the WORKLIST XML should be returned.
   *  @param logger used for logging purposes.  A copy will be cached for use
   *         within this plugin.
   *  @param jmxConnection the mbean connection to use for database invocation
   */
  public SBRMTaskResolver(String worklistXml, String requestId, Locale locale, boolean fullList,
      HALogger logger, MBeanServerConnection jmxConnection)
  {
    // Both constructors create the parser, so every parse path below can rely on _sbrmParser being
    // set.
    _sbrmParser = new SBRMParser();

    _worklistXml = worklistXml;
    _requestId = requestId;
    // A null locale falls back to the JVM default, so tasks built by a resolver from this
    // constructor always get a non-null locale.
    _locale = locale == null ? Locale.getDefault() : locale;
    _fullList = fullList;
    _jmxConnection = jmxConnection;
    _logger = logger;
  }

  /**
   *
   *  Ctor with the WorklistXML to resolve the tasks for and an initialized logger
   *  @param worklistXML the worklist xml to resolve to a set of task objects.
   *  @param logger used for logging purposes.  A copy will be cached for use
   *         within this plugin.
   */
  public SBRMTaskResolver(String worklistXML, HALogger logger)
  {
    // This constructor leaves _locale and _jmxConnection null and _fullList false, so tasks built
    // afterwards receive a null locale.
    _sbrmParser = new SBRMParser();
    _worklistXml = worklistXML;
    _logger = logger;
  }

  @Override
  public Vector getTaskObjects() throws SBRMParserException
  {
    _logger.debug("Inside SBRMTaskResolver.getTaskObjects()");
    // A fresh Vector on each call; the create methods only append to it, so its order is the order
    // in which tasks were added.
    Vector taskList = new Vector();
    try
    {
      // Parses on every call and replaces any cached object, so XML set through setXml takes
      // effect here. populateStopOnError must run after the parse so that _stopOnError comes from
      // the same request.
      _sbrmObject = _sbrmParser.getSBRMObject(_worklistXml, _logger);  
      populateStopOnError(_sbrmObject);

      // Only the first non-null request element contributes tasks; a request with none of the
      // three yields an empty Vector.
      if (_sbrmObject.getSBRMBackup() != null) 
          createBackupTaskList(_sbrmObject, taskList);
      else if (_sbrmObject.getSBRMRecover() != null)
          createRecoveryTaskList(_sbrmObject, taskList);
	  else if (_sbrmObject.getSBRMPurgeBackups() != null)
		  createPurgeBackupTaskList(_sbrmObject, taskList);
    }
    catch(SBRMParserException e)
    {
      // The events are only written to the debug log, one per line, before the same exception is
      // rethrown unchanged.
      String[] errorEvents = e.getEvents();
      _logger.debug ("errorEvents=" + errorEvents);
      for (int i = 0; errorEvents != null && i < errorEvents.length; i++)
      {
          String errorEvent = errorEvents[i];
          _logger.debug ("errorEvent=" + errorEvent);
      }
      _logger.debug(e.toString());
      throw e;
    }

    _logger.debug("Returning resolved task list: " + taskList.size());
    return taskList;
  }

  /**
   * Appends backup tasks in run order: pre-scripts, object tasks grouped by execution mode,
   * archivelog tasks when more than one database task was built, then success post-scripts and
   * failure post-scripts. Does nothing when the request has no backup element.
   */
  public void createBackupTaskList(SBRM sbrmObj, Vector taskList) 
  {
      if (sbrmObj.getSBRMBackup() != null)
      {
        _logger.debug("Request Type Backup");
        SBRMBackupType sbrmBackup = sbrmObj.getSBRMBackup();
        String userField = sbrmBackup.getUserField();
        
        boolean refreshTaskList = false;

        if (sbrmBackup != null)
        {
          if (!refreshTaskList || _fullList)
          {
              // For each Pre, Post and ActualBackup Create a Task class object
              ScriptType preScripts = sbrmBackup.getPreScripts();

              // Pre-scripts are added one task each, in list order, ahead of every backup task,
              // with the phase name "PreScript".
              if (preScripts != null)
              {
                  List list = preScripts.getScriptAttributes();

                  for(int i = 0; i < list.size(); i++)
                  {
                      ScriptAttributesType scriptAttr = (ScriptAttributesType)list.get(i);
                      String host = scriptAttr.getHost();
                      String location = scriptAttr.getLocation();
                      String annotation = scriptAttr.getAnnotation();
                      _logger.debug("Creating ScriptExecutionTask for PreScript <Host: " + host +
                         ", Location: " + location + ">");

                      // Each script becomes its own task, carrying the whole attribute element
                      // plus the host, location and annotation read from it.
                      taskList.add(new ScriptExecutionTask(SBRM_COMPONENT_NAME, scriptAttr,
										host, location, annotation, "PreScript", _logger));
                  }
              }

              // Create the task array.
              BackupsType backup = sbrmBackup.getBackups();
              // backupConfig and backupOptions are shared by every backup task built below.
              // backupOptions may be null, and createBackupTask checks for that before reading the
              // archivelog option.
              BackupConfigurationType backupConfig = backup.getBackupConfiguration();
              BackupOptionsType backupOptions = backup.getBackupOptions();
              
              // dbCount counts database backup tasks across all inner lists. backupArchivelogTasks
              // collects the extra tasks that createBackupTask adds. Both are only acted on after
              // the loop.
              int dbCount = 0;
              ArrayList<HATask> backupArchivelogTasks = new ArrayList<HATask>();
              ObjectsType objects = backup.getObjects();
              if (objects != null)
              {
                  List objectLists = objects.getObjectList();
                  /*
                   * When both the outer and an inner list are sequential, the tasks are
                   * added directly. Otherwise the tasks of each inner list are wrapped
                   * in an HATaskList according to the inner and outer execution modes.
                   */
                  ArrayList<HATaskList> paraOuterList = new ArrayList<HATaskList>();
                  // equalsIgnoreCase makes "Sequential" or "SEQUENTIAL" count as sequential; every
                  // other value is treated as not sequential.
                  boolean outerExeMode = objects.getExecutionMode().equalsIgnoreCase(
                          "sequential");
                  _logger.debug("Sequential execution mode for outer task list: " + outerExeMode);
                  if (objectLists != null)
                  {
                      for (int i = 0; i < objectLists.size(); i++)
                      {
                          ObjectListType objectList = (ObjectListType) objectLists.get(i);
                          if (objectList != null)
                          {
                              boolean innerExeMode = objectList.getExecutionMode().equalsIgnoreCase(
                                      "sequential");
                              _logger.debug("Sequential execution mode for inner task list: " + innerExeMode);
                              List objectNames = objectList.getObjectName();
                              // taskArray holds this inner list's tasks only when they need
                              // wrapping; it stays empty when both levels are sequential.
                              ArrayList<HATask> taskArray = new ArrayList<HATask>();
                              if (objectNames != null)
                              {
                                  for (int j = 0; j < objectNames.size(); j++)
                                  {
                                      HATask task = createBackupTask((ObjectNameType) objectNames.get(j), backupConfig,
                                              backupOptions, userField, backupArchivelogTasks);
                                      if (task != null)
                                      {
                                          // Sets the resolver's logger on each object task before
                                          // it is placed. dbCount counts only DatabaseBackupTask
                                          // results, not file system tasks.
                                          task.setLogger(_logger);
                                          if (task instanceof DatabaseBackupTask)
                                              dbCount++;
                                          // Only when both levels are sequential does a task go
                                          // straight into taskList, so it runs in line with the
                                          // script tasks around it.
                                          if (outerExeMode && innerExeMode)
                                          {
                                              taskList.add(task);
                                          }
                                          else
                                          {
                                              taskArray.add(task);
                                          }
                                      }
                                  }
                                  // An inner list that produced no tasks adds no wrapper at all.
                                  if (taskArray.size() != 0)
                                  {
                                      // Example: with an outer sequential list and an inner
                                      // non-sequential list of three objects, one HATaskList of
                                      // three tasks with false as its last argument is appended to
                                      // taskList. With a non-sequential outer list, each inner
                                      // list is wrapped with its own sequential flag and parked in
                                      // paraOuterList instead.
                                      if (outerExeMode && !innerExeMode)
                                          taskList.add(new HATaskList(taskArray, null, false));
                                      else if (!outerExeMode && innerExeMode)
                                          paraOuterList.add(new HATaskList(taskArray, null, true));
                                      else if (!outerExeMode && !innerExeMode)
                                          paraOuterList.add(new HATaskList(taskArray, null, false));
                                  }
                              }
                          }
                      }
                      // paraOuterList only gets entries while outerExeMode is false, so this
                      // wrapper always receives false. It holds the wrapped inner lists rather
                      // than tasks, and it is appended once, after every inner list.
                      if (paraOuterList.size() != 0)
                          taskList.add(new HATaskList(null, paraOuterList, outerExeMode));
                  }
              }
              // add "archivelog" tasklist only when multiple databases are configured
              if (dbCount > 1)
              {
                  _logger.debug("DB task list count: " + dbCount);
                  // Example: two databases in ARCHIVELOG mode with archivelog backup enabled give
                  // two database tasks, then these two archivelog tasks after all object tasks.
                  // With a single database, its archivelog task was built but is not added.
                  taskList.addAll(backupArchivelogTasks);
              }
              
              // Post-scripts go after every backup task, success scripts first and then failure
              // scripts. Each gets its own ScriptExecutionTask with the phase name
              // "PostSuccessScript" or "PostFailureScript".
              if (sbrmBackup.getPostScripts() != null)
              {
                  if (sbrmBackup.getPostScripts().getSuccess() != null)
                  {
                  	List successList = sbrmBackup.getPostScripts().getSuccess().getScriptAttributes();
                  
	                  for(int i = 0; i < successList.size(); i++)
	                  {
	                      ScriptAttributesType scriptAttr = (ScriptAttributesType)successList.get(i);
	                      String host = scriptAttr.getHost();
                      	  String location = scriptAttr.getLocation();
	                      String annotation = scriptAttr.getAnnotation();
	                  	  taskList.add(new ScriptExecutionTask(SBRM_COMPONENT_NAME, scriptAttr,
										host, location, annotation, "PostSuccessScript", _logger));
	                      _logger.debug("Creating post ScriptExecutionTask for successful Backup <Host: " + host +
													", Location: " + location + ">");
	                  }
              	}
                  
                  if (sbrmBackup.getPostScripts().getFailure() != null)
                  {
                  	List failureList = sbrmBackup.getPostScripts().getFailure().getScriptAttributes();
                  
	                  for(int i = 0; i < failureList.size(); i++)
	                  {
	                      ScriptAttributesType scriptAttr = (ScriptAttributesType)failureList.get(i);
	                      String host = scriptAttr.getHost();
                      	  String location = scriptAttr.getLocation();
	                      String annotation = scriptAttr.getAnnotation();
	                  	  taskList.add(new ScriptExecutionTask(SBRM_COMPONENT_NAME, scriptAttr,
										host, location, annotation, "PostFailureScript", _logger));
	                  	  _logger.debug("Creating post ScriptExecutionTask for failure Backup. <Host: " + host +
													", Location: " + location + ">");
	                  }
              	}
              }
          }
        }
      }
    }
  
  /**
   * Appends recovery tasks in run order: pre-scripts, at most one task per object in the recover
   * element's object list, then success and failure post-scripts. Does nothing when the request
   * has no recovery element.
   */
  public void createRecoveryTaskList(SBRM sbrmObj, Vector taskList)
  {
  	  // Create a Recovery Task Here.
      if (sbrmObj.getSBRMRecover() != null)
      {
      	_logger.debug("Request Type Recovery");
        SBRMRecoverType sbrmRecover = sbrmObj.getSBRMRecover();
        sbrmRecover.getUserField();

        ScriptType preScripts = sbrmRecover.getPreScripts();

      	if (preScripts != null)
      	{
          List list = preScripts.getScriptAttributes();

          for(int i = 0; i < list.size(); i++)
          {
              ScriptAttributesType scriptAttr = (ScriptAttributesType)list.get(i);
          	  String host = scriptAttr.getHost();
              String location = scriptAttr.getLocation();
              String annotation = scriptAttr.getAnnotation();
              _logger.debug("Creating ScriptExecutionTask for PreScript <Host: " + host +
													", Location: " + location + ">");
          	  taskList.add(new ScriptExecutionTask(SBRM_COMPONENT_NAME, scriptAttr,
										host, location, annotation, "PreScript", _logger));
          }
      	}

      	// Unlike the backup path, recovery reads a single object list with no execution-mode
      	// grouping, so each recovery task goes straight into taskList in list order.
      	RecoverType recover = sbrmRecover.getRecover();
      	BackupConfigurationType backupConfig = recover.getBackupConfiguration();
      	ObjectListType objectList = recover.getObjectList();
      	// The logged count is an upper bound on the recovery tasks, because file list objects
      	// without a tape backup add none.
      	List objects = objectList.getObjectName();
      	_logger.debug("Recovery Element count: " + objects.size());
      	for( int i = 0; i < objects.size(); i++)
      	{
      		ObjectNameType object = (ObjectNameType)objects.get(i);
      		// For each element we need to create a task and add it to the tasklist
      		if (object.getType().equals("database"))
      		{
		      	// The type check is case-sensitive, so only the exact value "database" takes this
		      	// branch. Its recover options come from the database element itself, not from the
		      	// recover element.
		      	DatabaseType database = object.getDatabase();
              	RecoverOptionsType recoverOptions = database.getRecoverOptions();
		      	DatabaseRecoveryTask dbRecoveryTask = new DatabaseRecoveryTask(database,
								recoverOptions, backupConfig, _locale,  _logger);
              	_logger.debug("Adding DatabaseRecoveryTask");
              	taskList.add(dbRecoveryTask);
              }
              else // Its a FileList
              {
				  // Every non-database object is handled as a file list. A task is made only when
				  // the backup configuration has a tape backup; otherwise the object adds nothing
				  // to taskList.
				  if (backupConfig.getTapeBackup() != null) // recover files from tape.
				  {
              	  	FileListType filelist = object.getFileList();
              
              	  	// Get the first element of RestoreFiles.
              	  	RestoreFilesType rfType = (RestoreFilesType)filelist.getRestoreFiles().get(0);
              	  
              	  	CallbackTask unArchiveTask = null;

              	  // The file system recovery task gets the whole file list and the shared backup
              	  // configuration, and its callback argument is null.
              	  FileSystemRecoveryTask fsRecoveryTask = new FileSystemRecoveryTask(backupConfig,
										filelist, _locale, unArchiveTask, _logger);
              	  _logger.debug("Adding FileSystemRecoveryTask");
              	  taskList.add(fsRecoveryTask);
				  } // end tape recovery
				  else
				  {
					// No task is created for non-tape file recovery.
					RestoreFilesType type = (RestoreFilesType)object.getFileList().getRestoreFiles().get(0);
				  }
              }
      	}

		// Post-scripts follow all recovery tasks, success scripts first and then failure scripts,
		// in the same order as the backup path.
		if (sbrmRecover.getPostScripts() != null)
		{
			if (sbrmRecover.getPostScripts().getSuccess() != null)
		    {
				List successList = sbrmRecover.getPostScripts().getSuccess().getScriptAttributes();
		                      
		   	  	for(int i = 0; i < successList.size(); i++)
		    	{
		     		ScriptAttributesType scriptAttr = (ScriptAttributesType)successList.get(i);
		 			String host = scriptAttr.getHost();
	             	String location = scriptAttr.getLocation();
		    	    String annotation = scriptAttr.getAnnotation();
		    	  	taskList.add(new ScriptExecutionTask(SBRM_COMPONENT_NAME, scriptAttr,
						host, location, annotation, "PostSuccessScript", _logger));
		    	  	_logger.debug("Creating post ScriptExecutionTask for successful Recovery <Host: " + host +
		    					", Location: " + location + ">");
		    	}
		  	}
		  	
		  	if (sbrmRecover.getPostScripts().getFailure() != null)
		    {
		    	List failureList = sbrmRecover.getPostScripts().getFailure().getScriptAttributes();
		    	                  
		   	  	for(int i = 0; i < failureList.size(); i++)
		    	{
		    	  	ScriptAttributesType scriptAttr = (ScriptAttributesType)failureList.get(i);
		    	  	String host = scriptAttr.getHost();
		    	  	String location = scriptAttr.getLocation();
		    	    String annotation = scriptAttr.getAnnotation();
		    	  	taskList.add(new ScriptExecutionTask(SBRM_COMPONENT_NAME, scriptAttr,
										host, location, annotation, "PostFailureScript", _logger));
		    	  	_logger.debug("Creating post ScriptExecutionTask for failure Recovery. <Host: " + host +
							", Location: " + location + ">");
				}
			}
		}
	}
    // else, do nothing
  }

  /**
   * Adds one DatabasePurgeTask per listed database, in list order. Every task shares the same
   * recovery catalog element, which may be null, and the request's user field. A missing purge
   * element, tag block or database list leaves taskList unchanged.
   */
  public void createPurgeBackupTaskList(SBRM sbrmObj, Vector taskList)
  {
      if (sbrmObj.getSBRMPurgeBackups() != null)
      {
		  _logger.debug("Creating Purge Backup Tasklist");
		  SBRMPurgeBackupsType sbrmPurgeBackup = sbrmObj.getSBRMPurgeBackups();
		  String userField = sbrmPurgeBackup.getUserField();
		  DBBackupTags backupTags = sbrmPurgeBackup.getDBBackupsToPurge();
		  if (backupTags != null)
		  {
			  DatabasesType dbTypes = backupTags.getDatabases();
			  DBRecoveryCatalogType rcType = backupTags.getDBRecoveryCatalog();

			  if (dbTypes != null)
			  {
				  List list = dbTypes.getDatabase();
				  if (list != null)
				  {
					  for (int i = 0; i < list.size(); i++)
					  {
						  DatabasePurgeTask dbPurgeTask = new DatabasePurgeTask((DatabaseType) list.get(i),
								  rcType, _locale, userField, _logger);

						  taskList.add(dbPurgeTask);
					  }
				  }
			  }
		  }
      }
  }
  
  
   @Override
   public void setXml(String newXml)
    {
        // Only the XML is replaced; the cached _sbrmObject and _stopOnError stay. getSBRMObject,
        // getScheduleObject and isStopOnError therefore keep using the earlier parse until
        // getTaskObjects reparses.
        _worklistXml = newXml;
    }

  /**
   *  Returns the worklist XML.
   */
  @Override
  public String getXml()
  {
    return _worklistXml;
  }

  /**
   *  Gets the schedule for this task object.
   *
   *  @return the schedule object for this task object
   */
  @Override
  public HASchedule getScheduleObject()
  {
    _logger.debug("SBRMTaskResolver.getScheduleObject()");
    // Only the backup request's scheduler block feeds the schedule. For recovery, purge, null XML
    // or a missing scheduler, the result carries a new Schedule with none of the fields below set.
    HASchedule haScheduleObject = new HASchedule(SBRM_COMPONENT_NAME);
    Schedule scheduleObject = new Schedule();

    try
    {
      if (_worklistXml != null)
      {
        // Reuses the cached parse when there is one, so a call after getTaskObjects does not parse
        // again.
        if (_sbrmObject == null)
          _sbrmObject = _sbrmParser.getSBRMObject(_worklistXml, _logger);

        if (_sbrmObject != null)
        {
          SBRMBackupType sbrmBackup = _sbrmObject.getSBRMBackup();

          if (sbrmBackup != null)
          {
            BackupsType backup = sbrmBackup.getBackups();

            if (backup != null)
            {
              BackupOptionsType backupOptions = backup.getBackupOptions();

              if (backupOptions != null)
              {
                SchedulerType scheduler = backupOptions.getScheduler();

                if (scheduler != null)
                {
                  //------------- provide a default job name if one wasn't provided ---------------------
                  String jobName = scheduler.getJobName();
                  haScheduleObject.setJobName(
                    jobName != null && jobName.length() > 0 ? jobName : DEFAULT_JOB_NAME);
                  //-------------------------------------------------------------------------------------
                  haScheduleObject.setJobDescription(scheduler.getJobDescription());

                  // Starting immediately takes precedence over a start-later date when both are
                  // present.
                  if (scheduler.getStartImmediate() != null)
                     scheduleObject.setNow(true);

                  else if (scheduler.getStartLater() != null)
                  {
                    DateTimeType dateTime = scheduler.getStartLater();
                    String date = dateTime.getDate();
                    String time = dateTime.getTime();
                    // Date and time are joined with a space and parsed with English month names, a
                    // 12-hour clock and an AM/PM marker. A time of "10:30:00 PM" yields 22:30, and
                    // the month must be an English abbreviation such as "Jan".
                    scheduleObject.setStartDate(new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a", Locale.ENGLISH).parse(date + " " + time));
                  }

                  if (scheduler.getGrace() != null)
                  {
                    BigInteger grace = scheduler.getGrace();
                    // intValue keeps only the low 32 bits, so a grace value above
                    // Integer.MAX_VALUE does not arrive intact.
                    scheduleObject.setStartGracePeriod(grace.intValue());
                  }

                  if (scheduler.getRepeatOneTime() != null)
                  {
                    // A one-time run takes frequency code 1 and skips every repeat-until setting
                    // below.
                    scheduleObject.setFrequencyCode(1);
                  }
                  else
                  {
                    // Repeat means the frequency code is monthly, yearly
                    // or an interval of minutes, hours, days or weeks
                    if (scheduler.getRepeatMonthly() != null)
                      scheduleObject.setFrequencyCode(5);

                    else // we got a yearly or an interval value
                    {
                      // The checks run monthly, then yearly, then interval; the first one present
                      // sets the frequency code, and later ones are ignored.
                      if (scheduler.getRepeatYearly() != null)
                        scheduleObject.setFrequencyCode(6);

                      else if (scheduler.getRepeatInterval() != null)
                      {
                        RepeatIntervalType repeatInterval = scheduler.getRepeatInterval();
                        BigInteger interval = repeatInterval.getInterval();
                        String unit = repeatInterval.getUnit();

                        // Each unit sets the frequency code and passes the same code to
                        // setInterval along with the count. For example, 30 with unit "hours"
                        // gives code 8 and setInterval(30, 8). Matching is case-sensitive, and an
                        // unknown or missing unit leaves both unset.
                        if (unit != null)
                        {
                          if (unit.equals("minutes"))
                          {
                            scheduleObject.setFrequencyCode(2);
                            scheduleObject.setInterval(interval.intValue(), 2);
                          }
                          else if (unit.equals("hours"))
                          {
                            scheduleObject.setFrequencyCode(8);
                            scheduleObject.setInterval(interval.intValue(), 8);
                          }
                          else if (unit.equals("days"))
                          {
                            scheduleObject.setFrequencyCode(3);
                            scheduleObject.setInterval(interval.intValue(), 3);
                          }
                          else if (unit.equals("weeks"))
                          {
                            scheduleObject.setFrequencyCode(4);
                            scheduleObject.setInterval(interval.intValue(), 4);
                          }
                        }
                      }
                    }

                    // The repeat-until settings are read for every repeating schedule; indefinite
                    // repetition takes precedence over a specified end date.
                    if (scheduler.getRepeatUntilIndefinite() != null)
                    {
                       scheduleObject.setDurationType("repeatIndefinitely");
                    }
                    else if (scheduler.getRepeatUntil() != null)
                    {
                      scheduleObject.setDurationType("repeatUntilSpecifiedDate");
                      DateTimeType dateTime = scheduler.getRepeatUntil();
                      String date = dateTime.getDate();
                      String time = dateTime.getTime();
                      // The end date of a repeat is joined with a colon and parsed with a pattern
                      // that has no AM/PM marker. Because "HH" is a 24-hour field, "01/31/2024"
                      // and "10:30:00" give 10:30 in the morning, and afternoon times are
                      // written as hours 12 to 23.
                      Date repeatEndTime = new SimpleDateFormat("MM/dd/yyyy:HH:mm:ss").parse(date + ":" + time);
                      // The parsed end time is stored as a Timestamp for the same instant in
                      // milliseconds.
                      scheduleObject.setDurationEndTime(new Timestamp(repeatEndTime.getTime()));
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    catch(SBRMParserException ex)
    {
      // Parser and date failures are logged and swallowed. The caller still gets an HASchedule
      // whose Schedule holds whatever was set before the failure.
      _logger.error("SBRMTaskResolver.getScheduleObject() SBRMParserException=" + ex.getMessage());
      ex.printStackTrace();
    }
    catch(ParseException e)
    {
      _logger.error(e.getMessage());
      e.printStackTrace();
    }

    haScheduleObject.setSchedule(scheduleObject);
    return haScheduleObject;
  }

  /**
   *     Returns the flag of whether the SBRM task list should stop upon an encountered error
   *
   *     @return the boolean flag indicative of the stop on error preference
   */
  @Override
  public boolean isStopOnError() throws SBRMParserException
  {
    _logger.debug("Inside SBRMTaskResolver.isStopOnError()");

    // _stopOnError stays null until it is first computed here or in getTaskObjects. A null parse
    // result makes populateStopOnError store true.
    if (_stopOnError == null)
      populateStopOnError(getSBRMObject());

    return _stopOnError.booleanValue();
  }

  /**
   * Gets the populated SBRM object from Parser
   * @return the parsed SBRM object
   * @throws SBRMParserException
   */
  public SBRM getSBRMObject() throws SBRMParserException
  {
    // On the first call this parses _worklistXml; later calls return the cached object, including
    // one stored by getTaskObjects or getScheduleObject.
    if (_sbrmObject == null)
      _sbrmObject = _sbrmParser.getSBRMObject(_worklistXml, _logger);

    return _sbrmObject;
  }

  @Override
  public Hashtable getTargetList() throws HAException
  {
    // Maps each backup target name to its target type. A name that appears twice keeps the type
    // from its last entry, and recovery or purge requests return an empty table.
    Hashtable targetList = new Hashtable();
    _sbrmObject = getSBRMObject();

    if (_sbrmObject != null && _sbrmObject.getSBRMBackup() != null)
    {
      List<ObjectListType> objectLists =  _sbrmObject.getSBRMBackup().getBackups().getObjects().getObjectList();

      if (objectLists != null)
      {
        for (ObjectListType objList : objectLists)
        {
          List<ObjectNameType> objectNames = objList.getObjectName();

          if(objectNames != null)
          {
            for (ObjectNameType objName : objectNames)
            {
              // add a composite or database target to the map
              if (objName.getCompositeTarget() != null)
              {
                // A composite target takes precedence over the database in the same object name
                // entry. Hashtable rejects null keys and values, so both name and type must be
                // present.
                targetList.put(objName.getCompositeTarget().getTargetName(),
                               objName.getCompositeTarget().getTargetType());
              }
              else if (objName.getDatabase() != null)
              {
                targetList.put(objName.getDatabase().getTargetName(),
                               objName.getDatabase().getTargetType());
              }
            }
          }
        }
      }
    }

    return targetList;
  }

  // ------------------------------------ NON PUBLIC HELPER METHODS -------------------------------------------

  /**
   * Populates _stopOnError from the stopOnError flag of the request.
   * Defaults to true when there is no request.
   */
  private void populateStopOnError(SBRM sbrmObj) throws SBRMParserException
  {
    // The default of true is kept when the request has none of the three request elements.
    // Otherwise the flag of the first non-null element wins, in the same backup, recovery, purge
    // order that getTaskObjects uses.
    boolean stopOnError = true;

    if (sbrmObj == null)
    {
      _stopOnError = true;
      return;
    }

    if (sbrmObj.getSBRMBackup() != null) 
       stopOnError = sbrmObj.getSBRMBackup().isStopOnError();
    else if (sbrmObj.getSBRMRecover() != null)
       stopOnError = sbrmObj.getSBRMRecover().isStopOnError();
    else if (sbrmObj.getSBRMPurgeBackups() != null)
		stopOnError = sbrmObj.getSBRMPurgeBackups().isStopOnError();

    _stopOnError = stopOnError;  
  }

  /**
   * Builds the task for one backup object and may also add an extra task to backupArchivelogTasks.
   * The caller decides whether those extra tasks are used.
   */
  private HATask createBackupTask(ObjectNameType objectName,
				   BackupConfigurationType backupConfig,
				   BackupOptionsType backupOptions,
				   String emUser,
				   ArrayList<HATask> backupArchivelogTasks)
  {
      _logger.debug("Create Backup Task");

      if (objectName.getType().equals("database"))
      {
          // This task is built with false as its sixth argument; the task added to
          // backupArchivelogTasks below uses the same arguments with true.
          DatabaseBackupTask dbBackupTask = new DatabaseBackupTask(objectName.getDatabase(),
                          backupOptions, backupConfig, _locale,
                          emUser, false, _logger);
          _logger.debug("Adding DatabaseBackupTask");
          // this is how we separate the AL backup and DB Backup
          if ("ARCHIVELOG".equals(dbBackupTask.getArchivelogMode()) && 
                          backupOptions != null && backupOptions.isBackupArchivelogs())
          {
              // The extra task is made only when the database reports ARCHIVELOG mode, backup
              // options exist and archivelog backup is enabled. The mode is read from the first
              // task, so that task must be built before this check.
              DatabaseBackupTask dbBackupAlTask = new DatabaseBackupTask(objectName.getDatabase(),
                                      backupOptions, backupConfig, _locale,
                          emUser, true, _logger);
              backupArchivelogTasks.add(dbBackupAlTask);
          }
          return dbBackupTask;
      }
      else
      {
          // Every type other than the exact string "database" is treated as a file list object.
          FileListType filelist = objectName.getFileList();
          // The Tape option creation is not passed down upon, because from
          // the schema it is optional, and shouldnt be passed down as a NULL
          FileSystemBackupTask fsTask = new FileSystemBackupTask(backupConfig,
                          backupOptions, filelist, _locale,
                          null, _logger);
          _logger.debug("Adding FileSystemBackupTask");
          return fsTask;
      }
  }
}
