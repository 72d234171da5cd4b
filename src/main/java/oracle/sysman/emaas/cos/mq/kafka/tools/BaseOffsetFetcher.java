package oracle.sysman.emaas.cos.mq.kafka.tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import kafka.cluster.Broker;
import kafka.javaapi.PartitionMetadata;
import kafka.javaapi.TopicMetadata;
import kafka.javaapi.TopicMetadataRequest;
import kafka.javaapi.TopicMetadataResponse;
import kafka.javaapi.consumer.SimpleConsumer;

import oracle.sysman.emaas.cos.mq.TopicPartition;
import oracle.sysman.emaas.cos.mq.impl.servicemanager.BasicServiceMalfunctionException;
import oracle.sysman.emaas.cos.mq.kafka.common.KafkaConstants;
import oracle.sysman.emaas.cos.mq.kafka.common.KafkaUtils;

import org.I0Itec.zkclient.ZkClient;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Finds and connects to the leader broker of one topic partition, keeping the replica hosts for
 * later leader failover. A ZooKeeper client is opened too; close releases both.
 */
public class BaseOffsetFetcher <K,V> implements AutoCloseable, KafkaConstants {

	private static final Logger log = LogManager.getLogger(BaseOffsetFetcher.class);
    protected final TopicPartition topicPartition;
    protected List<String> seedBrokers;
    /**
     * -1 means not yet known; getSeedBrokers sets it from the first broker entry that has a port,
     * and that one port is used for every broker.
     */
    protected int port = -1;
    protected SimpleConsumer consumer;
    protected String leadBroker;
    protected String clientName;
    protected  List<String> replicaBrokers = new ArrayList<>();
    protected ZkClient zkClient;
	
    public static final int KAFKA_MAX_READ_ERRORS = 5;
    public static final int NEW_LEADER_TRIES = 3;
    public static final int NEW_LEADER_PAUSE_MS = 1000;
    public static final int BYTES_TO_READ = 100000;
    /**
     * Used as the socket timeout in milliseconds for every SimpleConsumer made here.
     */
    public static final int CONSUMER_TIMEOUT = 100000;
    private static final long CONNECTION_SLEEP = 3000;
    public static final int CONSUMER_BUFFER_SIZE = 64*1024;
    private static final int ZOOKEEPER_SESSION_TIMEOUT = 100000;
    private static final int ZOOKEEPER_CONNECTION_TIMEOUT = 100000;
    public static final int CORRELATION_ID = 1;
    private Properties properties;


    /**
     * Public constructor
     * @param topicPartition
     * @param groupId consumer group used to build the consumer config properties
     */
    public BaseOffsetFetcher(TopicPartition topicPartition, String groupId) throws BasicServiceMalfunctionException {
        this(topicPartition, KafkaUtils.getConsumerConfigProperties(topicPartition.getTopic(), groupId));
    }

    /**
     * Public constructor
     * @param topicPartition
     * @param properties Consumer config properties; zookeeper.connect MUST be set
     */
    public BaseOffsetFetcher(TopicPartition topicPartition, Properties properties) {
        this.topicPartition = topicPartition;
    	this.properties = properties;
        // Replaced before findLeader runs, which fills it from the partition's replicas.
        this.replicaBrokers = new ArrayList<>();
    	this.seedBrokers = getSeedBrokers(this.properties);
    	// Blocks until a leader is found; with true it pauses between attempts instead of
    	// spinning.
    	init(true);
    }

    /**
     * Initialize topic partition reader. Connects to ZooKeeper, looks up the partition leader among the
     * seed brokers and connects to it.
     *
     * @param waitForConnection If leader not found wait before retrying
     */
    protected final void init(boolean waitForConnection) {
    	connectZk();
        PartitionMetadata metadata = null;
        // No attempt limit: if the partition never gets a leader, construction never returns; an
        // interrupt of the waiting thread ends it with an IllegalStateException.
        while (true) {
            metadata = findLeader(this.seedBrokers, this.port, this.topicPartition.getTopic().toString(), this.topicPartition.getPartition());
            if (metadata == null) {
                log.error("Kafka consumer can't find metadata for topic: " + this.topicPartition);
            } else if (metadata.leader() == null) {
                log.error("Kafka consumer can't find leader for topic: " + this.topicPartition);
            } else {
                this.leadBroker = metadata.leader().host();
                // The connection uses the shared port, not a port reported in the metadata.
                this.consumer = new SimpleConsumer(this.leadBroker, this.port, CONSUMER_TIMEOUT, CONSUMER_BUFFER_SIZE, "offsetFetcher");
                break;
            }
            if(waitForConnection){
                safeSleep("Waiting for Kafka Broker connection for {}ms", CONNECTION_SLEEP);
                if (Thread.currentThread().isInterrupted()) {
                    KafkaUtils.closeZkClient(this.zkClient);
                    throw new IllegalStateException("Interrupted while waiting for leader for topic: " + this.topicPartition);
                }
            }
        }	
        
    }
    
    /**
     * Close reader
     */
    @Override
    public void close() {
        log.info("Closing offset fetcher");
        try {
            // Errors on close are logged and swallowed so the ZooKeeper client is still closed in
            // the finally block.
            if (this.consumer != null) this.consumer.close();
        } catch (Throwable th) {
            log.error("Error closing the consumer");
        } finally {
            KafkaUtils.closeZkClient(this.zkClient);
        }
        
    }    

