/*
 * Builds per-partition lag metrics for consumer groups, each pairing topic, partition and group
 * with the high watermark, the committed offset and their difference. loadKafkaDiagnosticInfo
 * matches topics under /brokers/topics to the base topics of the EMCOSTopicConsumer constants. It
 * then asks a KafkaConsumer per group for end and committed offsets, falling back to ZooKeeper.
 * loadZkKafkaBasedDiagnosticInfo walks /consumers in ZooKeeper, takes partitions from each topic's
 * assignment JSON, gets the latest offset from the leader through a SimpleConsumer, and reads
 * commits from ZooKeeper. Both skip partitions without a commit, reported as -1, and close their
 * ZooKeeper client when done.
 */
package oracle.sysman.emaas.cos.mq.kafka.tools;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import kafka.api.PartitionOffsetRequestInfo;
import kafka.common.TopicAndPartition;
import kafka.javaapi.OffsetRequest;
import kafka.javaapi.OffsetResponse;
import kafka.javaapi.consumer.SimpleConsumer;
import kafka.utils.ZKGroupTopicDirs;
import kafka.utils.ZkUtils;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;
import net.minidev.json.parser.ParseException;

import oracle.sysman.emSDK.emaas.ocs.model.monitoring.kafka.KafkaMetricData;
import oracle.sysman.emaas.cos.kafka.common.EMCOSTopicConsumer;
import oracle.sysman.emaas.cos.mq.Pair;
import oracle.sysman.emaas.cos.mq.impl.servicemanager.BasicServiceMalfunctionException;
import oracle.sysman.emaas.cos.mq.kafka.common.KafkaConstants;
import oracle.sysman.emaas.cos.mq.kafka.common.KafkaUtils;

import org.I0Itec.zkclient.ZkClient;
import org.I0Itec.zkclient.exception.ZkNoNodeException;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.kafka.clients.consumer.KafkaConsumer;
import org.apache.kafka.clients.consumer.OffsetAndMetadata;
import org.apache.kafka.common.TopicPartition;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.zookeeper.data.Stat;

import scala.Option;

