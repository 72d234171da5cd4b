package oracle.sysman.emSDK.emaas.platform.targetmodel.util;

/**
 * Thrown when a service, or the link asked for, cannot be found in the service registry.
 */
public class ServiceRegistryLookupException extends Exception {

    private static final long serialVersionUID = 1L;

    public ServiceRegistryLookupException(String message) {
        super(message);
    }

    public ServiceRegistryLookupException(String message, Throwable cause) {
        super(message, cause);
    }

    public ServiceRegistryLookupException(Throwable cause) {
        super(cause);
    }
}
