package oracle.sysman.emInternalSDK.emaas.cos.common.exception;

/**
 * Thrown by the processing of a message that has to be tried again later: the alarm clock retry
 * handler re-posts the message to the alarm clock instead of failing it.
 */
public class AlarmClockException extends Exception {

    private static final long serialVersionUID = 1L;

    public AlarmClockException(String message) {
        super(message);
    }

    public AlarmClockException(String message, Throwable cause) {
        super(message, cause);
    }

    public AlarmClockException(Throwable cause) {
        super(cause);
    }
}
