/*
 * Runs as an IterativeTask thread that moves records from a topic stream into per-topic message
 * channels. In each round doWork first brings the stream in line with the registry: it
 * resubscribes when the set of active topics has changed and commits any offsets the channels have
 * pending. It then polls for up to 500 ms and gives each active channel the records for its
 * partition, pausing or resuming that partition according to the channel's queue status.
 * Exceptions are logged and the loop keeps running. close, called when the thread exits, closes
 * the stream.
 */
package oracle.sysman.emaas.cos.mq.messagehub.impl;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.LastCommittedInfo;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.exceptions.InstanceConfigurationException;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emaas.cos.mq.messagehub.IterativeTask;
import oracle.sysman.emaas.cos.mq.messagehub.TopicsMessageStream;

import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.OffsetAndMetadata;
import org.apache.kafka.common.TopicPartition;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ConsumerMessageEventsFetcher extends IterativeTask {

    /**
     * Logger object
     */
    private static final Logger logger = LogManager.getLogger(ConsumerMessageEventsFetcher.class);

    /**
     * To read from message broker. Message broker means it can be any stream based messaging provider.
     */
    private final TopicsMessageStream messageStream;

    /**
     * Starts at 0, the hash of an empty registry map, so the first subscription happens only once
     * a topic is active.
     */
    private int prevShapeCode = 0;

    private final DataContext context;
    private final ChannelRegistry registry;

    /**
     * The thread name carries the group id or the text Undefined- and the current time. For group
     * g1 that gives ConsumerMessageEventsFetcher-g1-<millis>. The constructor throws
     * InstanceConfigurationException when the runtime environment or the stream bean is missing.
     */
    public ConsumerMessageEventsFetcher(DataContext context) throws InstanceConfigurationException {
        // Parent name
        super("ConsumerMessageEventsFetcher-" + (context.config().containsKey("group.id") ? context.config().getProperty("group.id") : "Undefined-") + "-" + System.currentTimeMillis());

        if (RuntimeEnvironment.getInstance() != null) {
            messageStream = RuntimeEnvironment.getInstance().getBean("KafkaMultiTopicMessageStream", TopicsMessageStream.class);
            if (messageStream == null) {
                throw new InstanceConfigurationException("Message stream instance not available in spring context");
            }
            this.context = context;
            this.registry = context.registry();
        } else {
            throw new InstanceConfigurationException("Runtime instance not available to read the message stream implementor");
        }
    }

    @Override
    public Status doWork() throws Exception {
        // Runs before the poll, so new subscriptions and commits take effect in this round's read.
        hubInteractions(messageStream);
        ConsumerRecords<String, String> recordsOfSubscribedTopics = messageStream.read(500);
        // read returns null when the stream has no consumer or no assigned partitions; the round
        // then does nothing more.
        if (recordsOfSubscribedTopics != null) {
            for (MessageChannel channel : registry.activeChannels()) {
                // Kafka returns an empty list for a partition with no records in this batch, so
                // enqueue still runs and each channel reports a status every round.
                Collection<ConsumerRecord<String, String>> channelRecords = recordsOfSubscribedTopics.records(channel.getTopicPartition());
                MessageChannel.ChannelQueueStatus status = channel.enqueue(channelRecords);
                // When a channel's queue goes over its limits the partition is paused, so later
                // polls bring nothing for it. When the queue comes back within limits the
                // partition is resumed. Any other status leaves the partition as it is.
                if (status.equals(MessageChannel.ChannelQueueStatus.QUEUE_EXCEEDED_LIMITS)) {
                    messageStream.dormant(Arrays.asList(channel.getTopicPartition()));
                } else if (status.equals(MessageChannel.ChannelQueueStatus.QUEUE_BACK_TO_LIMITS)) {
                    messageStream.free(Arrays.asList(channel.getTopicPartition()));
                }
            }
        }
        // Always continues; the loop ends only when a shutdown request sets the flag.
        return Status.CONTINUE;
    }

    private void hubInteractions(TopicsMessageStream eventsStream) {
        Collection<TopicPartition> activeTopics = registry.activeTopics();
        int currentShapeCode = registry.shapeCode();
        // prevShapeCode is updated only after subscribe returns. If subscribe throws, the change
        // is still seen in the next round and the subscription is tried again.
        if (prevShapeCode != currentShapeCode ) {
            Map<TopicPartition, OffsetAndMetadata> offsets = eventsStream.subscribe(activeTopics);
            logger.info("Detected topics changes hence going for topic subscription process for {}", offsets);
            updateCommittedOffsetInfo(offsets);
            // Recomputes the per-channel record limit from the number of active topics.
            context.computeChannelThrottleLimits(activeTopics.size());
            prevShapeCode = currentShapeCode;
        }

        // Takes the pending commit offsets from the active channels. An empty map skips the
        // commit.
        Map<TopicPartition, OffsetAndMetadata> offsets = registry.commitOffsets();
        if (!offsets.isEmpty()) {
            logger.info("About to commit offsets to kafka {}", offsets);
            eventsStream.commitOffsets(offsets);
            updateCommittedOffsetInfo(offsets);
        }
    }

    /**
     * An offset of -1 is what subscribe reports when neither Kafka nor ZooKeeper has a committed
     * offset, so such entries are not recorded.
     */
    private void updateCommittedOffsetInfo(Map<TopicPartition, OffsetAndMetadata> offsets) {
        for(Map.Entry<TopicPartition, OffsetAndMetadata> entry: offsets.entrySet()) {
            if(entry.getValue().offset() != -1) {
                registry.getChannel(entry.getKey().topic()).setLastCommittedInfo(new LastCommittedInfo(entry.getValue().offset(), System.currentTimeMillis()));
            } else {
                logger.info("Negative committed offset provided for topic {} hence ignoring", entry.getKey());
            }
        }
    }

    /**
     * Initialize the iterative task.
     */
    @Override
    public void initialize() {
        // Called once at thread start before the loop, creating the stream's consumer from the hub
        // config.
        messageStream.initialize(context.config());
        logger.info("Event distributor thread started successfully");
    }

    /**
     * To handle the exception. It will notify user with an exception if occurred.
     *
     * @param exp the exception received while doing {@link #doWork()} work.
     * @return Status as tells the IterativeTask how to react. {@code CONTINUE} means thread must stay active.
     * @see oracle.sysman.emaas.cos.mq.messagehub.IterativeTask.Status
     */
    @Override
    public Status handle(Exception exp) {
        logger.error("Worker exception ", exp);
        // Returning CONTINUE keeps the thread polling after any failure in doWork.
        return Status.CONTINUE;
    }


    /**
     * Closes the expensive resources to clean up the system before thread exit.
     */
    @Override
    public void close() {
        // Called from run's finally block, so it runs however the loop ends.
        logger.info("Fetcher {} close request received", getName());
        if (messageStream != null) {
            logger.info("Message event fetcher task shutdown successfully");
            messageStream.close();
        }
    }
}
