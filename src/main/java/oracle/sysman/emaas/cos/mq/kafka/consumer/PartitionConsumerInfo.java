/*
 * Holds a partition consumer's index, client id and optional consumer id, plus its assigned
 * partition, which stays -1 until it is set.
 */
package oracle.sysman.emaas.cos.mq.kafka.consumer;

public class PartitionConsumerInfo {
	
	final int index;
    final String clientId;
    volatile Integer assignedPartition = -1;
    final String consumerId;
	
    public PartitionConsumerInfo (int index, String clientId) {
    	this (index,clientId,null);
    }
    
    public PartitionConsumerInfo (int index, String clientId,String consumerId) {
    	this.index = index;
    	this.clientId = clientId;
    	this.consumerId = consumerId;
    }
    
}
