package oracle.sysman.emSDK.emaas.platform.messaging.consumer;

import java.util.List;
import java.util.Properties;

import oracle.sysman.emSDK.emaas.platform.messaging.reg.utils.DefaultServiceLocator;
import oracle.sysman.emSDK.emaas.platform.messaging.reg.utils.ServiceLocator;

import org.apache.kafka.clients.consumer.Consumer;

/**
 * Kafka specific implementation class of EventConsumer abstraction. 
 * Delegates to supplied EventHandler and EventFilter instances.
 *
 */
public class KafkaConsumer extends EventConsumer {

  /**
   * These values duplicate the private defaults in EventConsumer. Changing one here does not
   * affect consumers that EventConsumer builds itself.
   */
  public static final String DEFAULT_SESSION_TIMEOUT = "30000";
  public static final String DEFAULT_HEARTBEAT_INTERVAL = "10000";
  public static final long DEFAULT_CONSUMER_POLL_TIMEOUT = 1000;
  public static final String DEFAULT_AUTO_COMMIT_FLAG = "false";
  public static final String DEFAULT_AUTO_OFFSET_RESET = "earliest";
  public static final int DEFAULT_MAX_BATCH_SIZE = 5;
  public static final long DEFAULT_MAX_BATCH_TIME_MS = 1000;

  private final EventHandler eventHandler;
  private final EventFilter eventFilter;

  public KafkaConsumer(String registryUrls, String topic,  String groupId, EventHandler eventHandler)
  {
    this(registryUrls, topic, groupId, eventHandler, null);
  }

  public KafkaConsumer(String registryUrls, String topic,  String groupId, EventHandler eventHandler, EventFilter eventFilter)
  {
    this(null, registryUrls, topic, groupId, eventHandler, eventFilter);
  }
  
  public KafkaConsumer(String name, String registryUrls, String topic,  String groupId, EventHandler eventHandler, EventFilter eventFilter)
  {
    this(name, registryUrls, topic, groupId, eventHandler, eventFilter, new DefaultEventFactory());
  }
  
  public KafkaConsumer(String name, String registryUrls, String topic,  String groupId, EventHandler eventHandler, EventFilter eventFilter, EventFactory eventFactory) {
    this(name, new DefaultServiceLocator(registryUrls), topic, groupId, eventHandler, eventFilter,eventFactory);
  }

  public KafkaConsumer(String name, ServiceLocator locator, String topic,  String groupId, EventHandler eventHandler, EventFilter eventFilter, EventFactory eventFactory) {
    this(name, locator, topic, groupId, eventHandler, eventFilter,eventFactory, null);
  }
  
  /**
   * Package-private entry point that accepts an injected Consumer. The handler is checked only
   * after super() has already validated the locator, topic, group and factory.
   */
  KafkaConsumer(String name, ServiceLocator locator, String topic,  String groupId, EventHandler eventHandler, EventFilter eventFilter, EventFactory eventFactory, Consumer<byte[], byte[]> consumer) {
    super(name,locator, topic, groupId, eventFactory, consumer);
    if (eventHandler == null) {
      throw new IllegalArgumentException("eventHandler must be non-null");
    }
    this.eventHandler = eventHandler;
    this.eventFilter = eventFilter;
  }

  /**
   * Hands the batch over to the configured event handler.
   *
   * @param eventBatch a list of <code>Event</code> records
   */
  @Override
  protected void processEventList(List<Event> eventBatch) {
    eventHandler.processEventList(eventBatch);
  }

  @Override
  protected boolean filterEvent(final Event event) {
    // With no filter configured, every event is kept.
    return (eventFilter != null && eventFilter.filterEvent(event));
  }

  /**
   * Create default properties for Kafka Consumer that can be
   * used to instantiate a Consumer.
   *
   * @return Properties to be used by consumer.
   */
  public static Properties createDefaultConsumerProps(String brokerList,
      String groupId,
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
    // The heartbeat stays at a third of the session timeout, 10000 against 30000 ms.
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
}
