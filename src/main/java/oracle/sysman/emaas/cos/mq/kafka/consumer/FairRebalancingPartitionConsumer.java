package oracle.sysman.emaas.cos.mq.kafka.consumer;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import kafka.cluster.Broker;
import kafka.cluster.Cluster;
import kafka.common.TopicAndPartition;
import kafka.consumer.ConsumerConfig;
import kafka.consumer.ConsumerFetcherManager;
import kafka.consumer.FetchedDataChunk;
import kafka.consumer.KafkaStream;
import kafka.consumer.PartitionTopicInfo;
import kafka.serializer.Decoder;
import kafka.serializer.DefaultDecoder;
import kafka.serializer.StringDecoder;
import kafka.utils.ZKGroupDirs;
import kafka.utils.ZKGroupTopicDirs;
import kafka.utils.ZkUtils;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.MessageConsumerActivitiesListener;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.ThreadNameClosure;
import oracle.sysman.emaas.cos.mq.ConsumerRecords;
import oracle.sysman.emaas.cos.mq.KafkaTool;
import oracle.sysman.emaas.cos.mq.MessageConsumer;
import oracle.sysman.emaas.cos.mq.MessageStream;
import oracle.sysman.emaas.cos.mq.Topic;
import oracle.sysman.emaas.cos.mq.TopicPartition;
import oracle.sysman.emaas.cos.mq.impl.servicemanager.BasicServiceMalfunctionException;

import org.I0Itec.zkclient.IZkChildListener;
import org.I0Itec.zkclient.IZkStateListener;
import org.I0Itec.zkclient.ZkClient;
import org.I0Itec.zkclient.exception.ZkNodeExistsException;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.zookeeper.Watcher;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

import scala.Function2;
import scala.Tuple2;
import scala.collection.Iterator;
import scala.collection.JavaConversions;
import scala.collection.JavaConverters;
import scala.collection.Seq;
import scala.runtime.AbstractFunction1;
import scala.runtime.AbstractFunction2;

/**
 * Kafka Consumer instance which supports fair partition rebalancing. Partition selection is based on available free partitions and
 * non-sequential for reducing the chances of contention.
 * Monitor Zk events and registers, unregister the consumers accordingly.
 */
public class FairRebalancingPartitionConsumer<K, V> implements MessageConsumer<K, V> {
    /**
     * Besides naming the session timeout, this is the backoff in milliseconds that
     * registerConsumerInZK passes when it finds its own registration node still present.
     */
    private static final int ZOOKEEPER_SESSION_TIMEOUT = 5000;
    private static final Logger logger = LogManager.getLogger(FairRebalancingPartitionConsumer.class);
    // Module specific kafka configuration
    private final Topic topic;
    private final ConsumerConfig config;
    private final MessageConsumerActivitiesListener callback;
    private final String clientId;
    private final PartitionConsumerInfo consumerInfo;
    private ZkClient zkClient;

    // Kafka specific
    private String group;
    /**
     * Used as the registry node name, the fetcher id and the prefix of the thread ids written into
     * partition owner nodes; isPartitionOwnedByMe depends on that prefix.
     */
    String consumerIdString;
    private ZKSessionExpireListener sessionExpirationListener = null;
    /**
     * Created once in reinitializeConsumer and reused for the life of the consumer; its
     * constructor starts the watcher thread straight away.
     */
    ZKRebalancerListener loadBalancerListener = null;
    private CosKafkaPartitionManager partitionManager = null;
    private ConsumerFetcherManager fetcher;
    /**
     * Holds the single entry topic to 1, from which TopicCounts derives the consumer thread ids.
     */
    private final Map<String, Integer> topicCountMap;
    /**
     * Replaced by the rebalance thread on a successful claim and set to null on revoke or close;
     * readers copy it into a local first, so a check and the use that follows see the same object.
     */
    protected FairConsumerMessageStream stream;

    /**
     * Once set, the watcher loop exits, and syncedRebalance returns false without rebalancing;
     * nothing in this class sets it back.
     */
    private final AtomicBoolean isShuttingDown = new AtomicBoolean(false);
    private final Executor executor;
    private ControllerContext context;
    /**
     * Last offset known to be in ZooKeeper for each partition, filled on claim and on each
     * successful commit, so commitPartitionOffset can skip writes that would not change anything.
     */
    private final Pool<TopicAndPartition, Long> checkpointedOffsets = new Pool<>();
    /**
     * Maps each (topic, consumer thread id) pair to the chunk queue behind its KafkaStream;
     * addPartitionTopicInfo looks a queue up here so the fetcher fills the same queue that the
     * stream drains.
     */
    final Pool<ScalaUtils.Tuple2<String, String>, BlockingQueue<FetchedDataChunk>> topicThreadIdAndQueues = new Pool<>();

    /**
     * Partitions currently claimed, as topic to partition to PartitionTopicInfo; a successful
     * claim replaces the whole pool, and releasePartitionOwnership and resetState empty it.
     */
    private Pool<String, Pool<Integer, PartitionTopicInfo>> topicRegistry = new Pool<>();
    /**
     * Used both as the monitor that serialises syncedRebalance and seekOffset, and as a flag that
     * read checks without locking so it returns nothing while a rebalance is running.
     */
    private AtomicBoolean rebalaceInProgress = new AtomicBoolean();

    @SuppressWarnings("unchecked")
    public FairRebalancingPartitionConsumer(PartitionConsumerInfo consumerInfo, ConsumerConfig config, Topic topic, MessageConsumerActivitiesListener callback, ZkClient zkClient, Executor executor)
            throws BasicServiceMalfunctionException, IOException {
        // Passes a null ControllerContext, which makes reflectPartitionOwnershipMayFail skip its
        // conflict check.
        this(consumerInfo, config, topic, callback, zkClient, executor, null);
    }

    @SuppressWarnings("unchecked")
    public FairRebalancingPartitionConsumer(PartitionConsumerInfo consumerInfo, ConsumerConfig config, Topic topic, MessageConsumerActivitiesListener callback, ZkClient zkClient, Executor executor, ControllerContext context)
            throws BasicServiceMalfunctionException, IOException {
        logger.trace("Starting Partition Consumer{} ", consumerInfo);

        this.consumerInfo = Objects.requireNonNull(consumerInfo, "consumerInfo is null");
        this.clientId = Objects.requireNonNull(consumerInfo.clientId, "clientId is null");
        this.config = Objects.requireNonNull(config, "config is null");
        this.topic = Objects.requireNonNull(topic, "topic is null");
        this.group = Objects.requireNonNull(config.groupId(), "group is null");
        // A null group is already rejected by requireNonNull above; this also rejects the empty
        // name, which would produce ZooKeeper paths with an empty group segment.
        if (group.equals("")) {
            throw new IllegalArgumentException("group is empty");
        }
        this.consumerIdString = this.consumerInfo.consumerId;
        // The executor may be null; the assigned and revoked events that go through it are then
        // logged as not fired rather than raising an error.
        this.executor = executor;
        this.callback = Objects.requireNonNull(callback, "callback is null");
        this.context = context;
        this.zkClient = zkClient;
        this.topicCountMap = new HashMap<>();
        topicCountMap.put(topic.toString(), 1);
        logger.trace("group: " + group + ", topic: " + topic);
        logger.trace("client: " + config.clientId() + ", consumer: " + config.consumerId());
        this.partitionManager = new CosKafkaPartitionManager();
        // All the work happens here, so the constructor blocks through ZooKeeper registration and
        // the first rebalance, including its retries and backoff sleeps.
        this.run();
    }

    /**
     * Always true and does nothing, because the constructor has already registered the consumer
     * and run the first rebalance.
     */
    @Override
    public boolean start() throws IOException {
        // Noop
        return true;
    }

