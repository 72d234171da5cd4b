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

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/*
 * Internal client implementation which calls the internal OHS service.
 *
 */
public class InternalOHSLookupClient extends ResilientServiceCaller
{
	private static final Logger LOGGER = LogManager.getLogger(InternalOHSLookupClient.class);

	public InternalOHSLookupClient(CosServiceLookup serviceLookupProvider, Properties ctxProperties) throws ServiceException
	{
		// The lookup properties always target INTERNAL_OHS, whatever service the context
		// properties name.
		super(serviceLookupProvider, getLookupProperties(ctxProperties, OMCService.INTERNAL_OHS));
	}

	/*
		* Invoke method helps to make resilient service call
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
		// Only the HTTP method is checked; it is rejected when null, empty or whitespace.
		validateDataUploadInputs(httpMethod);
		// The service is fixed to INTERNAL_OHS, matching the constructor's lookup properties.
		ServiceCall call = new ServiceCall(OMCService.INTERNAL_OHS, httpMethod, urlPathPrefix, queryParams, body, mediaType, resultMediaType, additionalHeaders);
		return invokeService(call, cc);
	}

	/**
	 * Validate inputs, the http method must not be blank
	 *
	 * @param httpMethod
	 * @throws ServiceException
	 */
	private void validateDataUploadInputs(String httpMethod) throws ServiceException
	{
		if (StringUtils.isBlank(httpMethod)) {
			String errorMsg = "HttpMethod cannot be null.Please check inputs";
			LOGGER.warn(errorMsg);
			throw new ServiceException(errorMsg);
		}
	}
}
