/*
 * Extends the dispatcher daemon config with the replayable source, stateful processor factory and
 * snapshot stores a stateful daemon uses.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.thread.stateful;

import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.DispatcherDaemonConfig;

/**
 * Config params to be used by StatefulProcessDaemon
 */
public interface StatefulProcessDaemonConfig<S> extends DispatcherDaemonConfig<S> {
    boolean isActStateAgnostic();

    ReplayableWorkSource getReplayableWorkSource();

    StatefulProcessorFactory getStatefulProcessorFactory();

    <K, V, P> List<SnapshotStore<K, V, P>>  getSnapshotStore();
}
