package oracle.sysman.emo.validation;

/**
 * Standard Validation Exception which is thrown in all validation
 *
 */



public class ValidationException extends Exception{
  /**
   * Checked exception; callers of IValidator.validate must handle it or declare it.
   */
  public ValidationException() {
    super();
  }

  public ValidationException(String message){
        super(message);
    }
  
}
