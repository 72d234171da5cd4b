/*
 * Sends one HTTP call described by a ServiceCall through a Jersey builder and, unless retry is
 * disabled, repeats it while the HTTP status maps to a retrying FailoverRecommendation.
 * invokeService(ServiceCall, ClientConfig) makes the first attempt via makeServiceCall and passes
 * that response into the recursive retryIfNeeded. retryIfNeeded pauses one second between attempts
 * and shares a single ServiceLookupAttempts object across all of them. A response that is still
 * null at the end becomes SERVICE_NOT_AVAILABLE. The typed invokeService adds status checking and
 * entity extraction on top, and evokeService copies status, body text and headers into a
 * ResponseInfo, while a perf metric brackets each top-level call when the request context names a
 * service.
 */
package oracle.sysman.emaas.cos.servicemanager.common;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.core.util.MultivaluedMapImpl;
import com.sun.jersey.multipart.FormDataMultiPart;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.perf.PerfMetric;
import oracle.sysman.emInternalSDK.emaas.cos.common.response.ResponseInfo;
import oracle.sysman.emInternalSDK.emaas.cos.common.response.ResponseInfoImpl;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.EMCOSService;
import oracle.sysman.emInternalSDK.emaas.cos.common.service.session.RequestContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosFileUtils;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupService.FailoverRecommendation;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.ServiceLookupAttempts;

import org.apache.commons.collections.MapUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Resilient service caller which retries services if the previous call failed,
 * based on the failover recommendation derived from the response status.
 */
public class ResilientServiceCaller extends AbstractServiceClientImpl {

    private Logger LOG = LogManager.getLogger(ResilientServiceCaller.class);

    /**
     * Pause before each retry attempt, in milliseconds, used by sleepForRetry; with the default of
     * five retries this adds up to five seconds of waiting.
     */
    private final long RETRY_SLEEP_TIME = 1000;

    /**
     * When true, invokeService makes exactly one attempt and never calls retryIfNeeded; only the
     * four-argument constructor can set it.
     */
    private final boolean SKIP_RETRY;

    public ResilientServiceCaller(CosServiceLookup serviceLookupProvider, Properties ctxProperties, String serviceName)
    {
        super(serviceLookupProvider, ctxProperties, serviceName);
        SKIP_RETRY = false;
    }

    public ResilientServiceCaller(CosServiceLookup serviceLookupProvider, Properties ctxProperties, String serviceName, boolean skipRetry)
    {
        super(serviceLookupProvider, ctxProperties, serviceName);
        SKIP_RETRY = skipRetry;
    }

    public ResilientServiceCaller(CosServiceLookup serviceLookupProvider, Properties contextProperties) {
        // Takes the service name from the "serviceName" context property and keeps retries
        // enabled; contextProperties must not be null because getProperty is called on it here.
        this(serviceLookupProvider, contextProperties, contextProperties.getProperty("serviceName"));
    }

    /**
     * Runs the call with retries, then either hands the raw response back through saveResponse[0]
     * (skipping checkResponse) or validates it with checkResponse, and finally extracts a body of
     * resultType when one is given. Any exception, including a ServiceException from the retry
     * layer or from checkResponse, is rewrapped as READ_RESPONSE_ERROR.
     */
    public <T> T invokeService(ServiceCall serviceCall, ClientConfig cc, Class<T> resultType, ClientResponse [] saveResponse) throws ServiceException {
        LOG.trace("About to invoke service for {} {}", serviceCall.getHttpMethod(), serviceCall.getUri());

        ClientResponse resp = null;
        try {
        	 resp = invokeService(serviceCall, cc);
        	 
        	 LOG.trace("invoked service, response result length: " + resp.getLength());

             if (saveResponse != null) {
             	 saveResponse[0] = resp;
             }
             else {
                 checkResponse(serviceCall.getUri(), resp, LOG, "", serviceCall.getService(), serviceCall.getTenantId(), serviceCall.isLookupInGatewaySM());
             }

             // A null resultType yields null, which is how evokeService reads only the saved
             // response.
             T result = null;
             if (resultType != null) {
                 long start = System.currentTimeMillis();
                 result = extractEntity(resp, resultType);
                 long end = System.currentTimeMillis();
                 LOG.trace("extracting entity took " + (end - start) + " ms");
             }
             else {
                 LOG.trace("no resultType provided, returning null as result");
             }
             
             return result;
        }
        catch (Exception e) {
            throw new ServiceException(ServiceErrorCode.READ_RESPONSE_ERROR, e);
        }
       
    }


