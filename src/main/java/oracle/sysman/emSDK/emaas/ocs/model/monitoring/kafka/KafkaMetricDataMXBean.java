package oracle.sysman.emSDK.emaas.ocs.model.monitoring.kafka;

/**
 * Read-only view of KafkaMetricData, one entry for each topic, partition and consumer group.
 */
public interface KafkaMetricDataMXBean {


    /**
     * Gets kafka topic
     *
     * @return String
     */
    String getTopic();


    /**
     * Gets kafka partition
     *
     * @return String
     */
    String getPartition();


    /**
     * Gets kafka consumer group name.
     *
     * @return String
     */
    String getConsumerGroupName();


    /**
     * Gets kafka consumer name.
     *
     * @return String
     */
    String getConsumerName();


    /**
     * Gets kafka high water mark offset
     *
     * @return long
     */
    long getHighWatermarkOffset();


    /**
     * Gets last consumed offset
     *
     * @return long
     */
    long getLastConsumedOffset();


    /**
     * Gets the difference between highWaterMark and lastConsumedOffset
     *
     * @return long
     */
    long getBacklog();
}
