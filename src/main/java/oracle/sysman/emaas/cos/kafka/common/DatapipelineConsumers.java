/*
 * Enumerates two data pipeline Kafka consumers, each fixed to a literal topic name, a consumer
 * group and a client prefix. A shard value is read once from the runtime environment when the
 * class loads and prefixed to every consumer group name. Callers find a consumer either by enum
 * name or from a properties source through getConsumer.
 */
package oracle.sysman.emaas.cos.kafka.common;

import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.EnumUtils;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.RuntimeEnvironment;
import oracle.sysman.emaas.cos.mq.Topic;

public enum DatapipelineConsumers implements KafkaConsumerDetails {
	ENTITY_OP_RESULT_CONSUMER("entity_op_result"),

	ALARM_CLOCK_CONSUMER("emcos_alarm_clock_schedule_topic","emcos_alarm_clock_schedule_group",
		"emcos_alarm_clock_schedule_client"),
	;

	/**
	 * Holds the shard prefix and is set once in the static block below; a missing runtime
	 * environment or a null shard gives an empty string, so group names are then left unchanged.
	 */
	public static final String TOPIC_SHARD_VALUE;

	static {
		final String shard = RuntimeEnvironment.getInstance() != null ? RuntimeEnvironment.getInstance()
			.getTopicShardValue() : null;
		TOPIC_SHARD_VALUE = shard == null ? "" : shard;
	}

	private final Topic topic;
	private final String consumerGroup;
	private final String clientPrefix;

	/**
	 * Generally requires a Consumer whose topic name matches topicGroupName + "_topic", and whose
	 *      consumer group name matches topicGroupName + "_group"
	 */
	DatapipelineConsumers(final String topicGroupName){
		// Derives all three names from one stem, e.g. "entity_op_result" gives topic
		// "entity_op_result_topic", group "entity_op_result_group" and client prefix
		// "entity_op_result_client".
		this(topicGroupName + "_topic", topicGroupName + "_group", topicGroupName + "_client");
	}

	DatapipelineConsumers(final String topicName, final String consumerGroup, final String clientPrefix){
		topic = new Topic(topicName);
		this.consumerGroup = consumerGroup;
		this.clientPrefix = clientPrefix;
	}

	@Override
	public String getConsumerGroup(){
		// Prepends the shard with no separator, e.g. shard "s1" gives
		// "s1emcos_alarm_clock_schedule_group"; the topic and client prefix are not prefixed.
		return TOPIC_SHARD_VALUE + consumerGroup;
	}

	@Override
	public String getClientPrefix() {
		return clientPrefix;
	}

	@Override
	public Topic getTopic(){
		return topic;
	}

	public static KafkaConsumerDetails getConsumer(final PropertiesSource props){
		// Builds the constant name from the "consumer" property value plus "_consumer" and
		// resolves it through EnumUtils.
		return lookup(props.getValue(KafkaConsumerDetails.PROPKEY_CONSUMER) + "_" + KafkaConsumerDetails.PROPKEY_CONSUMER);
	}


	public static KafkaConsumerDetails lookup(final String name){
		return EnumUtils.valueOf(DatapipelineConsumers.class, name);
	}
}
