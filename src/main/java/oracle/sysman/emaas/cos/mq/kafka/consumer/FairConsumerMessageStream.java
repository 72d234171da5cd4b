package oracle.sysman.emaas.cos.mq.kafka.consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;

import kafka.consumer.ConsumerIterator;
import kafka.consumer.ConsumerTimeoutException;
import kafka.consumer.FetchedDataChunk;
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

import scala.actors.threadpool.Arrays;

/**
 * Message stream bound to a single partition of a fair-rebalancing consumer. Seek, commit and
 * close all go to that consumer.
 */
public class FairConsumerMessageStream<K, V> implements MessageStream<K, V> {

	private static final Logger logger = LogManager.getLogger(FairConsumerMessageStream.class.getName());
	private final Topic topic;
	private final KafkaStream<K, V> kafkastream;
	private final FairRebalancingPartitionConsumer<K, V> consumer;
	private final Integer partition;
	private volatile boolean stopRecoveryLoop = false;
	private long readOffset;

	public FairConsumerMessageStream(Topic topic, Integer partition, KafkaStream<K, V> kafkastream,
			FairRebalancingPartitionConsumer consumer) {
		this.topic = topic;
		this.partition = partition;
		this.kafkastream = kafkastream;
		this.consumer = consumer;
	}

	@Override
	public long readOffset() {
		return readOffset;
	}

	@Override
	public ConsumerRecords<K, V> read(int numMessages, int maxTimeoutInMillis) {
		return internalRead(kafkastream, numMessages, maxTimeoutInMillis);
	}

	@Override
	public void seek(long offset) {
		consumer.seekOffset(partition, offset);
	}

	@Override
	public void commit() {
		consumer.commitOffset();
	}

	@Override
	public void close() {
		// Setting the flag ends any loop in internalRead at its next check, before the consumer is
		// closed.
		stopRecoveryLoop = true;
		consumer.close();
	}

	@Override
	public MessageConsumer<K, V> getConsumer() {
		return consumer;
	}

	@Override
	public Topic getTopic() {
		return topic;
	}

	@Override
	public List<Integer> getPartition() {
		// Returns a list holding just this stream's one partition.
		return Arrays.asList(new Integer[] { partition });
	}

	/**
	 * Collects up to numMessages records within maxTimeInMillis. For example, with 100 messages
	 * and 500 ms it returns after 100 records or 500 ms, whichever comes first. The deadline is
	 * checked only between polls, so one hasNext call can run past it. Zero or negative limits
	 * return an empty batch right away.
	 */
	private ConsumerRecords<K, V> internalRead(KafkaStream<K, V> stream, int numMessages, int maxTimeInMillis) {

		ConsumerIterator<K, V> itr = stream.iterator();
		List<ConsumerRecord<K, V>> recordList = new ArrayList<ConsumerRecord<K, V>>();
		if (logger.isTraceEnabled()) {
			traceBlockingQueue(consumer);
		}
		// This is the time to when this batch should be finished by (according
		// to user specified max batch time)
		long batchEndTimeMillis = System.currentTimeMillis() + maxTimeInMillis;

		// This loop will exit when one of the following occurs:
		// 1. The stream was closed or the thread was interrupted
		// 2. We have read enough messages to satisfy the numMessages parameter
		// 3. We have exceeded the time limit to process this batch (according
		// to the users specified maxTimeInMillis)
		// 4. The consumer iterator was shut down

		while (!stopRecoveryLoop() && !Thread.currentThread().isInterrupted() && recordList.size() < numMessages
				&& System.currentTimeMillis() < batchEndTimeMillis) {

			/**
			 * The hasNext() method on the stream's iterator throws a
			 * ConsumerTimeoutException if a message is NOT available on the
			 * stream within the timeout period. The wrapper below catches it,
			 * resets the iterator and retries, so continued use is OK.
			 */

			IteratorStatus itrStatus = hasNext(itr);
			if (itrStatus == IteratorStatus.HASNEXT) {
				// Get the next message
				MessageAndMetadata<K, V> mm = itr.next();

				if (logger.isTraceEnabled()) {
					logger.log(Level.TRACE, "processStream(): received message: topic={} partition={} offset={}", topic,
							mm.partition(), mm.offset());
				}

				ConsumerRecord<K, V> record = new ConsumerRecord<K, V>(topic.toString(), mm.partition(), mm.key(),
						mm.message(), mm.offset());
				// readOffset holds the offset of the last message read, even if that batch is
				// never committed.
				readOffset = mm.offset();
				recordList.add(record);

			} else if (itrStatus == IteratorStatus.TIMEDOUT) {
				// Usually means no messages were available
				// on the stream
			} else if (itrStatus == IteratorStatus.SHUTDOWN) {
				if (logger.isTraceEnabled()) {
					logger.log(Level.TRACE, "processStream(): consumer iterator for topic=[{}] was shutdown", topic);
				}
				return emptyConsumerRecords();
			}
		}

		// An empty batch, or a failure while building one, yields an empty ConsumerRecords rather
		// than null.
		if (recordList.size() > 0) {
			try {
				logger.trace("Topic {}, sending {} records. Details: {}", topic, recordList.size());
				return new ConsumerRecords<K, V>(topic.toString(), recordList);
			} catch (Exception ex) {
				logger.log(Level.ERROR, "processStream(): exception thrown by record handler", ex);
			}
		}
		return emptyConsumerRecords();
	}

	private void traceBlockingQueue(FairRebalancingPartitionConsumer<K, V> consumer) {
		StringBuilder b = new StringBuilder();

		b.append("Blocking queue: [");

		for (Map.Entry<ScalaUtils.Tuple2<String, String>, BlockingQueue<FetchedDataChunk>> e : consumer.topicThreadIdAndQueues) {
			BlockingQueue<FetchedDataChunk> queue = e.getValue();
			FetchedDataChunk chunk = queue.peek();
			long offset = -1;
			if (chunk != null) {
				offset = chunk.fetchOffset();
			}
			b.append(e.getKey()).append("->").append("{").append("size=").append(queue.size()).append(", offset=")
					.append(offset);
		}
		logger.trace(b);
	}

	private ConsumerRecords<K, V> emptyConsumerRecords() {
		List<ConsumerRecord<K, V>> records = Collections.emptyList();
		return new ConsumerRecords<K, V>(topic.toString(), records);
	}

	/**
	 * Tries up to 3 times. Each timeout or illegal state resets the iterator so it can be used
	 * again. If all 3 tries fail, the result is TIMEDOUT, not an exception. SHUTDOWN is
	 * returned when the iterator reports no next element.
	 */
	public IteratorStatus hasNext(ConsumerIterator<K, V> iterator) {
		int retry = 3;
		while (retry > 0) {
			try {
				if (iterator.hasNext()) {
					return IteratorStatus.HASNEXT;
				}
				return IteratorStatus.SHUTDOWN;
			} catch (ConsumerTimeoutException cte) {
				iterator.resetState();
				retry--;
			} catch (IllegalStateException ise) {
				iterator.resetState();
				retry--;
			}
		}
		return IteratorStatus.TIMEDOUT;
	}

	private enum IteratorStatus {
		HASNEXT, SHUTDOWN, TIMEDOUT
	};

	private synchronized boolean stopRecoveryLoop() {
		return stopRecoveryLoop;
	}

}
