package oracle.sysman.emaas.cos.servicemanager.common.daemonservice;

import java.util.Properties;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.properties.FilteredPropertiesSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.PropertiesBasedDispatcherDaemonConfig;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.PartitionManager;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.PropertiesBasedPartitionManagerConfig;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.Channel;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.HubControllerConfig;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.MessageEventsController;
import oracle.sysman.emaas.cos.kafka.common.DatapipelineConsumers;
import oracle.sysman.emaas.cos.kafka.common.EMCOSTopicConsumer;
import oracle.sysman.emaas.cos.kafka.common.KafkaConsumerDetails;
import oracle.sysman.emaas.cos.mq.impl.servicemanager.BasicServiceMalfunctionException;
import oracle.sysman.emaas.cos.mq.kafka.common.KafkaUtils;
import oracle.sysman.emaas.cos.mq.messagehub.impl.MessageEventsHubController;

import org.I0Itec.zkclient.ZkClient;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implementation of ManagerConfig for Kafka Partition Consumer based Partition Managers. Returns suitable implementations of SourceDaemonConfig
 * and PartitionManager types so that instanes of this class can be directly used in the construction of
 * MicroservicePartitionedDaemonDispatcherConfig and MicroservicePartitionedDaemonDispatcher instances.
 * This also returns a suitable implementation of MessageEventsController to establish access to Kafka Brokers.
 * @param <S>
 */
public class KafkaPartitionManagerConfig<S> extends PropertiesBasedPartitionManagerConfig<S, Integer> implements PropertiesBasedPartitionManagerConfig.InstanceFactory, HubControllerConfig
{
	private static final Logger LOG = LogManager.getLogger(KafkaPartitionManagerConfig.class);

	/**
	 * Constructor
	 *
	 * @param ps instance of PropertiesSource
	 */
	public KafkaPartitionManagerConfig(PropertiesSource ps)
	{
		super(ps);
		LOG.debug("Creating KafkaPartitionManagerConfig");
	}

    @Override
    public boolean isStateful() {
        return stateful;
    }

	/**
	 * A mechanism to get an implementation of a concrete InstanceFactory available. This package uses its own
	 * implementation which returns itself.
	 *
	 * @return @see oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.PropertiesBasedPartitionManagerConfig.InstanceFactory
	 */
	@Override
	protected PropertiesBasedPartitionManagerConfig.InstanceFactory getInstanceFactory()
	{
		return this;
	}

	/**
	 * This is the callback that returns a suitable implementation of SourceDaemonConfig for use in constucting daemons for this PartitionManager
	 * @param  config the parent PartitionManagerConfug
	 * @param channel The implementation of Channel for the given Hub provider
	 * @return Implementation of PropertiesBasedSourceDaemonConfig that has been created with this implementation of PartitionManagerConfig
	 *
	 */
    @Override
    public PropertiesBasedDispatcherDaemonConfig createDaemonConfig(PropertiesBasedPartitionManagerConfig config, Channel channel)
    {
        // The placeholder has no argument, so the braces are logged as they stand.
        LOG.debug("Creating KafkaSourceDaemonConfig for index [{}]");
        // The daemon config reads this manager's own properties, not those of the config passed
        // in, and takes this instance so it can read isStateful.
        return  new KafkaSourceDaemonConfig<>(configProps, channel, this);
    }

	/**
	 * This is the callback that returns a suitable implementation of PartitionManager
	 * @param  name name of PartitionManager
	 * @param  config the parent PartitionManagerConfug
	 * @return Implementation of PartitionManager that has been created with this implementation of PartitionManagerConfig
	 *
	 */
	@Override
	public PartitionManager createPartitionManager(String name, PropertiesBasedPartitionManagerConfig config)
	{
		LOG.debug("Creating PartitionManager named '{}'", name);
		// This instance is passed in place of the config argument, so the default factory always
		// builds from this class's settings.
		return DEFAULT_FACTORY.createPartitionManager(name, this);
	}

    /**
     * Returns an instance of a KafkaConsumerDetails that can be used to access Kafka Brokers.
     * Resolves an instance EMAAS consumer details instance from the config properties.
     * @param config
     * @return
     */
    private KafkaConsumerDetails getConsumerConfig(PropertiesSource config)
	{
		// A topic consumer registration wins; the data pipeline consumers are consulted only when
		// none is found, and null is returned when neither matches.
		KafkaConsumerDetails srcConfig = EMCOSTopicConsumer.getConsumer(config);
		if (srcConfig == null)
		{
			srcConfig = DatapipelineConsumers.getConsumer(config);
		}
		return srcConfig;
	}

	/**
	 * Implementation of HubControllerConfig API. Creates and returns an instance of MessageEventsHubController, that has been initialised
	 * in a fashion so that a suitable connection with Kafka can be established
	 * @return
	 * @throws ServiceException
	 */
	@Override
	public MessageEventsController activate() throws ServiceException
	{
		try
		{
			// The "source" value names the consumer section to read, which is resolved against the
			// unfiltered parent properties below.
			String sourceKey = configProps.getValue("source");
			// Only filtered sources are accepted, because the parent is needed to re-filter by the
			// source key.
			if(!(configProps instanceof FilteredPropertiesSource)){
				throw new ServiceException("Config not support " + configProps.getClass().getName());
			}
			PropertiesSource config = new FilteredPropertiesSource(sourceKey,((FilteredPropertiesSource)configProps).getParent());
			KafkaConsumerDetails consumerConfig = getConsumerConfig(config);
			if (consumerConfig == null) {
				throw new ServiceException("No Kafka consumer configured for source " + sourceKey);
			}
			ZkClient client = getZkClient();
			// This local shadows the configProps field, so from here on the name means the Kafka
			// hub properties.
			Properties configProps = getHubProperties(consumerConfig);
			return new MessageEventsHubController(client, consumerConfig, configProps);
		}
		catch (Exception exp)
		{
			// Any failure, including the unsupported config check above, reaches the caller
			// wrapped in a ServiceException.
			throw new ServiceException(exp);
		}
	}

	/**
	 * Overridable so a different ZooKeeper client can be supplied in place of the global one.
	 */
	protected ZkClient getZkClient(){
		return KafkaUtils.getGlobalZkClient();
	}

	/**
	 * Hub properties depend only on the consumer group of the resolved consumer.
	 */
	protected Properties getHubProperties(KafkaConsumerDetails consumerConfig) throws BasicServiceMalfunctionException{
		return KafkaUtils.getKafkaMessageHubProeprties(consumerConfig.getConsumerGroup());
	}
}
