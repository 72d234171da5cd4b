/*
 * Sends Kafka producer records for a topic through the producer that getProducer returns for that
 * topic, which subclasses may replace. The batch send reports failure as false, the single send
 * lets exceptions propagate, and shutdown closes the topic's producer.
 */
package oracle.sysman.emaas.cos.kafka.common.worksink;

import java.util.List;

import oracle.sysman.emaas.cos.mq.MessageQException;
import oracle.sysman.emaas.cos.mq.MessageQFactory;
import oracle.sysman.emaas.cos.mq.Topic;
import oracle.sysman.emaas.cos.mq.kafka.producer.MessageProducer;
import oracle.sysman.emaas.cos.mq.kafka.producer.ProducerRecord;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Kafka Message Sender
 *
 */
public class KafkaMessageSender<V> {
	private static final Logger logger = LogManager.getLogger(KafkaMessageSender.class);

	/**
	 * Any exception from obtaining the producer or sending is logged and turned into false, so
	 * callers see only success or failure.
	 */
	protected boolean sendMessages(List<ProducerRecord<Object, Object>> records, Topic topic) {
		boolean bRet;
		try {
			getProducer(topic).sendMessages(records);
			bRet = true;
		} catch (Exception e) {
			bRet = false;
			logger.warn("Error writing messages", e);
		}
		return bRet;
	}


	/**
	 * Sends without closing the producer afterwards.
	 */
	protected void sendMessage(V message, String key, Integer partition, Topic topic) throws Exception {
		sendMessage(message, key, partition, topic, false);
	}

	/**
	 * Send a message and optionally shutdown
	 *
	 * @param message
	 * @param key
	 * @param partition
	 * @param topic
	 * @param shutdown
	 * @throws Exception
	 */
	protected void sendMessage(V message, String key
		, Integer partition
		, Topic topic
		, boolean shutdown) throws Exception {
		// The finally block closes the producer even when the send throws, and the send's
		// exception still reaches the caller.
		try {
			ProducerRecord<Object, Object> record = new ProducerRecord<>(topic, partition, key, message);
			getProducer(topic).sendMessage(record);
		} finally {
			if (shutdown) {
				shutdown(true, topic);
			}
		}
	}

	/**
	 * @return the producer to use
	 * @throws MessageQException
	 */
	public MessageProducer<Object, Object> getProducer(Topic topic) throws MessageQException {
		// getInstance is called first with its result discarded; the connector itself is then
		// reached through the static getConnector.
		MessageQFactory.getInstance();
		return MessageQFactory.getConnector().getProducer(topic);
	}

	/**
	 * Close the producer of the topic.
	 *
	 * @return true if successful
	 */
	public boolean shutdown(boolean immediate, Topic topic) {
		// Any failure while getting or closing the producer is logged and reported as false.
		try {
			getProducer(topic).close();
			return true;
		} catch (Exception e) {
			logger.warn("Unable to close producer", e);
			return false;
		}
	}
}
