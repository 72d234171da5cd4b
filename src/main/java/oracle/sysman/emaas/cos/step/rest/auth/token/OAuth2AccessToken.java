package oracle.sysman.emaas.cos.step.rest.auth.token;

import java.io.IOException;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosFileUtils;
import oracle.sysman.emaas.cos.step.rest.auth.model.Credential;
import oracle.sysman.emaas.cos.step.rest.auth.token.cache.AuthTokenStore;
import oracle.sysman.emaas.cos.step.rest.auth.token.cache.TokenCacheEntry;
import oracle.sysman.emaas.cos.step.rest.auth.token.cache.TokenException;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocationResult;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * OAuth2 Access Token model, dedicated to use internally for easier handling - not coupled with authentication mechanism
 */
public class OAuth2AccessToken implements TokenCacheEntry {

	private static final Logger LOG = LogManager.getLogger(OAuth2AccessToken.class);

	private static final String KEY_CLIENT_ID_NAME = "client_id";
	private static final String KEY_CLIENT_SECRET_NAME = "client_secret";

	private final JsonNode token;
	
	// local calculated information about token expiration
	private final long localExpirationTsSec;
	/**
	 * Set to 75% of expires_in, for example 2700 for expires_in 3600.
	 */
	private final long localExpCheckThresholdSec;
	
	private OAuth2AccessToken(JsonNode token, long localExpirationTs, long localExpCheckThreshold) {
		super();
		this.token = token;
		
		this.localExpirationTsSec = localExpirationTs;
		this.localExpCheckThresholdSec = localExpCheckThreshold;
	}

	public long getLocalExpirationTsSec() {
		return localExpirationTsSec;
	}

	/**
	 * @return number of seconds before local expiration time - when is checked for renewal (75% of time). This value is safe for calculations.
	 */
	public long getLocalExpCheckThresholdSec() {
		return localExpCheckThresholdSec;
	}
	
	public String getTokenType() {
		return get("token_type");
	}

	public Long getExpiresIn() {
		return getl("expires_in");
	}

	public Long getExtExpiresIn() {
		return getl("ext_expires_in");
	}

	public Long getExpiresOn() {
		return getl("expires_on");
	}

	public Long getNotBefore() {
		return getl("not_before");
	}

	public String getResource() {
		return get("resource");
	}

	public String getAccessToken() {
		return get("access_token");
	}

	/**
	 * @return Established authorization header to be used for authorization
	 */
	public String getAuthorizationHeader() {
		// For a response with token_type "Bearer" this gives "Bearer <token>". A missing
		// token_type gives "null <token>".
		return getTokenType()+" "+getAccessToken();
	}
	
	/**
	 * @return if token is valid enough with regards to 75% rule
	 */
	public boolean isValidWithinThreshold() {
		return isValid(getLocalExpCheckThresholdSec());
	}
	
	/**
	 * @return if is valid with regards to local expiration time (requested)
	 */
	@Override
	public boolean isValid() {
		return isValid(0);
	}
	
	/**
	 * @return if is valid with regards to local expiration time (requested) moved ahead by 'stillInSecFromNow' seconds
	 */
	public boolean isValid(long stillInSecFromNow) {
		// Whole seconds; the token counts as expired at the exact expiry second. With 2700 passed
		// in, it only counts as valid if more than 2700 seconds remain.
		return (System.currentTimeMillis()/1000+stillInSecFromNow)<localExpirationTsSec;
	}

	private String get(String key) {
		// A missing field gives null, but a JSON null value gives the text "null".
		return token.has(key) ? token.get(key).asText() : null;
	}

	private Long getl(String key) {
		return _getl(token, key);
	}

	private static Long _getl(JsonNode ltoken, String key) {
		// asLong turns a non-numeric value into 0 instead of throwing.
		return ltoken.has(key) ? ltoken.get(key).asLong() : null;
	}

	private static long safel(Long value, long defaultValue) {
		return value==null ? defaultValue : value;
	}

	public static OAuth2AccessToken getInstance(String body) {
		final ObjectMapper mapper = new ObjectMapper();
		try {
			final JsonNode json = mapper.readTree(body);
			// With no expires_in, expiration equals now, so isValid() is already false and the
			// token counts as expired at once.
			final long expiresInSec = safel(_getl(json, "expires_in"), 0);
			// The expiry time is fixed when the response is parsed; for example, a token parsed at
			// 1000 s with expires_in 3600 expires at 4600.
			final long localExpirationTs = (System.currentTimeMillis()/1000)+expiresInSec;
			// Rounded down by the cast: expires_in 3601 gives 2700.
			final long localExpCheckThreshold = (long) (expiresInSec*0.75);
			return new OAuth2AccessToken(json, localExpirationTs, localExpCheckThreshold);
		} catch (IOException ex) {
			// Turned into IllegalArgumentException here; getAndCacheNewAccessToken maps it to an
			// AUTHENTICATION_FAILURE ServiceException.
			throw new IllegalArgumentException("Failed to parse oauth2 response. Reason: " + ex.getMessage(), ex);
		}
	}
	
