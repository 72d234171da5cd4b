/*
 * Configuration step that starts or stops a blackout on the source target, depending on the type
 * string given to the constructor. execute first makes sure a DBConfigHelper is stored in the
 * context. It returns 0 at once when the job parameter blackoutTarget is "false". Otherwise it
 * starts a blackout named after the execution ID or stops the one named by blackout_guid. Only a
 * failed start returns -1; a failed stop and an unknown type are just logged and return 0, and
 * undo does nothing.
 */
package oracle.sysman.emo.config.dbconfig;

import java.sql.Connection;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.util.ConfigUtil;

public class TemplateBlackoutStep extends DBConfigStep
{
  /**
   * Expected to be "start_blackout" or "stop_blackout"; any other value, including null, only logs
   * a message.
   */
  private String m_type = null;
  private static final Logger s_log = Logger.getLogger(TemplateBlackoutStep.class);
  public static final String BLACKOUT_REASON = "DB: Database Configuration Change";

  public TemplateBlackoutStep(String type)
  {
    m_type = type;
  }
  @Override
  public int execute(ConfigContext context) throws ConfigException
  {
    int retVal = 0;

    // The helper is kept in the context under this key, so every step that shares the context
    // reuses a single instance.
    DBConfigHelper configHelper =
      (DBConfigHelper) context.getContextObject("DBConfigHelper");
    // create a helper if one doesn't already exist
    if (configHelper == null)
    {
      configHelper = new DBConfigHelper(context.getCommandParameters());
      context.setContextObject("DBConfigHelper", configHelper);
    }

    String targetName = context.getJobCmdParam("sourceTargetName");
    String targetType = context.getJobCmdParam("sourceTargetType");
    String blackoutTarget = context.getJobCmdParam("blackoutTarget");
    // The match is case-insensitive; a null or any other value lets the blackout go ahead.
    if(blackoutTarget != null && blackoutTarget.equalsIgnoreCase("false"))
    {
      s_log.info("Blackout option is set to false.");
      return retVal;
    }
    if(m_type != null && m_type.equals("start_blackout"))
    {
      String jobId = context.getCommandManager().getJobId();
      String executionId = context.getCommandManager().getExecutionId();
      // For an execution ID of "E7" the blackout job is named "Blackout_E7".
      String blackoutJobName = "Blackout_" + executionId;
      String blackoutDesc = "Blackout of " + targetType + " target " + targetName + " for create template";
      writeOutput("Starting blackout of target " + targetName + ".", context.getCommandManager());
      Connection conn = null;
      try
      {
        conn = (EMConnection) context.getCommandManager().getContextConnection();

        ConfigUtil.startBlackout(conn, blackoutJobName, blackoutDesc, BLACKOUT_REASON,
          targetName, targetType, jobId, executionId);

        writeOutput("Blackout of target succeeded.", context.getCommandManager());
      }
      catch(Exception e)
      {
        writeOutput("Unable to blackout target. " + e.getMessage(), context.getCommandManager());
        s_log.severe("exception creating template  " + e.getMessage());
        // Only this start path reports failure to the caller.
        retVal = -1;
      }
      finally
      {
        JDBCUtil.close(conn);
      }
    }
    else if(m_type != null && m_type.equals("stop_blackout"))
    {
      // The GUID is passed to stopBlackout as it is, even when the parameter is null.
      String blackoutGuid = context.getJobCmdParam("blackout_guid");
      writeOutput("Stopping blackout of target " + targetName + ".", context.getCommandManager());
      Connection conn = null;
      try
      {
        conn = context.getCommandManager().getContextConnection();
        ConfigUtil.stopBlackout(conn, blackoutGuid);

        writeOutput("Blackout of target stopped.", context.getCommandManager());
      }
      catch(Exception e)
      {
        writeOutput("Unable to stop blackout of target. " + e.getMessage(), context.getCommandManager());
        // A failed stop leaves retVal at 0, so the step still reports success.
        s_log.severe("exception creating template  " + e.getMessage());
      }
      finally
      {
        JDBCUtil.close(conn);
      }
    }
    else
    {
      s_log.info("Incorrect blackout type set.");
    }

    return retVal;
  }

  @Override
  public int undo(ConfigContext context) throws ConfigException
  {
    return 0;
  }

  @Override
  public String getConfigStepID()
  {
    // Combines the prefix with the type directly, for example "blackoutstart_blackout", or
    // "blackoutnull" when the type is null.
    return "blackout" + m_type;
  }
}
