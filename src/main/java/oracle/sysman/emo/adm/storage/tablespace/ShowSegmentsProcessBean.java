package oracle.sysman.emo.adm.storage.tablespace;

import java.util.Hashtable;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * Runs ShowSegmentsBean.initSegments on a background thread and exposes done state, id and error
 * for polling.
 */
public class ShowSegmentsProcessBean
{
  private volatile boolean m_processingDone = false;

  // Background thread that loads the segments
  private Thread         m_progressThread        = null;

  private String        m_processId             = null;
  private EMConnection  m_conn                  = null;
  private Hashtable      m_errors                = null;
  private ShowSegmentsBean m_bean                = null;


  public ShowSegmentsProcessBean(EMConnection conn, ShowSegmentsBean bean)
  {
      // Millisecond timestamp as id; beans created in the same millisecond share it.
      m_processId = String.valueOf(System.currentTimeMillis());
      m_conn      = conn;
      m_bean      = bean;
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
       return (String)m_errors.get("mainText");
     }

     return null;
  }

  // Create and start the  thread
  public void startProcessing()
  {
     // clear this flag if it was set from a previous stop event
     m_bean.setStopInitSegments(false);

     m_progressThread = new Thread(new ProgressThread());
     m_progressThread.start();
  }

  // Tell the thread to stop
  public void stopProcessing()
  {
     m_bean.setStopInitSegments(true);
     // Done is reported immediately; the worker may still be running.
     m_processingDone = true;
  }

  /**
   * Loads segments despite its name.
   */
  private void loadExtents()
  {
    m_bean.initSegments(m_conn, m_errors);

      // Set whether or not an error was stored in m_errors.
      m_processingDone = true;
  }

  // A worker thread task to be run in the background
  // to load the segments
  private class ProgressThread implements Runnable
  {
    public void run()
    {
       loadExtents();
    }
  }
}
