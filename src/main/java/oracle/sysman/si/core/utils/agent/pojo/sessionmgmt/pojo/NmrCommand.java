package oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo;

import java.io.File;
import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;

/**
 * A command that needs root privileges on the host. It has two forms: the plain command (a
 * template where {@code %s} marks the place of each argument), run over a remote session, and the
 * NMR form, where the agent's privileged helper program runs the command registered under the
 * macro name, given the same arguments.
 */
public class NmrCommand
{
  /** System property naming the agent's privileged helper program. */
  public static final String NMR_PATH_PROPERTY = "emsi.nmr.path";

  /** Exit codes a shell gives when the helper program cannot be run at all. */
  private static final int EXIT_NOT_EXECUTABLE = 126;
  private static final int EXIT_NOT_FOUND = 127;

  private final String cmd;
  private final String macroName;

  public NmrCommand(String cmd, String macroName)
  {
    if (cmd == null || macroName == null)
    {
      throw new IllegalArgumentException("command and macro name must be given");
    }
    this.cmd = cmd;
    this.macroName = macroName;
  }

  public String getCmd()
  {
    return cmd;
  }

  public String getMacroName()
  {
    return macroName;
  }

  /**
   * Path of the agent's privileged helper: the system property {@value #NMR_PATH_PROPERTY}, else
   * sbin/nmr under the agent home (system property or environment ORACLE_HOME).
   */
  public static String getNmrPath()
  {
    String path = System.getProperty(NMR_PATH_PROPERTY);
    if (path != null && !path.trim().isEmpty())
    {
      return path.trim();
    }
    String home = System.getProperty("ORACLE_HOME");
    if (home == null)
    {
      home = System.getenv("ORACLE_HOME");
    }
    if (home == null)
    {
      return "nmr";
    }
    return home + File.separator + "sbin" + File.separator + "nmr";
  }

  /**
   * The two forms of the command for the given arguments: element 0 the plain command (each
   * {@code %s} of the template replaced by the next argument), element 1 the NMR form (helper
   * path, macro name and the arguments).
   */
  public String[] makeCommands(String[] args)
  {
    String plain = cmd;
    StringBuilder nmr = new StringBuilder(getNmrPath()).append(' ').append(macroName);
    if (args != null && args.length > 0)
    {
      int placeholders = countPlaceholders(cmd);
      if (placeholders > args.length)
      {
        throw new NmrException("Macro " + macroName + " needs " + placeholders + " arguments, got " + args.length);
      }
      Object[] fill = new Object[placeholders];
      System.arraycopy(args, 0, fill, 0, placeholders);
      plain = (placeholders > 0) ? String.format(cmd, fill) : cmd;
      for (String a : args)
      {
        if (a != null)
        {
          nmr.append(' ').append(a);
        }
      }
    }
    else
    {
      plain = cmd.replace("%s", "").trim();
    }
    return new String[] { plain, nmr.toString() };
  }

  private static int countPlaceholders(String template)
  {
    int count = 0;
    int idx = template.indexOf("%s");
    while (idx != -1)
    {
      count++;
      idx = template.indexOf("%s", idx + 2);
    }
    return count;
  }

  /**
   * Turns the failure of an NMR run that never reached the command (the helper program missing
   * or not executable, i.e. not set up by the root script) into an alertable error that says so.
   * Other failures are left to the caller.
   */
  public static void handleNmrError(CommandResult result, Properties requestEnv) throws FetchletException
  {
    if (result == null || result.getCommand() == null || !result.getCommand().startsWith(getNmrPath()))
    {
      return;
    }
    int exit = result.getExitCode();
    if (exit == EXIT_NOT_EXECUTABLE || exit == EXIT_NOT_FOUND)
    {
      throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION,
          "The privileged agent helper " + getNmrPath() + " cannot be run (exit status " + exit
          + "); run the agent root script. " + (result.getStderr() == null ? "" : result.getStderr()));
    }
  }

  @Override
  public String toString()
  {
    return macroName + " = " + cmd;
  }
}
