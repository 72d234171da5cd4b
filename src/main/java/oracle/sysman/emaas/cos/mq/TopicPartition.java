package oracle.sysman.emaas.cos.mq;

/**
 * A partition of a topic.
 */
public class TopicPartition {

	private final Topic topic;
	private final int partition;

	public TopicPartition(Topic topic, int partition) {
		this.topic = topic;
		this.partition = partition;
	}

	public TopicPartition(String topicName, int partition) {
		this(new Topic(topicName), partition);
	}

	public Topic getTopic() {
		return topic;
	}

	public int getPartition() {
		return partition;
	}

	@Override
	public int hashCode() {
		return 31 * topic.hashCode() + partition;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof TopicPartition)) {
			return false;
		}
		TopicPartition other = (TopicPartition) o;
		return partition == other.partition && topic.equals(other.topic);
	}

	@Override
	public String toString() {
		return topic + "-" + partition;
	}
}