public class KafkaMetricsLoaderFactory
    implements KafkaConstants
{
  private static final Logger LOGGER = LogManager.getLogger(KafkaMetricsLoaderFactory.class);
  /**
   * Socket timeout in milliseconds for the SimpleConsumer built per partition.
   */
  private static final int CONSUMER_TIMEOUT = 100000;
  /**
   * Receive buffer size in bytes for the same consumer.
   */
  private static final int CONSUMER_BUFFER_SIZE = 64 * 1024;
  /**
   * Replaced with an empty map at the start of each ZooKeeper-based run and keyed by
   * "topic,partition", e.g. "t,0", so a partition's latest-offset request is built once per run;
   * getHighOffset needs this map set, so it works only after such a run has begun.
   */
  private Map<String, OffsetRequest> requestMap;
  /**
   * Filled once in the constructor with each consumer constant's base topic; getZkTopicsMap keeps
   * only topics whose reduced name is in this set.
   */
  private Set baseTopicList = new HashSet();

  public KafkaMetricsLoaderFactory()
  {
    for (EMCOSTopicConsumer consumer : EMCOSTopicConsumer.values()) {
      baseTopicList.add(consumer.getBaseTopic());
    }
    LOGGER.info("Base topics {}", baseTopicList);
  }

  /**
   * Inspects brokers/topics in ZK to find the sliced topics of each consumer's base topic, fetches their
   * high watermark offsets from Kafka and the committed offsets of the consumer group, falling back to
   * consumers/{group}/offsets in ZK when Kafka has no committed offset
   * @return the metrics
   */
  public List<KafkaMetricData> loadKafkaDiagnosticInfo()
  {
    List<KafkaMetricData> metrics = new ArrayList<>();
    Properties properties = getZkProperties();
    // One ZooKeeper client serves topic discovery and the fallback commit reads, and it is closed
    // in finally even if discovery throws.
    ZkClient zkClient = getZkClient(getZkServerString(properties));
    try {
      Map<String, List<TopicPartition>> baseTopicToSlicedTopicsMap = getZkTopicsMap(zkClient);
      for (EMCOSTopicConsumer topicConsumer : EMCOSTopicConsumer.values()) {
        String group = topicConsumer.getConsumerGroup();
        // A consumer per group, built from that group's properties and closed by
        // try-with-resources; an exception for one group is logged and the next group still runs.
        try (KafkaConsumer<Object, Object> kafkaConsumer = new KafkaConsumer<>(KafkaUtils.getKafkaMessageHubProeprties(group));) {
          Collection<TopicPartition> slicedTopics = baseTopicToSlicedTopicsMap.get(topicConsumer.getBaseTopic());
          // fetch the last commit offsets of the consumer topic partitions
          LOGGER.debug("Fetching offsets for {}", slicedTopics);
          // A base topic with no matching topics in ZooKeeper gives no metrics for that group.
          if (slicedTopics != null) {
            // high watermark offsets of the sliced topics
            Map<TopicPartition, Long> highOffsets = kafkaConsumer.endOffsets(slicedTopics);
            for (Map.Entry<TopicPartition, Long> tpo : highOffsets.entrySet()) {
              org.apache.kafka.common.TopicPartition tp = tpo.getKey();
              // A null result means Kafka holds no commit for this group and partition, which
              // triggers the ZooKeeper fallback.
              OffsetAndMetadata metadata = kafkaConsumer.committed(tp);
              long committed;
              if (metadata != null) {
                committed = metadata.offset();
              }
              else {
                committed = fetchCommitOffset(tp.topic(), tp.partition(), group, zkClient);
              }

              // -1 means neither Kafka nor ZooKeeper has a commit. Example: high watermark 120 and
              // committed 100 give a lag of 20.
              if (committed != -1L) {
                LOGGER.debug("Group {} Topic {} Committed {} High watermark {}", group, tp, committed, tpo.getValue());
                metrics.add(new KafkaMetricData(tp.topic(), String.valueOf(tp.partition()), group, group, tpo.getValue(),
                                                committed, tpo.getValue() - committed));
              }
              else {
                LOGGER.debug("Group {} Topic {} Committed {} High watermark {}", group, tp, -1L, tpo.getValue());
              }
            }
          }
        }
        catch (Exception e) {
          LOGGER.error("exp", e);
        }
      }
    }
    finally {
      KafkaUtils.closeZkClient(zkClient);
    }
    return metrics;
  }

  /**
   * Returns a map of base topics -> sliced topics
   * @param zkClient the ZkClient
   * @return a map of base topics -> sliced topics
   */
  private Map<String, List<TopicPartition>> getZkTopicsMap(ZkClient zkClient)
  {
    Map<String, List<TopicPartition>> baseTopicToSlicedTopicsMap = new HashMap<>();
    List<String> topics = getChildren(zkClient, "/brokers/topics");
    for (String topic : topics) {
      // Example: "EMCOS_x_y" splits into [EMCOS, x, y] and drops index 1, giving "EMCOS_y";
      // "a_b_c" drops index 0, giving "b_c".
      int remove = topic.startsWith("EMCOS") ? 1 : 0;
      String baseTopic = StringUtils.join(ArrayUtils.remove(topic.split("_"), remove), "_");
      if (baseTopicList.contains(baseTopic)) {
        List<TopicPartition> topicSlices = baseTopicToSlicedTopicsMap.get(baseTopic);
        if (topicSlices == null) {
          topicSlices = new ArrayList<>();
          baseTopicToSlicedTopicsMap.put(baseTopic, topicSlices);
        }
        // Only partition 0 of each matching topic is listed, so other partitions get no metrics
        // here.
        topicSlices.add(new TopicPartition(topic, 0));
      }
    }
    return baseTopicToSlicedTopicsMap;
  }

  /**
   * Collects consumergroup->topic statistics from ZooKeeper. Consumer groups, topics and partitions are
   * discovered in ZooKeeper, high watermark offsets are fetched with a SimpleConsumer from the partition
   * leader and committed offsets are read from ZooKeeper.
   */
  public List<KafkaMetricData> loadZkKafkaBasedDiagnosticInfo()
  {
    Properties properties = getZkProperties();

    String zkServer = getZkServerString(properties);
    int port = getPortNumber(properties);

    ZkClient zkClient = getZkClient(zkServer);
    requestMap = new HashMap<>();
    List<KafkaMetricData> metrics = new ArrayList<>();
    long startTime = System.currentTimeMillis();
    try {

      // Every child of /consumers is treated as a group name.
      List<String> groups = getChildren(zkClient, "/consumers");
      LOGGER.debug("Groups discovered: {}", groups);
      for (String group : groups) {
        List<String> topics = Collections.emptyList();
        final String path = String.format("/consumers/%s/offsets", group);
        try {
          // A group without an offsets node throws ZkNoNodeException, which is logged and leaves
          // the topic list empty, so the group is skipped.
          topics = getChildren(zkClient, path);
        }
        catch (ZkNoNodeException ignore) {
          LOGGER.debug("Ignored error during topics discovery for group: {}", group, ignore);
        }
        if (topics.isEmpty()) {
          LOGGER.debug("No active topics for group: {}", group);
          continue;
        }
        // Topics are processed, and metrics added, in name order.
        Collections.sort(topics);
        LOGGER.debug("Topics discovered: {}", topics);

        for (String topic : topics) {
          List<Integer> partitions = getPartitionsForTopic(zkClient, topic);
          LOGGER.debug("Found {} partitions for topic: {}", partitions, topic);
          for (Integer partition : partitions) {
            LOGGER.debug("Topic: {}, Partition: {},  ConsumerGroup: {}", topic, partition, group);
            // Like the Kafka-based loader, a metric is added only when a commit exists.
            if (fetchCommitOffset(topic, partition, group, zkClient) != -1L) {
              try {
                KafkaMetricData metric = getKafkaMetricData(topic, partition, group, zkClient, port);
                metrics.add(metric);
              }
              catch (IllegalStateException e) {
                LOGGER.error("Skipping metric for Topic: {} Partition: {}", topic, partition, e);
              }
            }
          }
        }
      }
    }
    finally {
      // Close failures are only logged, so they neither replace an exception already leaving the
      // try nor discard the collected metrics.
      try {
        KafkaUtils.closeZkClient(zkClient);
      }
      catch (Exception e) {
        LOGGER.error("Exception while closing zkclient", e);
      }
    }
    long elapsedTime = System.currentTimeMillis() - startTime;
    LOGGER.info("Elapsed Time (ms): " + elapsedTime);
    return metrics;
  }

  public List<String> getChildren(ZkClient client, String path)
  {
    return client.getChildren(path);
  }

  public List<Integer> getPartitionsForTopic(ZkClient client, String topic)
  {
    // Partition ids are the assignment map's keys, sorted ascending; an unreadable or unparsable
    // node gives an empty list and so no metrics for the topic.
    Map<Integer, List<Integer>> partitionMap = getPartitionAssignmentForTopic(client, topic);
    LOGGER.debug("partition assignment of /brokers/topics/{} is {}", topic, partitionMap);
    final List<Integer> items = new ArrayList<>(partitionMap.keySet());
    Collections.sort(items);
    return items;
  }

  protected Map<Integer, List<Integer>> getPartitionAssignmentForTopic(ZkClient client, String topic)
  {
    Map<Integer, List<Integer>> result = Collections.emptyMap();
    // Read through readDataMaybeNull, so any read failure appears here as null rather than an
    // exception.
    final String jsonPartitionMapOpt = (String) readDataMaybeNull(client, getTopicPath(topic)).getKey();

    if (jsonPartitionMapOpt == null) {
      return result;
    }

    try {
      JSONObject jsonPartitionMap = (JSONObject) JSONValue.parseWithException(jsonPartitionMapOpt);
      // The node's JSON holds a "partitions" object mapping partition-id strings to replica lists,
      // e.g. {"partitions":{"0":[1,2],"1":[2,3]}} becomes {0=[1,2], 1=[2,3]}.
      Map<String, List<Integer>> replicaMap = (Map<String, List<Integer>>) jsonPartitionMap.get("partitions");
      Map<Integer, List<Integer>> partitionMap = new HashMap<>(replicaMap.size());
      for (Map.Entry<String, List<Integer>> entry : replicaMap.entrySet()) {
        // A non-numeric key makes Integer.valueOf throw NumberFormatException, which is not caught
        // here.
        partitionMap.put(Integer.valueOf(entry.getKey()), entry.getValue());
      }
      LOGGER.debug("Partition map for /brokers/topics/{} is {}", topic, partitionMap);
      return partitionMap;
    }
    catch (ParseException pe) {
      LOGGER.error(String.format("Error finding Partition map for /brokers/topics/%s", topic), pe);
      return result;
    }
  }

  /**
   * Reads the data of a node, returning null data if it cannot be read
   */
  private Pair<String, Stat> readDataMaybeNull(ZkClient client, String path)
  {
    // Any exception, including a missing node, gives null data, and the returned Stat is then this
    // fresh one.
    Stat stat = new Stat();
    try {
      String dataStr = client.<String>readData(path, stat);
      return new Pair<String, Stat>(dataStr, stat);
    }
    catch (Exception ignore) {
      return new Pair<>(null, stat);
    }
  }

  private String getTopicPath(String topic)
  {
    return "/brokers/topics/" + topic;
  }

  /**
   * @param topicName the Kafka topic
   * @param partitionIndex the index of the partition
   * @param consumerGroup the consumer group information
   * @param zkClient an existing client instance
   * @param port the broker port
   * @return the Kafka metric data object
   */
  protected KafkaMetricData getKafkaMetricData(String topicName, int partitionIndex, String consumerGroup, ZkClient zkClient,
                                               int port)
  {
    // The consumer is closed in finally, also when getHighOffset throws, and a close failure is
    // only logged.
    SimpleConsumer consumer = getConsumerForTopicPartition(topicName, partitionIndex, zkClient, port);
    long highwaterMarkOffset;
    try {
      highwaterMarkOffset = getHighOffset(topicName, partitionIndex, consumer);
      LOGGER.info("Last high watermark offset: {} ", highwaterMarkOffset);
    }
    finally {
      try {
        consumer.close();
      }
      catch (Exception e) {
        LOGGER.error("Error when closing consumer for Topic: {} Partition: {} ", topicName, partitionIndex, e);
      }
    }
    // now fetch the checkpoint/last commit offset for the consumer group, topic, partition
    long lastCommitOffset = fetchCommitOffset(topicName, partitionIndex, consumerGroup, zkClient);
    LOGGER.info("Last consumed offset: {} ", lastCommitOffset);
    // Lag is high watermark minus committed offset, e.g. 120 - 100 = 20.
    return new KafkaMetricData(topicName, String.valueOf(partitionIndex), consumerGroup, consumerGroup, highwaterMarkOffset,
                               lastCommitOffset, highwaterMarkOffset - lastCommitOffset);
  }

  protected Properties getZkProperties()
  {
    try {
      // The producer configuration supplies zookeeper.connect and metadata.broker.list for both
      // loaders.
      return KafkaUtils.getProducerConfigProperties(); // Holds the zookeeper connection settings
    }
    catch (BasicServiceMalfunctionException e) {
      LOGGER.error("Error in loading zookeeper properties.", e);
      return null;
    }
  }

  protected String getZkServerString(Properties properties) throws IllegalArgumentException
  {
    // A missing zookeeper.connect throws IllegalArgumentException before any connection is made.
    String zkServer = (String) properties.get("zookeeper.connect");
    if (zkServer == null) {
      throw new IllegalArgumentException("ZkServer property not set: zookeeper.connect");
    }
    return zkServer;
  }

  protected ZkClient getZkClient(String zkServer)
  {
    LOGGER.info("Consumer connecting to zookeeper instance at {} ", zkServer);
    return KafkaUtils.getZkClient(zkServer);
  }

  /**
   * Takes the port of the first broker entry that contains a colon, e.g. "h1:9092,h2:9093" gives
   * 9092. Entries without a colon are skipped, and if no entry has one the result is -1. A
   * non-numeric port makes Integer.parseInt throw. This single port is used for every partition
   * leader.
   */
  protected int getPortNumber(Properties properties)
  {
    int port = -1;
    String brokerList = (String) properties.get("metadata.broker.list");
    if (brokerList != null) {
      String[] brokers = brokerList.split(",");
      if (brokers.length > 0) {
        for (String server : brokers) {
          int index = server.indexOf(":");
          if (index != -1) {
            if (port == -1) { // Take first value found
              port = Integer.parseInt(server.substring(server.indexOf(":") + 1));
            }
          }
        }
      }
    }
    return port;
  }

  protected SimpleConsumer getConsumerForTopicPartition(String topicName, int partitionIndex, ZkClient zkClient, int port)
  {
    // Leader id and broker host come from ZooKeeper, and the Scala Option.get calls throw
    // NoSuchElementException when either is absent. Only the host is taken from the broker info;
    // the port is the configured one.
    Integer leadBrokerId = (Integer) ZkUtils.getLeaderForPartition(zkClient, topicName, partitionIndex).get();
    String leadBrokerHost = ZkUtils.getBrokerInfo(zkClient, leadBrokerId).get().host();
    return new SimpleConsumer(leadBrokerHost, port,
                              CONSUMER_TIMEOUT, CONSUMER_BUFFER_SIZE, "offsetFetcher"
    );
  }

  private OffsetRequest getHighOffsetRequest(String topicName, int partitionIndex)
  {
    // LatestTime with at most one offset asks the broker for the offset the next appended message
    // will get, which is the high watermark used for lag.
    long whichTime = kafka.api.OffsetRequest.LatestTime();
    TopicAndPartition topicAndPartition = new TopicAndPartition(topicName, partitionIndex);
    Map<TopicAndPartition, PartitionOffsetRequestInfo> requestInfo = new HashMap<>();
    requestInfo.put(topicAndPartition, new PartitionOffsetRequestInfo(whichTime, 1));
    // The random UUID makes the client id differ per request built, while a cached request keeps
    // its id for the rest of the run.
    String clientName =
        KafkaMetricsLoaderFactory.class.getSimpleName() + "-" + UUID.randomUUID() + "-" + topicName + "-" + partitionIndex;
    OffsetRequest request = new OffsetRequest(requestInfo, kafka.api.OffsetRequest.CurrentVersion(), clientName);
    requestMap.put(topicName + "," + partitionIndex, request);
    return request;
  }

  protected long getHighOffset(String topicName, int partitionIndex, SimpleConsumer consumer)
  {
    OffsetRequest request = null;
    // Reuses the request built earlier in this run for the same topic and partition.
    if (requestMap.get(topicName + "," + partitionIndex) == null) {
      request = getHighOffsetRequest(topicName, partitionIndex);
    }
    else {
      request = requestMap.get(topicName + "," + partitionIndex);
    }
    OffsetResponse response = consumer.getOffsetsBefore(request);

    // Broker errors become IllegalStateException, which loadZkKafkaBasedDiagnosticInfo catches to
    // skip that partition.
    if (response.hasError()) {
      LOGGER.error("Error fetching data Offset Data the Broker. Reason: " + response.errorCode(topicName, partitionIndex));
      // A broker error yields no high watermark, so no metric is computed from it.
      throw new IllegalStateException("Error fetching offset data from the broker. Reason: "
                                      + response.errorCode(topicName, partitionIndex));
    }

    long[] offsets = response.offsets(topicName, partitionIndex);
    // With one offset requested, the first entry is the latest offset.
    return offsets[0];
  }

  /**
   * Fetches the last offset read by a consumer group for the given topic
   *
   */
  protected long fetchCommitOffset(String topicName, int partitionIndex, String group,
                                   ZkClient zkClient)
  {
    ZKGroupTopicDirs topicDirs = new ZKGroupTopicDirs(group, topicName);

    // The offset node is the partition index under the group's offset directory for the topic.
    String partitionOffsetPath = topicDirs.consumerOffsetDir() + File.separator + partitionIndex;
    LOGGER.info("PartitionOffsetPath: {}, groupName: {}", partitionOffsetPath, group);

    if (ZkUtils.pathExists(zkClient, partitionOffsetPath)) {
      Option<String> maybeOffset = ZkUtils.readDataMaybeNull(zkClient, partitionOffsetPath)._1();
      // -1 stands for no commit, both when the node is missing and when it holds no data; callers
      // use it to skip the partition.
      return maybeOffset.isDefined() ? Long.parseLong(maybeOffset.get()) : -1L;
    }
    else {
      return -1L;
    }
  }
}
