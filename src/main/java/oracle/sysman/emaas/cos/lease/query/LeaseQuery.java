package oracle.sysman.emaas.cos.lease.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.lease.client.ClientConfig;
import oracle.sysman.emaas.cos.lease.server.LeaseServerProxy;
import oracle.sysman.emaas.cos.lease.server.RestServiceInvoker;
import oracle.sysman.emaas.cos.lease.server.exceptions.OutboundCallException;
import oracle.sysman.emaas.cos.lease.server.exceptions.OwnerNotFoundException;
import oracle.sysman.emaas.cos.lease.server.exceptions.ResourceGroupNotFoundException;
import oracle.sysman.emaas.cos.lease.server.exceptions.ResourceNotLeasedException;
import oracle.sysman.emaas.cos.lease.server.impl.LeaseManagerServiceInvoker;
import oracle.sysman.emaas.cos.lease.server.vo.ResourceGroupDeepView;
import oracle.sysman.emaas.cos.lease.utils.LeaseUtils;
import oracle.sysman.emaas.cos.lease.vo.Owner;
import oracle.sysman.emaas.cos.lease.vo.Ownership;
import oracle.sysman.emaas.cos.lease.vo.Resource;
import oracle.sysman.emaas.cos.lease.vo.ResourceGroup;

/**
 * The query interface for the lease manager.
 */
public class LeaseQuery {

    private final LeaseServerProxy proxy;
    private final ClientConfig config;

    public LeaseQuery(ClientConfig config) {
        this.proxy = config.getServerProxy();
        this.config = config;
    }

    /**
     * Gives the underlying configuration for the LeaseQuery
     *
     * @return client configuration of this query
     */
    public ClientConfig config() {
        return config;
    }

    /**
     * Lists all the registered owners from the CoS Lease Manager with help of the configured server proxy instance.
     *
     * @return list of owner instances.
     * @throws OutboundCallException if there is some server error.
     */
    public List<Owner> owners() throws OutboundCallException {
        return proxy.owners();
    }

    /**
     * Lists all resource groups registered with the the CoS Lease Server with help of
     * the configured server proxy.
     *
     * @return collection of list resource groups from the server
     * @throws OutboundCallException thrown if there is any server error.
     */
    public List<ResourceGroup> resourceGroups() throws OutboundCallException {
        return proxy.resourceGroups();
    }

    /**
     * Lists all the resources underlying for the specified resource group.
     * <p/>
     * Note: The resources returned have no bearing on the CoS client subscription. Can be used by
     * application developer for resource validation (Eg: Slice name validation)
     *
     * @param resourceGroup the resource group for which slices needs to be returned
     * @return collection of resources that are part of the resource group
     * @throws ResourceGroupNotFoundException if the resource group doesn't exist on the CoS Lease server
     * @throws OutboundCallException          thrown if there is any server error.
     */
    public Collection<Resource> resourcesOf(ResourceGroup resourceGroup)
            throws ResourceGroupNotFoundException, OutboundCallException {
        return proxy.resources(resourceGroup).getResources();

    }

    /**
     * Lists all the owned resources of the requesting CoS client (Application) belonging to the specified resource group
     *
     * @param ownerId       the CoS client(Application) identifier against whom the leases are captured.
     * @param resourceGroup the resource group from which a subset of resources are returned that are exclusively
     *                      owned by the specified CoS client(Application)
     * @return collection of resources based pertaining to resource instance specified
     * @throws ResourceGroupNotFoundException if the resource group doesn't exist on the CoS Lease server
     * @throws OwnerNotFoundException         if the ownerId (CoS Client identifier) doesn't exist on the Server
     * @throws OutboundCallException          thrown if there is any server error.
     */
    public List<Resource> resourcesOwnedBy(String ownerId, ResourceGroup resourceGroup)
            throws ResourceGroupNotFoundException, OwnerNotFoundException, OutboundCallException {
        // Each call fetches a fresh full view from the server; nothing is cached between calls.
        ResourceGroupDeepView view = proxy.completeViewOf(resourceGroup);
        List<Ownership> leases = view.getLeases();
        Map<String, Resource> totalResourcesOfGroup = LeaseUtils.asResourceMap(view.getResources());
        // Membership is checked before the leases are scanned, so an owner with no leases gets an
        // empty list while an unknown owner gets an exception.
        if (!LeaseUtils.asOwnerList(view.getOwners()).contains(ownerId)) {
            throw new OwnerNotFoundException("Owner not subscribed to this resource");
        }
        List<Resource> result = new ArrayList<Resource>();
        for (Ownership lease : leases) {
            if (lease.getOwnerId().equals(ownerId)) {
                // A lease whose resource id is missing from the group's resources adds null to the
                // result.
                result.add(totalResourcesOfGroup.get(lease.getResourceId()));
            }
        }
        return result;
    }

