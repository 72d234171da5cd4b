// Stand-in for the Jersey 1 client's com.sun.jersey.api.client.ClientRequest; one request as a handler sends it.
package com.sun.jersey.api.client;

import java.net.URI;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

public class ClientRequest {
    private final String method;
    private final URI uri;
    private final MultivaluedMap<String, Object> headers;
    private final byte[] entity;
    private final Map<String, Object> properties;

    public ClientRequest(String method, URI uri, MultivaluedMap<String, Object> headers, byte[] entity,
            Map<String, Object> properties) {
        this.method = method;
        this.uri = uri;
        this.headers = headers;
        this.entity = entity;
        this.properties = properties;
    }

    public String getMethod() {
        return method;
    }

    public URI getURI() {
        return uri;
    }

    public MultivaluedMap<String, Object> getHeaders() {
        return headers;
    }

    /** The serialized body, or null when the request has none. */
    public byte[] getEntityBytes() {
        return entity;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
