package oracle.sysman.emInternalSDK.emaas.cos.step;

/**
 * Supplies the submission id that ExecutionContext inherits.
 */
public interface SubmissionIdContext {
    /**
     * Get the workflowSubmissionId associated with the request
     * @return String association workflowSubmissionId
     */
    String getWorkflowSubmissionId();
}
