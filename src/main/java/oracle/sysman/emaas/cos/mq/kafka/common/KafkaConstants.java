/*
 * Holds configuration key names, default values, ZooKeeper paths and service names shared by the
 * Kafka code, as interface constants. Keys and values sit side by side: some entries are property
 * names such as "group.id", others are the values to set for them. Settings for the
 * ZooKeeper-based consumer and producer sit next to keys for the newer client, such as
 * "bootstrap.servers" and "enable.auto.commit".
 */
package oracle.sysman.emaas.cos.mq.kafka.common;

public interface KafkaConstants {
	public static final String PUBLISHER_UUID_KEY = "UUID";
	public static final String PUBLISHER_OPERATION_KEY = "operation";
	public static final String PUBLISHER_APPLICATION_KEY = "application";
	public static final String SUBSCRIBER_SERVICE_NAME_KEY = "serviceName";
	public static final String SUBSCRIBER_SERVICE_VERSION_KEY = "version";
	public static final String SUBSCRIBER_CHARACTERISTICS_KEY = "characteristics";
	public static final String METADATA_BROKER_LIST_KEY = "metadata.broker.list";
	public static final String SERIALIZER_CLASS = "serializer.class";
	/**
	 * Holds the same string as ZOOKEEPER_CLUSTER; likewise, ZOOKEEPER_CHARACTERISTICS_KEY and
	 * ZOOKEEPER_CLUSTER_KEY both hold "zookeeperCluster".
	 */
	public static final String RM_CHARACTERISTICS_ZOOKEEPER_CLUSTER_NAME = "MyZookeeperCluster";
	public static final String RM_ZOOKEEPER_KAFKA_CLUSTER_NAME_KEY = "kafkaCluster";
	public static final String LISTENER_ZOOKEEPER_CONNECT_KEY = "zookeeper.connect";
	public static final String LISTENER_ZOOKEEPER_SESSION_TIMEOUT_MS = "zookeeper.session.timeout.ms";
	public static final String LISTENER_ZOOKEEPER_SYNC_TIME_MS = "zookeeper.sync.time.ms";
	public static final String LISTENER_GROUP_ID_KEY = "group.id";
	public static final String LISTENER_AUTO_COMMIT_ENABLE = "auto.commit.enable";
	public static final String LISTENER_AUTO_COMMIT_INTERVAL_MS = "auto.commit.interval.ms";
	public static final String LISTENER_CONSUMER_TIMEOUT_MS = "consumer.timeout.ms";
	/**
	 * Despite the _MS suffix this is a value ("200"), not a property key, as are
	 * MESSAGE_TIMEOUT_MS and the ZK_*_TIMEOUT_MS entries below.
	 */
	public static final String LISTENER_CONSUMER_BATCH_ENDTIME_MS = "200";
	public static final String LISTENER_REBALANCE_BACKOFF_MS = "rebalance.backoff.ms";
	/**
	 * The key names a retry count, not a duration, despite the _MS suffix.
	 */
	public static final String REBALANCE_MAX_RETRIES_MS = "rebalance.max.retries";
	/**
	 * Set by calling the static methods at the end of the interface, which return the key strings
	 * typed as Object; the value is fixed when the interface is initialized.
	 */
	public static final Object QUEUED_MAX_MESSAGE_CHUNKS = queuedMaxMessageChunksKey();
	public static final Object QUEUED_MAX_REQUESTS = queuedMaxRequestsKey();
	public static final String MESSAGE_TIMEOUT_MS = "50";
	public static final String SDI_ENDTIME_OUT_DELAY = "sdi.endtime.delay";
	public static final String ZOOKEEPER_CHARACTERISTICS_KEY = "zookeeperCluster";
	public static final String ZK_SESSION_TIMEOUT_MS = "5000";
	public static final String ZK_SYNC_TIMEOUT_MS = "250";
	public static final String ZK_CONNECTION_TIMEOUT_MS = "10000";
	/**
	 * "largest" makes the ZooKeeper-based consumer start from the newest offset when it has no
	 * committed offset.
	 */
	public static final String AUTO_OFFSET_RESET_VALUE = "largest";
	/**
	 * 60000 ms is one minute.
	 */
	public static final String AUTO_COMMIT_INTERVAL_VALUE = "60000";
	public static final String QUEUED_MAX_MESSAGE_CHUNKS_VALUE = "10";
	public static final String QUEUED_MAX_REQUESTS_VALUE = "10";
	public static final String ALLOW_AUTO_COMMIT_VALUE = "false";
	public static final String AUTO_OFFSET_RESET = "auto.offset.reset";
	public static final String KAFKA_SERIALIZER_STRING_ENCODER = "kafka.serializer.StringEncoder";
	public static final String REQUEST_REQUIRED_ACKS = "request.required.acks";
	/**
	 * "-1" asks the broker to acknowledge only after all in-sync replicas have the message.
	 */
	public static final String REQUEST_REQUIRED_ACKS_VALUE = "-1";
	public static final String KEY_SERIALIZER_CLASS = "key.serializer.class";
	public static final String CONSUMER_TIMEOUT_VALUE = "50";
	public static final String REBALANCE_BACKOFF_VALUE = "3000";
	public static final String REBALANCE_RETRIES = "10";
	public static final int KAFKA_NUM_OF_PARTITIONS = 2;
	public static final int KAFKA_REPLICATION_FACTOR = 1;
	public static final String TIME_IN_MIN_BEFORE_SENDING_REQUEST_PROP_KEY = "timeInMinutesBeforeSendingRequest";
	public static final String ZOOKEEPER_CLUSTER = "MyZookeeperCluster";
	public static final String ZOOKEEPER_CLUSTER_KEY = "zookeeperCluster";
	public static final String ZOOKEEPER_SERVICE_NAME = "Zookeeper";
	public static final String KAFKA_SERVICE_NAME = "Kafka";
	public static final String ZOOKEEPER_SERVICE_VERSION = "3.4.6";
	public static final String RETENTION_BYTES = "retention.bytes";
	public static final String RETENTION_MS = "retention.ms";
	/**
	 * 214748364800 bytes is 200 × 1024³, that is 200 GiB.
	 */
	public static final String RETENTION_BYTES_VALUE = "214748364800";
	/**
	 * 86400000 ms is 24 × 60 × 60 × 1000, one day.
	 */
	public static final String RETENTION_MS_ONE_DAY_MS = "86400000";