    /**
     * Makes the first attempt, then hands its response (null after a ServiceException) to
     * retryIfNeeded. A response still null at the end becomes SERVICE_NOT_AVAILABLE, while a
     * non-null one is returned whatever its status, so a 500 left after the last retry still comes
     * back from here.
     */
    public ClientResponse invokeService(ServiceCall serviceCall, ClientConfig cc) throws ServiceException
    {
        PerfMetric met = null;
        // Metrics start only when RequestContext names an EMCOSService; startCallService can still
        // return null, which the finally block checks before ending it.
        if( RequestContext.getEMCOSService() != EMCOSService.NOT_SET) {
            met = ServicePerfUtil.startCallService(serviceCall);
        }
        ClientResponse response = null;
        try
        {
            // One attempts object is used for the first call and every retry, so the retry mode,
            // recommendation and last URL recorded on it carry across attempts.
            ServiceLookupAttempts attempts  = new ServiceLookupAttempts();
            try {
                response = makeServiceCall(serviceCall, attempts, cc);
            }
            catch(ServiceException e) {
                //the failed call leaves a null response, which is handled below
                LOG.warn("Error while making {} call to uri {}. Will do a retry. {}", serviceCall.getHttpMethod(), serviceCall.getUri(), e );
            }
            if(response == null ) {
                String error = String.format("Got null response for call to %s. Will do a retry", serviceCall.getUri());
                LOG.warn(error);
            }

            // A Throwable from retryIfNeeded, such as a NumberFormatException from a non-numeric
            // maxServiceRetryCalls property, is only logged, and the response held before the
            // retry stays in place.
            try {
                if(!SKIP_RETRY)
                    response = retryIfNeeded(serviceCall, attempts, cc, response, 0);
                else
                    LOG.trace("Skipping retry");
            }
            catch(Throwable e) {
                //this is to ensure no retry error affect the invokeService
                LOG.warn("Error while calling retryIfNeeded method on URI {} : {}", serviceCall.getUri(), e.toString(), e);
            }

            if(response == null ) {
                //no response even after retry
                String error = String.format("Could not reach URI %s even after retry", serviceCall.getUri());
                LOG.error(error);
                throw new ServiceException(ServiceErrorCode.SERVICE_NOT_AVAILABLE, error);
            }
        }
        finally
        {
            if( RequestContext.getEMCOSService() != EMCOSService.NOT_SET && met != null) {
                ServicePerfUtil.endCallService(met);
            }
        }

        return response;
    }

    /**
     * Reads the response without checkResponse, so error statuses reach the caller inside the
     * ResponseInfo; the whole entity stream is read into a String here.
     */
    public ResponseInfo evokeService(ServiceCall serviceCall, ClientConfig cc) throws ServiceException
    {
        ClientResponse[] saveResponses = new ClientResponse[1];
        invokeService(serviceCall, cc, null, saveResponses);
        
        if (saveResponses[0]==null) {
        	ServiceException ex = new ServiceException("null response returned");
        	LOG.error("null response returned ", ex);
        	throw ex;
        }
        ResponseInfo responseInfo;
        try {
            responseInfo = new  ResponseInfoImpl(saveResponses[0].getStatus(),
                    CosFileUtils.getStreamAsString(saveResponses[0].getEntityInputStream()), saveResponses[0].getHeaders());
        } catch (IOException ex) {
            LOG.error(ex.getMessage(), ex);
            throw new ServiceException(ex.getMessage(), ex);
        }
        
        return responseInfo;
    }


