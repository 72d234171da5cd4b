/*
 * Adds step-worker and thread completion counters to the per-daemon cache sizes and snapshot dates
 * it inherits, where the snapshot list can also be set.
 */
package oracle.sysman.emSDK.emaas.ocs.model.monitoring.joiner;

import oracle.sysman.emSDK.emaas.ocs.model.monitoring.CheckpointableServiceMetrics;
import oracle.sysman.emSDK.emaas.ocs.model.monitoring.StatefulServiceMetrics;

public interface JoinerMetricsMXBean extends CheckpointableServiceMetrics, StatefulServiceMetrics {
    long getNumberOfStepWorkersCompleted();
    long getNumberOfThreadsCompleted();
}
