/*
 * Coordinates a set of partition consumers for one Kafka topic inside a consumer group, using
 * ZooKeeper's consumer registry and partition owner nodes to decide how many partitions this
 * controller should hold. start() opens a ZkClient and subscribes to topic metadata events.
 * initializeController() then creates one partition consumer per unit of fair share, stores them
 * in the shared ControllerContext and starts the monitoring thread, which is built with this
 * controller. Registry changes, topic alterations and late topic creation are queued on a
 * single-thread dispatcher, so their handlers run one at a time. Each pass builds a map from
 * controller client id to owned partitions; it spawns consumers for unowned partitions and revokes
 * any partitions beyond this controller's share. Reads, commits and stream lookups fan out over
 * the consumers held in the context, and close() tears everything down in a fixed order.
 */
package oracle.sysman.emaas.cos.mq.kafka.consumer;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import kafka.consumer.ConsumerConfig;
import kafka.utils.ZKGroupDirs;
import kafka.utils.ZKGroupTopicDirs;
import kafka.utils.ZkUtils;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.MessageConsumerActivitiesListener;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.ResourceContext;
import oracle.sysman.emaas.cos.mq.ConsumerRecord;
import oracle.sysman.emaas.cos.mq.ConsumerRecords;
import oracle.sysman.emaas.cos.mq.MessageConsumerController;
import oracle.sysman.emaas.cos.mq.MessageStream;
import oracle.sysman.emaas.cos.mq.Topic;
import oracle.sysman.emaas.cos.mq.TopicPartition;
import oracle.sysman.emaas.cos.mq.impl.servicemanager.BasicServiceMalfunctionException;
import oracle.sysman.emaas.cos.mq.kafka.common.KafkaUtils;
import oracle.sysman.emaas.cos.mq.kafka.common.TopicChangesListener;
import oracle.sysman.emaas.cos.mq.kafka.common.TopicMetadataEvents;
import oracle.sysman.emaas.cos.mq.kafka.common.TopicMetadataEventsFactory;

import org.I0Itec.zkclient.IZkChildListener;
import org.I0Itec.zkclient.ZkClient;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.JavaType;

import scala.collection.JavaConversions;

/**
 * Consumers are not held here but in controllerContext, which is handed to every partition
 * consumer. Caller threads, the dispatcher thread and the monitoring thread all reach the same
 * context and ZkClient.
 */
