package oracle.sysman.db.provcommon.model.provisioningflow.exception;

/**
 * Invalid Validator Exception
 */
public class InvalidValidatorException extends Exception
{
  /**
   * Error Message
   */
  private String errorMessage = null;
  
  private static final long serialVersionUID = 1L;

  /**
   * Constructor for InvalidValidatorException
   * @param errorMessage 
   */
  public InvalidValidatorException(String errorMessage)
  {
    // No message goes to the superclass, so getMessage stays null and callers must read
    // getErrorMessage.
    super();
    this.errorMessage = errorMessage;
  }
  
  /**
   * Get Error Message
   * @return String
   */
  public String getErrorMessage()
  {
    return errorMessage;
  }
}
