package oracle.sysman.emaas.cos.lease.client;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import oracle.sysman.emaas.cos.internal.lease.AppEvents;
import oracle.sysman.emaas.cos.internal.lease.ServiceLifeCycle;
import oracle.sysman.emaas.cos.lease.client.algorithms.vo.OwnerContext;
import oracle.sysman.emaas.cos.lease.utils.LeaseUtils;
import oracle.sysman.emaas.cos.lease.vo.Owner;
import oracle.sysman.emaas.cos.lease.vo.Resource;
import oracle.sysman.emaas.cos.lease.vo.ResourceGroup;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Client API for lease based resource acquisition.
 */
public class LeasingClient implements ServiceLifeCycle {

	/** The Constant logger. */
	private static final Logger logger = LogManager.getLogger(LeasingClient.class);

	/** The owner. */
	private final Owner owner;

	/** The acquisition process. */
	private final ResourcesAcquisitionProcess acquisitionProcess;

	/** The groups. */
	private final Collection<ResourceGroup> groups;

	/** The initialized. */
	private volatile boolean initialized = false;

	/**
	 * Constructor.
	 *
	 * @param config the config
	 * @param resourceGroups the resource groups
	 */
	public LeasingClient(ClientConfig config, Collection<ResourceGroup> resourceGroups) {
		// The collection is kept by reference and shared with the acquisition process.
		this.groups = resourceGroups;

		// With true the owner is identified by host; with false a per-JVM UUID is used. The
		// session expiry must be set before the acquisition process reads the owner.
		owner = new Owner(config.isGenerateOwnerIdPerHost());
		owner.setExpirationDelta(config.getSessionExpiryTime());
		acquisitionProcess = new ResourcesAcquisitionProcess(config, owner, groups);
	}

	/**
	 * Gets the events avilable on this client.
	 *
	 * @return client events
	 */
	public AppEvents<ResourceAcquisitionListener> events() {
		return acquisitionProcess.events();
	}

	/**
	 * Initialize and start workers, if not already initialized.
	 */
	public synchronized void start() {
		// synchronized together with the flag makes start idempotent. stop does not clear the
		// flag, so after a stop, start does nothing.
		if (!initialized) {
			acquisitionProcess.start();
			initialized = true;
		}
	}

	/**
	 * Stop monitoring resources.
	 */
	public void stop() {
		logger.info("Lease client with owner {} is shutting down", owner.getUuid());
		acquisitionProcess.stop();
	}

	/**
	 * Gets the client instance with owner details.
	 *
	 * @return Owner
	 */
	public Owner owner() {
		return owner;
	}

	/**
	 * Gets the resources by group.
	 *
	 * @param groupKey Resource group Identifier
	 * @return owned resources for a given group key, or null if the group is unknown
	 */
	public  Collection<Resource> getResourcesByGroup(String groupKey) {
		Collection<Resource> result;
		Map<String, OwnerContext> resourceGroupToOwnersCache = acquisitionProcess.getCache();
		// containsKey followed by get can race with cache updates; a null return means the group
		// is not in the cache.
		if (resourceGroupToOwnersCache.containsKey(groupKey)) {
			result = resourceGroupToOwnersCache.get(groupKey).getOwnedResources();		
		}else {
			result=null;
		}
		return result;
	}

	/**
	 * Builds a client with the default {@link ClientConfig}, identifying the owner per host.
	 *
	 * @param groups the groups
	 * @return the leasing client
	 */
	public static LeasingClient build(Collection<String> groups) {
		List<ResourceGroup> interestedGroups = LeaseUtils.asResourceGroupsList(groups);
		ClientConfig config = new ClientConfig();
		// Unlike the ClientConfig default, build identifies the owner by host.
		config.setGenerateOwnerIdPerHost(true);
		return new LeasingClient(config, interestedGroups);
	}
	
	/**
	 * Checks if is event execution still in progress.
	 *
	 * @return true - if still in progress
	 */
	public boolean isEventExecutionInProgress(){
		return acquisitionProcess.isEventExecutionInProgress();
	}
}
