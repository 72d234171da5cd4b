/*
 * Runs as a long-running job command that loads a masking definition into a MaskingBean, validates
 * it, starts mask script generation, waits for it to finish, and writes progress and the impact
 * report to the job output. executeCommand drives the flow. initialize opens the repository and
 * target connections and prepares the bean, then validation, generation and polling follow. The
 * connections held in the instance fields are closed in a finally block whatever the outcome.
 * Every message goes through writeOutput, which opens a job-owner connection for each call,
 * writes, flushes, closes and commits, and falls back to standard output or error when there is no
 * CommandManager.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.io.PrintWriter;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.db.rsc.reorg.TRBMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.LongRunningCommand;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.trb.eng.TREngTurboReorg;

/**
  Job command that validates a masking definition and generates its mask script.
*/

public class GenerateMaskScript implements CommandExecutor, LongRunningCommand
{

  protected static final Logger s_log = Logger.getLogger(GenerateMaskScript.class);
  /**
   * Loaded once for the class with the JVM default locale, so job messages use that locale rather
   * than the requesting user's.
   */
  protected static ResourceBundle m_rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), Locale.getDefault());

  /**
   * The repository and target connections are opened in initialize and closed at the end of
   * executeCommand; the bean works on them in between.
   */
  protected Connection                    m_reposConn = null;
  protected Connection                    m_targetConn = null;
  protected String                        m_targetName = null;
  protected String                        m_targetType = null;
  protected MaskingBean                   m_bean = null;
  protected ServletContext                m_context  = null;
  /**
   * Set to the JVM default locale in initialize and used to pick the bundle for the impact
   * report's severity labels.
   */
  protected Locale                        m_locale = null;

  /**
   * Writes text followed by the stack trace of e. Without a manager both go to standard error. e
   * is dereferenced on both paths, so callers pass a non-null throwable.
   */
  protected void writeOutput(String text, Throwable e, CommandManager manager)
  {
    if (manager == null)
    {
      System.err.println (text);
      e.printStackTrace ();
    }
    else
    {
      Connection       conn        = null;
      PrintWriter      writer      = null;

      try
      {
        // A fresh job-owner connection is taken for each message, and any failure while getting it
        // or writing is swallowed, so output problems never abort the job.
        conn   = manager.getJobOwnerConnection ();
        writer = new PrintWriter (manager.getOutputWriter (conn));
        writer.write (text + "\n");
        e.printStackTrace (writer);
        writer.write("\n");
      }
      catch (Throwable t) {}
      finally
      {
        // Flushing and closing come before the commit, so buffered text has reached the writer
        // opened on conn when that connection is committed.
        try { if (writer != null) { writer.flush (); writer.close (); } } catch (Throwable t) {}
        try { if (conn != null) { conn.commit (); } } catch (Throwable t) {}
      }
    }
  }

  /**
   * Uses the same write, flush, close and commit sequence as above but prints no stack trace.
   * newLine decides whether a line break is appended; without a manager the text goes to standard
   * output with a line break either way.
   */
  protected void writeOutput(String text, CommandManager manager, boolean newLine)
  {
    if (manager == null)
    {
      System.out.println (text);
    }
    else
    {
      Connection       conn        = null;
      Writer           writer      = null;

      try
      {
        conn   = manager.getJobOwnerConnection ();
        writer = manager.getOutputWriter (conn);
        if (newLine)
        {
          writer.write (text + "\n");
        }
        else
        {
          writer.write (text);
        }
      }
      catch (Throwable t) {}
      finally
      {
        try { if (writer != null) { writer.flush (); writer.close (); } } catch (Throwable t) {}
        try { if (conn != null) { conn.commit (); } } catch (Throwable t) {}
      }
    }
  }

  protected void writeOutput(String text, CommandManager manager)
  {
    writeOutput(text, manager, true);
  }

  /**
   * Builds the working state for executeCommand from the job parameters targetName, targetType and
   * ss_guid. The repository connection is fetched outside the try, so a failure there propagates
   * to the caller. Any failure after it is written to the job output and yields false, and fields
   * assigned before that failure stay set for executeCommand to close.
   */
  public boolean initialize(String commandName, java.util.HashMap commandParameters, CommandManager manager)
    throws java.sql.SQLException, java.lang.ClassNotFoundException, java.lang.InterruptedException
          {
    m_reposConn = manager.getConnection();
    m_targetName   = (String)commandParameters.get("targetName");
    m_targetType   = (String)commandParameters.get("targetType");
    String defGuid = (String)commandParameters.get("ss_guid");
    m_locale = Locale.getDefault();
    m_context = manager.getServletContext();
    try
    {
      Target target  = new oracle.sysman.emSDK.job.dtd.Target(m_targetName, m_targetType);
      // Credentials from the credential set named DB_Creds for this target are used to open the
      // target database connection.
      EMCredentialReference credRef = manager.getCredentialReference("DB_Creds", target);
      m_targetConn = DBConnectionUtil.getConnection(m_targetName, m_targetType, credRef.getCredential(), m_reposConn);
      m_bean = new MaskingBean((EMConnection)m_reposConn, (EMConnection)m_targetConn, m_locale, m_context);
      // Loads the definition identified by ss_guid into the bean, then resets the bean's impact
      // report before validation runs.
      m_bean.initLike(defGuid);
      m_bean.resetImpactReport();
      return true;
    }
    catch (CMUtilAssertionException e)
    {
      // A CMUtilAssertionException is reported with the circular-detected message text and no
      // stack trace, unlike the other failures.
      writeOutput(m_rb.getString("JOB_LOG_FAIL_INIT") +
                  CMUIUtils.getDisplayString(m_rb, "CIRCULAR_DETECTED_ERR"), manager);
    }
    catch (SQLException ex)
    {
      writeOutput(m_rb.getString("JOB_LOG_FAIL_INIT"), ex, manager);
    }
    catch (InvalidArgumentException iae)
    {
      writeOutput(m_rb.getString("JOB_LOG_FAIL_INIT"), iae, manager);
    }
    catch (Throwable t)
    {
      writeOutput(m_rb.getString("JOB_LOG_FAIL_INIT"), t, manager);
    }
    return false;
  }

  /**
   * Returns {5, 0} only when validation passes and generation ends with status 1. Every other
   * path, including an initialization failure and any exception, returns {4, -1}.
   */
  public int[] executeCommand(String commandName, java.util.HashMap commandParameters, CommandManager manager)
  {
    try
    {
      if (!initialize(commandName, commandParameters, manager))
        return new int[] {4, -1};

      // The tablespace and objects-to-move options are applied to the bean before validation and
      // generation run.
      m_bean.setTbspName((String)commandParameters.get("tbsp_name"));
      m_bean.setObjectsToMoveOption((String)commandParameters.get("objectsToMove"));

      boolean validated = m_bean.validateDefinitionAndPopulateImpactReport();
      if (validated)
      {
        m_bean.setGenerateScriptValidated(true);
        writeOutput(m_rb.getString("JOB_LOG_VALIDATION_SUCCESS"), manager);
        writeOutput(m_rb.getString("JOB_LOG_GENERATING_SCRIPT"), manager);
        m_bean.generateScript();
        // Generation is polled rather than awaited. The loop blocks the job thread, checking every
        // 5 seconds, until getProcessInProgress is false, so the status read below is the final
        // one.
        boolean wait = true;
        while (wait)
        {
          Thread.sleep(5000);
          wait = m_bean.getProcessInProgress();
        }
        // Status 1 leads to success and the impact report. Status 2 is a failure that still prints
        // the report, and any other status fails without printing it.
        if (m_bean.getInlineMaskScriptGenStatus() == 1)
        {
          m_bean.setGenerateScriptGenerated(true);
          writeOutput(m_rb.getString("JOB_LOG_GENERATION_SUCCESS"), manager);
          printImpactReport(manager);
          return new int[] {5, 0};
        }
        else
        {
          if (m_bean.getInlineMaskScriptGenStatus() == 2)
          {
            m_bean.setGenerateScriptGenerated(false);
            writeOutput(m_rb.getString("JOB_LOG_EXECUTE_ERROR"), manager);
            writeOutput(m_bean.getGenerateScriptMessage(), manager);
            printImpactReport(manager);
            return new int[] {4, -1};
          }
          m_bean.setGenerateScriptGenerated(false);
          writeOutput(m_rb.getString("JOB_LOG_EXECUTE_ERROR"), manager);
          writeOutput(m_bean.getGenerateScriptMessage(), manager);
          return new int[] {4, -1};
        }
      }
      else
      {
        m_bean.setGenerateScriptGenerated(false);
        writeOutput(m_rb.getString("JOB_LOG_GENERATION_FAILURE"), manager);
        printImpactReport(manager);
        return new int[] {4, -1};
      }
    }
    catch (Exception e)
    {
      // Falls back to toString when the exception has no message, so the output never shows a bare
      // null. The same text also goes to the log at severe level.
      String msg = (e.getMessage() == null) ? e.toString() : e.getMessage();
      String generationMessage = CMUIUtils.getDisplayString(m_rb,
                                         "ERRMSG_SCRIPT_GEN_FAILED_WITH_EXC", new String[] {msg});
      writeOutput (generationMessage, manager);

      s_log.severe(generationMessage, e);
    }
    catch (Throwable t)
    {
      // Errors that are not Exceptions get the generic execute-error message with their stack
      // trace.
      writeOutput(m_rb.getString("JOB_LOG_EXECUTE_ERROR"), t, manager);
    }
    finally
    {
      // Also runs after each return in the try block, so both connections are released on success
      // and failure alike.
      JDBCUtil.close (m_reposConn);
      JDBCUtil.close (m_targetConn);
    }
    return new int[] {4, -1};
  }

  /**
   * Reads the impact entries stored for the bean's original definition guid and writes one block
   * per entry, separated by dotted lines. It uses its own repository connection from the manager
   * and closes it at the end. Any failure, such as a non-numeric type column, is reported as a
   * print error rather than thrown.
   */
  protected void printImpactReport(CommandManager manager)
  {
    ResourceBundle rb = ResourceBundle.getBundle(TRBMsg.class.getName(), m_locale);
    EMConnection repConn = null;
    try
    {
      repConn = (EMConnection)manager.getConnection();
      // Entries come back ordered by severity, then object name, and each row is six strings in
      // the selected column order.
      ArrayList rows = CommandQueryHandler.instance().executeQuery(
                       repConn,
                       "select obj_name, obj_type, severity, message_type, first_text, second_text " +
                       "from  mgmt_dm_impact_entries " +
                       "where ss_guid = hextoraw(?) order by severity , obj_name",
                       new String[] {m_bean.getOrigGuid()}, 6);

      if (rows != null)
      {
        writeOutput ("...........................................................................................................................", manager);
        for (int i = 0; i < rows.size(); i ++)
        {
          String[] column   = (String[])rows.get(i);
          String   object   = column[0];
          // The numeric type code is mapped to a name; a code that maps to null prints as an empty
          // string.
          String   tempType = TREngTurboReorg.typeIndextoName(Integer.parseInt(column[1]));
          String   type     = (tempType == null ? "" : tempType);
          // The severity column holds a key into the TRBMsg bundle, not display text.
          String   msg_sev  = rb.getString(column[2]);
          rb.getString(column[3]);
          String   msg      = column[4];
          // The second text, when present, goes on its own line under the first.
          if (column[5] != null)
          {
            msg += "\n" + column[5];
          }
          // For example, object EMP, severity label S, type name T and text X give the line "S  T
          // EMP X", with two spaces after the severity.
          String text = msg_sev + "  " +
                        type + " " +
                        object + " " + msg;
          writeOutput (text, manager);
          // A closing separator follows each entry, and one was written before the first, so every
          // entry is framed on both sides.
          writeOutput ("...........................................................................................................................", manager);
        }
      }
    }
    catch (Throwable ex)
    {
      writeOutput(m_rb.getString("JOB_ERROR_PRINT_MSG"), ex, manager);
    }
    finally
    {
      JDBCUtil.close (repConn);
    }
  }
}
