/*
 * Turns RAD zone events into Enterprise Manager configuration collection requests for zone-based
 * virtual platform and virtual server targets. addMetric and removeTarget only queue subscription
 * changes in two pending maps, and start applies them against a lazily created RADZoneManager,
 * with every map access serialized on the subscriptions map. A platform target gets a
 * container-wide handler for zone creation, deletion and state change, while a virtual server
 * target gets a handler bound to its zone identifier for configuration changes. Each incoming
 * event is wrapped in an EventProcessor and run on the agent executor, which asks the callbacks to
 * collect the matching collections on the platform target, the zone target or both.
 */
package oracle.sysman.si.virt.pojo.zones.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.credential.Credential;
import oracle.sysman.emSDK.agent.datacollection.CollectionFactory;
import oracle.sysman.emSDK.agent.fetchlet.Fetchlet;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emSDK.agent.receivelet.Receivelet;
import oracle.sysman.emSDK.agent.receivelet.ReceiveletCallbacks;
import oracle.sysman.si.core.utils.agent.pojo.osutils.rad.RADZoneManager;
import oracle.sysman.si.core.utils.agent.pojo.parsers.ZoneInfo;

public class ZoneRADReceivelet implements Receivelet {

    private static final Logger logger = LoggerFactory.getLogger(ZoneRADReceivelet.class);

    /**
     * Runs every EventProcessor; it is only set by init, so init has to happen before any
     * subscribed event arrives.
     */
    private Executor executor;
    private Properties environment;
    private CollectionFactory collectionFactory;
    /**
     * Used by EventProcessor to request each configuration collection on a target.
     */
    private ReceiveletCallbacks callbacks;

    /**
     * Collected on the platform target when a zone is created or deleted.
     */
    private static final List<String> VIRTUAL_PLATFORM_COLLECTIONS_ON_ZONE_CREATION_DELETION =
            Arrays.asList("oracle_si_virtual_platform_guests_config");

    /**
     * Collected on the platform target only when a zone crosses the RUNNING boundary in either
     * direction.
     */
    private static final List<String> VIRTUAL_PLATFORM_COLLECTIONS_ON_ZONE_START_STOP =
            Arrays.asList("oracle_si_virtual_platform_config",
                    "oracle_si_virtual_platform_io_devices_config");

    /**
     * Collected on the zone's own target on every state change event whose zone identifier maps to
     * a registered target.
     */
    private static final List<String> VIRTUAL_SERVER_COLLECTIONS_ON_ZONE_STATE_CHANGE = Arrays.asList(
            "oracle_si_virtual_server_state"
    );

    /**
     * Collected on the zone target when its configuration change event arrives.
     */
    private static final List<String> VIRTUAL_SERVER_COLLECTIONS_ON_ZONE_CONFIG_CHANGE = Arrays.asList(
            "oracle_si_virtual_server_os_config",
            "oracle_si_virtual_server_config");

    /**
     * Acts as a filter in addMetric: a platform target is only subscribed once one of these
     * metrics is pushed for it; any other metric name is ignored.
     */
    private static final List<String> VIRTUAL_PLATFORM_METRICS_TO_COLLECT =
            Arrays.asList("ConfiguredGuestsConfig",
                    "IoDeviceConfig",
                    "PhysicalFunctionConfig",
                    "PhysicalFunctionEthConfig",
                    "PlatformConfig",
                    "VirtualFunctionConfig",
                    "VirtualFunctionEthConfig");

    /**
     * Same filter for virtual server targets; a metric outside this list creates no handler.
     */
    private static final List<String> VIRTUAL_SERVER_METRICS_TO_COLLECT =
            Arrays.asList("VirtOSContainerConfig",
                    "VirtOSContainerDedicatedCPUIDsConfig",
                    "VirtOSContainerDedicatedCoreIDsConfig",
                    "VirtOSContainerDedicatedSocketIDsConfig",
                    "VirtOSContainerResourceControlsConfig",
                    "VirtOSContainerDevicesConfig",
                    "VirtOSContainerAdminConfig",
                    "VirtOSContainerAuthorizationConfig",
                    "VirtOSContainerAttributeConfig",
                    "VirtOSContainerDatasetsConfig",
                    "VirtOSContainerFilesystemsConfig",
                    "VirtOSContainerFSTypeAllowedConfig",
                    "VirtOSContainerPrivilegeConfig",
                    "VirtOSContainerNetworkPortsConfig",
                    "VirtOSContainerAllowedAddressConfig",
                    "VirtOSContainerAllowedDHCPClientIDConfig",
                    "VirtOSContainerLinkProtectionConfig",
                    "VirtOSContainerAlternateMacAddressConfig",
                    "VirtOSContainerRootStoragePoolConfig",
                    "VirtOSContainerRootStoragePoolURIConfig",
                    "VirtOSContainerStoragePoolConfig",
                    "VirtOSContainerStoragePoolURIConfig");

