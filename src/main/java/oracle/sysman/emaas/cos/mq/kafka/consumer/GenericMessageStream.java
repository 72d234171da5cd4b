/*
 * Wraps a Kafka high level stream for one topic and turns each message into a ConsumerRecord.
 * read() drains the stream's iterator into one batch, and every message it takes updates
 * readOffset. Commit and close go to the GenericTopicConsumer that built this stream and owns its
 * connector.
 */
package oracle.sysman.emaas.cos.mq.kafka.consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kafka.consumer.ConsumerIterator;
import kafka.consumer.ConsumerTimeoutException;
import kafka.consumer.KafkaStream;
import kafka.message.MessageAndMetadata;

import oracle.sysman.emaas.cos.mq.ConsumerRecord;
import oracle.sysman.emaas.cos.mq.ConsumerRecords;
import oracle.sysman.emaas.cos.mq.MessageConsumer;
import oracle.sysman.emaas.cos.mq.MessageStream;
import oracle.sysman.emaas.cos.mq.Topic;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Message stream over a high level consumer stream. It has no partition affinity and does not
 * support seek.
 */
public class GenericMessageStream<K, V> implements MessageStream<K, V> {
	private static final Logger LOGGER = LogManager.getLogger(GenericMessageStream.class);
	private KafkaStream<K, V> stream = null;
	private Topic topic = null;
	/**
	 * Offset of the last message taken by any read(); it stays 0 until the first message and is
	 * never reset between reads.
	 */
	private long readOffset;
	private GenericTopicConsumer consumer;

	public GenericMessageStream(Topic topic, KafkaStream<K, V> stream,GenericTopicConsumer consumer) {
		this.topic = topic;
		this.stream = stream;
		this.consumer = consumer;
	}

	@Override
	public long readOffset() {
		return readOffset;
	}

	/**
	 * Reads until the iterator times out, without regard to numMessages or maxTimeoutInMillis.
	 * Without a consumer timeout configured, hasNext may block indefinitely.
	 */
	@Override
	public ConsumerRecords<K, V> read(int numMessages, int maxTimeoutInMillis) {
		ConsumerIterator<K,V> it=stream.iterator();
		LOGGER.info("Start listening for messages..");
		// The list has no size cap, so on a busy stream the batch keeps growing until the iterator
		// goes quiet for longer than the consumer timeout.
		List<ConsumerRecord<K, V>> records=new ArrayList<ConsumerRecord<K, V>>();
		while (hasNext(it)) {
			MessageAndMetadata<K, V> mm = it.next();

			if (LOGGER.isTraceEnabled()) {
                LOGGER.log(Level.TRACE, "processStream(): received message: topic={} partition={} offset={}", topic, mm.partition(), mm.offset());
            }

			ConsumerRecord<K, V> record=new  ConsumerRecord<K, V>(topic.toString(),mm.partition(),mm.key(),mm.message(),mm.offset());

			// Set per message, so after read() it holds the offset of the batch's last record even
			// if commit() is never called.
			readOffset=mm.offset();
			records.add(record);
		}
		// Even an empty batch yields a non-null ConsumerRecords, built here from the Topic itself
		// rather than its string form.
		return new ConsumerRecords<K, V>(topic,records);
	}

	@Override
	public void seek(long offset) {
		throw new UnsupportedOperationException("Currently not supported for high level consumer");
	}

	@Override
	public void commit() {
		// Commits the owning connector's offsets, so it covers everything consumed through that
		// connector, not just this batch.
		getConsumer().commitOffset();
	}

	@Override
	public void close() {
		((GenericTopicConsumer)getConsumer()).close();
	}

	@Override
	public MessageConsumer getConsumer() {
		return consumer;
	}

	@Override
	public Topic getTopic() {
		return topic;
	}

	@Override
	public List<Integer> getPartition() {
		return Collections.emptyList();
	}

	/**
	 * A timeout counts as no more messages. Other exceptions propagate.
	 */
	private boolean hasNext(Iterator it) {
		try {
			return it.hasNext();
		} catch (ConsumerTimeoutException e) {
			return false;
		}
	}
}
