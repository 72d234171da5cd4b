/*
 * Runs one background thread per owner that walks an owner through lease acquisition: register
 * with the lease server, subscribe to each resource group, compute which resources it should own,
 * then claim them. Steps are chained through a delay queue: each handled notification may queue
 * the next one, immediately or after the configured pause, and external callbacks from the
 * heartbeat task (cluster altered, owner renewal) queue notifications the same way. Per-group
 * ownership contexts live in a concurrent map shared by compute, claim, registration, release and
 * outside readers via getCache. A stop call queues a terminate notification and sets the shutdown
 * flag, after which the thread releases leases, subscriptions and the registration before ending.
 */
package oracle.sysman.emaas.cos.lease.client;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import oracle.sysman.emaas.cos.internal.lease.AppEvents;
import oracle.sysman.emaas.cos.internal.lease.ServiceLifeCycle;
import oracle.sysman.emaas.cos.lease.client.algorithms.vo.OwnerContext;
import oracle.sysman.emaas.cos.lease.client.events.DispatchableAppEvents;
import oracle.sysman.emaas.cos.lease.client.events.DispatchableAppEventsImpl;
import oracle.sysman.emaas.cos.lease.client.events.EventDispatcher;
import oracle.sysman.emaas.cos.lease.server.LeaseServerProxy;
import oracle.sysman.emaas.cos.lease.server.ServerStateChangeEventListener;
import oracle.sysman.emaas.cos.lease.server.exceptions.OutboundCallException;
import oracle.sysman.emaas.cos.lease.server.exceptions.OwnerAlreadyExistsException;
import oracle.sysman.emaas.cos.lease.server.exceptions.OwnerNotFoundException;
import oracle.sysman.emaas.cos.lease.server.exceptions.ResourceGroupNotFoundException;
import oracle.sysman.emaas.cos.lease.server.vo.ResourceGroupDeepView;
import oracle.sysman.emaas.cos.lease.utils.LeaseUtils;
import oracle.sysman.emaas.cos.lease.vo.Owner;
import oracle.sysman.emaas.cos.lease.vo.Ownership;
import oracle.sysman.emaas.cos.lease.vo.Resource;
import oracle.sysman.emaas.cos.lease.vo.ResourceGroup;
import oracle.sysman.emaas.cos.lease.vo.Time;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This thread manages resource ownership for an {@link Owner} based on the
 * heartbeat received from a {@link ClientHeartBeatTask}
 */
public class ResourcesAcquisitionProcess implements Runnable, ServiceLifeCycle, ServerStateChangeEventListener {
    private static final Logger logger = LogManager.getLogger(ResourcesAcquisitionProcess.class);

    /**
     * Supplies the server proxy, the ownership algorithm, the pause between retries and the
     * maximum number of consecutive lease attempts.
     */
    private final ClientConfig config;
    private final Owner owner;
    /**
     * Iterated in order by every step; the same group objects get their resources replaced on each
     * compute.
     */
    private final Collection<ResourceGroup> groups;
    private final LeaseServerProxy serverProxy;
    private final ClientHeartBeatTask heartBeatTask;
    /**
     * Work queue for the acquisition thread; take() blocks until the earliest entry's delay has
     * elapsed, so a delay of 0 makes an entry available at once.
     */
    private final DelayQueue<DelayedNotification> notifications = new DelayQueue<>();
    private final DispatchableAppEvents<ResourceAcquisitionListener> events = new DispatchableAppEventsImpl<>(true); // observable
    /**
     * Once true, placeNotification drops new entries and dequeueNotification turns whatever it
     * takes into TERMINATE.
     */
    private final AtomicBoolean shutdown = new AtomicBoolean();
    /**
     * Keyed by resource group UUID; filled by compute, read by claim and release, cleared on
     * re-registration, and also handed out through getCache, hence a concurrent map.
     */
    private final Map<String, OwnerContext> resourceGroupToOwnersCache = new ConcurrentHashMap<>();

    /**
     * Counts claim rounds since the last compute; only the acquisition thread reads or writes it.
     */
    private int claimRequestAttempts = 0;
    /**
     * Volatile so other threads polling isEventExecutionInProgress see the flag the acquisition
     * thread sets around each handled notification.
     */
    private volatile boolean eventExecutionInProgress = false;

