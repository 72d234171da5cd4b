/*
 * Extends the partition manager with a periodic checkpoint. A single-thread scheduler calls
 * createCheckpoint five minutes after start or resume, then fifteen minutes after each run ends.
 * Each run asks every stateful daemon to checkpoint and records its last-snapshot metric by daemon
 * name in a concurrent map. It then publishes those metrics to the snapshot metrics object for
 * MBean access. Suspend and shutdown stop the scheduler at once, while the graceful path lets a
 * running checkpoint finish. Scheduling again after any of these replaces the stopped scheduler
 * with a new one.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.DispatcherDaemon;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.PropertiesBasedDispatcherDaemonConfig;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.Channel;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.stateful.Checkpointable;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emSDK.emaas.ocs.model.monitoring.LastSnapshotDateMetric;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Partition manager that implements the Checkpointable interface and keeps the last snapshot metrics per daemon.
 */
public class StatefulPartitionManager extends PartitionManager implements Checkpointable<Map<String, LastSnapshotDateMetric>> {
    private static final Logger LOG = LogManager.getLogger(StatefulPartitionManager.class);

    /**
     * Value in minutes, as is REPEAT_FREQ; both are used with TimeUnit.MINUTES in
     * scheduleCheckpointCreation.
     */
    private static final long START_DELAY = 5; // start 5 min after start-up
    private static final long REPEAT_FREQ = 15; // repeat every 15 min

    /**
     * Keyed by daemon name. It is written on the checkpoint thread and returned live by
     * getLastSnapshotDateMetric, so a concurrent map lets readers iterate while a run updates it.
     */
    private final Map<String, LastSnapshotDateMetric> lastSnapshotDateMetrics = new ConcurrentHashMap<>();

    /**
     * Replaced by scheduleCheckpointCreation once it has been shut down, because a shut-down
     * executor rejects new tasks.
     */
    protected ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void resume() {
        // Resume the base manager first, then restart checkpoints, since suspend shut the
        // scheduler down.
        super.resume();
        scheduleCheckpointCreation();
    }

    //constructor

    /**
     * Constructs another instance of StatefulPartitionManager with specified manager name and
     * partitionManagerConfig
     *
     * @param name
     * @param config
     */
    public StatefulPartitionManager(String name, PartitionManagerConfig config) {
        super(name, config);
        LOG.debug("Created stateful partition manager: {} ({})", name, System.identityHashCode(this));
    }

    @Override
    protected void handleStart() {
        super.handleStart();
        scheduleCheckpointCreation();
    }

    @Override
    public void suspend() {
        if (scheduler != null) {
            // shutdownNow interrupts a checkpoint in progress and drops the pending periodic task.
            scheduler.shutdownNow();
        }
        super.suspend();
    }

    @SuppressWarnings("unchecked")
    public PropertiesBasedDispatcherDaemonConfig createDaemonConfig(Channel channel) {
        // Delegates to the config, which stores the result per channel so it can be looked up
        // again.
        return partitionManagerConfig.createDaemonConfig(channel);
    }

    @Override
    protected void gracefullySuspendPartitionManagerForkedExecutors() {
        // Nothing to do when there is no scheduler or it has already stopped completely.
        if (scheduler == null || (scheduler.isShutdown() && scheduler.isTerminated())) {
            return;
        }
        LOG.debug("Gracefully shutting down Checkpoint creation thread");
        // shutdown, unlike shutdownNow, lets a running checkpoint complete but stops further runs.
        scheduler.shutdown();
    }

    // checkpointable methods

