package oracle.sysman.emSDK.emaas.platform.messaging.consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emSDK.emaas.platform.messaging.reg.utils.DefaultServiceLocator;
import oracle.sysman.emSDK.emaas.platform.messaging.reg.utils.LookupQuery;
import oracle.sysman.emSDK.emaas.platform.messaging.reg.utils.ServiceLocator;
import oracle.sysman.emSDK.emaas.platform.messaging.zk.utils.ZKOffsetsFetcher;

import org.apache.kafka.clients.consumer.Consumer;
import org.apache.kafka.clients.consumer.ConsumerRecord;
import org.apache.kafka.clients.consumer.ConsumerRecords;
import org.apache.kafka.clients.consumer.OffsetAndMetadata;
import org.apache.kafka.common.TopicPartition;
import org.apache.kafka.common.errors.InterruptException;
import org.apache.kafka.common.errors.WakeupException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An abstract class for consuming published events of a Topic. This implementation
 * uses the Kafka Consumer API. The actual processing of events is to be done 
 * in subclasses on event-list basis by implementing processEventList(List<Event>) method. 
 * This event-list processing is done with respect to a configured maximum timeout time and
 * maximum event-batch size, determined via the configureMaxBatchSize and 
 * configureMaxBatchTimeMillis methods. If there are no events to be processed in a 
 * given timeout interval, then processEventList(List<Event>) is not invoked.
 *
 */
public abstract class EventConsumer implements Runnable {

  private static final Logger logger = LoggerFactory.getLogger(EventConsumer.class);
  private static final String KAFKA_SERVICE_NAME = "Kafka";
  private static final String KAFKA_SERVICE_VERSION = "2.+";

  private static final String DEFAULT_SESSION_TIMEOUT = "30000";
  private static final String DEFAULT_HEARTBEAT_INTERVAL = "10000";
  private static final long DEFAULT_CONSUMER_POLL_TIMEOUT = 1000;
  private static final String DEFAULT_AUTO_COMMIT_FLAG = "false";
  private static final String DEFAULT_AUTO_OFFSET_RESET = "earliest";
  private static final int DEFAULT_MAX_BATCH_SIZE = 5;
  private static final long DEFAULT_MAX_BATCH_TIME_MS = 1000;


  // if set to true, the stream processing will stop
  private boolean stopRecoveryLoop = false;

  private final String name;
  private final ServiceLocator locator;
  private final String topic;
  private final String groupId;
  private final EventFactory eventFactory;
  private final Properties overrideProps = new Properties();
  private int maxBatchSize = DEFAULT_MAX_BATCH_SIZE;
  private long maxBatchTimeMs = DEFAULT_MAX_BATCH_TIME_MS;
  
  private boolean injectedConsumer = false;
  private Consumer<byte[], byte[]> consumer;
  private Iterator<ConsumerRecord<byte[], byte[]>> recordIter;

  public EventConsumer(final String name,  String registryUrls, String topic, String groupId, EventFactory eventFactory) {
    this(name, new DefaultServiceLocator(registryUrls), topic, groupId, eventFactory, null);
  }
  
  /**
   * Package-private so a prepared Consumer can be injected; when one is given,
   * createConsumerConnector never builds, replaces or subscribes a consumer. A null name is
   * allowed and only affects thread naming.
   */
  EventConsumer(final String name, final ServiceLocator locator,
      final String topic, final String groupId, final EventFactory eventFactory,
      final Consumer<byte[], byte[]> consumer) {
    if (locator == null)
      throw new IllegalArgumentException("service locator must be non-empty");
    if (topic == null || topic.isEmpty())
      throw new IllegalArgumentException("topic must be non-empty");
    if (groupId == null || groupId.isEmpty())
      throw new IllegalArgumentException("groupId must be non-empty");
    if (eventFactory == null)
      throw new IllegalArgumentException("eventFactory must be non-null");
    this.name = name;
    this.locator = locator;
    this.topic = topic;
    this.groupId = groupId;
    this.eventFactory = eventFactory;
    if (consumer != null) {
      this.consumer = consumer;
      injectedConsumer = true;
    }
  }
  
