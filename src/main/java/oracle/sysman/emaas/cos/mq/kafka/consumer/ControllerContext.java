package oracle.sysman.emaas.cos.mq.kafka.consumer;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

import kafka.consumer.ConsumerConfig;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Holds the per-partition consumers of one group under their ids, along with the conflict resolver
 * and consumer config they share.
 */
public class ControllerContext {

	private final static Logger logger = LogManager.getLogger(ControllerContext.class);
	
	private final ConcurrentHashMap<String, FairRebalancingPartitionConsumer> perPartitionConsumers ;
	
	private final ConsumerConflictResolver resolver;
	
	private final ConsumerConfig config;
	
	public ControllerContext (ConsumerConflictResolver resolver,ConsumerConfig config) {
		this.perPartitionConsumers = new ConcurrentHashMap <String, FairRebalancingPartitionConsumer>();
		this.resolver = resolver;
		this.config = config;
	}
	
	/**
	 * An existing entry with the same id is replaced.
	 */
	public void add (String id, FairRebalancingPartitionConsumer consumer) {
		perPartitionConsumers.put(id, consumer);
	}
	
	public FairRebalancingPartitionConsumer get(String id) {
		return this.perPartitionConsumers.get(id);
	}
	
	/**
	 * This is a live view of the map, so it reflects later additions and removals.
	 */
	public Collection<FairRebalancingPartitionConsumer> consumers() {
		return perPartitionConsumers.values();
	}
	
	/**
	 * Only forgets the consumers. It does not close or release them.
	 */
	public void release() {
		perPartitionConsumers.clear();
	}
	
	public String groupId () {
		return config.groupId();
	}
	
	public ConsumerConfig getConfig() {
		return config;
	}
	
	public int consumersCount () {
		return perPartitionConsumers.size();
	}
	
	@Override
	public String toString () {
		return perPartitionConsumers.toString();
	}
	
	/**
	 * Check for ownership conflicts after a new partition consumer is created if there is a stale old consumer around we need to resolve it by notifying the old owner
	 * @param eventSource
	 */
	public void checkAndRaiseConflicts (FairRebalancingPartitionConsumer eventSource) {
		//here we know the consumer which triggered the ownership event and by looking at its partition we should raise a conflict
		//event if there is a stale old owner around 
		int partition = eventSource.getConsumerInfo().assignedPartition;
		
		// Every other consumer whose assignedPartition equals the event source's partition goes to
		// the resolver. Unassigned consumers all hold -1, so an event source holding -1 matches
		// all of them.
		for (FairRebalancingPartitionConsumer consumer : consumers()) {
			if (consumer != eventSource && consumer.getConsumerInfo().assignedPartition == partition) {
				logger.warn("Old owner {} for partition {} now owned by me ({})... conflict needs to be resolved as new owner now is {} and owns partition ({})",consumer.consumerIdString,partition,consumer.isPartitionOwnedByMe(),eventSource.consumerIdString,eventSource.isPartitionOwnedByMe());
				resolver.ownershipConflictEvent(consumer);
			}
		}
	}
}
