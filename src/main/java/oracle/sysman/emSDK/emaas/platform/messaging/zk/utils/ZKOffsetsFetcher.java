package oracle.sysman.emSDK.emaas.platform.messaging.zk.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import oracle.sysman.emSDK.emaas.platform.messaging.reg.utils.LookupQuery;
import oracle.sysman.emSDK.emaas.platform.messaging.reg.utils.ServiceLocator;
import oracle.sysman.emSDK.emaas.platform.messaging.reg.utils.Utils;

import org.apache.kafka.clients.consumer.OffsetAndMetadata;
import org.apache.kafka.common.TopicPartition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper for fetching offsets stored in Zookeeper for the given group and Kafka topics. The offsets are stored under the path:
 *
 * <pre>/consumers/{group}/offsets/{topic}/{partition}</pre>
 *
 */
public class ZKOffsetsFetcher {

    private static final Logger logger = LoggerFactory.getLogger(ZKOffsetsFetcher.class);

    public static final String ZOOKEEPER_CLUSTER = "MyZookeeperCluster";
    public static final String ZOOKEEPER_CLUSTER_KEY = "zookeeperCluster";

    private static final String ZOOKEEPER_SERVICE_NAME = "Zookeeper";
    private static final String ZOOKEEPER_SERVICE_VERSION = "3.4.+";

    private static final String CONSUMERS_PATH = "/consumers";
    /**
     * The path templates nest, so each format call must pass every earlier argument in order; for
     * example group "g", topic "t", partition 3 gives /consumers/g/offsets/t/3.
     */
    private static final String GROUP_PATH = CONSUMERS_PATH + "/%s";
    private static final String OFFSETS_ZNODE = GROUP_PATH + "/offsets";
    private static final String TOPIC_ZNODE = OFFSETS_ZNODE + "/%s";
    private static final String PARTITION_ZNODE = TOPIC_ZNODE + "/%s";

    /**
     * Fetch the ZK offsets for the given group and topic partition.
     *
     * Note that {@link RuntimeException} is used to escalate the underlying exceptions because the caller cannot
     * reasonably address them and start a service without this information. A {@link RuntimeException} will make it clear
     * that there is a severe problem.
     *
     * @param locator     The ServiceLocator
     * @param group       The consumer group to retrieve offsets for
     * @param topicPartitions The topic partitions to retrieve offsets for
     * 
     * @return map of ZK offsets
     * 
     * @throws RuntimeException if the operation times out
     */
    //TODO Need to pass zookeeper path as well.
    public static Map<TopicPartition, OffsetAndMetadata> fetch(ServiceLocator locator, String group, Set<TopicPartition> topicPartitions) {
        // Look up Zookeeper
        LookupQuery lookupQuery = new LookupQuery(ZOOKEEPER_SERVICE_NAME, ZOOKEEPER_SERVICE_VERSION);
        // Restrict the lookup to the configured Zookeeper cluster
        lookupQuery.addCharacteristic(ZOOKEEPER_CLUSTER_KEY, ZOOKEEPER_CLUSTER);
        ZkClientExtended client = null;
        // Stays empty if the lookup or every attempt fails before a pass completes; topic
        // partitions with no stored offset are simply absent from the result.
        Map<TopicPartition, OffsetAndMetadata> offsets = Collections.emptyMap();
        try {
            // TODO: we should check for null response?
            String zkServers = locator.locate(lookupQuery);
            logger.debug("Located {} service at [{}]", lookupQuery.getServiceName(), zkServers);

            long startTime = System.currentTimeMillis();
            boolean foundOffsets = false;
            // The loop only ends when a whole pass succeeds or waitAndRetry throws, so a failure
            // part way through discards that pass and starts again with a fresh client and map.
            while (!foundOffsets) {
                try {
                    // this will never return null
                    client = connect(zkServers);
                    // A new map per attempt keeps partial results from a failed pass out of the
                    // returned map.
                    offsets = new HashMap<>();
                    for (TopicPartition topicPartition : topicPartitions) {
                        OffsetAndMetadata offsetMetadata = fetch(client, group, topicPartition);
                        if (offsetMetadata != null) {
                            offsets.put(topicPartition, offsetMetadata);
                        }
                    }
                    foundOffsets = true;
                } catch (Exception ex) {
                    logger.error("Fetch migration offsets for group [{}] failed", group, ex);
                } finally {
                    // Close the client whether we found the offset or not
                    if (client != null) {
                        try {
                            client.close();
                        } catch (Exception ignore) {
                            // Log it but ignore it
                            logger.debug("Error closing client", ignore);
                        }
                    }
                }
                if (!foundOffsets) {
                    // Elapsed time is measured from the first attempt, so the timeout bounds all
                    // retries together rather than each attempt.
                    Utils.waitAndRetry("Fetch migration offsets timed out", System.currentTimeMillis() - startTime, Utils.DEFAULT_TIMEOUT, Utils.DEFAULT_WAIT_TIME);
                }
            }
        } catch (TimeoutException ex) {
            logger.error("ZK fetch offsets operation timed out", ex);
            throw new RuntimeException("ZK fetch offsets operation timed out", ex);
        } catch (InterruptedException e) {
            // On interrupt the method returns whatever offsets holds, which may be empty or
            // partial, and restores the interrupt flag for the caller.
            logger.info("Kafka Consumer upgrade for Group [{}] was interrupted.", group);
            Thread.currentThread().interrupt();
        }
        return offsets;
    }