    /**
     * Target names ending with this suffix are rejected in addMetric before any state is touched.
     */
    private static final String TEST_ACCESS_POINT_SUFFIX = "__T__";

    /**
     * Created in the first start that has a requestEnv and reused afterwards, so later changes to
     * requestEnv do not reach the RAD connection.
     */
    private RADZoneManager zoneManager = null;
    /**
     * Connection properties taken from the first accepted metric push; stays null while nothing
     * has been accepted, which makes start do nothing.
     */
    private Properties requestEnv = null;

    /**
     * Subscribed by platform handlers, whose zoneIdentifier is null, so one handler receives
     * events for every zone.
     */
    static final EnumSet<RADZoneManager.EventType> containerEvents = EnumSet.of(
            RADZoneManager.EventType.ZONE_CREATION,
            RADZoneManager.EventType.ZONE_DELETION,
            RADZoneManager.EventType.ZONE_STATE_CHANGE
    );

    /**
     * Subscribed per zone by virtual server handlers, using their zoneIdentifier.
     */
    static final EnumSet<RADZoneManager.EventType> zoneEvents = EnumSet.of(
            RADZoneManager.EventType.ZONE_CONFIGURATION_CHANGE
    );

    /**
     * Handlers whose RAD subscription succeeded; this map also serves as the lock guarding all
     * three subscription maps.
     */
    private Map<TargetID, EventHandler> subscriptions = new HashMap<TargetID, EventHandler>();
    /**
     * Handlers queued by addMetric and applied, then cleared, by the next start.
     */
    private Map<TargetID, EventHandler> subscriptionsToAdd = new HashMap<TargetID, EventHandler>();
    /**
     * Handlers queued by removeTarget; an entry is only consumed by start while its target is
     * still in subscriptions.
     */
    private Map<TargetID, EventHandler> subscriptionsToRemove = new HashMap<TargetID, EventHandler>();

    /* Maps zone identifiers to the target IDs of the corresponding virtual server targets */
    private static Map<String, TargetID> zoneIDToTargetID = Collections.synchronizedMap(new HashMap<String, TargetID>());

    public ZoneRADReceivelet() {
    }

    /**
     * Only stores the agent-provided objects; nothing is subscribed until addMetric and start run.
     */
    @Override
    public void init(ReceiveletCallbacks receiveletCallbacks,
                     CollectionFactory collectionFactory,
                     Properties environment,
                     Executor executor) {
        logger.debug("Entering init");
        this.callbacks = receiveletCallbacks;
        this.collectionFactory = collectionFactory;
        this.environment = environment;
        this.executor = executor;
        return;
    }

    @Override
    public void addMetric(TargetID targetID,
                          String metricName,
                          Properties pushProperties,
                          ArrayList<Fetchlet.ColumnDesc> columns,
                          Map<String, Credential> credentials) {

        logger.debug("Entering addMetric for target " + targetID.toString());
        logger.debug("Metric : " + metricName);

        /* Multi Access Point test access points are identified by a special target name suffix;
         * they are not managed by this receivelet => Discard these requests
         */
        if (targetID.getName() != null && targetID.getName().endsWith(TEST_ACCESS_POINT_SUFFIX)) {
            // Returning here means such a target never enters any subscription map and never sets
            // requestEnv.
            logger.info("Ignoring Multi Access Point test access point " + targetID.toString());
            return;
        }

        ZoneRADReceivelet.EventHandler eventHandler = null;

        // Because addMetric is called once per metric, the two containsKey checks keep a single
        // handler per target: the first listed metric creates it and later metrics for the same
        // target change nothing.
        synchronized (this.subscriptions) {
            if ((targetID != null) &&
                    !this.subscriptions.containsKey(targetID) &&
                    !this.subscriptionsToAdd.containsKey(targetID)) {

                String targetType = targetID.getTypeName();
                String identifier = null;

                // A platform handler is created with a null zone identifier, which start and
                // deinit read as subscribe to container-wide events.
                if ("oracle_si_virtual_platform_zones_rad".equals(targetType)) {
                    if (VIRTUAL_PLATFORM_METRICS_TO_COLLECT.contains(metricName)) {
                        eventHandler = new ZoneRADReceivelet.EventHandler(this, targetID, null);
                        // Platform push properties overwrite any earlier requestEnv, whereas
                        // server properties only fill it when empty, so platform connection
                        // settings win if both arrive before the first start.
                        this.requestEnv = pushProperties;
                    }
                } else if ("oracle_si_virtual_server_zone_rad".equals(targetType)) {
                    // The zone identifier is also the key later stored in zoneIDToTargetID, which
                    // state change events look up by zone UUID.
                    identifier = pushProperties.getProperty("zone.identifier");
                    if (identifier == null) {
                        logger.error("Ignoring registration as no value specified for mandatory property zone.identifier");
                    } else if (VIRTUAL_SERVER_METRICS_TO_COLLECT.contains(metricName)) {
                        eventHandler = new ZoneRADReceivelet.EventHandler(this, targetID, identifier);
                        if (this.requestEnv == null) {
                            this.requestEnv = pushProperties;
                        }
                    }
                } else {
                    // Unknown target types return without queuing anything.
                    logger.error("Unexpected target type not managed by this receivelet : " + targetType);
                    return;
                }

                // Null when the metric was not in the relevant list or the identifier was missing,
                // so nothing is queued.
                if (eventHandler != null) {
                    this.subscriptionsToAdd.put(targetID, eventHandler);
                }
            }
        }
    }

