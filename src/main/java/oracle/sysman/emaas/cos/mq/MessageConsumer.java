package oracle.sysman.emaas.cos.mq;

import java.io.IOException;
import java.util.List;

/**
 * Message Consumer interface
 *
 */
public interface MessageConsumer<K, V> {

	/**
	 * Read all the messages of all the partitions of the topic assigned to this consumer
	 *
	 * @param maxReads
	 *            The maxReads is prescribed to limit the number of calls that will be made to Kafka to continue reading messages.
	 * @param waitDuration
	 *            The number of milliseconds to block, waiting for data to be fetched from the consumer. If timeout then all outstanding data will be returned.
	 * @return The list of messages read.
	 */
	public ConsumerRecords<K, V> read(int maxReads, int waitDuration);

	/**
	 * Request commit of all offsets returned in the last invoked read()
	 */
	public void commitOffset();

	/**
	 * Returns a list of streams associated with this consumer.
	 * Note: Each of the stream should be acquired and emptied
	 * @return
	 */
	public List<MessageStream<K, V>> getMessageStreams();

	/**
	 * Disconnect from Kafka
	 */
	public void close();

	/**
	 * Start the consumer
	 */
	public boolean start() throws IOException;

}
