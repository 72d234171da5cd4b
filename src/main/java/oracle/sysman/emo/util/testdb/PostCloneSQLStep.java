/*
 * Does the post-clone work on the target host after a test database clone. It runs the generated
 * post-clone Perl script, deletes the source and destination work directories, and, when
 * requested, submits a user-supplied post-clone script. It builds its own TestDBConfigHelper from
 * the command parameters and stores it in the context, replacing any helper stored earlier. The
 * user script text comes from the job's large-parameter storage as a CLOB, through
 * extractLargeParam, and is set on the helper before the helper builds the final script. Each
 * remote command's output is written to the job output, and any exception is rethrown as a
 * ConfigException after its message is written.
 */
package oracle.sysman.emo.util.testdb;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Reader;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sql.CLOB;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.dtd.Target;
import oracle.sysman.emo.config.ConfigContext;
import oracle.sysman.emo.config.ConfigException;

import org.apache.log4j.Category;

public class PostCloneSQLStep extends TestDBConfigStep
{
  private static final Category s_log =
    Category.getInstance(PostCloneSQLStep.class);

  public PostCloneSQLStep() {
    super();
  }

  /**
   * Returns 0 or throws. The exit codes of the remote commands are not checked; only their output
   * is written.
   */
  public int execute(ConfigContext context) throws ConfigException
  {
    int retVal = 0;

    TestDBConfigHelper configHelper = new TestDBConfigHelper();
    configHelper.initialize(context.getCommandParameters());
    context.setContextObject("TestDBConfigHelper",
                             configHelper);

    String targetName =
      context.getJobCmdParam("targetHost");

    String postCloneScriptExist =
      context.getJobCmdParam("postCloneScriptExist");

    context.getJobCmdParam("postCloneIsScriptFile");

    context.getJobCmdParam("postCloneScriptFile");

    context.getJobCmdParam("sourceHost");

    String sourceWorkDir =
      context.getJobCmdParam("sourceWorkDir");

    String destWorkDir =
      context.getJobCmdParam("destWorkDir");

    String srcDBTargetName =
      context.getJobCmdParam("sourceTargetName");

    String srcDBTargetType =
      context.getJobCmdParam("sourceTargetType");

    try
    {

      String script = null;

      // build the post clone script
      EMCredentialReference srcDBCredsRef =
        context.getCredentialReference(
            "sourcedb_op_creds",
            srcDBTargetName,
            srcDBTargetType);

      // The post-clone script is built from the source database credentials, which are then used
      // on the target host.
      script = configHelper.getPostCloneScript(srcDBCredsRef);

      // One-element array filled by each remote call. Because it is reused, output[0] always holds
      // the latest command's output.
      String[] output = new String[1];

      // execute the post clone sql script at the target
      EMCredentialReference targetHostCreds =
        context.getCredentialReference(
          "target_host_creds",
          targetName, "host");

      context.getCommandManager().
        executeRemoteCommand("%perlbin%/perl",
                             new String[0],
                             new Target(targetName, "host"),
                             targetHostCreds,
                             script,
                             output);

      writeOutput(output[0], context.getCommandManager());

      // Each work directory is cleaned up only when its job parameter is present. The source one
      // is removed on the source target with the source host credentials.
      if (sourceWorkDir != null)
      {
        // Perform clean up in sourcehost
        EMCredentialReference srcHostCreds =
          context.getCredentialReference(
            "source_host_creds",
            srcDBTargetName,
            srcDBTargetType);

        // Delete Work Directory
        context.getCommandManager().
          executeRemoteCommand("%perlbin%/perl",
                               new String[0],
                               new Target(srcDBTargetName, srcDBTargetType),
                               srcHostCreds,
                               configHelper.getDeleteWorkDirScript(sourceWorkDir),
                               output);

        writeOutput(output[0], context.getCommandManager());

      }

      if (destWorkDir != null)
      {
        // Delete Work Directory
        context.getCommandManager().
          executeRemoteCommand("%perlbin%/perl",
                               new String[0],
                               new Target(targetName, "host"),
                               targetHostCreds,
                               configHelper.getDeleteWorkDirScript(destWorkDir),
                               output);

        writeOutput(output[0], context.getCommandManager());
      }

      // The value is compared exactly with "yes"; any other value skips the user script.
      if (postCloneScriptExist.equals("yes"))
      {
        // This must run before getCustomerPostCloneScript, because it is what sets the loaded user
        // script on the helper.
        extractLargeParam(context, configHelper);

        String custScript = configHelper.getCustomerPostCloneScript(srcDBCredsRef);
        // The script is encoded as UTF-8 and given to perl as its standard input stream.
        ByteArrayInputStream is = new ByteArrayInputStream(custScript.getBytes("UTF8"));
        // The script is submitted with requestRemoteCommand in "normal" mode, and no output from
        // it is read back here.
        context.getCommandManager().
            requestRemoteCommand("%perlbin%/perl",
                                 new String[0],
                                 is,
                                 new Target(targetName, "host"),
                                 targetHostCreds,
                                 "normal");
      }
    }
    catch (RemoteOperationException roe)
    {
      writeOutput(roe.getMessage(), context.getCommandManager());
      throw new ConfigException(roe.getMessage());
    }
    catch (SQLException sqe)
    {
      writeOutput(sqe.getMessage(), context.getCommandManager());
      throw new ConfigException(sqe.getMessage());
    }
    catch (CommException ce)
    {
      writeOutput(ce.getMessage(), context.getCommandManager());
      throw new ConfigException(ce.getMessage());
    }
    catch (IOException ie)
    {
      writeOutput(ie.getMessage(), context.getCommandManager());
      throw new ConfigException(ie.getMessage());
    }
    catch (Exception e)
    {
      writeOutput(e.getMessage(), context.getCommandManager());
      throw new ConfigException(e.getMessage());
    }
    return retVal;
  }

