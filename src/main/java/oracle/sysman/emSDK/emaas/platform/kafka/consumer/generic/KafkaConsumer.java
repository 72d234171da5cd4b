package oracle.sysman.emSDK.emaas.platform.kafka.consumer.generic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import kafka.consumer.Consumer;
import kafka.consumer.ConsumerConfig;
import kafka.consumer.ConsumerIterator;
import kafka.consumer.ConsumerTimeoutException;
import kafka.consumer.KafkaStream;
import kafka.javaapi.consumer.ConsumerConnector;
import kafka.message.MessageAndMetadata;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ConfigurationManager;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ServiceRegUtil;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The KafkaConsumer class can be used to consume messages from Kafka for a given topic
 * and deliver them to a EventHandler after optional filtering.
 * There is a one-to-one mapping between a Consumer instance and a Topic.
 * <p>
 * This implementation uses the running application's thread context for retrieving and processing
 * messages. Once instantiated, a caller would typically instantiate a thread, providing the KafkaConsumer
 * instance as an input argument and start the thread. Once started, the Consumer instance will continue
 * running until the thread it is running in is interrupted or the {@link KafkaConsumer#stop} method is called.
 * Therefore, it is important that the calling application manage the lifecycle of the Consumer/thread(s). 
 * <p>
 * The Consumer connects through ZooKeeper, whose end point is looked up from the registry URL(s).
 * <p>
 * Kafka messages will be retrieved and collected into lists up to a configured maximum number. When that
 * maximum is reached, or a configured amount of time has elapsed, the batch of messages will be provided
 * to the EventHandler after optional filtering. If the EventHandler processes the messages without an 
 * exception being thrown, Offsets for the event(s) will be committed and processing continues.  If an
 * exception is thrown by the EventHandler the Offsets are not committed for the current batch.
 * <p>
 * If an exception occurs while reading Kafka streams, the run loop will reinitialize the Consumer 
 * (and by definition, the streams). Once the {@link KafkaConsumer#stop} method is called, a flag is set
 * and the run loop will restart the Consumer only if that flag is not set. The method {@link KafkaConsumer#stop}
 * then calls ConsumerConnector.shutdown().
 */
public class KafkaConsumer implements Runnable {

	private static final Logger logger = LogManager.getLogger( KafkaConsumer.class.getName() );
	private final String name;
	
	private final String registryUrls;
	private final String topic;
	private final EventHandler eventHandler;
	private final EventFilter eventFilter;
	private final Properties configProps;
		
	/**
	 * Read and written only through synchronized methods so the run thread sees a stop() made from
	 * another thread.
	 */
	private boolean stopRecoveryLoop = false;
	private ConsumerConnector consumerConnector = null;

	private static final String ZK_SESSION_TIMEOUT_MS = "zookeeper.session.timeout.ms";
	private static final String ZK_SYNC_TIME_MS = "zookeeper.sync.time.ms";
	private static final String CONSUMER_TIMEOUT_MS = "consumer.timeout.ms";
	private static final String REBALANCE_MAX_RETRIES = "rebalance.max.retries";
	private static final String REBALANCE_BACKOFF_MS = "rebalance.backoff.ms";
	
	/**
	 * Batch limits; processStream flushes when either the count or the elapsed time is reached,
	 * whichever comes first.
	 */
	private int maxBatchSize = 5;
	private long maxBatchTimeMillis = 1000;

	/**
	 * Class constructor with no event filtering.
	 * 
	 * @param registryUrls Zookeeper registration URL(s) for the topic.
	 * @param topic Kafka topic
	 * @param groupId Kafka consumer group ID
	 * @param eventHandler The EventHandler instance to process event(s).
	 */	
	public KafkaConsumer(final String registryUrls, final String topic, 
			final String groupId, final EventHandler eventHandler){
		this(registryUrls, topic, groupId, eventHandler, null);
	}
	
	/**
	 * Class constructor.
	 * 
	 * @param registryUrls Zookeeper registration URL(s) for the topic.
	 * @param topic Kafka topic
	 * @param groupId Kafka consumer group ID
	 * @param eventHandler The EventHandler instance to process event(s).
	 * @param eventFilter Optional filter for processing of event(s). Null indicates no filtering.
	 */
	public KafkaConsumer(final String registryUrls, final String topic, 
			final String groupId, final EventHandler eventHandler, final EventFilter eventFilter){
		this(null, registryUrls, topic, groupId, eventHandler, eventFilter);
	}
	
	/**
	 * Class constructor.
	 * 
	 * @param name The name to be assigned to the Consumer instance (may be null).
	 * @param registryUrls Zookeeper registration URL(s) for the topic.
	 * @param topic Kafka topic
	 * @param groupId Kafka consumer group ID
	 * @param eventHandler The EventHandler instance to process event(s).
	 * @param eventFilter Optional filter for processing of event(s). Null indicates no filtering.
	 */
	public KafkaConsumer(final String name, final String registryUrls, final String topic, 
			final String groupId, final EventHandler eventHandler, final EventFilter eventFilter){
		
		// Checks run before any field is set, so a rejected call never yields a half-built
		// consumer.
		if(registryUrls == null || registryUrls.isEmpty()) {
			throw new IllegalArgumentException("registryURLs must be non-empty");
		}
		if(topic == null || topic.isEmpty()) {
			throw new IllegalArgumentException("topic must be non-empty");
		}
		if(groupId == null || groupId.isEmpty()) {
			throw new IllegalArgumentException("groupId must be non-empty");
		}		
		if(eventHandler == null) {
			throw new IllegalArgumentException("eventHandler must be non-null");
		}
		
		this.name = name;
		this.registryUrls = registryUrls;
		this.topic = topic;
		this.eventHandler = eventHandler;
		this.eventFilter = eventFilter;
		// Built once here; configure() mutates this same object, which is why it must precede
		// run().
		this.configProps = createDefaultConfigProps(groupId);		
	}
	
	private Properties createDefaultConfigProps(final String groupId){
		
		final Properties props = new Properties();

		String zkSessionTimeout = "30000";
		String zkSyncTime = "1000";
		String consumerTimeout = "1000";
		String rebalanceRetries = "4";
		String rebalanceBackOff = "5000";

		// A failing configuration lookup is not fatal; the literal defaults above stay in force.
		try {
			ConfigurationManager configManager = ConfigurationManager.getConfigManager();
			zkSessionTimeout = configManager.getModelConfigProperty(ZK_SESSION_TIMEOUT_MS, "30000");
			zkSyncTime = configManager.getModelConfigProperty(ZK_SYNC_TIME_MS, "1000");
			consumerTimeout = configManager.getModelConfigProperty(CONSUMER_TIMEOUT_MS, "1000");
			rebalanceRetries = configManager.getModelConfigProperty(REBALANCE_MAX_RETRIES, "4");
			rebalanceBackOff = configManager.getModelConfigProperty(REBALANCE_BACKOFF_MS, "5000");
		} catch (RuntimeException e) {
			// read default
			logger.warn("Error reading configuration file. Message: {}.", e.getMessage());
		}

		props.setProperty("group.id", groupId);
		props.setProperty(ZK_SESSION_TIMEOUT_MS, zkSessionTimeout);
		props.setProperty(ZK_SYNC_TIME_MS, zkSyncTime);
		props.setProperty(REBALANCE_MAX_RETRIES, rebalanceRetries);
		props.setProperty(REBALANCE_BACKOFF_MS, rebalanceBackOff);
		// With no committed offset for the group, reading starts at the earliest message rather
		// than the newest.
		props.setProperty("auto.offset.reset", "smallest");
		// Offsets are committed only by processStream after a batch succeeds; auto-commit would
		// acknowledge messages the handler never finished.
		props.setProperty("auto.commit.enable", "false");
		// timeout (in millisecs) for iterator.hasNext()
		props.setProperty(CONSUMER_TIMEOUT_MS, consumerTimeout);
		
		return props;
	}
	
	public String getName(){
		return name;
	}
	
	/**
	 * Set/reset the configuration property value.
	 * <p>
	 * NOTE: This method should be called prior to calling run().
	 * 
	 * @param key Name of the property
	 * @param val Value of the property
	 */
	public void configure(final String key, final String val) {
		configProps.setProperty(key, val);
	}
	
	/**
	 * Set the maximum number of messages in a single batch.
	 * <p>
	 * NOTE: This method should be called prior to calling run().
	 *         
	 * @param maxBatchSize Max number of messages in a single batch.
	 */	
	public void configureMaxBatchSize(final int maxBatchSize) {
		this.maxBatchSize = maxBatchSize;
	}
	
	/**
	 * Set the maximum age of messages in a single batch.
	 * <p>
	 * NOTE: This method should be called prior to calling run().
	 * 
	 * @param maxBatchTimeMillis Max age of messages in a single batch.
	 */
	public void configureMaxBatchTimeMillis(final long maxBatchTimeMillis) {
		this.maxBatchTimeMillis = maxBatchTimeMillis;
	}
	
	/**
	 * Thread run method to consume messages for the topic.
	 */
	@Override
	public void run() {
		
		// The thread name is restored afterwards so a pooled thread does not keep this consumer's
		// name.
		final String orgName = Thread.currentThread().getName();		
		if(name != null && name.trim().length() > 0) {
			Thread.currentThread().setName(name.trim());
		}
		
		internalRun();
		
		synchronized (this) {
			if (consumerConnector != null) {
				consumerConnector.shutdown();
			}
		}
		
		Thread.currentThread().setName(orgName);
	}

	private void internalRun() {
		
		if(logger.isInfoEnabled()) {
			logger.log(Level.INFO, "Starting Kafka Consumer for Topic [{}].", topic);
		}

		// Each pass builds a fresh connector; processStream returns on shutdown or throws, and the
		// loop then reconnects unless stopped or interrupted.
		while (!stopRecoveryLoop() && !Thread.currentThread().isInterrupted()) {
			try {
				// The previous connector is shut down before a new one is created so two
				// connectors never stay open for the same group.
				if(consumerConnector != null) {
					consumerConnector.shutdown();
				}
								
				final KafkaStream<byte[], byte[]> stream = createConsumerConnector();
				
				if(logger.isInfoEnabled()) {
					logger.log(Level.INFO, "Kafka Consumer for Topic [{}] was successfully initialized.", topic);
				}
				
				processStream(stream);
				
			} catch (InterruptedException ex) {
				if (logger.isInfoEnabled()) {
					logger.log(Level.INFO, "Kafka consumer for Topic [{}] was interrupted.", topic);
				}
				// Set interrupt flag and stop the consumer.
				Thread.currentThread().interrupt();
				// Returning skips the final stopped log; the restored interrupt flag lets the
				// owner see why the thread ended.
				return;
			} catch (Exception ex) {
				logger.log(Level.WARN, "Unexpected excption occurred for Topic [{}], will re-initialize.", topic);
				logger.log(Level.WARN, "Exception detail", ex);
				try {
					// Pauses 4 seconds between reconnect attempts so a persistent failure does not
					// spin.
					Thread.sleep(4000); // Throttle.
				} catch (InterruptedException e) {
					if (logger.isInfoEnabled()) {
						logger.log(Level.INFO, "Kafka consumer for Topic [{}] was interrupted.", topic);
					}
					// Set interrupt flag and stop the consumer.
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
		
		logger.log(Level.INFO, "Kafka consumer for Topic [{}] has been stopped.", topic);

	}

	private KafkaStream<byte[], byte[]> createConsumerConnector() throws InterruptedException {

		// Looked up on every reconnect so a moved ZooKeeper end point is picked up.
		final String zookeeper = getZooKeeperEndPoint(); // uses Zookeeper cluster.

		final ConsumerConfig config = createConsumerConfig(zookeeper);
		final ConsumerConnector connector = Consumer.createJavaConsumerConnector(config);
		synchronized (this) {
			consumerConnector = connector;
			if (stopRecoveryLoop) {
				connector.shutdown();
			}
		}

		final Map<String, Integer> topicCountMap = new HashMap<String, Integer>();
		// One stream for the topic, so all partitions assigned to this consumer are read
		// sequentially on this thread.
		topicCountMap.put(topic, 1);

		final Map<String, List<KafkaStream<byte[], byte[]>>> consumerMap = consumerConnector.createMessageStreams(topicCountMap);
		final List<KafkaStream<byte[], byte[]>> streams = consumerMap.get(topic);

		return streams.get(0);
	}

	private String getZooKeeperEndPoint() throws InterruptedException {
		return ServiceRegUtil.getZooKeeperEndPoint(registryUrls);
	}

	private ConsumerConfig createConsumerConfig(final String zookeeper) {
		// Overwrites any zookeeper.connect set through configure() with the freshly looked-up
		// value.
		configProps.setProperty("zookeeper.connect", zookeeper); // Override cached value
		return new ConsumerConfig(configProps);
	}
	
	/**
	 * Hook called before stream processing starts.
	 */
	protected void onEnterProcessStream() {
	}
	
	/**
	 * Hook called before each blocking hasNext() check.
	 */
	protected void preHasNextCheck() {
	}
	
	/**
	 * Hook called after each hasNext() check.
	 */
	protected void postHasNextCheck() {
	}
	
	/**
	 * Hook called when stream processing ends.
	 */
	protected void onExitProcessStream() {
	}
	
	/**
	 * Uncommitted events stay in eventList across outer iterations, so a failed batch is retried
	 * before new messages are appended beyond maxBatchSize.
	 */
	private void processStream(final KafkaStream<byte[], byte[]> stream) {

		final ConsumerIterator<byte[], byte[]> itr = stream.iterator();

		final List<Event> eventList = new ArrayList<Event>();

		// Collect events that have been filtered here so that the offset can be
		// 'committed' (they are
		// no longer part of any uncommitted eventList).
		final List<Event> discardedEventList = new ArrayList<Event>();

		onEnterProcessStream();

		try {
			while (!stopRecoveryLoop() && !Thread.currentThread().isInterrupted()) {

				// Each iteration of this loop waits for up to configured
				// batchTime milliseconds
				// for the batch of events to grow to the configured
				// batchRecordCount.
				//
				// If batch-size is reached then there will be no waiting due to
				// the
				// short-circuit evaluation of the while condition.
				//

				final long batchEndTimeMillis = System.currentTimeMillis() + maxBatchTimeMillis;
				// eventList should always be empty here! But if it's not, the
				// eventHandler failed.
				// So, keep retrying (in an outer loop) until it's
				// drained/processed by the eventHandler.

				while (eventList.size() < maxBatchSize && System.currentTimeMillis() < batchEndTimeMillis) {

					// Hooks around the blocking itr.hasNext() call.
					preHasNextCheck();

					// hasNext blocks at most consumer.timeout.ms (default 1000) before reporting
					// TIMEDOUT, so the batch deadline is checked at least that often.
					final IteratorStatus itrStatus = hasNext(itr);

					postHasNextCheck();

					if (itrStatus == IteratorStatus.HASNEXT) {

						final MessageAndMetadata<byte[], byte[]> mm = itr.next();

						if (logger.isTraceEnabled()) {
							logger.log(Level.TRACE,
									"processStream(): received message: topic={} partition={} offset={}", topic,
									mm.partition(), mm.offset());
						}

						// Each event gets a fresh metadata map whose timestamp is receive time,
						// not the Kafka message time.
						final Event event = createEvent(mm);

						if (eventFilter != null && eventFilter.filterEvent(event)) {
							// Event was 'filtered' -> don't add it to the
							// eventList but track it for 'commit'.
							discardedEventList.add(event);
						} else {
							// Add to event list for eventual batch-processing
							// by eventHandler.
							eventList.add(event);
						}

					} else if (itrStatus == IteratorStatus.TIMEDOUT) {
						// Keep collecting until the batch time has elapsed.
						continue;
					} else if (itrStatus == IteratorStatus.SHUTDOWN) {
						// Shouldn't have been *shutdown* for some reason (most
						// likely the Consumer was stopped).
						// Recovery loop will check shutdown flag to see if
						// stopped or not, re-initialize accordingly.
						if (logger.isTraceEnabled()) {
							logger.log(Level.TRACE, "processStream(): consumer iterator for topic=[{}] was shutdown",
									topic);
						}
						// Shutdown abandons any collected but unhandled events without committing;
						// after reconnect they are read again from the last committed offset.
						return;
					}

				} // while collecting messages (retry this is "if(eventList.size() > 0)" block below)

				// With maxBatchSize 5 and maxBatchTimeMillis 1000, a batch goes out after 5 events
				// or about one second, whichever is first.
				if (eventList.size() > 0) {

					boolean handled = false;
					try {

						if (logger.isTraceEnabled()) {
							logger.log(Level.TRACE, "Sending {} records. Details: {}", eventList.size(),
									eventString(eventList));
						}

						eventHandler.processEventList(eventList);

						handled = true;

					} catch (Exception ex) {

						logger.log(Level.ERROR, "processStream(): exception thrown by event handler", ex);

						// If eventHandler throws exception then don't consider
						// the batch *handled* and DO NOT clear the eventList,
						// so the batch is retried.
					}

					// It's OK to commit after successful handling or after a
					// batch of only filtered events.
					if (handled) {

						if (logger.isTraceEnabled()) {
							logger.log(Level.TRACE, "Committing Offset for {} records. Details: {}", eventList.size(),
									eventString(eventList));
						}

						eventList.clear(); // resets the eventList for next
											// batch of events
						discardedEventList.clear();
						// commitOffsets covers everything read so far, including discarded events,
						// so both lists must be cleared together with it.
						consumerConnector.commitOffsets();
					}

				} else {
					// If no event-list but have discarded events then commit
					// their position and clear the discarded-events-list.
					if (discardedEventList.size() > 0) {
						// Only filtered events arrived in this window; commit so they are not
						// redelivered after a reconnect.
						consumerConnector.commitOffsets();
						discardedEventList.clear();
					}
				}

			}
		} finally {
			onExitProcessStream();
		}
	}

	private Event createEvent(final MessageAndMetadata<byte[], byte[]> mm) {

		// Decoded with the platform default charset.
		final String kafkaKey = mm.key() == null ? null : new String((byte[]) mm.key());
		final byte[] kafkaMessage = (byte[]) mm.message();

		// Copy/preserve the mm metadata in the new KafkaEvent object
		final Map<String, String> metadata = new HashMap<String, String>();
		metadata.put(Event.TIMESTAMP_KEY, String.valueOf(System.currentTimeMillis()));
		metadata.put(Event.TOPIC_KEY, topic);
		metadata.put(Event.KEY_KEY, kafkaKey);
		metadata.put(Event.PARTITION_KEY, Integer.toString(mm.partition()));
		metadata.put(Event.OFFSET_KEY, Long.toString(mm.offset()));

		return new Event(metadata, kafkaMessage);
	}

	private IteratorStatus hasNext(final ConsumerIterator<byte[], byte[]> itr) {
		try {
			// false from hasNext means the iterator was shut down, typically by stop() or a
			// connector shutdown.
			return itr.hasNext() ? IteratorStatus.HASNEXT : IteratorStatus.SHUTDOWN;
		} catch (ConsumerTimeoutException ex) {
			return IteratorStatus.TIMEDOUT;
		}
	}

	private enum IteratorStatus {
		HASNEXT, SHUTDOWN, TIMEDOUT
	}

	/**
	 * Stop the Consumer instance if/when it is running a loop to read events
	 * from Kafka. The internal stop flag is set prior to shutting down the
	 * consumer connector, so the Consumer does not attempt re-initialization.
	 */
	synchronized public void stop() {
		// The flag is set before shutdown so the run loop, woken by the shutdown, exits instead of
		// reconnecting.
		stopRecoveryLoop = true;
		if (consumerConnector != null) {
			consumerConnector.shutdown();
		}
	}

	synchronized private boolean stopRecoveryLoop() {
		return stopRecoveryLoop;
	}
	
	private String eventString(final List<Event> eventList){
		
		final StringBuilder _buff = new StringBuilder();
		
		for(int i = 0; i < eventList.size(); i++){			
			final Event event = eventList.get(i);
		    final Map<String,String> metadata = event.getMetadata();			
			if(metadata != null) {
				_buff.append(" {")
				.append(i+1).append(".")
				.append(" ").append(metadata.get(Event.TOPIC_KEY))
				.append(" ").append(metadata.get(Event.PARTITION_KEY))
				.append(" ").append(metadata.get(Event.OFFSET_KEY))
				.append("}");				
			}
		}
		return _buff.toString();
	}

}