    @SuppressWarnings("unchecked")
    public <K, V> void run() throws IOException {
        // The fetcher and the registration node both use consumerIdString, and the registration
        // must exist before initOffset and the rebalance look this consumer's thread ids up in
        // ZooKeeper.
        TopicCount topicCount = TopicCounts.constructTopicCount(consumerIdString, topicCountMap);
        this.fetcher = KafkaConsumerUtils.createFetcherManager(consumerIdString, config, zkClient);

        ZKGroupDirs dirs = new ZKGroupDirs(config.groupId());
        ZkConsumerUtils.registerConsumerInZK(zkClient, dirs, consumerIdString, topicCount);

        // Runs before any partition is claimed, so that a claimed partition normally finds a
        // committed offset in ZooKeeper.
        initOffset();

        Map<String, Set<String>> topicThreadIds = topicCount.getConsumerThreadIdsPerTopic();
        // create a queue per topic per consumer thread
        List<ScalaUtils.Tuple2<LinkedBlockingQueue<FetchedDataChunk>, KafkaStream<K, V>>> queuesAndStreams = Lists.newArrayList();
        // Builds one bounded queue and one KafkaStream per thread id that the topic count reports;
        // the queue capacity is config.queuedMaxMessages, counted in fetched chunks rather than in
        // messages.
        ScalaUtils.foreach(topicThreadIds.values(), new ScalaUtils.Callable1<Set<String>>() {
            @Override
            public void apply(Set<String> threadIdSet) {
                ScalaUtils.foreach(threadIdSet, new ScalaUtils.Callable1<String>() {
                    @Override
                    public void apply(String s) {
                        LinkedBlockingQueue<FetchedDataChunk> queue = new LinkedBlockingQueue<>(config.queuedMaxMessages());
                        // Keys come out as raw bytes and values as strings; the casts to K and V
                        // are unchecked, so callers must use matching type arguments.
                        Decoder<K> keyDecoder = (Decoder<K>) new DefaultDecoder(null);
                        Decoder<V> valueDecoder = (Decoder<V>) new StringDecoder(null);
                        KafkaStream<K, V> stream = new KafkaStream<>(queue, config.consumerTimeoutMs(), keyDecoder, valueDecoder, config.clientId());
                        queuesAndStreams.add(ScalaUtils.Tuple2.make(queue, stream));
                    }
                });
            }
        });
        // Pairs these queues with thread ids, fills the listener's stream map and then rebalances
        // synchronously.
        reinitializeConsumer(topicCount, queuesAndStreams);
    }

    /**
     * Ensures every partition of the topic has a committed offset node. A missing node is read as
     * InvalidOffset and replaced with the earliest offset, or with 0 when that lookup fails;
     * existing offsets are left alone.
     */
    @SuppressWarnings("unchecked")
    private void initOffset() {
        Map<String, Set<String>> myTopicThreadIdsMap = TopicCounts.constructTopicCount(group, consumerIdString, zkClient).getConsumerThreadIdsPerTopic();
        Map<String, List<Integer>> partitionsPerTopicMap = ZkConsumerUtils.getPartitionAssignments(zkClient, topic, myTopicThreadIdsMap);
        List<Integer> curPartitions = partitionsPerTopicMap.get(topic.toString());
        ZKGroupTopicDirs topicDirs = new ZKGroupTopicDirs(group, topic.toString());
        for (Integer partition : curPartitions) {
            String znode = topicDirs.consumerOffsetDir() + "/" + partition;
            String offsetString = null;
            try {
                // readDataMaybeNull returns a Scala Option, and get on an empty Option throws
                // NoSuchElementException, so a missing node leaves offsetString null.
                offsetString = (String) ZkUtils.readDataMaybeNull(zkClient, znode)._1().get();
            } catch (NoSuchElementException e) {
                // swallow
            }
            long offset = (offsetString != null) ? Long.parseLong(offsetString) : PartitionTopicInfo.InvalidOffset();
            if (offset == PartitionTopicInfo.InvalidOffset()) {
                long newOffset = partitionManager.getLowOffset(new TopicPartition(topic, partition));
                try {
                    // A failed write is only logged; the partition is then claimed later with
                    // InvalidOffset in checkpointedOffsets, which makes
                    // reflectPartitionOwnershipMayFail commit the earliest offset.
                    ZkUtils.updatePersistentPath(zkClient, topicDirs.consumerOffsetDir() + "/" + partition, newOffset + "");
                } catch (Throwable t) {
                    logger.warn("exception during init offset", t);
                }
            }
        }
    }

    public ZKSessionExpireListener getSessionExpirationListener() {
        return sessionExpirationListener;
    }

    /**
     * Gives up the current partition. assignedPartition is cleared first so isPartitionAssigned
     * turns false at once, and the finally block makes the revoked callback (with -1) and the
     * stream reset happen even if the manager throws.
     */
    public <K, V> void removePartition(boolean releaseOwnership) {
        consumerInfo.assignedPartition = -1;

        try {
            // With releaseOwnership false, the owner node stays in ZooKeeper while fetchers and
            // local state are still cleared.
            partitionManager.removePartition(releaseOwnership);
        } finally {
            logger.debug("Partition revoked callback in-progress for consumer {}", consumerIdString);
            // This callback runs on the calling thread; closeFetchers has already queued a second
            // revoked event, with 0, on the executor.
            callback.onPartitionRevoked(consumerIdString, -1);
            logger.debug("Partition revoked callback complete for consumer {}", consumerIdString);
            stream = null;
        }
    }

    public PartitionConsumerInfo getConsumerInfo() {
        return consumerInfo;
    }

    public boolean isPartitionAssigned() {
        // A partition value of -1 means nothing is assigned; every path that gives up a partition
        // writes -1.
        return consumerInfo != null && consumerInfo.assignedPartition != -1;
    }

    public boolean isRebalaceInProgress() {
        return rebalaceInProgress.get();
    }

    /**
     * Returns an empty ConsumerRecords for the topic instead of blocking while no stream exists or
     * a rebalance is running.
     */
    @Override
    public ConsumerRecords<K, V> read(int numMessages, int maxTimeoutInMillis) {
        FairConsumerMessageStream current = stream;
        if (current != null && !rebalaceInProgress.get()) {
            return current.read(numMessages, maxTimeoutInMillis);
        }
        return new ConsumerRecords<>(topic);
    }

    /**
     * The list has at most one element, the stream for the partition held right now.
     */
    @Override
    public List<MessageStream<K, V>> getMessageStreams() {
        FairConsumerMessageStream current = stream;
        if (current != null) {
            List<MessageStream<K, V>> streamList = new ArrayList<>();
            streamList.add(current);
            return streamList;
        }
        return Collections.emptyList();
    }

    /**
     * The listeners are unsubscribed first, so no new rebalance or session handling is started by
     * ZooKeeper while the partition manager gives up the partition and deletes the registration.
     */
    @Override
    public void close() {
        logger.debug("Closing Partition Consumer {}", consumerIdString);
        zkClient.unsubscribeStateChanges(sessionExpirationListener);
        zkClient.unsubscribeChildChanges(ZkUtils.BrokerIdsPath(), loadBalancerListener);
        partitionManager.close();

        stream = null;
    }

    /**
     * Moves the committed offset of a partition. If this consumer holds it, it first releases it,
     * so the fetcher cannot overwrite the new offset. It then writes the offset and rebalances
     * right away, which may reclaim the same partition starting from that offset. The monitor is
     * reentrant, so the nested syncedRebalance does not deadlock.
     */
    public void seekOffset(int partition, long offset) {
        synchronized (rebalaceInProgress) {
            if (consumerInfo.assignedPartition == partition) {
                removePartition(true);
            }
            partitionManager.seekOffset(partition, offset);

            // Trigger rebalance request. Don't wait for the zk callback to expire
            this.loadBalancerListener.syncedRebalance();
        }
    }

    /**
     * Compares the owner node of the assigned partition with this consumer. The node holds a
     * consumer thread id that begins with consumerIdString, so a prefix match is used; a missing
     * node means not owned.
     */
    public boolean isPartitionOwnedByMe() {
        ZKGroupTopicDirs topicDirs = new ZKGroupTopicDirs(config.groupId(), topic.toString());
        String partitionOwner = topicDirs.consumerOwnerDir() + "/" + consumerInfo.assignedPartition;
        if (ZkUtils.pathExists(zkClient, partitionOwner)) {
            String consumerId = (String) zkClient.readData(partitionOwner);
            logger.info("Partition owner verification: current: {} found: {} partition : {}", consumerIdString, consumerId, consumerInfo.assignedPartition);
            return consumerId.startsWith(consumerIdString);
        } else {
            logger.info("Owner {} partition {} path does not exists", consumerIdString, consumerInfo.assignedPartition);
        }

        return false;
    }

    /**
     * Each call draws a new index in [0, totalFreePartitions); because the method is protected, a
     * subclass can override how the choice is made.
     */
    protected int rand(int totalFreePartitions) {
        Random rand = new Random();
        return rand.nextInt(totalFreePartitions);
    }

    @Override
    public void commitOffset() {
        partitionManager.commitOffset();
    }

