package oracle.sysman.db.migration.model.internal.info;

/**
 * Request body of the internal API that sets or deletes a property of a migration activity: the
 * activity's submission and execution GUIDs and the property's name and value.
 */
public class ActivityPropertyUpdateRequestInfo
{
  private String submissionGuid;
  private String executionGuid;
  private String propertyName;
  private String propertyValue;

  public void setSubmissionGuid(String submissionGuid)
  {
    this.submissionGuid = submissionGuid;
  }

  public String getSubmissionGuid()
  {
    return submissionGuid;
  }

  public void setExecutionGuid(String executionGuid)
  {
    this.executionGuid = executionGuid;
  }

  public String getExecutionGuid()
  {
    return executionGuid;
  }

  public void setPropertyName(String propertyName)
  {
    this.propertyName = propertyName;
  }

  public String getPropertyName()
  {
    return propertyName;
  }

  public void setPropertyValue(String propertyValue)
  {
    this.propertyValue = propertyValue;
  }

  public String getPropertyValue()
  {
    return propertyValue;
  }
}
