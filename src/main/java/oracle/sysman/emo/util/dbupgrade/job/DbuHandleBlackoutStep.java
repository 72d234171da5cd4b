/*
 * Starts or stops a blackout on the upgrade's source target, chosen by the type string passed to
 * the constructor. execute first looks up the target's entity GUID and builds the name prefix
 * "DBUPGRADE_" plus that GUID. It then fetches the GUIDs of blackouts already running under that
 * prefix. A start either creates a new blackout or records the last listed running one as the job
 * parameter "blackout_guid". A stop reads that parameter, stops that blackout, then stops any
 * other matching blackouts left on the target. undo simply runs execute again with the same type.
 */
package oracle.sysman.emo.util.dbupgrade.job;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.config.dbconfig.DBConfigHelper;
import oracle.sysman.emo.config.dbconfig.DBConfigStep;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;

/**
 * This class is to handle Blackout related operations such as starting and
 * stopping the blackout.The operation would depend on the type which is
 * given through the constructor.
 * 
 */
public class DbuHandleBlackoutStep extends DBConfigStep
{

  private static final Log4jLogger s_log              = Log4jLogger.getInstance(DbuHandleBlackoutStep.class);

  /**
   * Operation selector: execute acts only on "start_blackout" or "stop_blackout" and just logs any
   * other value, including null.
   */
  private String                   m_type             = null;

  /**
   * Bundle for the messages written to the job output, loaded for each instance in the client's
   * locale.
   */
  private ResourceBundle           m_configBundle     = ResourceBundle.getBundle(
                                                          "oracle.sysman.db.config.ui.DbConfigUiMsg",
                                                          NLSUtil.getClientLocale());

  public DbuHandleBlackoutStep(String type)
  {
    this.m_type = type;
  }

