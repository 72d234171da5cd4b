// Stand-in for the Jersey 1 client's com.sun.jersey.api.client.ClientHandlerException; a request could not be sent or read.
package com.sun.jersey.api.client;

public class ClientHandlerException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ClientHandlerException() {
    }

    public ClientHandlerException(String message) {
        super(message);
    }

    public ClientHandlerException(String message, Throwable cause) {
        super(message, cause);
    }

    public ClientHandlerException(Throwable cause) {
        super(cause);
    }
}
