/*
 * Base for dbconfig steps: a no-op undo that returns 0, holders for success and failure messages,
 * and helpers that subclasses call while executing. writeOutput appends a line to the job output
 * through a job-owner connection. getBaseWorkDirectory builds the per-job staging path from the
 * swLibTempStageLoc parameter and the job id, using getSeparator, which picks the path separator
 * from the target host's command shell. credentialDetails looks up a named credential for a
 * target.
 */
package oracle.sysman.emo.config.dbconfig;

import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emSDK.core.host.HostUtils;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.IConfigStep;

/**
 * 
 * This is the abstract class for all dbconfig steps
 * 
 **/
public abstract class DBConfigStep implements IConfigStep
{
  private static final Logger s_log            = Logger.getLogger(DBConfigStep.class);

  /**
   * These message fields start as null and are reached only through the protected getters and
   * setters below.
   */
  private String             executeSucMsg    = null;
  private String             executeFailMsg   = null;
  private String             undoSucMsg       = null;
  private String             undoFailMsg      = null;

  /**
   * Default implementation
   * 
   * @see oracle.sysman.emo.config.IConfigStep#undo(oracle.sysman.emo.config.ConfigContext)
   */
  public int undo(ConfigContext context) throws ConfigException
  {
    return 0;
  }

  /**
   * Every failure is swallowed, so output is best effort and never interrupts the calling step.
   * The cleanup order matters: the writer is flushed and closed first, then the connection is
   * committed, then it is closed. This way the written text is committed before the connection is
   * released.
   */
  protected void writeOutput(String text, CommandManager nativeCommandManager)
  {
    Connection conn = null;
    Writer writer = null;

    try
    {
      conn = nativeCommandManager.getJobOwnerConnection();
      writer = nativeCommandManager.getOutputWriter(conn);
      writer.write(text+"\n");
    }
    catch (Throwable t)
    {}
    finally
    {
      try
      {
        if (writer != null)
        {
          writer.flush();
          writer.close();
        }
      }
      catch (Throwable t1)
      {}
      try
      {
        if (conn != null)
        {
          // Without this commit the text written through the connection would not be committed
          // before JDBCUtil.close releases it.
          conn.commit();
        }
      }
      catch (Throwable t)
      {}
      JDBCUtil.close(conn);
    }
  }

  protected String getExecuteSucMsg()
  {
    return executeSucMsg;
  }

  protected void setExecuteSucMsg(String executeSucMsg)
  {
    this.executeSucMsg = executeSucMsg;
  }

  protected String getExecuteFailMsg()
  {
    return executeFailMsg;
  }

  protected void setExecuteFailMsg(String executeFailMsg)
  {
    this.executeFailMsg = executeFailMsg;
  }

  protected String getUndoSucMsg()
  {
    return undoSucMsg;
  }

  protected void setUndoSucMsg(String undoSucMsg)
  {
    this.undoSucMsg = undoSucMsg;
  }

  protected String getUndoFailMsg()
  {
    return undoFailMsg;
  }

  protected void setUndoFailMsg(String undoFailMsg)
  {
    this.undoFailMsg = undoFailMsg;
  }

  /**
   * For the given credential name, gets the credential reference.
   * 
   * @param cmdManager
   *          The command manager used to look up the credential.
   * @param target
   *          The target for which to obtain the credential reference.
   * @param cred
   *          The credential name; null or blank yields null.
   * @return The credential reference, or null if none is found.
   * @throws SQLException
   *           If a database error occurs.
   * @throws CredentialException
   *           If the credential cannot be obtained.
   */
  protected EMCredentialReference credentialDetails(CommandManager cmdManager,
                                                    Target target, String cred)
      throws SQLException,
      CredentialException
  {

    // A null name or a blank one such as "  " returns null without querying the command manager.
    if (cred == null || cred.trim().length() == 0)
    {
      return null;
    }

    EMCredentialReference emRef = cmdManager.getCredentialReference(cred,
        target);

    if (emRef == null)
    {
      return null;
    }

    return emRef;
  }

  public String getBaseWorkDirectory(ConfigContext context)
      throws Exception
  {
    // A missing or empty swLibTempStageLoc raises a plain Exception, which callers such as the
    // incident step catch. For example, "/tmp/stage" with job id "J1" on a "/" host gives
    // "/tmp/stage/J1".
    String firstLevelDir = context.getJobCmdParam("swLibTempStageLoc");
    
    if(firstLevelDir == null || firstLevelDir.equals(""))
    {
      throw new Exception("Unable to get temp work directory. Temp directory "+
          " is "+firstLevelDir);
    }
    
    CommandManager cmdManager = context.getCommandManager();
    String jobId = cmdManager.getJobId();
    
    String separator = getSeparator(context);
    return firstLevelDir + separator + jobId;
  }

  /**
   * Opens a new job-owner connection on each call and closes it in the finally block. The result
   * is "\\" only when the host's command shell is exactly "cmd". Any other shell, a null shell or
   * an SQLException leaves the default "/".
   */
  public String getSeparator(ConfigContext context)
  {
    String separator = "/";
    Connection conn = null;
    
    try
    {
      //Get Command Shell
      String targetHost = context.getJobCmdParam("targetHost");
      
      conn = context.getCommandManager().getJobOwnerConnection();
      
      String cmd  = HostUtils.getCommandShell(conn, targetHost, "host");
      
      if(cmd != null && cmd.equals("cmd"))
      {
        separator = "\\";
      }
    }
    catch(SQLException sqle)
    {
      s_log.severe("DBConfigStep.getSeparator: " + sqle.getMessage(), sqle);
    }
    finally
    {
      JDBCUtil.close(conn);
    }
    
    return separator;
  }

}
