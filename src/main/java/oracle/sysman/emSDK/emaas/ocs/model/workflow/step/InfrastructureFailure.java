package oracle.sysman.emSDK.emaas.ocs.model.workflow.step;

/**
 * Represents a infrastructure failure, if step fails due to infrastructure(OCS) issue.
 *
 */
public interface InfrastructureFailure
{
  /**
   * Error code for a failure caused by the infrastructure rather than by the step itself.
   */
  public int getErrorCode();

  public String[] getErrorDetails();

  public StepExecutionFailure getStepExecutionFailure();
}
