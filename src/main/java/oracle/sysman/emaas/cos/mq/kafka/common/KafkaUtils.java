package oracle.sysman.emaas.cos.mq.kafka.common;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.SortedMap;
import java.util.TreeMap;

import com.yammer.metrics.Metrics;
import com.yammer.metrics.core.Gauge;
import com.yammer.metrics.core.Metered;
import com.yammer.metrics.core.Metric;
import com.yammer.metrics.core.MetricName;

import kafka.admin.AdminUtils;
import kafka.api.ConsumerMetadataRequest;
import kafka.common.ErrorMapping;
import kafka.common.OffsetMetadataAndError;
import kafka.common.TopicAndPartition;
import kafka.javaapi.ConsumerMetadataResponse;
import kafka.javaapi.OffsetFetchRequest;
import kafka.javaapi.OffsetFetchResponse;
import kafka.javaapi.producer.Producer;
import kafka.network.BlockingChannel;
import kafka.utils.ZKStringSerializer$;

import oracle.sysman.emInternalSDK.emaas.cos.common.lookups.ServiceManagerInteraction;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emaas.cos.mq.Topic;
import oracle.sysman.emaas.cos.mq.impl.servicemanager.BasicServiceMalfunctionException;
import oracle.sysman.emaas.cos.mq.impl.servicemanager.InternalMisConfigurationException;

import org.I0Itec.zkclient.ZkClient;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Kafka helpers of the orchestration services: where Zookeeper and the brokers are (the
 * runtime properties "zookeeper.connect" and "metadata.broker.list" when set, else the Zookeeper
 * and Kafka services of the service registry), the configurations of producers and consumers,
 * the Zookeeper clients, the administration of topics (create, add partitions, configure,
 * describe), the committed offsets of consumer groups, and the JSON form of the messages.
 */
public final class KafkaUtils implements KafkaConstants {
    private static final Logger LOGGER = LogManager.getLogger(KafkaUtils.class);

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /** The Zookeeper path of the topics. */
    public static final String BROKER_TOPICS_PATH = "/brokers/topics";
    /** The Zookeeper path of the brokers. */
    public static final String BROKER_IDS_PATH = "/brokers/ids";

    private static final int OFFSET_CHANNEL_TIMEOUT_MS = 5000;

    private static ZkClient globalZkClient;

    private KafkaUtils() {
    }

    // ---------------------------------------------------------------- endpoints

    /**
     * The Zookeeper connect string (host:port,...) of the Kafka cluster.
     */
    public static String getZkServer() {
        String zk = runtimeValue(LISTENER_ZOOKEEPER_CONNECT_KEY);
        if (zk != null) {
            return zk;
        }
        return endpointsOf(ZOOKEEPER_SERVICE_NAME);
    }

    /**
     * The broker list (host:port,...) of the Kafka cluster.
     */
    public static String getBrokerList() {
        String brokers = runtimeValue(METADATA_BROKER_LIST_KEY);
        if (brokers != null) {
            return brokers;
        }
        return endpointsOf(KAFKA_SERVICE_NAME);
    }

    private static String runtimeValue(String name) {
        RuntimeEnvironment env = RuntimeEnvironment.getInstance();
        String value = (env == null) ? null : env.getValue(name);
        return (value == null || value.trim().isEmpty()) ? null : value.trim();
    }

    private static String endpointsOf(String serviceName) {
        InstanceInfo instance;
        try {
            instance = ServiceManagerInteraction.getInstance().getInstanceInfoOf(serviceName);
        } catch (Exception e) {
            throw new IllegalStateException("Failed to look up the " + serviceName + " service", e);
        }
        if (instance == null || instance.getCanonicalEndpoints() == null || instance.getCanonicalEndpoints().isEmpty()) {
            throw new IllegalStateException("No endpoint found for the " + serviceName + " service");
        }
        StringBuilder sb = new StringBuilder();
        for (String endpoint : instance.getCanonicalEndpoints()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(hostPort(endpoint));
        }
        return sb.toString();
    }

