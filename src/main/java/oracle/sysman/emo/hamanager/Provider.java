package oracle.sysman.emo.hamanager;

import java.util.HashMap;
import java.util.Vector;

/**
 * Class <b>Provider</b> is the base class for providers that create and execute HA tasks
 */
public abstract class Provider
{
	public static final String  SUCCESS 		   = "SUCCESS";
	public static final String  FAILURE 		   = "FAILURE";
	public static final String 	PERL_SUFFIX 		= ".pl";
	public static final String 	SCRIPT_EXE_PREFIX = "scriptExe";
	public static int BUFFER_SIZE = 1024;

	/**
	 * Must be set through setTaskResolver before createTasks, isStopOnError or executeTasks is
	 * called.
	 */
	protected HATaskResolver _taskResolver;
	private HALogger m_logger = null;


	/** 
	 * Executes the script(external) on the given host
	 * @param script : location to where the script is placed
	 * @param host : hostname on which to execute the script
	 * @param isFilePath : The script name is file path or not
	 * @return int : The return value of the script executed
	 * @throws ProviderException : Thrown when the script execution is failed
	 */
	public abstract int executeScript(String script, String host, boolean isFilePath) throws ProviderException;
	
	/**
	 * Executes the script(external) on the given host
	 *  
	 * @param script : location to where the script is placed
	 * @param host : hostname on which to execute the script
	 * @param isFilePath : The script name is file path or not
	 * @param params : additional script argument
	 * @return int : The return value of the script executed
	 * @throws ProviderException : Thrown when the script execution is failed
	 */
	public abstract int executeScript(String script, String host, boolean isFilePath, String  params) throws ProviderException;
	
	/**
	 * @return String : output of the last script execution
	 */
	public abstract String getOutputLog(); 
	
	
	/**
	 * @return Vector : Returns array of HATask or HATaskList objects
	 * @throws ProviderException 
	 */
	public Vector createTasks() throws ProviderException
	{
		try
		{
			return _taskResolver.getTaskObjects();
		}
		catch (Exception e)
		{
			throw new ProviderException(e);
		}
	}
	
	/**
	 * @return boolean : true if stop on error is true, false otherwise
	 * @throws ProviderException
	 */
	public boolean isStopOnError() throws ProviderException
	{
		try
		{
			return _taskResolver.isStopOnError();
		}
		catch (Exception e)
		{
			throw new ProviderException(e);
		}
	} // end of isStopOnError()
	
	
	/**
	 * @param tasks : array of tasks to be executed by the provider
	 * @return Vector : array of status objects 
	 * @throws HAException
	 */
	public Vector executeTasks(Vector tasks) throws HAException
	{
		// Needs both a logger and a non-null tasks vector; either missing causes a
		// NullPointerException.
		this.m_logger.debug ("Provider.executeTasks() method invoked");
		Vector statusArray = new Vector();
		this.m_logger.debug ("Task objects count: "+tasks.size());

		HashMap<String, Object> runtimeParams = new HashMap<String, Object>();
		// Tasks add their statuses to this shared vector, which is returned at the end, so this
		// method adds nothing to it itself.
		runtimeParams.put ("TaskExecutionStatus", statusArray);	// HashMap for passing the status information
		boolean stopOnError = _taskResolver.isStopOnError();
		
		boolean successful = true;
		
		HAStatus taskStatus = null;
		this.m_logger.debug ("Executing task objects");
	    // successful is never changed in this loop, so every task runs whatever stopOnError says;
	    // the tasks themselves must act on it.
	    for (int i=0 ;(i<tasks.size()) && (successful || !stopOnError); i++)
		{
			Object taskObject = tasks.elementAt(i);
		    if (taskObject instanceof HATaskList)
			{
				// A lone task list gets no runtime params, so its statuses do not reach the
				// returned vector unless it adds them some other way.
				if (tasks.size()>1)
					((HATaskList)taskObject).setRuntimeParams(runtimeParams);
				((HATaskList)taskObject).executeTaskList (this);	
			}
		    else if (taskObject instanceof HATask)
			{

		    	((HATask)taskObject).setRuntimeParams(runtimeParams);
		    	((HATask)taskObject).executeTask (this);
		    }
	    }
		
	    return (Vector)runtimeParams.get ("TaskExecutionStatus");
	}//End of executeTasks()
	
	
	
	/**
	 * Set the TaskResolver for the provider
	 * @param resolver : HATaskResolver for the provider
	 */
	public abstract void setTaskResolver(HATaskResolver resolver);

	/**
	 * get the TaskResolver for the provider
	 * @return _taskResolver : HATaskResolver for the provider
	 */
	public HATaskResolver getTaskResolver()
	{
		return _taskResolver;
	}

	
	public void setLogger(HALogger logger)
	{
		m_logger = logger;
	}
	public HALogger getLogger()
	{
		return m_logger;
	}
	
}
