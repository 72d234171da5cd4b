package oracle.sysman.emaas.cos.step.rest.auth.token;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.step.rest.auth.AuthSchemeHandlerCommon;
import oracle.sysman.emaas.cos.step.rest.auth.model.AzureOAuth2Credential;
import oracle.sysman.emaas.cos.step.rest.auth.model.Credential;
import oracle.sysman.emaas.cos.step.rest.auth.token.cache.TokenException;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocation;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handler for Azure private application registration credentials.
 * Handles OAuth2 authorization type for Azure.
 *
 */
public class AzureOAuth2SchemeHandler extends AuthSchemeHandlerCommon {

    /**
     * Detailed error messages for missing each field in Azure credential.
     */
    private static final String MSG_PREFIX = "Azure Application Registration Credentials - ";

    public static final String MSG_ACTIVE_DIRECTORY_ID_EMPTY = MSG_PREFIX + "Active Directory ID is empty.";

    public static final String MSG_APPLICATION_ID_EMPTY = MSG_PREFIX + "Active Directory Application ID is empty.";

    public static final String MSG_APPLICATION_KEY_EMPTY = MSG_PREFIX + "Active Directory Application Key is empty.";

    public static final String MSG_LOGIN_URL_MISSING = "Login URL for fetching OAuth2 token is empty.";
    public static final String MSG_RESOURCE_URL_MISSING = "Azure OAuth2 Resource URL is empty.";

    /**
     * Maps mandatory Azure credential properties to the error message used when they are empty.
     */
    public static Map<String, String> propErrorMsgMap = null;

    private static final Logger LOG = LogManager.getLogger(AzureOAuth2SchemeHandler.class);

    private final AzureAuthHandlerCommon authHandlerCommon;

    public AzureOAuth2SchemeHandler() {
        this(new AzureAuthHandlerCommon());
    }

    public AzureOAuth2SchemeHandler(AzureAuthHandlerCommon authHandlerCommon) {
        this.authHandlerCommon = authHandlerCommon;
    }

    @Override
    public void apply(RESTInvocation restData, Credential credential) throws ServiceException {
        // Checks that the three directory and application fields are present before the credential
        // is wrapped.
        validateCredential(credential, propErrorMsgMap);
        AzureOAuth2Credential azureAppRegCred = new AzureOAuth2Credential(credential);
        // The login and resource URLs are validated separately because they are not in
        // propErrorMsgMap; both must be non-empty before any cache lookup or token request.
        validateURLs(azureAppRegCred.getLoginUrl(), azureAppRegCred.getResourceUrl());
        OAuth2AccessToken token;
        try {
            token = OAuth2AccessToken.getCachedAccessToken(credential);
        } catch (TokenException te) {
            LOG.info("The Azure token was not found in cache - getting fresh token : " + azureAppRegCred.getName());
            token = authHandlerCommon.getAndCacheNewAccessToken(restData, azureAppRegCred);
        }

        authHandlerCommon.addAccessToken(restData, token);
    }
    
    /**
     * Validates mandatory URL fields of credential such as OAuth2 URL and resource URL.
     * @param loginUrl URL used for fetching the OAuth2 token
     * @param resourceUrl Azure OAuth2 resource URL
     * @throws ServiceException if either URL is empty
     */
    public void validateURLs(String loginUrl, String resourceUrl) throws ServiceException {
        // Login URL is checked first, so when both are empty only the login URL message is
        // reported.
        this.isEmptyCredProperty(loginUrl, MSG_LOGIN_URL_MISSING);
        this.isEmptyCredProperty(resourceUrl, MSG_RESOURCE_URL_MISSING);
    }

    static {
        Map<String, String> msgMap = new HashMap<>();
        msgMap.put("activeDirectoryId", MSG_ACTIVE_DIRECTORY_ID_EMPTY);
        msgMap.put("applicationId", MSG_APPLICATION_ID_EMPTY);
        msgMap.put("applicationKey", MSG_APPLICATION_KEY_EMPTY);
        propErrorMsgMap = Collections.unmodifiableMap(msgMap);
    }
}
