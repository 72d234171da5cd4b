/*
 * Turns work results into Kafka producer records and sends them, one at a time or as a batch. A
 * result that is already a Message is sent as is; any other object is wrapped in a new Message
 * whose type is its class name and whose body is its JSON form. The target partition is taken from
 * the message's partition profile by this sink's topic id, falling back to a hash of the message
 * id. The target topic can vary with the message's slice name. configure stores the topic returned
 * by the subclass's lookupTopic, but when an EMCOSTopic was given, getTopic resolves through
 * TopicResolver on each call instead.
 */
package oracle.sysman.emaas.cos.kafka.common.worksink;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.perf.PerfMetric;
import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesConfigurable;
import oracle.sysman.emInternalSDK.emaas.cos.common.properties.PropertiesSource;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.MultipleWorkResultSink;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.Terminable;
import oracle.sysman.emInternalSDK.emaas.cos.common.thread.WorkResultSink;
import oracle.sysman.emInternalSDK.emaas.cos.common.utils.LogContext;
import oracle.sysman.emaas.cos.kafka.common.KafkaPerfUtil;
import oracle.sysman.emaas.cos.kafka.common.TopicResolver;
import oracle.sysman.emaas.cos.mq.Message;
import oracle.sysman.emaas.cos.mq.MessageQException;
import oracle.sysman.emaas.cos.mq.Topic;
import oracle.sysman.emaas.cos.mq.impl.servicemanager.InternalMisConfigurationException;
import oracle.sysman.emaas.cos.mq.kafka.common.KafkaUtils;
import oracle.sysman.emaas.cos.mq.kafka.producer.MessageProducer;
import oracle.sysman.emaas.cos.mq.kafka.producer.ProducerRecord;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Work sink which writes to kafka
 *
 */
