/*
 * Configures consumption of the SQL result topic: one consumer group of two consumers, whose
 * events carry payloads and are handled by SqlResultHandler.
 */
package oracle.omc.db.kafka;

import java.util.ArrayList;
import java.util.List;

import oracle.omc.db.service.ServiceUtil;
import oracle.sysman.emSDK.emaas.platform.messaging.consumer.EventHandler;

public class SqlResultTopicConfig implements KafkaTopicConfig {
	
	public static final String TOPIC_SQL_RESULT = "db_execsql_result_topic";
	public static final int CONSUMER_COUNT = 2;
	
	@Override
	public String getTopicName() {
		return TOPIC_SQL_RESULT;
	}

	@Override
	public List<ConsumerGroup> getConsumerGroups() {
		// The group name joins the container UUID and the topic's configured group name with a
		// dot.
		String group = ServiceUtil.getWlscontainerUuid() + "." + ServiceUtil.getConsumerGroup(getTopicName());
		ConsumerGroup cg = new GenericConsumerGroup(group, CONSUMER_COUNT);
		List<ConsumerGroup> groups = new ArrayList<>(1);
		groups.add(cg);
		return groups;
	}

	@Override
	public boolean hasPayload() {
		return true;
	}

	@Override
	public EventHandler getEventHanlder() {
		// Each call returns a new handler instance.
		return new SqlResultHandler();
	}
}
