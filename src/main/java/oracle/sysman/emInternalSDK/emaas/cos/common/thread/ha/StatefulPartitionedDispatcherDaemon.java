/*
 * Dispatcher daemon that restores its processor's state before it dispatches any work, and saves
 * that state on demand. Each doRun calls init until it succeeds. A stateless setup (no stateful
 * config, or one marked state-agnostic) is ready at once. A stateful one loads the first usable
 * snapshot from the configured stores and replays source items from its pointer, or else falls
 * back to initStateUsingTM, with message production suspended meanwhile. Once initialized,
 * createCheckpoint uses a Checkpoint runnable to capture source identity, processor state and
 * pointer, saves them to every snapshot store and updates the shared last-snapshot metric.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha;

import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.DispatcherDaemon;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.DispatcherDaemonConfig;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.stateful.Checkpointable;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.stateful.ReplayableWorkSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.stateful.SnapshotStore;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.stateful.StatefulProcessDaemonConfig;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.stateful.StatefulProcessorFactory;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.DateUtils;
import oracle.sysman.emSDK.emaas.ocs.model.monitoring.LastSnapshotDateMetric;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StatefulPartitionedDispatcherDaemon<S, K, P> extends DispatcherDaemon<S> implements Checkpointable<LastSnapshotDateMetric>{
    private static final Logger LOG = LogManager.getLogger(StatefulPartitionedDispatcherDaemon.class);
    private final StatefulProcessDaemonConfig<S> sConfig;
    private volatile boolean initialized = false;
    /**
     * Counts consecutive failed init attempts and is reset once the daemon runs; it is read and
     * written only in doRun.
     */
    private int nLongWaits = 0;
    /**
     * Created anew by each initProcessorState call and passed to every store load and save; it
     * stays null for stateless daemons.
     */
    private LastSnapshotDateMetric lastSnapshotDateMetric;

    public StatefulPartitionedDispatcherDaemon(final String name, final DispatcherDaemonConfig<S> config) {
        super(name, config);
        // A config of any other type leaves sConfig null, which init and createCheckpoint both
        // treat as stateless.
        sConfig = (config instanceof StatefulProcessDaemonConfig)? (StatefulProcessDaemonConfig<S>)config : null;
    }

    @Override
    protected void doRun() throws Exception {
        // init is called only while the flag is false; once the volatile flag is true, work is
        // dispatched straight through super.doRun.
        if (!initialized && !init()) {
            // rate-limited idle wait, so we don't spin frantically until init() succeeds 
            nLongWaits++;

            // Logs every 100th failed attempt (attempts 100, 200, 300 and so on), so a long wait
            // does not flood the log.
            if (LOG.isDebugEnabled() && nLongWaits % 100 == 0)
                LOG.debug("Daemon {} not initialized, checked {} times", getName(), nLongWaits);

            this.idleWait(true);
        } else {
            nLongWaits = 0;
            super.doRun();
        }
    }

    /**
     * Read state and return it's success status
     * @return true when the daemon state is initialized
     */
    public final synchronized boolean init() {
        // The method is synchronized and repeats this check, so concurrent callers initialize at
        // most once; a failed attempt leaves the flag false, and the next doRun retries.
        if (initialized) {
            return initialized;
        }

        final String name = getName();

        if (sConfig ==  null || sConfig.isActStateAgnostic()) {
            LOG.debug("Daemon {} ready to run", name);

            initialized = true;
            return initialized;
        }

        initialized = initProcessorState(name);
        return initialized;
    }

    boolean initProcessorState(final String name) {
        LOG.debug("Initializing state of daemon {}", name);
        boolean stateInited = false;
        final ReplayableWorkSource<S, K, P> workSource = sConfig.getReplayableWorkSource();
        lastSnapshotDateMetric = new LastSnapshotDateMetric(name,null);
        final K identity = workSource.getIdentity();

        // A null identity means the source is not ready; the method returns false before
        // production is suspended, so nothing needs resuming.
        if (identity == null) {
            // Source not initialized
            LOG.debug("Source identity not set - awaiting initialization");
            return stateInited;
        }

        // Production stays suspended while state is loaded and replayed; the finally block resumes
        // it even when loading throws.
        suspendMessageProduction();

        try {
            SnapshotStore.Entry<?, P> entry = null;
            // read state and source offsets and (re-)initialize processor

            for (SnapshotStore<K, ?, P> snapshotStore : sConfig.<K, Object, P>getSnapshotStore()) {
                entry = snapshotStore.load(identity, lastSnapshotDateMetric);
                if(entry != null && entry.getProcessorSnapshot() != null) {
                    break;
                }
            }

            if (entry != null){
                final Object processorSnapshot = entry.getProcessorSnapshot();
                if(processorSnapshot !=null) {
                    final P sourcePointer = entry.getSourcePointer();
                    // Items from the saved pointer, including the last processed one, are replayed
                    // on top of the snapshot so the processor catches up with the source.
                    final List<S> replayItems = workSource.getWorkItemsIncludingLastProcessed(sourcePointer);

                    LOG.debug("sourcePointer {} replayItems size {}", sourcePointer, replayItems == null ? 0 : replayItems.size());

                    final StatefulProcessorFactory<S, ?, Object> sFactory = sConfig.getStatefulProcessorFactory();
                    sFactory.initState(processorSnapshot, replayItems);
                }
                else {
                    initStateFromTM();
                }
                LOG.debug("Done Initialization of Daemon state: {}", stateInited);
                // Counts as initialized whichever path ran, including a fallback that loaded no
                // records.
                stateInited=true;
            } else {
                initStateFromTM();
                stateInited=true;
            }

        } catch (Throwable se) {
            LOG.warn("State Initialization errored-out for {}", name, se);
        } finally {
            resumeMessageProduction();
        }

        return stateInited;
    }
    
    /**
     * Returns the count from initStateUsingTM: positive for records loaded, negative when the
     * processor does not support it, zero when nothing loaded; initProcessorState ignores the
     * value.
     */
    int initStateFromTM() throws ServiceException{
        LOG.debug("State initializing - processorSnapshot is null or missing " +
                "ZK entry. attempting to init state using target model");

        final StatefulProcessorFactory<S, ?, Object> sFactory = sConfig.getStatefulProcessorFactory();
        String resouceByGroup = getResourceByGroup();
        
        int stateRecordsLoaded = sFactory.initStateUsingTM(resouceByGroup);

        if (stateRecordsLoaded > 0) {
            LOG.debug("State initializing - " + stateRecordsLoaded + "state records loaded " +
                    "successfully in the processor using target model");

        } else if (stateRecordsLoaded < 0) {
            LOG.debug("State initializing - state reconstruction using target model " +
                    "is not supported by the processor");

        }
        else {
            LOG.warn("State initializing - no state records loaded by the processor " +
                    "using target model");

        }
        return stateRecordsLoaded;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void createCheckpoint() {
        // Checkpoints requested before initialization are skipped rather than saving an incomplete
        // state.
        if (!initialized) {
            // not intialized: postpone creation of the checkpoint
            LOG.debug("Daemon state not yet initialized. Postpone checkpoint creation");
        } else if (sConfig == null || sConfig.isActStateAgnostic()) {
            LOG.debug("Not a stateful entity, nothing to checkpoint.");

        } else {
            LOG.debug("Start creating a snapshot.");
            Checkpoint checkpoint = new Checkpoint();
            // The Checkpoint fields are read only when runAfterSuspendAndResume returns true.
            if(runAfterSuspendAndResume(checkpoint)){
                Object stateSnapShot = checkpoint.getStateSnapShot();
                Object pointer = checkpoint.getPointer();
                K key = checkpoint.getKey();
                // Nothing is saved when either value is null, for example when the Checkpoint
                // caught a ServiceException and left both null.
                if(pointer != null){
                    if(stateSnapShot != null) {
                        for (SnapshotStore<K, Object, Object> snapshotStore : sConfig.<K, Object, Object>getSnapshotStore()) {
                            snapshotStore.save(key, stateSnapShot, pointer, lastSnapshotDateMetric);
                        }
                        // The time is set only after every store has saved, so a save that throws
                        // leaves the previous time in place.
                        lastSnapshotDateMetric.setLastSnapshotCreationTime(DateUtils.getCurrentTimeUTC());
                        LOG.debug("Done saving a snapshot");
                    }

                } else {
                    LOG.trace("Pointer is null. I don't own any partitions.");
                }
            }
        }
    }

    @Override
    public LastSnapshotDateMetric getLastSnapshotDateMetric() {
        return this.lastSnapshotDateMetric;
    }

    public boolean isStateInitialized() {
        return initialized;
    }

    /**
     * Captures identity, processor state and source pointer in a single run so that all three
     * describe the same moment; createCheckpoint reads them back through the getters.
     */
    private class Checkpoint implements Runnable{
        private Object stateSnapShot;
        private Object pointer;
        private K key;

        public Object getStateSnapShot() {
            return stateSnapShot;
        }

        public Object getPointer() {
            return pointer;
        }

        public K getKey() {
            return key;
        }

        @Override
        public void run() {
            LOG.debug("Current State After Suspend {}",getCurrentState());
            final ReplayableWorkSource<S, K, P> workSource = sConfig.getReplayableWorkSource();
            // Fields are reset first so that a failed run cannot leave values from an earlier
            // checkpoint.
            stateSnapShot =  null;
            pointer = null;
            // The key is read outside the try, so it is set even when getState or getPointer
            // fails.
            key = workSource.getIdentity();
            try{
                final StatefulProcessorFactory<S, ?, Object> sFactory = sConfig.getStatefulProcessorFactory();
                stateSnapShot = sFactory.getState();
                pointer = workSource.getPointer();
            } catch (ServiceException se) {
                LOG.info("Error creating snapshot", se);
            }
        }
    }

}