    @Override
    @SuppressWarnings("unchecked")
    public void createCheckpoint() {
        LOG.debug("Creating checkpoint for partition manager {}", managerName);
        // Null entries in this array are skipped below.
        DispatcherDaemon[] daemons = getDaemons();
        LOG.debug("daemons.length={}", daemons.length);
        for (DispatcherDaemon daemon : daemons) {
            if (daemon != null) { // an explicit check for daemon==null is required because there's a possibility that the "daemon" is null
                // Bind the daemon's resource on this thread so code reached from the daemon's
                // checkpoint sees it.
                ResourceContext.bindResource(daemon.getResourceByGroup());
                String daemonName = daemon.getName();
                LOG.debug("Creating checkpoint for daemon {}", daemonName);
                try {

                    // A daemon of another type throws ClassCastException here. The catch below
                    // logs it and the loop moves on to the next daemon.
                    StatefulPartitionedDispatcherDaemon statefulPartitionedDispatcherDaemon = (StatefulPartitionedDispatcherDaemon) daemon;
                    /**
                     * The daemon's createCheckpoint() asks its workSource to save the snapshot.
                     */
                    statefulPartitionedDispatcherDaemon.createCheckpoint();
                    boolean sourceInitialised = statefulPartitionedDispatcherDaemon.getWorkSource().isInitialized();
                    /**
                     * Record the snapshot metric only for daemons whose work source is initialized and which provide a metric.
                     */
                    if (sourceInitialised && statefulPartitionedDispatcherDaemon.getLastSnapshotDateMetric() != null) {
                        lastSnapshotDateMetrics.put(daemonName, statefulPartitionedDispatcherDaemon.getLastSnapshotDateMetric());
                        LOG.debug("lastSnapshotDateMetric.put({}, {})", daemonName, statefulPartitionedDispatcherDaemon.getLastSnapshotDateMetric());
                        LOG.debug("lastSnapshotDateMetrics.size()={}", lastSnapshotDateMetrics.size());
                        LOG.debug("lastSnapshotDateMetrics={} ({})", lastSnapshotDateMetrics, System.identityHashCode(lastSnapshotDateMetrics));
                        LOG.debug("this={}", System.identityHashCode(this));
                    } else {
                        // An uninitialized source loses its old entry, so its earlier date is not
                        // published again.
                        if (!sourceInitialised) { // if daemon is not initialized and the previous snapshot metrics for that workSource is available then remove it
                            if (lastSnapshotDateMetrics.containsKey(daemonName)) {
                                lastSnapshotDateMetrics.remove(daemonName);
                            }
                        }
                        LOG.warn("Either daemon not initialized/stateful or Error creating or saving snapshot");
                    }

                } catch (Throwable e) {
                    /**
                     * The daemon is not a StatefulPartitionedDispatcherDaemon or creating the snapshot failed.
                     */
                    LOG.warn("Unable to capture snapshot for {}. This could lead to invalid states/data loss", daemonName, e);
                }
            }
        }

        LOG.debug("Checkpoint created for partition manager {}", managerName);

        // Runs even when some daemons failed, publishing whatever the map now holds.
        publishSnapshotMetricToMBean();
    }

    /* Setting the last snapshot date in snapshotMetrics so it can be accessed by jvm metrics via MBean.
     * This method is called after each checkpoint scheduled in scheduleCheckpointCreation() method*/
    @SuppressWarnings("unchecked")
    void publishSnapshotMetricToMBean() {
        try {
            LOG.debug("publishSnapshotMetricToMBean()");

            // Same live map that createCheckpoint fills. An empty map leaves the published value
            // as it was.
            Map<String, LastSnapshotDateMetric> snapshotCollectionDate = getLastSnapshotDateMetric();

            LOG.debug("snapshotCollectionDate={}", snapshotCollectionDate);
            if (snapshotCollectionDate != null && !snapshotCollectionDate.isEmpty()) {
                List<LastSnapshotDateMetric> lastSnapshotDateMetrics = new ArrayList<>();
                for (Map.Entry<String, LastSnapshotDateMetric> entry : snapshotCollectionDate.entrySet()) {
                    LastSnapshotDateMetric lastSnapshotDateMetric = entry.getValue();
                    lastSnapshotDateMetrics.add(lastSnapshotDateMetric);

                    lastSnapshotDateMetric.calculateDerivedMetrics();
                    LOG.debug("Derived lastSnapshotDateMetric={}", lastSnapshotDateMetric);

                    if (lastSnapshotDateMetric.getLastSnapshotCreationTime() != null) {
                        // Whole seconds since the snapshot, by integer division. A snapshot made
                        // 90,500 ms before now gives 90.
                        long secondsSinceLastSuccessfulSnapshot = (DateUtils.getCurrentTimeUTC()
                                .getTime() - lastSnapshotDateMetric.getLastSnapshotCreationTime().getTime()) / 1000;
                        lastSnapshotDateMetric.setSecondsSinceLastSuccessfulSnapshotCreation(secondsSinceLastSuccessfulSnapshot);
                    }
                    if (lastSnapshotDateMetric.getLastDPSnapshotCreationTime() != null) {
                        long secondsSinceLastSuccessfulDPSnapshot = (DateUtils.getCurrentTimeUTC()
                                .getTime() - lastSnapshotDateMetric.getLastDPSnapshotCreationTime().getTime()) / 1000;
                        lastSnapshotDateMetric.setSecondsSinceLastSuccessfulSnapshotCreation(secondsSinceLastSuccessfulDPSnapshot);
                    }
                    if (lastSnapshotDateMetric.getLastOSSSnapshotCreationTime() != null) {
                        long secondsSinceLastSuccessfulOSSSnapshot = (DateUtils.getCurrentTimeUTC()
                                .getTime() - lastSnapshotDateMetric.getLastOSSSnapshotCreationTime().getTime()) / 1000;
                        lastSnapshotDateMetric.setSecondsSinceLastSuccessfulSnapshotCreation(secondsSinceLastSuccessfulOSSSnapshot);
                    }
                    LOG.debug("lastSnapshotDateMetric:" + lastSnapshotDateMetric);
                    LOG.debug("  getDaemonName: " + lastSnapshotDateMetric.getDaemonName());
                    LOG.debug("  getLastSnapshotCreationTime: " + lastSnapshotDateMetric.getLastSnapshotCreationTime());
                    LOG.debug("  getLastSnapshotRestorationTime: " + lastSnapshotDateMetric.getLastSnapshotRestorationTime());
                    LOG.debug("  getSnapshotLoadFailureReason: " + lastSnapshotDateMetric.getSnapshotLoadFailureReason());
                    LOG.debug("  secondsSinceLastSuccessfulSnapshot: " + lastSnapshotDateMetric.getSecondsSinceLastSuccessfulSnapshotCreation());
                }
                LOG.debug("lastSnapshotDateMetrics={}", lastSnapshotDateMetrics);
                // snapshotMetrics comes from the base class and may be unset. In that case the
                // computed list is only logged.
                if (snapshotMetrics != null) {
                    snapshotMetrics.setLastSnapshotCollectionDate(lastSnapshotDateMetrics);
                    LOG.debug("Snapshot metrics: set last snapshot collection date to {}", lastSnapshotDateMetrics);
                } else {
                    LOG.debug("Snapshot metrics not updated in StatefulPartitionManager because snapshotMetrics=null");
                }
            }
        } catch (Exception e) {
            // Failures are logged and kept inside this method, so they do not escape into the
            // scheduled task. An exception escaping a scheduleWithFixedDelay task cancels its
            // later runs.
            LOG.warn("Failed to publish snapshot metrics to MBean: {} {}", e, e.getStackTrace());
        }
    }

