package oracle.omc.db.service;

/**
 * Thrown when the service registry has no active instance of the requested service.
 */
public class ServiceInstanceNotFoundException extends ServiceException {

    private static final long serialVersionUID = 1L;

    public ServiceInstanceNotFoundException(String message) {
        super(message);
    }

    public ServiceInstanceNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
