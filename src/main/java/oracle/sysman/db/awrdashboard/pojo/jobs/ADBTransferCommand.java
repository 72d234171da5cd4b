/*
 * Uploads each dump file listed in an earlier job step's output by running a Java RestDriver class
 * through the default job shell on the target's agent host. executeCommand first reads that step's
 * stored output from the job step history and collects every name matching DMP_FILE. It then loads
 * OCI signing attributes from a named credential and looks up the plugin version deployed on the
 * target's agent, which must be non-empty before any upload starts. For each dump file it builds a
 * command line into the inherited m_largeInputParam and dispatches it through executeWithCred when
 * a credential reference is set, or executeWithNamePass otherwise. Caught failures are passed to
 * RemoteOpExceptionHandler, whose status is returned.
 */
package oracle.sysman.db.awrdashboard.pojo.jobs;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.core.common.extensibility.inventory.EMPluginInventoryManager;
import oracle.sysman.core.common.extensibility.plugin.deploymentservice.EMPluginDeploymentUtil;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.agent.RemoteOperation;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.agent.AgentProxy;
import oracle.sysman.emdrep.jobs.commands.CommandHelper;
import oracle.sysman.emdrep.jobs.commands.RemoteOp;
import oracle.sysman.emdrep.jobs.commands.RemoteOpExceptionHandler;
import oracle.sysman.emo.util.DBVerifyRemoteOp;

/**
 * Inherited RemoteOp fields such as m_remoteCommand, m_largeInputParam, m_credRef and
 * m_executeSynchronous carry data from executeCommand to the two execute methods, so those methods
 * read whatever the current loop iteration last set.
 */
public class ADBTransferCommand extends RemoteOp
{
  /**
   * Captures the name after "file:" and optional whitespace; for example, a line "Dump file:
   * EXP01.dmp" yields EXP01.dmp. Every occurrence is collected in order, and duplicates are kept.
   */
  private static final Pattern DMP_FILE = Pattern.compile("file:\\s*(\\w+.dmp)");