    /**
     * Retry the service call if possible.
     */
    private ClientResponse retryIfNeeded(ServiceCall serviceCall, ServiceLookupAttempts attempts, ClientConfig cc, ClientResponse response, int retryCount ) throws IOException {
        // Read again at every recursion level and defaults to 5. retryCount starts at 0 and is
        // compared before it is incremented, so with 5 the levels with counts 0 to 4 may retry and
        // the sixth level returns: at most one initial call plus five retries.
        final int maxRetryCalls = Integer.parseInt(getContextProperties().getProperty("cos.client.resiliency.maxServiceRetryCalls", "5"));

        //if retry count is greater than the max number of retry calls stop retrying
        if(retryCount++ >= maxRetryCalls) {
            LOG.info("Max number ({}) of retries reached, returning the existing client response.", maxRetryCalls);
            return response;
        }


        // A null response gives code -1 and therefore NO_IDEA, which ends retrying and hands null
        // back to invokeService.
        FailoverRecommendation recommendation = getFailoverRecommendation(response, serviceCall);
        attempts.setRecommendation(recommendation);

        // DONT_RETRY and NO_IDEA stop here and any other recommendation retries; response is
        // non-null inside this branch because a null one always maps to NO_IDEA.
        if(recommendation != FailoverRecommendation.DONT_RETRY && recommendation != FailoverRecommendation.NO_IDEA) {
            attempts.setRetryMode(true);
            LOG.debug("Service invocation on {} failed. Attempting retry #{} after a sleep of {}. Last response: {}. FailOverRecommendation: {}", attempts.getLastUrl(), retryCount , RETRY_SLEEP_TIME, response.getStatus(),
                    recommendation);

            //close the resource before retrying
            response.close();

            // The sleep restores the interrupt flag if interrupted, and the retry continues.
            sleepForRetry();
            try {
                // If this call throws, response is cleared so the closed previous response is
                // never returned.
                response = makeServiceCall(serviceCall, attempts, cc);
            }
            catch(ServiceException e) {
                //the failed call leaves a null response, which is handled by the next level
                response = null;
                LOG.warn("Error while doing retry for uri {} after {} attempt(s)", serviceCall.getUri(), attempts, e);

            }
            // The recursion re-evaluates the new response, so a retry that returns 200 (NO_IDEA)
            // comes back at once, while another 503 goes round again until the count is used up.
            return retryIfNeeded(serviceCall, attempts,  cc, response, retryCount);
        }
        else {
            return response;
        }

    }


