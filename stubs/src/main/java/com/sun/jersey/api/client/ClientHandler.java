// Stand-in for the Jersey 1 client's com.sun.jersey.api.client.ClientHandler; sends one request.
package com.sun.jersey.api.client;

public interface ClientHandler {
    ClientResponse handle(ClientRequest request) throws ClientHandlerException;
}