  /**
   * Mirrors KafkaConsumer.createDefaultConsumerProps; entries from configure() are applied on top
   * of this result, so they win over any of these values.
   */
  private Properties buildConsumerConfig(String brokerList, String groupId,
      int maxBatchSize) {
    Properties consumerProps = new Properties();
    // group.id is a string that uniquely identifies a set of consumers
    // within the same consumer group
    consumerProps.put("group.id", groupId);
    // host:port of Kafka server
    consumerProps.put("bootstrap.servers", brokerList);
    // manual commit of offsets
    consumerProps.put("enable.auto.commit", DEFAULT_AUTO_COMMIT_FLAG);
    // default to earliest offset when offset value is not found in server
    consumerProps.put("auto.offset.reset", DEFAULT_AUTO_OFFSET_RESET);
    // if no heart beats are received by the broker for a group member within
    // the session timeout, the broker will remove the consumer from the group
    // and trigger a rebalance
    consumerProps.put("session.timeout.ms", DEFAULT_SESSION_TIMEOUT);
    // Heartbeat interval is kept at a third of the session timeout, 10000 against 30000, so a
    // couple of missed heartbeats do not evict the member.
    consumerProps.put("heartbeat.interval.ms", DEFAULT_HEARTBEAT_INTERVAL);
    // maximum number of records returned in a single call to poll
    consumerProps.put("max.poll.records", maxBatchSize);
    // Configure the byte array deserializer
    consumerProps.put("key.deserializer",
        "org.apache.kafka.common.serialization.ByteArrayDeserializer");
    consumerProps.put("value.deserializer",
        "org.apache.kafka.common.serialization.ByteArrayDeserializer");
    return consumerProps;
  }

  /**
   * Get name of consumer associated with instance of this class.
   * 
   * @return the consumer name, may be null
   */
  public String getName() {
    return name;
  }
  
  /**
   * Returns the {@link Consumer} instance associated with this EventConsumer.
   * Available for subclasses.
   * 
   * @return the underlying Kafka consumer
   */
  protected Consumer<byte[], byte[]> consumer() {
    return consumer;
  }

  /**
   * Configure low level Kafka consumer.
   *
   * @param key Kafka consumer config key (e.g, auto.offset.reset)
   * @param val Kafka consumer config value (e.g, earliest, smallest)
   */
  public void configure(final String key, final String val) {
    // Takes effect only on the next connector creation, and never when a Consumer was injected.
    overrideProps.setProperty(key, val);
  }

  /**
   * Configure the max batch size to determine how many events we can hold before forcing processEventList
   *
   * @param maxBatchSize max batch size in events
   */
  public void configureMaxBatchSize(int maxBatchSize) {
    // Used both as the poll record limit and as the loop bound in fillBatch; it is read when a
    // consumer is built, so a change applies after the next reinitialization.
    this.maxBatchSize = maxBatchSize;
  }

  /**
   * Configure the max time to wait for events before forcing processEventList
   *
   * @param maxBatchTimeMillis max batch time in ms
   */
  public void configureMaxBatchTimeMillis(long maxBatchTimeMillis) {
    // Read at the start of every fillBatch call, so a change applies from the next batch onwards.
    this.maxBatchTimeMs = maxBatchTimeMillis;
  }

  @Override
  public void run() {
    // The original thread name is restored only if internalRun returns normally; an exception
    // escaping it leaves the consumer name on the thread.
    String orgName = Thread.currentThread().getName();
    // rename the current Thread while consuming, restored afterwards
    if (name != null && name.trim().length()>0)
      Thread.currentThread().setName(name.trim());
    internalRun();
    Thread.currentThread().setName(orgName);
  }
  
