package oracle.sysman.db.asm.acfs.secencr.model;

/**
 * Outcome of a command run on the host through the management agent: the
 * exit code of the command, the text it printed (standard output and
 * standard error together), and the exception that stopped it from running,
 * if any. When an exception is set, the exit code is non-zero and the output
 * holds the exception's message.
 */
public class RemoteCommandResult
{
  private final int m_exitCode;
  private final String m_commandOutput;
  private final Exception m_exception;

  public RemoteCommandResult(int exitCode, String commandOutput, Exception exception)
  {
    m_exitCode = exitCode;
    m_commandOutput = commandOutput;
    m_exception = exception;
  }

  /** @return the exit code of the command, 0 when it succeeded. */
  public int getExitCode()
  {
    return m_exitCode;
  }

  /** @return what the command printed, or the error message when it could not be run. */
  public String getCommandOutput()
  {
    return m_commandOutput;
  }

  /** @return the exception that kept the command from running, or null. */
  public Exception getException()
  {
    return m_exception;
  }

  /** @return true when the command ran and exited with 0. */
  public boolean isSuccessful()
  {
    return m_exitCode == 0 && m_exception == null;
  }

  @Override
  public String toString()
  {
    return "exit code " + m_exitCode + ": " + m_commandOutput;
  }
}
