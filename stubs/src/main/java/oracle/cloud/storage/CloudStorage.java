// Stand-in for the vendor storage client class oracle.cloud.storage.CloudStorage: talks to the object store's REST interface
// (serviceUrl/v1/serviceName/container/object, Basic authentication) through java.net.http.
package oracle.cloud.storage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import oracle.cloud.storage.exception.AuthenticationException;
import oracle.cloud.storage.exception.NoSuchContainerException;
import oracle.cloud.storage.exception.SystemException;
import oracle.cloud.storage.model.Container;
import oracle.cloud.storage.model.Key;
import oracle.cloud.storage.model.QueryOption;

/**
 * Carries out container and object operations as REST calls. request builds the URL as service URL
 * (trailing slashes removed) + "/v1/" + service name + path, with a Basic Authorization header
 * made from the config's username and password; exchange sends it, turning 401 or 403 into
 * AuthenticationException and I/O failures or interrupts into SystemException. check closes the
 * body and throws SystemException for 404 or any status of 300 and above. describeContainer tests
 * for 404 first, so a missing container gives NoSuchContainerException instead. Listings are read
 * as one trimmed name per non-blank line. retrieveObject returns the open body stream, which the
 * caller must close.
 */
public class CloudStorage {
    private final CloudStorageConfig config;
    private final HttpClient client;

    CloudStorage(CloudStorageConfig config) {
        this.config = config;
        HttpClient.Builder b = HttpClient.newBuilder();
        if (config.getConnectTimeout() > 0) {
            b.connectTimeout(Duration.ofMillis(config.getConnectTimeout()));
        }
        this.client = b.build();
    }

    public List<Container> listContainers() {
        List<Container> out = new ArrayList<>();
        for (String name : lines(send("GET", "", null))) {
            out.add(new Container(name));
        }
        return out;
    }

    public Container describeContainer(String name) {
        HttpResponse<InputStream> r = send("HEAD", "/" + enc(name), null);
        close(r);
        if (r.statusCode() == 404) {
            throw new NoSuchContainerException("no container " + name);
        }
        check(r);
        return new Container(name);
    }

    public Container createContainer(String name, Map<String, String> headers) {
        HttpRequest.Builder b = request("/" + enc(name));
        if (headers != null) {
            headers.forEach(b::header);
        }
        HttpResponse<InputStream> r = exchange(b.PUT(HttpRequest.BodyPublishers.noBody()));
        close(r);
        check(r);
        return new Container(name);
    }

    public void deleteContainer(String name) {
        HttpResponse<InputStream> r = send("DELETE", "/" + enc(name), null);
        close(r);
        check(r);
    }

    public List<Key> listObjects(String container, Map<QueryOption, String> options) {
        StringBuilder q = new StringBuilder();
        if (options != null) {
            for (Map.Entry<QueryOption, String> e : options.entrySet()) {
                q.append(q.length() == 0 ? "?" : "&").append(e.getKey().parameter()).append('=').append(enc(e.getValue()));
            }
        }
        List<Key> out = new ArrayList<>();
        for (String name : lines(send("GET", "/" + enc(container) + q, null))) {
            out.add(new Key(container, name));
        }
        return out;
    }

    public InputStream retrieveObject(String container, String object) {
        HttpResponse<InputStream> r = send("GET", "/" + enc(container) + "/" + enc(object), null);
        check(r);
        return r.body();
    }

    public void deleteObject(String container, String object) {
        HttpResponse<InputStream> r = send("DELETE", "/" + enc(container) + "/" + enc(object), null);
        close(r);
        check(r);
    }

    private HttpRequest.Builder request(String path) {
        String base = config.getServiceUrl().toString().replaceAll("/+$", "");
        String auth = config.getUsername() + ":" + new String(config.getPassword() == null ? new char[0] : config.getPassword());
        return HttpRequest.newBuilder(URI.create(base + "/v1/" + enc(config.getServiceName()) + path))
                .header("Authorization", "Basic " + Base64.getEncoder().encodeToString(auth.getBytes(StandardCharsets.UTF_8)));
    }

    private HttpResponse<InputStream> send(String method, String path, String body) {
        return exchange(request(path).method(method, body == null ? HttpRequest.BodyPublishers.noBody()
                : HttpRequest.BodyPublishers.ofString(body)));
    }

    private HttpResponse<InputStream> exchange(HttpRequest.Builder b) {
        try {
            HttpResponse<InputStream> r = client.send(b.build(), HttpResponse.BodyHandlers.ofInputStream());
            if (r.statusCode() == 401 || r.statusCode() == 403) {
                close(r);
                throw new AuthenticationException("object store refused the credentials (HTTP " + r.statusCode() + ")");
            }
            return r;
        } catch (IOException e) {
            throw new SystemException("object store request failed: " + e.getMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new SystemException("object store request interrupted", e);
        }
    }

    private static void check(HttpResponse<InputStream> r) {
        if (r.statusCode() == 404) {
            close(r);
            throw new SystemException("object store: not found (HTTP 404)");
        }
        if (r.statusCode() >= 300) {
            close(r);
            throw new SystemException("object store answered HTTP " + r.statusCode());
        }
    }

    private static List<String> lines(HttpResponse<InputStream> r) {
        check(r);
        List<String> out = new ArrayList<>();
        try (InputStream in = r.body()) {
            for (String l : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (!l.isBlank()) {
                    out.add(l.trim());
                }
            }
        } catch (IOException e) {
            throw new SystemException("object store: reading the listing failed", e);
        }
        return out;
    }

    private static void close(HttpResponse<InputStream> r) {
        try {
            r.body().close();
        } catch (IOException ignored) {
            // nothing to do
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