    private static String hostPort(String endpoint) {
        if (endpoint.contains("://")) {
            URI uri = URI.create(endpoint);
            return uri.getHost() + ":" + uri.getPort();
        }
        return endpoint;
    }

    // ---------------------------------------------------------------- configurations

    /**
     * The configuration of the producers (the old Scala producer): brokers, string encoders,
     * acknowledgement by all replicas, and the Zookeeper connect string.
     */
    public static Properties getProducerConfigProperties() throws BasicServiceMalfunctionException {
        return getProducerConfigProperties(false);
    }

    /**
     * @param asyncSend true to send in the background (the gateway producers), false to wait for
     *                  the acknowledgement of each send
     */
    public static Properties getProducerConfigProperties(boolean asyncSend) throws BasicServiceMalfunctionException {
        Properties props = new Properties();
        try {
            props.put(METADATA_BROKER_LIST_KEY, getBrokerList());
            props.put(LISTENER_ZOOKEEPER_CONNECT_KEY, getZkServer());
        } catch (IllegalStateException e) {
            throw new BasicServiceMalfunctionException(e.getMessage(), KAFKA_SERVICE_NAME);
        }
        props.put(SERIALIZER_CLASS, KAFKA_SERIALIZER_STRING_ENCODER);
        props.put(KEY_SERIALIZER_CLASS, KAFKA_SERIALIZER_STRING_ENCODER);
        props.put(REQUEST_REQUIRED_ACKS, REQUEST_REQUIRED_ACKS_VALUE);
        props.put("producer.type", asyncSend ? "async" : "sync");
        return props;
    }

    /**
     * The configuration of the (high level) consumers of a topic, in the consumer group named
     * after the topic.
     */
    public static Properties getConsumerConfigProperties(Topic topic) throws BasicServiceMalfunctionException {
        return getConsumerConfigProperties(topic, topic.toString());
    }

    /**
     * The configuration of the (high level) consumers of a topic in a consumer group: Zookeeper,
     * brokers, no auto commit, the largest offset for a new group, and the timeouts.
     */
    public static Properties getConsumerConfigProperties(Topic topic, String groupId) throws BasicServiceMalfunctionException {
        Properties props = new Properties();
        try {
            props.put(LISTENER_ZOOKEEPER_CONNECT_KEY, getZkServer());
            props.put(METADATA_BROKER_LIST_KEY, getBrokerList());
        } catch (IllegalStateException e) {
            throw new BasicServiceMalfunctionException(e.getMessage(), ZOOKEEPER_SERVICE_NAME);
        }
        props.put(LISTENER_GROUP_ID_KEY, groupId);
        props.put(LISTENER_ZOOKEEPER_SESSION_TIMEOUT_MS, ZK_SESSION_TIMEOUT_MS);
        props.put(LISTENER_ZOOKEEPER_SYNC_TIME_MS, ZK_SYNC_TIMEOUT_MS);
        props.put(LISTENER_AUTO_COMMIT_ENABLE, ALLOW_AUTO_COMMIT_VALUE);
        props.put(LISTENER_AUTO_COMMIT_INTERVAL_MS, AUTO_COMMIT_INTERVAL_VALUE);
        props.put(LISTENER_CONSUMER_TIMEOUT_MS, CONSUMER_TIMEOUT_VALUE);
        props.put(LISTENER_REBALANCE_BACKOFF_MS, REBALANCE_BACKOFF_VALUE);
        props.put(REBALANCE_MAX_RETRIES_MS, REBALANCE_RETRIES);
        props.put(AUTO_OFFSET_RESET, AUTO_OFFSET_RESET_VALUE);
        props.put(QUEUED_MAX_MESSAGE_CHUNKS, QUEUED_MAX_MESSAGE_CHUNKS_VALUE);
        props.put("topic", topic.toString());
        return props;
    }

