package oracle.sysman.emaas.cos.mq.kafka.producer;

import oracle.sysman.emaas.cos.mq.Topic;

/**
 * A message to send: the topic, the partition (null lets the producer choose), the key and the
 * value.
 */
public class ProducerRecord<K, V> {

    private final Topic topic;
    private final Integer partition;
    private final K key;
    private final V value;

    public ProducerRecord(Topic topic, Integer partition, K key, V value) {
        this.topic = topic;
        this.partition = partition;
        this.key = key;
        this.value = value;
    }

    public ProducerRecord(Topic topic, K key, V value) {
        this(topic, null, key, value);
    }

    public Topic getTopic() {
        return topic;
    }

    public Integer getPartition() {
        return partition;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "ProducerRecord(topic=" + topic + ", partition=" + partition + ", key=" + key + ")";
    }
}
