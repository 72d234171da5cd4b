/*
 * Creates, configures and checks the Kafka topics that back the topics known to TopicResolver,
 * using static KafkaUtils calls.
 * createRequiredTopicsWithPurgePolicyAndUpdatePartitionsAndReplications runs three steps in order:
 * it creates the topics, applies each topic's properties, and then raises partition and
 * replication counts where they fall short. checkAvailabilityOfTopicsAndRequiredPartitions only
 * verifies a chosen set of topics and changes nothing. The class keeps no state, so every call
 * reads the current cluster again.
 */
package oracle.sysman.emaas.cos.kafka.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.sysman.emaas.cos.mq.Topic;
import oracle.sysman.emaas.cos.mq.kafka.common.KafkaUtils;
import oracle.sysman.emaas.cos.mq.kafka.consumer.KafkaException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EMCOSKafkaUtil {

    private static final Logger LOG = LogManager.getLogger(EMCOSKafkaUtil.class);

    public List<String> createRequiredTopics() throws Exception {
        // Uses two partitions when the caller gives no count.
        return createRequiredTopics(2);
    }

    public List<String> createRequiredTopics(int maxPartition) throws Exception {
        Collection<EMCOSTopicToKafkaTopicConfig> topicsConfig = TopicResolver.resolvedTopics();
        List<String> topics = new ArrayList<>();
        for (EMCOSTopicToKafkaTopicConfig config : topicsConfig) {
            topics.add(config.getKafkaTopic().toString());
        }
        // Passes every resolved Kafka topic name with the requested partition count and 1 as the
        // third argument; a null result is turned into a KafkaException.
        List<String> topicsCreated = KafkaUtils.createTopics(topics, maxPartition, 1);
        if (topicsCreated == null) {
            throw new KafkaException("Unexpected exception creating Kafka topics.");
        }
        return topicsCreated;
    }

    /**
     * Creation comes first so the later steps act on existing topics; configKafkaPurgePolicy only
     * logs its failures, so the partition and replication step still runs, and that step alone
     * throws.
     */
    public void createRequiredTopicsWithPurgePolicyAndUpdatePartitionsAndReplications(int maxPartition) throws Exception {
        createRequiredTopics(maxPartition);
        configKafkaPurgePolicy();
        checkAndConfigureRequiredNumberOfPartitionsAndReplications(maxPartition);
    }

    private void checkAndConfigureRequiredNumberOfPartitionsAndReplications(int maxPartition) {

        final List<String> topicsWithoutRequiredConfiguration = new ArrayList<>();
        // Sets the replication target to the current broker count, so the goal is one replica on
        // each broker.
        final int replicationFactor = KafkaUtils.getNumberOfBrokers();
        LOG.debug("Configuring partitions {} and replication {}", maxPartition, replicationFactor);

        Collection<EMCOSTopicToKafkaTopicConfig> kafkaTopics = TopicResolver.resolvedTopics();
        for (EMCOSTopicToKafkaTopicConfig topicMapping : kafkaTopics) {
            final TopicResolver.EMCOSTopic emcosTopic = topicMapping.getCosTopic();
            Topic kafkaTopic = topicMapping.getKafkaTopic();
            boolean partitionCheckComplete = false;
            boolean replicationCheckComplete = false;
            final String topicName = kafkaTopic.toString();
            LOG.info("Checking and ReConfiguring partitions and replications for topic: {}", topicName);
            // A positive difference is a shortfall: a target of 4 with 2 existing partitions gives
            // 2. Zero or a negative value leaves the topic unchanged, so partitions are never
            // removed.
            int partitionCountDiff = getAvailableToRequiredPartitionsDifference(kafkaTopic, maxPartition);
            LOG.info("Difference in partitions for topic: {}, Difference: {}", topicName, partitionCountDiff);
            if (partitionCountDiff > 0) {
                LOG.info("Adding missing partitions for topic: {}, Difference: {}", topicName, partitionCountDiff);

                try {
                    // Passes the target total (maxPartition), not the difference, so with 2
                    // existing partitions and a target of 4 the topic is asked to grow to 4.
                    KafkaUtils.addPartitionToExistingTopic(topicName, maxPartition);
                    partitionCheckComplete = true;
                } catch (Exception e) {
                    String error = String.format("Topic: %s,couldn't be re-configured with missing partitions: %d, with error %s",
                        topicName, partitionCountDiff, e.getMessage());
                    LOG.warn(error, e);
                    // Errors are collected rather than thrown, so the remaining topics are still
                    // processed before one combined exception at the end.
                    topicsWithoutRequiredConfiguration.add(error);
                }
            }
            // Re-check the partition count only after partitions were added
            if (partitionCheckComplete) {
                // Reads the count again, because a call that did not throw may still leave the
                // topic short.
                partitionCountDiff = getAvailableToRequiredPartitionsDifference(kafkaTopic, maxPartition);

                if (partitionCountDiff > 0) {
                    topicsWithoutRequiredConfiguration
                        .add(String.format("Topic: %s,couldn't be re-configured with missing partitions: %d",
                            topicName, partitionCountDiff));
                }
            }
            // As with partitions, a positive value is a shortfall: 3 brokers and 2 replicas give
            // 1.
            int replicationCountDiff = getAvailableToRequiredReplicationDifference(kafkaTopic, replicationFactor);
            LOG.info("Difference in Replications for topic: {}, Difference: {}", topicName, replicationCountDiff);
            if (replicationCountDiff > 0) {
                final int brokerCount = KafkaUtils.getNumberOfBrokers();
                // replicationFactor came from the same broker count call earlier, so this branch
                // is taken only if the broker count dropped between the two calls.
                if (replicationFactor > brokerCount) {
                    LOG.warn("Replication factor provided in config {} is greater that broker count {}. Hence ignoring replication reconfig.",
                        replicationFactor, brokerCount);
                    replicationCheckComplete = false;
                } else {
                    LOG.info("Adding missing replications and partitions for topic: {}, Replication Difference: {}, Partition Difference",
                        topicName, replicationCountDiff, partitionCountDiff);
                    try {
                        KafkaUtils
                            .reassignPartitionsAndReplications(topicName, emcosTopic.getNumberOfPartitions(), replicationFactor);
                        replicationCheckComplete = true;
                    } catch (Exception e) {
                        String error = String.format("Topic: %s,couldn't be re-configured with missing replications: %d, with error %s",
                            topicName, replicationCountDiff, e.getMessage());
                        LOG.warn(error, e);
                        topicsWithoutRequiredConfiguration.add(error);
                    }
                }
            }

            // Re-check the replication count only after the replication step completed
            if (replicationCheckComplete) {
                // Confirms the reassignment took effect, on the same pattern as the partition
                // re-check above.
                replicationCountDiff = getAvailableToRequiredReplicationDifference(kafkaTopic, replicationFactor);

                if (replicationCountDiff > 0) {
                    topicsWithoutRequiredConfiguration
                        .add(String.format("Topic: %s, couldn't be re-configured with missing replications: %d",
                            topicName, replicationCountDiff));
                }
            }
        }

        if (!topicsWithoutRequiredConfiguration.isEmpty()) {
            LOG.error("Issue while checking / configuring COS Topics with required partitions / replications: " +
                topicsWithoutRequiredConfiguration);
            // The message lists every collected failure across all topics, covering both partition
            // and replication errors.
            throw new KafkaException("Topics don't have required number of Partitions" +
                " / Replications and update operation to add partition also failed : " + topicsWithoutRequiredConfiguration);
        }
    }

    /**
     * Builds the same name list as createRequiredTopics, in the order that
     * TopicResolver.resolvedTopics returns.
     */
    protected List<String> getTopicsAsStringList() {
        List<String> topicsToCreate = new ArrayList<>();
        for (EMCOSTopicToKafkaTopicConfig config : TopicResolver.resolvedTopics()) {
            topicsToCreate.add(config.getKafkaTopic().toString());
        }
        return topicsToCreate;
    }

    /**
     * Checks only the given topics; existence is checked first, so a missing topic fails before
     * any partition count is read.
     */
    public void checkAvailabilityOfTopicsAndRequiredPartitions(List<TopicResolver.EMCOSTopic> emcosTopics,
                                                               int maxPartitions) throws Exception {
        Collection<EMCOSTopicToKafkaTopicConfig> resolvedTopics = TopicResolver.resolvedTopics(emcosTopics);
        checkTopicExists(resolvedTopics);
        checkRequiredNumberOfPartitionsInTopics(resolvedTopics, maxPartitions);
    }

    /**
     * Gathers every missing topic before failing, so the log lists all of them, while the
     * exception message stays generic.
     */
    private void checkTopicExists(Collection<EMCOSTopicToKafkaTopicConfig> kafkaTopics) throws Exception {
        List<Topic> missingTopics = new ArrayList<>();
        for (EMCOSTopicToKafkaTopicConfig topicConfig : kafkaTopics) {
            if (!KafkaUtils.topicExists(topicConfig.getKafkaTopic().toString())) {
                missingTopics.add(topicConfig.getKafkaTopic());
            }
        }
        if (!missingTopics.isEmpty()) {
            LOG.error("{} topics are not available.", missingTopics.toString());
            throw new KafkaException("Required topics are not available");
        }
    }

    /**
     * Throws if any listed topic has fewer than maxPartitions partitions; topics with more
     * partitions pass.
     */
    private void checkRequiredNumberOfPartitionsInTopics(Collection<EMCOSTopicToKafkaTopicConfig> kafkaTopics,
                                                         int maxPartitions) throws Exception {
        LOG.debug("Checking partition count for {}", kafkaTopics.toString());
        List<Topic> topicsWithoutRequiredPartitions = new ArrayList<>();
        for (EMCOSTopicToKafkaTopicConfig topicConfig : kafkaTopics) {
            if (getAvailableToRequiredPartitionsDifference(topicConfig.getKafkaTopic(), maxPartitions) > 0) {
                topicsWithoutRequiredPartitions.add(topicConfig.getKafkaTopic());
            }
        }
        if (!topicsWithoutRequiredPartitions.isEmpty()) {
            LOG.error("{} don't have required number of partitions", topicsWithoutRequiredPartitions.toString());
            throw new KafkaException("Topics don't have required number of partitions");
        }
    }

    /**
     * Returns required minus existing partitions, so a positive result means the topic is short.
     */
    private int getAvailableToRequiredPartitionsDifference(Topic kafkaTopic, int maxPartition) {
        String topicName = kafkaTopic.toString();
        return maxPartition - KafkaUtils.getTotalPartitions(topicName);
    }

    /**
     * Returns the required replication minus the topic's existing replication count; positive
     * means too few replicas.
     */
    private int getAvailableToRequiredReplicationDifference(Topic kafkaTopic, int replicationFactor) {
        return replicationFactor - KafkaUtils.getExistingReplications(kafkaTopic.toString());
    }

    public void configKafkaPurgePolicy() {
        // One try block wraps the whole loop, so an exception on one topic skips all later topics
        // and is only logged, never rethrown.
        try {
            Collection<EMCOSTopicToKafkaTopicConfig> kafkaTopics = TopicResolver.resolvedTopics();
            for (EMCOSTopicToKafkaTopicConfig config : kafkaTopics) {
                LOG.info("Checking and ReConfiguring Purge Policy for topic: {}", config.getKafkaTopic().toString());
                // Applies the Properties that TopicResolver attached to this topic mapping.
                KafkaUtils.configKafkaTopic(config.getKafkaTopic().toString(), config.getProps());
            }
        } catch (Exception e) {
            LOG.error("Config kafka purge policy failed. Re-attempt will be triggered if it failed because of zookeeper unavailable at this moment.", e);
        }
    }

    public String getKafkaPurgePolicyBySize(String topicName) {
        LOG.info("Getting Purge Policy for topic: {}", topicName);
        // Returns the size-based purge setting as KafkaUtils reports it, with false as the second
        // argument.
        return KafkaUtils.getTopicPurgeSize(topicName, false);
    }

    public String getKafkaPurgePolicyByTime(String topicName) {
        LOG.info("Getting Purge Policy for topic: {}", topicName);
        // Returns the time-based purge setting read the same way.
        return KafkaUtils.getTopicPurgeTime(topicName, false);
    }
}
