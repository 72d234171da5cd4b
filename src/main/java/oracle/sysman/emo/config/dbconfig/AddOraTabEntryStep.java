/*
 * Runs a Perl script on the target host that adds an oratab entry, and on undo runs one that calls
 * commentOutEntryInOratab with the SID. For the +ASM SID the add script comes from the shared
 * DBConfigHelper. Any other SID gets an inline script that requires two library files and calls
 * set_env, addEntryToOratab and runOradim in that order. Each script goes to the remote Perl as
 * standard input, with home and SID as arguments. A nonzero remote status is reported and
 * returned, while exceptions from the remote call are rethrown as ConfigException. ASMConfig puts
 * this step in its undo list for three failed-step IDs.
 */
package oracle.sysman.emo.config.dbconfig;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.rec.TestDBMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;

import org.apache.log4j.Category;

/** 
 * This step adds one entry in the oraTab file from an Oracle Home. 
 */
public class AddOraTabEntryStep extends DBConfigStep
{

  /**
   * This method executes the step.
   * @param context The context containing the state in which the configuration is being performed.
   * @return Returns the status of the execution.
   */
  public int execute(ConfigContext context) throws ConfigException
  {
    int retVal = 0;
    ResourceBundle testRb = NLSUtil.getBundle(TestDBMsg.class.getName(),
        (Locale)null);
    // Reuses the helper stored in the context under DBConfigHelper, and creates and stores one if
    // no earlier step has.
    DBConfigHelper configHelper = (DBConfigHelper)context.getContextObject("DBConfigHelper");
    if (configHelper == null)
    {
      configHelper = new DBConfigHelper(context.getCommandParameters());
      context.setContextObject("DBConfigHelper", configHelper);
    }
    String oracleHome = context.getJobCmdParam("targetOracleHome");
    String sid = context.getJobCmdParam("targetSID");
    String targetName = context.getJobCmdParam("targetHost");
    String[] output = new String[1];
    String stdin = null;
    String[] args = null;
    try
    {
      // The match is exact and case-sensitive, so only the SID +ASM takes the helper's script. A
      // null targetSID throws here and is caught by the general handler below.
      if (sid.equals("+ASM"))
      {
        stdin = configHelper.getAddAsmToOratabScript();
        // The lone - makes Perl read its program from standard input; the ASM script gets no
        // further arguments.
        args = new String[] { "-" };
      }
      else
      {
        // For example, home /u01/app/home and SID orcl give the args -, /u01/app/home, orcl.
        // Inside the script $ARGV[0] is then the home and $ARGV[1] the SID.
        stdin = DB_CLONE_PL +
                CLONE_UTIL_PL +
          "$oracle_home = $ARGV[0]; \n" + "$oracle_sid = $ARGV[1]; \n" +
                "set_env($oracle_home, $oracle_sid); \n" +
                "addEntryToOratab();\n" 
      	      + "runOradim();\n"                
              + "`$exit`;\n";
        args = new String[] { "-", oracleHome, sid };
      }
      EMCredentialReference hostCreds = context.getCredentialReference("target_host_creds",
          targetName, "host"
          );
      retVal = context.getCommandManager().executeRemoteCommand("%perlbin%/perl", args,
          new Target(targetName, "host"), hostCreds, stdin,
          output);
      // The return code is logged before the branch, so both outcomes record it at debug level.
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Return code for adding oratab entry is  "
            + retVal);
      }
      // A nonzero code is written out together with the remote output and returned to the caller
      // rather than thrown.
      if (retVal == 0)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Oratab entry made successfully");
        }
        writeOutput(testRb.getString("ORATAB_ENTRY_SUC"), context.getCommandManager());
      }
      else
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Oratab entry failed");
        }
        writeOutput(testRb.getString("ORATAB_ENTRY_FAIL") + " : "
            + output[0], context.getCommandManager());
      }
    }
    catch (RemoteOperationException ex)
    {
      writeOutput(ex.getMessage(), context.getCommandManager());
      throw new ConfigException(ex.getMessage());
    }
    catch (CommException ex)
    {
      writeOutput(ex.getMessage(), context.getCommandManager());
      throw new ConfigException(ex.getMessage());
    }
    catch (Exception ex)
    {
      // This handler, kept after the two specific ones, also catches unchecked errors. Like them,
      // it writes only the message and wraps it in a ConfigException.
      writeOutput(ex.getMessage(), context.getCommandManager());
      throw new ConfigException(ex.getMessage());
    }
    return (retVal);
  }

  /**
   * This method does the undo for the step.
   * @param context The context containing the state in which the configuration is being performed.
   * @return Returns the status of the execution.
   */
  public int undo(ConfigContext context) throws ConfigException
  {
    int retVal = 0;
    // Undo needs only the SID and the host; it ignores the home and treats +ASM specially only by
    // escaping the name.
    String sid = context.getJobCmdParam("targetSID");
    String targetName = context.getJobCmdParam("targetHost");
    String[] output = new String[1];
    String stdin = "require \"db/dbclone/db_clone.pl\";\n"
        + "require \"db/dbclone/clone_util.pl\";\n"
        + "my $instanceName = $ARGV[0]; \n"
        + "commentOutEntryInOratab($instanceName);\n"
        + "`$exit`;\n";
    ResourceBundle testRb = NLSUtil.getBundle(TestDBMsg.class.getName(),
        (Locale)null);
    try
    {
      // Escape the '+' so the ASM instance name is matched literally
      if (sid.equals("+ASM"))
        sid = "\\+ASM";
      // The - argument fills the program slot, so the instance name reaches the script as
      // $ARGV[0].
      String[] args = { "-", sid };
      EMCredentialReference hostCreds = context.getCredentialReference("target_host_creds",
          targetName, "host"
          );
      retVal = context.getCommandManager().executeRemoteCommand("%perlbin%/perl", args,
          new Target(targetName, "host"), hostCreds, stdin,
          output);
      if (s_log.isDebugEnabled())
      {
        s_log.debug("Return code for commenting oratab entry is  "
            + retVal);
      }
      if (retVal == 0)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Oratab entry commented successfully");
        }
        writeOutput(testRb.getString("ORATAB_COMMENT_SUC"), context.getCommandManager());
      }
      else
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Commenting oratab entry failed");
        }
        writeOutput(testRb.getString("ORATAB_COMMENT_FAIL") + " : "
            + output[0], context.getCommandManager());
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
    catch(Exception ex)
    {
      writeOutput(ex.getMessage(), context.getCommandManager());
      throw new ConfigException(ex.getMessage());
    }
    return (retVal);
  }

  /**
   * This method returns the ID for the current step.
   * @return Returns the ID for the current step.
   */
  public java.lang.String getConfigStepID()
  {
    // ASMConfig.getConfigUndoSteps compares failed-step IDs against this string.
    return ("ADD_ORATAB_ENTRY_STEP_ID");
  }

  private static final Category s_log = Category.getInstance(AddOraTabEntryStep.class);
  /**
   * These are the prefix lines for the non-ASM execute script; undo spells out the same two
   * require lines inline.
   */
  private final static String DB_CLONE_PL = "require \"db/dbclone/db_clone.pl\";\n";
  private final static String CLONE_UTIL_PL = "require \"db/dbclone/clone_util.pl\";\n";
}
