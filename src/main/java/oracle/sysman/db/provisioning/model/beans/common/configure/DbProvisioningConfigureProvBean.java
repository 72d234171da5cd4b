package oracle.sysman.db.provisioning.model.beans.common.configure;

/**
 * One task of the provisioning configuration list: its name and its status. The status codes are
 * ordered so that every configured status is lower than TASK_UNCONFIGURED (a task that depends on
 * another is enabled once that one's status is below TASK_UNCONFIGURED).
 */
public class DbProvisioningConfigureProvBean
{
  /** All values given and locked. */
  public static final int TASK_CONFIGURED_LOCKED = 0;
  /** All values given. */
  public static final int TASK_CONFIGURED = 1;
  /** Values given, with a warning to show. */
  public static final int TASK_CONFIGURED_WARNING = 2;
  /** Values still missing. */
  public static final int TASK_UNCONFIGURED = 3;

  private String taskName;
  private Integer taskStatus;

  public DbProvisioningConfigureProvBean()
  {
  }

  public DbProvisioningConfigureProvBean(String taskName, Integer taskStatus)
  {
    this.taskName = taskName;
    this.taskStatus = taskStatus;
  }

  public String getTaskName()
  {
    return taskName;
  }

  public void setTaskName(String taskName)
  {
    this.taskName = taskName;
  }

  public Integer getTaskStatus()
  {
    return taskStatus;
  }

  public void setTaskStatus(Integer taskStatus)
  {
    this.taskStatus = taskStatus;
  }
}
