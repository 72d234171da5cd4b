// Stand-in for the Jersey 1 client's com.sun.jersey.api.client.Client; sends requests through java.net.http.HttpClient
// (or the ClientHandler it is given) and maps entities with the configured JAX-RS providers, Jackson and JAXB.
package com.sun.jersey.api.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.client.urlconnection.HTTPSProperties;
import com.sun.jersey.multipart.FormDataMultiPart;

public class Client implements ClientHandler {
    private static final Annotation[] NO_ANNOTATIONS = new Annotation[0];

    private final ClientConfig config;
    private final ClientHandler handler;
    private final List<Object> providers = new ArrayList<>();
    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private volatile HttpClient http;

    public Client() {
        this(null, new DefaultClientConfig());
    }

    public Client(ClientHandler handler) {
        this(handler, new DefaultClientConfig());
    }

    public Client(ClientHandler handler, ClientConfig config) {
        this.handler = handler;
        this.config = config == null ? new DefaultClientConfig() : config;
        providers.addAll(this.config.getSingletons());
        for (Class<?> c : this.config.getClasses()) {
            try {
                providers.add(c.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new ClientHandlerException("cannot create provider " + c.getName(), e);
            }
        }
    }

    public static Client create() {
        return new Client();
    }

    public static Client create(ClientConfig config) {
        return new Client(null, config);
    }

    public WebResource resource(String uri) {
        return new WebResource(this, URI.create(uri));
    }

    public WebResource resource(URI uri) {
        return new WebResource(this, uri);
    }

    public Map<String, Object> getProperties() {
        return config.getProperties();
    }

    public void setConnectTimeout(Integer millis) {
        config.getProperties().put(ClientConfig.PROPERTY_CONNECT_TIMEOUT, millis);
        http = null;
    }

    public void setReadTimeout(Integer millis) {
        config.getProperties().put(ClientConfig.PROPERTY_READ_TIMEOUT, millis);
    }

    public void setFollowRedirects(Boolean follow) {
        config.getProperties().put(ClientConfig.PROPERTY_FOLLOW_REDIRECTS, follow);
        http = null;
    }

    public void destroy() {
        http = null;
    }

    private HttpClient http() {
        HttpClient c = http;
        if (c == null) {
            HttpClient.Builder b = HttpClient.newBuilder();
            Object connect = config.getProperty(ClientConfig.PROPERTY_CONNECT_TIMEOUT);
            if (connect instanceof Number && ((Number) connect).intValue() > 0) {
                b.connectTimeout(Duration.ofMillis(((Number) connect).longValue()));
            }
            Object follow = config.getProperty(ClientConfig.PROPERTY_FOLLOW_REDIRECTS);
            b.followRedirects(Boolean.FALSE.equals(follow) ? HttpClient.Redirect.NEVER : HttpClient.Redirect.NORMAL);
            Object https = config.getProperty(HTTPSProperties.PROPERTY_HTTPS_PROPERTIES);
            if (https instanceof HTTPSProperties) {
                SSLContext ctx = ((HTTPSProperties) https).getSSLContext();
                if (ctx != null) {
                    b.sslContext(ctx);
                }
            }
            c = b.build();
            http = c;
        }
        return c;
    }

    /** Sends the request through the handler this client was given, or through java.net.http. */
    @Override
    public ClientResponse handle(ClientRequest request) throws ClientHandlerException {
        if (handler != null) {
            return handler.handle(request);
        }
        HttpRequest.Builder b = HttpRequest.newBuilder(request.getURI());
        Object read = request.getProperties() != null ? request.getProperties().get(ClientConfig.PROPERTY_READ_TIMEOUT)
                : config.getProperty(ClientConfig.PROPERTY_READ_TIMEOUT);
        if (read instanceof Number && ((Number) read).intValue() > 0) {
            b.timeout(Duration.ofMillis(((Number) read).longValue()));
        }
        for (Map.Entry<String, List<Object>> h : request.getHeaders().entrySet()) {
            for (Object v : h.getValue()) {
                b.header(h.getKey(), String.valueOf(v));
            }
        }
        byte[] body = request.getEntityBytes();
        b.method(request.getMethod(), body == null ? HttpRequest.BodyPublishers.noBody()
                : HttpRequest.BodyPublishers.ofByteArray(body));
        try {
            HttpResponse<InputStream> resp = http().send(b.build(), HttpResponse.BodyHandlers.ofInputStream());
            MultivaluedMap<String, String> headers = new MultivaluedHashMap<>();
            resp.headers().map().forEach((k, v) -> headers.put(k, new ArrayList<>(v)));
            return new ClientResponse(resp.statusCode(), headers, resp.body(), this);
        } catch (IOException e) {
            throw new ClientHandlerException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new ClientHandlerException(e);
        }
    }

    /** Serializes a request entity; may set the Content-Type (multipart boundary). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    byte[] writeEntity(Object entity, MultivaluedMap<String, Object> headers) {
        if (entity == null) {
            return null;
        }
        Object ct = headers.getFirst("Content-Type");
        MediaType type = ct == null ? null : ct instanceof MediaType ? (MediaType) ct : MediaType.valueOf(ct.toString());
        try {
            for (Object p : providers) {
                if (p instanceof MessageBodyWriter) {
                    MessageBodyWriter w = (MessageBodyWriter) p;
                    if (w.isWriteable(entity.getClass(), entity.getClass(), NO_ANNOTATIONS, type)) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        w.writeTo(entity, entity.getClass(), entity.getClass(), NO_ANNOTATIONS, type, headers, out);
                        return out.toByteArray();
                    }
                }
            }
            if (entity instanceof byte[]) {
                return (byte[]) entity;
            }
            if (entity instanceof String) {
                return ((String) entity).getBytes(StandardCharsets.UTF_8);
            }
            if (entity instanceof InputStream) {
                return ((InputStream) entity).readAllBytes();
            }
            if (entity instanceof Reader) {
                StringBuilder sb = new StringBuilder();
                char[] buf = new char[8192];
                for (int n; (n = ((Reader) entity).read(buf)) > 0;) {
                    sb.append(buf, 0, n);
                }
                return sb.toString().getBytes(StandardCharsets.UTF_8);
            }
            if (entity instanceof File) {
                return Files.readAllBytes(((File) entity).toPath());
            }
            if (entity instanceof FormDataMultiPart) {
                String boundary = "Boundary_" + Long.toHexString(System.nanoTime());
                headers.putSingle("Content-Type", MediaType.MULTIPART_FORM_DATA + ";boundary=" + boundary);
                return ((FormDataMultiPart) entity).toBytes(boundary);
            }
            if (entity instanceof MultivaluedMap) {
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, List<Object>> e : ((MultivaluedMap<String, Object>) entity).entrySet()) {
                    for (Object v : e.getValue()) {
                        sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                                .append('=').append(URLEncoder.encode(String.valueOf(v), StandardCharsets.UTF_8));
                    }
                }
                if (type == null) {
                    headers.putSingle("Content-Type", MediaType.APPLICATION_FORM_URLENCODED);
                }
                return sb.toString().getBytes(StandardCharsets.UTF_8);
            }
            if (type != null && type.getSubtype().endsWith("xml") && entity.getClass().isAnnotationPresent(XmlRootElement.class)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                JAXBContext.newInstance(entity.getClass()).createMarshaller().marshal(entity, out);
                return out.toByteArray();
            }
            return mapper.writeValueAsBytes(entity);
        } catch (IOException | JAXBException e) {
            throw new ClientHandlerException(e);
        }
    }

    /** Reads a response entity as the given type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    Object readEntity(Class<?> raw, Type type, MediaType mediaType, MultivaluedMap<String, String> headers, InputStream in) {
        try {
            for (Object p : providers) {
                if (p instanceof MessageBodyReader) {
                    MessageBodyReader r = (MessageBodyReader) p;
                    if (r.isReadable(raw, type, NO_ANNOTATIONS, mediaType)) {
                        return r.readFrom(raw, type, NO_ANNOTATIONS, mediaType, headers, in);
                    }
                }
            }
            if (raw == InputStream.class) {
                return in;
            }
            byte[] bytes;
            try (InputStream i = in) {
                bytes = i.readAllBytes();
            }
            if (raw == byte[].class) {
                return bytes;
            }
            String charset = mediaType == null ? null : mediaType.getParameters().get(MediaType.CHARSET_PARAMETER);
            String text = new String(bytes, charset == null ? StandardCharsets.UTF_8 : java.nio.charset.Charset.forName(charset));
            if (raw == String.class || raw == Object.class) {
                return text;
            }
            if (raw.getName().endsWith(".JSONObject") || raw.getName().endsWith(".JSONArray")) {
                return raw.getConstructor(String.class).newInstance(text);
            }
            if (mediaType != null && mediaType.getSubtype().endsWith("xml") && raw.isAnnotationPresent(XmlRootElement.class)) {
                return JAXBContext.newInstance(raw).createUnmarshaller().unmarshal(new ByteArrayInputStream(bytes));
            }
            if (text.isEmpty()) {
                return null;
            }
            return mapper.readValue(text, mapper.getTypeFactory().constructType(type));
        } catch (IOException | JAXBException | ReflectiveOperationException e) {
            throw new ClientHandlerException(e);
        }
    }

}
