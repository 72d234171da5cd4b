/*
 * Watches Kafka topic registrations in ZooKeeper, keeps TopicResolver's partition counts up to
 * date and tells registered TopicChangesListeners about changes. Calling use with a ZkClient reads
 * every topic, filtered to names containing ".slice" when slice management is enabled. It records
 * each topic's partition count and subscribes one data listener per topic path. If the number of
 * topics found differs from the number of TopicResolver.EMCOSTopic values, a child listener on the
 * broker topics path also waits for new topics. ZkClient callback threads then drive the same
 * processTopics and trackPartitions path, and release removes the subscriptions and clears all
 * state.
 */
package oracle.sysman.emaas.cos.mq.kafka.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import kafka.utils.ZkUtils;

import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emaas.cos.internal.lease.ObserverNotInitialized;
import oracle.sysman.emaas.cos.kafka.common.TopicResolver;
import oracle.sysman.emaas.cos.mq.Topic;

import org.I0Itec.zkclient.IZkChildListener;
import org.I0Itec.zkclient.IZkDataListener;
import org.I0Itec.zkclient.ZkClient;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import scala.collection.JavaConversions;

/**
 * Observes the Kafka topics metadata changes such as partitions churns
 *
 */
public class TopicMetadataEvents {

    /**
     * Listener and path sets are concurrent sets: ZkClient callback threads read and change them
     * while application threads listen, unlisten or release.
     */
    private static final Logger logger = LogManager.getLogger(TopicMetadataEvents.class);

    /**
     * One instance shared by every topic path subscription, so release can unsubscribe it from
     * each path.
     */
    private TopicPartitionChangesListener topicPartitionChangesListener = null;

    /**
     * Created only when init finds a topic count mismatch; otherwise it stays null, which release
     * checks.
     */
    private TopicAvailabilityCheckListener topicAvailabilityCheckListener = null;

    private Set<TopicChangesListener> changeListeners = new CopyOnWriteArraySet<>();

    /**
     * Full ZooKeeper paths that already have the data listener, used to subscribe each path at
     * most once and to unsubscribe them all in release.
     */
    private Set<String> subscribedTopicPaths = new CopyOnWriteArraySet<>();

    private ZkClient zkClient = null;
    /**
     * Set by init and cleared by release; release unsubscribes only while it is true.
     */
    private boolean initialized = false;

    public TopicMetadataEvents() {
        topicPartitionChangesListener = new TopicPartitionChangesListener();
    }

    /**
     * Returns init's result, which is true whenever init completes; a failure surfaces as an
     * exception instead.
     */
    public boolean use(ZkClient zkClient) throws ObserverNotInitialized {
        this.zkClient = zkClient;
        return init();
    }

    /**
     * Listeners are held in a set, so adding the same one twice registers it once.
     */
    public void listen(TopicChangesListener listener) {
        changeListeners.add(listener);
    }

    public boolean unlisten(TopicChangesListener listener) {
        return changeListeners.remove(listener);
    }

    private void fireAlteredEvent(String topicName) {
        Topic topic = new Topic(topicName);
        // Iterates a CopyOnWriteArraySet snapshot, so listeners added or removed during firing do
        // not affect this pass; an exception from one listener stops the rest.
        for (TopicChangesListener listener : changeListeners) {
            listener.altered(topic);
        }
    }

    private void fireAddedEvent(List<String> topics) {
        for (TopicChangesListener listener : changeListeners) {
            listener.created(topics);
        }
    }

    private boolean init() throws ObserverNotInitialized {

        //Subscribe zookeeper to all topics
        Collection<String> zkTopics = getAllOCSTopicsExistsInZk();
        if (zkTopics.size() > 0) {
            processTopics(zkTopics);
        }

        //Check if all expected topics are present in zookeeper
        if (zkTopics.size() != TopicResolver.EMCOSTopic.values().length) {
            // For example, if EMCOSTopic has five values and three matching topics exist, the
            // counts differ and the child listener is subscribed; an exact count match skips it,
            // whichever topics are present.
            logger.info("Topics are not available hence waiting for them to available.");

            //Listen for any topics creation events
            topicAvailabilityCheckListener = new TopicAvailabilityCheckListener();
            zkClient.subscribeChildChanges(ZkUtils.BrokerTopicsPath(), topicAvailabilityCheckListener);
        }

        initialized = true;
        return true;
    }

    protected Collection<String> getAllOCSTopicsExistsInZk() throws ObserverNotInitialized {
        // JavaConversions wraps the Scala collection from ZkUtils as a Java collection.
        Collection<String> topics = JavaConversions.asJavaCollection(ZkUtils.getAllTopics(zkClient));
        logger.info("Topics present in Zk {}", topics);

        if (RuntimeEnvironment.getInstance().isSliceManagementEnabled()) {
            Collection<String> newTopics = new ArrayList<>();
            for (String topic : topics) {
                //Check if topic is slice based
                if (isSliceBasedTopic(topic)) {
                    newTopics.add(topic);
                }
            }
            logger.info("After filtering/Processing topics are {}", newTopics);
            return newTopics;
        }

        return topics;
    }

