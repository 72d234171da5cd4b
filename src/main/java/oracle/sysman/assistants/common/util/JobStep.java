package oracle.sysman.assistants.common.util;

/**
 * One step of a job as it is reported to the job system: its name, its status (Pending,
 * Running, Complete, Failed) and its log file.
 */
public class JobStep
{
  private final String m_name;
  private String m_status;
  private final String m_logFile;

  public JobStep(String name, String status, String logFile)
  {
    m_name = name;
    m_status = status;
    m_logFile = logFile;
  }

  public String getName()
  {
    return m_name;
  }

  public String getStatus()
  {
    return m_status;
  }

  public void setStatus(String status)
  {
    m_status = status;
  }

  public String getLogFile()
  {
    return m_logFile;
  }
}
