/*
 * Asks the authorization service whether a user holds a named privilege, using the resilient
 * caller bound to the authorization service's lookup properties. checkPrivilege sends the grantee
 * and privilege as query parameters and maps the HTTP reply to a boolean or a ServiceException.
 */
package oracle.sysman.emaas.cos.servicemanager.common.userprivilege;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.util.Properties;

import javax.ws.rs.core.Response;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceErrorCode;
import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCServiceEndpoint;
import oracle.sysman.emaas.cos.servicemanager.common.ResilientServiceCaller;
import oracle.sysman.emaas.cos.servicemanager.common.ServiceCall;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AuthorizationServiceClient extends ResilientServiceCaller
{

  private static final Logger LOG = LogManager.getLogger(AuthorizationServiceClient.class.getName());

  private static final String GRANTEE_NAME = "granteeName";
  private static final String PRIVILEGE_NAME = "privilegeName";

  public AuthorizationServiceClient(CosServiceLookup serviceLookupProvider, Properties ctxProperties)
  {
    // The lookup properties come from the context properties and the authorization service entry,
    // and are passed to the superclass constructor.
    super(serviceLookupProvider, getLookupProperties(ctxProperties, OMCService.AUTHORIZATION_SERVICE));
  }

  /**
   * Returns true only on 200 with a body of "TRUE" (any case); other non-404 statuses and other
   * bodies deny. 404 is treated as the service being unavailable.
   */
  public boolean checkPrivilege(String userName, String tenantId, String privilegeName) throws ServiceException
  {
    LOG.info("Entering checkPrivilege. TenantId ={}, userName={}, privilege={}", new Object[] { tenantId, userName, privilegeName });

    MultivaluedMapImpl queryParams = new MultivaluedMapImpl();
    queryParams.add(GRANTEE_NAME, userName);
    queryParams.add(PRIVILEGE_NAME, privilegeName);

    // Construct the actual REST Service call
    ClientResponse clientResponse = null;
    try {

      LOG.info("Invoking REST call");

      // The grantee and privilege go as query parameters; tenantId is used only for logging here.
      clientResponse = invokeService(new ServiceCall(OMCServiceEndpoint.AUTHORIZATION_SERVICE_CHECK_PRIVILEGE,
          "GET", "", null, queryParams, "application/json", "application/json", null), null);

      // A null response from invokeService fails here with a NullPointerException, which the
      // generic catch wraps in a ServiceException.
      int status = clientResponse.getStatus();
      LOG.debug("Response status = " + status);
      if (status == Response.Status.OK.getStatusCode()) {
        // The entity is buffered before it is read.
        clientResponse.bufferEntity();
        String value = clientResponse.<String> getEntity(String.class);
        LOG.debug("Response value = " + value);
        // The whole body must match, so "true" grants access but "TRUE " with a trailing space or
        // a JSON-quoted "\"TRUE\"" denies it.
        if ("TRUE".equalsIgnoreCase(value)) {
          LOG.debug("Check priv is successful");
          return true;
        }
        LOG.error("Access denied for privilege={} when accessed by tenant={} with user={}", new Object[] { privilegeName, tenantId,
            userName });
        return false;
      }
      else if (status == Response.Status.NOT_FOUND.getStatusCode()) {
        String errorMessage = "Error while checking privilege";
        // A 404 throws instead of returning false, so callers can tell an unreachable service from
        // a denied privilege.
        throw new ServiceException(ServiceErrorCode.SERVICE_NOT_AVAILABLE, errorMessage);
      }
      else {
        // Any other status, for example 403 or 500, is logged and reported as a denial without
        // reading the body.
        LOG.error("Did not get OK from Auth Service");
        return false;
      }
    }
    catch (ServiceException e) {
      // This catch rethrows ServiceException unchanged so its error code, such as
      // SERVICE_NOT_AVAILABLE from the 404 branch, reaches the caller. Without it, the generic
      // catch below would wrap the exception and hide that code.
      LOG.error("Error on invoking the REST call, " + e.getMessage());
      throw e;
    }
    catch (Exception e) {
      LOG.error("Error on invoking the REST call, " + e.getMessage());
      throw new ServiceException(e);
    }
    finally {
      // Closed on every path, including after the entity was read.
      if (clientResponse != null)
        clientResponse.close();
    }

  }

}
