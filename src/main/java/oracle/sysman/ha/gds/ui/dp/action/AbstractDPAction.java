package oracle.sysman.ha.gds.ui.dp.action;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.job.procedure.Function;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Base class for procedure functions. execute() captures the context, arguments, repository
 * connection and execution data into fields that subclasses read after calling super.execute().
 */
public abstract class AbstractDPAction implements Function
{

  protected ExecutionContext m_execContext = null;

  protected Connection       m_repConn     = null;

  protected ExecutionData    m_execData;

  protected Object[]         m_args        = null;

  /**
   * The bundle is resolved per instance with the client locale, so messages written through
   * writeErrMsg and writeDebugMsg follow the caller's language.
   */
  protected ResourceBundle   m_gdsBundle   = ResourceBundle.getBundle("oracle.sysman.ha.gds.ui.HaGdsUiMsg",
                                                                      NLSUtil.getClientLocale());

  protected static final Logger s_log      = Logger.getLogger(AbstractDPAction.class);

  /**
   * This method is called from the Deployment Procedure framework to execute the
   * given function
   * 
   * @param execContext
   *          - Execution context of the procedure.
   * @param arglist
   *          - Array of arguments required for the function.
   * @return null
   * @throws ProcedureException
   *           If there is any error while executing the function, it is
   *           expected by the procedure to throw <code>ProcedureException</code>
   *           with necessary error message.
   */
  @Override
  public Object execute(ExecutionContext execContext, Object[] arglist)
    throws ProcedureException
  {
    m_execContext = execContext;
    m_args = arglist;

    try
    {
      // A null connection returns before m_execData is set, so subclasses that read m_execData
      // afterwards must cope with it still being null.
      m_repConn = m_execContext.getConnection();
      if (m_repConn == null)
      {
        return null;
      }

      s_log.fine("AbstractDPAction:execute()");
      m_execData = execContext.getExecutionData();
      if (m_execData != null)
      {
      }

      return null;
    }
    catch (SQLException se)
    {
      s_log.severe("AbstractDPAction: execute:  "
        + se.getMessage());
      // Only SQLException from fetching the connection is wrapped; the localized text is placed
      // into the INTERNAL_ERROR message.
      String errMsg = MessageFormat.format(m_gdsBundle.getString("INTERNAL_ERROR"),
                                           se.getLocalizedMessage());
      throw new ProcedureException(errMsg);
    }

  }

  /**
   * The utility method helps in logging user intended error message based on its
   * input type
   * 
   * @param errorMessage
   */
  protected void writeErrMsg(String errorMessage)
  {
    logMsg(errorMessage, true);
  }

  /**
   * The utility method helps in logging user intended debug message based on its
   * input type
   * 
   * @param debugMessage
   */
  protected void writeDebugMsg(String debugMessage)
  {
    logMsg(debugMessage, false);
  }

  /**
   * Writes only when a context, a connection and a non-null message are all present; otherwise the
   * message is dropped silently. Write failures are logged and never reach the caller.
   */
  private void logMsg(String message, boolean isErr)
  {
    Writer writer = null;

    try
    {
      if (m_execContext != null && m_repConn != null && message != null)
      {
        if (isErr)
          writer = m_execContext.getErrorWriter(m_repConn);
        else
          writer = m_execContext.getOutputWriter(m_repConn);

        if (writer != null)
          writer.write(message);
      }
    }
    catch (IOException e)
    {
      s_log.severe("Error occured while logging data", e);
    }
    catch (SQLException e)
    {
      s_log.severe("Error occured while logging data", e);
    }
    finally
    {
      // A fresh writer is obtained for each message and flushed and closed here, so every call is
      // a separate, complete write.
      if (writer != null)
      {
        try
        {
          writer.flush();
          writer.close();
        }
        catch (java.io.IOException e)
        {
          s_log.severe("Unable to close writer", e);
        }
      }
    }
  }
}
