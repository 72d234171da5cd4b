/*
 * Contract for one REST call. invoke performs the call and returns the response, and
 * isValidResponse judges a status code. retryOnReadTimeout tells whether a read timeout may be
 * retried, and addClientConfigProperty lets an implementation adjust the Jersey client
 * configuration.
 */
package oracle.sysman.emSDK.emaas.authz.listener;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.config.ClientConfig;

import oracle.sysman.emSDK.emaas.authz.exception.AuthorizationException;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;

public interface InvokeRestService {
	public ClientResponse invoke(Client client, InstanceInfo instanceInfo, String tenantName,String userName)
			throws AuthorizationException;

	public boolean isValidResponse(int status);

	public boolean retryOnReadTimeout();

	public void addClientConfigProperty(ClientConfig clientConfig);
}