    /**
     * Construct an instance of {@link ResourcesAcquisitionProcess}.
     *
     * @param config Configuration associated with the owners in this client
     * @param owner Instance of an {@link Owner} for whom this acquisition is being done
     * @param groups List of {@link ResourceGroup} which this acquisition is interested in
     */
    public ResourcesAcquisitionProcess(ClientConfig config, Owner owner, Collection<ResourceGroup> groups) {
        this.config = config;
        this.owner = owner;
        this.groups = groups;
        serverProxy = config.getServerProxy();
        // The heartbeat task is created here but only started after a successful registration
        // inside run.
        heartBeatTask = new ClientHeartBeatTask(serverProxy, owner, groups);
        // Subscribes this instance to the heartbeat task's events, which arrive as clusterAltered
        // and ownerRenewal.
        heartBeatTask.events().listen(this);
    }

    /**
     * Start the resource acquisition thread
     */
    @Override
    public void start() {
        // Listener dispatch is started before the thread so that the registration notification
        // dispatched during the first step has a running dispatcher.
        events.start();
        final Thread acquisitionThread = new Thread(this);
        acquisitionThread.setName("EMCOS-ResourcesAcquisitionThread-" + owner.getUuid());
        acquisitionThread.start();
        // Queued after the thread starts; the thread simply blocks in take() until this first
        // entry arrives.
        placeNotification(0L, NotificationTypes.OWNER_REGISTRATION);
    }

    /**
     * True only while the acquisition thread is handling a dequeued notification, false while it
     * waits on the queue.
     */
    public boolean isEventExecutionInProgress() {
        return eventExecutionInProgress;
    }

    /**
     * Request to shutdown the resource acquisition thread
     */
    @Override
    public void stop() {
        logger.info("{} Resource acquisition thread shutdown initiated", owner.getUuid());
        // Unlistening first stops heartbeat callbacks from queuing new work during shutdown.
        heartBeatTask.events().unlisten(this);
        // Must come before the flag is set, because placeNotification discards entries once
        // shutdown is true; this entry wakes a thread blocked in take().
        placeNotification(0L, NotificationTypes.TERMINATE);
        // From here on any entry the thread dequeues is reported as TERMINATE, even one queued
        // earlier with a shorter delay.
        shutdown.set(true);
        heartBeatTask.stop();
        events.stop();
    }

