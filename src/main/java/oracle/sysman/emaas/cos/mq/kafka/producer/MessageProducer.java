/*
 * Defines the contract for sending keyed payloads to a topic, either one at a time with or without
 * a partition, or as a list of records, plus close() to release the sender.
 */
package oracle.sysman.emaas.cos.mq.kafka.producer;

import java.util.List;

import oracle.sysman.emaas.cos.mq.impl.servicemanager.BasicServiceMalfunctionException;
import oracle.sysman.emaas.cos.mq.impl.servicemanager.InternalMisConfigurationException;

public interface MessageProducer<K,V> {

    void sendMessage(K key, V payload) throws BasicServiceMalfunctionException, InternalMisConfigurationException;

    /**
     * The partition is a primitive int here, so it can't be null.
     */
    void sendMessage(int partition, K key, V payload) throws BasicServiceMalfunctionException, InternalMisConfigurationException;

    void sendMessage(ProducerRecord<K, V> message) throws BasicServiceMalfunctionException, InternalMisConfigurationException;

    void sendMessages(List<ProducerRecord<K, V>> messages) throws BasicServiceMalfunctionException, InternalMisConfigurationException;

    void close() throws InternalMisConfigurationException;
}
