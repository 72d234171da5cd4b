/*
 * Same producer behaviour as KafkaProducer, but its properties come from
 * KafkaUtils.getProducerConfigProperties(true) instead of the no-argument variant.
 */
package oracle.sysman.emaas.cos.mq.kafka.producer;

import oracle.sysman.emaas.cos.mq.Topic;
import oracle.sysman.emaas.cos.mq.impl.servicemanager.BasicServiceMalfunctionException;
import oracle.sysman.emaas.cos.mq.kafka.common.KafkaUtils;

public class OMCToAPIGwKafkaProducer<K, V> extends KafkaProducer<K, V> {

	public OMCToAPIGwKafkaProducer(Topic topic) throws BasicServiceMalfunctionException{
		super(topic, KafkaUtils.getProducerConfigProperties(true));
	}		

}