    /**
     * Event loop for the thread, this loop is responsible for registering the
     * owner, subscribe for resource groups defined, compute resource
     * ownerships, claim these resources and run the heart beat task.
     */
    @Override
    public void run() {
        logger.info("{} Resource ownership handler thread started", owner.getUuid());
        try {
            // Read once; every retry in this loop uses the same pause in milliseconds.
            final long pauseValue = config.getDelayBetweenEachAttempt();
            while (!shutdown.get()) {
                final NotificationTypes event = dequeueNotification();
                try {
                    eventExecutionInProgress = true;
                    if (event == NotificationTypes.OWNER_REGISTRATION) {
                        // Treats "already registered" as success too, so the heartbeat task is
                        // started and subscription follows in both cases.
                        if (registerOwner()) {
                            logger.info("Owner {} registration is successful", owner.getUuid());
                            heartBeatTask.start();
                            placeNotification(0L, NotificationTypes.SUBSCRIBE_RESOURCE_GROUPS);
                        } else if (!heartBeatTask.isRunning()){
                            // if registration fails & heartbeat not running re-try
                            logger.info("Placing owner registration message as the heart beat task not running yet");
                            // When registration fails while the heartbeat is already running,
                            // nothing is queued here and the chain waits for the next ownerRenewal
                            // or other external notification.
                            placeNotification(pauseValue, NotificationTypes.OWNER_REGISTRATION);
                        }
                    } else if (event == NotificationTypes.SUBSCRIBE_RESOURCE_GROUPS) { // register for the resource groups of interest
                        AcquisitionStatus status = subscribeForResourceGroups();
                        // On success no further notification is queued; computing ownership starts
                        // only when clusterAltered (or a later failure path) queues it. Any other
                        // status retries subscription after the pause.
                        if (!AcquisitionStatus.CLAIM_RESOURCES.equals(status)){
                            placeNotification(pauseValue, NotificationTypes.SUBSCRIBE_RESOURCE_GROUPS);
                        }
                    } else if (event == NotificationTypes.COMPUTE_RESOURCES_OWNERSHIP) {
                        // reset now that we have a fresh compute event
                        claimRequestAttempts = 0;
                        // Reset counter gives the following claim chain a fresh budget of
                        // config.getLeaseAttempts() rounds.
                        processAcquisitionStatus(computeResourceAllocationForInterestedGroups());
                    } else if (event == NotificationTypes.CLAIM_RESOURCES_OWNERSHIP) {
                        // Post-increment: with a limit of 3, attempts 0, 1 and 2 each call the
                        // server and the fourth CLAIM entry triggers a recompute instead.
                        if (claimRequestAttempts++ < config.getLeaseAttempts()) {
                            processAcquisitionStatus(getResourceLeaseForInterestedGroups());
                        } else {
                            logger.warn(
                            "Max attempts exhausted to acquire resource for owner {} hence re-compute event triggered",
                            owner.getUuid());
                            placeNotification(pauseValue, NotificationTypes.COMPUTE_RESOURCES_OWNERSHIP);

                        }
                    } else if (event == NotificationTypes.TERMINATE) {

                        // Leaves the loop directly; the outer finally still releases ownership.
                        return;
                    }
                } catch (Exception e) {
                    // A failing step is logged and the loop keeps running. A compute or claim step
                    // is queued again after the pause; for other events the chain of notifications
                    // can stop here until an external event restarts it.
                    logger.error("exception in resource acquisition", e);
                    // Compute and claim depend on server calls that may fail transiently (for
                    // example OutboundCallException, which both steps propagate), so they are
                    // retried after the pause.
                    if (event == NotificationTypes.COMPUTE_RESOURCES_OWNERSHIP
                                    || event == NotificationTypes.CLAIM_RESOURCES_OWNERSHIP) {
                        placeNotification(pauseValue, event);
                    }
                } finally {
                    eventExecutionInProgress = false;
                }
            }
        } finally {
            // Runs on every exit path, including a TERMINATE return, the shutdown flag or an
            // exception escaping the loop.
            releaseOwnership();
            logger.info("Resource acquisition thread for owner {} has been shutdown", owner.getUuid());
        }
    }

    /**
     * Maps a step's result to the next queued notification; UNCHANGED, SUCCESS and FAILED queue
     * nothing, so the chain ends until an external event restarts it.
     */
    private void processAcquisitionStatus(AcquisitionStatus status) throws OutboundCallException{
        final long pauseValue = config.getDelayBetweenEachAttempt();
        switch(status){
            case FAILED_WITH_OWNER_NOT_FOUND:
                // With the heartbeat running, re-registration is left to ownerRenewal rather than
                // queued here.
                if (!heartBeatTask.isRunning())
                placeNotification(pauseValue, NotificationTypes.OWNER_REGISTRATION);
                break;
            case FAILED_WITH_RESOURCE_GROUP_NOT_FOUND:
                placeNotification(pauseValue, NotificationTypes.SUBSCRIBE_RESOURCE_GROUPS);
                break;
            case CLAIM_RESOURCES:
                // No delay: a changed computation is claimed right away.
                placeNotification(0L, NotificationTypes.CLAIM_RESOURCES_OWNERSHIP);
                break;
            case CLAIM_RESOURCES_FAILED:
                placeNotification(pauseValue, NotificationTypes.CLAIM_RESOURCES_OWNERSHIP);
                break;
        }
    }

