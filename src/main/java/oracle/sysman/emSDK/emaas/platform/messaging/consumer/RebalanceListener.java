/*
 * Logs the partitions that the Kafka consumer reports as revoked or newly assigned during a
 * consumer-group rebalance; it changes no consumer state, so it neither commits offsets nor pauses
 * anything.
 */
package oracle.sysman.emSDK.emaas.platform.messaging.consumer;

import java.util.Collection;

import org.apache.kafka.clients.consumer.ConsumerRebalanceListener;
import org.apache.kafka.common.TopicPartition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link ConsumerRebalanceListener} implementation, currently used only for monitoring
 */
public class RebalanceListener implements ConsumerRebalanceListener {
    private static final Logger logger = LoggerFactory.getLogger(RebalanceListener.class);

    /**
     * Kafka invokes this on the polling thread before the partitions are handed away, so anything
     * slow added here delays the rebalance.
     */
    @Override
    public void onPartitionsRevoked(Collection<TopicPartition> partitions) {
        logger.info("Consumer Rebalance occurred, old partitions {}", partitions);
    }

    @Override
    public void onPartitionsAssigned(Collection<TopicPartition> partitions) {
        // Logs the full new assignment, which may be empty.
        logger.info("Consumer Rebalance occurred, new partitions {}", partitions);
    }
}