    /**
     * Lists all the leases captured for the specified resource group
     *
     * @param resourceGroup the resource instance holding its identifier
     * @return collection of leases based pertaining to resource instance specified
     * @throws ResourceGroupNotFoundException if the resource group doesn't exist on the CoS Lease server
     * @throws OutboundCallException          thrown if there is any server error.
     */
    public List<Ownership> leasesOf(ResourceGroup resourceGroup) throws ResourceGroupNotFoundException, OutboundCallException {
        ResourceGroupDeepView view = proxy.completeViewOf(resourceGroup);
        return view.getLeases();
    }

    /**
     * Lists all the owners ({@link Owner}) that are subscribed to specified resource group
     *
     * @param resourceGroup the resource instance holding its identifier
     * @return collection of owners subscribed to the specified resource group
     * @throws ResourceGroupNotFoundException if the resource group doesn't exist on the CoS Lease server
     * @throws OutboundCallException          thrown if there is any server error.
     */
    public List<Owner> subscribedTo(ResourceGroup resourceGroup)
            throws ResourceGroupNotFoundException, OutboundCallException {
        return proxy.completeViewOf(resourceGroup).getOwners();
    }

    /**
     * Finds the lease owner for the specified resource defined within a resource group
     *
     * @param resourceGroup the resource group identifier
     * @param resource      the resource where the lease has been captured
     * @return owner instance who is holding the resource identifier
     * @throws ResourceGroupNotFoundException if the resource group doesn't exist on the CoS Lease server
     * @throws OwnerNotFoundException         if the lease owner is not among the registered owners
     * @throws ResourceNotLeasedException     if the specified resource is not currently held on the lease server
     * @throws OutboundCallException          thrown if there is any server error.
     */
    public Owner ownerOf(ResourceGroup resourceGroup, Resource resource)
            throws ResourceGroupNotFoundException, OwnerNotFoundException,
            ResourceNotLeasedException,
            OutboundCallException {
        ResourceGroupDeepView view = proxy.completeViewOf(resourceGroup);
        Owner owned;
        // An empty lease list and an unmatched resource are both reported as
        // ResourceNotLeasedException, each with its own message.
        if (!view.getLeases().isEmpty()) {
            for (Ownership ownership : view.getLeases()) {
                // Only the first lease matching the resource id is used.
                if (ownership.getResourceId().equals(resource.getUuid())) {
                    owned = LeaseUtils.searchOwner(view.getOwners(), ownership.getOwnerId());
                    if (owned != null) {
                        return owned;
                    } else {
                        throw new OwnerNotFoundException("Owner id present in leases but not present in the registered owners");
                    }
                }
            }
            throw new ResourceNotLeasedException(String.format("Either resource %s not present under specified %s or not leased yet ", resource.getUuid(), resourceGroup.getUuid()));
        } else {
            throw new ResourceNotLeasedException("Leases are not present for the resource group " + resourceGroup.getUuid());
        }
    }

    /***
     * Frees up holding up system resources if any while building and accessing
     */
    public void release() {
        // Stops the proxy owned by the config, so any other user of the same config loses its
        // proxy as well.
        this.config.getServerProxy().stop();
    }

    /**
     * Build the query instance for querying the CoS Lease Server
     *
     * @return query instance interacting with the app property set internally
     */
    public static LeaseQuery build() throws ServiceException {
        // Uses the default invoker; the overload below lets callers supply their own server IO.
        return build(new LeaseManagerServiceInvoker());
    }

    /**
     * Build the query instance for querying the CoS Lease Server
     *
     * @param invoker - handler that can be used for the server io
     * @return a built instance of query CoS Lease manager instance
     */
    public static LeaseQuery build(RestServiceInvoker invoker) throws ServiceException {
        ClientConfig cc = new ClientConfig(invoker);
        return new LeaseQuery(cc);
    }


}