    @Override
    public void removeMetric(TargetID targetID, String metricName) {
        logger.debug("Entering removeMetric for metric " + metricName);
    }

    @Override
    public void removeTarget(TargetID targetID) {
        ZoneRADReceivelet.EventHandler eventHandler = null;

        synchronized (this.subscriptions) {
            if (targetID != null) {
                // An active subscription is queued for unsubscribing by start; it stays active
                // until then.
                if (this.subscriptions.containsKey(targetID)) {
                    eventHandler = this.subscriptions.get(targetID);
                } else if (this.subscriptionsToAdd.containsKey(targetID)) {
                    // Addition and removal in the same cycle : both will cancel
                    this.subscriptionsToAdd.remove(targetID);
                }
            }

            if (eventHandler != null) {
                // eventHandler is only set in the subscribed branch, so a pending-only target is
                // just dropped from subscriptionsToAdd and never reaches RAD.
                this.subscriptionsToRemove.put(targetID, eventHandler);
            }
        }
    }

    @Override
    public void start() {
        logger.debug("Entering start");
        // With no accepted metric there is no connection data, so queued removals and additions
        // stay pending.
        if (requestEnv == null) {
            logger.debug("Ignoring test access point");
        } else {
            synchronized (this.subscriptions) {
                if (this.zoneManager == null) {
                    this.zoneManager = new RADZoneManager(requestEnv);
                }

                // Unsubscribe from any existing zone events
                {
                    // The keys are copied into an array because the loop removes entries from the
                    // same maps, which would break iteration over the live key set.
                    TargetID[] targetIDs = subscriptionsToRemove.keySet().toArray(new TargetID[subscriptionsToRemove.keySet().size()]);
                    for (TargetID targetID : targetIDs) {
                        // Removals run before additions, so a zone identifier mapping removed here
                        // cannot erase a mapping that the addition pass below puts for the same
                        // zone.
                        if (this.subscriptions.containsKey(targetID)) {
                            ZoneRADReceivelet.EventHandler eventHandler = this.subscriptionsToRemove.get(targetID);

                            logger.debug("Unsubscription for target " + targetID.toString());

                            try {
                                // Null identifier marks a platform handler, which must be
                                // unsubscribed from the same container event set it subscribed to.
                                if (eventHandler.zoneIdentifier == null) {
                                    this.zoneManager.unsubscribeFromContainerEvents(containerEvents, eventHandler);
                                } else {
                                    this.zoneManager.unsubscribeFromZoneEvents(eventHandler.zoneIdentifier, zoneEvents, eventHandler);
                                    // Remove alternate identification map
                                    zoneIDToTargetID.remove(eventHandler.zoneIdentifier);
                                }

                                // Skipped when unsubscribing throws, so the target keeps its
                                // active subscription; the queued removal is still discarded on
                                // the next line, so it is not retried automatically.
                                this.subscriptions.remove(targetID);
                            } catch (Exception e) {
                                logger.error("Caught exception unsubscribing", e);
                            }

                            this.subscriptionsToRemove.remove(targetID);
                        }

                    }
                }

                // Subscribe to new zone events
                {
                    // Copied for the same reason as above, since each key is removed from
                    // subscriptionsToAdd inside the loop.
                    TargetID[] targetIDs = subscriptionsToAdd.keySet().toArray(new TargetID[subscriptionsToAdd.keySet().size()]);
                    for (TargetID targetID : targetIDs) {
                        // A target already subscribed is not subscribed again; its pending entry
                        // is just discarded.
                        if (!this.subscriptions.containsKey(targetID)) {
                            ZoneRADReceivelet.EventHandler eventHandler = this.subscriptionsToAdd.get(targetID);

                            logger.debug("Subscription for target " + targetID.toString());

                            try {
                                // Platform handlers listen to all zones; server handlers listen
                                // only to their own zone and register the identifier so state
                                // change events can find this target.
                                if (eventHandler.zoneIdentifier == null) {
                                    this.zoneManager.subscribeToContainerEvents(containerEvents, eventHandler);
                                } else {
                                    this.zoneManager.subscribeToZoneEvents(eventHandler.zoneIdentifier, zoneEvents, eventHandler);
                                    // Add alternate identification map
                                    zoneIDToTargetID.put(eventHandler.zoneIdentifier, targetID);
                                }
                                // Only reached when RAD subscription succeeded, so subscriptions
                                // lists exactly the handlers RAD accepted.
                                this.subscriptions.put(targetID, eventHandler);
                            } catch (Exception e) {
                                logger.error("Caught exception subscribing", e);
                            }
                        }

                        // Runs whether subscribing succeeded or failed, so a failed subscription
                        // is forgotten until the target is pushed again through addMetric.
                        this.subscriptionsToAdd.remove(targetID);
                    }
                }
            }
        }
    }