    /**
     * Builds the request with createResourceWithAuth, applies content type, accept type and extra
     * headers, and executes it once. Any failure of the HTTP exchange becomes a
     * SERVICE_INVOCATION_EXCEPTION that carries only the cause's message, so the full stack trace
     * is logged here before rethrowing.
     */
    protected ClientResponse makeServiceCall(ServiceCall serviceCall, ServiceLookupAttempts attempts, ClientConfig cc) throws ServiceException {
        long starttime = System.currentTimeMillis();
        Object reqPayload = null;
        WebResource.Builder builder = null;
        String httpMethod = serviceCall.getHttpMethod();
        Object body = serviceCall.getBody();

        // Only POST, PUT and PATCH carry a payload; GET, DELETE and OPTIONS send none.
        if ("POST".equals(httpMethod) || "PUT".equals(httpMethod) || "PATCH".equals(httpMethod)) {
            builder = createResourceWithAuth(serviceCall, attempts, cc);
            // raw payload types are sent as they are, anything else is serialized as JSON
            if(body != null && ( body instanceof String || body instanceof FormDataMultiPart
                    || body instanceof MultivaluedMapImpl || body instanceof InputStream )) {
                // setting body
                reqPayload = body;
            }
            else {
                reqPayload = jsonReader.asString(body);
            }

        }
        else if ("GET".equals(httpMethod) || "DELETE".equals(httpMethod) || "OPTIONS".equals(httpMethod)) {
            builder = createResourceWithAuth(serviceCall, attempts, cc);
        }
        ClientResponse response = null;
        if (serviceCall.getMediaType() != null) {
            builder.type(serviceCall.getMediaType());
        }
        if (serviceCall.getResultMediaType() != null) {
            builder.accept(serviceCall.getResultMediaType());
        }
        // Header values are cast to String, so a non-String value throws ClassCastException here,
        // outside the try below and not as a ServiceException.
        Map additionalHeaders = serviceCall.getAdditionalHeaders();
        if (MapUtils.isNotEmpty(additionalHeaders)) {
            Set<String> keys = additionalHeaders.keySet();
            for (String key : keys) {
                Object value = additionalHeaders.get(key);
                addHeader(builder, key, (String)value);
            }
        }
        // lookuptime covers builder creation through createResourceWithAuth plus header setup; the
        // clock is then reset so the logged call time measures only the HTTP exchange.
        long lookuptime = System.currentTimeMillis() - starttime;
        starttime = System.currentTimeMillis();
    	  // builder is still null only when httpMethod is none of the six verbs handled above.
    	  if ( builder == null ) {
    		    throw new ServiceException(ServiceErrorCode.SERVICE_INVOCATION_EXCEPTION, "WebResource Builder is null" );
    		} else {
    			String uri = serviceCall.getUri();
    			LOG.trace("About to call {} {}", httpMethod, uri);
          try {
    				switch( httpMethod ) {
    					case "GET":
                case "DELETE":
                case "OPTIONS":
	    				response  =  (ClientResponse)builder.method( httpMethod, ClientResponse.class );
	    				break;

        		case "POST":
        	    case "PUT":
        	    case "PATCH":
        			response  = (ClientResponse)builder.method( httpMethod, ClientResponse.class, reqPayload );

	    				break;
	    		} //endswitch

    		} catch (Throwable e) {
                LOG.error("Encountered exception while calling "+httpMethod+" "+uri+" with error: " + e.getMessage(), e);
                throw new ServiceException(ServiceErrorCode.SERVICE_INVOCATION_EXCEPTION, e.getMessage());
             } finally {
                // The timing line is logged whether the call returned or threw.
                if (response != null) {
                    LOG.info("Service call {} {} time={}ms with status {} and lookup time is {}ms", httpMethod, uri, (System.currentTimeMillis() - starttime), response.getStatus(), (lookuptime));
                } else {
                    LOG.info("Service call {} {} time={}ms and response is null", httpMethod, uri, (System.currentTimeMillis() - starttime));
                }
             }
    	  }
    	  return response;
    }

    /**
     * decide on the retry recommendation based on response code
     *
     * @param response
     * @return
     */
    private FailoverRecommendation getFailoverRecommendation(ClientResponse response, ServiceCall serviceCall) {
        // 404 depends on cloud availability, 408 retries on the same instance, and 500, 502, 503
        // and 504 retry on a different instance. Every other code, including 2xx, other 4xx and
        // the -1 used for a null response, stays NO_IDEA.
        int code = response == null ? -1 : response.getStatus();
        FailoverRecommendation recommendation = FailoverRecommendation.NO_IDEA;

        switch (code){
            case 404:
                //a 404 is not retried when the cloud service is available
                if(cloudServiceAvailable(serviceCall.getTenantId(), serviceCall.getService().getName(), serviceCall.isLookupInGatewaySM())) {
                    recommendation = FailoverRecommendation.DONT_RETRY;
                }
                else {
                    // A 404 while the cloud service is unavailable is treated like an instance
                    // fault and sent to another instance.
                    recommendation = FailoverRecommendation.RETRY_ON_DIFFERENT_ISNTANCE;
                }
                break;

            case 408:
                recommendation = FailoverRecommendation.RETYR_ON_SAME_INSTANCE;
                break;

            case 500:
            case 502:
            case 503:
            case 504:
                recommendation = FailoverRecommendation.RETRY_ON_DIFFERENT_ISNTANCE;
                break;
        }

        return recommendation;

    }



    private void sleepForRetry(){
        try {
            // Because the interrupt flag is restored, later calls to Thread.sleep throw at once,
            // so after one interrupt the remaining retries run without their pause.
            Thread.sleep(RETRY_SLEEP_TIME);
        } catch (InterruptedException e) {
            LOG.warn("Thread was interrupted during sleep for retry", e);
            Thread.currentThread().interrupt();
        }
    }
}
