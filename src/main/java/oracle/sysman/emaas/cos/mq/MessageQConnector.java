package oracle.sysman.emaas.cos.mq;

import oracle.sysman.emInternalSDK.emaas.cos.common.thread.MessageConsumerActivitiesListener;
import oracle.sysman.emaas.cos.mq.kafka.producer.MessageProducer;

/**
 * Connector to the message Queue
 *
 */
public interface MessageQConnector<K, T> {

	/**
	 * Sends a message to a topic without partition consideration.
	 *
	 * @param topic
	 * The topic to which the message should be sent.
	 * @param key
	 * The key of the message
	 * @param message
	 * The message to be sent.
	 * @param
	 * 		K is the key type, T is the message type.
	 *
	 * @throws Exception
	 */
	void sendMessage(Topic topic, K key, T message) throws Exception;

	/**
	 * Send a message to a topic taking into consideration the partition to which it should be sent to.
	 *
	 * @param partition
	 * The partition that should be used to compute the partition in the topic
	 * @param key
	 * The key of the message
	 * @param message
	 * The message to be sent.
	 * @param
	 * 		K is the key, T is the message type.
	 *
	 * @throws MessageQException
	 */
	void sendMessage(TopicPartition partition, K key, T message) throws MessageQException;

	/**
	 * Get the producer instance for the specified topic.
	 * @param topic
	 * @return
	 * @throws MessageQException
	 */
	MessageProducer<K, T> getProducer(Topic topic) throws MessageQException;

	/**
	 * Get a consumer controller for the given topic, using a specified distribution strategy.
	 *
	 * @param distributionStrategy
	 * The strategy which should be used to distribute data in the consumer threads
	 * @param topic
	 * The topic which this consumer is interested in
	 * @param consumerGroup
	 * The consumer group this consumer belongs to
	 * @return
	 * A message consumer to receive messages from the topic specified.
	 */
	public MessageConsumerController<K, T> getConsumerController(ConsumerStrategy distributionStrategy, Topic topic,
																 String consumerGroup) throws MessageQException;

	/**
	 * Any MessageConsumer use this controller will use the specifed threadActivitiesListener
	 * @param distributionStrategy
	 * @param topic
	 * @param consumerGroup
	 * @param threadActivitiesListener
	 * @return
	 */
	public MessageConsumerController<K, T> getConsumerController(ConsumerStrategy distributionStrategy, Topic topic,
																 String consumerGroup, MessageConsumerActivitiesListener threadActivitiesListener) throws MessageQException;

	/**
	 * Clean up any resources that are held on to.
	 */
	public void stop();

	/**
	 * Releases the controller with the given id; the meaning of the return value is left to the
	 * implementation.
	 */
	public boolean release(String controllerId);
}
