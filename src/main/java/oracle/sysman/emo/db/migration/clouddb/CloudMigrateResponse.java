package oracle.sysman.emo.db.migration.clouddb;

import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;
import oracle.sysman.emo.validation.ValidationResult;

/**
 * Response of a migration request: the status (a ValidationResult status name), the HTTP status
 * code and a message, the validation results when the input was refused, and, once a procedure
 * has been submitted, its submission id, execution id, submission name and submitter.
 */
public class CloudMigrateResponse implements MigrationResponsePayload
{
  private String status;
  private int statusCode;
  private String message;
  private ValidationResult validations;
  private String submissionId;
  private String executionId;
  private String submissionName;
  private String submissionBy;

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setStatusCode(int statusCode)
  {
    this.statusCode = statusCode;
  }

  @Override
  public int getStatusCode()
  {
    return statusCode;
  }

  public void setMessage(String message)
  {
    this.message = message;
  }

  public String getMessage()
  {
    return message;
  }

  public void setValidations(ValidationResult validations)
  {
    this.validations = validations;
  }

  public ValidationResult getValidations()
  {
    return validations;
  }

  public void setSubmissionId(String submissionId)
  {
    this.submissionId = submissionId;
  }

  public String getSubmissionId()
  {
    return submissionId;
  }

  public void setExecutionId(String executionId)
  {
    this.executionId = executionId;
  }

  public String getExecutionId()
  {
    return executionId;
  }

  public void setSubmissionName(String submissionName)
  {
    this.submissionName = submissionName;
  }

  public String getSubmissionName()
  {
    return submissionName;
  }

  public void setSubmissionBy(String submissionBy)
  {
    this.submissionBy = submissionBy;
  }

  public String getSubmissionBy()
  {
    return submissionBy;
  }
}
