package oracle.sysman.emaas.platform.emcpdf.rc;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.ws.rs.core.MediaType;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.UniformInterfaceException;
import com.sun.jersey.api.client.WebResource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A small REST client for the internal calls between the dashboard platform services: JSON
 * requests carrying the tenant (X-USER-IDENTITY-DOMAIN-NAME), the authorization token and any
 * extra headers set on the client. The ...WithException methods pass the client exceptions on
 * (a UniformInterfaceException for a status of 300 or more); the others log them and answer
 * null.
 */
public class RestClient {
    private static final Logger LOGGER = LogManager.getLogger(RestClient.class);

    public static final String TENANT_HEADER = "X-USER-IDENTITY-DOMAIN-NAME";
    public static final String AUTHORIZATION_HEADER = "Authorization";

    private final Map<String, Object> headers = new LinkedHashMap<String, Object>();
    private final Client client;

    public RestClient() {
        this.client = Client.create();
    }

    public void setHeader(String name, Object value) {
        if (value == null) {
            headers.remove(name);
        } else {
            headers.put(name, value);
        }
    }

    private WebResource.Builder request(String url, String tenant, String auth) {
        WebResource.Builder builder = client.resource(url).getRequestBuilder();
        for (Map.Entry<String, Object> header : headers.entrySet()) {
            builder = builder.header(header.getKey(), header.getValue());
        }
        if (tenant != null) {
            builder = builder.header(TENANT_HEADER, tenant);
        }
        if (auth != null) {
            builder = builder.header(AUTHORIZATION_HEADER, auth);
        }
        return builder.type(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON);
    }

    public String getWithException(String url, String tenant, String auth) {
        return request(url, tenant, auth).get(String.class);
    }

    public String putWithException(String url, Object requestEntity, String tenant, String auth) {
        return request(url, tenant, auth).put(String.class, requestEntity);
    }

    public Object postWithException(String url, Object requestEntity, String tenant, String auth) {
        return request(url, tenant, auth).post(String.class, requestEntity);
    }

    public Object deleteWithException(String url, Object requestEntity, String tenant, String auth) {
        return requestEntity == null ? request(url, tenant, auth).delete(String.class)
                : request(url, tenant, auth).delete(String.class, requestEntity);
    }

    public String get(String url, String tenant, String auth) {
        try {
            return getWithException(url, tenant, auth);
        } catch (UniformInterfaceException | ClientHandlerException e) {
            LOGGER.error("GET {} failed", url, e);
            return null;
        }
    }

    public String put(String url, Object requestEntity, String tenant, String auth) {
        try {
            return putWithException(url, requestEntity, tenant, auth);
        } catch (UniformInterfaceException | ClientHandlerException e) {
            LOGGER.error("PUT {} failed", url, e);
            return null;
        }
    }

    public Object post(String url, Object requestEntity, String tenant, String auth) {
        try {
            return postWithException(url, requestEntity, tenant, auth);
        } catch (UniformInterfaceException | ClientHandlerException e) {
            LOGGER.error("POST {} failed", url, e);
            return null;
        }
    }

    public Object delete(String url, Object requestEntity, String tenant, String auth) {
        try {
            return deleteWithException(url, requestEntity, tenant, auth);
        } catch (UniformInterfaceException | ClientHandlerException e) {
            LOGGER.error("DELETE {} failed", url, e);
            return null;
        }
    }
}
