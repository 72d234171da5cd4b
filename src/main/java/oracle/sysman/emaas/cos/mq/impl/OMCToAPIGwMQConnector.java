/*
 * Works exactly like DefaultMQConnector, except that each per-topic producer it builds and caches
 * is an OMCToAPIGwKafkaProducer.
 */
package oracle.sysman.emaas.cos.mq.impl;

import oracle.sysman.emaas.cos.mq.Topic;
import oracle.sysman.emaas.cos.mq.impl.servicemanager.BasicServiceMalfunctionException;
import oracle.sysman.emaas.cos.mq.kafka.producer.KafkaProducer;
import oracle.sysman.emaas.cos.mq.kafka.producer.OMCToAPIGwKafkaProducer;

@SuppressWarnings("unchecked")
public class OMCToAPIGwMQConnector<K, T> extends DefaultMQConnector<K, T> {
	
	@Override
    protected KafkaProducer createProducer(Topic topic) throws BasicServiceMalfunctionException {
        // Called under the parent's producer lock, only on a cache miss.
        return new OMCToAPIGwKafkaProducer(topic);
    }

}
