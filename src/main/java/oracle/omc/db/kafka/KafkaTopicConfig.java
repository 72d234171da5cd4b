package oracle.omc.db.kafka;

import java.util.List;

import oracle.sysman.emSDK.emaas.platform.messaging.consumer.EventHandler;

/**
 * Settings of one Kafka topic the service consumes: its name, its consumer groups, whether its
 * messages carry a payload, and the handler of its events.
 */
public interface KafkaTopicConfig {

	String getTopicName();

	List<ConsumerGroup> getConsumerGroups();

	boolean hasPayload();

	EventHandler getEventHanlder();
}
