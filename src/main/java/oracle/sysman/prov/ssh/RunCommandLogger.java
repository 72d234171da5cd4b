package oracle.sysman.prov.ssh;

import oracle.sysman.oii.oiio.oiiol.OiiolTextLogger;

/**
 * Writes the SSH library's debug messages to the run's log.
 */
public class RunCommandLogger implements com.jcraft.jsch.Logger
{
  public RunCommandLogger()
  {
  }

  @Override
  public boolean isEnabled(int level)
  {
    return true;
  }

  @Override
  public void log(int level, String message)
  {
    OiiolTextLogger.appendText("JSch[" + levelName(level) + "]: " + message);
  }

  private static String levelName(int level)
  {
    switch (level)
    {
      case DEBUG:
        return "DEBUG";
      case INFO:
        return "INFO";
      case WARN:
        return "WARN";
      case ERROR:
        return "ERROR";
      case FATAL:
        return "FATAL";
      default:
        return String.valueOf(level);
    }
  }
}
