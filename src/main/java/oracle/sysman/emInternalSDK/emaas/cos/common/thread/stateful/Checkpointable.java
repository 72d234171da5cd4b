package oracle.sysman.emInternalSDK.emaas.cos.common.thread.stateful;

/**
 * T is the type handed back by getLastSnapshotDateMetric.
 */
public interface Checkpointable<T> {

    /**
     * take a processing snapshot and write to snapshot store
     */
    void createCheckpoint();


    T getLastSnapshotDateMetric();

}
