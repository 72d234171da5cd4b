/*
 * Keeps a service instance's tenant assignments in ZooKeeper in step with its local
 * supported-tenant set and with a per-resource summary node. examineTenantAssignments is the entry
 * point, called directly or from process when a watched children list changes. It calls
 * syncTenantAssignmentEvents, which calls getAssignedTenants to replay the resource's event znodes
 * into an assigned-tenant set, then creates or deletes per-tenant instance znodes and updates
 * InfoManager. examineTenantAssignments then diffs that set against the summary node's children
 * and applies the difference in one multi call. Failures are recorded in syncErrMsg, which the
 * TenantWatcherCheck vital reads to report CLEAR or WARNING.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap.DependencyServiceNotThereException;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap.ZookeeperCommunicator;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.logging.Logger;
import oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.VitalCheck;
import oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.VitalCheckMgr;
import oracle.sysman.emSDK.emaas.platform.servicemanager.vitals.VitalsException;

import org.apache.zookeeper.CreateMode;
import org.apache.zookeeper.KeeperException;
import org.apache.zookeeper.KeeperException.Code;
import org.apache.zookeeper.Op;
import org.apache.zookeeper.WatchedEvent;
import org.apache.zookeeper.Watcher;
import org.apache.zookeeper.ZooDefs;
import org.apache.zookeeper.ZooKeeper;
import org.apache.zookeeper.data.Stat;

/**
 * The class that watches for updates to the tenants assigned to the service
 *
 */
public class TenantAssignmentWatcher implements Watcher {
    private final static Logger LOGGER = LogManager.getLogger(TenantAssignmentWatcher.class.getName());

    /**
     * Volatile so that a thread in getInstance that sees a non-null value outside the lock also
     * sees the fully constructed object; creation itself happens under tenantAssignmentWatcherLock
     * in init.
     */
    private static volatile TenantAssignmentWatcher _instance = null;

    private InfoManager infoManager = InfoManager.getInstance();

    /**
     * Static lock guarding creation and replacement of _instance.
     */
    private final static Object tenantAssignmentWatcherLock = new Object();

    
    /**
     * Error from last time we synchronized with zookeeper
     */
    private String syncErrMsg = null;
    
    /**
     * Use this in a random generator to add a jitter delay before we delete
     * tenant znodes that no longer have any children
     */
    private Random rootCheckDelay = null;

    /**
     * Name of the vitals check
     */
    final static String TENANTWATCHER_VITAL = "regClnt.tenantWatcher";

    /**
     * The default number of seconds of error on zookeeper update after which we declare
     * the vitals check to be WARNING
     */
    public static final long DEFAULT_WARN_DELAY_SECS = 80;
    
    /**
     * Lazily creates the shared watcher on first use. The unsynchronized null check is only a fast
     * path; init repeats it under the lock, so two racing callers still end up with one instance.
     */
    public static TenantAssignmentWatcher getInstance() {
        if (_instance == null) {
            init(false);
        }

        return _instance;
    }

    /**
     * With forceNew true the current instance is replaced unconditionally, and each new instance
     * runs the constructor, which registers the vital check again under the same name.
     */
    @Deprecated
    public static void init(boolean forceNew) {
        synchronized (tenantAssignmentWatcherLock) {
            if (forceNew || _instance == null) {
                _instance = new TenantAssignmentWatcher();
            }
        }
    }

    /**
     * The jitter generator is seeded from the hash of the instance UUID, so each instance gets a
     * repeatable delay sequence, while instances with different UUIDs usually spread their delays
     * apart.
     */
    private TenantAssignmentWatcher() {
        VitalCheck twCheck = new TenantWatcherCheck();
        VitalCheckMgr.registerVital(TENANTWATCHER_VITAL, twCheck, null, 1); 
        LOGGER.info("Registered tenantWatcher vital");
        rootCheckDelay = new Random(InfoManager.getInstance().getInfo().getUuid().hashCode());
    }

