/*
 * Runs a backup, recovery or purge request through a provider and records the outcome as status
 * XML. The provider creates the task list. Job-system and procedure providers receive the whole
 * list in one call. Any other provider gets it in phases: init, topology refresh, main tasks, post
 * scripts, then a status callback. The statuses from every phase are gathered into one Status,
 * whose text becomes _statusXML; execute returns that value and getStatusXML reports it
 * afterwards.
 */
package oracle.sysman.sbrm.impl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.emo.hamanager.HAException;
import oracle.sysman.emo.hamanager.HALogger;
import oracle.sysman.emo.hamanager.HAManager;
import oracle.sysman.emo.hamanager.HAStatus;
import oracle.sysman.emo.hamanager.HATask;
import oracle.sysman.emo.hamanager.JobSystemProvider;
import oracle.sysman.emo.hamanager.ProcedureProvider;
import oracle.sysman.emo.hamanager.Provider;

public abstract class Request
{
	public static final String LOCAL_HOST = "localhost";

	// instance variables
	protected String _requestId = "";
	protected String _inputXML = null;
	protected HAManager _hamgr = null;
	protected Provider _provider = null;
	/**
	 * Stays empty until execute has built the final status.
	 */
	protected String _statusXML = "";
	protected Locale _locale;
	protected String _userField;
	protected String _operationType = "";
	protected HALogger _logger;

	protected Request(String inputXML, Provider provider, Locale locale,
		String opType)
	{
		_inputXML = inputXML;
		_provider = provider;
		_hamgr = new HAManager(provider);
		// _requestId still holds its empty initializer at this point, so this call generates a new
		// ID.
		_requestId = getRequestID();
		_locale = locale;
		_operationType = opType;
		_logger = provider.getLogger();
	}
	
	/**
	 * The ID is the local time as month, day, year, hour, minutes and seconds with no separators,
	 * so requests built in the same second share an ID.
	 */
	public static String generateNewRequestID()
	{
		SimpleDateFormat formatter = new SimpleDateFormat("MMddyyyyhhmmss");
		return formatter.format(new Date());  		
	}

	public String getRequestID()
	{
		if (_requestId == null || _requestId.length() == 0)
		{
			_requestId = generateNewRequestID();
		}
		return _requestId;
	}

	public String getStatusXML()
	{
		return _statusXML;
	}

	/**
	 * Zero maps to SUCCESS; every other value, including negatives, maps to FAILURE.
	 */
	public String mapStatus(int exitStatus)
	{
		if (exitStatus == 0)
			return "SUCCESS";
		else
			return "FAILURE";
	}

