package oracle.sysman.assistants.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;

import oracle.ops.mgmt.trace.Trace;

/**
 * Message handler of the silent (non-interactive) mode: every message is appended to a log
 * file and written to standard output; questions take their default answer.
 */
public class SilentMessageHandler implements MessageHandler
{
  private final String m_logFileName;

  public SilentMessageHandler(String logFileName)
  {
    m_logFileName = logFileName;
    if (logFileName != null)
    {
      File dir = new File(logFileName).getAbsoluteFile().getParentFile();
      if (dir != null && !dir.isDirectory() && !dir.mkdirs())
      {
        Trace.out("SilentMessageHandler: cannot create " + dir);
      }
    }
  }

  public String getLogfileName()
  {
    return m_logFileName;
  }

  public void showMessage(String message)
  {
    showMessage(message, null, INFORMATION_MESSAGE, 0, 0);
  }

  public int showMessage(String message, String title, int messageType, int msgChoice, int defChoice)
  {
    System.out.println(message);
    appendToLog(message);
    return defChoice;
  }

  protected synchronized void appendToLog(String message)
  {
    if (m_logFileName == null || message == null)
    {
      return;
    }
    try
    {
      PrintWriter w = new PrintWriter(new OutputStreamWriter(new FileOutputStream(m_logFileName, true),
          Charset.defaultCharset()));
      try
      {
        w.println(message);
      }
      finally
      {
        w.close();
      }
    }
    catch (IOException e)
    {
      Trace.out("SilentMessageHandler: cannot write " + m_logFileName + ": " + e.getMessage());
    }
  }
}