    @Override
    public void deinit() {
        logger.debug("Entering deinit");
        synchronized (this.subscriptions) {
            TargetID[] targetIDs = this.subscriptions.keySet().toArray(new TargetID[this.subscriptions.keySet().size()]);
            for (TargetID targetID : targetIDs) {
                ZoneRADReceivelet.EventHandler eventHandler = this.subscriptions.get(targetID);

                logger.debug("Unsubscription for target " + targetID.toString());

                try {
                    // Same platform versus zone split as in start, also removing the zone
                    // identifier mapping for server handlers.
                    if (eventHandler.zoneIdentifier == null) {
                        this.zoneManager.unsubscribeFromContainerEvents(containerEvents, eventHandler);
                    } else {
                        this.zoneManager.unsubscribeFromZoneEvents(eventHandler.zoneIdentifier, zoneEvents, eventHandler);
                        zoneIDToTargetID.remove(eventHandler.zoneIdentifier);
                    }

                    // A handler whose unsubscribe throws stays in subscriptions.
                    this.subscriptions.remove(targetID);
                } catch (Exception e) {
                    logger.error("Caught exception unsubscribing", e);
                }
            }
        }
    }

    @Override
    public void composite(TargetID parentID, TargetID childID, String association) {
        logger.debug("Entering composite");
        if (parentID != null) {
            logger.debug("parent ID : " + parentID.toString());
        }

        if (childID != null) {
            logger.debug("child ID : " + childID.toString());
        }
    }

    @Override
    public void refreshState(TargetID targetID, long discardTime) {
        logger.debug("Entering refreshState");
        if (targetID != null) {
            logger.debug("target ID : " + targetID.toString());
        }
    }

    /**
     * RAD Zone events handler
     */
    private static class EventHandler implements RADZoneManager.EventHandler {
        /**
         * Back reference used to reach the executor and callbacks of the owning receivelet.
         */
        ZoneRADReceivelet receivelet;
        /**
         * Target on whose behalf this handler was subscribed: the platform target for container
         * events, the zone target for configuration events.
         */
        TargetID targetID;
        /**
         * Null for platform handlers, otherwise the zone.identifier value pushed with the metric.
         */
        String zoneIdentifier;

        public EventHandler(ZoneRADReceivelet receivelet, TargetID targetID, String zoneIdentifier) {
            this.receivelet = receivelet;
            this.targetID = targetID;
            this.zoneIdentifier = zoneIdentifier;
        }

        @Override
        public void handle(RADZoneManager.Event event) {
            // The processor captures this handler's target, so a state change seen by a platform
            // handler starts from the platform target.
            ZoneRADReceivelet.EventProcessor eventProcessor = new ZoneRADReceivelet.EventProcessor(receivelet, targetID, event);

            // Hands the work to the agent executor, so collections are requested on an executor
            // thread instead of the thread delivering the RAD event.
            this.receivelet.executor.execute(eventProcessor);
        }
    }

    /**
     * Runnable wrapper triggering the collections on a zone event
     */
    private static class EventProcessor implements Runnable {
        /**
         * Carries one event and the subscribing target into a single run on the executor.
         */
        ZoneRADReceivelet receivelet;
        TargetID targetID;
        RADZoneManager.Event event;

