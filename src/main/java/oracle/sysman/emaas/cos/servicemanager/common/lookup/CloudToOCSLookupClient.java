package oracle.sysman.emaas.cos.servicemanager.common.lookup;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.config.ClientConfig;

import java.util.Map;
import java.util.Properties;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emaas.cos.servicemanager.common.ResilientServiceCaller;
import oracle.sysman.emaas.cos.servicemanager.common.ServiceCall;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/*
 * Client to call services through the API gateway.
 * This internal client extends ResilientServiceCaller . Any calls from Cloud-Cloud going through the Gateway-Proxy must make the invoke method call in this class
 */
public class CloudToOCSLookupClient extends ResilientServiceCaller
{
	private static final Logger LOGGER = LogManager.getLogger(CloudToOCSLookupClient.class);

	public CloudToOCSLookupClient(Properties ctxProperties, String serviceName) throws ServiceException {
		// Every lookup made by this client goes through the gateway lookup client, because the
		// lookup passed to the superclass overrides getLookupClient.
		super(new CosAPIGWServiceLookup(), ctxProperties, serviceName);
	}

	/*
	* @param httpMethod The HttpMethod to be used
 	* @param urlPathPrefix The path prefix for the Url to be requested
 	* @param queryParams The query params to be set on the url
 	* @param body The body to be set
 	* @param mediaType The mediaType of the request that is being set
 	* @param resultMediaType The expected return type
 	* @param additionalHeaders Any additional headers to be passed in the request
 	* @param cc The Client configuration to be used in the request
 	*/
	public ClientResponse invoke(String httpMethod, String urlPathPrefix, MultivaluedMap queryParams, Object body,
	                             String mediaType, String resultMediaType, Map<String, String> additionalHeaders, ClientConfig cc) throws ServiceException
	{
		// The service name is read back from the context properties rather than from the
		// constructor argument, so the two must agree; if the property is missing, null is passed
		// to getOMCServiceFromName.
		String serviceName = this.getContextProperties().getProperty("serviceName");
		// The ServiceCall carries no base URL; invokeService resolves it through the lookup given
		// to the superclass.
		ServiceCall call = new ServiceCall(OMCService.getOMCServiceFromName(serviceName), httpMethod,urlPathPrefix, queryParams, body, mediaType, resultMediaType, additionalHeaders);
		return invokeService(call, cc);
	}
}