public class FairRebalancingTopicController<K, V> implements MessageConsumerController<K, V>, FairRebalancingController,
        ConsumerConflictResolver{

    private static final Logger logger = LogManager.getLogger(FairRebalancingTopicController.class);
    /**
     * Last controller id issued in this JVM; static so that uniqueness holds across every
     * controller instance, and changed only through the compare-and-set loop in nextClientId.
     */
    private static final AtomicLong lastClientId = new AtomicLong();

    private final Topic topic;
    /**
     * Told before each partition consumer is created and before each one is dropped in close.
     */
    private final MessageConsumerActivitiesListener consumerActivitiesListener;
    /**
     * A single worker thread, so ZooKeeper and topic events are handled strictly in submission
     * order and never concurrently with each other; it is shut down in close.
     */
    protected final ExecutorService eventDispatcher = Executors.newFixedThreadPool(1);
    /**
     * Holds the consumer config (including group.id), the group id and the partition consumers
     * keyed by consumer id.
     */
    private final ControllerContext controllerContext;
    private final String clientId;
    /**
     * Null until start() runs; fairShare, the ownership map and every other ZooKeeper query depend
     * on it.
     */
    private ZkClient zkClient;
    /**
     * Set only after the initial consumers exist; both start() and the topic-created event check
     * it to avoid creating them twice.
     */
    private boolean initialized = false;
    private ZKConsumerChangeListener consumerChangeListener = null;
    /**
     * Registered with the topic metadata events in start(); it reacts to partition changes and to
     * the topic appearing after start.
     */
    private TopicChangesListenerImpl topicChangesListener = new TopicChangesListenerImpl();
    /**
     * Created in the constructor but started only once the initial consumers exist, and stopped
     * first in close.
     */
    private final FairRebalancingMonitoringThread monitoringThread;

    /**
     * Topic Consumer which supports automatic re-balancing of the topic partitions across the controllers
     * of the given consumer group.
     */
    public FairRebalancingTopicController(Topic topic, String groupId, MessageConsumerActivitiesListener callback)
            throws BasicServiceMalfunctionException, IOException {
        // Consumer properties come from KafkaUtils for this topic.
        this(KafkaUtils.getConsumerConfigProperties(topic), topic, groupId, callback);
    }

    /**
     * Topic Consumer which supports automatic re-balancing of the topic partitions across the controllers
     * of the given consumer group.
     */
    public FairRebalancingTopicController(Properties props, Topic topic, String groupId, MessageConsumerActivitiesListener callback)
            throws BasicServiceMalfunctionException, IOException {
        // Uses a monitoring wait of 60000 ms.
        this(props, topic, groupId, callback, 60000);
    }

    public FairRebalancingTopicController(Properties props, Topic topic, String groupId,
                                          MessageConsumerActivitiesListener callback, long monotiringThreadWaitTimeInMills)
            throws BasicServiceMalfunctionException, IOException {

        Objects.requireNonNull(props, "Properties are null");
        // group.id is written into the caller's Properties object before the ConsumerConfig is
        // built, so the config and the context's groupId() both carry it.
        props.put("group.id", Objects.requireNonNull(groupId, "GroupId is null"));
        this.monitoringThread = new FairRebalancingMonitoringThread(this, monotiringThreadWaitTimeInMills);
        this.controllerContext = new ControllerContext(this, new ConsumerConfig(props));
        this.topic = Objects.requireNonNull(topic, "Topic is null");
        this.consumerActivitiesListener = Objects.requireNonNull(callback, "Callback is null");
        // The controller id is the start time in milliseconds, formatted as a decimal string. It is
        // moved past the last id issued in this JVM so that two controllers never share an id.
        this.clientId = String.format("%d", nextClientId());
        logger.info("Starting Topic Controller with Id {}", clientId);
    }

    /**
     * Safe to call again once initialized, in which case it returns true at once. A false result
     * means the topic had no partitions yet; initialization is then left to the created event.
     */
    @Override
    public boolean start() throws IOException {

        if (initialized) {
            logger.info("Already initialized consumer {}", clientId);
            return initialized;
        }

        //initialize ZkClient
        zkClient = KafkaUtils.getZkClient(controllerContext.getConfig().zkConnect());

        // Registered under clientId; close() releases the events with the same id.
        TopicMetadataEvents events = TopicMetadataEventsFactory.instance().create(clientId, zkClient);
        // The listener is attached before initialization, so a topic created after a failed
        // attempt still triggers initializeController through created().
        events.listen(topicChangesListener);

        try {
            boolean init = initializeController();
            return init;
        } catch (BasicServiceMalfunctionException e) {
            // The malfunction is wrapped so that start() only declares IOException.
            throw new IOException("init error", e);
        } catch (TopicNotInitializedException e) {
            logger.warn(String.format("Topic consumer %s started without partitions present hence " +
                            "registering a subscriber to broker so that once topic is created zk will notify",
                    topic), e);
            // No partitions exist yet, so no consumers are created and initialized stays false.
            return false;
        }
    }

    /**
     * Returns the current time in milliseconds, or one more than the last id when that is not
     * larger. For example, with a last id of 1000 and a clock at 1000, it returns 1001. A failed
     * compare-and-set means another thread issued an id in between, so the loop reads again and
     * retries.
     */
    private static long nextClientId() {
        long now = System.currentTimeMillis();
        long prev;
        long next;
        do {
            prev = lastClientId.get();
            next = Math.max(now, prev + 1);
        } while (!lastClientId.compareAndSet(prev, next));
        return next;
    }

    /**
     * Synchronized so that a start() call and a created event on the dispatcher cannot both spawn
     * the initial consumers. The inner check makes the second caller a no-op.
     */
    private synchronized boolean initializeController() throws BasicServiceMalfunctionException, IOException, TopicNotInitializedException {

        if (!initialized) {
            //start as many partition consumers as the fair share of this controller (at least one)
            int fairShare = fairShare(true);
            logger.info("This topic {} controller got a fair share of {} consumers", topic, fairShare);

            // Each initial consumer gets the loop index and a fresh unique id. The listener is
            // told before the consumer is built, and the consumer is stored in the context. An
            // exception from any creation propagates before initialized is set.
            for (int i = 0; i < fairShare; i++) {
                PartitionConsumerInfo consumerInfo = new PartitionConsumerInfo(i, clientId,
                        getUniqueConsumerId());
                consumerActivitiesListener.onPartitionConsumerBeforeCreate(consumerInfo.consumerId);
                controllerContext.add(consumerInfo.consumerId, createConsumerAndTriggerEvent(consumerInfo));
            }
            initialized = true;
            // Monitoring begins only after the first consumers are in the context.
            monitoringThread.start();
        } else {
            logger.info("Already initialized consumer {}", clientId);
        }
        return initialized;
    }

    public ControllerContext getControllerContext() {
        return controllerContext;
    }

    /**
     * Every partition consumer shares this controller's config, topic, listener, ZkClient,
     * dispatcher and context.
     */
    protected FairRebalancingPartitionConsumer createConsumerAndTriggerEvent(PartitionConsumerInfo consumerInfo)
            throws BasicServiceMalfunctionException, IOException {

        return new FairRebalancingPartitionConsumer(consumerInfo, controllerContext.getConfig(), topic, consumerActivitiesListener,
                zkClient,eventDispatcher, controllerContext);
    }

    /**
     * Includes dormant consumers that hold no partition.
     */
    public Collection<FairRebalancingPartitionConsumer> consumers() {
        return controllerContext.consumers();
    }

    public ZkClient getZkClient() {
        return zkClient;
    }


    /**
     * This method will evaluate number of consumers the topic controller should possess.
     * <p>
     * 1) Find the registered consumers within the group and total partitions for a topic
     * 2) count the unique controllers among the consumers, optionally adding the current controller
     * 3) fair share = ceil(total partitions / unique controllers), if fair share is 0, reset to 1;
     *    if no consumers are registered the fair share is the total number of partitions
     *
     * @param considerCurrentController whether this controller is counted as an additional controller
     * @return the number of partitions this controller should consume
     */
    @Override
    public int fairShare(boolean considerCurrentController) throws TopicNotInitializedException {

        String topicName = topic.toString();
        // A count of zero or less means the topic is not present yet. The
        // TopicNotInitializedException thrown below is what start() treats as the signal to defer.
        int totalPartitions = KafkaUtils.getTotalPartitions(zkClient, topicName);
        if (totalPartitions > 0) {
            // Lists every consumer registered in the group, without filtering by topic, so
            // controllers of other topics in the same group also count toward the divisor.
            List<String> consumers = getRegisteredConsumerCountForThisConsumerGroup();
            if (consumers.size() != 0) {
                //gather actual number of controllers, filter
                Set<String> uniqueControllers = new HashSet<>();
                for (String consumer : consumers) {
                    // Several consumers of one controller collapse to a single entry through their
                    // shared client id part.
                    uniqueControllers.add(getClientIdFromConsumerId(consumer)); //getting the client id part of consumer id
                }
                int uniqueControllersCount = uniqueControllers.size() + ((considerCurrentController) ? 1 : 0);
                logger.info("Fair share, unique controllers {} total partitions {} ", uniqueControllersCount, totalPartitions);
                // Float division keeps the fraction for ceil. For example, 10 partitions,
                // consumers from 2 controllers, plus this one gives 3, and ceil(10 / 3.0) = 4,
                // where integer division would give 3.
                int fairShare = (int) Math.ceil((float) totalPartitions / uniqueControllersCount);

                return fairShare == 0 ? 1 : fairShare;
            } else {
                // No consumer is registered yet, as for the first controller in a group, so this
                // controller takes every partition.
                return totalPartitions;
            }
        } else {
            throw new TopicNotInitializedException(String.format("Topic %s does not contains partitions", topicName));
        }
    }

    /**
     * Checks whether this controller holds fewer assigned partitions than its fair share.
     */
    @Override
    public boolean isUnderAllocated() {

        //**** the issue is potential multiple consumers of the same Kafka topic might be in different join groups, whereas single consumer will be in only one join group,
        //so its better not to do fine grained under allocation or over allocation check at Consumer level *****

        //the current controller is not counted as an extra one here since it is already part of the registered controllers
        int fairShare;
        // Counts only consumers that currently hold a partition; dormant ones do not count.
        int used = 0;
        try {
            // This controller's own consumers are already registered, so it is not added again.
            fairShare = fairShare(false);
            for (FairRebalancingPartitionConsumer consumer : controllerContext.consumers()) {
                if (consumer.isPartitionAssigned()) {
                    used++;
                }
            }

            if(used != fairShare) {
                logger.info("used {} fair share {} ", used, fairShare);
            }
            // For example, a share of 4 with 3 assigned consumers returns true, while 4 or more
            // returns false.
            return used < fairShare ? true : false;
        } catch (TopicNotInitializedException e) {
            logger.error(e);
            // Without partitions there is nothing to claim, so the answer is false.
            return false;
        }
    }

    /**
     * Gets the topic's partition assignment from ZkConsumerUtils, then the list getFreePartitions
     * returns for the group's owner directory of this topic. It returns true when that list has
     * any entry.
     */
    @Override
    public boolean isAnyFreePartitionsUpForGrabs() {

        Map<String, Set<String>> myTopicThreadIdsMap = new HashMap<>();
        // The map names only this topic, with an empty thread-id set.
        myTopicThreadIdsMap.put(topic.toString(), new HashSet<>());

        Map<String, List<Integer>> partitionsPerTopicMap = FairRebalancingPartitionConsumer.ZkConsumerUtils.getPartitionAssignments(zkClient, topic, myTopicThreadIdsMap);
        List<Integer> curPartitions = partitionsPerTopicMap.get(topic.toString());
        ZKGroupTopicDirs topicDirs = new ZKGroupTopicDirs(controllerContext.groupId(), topic.toString());
        List<Integer> partitionsAvailable = FairRebalancingPartitionConsumer.ZkConsumerUtils.getFreePartitions(zkClient, curPartitions, topicDirs);

        logger.info(" partitions assignments {} available {} ", partitionsPerTopicMap, partitionsAvailable);

        return partitionsAvailable.size() > 0 ? true : false;
    }

    /**
     * Runs on the caller's thread, not the dispatcher. It reads every consumer id registered in
     * the group and runs the assign-or-revoke pass without adding this controller to the count,
     * since its consumers are already registered.
     */
    @Override
    public void rebalanceConsumers() {
        ZKGroupDirs dirs = new ZKGroupDirs(controllerContext.groupId());
        List<String> consumerIds = scala.collection.JavaConversions
                .seqAsJavaList(ZkUtils.getChildren(zkClient, dirs.consumerRegistryDir()));
        logger.info("Registered consumers are " + consumerIds);
        if (consumerIds.size() > 0) {
            shouldAssignOrRevokePartitions(consumerIds, false);
        } else {
            logger.warn("No consumers are registered so far!!");
        }
    }

    /**
     * Skipped entirely while any of this controller's consumers is rebalancing. Otherwise each
     * consumer that holds a partition but for which isPartitionOwnedByMe is false loses that
     * partition and stays in the context as a dormant consumer. Returns true when at least one was
     * made dormant.
     */
    @Override
    public boolean runOwnershipConflictFixingRule(){

        boolean result = false;
        //rule #1 only one _consumerRebalanceListener has to be in action by a consumergroup,
        if (!anyOfTheConsumerRebalanceIsInProgress()) {
            for (FairRebalancingPartitionConsumer consumer : controllerContext.consumers()) {
                if (consumer.isPartitionAssigned() && !consumer.isPartitionOwnedByMe()) {
                    logger.info("Dormanting consumer {} as its a duplicate", consumer.consumerIdString);
                    consumer.removePartition(false);
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Returns the ids of all consumers in the group registry, or an empty list when the registry
     * path does not exist.
     */
    private List<String> getRegisteredConsumerCountForThisConsumerGroup() {
        ZKGroupDirs zkDir = new ZKGroupDirs(controllerContext.groupId());
        //list the consumers having this specific consumer group
        if (ZkUtils.pathExists(zkClient, zkDir.consumerRegistryDir())) {
            return JavaConversions.seqAsJavaList(ZkUtils.getChildren(zkClient, zkDir.consumerRegistryDir()));
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * The client id is embedded in the consumer id so that getClientIdFromConsumerId and the
     * prefix test in filterConsumers can map any consumer back to its controller.
     */
    private String getUniqueConsumerId() {

        //the id has the form <groupId>_<clientId>_<hostname>-<currentTimeMillis>-<first 8 hex digits of the UUID>[-<slice>],
        //falling back to <groupId>_<clientId>_<UUID> when the host name cannot be resolved
        UUID uuid = UUID.randomUUID();
        try {
            String hostname = InetAddress.getLocalHost().getHostName();
            String consumerUuid = String.format("%s-%d-%s", hostname, System.currentTimeMillis(), Long.toHexString(uuid.getMostSignificantBits()).substring(0, 8));
            // The bound-resource slice is appended only when ResourceContext reports a non-empty
            // value.
            String slice = ResourceContext.boundResource();
            return controllerContext.groupId() + "_" + clientId +  "_" + consumerUuid + (slice.isEmpty() ? "" : "-" + slice);
        } catch (UnknownHostException e) {
            logger.error("Unable to get the host name", e);
            // Without a host name the full random UUID keeps the id unique.
            return controllerContext.groupId() + "_" + clientId +"_" + uuid.toString();
        }
    }

    /**
     * Id of this controller, derived from its start time in milliseconds.
     */
    @Override
    public String controllerId() {
        return clientId;
    }

    /**
     * Revokes every consumer of this controller whose assigned partition number matches, not just
     * the first one; the topic inside the TopicPartition is not compared. A partition of -1 is
     * only logged. removePartition(true) is used here, while duplicate owners are made dormant
     * with removePartition(false).
     */
    public <K, V> void removePartition(TopicPartition partition) {

        Objects.requireNonNull(partition, "topicPartition is null");

        if (partition.getPartition() == -1) {
            logger.error("Partition Argument cannot be negative value {}", partition.getPartition());
        } else {
            for (FairRebalancingPartitionConsumer partitionConsumer : controllerContext.consumers()) {
                if (partitionConsumer.getConsumerInfo().assignedPartition == partition.getPartition()) {
                    logger.info("Revoking partition {}", partition.getPartition());
                    partitionConsumer.removePartition(true);
                }
            }
        }
    }

    /**
     * Teardown order matters. Monitoring stops first so it cannot act while consumers close, then
     * the topic events for this clientId are released and the registry listener is unsubscribed.
     * Each consumer is then announced and closed, and the context is released. The finally block
     * closes the ZkClient and shuts the dispatcher down even when an earlier step throws.
     */
    @Override
    public void close() {
        try {
            monitoringThread.shutdown();
            TopicMetadataEventsFactory.instance().release(clientId);
            logger.debug("Closing Topic Consumer {} releasing {}", clientId, controllerContext);
            ZKGroupDirs dirs = new ZKGroupDirs(controllerContext.groupId());
            try {
                // An unsubscribe failure is logged so that the consumers are still closed.
                zkClient.unsubscribeChildChanges(dirs.consumerRegistryDir(), consumerChangeListener);
            } catch (Exception e) {
                logger.error("Error unsubscribe consumer {} listener for {}", dirs.consumerRegistryDir(), clientId, e);
            }

            for (FairRebalancingPartitionConsumer<K, V> consumer : controllerContext.consumers()) {
                logger.debug("Closing Partition Consumer {}", consumer);
                if (consumer != null) {
                    try {
                        // Each consumer is closed in its own try, so one failure does not stop the
                        // rest from closing.
                        consumerActivitiesListener.onPartitionConsumerBeforeDrop(consumer.consumerIdString);
                        consumer.close();
                    } catch (Exception e) {
                        logger.error("Error clsoing partition consumer {} for topic consumer {}", consumer.consumerIdString, clientId, e);
                    }
                }
            }

            controllerContext.release();
        } finally {
            KafkaUtils.closeZkClient(zkClient);
            // shutdown() stops new events from being accepted but does not cancel tasks already
            // queued.
            eventDispatcher.shutdown();
            logger.info("Topic controller Zk connection closed");
        }
    }

    /**
     * Commits for every consumer in the context, dormant ones included.
     */
    @Override
    public void commitOffset() {
        for (FairRebalancingPartitionConsumer<K, V> consumer : controllerContext.consumers()) {
            if (consumer != null) {
                consumer.commitOffset();
            }
        }
    }

    /**
     * numMessages and the timeout are passed unchanged to each consumer rather than split between
     * them. Records are concatenated in the order the context returns its consumers, and a null
     * result from a consumer is skipped.
     */
    @Override
    public ConsumerRecords<K, V> read(int numMessages, int maxTimeoutInMillis) {

        List<ConsumerRecord<K, V>> recordList = new ArrayList<>();
        for (FairRebalancingPartitionConsumer<K, V> consumer : controllerContext.consumers()) {
            if (consumer != null) {
                ConsumerRecords<K, V> records = consumer.read(numMessages, maxTimeoutInMillis);
                if (records != null) {
                    recordList.addAll(records.records());
                }
            }
        }
        return new ConsumerRecords<K, V>(topic, recordList);
    }

    /**
     * Returns records of partition consumer attached to the provided Id
     */
    @Override
    public ConsumerRecords<K, V> read(String consumerId, int numMessages, int maxTimeoutInMillis){
        FairRebalancingPartitionConsumer<K, V> consumer = controllerContext.get(consumerId);
        // An unknown id or a dormant consumer gives an empty record set for the topic instead of
        // null.
        if(consumer != null && consumer.isPartitionAssigned()){
            return consumer.read(numMessages, maxTimeoutInMillis);
        }
        else{
            return new ConsumerRecords<K, V>(topic);
        }
    }

    /**
     * An unknown consumer id is ignored.
     */
    @Override
    public void commitOffset(String consumerId){
        FairRebalancingPartitionConsumer<K, V> consumer = controllerContext.get(consumerId);
        if(consumer != null){
            consumer.commitOffset();
        }
    }

    /**
     * Gathers the streams of all consumers into one list; a consumer returning null adds nothing.
     */
    @Override
    public List<MessageStream<K, V>> getMessageStreams() {

        List<MessageStream<K, V>> streamList = new ArrayList<>();
        for (FairRebalancingPartitionConsumer<K, V> consumer : controllerContext.consumers()) {
            if (consumer != null) {
                List<MessageStream<K, V>> streams = consumer.getMessageStreams();
                if (streams != null) {
                    streamList.addAll(streams);
                }
            }
        }
        return streamList;
    }

    /**
     * Lists the dormant consumers, which shouldAssignPartitions reuses before creating new ones.
     */
    public List<FairRebalancingPartitionConsumer<K, V>> getAllUnassignedConsumers() {

        List<FairRebalancingPartitionConsumer<K, V>> allUnAssignedConsumers = new ArrayList<>();

        for (FairRebalancingPartitionConsumer partitionConsumer : controllerContext.consumers()) {
            if (!partitionConsumer.isPartitionAssigned()) {
                allUnAssignedConsumers.add(partitionConsumer);
            }
        }

        return allUnAssignedConsumers;
    }

    // should assign partitions or revoke them based on involvement of this topic controller and map of partition ownerships
    private void shouldAssignOrRevokePartitions(List<String> consumerIds, boolean countThisController) {

        // The map is empty when the registry is missing or no registered consumer subscribes to
        // this topic, and then nothing is done.
        Map<String, List<TopicPartition>> ownershipMap = getCurrentConsumerPartitionOwnershipMap();
        if (ownershipMap.size() > 0) {
            // if this controller owns fewer partitions than its fair share, try to assign the unused ones
            try {
                int myShare = fairShare(countThisController);
                // Entries are keyed by controller client id; no entry means no consumer of this
                // controller is registered for the topic and none owns a partition.
                List<TopicPartition> owned = ownershipMap.get(clientId);
                logger.info("I own {} my fair share count is {}", owned != null ? owned : "[]", myShare);
                // For example, owning 2 partitions with a share of 4 leads to an attempt to take
                // unowned partitions.
                if (owned == null || owned.size() < myShare) {
                    shouldAssignPartitions(ownershipMap);

                }
            } catch (TopicNotInitializedException e) {
                // Assignment is skipped, but the revoke check below still runs.
                logger.error("Fair share calc called without partitions present under topic", e);
            }

            //if consumers of other controllers are subscribed to this topic, release any partitions beyond this controller's share
            List<String> filteredConsumerIds = filterConsumers(consumerIds);
            // The revoke check runs only when a consumer of another controller is subscribed to
            // this topic; a controller alone in the group keeps everything it holds.
            if (filteredConsumerIds.size() > 0) {
                shouldRevokePartitionsQuery(ownershipMap);
            }
        }
    }

    /**
     * Keeps the consumers subscribed to this topic whose id does not start with
     * "<groupId>_<clientId>", that is, those belonging to other controllers.
     */
    private List<String> filterConsumers(List<String> allConsumerIds) {
        //filter the consumerId's not having interest in our topic_of_interest
        List<String> topicConsumerIds = filterConsumerIdsByTopic(allConsumerIds, topic.toString());
        List<String> filteredConsumerIds = new ArrayList<>();
        String prefix = controllerContext.groupId() + "_" + clientId;
        for (String consumerId : topicConsumerIds) {
            if (!consumerId.startsWith(prefix)) {
                filteredConsumerIds.add(consumerId);
            }
        }

        return filteredConsumerIds;

    }

    /**
     * Works out this controller's excess from the ownership map and revokes each excess partition
     * through removePartition. Any Throwable is logged and rethrown to the event task; otherwise
     * the result is true.
     */
    private boolean shouldRevokePartitionsQuery(final Map<String, List<TopicPartition>> currentConsumerPartitionOwnershipMap) {

        logger.info("should Revoke Partitions for partitions {}", currentConsumerPartitionOwnershipMap);
        try {
            logger.info("curBrokerPartitions {}", currentConsumerPartitionOwnershipMap);
            // The callers only reach this with a non-empty map, which the public overload divides
            // by.
            List<TopicPartition> revokePartitions = shouldRevokePartitionsQuery(clientId,
                    currentConsumerPartitionOwnershipMap);
            logger.info("successfully called should revokePartitions {}", revokePartitions);
            if (revokePartitions != null && revokePartitions.size() > 0) {
                logger.info("revoke partitions {}", revokePartitions);
                for (TopicPartition partition : revokePartitions) {
                    removePartition(partition);
                }
            }
        } catch (Throwable e2) {
            logger.info("exception while invoking should revoke partition callback", e2);
            throw e2;
        }
        return true;
    }

    /**
     * First gathers partitions that the broker lists but no controller owns. Dormant consumers
     * then get a synced rebalance, and any partition one of them picks up is dropped from the
     * list. Each partition still left gets a newly created consumer. Returns true, or rethrows
     * what it catches after logging.
     */
    private boolean shouldAssignPartitions(final Map<String, List<TopicPartition>> currentConsumerPartitionOwnershipMap) {

        logger.info("decide should assign partitions for {}", currentConsumerPartitionOwnershipMap);
        try {
            // partitions present in the Broker which are not owned by any of the registered controllers
            List<TopicPartition> newPartitions = getUnusedPartitions(currentConsumerPartitionOwnershipMap);
            if (!newPartitions.isEmpty()) {
                logger.info("New partitions available for consumption {}", newPartitions);
                // before spawning consumers on these partitions, re-balance any unassigned consumer's of this controller
                List<FairRebalancingPartitionConsumer<K, V>> unassignedConsumers = getAllUnassignedConsumers();

                //partitions picked up by the synced consumers no longer need a new consumer
                for (FairRebalancingPartitionConsumer<K, V> partitionConsumer : unassignedConsumers) {
                    // The return value is not used; the consumer's state is checked afterwards.
                    partitionConsumer.loadBalancerListener.syncedRebalance();
                    if (partitionConsumer.isPartitionAssigned()) {
                        Iterator<TopicPartition> it = newPartitions.iterator();
                        while (it.hasNext()) {
                            TopicPartition newPart = it.next();
                            // For example, with new partitions [3, 5] and a dormant consumer now
                            // holding 5, the list shrinks to [3], so only one new consumer is
                            // created.
                            if (newPart.getPartition() == partitionConsumer.getConsumerInfo().assignedPartition) {
                                it.remove();
                            }
                        }
                    }
                }

                if(newPartitions.size()>0) {
                    logger.info("New consumers required for consuming these partitions {}", newPartitions);
                    // New consumers are numbered after the existing ones; with 4 consumers in the
                    // context the next get indexes 4, 5 and so on.
                    int index = controllerContext.consumersCount();
                    FairRebalancingPartitionConsumer consumer = null;
                    for (TopicPartition partition : newPartitions) {

                        // One consumer is created per remaining partition; the partition itself is
                        // not passed to it here.
                        PartitionConsumerInfo consumerInfo = new PartitionConsumerInfo(index++, clientId, getUniqueConsumerId());
                        try {
                            consumerActivitiesListener.onPartitionConsumerBeforeCreate(consumerInfo.consumerId);
                            consumer = createConsumerAndTriggerEvent(consumerInfo);
                            logger.info("spinning up new consumer {} after partition consumer alterations ", consumer.consumerIdString);
                            controllerContext.add(consumerInfo.consumerId, consumer);
                        } catch (BasicServiceMalfunctionException | IOException e) {
                            logger.error("Error creating new partition for topic {}, consumer {}", topic, consumerInfo, e);
                            //deferring the exception to next trigger point
                        }
                    }
                }
            }
        } catch (Throwable e2) {
            logger.info("exception while invoking should revoke partition callback", e2);
            throw e2;
        }
        return true;
    }

    /**
     * returns all the distinct partitions owned by any controller in the provided ownership map
     *
     * @param currentConsumerPartitionOwnershipMap
     * @return
     */
    private List<TopicPartition> getAssignedPartitions(Map<String, List<TopicPartition>> currentConsumerPartitionOwnershipMap) {
        List<TopicPartition> assignedPartitions = Lists.newArrayList();

        for (List<TopicPartition> topicParts : currentConsumerPartitionOwnershipMap.values()) {
            // A controller with a null list contributes nothing.
            if (topicParts != null) {
                for (TopicPartition partition : topicParts) {
                    if (!assignedPartitions.contains(partition)) {                         //validation for duplicates
                        assignedPartitions.add(partition);
                    }
                }
            }
        }

        return assignedPartitions;
    }

    /**
     * Reads the topic's znode under ZkUtils.BrokerTopicsPath() and parses its partition ids. It
     * returns, in broker order, those that appear in no controller's owned list.
     */
    private List<TopicPartition> getUnusedPartitions(Map<String, List<TopicPartition>> currentConsumerPartitionOwnershipMap) {
        List<TopicPartition> assignedPartitions = getAssignedPartitions(currentConsumerPartitionOwnershipMap);
        List<TopicPartition> newPartitions = Lists.newArrayList();
        String topicJson = (String)zkClient.readData(ZkUtils.BrokerTopicsPath() + "/" +  topic);
        List<Integer> brokerPartitions = KafkaUtils.getPartitionsFromTopicData(topicJson.toString());
        for (Integer part : brokerPartitions) {
            TopicPartition partition = new TopicPartition(topic, part);
            if (!assignedPartitions.contains(partition)) {
                newPartitions.add(partition);
            }
        }
        return newPartitions;
    }

    /**
     * returns the partitions owned by the given controller beyond its share, taken from the end of its owned list
     *
     * @param consumerId
     * @param currentConsumerPartitionOwnershipMap
     * @return
     */

    public List<TopicPartition> shouldRevokePartitionsQuery(String consumerId,
                                                              Map<String, List<TopicPartition>> currentConsumerPartitionOwnershipMap) {

        // The allowed count is the ceiling of partitions over the number of map entries. The map
        // must be non-empty, because its size is the divisor.
        logger.info("shouldRevokePartitionsQuery -> consumerId {} PartitionOwnershipMap {}", consumerId, currentConsumerPartitionOwnershipMap);
        // this API checks if this particular consumer should release any of the assigned partitions
        // * if this consumer owns more than ceil(nPartitions / nConsumers) partitions, it needs to give up ownership of the extra partitions
        int totalPartitions = KafkaUtils.getTotalPartitions(zkClient, topic.toString());
        int nPartsPerConsumer = totalPartitions / currentConsumerPartitionOwnershipMap.size();
        int nConsumersWithExtraPart = totalPartitions % currentConsumerPartitionOwnershipMap.size();
        // Adds one whenever there is a remainder, which makes this a ceiling. For example, 7
        // partitions over 3 entries gives 2 plus a remainder of 1, so nParts is 3; 10 over 2 gives
        // 5 with no remainder, so nParts is 5.
        int nParts = nPartsPerConsumer + ((1 > nConsumersWithExtraPart) ? 0 : 1);
        logger.info("total partitions {} consumers {} nPartsPerConsumer {}, nConsumersWithExtraPart {}, nParts {}", totalPartitions,
                currentConsumerPartitionOwnershipMap.size(), nPartsPerConsumer, nConsumersWithExtraPart, nParts);
        List<TopicPartition> assignedPartitions = currentConsumerPartitionOwnershipMap.get(consumerId);
        List<TopicPartition> revokedList = new ArrayList<TopicPartition>();
        if (assignedPartitions != null) {
            if (assignedPartitions.size() > nParts) {
                // The first nParts entries are kept and the rest revoked, in the order the
                // ownership map listed them. For example, owning [0, 1, 2, 3, 4] with nParts 3
                // revokes 3 and 4. An unknown id or a list within the limit gives an empty result.
                for (int i = nParts; i < assignedPartitions.size(); i++) {
                    revokedList.add(assignedPartitions.get(i));
                }
            }
        }

        logger.info("Revoking Kafka partition, revoked list {}", revokedList);
        return revokedList;
    }

    /**
     * Accumulates all the partition ownership entries done by (all) active consumers across all JVM nodes
     *
     * @return
     */
    Map<String, List<TopicPartition>> getCurrentConsumerPartitionOwnershipMap() {
        logger.info("Getting Current Consumer Partition OwnershipMap " + clientId);
        //client id of the controller vs owned partitions
        Map<String, List<TopicPartition>> ownershipMap = Maps.newHashMap();

        //refresh the consumers list first
        ZKGroupTopicDirs topicDirs = new ZKGroupTopicDirs(controllerContext.groupId(), topic.toString());
        ZKGroupDirs dirs = new ZKGroupDirs(controllerContext.groupId());
        List<String> consumerIds = null;
        //the registry path may not exist yet, in which case an empty map is returned
        try {
            // A missing registry parent is tolerated; any other read failure is caught below and
            // yields an empty map.
            consumerIds = JavaConversions.asJavaList(ZkUtils.getChildrenParentMayNotExist(zkClient, dirs.consumerRegistryDir()));
            // Only consumers subscribed to this topic are kept.
            consumerIds = filterConsumerIdsByTopic(consumerIds, topic.toString());
        }
        //potential edge cases of non accessible zpath which might get thrown as NoNodeException
        catch (Exception e) {
            logger.info("Parent or children do not exist for {}", dirs.consumerRegistryDir());
            return Collections.emptyMap();
        }

        for (String consumerId : consumerIds) {
            String cId = getClientIdFromConsumerId(consumerId);
            // Every subscribed controller gets an entry even when it owns nothing, so idle
            // controllers still count toward the divisor in shouldRevokePartitionsQuery.
            ownershipMap.put(cId, new ArrayList<>());
        }
        logger.info("Registered controllers {}", ownershipMap);

        String topicJson = (String)zkClient.readData(ZkUtils.BrokerTopicsPath() + "/" +  topic);
        List<Integer> curBrokerPartitions = KafkaUtils.getPartitionsFromTopicData(topicJson.toString());

        logger.info("Total partitions available for {} @Zk Broker is {}", topic, curBrokerPartitions);
        for (Integer partition : curBrokerPartitions) {
            // Each partition has an owner znode under the group's topic owner directory, and its
            // data is the owning consumer's id.
            String znode = topicDirs.consumerOwnerDir() + "/" + partition;
            String consumerId = null;
            try {
                consumerId = (String)zkClient.readData(znode);
                logger.info("consumer id : {} owned partition : {}", consumerId, partition);
            } catch (Exception exp) {
                // A missing owner node means the partition is unowned right now; it is logged and
                // left out.
                logger.error(" {} not present {}. check if the partition is released before this", znode, exp.getMessage());
            }

            if (consumerId != null) {
                String cId = getClientIdFromConsumerId(consumerId);
                List<TopicPartition> partitionsAssigned = ownershipMap.get(cId);
                // An owner whose controller is not among the subscribed registered consumers still
                // gets its own entry. For example, controllers A (owning 0 and 1) and B (owning
                // none), with partition 2 unowned, give {A: [0, 1], B: []}.
                if (partitionsAssigned == null) {
                    partitionsAssigned = new ArrayList<>();
                    ownershipMap.put(cId, partitionsAssigned);
                }
                partitionsAssigned.add(new TopicPartition(topic, partition));
            }
        }

        logger.info("getCurrentConsumerPartitionOwnershipMap => {}", ownershipMap);

        return ownershipMap;
    }


    /**
     * Reads each consumer's registration JSON and keeps the id when its subscription map has a key
     * equal to the topic name. Consumers whose data cannot be read or parsed, or that lack a
     * pattern or subscription, are skipped with a log entry.
     */
    private List<String> filterConsumerIdsByTopic(List<String> consumerIds, String topicName){

        List<String> filteredConsumerIds = new ArrayList<>();
        ZKGroupDirs dirs = new ZKGroupDirs(controllerContext.groupId());

        for(String consumerId : consumerIds){

            String consumerRegistration = null;
            try {
                // A read failure leaves the registration null, so the consumer is skipped.
                consumerRegistration = (String) ZkUtils.readData(zkClient, dirs.consumerRegistryDir() + "/" + consumerId)._1;
            } catch (Exception e) {
                //ignore the exception case, the consumer is skipped
            }

            if(consumerRegistration != null) {
                Map<String, Integer> topMap = null;
                try {

                    ObjectMapper mapper = new ObjectMapper();
                    JavaType type = mapper.getTypeFactory().constructMapType(Map.class, String.class, Object.class);
                    Map<String, Object> consumerRegistrationMap = mapper.readValue(consumerRegistration, type);

                    if (consumerRegistrationMap == null) {
                        // Thrown inside the try and caught by the Throwable handler below, so the
                        // consumer is skipped.
                        throw new kafka.common.KafkaException("error constructing TopicCount : " + consumerRegistration);
                    }
                    // The pattern must be present even though it is used only in the log line
                    // below.
                    String pattern = (String)consumerRegistrationMap.get("pattern");
                    if (pattern == null) {
                        logger.error("error subscription pattern empty for cosumerId {}", consumerId);
                        continue;
                    }

                    topMap = (Map<String,Integer>)consumerRegistrationMap.get("subscription");
                    if (topMap == null) {
                        logger.error("error subscription empty for cosumerId {}", consumerId);
                        continue;
                    }
                    logger.info("consumerId {}, subscription {} subscriptionPattern {} ", consumerId, topMap, pattern);
                    for (String key : topMap.keySet()) {
                        // Only the keys matter; the per-topic counts in the subscription are
                        // ignored. Map keys are unique, so an id is added at most once.
                        if (key.equals(topicName)) {
                            filteredConsumerIds.add(consumerId);
                        }
                    }
                } catch (Throwable e) {
                    logger.error("error parsing consumer json string {}", consumerRegistration, e);
                }
            }
        }

        return filteredConsumerIds;
    }

    private String getClientIdFromConsumerId(String consumerId){

        // Assumes the id starts with the group id and an underscore, as ids from
        // getUniqueConsumerId do. For example, with group "g", the id "g_1001_host-5-abcd1234"
        // gives "1001", the text between "g_" and the last underscore.
        return  consumerId.substring(
                (controllerContext.groupId() + "_").length(),consumerId.lastIndexOf("_"));//taking only the client id part, from group_clientId_consumerIdProper
    }

    @Override
    public String toString() {
        // Logging the controller therefore prints its id.
        return clientId;
    }


    /**
     * Returns true as soon as one of this controller's consumers reports a rebalance in progress;
     * the conflict rule waits while this is the case.
     */
    @Override
    public boolean anyOfTheConsumerRebalanceIsInProgress() {
        for (FairRebalancingPartitionConsumer consumer : controllerContext.consumers()) {
            if (consumer.isRebalaceInProgress()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The duplicate consumer drops its partition and stays in the context as a dormant consumer. A
     * rebalance then runs at once on the calling thread so this controller can pick up unused
     * partitions.
     */
    @Override
    public void ownershipConflictEvent(FairRebalancingPartitionConsumer consumerInQuestion) {

        logger.info("Dormanting consumer {} as its a duplicate", consumerInQuestion.consumerIdString);
        consumerInQuestion.removePartition(false);
        logger.info("Launching re-balancing to check and acquire unused partitions");
        rebalanceConsumers();
    }

    /**
     * Listens for change in consumers in a ConsumerGroup (scoped @ topic level) and re-evaluates
     * whether partitions should be assigned to or revoked from this controller
     */
    class ZKConsumerChangeListener<K, V> implements IZkChildListener {

        /**
         * The change is queued on the dispatcher, so it runs one at a time after earlier topic and
         * registry events. The handler uses the children list delivered with the event.
         */
        @Override
        public void handleChildChange(final String consumerRegistryPath, final List<String> consumerIds) throws Exception {

            logger.info("Start of consumer path alteration Event {}, childs {}", consumerRegistryPath, consumerIds);
            eventDispatcher.submit(new PartitionEventCallable(clientId) {
                @Override
                public void doWork() {
                    logger.info("Consumer path alteration {}, childs {}", consumerRegistryPath, consumerIds);
                    // The controller is not added to the count, since its own consumers are among
                    // the registered children.
                    shouldAssignOrRevokePartitions(consumerIds, false);
                }
            });
        }
    }

    /**
     * Both callbacks only queue work on the dispatcher, so topic events are handled in order with
     * registry events.
     */
    class TopicChangesListenerImpl implements TopicChangesListener{

        @Override
        public void altered(final Topic topic) {

            // Events for other topics are ignored.
            if (FairRebalancingTopicController.this.topic.equals(topic)) {
                eventDispatcher.submit(new PartitionEventCallable(clientId) {
                    @Override
                    public void doWork() {
                        try {
                            logger.info("Broker Topic alteration event for {}", topic);
                            // A topic alteration only triggers assignment of unowned partitions,
                            // never revocation, and is skipped while no consumer is registered for
                            // the topic.
                            Map<String, List<TopicPartition>> ownershipMap = getCurrentConsumerPartitionOwnershipMap();
                            if (ownershipMap.size() > 0) {
                                shouldAssignPartitions(ownershipMap);
                            }
                            else{
                                logger.info("Skipping topic change since there are no consumers registered for topic {}", topic);
                            }
                        } catch (Exception e) {
                            // Errors are logged and not rethrown out of the task.
                            logger.error("Error while handling topic {} partition changes", topic, e);
                        }
                    }
                });
            }
        }

        /** this event indicates the topic which is of not existing originally has become available after this controller subscribed
         */
        @Override
        public void created(List<String> topics) {
            // When this controller's topic appears, initialization is queued if start() could not
            // finish it.
            String topicOfInterest = topic.toString();
            for(String newTopic: topics ){
                if(newTopic.equals(topicOfInterest)) {
                    eventDispatcher.submit(new PartitionEventCallable(clientId) {
                        @Override
                        public void doWork() {
                            try {
                                // Checked again on the dispatcher, since start() or an earlier
                                // task may have initialized the controller meanwhile.
                                if(!initialized){
                                    logger.info("Topic Controller's topic of interest {} added kicking init consumers",topicOfInterest);
                                    initializeController();
                                }
                            } catch (BasicServiceMalfunctionException | IOException | TopicNotInitializedException exp) {
                                exp.printStackTrace();
                            }
                        }
                    });
                    // Only one task is queued per event, even if the topic is listed more than
                    // once.
                    break;
                }
            }
        }
    }
}