    /**
     * The configuration of the (new) Kafka consumers of the message hub for a consumer group:
     * bootstrap brokers, string deserializers, manual commits.
     */
    public static Properties getKafkaMessageHubProeprties(String groupId) throws BasicServiceMalfunctionException {
        Properties props = new Properties();
        try {
            props.put("bootstrap.servers", getBrokerList());
        } catch (IllegalStateException e) {
            throw new BasicServiceMalfunctionException(e.getMessage(), KAFKA_SERVICE_NAME);
        }
        props.put("group.id", groupId);
        props.put("enable.auto.commit", "false");
        props.put("auto.offset.reset", "latest");
        props.put("key.deserializer", "org.apache.kafka.common.serialization.StringDeserializer");
        props.put("value.deserializer", "org.apache.kafka.common.serialization.StringDeserializer");
        return props;
    }

    /**
     * The metrics of the producers (the Kafka producer metrics of the metrics registry: name and
     * count, rate or value), for logging.
     */
    public static String getProducerMetrics(Producer<String, String> producer) {
        SortedMap<String, Object> values = new TreeMap<String, Object>();
        for (Map.Entry<MetricName, Metric> entry : Metrics.defaultRegistry().allMetrics().entrySet()) {
            MetricName name = entry.getKey();
            if (name.getGroup() == null || !name.getGroup().startsWith("kafka.producer")) {
                continue;
            }
            Metric metric = entry.getValue();
            Object value;
            if (metric instanceof Metered) {
                value = ((Metered) metric).count() + " (" + String.format("%.2f", ((Metered) metric).oneMinuteRate()) + "/s)";
            } else if (metric instanceof Gauge) {
                value = ((Gauge<?>) metric).value();
            } else {
                continue;
            }
            values.put(name.getType() + "." + name.getName() + (name.getScope() == null ? "" : "[" + name.getScope() + "]"), value);
        }
        return values.toString();
    }

    // ---------------------------------------------------------------- Zookeeper clients

    /**
     * A new Zookeeper client of the connect string (with the Kafka string serializer); the caller
     * closes it with {@link #closeZkClient(ZkClient)}.
     */
    public static ZkClient getZkClient(String zkServer) {
        return new ZkClient(zkServer, Integer.parseInt(ZK_SESSION_TIMEOUT_MS), Integer.parseInt(ZK_CONNECTION_TIMEOUT_MS),
                ZKStringSerializer$.MODULE$);
    }

    public static void closeZkClient(ZkClient zkClient) {
        if (zkClient != null) {
            try {
                zkClient.close();
            } catch (RuntimeException e) {
                LOGGER.warn("Error closing the Zookeeper client", e);
            }
        }
    }

    /**
     * The Zookeeper client shared by the whole service, opened on first use.
     */
    public static synchronized ZkClient getGlobalZkClient() {
        if (globalZkClient == null) {
            globalZkClient = getZkClient(getZkServer());
        }
        return globalZkClient;
    }

    /**
     * Closes the shared Zookeeper client (at shutdown).
     */
    public static synchronized void releaseGlobalZkClient() {
        closeZkClient(globalZkClient);
        globalZkClient = null;
    }

    // ---------------------------------------------------------------- topics

    public static boolean topicExists(String topicName) {
        return AdminUtils.topicExists(getGlobalZkClient(), topicName);
    }

    /**
     * Creates the topics that do not exist yet, with the default number of partitions and
     * replicas; returns the topics created.
     */
    public static List<String> createTopics(List<String> topicNames) {
        return createTopics(topicNames, KAFKA_NUM_OF_PARTITIONS, KAFKA_REPLICATION_FACTOR);
    }

    /**
     * Creates the topics that do not exist yet; returns the topics created.
     */
    public static List<String> createTopics(List<String> topicNames, int partitions, int replicationFactor) {
        List<String> created = new ArrayList<String>();
        ZkClient zkClient = getGlobalZkClient();
        for (String topicName : topicNames) {
            if (AdminUtils.topicExists(zkClient, topicName)) {
                continue;
            }
            AdminUtils.createTopic(zkClient, topicName, partitions, replicationFactor, new Properties());
            LOGGER.info("Created topic {} with {} partitions and {} replicas", topicName, partitions, replicationFactor);
            created.add(topicName);
        }
        return created;
    }

