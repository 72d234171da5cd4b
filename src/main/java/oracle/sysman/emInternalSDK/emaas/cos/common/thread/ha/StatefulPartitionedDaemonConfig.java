/*
 * Daemon config for stateful partitioned work. On top of the property-based daemon config it holds
 * snapshot stores built from the snapshotStore property and a flag supplied by the creator. It
 * creates StatefulPartitionedDispatcherDaemon instances and exposes the inherited work source and
 * processor factory as their stateful types.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha;

import java.util.Collections;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.DispatcherDaemon;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.PropertiesBasedDispatcherDaemonConfig;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.Channel;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.stateful.ReplayableWorkSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.stateful.SnapshotStore;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.stateful.StatefulProcessDaemonConfig;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.stateful.StatefulProcessorFactory;

public class StatefulPartitionedDaemonConfig<S, K, P>
        extends PropertiesBasedDispatcherDaemonConfig<S>
        implements StatefulProcessDaemonConfig<S> {

    public static final String PROPKEY_SNAPSHOT_STORE = "snapshotStore";

    protected final List<SnapshotStore> snapshotStores;
    protected final boolean actStateAgnostic;

    public StatefulPartitionedDaemonConfig(PropertiesSource propSrc, Channel channel, boolean actStateAgnostic) {
        super(propSrc, channel);
        // Runs after super, so initSnapshotStore sees a built base config. A subclass overriding
        // it runs before actStateAgnostic is assigned and would read false there.
        snapshotStores = initSnapshotStore(propSrc);
        this.actStateAgnostic = actStateAgnostic;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected List<SnapshotStore> initSnapshotStore(PropertiesSource propSrc) {
        // Always exactly one entry: the instance named by the snapshotStore property, with null as
        // the default. The singleton list cannot be changed later.
        return Collections.singletonList((SnapshotStore) CONFIGURATOR
                .getInstance(propSrc, PROPKEY_SNAPSHOT_STORE, null));
    }

    @Override
    public boolean isActStateAgnostic() {
        return actStateAgnostic;
    }

    @Override
    public DispatcherDaemon<S> createDispatcherDaemon(String name) {
        // StatefulPartitionManager casts its daemons to this type when checkpointing, so the
        // daemon type created here must match that cast.
        return new StatefulPartitionedDispatcherDaemon<>(name, this);
    }

    @Override
    public ReplayableWorkSource getReplayableWorkSource() {
        // Throws ClassCastException when the configured work source does not implement
        // ReplayableWorkSource. The processor factory cast below behaves the same way.
        return (ReplayableWorkSource) workSource;
    }

    @Override
    public StatefulProcessorFactory getStatefulProcessorFactory() {
        return (StatefulProcessorFactory) processorFactory;
    }

    @Override
    public List<SnapshotStore> getSnapshotStore() {
        return snapshotStores;
    }
}
