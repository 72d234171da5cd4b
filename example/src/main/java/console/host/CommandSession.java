// The host example's command session: the target's command output comes from a file the user gives.
package console.host;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.si.agent.utils.pojo.sessionmgmt.SessionManagement;
import oracle.sysman.si.core.utils.agent.pojo.executor.FetchletExec;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResultException;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.Session;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.SessionIdentifier;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.SessionManager;

/**
 * A session to a target that can't be had here: it answers each command the collector runs with
 * the output the user wrote down for it in a text file (the setting {@code console.si.session}).
 * The file:
 * <pre>
 *   # comments and blank lines before the first command are skipped
 *   dispatch.url=ssh://db01.example.com      request properties, NAME=VALUE
 *   $ /bin/cat /proc/loadavg                 a command the target runs ...
 *   0.52 0.41 0.30 1/345 12345               ... and its output, up to the next command
 *   $ /usr/bin/who | /usr/bin/wc -l
 *   $? 1                                     optional, right after the command: its exit status
 * </pre>
 * The ARG {@code @si} is the request the agent hands the collector: the properties at the head of
 * the file and the file's own name. The commands run through the target's URI (and the other kinds
 * of command session the collectors switch to) are answered from the file. A command the file doesn't answer exits with 127 ("command
 * not found"), as in a shell, and is named on the error stream.
 */
public class CommandSession extends Session
{
  /** Setting and request property naming the file of command output. */
  public static final String SETTING = "console.si.session";

  private static final String EXIT = "$?";

  /** The schemes of the targets' URIs that the collectors run commands through (they switch among them). */
  private static final String[] SCHEMES = { "local", "ssh", "sudo-ssh", "hmp", "hmp-ssh", "ilom-ssh", "ibplat-cli-ssh",
                                            "cisco-ssh", "cisco-telnet" };

  private Map<String, CommandResult> answers;

  public CommandSession(SessionIdentifier identifier)
  {
    super(identifier);
  }

  /**
   * The request environment of the file named by the setting: its head's properties and the file
   * itself; the commands of requests to its target (and to the local host) are answered from it.
   */
  public static Properties requestEnv(String file) throws IOException
  {
    if (file == null || file.isBlank())
      throw new IllegalArgumentException("@si needs the setting " + SETTING + " naming the file of command output");
    File f = new File(file);
    Properties env = new Properties();
    read(f, env);
    env.setProperty(SETTING, f.getAbsolutePath());
    // the agent's part: the target's credentials and its fetchlets (the SNMP gets answered from the file)
    env.put(FetchletExec.BEAN_EXEC_CREDMAP_PROP, SessionFetchlets.credentials(env));
    env.put(FetchletExec.BEAN_EXEC_FETCHLET_PROP, new SessionFetchlets());
    install(SessionManager.getRequestURI(env).getScheme());
    for (String scheme : SCHEMES)
      install(scheme);
    return env;
  }

  /** Registers this kind of session for the scheme, ahead of the one registered before. */
  static synchronized void install(String scheme)
  {
    SessionManagement.init();
    SessionManager.SessionFactory before = SessionManager.getSessionFactory(scheme);
    if (before instanceof Factory)
      return;
    SessionManager.registerSessionFactory(scheme, new Factory(before));
  }

  /** Makes a command session for requests that name a file (or when the setting does). */
  static final class Factory implements SessionManager.SessionFactory
  {
    private final SessionManager.SessionFactory before;

    Factory(SessionManager.SessionFactory before)
    {
      this.before = before;
    }

    @Override
    public Session createSession(SessionIdentifier identifier)
    {
      if (file(identifier) == null && before != null)
        return before.createSession(identifier);
      return new CommandSession(identifier);
    }
  }

  private static String file(SessionIdentifier identifier)
  {
    String file = identifier.getProperty(SETTING);
    return file != null ? file : Host.setting(SETTING, null);
  }

