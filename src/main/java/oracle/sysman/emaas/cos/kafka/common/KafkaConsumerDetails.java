/*
 * Describes a Kafka consumer by its group, client prefix and topic, and names the "consumer"
 * property key.
 */
package oracle.sysman.emaas.cos.kafka.common;

import oracle.sysman.emaas.cos.mq.Topic;

public interface KafkaConsumerDetails {

	public static final String PROPKEY_CONSUMER = "consumer";

	public String getConsumerGroup();

	public String getClientPrefix();

	public Topic getTopic();
}
