package oracle.sysman.emaas.cos.step.rest.auth.token;

import java.io.IOException;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.step.rest.auth.model.CASBAuthCredential;
import oracle.sysman.emaas.cos.step.rest.auth.model.Credential;
import oracle.sysman.emaas.cos.step.rest.auth.token.cache.AuthTokenStore;
import oracle.sysman.emaas.cos.step.rest.auth.token.cache.TokenCacheEntry;
import oracle.sysman.emaas.cos.step.rest.auth.token.cache.TokenException;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocation;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocationResult;
import oracle.sysman.emaas.cos.step.rest.executor.impl.JerseyRestInvokerSync;
import oracle.sysman.emaas.cos.step.rest.executor.impl.RestHttpMethodNamesEnum;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Common part of Auth handling for CASB.
 *
 */
public class CASBAuthHandlerCommon {
	private static final Logger LOG = LogManager.getLogger(CASBAuthHandlerCommon.class);

	public static final String HEADER_AUTHORIZATION = "Authorization";
	public static final String HEADER_TENANT_ID = "X-Apprity-Tenant-Id";

	public static final String ACCESS_KEY_USER_ATTRIBUTE = "accessKey";
	public static final String ACCESS_SECRET_USER_ATTRIBUTE = "accessSecret";

	private final CASBRestHandler restHandler;

	/**
	 * Handling of basic REST invocation - inner class to provide testability
	 *
	 */
	public static class CASBRestHandler {
		public RESTInvocationResult invokeRequest(RESTInvocation payload) throws ServiceException {
			return new JerseyRestInvokerSync(payload).syncInvoke();
		}
	}

	/**
	 * The no-argument form sends token requests through a real Jersey call; tests pass their own
	 * CASBRestHandler instead.
	 */
	public CASBAuthHandlerCommon() {
		this(new CASBRestHandler());
	}

	public CASBAuthHandlerCommon(CASBRestHandler restHandler) {
		super();
		// Fails at construction with a null handler, so no token request can later meet a null
		// handler.
		Objects.requireNonNull(restHandler);
		this.restHandler = restHandler;
	}

	/**
	 * Implementation of service callout for getting new access token - based on credentials data.
	 * May raise exception if anything goes wrong - most likely this should be already ServiceException with proper code and details.
	 * Returned CASBAccessToken (which is also cached) is already verified for proper content.
	 * This method is based on synchronous part, by calling it is required to handle ServiceException
	 *
	 * @param restData - base REST invocation data
	 * @param credential - credentials for CASB, must hold proper endpoint url and authentication data
	 * @return valid access token
	 * @throws ServiceException - when obtaining valid new token fails
	 */
	public CASBAccessToken getAndCacheNewAccessToken(RESTInvocation restData, CASBAuthCredential credential) throws ServiceException {
		//get a valid new token
		RESTInvocation payload = new RESTInvocation();
		// The token request is built from scratch; restData is not read here, so none of its
		// headers or body reach the token endpoint.
		payload.setUri(credential.getTokenUrl());
		//we are using http POST to obtain tokens
		payload.setMethod(RestHttpMethodNamesEnum.POST.value());
		//we are sending JSON to the service
		payload.setContentType("application/json");

		//now set out proper message body
		payload.setBody(getAccessTokenRequestBody(credential));

		//here may throw exception - when it happens exception has to be handled explicitly
		final RESTInvocationResult result = this.restHandler.invokeRequest(payload);

		// The token is tied to the access key; CASBAccessToken is expected to reject a failed or
		// incomplete response before anything is cached.
		final CASBAccessToken token = CASBAccessToken.getNewAccessToken(credential.getKeyAccessKey(), result);

		// place token directly in the cache
		final AuthTokenStore tokenStore = AuthTokenStore.getInstance();
		// Cached under the same key that getCachedAccessToken looks up, so the next request for
		// this credential reuses this token instead of calling the service again.
		tokenStore.addCacheEntry(tokenStore.getTokenKey(credential), token);

		return token;
	}

	/**
	 * Logic for retrieving cached access token to authorize REST requests.
	 *
	 * @param credential   completely identifies token in cache
	 * @return cached access token
	 * @throws TokenException when no CASB access token is cached for the credential
	 */
	public CASBAccessToken getCachedAccessToken(Credential credential) throws TokenException {
		final AuthTokenStore authTokenStore = AuthTokenStore.getInstance();
		// A missing entry, or one cached by a different scheme under the same key, fails the
		// instanceof check and ends in TokenException.
		final TokenCacheEntry cacheEntry = authTokenStore.getCachedEntry(authTokenStore.getTokenKey(credential));
		if (cacheEntry instanceof CASBAccessToken) {
			return (CASBAccessToken) cacheEntry;
		}
		// Callers treat this exception as "not cached" and fetch a fresh token, so it must stay a
		// TokenException.
		throw new TokenException(false, "Invalid token for the given key");
	}

	/**
	 * Logic for setting proper authorization headers and tenant information - as specifies by CASB
	 *
	 * @param restData     REST data to be updated with auth headers
	 * @param accessToken  access token which will be used as value for authorization header
	 */
	public void addAccessTokenAndTenantIdToRequest(RESTInvocation restData, CASBAccessToken accessToken) {
		// Both headers come from the same token, so the authorization and tenant values always
		// match.
		restData.addHeader(HEADER_AUTHORIZATION, accessToken.getAuthorizationHeader());
		restData.addHeader(HEADER_TENANT_ID, accessToken.getTenantIdHeader());
	}

	/**
	 * Builds a JSON body of the form {"accessKey":"...","accessSecret":"..."}; Jackson handles the
	 * escaping of quotes and control characters.
	 */
	private String getAccessTokenRequestBody(CASBAuthCredential credential) throws ServiceException {
		try {
			final ObjectMapper mapper = new ObjectMapper();
			JsonNode node = mapper.createObjectNode();
			((ObjectNode) node).put(ACCESS_KEY_USER_ATTRIBUTE, credential.getKeyAccessKey());
			((ObjectNode) node).put(ACCESS_SECRET_USER_ATTRIBUTE, credential.getKeyAccessSecret());
			return mapper.writeValueAsString(node);
		} catch (IOException ex) {
			//prepare proper message
			final StringBuilder msgBld = new StringBuilder();
			// Only the access key goes into the message; the secret is kept out of logs and
			// exception text.
			msgBld//
					.append("ERROR in building Access Token request for Credential: ")//
					.append(credential.getKeyAccessKey())//
					.append(" Reason: ")//
					.append(ex.getMessage());
			LOG.warn(msgBld.toString(), ex);
			throw new ServiceException(ServiceErrorCode.AUTHENTICATION_FAILURE, msgBld.toString(), ex);
		}
	}
}