  private void internalRun() {
    logger.info("Starting Kafka Consumer for Topic [{}].", topic);

    // Each pass builds a fresh connection; after any unexpected exception the loop waits four
    // seconds and starts over, so the consumer only ends on stop(), interruption or an error that
    // escapes this loop.
    while (!stopRecoveryLoop() && !Thread.currentThread().isInterrupted()) {
      try {
        createConsumerConnector();
        logger.info("Kafka Consumer for Topic [{}] was successfully initialized.", topic);
        processStream();
      } catch (InterruptedException ex) {
        logger.info("Kafka consumer for Topic [{}] was interrupted.", topic);
        stopConsumer();
        // restore the interrupt status for the caller
        Thread.currentThread().interrupt();
        return;
      } catch (Exception ex) {
        logger.warn("Unexpected excption occurred for Topic [{}], will re-initialize.", topic);
        logger.warn("Exception detail", ex);
        try {
          // this will avoid getting in a tight loop of reconnects when
          // something unforeseen happens
          Thread.sleep(4000L);
        } catch (InterruptedException intException) {
          logger.info("Kafka consumer for Topic [{}] was interrupted.", topic);
          stopConsumer();
          // restore the interrupt status for the caller
          Thread.currentThread().interrupt();
          return;
        }
      }
      logger.info("Kafka Consumer for Topic [{}] will be reinitialized.", topic);
    }
    // Reached after stop() or an interrupt seen at the loop head; the consumer is closed even if
    // it was injected.
    stopConsumer();
    logger.info("Kafka consumer for Topic [{}] has been stopped.", topic);
  }

  private void createConsumerConnector() throws InterruptedException {
    if (!injectedConsumer) {
      // we will leverage the general KafkaConsumer implementation
      stopConsumer();
      LookupQuery lookupQuery = new LookupQuery(KAFKA_SERVICE_NAME,KAFKA_SERVICE_VERSION);
      String brokerList = locator.locate(lookupQuery);
      logger.info("Located {} service at [{}]",lookupQuery.getServiceName(),brokerList);
      Properties consumerProps = buildConsumerConfig(brokerList, groupId, maxBatchSize);
      logger.info("Consumer override config: {}", overrideProps);
      // Override properties are applied last, so they replace built-in values such as group.id or
      // max.poll.records.
      consumerProps.putAll(overrideProps);
      consumer = new org.apache.kafka.clients.consumer.KafkaConsumer<byte[], byte[]>(consumerProps);
      consumer.subscribe(Arrays.asList(topic),new RebalanceListener());
    }
  }

  private void processStream() {
    // The first poll joins the group and receives the partition assignment, which migrateZKOffsets
    // needs before it can read consumer.assignment().
    recordIter = consumer.poll(0).iterator();
    // Runs once per connection, before any batch, so seek positions are set before records are
    // taken from later polls.
    migrateZKOffsets();
    // the batch lists are reused and cleared once a batch has been handled
    List<Event> eventBatch = new ArrayList<Event>(maxBatchSize);
    List<Event> filteredEvents = new ArrayList<Event>(maxBatchSize);
    for(;;) {
      try {
        if (stopRecoveryLoop() || Thread.currentThread().isInterrupted()) {
          break;
        }
        // Records are fetched in batches via poll(). If not enough events
        // arrive, the maxBatchTimeMs variable ends the wait period so that
        // non-full batches of events are passed on to processEventList.
        Map<TopicPartition,OffsetAndMetadata> toCommit = 
            fillBatch(eventBatch,filteredEvents);
        // process the batch (note: could be empty and that is ok)
        processBatch(eventBatch, filteredEvents, toCommit);
      } catch (final ShutdownException ignore) {
        break;
      }
    }
  }
  
