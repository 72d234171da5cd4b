/*
 * Checked exception that holds caller-supplied text in its own field, which only getErrorMessage()
 * exposes.
 */
package oracle.sysman.db.provcommon.model.provisioningflow.exception;

public class InvalidProvisioningStateException extends Exception
{

  private String errorMessage = null;
  private static final long serialVersionUID = 6935776806569680338L;

  /**
   * @param errorMessage
   */
  public InvalidProvisioningStateException(String errorMessage)
  {
    // The base message stays null, so getMessage() and toString() leave out the text passed to
    // this constructor.
    super();
    this.errorMessage = errorMessage;
  }

  public String getErrorMessage()
  {
    return errorMessage;
  }
}
