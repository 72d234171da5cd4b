/*
 * Wraps the tenant service behind the resilient caller base class to answer two questions: which
 * tenants subscribed to orchestration are READY, and whether a tenant subscribes to a given
 * service. getAllTenantIds sends one filtered GET and keeps entries whose status is READY.
 * isSubscribed first calls getSubscribedServices, which returns the subscribedApplications JSON as
 * text. It then parses that text again and searches it recursively with containsText. Every JSON
 * read goes through one static mapper shared by all instances.
 */
package oracle.sysman.emaas.cos.servicemanager.common.tenants;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.core.util.MultivaluedMapImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.ws.rs.core.Response;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCService;
import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.OMCServiceEndpoint;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emaas.cos.servicemanager.common.ResilientServiceCaller;
import oracle.sysman.emaas.cos.servicemanager.common.ServiceCall;
import oracle.sysman.emaas.cos.servicemanager.common.lookup.CosServiceLookup;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

public class TenantServiceClient extends ResilientServiceCaller
{
  private static final Logger LOG = LogManager.getLogger(TenantServiceClient.class);

  /**
   * The mapper is shared by all calls and instances, so per-call configuration changes would leak
   * across calls.
   */
  private static final ObjectMapper mapper = JSONReader.getCosJacksonMapper();

  private static final String ITEMS = "items";
  /**
   * Used as the query parameter name that limits the tenant listing to one service type.
   */
  protected static final String SERVICE_TYPE = "serviceType";
  private static final String SUBSCRIBED_APPLICATIONS = "subscribedApplications";
  private static final String TENANT_ID_FIELD = "tenantId";
  private static final String TENANT_STATUS_FIELD = "status";
  /**
   * Compared case-insensitively, so "ready" or "Ready" in the response also counts.
   */
  private static final String TENANT_ID_STATUS = "READY";

  public TenantServiceClient(CosServiceLookup serviceLookupProvider,
      Properties ctxProperties) throws ServiceException
  {
    // Passes the tenant service name so the base class resolves and calls that service for every
    // invokeService here.
    super(serviceLookupProvider, ctxProperties, OMCService.TENANT_SERVICE.getName());
  }

  /**
   * Calls the tenant service and returns the ids of all READY tenants subscribed to the orchestration service.
   *
   * @return list of tenant ids
   */
  public List<String> getAllTenantIds() throws ServiceException
  {
    List<String> tenants = new ArrayList<String>();
    try {
      // The serviceType=Orchestration query parameter makes the server do the filtering; only the
      // status check below happens locally.
      MultivaluedMapImpl multiValueMap = new MultivaluedMapImpl();
      multiValueMap.add(SERVICE_TYPE, "Orchestration");
      ClientResponse response = invokeService(new ServiceCall(OMCServiceEndpoint.TENANT_SERVICE_GET_ALL_TENANTS, "GET", null, multiValueMap), null);

      if (response == null) {
        String error = "Could not retrieve tenants subscribed to Orchestration Service. Got null response.";
        // This and the non-OK case below throw unchecked IllegalArgumentException, which the
        // IOException catch does not intercept, so callers see it rather than a ServiceException.
        throw new IllegalArgumentException(error);
      }

      if (response.getStatus() != Response.Status.OK.getStatusCode()) {
        // A 204 means no tenants, so the response is closed and the empty list is returned instead
        // of an error.
        if (response.getStatus() == Response.Status.NO_CONTENT.getStatusCode()) {
          response.close();
          return tenants;
        }
        String error = String.format("Could not retrieve tenants with status %s. ", response.getStatus());
        if (response.hasEntity() && response.getStatus() != Response.Status.NO_CONTENT.getStatusCode()) {
          error = "Response: " + response.getEntity(String.class);
        }

        throw new IllegalArgumentException(error);
      }

      // Only the "items" array is read; a body without it, or a null tree, yields an empty list
      // rather than an error.
      JsonNode resultJsonObj = mapper.readTree(response.getEntityInputStream());
      if (resultJsonObj != null) {
        JsonNode itemsJsonObj = resultJsonObj.get(ITEMS);
        if (itemsJsonObj != null) {
          List<Map<String, String>> tenantList = new ArrayList<Map<String, String>>();
          // Each array element is bound as a generic map, so tenantId and status are read by key
          // without a typed bean.
          tenantList = mapper.readValue(itemsJsonObj.toString(), List.class);
          if (tenantList != null && !tenantList.isEmpty()) {
            for (Map<String, String> item : tenantList) {
              if (item != null) {
                String tenantId = item.get(TENANT_ID_FIELD);
                String status = item.get(TENANT_STATUS_FIELD);
                // For example, {tenantId:"t1",status:"READY"} is kept, while
                // {tenantId:"t2",status:"PROVISIONING"} and {tenantId:" ",status:"READY"} are
                // skipped.
                if (StringUtils.isNotBlank(tenantId) && TENANT_ID_STATUS.equalsIgnoreCase(status)) {
                  tenants.add(tenantId);
                }
              }
            }
          }
        }
      }
    }
    catch (IOException e) {
      LOG.error("Error while retrieving tenants", e);
      throw new ServiceException("Error while retrieving tenants", e);
    }
    LOG.debug("Successfully retrieved tenants.");

    return tenants;
  }

