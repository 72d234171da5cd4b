package oracle.sysman.assistants.util.step;

import java.io.File;

/**
 * One step of an assistant's operation: it has a name shown to the user and a log file (in the
 * assistant's logging folder) to which it writes what it does.
 */
public abstract class Step
{
  private final StepID m_stepID;
  private final String m_name;
  private final String m_logFileName;

  protected Step(StepID stepID, String name, String logFileName)
  {
    m_stepID = stepID;
    m_name = name;
    m_logFileName = logFileName;
  }

  public StepID getStepID()
  {
    return m_stepID;
  }

  public String getName()
  {
    return m_name;
  }

  /**
   * The name of the step's log file, relative to the logging folder.
   */
  public String getStepLogFileName()
  {
    return m_logFileName;
  }

  /**
   * The full path of the step's log file for a host.
   */
  public String getStepLogFile(StepHost host)
  {
    return host.getLoggingFolder() + File.separator + m_logFileName;
  }

  /**
   * Units of progress the step accounts for.
   */
  public int getProgressUnits()
  {
    return 10;
  }

  /**
   * Does the work of the step.
   *
   * @throws StepExecutionException when the step fails
   */
  public abstract void execute(StepHost host) throws StepExecutionException, InterruptedException;

  public String toString()
  {
    return m_name;
  }
}
