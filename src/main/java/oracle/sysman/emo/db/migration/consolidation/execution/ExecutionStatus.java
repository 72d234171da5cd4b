package oracle.sysman.emo.db.migration.consolidation.execution;

import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of a consolidation submission: 0 on success, 1 on failure with the error messages, and
 * the submitted procedure's execution GUID and instance name.
 */
public class ExecutionStatus
{
  /** Status of a successful submission. */
  public static final int SUCCESS = 0;
  /** Status of a failed submission. */
  public static final int FAILURE = 1;

  private int status = SUCCESS;
  private List<String> errorMessages;
  private String executionGuid;
  private String procName;

  public int getStatus()
  {
    return status;
  }

  public void setStatus(int status)
  {
    this.status = status;
  }

  /**
   * The error messages, or null when there are none.
   */
  public List<String> getErrorMessages()
  {
    return errorMessages;
  }

  public void addErrorMessage(String message)
  {
    if (errorMessages == null)
    {
      errorMessages = new ArrayList<String>();
    }
    errorMessages.add(message);
  }

  public String getExecutionGuid()
  {
    return executionGuid;
  }

  public void setExecutionGuid(String executionGuid)
  {
    this.executionGuid = executionGuid;
  }

  public String getProcName()
  {
    return procName;
  }

  public void setProcName(String procName)
  {
    this.procName = procName;
  }
}