  /**
   * Gets the tenant's subscriptions by passing the tenant id in the identity-domain header. It
   * returns the subscribedApplications node re-serialized as JSON text, and throws
   * ServiceException on a null response, any non-200 status, a parse failure, or a missing node.
   */
  public String getSubscribedServices(String tenantId) throws ServiceException
  {
    Map<String, String> headers = new HashMap<String, String>();
    headers.put("X-USER-IDENTITY-DOMAIN-NAME", tenantId);
    final ServiceCall serviceCall = new ServiceCall(OMCServiceEndpoint.TENANT_SERVICE_GET_SUBSCRIPTIONS, "GET", headers,
        null);
    ClientResponse response = invokeService(serviceCall, null);
    if (response == null) {
      String error = "Could not retrieve subscribed services of tenant: " + tenantId;
      throw new ServiceException(error);
    }
    if (response.getStatus() != Response.Status.OK.getStatusCode()) {
      String errorMessage = "";
      // The response body is added to the message only when one exists and the status is not 204.
      if (response.hasEntity() && response.getStatus() != Response.Status.NO_CONTENT.getStatusCode()) {
        errorMessage = "Response: " + response.getEntity(String.class);
      }
      String error = String.format("Could not retrieve subscribed services of tenant: " + tenantId + "with status %s and error %s. ",
          response.getStatus(), errorMessage);
      throw new ServiceException(error);
    }
    try {
      JsonNode jsonNode = mapper.readTree(response.getEntityInputStream());
      JsonNode subscribedAppsNode = jsonNode.get(SUBSCRIBED_APPLICATIONS);
      if (subscribedAppsNode == null) {
        LOG.error("Error while retrieving tenants. Response does not contain subscribed applications");
        throw new ServiceException("Error while retrieving tenants. Response does not contain subscribed applications");
      }
      return subscribedAppsNode.toString();
    }
    catch (Exception e) {
      LOG.error("Error while retrieving tenants", e);
      throw new ServiceException("Error while retrieving tenants", e);
    }
  }

  /**
   * Checks whether the tenant is subscribed to the given service.
   *
   * @return true if the tenant is subscribed or the service needs no subscription, false otherwise
   */
  public boolean isSubscribed(String tenantId, OMCService omcService) throws ServiceException
  {
    // A service with no tenant service type needs no subscription, so this returns true without
    // calling the tenant service.
    if (StringUtils.isBlank(omcService.getTenantServiceType())) {
      return true;
    }

    String subscribedServices = getSubscribedServices(tenantId);
    if (StringUtils.isBlank(subscribedServices)) {
      return false;
    }

    String supportedServiceType = omcService.getTenantServiceType();
    // Each text value in the subscribed applications JSON is compared with the type as a whole.
    try {
      // For example, if the type is "B" and the subscribed JSON is ["A","B"], the array's second
      // element matches and the result is true. "b" would not match, because the comparison is
      // exact and case-sensitive.
      return containsText(mapper.readTree(subscribedServices), supportedServiceType);
    }
    catch (IOException e) {
      LOG.error("Error while reading subscribed services", e);
      throw new ServiceException("Error while reading subscribed services", e);
    }
  }

  /**
   * Depth-first search that returns true on the first textual node equal to value. Iterating an
   * object node visits its field values, not its keys, so keys never match. Numbers, booleans and
   * nulls have no children and return false.
   */
  private static boolean containsText(JsonNode node, String value)
  {
    if (node.isTextual()) {
      return value.equals(node.getTextValue());
    }
    for (JsonNode child : node) {
      if (containsText(child, value)) {
        return true;
      }
    }
    return false;
  }
}
