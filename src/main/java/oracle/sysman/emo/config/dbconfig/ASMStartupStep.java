/*
 * Asks the shared DBConfigHelper for the ASM startup script with the nomount option and runs it on
 * the target host, skipping Windows homes. On undo it runs the helper's shutdown script with the
 * abort option. Both paths look up host credentials and send the script as standard input to the
 * remote Perl through the context's command manager. A nonzero remote status is reported and
 * returned, not thrown. ASMConfig sets custom messages on this step in its non-sysasm path, but
 * creates it bare in its undo list, where the bundle defaults apply.
 */
package oracle.sysman.emo.config.dbconfig;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.config.ConfigJobMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;
import oracle.sysman.emo.util.rec.RecUtils;

import org.apache.log4j.Category;

/**
 * This step starts the ASM instance in NOMOUNT mode.
 */ 
public class ASMStartupStep extends DBConfigStep
{

  /**
   * This method executes the step.
   * @param context The context containing the state in which the configuration is being performed.
   * @return Returns the status of the execution.
   */
  public int execute(ConfigContext context) throws ConfigException
  {
    int retVal = 0;
    ResourceBundle configRb = NLSUtil.getBundle(ConfigJobMsg.class.getName(),
        (Locale)null);
    String destTargetName = context.getJobCmdParam("targetHost");
    String destOracleHome = context.getJobCmdParam("targetOracleHome");
    String sid = context.getJobCmdParam("targetSID");
    // The helper is shared through the context under the key DBConfigHelper. The first step that
    // needs it creates it from the command parameters and stores it, so later steps reuse the same
    // instance.
    DBConfigHelper configHelper = (DBConfigHelper)context.getContextObject("DBConfigHelper");

    if (configHelper == null)
    {
      configHelper = new DBConfigHelper(context.getCommandParameters());
      context.setContextObject("DBConfigHelper", configHelper);
    }

    // The platform is inferred from the last path separator of the home. For C:\app\home that
    // separator is a backslash, so isWindows is true; for /u01/app/home it is false. When no
    // separator is found the index is negative and the host is treated as non-Windows.
    int index = RecUtils.findLastSeparator(destOracleHome);
    boolean isWindows = false;
    if (index >= 0)
    {
      char delimiter = destOracleHome.charAt(index);
      if (delimiter == '\\')
        isWindows = true;
    }

    // The startup script is only run on non-Windows hosts
    if (!isWindows)
    {
      try
      {
        String[] output = new String[1];
        String script = configHelper.getASMStartupScript("nomount");
        EMCredentialReference hostCreds = context.getCredentialReference("target_host_creds",
            destTargetName, "host"
            );
        // With an empty argument array, Perl reads its program from the script passed as standard
        // input. The one-slot output array supplies the text appended to the failure message.
        retVal = context.getCommandManager().executeRemoteCommand("%perlbin%/perl", new String[0],
            new Target(destTargetName, "host"), hostCreds,
            script, output);
        if (retVal == 0)
        {
          if (getExecuteSucMsg() != null)
            writeOutput(getExecuteSucMsg(), context.getCommandManager());
          else
            writeOutput(configRb.getString("DB_MOUNTED_SUC"), context.getCommandManager());
          if (s_log.isDebugEnabled())
          {
            s_log.debug("DB mounted successfully");
          }
        }
        else
        {
          // The failure text is the custom message when one was set, else the bundle default,
          // followed by a colon and the remote output.
          if (getExecuteFailMsg() != null)
            writeOutput(getExecuteFailMsg() + ":" + output[0], context.getCommandManager());
          else
            writeOutput(configRb.getString("DB_MOUNTED_FAIL") + ":"
                + output[0], context.getCommandManager());
          if (s_log.isDebugEnabled())
          {
            s_log.debug("DB mount failed");
          }
        }
      }
      catch (RemoteOperationException roe)
      {
        // All three handlers echo the message to the job output and rethrow a ConfigException
        // carrying only that message. The general Exception handler must stay after the two
        // specific ones.
        writeOutput(roe.getMessage(), context.getCommandManager());
        throw new ConfigException(roe.getMessage());
      }
      catch (CommException ce)
      {
        writeOutput(ce.getMessage(), context.getCommandManager());
        throw new ConfigException(ce.getMessage());
      }
      catch(Exception e)
      {
        writeOutput(e.getMessage(), context.getCommandManager());
        throw new ConfigException(e.getMessage());
      }
    }
    // On Windows nothing runs and 0 is returned, so the step reports success.
    return (retVal);
  }

  /**
   * This method does the undo for the step
   * @param context The context containing the state in which the configuration is being performed.
   * @return Returns the status of the execution.
   */
  public int undo(ConfigContext context) throws ConfigException
  {
    int retVal = 0;
    ResourceBundle configRb = NLSUtil.getBundle(ConfigJobMsg.class.getName(),
        (Locale)null);
    String destTargetName = context.getJobCmdParam("targetHost");
    // Unlike execute, undo always builds a fresh DBConfigHelper from the command parameters and
    // never reads or stores the shared context object.
    DBConfigHelper configHelper = new DBConfigHelper(context.getCommandParameters());

    try
    {
      String[] output = new String[1];
      // Undo does not check the platform, so the shutdown script is sent to Windows hosts as well.
      String script = configHelper.getShutdownDatabaseScript("abort");
      EMCredentialReference hostCreds = context.getCredentialReference("target_host_creds",
          destTargetName, "host"
          );
      retVal = context.getCommandManager().executeRemoteCommand("%perlbin%/perl", new String[0],
          new Target(destTargetName, "host"), hostCreds, script,
          output);
      if (retVal == 0)
      {
        if (getUndoSucMsg() != null)
          writeOutput(getUndoSucMsg(), context.getCommandManager());
        else
          writeOutput(configRb.getString("DB_STOPPED_SUC"), context.getCommandManager());
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Database stopped successfully");
        }
      }
      else
      {
        // A custom undo failure message replaces the whole text, which leaves the remote output
        // out; only the default message has it appended.
        if (getUndoFailMsg() != null)
          writeOutput(getUndoFailMsg(), context.getCommandManager());
        else
          writeOutput(configRb.getString("DB_STOPPED_FAIL") + " : \n"
              + output[0], context.getCommandManager());
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Stopping database failed: " + output[0]);
        }
      }
    }
    catch (RemoteOperationException roe)
    {
      writeOutput(roe.getMessage(), context.getCommandManager());
      throw new ConfigException(roe.getMessage());
    }
    catch (CommException ce)
    {
      writeOutput(ce.getMessage(), context.getCommandManager());
      throw new ConfigException(ce.getMessage());
    }
    catch(Exception e)
    {
      writeOutput(e.getMessage(), context.getCommandManager());
      throw new ConfigException(e.getMessage());
    }
    return (retVal);
  }

  /**
   * This method returns the ID for the current step.
   * @return Returns the ID for the current step.
   */
  public java.lang.String getConfigStepID()
  {
    return ("STARTUP_ASM_STEP");
  }

  private static final Category s_log = Category.getInstance(ASMStartupStep.class);

}
