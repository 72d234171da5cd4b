/*
 * Enumerates the consumers of logical topics, each pairing a TopicResolver topic with a consumer
 * group and a client prefix. Unlike the data pipeline consumers, the group name gets no shard
 * prefix, and the Kafka topic is resolved through TopicResolver each time it is requested. Several
 * constants share one topic with different groups.
 */
package oracle.sysman.emaas.cos.kafka.common;

import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.EnumUtils;
import oracle.sysman.emaas.cos.mq.Topic;

public enum EMCOSTopicConsumer implements KafkaConsumerDetails {
	/**
	 * With the two-argument constructor the group name is also used as the client prefix.
	 */
	DATA_UPDATES_CONSUMER(TopicResolver.EMCOSTopic.DATA_UPDATES, "dataUpdates"),
	JOINER_CONSUMER(TopicResolver.EMCOSTopic.JOINER, "joiner"),

	REST_STEP_EXECUTOR_CONSUMER(TopicResolver.EMCOSTopic.REST_STEP_EXECUTOR,
		"cosStepExecutors", "cosStep"),

	EPHEM_JOB_EXECUTOR_CONSUMER(TopicResolver.EMCOSTopic.EPHEM_JOB_EXECUTOR,
		"ephemJobExecutors", "ephemJob"),

	SCHEDULER_EXECUTION_CONSUMER(TopicResolver.EMCOSTopic.SCHEDULER_EXECUTION, "scheduler"),

	/**
	 * Reads the same topic as DATA_UPDATES_CONSUMER under a separate group; Kafka delivers each
	 * message to every group, so both consumers see all data updates.
	 */
	SUMMARIZE_DATA_CONSUMER(TopicResolver.EMCOSTopic.DATA_UPDATES, "summarizeData"),

	TRIGGER_EXECUTION_CONSUMER(TopicResolver.EMCOSTopic.TRIGGER_EXECUTION, "triggerExecution"),

	WORKFLOW_EXECUTION_CONSUMER(TopicResolver.EMCOSTopic.WORKFLOW_EXECUTION, "workflowExecution"),

	/**
	 * This and the next constant both read RESULT_UPLOADER under distinct groups, so each receives
	 * every uploaded result.
	 */
	COS_WORKFLOW_EXECUTION_LOGAN_RESULTS_CONSUMER(TopicResolver.EMCOSTopic.RESULT_UPLOADER,
				"cos_workflow_execution_logan_results_group", "cos_workflow_execution_logan_results_client"),
	COS_WORKFLOW_EXECUTION_OSS_RESULTS_CONSUMER(TopicResolver.EMCOSTopic.RESULT_UPLOADER,
				"cos_workflow_execution_oss_results_group", "cos_workflow_execution_oss_results_client"),

	ENTITY_OP_RESULT_CONSUMER(TopicResolver.EMCOSTopic.ENTITY_OP_RESULT, "entity_op_result");

	private final TopicResolver.EMCOSTopic emcosTopic;
	private final String consumerGroup;
	private final String clientPrefix;

	EMCOSTopicConsumer(final TopicResolver.EMCOSTopic emcosTopic, final String consumerGroup){
		this(emcosTopic, consumerGroup, consumerGroup);
	}

	EMCOSTopicConsumer(final TopicResolver.EMCOSTopic emcosTopic, final String consumerGroup, final String clientPrefix){
		this.emcosTopic = emcosTopic;
		this.consumerGroup = consumerGroup;
		this.clientPrefix = clientPrefix;
	}

	public TopicResolver.EMCOSTopic getEMCOSTopic(){
		return emcosTopic;
	}

	@Override
	public String getConsumerGroup(){
		return consumerGroup;
	}

	@Override
	public String getClientPrefix() {
		return clientPrefix;
	}

	@Override
	public Topic getTopic(){
		// Resolves the Kafka topic through TopicResolver on every call, while getBaseTopic below
		// reads the enum topic's own name directly, so the two may return different names.
		return TopicResolver.getTopic(emcosTopic);
	}

	public String getBaseTopic(){
		return emcosTopic.getTopic().toString();
	}

	public static KafkaConsumerDetails getConsumer(final PropertiesSource props){
		// Looks up the constant named by the "consumer" property value plus "_consumer", as in
		// DatapipelineConsumers.
		return lookup(props.getValue(KafkaConsumerDetails.PROPKEY_CONSUMER) + "_" + KafkaConsumerDetails.PROPKEY_CONSUMER);
	}


	public static KafkaConsumerDetails lookup(final String name){
		return EnumUtils.valueOf(EMCOSTopicConsumer.class, name);
	}
}