public abstract class KafkaWorkSink<T> extends KafkaMessageSender<Message>
	implements WorkResultSink<T>, MultipleWorkResultSink<T>, PropertiesConfigurable, Terminable {
	private static final Logger logger = LogManager.getLogger(KafkaWorkSink.class);
	/**
	 * Only one of emcosTopic and topic is set by a constructor; when emcosTopic is set it takes
	 * precedence over topic in both getTopic methods.
	 */
	private TopicResolver.EMCOSTopic emcosTopic;
	private Topic topic;
	/**
	 * Key into a message's partition profile map.
	 */
	private String topicId;


	protected KafkaWorkSink(TopicResolver.EMCOSTopic topic, String id) {
		this.topicId = id;
		this.emcosTopic = topic;
	}

	protected KafkaWorkSink(Topic topic, String id) {
		this.topic = topic;
		this.topicId = id;
	}

	public Topic getTopic() {
		if (emcosTopic != null) {
			return TopicResolver.getTopic(emcosTopic);
		}
		return topic;
	}

	public Topic getTopic(String resource) {
		if (emcosTopic != null) {
			// A non-null resource selects the resource-specific topic; a null resource falls back
			// to the plain topic.
			return resource != null ? TopicResolver.getTopicOfResource(emcosTopic, resource) : getTopic();
		}
		return topic;
	}

	@Override
	public final void configure(final PropertiesSource props) {
		this.topic = lookupTopic(props);
	}

	protected abstract Topic lookupTopic(final PropertiesSource props);

	/**
	 * Write a set of results
	 *
	 * @param results the results
	 * @return true if write successful
	 */
	@Override
	public boolean write(List<T> results) {
		List<ProducerRecord<Object, Object>> records = new ArrayList<>();
		boolean allSerialized = true;
		for (Object obj : results) {
			if (obj instanceof Message) {
				Message message = (Message) obj;
				Integer resolvedPartition = getResolvedPartition(message);
				String resource = message.getSliceName();
				ProducerRecord<Object, Object> record =
					new ProducerRecord<>(getTopic(resource), resolvedPartition, message.getId(), message);
				records.add(record);
			} else {
				// The wrapper gets only its type before the partition and slice name are read, so
				// its partition comes from whatever profile and id a new Message carries.
				Message msg = new Message();
				String messageType = getMessageType(obj);
				String key = getMessageKey(obj);
				msg.setMessageType(messageType);
				Integer resolvedPartition = getResolvedPartition(msg);
				String resource = msg.getSliceName();
				try {
					msg.setMessage(KafkaUtils.toJSON(obj));
					ProducerRecord<Object, Object> record =
						new ProducerRecord<>(getTopic(resource), resolvedPartition, key, msg);
					records.add(record);
				} catch (InternalMisConfigurationException e) {
					logger.error("Could not serialize object " + obj, e);
					// A record that cannot be serialized is dropped, while the rest of the batch
					// is still sent.
					allSerialized = false;
				}
			}
		}

		// sendMessages runs first, so the batch is sent even when some records failed to
		// serialize; the producer is looked up by getTopic() even though records may target
		// resource topics.
		return sendMessages(records, getTopic()) && allSerialized;

	}

	/**
	 * Write a result
	 *
	 * @param result the result
	 * @return true if write successful
	 */
	@Override
	public boolean write(T result) {
		Topic topic = getTopic();
		PerfMetric met = null;
		try {
			met = KafkaPerfUtil.startKafkaSend(topic);
			return writeObject(result);
		} finally {
			// The metric is closed even when writeObject throws.
			KafkaPerfUtil.endKafkaSend(met);
		}
	}


	/**
	 * Write an object message writeMessage or KafkaUtils.toJSON based on type
	 *
	 * @param obj
	 * @return true on success
	 */
	protected boolean writeObject(Object obj) {
		if (obj instanceof Message) {
			return writeMessage((Message) obj, ((Message) obj).getId());
		} else {
			return writeMessage(getMessageType(obj), obj);
		}
	}

	/**
	 * Write an object message
	 *
	 * @param msgType
	 * @param msgDetails
	 * @return true on success
	 */
	protected boolean writeMessage(String msgType, Object msgDetails) {
		try {
			// The Message constructor may throw IOException, which is reported as false here.
			return writeMessage(new Message(msgDetails, msgType), getMessageKey(msgDetails));
		} catch (IOException e) {
			logger.error("Could not serialize object " + msgDetails, e);
			return false;
		}
	}

	private boolean writeMessage(Message message, String key) {
		logger.debug("Send message with key {} to topic {}", new Object[]{key, getTopic()});
		try {
			Integer resolvedPartition = getResolvedPartition(message);
			String resource = message.getSliceName();
			// Sends without shutting down; any exception from the partition lookup or the send is
			// logged and reported as false.
			sendMessage(message, key, resolvedPartition, getTopic(resource));
			return true;
		} catch (Exception e) {
			logger.warn("Error writing message", e);
			return false;
		}
	}

	private Integer getResolvedPartition(Message message) {
		Integer resolvedPartition = null;
		Map<String, Integer> profile = message.getPartitionProfile();
		if (profile != null) {
			// The profile value for this sink's topic id wins over hashing.
			resolvedPartition = profile.get(topicId);
		}
		if (resolvedPartition == null) {
			String partitionKey = message.getId();
			if (partitionKey != null) {
				// Without a profile entry, the message id is hashed; if the id is also null the
				// partition stays null.
				resolvedPartition = getPartitionKey(partitionKey);
				logger.debug("Partition profile is missing hence falling back wih hash function"
						+ " for {} partition {} and type {} "
					, partitionKey
					, resolvedPartition
					, message.getMessageType()
				);
			}
		}
		return resolvedPartition;
	}

	/**
	 * @return producer
	 * @throws MessageQException
	 */
	public MessageProducer<Object, Object> getProducer() throws MessageQException {
		return getProducer(getTopic());
	}

	/**
	 * Terminate this worksink
	 *
	 * @param immediate
	 * @return true if successful
	 */
	@Override
	public boolean shutdown(boolean immediate) {
		try {
			getProducer().close();
			return true;
		} catch (Exception e) {
			logger.warn("Unable to close producer", e);
			return false;
		}
	}
	/***
	 * get partition key for the string
	 * from its hash code
	 *
	 * @param id
	 * @return partition
	 */
	protected int getPartitionKey(String id) {
		Integer resolvedPartition = null;
		// Always hashes onto two partitions, whatever the topic's real count. For example, "ab"
		// has hash code 3105, and 3105 % 2 gives partition 1.
		int partitions = 2;
		if (id != null) {
			int hashCode = id.hashCode();
			// Negating Integer.MIN_VALUE overflows back to itself, but MIN_VALUE % 2 is 0, so the
			// result still falls in 0 or 1.
			hashCode = (hashCode < 0) ? hashCode * -1 : hashCode;
			resolvedPartition = hashCode % partitions;
		}
		return resolvedPartition;
	}



	/**
	 * @param obj
	 * @return message type to use for object without a message specified
	 */
	protected String getMessageType(Object obj) {
		// The fully qualified class name serves as the message type.
		return obj.getClass().getName();
	}


	/**
	 * @param message
	 * @return extract key from message type
	 */
	protected String getMessageKey(Object message) {
		// With no message, the current ECID from LogContext is used as the key; otherwise the key
		// is the context id that LogContext derives from the message.
		if (message == null) {
			return LogContext.getECID();
		} else {
			return LogContext.getContextId(message);
		}
	}
}
