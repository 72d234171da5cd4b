/*
 * Issues a GET for compartment grants against a service instance and hands back the raw Jersey
 * response. invoke takes the instance's first canonical endpoint, appends the fixed path, and
 * sends the access token from LookupManager in the Authorization header and the tenant name in the
 * identity-domain header. A non-200 status is returned to the caller, not thrown. isValidResponse
 * accepts only 200, and addClientConfigProperty turns on Jersey's POJO JSON mapping so the body
 * can be read as objects.
 */
package oracle.sysman.emSDK.emaas.authz.listener;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.config.ClientConfig;

import oracle.sysman.emSDK.emaas.authz.exception.AuthorizationException;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InvokeGetCompartments implements InvokeRestService {

	private final static Logger log = LogManager
			.getLogger(InvokeGetCompartments.class);
	private static final String PATH_NAME = "api/v1/oci/grants/compartment";

	@Override
	public ClientResponse invoke(Client client, InstanceInfo instanceInfo,
			String tenantName, String userName) throws AuthorizationException {
		ClientResponse response;
		String endPoint = null;

		// To authenticate the rest call we need to fetch the authorization
		// token
		endPoint = instanceInfo.getCanonicalEndpoints().get(0);
		// The token is kept as a char array and turned into a String only when the header is set.
		char[] authToken = LookupManager.getInstance().getAuthorizationAccessToken(instanceInfo);
		String url = null;

		{
			if (url == null) {
				url = endPoint + PATH_NAME;
			}
			log.info(
					"Calling SecurityAuthorization Service {} to get compartments list",
					url);
			response = client.resource(url)
					.header("Authorization", new String(authToken))
                    .header("X-USER-IDENTITY-DOMAIN-NAME", tenantName)
                    .get(ClientResponse.class);

			if (response.getStatus() != 200) {
				url = null;
			} else
				log.info("Call to {} successful..returning response", endPoint);
		}
		return response;
	}

	@Override
	public boolean isValidResponse(int status) {
		if (status == (ClientResponse.Status.OK.getStatusCode())) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean retryOnReadTimeout() {
		// this method makes sense only for GET calls
		return true;
	}

	@Override
	public void addClientConfigProperty(ClientConfig clientConfig) {
		clientConfig.getFeatures().put(
				"com.sun.jersey.api.json.POJOMappingFeature", Boolean.TRUE);
	}
}
