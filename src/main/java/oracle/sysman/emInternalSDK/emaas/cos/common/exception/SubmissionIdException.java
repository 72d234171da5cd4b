package oracle.sysman.emInternalSDK.emaas.cos.common.exception;

/**
 * Thrown when a workflow submission carries a submission id of invalid syntax.
 */
public class SubmissionIdException extends Exception {

    private static final long serialVersionUID = 1L;

    public SubmissionIdException(String message) {
        super(message);
    }
}
