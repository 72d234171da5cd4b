// Stand-in for the Jersey 1 client's com.sun.jersey.api.client.WebResource; a URI to send requests to through its Client.
package com.sun.jersey.api.client;

import java.lang.reflect.Type;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Cookie;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;

public class WebResource {
    private final Client client;
    private final URI uri;
    private final Map<String, Object> properties;

    WebResource(Client client, URI uri) {
        this(client, uri, new java.util.HashMap<>(client.getProperties()));
    }

    private WebResource(Client client, URI uri, Map<String, Object> properties) {
        this.client = client;
        this.uri = uri;
        this.properties = properties;
    }

    /** Sets a property (such as a ClientConfig timeout) for the requests of this resource. */
    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public URI getURI() {
        return uri;
    }

    /**
     * Unlike Jersey, whose path goes through UriBuilder and percent-encodes characters a URI may
     * not hold, this stub hands the joined text straight to URI.create, so a space or other
     * illegal character throws IllegalArgumentException.
     */
    public WebResource path(String path) {
        if (path == null || path.isEmpty()) {
            return this;
        }
        String s = uri.toString();
        String query = "";
        int q = s.indexOf('?');
        if (q >= 0) {
            query = s.substring(q);
            s = s.substring(0, q);
        }
        String joined = s.endsWith("/") || path.startsWith("/") ? s + path : s + "/" + path;
        joined = joined.replaceAll("(?<!:)//+", "/");
        return new WebResource(client, URI.create(joined + query), new java.util.HashMap<>(properties));
    }

