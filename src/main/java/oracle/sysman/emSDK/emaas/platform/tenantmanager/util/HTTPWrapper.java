/*
 * Issues GET, POST, PUT and DELETE calls through the client from HttpClientFactory and packs the
 * outcome into HttpResult. Every public overload ends in httpRequest, which builds the request and
 * applies the caller's headers. It then sets the lower-cased tenant header and the Authorization
 * token from LookupManagerFactory before executing the request. httpJsonRequest wraps that call:
 * it defaults Content-Type and Accept to JSON, serializes the payload with Jackson and reads the
 * response body into a string. Overloads without a throws clause log an IOException and return
 * null. HTTP error statuses come back as ordinary results.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.util;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.Logger;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * A simple HTTP Wrapper
 */
public abstract class HTTPWrapper
{

  private static final Logger LOGGER = LogManager.getLogger(HTTPWrapper.class);

  public static final String APPLICATION_JSON = "application/json";

  public static final String OAM_REMOTE_USER = "OAM_REMOTE_USER";

  /**
   * httpRequest sets this header after applying additionalHeaders, so the tenant id, lower-cased,
   * overrides any same-named entry a caller passes.
   */
  public static final String X_USER_IDENTITY_DOMAIN_NAME = "X-USER-IDENTITY-DOMAIN-NAME";

  public static final String X_USER_APPLICATION_NAME = "X-USER-APPLICATION-NAME";

  public static final String X_EMAAS_SEC_CS_RKEY = "X-EMAAS-SEC-CS-RKEY";

  public static final String X_ORCL_OMC_APIGW_REQGUID = "X-ORCL-OMC-APIGW-REQGUID";

  /**
   * Immutable holder for a status plus either the body text, from httpJsonRequest, or the
   * still-unread HttpResponse, from httpRequest. The JSON path drops the response once it has read
   * the body.
   */
  public static class HttpResult {

    public static final int STATUS_OK = 200;
    public static final int STATUS_ACCEPTED = 202;
    public static final int STATUS_BAD_REQUEST = 400;
    public static final int STATUS_NOT_FOUND = 404;
    public static final int STATUS_INTERNAL_SERVER_ERROR = 500;
    public static final int STATUS_NO_CONTENT = 204;

    private final int status;
    private final String data;
    private final HttpResponse orig_response;

    public HttpResult(int status, String data) {
      this(status, data, null);
    }

    public HttpResult(int status, HttpResponse orig_response) {
      this(status, null, orig_response);
    }

    public HttpResult(int status, String data, HttpResponse orig_response) {
      this.status = status;
      this.data = data;
      this.orig_response = orig_response;
    }

    public int getStatus() {
      return status;
    }

    public String getData() {
      return data;
    }

    public HttpResponse getOriginalResponse() {
      return orig_response;
    }

    @Override
    public String toString() {
      return "HttpResult[status=" + getStatus() + ", data=" + getData() + "]";
    }

  }

  private HTTPWrapper() {
  }

  public static HttpResult httpGet(String url, InstanceInfo info) {
    return httpGet(url, null, info);
  }

  public static HttpResult httpGet(String url, String opcTenantId, InstanceInfo info) {
    return httpGet(url, opcTenantId, null, info);
  }

  /**
   * The short overloads fill in null headers and timeouts of 0. The default client's RequestConfig
   * treats a timeout of 0 as no timeout. An IOException yields null here, so callers must
   * null-check the result.
   */
  public static HttpResult httpGet(String url, String opcTenantId, Map<String, String> additionalHeaders, InstanceInfo info) {
      try {
          return httpJsonRequest("GET", url, null, opcTenantId, additionalHeaders, 0, 0, info);
      } catch (IOException ex) {
          LOGGER.error("Error in HTTPWrapper.httpGet. Url: " + url, ex);
          return null;
      }
  }
  
  /**
   * Skips the JSON header defaults and does not read the body. Data is null, and the caller reads
   * the entity from getOriginalResponse.
   */
  public static HttpResult httpGetRaw(String url, String opcTenantId, InstanceInfo info) {
      try {
          return httpRequest("GET", url, null,  opcTenantId, null, 0, 0, info);
      } catch (IOException ex) {
          LOGGER.error("Error in HTTPWrapper.httpGetRaw. Url: " + url, ex);
          return null;
      }
  }



  public static HttpResult httpDelete(String url, InstanceInfo info) {
    return httpDelete(url, null, info);
  }
  
  public static HttpResult httpDelete(String url, String opcTenantId, InstanceInfo info) {
    return httpDelete(url, opcTenantId, null, info);
  }

  public static HttpResult httpDelete(String url, String opcTenantId, Map<String, String> additionalHeaders, InstanceInfo info) {
    try {
      return httpDelete(url, opcTenantId, additionalHeaders, 0, 0, info);
    }
    catch(IOException ex) {
      LOGGER.error("Error in HTTPWrapper.httpDelete. url: " + url, ex);
      return null;
    }
  }

