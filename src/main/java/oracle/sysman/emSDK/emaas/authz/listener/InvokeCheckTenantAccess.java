/*
 * Performs one GET against the SecurityAuthorization tenancy-access endpoint for a user, as an
 * InvokeRestService strategy. invoke builds the URL from the first canonical endpoint, adds the
 * service access token and tenant header, and returns the raw response. isValidResponse accepts
 * only 200, retryOnReadTimeout allows retries, and addClientConfigProperty enables POJO JSON
 * mapping.
 */
package oracle.sysman.emSDK.emaas.authz.listener;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;

import oracle.sysman.emSDK.emaas.authz.exception.AuthorizationException;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Class that is invoked by RestInvoker to make a call to SecurityAuthorization
 * to check if the user has access to the tenancy.
 */
public class InvokeCheckTenantAccess implements InvokeRestService
{
  private static final Logger log = LogManager.getLogger(InvokeCheckTenantAccess.class);

  /**
   * Appended to the endpoint with no separator, so the endpoint must end with a slash: endpoint E/
   * gives E/api/v1/oci/grants/checkUserOCITenancyAccess.
   */
  private static final String PATH_NAME = "api/v1/oci/grants/checkUserOCITenancyAccess";

  private static final String LOOKUP_PATH_NAME = "/lookups";

  /**
   * @see oracle.sysman.emSDK.emaas.authz.listener.InvokeRestService#invoke(com.sun.jersey.api.client.Client, oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo, java.lang.String, java.lang.String)
   */
  @Override
  public ClientResponse invoke(Client client, InstanceInfo instanceInfo, String tenantName, String userName) throws AuthorizationException
  {
    String endPoint = null;
    // Only the first canonical endpoint is used; an empty list makes get(0) throw
    // IndexOutOfBoundsException.
    endPoint = instanceInfo.getCanonicalEndpoints().get(0);


    char[] authToken = LookupManager.getInstance().getAuthorizationAccessToken(instanceInfo);

    String url = null;
    if (url == null)
    {
      url = endPoint + PATH_NAME;
    }

    log.info("Calling SecurityAuthorization Service {} to get the check tenant access", url);
    // The user name becomes the last path segment, e.g. .../checkUserOCITenancyAccess/u1. Note the
    // parameter order here is tenantName, then userName.
    ClientResponse response = client.resource(url).path(userName).header("Authorization", new String(authToken)).header("X-USER-IDENTITY-DOMAIN-NAME", tenantName).get(ClientResponse.class);
    if (response.getStatus() == ClientResponse.Status.OK.getStatusCode())
    {
      log.info("Call to {} successful..returning response", endPoint);
    }
    else
    {
      url = null;
    }
    // Non-200 responses are returned rather than thrown, so the status check falls to
    // isValidResponse.
    return response;
  }

  /**
   * @see oracle.sysman.emSDK.emaas.authz.listener.InvokeRestService#isValidResponse(int)
   */
  @Override
  public boolean isValidResponse(int code)
  {
    if (code == ClientResponse.Status.OK.getStatusCode())
    {
      return true;
    }
    return false;
  }

  /**
   * @see oracle.sysman.emSDK.emaas.authz.listener.InvokeRestService#retryOnReadTimeout()
   */
  @Override
  public boolean retryOnReadTimeout()
  {
    return true;
  }

  @Override
	public void addClientConfigProperty(ClientConfig clientConfig) {
		clientConfig.getFeatures().put("com.sun.jersey.api.json.POJOMappingFeature", Boolean.TRUE);
	}  
}
