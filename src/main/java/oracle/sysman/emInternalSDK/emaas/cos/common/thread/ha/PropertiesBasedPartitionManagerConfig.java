/*
 * Builds partition-manager settings from a properties source and hands out the objects made from
 * them. A static factory picks the class named by the configClass property, or falls back to this
 * one. The stateful flag read at construction then steers the instance factory toward stateful or
 * plain daemon configs and partition managers. One partition manager is created lazily and reused
 * for the life of the config. Daemon configs are kept per channel, so a lookup by channel returns
 * the one created last. Released configs are dropped from a separate map keyed by integer.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.properties.NewInstanceConfigurator;
import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.PropertiesBasedDispatcherDaemonConfig;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.Channel;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PropertiesBasedPartitionManagerConfig<S, P> implements PartitionManagerConfig<S, P> {

    private static final Logger LOG = LogManager.getLogger(PropertiesBasedPartitionManagerConfig.class);
    /**
     * Cached result of getPartitionManager. It is set on the first call and returned afterwards,
     * under that method's lock.
     */
    private PartitionManager<S> partitionManager;
    protected static final NewInstanceConfigurator CONFIGURATOR = new NewInstanceConfigurator();


    public static final InstanceFactory DEFAULT_FACTORY = new DefaultInstanceFactory();


    public static final String PROPKEY_MAX_PARTITIONS = "maxPartitions";


    public static final String PROPKEY_STATEFUL = "stateful";


    public static final String PROPKEY_CONFIG_CLASS = "configClass";


    /**
     * Filled only by createDaemonConfig and read by getDaemonConfig. A second call for the same
     * channel replaces the earlier config.
     */
    public Map<Channel, PropertiesBasedDispatcherDaemonConfig> channelToConfigMap = new HashMap<Channel, PropertiesBasedDispatcherDaemonConfig>();

    /**
     * Read by DefaultInstanceFactory to choose the stateful implementations. It is fixed for the
     * life of the instance.
     */
    protected final boolean stateful;

    protected final PropertiesSource configProps;

    /**
     * Creates new instance of type=PROPKEY_CONFIG_CLASS identified by propKey IF there's no PROPKEY_CONFIG_CLASS specified then it creates a
     * PropertiesBasedPartitionManagerConfig (defaultInstance)
     *
     * @param pmProps
     * @return PropertiesBasedPartitionManagerConfig
     */
    public static PropertiesBasedPartitionManagerConfig createPartitionManagerConfig(PropertiesSource pmProps) {
        // A missing configClass property gives null here and selects this class. Any other value
        // goes to the configurator. Its result is cast, so a named class that does not extend this
        // one fails with ClassCastException.
        String configClass = pmProps.getValue(PROPKEY_CONFIG_CLASS);
        if (configClass == null) {
            return new PropertiesBasedPartitionManagerConfig(pmProps);
        }
        LOG.debug("Creating PartitionManagerConfig of type {}", configClass);
        return (PropertiesBasedPartitionManagerConfig) CONFIGURATOR.createInstance(pmProps, configClass);
    }

    /**
     * Searched by value in getKey. releaseConfig removes the matching entry.
     */
    protected final Map<Integer, PropertiesBasedDispatcherDaemonConfig<S>> daemonConfigs = new HashMap<>();

    /**
     * Checks and sets the "stateful" flag.
     *
     * @param ps
     */
    protected PropertiesBasedPartitionManagerConfig(PropertiesSource ps) {
        // Boolean.valueOf yields true only for "true" in any letter case. A missing or misspelled
        // stateful property therefore makes the config stateless.
        this(ps, getBoolean(ps, PROPKEY_STATEFUL));
    }

    /**
     * @param ps
     * @param isStateful
     */
    public PropertiesBasedPartitionManagerConfig(PropertiesSource ps, boolean isStateful) {
        this.configProps = ps;
        this.stateful = isStateful;
        LOG.debug("Initialized partition manager config, stateful={}", stateful);
    }

    /**
     * Gets the default DefaultInstanceFactory singleton
     *
     * @return
     */
    protected InstanceFactory getInstanceFactory() {
        // Subclasses may override this to supply other daemon configs and partition managers. Both
        // createDaemonConfig and getPartitionManager go through it.
        return DEFAULT_FACTORY;
    }

    /**
     * Creates a partition manager singleton with managerName
     *
     * @return
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final synchronized PartitionManager getPartitionManager(String name) {
        // The name only matters on the first call. Later calls return the cached manager whatever
        // name they pass.
        if (partitionManager == null) {
            partitionManager = getInstanceFactory().createPartitionManager(name, this);
        }
        LOG.debug("Created partitionManager {} ({})", partitionManager, System.identityHashCode(partitionManager));
        return partitionManager;
    }

    @Override
    public boolean releaseConfig(PropertiesBasedDispatcherDaemonConfig daemonConfig) {
        // The released config is matched with equals, so the first entry whose value equals it is
        // the one removed.
        Integer key = getKey(daemonConfig);
        LOG.info("Partition manager released a daemon config with key {}", key);
        if (key != null) {
            return daemonConfigs.remove(key) != null;
        }
        // No entry equal to the config means nothing was removed.
        return false;
    }

    private Integer getKey(PropertiesBasedDispatcherDaemonConfig daemonConfig) {
        // Linear scan over all entries that returns the key of the first equal value, or null.
        for (Map.Entry<Integer, PropertiesBasedDispatcherDaemonConfig<S>> configEntry : daemonConfigs.entrySet()) {
            if (configEntry.getValue().equals(daemonConfig)) {
                return configEntry.getKey();
            }
        }
        return null;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final PropertiesBasedDispatcherDaemonConfig<S> createDaemonConfig(Channel channel) {
        // The config is stored before returning so getDaemonConfig can find it later. The value
        // read back is the one just put.
        channelToConfigMap.put(channel, getInstanceFactory().createDaemonConfig(this, channel));
        return (PropertiesBasedDispatcherDaemonConfig<S>) channelToConfigMap.get(channel);
    }


    @Override
    public PropertiesBasedDispatcherDaemonConfig getDaemonConfig(Channel channel) {
        return channelToConfigMap.get(channel);
    }

    @Override
    public boolean isStateful() {
        return stateful;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static boolean getBoolean(PropertiesSource propSrc, String propKey) {
        return Boolean.valueOf(propSrc.getValue(propKey));
    }


    public interface InstanceFactory {
        PropertiesBasedDispatcherDaemonConfig createDaemonConfig(PropertiesBasedPartitionManagerConfig config, Channel channel);

        PartitionManager createPartitionManager(String name, PropertiesBasedPartitionManagerConfig config);
    }

    public static class DefaultInstanceFactory implements InstanceFactory {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public PropertiesBasedDispatcherDaemonConfig createDaemonConfig(PropertiesBasedPartitionManagerConfig config, Channel channel) {
            // The stateful branch always passes false for actStateAgnostic.
            return config.stateful ? new StatefulPartitionedDaemonConfig(config.configProps, channel, false) :
                    new PropertiesBasedDispatcherDaemonConfig(config.configProps, channel);
        }

        @Override
        public PartitionManager createPartitionManager(String name, PropertiesBasedPartitionManagerConfig config) {
            // Stateful configs get a StatefulPartitionManager, which adds scheduled checkpoints on
            // top of PartitionManager.
            return config.stateful ? new StatefulPartitionManager(name, config) : new PartitionManager(name, config);
        }
    }

}
