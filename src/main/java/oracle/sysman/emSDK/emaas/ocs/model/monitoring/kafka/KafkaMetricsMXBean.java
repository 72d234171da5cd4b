package oracle.sysman.emSDK.emaas.ocs.model.monitoring.kafka;

import java.util.List;

/**
 * Exposes the list of per-partition consumer lag readings.
 */
public interface KafkaMetricsMXBean {
    /**
     * get kafka metrics.
     *
     * @return List<KafkaMetricData>
     */
    List<KafkaMetricData> getKafkaMetrics();
}
