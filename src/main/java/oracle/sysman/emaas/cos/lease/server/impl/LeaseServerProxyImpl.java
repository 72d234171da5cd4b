/*
 * Turns the leasing server's REST endpoints into typed Java calls for owners, resource groups,
 * resources, heartbeats and leases. Each call builds its path from PathConstants.LEASING and sends
 * it through the injected RestServiceInvoker. A JSONReader type constructor tells the invoker how
 * to parse the reply, and the method then inspects the returned ServerResponse. A success status
 * yields the parsed body, a 404 mostly becomes a domain-specific not-found exception, and other
 * statuses become an OutboundCallException carrying the status. Bulk POSTs wrap their payload in
 * Items, and register and subscribe read the server's per-item result code through status().
 */
package oracle.sysman.emaas.cos.lease.server.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.constants.PathConstants;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emaas.cos.lease.server.LeaseServerProxy;
import oracle.sysman.emaas.cos.lease.server.RestServiceInvoker;
import oracle.sysman.emaas.cos.lease.server.exceptions.OutboundCallException;
import oracle.sysman.emaas.cos.lease.server.exceptions.OwnerAlreadyExistsException;
import oracle.sysman.emaas.cos.lease.server.exceptions.OwnerNotFoundException;
import oracle.sysman.emaas.cos.lease.server.exceptions.ResourceGroupNotFoundException;
import oracle.sysman.emaas.cos.lease.server.exceptions.ResourceNotFoundException;
import oracle.sysman.emaas.cos.lease.server.vo.HeartBeatStatus;
import oracle.sysman.emaas.cos.lease.server.vo.Items;
import oracle.sysman.emaas.cos.lease.server.vo.ResourceGroupDeepView;
import oracle.sysman.emaas.cos.lease.vo.ClusterShapeCode;
import oracle.sysman.emaas.cos.lease.vo.Owner;
import oracle.sysman.emaas.cos.lease.vo.Ownership;
import oracle.sysman.emaas.cos.lease.vo.Resource;
import oracle.sysman.emaas.cos.lease.vo.ResourceGroup;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LeaseServerProxyImpl implements LeaseServerProxy {

  /**
   * Only extractCode writes to this logger, tracing the server's per-item code and reason at debug
   * level.
   */
  private Logger logger = LogManager.getLogger(LeaseServerProxyImpl.class);
  
  /**
   * This invoker is the sole channel to the leasing server: every method sends through it, and
   * stop() shuts it down.
   */
  private final RestServiceInvoker externalCall;

  public LeaseServerProxyImpl(
      RestServiceInvoker outboundCaller) {
    externalCall = outboundCaller;
  }

  @Override
  public void start() {
  }
  
  @Override
  public List<Owner> owners() throws OutboundCallException {
    // The server wraps lists in an Items envelope, so the type is parametrised as Items<Owner> and
    // the elements are deserialised straight into Owner objects.
    ServerResponse<Items<Owner>> response =
        externalCall.get(PathConstants.LEASING.owners(),
            JSONReader.getParametricTypeConstructor(Items.class, Owner.class));

    if (response.isSuccessful()) {
      return response.getResponse().getItems();
    }

    throw new OutboundCallException(String.format("Unable to fetch owners and the response code is(%s)", response.getStatus()));
  }

  @Override
  public List<ResourceGroup> resourceGroups() throws OutboundCallException {
    // Groups are parsed as raw maps and converted one by one with ResourceGroup.create(Map), not
    // deserialised directly into ResourceGroup.
    ServerResponse<Items<Map>> response =
        externalCall.get(PathConstants.LEASING.resourceGroups(),
            JSONReader.getParametricTypeConstructor(Items.class, Map.class));

    List<ResourceGroup> groups = new ArrayList<>();
    if (response.isSuccessful()) {
      for (Map resourceGroupMap : response.getResponse().getItems()) {
        groups.add(ResourceGroup.create(resourceGroupMap));
      }
      return groups;
    }

    throw new OutboundCallException(String.format("Unable to fetch owners and the response code is(%s)", response.getStatus()));
  }

  @Override
  public List<Map> registerResourceGroups(Collection<String> resourceGroups)
      throws OutboundCallException {

    // Each name becomes a ResourceGroup with an empty resource list, and all of them go in one
    // bulk POST, so ["a","b"] sends two items in a single request.
    Items<ResourceGroup> items = new Items<>();
    ServerResponse<Items<Map>> response = null;
    for (String resourceGroupName : resourceGroups) {
      items.add(ResourceGroup.create(resourceGroupName, Collections.EMPTY_LIST));
    }

    // The raw Items.class leaves each returned item as a Map. Per-item codes are not checked here,
    // so callers can pass each map to status() to learn which groups were created.
    response =
        externalCall.post(PathConstants.LEASING.resourceGroups(), items,
            JSONReader.getJavaTypeConstructor(Items.class));

    if (response != null && response.isSuccessful()) {
      return response.getResponse().getItems();
    }

    throw new OutboundCallException(String.format("Unable to register resource groups and server response code is(%s)", response.getStatus()));
  }

  @Override
  public ResourceGroupDeepView completeViewOf(ResourceGroup group)
      throws ResourceGroupNotFoundException, OutboundCallException {
    // A 404 means the server has no group with this uuid, which is reported as
    // ResourceGroupNotFoundException rather than as a generic call failure.
    ServerResponse<ResourceGroupDeepView> response =
        externalCall.get(PathConstants.LEASING.dumpStateOf(group.getUuid()),
            JSONReader.getJavaTypeConstructor(ResourceGroupDeepView.class));

    if (response.isSuccessful()) {
      return response.getResponse();
    }

    if (response.isNotFound()) {
      throw new ResourceGroupNotFoundException("Resource Group  not found :"
          + group.getUuid());
    }
    
    throw new OutboundCallException(String.format("Unable to fetch view of resource group %s and the response code is(%s)", group.getUuid(), response.getStatus()));
  }

  @Override
  public boolean register(Owner owner) throws OutboundCallException,
      OwnerAlreadyExistsException {
    // The owner is sent as a one-element bulk request. An HTTP success only means the batch was
    // accepted, so the per-item code in the first result decides the outcome.
    Items<Owner> items = new Items<>();
    items.add(owner);
    ServerResponse<Items<Map>> response =
        externalCall.post(PathConstants.LEASING.owners(), items,
            JSONReader.getJavaTypeConstructor(Items.class));

    if (response.isSuccessful()) {

      // For example, code 0 returns true and code 2 (ALREADY_EXISTS) raises
      // OwnerAlreadyExistsException. Code 1, code 3 or an unknown code raises
      // OutboundCallException naming that status.
      BulkRequestResponseCodes.Status status = status(response.getResponse().first());
      if (status == BulkRequestResponseCodes.Status.SUCCESS) {
        return true;
      }

      if (status == BulkRequestResponseCodes.Status.ALREADY_EXISTS) {
        throw new OwnerAlreadyExistsException("Owner already exists");
      }

      throw new OutboundCallException("Call failed with status:"
          + response.getStatus() + " code: " + status.toString());
    }
    
    throw new OutboundCallException(String.format("Unable to register owner and server response code is(%s)", response.getStatus()));
  }

  @Override
  public boolean subscribe(String resourceGroup, Owner owner)
      throws OutboundCallException, OwnerAlreadyExistsException, ResourceGroupNotFoundException {
    // This follows the same one-item bulk pattern as register. A 404 at HTTP level is reported as
    // a missing resource group.
    Items items = new Items<>();
    items.add(owner);
    ServerResponse<Items<Map>> response =
        externalCall.post(
            PathConstants.LEASING.subscription(resourceGroup),
            items,
            JSONReader.getJavaTypeConstructor(Items.class));
    
    if (response.isSuccessful()) {
      if (status(response.getResponse().first()) == BulkRequestResponseCodes.Status.SUCCESS) {
        return true;
      }

      if (status(response.getResponse().first()) == BulkRequestResponseCodes.Status.ALREADY_EXISTS) {
        throw new OwnerAlreadyExistsException("Owner mapping already exists");
      }

      throw new OutboundCallException("Call failed");
    }
    
    if(response.isNotFound()) {
      throw new ResourceGroupNotFoundException("Resource Group  not found :" + resourceGroup); 
    }
    
    throw new OutboundCallException(String.format("Unable to sign up for owners to resource groups and server response code is(%s)", response.getStatus()));
  }

  @Override
  public boolean unsubscribe(ResourceGroup resourceGroup, Owner owner)
      throws OutboundCallException, ResourceGroupNotFoundException {
    // Any success status, including 204 with no body, returns true. A 404 cannot tell a missing
    // owner from a missing group, so both are reported as ResourceGroupNotFoundException.
    ServerResponse response =
        externalCall.delete(PathConstants.LEASING.unsubscription(resourceGroup.getUuid(), owner.getUuid()));

    if (response.isSuccessful()) {
      return true;
    }
    
    if (response.isNotFound()) {
      throw new ResourceGroupNotFoundException( "Owner or Resource group not exists" );
    }
    
    throw new OutboundCallException(String.format("Un-subscription request failed with response code (%s)", response.getStatus()));
  }

  @Override
  public boolean unregister(Owner owner) throws OwnerNotFoundException, OutboundCallException {
    // The owner is deleted by uuid. A 404 means the server does not know this owner.
    ServerResponse response = externalCall.delete(PathConstants.LEASING.owner(owner.getUuid()));

    if (response.isSuccessful()) {
      return true;
    }
 
    if (response.isNotFound()) {
      throw new OwnerNotFoundException("Owner not exists");
    }
    
    throw new OutboundCallException(String.format("Owner un-registration failed and server response code is(%s)", response.getStatus()));
  }

  @Override
  public ResourceGroup resources(ResourceGroup rGrp) throws OutboundCallException, ResourceGroupNotFoundException {

    // Builds a ResourceGroup from the argument's uuid and the fetched resources and returns it to
    // the caller. Only the uuid of the argument is used.
    ServerResponse<Items<Resource>> sResponse = externalCall.get(PathConstants.LEASING.resourcesOf(rGrp.getUuid()),
        JSONReader.getParametricTypeConstructor(Items.class, Resource.class));

    if (sResponse.isSuccessful()) {   
      return ResourceGroup.create(rGrp.getUuid(), sResponse.getResponse().getItems());
    }

    if (sResponse.isNotFound()) {
      throw new ResourceGroupNotFoundException("Resource group is not found");
    }

    throw new OutboundCallException(String.format("Unable to fetch owners and the response code is(%s)", sResponse.getStatus()));
  }

  @Override
  public List<Map> registerResources(String resourceGroup, Collection<String> resources) throws OutboundCallException {
    // Each name becomes a Resource, and all of them are posted in one bulk request. As in
    // registerResourceGroups, the raw result maps are returned without checking per-item codes.
    Items<Resource> items = new Items<>();
    for (String resource : resources) {
      items.add(Resource.create(resource));
    }

    ServerResponse<Items<Map>> response = externalCall.post(PathConstants.LEASING.resourcesOf(resourceGroup), items,
        JSONReader.getJavaTypeConstructor(Items.class));

    if (response != null && response.isSuccessful()) {
      return response.getResponse().getItems();
    }

    // This message names the group but not the HTTP status.
    throw new OutboundCallException(String.format("Unable to create resources for resource group (%s)", resourceGroup));
  }

  @Override
  public List<ClusterShapeCode> heartbeat(Owner owner, long timeout, List<ClusterShapeCode> resourceGroupsClusterShapeCodes)
      throws OwnerNotFoundException, OutboundCallException {

    // Jersey reads these client properties in milliseconds. Both the connect timeout and the read
    // timeout are set to the same value, bounding this single heartbeat call.
    Map<String, Object> settings = new HashMap<>();
    settings.put("com.sun.jersey.client.property.connectTimeout", (int) timeout);
    settings.put("com.sun.jersey.client.property.readTimeout", (int) timeout);

    // The caller's cluster-shape codes for its groups travel in the body. The server answers with
    // its own list, which is returned as is.
    ServerResponse<HeartBeatStatus> response =
        externalCall.post(PathConstants.LEASING.heartbeat(owner.getUuid()), settings, new HeartBeatStatus(resourceGroupsClusterShapeCodes),
            JSONReader.getJavaTypeConstructor(HeartBeatStatus.class));

    if (response.isSuccessful()) {
      return response.getResponse().getResourceGroupStatuses();
    }

    if (response.isNotFound()) {
      throw new OwnerNotFoundException("owner is not registered");
    }

    throw new OutboundCallException(String.format("Ping request failed and the response code is(%s)", response.getStatus()));
  }

  @Override
  public List<Ownership> lease(Owner owner, ResourceGroup group, List<Ownership> resourcesOwnerships) throws OwnerNotFoundException,
      OutboundCallException {

    // The caller's ownership list becomes the Items payload unchanged. The reply's Ownership items
    // are returned as the server sent them.
    Items<Ownership> items = new Items<>();
    items.setItems(resourcesOwnerships);

    ServerResponse<Items<Ownership>> response =
        externalCall.post(PathConstants.LEASING.leasing(group.getUuid(), owner.getUuid()), items,
            JSONReader.getParametricTypeConstructor(Items.class, Ownership.class));

    if (response.isSuccessful()) {
      return response.getResponse().getItems();
    }
    
    // A 404 cannot tell a missing owner from a missing group, so both surface as
    // OwnerNotFoundException.
    if (response.isNotFound()) {
      throw new OwnerNotFoundException("Either Owner or Resource Group not found");
    }
    
    throw new OutboundCallException(String.format("lease request failed and the response code is(%s)", response.getStatus()));
  }

  @Override
  public int updateResourceGroup(ResourceGroup group) throws OutboundCallException, ResourceGroupNotFoundException {
    ServerResponse<Items<ResourceGroup>> sResponse;

    // Any exception from the invoker is wrapped in OutboundCallException so callers face one
    // checked failure type.
    try {
      sResponse = externalCall.put(PathConstants.LEASING.resourceGroup(group.getUuid()), group,
          JSONReader.getJavaTypeConstructor(ResourceGroup.class));
    } catch (Exception e) {
      throw new OutboundCallException("Unable to update resource group", e);
    }

    if (sResponse.isNotFound()) {
      throw new ResourceGroupNotFoundException(String.format("Resource group is not found and status code is (%d)", sResponse.getStatus()));
    }

    // Only a 404 raises an exception here. Every other status, success or not, is returned as an
    // int for the caller to judge.
    return sResponse.getStatus();
  }

  @Override
  public ServerResponse<Resource> updateResource(String groupId, Resource resource)
      throws OutboundCallException {
    ServerResponse<Resource> sResponse;

    // Invoker exceptions are wrapped in OutboundCallException here as well.
    try {
      sResponse = externalCall.put(PathConstants.LEASING.resource(groupId, resource.getUuid()), resource,
          JSONReader.getJavaTypeConstructor(Resource.class));
    } catch (Exception e) {
      throw new OutboundCallException("Unable to update resource", e);
    }

    if (sResponse.isNotFound()) {
      throw new OutboundCallException(String.format("Unable to update resource and status code is (%d)", sResponse.getStatus()));
    }

    // Only a 404 raises an exception, and it is reported as OutboundCallException. Any other
    // status comes back inside the whole ServerResponse, so the caller must check isSuccessful().
    return sResponse;
  }

  @Override
  public Resource getResource(String groupId, String resourceId) throws OutboundCallException, ResourceNotFoundException {

    // A 404 becomes ResourceNotFoundException, while other non-success statuses become
    // OutboundCallException with the status.
    ServerResponse<Resource> sResponse =
        externalCall.get(PathConstants.LEASING.resource(groupId, resourceId), JSONReader.getParametricTypeConstructor(Resource.class));

    if (sResponse.isSuccessful()) {
      return sResponse.getResponse();
    }

    if (sResponse.isNotFound()) {
      throw new ResourceNotFoundException("Resource is not found");
    }
    
    throw new OutboundCallException(String.format("Unable to get resource and status code is (%d)", sResponse.getStatus()));
  }

  /**
   * Extracts status of a request out of error code and reason returned by server.
   */
  @Override
  public BulkRequestResponseCodes.Status status(Map result) {
    // Works on one result map from a bulk reply. For example, {"code":2,"reason":"..."} maps to
    // ALREADY_EXISTS.
    Integer code = extractCode(result);

    // Codes 0 to 3 map to named statuses. Any other value maps to FAILURE, including the -1 that
    // extractCode returns for a null or empty map.
    switch (code) {
    case 0:
      return BulkRequestResponseCodes.Status.SUCCESS;
    case 1:
      return BulkRequestResponseCodes.Status.CONFLICT;
    case 2:
      return BulkRequestResponseCodes.Status.ALREADY_EXISTS;
    case 3:
      return BulkRequestResponseCodes.Status.NOT_FOUND;
    default:
      return BulkRequestResponseCodes.Status.FAILURE;
    }
  }

  /**
   * Extracts code from the response map, or -1 when the map is null or empty.
   */
  private Integer extractCode(Map result) {
    // A null or empty map returns -1 at once, so status() reports FAILURE without reading any
    // keys.
    if (result == null || result.isEmpty()) {
      return -1;
    }

    // The reason is read only so it can be logged; the outcome depends on the code alone.
    Integer code = (Integer) result.get("code");
    String reason = (String) result.get("reason");

    logger.debug(" Response code {} and reason {}", code, (reason != null ? reason : "N/A"));

    return code;
  }

  @Override
  public void stop() {
    // Shutting down the invoker ends this proxy's ability to reach the server.
    externalCall.stop();
  }
}
