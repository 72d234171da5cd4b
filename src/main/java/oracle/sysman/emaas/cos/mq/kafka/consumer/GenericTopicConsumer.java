/*
 * Wraps the Kafka high-level consumer connector for one topic and exposes at most one message
 * stream. The constructor only checks its arguments and builds the ConsumerConfig. subscribe()
 * creates the connector and the stream, so commitOffset and close depend on subscribe having run
 * first. The overloads that take a consumer id or a stream id ignore it and call the single-stream
 * versions.
 */
package oracle.sysman.emaas.cos.mq.kafka.consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import kafka.consumer.Consumer;
import kafka.consumer.ConsumerConfig;
import kafka.consumer.KafkaStream;
import kafka.javaapi.consumer.ConsumerConnector;

import oracle.sysman.emaas.cos.mq.ConsumerRecords;
import oracle.sysman.emaas.cos.mq.MessageConsumerController;
import oracle.sysman.emaas.cos.mq.MessageStream;
import oracle.sysman.emaas.cos.mq.Topic;
import oracle.sysman.emaas.cos.mq.impl.servicemanager.BasicServiceMalfunctionException;
import oracle.sysman.emaas.cos.mq.kafka.common.KafkaUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * High level consumer reading messages of a single topic through one stream.
 */
@SuppressWarnings("deprecation")
public class GenericTopicConsumer<K, V> implements MessageConsumerController<K,V> {

	private static final Logger LOGGER = LogManager.getLogger(GenericTopicConsumer.class);

	private final Topic topic;
	private ConsumerConnector consumer = null;
	/**
	 * subscribe asks Kafka for this many streams, so the stream at index 0 is the only one it
	 * takes.
	 */
	private final int numThreads = 1;
	private Properties listenerProperties;
	private ConsumerConfig config;
	private GenericMessageStream<K,V> stream;
	private String id = "GenericTopicConsumer";
	


	/**
	 * Create Kafka consumer for the given topic using the consumer configuration
	 * properties of that topic.
	 *
	 * @param topic
	 * @param groupId
	 * @throws BasicServiceMalfunctionException
	 */
	public GenericTopicConsumer(Topic topic,String groupId) throws BasicServiceMalfunctionException {
		// Loads the topic's consumer properties through KafkaUtils, which can throw
		// BasicServiceMalfunctionException before any argument check runs.
		this(KafkaUtils.getConsumerConfigProperties(topic), topic,groupId);
	}

	public GenericTopicConsumer(Properties props, Topic topic,String groupId) {
		if (props == null)
			throw new IllegalArgumentException("properties must be non-empty");
		if (topic == null)
			throw new IllegalArgumentException("topic must be non-empty");
		if (groupId == null || groupId.isEmpty())
			throw new IllegalArgumentException("groupId must be non-empty");

		this.topic = topic;
		this.listenerProperties = props;
		// Built once here and reused each time subscribe creates a connector.
		config = new ConsumerConfig(this.listenerProperties);
	}


	@Override
	public boolean start() throws IOException {
		// Does no work; the connector only comes into being in subscribe.
		return true;
	}

	public GenericMessageStream<K,V> subscribe() {
		LOGGER.info("Starting the Kafka Message listener thread run..");
		LOGGER.info("Started listening with properties " + this.listenerProperties + " with topic " + topic + ".");

		// Now create an object to consume the messages
		consumer = Consumer.createJavaConsumerConnector(config);
		// Maps the topic name to the number of streams Kafka should create for it.
		Map<String, Integer> topicCountMap = new HashMap<>();
		topicCountMap.put(topic.toString(), numThreads);
		LOGGER.info("Creating the Message stream..");
		// Without decoders the connector returns byte-array streams. The raw cast two lines down
		// lets one of them serve as a K,V stream, but its records still hold byte arrays at run
		// time.
		Map<String, List<KafkaStream<byte[], byte[]>>> consumerMap = consumer.createMessageStreams(topicCountMap);
		List<KafkaStream<byte[], byte[]>> streams = consumerMap.get(topic.toString());
		stream = new GenericMessageStream<K,V>(this.topic, (KafkaStream) streams.get(0),this);
		return stream;
	}

	@Override
	public void commitOffset() {
		consumer.commitOffsets();
	}

	@Override
	public void close() {
		consumer.shutdown();
	}


	@Override
	public ConsumerRecords<K, V> read(int numMessages, int maxTimeoutInMillis) {
		// Returns null rather than an empty batch until subscribe has set the stream.
		if(stream!=null){
			return stream.read(numMessages, maxTimeoutInMillis);
		}
		return null;
	}

	@Override
	public ConsumerRecords<K, V> read(String consumerId,int numMessages, int maxTimeoutInMillis) {
		return read(numMessages,maxTimeoutInMillis);
	}

	@Override
	public void commitOffset(String streamId) {
		commitOffset();
	}

	@Override
	public List<MessageStream<K, V>> getMessageStreams() {
		// Returns an empty list before subscribe; after it, a new one-element list holding the
		// stream.
		if(stream!=null){
			List<MessageStream<K, V>> streamList=new ArrayList<MessageStream<K, V>>();
			streamList.add(stream);
			return streamList;
		}
		return Collections.emptyList();
	}

	@Override
	public String controllerId() {
		// Every instance returns the same fixed id.
		return id;
	}
}
