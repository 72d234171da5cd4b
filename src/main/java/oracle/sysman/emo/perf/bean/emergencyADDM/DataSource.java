/*
 * Collects one collector's XML output and error text under the object's lock and tracks whether it
 * finished or was canceled. Whichever of done() or cancel() runs first sets the end time, and
 * every later addData or addError call is ignored, so output that arrives late is dropped. cancel
 * also interrupts the worker thread registered through setThread.
 */
package oracle.sysman.emo.perf.bean.emergencyADDM;

import java.io.PrintWriter;
import java.io.StringWriter;

import oracle.sysman.db.util.logging.Log4jLogger;

class DataSource
{
  private static Log4jLogger s_log = Log4jLogger.getInstance(DataSource.class.getName());

  private String m_xml = "";
  private String m_error = "";
  private boolean m_isCanceled = false;
  private boolean m_isDone = false;
  private long m_endTimeMillis = 0;
  private int m_step_number = 0;
  private Thread m_thread = null;

  void setThread(Thread thread)
  {
    m_thread = thread;
  }

  synchronized String getXML()
  {
    return m_xml;
  }
  
  synchronized String getError()
  {
    // With no errors recorded, nothing is emitted, so no empty errors element appears.
    if (m_error.equals(""))
    {
      return "";
    }
    else
    {
      return "<errors>\n" + m_error + "\n</errors>";
    }
  }

  synchronized boolean isDone()
  {
    // A canceled source also counts as done, so waiters stop on either outcome.
    return m_isDone || m_isCanceled;
  }

  synchronized boolean isCanceled()
  {
    return m_isCanceled;
  }
  
  synchronized void cancel()
  {
    if (m_isCanceled || m_isDone)
    {
      return;
    }
    
    m_isCanceled = true;
    m_endTimeMillis = System.currentTimeMillis();
    
    // The thread is set only when a collector actually started, so a source with no worker is just
    // flagged.
    if (m_thread != null)
    {  
      m_thread.interrupt();
    }
  }

  synchronized void addData(String data)
  {
    if (m_isCanceled || m_isDone)
    {
      return;
    }

    m_xml += data;
  }

  synchronized void addProgress(String tag, String source)
  {
    // The counter increases even when addData drops the tag after the source finished, so step
    // numbers may skip.
    ++m_step_number;
    
    addData("<progress s=\"" + source + "\" c=\"" + m_step_number + "\" t=\"" + tag + "\" />");      
  }


  synchronized void addError(String error)
  {
    if (m_isCanceled || m_isDone)
    {
      return;
    }

    m_error = m_error + error;
  }

  /**
   * Put the runtime exception stack into the error field
   * 
   * @param error The runtime exception stack
   */
  synchronized void addRuntimeExceptionStack(String error)
  {
    // encapsulate it in XML
    String str =  "<runtime_error><![CDATA[" + error + "]]></runtime_error>";
    
    // This goes through addError, so a stack that arrives after done or cancel is discarded.
    addError(str);
  }
  
  
  static String getMessageFromException(Exception e)
  {
    StringWriter sw = new StringWriter();
    // The full stack trace, not just the message, becomes the returned string.
    e.printStackTrace(new PrintWriter(sw));
    return sw.toString();
  }
  

  synchronized void done()
  {
    if (m_isCanceled || m_isDone)
    {
      return;
    }
    
    m_isDone = true;
    m_endTimeMillis = System.currentTimeMillis();
  }  

  synchronized long getEndTime()
  {
    return m_endTimeMillis;
  }
  
}