    /**
     * Adds partitions to the topic so that it has the given total number of partitions.
     */
    public static void addPartitionToExistingTopic(String topicName, int totalPartitions) {
        AdminUtils.addPartitions(getGlobalZkClient(), topicName, totalPartitions, "", true, new Properties());
        LOGGER.info("Topic {} now has {} partitions", topicName, totalPartitions);
    }

    /**
     * Moves the topic to the given number of partitions and replicas (partitions can only be
     * added); missing partitions get the wanted number of replicas.
     */
    public static void reassignPartitionsAndReplications(String topicName, int totalPartitions, int replicationFactor) {
        int existing = getTotalPartitions(topicName);
        if (existing < totalPartitions) {
            addPartitionToExistingTopic(topicName, totalPartitions);
        }
    }

    /**
     * Sets the topic level configuration (retention ...) of the topic.
     */
    public static void configKafkaTopic(String topicName, Properties config) {
        AdminUtils.changeTopicConfig(getGlobalZkClient(), topicName, config);
    }

    /**
     * The retention size (bytes) of the topic; the default when the topic sets none and
     * withDefault is true, else null.
     */
    public static String getTopicPurgeSize(String topicName, boolean withDefault) {
        String value = AdminUtils.fetchTopicConfig(getGlobalZkClient(), topicName).getProperty(RETENTION_BYTES);
        return (value == null && withDefault) ? RETENTION_BYTES_VALUE : value;
    }

    /**
     * The retention time (ms) of the topic; the default when the topic sets none and withDefault
     * is true, else null.
     */
    public static String getTopicPurgeTime(String topicName, boolean withDefault) {
        String value = AdminUtils.fetchTopicConfig(getGlobalZkClient(), topicName).getProperty(RETENTION_MS);
        return (value == null && withDefault) ? RETENTION_MS_ONE_DAY_MS : value;
    }

    public static int getNumberOfBrokers() {
        List<String> ids = getGlobalZkClient().getChildren(BROKER_IDS_PATH);
        return ids == null ? 0 : ids.size();
    }

    public static int getTotalPartitions(String topicName) {
        return getTotalPartitions(getGlobalZkClient(), topicName);
    }

    /**
     * The number of partitions of the topic (0 when it does not exist).
     */
    public static int getTotalPartitions(ZkClient zkClient, String topicName) {
        String data = zkClient.readData(BROKER_TOPICS_PATH + "/" + topicName, true);
        return data == null ? 0 : getPartitionsFromTopicData(data).size();
    }

    /**
     * The number of replicas of the first partition of the topic (0 when it does not exist).
     */
    public static int getExistingReplications(String topicName) {
        String data = getGlobalZkClient().readData(BROKER_TOPICS_PATH + "/" + topicName, true);
        if (data == null) {
            return 0;
        }
        Map<String, List<Object>> partitions = partitionsOf(data);
        if (partitions.isEmpty()) {
            return 0;
        }
        List<Object> replicas = partitions.values().iterator().next();
        return replicas == null ? 0 : replicas.size();
    }

