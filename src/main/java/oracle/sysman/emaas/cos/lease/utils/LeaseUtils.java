package oracle.sysman.emaas.cos.lease.utils;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.ResourceContext;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.JSONReader;
import oracle.sysman.emaas.cos.internal.lease.ObserverNotInitialized;
import oracle.sysman.emaas.cos.internal.lease.types.Entity;
import oracle.sysman.emaas.cos.internal.lease.types.GroupEntity;
import oracle.sysman.emaas.cos.lease.server.LeaseServerProxy;
import oracle.sysman.emaas.cos.lease.server.exceptions.OutboundCallException;
import oracle.sysman.emaas.cos.lease.server.exceptions.ResourceGroupNotFoundException;
import oracle.sysman.emaas.cos.lease.server.impl.LeaseManagerServiceInvoker;
import oracle.sysman.emaas.cos.lease.server.impl.LeaseServerProxyImpl;
import oracle.sysman.emaas.cos.lease.vo.ClusterShapeCode;
import oracle.sysman.emaas.cos.lease.vo.Owner;
import oracle.sysman.emaas.cos.lease.vo.Ownership;
import oracle.sysman.emaas.cos.lease.vo.Resource;
import oracle.sysman.emaas.cos.lease.vo.ResourceGroup;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * General utilities
 */
public class LeaseUtils {

	private static final Logger logger = LogManager.getLogger(LeaseUtils.class);
	private static final String UUID_PATTERN = "ocs-%s-%s";
	private static JSONReader reader = new JSONReader();
	private static final LeaseServerProxy leaseEndpoint = new LeaseServerProxyImpl(new LeaseManagerServiceInvoker());

	/**
	 * Returns true if all the source elements are presented in destination,
	 * and have the same hashes
	 *
	 * @param src Source entries
	 * @param dest Destination
	 */
	public static boolean matchSource(final List<ClusterShapeCode> src, final List<ClusterShapeCode> dest) {
		// Maps dest uuid to hash. If dest repeats a uuid, the last entry wins.
		Map<String, String> deflat = new HashMap<>();
		for (ClusterShapeCode resourceGroupHash : dest) {
			deflat.put(resourceGroupHash.getUuid(), resourceGroupHash.getHash());
		}
		// Every src entry must appear in dest with an equal hash. Extra dest entries are ignored,
		// so an empty src always matches.
		for (ClusterShapeCode srcEntry : src) {
			if (deflat.containsKey(srcEntry.getUuid())) {
				// A null hash stored in dest throws NullPointerException here.
				if (!deflat.get(srcEntry.getUuid()).equals(srcEntry.getHash())) {
					return false;
				}
			} else {
				return false;
			}
		}
		return true;
	}

	/**
	 * Sleeps the current thread for the given milliseconds
	 * @param mills milliseconds to sleep
	 * @throws InterruptedException if the thread is interrupted
	 */
	public static void sleep(final long mills) throws InterruptedException {
		// Thread.sleep is static and always sleeps the calling thread.
		Thread.currentThread().sleep(mills);
	}