    /**
     * Connects the prepared queues and streams to the listener and ZooKeeper, then starts the
     * first rebalance. The streams go into the listener's multimap, and each queue is stored in
     * topicThreadIdAndQueues under its (topic, thread id) key.
     */
    private <K, V> void reinitializeConsumer(TopicCount topicCount, List<ScalaUtils.Tuple2<LinkedBlockingQueue<FetchedDataChunk>, KafkaStream<K, V>>> queuesAndStreams) {

        ZKGroupDirs dirs = new ZKGroupDirs(config.groupId());

        // Create a listener for re-balancing partitions for every second.
        if (loadBalancerListener == null) {
            // Starts out empty; it is filled further down through
            // loadBalancerListener.kafkaMessageAndMetadataStreams, which is the same multimap.
            Multimap<String, KafkaStream<K, V>> topicStreamsMap = HashMultimap.create();
            loadBalancerListener = new ZKRebalancerListener<>(config.groupId(), consumerIdString, topicStreamsMap);
        }

        // Create listener for zk session expiry event for this consumer such that upon expiry the
        // consumer can be re-registered in ZK.
        if (sessionExpirationListener == null) {
            // The listener is given the rebalancer so that, after a new session, it can reset
            // state and rebalance through the same object.
            sessionExpirationListener = new ZKSessionExpireListener(dirs,
                    consumerIdString,
                    topicCount,
                    loadBalancerListener);
        }

        // Construct topicStreamsMap for the consumer thread and register the topic streams in kafka.
        // The consumer gets the list of all the streams and each stream is captured in a buffer.
        Multimap<String, KafkaStream<K, V>> topicStreamsMap = loadBalancerListener.kafkaMessageAndMetadataStreams;
        Map<String, Set<String>> consumerThreadIdsPerTopic = topicCount.getConsumerThreadIdsPerTopic();
        List<ScalaUtils.Tuple2<LinkedBlockingQueue<FetchedDataChunk>, KafkaStream<K, V>>> allQueuesAndStreams;
        // A wildcard count gets its list rebuilt by ScalaUtils.flatList from queuesAndStreams
        // entries picked by index over the number of topics; a static count uses the prepared list
        // unchanged.
        if (topicCount instanceof TopicCounts.WildcardTopicCount) {
            allQueuesAndStreams = ScalaUtils.flatList(0, consumerThreadIdsPerTopic.keySet().size(), new AbstractFunction1<Integer, ScalaUtils.Tuple2<LinkedBlockingQueue<FetchedDataChunk>, KafkaStream<K, V>>>() {
                @Override
                public ScalaUtils.Tuple2<LinkedBlockingQueue<FetchedDataChunk>, KafkaStream<K, V>> apply(Integer integer) {
                    return queuesAndStreams.get(integer);
                }
            });
        } else {
            allQueuesAndStreams = queuesAndStreams;
        }

        final List<ScalaUtils.Tuple2<String, String>> topicThreadIds = Lists.newArrayList();
        ScalaUtils.foreach(consumerThreadIdsPerTopic, new ScalaUtils.Callable2<String, Set<String>>() {
            @Override
            public void apply(final String topic, Set<String> threadIds) {
                ScalaUtils.foreach(threadIds, new ScalaUtils.Callable1<String>() {
                    @Override
                    public void apply(String s) {
                        topicThreadIds.add(ScalaUtils.Tuple2.make(topic, s));
                    }
                });
            }
        });
        // The zip below pairs thread ids and queues by position. Both come from the same topic
        // count, and every queue is new and empty, so any one-to-one pairing works; the counts,
        // however, must be equal.
        Preconditions.checkState(topicThreadIds.size() == allQueuesAndStreams.size(),
                String.format("Mismatch between thread ID count (%d) and queue count (%d)",
                        topicThreadIds.size(), allQueuesAndStreams.size()));
        List<ScalaUtils.Tuple2<ScalaUtils.Tuple2<String, String>, ScalaUtils.Tuple2<LinkedBlockingQueue<FetchedDataChunk>, KafkaStream<K, V>>>> threadQueueStreamPairs = ScalaUtils.zip(topicThreadIds, allQueuesAndStreams);

        ScalaUtils.foreach(threadQueueStreamPairs, new ScalaUtils.Callable1<ScalaUtils.Tuple2<ScalaUtils.Tuple2<String, String>, ScalaUtils.Tuple2<LinkedBlockingQueue<FetchedDataChunk>, KafkaStream<K, V>>>>() {
            @Override
            public void apply(ScalaUtils.Tuple2<ScalaUtils.Tuple2<String, String>, ScalaUtils.Tuple2<LinkedBlockingQueue<FetchedDataChunk>, KafkaStream<K, V>>> e) {
                ScalaUtils.Tuple2<String, String> topicThreadId = e._1;
                @SuppressWarnings("unchecked")
                LinkedBlockingQueue<FetchedDataChunk> q = e._2._1;
                // Later claims find the queue under this key in addPartitionTopicInfo; a missing
                // key would give the PartitionTopicInfo no queue.
                topicThreadIdAndQueues.put(topicThreadId, q);
                logger.debug("Adding topicThreadId {} and queue {} to topicThreadIdAndQueues data structure",
                        topicThreadId, q);
            }
        });

        // Groups the pairs by topic, the first element of the key, so that each topic's streams
        // can be added to the multimap together.
        Multimap<String, ScalaUtils.Tuple2<ScalaUtils.Tuple2<String, String>, ScalaUtils.Tuple2<LinkedBlockingQueue<FetchedDataChunk>, KafkaStream<K, V>>>> groupedByTopic = ScalaUtils.groupby(threadQueueStreamPairs,
                new AbstractFunction1<ScalaUtils.Tuple2<ScalaUtils.Tuple2<String, String>, ScalaUtils.Tuple2<LinkedBlockingQueue<FetchedDataChunk>, KafkaStream<K, V>>>, String>() {
                    @Override
                    public String apply(ScalaUtils.Tuple2<ScalaUtils.Tuple2<String, String>, ScalaUtils.Tuple2<LinkedBlockingQueue<FetchedDataChunk>, KafkaStream<K, V>>> tuple) {
                        return tuple._1._1;
                    }
                });


        ScalaUtils.foreach(groupedByTopic, new ScalaUtils.Callable2<String, Collection<ScalaUtils.Tuple2<ScalaUtils.Tuple2<String, String>, ScalaUtils.Tuple2<LinkedBlockingQueue<FetchedDataChunk>, KafkaStream<K, V>>>>>() {
            @Override
            public void apply(String topic,
                              Collection<ScalaUtils.Tuple2<ScalaUtils.Tuple2<String, String>, ScalaUtils.Tuple2<LinkedBlockingQueue<FetchedDataChunk>, KafkaStream<K, V>>>> topicEntries
            ) {
                List<KafkaStream<K, V>> streams = ScalaUtils.mapList(topicEntries, new AbstractFunction1<ScalaUtils.Tuple2<ScalaUtils.Tuple2<String, String>, ScalaUtils.Tuple2<LinkedBlockingQueue<FetchedDataChunk>, KafkaStream<K, V>>>, KafkaStream<K, V>>() {
                    @Override
                    public KafkaStream<K, V> apply(ScalaUtils.Tuple2<ScalaUtils.Tuple2<String, String>, ScalaUtils.Tuple2<LinkedBlockingQueue<FetchedDataChunk>, KafkaStream<K, V>>> tuple) {
                        return tuple._2._2;
                    }
                });
                topicStreamsMap.putAll(topic, streams);
                logger.debug("adding topic {} and {} streams to map.", topic, streams.size());
            }
        });


        // Subscribed before the first rebalance, so a session expiry during that rebalance is
        // still handled.
        zkClient.subscribeStateChanges(sessionExpirationListener);

        // Runs on the constructor's thread and holds the rebalaceInProgress monitor until a
        // partition is claimed or all retries are used up.
        loadBalancerListener.syncedRebalance();
    }

    /**
     * Keeps what is needed to register the consumer again after a ZooKeeper session expires.
     */
    class ZKSessionExpireListener implements IZkStateListener {
        ZKGroupDirs dirs;
        String consumerIdString;
        TopicCount topicCount;
        ZKRebalancerListener loadBalancerListener;

        ZKSessionExpireListener(ZKGroupDirs dirs, String consumerIdString, TopicCount topicCount, ZKRebalancerListener loadBalancerListener) {
            this.dirs = dirs;
            this.consumerIdString = consumerIdString;
            this.topicCount = topicCount;
            this.loadBalancerListener = loadBalancerListener;
        }

