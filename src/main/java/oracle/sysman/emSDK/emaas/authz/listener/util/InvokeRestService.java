/*
 * Defines one REST call for RESTInvoker: invoke sends the request built from a parameter map,
 * isValidResponse and retryOnReadTimeout steer its retry loop, and getUrl, getInput and
 * addAdditionalItems supply the target, body and extra headers.
 */
package oracle.sysman.emSDK.emaas.authz.listener.util;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;

import java.util.Map;

import oracle.sysman.emSDK.emaas.authz.exception.AuthorizationException;

public interface InvokeRestService {
	public ClientResponse invoke(Map<String, Object> params)
			                      throws AuthorizationException;
	public boolean isValidResponse(int code,String method);
	public boolean retryOnReadTimeout();
	public void addClientConfigProperty(ClientConfig config);
	public String getUrl(String canonical_url);
	public String getInput();
	public WebResource.Builder addAdditionalItems(String method, WebResource.Builder builder);
}