	public String execute() throws HAException
	{
		// The flag is set before createTasks is called on the same provider.
		if(_provider instanceof ProcedureProvider)
			((ProcedureProvider)_provider).setSkipTaskCreation(true);

		Vector taskList = _provider.createTasks();

		// For these providers no phase splitting or stop-on-error handling happens here; they get
		// the full list in a single call.
		if (_provider instanceof JobSystemProvider ||
			_provider instanceof ProcedureProvider)
		{
			// send the entire task list to the job system
			Vector haStatusArray = _provider.executeTasks(taskList);
			Status finalStatus = new Status(getRequestID(), _operationType,
				haStatusArray);
			_statusXML = finalStatus.toString();
		}			
		else
		{
			boolean stopOnError = _provider.isStopOnError();
			Vector initTask = new Vector();
			Vector refreshTask = new Vector();
			Vector mainTasks = new Vector();			
			Vector postTasks = new Vector();
			Vector statusTask = new Vector();
			splitTaskObjects(taskList, initTask, refreshTask, mainTasks,
				postTasks, statusTask);
			boolean successful = true;
			Vector finalStatusList = new Vector();
			_logger.debug("taskList.size="+taskList.size());
			_logger.debug("inttTask.size="+initTask.size());
			_logger.debug("refreshTask.size="+refreshTask.size());
			_logger.debug("mainTasks.size="+mainTasks.size());
			_logger.debug("postTasks.size="+postTasks.size());
								
			// Only the first status from the init batch is kept, even if the batch holds more than
			// one init task.
			if (initTask.size() > 0)
			{
				_logger.debug("Executing init task..");
				HAStatus initStatus = (HAStatus)_provider.executeTasks(
					initTask).get(0);					
				successful = initStatus.isSuccessful();
				finalStatusList.add(initStatus);
				_logger.debug("Executing init task.. status="+successful);
			}

			// With stopOnError set, a failed init skips both refresh and the main tasks. Without
			// it, every phase still runs and successful only records the failure.
			if( (successful || !stopOnError) && refreshTask.size() > 0)
			{
				_logger.debug("Executing refresh task..");				
				HAStatus refreshStatus = (HAStatus)_provider.executeTasks(
					refreshTask).get(0);
				successful = refreshStatus.isSuccessful() && successful;
				finalStatusList.add(refreshStatus);
				// A successful refresh returns a new task Vector that replaces all five phase
				// lists. Main, post and status tasks therefore come from the refreshed list, and
				// any init tasks in it are not run again.
				if( refreshStatus.isSuccessful())
				{
					Vector refreshedList = (Vector)refreshStatus.getReturnValue();
					splitTaskObjects(refreshedList, initTask, refreshTask,
						mainTasks, postTasks, statusTask);
				}
			}

			if( successful || ! stopOnError)
			{
				_logger.debug("Executing main tasks.. size="+mainTasks.size());
				Vector mStatus = _provider.executeTasks(mainTasks);
				for( int i =0 ; i < mStatus.size(); i++)
				{
					finalStatusList.add((HAStatus) mStatus.get(i));
					if( !((HAStatus) mStatus.get(i)).isSuccessful())
						successful = false;
				}
			}

			// Post tasks run regardless of stopOnError; only the script for the other outcome is
			// dropped. For example, after a failed main task PostSuccessScript is removed, while
			// PostFailureScript and PostCallback still run. Their statuses are reported but do not
			// change successful.
			String taskTypesToFilter = successful?"PostFailureScript" :
				"PostSuccessScript" ;
			Vector filteredList = new Vector();
			for( int i=0; i < postTasks.size(); i++)
				if( ((HATask)postTasks.get(i)).getTaskType() != 
					taskTypesToFilter )
				{
					filteredList.add(postTasks.get(i));
				}
				
			Vector postStatus = _provider.executeTasks(filteredList);
			for( int i=0; i < postStatus.size(); i++)
				finalStatusList.add(postStatus.get(i));

			// The status callback runs after this is built, so its own result is not part of the
			// returned XML.
			Status finalStatus = new Status(getRequestID(), _operationType,
			finalStatusList);
			_statusXML = finalStatus.toString();
				
			// send final status to the status task, if there is one
			if( statusTask.size() > 0)
			{
				HashMap params = new HashMap();
				params.put("FinalStatus",_statusXML);
				((HATask)statusTask.get(0)).setRuntimeParams(params);
				 // Only the first status task receives the FinalStatus parameter, though the whole
				 // statusTask list is executed.
				 _provider.executeTasks(statusTask);
			}
		}

		return _statusXML;
	}

	/**
	 * Clears the output lists first so that a refreshed list fully replaces the earlier split. Any
	 * task type not named here, including unknown ones, counts as a main task.
	 */
	private void splitTaskObjects(Vector fullList, Vector initList,
		Vector refreshList, Vector mainList, Vector postList,
		Vector statusList)
	{
		initList.clear();
		refreshList.clear();
		mainList.clear();
		postList.clear();
		statusList.clear();

		for( int i =0; i< fullList.size(); i++)
		{
			HATask task = (HATask) fullList.get(i);
			if( task.getTaskType() == "InitCallback")
				initList.add(task);
			else if( task.getTaskType() == "TopologyRefresh")
				refreshList.add(task);
			else if( task.getTaskType() == "PostSuccessScript" ||
					 task.getTaskType() == "PostFailureScript" ||
					 task.getTaskType() == "PostCallback")
				postList.add(task);
			else if( task.getTaskType() == "StatusCallback")
				statusList.add(task);
			else
				mainList.add(task);
		}
	}
}
