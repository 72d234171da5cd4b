package oracle.sysman.emcp;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.sysman.emcp.exception.EMConfigException;

/**
 * Performs the Enterprise Manager configuration that ParamsManager describes, by running the
 * configuration assistant (bin/emca) of the Oracle home silently with a response file that holds
 * the parameters.
 */
public class EMConfig
{
  private static final Logger s_log = Logger.getLogger(EMConfig.class.getName());

  private final String m_oracleHome;

  /**
   * Uses the home of the ORACLE_HOME parameter (EM_HOME when that is not set).
   */
  public EMConfig()
  {
    this(null);
  }

  public EMConfig(String oracleHome)
  {
    m_oracleHome = oracleHome;
  }

  private String home()
  {
    if (m_oracleHome != null)
    {
      return m_oracleHome;
    }
    String h = ParamsManager.getParam("ORACLE_HOME");
    return h != null ? h : ParamsManager.getParam("EM_HOME");
  }

  /**
   * The emca command line for the flags set.
   */
  List<String> buildCommand(String emca, File respFile)
  {
    List<String> cmd = new ArrayList<String>();
    cmd.add(emca);
    if (ParamsManager.getFlag("-config"))
    {
      cmd.add("-config");
      cmd.add(ParamsManager.getFlag("centralAgent") ? "centralAgent" : "dbcontrol");
      cmd.add(ParamsManager.getFlag("asm") && !ParamsManager.getFlag("db") ? "asm" : "db");
    }
    if (ParamsManager.getFlag("create"))
    {
      cmd.add("-repos");
      cmd.add("create");
    }
    if (ParamsManager.getFlag("-cluster"))
    {
      cmd.add("-cluster");
    }
    cmd.add("-silent");
    cmd.add("-respFile");
    cmd.add(respFile.getPath());
    return cmd;
  }

  /**
   * Runs the configuration.
   *
   * @throws EMConfigException when no home is known, emca cannot run, or it reports a failure
   */
  public void perform() throws EMConfigException
  {
    String home = home();
    if (home == null)
    {
      throw new EMConfigException("No Oracle home is set for the Enterprise Manager configuration");
    }
    String emca = home + File.separator + "bin" + File.separator + "emca";
    File resp = null;
    try
    {
      // Owner-only permissions: the response file holds passwords.
      resp = java.nio.file.Files.createTempFile("emca", ".rsp").toFile();
      PrintWriter w = new PrintWriter(resp, Charset.defaultCharset().name());
      try
      {
        for (Map.Entry<String, String> e : ParamsManager.getParams().entrySet())
        {
          w.println(e.getKey() + "=" + e.getValue());
        }
        String[] nodes = ParamsManager.getNodeList();
        if (nodes.length > 0)
        {
          w.println("NODE_LIST=" + String.join(",", nodes));
        }
      }
      finally
      {
        w.close();
      }
      ProcessBuilder pb = new ProcessBuilder(buildCommand(emca, resp));
      pb.environment().put("ORACLE_HOME", home);
      String sid = ParamsManager.getParam("SID");
      if (sid != null)
      {
        pb.environment().put("ORACLE_SID", sid);
      }
      pb.redirectErrorStream(true);
      Process p = pb.start();
      StringBuilder out = new StringBuilder();
      BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), Charset.defaultCharset()));
      try
      {
        String line;
        while ((line = r.readLine()) != null)
        {
          out.append(line).append('\n');
        }
      }
      finally
      {
        r.close();
      }
      int rc = p.waitFor();
      s_log.log(Level.INFO, "emca exited with " + rc);
      if (rc != 0)
      {
        throw new EMConfigException("Enterprise Manager configuration failed (emca exit code " + rc + "):\n" + out);
      }
    }
    catch (IOException e)
    {
      throw new EMConfigException("Cannot run " + emca + ": " + e.getMessage(), e);
    }
    catch (InterruptedException e)
    {
      Thread.currentThread().interrupt();
      throw new EMConfigException("Interrupted while running " + emca, e);
    }
    finally
    {
      if (resp != null && !resp.delete())
      {
        resp.deleteOnExit();
      }
    }
  }
}
