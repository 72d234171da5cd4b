/*
 * Sends messages to topics and hands out consumer controllers, keeping one producer per topic and
 * one controller per topic-and-group key in two concurrent maps. Each lookup reads its map first
 * and takes a lock only on a miss, then checks again under the lock, so concurrent first calls
 * create a single instance. Producers are built by the overridable createProducer and controllers
 * by createConsumerController. stop closes and clears every cached consumer and producer, so later
 * calls build fresh ones.
 */
package oracle.sysman.emaas.cos.mq.impl;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.locks.ReentrantLock;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.DaemonMessageProcessingState;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.MessageConsumerActivitiesListener;
import oracle.sysman.emaas.cos.mq.ConsumerStrategy;
import oracle.sysman.emaas.cos.mq.MessageConsumerController;
import oracle.sysman.emaas.cos.mq.MessageQConnector;
import oracle.sysman.emaas.cos.mq.MessageQException;
import oracle.sysman.emaas.cos.mq.Topic;
import oracle.sysman.emaas.cos.mq.TopicPartition;
import oracle.sysman.emaas.cos.mq.impl.servicemanager.BasicServiceMalfunctionException;
import oracle.sysman.emaas.cos.mq.impl.servicemanager.InternalMisConfigurationException;
import oracle.sysman.emaas.cos.mq.kafka.consumer.DefaultMQCallback;
import oracle.sysman.emaas.cos.mq.kafka.consumer.FairRebalancingTopicController;
import oracle.sysman.emaas.cos.mq.kafka.consumer.GenericTopicConsumer;
import oracle.sysman.emaas.cos.mq.kafka.producer.KafkaProducer;
import oracle.sysman.emaas.cos.mq.kafka.producer.MessageProducer;
import oracle.sysman.emaas.cos.mq.kafka.producer.NoOpsProducer;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Default Kafka MQ connector component
 * 
 */
@SuppressWarnings("unchecked")
public class DefaultMQConnector<K, T> implements MessageQConnector<K, T> {

	private static final Logger logger = LogManager.getLogger(DefaultMQConnector.class);
	
	/**
	 * Keyed by Topic, so cache hits depend on Topic's equals and hashCode; filled only by
	 * getProducer while processing is not suspended.
	 */
	private final ConcurrentMap<Topic, MessageProducer<K, T>> producersCache = new ConcurrentHashMap<>();
	
    /**
     * Keys are the topic's string form, a dash and the group name; see getConsumerController.
     */
    private final ConcurrentMap<String, MessageConsumerController<K,T>> consumers = new ConcurrentHashMap<>();

	/**
	 * One shared no-op instance returned by every getProducer call while daemon message processing
	 * is suspended; it is never put in producersCache.
	 */
	private final NoOpsProducer NoOpsProducer = new NoOpsProducer();
	
	/**
	 * Separate locks, so building a consumer controller never waits on building a producer; each
	 * lock serializes creation for all keys of its map, not per key.
	 */
	private final ReentrantLock consumerLock = new ReentrantLock();
	
	private final ReentrantLock producerLock = new ReentrantLock();
	
	@Override
	public void sendMessage(Topic topic, K key, T message) throws Exception {
		
		logger.info("Send message to topic");
		
		try {
			// Send failures of the two service exception types are logged and rewrapped as
			// MessageQException; while processing is suspended the send goes to the no-op
			// producer.
			getProducer(topic).sendMessage(key, message);
		} catch (InternalMisConfigurationException | BasicServiceMalfunctionException e) {
			
			logger.error("send message exception: ", e);
			
			throw new MessageQException(e);
		}

	}
	
	@Override
	public void sendMessage(TopicPartition topicPartition, K key, T message) throws MessageQException {
		
		logger.info("Send message to topic");
		
		try {
			// Same as the topic overload, but the explicit partition number is passed to the
			// producer's partition-aware send.
			getProducer(topicPartition.getTopic()).sendMessage(topicPartition.getPartition(), key, message);
		} catch (InternalMisConfigurationException | BasicServiceMalfunctionException e) {
			
			logger.error("send message exception: ", e);
			
			throw new MessageQException(e);
		}
		
	}


	/***
	 * Get message producer, creating and caching one per topic
	 * 
	 * @param topic Kafka topic
	 * @return the cached producer, or a no-op producer while message processing is suspended
	 */
	@Override
	public MessageProducer<K, T> getProducer(final Topic topic) throws MessageQException {
		
		if(topic == null){
			throw new IllegalArgumentException("Topic cannot be null");
		}
		
		// Checked before the cache on every call, so suspension applies even to topics that
		// already have a cached producer, and no producer is built while suspended.
		if(DaemonMessageProcessingState.isSuspended()){
			return NoOpsProducer;
		}
		
		MessageProducer<K, T> producer = producersCache.get(topic);
		// Fast path without the lock; a ConcurrentHashMap read sees a producer put by another
		// thread.
		if (producer == null) {
			
			producerLock.lock();
			
			try{
				// Read again under the lock because another thread may have built and cached the
				// producer between the first read and taking the lock.
				producer = producersCache.get(topic);
				if (producer == null) {
					
					producer = createProducer(topic);
					logger.info("Creating a producer for topic {}",topic);
					producersCache.put(topic, producer);
				}
				
			}catch(BasicServiceMalfunctionException e){
				
				logger.error("producer creation error ", e);
				
				// Nothing is cached on failure, so the next call tries to build the producer
				// again.
				throw new MessageQException(e);
			}finally{
				producerLock.unlock();
			}
		}
		
		return producer;
	}
	
