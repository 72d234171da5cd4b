package oracle.omc.db.rest;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;

import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Sends plain HTTP requests (ORDS, the ADW broker and token endpoints) through one shared Jersey
 * client. HTTP error statuses come back in the response, not as exceptions.
 */
public class RESTClient {

    private static final Logger LOGGER = LogManager.getLogger(RESTClient.class);

    public static final int CONNECT_TIMEOUT_MS = 30 * 1000;

    public static final int READ_TIMEOUT_MS = 5 * 60 * 1000;

    private static final String AUTHORIZATION_HEADER = "Authorization";

    private static Client client = null;

    private RESTClient() {
    }

    /**
     * Issues a request.
     *
     * @param method    HTTP method, for example "GET" or "POST"
     * @param url       the full URL
     * @param qryParams query parameters, may be null
     * @param reqHdrs   request headers, may be null
     * @param body      request body, may be null
     * @return the response
     */
    public static ClientResponse request(final String method, final String url,
            final Map<String, String> qryParams, final Map<String, String> reqHdrs, final String body)
            throws Exception {
        if (method == null || method.trim().isEmpty()) {
            throw new IllegalArgumentException("RESTClient: HTTP method cannot be null/empty");
        }
        if (url == null || url.trim().isEmpty()) {
            throw new IllegalArgumentException("RESTClient: request URL cannot be null/empty");
        }

        WebResource resource = getClient().resource(url);
        if (qryParams != null) {
            for (Map.Entry<String, String> e : qryParams.entrySet()) {
                if (e.getValue() != null) {
                    // queryParam encodes the value
                    resource = resource.queryParam(e.getKey(), e.getValue());
                }
            }
        }
        LOGGER.info("RESTClient: {} {}", method, resource.getURI());

        WebResource.Builder builder = resource.getRequestBuilder();
        if (reqHdrs != null) {
            for (Map.Entry<String, String> e : reqHdrs.entrySet()) {
                String logValue = AUTHORIZATION_HEADER.equalsIgnoreCase(e.getKey()) ? "********" : e.getValue();
                LOGGER.debug("RESTClient: header {}: {}", e.getKey(), logValue);
                builder = builder.header(e.getKey(), e.getValue());
            }
        }

        ClientResponse resp;
        if (body == null) {
            resp = builder.method(method.toUpperCase(), ClientResponse.class);
        } else {
            resp = builder.method(method.toUpperCase(), ClientResponse.class, body);
        }
        if (resp != null) {
            LOGGER.info("RESTClient: response status {}", resp.getStatus());
        }
        return resp;
    }

    public static synchronized Client getClient() {
        if (client == null) {
            ClientConfig cc = new DefaultClientConfig();
            cc.getProperties().put(ClientConfig.PROPERTY_FOLLOW_REDIRECTS, true);
            client = Client.create(cc);
            client.setConnectTimeout(CONNECT_TIMEOUT_MS);
            client.setReadTimeout(READ_TIMEOUT_MS);
        }
        return client;
    }
}
