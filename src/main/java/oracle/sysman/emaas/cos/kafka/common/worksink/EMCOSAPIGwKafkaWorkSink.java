/*
 * Work sink bound to an EMCOSTopic whose id is used as the topic id for partition-profile lookups;
 * it ignores configuration properties when resolving the topic, and it takes its producers from
 * OMCtoAPIGwMessageQFactory's connector instead of the MessageQFactory connector used by the base
 * sender.
 */
package oracle.sysman.emaas.cos.kafka.common.worksink;

import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;
import oracle.sysman.emaas.cos.kafka.common.TopicResolver;
import oracle.sysman.emaas.cos.mq.MessageQException;
import oracle.sysman.emaas.cos.mq.OMCtoAPIGwMessageQFactory;
import oracle.sysman.emaas.cos.mq.Topic;
import oracle.sysman.emaas.cos.mq.kafka.producer.MessageProducer;

public class EMCOSAPIGwKafkaWorkSink<T> extends KafkaWorkSink<T> {
	public EMCOSAPIGwKafkaWorkSink(TopicResolver.EMCOSTopic emcosTopic) {
		super(emcosTopic, emcosTopic.getId());
	}
	@Override
	protected Topic lookupTopic(PropertiesSource props) {
		return getTopic();
	}


	/**
	 * @return the producer to use
	 * @throws MessageQException
	 */
	@Override
	public MessageProducer<Object, Object> getProducer(Topic topic) throws MessageQException {
		return OMCtoAPIGwMessageQFactory.getInstance().getConnector().getProducer(topic);
	}

}
