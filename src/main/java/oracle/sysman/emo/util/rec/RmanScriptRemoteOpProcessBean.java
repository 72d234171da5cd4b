package oracle.sysman.emo.util.rec;

import java.util.ArrayList;

/**
 * Runs an RMAN script on the host of a database (RmanObject.rmanScriptRemoteOp) for a progress
 * page: the page starts it with startProcessing and polls processingDone, and the result (exit
 * value, then the messages of the run) is read afterwards, together with the action the script
 * was run for.
 */
public class RmanScriptRemoteOpProcessBean
{
  private volatile boolean m_processingDone = false;
  private ArrayList m_result = null;
  private String m_processId = null;
  private RmanObject m_obj = null;
  private String m_command = null;
  private String m_action = null;

  /**
   * @param obj     the object of the database the script runs for
   * @param command the RMAN script
   */
  public RmanScriptRemoteOpProcessBean(RmanObject obj, String command)
  {
    // The id is the start time in milliseconds.
    m_processId = String.valueOf(System.currentTimeMillis());
    m_obj = obj;
    m_command = command;
  }

  public boolean processingDone()
  {
    return m_processingDone;
  }

  /**
   * The result of the run: element 0 the exit value (as a string), element 1 the messages.
   */
  public ArrayList getResult()
  {
    return m_result;
  }

  public String getAction()
  {
    return m_action;
  }

  public void setAction(String action)
  {
    m_action = action;
  }

  public String getProcessId()
  {
    return m_processId;
  }

  /**
   * Runs the script. The repository connection of the object is closed afterwards, and the bean
   * is marked done even when the run fails (the result then holds exit value 1 and the error).
   */
  public void startProcessing()
  {
    try
    {
      m_result = m_obj.rmanScriptRemoteOp(m_command);
    }
    catch (Exception e)
    {
      m_result = new ArrayList();
      m_result.add("1");
      m_result.add(e.getMessage() == null ? e.toString() : e.getMessage());
    }
    finally
    {
      m_obj.closeRepConnection();
      m_processingDone = true;
    }
  }
}