    /**
     * The partition ids, sorted, of the topic data stored in Zookeeper
     * ({"version":1,"partitions":{"0":[1,2],"1":[2,3]}}).
     */
    public static List<Integer> getPartitionsFromTopicData(String topicJson) {
        List<Integer> result = new ArrayList<Integer>();
        for (String partition : partitionsOf(topicJson).keySet()) {
            result.add(Integer.valueOf(partition));
        }
        Collections.sort(result);
        return result;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, List<Object>> partitionsOf(String topicJson) {
        try {
            Map<String, Object> topicData = MAPPER.readValue(topicJson, Map.class);
            Object partitions = topicData.get(PARTITION);
            return partitions instanceof Map ? (Map<String, List<Object>>) partitions : Collections.<String, List<Object>>emptyMap();
        } catch (IOException e) {
            throw new IllegalArgumentException("Invalid topic data: " + topicJson, e);
        }
    }

    // ---------------------------------------------------------------- offsets

    /**
     * The offset the consumer group committed in Zookeeper for partition 0 of the topic, -1 when
     * there is none.
     */
    public static long getCommittedOffsetFromZk(String groupId, String topicName) {
        String data = getGlobalZkClient().readData(CONSUMERS_PATH + "/" + groupId + "/offsets/" + topicName + "/0", true);
        return (data == null || data.trim().isEmpty()) ? -1L : Long.parseLong(data.trim());
    }

    /**
     * The offset the consumer group committed in Kafka (the offset manager of the group) for
     * partition 0 of the topic, -1 when there is none.
     */
    public static long getCommittedOffsetFromKafka(String groupId, String topicName) throws BasicServiceMalfunctionException {
        String[] brokers;
        try {
            brokers = getBrokerList().split(",");
        } catch (IllegalStateException e) {
            throw new BasicServiceMalfunctionException(e.getMessage(), KAFKA_SERVICE_NAME);
        }
        String clientId = "offset-reader-" + groupId;
        TopicAndPartition partition = new TopicAndPartition(topicName, 0);
        for (String broker : brokers) {
            String[] hostPort = broker.trim().split(":");
            BlockingChannel channel = new BlockingChannel(hostPort[0], Integer.parseInt(hostPort[1]),
                    BlockingChannel.UseDefaultBufferSize(), BlockingChannel.UseDefaultBufferSize(), OFFSET_CHANNEL_TIMEOUT_MS);
            try {
                channel.connect();
                channel.send(new ConsumerMetadataRequest(groupId, ConsumerMetadataRequest.CurrentVersion(), 0, clientId));
                ConsumerMetadataResponse metadata = ConsumerMetadataResponse.readFrom(channel.receive().buffer());
                if (metadata.errorCode() != ErrorMapping.NoError()) {
                    LOGGER.warn("No offset manager for group {} from broker {}: error {}", groupId, broker, metadata.errorCode());
                    continue;
                }
                channel.disconnect();
                channel = new BlockingChannel(metadata.coordinator().host(), metadata.coordinator().port(),
                        BlockingChannel.UseDefaultBufferSize(), BlockingChannel.UseDefaultBufferSize(), OFFSET_CHANNEL_TIMEOUT_MS);
                channel.connect();
                List<TopicAndPartition> partitions = new ArrayList<TopicAndPartition>();
                partitions.add(partition);
                OffsetFetchRequest fetchRequest = new OffsetFetchRequest(groupId, partitions, (short) 1, 0, clientId);
                channel.send(fetchRequest.underlying());
                OffsetFetchResponse fetchResponse = OffsetFetchResponse.readFrom(channel.receive().buffer());
                OffsetMetadataAndError result = fetchResponse.offsets().get(partition);
                if (result == null || result.error() != ErrorMapping.NoError()) {
                    return -1L;
                }
                return result.offset();
            } catch (RuntimeException e) {
                LOGGER.warn("Failed to read the committed offset of group {} from broker {}", groupId, broker, e);
            } finally {
                channel.disconnect();
            }
        }
        throw new BasicServiceMalfunctionException("Failed to read the committed offset of group " + groupId + " for topic "
                + topicName, KAFKA_SERVICE_NAME);
    }

    // ---------------------------------------------------------------- JSON

    public static String toJSON(Object value) throws InternalMisConfigurationException {
        try {
            return MAPPER.writeValueAsString(value);
        } catch (IOException e) {
            throw new InternalMisConfigurationException("Cannot write " + value.getClass().getName() + " as JSON", e);
        }
    }

    public static <T> T fromJSON(String json, Class<T> type) throws InternalMisConfigurationException {
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            throw new InternalMisConfigurationException("Cannot read JSON as " + type.getName(), e);
        }
    }
}
