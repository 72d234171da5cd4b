package oracle.sysman.emaas.cos.mq;

/**
 * A key/value pair to be received from Kafka. This consists of a topic name and a partition number, from which
 * the record is being received and an offset that points to the record in a Kafka partition and the actual key, value of the record.
 */
public final class ConsumerRecord<K, V> {

	/**
	 * One record read from a topic partition, or a read failure carried in error.
	 */
	private final TopicPartition topicPartition;
	private final K key;
	private final V value;
	private final long offset;
	/**
	 * Volatile so a failure set on one thread is seen by readers on another.
	 */
	private volatile Exception error;
	private final long timestamp;

	/**
	 * @param topic
	 * @param partitionId
	 * @param key
	 * @param value
	 * @param offset
	 */
	public ConsumerRecord(final String topic, final int partitionId, final K key, final V value,
						  final long offset) {
		// A timestamp of -1 marks "no timestamp known".
		this (topic, partitionId, key, value, offset, -1, null);
	}

	/**
	 * @param topic
	 * @param partitionId
	 * @param value
	 * @param offset
	 */
	public ConsumerRecord(final String topic, final int partitionId, final V value,
						  final long offset) {
		this (topic, partitionId, null, value, offset);
	}

	/**
	 * @param topic
	 * @param partitionId
	 * @param error
	 */
	public ConsumerRecord(final String topic, final int partitionId, final Exception error) {
		// Error records carry offset -1 and timestamp -1 and no key or value.
		this (topic, partitionId, null, null, -1, -1, error);
	}

	public ConsumerRecord(final String topic, final int partitionId, final K key, final V value,
						  final long offset,final long timestamp) {
		this (topic, partitionId, key, value, offset, timestamp, null);
	}

	/**
	 *
	 * @param topic
	 * @param partitionId
	 * @param key
	 * @param value
	 * @param offset
	 * @param timestamp
	 * @param error
	 */
	private ConsumerRecord(final String topic, final int partitionId, final K key, final V value,
						   final long offset, final long timestamp,final Exception error) {
		// Only topic is checked; key, value and error may all be null.
		if (topic == null) {
			throw new IllegalArgumentException("Topic cannot be null");
		}

		this.topicPartition = new TopicPartition(topic, partitionId);
		this.key = key;
		this.value = value;
		this.offset = offset;
		this.timestamp=timestamp;
		this.error = error;
	}

	/**
	 * The topic this record is received from
	 */
	public Topic getTopic() {
		return topicPartition.getTopic();
	}

	/**
	 * The partition from which this record is received
	 */
	public int getPartition() {
		return topicPartition.getPartition();
	}

	/**
	 * The Topic and Partition (Topic Partition) this record belongs to
	 */
	public TopicPartition getTopicAndPartition() {
		return topicPartition;
	}

	/**
	 * The key (or null if no key is specified)
	 */
	public K getKey() throws Exception {
		// Key, value and offset rethrow the stored read failure, so callers must handle errors per
		// record.
		if (error != null) {
			throw error;
		}
		return key;
	}

	/**
	 * The value
	 */
	public V getValue() throws Exception {
		if (error != null) {
			throw error;
		}
		return value;
	}

	/**
	 * The position of this record in the corresponding Kafka partition.
	 */
	public long getOffset() throws Exception {
		if (error != null) {
			throw error;
		}
		return offset;
	}

	/**
	 * Create Time of this Consumer Record
	 * @return
	 */
	public long getTimestamp() {
		return timestamp;
	}

	/**
	 * Returns the cause of the read failure (or null if no failure occurred in the
	 * read operation of the record)
	 */
	public Exception getError() {
		return error;		// read volatile error
	}


	@Override
	public String toString() {
		// Reads the fields directly, so it never throws even for an error record.
		return "TopicPartition: " + topicPartition + ", key: " + key + ", offset: " + offset + " " +
				(error != null ? error.getMessage() : "");
	}
}
