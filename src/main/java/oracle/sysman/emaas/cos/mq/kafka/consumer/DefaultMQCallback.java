/*
 * Partition consumer lifecycle listener that only writes an info log line for each event and
 * otherwise does nothing. Every handler ignores its consumer id and partition arguments, so the
 * log line names only the event that fired.
 */
package oracle.sysman.emaas.cos.mq.kafka.consumer;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.MessageConsumerActivitiesListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DefaultMQCallback implements MessageConsumerActivitiesListener {
	private static final Logger LOG=LogManager.getLogger(DefaultMQCallback.class);

	@Override
	public void onPartitionConsumerBeforeCreate(String consumerIdString) {
		LOG.info("Partition onPartitionConsumerBeforeCreate called");
	}

	@Override
	public void onPartitionConsumerBeforeDrop(String consumerIdString) {
		LOG.info("Partition onPartitionConsumerBeforeDrop called");
	}

	@Override
	public void onPartitionAssigned(String consumerIdString, int partition) {
		LOG.info("Partition onPartitionAssigned called");

	}

	@Override
	public void onPartitionRevoked(String consumerIdString, int partition) {
		LOG.info("Partition onPartitionRevoked called");
	}

}
