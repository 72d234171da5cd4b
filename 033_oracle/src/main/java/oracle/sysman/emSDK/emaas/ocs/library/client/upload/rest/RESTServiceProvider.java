/*
 * Sends one REST call with the Jersey client, and retries it with a growing delay until a usable
 * response arrives or the attempts run out. A caller picks the operation and payload with one of
 * the for* methods. It may then add headers or a client config, and it finishes by calling
 * invoke(). invoke() checks those inputs and adds the auth and tenant headers. It then takes a
 * Jersey client from a cache keyed by client config, which all instances share, and hands the
 * request to the retry loop. The result is either an instance of the response class or the raw
 * ClientResponse, and failures come out as RESTInvocationException.
 */
package oracle.sysman.emSDK.emaas.ocs.library.client.upload.rest;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.api.json.JSONConfiguration;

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

@SuppressWarnings("unchecked")
public class RESTServiceProvider extends ProviderBase{

    /**
     * These three headers are sent only when useTenantContext is true. Their values come from the
     * thread context captured in ProviderBase.
     */
    private static final String X_USER_IDENTITY_DOMAIN_NAME = "X-USER-IDENTITY-DOMAIN-NAME";
    private static final String X_ORCL_OMC_ORCH_EMBEDDED_USAGE = "X-ORCL-OMC-ORCH-EMBEDDED-USAGE";
    private static final String X_ORCL_OMC_ORCH_SRC_SERVICE = "X-ORCL-OMC-ORCH-SRC-SERVICE";

