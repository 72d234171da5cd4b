package oracle.sysman.db.migration.model.metadata;

import java.util.List;

import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;

/**
 * Response of a migration metadata purge: the HTTP status code, a message and the error messages
 * of a refused or failed purge.
 */
public class CleanupResponse implements MigrationResponsePayload
{
  private int statusCode;
  private String message;
  private List<String> errorMessages;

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

  public void setErrorMessages(List<String> errorMessages)
  {
    this.errorMessages = errorMessages;
  }

  public List<String> getErrorMessages()
  {
    return errorMessages;
  }
}
