package oracle.sysman.emaas.cos.mq;

/**
 * Extends the raw MessageConsumer type, so the inherited methods lose their K and V generics.
 */
public interface MessageConsumerController<K, V> extends MessageConsumer {

	/**
	 * Read all the messages of the specified topic owned by this consumer
	 *
	 * @return The list of messages read.
	 */
	ConsumerRecords<K, V> read(String topicName, int maxReads, int waitDuration);

	/**
	 * Commit offset specific to the topic
	 * @param topicName
	 */
	void commitOffset(String topicName);

	/**
	 * Return the unique id of this controller
	 * @return
	 */
	String controllerId();


}
