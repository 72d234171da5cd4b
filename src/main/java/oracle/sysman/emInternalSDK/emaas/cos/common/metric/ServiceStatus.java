/*
 * Tracks a health status for a single service in static state behind one shared instance.
 * setStatus maps a registry instance status to a coarser metric status and stores it with the
 * service name, and reads compare against that name. Only the most recently set service is
 * remembered.
 */
package oracle.sysman.emInternalSDK.emaas.cos.common.metric;

import oracle.sysman.emInternalSDK.emaas.cos.common.monitoring.CosService;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;

public class ServiceStatus {

	public static enum MetricServiceStatus {
		Up, Down, Pending, Unknown
	};

	private final static ServiceStatus m_serviceStatusInstance = new ServiceStatus();
	private static String m_serviceName = "";
	/**
	 * Starts as Unknown with an empty name, so reads before any setStatus report Unknown.
	 */
	private static MetricServiceStatus m_serviceStatus = MetricServiceStatus.Unknown;
	private final static String s_space = " ";

	private ServiceStatus() {
	}

	public static ServiceStatus getInstance() {
		return m_serviceStatusInstance;
	}

	public static void setStatus(String serviceName, InstanceInfo.InstanceStatus appStatus) {
		// STARTING and OUT_OF_SERVICE become Pending, DOWN becomes Down and UP becomes Up; any
		// other status stays Unknown.
		MetricServiceStatus metricServiceStatus = MetricServiceStatus.Unknown;
		switch (appStatus) {
		case STARTING:
		case OUT_OF_SERVICE:
			metricServiceStatus = MetricServiceStatus.Pending;
			break;
		case DOWN:
			metricServiceStatus = MetricServiceStatus.Down;
			break;
		case UP:
			metricServiceStatus = MetricServiceStatus.Up;
			break;
		default:
			break;
		}

		// Name and status are written together under the class lock, so getStatus never pairs one
		// call's name with another call's status.
		synchronized (ServiceStatus.class) {
			m_serviceName = serviceName;
			m_serviceStatus = metricServiceStatus;
		}
	}

	public String getStatus(String serviceName) {
		MetricServiceStatus metricServiceStatus = MetricServiceStatus.Unknown;

		synchronized (ServiceStatus.class) {
			// Gives the stored status only when the name matches the last setStatus call,
			// otherwise Unknown.
			if (m_serviceName != null && m_serviceName.equals(serviceName)) {
				metricServiceStatus = m_serviceStatus;
			}
		}
		return metricServiceStatus.toString();
	}

	public String getStatusMessage(String serviceName) {

		String serviceDisplayName = serviceName;

		// Uses a known CosService's display name, else the raw name; status Up gives "<display
		// name> is Up".
		CosService cosService = CosService.get(serviceName);
		if (cosService != null) {
			serviceDisplayName = cosService.getServiceDisplayName();
		}
		String status = getStatus(serviceName);
		// Hardcode "is" into statusMsg
		return (new StringBuilder().append(serviceDisplayName).append(s_space).append("is").append(s_space)
				.append(status)).toString();
	}

}
