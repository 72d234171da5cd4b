/*
 * Authorizes an outgoing REST call with an Autonomous DB credential. apply checks the credential
 * against the mandatory properties in propErrorMsgMap, then looks up a cached access token. When
 * the cache throws TokenException, it asks AutonomousDBHandlerCommon to fetch and cache a new
 * token. Either way it writes the Authorization header onto the same request.
 */
package oracle.sysman.emaas.cos.step.rest.auth.token;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.step.rest.auth.AuthSchemeHandlerCommon;
import oracle.sysman.emaas.cos.step.rest.auth.model.AutonomousDBCredential;
import oracle.sysman.emaas.cos.step.rest.auth.model.Credential;
import oracle.sysman.emaas.cos.step.rest.auth.token.cache.TokenException;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handler that knows about how to deal with Autonomous DB credentials.
 *
 */
public class AutonomousDBSchemeHandler extends AuthSchemeHandlerCommon {

    /**
     * Maps mandatory credential properties to the error message used when they are empty.
     */
    public static Map<String, String> propErrorMsgMap = null;

    private static final String MSG_PREFIX = "Autonomous DB Credentials - ";
    public static final String MSG_ACCESS_TOKEN_URL_EMPTY = MSG_PREFIX + "Access Token URL is empty.";
    public static final String MSG_USERNAME_EMPTY = MSG_PREFIX + "Username is empty.";
    public static final String MSG_PASSWORD_EMPTY = MSG_PREFIX + "Password is empty.";
    public static final String MSG_TENANT_NAME_EMPTY = MSG_PREFIX + "Tenant is empty.";
    public static final String MSG_DATABASE_NAME_EMPTY = MSG_PREFIX + "Database name is empty.";

    private static final Logger LOG = LogManager.getLogger(IDCSOAuth2SchemeHandler.class);

    private final AutonomousDBHandlerCommon authHandlerCommon;

    /**
     * The no-argument form uses the default helper, which sends token requests through the Jersey
     * invoker.
     */
    public AutonomousDBSchemeHandler() {
        this(new AutonomousDBHandlerCommon());
    }

    public AutonomousDBSchemeHandler(AutonomousDBHandlerCommon authHandlerCommon) {
        this.authHandlerCommon = authHandlerCommon;
    }

    @Override
    public void apply(RESTInvocation restData, Credential credential) throws ServiceException {
        // Validation happens before the cache lookup or any token request.
        validateCredential(credential, propErrorMsgMap);
        AutonomousDBCredential autonomousDBCredential = new AutonomousDBCredential(credential);
        OAuth2AccessToken token;
        try {
            // A cache miss arrives as TokenException rather than null. The fallback request copies
            // the caller's Request-Id header into the token call.
            token = OAuth2AccessToken.getCachedAccessToken(credential);
        } catch (TokenException te) {
            LOG.info("The token was not found in cache - getting fresh token : " + autonomousDBCredential.getName());
            token = authHandlerCommon.getAndCacheNewAccessToken(restData, autonomousDBCredential);
        }
        // Runs on both the cached and the freshly fetched path, so the request is always
        // authorized with one token.
        authHandlerCommon.addAccessToken(restData, token);
    }

    static {
        // Static initializers run in textual order, so this map replaces the earlier null value of
        // propErrorMsgMap. Keys are credential property names, and wrapping the map as
        // unmodifiable stops callers from altering the checks.
        Map<String, String> msgMap = new HashMap<>();
        msgMap.put("token_url", MSG_ACCESS_TOKEN_URL_EMPTY);
        msgMap.put("username", MSG_USERNAME_EMPTY);
        msgMap.put("password", MSG_PASSWORD_EMPTY);
        msgMap.put("tenant_name", MSG_TENANT_NAME_EMPTY);
        msgMap.put("database_name", MSG_DATABASE_NAME_EMPTY);
        propErrorMsgMap = Collections.unmodifiableMap(msgMap);
    }
}
