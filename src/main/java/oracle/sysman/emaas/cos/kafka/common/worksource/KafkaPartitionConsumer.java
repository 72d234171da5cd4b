/*
 * Identifies a consumer by its consumer details and one partition, exposing topic name, consumer
 * group and partition; KafkaMessageSource builds one for partition 0 on each getIdentity call.
 */
package oracle.sysman.emaas.cos.kafka.common.worksource;

import oracle.sysman.emaas.cos.kafka.common.KafkaConsumerDetails;

/**
 * We are going to have just a single partition for kafka
 */
public class KafkaPartitionConsumer {

    private final KafkaConsumerDetails consumer;
    private final Integer partition;

    public KafkaPartitionConsumer(KafkaConsumerDetails consumer, Integer partition) {
        this.consumer = consumer;
        this.partition = partition;
    }

    public String getTopicName() {
        return consumer.getTopic().toString();
    }

    public String getConsumerGroup() {
        return consumer.getConsumerGroup();
    }

    public Integer getPartition() {
        return partition;
    }

    @Override
    public String toString() {
        // Joins the details' string form and the partition with a comma.
        return consumer + ", " + partition;
    }
}
