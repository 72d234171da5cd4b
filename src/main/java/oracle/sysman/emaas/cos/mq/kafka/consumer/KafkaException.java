package oracle.sysman.emaas.cos.mq.kafka.consumer;

/**
 * A failure of the Kafka messaging: topics missing or without the partitions needed, an invalid
 * offset, a consumer that cannot rebalance.
 */
public class KafkaException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public KafkaException(String message) {
		super(message);
	}

	public KafkaException(String message, Throwable cause) {
		super(message, cause);
	}

	public KafkaException(Throwable cause) {
		super(cause);
	}
}