    /**
     * Refreshes each group from the server's complete view and lets the configured algorithm
     * update that group's ownership context; returns CLAIM_RESOURCES if any group changed or still
     * lacks eligible resources, otherwise UNCHANGED.
     */
    private AcquisitionStatus computeResourceAllocationForInterestedGroups() throws OutboundCallException {
        boolean unchanged = true;
        try {
            // An exception in one group aborts the loop, so later groups keep their previous
            // context for this round.
            for (final ResourceGroup group : groups) {
                // fetch fresh eligible resources for a resource group
                // get this via complete view of server
                final ResourceGroupDeepView rgState = serverProxy.completeViewOf(group);
                // NOTE for now we just set old resource group to new one
                group.setResources(rgState.getResources());
                // Owner UUIDs from the server view are the cluster membership the algorithm
                // divides resources over.
                final List<String> ownerUuids = LeaseUtils.asOwnerList(rgState.getOwners());
                logger.info("Fetched owners for {} they are {}", group.getUuid(), ownerUuids);
                // compute and claim or release resources
                OwnerContext context = getOrCreateOwnershipContext(group);
                // A group counts as changed either when the algorithm reports a change or when not
                // all eligible resources are owned yet, so an unchanged split that was never fully
                // leased is still claimed again.
                if (config.getOwnershipAlgorithm().compute(ownerUuids, context)
                                || !context.isAllEligibleResourcesOwned()) {
                    unchanged = false;
                } else {
                    logger.info("Owner did not either gained or lost due to cluster alternation");
                }
            }
        } catch (ResourceGroupNotFoundException rge) {
            logger.error("Resource group not on-boarded");
            return AcquisitionStatus.FAILED_WITH_RESOURCE_GROUP_NOT_FOUND;
        } catch (OwnerNotFoundException onf) {
            logger.error("Owner not found");
            return AcquisitionStatus.FAILED_WITH_OWNER_NOT_FOUND;
        }
        return unchanged ? AcquisitionStatus.UNCHANGED : AcquisitionStatus.CLAIM_RESOURCES;
    }

    /**
     * Invoke server to claim the resources based upon the requested
     * resourcesOwnership information.
     */
    private AcquisitionStatus getResourceLeaseForInterestedGroups() throws OutboundCallException {
        // Leases groups in order and stops at the first group that is not fully owned, returning
        // CLAIM_RESOURCES_FAILED; later groups wait for the next claim round. SUCCESS means every
        // group's eligible resources are owned.
        try {
            for (final ResourceGroup group : groups) {
                // request server for the ownership
                OwnerContext context = resourceGroupToOwnersCache.get(group.getUuid());
                // A missing context means compute has not run for this group since the cache was
                // last cleared, so a recompute is queued and UNCHANGED keeps
                // processAcquisitionStatus from queuing anything else.
                if (context == null) {
                    logger.info("No ownership context for {}, re-compute event triggered", group.getUuid());
                    placeNotification(config.getDelayBetweenEachAttempt(), NotificationTypes.COMPUTE_RESOURCES_OWNERSHIP);
                    return AcquisitionStatus.UNCHANGED;
                }
                // Sends the context's requested ownerships; the reply lists what the server
                // actually granted.
                final List<Ownership> ownedResourceOwnerships = serverProxy.lease(context.getOwner(), context.getResourceGroup(), context.getResourcesOwnership());
                logger.info("Attempt #{} lease Request for resources response is {} and eligible {}", claimRequestAttempts, LeaseUtils.asOwnershipsList(ownedResourceOwnerships), LeaseUtils.asResourceNames(context.getEligibleResources()));
                if (!ownedResourceOwnerships.isEmpty()) {
                    // if response has lease ownership set it to the context
                    final List<Resource> ownedResources = context.ownThese(ownedResourceOwnerships);
                    notifyLeaseReceived(context.getResourceGroup(), ownedResources, context.getOwnedResources());
                }
                // test if all eligible resources are leased to the owner
                if (!context.isAllEligibleResourcesOwned()) {
                    return AcquisitionStatus.CLAIM_RESOURCES_FAILED;
                }
                logger.info("All eligible resources are owned by {}", owner.getUuid());
            }
        } catch (OwnerNotFoundException exp) {
            logger.error("Owner not found");
            return AcquisitionStatus.FAILED_WITH_OWNER_NOT_FOUND;
        }
        return AcquisitionStatus.SUCCESS;
    }