        public EventProcessor(ZoneRADReceivelet receivelet, TargetID targetID, RADZoneManager.Event event) {
            this.receivelet = receivelet;
            this.targetID = targetID;
            this.event = event;
        }

        @Override
        public void run() {
            try {
                List<String> platformCollectionList = null;
                List<String> zoneCollectionList = null;
                TargetID platformTargetID = null;
                TargetID zoneTargetID = null;

                // Chooses which collections to trigger and on which target; platformTargetID and
                // zoneTargetID stay null for any branch that does not set them.
                switch (this.event.getEventType()) {
                    // Creation and deletion only change the guest list, so only the platform guest
                    // configuration is collected.
                    case ZONE_CREATION:
                    case ZONE_DELETION:
                        platformCollectionList = VIRTUAL_PLATFORM_COLLECTIONS_ON_ZONE_CREATION_DELETION;
                        platformTargetID = this.targetID;
                        break;
                    case ZONE_STATE_CHANGE:
                        // State change events without zone information or a current state trigger
                        // nothing.
                        if (this.event.getZoneInfo() != null &&
                                this.event.getZoneInfo().getState() != null) {
                            // A start is an old state ordered before RUNNING with a new state at
                            // RUNNING or later; a stop is the reverse. For example an old state
                            // before RUNNING and a new state of RUNNING counts as a start, while
                            // two states both ordered after RUNNING count as neither.
                            if (
                                // Started, trigger start
                                    (this.event.getZoneOldState() != null &&
                                            (this.event.getZoneInfo().getState().ordinal() >= ZoneInfo.State.RUNNING.ordinal()) &&
                                            (this.event.getZoneOldState().ordinal() < ZoneInfo.State.RUNNING.ordinal())) ||
                                            // Stopped, trigger stop
                                            (this.event.getZoneOldState() != null &&
                                                    (this.event.getZoneInfo().getState().ordinal() < ZoneInfo.State.RUNNING.ordinal()) &&
                                                    (this.event.getZoneOldState().ordinal() >= ZoneInfo.State.RUNNING.ordinal()))) {
                                // Both platform configuration collections are triggered only on
                                // these boundary crossings.
                                platformCollectionList = VIRTUAL_PLATFORM_COLLECTIONS_ON_ZONE_START_STOP;
                                platformTargetID = this.targetID;
                            }
                            // State changes arrive on the container-wide platform handler, so the
                            // zone target is found through the static map by zone UUID; it is null
                            // when no virtual server target registered that identifier.
                            zoneTargetID = zoneIDToTargetID.get(this.event.getZoneInfo().getUuid());
                            // Assigned on every valid state change, but used below only when the
                            // lookup found a target.
                            zoneCollectionList = VIRTUAL_SERVER_COLLECTIONS_ON_ZONE_STATE_CHANGE;
                        }
                        break;
                    // Configuration events come from a zone handler, so its own target is the zone
                    // target.
                    case ZONE_CONFIGURATION_CHANGE:
                        zoneCollectionList = VIRTUAL_SERVER_COLLECTIONS_ON_ZONE_CONFIG_CHANGE;
                        zoneTargetID = this.targetID;
                        break;
                    // Any other event type leaves both lists null, so nothing is collected.
                    default:
                        platformCollectionList = null;
                        zoneCollectionList = null;
                }

                if (platformCollectionList != null) {
                    for (String collection : platformCollectionList) {
                        // Each collection has its own try block, so one failing request does not
                        // prevent the next collection in the list.
                        try {
                            logger.info("Triggering collection " + collection + " on target " + platformTargetID.toString());
                            this.receivelet.callbacks.collectConfigCollection(this.receivelet,
                                    platformTargetID,
                                    collection);
                            logger.debug("Collection triggered");
                        } catch (Exception e) {
                            logger.error("Caught exception", e);
                        }
                    }
                }

                // A zone without a registered virtual server target gets no zone-level collection.
                if (zoneCollectionList != null && zoneTargetID != null) {
                    for (String collection : zoneCollectionList) {
                        try {
                            logger.info("Triggering collection " + collection + " on target " + zoneTargetID.toString());
                            this.receivelet.callbacks.collectConfigCollection(this.receivelet,
                                    zoneTargetID,
                                    collection);
                            logger.debug("Collection triggered");
                        } catch (Exception e) {
                            logger.error("Caught exception", e);
                        }
                    }
                }
            } catch (Throwable t) {
                // Catching Throwable keeps any failure in this event from escaping into the
                // executor; the event is logged and dropped.
                logger.error("Caught throwable, ignoring event", t);
            }
        }
    }
}
