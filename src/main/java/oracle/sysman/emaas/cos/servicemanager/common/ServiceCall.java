/*
 * Holds everything needed for one outgoing HTTP call: target service, method, URI, query and path
 * parameters, body, media types, extra headers and two gateway flags. Constructors taking an
 * OMCServiceEndpoint build the full URI by appending the given path to the endpoint and take the
 * gateway flags from it, except one overload that receives lookupInGatewaySM as an argument. The
 * shorter constructors default both media types to JSON. The fields are final, but the header,
 * query and path maps can still be filled through the add methods, and getUri caches its
 * substitution until addPathParam clears it. ResilientServiceCaller reads these values to build,
 * retry and check the request.
 */
package oracle.sysman.emaas.cos.servicemanager.common;

import com.sun.jersey.api.uri.UriTemplate;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCServiceEndpoint;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosUtils;

import org.apache.commons.collections.MapUtils;

/**
 * Holds parameters for an outgoing call
 */
public class ServiceCall {

    private final OMCService service;
    private final String httpMethod;
    private final String uri;
    /**
     * Stored as passed and changed in place by addQueryParam; the convenience constructors supply
     * a fresh empty MultivaluedMapImpl.
     */
    private final MultivaluedMap queryParams;
    private final Object body;
    private final String mediaType;
    private final String resultMediaType;
    /**
     * Stored as passed and changed in place by addHeader; getTenantId reads the tenant from it.
     */
    private final Map<String, Object> additionalHeaders;
    /**
     * Always starts empty; once it holds an entry, getUri switches to template substitution.
     */
    private final Map<String, String> pathParams;
    //this tells this service call is to call cloud service via gateway
    private final boolean callCloudServiceViaGateway;
    /**
     * Forwarded by ResilientServiceCaller to checkResponse and cloudServiceAvailable.
     */
    private final boolean lookupInGatewaySM;


    //so that substitutions are computed just once
    private String substitutedUri = null;


    public ServiceCall(OMCServiceEndpoint service, String httpMethod, String uri, Object body, Map headers) {
        this(service, httpMethod, uri, new MultivaluedMapImpl(), body, MediaType.APPLICATION_JSON, MediaType.APPLICATION_JSON, headers);
    }
    public ServiceCall(OMCServiceEndpoint service, String httpMethod, String uri, Object body, String mediaType, String resultMediaType, Map headers) {
        this(service, httpMethod, uri, new MultivaluedMapImpl(), body, mediaType, resultMediaType, headers);
    }

    /**
     * Headers come before the body in this overload, and an empty path is appended to the
     * endpoint.
     */
    public ServiceCall(OMCServiceEndpoint service, String httpMethod, Map headers, Object body) {
        this(service, httpMethod, "", new MultivaluedMapImpl(), body, MediaType.APPLICATION_JSON, MediaType.APPLICATION_JSON, headers);
    }

    public ServiceCall(OMCServiceEndpoint service, String httpMethod, Map headers, Object body, String mediaType, String resultMediaType) {
        this(service, httpMethod, "", new MultivaluedMapImpl(), body, mediaType, resultMediaType, headers);
    }

    public ServiceCall(OMCServiceEndpoint service, String httpMethod, MultivaluedMap queryParams, Object body, String mediaType, String resultMediaType, Map additionalHeaders) {
        this(service, httpMethod, "", queryParams, body, mediaType, resultMediaType, additionalHeaders);
    }


    public ServiceCall(OMCServiceEndpoint service, String httpMethod, String uri, MultivaluedMap queryParams, Object body, String mediaType, String resultMediaType, Map additionalHeaders) {
        this(service.getService(), httpMethod, CosUtils.appendPathToServiceEndpoint(service.getServiceEndpoint(), uri), queryParams, body, mediaType, resultMediaType, additionalHeaders, service.isCallCloudServiceEndpointViaGateway(), service.isLookupInGatewaySM());
    }

    /**
     * Chooses the endpoint with the given lookupInGatewaySM and records that same value, while the
     * via-gateway flag still comes from the endpoint.
     */
    public ServiceCall(OMCServiceEndpoint service, String httpMethod, String uri, MultivaluedMap queryParams, Object body, String mediaType, String resultMediaType, Map additionalHeaders, boolean lookupInGatewaySM) {
        this(service.getService(), httpMethod, CosUtils.appendPathToServiceEndpoint(service.getServiceEndpoint(lookupInGatewaySM), uri), queryParams, body, mediaType, resultMediaType, additionalHeaders, service.isCallCloudServiceEndpointViaGateway(), lookupInGatewaySM);
    }

    /**
     * Widens the String-valued header map to the raw type for the main constructor and sets both
     * gateway flags to false.
     */
    public ServiceCall(OMCService service, String httpMethod, String uri, MultivaluedMap queryParams, Object body, String mediaType, String resultMediaType, Map<String, String> additionalHeaders) {
        this(service, httpMethod, uri, queryParams, body, mediaType, resultMediaType, (Map) additionalHeaders, false, false);
    }

    public ServiceCall(OMCService service, String httpMethod, String uri, MultivaluedMap queryParams, Object body, String mediaType, String resultMediaType, Map<String, Object> additionalHeaders, boolean callCloudServiceViaGateway, boolean lookupInGatewaySM) {
        this.service = service;
        this.httpMethod = httpMethod;
        this.uri = uri;
        this.queryParams = queryParams;
        this.body = body;
        this.mediaType = mediaType;
        this.resultMediaType = resultMediaType;
        this.additionalHeaders = additionalHeaders;
        this.pathParams = new HashMap<String, String>();
        this.callCloudServiceViaGateway = callCloudServiceViaGateway;
        this.lookupInGatewaySM = lookupInGatewaySM;
    }

    
    public OMCService getService() {
        return service;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    /**
     * With path params it fills template variables, so ".../jobs/{id}" with id=42 gives
     * ".../jobs/42", while an empty map returns uri unchanged.
     */
    public String getUri() {
        if (substitutedUri == null) {
            substitutedUri = pathParams.isEmpty() ? uri : UriTemplate.createURI(null, null, null, null, uri, null, null, pathParams, false);
        }
        return substitutedUri;
    }

    public MultivaluedMap getQueryParams() {
        return queryParams;
    }

    public Object getBody() {
        return body;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getResultMediaType() {
        return resultMediaType;
    }

    public Map getAdditionalHeaders() {
        return additionalHeaders;
    }

    public Map<String, String> getPathParams() {
        return pathParams;
    }

    /**
     * Writes into the map given to the constructor, so the change is also visible to whoever
     * passed it in.
     */
    public void addHeader(String key, String value) {
        additionalHeaders.put(key, value);
    }

    public void addQueryParam(String param, String value) {
        queryParams.add(param, value);
    }

    public void addPathParam(String key, String value) {
        pathParams.put(key, value);
        // Clearing the cache makes the next getUri redo the substitution with the new value.
        substitutedUri = null;
    }

    public boolean isCallCloudServiceViaGateway() {
        return callCloudServiceViaGateway;
    }

    public boolean isLookupInGatewaySM() {
        return lookupInGatewaySM;
    }

    public String getTenantId() {
        // The tenant comes from the X-USER-IDENTITY-DOMAIN-NAME header and is null when no headers
        // were given or the header is absent.
        return MapUtils.isEmpty(additionalHeaders) ? null : (String) additionalHeaders.get("X-USER-IDENTITY-DOMAIN-NAME");
    }
}