  /*
   * Migrate offset values from Zookeeper to Kafka.
   */
  private void migrateZKOffsets() {
    Set<TopicPartition> currentAssignment = consumer.assignment();
    // With no assignment yet, such as when the first poll returned before the group formed, no
    // migration is done for this connection.
    if (currentAssignment.isEmpty()) {
      logger.warn("Consumer has no topic/partitions to read from");
      return;
    }
    Map<TopicPartition,OffsetAndMetadata> zkOffsetsMap = 
        ZKOffsetsFetcher.fetch(locator, groupId, currentAssignment);
    if (zkOffsetsMap.isEmpty()) {
      logger.info("No offsets found in Zookeeper for group {}",groupId);
      return;
    }
    for (Map.Entry<TopicPartition,OffsetAndMetadata> zkOffsetItem : zkOffsetsMap.entrySet()) {
      TopicPartition topicPartition = zkOffsetItem.getKey();
      OffsetAndMetadata zkOffsetMetadata = zkOffsetItem.getValue();
      long zkOffset = zkOffsetMetadata.offset();
      long kafkaOffset = -1; // -1 if no offset is committed in Kafka
      OffsetAndMetadata kafkaOffsetMetadata = consumer.committed(topicPartition);
      if (kafkaOffsetMetadata != null)
        kafkaOffset = kafkaOffsetMetadata.offset();
      // Moves forward only: the position jumps to the ZooKeeper offset when it is greater than the
      // committed Kafka offset. For example, zk 120 against kafka 100 seeks to 120, while zk 90
      // against kafka 100 leaves the position alone.
      if (zkOffset > kafkaOffset) {
        consumer.seek(topicPartition, zkOffset);
      } else {
        logger.info("No migration necessary, zk-offset {} < kafka-offset {}",zkOffset,kafkaOffset);
      }
    }
  }
  
  private Map<TopicPartition, OffsetAndMetadata> fillBatch(
      List<Event> events, List<Event> filteredEvents) throws ShutdownException {
    Map<TopicPartition, OffsetAndMetadata> offsetsToCommit = 
        new HashMap<TopicPartition, OffsetAndMetadata>();
    // The time limit is wall-clock, so with the default settings a batch closes at 5 events or
    // after about 1000 ms, whichever comes first. A single poll can still block for up to a second
    // after the deadline.
    long batchEndTimeMs = System.currentTimeMillis() + maxBatchTimeMs;
    if (events.size() >= maxBatchSize) {
      // A full batch is waiting to be handled again: poll with paused partitions so the consumer
      // stays in its group, and rewind any records that still arrive. Partitions paused elsewhere,
      // for example by a PauseResumeController, stay paused.
      Set<TopicPartition> held = new HashSet<TopicPartition>(consumer.assignment());
      held.removeAll(consumer.paused());
      consumer.pause(held);
      try {
        ConsumerRecords<byte[], byte[]> records = consumer.poll(DEFAULT_CONSUMER_POLL_TIMEOUT);
        for (TopicPartition tp : records.partitions()) {
          consumer.seek(tp, records.records(tp).get(0).offset());
        }
      } catch (WakeupException | InterruptException e) {
        throw new ShutdownException("consumer iterator for topic=[" + topic  + "] was shutdown");
      } finally {
        held.retainAll(consumer.assignment());
        consumer.resume(held);
      }
      return offsetsToCommit;
    }
    while (events.size() < maxBatchSize
        && System.currentTimeMillis() < batchEndTimeMs) {
      IteratorStatus itrStatus = hasNext();
      if (itrStatus == IteratorStatus.HASNEXT) {
        ConsumerRecord<byte[], byte[]> mm = recordIter.next();
        logger.trace("processStream(): received message: topic={} partition={} offset={}",
            new Object[]{topic, mm.partition(), mm.offset()});
        Event event = createEvent(mm);
        boolean filter = false;
        // Records the next offset to read for each partition, replacing earlier entries, so the
        // map holds the highest offset plus one per partition.
        offsetsToCommit.put(new TopicPartition(mm.topic(), mm.partition()),
            new OffsetAndMetadata(mm.offset() + 1));
        try {
          // always call filterEvent, with exception-handler; do this out of
          // the 'events.add()'; this way we allow other events to pass if this
          // one fails.
          filter = filterEvent(event);
        } catch (final Exception filterEx) {
          logger.warn("fillBatch(): failed to filterEvent(Event) on: topic={} partition={} offset={}: ",
              new Object[]{topic, mm.partition(), mm.offset()});
          // A filter that throws counts as "keep", so the event still reaches processEventList.
          filter = false;
        }
        if (!filter) {
          events.add(event);
        } else {
          // even if filtered out, we still need to commit the offset
          filteredEvents.add(event);
        }
      } else if (itrStatus == IteratorStatus.TIMEDOUT) {
        logger.trace("processStream(): consumer iterator for topic=[{}] received timeout",topic);
      } else if (itrStatus == IteratorStatus.SHUTDOWN) {
        logger.trace("processStream(): consumer iterator for topic=[{}] was shutdown", topic);
        // Leaves processStream, and through it the recovery loop check, while keeping events
        // already collected in the lists.
        throw new ShutdownException("consumer iterator for topic=[" + topic  + "] was shutdown");
      }
    }
    return offsetsToCommit;
  }