        public void handleStateChanged(Watcher.Event.KeeperState keeperState) throws Exception {
            // do nothing, since zkclient will do reconnect for us.
        }


        /**
         * ZooKeeper deletes ephemeral nodes when a session expires, but an owner node can still
         * exist under the consumer's name. If so, the partition is fully revoked and its node
         * deleted; otherwise only local state is reset. In both cases the stale registration is
         * then deleted, the consumer registered again, and a rebalance run. Every exception is
         * logged here and none is rethrown.
         */
        public void handleNewSession() throws Exception {
            try {
                logger.info("ZK expired; release old broker partition ownership; re-register consumer ", consumerIdString);
                try {
                    if (FairRebalancingPartitionConsumer.this.isPartitionOwnedByMe()) {
                        // This resolves to the outer removePartition, so assignedPartition is
                        // cleared and the revoked callback is made as well.
                        removePartition(true);
                    } else {
                        logger.info("Cleaning up for {} partition {}", consumerIdString, consumerInfo.assignedPartition);
                        consumerInfo.assignedPartition = -1;
                        // Clears topicRegistry; no ZooKeeper nodes are touched here.
                        loadBalancerListener.resetState();
                    }
                } catch (Exception exp) {
                    logger.error("Expected exception during remove partition entries from Zk, nothing alarming!!", exp);
                }

                // Deleting the old registry node first keeps the new registration from waiting on
                // a leftover ephemeral node.
                if (partitionManager.releaseConsumerInZK()) {
                    logger.debug("Stale entries present even when Zk expiry is trigger hence cleared them!!");
                }
                ZkConsumerUtils.registerConsumerInZK(zkClient, dirs, consumerIdString, topicCount);
                loadBalancerListener.syncedRebalance();
            } catch (Exception e) {
                logger.error("Exception while handling zk expiry event", e);
            }

        }
    }

    /**
     * Turns ZooKeeper child-change events into rebalances on its own watcher thread, and also lets
     * callers rebalance directly through syncedRebalance.
     */
    class ZKRebalancerListener<K, V> implements IZkChildListener {

        public String group;
        public String consumerIdString;
        public Multimap<String, KafkaStream<K, V>> kafkaMessageAndMetadataStreams;

        ZKRebalancerListener(String group, final String consumerIdString, Multimap<String, KafkaStream<K, V>> kafkaMessageAndMetadataStreams) {
            this.group = group;
            this.consumerIdString = consumerIdString;
            this.kafkaMessageAndMetadataStreams = kafkaMessageAndMetadataStreams;
            // The thread waits up to one second at a time for a trigger and runs syncedRebalance
            // outside the lock, so events arriving during a rebalance only set the flag and cause
            // one more rebalance afterwards. Any Throwable is logged, so the thread keeps running
            // until isShuttingDown is set.
            watcherExecutorThread = new Thread(consumerIdString + "_watcher_executor") {
                @Override
                public void run() {
                    logger.info("starting watcher executor thread for consumer {}", consumerIdString);
                    boolean doRebalance = false;
                    while (!isShuttingDown.get()) {
                        try {
                            lock.lock();
                            try {
                                if (!isWatcherTriggered) {
                                    // wait to be notified of zk partition rebalance every one sec
                                    ScalaUtils.await(cond, 1L, TimeUnit.SECONDS);
                                }
                            } finally {
                                // The flag is read and cleared in finally, while still holding the
                                // lock, so a trigger is consumed even when the await is
                                // interrupted.
                                doRebalance = isWatcherTriggered;
                                isWatcherTriggered = false;
                                lock.unlock();
                            }
                            if (doRebalance) {
                                syncedRebalance();
                            }
                        } catch (Throwable t) {
                            logger.error("error during syncedRebalance", t);
                        }
                    }
                    logger.info("stopping watcher executor thread for consumer {}", consumerIdString);
                }
            };
            // The lock, condition and flag declared below are set by field initialisers, which
            // Java runs before the constructor body, so they exist before the thread starts.
            watcherExecutorThread.start();
        }

        private boolean isWatcherTriggered = false;
        private ReentrantLock lock = new ReentrantLock();
        private Condition cond = lock.newCondition();

        private Thread watcherExecutorThread;

        /**
         * The changed path and children are ignored; any change only signals the watcher thread.
         */
        public void handleChildChange(String s, List<String> strings) throws Exception {
            rebalanceEventTriggered();
        }


        /**
         * Sets the flag and wakes the watcher thread; the rebalance itself runs on that thread,
         * not on the ZooKeeper event thread.
         */
        public void rebalanceEventTriggered() {
            ScalaUtils.inLock(lock, new ScalaUtils.Callable0() {
                @Override
                public void apply() {
                    isWatcherTriggered = true;
                    cond.signalAll();
                }
            });
        }

        /**
         * Clears the outer topicRegistry, so a later release finds no partitions to delete owner
         * nodes for.
         */
        public void resetState() {
            topicRegistry.clear();
        }

        /**
         * Tries the rebalance up to config.rebalanceMaxRetries times. After each failed try it
         * sleeps config.rebalanceBackoffMs, including after the last one. For example, with 4
         * retries and a 2000 ms backoff, four failures take at least 8 seconds before false is
         * returned. With zero retries it returns false at once.
         */
        public boolean syncedRebalance() {
            synchronized (rebalaceInProgress) {
                try {
                    if (isShuttingDown.get()) {
                        return false;
                    }
                    // read returns empty results while this is true, and the finally block below
                    // clears it on every exit path, including exceptions.
                    rebalaceInProgress.set(true);
                    int ii = config.rebalanceMaxRetries();
                    for (int i = 0; i < ii; i++) {
                        logger.info("begin rebalancing consumer {} try #{}", consumerIdString, i);

                        boolean done = false;
                        Cluster cluster = null;
                        try {
                            // A ZooKeeper failure while reading the cluster or claiming counts as
                            // a failed try and leads to another try.
                            cluster = ZkUtils.getCluster(zkClient);
                            done = rebalance(cluster);
                        } catch (Throwable e) {
                            /** occasionally, we may hit a ZK exception because the ZK state is changing while we are iterating.
                             * For example, a ZK node can disappear between the time we get all children and the time we try to get
                             * the value of a child. Just let this go since another rebalance will be triggered.
                             **/
                            logger.info("exception during rebalance ", e);
                        }
                        logger.info("end rebalancing consumer " + consumerIdString + " try #" + i);
                        if (done) {
                            return done;
                        } else {
                            /* Here the cache is at a risk of being stale. To take future rebalancing decisions correctly, we should
                             * clear the cache
                             */
                            logger.info("Rebalancing attempt failed. Clearing the cache before the next rebalancing operation is triggered");
                        }
                        // sleep for config.rebalanceBackoffMs time
                        ScalaUtils.sleep(config.rebalanceBackoffMs());
                    }
                    return false;
                } finally {
                    rebalaceInProgress.set(false);
                }
            }

        }

        final Pool<String, Pool<Integer, PartitionTopicInfo>> currentTopicRegistry = new Pool<>();

        /**
         * Passes the stream map to the partition manager, which does the claiming.
         */
        private boolean rebalance(Cluster cluster) {
            return partitionManager.rebalance(cluster, kafkaMessageAndMetadataStreams);
        }
    }


    /**
     * Does the partition work for the outer consumer: claiming, releasing, stopping fetchers and
     * committing offsets. It reads and writes the outer fields directly (topicRegistry, stream,
     * fetcher, consumerInfo, checkpointedOffsets).
     */
    class CosKafkaPartitionManager {

