package oracle.sysman.emaas.cos.lease.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import oracle.sysman.emaas.cos.internal.lease.AppEvents;
import oracle.sysman.emaas.cos.internal.lease.LeasingStateChangeListener;
import oracle.sysman.emaas.cos.internal.lease.ObservableInstanceState;
import oracle.sysman.emaas.cos.internal.lease.types.GroupEntity;
import oracle.sysman.emaas.cos.lease.client.ClientConfig;
import oracle.sysman.emaas.cos.lease.client.events.DispatchableAppEvents;
import oracle.sysman.emaas.cos.lease.client.events.DispatchableAppEventsImpl;
import oracle.sysman.emaas.cos.lease.client.events.EventDispatcher;
import oracle.sysman.emaas.cos.lease.server.exceptions.OutboundCallException;
import oracle.sysman.emaas.cos.lease.server.exceptions.OwnerNotFoundException;
import oracle.sysman.emaas.cos.lease.server.exceptions.ResourceGroupNotFoundException;
import oracle.sysman.emaas.cos.lease.utils.LeaseUtils;
import oracle.sysman.emaas.cos.lease.vo.Owner;
import oracle.sysman.emaas.cos.lease.vo.Resource;
import oracle.sysman.emaas.cos.lease.vo.ResourceGroup;
import oracle.sysman.emaas.cos.lease.vo.Time;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LeasingObserver implements Runnable, ObservableInstanceState {
    private static final Logger logger = LogManager.getLogger(LeasingObserver.class);
    /**
     * Asynchronous dispatch keeps slow listeners off the polling thread.
     */
    private final DispatchableAppEvents<LeasingStateChangeListener> events =
            new DispatchableAppEventsImpl<LeasingStateChangeListener>(true);

    private ScheduledExecutorService schedulerService = Executors.newScheduledThreadPool(1);
    private final ClientConfig config;
    private final Owner owner;
    private final LeaseQuery query;
    /**
     * Each interested group starts with an empty list, so the first non-empty poll always counts
     * as a change.
     */
    private final Map<ResourceGroup, Collection<Resource>> resourcesByGroup =
            new ConcurrentHashMap<ResourceGroup, Collection<Resource>>();
    private final String id = UUID.randomUUID().toString();

    /**
     * Creates a new leasing Observer instance for easy monitoring of the resource state
     *
     * @param owner            - that holds the leases
     * @param interestedGroups in which the resource states needs to be monitored for a given underlying application running within
     *                         the container application.
     * @param config           client configuration used for querying the lease server
     */
    public LeasingObserver(Owner owner, List<ResourceGroup> interestedGroups, ClientConfig config) {
        this.owner = owner;
        this.config = config;
        for (ResourceGroup rsGrp : interestedGroups) {
            resourcesByGroup.put(rsGrp, new ArrayList<Resource>());
        }
        this.query = new LeaseQuery(config);
    }

    /**
     * Constructor for the leasing observer for the clean programming interface.
     *
     * @param resourceGroups name which needs to be observed with the underlying sessions.
     */
    public LeasingObserver(Collection<String> resourceGroups) {
        // A new Owner and a default config are created here, so this observer reports for its own
        // owner id, not a caller's.
        this(new Owner(true), LeaseUtils.asResourceGroupsList(resourceGroups), new ClientConfig());
    }

    @Override
    public Collection<GroupEntity> latest() {
        Collection<GroupEntity> entities = new LinkedList<GroupEntity>();
        for (Map.Entry<ResourceGroup, Collection<Resource>> entry : resourcesByGroup.entrySet()) {
            entities.add(new GroupEntity(entry.getKey(), entry.getValue()));
        }
        return entities;
    }

    @Override
    public AppEvents<LeasingStateChangeListener> notifications() {
        return events;
    }

    /**
     * Return unique owner id associated with this observer.
     *
     * @return owner identifier
     */
    @Override
    public String ownerId() {
        return owner.getUuid();
    }

    /**
     * Background task that runs at half the session expiry time and performs the diff for the
     * underlying resources
     */
    @Override
    public void run() {
        Thread.currentThread().setName("EMCOS-ResourceStateObserver-" + id);
        try {
            for (Map.Entry<ResourceGroup, Collection<Resource>> groupEntries : resourcesByGroup.entrySet()) {
                ResourceGroup group = groupEntries.getKey();
                logger.debug("Started to check the resource state change {}", group.getUuid());
                try {
                    Collection<Resource> latestCopy = query.resourcesOwnedBy(owner.getUuid(), group);
                    // A null result is skipped; an empty result is compared like any other, so
                    // losing every resource sends a change event.
                    if (latestCopy != null) {
                        if (!compareResourceCollection(latestCopy, groupEntries.getValue())) {
                            logger.info("Change in the resource ownership for owner {} resource group {} resources {}",
                                    owner.getUuid(), group.getUuid(), latestCopy);
                            // Listeners and latest() get a read-only view of the stored set.
                            latestCopy = Collections.unmodifiableCollection(latestCopy);
                            groupEntries.setValue(latestCopy);
                            triggerChanged(group, latestCopy);
                        } else {
                            logger.debug("Resources state has not been changed for {} ", group.getUuid());
                        }
                    }
                } catch (ResourceGroupNotFoundException e) {
                    logger.warn("Resource group not found either not on-boarded or invalid ", e);
                    triggerResourceGroupNotFound();
                } catch (OutboundCallException e) {
                    logger.error("Exception while requesting resources for " + group.getUuid(), e);
                }
            }
        } catch (OwnerNotFoundException e) {
            logger.warn("Owner not found either not registered or invalid", e);
            triggerOwnerNotFound();
        } catch (Exception exception) {
            logger.error("Exception in observer thread", exception);
        }
    }

    /**
     * Compares two collection and checks if they are equal
     *
     * @param sourceCollection latest collection
     * @param targetCollection previously known collection
     * @return true - no change in the resource underlying state false otherwise
     */
    private boolean compareResourceCollection(Collection<Resource> sourceCollection,
                                              Collection<Resource> targetCollection) {
        // Equal when both hold the same set of resource ids; order does not matter.
        if (sourceCollection.size() == targetCollection.size()) {
            Set targetSet = asSliceNameSet(targetCollection);
            for (Resource srcResource : sourceCollection) {
                if (!targetSet.contains(srcResource.getUuid())) {
                    return false;
                } else {
                    targetSet.remove(srcResource.getUuid());
                }
            }
            // Duplicate ids in the previous collection would leave entries here and count as a
            // change.
            if (targetSet.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private Set asSliceNameSet(Collection<Resource> resources) {
        Set result = new HashSet();
        for (Resource resource : resources) {
            result.add(resource.getUuid());
        }
        return result;
    }

    /**
     * Convenient method to dispatch the events of state change to the configured app listeners
     *
     * @param group      which got changed
     * @param latestCopy latest resources owned in the group.
     */
    private void triggerChanged(final ResourceGroup group,
                                final Collection<Resource> latestCopy) {
        events.dispatch(new EventDispatcher<LeasingStateChangeListener>() {
            @Override
            public void dispatch(LeasingStateChangeListener listener) {
                listener.changed(new GroupEntity(group, latestCopy));
            }
        });
    }

    /**
     * Convenient method to dispatch the events of owner not found exception to the configured app listeners
     */
    private void triggerOwnerNotFound() {
        events.dispatch(new EventDispatcher<LeasingStateChangeListener>() {
            @Override
            public void dispatch(LeasingStateChangeListener listener) {
                listener.ownerNotFound();
            }
        });
    }

    /**
     * Convenient method to dispatch the events of resource group not found to the configured app listeners
     */
    private void triggerResourceGroupNotFound() {
        events.dispatch(new EventDispatcher<LeasingStateChangeListener>() {
            @Override
            public void dispatch(LeasingStateChangeListener listener) {
                listener.resourceGroupNotFound();
            }
        });
    }

    /**
     * Schedules the resource polling at half the configured session expiry time.
     */
    @Override
    public void start() {
        Time pollTime = config.getSessionExpiryTime().byHalf();
        // First poll runs at once; with a 60 second expiry, later polls come every 30 seconds.
        schedulerService.scheduleAtFixedRate(this, 0, pollTime.getValue(), pollTime
                .getUnit());
        logger.info("Started Resource State Observer process with poll time {} {}",
                pollTime.getValue(), pollTime.getUnit());
    }

    /**
     * Stops the event dispatching and shuts down executors associated with this
     * leasing observer flow.
     */
    @Override
    public void stop() {
        logger.info("Shutting down Resource State Observer process");
        events.stop();
        // Interrupts a poll that is in progress, and the scheduler cannot be started again after
        // this.
        schedulerService.shutdownNow();
    }
}
