package oracle.sysman.emInternalSDK.emaas.cos.common.metric;

import java.util.List;

// Note that any assumption made about this attribute
// being able to be modified safely and reflected elsewhere
// should not be made.  JMX bean attributes results are read
// by the reader and this attribute will never reflect any updates
// made to this object subsequent to the "read-write" operation

/**
 * OMC Service Base JMX Bean MBean interface to be implemented to provide further
 * support for exporting service related metrics
 *
 */
public interface ServiceMetricsMXBean {

	/**
	 * Name this bean reports metrics for; also the key used for status lookups.
	 */
	String getServiceName();

	String getStatus();

	String getStatusMessage();

	/**
	 * Aggregated per-operation counters, one entry per component, operation and detail
	 * combination.
	 */
	List<PerfOperationAttributes> getPerfOperations();
}
