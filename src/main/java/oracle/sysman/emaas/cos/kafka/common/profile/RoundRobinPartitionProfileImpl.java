/*
 * Assigns partitions round-robin, one counter per EMCOSTopic value, and exposes the result as a
 * topic-id-to-partition map, either as JSON or applied in place to an existing map. The
 * constructor builds one RoundRobinTopic per enum value, so every topic known to TopicResolver has
 * its own counter for the life of this component. next() advances every topic's counter, while the
 * map and JSON variants advance only the topics that appear in the given profile and are marked
 * dynamic.
 */
package oracle.sysman.emaas.cos.kafka.common.profile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.emaas.cos.common.exception.ServiceException;
import oracle.sysman.emInternalSDK.emaas.cos.common.partition.RoundRobinPartitionProfile;
import oracle.sysman.emaas.cos.kafka.common.TopicResolver;
import oracle.sysman.emaas.cos.mq.impl.servicemanager.InternalMisConfigurationException;
import oracle.sysman.emaas.cos.mq.kafka.common.KafkaUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class RoundRobinPartitionProfileImpl implements RoundRobinPartitionProfile {
	private static final Logger logger = LogManager.getLogger(RoundRobinPartitionProfileImpl.class);
	private final List<RoundRobinTopic> roundRobinTopics = new ArrayList<RoundRobinTopic>();

	public RoundRobinPartitionProfileImpl() {

		for (TopicResolver.EMCOSTopic topic : TopicResolver.EMCOSTopic.values()) {
			roundRobinTopics.add(new RoundRobinTopic(topic));
		}
	}


	@Override
	public String next() throws ServiceException {

		try {
			// Every topic is included whether or not it is dynamic, and each call moves each
			// topic's counter one step.
			Map<String, Integer> profile = new HashMap();
			for (RoundRobinTopic rr : roundRobinTopics) {
				profile.put(rr.id(), rr.next());
			}
			return KafkaUtils.toJSON(profile);
		} catch (InternalMisConfigurationException e) {
			logger.error("json serialize error", e);
			throw new ServiceException(e);
		}
	}

	@Override
	public void next(Map<String, Integer> profile) throws ServiceException {
		// Keys that match no dynamic topic keep their values, so static entries and unknown ids
		// pass through unchanged.
		for (Map.Entry<String, Integer> topicEntry : profile.entrySet()) {
			Integer partition = nextIfDynamic(topicEntry.getKey());
			if (partition != -1) {
				topicEntry.setValue(partition);
			}
		}
	}

	@Override
	public String next(String profile) throws ServiceException {
		try {
			Map<String, Integer> profileMap = (Map) KafkaUtils.fromJSON(profile, Map.class);
			next(profileMap);
			return KafkaUtils.toJSON(profileMap);
		} catch (InternalMisConfigurationException e) {
			throw new ServiceException(e);
		}
	}

	/**
	 * Returns -1 as the "leave unchanged" marker when the id is unknown or the topic is not
	 * dynamic.
	 */
	private Integer nextIfDynamic(String topicId) {
		for (RoundRobinTopic rrTopic : roundRobinTopics) {
			if (rrTopic.id().equals(topicId) && rrTopic.isDynamic()) {
				return rrTopic.next();
			}
		}
		return -1;
	}


	class RoundRobinTopic {
		private Integer value = new Integer(0);
		private final TopicResolver.EMCOSTopic topic;


		public RoundRobinTopic(TopicResolver.EMCOSTopic topic) {
			this.topic = topic;
		}

		public String id() {
			return topic.getId();
		}

		public boolean isDynamic() {
			return topic.isDynamic();
		}

		/**
		 * Synchronized because one counter is shared by every caller of this component; for 3
		 * partitions successive calls yield 0, 1, 2, 0, 1.
		 */
		public synchronized int next() {
			if (value >= topic.getNumberOfPartitions()) {
				value = 0;
			}
			Integer value = this.value;
			this.value = this.value + 1;
			return value;
		}


	}
}
