/*
 * Holds a CASB access token parsed from a JSON token response, plus a locally computed expiry used
 * by the token cache. getNewAccessToken requires HTTP 200 and reads the body from the output
 * stream, or else from the response body string. It builds the instance through getInstance and
 * rejects it when the accessToken field is absent or empty. Later, callers read the Authorization
 * and tenant values from the stored JSON, and isValid compares the clock with the early local
 * expiry.
 */
package oracle.sysman.emaas.cos.step.rest.auth.token;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Date;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosFileUtils;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emaas.cos.step.rest.auth.token.cache.TokenCacheEntry;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocationResult;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Access token holder for accessing CASB secured APIs.
 *
 */
public class CASBAccessToken implements TokenCacheEntry {
    private static final Logger LOG = LogManager.getLogger(CASBAccessToken.class);

    private static final String KEY_ACCESS_KEY = "accessKey";
    private static final String KEY_ACCESS_SECRET = "accessSecret";

    /**
     * The whole parsed response is kept, and fields are looked up by name on each access.
     * localExpirationTsSec is in epoch seconds.
     */
    private final JsonNode token;
    private final long localExpirationTsSec;

    private CASBAccessToken(JsonNode token, long localExpirationTs) {
        this.token = token;
        this.localExpirationTsSec = localExpirationTs;
    }
    
    private static CASBAccessToken getInstance(String body) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            JsonNode json = mapper.readTree(body);
            
            // supporting automated renewal of access token by having their local value expired at 75% of its lifetime
            String expiresAt = json.has("expiresAt")? json.get("expiresAt").asText():null;
            Date dExpiresAt = DateUtils.convert(expiresAt, "yyyy-MM-dd'T'HH:mm:ss'Z'");
            long currentTimeUTC = DateUtils.getCurrentTimeUTC().getTime(); 
            
            long expiresInMillis = dExpiresAt.getTime() - currentTimeUTC;
            // Expiring at 75% of the remaining lifetime makes the cache renew the token early.
            // With 3600 s left, expiresInMillis is 3,600,000 and the threshold is 2,700,000. The
            // stored value is therefore now plus 2700 s, truncated to whole seconds.
            long localExpCheckThreshold = (long)(.75*expiresInMillis);
            long localExpirationTs = (currentTimeUTC + localExpCheckThreshold)/1000;
            
            return new CASBAccessToken(json, localExpirationTs);
            
        } catch (IOException ex) {
            // getNewAccessToken catches this and rethrows it as a ServiceException.
            throw new IllegalArgumentException("Failed to parse oauth2 response. Reason: " + ex.getMessage(), ex);
        }
    }

    public static CASBAccessToken getNewAccessToken(String credentialIdentifier, RESTInvocationResult result)
            throws ServiceException {
        CASBAccessToken accessToken = null;

        // Any status other than 200 fails before the body is read.
        if (result.getHttpStatusCode() != HttpURLConnection.HTTP_OK) {
            String errMsg = buildErrMsg("retrieving", result, credentialIdentifier, null);
            LOG.warn(errMsg);
            throw new ServiceException(ServiceErrorCode.AUTHENTICATION_FAILURE, errMsg);
        }

        try {
            CASBAccessToken lAccessToken;
            String resBody = null;
            // Stream output takes precedence over the string body. A failed stream read is
            // reported as AUTHENTICATION_FAILURE with the IOException as its cause.
            if (result.getPrimaryOutputAsStream() != null) {
                try {
                    resBody = CosFileUtils.getStreamAsString(result.getPrimaryOutputAsStream());
                } catch (IOException e) {
                    String errMsg = "ERROR while getting token for Credential "
                            + credentialIdentifier + " Reading response body as string failed.";
                    LOG.warn(errMsg, e);
                    throw new ServiceException(ServiceErrorCode.AUTHENTICATION_FAILURE, errMsg, e);
                }
            } else {
                resBody = result.getResponseBody();
            }
            lAccessToken = CASBAccessToken.getInstance(resBody);
            // Returned instances therefore always carry a non-empty accessToken value.
            if (lAccessToken.getAccessToken() == null || lAccessToken.getAccessToken().isEmpty()) {
                String errMsg = buildErrMsg("validation of payload body of", result, credentialIdentifier,
                        "Missing access_token field in response.");
                LOG.warn(errMsg);
                throw new ServiceException(ServiceErrorCode.AUTHENTICATION_FAILURE, errMsg);
            }
            accessToken = lAccessToken;
           
        } catch (IllegalArgumentException ex) {
            // Handles parse failures raised by getInstance.
            String errMsg = buildErrMsg("parsing", result, credentialIdentifier, ex.getMessage());
            LOG.warn(errMsg, ex);
            throw new ServiceException(ServiceErrorCode.AUTHENTICATION_FAILURE, errMsg, ex);
        }

        return accessToken;
    }

    /**
     * Produces text such as "ERROR in parsing Access Token for CASB Credential: <id> .HTTP
     * response status code: 200 . Reason: <text>".
     */
    private static String buildErrMsg(String subject, RESTInvocationResult result, String credentialIdentifier,
            String reason) {
        StringBuilder msgBld = new StringBuilder();
        msgBld.append("ERROR in ").append(subject).append(" Access Token for CASB Credential: ")
                .append(credentialIdentifier).append(" .HTTP response status code: ")
                .append(result == null ? "N/A" : result.getHttpStatusCode()).append(" .");
        if (reason != null) {
            msgBld.append(" Reason: ").append(reason);
        }
        return msgBld.toString();
    }

    /**
     * Retrieves the cached tenant id.
     * @return tenant id from the token response
     */
    public String getTenantIdHeader() {
        // Null when the response has no tenantId field.
        return get("tenantId");
    }
    
    /**
     * Retrieves cached de facto bearer access token
     * @return value for the Authorization header
     */
    public String getAuthorizationHeader() {
        return "Bearer " + getAccessToken();
    }

    /**
     * Validates if the token did not expire yet.
     * @return true if the token is not yet expired, false if the token has expired.
     */
    @Override
    public boolean isValid() {
        // A zero lookahead means the token is valid until the current second reaches the local
        // expiry.
        return isValid(0);
    }

    /**
     * Validates if the token, although valid now, will not expire in the given number of seconds.
     * @param stillInSecFromNow consider the token is not expired after this many seconds expire
     * @return true if the token is not yet expired, false if the token has expired.
     */
    public boolean isValid(long stillInSecFromNow) {
        // The comparison is strict and in seconds. With a local expiry of 1100 and the clock at
        // 1000, isValid(50) checks 1050 < 1100 and returns true, while isValid(100) checks 1100 <
        // 1100 and returns false.
        return ((System.currentTimeMillis() / 1000) + stillInSecFromNow) < localExpirationTsSec;
    }

    private String get(String key) {
        // asText turns non-string JSON values into text, so a numeric field still yields a String.
        return token.has(key) ? token.get(key).asText() : null;
    }

    private static Long _getl(JsonNode ltoken, String key) {
        return ltoken.has(key) ? ltoken.get(key).asLong() : null;
    }

    private static long safel(Long value, long defaultValue) {
        return (value == null) ? defaultValue : value;
    }

    private String getAccessToken() {
        return get("accessToken");
    }
}
