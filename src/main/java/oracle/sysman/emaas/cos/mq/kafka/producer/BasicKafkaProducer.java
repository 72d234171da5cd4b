/*
 * Sends single keyed messages to one fixed topic, building a new Kafka producer from the stored
 * properties for every send and closing it afterwards. The public send logs and delegates to the
 * private one. That method converts the payload with KafkaUtils.toJSON, so the producer's value
 * type is always String while the key keeps its generic type.
 */
package oracle.sysman.emaas.cos.mq.kafka.producer;

import java.util.Properties;

import kafka.javaapi.producer.Producer;
import kafka.producer.KeyedMessage;
import kafka.producer.ProducerConfig;

import oracle.sysman.emaas.cos.mq.Topic;
import oracle.sysman.emaas.cos.mq.impl.servicemanager.BasicServiceMalfunctionException;
import oracle.sysman.emaas.cos.mq.impl.servicemanager.InternalMisConfigurationException;
import oracle.sysman.emaas.cos.mq.kafka.common.KafkaConstants;
import oracle.sysman.emaas.cos.mq.kafka.common.KafkaUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class BasicKafkaProducer<K,T> implements KafkaConstants{
    private static final Logger LOGGER = LogManager.getLogger(BasicKafkaProducer.class);

	private final Topic topic;
    private Properties props;

    /**
     * Only stores the topic and properties; nothing is configured or connected until the first
     * send.
     */
    public BasicKafkaProducer(final Topic topic, final Properties props) throws Exception {
        this.topic = topic;
        this.props = props;
    }

    public void sendKafkaMessage(K key, T payload) throws BasicServiceMalfunctionException, InternalMisConfigurationException {
        LOGGER.info("Send message to topic");
        sendKafkaMessage(props, key, payload);
    }

    /**
     * A producer created here lives for exactly one message, so no producer state is shared
     * between calls.
     */
    private void sendKafkaMessage(Properties properties, K key, T payload) throws InternalMisConfigurationException {
        LOGGER.info("Sending message to '" + properties + "' with topic '" + topic +"' with payload '" + payload + "'.");

        // Build the Kafka producer configuration
        ProducerConfig producerConfig = new ProducerConfig(properties);

        // Get an instance of a Producer
        Producer<K,String> producer = new Producer<K,String>(producerConfig);

        try {
            // The topic's toString() is used as the Kafka topic name.
            KeyedMessage<K, String> message = new KeyedMessage<K,String>(topic.toString(),key,KafkaUtils.toJSON(payload));
            producer.send(message);
            LOGGER.info("Message with payload '" + payload + "' sent.");
        } finally {
    	    // Runs whether send returns normally or throws, so the producer is always closed.
    	    producer.close();
        }
	}
}
