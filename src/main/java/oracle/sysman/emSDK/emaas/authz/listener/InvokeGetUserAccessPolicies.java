/*
 * Fetches a user's access policies from a service instance with one GET, in one of three forms
 * fixed when the object is built. invoke picks a path from the constructor's flags and appends it
 * to the instance's first canonical endpoint. It adds the user name as a further path segment,
 * asks for JSON, and sends the LookupManager access token and the tenant name as headers. The raw
 * response is returned whatever its status. isValidResponse counts only 200 as success, and
 * addClientConfigProperty enables POJO JSON mapping for reading the body.
 */
package oracle.sysman.emSDK.emaas.authz.listener;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.config.ClientConfig;

import javax.ws.rs.core.MediaType;

import oracle.sysman.emSDK.emaas.authz.exception.AuthorizationException;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InvokeGetUserAccessPolicies implements InvokeRestService {

	private final static Logger log = LogManager
			.getLogger(InvokeGetUserAccessPolicies.class);
	private static final String PATH_NAME = "api/v1/oci/grants/getUserPolicies";
	private static final String PATH_NAME_COMPARTMENTNAME = "api/v1/oci/grants/getUserPoliciesWithCompartmentName";
	private static final String PATH_NAME_GROUPANDCOMPARTMENTNAME = "api/v1/oci/grants/getUserPoliciesWithGroupAndCompartmentName";

	private boolean withCompartmentName;
	private boolean withGroupAndCompartmentName;

	/**
	 * 1 selects the compartment-name form and 2 the group-and-compartment-name form. Any other
	 * value leaves both flags false and so selects the plain path, and the two flags are never
	 * both true.
	 */
	public InvokeGetUserAccessPolicies(int paramValue) {
		if (paramValue == 1)
			withCompartmentName = true;
		else if (paramValue == 2)
			withGroupAndCompartmentName = true;
	}

	@Override
	public ClientResponse invoke(Client client, InstanceInfo instanceInfo,
			String tenantName, String userName) throws AuthorizationException {
		ClientResponse response;
		String endPoint = null;

		// To authenticate the rest call we need to fetch the authorization
		// token
		endPoint = instanceInfo.getCanonicalEndpoints().get(0);
		char[] authToken = LookupManager.getInstance().getAuthorizationAccessToken(instanceInfo);
		String url = null;
		{
			if (url == null) {
				if (withGroupAndCompartmentName)
					url = endPoint + PATH_NAME_GROUPANDCOMPARTMENTNAME;
				else if (withCompartmentName)
					url = endPoint + PATH_NAME_COMPARTMENTNAME;
				else
					url = endPoint + PATH_NAME;
			}
			log.info(
					"Calling SecurityAuthorization Service {} to get the user access policies",
					url);
			response = client.resource(url).path(userName)
					.accept(MediaType.APPLICATION_JSON).header("Authorization", new String(authToken))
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