  @Override
  public int execute(ConfigContext context) throws ConfigException
  {
    s_log.debug("Entering method: execute in DbuHandleBlackoutStep");
    int retVal = 0;
    // Reuses a helper shared through the context, creating and storing one only when no earlier
    // step has done so.
    DBConfigHelper configHelper = (DBConfigHelper) context.getContextObject("DBConfigHelper");
    if (configHelper == null)
    {
      configHelper = new DBConfigHelper(context.getCommandParameters());
      context.setContextObject("DBConfigHelper", configHelper);
    }
    String targetName = context.getJobCmdParam("sourceTargetName");
    String targetType = context.getJobCmdParam("sourceTargetType");

    String blackoutTarget = context.getJobCmdParam("blackoutTarget");
    // Blackout defaults to on: only a blackoutTarget parameter equal to "false", in any letter
    // case, turns it off, and a missing parameter keeps it on.
    boolean blackoutNeeded = true;
    if (blackoutTarget != null)
    {
      if (blackoutTarget.equalsIgnoreCase("false"))
      {
        blackoutNeeded = false;
      }
    }
    List<String> runningBlackouts = null;

    String blackoutJobNameBase = null;
    Connection conn = null;
    // If the initial execute of a start_blackout or it is stop blackout
    // then get the blackout guid, if it already there don't create another one
    if (m_type != null && m_type.equals("stop_blackout") || blackoutNeeded)
    {

      // The condition above groups as (stop type) OR blackoutNeeded, because && binds tighter than
      // ||, so a stop always looks up existing blackouts even when blackoutTarget is "false".
      String targetGuid = null;
      try
      {
        targetGuid = EntityManager.instance().getEntityGuid(
                context.getCommandManager().getJobOwnerConnection(), new ManageableEntity(targetType, targetName));
      }
      catch (SQLException sqle)
      {
        // Lookup failures are reported but not rethrown; targetGuid stays null and the check below
        // handles it.
        s_log.debug("Failed to get the entity guid.", sqle);
        writeOutput(sqle.getMessage(), context.getCommandManager());
      }
      catch (InvalidEntityException iee)
      {
        s_log.debug("Failed to get the entity guid.", iee);
        writeOutput(iee.getMessage(), context.getCommandManager());
      }

      if (targetGuid == null || targetGuid.length() <= 0)
      {
        writeOutput(m_configBundle.getString("BLACKOUT_TARGET_GUID_COMMON_ERROR"), context.getCommandManager());
        // Only a non-stop type returns here, and since blackoutNeeded must be true to reach this
        // block it returns -1; a stop carries on so the blackout named in the job parameters can
        // still be stopped.
        if (m_type == null || !m_type.equals("stop_blackout"))
        {
          return (blackoutNeeded) ? -1 : 0;
        }
      }
      // Every blackout this step creates starts with this prefix, which is how later runs find
      // blackouts left by earlier ones on the same target.
      blackoutJobNameBase = "DBUPGRADE_" + targetGuid;
      try
      {
        runningBlackouts = TargetUtil.getBlackoutGUID(context.getCommandManager().getJobOwnerConnection(), targetType,
                targetName, blackoutJobNameBase);
      }
      catch (SQLException sqle)
      {
        // On failure runningBlackouts stays null, which the start branch treats as no blackout
        // running, so it creates a new one.
        s_log.error("Exception caught while getting blackout guids.", sqle);
      }
      catch (TargetException te)
      {
        s_log.error("Exception caught while getting blackout guids.", te);
      }
    }
    if (m_type != null && m_type.equals("start_blackout"))
    {
      if (blackoutNeeded)
      {

        String jobId = (context.getCommandManager()).getJobId();
        String executionId = (context.getCommandManager()).getExecutionId();
        // If no blackout is running on this database target, we need to
        // start a new one
        if (runningBlackouts == null)
        {
          // Reached when the lookup found nothing or failed, leaving runningBlackouts null.
          String blackoutDesc = "Blackout of " + targetType + " target " + targetName + " for upgrade";
          String blackoutReason = "DB: Database Upgrade";
          // Timestamp.toString gives the form yyyy-mm-dd hh:mm:ss.fffffffff; stripping every
          // non-digit leaves only digits, so the name is the prefix, an underscore and that run of
          // digits.
          String blackoutJobName = blackoutJobNameBase + "_"
                  + new Timestamp(new Date().getTime()).toString().replaceAll("[^0-9]", "");
          writeOutput(MessageFormat.format(m_configBundle.getString("BLACKOUT_START"), targetName), context
                  .getCommandManager());
          try
          {
            ConfigUtil.startBlackout(context.getCommandManager().getJobOwnerConnection(), blackoutJobName,
                    blackoutDesc, blackoutReason, targetName, targetType, jobId, executionId);
            writeOutput(m_configBundle.getString("BLACKOUT_START_SUCCESS"), context.getCommandManager());
          }
          catch (SQLException sqle)
          {
            writeOutput(m_configBundle.getString("BLACKOUT_START_FAILURE") + " " + sqle.getMessage(), context
                    .getCommandManager());
            s_log.debug("Creation of new blackout " + blackoutJobName + " failed.", sqle);
            // A failed start makes the step return -1 instead of throwing.
            retVal = -1;
          }
        }
        else
        // if blackout is already running, store that in the job param
        // so that it can be stopped later.
        {
          s_log.debug("Blckout for upgrade of current target " + targetName + "/" + targetType
                  + "already running");
          // The last GUID in the list is stored as "blackout_guid", so the later stop_blackout
          // step reads it from the job parameters and stops this reused blackout.
          try
          {
            (context.getCommandManager()).addJobParams(new Parameter[]{new Parameter(
                    "blackout_guid", runningBlackouts.get(runningBlackouts.size() - 1))});
            writeOutput("Blackout for upgrade of the same target datbase already running, reusing that.",
                    context.getCommandManager());
          }
          catch (SQLException sqle)
          {
            s_log.debug("Failed to add existing blackout guid in the job parameters.", sqle);
            writeOutput(m_configBundle.getString("BLACKOUT_EXISTING_BLACKOUT_ERROR") + " " + sqle.getMessage(), context.getCommandManager());
            // Unlike the other error paths here, this one returns -1 at once.
            return -1;
          }
        }
      }
    }
    else if (m_type != null && m_type.equals("stop_blackout"))
    {
      // Stop the blackout for this database target and this job execution
      // id
      String blackoutGuid = context.getJobCmdParam("blackout_guid");
      // The GUID comes only from the job parameter; when it is absent no primary stop is attempted
      // and only the cleanup below can run.
      if (blackoutGuid != null)
      {
        writeOutput(MessageFormat.format(m_configBundle.getString("BLACKOUT_STOP"), targetName), context
                .getCommandManager());
        try
        {
          ConfigUtil.stopBlackout(context.getCommandManager().getJobOwnerConnection(), blackoutGuid);
          writeOutput(m_configBundle.getString("BLACKOUT_STOP_SUCCESS"), context.getCommandManager());
        }
        catch (Exception e)
        {
          // Any exception is caught and reported, and retVal stays 0, so a failed stop does not
          // fail the step.
          writeOutput(m_configBundle.getString("BLACKOUT_STOP_FAILURE") + " " + e.getMessage(), context.getCommandManager());
          s_log.debug(e);
        }
      }

      // Check if any ghost blackouts left on the target from previous
      // invocations
      if (runningBlackouts != null && runningBlackouts.size() > 1)
      {
        // Cleanup runs only when more than one matching blackout exists; a single running blackout
        // is left to the primary stop above.
        s_log
                .debug("Ghost blackouts left from previous runs of dbupgrade on the same target, trying to stop them");
        boolean success = true;
        for (String guid : runningBlackouts)
        {
          // String.equalsIgnoreCase returns false for a null argument, so with no "blackout_guid"
          // parameter every listed blackout is stopped here.
          if (!guid.equalsIgnoreCase(blackoutGuid))
            try
            {
              ConfigUtil.stopBlackout(context.getCommandManager().getJobOwnerConnection(), guid);
            }
            catch (SQLException sqle)
            {
              s_log.debug("Failed to stop ghost blackouts from previous runs.", sqle);
              // The loop keeps going after a failure so the remaining blackouts are still tried;
              // the flag only picks the summary message.
              success = false;
            }
        }
        if (success)
        {
          writeOutput(m_configBundle.getString("BLACKOUT_GHOST_CLEAR_SUCCESS"), context.getCommandManager());
          s_log.debug("Successfully cleared all ghost blackouts on this target.");
        }
        else
        {
          writeOutput(m_configBundle.getString("BLACKOUT_GHOST_CLEAR_FAILURE"), context.getCommandManager());
        }
      }
    }
    else
    {
      // Unknown or null type: nothing is done and the step returns 0.
      s_log.debug(m_configBundle.getString("BLACKOUT_INCORRECT_TYPE"));
    }
    return retVal;
  }

  @Override
  public int undo(ConfigContext context) throws ConfigException
  {
    // Undo repeats execute with the same type, so a stop step's undo stops again and a start
    // step's undo tries to start again.
    return execute(context);
  }

  @Override
  public String getConfigStepID()
  {
    // The ID joins the prefix directly to the type, e.g. "DBU_BLACKOUTstop_blackout", or
    // "DBU_BLACKOUTnull" for a null type.
    return "DBU_BLACKOUT" + m_type;
  }
}