    /**
     * Creates a OwnerContext and place it in cache if it is not already created
     * for resource group. If one already exists in cache, it is returned.
     */
    private OwnerContext getOrCreateOwnershipContext(ResourceGroup group)
                    throws ResourceGroupNotFoundException, OutboundCallException {
        // Logs the resources just refreshed by compute before the context is looked up.
        logger.info("Resources for {} are {}", new Object[] { group.getUuid(), LeaseUtils.asResourceNames(group.getResources()) });
        final OwnerContext resourceOwner;
        // Created contexts are kept for the lifetime of the registration; only registerOwner
        // clears them.
        if (resourceGroupToOwnersCache.containsKey(group.getUuid())) {
            resourceOwner = resourceGroupToOwnersCache.get(group.getUuid());
        } else {
            resourceOwner = new OwnerContext(owner, group);
            resourceGroupToOwnersCache.put(group.getUuid(), resourceOwner);
        }
        return resourceOwner;
    }

    /**
     * Register new owner with server
     */
    private boolean registerOwner() throws OutboundCallException {
        // Returns true when the server accepts the owner or reports it already exists, false on a
        // false reply or an outbound-call failure.
        try {
            // Contexts from an earlier registration no longer apply, so they are dropped and
            // listeners hear a release before any new registration attempt.
            if (resourceGroupToOwnersCache.size() > 0) {
                resourceGroupToOwnersCache.clear();
                notifyOwnerReleased();
            }
            if (!serverProxy.register(owner)) {
                return false;
            }
            notifyOwnerRegistered();
            return true;
        } catch (OwnerAlreadyExistsException oae) {
            logger.warn(String.format("owner %s already registered!!", owner.getUuid()), oae);
            return true;
        } catch (OutboundCallException oc) {
            logger.error("registration error", oc);
            return false;
        }
    }

    /**
     * Register this owner to all associated resource groups.
     */
    private AcquisitionStatus subscribeForResourceGroups() {
        // Subscribes groups in order; an existing subscription is logged and skipped, while a
        // missing group or an outbound failure stops the loop and leaves later groups for the
        // retry.
        for (final ResourceGroup rGrp : groups) {
            try {
                serverProxy.subscribe(rGrp.getUuid(), owner);
                logger.info("Owner now subscribed to {} {}", owner.getUuid(), rGrp.getUuid());
            } catch (OwnerAlreadyExistsException oae) {
                logger.warn(String.format("resource ownership for %s of %s already exists!!", rGrp, owner.getUuid()),
                                oae);
            } catch (ResourceGroupNotFoundException rge) {
                logger.error("resource group not found probably not on-boarded {} requested by {} ", rGrp,
                                owner.getUuid());
                return AcquisitionStatus.FAILED_WITH_RESOURCE_GROUP_NOT_FOUND;
            } catch (OutboundCallException oce){
                logger.error("resource group not found probably not on-boarded {} requested by {} ", rGrp,
                                owner.getUuid());
                // Both failure statuses make run retry subscription after the pause.
                return AcquisitionStatus.FAILED;
            }
        }
        return AcquisitionStatus.CLAIM_RESOURCES;
    }

    /**
     * gets the collection of
     * {@link ResourcesAcquisitionProcess#resourceGroupToOwnersCache}
     */
    public Map<String, OwnerContext> getCache() {
        return resourceGroupToOwnersCache;
    }

    /**
     * Delay is in milliseconds; after shutdown the entry is logged and discarded.
     */
    private void placeNotification(long delay, NotificationTypes notification) {
        if (!shutdown.get()) {
            final DelayedNotification event = new DelayedNotification(notification, new Time(delay, TimeUnit.MILLISECONDS));
            logger.info("Placing this event #{} {} in notifications queue time {}", event.hashCode(), notification, delay);
            notifications.offer(event);
        } else {
            logger.info("Shutdown is requested while processing notification.");
        }
    }

    /**
     * Blocks until an entry is due; returns TERMINATE when shutdown was requested or the wait was
     * interrupted, which ends the run loop.
     */
    private NotificationTypes dequeueNotification() {
        try {
            final DelayedNotification event = notifications.take();
            if (!shutdown.get()) {
                logger.info("New event triggered #{} {}", event.hashCode(), event.notification());
                return event.notification();
            }
            logger.info("Shutdown is requested while processing notification.");
        } catch (InterruptedException e) {
            logger.error("InterruptedException", e);
        }
        return NotificationTypes.TERMINATE;
    }

