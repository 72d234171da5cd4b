package oracle.sysman.emSDK.emaas.cos.common.lookups;

/**
 * Enum for the list of services hosted by COS.
 * 
 * Use the fromString() method will return the {@link CosServices} object if valid services else returns null
 * 
 * 
 */
public enum CosServices {
	/**
	 * Several constants share a service name and differ only in path suffix, so the suffix is what
	 * picks the endpoint.
	 */
	CosFacadeService("CosFacadeService", "internal/ocs/v1"),

	CosFacadeServiceV2("CosFacadeService", "internal/ocs/v2"),

	CosFacade2Service("CosFacade2Service", "static/OrchestrationService.library"),

	CosEphemJobExecutorService("CosEphemJobExecutorService", "internal/ocs/v2/ephemJob"),

	CosWorkflowExecutionService("CosWorkflowExecutionService", "internal/ocs/v2/computeResult"),

	CosSyncRestExecutorService("CosSyncRestExecutorService", "internal/ocs/v2/syncRestJob"),

	/**
	 * Uses the same registry name as the facade service but points at the scheduler path.
	 */
	CosFacadeTenantOffboard("CosFacadeService", "internal/scheduler/tenantOffboard");

	final String pathSuffix;
	final String serviceName;

	CosServices(String servicename, String pathSuffix) {
		this.pathSuffix = pathSuffix;
		this.serviceName = servicename;
	}

    /**
     * 
     * parses the String to return the {@link CosServices} object is valid else returns null
     * @param s String to convert
     * @return CosService or null if not found.
     */
	public static CosServices fromString(String s) {
		// Scans in declaration order and compares names ignoring case. Because names repeat,
		// "CosFacadeService" always gives CosFacadeService, never the V2 or tenant-offboard
		// constants. A null or unknown input returns null.
		for (CosServices status : CosServices.values()) {
			if (status.serviceName.equalsIgnoreCase(s)) {
				return status;
			}
		}
		return null;
	}

	public String getServiceName() {
		return serviceName;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("CosServices{");
		sb.append("pathSuffix='").append(pathSuffix).append('\'');
		sb.append(", serviceName='").append(serviceName).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
