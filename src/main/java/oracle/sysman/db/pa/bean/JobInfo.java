package oracle.sysman.db.pa.bean;

/**
 * A scheduler job that enables, disables or generates the report of a capture: its name and\nowner, its state, when it ran or is to run, and the operation's message key.
 */
public class JobInfo implements java.io.Serializable {

  private static final long serialVersionUID = 1L;

  private String policyName;
  private String jobName;
  private String owner;
  private String jobStatus;
  private String scheduledDate;
  private String operation;
  private ScheduleInfo scheduleInfo;

  public String getPolicyName()
  {
    return policyName;
  }

  public void setPolicyName(String policyName)
  {
    this.policyName = policyName;
  }

  public String getJobName()
  {
    return jobName;
  }

  public void setJobName(String jobName)
  {
    this.jobName = jobName;
  }

  public String getOwner()
  {
    return owner;
  }

  public void setOwner(String owner)
  {
    this.owner = owner;
  }

  public String getJobStatus()
  {
    return jobStatus;
  }

  public void setJobStatus(String jobStatus)
  {
    this.jobStatus = jobStatus;
  }

  public String getScheduledDate()
  {
    return scheduledDate;
  }

  public void setScheduledDate(String scheduledDate)
  {
    this.scheduledDate = scheduledDate;
  }

  public String getOperation()
  {
    return operation;
  }

  public void setOperation(String operation)
  {
    this.operation = operation;
  }

  public ScheduleInfo getScheduleInfo()
  {
    return scheduleInfo;
  }

  public void setScheduleInfo(ScheduleInfo scheduleInfo)
  {
    this.scheduleInfo = scheduleInfo;
  }
}