    /**
     * Initialize zookeeper client
     */
    private void connectZk() {
        String zkServer = (String) this.properties.get("zookeeper.connect");
        // Checked before connecting, since every later step needs ZooKeeper.
        if (zkServer == null) throw new IllegalArgumentException("ZkServer property not set: zookeeper.connect");
        log.info("Consumer connecting to zookeeper instance at " + zkServer);
        zkClient = KafkaUtils.getZkClient(zkServer);

    }    

    /**
     * Lookup broker port from properties and list of brokers
     * @param properties
     * @return list of seed broker hosts
     * @throws NumberFormatException
     */
    private List<String> getSeedBrokers(Properties properties) throws NumberFormatException {
        List<String> seedBrokerHosts = new ArrayList<>();
        // Expected as "host:port,host:port". For "a:9092,b:9093" the result is [a, b] with port
        // 9092; the second port is ignored.
        String brokerList = (String) properties.get("metadata.broker.list");
        if(brokerList != null){
	        String[] brokers = brokerList.split(",");
	        if ((brokers.length > 0)) {
	            for(String server : brokers){
	                int index = server.indexOf(":");
	                if (index != -1){
	                    if(this.port == -1) {
	                        // A non-numeric port throws NumberFormatException out of the
	                        // constructor.
	                        this.port = Integer.parseInt(server.substring(server.indexOf(":") + 1));
	                    }
	                    server = server.substring(0, server.indexOf(":"));
	                }
	                seedBrokerHosts.add(server);
	            }
	        }
        }
        return seedBrokerHosts;
    }  

    /**
     * Asks the replica hosts saved by the last successful lookup, up to NEW_LEADER_TRIES times
     * with NEW_LEADER_PAUSE_MS between tries. An unchanged leader is rejected only on the first
     * try; after that it is accepted.
     */
    protected String findNewLeader(String oldLeader, String topic, int partition, int port) throws Exception {
        for (int i = 0; i < NEW_LEADER_TRIES; i++) {
            boolean goToSleep = false;
            PartitionMetadata metadata = findLeader(replicaBrokers, port, topic, partition);
            if (metadata == null) {
                goToSleep = true;
            } else if (metadata.leader() == null) {
                goToSleep = true;
            } else if (oldLeader.equalsIgnoreCase(metadata.leader().host()) && i == 0) {
                // first time through if the leader hasn't changed give ZooKeeper a second to recover
                // second time, assume the broker did recover before failover, or it was a non-Broker issue
                goToSleep = true;
            } else {
                return metadata.leader().host();
            }
            if (goToSleep) {
                safeSleep("Waiting for new leader for {}ms", NEW_LEADER_PAUSE_MS);
            }
        }
        log.error("Kafka consumer Unable to find new leader after broker failure");
        // Thrown once all tries fail, so the caller decides whether to give up or start over.
        throw new Exception("consumer-no-leader-found");
    }

    /**
     * Query the given brokers for topic metadata and return the metadata of the partition,
     * remembering its replica brokers
     * @param seedBrokers
     * @param port
     * @param topic
     * @param partition
     * @return partition metadata or null if not found
     */
    private PartitionMetadata findLeader(List<String> seedBrokers, int port, String topic, int partition) {
        PartitionMetadata returnMetaData = null;
        loop:
        for (String seed : seedBrokers) {
            SimpleConsumer findMetaConsumer = null;
            try {
                log.debug("Consumer looking up leader for {}:{} at {}:{}", topic, partition, seed, port);
                findMetaConsumer = new SimpleConsumer(seed, port, CONSUMER_TIMEOUT, CONSUMER_BUFFER_SIZE, "leaderLookup");
                List<String> topics = Collections.singletonList(topic);
                TopicMetadataRequest req = new TopicMetadataRequest(topics);
                TopicMetadataResponse resp = findMetaConsumer.send(req);

                List<TopicMetadata> metaData = resp.topicsMetadata();
                for (TopicMetadata item : metaData) {
                    for (PartitionMetadata part : item.partitionsMetadata()) {
                        if (part.partitionId() == partition) {
                            returnMetaData = part;
                            break loop;
                        }
                    }
                }
            } catch (Exception e) {
                log.error("Error communicating with Broker [" + seed + "] to find Leader for [" + topic + ", " + partition
                        + "] Reason: " + e);
            } finally {
                // Each lookup connection is closed whether or not it found the partition.
                if (findMetaConsumer != null) findMetaConsumer.close();
            }
        }
        if (returnMetaData != null) {
            // Replicas are replaced only on success, so a failed lookup keeps the earlier list for
            // findNewLeader.
            replicaBrokers.clear();
            for (Broker replica : returnMetaData.replicas()) {
                replicaBrokers.add(replica.host());
            }
        }
        log.debug("Leader for consumer {}:{} is {}", topic, partition, returnMetaData);

        return returnMetaData;
    }    

    /**
     * Log the message and sleep, keeping the interrupt flag set if interrupted
     * @param message
     * @param timeMillis
     */
    private static void safeSleep(String message, long timeMillis) {
        log.info(message, timeMillis);
        try {
            // An interrupt ends the sleep and the interrupt flag is restored for the caller.
            Thread.sleep(timeMillis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

}
