package oracle.sysman.emo.adm.showdep;

import java.util.Hashtable;
import java.util.Locale;

import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * @jsp:bean name="showdep"
 */
public class ShowdepProcessBean
{
	private boolean m_processingDone = false;
	private String m_otype = null;
	private String m_sname = null;	
	private Thread m_progressThread = null;
	private String m_processId = null;
	private Locale m_locale = null;
	private EMConnection m_conn = null;
	private Hashtable m_errors = null;
	private ShowdepBean m_bean = null;

	private static final Log4jLogger s_log = Log4jLogger.getInstance("adm.showdep");
	
	public ShowdepProcessBean(ShowdepBean bean, String otype, String sname, Locale locale)
	{	
		// The start time in milliseconds serves as the id, so two beans created in the same
		// millisecond share an id.
		m_processId = String.valueOf(System.currentTimeMillis());
	
		m_bean = bean;
		m_locale = locale;
		m_otype = otype;
		m_sname = sname;
		m_errors = new Hashtable();
	}
	
	/**
	 * @jsp:method name="getProcessId" description="The process id of the running process" 
	 */	
	public String getProcessId()
	{
		return m_processId;
	}
	
	/**
	 * @jsp:method name="processingDone" description="Check if the processing is done" 
	 */	
	public boolean processingDone()
	{
		return m_processingDone;
	}
			
	/**
	 * @jsp:method name="getProcessingError"
	 */
	public String getProcessingError() 
	{
		String msg = null;
		if(m_errors.size() > 0)
			msg = (String)m_errors.get("mainText");
		return msg;
	}

	/**
	 * @jsp:method name="startProcessing" description="Start the process"
	 */
	public void startProcessing()
	{
		// Loading runs on its own thread so the page can poll processingDone while it works.
		m_progressThread = new Thread(new oracle.sysman.emo.adm.showdep.ShowdepProcessBean.ProgressThread());
		m_progressThread.start();
	}
	
	/**
	 * @jsp:method name="stopProcessing" description="Stop the process"
	 */
	public void stopProcessing()
	{
		// Only sets the flag; the worker thread is not interrupted and keeps running.
		m_processingDone = true;
	}
	
	private class ProgressThread implements Runnable
	{
		public void run()
		{						
			loadDependents();
		}							
	}		
	
	/**
	 * Always loads dependents (isDependency false). On failure the error message is stored in
	 * m_errors and the done flag is set, so getProcessingError returns the message.
	 */
	private void loadDependents()
	{
		try
		{
			m_bean.initializeDependencies(m_otype, m_sname, false);
			m_processingDone = true;
		}
		catch(AdminObjectException e)
		{
			if(s_log.isEnabledFor(Log4jLevel.DEBUG))
			{
				s_log.debug("Loading Dependents failed: "+e.getMessage());
			}
			m_errors.put("mainText", e.getMessage() != null ? e.getMessage() : e.toString());
			m_processingDone = true;
		}
	}
}
