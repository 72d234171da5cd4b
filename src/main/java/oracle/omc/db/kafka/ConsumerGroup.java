package oracle.omc.db.kafka;

/**
 * A Kafka consumer group and how many consumers it runs.
 */
public interface ConsumerGroup {

	String getGroupName();

	int getConsumerCount();
}
