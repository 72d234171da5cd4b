/*
 * Declares the client-side calls to a lease server: listing owners and resource groups,
 * registering groups, resources and owners, subscribing owners to groups, heartbeating, requesting
 * ownership leases, unsubscribing, unregistering, and updating or fetching groups and resources.
 * Every method except status declares OutboundCallException for a failed remote call, plus
 * not-found or already-exists exceptions where a lookup can miss or collide. Extending
 * ServiceLifeCycle means an implementation also carries that interface's lifecycle contract.
 */
package oracle.sysman.emaas.cos.lease.server;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import oracle.sysman.emaas.cos.internal.lease.ServiceLifeCycle;
import oracle.sysman.emaas.cos.lease.server.exceptions.OutboundCallException;
import oracle.sysman.emaas.cos.lease.server.exceptions.OwnerAlreadyExistsException;
import oracle.sysman.emaas.cos.lease.server.exceptions.OwnerNotFoundException;
import oracle.sysman.emaas.cos.lease.server.exceptions.ResourceGroupNotFoundException;
import oracle.sysman.emaas.cos.lease.server.exceptions.ResourceNotFoundException;
import oracle.sysman.emaas.cos.lease.server.impl.BulkRequestResponseCodes;
import oracle.sysman.emaas.cos.lease.server.impl.ServerResponse;
import oracle.sysman.emaas.cos.lease.server.vo.ResourceGroupDeepView;
import oracle.sysman.emaas.cos.lease.vo.ClusterShapeCode;
import oracle.sysman.emaas.cos.lease.vo.Owner;
import oracle.sysman.emaas.cos.lease.vo.Ownership;
import oracle.sysman.emaas.cos.lease.vo.Resource;
import oracle.sysman.emaas.cos.lease.vo.ResourceGroup;

public interface LeaseServerProxy extends ServiceLifeCycle {
    List<Owner> owners() throws OutboundCallException;
    List<ResourceGroup> resourceGroups() throws OutboundCallException;
    /**
     * Bulk calls return untyped per-item result maps, and status(Map) turns one such map into a
     * BulkRequestResponseCodes.Status.
     */
    List<Map> registerResourceGroups(Collection<String> rgNames) throws OutboundCallException;
    ResourceGroupDeepView completeViewOf(ResourceGroup rg) throws ResourceGroupNotFoundException, OutboundCallException;
    boolean register(Owner owner) throws OutboundCallException, OwnerAlreadyExistsException;

    boolean subscribe(String ownerId, Owner owner) throws OutboundCallException, OwnerAlreadyExistsException,
            ResourceGroupNotFoundException;

    ResourceGroup resources(ResourceGroup rg) throws OutboundCallException, ResourceGroupNotFoundException;

    List<Map> registerResources(String resourcegroupName, Collection<String> resourceNames) throws OutboundCallException;

    /**
     * Reports the owner as alive, using a window in milliseconds and the caller's list of cluster
     * shapes, and returns a list of the same element type; an unknown owner surfaces as
     * OwnerNotFoundException.
     */
    List<ClusterShapeCode> heartbeat(Owner owner, long timeWindowInMillis,
                                final List<ClusterShapeCode> clusterInfo) throws OwnerNotFoundException, OutboundCallException;

    /**
     * Requests the given ownerships within one resource group on behalf of an owner, and returns a
     * list of Ownership.
     */
    List<Ownership> lease(Owner owner, ResourceGroup rg, final List<Ownership> reqestingOwnerships)
        throws OwnerNotFoundException, OutboundCallException;

    boolean unsubscribe(ResourceGroup rg, Owner owner) throws OutboundCallException, ResourceGroupNotFoundException;
    boolean unregister(Owner owner) throws OwnerNotFoundException, OutboundCallException;
    int updateResourceGroup(final ResourceGroup resourceGroup) throws OutboundCallException, ResourceGroupNotFoundException;
    ServerResponse<Resource> updateResource(String resourcegroupName, final Resource resource) throws OutboundCallException, ResourceGroupNotFoundException;
    Resource getResource(final String resourcegroupName, final String resourceName) throws OutboundCallException, ResourceNotFoundException;
    BulkRequestResponseCodes.Status status(Map result);
}
