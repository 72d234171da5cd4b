/*
 * Obtains Azure OAuth2 access tokens with the client-credentials grant and attaches them to
 * outgoing requests. getAndCacheNewAccessToken builds a form-encoded POST to the credential's
 * login URL and sends it through the replaceable AzureRESTHandler. It hands the result to
 * OAuth2AccessToken, which parses and caches the token. addAccessToken then copies that token's
 * authorization header onto the caller's request. Apart from the REST handler fixed at
 * construction, the helper keeps no state between calls.
 */
package oracle.sysman.emaas.cos.step.rest.auth.token;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.step.rest.auth.model.AzureOAuth2Credential;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocation;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocationResult;
import oracle.sysman.emaas.cos.step.rest.executor.impl.JerseyRestInvokerSync;
import oracle.sysman.emaas.cos.step.rest.executor.impl.RestHttpMethodNamesEnum;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A class that provides helper methods used by {@link AzureOAuth2SchemeHandler} class.
 *
 */
public class AzureAuthHandlerCommon {
    private static final Logger LOG = LogManager.getLogger(AzureAuthHandlerCommon.class);

    private static final String KEY_CLIENT_ID_NAME = "client_id";
    private static final String KEY_CLIENT_SECRET_NAME = "client_secret";
    public static final String HEADER_AUTHORIZATION = "Authorization";
    /**
     * Never null, because the constructor enforces it. Substituting a handler changes how token
     * requests are sent without touching how they are built.
     */
    private final AzureRESTHandler restHandler;

    public AzureAuthHandlerCommon() {
        this(new AzureRESTHandler());
    }

    public AzureAuthHandlerCommon(AzureRESTHandler restHandler) {
        Objects.requireNonNull(restHandler);
        this.restHandler = restHandler;
    }

    /**
     * Adds access token to the request header.
     * @param restData payload to be modified and sent to REST API
     * @param token token to use
     */
    public void addAccessToken(RESTInvocation restData, OAuth2AccessToken token) {
        // The whole header value, including any scheme prefix, comes from the token object.
        restData.addHeader(HEADER_AUTHORIZATION, token.getAuthorizationHeader());
    }

    /**
     * For the supplied Credential object, generate new token from Azure cloud and cache it.
     * @param restData REST payload
     * @param azureAppRegCred credential instance
     * @return Freshly generated access token for the supplied credential.
     * @throws ServiceException If an error occurs.
     */
    public OAuth2AccessToken getAndCacheNewAccessToken(RESTInvocation restData,
            AzureOAuth2Credential azureAppRegCred) throws ServiceException {
        // A separate invocation is built for the token call. The caller's restData is not read
        // here, so no Request-Id is propagated.
        RESTInvocation payload = new RESTInvocation();
        payload.setUri(azureAppRegCred.getLoginUrl());
        payload.setMethod(RestHttpMethodNamesEnum.POST.value());
        payload.setContentType("application/x-www-form-urlencoded");
        payload.setBody(getAccessTokenRequestBody(azureAppRegCred));

        // The response's status and body are not checked here; both go straight to
        // OAuth2AccessToken.
        RESTInvocationResult result = restHandler.invokeRequest(payload);
        return OAuth2AccessToken.getAndCacheNewAccessToken(azureAppRegCred, result);
    }

    /**
     * Produces grant_type=client_credentials&client_id=…&client_secret=…&resource=… with each
     * value URL-encoded as UTF-8. For example, a key of a+b/c= is sent as a%2Bb%2Fc%3D, so
     * reserved characters cannot split the form fields.
     */
    private String getAccessTokenRequestBody(AzureOAuth2Credential azureAppRegCred) throws ServiceException {
        try {
            StringBuilder bld = new StringBuilder();
            bld.append("grant_type=client_credentials&")
               .append(KEY_CLIENT_ID_NAME).append('=').append(encode(azureAppRegCred.getApplicationId()))
               .append('&')
               .append(KEY_CLIENT_SECRET_NAME).append('=').append(encode(azureAppRegCred.getApplicationKey()))
               .append("&resource=").append(encode(azureAppRegCred.getResourceUrl()));
            return bld.toString();
        } catch (UnsupportedEncodingException ex) {
            String errMsg = buildErrMsg("creating", null, azureAppRegCred, ex.getMessage());
            LOG.warn(errMsg);
            throw new ServiceException(ServiceErrorCode.AUTHENTICATION_FAILURE, errMsg, ex);
        }
    }

    private String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
    }

    /**
     * A null result is printed as status N/A. The Reason part is added only when reason is
     * non-null.
     */
    private String buildErrMsg(String subject, RESTInvocationResult result, AzureOAuth2Credential azureAppRegCred, String reason) {
        StringBuilder msgBld = new StringBuilder();
        msgBld.append("ERROR in ").append(subject).append(" Access Token for Azure Aplication ID: ")
              .append(azureAppRegCred.getApplicationId()).append(" . HTTP response status code: ")
              .append(result == null? "N/A" : result.getHttpStatusCode()).append(" .");
        if(reason != null) {
            msgBld.append(" Reason: ").append(reason);
        }
        return msgBld.toString();
    }

    /**
     * Invokes REST requests; can be replaced through the constructor.
     */
    public static class AzureRESTHandler {
        public RESTInvocationResult invokeRequest(RESTInvocation payload) throws ServiceException {
            return new JerseyRestInvokerSync(payload).syncInvoke();
        }
    }

}
