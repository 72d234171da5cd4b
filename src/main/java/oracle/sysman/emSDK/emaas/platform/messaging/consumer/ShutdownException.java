package oracle.sysman.emSDK.emaas.platform.messaging.consumer;

/**
 * Dummy exception class to support graceful stop/shutdown of a {@link EventConsumer} instance.
 * This exception must be raised by a client during polling. A {@link EventConsumer} instance
 * must treat it same as {@link InterruptedException} gracefully shutdown.
 */
public class ShutdownException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * This is a checked exception, so any method that raises it must declare it.
     */
    public ShutdownException(String msg) {
        super(msg);
    }
}
