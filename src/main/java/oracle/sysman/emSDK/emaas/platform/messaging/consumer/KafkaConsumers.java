package oracle.sysman.emSDK.emaas.platform.messaging.consumer;

import oracle.sysman.emSDK.emaas.platform.messaging.reg.utils.ServiceLocator;

/**
 * Provides simple methods that invoke EventConsumer constructors without
 * casting the parameters or their return values.
 * 
 */
public class KafkaConsumers {

  /**
   * Invokes the KafkaConsumer constructor that takes no name argument and null
   * event filter.
   * 
   * @see KafkaConsumer#KafkaConsumer(String,String,String,EventHandler)
   * @see KafkaConsumer#KafkaConsumer(String,String,String,EventHandler,EventFilter)
   * @param registryUrls
   * @param topic
   * @param groupId
   * @param eventHandler
   * @return the new consumer
   */
  public static KafkaConsumer create(String registryUrls, String topic,
      String groupId, EventHandler eventHandler) {
    // Same as the four-argument KafkaConsumer constructor: no name and no filter.
    return new KafkaConsumer(registryUrls, topic, groupId, eventHandler, null);
  }

  /**
   * Invokes the KafkaConsumer constructor that takes a null name argument.
   * 
   * @see KafkaConsumer#KafkaConsumer(String,String,String,EventHandler)
   * @see KafkaConsumer#KafkaConsumer(String,String,String,EventHandler,EventFilter)
   * @param registryUrls
   * @param topic
   * @param groupId
   * @param eventHandler
   * @param eventFilter
   * @return the new consumer
   */
  public static KafkaConsumer create(String registryUrls, String topic,
      String groupId, EventHandler eventHandler, EventFilter eventFilter) {
    // A null name means the consuming thread keeps its own name while run() executes.
    return new KafkaConsumer(null, registryUrls, topic, groupId, eventHandler,
        eventFilter);
  }

  /**
   * Invokes the KafkaConsumer constructor that takes a name argument and the
   * default event factory.
   * 
   * @see KafkaConsumer#KafkaConsumer(String,String,String,EventHandler)
   * @see KafkaConsumer#KafkaConsumer(String,String,String,EventHandler,EventFilter)
   * @see KafkaConsumer#KafkaConsumer(String,String,String,EventHandler,EventFilter,EventFactory)
   * @param name
   * @param registryUrls
   * @param topic
   * @param groupId
   * @param eventHandler
   * @param eventFilter
   * @return the new consumer
   */
  public static KafkaConsumer create(String name, String registryUrls,
      String topic, String groupId, EventHandler eventHandler,
      EventFilter eventFilter) {
    return new KafkaConsumer(name, registryUrls, topic, groupId, eventHandler,
        eventFilter);
  }

  /**
   * Invokes the KafkaConsumer constructor that takes a name argument and an
   * event factory.
   * 
   * @see KafkaConsumer#KafkaConsumer(String,String,String,EventHandler)
   * @see KafkaConsumer#KafkaConsumer(String,String,String,EventHandler,EventFilter)
   * @see KafkaConsumer#KafkaConsumer(String,String,String,EventHandler,EventFilter,EventFactory)
   * @param name
   * @param registryUrls
   * @param topic
   * @param groupId
   * @param eventHandler
   * @param eventFilter
   * @param eventFactory
   * @return the new consumer
   */
  public static KafkaConsumer create(String name, String registryUrls,
      String topic, String groupId, EventHandler eventHandler,
      EventFilter eventFilter, EventFactory eventFactory) {
    return new KafkaConsumer(name, registryUrls, topic, groupId, eventHandler,
        eventFilter, eventFactory);
  }

  /**
   * Invokes the KafkaConsumer constructor with supplied name, event factory
   * and service locator.
   * 
   * @param name
   * @param locator
   * @param topic
   * @param groupId
   * @param eventHandler
   * @param eventFilter
   * @param eventFactory
   * @return the new consumer
   */
  public static KafkaConsumer create(String name, ServiceLocator locator,
      String topic, String groupId, EventHandler eventHandler,
      EventFilter eventFilter, EventFactory eventFactory) {
    // Passing a null Consumer makes the consumer look up brokers through the locator and build its
    // own Kafka client.
    return new KafkaConsumer(name, locator, topic, groupId, eventHandler,
        eventFilter, eventFactory, null);
  }