        @SuppressWarnings("unchecked")
        private <K, V> boolean rebalance(Cluster cluster, final Multimap<String, KafkaStream<K, V>> kafkaMessageAndMetadataStreams) {
            // Returns at once while a partition is held, so rebalances triggered during normal
            // work do nothing until the partition is removed.
            if (consumerInfo.assignedPartition != -1) {
                return true;
            }
            Map<String, Set<String>> myTopicThreadIdsMap = TopicCounts.constructTopicCount(
                    group, consumerIdString, zkClient).getConsumerThreadIdsPerTopic();
            // Read once per rebalance and passed along for the claim attempts.
            Map<String, scala.collection.immutable.List<String>> consumersPerTopicMap = consumerIdsPerTopic(zkClient, group);
            List<Broker> brokers = JavaConverters.asJavaListConverter(ZkUtils.getAllBrokersInCluster(zkClient)).asJava();

            if (brokers.size() == 0) {
                // This can happen in a rare case when there are no brokers available in the cluster when the consumer is started.
                // We log an warning and register for child changes on brokers/id so that rebalance can be triggered when the brokers
                // are up.
                logger.warn("no brokers found when trying to rebalance.");
                // Watches the broker ids path so that a broker appearing triggers a rebalance.
                // Returning true ends the syncedRebalance retries even though no partition was
                // claimed.
                zkClient.subscribeChildChanges(ZkUtils.BrokerIdsPath(), loadBalancerListener);
                return true;
            } else {
                /**
                 * fairness algo
                 * 1. release all partitions  fetchers owned by consumer
                 * 2. release all partitions ownership
                 * 3. get current list of available partitions
                 * 4. for each partition while true:
                 *         if partition can be owned createPartitionOwnership
                 *         if partition ownership fail switch to next partition
                 * 5. run reflectPartitionOwnership
                 * **/

                closeFetchers(kafkaMessageAndMetadataStreams, myTopicThreadIdsMap);

                // Deletes the owner nodes listed in the current topicRegistry and removes their
                // topics from it, so the free-partition lookup below sees those partitions as
                // free.
                ZkConsumerUtils.releasePartitionOwnership(zkClient, group, consumerIdString, topicRegistry);

                // New claims are built in this pool and only replace topicRegistry when ZooKeeper
                // accepts the claim, so a failed attempt leaves the installed registry unchanged.
                Pool<String, Pool<Integer, PartitionTopicInfo>> currentTopicRegistry = new Pool<>();

                ZKGroupTopicDirs topicDirs = new ZKGroupTopicDirs(group, topic.toString());
                Map<String, List<Integer>> partitionsPerTopicMap = ZkConsumerUtils.getPartitionAssignments(zkClient, topic, myTopicThreadIdsMap);
                List<Integer> curPartitions = partitionsPerTopicMap.get(topic.toString());
                // Free means that no owner node exists in ZooKeeper; a partition freed by another
                // consumer between this read and the claim is handled because the claim itself can
                // fail.
                List<Integer> partitionsAvailable = ZkConsumerUtils.getFreePartitions(zkClient, curPartitions, topicDirs);
                int totalFreePartitions = partitionsAvailable.size();
                boolean partitionAssigned = false;
                // Makes totalFreePartitions attempts. Each one picks an independent random index,
                // so the same partition may be drawn more than once. For example, with free
                // partitions [0, 2, 5] there are three attempts, each on one of the three chosen
                // at random; the first successful claim ends the rebalance.
                for (int i = 0; i < totalFreePartitions; i++) {
                    int partition = partitionsAvailable.get(rand(totalFreePartitions));

                    // Also reads the committed offset and stores it in checkpointedOffsets, even
                    // when the claim then fails.
                    Map<ScalaUtils.Tuple2<String, Integer>, String> partitionOwnershipDecision = ZkConsumerUtils.createPartitionOwnership(
                            zkClient, topic, group, consumerIdString, config, myTopicThreadIdsMap, consumersPerTopicMap, topicThreadIdAndQueues,
                            checkpointedOffsets, currentTopicRegistry, partition);
                    partitionAssigned = reflectPartitionOwnershipMayFail(cluster, consumersPerTopicMap, currentTopicRegistry, partitionOwnershipDecision, kafkaMessageAndMetadataStreams);
                    if (partitionAssigned) {
                        return true;
                    }
                }

                // No free partition, or every claim failed; syncedRebalance treats this as a
                // failed try and retries after its backoff.
                return false;
            }
        }


        /**
         * Selects the queues whose topic is in relevantTopicThreadIdsMap and stops fetching for
         * them.
         */
        public <K, V> void closeFetchers(Multimap<String, KafkaStream<K, V>> messageStreams, final Map<String, Set<String>> relevantTopicThreadIdsMap) {
            List<BlockingQueue<FetchedDataChunk>> queuesTobeCleared = ScalaUtils.mapList(
                    ScalaUtils.filter(topicThreadIdAndQueues, new Predicate<Map.Entry<ScalaUtils.Tuple2<String, String>, BlockingQueue<FetchedDataChunk>>>() {
                        @Override
                        public boolean apply(Map.Entry<ScalaUtils.Tuple2<String, String>, BlockingQueue<FetchedDataChunk>> q) {
                            return relevantTopicThreadIdsMap.containsKey(q.getKey()._1);
                        }
                    }), new AbstractFunction1<Map.Entry<ScalaUtils.Tuple2<String, String>, BlockingQueue<FetchedDataChunk>>, BlockingQueue<FetchedDataChunk>>() {
                        @Override
                        public BlockingQueue<FetchedDataChunk> apply(Map.Entry<ScalaUtils.Tuple2<String, String>, BlockingQueue<FetchedDataChunk>> q) {
                            return q.getValue();
                        }
                    });

            closeFetchersForQueues(messageStreams, queuesTobeCleared);
        }