  /**
   * Commits only after a successful handoff. When the handler fails, nothing is committed and the
   * events are offered again with the next batch. The offset map for this round is still dropped,
   * which means the retried events' offsets are committed only once a later round covers the same
   * partitions.
   */
  private void processBatch(
      List<Event> eventBatch, List<Event> filteredEvents, Map<TopicPartition, OffsetAndMetadata> toCommit) {
    // hand off the batch (note: could be empty and that is ok)
    if (eventBatch.size() > 0) {
      // eventBatch is cleared only if it was handled successfully
      boolean handled = false;
      try {
        logger.trace("Sending {} records. Details: {}", eventBatch.size(), eventString(eventBatch));
        processEventList(eventBatch);
        handled = true;
      } catch (Exception ex) {
        logger.error("processStream(): exception thrown by event handler", ex);
      } 
      if (handled) {
        logger.trace("Committing Offset for {} records. Details: {}", eventBatch.size(), eventString(eventBatch));
        eventBatch.clear();
        filteredEvents.clear();
        // commit on highest offsets
        // offsets are moved to the next offset available to commit
        commitSync(toCommit);
      }
    } else if (filteredEvents.size()>0) {
      // if (eventBatch.size()>0) is false, we may still have non-empty
      // filteredEvents set whose offsets need to be committed
      try {
        // Runs when every event in the window was filtered out, so the position still advances
        // past them.
        commitSync(toCommit);
      } finally {
        filteredEvents.clear();
      }
    }
  }

  /**
   * Subclass method to do additional filtering.
   * You can intercept and ignore events of certain types from a topic by
   * overriding this method. The EventConsumer will already call filterEvent()
   * before adding the event to the batch of events to be processed by
   * {@link #processEventList(List)}.
   * 
   * @param event
   *          an event published by producers
   * @return true if the event needs to be filtered out, false otherwise
   */
  protected abstract boolean filterEvent(final Event event);

  /**
   * Processes a batch of <code>Event</code> records. Offsets are committed
   * only if this method returns without an exception.
   *
   * @param events a list of <code>Event</code> records
   */
  protected abstract void processEventList(List<Event> events);
  
  /**
   * Commit errors other than wakeup are logged and ignored, so the loop goes on and the same
   * records may be delivered again after a restart.
   */
  private void commitSync(Map<TopicPartition, OffsetAndMetadata> offsets) {
    try {
      // the offsets should reflect the next message to consume
      // Example: if we read record 1, we should call commitSync with 
      // offset=2
      consumer.commitSync(offsets);
    } catch (WakeupException e) {
      logger.warn("commitSync(): wakeup exception", e);
      // a wakeup happens when another thread calls wakeup().
      // That means we are probably stopping the consumer. so we
      // attempt to commit from this thread.
      commitSync(offsets);
      throw e;
    } catch (Exception ignore) {
      logger.warn("commitSync(): exception during commit", ignore);
    } finally {
      // offsets are cleared after each commit attempt
      offsets.clear();
    }
  }
  