  /**
   * Invokes the {@link PauseResumeKafkaConsumer} constructor that takes null
   * name argument and null event filter.
   * 
   * @see PauseResumeKafkaConsumer#PauseResumeKafkaConsumer(String,ServiceLocator,String,String,PauseResumeEventHandler,EventFilter,EventFactory)
   * @see PauseResumeKafkaConsumer#PauseResumeKafkaConsumer(String,String,String,String,PauseResumeEventHandler,EventFilter)
   * @param registryUrls
   * @param topic
   * @param groupId
   * @param eventHandler
   * @return the new consumer
   */
  public static PauseResumeKafkaConsumer create(String registryUrls,
      String topic, String groupId, PauseResumeEventHandler eventHandler) {
    // No name and no filter, so every event reaches the handler and the thread name is left
    // unchanged.
    return new PauseResumeKafkaConsumer(null, registryUrls, topic, groupId,
        eventHandler, null);
  }

  /**
   * Invokes the {@link PauseResumeKafkaConsumer} constructor that takes null
   * name argument.
   * 
   * @see PauseResumeKafkaConsumer#PauseResumeKafkaConsumer(String,ServiceLocator,String,String,PauseResumeEventHandler,EventFilter,EventFactory)
   * @see PauseResumeKafkaConsumer#PauseResumeKafkaConsumer(String,String,String,String,PauseResumeEventHandler,EventFilter)
   * @param registryUrls
   * @param topic
   * @param groupId
   * @param eventHandler
   * @param eventFilter
   * @return the new consumer
   */
  public static PauseResumeKafkaConsumer create(String registryUrls,
      String topic, String groupId, PauseResumeEventHandler eventHandler,
      EventFilter eventFilter) {
    return new PauseResumeKafkaConsumer(null, registryUrls, topic, groupId,
        eventHandler, eventFilter);
  }

  /**
   * Invokes the {@link PauseResumeKafkaConsumer} constructor with supplied name.
   * 
   * @see PauseResumeKafkaConsumer#PauseResumeKafkaConsumer(String,ServiceLocator,String,String,PauseResumeEventHandler,EventFilter,EventFactory)
   * @see PauseResumeKafkaConsumer#PauseResumeKafkaConsumer(String,String,String,String,PauseResumeEventHandler,EventFilter)
   * @param name
   * @param registryUrls
   * @param topic
   * @param groupId
   * @param eventHandler
   * @param eventFilter
   * @return the new consumer
   */
  public static PauseResumeKafkaConsumer create(String name,
      String registryUrls, String topic, String groupId,
      PauseResumeEventHandler eventHandler, EventFilter eventFilter) {
    return new PauseResumeKafkaConsumer(name, registryUrls, topic, groupId,
        eventHandler, eventFilter);
  }

  /**
   * Invokes the {@link PauseResumeKafkaConsumer} constructor with supplied name
   * and event factory.
   * 
   * @see PauseResumeKafkaConsumer#PauseResumeKafkaConsumer(String,ServiceLocator,String,String,PauseResumeEventHandler,EventFilter,EventFactory)
   * @see PauseResumeKafkaConsumer#PauseResumeKafkaConsumer(String,String,String,String,PauseResumeEventHandler,EventFilter)
   * @param name
   * @param registryUrls
   * @param topic
   * @param groupId
   * @param eventHandler
   * @param eventFilter
   * @param eventFactory
   * @return the new consumer
   */
  public static PauseResumeKafkaConsumer create(String name,
      String registryUrls, String topic, String groupId,
      PauseResumeEventHandler eventHandler, EventFilter eventFilter,
      EventFactory eventFactory) {
    return new PauseResumeKafkaConsumer(name, registryUrls, topic, groupId,
        eventHandler, eventFilter, eventFactory);
  }

  /**
   * Invokes the {@link PauseResumeKafkaConsumer} constructor with supplied name
   * and event factory and service locator.
   * 
   * @see PauseResumeKafkaConsumer#PauseResumeKafkaConsumer(String,ServiceLocator,String,String,PauseResumeEventHandler,EventFilter,EventFactory)
   * @see PauseResumeKafkaConsumer#PauseResumeKafkaConsumer(String,String,String,String,PauseResumeEventHandler,EventFilter)
   * @param name
   * @param locator
   * @param topic
   * @param groupId
   * @param eventHandler
   * @param eventFilter
   * @param eventFactory
   * @return the new consumer
   */
  public static PauseResumeKafkaConsumer create(String name,
      ServiceLocator locator, String topic, String groupId,
      PauseResumeEventHandler eventHandler, EventFilter eventFilter,
      EventFactory eventFactory) {
    // A null Consumer here means the consumer builds its Kafka client from brokers found through
    // the locator.
    return new PauseResumeKafkaConsumer(name, locator, topic, groupId,
        eventHandler, eventFilter, eventFactory, null);
  }

}
