package oracle.sysman.emo.config.validation;

/**
 * The interface provides a contract for a client wishing to validate user options
 * as provided by the GUI. Clients desirous of being able to layer a specific validation
 * on user input must implement this interface.
 *
 */
public interface IValidator
{
  /**
   * This method should provide the specific validation logic that a client needs to 
   * perform when provided input by the GUI.
   * 
   * @param validationContext
   * @throws ValidationException
   */
  public void validate(ValidationContext validationContext) throws ValidationException;

}