  /**
   * Overloads that take timeouts pass IOException up to the caller instead of logging it.
   */
  public static HttpResult httpDelete(String url, String opcTenantId, int connectionTimeoutMs, int readTimeoutMs, InstanceInfo info) throws IOException {
    return httpDelete(url, opcTenantId, null, connectionTimeoutMs, readTimeoutMs, info);
  }

  public static HttpResult httpDelete(String url, String opcTenantId, Map<String, String> additionalHeaders, int connectionTimeoutMs, int readTimeoutMs, InstanceInfo info) throws IOException {
    return httpJsonRequest("DELETE", url, null, opcTenantId, additionalHeaders, connectionTimeoutMs, readTimeoutMs, info);
  }
  
  /**
   * The payload may be a ready JSON String or any object Jackson can serialize.
   */
  public static HttpResult httpPost(String url, Object payload, String opcTenantId, InstanceInfo info) {
    try {
      return httpPost(url, payload, opcTenantId, null, 0, 0, info);
    }
    catch (IOException ex) {
      LOGGER.error("Error in httpPost, url: " + url, ex);
      return null;
    }
  }

  public static HttpResult httpPost(String url, Object payload, String opcTenantId, Map<String, String> additionalHeaders, InstanceInfo info) {
    try {
      return httpPost(url, payload, opcTenantId, additionalHeaders, 0, 0, info);
    }
    catch (IOException ex) {
      LOGGER.error("Error in httpPost, url: " + url, ex);
      return null;
    }
  }

  public static HttpResult httpPost(String url, Object payload, InstanceInfo info) {
      return httpPost(url, payload, null, info);
  }
  
  public static HttpResult httpPost(String url, Object payload, String opcTenantId, Map<String, String> additionalHeaders, int connectionTimeoutMs, int readTimeoutMs, InstanceInfo info) throws IOException {
    return httpJsonRequest("POST", url, payload, opcTenantId, additionalHeaders, connectionTimeoutMs, readTimeoutMs, info);
  }

  public static HttpResult httpPut(String url, Object payload, InstanceInfo info) {
      return httpPut(url, payload, null, info);
  }
  
  /**
   * Unlike the POST overloads, there is no PUT overload that takes extra headers or timeouts
   * without throwing.
   */
  public static HttpResult httpPut(String url, Object payload, String opcTenantId, InstanceInfo info) {
    try {
      return httpJsonRequest("PUT", url, payload, opcTenantId, null, 0, 0, info);
    }
    catch (IOException ex) {
      LOGGER.error("Error in httpPost, url: " + url, ex);
      return null;
    }
  }

  /**
   * Same as the full overload, with no extra headers.
   */
  public static HttpResult httpJsonRequest(String method, String url, Object payload, String opcTenantId, int connectionTimeoutMs, int readTimeoutMs, InstanceInfo info) throws IOException {
    return httpJsonRequest(method, url, payload, opcTenantId, null, connectionTimeoutMs, readTimeoutMs, info);
  }
  
  /**
   * Only POST and PUT send a body; for GET and DELETE payload is ignored.
   */
  public static HttpResult httpJsonRequest(String method, String url, Object payload, String opcTenantId, Map<String, String> additionalHeaders, int connectionTimeoutMs, int readTimeoutMs, InstanceInfo info) throws IOException {

    // A null payload also leaves the entity null, so the request goes out with no body.
    HttpEntity inputData;
    switch (method) {
      case "POST":
      case "PUT":
        inputData = prepareInputData(payload);
        break;
      default:
        inputData = null;
        break;
    }

    // A map supplied by the caller is modified in place by the fallbacks below, so the same map
    // reused later already holds the JSON defaults.
    if (additionalHeaders == null) {
      additionalHeaders = new HashMap<>();
    }
    // Fallbacks fill a header only when it is absent or empty. For example, {"Accept":
    // "text/plain"} keeps text/plain and gains Content-Type application/json.
    addFallbacksToHeaders(additionalHeaders, "Content-Type", APPLICATION_JSON);
    addFallbacksToHeaders(additionalHeaders, "Accept", APPLICATION_JSON);
    
    HttpResult result = httpRequest(method, url, inputData, opcTenantId, additionalHeaders, connectionTimeoutMs, readTimeoutMs, info);
    
    // After the body is read into a string, the returned HttpResult holds data but no original
    // response.
    String data = getResultData(result.getOriginalResponse(), method, url);
    
    return new HttpResult(result.status, data);
  }