    /**
     * Reads the resource.service.ID characteristic. A missing or zero-length value yields null,
     * which every public entry point treats as nothing to sync and returns early.
     */
    private String getResourceID() {
        String resourceID = infoManager.getInfo().getCharacteristic("resource.service.ID");
        if (resourceID != null && resourceID.length() > 0) {
            return resourceID;
        } else {
            return null;
        }
    }

    /**
     * Synchronized on the instance so watcher callbacks and direct calls never run a sync
     * concurrently. TenantWatcherCheck takes this monitor too when it reads syncErrMsg, so a vital
     * check waits while a sync is running, including its jitter sleep.
     */
    public synchronized void examineTenantAssignments() {
        LOGGER.debug("{}:{}:{} => Examining Tenant Assignments", infoManager.getInfo().getServiceName(),
                infoManager.getInfo().getVersion(), infoManager.getInfo().getUuid());
        
        //Clear previous error messages on synchronization
        syncErrMsg = null;

        // Returning here leaves syncErrMsg null, so a missing resource ID reads as a successful
        // sync to the vital check.
        String resourceID = getResourceID();
        if (resourceID == null) {
            LOGGER.debug("{}:{}:{} => Characteristics {} does not contain resource information",
                    infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(),
                    infoManager.getInfo().getUuid(), infoManager.getInfo().getCharacteristics());
            return;
        }
        try {
            ZooKeeper zookeeper = ZookeeperCommunicator.getInstance().getZooKeeper();
            if (zookeeper != null) {
                LOGGER.debug("{}:{}:{} => Time to synchronize Tenant Assignments for resource {}",
                        infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(),
                        infoManager.getInfo().getUuid(), resourceID);
                // A null result means the events could not be read or held no EVT- entries, and
                // the whole summary step is then skipped.
                List<String> assignedTenantsList = syncTenantAssignmentEvents();
                Set<String> assignedTenants = assignedTenantsList != null ? new HashSet<String>(assignedTenantsList)
                        : null;

                if (assignedTenants != null) {
                    LOGGER.debug("{}:{}:{} => Computing the Summary nodes for Tenant assignments for resource {}",
                            infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(),
                            infoManager.getInfo().getUuid(), resourceID);

                    // The summary node itself is never created here; if it does not exist, only a
                    // log line is written.
                    String summaryNode = "/RegistryServices/ServiceInstancesTenantSummary/" + resourceID;
                    try {
                        if (zookeeper.exists(summaryNode, false) != null) {
                            List<String> summaryTenantsList = zookeeper.getChildren(summaryNode, false);
                            Set<String> summaryTenants = summaryTenantsList != null ? new HashSet<String>(
                                    summaryTenantsList) : null;
                            LOGGER.debug(
                                    "{}:{}:{} => Current summary tenants {} and current assigned tenants {} for resource {}",
                                    infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(),
                                    infoManager.getInfo().getUuid(), summaryTenants, assignedTenants, resourceID);

                            // Two-way diff. Example: assigned {a, b} and summary children {b, c}
                            // give added {a} and removed {c}, so the multi creates summaryNode/a
                            // and deletes summaryNode/c.
                            Set<String> added = new HashSet<String>();
                            Set<String> removed = new HashSet<String>();
                            for (String tenantId : assignedTenants) {
                                if (!summaryTenants.contains(tenantId)) {
                                    added.add(tenantId);
                                }
                            }

                            for (String tenantId : summaryTenants) {
                                if (!assignedTenants.contains(tenantId)) {
                                    removed.add(tenantId);
                                }
                            }

                            if (added.isEmpty() && removed.isEmpty()) {
                                LOGGER.debug("{}:{}:{} => Tenant Assignments have not changed for resource {}",
                                        infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(),
                                        infoManager.getInfo().getUuid(), resourceID);
                            } else {
                                LOGGER.info(
                                        "{}:{}:{} => Tenant Assignments have updates with addition {} and removal {} for resource {}",                                                infoManager.getInfo().getServiceName(),
                                        infoManager.getInfo().getVersion(), infoManager.getInfo().getUuid(), added,
                                        removed, resourceID);

                                // All creates and deletes go into one ZooKeeper multi, which
                                // applies atomically. A failure such as an already existing or
                                // missing child therefore leaves the summary unchanged for the
                                // next sync to retry. Each created child is persistent and holds
                                // its creation time in milliseconds as text.
                                List<Op> operations = new ArrayList<>();
                                for (String tenantID : added) {
                                    operations.add(Op.create(summaryNode + "/" + tenantID,
                                            ("" + System.currentTimeMillis()).getBytes(), ZooDefs.Ids.OPEN_ACL_UNSAFE,
                                            CreateMode.PERSISTENT));
                                }

                                for (String tenantID : removed) {
                                    // Version -1 deletes the child whatever its current version.
                                    operations.add(Op.delete(summaryNode + "/" + tenantID, -1));
                                }

                                try {
                                    zookeeper.multi(operations);
                                } catch (KeeperException addZn) {
                                    LOGGER.info(
                                            "{}:{}:{} => Could not update Summary nodes for resource {} with error node {}, and message {}",                                                    infoManager.getInfo().getServiceName(),
                                            infoManager.getInfo().getVersion(), infoManager.getInfo().getUuid(),
                                            resourceID, addZn.code().name(), addZn.getMessage());
                                    // onKeeperException may request a reconnect, and it sets
                                    // syncErrMsg so the vital check sees the failure.
                                    onKeeperException(addZn);
                                } catch (Throwable addThr) {
                                    LOGGER.info(
                                            "{}:{}:{} => Unhandled Exception while trying to add summary node for resource {}",
                                            infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(),
                                            infoManager.getInfo().getUuid(), resourceID, addThr);
                                    syncErrMsg = "Failed to update zookeeper for tenant updates : " + addThr.getMessage();

                                }
                            }
                        } else {
                            LOGGER.info("{}:{}:{} => Summary node {} does not exist for resource {}",
                                    infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(),
                                    infoManager.getInfo().getUuid(), summaryNode, resourceID);
                        }
                    } catch (Throwable thr) {
                        LOGGER.warn(
                                "{}:{}:{} => Encountered Issue while trying to update the Summary nodes for resource {}",
                                infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(),
                                infoManager.getInfo().getUuid(), resourceID, thr);
                        // Catches anything thrown from exists, getChildren or building the diff,
                        // and records it so the vital check can report it.
                        syncErrMsg = "Encountered issue trying to udpate Summary nodes for resource : " + thr.getMessage();
                    }
                }
            }
        } catch (DependencyServiceNotThereException e) {
            // A missing ZooKeeper dependency is only logged; syncErrMsg stays null in this path.
            LOGGER.info("{}:{}:{} => Cannot Zookeeper Service {} is not available",
                    infoManager.getInfo().getServiceName(), infoManager.getInfo().getVersion(),
                    infoManager.getInfo().getUuid(), e.getDependencyService());
        }
    }

