package oracle.sysman.si.agent.utils.pojo.sessionmgmt.impl;

import java.io.IOException;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.AuthenticationException;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResultException;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.Expect;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.SessionIdentifier;

/**
 * Command session to a Cisco IOS / NX-OS switch over ssh or telnet. Each command is sent as a
 * line and its output is the text up to the next prompt ({@code name>}, {@code name#} or
 * {@code name(config...)#}); output holding an IOS error marker ({@code % Invalid ...}) counts as
 * a failed command (exit code 1, the message as stderr).
 */
public class CiscoIOSSession extends AbstractRemoteCommandSession
{
  public static final String USERNAME_PROP = "bean.cred.ssh_creds_set.ssh_creds.username";
  public static final String PASSWORD_PROP = "bean.cred.ssh_creds_set.ssh_creds.userpass";

  private static final Pattern PROMPT = Pattern.compile("(^|[\\r\\n])[^\\r\\n]*[>#] ?$");
  private static final Pattern LOGIN = Pattern.compile("(?i)(username|login): ?$");
  private static final Pattern PASSWORD = Pattern.compile("(?i)password: ?$");
  private static final Pattern ERROR = Pattern.compile("(?m)^\\s*% ?(Invalid|Incomplete|Ambiguous|Error|Bad|Unknown).*$");

  public CiscoIOSSession(SessionIdentifier identifier)
  {
    super(identifier, identifier.getProperty(USERNAME_PROP), identifier.getProperty(PASSWORD_PROP), null, null);
  }

  @Override
  void postOpenConnection(long endTime) throws AuthenticationException, IOException, TimeoutException
  {
    Expect expect = getExpect();
    if (isTelnet())
    {
      expect.expectMillis(LOGIN, left(endTime));
      expect.sendLine(getIdentifier().getProperty(USERNAME_PROP));
      expect.expectMillis(PASSWORD, left(endTime));
      expect.sendLine(getIdentifier().getProperty(PASSWORD_PROP));
    }
    try
    {
      expect.expectMillis(PROMPT, left(endTime));
    }
    catch (TimeoutException e)
    {
      if (PASSWORD.matcher(expect.getBuffer()).find() || expect.getBuffer().contains("Login invalid"))
      {
        throw new AuthenticationException("Login to " + getIdentifier() + " refused");
      }
      throw e;
    }
    // no paging of long outputs
    expect.sendLine("terminal length 0");
    expect.expectMillis(PROMPT, left(endTime));
  }

  private static long left(long endTime)
  {
    return Math.max(1L, endTime - System.currentTimeMillis());
  }

  @Override
  void preCloseConnection()
  {
    Expect expect = getExpect();
    if (expect != null)
    {
      try
      {
        expect.sendLine("exit");
      }
      catch (IOException ignore)
      {
        // the connection is being closed anyway
      }
    }
  }

  @Override
  public synchronized CommandResult exec(String[] commands, String[] nmrCommands, String stdin, long timeoutMillis,
                                         boolean exceptionOnFailure)
    throws IOException, TimeoutException, CommandResultException
  {
    checkOwnership();
    Expect expect = getExpect();
    if (expect == null)
    {
      throw new IOException("Session not open: " + getIdentifier());
    }
    long start = System.currentTimeMillis();
    long endTime = start + timeoutMillis;
    StringBuilder out = new StringBuilder();
    StringBuilder err = new StringBuilder();
    String joined = String.join("; ", commands);
    for (String cmd : commands)
    {
      expect.sendLine(cmd);
      expect.expectMillis(PROMPT, left(endTime));
      String text = stripEcho(expect.getOutput(), cmd);
      Matcher m = ERROR.matcher(text);
      if (m.find())
      {
        err.append(text.trim()).append('\n');
      }
      else
      {
        out.append(text);
      }
    }
    int exit = (err.length() == 0) ? 0 : 1;
    CommandResult result = new CommandResult(joined, out.toString(), err.toString(), exit, System.currentTimeMillis() - start);
    if (exit != 0 && exceptionOnFailure)
    {
      throw new CommandResultException("Command failed on " + getIdentifier(), result);
    }
    return result;
  }

  /** The output without the echoed command line. */
  private static String stripEcho(String text, String cmd)
  {
    String t = text.replace("\r", "");
    int nl = t.indexOf('\n');
    if (nl != -1 && t.substring(0, nl).trim().endsWith(cmd.trim()))
    {
      return t.substring(nl + 1);
    }
    return t;
  }

  @Override
  public boolean isAlive(long timeoutMillis)
  {
    Expect expect = getExpect();
    if (expect == null || !isOpen())
    {
      return false;
    }
    try
    {
      expect.sendLine("");
      expect.expectMillis(PROMPT, Math.max(1L, timeoutMillis));
      return true;
    }
    catch (IOException | TimeoutException e)
    {
      return false;
    }
  }
}
