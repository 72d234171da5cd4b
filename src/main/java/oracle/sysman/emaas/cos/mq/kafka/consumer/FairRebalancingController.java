/*
 * Checks and actions that a monitoring loop uses to decide on a rebalance and run it, including a
 * fair-share count that can fail with TopicNotInitializedException.
 */
package oracle.sysman.emaas.cos.mq.kafka.consumer;

public interface FairRebalancingController {

	public boolean anyOfTheConsumerRebalanceIsInProgress();

	public boolean isUnderAllocated();

	public boolean isAnyFreePartitionsUpForGrabs();

	public int fairShare(boolean considerFreePartitions) throws TopicNotInitializedException;

	public void rebalanceConsumers();
	
	public boolean runOwnershipConflictFixingRule ();
	
}
