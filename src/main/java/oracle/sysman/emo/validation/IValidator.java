/*
 * Contract for a validation step: four validate overloads, taking an optional context and locale,
 * return a ValidationResult or throw ValidationException; two getters give step name and progress
 * text.
 */
package oracle.sysman.emo.validation;

import java.util.Locale;

public interface IValidator extends IConstants {
  public ValidationResult validate()
    throws ValidationException;
  
  public ValidationResult validate(ValidationContext context)
    throws ValidationException;
  
  public ValidationResult validate(ValidationContext context, Locale l)
    throws ValidationException;
  
  public ValidationResult validate(Locale locale)
    throws ValidationException;
  
  public String getValidationStepName();
  public String getProgressMessage();
}
