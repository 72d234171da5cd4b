package oracle.sysman.emInternalSDK.emaas.cos.step.validator;

/**
 * Thrown when the input of a step or a workflow does not pass validation.
 */
public class ValidationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ValidationException(String message) {
        super(message);
    }

    public ValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
