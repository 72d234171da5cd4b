package oracle.sysman.emaas.cos.mq;

import java.util.List;

/**
 * MessageStream interface
 */
public interface MessageStream<K, V> {

	/**
	 * Returns the start offset of the next batch read
	 * @return
	 */
	long readOffset();

	/**
	 * Read from the stream maxReads messages
	 *
	 * @param maxReads
	 * @param timeout
	 * @return
	 */
	ConsumerRecords<K, V> read(int maxReads, int timeout);

	/**
	 * Seek to a specific position
	 *
	 * @param offset
	 */
	void seek(long offset);

	/**
	 * Request to commit the last offset read
	 */
	void commit();

	/**
	 * Disconnect from partitions and be ready to cleanup when consumer does the same
	 */
	void close();

	/**
	 * Return a reference to the consumer this stream belongs to
	 *
	 * @return
	 */
	MessageConsumer<K, V> getConsumer();


	Topic getTopic();

	/**
	 * A stream can cover several partitions, hence a list.
	 */
	List<Integer> getPartition();
}
