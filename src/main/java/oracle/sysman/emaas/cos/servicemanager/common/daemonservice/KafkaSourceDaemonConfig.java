package oracle.sysman.emaas.cos.servicemanager.common.daemonservice;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ProcessorFactory;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.WorkSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.ha.StatefulPartitionedDaemonConfig;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.hub.Channel;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.stateful.SnapshotStore;
import oracle.sysman.emaas.cos.kafka.common.KafkaProcessorFactory;
import oracle.sysman.emaas.cos.kafka.common.KafkaProcessorFactoryWithLowWatermark;
import oracle.sysman.emaas.cos.kafka.common.WorkSourceRecord;

public class KafkaSourceDaemonConfig<S,K> extends StatefulPartitionedDaemonConfig<WorkSourceRecord<S>,K, Integer>
{

	public KafkaSourceDaemonConfig(PropertiesSource propSrc, Channel channel, KafkaPartitionManagerConfig pmConfig)
	{
		// The flag is the inverse of the partition manager's stateful setting.
		super(propSrc, channel, !pmConfig.isStateful());
	}

	@Override
	protected List<SnapshotStore> initSnapshotStore(PropertiesSource propSrc){
		List<SnapshotStore> snapshotStores = new ArrayList<>();
		// Order sets the list order: the ZooKeeper backed store comes before the OSS store.
		snapshotStores.add(new DpBackedZKSnapshotStore());
		snapshotStores.add(new OSSBackedSnapshotStore());

		return snapshotStores;
	}

	/**
	 * Returns the work source held by the base class
	 * @return instance of WorkSource
	 */
	@Override
	public WorkSource getWorkSource()
	{
		return workSource;
	}

	/**
	 * Initialises ProcessorFactory, for Kafka implementation. It's a decorater over the base class method to determine
	 * which ever factory is suitable by base, for injection into the Kafka source
	 * @return
	 */
	@Override
	protected ProcessorFactory<WorkSourceRecord<S>, ?> initProcessorFactory()
	{
		// The base factory is wrapped, so the Kafka factories run on top of whatever processing
		// the base chose.
		ProcessorFactory factory = super.initProcessorFactory();
		// With low watermark enabled, a watermark-aware wrapper is used instead of the plain one.
		if(isLowWatermarkEnabled()){
			return new KafkaProcessorFactoryWithLowWatermark<>(getWorkSource(),factory);
		}
		return new KafkaProcessorFactory<>(getWorkSource(),factory);

	}
}
