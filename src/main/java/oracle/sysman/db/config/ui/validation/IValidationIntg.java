package oracle.sysman.db.config.ui.validation;

import java.util.ArrayList;

import oracle.sysman.emo.config.validation.ValidationStep;

/**
 * Implemented by a region that takes part in validation and receives its result.
 */
public interface IValidationIntg
{
  //various messages to show messages in different scenario's, below mentioned names are the annotation value on message element/html in RB.
  String VALIDATION_MESSAGE_BOX_ID = "emT:validationMessageBox";

  /**
   * annotation on failed message to signfiy that its to show with warning HTML/messge. 
   */
  String FAILED_WARNING = "FAILED_WARNING";

  /**
   * annotation on success message. 
   */
  String SUCCESS = "SUCCESS";

  /**
   * annotation name on failed message to signify to use error HTML/message display. 
   */
  String FAILED_ERROR = "FAILED_ERROR";

  /**
   * annotation name on failed message to signify to use fatal HTML message to indicate.
   */
  String FAILED_FATAL = "FAILED_FATAL";

  /**
   * annotation on the message element/html to indicate total Steps part of this validation. 
   */
  String TOTAL_STEPS = "TOTAL_STEPS";

  /**
   * annotation on the message element/html to indiate use ALERT.xhtml to show message instead of HTML.
   */
  String ALERT = "ALERT";

  /**
   * Whether validation results are shown in summary mode.
   */
  public abstract boolean isSummaryMode();

  /**
   * Key under which this region's validation results are cached.
   */
  public abstract String getValidationCacheKey();

  /**
   * Steps to run for this region's validation request.
   */
  public abstract ArrayList<ValidationStep> getValidationRequestSteps();

  /**
   * Ping back the result of the validation to the DB region.
   * 
   * @param result
   * @throws Exception
   */
  public abstract void onReturnValidationResponse(boolean result) throws Exception;

  /**
   * Called before a revalidation starts.
   * 
   * @throws Exception
   */
  void beforeBeginRevalidation() throws Exception;
}