  /**
   * Loads the "postCloneScript" large parameter for the current job and execution, and sets it on
   * the helper. If either id is null, nothing is loaded and no error is raised.
   */
  private void extractLargeParam(ConfigContext context, TestDBConfigHelper helper)
    throws IOException,
           SQLException
  {
    String jobID = context.getCommandManager().getJobId();
    String executionID = context.getCommandManager().getExecutionId();
    // Retrieve the parameter from large params table

    if (jobID != null && executionID != null)
    {
      // This job owner connection is closed in the finally block below on every path, including
      // when the CLOB is null.
      Connection conn = context.getCommandManager().getJobOwnerConnection();
      CLOB postSqlScriptClob = null;

      try
      {
        postSqlScriptClob =
            JobManager.instance().getLargeParameter(conn,
                jobID, executionID,
                "postCloneScript");

        // A null CLOB leaves the helper's post-clone script as it was.
        if (postSqlScriptClob != null)
        {
          // Get script as stream object and read data into script string
          Reader instream = postSqlScriptClob.getCharacterStream();
          try
          {
            String script =
              readDataFromClob(instream, postSqlScriptClob.getChunkSize());

            helper.setPostCloneScript(script);
          }
          finally
          {
            // The reader is closed even if reading fails, and before the connection itself is
            // closed.
            if (instream != null)
              instream.close();
          }
        }
      }
      finally
      {
        // The connection is closed after the CLOB is read.
        JDBCUtil.close(conn);
      }
    }
  }

  /**
   * Reads the stream to its end in blocks of chunkSize characters and joins them. A null stream or
   * a chunk size of 0 gives "". Example: 10000 characters with a chunk size of 8192 take two
   * reads, of 8192 and 1808 characters.
   */
  private String readDataFromClob(Reader instream,
                                  int chunkSize)
    throws IOException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("PostCloneSQLStep .readDataFromClob()");

    StringBuffer data = new StringBuffer("");

    if (instream != null &&
        chunkSize != 0)
    {
      char[] buffer = new char[chunkSize]; // read into this tmp buffer

      int nRead = 0;
      while ((nRead = instream.read(buffer)) != -1)
      {
        // Only the first nRead characters are taken, because the rest of the buffer can still hold
        // data from an earlier read.
        String tmpStr = new String(buffer, 0, nRead);
        data.append(tmpStr);
      }
    }
    return data.toString();
  }

  public String getConfigStepID()
  {
    return "POST_CLONE_SQL_STEP_ID";
  }
}