	/**
	 * Performs transformation between basic REST invocation response and proper access token and caches it - specification for IDCS.
	 * May raise exception if anything goes wrong - most likely this should be already ServiceException with proper code and details.
	 * Returned OAuth2AccessToken is already verified for proper content.
	 *
	 * @param credential completely identifies token in cache
	 * @param result single basic REST invocation result
	 * @return valid access token
	 * @throws ServiceException in any case when obtaining valid token failed
	 */
	public static OAuth2AccessToken getAndCacheNewAccessToken(Credential credential,
			RESTInvocationResult result) throws ServiceException {
		
		OAuth2AccessToken accessToken = null;
		// Used only in error messages, for example "<type>.<name>".
		final String credentialIdentifier = credential.getCredentialType()+"."+credential.getName();
		
		// Only exactly 200 is accepted; any other status, including other 2xx codes, fails before
		// the body is read.
		if (result.getHttpStatusCode() != 200) { 
			final String errMsg = OAuth2AccessToken.buildErrMsg("retrieving", result, credentialIdentifier, null);
			LOG.warn(errMsg);
			throw new ServiceException(ServiceErrorCode.AUTHENTICATION_FAILURE,
					errMsg);
		}
		
		//extract json body
		try {
			// get response body as string
			String resBody = null;
			// A stream output takes precedence over the string response body.
			if ( result.getPrimaryOutputAsStream() != null ) {
				try {
					resBody = CosFileUtils.getStreamAsString(result.getPrimaryOutputAsStream());
				}
				catch ( IOException e ) {
					final String errMsg = "ERROR while getting token for Credential " + credentialIdentifier
	    					+ " Reading response body as string failed." ;
	    	        LOG.warn( errMsg, e);
	    	        // The IOException is logged but not attached to the thrown exception.
	    	        throw new ServiceException(ServiceErrorCode.AUTHENTICATION_FAILURE, errMsg);
				}
			}
			else {
				resBody = result.getResponseBody();
			}

			final OAuth2AccessToken lAccessToken = OAuth2AccessToken.getInstance(resBody);
			//validate it - this can throw illegal argument exception
			
			//scenario 1 - some data are missing
			if (lAccessToken.getAccessToken() == null || lAccessToken.getAccessToken().isEmpty()) {
				// A JSON null access_token reads as the text "null" and passes this check.
				final String errMsg = OAuth2AccessToken.buildErrMsg("validation of payload body of", result, credentialIdentifier,
						"Missing access_token field in response.");
				LOG.warn(errMsg);
				throw new ServiceException(ServiceErrorCode.AUTHENTICATION_FAILURE,
						errMsg);
			}
			accessToken = lAccessToken;
		}
		catch (IllegalArgumentException ex) {
			final String errMsg = OAuth2AccessToken.buildErrMsg("parsing", result, credentialIdentifier, ex.getMessage());
			LOG.warn(errMsg, ex);
			throw new ServiceException(ServiceErrorCode.AUTHENTICATION_FAILURE,
					errMsg, ex);
		}
		
		// Reached only after validation, so a failed response never replaces a cached token.
		addToCacheStore( credential, accessToken );
		
		//return new valid token
		return accessToken;
	}
	

	/**
	 * Logic for retrieving cached access token to authorize REST requests.
	 *
	 * @param credential   completely identifies token in cache
	 * @return cached access token
	 * @throws TokenException when no OAuth2 access token is cached for the credential
	 */
	public static OAuth2AccessToken getCachedAccessToken( Credential credential ) throws TokenException {
		final AuthTokenStore authTokenStore = AuthTokenStore.getInstance();
		final TokenCacheEntry cacheEntry = authTokenStore.getCachedEntry(authTokenStore.getTokenKey(credential));
		// An entry cached by another scheme under the same key counts as a miss here.
		if (cacheEntry instanceof OAuth2AccessToken) {
			return (OAuth2AccessToken) cacheEntry;
		}
		throw new TokenException(false, "Invalid token for the given key");
	}	

	/**
	 * Caches information about Access Token in the Store
	 * 
	 * @param credential
	 *            The basic credential object related to the cached Access Token
	 * @param token
	 *            The Access Token to be cached
	 */
	private static void addToCacheStore( Credential credential, OAuth2AccessToken token ) {
		AuthTokenStore tokenStore = AuthTokenStore.getInstance();
		tokenStore.addCacheEntry( tokenStore.getTokenKey(credential), token );
		
	}	

	/**
	 * Forms meaningful error message for access token retrieval
	 *
	 * @param subject         of short phrase as subject
	 * @param result          REST invocation result
	 * @param credentialIdentifier full credential identification
	 * @param reason optional reason
	 * @return error message data
	 */
	private static String buildErrMsg(String subject, RESTInvocationResult result, String credentialIdentifier, String reason) {
		final StringBuilder msgBld = new StringBuilder();
		msgBld//
			.append("ERROR in ").append(subject).append(" Access Token")//
			.append( " for IDCS Credential: " )//
			.append( credentialIdentifier )//
			.append( " . HTTP response status code: " )//
			.append( result == null ? "N/A" : result.getHttpStatusCode() )//
			.append( " ." );	

		if (reason != null) {
			msgBld.append(" Reason: ").append(reason);
		}
		return msgBld.toString();
	}
}
