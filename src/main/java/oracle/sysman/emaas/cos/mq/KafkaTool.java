/*
 * Static Kafka helpers: one creates a topic, others read a partition's low or high offset. Each
 * fetch opens a TopicPartitionOffsetFetcher in try-with-resources, so it is closed after a single
 * read. Any failure is logged with the partition and then rethrown unchanged. main exposes topic
 * creation as a command line action.
 */
package oracle.sysman.emaas.cos.mq;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emaas.cos.mq.impl.servicemanager.BasicServiceMalfunctionException;
import oracle.sysman.emaas.cos.mq.kafka.common.KafkaUtils;
import oracle.sysman.emaas.cos.mq.kafka.tools.TopicPartitionOffsetFetcher;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class KafkaTool {

	private static final Logger LOG = LogManager.getLogger(KafkaTool.class);

	public static void createTopic(String topicName) {
		// KafkaUtils.createTopics takes a list, so the single name is wrapped in a one-element
		// list.
		List<String> topicNames = new ArrayList<String>();
		topicNames.add(topicName);
		oracle.sysman.emaas.cos.mq.kafka.common.KafkaUtils.createTopics(topicNames);
	}


	public static long fetchLowOffset(TopicPartition partition, Properties kafkaConfig) throws BasicServiceMalfunctionException {
		try {
			// The fetcher is closed whether getLowOffset returns or throws.
			try (TopicPartitionOffsetFetcher offsetFetcher = new TopicPartitionOffsetFetcher(partition, kafkaConfig)) {
				return offsetFetcher.getLowOffset();
			}
		} catch (Throwable t) {
			// Logs the partition and stack trace, then rethrows the same object so callers still
			// see the original failure.
			LOG.error("Exception in getLowOffset for topicPartition {}", partition, t);
			throw t;
		}
	}

	public static long fetchHighOffset(TopicPartition partition, Properties kafkaConfig) throws BasicServiceMalfunctionException {
		try {
			try (TopicPartitionOffsetFetcher offsetFetcher = new TopicPartitionOffsetFetcher(partition, kafkaConfig)) {
				return offsetFetcher.getHighOffset();
			}

		} catch (Throwable t) {
			LOG.error("Exception in getHighOffset for topicPartition {}", partition, t);
			throw t;
		}
	}

	public static long fetchHighOffset(TopicPartition partition) throws BasicServiceMalfunctionException {
		try {
			// This overload reads offsets using the producer config from KafkaUtils instead of a
			// config from the caller.
			Properties kafkaConfig = oracle.sysman.emaas.cos.mq.kafka.common.KafkaUtils.getProducerConfigProperties();
			try (TopicPartitionOffsetFetcher offsetFetcher = new TopicPartitionOffsetFetcher(partition, kafkaConfig)) {
				return offsetFetcher.getHighOffset();
			}
		} catch (Throwable t) {
			LOG.error("Exception in getHighOffset for topicPartition {}", partition, t);
			throw t;
		}
	}

	public static void main(String[] args) {
		System.out.println("Running command " + Arrays.toString(args));
		// Expects at least one argument; createTopic also needs the topic name in args[1]. Any
		// other command does nothing.
		if (args[0].equals("createTopic")) {
			createTopic(args[1]);
		}
	}


}
