/*
 * Wraps a Jersey 1.x client so that one HTTP GET, POST, PUT or DELETE can be set up through
 * chained calls and then run with retries. A caller picks the operation with one of the forXXX
 * methods, may add headers or a client config, and then calls invoke. invoke checks the inputs,
 * adds the authorization and optional tenant headers, builds the request from the target URL and
 * query parameters, and loops over attempts. Jersey clients are cached in a static map shared by
 * every instance. The retry delay is read from and written back to the inherited
 * restConfiguration, and invoke restores it when it ends.
 */
package oracle.sysman.emSDK.emaas.ocs.library.client.upload.rest;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.WebResource.Builder;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.jaxrs.JacksonJaxbJsonProvider;
import org.codehaus.jackson.jaxrs.JacksonJsonProvider;
import org.codehaus.jackson.map.DeserializationConfig;

/**
 * This class provides a mechanism to invoke any kind of REST operation, including a retry mechanism
 *
 */
public class RESTServiceProvider extends ProviderBase
{
    /**
     * Sent only when useTenantContext is true, carrying the tenant id, the text "true" and the
     * calling service, as set in updateHeaders.
     */
    private static final String X_USER_IDENTITY_DOMAIN_NAME = "X-USER-IDENTITY-DOMAIN-NAME";
    private static final String X_ORCL_OMC_ORCH_EMBEDDED_USAGE = "X-ORCL-OMC-ORCH-EMBEDDED-USAGE";
    private static final String X_ORCL_OMC_ORCH_SRC_SERVICE = "X-ORCL-OMC-ORCH-SRC-SERVICE";