    /**
     * Fetch the ZK offset for the given group and topic partition.
     * 
     * @param client          The Zookeeper client
     * @param group           The consumer group to retrieve offsets for
     * @param topicPartition  The topic partition to retrieve offset for
     * 
     * @return the ZK offset, or {@code null} if none is stored
     */
    private static OffsetAndMetadata fetch(ZkClientExtended client, String group, TopicPartition topicPartition) {
        // Only the parent paths are checked after the partition is missing, to log the deepest
        // level that exists; every branch returns null.
        String groupPath = String.format(GROUP_PATH, group);
        String offsetsPath = String.format(OFFSETS_ZNODE, group);
        String topicPath = String.format(TOPIC_ZNODE, group, topicPartition.topic());
        String partitionPath = String.format(PARTITION_ZNODE, group, topicPartition.topic(), topicPartition.partition());

        // If the Partition path does NOT exist then return null
        if (!pathExists(client, partitionPath)) {
            // If the Topic path does NOT exist then return null
            if (!pathExists(client, topicPath)) {
                // If the Offsets path does NOT exist then return null
                if (!pathExists(client, offsetsPath)) {
                    // If the Group path does NOT exist then return null
                    if (!pathExists(client, groupPath)) {
                        logger.warn("No such group {}", group);
                        return null;
                    }
                    // A group without an offsets node returns null without a warning.
                    return null;
                }
                logger.warn("No such topic {} for group {}", topicPartition.topic(), group);
                return null;
            }
            logger.warn("No such partition {} of topic {} for group {}", topicPartition.partition(), topicPartition.topic(), group);
            return null;
        }
        String offsetString = readPathData(client, partitionPath);
        logger.info("Found migration offset {} at path {}", offsetString, partitionPath);
        if (offsetString == null) {
            return null;
        }
        // TODO: Need to store additional metadata
        long offset = Utils.parseLong(offsetString, -1l);
        return new OffsetAndMetadata(offset);
    }

    /**
     * Reads the data stored in the path
     * 
     * @param client The client to use
     * @param path   The path to read from
     * 
     * @return The stored data
     */
    private static String readPathData(ZkClientExtended client, String path) {
        if (logger.isTraceEnabled()) {
            logger.trace("Reading data for path: " + path);
        }
        // Passing true asks the client to return null for a missing node instead of throwing,
        // which covers a node removed after the exists check.
        String pathData = (String)client.readData(path, true);
        if (logger.isDebugEnabled()) {
            logger.debug("Found data: {}", pathData);
        }
        return pathData;
    }

    /**
     * Determines if the given path exists
     * 
     * @param client  The client to use
     * @param path    The path to check
     * 
     * @return true if the path exists; false otherwise
     */
    private static boolean pathExists(ZkClientExtended client, String path) {
        if (logger.isTraceEnabled()) {
            logger.trace("exists check for path: " + path);
        }
        boolean exists = client.exists(path);
        if (logger.isDebugEnabled()) {
            logger.debug("Path exists: " + exists);
        }
        if (!exists && logger.isDebugEnabled()) {
            logger.debug("Path does not exist: " + path);
        }
        return exists;
    }

    /**
     * Creates a client and attempts to connect to Zookeeper.
     * <p/>
     * If the client cannot be constructed, then this will throw an exception.
     * 
     * @param zkServers  The Zookeeper servers
     * 
     * @return Never {@code null}
     */
    private static ZkClientExtended connect(String zkServers) {
        if (logger.isTraceEnabled()) {
            logger.trace("Creating ZkClient2 and connecting to " + zkServers);
        }
        // Attempt to use 30s timeouts everywhere
        int sessionTimeout = (int)TimeUnit.SECONDS.toMillis(30);
        int connectionTimeout = (int)TimeUnit.SECONDS.toMillis(30);
        ZkClientExtended client = new ZkClientExtended(zkServers, sessionTimeout, connectionTimeout);

        if (logger.isDebugEnabled()) {
            logger.debug("Created ZkClient with 30s session + connection timeout " + client);
        }

        return client;
    }

}
