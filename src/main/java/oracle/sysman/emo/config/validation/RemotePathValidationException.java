/*
 * Validation exception that also carries an integer error code; every constructor stores the code,
 * and any constructor taking no severity leaves it ERROR.
 */
package oracle.sysman.emo.config.validation;

public class RemotePathValidationException extends ValidationException
{
  private int m_error_code = -1;
  
  /**
   * No message is passed, so the implicit superclass constructor runs, leaving the message null.
   */
  public RemotePathValidationException(int error_code)
  {
    setErrorCode(error_code);
  }
  
  public RemotePathValidationException(String message, Severity severity, 
                        int error_code)
  {
    super(message, severity);
    setErrorCode(error_code);
  }
  
  public RemotePathValidationException(String message, int error_code)
  {
    this(message, ValidationException.Severity.ERROR, error_code);    
  }
  
  public int getErrorCode()
  {
    return m_error_code;  
  }
  
  public void setErrorCode(int error_code)
  {
    m_error_code = error_code;
  }
}
