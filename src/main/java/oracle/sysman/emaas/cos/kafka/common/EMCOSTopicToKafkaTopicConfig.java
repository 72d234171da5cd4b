/*
 * Pairs a logical topic with its Kafka topic and the Properties to apply to it. EMCOSKafkaUtil
 * reads the name from it and passes the Properties to configKafkaTopic. The fields are final, but
 * the Properties object is returned as stored.
 */
package oracle.sysman.emaas.cos.kafka.common;

import java.util.Properties;

import oracle.sysman.emaas.cos.mq.Topic;

public class EMCOSTopicToKafkaTopicConfig {
	private final TopicResolver.EMCOSTopic cosTopic;
	private final Topic kafkaTopic;
	private final Properties props;

	public EMCOSTopicToKafkaTopicConfig(TopicResolver.EMCOSTopic cosTopic, Topic kafkaTopic, Properties props) {
		this.cosTopic = cosTopic;
		this.kafkaTopic = kafkaTopic;
		this.props = props;
	}

	public TopicResolver.EMCOSTopic getCosTopic() {
		return cosTopic;
	}

	public Topic getKafkaTopic() {
		return kafkaTopic;
	}

	public Properties getProps() {
		return props;
	}

}
