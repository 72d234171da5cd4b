/*
 * Creates the work and destination directories a test database clone needs by sending a small Perl
 * mkDir script through the remote agent, once per directory. It first builds a fresh
 * TestDBConfigHelper from the command parameters and stores it in the context, where later steps
 * such as ConfigListenerStep look it up. When the source and target hosts differ, it also creates
 * sourceWorkDir on the source host and puts destWorkDir at the front of the target list. A failed
 * directory stops the step, which returns the non-zero code. Communication errors are rethrown as
 * a ConfigException.
 */
package oracle.sysman.emo.util.testdb;

import java.text.MessageFormat;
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
 * Creates the work and destination directories.
 */
public class CreateDirsStep extends TestDBConfigStep
{
  /**
   * Perl preamble that loads db_common.pl, so the generated script can call its mkDir routine.
   */
  private static final String DB_COMMON_PL =
    "require \"db/db_common.pl\";\n";
  private static final Category s_log =
    Category.getInstance(CreateDirsStep.class);

  public CreateDirsStep()
  {
    super();
  }


  public int execute(ConfigContext context) throws ConfigException
  {
    int retVal = 0;

    ResourceBundle testRb =
      NLSUtil.getBundle(TestDBMsg.class.getName() ,null);
    // create new config helper object and store it in context for
    // later use.
    TestDBConfigHelper configHelper = new TestDBConfigHelper();
    configHelper.initialize(context.getCommandParameters());
    // The helper is stored before any remote work, so later steps can find it even if creating a
    // directory fails.
    context.setContextObject("TestDBConfigHelper", configHelper);

    String targetName = context.getJobCmdParam("targetHost");
    String[] targetDirs = (String[])context.getJobCmdParamObject("targetCreateDirs");
    String targetHost = context.getJobCmdParam("targetHost");
    String host = context.getJobCmdParam("sourceHost");

    String[] dirs = null;
    String sourceWorkDir = null;

    // Separate work directories are added only when the source and target hosts differ. On the
    // same host, the target list is used as it is.
    if (!host.equals(targetHost))
    {
      // Example: targetDirs {"/u01/a","/u01/b"} on a different host gives dirs {destWorkDir,
      // "/u01/a", "/u01/b"}, three entries, with destWorkDir created first.
      dirs = new String[targetDirs.length+1];
      dirs[0] = context.getJobCmdParam("destWorkDir");

      System.arraycopy(targetDirs, 0, dirs, 1, targetDirs.length);
      sourceWorkDir = context.getJobCmdParam("sourceWorkDir");
    }
    else
    {
      dirs = targetDirs;
    }

    // One-element array that receives the remote command output. It is reused for every call.
    String output[] = new String[1];

    // The script reads the directory from $ARGV[0], prints the mkDir result and exits 0 only when
    // that result is "OK". Any other result makes retVal non-zero.
    String stdin = DB_COMMON_PL +
                    "$dirName    = $ARGV[0];\n" +
                    "$retVal = mkDir($dirName);\n" +
                    "print \"$retVal\";\n" +
                    "exit(($retVal eq \"OK\") ? 0 : 1);\n";

    try
    {
      if (sourceWorkDir != null)
      {
        String sourceHost =
          context.getJobCmdParam("sourceHost");

        String srcDBTargetName =
          context.getJobCmdParam("sourceTargetName");
        String srcDBTargetType =
          context.getJobCmdParam("sourceTargetType");

        // The "-" argument makes perl read its program from standard input, which is the stdin
        // script above, and leaves the directory as $ARGV[0].
        String[] args = new String[] { "-", sourceWorkDir };

        // The source work directory is created against the source database target with the source
        // host credentials, not the target host ones.
        EMCredentialReference srcHostCreds =
          context.getCredentialReference(
            "source_host_creds",
            srcDBTargetName, srcDBTargetType);

        retVal = context.getCommandManager().
          executeRemoteCommand("%perlbin%/perl",
                               args,
                               new Target(srcDBTargetName, srcDBTargetType),
                               srcHostCreds,
                               stdin,
                               output);

        if (s_log.isDebugEnabled())
          s_log.debug("Return code for creating directory" + sourceWorkDir + "is " + retVal);

        if (retVal != 0)
        {
          MessageFormat msgFmt =
            new MessageFormat(testRb.getString("DIR_CREATE_FAIL"));
          Object[] arg = { sourceWorkDir, sourceHost };
          String msg = msgFmt.format(arg);
          writeOutput(msg, context.getCommandManager());
          // Returning here means no target directory is attempted once the source directory fails.
          return retVal;
        }
        else
        {
            MessageFormat msgFmt =
                new MessageFormat(testRb.getString("DIR_CREATE_SUC"));
              Object[] arg = { sourceWorkDir, sourceHost };
              String msg = msgFmt.format(arg);
              writeOutput(msg, context.getCommandManager());
        }
      }

      EMCredentialReference targetHostCreds =
        context.getCredentialReference(
          "target_host_creds",
          targetName, "host");

      for (int i=0; i < dirs.length; i++)
      {
        String[] args = new String[] { "-", dirs[i] };

        retVal = context.getCommandManager().
          executeRemoteCommand("%perlbin%/perl",
                               args,
                               new Target(targetName, "host"),
                               targetHostCreds,
                               stdin,
                               output);
        if (s_log.isDebugEnabled())
          s_log.debug("Return code for creating directory" + dirs[i] + "is " + retVal);

        // check the output and stop processing, if errors occurred
     if (retVal != 0)
        {
          MessageFormat msgFmt =
            new MessageFormat(testRb.getString("DIR_CREATE_FAIL"));
          Object[] arg = { dirs[i], targetName };
          String msg = msgFmt.format(arg);
          writeOutput(msg, context.getCommandManager());
          // Stops at the first failed directory. Later entries are not attempted, and the non-zero
          // retVal is returned.
          break;
        }
     else
     {
         MessageFormat msgFmt =
             new MessageFormat(testRb.getString("DIR_CREATE_SUC"));
         Object[] arg = { dirs[i], targetName };
         String msg = msgFmt.format(arg);
         writeOutput(msg, context.getCommandManager());
     }
    }

      if(retVal == 0)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("Directories created successfully");
        }
      }

      // A result of 0 here means every directory in dirs was created.
      return retVal;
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
      writeOutput(ex.getMessage(), context.getCommandManager());
      throw new ConfigException(ex.getMessage());
    }
  }

  public String getConfigStepID()
  {
    return "CREATEDIRS_STEP_ID";
  }
}
