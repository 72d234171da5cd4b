/*
 * Fetches grants for a user, picking one of three targets by the endpoint it resolves. On a
 * gateway tier, as reported by AuthorizationCache, the endpoint is the instance's first
 * "static/apigw" link over http; otherwise it is the first canonical endpoint. An endpoint
 * containing "apigw" gets the gateway grants route, and one containing "authorization" gets the
 * direct grants path. Both send the user as the granteeUser query parameter plus the tenant
 * header. Any other endpoint is instead sent a lookups request with domainName=SecurityCacheParams
 * and no tenant header. Every route carries the LookupManager access token and returns the raw
 * response, with only 200 counted as valid.
 */
package oracle.sysman.emSDK.emaas.authz.listener;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import javax.ws.rs.core.MultivaluedMap;

import oracle.sysman.emSDK.emaas.authz.exception.AuthorizationException;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InvokeGetUserGrants implements InvokeRestService {
	private final static Logger log = LogManager
			.getLogger(InvokeGetUserGrants.class);
	private static final String PATH_NAME = "api/v1/priv/grants/getUserGrants";
	private static final String LOOKUP_PATH_NAME = "/lookups";
	/**
	 * Sent as the domainName query parameter, and only on the lookups route.
	 */
	private static final String domainName = "SecurityCacheParams";
	private static final String AUTH_API_LINK = "/internal/secAuth.getUserGrants";
	private static final String APIGW_LINK = "static/apigw";
	

	@Override
	public ClientResponse invoke(Client client, InstanceInfo instanceInfo, String tenantName,  String userName)
			throws AuthorizationException {
		ClientResponse response;
		String endPoint = null;

		// To authenticate the rest call we need to fetch the authorization
		// token
		if(AuthorizationCache.isGatewayTier())
		{
		endPoint = instanceInfo.getLinksWithProtocol(APIGW_LINK, "http").get(0).getHref();
		log.info("Api gateway instance info url : " + endPoint);
		}
		else 
		endPoint = instanceInfo.getCanonicalEndpoints().get(0);
		char[] authToken = LookupManager.getInstance().getAuthorizationAccessToken(instanceInfo);
		String url = null;
		
		MultivaluedMap<String, String> param = new MultivaluedMapImpl();
		param.add("granteeUser", userName);

		MultivaluedMapImpl queryParams = new MultivaluedMapImpl();
		queryParams.putSingle("domainName", domainName);
		
		
		if(endPoint.contains("apigw"))
		{		
			{
			if (url == null) {
				url = endPoint + AUTH_API_LINK;
			}
			log.info("Calling SecurityAuthorization Service {}  from API Gateway to get the user grants",url);
			response = client.
					resource(url).
					queryParams(param).header
					("Authorization", new String(authToken)).
					header("X-USER-IDENTITY-DOMAIN-NAME", tenantName)
					.get(ClientResponse.class);
			}
		}
		else if(endPoint.contains("authorization"))
		{	
			{
			if (url == null) {
				url = endPoint + PATH_NAME;
			}
			log.info("Calling SecurityAuthorization Service {} to get the user grants",url);
			response = client.resource(url).queryParams(param).header("Authorization", new String(authToken))
                .header("X-USER-IDENTITY-DOMAIN-NAME", tenantName)
                .get(ClientResponse.class);
			}
		}else
		{
			// Reached for any endpoint containing neither marker. The user name is not sent on
			// this route.
			url = endPoint + LOOKUP_PATH_NAME;
			log.info("Calling EntityNaming Service {} to get the cache initialization parameters",url);
			response = client
					.resource(url)
					.queryParams(queryParams).header("Authorization", new String(authToken))
					.get(ClientResponse.class);
		}

			if (response.getStatus() != 200) {
				url = null;
			} else
				log.info("Call to {} successful..returning response", endPoint);
		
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