  private Event createEvent(ConsumerRecord<byte[], byte[]> mm) {
      // Converts the key with the platform default charset, while a null key stays null in the
      // metadata.
      String kafkaKey = mm.key() == null ? null : new String(mm.key());
      byte[] kafkaMessage = mm.value();
      long checksum = mm.checksum();
      // Important! - put decoded metadata in HashMap below, otherwise
      // metadata won't be accessible on higher level
      Map<String,String> metadata = new HashMap<String,String>();
      // Records the time the record was read here, not the record's own Kafka timestamp.
      metadata.put(Event.TIMESTAMP_KEY,Long.toString(System.currentTimeMillis()));
      metadata.put(Event.TOPIC_KEY,topic);
      metadata.put(Event.KEY_KEY,kafkaKey);
      metadata.put(Event.PARTITION_KEY,Integer.toString(mm.partition()));
      metadata.put(Event.OFFSET_KEY,Long.toString(mm.offset()));
      metadata.put(Event.CHECKSUM_KEY,Long.toString(checksum));
      
      return eventFactory.createEvent(metadata,kafkaMessage);
  }

  private IteratorStatus hasNext()
  {
    if (!recordIter.hasNext()) {
      try {
        // Poll wakeups and Kafka interrupts both become SHUTDOWN, which ends processStream; the
        // outer loop then decides whether to reconnect or stop.
        recordIter = consumer.poll(DEFAULT_CONSUMER_POLL_TIMEOUT).iterator();
      } catch (WakeupException | InterruptException e) {
        return IteratorStatus.SHUTDOWN;
      }
      // An empty poll is reported as TIMEDOUT, and fillBatch keeps waiting until its deadline.
      if (!recordIter.hasNext())
        return IteratorStatus.TIMEDOUT;
    } 
    if (recordIter.hasNext())
      return IteratorStatus.HASNEXT;
    else 
      return IteratorStatus.SHUTDOWN;
  }

  private enum IteratorStatus {
      HASNEXT,
      SHUTDOWN,
      TIMEDOUT
  };

  /**
   * Sets stopRecoveryLoop to true so that the stream processing stops
   * and the consumer is shut down.
   *
   */
  public synchronized void stop() {
    // Takes effect only at the next check, between batches or at the head of the recovery loop, so
    // a batch in progress is finished first.
    stopRecoveryLoop = true;
  }

  private void stopConsumer() {
    if (consumer != null) {
      try {
        consumer.close();
      } catch (Exception ex) {
        // A ConcurrentModificationException means another thread is using the consumer. It is
        // rethrown instead of being logged so that the problem is not hidden.
        if (ex instanceof ConcurrentModificationException)
          throw ex;  // consumer is not thread safe. if exception occurs, this is not resolvable at this point
        logger.warn("stopConsumer(): exception", ex);
      }
    }
  }

  /**
   * Synchronized to match stop(), so a stop requested from another thread is seen by the consuming
   * thread.
   */
  private synchronized boolean stopRecoveryLoop() {
    return stopRecoveryLoop;
  }

  private String eventString(final List<Event> eventList) {
    StringBuilder _buff = new StringBuilder();
    for (int i = 0; i < eventList.size(); i++) {
      Event event = eventList.get(i);
      Map<String,String> metadata = event.getMetadata();
      if (metadata != null) {
          // Events without metadata are skipped, and the numbering keeps the position in the list,
          // so some numbers can be missing.
          _buff.append(" {").append(i+1).append(".").append(" ")
                  .append(metadata.get(Event.TIMESTAMP_KEY)).append(" ")
                  .append(metadata.get(Event.TOPIC_KEY)).append(" ")
                  .append(metadata.get(Event.KEY_KEY)).append(" ")
                  .append(metadata.get(Event.PARTITION_KEY)).append(" ")
                  .append(metadata.get(Event.OFFSET_KEY)).append(" ")
                  .append(metadata.get(Event.CHECKSUM_KEY)).append("}");
      }
    }
    return _buff.toString();
  }
}