  /** Reads the file: the head's properties into env (when given), the answers by command. */
  static Map<String, CommandResult> read(File file, Properties env) throws IOException
  {
    Map<String, CommandResult> answers = new LinkedHashMap<>();
    String command = null;
    int exit = 0;
    List<String> out = new ArrayList<>();
    for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8))
    {
      if (line.startsWith("$ "))
      {
        if (command != null)
          answers.put(key(command), result(command, out, exit));
        command = line.substring(2).trim();
        exit = 0;
        out.clear();
      }
      else if (command == null)
      {
        String head = line.trim();
        if (head.isEmpty() || head.startsWith("#"))
          continue;
        int eq = head.indexOf('=');
        if (eq <= 0)
          throw new IOException(file + ": expected NAME=VALUE or '$ COMMAND' before the first command, got: " + line);
        if (env != null)
          env.setProperty(head.substring(0, eq).trim(), head.substring(eq + 1).trim());
      }
      else if (out.isEmpty() && exit == 0 && line.startsWith(EXIT))
        exit = Integer.parseInt(line.substring(EXIT.length()).trim());
      else
        out.add(line);
    }
    if (command != null)
      answers.put(key(command), result(command, out, exit));
    return answers;
  }

  private static CommandResult result(String command, List<String> out, int exit)
  {
    String text = out.isEmpty() ? "" : String.join("\n", out) + "\n";
    return new CommandResult(command, text, "", exit, 0L);
  }

  /** A command as it is looked up: blanks between its words don't count. */
  private static String key(String command)
  {
    return command.trim().replaceAll("\\s+", " ");
  }

  /** The answer to the command (or to its privileged form); 127 for a command not in the file. */
  private CommandResult answer(String command, String nmrCommand)
  {
    if (command.strip().endsWith("\n."))  // a script for the storage appliance's shell, ended by its '.' line
      return script(command);
    CommandResult r = answers.get(key(command));
    if (r == null && nmrCommand != null)
      r = answers.get(key(nmrCommand));
    if (r == null)
    {
      System.err.println(SETTING + " " + file(getIdentifier()) + ": no output given for the command: " + command);
      r = new CommandResult(command, "", "sh: " + command + ": command not found\n", 127, 0L);
    }
    return r;
  }

  /**
   * Runs a script for the storage appliance's shell as the appliance does (its scripting mode is
   * JavaScript): its built-ins are {@code run(COMMAND)}, the output of one of the appliance's CLI
   * commands (answered from the file; a command it doesn't answer, or one that fails, throws the
   * error {code, message} the script catches), and {@code printf(FORMAT, ARGS...)}, which writes
   * the script's output.
   */
  private CommandResult script(String command)
  {
    StringBuilder out = new StringBuilder();
    org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
    try
    {
      org.mozilla.javascript.ScriptableObject scope = cx.initStandardObjects();
      scope.put("run", scope, new org.mozilla.javascript.BaseFunction()
      {
        @Override
        public Object call(org.mozilla.javascript.Context c, org.mozilla.javascript.Scriptable s,
                           org.mozilla.javascript.Scriptable thisObj, Object[] args)
        {
          String cli = org.mozilla.javascript.Context.toString(args.length > 0 ? args[0] : "");
          CommandResult r = answer(cli, null);
          if (r.getExitCode() == 0)
            return r.getStdout();
          org.mozilla.javascript.Scriptable error = c.newObject(scope);
          error.put("code", error, r.getExitCode());
          error.put("message", error, (r.getStderr() + r.getStdout()).strip());
          throw new org.mozilla.javascript.JavaScriptException(error, "run", 0);
        }
      });
      scope.put("printf", scope, new org.mozilla.javascript.BaseFunction()
      {
        @Override
        public Object call(org.mozilla.javascript.Context c, org.mozilla.javascript.Scriptable s,
                           org.mozilla.javascript.Scriptable thisObj, Object[] args)
        {
          Object[] values = new Object[Math.max(0, args.length - 1)];
          for (int i = 0; i < values.length; i++)
            values[i] = org.mozilla.javascript.Context.toString(args[i + 1]);
          out.append(String.format(org.mozilla.javascript.Context.toString(args.length > 0 ? args[0] : "")
                                   .replaceAll("%[di]", "%s"), values));
          return org.mozilla.javascript.Context.getUndefinedValue();
        }
      });
      cx.evaluateString(scope, command.substring(0, command.strip().lastIndexOf('\n')), "script", 1, null);
    }
    catch (org.mozilla.javascript.RhinoException e)
    {
      return new CommandResult(command, out.toString(), e.getMessage() + "\n", 1, 0L);
    }
    finally
    {
      org.mozilla.javascript.Context.exit();
    }
    return new CommandResult(command, out.toString(), "", 0, 0L);
  }

  @Override
  public boolean supportsReuse()
  {
    return false;
  }

  @Override
  public CommandResult exec(String[] commands, String[] nmrCommands, String stdin, long timeoutMillis,
                            boolean exceptionOnFailure)
    throws IOException, CommandResultException
  {
    checkOwnership();
    if (answers == null)
      throw new IOException("Session not open: " + getIdentifier());
    StringBuilder out = new StringBuilder();
    StringBuilder err = new StringBuilder();
    int exit = 0;
    for (int i = 0; i < commands.length; i++)
    {
      CommandResult r = answer(commands[i], nmrCommands != null && i < nmrCommands.length ? nmrCommands[i] : null);
      out.append(r.getStdout());
      err.append(r.getStderr());
      exit = r.getExitCode();
      if (exit != 0)
        break;
    }
    CommandResult result = new CommandResult(String.join("; ", commands), out.toString(), err.toString(), exit, 0L);
    if (exit != 0 && exceptionOnFailure)
      throw new CommandResultException("Command failed on " + getIdentifier(), result);
    return result;
  }

  @Override
  public boolean isAlive(long timeoutMillis)
  {
    return isOpen();
  }

  @Override
  public void openConnection(long openTimeoutMillis) throws IOException
  {
    String file = file(getIdentifier());
    if (file == null)
      throw new IOException("No file of command output for " + getIdentifier() + " (setting " + SETTING + ")");
    answers = read(new File(file), null);
  }

  @Override
  public void closeConnection()
  {
    answers = null;
  }

  @Override
  public Object getConnection()
  {
    return answers;
  }

  @Override
  public void suspendConnection()
  {
  }

  @Override
  public void resumeConnection(long resumeTimeoutMillis)
  {
  }

  @Override
  public boolean isOpen()
  {
    return answers != null;
  }

  @Override
  public boolean isSuspended()
  {
    return false;
  }
}
