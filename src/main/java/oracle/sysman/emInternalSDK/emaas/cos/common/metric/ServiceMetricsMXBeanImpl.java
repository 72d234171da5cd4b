package oracle.sysman.emInternalSDK.emaas.cos.common.metric;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

// Note that any assumption made about this attribute
// being able to be modified safely and reflected elsewhere
// should not be made.  JMX bean attributes results are read
// by the reader and this attribute will never reflect any updates
// made to this object subsequent to the "read-write" operation

/**
 *
 * OMC Service JMX Bean implementation to provide further support for exporting service related metrics
 */
public class ServiceMetricsMXBeanImpl implements ServiceMetricsMXBean {

	private String m_serviceName;
	private Map<String, PerfOperationAttributes> perfOperationsMap;
	private List<PerfOperationAttributes> perfOperations;

	public ServiceMetricsMXBeanImpl(String serviceName) {
		m_serviceName = serviceName;
		perfOperationsMap = new HashMap<>();
		perfOperations = new LinkedList<>();

	}

	@Override
	public String getServiceName() {
		return m_serviceName;
	}

	@Override
	public String getStatus() {
		ServiceStatus serviceStatus = ServiceStatus.getInstance();
		return serviceStatus.getStatus(getServiceName());
	}

	@Override
	public String getStatusMessage() {

		ServiceStatus serviceStatus = ServiceStatus.getInstance();
		return serviceStatus.getStatusMessage(getServiceName());

	}

	// Service specific metrics
	public void markStartOfOperation(String componentName, String operation, String operDetails1) {
		// Allowed to be overridden by sub classes
	}

	/**
	 * Merges the call into the counters for its component, operation and detail, creating them on
	 * first use.
	 */
	public void markEndOfOperation(String componentName, String operation, String operDetails1, long duration,
			long delay) {
		String hash = PerfOperationAttributesImpl.hashCode(componentName, operation, operDetails1);

		// Need to synchronize
		synchronized (this) {
			PerfOperationAttributes attr = perfOperationsMap.get(hash);
			if (attr == null) {
				attr = new PerfOperationAttributesImpl(componentName, operation, operDetails1);
				perfOperationsMap.put(hash, attr);
				// New operations are added at the head of the list, so it is ordered newest-first.
				perfOperations.add(0, attr);

			}
			attr.addOperation(duration, delay);
		}
	}

	@Override
	public List<PerfOperationAttributes> getPerfOperations() {
		synchronized (this) {
			return new LinkedList<>(perfOperations);
		}
	}

}
