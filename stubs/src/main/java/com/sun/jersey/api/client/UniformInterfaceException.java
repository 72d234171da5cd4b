// Stand-in for the Jersey 1 client's com.sun.jersey.api.client.UniformInterfaceException; a response with an error status where an entity was asked for.
package com.sun.jersey.api.client;

public class UniformInterfaceException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    private final transient ClientResponse response;

    public UniformInterfaceException(ClientResponse response) {
        super("Client response status: " + response.getStatus());
        this.response = response;
    }

    public UniformInterfaceException(String message, ClientResponse response) {
        super(message);
        this.response = response;
    }

    public ClientResponse getResponse() {
        return response;
    }
}
