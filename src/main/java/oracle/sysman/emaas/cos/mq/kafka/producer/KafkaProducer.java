/*
 * Wraps one long-lived Kafka producer, created in the constructor and shared by every send until
 * close() releases it, and sends JSON-converted payloads to a fixed topic. The single-message
 * sendMessage overloads all funnel into sendKafkaMessage and differ only in the partition they
 * pass, which is null for the key-only form. sendMessages converts a whole list and hands it to
 * the producer in one send call. Producer metrics from KafkaUtils are logged at creation, on
 * close, and after each single send when info logging is on.
 */
package oracle.sysman.emaas.cos.mq.kafka.producer;

import java.util.ArrayList;
import java.util.List;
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

public class KafkaProducer<K,V> implements KafkaConstants, MessageProducer<K,V> {
    private static final Logger LOGGER = LogManager.getLogger(KafkaProducer.class);

    private Properties props;
    private Producer<String,String> producer;
    protected Topic topic;

    public KafkaProducer(Topic topic) throws BasicServiceMalfunctionException {
        // Uses the default producer properties from KafkaUtils; subclasses can supply others
        // through the two-argument constructor.
        this(topic, KafkaUtils.getProducerConfigProperties());
    }

    /**
     * Builds the shared producer immediately, so each instance holds an open producer until
     * close() is called.
     */
    public KafkaProducer(final Topic topic, final Properties props) {
        this.topic = topic;
        this.props = props;
        ProducerConfig producerConfig = new ProducerConfig(props);
        this.producer = new Producer<>(producerConfig);
        LOGGER.info("New KafkaProducer metrics {}", KafkaUtils.getProducerMetrics(producer));
    }

    @Override
    public void sendMessage(K key, V message) throws BasicServiceMalfunctionException, InternalMisConfigurationException {
        LOGGER.info("Send message to topic");
        sendKafkaMessage(null, key, message);
    }

    @Override
    public void sendMessage(int partition, K key, V message) throws BasicServiceMalfunctionException, InternalMisConfigurationException {
        sendKafkaMessage(partition, key, message);
    }

    @Override
    public void sendMessage(ProducerRecord<K, V> message) throws BasicServiceMalfunctionException, InternalMisConfigurationException {
        sendKafkaMessage(message.getPartition(), message.getKey(), message.getValue());
    }

    @Override
    public void sendMessages(List<ProducerRecord<K, V>> message) throws BasicServiceMalfunctionException, InternalMisConfigurationException {
        sendKafkaMessages(message);
    }

    @Override
    public void close() throws InternalMisConfigurationException {
        LOGGER.info("Closing producer {} with topicParition", props, topic, KafkaUtils.getProducerMetrics(producer));
        producer.close();
    }

    protected void sendKafkaMessage(Integer partition, K key, V payload) throws InternalMisConfigurationException {
        // The nanoTime value only tags the before and after log lines of one send so they can be
        // matched; it is not sent.
        final long id = System.nanoTime();
        if(LOGGER.isInfoEnabled()) {
            LOGGER.info("[{}] Sending message to topic {}:{} - key '{}'", id, topic, partition, key);
        }

        // A null partition from the two-argument sendMessage is passed through unchanged as the
        // message's partition key.
        KeyedMessage message = new KeyedMessage(topic.toString(),key, partition, KafkaUtils.toJSON(payload));
        producer.send(message);
        if(LOGGER.isInfoEnabled()) {
            LOGGER.info("[{}] Message with key '{}' sent to {}:{}", id, key, topic, partition);
            LOGGER.info("SendMessage KafkaProducer metrics {}", KafkaUtils.getProducerMetrics(producer));
        }
    }

    /**
     * Each record's key is cast to String, so keys must be Strings here; an empty list still makes
     * one send call with no messages.
     */
    private void sendKafkaMessages(List<ProducerRecord<K, V>> records) throws InternalMisConfigurationException {
        List<KeyedMessage<String,String>> kmessages = new ArrayList<>();
        for(ProducerRecord<K,V> record : records) {
            KeyedMessage<String,String> message = new KeyedMessage<String,String>(topic.toString(), (String) record.getKey(), record.getPartition(),
                    KafkaUtils.toJSON(record.getValue()));
            kmessages.add(message);
        }
        producer.send(kmessages);
    }

}
