/*
 * Keeps one message channel per topic in two maps. A topic counts as active when ZooKeeper has a
 * node for it under the broker topics path, and as inactive when it does not yet. Each active
 * topic also has a partition 0 entry in a third map. register places a channel in one of the maps,
 * and a ZooKeeper child listener moves inactive channels to active once their topics appear. The
 * fetcher compares shapeCode between rounds to tell when it must resubscribe, and it gathers
 * pending offsets through commitOffsets. The maps are concurrent because the listener may change
 * them while other callers are reading.
 */
package oracle.sysman.emaas.cos.mq.messagehub.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kafka.utils.ZkUtils;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.Channel;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.exceptions.TopicNotFoundException;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.state.hub.ChannelState;

import org.I0Itec.zkclient.IZkChildListener;
import org.apache.kafka.clients.consumer.OffsetAndMetadata;
import org.apache.kafka.common.TopicPartition;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ChannelRegistry {

    private static final Logger logger = LogManager.getLogger(ChannelRegistry.class);

    /**
     * The ZooKeeper node whose children are the broker's topics; a topic exists when a child named
     * after it exists there.
     */
    private final String BROKER_TOPICS_PATH = ZkUtils.BrokerTopicsPath();
    private final TopicAvailabilityCheckListener topicAvailabilityCheckListener = new TopicAvailabilityCheckListener();

    private final Map<String, MessageChannel> activeTopicChannels = new ConcurrentHashMap<>();
    /**
     * Kept with the same keys as activeTopicChannels by register, the listener and unregister, so
     * it always lists partition 0 of every active topic.
     */
    private final Map<String, TopicPartition> activeTopicPartitions = new ConcurrentHashMap<>();
    private final Map<String, MessageChannel> inActiveTopicChannels = new ConcurrentHashMap<>();
    private final DataContext context;

    public ChannelRegistry(DataContext context) {
        this.context = context;
        // Without a ZooKeeper client no listener is installed, but pathExists then reports every
        // topic as present, so all channels are created active.
        if (this.context.getZkClient() != null) {
            this.context.getZkClient().subscribeChildChanges(ZkUtils.BrokerTopicsPath(), topicAvailabilityCheckListener);
        }
    }

    /**
     * Hash of the active topic-to-partition map, which changes when an active topic is added or
     * removed. An empty map hashes to 0, the fetcher's starting value, so the fetcher does not
     * subscribe until at least one topic is active.
     */
    public int shapeCode() {
        return activeTopicPartitions.hashCode();
    }

    /**
     * Four cases: the topic exists and is already active, so the existing channel is returned; it
     * exists and is inactive, so that channel is moved to active; it exists and is new, so an
     * active channel is created; or it is missing, so an inactive channel is created or reused.
     * Registering the same topic twice returns the same channel.
     */
    public Channel register(String topic) {

        MessageChannel channel;
        TopicPartition topicPartition = new TopicPartition(topic, 0);
        if (pathExists(BROKER_TOPICS_PATH + "/" + topic)) {
            channel = activeTopicChannels.get(topic);
            if (channel == null) {
                // The partition entry is added before the channel becomes active, so activeTopics
                // never lacks a partition for an active channel that came through this path.
                activeTopicPartitions.put(topic, topicPartition);
                channel = inActiveTopicChannels.get(topic);
                if (channel != null) {
                    topicAvailabilityCheckListener.activateChannel(topic, channel);
                } else {
                    // The third argument is the channel's starting active flag, true here and
                    // false for the inactive channel below.
                    channel = new MessageChannel(topicPartition, context, true);
                    activeTopicChannels.put(topic, channel);
                }
                logger.info("Subscription successful for topic {} new message channel::{} created", topic, channel.creationTime());
            }
        } else {
            channel = inActiveTopicChannels.get(topic);
            if (channel == null) {
                channel = new MessageChannel(topicPartition, context, false);
                inActiveTopicChannels.put(topic, channel);
                logger.warn("Topic {} does not exists hence added to in-progress list and message channel::{} is created", topic, channel.creationTime());
            }
        }
        return channel;
    }

    /**
     * Returns true when there is no ZooKeeper client, so the topic is treated as existing and goes
     * straight to the active map.
     */
    private boolean pathExists(String path) {
        if(context.getZkClient() != null) {
            return ZkUtils.pathExists(context.getZkClient(), path);
        }
        logger.warn("Zk client not provided to determine the topic presence");
        return true;
    }

    /**
     * Looks in the active map first, then the inactive map, and returns null when the topic is in
     * neither.
     */
    public MessageChannel getChannel(String topic) {
        MessageChannel channel = activeTopicChannels.get(topic);
        return channel == null?inActiveTopicChannels.get(topic):channel;
    }

    /**
     * Throws TopicNotFoundException when the topic is in neither channel map; otherwise it removes
     * the topic from all three maps.
     */
    public void unregister(String topic) throws TopicNotFoundException {
        if (activeTopicChannels.containsKey(topic) || inActiveTopicChannels.containsKey(topic)) {
            activeTopicChannels.remove(topic);
            inActiveTopicChannels.remove(topic);
            activeTopicPartitions.remove(topic);
            logger.info("Registry released topic {} and remaining are {}", topic, activeTopicPartitions);
        } else {
            throw new TopicNotFoundException(String.format("Topic %s not found to unregister", topic));
        }
    }

    public Collection<TopicPartition> activeTopics() {
        // A live view of the map's values, so its size and contents follow later changes to the
        // registry.
        return activeTopicPartitions.values();
    }

    public Collection<MessageChannel> activeChannels() {
        return activeTopicChannels.values();
    }

    /**
     * Only active channels are asked. A popped value of -1 means the channel has nothing to
     * commit. Each call returns a new map, which is empty when no channel has an offset pending.
     */
    public Map<TopicPartition, OffsetAndMetadata> commitOffsets() {
        Map<TopicPartition, OffsetAndMetadata> offsetsRequest = new HashMap<>();
        for (MessageChannel channel : activeTopicChannels.values()) {
            long o = channel.popCommitOffset();
            if (o != -1) {
                offsetsRequest.put(channel.getTopicPartition(), new OffsetAndMetadata(o));
            }
        }
        return offsetsRequest;
    }

    /**
     * Builds a snapshot of the state of every channel, active ones first and then inactive ones.
     */
    public List<ChannelState> view() {
        List<ChannelState> active = new ArrayList<>();
        for (MessageChannel channel : activeTopicChannels.values()) {
            active.add(new ChannelState(channel.topic(), channel.isActive(),
                    channel.getIngestOffset(), channel.getActiveMessagesSizeInBytes(),
                    channel.depth()));
        }
        for (MessageChannel channel : inActiveTopicChannels.values()) {
            active.add(new ChannelState(channel.topic(), channel.isActive(),
                    channel.getIngestOffset(), channel.getActiveMessagesSizeInBytes(),
                    channel.depth()));
        }
        return active;
    }

    /**
     * Empties all three maps, so later lookups find no channels until topics are registered again.
     */
    public void release() {
        activeTopicChannels.clear();
        inActiveTopicChannels.clear();
        activeTopicPartitions.clear();
        logger.info("Subscription Registry shutdown successfully");
    }

    class TopicAvailabilityCheckListener implements IZkChildListener {

        @Override
        public void handleChildChange(String path, List<String> availableTopics) throws Exception {
            logger.info("Following topics are available in Zookeeper {}", availableTopics);
            for (String topic : availableTopics) {
                MessageChannel channel = inActiveTopicChannels.get(topic);
                if (channel != null) {
                    logger.info("Topic {} identified as in-active topic hence moving channel:: to processing one", topic, channel.creationTime());
                    activateChannel(topic, channel);
                    activeTopicPartitions.put(topic, new TopicPartition(topic, 0));
                }
            }
        }

        /**
         * Removes the channel from the inactive map before adding it to the active map and setting
         * its active flag. Callers add the partition entry themselves.
         */
        private void activateChannel(String topic, MessageChannel channel) {
            inActiveTopicChannels.remove(topic);
            activeTopicChannels.put(topic, channel);
            channel.setActive(true);
        }
    }
}