    //shutdown

    @Override
    protected boolean handleShutdown(boolean immediate) {
        if (scheduler != null) {
            // Stop checkpoints before the base shutdown runs.
            scheduler.shutdownNow();
        }
        return super.handleShutdown(immediate);
    }


    void scheduleCheckpointCreation() {
        // A shut-down executor cannot be reused, so a fresh one is created. An executor that is
        // still running gets this task added to it.
        if (scheduler.isShutdown()) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        // Fixed delay counts from the end of one run to the start of the next, so on this single
        // thread a slow checkpoint never overlaps the next one.
        scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                Thread thread = Thread.currentThread();
                String name = thread.getName();
                try {
                    // Rename the pool thread for the run so logs show which manager is
                    // checkpointing. The finally block restores the name even when the checkpoint
                    // throws.
                    thread.setName("Checkpoint-" + managerName + " <" + name + ">");
                    createCheckpoint();
                } finally {
                    thread.setName(name);
                }
            }
        }, START_DELAY, REPEAT_FREQ, TimeUnit.MINUTES);
    }

    public Map<String, Date> getLastSnapshotCreationDate() {
        LOG.warn("getLastSnapshotCreationDate() exists for backward compatibility but is inefficient; use getLastSnapshotDateMetric() instead");
        Map<String, Date> lastSnapshotCreationDate = new HashMap<>();
        // Copies only the creation time per daemon into a new map. A null time is kept as a null
        // value.
        for (Map.Entry<String, LastSnapshotDateMetric> entry : lastSnapshotDateMetrics.entrySet()) {
            LastSnapshotDateMetric lastSnapshotDateMetric = entry.getValue();
            String key = entry.getKey();
            lastSnapshotCreationDate.put(key, lastSnapshotDateMetric.getLastSnapshotCreationTime());
        }
        return lastSnapshotCreationDate;

    }

    @Override
    public Map<String, LastSnapshotDateMetric> getLastSnapshotDateMetric() {
        LOG.debug("this={}", System.identityHashCode(this));
        LOG.debug("Returning lastSnapshotDateMetrics={} ({})", lastSnapshotDateMetrics, System.identityHashCode(lastSnapshotDateMetrics));
        // The live map is returned, not a copy. Callers see later checkpoints, and any change they
        // make affects this manager.
        return lastSnapshotDateMetrics;
    }

}
