package oracle.sysman.emInternalSDK.emaas.cos.common.metric;

// Note that any assumption made about this attribute
// being able to be modified safely and reflected elsewhere
// should not be made.  JMX bean attributes results are read
// by the reader and this attribute will never reflect any updates
// made to this object subsequent to the "read-write" operation

/**
 * This interface should be implemented to allow service related performance operations / metrics
 * to be exposed via a JMX Bean.
 */
public interface PerfOperationAttributes {

	/**
	 * Returns the component of the service associated with this operation.
	 */
	String getComponentName();

	/**
	 * Returns the name of Operation
	 */
	String getOperation();

	/**
	 * Returns any additional details about the operation.
	 */
	String getOperationDetails1();

	/**
	 * Returns the total number of operations for this Operation Detail one
	 */
	long getNumberOfOperations();

	/**
	 * Returns the total duration for performing the use cases matching the operation detail.
	 */
	long getDuration();

	/**
	 * Returns the total delay for the use cases matching the operation detail.
	 */
	long getDelay();

	/**
	 * Records one more execution of this operation.
	 *
	 * @param duration
	 *            The amount of time this execution accounts for
	 * @param delay
	 *            The delay caused as a result of this execution.
	 */
	void addOperation(long duration, long delay);

}
