/*
 * Adds an IDCS OAuth2 Authorization header to an outgoing REST request. apply first checks the
 * required credential properties, then grant type and scope, so no token call is made for an
 * incomplete credential. It then reuses a cached OAuth2AccessToken for the credential, or on a
 * cache miss fetches and caches a new one through IDCSAuthHandlerCommon, and finally sets the
 * header.
 */
package oracle.sysman.emaas.cos.step.rest.auth.token;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.step.rest.auth.AuthSchemeHandlerCommon;
import oracle.sysman.emaas.cos.step.rest.auth.model.Credential;
import oracle.sysman.emaas.cos.step.rest.auth.model.IDCSOAuth2Credential;
import oracle.sysman.emaas.cos.step.rest.auth.token.cache.TokenException;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Proper implementation of AuthScheme processing for IDCS cloud Service.
 */
public class IDCSOAuth2SchemeHandler extends AuthSchemeHandlerCommon {
		
	/**
	 * Maps credential property names to the message reported when that property is empty; grant
	 * type and scope are not listed here.
	 */
	public static Map<String, String> propErrorMsgMap = null;

	private static final String MSG_PREFIX = "IDCS Cloud Service OAuth2 Credentials - ";
	public final static String MSG_ACCESS_TOKEN_URL_EMPTY = MSG_PREFIX + "Access Token URL is empty.";
	public final static String MSG_CLIENT_ID_EMPTY = MSG_PREFIX + "Client Id is empty.";
	public final static String MSG_CLIENT_SECRET_EMPTY = MSG_PREFIX + "Client Secret is empty.";
	public final static String MSG_GRANT_TYPE_EMPTY = MSG_PREFIX + "Grant type is empty.";
	public final static String MSG_SCOPE_EMPTY = MSG_PREFIX + "Scope is empty.";

	private static final Logger LOG = LogManager.getLogger(IDCSOAuth2SchemeHandler.class);

	static {
		final Map<String, String> msgMap = new HashMap< String, String>();
		msgMap.put( "tokenURL", MSG_ACCESS_TOKEN_URL_EMPTY );
		msgMap.put( "clientID", MSG_CLIENT_ID_EMPTY );
		msgMap.put( "clientSecret", MSG_CLIENT_SECRET_EMPTY );

		propErrorMsgMap = Collections.unmodifiableMap( msgMap );
	}	

	private final IDCSAuthHandlerCommon authHandlerCommon;

	/**
	 * The default handler sends the token request through JerseyRestInvokerSync; the second
	 * constructor lets another handler be supplied instead.
	 */
	public IDCSOAuth2SchemeHandler() {
		this( new IDCSAuthHandlerCommon() );
	}

	public IDCSOAuth2SchemeHandler( IDCSAuthHandlerCommon authHandlerCommon ) {
		super();
		this.authHandlerCommon = authHandlerCommon;
	}

	/**
	 * Setup proper request based on defined Credential - for IDCS service.
	 * 
	 * @param restData
	 *            preliminary rest data to be altered by credential data
	 * @param credential
	 *            Input credential data to configure request
	 * @throws ServiceException
	 *             anything missing or invalid
	 */
	@Override
	public void apply( final RESTInvocation restData, final Credential credential ) throws ServiceException {
		
		// validate the mandatory credential properties
		validateCredential( credential, propErrorMsgMap );
		
		final IDCSOAuth2Credential idcsOAuth2Credential = 
			new IDCSOAuth2Credential( credential );
		// Grant type and scope are read from the converted credential and checked here because
		// propErrorMsgMap does not cover them.
		validateUserInputs( idcsOAuth2Credential.getGrantType(), idcsOAuth2Credential.getScope() );
		
		OAuth2AccessToken token;
		try {
			// A TokenException means the entry under this credential's key is missing or is not an
			// OAuth2AccessToken.
			token = OAuth2AccessToken.getCachedAccessToken( credential );
		}
		catch ( TokenException te ) {
			// retrieve and cache new valid access token - this may throw exception
			LOG.info( "The IDCS token was not found in cache - getting fresh token : " + idcsOAuth2Credential.getName() );
			// If fetching fails, the ServiceException propagates and restData is left without an
			// Authorization header.
			token = authHandlerCommon.getAndCacheNewAccessToken( restData, idcsOAuth2Credential );
		}
		// The header value is the token type, a space, then the access token, e.g. "Bearer abc".
		authHandlerCommon.addAccessToken( restData, token );
	}
	
	public void validateUserInputs( String grantType, String scope )
	throws ServiceException {
		// Grant type is checked before scope.
		isEmptyCredProperty( grantType, MSG_GRANT_TYPE_EMPTY );
		isEmptyCredProperty( scope, MSG_SCOPE_EMPTY );
	}

}
