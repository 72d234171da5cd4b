/*
 * Wraps an HttpSession with an initialized flag. The flag starts false and changes only when a
 * caller invokes setInitialized.
 */
package oracle.sysman.emo.perf.metric.eng;

import javax.servlet.http.HttpSession;

public class MetricCollectorSession
{
	public MetricCollectorSession(HttpSession s)
	{
		m_httpSession = s;
	}


	public HttpSession getHttpSession()
	{
		return m_httpSession;
	}


	public boolean isInitialized() {
		return m_initialized;
	}


	public void setInitialized(boolean b) {
		m_initialized = b;
	}


	private HttpSession					m_httpSession;
	private boolean						m_initialized = false;
}
