package oracle.sysman.emSDK.emaas.platform.servicemanager.registry.stats;

/**
 * Interface implemented by Statistics that wish to respond to the clear stats command
 */
public interface Clearable
{
	/**
	 * Clear any locally computed stats values
	 */
	public void clearValues();
}
