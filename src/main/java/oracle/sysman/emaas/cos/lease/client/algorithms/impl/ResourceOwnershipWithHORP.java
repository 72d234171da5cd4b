package oracle.sysman.emaas.cos.lease.client.algorithms.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oracle.sysman.emaas.cos.lease.client.algorithms.HashFunction;
import oracle.sysman.emaas.cos.lease.client.algorithms.HashKey;
import oracle.sysman.emaas.cos.lease.client.algorithms.ResourceOwnership;
import oracle.sysman.emaas.cos.lease.client.algorithms.vo.OwnerContext;
import oracle.sysman.emaas.cos.lease.client.algorithms.vo.Range;
import oracle.sysman.emaas.cos.lease.server.exceptions.OwnerNotFoundException;
import oracle.sysman.emaas.cos.lease.utils.LeaseUtils;
import oracle.sysman.emaas.cos.lease.vo.Resource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Computes resource ownership for this owner.
 * <p/>
 * The hosts are ordered by their hash and the sorted resources are split into
 * contiguous ranges, equally distributed among the hosts.
 */
public class ResourceOwnershipWithHORP implements ResourceOwnership {
    private static final Logger logger = LogManager.getLogger(ResourceOwnershipWithHORP.class);

    private HashFunction hashFunction;

    public ResourceOwnershipWithHORP(HashFunction function) {
        this.hashFunction = function;
    }

    /**
     * Pseudo code for FairShare distribution
     * Total Servers - Khosts
     * Total Resources - Kresources
     * <p/>
     * fairShare = ceil(Kresources/Khosts)
     * howManyGetsIt = Khosts - ((Khosts * fairShare) - Kresources)
     * <p/>
     * The first howManyGetsIt hosts get fairShare resources each,
     * the remaining hosts get fairShare - 1 resources each.
     * <p/>
     * For example:
     * <p/>
     * Lets say there are 16 resources and 3 host servers
     * fairShare will be 6 ((16/3) => 5.333... ceil)
     * howManyGetsIt is 1, therefore 1 host would get 6 resources and the remaining two hosts would get 5.
     *
     * @param context
     * @param hosts
     * @return
     * @throws OwnerNotFoundException
     */
    private Range findRangeWithFairShare(OwnerContext context, List<String> hosts) throws OwnerNotFoundException {
        int totalResources = context.getResourcesCount();
        int hostsCount = hosts.size();

        int myHostIndex = hosts.indexOf(context.getOwner().getUuid());
        Range range = null;
        if (hostsCount > 0 && myHostIndex != -1) {

            // Worked example: 16 resources on 3 hosts gives 5.333, so fairShare is 6 and
            // howManyGetsIt is 3 - (18 - 16) = 1.
            double temp = ((double) totalResources / hostsCount);
            // An exact quotient is kept as is; anything else rounds up, so fairShare * hostsCount
            // is never below totalResources.
            int fairShare = (int) ((temp % 1.0 == 0.0) ? temp : Math.ceil(temp));
            int howManyGetsIt = hostsCount - ((hostsCount * fairShare) - totalResources);

            logger.info("Total hosts: " + hostsCount + " Fair share : " + fairShare + " How many would get -> " + howManyGetsIt);
            int start;
            // Hosts before howManyGetsIt take full shares, so with 6,5,5 the ranges are (0,5),
            // (6,10), (11,15).
            if (myHostIndex < howManyGetsIt) {
                start = myHostIndex * fairShare;
            } else {
                // Later hosts start after all full shares plus the shorter shares before them, and
                // get one resource less.
                start = (howManyGetsIt * fairShare) + ((myHostIndex - howManyGetsIt) * (fairShare - 1));
                fairShare--;
            }
            // End is inclusive; when fewer resources than hosts exist, trailing hosts get a share
            // of 0 and end falls below start.
            int end = (start + fairShare) - 1;
            logger.info("\t Range (" + start + ", " + end + ") allotted: " + ((end - start) + 1));
            range = new Range(start, end);
        } else {
            // Also raised with no hosts, since an empty list cannot contain the owner.
            throw new OwnerNotFoundException("owner id not found in the registration list");
        }
        return range;
    }

    /**
     * 根据OwnerContext和hosts来计算eligible resources
     * @param hosts
     * @param context
     * @return true：EligibleResources有所变化，false：EligibleResources无变化
     * @throws OwnerNotFoundException
     */
    @Override
    public boolean compute(List<String> hosts, OwnerContext context) throws OwnerNotFoundException {
        // With no resources the ranges are never computed and the previous eligible set is left
        // untouched.
        if (context.getResourcesCount() > 0) {
            // Every client sorts hosts by the same hash, so all of them agree on the index order
            // without talking to each other.
            Range range = findRangeWithFairShare(context, sort(hosts));
            if (range != null) {
                // Resources must be sorted the same way on every client so the index ranges map to
                // the same names everywhere.
                List<String> sortedResources = getSortedResourceKeys(context.getResourceGroup().getResources());
                return context.setEligibleResources(sortedResources, range);//isEligibleChanged
            }
        }
        return false;
    }

    /**
     * 把资源名按字典顺序从小到大排序(区分大小写)，并返回资源名列表
     * @param resources
     * @return
     */
    private List<String> getSortedResourceKeys(Collection<Resource> resources) {
        String[] keys = LeaseUtils.asResourceNames(resources).toArray(new String[]{});
        // Natural String order is case sensitive and independent of the input collection's order.
        Arrays.sort(keys);
        return Arrays.asList(keys);
    }

    /**
     * 按主机名的哈希值对hosts(主机名的列表)进行排序，返回排序后的主机名列表
     * @param hosts
     * @return
     */
    private List<String> sort(List<String> hosts) {
        List<HashKey> hashedHosts = new ArrayList<HashKey>();
        for (String host : hosts) {
            // Hosts whose hashes collide compare equal, leaving their relative order as given by
            // the caller.
            hashedHosts.add(new HashKey(host, hashFunction));
        }
        Collections.sort(hashedHosts);
        List<String> result = new ArrayList<String>();
        for (HashKey hashedHost : hashedHosts) {
            result.add(hashedHost.getKey());
        }
        return result;
    }
}
