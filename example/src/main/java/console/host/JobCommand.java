// The short host example: runs a command of the job system the way the management server's job system does.
package console.host;

import java.io.PrintStream;
import java.io.Writer;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * A job's command ({@code command CLASS NAME [PARAMETER=VALUE ...]}): the job system creates the
 * command's class, hands {@code executeCommand} the command's name, its parameters as a map and
 * the command manager of the running step (the job owner's connection to the repository, the
 * step's output), then prints the output the command wrote last and returns its status and error
 * code.
 */
final class JobCommand extends oracle.sysman.emdrep.jobs.CommandManager
{
  private final PrintStream out;
  private String output = "";

  private JobCommand(PrintStream out)
  {
    this.out = out;
  }

  static int[] run(Host host, PrintStream out, Class<?> cls, String... args) throws Exception
  {
    if (args.length < 1)
      throw new IllegalArgumentException("a command needs its name in the job type");
    host.repository();
    HashMap<String, String> parameters = new HashMap<>();
    for (int i = 1; i < args.length; i++)
    {
      int eq = args[i].indexOf('=');
      if (eq <= 0)
        throw new IllegalArgumentException("a command's parameter is NAME=VALUE, not " + args[i]);
      parameters.put(args[i].substring(0, eq), args[i].substring(eq + 1));
    }
    JobCommand manager = new JobCommand(out);
    int[] result = ((CommandExecutor) cls.getConstructor().newInstance()).executeCommand(args[0], parameters, manager);
    out.print(manager.output);
    return result;
  }

  /** The step's output: the command hands the whole of it each time; the job system keeps the last. */
  @Override
  public Object writeOutput(String text)
  {
    output = text == null ? "" : text;
    return null;
  }

  /** The step's output stream: a command that closes its writer ends its own output, not the host's. */
  @Override
  public Writer getOutputWriter(Object connection)
  {
    return new java.io.PrintWriter(new java.io.FilterOutputStream(out)
    {
      @Override
      public void close() throws java.io.IOException
      {
        flush();
      }
    }, true);
  }

  @Override
  public Connection getJobOwnerConnection() throws SQLException
  {
    return EMSecurityContext.getConnection();
  }

  @Override
  public Connection getConnection() throws SQLException
  {
    return EMSecurityContext.getConnection();
  }

  @Override
  public Connection getContextConnection() throws SQLException
  {
    return EMSecurityContext.getConnection();
  }

  @Override
  public String getJobOwner()
  {
    return Host.setting("console.job.owner", "SYSMAN");
  }
}