	/**
	 * Factory hook that runs under producerLock on a cache miss; subclasses override it to return
	 * another KafkaProducer subtype.
	 */
	protected KafkaProducer createProducer(Topic topic) throws BasicServiceMalfunctionException {
		return new KafkaProducer(topic);
	}
	
	
	@Override
	public MessageConsumerController<K,T> getConsumerController(ConsumerStrategy strategy, Topic topic, String group) throws MessageQException {

        // A new DefaultMQCallback is made per call but is kept only if this call creates the
        // controller; a cached controller keeps the callback it was built with.
        return getConsumerController(strategy, topic, group, new DefaultMQCallback());

    }
	
	@Override
	public MessageConsumerController<K, T> getConsumerController(ConsumerStrategy strategy, Topic topic, String group, MessageConsumerActivitiesListener callback)
			throws MessageQException {
		
		if(topic == null){
			throw new IllegalArgumentException("Topic cannot be null");
		}
		
		if(StringUtils.isEmpty(group)){
			throw new IllegalArgumentException("GroupId cannot be null or empty");
		}
		
		if(callback == null){
			throw new IllegalArgumentException("callback cannot be null");
		}
		
		
		// For example, a topic whose string form is "alerts" with group "g1" gives the key
		// "alerts-g1"; the strategy is not part of the key, so a later call with another strategy
		// returns the controller built first.
		String key = topic+"-"+group;

        MessageConsumerController<K, T> consumer = consumers.get(key);
		
        logger.debug("get controller 1st try {}, key {}", consumer, key);
        
		if (consumer == null) {

			//Lock on the object will ensure that only one object is created per 'key'
			consumerLock.lock();
			
			try {
				consumer = consumers.get(key);

		        logger.debug("get controller 2nd try {}, key {}", consumer, key);
				
				// The controller is put in the map before start(); if start() throws, it is
				// removed again so a later call creates a new one.
				if (consumer == null) {
					try {
						// A null result for an unmatched strategy makes the put below throw
						// NullPointerException, because ConcurrentHashMap rejects null values, and
						// the catch handles it like any other failure.
						consumer = createConsumerController(strategy, topic, group, callback);
						consumers.put(key, consumer);

						logger.info("new controller created {}, key {} total registered {}", consumer.controllerId(), key, consumers.size());

						consumer.start();
						
					} catch (Throwable e) {
						logger.error("Consumer controller exception ", e);
						// The two-argument remove deletes the entry only if it still maps to this
						// controller, and removes nothing when the controller is null.
						consumers.remove(key, consumer);
						
						// Because Throwable is caught, even Errors from creation or start reach
						// the caller as MessageQException; the finally block still releases the
						// lock.
						throw new MessageQException(new Exception(e));
					}
				}
			}
			finally{
				//release lock
				consumerLock.unlock();
			}
		}
		
		return consumer;
	}
	
	@Override
	public boolean release(String controllerId) {
	  // Controllers are found by controllerId rather than by map key, so each call scans every
	  // registered controller.
	  String id = null;
	  try {
	    for (Map.Entry<String, MessageConsumerController<K, T>> e : consumers.entrySet()) {
	      if (e.getValue().controllerId().equals(controllerId)) {

	        logger.info("Connector release the topic controller {}", controllerId);
	        // If close throws, id is still null, so the entry stays registered and the exception
	        // propagates.
	        e.getValue().close();
	        id = e.getKey(); //we will remove in finally, no need remove here
	        // Only the first controller with a matching id is closed and removed.
	        return true;
	      }
	    }
	    return false;
	  } finally {
	    if (id != null) {
	      consumers.remove(id);
	    }
	  }
	}
	
	protected MessageConsumerController createConsumerController(ConsumerStrategy strategy, Topic topic, String group, MessageConsumerActivitiesListener callback) throws BasicServiceMalfunctionException, IOException {

	  MessageConsumerController consumer = null;
      // Any strategy other than these two, including null, leaves consumer null.
      if (strategy == ConsumerStrategy.GENERIC) {
          consumer = new GenericTopicConsumer(topic, group);
      } else if(strategy==ConsumerStrategy.STICKY_PARTITION){
          consumer = new FairRebalancingTopicController(topic, group, callback);
      }

        return consumer;
    }


	@Override
	public void stop() {
		// All consumers are closed and the consumer map cleared before any producer is closed.
		for (Map.Entry<String, MessageConsumerController<K, T>> e : consumers.entrySet()) {
			e.getValue().close();
		}
		consumers.clear();
		for (Map.Entry<Topic, MessageProducer<K, T>> entry : producersCache.entrySet()) {
			try {
				// An InternalMisConfigurationException from one producer is logged as a warning
				// and the loop goes on to close the rest.
				entry.getValue().close();
			} catch (InternalMisConfigurationException e) {
				logger.warn("Error closing producer: " + entry.getValue() + ", error: " + e.getMessage());
			}
		}
		producersCache.clear();
	}

	/**
	 * Returns the live map, not a copy, so callers see and can change the registered controllers.
	 */
	public ConcurrentMap<String, MessageConsumerController<K, T>> getConsumers() {
		return consumers;
	}

}
