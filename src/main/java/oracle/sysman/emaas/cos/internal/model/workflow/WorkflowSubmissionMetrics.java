package oracle.sysman.emaas.cos.internal.model.workflow;

/**
 * Marker for workflow submission metrics representations.
 */
public interface WorkflowSubmissionMetrics {
}
