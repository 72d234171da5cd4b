package oracle.sysman.emSDK.emaas.ocs.model.monitoring;

import java.util.List;

/**
 * Implemented by services that take snapshots, so their last snapshot dates can be reported for
 * each daemon.
 */
public interface CheckpointableServiceMetrics {

    /**
     * Gets the last snapshot collection date
     * @return The last snapshot dates per daemon
     */
    List<LastSnapshotDateMetric> getLastSnapshotCollectionDate ();

    /**
     * Sets the last snapshot collection date
     */
    void setLastSnapshotCollectionDate(List<LastSnapshotDateMetric> lastSnapshotCollectionDate);
}