	/**
	 * Retrieves the host name
	 * @return "unknown" if unable to get the host name
	 */
	public static String getHostName() {
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			logger.error("Unable to get the host name", e);
			return "unknown";
		}
	}

	/**
	 * Generates Observer Id for the host
	 * @return node specific unique Id
	 */
	public static String generateOwnerId(boolean staticId) {
		return generateOwnerId(getHostName(), staticId);
	}

	public static String generateOwnerId(String host, boolean staticId) {
		// A static id is stable across restarts on the same host, e.g. "ocs-h-104". A random id is
		// unique for each call.
		if (staticId) {
			return String.format(UUID_PATTERN, host, host.hashCode());
		} else {
			return String.format(UUID_PATTERN, host, UUID.randomUUID().toString().replace("-", ""));
		}
	}

	/**
	 * @return list of resource uuids
	 */
	public static List<String> asResourceNames(final Collection<Resource> resources) {
		List<String> names = new ArrayList<>();
		StringBuilder result = new StringBuilder();
		for (Resource resource : resources) {
			names.add(resource.getUuid());
		}

		return names;
	}

	/**
	 * @return list of "owner -> resource" entries
	 */
	public static List<String> asOwnershipsList(final Collection<Ownership> ownerships) {
		List<String> names = new ArrayList<>();
		for (Ownership ownership : ownerships) {
			names.add(ownership.getOwnerId() + " -> " + ownership.getResourceId());
		}

		return names;
	}

	/**
	 * Converts list of resources to resource map with uuid as key
	 *
	 * @param resources Resource list
	 * @return map of resources
	 */
	public static Map<String, Resource> asResourceMap(final List<Resource> resources) {
		Map<String, Resource> result = new HashMap<>();
		for (Resource resource : resources) {
			result.put(resource.getUuid(), resource);
		}
		return result;
	}

	/**
	 * Converts list of Owner items to owners list
	 *
	 * @param owners Owner items
	 * @return owner id list
	 */
	public static List<String> asOwnerList(final List<Owner> owners) {
		List<String> ownerIds = new ArrayList<>();
		for (Owner owner : owners) {
			ownerIds.add(owner.getUuid());
		}
		return ownerIds;
	}

	/**
	 * Converts given collection to resources list
	 *
	 * @param resources Object resources
	 * @return resources list
	 */
	public static List<Resource> asResourcesList(final List resources) {
		List<Resource> result = new ArrayList<>();
		if (!resources.isEmpty()) {
			for (Object entry : resources) {
				// Plain strings become resources by uuid. Any other element is converted through
				// the JSON reader.
				result.add(entry instanceof String ? Resource.create(entry.toString()) : convert(entry, Resource.class));
			}
		}
		return result;
	}

	/**
	 * Converts a collection of resource Group names into a list of Resource Group objects
	 */
	public static List<ResourceGroup> asResourceGroupsList(final Collection<String> resourceGroupNames) {
		List<ResourceGroup> grps = new ArrayList<>();
		for (String rsGrp : resourceGroupNames) {
			grps.add(ResourceGroup.create(rsGrp));
		}
		return grps;
	}

	/**
	 * Converts given object to desired class object
	 *
	 * @param src Source object
	 * @param to  desired class
	 * @param <R> return type
	 * @return converted
	 */
	public static <R> R convert(final Object src, final Class<R> to) {
		return reader.convert(src, to);
	}

	public static String pathAppend(final String baseUrl, final String uri) throws MalformedURLException {
		// The uri is resolved against baseUrl, not concatenated. A leading "/" replaces the whole
		// base path, and a base without a trailing "/" loses its last segment.
		return new URL(new URL(baseUrl), uri).toString();
	}

	public static Owner searchOwner(final List<Owner> owners, final String ownerId) {
		for (Owner ownerInstance : owners) {
			// An owner with a null uuid throws NullPointerException here.
			if (ownerInstance.getUuid().equals(ownerId)) {
				return ownerInstance;
			}
		}
		return null;
	}

	public static String getRandomSliceFromAllResources(final String id) throws ServiceException {
		try {
			return getRandomSliceOfResourceGroups(id, getAllResourcesOfOwnedResourceGroups());
		} catch (ObserverNotInitialized observerNotInitialized) {
			logger.error("Observer not initialized", observerNotInitialized);
			throw new ServiceException(observerNotInitialized);
		}
	}

	public static String getRandomSliceOfOwnedResources(final String id) throws ServiceException {
		// Returns null when slice management is off, without touching the owned groups.
		if (ResourceContext.isSliceManagementEnabled()) {
			try {
				return getRandomSliceOfResourceGroups(id, ResourceContext.owned());
			} catch (ObserverNotInitialized observerNotInitialized) {
				logger.error("Observer not initialized", observerNotInitialized);
				throw new ServiceException(observerNotInitialized);
			}
		} else {
			return null;
		}
	}

	/**
	 * Fetches the current resources of every owned group from the lease server, so the slice is
	 * chosen from the server's view rather than the local one.
	 */
	private static Collection<GroupEntity> getAllResourcesOfOwnedResourceGroups() throws ServiceException {
		try {
			List<GroupEntity> groups = new ArrayList<>();
			for (GroupEntity entity : ResourceContext.owned()) {
				String groupId = entity.group().getUuid();
				ResourceGroup group = ResourceGroup.create(groupId);
				group = leaseEndpoint.resources(group);

				groups.add(new GroupEntity(group, group.getResources()));
			}
			return groups;
		} catch (OutboundCallException | ResourceGroupNotFoundException | ObserverNotInitialized e) {
			logger.error("resources exception", e);
			throw new ServiceException(e);
		}

	}

	private static String getRandomSliceOfResourceGroups(final String id, Collection<GroupEntity> owned) throws ObserverNotInitialized {
		String sliceName = null;
		// The hash is taken from id, so the same id maps to the same slice only while the group
		// set and resource sets keep the same size and iteration order.
		if (ResourceContext.isSliceManagementEnabled()) {
			sliceName = chooseAndBindResourceByHash(id.hashCode(), owned);
			logger.info("Slice {} bound to provided id {}", sliceName, id);
		}
		return sliceName;
	}

	private static String chooseAndBindResourceByHash(int hash, Collection<GroupEntity> owned) throws ObserverNotInitialized {
		// select group
		hash = hash < 0 ? (hash * -1) & Integer.MAX_VALUE : hash;
		// An empty owned collection yields no slice.
		if (owned.isEmpty()) {
			return null;
		}
		int pos = hash % owned.size();
		GroupEntity group = (GroupEntity) owned.toArray()[pos];

		Collection<? extends Entity> resources = group.elements();
		// The same hash picks both the group and the resource. An empty group throws
		// ArithmeticException here.
		pos = hash % resources.size();
		Entity resource = (Entity) resources.toArray()[pos];

		// The bound name has the form "groupUuid.resourceUuid".
		String resourceByGroup = String.format("%s.%s", group.group().getUuid(), resource.getUuid());
		ResourceContext.bindResource(resourceByGroup);
		return resourceByGroup;
	}
}
