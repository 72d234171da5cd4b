/*
 * Carries a failure from a REST call, together with the HTTP status when a response was available.
 * With the two shorter constructors, the int status stays Integer.MIN_VALUE and the status enum
 * stays null. That lets callers tell a transport or input failure from an HTTP error.
 */
package oracle.sysman.emSDK.emaas.ocs.library.client.upload.rest;

import com.sun.jersey.api.client.ClientResponse;

/**
 * Exception class that wraps underlying exceptions
 */
public class RESTInvocationException extends java.lang.Exception {
    private int clientResponseIntStatus = Integer.MIN_VALUE;
    private ClientResponse.Status clientResponseStatus;

    public RESTInvocationException(String message) {
        super(message);
    }

    public RESTInvocationException(String message, Throwable throwable) {
        super(message, throwable);
    }

    /**
     * Used once a response has arrived; RESTServiceProvider passes the numeric status and its
     * Jersey enum.
     */
    public RESTInvocationException(String message, int clientResponseIntStatus, ClientResponse.Status clientResponseStatus) {
        this(message);
        this.clientResponseIntStatus = clientResponseIntStatus;
        this.clientResponseStatus = clientResponseStatus;
    }

    public RESTInvocationException(String message, Throwable throwable, int clientResponseIntStatus, ClientResponse.Status clientResponseStatus) {
        this(message, throwable);
        this.clientResponseIntStatus = clientResponseIntStatus;
        this.clientResponseStatus = clientResponseStatus;
    }

    public int getClientResponseIntStatus() {
        return clientResponseIntStatus;
    }

    public ClientResponse.Status getClientResponseStatus() {
        return clientResponseStatus;
    }
}
