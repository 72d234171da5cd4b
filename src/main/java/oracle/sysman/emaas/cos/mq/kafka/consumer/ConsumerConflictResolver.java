/*
 * Callback that ControllerContext invokes on a stale partition owner when another consumer takes
 * over its partition.
 */
package oracle.sysman.emaas.cos.mq.kafka.consumer;

public interface ConsumerConflictResolver {

	public void ownershipConflictEvent (FairRebalancingPartitionConsumer consumer);
	
}