    /**
     * Only a children change triggers a resync, and other event types such as connection state
     * changes are ignored. ZooKeeper watches fire once, and the resync re-arms the watch because
     * getAssignedTenants calls getChildren with this as the watcher.
     */
    @Override
    public void process(WatchedEvent event) {
        switch (event.getType()) {

        case NodeChildrenChanged:
            examineTenantAssignments();
            break;
        default:
            break;
        }
    }

    /**
     * Rebuilds the assigned-tenant set by replaying the event children of the resource's events
     * node, after following an optional redirect stored in that node's data. Returns null when
     * there is no resource ID, no client, no node, an error, or no EVT- child. A non-null list
     * means at least one event was read.
     */
    public List<String> getAssignedTenants() {
        String resourceID = getResourceID();
        if (resourceID == null) {
            return null;
        }

        try {
            ZooKeeper zookeeper = ZookeeperCommunicator.getInstance().getZooKeeper();
            if (zookeeper == null) {
                return null;
            }
            String path = "/RegistryServices/ResourceInstancesTenantEvents/" + resourceID;
            try {
                Stat zStat = new Stat();
                byte[] nodeData = zookeeper.getData(path, false, zStat);
                // Data of the form "redirect:X" switches reading to the sibling node named "re:"
                // followed by X. Any other data, or "redirect:" with nothing after it, keeps the
                // original path. A decoding failure is only logged, and the original path is then
                // used.
                if (nodeData != null && nodeData.length > 0) {
                    try {
                        String redirectInstruction = new String(nodeData, "UTF-8");
                        if (redirectInstruction.startsWith("redirect:")) {
                            String redirectPath = redirectInstruction.substring("redirect:"
                                    .length());
                            if (redirectPath != null && redirectPath.length() > 0) {
                                redirectPath = "/RegistryServices/ResourceInstancesTenantEvents/" + "re:"
                                        + redirectPath;
                                LOGGER.debug("Need to Redirect the event streaming for {} to {}", path, redirectPath);
                                path = redirectPath;
                            }

                        }
                    } catch (Throwable thr) {
                        LOGGER.debug("Could not determine nodeData for {}", path, thr);
                    }
                }

                // Passing this as the watcher arms a one-shot children watch on whichever path was
                // finally chosen, redirected or not; that watch is what drives process.
                List<String> children = zookeeper.getChildren(path, this);

                LOGGER.debug("For node {}, the lsit of children {}", path, children);

                Set<String> assignedTenants = null;
                boolean anyEvents = false;
                if (children != null && !children.isEmpty()) {
                    assignedTenants = new HashSet<>();
                    // Events are replayed in lexicographic order of their znode names, and later
                    // events override earlier ones. Example: EVT-1 ADD t1 followed by EVT-2 REMOVE
                    // t1 leaves t1 unassigned, while the reverse order leaves it assigned.
                    Collections.sort(children);
                    for (String child : children) {
                        // Children without the EVT- prefix are skipped and do not count toward
                        // anyEvents.
                        if (!child.startsWith("EVT-")) {
                            continue;
                        }
                        anyEvents = true;
                        // Event payloads are decoded with the platform default charset, unlike the
                        // redirect data above, which is read as UTF-8. Empty payloads are skipped
                        // but still count as events.
                        byte[] data = zookeeper.getData(path + "/" + child, false, new Stat());
                        if (data != null && data.length > 0) {
                            String tenantData = new String(data);
                            TenantAssignmentEvent.Mode mode = TenantAssignmentEvent.getMode(tenantData);
                            String tenantID = TenantAssignmentEvent.getTenantID(tenantData);
                            // Entries whose mode or tenant ID TenantAssignmentEvent cannot parse
                            // are logged and skipped without stopping the replay.
                            if (mode != null && tenantID != null) {
                                switch (mode) {
                                case ADD:
                                    if (!assignedTenants.contains(tenantID)) {
                                        assignedTenants.add(tenantID);
                                    }
                                    break;
                                case REMOVE:
                                    assignedTenants.remove(tenantID);
                                    break;
                                default:
                                    break;
                                }
                            } else {
                                LOGGER.info("Znode {} Event Stream Data {} cannot be processed", path + "/" + child,
                                        tenantData);
                            }
                        }
                    }

                }

                // A children list with no EVT- entries returns null rather than an empty list,
                // which callers cannot tell apart from a read failure. An event stream in which
                // every tenant ends up removed returns an empty list.
                if (assignedTenants != null && anyEvents == true) {
                    LOGGER.debug("The computed list of Assigned Tenants {}", assignedTenants);
                    return new ArrayList<String>(assignedTenants);
                } else {
                    LOGGER.warn("Could not compute list of Assigned Tenants, returning null");
                    return null;
                }
            } catch (KeeperException e) {
                // A missing events node is expected before any assignment exists, so it is not
                // recorded in syncErrMsg; other KeeperException codes are recorded through
                // onKeeperException.
                if (e.code() == Code.NONODE) {
                    LOGGER.info("Znode {} is not available yet", path);
                    return null;
                } else {
                    LOGGER.warn("Encountered Unhandled Keeper Exception code {} with {}", e.code().name(), e.getMessage());
                    onKeeperException(e);
                    return null;
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers higher up can still see the interruption.
                Thread.currentThread().interrupt();
                LOGGER.warn("Encountered Unhandled Exception during Tenant Assignment Synchronization", e);
                return null;
            }

        } catch (DependencyServiceNotThereException e) {
            LOGGER.info("Cannot Synchronized Tenant Assignment Events as Zookeeper Service {} is not available",
                    e.getDependencyService());
            return null;
        }
    }

    /**
     * Synchronizes the Tenant Assignment Events by reading the history of
     * Tenant Assignment Events onto the corresposding Resource znode in
     * Zookeeper.
     * 
     * @return List of Assigned Tenants
     */
    public List<String> syncTenantAssignmentEvents() {

        // Compares the replayed assignments with InfoManager's supported tenants: tenants that are
        // supported but unassigned are removed, and tenants that are assigned but unsupported are
        // added. Removals run first, then a jittered pause, then empty tenant nodes are pruned,
        // and additions come last. The returned list is the replayed assignment set even when some
        // ZooKeeper updates failed; null means assignments could not be determined.
        Set<String> assignedTenants = null;
        String resourceID = getResourceID();
        if (resourceID == null) {
            return null;
        }
        try {
            ZooKeeper zookeeper = ZookeeperCommunicator.getInstance().getZooKeeper();
            if (zookeeper != null) {
                // As a side effect, getAssignedTenants re-arms the children watch, so this call is
                // what keeps process firing.
                List<String> assignedTenantsList = getAssignedTenants();
                assignedTenants = assignedTenantsList != null ? new HashSet<String>(assignedTenantsList) : null;
                if (assignedTenants == null) {
                    LOGGER.info("Could not determine current tenant assignments of service {}",
                            InfoManager.getInstance().getInfo());
                    return null;
                }

                LOGGER.debug("The computed list of Assigned Tenants {}", assignedTenants);

                Set<String> supportedTenants = InfoManager.getInstance().getSupportedTenantSet();

                LOGGER.debug("The list of currently supported Tenants {}", supportedTenants);

                Set<String> addedTenants = new HashSet<String>();
                Set<String> removedTenants = new HashSet<String>();

                // Example: supported {a, b} and assigned {b, c} give removedTenants {a} and
                // addedTenants {c}; b needs no change.
                for (String tenant : supportedTenants) {
                    if (!assignedTenants.contains(tenant)) {
                        removedTenants.add(tenant);
                    }
                }
                for (String tenant : assignedTenants) {
                    if (!supportedTenants.contains(tenant)) {
                        addedTenants.add(tenant);
                    }
                }

                LOGGER.debug("Tenants to be added {}", addedTenants);
                LOGGER.debug("Tenants to be removed{}", removedTenants);

                // Go through and remove first
                for (String tenant : removedTenants) {
                    String removePath = "/RegistryServices/TenantsServiceInstances/" + tenant + "/" + resourceID;
                    try {
                        // Local support is dropped only after the znode delete succeeds or finds
                        // no node, so a failed delete keeps the tenant in the supported set and
                        // it is retried on a later sync.
                        zookeeper.delete(removePath, -1);
                        InfoManager.getInstance().removeTenantSupport(tenant);
                        LOGGER.debug("Deleted Znode {}", removePath);
                    } catch (KeeperException re) {
                        if (re.code() == Code.NONODE) {
                            LOGGER.info("Znode {} is not available yet", removePath);
                            InfoManager.getInstance().removeTenantSupport(tenant);
                        } else {
                            LOGGER.warn(
                                    "Encountered Unhandled Keeper Exception code {} with {} during ephemeral node removal",
                                    re.code().name(), re.getMessage());
                            // Any other error keeps the tenant supported locally, so the next sync
                            // retries the delete.
                            onKeeperException(re);
                        }
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        LOGGER.warn(
                                "Encountered Unhandled Exception during Tenant Assignment Synchronization while removing association",
                                e);
                    }
                }

                // Add some delay if we removed anything
                if (!removedTenants.isEmpty())
                {
                    // The pause lasts between 5000 and 5500 ms; for example, a nextDouble of 0.4
                    // gives 5000 + 200 = 5200 ms. It runs only when some tenant was removed, and
                    // an interrupt ends it early with the flag restored.
                    long delay = 5000 + (long) (500 * rootCheckDelay.nextDouble());
                    // Add some random delay before subsequent operations so all services do not all jump on zookeeper
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }

                // Go through the removal cycle first to remove nodes with no
                // children
                for (String tenant : removedTenants) {
                    String tenantPath = "/RegistryServices/TenantsServiceInstances/" + tenant;
                    try {
                        // A tenant node is deleted only when it has no children left, and passing
                        // null sets no watch. If a child appears between this check and the
                        // delete, ZooKeeper rejects the delete and the error goes through
                        // onKeeperException.
                        List<String> remainingSvcs = zookeeper.getChildren(tenantPath, null);
                        if (remainingSvcs != null && !remainingSvcs.isEmpty()) {
                            continue;
                        }
                        // Version -1 deletes regardless of version; a NONODE error below means
                        // another instance already removed the node.
                        zookeeper.delete(tenantPath, -1);
                        LOGGER.debug("Deleted Znode {}", tenantPath);
                    } catch (KeeperException re) {
                        if (re.code() == Code.NONODE) {
                            LOGGER.info("Znode {} no longer exists", tenantPath);
                        } else {
                            LOGGER.warn(
                                    "Encountered Unhandled Keeper Exception code {} with {} during ephemeral node removal",
                                    re.code().name(), re.getMessage());
                            onKeeperException(re);
                        }
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        LOGGER.warn(
                                "Encountered Unhandled Exception during Tenant Assignment Synchronization while removing association",
                                e);
                    }

                }

                for (String tenant : addedTenants) {

                    String addPath = "/RegistryServices/TenantsServiceInstances/" + tenant + "/" + resourceID;
                    try {
                        // The instance znode is ephemeral, so ZooKeeper drops it when this
                        // client's session ends. Its data is the creation time in milliseconds as
                        // text.
                        zookeeper.create(addPath, ("" + System.currentTimeMillis()).getBytes(),
                                ZooDefs.Ids.OPEN_ACL_UNSAFE, CreateMode.EPHEMERAL);
                        LOGGER.debug("Added Ephemeral Znode {}", addPath);
                        InfoManager.getInstance().addTenantSupport(tenant, null);
                    } catch (KeeperException re) {
                        // An existing node counts as success, and the tenant becomes supported
                        // locally. NONODE means the tenant's parent node is absent, so the tenant
                        // stays unsupported and is tried again on the next sync.
                        if (re.code() == Code.NODEEXISTS) {
                            LOGGER.info("Ephemeral Znode {} exists already", addPath);
                            InfoManager.getInstance().addTenantSupport(tenant, null);
                        } else if (re.code() == Code.NONODE) {
                            LOGGER.info("Znode {} is not available yet for creation", "/RegistryServices/TenantsServiceInstances/"
                                    + tenant);
                        } else {
                            LOGGER.warn(
                                    "Encountered Unhandled Keeper Exception code {} with {} during ephemeral node removal",
                                    re.code().name(), re.getMessage());
                            onKeeperException(re);
                        }
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        LOGGER.warn(
                                "Encountered Unhandled Exception during Tenant Assignment Synchronization while adding association",
                                e);
                    }
                }
            }

        } catch (DependencyServiceNotThereException e) {
            LOGGER.info("Cannot Synchronized Tenant Assignment Events as Zookeeper Service {} is not available",
                    e.getDependencyService());

        }
        // When ZooKeeper is unavailable, assignedTenants is still null here, so null is returned.
        return assignedTenants != null ? new ArrayList<String>(assignedTenants) : null;
    }

    /**
     * Where needed do things like reconnect on Keeper Exceptions
     */
    private void onKeeperException(KeeperException e) {
        // Requests a reconnect only for codes that ZookeeperCommunicator.shouldReconnect accepts,
        // but always records the error. The vital check keeps seeing it until the next
        // examineTenantAssignments clears it.
        if (ZookeeperCommunicator.shouldReconnect(e.code())) {
            ZookeeperCommunicator.getInstance().requestReconnect();
        }
        syncErrMsg = "Zookeeper Exception : " + e.getMessage();
    }
    
    /**
     * Represents how long (in seconds) we wait before determining the zookeeper synchronization 
     * error is of severity WARNING
     */
    private long warnDelaySecs = DEFAULT_WARN_DELAY_SECS;
    
    /**
     * Change the default delay on error after which we begin returning warning status on vitals checks
     */
    void setWarnDelaySecs(long warnDelaySecs)
    {
        // Zero is allowed and makes any failed sync report WARNING at once; negative values are
        // rejected.
        if (warnDelaySecs < 0)
        {
            throw new IllegalArgumentException("Delay has to be 0 or higher");
        }
        this.warnDelaySecs = warnDelaySecs;
    }
    
    /**
     * Implements the evaluation of the vitals status
     */
    private class TenantWatcherCheck implements VitalCheck
    { 
         /**
          * Time of the last check that saw no sync error. It starts at 0, so a failure seen before
          * any clear check already exceeds the delay and reports WARNING.
          */
         private long lastSuccessMS = 0; 

        @Override
        public String getDescription() {
            return "Check status of zookeeper access to retrieve tenant assignments";
        }

        @Override
        public CheckStatus evalCheck() throws VitalsException {
            // Semantics of evaluation:
            // - Success: CLEAR. Also set lastSuccess time
            // - Failure: Then we check if time is past lastSuccessMS + warnTime, in which case return WARNING
            // - Otherwise return CLEAR. Thus when we fail, we return either CLEAR or WARNING, but not error
            CheckStatus ret = new CheckStatus(CheckStatus.Status.CLEAR); 
            String errMsg;
            // Reads syncErrMsg under the outer instance's monitor, the same one
            // examineTenantAssignments holds, so the read waits for any running
            // examineTenantAssignments to finish.
            synchronized (TenantAssignmentWatcher.this) {
                errMsg = syncErrMsg;
            }
            long timeNow = System.currentTimeMillis();
            if (errMsg  == null) {
                lastSuccessMS = timeNow;
            } 
            else
            {
                String msg = "Tenant sync failed with " + errMsg;
                LOGGER.warn("{}:{}", timeNow - lastSuccessMS, msg); 
                // Example with the default 80 s: a lastSuccessMS of 1,000,000 gives a threshold of
                // 1,080,000. A failure seen at 1,050,000 still returns CLEAR, while one at
                // 1,080,000 or later returns WARNING. Each failure also logs the milliseconds
                // since the last success.
                if (timeNow >= lastSuccessMS + warnDelaySecs*1000)
                {
                    ret = new CheckStatus(CheckStatus.Status.WARNING, msg); 
                }
            }
            return ret; 
        }
    }
}
