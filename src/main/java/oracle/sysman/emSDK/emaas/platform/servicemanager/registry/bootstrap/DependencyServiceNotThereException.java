/*
 * Signals that a required dependency service is absent and carries its InstanceInfo, which may be
 * null. CommonResponse.dependencyServiceNotThere turns it into a 503 whose body is that service's
 * name and version.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.bootstrap;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;

public class DependencyServiceNotThereException extends Exception {

	private static final long serialVersionUID = 1L;
	
	private InstanceInfo dependencyService;

	public DependencyServiceNotThereException(InstanceInfo dependencyService) {
		this.dependencyService = dependencyService;
	}

	/**
	 * @return the dependency service instance info
	 */
	public InstanceInfo getDependencyService() {
		return dependencyService;
	}
}
