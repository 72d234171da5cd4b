package oracle.sysman.emSDK.emaas.authz.listener.util;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;

import java.util.Map;

import oracle.sysman.emSDK.emaas.authz.exception.AuthorizationException;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base call used by RESTInvoker. Subclasses override the url, input and headers; the retry loop
 * stays in RESTInvoker.
 */
public abstract class InvokeRestServiceImpl implements InvokeRestService {
	private static final Logger log = LogManager
            .getLogger(InvokeRestServiceImpl.class);
	
	  @Override
	    public ClientResponse invoke(Map<String, Object> params) throws AuthorizationException {
		  
		    // The params map must hold the client, instanceInfo, tenantName and method keys. A
		    // missing key fails here or on first use with a NullPointerException.
		    Client client = (Client)params.get("client");
		    InstanceInfo instanceInfo = (InstanceInfo)params.get("instanceInfo");
		    String tenantName = (String)params.get("tenantName");
		    String method = (String) params.get("method");
		  
		 // to store the response from the web service
	        ClientResponse response = null;
	        
	        // Only the first canonical endpoint is used. An instance with no endpoints throws an
	        // index exception here.
	        String canonical_url = (String) instanceInfo.getCanonicalEndpoints().get(0);
	        
	        // The token is taken again on every call, so each retry against a new instance carries
	        // that instance's token.
	        char[] authToken = LookupManager.getInstance()
                    .getAuthorizationAccessToken(instanceInfo);
	        
	     // Build the target url from the canonical endpoint of the instance
	        String url = getUrl(canonical_url);	
	        
	        WebResource.Builder builder;
	        builder = client.resource(url)
	                .header(KafkaConstants.AUTH_HEADER_KEY,
	                        new String(authToken))
	                .header(KafkaConstants.TENANT_HEADER_KEY, tenantName);
	        
	        
	        // Subclasses may add extra items (e.g. headers) to the builder here;
	        // the default implementation returns the builder unchanged.
	        builder = addAdditionalItems(method, builder);
			
	        // Any method other than "get", in any case, is sent as a POST.
	        if (method.equalsIgnoreCase(KafkaConstants.METHOD_VAL_GET)) {
	            // to get data from the desired web service from response
	            // ClientResponse object
	            response = builder.get(ClientResponse.class);
	        } else {
	        	// any other method posts the configured input
	        	String input = getInput();
	            response = builder.post(ClientResponse.class, input);
	        }
	       
	        // A non-200 status is still returned rather than thrown. RESTInvoker decides whether
	        // it is valid.
	        if (response.getStatus() == 200) {
	            log.info("Call to " + canonical_url + "  successful..returning response" );
	        } else {
	            url = null;
	        }
	        
			return response;
	    }


	/**
	 * By default only 200 is valid, so every other code sends RESTInvoker into a retry or a
	 * failure.
	 */
	@Override
	public boolean isValidResponse(int code, String method) {
		// the case for a REST API always returns OK(200) at success.  Override isValidResponse(int code, String method)
			// to change behaviour
	        
	        if (code == ClientResponse.Status.OK.getStatusCode()) {
	            return true;
	        }
	    return false;
	}
	
	@Override
	public boolean retryOnReadTimeout() {
		// By default a read timeout is retried like any other failure.
		return true;
	}
	
	
	@Override
	public void addClientConfigProperty(ClientConfig clientConfig) {
        clientConfig.getFeatures().put(
                "com.sun.jersey.api.json.POJOMappingFeature", Boolean.TRUE);
	}
	
	// Defaults that return an empty url, an empty input and the unchanged builder;
	// subclasses override them as needed.
	@Override
	public String getUrl(String canonical_url) {
		// With this default the request goes to an empty url, so a subclass must override getUrl.
		return "";
	}
	@Override
	public String getInput() {
		return "";
	}
	@Override
	public WebResource.Builder  addAdditionalItems(String method, WebResource.Builder builder) {
		return builder;
	}
	
}
