/*
 * Read-only view of a failed step's codes and message.
 */
package oracle.sysman.emSDK.emaas.ocs.model.workflow.step;

/**
 * Represents a step failure.
 */
public interface StepExecutionFailure
{
  public int getRestCallStatusCode();

  public int getHttpStatusCode();

  public String getStepStatusMsg();
}
