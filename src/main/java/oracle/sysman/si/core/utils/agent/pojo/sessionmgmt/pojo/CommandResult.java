package oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo;

import java.io.Serializable;

/**
 * What running a command on a target gave: its output and error streams, exit code and how long
 * it took. A JavaBean, so that the store can write it out and read it back.
 */
public class CommandResult implements Serializable
{
  private static final long serialVersionUID = 1L;

  private String command;
  private String stdout;
  private String stderr;
  private int exitCode;
  private long execTimeMillis;

  public CommandResult()
  {
  }

  public CommandResult(String command, String stdout, String stderr, int exitCode, long execTimeMillis)
  {
    this.command = command;
    this.stdout = stdout;
    this.stderr = stderr;
    this.exitCode = exitCode;
    this.execTimeMillis = execTimeMillis;
  }

  public String getCommand()
  {
    return command;
  }

  public void setCommand(String command)
  {
    this.command = command;
  }

  public String getStdout()
  {
    return stdout;
  }

  public void setStdout(String stdout)
  {
    this.stdout = stdout;
  }

  public String getStderr()
  {
    return stderr;
  }

  public void setStderr(String stderr)
  {
    this.stderr = stderr;
  }

  public int getExitCode()
  {
    return exitCode;
  }

  public void setExitCode(int exitCode)
  {
    this.exitCode = exitCode;
  }

  public long getExecTimeMillis()
  {
    return execTimeMillis;
  }

  public void setExecTimeMillis(long execTimeMillis)
  {
    this.execTimeMillis = execTimeMillis;
  }

  @Override
  public String toString()
  {
    return "CommandResult[command=" + command + ", exitCode=" + exitCode + ", execTimeMillis=" + execTimeMillis
           + ", stdout=" + stdout + ", stderr=" + stderr + "]";
  }
}
