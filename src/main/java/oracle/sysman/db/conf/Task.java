package oracle.sysman.db.conf;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public abstract class Task implements Runnable
{
	private static final Logger s_log = Logger.getLogger(Task.class);

	/**
	 * The task has not been started yet. 
	 */
	public static final int NOT_STARTED = 0;

	/**
	 * The task is in progress.
	 */
	public static final int RUNNING = 1;	

	/**
	 * The task completed successfully.
	 */
	public static final int FINISHED = 2; 
	
	/**
	 * The task completed with exceptions.
	 */
	public static final int FINISHED_WITH_ERROR = -2;

	private volatile int taskStatus = NOT_STARTED;

	private volatile String errorMsg = "";

	private volatile long startTime = 0L;

	private volatile long totalTime = 0L;

	private volatile boolean isCancelled = false;

	volatile Thread thread = null;
	
	private EMSecurityContext secCtx = null;
	
	private volatile Exception m_exception;

	/**
	 * The creating thread's security context is captured here for use by the worker thread.
	 */
	public Task()
	{
		super();
		secCtx = EMSecurityContext.getSecurityContext();
	}

	/**
	 * Subclass should override this method to do tasks.
	 * @throws Exception
	 */
	protected abstract void execute() throws Exception;

	public void run()
	{		
		s_log.entering("Task", "run", new Object[0]);
		// SEC_NOTE: Copy security context to the task thread
		EMSecurityContext.setSecurityContext(secCtx);
		
		thread = Thread.currentThread();
		startTime = System.currentTimeMillis();

		taskStatus = RUNNING;
	
		try
		{
			if(s_log.isFineEnabled())
				s_log.fine(thread.getName()+" has ben started.");
			
			execute();
			
			// A cancel during execute turns normal completion into an exception so FINISHED is
			// never set.
			synchronized (this)
			{
				if(isCancelled)
				{
					if(s_log.isFineEnabled())
						s_log.fine(thread.getName()+" has ben cancelled.");
					throw new Exception(errorMsg);
				}
				taskStatus = FINISHED;
			}
			
			if(s_log.isFineEnabled())
				s_log.fine(thread.getName()+" has been completed successfully.");
				
		}
		catch (Exception ex)
		{
			s_log.severe("Caught Exception in thread "+thread.getName(), ex);
			
			m_exception = ex;
			
			// After a cancel the status and the cancel message set by cancelTask are kept.
			synchronized (this)
			{
				if (!isCancelled)
				{
					taskStatus = FINISHED_WITH_ERROR;
					errorMsg = ex.getMessage();
				}
			}
		}
		finally
		{			
			// cancelTask already froze totalTime at the moment of cancellation.
			if (!isCancelled)
			{
				totalTime = System.currentTimeMillis() - startTime;				
			}
			
			EMSecurityContext.clearSecurityContext();
		}
		s_log.exiting("Task", "run");
	}

	public synchronized boolean cancelTask(String cancelMsg)
	{
		s_log.entering("Task", "cancelTask", new Object[] {cancelMsg});
		boolean ret = true;

		if (taskStatus != RUNNING)
		{
			ret = false;
		}
		else
		{
			totalTime = System.currentTimeMillis() - startTime;
			errorMsg = cancelMsg;
			isCancelled = true;

			taskStatus = FINISHED_WITH_ERROR;

			// Interruption only takes effect where execute checks it or blocks.
			thread.interrupt();
		}
		
		s_log.exiting("Task", "cancelTask");
		return ret;
	}

	public synchronized int getCurrentStatus()
	{
		return taskStatus;
	}

	public String getErrorMessage()
	{
		return errorMsg;
	}

	
	/** 
	 * Retrieves the exception that is generated during the task execution.
	 * If the exception is not null, the task has failed execution.
	 *  
	 * @return The exception that is generated during the task execution.
	 */
	public Exception getException()
	{
		return m_exception;
	}
	
	public long getExecutionTime()
	{
		long exeTime = totalTime;

		// FINISHED and FINISHED_WITH_ERROR are 2 and -2, so the absolute value covers both.
		if (Math.abs(taskStatus) == FINISHED || taskStatus == NOT_STARTED)
		{
			exeTime = totalTime;
		}
		else if (taskStatus == RUNNING)
		{
			exeTime = System.currentTimeMillis() - startTime;
		}

		return exeTime;
	}

	public boolean isCancelled()
	{
		return isCancelled;
	}
}
