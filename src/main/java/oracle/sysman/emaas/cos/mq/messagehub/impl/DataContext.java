/*
 * Holds the settings one hub shares: its properties, an optional ZooKeeper client, the
 * ChannelRegistry it creates for itself, and a per-channel record limit. That limit comes from the
 * group's concurrency setting, split across the active channels and the hub instances, and it is
 * recomputed when either count changes.
 */
package oracle.sysman.emaas.cos.mq.messagehub.impl;

import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.Channel;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.CosUtils;

import org.I0Itec.zkclient.ZkClient;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DataContext {

    private static final Logger logger = LogManager.getLogger(DataContext.class);

    /**
     * Total record budget read through CosUtils for this group id, then divided among channels.
     */
    private final int throttleByRecordsCount;

    private final Properties hubConfig;
    private final ZkClient client;
    private AtomicInteger channelCountLimit = new AtomicInteger();
    private final ChannelRegistry registry;
    /**
     * Starts at 1 so the limit can be divided before any instance count is set.
     */
    private volatile int hubInstancesCount = 1;

    public DataContext(Properties hubConfig) {
        this(null, hubConfig);
    }

    public DataContext(ZkClient client, Properties hubConfig) {
        // The client must be set before the registry is built, because the ChannelRegistry
        // constructor reads it to install its topic listener.
        this.client = client;
        this.hubConfig = hubConfig;
        this.throttleByRecordsCount = CosUtils.getConsumerConcurrencyConfig(groupId());
        this.registry = new ChannelRegistry(this);
        logger.info("Hub channel throttle settings. Records count {} size in bytes : {}", throttleByRecordsCount, getChannelThrottleBySize());
    }

    public int getChannelCountLimit() {
        return channelCountLimit.get();
    }

    /**
     * Uses integer division: a budget of 1000 with 4 channels and 2 instances gives 1000/4/2 =
     * 125, and 1000 with 3 channels and 1 instance gives 333. A count of zero or less keeps the
     * previous limit.
     */
    public void computeChannelThrottleLimits(int totalChannels) {
        if (totalChannels > 0) {
            channelCountLimit.set(throttleByRecordsCount / totalChannels / hubInstancesCount);
            logger.info("Message channel limits recomputed:: {}", channelCountLimit.get());
        }
    }

    /**
     * Fixed size limit of 65536 bytes per channel.
     */
    public int getChannelThrottleBySize() {
        return 64 * 1024; // 64 KB
    }

    public ZkClient getZkClient() {
        return client;
    }

    public Properties config() {
        return hubConfig;
    }

    public String groupId() {
        return hubConfig.getProperty("group.id");
    }

    public ChannelRegistry registry() {
        return registry;
    }

    public Channel getChannel(String topic) {
        return registry.getChannel(topic);
    }

    /**
     * Package-private; stores the instance count and recomputes the limit at once for the current
     * number of active topics.
     */
    void instancesCount(int count) {
        this.hubInstancesCount = count;
        computeChannelThrottleLimits(registry.activeTopics().size());
        logger.info("New hub controller added, controller count is {}", hubInstancesCount);
    }

    /**
     * Empties the registry and sets the limit to 0.
     */
    public void release() {
        registry.release();
        channelCountLimit.set(0);
    }
}
