package oracle.sysman.emaas.cos.lease.utils;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import com.google.common.collect.Multiset;
import com.google.common.collect.Ordering;
import com.google.common.primitives.Ints;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emaas.cos.lease.server.LeaseServerProxy;
import oracle.sysman.emaas.cos.lease.server.exceptions.OutboundCallException;
import oracle.sysman.emaas.cos.lease.server.exceptions.ResourceGroupNotFoundException;
import oracle.sysman.emaas.cos.lease.server.impl.LeaseManagerServiceInvoker;
import oracle.sysman.emaas.cos.lease.server.impl.LeaseServerProxyImpl;
import oracle.sysman.emaas.cos.lease.server.vo.ResourceGroupDeepView;
import oracle.sysman.emaas.cos.lease.vo.Resource;
import oracle.sysman.emaas.cos.lease.vo.ResourceGroup;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TenantSliceMappingUtils {

    private static final Logger LOG = LogManager.getLogger(TenantSliceMappingUtils.class);


    /**
     * Lease Server proxy used to call the Lease Manager Service
     */
    private LeaseServerProxy leaseServerProxy;

    private final LeaseManagerServiceInvoker leaseManagerServiceInvoker;

    @Autowired
    public TenantSliceMappingUtils(LeaseManagerServiceInvoker leaseManagerServiceInvoker) {
        this.leaseManagerServiceInvoker = leaseManagerServiceInvoker;
        initLeaseServerProxy(leaseManagerServiceInvoker);
    }

    /**
     * Static, so it is shared by all instances: a JVM-wide cache of tenant to slice that is never
     * evicted.
     */
    private static ConcurrentHashMap<String, String> tenantToSliceMap = new ConcurrentHashMap<>();


    private void initLeaseServerProxy(LeaseManagerServiceInvoker leaseManagerServiceInvoker) {
        // With a null invoker the proxy stays null, and every lease call then throws
        // NullPointerException.
        this.leaseServerProxy = (leaseManagerServiceInvoker != null) ? new LeaseServerProxyImpl(leaseManagerServiceInvoker) : null;
    }

    /**
     * Returns the slice assigned to tenantId in resourceGroup
     */
    public String getSliceForTenant(final String resourceGroup, final String tenantId) throws ResourceGroupNotFoundException, OutboundCallException, ServiceException {

        int responseCode = 0;

        String slice = tenantToSliceMap.get(tenantId);

        if (StringUtils.isBlank(slice)) {
            // Read, modify and write loop. Each pass re-reads the group, so a 409 conflict from a
            // stale entityVersion retries with fresh properties. There is no retry limit.
            do {
                ResourceGroupDeepView group = leaseServerProxy.completeViewOf(ResourceGroup.create(resourceGroup));

                //resourceGroup properties has the tenant to slice mapping saved as property with key tenants
                Properties resourceGroupProperties = group.getProperties();
                Map<String, String> mapFromProperties = (Map) resourceGroupProperties.get("tenants");

                //Check for local cache as well to get slice, for the case when tenantSliceMapping for tenant is not saved in resourceGroup properties yet
                if (MapUtils.isNotEmpty(mapFromProperties)) {
                    // Merges the server mapping into the local cache, so a tenant assigned
                    // elsewhere is reused and not reassigned.
                    tenantToSliceMap.putAll(mapFromProperties);
                }

                slice = tenantToSliceMap.get(tenantId);

                if (StringUtils.isNotBlank(slice)) {
                    return slice;
                }

                //Get the least loaded slice and associate it to this tenantId
                slice = getLeastLoadedSlice(group);
                if (slice == null) {
                    throw new ServiceException(String.format("Resource group %s owns no slices to assign to tenant %s", resourceGroup, tenantId));
                }

                //Add the tenants x slice relationship to the resourceGroup properties
                if (MapUtils.isEmpty(mapFromProperties)) {
                    mapFromProperties = new HashMap<>();
                }
                // The map from properties is updated in place, because the same object sits in
                // resourceGroupProperties.
                mapFromProperties.put(tenantId, slice);
                resourceGroupProperties.put("tenants", mapFromProperties);

                //Create a copy of group and update resource group properties to have tenant x slice relationship
                Map<String, Object> updatedResourceGroupMap = new HashMap<>();
                updatedResourceGroupMap.put("uuid", group.getUuid());
                // The entityVersion is sent back so the server can reject concurrent writers with
                // a 409.
                updatedResourceGroupMap.put("entityVersion", group.getEntityVersion());
                updatedResourceGroupMap.put("properties", resourceGroupProperties);

                ResourceGroup updatedGroup = ResourceGroup.create(updatedResourceGroupMap);
                responseCode = leaseServerProxy.updateResourceGroup(updatedGroup);
            }
            // retry on conflict (409)
            while(responseCode == 409);
            // The cache is written only after a 200, so a failed save does not leave a local
            // assignment.
            if (responseCode != 200) {
                throw new ServiceException(String.format("Error in saving tenant to slice mapping at lease manager. Received response code %s", responseCode));
            }
            tenantToSliceMap.put(tenantId, slice);
        }
        return slice;
    }

    /**
     * Gets the slice used by least number of tenants from a resourceGroup
     */
    public String getLeastLoadedSlice(ResourceGroupDeepView resourceGroup) {

        String slice = null;
        // Load is counted from the local cache across all groups, not from this group's own
        // mapping.
        Multimap<String, String> sliceToTenantMap = sortSlicesByNumberOfTenants(Multimaps.invertFrom(Multimaps.forMap(tenantToSliceMap), ArrayListMultimap.<String, String>create()));

        List<Resource> ownedSlices = resourceGroup.getResources();
        List<String> unassignedSlicesList = new ArrayList<>();
        for (Resource ownedSlice : ownedSlices) {
            unassignedSlicesList.add(ownedSlice.getUuid());
        }
        List<String> ownedSliceIds = new ArrayList<>(unassignedSlicesList);
        if (CollectionUtils.isNotEmpty(unassignedSlicesList)) {
            if (sliceToTenantMap != null && !sliceToTenantMap.isEmpty()) {
                // Drops slices that already have tenants, leaving only slices with no tenants.
                unassignedSlicesList.removeAll(sliceToTenantMap.keySet());
            }

            //If slices exists which doesn't have any tenants assigned to them, pick a slice randomly from that list
            if (CollectionUtils.isNotEmpty(unassignedSlicesList)) {
                // A random choice among empty slices spreads new tenants when several requests
                // arrive at once.
                slice = unassignedSlicesList.get(new Random().nextInt(unassignedSlicesList.size()));
            }
            // Else, pick a slice which is the least loaded
            else {
                // Takes the first owned key of the ascending ordering, i.e. the owned slice with
                // the fewest tenants. An empty group gives null.
                for (String candidate : sliceToTenantMap.keySet()) {//The map is sorted
                    if (ownedSliceIds.contains(candidate)) {
                        slice = candidate;
                        break;
                    }
                }
            }
        }
        return slice;
    }

    /**
     * Sort the slices by number of tenants. Less loaded slices appear before more loaded slices.
     *
     * @param multimap Slice to tenant map
     */
    public Multimap<String, String> sortSlicesByNumberOfTenants(Multimap<String, String> multimap) {

        ImmutableMultimap.Builder<String, String> sortedMap = ImmutableMultimap.builder();
        // Keys are inserted in order of rising tenant count, and ImmutableMultimap keeps insertion
        // order. Ties keep the order of the source multiset.
        for (Multiset.Entry<String> entry : ASCENDING_FREQ_ORDERING.sortedCopy(multimap.keys().entrySet())) {
            sortedMap.putAll(entry.getElement(), multimap.get(entry.getElement()));
        }
        return sortedMap.build();
    }

    private static final Ordering<Multiset.Entry<?>> ASCENDING_FREQ_ORDERING = new Ordering<Multiset.Entry<?>>() {
        @Override
        public int compare(Multiset.Entry<?> first, Multiset.Entry<?> second) {
            return Ints.compare(first.getCount(), second.getCount());
        }
    };

    /**
     * Creates a sorted inverted {@link Map} (slice -> tenants) for the tenant to slice relationships saved in the
     * tenant-slice-mapping resource group, for easier tenant distribution calculations
     */
    public Multimap<String, String> getSliceToTenantMap() throws ResourceGroupNotFoundException, OutboundCallException {
        String resourceGroup = "emaas.emcos.lease.tenant-slice-mapping.resourceGroup";
        ResourceGroupDeepView group = leaseServerProxy.completeViewOf(ResourceGroup.create(resourceGroup));

        //resourceGroup properties has the tenant to slice mapping saved as property with key tenants
        Properties resourceGroupProperties = group.getProperties();
        Map<String, String> mapFromProperties = (Map) resourceGroupProperties.get("tenants");

        if (MapUtils.isNotEmpty(mapFromProperties)) {
            // Inverts tenant to slice into slice to tenants, e.g. {t1:s1, t2:s1, t3:s2} gives
            // s2:[t3], s1:[t1, t2].
            return sortSlicesByNumberOfTenants(Multimaps.invertFrom(Multimaps.forMap(mapFromProperties), ArrayListMultimap.<String, String>create()));
        } else {
            return ArrayListMultimap.create();
        }
    }
}
