/*
 * Implements the topic stream over one KafkaConsumer. The class is a prototype-scoped Spring
 * component named KafkaMultiTopicMessageStream. initialize creates the consumer, and the other
 * methods, apart from commitOffsets, do nothing until it exists. subscribe assigns partitions
 * directly rather than joining group subscription, and finds each partition's committed offset in
 * Kafka or else in ZooKeeper. Offsets found only in ZooKeeper are seeked to and then committed to
 * Kafka.
 */
package oracle.sysman.emaas.cos.mq.messagehub.impl;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emaas.cos.mq.kafka.common.KafkaUtils;
import oracle.sysman.emaas.cos.mq.messagehub.TopicsMessageStream;

import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.consumer.OffsetAndMetadata;
import org.apache.kafka.common.TopicPartition;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("KafkaMultiTopicMessageStream")
@Scope("prototype")
public class KafkaMultiTopicMessageStream implements TopicsMessageStream {

    /**
     * Logger object
     */
    private static final Logger logger = LogManager.getLogger(KafkaMultiTopicMessageStream.class);

    /**
     * bean used to read data from any message broker server.
     */
    private KafkaConsumer consumer = null;
    /**
     * Group id kept from the config, used to look up offsets in ZooKeeper.
     */
    private String groupId;

    @Override
    public Map<TopicPartition, OffsetAndMetadata> subscribe(Collection<TopicPartition> topics) {

        Map<TopicPartition, OffsetAndMetadata> result = new HashMap<>();

        // Nothing happens when the consumer is missing or the collection is null or empty; an
        // empty map is returned and any earlier assignment stays in place.
        if (isInitialized() && topics != null && !topics.isEmpty()) {
            // assign replaces the consumer's whole previous assignment with these partitions.
            consumer.assign(topics);
            logger.info("Requested topics {} assigned to the consumer and assignments are {}", topics, consumer.assignment());
            Map<TopicPartition, OffsetAndMetadata> commitForMigration = new HashMap<>();
            for(TopicPartition tp: topics) {
                OffsetAndMetadata metadata = consumer.committed(tp);
                // Kafka has no committed offset for this partition, so ZooKeeper is checked.
                if(metadata == null) {
                    logger.info("Committed offset for {} not available in kafka hence reading offset from Zookeeper", tp);
                    long offset = KafkaUtils.getCommittedOffsetFromZk(groupId, tp.topic());
                    // When ZooKeeper also has nothing it returns -1. No seek is done, so the
                    // consumer starts from its default position, and -1 is placed in the result.
                    if (offset != -1) {
                        commitForMigration.put(tp, new OffsetAndMetadata(offset));
                        consumer.seek(tp, offset);
                    } else {
                        logger.info("Zookeeper does not have the committed offset for topic {}", tp);
                    }
                    metadata = new OffsetAndMetadata(offset);
                }
                logger.info("Offset {} is used for topic {} ", metadata.offset(), tp);
                result.put(tp, metadata);
            }
            if(!commitForMigration.isEmpty()) {
                logger.info("Migration of offsets to kafka {}", commitForMigration);
                // Commits the offsets taken from ZooKeeper, so the next subscribe finds them in
                // Kafka.
                commitOffsets(commitForMigration);
            }
        }

        return result;
    }

    @Override
    public void dormant(Collection<TopicPartition> topics) {
        if (isInitialized()) {
            // Paused partitions return no records from poll until they are resumed.
            consumer.pause(topics);
            logger.debug("Topics are moved from active to dormant {}", topics);
        }
    }

    @Override
    public void free(Collection<TopicPartition> topics) {
        if (isInitialized()) {
            consumer.resume(topics);
            logger.debug("Topics are moved from dormant to active {}", topics);
        }
    }

    @Override
    public void commitOffsets(Map<TopicPartition, OffsetAndMetadata> offsets) {
        // Blocks until Kafka accepts the commit or throws.
        consumer.commitSync(offsets);
    }

    @Override
    public ConsumerRecords<String, String> read(long waitInMills) {
        ConsumerRecords<String, String> recordsOfSubscribedTopics = null;
        // Returns null when there is no consumer or no partition is assigned; otherwise poll's
        // batch, which may be empty.
        if (isInitialized() && !consumer.assignment().isEmpty()) {
            recordsOfSubscribedTopics = consumer.poll(waitInMills);
            if (recordsOfSubscribedTopics.count() > 0) {
                logger.debug("Stream received records of size {}", recordsOfSubscribedTopics.count());
            }
        }
        return recordsOfSubscribedTopics;
    }

    /**
     * Close the stream resources gracefully.
     */
    @Override
    public void close() {
        if (isInitialized()) {
            // wakeup is called before close.
            consumer.wakeup();
            consumer.close();
            logger.info("Consumer stream shutdown successfully");
        } else {
            logger.warn("Consumer not initialized to close!");
        }
    }

    /**
     * Initialize the beans with consumer properties.
     *
     * @param config configuration settings.
     */
    @Override
    public void initialize(Properties config) {
        // Only the first call creates the consumer; later calls keep the first config and its
        // group id.
        if (!isInitialized()) {
            groupId = config.getProperty("group.id");
            consumer = new KafkaConsumer(config);
            logger.info("Kafka consumer client created with properties {}", config);
        } else {
            logger.info("Kafka consumer already initialized with group {}", groupId);
        }
    }

    private boolean isInitialized() {
        return consumer != null ? true : false;
    }
}
