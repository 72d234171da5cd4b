package oracle.sysman.emaas.cos.step.rest.auth.token;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.step.rest.auth.model.AutonomousDBCredential;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocation;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocationResult;
import oracle.sysman.emaas.cos.step.rest.executor.impl.JerseyRestInvokerSync;
import oracle.sysman.emaas.cos.step.rest.executor.impl.RestHttpMethodNamesEnum;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A class that provides helper methods used by {@link AutonomousDBSchemeHandler} class.
 *
 */
public class AutonomousDBHandlerCommon {
    private static final Logger LOG = LogManager.getLogger(AutonomousDBHandlerCommon.class);

    public static final String HEADER_AUTHORIZATION = "Authorization";
    public static final String GRANT_TYPE_USER_ATTRIBUTE = "grant_type";
    public static final String GRANT_TYPE_PASSWORD = "password";
    public static final String REQUEST_ID = "Request-Id";
    private final AutonomousDBRESTHandler restHandler;

    /**
     * Builds with the default handler, so token requests go out through a synchronous Jersey
     * invoker.
     */
    public AutonomousDBHandlerCommon() {
        this(new AutonomousDBRESTHandler());
    }

    /**
     * The REST handler must not be null; the check fails at construction rather than at the first
     * token request.
     */
    public AutonomousDBHandlerCommon(AutonomousDBRESTHandler restHandler) {
        Objects.requireNonNull(restHandler);
        this.restHandler = restHandler;
    }

    /**
     * For the supplied Credential object, generate new token from the credential provider and cache it.
     *
     * @param restData REST payload
     * @param credential autonomous db credential instance
     * @return Freshly generated access token for the supplied credential.
     * @throws ServiceException If an error occurs.
     */
    public OAuth2AccessToken getAndCacheNewAccessToken(RESTInvocation restData,
            AutonomousDBCredential credential) throws ServiceException {
        // The token request is a new invocation, so only the Request-Id header is carried over
        // from the caller's request and no other headers or body.
        RESTInvocation payload = new RESTInvocation();
        //propagate RequestId
        if(restData.getHeaders() != null && restData.getHeaders().get(REQUEST_ID) != null){
            // Copied only when present, so a request without a Request-Id produces a token call
            // without one as well.
            payload.addHeader(REQUEST_ID, (String) restData.getHeaders().get(REQUEST_ID));
        }
        payload.setUri(credential.getTokenUrl());
        payload.setMethod(RestHttpMethodNamesEnum.POST.value());
        payload.setContentType("application/json");
        payload.setAcceptMediaType("application/json");
        payload.setBody(getAccessTokenRequestBody(credential));

        RESTInvocationResult result = restHandler.invokeRequest(payload);
        // Parsing the result and storing the token in the cache both happen in OAuth2AccessToken,
        // so a later getCachedAccessToken for the same credential can return this token.
        return OAuth2AccessToken.getAndCacheNewAccessToken(credential, result);
    }

    /**
     * Builds the password-grant JSON body; every field is escaped first so quotes, backslashes or
     * control characters in credentials keep the JSON well formed.
     */
    private String getAccessTokenRequestBody(AutonomousDBCredential credential) throws ServiceException {
        try {
            // A null field is not escaped and String.format writes it as the bare text null inside
            // the quotes, so the service receives the literal string "null".
            String body = "{\"grant_type\":\"password\",\"username\":\"%s\",\"password\":\"%s\",\"database_name\":\"%s\",\"tenant_name\":\"%s\"}";
            return String.format(body, escapeJson(credential.getUserName()), escapeJson(credential.getPassword()),
                    escapeJson(credential.getDatabaseName()), escapeJson(credential.getTenantName()));
        } catch (Exception ex) {
            StringBuilder msgBld = new StringBuilder();
            msgBld.append("ERROR in creating Access Token for Credential: ").append(credential.getUserName())
                    .append(" Reason: ").append(ex.getMessage());
            String errMsg = msgBld.toString();
            LOG.warn(errMsg, ex);
            throw new ServiceException(ServiceErrorCode.AUTHENTICATION_FAILURE, errMsg, ex);
        }
    }

    /**
     * Escapes a value so it can be placed inside a JSON string literal.
     */
    private static String escapeJson(String value) {
        // Null passes through unchanged so the caller decides how a missing value is rendered.
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
    }

    /**
     * Adds access token to the request header.
     * @param restData payload to be modified and sent to REST API
     * @param token token to use
     */
    public void addAccessToken(RESTInvocation restData, OAuth2AccessToken token) {
        // The token value is prefixed with "Bearer " by hand; this differs from the Azure helper,
        // which uses the token's getAuthorizationHeader().
        restData.addHeader(HEADER_AUTHORIZATION, "Bearer " + token.getAccessToken());
    }


    /**
     * Invokes REST requests; can be replaced through the constructor.
     */
    public static class AutonomousDBRESTHandler {
        public RESTInvocationResult invokeRequest(RESTInvocation payload) throws ServiceException {
            return new JerseyRestInvokerSync(payload).syncInvoke();
        }
    }
}
