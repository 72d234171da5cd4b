/*
 * Work item status codes, each paired with a description; for example, toString of QUEUED gives
 * "10 - Work queued in workdepot".
 */
package oracle.sysman.emaas.cos.servicemanager.common.workdepot;

public enum WorkItemStatus
{

  QUEUED(10, "Work queued in workdepot"), WORK_READ(20, "Entity has read the work"), PROCESSED(30,
      "Entity has processed work and submitted the results"), RESULT_READ(40, "Work results are read/ Callback issued"), FAILED(95,
      "Entity failed to process work"), FAILURE_READ(96, "Submitter read the failed work"), ERROR(99, "Generic Error");

  private int status;
  private String description;

  private WorkItemStatus(int status, String description)
  {
    this.status = status;
    this.description = description;
  }

  public int getStatus()
  {
    return status;
  }

  public String getDescription()
  {
    return description;
  }

  public String toString()
  {
    return (status + " - " + description);
  }

  /**
   * Linear search over all constants; an exact code match returns that constant, and any other
   * code, such as 0 or 50, returns null, so callers must handle null.
   */
  public static WorkItemStatus getStatusEnum(int status)
  {

    for (WorkItemStatus statusEnum : WorkItemStatus.values()) {
      if (statusEnum.getStatus() == status) {
        return statusEnum;
      }
    }

    return null;
  }

}
