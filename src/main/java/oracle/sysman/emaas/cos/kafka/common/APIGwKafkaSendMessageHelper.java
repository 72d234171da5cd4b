/*
 * Supplies a send helper for one topic whose messages go through the APIGw Kafka work sink instead
 * of the default sink; lookupSink builds a new sink for the helper's topic on each call.
 */
package oracle.sysman.emaas.cos.kafka.common;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.WorkResultSink;
import oracle.sysman.emaas.cos.kafka.common.worksink.EMCOSAPIGwKafkaWorkSink;
import oracle.sysman.emaas.cos.mq.Message;

/**
 * KafkaSendMessageHelper whose messages are sent through the APIGw Kafka work sink.
 */
public class APIGwKafkaSendMessageHelper extends KafkaSendMessageHelper {

	private TopicResolver.EMCOSTopic topic;

	public APIGwKafkaSendMessageHelper(final TopicResolver.EMCOSTopic topic){
		super(topic);
		this.topic = topic;
	}

	@Override
	protected WorkResultSink<Message> lookupSink(){
		return new EMCOSAPIGwKafkaWorkSink<>(this.getEmcosTopic());
	}

}
