package oracle.sysman.emo.adm.storage.tablespace;

import java.util.Hashtable;
import java.util.Locale;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Runs ShowSegmentsBean.initExtentMap on a background thread and lets the page poll for completion
 * and errors by process id.
 */
public class ShowExtentsProcessBean
{
  private volatile boolean m_processingDone = false;

  // Background thread that loads the extent map
  private Thread         m_progressThread        = null;

  private String        m_processId             = null;
  private Locale        m_locale                = null;
  private EMConnection  m_conn                  = null;
  private Hashtable      m_errors                = null;
  private ShowSegmentsBean m_bean                = null;

  public ShowExtentsProcessBean(ShowSegmentsBean bean, Locale locale, EMConnection conn)
  {
    // The id is the creation time in milliseconds, so two beans made in the same millisecond get
    // the same id.
    m_processId = String.valueOf(System.currentTimeMillis());
    m_bean      = bean;
    m_locale    = locale;
    m_conn      = conn;
    m_errors    = new Hashtable();
  }

  public String getProcessId()
  {
      return m_processId;
  }

  public boolean processingDone()
  {
    return m_processingDone;
  }

  public String getProcessingError()
  {
     if (m_errors.size() > 0)
     {
       // Only the "mainText" entry is reported, and it is the one the loaders fill.
       return (String)m_errors.get("mainText");
     }

     return null;
  }

  // Create the thread and start it
  public void startProcessing()
  {
     // clear this flag if it was set from a previous stop event
     m_bean.setStopInitExtentMap(false);

     m_progressThread = new Thread(new ProgressThread());
     m_progressThread.start();
  }

  // Tell the thread to stop
  public void stopProcessing()
  {
     m_bean.setStopInitExtentMap(true);
     // Marks the work done at once, without waiting for the thread to notice the stop flag.
     m_processingDone = true;
  }

  private void loadExtents()
  {
    m_bean.initExtentMap(m_conn, m_errors);

      // Set even when errors were recorded; callers check getProcessingError separately.
      m_processingDone = true;
  }

  // A worker thread task to be run in the background
  // to load the extent map
  private class ProgressThread implements Runnable
  {
    public void run()
    {
       loadExtents();
    }
  }

}