    /**
     * Shared by every instance. JSON properties with no matching field are ignored instead of
     * failing deserialization. It is registered only on the config that updateClientConfig fills
     * in.
     */
    private static final JacksonJsonProvider JACKSON_JSON_PROVIDER = new JacksonJaxbJsonProvider()
                                                              .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
                                                                         false);
    private final Logger logger;

    private final URL targetURL;
    /**
     * Type that the body of a 2xx response is read into. When it is null, invoke returns the raw
     * ClientResponse instead.
     */
    private Class responseClass;
    /**
     * Request body sent by POST and PUT. GET and DELETE never send it.
     */
    private Object inputObject;
    private final boolean useTenantContext;

    /**
     * Null until setClientConfig or getClient fills it. It is also the key into
     * clientConfigClientMap.
     */
    private ClientConfig clientConfig;
    /**
     * Holds one Client per config object for the life of the class, guarded by synchronizing on
     * the map itself.
     */
    private static final Map<ClientConfig, Client> clientConfigClientMap = new HashMap<ClientConfig, Client>();
    /**
     * Used when no config is set, so every such provider shares this one config and therefore one
     * cached Client.
     */
    private static final ClientConfig DEFAULT_CLIENT_CONFIG = new DefaultClientConfig();

    /**
     * updateHeaders writes into the caller's map unless it is null or empty, in which case a new
     * map replaces it.
     */
    private Map<String, Object> headers;
    private MultivaluedMap queryParams;

    private final String mediaType;
    /**
     * Text whose presence in a non-2xx body counts as success. A null or blank value turns that
     * check off.
     */
    private String sucessKeyWord;
    /**
     * Null until a forXXX call, and verifyInputs rejects invoke while it is null.
     */
    private RestOperation restOperation = null;
    /**
     * Fixed at construction and null when no lookup manager is available. It is still put as the
     * Authorization header value.
     */
    private final String authorizationAccessToken;
    String error;

    public RESTServiceProvider(URL targetURL, InstanceInfo serviceInstance, String mediaType, boolean useTenantContext)
            throws IOException
    {
        this.targetURL = targetURL;
        // The token is fetched once here, so a provider reused for later calls keeps sending the
        // same token.
        if (getLookupManager() != null) {
            this.authorizationAccessToken = new String(getLookupManager().getAuthorizationAccessToken(serviceInstance));
        } else {
            this.authorizationAccessToken = null;
        }
        this.mediaType = mediaType;
        this.useTenantContext = useTenantContext;
        this.logger = getLogger();
    }

    /**
     * Replaces only the response class, query parameters and operation. An inputObject or
     * sucessKeyWord from an earlier setup call stays set.
     */
    public RESTServiceProvider forGET(Class responseClass, MultivaluedMap queryParams)
    {
        this.responseClass = responseClass;
        this.queryParams = queryParams;
        this.restOperation = RestOperation.GET;
        return this;
    }

    /**
     * POST needs both a non-null input object and a response class, which verifyInputs checks when
     * invoke runs. Query parameters set earlier stay in use.
     */
    public RESTServiceProvider forPOST(final Object inputObject, Class responseClass, String sucessKeyWord)
    {
        this.inputObject = inputObject;
        this.responseClass = responseClass;
        this.sucessKeyWord = sucessKeyWord;
        this.restOperation = RestOperation.POST;
        return this;
    }

    /**
     * Same as forPOST except for the operation. For PUT, verifyInputs requires only the input
     * object, so with a null responseClass the raw response is returned on success.
     */
    public RESTServiceProvider forPUT(final Object inputObject, Class responseClass, String sucessKeyWord)
    {
        this.inputObject = inputObject;
        this.responseClass = responseClass;
        this.sucessKeyWord = sucessKeyWord;
        this.restOperation = RestOperation.PUT;
        return this;
    }

    /**
     * DELETE sends no body and has no required input in verifyInputs. A responseClass left from an
     * earlier call still decides how a 2xx body is returned.
     */
    public RESTServiceProvider forDELETE(String sucessKeyWord, MultivaluedMap queryParams)
    {
        this.sucessKeyWord = sucessKeyWord;
        this.queryParams = queryParams;
        this.restOperation = RestOperation.DELETE;
        return this;
    }

    /**
     * Must be set before invoke, because getClient looks up or creates the Client for whatever
     * config is here. A config given here is used as is, without the Jackson provider that
     * updateClientConfig adds.
     */
    public RESTServiceProvider setClientConfig(ClientConfig clientConfig)
    {
        this.clientConfig = clientConfig;
        return this;
    }

    public RESTServiceProvider setHeaders(Map<String, Object> headers)
    {
        this.headers = headers;
        return this;
    }

    private Client getClient()
    {
        // The lock also covers filling the default config, since updateClientConfig changes the
        // shared default config's features and singletons.
        synchronized (clientConfigClientMap) {
        if (this.clientConfig == null) {
            updateClientConfig();
        }

        Client client = null;
        // Clients are cached in a static map keyed by the ClientConfig instance and shared across
        // all providers. Access to the map is synchronized on the map, and entries are never removed.
        if (!clientConfigClientMap.containsKey(this.clientConfig)) {
            client = Client.create(this.clientConfig);
            clientConfigClientMap.put(this.clientConfig, client);
            this.logger.info("Creating new jersey client '{}' for client config '{}'",
                             client,
                             this.clientConfig.toString());
        } else {
            client = clientConfigClientMap.get(this.clientConfig);
            this.logger.debug("Re-using an existing jersey client '{}' for client config '{}'",
                              client,
                              this.clientConfig.toString());
        }
        return client;
        }
    }

    /**
     * This method builds the web resource and finally invokes the operation. Responses that are
     * not 2xx, carry no success keyword and are not 409 or 412 are retried.
     */
    public Object invoke() throws IllegalArgumentException, RESTInvocationException
    {
        // Runs first, so a bad setup fails with IllegalArgumentException before any headers or
        // client are touched.
        verifyInputs();

        // Must run before addHeaders, which iterates this.headers.
        updateHeaders();
        Client client = getClient();
        WebResource webResource = client.resource(targetURL.toString());
        if (this.queryParams != null && !this.queryParams.isEmpty()) {
            webResource = webResource.queryParams(this.queryParams);
            logger.info("Query parameters specified are '{}'.", this.queryParams);
        }
        Builder webResourceBuilder = webResource.type(mediaType);
        addHeaders(webResourceBuilder);

        // The retry loop grows the delay in restConfiguration on each wait. Saving it here and
        // restoring it in finally makes each invoke start from the same delay, even when it
        // throws.
        int delaySeconds = restConfiguration.getDelaySeconds();
        try {
            return invoke(webResourceBuilder);
        } finally {
            restConfiguration.setDelaySeconds(delaySeconds);
        }

    }

    private Object invoke(Builder webResourceBuilder) throws RESTInvocationException
    {
        // Holds the latest response across attempts, so the error paths after the loop can report
        // it.
        ClientResponse clientResponse = null;

        // Tries the request max tries number of times with delay between requests
        int loopCounter = 0;
        int retries = 1;
        // The value 1 is always replaced by the configured maximum. With a maximum of 3, the body
        // runs for loopCounter 1, 2 and 3. With 0 or less, no request is sent and the timeout
        // error is thrown with no response.
        retries = restConfiguration.getMaxRetries();
        String rootCause = "";

        logger.info("Start invocation of '{}' REST with Web Resource '{}' with max tries '{}'.",
                    restOperation,
                    webResourceBuilder.toString(),
                    retries);

        // An interrupt, including one restored by sleepandIncrementDelay, ends the loop early and
        // falls through to the timeout error.
        while (loopCounter++ < retries && !Thread.currentThread().isInterrupted()) {
            try {
                // The older response is closed only after a new one arrives. If the call throws,
                // clientResponse still holds the previous attempt for the error message.
                ClientResponse previousResponse = clientResponse;
                clientResponse = invokeWebResource(webResourceBuilder);
                if (previousResponse != null) {
                    previousResponse.close();
                }
                logger.info("Loop '{}' after invocation got Client Response '{}'.",
                            loopCounter,
                            clientResponse);
                // A null response uses up an attempt without any sleep.
                if (clientResponse == null) {
                    continue;
                }

                logger.info("Loop '{}' Client Response '{}' with Media type '{}'.",
                            loopCounter,
                            clientResponse,
                            clientResponse.getType());

                // Example: a 204 with no entity returns the ClientResponse itself, while a 200
                // with an entity and a responseClass returns the body as that class, so callers
                // must handle both return types.
                if (isOk(clientResponse.getStatus())) {
                    logger.info("Loop '{}' got OK response '{}'.", loopCounter, clientResponse);
                    if (clientResponse.hasEntity() && responseClass != null) {
                        return clientResponse.getEntity(responseClass);
                    } else {
                        return clientResponse;
                    }
                } else if (hasSucessKeyword(clientResponse)) {
                    // A non-2xx status whose body contains the success keyword is also handed back
                    // as a success.
                    return clientResponse;
                } else if (!isNotRetryable(clientResponse.getStatus())) {
                    // Re-apply the media type before retrying; the headers are already on the builder
                    webResourceBuilder = webResourceBuilder.type(mediaType);
                    logger.warn("Loop '{}' did not work out, sleeping for '{}'..",
                                loopCounter,
                                restConfiguration.getDelaySeconds());
                    // Any other non-2xx status, such as 500, waits and loops again, and the delay
                    // grows on each wait.
                    sleepandIncrementDelay(loopCounter);
                } else {
                    // 409 and 412 are handed back to the caller as a response, without a retry or
                    // an exception.
                    return clientResponse;
                }
            } catch (ClientHandlerException e) {
                if (null != clientResponse) {
                    // Keep the response details as the root cause
                    rootCause = clientResponse.hasEntity() ?
                                "Root cause:" + clientResponse.getEntity(String.class) : clientResponse.toString();
                }

                // Wait before the next try, whether it was a socket timeout or another handler error
                if (e.getCause() != null && e.getCause() instanceof SocketTimeoutException) {
                    logger.warn("Socket timeout while connecting to endpoint. Wait for next cycle",
                                e);
                } else {
                    logger.error("Client Handler Exception while connecting to endpoint. Wait for next cycle. {}",
                                 e);
                }
                // Handler errors never stop the loop by themselves. They use up an attempt, and
                // after the last one the timeout error below is thrown.
                sleepandIncrementDelay(loopCounter);
            } catch (Exception ex) {
                // Any other exception, including IllegalArgumentException from invokeWebResource,
                // ends the loop at once and is wrapped in RESTInvocationException.
                error =
                        "Loop '" + loopCounter + "'. Cannot continue trying to connect. '" +
                                ex.getMessage() + "'.";
                logger.error(error);
                // Include the client response details when there is one
                if (null != clientResponse) {
                    // rootCause is non-empty here only if an earlier attempt hit a
                    // ClientHandlerException while a response was kept.
                    throw new RESTInvocationException(clientResponse.toString() +
                                                      rootCause,
                                                      ex,
                                                      clientResponse.getStatus(),
                                                      clientResponse.getClientResponseStatus());
                } else {
                    throw new RESTInvocationException(error, ex);
                }
            }

        }

        // All tries are used up
        error =
                "Timed out trying to invoke the REST endpoint." +
                        (null != clientResponse ? " Root cause is '" +
                                clientResponse.toString() + "'." : "");
        logger.error(error);
        // The last response's status is passed on, so callers can tell a repeated error status
        // from a loop that got no response at all.
        if (null != clientResponse) {
            rootCause =
                    clientResponse.hasEntity() ? ". Root cause:" +
                            clientResponse.getEntity(String.class) : "";
            throw new RESTInvocationException(error + rootCause,
                                              clientResponse.getStatus(),
                                              clientResponse.getClientResponseStatus());
        } else {
            throw new RESTInvocationException(error);
        }

    }

    /**
     * Maps restOperation onto the matching Jersey call. Asking for ClientResponse means non-2xx
     * statuses come back as a response for invoke(Builder) to inspect.
     */
    private ClientResponse invokeWebResource(final Builder webResourceBuilder)
    {
        switch (this.restOperation) {
        case GET:
            return webResourceBuilder.get(ClientResponse.class);

        case PUT:
            return webResourceBuilder.put(ClientResponse.class, inputObject);

        case POST:
            return webResourceBuilder.post(ClientResponse.class, inputObject);

        case DELETE:
            return webResourceBuilder.delete(ClientResponse.class);

        // Reached only for an operation value outside the four cases, and invoke(Builder) then
        // wraps this exception and stops.
        default:
            logger.error("Invalid type of REST operation");
            throw new IllegalArgumentException("Invalid type of REST operation");

        }
    }

    /**
     * Runs from getClient only when no config was set, so it always works on the shared default
     * config. Singletons is a set, so adding the same provider on later calls keeps one entry.
     */
    private void updateClientConfig()
    {
        if (this.clientConfig == null) {
            this.clientConfig = DEFAULT_CLIENT_CONFIG;
            logger.info("Using shared default client config '{}'", this.clientConfig.toString());
        }
        this.clientConfig.getFeatures().put("com.sun.jersey.api.json.POJOMappingFeature",
                                            Boolean.TRUE);
        this.clientConfig.getSingletons().add(JACKSON_JSON_PROVIDER);
    }

    private void updateHeaders()
    {

        // An empty caller map is replaced rather than written to. A non-empty one is changed in
        // place, so the caller sees the added headers.
        if (this.headers == null || this.headers.isEmpty()) {
            this.headers = new HashMap<String, Object>();
        }

        // Always add the Auth header, the tenant headers only with tenant context
        this.headers.put("Authorization", this.authorizationAccessToken);
        if (useTenantContext) {
            this.headers.put(X_USER_IDENTITY_DOMAIN_NAME, getTenantId());
            this.headers.put(X_ORCL_OMC_ORCH_EMBEDDED_USAGE, Boolean.TRUE.toString());
            this.headers.put(X_ORCL_OMC_ORCH_SRC_SERVICE, getCallingService());
        }
        // Only the header names are logged, so the token value is not written to the log.
        logger.info("Headers =" + this.headers.keySet().toString());
    }

    /**
     * Checks run in order: operation set, URL present, then per-operation inputs. DELETE passes
     * with the common checks only.
     */
    private void verifyInputs() throws IllegalArgumentException
    {
        if (this.restOperation == null) {
            logAndThrowIllegalArgumentException("You must first initialize the provider using one of the forXXX methods");
        }

        if (this.targetURL == null) {
            logAndThrowIllegalArgumentException("Required common inputs of targetURL is invalid/null.");
        }

        // make sure the input objects are correctly set
        switch (this.restOperation) {
        case GET:
            if (this.responseClass == null) {
                logAndThrowIllegalArgumentException("For GET required input of response class is null.");
            }
            break;
        case PUT:
            if (this.inputObject == null) {
                logAndThrowIllegalArgumentException("For PUT required inputs of of input object is null.");
            }
            break;
        case POST:
            if (this.responseClass == null || this.inputObject == null) {
                logAndThrowIllegalArgumentException("For POST required inputs of response class and/or input objects are null.");
            }

            break;
        default:
            break;

        }

    }

    /**
     * Utility method to tell if the HTTP status is 2xx.
     *
     * @param httpStatus The HTTP Status
     * @return True if it is OK
     */
    private boolean isOk(int httpStatus)
    {
        // Example: 200 and 299 count as OK, while 199 and 300 do not, so a redirect status is
        // handled like an error.
        return (httpStatus >= 200 && httpStatus < 300);
    }

    /**
     * Tells if it matches the "Success Keyword"
     *
     * @param clientResponse The Backend Service response object
     * @return True if the sucess value is in the response body
     */
    private boolean hasSucessKeyword(final ClientResponse clientResponse)
    {
        // The body is read as a String for this check, but only when the keyword is neither null
        // nor blank.
        return (clientResponse != null && clientResponse.hasEntity() &&
                StringUtils.isNotBlank(this.sucessKeyWord) && ((String) clientResponse.getEntity(String.class)).contains(sucessKeyWord));
    }

    /**
     * If the status is not a retry able HTTP error code (409 or 412).
     *
     * @param httpStatus The HTTP Status
     * @return True if the request should not be retried
     */
    private boolean isNotRetryable(int httpStatus)
    {
        // invoke(Builder) returns responses with these statuses to the caller instead of retrying
        // them.
        return ((httpStatus == 409) || (httpStatus == 412));
    }

    /**
     * Sleeps for the specified delay and doubles the next sleep time, scaled by a
     * random factor between 0.9 and 1.1.
     *
     * @param loop The Loop Number
     */
    private void sleepandIncrementDelay(int loop)
    {
        // Reads the current delay, which an earlier wait in the same invoke may already have
        // grown. A delay of 0 stays 0 after scaling.
        int loopDelay = restConfiguration.getDelaySeconds();
        logger.info("Sleeping for '{}' seconds for loop '{}'..", loopDelay, loop);
        try {
            Thread.sleep(loopDelay * 1000);
        } catch (InterruptedException ex) {
            logger.warn("Got InterruptedException while sleeping for loop '{}'. Error Message was '{}'",
                        loop,
                        ex.getMessage());
            // Restore the interrupt flag so the retry loop stops.
            Thread.currentThread().interrupt();
        }
        // The next delay doubles and is scaled by a factor in [0.9, 1.1), then truncated to int.
        // Example: 5 seconds becomes between 9 and 10 (5*2*0.9=9.0, 5*2*1.1=11.0 exclusive, so up
        // to 10 after truncation). The new value is written back to restConfiguration for the next
        // try; invoke() puts the starting delay back when it ends.
        restConfiguration.setDelaySeconds((int) (loopDelay * 2 * (0.9 + delayRand.nextDouble() * 0.2)));
    }

    private void addHeaders(Builder webResourceBuilder)
    {
        // Each entry becomes one request header. updateHeaders runs first in invoke, so this map
        // is never null here.
        for (String key : this.headers.keySet()) {
            webResourceBuilder = webResourceBuilder.header(key, this.headers.get(key));
        }

    }

    /**
     * Always throws, so the code after each call in verifyInputs runs only for valid input.
     */
    private void logAndThrowIllegalArgumentException(String error)
    {
        logger.error(error);
        throw new IllegalArgumentException(error);
    }

}
