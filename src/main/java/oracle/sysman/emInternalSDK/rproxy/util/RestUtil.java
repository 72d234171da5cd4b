/*
 * Sends authorized HTTP requests through one shared Jersey client. Every public call funnels into
 * getLinkMethodResp, which fetches the token from LookupManager, adds optional query parameters
 * and headers, and issues the request. invokeLinkMethod reads the body as a String and
 * streamLinkMethod hands back the body stream, and both reject any status other than 200.
 */
package oracle.sysman.emInternalSDK.rproxy.util;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.io.InputStream;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Utility used to invoke REST APIs.
 *
 */
public class RestUtil {

  private static final Logger s_log  = LogManager.getLogger(RestUtil.class);

  /**
   * Created once at class load and reused by every request made through this class.
   */
  private static Client s_client = Client.create();

  static public String invokeLinkMethod(String url, String method) throws RestException {
    // The shorter overloads pass null for the query parameters or headers they lack; a null map
    // simply skips that step.
    return invokeLinkMethod(url, method, null);
  }

  static public String invokeLinkMethod(String url, String method, Map<String,String> hdrs) throws RestException {
    return invokeLinkMethod(url, method, null, hdrs);
  }

  static public InputStream streamLinkMethod(String strURL, String method, Map<String, String> hdrs)
  throws RestException {
    return  streamLinkMethod(strURL, method, null, hdrs);
  }

  static public InputStream streamLinkMethod(String strURL, String method, Map<String, String> qparams, Map<String,String> hdrs)
  throws RestException {
    ClientResponse res = getLinkMethodResp(strURL,method,qparams,hdrs);

      if (res.getStatus()!=200) {
        // Closing on failure releases the response; on success the caller owns the returned stream
        // and must close it.
        res.close();
        throw new RestException(RestException.ErrorCode.RESTError, "Failed to connect to " + strURL + " status was :" + res.getStatus());
      }

      return res.getEntityInputStream();
  }

  static public String invokeLinkMethod(String url, String method, Map<String, String> qparams,  Map<String,String> hdrs)
  throws RestException {
    ClientResponse res = getLinkMethodResp(url,method,qparams, hdrs);
      // The body is read before the status check, so on a non-200 reply it is consumed and then
      // dropped.
      String ret = res.getEntity(String.class);
      if (res.getStatus()!=200) {
        throw new RestException(RestException.ErrorCode.RESTError, "Failed to connect to " + url + " status was :" + res.getStatus());
      }
      return ret;
  }

  public static ClientResponse getLinkMethodResp(String url, String method, Map<String, String> qparams,  Map<String,String> hdrs)
  throws RestException {

    LookupManager lm = LookupManager.getInstance();
    char[] authToken = lm.getAuthorizationToken();
    // A missing token is logged and reported as a RestException.
    if (authToken == null) {
      if (s_log.isDebugEnabled()) { s_log.debug("Auth Token is null"); }
      throw new RestException(RestException.ErrorCode.RESTError, "Auth Token is null, cannot connect to " + url);
    }
    WebResource webres = s_client.resource(url);

    // Parameters are sent as query parameters so that any HTTP method can be used.
    if (qparams != null) {
      MultivaluedMap<String, String> param = new MultivaluedMapImpl();
      for (Map.Entry<String, String> entry : qparams.entrySet()) {
        param.add(entry.getKey(), entry.getValue());
        if (s_log.isDebugEnabled()) { s_log.debug("Request Param added :" + entry.getKey() + " value:" + entry.getValue()); }
      }
      webres = webres.queryParams(param);
    }

    // The token array is turned into a String and sent unchanged as the Authorization header
    // value.
    WebResource.Builder builder = webres.header("Authorization", new String(authToken));

    if (hdrs != null) {
      for (String key : hdrs.keySet()) {
        builder.header(key, hdrs.get(key));
        if (s_log.isDebugEnabled()) {s_log.debug("Request Header added :" + key + " value:" + hdrs.get(key));}
      }
    }

    // method is the HTTP verb name, such as GET; the response comes back whatever its status, so
    // callers must check it.
    return builder.method(method,  ClientResponse.class);
  }
}
