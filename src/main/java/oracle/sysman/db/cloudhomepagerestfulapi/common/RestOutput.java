package oracle.sysman.db.cloudhomepagerestfulapi.common;

/**
 * The JSON answer of the Database as a Service home page REST calls that submit a procedure or a
 * job: status and message, and for a submission its name, execution GUID and database target.
 */
public class RestOutput
{
  private String status;
  private String message;
  private String submissionName;
  private String executionGUID;
  private String databaseTarget;

  /**
   * Single Constructor required for JSON Bind
   */
  public RestOutput()
  {
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setMessage(String message)
  {
    this.message = message;
  }

  public String getMessage()
  {
    return message;
  }

  public void setSubmissionName(String submissionName)
  {
    this.submissionName = submissionName;
  }

  public String getSubmissionName()
  {
    return submissionName;
  }

  public void setExecutionGUID(String executionGUID)
  {
    this.executionGUID = executionGUID;
  }

  public String getExecutionGUID()
  {
    return executionGUID;
  }

  public void setDatabaseTarget(String databaseTarget)
  {
    this.databaseTarget = databaseTarget;
  }

  public String getDatabaseTarget()
  {
    return databaseTarget;
  }
}
