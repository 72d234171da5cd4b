/*
 * Immutable pair of a step execution status and an HTTP status code, both set once through the
 * public constructor and exposed through plain getters.
 */
package oracle.sysman.emSDK.emaas.ocs.model.rest;

import oracle.sysman.emSDK.emaas.ocs.model.workflow.step.StepExecutionStatus;

/**
 * capture the summary of REST calls
 */
public class RestCallSummaryStatusCodes
{
  private final StepExecutionStatus stepStatusCode;
  private final int httpStatusCode;

  /**
   * Private, so outside this class it can be reached only by reflection; an instance built this
   * way holds a null step status and HTTP code 0.
   */
  @SuppressWarnings("unused")
  private RestCallSummaryStatusCodes()
  {
    stepStatusCode = null;
    httpStatusCode = 0;
  }

  public RestCallSummaryStatusCodes(StepExecutionStatus stepStatusCode, int httpStatusCode)
  {
    this.stepStatusCode = stepStatusCode;
    this.httpStatusCode = httpStatusCode;
  }

  public StepExecutionStatus getStepStatusCode()
  {
    return stepStatusCode;
  }

  public int getHttpStatusCode()
  {
    return httpStatusCode;
  }
}