  /**
   * Returns the status of the last upload dispatch, the exception handler's status on a caught
   * failure, or the initial status when no dump file was found.
   */
  @Override
  public int[] executeCommand(String cmdName, HashMap cmdParams, CommandManager manager)
  {
    String[] output = new String[1];
    Logger logger = manager.getUserLogger();

    // Initial status, returned unchanged when the dump file list is empty.
    int[] status =
    { 5, 0 };

    // Stays null unless the credential path fetched a proxy, so the exception handler may receive
    // null.
    AgentProxy agent = null;
    // Credential attribute keys
    String FINGERPRINT = "FingerPrint";
    String TENANCY_OCID = "TenancyOCID";
    String USER_OCID = "UserOCID";
    String PRIVATE_KEY = "PrivateKey";
    ArrayList<String> dumpFiles = null;
    Connection conn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    dumpFiles = new ArrayList<String>();
    oracle.sysman.emdrep.jobs.CommandManager mgrImpl = (oracle.sysman.emdrep.jobs.CommandManager) manager;

    try
    {
      // useOutput names the earlier step whose output is parsed. jobIterateIndex must be an
      // integer string, or parseInt throws and the command fails through the catch below.
      String jobStep = getStringParam(cmdParams, "useOutput");
      String jobIndex = getStringParam(cmdParams, "jobIterateIndex");
      conn = manager.getContextConnection();
      // The execution id is converted with HEXTORAW, and only the first matching history row is
      // read.
      stmt = conn.prepareStatement("SELECT h.OUTPUT FROM mgmt$job_step_history h "
          + "WHERE h.execution_id = HEXTORAW(?) " + "AND h.ITERATE_PARAM_INDEX = ? "
          + "AND h.step_name = ?");
      stmt.setString(1, manager.getExecutionId());
      stmt.setInt(2, Integer.parseInt(jobIndex));
      stmt.setString(3, jobStep);

      rs = stmt.executeQuery();
      if (rs.next())
      {
        String stepOutput = rs.getString(1);
        // A null step output is treated as empty, which leaves the list empty.
        Matcher matcher = DMP_FILE.matcher(stepOutput == null ? "" : stepOutput);

        while (matcher.find())
        {
          String dmpFile = String.valueOf(matcher.group(1));
          dumpFiles.add(dmpFile);
        }
      }

      // The list goes to the job output through writeOutput, which also commits on conn, and
      // separately through CommandHelper.
      writeOutput(manager, conn, "List of dump files to upload: " + dumpFiles);
      CommandHelper.writeOutput(mgrImpl, "List of dump files to upload: " + dumpFiles);
    }
    catch (Exception ex)
    {
      // conn may still be null here if getting the context connection failed; writeOutput skips
      // the commit in that case.
      writeOutput(manager, conn, "Error while trying to get output from step: ");
      ex.printStackTrace();
      return new RemoteOpExceptionHandler("ADBTransferCommand", mgrImpl).handleException(agent, ex);
    }
    finally
    {
      // Runs on both paths, so this connection is closed before the upload phase, which asks the
      // manager for fresh context connections.
      JDBCUtil.close(conn, stmt, rs);
    }

    try
    {
      String method = getStringParam(cmdParams, "method");
      String uri = getStringParam(cmdParams, "uri");
      String ociTargetName = getStringParam(cmdParams, "ociTargetName");
      String ociTargetType = getStringParam(cmdParams, "ociTargetType");
      String ociNamedCred = getStringParam(cmdParams, "ociNamedCred");
      String payloadpath = getStringParam(cmdParams, "payloadpath");
      String targetName = getStringParam(cmdParams, "targetName");
      String targetType = getStringParam(cmdParams, "targetType");

      String srcDir = payloadpath;
      String suffix = ".gz";
      // Setup credentials
      EMCredential OCICred = CAWRUtils.getEMCredFromCredName(ociTargetName, ociTargetType, ociNamedCred);
      String fingerPrint = String.valueOf(OCICred.getAttributeValue(FINGERPRINT));
      String tenancyOcid = String.valueOf(OCICred.getAttributeValue(TENANCY_OCID));
      String userOcid = String.valueOf(OCICred.getAttributeValue(USER_OCID));
      String privKey = String.valueOf(OCICred.getAttributeValue(PRIVATE_KEY));

      String pluginId = "oracle.sysman.db";
      EMPluginInventoryManager empim = new EMPluginInventoryManager();

      String pluginVersion = null;
      try
      {
        // Resolves the target's agent URL and then its agent name. agentName stays null when no
        // details come back, and the plugin lookup is still attempted with it.
        String emdURL = DBVerifyRemoteOp.getEmdURL(manager.getContextConnection(), targetName, targetType);
        String[] agentDetails = EMPluginDeploymentUtil.getAgentNameAndGuid(emdURL, manager.getContextConnection());
        String agentName = null;
        if (agentDetails != null)
        {
          agentName = agentDetails[0];
        }

        logger.fine("ADBTransferCommand: agentName:" + agentName);
        pluginVersion = empim.getLatestPluginVersionOnAgent(agentName, new EMPluginId(pluginId),
            manager.getContextConnection());

      }
      catch (Exception e)
      {
        return new RemoteOpExceptionHandler("ADBTransferCommand", mgrImpl).handleException(agent, e);
      }
      logger.fine("ADBTransferCommand: pluginVersion:" + pluginVersion);
      logger.fine("ADBTransferCommand: targetName:" + targetName);

      // A null or empty version is handled like a lookup failure, through the else branch below.
      if (pluginVersion != null && !pluginVersion.isEmpty())
      {
        String plugin = pluginId + ".agent.plugin_" + pluginVersion;
        logger.fine("ADBTransferCommand: plugin:" + plugin);

        // In asynchronous credential mode, executeWithCred feeds m_largeInputParam to this shell
        // as its input stream rather than as arguments.
        m_remoteCommand = "%job_default_shell%";

        String classpath = "%emd_root%/jlib/jersey-core-1.9-SNAPSHOT.jar:%emd_root%/jlib/jersey-json-1.9-SNAPSHOT.jar:%emd_root%/jlib/jersey-server-1.9-SNAPSHOT.jar:%emd_root%/jlib/jsr311-api-1.1.1.jar:%emd_root%/jlib/jersey-client-1.9-SNAPSHOT.jar:%emd_root%/jlib/slf4j-api-1.7.5.jar:%emd_root%/sysman/jlib/log4j-core.jar:%emd_root%/jlib/bcprov-jdk15on-162.jar:%emd_root%/jlib/bcpkix-jdk15on-162.jar:%emd_root%/jlib/emOCIFetchlet.jar:%emd_root%/sysman/jlib/emCloudSDK.jar:%emd_root%/sysman/jlib/emagentSDK.jar:%emd_root%/jlib/org.glassfish.javax.json.jar:%emd_root%/jlib/antlr4-runtime-4.7.2.jar:%emd_root%/jlib/jsurfer-core-1.6.0.jar:%emd_root%/jlib/jsurfer-jackson-1.6.0.jar:%emd_root%/jlib/jackson-core-2.11.2.jar:%emd_root%/jlib/jackson-annotations-2.11.2.jar:%emd_root%/jlib/jackson-databind-2.11.2.jar";
        String classname = "oracle.sysman.emInternalSDK.cloud.rest.RestDriver";
        String javCmd = "%emd_root%/oracle_common/jdk/bin/java -classpath \"" + classpath + "\" " + classname;
        try
        {
          // Placeholders such as %emd_root% are resolved once against the target before the loop,
          // so every per-file line starts from the same prefix.
          javCmd = CommandHelper.replaceSpecialParams(manager, javCmd, targetName, targetType);
        }
        catch (SQLException e)
        {
          return new RemoteOpExceptionHandler("remoteOp", mgrImpl).handleException(agent, e);
        }

        // Files are uploaded in the order found in the step output, so a name listed twice is
        // uploaded twice.
        for (String dumpfile : dumpFiles)
        {
          CommandHelper.writeOutput(mgrImpl, "Uploading file: " + dumpfile + "\n");
          // Both the URL and the local path get the .gz suffix. For example, uri "base/" with
          // EXP01.dmp gives base/EXP01.dmp.gz, and payloadpath /stage gives /stage/EXP01.dmp.gz on
          // a slash-separated system; uri is concatenated as is.
          String _uri_ = uri + dumpfile + suffix;
          String _payloadpath_ = payloadpath + File.separator + dumpfile + suffix;

          // Rebuilt from scratch for each file. Every value is wrapped by shellQuote, so spaces or
          // quotes in credentials and paths stay one shell word.
          m_largeInputParam = javCmd + " -method " + shellQuote(method) + " -url " + shellQuote(_uri_)
              + " -fingerPrint " + shellQuote(fingerPrint) + " -tenancyOCID " + shellQuote(tenancyOcid)
              + " -userOCID " + shellQuote(userOcid) + " -privateKey " + shellQuote(privKey)
              + " -inSecure false";

          // Without a payload path, the driver receives no -payloadFilePath option.
          if (null != payloadpath && !payloadpath.isEmpty())
          {
            m_largeInputParam += " -payloadFilePath " + shellQuote(_payloadpath_);
          }

          validateParameters(manager, cmdParams, output);

          try
          {
            if (m_credRef != null)
            {
              agent = getAgentProxy(mgrImpl);
              status = executeWithCred(mgrImpl, agent, cmdParams);
            }
            else
            {
              status = executeWithNamePass(mgrImpl, cmdParams);
            }
          }
          catch (Throwable e)
          {
            CommandHelper.writeOutput(mgrImpl, "Error in ADBTransferCommand: " + e.getMessage());
            return new RemoteOpExceptionHandler("remoteOp", mgrImpl).handleException(agent, e);
          }
          // A status other than the success status getReturnStatus(0) stops later files, but only
          // in synchronous mode. Asynchronous dispatches return their fixed status, and the loop
          // continues.
          if (m_executeSynchronous && status[0] != getReturnStatus(0)[0])
          {
            return status;
          }
          // In asynchronous mode, these messages mean the upload was dispatched, not that it
          // finished.
          writeOutput(manager, manager.getContextConnection(), "Successfully uploaded: " + dumpfile);
          CommandHelper.writeOutput(mgrImpl, "Successfully invoked upload for: " + dumpfile + "\n");
        }
      }
      else
      {
        logger.fine("ADBTransferCommand: IN executeCommand error fetching plugin version");
        return new RemoteOpExceptionHandler("ADBTransferCommand", mgrImpl).handleException(agent,
            new RemoteOperationException("ADBTransferCommand: IN executeCommand error fetching plugin version"));
      }
    }
    catch (Exception ex)
    {
      logger.severe("Error in ADBTransferCommand: " + ex.getMessage());
      return new RemoteOpExceptionHandler("ADBTransferCommand", mgrImpl).handleException(agent, ex);
    }
    return status;
  }