	public final static String TOPIC_PARTITION_LOW_WATERMARK = "lowwatermark";

	public final static String PROPKEY_MAX_PARTITIONS = "maxPartitions";

	/**
	 * 60000 ms, one minute.
	 */
	public final static int CONTROLLER_WAIT_IN_MILLS = 60000;

	public final static String PARTITION = "partitions";

	/**
	 * ZooKeeper paths under which Kafka registers consumer groups and broker topics.
	 */
	public final static String CONSUMERS_PATH = "/consumers";

	public final static String BROKER_TOPICS_PATH = "/brokers/topics";
	public final static int APIGW_KAFKA_MAX_PARTITIONS = 1;
	public static final String KAFKA_BOOTSTRAP_SERVERS_KEY = "bootstrap.servers";
	public static final String KAFKA_AUTO_COMMIT_ENABLED_KEY = "enable.auto.commit";
	public static final String KAFKA_KEY_DESERIALIZER_KEY = "key.deserializer";
	public static final String KAFKA_VALUE_DESERIALIZER_KEY = "value.deserializer";
	public static final String KAFKA_DESERIALIZER_VALUE = "org.apache.kafka.common.serialization.StringDeserializer";

	// single fetch commit time out
	public static final int FETCHER_READ_TIMEOUT = 500;

	/**
	 * Evaluates to 65536; the fetch-size default below turns this number into the string "65536"
	 * and uses it as a byte count.
	 */
	public static final int CHANNEL_THROTTLE_RECORDS_SIZE_KB = 64 * 1024; //KB
	public static final String KAFKA_MAX_FETCH_PER_PARTITION_IN_BYTES_KEY = "max.partition.fetch.bytes";
	public static final String KAFKA_MAX_FETCH_PER_PARTITION_IN_BYTES_DEFAULT_VALUE = String.valueOf(CHANNEL_THROTTLE_RECORDS_SIZE_KB); //Bytes

	/**
	 * Fields without modifiers are still public, static and final, as every interface field is.
	 */
	static final String LISTENER_CLIENT_ID_KEY = "client.id";

	/**
	 * Sentinel meaning no offset.
	 */
	static final long NO_OFFSET = -1l;
	static final long CONDITION_ACHIEVE_WAIT_TIME_IN_MILLS = 3000;

	/**
	 * Static interface methods that supply the keys for QUEUED_MAX_MESSAGE_CHUNKS and
	 * QUEUED_MAX_REQUESTS.
	 */
	public static Object queuedMaxMessageChunksKey() {
		return "queued.max.message.chunks";
	}

	public static Object queuedMaxRequestsKey() {
		return "queued.max.requests";
	}

}