    /**
     * Any name containing ".slice" anywhere counts, for example "alerts.slice1".
     */
    private boolean isSliceBasedTopic(String topic) throws ObserverNotInitialized {
        return topic.contains(".slice");
    }

    public void release() {

        if (initialized) {
            //Unsubscribe topic data changes
            for (String topicPath : subscribedTopicPaths) {
                zkClient.unsubscribeDataChanges(topicPath, topicPartitionChangesListener);
            }

            //Unregister parent topic availability event
            if (topicAvailabilityCheckListener != null) {
                zkClient.unsubscribeChildChanges(ZkUtils.BrokerTopicsPath(), topicAvailabilityCheckListener);
            }
            initialized = false;
        }

        //Do cleanup regardless
        changeListeners.clear();
        // Runs even when not initialized, so release also clears listeners added before use.
        subscribedTopicPaths.clear();
        // After this, zkClient() returns null until use is called again.
        zkClient = null;

        logger.info("Topic metadata has been released");
    }

    public ZkClient zkClient() {
        return zkClient;
    }

    private void processTopics(Collection<String> topics) {
        String brokerPath = ZkUtils.BrokerTopicsPath();
        for (String topic : topics) {
            String topicPath = brokerPath + "/" + topic;
            // The topic's registration data is read and its partition count refreshed on every
            // call, even for paths that are already subscribed.
            String topicJson = (String) zkClient.readData(topicPath);

            //Track the topic and partitions
            trackPartitions(topic, topicJson);

            //Subscribe to data changes of the topic path in Zk
            if (!subscribedTopicPaths.contains(topicPath)) {
                // The contains check keeps one data subscription per path when the child listener
                // processes topics it has seen before.
                subscribedTopicPaths.add(topicPath);
                zkClient.subscribeDataChanges(topicPath, topicPartitionChangesListener);
                logger.info("Topic {} processed with partitions {} and data changes listener also subscribed for this topic", topic, topicJson);
            }
        }
    }

    private boolean trackPartitions(String topic, String topicJson) {
        // Only the number of partitions is used, not their ids; the returned flag decides whether
        // handleDataChange fires an altered event, and processTopics ignores it.
        List<Integer> curBrokerPartitions = KafkaUtils.getPartitionsFromTopicData(topicJson.toString());
        //Re-calibrate the topics with updated partitions
        if (TopicResolver.updatePartitions(topic, curBrokerPartitions.size())) {
            logger.info("Topic resolver updated for topic {} with partitions {} ", topic, curBrokerPartitions.size());
            return true;
        }
        return false;
    }

    class TopicPartitionChangesListener implements IZkDataListener {

        @Override
        public void handleDataChange(String dataPath, Object data) throws Exception {
            logger.info("Topic partition changes detected {} value {}", dataPath, data);
            // For example, "/brokers/topics/alerts" yields the topic "alerts".
            String[] paths = dataPath.split("/");
            String topic = paths[paths.length - 1];
            // Topics that TopicResolver knows are slice-filtered and fire only when their
            // partition count changed; unknown topics always fire altered, with no slice filter
            // and no partition update.
            if (TopicResolver.getTopicId(topic) != null) {
                //Filter topics for slices if they are enabled
                if (RuntimeEnvironment.getInstance().isSliceManagementEnabled()) {
                    if (!isSliceBasedTopic(topic)) {
                        return;
                    }
                }

                if (trackPartitions(topic, data.toString())) {
                    fireAlteredEvent(topic);
                }
            } else {
                fireAlteredEvent(topic);
            }
        }

        /**
         * Deleted topic data is ignored: no listener is told and the path stays in the subscribed
         * set.
         */
        @Override
        public void handleDataDeleted(String s) throws Exception {

        }
    }

    class TopicAvailabilityCheckListener implements IZkChildListener {
        /**
         * Stays subscribed until release, even after all expected topics exist.
         */
        @Override
        public void handleChildChange(String path, List<String> topics) throws Exception {
            // ZkClient passes the full current child list, so topics already processed are read
            // and tracked again; the subscription check in processTopics prevents duplicate
            // listeners.
            logger.info("New one or more topics are available {}, updating partitions @TopicResolver", topics);
            List<String> trackedTopics = topics;
            if (RuntimeEnvironment.getInstance().isSliceManagementEnabled()) {
                trackedTopics = new ArrayList<>();
                for (String topic : topics) {
                    if (isSliceBasedTopic(topic)) {
                        trackedTopics.add(topic);
                    }
                }
            }
            processTopics(trackedTopics);  //tracking the new topic as well
            // Listeners receive the unfiltered list, including topics that the slice filter
            // skipped.
            fireAddedEvent(topics);
        }
    }
}
