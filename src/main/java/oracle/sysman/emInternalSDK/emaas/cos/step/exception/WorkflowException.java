package oracle.sysman.emInternalSDK.emaas.cos.step.exception;

/**
 * Thrown when a workflow cannot be validated or run: a step of unknown type, a missing step
 * facet, or a validation schema that cannot be read.
 */
public class WorkflowException extends Exception {

    private static final long serialVersionUID = 1L;

    public WorkflowException(String message) {
        super(message);
    }

    public WorkflowException(String message, Throwable cause) {
        super(message, cause);
    }
}
