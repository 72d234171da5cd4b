package oracle.sysman.emSDK.emaas.platform.messaging.reg.utils;

/**
 * Service lookup exception thrown by the {@link LookupService}.
 */
public class ServiceLookupException extends Exception {
    /**
     * This is a checked exception; DefaultServiceLocator converts it into a RuntimeException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates an instance of ServiceLookupException.
     *
     * @param message
     *            Message to be passed to the super class.
     */
    public ServiceLookupException(String message) {
        super(message);
    }

    /**
     * Creates an instance of ServiceLookupException.
     *
     * @param message
     *            Exception message
     * @param t
     *            Throwable message
     */
    public ServiceLookupException(String message, Throwable t) {
        super(message, t);
    }

    /**
     * Creates an instance of ServiceLookupException.
     *
     * @param t
     *            Throwable message
     */
    public ServiceLookupException(Throwable t) {
        super(t);
    }
}
