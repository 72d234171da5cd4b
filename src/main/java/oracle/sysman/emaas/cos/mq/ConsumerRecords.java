package oracle.sysman.emaas.cos.mq;

import java.util.Collections;
import java.util.List;

/**
 * A container that holds a list {@link ConsumerRecord} per topic
 */
public class ConsumerRecords<K, V> {

	/**
	 * Holds the records read from one topic; records may be null.
	 */
	private final Topic topic;
	private final List<ConsumerRecord<K, V>> records;

	/**
	 * @param topicName
	 */
	public ConsumerRecords(final String topicName) {
		this(topicName, null);
	}

	/**
	 * @param topic
	 */
	public ConsumerRecords(final Topic topic) {
		this(topic, null);
	}

	/**
	 * @param topicName
	 * @param records
	 */
	public ConsumerRecords(final String topicName, final List<ConsumerRecord<K, V>> records) {
		this(new Topic(topicName), records);
	}

	/**
	 * @param topic
	 * @param records
	 */
	public ConsumerRecords(final Topic topic, final List<ConsumerRecord<K, V>> records) {
		this.topic = topic;
		this.records = records;
	}

	public List<ConsumerRecord<K, V>> records() {
		// A null list is reported as an immutable empty list, so callers never see null.
		if (this.records == null) {
			return Collections.emptyList();
		} else {
			return this.records;
		}
	}

	public Topic topic() {
		return this.topic;
	}
}
