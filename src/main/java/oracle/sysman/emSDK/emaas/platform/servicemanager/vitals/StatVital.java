/*
 * Contract for objects that receive a StatsManager.StatResult through a setter.
 */
package oracle.sysman.emSDK.emaas.platform.servicemanager.vitals;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats.StatsManager;

public interface StatVital {
	public void setStatResult(StatsManager.StatResult statResult);
}
