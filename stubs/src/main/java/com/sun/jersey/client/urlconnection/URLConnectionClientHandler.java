// Stand-in for the Jersey 1 client's com.sun.jersey.client.urlconnection.URLConnectionClientHandler; sends requests through java.net.HttpURLConnection.
package com.sun.jersey.client.urlconnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;

import com.sun.jersey.api.client.ClientHandler;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.config.ClientConfig;

public class URLConnectionClientHandler implements ClientHandler {
    private final HttpURLConnectionFactory factory;

    public URLConnectionClientHandler() {
        this(null);
    }

    public URLConnectionClientHandler(HttpURLConnectionFactory factory) {
        this.factory = factory;
    }

    @Override
    public ClientResponse handle(ClientRequest request) throws ClientHandlerException {
        try {
            HttpURLConnection c = factory != null ? factory.getHttpURLConnection(request.getURI().toURL())
                    : (HttpURLConnection) request.getURI().toURL().openConnection();
            Map<String, Object> props = request.getProperties();
            Object connect = props.get(ClientConfig.PROPERTY_CONNECT_TIMEOUT);
            if (connect instanceof Number) {
                c.setConnectTimeout(((Number) connect).intValue());
            }
            Object read = props.get(ClientConfig.PROPERTY_READ_TIMEOUT);
            if (read instanceof Number) {
                c.setReadTimeout(((Number) read).intValue());
            }
            Object follow = props.get(ClientConfig.PROPERTY_FOLLOW_REDIRECTS);
            if (follow instanceof Boolean) {
                c.setInstanceFollowRedirects((Boolean) follow);
            }
            Object https = props.get(HTTPSProperties.PROPERTY_HTTPS_PROPERTIES);
            if (c instanceof HttpsURLConnection && https instanceof HTTPSProperties) {
                HTTPSProperties hp = (HTTPSProperties) https;
                if (hp.getHostnameVerifier() != null) {
                    ((HttpsURLConnection) c).setHostnameVerifier(hp.getHostnameVerifier());
                }
                if (hp.getSSLContext() != null) {
                    ((HttpsURLConnection) c).setSSLSocketFactory(hp.getSSLContext().getSocketFactory());
                }
            }
            c.setRequestMethod(request.getMethod());
            for (Map.Entry<String, List<Object>> h : request.getHeaders().entrySet()) {
                for (Object v : h.getValue()) {
                    c.addRequestProperty(h.getKey(), String.valueOf(v));
                }
            }
            // PROPERTY_CHUNKED_ENCODING_SIZE is never read in this stub, so HttpURLConnection
            // buffers the whole body before sending it, whereas Jersey's handler switches to
            // chunked streaming when that property is set.
            byte[] body = request.getEntityBytes();
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = c.getResponseCode();
            MultivaluedMap<String, String> headers = new MultivaluedHashMap<>();
            for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
                if (h.getKey() != null) {
                    headers.put(h.getKey(), new java.util.ArrayList<>(h.getValue()));
                }
            }
            InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
            return new ClientResponse(status, headers, in, null);
        } catch (IOException e) {
            throw new ClientHandlerException(e);
        }
    }
}
