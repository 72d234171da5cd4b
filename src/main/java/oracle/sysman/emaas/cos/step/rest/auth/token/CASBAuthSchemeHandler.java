package oracle.sysman.emaas.cos.step.rest.auth.token;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.step.rest.auth.AuthSchemeHandlerCommon;
import oracle.sysman.emaas.cos.step.rest.auth.model.CASBAuthCredential;
import oracle.sysman.emaas.cos.step.rest.auth.model.Credential;
import oracle.sysman.emaas.cos.step.rest.auth.token.cache.TokenException;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Proper implementation of AuthScheme processing for CASB cloud Service.
 */
public class CASBAuthSchemeHandler extends AuthSchemeHandlerCommon{
    private final CASBAuthHandlerCommon authHandlerCommon;

    protected static Map<String, String> propErrorMsgMap = null;

	/**
	 * All three messages share this prefix so a user can tell which credential type failed
	 * validation.
	 */
	private static final String MSG_PREFIX = "CASB Cloud Service Credentials - ";
	public static final String MSG_ACCESS_TOKEN_URL_EMPTY = MSG_PREFIX + "Access Token URL is empty.";
	public static final String MSG_ACCESS_KEY_EMPTY = MSG_PREFIX + "Access Key is empty.";
	public static final String MSG_ACCESS_SECRET_EMPTY = MSG_PREFIX + "Access Secret is empty.";

	private static final Logger LOG = LogManager.getLogger(CASBAuthSchemeHandler.class);
	static {
		// Keys are credential property names; validateCredential reports the mapped message when
		// one of them is empty.
		final Map<String, String> msgMap = new HashMap<String, String>();
		msgMap.put("tokenURL", MSG_ACCESS_TOKEN_URL_EMPTY);
		msgMap.put("accessKey", MSG_ACCESS_KEY_EMPTY);
		msgMap.put("accessSecret", MSG_ACCESS_SECRET_EMPTY);
	
		// Made unmodifiable so the shared static map cannot be changed by any handler instance.
		propErrorMsgMap = Collections.unmodifiableMap(msgMap);
	}

    public CASBAuthSchemeHandler() {
        this(new CASBAuthHandlerCommon());
    }

    public CASBAuthSchemeHandler(CASBAuthHandlerCommon authHandlerCommon) {
        this.authHandlerCommon = authHandlerCommon;
    }

    /**
     * Setup proper request based on defined Credential - for CASB service.
     * 
     * @param restData  preliminary rest data to be altered by credential data
     * @param credential Input credential data to configure request
     * @throws ServiceException anything missing or invalid
     */
    @Override
    public void apply(RESTInvocation restData, Credential credential) throws ServiceException {

        // Runs before anything else, so a credential with an empty property fails without a cache
        // lookup or network call.
        validateCredential(credential, propErrorMsgMap);

        final CASBAuthCredential casbAuthCredential = new CASBAuthCredential(credential);

        CASBAccessToken token;
        try {
            //try to read cached token
            token = this.authHandlerCommon.getCachedAccessToken(credential);
        } catch (TokenException te) {
            // Only a cache miss triggers a network call; a ServiceException from the fresh fetch
            // goes straight to the caller.
            LOG.info("The CASB token was not found in cache - getting fresh token : " + casbAuthCredential.getName());
            //retrieve and cache new valid access token - this may throw exception
            token = this.authHandlerCommon.getAndCacheNewAccessToken(restData, casbAuthCredential);
        }

        //pass it to REST request
        this.authHandlerCommon.addAccessTokenAndTenantIdToRequest(restData, token);
    }
}