        private <K, V> void closeFetchersForQueues(Multimap<String, KafkaStream<K, V>> messageStreams, Iterable<BlockingQueue<FetchedDataChunk>> queuesToBeCleared) {
            // Collected from the currently installed topicRegistry before anything is cleared.
            final List<PartitionTopicInfo> allPartitionInfos = ScalaUtils.mapLists(topicRegistry.values(), new AbstractFunction1<Pool<Integer, PartitionTopicInfo>, Collection<PartitionTopicInfo>>() {
                @Override
                public Collection<PartitionTopicInfo> apply(Pool<Integer, PartitionTopicInfo> p) {
                    return p.values();
                }
            });

            if (fetcher != null) {
                // Stopping the fetcher connections before clearing the queues keeps new chunks
                // from arriving in queues that have just been emptied.
                fetcher.stopConnections();
                clearFetcherQueues(allPartitionInfos, queuesToBeCleared, messageStreams);
                logger.info("Committing all offsets after clearing the fetcher queues");
            }
            try {
                // Clear the consumer iterator.
                stream = null;
                // fire the event
                if (executor != null) {
                    // The revoked event is fired asynchronously, with 0 as the partition, on every
                    // call here, including the close of fetchers at the start of each rebalance.
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try (ThreadNameClosure closure = new ThreadNameClosure("PartitionConsumer-Revoke-Event")) {
                                callback.onPartitionRevoked(consumerIdString, 0);
                                logger.info("{} successfully called partition revoked callback {} for topic {}", 0, topic);

                            }
                        }
                    });
                } else {
                    logger.error("executor is null therefore onpartitionrevoked event is not fired.");
                }
            } catch (Throwable failure) {
                logger.info("exception while invoking partition assigned callback", failure);
                throw failure;
            }
        }

        /**
         * Empties the chunk queues, then the chunk each KafkaStream's iterator is reading from, so
         * no message fetched for the old partition is returned after a new claim.
         */
        private <K, V> void clearFetcherQueues(Iterable<PartitionTopicInfo> topicInfos, Iterable<BlockingQueue<FetchedDataChunk>> queuesTobeCleared, final Multimap<String, KafkaStream<K, V>> messageStreams) {
            // Empty topicThreadIdAndQueues mappings
            ScalaUtils.foreach(queuesTobeCleared, new ScalaUtils.Callable1<BlockingQueue<FetchedDataChunk>>() {
                @Override
                public void apply(BlockingQueue<FetchedDataChunk> queue) {
                    queue.clear();
                }
            });

            logger.info("Cleared all relevant queues for this fetcher");
            // Empty existing KafkaStreams
            if (messageStreams != null) {
                ScalaUtils.foreach(messageStreams, new ScalaUtils.Callable2<String, Collection<KafkaStream<K, V>>>() {
                    @Override
                    public void apply(String s, Collection<KafkaStream<K, V>> streams) {
                        ScalaUtils.foreach(streams, new ScalaUtils.Callable1<KafkaStream<K, V>>() {
                            @Override
                            public void apply(KafkaStream<K, V> kvKafkaStream) {
                                kvKafkaStream.clear();
                            }
                        });
                    }
                });
            }

            logger.info("Cleared the data chunks in all the consumer message iterators");
        }


        /**
         * Tries to claim the decided partitions in ZK. On success the topic registry, the fetcher and the message stream
         * are updated and the partition assigned event is fired.
         */
        private <K, V> boolean reflectPartitionOwnershipMayFail(Cluster cluster,
                                                                Map<String, scala.collection.immutable.List<String>> consumersPerTopicMap,
                                                                Pool<String, Pool<Integer, PartitionTopicInfo>> currentTopicRegistry,
                                                                Map<ScalaUtils.Tuple2<String, Integer>, String> partitionOwnershipDecision,
                                                                Multimap<String, KafkaStream<K, V>> kafkaMessageAndMetadataStreams
        ) {
            // The registry, fetcher and stream change only after ZooKeeper has accepted every
            // owner node in the decision.
            if (ZkConsumerUtils.reflectPartitionOwnershipDecision(zkClient, topic, group, consumerIdString, partitionOwnershipDecision)) {
                logger.info("Updating the cache");
                logger.debug("Consumers per topic cache {}", consumersPerTopicMap);
                // The current registry is replaced here, not merged, so the consumer afterwards
                // holds only what this decision claimed.
                topicRegistry = currentTopicRegistry;
                KafkaConsumerUtils.updateFetcher(cluster, fetcher, consumerIdString, topicRegistry);

                // Each decision entry sets assignedPartition; createPartitionOwnership adds one
                // entry per topic, all with the same partition number.
                ScalaUtils.mapList(partitionOwnershipDecision, new AbstractFunction2<ScalaUtils.Tuple2<String, Integer>, String, Boolean>() {
                    @Override
                    public Boolean apply(ScalaUtils.Tuple2<String, Integer> topicAndPartition, final String consumerThreadId) {
                        final String topic = topicAndPartition._1;
                        final Integer partition = topicAndPartition._2;
                        consumerInfo.assignedPartition = partition;

                        if (context != null) {
                            // Runs after assignedPartition is set, so the context sees the newly
                            // claimed partition.
                            context.checkAndRaiseConflicts(FairRebalancingPartitionConsumer.this);
                        }
                        try {
                            // InvalidOffset here means no committed offset existed when the claim
                            // read ZooKeeper.
                            if (checkpointedOffsets.get(new TopicAndPartition(topic, partition)) == PartitionTopicInfo.InvalidOffset()) {
                                long lowOffset = getLowOffset(new TopicPartition(topic, partition));
                                // Inside this class the call resolves to the manager's own
                                // seekOffset, which only commits the earliest offset; it does not
                                // remove the partition or rebalance.
                                seekOffset(partition, lowOffset);
                            }
                            // create message stream from newly created entities. Assume only one stream, so picking the first.
                            stream = new FairConsumerMessageStream<>(new Topic(topic),
                                    partition,
                                    (KafkaStream) kafkaMessageAndMetadataStreams.get(topic).iterator().next(),
                                    FairRebalancingPartitionConsumer.this);
                            // fire the event
                            if (executor != null) {
                                // The assigned event runs on the executor, so a slow callback does
                                // not block the rebalance. A RuntimeException from it is logged
                                // and does not reach the executor.
                                executor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            try (ThreadNameClosure closure = new ThreadNameClosure("PartitionConsumer-Assigned-Event")) {
                                                callback.onPartitionAssigned(consumerIdString, partition);
                                                logger.info("{} successfully called partition assigned callback {} for topic {}", consumerThreadId, partition, topic);

                                            }
                                        } catch (RuntimeException rte) {
                                            logger.error("Event exception", rte);
                                        }
                                    }
                                });
                            } else {
                                logger.error("executor is null hence onPartitionAssigned event not fired");
                            }

                            return true;
                        } catch (Throwable failure) {
                            logger.info("exception while invoking partition assigned callback", failure);
                            throw failure;
                        }
                    }
                });

                return true;
            }
            return false;
        }

        /**
         * Unlike the outer removePartition, this one leaves assignedPartition and the stream as
         * they are and fires only the revoked event that closeFetchers queues.
         */
        public <K, V> void removePartition(boolean releaseOwnership) {
            // Thread ids are read again from ZooKeeper, so the queues are chosen by the topics
            // this consumer is currently registered for.
            partitionManager.closeFetchers(loadBalancerListener.kafkaMessageAndMetadataStreams, TopicCounts.constructTopicCount(group, consumerIdString, zkClient).getConsumerThreadIdsPerTopic());
            logger.debug("releasePartitionOwnership {}", consumerIdString);
            if (releaseOwnership) {
                ZkConsumerUtils.releasePartitionOwnership(zkClient, group, consumerIdString, topicRegistry);
            } else {
                logger.debug("Partition ownership not released {}", consumerIdString);
            }
            // Clears topicRegistry even when ownership is kept, so the local view is empty either
            // way.
            loadBalancerListener.resetState();
        }

        /**
         * Deletes this consumer's registry node and returns what ZkUtils.deletePath reports; an
         * exception is logged and gives false.
         */
        public boolean releaseConsumerInZK() {
            try {
                ZKGroupDirs dirs = new ZKGroupDirs(group);
                logger.debug("delete consumer registry for {}", consumerIdString);
                return ZkUtils.deletePath(zkClient, dirs.consumerRegistryDir() + "/" + consumerIdString);
            } catch (Exception exp) {
                logger.error("Exception while unregistering consumer", exp);
            }
            return false;
        }

        /**
         * Always sets isShuttingDown, which stops the watcher thread and makes later
         * syncedRebalance calls return false, and deletes the consumer registry node. The
         * partition is released only when one is assigned. Exceptions are logged and not rethrown.
         */
        public void close() {
            // The flag is set first, so the watcher thread and any later syncedRebalance stop
            // before the partition is released.
            try {
                isShuttingDown.set(true);
                if (consumerInfo.assignedPartition != -1) {
                    logger.info("Partition consumer close event triggered {}", consumerIdString);
                    // Resolves to this class's removePartition, not the outer one.
                    removePartition(true);
                    releaseConsumerInZK();
                } else {
                    logger.info("Partition consumer already closed {}", consumerIdString);
                    releaseConsumerInZK();
                }
            } catch (Exception exp) {
                logger.error("Exception while closing the consumer", exp);
            }
        }

        /**
         * Writes the offset for the consumer's topic through commitPartitionOffset, so an
         * unchanged offset is skipped and a negative one becomes the earliest offset.
         */
        public void seekOffset(int partition, long offset) {
            commitPartitionOffset(topic.toString(), partition, offset);
        }

        /**
         * Commits the consumed offset of every partition in topicRegistry; it does nothing beyond
         * logging when zkClient is null.
         */
        public void commitOffset() {
            if (zkClient == null) {
                logger.error("zk client is null. Cannot commit offsets");
                return;
            }

            ScalaUtils.foreach(topicRegistry, new ScalaUtils.Callable1<Map.Entry<String, Pool<Integer, PartitionTopicInfo>>>() {
                @Override
                public void apply(Map.Entry<String, Pool<Integer, PartitionTopicInfo>> entry) {

                    final String topic = entry.getKey();
                    Pool<Integer, PartitionTopicInfo> infos = entry.getValue();

                    ScalaUtils.foreach(infos.values(), new ScalaUtils.Callable1<PartitionTopicInfo>() {
                        @Override
                        public void apply(PartitionTopicInfo info) {
                            // The consumed offset is the position up to which messages were handed
                            // out, not the fetched position.
                            long newOffset = info.getConsumeOffset();
                            commitPartitionOffset(topic, info.partitionId(), newOffset);
                        }
                    });
                }
            });
        }

        /**
         * Writes only when the offset differs from the checkpoint or none is known. For example,
         * with a checkpoint of 100, an offset of 100 is skipped and 150 is written and becomes the
         * new checkpoint. A negative offset is replaced with the earliest available offset before
         * writing.
         */
        private void commitPartitionOffset(String topic, int partition, long newOffset) {
            Long checkpointed = checkpointedOffsets.get(new TopicAndPartition(topic, partition));
            if (checkpointed == null || newOffset != checkpointed) {
                if (newOffset < 0) {
                    newOffset = getLowOffset(new TopicPartition(topic, partition));
                }
                ZKGroupTopicDirs topicDirs = new ZKGroupTopicDirs(config.groupId(), topic);


                try {
                    ZkUtils.updatePersistentPath(zkClient, topicDirs.consumerOffsetDir() + "/" + partition, newOffset + "");
                    // The checkpoint moves only after a successful write, so a failed write is
                    // tried again on the next commit.
                    checkpointedOffsets.put(new TopicAndPartition(topic, partition), newOffset);
                } catch (Throwable t) {
                    logger.warn("exception during commitOffsets",  t);
                }
                logger.debug("Committed offset {} for topic {} and partition {}", newOffset, topic, partition);
            } else {
                logger.debug("New offset is the same as checkpointedOffset");
            }
        }


        /**
         * Asks KafkaTool for the earliest offset using the consumer's properties; on
         * BasicServiceMalfunctionException or IllegalStateException it returns 0.
         */
        private long getLowOffset(TopicPartition part) {
            try {
                return KafkaTool.fetchLowOffset(part, config.props().props());
            } catch (BasicServiceMalfunctionException | IllegalStateException e) {
                logger.debug("Fetch low offset failed.");
                return 0;
            }
        }
    }


    static class KafkaConsumerUtils {

        /**
         * Create a fetcher manager for the consumer.
         *
         * @param consumerIdString instance id
         * @param config           configuration
         * @param zkClient         connection to the cluster
         */
        public static ConsumerFetcherManager createFetcherManager(String consumerIdString, ConsumerConfig config, ZkClient zkClient) {
            // The fetcher is only created here; nothing is fetched until updateFetcher passes it
            // partitions.
            return new ConsumerFetcherManager(consumerIdString, config, zkClient);
        }

        /**
         * Flattens the registry into one list of PartitionTopicInfo, logs it sorted by partition
         * id, and starts fetching those partitions. The fetcher writes chunks into each info's
         * queue.
         */
        public static void updateFetcher(Cluster cluster, ConsumerFetcherManager fetcher, final String consumerIdString, Pool<String, Pool<Integer, PartitionTopicInfo>> topicRegistry) {
            // update partitions for fetcher
            final List<PartitionTopicInfo> allPartitionInfos = Lists.newArrayList();
            for (Pool<Integer, PartitionTopicInfo> partitionInfos : topicRegistry.values()) {
                ScalaUtils.foreach(partitionInfos.values(), new ScalaUtils.Callable1<PartitionTopicInfo>() {
                    @Override
                    public void apply(PartitionTopicInfo partition) {
                        allPartitionInfos.add(partition);
                    }
                });
            }
            logger.info("Consumer {} selected partitions : {}",
                    consumerIdString,
                    ScalaUtils.sortWith(allPartitionInfos, new Comparator<PartitionTopicInfo>() {
                                @Override
                                public int compare(PartitionTopicInfo s, PartitionTopicInfo t) {
                                    // Orders by partition id ascending; for example, ids 3, 0, 1
                                    // are logged as 0, 1, 3. The list handed to the fetcher keeps
                                    // registry order.
                                    return s.partitionId() < t.partitionId() ? -1 : s.partitionId() == t.partitionId() ? 0 : 1;
                                }
                            }
                    )
            );
            if (fetcher != null) {
                // start fetching the selected partitions
                fetcher.startConnections(JavaConversions.asScalaIterable(allPartitionInfos), cluster);
            }

        }
    }

    static class ZkConsumerUtils {
        /**
         * Attempts to claim partition ownership
         */
        @SuppressWarnings("unchecked")
        public static boolean reflectPartitionOwnershipDecision(final ZkClient zkClient, final Topic topic, final String group, final String consumerIdString, Map<ScalaUtils.Tuple2<String, Integer>, String> partitionOwnershipDecision) {
            final List<ScalaUtils.Tuple2<String, Integer>> successfullyOwnedPartitions = Lists.newArrayList();
            List<Boolean> partitionOwnershipSuccessful = ScalaUtils.mapList(partitionOwnershipDecision, new AbstractFunction2<ScalaUtils.Tuple2<String, Integer>, String, Boolean>() {
                @Override
                public Boolean apply(ScalaUtils.Tuple2<String, Integer> topicAndPartition, String consumerThreadId) {
                    String topic = topicAndPartition._1;
                    Integer partition = topicAndPartition._2;
                    String partitionOwnerPath = ZkUtils.getConsumerPartitionOwnerPath(group, topic, partition);
                    try {
                        // The node's data is the consumer thread id, which isPartitionOwnedByMe
                        // later checks with a prefix match.
                        ZkUtils.createEphemeralPathExpectConflict(zkClient, partitionOwnerPath, consumerThreadId);
                        logger.info("{} successfully owned partition {} for topic {}", consumerThreadId, partition, topic);
                        successfullyOwnedPartitions.add(ScalaUtils.Tuple2.make(topic, partition));
                        return true;
                    } catch (ZkNodeExistsException e) {
                        // The node hasn't been deleted by the original owner. So wait a bit and retry.
                        logger.info("waiting for the partition ownership to be deleted: {}", partition);
                        // Another consumer still owns the partition; this counts as a failure so
                        // the caller can try a different partition.
                        return false;
                    } catch (Throwable failure) {
                        throw failure;
                    }
                }
            });

            // Counts the failures; for example, results [true, false] give 1, which triggers the
            // cleanup below.
            int hasPartitionOwnershipFailed = (Integer) ScalaUtils.foldLeft(partitionOwnershipSuccessful, 0, new AbstractFunction2<Integer, Boolean, Integer>() {
                @Override
                public Integer apply(Integer sum, Boolean decision) {
                    return sum + (decision ? 0 : 1);
                }
            });
            if (hasPartitionOwnershipFailed > 0) {
                for (ScalaUtils.Tuple2<String, Integer> topicAndPartition : successfullyOwnedPartitions) {
                    deletePartitionOwnershipFromZK(zkClient, topicAndPartition._1, group, topicAndPartition._2, consumerIdString);
                }
                return false;
            }
            return true;

        }

        /**
         * Reads the committed offset of the partition from ZK, registers a PartitionTopicInfo for it in the
         * currentTopicRegistry and updates the checkpointedOffsets.
         */
        public static void addPartitionTopicInfo(ZkClient zkClient, ConsumerConfig config, Pool<ScalaUtils.Tuple2<String, String>, BlockingQueue<FetchedDataChunk>> topicThreadIdAndQueues, Pool<TopicAndPartition, Long> checkpointedOffsets, Pool<String, Pool<Integer, PartitionTopicInfo>> currentTopicRegistry, ZKGroupTopicDirs topicDirs, int partition, String topic, String consumerThreadId) {
            // Expects createPartitionOwnership to have put a pool for this topic in
            // currentTopicRegistry already.
            Pool<Integer, PartitionTopicInfo> partTopicInfoMap = currentTopicRegistry.get(topic);
            String znode = topicDirs.consumerOffsetDir() + "/" + partition;
            String offsetString = null;
            try {
                offsetString = (String) ZkUtils.readDataMaybeNull(zkClient, znode)._1().get();
            } catch (NoSuchElementException e) {
                // swallow
            }
            // A missing offset node becomes InvalidOffset. Both the consumed and fetched positions
            // start from this value, and it is stored as the checkpoint.
            long offset = (offsetString != null) ? Long.parseLong(offsetString) : PartitionTopicInfo.InvalidOffset();
            // The queue registered for (topic, thread id) in reinitializeConsumer, so chunks the
            // fetcher writes reach that thread's KafkaStream.
            BlockingQueue<FetchedDataChunk> queue = topicThreadIdAndQueues.get(ScalaUtils.Tuple2.make(topic, consumerThreadId));
            AtomicLong consumedOffset = new AtomicLong(offset);
            AtomicLong fetchedOffset = new AtomicLong(offset);
            PartitionTopicInfo partTopicInfo = new PartitionTopicInfo(topic,
                    partition,
                    queue,
                    consumedOffset,
                    fetchedOffset,
                    new AtomicInteger(config.fetchMessageMaxBytes()),
                    config.clientId());
            partTopicInfoMap.put(partition, partTopicInfo);
            logger.debug("{} selected new offset {}", partTopicInfo, offset);
            checkpointedOffsets.put(new TopicAndPartition(topic, partition), offset);
        }

        /**
         * Builds a claim for one partition number in every topic of myTopicThreadIdsMap. Each
         * topic gets a fresh pool in currentTopicRegistry, replacing the one from any earlier
         * attempt, and the claim is recorded under the topic's first thread id. The
         * consumersPerTopicMap argument is not read.
         */
        public static Map<ScalaUtils.Tuple2<String, Integer>, String> createPartitionOwnership(ZkClient zkClient, final Topic topic, final String group, final String consumerIdString, final ConsumerConfig config, final Map<String, Set<String>> myTopicThreadIdsMap, final Map<String, scala.collection.immutable.List<String>> consumersPerTopicMap, final Pool<ScalaUtils.Tuple2<String, String>, BlockingQueue<FetchedDataChunk>> topicThreadIdAndQueues, final Pool<TopicAndPartition, Long> checkpointedOffsets, final Pool<String, Pool<Integer, PartitionTopicInfo>> currentTopicRegistry, final int partition) {

            final Map<ScalaUtils.Tuple2<String, Integer>, String> partitionOwnershipDecision = Maps.newHashMap();

            ScalaUtils.foreach(myTopicThreadIdsMap, new ScalaUtils.Callable2<String, Set<String>>() {
                @Override
                public void apply(String topic, Set<String> consumerThreadIdSet) {
                    currentTopicRegistry.put(topic, new Pool<Integer, PartitionTopicInfo>());

                    ZKGroupTopicDirs topicDirs = new ZKGroupTopicDirs(group, topic);
                    // Only the first thread id of each topic is used, so exactly one stream per
                    // topic gets the partition.
                    String consumerThreadId = consumerThreadIdSet.iterator().next();
                    logger.info("{} attempting to claim partition {}", consumerThreadId, partition);
                    addPartitionTopicInfo(zkClient, config, topicThreadIdAndQueues, checkpointedOffsets, currentTopicRegistry, topicDirs, partition, topic, consumerThreadId);
                    // record the partition ownership decision
                    partitionOwnershipDecision.put(ScalaUtils.Tuple2.make(topic, partition), consumerThreadId);

                }
            });

            return partitionOwnershipDecision;
        }

        /**
         * Deletes the owner node of the given partition from ZK.
         */
        public static void deletePartitionOwnershipFromZK(ZkClient zkClient, String topic, String group, final int partition, String consumerIdString) {
            ZKGroupTopicDirs topicDirs = new ZKGroupTopicDirs(group, topic);
            String znode = topicDirs.consumerOwnerDir() + "/" + partition;

            ZkUtils.deletePath(zkClient, znode);
            logger.debug("Consumer {} releasing {}", consumerIdString, znode);
        }

        /**
         * Releasing the partition ownership per consumer for all topics part of this group.
         */
        @SuppressWarnings("unchecked")
        public static void releasePartitionOwnership(final ZkClient zkClient, final String group, final String consumerIdString, final Pool<String, Pool<Integer, PartitionTopicInfo>> localTopicRegistry) {
            logger.info("Releasing partition ownership");
            ScalaUtils.foreach(localTopicRegistry, new ScalaUtils.Callable1<Map.Entry<String, Pool<Integer, PartitionTopicInfo>>>() {
                @Override
                public void apply(Map.Entry<String, Pool<Integer, PartitionTopicInfo>> entry) {
                    final String topic = entry.getKey();
                    Pool<Integer, PartitionTopicInfo> infos = entry.getValue();

                    ScalaUtils.foreach(infos.keys(), new ScalaUtils.Callable1<Integer>() {
                        @Override
                        public void apply(Integer partition) {
                            deletePartitionOwnershipFromZK(zkClient, topic, group, partition, consumerIdString);
                        }
                    });
                    localTopicRegistry.remove(topic);

                }
            });
        }


        /**
         * Returns the sorted partitions of the topic, keyed by the topic name.
         */
        @SuppressWarnings("unchecked")
        public static Map<String, List<Integer>> getPartitionAssignments(ZkClient zkClient, Topic topic, Map<String, Set<String>> myTopicThreadIdsMap) {
            scala.collection.mutable.Map<String, scala.collection.Map<Object, Seq<Object>>> partitionsAssignmentPerTopicMap2 = ZkUtils.getPartitionAssignmentForTopics(zkClient,
                    JavaConversions.asScalaBuffer(Lists.newArrayList(myTopicThreadIdsMap.keySet())).<String>toSeq());

            // Cloning partitionsAssignmentPerTopicMap2, the scala.collection.mutable.Map, into a java map
            Map<String, Map<Integer, Integer>> partitionsAssignmentPerTopicMap = Maps.newHashMap();
            Map<Integer, Integer> m = Maps.newHashMap();
            Iterator<Tuple2<Object, scala.collection.Seq<Object>>> it = partitionsAssignmentPerTopicMap2.iterator().next()._2.iterator();

            while (it.hasNext()) {
                Tuple2<Object, scala.collection.Seq<Object>> t = it.next();
                // The value stored is the first replica of each partition, but only the keys are
                // used below.
                m.put((Integer) t._1, (Integer) t._2.iterator().next());
            }
            partitionsAssignmentPerTopicMap.put(topic.toString(), m);
            final Map<String, List<Integer>> partitionsPerTopicMap = Maps.newHashMap();
            ScalaUtils.foreach(partitionsAssignmentPerTopicMap, new ScalaUtils.Callable2<String, Map<Integer, Integer>>() {
                @Override
                public void apply(String topicName, Map<Integer, Integer> partitionAssignments) {
                    List<Integer> partitions = new ArrayList<>();
                    partitions.addAll(partitionAssignments.keySet());
                    Collections.sort(partitions);
                    partitionsPerTopicMap.put(topicName, partitions);
                }
            });
            return partitionsPerTopicMap;
        }

        /**
         * Create a ephemeral entry for the consumer in ZK
         */
        public static void registerConsumerInZK(ZkClient zkClient, ZKGroupDirs dirs, String consumerIdString, TopicCount topicCount) throws JsonGenerationException, JsonMappingException, IOException {
            logger.info("begin registering consumer {} in ZK", consumerIdString);
            String timestamp = System.currentTimeMillis() + "";
            ObjectMapper mapper = new ObjectMapper();
            String consumerRegistrationInfo = mapper.writeValueAsString(ImmutableMap.of("version", 1, "subscription", topicCount.getTopicCountMap(), "pattern", topicCount.pattern(), "timestamp", timestamp));
            // This checker always answers true, so an existing node at the path is treated as a
            // leftover of this consumer; Kafka then waits ZOOKEEPER_SESSION_TIMEOUT ms and tries
            // again instead of failing.
            Function2 fn2 = new AbstractFunction2<String, Object, Object>() {
                @Override
                public Boolean apply(String consumerZKString, Object consumer) {
                    return true;
                }
            };
            ZkUtils.createEphemeralPathExpectConflictHandleZKBug(zkClient, dirs.consumerRegistryDir() + "/" + consumerIdString, consumerRegistrationInfo, null, fn2, ZOOKEEPER_SESSION_TIMEOUT);
            logger.info("end registering consumer {} in ZK", consumerIdString);
        }

        /**
         * Get list of free partitions which can be owned by the consumer.
         */
        public static List<Integer> getFreePartitions(final ZkClient zkClient, List<Integer> curPartitions, ZKGroupTopicDirs topicDirs) {
            String znode = topicDirs.consumerOwnerDir();
            List<String> partitonsUsed2 = null;
            try {
                partitonsUsed2 = JavaConversions.asJavaList(ZkUtils.getChildren(zkClient, znode));
            } catch (Exception e) {
                partitonsUsed2 = Collections.emptyList();
            }
            Map<Integer, String> partitonsUsed = new HashMap<>();
            for (String p : partitonsUsed2) {
                // Child names are parsed as partition numbers, so the owner directory is expected
                // to hold only numeric names.
                partitonsUsed.put(Integer.parseInt(p), p);
            }

            logger.info("Used partitions {}", partitonsUsed);
            List<Integer> partitionsAvailable = new ArrayList<>();
            for (Integer p : curPartitions) {
                if (!partitonsUsed.containsKey(p)) {
                    partitionsAvailable.add(p);
                }
            }

            return partitionsAvailable;
        }
    }

    /**
     * The consumer thread ids of each topic of the group, as the "consumer-thread" text that the
     * partition ownership records hold.
     */
    private static Map<String, scala.collection.immutable.List<String>> consumerIdsPerTopic(ZkClient zkClient, String group) {
        Map<String, scala.collection.immutable.List<String>> result = new HashMap<>();
        for (Map.Entry<String, scala.collection.immutable.List<kafka.consumer.ConsumerThreadId>> e
                : JavaConverters.mapAsJavaMapConverter(ZkUtils.getConsumersPerTopic(zkClient, group, false)).asJava().entrySet()) {
            List<String> ids = new ArrayList<>();
            for (kafka.consumer.ConsumerThreadId id : JavaConverters.seqAsJavaListConverter(e.getValue()).asJava()) {
                ids.add(id.toString());
            }
            // Returned as an immutable Scala list so it matches the type that
            // createPartitionOwnership takes.
            result.put(e.getKey(), JavaConverters.asScalaBufferConverter(ids).asScala().toList());
        }
        return result;
    }
}
