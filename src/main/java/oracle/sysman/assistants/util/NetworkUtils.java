package oracle.sysman.assistants.util;

import java.io.File;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.ops.mgmt.trace.Trace;

/**
 * Reads the listeners of an Oracle home through its lsnrctl.
 */
public class NetworkUtils
{
  private static final Pattern PORT = Pattern.compile("\\(PORT\\s*=\\s*(\\d+)\\)", Pattern.CASE_INSENSITIVE);

  protected final String m_oracleHome;

  public NetworkUtils(String oracleHome)
  {
    m_oracleHome = oracleHome;
  }

  public String getOracleHome()
  {
    return m_oracleHome;
  }

  /**
   * The output of "lsnrctl status listener" in the home.
   */
  protected String listenerStatus(String listener) throws NetAPIException
  {
    String lsnrctl = m_oracleHome + File.separator + "bin" + File.separator + "lsnrctl";
    try
    {
      return OsUtilsBase.getOsUtils().execProgNReturnOutput(new String[] { lsnrctl, "status", listener },
          new String[] { "ORACLE_HOME=" + m_oracleHome });
    }
    catch (IOException e)
    {
      throw new NetAPIException("Cannot run " + lsnrctl + ": " + e.getMessage(), e);
    }
  }

  /**
   * The TCP port of the first of the listeners that is running; null when none reports one.
   */
  public String getPortNum(String[] listeners) throws NetAPIException
  {
    if (listeners == null)
    {
      return null;
    }
    for (String listener : listeners)
    {
      if (listener == null)
      {
        continue;
      }
      String out = listenerStatus(listener);
      String port = parsePort(out);
      Trace.out("NetworkUtils: listener " + listener + " port " + port);
      if (port != null)
      {
        return port;
      }
    }
    return null;
  }

  /**
   * The first PORT=n of lsnrctl output whose line has PROTOCOL=tcp; null when there is none.
   */
  public static String parsePort(String lsnrctlOutput)
  {
    if (lsnrctlOutput == null)
    {
      return null;
    }
    for (String line : lsnrctlOutput.split("\\r?\\n"))
    {
      if (line.toLowerCase().contains("protocol=tcp"))
      {
        Matcher m = PORT.matcher(line);
        if (m.find())
        {
          return m.group(1);
        }
      }
    }
    return null;
  }
}
