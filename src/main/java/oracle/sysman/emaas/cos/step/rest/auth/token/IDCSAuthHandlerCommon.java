package oracle.sysman.emaas.cos.step.rest.auth.token;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.step.rest.auth.AuthSchemes;
import oracle.sysman.emaas.cos.step.rest.auth.BasicAuthSchemeHandler;
import oracle.sysman.emaas.cos.step.rest.auth.model.Credential;
import oracle.sysman.emaas.cos.step.rest.auth.model.IDCSOAuth2Credential;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocation;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocationResult;
import oracle.sysman.emaas.cos.step.rest.executor.impl.JerseyRestInvokerSync;
import oracle.sysman.emaas.cos.step.rest.executor.impl.RestHttpMethodNamesEnum;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Common part of Auth handling for IDCS.
 *
 */
public class IDCSAuthHandlerCommon {
	private static final Logger LOG = LogManager.getLogger(IDCSAuthHandlerCommon.class);

	/**
	 * Unlike CASB, IDCS needs no tenant header; only Authorization is set on outgoing requests.
	 */
	public static final String HEADER_AUTHORIZATION = "Authorization";

	public static final String GRANT_TYPE_USER_ATTRIBUTE = "grant_type";
	public static final String SCOPE_USER_ATTRIBUTE = "scope";

	private final IDCSRESTHandler restHandler;

	/**
	 * Handling of basic REST invocation - inner class to provide testability
	 *
	 */
	public static class IDCSRESTHandler {
		public RESTInvocationResult invokeRequest(RESTInvocation payload) throws ServiceException {
			return new JerseyRestInvokerSync(payload).syncInvoke();
		}
	}

	public IDCSAuthHandlerCommon() {
		this(new IDCSRESTHandler());
	}

	public IDCSAuthHandlerCommon(IDCSRESTHandler restHandler) {
		super();
		Objects.requireNonNull(restHandler);
		this.restHandler = restHandler;
	}
	
	/**
	 * Retrieves a new access token from IDCS using basic authentication with client id and secret,
	 * and caches it.
	 *
	 * @param restData - base REST invocation data
	 * @param credential - credentials for IDCS, must hold proper endpoint url and authentication data
	 * @return valid access token
	 * @throws ServiceException - when obtaining valid new token fails
	 */
	public OAuth2AccessToken getAndCacheNewAccessToken(RESTInvocation restData,
			IDCSOAuth2Credential credential) throws ServiceException {
		Map<String, String> baCredsMap = new HashMap<String, String>();
		// The client id and secret act as basic-auth username and password for the token endpoint.
		baCredsMap.put( "username", credential.getClientId() );
		baCredsMap.put( "password", credential.getClientSecret() );

		//the above is input, but the authentication handler looks in the "authentication" map
		Map<String, Object> authenticationMap = new HashMap<String, Object>();
		// BasicAuthSchemeHandler reads the credentials from the "authentication" map under
		// "input", so the same map is stored here as well as in basicCreds.
		authenticationMap.put( "input", baCredsMap );
		authenticationMap.put( "type", AuthSchemes.BASIC_AUTH.value() );
		
		//it is actually only needed to get the user credentials
		Credential basicCreds = new Credential(
				null, 
				AuthSchemes.BASIC_AUTH.value(),
				credential.getName(),
				credential.getDescription(),
				baCredsMap );

		// get a valid new token
		RESTInvocation payload = new RESTInvocation();
		// restData is not used; the token request carries only the values set on this payload.
		payload.setUri(credential.getTokenUrl());
		payload.setMethod(RestHttpMethodNamesEnum.POST.value()); // we are using http POST to obtain tokens
		payload.setContentType("application/x-www-form-urlencoded");
		
		payload.setBody(getAccessTokenRequestBody(credential));
		// Must be set before apply below, which adds the basic Authorization header to this
		// payload.
		payload.setAuthentication( authenticationMap );
		
		// apply the authentication and get the header
		BasicAuthSchemeHandler basicAuthSchemeHandler = new BasicAuthSchemeHandler();
		basicAuthSchemeHandler.apply( payload, basicCreds );
		
		// by this time, the auth info should be set

		// here may throw exception - when it happens exception has to be handled
		// explicitly
		final RESTInvocationResult result = this.restHandler.invokeRequest(payload);

		// Validation of the response and caching both happen inside OAuth2AccessToken.
		return OAuth2AccessToken.getAndCacheNewAccessToken( credential, result );
	}

	/**
	 * Logic for setting proper authorization headers - as specifies by IDCS
	 *
	 * @param restData     REST data to be updated with auth headers
	 * @param token        access token which will be used as value for authorization header
	 */
	public void addAccessToken(RESTInvocation restData, OAuth2AccessToken token) {
		restData.addHeader(HEADER_AUTHORIZATION, token.getAuthorizationHeader());
	}


	/**
	 * Generate proper request body for IDCS access token retrieval.
	 *
	 * @param credential static information on account
	 * @return    form-urlencoded string with grant type and scope
	 * @throws ServiceException when building fails
	 */
	private String getAccessTokenRequestBody(IDCSOAuth2Credential credential) throws ServiceException {
		try {
			StringBuilder bld = new StringBuilder();
			// Gives "grant_type=<grant>&scope=<encoded scope>"; only the scope is URL-encoded, so
			// the grant type is sent as given.
			bld.append(GRANT_TYPE_USER_ATTRIBUTE).append("=");
			bld.append(credential.getGrantType()).append("&");
			bld.append(SCOPE_USER_ATTRIBUTE).append("=").append( encode( credential.getScope() ) );
			return bld.toString();
		} 
		catch ( UnsupportedEncodingException ex ) {
			//prepare proper message
			final StringBuilder msgBld = new StringBuilder();
			// Only the client id goes into the message; the secret is kept out of logs and
			// exception text.
			msgBld//
				.append("ERROR in creating Access Token for Credential: ")//
				.append(credential.getClientId())//
				.append(" Reason: ")//
				.append(ex.getMessage());
			LOG.warn(msgBld.toString(), ex);
			throw new ServiceException(ServiceErrorCode.AUTHENTICATION_FAILURE, msgBld.toString(), ex);
		}
	}
	
	private String encode (String value ) 
	throws UnsupportedEncodingException {
		// Uses form encoding, so spaces become "+", for example "a b" becomes "a+b".
		return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
	}
}
