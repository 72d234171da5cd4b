package oracle.sysman.emSDK.emaas.ocs.library.client.upload.rest;

/**
 * Exception class, which means a dependent service is unavailable even after waiting and retrying.
 *
 */
public class DependentServiceUnavailableException extends java.lang.Exception {

    public DependentServiceUnavailableException(String message) {
        super(message);
    }

    public DependentServiceUnavailableException(String message, Throwable throwable) {
        super(message,throwable);
    }
}
