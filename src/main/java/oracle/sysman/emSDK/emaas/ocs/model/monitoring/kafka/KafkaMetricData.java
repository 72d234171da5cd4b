package oracle.sysman.emSDK.emaas.ocs.model.monitoring.kafka;

import java.util.Objects;

/**
 * Consumer lag for one topic, partition and consumer group. Backlog is stored exactly as given and
 * is never recomputed from the two offsets, so the setters can leave the three values
 * inconsistent.
 */
public class KafkaMetricData implements KafkaMetricDataMXBean {
    /**
     * These defaults are always replaced by the constructor, which is the only one, so a null
     * argument leaves the field null.
     */
    private String topic = "";
    private String partition = "";
    private String consumerGroupName = "";
    private String consumerName = "";
    private long highWatermarkOffset = 0L;
    private long lastConsumedOffset = 0L;
    private long backlog = 0L;

    public KafkaMetricData(String topic, String partition, String consumerGroupName, String consumerName,
                           long highWatermarkOffset, long lastConsumedOffset, long backlog) {
        this.topic = topic;
        this.partition = partition;
        this.consumerGroupName = consumerGroupName;
        this.consumerName = consumerName;
        this.highWatermarkOffset = highWatermarkOffset;
        this.lastConsumedOffset = lastConsumedOffset;
        this.backlog = backlog;
    }

    /**
     * @return kafka topic
     */
    @Override
    public String getTopic() {
        return topic;
    }

    /**
     * @return kafka partition
     */
    @Override
    public String getPartition() {
        return partition;
    }

    /**
     * @return kafka consumer group name.
     */
    @Override
    public String getConsumerGroupName() {
        return consumerGroupName;
    }

    /**
     * @return kafka consumer name.
     */
    @Override
    public String getConsumerName() {
        return consumerName;
    }

    /**
     * @param consumerName the name of the consumer
     */
    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    /**
     * @return kafka high water mark offset
     */
    @Override
    public long getHighWatermarkOffset() {
        return highWatermarkOffset;
    }

    public void setHighWatermarkOffset(long highWatermarkOffset) {
        this.highWatermarkOffset = highWatermarkOffset;
    }

    /**
     * @return last consumed offset
     */
    @Override
    public long getLastConsumedOffset() {
        return lastConsumedOffset;
    }

    public void setLastConsumedOffset(long lastConsumedOffset) {
        this.lastConsumedOffset = lastConsumedOffset;
    }

    /**
     * @return the difference between highWaterMark and lastConsumedOffset
     */
    @Override
    public long getBacklog() {
        return backlog;
    }

    /**
     * @param backlog the difference highWaterMark and lastConsumedOffset
     */
    public void setBacklog(long backlog) {
        this.backlog = backlog;
    }

    /**
     * @return the key built from topic, partition and consumer group name
     */
    public String getKey() {
        // Keys are built by joining the parts without a separator, so different tuples can
        // collide. For example, topic "a1" with partition "2" gives the same key as topic "a" with
        // partition "12". A null part appears as the text "null". The consumer name is not part of
        // the key.
        return getTopic() + getPartition() + getConsumerGroupName();
    }

    /**
     * compare.
     *
     * @param o compare obj
     * @return boolean for equal.
     */
    @Override
    public boolean equals(Object o) {
        // Every field is compared, offsets included, so two readings of the same partition at
        // different times are not equal.
        boolean eq = false;
        if (o != null) {
            if (o instanceof KafkaMetricData) {
                KafkaMetricData kafkaMetricData = (KafkaMetricData) o;
                // hashCode uses the same fields, so equal instances land in the same bucket of a
                // hash-based set or map.
                if (Objects.equals(topic, kafkaMetricData.topic) && Objects.equals(partition, kafkaMetricData.partition)
                        && Objects.equals(consumerGroupName, kafkaMetricData.consumerGroupName)
                        && Objects.equals(consumerName, kafkaMetricData.consumerName)
                        && Objects.equals(highWatermarkOffset, kafkaMetricData.highWatermarkOffset)
                        && Objects.equals(lastConsumedOffset, kafkaMetricData.lastConsumedOffset)
                        && Objects.equals(backlog, kafkaMetricData.backlog)) {
                    eq = true;
                }
            }
        }
        return eq;
    }

    @Override
    public int hashCode() {
        return Objects.hash(topic, partition, consumerGroupName, consumerName, highWatermarkOffset,
                lastConsumedOffset, backlog);
    }

    @Override
    public String toString() {
        // Comma-separated values in constructor order. A comma inside a name makes the line
        // impossible to split back into its fields.
        return topic + "," + partition + "," + consumerGroupName + "," + consumerName + "," + highWatermarkOffset + "," + lastConsumedOffset + "," + backlog;
    }

}
