package oracle.sysman.emInternalSDK.emaas.cos.common.thread;

/** Instances of this interface are notified if partition assignments and revocations.
 */
public interface MessageConsumerActivitiesListener
{
  /**
   * Notify just before the partition consumer is to be created.
   * @param propName Name of the property that requested the creation of the partition consumer
   */
  void onPartitionConsumerBeforeCreate(final String propName);
  
  /**
   * Notify just before the partition consumer is to be dropped.
   * @param propName Name of the property that requested the closure of the partition consumer
   */
  void onPartitionConsumerBeforeDrop(final String propName);
  /**
   * Notifies the listener that the partitions have been assigned to the consumer for the property named in propName.
   * The partitions have to already be assigned by the the time the callback for this method is invoked. 
   * The onpartitionAssigned() callback for a given partition can be assumed to be sequential, but not ordered.
   * 
   * @param propName Name of the property for which this partition was assigned
   * @param partitionID partition number 
   */
  void onPartitionAssigned(final String propName, final int partitionID);
  
  /**
   * Notifies the listener that the given partition of the property named propName has been revoked from the consumer.
   * The onPartitionRevoked() callback for a given partition can be assumed to be sequential, but not ordered.
   *
   * @param propName Name of the property for which this partition was revoked
   * @param partitionID partition number revoked
   */
  void onPartitionRevoked(final String propName, final int partitionID);
}