    /**
     * Shared JSON provider that is registered on the default client config. It ignores JSON
     * properties that the response class does not declare, rather than failing deserialization.
     */
    private static final JacksonJsonProvider JACKSON_JSON_PROVIDER = new JacksonJaxbJsonProvider()
            .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);


    private final Logger logger;
    private final URL targetURL;
    private Class responseClass;
    private Object inputObject;
    private final boolean useTenantContext;



    private ClientConfig clientConfig;
    /**
     * Jersey clients cached by the config object they were built from. The cache is shared across
     * all instances and guarded by synchronizing on the map itself in getClient.
     */
    private static final Map<ClientConfig, Client> clientConfigClientMap = new HashMap<ClientConfig, Client>();
    /**
     * Used when the caller sets no config. getClient adds POJO mapping and the Jackson provider to
     * it, so every instance that relies on it shares those settings.
     */
    private static final ClientConfig DEFAULT_CLIENT_CONFIG = new DefaultClientConfig();
    private Map<String, Object> headers;
    private MultivaluedMap queryParams;
    private final String mediaType;
    /**
     * Text that makes a non-2xx response count as success when it is found in the response body.
     */
    private String sucessKeyWord;
    private RestOperation restOperation = null;
    private final String authorizationAccessToken;
    /**
     * Holds the message of the most recent failure built in the retry loop.
     */
    String error;

    /**
     * The superclass constructor runs first. It throws IllegalStateException unless
     * RESTInvocationContext is fully set on this thread, so the lookup manager is available before
     * the access token is fetched for the given service instance.
     */
    public RESTServiceProvider(URL targetURL, InstanceInfo serviceInstance, String mediaType, boolean useTenantContext) throws IOException{
        this.targetURL = targetURL;
        //If lookup manager set, get access token for this endpoint
        if(getLookupManager() != null) {
            this.authorizationAccessToken =  new String(getLookupManager().getAuthorizationAccessToken(serviceInstance));
        }else{
            this.authorizationAccessToken = null;
        }
        this.mediaType = mediaType;
        this.useTenantContext = useTenantContext;
        this.logger = getLogger();
    }

    /**
     * Each for* method sets the operation and only its own fields. Values from an earlier for*
     * call on the same instance stay in place, so a responseClass left by forGET still applies
     * after forDELETE.
     */
    public RESTServiceProvider forGET(Class responseClass, MultivaluedMap queryParams) {
        this.responseClass = responseClass;
        this.queryParams = queryParams;
        this.restOperation = RestOperation.GET;
        return this;
    }

    public RESTServiceProvider forPOST(Object inputObject, Class responseClass, String sucessKeyWord) {
        this.inputObject = inputObject;
        this.responseClass = responseClass;
        this.sucessKeyWord = sucessKeyWord;
        this.restOperation = RestOperation.POST;
        return this;
    }

    public RESTServiceProvider forPUT(Object inputObject, Class responseClass, String sucessKeyWord) {
        this.inputObject = inputObject;
        this.responseClass = responseClass;
        this.sucessKeyWord = sucessKeyWord;
        this.restOperation = RestOperation.PUT;
        return this;
    }

    public RESTServiceProvider forDELETE(String sucessKeyWord, MultivaluedMap queryParams) {
        this.sucessKeyWord = sucessKeyWord;
        this.queryParams = queryParams;
        this.restOperation = RestOperation.DELETE;
        return this;
    }



    /**
     * A non-null config is used exactly as given. getClient replaces only a missing config, using
     * the shared default with JSON mapping added.
     */
    public RESTServiceProvider setClientConfig(ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
        return this;
    }

    public RESTServiceProvider setHeaders(Map<String, Object> headers) {
        this.headers = headers;
        return this;
    }

    /**
     * Locks the shared cache so that two threads with the same config cannot both create a client.
     * It also means only one thread at a time alters the default config.
     */
    private Client getClient() {
        synchronized (clientConfigClientMap) {
        if (clientConfig == null) {
            updateClientConfig();
        }

        Client client = null;
        if (!clientConfigClientMap.containsKey(clientConfig)) {
            client = Client.create(clientConfig);
            clientConfigClientMap.put(clientConfig, client);
            logger.info("Creating new jersey client '{}' for client config '{}'", client, clientConfig.toString());
        }
        else {
            client = clientConfigClientMap.get(clientConfig);
            logger.debug("Re-using an existing jersey client '{}' for client config '{}'", client, clientConfig.toString());
        }

        return client;
        }
    }


    /**
     * verifyInputs must pass before headers are built and the request is sent. The retry loop
     * grows the delay stored in restConfiguration, so the original value is saved here and
     * restored in finally. That lets the next invoke on this instance start from the base delay,
     * for example 2 seconds rather than the 8 left after two failed passes.
     */
    public  Object invoke() throws IllegalArgumentException, RESTInvocationException {
        verifyInputs();
        updateHeaders();


        Client client = getClient();

        WebResource webResource = client.resource(targetURL.toString());

        // Null or empty query parameters leave the URL unchanged.
        if (queryParams != null && !queryParams.isEmpty()) {

            webResource = webResource.queryParams(queryParams);
            logger.info("Query parameters specified are '{}'.", queryParams);
        }

        WebResource.Builder webResourceBuilder = webResource.type(mediaType);
        addHeaders(webResourceBuilder);


        int delaySeconds = restConfiguration.getDelaySeconds();
        try {
            return invoke(webResourceBuilder);
        } finally {
            restConfiguration.setDelaySeconds(delaySeconds);
        }
    }

    /**
     * Each pass sends the request once. A 2xx response returns at once. A non-2xx response whose
     * body holds the success keyword, or a 409 or 412, is returned as a ClientResponse without
     * retrying. Other statuses and any ClientHandlerException lead to a sleep and another pass.
     * Any other exception ends the loop with a RESTInvocationException. With the default of 5
     * retries there are at most 5 sends.
     */
    private Object invoke(WebResource.Builder webResourceBuilder) throws RESTInvocationException {
        ClientResponse clientResponse = null;
        int loopCounter=0;
        int retries = 1;

        retries = restConfiguration.getMaxRetries();
        String rootCause = "";
        logger.info("Start invocation of '{}' REST with Web Resource '{}' with max tries '{}'.", restOperation, webResourceBuilder.toString(), retries);


        // The loop stops when the count is used up or the thread is interrupted, including by an
        // interrupt restored during a sleep. A maxRetries of zero or less skips the loop and goes
        // straight to the timeout error.
        while (loopCounter++ < retries && !Thread.currentThread().isInterrupted()) {

        try {
            clientResponse = invokeWebResource(webResourceBuilder);
            logger.info("Loop '{}' after invocation got Client Response '{}'.", loopCounter, clientResponse);
            if (clientResponse == null) {
                // no response, try again right away
            } else {
                logger.info("Loop '{}' Client Response '{}' with Media type '{}'.", loopCounter, clientResponse, clientResponse.getType());
                if (isOk(clientResponse.getStatus())) {
                    logger.info("Loop '{}' got OK response '{}'.", loopCounter, clientResponse);
                    // With no body or no response class, the raw ClientResponse is returned so the
                    // caller can still read status and headers.
                    if (clientResponse.hasEntity() && responseClass != null) {
                        return clientResponse.getEntity(responseClass);
                    } else {
                        return clientResponse;
                    }
                } else {
                    if (hasSucessKeyword(clientResponse)) {
                        return clientResponse;
                    } else if (!isNotRetryable(clientResponse.getStatus())) {
                        // On the last pass the response is kept open, so that the timeout error
                        // below can quote its status and body.
                        if (loopCounter < retries) {
                            clientResponse.close();
                            clientResponse = null;
                        }
                        webResourceBuilder = webResourceBuilder.type(mediaType);
                        logger.warn("Loop '{}' did not work out, sleeping for '{}'..", loopCounter, restConfiguration.getDelaySeconds());
                        sleepandIncrementDelay(loopCounter);
                    } else {
                        return clientResponse;
                    }
                }
            }
        } catch(ClientHandlerException e) {
            // If a response is still held, its body, or its text form when there is no body, is
            // saved as the root cause before it is closed.
            if(null != clientResponse) {
                rootCause = clientResponse.hasEntity()?"Root cause:"+clientResponse.getEntity(String.class):clientResponse.toString();
                clientResponse.close();
            }
            if(e.getCause() != null && e.getCause() instanceof SocketTimeoutException) {
                logger.warn("Socket timeout while connecting to endpoint. Wait for next cycle", e);
            } else {
                logger.error("Client Handler Exception while connecting to endpoint. Wait for next cycle. {}",e);
            }
            // Connection-level failures are retried after the same growing delay as bad statuses.
            sleepandIncrementDelay(loopCounter);
        } catch(Exception ex) {
            error = "Loop '"+loopCounter+"'. Cannot continue trying to connect. '"+ex.getMessage()+"'.";
            logger.error(error);
            if(null != clientResponse) {
                clientResponse.close();
                throw new RESTInvocationException(clientResponse.toString()+rootCause, ex, clientResponse.getStatus(), clientResponse.getClientResponseStatus());
            } else {
                throw new RESTInvocationException(error, ex);
            }
        }

        }

        // Reached when every attempt failed, when the thread was interrupted, or when no attempt
        // ran. The last kept response, if any, supplies the status and body for the exception.
        error = "Timed out trying to invoke the REST endpoint."+((null != clientResponse)?" Root cause is '"+clientResponse.toString()+"'.":"");
        logger.error(error);
        if(null != clientResponse) {
            rootCause = clientResponse.hasEntity()?". Root cause:"+clientResponse.getEntity(String.class):"";
            clientResponse.close();
            throw new RESTInvocationException(error+rootCause, clientResponse.getStatus(), clientResponse.getClientResponseStatus());
        } else {
            throw new RESTInvocationException(error);
        }
    }


    /**
     * Only PUT and POST send inputObject as the body; GET and DELETE send none.
     */
    private ClientResponse invokeWebResource(WebResource.Builder webResourceBuilder ) {
        switch (restOperation){
            case GET:
                return webResourceBuilder.get(ClientResponse.class);
            case PUT:
                return webResourceBuilder.put(ClientResponse.class, inputObject);
            case POST:
                return webResourceBuilder.post(ClientResponse.class, inputObject);
            case DELETE:
                return webResourceBuilder.delete(ClientResponse.class);
            default:
                logger.error("Invalid type of REST operation");
                throw  new IllegalArgumentException("Invalid type of REST operation");
        }
    }



    /**
     * Adds POJO mapping and the shared Jackson provider each time it runs. getClient calls it only
     * when no config has been set.
     */
    private void updateClientConfig() {
        if(clientConfig == null) { // if no client config provided
            //use the shared default
            clientConfig = DEFAULT_CLIENT_CONFIG;
            logger.info("Using default client config '{}'", clientConfig.toString());
        }
        clientConfig.getFeatures().put(JSONConfiguration.FEATURE_POJO_MAPPING, Boolean.TRUE);
        clientConfig.getSingletons().add(JACKSON_JSON_PROVIDER);
    }



    /**
     * Writes into the caller's own header map when that map has entries, and into a new map
     * otherwise. The Authorization header is always set from the token fetched in the constructor.
     */
    private void updateHeaders() {
        if (headers == null || headers.isEmpty()) {
            //add headers
            headers = new HashMap<String, Object>();
        }

        headers.put(AUTHORIZATION, authorizationAccessToken);

        if(useTenantContext) {
            headers.put(X_USER_IDENTITY_DOMAIN_NAME, getTenantId());
            headers.put(X_ORCL_OMC_ORCH_EMBEDDED_USAGE, Boolean.TRUE.toString());
            headers.put(X_ORCL_OMC_ORCH_SRC_SERVICE, getCallingService());
        }

        // mask the access token before logging
        Map<String, Object> loggedHeaders = new HashMap<String, Object>(headers);
        loggedHeaders.put(AUTHORIZATION, "****");
        logger.info("Headers ="+loggedHeaders.toString());
    }

    /**
     * Checks run in order: an operation must be chosen, then a target URL must be present, then
     * each operation's inputs are checked. GET needs a response class, PUT an input object, POST
     * both, and DELETE nothing. logAndThrowIllegalArgumentException always throws, so the switch
     * never sees a null operation.
     */
    private void verifyInputs() throws IllegalArgumentException {
        // check required inputs
        if (restOperation == null) {
            logAndThrowIllegalArgumentException("You must first initialize the provider using one of the forXXX methods");
        }

        if (targetURL == null ) {
            logAndThrowIllegalArgumentException("Required common inputs of targetURL is invalid/null.");
        }

        switch (restOperation) {
            case GET:
                if (responseClass == null) {
                    logAndThrowIllegalArgumentException("For GET required input of response class is null.");
                }
                break;
            case PUT:
                if (inputObject == null) {
                    logAndThrowIllegalArgumentException("For PUT required inputs of of input object is null.");
                }
                break;
            case POST:
                if (responseClass == null || inputObject == null) {
                    logAndThrowIllegalArgumentException("For POST required inputs of response class and/or input objects are null.");
                }
                break;
            default:
                // nothing specific
                break;
        }
    }




    private boolean isOk(int httpStatus) {
         return (httpStatus >= 200 && httpStatus < 300);
    }

    /**
     * Reads the body as a String to search it. A blank or null keyword never matches.
     */
    private boolean hasSucessKeyword(ClientResponse clientResponse) {
        return (clientResponse != null && clientResponse.hasEntity()
                && StringUtils.isNotBlank(sucessKeyWord) && ((String) clientResponse.getEntity(String.class)).contains(sucessKeyWord));
    }

    /**
     * A 409 or 412 is handed back to the caller with no further attempts and no exception.
     */
    private boolean isNotRetryable(int httpStatus) {
        return (httpStatus == 409 || httpStatus == 412);
    }

    /**
     * Sleeps for the current delay, then sets the next delay to about double with plus or minus
     * 10% jitter, truncated to whole seconds. For example, 2 seconds with a random draw of 0.5
     * gives 2*2.0*1.0 = 4 seconds, then about 8.
     */
    private void sleepandIncrementDelay(int loop) {
        int loopDelay = restConfiguration.getDelaySeconds();
        logger.info("Sleeping for '{}' seconds for loop '{}'..", loopDelay, loop);
        try {
            Thread.sleep(loopDelay*1000); //sleep for specified number of seconds
        } catch (InterruptedException ex) {
            logger.warn("Got InterruptedException while sleeping for loop '{}'. Error Message was '{}'", loop, ex.getMessage());

            // restore the interrupt flag so the retry loop stops
            Thread.currentThread().interrupt();
        }

        //double the delay in case try again ( 90% to 110% random)
        restConfiguration.setDelaySeconds((int)(loopDelay*2.0*(0.9+delayRand.nextDouble()*0.2))) ;
    }

    /**
     * Copies every entry of the map built by updateHeaders onto the request. updateHeaders must
     * run first, or the map may be null.
     */
    private void addHeaders(WebResource.Builder webResourceBuilder) {
        for(String key: headers.keySet()) {
            webResourceBuilder = webResourceBuilder.header(key, headers.get(key));
        }
    }

    /**
     * Never returns normally; every call ends by throwing.
     */
    private void logAndThrowIllegalArgumentException(String error) {
        logger.error(error);
        throw new IllegalArgumentException(error);
    }
}
