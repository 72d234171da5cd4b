package oracle.sysman.emaas.cos.lease.client.algorithms.vo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.emaas.cos.lease.utils.LeaseUtils;
import oracle.sysman.emaas.cos.lease.vo.Owner;
import oracle.sysman.emaas.cos.lease.vo.Ownership;
import oracle.sysman.emaas.cos.lease.vo.Resource;
import oracle.sysman.emaas.cos.lease.vo.ResourceGroup;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Encapsulates the view of this owner with respect to the attached
 * ResourceGroup. This gives a holistic view of the ownership based
 * on the computed resourceRange
 */
public class OwnerContext {
    private static final Logger logger = LogManager.getLogger(OwnerContext.class);

    private final Owner owner;

    private final ResourceGroup resourceGroup;

    /**
     * Keyed by resource name; concurrent maps let readers iterate while a new range is being
     * applied.
     */
    private final Map<String, Resource> eligibleResources = new ConcurrentHashMap<String, Resource>();

    private final Map<String, Resource> ownedResources = new ConcurrentHashMap<String, Resource>();

    public OwnerContext(Owner owner, ResourceGroup resourceGroup) {
        this.owner = owner;
        this.resourceGroup = resourceGroup;
    }

    /**
     * Gives the reference to the application registering entity
     *
     * @return Owner value object
     */
    public Owner getOwner() {
        return owner;
    }

    /**
     * Gives the details of the underlying resource group instance
     *
     * @return resource group instance
     */
    public ResourceGroup getResourceGroup() {
        return resourceGroup;
    }

    /**
     * Gives number of resources associated with the underlying resource group
     *
     * @return resources count
     */
    public int getResourcesCount() {
        // A missing resource group counts as zero resources, which makes compute skip the range
        // step.
        return resourceGroup != null ? resourceGroup.getResources().size() : 0;
    }

    /**
     * Get the collection of resources eligible for ownership for this owner.
     *
     * This is based on the subscribed resourceGroup and the total list registered
     * with the system.
     *
     * @return a set of resources
     */
    public Collection<Resource> getEligibleResources() {
        return eligibleResources.values();
    }

    /**
     * Gets the list of owned resources by this owner
     *
     * @return a live collection that gets updated on various ownership operations
     */
    public Collection<Resource> getOwnedResources() {
        return ownedResources.values();
    }

    /**
     * Provides a quick view of the ownership details associated with this owner
     * in the current ownership cycle.
     *
     * @return collection of Owner ⇔ Resources mapping
     */
    public List<Ownership> getResourcesOwnership() {
        List<Ownership> ownerships = new ArrayList<Ownership>();
        for (Resource resource : eligibleResources.values()) {
            ownerships.add(new Ownership(owner.getUuid(), resource.getUuid()));
        }
        return ownerships;
    }

    /**
     * Accepts ownership of the specified resources for the current owner.
     *
     * Simply accepts all the specified ownerships.
     *
     * @param ownerships
     * @return owned resources.
     */
    public List<Resource> ownThese(Collection<Ownership> ownerships) {
        List<Resource> ownedResources = new ArrayList<Resource>();

        for (Ownership ownership : ownerships) {
            // An ownership for a resource that is not eligible is skipped, since
            // ConcurrentHashMap rejects null values.
            Resource resourceOwned = eligibleResources.get(ownership.getResourceId());
            if (resourceOwned == null) {
                continue;
            }
            this.ownedResources.put(ownership.getResourceId(), resourceOwned);
            ownedResources.add(resourceOwned);
        }
        return ownedResources;
    }

    /**
     * Checks if assigned resources are owned by the agent as well.
     *
     * @return true - if eligible resources are a subset of owned resources
     * false - if owned resources doesn't have access to all eligible
     * resources.
     */
    public boolean isAllEligibleResourcesOwned() {
        // True for an empty eligible set, since there is nothing left unowned.
        boolean subSetOwned = true;
        for (String resource : eligibleResources.keySet()) {
            if (!ownedResources.containsKey(resource)) {
                subSetOwned = false;
                break;
            }
        }
        return subSetOwned;
    }


    /**
     * Populates all the resources eligible for this owner based on the range
     * supplied from outside.
     * 根据分配的范围，选取该Owner(客户端)的Eligible Resources
     *
     * @param sortedResources 按简单字典方式排好顺的资源名列表
     * @param range           分配给Owner(客户端)的资源范围
     * @return true - if there is change in resource distribution
     * false - if there is no change in resource distribution
     */
    public boolean setEligibleResources(List<String> sortedResources, Range range) {
        // The old names are copied before clearing so the change check can compare against them.
        List<String> resourcesCopy = new ArrayList<String>(eligibleResources.keySet());
        eligibleResources.clear();
        // Ownership is reset too, so every resource in the new range has to be owned again through
        // ownThese.
        ownedResources.clear();
        // subList end is exclusive, hence +1 on the inclusive range end; a range past the list
        // size throws IndexOutOfBoundsException.
        List<String> belongsToMe = sortedResources.subList(range.getStart(), range.getEnd() + 1);
        for (String resourceName : belongsToMe) {
            eligibleResources.put(resourceName, resourceGroup.getResourceByName(resourceName));
        }
        return findChange(resourcesCopy);
    }

    /**
     * Compares old resource distribution and current one to check if any change.
     *
     * @param previousCopy of the resource distribution
     * @return true - if there is change in ownership. Includes addition or deletion
     * of resources
     * false - if the changes are same.
     */
    private boolean findChange(List<String> previousCopy) {
        List<String> latestCopy = new ArrayList<String>(eligibleResources.keySet());
        // A copy is needed because the previous list is trimmed before it is used to trim the
        // latest one.
        List<String> temp = new ArrayList<String>(previousCopy);
        previousCopy.removeAll(latestCopy);
        latestCopy.removeAll(temp);
        logger.info((String.format(" %s total resources %s [Gained %s Lost %s] ", owner.getUuid(), LeaseUtils.asResourceNames(eligibleResources.values()), latestCopy, previousCopy)));
        // After the two removals, previousCopy holds the lost names and latestCopy the gained
        // ones; either being non-empty counts as a change.
        return !(previousCopy.isEmpty() && latestCopy.isEmpty());
    }
}
