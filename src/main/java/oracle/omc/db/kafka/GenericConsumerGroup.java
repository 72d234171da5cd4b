package oracle.omc.db.kafka;

/**
 * A consumer group given by name and consumer count.
 */
public class GenericConsumerGroup implements ConsumerGroup {

	private final String groupName;

	private final int consumerCount;

	public GenericConsumerGroup(String groupName, int consumerCount) {
		this.groupName = groupName;
		this.consumerCount = consumerCount;
	}

	@Override
	public String getGroupName() {
		return groupName;
	}

	@Override
	public int getConsumerCount() {
		return consumerCount;
	}

	@Override
	public String toString() {
		return "ConsumerGroup [groupName=" + groupName + ", consumerCount=" + consumerCount + "]";
	}
}
