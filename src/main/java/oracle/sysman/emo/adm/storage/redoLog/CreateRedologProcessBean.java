/*
 * Runs a DBObject commit on a background thread and exposes flags that a page can poll for
 * progress. startProcessing starts a thread that calls createRedolog. That method commits the
 * bean, stores any failure text under "mainText" in m_errors, and then sets m_processingDone. The
 * render getters combine that flag with the error count, so exactly one of current, error or done
 * is true at a time.
 */
package oracle.sysman.emo.adm.storage.redoLog;

import java.util.Hashtable;
import java.util.Locale;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObject;

public class CreateRedologProcessBean
{
	/**
	 * Set by the worker thread and read by request threads; volatile so a reader sees the
	 * latest value.
	 */
	private volatile boolean m_processingDone = false;

	private Thread m_progressThread = null;
	private String m_processId = null;
	private Locale m_locale = null;
	private EMConnection m_conn = null;
	private Hashtable m_errors = null;
	private DBObject m_bean = null;

	public CreateRedologProcessBean(DBObject bean, Locale locale, EMConnection conn, String processIdPrefix)
	{
		// The id is the prefix followed by the current time in milliseconds.
		m_processId = processIdPrefix + String.valueOf(System.currentTimeMillis());
		m_bean = bean;
		m_locale = locale;
		m_conn = conn;
		m_errors = new Hashtable();
	}

	public String getProcessId()
	{
		return m_processId;
	}

	public boolean processingDone()
	{
		return m_processingDone;
	}

	public boolean getRenderCurrent()
	{
		return !m_processingDone;
	}

	public boolean getRenderError()
	{
		return m_errors.size() > 0 && m_processingDone;
	}

	public boolean getRenderDone()
	{
		return m_errors.size() <= 0 && m_processingDone;
	}

	public String getProcessingError()
	{
		if (m_errors.size() > 0)
			return (String)m_errors.get("mainText");
		else
			return null;
	}

	public void startProcessing() {
		// start the redo log creation thread
		m_progressThread = new Thread(new ProgressThread());
		m_progressThread.start();
	}

	public void stopProcessing() {
		// This only sets the flag; the worker thread is not interrupted and its commit keeps
		// running.
		m_processingDone = true;
	}

	private void createRedolog()
	{
		try
		{
			m_bean.commit();
		}
		catch (Exception e)
		{
			// getMessage can return null, so toString is used as the fallback text.
			m_errors.put("mainText", e.getMessage() != null ? e.getMessage() : e.toString());
		}

		// Indicate Processing is done
		m_processingDone = true;
	}

	private class ProgressThread implements Runnable
	{
		public void run()
		{
			createRedolog();
		}
	}

}