  /**
   * Appends a newline and writes the text to the job output writer bound to conn, then flushes and
   * closes the writer and commits conn. Exceptions at every stage are ignored, so logging output
   * never changes the command's result.
   */
  private void writeOutput(CommandManager manager, Connection conn, String text)
  {
    Writer writer = null;
    try
    {
      writer = manager.getOutputWriter(conn);
      text += "\n";
      writer.write(text);
    }
    catch (Throwable t)
    {
    }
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
      catch (Throwable t)
      {
      }

      try
      {
        if (conn != null)
        {
          conn.commit();
        }
      }
      catch (Throwable t)
      {
      }
    }
  }

  /**
   * A missing key yields null, and a non-String value throws ClassCastException.
   */
  protected String getStringParam(Map params, String name)
  {
    return (String) params.get(name);
  }

  /**
   * Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped
   * quote, reopen). For example, it's becomes 'it'\''s', and a null value becomes 'null'.
   */
  private static String shellQuote(String value)
  {
    return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
  }

  /**
   * Synchronous mode sends m_input, waits, copies the output to the job log and maps the exit code
   * through getReturnStatus. Asynchronous mode instead sends the default-charset bytes of
   * m_largeInputParam as input, allows command blocks only when m_outputType is "command", and
   * returns a fixed status without waiting. Target out-parameters are set on both paths.
   */
  protected int[] executeWithCred(oracle.sysman.emdrep.jobs.CommandManager mgrImpl, AgentProxy agent, HashMap commandParameters)
      throws AbortException, EMCredentialException, ClientException, SQLException
  {
    InputStream is = null;
    try
    {
      int exitCode = 0;

      RemoteOperation remoteOp = agent.createRemoteOperation();

      remoteOp.setCommand(this.m_remoteCommand).setArgs(this.m_args).setCredential(this.m_credRef)
          .setMaxRuntimeSeconds(this.m_maxRuntimeSeconds);
      if (this.m_executeSynchronous)
      {
        remoteOp.setInput(this.m_input);
        exitCode = remoteOp.performSyncOperation();
        String output = remoteOp.getOutput();

        CommandHelper.writeOutput(mgrImpl, output);

        CommandHelper.setTargetOutParameters(mgrImpl, commandParameters);
        return getReturnStatus(exitCode);
      }

      boolean commandOutput = "command".equals(this.m_outputType);
      is = new ByteArrayInputStream(this.m_largeInputParam.getBytes());
      remoteOp.setInputStream(is).setAllowCommandBlocks(commandOutput).setKeepAlive(isBounceAgent())
          .setOutputSizeLimit(getOutputSizeLimit()).setEncodeOutput(this.m_encodeOutput);

      remoteOp.performAsyncOperation();

      CommandHelper.setTargetOutParameters(mgrImpl, commandParameters);

      if (mgrImpl.getSupportLogger().isFinestEnabled())
      {
        mgrImpl.getSupportLogger().finest("RemoteOp: asynchronous remote op dispatched");
      }
      int[] status =
      { 5, 0 };
      return status;
    }
    finally
    {
      safeClose(is);
    }
  }

  /**
   * Mirrors executeWithCred using the manager's name and password remote-command calls.
   * Synchronous runs return the mapped exit code, and asynchronous runs return the fixed status
   * once the request is made.
   */
  protected int[] executeWithNamePass(oracle.sysman.emdrep.jobs.CommandManager mgrImpl, HashMap commandParameters)
      throws IOException, RemoteOperationException, CommException, SQLException
  {
    InputStream is = null;
    try
    {
      if (this.m_executeSynchronous)
      {
        String[] output = new String[1];
        int exitCode = mgrImpl.executeRemoteCommand(this.m_remoteCommand, this.m_args, this.m_target.getName(),
            this.m_target.getType(), this.m_userName, this.m_password, this.m_input, output);

        CommandHelper.writeOutput(mgrImpl, output[0]);

        CommandHelper.setTargetOutParameters(mgrImpl, commandParameters);
        return getReturnStatus(exitCode);
      }

      is = getInputStream(mgrImpl);
      mgrImpl.requestRemoteCommand(this.m_remoteCommand, this.m_args, is, this.m_target.getName(), this.m_target.getType(),
          this.m_userName, this.m_password, this.m_outputType, isBounceAgent());

      CommandHelper.setTargetOutParameters(mgrImpl, commandParameters);

      if (mgrImpl.getSupportLogger().isFinestEnabled())
      {
        mgrImpl.getSupportLogger().finest("RemoteOp: asynchronous remote op dispatched");
      }
      int[] status =
      { 5, 0 };
      return status;
    }
    finally
    {
      safeClose(is);
    }
  }

}
