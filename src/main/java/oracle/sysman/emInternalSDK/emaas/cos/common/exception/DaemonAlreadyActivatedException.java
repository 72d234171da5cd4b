package oracle.sysman.emInternalSDK.emaas.cos.common.exception;

/**
 * Thrown when a daemon (dispatcher) of a partition manager is started while it is already
 * active for the resource.
 */
public class DaemonAlreadyActivatedException extends Exception {

    private static final long serialVersionUID = 1L;

    public DaemonAlreadyActivatedException(String message) {
        super(message);
    }
}
