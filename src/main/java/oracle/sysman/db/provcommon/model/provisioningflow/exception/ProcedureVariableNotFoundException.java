package oracle.sysman.db.provcommon.model.provisioningflow.exception;

/**
 * Exception signalling that a procedure variable could not be found.
 */
public class ProcedureVariableNotFoundException extends Exception
{

  /**
   * Error message string
   */
  private String errorMessage = null;

  private static final long serialVersionUID = 1L;

  /**
   * Constructor
   * @param aErrorMessage Error message string
   */
  public ProcedureVariableNotFoundException(String aErrorMessage)
  {
    // No message goes to the superclass, so getMessage stays null and callers must read
    // getErrorMessage.
    super();
    this.errorMessage = aErrorMessage;
  }

  /**
   * Get Error Message String
   */
  public String getErrorMessage()
  {
    return errorMessage;
  }
}
