/*
 * Checked exception that keeps its caller-supplied text in its own field rather than in the
 * standard exception message.
 */
package oracle.sysman.db.provcommon.model.provisioningflow.exception;

public class InvalidProvisioningFlowException extends Exception
{

  private String errorMessage = null;
  private static final long serialVersionUID = 6935776836569680338L;

  /**
   * @param errorMessage
   */
  public InvalidProvisioningFlowException(String errorMessage)
  {
    // With a no-argument super call, getMessage() returns null, so read the text through
    // getErrorMessage().
    super();
    this.errorMessage = errorMessage;
  }

  public String getErrorMessage()
  {
    return errorMessage;
  }
}
