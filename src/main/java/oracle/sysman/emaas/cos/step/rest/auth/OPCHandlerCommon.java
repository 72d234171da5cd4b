/*
 * Gets an Oracle Public Cloud compute session cookie. getAuthenticationCookie builds a POST to the
 * host's /authenticate/ path with the user and password as a JSON body and sends it synchronously
 * through JerseyRestInvokerSync. It accepts only a 204 reply that carries a non-empty Set-Cookie
 * header, and returns that header's first value. Every other outcome ends in a ServiceException.
 */
package oracle.sysman.emaas.cos.step.rest.auth;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocation;
import oracle.sysman.emaas.cos.step.rest.executor.RESTInvocationResult;
import oracle.sysman.emaas.cos.step.rest.executor.impl.JerseyRestInvokerSync;
import oracle.sysman.emaas.cos.step.rest.executor.impl.RestHttpMethodNamesEnum;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

public class OPCHandlerCommon {

  
  public static final String OPC_JSON_MEDIA_TYPE = "application/oracle-compute-v3+json";
  
  private static final String COOKIE_HEADER = "Set-Cookie";

  private static final String USER_KEY = "user";
  
  private static final String PASSWORD_KEY = "password";
  
  private static final Logger LOG = LogManager.getLogger(OPCHandlerCommon.class);

  public String getUrlForAuthentication(String uri) throws MalformedURLException {
    URL url = new URL(uri);
    StringBuilder sb = new StringBuilder(url.getProtocol());
    sb.append("://");
    sb.append(url.getHost());
    if(url.getPort()!=-1) {
      sb.append(":");
      sb.append(url.getPort());
    }
    sb.append("/authenticate/");
    
    return sb.toString();
  }
  
  
  /**
   * The body is a JSON object with user and password keys sent with the OPC compute media type; a
   * bad URI surfaces here as MalformedURLException before any JSON is written.
   */
  public RESTInvocation buildGetCookieRestRequest(String uri, String userName, String passWord) throws IOException {
    RESTInvocation invocation = new RESTInvocation();
    invocation.setUri(getUrlForAuthentication(uri));
    invocation.setMethod(RestHttpMethodNamesEnum.POST.value());
    invocation.setContentType(OPC_JSON_MEDIA_TYPE);
    ObjectMapper OM = new ObjectMapper();
    Map<String, String> opcCred = new HashMap<>();
    opcCred.put(USER_KEY, userName);
    opcCred.put(PASSWORD_KEY, passWord);
    invocation.setBody(OM.writeValueAsString(opcCred));
    return invocation;
  }
  
  public String getAuthenticationCookie(String userName , String passWord, String uri) throws ServiceException{
    RESTInvocation invocation = null;
    // MalformedURLException is caught before the general Exception, so URI errors map to
    // INVALID_URI and everything else from building the request maps to DATA_CONVERSION_ERROR.
    try{
      invocation = buildGetCookieRestRequest(uri, userName, passWord);
    } catch(MalformedURLException e){
      throw new ServiceException(ServiceErrorCode.INVALID_URI, "URL "+ uri + " is not well formed.", e);
    }
    catch(Exception e){
      throw new ServiceException(ServiceErrorCode.DATA_CONVERSION_ERROR, "User details could not be converted to JSON format.", e);
    }
      
    
    JerseyRestInvokerSync jri = new JerseyRestInvokerSync(invocation);
    
    RESTInvocationResult restResult= jri.syncInvoke();
      
      Map<String, List<String>> headersMap= restResult.getResponseHeaders();
      
      // Only exactly 204 counts as success, so even a 200 reply is treated as an authentication
      // failure; the status and response body are logged and included in the message.
      if(restResult.getHttpStatusCode()!= 204){
        LOG.warn("ERROR in retrieving OPC Compute cloud cookie info. HTTP response status code is:" + restResult.getHttpStatusCode() + " and error message:" + restResult.getResponseBody());
        
        throw new ServiceException(ServiceErrorCode.AUTHENTICATION_FAILURE,"Error in retrieving OPC Compute cloud cookie info. " +
        		"Possible causes: (1) Invalid username and/or password (2) Service unreachable."+
             "HTTP response status code is:"+restResult.getHttpStatusCode() +
            " and error message:" + restResult.getResponseBody());
      
      } 
      
      // Each check guards the next, so a missing map, an empty map, an absent Set-Cookie entry or
      // an empty first cookie all fail here instead of failing on the lookup below.
      if(headersMap==null || headersMap.size()==0 ||
          (headersMap.get(COOKIE_HEADER))==null ||
          (StringUtils.isEmpty(headersMap.get(COOKIE_HEADER).get(0)))){
        LOG.warn("ERROR in retrieving OPC Compute cloud cookie info from the headers. HTTP response status code is:" + restResult.getHttpStatusCode() + " and error message:" + restResult.getResponseBody());
        
        throw new ServiceException(ServiceErrorCode.AUTHENTICATION_FAILURE,"ERROR in retrieving OPC Compute cloud cookie info from the headers. HTTP response status code is:" +restResult.getHttpStatusCode() +
            " and error message:" + restResult.getResponseBody());
      } 
      // Only the first Set-Cookie value is returned, and any further cookies in the reply are
      // dropped.
      return headersMap.get(COOKIE_HEADER).get(0);
  }
  
  
  
  
}
