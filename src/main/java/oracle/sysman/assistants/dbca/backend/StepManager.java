package oracle.sysman.assistants.dbca.backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.util.attributes.DBParameter;
import oracle.sysman.assistants.util.step.Step;
import oracle.sysman.assistants.util.step.StepExecutionException;
import oracle.sysman.assistants.util.step.StepHost;
import oracle.sysman.assistants.util.step.StepID;

/**
 * The steps of a database configuration operation. The work is done by the database
 * configuration assistant of the Oracle home (bin/dbca) in silent mode, given the operation's
 * arguments and the settings changed from the template.
 */
public class StepManager
{
  /** The database options a new database can be created with. */
  private static final StepID[] OPTION_IDS = { StepID.JSERVER, StepID.ORACLE_TEXT, StepID.XDB_PROTOCOLS, StepID.IMEDIA,
    StepID.CWMLITE, StepID.SPATIAL, StepID.ISEARCH, StepID.OMS, StepID.SAMPLE_SCHEMA, StepID.EM_REPOSITORY, StepID.APEX,
    StepID.OWB, StepID.DV, StepID.NET_EXTENSIONS };

  /** Options that dbca -dbOptions takes. */
  private static final List<StepID> DBCA_OPTIONS = Arrays.asList(StepID.JSERVER, StepID.ORACLE_TEXT, StepID.IMEDIA,
    StepID.CWMLITE, StepID.SPATIAL, StepID.OMS, StepID.APEX, StepID.DV);

  private StepManager()
  {
  }

  public static StepID[] getAllOptionIDs()
  {
    return OPTION_IDS.clone();
  }

  /**
   * The steps of the host's operation.
   */
  static Step[] getSteps(SilentHost host)
  {
    ResourceBundle str = BackendResource.getBackendResource().getStringResource();
    String name;
    if (host.isDBCreationMode())
    {
      name = str.getString("STEP_DATABASE_CREATION");
    }
    else if (host.isModeSet(SilentHost.MODE_CREATE_TEMPLATE))
    {
      name = str.getString("STEP_TEMPLATE_CREATION");
    }
    else if (host.isModeSet(SilentHost.MODE_CREATE_CLONE_TEMPLATE))
    {
      name = str.getString("STEP_CLONE_TEMPLATE_CREATION");
    }
    else if (host.isModeSet(SilentHost.MODE_GENERATE_SCRIPTS))
    {
      name = str.getString("STEP_SCRIPT_GENERATION");
    }
    else
    {
      return new Step[0];
    }
    return new Step[] { new DbcaStep(host, name) };
  }

  /**
   * Runs dbca in silent mode with the operation's arguments, writing its output to the step's
   * log file.
   */
  static class DbcaStep extends Step
  {
    private final SilentHost m_host;

    DbcaStep(SilentHost host, String name)
    {
      super(null, name, "dbca_silent.log");
      m_host = host;
    }

    public int getProgressUnits()
    {
      return 100;
    }

    /**
     * The dbca command line: the operation's arguments plus the settings changed from the
     * template (initialization parameters, options, archive log mode, data file location).
     */
    List<String> buildCommand(String dbca)
    {
      CommandLineArguments args = m_host.getCommandLineArguments();
      List<String> cmd = new ArrayList<String>();
      cmd.add(dbca);
      cmd.addAll(Arrays.asList(args.getArguments()));
      if (!m_host.isDBCreationMode() && !m_host.isModeSet(SilentHost.MODE_GENERATE_SCRIPTS))
      {
        return cmd;
      }
      if (!args.hasOption("-initParams"))
      {
        StringBuilder params = new StringBuilder();
        for (DBParameter p : m_host.getInitParamAttributes().getDBParameters())
        {
          String n = p.getName();
          if (!p.isModified() || !p.isInclude() || p.getStringValue() == null || p.getStringValue().length() == 0
              || n.equalsIgnoreCase("control_files") || n.equalsIgnoreCase("characterSet")
              || n.equalsIgnoreCase("nationalCharacterSet") || p.getStringValue().contains(","))
          {
            continue;
          }
          params.append(params.length() > 0 ? "," : "").append(n).append('=').append(p.getValueWithUnit());
        }
        if (params.length() > 0)
        {
          cmd.add("-initParams");
          cmd.add(params.toString());
        }
      }
      Map<StepID, Boolean> changed = m_host.m_dbOptionAttr.getChangedOptions();
      StringBuilder options = new StringBuilder();
      for (Map.Entry<StepID, Boolean> e : changed.entrySet())
      {
        if (e.getKey() == StepID.SAMPLE_SCHEMA)
        {
          if (!args.hasOption("-sampleSchema"))
          {
            cmd.add("-sampleSchema");
            cmd.add(String.valueOf(e.getValue()));
          }
        }
        else if (DBCA_OPTIONS.contains(e.getKey()))
        {
          options.append(options.length() > 0 ? "," : "").append(e.getKey()).append(':').append(e.getValue());
        }
      }
      if (options.length() > 0 && !args.hasOption("-dbOptions"))
      {
        cmd.add("-dbOptions");
        cmd.add(options.toString());
      }
      if (m_host.getInitParamAttributes().isArchiveMode() && !args.hasOption("-enableArchive"))
      {
        cmd.add("-enableArchive");
        cmd.add("true");
      }
      String dest = m_host.getVerifier().getOradataDest();
      if (dest != null && !args.hasOption("-datafileDestination") && m_host.getStorageType() == 0)
      {
        cmd.add("-datafileDestination");
        cmd.add(dest);
      }
      return cmd;
    }

    public void execute(StepHost host) throws StepExecutionException, InterruptedException
    {
      String dbca = m_host.getOracleHome() + File.separator + "bin" + File.separator + "dbca";
      ResourceBundle msg = BackendResource.getBackendResource().getMessageResource();
      if (!new File(dbca).isFile())
      {
        throw new StepExecutionException(MessageFormat.format(msg.getString("DBCA_NOT_FOUND"), dbca));
      }
      List<String> cmd = buildCommand(dbca);
      String logFile = getStepLogFile(host);
      new File(logFile).getAbsoluteFile().getParentFile().mkdirs();
      ProcessBuilder pb = new ProcessBuilder(cmd);
      pb.environment().put("ORACLE_HOME", m_host.getOracleHome());
      pb.redirectErrorStream(true);
      Trace.out("StepManager: running dbca for " + getName());
      try
      {
        Process p = pb.start();
        InputStream in = p.getInputStream();
        OutputStream log = new FileOutputStream(logFile, true);
        try
        {
          byte[] buf = new byte[4096];
          int n;
          while ((n = in.read(buf)) > 0)
          {
            log.write(buf, 0, n);
            log.flush();
            host.progress(1);
          }
        }
        finally
        {
          log.close();
        }
        int rc = p.waitFor();
        Trace.out("StepManager: dbca exited with " + rc);
        if (rc != 0)
        {
          throw new StepExecutionException(MessageFormat.format(msg.getString("DBCA_FAILED"), String.valueOf(rc), logFile));
        }
      }
      catch (IOException e)
      {
        throw new StepExecutionException(e.getMessage(), e);
      }
    }
  }
}