  /**
   * The method name is matched exactly: "get" throws IllegalArgumentException, and a null method
   * makes the String switch throw NullPointerException.
   */
  public static HttpResult httpRequest(String method, String url, HttpEntity inputData, String opcTenantId, Map<String, String> additionalHeaders, int connectionTimeoutMs, int readTimeoutMs, InstanceInfo info) throws IOException {
    
    HttpResponse response;
    HttpUriRequest request;

    
    // When HttpClientFactory has an instance set, that client is reused and both timeouts are
    // ignored. Otherwise a new client is built for this call.
    IHttpClient client = HttpClientFactory.getInstance(connectionTimeoutMs, readTimeoutMs);

    switch (method) {
      case "POST":
        HttpPost httpPostRequest = new HttpPost(url);
        httpPostRequest.setEntity(inputData);
        request = httpPostRequest;
        break;
      case "GET":
        HttpGet httpGetRequest = new HttpGet(url);
        request = httpGetRequest;
        break;
      case "PUT":
        HttpPut httpPutRequest = new HttpPut(url);
        httpPutRequest.setEntity(inputData);
        request = httpPutRequest;
        break;
      case "DELETE":
        HttpDelete httpDeleteRequest = new HttpDelete(url);
        request = httpDeleteRequest;
        break;
      default:
        throw new IllegalArgumentException("unrecognized method " + method);
    }

    // Headers are applied in order: caller headers first, then the tenant header and
    // Authorization. setHeader replaces a header of the same name, so the later ones win.
    if (additionalHeaders != null) {
      setAdditionalHeaders(request, additionalHeaders);
    }
    // A null or empty tenant id sends no identity-domain header at all.
    if (opcTenantId != null && !opcTenantId.isEmpty()) {
      request.setHeader(HTTPWrapper.X_USER_IDENTITY_DOMAIN_NAME, opcTenantId.toLowerCase());
    }
    // The token comes from the current lookup manager for the given InstanceInfo. The char[] is
    // turned into a String only to set the header value.
    if(LookupManagerFactory.getInstance().getAuthorizationToken(info) != null) {
      request.setHeader("Authorization", new String(LookupManagerFactory.getInstance().getAuthorizationToken(info)));
    }

    // Connection and protocol failures surface as IOException. A status of 400 or above is still
    // returned normally.
    response = client.execute(request);
    LOGGER.debug("The response is " + response);
    int status = response.getStatusLine().getStatusCode();
    LOGGER.debug("The status is " + status);

    // The entity is left unread. Callers of httpRequest own the response and must read or release
    // it.
    return new HttpResult(status, response);
    
  }

  /**
   * A String payload is sent unchanged rather than being encoded again as a JSON string literal.
   * Any other object is serialized by Jackson.
   */
  private static HttpEntity prepareInputData(Object payload) throws IOException {
    if (payload != null) {
      String dataToSend;
      if (payload instanceof String) {
        dataToSend = (String) payload;
      }
      else {
        dataToSend = ((new ObjectMapper()).writeValueAsString(payload));
      }
      // The body bytes are always UTF-8. The Content-Type header itself comes from the header map,
      // not from this entity.
      return new StringEntity(dataToSend, StandardCharsets.UTF_8);
    }
    else {
      return null;
    }
  }

  /**
   * Returns the body text, or the status reason phrase when there is no entity or reading it
   * fails. For example, a 404 with no body yields its reason phrase, such as "Not Found". Error
   * statuses are only logged here and never thrown.
   */
  private static String getResultData(HttpResponse response, String methodName, String url) {

    String entityData = null;
    Charset encoding = getCharacterEncoding(response);
    // copy and parse result entity.
    try {
      entityData = response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), encoding);
    }
    catch (IOException ex) {
      LOGGER.error("Error in parsing result for " + methodName + " with URL " + url + ". Response: " + response, ex);
    }

    if (response.getStatusLine().getStatusCode() >= 400) {
      LOGGER.error("HTTP Status error for " + methodName + ". Response: " + response.getStatusLine().getStatusCode() + ": " + response.getStatusLine().getReasonPhrase());
    }

    return entityData != null ? entityData : response.getStatusLine().getReasonPhrase();
  }

  /**
   * Falls back to UTF-8 when no usable charset name is found in the response headers.
   */
  private static Charset getCharacterEncoding(HttpResponse response) {
    Charset encoding = StandardCharsets.UTF_8;
    Header[] contentTypeHeaders = response.getHeaders("Content-Type");

    try {
      if (contentTypeHeaders != null) {
        for (Header header : contentTypeHeaders) {
          if ("charset".equals(header.getName()) && header.getValue() != null) {
            // Charset.forName throws IllegalCharsetNameException or UnsupportedCharsetException,
            // both subclasses of IllegalArgumentException. A bad name therefore stops the loop and
            // keeps the value set before it, which starts as UTF-8.
            encoding = Charset.forName(header.getValue());
          }
        }
      }
    }
    catch (IllegalArgumentException ex) {
      LOGGER.debug("No legal charset provided with response. Reverting to UTF-8", ex);
    }
    return encoding;
  }

  private static void setAdditionalHeaders(HttpUriRequest request, Map<String, String> additionalHeaders) {
    if (additionalHeaders != null) {
      for (String headerName : additionalHeaders.keySet()) {
        String headerValue = additionalHeaders.get(headerName);
        // Null or empty values are skipped, so an empty entry never blanks a header. This is also
        // what lets the fallbacks replace empty values.
        if (headerValue != null && !headerValue.isEmpty()) {
          request.setHeader(headerName, headerValue);
        }
      }
    }
  }

  private static void addFallbacksToHeaders(Map<String, String> additionalHeaders, String headerName, String headerValue) {
    String existingHeader = additionalHeaders.get(headerName);
    if (existingHeader == null || existingHeader.isEmpty()) {
      additionalHeaders.put(headerName, headerValue);
    }
  }

}