    public WebResource queryParam(String key, String value) {
        String s = uri.toString();
        String pair = URLEncoder.encode(key, StandardCharsets.UTF_8) + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8);
        return new WebResource(client, URI.create(s + (s.indexOf('?') >= 0 ? "&" : "?") + pair), new java.util.HashMap<>(properties));
    }

    public WebResource queryParams(MultivaluedMap<String, String> params) {
        WebResource r = this;
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String v : e.getValue()) {
                r = r.queryParam(e.getKey(), v);
            }
        }
        return r;
    }

    public Builder getRequestBuilder() {
        return new Builder(this);
    }

    public Builder header(String name, Object value) {
        return new Builder(this).header(name, value);
    }

    public Builder accept(String... types) {
        return new Builder(this).accept(types);
    }

    public Builder accept(MediaType... types) {
        return new Builder(this).accept(types);
    }

    public Builder type(String type) {
        return new Builder(this).type(type);
    }

    public Builder type(MediaType type) {
        return new Builder(this).type(type);
    }

    public Builder entity(Object entity) {
        return new Builder(this).entity(entity);
    }

    public Builder entity(Object entity, String type) {
        return new Builder(this).entity(entity, type);
    }

    public Builder entity(Object entity, MediaType type) {
        return new Builder(this).entity(entity, type);
    }

    public Builder cookie(Cookie cookie) {
        return new Builder(this).cookie(cookie);
    }

    public ClientResponse head() {
        return new Builder(this).head();
    }

    public <T> T get(Class<T> c) {
        return new Builder(this).get(c);
    }

    public <T> T get(GenericType<T> t) {
        return new Builder(this).get(t);
    }

    public void put() {
        new Builder(this).put();
    }

    public void put(Object entity) {
        new Builder(this).put(entity);
    }

    public <T> T put(Class<T> c) {
        return new Builder(this).put(c);
    }

    public <T> T put(Class<T> c, Object entity) {
        return new Builder(this).put(c, entity);
    }

    public <T> T put(GenericType<T> t, Object entity) {
        return new Builder(this).put(t, entity);
    }

    public void post() {
        new Builder(this).post();
    }

    public void post(Object entity) {
        new Builder(this).post(entity);
    }

    public <T> T post(Class<T> c) {
        return new Builder(this).post(c);
    }

    public <T> T post(Class<T> c, Object entity) {
        return new Builder(this).post(c, entity);
    }

    public <T> T post(GenericType<T> t, Object entity) {
        return new Builder(this).post(t, entity);
    }

    public void delete() {
        new Builder(this).delete();
    }

    public void delete(Object entity) {
        new Builder(this).delete(entity);
    }

    public <T> T delete(Class<T> c) {
        return new Builder(this).delete(c);
    }

    public <T> T delete(Class<T> c, Object entity) {
        return new Builder(this).delete(c, entity);
    }

    public void method(String method) {
        new Builder(this).method(method);
    }

    public void method(String method, Object entity) {
        new Builder(this).method(method, entity);
    }

    public <T> T method(String method, Class<T> c) {
        return new Builder(this).method(method, c);
    }

    public <T> T method(String method, Class<T> c, Object entity) {
        return new Builder(this).method(method, c, entity);
    }

    @Override
    public String toString() {
        return uri.toString();
    }

    /** One request on the resource: headers, an entity, and the method that sends it. */
    public static class Builder {
        private final WebResource resource;
        private final MultivaluedMap<String, Object> headers = new MultivaluedHashMap<>();
        private Object entity;

        Builder(WebResource resource) {
            this.resource = resource;
        }

        public Builder header(String name, Object value) {
            if (value != null) {
                headers.add(name, value);
            }
            return this;
        }

        public Builder accept(String... types) {
            for (String t : types) {
                headers.add("Accept", t);
            }
            return this;
        }

        public Builder accept(MediaType... types) {
            for (MediaType t : types) {
                headers.add("Accept", t.toString());
            }
            return this;
        }

        public Builder type(String type) {
            headers.putSingle("Content-Type", type);
            return this;
        }

        public Builder type(MediaType type) {
            headers.putSingle("Content-Type", type.toString());
            return this;
        }

        public Builder entity(Object entity) {
            this.entity = entity;
            return this;
        }

        public Builder entity(Object entity, String type) {
            this.entity = entity;
            return type(type);
        }

        public Builder entity(Object entity, MediaType type) {
            this.entity = entity;
            return type(type);
        }

        /**
         * Only name=value is sent here, while Jersey writes the cookie through its header
         * delegate, which also adds $Version and any $Path or $Domain.
         */
        public Builder cookie(Cookie cookie) {
            headers.add("Cookie", cookie.getName() + "=" + cookie.getValue());
            return this;
        }

        private ClientResponse send(String method, Object body) {
            MultivaluedMap<String, Object> h = new MultivaluedHashMap<>();
            for (Map.Entry<String, List<Object>> e : headers.entrySet()) {
                h.put(e.getKey(), new java.util.ArrayList<>(e.getValue()));
            }
            Object e = body != null ? body : entity;
            byte[] bytes = resource.client.writeEntity(e, h);
            return resource.client.handle(new ClientRequest(method, resource.uri, h, bytes, resource.properties));
        }

        private Object call(String method, Class<?> raw, Type type, Object body) {
            ClientResponse r = send(method, body);
            if (raw == ClientResponse.class) {
                return r;
            }
            // This stub always buffers the entity before throwing, whereas Jersey does so only
            // while PROPERTY_BUFFER_RESPONSE_ENTITY_ON_EXCEPTION is true, its default.
            if (r.getStatus() >= 300) {
                r.bufferEntity();
                throw new UniformInterfaceException(r);
            }
            if (raw == null || raw == void.class || raw == Void.class) {
                r.close();
                return null;
            }
            return r.readAs(raw, type);
        }

        public ClientResponse head() {
            return send("HEAD", null);
        }

        public <T> T get(Class<T> c) {
            return c.cast(call("GET", c, c, null));
        }

        @SuppressWarnings("unchecked")
        public <T> T get(GenericType<T> t) {
            return (T) call("GET", t.getRawClass(), t.getType(), null);
        }

        public void put() {
            call("PUT", null, null, null);
        }

        public void put(Object body) {
            call("PUT", null, null, body);
        }

        public <T> T put(Class<T> c) {
            return c.cast(call("PUT", c, c, null));
        }

        public <T> T put(Class<T> c, Object body) {
            return c.cast(call("PUT", c, c, body));
        }

        @SuppressWarnings("unchecked")
        public <T> T put(GenericType<T> t, Object body) {
            return (T) call("PUT", t.getRawClass(), t.getType(), body);
        }

        public void post() {
            call("POST", null, null, null);
        }

        public void post(Object body) {
            call("POST", null, null, body);
        }

        public <T> T post(Class<T> c) {
            return c.cast(call("POST", c, c, null));
        }

        public <T> T post(Class<T> c, Object body) {
            return c.cast(call("POST", c, c, body));
        }

        @SuppressWarnings("unchecked")
        public <T> T post(GenericType<T> t, Object body) {
            return (T) call("POST", t.getRawClass(), t.getType(), body);
        }

        public void delete() {
            call("DELETE", null, null, null);
        }

        public void delete(Object body) {
            call("DELETE", null, null, body);
        }

        public <T> T delete(Class<T> c) {
            return c.cast(call("DELETE", c, c, null));
        }

        public <T> T delete(Class<T> c, Object body) {
            return c.cast(call("DELETE", c, c, body));
        }

        public void method(String method) {
            call(method, null, null, null);
        }

        public void method(String method, Object body) {
            call(method, null, null, body);
        }

        public <T> T method(String method, Class<T> c) {
            return c.cast(call(method, c, c, null));
        }

        public <T> T method(String method, Class<T> c, Object body) {
            return c.cast(call(method, c, c, body));
        }

        @Override
        public String toString() {
            return "Builder{" + resource.uri + ", headers=" + headers.keySet() + "}";
        }
    }
}
