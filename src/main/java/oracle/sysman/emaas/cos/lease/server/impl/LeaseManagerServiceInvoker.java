/*
 * Sends GET, POST, PUT and DELETE calls to the lease manager endpoint through the inherited
 * invokeService. Each call wraps the HTTP status in a ServerResponse and decodes the body with
 * extract, using the caller's TypeConstructor. Any ServiceException is logged at info level and
 * rethrown as OutboundCallException, so callers handle a single checked type. Service location
 * comes from the CosServiceLookup given to the constructor.
 */
package oracle.sysman.emaas.cos.lease.server.impl;

import com.sun.jersey.api.client.ClientResponse;

import java.util.Map;
import java.util.Properties;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCServiceEndpoint;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emaas.cos.lease.server.RestServiceInvoker;
import oracle.sysman.emaas.cos.lease.server.exceptions.OutboundCallException;
import oracle.sysman.emaas.cos.servicemanager.common.ResilientServiceCaller;
import oracle.sysman.emaas.cos.servicemanager.common.ServiceCall;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class LeaseManagerServiceInvoker extends ResilientServiceCaller implements RestServiceInvoker {
    private Logger logger = LogManager.getLogger(LeaseManagerServiceInvoker.class);

    /**
     * The default path builds its own CosServiceLookup, while the second constructor lets a caller
     * supply one.
     */
    public LeaseManagerServiceInvoker() {
        this(new CosServiceLookup());
    }

    public LeaseManagerServiceInvoker(CosServiceLookup serviceLookupProvider) {
        // Lookup properties are built from an empty Properties for the LEASE_MANAGER service and
        // passed to ResilientServiceCaller together with the lookup.
        super(serviceLookupProvider, getLookupProperties(new Properties(), OMCService.LEASE_MANAGER));
    }

    /**
     * The lifecycle hooks are no-ops, since the only field is the logger.
     */
    public void start() {}
    public void stop() {}


    @Override
    public <T> ServerResponse<T> get(String uri, JSONReader.TypeConstructor type) throws OutboundCallException {
        try {
            ClientResponse response = invokeService(new ServiceCall(OMCServiceEndpoint.LEASE_MANAGER,
                    "GET", uri, null, null), null);
            // GET decodes the body whatever the status code, unlike POST, so extract also sees
            // error bodies.
            return new ServerResponse<T>(response.getStatus()).setResponse(extract(response, type));
        }
        catch (ServiceException exp) {
            logger.info(" GET Method failed with exceptions", exp);
            // The ServiceException is kept as the cause, so callers can still inspect it.
            throw new OutboundCallException(exp);
        }
    }

    public <T> ServerResponse<T> post(String uri, final Map<String, Object> requestSettings, Object body,
                                      JSONReader.TypeConstructor type) throws OutboundCallException {
        try {
            ClientResponse response = invokeService(new ServiceCall(OMCServiceEndpoint.LEASE_MANAGER,
                    "POST", uri, body, requestSettings), null);
            ServerResponse<T> callResponse = new ServerResponse<T>(response.getStatus());
            // A failing or no-content status returns early with only the code set, so extract
            // never runs on such a body; the status is logged at error level.
            if(!(callResponse.isSuccessful()) || callResponse.isNoContentResponseCode()) {
                logger.error("Http POST request received unexpected response code {}", response.getStatus());
                return callResponse;
            }
            callResponse.setResponse(extract(response, type));
            return callResponse;
        }
        catch (ServiceException exp) {
            logger.info("POST Method failed with exceptions", exp);
            throw new OutboundCallException(exp);
        }
    }
    public <T> ServerResponse<T> post(String uri, Object body, JSONReader.TypeConstructor type)
            throws OutboundCallException {
        // Passes null settings, the same value that get, put and delete hand to ServiceCall.
        return post(uri, null, body, type);
    }

    public <T> ServerResponse<T> delete(String uri) throws OutboundCallException {
        try {
            ClientResponse response = invokeService(new ServiceCall(OMCServiceEndpoint.LEASE_MANAGER,
                    "DELETE", uri, null, null), null);
            // There is no decoding here: the raw ClientResponse is stored through an unchecked
            // cast, so a caller expecting another T gets a ClassCastException when it reads the
            // value as T.
            return new ServerResponse<T>(response.getStatus()).setResponse((T) response);
        }
        catch (ServiceException exp) {
            logger.info("DELETE Method failed with exceptions", exp);
            throw new OutboundCallException(exp);
        }
    }

    public <T> ServerResponse<T> put(String uri, Object body, JSONReader.TypeConstructor type)
            throws OutboundCallException {
        try {
            ClientResponse response = invokeService(new ServiceCall(OMCServiceEndpoint.LEASE_MANAGER,
                    "PUT", uri, body, null), null);
            return new ServerResponse<T>(response.getStatus()).setResponse(extract(response, type));
        }
        catch (ServiceException exp) {
            logger.info("PUT Method failed with exceptions", exp);
            throw new OutboundCallException(exp);
        }
    }
}
