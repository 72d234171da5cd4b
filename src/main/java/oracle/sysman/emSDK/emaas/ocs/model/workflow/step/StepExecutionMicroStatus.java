/*
 * Fixed set of step micro statuses, each with display text, a numeric code, a user-visibility flag
 * and a time-to-add value in milliseconds. Jackson writes a constant as its display text through
 * toString and reads it back through fromString. findByCode gives a second lookup by numeric code,
 * and each code in the table is distinct, so at most one constant matches.
 */
package oracle.sysman.emSDK.emaas.ocs.model.workflow.step;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Micro status for step execution.
 */
public enum StepExecutionMicroStatus implements StepMicroStatus
{
  /**
   * Entries built with three arguments, such as CALLING_HANDLER_FOR_EXECUTION, default to not user
   * visible. The last argument rises by one per constant in declaration order, from 1 to 21.
   */
  EMPTY("empty", 0, true, 1),
  CALLING_HANDLER_FOR_EXECUTION("calling handler for execution", 310, 2),
  RETRIEVING_CREDENTIAL("retrieving credential", 325, true, 3),
  INITIATING_REST_CALL("initiating REST call", 330, true, 4),
  SUBMITTED_TO_AGENT("submitted to agent", 305, true, 5),
  QUEUED_ON_AGENT("queued on agent", 315, true, 6),
  RUNNING_ON_AGENT("actually running on agent/entity", 320, true, 7),
  ABORTED_BY_DISPATCHER("aborted by dispatcher", 710, true, 8),
  ABORTED_BY_AGENT("aborted by agent", 715, true, 9),
  ABORTED_BY_THROTTLING("Execution has been aborted as you have reached the usage throttling limits. Please refer documentation for more details.", 720, true, 10),
  LA_UPLOAD_SUCCESSFUL("Upload to LA successful", 1200, true, 11),
  LA_BAD_REQUEST("Upload step output to LA failed with bad request", 1400, 12),
  LA_NO_USER_PRIVILEGE("User does not have privelege to upload to LA", 1401, true, 13),
  LA_LICENCE_NOT_PURCHASED("LA license was not purchased by this tenant", 1402, true, 14),
  LA_NOT_AVAILABLE("LA Service not available", 1404, 15),
  LA_INTERNAL_ERROR("Upload step result to LA failed with internal error", 1500, 16),
  LA_UPLOAD_FAILED("Upload step result to LA failed", 1503, 17),
  OSS_UPLOAD_SUCCESSFUL("Upload to OSS successful", 2200, 18),
  OSS_CONNECTION_ISSUE("Connectivity to OSS seems down", 2503, 19),
  SAVE_RESULT_LOCATION_SUCCESSFUL("Saving step result location successful", 3200, 20),
  SAVE_RESULT_LOCATION_FAILED("Saving step result location failed", 3203, 21);

  private String value;
  private Number code;
  private boolean userVisible;
  private Number timeToAddMillis;

  StepExecutionMicroStatus(String value, Number code, Number timeToAddMillis)
  {
    this(value, code, false, timeToAddMillis);
  }

  StepExecutionMicroStatus(String value, Number code, boolean userVisible, Number timeToAddMillis)
  {
    this.value = value;
    this.code = code;
    this.userVisible = userVisible;
    this.timeToAddMillis = timeToAddMillis; // milliseconds
  }

  @Override
  @JsonValue
  public String toString()
  {
    return this.value;
  }

  @JsonCreator
  public static StepExecutionMicroStatus fromString(String str)
  {
    // Linear, case-insensitive match on display text; for a null or unknown string no constant
    // matches and null is returned.
    for (StepExecutionMicroStatus status : StepExecutionMicroStatus.values())
      if (status.value.equalsIgnoreCase(str))
        return status;
    return null;
  }

  @Override
  public Number getCode()
  {
    return this.code;
  }

  @Override
  public Number getTimeToAdd()
  {
    return this.timeToAddMillis;
  }

  /**
   * Compares intValue on both sides, so a code of 310.7 matches the 310 entry; a null argument
   * throws NullPointerException, and an unmatched code returns null.
   */
  public static StepExecutionMicroStatus findByCode(Number code)
  {
    for (StepExecutionMicroStatus ft : StepExecutionMicroStatus.values())
    {
      if (ft.getCode().intValue() == code.intValue())
      {
        return ft;
      }
    }
    return null;
  }

  public boolean isUserVisible()
  {
    return userVisible;
  }
}
