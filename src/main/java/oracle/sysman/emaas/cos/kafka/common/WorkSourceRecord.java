package oracle.sysman.emaas.cos.kafka.common;

import oracle.sysman.emaas.cos.mq.TopicPartition;

/**
 * Immutable holder for a received message and where it came from. The message may be null; source,
 * offset and timestamp are kept exactly as given.
 */
public class WorkSourceRecord<T> {
	private final T message;

	private final long offset;

	private final TopicPartition source;

	private final long timestamp;

	/**
	 * Construct a new record.
	 *
	 * @param source    The topic/partition from which this record was received
	 * @param offset    The offset of this message in the source topic partition.
	 * @param timestamp The timestamp of the message
	 * @param message   the message, which may be null
	 */
	public WorkSourceRecord(TopicPartition source, long offset, long timestamp, T message) {
		this.message = message;
		this.offset = offset;
		this.source = source;
		this.timestamp = timestamp;
	}

	/**
	 * Construct a new record.
	 *
	 * @param source  The topic/partition from which this record was received
	 * @param offset  The offset of this message in the source topic partition.
	 * @param message the message, which may be null
	 */
	public WorkSourceRecord(TopicPartition source, long offset, T message) {
		// A timestamp of -1 marks a record built without one.
		this(source, offset, -1, message);
	}

	public T getMessage() {
		return message;
	}

	public long getOffset() {
		return offset;
	}

	public TopicPartition getSource() {
		return source;
	}

	public long getTimestamp() {
		return timestamp;
	}



}