    /**
     * Release the ownership before the resource acquisition thread shutdown,
     * releases subscription from all resource groups and un-register owner.
     */
    private void releaseOwnership() {
        // request server for the release of ownership
        for (final OwnerContext resourceOwner : resourceGroupToOwnersCache.values()) {
            try {
                // Leasing with an empty ownership list requests no resources; an empty reply is
                // logged as a successful release.
                final Collection<Ownership> result = serverProxy.lease(resourceOwner.getOwner(),
                                resourceOwner.getResourceGroup(), new ArrayList<Ownership>());
                if (result.size() == 0) {
                    logger.info("Owner {} Lease successful released", owner.getUuid());
                }
            } catch (OutboundCallException | OwnerNotFoundException e) {
                logger.error("Release of ownership failed", e);
            }
        }
        for (final ResourceGroup group : groups) {
            // request server for the un-subscribe from resource group
            try {
                // Unsubscribes every configured group, including ones for which no context was
                // ever created.
                if (serverProxy.unsubscribe(group, owner)) {
                    logger.info("Owner {} its subscription to {} released", owner.getUuid(), group.getUuid());
                }
            } catch (ResourceGroupNotFoundException | OutboundCallException e) {
                logger.error("Release of subscription failed", e);
            }
        }
        try {
            // request server for the release of ownership
            if (serverProxy.unregister(owner)) {
                logger.info("Owner {} released successfully", owner.getUuid());
            }
        } catch (OwnerNotFoundException | OutboundCallException e) {
            logger.error("Release of ownership failed", e);
        }
    }

    /**
     * Listeners registered here receive ownerRegistered, ownerRelease and lease callbacks through
     * the dispatcher started in start().
     */
    public AppEvents<ResourceAcquisitionListener> events() {
        return events;
    }

    /**
     * Handler for the cluster altered event, received when there is change in
     * cluster like add and delete of node, triggers re-computing of resource
     * ownership.
     */
    @Override
    public void clusterAltered() {
        // Invoked from the heartbeat task's events; a zero delay makes the recompute the next
        // available entry.
        placeNotification(0L, NotificationTypes.COMPUTE_RESOURCES_OWNERSHIP);
    }

    /**
     * Called from the heartbeat task's events; queues registration, which clears the cached
     * contexts and restarts the register, subscribe chain.
     */
    @Override
    public void ownerRenewal() {
        placeNotification(0L, NotificationTypes.OWNER_REGISTRATION);
    }

    /**
     * Notifies the newly leased and overall owned resources of a resource group
     * to the observers.
     */
    private void notifyLeaseReceived(final ResourceGroup group, final Collection<Resource> delta,
                    final Collection<Resource> overallOwned) {
        events.dispatch(new EventDispatcher<ResourceAcquisitionListener>() {
            @Override
            public void dispatch(ResourceAcquisitionListener listener) {
                listener.lease(group, delta, overallOwned);
            }
        });

    }

    /**
     * Sent only when the server accepted a new registration, not when it reported the owner
     * already exists.
     */
    private void notifyOwnerRegistered() {
        events.dispatch(new EventDispatcher<ResourceAcquisitionListener>() {
            @Override
            public void dispatch(ResourceAcquisitionListener listener) {
                listener.ownerRegistered();
            }
        });
    }

    /**
     * Sent from registerOwner when cached contexts are discarded before re-registering.
     */
    private void notifyOwnerReleased() {
        events.dispatch(new EventDispatcher<ResourceAcquisitionListener>() {
            @Override
            public void dispatch(ResourceAcquisitionListener listener) {
                listener.ownerRelease();
            }
        });
    }

    // Local Results for the acquisition process
    private enum AcquisitionStatus {
        /**
         * UNCHANGED, SUCCESS and FAILED are outcomes processAcquisitionStatus does not turn into a
         * new notification.
         */
        UNCHANGED,
        SUCCESS,
        FAILED,
        CLAIM_RESOURCES,
        CLAIM_RESOURCES_FAILED,
        FAILED_WITH_OWNER_NOT_FOUND,
        FAILED_WITH_RESOURCE_GROUP_NOT_FOUND;
    }
}
